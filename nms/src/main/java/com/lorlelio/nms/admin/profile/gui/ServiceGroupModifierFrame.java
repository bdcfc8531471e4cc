package com.lorlelio.nms.admin.profile.gui;

import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.layout.VerticalFlowLayout;

import com.lorlelio.nms.admin.profile.model.ServiceGroupData;
import com.lorlelio.nms.admin.profile.model.ServiceGroupUtils;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.NetworkModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Frame used to create a new service group profile or to modify an existing one.
 */
public class ServiceGroupModifierFrame extends JFrame implements ActionListener,
        ItemListener {
    Vector                         fontElem       = new Vector(); //vector with all components that uses the defined font
    Vector                         check          = new Vector();
    Vector                         modB           = new Vector();
    JPanel                         buttonsPanel   = new JPanel();
    JPanel                         mainPanel      = new JPanel();
    JFrame                         modFrame       = null;
    JButton                        okButt         = new JButton(ChFxToolkit
                                                          .iString("GUI_COMMON_LABEL_OK"));
    JButton                        cancelButt     = new JButton(ChFxToolkit
                                                          .iString("GUI_COMMON_LABEL_CANCEL"));
    Border                         etched         = BorderFactory
                                                          .createEtchedBorder();
    Border                         raisedbevel    = BorderFactory
                                                          .createRaisedBevelBorder();
    JTabbedPane                    jTabbedPane1   = new JTabbedPane();
    VerticalFlowLayout             verticalFlowLayout1 = new VerticalFlowLayout();
    GridBagLayout                  gridBagLayout1 = new GridBagLayout();
    GridBagLayout                  gridBagLayout2 = new GridBagLayout();
    VerticalFlowLayout             verticalFlowLayout2 = new VerticalFlowLayout();
    JTextField                     portField;
    JTextField                     rootOidField;
    AluPanel                       aluPanel;
    LogPanel                       logPanel;
    AlarmPanel                     alarmPanel;
    TitledBorder                   titledBorder;
    JPanel                         jPanelCenter   = new JPanel();
    JLabel                         jLabelServGrpName = new JLabel();
    JLabel                         jLabelServGrpType = new JLabel();
    JTextField                     jTextFieldFriendlyName = new JTextField();
    JComboBox                      jComboServiceTypes   = new JComboBox();
    JPanel                         topPanel       = new JPanel();
    JButton                        jButtonOK      = new JButton();
    JButton                        jButtonCancel  = new JButton();
    String                         alOps[];
    String                         alarmOperationData[];
    /**
     * Used both as the parent slot to write back to and as the cascade offset for the window
     * position.
     */
    int                            k              = 0;    // index of this dialog instance, passed back
    // to the service group profile
    ServiceGroupUtils              parent;
    ServiceGroupData               serviceGroupDataElement;
    ServiceGroupData               servGroupDataArray[];
    String                         friendlyName;
    /**
     * Full depth is -1 when stored as a short. The dialog text uses 65535, the unsigned reading of
     * the same 16-bit pattern. Both are treated as full depth.
     */
    private static short           FULL_DEPTH_SHORT_CONST = -1;             // the depth value
                                                                            // indicating full depth
    private static String          FULL_DEPTH_STRING_CONST = "65535";
    private boolean                isCreateMode   = false;                  // Indicates if this will be a create profile panel or a normal modifier
    private String[]               servGroupNames;

    /** the main constructor of this class
     * @param title
     * @param servGroupDataElement
     * @param allowOps
     * @param k
     * @param parent
     */
    public ServiceGroupModifierFrame(boolean isCreateMode, String friendlyName, String title, ServiceGroupData servGroupDataElement,
            String[] servGroupNames, String[] allowOps, int k, ServiceGroupUtils parent) {
        super(title);
        this.k = k;
        this.parent = parent;
        alOps = allowOps;

        // In create mode the passed data element is ignored. A fresh one sized by the number of
        // allowed operations is built, so the alarm loops stay within range.
        if (!isCreateMode){
            this.serviceGroupDataElement = servGroupDataElement;
        } else {
            this.serviceGroupDataElement = new ServiceGroupData((short)allowOps.length);
        }

        this.isCreateMode = isCreateMode;
        this.servGroupNames = servGroupNames;
        this.friendlyName = friendlyName;

        // A failure during UI construction is only printed, and the frame is still returned,
        // possibly half built.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * this method is responsible for the visual dialog initilization
     * @throws Exception
     */
    void jbInit() throws Exception {
        // actionPerformed relies on this command to choose between storing at index k (modify) and
        // storing a new profile (create).
        if (isCreateMode) {
            okButt.setActionCommand("create_ok");
        } else {
            okButt.setActionCommand("mod_ok");
        }

        cancelButt.setActionCommand("mod_cancel");
        okButt.addActionListener(this);
        cancelButt.addActionListener(this);
        buttonsPanel.add(okButt, null);
        buttonsPanel.add(cancelButt, null);

        fontElem.addElement(okButt);
        fontElem.addElement(cancelButt);

        titledBorder = BorderFactory.createTitledBorder(etched,
                "Port Number"); // create a border

        // The alarm panel must be created before anything touches alarmOperationData, check or
        // modB. All four tabs must exist before addFontComps registers fontElem.
        Component genComp = createGeneralPanel();
        Component aluComp = createAluPanel(ChFxToolkit
                .iString("PROFILE_ALU_OBJECT_LABEL"), ChFxToolkit
                .iString("PROFILE_ALU_SERVER_LABEL"));
        Component alarmComp = createAlarmPanel(ChFxToolkit
                .iString("PROFILE_ALARM_OBJECT_LABEL"), ChFxToolkit
                .iString("PROFILE_ALARM_SERVER_LABEL"), alOps);
        Component logComp = createLogPanel(ChFxToolkit
                .iString("PROFILE_LOG_OBJECT_LABEL"), ChFxToolkit
                .iString("PROFILE_LOG_SERVER_LABEL"), ChFxToolkit
                .iString("PROFILE_LOG_DB_URL_LABEL"));

        // update the mainPanel layout
        mainPanel.setLayout(gridBagLayout2);
        jTabbedPane1.addTab(ChFxToolkit.iString("PROFILE_GENERAL_TAB_PANEL"), null, genComp,
                ChFxToolkit.iString("PROFILE_GENERAL_TAB_PANEL_TOOLTIP"));
        jTabbedPane1.addTab(ChFxToolkit.iString("PROFILE_ALU_TAB_PANEL"), null,
                aluComp, ChFxToolkit.iString("PROFILE_ALU_TAB_PANEL_TOOLTIP"));
        jTabbedPane1.addTab(ChFxToolkit.iString("PROFILE_ALARM_TAB_PANEL"), null, alarmComp,
                ChFxToolkit.iString("PROFILE_ALARM_TAB_PANEL_TOOLTIP"));
        jTabbedPane1.addTab(ChFxToolkit.iString("PROFILE_LOG_TAB_PANEL"), null, logComp,
                ChFxToolkit.iString("PROFILE_LOG_TAB_PANEL_TOOLTIP"));

        fontElem.addElement(jTabbedPane1);
        fontElem.addElement(titledBorder);

        mainPanel.add(jTabbedPane1, new GridBagConstraints2(0, 0, 1, 1, 1.0,
                1.0, GridBagConstraints2.CENTER, GridBagConstraints2.BOTH,
                new Insets(5, 5, 5, 5), -57, 66));
        mainPanel.add(buttonsPanel, new GridBagConstraints2(0, 1, 1, 1, 1.0,
                0.0, GridBagConstraints2.CENTER, GridBagConstraints2.BOTH,
                new Insets(0, 0, 0, 0), 243, 0));

        getContentPane().add(mainPanel, BorderLayout.CENTER);
        addFontComps();

        // center the frame on the screen, shifted by the instance index
        Dimension frameSize = getPreferredSize ();
        Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();

        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }

        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }

        setLocation ((screenSize.width - frameSize.width) / 2 + k * 40,
                (screenSize.height - frameSize.height) / 2 + k * 30);

    }

    /**
     * Creates the general properties panel
     * @return the panel
     */
    protected Component createGeneralPanel() {

        JPanel generalPanel = new JPanel();
        JPanel portPanel = new JPanel();
        JPanel rootOidPanel = new JPanel();
        JPanel serviceTypesPanel = new JPanel();
        JPanel serviceFriendlyNamePanel = new JPanel();

        portField = new JTextField();
        rootOidField = new JTextField();

        // The tiny preferred size is widened by the 310 px internal padding given in the grid bag
        // constraints below.
        Dimension dim = new Dimension(5, 20);

        jTextFieldFriendlyName.setMaximumSize(dim);
        jTextFieldFriendlyName.setMinimumSize(dim);
        jTextFieldFriendlyName.setPreferredSize(dim);

        jComboServiceTypes.setMaximumSize(dim);
        jComboServiceTypes.setMinimumSize(dim);
        jComboServiceTypes.setPreferredSize(dim);

        jTextFieldFriendlyName.setText(""); // Just to initilize in case of create mode

        // In modify mode the type combo holds only the existing ID and is disabled, so a profile's
        // type cannot be changed here.
        if (!isCreateMode) {
            rootOidField.setText(NetworkModel
                    .idToStr(serviceGroupDataElement.getRootOid()));
            jTextFieldFriendlyName.setText(friendlyName);
            jComboServiceTypes.addItem(serviceGroupDataElement.getID());
            jComboServiceTypes.setEnabled(false);
        }

        fontElem.addElement(portField);
        fontElem.addElement(rootOidField);

        // create the layout for the geberalsettings panel
        generalPanel.setLayout(verticalFlowLayout1);
        generalPanel.setBorder(raisedbevel);

        // create the borders of the inlusion panes
        TitledBorder tit = BorderFactory.createTitledBorder(etched,
                ChFxToolkit.iString("GUI_PROPS_portnum_DNAME"));
        TitledBorder rootTitle = BorderFactory.createTitledBorder(etched,
                ChFxToolkit.iString("GUI_PROPS_roid_DNAME"));

        fontElem.addElement(tit);
        fontElem.addElement(rootTitle);

        portPanel.setBorder(tit);
        rootOidPanel.setBorder(rootTitle);
        serviceTypesPanel.setBorder(BorderFactory.createTitledBorder(etched, "Service Group Types"));
        serviceFriendlyNamePanel.setBorder(BorderFactory.createTitledBorder(etched, "Service Group Name"));

        // create the internal panels
        serviceTypesPanel.setLayout(gridBagLayout1);
        serviceFriendlyNamePanel.setLayout(gridBagLayout1);
        rootOidPanel.setLayout(gridBagLayout1);
        portPanel.setLayout(gridBagLayout1);

        // create the main panels
        generalPanel.add(serviceTypesPanel, null);
        generalPanel.add(serviceFriendlyNamePanel, null);
        generalPanel.add(rootOidPanel, null);

        // add the textfields to the panels
        portPanel.add(portField, new GridBagConstraints2(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints2.WEST, GridBagConstraints2.HORIZONTAL,
                new Insets(0, 5, 5, 5), 310, 0));
        rootOidPanel.add(rootOidField, new GridBagConstraints2(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints2.WEST,
                GridBagConstraints2.HORIZONTAL, new Insets(0, 5, 5, 5), 310, 0));
        serviceTypesPanel.add(jComboServiceTypes, new GridBagConstraints2(0, 0,
                1, 1, 1.0, 0.0, GridBagConstraints2.WEST,
                GridBagConstraints2.HORIZONTAL, new Insets(0, 5, 5, 5), 310, 0));
        serviceFriendlyNamePanel.add(jTextFieldFriendlyName,
                new GridBagConstraints2(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints2.WEST,
                        GridBagConstraints2.HORIZONTAL,
                        new Insets(0, 5, 5, 5), 310, 0));

        // Create mode needs servGroupNames to be non-null. Its entries become the type choices
        // read back by getServiceGroupData.
        if (isCreateMode){
            for(int i = 0; i < this.servGroupNames.length; i++){
                this.jComboServiceTypes.addItem(servGroupNames[i]);
            }
        }

        return generalPanel;
    }

    /**
     * Creates the alarm properties panel
     * @param s1
     * @param s2
     * @param alarmOps
     * @return the requested panel
     */
    protected Component createAlarmPanel(String s1, String s2, String alarmOps[]) {
        alarmPanel = new AlarmPanel(this, s1, s2, alarmOps);
        alarmPanel.setServValue(serviceGroupDataElement.getAlarmServ());    // set the data
                                                                            // read from
                                                                            // client to
                                                                            // alarm
                                                                            // panel
        alarmPanel.setObjValue(serviceGroupDataElement.getAlarmObj());
        // The data element is read for every index of alarmOps. In create mode it was sized from
        // allowOps.length, so the two counts agree. Each operation string is built as "<root
        // OID>+<depth>", which AlarmOpFrame and sendDataToParent split on the first '+'.
        for (short g = 0; g < alarmOps.length; g++) {
            // set the allowed operations for this service profile
            alarmPanel.setActionAllow(g, serviceGroupDataElement.getAlarmEnfAction(g));
            System.out
                    .println("Initilizing Alarm Panel alarmOperation [" + g + "] setting ["
                            + serviceGroupDataElement.getRootOID4OPasString(g) + "+"
                            + String.valueOf(serviceGroupDataElement.getDepthNum(g)) + "]");
            alarmPanel.setAlarmOperationData(serviceGroupDataElement.getRootOID4OPasString(g) + "+"
                    + String.valueOf(serviceGroupDataElement.getDepthNum(g)), g);
        }
        return alarmPanel;
    }

    /**
     * Creates the alu properties panel
     * @param s1
     * @param s2
     * @return the requested panel
     */
    protected Component createAluPanel(String s1, String s2) {
        aluPanel = new AluPanel(s1, s2);
        if (!isCreateMode) {
            aluPanel.setServValue(serviceGroupDataElement.getAluServ());
            aluPanel.setObjValue(serviceGroupDataElement.getAluObj());
        } else {
            // In create mode the ALU server field stays empty and the object defaults to
            // "notused".
            aluPanel.setObjValue("notused");
        }

        return aluPanel;
    }

    /**
     * Creates the log properties panel
     * @param s1
     * @param s2
     * @param s3
     * @return the requested panel
     */
    protected Component createLogPanel(String s1, String s2, String s3) {
        logPanel = new LogPanel(s1, s2, s3);
        // In create mode every log field starts empty.
        if (!isCreateMode) {
            logPanel.setDbUrlValue((serviceGroupDataElement.getLogDBUrl())); // gets
                                                                                // the
                                                                                // db
                                                                                // url
                                                                                // and
                                                                                // sets
                                                                                // it
                                                                                // to
                                                                                // the
                                                                                // log
                                                                                // panel
            logPanel.setServValue(serviceGroupDataElement.getLogServ());
            logPanel.setObjValue(serviceGroupDataElement.getLogObj());
        }

        return logPanel;
    }

    private void addFontComps() {
        for (int g = 0; g < fontElem.size(); g++) {
            ChFxToolkit.addFontComponent(fontElem.elementAt(g));
        }
    }

    /**
     * Must mirror addFontComps so every font registration made for this frame is dropped before
     * dispose.
     */
    private void removeFontComps() {
        for (int g = 0; g < fontElem.size(); g++) {
            ChFxToolkit.removeFontComponent(fontElem.elementAt(g));
        }
        for (int g = 0; g < modB.size(); g++) {
            ChFxToolkit.removeFontComponent(modB.elementAt(g));
            ChFxToolkit.removeFontComponent(check.elementAt(g));
        }
        alarmPanel.removeFontComps();
        aluPanel.removeFontComps();
        logPanel.removeFontComps();
    }

    public void actionPerformed(ActionEvent e) {
        // The commands are tested one after another with no else, so more than one branch can run
        // for a single event. The configure buttons use operation names as their action commands.
        // An operation named like one of these commands would therefore also trigger that branch.
        if (e.getActionCommand().equals("mod_ok")) {
            sendDataToParent();
            parent.putServGroupData(k, serviceGroupDataElement);
            parent.setLoaded(k, false);
            removeFontComps();
            dispose();
        }

        // Create fills the element from the UI first and then takes the ID and name from the type
        // combo and name field. Modify mode never sets the ID, because its combo holds only the
        // existing, disabled ID. The new profile is stored at index 0 of the parent.
        if (e.getActionCommand().equals("create_ok")) {
            sendDataToParent(); // First get back all updated data from modifier frame.
            getServiceGroupData(); //Update this.serviceGroupDataElement with selections from this frame
            parent.putServGroupData(0, serviceGroupDataElement);
            parent.setLoaded(k, false);
            removeFontComps();
            dispose();
        }

        // Cancel discards all edits. The parent's copy is left as it was, and only its loaded flag
        // for k is cleared.
        if (e.getActionCommand().equals("mod_cancel")) {
            parent.setLoaded(k, false);
            removeFontComps();
            dispose();
        }

        // find if a modify of one of the buttons string operations is pressed
        int indx = modB.indexOf(e.getSource());
        if (indx != -1) {
            ServiceGroupModifierFrame.AlarmOpFrame moe = new AlarmOpFrame(this, alOps[indx], indx,
                    alarmOperationData[indx]);
            moe.pack();
            moe.setVisible(true);
        }
    }

    /**
     * This method copies the data that resides in the user interface into the
     * service group data element
     */
    private void sendDataToParent() {

        // Any exception is only printed. Fields set before it stay updated, and actionPerformed
        // still hands the element to the parent afterwards.
        try {
            try {
                serviceGroupDataElement.setRootOid(NetworkModel
                        .idToSeq(rootOidField.getText()));
            } catch (Exception ex) {
                // show dialog that root id is encoded wrong
                ChFxToolkit.showErrorMessage(ChFxToolkit
                        .iString("ERROR_INVALID_ROOT_ID"));
                // An unparsable root OID is reported. A new group gets the root { 3 }; a modified
                // one keeps its previous root.
                if (isCreateMode)
                    serviceGroupDataElement.setRootOid(new short[] { 3 });
            }
            serviceGroupDataElement.setName(this.jTextFieldFriendlyName.getText());

            // alu
            serviceGroupDataElement.setAluObj(aluPanel.getObjValue());
            serviceGroupDataElement.setAluServ(aluPanel.getServValue());

            // log
            serviceGroupDataElement.setLogObj(logPanel.getObjValue());
            serviceGroupDataElement.setLogDBUrl(logPanel.getDbUrlValue());
            serviceGroupDataElement.setLogServ(logPanel.getServValue());

            // alarm
            serviceGroupDataElement.setAlarmObj(alarmPanel.getObjValue());
            serviceGroupDataElement.setAlarmServ(alarmPanel.getServValue());

            // The operation type of each entry is set to its own index. Root OID and depth are
            // parsed from that operation's "<root>+<depth>" string.
            for (short f = 0; f < alarmOperationData.length; f++) {
                {
                    serviceGroupDataElement.setAlarmEnfAction(alarmPanel.getActionAllow(f), f);
                    serviceGroupDataElement.setAlarmOpType(f, f);

                    short depth = FULL_DEPTH_SHORT_CONST;
                    short oid[] = { 2 };

                    // get the depth number
                    try {
                        // The depth is whatever follows the first '+'. For "X+4" it is 4. The
                        // full-depth string "65535" is above Short.MAX_VALUE (32767), so
                        // parseShort throws and the depth falls back to -1. Both forms of full
                        // depth therefore end up stored as -1, and so does any depth text that is
                        // empty or not numeric.
                        depth = Short.parseShort(alarmOperationData[f]
                                .substring(alarmOperationData[f]
                                        .indexOf("+") + 1));
                    } catch (Exception ee) {
                        depth = FULL_DEPTH_SHORT_CONST;
                    }

                    // get the root oid, keeping the default on failure
                    try {
                        // With no '+' in the string, indexOf gives -1 and substring(0, -1) throws.
                        // The root OID then keeps the default { 2 }, and the depth parse above
                        // yields -1.
                        oid = NetworkModel.idToSeq(alarmOperationData[f]
                                .substring(0, alarmOperationData[f]
                                        .indexOf("+")));
                    } catch (Exception e) {
                    }

                    serviceGroupDataElement.setDepthNum(depth, f);
                    serviceGroupDataElement.setRootOID4Op(oid, f);
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    // ------------------------------------------------------------------
    /** sets the data for the alarmOperation with id = id
     * @param data
     * @param id
     */
    public void setAlarmOperationData(String data, int id) {
        // id must lie within the array allocated by AlarmPanel, that is below alarmOps.length.
        alarmOperationData[id] = data;
    }

    // ------------------------------------------------------------------
    /** when checkbuttons for the alarm operations state changes this functionm is invoked
     * @param e
     */
    public void itemStateChanged(ItemEvent e) {
        Object o = e.getItemSelectable();
        // This local k shadows the instance index. It is the position of the checkbox, which is
        // also the position of its configure button in modB.
        int k = check.indexOf(o);

        // A configure button is usable only while its operation is allowed, so disallowed
        // operations cannot be configured.
        if (e.getStateChange() == ItemEvent.DESELECTED) // deselected, so disable its modify button
        {
            ((JButton) modB.elementAt(k)).setEnabled(false);
        }

        if (e.getStateChange() == ItemEvent.SELECTED) // selected, so enable its modify buttond
        {
            ((JButton) modB.elementAt(k)).setEnabled(true);
        }
    }

    // ----------------------------------------------------------------------
    // the panel used to configure the alarm operation
    class AlarmOpFrame extends JDialog implements ActionListener {
        ServiceGroupModifierFrame     parent;
        JTextField                    depthField = new JTextField(5);
        ButtonGroup                   group      = new ButtonGroup();
        JTextField                    rootField  = new JTextField(10);
        JPanel                        upPan      = new JPanel();
        JPanel                        downPan    = new JPanel();
        JButton                       okB        = new JButton(ChFxToolkit
                                                         .iString("GUI_COMMON_LABEL_OK"));
        JButton                       cancB      = new JButton(ChFxToolkit
                                                         .iString("GUI_COMMON_LABEL_CANCEL"));
        TitledBorder                  tit        = BorderFactory.createTitledBorder(etched,
                                                         ChFxToolkit
                                                                 .iString("GUI_COMMON_LABEL_CONFIGURE"));

        JRadioButton                  fullButton;
        JRadioButton                  customButton;
        JLabel                        rootIdLabel;
        JLabel                        depthLabel;
        int                           index      = 0;
        String                        data       = "";

        /** the main constructor of this class (which is a dialog)
         * @param frame
         * @param title
         * @param idx
         * @param data
         */
        public AlarmOpFrame(ServiceGroupModifierFrame frame, String title,
                int idx, String data) {
            // The dialog is modal, so the frame cannot be edited or closed while an operation is
            // being configured.
            super(frame, title, true); // create a modal dialog

            this.data = data;
            index = idx; // the index number of this operation
            this.parent = frame;
            rootIdLabel = new JLabel(ChFxToolkit
                    .iString("GUI_PROPS_roid_DNAME"));
            depthLabel = new JLabel(ChFxToolkit
                    .iString("GUI_PROPS_depth_DNAME"));
            fullButton = new JRadioButton(ChFxToolkit
                    .iString("GUI_COMMON_LABEL_FULL"));
            customButton = new JRadioButton(ChFxToolkit
                    .iString("GUI_COMMON_LABEL_CUSTOM"));
            // The depth field starts disabled because full depth is selected by default. It is
            // enabled only for a custom depth.
            depthField.setEnabled(false);

            fullButton.setSelected(true);
            fullButton.setActionCommand("full_butt");
            customButton.setActionCommand("custom_butt");
            group.add(fullButton);
            group.add(customButton);

            // create the layout
            upPan.setLayout(new GridBagLayout());
            fullButton.addActionListener(this);
            customButton.addActionListener(this);

            upPan.add(rootIdLabel, new GridBagConstraints2(0, 0, 1, 1, 1.0,
                    1.0, GridBagConstraints2.WEST,
                    GridBagConstraints2.BOTH, new Insets(5, 10, 5, 5), 0,
                    0));
            upPan.add(rootField, new GridBagConstraints2(1, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints2.WEST, GridBagConstraints2.NONE,
                    new Insets(5, 0, 5, 0), 0, 0));
            upPan.add(depthLabel, new GridBagConstraints2(0, 1, 1, 1, 1.0, 1.0,
                    GridBagConstraints2.WEST,
                    GridBagConstraints2.BOTH, new Insets(5, 10, 0, 0), 0,
                    0));
            upPan.add(fullButton, new GridBagConstraints2(1, 1, 1, 1, 1.0, 1.0,
                    GridBagConstraints2.CENTER,
                    GridBagConstraints2.BOTH, new Insets(5, 0, 0, 0), 0,
                    0));
            upPan.add(customButton, new GridBagConstraints2(1, 2, 1, 1, 1.0,
                    1.0, GridBagConstraints2.CENTER,
                    GridBagConstraints2.BOTH, new Insets(0, 0, 0, 0), 0,
                    0));
            upPan.add(depthField, new GridBagConstraints2(2, 2, 1, 1, 1.0, 1.0,
                    GridBagConstraints2.WEST, GridBagConstraints2.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
            getContentPane().add(upPan, BorderLayout.CENTER);

            // make the borders
            upPan.setBorder(tit);

            // Empty data leaves the root blank and full depth selected. Otherwise the data must
            // contain '+'; without one, substring(0, -1) throws here.
            if (!data.equals(""))
            {
                rootField.setText(data.substring(0, data.indexOf("+")));
                String tmp = data.substring(data.indexOf("+") + 1);

                // Both -1 and 65535 mean full depth, so either keeps the Full option.
                if (tmp.equals("-1") || tmp.equals(FULL_DEPTH_STRING_CONST))
                {
                    // keep the full option selected
                }
                else
                {
                    // select custom option
                    customButton.setSelected(true);
                    depthField.setText(tmp);
                    depthField.setEnabled(true);
                }
            }

            okB.setActionCommand("conf_OK");
            cancB.setActionCommand("conf_Cancel");
            okB.addActionListener(this);
            cancB.addActionListener(this);

            downPan.add(okB);
            downPan.add(cancB);

            ChFxToolkit.addFontComponent(rootIdLabel);
            ChFxToolkit.addFontComponent(rootField);
            ChFxToolkit.addFontComponent(depthField);
            ChFxToolkit.addFontComponent(depthLabel);
            ChFxToolkit.addFontComponent(fullButton);
            ChFxToolkit.addFontComponent(tit);
            ChFxToolkit.addFontComponent(customButton);
            ChFxToolkit.addFontComponent(okB);
            ChFxToolkit.addFontComponent(cancB);
            getContentPane().add(downPan, BorderLayout.SOUTH);

            // center the dialog over its parent
            Dimension parentSize = parent.getSize();
            Point locOnScreen = parent.getLocationOnScreen();
            Dimension frameSize = getPreferredSize(); // the ideal preferredSize of the frame
            setLocation(locOnScreen.x + ((parentSize.width - frameSize.width) / 2),
                    locOnScreen.y + ((parentSize.height - frameSize.height) / 2));
        }

        /** this method will be executed whenever an actionevent happens
         * @param e
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals("custom_butt"))
            {
                depthField.setEnabled(true);
            }

            // Clearing the text means switching back to Custom starts from an empty depth, which
            // OK then stores as 0.
            if (e.getActionCommand().equals("full_butt"))
            {
                depthField.setText("");
                depthField.setEnabled(false);
            }

            if (e.getActionCommand().equals("conf_OK"))
            {
                String retVal = "";
                retVal = rootField.getText();

                // Only the root OID is validated here. A non-numeric depth is accepted and later
                // becomes -1 in sendDataToParent.
                try {
                    NetworkModel.idToSeq(retVal);
                } catch (Exception exe) {
                    // show a dialog that the typed root id is wrong
                    ChFxToolkit.showErrorMessage(ChFxToolkit.iString("ERROR_INVALID_ROOT_ID"));
                    retVal = "";
                    rootField.setText("");
                }

                // On an empty or invalid root the dialog stays open, and the stored operation
                // string is unchanged.
                if (!retVal.equals("") && retVal != null)
                {
                    if (customButton.isSelected())
                    {
                        // An empty custom depth is stored as 0, not as full depth.
                        String gg = depthField.getText().equals("") ? "0"
                                : depthField.getText();
                        retVal += "+" + gg; // add a depth value
                    }
                    else
                    {
                        // Full depth is written as "65535", which sendDataToParent turns into -1.
                        retVal += "+" + FULL_DEPTH_STRING_CONST; // add a
                                                                    // depth
                                                                    // value
                    }

                    parent.setAlarmOperationData(retVal, index);
                    removeFontComps();
                    dispose();
                }
                else
                {
                    ChFxToolkit.showErrorMessage(ChFxToolkit
                            .iString("ERROR_EMPTY_FIELDS"));
                }
            }

            if (e.getActionCommand().equals("conf_Cancel"))
            {
                removeFontComps();
                dispose();
            }
        }

        private void removeFontComps() {
            ChFxToolkit.removeFontComponent(rootField);
            ChFxToolkit.removeFontComponent(rootIdLabel);
            ChFxToolkit.removeFontComponent(depthLabel);
            ChFxToolkit.removeFontComponent(depthField);
            ChFxToolkit.removeFontComponent(fullButton);
            ChFxToolkit.removeFontComponent(tit);
            ChFxToolkit.removeFontComponent(customButton);
            ChFxToolkit.removeFontComponent(okB);
            ChFxToolkit.removeFontComponent(cancB);
        }
    }

    // -----------------------------------------------------------------------
    class AluPanel extends JPanel {
        JTextField  objectField = new JTextField(10);
        JTextField  servField   = new JTextField(10);
        TitledBorder bo1;
        TitledBorder bo2;
        TitledBorder bo3;

        /** the main constructor of this class (which extends the jpanel) it sets the serverlable s2 and the object
         * label s1
         *  for the alu panel
         * @param s1
         * @param s2
         */
        public AluPanel(String s1, String s2) {
            JPanel objFieldPanel = new JPanel(); // creates a new panel
            JPanel servFieldPanel = new JPanel(); // creates a new panel

            setBorder(raisedbevel);
            setLayout(verticalFlowLayout2);
            objFieldPanel.setLayout(gridBagLayout1);
            servFieldPanel.setLayout(gridBagLayout1);

            // The vertical layout object is shared with the log and alarm panels. Each of them
            // sets the same zero gaps.
            verticalFlowLayout2.setHgap(0);
            verticalFlowLayout2.setVgap(0);
            bo1 = BorderFactory.createTitledBorder(etched, s1);
            bo2 = BorderFactory.createTitledBorder(etched, s2);
            objFieldPanel.setBorder(bo1);
            servFieldPanel.setBorder(bo2);
            add(objFieldPanel, null);
            objFieldPanel.add(objectField, new GridBagConstraints2(0, 0, 1, 1,
                    1.0, 0.0, GridBagConstraints2.WEST,
                    GridBagConstraints2.HORIZONTAL, new Insets(0, 5, 5, 5), 200, 0));
            add(servFieldPanel, null);
            servFieldPanel.add(servField, new GridBagConstraints2(0, 0, 1, 1,
                    1.0, 0.0, GridBagConstraints2.WEST,
                    GridBagConstraints2.HORIZONTAL, new Insets(0, 5, 5, 5), 310,
                    0));
            ChFxToolkit.addFontComponent(objectField);
            ChFxToolkit.addFontComponent(servField);
            ChFxToolkit.addFontComponent(bo1);
            ChFxToolkit.addFontComponent(bo2);
            // Every font registration made here is removed again in removeFontComps.
            ChFxToolkit.addFontComponent(bo3);
        }

        /** basic function to set the  object(a string)  of the alu object to be configured
         * @param obj
         */
        public void setObjValue(String obj) {
            objectField.setText(obj);
        }

        /** basic function to set the host (a string) of the ALU server
         * @param server
         */
        public void setServValue(String server) {
            servField.setText(server);
        }

        /** returns the alu object
         * @return
         */
        public String getObjValue() {
            return (objectField.getText());
        }

        /** returns the host value of the ALU server
         * @return
         */
        public String getServValue() {
            return (servField.getText());
        }

        public void removeFontComps() {
            ChFxToolkit.removeFontComponent(objectField);
            ChFxToolkit.removeFontComponent(servField);
            ChFxToolkit.removeFontComponent(bo1);
            ChFxToolkit.removeFontComponent(bo2);
            ChFxToolkit.removeFontComponent(bo3);
        }
    }

    // -----------------------------------------------------------------------
    class LogPanel extends JPanel {
        JTextField  objectField = new JTextField(10);
        JTextField  servField   = new JTextField(10);
        JTextField  dburlField   = new JTextField(10);
        TitledBorder bo1;
        TitledBorder bo2;
        TitledBorder bo3;

        /** the main constructor of this class (which extends the jpanel) it sets the dburlabel s3 and the serverlable
         * s2 and the object label s1
         *  for the log
         * @param s1
         * @param s2
         * @param s3
         */
        public LogPanel(String s1, String s2, String s3) {
            JPanel objFieldPanel = new JPanel(); // creates a new panel
            JPanel servFieldPanel = new JPanel(); // creates a new panel
            JPanel dburlFieldPanel = new JPanel(); // creates a new panel

            setBorder(raisedbevel);
            setLayout(verticalFlowLayout2);
            objFieldPanel.setLayout(gridBagLayout1);
            servFieldPanel.setLayout(gridBagLayout1);
            dburlFieldPanel.setLayout(gridBagLayout1);
            verticalFlowLayout2.setHgap(0);
            verticalFlowLayout2.setVgap(0);
            bo1 = BorderFactory.createTitledBorder(etched, s1);
            bo2 = BorderFactory.createTitledBorder(etched, s2);
            bo3 = BorderFactory.createTitledBorder(etched, s3);
            objFieldPanel.setBorder(bo1);
            servFieldPanel.setBorder(bo2);
            dburlFieldPanel.setBorder(bo3);
            add(objFieldPanel, null);
            objFieldPanel.add(objectField, new GridBagConstraints2(0, 0, 1, 1,
                    1.0, 0.0, GridBagConstraints2.WEST,
                    GridBagConstraints2.HORIZONTAL, new Insets(0, 5, 5, 5), 200, 0));
            add(servFieldPanel, null);
            servFieldPanel.add(servField, new GridBagConstraints2(0, 0, 1, 1,
                    1.0, 0.0, GridBagConstraints2.WEST,
                    GridBagConstraints2.HORIZONTAL, new Insets(0, 5, 5, 5), 310,
                    0));
            add(dburlFieldPanel, null);
            dburlFieldPanel.add(dburlField, new GridBagConstraints2(0, 0, 1, 1,
                    1.0, 0.0, GridBagConstraints2.WEST,
                    GridBagConstraints2.HORIZONTAL, new Insets(0, 5, 5, 5), 310,
                    0));
            ChFxToolkit.addFontComponent(objectField);
            ChFxToolkit.addFontComponent(servField);
            ChFxToolkit.addFontComponent(dburlField);
            ChFxToolkit.addFontComponent(bo1);
            ChFxToolkit.addFontComponent(bo2);
            ChFxToolkit.addFontComponent(bo3);
        }

     /** basic function to set the  object(a string)  of the log object to be
     * configured
     * @param obj
     */
        public void setObjValue(String obj) {
            objectField.setText(obj);
        }

        /** basic function to set the db url (a string) of the log
         * @param host
         */
        public void setDbUrlValue(String host) {
            dburlField.setText(host);
        }

     /** basic function to set the host (a string) of the logserver
     * @param server
     */
        public void setServValue(String server) {
            servField.setText(server);
        }

        /** returns the log object
         * @return
         */
        public String getObjValue() {
            return (objectField.getText());
        }

        /** returns the db url of the log
         * @return
         */
        public String getDbUrlValue() {
            return (dburlField.getText());
        }

        /** returns the hostname of the log server
         * @return
         */
        public String getServValue() {
            return (servField.getText());
        }

        public void removeFontComps() {
            ChFxToolkit.removeFontComponent(objectField);
            ChFxToolkit.removeFontComponent(servField);
            ChFxToolkit.removeFontComponent(dburlField);
            ChFxToolkit.removeFontComponent(bo1);
            ChFxToolkit.removeFontComponent(bo2);
            ChFxToolkit.removeFontComponent(bo3);
        }
    }

    // -----------------------------------------------------------------------
    class AlarmPanel extends JPanel {
        JTextField                    objectField = new JTextField(10);
        JTextField                    servField   = new JTextField(10);
        TitledBorder                  bo1;
        TitledBorder                  bo2;
        TitledBorder                  bo3;
        TitledBorder                  bo4;
        JLabel                        allowLabel;

        /** the main constructor of this class (which extends the jpanel) it sets
         *  the serverlable s2
         * and the object label s1 for the alarm panel
         * @param container
         * @param s1
         * @param s2
         * @param alarmOps (the actions allowed to be performed on this profile, to be configured)
         */
        public AlarmPanel(ServiceGroupModifierFrame container,
                String s1, String s2, String alarmOps[]) {
            JPanel objFieldPanel = new JPanel(); // creates a new panel
            JPanel servFieldPanel = new JPanel(); // creates a new panel
            JPanel alarmOpPanel = new JPanel(); // creates the panel containing
                                                // the modify buttons of the
            // alarm operations

            allowLabel = new JLabel(ChFxToolkit
                    .iString("GUI_ALARM_ALLOW"));

            int len = alarmOps.length;
            // Allocates the outer frame's alarmOperationData, so no operation string can be stored
            // before this panel exists. createAlarmPanel writes into it right after construction,
            // and sendDataToParent loops over its length. A second AlarmPanel in the same frame
            // would replace the array but append to check and modB, which would break the shared
            // index.
            alarmOperationData = new String[len];

            alarmOpPanel.setLayout(new GridBagLayout()); // create a grid bag

            alarmOpPanel.add(allowLabel, new GridBagConstraints2(0, 0, 0, 1,
                    0.0, 1.0, GridBagConstraints2.CENTER,
                    GridBagConstraints2.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
                    0));

            // Index k of alarmOps, check, modB and alarmOperationData always refers to the same
            // operation. itemStateChanged, actionPerformed and getActionAllow depend on that
            // match. Rows start at k + 1 because row 0 holds the allow label.
            for (int k = 0; k < alarmOps.length; k++)
            {
                check.addElement(new JCheckBox(alarmOps[k]));
                modB.addElement(new JButton(ChFxToolkit
                        .iString("GUI_COMMON_LABEL_CONFIGURE") + "..."));
                ((JButton) modB.elementAt(k)).setActionCommand(alarmOps[k]);

                ChFxToolkit.addFontComponent(modB.elementAt(k));
                ChFxToolkit.addFontComponent(check.elementAt(k));

                ((JButton) modB.elementAt(k)).setEnabled(false); // make the
                                                                    // modify
                                                                    // button
                                                                    // disabled
                ((JButton) modB.elementAt(k)).addActionListener(container);
                ((JCheckBox) check.elementAt(k)).addItemListener(container);

                alarmOpPanel.add((JCheckBox) check.elementAt(k),
                        new GridBagConstraints2(0, k + 1, 1, 1, 0.0, 1.0,
                                GridBagConstraints2.CENTER,
                                GridBagConstraints2.HORIZONTAL, new Insets(0, 10,
                                        0, 0), 0, 0));
                alarmOpPanel.add((JButton) modB.elementAt(k),
                        new GridBagConstraints2(1, k + 1, 1, 1, 1.0, 1.0,
                                GridBagConstraints2.CENTER,
                                GridBagConstraints2.NONE, new Insets(5, 0, 5,
                                        5), 0, 0));
            }

            setLayout(verticalFlowLayout2);

            setBorder(raisedbevel);
            objFieldPanel.setLayout(gridBagLayout1);
            servFieldPanel.setLayout(gridBagLayout1);
            verticalFlowLayout2.setHgap(0);
            verticalFlowLayout2.setVgap(0);
            bo1 = BorderFactory.createTitledBorder(etched, s1);
            bo2 = BorderFactory.createTitledBorder(etched, s2);
            bo4 = BorderFactory.createTitledBorder(etched,
                    "Alarm Operations");

            ChFxToolkit.addFontComponent(objectField);
            ChFxToolkit.addFontComponent(servField);
            ChFxToolkit.addFontComponent(bo1);
            ChFxToolkit.addFontComponent(bo2);
            ChFxToolkit.addFontComponent(bo3);
            ChFxToolkit.addFontComponent(bo4);
            ChFxToolkit.addFontComponent(allowLabel);

            objFieldPanel.setBorder(bo1);
            servFieldPanel.setBorder(bo2);
            alarmOpPanel.setBorder(bo4);

            add(objFieldPanel, null);
            objFieldPanel.add(objectField, new GridBagConstraints2(0, 0, 1, 1,
                    1.0, 0.0, GridBagConstraints2.WEST,
                    GridBagConstraints2.HORIZONTAL, new Insets(0, 5, 5, 5), 310,
                    0));

            add(servFieldPanel, null);
            servFieldPanel.add(servField, new GridBagConstraints2(0, 0, 1, 1,
                    1.0, 0.0, GridBagConstraints2.WEST,
                    GridBagConstraints2.HORIZONTAL, new Insets(0, 5, 5, 5), 310,
                    0));
            add(alarmOpPanel, null);
        }

        /** basic function to set the text of the object for the alarm panel
         * @param obj
         */
        public void setObjValue(String obj) {
            objectField.setText(obj);
        }

        /** basic function to set the text for the alarmserver panel
         * @param server
         */
        public void setServValue(String server) {
            servField.setText(server);
        }

        /** basic function to return the text of the object for the alarm panel
         * @return the object of the alarm server
         */
        public String getObjValue() {
            return (objectField.getText());
        }

        /** basic function to return the text of the server for the alarm panel
         * @return the servername of the alarm server
         */
        public String getServValue() {
            return (servField.getText());
        }

        /** basic function to return the flag indicating if action index k is
         *  allowed to be performed
         * on the profile represented by the form
         * @param k
         * @return
         */
        public boolean getActionAllow(short k) {
            // k is an index into the frame's check vector, in alarmOps order.
            return (((JCheckBox) check.elementAt(k)).isSelected());
        }

        /** basic function to set the selected flag for action k to yesno
         * @param k
         * @param yesno
         */
        public void setActionAllow(short k, boolean yesno) {
            ((JCheckBox) check.elementAt(k)).setSelected(yesno);
        }

        /** basic function to set the configuration data of the
         *  alarm operation with index i
         * @param data
         * @param i
         */
        public void setAlarmOperationData(String data, int i) {
            System.out.println("Setting Allarm Operation Data [" + data + "] for opertion [" + i + "]");
            // Writes the outer frame's array, the same one AlarmOpFrame updates through the
            // frame's own setter.
            alarmOperationData[i] = data;
        }

        public void removeFontComps() {
            ChFxToolkit.removeFontComponent(objectField);
            ChFxToolkit.removeFontComponent(servField);
            ChFxToolkit.removeFontComponent(bo1);
            ChFxToolkit.removeFontComponent(bo2);
            ChFxToolkit.removeFontComponent(bo3);
            ChFxToolkit.removeFontComponent(bo4);
            ChFxToolkit.removeFontComponent(allowLabel);
        }
    }


    /**
     * Gets the service group data from the modifier panel
     * @return
     */
    public ServiceGroupData getServiceGroupData(){
        // The selected item is the chosen type in create mode and the existing, fixed ID in modify
        // mode. It is null if the combo is empty.
        serviceGroupDataElement.setID((String) jComboServiceTypes.getSelectedItem());
        serviceGroupDataElement.setName(jTextFieldFriendlyName.getText());
        return serviceGroupDataElement;
    }
}
