/*
 * Base panel for a read-only table with a column of action buttons beside it and two check boxes
 * below it. Subclasses supply add, remove, elaborateRow and populateTable, and the Refresh, Add,
 * Remove and View Details buttons call them; Remove and View Details first check that a row is
 * selected. Callers set the column names, call initTableView to build the model and table, and
 * then fill it through refresh or populateTable. The check boxes and the buttons that touch the
 * table need that table to exist. addButton and the remove...Button methods let subclasses change
 * the button column.
 */
package com.lorlelio.nms.util.tableView;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.vlsolutions.swing.table.VLJTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/*****************************************************************************
 * Defines a table editor with abstract add, remove, elaborateRow and
 * populateTable methods
 *****************************************************************************/
public abstract class TableViewEditorPanel extends JPanel {

    private JPanel jpnlMain;
    private JPanel jpnlTableView;
    private JButton jbtnRemove;
    private JButton jbtnAdd;
    /**
     * Button column laid out by GridBagLayout, one button per gridy row.
     */
    private JPanel jpnlEast;
    private JButton jbtnRefresh;
    private JPanel jpnlWest;
    private JCheckBox jchckbxFiltering;
    private JCheckBox jchckbxResize;
    private JPanel jpnlResize;
    private JButton jbtnViewDetails;
    /**
     * Built in initGUI; it has no table or model until initTableView runs.
     */
    private TableViewerPanel tableViewer;
    /**
     * Null until setColumnNames; initTableView reads it each time it builds a new model.
     */
    private String[] colNames = null;

    /**
     * Builds every widget at once; the table itself is made later, by initTableView.
     */
    public TableViewEditorPanel() {
        super();
        initGUI();
    }

    /*********************************************************************
    * Inits table view to chosen model
    *********************************************************************/
    public void initTableView() {
        // Replaces the model with an empty one built from the current column names and rebuilds
        // the table. This hides the filter header again and unticks the filtering box; the new
        // table auto-resizes its columns, so that box is ticked. Column names must be set first.
        getTableViewer().setModel(new TableModel(colNames, 0));
        getTableViewer().initTable();
        jchckbxFiltering.setSelected(false);
        jchckbxResize.setSelected(true);
    }

    /**********************************************************************
    * Sets column names to the provided String array
    **********************************************************************/
    public void setColumnNames(String[] value) {
        // Copies the array so that later changes to the caller's array do not alter the columns. A
        // null argument throws NullPointerException.
        colNames = new String[value.length];
        System.arraycopy(value, 0, colNames, 0, value.length);
    }

    /***********************************************************************
    * Code to be executed on add button is clicked (to be implemented in
    * the derivative class)
    ***********************************************************************/
    public abstract void add();

    /***********************************************************************
    * Code to be executed on remove button is clicked (to be implemented in
    * the derivative class)
    ***********************************************************************/
    public abstract void remove();

    /***********************************************************************
    * Code to be executed when Details button is clicked (to be implemented
    * in the derivative class)
    ***********************************************************************/
    public abstract void elaborateRow(String[] row);

    /***********************************************************************
    * Code that populates the table with information
    ***********************************************************************/
    public abstract void populateTable();

    /***********************************************************************
    * Code to be executed on refresh button clicked
    ***********************************************************************/
    public void refresh() {
        // Clears every row and then lets the subclass refill them. initTableView must have set a
        // model first, or emptying it fails.
        getTableViewer().emptyDataModel();
        populateTable();
    }

    public TableViewerPanel getTableViewer() {
        return tableViewer;
    }

    /**********************************************************************
    * Returns the data of the selected row as a String array
    **********************************************************************/
    private String[] getSelectedRow() {
        // -1 means no row is selected; the user then sees an error message and the caller gets
        // null.
        int selectedRow = getTableViewer().getTable().getSelectedRow();
        if (selectedRow == -1) {
            ChFxToolkit.showErrorMessage("No Object Selected");
            return null;
        }
        // One entry per column the table reports, filled from the table rather than from the
        // model.
        String[] row =
            new String[getTableViewer().getTable().getColumnCount()];
        // Each cell must hold a non-null String: the cast fails on other types, and copying null
        // throws.
        for (int i = 0; i < row.length; i++) {
            row[i] =
                    new String((String)getTableViewer().getTable().getValueAt(selectedRow,
                                                                              i));
        }
        return row;
    }

