/*
 * Adapts PropertiesTable to Lockable: doLock disables the table through setEnabled(false), and
 * unlock enables it again, ignoring the exception it is passed.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.Lockable;

class PropertiesTableLock implements Lockable {

    PropertiesTable pt;

    public PropertiesTableLock(PropertiesTable pt) {
        this.pt = pt;
    }

    public void doLock() {
        pt.setEnabled(false);
    } //lock

    public void unlock(Exception e) {
        pt.setEnabled(true);
    } //unlock

    protected void finalize() throws Throwable {
        super.finalize();
        ChFxToolkit.debugPrintln("PropertiesTableLock:finalize");
    }
} //class PropertiesTableLock
