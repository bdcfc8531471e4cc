/*
 * Builds the menu bar of the fault management view with three menus (view, action and tools) and
 * wires each item to a controller obtained from the parent FMView. Items that share a controller,
 * such as acknowledge and acknowledge all, are told apart only by their action command. The bar
 * also registers itself as a ControllerListener on the ack, clear, delete, cancel and suspend
 * controllers, and controllerInvoked turns their events into enabling or disabling items. Callers
 * may append their own items and separators after construction, and removeListeners takes the bar
 * off the controllers again.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.controller.ControllerEvent;
import com.lorlelio.nms.chfx.gui.fmv.controller.ControllerListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

/**
 * Menu bar of the fault management view.
 */
public class FMVMenu extends JMenuBar implements ControllerListener {

    /** the view menu. */
    private JMenu view_mnu = new JMenu();
    /** the action menu. */
    private JMenu action_mnu = new JMenu();
    /** the tools menu. */
    private JMenu tools_mnu = new JMenu();
    /** the close menu. */
    private JMenuItem close_mi = new JMenuItem();
    /** the exit menu. */
    private JMenuItem exit_mi = new JMenuItem();
    /** the acknowledge menu. */
    private JMenuItem ack_mi = new JMenuItem();
    /** the clear menu. */
    private JMenuItem clear_mi = new JMenuItem();
    /** the delete menu. */
    private JMenuItem delete_mi = new JMenuItem();
    /** the ack all  menu. */
    private JMenuItem ackAll_mi = new JMenuItem();
    /** the clear all menu. */
    private JMenuItem clearAll_mi = new JMenuItem();
    /** the delete all menu. */
    private JMenuItem deleteAll_mi = new JMenuItem();
    /** the cancel menu. */
    private JMenuItem cancel_mi = new JMenuItem();
    /** the suspend menu. */
    private JMenuItem suspend_mi = new JMenuItem();
    /** the set filter menu. */
    private JMenuItem setFilter_mi = new JMenuItem();
    /** the remove sorting menu. */
    private JMenuItem noSorting_mi = new JMenuItem();
    /** the export menu. */
    private JMenuItem export_mi = new JMenuItem();
    /** the hide/unhide columns menu. */
    private JMenuItem hideUnhide_mi = new JMenuItem();
    /** the print menu. */
    private JMenuItem print_mi = new JMenuItem();
    /** the parent. */
    private FMView fmView;

