/*
 * Forwards unlock to the wrapped Lockable only when the count given at construction reaches zero,
 * so several loads release one lock.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.Lockable;

/**
 * Counts down load operations and unlocks the wrapped lockable when the last one finishes
 *
 */
class LoaderLockAgent implements Lockable
{
	private int count;
	private Lockable lockable;

	public LoaderLockAgent(int count, Lockable lockable)
	{
		this.count = count;
		this.lockable = lockable;
	}

	public synchronized void unlock(Exception e)
	{
		count --;
		
		// Only the call that brings the count to exactly zero forwards unlock, passing that call's
		// exception.
		if ( count == 0 )
			lockable.unlock(e);
		
		if (e != null)
		{
			ChFxToolkit.debugPrintln(
				"PropTblDrv.LoaderLockAgnt.unlock() --> Exception during load operation: "+e);
		}
	}
	
	protected void finalize() throws Throwable{
  	
  		super.finalize();
  	
  		ChFxToolkit.debugPrintln("LoaderLockAgent:finalize");
  	
  }
	
}
