/*
 * Sends a cancel request to the alarm supplier of the current model whenever the view fires an
 * action, running it through Communicator.requestSyncAction with a callback that only logs.
 */
package com.lorlelio.nms.chfx.gui.fmv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.fmv.FMView;

import java.awt.event.ActionEvent;

public class CancelController extends Controller {

	// ************************************************************************
	// **** Constructor(s)
	// ************************************************************************

	/*
	 * Constructor
	 */
	public CancelController(FMView fmView) {
		super(fmView);
	}

	// ************************************************************************
	// **** Main Method(s)/Function(s)
	// ************************************************************************

	public void cancel() {
		// call() never assigns rv, so each normal return yields null; an exception from cancel()
		// is not caught here and is left to Communicator.
		Calldata calldata = new Calldata() {
			public Object call() {
				Object rv = null;
				model.getAlarmProvider().getSupplier().cancel();
				ChFxToolkit
						.debugPrintln("CancelController.cancel() - Cancel rendered!");
				return rv;
			}
		};
		// Neither branch changes the view: a null result and an Exception result are both only
		// logged.
		Callback callback = new Callback() {
			public void callback(Object result) {

				if (result == null) {
					ChFxToolkit
							.debugPrintln("CancelController.cancel() : Callback.callback() result = null");
					return;
				}
				if (result instanceof Exception) {
					ChFxToolkit
							.debugPrintln("CancelController.cancel() : Callback.callback() result is exception");
				}
			}
		};
		Communicator.requestSyncAction(calldata, callback);
	}

	// ************************************************************************
	// **** Interface Handler(s)
	// ************************************************************************

	public void actionPerformed(ActionEvent e) {
		// The action command is not inspected; every event triggers a cancel.
		cancel();
	}

	// ************************************************************************
	// **** Miscelaneous Method(s)/Function(s)
	// ************************************************************************

	protected void finalize() throws Throwable {
		ChFxToolkit.debugPrintln("CancelController.finalize()");
		super.finalize();
	}

}
