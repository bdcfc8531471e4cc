/*
 * Menu action that opens the active alarm view for the whole network; unlike HistoricalController,
 * it builds no filter from the selection.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;

public class NetAlarmsController
	extends Controller
	{
	public NetAlarmsController(final MVWManager mvwmanager)
		{
		// Only a label key is passed to Controller here, with no icon key.
		super("GUI_MAP_MENU_ITEM_ELEM_ACTIVE_ALARMS");
		this.mvwmanager = mvwmanager;
		}

	@Override
	public void actionPerformed(final ActionEvent e)
		{
		ChFxToolkit.debugPrintln("MVW: NetAlarmsController: onClick event");
		this.mvwmanager.getFMFactory().openActiveFMV();
		}

	@Override
	protected void finalize() throws Throwable
		{
		super.finalize();
		}
	}
