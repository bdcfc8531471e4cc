package com.lorlelio.nms.chfx.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Target object ids typed into an OIDField go into download jobs as they are, so only dotted
 * numbers may get in.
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
}
