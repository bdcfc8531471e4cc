package com.lorlelio.nms.util.file;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field for one Unix file name: the characters a file name cannot hold, '/' and NUL, are
 * dropped from whatever is typed, pasted or set.
 */
public class JUnixFileNameTextField extends JTextField {

    public JUnixFileNameTextField() {
        super();
    }

    protected Document createDefaultModel() {
        return new PlainDocument() {
            public void insertString(int offs, String str, AttributeSet a)
                    throws BadLocationException {
                if (str != null)
                    super.insertString(offs, str.replace("/", "").replace("\0", ""), a);
            }
        };
    }
}
