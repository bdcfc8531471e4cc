package com.lorlelio.nms.admin.profile.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.omg.CORBA.NO_PERMISSION;

/**
 * This class implements an AbstractActionXecutioner object and the
 * Callback interface to perform the remove Profile action.
 * 
 */
public class RemoveProfileXecutioner extends AbstractActionXecutioner
		implements Callback {
	private VMO						vmo;
	private ActionDescriptor		actDescr;
	private JFrame					frame;
	
	/**
	 * Class constructor
	 * 
	 * @param vmo the VirtualManagedObject
	 * @param actDescr the ActionDescriptor
	 */
	public RemoveProfileXecutioner(VMO vmo, ActionDescriptor actDescr) {
		super(vmo, actDescr);
		
		this.vmo = vmo;
		this.actDescr = actDescr;
	}
	
	/**
	 * Method to remove profie
	 */
	@Override
	public void play() {
		
		// 0 is JOptionPane.YES_OPTION, so only a Yes answer starts the removal.
		if (0 == JOptionPane
				.showConfirmDialog(null,
						"Are you sure you want to remove the profile [" + vmo.getCaption() + "]",
						"Remove Profile", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)) {
			new Vector();
			// A missing permission is shown to the user; other invocation failures are only
			// printed.
			try {
				// The removal result arrives later in callback(), where an Exception means the
				// profile was not removed.
				vmo.invoke("removeTree", null, null, this);
			} catch (IllegalAccessException ex) {
				System.out.println("Invoke failed" + ex.toString()); //$NON-NLS-1$
			} catch (NO_PERMISSION ex) {
				ChFxToolkit.showErrorMessage("No Permission"); //$NON-NLS-1$
			} catch (Exception eee) {
				System.out.println("Exception --------> " + eee); //$NON-NLS-1$
			}
			
		}
	}
	
	/**
	 * This method implements the callback interface.
	 * Shows the result of this action
	 * @param o the input object passed
	 */
	public void callback(Object o) {
		// Any result that is not an Exception, including null, is reported as a deletion.
		if (o instanceof Exception) {
			ChFxToolkit.showErrorMessage("Profile Not Removable"); //$NON-NLS-1$
		} else {
			ChFxToolkit.showMessage("Profile deleted ", JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
		}
	}
}
