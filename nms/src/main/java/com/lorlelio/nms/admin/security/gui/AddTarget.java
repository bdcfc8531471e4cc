/*
 * Adds a target to a security rule through an AddTargetDialog. play shows the dialog, and its
 * buttons call actionPerformed. On OK, actionPerformed passes the dialog's four values to the
 * rule's gui_addtarget and may name the created target.
 */
package com.lorlelio.nms.admin.security.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_SECRULE;
import com.lorlelio.nms.idl.MO_SECRULEPackage.Reject;
import com.lorlelio.nms.idl.MO_SECTARGET;
import com.lorlelio.nms.idl.MObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class AddTarget extends AbstractActionXecutioner implements ActionListener {
	private AddTargetDialog d;
	private VMO vmo;
	private ActionDescriptor actDescr;
	private Object[] args;
	private MO_SECRULE moSec;
	private MO_SECTARGET moTar;

	public AddTarget(VMO vmo, ActionDescriptor actDescr) {
		super(vmo, actDescr);
		this.vmo = vmo;
		this.actDescr = actDescr;
	}

	public void play() {
		String str = "xmm";

		d = new AddTargetDialog(null, "TSAKA", false, vmo.getNetworkModel());
		d.setTitle(vmo.getCaption() + ": " + actDescr.getDisplayName());
		d.addActionListener(this);
		d.pack();
		// setSize after pack replaces the packed size with a fixed 750 by 500.
		d.setSize(750, 500);
		ChFxUIManager.centerFrame(d);
		d.setVisible(true);
	}

	public void actionPerformed(ActionEvent evt) {
		if (evt.getActionCommand().equals("OK")) {
			this.args = d.getValues();

			// A null from getValues returns early, leaving the dialog shown.
			if (args == null) {
				return;
			}

			d.dispose();
			d.removeFontComponents();

			try {
				moSec = (MO_SECRULE) vmo.getNetworkModel().getMORef(vmo);
				// The values must be a Short, a short[], a value whose text parses as an int, and
				// a String[], in that order. A wrong type or bad number text lands in the generic
				// catch below.
				moSec.gui_addtarget(((Short) args[0]).shortValue(), (short[]) args[1], new Integer(
						args[2].toString()), (String[]) args[3]);

				MObject[] mo = moSec.children();
				// The last child is taken as the target just added. It is renamed only when the
				// caption field is not empty.
				MObject mob1 = mo[mo.length - 1];

				if (!d.CaptionField.getText().equals("")) mob1.name(d.CaptionField.getText());
			}
			catch (Reject ex1) {
				final String res = ex1.reason;
				System.out.println("Invoke failed" + ex1.toString());
				// The reason is copied to a final local so the Runnable can read it. The message
				// is queued on the Swing event thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						ChFxToolkit.showMessage("Message : " + res, "Results from action: " + actDescr.getName(),
								JOptionPane.WARNING_MESSAGE);
					}
				});
			}
			catch (Exception ex) {
				System.out.println("Invoke failed" + ex.toString());
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Every other failure, bad input included, is reported as a missing
						// permission.
						ChFxToolkit.showMessage("Message : No Permision", "Results from action: " + actDescr.getName(),
								JOptionPane.WARNING_MESSAGE);
					}
				});
			}
		}
		else {
			args = null;
			d.dispose();
			d.removeFontComponents();
		}
	}
}
