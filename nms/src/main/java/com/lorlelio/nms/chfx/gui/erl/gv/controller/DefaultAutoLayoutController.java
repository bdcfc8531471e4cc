/*
 * Places a tree of network elements on the map view using static state shared by all its methods,
 * so setMVManager must run first to set the scroll panel that sizing and moving use. arrange fills
 * each element's getChildren_ list from its getChildren entries. doLayout walks those lists depth
 * first, putting each child below its parent and recording where it landed. moveToviewablePlace
 * reads those records to shift everything right when any x went negative.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.erl.graphics.GBO_NetworkElement;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class DefaultAutoLayoutController
	{
	private static MVWManager mvwmanager;
	private static ERLScrollPanel sp = null;
	private static Hashtable gos = new Hashtable(); // Track the final
	// position
	private static Vector levels;

	/**
	 * Positions a graphic
	 * @param root the {@link GBO_NetworkElement}
	 * @param depth the depth
	 */
	protected static void doLayout(final GBO_NetworkElement root, final int depth)
		{
		int k = 0;
		final Dimension pref = root.getOuterDimension(sp.getGraphics(), sp);
		k++;
		final Vector children = root.getChildren_();
		final int times2goLeft = children.size() / 2;
		if (depth == 0)
			{
			levels = new Vector();
			}
		for (int i = 0; i < children.size(); i++)
			{
			final GBO_NetworkElement go_ = (GBO_NetworkElement)children
					.toArray()[i];
			HashSet levelChildern = null;
			try
				{
				// elementAt throws when this depth has no set yet, so the catch makes one; depth
				// first order means levels already holds depths 0 to depth-1, so the add below
				// lands at index depth.
				levelChildern = (HashSet)levels.elementAt(depth);
				levelChildern.add(go_.getName());
				}
			catch (final Exception e)
				{
				levelChildern = new HashSet();
				levelChildern.add(go_.getName());
				}
			if ((levels.size() - 1) < depth)
				{
				levels.add(levelChildern);
				}
			else
				{
				levels.setElementAt(levelChildern, depth);
				}

			// With root x 100, width 50 and three children on a fresh level, x is 100 + (1-3)*50 =
			// 0, then 50, then 100; y is always root y plus twice the height, since k is 1. Names
			// from earlier subtrees at this depth, or repeated names, change these offsets,
			// because the set is shared across parents and ignores duplicates.
			final Point2D.Double point = new Point2D.Double(
					root.getReferencePoint(sp).getX()
							+ (levelChildern.size() - children.size())
								* pref.getWidth(),
					root.getReferencePoint(sp).getY() + k * 2 * pref.getHeight());
			go_.move(point, sp);
			gos.put(go_, go_.getReferencePoint(sp));
			doLayout(go_, depth + 1);
			}
		}

	protected static void arrange(final GBO_NetworkElement root)
		{
		Vector children = root.getChildren();
		for (int j = 0; j < children.size(); j++)
			{
			final GBO_NetworkElement brother = (GBO_NetworkElement)children.
					elementAt(j);
			if (!brother.hasChild(root) && !root.hasChild(brother))
				{
				root.addChild_(brother);
				}
			}
		children = root.getChildren_();
		for (int i = 0; i < children.size(); i++)
			{
			final String ad = root.getName();
			GBO_NetworkElement go_ = (GBO_NetworkElement)children.elementAt(i);
			final String aa = go_.getName();
			arrange(go_);
			}
		}

	protected static void clearChildrenVectors()
		{
		final Enumeration enum_ = mvwmanager.getGMOmanager().elements();
		GraphicManagedObject gmo; // references to GraphicManagedObject
		Vector g = new Vector();
		gmo = null;
		while (enum_.hasMoreElements())
			{
			gmo = (GraphicManagedObject)enum_.nextElement();
			if (gmo.getTGO() instanceof GBO_NetworkElement)
				{
				((GBO_NetworkElement)gmo.getTGO()).initializeChildrVector();
				}
			}
		}

/**
 * Move to a viewable place
 * @param go the {@link GBO_NetworkElement}
 */
	public static void moveToviewablePlace(final GBO_NetworkElement go)
		{
		final Dimension pref = go.getOuterDimension(sp.getGraphics(), sp);
		boolean has_negative = false;
		double negative_value = 0;
		Object key = null;
		for (Enumeration keys = gos.keys(); keys.hasMoreElements(); )
			{
			key = keys.nextElement();
			if (((Point)gos.get(key)).getX() < 0)
				{
				has_negative = true;
				if (((Point)gos.get(key)).getX() < negative_value)
					{
					negative_value = ((Point)gos.get(key)).getX();
					}
				}
			}
		if (has_negative)
			{
			double move_x = -1;
			for (Enumeration keys = gos.keys(); keys.hasMoreElements(); )
				{
				key = keys.nextElement();
				// Shifts every tracked element, not only the negative ones: with a leftmost x of
				// -100 and width 50, each x grows by 150, so the leftmost lands at 50.
				move_x = ((GBO_NetworkElement)key).getReferencePoint(sp).getX()
						- negative_value + pref.getWidth();
				((GBO_NetworkElement)key).move(new Point2D.Double(move_x,
						((GBO_NetworkElement)key).getReferencePoint(sp).
						getY()), sp);
				}
			}
		}

	public static void setMVManager(final MVWManager mvwman)
		{
		mvwmanager = mvwman;
		sp = mvwmanager.getMapFrame().getNetworkView();
		}

	public static void setGOs(final Hashtable GOs)
		{
		gos = GOs;
		}
	}
