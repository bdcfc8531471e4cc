/*
 * Draws and hit-tests a selectable, movable polygon region whose outline is kept in unscaled model
 * coordinates and converted through the scroll panel's transform on every paint, hit test and
 * position query. paint does nothing while the reference point is null; otherwise it layers the
 * selection outline, fault outline and counts, a new-fault balloon, the outline, an optional fill
 * and the name. A separate double-precision reference point tracks drags: move stores it in model
 * coordinates and shifts the polygon by the whole-unit change, while setBounds replaces the
 * polygon and recomputes the point from its bounding-box centre.
 */
package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.interfaces.ERLMovableElement;
import com.lorlelio.nms.erl.interfaces.ERLSelectableElement;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Point2D;

public class GBO_Region extends GBObject implements ERLMovableElement,
		ERLSelectableElement {

	/**
	 * Outline in model coordinates; only the constructor, translateCoordinates and setBounds
	 * change it, and getBounds hands out a transformed polygon for screen use.
	 */
	private Polygon bounds = new Polygon();

	private boolean selected = false;

	private boolean fill;

	/**
	 * Light grey at 30% opacity, so whatever lies beneath the region still shows through the fill.
	 */
	private Color fillColor = new Color(0.7f, 0.7f, 0.7f, 0.3f);

	/**
	 * Model-space anchor that moves with the polygon and keeps the fractions the integer polygon
	 * cannot hold.
	 */
	private Point2D.Double referencePoint;

	public GBO_Region(String id, String name, boolean movable,
			boolean selectable, boolean fill) {

		super(id, name, movable, selectable);

		this.fill = fill;

		bounds = createDefaultRegionShape();

		// (50, 63) is the bounding-box centre of the default triangle: x spans 24 to 76 and y
		// spans 50 to 76.
		referencePoint = new Point2D.Double(50, 63);
	}

	public void paint(Graphics g, ERLScrollPanel sp) {

		if (referencePoint == null)
			return;

		paintRegion(g, sp);
	}

	private void paintRegion(Graphics g, ERLScrollPanel sp) {

		Polygon p = getBounds(sp);
		// Colour saved before the selection and fault painters change it; it is put back after the
		// fill.
		Color c = g.getColor();

		if (selected)
			paintSelection(g, sp);

		if (getFaultState(sp) != -1)
			paintFaultState(g, sp);

		// paint new fault state (balloon)
		if (sp.getDisplayBaloons() && getNewFaultState() != -1)
			paintNewFaultState(g, sp);

		// The outline is drawn after the fault and balloon layers, so it sits on top of the wider
		// selection and fault strokes.
		g.drawPolygon(p);

		// fillPolygon runs only when the flag is set, and then in fillColor.
		if (fill) {
			g.setColor(fillColor);
			g.fillPolygon(p);
		}

		g.setColor(c);

		// The name is placed at the integer bounding-box centre and only when the session zoom is
		// 1.0 or more.
		if (sp.getSessionZoomLevel() >= 1.0)
			g.drawString(this.getName(), getReferencePoint(sp).x,
					getReferencePoint(sp).y);
	}

	public void paintFaultState(Graphics g, ERLScrollPanel sp) {

		super.paintFaultState(g, sp);

		Color alarmColor = getFaultStateColor(sp);

		if (alarmColor != null) {
			// The stroke is widened to 2 for the alarm outline and put back at once, so later
			// outlines use the caller's stroke.
			Graphics2D g2 = (Graphics2D) g;
			java.awt.Stroke stroke = g2.getStroke();
			g2.setStroke(new java.awt.BasicStroke(2));
			g.setColor(alarmColor);
			g.drawPolygon(getBounds(sp));
			g2.setStroke(stroke);

			// The counts text goes 20 left of and 15 above the centre; the colour stays black here
			// and paintRegion restores the caller's colour afterwards.
			g.setColor(Color.black);
			if (sp.getSessionZoomLevel() >= 1.0)
				g.drawString(
						getReadOnlyAlarmCounter(sp)
								.totalMaxSeverityAlarmsString(),
						getReferencePoint(sp).x - 20,
						getReferencePoint(sp).y - 15);
		}

	}

	public void paintNewFaultState(Graphics g, ERLScrollPanel sp) {

		Polygon p = getBounds(sp);

		Color alarmColor = getNewFaultStateColor();

		if (alarmColor != null) {

			Color tmp = g.getColor();

			g.setColor(alarmColor);

			// The balloon is anchored 45 above the centre, higher than the counts text at 15
			// above.
			paintAlarmBallon(
					g,
					sp,
					getNewFaultStateCounters().totalMaxSeverityAlarmsString(),
					alarmColor, getReferencePoint(sp).x,
					getReferencePoint(sp).y - 45);

			g.setColor(tmp);
		}
	}

	public void paintSelection(Graphics g, ERLScrollPanel sp) {

		Graphics2D g2 = (Graphics2D) g;
		java.awt.Stroke stroke = g2.getStroke();
		g2.setColor(Color.white);
		// The 6-wide white stroke is drawn before the region's own outline, so it shows as a
		// border around it; the stroke is restored but the colour is left white.
		g2.setStroke(new java.awt.BasicStroke(6));
		g.drawPolygon(getBounds(sp));
		g2.setStroke(stroke);
	}

	private Polygon createDefaultRegionShape() {

		Polygon p = new Polygon();

		p.addPoint(50, 50);
		p.addPoint(24, 76);
		p.addPoint(76, 76);

		return p;
	}

	public boolean contains(Point p, Graphics g, ERLScrollPanel sp) {

		// The point is in screen coordinates, so it is tested against the transformed polygon;
		// java.awt.Polygon uses the even-odd rule for this.
		return getBounds(sp).contains(p);
	}

	public void move(Point2D.Double point, ERLScrollPanel sp) {

		Point2D.Double oldReferencePoint = referencePoint;

		// The argument is a screen point; the reference point keeps it in model coordinates with
		// its fractions.
		referencePoint = sp.reverseTransformDoublePoint(point);

		// Both old and new points are passed so the polygon shifts by the rounded difference
		// between them.
		translateCoordinates(oldReferencePoint, referencePoint);
	}

	public void follow(Point2D.Double from, Point2D.Double to,
			ERLScrollPanel sp) {

		// The drag distance is divided by the transform scale before it is added; at scale 2 a
		// 10-pixel drag adds 5. It starts from the unrounded reference point, so no step loses
		// a fraction.
		Point2D.Double p = sp.transformDoublePoint(referencePoint);
		move(new Point2D.Double(p.getX() + (to.getX() - from.getX())
				/ sp.getTransform().getScaleX(), p.getY() + (to.getY() - from.getY())
				/ sp.getTransform().getScaleY()), sp);
	}

	private void translateCoordinates(Point2D.Double pOld, Point2D.Double pNew) {

		// The polygon moves by the change of the rounded reference point, so over several shifts
		// it stays within half a unit of referencePoint, which keeps the fractions.
		int xDiff = (int) Math.round(pNew.x) - (int) Math.round(pOld.x);
		int yDiff = (int) Math.round(pNew.y) - (int) Math.round(pOld.y);
		// Example: old x 50.4 rounds to 50 and new x 51.6 rounds to 52, so the polygon moves 2
		// while the point moved 1.2.
		bounds.translate(xDiff, yDiff);
	}

	public void setBounds(Polygon p, ERLScrollPanel sp) {

		// Bounds must be stored first, because getPreciseReferencePoint reads the new polygon; its
		// screen centre is then mapped back to model coordinates.
		bounds = sp.reverseTransformPolygon(p);

		referencePoint = sp
				.reverseTransformDoublePoint(getPreciseReferencePoint(sp));
	}

	public Polygon getBounds(ERLScrollPanel sp) {

		return sp.transformPolygon(bounds);
	}

	public void setFillColor(Color c) {

		fillColor = c;
	}

	public Color getFillColor() {

		return fillColor;
	}

	public Point getReferencePoint(ERLScrollPanel sp) {

		// Integer centre of the transformed polygon's bounding box; the halves truncate, so a
		// width of 53 adds 26.
		return new Point(getBounds(sp).getBounds().x
				+ getBounds(sp).getBounds().width / 2, getBounds(sp).getBounds().y
				+ getBounds(sp).getBounds().height

				/ 2);
	}

	public Point2D.Double getPreciseReferencePoint(ERLScrollPanel sp) {

		return new Point2D.Double(getBounds(sp).getBounds().getX()
				+ getBounds(sp).getBounds().getWidth() / 2, getBounds(sp)
				.getBounds().getY()

				+ getBounds(sp).getBounds().getHeight() / 2);
	}

	public int getX(ERLScrollPanel sp) {

		// The cast truncates toward zero, so a centre x of 12.9 gives 12.
		return (int) getPreciseReferencePoint(sp).getX();
	}

	public int getY(ERLScrollPanel sp) {

		return (int) getPreciseReferencePoint(sp).getY();
	}

	public void select() {
		selected = true;

	}

	public void deselect() {

		selected = false;
	}

	public boolean isSelected() {
		return selected;
	}

}
