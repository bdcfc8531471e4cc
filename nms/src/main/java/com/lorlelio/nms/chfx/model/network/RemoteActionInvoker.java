package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.Constants;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.util.EventQCallbackDelegate;
import com.lorlelio.nms.chfx.util.EventQLockableDelegate;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

/**
 * Invokes an action's target method on the remote instance. The result or exception goes to the
 * callback and the lockable on the Swing event thread.
 */
public class RemoteActionInvoker extends SyncRemoteCall implements Constants {
  
  protected Object remoteInstance;
  protected Object[] args;

  protected int type;
  protected AbstractVMOAction action;
  protected Callback callback;

  public RemoteActionInvoker(AbstractVMOAction action, Lockable lockable,
      Object remoteInstance, Object[] args, Callback callback) {
    super(lockable);
    this.action = action;
    this.remoteInstance = remoteInstance;
    this.args = args;
    this.type = action.getDescriptor().getActionType();

    this.callback = callback;
  }

  @Override
  public Object call() {
    // A caller-supplied instance is reused; otherwise one is created on first call and kept for
    // later calls.
    if (remoteInstance == null) {
      remoteInstance = getRemoteTargetInstance();
    }
    // Thrown outside the try below, so this failure is not returned as a value like the others.
    if (remoteInstance == null) {
      throw new IllegalArgumentException(
          "could not create instance of remote target");
    }
    try {
      Object rv = null;

      // Transform input arguments from a local type (java) to a transportible
      // type (misc)
      ParameterDescriptor[] params = action.getDescriptor().getArguments();
      // Arguments are converted in place, so the caller's array ends up holding the transformed
      // values. Each index must have a matching parameter descriptor.
      for (int i = 0; i < args.length; i++) {
        if (params[i].getTransformer() != null) {
          ITransformer transformer = FeatureFactory.createTransformer(params[i]);
          args[i] = transformer.java2misc(args[i]);
        }
      }

      // Make the remote call
      Method method = action.getDescriptor().getTargetMethod();
      // Only type 0 converts the return value back. Type 1 returns it as is, and any other type
      // returns null.
      switch (type) {
        case 0:
          rv = method.invoke(remoteInstance, args);

          // Transform return value from a transportible type (misc) to a local
          // type (java)
          ITransformer transformer = FeatureFactory.createTransformer(action
              .getDescriptor().getReturnValue().getTransformer());
          if (transformer != null) {
            rv = transformer.misc2java(rv);
          }
          break;
        case 1:
          // the input arguments are passed directly to the remote call
          rv = method.invoke(remoteInstance, args);
          break;
      }
      return rv;
    } catch (Exception e) {
      if (e instanceof InvocationTargetException) {
        // real exception is embedded in the exception object thrown by the
        // method called; extracting it
        Throwable exc = ((InvocationTargetException) e).getTargetException();
        if (exc instanceof Exception) {
          e = (Exception) exc;
        }
      }
      // Exceptions are returned rather than thrown so that callback() can tell a failure from a
      // normal value.
      return e; // send as value (typically the exception)
    }
  }

  @Override
  public void callback(Object rv) {
    Exception rv_ex = null;
   
    if (rv instanceof Exception) {
      rv_ex = (Exception) rv; // exception occured during execution
    } else { // return value, if any (ie method and action)
      switch (type) {
        case 0:
          break;
        case 1:
          break;
      }
    }
    // notification if there is a callback
    if (callback != null) {
      // The callback gets rv as is, which may be an exception; the lockable below gets only the
      // exception, or null on success.
      EventQCallbackDelegate support = new EventQCallbackDelegate(callback, rv);

      SwingUtilities.invokeLater(support);
    }
    // proceed to notify the lockable
    //whether an exception occured
    if (lockable != null) {
      EventQLockableDelegate lockableImpl = new EventQLockableDelegate(lockable, rv_ex);
      SwingUtilities.invokeLater(lockableImpl);
    }
  }

  /**
   * Needs a public no-argument constructor; any failure yields null, which call() reports.
   */
  protected Object getRemoteTargetInstance() {
    try {
      return action.getDescriptor().getRemoteTargetClass().newInstance();
    } catch (Exception e) {
      return null;
    }
  }

}
