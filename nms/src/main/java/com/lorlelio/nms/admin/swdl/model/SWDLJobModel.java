/*
 * Presents the download jobs held under the GUIModel root as a read-only Swing table with seven
 * String columns: id, caption, starting time, job state, and the total, succeeded and failed
 * counters. Each row is the root's child at that index, cast to VDownloadJob, and every cell value
 * is read again from that child's properties on each call. The create, delete and set overrides
 * let the superclass update the model first and then send one whole-table TableModelEvent to every
 * registered listener, so the view re-reads all rows.
 */
package com.lorlelio.nms.admin.swdl.model;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_Resolver;

import java.util.Date;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.omg.CORBA.Any;

public class SWDLJobModel extends GUIModel implements TableModel {
    /**
     * This count must match cases 0 to 6 in getValueAt and the resource keys
     * SWDLJobModel.column_name.0 to .6 used by getColumnName.
     */
    protected static final int COLUMN_COUNT = 7;
    protected Vector table_model_listeners = new Vector();
    protected MO_Agent agent;

    public SWDLJobModel(MO_Resolver resolver, MO_Agent agent)
            throws Exception {
        super(resolver);
        this.agent = agent;
    }

    public MO_Agent getAgent() {
        return agent;
    }

    public int getRowCount() {
        return root.getChildrenCount();
    }

    /**
     * The table is read-only: isCellEditable always returns false, so setValueAt has nothing to
     * do.
     */
    public void setValueAt(Object value, int row, int col) {
    }

    public void removeTableModelListener(TableModelListener listener) {
        table_model_listeners.remove(listener);
    }

    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Maps the operational, administrative and usage state values to a localized label. For
     * example, op=1, us=2 and ad=1 give RUNNING, while op=1, us=2 and ad=3 match no case and keep
     * the INVALID label. If any one of the three states is missing, the result is UNKNOWN.
     */
    public static String determineJobState(VDownloadJob vjob) {
        String res = ChFxToolkit.fString("SWDLJobModel.job_state.INVALID");

        if ((vjob.getOpState() != null) && // they may not have been loaded yet
                (vjob.getAdminState() != null)
                && (vjob.getUsgState() != null)) {
            int op = vjob.getOpState().getValue();
            int ad = vjob.getAdminState().getValue();
            int us = vjob.getUsgState().getValue();

            if ((op == 1) && (us == 1) && (ad == 1)) {
                res = ChFxToolkit.fString("SWDLJobModel.job_state.SCHEDULED");
            } else if ((op == 1) && (us == 2) && (ad == 1)) {
                res = ChFxToolkit.fString("SWDLJobModel.job_state.RUNNING");
            } else if ((op == 1) && (us == 2) && (ad == 2)) {
                res = ChFxToolkit.fString("SWDLJobModel.job_state.TERMINATED");
            } else {
                ChFxToolkit.debugPrintln("SWDLJobModel.determineJobState: "
                        + "Invalid states " + "op=" + op + " ad=" + ad
                        + " us=" + us + " for " + vjob);
            }
        } else {
            res = ChFxToolkit.fString("SWDLJobModel.job_state.UNKNOWN");
            ChFxToolkit.debugPrintln("SWDLJobModel.determineJobState: "
                    + "states for " + "{" + vjob + "}"
                    + " may not have been loaded.");
        }

        return res;
    }

    public Object getValueAt(int row, int col) {
        String res = null;
        int total = 0;
        int succ = 0;
        int fail = 0;

        VDownloadJob vjob = (VDownloadJob) root.getChildren().elementAt(row);

        try {
            total = ((Integer) vjob.getProperty("totalCounter").get()).intValue();
            succ = ((Integer) vjob.getProperty("succeededCounter").get()).intValue();
            fail = ((Integer) vjob.getProperty("failedCounter").get()).intValue();
        } catch (Exception e) {
            // If any one counter cannot be read, all three are reported as -1, so columns 4 to 6
            // never mix read and unread values.
            total = succ = fail = -1;
            ChFxToolkit.debugPrintln("SWDLJobModel.getValueAt: "
                    + "cannot get total or succ for col " + col + " - " + e);
        }

        if (vjob != null) {
            switch (col) {
                case 0:
                    res = (vjob.getId());
                    break;

                case 1:
                    res = (vjob.getCaption());
                    break;

                case 2:
                    try {
                        // The starting time has to come back as a Date; on any failure, including
                        // a missing value, the cell shows the exception text instead.
                        res = ((java.util.Date) vjob.getProperty("startingTime").get()).toString();
                    } catch (Exception e) {
                        res = e.toString();
                    }

                    break;

                case 3:
                    res = determineJobState(vjob);
                    break;

                case 4:
                    res = String.valueOf(total);
                    break;

                case 5:
                    res = String.valueOf(succ);
                    break;

                case 6:
                    res = String.valueOf(fail);
                    break;

                default:
                    res = "<INVALID COLUMN>";
                    ChFxToolkit.debugPrintln("SWDLJobModel.getValueAt: "
                            + "a value was requested for a non-existing column! ("
                            + col + ")");
                    break;
            }
        } else {
            ChFxToolkit.debugPrintln("SWDLJobModel.getValueAt: child #" + row
                    + " {" + vjob + "} is null");
        }

        return res;
    }

    public Class getColumnClass(int col) {
        return String.class;
    }

    public String getColumnName(int col) {
        return ChFxToolkit.fString("SWDLJobModel.column_name." + col);
    }

    public void addTableModelListener(TableModelListener listener) {
        table_model_listeners.add(listener);
    }

    public synchronized void create(String oid) {
        ChFxToolkit.debugPrintln("SWDLManager.create( " + oid + " )");
        // After the superclass has handled the oid, the new job's attributes are loaded before
        // listeners are notified, so the refreshed row can show its counters and starting time.
        super.create(oid);

        VDownloadJob vjob = (VDownloadJob) getVMO(oid);

        if (vjob != null) {
            try {
                vjob.loadTGOAttributes();
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("SWDLManager.create: "
                        + "failed to loadTGOAttributes for " + oid);
            }

            // Listeners are notified even when loading the attributes failed, so the row still
            // appears with whatever values it holds.
            fireTableChanged();
        } else {
            ChFxToolkit.debugPrintln("SWDLManager.create: " + oid
                    + " not loaded!");
        }
    }

    public synchronized void delete(String oid) {
        super.delete(oid);
        fireTableChanged();
    }

    public void set(String oid, String att, Any value) {
        super.set(oid, att, value);
        fireTableChanged();
    }

    protected void fireTableChanged() {
        // A TableModelEvent built with only a source tells listeners that all row data may have
        // changed.
        notifyTableModelListeners(new TableModelEvent(this));
    }

    protected void notifyTableModelListeners(TableModelEvent e) {
        for (int i = 0; i < table_model_listeners.size(); i++) {
            ChFxToolkit.debugPrintln("SWDLJobModel.notifyTableModelListeners: "
                    + (TableModelListener) table_model_listeners.elementAt(i));
            ((TableModelListener) table_model_listeners.elementAt(i)).tableChanged(e);
        }
    }
}
