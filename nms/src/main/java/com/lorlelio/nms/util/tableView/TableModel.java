/*
 * Read-only version of DefaultTableModel, built either from a grid of strings with column names or
 * from column names with a row count of blank rows.
 */
package com.lorlelio.nms.util.tableView;

import javax.swing.table.DefaultTableModel;

/*****************************************************************************
 * Defines a table model based on DefaultTableModel by overriding relevant
 * methods
 *****************************************************************************/
public class TableModel extends DefaultTableModel {
  
  public TableModel(String[][] data,
                          String[] colNames) {
    super(data, colNames);
  }
  
  public TableModel(String[] colNames, int rowCount) {
    super(colNames, rowCount);
  }

  public boolean isCellEditable(int row,
                                int col) {
    // No cell can be edited from the table; rows still change through model calls such as
    // removeRow.
    return false;
  }
}
