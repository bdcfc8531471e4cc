/*
 * Edits a timeStruct that holds an hour and a minute. setValue stores the struct, and
 * getCustomEditor builds a panel whose TimeResComponent starts from a copy of it. getValue returns
 * that panel's parsed hour and minute, so it returns null until a panel has been built, even after
 * setValue. getAsString shows the stored struct as zero-padded hours and minutes, or "empty" for
 * null.
 */
package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.idl.timeStruct;
import com.lorlelio.nms.java.gui.TimeResComponent;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import javax.swing.JPanel;

public class TimeResEditor extends PropertyEditorSupport implements IPropertyEditor {

    private timeStruct timeS;

    private CustomEditor customEdit;

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public Component getCustomEditor() {

        customEdit = new CustomEditor(timeS);
        return customEdit;
    }

    @Override
    public boolean isPaintable() {

        return false;
    }

    @Override
    public void paintValue(Graphics gfs, Rectangle box) {
    }

    @Override
    public void setValue(Object obj) {

        timeS = (timeStruct) obj;
    }

    @Override
    public Object getValue() {

        Object ret = null;

        // Without a panel, the value given to setValue is not returned; ret stays null.
        if (customEdit != null) {

            ret = customEdit.getValues();
        }

        return ret;
    }

    @Override
    public String getAsString() {

        if (timeS == null) {
            return "empty";
        }

        String time = null;

        Short hour = new Short(timeS.Hour);
        Short min = new Short(timeS.Min);

        // Values from 0 to 9 get a leading zero, so hour 7 and minute 5 give "07:05"; hour 14 and
        // minute 30 are printed as they are, giving "14:30".
        if (hour >= 0 && hour <= 9) {
            time = "0" + hour.toString();
        } else {
            time = hour.toString();
        }
        if (min >= 0 && min <= 9) {
            time += ":" + "0" + min.toString();
        } else {
            time += ":" + min.toString();
        }

        return (time);
    }

    @Override
    public void setAsString(String asText) {

        //Not implemented
    }

    class CustomEditor extends JPanel {

        private TimeResComponent timeComp = null;
        /**
         * The panel keeps its own struct, so edits never change the editor's timeS, and each
         * getValues call returns this same instance.
         */
        private timeStruct new_timeS = new timeStruct((short) 0, (short) 0);

        public CustomEditor(timeStruct timeS) {

            timeComp = new TimeResComponent();

            // With no input struct, the component keeps whatever initial time it sets itself.
            if (timeS != null) {
                new_timeS.Hour = timeS.Hour;
                new_timeS.Min = timeS.Min;

                Short hour = new Short(new_timeS.Hour);
                Short min = new Short(new_timeS.Min);

                timeComp.setInitialTime(hour.intValue(), min.intValue());
            }

            add(timeComp);
        }

        public timeStruct getValues() {

            try {
                // The component gives hour and minute as strings; if either fails to parse, both
                // fields are reset to 0, so the caller always gets a struct, 00:00 in that case.
                new_timeS.Hour = Short.parseShort(timeComp.getHour());
                new_timeS.Min = Short.parseShort(timeComp.getMin());
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("CustomEditor$CustomEdit.getValues() : exception = " + e);
                new_timeS.Hour = 0;
                new_timeS.Min = 0;
            }

            return new_timeS;
        }
    }
}
