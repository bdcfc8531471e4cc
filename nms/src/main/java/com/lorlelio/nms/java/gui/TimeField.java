/*
 * Two-column, right-aligned text field backed by a TimeDocument that enforces its limits. The
 * owning panel sets the focus flag through setHadFocus. moouseHandler then steps the value one up
 * or down with wraparound and writes it back through the document, so the limits still apply.
 */
package com.lorlelio.nms.java.gui;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.Document;

public class TimeField extends JTextField{
    /**
     * Assigned in createDefaultModel, which the JTextField constructor calls before this class's
     * constructor body runs. The field has no initializer, so it keeps that document.
     */
    public TimeDocument timeDoc;
    private int upLimit, downLimit, initValue;
    private boolean foc;
    
    public TimeField(int up, int down, int initVal){
        setColumns(2);
        setHorizontalAlignment(SwingConstants.RIGHT);
        this.upLimit = up; this.downLimit = down;
        try{
	        timeDoc.setDocumentParameters(up, down, initVal);
	    }catch(Exception ex){
	        System.out.println("Exe at TimeField.constractor "+ex);
	    }
    }
    
    public TimeField(int up, int down){
        setColumns(2);
        setHorizontalAlignment(SwingConstants.RIGHT);
        this.upLimit = up; this.downLimit = down;
        try{
	        timeDoc.setDocumentParameters(up, down, 0);
	    }catch(Exception ex){
	        System.out.println("Exe at TimeField.constractor "+ex);
	    }
    }

    public void setInitValue(int val){
        initValue = val;
        try{
            timeDoc.setDocumentParameters(upLimit, downLimit, initValue);
        }catch(Exception ex){
            System.out.println("Exe at TimeField.constractor "+ex);
        }
    }
     
    public void setHadFocus(boolean foc){
    		this.foc = foc;
    }
    
    public boolean hadFocus(){
    		return foc;
    }
		
    public void moouseHandler(String updown){
    		// Without the focus flag the command is ignored, so a click steps only the last
    		// focused field.
    		if(hadFocus())
	        if(updown.equals("up")){
	    	    	try{
	    	      	// An empty field fails to parse, and the handler leaves the value unchanged.
	    	      	int activeIntValue = Integer.parseInt(getText());
	        		activeIntValue++;
	    	    		// Past upLimit the value wraps to downLimit. With limits 59 and 0,
	    	    		// stepping up from 59 gives 0, shown as "00".
	    	    		if (activeIntValue <= upLimit) timeDoc.replaceValue(activeIntValue);
					else timeDoc.replaceValue(downLimit);
				}catch(Exception ex){
				  		System.out.println("exception sto up"+ex);
	    	        }
	        }else{
	  	  			try{
	  	      			int activeIntValue = Integer.parseInt(getText());
	  	      			activeIntValue--;
	    	    		// Below downLimit the value wraps to upLimit. With limits 59 and 0,
	    	    		// stepping down from 0 gives 59.
	    	    		if ((activeIntValue >= downLimit)) timeDoc.replaceValue(activeIntValue);
					else timeDoc.replaceValue(upLimit);
				}catch(Exception ex){
					System.out.println("exception sto up"+ex);
	    	    		}
    	    		}
    	}
		
    public void setText(String str){
    	// This method does not store the text. The content shown changes only through the
    	// document.
    	System.out.println(str);
    }

    protected Document createDefaultModel(){
       timeDoc = new TimeDocument();
       return timeDoc;
    }
}
