package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.MenuItem;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * An abstract CHFX MapView Controller class based on Swing.
 * A controller should be associated with a GMOmenuItem or a GMO_Toolbar Button.
 * By associating a Controller with a GMOmenuItem defines the behaviour of
 * a GMOmenuItem in case selected from the Popup menu.
 */

public abstract class Controller extends AbstractAction implements ActionListener
{
	/**
	 * The name of the controller
	 */
	protected String name;

	/**
	 * The icon of the controller
	 */
	protected ImageIcon icon = null;

	/**
	 * The menuitem controlled
	 */
	protected MenuItem menuitem = null;

	/**
	 * The MVWManager
	 */
	protected MVWManager mvwmanager = null;

	/**
	 * Create a Controller
	 *
	 * @param name The name of the controller
	 * @param icon The icon
	 */
	public Controller(String name, String icon)
	{
		// The Action NAME gets the raw key, while the name field holds the translated text, so
		// getValue(NAME) and getName() differ.
		super(name, ChFxGraphics.makeIcon(null, ChFxToolkit.iString(icon)));
		this.name = ChFxToolkit.iString(name);
		// Without an icon key, the icon field stays null.
		if (icon != null)
		{
			this.icon =	ChFxGraphics.makeIcon(null, ChFxToolkit.iString(icon));
		}
	}

	/**
	 * Create a Controller
	 *
	 * @param name The name of the controller
	 * @param icon The icon
	 * @param baseClass The baseClass to load the icon
	 */
	public Controller(String name, String icon, Class baseClass)
	{
		// Same as the first constructor, except that baseClass is passed to makeIcon instead of
		// null.
		super(name, ChFxGraphics.makeIcon(baseClass, ChFxToolkit.iString(icon)));
		this.name = ChFxToolkit.iString(name);
		if (icon != null)
		{
			this.icon =	ChFxGraphics.makeIcon(baseClass, ChFxToolkit.iString(icon));
		}
	}

	/**
	 * Create a Controller
	 * @param name The name of the controller
	 */
	public Controller(String name)
	{
		// No icon is set, and the Action NAME again keeps the untranslated key.
		super(name);
		this.name = ChFxToolkit.iString(name);
	}

	/*
	 * Get the name
	 *
	 * @return The name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Get the menuitem that is controlled by the controller
	 *
	 * @return The menuitem
	 */
	public MenuItem getMenuitem()
	{
		return menuitem;
	}

	/**
	 * Set the menuitem that is controlled by the controller
	 *
	 * @param menuitem The menuitem
	 */
	public void setMenuItem(MenuItem menuitem)
	{
		// Only stores the item; it does not register this controller as its listener.
		this.menuitem = menuitem;
	}

	/**
	 * May be overriden (then call super.cleanup()).
	 */
	public void cleanup()
	{
		// Detach the listener first so the menu item stops invoking this controller.
		if (menuitem != null)
			menuitem.removeActionListener(this);
		menuitem = null;
		icon = null;
		name = null;
		// Subclasses call mvwmanager in actionPerformed, so a controller must not be triggered
		// after cleanup.
		mvwmanager = null;
	}

	/**
	 * Finalise Override; only delegates to the superclass.
	 *
	 * @exception Throwable
	 */
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}
}
