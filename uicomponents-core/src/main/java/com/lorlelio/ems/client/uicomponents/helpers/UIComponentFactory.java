/*
 * Hands out input fields and check boxes and keeps shared static table settings: metadata, cell
 * font, focus and selection colours, and check box strings. The editor returned by
 * getFlavouredEditorTextfield is one shared instance per kind, while the other getters build a new
 * component on each call. The setters replace the static values, so later readers see the new
 * values.
 */
package com.lorlelio.ems.client.uicomponents.helpers;

import com.lorlelio.ems.client.uicomponents.IcomCheckBox;
import com.lorlelio.ems.client.uicomponents.field.IcomField;
import com.lorlelio.ems.client.uicomponents.field.IcomMacAdrsField;
import com.lorlelio.ems.client.uicomponents.field.IcomNumericField;
import com.lorlelio.ems.client.uicomponents.field.IcomTextField;
import com.lorlelio.ems.client.uicomponents.table.meta.TableColumnMetadata;
import com.lorlelio.ems.client.uicomponents.table.meta.TableMetadata;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JTextField;

/*
Factory for input fields, check boxes and default table metadata
*/
public class UIComponentFactory
{
	public static final int VIEWING_TABLE = 0;
	public static final int EDITING_TABLE = 1;
	public static Font TABLECELL_FONT = new Font("",Font.PLAIN,12);
	public static Color FOCUS_COLOR = Color.lightGray;
	public static Color SELECTED_COLOR = Color.white.darker().darker();
	public static TableMetadata current_meta = getDefaultMeta(EDITING_TABLE);
	private static IcomField editing_textfield = new IcomTextField();
	/**
	 * This shared numeric editor accepts 0 to 25600.
	 */
	private static IcomField editing_numfield = new IcomNumericField(0,25600);
	private static IcomField editing_ipfield = new IcomMacAdrsField();
	private static String generic_checkbox_true = "0";
	private static String generic_checkbox_false = "1";
	
	 
	
	/*
	 * Provides the shared editor textfield for the given field type.
	 */
	
	
	public static JTextField getFlavouredEditorTextfield(String type)
	{
		// Type strings must match exactly, including "ipaddrress"; any other value falls back to
		// the text editor, and a null type throws on equals. Each call for a kind returns the same
		// object, so callers share its state.
		if (type.equals("numeric field")) {
			return editing_numfield;
		}else if (type.equals("ipaddrress")) {
			return editing_ipfield;
		} else {
			return  editing_textfield;
		}
	}
	
	public static JTextField getTextField(int max_chars)
	{
		return new IcomTextField(max_chars);
	}
	
	public static JTextField getMacipField()
	{
		return new IcomMacAdrsField();
	}
	
	public static JTextField getNumericField(int max_value)
	{
		return new IcomNumericField(0,max_value);
	}
	
	public static JTextField getNumericField(int min_value,int max_value)
	{
		return new IcomNumericField(min_value,max_value);
	}
	
	/**
	 * The true and false strings are read from the static fields at each call, "0" and "1" unless
	 * changed through the setters.
	 */
	public static IcomCheckBox getGenericCheckBox()
	{
		return new IcomCheckBox(generic_checkbox_true,generic_checkbox_false);
	}
	
	public static IcomCheckBox getSimpleCheckBox(String true_str,String false_str)
	{
		return new IcomCheckBox(true_str,false_str);
	}
	
	/**
	 * Builds columns + 1 column entries, all non-editable String columns sharing one value vector.
	 * For example, EDITING_TABLE (1) gives 2 columns, which is what current_meta starts with.
	 */
	public static TableMetadata getDefaultMeta(int columns)
	{
		Vector<TableColumnMetadata> col_meta = new Vector<>();
		Vector<String> vals = new Vector<>();
		vals.add("textfield");
		
		for (int i = 0; i < columns + 1; i++)
		{
			col_meta.add(new TableColumnMetadata(false, String.class, vals, false));
		}
		
		return new TableMetadata(col_meta);
	}
	
	
	/**
	 * Builds the same metadata as getDefaultMeta but stores it in the shared current_meta instead
	 * of returning it.
	 */
	public static void createDefaultMeta(int columns)
	{
		Vector<TableColumnMetadata> col_meta = new Vector<>();
		Vector<String> vals = new Vector<>();
		
		vals.add("textfield");
		
		for (int i = 0; i < columns + 1; i++)
		{
			col_meta.add(new TableColumnMetadata(false, String.class, vals, false));
		}
		
		current_meta = new TableMetadata(col_meta);
	}

	/**
	 * This is an instance method, yet it returns the static current_meta shared by all callers.
	 */
	public TableMetadata getMeta()
	{
			return current_meta;
	}
	
	public static void setMeta(TableMetadata meta)
	{
		current_meta = meta;
	} 
	
	
	public static void setCellFont(Font tablecell_font)
	{
		TABLECELL_FONT = tablecell_font;
	}
	
	public static Font getCellFont()
	{
		return TABLECELL_FONT;
	}
	
	public static Color getFocusedColor()
	{
		return FOCUS_COLOR;
	}
	
	public static Color getSelectedColor()
	{
		return SELECTED_COLOR;
	}
	
	public static void setFocusedColor(Color focus_color)
	{
		FOCUS_COLOR = focus_color;
	}
	
	public static void setSelectedColor(Color selected_color)
	{
		SELECTED_COLOR = selected_color;
	}
	
	/**
	 * @return the generic_checkbox_true
	 */
	public static String getGenericCheckboxTrue()
	{
		return generic_checkbox_true;
	}
	
	/**
	 * @param generic_checkbox_true the generic_checkbox_true to set
	 */
	public static void setGenericCheckboxFrue(String generic_checkbox_true)
	{
		UIComponentFactory.generic_checkbox_true = generic_checkbox_true;
	}
	
	/**
	 * @return the generic_checkbox_false
	 */
	public static String getGenericCheckboxFalse()
	{
		return generic_checkbox_false;
	}
	
	/**
	 * @param generic_checkbox_false the generic_checkbox_false to set
	 */
	public static void setGenericCheckboxFalse(String generic_checkbox_false)
	{
		UIComponentFactory.generic_checkbox_false = generic_checkbox_false;
	}
}
