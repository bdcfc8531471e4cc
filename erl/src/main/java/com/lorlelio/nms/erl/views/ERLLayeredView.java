package com.lorlelio.nms.erl.views;

import com.lorlelio.nms.erl.interactors.ERLElementInteractor;
import com.lorlelio.nms.erl.interactors.ERLInteractor;
import com.lorlelio.nms.erl.interactors.ERLRegionDefinitionInteractor;
import com.lorlelio.nms.erl.interfaces.ERLRegionDefinitionAwareness;
import com.lorlelio.nms.erl.layers.ERLLayer;
import com.lorlelio.nms.erl.managers.ERLLayerManager;

import java.awt.Graphics;

/**
 * The Class ERLLayeredView. Extends {@link ERLDoubleBufferedView}, maintains a
 * reference to a {@link ERLLayerManager} and is mainly responsible form painting all
 * the layers that it contains. Also contains a reference to a
 * {@link ERLInteractor} that is used to take mouse input
 */
public class ERLLayeredView extends ERLDoubleBufferedView {

	/** The layer manager. */
	private ERLLayerManager layerManager;
	
	/** The current interactor. */
	private ERLInteractor currentInteractor;

	/**
	 * Instantiates a new erl layered view.
	 * 
	 * @param lm the lm
	 */
	public ERLLayeredView(ERLLayerManager lm) {
		layerManager = lm;
		currentInteractor = new ERLElementInteractor();
		this.addMouseListener(currentInteractor);
		this.addMouseMotionListener(currentInteractor);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		// Buffers are prepared before any layer draws into the graphics buffer. Layers paint in
		// vector order, so later layers cover earlier ones, and super.paintComponent runs only
		// after all of them.
		initBuffers();
		for (int i = 0; i < layerManager.getLayers().size(); i++)
			((ERLLayer) (layerManager.getLayers().elementAt(i)))
					.paint(getGraphicsBuffer(), getScrollPanel());

		super.paintComponent(g);

		// Lets the scroll panel's repaint listener follow every repaint of this view; a zoom view
		// uses this to repaint its miniature.
		getScrollPanel().viewRepainted();

		// When this view sits inside a zoom view, the viewport rectangle is drawn on g last, so it
		// stays above the content.
		if (getScrollPanel() instanceof ERLZoomView) {
			((ERLZoomView) getScrollPanel()).paintVirtualViewport(g);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.lorlelio.nms.erl.views.ERLView#clear()
	 */
	public void clear() {
		// Empties the manager's own layer vector, so every holder of that manager sees no layers.
		layerManager.getLayers().removeAllElements();
		repaint();
	}

	/**
	 * Sets the layer manager.
	 * 
	 * @param lm the new layer manager
	 */
	public void setLayerManager(ERLLayerManager lm) {
		layerManager = lm;
	}

	/**
	 * Gets the layer manager.
	 * 
	 * @return the layer manager
	 */
	public ERLLayerManager getLayerManager() {
		return layerManager;
	}

	/**
	 * Gets the current interactor.
	 * 
	 * @return the current interactor
	 */
	public ERLInteractor getCurrentInteractor() {
		return currentInteractor;
	}

	/**
	 * Defines region definition on.
	 * 
	 * @param notification the listener
	 * that is called whenever a new region is defined by the user
	 */
	public void defineRegionOn(ERLRegionDefinitionAwareness notification) {
		// The old interactor is detached first, so only one interactor gets mouse events.
		removeInteractor(currentInteractor);
		currentInteractor = new ERLRegionDefinitionInteractor(notification);
		addInteractor(currentInteractor);
		// defineRegionOff looks this layer up by the same name, so the two strings must match.
		layerManager.addLayer(new ERLLayer("Region Definition Layer"));
	}

	/** Defines region definition off. */
	public void defineRegionOff() {
		removeInteractor(currentInteractor);
		currentInteractor = new ERLElementInteractor();
		addInteractor(currentInteractor);
		getLayerManager().removeLayer(
				getLayerManager().getLayer("Region Definition Layer"));
	}

	/**
	 * Removes the interactor.
	 * 
	 * @param interactor the interactor
	 */
	public void removeInteractor(ERLInteractor interactor) {
		removeMouseListener(interactor);
		removeMouseMotionListener(interactor);
	}

	/**
	 * Adds the interactor.
	 * 
	 * @param interactor the interactor
	 */
	private void addInteractor(ERLInteractor interactor) {
		addMouseListener(interactor);
		addMouseMotionListener(interactor);
	}
}
