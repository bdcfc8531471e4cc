/*
 * Clears the map selection by calling deselect on every managed graphic that is selectable,
 * whether or not it was selected. It then repaints the view once, so all the changes appear
 * together.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.erl.interfaces.ERLSelectableElement;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class DeselectController
	extends Controller
	{
	public DeselectController(final MVWManager mvwmanager)
		{
		super("GUI_MAP_MENU_ITEM_EDIT_DESELECT", "GUI_MAP_ICON_DESELECT");
		this.mvwmanager = mvwmanager;
		}

	@Override
	public void actionPerformed(final ActionEvent e)
		{
		ChFxToolkit.debugPrintln("MVW: DeselectController: onClick event");
		final Enumeration en = this.mvwmanager.getGMOmanager().elements();
		while (en.hasMoreElements())
			{
			GraphicManagedObject gmo;
			gmo = (GraphicManagedObject)en.nextElement();
			// Graphics that do not implement ERLSelectableElement are passed over.
			if (gmo.getTGO() instanceof ERLSelectableElement)
				{
				((ERLSelectableElement)gmo.getTGO()).deselect();
				}
			}
		this.mvwmanager.getMapFrame().getNetworkView().getView().repaint();
		}

	@Override
	protected void finalize() throws Throwable
		{
		super.finalize();
		}
	}
