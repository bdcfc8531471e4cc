/*
 * Forwards each action event to App.zoomIn_actionPerformed on the frame given at construction;
 * jbInit registers it on the + button.
 */
package com.lorlelio.nms.erl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class App_zoomIn_actionAdapter implements ActionListener {
    App adaptee;

    App_zoomIn_actionAdapter(App adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.zoomIn_actionPerformed(e);
    }
}
