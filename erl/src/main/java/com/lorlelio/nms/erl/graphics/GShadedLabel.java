package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * This class extends GLabel and creates shaded labels, i.e. labels with a dark
 * shadow drawn behind them.
 * 
 */
public class GShadedLabel extends GLabel {

	/**
	 * Constructs a GShadedLabel of given caption and referencePoint and with
	 * the necessary identifier and tooltip text
	 * 
	 * @param id
	 * @param name
	 * @param referencePoint
	 * @param faultColoring
	 */
	public GShadedLabel(String id, String name, Point2D.Double referencePoint, boolean faultColoring) {
		super(id, name, name, referencePoint, faultColoring);
	}

	/**
	 * Constructs a GShadedLabel of given caption and referencePoint and with
	 * the necessary identifier and tooltip text and truncatable capabilities's
	 * state
	 * 
	 * @param id
	 * @param name
	 * @param referencePoint
	 * @param isTruncateable
	 * @param faultColoring
	 */
	public GShadedLabel(String id, String name, Point2D.Double referencePoint, boolean isTruncateable, boolean faultColoring) {
		super(id, name, name, referencePoint, isTruncateable, faultColoring);
	}

	@Override
	public void paint(Graphics g, ERLScrollPanel sp) {
		String name = getCaption();

		FontMetrics fm = g.getFontMetrics();
		int strHeight = fm.getHeight();
		int strWidth = fm.stringWidth(name);
		// The shadow is 8 px wider and 4 px taller than the caption text; e.g. a caption 40 px
		// wide and 12 px high gives a 48 x 16 box.
		int width = strWidth + 8;
		int height = strHeight + 4;
		Graphics2D g2 = (Graphics2D) g;
		Color tmp = g.getColor();
		int x = getX(sp);
		int y = getY(sp);

		g2.setColor(Color.darkGray);
		// The shadow is shifted 3 px right and down and is filled before super.paint, so the label
		// is drawn over it.
		g2.fillRect(x + 3, y + 3, width, height);
		// Restores the caller's colour so the label itself is not painted dark gray.
		g2.setColor(tmp);
		super.paint(g, sp);
	}

}
