/*
 * Combo-box UI delegate that keeps the combo box passed to its constructor and builds that box's
 * popup as an IcomComboPopup.
 */
package com.lorlelio.ems.client.uicomponents.UI;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

public class IcomComboBoxUI extends BasicComboBoxUI {

    JComboBox parent = null;
    
    public IcomComboBoxUI(JComboBox bbox) {
        parent =bbox;
    }
    @Override
    protected ComboPopup createPopup() {
        return new IcomComboPopup(parent);
    }

}
