/*
 * Forwards each action event to App.jButton1_actionPerformed on the frame given at construction;
 * jbInit registers it on jButton1.
 */
package com.lorlelio.nms.erl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class App_jButton1_actionAdapter implements ActionListener {
    App adaptee;

    App_jButton1_actionAdapter(App adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
