package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.Menu;
import java.awt.MenuItem;

/**
 * For internal use: Structure for an item or menu or submenu object of the action popup menu.
 */
class ActionMenuType {

    private String label; //label of the item or menu
    private String prevLabel; //is the path of the parent menu
    private boolean isItem; // item or menu
    private AbstractVMOAction action;
    private MenuItem item; // the item or menu object

    /**
     *
     * @param action
     * @param vmos
     * @param label
     * @param isItem
     * @param prevLabel
     */
    ActionMenuType(AbstractVMOAction action, VMO[] vmos, String label, boolean isItem, String prevLabel) {
        this.label = label;
        this.prevLabel = prevLabel;
        this.isItem = isItem;
        this.action = action;

        // For a separator, item stays null, so getItem() can return null for an item entry.
        if (isItem) {
            actionMenuItem tmp = new actionMenuItem(action.getDescriptor().getName(), vmos, action);
            if (!tmp.isSeparator()) {
                item = new MenuItem(tmp.getLabel());
                item.addActionListener(tmp);
                ChFxToolkit.addFontComponent(item);
                tmp.setMenuItem(item);
            }
        } else {
            // Non-item entries become an AWT Menu, which the cast in getMenu() relies on.
            item = new Menu(label);
        }
    }

    /**
     * Passes a null action, so it suits menus only; with isItem true the item branch would
     * dereference that null.
     */
    ActionMenuType(String label, boolean isItem, String prevLabel) {
        this(null, null, label, isItem, prevLabel);
    }

    /**
     * Get the label.
     *
     * @return
     */
    public String getLabel() {
        return label;
    }

    /**
     * Get the menuitem.
     *
     * @return
     */
    public MenuItem getItem() {
        return item;
    }

    /**
     * Get the menu.
     *
     * @return
     */
    public Menu getMenu() {
        // Throws ClassCastException for item entries; call only when isItem() is false.
        return (Menu) item;
    }

    /**
     * Get the previous label.
     *
     * @return
     */
    public String getPrevLabel() {
        return prevLabel;
    }

    public boolean isItem() {
        return isItem;
    }
}
