/*
 * Contract for two-state indicators, where ON and OFF are the int codes meant for setState, with a
 * separate icon for each state and one text label.
 */
package com.lorlelio.ems.client.uicomponents.indicatorComponents.interfaces;

import javax.swing.Icon;

/**
 * The basic interface for indicators.
 */
@SuppressWarnings("javadoc")
public interface IIndicator {
	public static final int ON = 1;
	public static final int OFF = 2;

	void setOnIcon(Icon icon);

	void setOffIcon(Icon icon);
	
	boolean isOn();
	
	boolean isOff();
	
	String getText();

	void setText(String text);
	
	void setState(int state);
}
