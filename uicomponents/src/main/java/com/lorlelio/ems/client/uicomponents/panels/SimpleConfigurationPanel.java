package com.lorlelio.ems.client.uicomponents.panels;

import com.lorlelio.elemental.event_logging.EventLogger;
import com.lorlelio.elemental.event_logging.EventLoggingToolkit;
import com.lorlelio.elemental.event_logging.model.EventLoggingConstants;
import com.lorlelio.ems.client.uicomponents.IcomComboBox;
import com.lorlelio.ems.client.uicomponents.IcomConfigurationFrameImpl;
import com.lorlelio.ems.client.uicomponents.helpers.LogsMessageDialog;
import com.lorlelio.ems.client.uicomponents.dialogs.IcomThrowableDialog;
import com.lorlelio.ems.client.uicomponents.field.IcomField;
import com.lorlelio.ems.client.uicomponents.field.IcomNumericField;
import com.lorlelio.ems.client.uicomponents.field.model.IcomNumericDocument;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentToolkit;
import com.lorlelio.ems.client.uicomponents.indicatorComponents.interfaces.IIndicator;
import com.lorlelio.ems.client.uicomponents.interfaces.IOutputComponent;
import com.lorlelio.ems.client.uicomponents.interfaces.IRefreshingPanel;
import com.lorlelio.ems.client.uicomponents.panels.structs.ConfigurationPanelActionRet;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspective;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class is intended to act as a basic (configuration) container panel. Graphical components
 * are added to the "developerPanel" JPanel, which is shown inside a scroll pane below the toolbar.
 * <p>
 * A user overrides the "setValues" method for handling the assignment of values to the GUI and the
 * "download, upload" methods for exchanging values with the network.
 * </p>
 */
public class SimpleConfigurationPanel extends IcomConfigurationPanelImpl implements ActionListener {

    private static final long serialVersionUID = 8173103332610262944L;

    /**
     * This hold's the possible previous values of the fields contained in the container panel
     * [while assigned], with a key descriptive about their network model semantics.
     */
    protected Hashtable<String, String> prevValTable = new Hashtable<String, String>();

    /**
     * This hold's the possible new values of the fields contained in the container panel [while
     * assigned], with a key descriptive about their network model semantics.
     */
    protected Hashtable<String, String> newValTable = new Hashtable<String, String>();

    /**
     * Holds, per value key, whether the value has been modified.
     */
    protected Hashtable<String, Boolean> modifiedTable = new Hashtable<String, Boolean>();

    /**
     * Maps value keys to the names used in event log text; refilled by getBLCAttributeNames before
     * each change string is built.
     */
    protected Hashtable<String, String> logBLCAttributeHash = new Hashtable<String, String>();

    protected Hashtable<String, String> logValueHash = new Hashtable<String, String>();

    /**
     * The container panel where user alters configuration
     */
    protected JPanel developerPanel = new JPanel();

    private JScrollPane developerPanelScrollPane;

    /**
     * Represents success exit codes
     */
    protected int error_code = 0;

    /**
     * Flag for selecting the appropriate "download" command string describer
     */
    protected boolean compareDownloadValues = true;

    /**
     * Flag for checking the existence of modified values in the panel
     */
    protected boolean modifiedValues = false;

    /**
     * Set only by single-resource downloads that reach the network.
     */
    protected boolean lastDownloadSucceded = false;

    protected EventLogger elementalLogger = null;

    protected boolean elementalLoggerEnabled = true;

    /**
     * Resource names for massive mode.
     */
    private String[] mtnmNames;

    /**
     * Sentinel value in newValTable meaning leave this attribute unchanged; matched by exact
     * string equality.
     */
    public static final String DO_NOT_CHANGE = "Do not change";

    /**
     * Constructs a simple basic configuration panel
     */
    protected SimpleConfigurationPanel() {
        hideResetPanel();
        showPerformancePanel();
        hideButtonPanel();
        setHandlesOwnExceptions(true);
        String cls = getClass().toString();
        // Keeps the text after the last '.', so "class a.b.MyPanel" gives "MyPanel".
        cls = cls.substring(cls.lastIndexOf(".") + 1, cls.length()); //$NON-NLS-1$
        setName(cls);
    }

