/*
 * Relays each ActionEvent unchanged to jbCancel_actionPerformed on the ShapeFileMap given at
 * construction.
 */
package com.lorlelio.nms.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShapeFileMap_jbCancel_actionAdapter implements ActionListener {
	ShapeFileMap adaptee;

	/**
	 * Unchecked: a null adaptee fails only once an event arrives.
	 */
	ShapeFileMap_jbCancel_actionAdapter(ShapeFileMap adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jbCancel_actionPerformed(e);
	}
}
