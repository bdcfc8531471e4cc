package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.util.Lockable;

/**
 * Implementation of {@link AbstractVMOProperty}.
 */
public class VMOProperty extends AbstractVMOProperty
{
  /**
   * Auxiliary constructor.
   */
  public VMOProperty(PropertyDescriptor descriptor, VMO instance)
  {
    super(descriptor, instance);
  }

  /**
   * Creates a {@link SyncRemoteCall} object that can load the value for the
   * property from a remote system.
   */
  public SyncRemoteCall createRemoteLoader(Lockable lockable)
  {
    // The loader form: no value and 0. Keep this pairing distinct from the saver's.
    return new CorbaPropertyCaller(instance.getNetworkModel(), this,
        lockable, null, 0);
  }

  /**
   * Creates a {@link SyncRemoteCall} object that can commit the changes in a
   * remote system.
   */
  public SyncRemoteCall createRemoteSaver(Lockable lockable, Object newValue)
  {
    // The saver form: the new value and 1. The value is sent as given.
    return new CorbaPropertyCaller(instance.getNetworkModel(), this,
        lockable, newValue, 1);
  }
}
