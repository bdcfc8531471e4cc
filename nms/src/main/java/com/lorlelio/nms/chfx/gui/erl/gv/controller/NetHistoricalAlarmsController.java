/*
 * Menu action that opens the historical alarm view through the no-argument openHistoricalFMV, so
 * the selection plays no part, unlike HistoricalController, which passes a Constraint built from
 * it.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;

public class NetHistoricalAlarmsController
	extends Controller
	{
	public NetHistoricalAlarmsController(final MVWManager mvwmanager)
		{
		super("GUI_MAP_MENU_ITEM_ELEM_HISTORICAL_ALARMS");
		this.mvwmanager = mvwmanager;
		}

	@Override
	public void actionPerformed(final ActionEvent e)
		{
		ChFxToolkit
				.debugPrintln("MVW: NetHistoricalAlarmsController: onClick event");
		this.mvwmanager.getFMFactory().openHistoricalFMV();
		}

	@Override
	protected void finalize() throws Throwable
		{
		super.finalize();
		}
	}
