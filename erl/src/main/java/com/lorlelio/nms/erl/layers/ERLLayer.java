package com.lorlelio.nms.erl.layers;

import com.lorlelio.nms.erl.graphics.GObject;
import com.lorlelio.nms.erl.views.ERLView;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics;
import java.util.Vector;

/**
 * n-geTUDE defines different layers for different costumers and
 * semantically different visualizations needs (board layout, trail view etc).
 * Layers are linked to supporting managers in order to ensure their proper
 * function in a costumer view.
 * 
 */
public class ERLLayer {

    public static final String REGION_DEFINITION_LAYER =
            "Region Definition Layer";

    private String id;

    /**
     * Elements stay in insertion order, and paint draws them in that order, so later elements
     * cover earlier ones. Nothing stops the same element being added twice.
     */
    private Vector<GObject> elements = new Vector<>();

    private boolean visible = true;

    /**
     * The constructor instantiates the identity variable of the layer.
     * 
     * @param id
     *            the layer identity
     */
    public ERLLayer(String id) {
        this.id = id;
    }

    /**
     * Method that adds a new element to the layer.
     * 
     * @param element
     *            the GObject about to be added in the layer
     * @param view
     *            the n-geTUDE view in which the new element is added
     */
    public void addElement(GObject element, ERLView view) {
        elements.add(element);
        // view must be non-null. The element is already in the layer when repaint is reached, so a
        // null view throws after the layer has changed.
        view.repaint();
    }

    /**
     * Method that removes a single element from the layer.
     * 
     * @param element
     *            the GObject the user wants to remove
     * @param view
     *            the n-geTUDE view in which the object is removed
     */
    public void removeElement(GObject element, ERLView view) {
        // Vector.remove drops only the first occurrence, so an element added twice stays in the
        // layer once. Removing an absent element still repaints.
        elements.remove(element);
        view.repaint();
    }

    /**
     * Removes all the objects of the layer. Handy method when refreshing the
     * whole layer's data.
     * 
     * @param view
     *            the n-geTUDE view in which all the objects are removed
     */
    public void removeAllElements(ERLView view) {
        elements.removeAllElements();
        view.repaint();
    }

    /**
     * A method returning the elements of the layer.
     * 
     * @return the layer's members
     */
    public Vector<GObject> getElements() {
        // This is the live vector, not a copy, so changes made through it skip the repaint that
        // addElement and removeElement perform.
        return elements;
    }

    /**
     * Enables the display of the layer.
     * 
     * @param visible
     *            flag that indicates if the layer should be visible or not
     */
    public void setVisible(boolean visible) {
        // Only the flag changes; the caller must repaint the view for the change to show.
        this.visible = visible;
    }

    /**
     * Informs the client whether his layer is displayed or not.
     * 
     * @return flag that indicates whether the layer should be visible or not
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the layer id.
     * 
     * @param id
     *            the layer identity
     */

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gives the layer id.
     * 
     * @return the layer identity
     */

    public String getId() {
        return id;
    }

    /**
     * Adds the ability to paint the layer which is used in painting the
     * n-geTUDE views.
     * 
     * @param g
     *            the instance to be used for drawing the layer
     * @param scrollPane
     *            the n-geTUDE view on which the layer is to be painted
     */
    public void paint(Graphics g, ERLScrollPanel scrollPane) {
        if (this.visible) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.elementAt(i).isVisible()) {
                    elements.elementAt(i).paint(g, scrollPane);
                }
            }
        }
    }
}