    /**
     * A non-null, non-empty resource name array switches the panel to massive mode; otherwise the
     * single getMTNMResource() is used.
     */
    public boolean isMassive() {
        return getMTNMResources() != null && getMTNMResources().length > 0;
    }

    public void setMTNMResources(String[] mtnmNames) {
        this.mtnmNames = mtnmNames;
    }

    public String[] getMTNMResources() {
        return mtnmNames;
    }

    /**
     * Clear data of this container panel.
     */
    @Override
    public void clearData() {
        // Massive panels keep their contents when cleared.
        if (isMassive()) {
            return;
        }
        Component[] comps = developerPanel.getComponents();
        for (int i = 0; i < comps.length; i++) {
            // The first matching type wins, so the order of these branches decides which reset a
            // component gets when it matches several types.
            if (comps[i] instanceof IIndicator) {
                ((IIndicator) comps[i]).setState(2);
            } else if (comps[i] instanceof JPanel) {
                clearText((JPanel) comps[i]);
            } else if (comps[i] instanceof IOutputComponent) {
                ((IOutputComponent) comps[i]).setOutputText(""); //$NON-NLS-1$
            } else if (comps[i] instanceof IcomNumericField) {
                ((IcomNumericField) comps[i]).setText(""
                        + ((IcomNumericDocument) ((IcomNumericField) comps[i]).getDocument())
                                .getMinValue());
            } else if (comps[i] instanceof IcomField) {
                ((IcomField) comps[i]).setText(""); //$NON-NLS-1$
            } else if (comps[i] instanceof IcomComboBox) {
                ((IcomComboBox) comps[i]).setSelectedIndex(-1);
            } else if (comps[i] instanceof JComboBox) {
                JComboBox box = (JComboBox) comps[i];
                if (box.getActionCommand().equals("Resizing Combo")) {
                    continue;
                }
                // An empty combo box reports index -1 and is left alone, since setSelectedIndex(0)
                // on an empty JComboBox throws IllegalArgumentException.
                if (box.getSelectedIndex() >= 0) {
                    box.setSelectedIndex(0);
                }
            } else if (comps[i] instanceof JCheckBox) {
                ((JCheckBox) comps[i]).setSelected(false);
            }
        }
    }

    /**
     * Clears the text of the components contained in a panel.
     * 
     * @param parent the GUI panel
     */
    private void clearText(JPanel parent) {

        Component[] ar = parent.getComponents();

        for (int i = 0; i < ar.length; i++) {
            Component c = ar[i];
            if (c instanceof IIndicator) {
                ((IIndicator) c).setState(2);
            } else if (c instanceof JPanel) {
                clearText((JPanel) c);
            } else if (c instanceof IOutputComponent) {
                ((IOutputComponent) c).setOutputText(""); //$NON-NLS-1$
            } else if (c instanceof IcomNumericField) {
                ((IcomNumericField) c).setText(""
                        + ((IcomNumericDocument) ((IcomNumericField) c).getDocument()).getMinValue());
            } else if (c instanceof IcomField) {
                ((IcomField) c).setText(""); //$NON-NLS-1$
            } else if (c instanceof IcomComboBox) {
                ((IcomComboBox) c).setSelectedIndex(-1);
            } else if (c instanceof JComboBox) {
                if (((JComboBox) c).getActionCommand().equals("Resizing Combo")) {
                    return;
                }
                if (((JComboBox) c).getItemCount() > 0) {
                    ((JComboBox) c).setSelectedIndex(0);
                }
            } else if (c instanceof JCheckBox) {
                ((JCheckBox) c).setSelected(false);
            }
        }
    }

