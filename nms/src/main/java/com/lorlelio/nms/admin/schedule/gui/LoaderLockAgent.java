/*
 * Counts down a fixed number of unlock calls and forwards to the wrapped Lockable only the call
 * that reaches zero, passing along that call's exception; every non-null exception is also logged.
 */
package com.lorlelio.nms.admin.schedule.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.Lockable;

class LoaderLockAgent implements Lockable{

    private int count;
  private Lockable lockable;

    public LoaderLockAgent(int count, Lockable lockable) {

      this.count = count;
      this.lockable = lockable;
    }

  public synchronized void unlock(Exception e){

    count--;
    if(count == 0) {

    lockable.unlock(e);

    }

    if(e != null)ChFxToolkit.debugPrintln("Modify$LoaderLockAgent.unlock() " + e);
  }// end-unlock

}//End LoaderLockAgent class
