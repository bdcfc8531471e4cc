package com.lorlelio.nms.chfx.gui.erl.gmo;

import com.lorlelio.nms.erl.graphics.GBObject;

import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * This class encapsulates the functionality required to create popup menus.
 * Once you create an instance of this class you can add <code>GMOmenuItems</code>. 
 * When the <code>create</code> method is invoked the Menu will be build as per the rules.
 * For instance the following snippet of code will create the menu in the <code>showMenuMethod</code> of the 
 * <code>ERLObserver</code>:
 * <pre>
 * public void showMenu(ERLEvent e) {
 *		
 *		PopupMenu menu = menufactory.create((GBObject)(e.getObject()));
 *		add(menu);
 *		menu.show((Component)e.getSource(),e.getX(),e.getY());
 *
 *	}
 * </pre>
 * should you add it to the component (say the <code>GraphicsView</code>) that will be used to activate it 
 * (how it is deactivated is up to you -- good default values are Component selection by the user or (de)iconification
 * of the MDI containter).
 *
 * GMOmenuFactory supports for enabling disabling menu items. In order to be able to do it you need to implement the
 * method <code>isEnabled</code> of <code>GMOmenuItem</code>;
 * <pre>
 * class VGOplay extends GMOmenuItem {
 * 	public VGOplay( String label ) { super( label );	}
 *
 * 	public void actionPerformed( ActionEvent e ) {
 * 		Debug.println("VGOplay activated");
 * 	}
 * 	public boolean isEnabled() { return true; }
 * }
 * </pre>
 * The method <code>isEnabled</code> should return the state of the menu item.
 * Before rendering the menu, the menu is scanned for items. Each item is passed a user object through its <code>setTGO</code> method and is enabled/disabled.
 */

public class GMOmenuFactory {

    /** vector of items to be added to the menu */
    protected Vector items = new Vector();

    /** name of menu */
    protected String menu_name;

    /** Default constructor. The menu name defaults to "Element Menu" */
    public GMOmenuFactory() {
        // Every menu built by this factory carries this name as its title unless it is changed by
        // setMenuName.
        super();
        menu_name = "Element Menu";
    }

    /** The menu name is set through the constructor */
    public GMOmenuFactory(final String name) {
        super();
        menu_name = name;
    }

    /** Cleans up all items and releases the references held by this factory. */
    public void cleanup() {
        // After this call items is null, so any later add or create call throws
        // NullPointerException. Any element that is not a GMOmenuItem is cast to GMOactionsMenu,
        // which holds only while the two add methods are the sole way to fill the vector.
        GMOmenuItem item = null;
        for (int i = 0; i < items.size(); ++i) {
            if ((items.elementAt(i)) instanceof GMOmenuItem) {
                item = (GMOmenuItem) items.elementAt(i);
                item.cleanup();
            } else {
                final GMOactionsMenu m = (GMOactionsMenu) items.elementAt(i);
                m.cleanup();
            }
        }
        items.removeAllElements();
        items = null;
        menu_name = null;
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * addes the <code>GMOmenuItem</code> so that it is included when rendering
     * the menu.
     */
    public void addMenuItem(final GMOmenuItem item) {
        items.addElement(item);
    }

    /**
     * addes the <code>GMOactionsMenu</code> so that it is included when rendering the
     * menu.
     */
    public void addMenu(final GMOactionsMenu item) {
        items.addElement(item);
    }

    /** adds a line in the menu */
    public void addSeparator() {
        // AWT draws a MenuItem labelled "-" as a separator line. It still passes through create
        // like any item and stays enabled, since isEnabled keeps its default.
        items.addElement(new GMOmenuItem("-") {
            @Override
            public void actionPerformed(final ActionEvent e) {}
        });
    }

    public void setMenuName(final String name) {
        menu_name = name;
    }

    /**
     * creates the menu that is associated with the
     * <code>GBObject</code> that is referenced in the paramter
     * <code>object</code>.<br>
     * Each item is given the <code>object</code> through its
     * <code>setTGO</code> method and is enabled or disabled according to its
     * <code>isEnabled</code> method. Returns null if there are no items.
     */

    public PopupMenu create(final GBObject object) {
        // The popup is allocated before the empty check. With no items it is discarded and null is
        // returned, so callers must check for null before add or show.
        final PopupMenu menu = new PopupMenu(menu_name);
        GMOmenuItem item = null;
        GMOactionsMenu amenu = null;
        if (items.size() == 0) {
            return null;
        }

        // Items appear in the order they were added. setTGO always runs before isEnabled, so an
        // item's enabled state can depend on the object.
        for (int i = 0; i < items.size(); ++i) {
            if ((items.elementAt(i)) instanceof GMOactionsMenu) {
                amenu = (GMOactionsMenu) items.elementAt(i);
                amenu.setTGO(object);

                if (amenu.isEnabled()) {
                    amenu.getMenuItem().setEnabled(true);
                } else {
                    amenu.getMenuItem().setEnabled(false);
                }
                // An AWT MenuItem belongs to one menu at a time, and adding it to this popup
                // removes it from the previous one. Each create call therefore takes the shared
                // items away from any earlier popup.
                menu.add(amenu.getMenuItem());
            } else {
                item = (GMOmenuItem) items.elementAt(i);

                item.setTGO(object);

                if (item.isEnabled()) {
                    item.getMenuItem().setEnabled(true);
                } else {
                    item.getMenuItem().setEnabled(false);
                }

                menu.add(item.getMenuItem());
            }
        }
        return menu;
    }

}
