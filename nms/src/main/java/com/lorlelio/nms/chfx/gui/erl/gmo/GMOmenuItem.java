package com.lorlelio.nms.chfx.gui.erl.gmo;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.erl.graphics.GBObject;

import java.awt.MenuItem;
import java.awt.event.ActionListener;

/**
 * The abstract class <code>GMOmenuItem</code> should be subclassed by the programmer. The main
 * characteristics of the class is that it references the userobject
 * (<code>GBObject</code>) of the menu and implements the
 * functionality through the actionPerformed method of the <code>ActionListener</code>.
 */

public abstract class GMOmenuItem implements ActionListener {

    /** The <code>GBObject</code> to which the <code>MenuItem</code> is referencing. */
    protected GBObject tgo = null;

    /** The string that is displayed */
    protected String label = "";

    /** The MenuItem that is displayed as part of a PopupMenu. */
    protected MenuItem item;

    /** Creates a new instance of GMOmenuItem */
    public GMOmenuItem(final String label) {
        // The item registers itself as the listener, so a click on the MenuItem calls the
        // subclass's actionPerformed.
        ChFxToolkit.debugPrintln("GMOmenuItem( " + label + " )");
        item = new MenuItem(label);
        ChFxToolkit.addFontComponent(item);
        this.label = label;
        item.addActionListener(this);
    }

    /** Releases the references held by this item. */
    public void cleanup() {
        // This removes the listener and font registration before dropping item, because both need
        // the reference. Afterwards getMenuItem returns null, so create would throw. A second call
        // throws at removeActionListener.
        tgo = null;
        label = null;
        item.removeActionListener(this);
        ChFxToolkit.removeFontComponent(item);
        item = null;
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * There is always a <code>MenuItem</code> that is being displayed in the
     * rendering of the <code>PopupMenu</code> and embeeded in the
     * <code>GMOmenuItem</code> abstraction. This method returns that
     * <code>MenuItem</code>.
     */
    public MenuItem getMenuItem() {
        return item;
    }

    public String toString() {
        return label;
    }

    /** Returns the string displayed in the <code>PopupMenu</code> */
    public String getLabel() {
        return label;
    }

    /**
     * <code>GMOmenuFactory</code> will set the associated
     * <code>GBObject</code> through its create method before
     * rendering the menu.
     */
    public void setTGO(final GBObject tgo) {
        // This may be null if create was given null, so subclasses reading tgo must allow for
        // that.
        this.tgo = tgo;
    }

    /**
     * This method by default returns true, if you overload it then the
     * programmer has the ability to disable a menu item.
     */
    public boolean isEnabled() {
        // Overrides can rely on tgo, because create calls setTGO just before this.
        return true;
    }

}
