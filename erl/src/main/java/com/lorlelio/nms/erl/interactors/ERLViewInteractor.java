/*
 * Relays every mouse and mouse-motion event on a view to each listener in that view's own
 * mouse-input listener list, in list order, passing the same event object; the interactor adds no
 * behaviour of its own.
 */
package com.lorlelio.nms.erl.interactors;

import com.lorlelio.nms.erl.views.ERLView;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

public class ERLViewInteractor extends ERLInteractor {
	@Override
	public void mouseClicked(MouseEvent e) {
		// The list is fetched from the view again on each pass, and each entry is cast to
		// MouseInputListener, so every entry must implement it.
		for (int i = 0; i < ((ERLView) e.getComponent()).getMouseInputListeners().size(); i++)
			((MouseInputListener) ((ERLView) e.getComponent()).getMouseInputListeners().elementAt(i)).mouseClicked(e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		for (int i = 0; i < ((ERLView) e.getComponent()).getMouseInputListeners().size(); i++)
			((MouseInputListener) ((ERLView) e.getComponent()).getMouseInputListeners().elementAt(i)).mousePressed(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		for (int i = 0; i < ((ERLView) e.getComponent()).getMouseInputListeners().size(); i++)
			((MouseInputListener) ((ERLView) e.getComponent()).getMouseInputListeners().elementAt(i)).mouseReleased(e);
	}

	/**
	 * Enter and exit events are relayed the same way, so listeners receive the full set of mouse
	 * events.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		for (int i = 0; i < ((ERLView) e.getComponent()).getMouseInputListeners().size(); i++)
			((MouseInputListener) ((ERLView) e.getComponent()).getMouseInputListeners().elementAt(i)).mouseEntered(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		for (int i = 0; i < ((ERLView) e.getComponent()).getMouseInputListeners().size(); i++)
			((MouseInputListener) ((ERLView) e.getComponent()).getMouseInputListeners().elementAt(i)).mouseExited(e);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		for (int i = 0; i < ((ERLView) e.getComponent()).getMouseInputListeners().size(); i++)
			((MouseInputListener) ((ERLView) e.getComponent()).getMouseInputListeners().elementAt(i)).mouseMoved(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		for (int i = 0; i < ((ERLView) e.getComponent()).getMouseInputListeners().size(); i++)
			((MouseInputListener) ((ERLView) e.getComponent()).getMouseInputListeners().elementAt(i)).mouseDragged(e);
	}
}
