/*
 * Routes action events from the Add button to ChildFrame.cmdAdd_actionPerformed, keeping the
 * target frame as its only state.
 */
package com.lorlelio.nms.chfx.gui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChildFrame_cmdAdd_actionAdapter implements ActionListener
{
    ChildFrame adaptee;

    ChildFrame_cmdAdd_actionAdapter(ChildFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cmdAdd_actionPerformed(e);
    }
}
