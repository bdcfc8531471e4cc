/*
 * Copies a VBObject's alarm counts and states onto the graphic TGO paired with it. update(gmo,
 * evt) first passes a changed severity count to the TGO as a delta, then always recomputes
 * everything through update(gmo), then repaints the map view reached through the TGO's
 * "mvwmanager" property. update(gmo) sets the top severity and all five counts, then a link state
 * or a primary state, then the extra per-TGO states. It sets a state at once when it is already
 * present; otherwise it loads it asynchronously, and LoadAttribute sets the value on unlock.
 */
package com.lorlelio.nms.chfx.gui.erl.gmo;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.model.network.VBObject;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.chfx.util.transformer.AdminStateTransformer;
import com.lorlelio.nms.chfx.util.transformer.OperationalStateTransformer;
import com.lorlelio.nms.chfx.util.transformer.UsageStateTransformer;
import com.lorlelio.nms.erl.exceptions.ERLInvalidPrimaryStateException;
import com.lorlelio.nms.erl.graphics.GBO_Link;
import com.lorlelio.nms.erl.graphics.GBObject;
import com.lorlelio.nms.erl.states.ERLLinkState;
import com.lorlelio.nms.erl.states.ERLPrimaryState;
import com.lorlelio.nms.erl.states.ERLState;
import com.lorlelio.nms.erl.util.ERLTypeDef;

import java.beans.PropertyChangeEvent;
import java.util.Iterator;

/**
 * Default state handling implementation.
 *
 */
public class DefaultStateHandler implements GMOstateHandler {
	/**
	 * These are static but assigned in the constructor, so each new handler replaces them for all
	 * handlers.
	 */
	protected static AdminStateTransformer		adm_trans;
	protected static UsageStateTransformer		usg_trans;
	protected static OperationalStateTransformer	op_trans;
	private static boolean						fixedAlarms		= false;

	/**
	 * Constructor
	 */
	public DefaultStateHandler () {
		// An empty hook that subclasses can override; it runs before the transformers exist.
		setupAlarmColors ();

		adm_trans = new AdminStateTransformer ();
		usg_trans = new UsageStateTransformer ();
		op_trans = new OperationalStateTransformer ();
	}

	protected void setupAlarmColors () {}

	/**
	 * Update the state of a GMO according to a <code>PropertyChangeEvent</code>
	 * .
	 * 
	 * @param gmo
	 *            GraphicManagedObject whose state is to be updated
	 * @param evt
	 *            the event that occured
	 */
	public void update (GraphicManagedObject gmo, PropertyChangeEvent evt) {
		ChFxToolkit.debugPrintln ("DefaultStateHandler.update: PropertyChangeEvent=" + evt);

		String property_name = evt.getPropertyName ();

		if (property_name.equals ("warning") ||
				property_name.equals ("minor") || property_name.equals ("major")
				|| property_name.equals ("critical")
				|| property_name.equals ("indeterminate")) {
			
			// For these five names the old and new values must be Integers.
			int oldValue = ((Integer) evt.getOldValue ()).intValue ();
			int newValue = ((Integer) evt.getNewValue ()).intValue ();
			
			if (newValue != oldValue) {
				// The delta is signed: "major" going from 2 to 5 gives
				// setNewFaultState(FAULT_MAJOR, 3), and from 5 to 2 gives -3.
				gmo.getTGO ().setNewFaultState (convertSeverity (property_name), newValue - oldValue);
			}
		}
		
		// Runs for every property, including ones that are not severities, so the TGO is always
		// brought fully in line with the VBObject.
		update (gmo);
		
		((MVWManager) gmo.getTGO ().getProperty ("mvwmanager")).getMapFrame ().getNetworkView ().getView ().repaint ();
	}

	/**
	 * Maps the five severity property names to fault constants. Any other string gives FAULT_NULL.
	 */
	private int convertSeverity (String severity) {
		if (severity.equals ("warning")) {
			return ERLTypeDef.FAULT_WARNING;
		} else if (severity.equals ("minor")) {
			return ERLTypeDef.FAULT_MINOR;
		} else if (severity.equals ("major")) {
			return ERLTypeDef.FAULT_MAJOR;
		} else if (severity.equals ("critical")) {
			return ERLTypeDef.FAULT_CRITICAL;
		} else if (severity.equals ("indeterminate")) {
			return ERLTypeDef.FAULT_INDETERMINATE;
		}
		
		return ERLTypeDef.FAULT_NULL;
	}

