/*
 * Deletes a security target as soon as the executioner is built: the constructor calls execute,
 * while play and the listener methods are empty.
 */
package com.lorlelio.nms.admin.security.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_SECRULE;
import com.lorlelio.nms.idl.MObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DeleteTargetXecutioner extends AbstractActionXecutioner implements ActionListener, Callback {

	private VMO parent;
	private VMO target;
	private ActionDescriptor actDescr;
	private MObject mob;
	private String oid;
	private String id;
	private MO_SECRULE moSec;
	private Short Id;

	public DeleteTargetXecutioner(VMO vmo, ActionDescriptor actDescr) {
		super(vmo, actDescr);
		target = vmo;
		this.actDescr = actDescr;
		execute();
	}

	public void play() {

	}

	public void actionPerformed(ActionEvent evt) {

	}

	public void callback(Object obj) {
	}

	public void execute() {
		// The loaded parent, cast to MO_SECRULE, is asked to remove the target by number.
		parent = ((NetworkModel) target.getNetworkModel()).getLoadedParent(target);
		oid = target.getId();
		// Takes the text after the last dot, so "3.5.9" gives 9. Text that is not a valid short
		// throws here, before the try.
		id = oid.substring(oid.lastIndexOf(".") + 1);
		Id = new Short(id);
		mob = (MObject) ((NetworkModel) parent.getNetworkModel()).getMORef(parent);
		moSec = (MO_SECRULE) mob;
		try {
			moSec.deletetarget(Id);
		}
		catch (Exception e) {
			// Any failure of the remote call, a Reject included, shows the same fixed message.
			ChFxToolkit.showErrorMessage("Failed to delete target");
		}
	}
}