    /**
     * Class Constructor.
     * @param fv the parent
     */
    public FMVMenu(final FMView fv) {
        // The parent must be stored before jbInit runs, because every item is wired to a
        // controller fetched from it.
        fmView = fv;
        try {
            // Any exception while building is only printed. For example, a null parent raises a
            // NullPointerException at the first controller lookup, and the bar is left with
            // whatever menus and items were added before the failure.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** {@inheritDoc}*/
    public void controllerInvoked(final ControllerEvent evt) {
        // event types identify the controller, state 1 means available
        switch (evt.getType()) {
        // Each case enables its item only when the state is exactly 1, so any other state disables
        // it. For example, type 2 with state 0 greys out acknowledge and leaves acknowledge all as
        // it was.
        case 2:
            ack_mi.setEnabled(evt.getState() == 1);
            break;
        case 3:
            clear_mi.setEnabled(evt.getState() == 1);
            break;
        case 4:
            delete_mi.setEnabled(evt.getState() == 1);
            break;
        case 5:
            deleteAll_mi.setEnabled(evt.getState() == 1);
            break;
        case 6:
            cancel_mi.setEnabled(evt.getState() == 1);
            break;
        case 7:
            suspend_mi.setEnabled(evt.getState() == 1);
            break;
        // Type 8 switches the five single-alarm actions together. With state 1, acknowledge,
        // clear, delete, cancel and suspend are all enabled; with state 0, all five are disabled.
        // The three bulk items keep their current state.
        case 8:
            ack_mi.setEnabled(evt.getState() == 1);
            clear_mi.setEnabled(evt.getState() == 1);
            delete_mi.setEnabled(evt.getState() == 1);
            cancel_mi.setEnabled(evt.getState() == 1);
            suspend_mi.setEnabled(evt.getState() == 1);
            break;
        // Bulk clear and bulk acknowledge respond only to their own types, 9 and 10, whereas their
        // single-alarm counterparts also follow type 8.
        case 9:
            clearAll_mi.setEnabled(evt.getState() == 1);
            break;
        case 10:
            ackAll_mi.setEnabled(evt.getState() == 1);
            break;
        // Any other type leaves every item unchanged.
        default:
            break;
        }
    }

    /**
     * Initializer.
     * @throws Exception the exception
     */
    private void jbInit() throws Exception {
        // The view menu is built first, and the order of the this.add calls sets the left-to-right
        // order of menus on the bar: view, action, tools.
        view_mnu.setText(ChFxToolkit.iString("GUI_ALARM_MENU_VIEW"));
        close_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_CLOSE"));
        // Close and exit share the view controller, which can tell them apart only by these
        // commands.
        close_mi.setActionCommand("close");
        close_mi.addActionListener(fmView.getViewController());
        exit_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_EXIT"));
        exit_mi.setActionCommand("exit");
        exit_mi.addActionListener(fmView.getViewController());
        view_mnu.add(close_mi);
        view_mnu.add(exit_mi);
        this.add(view_mnu);
        action_mnu.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ACTION"));
        ack_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_ACK"));
        // The icon is made from a localized string looked up under an icon key, in the same way as
        // the labels.
        ack_mi.setIcon(ChFxGraphics.makeIcon(null, ChFxToolkit.iString("GUI_ALARM_ICON_ACK")));
        // This places the label to the left of the icon; every item with an icon in this bar does
        // the same.
        ack_mi.setHorizontalTextPosition(SwingConstants.LEFT);
        ack_mi.setActionCommand("ack");
        ack_mi.addActionListener(fmView.getAckController());
        // This registration is what lets controllerInvoked enable or disable these items later.
        // Ack, clear, delete, cancel and suspend are the five controllers this bar listens to.
        fmView.getAckController().addControllerListener(this);
        clear_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_CLEAR"));
        clear_mi.setIcon(ChFxGraphics.makeIcon(null, ChFxToolkit.iString("GUI_ALARM_ICON_CLEAR")));
        clear_mi.setHorizontalTextPosition(SwingConstants.LEFT);
        clear_mi.setActionCommand("clear");
        clear_mi.addActionListener(fmView.getClearController());
        fmView.getClearController().addControllerListener(this);
        delete_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_DELETE"));
        delete_mi.setIcon(ChFxGraphics.makeIcon(null, ChFxToolkit.iString("GUI_ALARM_ICON_DELETE")));
        delete_mi.setHorizontalTextPosition(SwingConstants.LEFT);
        delete_mi.setActionCommand("delete");
        delete_mi.addActionListener(fmView.getDeleteController());
        fmView.getDeleteController().addControllerListener(this);
        ackAll_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_ACK_ALL"));
        // Acknowledge all goes to the same ack controller as acknowledge, and only the command
        // differs (ack versus ackAll). Clear and delete are paired the same way below.
        ackAll_mi.setActionCommand("ackAll");
        ackAll_mi.addActionListener(fmView.getAckController());
        clearAll_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_CLEAR_ALL"));
        clearAll_mi.setActionCommand("clearAll");
        clearAll_mi.addActionListener(fmView.getClearController());
        deleteAll_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_DELETE_ALL"));
        deleteAll_mi.setActionCommand("deleteAll");
        deleteAll_mi.addActionListener(fmView.getDeleteController());
        // Cancel and suspend get no explicit action command, so Swing reports the item's localized
        // label text as the command when they fire.
        cancel_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_CANCEL"));
        cancel_mi.setIcon(ChFxGraphics.makeIcon(null,
                                           ChFxToolkit.iString("GUI_ALARM_ICON_CANCEL")));
        cancel_mi.setHorizontalTextPosition(SwingConstants.LEFT);
        cancel_mi.addActionListener(fmView.getCancelController());
        fmView.getCancelController().addControllerListener(this);
        suspend_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_SUSPEND"));
        suspend_mi.setIcon(ChFxGraphics.makeIcon(null,
                                           ChFxToolkit.iString("GUI_ALARM_ICON_SUSPEND")));
        suspend_mi.setHorizontalTextPosition(SwingConstants.LEFT);
        suspend_mi.addActionListener(fmView.getSuspendController());
        fmView.getSuspendController().addControllerListener(this);
        // The suspend controller receives this item itself, on top of the event link. The toolbar
        // hands its suspend button to the same controller in the same way.
        fmView.getSuspendController().setMenuItem(suspend_mi);
        action_mnu.add(ack_mi);
        action_mnu.add(clear_mi);
        action_mnu.add(delete_mi);
        // Separators split the action menu into three groups: single-alarm actions, bulk actions,
        // and cancel with suspend.
        action_mnu.addSeparator();
        action_mnu.add(ackAll_mi);
        action_mnu.add(clearAll_mi);
        action_mnu.add(deleteAll_mi);
        action_mnu.addSeparator();
        action_mnu.add(cancel_mi);
        action_mnu.add(suspend_mi);
        this.add(action_mnu);
        tools_mnu.setText(ChFxToolkit.iString("GUI_ALARM_MENU_TOOLS"));
        setFilter_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_FILTER"));
        setFilter_mi.setIcon(ChFxGraphics.makeIcon(null,
                                              ChFxToolkit.iString("GUI_ALARM_ICON_FILTER")));
        setFilter_mi.setHorizontalTextPosition(SwingConstants.LEFT);
        setFilter_mi.setActionCommand("setFilter");
        // Every tools item goes to the shared tools controller and is distinguished only by its
        // action command.
        setFilter_mi.addActionListener(fmView.getToolsController());
        tools_mnu.add(setFilter_mi);
        noSorting_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_REMOVE_SORTING"));
        noSorting_mi.setIcon(ChFxGraphics.makeIcon(null,
                                                   ChFxToolkit.iString("GUI_ALARM_ICON_REMOVE_SORTING"))); 
        noSorting_mi.setHorizontalTextPosition(SwingConstants.LEFT);
        noSorting_mi.setActionCommand("noSorting");
        noSorting_mi.addActionListener(fmView.getToolsController());
        tools_mnu.add(noSorting_mi);
        hideUnhide_mi.setText(ChFxToolkit.iString("GUI_ALARM_HIDE_UNHIDE_COLUMNS"));
        hideUnhide_mi.setIcon(ChFxGraphics.makeIcon(null, ChFxToolkit.iString("GUI_ALARM_HIDE_UNHIDE_COLUMNS_ICON")));
        hideUnhide_mi.setHorizontalTextPosition(SwingConstants.LEFT);
        hideUnhide_mi.setActionCommand("hideUnhide");
        hideUnhide_mi.addActionListener(fmView.getToolsController());
        tools_mnu.add(hideUnhide_mi);
        export_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_EXPORT"));
        export_mi.setIcon(ChFxGraphics.makeIcon(null,
                                               ChFxToolkit.iString("GUI_ALARM_ICON_EXPORT"))); 
        export_mi.setHorizontalTextPosition(SwingConstants.LEFT);
        export_mi.setActionCommand("export");
        export_mi.addActionListener(fmView.getToolsController());
        tools_mnu.add(export_mi);
        print_mi.setText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_PRINT"));
        print_mi.setIcon(ChFxGraphics.makeIcon(null,
                                               ChFxToolkit.iString("GUI_ALARM_ICON_PRINT")));
        print_mi.setHorizontalTextPosition(SwingConstants.LEFT);
        print_mi.setActionCommand("print");
        print_mi.addActionListener(fmView.getToolsController());
        tools_mnu.add(print_mi);
        this.add(tools_mnu);
    }

    /**
     * Adds an item to the tools menu.
     * @param mi the item
     */
    public void add2ToolsMenu(final JMenuItem mi) {
        // Items appended here land after the built-in tools items, because jbInit has already
        // filled the menu in the constructor. No controller is wired, so the item keeps only the
        // listeners the caller gave it.
        this.tools_mnu.add(mi);
    }

    /**
     * Adds a separator to the tools menu.
     */
    public void addSeparator2ToolsMenu() {
        // Call this before add2ToolsMenu to set caller items apart from the built-in ones.
        this.tools_mnu.addSeparator();
    }

    /**
     * Adds an item to the view menu.
     * @param mi the item
     */
    public void add2ViewMenu(final JMenuItem mi) {
        // Appends after close and exit; the item keeps only the listeners the caller attached.
        this.view_mnu.add(mi);
    }

    /**
     * Adds a separator to the view menu.
     */
    public void addSeparator2ViewMenu() {
        this.view_mnu.addSeparator();
    }

    /**
     * Adds an item to the action menu.
     * @param mi the item
     */
    public void add2ActionMenu(final JMenuItem mi) {
        // Appends after suspend, the last built-in action. controllerInvoked never changes the
        // enabled state of items added this way.
        this.action_mnu.add(mi);
    }

    /**
     * Adds a separator to the action menu.
     */
    public void addSeparator2ActionMenu() {
        this.action_mnu.addSeparator();
    }

    /**
     * Remove listeners.
     */
    public void removeListeners() {
        // Items are taken off the controllers using the same getters as jbInit. Swing removes a
        // listener only when it is the same instance, so the parent must still return the
        // controllers it returned at construction.
        close_mi.removeActionListener(fmView.getViewController());
        exit_mi.removeActionListener(fmView.getViewController());
        ack_mi.removeActionListener(fmView.getAckController());
        clear_mi.removeActionListener(fmView.getClearController());
        delete_mi.removeActionListener(fmView.getDeleteController());
        ackAll_mi.removeActionListener(fmView.getAckController());
        clearAll_mi.removeActionListener(fmView.getClearController());
        deleteAll_mi.removeActionListener(fmView.getDeleteController());
        cancel_mi.removeActionListener(fmView.getCancelController());
        suspend_mi.removeActionListener(fmView.getSuspendController());
        setFilter_mi.removeActionListener(fmView.getToolsController());
        noSorting_mi.removeActionListener(fmView.getToolsController());
        // Reverses the five addControllerListener calls made in jbInit, so those controllers no
        // longer call back into this bar.
        fmView.getAckController().removeControllerListener(this);
        fmView.getClearController().removeControllerListener(this);
        fmView.getDeleteController().removeControllerListener(this);
        fmView.getCancelController().removeControllerListener(this);
        fmView.getSuspendController().removeControllerListener(this);
    }
}
