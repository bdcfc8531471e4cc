package com.lorlelio.nms.erl.managers;

import com.lorlelio.nms.erl.graphics.GObject;
import com.lorlelio.nms.erl.interfaces.ERLSelectableElement;
import com.lorlelio.nms.erl.layers.ERLLayer;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class is used for creating the n-geTUDE layer manager.
 * 
 */
@SuppressWarnings("rawtypes")
public class ERLLayerManager {

    private Vector layers;

    /**
     * The caller's vector itself is kept, so addLayer, removeLayer and clear change it too. It
     * must hold only ERLLayer instances, or the casts below throw ClassCastException.
     */
    public ERLLayerManager(Vector layers) {
        this.layers = layers;
    }

    /**
     * Method that returns a layer referenced by it's id.
     * 
     * @param id
     *            The id of the layer to be returned
     * 
     * @return The ERLLayer associated with the given layer
     */

    public ERLLayer getLayer(String id) {
        // Returns the first layer whose id equals the given one, or null when none matches. A
        // layer with a null id makes this throw.
        Iterator layerIterator = layers.iterator();
        while (layerIterator.hasNext()) {
            ERLLayer curLayer = (ERLLayer) layerIterator.next();
            if (curLayer.getId().equals(id)) {
                return curLayer;
            }
        }
        return null;
    }

    /**
     * Method that returns the list of ids of elements selected.
     * 
     * @return Vector of String id's representing the selected elements
     */
    public Vector<String> getSelectedElements() {
        // Ids come in layer order, then element order. An element held in two layers is listed
        // twice.
        Vector<String> result = new Vector<>();

        Iterator layerIterator = layers.iterator();
        /**
         * Iterate through layers and add all selected elements to result vector
         */
        while (layerIterator.hasNext()) {
            Vector<GObject> currentVector =
                    ((ERLLayer) layerIterator.next()).getElements();
            Iterator elementIterator = currentVector.iterator();

            while (elementIterator.hasNext()) {
                GObject currentElement = (GObject) elementIterator.next();

                // Elements that do not implement ERLSelectableElement are never reported, whatever
                // their state.
                if (currentElement instanceof ERLSelectableElement
                        && ((ERLSelectableElement) currentElement).isSelected()) {
                    result.add(currentElement.getID());
                }
            }
        }

        return result;
    }

    /**
     * Method that returns the list of selected elements and not their id's that
     * each element represent.
     * 
     * @return Vector of GObjects representing the selected elements
     */
    public Vector<GObject> getSelectedElementObjects() {
        // Walks the layers in the same order as getSelectedElements but returns the objects
        // instead of their ids.
        Vector<GObject> result = new Vector<>();

        Iterator layerIterator = layers.iterator();
        /**
         * Iterate through layers and add all selected elements to result vector
         */
        while (layerIterator.hasNext()) {
            Vector<GObject> currentVector =
                    ((ERLLayer) layerIterator.next()).getElements();
            Iterator elementIterator = currentVector.iterator();

            while (elementIterator.hasNext()) {
                GObject currentElement = (GObject) elementIterator.next();

                if (currentElement instanceof ERLSelectableElement
                        && ((ERLSelectableElement) currentElement).isSelected()) {
                    result.add(currentElement);
                }
            }
        }

        return result;
    }

    public void setLayers(Vector layers) {
        this.layers = layers;
    }

    public Vector getLayers() {
        return layers;
    }

    public void addLayer(ERLLayer layer) {
        layers.addElement(layer);
    }

    public void removeLayer(ERLLayer layer) {
        layers.removeElement(layer);
    }

    /**
     * Removes all the layers
     */
    public void clear() {
        layers.removeAllElements();
    }
}
