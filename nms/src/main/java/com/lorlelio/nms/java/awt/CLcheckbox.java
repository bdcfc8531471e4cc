package com.lorlelio.nms.java.awt;

import java.awt.Checkbox;

/**
 * A Checkbox read and written as the text "true" or "false".
 */
public class CLcheckbox extends Checkbox implements TextFieldAdapter {

	/**
	 * Set value of label. "true" will set on, everything else will set off.
	 * @param str the string containing the checkbox label.
	 */
	public void setText(String str) { setState(str.equals("true")); }

	/**
	 * Get the checkbox label.
	 * @return a string containing the label. "true" represents on state and "false" represents off state.
	 */
	public String getText() { if(getState()) return "true"; else return "false"; }
}
