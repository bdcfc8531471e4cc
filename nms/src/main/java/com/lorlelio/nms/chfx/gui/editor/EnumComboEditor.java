/*
 * Base for editors that show an enumeration in a combo box. A subclass names the enumeration
 * class, and the constructor instantiates it and lists its items. getValue clones that instance
 * and sets it from the selected index, and each selection change fires a property change.
 */
package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditorSupport;

import javax.swing.JComboBox;

public abstract class EnumComboEditor extends PropertyEditorSupport implements
		ItemListener {

	private int count = 0;
	private AbstractEnumeration instance = null;
	private JComboBox comboBox = new JComboBox();

	protected EnumComboEditor() {
		super();

		ChFxToolkit.addFontComponent(comboBox);
		try {
			// getEnumClass runs inside this constructor, before subclass fields are initialized,
			// so it must not depend on them.
			Class c = getEnumClass();
			instance = (AbstractEnumeration) c.newInstance();

		} catch (Exception e) {
			e.printStackTrace();
		}
		count = instance.getItemCount();
		comboBox.setLightWeightPopupEnabled(false);
		
		
		
		// Item 0 is never listed, so combo index i - 1 holds item i. With count 3, items 1 and 2
		// appear at indexes 0 and 1.
		for (int i = 1; i < count; i++) {
			
			String str = instance.getAsString(i);
			// Everything up to and including the first underscore is dropped: "ab_cd" shows as
			// "cd", and "a_b_c" shows as "b_c".
			if (str.indexOf("_") != -1) { //NOI18N
				str = str.substring(str.indexOf("_")+1); //NOI18N
			}
			
			comboBox.addItem(str);
		}

		comboBox.addItemListener(this);
	}

	protected abstract Class getEnumClass();

	@Override
	public boolean supportsCustomEditor() {
		return true;
	}

	@Override
	public Component getCustomEditor() {
		return comboBox;
	}

	@Override
	public Object getValue() {
		AbstractEnumeration tmp = (AbstractEnumeration) instance.clone();
		tmp.setValue(comboBox.getSelectedIndex() + 1);

		return tmp;

	}

	@Override
	public void setValue(Object value) {
		// Value i is shown at combo index i - 1.
		comboBox.setSelectedIndex(((AbstractEnumeration) value).getValue() - 1);
	}

	@Override
	public String getAsText() {
		return comboBox.getSelectedItem().toString();
	}

	public void itemStateChanged(ItemEvent e) {
		firePropertyChange();
	}
}
