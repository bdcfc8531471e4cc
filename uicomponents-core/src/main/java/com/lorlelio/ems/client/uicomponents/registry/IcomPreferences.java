package com.lorlelio.ems.client.uicomponents.registry;

/**
 * Used as description element at the registry based
 * tree construction
 */
public class IcomPreferences{
	
	protected String name;
	
	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getIconFile() {
		return iconFile;
	}



	protected String description;
	protected String iconFile;

	/**
	 * @param name 
	 * @param description
	 * @param iconFile
	 */
	public IcomPreferences(String name, String description, String iconFile) {
		super();
		this.name = name;
		this.description = description;
		this.iconFile = iconFile;
	}
	/**
	 * Compare equality: Compare the obj's name with this
	 * @param obj
	 * @return
	 */
	public boolean equals(Object obj){
		
		// Equality uses the name only, so two preferences that differ only in description or icon
		// file are equal. The other object's name is dereferenced, so it must not be null.
		if (obj instanceof IcomPreferences){
			return ((IcomPreferences)obj).getName().equals(getName());
		}
		return false;
	}
		
	public String toString(){
		return getName();
	}
	
}
