/*
 * Tests the Network's map view window, opened through the network tree's popup on the object with
 * oid 1. The shared setup calls StandIn.start(), then creates an NmsClient with the flags
 * -noquery, -nologin, -notips and -mute, and keeps the tree panel of the Network Management
 * window. map() chooses the map item from the popup, takes the MapFrame's manager and waits until
 * object 1.1 has a graphic. Each test then inspects the map and disposes the frame on the event
 * thread. The panel, node and popup helpers come from NetworkWindowsTest.
 */
package com.lorlelio.nms.chfx.gui.tree;

import static com.lorlelio.nms.chfx.gui.Ui.open;
import static com.lorlelio.nms.chfx.gui.Ui.waitFor;
import static com.lorlelio.nms.chfx.gui.Ui.window;
import static com.lorlelio.nms.chfx.gui.tree.NetworkWindowsTest.node;
import static com.lorlelio.nms.chfx.gui.tree.NetworkWindowsTest.panel;
import static com.lorlelio.nms.chfx.gui.tree.NetworkWindowsTest.popup;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.NmsClient;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.StandIn;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.gui.erl.gv.view.MapFrame;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VBO_Link;
import com.lorlelio.nms.chfx.model.network.VBObject;
import com.lorlelio.nms.erl.graphics.GBO_Link;
import com.lorlelio.nms.idl.BObjectHelper;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_ResolverHelper;
import com.lorlelio.nms.idl.MapTransformation;

import java.awt.EventQueue;
import java.awt.geom.AffineTransform;
import java.util.Collections;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Network's map view, opened from the tree's popup against the server stand-in. */
class MapViewsTest {

    /**
     * Tree panel of the Network Management window, set once in start() and shared by every test
     * here.
     */
    private static DefaultTreePanel network;

    @BeforeAll
    static void start() throws Exception {
        StandIn.start();
        new NmsClient(new String[] {"-noquery", "-nologin", "-notips", "-mute"});
        network = panel(open("Network Management"));
    }

    /** Opens the Network's map view and returns its manager once its objects are drawn. */
    static MVWManager map() throws Exception {
        popup(network, ChFxToolkit.iString("GUI_TREE_MENU_MGT_MAP"), node(network, "1"));
        // The manager is read from the network view of the MapFrame that window() returns.
        MVWManager m = window(MapFrame.class, f -> true).getNetworkView().mvwmanager;
        // Object 1.1 having a graphic is taken as the sign that the map's objects are drawn;
        // assertTrue fails the test if waitFor returns false.
        assertTrue(waitFor(() -> m.getGMOmanager().getGMO("1.1") != null));
        return m;
    }

    @Test
    void backgroundMapIsDrawn() throws Exception {
        MVWManager m = map();
        // Passes once the PR factory's currentMap becomes non-null.
        assertTrue(waitFor(() -> m.getPRFactory().currentMap != null));
        EventQueue.invokeAndWait(m.getMapFrame()::dispose);
    }

    @Test
    void allLinksAreDrawn() throws Exception {
        MVWManager m = map();
        // Counts the VBO_Link children of 1.1's parent in the tree; node() has already expanded
        // that parent, so its children are loaded.
        long links = Collections.list(node(network, "1.1").getParent().children()).stream()
                .filter(n -> ((DefaultMutableTreeNode) n).getUserObject() instanceof VBO_Link).count();
        // Waits until the graphics whose TGO is a GBO_Link with a non-null getTo() match that
        // count, so a link graphic that has no target yet is not counted.
        assertTrue(waitFor(() -> Collections.list(m.getGMOmanager().elements()).stream().filter(
                g -> ((GraphicManagedObject) g).getTGO() instanceof GBO_Link
                        && ((GBO_Link) ((GraphicManagedObject) g).getTGO()).getTo() != null).count() == links));
        EventQueue.invokeAndWait(m.getMapFrame()::dispose);
    }

    @Test
    void layoutSavedByAnotherClientIsReadBack() throws Exception {
        MVWManager m = map();
        // another client's Layout > Save sets the Network's transform on the server
        BObjectHelper.narrow(MO_ResolverHelper.narrow(MO_AgentHelper.narrow(Communicator.ncRef.resolve_str("NMS"))
                .locateService((short) 300, (short) -2)).resolveOID(NetworkModel.idToSeq("1")))
                .mapTransformInfo(new MapTransformation(2, 0, 0, 2, -40, -30));
        // The client's view object picks up the server's change once its x11 becomes 2, the scale
        // set just above.
        assertTrue(waitFor(() -> ((VBObject) m.getCurrentVMO()).getMapTransformInfo().x11 == 2));
        EventQueue.invokeAndWait(m.getMapFrame()::dispose);
        // After closing, a freshly opened map must carry the saved transform, scale 2 with offsets
        // -40 and -30, as its view's AffineTransform.
        assertEquals(new AffineTransform(2, 0, 0, 2, -40, -30), map().getMapFrame().getNetworkView().getTransform());
    }
}
