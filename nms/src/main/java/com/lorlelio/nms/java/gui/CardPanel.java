package com.lorlelio.nms.java.gui;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * <code>CardPanel</code> is an abstract class for panels that wish to be
 * part of a wizard through the use of <code>CardPanelComponent</code>.
 *
 * @see CardPanelComponent
 */
public abstract class CardPanel extends JPanel {

	/**
	 * Each instance creates its own raised bevel border, which the constructor applies.
	 */
	Border raisedbevel = BorderFactory.createRaisedBevelBorder();
	
	/**
	 * Constructs a <code>CardPanel</code>.
	 */
	public CardPanel() {
		super();
		// A subclass that calls setBorder after super() replaces this bevel.
		setBorder(raisedbevel);
	}

	/**
	 * Sets the data that this <code>CardPanel</code> will display or initialize
	 * on itself.
	 * 
	 * @param values
	 *  Object that needs to hold this panel's data values.
	 */
	public abstract void setDataValues(Object values);

	/**
	 * Returns the data values that this <code>CardPanel</code> holds; these
	 * data has been possibly changed by the user. This method is called by the
	 * <code>CardPanelComponent</code> whenever the next button is chosen
	 * moving to the next card panel.
	 * 
	 * @return
	 *  Object holding this panel's data values or <code>null</code>
	 *  if the values are incorrect or missing.
	 */
	public abstract Object getDataValues();
	
}
