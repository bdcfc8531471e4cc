/*
 * Forwards each action event to App.zoomOut_actionPerformed on the frame given at construction;
 * jbInit registers it on the - button.
 */
package com.lorlelio.nms.erl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class App_zoomOut_actionAdapter implements ActionListener {
    App adaptee;

    App_zoomOut_actionAdapter(App adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.zoomOut_actionPerformed(e);
    }
}
