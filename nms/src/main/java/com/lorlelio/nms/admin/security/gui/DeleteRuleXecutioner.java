/*
 * Deletes a security rule as soon as the executioner is built: the constructor calls execute,
 * while play and the listener methods do nothing.
 */
package com.lorlelio.nms.admin.security.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_SECGROUP;
import com.lorlelio.nms.idl.MO_SECGROUPPackage.Reject;
import com.lorlelio.nms.idl.MObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DeleteRuleXecutioner extends AbstractActionXecutioner implements ActionListener, Callback {

	private VMO parent;
	private VMO rule;
	private ActionDescriptor actDescr;
	private MObject mob;
	private String oid;
	private String id;
	private MO_SECGROUP moSec;
	private Short Id;

	public DeleteRuleXecutioner(VMO vmo, ActionDescriptor actDescr) {
		super(vmo, actDescr);
		rule = vmo;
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
		// The request goes to the rule's loaded parent, cast to MO_SECGROUP, which deletes the
		// rule by number.
		parent = ((NetworkModel) rule.getNetworkModel()).getLoadedParent(rule);
		oid = rule.getId();
		// The number is the text after the last dot of the id, so "4.1.12" gives 12, and an id
		// with no dot is used whole. Text that is not a valid short throws from the Short
		// constructor, outside the try.
		id = oid.substring(oid.lastIndexOf(".") + 1);
		Id = new Short(id);
		mob = (MObject) ((NetworkModel) parent.getNetworkModel()).getMORef(parent);
		moSec = (MO_SECGROUP) mob;
		try {
			moSec.deleterule(Id);
		}
		catch (Reject ex) {
			ChFxToolkit.showErrorMessage(ex.reason);
		}

	}

}
