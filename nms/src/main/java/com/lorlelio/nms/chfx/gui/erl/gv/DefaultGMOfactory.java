/*
 * Maps a VMO to a GraphicManagedObject by testing its runtime type in a fixed order and building
 * the matching default object with the VMO's id. The first matching test wins, so a type that
 * extends an earlier-tested one is built by the earlier branch. Unmatched VMOs, null included,
 * yield null, so callers must check the result.
 */
package com.lorlelio.nms.chfx.gui.erl.gv;

import com.lorlelio.nms.chfx.gui.erl.gmo.GMOfactory;
import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.gui.erl.gv.model.DefaultGMOcard;
import com.lorlelio.nms.chfx.gui.erl.gv.model.DefaultGMOcardcarrier;
import com.lorlelio.nms.chfx.gui.erl.gv.model.DefaultGMOgroup;
import com.lorlelio.nms.chfx.gui.erl.gv.model.DefaultGMOlink;
import com.lorlelio.nms.chfx.gui.erl.gv.model.DefaultGMOnode;
import com.lorlelio.nms.chfx.gui.erl.gv.model.DefaultGMOshelf;
import com.lorlelio.nms.chfx.model.network.VBO_Card;
import com.lorlelio.nms.chfx.model.network.VBO_CardCarrier;
import com.lorlelio.nms.chfx.model.network.VBO_Group;
import com.lorlelio.nms.chfx.model.network.VBO_Link;
import com.lorlelio.nms.chfx.model.network.VBO_NE;
import com.lorlelio.nms.chfx.model.network.VBO_Shelf;
import com.lorlelio.nms.chfx.model.network.VMO;

/**
 * The DefaultGMOfactory is a GMOfactory that is able to produce generic
 * GraphicManagedObjects associated with groups, links, card carriers, cards,
 * shelves and network elements. Returns null for any other VMO.
 *
 */
public class DefaultGMOfactory implements GMOfactory {

    /**
     * A new object is built on every call; nothing is cached, so two calls with one VMO give two
     * distinct objects.
     */
    public GraphicManagedObject produceGMO(final VMO vmo) {
        if (vmo instanceof VBO_Group) {
            return new DefaultGMOgroup(vmo.getId(), vmo);
        } else if (vmo instanceof VBO_Link) {
            return new DefaultGMOlink(vmo.getId(), vmo);
        } else if (vmo instanceof VBO_CardCarrier) {
            return new DefaultGMOcardcarrier(vmo.getId(), vmo);
        } else if (vmo instanceof VBO_Card) {
            return new DefaultGMOcard(vmo.getId(), vmo);
        } else if (vmo instanceof VBO_Shelf) {
            final VBO_Shelf vbo_shelf = (VBO_Shelf) vmo;
            // Every slot gets the same width: a shelf of 4 slots with width 20 yields {20, 20, 20,
            // 20}. The slot count, slot width, height and first index are all unboxed from the
            // shelf's wrapper values.
            final int[] slotWidths = new int[vbo_shelf.getNumberOfSlots()
                    .intValue()];
            final int sw = vbo_shelf.getSlotWidth().intValue();
            for (int c = 0; c < slotWidths.length; ++c) {
                slotWidths[c] = sw;
            }
            return new DefaultGMOshelf(vmo.getId(), vmo, slotWidths,
                    vbo_shelf.getHeight().intValue(), vbo_shelf.getFirstIndex()
                            .intValue());
        } else if (vmo instanceof VBO_NE) {
            return new DefaultGMOnode(vmo.getId(), vmo);
        } else {
            return null;
        }
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

}
