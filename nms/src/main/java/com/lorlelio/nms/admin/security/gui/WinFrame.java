/*
 * Main window titled "Chameleon" that hosts a supplied panel under an AWT menu bar of three menus,
 * whose labels are looked up by key through ChFxToolkit. The constructor builds the menus and
 * registers a tree view rooted at the network model's root. It keeps the handle that registration
 * returns so the Close item can unregister the view before disposing the frame. The Exit item and
 * closing the window both shut the toolkit down. The tree item opens a separate TreeViewFrame on
 * the base model, and the actions item shows the toolkit's shared actions window.
 */
package com.lorlelio.nms.admin.security.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.TreeViewFrame;
import com.lorlelio.nms.chfx.gui.tree.BaseModel;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.NetworkModel;

import java.awt.BorderLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;

public class WinFrame extends JFrame {

    public Object foo;
    JPanel panel;
    MenuBar mainMenuBar = new MenuBar();
    Menu menu1 = new Menu();
    Menu menu2 = new Menu();
    Menu menu3 = new Menu();
    MenuItem mnuTree = new MenuItem();
    MenuItem mnuPactions = new MenuItem();
    MenuItem menuItem4 = new MenuItem();
    MenuItem menuItem5 = new MenuItem();
    MenuItem mnuExit = new MenuItem();
    MenuItem mnuClose = new MenuItem();
    NetworkModel nm;
    BaseModel bm;
    /**
     * Handle returned by registerTreeView. It stays null if registration throws, and Close passes
     * it to unregisterView either way.
     */
    Object ref = null;

    public WinFrame(JPanel panel, NetworkModel nm, BaseModel bm) {
        super("Chameleon");
        this.panel = panel;
        this.nm = nm;
        this.bm = bm;

        // An exception here skips every remaining step and is only printed. For example, a model
        // that is not a GUIModel leaves the panel unadded.
        try {
            jbInit();

            ChFxToolkit.addFontComponent(mainMenuBar);

            ChFxToolkit.addFontComponent(menu1);
            ChFxToolkit.addFontComponent(menu2);
            ChFxToolkit.addFontComponent(menu3);

            this.setMenuBar(mainMenuBar);
            // nm must also be a GUIModel, because registration is only reachable through that
            // type.
            ref = ((GUIModel)nm).registerTreeView(nm.getRoot(), null);
            this.getContentPane().add(panel, BorderLayout.CENTER);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Window closing takes the same path as the Exit item. Under DO_NOTHING_ON_CLOSE, Swing
        // itself never hides or disposes the frame.
        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        menu1.setLabel(ChFxToolkit.iString("GUI_HELP_MENU_FILE"));
        ChFxToolkit.addFontComponent(menu1);

        menu2.setLabel(ChFxToolkit.iString("GUI_TREE_MENU_MGT"));
        ChFxToolkit.addFontComponent(menu2);

        menu3.setLabel(ChFxToolkit.iString("GUI_MAP_MENU_HELP"));
        ChFxToolkit.addFontComponent(menu3);

        mnuTree.setLabel(ChFxToolkit.iString("GUI_TREE_MENU_MGT_TREE"));
        ChFxToolkit.addFontComponent(mnuTree);
        mnuTree.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                mnuTree_actionPerformed(e);
            }
        });

        mnuPactions.setLabel(ChFxToolkit.iString("GUI_TREE_MENU_MGT_PACTIONS"));
        mnuPactions.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ChFxToolkit.getPaction().setVisible(true);
            }
        });

        menuItem4.setLabel(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_HELP_ABOUT"));
        ChFxToolkit.addFontComponent(menuItem4);
        menuItem4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                mnuHelpAbout_actionPerformed(e);
            }
        });
        menuItem5.setLabel(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_HELP_CONTENTS"));
        ChFxToolkit.addFontComponent(menuItem5);
        menuItem5.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                mnuHelpContents_actionPerformed(e);
            }
        });
        mnuClose.setLabel(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_WINDOW_CLOSE"));
        ChFxToolkit.addFontComponent(mnuClose);
        mnuClose.addActionListener(new ActionListener() {

            // Close unregisters this window's tree view first, then disposes only this frame, so
            // the rest of the application keeps running.
            public void actionPerformed(ActionEvent e) {
                ((GUIModel)nm).unregisterView(ref);
                WinFrame.this.dispose();
            }
        });
        mnuExit.setLabel(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_WINDOW_EXIT"));
        ChFxToolkit.addFontComponent(mnuExit);
        mnuExit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                mnuExit_actionPerformed(e);
            }
        });
        // The menus are assembled after every item is configured. The first menu holds Close then
        // Exit, the second holds the tree and actions items, and the third holds help contents
        // then about.
        mainMenuBar.add(menu1);
        mainMenuBar.add(menu2);
        mainMenuBar.add(menu3);
        menu2.add(mnuTree);
        menu2.add(mnuPactions);
        menu3.add(menuItem5);
        menu3.add(menuItem4);
        menu1.add(mnuClose);
        menu1.add(mnuExit);
    }

    /**
     * Exit ignores its event, which lets window closing call it with null.
     */
    void mnuExit_actionPerformed(ActionEvent e) {
        ChFxToolkit.shutdown();
    }

    void this_windowClosing(WindowEvent e) {
        mnuExit_actionPerformed(null);
    }

    /**
     * Each call opens a new tree window rooted at the base model's root node, and also returns
     * that frame.
     */
    TreeViewFrame mnuTree_actionPerformed(ActionEvent e) {
        TreeViewFrame f = new TreeViewFrame(nm, bm, (DefaultMutableTreeNode)bm.getRoot());
        f.setVisible(true);
        return f;
    }

    /**
     * Help pages are opened by resource key rather than by a literal address.
     */
    void mnuHelpAbout_actionPerformed(ActionEvent e) {
        ChFxToolkit.help().openHtmlString("GUI_HELP_ABOUT_URL");
    }

    void mnuHelpContents_actionPerformed(ActionEvent e) {
        ChFxToolkit.help().openHtmlString("GUI_HELP_HOME_URL");
    }
}
