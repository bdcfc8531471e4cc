/*
 * Routes action events from the "!" button to ChildFrame.cmdAction_actionPerformed, keeping the
 * target frame as its only state.
 */
package com.lorlelio.nms.chfx.gui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChildFrame_cmdAction_actionAdapter implements ActionListener
{
    ChildFrame adaptee;

    ChildFrame_cmdAction_actionAdapter(ChildFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cmdAction_actionPerformed(e);
    }
}
