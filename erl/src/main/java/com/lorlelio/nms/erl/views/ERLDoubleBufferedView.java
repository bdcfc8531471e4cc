package com.lorlelio.nms.erl.views;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A view that draws into an off-screen image first and copies that image to the screen in one
 * step, so a repaint does not flicker.
 */
public abstract class ERLDoubleBufferedView extends ERLView {

	private BufferedImage buffer;

	private Graphics2D graphicsBuffer;

	/**
	 * Makes the buffer the size of the view, or clears it when the size is unchanged, and fills it
	 * with the background colour.
	 */
	protected void initBuffers() {
		int w = Math.max(getWidth(), 1);
		int h = Math.max(getHeight(), 1);
		if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
			if (graphicsBuffer != null)
				graphicsBuffer.dispose();
			buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			graphicsBuffer = buffer.createGraphics();
		}
		graphicsBuffer.setColor(getBackground());
		graphicsBuffer.fillRect(0, 0, w, h);
		graphicsBuffer.setColor(getForeground());
		graphicsBuffer.setFont(getFont());
	}

	/**
	 * The graphics that draws into the off-screen image.
	 */
	protected Graphics getGraphicsBuffer() {
		return graphicsBuffer;
	}

	/**
	 * Copies the off-screen image to the screen.
	 */
	public void paintComponent(Graphics g) {
		if (buffer == null)
			initBuffers();
		g.drawImage(buffer, 0, 0, null);
	}
}
