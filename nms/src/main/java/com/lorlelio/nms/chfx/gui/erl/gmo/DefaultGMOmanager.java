/*
 * Builds a GMOmanager that is wired to one shared DefaultStateHandler and fills its menu factory
 * with a Properties item, an Actions submenu and three alarm-view items. Each alarm item reads the
 * "vmo" property of tgo when clicked, builds a constraint on that VMO's id and passes it to the
 * FMVManager to open the active, real-time or historical view. cleanup drops the FMVManager before
 * the base class removes all GMOs.
 */
package com.lorlelio.nms.chfx.gui.erl.gmo;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.VMOPropertiesFrame;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.chfx.gui.fmv.FMVManager;
import com.lorlelio.nms.chfx.gui.fmv.GroupConstraint;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.event.ActionEvent;

/**
 * A {@link GMOmanager} that makes use of the default state handler and also
 * adds the default menu items.
 *
 */
public class DefaultGMOmanager extends GMOmanager {
	private FMVManager						fmvManager;
	/**
	 * One instance serves every DefaultGMOmanager, so all of them share the same state handling.
	 */
	private static DefaultStateHandler		defaultStateHandler	= new DefaultStateHandler();

	/**
	 * Constructor
	 */
	public DefaultGMOmanager (NetworkModel model, FMVManager fmvManager) {
		super (model, defaultStateHandler);
		this.fmvManager = fmvManager;
		// The anonymous items read fmvManager when they are clicked, not when they are built. A
		// protected override of this method runs during construction.
		addDefaultMenuItems ();
	}

	/**
	 * Add the default menu items for every GMO.
	 */
	protected void addDefaultMenuItems () {
		menu_factory.setMenuName ("Element Options");

		// PROPERTIES
		GMOmenuItem properties = new GMOmenuItem ("Properties") {
			public void actionPerformed (ActionEvent e) {
				VMOPropertiesFrame f = new VMOPropertiesFrame ((VMO) tgo.getProperty ("vmo"));
				f.pack ();
				f.setVisible (true);
			}
		};

		// ACTIONS
		GMOactionsMenu actions;
		// The submenu is empty here; GMOactionsMenu.setTGO fills it from the VMO's actions.
		actions = new GMOactionsMenu ("Actions");
		// ENDOF ACTIONS

		// ACTIVE
		GMOmenuItem active_alarms = new GMOmenuItem (
				ChFxToolkit.iString ("GUI_FMV_ACTIVE_VIEW")) {
			public void actionPerformed (ActionEvent e) {
				// "Source" is matched against the id of the VMO that was clicked, with 7 and 13
				// passed as they stand; the same constraint is built in all three alarm items.
				SimpleConstraint sc = new SimpleConstraint ("Source",
						7, ((VMO) tgo
								.getProperty ("vmo")).getId ());
				GroupConstraint gc = new GroupConstraint ();
				gc.addSimpleConstr (sc);

				Constraint constr = new Constraint (
						new GroupConstraint[] { gc },
						13);
				fmvManager.openActiveFMV (constr);

			}
		};

		// REAL TIME
		GMOmenuItem real_alarms = new GMOmenuItem (
				ChFxToolkit.iString ("GUI_FMV_REAL_VIEW")) {
			public void actionPerformed (ActionEvent e) {
				SimpleConstraint sc = new SimpleConstraint ("Source",
						7, ((VMO) tgo
								.getProperty ("vmo")).getId ());
				GroupConstraint gc = new GroupConstraint ();
				gc.addSimpleConstr (sc);

				Constraint constr = new Constraint (
						new GroupConstraint[] { gc },
						13);
				fmvManager.openRealTimeFMV (constr);
			}
		};

		// HISTORICAL
		GMOmenuItem historical_alarms = new GMOmenuItem (
				ChFxToolkit.iString ("GUI_FMV_HISTORICAL_VIEW")) {
			public void actionPerformed (ActionEvent e) {
				SimpleConstraint sc = new SimpleConstraint ("Source",
						7, ((VMO) tgo
								.getProperty ("vmo")).getId ());
				GroupConstraint gc = new GroupConstraint ();
				gc.addSimpleConstr (sc);

				Constraint constr = new Constraint (
						new GroupConstraint[] { gc },
						13);
				fmvManager.openHistoricalFMV (constr);
			}
		};

		// ADD ITEMS
		menu_factory.addMenuItem (properties);
		// Items are added in this order: Properties, Actions, active, real-time, historical.
		menu_factory.addMenu (actions);
		menu_factory.addMenuItem (active_alarms);
		menu_factory.addMenuItem (real_alarms);
		menu_factory.addMenuItem (historical_alarms);
		// ENDOF ADD ITEMS
	}

	/**
	 * Clean up
	 */
	public void cleanup () {
		ChFxToolkit.debugPrintln ("DefaultGMOmanager.cleanup()");
		// Cleared before super.cleanup, which removes every GMO and cleans up the menu factory.
		fmvManager = null;
		super.cleanup ();
	}

	/**
	 * Finalize
	 */
	protected void finalize () throws Throwable {
		super.finalize ();
	}
}
