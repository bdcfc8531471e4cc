/*
 * Models a shelf as a horizontal row of slots with given widths and one shared height, each able
 * to hold one card. Positions come from a model-space reference point taken as the centre of the
 * whole row: getOuterRectangle centres the summed scaled slot widths on it, and paintSlots and
 * getCardOuterRectangle step right from that rectangle's left edge with the same per-slot
 * truncation, so card rectangles line up with the drawn slots. addCard links a card back to this
 * shelf and its slot index, and contains leaves clicks on mounted cards to the cards.
 */
package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.interfaces.ERLCardContainer;
import com.lorlelio.nms.erl.interfaces.ERLMovableElement;
import com.lorlelio.nms.erl.interfaces.ERLSelectableElement;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

public class GBO_Shelf extends GBObject implements ERLMovableElement,
		ERLSelectableElement, ERLCardContainer {

	private Point2D.Double referencePoint = new Point2D.Double(0, 0);

	/**
	 * One entry per slot, null when the slot is empty; the index is the slot position from 0, not
	 * its printed label.
	 */
	private GBO_Card[] cards;

	/**
	 * The caller's array is kept, not copied, so later changes to it show up in drawing and hit
	 * tests.
	 */
	private int[] slotWidths;

	private int slotHeight;

	/**
	 * Label printed under slot 0; slot i is labelled logicalFirstIndex + i.
	 */
	private int logicalFirstIndex;

	private int numberOfSlots;

	private boolean selected = false;

	public GBO_Shelf(String id, String name, boolean movable,
			boolean selectable,

			Point2D.Double referencePoint, int[] slotWidths, int slotHeight,
			int logicalFirstIndex) {

		super(id, name, movable, selectable);

		this.referencePoint = referencePoint;
		this.slotWidths = slotWidths;
		this.slotHeight = slotHeight;
		this.logicalFirstIndex = logicalFirstIndex;
		// An empty widths array gives a shelf with no slots and a zero-width outer rectangle.
		this.numberOfSlots = slotWidths.length;

		cards = new GBO_Card[slotWidths.length];

		for (int i = 0; i < slotWidths.length; i++)
			cards[i] = null;
	}

	public boolean contains(Point p, Graphics g, ERLScrollPanel sp) {

		// The hit area is the outer rectangle grown by 2 on each side, the same box paintSelection
		// draws.
		Rectangle r = new Rectangle(getOuterRectangle(sp).x - 2,
				getOuterRectangle(sp).y - 2, getOuterRectangle(sp).width + 4,
				getOuterRectangle(sp).height + 4);

		if (r.contains(p)) {

			// Inside the area, the shelf is hit unless a mounted card contains the point.
			for (int i = 0; i < cards.length; i++)
				if (cards[i] != null && cards[i].contains(p, g, sp))
					return false;

			return true;
		}

		return false;
	}

	public void move(Point2D.Double point, ERLScrollPanel sp) {

		// The screen point is converted to model space and becomes the row's centre.
		referencePoint = sp.reverseTransformDoublePoint(point);
	}

	public void follow(Point2D.Double from, Point2D.Double to,
			ERLScrollPanel sp) {

		// Starts from the integer screen centre given by getX and getY, so any fraction of the
		// current position is dropped before the drag is added.
		move(new Point2D.Double(getX(sp) + (to.getX() - from.getX())
				/ sp.getTransform().getScaleX(), getY(sp) + (to.getY() - from.getY())
				/ sp.getTransform().getScaleY()), sp);
	}

	public void paint(Graphics g, ERLScrollPanel sp) {

		if (referencePoint == null)
			return;

		// The title is drawn only at zoom 1.0 or more, and the selection is drawn last so it lies
		// over the slots.
		if (sp.getSessionZoomLevel() >= 1.0)
			paintTitle(g, sp);

		paintSlots(g, sp);

		if (selected)
			paintSelection(g, sp);
	}

	public void paintTitle(Graphics g, ERLScrollPanel sp) {

		int x = getOuterRectangle(sp).x;
		int y = getOuterRectangle(sp).y;
		Color c = g.getColor();

		g.setColor(new Color(99, 101, 99));
		// The title sits 5 above the row's top-left corner.
		g.drawString(this.getName(), x, y - 5);
		g.setColor(c);
	}

	public void paintSlots(Graphics g, ERLScrollPanel sp) {

		int x = getOuterRectangle(sp).x;
		int y = getOuterRectangle(sp).y;
		Color c = g.getColor();

		g.setColor(new Color(99, 101, 99));

		for (int i = 0; i < numberOfSlots; i++) {

			// Each slot width is scaled and truncated on its own: two slots of width 25 at zoom
			// 1.5 become 37 each, so the row is 74 wide, not 75.
			Rectangle r = new Rectangle(x, y,

			(int) (slotWidths[i] * sp.getSessionZoomLevel()),
					(int) (slotHeight * sp.getSessionZoomLevel()));

			((Graphics2D) g).draw(r);
			paintSlotNumbers(g, x, y, i, sp);
			// The step equals the drawn width, so slots abut with no gap.
			x += (int) (slotWidths[i] * sp.getSessionZoomLevel());
		}

		g.setColor(c);
	}

	private void paintSlotNumbers(Graphics g, int x, int y, int i, ERLScrollPanel sp) {

		// The label goes at the slot's middle minus 3 and 11 below its bottom; with
		// logicalFirstIndex 1, slot 0 is labelled 1.
		g.drawString(Integer.toString(logicalFirstIndex + i), x
				+ (int) (slotWidths[i] * sp.getSessionZoomLevel()) / 2 - 3, y
				+ (int) (slotHeight * sp.getSessionZoomLevel()) + 11);
	}

	public void paintSelection(Graphics g, ERLScrollPanel sp) {

		Rectangle r = getOuterRectangle(sp);
		Color c = g.getColor();

		g.setColor(Color.white);
		Graphics2D g2 = (Graphics2D) g;
		java.awt.Stroke stroke = g2.getStroke();
		g2.setStroke(new java.awt.BasicStroke(2));
		g.drawRect(r.x - 2, r.y - 2, r.width + 4, r.height + 4);
		g.setColor(c);
		g2.setStroke(stroke);
	}

	private Rectangle getOuterRectangle(ERLScrollPanel sp) {

		// Top-left is the centre minus half the size, with the halves truncating, so a 75-wide row
		// centred at x 100 starts at 63.
		Point p = new Point(getX(sp) - getOuterDimension(sp).width / 2,

		getY(sp) - getOuterDimension(sp).height / 2);

		return new Rectangle(p, getOuterDimension(sp));
	}

	public Dimension getOuterDimension(ERLScrollPanel sp) {

		int w = 0;

		for (int i = 0; i < numberOfSlots; i++)
			w += (int) (slotWidths[i] * sp.getSessionZoomLevel());

		return new Dimension(w, (int) (slotHeight * sp.getSessionZoomLevel()));
	}

	public Point getReferencePoint(ERLScrollPanel sp) {

		return sp.transformPoint(new Point((int) referencePoint.x,

		(int) referencePoint.y));
	}

	public Point2D.Double getPreciseReferencePoint(ERLScrollPanel sp) {

		return sp
				.transformDoublePoint(referencePoint);
	}

	public int getX(ERLScrollPanel sp) {

		return (int) getPreciseReferencePoint(sp).getX();
	}

	public int getY(ERLScrollPanel sp) {

		return (int) getPreciseReferencePoint(sp).getY();
	}

	public void addCard(GBO_Card card, int slot) {

		// An index outside 0 to slots-1 throws ArrayIndexOutOfBoundsException; a card already in
		// the slot is overwritten and its own container link is left as it was.
		cards[slot] = card;
		card.setCardToContainerID(slot);
		card.setContainer(this);
	}

	public boolean isEmpty() {

		for (int i = 0; i < cards.length; i++)
			if (cards[i] != null)
				return false;

		return true;
	}

	public void removeCard(int index) {
		// Only clears the slot; nothing here changes the card's container or slot index.
		cards[index] = null;
	}

	public Rectangle getCardOuterRectangle(int index, ERLScrollPanel sp) {

		int x = getOuterRectangle(sp).x;
		int y = getOuterRectangle(sp).y;

		// Adds the scaled widths of all slots before index, exactly as paintSlots steps, so the
		// result matches the drawn slot.
		for (int i = 0; i < index; i++)
			x += (int) (slotWidths[i] * sp.getSessionZoomLevel());

		return new Rectangle(x, y, (int) (slotWidths[index] * sp.getSessionZoomLevel()),
				(int) (slotHeight * sp.getSessionZoomLevel()));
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
