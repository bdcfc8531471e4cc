/*
 * Opens a historical alarm view filtered to the selected map items and what lies beneath them.
 * Each selected ID becomes a Source constraint with BENEATH_INCLUDED, all in one group, which is
 * wrapped in a Constraint and passed to the alarm view factory. With nothing selected, only a
 * warning is shown.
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

public class HistoricalController
	extends Controller
	{
	public HistoricalController(final MVWManager mvwmanager)
		{
		super("GUI_MAP_MENU_ITEM_ELEM_HISTORICAL_ALARMS",
			"GUI_MAP_ICON_HISTORICAL_ALARMS");
		this.mvwmanager = mvwmanager;
		}

	@Override
	public void actionPerformed(final ActionEvent e)
		{
		ChFxToolkit.debugPrintln("MVW: HistoricalController: onClick event");

		final Vector v = this.mvwmanager.getSelectedItemsVector();
		int i = 0;
		final int count = v.size();

		if (count > 0)
			{
			final String[] oids = new String[count];
			for (final Enumeration en = v.elements(); en.hasMoreElements();)
				{
				oids[i++] = (String)en.nextElement();
				}

			GroupConstraint gc = new GroupConstraint();
			// Set Constraints
			SimpleConstraint sc = null;
			// For example, selecting two items gives one group holding two simple constraints, one
			// per ID, in selection order.
			for (int j = 0; j < oids.length; j++)
				{
				sc = new SimpleConstraint("Source", ConstraintOperators.BENEATH_INCLUDED,
						oids[j]);
				gc.addSimpleConstr(sc);
				}

			final Constraint constr = new Constraint(
					new GroupConstraint[] { gc }, 13);

			this.mvwmanager.getFMFactory().openHistoricalFMV(constr);
			}
		else
			{
			ChFxToolkit.showWarningMessage(ChFxToolkit
					.iString("GUI_MAP_LABEL_PROPERTIES_OF"));
			}
		}

	@Override
	protected void finalize() throws Throwable
		{
		super.finalize();
		}
	}
