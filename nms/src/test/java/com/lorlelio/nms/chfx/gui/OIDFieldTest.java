package com.lorlelio.nms.chfx.gui;

import static com.lorlelio.nms.chfx.gui.Ui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.java.awt.ColumnListPanel;
import com.lorlelio.nms.java.awt.ControlledList;
import com.lorlelio.nms.java.awt.Gbutton;
import com.lorlelio.nms.java.awt.ImageFrame;
import com.lorlelio.nms.java.gui.TimeComponent;
import com.lorlelio.nms.java.gui.TimeField;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Target object ids typed into an OIDField go into download jobs as they are, so only dotted
 * numbers may get in. The client's other small widgets are tried here too, on their user's input.
 */
class OIDFieldTest {

    @Test
    void takesDottedNumbersAndRefusesOtherText() {
        OIDField field = new OIDField();

        field.setText("oIDField1");
        assertEquals("", field.getText());

        field.setText("1.2.30");
        field.setCaretPosition(field.getText().length());
        field.replaceSelection("x");
        assertEquals("1.2.30", field.getText());
        field.replaceSelection(".4");
        assertEquals("1.2.30.4", field.getText());
    }

    /** A list built from its labels alone takes its own entry fields into a row on Add and back on selection. */
    @Test
    void controlledListAddsAndSelectsRowsThroughItsOwnFields() {
        ControlledList list = new ControlledList(new String[] {"Name", "Id"}, 3);
        find(list, TextField.class, f -> true).setText("Athens");
        Button add = find(list, Button.class, b -> b.getLabel().equals("Add"));
        add.dispatchEvent(new ActionEvent(add, ActionEvent.ACTION_PERFORMED, "Add"));
        assertEquals("Athens", list.getRowAt(0).elementAt(0));
        assertTrue(list.selectRow(0));
        assertEquals("Athens", find(list, TextField.class, f -> true).getText());
    }

    @Test
    void closingAnImageFrameDisposesOfIt() {
        ImageFrame frame = new ImageFrame(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertFalse(frame.isDisplayable());
    }

    @Test
    void aGbuttonShowsItsHelpWhileTheMouseIsOverIt() {
        TextField help = new TextField();
        Gbutton button = new Gbutton("Go", 10, 10, null, null, null, "Starts it", help);
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        assertEquals("Starts it", help.getText());
        button.setHelpText("Starts it now");
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        assertEquals("Starts it now", help.getText());
    }

    /** Headers set again with more columns are measured afresh for the next paint. */
    @Test
    void aColumnListPaintsTheColumnsOfNewHeaders() {
        ColumnListPanel list = new ColumnListPanel();
        Frame frame = new Frame();
        frame.add(list);
        frame.pack();
        try {
            Graphics g = new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB).getGraphics();
            list.setHeaders(new String[] {"Name"});
            list.paint(g);
            list.setHeaders(new String[] {"Name", "Id"});
            list.paint(g);
        } finally {
            frame.dispose();
        }
    }

    /** A timer starts at 00:00:00 and "<" on its hours wraps them to 24. */
    @Test
    void aTimerStartsAtZeroAndStepsWithinItsLimits() {
        TimeComponent timer = new TimeComponent(0);
        assertEquals(Long.valueOf(0), timer.getTime());
        TimeField hours = find(timer, TimeField.class, f -> true);
        hours.setHadFocus(true);
        timer.mouseClicked(new MouseEvent(hours, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        assertEquals(24, timer.getHour());
    }
}
