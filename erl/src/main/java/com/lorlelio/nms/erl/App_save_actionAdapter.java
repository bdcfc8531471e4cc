/*
 * Forwards each action event to App.save_actionPerformed on the frame given at construction;
 * jbInit registers it on the save button.
 */
package com.lorlelio.nms.erl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class App_save_actionAdapter implements ActionListener {
    App adaptee;

    App_save_actionAdapter(App adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.save_actionPerformed(e);
    }
}
