package com.lorlelio.ems.client.uicomponents.registry;

import java.util.Vector;

public interface IcomRegistryListener{

	/**
	 * The registry itself is passed as the source, so a listener reads new values through it.
	 */
	public void update(IcomRegistry source);

	/**
	 * Returns the keys that a listener is listening for change events 
	 * @return Vector<String> that hold the listeners keys
	 */
	public Vector<String> getRegistryKeys();
}
