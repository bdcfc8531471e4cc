/*
 * Refreshes the alarm view on any action. It reconnects the model's providers and combines the
 * filter and security constraints into one expression. It asks the alarm supplier how many alarms
 * match, and applies the constraint directly when they fit in the buffer. Otherwise a Yes/No
 * dialog offers to grow the buffer or to narrow the filter through a FilterViewDialog. Constraint
 * translation errors are only logged; other errors are also shown as a warning.
 */
package com.lorlelio.nms.chfx.gui.fmv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.FMVDialog;
import com.lorlelio.nms.chfx.gui.fmv.FMView;
import com.lorlelio.nms.chfx.gui.fmv.FilterViewDialog;
import com.lorlelio.nms.idl.ARCH.arcount_results;
import com.lorlelio.nms.idl.AS.CanNotTranslateConstraintToSQL;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.EventType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RefreshController extends Controller
{
	public RefreshController(FMView fmView)
	{
		super(fmView);
	}
	public void actionPerformed(ActionEvent e)
	{
		// The providers are dropped and rebuilt before the count, so the query goes through fresh
		// connections.
		model.removeProviders();
		model.makeConnections();
		ConstraintExp[] alarmConstrExp = new ConstraintExp[1];
		EventType[] alarmEvType = new EventType[1];
		// Unlike Controller.createConstraintExp, this names the "telecoms" domain and the "alarm"
		// type.
		alarmEvType[0] = new EventType("telecoms", "alarm");

		String constraint_expr = null;

		// Example: filter F with security S gives "F and S", S alone gives "S", F alone gives "F",
		// and neither gives "".
		if (model.getConstraint() != null)
			constraint_expr = "" + model.getConstraint().toString();
		else
			constraint_expr = "";

		// combine the filter constraint with the security constraint
		if (model.getSecurityConstraint() != null)
		{
			if (model.getConstraint() != null)
				constraint_expr += (" and " + model.getSecurityConstraint().toString());
			else
				constraint_expr = model.getSecurityConstraint().toString();
		}

		ChFxToolkit.debugPrintln("RefreshController.actionPerformed() : domain_name"
								 + " = ["
								 + alarmEvType[0].domain_name
								 + "] type_name = ["
								 + alarmEvType[0].type_name
								 + "] constraint_expr = ["
								 + constraint_expr
								 + "]");
		alarmConstrExp[0] = new ConstraintExp(alarmEvType, constraint_expr);

		try
		{
			if (model.getAlarmProvider() != null)
			{
				// The provider's own constraints are cleared before counting.
				model.getAlarmProvider().removeAllConstraints();
				final arcount_results countResults = model.getAlarmProvider().getSupplier().count(alarmConstrExp);
				ChFxToolkit.debugPrintln("RefreshController.actionPerformed.countAlarms() : total = " + countResults.total + " warning = " + countResults.warning + " minor = " + countResults.minor + " major = " + countResults.major + " critical = " + countResults.critical);
				if (countResults != null)
				{
					// ask to resize the buffer when the alarms do not fit in it
					if (countResults.total > model.getBufferSize())
					{
						ActionListener resize_b_listener = new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
								// If the model accepts the total, the action controllers are
								// disabled, the buffer grows to the total and the constraint is
								// applied. Otherwise the user is warned and offered the filter
								// dialog.
								if (model.checkCountOfAlarms(countResults.total))
								{
									fmView.disableActionControllers();
									model.setBufferSize(countResults.total);
									model.setConstraint();
								}
								else
								{
									ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_ALARM_CANNOT_RESIZE_BUFFER"));
									FilterViewDialog filterDialog = new
											FilterViewDialog(ChFxToolkit.iString("GUI_FMV_FILTER_HISTORICAL_VIEW_TITLE"),
															 model,
															 3);

									// The dialog's constraint is applied only when the dialog
									// reports that it was disposed.
									if (filterDialog.isDisposed())
									{
										fmView.disableActionControllers();
										model.setConstraint();
										model.getFilterModel().addConstraintToModel(filterDialog.createConstraintFromModel(), model);
									}
								}
							}
						};
						// Choosing "No" skips the resize and goes straight to the filter dialog.
						ActionListener cancel_b_listener = new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
								FilterViewDialog filterDialog = new
										FilterViewDialog(ChFxToolkit.iString("GUI_FMV_FILTER_HISTORICAL_VIEW_TITLE"),
														 model,
														 3);

								if (filterDialog.isDisposed())
								{
									fmView.disableActionControllers();
									model.setConstraint();
									model.getFilterModel().addConstraintToModel(filterDialog.createConstraintFromModel(), model);
								}
							}
						};
						// The text reads as the total, the exceed message, the buffer size and the
						// resize question. The two listeners run on the Yes and No buttons.
						new FMVDialog(""
									  + countResults.total
									  + " "
									  + ChFxToolkit.iString("GUI_ALARM_EXCEED_BUFFER")
									  + " "
									  + model.getBufferSize()
									  + ". "
									  + ChFxToolkit.iString("GUI_ALARM_RESIZE_BUFFER")
									  + "?", "Yes", "No", resize_b_listener, cancel_b_listener);
					}
					else
					{
						// The alarms fit, so the constraint is applied without asking.
						fmView.disableActionControllers();
						model.setConstraint();
					}
				}
			}
		}
		catch (CanNotTranslateConstraintToSQL sqlEx)
		{
			// A constraint that cannot be translated to SQL is logged but not shown to the user.
			ChFxToolkit.debugPrintln("RefreshController.actionPerformed.countAlarms() : exception = " + sqlEx);

		}
		catch (Exception e1)
		{
			ChFxToolkit.debugPrintln("RefreshController.actionPerformed() : exception = " + e1);
			ChFxToolkit.showWarningMessage(e1.toString());
		}
	}
	/**
	 * Logs a debug line on garbage collection.
	 */
	protected void finalize() throws Throwable
	{
		ChFxToolkit.debugPrintln("RefershController.finalize()");
		super.finalize();
	}
}
