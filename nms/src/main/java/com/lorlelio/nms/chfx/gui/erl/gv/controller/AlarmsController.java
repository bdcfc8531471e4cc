/*
 * Runs when its menu item is chosen. It reads the ids of the elements selected in the MapView
 * through the MVWManager and builds one GroupConstraint holding a "Source" BENEATH_INCLUDED clause
 * for each id. It wraps that group in an OR Constraint and passes it to openActiveFMV on the
 * FMVManager. If nothing is selected, it shows a warning instead.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;
import com.lorlelio.nms.chfx.gui.fmv.GroupConstraint;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The AlarmsController.
 */
public class AlarmsController extends Controller
{
	/**
	 * The constructor
	 */
	public AlarmsController(MVWManager mvwmanager)
	{
		super(
			"GUI_MAP_MENU_ITEM_ELEM_ACTIVE_ALARMS",
			"GUI_MAP_ICON_ALARMS");

		// actionPerformed reads the selection through this field, so it must be set here.
		this.mvwmanager = mvwmanager;
	}

	/*
	 * Is executed when the corresponding MenuItem is selected.
	 */
	public void actionPerformed(ActionEvent e)
	{
		ChFxToolkit.debugPrintln("MVW: AlarmsController: onClick event");
		/*
		 * Get the ids of the selected items
		 */
		Vector v = mvwmanager.getSelectedItemsVector();
		int i = 0;
		int count = v.size();

		if(count > 0)
		{
			// Create OID array
			String[] oids = new String[count];
			Enumeration en = v.elements();
			while(en.hasMoreElements())
			{
				// The cast needs every selected element to be a String id; with three selected, i
				// ends at 3, filling oids[0..2].
				oids[i++] = (String)en.nextElement();
			}

			// ACTIVE
			GroupConstraint gc = new GroupConstraint();
			SimpleConstraint sc = null;
			for (int j=0; j < oids.length; j++)
			{
				sc = new SimpleConstraint("Source", ConstraintOperators.BENEATH_INCLUDED, oids[j]);
				gc.addSimpleConstr(sc);
			}

			// The array holds only gc, so OR has a single group to join.
			Constraint constr = new Constraint(new GroupConstraint[] {gc}, ConstraintOperators.OR);

			mvwmanager.getFMFactory().openActiveFMV(constr);
		}
		else
		{
        	// no selection
        	ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_LABEL_PROPERTIES_OF"));
		}
	}

    /**
     * Finalise Override; only delegates to the superclass.
     *
     * @exception Throwable
     */
    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
    }
}
