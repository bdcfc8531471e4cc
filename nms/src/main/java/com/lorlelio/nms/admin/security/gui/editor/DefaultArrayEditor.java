/*
 * Property editor base whose custom editor is one InterEditor list panel built per instance;
 * subclasses produce getValue from getData, which reads the panel's rows and ends its font
 * tracking.
 */
package com.lorlelio.nms.admin.security.gui.editor;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

public abstract class DefaultArrayEditor extends PropertyEditorSupport
{
	InterEditor editor = new InterEditor(this);
	String[] strArray;  
	
  	public boolean supportsCustomEditor() 
  	{
		return true;
	}

	public Component getCustomEditor()
	{
		return editor;
	}


	public abstract Object getValue();
	
 	public Object[]  getData()
	{

		return editor.getData();
  	}

	
	public  String getAsText()
	{
		return new String(" ");
	}

	
	public void setAsText(String valAsStr)
	{
		
	}
	
	public void setValue(Object value)
	{
		
	}

}
