/*
 * Holds a VLJTable in a scroll pane whose scroll bars are always shown. setModel only stores the
 * model; it is used when initTable builds a new table over it, with a regular-expression filter on
 * each column and the filter header hidden. Each initTable call replaces the table in the
 * viewport, and getTable returns null until initTable has run.
 */
package com.lorlelio.nms.util.tableView;

import com.vlsolutions.swing.table.VLJTable;
import com.vlsolutions.swing.table.filters.RegExpFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/*****************************************************************************
 * Contains complete table viewer component
 * 
 *****************************************************************************/
public class TableViewerPanel extends JPanel {

  private JScrollPane jscrlpnMain;
  private VLJTable table;
  private TableModel tableModel = null;

  public TableViewerPanel() {
    super();
    try {
      initGUI();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Filters go only on the columns the model has now; columns added later get none.
   */
  public void initTable() {
    table = new VLJTable();
    jscrlpnMain.setViewportView(table);
    table.setModel(tableModel);
    for (int i = 0; i < table.getColumnCount(); i++) {
      table.installFilter(i, new RegExpFilter());
    }
    table.setFilterHeaderVisible(false);
  }

  public VLJTable getTable() {
    return table;
  }

  public void setModel(TableModel value) {
    tableModel = value;
  }

  public TableModel getModel() {
    return tableModel;
  }

  public void emptyDataModel() {
    // Removes the first row until none remain, firing one change event per row. A model must have
    // been set.
    while (tableModel.getRowCount() > 0) {
        tableModel.removeRow(0);
    }
  }

  public void resetPreferedSize(Dimension d) {
    // Under BorderLayout the scroll pane's preferred size sets this panel's preferred size.
    jscrlpnMain.setPreferredSize(d);
  }

  private void initGUI() {
    BorderLayout thisLayout = new BorderLayout();
    this.setLayout(thisLayout);
    {
      jscrlpnMain = new JScrollPane();
      this.add(jscrlpnMain, BorderLayout.CENTER);
      jscrlpnMain.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
      jscrlpnMain.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    }
  }
}
