/*
 * Lays out four slots as a two-by-two grid of nested split panes inside a single GridBag cell. The
 * perspective base constructor calls initGrcs, which fills the slot map (ids 0 to 3) and the
 * divider array. The perspective code then reads both through getSlots and getDividers for
 * seeding, drag and drop, and snapshots. The fields carry no initializers, because an initializer
 * would run after the base constructor and overwrite what initGrcs set.
 */
package com.lorlelio.ems.client.uicomponents.perspective;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JSplitPane;

/**
 * A simple perspective with four slots.
 * 
 */
public class FourSlotPerspective extends Perspective {

    private static final long serialVersionUID = 1L;

    /** The number of slots. */
    public static final int NUMOF_SLOTS = 4;

    /** The slots of the perspective. */
    private Map<Integer, Slot> slots;

    /** The number of dividers. */
    public static final int NUMOF_DIVIDERS = 3;

    /** The dividers of the perspective. */
    JSplitPane[] dividers;

    @Override
    protected void initGrcs() {
        // Runs during superclass construction, before this subclass's own field initializers
        // would.
        this.slots = new HashMap<Integer, Slot>();

        // Map keys equal each slot's id, which is what Perspective's lookups by slot id rely on.
        for (int i = 0; i < NUMOF_SLOTS; i++) {
            this.slots.put(i, new Slot(i, this));
        }

        {
            dividers = new JSplitPane[NUMOF_DIVIDERS];
            // dividers[0] splits slots 0 and 1 left/right, dividers[1] splits slots 2 and 3, and
            // dividers[2] stacks those two vertically. Snapshots record divider locations in this
            // array order.
            dividers[0] = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, this.slots.get(0), this.slots.get(1));
            dividers[1] = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, this.slots.get(2), this.slots.get(3));
            dividers[2] = new JSplitPane(JSplitPane.VERTICAL_SPLIT, dividers[0], dividers[1]);
        }

        {
            GridBagLayout thisLayout = new GridBagLayout();
            // One row and one column; the BOTH fill with weight 1.0 lets the outer split pane take
            // up the whole panel.
            thisLayout.rowWeights = new double[] { 1.0 };
            thisLayout.rowHeights = new int[] { 7 };
            thisLayout.columnWeights = new double[] { 0.5 };
            thisLayout.columnWidths = new int[] { 7 };
            this.setLayout(thisLayout);
            add(dividers[2], new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        }
    }

    @Override
    protected JSplitPane[] getDividers() {
        return dividers;
    }

    @Override
    protected Map<Integer, Slot> getSlots() {
        return this.slots;
    }

    @Override
    public String suggestStartSeed() {
        // Returns null, so this perspective offers no starting seed.
        return null;
    }
}
