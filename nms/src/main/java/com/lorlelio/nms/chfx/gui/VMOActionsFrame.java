/*
 * Builds a window that lists the actions of one or more VMOs, lets the user pick one, and runs it
 * on them. Each constructor stores the VMOs and then calls jbInit. jbInit registers the fonts,
 * fills the list through one of the two initList overloads, wires the listeners, lays out the
 * frame and centres it. The list entries and vctrActions are filled side by side, so a selected
 * list index is also the index of its action; valueChanged and invButton_mouseClicked both depend
 * on this. The OK, Cancel and window-closing paths each unregister the font components before the
 * frame goes away.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MObject;
import com.objectspace.jgl.OrderedSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Class that provides the GUI for Actions that can be invoked on all VMOs
 * including Common Actions
 *
 */
public class VMOActionsFrame extends JFrame implements ListSelectionListener {

    /**
     * Its entries are the captions built by initList, kept in the same order as vctrActions; when
     * no action applies it holds a single placeholder caption with no matching action.
     */
    private JList        actionsList = new JList();
    /**
     * The VMOs the chosen action is run on; set before jbInit runs, since initList and the title
     * logic read it, and set to null when the window closes.
     */
    private VMO[]        vmos        = null;
    private JLabel       info        = new JLabel();
    /**
     * OK button; initList disables it whenever the list holds only the no-actions placeholder, so
     * invButton_mouseClicked never indexes an empty vctrActions.
     */
    private JButton      invButton   = new JButton(ChFxToolkit.iString("GUI_COMMON_LABEL_OK"));
    private JButton      cancelButton = new JButton(ChFxToolkit.iString("GUI_COMMON_LABEL_CANCEL"));
    private JPanel       butPanel     = new JPanel();
    private FlowLayout   flowLayout1  = new FlowLayout();
    private JPanel       actPanel     = new JPanel();

    /** Vector holding the abstract actions applicable to include */
    private Vector  vctrActions;

    /**
     * Only the single-VMO initList reads this flag, and only the two-argument constructor sets it
     * to true.
     */
    private boolean schActions = false;