    /**
     * Initializes this SimplePanel GUI
     * 
     * @throws Exception
     */
    protected synchronized void initialize() throws Exception {
        // Runs its setup once; later calls return at once because of the flag set at the end.
        if (initialized) {
            return;
        }

        // Massive panels always do forced downloads and show neither the upload button nor the
        // performance panel.
        if (isMassive()) {
            compareDownloadValues = false;

            hideUploadButton();
            hidePerformancePanel();
        }

        // Any failure, including a parent frame of another class, leaves parentFrame null, which
        // hides the sticky tool button.
        try {
            parentFrame = (IcomConfigurationFrameImpl) UIComponentToolkit
                    .getFrameParentIfExists(this);
        } catch (Exception x) {
            parentFrame = null;
        }

        if (parentFrame == null) {
            stickyToolButton.setVisible(false);
        }

        // One stretching column and two rows: row 0 for the toolbar takes no extra height, row 1
        // for the content takes all of it.
        GridBagLayout thislayout = new GridBagLayout();
        thislayout.columnWeights = new double[] { 1.0 };
        thislayout.columnWidths = new int[] { 7 };
        thislayout.rowWeights = new double[] { 0.0, 1.0 };
        thislayout.rowHeights = new int[] { 7, 7 };

        setLayout(thislayout);

        // The panel made here replaces the one created by the field initializer, so components
        // added to the earlier panel are not shown.
        developerPanel = initDataPanel();

        // add listeners
        uploadButton.addActionListener(this);
        downloadButton.addActionListener(this);
        resetButton.addActionListener(this);

        // determine actions
        uploadButton.setActionCommand("UPLOAD"); //$NON-NLS-1$
        downloadButton.setActionCommand("DOWNLOAD"); //$NON-NLS-1$
        resetButton.setActionCommand("RESET"); //$NON-NLS-1$

        // Setup buttonPanel'd layout
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(resetButton);
        buttonPanel.add(downloadButton);
        buttonPanel.add(uploadButton);
        buttonPanel.add(performancePanel);

        add(toolbar, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        developerPanelScrollPane = new JScrollPane(developerPanel);
        add(developerPanelScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
                0));

        initialized = true;
    }