    /**********************************************************************
    * Returns the data of the first cell of the selected row as a String
    **********************************************************************/
    private String getSelectedValue() {
        // Reads only the first column; the Remove button uses it just to check that a row is
        // selected.
        int selectedRow = getTableViewer().getTable().getSelectedRow();
        if (selectedRow == -1) {
            ChFxToolkit.showErrorMessage("No Object Selected");
            return null;
        } else {
            // Returns whatever the first cell holds, cast to String, so a non-String value throws
            // ClassCastException.
            return (String)getTableViewer().getTable().getValueAt(selectedRow,
                                                                  0);
        }
    }

    /**
     * The remaining buttons keep their gridy values, and addButton places new buttons after the
     * lowest one still present.
     */
    public void removeAddButton() {
        jpnlEast.remove(jbtnAdd);
    }

    public void removeDetailsButton() {
        jpnlEast.remove(jbtnViewDetails);
    }

    public void removeRefreshButton() {
        jpnlEast.remove(jbtnRefresh);
    }

    public void removeRemoveButton() {
        jpnlEast.remove(jbtnRemove);
    }

    public void addButton(JButton bt) {
        // Places the button in the row below the lowest button. With the four default
        // buttons it goes in row 4.
        int yIdx = 0;
        GridBagLayout eastLayout = (GridBagLayout)jpnlEast.getLayout();
        // For example, with View Details (row 3) removed the lowest button is Remove in row 2, so
        // the new button goes in row 3. With no buttons left it goes in row 0.
        for (Component c : jpnlEast.getComponents())
            yIdx = Math.max(yIdx, eastLayout.getConstraints(c).gridy + 1);
        // Same constraints as the built-in buttons, so it fills the column's width with the same 5
        // and 10 pixel insets.
        jpnlEast.add(bt,
                     new GridBagConstraints(0, yIdx, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(5, 10, 5, 10), 0,
                                            0));
    }

