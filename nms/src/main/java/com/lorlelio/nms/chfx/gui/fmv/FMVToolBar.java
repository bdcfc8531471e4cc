/*
 * Builds the fixed tool bar of the fault management view from icon-only buttons, each wired to a
 * controller from the parent FMView. Tooltips come from the same localized strings the menu uses
 * for its labels. Like the menu bar, it registers as a ControllerListener on the ack, clear,
 * delete, cancel and suspend controllers and enables or disables its buttons from their events. It
 * has no bulk-action buttons, so controllerInvoked reacts to fewer event types than the menu does.
 * Callers can append buttons and separators, and removeListeners takes the bar off the controllers
 * again.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.controller.ControllerEvent;
import com.lorlelio.nms.chfx.gui.fmv.controller.ControllerListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Tool bar of the fault management view.
 */
public class FMVToolBar extends JToolBar  implements ControllerListener {

    /** the ack button. */
    private JButton ack_b = new JButton();
    /** the clear button. */
    private JButton clear_b = new JButton();
    /** the delete button. */
    private JButton delete_b = new JButton();
    /** the cancel button. */
    private JButton cancel_b = new JButton();
    /** the suspend button. */
    private JButton suspend_b = new JButton();
    /** the set filter button. */
    private JButton setFilter_b = new JButton();
    /** the remove sorting button. */
    private JButton noSorting_b = new JButton();
    /** the export button. */
    private JButton export_b = new JButton();
    /** the hide/unhide columns button. */
    private JButton hideUnhide_b = new JButton();
    /** the print button. */
    private JButton print_b = new JButton();
    /** the parent view. */
    private FMView fmView;

