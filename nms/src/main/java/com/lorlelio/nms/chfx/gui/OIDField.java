package com.lorlelio.nms.chfx.gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field for an object id in its dotted form, such as "1.2.3". It takes digits and dots only:
 * text holding any other character is refused as a whole, so setText("abc") leaves the field
 * empty.
 */
public class OIDField extends JTextField {

    public OIDField() {
        super();
    }

    protected Document createDefaultModel() {
        return new OIDDocument();
    }

    private static class OIDDocument extends PlainDocument {

        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            if (str == null) {
                return;
            }
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);

                if (!Character.isDigit(c) && (c != '.')) {
                    return;
                }
            }
            super.insertString(offs, str, a);
        }
    }
}
