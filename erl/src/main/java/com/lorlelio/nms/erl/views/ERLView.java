package com.lorlelio.nms.erl.views;

import com.lorlelio.nms.erl.interactors.ERLViewInteractor;
import com.lorlelio.nms.erl.interfaces.ERLElementAwareness;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

/**
 * This class is extended from <code>JPanel</code> and is the base class for
 * the views. It keeps the mouse input listeners and the aware elements.
 */
public abstract class ERLView extends JPanel {

	/** view's initial size. */
	public static final Dimension INITIAL_VIEW_SIZE = new Dimension(800, 600);
	
	/** The zoom view's initial size. */
	public static final Dimension INITIAL_ZOOMVIEW_SIZE = new Dimension(160, 120);

	/** The mouse input listeners are stored here. */
	private Vector listeners;
	
	/**
	 * Registered on this panel in the constructor. It is separate from the listeners vector, which
	 * is only stored and returned here.
	 */
	private ERLViewInteractor listener;

	/** The aware elements. */
	private Vector awareElements = new Vector();

	/** The scroll pane that encloses this view. */
	private ERLScrollPanel scrollpane = null;

	/**
	 * Instantiates a new ERL view.
	 */
	public ERLView() {
		super();
		listeners = new Vector();
		listener=new ERLViewInteractor();
		this.setSize(INITIAL_VIEW_SIZE);
		addMouseListener(listener);
		addMouseMotionListener(listener);
	}

	/**
	 * Clears the view.
	 */
	public abstract void clear();

	/**
	 * Adds the mouse input listener.
	 * 
	 * @param listener the listener
	 */
	public void addMouseInputListener(MouseInputListener listener) {
		// Only records the listener; nothing in this class adds it to the component's own mouse
		// listeners.
		listeners.addElement(listener);
	}

	/**
	 * Removes the mouse input listener.
	 * 
	 * @param listener the listener
	 */
	public void removeMouseInputListener(MouseInputListener listener) {
		listeners.removeElement(listener);
	}

	/**
	 * Adds the aware element.
	 * 
	 * @param o the o
	 */
	public void addAwareElement(ERLElementAwareness o) {
		awareElements.add(o);
	}

	/**
	 * Removes the aware element.
	 * 
	 * @param o the o
	 */
	public void removeAwareElement(ERLElementAwareness o) {
		awareElements.remove(o);
	}

	/**
	 * Removes all aware elements.
	 */
	public void removeAllAwareElements() {
		awareElements.removeAllElements();
	}

	/**
	 * Gets the mouse input listeners.
	 * 
	 * @return the mouse input listeners
	 */
	public Vector getMouseInputListeners() {
		return listeners;
	}

	/**
	 * Sets the aware elements.
	 * 
	 * @param awareObjects the new aware elements
	 */
	public void setAwareElements(Vector awareObjects) {
		// Keeps the caller's vector by reference, so later add and remove calls change that vector
		// too.
		awareElements = awareObjects;
	}

	/**
	 * Gets the aware elements.
	 * 
	 * @return the aware elements
	 */
	public Vector getAwareElements() {
		return awareElements;
	}

	/**
	 * Sets the scroll panel.
	 * 
	 * @param scrollpane the new scroll panel
	 */
	public void setScrollPanel(ERLScrollPanel scrollpane) {
		this.scrollpane = scrollpane;
	}

	/**
	 * Gets the scroll panel.
	 * 
	 * @return the scroll panel
	 */
	public ERLScrollPanel getScrollPanel() {
		return scrollpane;
	}
	
	/**
	 * May be called from any thread. Off the event dispatch thread the call is re-posted to it and
	 * returns at once, so super.repaint always runs on the dispatch thread.
	 */
	public void repaint(){
		if (!(EventQueue.isDispatchThread())) {
		    EventQueue.invokeLater(new Runnable() {
					public void run() {
						ERLView.this.repaint();
					}
		    });
			return;
		}
		
		super.repaint();
	}
}
