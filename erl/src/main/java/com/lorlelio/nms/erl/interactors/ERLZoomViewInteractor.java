package com.lorlelio.nms.erl.interactors;

import com.lorlelio.nms.erl.views.ERLLayeredView;
import com.lorlelio.nms.erl.views.ERLView;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * ERLZoomViewInteractor lets the user press or drag on the small overview to
 * center the large view of the given Scroll Panel on the corresponding point.
 * 
 */
public class ERLZoomViewInteractor extends ERLInteractor {
	private ERLView largeView = null;
	private ERLScrollPanel largeScrollpanel = null;

	public ERLZoomViewInteractor(ERLScrollPanel scrollpanel) {
		largeScrollpanel = scrollpanel;
		largeView = scrollpanel.getView();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Press and drag both recenter the large view. modifyTransformTranslate runs after
		// centering so the transform follows the new scrollbar position.
		largeView.getScrollPanel().centerScrollbarsToPoint(getRelevantPoint(e));
		largeScrollpanel.modifyTransformTranslate();
		largeView.repaint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		largeView.getScrollPanel().centerScrollbarsToPoint(getRelevantPoint(e));
		largeScrollpanel.modifyTransformTranslate();
		largeView.repaint();
	}

	/*
	 * This funtion will extract the relevant point from the mouse event
	 */
	private Point getRelevantPoint(MouseEvent e) {
		Point p = e.getPoint(); // p is the one on the smallview
		ERLLayeredView smallView = (ERLLayeredView) e.getComponent();
		Point p1 = smallView.getScrollPanel().reverseTransformPoint(p);
		// The small-view point is mapped back to model coordinates, then scaled by the large
		// view's scale and truncated to int. E.g. model (100,50) at scale 2 gives (200,100).
		Point p2 = new Point((int) (p1.x * largeView.getScrollPanel().getTransform().getScaleX()), (int) (p1.y * largeView
				.getScrollPanel().getTransform().getScaleY()));

		return p2;
	}
}
