/*
 * Event passed to ControllerListener, holding an action type code and a permit state.
 */
package com.lorlelio.nms.chfx.gui.fmv.controller;

import java.util.EventObject;

public class ControllerEvent extends EventObject
{
	/**
	 * NOT_PERMIT and PERMIT are the state values.
	 */
	public static final int NOT_PERMIT = 0;
	public static final int PERMIT = 1;
	/**
	 * This value and the ones below are action type codes.
	 */
	public static final int ACK_TYPE = 2;
	public static final int CLEAR_TYPE = 3;
	public static final int DEL_TYPE = 4;
	public static final int DEL_ALL_TYPE = 5;
	public static final int CANCEL_TYPE = 6;
	public static final int SUSPEND_TYPE = 7;
	public static final int ALL_TYPES = 8;
	public static final int CLEAR_ALL_TYPE = 9;
	public static final int ACK_ALL_TYPE = 10;
	private int type;
	private int state;
	
	/**
	 * The type defaults to ALL_TYPES and the state to NOT_PERMIT.
	 */
	public ControllerEvent(Object source)
	{
		this(source,ALL_TYPES,NOT_PERMIT);
	}

	public ControllerEvent(Object source, int type, int state)
	{
		super(source);

		this.type = type;
		this.state = state;
	}

	public int getType()
	{
		return type;		
	}	
	
	public int getState()
	{
		return state;		
	}	
}
