package com.lorlelio.ems.client.uicomponents.field.conditional;

import java.awt.Color;

/**
 * Base for rules tested against a field value, carrying what to do and which colours to show when
 * the rule holds.
 */
public abstract class IcomCondition {
	
	public static final int FUNC_INSIDEDOMAIN = 0; //value is inside the given domain set
	public static final int FUNC_OUTSIDEDOMAIN = 1; //value is outside the given domain set
	public static final int FUNC_BIGGERTHAN = 2; //value is bigger than the given parameter
	public static final int FUNC_SMALLERTHAN = 3; //value is smaller than the given parameter

	/**
	 * Defaults to 0 until setAction is called.
	 */
	private int action; //this indicates what will happen if the condition is satisfied
	private Color color; //a specific color assigned to a state if condition is satisfied
	private Color altColor; //if necessary an alternating color assigned to a state if condition is satisfied

	/**
	 * Starts as 0, meaning inside-domain, until a subclass's setCondition stores another function.
	 */
	protected int conditional_function; // 0 == inside domain, 1 == outside domain, 2 == bigger than, 3 == smaller than

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public Color getActionColor() {
		return color;
	}

	public void setActionColor(Color color) {
		this.color = color;
	}

	public Color getAlternatingColor() { 
		return altColor;
	}

	public void setAlternatingColor(Color color) {
		altColor = color;
	}

	//checks whether the given value satisfies this condition
	public abstract boolean satisfiesCondition(Object o);
}
