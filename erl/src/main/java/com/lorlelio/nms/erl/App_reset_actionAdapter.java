/*
 * Forwards each action event to App.reset_actionPerformed on the frame given at construction;
 * jbInit registers it on the reset button.
 */
package com.lorlelio.nms.erl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class App_reset_actionAdapter implements ActionListener {
    App adaptee;

    App_reset_actionAdapter(App adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.reset_actionPerformed(e);
    }
}
