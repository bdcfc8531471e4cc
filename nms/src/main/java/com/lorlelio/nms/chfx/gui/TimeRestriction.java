/*
 * Callback servant that the client registers with the time-restriction service, and which ends the
 * client when told to. The constructor starts a thread that runs the Communicator's ORB so that
 * incoming requests can be served. initTimeRestr activates this object on the root POA and keeps
 * its reference in timeRes. ShutDown reports the reason, deregisters that reference from mobj and
 * then shuts the client down.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.idl.MO_TimeRestrictionHelper;
import com.lorlelio.nms.idl.MO_TimeRestrictionPackage.Reject;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.TimeRestrictionCallback;
import com.lorlelio.nms.idl.TimeRestrictionCallbackHelper;
import com.lorlelio.nms.idl.TimeRestrictionCallbackPOA;

import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

public class TimeRestriction
        extends TimeRestrictionCallbackPOA
        implements Runnable {
    /**
     * The time-restriction service object; ShutDown narrows it in order to deregister.
     */
    protected MObject mobj = null;

    private Thread th;

    private POA rootPOA;

    /**
     * Initialized before the constructor body runs, so the thread started there already has it.
     */
    private Communicator comm = ChFxToolkit.getCommunicator();

    private TimeRestrictionCallback timeRes;

    public TimeRestriction(MObject mobj) {
        this.mobj = mobj;
        th = new Thread(this, "TimeRestriction");
        th.start();
    }

    /**
     * ORB.run blocks this thread while the ORB serves requests.
     */
    public void run() {
        ChFxToolkit.debugPrintln("TimeRestriction.run()");
        comm.getORB().run();
    }

    /**
     * Read and set only inside the synchronized ShutDown, so a second call, concurrent or later,
     * returns at once without another message or deregistration.
     */
    private boolean isAlreadyShuttingDown = false;

    public synchronized void ShutDown(short r) {
        if (isAlreadyShuttingDown) {
            ChFxToolkit.debugPrintln("TimeRestriction.S H U T  D O W N = " + r
                    + " Shutdown already in progress");

            return;
        }
        isAlreadyShuttingDown = true;
        ChFxToolkit.debugPrintln("TimeRestriction.S H U T  D O W N = " + r);

        // Codes -1, 0 and 1 each show a message; any other code shows none but still deregisters
        // and shuts down.
        switch (r) {
            case -1 :
                ChFxToolkit.showMessage("Profile has timed out", 2);

                break;

            case 0 :
                ChFxToolkit.showMessage("Profile has been deleted", 2);

                break;

            case 1 :
                ChFxToolkit.showMessage("Attempt to register before profile's start time", 2);

                break;
        }
        try {
            // The reference from registration is reused; initTimeRestr() activates this servant
            // only if no reference exists yet. It returns null if any POA step fails.
            MO_TimeRestrictionHelper.narrow(mobj).DeRegister(
                    timeRes != null ? timeRes : initTimeRestr());
        } catch (Reject e) {
            ChFxToolkit.debugPrintln("TimeRestriction.ShutDown: " + e);
        }
        // Runs after a Reject as well, since that exception is only logged.
        ChFxToolkit.unconditionalShutdown();
    }

    public TimeRestrictionCallback initTimeRestr() {
        try {
            rootPOA = Communicator.rootPOA;
            // A second activation throws ServantAlreadyActive and this method then returns null,
            // which is why ShutDown reuses the cached reference.
            rootPOA.activate_object(this);
            try {
                timeRes = TimeRestrictionCallbackHelper.narrow(rootPOA.servant_to_reference(this));

                return timeRes;
            } catch (WrongPolicy ex1) {
                System.out.println(ex1.toString());

                return null;
            } catch (ServantNotActive ex1) {
                System.out.println(ex1.toString());

                return null;
            }
        } catch (WrongPolicy ex) {
            System.out.println(ex.toString());

            return null;
        } catch (ServantAlreadyActive ex) {
            System.out.println(ex.toString());

            return null;
        }
    }
}
