package com.lorlelio.nms.chfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ServerInfo;
import com.lorlelio.nms.chfx.gui.LoginController;
import com.lorlelio.nms.chfx.gui.tree.BaseModel;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.CallbackInfostruct;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.idl.MO_ServiceGroupHelper;
import com.lorlelio.nms.idl.MO_TimeRestrictionHelper;
import com.lorlelio.nms.idl.MObject;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A client session against the server stand-in: login, profile, the network tree and its events. */
class ServerSessionTest {

    @BeforeAll
    static void startServer() throws Exception {
        StandIn.start();
    }

    /** The network's model as a network-management service builds it. */
    private static GUIModel networkModel() throws Exception {
        ServerInfo server = new ServerInfo("", "NMS", "");
        GUIModel model = new GUIModel(Communicator.getResolver(server));
        ChFxToolkit.getServerRegistry().registerServerByModel(model, server);
        model.init();
        return model;
    }

    private static void registerTreeView(GUIModel model, VMO leader) throws Exception {
        CompletableFuture<Exception> done = new CompletableFuture<>();
        model.registerTreeView(leader, done::complete);
        assertNull(done.get(20, TimeUnit.SECONDS));
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    private static Object get(VMO vmo, String property) {
        try {
            return vmo.get(property);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sessions of the user that the time restriction holds. */
    private static int sessionsOf(String user) throws Exception {
        int n = 0;
        for (CallbackInfostruct r : MO_TimeRestrictionHelper.narrow(ChFxToolkit.getUserProfile().agent()
                .locateService((short) 312, (short) -2)).get_registrations()) {
            n += r.userid.equals(user) ? 1 : 0;
        }
        return n;
    }

    @Test
    void loginGivesTheProfileWithItsServiceGroupsAndRegistersTheSession() throws Exception {
        int sessions = sessionsOf("admin");
        assertTrue(LoginController.loginUser("admin", "admin"));
        assertEquals(sessions + 1, sessionsOf("admin"));

        assertEquals("admin", ChFxToolkit.getUserProfile().userid());
        Set<String> kinds = new TreeSet<>();
        MO_ServiceGroup network = null;
        for (MObject child : ChFxToolkit.getUserProfile().children()) {
            MO_ServiceGroup group = MO_ServiceGroupHelper.narrow(child);
            kinds.add(group.servicegroupname());
            if (group.servicegroupname().equals("NETWORK_MANAGEMENT")) {
                network = group;
            }
        }
        assertEquals(new TreeSet<>(List.of("FAULT_VIEW", "FILE_DOWNLOADING", "LOGGER", "NETWORK_CONFIGURATION",
                "NETWORK_MANAGEMENT", "PROFILE_ADMINISTRATION", "SCHEDULER", "SECURITY_ADMINISTRATION",
                "SEVERITY_MAPPING", "THRESHOLD_ADMINISTRATION")), kinds);
        // the service's server, as ChFxDefaultService.setupSecurity reaches it
        String aluServer = ChFxToolkit.getServiceAluServer(network);
        assertEquals("Network", MO_AgentHelper.narrow(Communicator.ncRef.resolve_str(aluServer))
                .getRoot(network.getrootoid()[0]).name());

        // the profile server's model, which the login made, starts at the profile manager
        GUIModel profiles = null;
        for (Enumeration e = ChFxToolkit.getServerRegistry().getModels(); e.hasMoreElements();) {
            Object model = e.nextElement();
            if (ChFxToolkit.getServerRegistry().lookupServerByModel(model).getServer().equals("PROFILE")) {
                profiles = (GUIModel) model;
            }
        }
        assertEquals("Profiles", profiles.getRoot().getCaption());
    }

    @Test
    void walksTheNetworkTreeThroughTheModels() throws Exception {
        GUIModel model = networkModel();
        VMO root = model.getRoot();
        assertEquals("Network", root.getCaption());
        BaseModel tree = new BaseModel(new DefaultMutableTreeNode(root), model);
        tree.loadChildren(root.getTreeNode());
        assertEquals(7, root.getTreeNode().getChildCount());

        VMO athens = (VMO) ((DefaultMutableTreeNode) root.getTreeNode().getChildAt(0)).getUserObject();
        assertEquals("1.1", athens.getId());
        List<String> shelf = new ArrayList<>();
        for (Object card : model.getChildren(model.getVMO("1.1.1"))) {
            shelf.add(((VMO) card).getCaption());
        }
        assertEquals(List.of("Card 1", "Carrier 2", "Card 4"), shelf);
        assertTrue(model.getVMO("1.1.1.2").isHasChildren());
        assertEquals(Boolean.FALSE, model.getVMO("1.3").isHasChildren());
    }

    @Test
    void attributeSavedInOneViewReachesAnotherAsChangeEvent() throws Exception {
        GUIModel editing = networkModel();
        GUIModel watching = networkModel();
        registerTreeView(watching, watching.getRoot());
        VMO watched = watching.getVMO("1.3");

        VMO patras = editing.getVMO("1.3");
        patras.addPropertiesSecurity();
        CompletableFuture<Exception> saved = new CompletableFuture<>();
        patras.save("name", "Patras West", saved::complete);
        assertNull(saved.get(20, TimeUnit.SECONDS));
        assertTrue(waitFor(() -> "Patras West".equals(get(watched, "name"))));
    }

    @Test
    void createdAndRemovedObjectsComeAndGoInTheModel() throws Exception {
        GUIModel model = networkModel();
        registerTreeView(model, model.getRoot());
        VMO thessaloniki = model.getVMO("1.2");
        Vector before = new Vector(model.getChildren(thessaloniki));

        MObject shelf = ((MObject) model.getMORef(thessaloniki)).create((short) 402, (short) -2, "Shelf 2");
        String oid = GUIModel.idToStr(shelf.oid());
        assertTrue(waitFor(() -> model.getLoadedVMO(oid) != null));
        assertEquals(before.size() + 1, model.getChildren(thessaloniki).size());

        shelf.remove();
        assertTrue(waitFor(() -> model.getLoadedVMO(oid) == null));
        assertEquals(before, model.getChildren(thessaloniki));
    }

    @Test
    void aViewGetsTheEventsOfItsSubtreeOnlyUntilItIsUnregistered() throws Exception {
        GUIModel model = networkModel();
        VMO islands = model.getVMO("1.4");
        VMO heraklion = model.getVMO("1.4.1");
        VMO athens = model.getVMO("1.1");
        CompletableFuture<Exception> done = new CompletableFuture<>();
        Object view = model.registerTreeView(islands, done::complete);
        assertNull(done.get(20, TimeUnit.SECONDS));

        ((MObject) model.getMORef(athens)).name("Athens Centre");
        ((MObject) model.getMORef(heraklion)).name("Heraklion Port");
        assertTrue(waitFor(() -> "Heraklion Port".equals(get(heraklion, "name"))));
        // events go out in order: the change outside the view would have come first
        assertEquals("Athens", get(athens, "name"));

        model.unregisterView(view);
        Thread.sleep(1000);
        ((MObject) model.getMORef(heraklion)).name("Heraklion");
        Thread.sleep(2000);
        assertEquals("Heraklion Port", get(heraklion, "name"));
    }
}
