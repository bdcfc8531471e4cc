/*
 * Edits a Boolean property through a check box: each selection change replaces the held value and
 * fires a property change, and getValue and getAsText report that value.
 */
package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditorSupport;

import javax.swing.JCheckBox;

public class BooleanEditor extends PropertyEditorSupport implements
		ItemListener {

	protected JCheckBox checkBox = new JCheckBox();
	/**
	 * Starts false and changes only in itemStateChanged, which sets it from the box's selected
	 * state.
	 */
	protected Boolean boo = new Boolean(false);

	public BooleanEditor() {
		super();
		ChFxToolkit.addFontComponent(checkBox);
		checkBox.addItemListener(this);
	}

	@Override
	public boolean supportsCustomEditor() {
		return true;
	}

	@Override
	public Component getCustomEditor() {
		return checkBox;
	}

	@Override
	public String getAsText() {
		return boo.toString();
	}

	@Override
	public Object getValue() {
		return boo;
	}

	public void itemStateChanged(ItemEvent e) {

		if (e.getStateChange() == ItemEvent.SELECTED) {
			boo = new Boolean(true);
		} else {
			boo = new Boolean(false);
		}

		firePropertyChange();
	}
}
