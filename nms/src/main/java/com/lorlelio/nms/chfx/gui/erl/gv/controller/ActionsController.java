package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.VMOActionsFrame;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The ActionsController.
 */
public class ActionsController extends Controller
{
    /**
     * The constructor
     *
     * @param mvwmanager The MVWManager
     */
    public ActionsController(MVWManager mvwmanager)
    {
        // Both arguments are resource keys that the Controller resolves with iString.
        super(
            "GUI_MAP_MENU_ITEM_ELEM_ACTIONS",
            "GUI_MAP_ICON_ELEM_ACTIONS");

        this.mvwmanager = mvwmanager;
    }

    /*
     * Is executed when the corresponding MenuItem is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
    	ChFxToolkit.debugPrintln("MVW: ActionsController: onClick event");
    	/*
    	 * Get the VMO(s) that are selected
    	 */
		Vector v = mvwmanager.getSelectedItemsVector();
		// Exactly one selected element is required; zero or several show a warning. The loop below
		// therefore runs once.
		if(v.size() == 1)
		{
			Enumeration en = v.elements();
			while(en.hasMoreElements())
			{
				// The selected element is a GMO id; it is resolved to its GMO and then to the VMO
				// shown in the actions frame.
				VMOActionsFrame f = new VMOActionsFrame((( mvwmanager.getGMOmanager().getGMO((String)en.nextElement()).getVMO())));
				f.pack();
		     	f.show();
			}
		}
		else
		{
 			ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_MSG_MUST_SELECT_EXACTLY_ONE"));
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
