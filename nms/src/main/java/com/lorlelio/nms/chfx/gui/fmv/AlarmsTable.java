/*
 * Shows alarm rows in a Swing table whose data model is the sorter of an AlarmTableModel, with
 * column 0 kept as a counter column and the other columns using per-column renderers from the
 * AlarmTableModel. A double-click on a row reads its "Source" value and asks the matching
 * registered service to locate that source in its network tree, launching the service first if
 * needed. Columns can be hidden and shown again by name. hiddenColumns keeps the removed
 * TableColumn objects, and columnIndexes keeps a snapshot of column positions so that a restored
 * column can be moved back near its earlier place.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.ChFxDefaultService;
import com.lorlelio.nms.chfx.gui.tree.TreeNodeFinder;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The Alarms table Panel.
 *
 */
public class AlarmsTable extends JTable {
    private AlarmTableModel model;
    /**
     * Maps a column name to the TableColumn that was taken out of the column model, so that the
     * same column (with its renderers and width) can be added back.
     */
    private Hashtable hiddenColumns;
    /**
     * Maps each column name to its view position when the first column was hidden. It stays null
     * until hideColumn first runs, and unhideColumn uses it to order restored columns.
     */
    private Hashtable columnIndexes;

    public AlarmsTable(final AlarmTableModel m) {
        super();

        hiddenColumns = new Hashtable();
        columnIndexes = null;

        model = m;
        setModel(model.getAlarmTableModelSorter());
        setAutoResizeMode(AUTO_RESIZE_OFF);
        getTableHeader().setReorderingAllowed(true);

        // put the appropriate renderer for the column
        getColumn(getColumnName(0)).setCellRenderer(new AlarmCounterCellRenderer());

        int j = 0;
        for (int i = 1; i < m.getColumnCount(); i++) {
            // View column i takes the renderer of AlarmColumn i-1, because view column 0 is the
            // counter column, which AlarmColumn does not describe.
            AlarmColumn column = m.getAlarmColumnAt(j);
            getColumn(getColumnName(i)).setCellRenderer(column.getColumnRenderer());
            j++;
        }

        // Every header except the counter column's gets the centred renderer from
        // createDefaultRenderer.
        for (int i = 1; i < m.getColumnCount(); i++) {
            getColumn(getColumnName(i)).setHeaderRenderer(createDefaultRenderer());
        }

        // Must run after the renderers are set, because the widths are measured with the cell
        // renderers set above.
        initColumnsWidth();

        /*
         * add the mouse listening (not added for deprecated table models)
         */
        if (!(model instanceof DeprecatedTableModel)) {
            // create mouse listener
            addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(final MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        // The table's model is the sorter itself, so the selected view row can be
                        // passed straight to the sorter's getValueAt. -1 means no row is selected.
                        int row = getSelectedRow();
                        if (row == -1) {
                            return;
                        }
                        int index = model.getColumnIndex("HardwareType");
                        String roots = (String) model.getAlarmTableModelSorter().getValueAt(row, index);
                        index = model.getColumnIndex("Source");
                        String id = (String) model.getAlarmTableModelSorter().getValueAt(row, index);

                        ChFxDefaultService service = null;
                        String source = "";

                        source = id;
                        // The service name is the part of the id before the first dot, so
                        // "abc.def" gives "abc". An id with no dot, or one that starts with a dot,
                        // is used whole.
                        if (id.indexOf(".") > 0) {
                            source = id.substring(0, id.indexOf("."));
                        }
                        /*
                         * get the service for the source and tells him to find
                         * the alarm source and to mark it
                         */
                        service = (ChFxDefaultService) ChFxToolkit.getService(null, null, source).elementAt(0);

                        if (service == null) {
                            ChFxToolkit.showInfoMessage("The Network Management Service (" + source + ") is not Registered");
                            return;
                        }

                        // When the launch does not leave the service running, the double-click has
                        // no further effect.
                        if (service.isLaunched()) {
                            new TreeNodeFinder(service.getGUIModel(), service.getNetworkTree(), service
                                    .getBaseModel(), id);
                        } else {
                            service.launchService();
                            if (service.isLaunched()) {
                                new TreeNodeFinder(service.getGUIModel(), service.getNetworkTree(), service
                                        .getBaseModel(), id);
                            }
                        }
                    }
                }
            }); // end mouse listener

        }// end of if for deprecated table using
    }

    /**
     * Builds a header renderer that copies this table's header foreground, background and font and
     * the look-and-feel header border, and centres the text. It uses this table's header whatever
     * table is passed in, and it renders null as an empty label.
     */
    protected TableCellRenderer createDefaultRenderer() {
        DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(final JTable table,
                                                           final Object value,
                                                           final boolean isSelected,
                                                           final boolean hasFocus,
                                                           final int row,
                                                           final int column) {

                JTableHeader header = getTableHeader();
                if (header != null) {
                    setForeground(header.getForeground());
                    setBackground(header.getBackground());
                    setFont(header.getFont());
                }

                setText((value == null) ? "" : value.toString());
                setBorder(UIManager.getBorder("TableHeader.cellBorder"));

                return this;
            }
        };
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }

    public AlarmTableModel getAlarmTableModel() {
        return model;
    }

    /**
     * * Initialize the column's width for each column of the table. The default
     * is that the width depends on the string value of the header for each
     * column. If you want to override this method you have to do so.
     *
     */
    protected void initColumnsWidth() {
        TableColumn column = null;
        column = getColumn(getColumnName(0));
        // The counter column is always 30 pixels wide. Each other column is sized to its header
        // text as drawn by that column's cell renderer, plus 10, so a header that measures 60
        // pixels gives a width of 70.
        column.setPreferredWidth(30);
        for (int i = 1; i < getColumnCount(); i++) {
            column = getColumn(getColumnName(i));
            Component comp = column.getCellRenderer()
                                   .getTableCellRendererComponent(this, column.getHeaderValue(), false, false, 0, i);
            column.setPreferredWidth(comp.getPreferredSize().width + 10);
        }
    }

    /**
     * Autofits the column to a wide that is the max between the
     * header-rendering component wide and the wide of the cell's rendering
     * components of the column<br>.
     *
     * @param column     the column to be autofitted
     * @param column_index the index of the column at the table's columns
     */
    public void autoFit(final TableColumn column, final int column_index) {
        // get header's wide
        Component comp = null;
        int headerWidth = 0, cellWidth = 0, maxCellWidth = 0;
        try {
            // A missing header renderer throws NullPointerException here, and the catch then
            // leaves headerWidth at 0.
            comp = column.getHeaderRenderer()
                         .getTableCellRendererComponent(this, column.getHeaderValue(), false, false, 0, column_index);

            headerWidth = comp.getPreferredSize().width;

        } catch (NullPointerException e) {
        } // happens when there is no headerRenderer

        // get every cell's wide
        for (int i = 0; i < model.getRowCount(); i++) {
            // Rows are counted on the AlarmTableModel but values are read through the table, which
            // maps the view column to the model column.
            comp = column.getCellRenderer()
                         .getTableCellRendererComponent(this, getValueAt(i, column_index), false, false, i, column_index);
            cellWidth = comp.getPreferredSize().width;
            if (cellWidth >= maxCellWidth) {
                maxCellWidth = cellWidth;
            }
        }

        // 20 pixels are added only when a cell is wider than the header. For example, header 80
        // and widest cell 120 give 140, while header 80 and widest cell 50 keep 80.
        if (maxCellWidth > headerWidth) {
            maxCellWidth = maxCellWidth + 20;
        }// invisible buffer at the right

        // find max out of {headerWide,maxCellWide}
        column.setPreferredWidth(Math.max(headerWidth, maxCellWidth));
        column.setWidth(Math.max(headerWidth, maxCellWidth));

    }

    public boolean containsHiddenColumn(final String column_name) {
        return hiddenColumns.containsKey(column_name);
    }

    public void hideColumn(final String col) {

        // On the first call, the present order of all visible columns is saved as the reference
        // order for later restores.
        if (columnIndexes == null) {
            columnIndexes = new Hashtable();
            for (int i = 0; i < getColumnCount();  i++) {
                columnIndexes.put(getColumnName (i), new Integer(i));
            }
        }
        try{
            TableColumn column = null;
            // A name that is already hidden reuses the stored column instead of looking it up in
            // the view. An unknown name makes getColumn throw, and the catch below swallows it, so
            // nothing changes.
            if (containsHiddenColumn(col)) {
                column = (TableColumn)hiddenColumns.get(col);
            } else {
                column = this.getColumn(col);
            }

            //in case you hide column to which you sort
            if (((AlarmTableModelSorter)getModel()).containsSortingColumn(col)) {
                ((AlarmTableModelSorter)getModel()).cleanSortingColumns(this);
                ((AlarmTableModelSorter)getModel()).setSortingAllowed(false);
                ((AlarmTableModelSorter)getModel()).reallocateIndexes();
                this.repaint();
            }

            hiddenColumns.put(col, column);
            removeColumn(column);
        }
        catch(Exception e){}
      }

    public void unhideColumn(final String col) {
        try{
            if (containsHiddenColumn(col)) {

                // This local shadows the model field and refers to the column model, not to the
                // alarm data.
                TableColumnModel model = getColumnModel();
                TableColumn column = null;

                column = (TableColumn)hiddenColumns.get(col);
                // addColumn appends the restored column at the end, and the loop below moves it
                // left.
                this.addColumn(column);
                hiddenColumns.remove(col);

                int indexNow = model.getColumnCount() -1;
                String columnName = (String)model.getColumn(indexNow).getHeaderValue();
                int indexBefore = ((Integer)columnIndexes.get(columnName)).intValue();

                int indexNow1 = model.getColumnCount() -2;
                String columnName1 = (String)model.getColumn(indexNow1).getHeaderValue();
                int indexBefore1 = ((Integer)columnIndexes.get(columnName1)).intValue();
                // While the restored column's saved position is lower than that of its left
                // neighbour, it swaps one step left. Saved order A0 B1 C2 D3 with B hidden gives A
                // C D B after the append, then A C B D, then A B C D, and the loop stops because
                // B's 1 is not below A's 0. The indexes stop decreasing at the front pair.
                while (indexBefore < indexBefore1) {
                    moveColumn(indexNow, indexNow1);
                    if (indexNow != 1 && indexNow1 != 0) {
                        indexNow--;
                        indexNow1--;
                    }
                    columnName = (String)model.getColumn(indexNow).getHeaderValue();
                    indexBefore = ((Integer)columnIndexes.get(columnName)).intValue();
                    columnName1 = (String)model.getColumn(indexNow1).getHeaderValue();
                    indexBefore1 = ((Integer)columnIndexes.get(columnName1)).intValue();
                }
            }
        }
        catch(Exception e){}
    }

    /**
     * Returns the live map, so any change a caller makes to it changes what the table reports as
     * hidden.
     */
    public Hashtable getHiddenColumns() {
        return hiddenColumns;
    }
}
