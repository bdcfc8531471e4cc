package com.lorlelio.nms.java.gui;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Right-aligned field that takes only digits and gives its value as a long.
 */
public class LongField extends JTextField {

    public LongField() {
        super(10);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(long value) {
        setText(Long.toString(value));
    }

    /**
     * An empty field, or one whose value does not fit a long, gives 0.
     */
    public long getValue() {
        try {
            return Long.parseLong(getText());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected Document createDefaultModel() {
        return new PlainDocument() {
            public void insertString(int offs, String str, AttributeSet a)
                    throws BadLocationException {
                // Text holding anything but digits is refused as a whole.
                if (str != null && str.chars().allMatch(Character::isDigit))
                    super.insertString(offs, str, a);
            }
        };
    }
}
