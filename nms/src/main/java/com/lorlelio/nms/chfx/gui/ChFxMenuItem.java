package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A <strong>chameleon</strong> class.<br>
 * Responsible to display the menu that had as root an object in the Tree View.
 */
public class ChFxMenuItem implements ActionListener, Cloneable 
{
    /**
     * Stays null until setMenuItem is called; cleanObjects clears it again.
     */
    private MenuItem menu_item = null;
    private String label = "no name";
    private boolean separator = false;

    // this can be assigned with anything you like
    public Object src = null;

    public ChFxMenuItem(String label){
        this.label = label;
    }

    public ChFxMenuItem(String label, Object src){
        this.label = label;
        this.src = src;
    }

    /**
     * A separator keeps the default label "no name".
     */
    public ChFxMenuItem() { // separator
        separator = true;
    }

    /**
     * The method to be called from the derived classes.<br>
     * This may be overridden from derived classes if the attribute type is not
     * fully cloned.<br>
     * Call <code>super.clone() </code> to use this implementation.
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        // A shallow copy: the clone shares menu_item and src with the original.
        return super.clone();
    }

    
	/**
	 * The actionPerformed method. It does nothing but simply returns.
	 */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Always enabled here; subclasses may override this.
     */
    public boolean isEnabled() {
        return true;
    }

    public boolean isSeparator() {
        return separator;
    }

	/**
	 * The label for this item.
	 * 
	 * @return The label of the item.
	 */
    public String getLabel() {
        return label;
    }

	/**
	 * Returns the MenuItem that this menu includes.
	 * 
	 * @return The MenuItem.
	 */
    public MenuItem getMenuItem() {
        return menu_item;
    }

	/**
	 * Sets the menu to the item.
	 * 
	 * @param i,
	 *            The MenuItem to set to the item.
	 */
    public void setMenuItem(MenuItem i) {
        menu_item = i;
    }

	/**
	 * The menu_item is being set to null !!!<br>
	 * This method may be used in derived classes to clean any unnecessary data.
	 */
    public void cleanObjects() {
        if (menu_item != null) {
            // The listener is removed before the reference is dropped, so the AWT item no longer
            // calls back into this object. After this, getLabel returns null.
            menu_item.removeActionListener(this); // remove first!
            menu_item = null;
        }
        label = null;
        src = null;
    }

    @Override
    protected void finalize()
    throws Throwable
    {
        super.finalize();
        // Only logs; it releases nothing.
        ChFxToolkit.debugPrintln("ChFxMenuItem:finalize");
    }

} // ChFxMenuItem
