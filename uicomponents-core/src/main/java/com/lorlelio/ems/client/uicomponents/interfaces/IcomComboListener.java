package com.lorlelio.ems.client.uicomponents.interfaces;

/**
 * a components with a jCombo will create listeners for this event
 */
public interface IcomComboListener {
	/**
	 * when the selected value of the class comboBox changes, report it 
	 */
	void valueChanged(int index);
}
