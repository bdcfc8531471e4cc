/*
 * Returns the list panel's entries as a String array, one toString per row.
 */
package com.lorlelio.nms.admin.security.gui.editor;

public class StringArrEditor extends DefaultArrayEditor
{
	
	public Object getValue()
	{
		Object[]  ss = getData();
		String[] strArr = new String[ss.length]; 
		 
		for(int i=0; i< ss.length; i++)
		{
			strArr[i]=ss[i].toString();
		}
		return strArr;			
	}

  }
