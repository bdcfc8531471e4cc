/*
 * Popup for a combo box that runs the basic popup constructor for the given box and then sets its
 * own size to 300 by 300 pixels.
 */
package com.lorlelio.ems.client.uicomponents.UI;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

class IcomComboPopup extends BasicComboPopup {

    private static final long serialVersionUID = 1L;

    public IcomComboPopup(JComboBox box) {
        super(box);
        int w = 300;
        int h = 300;
        setSize(w, h);
    }
}
