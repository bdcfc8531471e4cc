/*
 * Builds a fixed three-slot layout. Slots 0 and 1 sit left and right in a horizontal split pane,
 * and that pane is the upper part of a vertical split pane with slot 2 below it. The slot map and
 * divider array are created in initGrcs and returned as they are by getSlots and getDividers, so
 * both return null until initGrcs has run.
 */
package com.lorlelio.ems.client.uicomponents.perspective;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JSplitPane;

/**
 * <code>ThreeSlotPerspective</code> is a <code>Perspective</code> with three
 * <code>Slot</code>s.
 */
public class ThreeSlotPerspective extends Perspective
{
	private static final long serialVersionUID = 1L;
	/** Number of <code>Slot</code>s. */
	public static final int NUMOF_SLOTS = 3;
	/** The map of <code>Slot</code>s attached to their ids. */
	private Map<Integer, Slot> slots;
	/** The number of <code>SplitPane</code>s used. */
	public static final int NUMOF_DIVIDERS = 2;
	/** The array of <code>SplitPane</code>s. */
	private JSplitPane[] dividers;

	/** {@inheritDoc} */
	@Override
	protected void initGrcs()
	{
		slots = new HashMap<Integer, Slot>();
		for (int i = 0; i < NUMOF_SLOTS; i++)
		{
			// Each slot's id matches its map key, so the slots.get(0), get(1) and get(2) calls
			// below find them.
			slots.put (i, new Slot (i, this));
		}
		dividers = new JSplitPane[NUMOF_DIVIDERS];
		dividers[0] = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT,
				slots.get (0), slots.get (1));
		// The inner pane is nested as the upper component, so dividers[1] is the root added to
		// this panel and slot 2 spans its full width.
		dividers[1] = new JSplitPane (JSplitPane.VERTICAL_SPLIT, dividers[0],
				slots.get (2));
		GridBagLayout thisLayout = new GridBagLayout ();
		thisLayout.rowWeights = new double[]
		{ 1.0 };
		thisLayout.rowHeights = new int[]
		{ 7 };
		thisLayout.columnWeights = new double[]
		{ 1.0 };
		thisLayout.columnWidths = new int[]
		{ 7 };
		this.setLayout (thisLayout);
		this.add (dividers[1], new GridBagConstraints (0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets (0, 0, 0, 0), 0, 0));
	}

	/** {@inheritDoc} */
	@Override
	protected JSplitPane[] getDividers()
	{
		return dividers;
	}

	/** {@inheritDoc} */
	@Override
	protected Map<Integer, Slot> getSlots()
	{
		return slots;
	}

	@Override
	public String suggestStartSeed()
	{
		return null;
	}
}
