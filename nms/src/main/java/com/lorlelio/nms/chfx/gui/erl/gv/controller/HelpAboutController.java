/*
 * Menu action that opens the map window's About help topic; apart from a debug line, it uses
 * nothing from the selection or from the manager it stores.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;

public class HelpAboutController
	extends Controller
	{
	public HelpAboutController(final MVWManager mvwmanager)
		{
		super("GUI_MAP_MENU_ITEM_HELP_ABOUT", "GUI_MAP_ICON_HELP_ABOUT");
		this.mvwmanager = mvwmanager;
		}

	@Override
	public void actionPerformed(final ActionEvent e)
		{
		ChFxToolkit.debugPrintln("MVW: HelpAboutController: onClick event");
		ChFxToolkit.help().showTopic("GUI_HELP_ABOUT_URL_MVW");
		}

	@Override
	protected void finalize() throws Throwable
		{
		super.finalize();
		}
	}