    /**
     * convenience constructor where we have 1 instances of <CODE>VMO</CODE>
     *
     * @param vmo The VMO
     */
    public VMOActionsFrame(VMO vmo) {
        // The title is the VMO caption followed by the localised action label; this constructor
        // sets no tooltip and leaves schActions false, so every action is listed.
        super(vmo.getCaption() + " " + ChFxToolkit.iString("GUI_ALARM_MENU_ACTION"));
        vmos = new VMO[1];
        vmos[0] = vmo;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * convenience constructor where we have 1 instances of <CODE>VMO</CODE>
     *
     * @param vmo The VMO
     * @param SchedulerActions whether the actions are filtered by the job's execution state
     */
    public VMOActionsFrame(VMO vmo, boolean SchedulerActions) {
        // The title is the same as in the one-argument constructor.
        super(vmo.getCaption() + " " + ChFxToolkit.iString("GUI_ALARM_MENU_ACTION"));

        vmos       = new VMO[1];
        vmos[0]    = vmo;
        // Must be assigned before jbInit, because initList decides between the filtered and
        // unfiltered listing from this flag.
        schActions = SchedulerActions;

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * full constructor
     *
     * @param vmos The VMOs
     */
    public VMOActionsFrame(VMO[] vmos) {

        // The super call must come first, so the title is chosen inline. With one VMO it matches
        // the single-VMO constructors; with two or more, such as three selected VMOs, it is the
        // common-actions label.
        super(
            (vmos.length == 1)
            ? vmos[0].getCaption() + " " + ChFxToolkit.iString("GUI_ALARM_MENU_ACTION")
            : ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_COMMON_ACTIONS"));

        if (vmos.length == 1) {
            // The tooltip is built only for a single VMO, from the full name of its managed-object
            // reference.
            String[] nameParts =
                ((MObject) vmos[0].getNetworkModel().getMORef(vmos[0]))
                    .fullName();

            String toolTip = "";

            // The name parts are joined with a single backslash, so parts a, b, c give the tooltip
            // a\b\c; an empty array leaves the tooltip empty.
            for (int i = 0; i < nameParts.length; i++) {
                if (i == 0) {
                    toolTip = nameParts[i];
                } else {
                    toolTip = toolTip + "\\" + nameParts[i];
                }
            }

            actionsList.setToolTipText(toolTip);
        }

        // Assigned only after the tooltip is built and before jbInit, which reads vmos. At least
        // one VMO is needed: an empty array makes initList read vmos[0], and the resulting
        // exception is only printed by the catch below.
        this.vmos = vmos;

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * remove the components from the font loading listener
     */
    private void removeFonts() {
        ChFxToolkit.removeFontComponent(actionsList);
        ChFxToolkit.removeFontComponent(info);
        ChFxToolkit.removeFontComponent(invButton);
        ChFxToolkit.removeFontComponent(cancelButton);
    }

    /**
     * initialize the GUI and the controls.
     *
     * @throws Exception
     */
    void jbInit() throws Exception {

        // add Components to the Font(!) listener
        ChFxToolkit.addFontComponent(actionsList);
        // These registrations are undone by removeFonts on every closing path.
        ChFxToolkit.addFontComponent(info);
        ChFxToolkit.addFontComponent(invButton);
        ChFxToolkit.addFontComponent(cancelButton);

        BorderLayout borderLayout1 = new BorderLayout();

        initInfoLabel(info);

        // A single VMO goes straight to the single-VMO overload, so its scheduler filtering is
        // available. Several VMOs use the intersection of their actions.
        if (vmos.length == 1) {
            initList(actionsList, vmos[0]);
        } else {
            initList(actionsList, vmos);
        }

        // Disposal happens on close. The listener below additionally unregisters fonts and drops
        // references first.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(borderLayout1);
        this.addWindowListener(new WindowAdapter() {
                                   public void windowClosing(WindowEvent e) {
                                       removeFonts();
                                       this_windowClosing(e);
                                   }
                               });
        // The buttons delegate to the handler methods below. Both handlers dispose the frame
        // themselves.
        invButton.addActionListener(new ActionListener() {

                                       public void actionPerformed(
                                           ActionEvent e) {
                                           invButton_mouseClicked(e);
                                       }
                                   });
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancelButton_mouseClicked(e);
            }
        });
        butPanel.setLayout(flowLayout1);
        butPanel.add(invButton, null);
        butPanel.add(cancelButton, null);

        actPanel.setLayout(new BorderLayout());
        actPanel.setBorder(BorderFactory.createEtchedBorder());

        JScrollPane srcl = new JScrollPane(actionsList);

        actPanel.add(srcl);

        // Selection changes update the info label through valueChanged.
        actionsList.addListSelectionListener(this);

        this.getContentPane().add(actPanel, BorderLayout.CENTER);
        this.getContentPane().add(info, BorderLayout.NORTH);
        this.getContentPane().add(butPanel, BorderLayout.SOUTH);

        // The preferred size is clamped to the screen so the centring offsets never go negative.
        // For example, a 400 by 300 frame on a 1280 by 1024 screen is placed at 440, 362.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getPreferredSize();

        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }

        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }

