/*
 * Lets the user pick target objects by selecting nodes in a network management tree, with targets
 * passed in and out as string OIDs. setTableValues is the entry point. setupEditor reads the
 * service group, selectable types and class mappings for resourcePrefix, the strings become short
 * sequences in shortArr, and a new CustomEditor builds the network model and tree with those
 * preselected. getTableValues has the editor write the current selection back into shortArr and
 * turns it into strings again. getTableModel returns null, so the table-based base helpers have no
 * rows to work on.
 */
package com.lorlelio.nms.admin.swdl.gui;

import com.lorlelio.nms.admin.schedule.util.transformer.MoidSeqArr2String;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ServerInfo;
import com.lorlelio.nms.chfx.gui.ChFxService;
import com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq.EditorModel;
import com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq.EditorTree;
import com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq.EditorTreeController;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.VMOMappingInfo;
import com.lorlelio.nms.idl.ALUservDescrHolder;
import com.lorlelio.nms.idl.AlarmServDescrHolder;
import com.lorlelio.nms.idl.LogServDescrHolder;
import com.lorlelio.nms.idl.MO_Resolver;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.idl.MObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Targets editor dialog that lets the user select the target objects from a
 * network management tree instead of a table.
 */
@SuppressWarnings("serial")
public class TreeViewTargetsEditorDialog extends SWDLNewJobEditorDialog {

    /**
     * Replaced by the CustomEditor in setTableValues; until then it is a plain JPanel, which
     * getTableValues cannot cast.
     */
    JPanel jPanel1 = new JPanel();

    JPanel jPanel2 = new JPanel();

    JButton jbOk = new JButton();

    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * One short OID sequence per target; set by setTableValues from the input strings and
     * overwritten by CustomEditor.getDataValues with the tree selection.
     */
    short[][] shortArr;

    MoidSeqArr2String transf;

    CustomEditor customEdit;

    /**
     * This field and the next four, plus aluObject, are filled by setupEditor from resources keyed
     * by resourcePrefix and passed unchanged to CustomEditor.
     */
    protected Short[] selectableTypes;

    protected String serviceGroupName;

    protected Class[] guiClasses;

    protected Class[] serverClasses;

    protected short[] moTypes;

    protected String resourcePrefix;

    protected String aluObject;

    /** Creates new form */
    public TreeViewTargetsEditorDialog(Frame parent, boolean modal, String resourcePrefix) {
        // Only stores the prefix; no content is built until setTableValues runs.
        super(parent, modal);
        this.resourcePrefix = resourcePrefix;
    }

    /**
     * References the TableModel used.
     */
    protected DefaultTableModel getTableModel() {
        // Not Implemented.
        return null;
    }

    /**
     * Internal initialization method.
     */
    public void reset() {
        // Not Implemented.
    }

    // -------------------------------------------------------------
    protected void setupEditor() {
        // iObject results are cast directly, so a resource of another type throws
        // ClassCastException here, and setupEditor runs outside the try in setTableValues.
        aluObject = ChFxToolkit.getAluFromPrefix(resourcePrefix);
        serviceGroupName = ChFxToolkit.iString("GUI_SWDL_TARGETS_SERVICE", resourcePrefix);
        selectableTypes = (Short[]) ChFxToolkit.iObject("GUI_SWDL_TARGETS_SELECT", resourcePrefix);

        VMOMappingInfo mapInfo = (VMOMappingInfo) ChFxToolkit.iObject("GUI_VMOMappingInfo",
                resourcePrefix);

        // The three arrays are handed together, in this order, to GUIModel.setClassTypeMapping in
        // CustomEditor.
        guiClasses = mapInfo.getVmoClasses();
        serverClasses = mapInfo.getVmoRemoteClasses();
        moTypes = mapInfo.getVmoTypes();
        mapInfo = null;
    }

    // -------------------------------------------------------------
    @Override
    public void emptyTable() {
        // not implemented
    }

