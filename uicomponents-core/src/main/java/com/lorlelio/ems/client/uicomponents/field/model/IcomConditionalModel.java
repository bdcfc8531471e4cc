package com.lorlelio.ems.client.uicomponents.field.model;

import com.lorlelio.ems.client.uicomponents.field.conditional.IcomCondition;

import java.util.ArrayList;

/**
 * An IcomConditional model component in the MVC concept of the ICOM libraries
 */
public class IcomConditionalModel extends ArrayList<IcomCondition> 
{

	private static final long serialVersionUID = -4765845156260011067L;
	
	/**
	 * Sets a condition in the IcomConditionalModel
	 */
	public void setCondition(IcomCondition cond)
	{
		// Appends, so duplicates and null are kept as given.
		this.add(cond);
	}
	
	/**
	 * Gets all conditions stored in the IcomConditionalModel
	 */
	public ArrayList<IcomCondition> getConditions()
	{
		// Returns this list itself, so changes through the result change the model.
		return this;
	}
}
