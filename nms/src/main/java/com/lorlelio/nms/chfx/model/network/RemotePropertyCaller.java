package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.Constants;
import com.lorlelio.nms.chfx.util.EventQLockableDelegate;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

/**
 * Loads (type 0) or saves (type 1) one property on its remote target, then updates the local value
 * on success.
 */
public class RemotePropertyCaller extends SyncRemoteCall implements Constants {
  
  protected Object remoteInstance;
  protected Object arg;
  protected int type;
  protected AbstractVMOProperty property;

  private ITransformer transformer;
  
  public RemotePropertyCaller(AbstractVMOProperty property, Lockable lockable,
      Object remoteInstance, Object arg, int type) {
    super(lockable);
    this.property = property;
    this.remoteInstance = remoteInstance;
    this.arg = arg;
    this.type = type;

    // Created once per caller and used for both directions of conversion.
    if (property.getDescriptor().getTransformer() != null) {
      transformer = FeatureFactory.createTransformer(property.getDescriptor());
    } else {
      transformer = null;
    }

  }

  @Override
  public Object call() {
    if (remoteInstance == null) {
      remoteInstance = getRemoteTargetInstance();
    }
    if (remoteInstance == null) {
      throw new IllegalArgumentException(
          "could not create instance of remote target");
    }
    try {
      Object rv = null;
      Method method;
      switch (type) {
        case 0:
          method = property.getDescriptor().getLoadMethod();
          rv = method.invoke(remoteInstance);

          // Transform return value from a transportible type (misc) to a local
          // type (java)
          if (transformer != null) {
            rv = transformer.misc2java(rv);
          }
          break;
        case 1:
          method = property.getDescriptor().getSaveMethod();

          // Transform input argument from a local type (java) to a
          // transportible type (misc)
          Object transformedArg = arg;
          if (transformer != null) {
            transformedArg = transformer.java2misc(arg);
          }
          // The remote saver receives the transformed argument, while callback() stores the
          // untransformed arg locally.
          rv = method.invoke(remoteInstance, transformedArg);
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
      return e; // send as value (typically the exception )
    }
  }

  @Override
  public void callback(Object rv) {
    Exception rv_ex = null;
    if (rv instanceof Exception) {
      
      rv_ex = (Exception) rv; // exception occured during execution
      // update error status in buffer
      property.setErrorStatus(rv_ex);
      
    } else { // value was set, or get return value
      // in the case of set (arg is the new value); in get rv is the value !
      if (type == 1) {
        // The saver's return value is discarded; the local value becomes the value that was sent.
        rv = arg;
      }
      
      try {
        // Read before set so the change event carries both the old and the new value.
        Object oldValue = property.get();
        property.set(rv);
        // rv_ex is null here, so a successful call clears any earlier error status.
        property.setErrorStatus(rv_ex);
        
        if (property.getDescriptor().isBound()) {
          property.getVMO().firePropertyChange(property.getDescriptor().getName(),
              oldValue, rv);
        }

      } catch (Exception e) {
        // A failure to store locally is passed on to the lockable as the call's exception.
        rv_ex = e;
        System.out.println("Cannot set local value for property : "
            + property.getDescriptor().getName() + ": " + e);
      }
    }
    // try to notify the lockable
    
    if (lockable != null) {
      // the unlock is delegated to the GUI thread
      EventQLockableDelegate lockableImpl = new EventQLockableDelegate(lockable,
          rv_ex);

      SwingUtilities.invokeLater(lockableImpl);
    }
    
  }

  protected Object getRemoteTargetInstance() {
    try {
      return property.getDescriptor().getRemoteTargetClass().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
  
}
