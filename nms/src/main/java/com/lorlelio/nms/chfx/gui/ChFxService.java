/*
 * Keeps a service group and an initialized flag, and runs the subclass's _init only until it first
 * succeeds; later init calls return true without running _init again.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.idl.MO_ServiceGroup;

import java.awt.event.ActionListener;

public abstract class ChFxService implements ActionListener
{
    protected MO_ServiceGroup serv_grp;
    protected boolean initialized;

    public ChFxService(MO_ServiceGroup serv_grp)
    {
	this.serv_grp = serv_grp;
	initialized = false;
    }

    /**
     * Initializes the service. Can be safely called many times.
     * @return <true> on success, <false> otherwise.
     */
    final public boolean init()
    {
	boolean b = initialized;

	if(!initialized) {
	    b = _init();
	    if(b) {
		initialized = true;
	    }
	}
	return b;
    }

    /**
     * Subclass setup step; returning false leaves the flag clear so the next init call retries it.
     */
    abstract public boolean _init();

    public void setInitialized(boolean b)
    {
	// Overrides the flag directly, so setting false makes the next init run _init again.
	initialized = b;
    }

    public boolean isInitialized()
    {
	return initialized;
    }

    public MO_ServiceGroup getServiceGroup()
    {
	return serv_grp;
    }
}
