/*
 * A registry folder node. A name lookup checks the folder's own name first, then searches the
 * children depth-first and returns the first match.
 */
package com.lorlelio.ems.client.uicomponents.registry;

import javax.swing.Icon;

public class IcomRegistryKeyFolder extends IcomRegistryNode {

	public IcomRegistryKeyFolder(String name, String description, Icon icon) {
		super(name, description, icon);
	}

	/**
	 * A null name throws before any search. The folder's own name wins over any child with the
	 * same name.
	 */
	@Override
	public IcomRegistryNode getKey(String name) throws Exception {
		 if (name == null) {
			 throw new Exception("Invalid key specified");
		 }
		 if (name.equals(this.name)) {
			 return this;
		 }

		 for (IcomRegistryNode child : children) {
			 IcomRegistryNode node = child.getKey(name);
			 if (node != null) {
				 return node;
			 }
		 }

		 return null;
	}
	
	/**
	 * Throws instead of adding a node that the children already contain.
	 */
	public void add(IcomRegistryNode node) throws Exception {
		if (!children.contains(node)) {
			children.add(node);
		} else {
			throw new Exception("The specified key already exists in the Registry");
		}
	}
	
}
