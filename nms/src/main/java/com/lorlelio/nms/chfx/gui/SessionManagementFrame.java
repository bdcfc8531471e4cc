/*
 * Shows a window listing the current time-restriction registrations, one row per entry, and lets
 * the operator suspend a user at a client host. The constructor resolves the profile manager from
 * the root node's VMO and then, through that manager's agent, the time-restriction service; both
 * references go into static fields shared by every instance. updateRegistrationTable fills the
 * table from the service's registrations and looks up real names from the profiles held by the
 * root's children. Selecting a row widens the selection to the block of rows with the same user
 * and host. The Suspend button acts on the clicked row's user and host and then drops all their
 * rows.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.CallbackInfostruct;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_Profile;
import com.lorlelio.nms.idl.MO_ProfileHelper;
import com.lorlelio.nms.idl.MO_ProfileMgr;
import com.lorlelio.nms.idl.MO_ProfileMgrHelper;
import com.lorlelio.nms.idl.MO_TimeRestriction;
import com.lorlelio.nms.idl.MO_TimeRestrictionHelper;
import com.lorlelio.nms.idl.MO_TimeRestrictionPackage.Reject;
import com.lorlelio.nms.idl.MObject;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import org.omg.CORBA.NO_PERMISSION;

public class SessionManagementFrame
        extends JFrame
        implements ActionListener {
    /**
     * Static, so each new frame replaces the reference for all instances; getTimeRestriction reads
     * it, so it must be set before that call.
     */
    private static MO_ProfileMgr profmgr = null;

    private static MO_TimeRestriction timeres = null;

    private DefaultTableModel tableModel;

    /**
     * Index of the row the user clicked, not the start of the widened selection; -1 means no row.
     */
    private int rowSelected = -1;

    /**
     * Set while the listener rewrites the selection, because clearSelection and
     * setSelectionInterval fire valueChanged again and would otherwise re-enter the listener.
     */
    private boolean ignoreEvents = false;

    private JButton suspend = null;

    private JButton refresh = null;

    private DefaultMutableTreeNode root = null;

    /**
     * Maps a profile's name() to its owner's real name; filled on every refresh and never cleared,
     * so a name seen earlier keeps its last value.
     */
    private HashMap nameCache = null;

    public SessionManagementFrame(DefaultMutableTreeNode root) {
        super("Session Management");
        this.root = root;
        // Order matters: getTimeRestriction reaches the service through profmgr, so the manager
        // must be resolved first.
        profmgr = getProfileManager();
        timeres = getTimeRestriction();

        // Read-only model; rows change only through updateRegistrationTable and the suspend
        // action.
        tableModel = new DefaultTableModel() {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        tableModel.addColumn("User");
        tableModel.addColumn("Real Name");
        tableModel.addColumn("Client Host");
        tableModel.addColumn("Entered");
        tableModel.addColumn("Start Time");
        tableModel.addColumn("End Time");

        JTable registrationsTable = new JTable(tableModel);

        registrationsTable.setFont(new Font("Monospaced", Font.PLAIN, 12));
        // With auto-resize off the preferred widths below are kept, and the scroll pane shows a
        // horizontal bar when the columns are wider than its viewport.
        registrationsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        registrationsTable.setColumnSelectionAllowed(false);

        TableColumn usercol = registrationsTable.getColumnModel().getColumn(0);

        usercol.setPreferredWidth(100);

        TableColumn realnamecol = registrationsTable.getColumnModel()
                .getColumn(1);

        realnamecol.setPreferredWidth(270);

        TableColumn clienthostcol = registrationsTable.getColumnModel()
                .getColumn(2);

        clienthostcol.setPreferredWidth(120);
        registrationsTable.getTableHeader().
                setFont(new Font("Monospaced", Font.BOLD, 12));

        final ListSelectionModel selmodel = registrationsTable.getSelectionModel();

        selmodel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Only the final event of a drag or key sequence is handled.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                if (ignoreEvents) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();

                if (!lsm.isSelectionEmpty()) {
                    rowSelected = lsm.getMinSelectionIndex();
                    ignoreEvents = true;
                    int start = -1;
                    int i;

                    // Finds the first run of rows whose user and client host match the clicked
                    // row. Example: rows a@h1, b@h2, b@h2, c@h3 and a click on row 2 give start 1,
                    // and row 3 breaks the run, so rows 1 to 2 are selected. If equal rows are not
                    // adjacent, only the first block is selected, even when it does not contain
                    // the clicked row: a@h1, b@h2, a@h1 with a click on row 2 selects row 0.
                    for (i = 0; i < tableModel.getRowCount(); i++) {
                        if (((String) tableModel.getValueAt(i, 0))
                                .equals((String) tableModel.getValueAt(rowSelected, 0))
                                && ((String) tableModel.getValueAt(i, 2))
                                .equals((String) tableModel.getValueAt(rowSelected, 2))) {
                            if (start < 0) {
                                start = i;
                            }
                        } else if (start >= 0) {
                            selmodel.clearSelection();
                            selmodel.setSelectionInterval(start, i - 1);
                            break;
                        }
                    }
                    // Reached when the run extends to the last row, so the loop ended without a
                    // break.
                    if (start >= 0 && i == tableModel.getRowCount()) {
                        selmodel.clearSelection();
                        selmodel.setSelectionInterval(start, tableModel.getRowCount() - 1);
                    }
                    ignoreEvents = false;
                    return;
                }
            }

            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        // One contiguous range, which matches the interval the listener sets.
        selmodel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        JScrollPane js = new JScrollPane();
        js.setFont(new Font("Monospaced", Font.PLAIN, 12));
        js.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        js.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        js.setBounds(new Rectangle(10, 10, 720, 200));

        refresh = new JButton("Refresh");
        refresh.setBounds(new Rectangle(150, 230, 120, 20));
        refresh.setFont(new Font("Monospaced", Font.BOLD, 12));
        refresh.addActionListener(this);

        suspend = new JButton("Suspend User");
        suspend.setBounds(new Rectangle(450, 230, 120, 20));
        suspend.setFont(new Font("Monospaced", Font.BOLD, 12));
        suspend.addActionListener(this);

        // Null layout: components are placed by the fixed bounds set above.
        getContentPane().setLayout(null);
        getContentPane().add(js, null);
        getContentPane().add(suspend, null);
        getContentPane().add(refresh, null);

        js.getViewport().add(registrationsTable);
        nameCache = new HashMap();
        // Needs timeres, root and nameCache all set, so it comes last.
        updateRegistrationTable();
        setSize(750, 300);
    }

    /**
     * Narrows the CORBA reference for the root node's VMO to the profile manager. Any failure
     * shows an error, logs it and calls ChFxToolkit.unconditionalShutdown. The local variable
     * shadows the static field, which the constructor assigns from the return value.
     */
    private MO_ProfileMgr getProfileManager() {
        MO_ProfileMgr profmgr = null;

        VMO vmo = (VMO) root.getUserObject();

        try {
            org.omg.CORBA.Object ref = (org.omg.CORBA.Object) vmo.getNetworkModel().getMORef(vmo);

            profmgr = MO_ProfileMgrHelper.narrow(ref);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Unable to obtain a reference to the Profile Manager...",
                    "Session Management", JOptionPane.ERROR_MESSAGE);
            ChFxToolkit.debugPrintln("exception occured: " + e.toString());
            ChFxToolkit.unconditionalShutdown();
        }
        return profmgr;
    }

    /**
     * Asks the profile manager's agent to locate the service with the given codes and narrows the
     * result; failures are handled as in getProfileManager. A null profmgr makes agent() throw,
     * which lands in the same handler.
     */
    private MO_TimeRestriction getTimeRestriction() {
        MO_TimeRestriction timeres = null;

        try {
            MO_Agent agent = profmgr.agent();
            MObject obj = null;

            obj = agent.locateService((short) 312, (short) -2);

            timeres = MO_TimeRestrictionHelper.narrow(obj);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Unable to obtain a reference to the Time Restriction...",
                    "Session Management", JOptionPane.ERROR_MESSAGE);
            ChFxToolkit.debugPrintln("exception occured: " + e.toString());
            ChFxToolkit.unconditionalShutdown();
        }
        return timeres;
    }

    private void updateRegistrationTable() {
        // Fetched before the table is cleared, so a call that throws leaves the old rows in place.
        CallbackInfostruct[] registrations = timeres.get_registrations();

        tableModel.setRowCount(0);

        // Each child of the root holds a profile VMO; its name() is the key that the
        // registrations' userid values are matched against.
        Enumeration children = root.children();

        while (children.hasMoreElements()) {
            VMO vmo = (VMO) ((DefaultMutableTreeNode) children.nextElement()).getUserObject();
            MO_Profile prof = null;

            try {
                org.omg.CORBA.Object ref = (org.omg.CORBA.Object) vmo.getNetworkModel().getMORef(vmo);

                prof = MO_ProfileHelper.narrow(ref);
            } catch (Exception e) {
                ChFxToolkit.showMessage(e.toString(), 0);
            }
            String name = null;
            String username = null;
            String usersurname = null;

            // If the reference above could not be obtained, prof is still null and these calls
            // throw, so this handler reports it too and name stays null.
            try {
                name = prof.name();
                username = prof.prof_username();
                usersurname = prof.prof_usersurname();
            } catch (Exception e) {
                ChFxToolkit.showMessage(e.toString(), 0);
            }
            // The real name joins username and surname with one space: Ann and Lee give Ann Lee, a
            // null username gives Lee, and a null surname gives Ann with a trailing space. If
            // name() failed, the entry goes under the null key.
            nameCache.put(name,
                    (username == null ? "" : username + " ") +
                            (usersurname == null ? "" : usersurname));
        }
        for (int index = 0; index < registrations.length; index++) {
            // Null when no profile under the root has this userid, which leaves the Real Name cell
            // empty.
            String realName = (String) nameCache.get(registrations[index].userid);

            // Times are zero-padded to HH:MM, so Hour 9 and Min 5 give 09:05.
            tableModel.addRow(new Object[]{registrations[index].userid, realName, registrations[index].clientsHost,

                    (registrations[index].entryTime.Hour < 10 ? "0" : "") + registrations[index].entryTime.Hour + ":" +
                            (registrations[index].entryTime.Min < 10 ? "0" : "") + registrations[index].entryTime.Min,

                    (registrations[index].startTime.Hour < 10 ? "0" : "") + registrations[index].startTime.Hour + ":" +
                            (registrations[index].startTime.Min < 10 ? "0" : "") + registrations[index].startTime.Min,

                    (registrations[index].endTime.Hour < 10 ? "0" : "") + registrations[index].endTime.Hour + ":" +
                            (registrations[index].endTime.Min < 10 ? "0" : "") + registrations[index].endTime.Min});
        }
        // getDataVector is the model's own row storage, so sorting it reorders the rows in place;
        // fireTableDataChanged then makes the table redraw them.
        Vector data = tableModel.getDataVector();

        Collections.sort(data, new RowComparator());
        tableModel.fireTableDataChanged();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == suspend) {
            // rowSelected is -1 until a row is clicked, and again after a refresh or a suspension.
            if (rowSelected >= 0) {
                // All rows in the widened selection share this user and host, so the clicked row
                // stands for the whole block.
                String username = (String) tableModel.getValueAt(rowSelected, 0);
                String clienthost = (String) tableModel.getValueAt(rowSelected, 2);

                int choice = JOptionPane.showConfirmDialog(null,
                        "Are you sure you wish to suspend user " +
                                username + " at " + clienthost + "?",
                        "Session Management",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);

                if (choice != JOptionPane.YES_OPTION) {
                    return;
                }
                try {
                    // Rows are removed only after this call returns; on Reject or NO_PERMISSION
                    // the table and rowSelected are left unchanged.
                    timeres.ShutDownUserAtHost(username, clienthost);
                    int index = 0;

                    // index advances only when a row is kept, because removeRow shifts the
                    // following rows up. Every row with this user and host goes, including any
                    // outside the selected block.
                    while (index < tableModel.getRowCount()) {
                        if (username.equals((String) tableModel.getValueAt(index, 0)) && clienthost
                                .equals((String) tableModel.getValueAt(index, 2))) {
                            tableModel.removeRow(index);
                        } else {
                            index++;
                        }
                    }
                    rowSelected = -1;
                } catch (Reject rej) {
                    JOptionPane.showMessageDialog(null, "Failed to suspend user " + username, "Session Management",
                            JOptionPane.ERROR_MESSAGE);
                    ChFxToolkit.debugPrintln("exception occured: " + rej.toString());

                    return;
                } catch (NO_PERMISSION np) {
                    JOptionPane.showMessageDialog(null, ChFxToolkit.iString("GUI_NO_PERMISSION"), "Session Management",
                            JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, "You must select a user first...", "Session Management",
                        JOptionPane.ERROR_MESSAGE);
            }
        } else if (e.getSource() == refresh) {
            // The new row order can differ, so the old index is dropped.
            updateRegistrationTable();
            rowSelected = -1;
        }
    }
}
