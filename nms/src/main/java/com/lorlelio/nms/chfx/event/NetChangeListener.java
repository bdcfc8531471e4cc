package com.lorlelio.nms.chfx.event;

import java.util.EventListener;

/**
 * This is the listener interface for receiving net change events.
 */

public interface NetChangeListener extends EventListener{
	/**
	 * Receives the event whose getNewState() gives the net's new state.
	 */
	void netStateChanged(NetChangeEvent ev);
}
