package com.lorlelio.nms.admin.logViewer.editor;

import com.lorlelio.nms.chfx.gui.IPropertyEditor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import javax.swing.JTextField;

/**
 * <p>
 * Maximum capacity in KB. A setting of -1 is used to indicate ‘no limit to KB allowable’.
 * </p>
 * 
 */
public class CapacityEditor extends PropertyEditorSupport implements IPropertyEditor {
    private JTextField cap_t = new JTextField();

    private Integer    capacity;
    private Integer    cap_tmp;

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        return cap_t;
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(Graphics gfs, Rectangle box) {
    }

    /**
     * Stores bytes as KB. Integer division truncates toward zero, so 1500 gives 1; a negative
     * value is kept as -1 (no limit). A null argument keeps the previous value.
     */
    public void setValue(Object obj) {
        if (obj != null) {
            cap_tmp = (Integer) obj;
            capacity = new Integer(cap_tmp.intValue() < 0 ? -1 : cap_tmp.intValue() / 1024);
        }
    }

    /**
     * Negative or non-numeric text returns the stored value times 1024, or -1 when no limit is
     * stored. With nothing stored, every input returns -1.
     */
    public Object getValue() {
        try {
            cap_tmp = new Integer(cap_t.getText());
            if (cap_tmp.intValue() < 0) {
                if (capacity != null)
                    return toBytes();
                return new Integer(-1);
            } else {
                if (capacity != null) {
                    // A non-negative entry is taken only after setValue has stored something. For
                    // example, "3" returns 3072.
                    capacity = cap_tmp;
                    return new Integer(cap_tmp.intValue() * 1024);
                } else
                    return new Integer(-1);
            }
        } catch (NumberFormatException e) {
            if (capacity != null)
                return toBytes();
            return new Integer(-1);
        }
    }

    private Integer toBytes() {
        return new Integer(capacity.intValue() < 0 ? -1 : capacity.intValue() * 1024);
    }

    public String getAsString() {
        if (capacity == null)
            return "";
        else
            return capacity.toString();
    }

    public void setAsString(String asText) {
    }
}
