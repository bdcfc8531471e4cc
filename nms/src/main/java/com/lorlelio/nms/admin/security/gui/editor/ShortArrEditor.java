/*
 * Property editor backed by a text field that getCustomEditor creates anew on each call; getValue
 * converts its text with NetworkModel.idToSeq, falling back to an empty short array on any
 * exception.
 */
package com.lorlelio.nms.admin.security.gui.editor;

import com.lorlelio.nms.chfx.model.network.NetworkModel;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JTextField;

public class ShortArrEditor extends PropertyEditorSupport
{
	
   	JTextField filed;
   	

  	public Object getValue() 
  	{
  		try
      	{									
			return NetworkModel.idToSeq(filed.getText());			
      	}
	  	catch(Exception  rr)
  		{
  			System.out.println("PIPES");
  			return new short[0];
  		}						
				
	}
	
	
  	public boolean supportsCustomEditor() 
  	{
		return true;
	}

	public Component getCustomEditor()
	{
		return	filed=new JTextField(); 
	}
	
	
	public String  getAsText()
	{
		// Works only after getCustomEditor has set the field.
		return filed.getText();
	}

}
