package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.util.Lockable;

/**
 * Implementation of {@link AbstractVMOAction}.
 * 
 */
public class VMOAction extends AbstractVMOAction
{
  /**
   * Auxiliary constructor.
   */
  public VMOAction(ActionDescriptor descriptor, VMO instance)
  {
    super(descriptor, instance);
  }

  /**
   * Creates a {@link SyncRemoteCall} object that invokes this action on a
   * remote system.
   */
  public SyncRemoteCall createRemoteInvoker(Lockable lockable, Object [] args, Callback callback)
  {
    // A new invoker is built on every call. The lockable, arguments and callback are passed
    // through unchanged.
    return new CorbaActionInvoker(instance.getNetworkModel(), this, lockable,
                                   args, callback);
  }
}
