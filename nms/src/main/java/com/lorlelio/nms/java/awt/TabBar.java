/*
 * Draws a row of labelled tabs on a canvas and hit-tests points against them. Labels are added in
 * order and measured lazily inside paint from the current font. Nothing is drawn until a tab has
 * been selected. onTab maps a point back to a tab index using the widths from the last
 * measurement.
 */
package com.lorlelio.nms.java.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class TabBar extends Canvas {

	private Vector tablabels = new Vector();

	private int selection = -1;

	private int inner = 2, border = 1;

	private int base_ofst;

	private int[] tab_width;

	private int tab_height;

	private int max_descent;

	private Color tab_top = Color.white, tab_bottom = Color.darkGray,
			tab_bkgrd = Color.lightGray, tab_frgrd = Color.black;

	public void setDefaultColors(Color top, Color bottom, Color background,
			Color foreground) {
		tab_top = top;
		tab_bottom = bottom;
		tab_bkgrd = background;
		tab_frgrd = foreground;
	}

	public void addTab(String label) {
		tablabels.addElement(label);
	}

	public void selectTab(int index) {
		if (index >= 0 && index < tablabels.size()) {
			selection = index;
			repaint();
		}
	}

	/**
	 * Measures all tabs with the Graphics font; paint calls this while tab_width is null or no
	 * longer matches the number of tabs.
	 */
	private void initialHeaderWidth(Graphics g) {
		FontMetrics fm = g.getFontMetrics();

		tab_width = new int[tablabels.size()];

		tab_height = fm.getHeight() + 2 * inner;
		max_descent = fm.getMaxDescent();

		// Half the tab height is the horizontal run of each slanted side. Example: a font height
		// of 12 gives tab_height 16 and base_ofst 8, so a label 30 pixels wide yields a tab
		// 30+2+4+16 = 52 wide.
		base_ofst = tab_height / 2;

		for (int t = 0; t < tablabels.size(); t++) {
			tab_width[t] = fm.stringWidth((String) tablabels.elementAt(t)) + 2
					* border + 2 * inner + 2 * base_ofst;
		}
	}

	public void paint(Graphics g) {
		if ((tab_width == null || tab_width.length != tablabels.size()) && g != null)
			initialHeaderWidth(g);

		if ((selection < 0) || tab_width == null)
			return;

		int width = getSize().width;
		int x = 0;

		g.setColor(tab_top);
		g.drawLine(0, tab_height, width, tab_height);

		for (int t = 0; t < tablabels.size(); t++) {
			g.setColor(tab_top);
			g.drawLine(x + base_ofst + border, 0, x + tab_width[t] - border
					- base_ofst, 0);
			g.drawLine(x + base_ofst, border, x, tab_height - border);

			g.setColor(tab_bottom);
			g.drawLine(x + tab_width[t] - base_ofst, border, x + tab_width[t],
					tab_height - border);

			g.setColor(tab_frgrd);
			g.drawString((String) tablabels.elementAt(t), x + base_ofst
					+ inner + border, tab_height - max_descent - inner);

			// Redrawing the selected tab's base line in the background colour erases the line
			// under it, so that tab looks joined to the area below.
			if (t == selection) {
				g.setColor(tab_bkgrd);
				g.drawLine(x, tab_height, x + tab_width[t] - border, tab_height);
			}

			x += tab_width[t] + 1;
		}
		// Shrinks the canvas height to the tab row plus its base line.
		Dimension d = new Dimension(width, tab_height + 1);
		setSize(d);
	}

	public int onTab(int x, int y) {
		int cx = 0;

		for (int t = 0; t < tablabels.size() && t < tab_width.length; t++) {
			// Only the flat top span between the two slanted sides counts, with y strictly inside
			// the tab height.
			if (x > cx + base_ofst + border
					&& x < cx + tab_width[t] - base_ofst && y > 0
					&& y < tab_height)
				return t;
			cx += tab_width[t] + 1;
		}
		return -1;
	}
}
