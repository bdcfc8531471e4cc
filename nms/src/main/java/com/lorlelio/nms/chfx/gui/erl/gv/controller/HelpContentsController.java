/*
 * Menu action that opens the map window's help home topic through the toolkit's help service.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;

/**
 * This class opens the HelpContents
 */
public class HelpContentsController
	extends Controller
	{
	/**
	 * Constructor
	 * @param mvwmanager
	 */
	public HelpContentsController(final MVWManager mvwmanager)
		{
		super("GUI_MAP_MENU_ITEM_HELP_CONTENTS", "GUI_MAP_ICON_HELP_CONTENTS");
		this.mvwmanager = mvwmanager;
		}

	/**
	 * Opens the help contents
	 * @param e ActionEvent
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
		{
		ChFxToolkit.debugPrintln("MVW: HelpContentsController: onClick event");
		// The selection is not consulted, so the same topic opens whatever is selected on the map.
		ChFxToolkit.help().showTopic("GUI_HELP_HOME_URL_MVW");
		}

	@Override
	protected void finalize() throws Throwable
		{
		super.finalize();
		}
	}
