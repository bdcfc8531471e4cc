/*
 * Edits a logging object's administrative state through a combo box whose entries come from a
 * toolkit lookup. setValue converts the incoming value to a LogAdministrativeState with
 * AdministrativeStateTransformer, keeps it, and selects the matching display string. getValue
 * hands back the selected string itself, while getAsString rebuilds the string from the kept
 * state, so the two can differ after the user changes the selection.
 */
package com.lorlelio.nms.admin.logViewer.editor;

import com.lorlelio.nms.admin.logViewer.util.transformer.AdministrativeStateTransformer;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.idl.LogAdministrativeState;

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
 * CustomEditor for Administrative State of a logging object.
 * </p>
 * 
 */
public class SetAdminStateEditor extends PropertyEditorSupport implements IPropertyEditor {
    private LogAdministrativeState admin_state;

    private JComboBox              combo;
    /**
     * Field initializers run before the constructor body, so this array is ready when the combo is
     * built from it.
     */
    private String[]               items = (String[]) ChFxToolkit.iObject("GUI_LOG_VIEWER_ADMIN_TYPES");

    public SetAdminStateEditor() {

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
            // Selected rows draw white on red, and all others black on white.
            setBackground(isSelected ? Color.red : Color.white);
            setForeground(isSelected ? Color.white : Color.black);
            return this;
        }
    }

    /**
     * Any NullPointerException from the conversion is swallowed and the previous state kept. On
     * success the combo selection is updated to show the new state.
     */
    public void setValue(Object obj) {

        try {
            AdministrativeStateTransformer transformer = new AdministrativeStateTransformer();
            LogAdministrativeState admin = (LogAdministrativeState) transformer.java2misc(obj);
            admin_state = admin;
            // The kept state is replaced before the combo moves; a non-editable JComboBox ignores
            // a string that is not among its items, so the selection then stays as it was.
            combo.setSelectedItem(transformer.misc2java(admin));
        } catch (NullPointerException e) {
        }

    }

    public Object getValue() {
        return combo.getSelectedItem();
    }

    public String getAsString() {
        String value_s = "";
        AdministrativeStateTransformer transformer = new AdministrativeStateTransformer();
        // Reads the state from the last successful setValue, not the current combo choice.
        return (String) transformer.misc2java(admin_state);

    }

    public void setAsString(String asText) {
    }

}
