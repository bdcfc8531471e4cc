package com.lorlelio.nms.erl.interactors;

import com.lorlelio.nms.erl.graphics.GRegionDefinitionLine;
import com.lorlelio.nms.erl.graphics.GRegionDefinitionPoint;
import com.lorlelio.nms.erl.interfaces.ERLRegionDefinitionAwareness;
import com.lorlelio.nms.erl.views.ERLLayeredView;
import com.lorlelio.nms.erl.views.ERLView;

import java.awt.Polygon;
import java.awt.event.MouseEvent;

/**
 * ERLRegionDefinitionInteractor provides functionality for the Region
 * Definition state on a single View by allowing the user to define the
 * boundaries of a region by clicking on a specific point and also creating
 * again a polygon which will represent the region. Multiple regions may be
 * created. The class is notification aware so as to inform the tool about the
 * boundaries of the defined region.
 * 
 */
public class ERLRegionDefinitionInteractor extends ERLInteractor {
	private ERLRegionDefinitionAwareness notificationObject;

	/**
	 * Vertices are stored as raw component coordinates, without the scroll panel transform.
	 */
	private Polygon regionPoints = new Polygon();
	private GRegionDefinitionPoint latestPoint = null;

	public ERLRegionDefinitionInteractor(ERLRegionDefinitionAwareness notificationObject) {
		this.notificationObject = notificationObject;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// A double click first arrives as a single click and adds its vertex. The second event
		// only finalizes the polygon gathered so far and leaves region definition mode.
		if (e.getClickCount() == 1)
			regionPoints.addPoint(e.getX(), e.getY());
		else if (e.getClickCount() == 2) {
			notificationObject.regionDefinitionFinalized(regionPoints);
			((ERLLayeredView) e.getComponent()).defineRegionOff();
			e.getComponent().repaint();
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Every press, including both presses of a double click, adds a marker. From the second
		// marker onward, a line joins it to the previous marker.
		GRegionDefinitionPoint newestPoint = new GRegionDefinitionPoint("", "", false, false, e.getPoint());

		((ERLLayeredView) e.getComponent()).getLayerManager().getLayer("Region Definition Layer").addElement(newestPoint,
				(ERLView) e.getComponent());

		if (latestPoint != null)
			((ERLLayeredView) e.getComponent()).getLayerManager().getLayer("Region Definition Layer").addElement(
					new GRegionDefinitionLine("", "", false, false, latestPoint, newestPoint), (ERLView) e.getComponent());

		latestPoint = newestPoint;
	}
}
