/*
 * Adds users to a security group. play opens a UserFrame whose buttons call actionPerformed. On OK
 * each line of text in the users area becomes one user name, and the whole list goes to the
 * group's remote addusers in one call.
 */
package com.lorlelio.nms.admin.security.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_SECGROUP;
import com.lorlelio.nms.idl.MO_SECGROUPPackage.Reject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

public class AddUserXecutioner extends AbstractActionXecutioner implements ActionListener, Callback {
	private VMO vmo;
	private ActionDescriptor actDes;
	private UserFrame usfr;
	private MO_SECGROUP moGroup;

	public AddUserXecutioner(VMO vmo, ActionDescriptor actDes) {
		super(vmo, actDes);
		this.vmo = vmo;
		this.actDes = actDes;
	}

	public void play() {

		usfr = new UserFrame();
		usfr.setTitle(vmo.getCaption() + ": " + actDes.getDisplayName());
		usfr.addActionListener(this);
		usfr.pack();
		ChFxUIManager.centerFrame(usfr);
		usfr.setVisible(true);
	}

	public void actionPerformed(ActionEvent evt) {
		String action = evt.getActionCommand();
		StringTokenizer users = null;
		String user = null;
		Vector tmp = new Vector();
		int capacity = 0;
		int j = 0;
		if (action.equals("OK")) {
			try {
				users = new StringTokenizer(usfr.usersArea.getText(), "\n");
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// StringTokenizer merges runs of newlines and yields no empty tokens, so this pass
			// counts the lines that have text. For example, "a\n\nb\n" gives 2.
			while (users.hasMoreElements()) {
				user = users.nextElement().toString();
				if (!user.equals("")) capacity++;
			}
			String[] us = new String[capacity];
			// A second tokenizer is needed because the first is used up. It yields the same names,
			// in order, into the array sized above.
			users = new StringTokenizer(usfr.usersArea.getText(), "\n");
			for (int i = 0; i < capacity; i++) {
				user = users.nextElement().toString();
				us[i] = user;
			}
			moGroup = (MO_SECGROUP) ((NetworkModel) vmo.getNetworkModel()).getMORef(vmo);
			try {
				moGroup.addusers(us);
			}
			catch (Reject e) {
				ChFxToolkit.showErrorMessage(e.reason);
			}
			catch (Exception e) {
				ChFxToolkit.showErrorMessage("NO PERMISSION to Invoke this operation");
				usfr.dispose();
			}
			// The frame closes after the call whatever its result, so a rejected list must be
			// typed again.
			usfr.dispose();
		}
		else {
			usfr.dispose();
		}
	}

	public void callback(Object obj) {
	}
}
