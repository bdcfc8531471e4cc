package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.Constants;
import com.lorlelio.nms.chfx.ccs.ActionProvider;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.util.Lockable;

/**
Defines the basic application contract of an action that can be invoked upon a VMO.
**/
public abstract
class AbstractVMOAction
    implements Constants {

    /**
    Configuration data for the action (arguments, results, etc).
    **/
    protected ActionDescriptor descriptor;

    /**
    The Managed Object to which this action pertains.
    **/
    protected VMO instance;

    /**
    Has the action been invoked, but the result has not been received.
    **/
    private boolean pending = false;

    /**
    Access to this action can be granted or restricted (values 0 to 2).
    **/
    private int access = 2;

   /**
   Creates a VMO action.
   **/
    protected
    AbstractVMOAction(
        ActionDescriptor descriptor,
        VMO              instance
    ) {
        this.descriptor = descriptor;
        this.instance = instance;
    } // constructor

    public
    ActionDescriptor getDescriptor() {
        return descriptor;
    } // getDescriptor

    public
    int getAccess() {
        return access;
    } // getAccess

    /**
    Controls access to this action, by allowing or restricting attempts to invoke it.
    **/
    public
    void setAccess(int newValue) {
        // Only 0, 1 and 2 are accepted; anything else throws and leaves the current value
        // unchanged.
        if(newValue<0
        || newValue>2) {
            throw new IllegalArgumentException("illegal value for access");
        }
        access = newValue;
    } // setAccess

    public
    VMO getVMO() {
        return instance;
    } // getVMO

    /**
    Invokes this action.
    @param lockable
        The gui component to which this action pertains
    @param arguments
        Invocation arguments
    @param callback
        The client side entity that will handle the remote invocation results
    @return
        The Corba action provider reference or null if this is a Synchronous action
    **/
    public
    ActionProvider invoke(
        Lockable  lockable,
        Object [] arguments,
        Callback  callback
    ) {
        // Action type 0 runs synchronously and returns null. Type 1 runs asynchronously and
        // returns the provider. Any other type invokes nothing and returns null.
        SyncRemoteCall remote_invoker;
        switch(descriptor.getActionType()) {
            case 0 : // synchronous
                remote_invoker = createRemoteInvoker(lockable,arguments,callback);
                ChFxToolkit.getCommunicator().requestSyncAction(remote_invoker,remote_invoker);
                return null;
            case 1 : // asynchronous
                // The manager sits between the invoker and the caller's callback, so it can count
                // results and end the remote action.
                AsynchActionManager async_helper = new AsynchActionManager(this,callback);
                // The invoker reports to the manager, not straight to the caller.
                remote_invoker = createRemoteInvoker(lockable,arguments,async_helper);
                // The request goes to the server registered for this VMO's network model.
                ActionProvider action_provider = ChFxToolkit.getCommunicator().requestAsyncAction(
                    ChFxToolkit.getServerRegistry().lookupServerByModel(instance.getNetworkModel()),
                    remote_invoker,
                    remote_invoker,
                    remote_invoker.createConstraints()
                );
                // Results may arrive before the provider is known, so the manager may shut the
                // provider down at this point instead of in its callback.
                async_helper.setActionProvider(action_provider);
                return action_provider;
        } // switch
        return null;
    } // invoke

    /**
    @param arguments Invocation arguments
    @return The invocation behaviour, depending on the "type" of this action and the
            protocol used
    **/
    protected abstract
    SyncRemoteCall createRemoteInvoker(Lockable lockable, Object [] arguments, Callback callback);

} // AbstractVMOAction
