/*
 * Tracks one synchronous action from request to result. Building an instance adds the action to
 * the shared pending-actions frame, keyed by the action's display name and its VMO's caption. The
 * callback then removes that entry and reports the outcome according to the value it receives. A
 * permission refusal shows a fixed message, a CORBA user exception shows its reason, null shows a
 * finished warning, and any other value goes to the communicator to build a results window that is
 * shown once built.
 */
package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.PendingActionsFrame;
import com.lorlelio.nms.chfx.gui.ResultsBoardSync;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;

import java.lang.reflect.Field;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.UserException;

public class CallbackImplForSyncAct implements Callback {

	
	private final AbstractVMOAction action;
	
	private final PendingActionsFrame pact = ChFxToolkit.getPaction();

	public CallbackImplForSyncAct(AbstractVMOAction action) {
		
		this.action = action;
		
		
		//add a synchActionDescription on paction frame;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			// Adding is posted to the Swing event queue, so it runs after the constructor returns.
			pact.addPendingAction(action.getDescriptor().getDisplayName(), action.getVMO().getCaption());
			}
		});
	}



	public void callback(Object value) {

		final Object result = value;
		//if action is not permitted
		if (result instanceof NO_PERMISSION) {
				// NO_PERMISSION is itself a runtime exception, so this test must come before the
				// general Exception branch or a refusal would be treated as an ordinary failure.
				pact.removePendingAction(action.getDescriptor().getDisplayName(), action.getVMO().getCaption());
			ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_NO_PERMISSION"), JOptionPane.OK_OPTION);			
		}
		
		//if action returns an exception
		else if (result instanceof Exception) {

				// Exceptions that are not CORBA user exceptions only clear the pending entry and
				// show nothing.
				pact.removePendingAction(action.getDescriptor().getDisplayName(), action.getVMO().getCaption());
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {

					String str = result.toString();
					String reason = null;
					if (result instanceof UserException) {
						Class cl = result.getClass();					
						try{
							// The reason is read reflectively; exception classes without a
							// declared accessible "reason" field leave it null and fall back to
							// the text of the exception.
							Field fl = cl.getDeclaredField("reason");
							reason = (String)fl.get(result);
						}				
						catch (Exception e) {
						}
						// Drops everything up to the first colon when the text contains a dot,
						// e.g. "x.Failed: disk full" becomes " disk full".
						if (str.lastIndexOf(".")> -1) {
							str = str.substring(str.indexOf(":")+1);
						}
						String displayStr;
						if (reason != null )
							displayStr = reason;
						else 
							displayStr = str;
						ChFxToolkit.showMessage(
								"Results from action: "
								+ action
								.getDescriptor().getName(),
								"Message : " + displayStr,
								JOptionPane.OK_OPTION);
					}
				}

			});
		}
		//if action doesn't return any result
		else if (result == null) {

			pact.removePendingAction(action.getDescriptor().getDisplayName(), action.getVMO().getCaption());

			ChFxToolkit.debugPrintln("The Result from sync action " + action.getDescriptor().getName()  + " was null");
			
			ChFxToolkit.showWarningMessage(action.getVMO().getCaption() + ": " + "Action " + action.getDescriptor().getDisplayName()+ " Finished");
				
		}
		//if action returns a result to display
		else {
			// The results board is built through the communicator, and the pending entry is
			// removed only when that build reports back.
			Calldata myCallData = new Calldata()	{

				public Object call() {


					return new ResultsBoardSync(action, result);	
				}
			};

			Callback myCallback = new Callback() {

				public void callback(Object o) {

					// The removal keys must equal those used when the entry was added, or the
					// entry stays in the frame.
					pact.removePendingAction(action.getDescriptor().getDisplayName(), action.getVMO().getCaption());
						
					ResultsBoardSync rb = (ResultsBoardSync)o;
					rb.pack();
					rb.setVisible(true);
					rb.addComponentListener(rb);
				}
			};

			ChFxToolkit.getCommunicator();
			Communicator.requestSyncAction(myCallData,myCallback);

		}


	}
}