    /**
     * Class Constructor.
     * @param fv the parent view
     */
    public FMVToolBar(final FMView fv) {
        // The parent is stored before jbInit, which fetches every controller from it.
        fmView = fv;
        try {
            // Components are added to the bar only at the end of jbInit. An exception during the
            // wiring, such as a null parent, is therefore printed and leaves the bar with no
            // buttons.
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** {@inheritDoc}*/
    public void controllerInvoked(final ControllerEvent evt) {
        // event types identify the controller, state 1 means available
        switch (evt.getType()) {
        // A button is enabled exactly when the state is 1. For example, type 4 with state 0
        // disables the delete button only.
        case 2:
            ack_b.setEnabled(evt.getState() == 1);
            break;
        case 3:
            clear_b.setEnabled(evt.getState() == 1);
            break;
        case 4:
            delete_b.setEnabled(evt.getState() == 1);
            break;
        // The cases appear in a different order from the menu, but the mapping is the same: 7 goes
        // to suspend and 6 to cancel.
        case 7:
            suspend_b.setEnabled(evt.getState() == 1);
            break;
        case 6:
            cancel_b.setEnabled(evt.getState() == 1);
            break;
        // Type 8 sets all five buttons to the same state at once, so state 0 disables the whole
        // single-alarm group.
        case 8:
            ack_b.setEnabled(evt.getState() == 1);
            clear_b.setEnabled(evt.getState() == 1);
            delete_b.setEnabled(evt.getState() == 1);
            cancel_b.setEnabled(evt.getState() == 1);
            suspend_b.setEnabled(evt.getState() == 1);
            break;
        // Types 5, 9 and 10 toggle bulk items in the menu. With no matching buttons here, they
        // reach this branch and change nothing.
        default:
            break;
        }
    }

    /**
     * Initializer.
     * @throws Exception the exception
     */
    private void jbInit() throws Exception {
        // The bar is not floatable, so it stays docked in the view and cannot be dragged out.
        this.setFloatable(false);
        // Buttons show only their icon; the tooltip carries the label.
        ack_b.setText("");
        ack_b.setActionCommand("ack");
        ack_b.setIcon(ChFxGraphics.makeIcon(null,
                                        ChFxToolkit.iString("GUI_ALARM_ICON_ACK")));
        ack_b.setToolTipText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_ACK"));
        ack_b.addActionListener(fmView.getAckController());
        // This registration is what lets controllerInvoked toggle the button later.
        fmView.getAckController().addControllerListener(this);
        clear_b.setText("");
        clear_b.setActionCommand("clear");
        clear_b.setIcon(ChFxGraphics.makeIcon(null,
                                          ChFxToolkit.iString("GUI_ALARM_ICON_CLEAR")));
        clear_b.setToolTipText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_CLEAR"));
        clear_b.addActionListener(fmView.getClearController());
        fmView.getClearController().addControllerListener(this);
        delete_b.setText("");
        delete_b.setActionCommand("delete");
        delete_b.setIcon(ChFxGraphics.makeIcon(null,
                                           ChFxToolkit.iString("GUI_ALARM_ICON_DELETE")));
        delete_b.setToolTipText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_DELETE"));
        delete_b.addActionListener(fmView.getDeleteController());
        fmView.getDeleteController().addControllerListener(this);
        cancel_b.setText("");
        cancel_b.setIcon(ChFxGraphics.makeIcon(null,
                                           ChFxToolkit.iString("GUI_ALARM_ICON_CANCEL")));
        cancel_b.setToolTipText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_CANCEL"));
        cancel_b.addActionListener(fmView.getCancelController());
        fmView.getCancelController().addControllerListener(this);
        suspend_b.setText("");
        suspend_b.setIcon(ChFxGraphics.makeIcon(null,
                                           ChFxToolkit.iString("GUI_ALARM_ICON_SUSPEND")));
        suspend_b.setToolTipText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_SUSPEND"));
        suspend_b.addActionListener(fmView.getSuspendController());
        fmView.getSuspendController().addControllerListener(this);
        // The suspend controller receives this button directly, just as it receives the menu's
        // suspend item, so it is handed both components.
        fmView.getSuspendController().setButton(suspend_b);
        setFilter_b.setText("");
        setFilter_b.setIcon(ChFxGraphics.makeIcon(null,
                                              ChFxToolkit.iString("GUI_ALARM_ICON_FILTER")));
        setFilter_b.setToolTipText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_FILTER"));
        setFilter_b.setActionCommand("setFilter");
        // The filter, sorting, column, export and print buttons all go to the tools controller and
        // use the same action commands as the matching menu items.
        setFilter_b.addActionListener(fmView.getToolsController());
        noSorting_b.setText("");
        noSorting_b.setIcon(ChFxGraphics.makeIcon(null, 
                                                  ChFxToolkit.iString("GUI_ALARM_ICON_REMOVE_SORTING")));
        noSorting_b.setToolTipText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_REMOVE_SORTING"));
        noSorting_b.setActionCommand("noSorting");
        noSorting_b.addActionListener(fmView.getToolsController());
        hideUnhide_b.setText("");
        hideUnhide_b.setIcon(ChFxGraphics.makeIcon(null, ChFxToolkit.iString("GUI_ALARM_HIDE_UNHIDE_COLUMNS_ICON")));
        hideUnhide_b.setToolTipText(ChFxToolkit.iString("GUI_ALARM_HIDE_UNHIDE_COLUMNS"));
        hideUnhide_b.setActionCommand("hideUnhide");
        hideUnhide_b.addActionListener(fmView.getToolsController());
        export_b.setText("");
        export_b.setIcon(ChFxGraphics.makeIcon(null, 
                                               ChFxToolkit.iString("GUI_ALARM_ICON_EXPORT"))); 
        export_b.setToolTipText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_EXPORT"));
        export_b.setActionCommand("export");
        export_b.addActionListener(fmView.getToolsController());
        print_b.setText("");
        print_b.setIcon(ChFxGraphics.makeIcon(null,
                                              ChFxToolkit.iString("GUI_ALARM_ICON_PRINT")));
        print_b.setToolTipText(ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_PRINT"));
        print_b.setActionCommand("print");
        print_b.addActionListener(fmView.getToolsController());
        // Buttons are added only after all wiring is done, in this order: ack, clear, delete,
        // cancel and suspend, then the tools group, with separators between the groups.
        this.add(ack_b, null);
        this.add(clear_b, null);
        this.add(delete_b, null);
        this.addSeparator();
        this.add(cancel_b, null);
        this.add(suspend_b, null);
        this.addSeparator();
        this.add(setFilter_b, null);
        this.add(noSorting_b, null);
        this.add(hideUnhide_b, null);
        this.add(export_b, null);
        this.add(print_b, null);
    }

    /**
     * Adds a button to the tool bar.
     * @param b the button
     */
    public void add2ToolBar(final JButton b) {
        // Appends after print, the last built-in button. Null constraints leave placement to the
        // tool bar's own layout.
        this.add(b, null);
    }

    /**
     * Adds a separator to the tool bar.
     */
    public void addSeparator2ToolBar() {
        // Appends a separator at the current end of the bar, after any buttons added so far.
        this.addSeparator();
    }

    /**
     * Removes the listeners.
     */
    public void removeListeners() {
       // Buttons are detached using the same controller getters as jbInit. Swing removes a
       // listener only when it is the same instance, so the parent must still return the original
       // controllers.
       ack_b.removeActionListener(fmView.getAckController());
       clear_b.removeActionListener(fmView.getClearController());
       delete_b.removeActionListener(fmView.getDeleteController());
       cancel_b.removeActionListener(fmView.getCancelController());
       suspend_b.removeActionListener(fmView.getSuspendController());
       setFilter_b.removeActionListener(fmView.getToolsController());
       noSorting_b.removeActionListener(fmView.getToolsController());
       // Reverses the five addControllerListener calls made in jbInit, so those controllers no
       // longer call back into this tool bar.
       fmView.getAckController().removeControllerListener(this);
       fmView.getClearController().removeControllerListener(this);
       fmView.getDeleteController().removeControllerListener(this);
       fmView.getCancelController().removeControllerListener(this);
       fmView.getSuspendController().removeControllerListener(this);
    }

}
