package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.event.ActionEvent;

/**
 * This class exits the ChFx application.
 * 
 */
public class ExitController
	extends Controller
	{
	/**
	 * Needs no MVWManager, since shutdown goes through ChFxToolkit alone.
	 */
	public ExitController()
		{
		super("GUI_MAP_MENU_ITEM_WINDOW_EXIT", "GUI_MAP_ICON_EXIT");
		}

	/**
	 * Exits the application
	 * @param e the ActionEvent object
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
		{
		ChFxToolkit.debugPrintln("MVW: ExitController: onClick event");
		// All shutdown work is left to ChFxToolkit.
		ChFxToolkit.shutdown();
		}

	@Override
	protected void finalize() throws Throwable
		{
		super.finalize();
		}
	}
