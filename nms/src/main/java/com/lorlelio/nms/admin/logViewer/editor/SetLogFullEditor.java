/*
 * Edits a logging object's log-full action through a combo box filled from a toolkit lookup. The
 * combo position is tied to the action's ordinal: setValue selects index 0 or 1, getValue reads
 * the string at index 0 back as wrap and anything else as halt, and getAsString maps the kept
 * action to the same strings.
 */
package com.lorlelio.nms.admin.logViewer.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.idl.LogFullAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * <p>
 * CustomEditor for Log Full Action or AdminState of a logging object.
 * </p>
 * 
 */

public class SetLogFullEditor extends PropertyEditorSupport implements IPropertyEditor {
    /**
     * Holds the last value passed to setValue; combo choices are never written back here, so they
     * show only through getValue.
     */
    private LogFullAction log_action;

    private JComboBox     combo;
    private String[]      items = (String[]) ChFxToolkit.iObject("GUI_LOG_VIEWER_ACTION_TYPES");

    public SetLogFullEditor() {

        combo = new JComboBox(items);
        combo.setRenderer(new ComboBoxCellRenderer());
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        return combo;
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(Graphics gfs, Rectangle box) {
    }

    class ComboBoxCellRenderer extends JLabel implements ListCellRenderer {

        public ComboBoxCellRenderer() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            setText(value.toString());
            setBackground(isSelected ? Color.red : Color.white);
            setForeground(isSelected ? Color.white : Color.black);
            return this;
        }
    }

    /**
     * Moves the combo selection for ordinal 0 or 1 and affects getAsString().
     */
    public void setValue(Object obj) {
        log_action = (LogFullAction) obj;
        // Null or any other ordinal still replaces the kept action but leaves the combo where it
        // was, so getAsString then returns an empty string.
        if (log_action != null && (log_action.value() == 0 || log_action.value() == 1))
            combo.setSelectedIndex(log_action.value());
    }

    public Object getValue() {
        String s_value = (String) combo.getSelectedItem();
        // Matching is by string equality with the first entry, so any other selection, including a
        // later entry, returns halt.
        if (s_value.equals(items[0]))
            return LogFullAction.wrap;
        else
            return LogFullAction.halt;
    }

    public String getAsString() {
        String value_s = "";
        if (log_action != null) {
            int value = log_action.value();
            if (value == 0)
                value_s = items[0];
            else if (value == 1)
                value_s = items[1];
        }
        return value_s;
    }

    public void setAsString(String asText) {
    }

}
