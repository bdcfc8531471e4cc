package com.lorlelio.nms.chfx.event;

import java.util.EventObject;

/**
 * The net state change event is fired when the global state of the 
 * net model is changing, e.g. from changing creation and idle.
 * The getNewState() then returns the state the net is changed to.
 */

public class NetChangeEvent extends EventObject{
	/**
	 * Net state NETCHANGE_BUSY
	 */
	public final static int NETCHANGE_BUSY = 0;
	/**
	 * Net state NETCHANGE_IDLE
	 */
	public final static int NETCHANGE_IDLE = 1;
	
	/**
	 * Any int is accepted; nothing limits it to NETCHANGE_BUSY or NETCHANGE_IDLE, so listeners may
	 * see other values.
	 */
	protected int new_state;
	
	public NetChangeEvent(Object source, int state)
	{
		super(source);
		this.new_state = state;

	}
	/**
	 * Get the state the net is changed to.
	 * @return 
	 * {@link NetChangeEvent#NETCHANGE_BUSY}
	 * {@link NetChangeEvent#NETCHANGE_IDLE}
	 */
	public int getNewState()
	{
		return new_state;
	}
}
