/*
 * Holds at most two digits and accepts an edit only when the resulting number lies between
 * downLimit and upLimit. setDocumentParameters stores the limits and writes the initial value
 * through replaceValue. replaceValue clears the text and reinserts the value padded to two
 * characters, so values set by code pass the same checks as typed ones.
 */
package com.lorlelio.nms.java.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;

class TimeDocument extends PlainDocument{

    private int upLimit, downLimit, initValue;
    SimpleAttributeSet at = new SimpleAttributeSet();
    String zeroStr = new String("0");

    public TimeDocument(){
    }

    public void setDocumentParameters(int up,int down, int initValue )throws BadLocationException{
        this.upLimit = up; this.downLimit = down; this.initValue = initValue;
        replaceValue( initValue );
    }

    public void insertString( int offs, String str, AttributeSet a ) throws BadLocationException {
		try{
			// rejects anything that is not a number
			Integer.parseInt( str );

			// Strings of three or more characters are dropped without any change, and so are
			// strings that fail to parse.
			if (str.length() == 1) insertOneValue(offs, str, a);
			if (str.length() == 2) insertTwoValues(offs, str, a);

		}catch(Exception ee){System.out.println("inseertString"+ee); ee.printStackTrace();}
    }

    protected void insertOneValue(int offs, String str, AttributeSet a) throws BadLocationException{
        String curentText = super.getText(0, super.getLength());
        int currentStringLength = super.getLength();

        // The first digit typed into an empty field goes in without a limit check. The check
        // happens once a second digit forms the full value.
        if (currentStringLength == 0) super.insertString(0, str, a);
        // With two characters already present, nothing is inserted. A full field takes no more
        // typing until a digit is removed.
        if (currentStringLength == 1){
            int finalValue;

            switch(offs){
                case 0: try{ 
							// Typing before the existing digit: with upLimit 23 and text "5",
							// typing "1" at offset 0 gives 15 and is kept, while "3" gives 35 and
							// is refused.
							finalValue = Integer.parseInt(str+curentText);
							if (finalValue > upLimit || finalValue < downLimit) return;
							super.insertString(0, str, a);
       					}catch(Exception e){System.out.println("inserOneValue offs 0 "+e);}
                    	break;
                case 1: try{
							// Typing after the existing digit: with upLimit 23 and text "2",
							// typing "5" gives 25 and is refused.
							finalValue = Integer.parseInt(curentText+str);
							if (finalValue > upLimit || finalValue < downLimit) return;
							super.insertString(1, str, a);
						}catch(Exception e){System.out.println("inserOneValue offs 1 "+e);}
						break;
            } //EO switch
       } //EO if currentLength == 1
    }//Eof



    /**
     * Two-digit strings, including those from replaceValue, go in only when the document is empty
     * and the value lies within the limits.
     */
    protected void insertTwoValues(int offs, String str, AttributeSet a)throws BadLocationException{
      int value = Integer.parseInt(str);
      if (super.getLength() != 0 || value > upLimit || value < downLimit) return;
      super.insertString(0, str, a);
    }

    public void replaceValue(int value){
      try{
          // The document is emptied first, so a value the limits refuse leaves it empty.
          super.remove(0,super.getLength());
        // Example: 7 becomes "07" and takes the two-character path. A value of 100 or more becomes
        // three characters and is dropped.
        if (value < 10) insertString(0, zeroStr+String.valueOf(value), at);
         else insertString(0, String.valueOf(value), at);
       }catch(Exception ex){System.out.println("replaceValue "+ex);}
    }
}
