package com.lorlelio.nms.erl.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class Blinker.
 */
public class Blinker implements ActionListener {
	
	/** The target component. */
	private Component targetComponent;

	/**
	 * The Enum FaultDecoration.
	 */
	public enum FaultDecoration {

		/** The no fault decorations. */
		noFaultDecorations, 
		/** The solid fault decoration. */
		solidFaultDecoration, 
		/** The blinking fault decoration. */
		blinkingFaultDecoration
	};

	/** The fault decor. */
	private FaultDecoration faultDecor;
	
	/** The state. */
	private boolean state;

	/**
	 * Instantiates a new blinker.
	 *
	 * @param targetComponent the target component
	 * @param faultDecor the fault decor
	 */
	public Blinker(Component targetComponent, FaultDecoration faultDecor) {
		this.targetComponent = targetComponent;
		this.faultDecor = faultDecor;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Only the blinking decoration flips the state, so getState stays fixed under solid or no
		// decorations. The repaint still runs on every tick so the target shows the current
		// decoration.
		if (faultDecor.equals(FaultDecoration.blinkingFaultDecoration))
			state = !state;
		targetComponent.repaint();
	}

	/**
	 * Sets the fault decor.
	 *
	 * @param faultDecor the new fault decor
	 */
	public void setFaultDecor(FaultDecoration faultDecor) {
		this.faultDecor = faultDecor;
		targetComponent.repaint();
	}
	
	/**
	 * Gets the state.
	 *
	 * @return the state
	 */
	public boolean getState() {
		return state;
	}

	/**
	 * Gets the fault decor.
	 *
	 * @return the fault decor
	 */
	public FaultDecoration getFaultDecor() {
		return faultDecor;
	}
	
	/**
	 * Cleanup.
	 */
	public void cleanup() {
		// Leaves the target null, so actionPerformed and setFaultDecor must not be called after
		// this, since both repaint it.
		targetComponent=null;
	}

}
