package com.lorlelio.ems.client.uicomponents.perspective;

import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspectivePersistableSnapshot;

import java.util.ArrayList;

/**
 * This implementation holds the divider locations and the respective form class
 * names of a perspective. When providing the instance
 * class name the perspective that it belongs to it must implement a public
 * perspective constructor, that takes no argument. The form class classes
 * should also be provided a public constructor that takes no arguments.
 * 
 * 
 */
public class PerspectivePersistableSnapshot implements IPerspectivePersistableSnapshot {

    /**
     * Starts empty so getNumberofSlots returns 0 before setFormClassNames; setting null would make
     * it throw.
     */
    private ArrayList<ArrayList<String>> formclassnames = new ArrayList<ArrayList<String>>();
    private String instance_class;
    private int[] divider_locations;

    @Override
    public int getNumberofSlots() {
        // The slot count is the number of per-slot class-name lists, independent of the divider
        // count.
        return this.formclassnames.size();
    }

    @Override
    public void setDividerLocations(int[] locations) {
        this.divider_locations = locations;
    }

    @Override
    public int[] getDividerLocations() {
        return this.divider_locations;
    }

    @Override
    public void setPerspectiveInstanceClass(String instance_class) {
        this.instance_class = instance_class;
    }

    @Override
    public String getPerspectiveInstanceClass() {
        return this.instance_class;
    }

    @Override
    public void setFormClassNames(ArrayList<ArrayList<String>> classes) {
        // Stores the caller's list itself, so later changes to it show up here.
        this.formclassnames = classes;
    }

    @Override
    public ArrayList<ArrayList<String>> getFormClassNames() {
        return this.formclassnames;
    }

}
