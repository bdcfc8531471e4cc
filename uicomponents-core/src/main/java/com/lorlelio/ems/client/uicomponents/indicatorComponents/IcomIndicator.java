/*
 * Shows the on icon while its state is on and the off icon otherwise, and refreshes the icon
 * whenever the state or either icon changes.
 */
package com.lorlelio.ems.client.uicomponents.indicatorComponents;

import com.lorlelio.ems.client.uicomponents.indicatorComponents.interfaces.IIndicator;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label showing its on icon or its off icon, by its state.
 */
@SuppressWarnings("javadoc")
public class IcomIndicator extends JLabel implements IIndicator {

	private static final long serialVersionUID = 1L;

	private Icon onIcon;
	private Icon offIcon;
	private boolean on;

	/**
	 * Sets no icon; the label stays blank until an icon or a state is set.
	 */
	public IcomIndicator(boolean on) {
		this.on = on;
	}

	public void setOnIcon(Icon icon) {
		onIcon = icon;
		showState();
	}

	public void setOffIcon(Icon icon) {
		offIcon = icon;
		showState();
	}

	public boolean isOn() {
		return on;
	}

	public boolean isOff() {
		return !on;
	}

	public void setOn() {
		setState(ON);
	}

	public void setOff() {
		setState(OFF);
	}

	public void setState(int state) {
		// Any value other than ON turns the indicator off.
		on = (state == ON);
		showState();
	}

	private void showState() {
		setIcon(on ? onIcon : offIcon);
	}
}
