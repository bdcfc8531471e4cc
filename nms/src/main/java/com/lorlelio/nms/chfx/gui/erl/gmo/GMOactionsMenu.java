package com.lorlelio.nms.chfx.gui.erl.gmo;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.graphics.GBObject;

import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Vector;

/**
 * Provides an extra sub-menu which is only applicable to certain GMOs which
 * contain associated {@link VMO VMOs}, which in turn contain additional
 * {@link AbstractVMOAction actions}.
 *
 */
public class GMOactionsMenu {
	// ------------------------------------------------------------------------
	// M E M B E R S
	// ------------------------------------------------------------------------

	// the TGO node for which this menu is generated
	protected GBObject		tgo		= null;
	// the menu's label
	protected String		label	= "";
	/**
	 * A single AWT Menu is reused; its items are rebuilt on every setTGO.
	 */
	protected Menu			menu;

	protected VMO			vmo;
	/**
	 * Stays null until a non-null VMO is seen, and while null getMenuItems returns an empty array.
	 */
	private Vector			vctrActions	= null;

	// ------------------------------------------------------------------------
	// M E T H O D S
	// ------------------------------------------------------------------------
	/**
	 * Constructor
	 */
	public GMOactionsMenu (String label) {
		menu = new Menu (label);
		this.label = label;
	}

	public void cleanup () {
		tgo = null;
		label = null;
		menu = null;
		vctrActions = null;
	}

	protected void finalize () throws Throwable {
		super.finalize ();
	}

	public Menu getMenuItem () {
		return menu;
	}

	public String toString () {
		return label;
	}

	public String getLabel () {
		return label;
	}

	public void setTGO (GBObject tgo) {
		this.tgo = tgo;
		// The element must carry the "vmo" property stored by GMOmanager.addGMO.
		updateMenuItems ((VMO) tgo.getProperty ("vmo"));
	}

	public boolean isEnabled () {
		// all TGOs are assumed to be associated with a VMO
		return true;
	}

	/**
	 * Usually invoked by @see setTGO(GBObject)
	 * 
	 * @param vmo
	 *            VMO
	 */
	public void updateMenuItems (VMO vmo) {
		this.vmo = vmo;
		initList ();
		// Clearing first keeps actions from a previously shown element out of the menu.
		menu.removeAll ();
		MenuItem mi[] = getMenuItems ();
		for (int p = 0; p < mi.length; p++) {
			menu.add (mi[p]);
		}
	}

	/**
	 * Returns an array of MenuItems to be attached to the Menu.
	 * 
	 * @return the menu items array
	 */
	private MenuItem[] getMenuItems () {
		if (vctrActions == null) {
			return new MenuItem[0];
		}

		// Items keep the order of getActionsArray and are labelled with the descriptor's name.
		MenuItem[] items = new MenuItem[vctrActions.size ()];

		for (int i = 0; i < vctrActions.size (); i++) {
			AbstractVMOAction temp = (AbstractVMOAction) vctrActions.elementAt (i);
			String action_name = temp.getDescriptor ().getName ();

			actionMenuItem tmp = new actionMenuItem (action_name, vmo, temp);
			items[i] = tmp;

			ChFxToolkit.addFontComponent (items[i]);
		}
		return items;
	}

	/**
	 * Fill the vector holding the actions of the current VMO
	 */
	private void initList () {
		if (vmo == null) {
			ChFxToolkit.debugPrintln ("DefaultActionsChFxMenu: initList: vmo = null");
			return;
		}

		// A fresh vector on each call drops the actions of the previous VMO.
		vctrActions = new Vector ();

		vmo.addActionSecurity ();

		AbstractVMOAction[] actArr = vmo.getActionsArray ();

		for (int j = 0; j < actArr.length; j++) {
			AbstractVMOAction action = actArr[j];

			String caption = action.getDescriptor ().getDisplayName ();

			if (action.getDescriptor ().getArguments ().length > 0)
				caption = caption + "...";

			vctrActions.addElement (action);
		}
	}
}
