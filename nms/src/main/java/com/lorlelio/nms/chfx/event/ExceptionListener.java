package com.lorlelio.nms.chfx.event;

import java.util.EventListener;

/**
 * This is the listener interface for receiving exception events,
 * when an exception that is not possible to be handled locally.
 */
public interface ExceptionListener extends EventListener{
	/**
	 * 
	 * @param ev
	 */
	public void exceptionOccured(ExceptionEvent ev);
}
