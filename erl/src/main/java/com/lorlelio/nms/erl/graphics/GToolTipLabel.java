/*
 * A label whose caption and tooltip are the same name, with fault coloring off and a fixed pale
 * yellow color.
 */
package com.lorlelio.nms.erl.graphics;

import java.awt.Color;
import java.awt.geom.Point2D;

public class GToolTipLabel extends GLabel {
	public GToolTipLabel(String id, String name, Point2D.Double referencePoint) {
		super(id, name, name, referencePoint, false);
	}

	@Override
	protected Color getColor() {
		return new Color(255, 255, 183);
	}
}
