/*
 * Opens a modal dialog for toggling the layers of the current background map and their shape data
 * fields, and for storing those settings. Each layer description becomes a checkbox on its own
 * row, followed on the same row by one checkbox per shape data field. Ticking a box changes the
 * map's visibility at once and repaints the view. The Apply button writes every layer and field
 * visibility into the factory's layer table as 1 or 0 and hands the table back to the factory.
 * Nothing is shown when no map is loaded, and item events are ignored.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The Class VisibleMapLayerController.
 */
public class VisibleMapLayerController extends Controller implements ItemListener {

    /**
     * Instantiates a new visible map layer controller.
     *
     * @param mvwmanager the mvwmanager
     */
    public VisibleMapLayerController(MVWManager mvwmanager) {
        super("GUI_MAP_MENU_ITEM_NET_MAP_SHOW", "GUI_MAP_ICON_SHOW_MAP");
        this.mvwmanager = mvwmanager;
    }

    /**
     * Gets the integer value.
     *
     * @param b the b
     *
     * @return the integer value
     */
    private int getIntegerValue(boolean b) {
        // Turns a visibility flag into the 1 or 0 stored in the layer table.
        return (b) ? 1 : 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public void actionPerformed(ActionEvent e) {

        // The map and the layer table are captured by the listeners below, which is why both are
        // final.
        final GBackgroundLayerMap map = mvwmanager.getPRFactory().currentMap;
        final Hashtable mapLayers = mvwmanager.getPRFactory().mapLayersHash;

        // Without a loaded background map there are no layers to list, so no dialog is opened.
        if (map == null) { return; }

        // The dialog is modal and owned by the map frame, so setVisible at the end blocks until it
        // is closed; closing it disposes it.
        JDialog f = new JDialog(this.mvwmanager.getMapFrame(), "Map Layers", true);
        f.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        ActionListener saveListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                int i = 0, j = 0;
                JButton source = (JButton) e.getSource();
                // Visibility is read back from the map rather than from the checkboxes, so Apply
                // stores whatever the map holds at that moment.
                for (i = 0; i < map.getDescriptions().length; i++) {
                    String key = map.getDescriptions()[i];
                    int value = getIntegerValue(map.getVisible()[i]);
                    ChFxToolkit
                            .debugPrintln("MVW: VisibleMapLayerController - saving key["
                                          + key + "] val [" + value + "]");
                    // A layer is keyed by its description alone, and each field by the
                    // description, a space and the field name. For example, layer "Roads" with
                    // field "Name" stores "Roads" and "Roads Name", each mapped to 1 or 0.
                    mapLayers.put(key, new Integer(value));
                    // Layers whose shape data fields come back null store only their own key.
                    if (map.getShapeDataFields(key) != null) {
                    for (j = 0; j < map.getShapeDataFields(key).length; j++) {
                        String key2 = key + " "
                                      + map.getShapeDataFields(map.getDescriptions()[i])[j];
                        value = getIntegerValue(map
                                .getShapeDataFieldVisible(map.getDescriptions()[i])[j]);
                        ChFxToolkit
                                .debugPrintln("MVW: VisibleMapLayerController - saving key ["
                                              + key2 + "] val [" + value + "]");
                        mapLayers.put(key2, new Integer(value));
                    }
                    }
                }
                // The same table object that was updated in place is passed back to the factory.
                mvwmanager.getPRFactory().setMapLayers(mapLayers);
            }
        };

        ActionListener al = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JCheckBox source = (JCheckBox) e.getSource();
                // A layer checkbox's text is its layer description, and that text is used directly
                // as the layer name when setting visibility.
                map.setVisible(((JCheckBox) e.getSource()).getText(), source.isSelected());
                mvwmanager.getMapFrame().getNetworkView().getView().repaint();
            }
        };
        // Field checkboxes carry their owning layer's description as the action command and the
        // field name as their text, so this one listener serves every field of every layer.
        ActionListener dl = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JCheckBox source = (JCheckBox) e.getSource();
                map.setShapeFieldVisible(source.getActionCommand(), source
                        .getText(), source.isSelected());
                mvwmanager.getMapFrame().getNetworkView().getView().repaint();
            }
        };

        JPanel buttons = new JPanel();
        JButton saveButton = new JButton("Apply");
        saveButton.addActionListener(saveListener);
        buttons.add(saveButton);

        JPanel layers = new JPanel();
        f.getContentPane().setLayout(new BorderLayout());

        f.getContentPane().add(layers, BorderLayout.CENTER);
        f.getContentPane().add(buttons, BorderLayout.SOUTH);

        layers.setLayout(new GridBagLayout());

        int gridRow = 0;
        for (int i = 0; i < map.getDescriptions().length; i++) {

            // Each layer checkbox starts out matching the map's current visibility for that layer
            // index.
            JCheckBox cb = new JCheckBox(map.getDescriptions()[i]);
            cb.setSelected(map.getVisible()[i]);
            cb.addActionListener(al);

            // The row index equals the layer index i, so layers appear top to bottom in
            // description order, with the layer's own checkbox in column 0.
            layers.add(cb, new GridBagConstraints(0, // to insert this component
                    i, // starting at (u,v)
                    1, // how many colums wide this component is
                    1, // rows ...
                    1.0, // arguments myWeight,myHeight define how the space
                    1.0, GridBagConstraints.WEST, // in our Panel is divided
                    // up among components
                    GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), // 3 pixel
                    // border
                    0, 0));

            // Layers without shape data fields get only their own checkbox on their row.
            if (map.getShapeDataFields(map.getDescriptions()[i]) != null) {
            for (int j = 0; j < map.getShapeDataFields(map.getDescriptions()[i]).length; j++) {
                JCheckBox db = new JCheckBox(map.getShapeDataFields(map
                        .getDescriptions()[i])[j]);
                db.setActionCommand(map.getDescriptions()[i]);
                db.setSelected(map.getShapeDataFieldVisible(map.getDescriptions()[i])[j]);
                db.addActionListener(dl);

                // Field j goes in column j + 1 of its layer's row, so a layer with three fields
                // fills columns 0 through 3.
                layers.add(db, new GridBagConstraints(j + 1, // to insert
                        // this
                        // component
                        i, // starting at (u,v)
                        1, // how many colums wide this component is
                        1, // rows ...
                        1.0, // arguments myWeight,myHeight define how the
                        // space
                        1.0, GridBagConstraints.WEST, // in our Panel
                        // is divided up
                        // among
                        // components
                        GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), // 3
                        // pixel
                        // border
                        0, 0));
            }
            }
        }
        mvwmanager.getMapFrame().getNetworkView().getView().repaint();
        // pack sizes the dialog to the rows and columns built above before the modal dialog is
        // shown.
        f.pack();
        f.setVisible(true);
    }

    /* implements ItemListener */
    public void itemStateChanged(ItemEvent e) {

    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#finalize()
     */
    /* overrides Object.finalize */
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
