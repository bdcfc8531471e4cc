package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;

/**
 * An action of one VMO kept under its display name, for the list of actions that several VMOs
 * have in common. Two of them are the same action when their display names are equal, whatever
 * VMO they come from, and they sort by display name.
 */
class TempAction implements Comparable {

    /** The display name of the action. */
    String name;

    /** The action itself. */
    AbstractVMOAction action;

    TempAction(String name, AbstractVMOAction action) {
        this.name = name;
        this.action = action;
    }

    public boolean equals(Object obj) {
        return (obj instanceof TempAction) && name.equals(((TempAction) obj).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public int compareTo(Object obj) {
        return name.compareTo(((TempAction) obj).name);
    }
}
