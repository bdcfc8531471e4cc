package com.lorlelio.ems.client.uicomponents.complexComps;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Icon button of the icom toolbars; it takes no focus, so the panel keeps it.
 */
public class ToolBarButton extends JButton {

	private static final long serialVersionUID = 1L;

	public ToolBarButton(Icon icon) {
		super(icon);
		setFocusable(false);
	}
}
