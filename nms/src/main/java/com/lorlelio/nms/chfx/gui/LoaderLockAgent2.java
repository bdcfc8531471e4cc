package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.Lockable;

/**
 * Counts down load operations and unlocks the wrapped lockable when the last one finishes
 *
 */
class LoaderLockAgent2 implements Lockable
{
	private int count;
	private Lockable lockable;

	public LoaderLockAgent2(int count, Lockable lockable)
	{
		this.count = count;
		this.lockable = lockable;
	}

	/**
	 * Unlocks the wrapped lockable when the count reaches exactly zero, passing the last call's
	 * exception. Any exception is also printed to standard output.
	 */
	public synchronized void unlock(Exception e)
	{
		count --;
		
		if ( count == 0 )
			lockable.unlock(e);
		
		if (e != null)
		{
			System.out.println(
				"Exception during load operation: "+e);
		}
	}
	
	protected void finalize() throws Throwable{
		
		super.finalize();
		
		ChFxToolkit.debugPrintln("LoaderLockAgent2:finalize");
		
	}
	
}
