/*
 * Builds a dialog for defining a security target: a starting OID, a depth, a managed-object type,
 * a caption, and a set of access entries moved from an available list on the left to a chosen list
 * on the right. The active type table, motypes, fills the type combo. Each type selection builds a
 * throwaway VMO by reflection, and its properties and actions fill the available list. getValues
 * later maps the chosen display strings back to access names through that same VMO's props and
 * actions arrays. Outside integrator mode the table comes from configuration at construction. In
 * integrator mode the root of the typed OID picks the table. Callers hear OK and Cancel through
 * addActionListener.
 */
package com.lorlelio.nms.admin.security.gui;

import borland.jbcl.layout.BoxLayout2;
import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.layout.VerticalFlowLayout;

import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.admin.logViewer.model.VMO_LogMgr;
import com.lorlelio.nms.admin.profile.model.VMO_Profile;
import com.lorlelio.nms.admin.profile.model.VMO_ProfileMgr;
import com.lorlelio.nms.admin.profile.model.VMO_ServiceGroup;
import com.lorlelio.nms.admin.schedule.model.VMO_Scheduler;
import com.lorlelio.nms.admin.security.model.VMO_SECADF;
import com.lorlelio.nms.admin.security.model.VMO_SECGROUP;
import com.lorlelio.nms.admin.security.model.VMO_SECRULE;
import com.lorlelio.nms.admin.security.model.VMO_SECTARGET;
import com.lorlelio.nms.admin.sevmap.model.VMO_SeverityMapper;
import com.lorlelio.nms.admin.swdl.model.VDownloadJob;
import com.lorlelio.nms.admin.swdl.model.VDownloadManager;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.ChFxService;
import com.lorlelio.nms.chfx.gui.fmv.VMO_AlarmSupplierManager;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMO_Agent;
import com.lorlelio.nms.chfx.model.network.VMO_CACHE;
import com.lorlelio.nms.idl.AS.AlarmSupplierManager;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_CACHE;
import com.lorlelio.nms.idl.MO_Log;
import com.lorlelio.nms.idl.MO_LogMgr;
import com.lorlelio.nms.idl.MO_Profile;
import com.lorlelio.nms.idl.MO_ProfileMgr;
import com.lorlelio.nms.idl.MO_SECADF;
import com.lorlelio.nms.idl.MO_SECGROUP;
import com.lorlelio.nms.idl.MO_SECRULE;
import com.lorlelio.nms.idl.MO_SECTARGET;
import com.lorlelio.nms.idl.MO_Scheduler;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.idl.MO_SeverityMapper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJob;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class AddTargetDialog extends JDialog {

    /**
     * Five parallel rows, all indexed by the same position, 17 entries each: row 0 holds combo
     * display names, row 1 the VMO class to instantiate, row 2 the Short type code returned by
     * getValues, row 3 the class passed to the VMO constructor, row 4 interface names. Position 0
     * ("All", VMO, code -1) is the generic entry. Integrator mode installs this table when the OID
     * root is 0 or 999.
     */
    protected Object[][] ServiceSecurityObjects =
                new Object[][] { new String[] { "All", "Agent", "Security Server", "Security Group",
                                  "Security Rule", "Security Target", "CACHE", "Fault View",
                                  "Log Manager", "Log", "Profile", "Profile Manager",
                                  "Service Group", "Software Download Manager",
                                  "Software Download Job", "Scheduler", "Severity Mapper" },
                                 new Class[] { VMO.class, VMO_Agent.class, VMO_SECADF.class, VMO_SECGROUP.class,
                                  VMO_SECRULE.class, VMO_SECTARGET.class, VMO_CACHE.class,
                                  VMO_AlarmSupplierManager.class, VMO_LogMgr.class, VMO_Log.class,
                                  VMO_Profile.class, VMO_ProfileMgr.class, VMO_ServiceGroup.class,
                                  VDownloadManager.class, VDownloadJob.class, VMO_Scheduler.class,
                                  VMO_SeverityMapper.class },
                                 new Short[] { new Short((short) -1), new Short((short) 1), new Short((short) 100),
                                  new Short((short) 101), new Short((short) 102), new Short((short) 103),
                                  new Short((short) 105), new Short((short) 230), new Short((short) 700),
                                  new Short((short) 701), new Short((short) 120), new Short((short) 121),
                                  new Short((short) 123), new Short((short) 850), new Short((short) 851),
                                  new Short((short) 600), new Short((short) 1102) },
                                 new Class[] { MObject.class, MO_Agent.class, MO_SECADF.class, MO_SECGROUP.class,
                                  MO_SECRULE.class, MO_SECTARGET.class, MO_CACHE.class,
                                  AlarmSupplierManager.class, MO_LogMgr.class, MO_Log.class, MO_Profile.class,
                                  MO_ProfileMgr.class, MO_ServiceGroup.class, DownloadManager.class,
                                  DownloadJob.class, MO_Scheduler.class, MO_SeverityMapper.class },
                                 new String[] { "MObject", "MO_Agent", "MO_SECADF", "MO_SECGROUP", "MO_SECRULE",
                                  "MO_SECTARGET", "MO_CACHE", "AlarmSupplierManager", "MO_LogMgr", "MO_Log",
                                  "MO_Profile", "MO_ProfileMgr", "MO_ServiceGroup", "DownloadManager",
                                  "DownloadJob", "MO_Scheduler", "MO_SevMapper" } };

    /**
     * The OK and Cancel buttons carry no listener of their own here; callers attach one through
     * addActionListener.
     */
    JButton                    OKButton                  = new JButton("OK");
    JButton                    CancelButton              = new JButton("Cancel");
    JButton                    SendRightButt             = new JButton("-->");
    JButton                    SendLeftButt              = new JButton("<--");
    JLabel                     RightListLabel            = new JLabel(ChFxToolkit
                                                                 .iString("GUI_ACTIONS_gui_addtarget_PARAM3_DNAME_VMO_SECRULE"));
    JLabel                     MOidLabel                 = new JLabel(ChFxToolkit
                                                                 .iString("GUI_ACTIONS_gui_addtarget_PARAM1_DNAME_VMO_SECRULE"));
    JLabel                     LeftListLabel             = new JLabel(ChFxToolkit
                                                                 .iString("GUI_ACTIONS_gui_addtarget_PARAM4_DNAME_VMO_SECRULE"));
    JLabel                     DepthLabel                = new JLabel(ChFxToolkit
                                                                 .iString("GUI_ACTIONS_gui_addtarget_PARAM2_DNAME_VMO_SECRULE"));
    JLabel                     MOTypeLabel               = new JLabel(ChFxToolkit
                                                                 .iString("GUI_ACTIONS_gui_addtarget_PARAM0_DNAME_VMO_SECRULE"));
    JLabel                     MOCaptionLabel            = new JLabel("Caption");
    JPanel                     MainPanel                 = new JPanel();
    JPanel                     EditorsPanel              = new JPanel();
    JPanel                     ButtonsPanel              = new JPanel();
    JPanel                     RightPanel                = new JPanel();
    JPanel                     LeftPanel                 = new JPanel();
    JPanel                     GeneralEditorsPanel       = new JPanel();
    JPanel                     SendButtPanel             = new JPanel();
    JList                      RightList                 = new JList();
    JList                      LeftList                  = new JList();
    /**
     * Model of the left list: the access entries still available for the selected type, rebuilt on
     * every type selection.
     */
    DefaultListModel           valListModel              = new DefaultListModel();
    /**
     * Model of the right list: the access entries chosen so far, which getValues turns into access
     * names.
     */
    DefaultListModel           selectedValModel          = new DefaultListModel();
    JScrollPane                LeftScroll                = new JScrollPane();
    JScrollPane                RightScroll               = new JScrollPane();
    JTextField                 depthTextFiled            = new JTextField();
    /**
     * Public so callers can read the caption directly; getValues does not include it.
     */
    public JTextField          CaptionField              = new JTextField("Target");
    /**
     * Uses OIDDocument as its model, so every edit of the starting OID passes through the root
     * check that can swap the type table.
     */
    OIDField                   MOidText                  = new OIDField();
    JComboBox                  DepthCombo                = new JComboBox();
    JComboBox                  MOTypeCombo               = new JComboBox();
    BorderLayout               borderLayout1             = new BorderLayout();
    BorderLayout               borderLayout2             = new BorderLayout();
    BorderLayout               borderLayout3             = new BorderLayout();
    GridBagLayout              gridBagLayout3            = new GridBagLayout();
    VerticalFlowLayout         verticalFlowLayout1       = new VerticalFlowLayout();
    /**
     * The active type table, laid out like ServiceSecurityObjects. It is set only by a non-null
     * setMOTypes call. Clearing the combo leaves the previous table here, so getValues can still
     * read it.
     */
    Object[][]                 motypes;
    INetworkModel              nm;
    /**
     * VMO built for the currently selected type. Only its props and actions are kept for later
     * use; it is null after a failed construction.
     */
    VMO                        tmpVMO;
    /**
     * Actions and properties of the last successfully built VMO. getValues matches the right
     * list's strings against these, so they must come from the type that built the current lists.
     */
    AbstractVMOAction[]        actions;
    AbstractVMOProperty[]      props;
    BoxLayout2                 boxLayout21               = new BoxLayout2();
    /**
     * Every component registered with the font manager, kept so removeFontComponents can
     * unregister exactly that set when the dialog closes.
     */
    Vector                     comps                     = new Vector();

    public AddTargetDialog(Frame frame,
                           String title,
                           boolean modal,
                           INetworkModel nm) {
        // The title and modal arguments go to JDialog here, but jbInit then clears the title and
        // forces the dialog non-modal.
        super(frame, title, modal);
        this.nm = nm;
        try {
            // A layout failure is only printed; construction continues with whatever jbInit
            // managed to build.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.getContentPane().add(MainPanel);
        if (!ChFxToolkit.isIntegrator()) {

            // Outside integrator mode the type table is fixed by configuration. In integrator mode
            // the combo stays empty until OIDDocument sees an OID root.
            setMOTypes((Object[][]) ChFxToolkit.iObject("GUI_SEC_OBJECTS"));
        }
        // pack runs after the type table is loaded, so the combo is sized for its real items.
        pack();
    }

    /* ===============================================================================================================
     *
     * Initialize the Gui Components
     */

    private void jbInit() throws Exception {
        // Blanks whatever title the constructor passed to JDialog.
        this.setTitle("");

        ChFxToolkit.addFontComponent(SendRightButt);
        // Each font-registered component is also recorded in comps; skipping the record would
        // leave it registered after removeFontComponents.
        comps.addElement(SendRightButt);
        SendRightButt.addActionListener(new ActionListener() {

                                            public void actionPerformed(ActionEvent e) {
                                                SendRightButt_actionPerformed(e);
                                            }
                                        });
        ChFxToolkit.addFontComponent(SendLeftButt);
        comps.addElement(SendLeftButt);
        SendLeftButt.addActionListener(new ActionListener() {

                                           public void actionPerformed(ActionEvent e) {
                                               SendLeftButt_actionPerformed(e);
                                           }
                                       });
        // Overrides the modal flag passed to the constructor, so the dialog never blocks its
        // caller.
        setModal(false);
        MainPanel.setSize(new Dimension(700, 700));
        ChFxToolkit.addFontComponent(depthTextFiled);
        comps.addElement(depthTextFiled);
        // NumberDocument rejects non-numeric input to the custom depth field.
        depthTextFiled.setDocument(new NumberDocument());
        borderLayout1.setVgap(10);
        borderLayout2.setVgap(5);
        borderLayout2.setHgap(5);
        borderLayout3.setVgap(5);
        boxLayout21.setAxis(BoxLayout.Y_AXIS);
        depthTextFiled.setColumns(5);
        depthTextFiled.setMaximumSize(new Dimension(55, 19));
        // Starts disabled, because "full depth" becomes the selected depth once the items are
        // added at the end of jbInit.
        depthTextFiled.setEnabled(false);
        ChFxToolkit.addFontComponent(CaptionField);
        comps.addElement(CaptionField);
        CaptionField.setEnabled(true);
        borderLayout3.setHgap(5);
        borderLayout1.setHgap(10);
        GeneralEditorsPanel.setLayout(verticalFlowLayout1);
        EditorsPanel.setLayout(gridBagLayout3);
        SendButtPanel.setLayout(boxLayout21);
        LeftPanel.setLayout(borderLayout3);
        RightPanel.setLayout(borderLayout2);
        this.addWindowListener(new AddTargetDialog_this_windowAdapter(this));
        MainPanel.setLayout(borderLayout1);
        MainPanel.add(EditorsPanel, BorderLayout.CENTER);
        // GridBagConstraints2 takes gridx, gridy, width, height, weights, anchor, fill, insets and
        // internal padding, in the order of the full GridBagConstraints constructor.
        EditorsPanel.add(GeneralEditorsPanel, new GridBagConstraints2(
                                                                      0,
                                                                      0,
                                                                      1,
                                                                      1,
                                                                      0.0,
                                                                      0.0,
                                                                      GridBagConstraints.CENTER,
                                                                      GridBagConstraints.BOTH,
                                                                      new Insets(0, 0, 0, 0),
                                                                      18,
                                                                      156));
        ChFxToolkit.addFontComponent(MOidLabel);
        comps.addElement(MOidLabel);
        ChFxToolkit.addFontComponent(DepthLabel);
        comps.addElement(DepthLabel);
        ChFxToolkit.addFontComponent(MOCaptionLabel);
        comps.addElement(MOCaptionLabel);
        ChFxToolkit.addFontComponent(MOidText);
        comps.addElement(MOidText);
        ChFxToolkit.addFontComponent(MOTypeLabel);
        comps.addElement(MOTypeLabel);
        ChFxToolkit.addFontComponent(MOTypeCombo);
        comps.addElement(MOTypeCombo);
        GeneralEditorsPanel.add(MOidLabel, null);
        GeneralEditorsPanel.add(MOidText, null);
        GeneralEditorsPanel.add(DepthLabel, null);
        ChFxToolkit.addFontComponent(DepthCombo);
        comps.addElement(DepthCombo);
        GeneralEditorsPanel.add(DepthCombo, null);
        GeneralEditorsPanel.add(depthTextFiled, null);
        GeneralEditorsPanel.add(MOTypeLabel, null);
        GeneralEditorsPanel.add(MOTypeCombo, null);
        GeneralEditorsPanel.add(MOCaptionLabel, null);
        GeneralEditorsPanel.add(CaptionField, null);
        EditorsPanel.add(LeftPanel, new GridBagConstraints2(
                                                            1,
                                                            0,
                                                            1,
                                                            1,
                                                            1.0,
                                                            1.0,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.BOTH,
                                                            new Insets(9, 0, 0, 0),
                                                            -124,
                                                            151));
        LeftPanel.add(LeftScroll, BorderLayout.CENTER);
        ChFxToolkit.addFontComponent(LeftList);
        comps.addElement(LeftList);
        LeftScroll.getViewport().add(LeftList, null);
        ChFxToolkit.addFontComponent(LeftListLabel);
        comps.addElement(LeftListLabel);
        LeftPanel.add(LeftListLabel, BorderLayout.NORTH);
        // Grid position -1, -1 equals GridBagConstraints.RELATIVE, which places the arrow buttons
        // after the previously added cell, between the two list panels.
        EditorsPanel.add(SendButtPanel, new GridBagConstraints2(
                                                                -1,
                                                                -1,
                                                                1,
                                                                1,
                                                                0.0,
                                                                0.0,
                                                                GridBagConstraints.CENTER,
                                                                GridBagConstraints.NONE,
                                                                new Insets(21, 0, 0, 0),
                                                                0,
                                                                0));
        SendButtPanel.add(SendLeftButt, null);
        SendButtPanel.add(SendRightButt, null);
        EditorsPanel.add(RightPanel, new GridBagConstraints2(
                                                             3,
                                                             0,
                                                             1,
                                                             1,
                                                             1.0,
                                                             1.0,
                                                             GridBagConstraints.CENTER,
                                                             GridBagConstraints.BOTH,
                                                             new Insets(8, 1, 0, 3),
                                                             -124,
                                                             161));
        RightPanel.add(RightScroll, BorderLayout.CENTER);
        ChFxToolkit.addFontComponent(RightList);
        comps.addElement(RightList);
        RightScroll.getViewport().add(RightList, null);
        ChFxToolkit.addFontComponent(RightListLabel);
        comps.addElement(RightListLabel);
        RightPanel.add(RightListLabel, BorderLayout.NORTH);
        MainPanel.add(ButtonsPanel, BorderLayout.SOUTH);
        ChFxToolkit.addFontComponent(OKButton);
        comps.addElement(OKButton);
        ChFxToolkit.addFontComponent(CancelButton);
        comps.addElement(CancelButton);
        ButtonsPanel.add(OKButton, null);
        ButtonsPanel.add(CancelButton, null);
        // Single selection keeps each arrow press to one entry, matching the getSelectedValue
        // calls in the send handlers.
        RightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        LeftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        LeftList.setModel(valListModel);
        RightList.setModel(selectedValModel);
        // Both item listeners are attached before any combo item exists. The automatic selection
        // of the first item added later therefore already reaches the handlers.
        MOTypeCombo.addItemListener(new ItemListener() {

                                        public void itemStateChanged(ItemEvent evt) {
                                            this_motypesComboStateChanged(evt);
                                        }
                                    });
        DepthCombo.addItemListener(new ItemListener() {

                                       public void itemStateChanged(ItemEvent evt) {
                                           this_DepthComboStateChanged(evt);
                                       }
                                   });
        // A prototype value makes JList size every cell from this one string instead of measuring
        // each entry.
        RightList.setPrototypeCellValue("Get Connected RStations OLE");
        LeftList.setPrototypeCellValue("Get Connected RStations OLE");
        // Adding the first item to the empty combo selects it and fires SELECTED for "full depth".
        // That runs the depth handler, which greys out the text field.
        DepthCombo.addItem("full depth");
        DepthCombo.addItem("custom");
    }

    /**
     * One listener gets both OK and Cancel presses, so it has to tell them apart from the event
     * source or its action command (the button text by default).
     */
    public void addActionListener(ActionListener aclis) {
        CancelButton.addActionListener(aclis);
        OKButton.addActionListener(aclis);
    }

    class OIDField extends JTextField {

        public OIDField() {
        }

        /**
         * JTextField calls this while being constructed, which installs the OID-aware document as
         * the field's model.
         */
        protected Document createDefaultModel() {
            return new OIDDocument();
        }

        class OIDDocument extends PlainDocument {

            /**
             * Inserts a string into the document at the offset specified. In integrator mode the root of the
             * entered OID selects the set of managed object types offered.
             *
             * @param offs
             *            the starting offset >= 0.
             * @param str
             *            the string to insert
             * @param a
             *            the attributes for the inserted content.
             * @exception BadLocationException
             *                the given insert position is not a valid position within the document
             */
            public void insertString(int offs,
                                     String str,
                                     AttributeSet a) throws BadLocationException {
                // The root is the text before the first dot, taken from the text before the
                // insertion point plus the new text. Typing "2" after "1" compares root "12" with
                // old root "1" and reloads. Typing "." after "12" compares "12" with "12" and
                // leaves the table alone.
                String currentOid = getText(0, offs) + str;
                int rootOid = currentOid.indexOf(".");
                if (rootOid > 0) currentOid = currentOid.substring(0, rootOid);
                String oldOid = getText(0, getLength());
                int oldRoot = oldOid.indexOf(".");
                if (oldRoot > 0) oldOid = oldOid.substring(0, oldRoot);
                int startingOid = -1;
                // Only integrator mode switches the type table by OID, and only when the root
                // differs from the one already in the field; otherwise the current table stays.
                if ((offs >= 0) && (str != null) && ChFxToolkit.isIntegrator()
                        && !currentOid.equals(oldOid)) {
                    try {
                        startingOid = Integer.parseInt(currentOid);
                        // Roots 0 and 999 select the generic table. Any other root is looked up as
                        // a service, and the table for that service's prefix is loaded.
                        if ((startingOid != 999) && (startingOid != 0)) {
                            // elementAt(0) throws when the lookup returns no services. A root that
                            // is not a number makes parseInt throw. Both cases end in the catch
                            // below.
                            ChFxService s = (ChFxService) ChFxToolkit.getService(
                                                                                 null,
                                                                                 null,
                                                                                 ""
                                                                                         + startingOid)
                                    .elementAt(0);

                            if (s != null) {
                                String aluObject = ChFxToolkit.getServiceAlu(s.getServiceGroup());
                                setMOTypes((Object[][]) ChFxToolkit.iObject(
                                                                            "GUI_SEC_OBJECTS",
                                                                            ChFxToolkit
                                                                                    .getPrefixFromAlu(aluObject)));
                            }
                        } else {
                            startingOid = 0;
                            setMOTypes(ServiceSecurityObjects);
                        }
                    } catch (Exception e) {
                        // startingOid is still -1 here when the root was not a number.
                        ChFxToolkit.debugPrintln("AddTargetDialog: Oid [" + startingOid
                                + "] not found");

                        // A root that matches no service leaves the dialog with no types and no
                        // access entries. The typed text is still inserted below.
                        valListModel.removeAllElements();
                        selectedValModel.removeAllElements();
                        MOTypeCombo.removeAllItems();
                    }
                }

                // The text is inserted whether or not the table lookup succeeded.
                super.insertString(offs, str, a);
            }

            /** Removes the specified text and, in integrator mode, clears the types once the field is empty. */
            public void remove(int offs,
                               int len) throws BadLocationException {
                // Removal never reloads a table, even when it changes the root. Only an emptied
                // field clears the combo, and motypes keeps its last table.
                super.remove(offs, len);
                if ((getLength() == 0) && ChFxToolkit.isIntegrator()) {
                    setMOTypes(null);
                }
            }
        }

    }

    /**
     * Clearing the combo fires DESELECTED, which empties both lists. Adding the first item then
     * selects it and fires SELECTED, which refills the available list for that type. A null
     * argument only clears. The loop runs over row 1's length but reads row 0, so row 0 must be at
     * least as long.
     */
    public void setMOTypes(Object[][] mos) {

        MOTypeCombo.removeAllItems();
        MOTypeCombo.setSelectedItem(null);
        if (mos != null) {
            motypes = mos;
            for (int t = 0; t < motypes[1].length; t++) {
                MOTypeCombo.addItem((String) motypes[0][t]);

            }
        }
    }

    /**
     * Runs for both DESELECTED and SELECTED events. JComboBox fires DESELECTED first, so moving
     * from "full depth" to "custom" disables, then enables, and the last event decides the field's
     * final state.
     */
    void this_DepthComboStateChanged(ItemEvent evt) {
        String choice = (String) (evt.getItem());
        if (choice.equals("custom")) {
            depthTextFiled.setEnabled(true);
            depthTextFiled.setBackground(Color.white);
            depthTextFiled.setOpaque(true);

        } else {
            depthTextFiled.setEnabled(false);
            depthTextFiled.setBackground(Color.gray);
            depthTextFiled.setOpaque(true);
        }
    }

    /**
     * The available list is appended to, not reset, on SELECTED. It relies on the DESELECTED event
     * that JComboBox sends first for the old item.
     */
    void this_motypesComboStateChanged(ItemEvent evt) {

        switch (evt.getStateChange()) {
        case ItemEvent.SELECTED:
            String typeName = (String) (evt.getItem());
            int num = 0;
            // Finds the selected name's position in row 0. If no name matches, position 0, the
            // generic entry, is used.
            for (int k = 0; k < motypes[0].length; k++) {
                if (motypes[0][k].equals(typeName)) {
                    num = k;
                    break;
                }
            }

            ChFxToolkit.debugPrintln("Network Element Selected is has the TYPE = "
                    + motypes[2][num]);
            try {
                // The VMO is built through its class's first public constructor. The arguments are
                // an id, the type code, a name, a flag, the interface class from row 3 and the
                // network model.
                Constructor[] constructors = ((Class) motypes[1][num]).getConstructors();
                tmpVMO = (VMO) (constructors[0].newInstance(new Object[] { "1",
                                                                          motypes[2][num],
                                                                          "adiaforo",
                                                                          Boolean.FALSE,
                                                                          motypes[3][num], nm }));
            } catch (Exception ex) {
                System.out.println(ex);
                // On failure the available list stays empty and props/actions keep the previous
                // type's arrays.
                tmpVMO = null;
            }

            if (tmpVMO != null) {
                actions = tmpVMO.getActionsArray();
                props = tmpVMO.getPropertyArray();
                // "All" and "Minimum (View Only)" are fixed pseudo-entries that getValues expands
                // specially.
                valListModel.addElement("All");
                valListModel.addElement("Minimum (View Only)");
                for (int l = 0; l < props.length; l++) {
                    // Local properties are left out. A read-only property gives one "(get) X"
                    // entry. A writable one gives "(get) X" and "(set) X". For example, a writable
                    // "Level" adds "(get) Level" and "(set) Level".
                    if (!props[l].getDescriptor().isLocal()) {
                        String s = props[l].getDescriptor().getDisplayName();

                        if (props[l].getDescriptor().isReadonly()) {
                            valListModel.addElement("(get) " + s);
                        } else {
                            valListModel.addElement("(get) " + s);
                            valListModel.addElement("(set) " + s);
                        }
                    }
                }
                for (int j = 0; j < actions.length; j++)
                    valListModel.addElement(actions[j].getDescriptor().getDisplayName());
            }
            break;
        case ItemEvent.DESELECTED:
            // Deselecting a type discards both lists, including entries the user had already
            // chosen.
            valListModel.removeAllElements();
            selectedValModel.removeAllElements();
            break;
        }

    }

    /**
     * Collects the target definition as {Short type code, short[] OID sequence, Integer depth,
     * String[] access names}. Returns null after showing an error when the OID field is empty, no
     * type table is set, or idToSeq rejects its text.
     */
    public Object[] getValues() {
        // An OID typed but with no table ever set, as in integrator mode before any root matched,
        // is rejected here.
        if ((MOidText.getText().length() == 0) || (motypes == null)) {
            ChFxToolkit.showErrorMessage("The Starting OID is not valid!");
            return null;
        }
        Short mot = null;

        String typeName = (String) (MOTypeCombo.getSelectedItem());
        // With nothing selected, typeName is null, nothing matches, and position 0 supplies the
        // type code.
        int num = 0;
        for (int k = 0; k < motypes[0].length; k++) {
            if (motypes[0][k].equals(typeName)) {
                num = k;
                break;
            }
        }

        mot = (Short) motypes[2][num];
        short[] sh = null;
        int d;
        try {
            NetworkModel nm = (NetworkModel) this.nm;
            // Any exception while converting the OID text to its short sequence rejects the whole
            // target.
            sh = NetworkModel.idToSeq(this.MOidText.getText());
            d = 0;
        } catch (Exception e) {
            ChFxToolkit.showErrorMessage("The Starting OID is not valid!");
            return null;
        }
        try {
            // "full depth" means 65535. "custom" reads the text field, and an empty field makes
            // parseInt throw, giving depth 0.
            d = ((String) (this.DepthCombo.getSelectedItem())).equals("custom")
                                                                                ? Integer
                                                                                        .parseInt(this.depthTextFiled
                                                                                                .getText())
                                                                                : 65535;
        } catch (NumberFormatException ex) {
            d = 0;
            ChFxToolkit.debugPrintln("Exception to depth Value" + ex);
        }
        String[] strAct;
        // "Minimum (View Only)" is one list entry but expands into four names, hence three extra
        // slots. For example, the entries "Minimum (View Only)" and "(set) Level" need 2 + 3 = 5
        // slots.
        if (selectedValModel.contains("Minimum (View Only)")) {
            strAct = new String[selectedValModel.getSize() + 3];
        } else {
            strAct = new String[selectedValModel.getSize()];
        }
        int index = 0;
        int g = 0;
        int y = 0;
        for (g = 0; g < selectedValModel.getSize(); g++) {
            // The "All" and "Minimum" checks sit inside the property loop and break it after
            // writing their names.
            for (y = 0; y < props.length; y++) {
                String tempString = (String) selectedValModel.get(g);
                if (tempString.equals("Minimum (View Only)")) {
                    strAct[index] = "_get_name";
                    index++;
                    strAct[index] = "_get_oid";
                    index++;
                    strAct[index] = "_get_type";
                    index++;
                    strAct[index] = "_get_childrenCount";
                    index++;
                    break;
                }
                if (tempString.equals("All")) {
                    strAct[index] = "all";
                    index++;
                    break;
                } else if (tempString.length() > 6) {
                    if (props[y].getDescriptor().getDisplayName()
                            .equals(tempString.substring(6))) {
                        if (props[y].getDescriptor().isAction()) {
                            String pro8ema = tempString.substring(1, 4);
                            // A property whose descriptor is flagged as an action gets the verb
                            // glued straight to its name, such as "getLevel". Other properties get
                            // "_set_level" style names.
                            strAct[index] = pro8ema + props[y].getDescriptor().getName();
                            index++;
                        } else {
                            String pro8ema = tempString.substring(1, 4);
                            strAct[index] = "_" + pro8ema + "_"
                                    + props[y].getDescriptor().getName();
                            index++;
                        }
                        break;
                    }
                }
            }

            // Plain action entries are matched by display name and stored as their target method
            // name. This runs for every entry, after the property scan.
            for (int y1 = 0; y1 < actions.length; y1++) {
                if (actions[y1].getDescriptor().getDisplayName()
                        .equals(selectedValModel.getElementAt(g))) {
                    strAct[index] = actions[y1].getDescriptor().getTargetMethodName();
                    index++;
                }
            }
        }
        NetworkModel nm = (NetworkModel) this.nm;
        ChFxToolkit.debugPrintln("AddTargetDialog : mot = " + mot + "  sh = "
                + NetworkModel.idToStr(sh) + " d = " + d);
        for (int i = 0; i < strAct.length; i++) {
            ChFxToolkit.debugPrintln("AddTargetDialog : strAct = " + strAct[i]);
        }
        // Returns the type code, the OID sequence, the depth and the access names, in that order.
        return new Object[] { mot, sh, new Integer(d), strAct };
    }

    public void removeFontComponents() {
        ChFxToolkit.debugPrintln("AddTargetDialog : remove FontManager");
        for (int i = 0; i < comps.size(); i++) {
            // Unregisters every component jbInit recorded, so the font manager drops this dialog's
            // components once it is gone.
            ChFxToolkit.removeFontComponent(comps.elementAt(i));
        }
    }

    void OKButton_actionPerformed(ActionEvent e) {
        this.dispose();
        removeFontComponents();
    }

    void CancelButton_actionPerformed(ActionEvent e) {
        this.dispose();
        removeFontComponents();
    }

    void this_windowClosing(WindowEvent e) {
        this.dispose();
        removeFontComponents();
    }

    void SendLeftButt_actionPerformed(ActionEvent e) {
        if (RightList.getSelectedValue() == null) {
            return;
        }
        ((DefaultListModel) LeftList.getModel()).addElement(RightList.getSelectedValue());
        ((DefaultListModel) RightList.getModel()).removeElement(RightList.getSelectedValue());
        // Clearing the selection stops a second press from acting on the entry that was just
        // moved.
        RightList.clearSelection();
    }

    void SendRightButt_actionPerformed(ActionEvent e) {
        if (LeftList.getSelectedValue() == null) {
            return;
        }
        ((DefaultListModel) RightList.getModel()).addElement(LeftList.getSelectedValue());
        ((DefaultListModel) LeftList.getModel()).removeElement(LeftList.getSelectedValue());
        LeftList.clearSelection();
    }

    /**
     * Used only by the custom depth field.
     */
    class NumberDocument extends PlainDocument {

        public NumberDocument() {
        }

        /**
         * Inserts a string into the document at the offset specified. Only text that parses as a short
         * is accepted.
         *
         * @param offs
         *            the starting offset >= 0.
         * @param str
         *            the string to insert; does nothing with null/empty strings
         * @param a
         *            the attributes for the inserted content.
         * @exception BadLocationException
         *                the given insert position is not a valid position within the document
         */
        public void insertString(int offs,
                                 String str,
                                 AttributeSet a) throws BadLocationException {

            // does str match the criteria for this Document
            if (str == null) {
                return;
            }
            try {
                // Only the inserted fragment is parsed, not the resulting text. Typing digits one
                // at a time can therefore build a number beyond the short range, which getValues
                // still reads with parseInt. An empty or non-numeric fragment such as "5a" is
                // dropped whole.
                Short.parseShort(str);
            } catch (NumberFormatException nfe) {
                return;
            }

            // If we skipped the above return, then the data is
            // valid for the Document and we can insert it.
            super.insertString(offs, str, a);

        }
    }

}
