/*
 * Routes Clone button clicks to ChildFrame.cmdClone_actionPerformed, which opens a new window over
 * the selected subtree.
 */
package com.lorlelio.nms.chfx.gui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChildFrame_cmdClone_actionAdapter implements ActionListener
{
    ChildFrame adaptee;

    ChildFrame_cmdClone_actionAdapter(ChildFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cmdClone_actionPerformed(e);
    }
}
