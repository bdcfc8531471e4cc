package com.lorlelio.nms.java.awt;

import java.awt.Canvas;
import java.awt.Graphics;

/**
 * A Canvas that draws one line of text, with an optional raised 3D border.
 */
public class ActiveLabel extends Canvas {

	private String text = "";
	private boolean is3D = false;

	/**
	 * Create a new label with text.
	 * @param s string containinging the label text.
	 */
	public ActiveLabel(String s) { setText(s); }

	public ActiveLabel() {}

	/**
	 * Set if a 3D border will be drawn arount the active label.
	 * @param b the boolean deciding if the 3D border will be drawn.
	 */
	public void set3Dlook(boolean b) { is3D = b; }

	/**
	 * Set the text of the label.
	 * @param s the string containing the label text.
	 */
	public void setText(String s) {
		text = s;
		repaint();
	}

	/**
	 * Get the text of the label.
	 * @return a string containing the label text.
	 */
	public String getText() {
		// Returns a copy, not the stored reference.
		return new String(text);
	}

	/**
	 * Paint the label.
	 * @param g the Graphics context.
	 */
	public void paint(Graphics g) {
		// The baseline is one font height down, so the text clears the top edge. It is inset 3
		// pixels from the left.
		g.drawString(text,3,getFontMetrics(getFont()).getHeight());
		if(is3D) {
			g.setColor(getBackground());
			// The border is drawn after the text, in the background colour.
			g.draw3DRect(0,0,size().width - 1,size().height - 1, true);
		}
	}
}
