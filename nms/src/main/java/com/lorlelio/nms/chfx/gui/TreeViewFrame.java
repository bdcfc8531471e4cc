/*
 * Opens a standalone window that holds a TreePanel for the subtree under root and registers it as
 * a tree view with the network model. init builds the panel, binds the menu items to it, registers
 * the view and then attaches the window listener. The window-closing handler unregisters the view
 * with the same handle and drops every reference before disposing the frame.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.tree.BaseModel;
import com.lorlelio.nms.chfx.gui.tree.TreePanel;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeViewFrame
        extends JFrame {
    DefaultMutableTreeNode root = null;

    BaseModel bm = null;

    NetworkModel nm = null;

    GUIModel gm = null;

    JPanel treePanel = null;

    /**
     * Handle returned by registerTreeView; unregisterView needs it back when the window closes.
     */
    Object ref = null;

    TreePanel tp = null;

    WindowAdapter window_list = null;

    Vector menu_items = null;

    public TreeViewFrame(NetworkModel nm, BaseModel bm,
                         DefaultMutableTreeNode root) {
        init(nm, bm, root, null);
    }

    public TreeViewFrame(NetworkModel nm, BaseModel bm,
                         DefaultMutableTreeNode root, Vector menu_items) {
        init(nm, bm, root, menu_items);
    }

    private void init(NetworkModel nm, BaseModel bm,
                      DefaultMutableTreeNode root,
                      Vector menu_items) {
        this.bm = bm;
        this.nm = nm;
        this.root = root;

        this.menu_items = menu_items;
        // Without menu items the panel is built by the three-argument constructor.
        tp = (menu_items != null) ?
                new TreePanel(nm, bm, root, menu_items) :
                new TreePanel(nm, bm, root);

        // Each ChFxMenuItem element has its src pointed at this panel so the item acts on this
        // tree. Cascading menus are left as they are.
        if (menu_items != null) {
            for (int i = 0; i < menu_items.size(); i++) {
                if (menu_items.elementAt(i) instanceof ChFxMenuItem)
                    ((ChFxMenuItem) menu_items.elementAt(i)).src = tp;
            }
        }
        this.getContentPane().add(tp);
        // nm must also be a GUIModel, or this cast throws ClassCastException.
        gm = (GUIModel) nm;
        ref = gm.registerTreeView((VMO) root.getUserObject(), null);
        // pack runs after the panel is added so that the frame sizes itself to it.
        this.pack();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit()
            throws Exception {
        window_list = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                TreeViewFrame.this.this_windowClosing(e);
            }
        };
        this.addWindowListener(window_list);
    }

    void this_windowClosing(WindowEvent e) {
        // Runs before the fields are nulled, since gm and ref are needed for it.
        gm.unregisterView(ref);
        ref = null;
        gm = null;
        root = null;
        bm = null;
        nm = null;
        treePanel = null;
        removeWindowListener(window_list);
        window_list = null;
        if (menu_items != null) {
            // Empties the vector the caller passed in, so the caller's items are cleared as well.
            menu_items.removeAllElements();
            menu_items = null;
        }
        // The panel releases its objects while tp is still set; removeAll and dispose come only
        // after that.
        tp.cleanObjects();
        tp = null;
        this.removeAll();
        this.dispose();
    }

    @Override
    protected void finalize()
            throws Throwable {
        super.finalize();
        ChFxToolkit.debugPrintln(
                "TreeViewFrame:finalize");
    }
}
