package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.VMOCommonPropertiesFrame;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The CommonPropertiesController.
 */
public class CommonPropertiesController extends Controller
{
	/**
	 * The constructor
	 */
	public CommonPropertiesController(MVWManager mvwmanager)
	{
		super(
			 "GUI_MAP_MENU_ITEM_ELEM_COMMON_PROPERTIES",
			 "GUI_MAP_ICON_ELEM_PROPERTIES");

		this.mvwmanager = mvwmanager;
	}
	
	/*
	 * Is executed when the corresponding MenuItem is selected.
	 */
	public void actionPerformed(ActionEvent e)
	{
		ChFxToolkit.debugPrintln("MVW: CommonPropertiesController: onClick event");
		/*
		 * Get the VMO(s) that are selected
		 */
		Vector v = mvwmanager.getSelectedItemsVector();
		int i = 0;
		// Stays null for an empty selection; that null is the no-selection test below.
		VMO[] vmos = null;
		if(v.size() > 0)
		{
			vmos = new VMO[v.size()];
			Enumeration en = v.elements();
			while(en.hasMoreElements())
			{
				// Each id is resolved to its VMO in selection order.
				vmos[i++] = (( mvwmanager.getGMOmanager().getGMO((String)en.nextElement()).getVMO()));
			}
		}
		if (vmos == null)
		{
				// no selection
				ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_LABEL_PROPERTIES_OF"));
		}
		else
		{
			// one or more selected
			VMOCommonPropertiesFrame f = new VMOCommonPropertiesFrame( vmos );
            // Unlike CommonActionsController, no same-type check is made, so VMOs of mixed types
            // reach this frame.
            f.pack();
            f.show();
		}
	}

	/**
	 * Finalise Override; only delegates to the superclass.
	 *
	 * @exception Throwable
	 */
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}
}
