package com.lorlelio.nms.chfx.gui;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Header renderer with the look of HdrRenderer that takes any header value: it shows the value's
 * text, and nothing for a null or empty value.
 */
class HdrRenderer2 extends HdrRenderer {

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        return super.getTableCellRendererComponent(table, (value == null) ? "" : value.toString(),
            isSelected, hasFocus, row, column);
    }
}
