/*
 * Stand-in for Borland JBCL com.inprise.jbcl.control.GridControl, which no registry serves.
 * Own code written from its callers in the client: a scrolling grid that shows a TableDataSet,
 * made of a JTable in a JScrollPane. The settings the client makes are honoured: read-only and
 * edit-in-place decide whether a cell can be edited, moveable columns let the header be
 * dragged, select-row selects whole rows, show-focus draws the focused cell's border and
 * show-rollover shades the row under the mouse. This grid has no auto-insert row, no growing
 * editor, no sub-focus dragging and no popup menu, so switching those off (all the client
 * does) needs nothing more.
 */
package com.inprise.jbcl.control;

import borland.jbcl.dataset.TableDataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class GridControl extends JScrollPane {

    private static final Color ROLLOVER = new Color(225, 235, 250);

    private final Grid table = new Grid();
    private boolean readOnly;
    private boolean editInPlace = true;
    private boolean showFocus = true;
    private boolean showRollover;
    private int rolloverRow = -1;

    public GridControl() {
        setViewportView(table);
        MouseAdapter rollover = new MouseAdapter() {
            public void mouseMoved(MouseEvent e) {
                setRolloverRow(table.rowAtPoint(e.getPoint()));
            }

            public void mouseExited(MouseEvent e) {
                setRolloverRow(-1);
            }
        };
        table.addMouseListener(rollover);
        table.addMouseMotionListener(rollover);
    }

    public void setDataSet(TableDataSet dataSet) {
        table.setModel(dataSet);
    }

    public void setFont(Font font) {
        super.setFont(font);
        if (table != null) {
            table.setFont(font);
            table.setRowHeight(Math.max(table.getRowHeight(), getFontMetrics(font).getHeight() + 2));
        }
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setEditInPlace(boolean editInPlace) {
        this.editInPlace = editInPlace;
    }

    public void setMoveableColumns(boolean moveable) {
        table.getTableHeader().setReorderingAllowed(moveable);
    }

    /** True selects whole rows; false selects single cells. */
    public void setSelectRow(boolean selectRow) {
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(!selectRow);
        table.setSelectionMode(selectRow ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                         : ListSelectionModel.SINGLE_SELECTION);
    }

    public void setShowFocus(boolean showFocus) {
        this.showFocus = showFocus;
        table.repaint();
    }

    public void setShowRollover(boolean showRollover) {
        this.showRollover = showRollover;
        table.repaint();
    }

    public void setAutoInsert(boolean autoInsert) {
    }

    public void setGrowEditor(boolean growEditor) {
    }

    public void setDragSubfocus(boolean dragSubfocus) {
    }

    public void setShowPopup(boolean showPopup) {
    }

    private void setRolloverRow(int row) {
        if (row != rolloverRow) {
            rolloverRow = row;
            if (showRollover) {
                table.repaint();
            }
        }
    }

    private class Grid extends JTable {

        public boolean isCellEditable(int row, int column) {
            return !readOnly && editInPlace && super.isCellEditable(row, column);
        }

        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
            boolean selected = isCellSelected(row, column);
            boolean focus = showFocus && isFocusOwner()
                && getSelectionModel().getLeadSelectionIndex() == row
                && getColumnModel().getSelectionModel().getLeadSelectionIndex() == column;
            Component c = renderer.getTableCellRendererComponent(
                this, getValueAt(row, column), selected, focus, row, column);
            if (!selected) {
                c.setBackground(showRollover && row == rolloverRow ? ROLLOVER : getBackground());
            }
            return c;
        }
    }
}
