/*
 * Routes Close button clicks to ChildFrame.cmdExit_actionPerformed, which disposes the frame it
 * was built with.
 */
package com.lorlelio.nms.chfx.gui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChildFrame_cmdExit_actionAdapter implements ActionListener
{
    ChildFrame adaptee;

    ChildFrame_cmdExit_actionAdapter(ChildFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cmdExit_actionPerformed(e);
    }
}
