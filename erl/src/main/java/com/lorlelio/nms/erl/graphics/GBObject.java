/*
 * Base for graphical network objects, holding the state painted for them: a live alarm counter for
 * current faults, a second counter for new faults, named states, a primary state with maintenance
 * and loss-of-communication flags, and a list of child objects. Painting is split into hooks:
 * paintPrimaryState picks shade, dashed-outline, 3D-outline and icon calls from the flags and the
 * primary state value, while those hooks and paintFaultState and paintNewFaultState have empty
 * bodies here for subclasses to fill. How faults show depends on the scroll panel's blinker
 * decoration, which getFaultState and getReadOnlyAlarmCounter read on each call.
 */
package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.exceptions.ERLInvalidPrimaryStateException;
import com.lorlelio.nms.erl.interfaces.ERLFaultStateCarrierElement;
import com.lorlelio.nms.erl.interfaces.ERLPrimaryStateCarrierElement;
import com.lorlelio.nms.erl.states.ERLNonupletAlarmCounter;
import com.lorlelio.nms.erl.states.ERLPrimaryState;
import com.lorlelio.nms.erl.states.ERLQuintupletAlarmCounter;
import com.lorlelio.nms.erl.states.ERLState;
import com.lorlelio.nms.erl.util.Blinker;
import com.lorlelio.nms.erl.util.ERLToolkit;
import com.lorlelio.nms.erl.util.ERLTypeDef;
import com.lorlelio.nms.erl.views.ERLZoomView;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;

