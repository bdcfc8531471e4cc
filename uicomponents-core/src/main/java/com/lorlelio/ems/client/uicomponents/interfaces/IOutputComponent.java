package com.lorlelio.ems.client.uicomponents.interfaces;

/**
 * Components that will output their on action. 
 */
public interface IOutputComponent {
	/**
	 * set the new text to output to this component
	 * @param newText the new string of text to print
	 */
	void setOutputText(String newText);
}