    // -------------------------------------------------------------
    @Override
    public void setTableValues(String[] value) {
        // Configuration is re-read on every call, and each call builds a new editor and network
        // model.
        setupEditor();

        if (value != null) {
            // Example: {s1, s2} yields a two-element shortArr holding idToSeq(s1) and idToSeq(s2);
            // a null array leaves shortArr null and the tree starts with nothing preselected.
            shortArr = new short[value.length][];
            for (int i = 0; i < value.length; i++) {
                shortArr[i] = NetworkModel.idToSeq(value[i]);
            }
        } else {
            shortArr = (short[][]) null;
        }

        // Constructing the editor already contacts the server and builds the tree; when
        // initNetworkModel reports a failure, an error dialog is shown and the scroll pane is left
        // empty.
        customEdit = new CustomEditor(shortArr, selectableTypes, serviceGroupName, guiClasses,
                serverClasses, moTypes, aluObject);
        // Replacing jPanel1 lets jbInit place the editor in the centre and lets getTableValues
        // reach it.
        jPanel1 = customEdit;
        // Exceptions from layout or sizing are only printed, leaving whatever content was already
        // set.
        try {
            jbInit();
            launchGUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------
    private void launchGUI() {

        // Sets the title, size and position but does not make the dialog visible.
        this.setTitle("Select Targets..");
        this.setSize(350, 500);
        ChFxUIManager.centerFrame(this);
    }

    // -------------------------------------------------------------
    public String[] getTableValues() {
        // Null is returned when shortArr is null or when the cast or conversion throws, because
        // the catch swallows the exception.
        String[] retval = null;
        try {
            ((CustomEditor) jPanel1).getDataValues();
            // getDataValues replaces shortArr only when at least one object is selected; with
            // none, it shows an error and the earlier targets are returned again.
            if (shortArr != null) {
                retval = new String[shortArr.length];
                for (int i = 0; i < shortArr.length; i++) {
                    retval[i] = NetworkModel.idToStr(shortArr[i]);
                }
            }
        } catch (Exception e) {
        }
        return retval;
    }

    // -------------------------------------------------------------
    private void jbInit() throws Exception {
        // Clearing the content pane first keeps repeated setTableValues calls from stacking old
        // editors.
        this.getContentPane().removeAll();
        this.getContentPane().setLayout(borderLayout1);
        jbOk.setText("Done");
        jbOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jbOk_actionPerformed(e);
            }
        });
        // The editor fills the centre, and the Done button sits in a strip along the bottom.
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jbOk, null);
    }

    void jbOk_actionPerformed(ActionEvent e) {
        // Closes without reading the tree; the selection is read only when getTableValues calls
        // getDataValues.
        this.setVisible(false);
        this.dispose();
    }

    // ================================================================================================
    /**
     * CustomEditor
     */
    class CustomEditor extends JPanel {
        private Hashtable hash = null;

        private String previousServerName = null;

        private String previousHostName = null;

        private JScrollPane scrollPane = null;

        private EditorTree tree = null;

        private EditorTreeController controller;

        private EditorModel model;

        private int state;

        /**
         * OID sequences marked as selected when the tree is built.
         */
        private short[][] initialSelections;

        /**
         * Root tree node created by initNetworkModel and loaded by initGUI; it stays null if the
         * model could not be built.
         */
        private DefaultMutableTreeNode node = null;

        private Short[] editorSelectableTypes;

        private String editorServiceGroupName;

        private Class[] editorGuiClasses;

        private Class[] editorServerClasses;

        private short[] editorMoTypes;

        private String aluObject;

        // ----------------------------------------------------------------------------------
        public CustomEditor(short[][] initialSelections, Short[] editorSelectableTypes,
                String editorServiceGroupName, Class[] editorGuiClasses,
                Class[] editorServerClasses, short[] editorMoTypes, String aluObject) {
            super();

            this.setLayout(new BorderLayout());

            scrollPane = new JScrollPane();

            this.add(scrollPane);
            this.initialSelections = initialSelections;

            this.editorSelectableTypes = editorSelectableTypes;

            this.editorServiceGroupName = editorServiceGroupName;
            this.editorGuiClasses = editorGuiClasses;
            this.editorServerClasses = editorServerClasses;
            this.editorMoTypes = editorMoTypes;
            
            this.aluObject = aluObject;

            initGUI();
        }

        // ----------------------------------------------------------------------------------
        // ask the user to select one management system
        private int getUserInput(Vector services) {

            // create one dummy frame to own the input dialog
            JFrame frame = new JFrame();

            // keep the dummy frame hidden
            frame.setVisible(false);

            // create objects array to pass to showInputDialog
            Object[] possibilities = new Object[services.size()];

            // fill in the list
            for (int i = 0; i < services.size(); i++) {
                // Choices are the localized service-group names, so the answer is matched back to
                // an index by display text.
                possibilities[i] = 
                    ChFxToolkit.iString(((ChFxService) services.elementAt(i)).getServiceGroup().name());
            }

            // get the user's selection
            String s = (String) JOptionPane.showInputDialog(frame,
                    "Select Network Management Tree:\n", "Select Network Management Tree",
                    JOptionPane.PLAIN_MESSAGE, null, possibilities, possibilities[0]);
            // The hidden frame only owns the modal input dialog and is disposed once the dialog
            // returns.
            frame.dispose();

            // Find out which name the user picked
            for (int i = 0; i < services.size(); i++) {
                // The first match wins, so two groups with the same localized name resolve to the
                // lower index.
                if (possibilities[i].toString().equals(s)) {
                    return i;
                }
            }

            // Cancel or close makes showInputDialog return null, which matches no name, so the
            // first service is used: with choices {A, B}, cancel gives 0.
            return 0;
        }

        // ----------------------------------------------------------------------------------
        protected boolean initNetworkModel() {
            // Returns false after an error dialog when no resolver is found, when model setup
            // throws, or when the root cannot be fetched; only on success are node and model set.
            MO_ServiceGroup serv_grp = null;
            ChFxService service = null;
            /*
             * if there are multiple management services, ask the user which
             * NM Tree to scroll
             */
            Vector services = ChFxToolkit.getService(editorServiceGroupName, aluObject, null);
            // An empty vector makes elementAt(0) below throw ArrayIndexOutOfBoundsException, which
            // is not caught here.
            boolean hasMultipleAlus = services.size() > 1;

            if (hasMultipleAlus) {
                // ask the user to select the ALu
                int choice = getUserInput(services);
                service = (ChFxService) services.elementAt(choice);
                short rootoid = service.getServiceGroup().getrootoid()[0];
            } else {
                service = (ChFxService) services.elementAt(0);
                short rootoid = service.getServiceGroup().getrootoid()[0];
            }

            // fetch the service descriptions
            LogServDescrHolder logH = new LogServDescrHolder();
            AlarmServDescrHolder alarmH = new AlarmServDescrHolder();
            ALUservDescrHolder aluH = new ALUservDescrHolder();
            serv_grp = service.getServiceGroup();
            // The three holders are out parameters filled by getservicegroupinfo; only the ALU
            // description is used, to name the server whose resolver is looked up.
            serv_grp.getservicegroupinfo(logH, alarmH, aluH);

            ServerInfo server = new ServerInfo("", aluH.value.aluServ, "");

            GUIModel nm;
            try {
                MO_Resolver resolver = Communicator.getResolver(server);

                // verify resolver's validity
                if (resolver == null) {
                    System.err.println("Failed to locate the resolver of { " + server
                            + " }\nExiting...");
                    ChFxToolkit.showErrorMessage("Failed to locate Network Server's Resolver");
                    return false;
                }

                nm = new GUIModel(resolver);

                // The default VMO-to-MObject mapping is set before the specific class mappings
                // taken from setupEditor.
                nm.setDefaultTypeMapping(VMO.class, MObject.class);

                nm.setClassTypeMapping(editorGuiClasses, editorServerClasses, editorMoTypes);
                
                ChFxToolkit.getServerRegistry().registerServerByModel(nm, server);

                // A null result from acceptSecurityEvents only triggers a warning; the model is
                // still used.
                if (nm.acceptSecurityEvents(server) == null) {
                    ChFxToolkit.showWarningMessage("Client will not be updating for security changes");
                }
            } catch (Exception e) {
                System.err.println("Could not create GUIModel: " + e + "\nExiting...");
                ChFxToolkit.showErrorMessage("Failed to Network model");
                return false;
            }

            ChFxToolkit
                    .debugPrintln("ScheduledObjectsPanel.initNetworkModel() : Network model created succesfully");

            // fetch the ROOT VMO
            VMO root = null;
            try {
                // A throw from getVMO and a null root both end with false, leaving model null.
                root = nm.getVMO(serv_grp.getrootoid());
                nm.setRoot(root);
            } catch (Exception ex) {
                ChFxToolkit.debugPrintln(ex);
                ChFxToolkit.showErrorMessage("Failed to locate root with OID ["
                        + GUIModel.idToStr(serv_grp.getrootoid()) + "]");
                return false;
            }

            // check if root is null
            if (root == null) {
                return false;
            }

            // create the tree
            node = new DefaultMutableTreeNode(root);
            root.setTreeNode(node);

            model = new EditorModel(node, nm, null, null);

            return true;
        }

        // --------------------------------------------------------------------
        /*
         * Create the GUI tree
         */
        protected void initGUI() {
            // The result of initNetworkModel is not checked: on failure model stays null, the tree
            // is still created, and the blocks guarded by model != null skip model setup, the
            // controller and the viewport.
            setPreferredSize(new Dimension(300, 400));

            initNetworkModel();

            tree = new EditorTree(model, 1);
            tree.setSingleSelectionMode(false);
            tree.setSelectableTypes(editorSelectableTypes);

            // -------------------------------------------------------
            if (initialSelections != null) {
                String vmo_oid;
                Vector oids = new Vector();
                for (int i = 0; i < initialSelections.length; i++) {
                    vmo_oid = NetworkModel.idToStr(initialSelections[i]);
                    // Each preselected OID is given the state "select", the same state
                    // getDataValues keeps when reading the result.
                    tree.addSelectedObject(vmo_oid, "select");
                    oids.addElement(vmo_oid);
                }
                if (model != null) {
                    model.setSelectedOids(oids);
                    model.setTree(tree);
                }
            }

            // -------------------------------------------------------
            if (model != null) {
                controller = new EditorTreeController(tree, model);

                // The root's children are loaded before the tree is placed in the scroll pane.
                model.loadChildren(node);

                scrollPane.getViewport().add(tree);
            }
        }

        /* remove the model */
        protected void cleanObjects() {
            // Detaches the tree and drops model, tree and controller; getDataValues needs the tree
            // and would throw NullPointerException afterwards.
            scrollPane.getViewport().remove(tree);
            model = null;
            tree = null;
            controller = null;
        }

        // -------------------------------------------------------------
        public void getDataValues() {
            Vector selectedOids;
            Hashtable selectedObjs;
            Enumeration e;
            String vmo_oid;
            String value;

            // Keys are string OIDs, and only entries whose state is "select" count; the result
            // follows Hashtable enumeration order, not the order of the initial selection.
            selectedObjs = tree.getSelectedObjects();
            selectedOids = new Vector();
            e = selectedObjs.keys();

            // read all the selected objects
            while (e.hasMoreElements()) {
                vmo_oid = (String) e.nextElement();

                // check what is the state of this simple object
                value = tree.getSelectedObjValue(vmo_oid);

                if (value.equals("select")) {
                    selectedOids.addElement(vmo_oid);
                }
            }

            // With nothing selected, an error is shown and the outer shortArr is left unchanged.
            if (selectedOids.size() == 0) {
                ChFxToolkit.showErrorMessage(ChFxToolkit
                        .iString("GUI_SCHEDULER_ACTION_create_ERROR_NOT_SET_OBJS"));
            } else {
                int size = selectedOids.size();
                String oid = "";
                short[][] oids = new short[size][];
                for (int i = 0; i < size; i++) {
                    oid = (String) selectedOids.elementAt(i);
                    oids[i] = NetworkModel.idToSeq(oid);
                }
                // Writes to the enclosing dialog's shortArr, which getTableValues then converts
                // back to strings.
                TreeViewTargetsEditorDialog.this.shortArr = oids;
            }
        }
    }

}
