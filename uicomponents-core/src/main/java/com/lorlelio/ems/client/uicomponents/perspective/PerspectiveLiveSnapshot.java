/*
 * Holds references to a perspective's live slot map, its class and its divider positions, so the
 * perspective can be rebuilt from the same form components. setSlots keeps the given map rather
 * than a copy. Perspective.getLiveSnapshot passes its own slot map here, so later changes to the
 * slots show through the snapshot. The per-slot lookups return null, or -1 for the count, when no
 * slot has the given id.
 */
package com.lorlelio.ems.client.uicomponents.perspective;

import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspectiveLiveSnapshot;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Map;

/**
 * The live snapshot of a perspective.
 * 
 * 
 */
public class PerspectiveLiveSnapshot implements IPerspectiveLiveSnapshot {

    private Map<Integer, Slot> slots;
    private Class<?> instance_class;
    private int[] divider_locations;

    @Override
    public Map<Integer, Slot> getSlots() {
        return this.slots;
    }

    @Override
    public void setSlots(Map<Integer, Slot> slots) {
        this.slots = slots;
    }

    @Override
    public Slot getSlot(int idx) {
        return this.slots.get(idx);
    }

    @Override
    public Component[] getSlotForms(int idx) {
        // An unknown slot id gives null rather than an empty array.
        Slot slot = this.slots.get(idx);
        if (slot == null)
            return null;

        ArrayList<Component> slotsforms = slot.getForms();
        return slotsforms.toArray(new Component[] {});
    }

    @Override
    public int getSlotFormcount(int idx) {
        Component[] comps = getSlotForms(idx);
        // -1 marks an unknown slot and is distinct from 0 for an existing empty slot.
        if (comps == null)
            return -1;
        return comps.length;
    }

    @Override
    public Component getSlotForm(int slotidx, int formidx) {
        Slot slot = this.slots.get(slotidx);
        if (slot == null)
            return null;

        // Indexes the slot's raw child components, not the list from getForms used by
        // getSlotForms, so the two can differ.
        Component[] children = slot.getComponents();
        if (formidx >= children.length) {
            return null;
        }
        return children[formidx];
    }

    @Override
    public void setPerspectiveInstanceClass(Class<?> instance_class) {
        this.instance_class = instance_class;
    }

    @Override
    public Class<?> getPerspectiveInstanceClass() {
        return this.instance_class;
    }

    @Override
    public int[] getDividerLocations() {
        return this.divider_locations;
    }

    @Override
    public void setDividerLocations(int[] divider_locations) {
        this.divider_locations = divider_locations;
    }
}
