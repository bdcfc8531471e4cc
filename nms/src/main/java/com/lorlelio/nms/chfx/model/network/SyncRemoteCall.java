/*
 * Base for remote calls that holds the Lockable to notify. Here call returns null, callback does
 * nothing and createConstraints returns an empty array; subclasses override call and callback.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;

public class SyncRemoteCall implements Callback, Calldata {
  protected Lockable lockable;

  protected SyncRemoteCall(Lockable lockable) {
    super();
    this.lockable = lockable;
  }

  public Object call() {
    return null;
  }

  public void callback(Object value) {
  }

  public ConstraintExp[] createConstraints() {
    return new ConstraintExp[0];
  }
}
