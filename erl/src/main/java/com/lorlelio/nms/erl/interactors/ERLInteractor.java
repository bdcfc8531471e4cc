package com.lorlelio.nms.erl.interactors;

import javax.swing.event.MouseInputAdapter;

/**
 * Base of the interactors that take the mouse input of a view. Every mouse and mouse motion
 * method does nothing unless a subclass overrides it.
 */
public abstract class ERLInteractor extends MouseInputAdapter {

	/**
	 * Whether the interactor is in the middle of changing the view, such as during a drag.
	 */
	public boolean isModifyingState() {
		return false;
	}
}
