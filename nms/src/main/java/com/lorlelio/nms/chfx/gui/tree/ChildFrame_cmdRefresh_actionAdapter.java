/*
 * Routes Refresh button clicks to ChildFrame.cmdRefresh_actionPerformed, which reloads that
 * frame's tree model from its root.
 */
package com.lorlelio.nms.chfx.gui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChildFrame_cmdRefresh_actionAdapter implements ActionListener
{
    ChildFrame adaptee;

    ChildFrame_cmdRefresh_actionAdapter(ChildFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cmdRefresh_actionPerformed(e);
    }
}
