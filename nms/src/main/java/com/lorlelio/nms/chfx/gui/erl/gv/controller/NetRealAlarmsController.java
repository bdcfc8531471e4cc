/*
 * Menu action that opens the real-time alarm view; it ignores the selection and, like the other
 * network alarm actions, passes only a label key to Controller.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;

public class NetRealAlarmsController
	extends Controller
	{
	public NetRealAlarmsController(final MVWManager mvwmanager)
		{
		super("GUI_MAP_MENU_ITEM_ELEM_REAL_ALARMS");
		this.mvwmanager = mvwmanager;
		}

	@Override
	public void actionPerformed(final ActionEvent e)
		{
		ChFxToolkit.debugPrintln("MVW: NetRealAlarmsController: onClick event");
		this.mvwmanager.getFMFactory().openRealTimeFMV();
		}

	@Override
	protected void finalize() throws Throwable
		{
		super.finalize();
		}
	}
