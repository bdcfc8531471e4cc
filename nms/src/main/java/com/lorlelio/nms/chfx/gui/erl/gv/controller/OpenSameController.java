/*
 * Menu action that shows the single selected item's content in the current network view through
 * changeView, rather than creating a new MVWManager as OpenNewController does.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class OpenSameController extends Controller
	{
	public OpenSameController(final MVWManager mvwmanager)
		{
		super("GUI_MAP_MENU_ITEM_ELEM_OPEN_SAME", "GUI_MAP_ICON_ELEM_OPEN_SAME");
		this.mvwmanager = mvwmanager;
		}

	public void actionPerformed(final ActionEvent e)
		{
		ChFxToolkit.debugPrintln("MVW: OpenSameController: onClick event");
		final Vector v = this.mvwmanager.getSelectedItemsVector();
		int i = 0;
		final int count = v.size();

		// Zero or several selected items give a warning; otherwise the one ID is looked up in the
		// GMO manager and its VMO is handed to changeView.
		if (count == 1) // Preconditions are met (1 item only can be selected)
			{
			this.mvwmanager.getMapFrame().getNetworkView().changeView(
					this.mvwmanager.getGMOmanager().getGMO(
							(String)v.elementAt(0)).getVMO());
			}
		else
			{
			ChFxToolkit.showWarningMessage(ChFxToolkit
					.iString("GUI_MAP_MSG_MUST_SELECT_EXACTLY_ONE"));
			}
		}

	@Override
	protected void finalize() throws Throwable
		{
		super.finalize();
		}
	}