    public void removeScrollPaneFromDeveloperPanel() throws Exception {
        remove(developerPanelScrollPane);
        add(developerPanel,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /*
     * EVENT LOG MESSAGES SPECIFIC
     */

    protected String getEventLogStringQualifier() {
        // An empty qualifier keeps the "Configuration change" prefix on forced downloads too.
        return ""; //$NON-NLS-1$
    }

    /*
     * METHODS TO OVERRIDE
     */

    /**
     * "Downloads" the set of values from this container panel to the network. [Usually values are
     * retrieved from Icom's internal structs "newValHash, validIcomObjects" =&gt; downloads those
     * values and fill "validIcomObjects".]
     * 
     * @return the result of the download, or null
     * @throws Exception
     */
    public ConfigurationPanelActionRet doLocalDownloadAction() throws Exception {

        // Massive mode does its own logging per resource, so none of the steps below run.
        if (isMassive()) {
            return doLocalMassiveDownloadAction();
        }

        downloading = true;

        // The logger is only fetched when enabled, and every later use below checks the same flag.
        if (elementalLoggerEnabled) {
            elementalLogger = EventLoggingToolkit.getEventLogger(
                    EventLoggingConstants.Types.User.Network.Configuration.CONFIG_CHANGE,
                    getMTNMResource());
        }

        // Called with the new values before the check and with the previous values after it.
        setValues(newValTable);

        ConfigurationPanelActionRet ret = null;

        // The download proceeds when some value differs or when comparison is switched off.
        // Massive panels set compareDownloadValues to false during initialize.
        if (UIComponentToolkit.isModified(prevValTable, newValTable, this.modifiedTable)
                || !compareDownloadValues) {

            modifiedValues = true;

            String qualifier = getEventLogStringQualifier();
            String changes = ""; //$NON-NLS-1$
            if (!compareDownloadValues) {
                changes = getForcedDownloadString();
            } else {
                changes = getDownloadActionString();
            }

            // The qualifier replaces the default prefix only for a forced download with a
            // non-empty qualifier. With the default empty qualifier the text is, for example,
            // "Configuration change | Color: 0 -> 1 |".
            if (!compareDownloadValues && !qualifier.equals("")) { //$NON-NLS-1$
                changes = qualifier + " | " + changes; //$NON-NLS-1$
            } else {
                changes = "Configuration change | " + changes; //$NON-NLS-1$
            }

            try {
                ret = download(getMTNMResource());
            } catch (Exception e) {
                if (elementalLoggerEnabled) {
                    elementalLogger.logAtomicActionFailed(changes);
                }
                logger.error(e.getMessage());

                // Both flags are cleared before the exception is rethrown or handled.
                downloading = false;
                lastDownloadSucceded = false;

                if (!handlesOwnExceptions()) {
                    throw e;
                } else {
                    handleException(e, true);

                    // we should return an error code

                    ret = new ConfigurationPanelActionRet();

                    // The non-zero code makes the DOWNLOAD handler skip its refresh, since the
                    // upload just below already refreshes the panel.
                    ret.setErrorCode(-1);

                    // refresh container panel

                    upload(getMTNMResource());

                    return ret;
                }
            }

            // A null result counts as success; the base download always returns null.
            if (ret == null || ret.getErrorCode() == 0) {
                lastDownloadSucceded = true;

                if (elementalLoggerEnabled) {
                    elementalLogger.logAtomicAction(changes);
                }
            } else {
                if (elementalLoggerEnabled) {
                    elementalLogger.logAtomicActionFailed(changes);
                }

                lastDownloadSucceded = false;
                if (handlesOwnExceptions()) {
                    JOptionPane.showMessageDialog(developerPanel, ret.getMessage());
                    // ret is set to null after the message is shown, so the DOWNLOAD handler
                    // treats this like success and refreshes the panel from the network.
                    ret = null;
                }
            }

        } else {
            // Nothing differs, so no download and no event log entry is made.
            modifiedValues = false;
            if (handlesOwnExceptions()) {
                JOptionPane.showMessageDialog(developerPanel,
                        "No value is Modified, nothing to download"); //$NON-NLS-1$
            }
        }

        // NOTE: This is needed, in order to reset the controls that
        // belong to this container panel and have been altered during the check operation
        setValues(prevValTable);

        downloading = false;

        return ret;
    }

    /**
     * Marks every new value of this container panel as modified, except the values that are
     * equal to Do Not Change.
     */
    protected void massiveModifiedTable() throws Exception {
        Enumeration<String> en = newValTable.keys();
        while (en.hasMoreElements()) {
            String key = en.nextElement();
            String value = newValTable.get(key);
            // Only values exactly equal to DO_NOT_CHANGE are marked unmodified; every other value,
            // the empty string included, is marked modified. A Hashtable holds no null values, so
            // value is never null here.
            if (value.equals(DO_NOT_CHANGE) && !value.equals("")) { //$NON-NLS-1$
                modifiedTable.put(key, false);
            } else {
                modifiedTable.put(key, true);
            }
        }
    }

    /**
     * Changes the value of this container panel to all those that want to apply an action on the
     * same attributes. It ignores the values that are eually Do Not Change When the action is
     * completed a dialog notify the user about the possible errors
     * 
     */
    public ConfigurationPanelActionRet doLocalMassiveDownloadAction() throws Exception {
        downloading = true;

        setValues(newValTable);

        massiveModifiedTable();

        Enumeration<String> en = newValTable.keys();
        boolean atLeastOneValueMofidied = false;
        while (en.hasMoreElements()) {
            String key = en.nextElement();
            String value = newValTable.get(key);
            // The scan stops at the first value that is not DO_NOT_CHANGE.
            if (!value.equals(DO_NOT_CHANGE)) {
                atLeastOneValueMofidied = true;
                break;
            }
        }

        if (atLeastOneValueMofidied) {
            // Shared by all download threads. Vector methods are synchronized, so concurrent
            // addElement calls from several threads are allowed.
            final Vector<String> logs = new Vector<String>();

            final Vector<Thread> threads = new Vector<Thread>();

            // One thread per resource name, each downloading the same newValTable contents to its
            // own resource and logging to its own event logger.
            for (final String mtnmName : getMTNMResources()) {
                Thread thread = new Thread() {

                    @Override
                    public void run() {

                        EventLogger eventLogger = null;
                        // Each thread builds its own copy of the same change text from
                        // newValTable.
                        String changes = "Configuration change | " + getMassiveDownloadString(); //$NON-NLS-1$
                        try {
                            eventLogger = EventLoggingToolkit
                                    .getEventLogger(
                                            EventLoggingConstants.Types.User.Network.Configuration.CONFIG_CHANGE,
                                            mtnmName);

                            ConfigurationPanelActionRet ret = download(mtnmName);

                            if (ret == null || ret.getErrorCode() == 0) {
                                eventLogger.logAtomicAction(changes);
                            } else {
                                throw new Exception(ret.getMessage());
                            }
                        } catch (Exception e) {
                            if (eventLogger != null) {
                                eventLogger.logAtomicActionFailed(changes);
                            }
                            // Each failure line is the text after the last '=' of the resource
                            // name, then ": ", then part of the exception text. If that text has
                            // no ':', nothing follows. If it has no "java", the text after its
                            // first ':' follows. Otherwise the text after the first ':' that
                            // follows the last "java" is used. For example, resource "ME=ne7" with
                            // "java.lang.Exception: timeout" gives "ne7:  timeout".
                            logs.addElement(mtnmName.substring(mtnmName.lastIndexOf("=") + 1)
                                    + ": "
                                    + (e.toString() != null ? (e.toString().indexOf(":") == -1) ? ""
                                            : (e.toString().indexOf("java") == -1) ? e.toString()
                                                    .substring(e.toString().indexOf(":") + 1)
                                                    : e.toString()
                                                            .substring(
                                                                    e.toString().lastIndexOf(
                                                                            "java"))
                                                            .substring(
                                                                    e.toString()
                                                                            .substring(
                                                                                    e.toString()
                                                                                            .lastIndexOf(
                                                                                                    "java"))
                                                                            .indexOf(":") + 1)
                                            : ""));
                            e.printStackTrace();
                        }
                        // Each thread removes itself only after its log line, if any, has been
                        // added, so once the vector is empty the logs vector is complete for the
                        // dialog.
                        threads.removeElement(this);
                    }
                };
                // The thread is added before it is started, so its own removal can never come
                // before its addition, and the waiting loop below sees the vector empty only once
                // every started thread has finished.
                threads.addElement(thread);
                thread.start();
            }

            // wait until every download thread has finished
            while (threads.size() > 0) {
            }

            // Failures from all resources are shown together; with none, one success message is
            // shown.
            if (logs.size() > 0) {
                LogsMessageDialog logsMessageDialog = new LogsMessageDialog(
                        "Failure(s) occured. Check logs for details", logs);

                UIComponentToolkit.centerFrame(logsMessageDialog);

                logsMessageDialog.setVisible(true);

            } else {
                JOptionPane.showMessageDialog(developerPanel, "Action completed successfully");
            }

        } else {
            JOptionPane.showMessageDialog(developerPanel, "No value is Modified, nothing to download"); //$NON-NLS-1$
            // Every path of this method returns null.
            downloading = false;
            return null;
        }

        downloading = false;

        return null;
    }

    /**
     * "Uploads" values from the network. [Usually values are (re)retrieved from Icom's internal
     * structs i.e. "validIcomObjects" => fill the container panel with the retrieved values.]
     * 
     * @throws Exception
     */
    public void doLocalUploadAction() throws Exception {
        uploading = true;
        ConfigurationPanelActionRet ret = null;

        // refresh container panel
        try {
            // Clearing first means controls that the upload does not set show empty or minimum
            // values.
            clearData();

            ret = upload(getMTNMResource());

        } catch (Exception e) {

            // check the problem
            if (!handlesOwnExceptions()) {
                throw e;
            } else {
                if (debugMode == DEBUGMODE_DEBUG) {
                    IcomThrowableDialog.show("Action Failed", e, "Refresh failed");
                } else {
                    logger.error(getName() + " - " + "Refresh failed | " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
                }
                uploading = false;
                return;
            }
        }
        // An upload error is reported, but the previous values are still applied to the controls.
        if (ret != null && ret.getErrorCode() != 0) {
            JOptionPane.showMessageDialog(developerPanel, ret.getMessage());
        }
        setValues(prevValTable);

        // Download buttons are re-enabled only when visible, so a hidden button stays disabled.
        if (!downloadButton.isEnabled() && downloadButton.isVisible()) {
            downloadButton.setEnabled(true);
        }

        if (!downloadToolButton.isEnabled() && downloadToolButton.isVisible()) {
            downloadToolButton.setEnabled(true);
        }

        uploading = false;

    }

    /*
     * OTHER METHODS ABOUT CONTAINER PANEL
     */

    /**
     * Creates the attribute data panel.
     * 
     * @throws Exception
     */
    protected JPanel initDataPanel() throws Exception {
        return new JPanel();
    }

    /**
     * Content initialization for this container panel according to the "network" values held in
     * [already retrieved] table
     * 
     * @param tbl Hashtable with attribute values that this container panel will use to initialize
     *        itself.
     */
    protected synchronized void setValues(Hashtable<String, String> tbl) {
    }

    /**
     * Initializes this container panel and, unless it is lazily loaded, uploads its values from
     * the network and assigns them to the GUI.
     * 
     * @throws Exception
     */
    @Override
    public synchronized void activate() throws Exception {
        try {
            initialize();

            // When the lazy load mode is 1, activation stops after initialize: no upload, and
            // activated stays false.
            if (this.getLazyLoadMode() == LAZYLOAD_MODE_ON) {
                return;
            }

            activating = true;
            clearData();
            upload(getMTNMResource());
            setValues(prevValTable);
            activating = false;
            activated = true;
        } catch (Exception e) {

            if (!handlesOwnExceptions()) {
                throw e;
            } else {
                if (debugMode == DEBUGMODE_DEBUG) {
                    IcomThrowableDialog.show("Action Failed :" + getName(), e,
                            "Activation failed");
                } else {
                    logger.error(getName() + " - " + "activation failed | " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
                }
                // On failure activated stays false.
                activating = false;
            }
        }
    }

    /**
     * Enables / disables the Upload and Download buttons
     * 
     * @param val enable / disable flag
     */
    @Override
    public void toggleActionButtons(boolean val) {
        downloadButton.setEnabled(val);
        uploadButton.setEnabled(val);

        downloadToolButton.setEnabled(val);
        uploadToolButton.setEnabled(val);
    }

    /**
     * Implements the Reset, Download and Upload ActionCommands. Any other ActionCommand is passed
     * to the super class.
     * 
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JButton) {
            JButton b = (JButton) e.getSource();
            // process action commands
            if (b.getActionCommand().equals("RESET")) { //$NON-NLS-1$
                final SimpleConfigurationPanel target = this;
                try {
                    UIComponentToolkit.executeModalLongTask(this, new Runnable() {

                        @Override
                        public void run() {
                            try {
                                target.clearData();
                                // Order is clear, reset counters, upload, then show the uploaded
                                // values.
                                target.resetCounters(getMTNMResource());
                                target.upload(getMTNMResource());
                                target.setValues(prevValTable);
                            } catch (Exception e) {
                                if (debugMode == DEBUGMODE_DEBUG) {
                                    IcomThrowableDialog.show("Action Failed", e, "Reset failed");
                                } else {
                                    logger.error(getName() + " - " + "Reset failed | " //$NON-NLS-1$ //$NON-NLS-2$
                                            + e.getMessage());
                                }
                            }
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if (b.getActionCommand().equals("DOWNLOAD")) { //$NON-NLS-1$

                try {// run it in a Modal Dialog fashion
                    UIComponentToolkit.executeModalLongTask(this, new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // Download values from the GUI
                                ConfigurationPanelActionRet ret = doLocalDownloadAction();

                                // With lazy load mode 1 the panel is not refreshed after a
                                // download.
                                if (getLazyLoadMode() == LAZYLOAD_MODE_ON) {
                                    return;
                                }

                                if (ret == null || ret.getErrorCode() == 0) {

                                    // refresh container panel
                                    clearData();
                                    upload(getMTNMResource());
                                    setValues(prevValTable);
                                }
                            } catch (Exception e) {
                                handleException(e, false);
                            }
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            } else if (b.getActionCommand().equals("UPLOAD")) { //$NON-NLS-1$
                try {
                    // run it in a Modal Dialog fashion
                    UIComponentToolkit.executeModalLongTask(this, new Runnable() {
                        @Override
                        public void run() {
                            try {
                                doLocalUploadAction();
                            } catch (Exception e) {
                                if (debugMode == DEBUGMODE_DEBUG) {
                                    IcomThrowableDialog.show("Action Failed", e, "Refresh failed");
                                } else {
                                    logger.error(getName()
                                            + " - "
                                            + "Refresh failed | " //$NON-NLS-1$ //$NON-NLS-2$
                                            + e.getMessage());
                                }
                            }
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                // Other button commands go to the super class; events from non-button sources are
                // ignored.
                super.actionPerformed(e);
            }
        }
    }

    /**
     * Downloads the values of the Container Panel to the given resource.
     * 
     * @param mtnmResource the attribute's Mtnm resource
     * @return <code>ConfigurationPanelActionRet</code> A structure that holds a return code and a
     *         return message.
     * @throws Exception
     */
    @Override
    public synchronized ConfigurationPanelActionRet download(String mtnmResource) throws Exception {
        // The base class does nothing and returns null, which callers treat as success.
        return null;
    }

    /**
     * Retrieves the values of the Container Panel from the given resource.
     * 
     * @param mtnmResource the attribute's Mtnm resource
     * @return <code>ConfigurationPanelActionRet</code> A structure that holds a return code and a
     *         return message.
     * @throws Exception
     */
    @Override
    public synchronized ConfigurationPanelActionRet upload(String mtnmResource) throws Exception {
        // The base class does nothing and returns null, which callers treat as success.
        return null;
    }

    /**
     * Support function.
     * 
     * @return simple configuration panel instance.
     */
    public static Object getGUIBuilderInstance() {
        // This constructor skips the setup of the protected constructor: no panels are hidden and
        // no name is set.
        return new SimpleConfigurationPanel(Boolean.FALSE);
    }

    /**
     * Support method.
     * 
     * @param b unused
     */
    public SimpleConfigurationPanel(Boolean b) {
    }

    /**
     * Checks if some (attribute) values hold by the container panel have been modified locally.
     * 
     * @return <code>true</code> if some value was modified
     */
    public boolean hasModifiedValues() {
        return modifiedValues;
    }

    public boolean lastDloadSucceded() {
        return lastDownloadSucceded;
    }

    /**
     * Releases this object
     */
    public void release() throws Exception {

    }

    @Override
    public String[] getClassNames() {

        // The full Class.toString() text, for example "class a.b.MyPanel", including the "class "
        // prefix.
        String[] ret = { getClass().toString() };
        return ret;
    }

    /**
     * Frees all resources of this object. This object is useless after calling this method.
     */
    @Override
    public synchronized void dispose() {

        // do not proceed with disposing if any locking flag is up
        if (isWorking()) {
            return;
        }

        // The timer task is cancelled before the panel is emptied.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (developerPanel != null) {
            developerPanel.removeAll();
            // developerPanel is null afterwards, so the panel cannot be used again.
            developerPanel = null;
        }

        // clear data
        prevValTable.clear();
        newValTable.clear();
        modifiedTable.clear();
        logBLCAttributeHash.clear();
        logValueHash.clear();

        // dispose the panel
        super.dispose();

    }

    /**
     * Fills the table with the names used in the event log for the value keys.
     * 
     * @param tbl the table to fill
     */
    protected void getBLCAttributeNames(Hashtable<String, String> tbl) {
    }

    /**
     * Creates a string describing each parameter modified in the panel. An example is: Color: 0
     * -&gt; 1 | Shaping mode: VctShaping -&gt; NoShaping | DefaultEndPoint: false -&gt; true
     * 
     * @return the string describing the modifications done
     */
    protected String getDownloadActionString() {
        // Keys with no event log name fall back to the text after their last '.', so "a.b.Color"
        // gives "Color".
        getBLCAttributeNames(logBLCAttributeHash);

        Enumeration<String> en = modifiedTable.keys();

        String changes = ""; //$NON-NLS-1$

        while (en.hasMoreElements()) {
            String key = en.nextElement();
            Boolean val = modifiedTable.get(key);
            if (val == Boolean.TRUE) {
                String is = newValTable.get(key);
                String was = prevValTable.get(key);

                // Null and empty values are shown as '' so a change to or from empty stays visible
                // in the log.
                if (is == null || is.equals("")) { //$NON-NLS-1$
                    is = "''"; //$NON-NLS-1$
                }

                if (was == null || was.equals("")) { //$NON-NLS-1$
                    was = "''"; //$NON-NLS-1$
                }

                String loggerKey = logBLCAttributeHash.get(key);
                if (loggerKey != null && loggerKey.length() > 0) {
                    key = loggerKey;
                } else {
                    key = key.substring(key.lastIndexOf('.') + 1, key.length());
                }

                // For example "Color: 0 -> 1 | ".
                changes += key + ": " + was + " -> " + is + " | ";
            }
        }

        if (changes.length() == 4) {
            changes = ""; //$NON-NLS-1$
        }

        if (changes.length() > 4) {
            changes = changes.substring(0, changes.length() - 1);
        }

        return changes;

    }

    protected String getMassiveDownloadString() {
        getBLCAttributeNames(logBLCAttributeHash);

        Enumeration<String> en = newValTable.keys();

        String changes = ""; //$NON-NLS-1$

        while (en.hasMoreElements()) {
            String key = en.nextElement();
            String is = newValTable.get(key);

            // Attributes left as DO_NOT_CHANGE are not listed.
            if (is.equals(DO_NOT_CHANGE)) {
                continue;
            }

            if (is.equals("")) { //$NON-NLS-1$
                is = "''"; //$NON-NLS-1$
            }

            String loggerKey = logBLCAttributeHash.get(key);
            if (loggerKey != null && loggerKey.length() > 0) {
                key = loggerKey;
            } else {
                key = key.substring(key.lastIndexOf('.') + 1, key.length());
            }

            // For example "Color -> 1 | ".
            changes += key + " -> " + is + " | ";
        }

        if (changes.length() == 4) {
            changes = ""; //$NON-NLS-1$
        }

        if (changes.length() > 4) {
            changes = changes.substring(0, changes.length() - 1);
        }

        return changes;
    }

    /**
     * Does not care about values gui displays i.e. new values equals with old values or not.
     * Intended to be used by descendants that override the "isModified" function
     * 
     * @return a String i.e. "&lt;param1&gt; -&gt; &lt;value1&gt; | ... "
     */
    protected String getForcedDownloadString() {
        getBLCAttributeNames(logBLCAttributeHash);

        // Every key in modifiedTable is listed, whether or not it is marked modified.
        Enumeration<String> en = modifiedTable.keys();

        String changes = ""; //$NON-NLS-1$

        while (en.hasMoreElements()) {
            String key = en.nextElement();
            String is = newValTable.get(key);
            String was = prevValTable.get(key);

            if (is == null || is.equals("")) { //$NON-NLS-1$
                is = "''"; //$NON-NLS-1$
            }

            if (was == null || was.equals("")) { //$NON-NLS-1$
                was = "''"; //$NON-NLS-1$
            }

            String loggerKey = logBLCAttributeHash.get(key);
            if (loggerKey != null && loggerKey.length() > 0) {
                key = loggerKey;
            } else {
                key = key.substring(key.lastIndexOf('.') + 1, key.length());
            }

            changes += key + " -> " + is + " | ";
        }

        if (changes.length() == 4) {
            changes = ""; //$NON-NLS-1$
        }

        if (changes.length() > 4) {
            changes = changes.substring(0, changes.length() - 1);
        }

        return changes;
    }

    public IRefreshingPanel getAutoRefreshingPanel() {
        return this;
    }

    public void setPerspective(IPerspective perspective) {
    }

    /**
     * Turns the single-resource event logging in doLocalDownloadAction on or off.
     */
    public void setElementalEventLogger(boolean enabled) {
        this.elementalLoggerEnabled = enabled;
    }
}
