/*
 * Adapts a VMOCommonPropertiesFrame to Lockable by forwarding lock and unlock calls to it.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.Lockable;

class CommonPropertiesTableLock implements Lockable
{
    VMOCommonPropertiesFrame cont;

    public CommonPropertiesTableLock(VMOCommonPropertiesFrame cont)
    {
	this.cont = cont;
    }

    public void doLock()
    {
	cont.doLock();
    }

    public void unlock(Exception ex)
    {
	cont.unlock();
    }

    protected void finalize() throws Throwable
    {
	super.finalize();
	ChFxToolkit.debugPrintln("CommonPropertiesTableLock:finalize");
    }
}
