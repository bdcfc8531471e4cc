package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * This is the controller for the action event of a 'open new view' operation
 * it is invoked when a view is selected and then user selects 'open new view'
 * so a new view is opened for the first selected item.
 * 
 * Extends the class controller.
 * 
 */
public class OpenNewController extends Controller
	{

	/**
	 * Constructor for the OpenNewController class
	 * 
	 * @param mvwmanager
	 *            The manager of the view
	 */
	public OpenNewController(final MVWManager mvwmanager)
		{
		super("GUI_MAP_MENU_ITEM_ELEM_OPEN_NEW", "GUI_MAP_ICON_ELEM_OPEN_NEW");
		this.mvwmanager = mvwmanager;
		}

	/**
	 * Actual code for the open new view action
	 * 
	 * @param e
	 *            The ActionEvent object
	 */
	public void actionPerformed(final ActionEvent e)
		{
		ChFxToolkit.debugPrintln("MVW: OpenNewController: onClick event");
		// The vector holds selected ids as strings; when count is 1, element 0 is the only one.
		final Vector v = this.mvwmanager.getSelectedItemsVector();
		int i = 0;
		final int count = v.size();

		// Preconditions are met (1 item only can be selected).
		if (count == 1)
			{
			// --------verify if the selected item has children----------------
			// --if yes - so open a new view.
			// --if no - don't open any view.
			// getting all the children from the selected object

			final Vector tempVector = this.mvwmanager.getGUIModel().getChildren(
					this.mvwmanager.getGMOmanager()
							.getGMO((String)v.elementAt(0)).getVMO());

			// Only a null result counts as having no children; an empty vector still goes on to
			// open a new view.
			if (tempVector == null)
				{
				ChFxToolkit
						.showWarningMessage(ChFxToolkit
								.iString("GUI_MAP_MESSAGE_NO_CHILDREN"));
				}

			else
				{
				// The GMO is looked up again by the same id, and a new manager is created for its
				// VMO.
				this.mvwmanager.newMVWManager(this.mvwmanager.getGMOmanager()
						.getGMO((String)v.elementAt(0)).getVMO());
				}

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