        this.setLocation((screenSize.width - frameSize.width) / 2,
                         (screenSize.height - frameSize.height) / 2);
    }

    /**
     * Implementation of {@link ListSelectionListener#valueChanged(ListSelectionEvent)}
     * Shows the short description of the selected action in the info label,
     * or the default info text if none can be shown.
     *
     * @param e The ListSelectionEvent
     */
    public void valueChanged(ListSelectionEvent e) {

        try {

            String str  = "";
            // With no selection the index is -1. With the placeholder selected, vctrActions is
            // empty. In both cases elementAt throws, and the catch restores the default info text.
            int    line = ((JList) e.getSource()).getSelectedIndex();
            JList  lst  = (JList) e.getSource();

            info.setText(
                " "
                + ((AbstractVMOAction) vctrActions.elementAt(line)).getDescriptor()
                    .getShortDescription());
        } catch (Exception ee) {
            info.setText(ChFxToolkit.iString("GUI_ACTIONS_FRAME_INFO"));
        }
    }

    /**
     * Initialize the top Label to display information about selected action
     *
     * @param inf The label of this frame
     */
    private void initInfoLabel(JLabel inf) {
        // Sets the same default text that valueChanged falls back to, read here directly from the
        // resource bundle.
        inf.setText(
            ChFxToolkit.getResourceBundle()
                .getString("GUI_ACTIONS_FRAME_INFO"));
        inf.setForeground(SystemColor.textHighlightText);
        inf.setBackground(SystemColor.textHighlight);
        inf.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        inf.setOpaque(true);
    }

    /**
     * <CODE>JList</CODE>initialization method
     * Get actions of the underlying <CODE>VMO</CODE> and populate the list.
     * For scheduler actions, actions that do not fit the current execution state are left out.
     *
     * @param   list  The Jlist to be initialized
     * @param   v The VMO
     */
    private void initList(JList list, VMO v) {
        boolean addNoAction = false;
        Vector vctr = new Vector();
        vctrActions = new Vector();
        // The action security is applied to the VMO before its actions array is read.
        v.addActionSecurity();

        AbstractVMOAction[] actArr = v.getActionsArray();

        // In scheduler mode, actions that do not fit the VMO's executionState are hidden. The
        // comparison uses the caption after the "..." suffix has been added, which is why one of
        // the names compared is Modify.... For example, in state Executing, the actions Go,
        // Suspend, Delete and Modify (with arguments) reduce to Suspend alone.
        if (schActions) {
            for (int j = 0; j < actArr.length; j++) {

                // Reset for each action, so a hidden action does not hide the ones after it.
                addNoAction = false;

                AbstractVMOAction action = actArr[j];
                String            caption =
                    action.getDescriptor().getDisplayName();

                // An ellipsis is appended to the display name of any action that takes arguments.
                // Such actions open an options window when run.
                if (action.getDescriptor().getArguments().length > 0) {
                    caption += "...";
                }

                // If reading executionState fails, or it is null, the exception is only logged.
                // addNoAction stays false, and the action is listed.
                try {
                    //-------- Select Action List acording to ------
                    //-------- Current Job Execution State --------
                    String state = (String) v.get("executionState");

                    if (state.equals("Initialized") && (caption.equals("Suspend"))) {
                        addNoAction = true;
                    } else if (state.equals("Initialized") && (caption.equals("Resume"))) {
                        addNoAction = true;
                    } else if (state.equals("Suspended") && (caption.equals("Suspend"))) {
                        addNoAction = true;
                    } else if (state.equals("Suspended") && (caption.equals("Go"))) {
                        addNoAction = true;
                    } else if (state.equals("Executing") && (caption.equals("Delete"))) {
                        addNoAction = true;
                    } else if (state.equals("Executing") && (caption.equals("Modify..."))) {
                        addNoAction = true;
                    } else if (state.equals("Executing") && (caption.equals("Resume"))) {
                        addNoAction = true;
                    } else if (state.equals("Executing") && (caption.equals("Go"))) {
                        addNoAction = true;
                    } else if (state.equals("Idle") && (caption.equals("Go"))) {
                        addNoAction = true;
                    } else if (state.equals("Idle") && (caption.equals("Resume"))) {
                        addNoAction = true;
                    } else if (state.equals("Done") && (caption.equals("Modify..."))) {
                        addNoAction = true;
                    } else if (state.equals("Done") && (caption.equals("Go"))) {
                        addNoAction = true;
                    } else if (state.equals("Done") && (caption.equals("Resume"))) {
                        addNoAction = true;
                    } else if (state.equals("Done") && (caption.equals("Suspend"))) {
                        addNoAction = true;
                    }
                } catch (Exception ex) {
                    ChFxToolkit.debugPrintln("Unable to create AbstractActionXecutioner " + ex);
                }

                // The caption and the action are added together so both vectors keep the same
                // indexes.
                if (!addNoAction) {
                    vctr.addElement(caption);
                    vctrActions.addElement(action);
                }
            }

            // The placeholder goes only into the caption vector, with no action behind it, so the
            // OK button is disabled.
            if (vctr.size() == 0) {
                vctr.addElement(ChFxToolkit.iString("GUI_ACTIONS_NOACTIONS"));
                invButton.setEnabled(false);
            }

            list.setListData(vctr);
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        // "normal" initialization  (not only with Scheduler)
        else {
            // Without scheduler mode, every action of the VMO is listed in array order.
            for (int j = 0; j < actArr.length; j++) {

                AbstractVMOAction action =
                    actArr[j];

                String caption =
                    action.getDescriptor().getDisplayName();

                if (action.getDescriptor().getArguments().length > 0) {
                    caption += "...";
                }

                vctr.addElement(caption);
                vctrActions.addElement(action);
            }

            if (vctr.size() == 0) {
                vctr.addElement(ChFxToolkit.iString("GUI_ACTIONS_NOACTIONS"));
                invButton.setEnabled(false);
            }

            list.setListData(vctr);
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }

    /**
     * <CODE>JList</CODE> initialization method
     * For multiple <CODE>VMO</CODE> actions.
     * Run through the array of {@link VMO}s, collecting the actions
     * that are common to all of them.
     *
     * @param list
     * @param v
     */
    private void initList(JList list, VMO[] v) {

        // Fewer than two VMOs falls back to the single-VMO listing.
        if (v.length < 2) {
            initList(list, v[0]);

            return;
        }

        Vector         vctr = new Vector();
        vctrActions = new Vector();

        // set1 holds the running intersection, starting from the first VMO's actions. Each
        // TempAction pairs a display name with its action.
        OrderedSet set1 = new OrderedSet();
        OrderedSet set2 = new OrderedSet();

        v[0].addActionSecurity();

        AbstractVMOAction[] actArr = v[0].getActionsArray();
        int                 i;

        for (i = 0; i < actArr.length; i++) {
            set1.add(
                new TempAction(
                    actArr[i].getDescriptor().getDisplayName(),
                      actArr[i]));
        }

        for (int j = 1; j < v.length; j++) {
            // A fresh set is built for each further VMO and intersected into set1. The result
            // keeps only entries that match in every VMO's set, so once an action is missing it
            // cannot return, and an empty set1 stays empty.
            set2 = new OrderedSet();
            v[j].addActionSecurity();

            actArr = v[j].getActionsArray();

            for (i = 0; i < actArr.length; i++) {
                set2.add(
                    new TempAction(
                        actArr[i].getDescriptor().getDisplayName(),
                          actArr[i]));
            }

            // For example, if the first VMO gives three entries and the second matches only two of
            // them, only those two can survive the remaining VMOs.
            set1 = set1.intersection(set2);
        }

        // Captions and actions are taken from the surviving entries in the set's order, with the
        // same ellipsis rule as for a single VMO.
        Enumeration elements = set1.elements();

        while (elements.hasMoreElements()) {

            TempAction ta =
                (TempAction) elements.nextElement();

            String caption = ta.name;

            if (ta.action.getDescriptor().getArguments().length > 0) {
                caption += "...";
            }

            // This setting is looked up as a Boolean for each entry. When it is true, actions that
            // have a custom executioner class are left out of the common list.
            Boolean hideCustom =
                (Boolean) ChFxToolkit.iObject(
                    "GUI_ACTIONS_COMMON_HIDE_CUSTOM");

            if (hideCustom.booleanValue()) {
                if (ta.action.getDescriptor().getAbstractXecutioner() == null) {
                    vctr.addElement(caption);
                    vctrActions.addElement(ta.action);
                }
            } else {
                vctr.addElement(caption);
                vctrActions.addElement(ta.action);
            }
        }

        // As in the single-VMO listing, the placeholder has no matching action, so OK is disabled.
        if (vctr.size() == 0) {
            vctr.addElement(ChFxToolkit.iString("GUI_ACTIONS_NOACTIONS"));
            invButton.setEnabled(false);
        }

        list.setListData(vctr);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Called when the window is closing.  Removes the list selection listener.
     * @param e The {@link WindowEvent}
     */
    void this_windowClosing(WindowEvent e) {

        // Any exception here is ignored, so closing always goes ahead. Setting vmos to null drops
        // the references to the VMOs once the window is gone.
        try {

            actionsList.removeListSelectionListener(this);
            this.removeAll();
            vmos = null;
        } catch (Exception xe) {
        }
    }

    /**
     * "Cancel" button pressed handler.  Disposes the GUI.
     * @param e A {@link ActionEvent}
     */
    void cancelButton_mouseClicked(ActionEvent e) {
        // dispose does not raise windowClosing, so the fonts are unregistered here explicitly.
        removeFonts();
        dispose();
    }

    /**
     * Method invoked when the OK button got pressed.
     * Runs the action selected in the <CODE>JList</CODE>: actions without a custom executioner
     * are run through a {@link VMOXecutionerDriver} (with an options window if they take arguments),
     * otherwise the custom executioner is created and played.
     *
     * @param e A {@link ActionEvent}.
     */
    void invButton_mouseClicked(ActionEvent e) {

        // With nothing selected the click does nothing and the frame stays open.
        if (actionsList.getSelectedIndex() < 0) {
            return;
        }

        // Because the two vectors are parallel, the list index picks the action directly.
        AbstractVMOAction temp =
            (AbstractVMOAction) vctrActions.elementAt(actionsList.getSelectedIndex());
        // The descriptor's name, not its display name, identifies the action to the driver.
        String            str = temp.getDescriptor().getName();

        // Without a custom executioner class, a VMOXecutionerDriver is used, built for one VMO or
        // for the whole array.
        if (temp.getDescriptor().getAbstractXecutioner() == null) {

            // Actions with arguments open an options window. The window is packed, then widened by
            // 150 and heightened by 50 pixels.
            if (temp.getDescriptor().getArguments().length > 0){
                VMOXecutionerDriver drive;
                if (vmos.length == 1)
                    drive = new VMOXecutionerDriver(vmos[0], str);
                else
                    drive = new VMOXecutionerDriver(vmos, str);
                VMOXecutionerFrame frame  = new VMOXecutionerFrame(drive);
                frame.pack();
                frame.setSize(frame.getWidth()+150,frame.getHeight()+50);
                frame.setVisible(true);
            }
            else {
                VMOXecutionerDriver drive;
                if (vmos.length == 1)
                    drive = new VMOXecutionerDriver(vmos[0], str);
                else
                    drive = new VMOXecutionerDriver(vmos, str);
                // Actions without arguments get an empty argument array at once, so no options
                // window is opened.
                drive.set(new Object[0]);
            }

        } // non custom action
        else {

            // The custom executioner class is instantiated by reflection. A
            // MultiAbstractActionXecutioner subclass needs a VMO[] and ActionDescriptor
            // constructor and always receives the whole array, even for one VMO.
            if (vmos.length == 1) {
                if (MultiAbstractActionXecutioner.class.isAssignableFrom(temp.getDescriptor().getAbstractXecutioner())) {
                    try {
                        Constructor constr =
                            temp.getDescriptor().getAbstractXecutioner().getConstructor(
                                new Class[] { VMO[].class, ActionDescriptor.class });
                        MultiAbstractActionXecutioner aax =
                            (MultiAbstractActionXecutioner) constr.newInstance(new Object[] { vmos, temp.getDescriptor()});
                        aax.play();
                    } catch (Exception ex) {
                        ChFxToolkit.debugPrintln("Unable to create MultiAbstractActionXecutioner " + ex);
                    }
                }
                else {
                    // Any other executioner class needs a VMO and ActionDescriptor constructor. If
                    // it cannot be built or played, the error is both logged and shown to the
                    // user.
                    try {
                        Constructor constr =
                            temp.getDescriptor().getAbstractXecutioner().getConstructor(
                                new Class[] { VMO.class, ActionDescriptor.class });
                        AbstractActionXecutioner aax =
                            (AbstractActionXecutioner) constr.newInstance(new Object[] { vmos[0], temp.getDescriptor()});
                        aax.play();
                    } catch (Exception ex) {
                        ChFxToolkit.debugPrintln("Unable to create AbstractActionXecutioner " + ex);
                        ChFxToolkit.showMessage("Results from action: " + temp.getDescriptor().getDisplayName(),
                            "Message : " + ex, JOptionPane.ERROR_MESSAGE);
                    }
                }
            } else {
                // For several VMOs, a multi executioner is created once for all of them. If that
                // fails, it is only logged, with no message dialog.
                if (MultiAbstractActionXecutioner.class.isAssignableFrom(temp.getDescriptor().getAbstractXecutioner())) {
                    try {
                        Constructor constr =
                            temp.getDescriptor().getAbstractXecutioner().getConstructor(
                                new Class[] { VMO[].class, ActionDescriptor.class });
                        MultiAbstractActionXecutioner aax =
                            (MultiAbstractActionXecutioner) constr.newInstance(new Object[] { vmos, temp.getDescriptor()});
                        aax.play();
                    } catch (Exception ex) {
                        ChFxToolkit.debugPrintln("Unable to create MultiAbstractActionXecutioner " + ex);
                    }
                }
                else {
                    // A separate executioner is created and played for each VMO. A failure on one
                    // VMO is logged and shown, and the loop continues with the next.
                    for (int i = 0; i < vmos.length; i++) {
                        try {
                            Constructor constr =
                                temp.getDescriptor().getAbstractXecutioner().getConstructor(
                                    new Class[] { VMO.class, ActionDescriptor.class });
                            AbstractActionXecutioner aax =
                                (AbstractActionXecutioner) constr.newInstance(new Object[] { vmos[i], temp.getDescriptor()});
                            aax.play();
                        } catch (Exception ex) {
                            ChFxToolkit.debugPrintln("Unable to create AbstractActionXecutioner " + ex);
                            ChFxToolkit.showMessage("Results from action: " + temp.getDescriptor().getDisplayName(),
                                "Message : " + ex, JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            }
        }

        // The frame is disposed even when creating an executioner failed, since those failures are
        // only logged or shown.
        removeFonts();
        dispose();
    } // invButton_mouseClicked
}
