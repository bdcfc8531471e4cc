package com.lorlelio.ems.client.uicomponents.table.ui;

import java.beans.PropertyChangeListener;

/**
 * @Project EMS Filter Cell Editor interface (used for table component)
 */

public interface FilterCellEditor {

	/**
	 * Sets the current value in the editor, for interactive updates.
	 */
	public void setValue(Object value);

	/**
	 * Returns the value in the editor, for interactive read back.
	 */
	public Object getValue();

	/**
	 * Returns the property that will be fired as the value changes.
	 */
	public String getFilterChangePropertyName();

	/**
	 * Registers a listener for one property name, such as the one from
	 * getFilterChangePropertyName.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener l);

	/**
	 * Removes a listener that was registered under the same property name.
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener l);
	}