    /**
     * Lays out the table area in the centre, with the check box strip below it, and the button
     * column to the east. Any exception is only printed, and the panel may then be partly built.
     */
    private void initGUI() {
        try {
            BorderLayout thisLayout = new BorderLayout();
            this.setLayout(thisLayout);
            this.setPreferredSize(new Dimension(520, 242));
            {
                jpnlMain = new JPanel();
                BorderLayout jpnlMainLayout = new BorderLayout();
                jpnlMain.setLayout(jpnlMainLayout);
                this.add(jpnlMain, BorderLayout.CENTER);
                {
                    jpnlTableView = new JPanel();
                    BorderLayout jpnlTableViewLayout = new BorderLayout();
                    jpnlTableView.setLayout(jpnlTableViewLayout);
                    jpnlMain.add(jpnlTableView, BorderLayout.CENTER);
                    jpnlTableView.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
                }
                {
                    jpnlEast = new JPanel();
                    GridBagLayout jpnlEastLayout = new GridBagLayout();
                    jpnlMain.add(jpnlEast, BorderLayout.EAST);
                    jpnlEast.setLayout(jpnlEastLayout);
                    jpnlEast.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
                    {
                        // The built-in buttons take rows 0 to 3 in the order Refresh, Add, Remove,
                        // View Details.
                        jbtnRefresh = new JButton();
                        jpnlEast.add(jbtnRefresh,
                                     new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.HORIZONTAL,
                                                            new Insets(5, 10, 5, 10),
                                                            0, 0));
                        jbtnRefresh.setText("Refresh");
                        jbtnRefresh.setSize(73, 22);
                        jbtnRefresh.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent evt) {
                                    jbtnRefreshActionPerformed(evt);
                                }
                            });
                    }
                    {
                        jbtnAdd = new JButton();
                        jpnlEast.add(jbtnAdd,
                                     new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.HORIZONTAL,
                                                            new Insets(5, 10, 5, 10),
                                                            0, 0));
                        jbtnAdd.setText("Add");
                        jbtnAdd.setSize(73, 22);
                        jbtnAdd.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent evt) {
                                    jbtnAddActionPerformed(evt);
                                }
                            });
                    }
                    {
                        jbtnRemove = new JButton();
                        jpnlEast.add(jbtnRemove,
                                     new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.HORIZONTAL,
                                                            new Insets(5, 10, 5, 10),
                                                            0, 0));
                        jbtnRemove.setText("Remove");
                        jbtnRemove.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent evt) {
                                    jbtnRemoveActionPerformed(evt);
                                }
                            });
                    }
                    {
                        jbtnViewDetails = new JButton();
                        jpnlEast.add(jbtnViewDetails,
                                     new GridBagConstraints(0, 3, 1, 1, 0.1, 0.0,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.HORIZONTAL,
                                                            new Insets(5, 10, 5, 10),
                                                            0, 0));
                        jbtnViewDetails.setText("View Details");
                        jbtnViewDetails.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent evt) {
                                    jbtnViewDetailsActionPerformed(evt);
                                }
                            });
                    }
                }
                {
                    // From here on tableViewer exists, but its table and model are set only by
                    // initTableView.
                    tableViewer = new TableViewerPanel();
                    jpnlTableView.add(tableViewer, BorderLayout.CENTER);
                }
                {
                    jpnlResize = new JPanel();
                    GridBagLayout jpnlResizeLayout = new GridBagLayout();
                    jpnlTableView.add(jpnlResize, BorderLayout.SOUTH);
                    jpnlResize.setLayout(jpnlResizeLayout);
                    {
                        jchckbxResize = new JCheckBox();
                        // Within the strip the resize box sits in column 2 and the filtering box
                        // in column 1.
                        jpnlResize.add(jchckbxResize,
                                       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                              GridBagConstraints.EAST,
                                                              GridBagConstraints.NONE,
                                                              new Insets(0, 0, 0,
                                                                         0),
                                                              0, 0));
                        jchckbxResize.setText("auto-resize columns:");
                        jchckbxResize.setHorizontalAlignment(SwingConstants.CENTER);
                        jchckbxResize.setHorizontalTextPosition(SwingConstants.LEFT);
                        jchckbxResize.setSelected(true);
                        jchckbxResize.setFont(new Font("Tahoma", Font.ITALIC, 11));
                        jchckbxResize.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent evt) {
                                    jchckbxResizeActionPerformed(evt);
                                }
                            });
                    }
                    {
                        jchckbxFiltering = new JCheckBox();
                        jpnlResize.add(jchckbxFiltering,
                                       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                              GridBagConstraints.EAST,
                                                              GridBagConstraints.NONE,
                                                              new Insets(0, 0, 0,
                                                                         5),
                                                              0, 0));
                        jchckbxFiltering.setText("filtering:");
                        jchckbxFiltering.setHorizontalAlignment(SwingConstants.LEFT);
                        jchckbxFiltering.setHorizontalTextPosition(SwingConstants.LEFT);
                        jchckbxFiltering.setFont(new Font("Tahoma", Font.ITALIC, 11));
                        jchckbxFiltering.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent evt) {
                                    jchckbxFilteringActionPerformed(evt);
                                }
                            });
                    }
                    {
                        // This empty panel in column 0 has the only horizontal weight, so it takes
                        // the spare width and pushes both check boxes to the right edge.
                        jpnlWest = new JPanel();
                        jpnlResize.add(jpnlWest,
                                       new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
                                                              GridBagConstraints.CENTER,
                                                              GridBagConstraints.HORIZONTAL,
                                                              new Insets(0, 0, 0,
                                                                         0),
                                                              0, 0));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbtnRefreshActionPerformed(ActionEvent evt) {
        refresh();
    }

    /**
     * Add runs with or without a selected row; the subclass decides what it needs.
     */
    private void jbtnAddActionPerformed(ActionEvent evt) {
        add();
    }

    private void jbtnRemoveActionPerformed(ActionEvent evt) {
        // The key serves only as a selection check: remove takes no argument, so the subclass must
        // read the selected row itself.
        String key = getSelectedValue();
        // Returns without calling remove when nothing is selected. It also returns when the first
        // cell is null, and then shows no message.
        if (key == null) return;
        remove();
    }

    private void jbtnViewDetailsActionPerformed(ActionEvent evt) {
        // The row arrives as a new array of copied Strings, so elaborateRow may keep or change it
        // without touching the table.
        String[] selectedRow = getSelectedRow();
        if (selectedRow == null) return;
        elaborateRow(selectedRow);
    }

    private void jchckbxResizeActionPerformed(ActionEvent evt) {
        // Throws NullPointerException if initTableView has not built a table yet.
        VLJTable table = getTableViewer().getTable();
        int i;
        // When ticked, resizing a column changes the widths of the columns after it. When
        // unticked, auto-resize is off, so wide tables scroll sideways with the always-shown
        // horizontal scroll bar.
        if (jchckbxResize.isSelected())
            i = getTableViewer().getTable().AUTO_RESIZE_SUBSEQUENT_COLUMNS;
        else
            i = getTableViewer().getTable().AUTO_RESIZE_OFF;
        table.setAutoResizeMode(i);
    }

    private void jchckbxFilteringActionPerformed(ActionEvent evt) {
        // Shows or hides the filter row for the RegExpFilter that initTable installs on each
        // column. initTableView unticks this box because each new table starts with the row
        // hidden.
        if (jchckbxFiltering.isSelected())
            getTableViewer().getTable().setFilterHeaderVisible(true);
        else
            getTableViewer().getTable().setFilterHeaderVisible(false);
    }
}
