package com.lorlelio.nms.chfx.gui;

import java.util.Comparator;
import java.util.Vector;

/**
 * Orders the rows of a DefaultTableModel (each row a Vector) by the text of their cells, first
 * column first. An empty cell comes before any text. Rows that agree in their first columns end up
 * next to each other.
 */
class RowComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        Vector row1 = (Vector) o1;
        Vector row2 = (Vector) o2;
        int cells = Math.min(row1.size(), row2.size());

        for (int i = 0; i < cells; i++) {
            String s1 = (row1.elementAt(i) == null) ? "" : row1.elementAt(i).toString();
            String s2 = (row2.elementAt(i) == null) ? "" : row2.elementAt(i).toString();
            int result = s1.compareTo(s2);

            if (result != 0) {
                return result;
            }
        }
        return row1.size() - row2.size();
    }
}
