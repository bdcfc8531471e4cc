package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.VMOActionsFrame;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The CommonActionsController.
 */
public class CommonActionsController extends Controller
{
    /**
     * The constructor
     */
    public CommonActionsController(MVWManager mvwmanager)
    {
        super(
             "GUI_MAP_MENU_ITEM_ELEM_COMMON_ACTIONS",
             "GUI_MAP_ICON_ELEM_ACTIONS");

        this.mvwmanager = mvwmanager;
    }

	
	
    /*
     * Is executed when the corresponding MenuItem is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
    	ChFxToolkit.debugPrintln("MVW: CommonActionsController: onClick event");
    	/*
    	 * Get the VMO(s) that are selected
    	 */
		Vector v = mvwmanager.getSelectedItemsVector();
		int i=0;
		int count = v.size();

		// An empty selection shows a warning and opens no frame.
		if (count > 0)
		{
			// we have a selection
			VMO[] vmos = new VMO[count];
			Enumeration en = v.elements();
			while(en.hasMoreElements())
			{
				// Filled in selection order; i is reused as the index of the type loop below.
				vmos[i++] = (( mvwmanager.getGMOmanager().getGMO((String)en.nextElement()).getVMO()));
			}

			if (count > 1)
			{
				// More than one selection - we need to check the type
				short first_type = vmos[0].getType();
				for(i=1; i < count; i++)
           		{
					if (vmos[i].getType().shortValue() != first_type)
					{
                        /* VMOs types are different*/
             	  		ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_LABEL_MUST_BE_SAME_TYPE"));
             	  		// One mismatch aborts without opening any frame.
             	  		return;
             	 	}
           	  	}
			}

			// A single selection skips the type check and opens the frame directly.
			VMOActionsFrame f = new VMOActionsFrame( vmos );
			f.pack();
			f.show();
		}
		else
		{
        	// no selection
            ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_LABEL_ACTIONS_OF"));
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
