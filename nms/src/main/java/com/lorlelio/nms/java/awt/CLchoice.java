package com.lorlelio.nms.java.awt;

import java.awt.Choice;

/**
 * A Choice read and written by item text.
 */
public class CLchoice extends Choice implements TextFieldAdapter {

	/**
	 * Select the item which contains the specified text.
	 * @param str the search string.
	 */
	public void setText(String str) {
		select(str);
	}

	/**
	 * Get the selected item.
	 * @return a string containing the selected item.
	 */
	public String getText() {
		// Returns null when nothing is selected.
		return getSelectedItem();
	}
}
