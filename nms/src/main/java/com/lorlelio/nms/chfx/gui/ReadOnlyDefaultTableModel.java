package com.lorlelio.nms.chfx.gui;

import javax.swing.table.DefaultTableModel;

/**
 * A DefaultTableModel whose cells cannot be edited in the table. Its rows still change through
 * the model's own methods.
 */
public class ReadOnlyDefaultTableModel extends DefaultTableModel {

    public ReadOnlyDefaultTableModel(Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public ReadOnlyDefaultTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
