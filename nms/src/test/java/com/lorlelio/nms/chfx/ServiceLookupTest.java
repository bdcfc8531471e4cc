package com.lorlelio.nms.chfx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Services are kept under their ServiceKey and found again by ChFxToolkit.getService. */
class ServiceLookupTest {

    @Test
    void servicesAreFoundByKeyByWildcardAndThroughTheNotusedSystem() {
        ChFxToolkit.putService("fm-alu1", new ServiceKey("FAULT_VIEW", "alu1", "12"));
        ChFxToolkit.putService("nm-alu1", new ServiceKey("NETWORK_MANAGEMENT", "alu1", "12"));
        ChFxToolkit.putService("fm-common", new ServiceKey("FAULT_VIEW", "notused", "30"));

        // The root oid is cut to its first component before the exact lookup.
        assertEquals(List.of("fm-alu1"), ChFxToolkit.getService("FAULT_VIEW", "alu1", "12.4.7"));
        assertEquals(List.of("nm-alu1"), ChFxToolkit.getService("NETWORK_MANAGEMENT", "alu1", null));
        // Nothing for alu2: the search is made again on the "notused" system.
        assertEquals(List.of("fm-common"), ChFxToolkit.getService("FAULT_VIEW", "alu2", null));
    }
}
