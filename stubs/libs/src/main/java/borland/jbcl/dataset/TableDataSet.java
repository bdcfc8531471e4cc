/*
 * Stand-in for Borland JBCL borland.jbcl.dataset.TableDataSet, which no registry serves.
 * Own code written from its callers in the client: an in-memory table of rows under a set of
 * Columns. It is a Swing TableModel, so a grid (GridControl) shows it and is told of every new
 * row and of every change of columns. Rows may be added from any thread; the grid hears of them
 * on the Swing event thread.
 */
package borland.jbcl.dataset;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class TableDataSet extends AbstractTableModel {

    private Column[] columns = new Column[0];
    private final List<Object[]> rows = new ArrayList<Object[]>();
    private boolean open;

    /** Closes the data set, so that its columns can be replaced. */
    public void close() {
        open = false;
    }

    /** Opens the data set for rows; its grid is rebuilt for the current columns. */
    public void open() {
        open = true;
        onEventThread(new Runnable() {
            public void run() {
                fireTableStructureChanged();
            }
        });
    }

    /** Replaces the columns; the rows held so far are dropped. */
    public synchronized void setColumns(Column[] columns) {
        if (open) {
            throw new IllegalStateException("close the data set before changing its columns");
        }
        this.columns = columns.clone();
        rows.clear();
    }

    /** Appends a copy of the row's cells. */
    public void addRow(DataRow row) {
        final int index;
        synchronized (this) {
            Object[] cells = new Object[columns.length];
            System.arraycopy(row.values, 0, cells, 0, Math.min(cells.length, row.values.length));
            rows.add(cells);
            index = rows.size() - 1;
        }
        onEventThread(new Runnable() {
            public void run() {
                fireTableRowsInserted(index, index);
            }
        });
    }

    public synchronized int getColumnCount() {
        return columns.length;
    }

    public synchronized int getRowCount() {
        return rows.size();
    }

    public synchronized String getColumnName(int column) {
        Column c = columns[column];
        return c.caption != null ? c.caption : c.columnName;
    }

    public synchronized Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }

    private static void onEventThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}
