/*
 * Declares the text setter and getter pair that text fields provide.
 */
package com.lorlelio.nms.java.awt;

interface TextFieldAdapter {
	public void setText(String msg);

	public String getText();
}
