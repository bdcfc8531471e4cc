/*
 * Tries the network client's windows as one shared client, started once by Ui.startClient with its
 * administrator logged in. Tests reach tree objects through node, which expands a service window's
 * tree level by level towards an oid. They change objects on the server through mo, which resolves
 * an oid over CORBA from the naming service, and then wait for the GUI to follow. Only the close
 * test has an @Order, Integer.MAX_VALUE, which is above JUnit's default order for unannotated
 * methods, so it runs after the others that reuse the open Network Management window.
 */
package com.lorlelio.nms.chfx.gui;

import static com.lorlelio.nms.chfx.gui.Ui.answer;
import static com.lorlelio.nms.chfx.gui.Ui.click;
import static com.lorlelio.nms.chfx.gui.Ui.find;
import static com.lorlelio.nms.chfx.gui.Ui.item;
import static com.lorlelio.nms.chfx.gui.Ui.open;
import static com.lorlelio.nms.chfx.gui.Ui.press;
import static com.lorlelio.nms.chfx.gui.Ui.service;
import static com.lorlelio.nms.chfx.gui.Ui.startClient;
import static com.lorlelio.nms.chfx.gui.Ui.waitFor;
import static com.lorlelio.nms.chfx.gui.Ui.window;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.admin.profile.gui.ModifyServiceGroupXecutioner;
import com.lorlelio.nms.admin.profile.gui.ServiceGroupModifierFrame;
import com.lorlelio.nms.admin.security.gui.AddGroupXecutioner;
import com.lorlelio.nms.admin.security.gui.CaptionFrame;
import com.lorlelio.nms.admin.security.gui.WinFrame;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.tree.TreePanel;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VBO_Link;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;
import com.lorlelio.nms.idl.BO_LinkHelper;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_ResolverHelper;
import com.lorlelio.nms.idl.MO_ServiceGroupHelper;
import com.lorlelio.nms.idl.MObject;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Stream;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The network client's windows against the server stand-in, as a user meets them. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NetworkClientWindowsTest {

    /**
     * One client serves every test, so server changes made by one test, such as the rename of 1.2,
     * stay for the tests after it.
     */
    @BeforeAll
    static void start() throws Exception {
        startClient();
    }

    /** The object with this oid in the window's tree, its ancestors expanded. */
    static VMO node(Container window, String oid) throws Exception {
        // Walks down from the tree root. At each level the current node is expanded on the event
        // thread, and its children are polled until one whose id equals the oid, or is a dotted
        // prefix of it, appears. For "1.2", a child "1" is taken because "1.2" starts with "1.",
        // then its child "1.2" ends the loop. at is a one-element array so the polling lambda can
        // move the current node.
        TreePanel panel = find(window, TreePanel.class, p -> true);
        DefaultMutableTreeNode[] at = {(DefaultMutableTreeNode) panel.getNetworkTree().getModel().getRoot()};
        while (!((VMO) at[0].getUserObject()).getId().equals(oid)) {
            DefaultMutableTreeNode parent = at[0];
            EventQueue.invokeAndWait(() -> panel.getNetworkTree().expandPath(new TreePath(parent.getPath())));
            assertTrue(waitFor(() -> {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    String id = ((VMO) ((DefaultMutableTreeNode) parent.getChildAt(i)).getUserObject()).getId();
                    // The trailing dot in the prefix test keeps a child "1.2" from being taken on
                    // the way to "1.20.3", since "1.20.3" does not start with "1.2.".
                    at[0] = oid.equals(id) || oid.startsWith(id + ".") ? (DefaultMutableTreeNode) parent.getChildAt(i) : at[0];
                }
                // Progress counts only when a child was picked; otherwise the poll repeats,
                // because children can appear some time after the expand. If a level never shows a
                // match within 30 seconds, the assertion reports the oid.
                return at[0] != parent;
            }), oid);
        }
        return (VMO) at[0].getUserObject();
    }

    /**
     * Resolves the server object behind a dotted oid. The NMS entry in the naming service gives an
     * agent, whose located service is narrowed to a resolver that takes the oid as the sequence
     * idToSeq builds from the text.
     */
    static MObject mo(String oid) throws Exception {
        return MO_ResolverHelper.narrow(MO_AgentHelper.narrow(Communicator.ncRef.resolve_str("NMS"))
                .locateService((short) 300, (short) -2)).resolveOID(NetworkModel.idToSeq(oid));
    }

    /** Last: the others use the network window that this one closes and reopens. */
    @Test
    @Order(Integer.MAX_VALUE)
    void closeClosesTheTreeWindowAndItsTreeViewAndTheTreeReopens() throws Exception {
        DefaultWinFrame frame = open("Network Management");
        // launched again while open, the service's window comes forward and no other opens
        service("Network Management");
        // An empty invokeAndWait runs after the invokeLater that service queued, so the launch has
        // acted before the showing windows are counted.
        EventQueue.invokeAndWait(() -> { });
        assertEquals(1, Stream.of(Window.getWindows()).filter(w -> w.isShowing() && w instanceof DefaultWinFrame
                && ((DefaultWinFrame) w).getTitle().startsWith("Network Management")).count());
        // Opens the tree view from the Management menu, so the close below can be checked to
        // dispose of it as well.
        click(item(frame.getMgtMenu(), ChFxToolkit.iString("GUI_TREE_MENU_MGT_TREE")));
        TreeViewFrame view = window(TreeViewFrame.class, w -> true);
        // WINDOW_CLOSING goes to the tree view as its close box would send it, then File's close
        // item is chosen on the frame; both windows must end up undisplayable.
        EventQueue.invokeLater(() -> view.dispatchEvent(new WindowEvent(view, WindowEvent.WINDOW_CLOSING)));
        click(item(frame.getFileMenu(), ChFxToolkit.iString("GUI_MAP_MENU_ITEM_WINDOW_CLOSE")));
        assertTrue(waitFor(() -> !view.isDisplayable() && !frame.isDisplayable()));
        // Reaching 1.2 in a freshly opened window shows that the service builds its tree again
        // after the close.
        node(open("Network Management"), "1.2");
    }

    @Test
    void propertiesTitleFollowsARename() throws Exception {
        VMO thessaloniki = node(open("Network Management"), "1.2");
        // The frame is built and shown on the event thread. The rename below is made on the server
        // through mo, not through the GUI, so the title can only change by following the server.
        EventQueue.invokeLater(() -> new VMOPropertiesFrame(thessaloniki).setVisible(true));
        VMOPropertiesFrame properties = window(VMOPropertiesFrame.class, w -> true);
        mo("1.2").name("Thessaloniki North");
        assertTrue(waitFor(() -> properties.getTitle().equals("Thessaloniki North properties")));
    }

    @Test
    void linkFollowsItsNewEndpoint() throws Exception {
        VBO_Link link = (VBO_Link) node(open("Network Management"), "1.7");
        // The end node is moved on the server, and the VBO_Link already in the tree must report
        // the new endpoint.
        BO_LinkHelper.narrow(mo("1.7")).EndNode("1.3");
        assertTrue(waitFor(() -> "1.3".equals(link.getTo())));
    }

    @Test
    void operatorsSuspendIsRefusedWithAMessage() throws Exception {
        DefaultWinFrame profiles = open("Profile Administration");
        TreePanel panel = find(profiles, TreePanel.class, p -> true);
        // The session frame is built on the root of the Profile Administration tree, and its first
        // row is selected before the suspend.
        EventQueue.invokeLater(() -> new SessionManagementFrame(
                (DefaultMutableTreeNode) panel.getNetworkTree().getModel().getRoot()).setVisible(true));
        SessionManagementFrame sessions = window(SessionManagementFrame.class, w -> true);
        JTable table = find(sessions, JTable.class, t -> true);
        EventQueue.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        // The principal is switched to operator so the suspend is refused. The finally block puts
        // admin back because the principal is shared by every test that runs later.
        LoginController.setPrincipal("operator");
        try {
            press(sessions, "Suspend User");
            // The suspend first asks for confirmation in a JDialog titled Session Management; only
            // after Yes does the refusal message appear.
            press(window(javax.swing.JDialog.class, d -> d.getTitle().equals("Session Management")), "Yes");
            answer(ChFxToolkit.iString("GUI_NO_PERMISSION"), "OK");
        } finally {
            LoginController.setPrincipal("admin");
        }
    }

    @Test
    void newGroupsNameShowsAsTyped() throws Exception {
        service("Security Administration");
        // The Security Administration window is found by its WinFrame type rather than through
        // open, and object 3 is taken from its tree.
        VMO security = node(window(WinFrame.class, w -> true), "3");
        // The add-group dialog is played with the descriptor of object 3's own gui_addgroup
        // action.
        EventQueue.invokeLater(() -> new AddGroupXecutioner(security,
                security.getAction("gui_addgroup").getDescriptor()).play());
        JTextField name = find(window(CaptionFrame.class, w -> true), JTextField.class, f -> true);
        // The name field's bounds must lie wholly inside its parent's area; the message gives the
        // bounds when they do not.
        assertTrue(new Rectangle(name.getParent().getSize()).contains(name.getBounds()), name.getBounds().toString());
    }

    @Test
    void equalSubmenuLabelsUnderTwoParentsEachHoldTheirOwnActions() throws Exception {
        // Builds two actions whose menu paths are A then X and B then X. Both parents therefore
        // hold a submenu labelled X, and each X must keep only its own parent's action.
        Vector<AbstractVMOAction> actions = new Vector<>();
        for (String parent : new String[] {"A", "B"}) {
            actions.add(new VMOAction(new ActionDescriptor(parent, parent + " action", "", 0, 0, "toString",
                    Object.class, Object.class, null, null, null, null, null, true, new String[] {parent, "X"}), null));
        }
        // The menu is built for a single null object. Level 0 with an empty path gives the top
        // items, which must be exactly A and B.
        ChFxActionsMenu.init(actions, new VMO[] {null});
        MenuItem[] top = ChFxActionsMenu.getMenuItemsAtLevel(0, "");
        assertEquals(2, top.length);
        for (MenuItem parent : top) {
            Menu x = (Menu) ((Menu) parent).getItem(0);
            // The parent's label is the failure message, so a shared or merged X shows which
            // parent lost its action.
            assertEquals(1, x.getItemCount(), parent.getLabel());
            assertEquals(parent.getLabel() + " action", x.getItem(0).getLabel());
        }
    }

    @Test
    void aRenamedObjectIsStillFoundInAHashSet() throws Exception {
        VMO athens = node(open("Network Management"), "1.1");
        Set<VMO> set = new HashSet<>(Set.of(athens));
        // The copy keeps the id and type but has another name. Equality and the hash-set lookup
        // must both hold, so equals and hashCode must not depend on the name.
        VMO same = new VMO(athens.getId(), athens.getType(), "Athens renamed", false, null, null);
        assertEquals(athens, same);
        assertTrue(set.contains(same));
    }

    @Test
    void aMistypedRootKeepsTheServiceGroupsRoot() throws Exception {
        // Takes the last service group under the user profile and records its root oid before the
        // edit, for the comparison at the end.
        MObject[] groups = ChFxToolkit.getUserProfile().children();
        MObject group = groups[groups.length - 1];
        short[] root = MO_ServiceGroupHelper.narrow(group).getrootoid();
        VMO vmo = node(open("Profile Administration"), NetworkModel.idToStr(group.oid()));
        EventQueue.invokeLater(() -> new ModifyServiceGroupXecutioner(vmo,
                vmo.getAction("initServiceGroup").getDescriptor()).play());
        ServiceGroupModifierFrame frame = window(ServiceGroupModifierFrame.class, w -> true);
        // The root field is the text field that shows the recorded root in dotted form.
        JTextField rootField = find(frame, JTextField.class, f -> f.getText().equals(NetworkModel.idToStr(root)));
        // "1.x" is not made of dotted numbers, so OK must raise ERROR_INVALID_ROOT_ID. After the
        // answer the frame closes, and the group's root on the server must be unchanged.
        EventQueue.invokeAndWait(() -> rootField.setText("1.x"));
        press(frame, ChFxToolkit.iString("GUI_COMMON_LABEL_OK"));
        answer(ChFxToolkit.iString("ERROR_INVALID_ROOT_ID"), "OK");
        assertTrue(waitFor(() -> !frame.isDisplayable()));
        assertArrayEquals(root, MO_ServiceGroupHelper.narrow(group).getrootoid());
    }
}
