/*
 * A text field set read-only, so users cannot type into it.
 */
package com.lorlelio.nms.java.awt;

import java.awt.TextField;

public class StatusBar extends TextField {

	public StatusBar() {
		setEditable(false);
	}
}
