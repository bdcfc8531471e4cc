/*
 * A registry leaf node that pairs a name with a value of any type.
 */
package com.lorlelio.ems.client.uicomponents.registry;

import javax.swing.Icon;

public class IcomRegistryKey extends IcomRegistryNode {
	
	// Indicates the value that corresponds to this IcomRegistryNode name
	private Object value;
	
	public IcomRegistryKey(String name, String description, Icon icon, Object value) {
		super(name, description, icon);
		this.value = value;
	}
	
	/**
	 * Throws for a null name. Otherwise it returns this node only on an exact name match, else
	 * null, so a leaf never searches further.
	 */
	@Override
	public IcomRegistryNode getKey(String name) throws Exception {
		if (name == null){
			throw new Exception("Invalid key specified");
		}
		return name.equals(this.name)? this : null;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
