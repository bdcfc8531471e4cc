package com.lorlelio.nms.admin.et.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.util.Vector;

import javax.swing.JFrame;

import org.omg.CORBA.NO_PERMISSION;

/**
 * 
 * Calls the remove() remote method of the VMO and handles the remove()
 * callback output
 * 
 * 
 */
public class RemoveTranstorXecutioner extends AbstractActionXecutioner implements Callback {

    private VMO vmo;
    private ActionDescriptor actDescr;
    private JFrame frame;

    /**
     * Method with arguments.
     * 
     * @param vmo
     *            vmo
     * @param actDescr
     *            actDescr
     */
    public RemoveTranstorXecutioner(final VMO vmo, final ActionDescriptor actDescr) {
        super(vmo, actDescr);
        this.vmo = vmo;
        this.actDescr = actDescr;
    }

    /*
     * (non-Javadoc)
     * @see com.lorlelio.nms.chfx.gui.AbstractActionXecutioner#play()
     */
    @Override
    public void play() {

        final Vector arguments = new Vector();
        try {
            // The removal runs asynchronously: this object is passed as the callback, and the
            // outcome is reported in callback() rather than here.
            vmo.invoke("remove", null, null, this);

        } catch (IllegalAccessException ex) {
            System.out.println("Invoke failed " + ex.toString());
            ChFxToolkit.showErrorMessage("Transtor Not Removable");
        } catch (NO_PERMISSION ex) {
            // A permission refusal is reported as such; other invocation failures are
            // written to standard output and reported as a failed removal.
            ChFxToolkit.showErrorMessage("No Permission");
        } catch (Exception eee) {
            System.out.println("Exception --------> " + eee);
            ChFxToolkit.showErrorMessage("Transtor Not Removable");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.lorlelio.nms.chfx.ccs.Callback#callback(java.lang.Object)
     */
    public void callback(final Object obj) {

        // The result of remove() is delivered as an object, and an Exception instance signals
        // failure; any other object, including null, counts as a successful deletion.
        if (obj instanceof Exception) {
            ChFxToolkit.showErrorMessage("Transtor Not Removable");
        } else {
            ChFxToolkit.showInfoMessage("Transtor deleted ");
        }

    }
}
