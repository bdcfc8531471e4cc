package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.Constants;
import com.lorlelio.nms.chfx.util.EventQLockableDelegate;
import com.lorlelio.nms.chfx.util.Lockable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

public abstract 
class AbstractVMOProperty 
	implements Constants {

	protected PropertyDescriptor descriptor;

	protected Object value;

	protected VMO instance;

	private boolean pending = false;

	private boolean up_to_date = false;

	private int access = 2;

	protected String helper_class_name = null;

	protected Object errorStatus = null;

	protected AbstractVMOProperty(PropertyDescriptor descriptor, VMO instance) {
		this.descriptor = descriptor;
		this.instance	= instance;
	}

	public PropertyDescriptor getDescriptor(){
		return descriptor;
	}

	public String getHelperClassName() {
		return helper_class_name;
	}

	public void setErrorStatus( Object errStat){
		errorStatus = errStat;
	}

	public Object getErrorStatus(){
		return errorStatus;
	}

	public void setHelperClassName( String name) {
		helper_class_name = name;
	}

	public int getAccess(){
		return access;
	}

	public void setAccess(int newValue){
		if(newValue < 0 || newValue > 2){
			throw new IllegalArgumentException("illegal value for access");
		}
		access = newValue;
	}

	public VMO getVMO(){
		return instance;
	}

	/**
	 * Starts false, so the first load() always goes to the remote side.
	 */
	boolean isUpToDate(){
		return up_to_date;
	}

	void setUpToDate(boolean newValue){
		// Only 'state' properties may be marked up to date; for any other property this throws and
		// the flag stays false.
		if(!descriptor.isState()) {
			throw new IllegalArgumentException("the up-to-date attribute of the AbstractVMOProperty class can only be set for 'state' properties");
		}
		up_to_date = newValue;
	}

	public Object get() throws Exception {
		Throwable exc = null;
		// Ghost properties have no getter; they return the value last stored by set().
		if(descriptor.isGhost()){
			return value;
		}
		try {
			Method m = descriptor.getGetMethod();
			return m.invoke(instance);
		} 
		catch(Exception e){
			// An exception or Error thrown by the getter itself is rethrown unwrapped. Reflection
			// failures are logged and rethrown.
			if(e instanceof InvocationTargetException) {
				exc = ((InvocationTargetException)e).getTargetException();
				if(exc instanceof Exception) {
					throw (Exception)exc;
				}
				if(exc instanceof Error) {
					throw (Error)exc;
				}
			} else {
				ChFxToolkit.debugPrintln("Error invoking get method of property '"+descriptor.getName()+"': "+e);
				throw e;
			}
			return null;
		}
	}

	void set(Object value) throws Exception {

		// Ghost properties are stored locally after checking the value against the declared type.
		if(descriptor.isGhost()){
			if(!descriptor.getType().isInstance(value)) {
				ChFxToolkit.debugPrintln(1,"AbstractVMOPropert.set: incoming obj is not of declared property type - expected:"+descriptor.getType()+" provided:"+value.getClass().getName());
				throw new IllegalArgumentException("illegal type for set method for property '"+descriptor.getName()+
					"'. "+descriptor.getType()+" expected ("+value.getClass().getName()+" provided)");
			}
			this.value = value;
		}
		else {
			try {
				Method m = descriptor.getSetMethod();
				m.invoke(instance, new Object[] {value});
			}
			catch(Exception e){
				ChFxToolkit.debugPrintln(1," AbstractVMOPropert.set: received exception invoking set method - "+e);
				// Setter exceptions are rethrown unwrapped. Reflection failures are logged
				// and rethrown.
				if(e instanceof InvocationTargetException) {
					Throwable exc = ((InvocationTargetException)e).getTargetException();
					if(exc instanceof Exception) {
						throw (Exception)exc;
					}
				} else {
					ChFxToolkit.debugPrintln("Error invoking set method of property '"+descriptor.getName()+"': "+e);
					throw e;
				}
			}
		}
	}

	/**
	Loads the property from the remote instance, either directly (invoking a CORBA remote
	operation) or by returning the cached value (if the property is up-to-date).
	*/
	public void load() {
		load(null);
	}

	/**
	Loads the property from the remote instance, either directly (invoking a CORBA remote
	operation) or by returning the cached value (if the property is up-to-date).
	@param lockable The component to be released when the loading is complete
	
	*/
	public void load(Lockable lockable) {
		// Not up to date means a blocking remote load through the communicator.
		if(!isUpToDate()) {
			SyncRemoteCall loader = createRemoteLoader(lockable);
			ChFxToolkit.getCommunicator().requestSyncAction(loader,loader);
		} else { // if already updated
			// Even without a remote call, the lockable is still released later on the event queue,
			// as after a real load.
			if(lockable != null) {
				EventQLockableDelegate lockable_impl = new EventQLockableDelegate(lockable,null);
				SwingUtilities.invokeLater(lockable_impl);
			}
		}
	} // load

	/**
	Saves the property in the remote instance.
	
	@param lockable The component to be released when the saving is complete
	@param newValue New value of property
	*/
	public void save(Lockable lockable, Object newValue) {
		// Saving always goes to the remote side and never consults the up-to-date flag.
		SyncRemoteCall caller = createRemoteSaver(lockable,newValue);
		ChFxToolkit.getCommunicator().requestSyncAction(caller,caller);
	} // save

	/**
	 * Returns only the locally stored ghost value and never calls the getter.
	 */
	Object getValue(){
		return this.value;
	}

	protected abstract SyncRemoteCall createRemoteLoader(Lockable lockable);

	protected abstract SyncRemoteCall createRemoteSaver(Lockable lockable, Object value);

} // AbstractVMOProperty
