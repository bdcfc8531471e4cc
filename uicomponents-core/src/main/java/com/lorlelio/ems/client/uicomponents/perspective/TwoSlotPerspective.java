/*
 * Builds a fixed two-slot layout: slot 0 left and slot 1 right of a single horizontal split pane,
 * which fills the panel through a one-cell GridBagLayout. The snapshot methods take the inherited
 * snapshot and add the concrete class, as a Class object in the live snapshot and as a class name
 * in the persistable one. The slot map and divider array exist only after initGrcs has run, and
 * getSlots and getDividers return those same objects.
 */
package com.lorlelio.ems.client.uicomponents.perspective;

import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspectiveLiveSnapshot;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspectivePersistableSnapshot;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JSplitPane;

/**
 * <code>TwoSlotPerspective</code> is a <code>Perspective</code> with two
 * <code>Slot</code>s.
 */
public class TwoSlotPerspective extends Perspective
{
	private static final long serialVersionUID = 1L;
	/** Number of <code>Slot</code>s. */
	public static final int NUMOF_SLOTS = 2;
	/** The number of <code>SplitPane</code>s used. */
	public static final int NUMOF_DIVIDERS = 1;
	/** The array of <code>SplitPane</code>s. */
	private JSplitPane[] dividers;
	/** The map of <code>Slot</code>s attached to their ids. */
	private Map<Integer, Slot> slots;

	/** {@inheritDoc} */
	@Override
	protected void initGrcs()
	{
		dividers = new JSplitPane[NUMOF_DIVIDERS];
		slots = new HashMap<Integer, Slot>();

		for (int i = 0; i < NUMOF_SLOTS; i++)
		{
			slots.put (i, new Slot (i, this));
		}
		// Slots are fetched by key, so the loop above must already have filled keys 0 and 1.
		dividers[0] = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT,
				slots.get (0), slots.get (1));
		GridBagLayout thisLayout = new GridBagLayout ();
		thisLayout.rowWeights = new double[]
		{ 1.0 };
		thisLayout.rowHeights = new int[]
		{ 7 };
		thisLayout.columnWeights = new double[]
		{ 0.5 };
		thisLayout.columnWidths = new int[]
		{ 7 };
		this.setLayout (thisLayout);
		this.add (dividers[0], new GridBagConstraints (0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets (0, 0, 0, 0), 0, 0));
	}

	/** {@inheritDoc} */
	@Override
	public IPerspectiveLiveSnapshot getLiveSnapshot()
	{
		IPerspectiveLiveSnapshot ans = super.getLiveSnapshot ();
		// getClass() gives the runtime class, so a subclass records itself rather than
		// TwoSlotPerspective.
		ans.setPerspectiveInstanceClass (getClass ());

		return ans;
	}

	/** {@inheritDoc} */
	@Override
	public IPerspectivePersistableSnapshot getPersistableSnapshot()
	{
		IPerspectivePersistableSnapshot ans = super.getPersistableSnapshot ();
		// This is the fully qualified name, for example
		// com.lorlelio.ems.client.uicomponents.perspective.TwoSlotPerspective for a direct
		// instance.
		ans.setPerspectiveInstanceClass (getClass ().getName ());

		return ans;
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
