/*
 * Draws each cell of the properties table with one reused JLabel, which is reconfigured on every
 * call. Column 0 shows the property name. Column 1 shows the value, formatted by the row's
 * property editor when the model supplies one and otherwise by toString. Colour, border and
 * brackets depend on selection, on whether the value cell is read-only, and on the model's enabled
 * flag. Values that are exceptions are shown in red, preferring a CORBA UserException's "reason"
 * field when it can be read.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.lang.reflect.Field;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.omg.CORBA.UserException;

class PropertiesTableCellRenderer
    extends JLabel
    implements TableCellRenderer {

    /**
     * Last text built from toString or from an exception; only cleanObjects clears it.
     */
    private String displayStr;
    /**
     * True only for a value cell the model refuses to edit, which includes every value cell while
     * the model is disabled; name cells are never read-only here.
     */
    private boolean readonly;
    private boolean enabled;

    public PropertiesTableCellRenderer() {
        this.setToolTipText("Property");
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {

        // Assumes the table's model is a PropertiesTableModel3; any other model makes this cast
        // throw ClassCastException.
        PropertiesTableModel3 ptm = (PropertiesTableModel3) table.getModel();
        // Reset on every call so that a name cell, or a row without an editor, never reuses the
        // previous row's editor.
        edit = null;

        if (column != 0)
            edit = ptm.getPropertyEditor(row);

        readonly = !table.getModel().isCellEditable(row, column) && column == 1;
        enabled = ((PropertiesTableModel3) table.getModel()).isEnabled();

        // Selected cells that are not read-only get a black line border; selected read-only value
        // cells and all unselected cells get none.
        this.setBorder(isSelected ?
            (readonly ? null : BorderFactory.createLineBorder(Color.black)) :
            null);
        if (column == 0) {
            if (enabled) {
                // Because readonly is false in column 0, a selected name is blue and an unselected
                // name is black.
                this.setForeground(isSelected ?
                    (readonly ? Color.black : Color.blue) :
                    Color.black);
            } else {
                this.setForeground(Color.gray);
            }
            this.setText(" " + value);
        } else {
            String leftBracket;
            String rightBracket;
            if (enabled) {
                this.setForeground(readonly ? Color.gray : Color.black);
                leftBracket = " ";
                rightBracket = "";
            } else {
                this.setForeground(Color.gray);
                // While disabled, values are wrapped in parentheses, so a value of 5 shows as
                // "(5)".
                leftBracket = "(";
                rightBracket = ")";
            }
            if (value != null && !(value instanceof Exception)) {
                if (edit != null) {
                    // The shared editor is loaded with this cell's value and then asked for its
                    // display string.
                    edit.setValue(value);
                    this.setText(
                        leftBracket + edit.getAsString() + rightBracket);
                } else {
                    displayStr = value.toString();
                    this.setText(leftBracket + displayStr + rightBracket);
                }
            } else if (value != null && value instanceof Exception) {
                if (enabled) {
                    String str = value.toString();
                    String reason = null;
                    if (value instanceof UserException) {
                        Class cl = value.getClass();
                        try {
                            // Any failure, such as a missing field, a field that cannot be
                            // accessed or one that is not a String, leaves reason null and falls
                            // back to str.
                            Field fl = cl.getDeclaredField("reason");
                            reason = (String) fl.get(value);
                        } catch (Exception e) {}
                        // Keeps only the text after the last colon, so "a.b.C: text" becomes "
                        // text"; with no colon, lastIndexOf gives -1 and the whole string is kept.
                        if (str.lastIndexOf(".") > -1)
                            str = str.substring(str.lastIndexOf(":") + 1);
                    }
                    displayStr = (reason != null ? reason : str);
                    this.setText(leftBracket + displayStr + rightBracket);
                    this.setForeground(Color.red);
                } else {
                    this.setText("Loading ... ");
                    this.setForeground(Color.green);
                }
            } else {
                // A null value shows blank while enabled and "Loading ... " in green while
                // disabled, the same as a disabled exception cell.
                if (enabled) {
                    this.setText("");
                } else {
                    this.setText("Loading ... ");
                    this.setForeground(Color.green);
                }
            }
        }
        // The same label is returned for every cell and painted at once, which is why every field
        // above is set again on each call.
        return this;

    }

    public void _paint(Graphics g) {
        super.paint(g);
    }

    public void cleanObjects() {
        displayStr = null;
        edit = null;
    }

    protected void finalize() throws Throwable {
        super.finalize();
        ChFxToolkit.debugPrintln("PropertiesTableCellRenderer:finalize");
    }

    private IPropertyEditor edit = null;
}
