/*
 * Forwards each action event to App.go_to_actionPerformed on the frame given at construction;
 * jbInit registers it on the go to button.
 */
package com.lorlelio.nms.erl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class App_go_to_actionAdapter implements ActionListener {
    App adaptee;

    App_go_to_actionAdapter(App adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.go_to_actionPerformed(e);
    }
}
