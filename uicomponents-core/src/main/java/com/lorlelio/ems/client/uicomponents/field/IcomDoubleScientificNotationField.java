package com.lorlelio.ems.client.uicomponents.field;

import com.lorlelio.ems.client.uicomponents.interfaces.IGuiComponent;
import com.lorlelio.ems.client.uicomponents.interfaces.ScientificValidator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

/**
 * A real number field for Scientific Notation doubles.
 */

public class IcomDoubleScientificNotationField extends JFormattedTextField
        implements KeyListener, IGuiComponent, FocusListener {

    private static final long serialVersionUID = -6926759198297190889L;

    public static final String TOOLTIP_TEXT = "precision to 7 decimal places at most";

    private ScientificValidator genericValidator;

    /** minimum allowed double value from this field */
    private double minValue = 0;
    /** maximum allowed double value from this field */
    private double maxValue = 0;

    /** true: field has valid input, false: has invalid input */
    protected boolean valid = true;

    /**
     * min and max are used only in keyReleased, where an exact bound is not reported as wrong.
     */
    public IcomDoubleScientificNotationField(double min, double max, MaskFormatter maskFormatter) {
        super(maskFormatter);
        minValue = min;
        maxValue = max;
        this.initialize();
    }

    /**
     * This sets the validator for this field according to the implemented
     * interface GenericValidator
     *
     * @param myvalidator
     */
    public void setValidator(ScientificValidator myvalidator) {
        genericValidator = myvalidator;
        // The field judges its keys only once it has a validator to judge them with.
        this.removeKeyListener(this);
        this.addKeyListener(this);
    }

    public void keyPressed(KeyEvent event) {
    }

    /**
     * Judges the text once the key is in it, and marks the field with the border of the verdict.
     */
    public void keyReleased(KeyEvent event) {
        try {

            // Text that BigDecimal cannot parse, including empty text, throws
            // NumberFormatException, which is caught and printed.
            double d = new BigDecimal(this.getText()).doubleValue();
            getCurrentFieldText(BigDecimal.valueOf(d).toPlainString());

            // setValidator must have been called before this runs. Text is reported wrong only
            // when the validator rejects it and it equals neither bound.
            if(!genericValidator.validate(this.getText()) &&
               (getDoubleValueFromField(getText()) != minValue) &&
               (getDoubleValueFromField(getText()) != maxValue)){
                System.out.println("Double value entered "+this.getText()+" is wrong!");
                valid = false;
            }else{
                System.out.println("Double value entered "+this.getText()+" is correct!");
                valid = true;
            }
            markValidity();

        } catch (NumberFormatException ex) {
            System.out.println("Exception = " + ex.getMessage());
            valid = false;
            markValidity();
        }
        
    }

    public void keyTyped(KeyEvent event) {
    }


    private String getCurrentFieldText(String value) {
        return (value);
    }

    private double getDoubleValueFromField(String stringValue) {
        Double doubleValue = null;

        doubleValue = Double.parseDouble(stringValue);

        return doubleValue.doubleValue();
    }

    private void initialize() {
        /* set the normal appearance of this field */
        this.setBorder(BorderFactory.createEtchedBorder());
        this.setPreferredSize(new Dimension(190, 18));

        /* add focus listener to assign visual properties */
        this.addFocusListener(this);
        
        this.setToolTipText(TOOLTIP_TEXT);
    }

    /**
     * When gaining focus draw a line border of 2 pt
     */
    public void focusGained(FocusEvent arg0) {
        markValidity();

        // Selecting all the text on focus lets typing replace the whole value.
        this.setSelectionStart(0);
        this.setSelectionEnd(getText().length());
    }

    /** The focus line border while valid (the verdict on the last key), a red one when not. */
    private void markValidity() {
        if (valid)
            setBorder(BorderFactory.createLineBorder(IcomField.focus_color,
                    IcomField.focus_line_width));
        else {
            setBorder(BorderFactory.createEtchedBorder(Color.red, Color.white));
        }
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * An invalid field keeps its red border after losing focus.
     */
    public void focusLost(FocusEvent arg0) {
        if (valid) {
            setBorder(BorderFactory.createEtchedBorder());
        }
    }

    public void setText(String text) {
        super.setText(text);
    }

}
