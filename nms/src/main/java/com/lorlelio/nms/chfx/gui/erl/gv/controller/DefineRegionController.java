/*
 * Lets the user draw a boundary for one selected Region on the map and stores it. actionPerformed
 * checks the selection, keeps the item's VMO and graphic in fields, and hands the view a callback.
 * When drawing ends, the callback saves the polygon's vertices on the VMO, then applies them to
 * the graphic and repaints.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.graphics.GBO_Region;
import com.lorlelio.nms.erl.graphics.GBObject;
import com.lorlelio.nms.erl.interfaces.ERLRegionDefinitionAwareness;
import com.lorlelio.nms.erl.views.ERLLayeredView;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class DefineRegionController
	extends Controller
	{
	private GUIModel model;
	private VMO vmo = null;
	private GBObject tgo;

	public DefineRegionController(final MVWManager mvwmanager)
		{
		super("GUI_MAP_MENU_ITEM_ELEM_DEFINE_REGION",
				"GUI_MAP_ICON_ELEM_OPEN_NEW");
		this.mvwmanager = mvwmanager;
		}

	@Override
	public void actionPerformed(final ActionEvent e)
		{
		GraphicManagedObject gmo = null;

		ChFxToolkit.debugPrintln("MVW: DefineRegionController: onClick Event");
		final Enumeration items = this.mvwmanager.getSelectedItems();

		// getSelectedItems is read twice, once only to count and then afresh to take the single
		// item, because counting uses up the first enumeration.
		int number_of_selected_items = 0;
		while (items.hasMoreElements())
			{
			items.nextElement();
			number_of_selected_items++;
			}

		final Enumeration items2 = this.mvwmanager.getSelectedItems();
		if (number_of_selected_items == 1)
			{
			gmo = this.mvwmanager.getGMOmanager().getGMO(
					(String)items2.nextElement());
			// Copied to fields once the item is known to be a Region, so the callback can reach
			// them when drawing finishes; a later click on a Region replaces them.
			final VMO selectedVmo = gmo.getVMO();
			final GBObject selectedTgo = gmo.getTGO();
			// Can only define a region boundary, over this item, if
			// it is a (customer) "Region".
			if ((selectedTgo == null) || !(selectedTgo instanceof GBO_Region))
				{
				ChFxToolkit
						.showWarningMessage(ChFxToolkit
								.iString("GUI_MAP_MESSAGE_SLCTD_OBJ_NOT_REGION"));
				}
			else

			// Go and do the job.
				{
				this.vmo = selectedVmo;
				this.tgo = selectedTgo;
				((ERLLayeredView)this.mvwmanager.getMapFrame()
						.getNetworkView().getView()).defineRegionOn(
						new ERLRegionDefinitionAwareness()
							{
							@Override
							public void regionDefinitionFinalized(
									final Polygon p)
								{
								// Copies only the first npoints vertices, since a Polygon's
								// xpoints and ypoints arrays can be longer than npoints.
								final Point[] coords = new Point[p.npoints];
								for (int i = 0; i < p.npoints; i++)
									{
									coords[i] = new Point();
									coords[i].x = p.xpoints[i];
									coords[i].y = p.ypoints[i];
									}
								try
									{
									// Saving comes first, so if it throws, setBounds and the
									// repaint are skipped and the region graphic keeps its old
									// shape; any exception is reported as a warning plus a debug
									// line.
									DefineRegionController.this.vmo.save(
											"coordsSeq", coords,
											null);
									((GBO_Region)DefineRegionController.this.tgo)
											.setBounds(
													p,
													DefineRegionController.this
															.mvwmanager
															.getMapFrame()
															.getNetworkView());
									DefineRegionController.this.mvwmanager
											.getMapFrame().getNetworkView()
															.getView().repaint();
									}
								catch (final Exception e)
									{
									ChFxToolkit
											.showWarningMessage(ChFxToolkit
													.iString("GUI_MAP_MESSAGE_FAILED_TO_SAVE_COORDS"));
									ChFxToolkit
											.debugPrintln("DefineRegionController.actionPerformed: "
													+ "failed to set coords for "
													+ DefineRegionController.this.vmo
													+ " - " + e);
									}
								}
							});
				}
			}
		else
			{
			ChFxToolkit.showWarningMessage(ChFxToolkit.
					iString("GUI_MAP_MSG_MUST_SELECT_EXACTLY_ONE"));
			}
		}

	@Override
	protected void finalize() throws Throwable
		{
		super.finalize();
		}
	}
