/*
 * Lets the user add a security group under the selected object. play opens a CaptionFrame whose OK
 * and Cancel buttons call actionPerformed. On OK the remote MO_SECADF creates the group. The typed
 * caption is then set on the new group's VMO and as the remote object's name.
 */
package com.lorlelio.nms.admin.security.gui;

import com.lorlelio.nms.admin.security.model.VMO_SECGROUP;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_SECADF;
import com.lorlelio.nms.idl.MO_SECADFPackage.Reject;
import com.lorlelio.nms.idl.MO_SECGROUP;
import com.lorlelio.nms.idl.MObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AddGroupXecutioner extends AbstractActionXecutioner implements ActionListener, Callback {
	private VMO_SECGROUP group;
	private VMO vmo;
	private ActionDescriptor actDescr;
	private MObject secgroup;
	private String cap;
	private MO_SECADF moSec;
	private MO_SECGROUP moSecGr;
	private short Id;
	private CaptionFrame frame;

	public AddGroupXecutioner(VMO vmo, ActionDescriptor actDescr) {
		super(vmo, actDescr);
		this.vmo = vmo;
		this.actDescr = actDescr;
	}

	public void play() {
		frame = new CaptionFrame(vmo);
		frame.setTitle(vmo.getCaption() + ": " + actDescr.getDisplayName());
		frame.addActionListener(this);
		frame.pack();
		ChFxUIManager.centerFrame(frame);
		frame.setVisible(true);
	}

	public void actionPerformed(ActionEvent evt) {
		try {
			String arg = evt.getActionCommand();
			// The caption is read before the command is checked, so it is read on Cancel too,
			// though only OK uses it.
			cap = frame.jTextFieldCaption.getText();
			if (arg.equals("OK")) {
				frame.dispose();
				moSec = (MO_SECADF) ((NetworkModel) vmo.getNetworkModel()).getMORef(vmo);
				moSec.gui_addgroup();
				MObject[] mo = moSec.children();
				// The newest child is taken to be the group just added. With no children the index
				// is -1, and the resulting exception reaches the handler below.
				secgroup = mo[mo.length - 1];
				// The group's VMO is found by turning the child's oid into its string id.
				group = (VMO_SECGROUP) ((NetworkModel) vmo.getNetworkModel()).getVMO(NetworkModel.idToStr(secgroup
						.oid()));
				group.setCaption(cap);
				moSecGr = (MO_SECGROUP) ((NetworkModel) group.getNetworkModel()).getMORef(group);
				moSecGr.name(cap);
				frame.dispose();
			}
			else {
				frame.dispose();
			}
		}
		catch (Exception e) {
			// A Reject shows its reason to the user; other failures show the exception and are printed.
			if (e instanceof Reject) {
				ChFxToolkit.showErrorMessage(((Reject) e).reason);
			}
			else {
				ChFxToolkit.showErrorMessage(e.toString());
				e.printStackTrace();
			}
		}
	}

	public void callback(Object obj) {
	}

}
