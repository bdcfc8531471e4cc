/*
 * Shows a rule dialog for the chosen group and, on OK, calls the group's remote object through its
 * network model to add a rule, passing "yes" for the allow choice and "no" otherwise. play() has
 * to run before actionPerformed, because the listener reads the dialog's combo box. A Reject shows
 * its reason and any other failure shows the exception text.
 */
package com.lorlelio.nms.admin.security.gui;

import com.lorlelio.nms.admin.security.model.VMO_SECRULE;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_SECGROUP;
import com.lorlelio.nms.idl.MO_SECGROUPPackage.Reject;
import com.lorlelio.nms.idl.MO_SECRULE;
import com.lorlelio.nms.idl.MObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds an allow or deny rule to the selected security group.
 */
public class AddRuleXecutioner extends AbstractActionXecutioner implements ActionListener, Callback {
	private VMO group;
	private VMO_SECRULE vmoSec;
	private ActionDescriptor actDescr;
	private MObject mob;
	private MO_SECGROUP moSec;
	private MO_SECRULE moRul;
	private RuleFrame rulefr = new RuleFrame();

	public AddRuleXecutioner(VMO vmo, ActionDescriptor actDescr) {
		super(vmo, actDescr);
		// The object the action was invoked on serves as the group, both for the dialog title and
		// for looking up the remote reference.
		group = vmo;
		this.actDescr = actDescr;
	}

	public void play() {
		rulefr = new RuleFrame();
		rulefr.setTitle(group.getCaption() + ": " + actDescr.getDisplayName());
		rulefr.setSize(100, 100);
		rulefr.addActionListener(this);
		rulefr.pack();
		ChFxUIManager.centerFrame(rulefr);
		rulefr.setVisible(true);
	}

	public void actionPerformed(ActionEvent evt) {
		try {
			String action = evt.getActionCommand();
			if (action.equals("OK")) {
				Object value = rulefr.jComboBox1.getSelectedItem();				
				// Compares against the combo text; anything other than "Allow Rule" creates a deny
				// rule named "DenyRule".
				if (value.toString().equals("Allow Rule")) {
					moSec = (MO_SECGROUP) ((NetworkModel) group.getNetworkModel()).getMORef(group);
					moSec.gui_addrule("yes");
					rulefr.dispose();
				}
				else {
					moSec = (MO_SECGROUP) ((NetworkModel) group.getNetworkModel()).getMORef(group);
					// gui_addrule returns the new rule, and only this branch names it.
					MObject mo = moSec.gui_addrule("no");
					mo.name("DenyRule");
					rulefr.dispose();
				}
			}
			else {
				rulefr.dispose();
			}
		}
		catch (Reject ex) {
			// The dispose calls sit after the remote call in the try, so on a Reject the dialog
			// stays open.
			ChFxToolkit.showErrorMessage(ex.reason);
		}
		catch (Exception e) {
			e.printStackTrace();
			ChFxToolkit.showErrorMessage(e.toString());
		}
	}

	public void callback(Object obj) {
	}
}
