package com.lorlelio.ems.client.uicomponents.registry;

import java.util.Vector;

import javax.swing.Icon;

/**
 * A named node of the registry tree: a key holding a value, or a folder holding other nodes.
 */
public abstract class IcomRegistryNode {

	protected String name;
	protected String description;
	protected Icon icon;
	protected Vector<IcomRegistryNode> children = new Vector<IcomRegistryNode>();

	public IcomRegistryNode(String name, String description, Icon icon) {
		this.name = name;
		this.description = description;
		this.icon = icon;
	}

	/**
	 * @return the node of that name at or below this one, or null
	 */
	public abstract IcomRegistryNode getKey(String name) throws Exception;
}
