package com.lorlelio.nms.erl.interfaces;

import java.awt.Polygon;

/**
 * Managers that wish to be notified when the user finalizes a Polygon's region
 * definition.
 * 
 */

public interface ERLRegionDefinitionAwareness {

    /**
     * Methods to be performed by the implementing class when a
     * successful region definition has been made from the user.
     * 
     * @param polygon
     *            the finalized region defined
     */
    void regionDefinitionFinalized(Polygon polygon);

}
