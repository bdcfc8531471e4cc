/*
 * Arranges every network element on the map into a grid ordered by ID, then repaints.
 * actionPerformed gathers the IDs of managed objects whose graphic is a GBO_NetworkElement and
 * sorts them with this class's own compare. It then places them row by row, nine to a row.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.erl.graphics.GBO_NetworkElement;
import com.lorlelio.nms.erl.graphics.GBObject;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class OrderLayoutController
	extends Controller
	implements Comparator
	{
	/**
	 * Column step, row step and margin from the origin, in the view's coordinates.
	 */
	private static float XOFFSET = 140, YOFFSET = 70, BORDER = 40;

	public OrderLayoutController(final MVWManager mvwmanager)
		{
		super("GUI_MAP_MENU_ITEM_ORDER", "GUI_MAP_ICON_ORDER");
		this.mvwmanager = mvwmanager;
		}

	@Override
	public void actionPerformed(final ActionEvent e)
		{
		ChFxToolkit.debugPrintln("MVW: OrderLayoutController: onClick event");
		int col = 0;
		int row = 0;

		final Enumeration enum_ = this.mvwmanager.getGMOmanager().elements();
		String[] ids;
		final Vector temp_ids = new Vector();
		GraphicManagedObject gmo;
		while (enum_.hasMoreElements())
			{
			gmo = (GraphicManagedObject)enum_.nextElement();
			if (gmo.getTGO() instanceof GBO_NetworkElement)
				{
				temp_ids.addElement(gmo.getID());
				}
			}
		ids = new String[temp_ids.size()];
		temp_ids.copyInto(ids);

		Arrays.sort(ids, this);

		for (int i = 0; i < ids.length; i++)
			{
			final GBObject tgo = this.mvwmanager.getGMOmanager().getGMO(
					ids[i]).getTGO();
			// col reaches 9 after nine placements, so the tenth element, at index 9, starts row 1
			// at (40, 110).
			if (col > 8)
				{
				col = 0;
				row++;
				}

			// The cast holds because only IDs of GBO_NetworkElement graphics were collected above.
			final GBO_NetworkElement ne = (GBO_NetworkElement)tgo;
			ChFxToolkit.debugPrintln("MVW: OrderLayoutController: moving "
					+ ne.getID() + " " + ne.getName() + " to "
					+ (BORDER + col * XOFFSET) + " - "
					+ (BORDER + row * YOFFSET));
			ne.move(new Point2D.Double(BORDER + col * XOFFSET, BORDER + row
					* YOFFSET), this.mvwmanager.getMapFrame().getNetworkView());
			col++;
			}

		this.mvwmanager.getMapFrame().getNetworkView().getView().repaint();
		}

	// implementation of the Comparator interface
	@Override
	public int compare(final Object o1, final Object o2)
		{
		final String s1 = (String)o1;
		final String s2 = (String)o2;
		final int len1 = s1.length();
		final int len2 = s2.length();
		// Shorter IDs sort first, and only equal-length IDs compare their last dot-separated token
		// as an integer. So 1.2.9 comes before 1.2.10 by length, and 1.3.07 comes before 1.2.15
		// because 7 is less than 15, whatever the middle tokens are.
		if (len1 == len2)
			{
			try
				{
				final StringTokenizer st1 = new StringTokenizer(s1, ".");
				final StringTokenizer st2 = new StringTokenizer(s2, ".");
				final Vector tokens1 = new Vector();
				final Vector tokens2 = new Vector();
				while (st1.hasMoreTokens())
					{
					tokens1.addElement(st1.nextToken());
					}
				while (st2.hasMoreTokens())
					{
					tokens2.addElement(st2.nextToken());
					}
				// lastElement throws NoSuchElementException only when a string yields no tokens,
				// that is, when it is empty or all dots. A last token that is not a number throws
				// NumberFormatException instead, which is not caught here and propagates out of
				// Arrays.sort.
				final Integer is1 = new Integer((String)tokens1.lastElement());
				final Integer is2 = new Integer((String)tokens2.lastElement());
				return is1.intValue() - is2.intValue();
				}
			catch (final NoSuchElementException e)
				{
				// Assume the two strings are already simple
				// integers, no
				// need to remove any tokens.
				final Integer is1 = new Integer(s1);
				final Integer is2 = new Integer(s2);
				return is1.intValue() - is2.intValue();
				}
			}
		return len1 - len2;
		}

	@Override
	public boolean equals(final Object obj)
		{
		return false;
		}

	@Override
	protected void finalize() throws Throwable
		{
		super.finalize();
		}
	}
