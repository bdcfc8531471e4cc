/*
 * Asks the agent of a VMO's managed object to save its state and reports the outcome in a message
 * box. play looks up the MObject reference in the network model, then passes this object to
 * Communicator.requestSyncAction as both the work and its callback. call does the remote work and
 * returns null on success or the caught exception. callback turns that result into an error or a
 * completion message. play must run before call, since call uses the mo that play stores.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MObject;

public class SaveAllXecutioner extends AbstractActionXecutioner implements Calldata,Callback
{
	private VMO vmo;
	private ActionDescriptor actDescr;
	MObject mo;

	public SaveAllXecutioner(VMO vmo, ActionDescriptor actDescr)
	{
		super(vmo, actDescr);
		this.vmo = vmo;
		this.actDescr = actDescr;
	}

	public void play()
	{
		NetworkModel model = (NetworkModel) vmo.getNetworkModel();

		Object o = model.getMORef(vmo);
		mo = (MObject) o;
		Communicator.requestSyncAction(this, this);
	}

	public Object call()
	{
		Object retu = null;
		MO_Agent agent;
		try
		{
		final String methodName = "SaveAllXec.call()";
		ChFxToolkit.debugPrintln(
			methodName + " Getting the Agent by calling mo.agent() ");
		agent = mo.agent();
		ChFxToolkit.debugPrintln(
			methodName + " The Object returned is " + agent);
		agent.isPersistentServer(true);
		agent.saveNow();
		ChFxToolkit.debugPrintln(
				methodName + " agent.saveNow() finished");

		}
		catch (Exception exep)
		{
			ChFxToolkit.debugPrintln(
			"SaveAllXecutioner, Exception during SaveAll " + exep);
			// The exception is returned rather than thrown, so callback can tell failure from the
			// null success value.
			return exep;
		}
		return retu;
	}

	public void callback(Object obj)
	{
		if (obj instanceof Exception)
		{
			ChFxToolkit.showErrorMessage(
				ChFxToolkit.iString("ERROR_MSG_SAVEALL") );

		}
		else
		{
			ChFxToolkit.showMessage(
				ChFxToolkit.iString("MSG_SAVEALL_COMPLETED"),
				0);
		}
	}


}
