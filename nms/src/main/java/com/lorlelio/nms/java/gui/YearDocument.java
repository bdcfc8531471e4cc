package com.lorlelio.nms.java.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class YearDocument extends PlainDocument{

    /**
     * Constructs a plain text document.  A default model using
     * <code>StringContent</code> is constructed and set.
     */
    public YearDocument(){}

    /**
     * Only a complete four character value is accepted; it replaces
     * the current content.
     */
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException{
        // Only a four-character string is stored, and it replaces everything. It is not checked
        // for digits.
        if (str.length() == 4){
            // Calls super.remove because this class's own remove does nothing.
            super.remove(0, super.getLength());
            super.insertString(0, str, a);
        }
    }

    public void insertOneValue(int offs, String str, AttributeSet a) throws BadLocationException{
    }

    public void insertFourValues(int offs, String str, AttributeSet a) throws BadLocationException{

    }

    /**
     * Deletions are ignored, so the content can only be replaced through insertString.
     */
    public void remove(int offs, int len) throws BadLocationException{
        
    }

}