public abstract class GBObject extends GObject implements
		ERLPrimaryStateCarrierElement, ERLFaultStateCarrierElement {
	private ERLNonupletAlarmCounter alarmCounter = new ERLNonupletAlarmCounter();

	/**
	 * Counts new, not yet acknowledged faults; its greatest severity picks the balloon colour.
	 */
	private ERLQuintupletAlarmCounter newFaultStateValuesCounter = new ERLQuintupletAlarmCounter();

	/**
	 * Keyed by state name, so adding a state whose name already exists replaces the earlier one.
	 */
	private HashMap<String, ERLState> states = new HashMap<String, ERLState>();

	// Primary state of the object
	private ERLPrimaryState primaryState = new ERLPrimaryState(
			ERLPrimaryState.OPERATIONAL_ENABLED, ERLPrimaryState.USAGE_IDLE,
			ERLPrimaryState.ADMIN_UNLOCKED);

	private boolean maintenanceMode = false;

	private boolean lossOfCommunication = false;

	/**
	 * Last value returned by the new-fault counter's setNewFaultState; it is -1 until one is set,
	 * and GBO_Region paints no balloon while it is -1.
	 */
	private int newFaultState = -1;

	/**
	 * Loaded once when the class initialises and shared by every instance.
	 */
	private static ImageIcon alarmBalloon = ERLToolkit
			.createImageIcon("images/balloon.gif");

	/**
	 * Raw Vector holding GBObject children; addChild does not check for duplicates, so one object
	 * can appear several times.
	 */
	private java.util.Vector children = new java.util.Vector();

	public GBObject(String id, String name, boolean movable, boolean selectable) {

		super(id, name, movable, selectable);
	}

	public GBObject(String id, String name, String toolTip, boolean movable,
			boolean selectable) {

		super(id, name, toolTip, movable, selectable);
	}

	public int times_linked_together(GBObject go)

	{
		int k = 0;

		// Counts every entry equal to go, so a child added twice gives 2.
		for (int i = 0; i < children.size(); i++) {
			if (((GBObject) children.elementAt(i)).equals(go))
				k++;
		}

		return k;
	}

	public final ERLNonupletAlarmCounter getReadOnlyAlarmCounter(
			ERLScrollPanel scrollPanel) {

		// With blinking decoration the live counter is returned; with any other decoration,
		// whatever fakeNonBlinking returns.
		if (scrollPanel.getBlinker().getFaultDecor().equals(
				Blinker.FaultDecoration.blinkingFaultDecoration)) {

			return alarmCounter;
		}

		else {
			return alarmCounter.fakeNonBlinking();
		}
	}

	/**
	 * Returns the live counter whatever the blinker decoration, unlike getReadOnlyAlarmCounter.
	 */
	public final ERLNonupletAlarmCounter getAlarmCounters() {
		return alarmCounter;
	}

	/** The same counters under the name the client's state handler uses. */
	public final ERLNonupletAlarmCounter getAlarmCounter() {
		return alarmCounter;
	}

	/**
	 * Shows the given fault state (an ERLTypeDef.FAULT_* value): the alarm counters are cleared
	 * and, unless the state is FAULT_NULL (-1), count one alarm of that severity. A caller that
	 * knows the counts sets them afterwards.
	 */
	public void setFaultState(int faultState) {
		alarmCounter.setNewFaultState(-1, 0);
		if (faultState != ERLTypeDef.FAULT_NULL)
			alarmCounter.setNewFaultState(faultState, 1);
	}

	public final ERLQuintupletAlarmCounter getNewFaultStateCounters() {
		return newFaultStateValuesCounter;
	}

	// ERLState implementation
	public java.util.Collection<ERLState> getStates() {
		return states.values();
	}

	public void addState(ERLState state) {
		// A null state throws NullPointerException on getName, whereas removeState ignores null.
		states.put(state.getName(), state);
	}

	public void removeState(ERLState state) {
		// states are keyed by their name
		if (state != null)
			states.remove(state.getName());
	}

	// sets the current value of the state "name"
	public void setStateValue(String name, Object value) {
		ERLState st = states.get(name);
		// An unknown name is ignored; no state is created for it.
		if (st != null)
			st.setCurrentValue(value);
	}

	// returns the current value of the state "name"
	public Object getStateValue(String name) {
		ERLState st = states.get(name);
		// null comes back both for an unknown name and for a state whose current value is null.
		if (st != null)
			return st.getCurrentValue();
		else
			return null;
	}

	// ERLPrimaryState stuff

	public void setPrimaryState(ERLPrimaryState state)
			throws ERLInvalidPrimaryStateException {
		// The state is stored before it is checked, so an invalid one stays in place when the
		// exception is thrown.
		primaryState = state;
		if (!state.isValid())
			throw new ERLInvalidPrimaryStateException();
	}

	public ERLPrimaryState getPrimaryState() {
		return primaryState;
	}

	public void paintPrimaryState(Graphics g, ERLScrollPanel sp) {

		// if primary state is in maintenance mode
		if (getMaintenanceMode()) {
			// Maintenance mode outranks loss of communication, so an object with both flags shows
			// only this icon.
			if (sp.getSessionZoomLevel() >= 1.0)
				paintPrimaryStateIcons(g, ERLPrimaryState.PAINT_HANSAPLAST, sp);
		} else if (getLossOfCommunication()) {
			if (sp.getSessionZoomLevel() >= 1.0)
				paintPrimaryStateIcons(g, ERLPrimaryState.PAINT_EXCLAMATION, sp);
		} else {
			// Reached only when neither flag is set. Shade, dashed and 3D outlines are painted at
			// any zoom, icons only at zoom 1.0 or more, and values not listed paint nothing.
			switch (this.getPrimaryState().getPrimaryStateValue()) {
			case ERLPrimaryState.DISABLED_IDLE_UNLOCKED:
				paintPrimaryStateShade(g, sp);
				paintPrimaryStateDashedBounds(g, sp);
				break;
			case ERLPrimaryState.DISABLED_IDLE_LOCKED:
				paintPrimaryStateShade(g, sp);
				paintPrimaryStateDashedBounds(g, sp);
				if (sp.getSessionZoomLevel() >= 1.0)
					paintPrimaryStateIcons(g, ERLPrimaryState.PAINT_PADLOCK, sp);
				break;
			case ERLPrimaryState.DISABLED_BUSY_UNLOCKED:
				paintPrimaryStateShade(g, sp);
				paintPrimaryStateDashedBounds(g, sp);
				if (sp.getSessionZoomLevel() >= 1.0)
					paintPrimaryStateIcons(g, ERLPrimaryState.PAINT_OUT_OF_SYNC, sp);
				break;
			case ERLPrimaryState.ENABLED_IDLE_LOCKED:
				if (sp.getSessionZoomLevel() >= 1.0)
					paintPrimaryStateIcons(g, ERLPrimaryState.PAINT_PADLOCK, sp);
				break;
			case ERLPrimaryState.ENABLED_ACTIVE_UNLOCKED:
				// draw 3D
				paintPrimaryState3DBounds(g, sp);
				break;
			case ERLPrimaryState.ENABLED_ACTIVE_SHUTTING_DOWN:
				// draw 3D
				paintPrimaryState3DBounds(g, sp);
				if (sp.getSessionZoomLevel() >= 1.0)
					paintPrimaryStateIcons(g, ERLPrimaryState.PAINT_PADLOCK, sp);
				break;
			case ERLPrimaryState.ENABLED_BUSY_UNLOCKED:
				// draw 3D
				paintPrimaryState3DBounds(g, sp);
				if (sp.getSessionZoomLevel() >= 1.0)
					paintPrimaryStateIcons(g, ERLPrimaryState.PAINT_OUT_OF_SYNC, sp);
				break;
			case ERLPrimaryState.ENABLED_BUSY_SHUTTING_DOWN:
				// draw 3D
				paintPrimaryState3DBounds(g, sp);
				if (sp.getSessionZoomLevel() >= 1.0)
					paintPrimaryStateIcons(g, ERLPrimaryState.PAINT_EXCLAMATION_PADLOCK, sp);
				break;
			default:
				break;
			}
		}
	}

	protected void paintPrimaryState3DBounds(Graphics g, ERLScrollPanel sp) {
	}

	// faked here...
	// derived classes must override this
	protected void paintPrimaryStateIcons(Graphics g, int icon, ERLScrollPanel sp) {
	}

	protected void paintPrimaryStateShade(Graphics g, ERLScrollPanel sp) {
	}

	protected void paintPrimaryStateDashedBounds(Graphics g, ERLScrollPanel sp) {
	}

	// ERLFaultStateCarrierElement implementation
	// returns -1 when no fault state is to be shown
	public int getFaultState(ERLScrollPanel scrollPanel) {

		// With blinking decoration the greatest severity is returned, with solid decoration the
		// folded one, and with any other decoration -1, so GBO_Region skips its fault outline.
		if (scrollPanel.getBlinker().getFaultDecor().equals(
				Blinker.FaultDecoration.blinkingFaultDecoration)) {

			return alarmCounter.getTheGreatestSeverity();
		}

		else if (scrollPanel.getBlinker().getFaultDecor().equals(
				Blinker.FaultDecoration.solidFaultDecoration)) {

			return alarmCounter.getTheGreatestSeverityFolded();

		}

		else {
			return ERLTypeDef.FAULT_NULL;
		}
	}

	public Color getFaultStateColor(ERLScrollPanel sp) {

		// The blinker's current on/off phase goes into the colour lookup, so the colour can change
		// between repaints.
		boolean binkOn = sp.getBlinker().getState();

		int state = getFaultState(sp);

		return ERLNonupletAlarmCounter.getFaultStateColor(state, binkOn);
	}

	// derived classes must override this
	public void paintFaultState(Graphics g, ERLScrollPanel sp) {
	}

	public void setNewFaultState(int faultState, int value) {

		// The stored value is what the counter returns, not the argument.
		newFaultState = newFaultStateValuesCounter.setNewFaultState(faultState,
				value);
	}

	public int getNewFaultState() {

		return newFaultState;
	}

	public Color getNewFaultStateColor() {

		// The colour comes from the counter's greatest severity, not from the newFaultState field.
		int state = getNewFaultStateToDisplay();

		return ERLQuintupletAlarmCounter
				.getFaultStateColor(state);
	}

	public void paintNewFaultState(Graphics g, ERLScrollPanel sp) {
	}

	public void acknowledgeNewFaultState() {

		// The same (-1, 0) pair setFaultState uses to clear, applied here to the new-fault
		// counter.
		setNewFaultState(-1, 0);
	}

	public int getNewFaultStateToDisplay() {

		return newFaultStateValuesCounter.getTheGreatestSeverity();
	}

	public void paintAlarmBallon(Graphics g, ERLScrollPanel sp, String info,
			Color alarmColor, int x, int y) {

		// Zoom views get no balloons.
		if (sp instanceof ERLZoomView)
			return;

		g.drawImage(alarmBalloon.getImage(), x, y, null);
		g.setColor(alarmColor);
		// The balloon body is filled inset 7 on each side and 3 at the top, ending 23 above the
		// image bottom.
		g.fillRect(x + 7, y + 3, alarmBalloon.getImage().getWidth(null) - 14,
				alarmBalloon.getImage().getHeight(null) - 26);

		Polygon polygon = new Polygon();
		// Triangle under the body, 17 wide from x+14 to x+31, with its tip at x+23 and 7 lower.
		polygon.addPoint(x + 14, y + alarmBalloon.getImage().getHeight(null)
				- 24);
		polygon.addPoint(x + 31, y + alarmBalloon.getImage().getHeight(null)
				- 24);
		polygon.addPoint(x + 23, y + alarmBalloon.getImage().getHeight(null)
				- 17);

		g.fillPolygon(polygon);

		if (sp.getSessionZoomLevel() >= 1.0) {
			g.setColor(java.awt.Color.black);
			// Text is centred assuming about 6 pixels per character, so a 4-character string
			// starts 12 left of the balloon's middle.
			g.drawString(info, x - 6 * info.length() / 2
					+ alarmBalloon.getImage().getWidth(null) / 2, y + 16);
		}
	}

	public void addChild(GBObject go) {
		children.addElement(go);

	}

	public java.util.Vector getChildren() {
		// Returns the live vector, so changes made by the caller change this object's children.
		return children;
	}

	public boolean getMaintenanceMode() {
		return maintenanceMode;
	}

	public void setMaintenanceMode(boolean maintMode) {
		maintenanceMode = maintMode;
	}

	public boolean getLossOfCommunication() {
		return lossOfCommunication;
	}

	public void setLossOfCommunication(boolean comms) {
		lossOfCommunication = comms;
	}

	public void removeChild(GBObject go)

	{
		int k = 0;
		// Matches are gathered first so the index loop is not upset by removals; each
		// Vector.remove then drops one equal entry, so every copy of go is removed.
		ArrayList<GBObject> toRemove = new ArrayList();

		for (int i = 0; i < children.size(); i++) {
			if (((GBObject) children.elementAt(i)).equals(go))
				toRemove.add(go);
		}

		for (Iterator iterator = toRemove.iterator(); iterator.hasNext();) {
			GObject g = (GBObject) iterator.next();
			children.remove(g);
		}
	}

}