	/**
	 * This method must be called in order to force the gmo to update explicitly
	 * its state.
	 * 
	 * @param gmo
	 *            GraphicManagedObject whose state is to be updated
	 */
	public void update (GraphicManagedObject gmo) {
		VBObject vbo = (VBObject) gmo.getVMO ();

		GBObject tgo = gmo.getTGO ();

		// The highest severity with a nonzero count wins: critical 0, major 2 and minor 5 gives
		// FAULT_MAJOR. When all counts are zero the state is FAULT_NULL.
		if (vbo.getCritical ().intValue () > 0) {
			tgo.setFaultState (ERLTypeDef.FAULT_CRITICAL);
		} else if (vbo.getMajor ().intValue () > 0) {
			tgo.setFaultState (ERLTypeDef.FAULT_MAJOR);
		} else if (vbo.getMinor ().intValue () > 0) {
			tgo.setFaultState (ERLTypeDef.FAULT_MINOR);
		} else if (vbo.getWarning ().intValue () > 0) {
			tgo.setFaultState (ERLTypeDef.FAULT_WARNING);
		} else if (vbo.getIndeterminate ().intValue () > 0) {
			tgo.setFaultState (ERLTypeDef.FAULT_INDETERMINATE);
		} else {
			tgo.setFaultState (ERLTypeDef.FAULT_NULL);
		}
		
		// The counter array is indexed by the fault constants, so it must be long enough for each
		// of them.
		tgo.getAlarmCounter ().getAlarmCount ()[ERLTypeDef.FAULT_CRITICAL] = vbo.getCritical ().intValue ();
		tgo.getAlarmCounter ().getAlarmCount ()[ERLTypeDef.FAULT_MAJOR] = vbo.getMajor ().intValue ();
		tgo.getAlarmCounter ().getAlarmCount ()[ERLTypeDef.FAULT_MINOR] = vbo.getMinor ().intValue ();
		tgo.getAlarmCounter ().getAlarmCount ()[ERLTypeDef.FAULT_WARNING] = vbo.getWarning ().intValue ();
		tgo.getAlarmCounter ().getAlarmCount ()[ERLTypeDef.FAULT_INDETERMINATE] = vbo.getIndeterminate ().intValue ();

		if (tgo instanceof GBO_Link) {
			// "Disabled" gives ERLLinkState(2) whatever the usage state is. "Enabled" with "Idle"
			// gives 1, and "Enabled" with "Active" gives 0. Any other pair is only logged, and the
			// link keeps its previous state.
			if (vbo.getOpState ().toString ().equals ("Disabled")) {
				((GBO_Link) tgo).setLinkState (new ERLLinkState (2));
			} else if (vbo.getOpState ().toString ().equals ("Enabled")
					&& vbo.getUsgState ().toString ().equals ("Idle")) {
				((GBO_Link) tgo).setLinkState (new ERLLinkState (1));
			} else if (vbo.getOpState ().toString ().equals ("Enabled")
					&& vbo.getUsgState ().toString ().equals ("Active")) {
				((GBO_Link) tgo).setLinkState (new ERLLinkState (0));
			} else {
				ChFxToolkit.debugPrintln ("DefaultStateHandler.updateLinkState: WARNING! Illegal state combination for " + vbo);
			}
		} else {
			try {
				// Non-link TGOs take their primary state from the operational, usage and admin
				// strings. If the combination is rejected, the old state stays.
				tgo.setPrimaryState (
						new ERLPrimaryState (vbo.getOpState().toString (),
								vbo.getUsgState ().toString (),
								vbo.getAdminState ().toString ()));
			} catch (ERLInvalidPrimaryStateException ex) {
				ChFxToolkit.debugPrintln ("DefaultStateHandler.updateNodeState: WARNING! Illegal state combination for " + vbo);
			}
		}

		// Each state is handled in its own try block, so one failure does not stop the rest from
		// updating.
		for (Iterator i = tgo.getStates ().iterator (); i.hasNext ();) {
			ERLState state = (ERLState) i.next ();
			Object value = null;
			
			try {
				value = vbo.get (state.getName ());
				if (value == null) {
					ChFxToolkit.debugPrintln ("DefaultPRFactory : [" + state.getName ()
									+ "] from = " + vbo + " is not loaded. Will load it now ... ");
					// A null value means the attribute has not been fetched yet; the load callback
					// sets it on the TGO later.
					vbo.load (state.getName (), new LoadAttribute (vbo, tgo, state.getName ()));
				} else {
					ChFxToolkit.debugPrintln ("DefaultPRFactory : [" + state.getName ()
							+ "] is already loaded from = " + vbo
							+ " value =" + value);
					tgo.setStateValue (state.getName (), value);
				}
			} catch (Exception e) {
				ChFxToolkit.debugPrintln ("DefaultPRFactory : error in loading/getting ["
						+ state.getName () + " property] from = " + vbo
						+ " " + e);
			}
		}
	}

	/**
	 * Update the node state
	 */
	protected void updateNodeState (GraphicManagedObject gmo) {}

	/**
	 * Update the link state
	 */
	protected void updateLinkState (GraphicManagedObject gmo) {}

	protected void finalize () throws Throwable {
		super.finalize ();
	}

	// ------------------------------------------------------------------------
	// S U B - C L A S S
	// ------------------------------------------------------------------------

	/**
	 * Internal class used by GMOs and VMOs to communicate data between them in
	 * a robust method. Has a reference to the TGO of a GMO pair, and upon
	 * loading an attribute, it then updates the TGO's data accordingly.
	 */
	class LoadAttribute implements Lockable {
		/**
		 * These hold the VBObject, TGO and attribute name for a single load.
		 */
		private GBObject	tgo		= null;
		private VBObject	vbo		= null;
		private String		attrib	= null;

		/**
		 * Constructor
		 */
		public LoadAttribute (VBObject vbo, GBObject tgo, String attrib) {
			this.vbo = vbo;
			this.tgo = tgo;
			this.attrib = attrib;
		}

		public void unlock (Exception error) {
			ChFxToolkit.debugPrintln ("LoadAttribute : unlock");
			// When loading fails, the TGO's state value is left untouched.
			if (error != null) {
				ChFxToolkit.debugPrintln ("DefaultStateHandler : Exception caught during loading TGO attributes: " + error);
				error.printStackTrace ();
				return;
			}
			try {
				// The value is read again from the VBObject after the load and set even if it is
				// null.
				Object value = vbo.get (attrib);
				tgo.setStateValue (attrib, value);
			} catch (Exception e) {
				ChFxToolkit.debugPrintln ("DefaultStateHandler.LoadAttribute : exception while getting [" + attrib + "] from " + vbo);
			}
		}
	}
}
