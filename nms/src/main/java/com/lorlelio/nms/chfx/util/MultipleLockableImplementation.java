/*
 * Counts outstanding operations and hands one Lockable to the Swing event thread once they are
 * done. Callers raise the count with increaseRef, each unlock call lowers it, and doRelease marks
 * that no more references will be added. The callback is queued only after release is set and the
 * count is zero, or earlier when unlockOnException is on and an exception arrived. Every method
 * synchronizes on the instance, and reset prepares it for a new Lockable.
 */
package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.ChFxToolkit;

import javax.swing.SwingUtilities;

public class MultipleLockableImplementation implements Lockable {
	private int count;
	private Lockable lockable;
	private boolean release=false;
	private Exception e=null;
	private boolean unlockOnException=false;
	private boolean unlockNow=false;
	
	public MultipleLockableImplementation(int count,Lockable lockable,boolean unlockOnException) {
		this.count=count;
		this.lockable=lockable;
		this.unlockOnException=unlockOnException;
	}
	public MultipleLockableImplementation(Lockable lockable,boolean unlockOnException) {
		this(0,lockable,unlockOnException);	
	}
	
	public synchronized void increaseRef() {
		count++;
	}
	public synchronized void increaseRef(int how) {
		count+=how;
	}
	
	public synchronized void doRelease() {
		release=true;
		if (count==0||unlockNow) {
			try {
				Thread.currentThread().sleep(50);
			}
			catch (InterruptedException ie) {
			}
			doUnlock();
		}
	}
	
	public synchronized void reset(Lockable lockable) {
		e=null;
		this.lockable=lockable;
		this.count=0;
		this.release=false;
		this.unlockNow=false;
	}
	
	/** Lockable interface
	  */
	public synchronized void unlock(Exception _e) {
		if (!unlockNow) {
			count--;
			// Only the first non-null exception is stored, and it is the one passed to the queued
			// delegate.
			if (e==null&&_e!=null) {
				e=_e;
				if (unlockOnException)
					unlockNow=true;
			}
			if ((count==0||unlockNow)&&release) {
				doUnlock();
			}
			if (_e!=null)
				ChFxToolkit.debugPrintln("MultipleLockableImplementation: Exception during lockable: "+e);
		}
	}
	
	private synchronized void doUnlock() {
		if (lockable!=null) {
			// The lockable and the stored exception are wrapped, then handed to invokeLater, which
			// runs the wrapper later on the event dispatch thread.
			EventQLockableDelegate lockableImpl=new EventQLockableDelegate(lockable,e);
			SwingUtilities.invokeLater(lockableImpl);
		}
	}
}
