package com.lorlelio.nms.chfx.event;

import java.util.EventObject;

/**
 * This class implements the fired event when an exception is thrown
 * and is not possible to handle locally (delegation).
 * The getException() method returns the thrown exception
 * along with messages specific to its source
 */
public class ExceptionEvent extends EventObject {
	/**
	 * Stored exactly as passed, with no null check; getException() returns the same reference.
	 */
	private Exception ex;
	public ExceptionEvent(Object source, Exception ex){
		super(source);
		this.ex = ex;
	}
	/**
	 * 
	 * @return the exception object
	 */
	public Exception getException(){
		return ex;
	}
}
