package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.event.NetworkModelListener;

import java.util.Vector;

import org.omg.CORBA.Any;

/**
 * <code>INetworkModel</code> defines the interface that a GUI should use to
 * access the NMS Core. Basically, it is intended to control VMOs, as an
 * indirection is added to access other model entities.
 * 
 */

public interface INetworkModel {
	/**
	 * Returns the view model root.
	 * 
	 * @return VMO the root of the VMO network
	 */
	public VMO getRoot();

	/**
	 * Returns the children of the parent VMO.
	 */
	public Vector getChildren(VMO vmo);

	/**
	 * Attempts to create a new instance of a managed object in the managed
	 * domain.
	 */
	public void create(String oid);

	/**
	 * Attempts to delete a managed object in the managed domain.
	 */
	public void delete(String oid);

	/**
	 * Returns the VMO reference for the oid string , null if oid from a not
	 * loaded VMO
	 */
	public VMO getVMO(String oid);

	/**
	 * Sets the value of the attribute.
	 */
	public void set(String oid, String attribute, Any value);

	/**
	 * Return null if no such resource in nms core
	 */
	public Object getMORef(VMO vmo);

	/**
	 * Adds a NetworkModelListener.
	 */
	public void addNetworkModelListener(NetworkModelListener listener);

	/**
	 * Removes the given NetworkModelListener.
	 */
	public void removeTreeModelListener(NetworkModelListener listener);

}
