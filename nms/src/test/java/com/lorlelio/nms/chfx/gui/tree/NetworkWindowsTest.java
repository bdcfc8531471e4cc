/*
 * Drives the client's windows through its GUI and checks both the Swing components and the server
 * objects reached through CORBA object references. start() launches the client once and keeps the
 * Network Management tree panel and the server's NMS agent. node() walks down the tree by oid
 * prefix, expanding each level. popup() and showPopup() select nodes and send a right-button
 * release so the panel fills its menu items. mo() resolves a server object by oid, so a test can
 * change it directly and watch the tree follow. GUI steps run on the event thread through
 * invokeAndWait or invokeLater, and waitFor polls for results that arrive later; MapViewsTest
 * reuses these helpers.
 */
package com.lorlelio.nms.chfx.gui.tree;

import static com.lorlelio.nms.chfx.gui.Ui.answer;
import static com.lorlelio.nms.chfx.gui.Ui.click;
import static com.lorlelio.nms.chfx.gui.Ui.find;
import static com.lorlelio.nms.chfx.gui.Ui.item;
import static com.lorlelio.nms.chfx.gui.Ui.message;
import static com.lorlelio.nms.chfx.gui.Ui.open;
import static com.lorlelio.nms.chfx.gui.Ui.press;
import static com.lorlelio.nms.chfx.gui.Ui.startClient;
import static com.lorlelio.nms.chfx.gui.Ui.waitFor;
import static com.lorlelio.nms.chfx.gui.Ui.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.AttributeFinder;
import com.lorlelio.nms.chfx.gui.ChFxMenuItem;
import com.lorlelio.nms.chfx.gui.ConfigurationWinFrame;
import com.lorlelio.nms.chfx.gui.DefaultActionsChFxMenu;
import com.lorlelio.nms.chfx.gui.DefaultWinFrame;
import com.lorlelio.nms.chfx.gui.NameFinder;
import com.lorlelio.nms.chfx.gui.ResultTableView;
import com.lorlelio.nms.chfx.gui.SessionManagementFrame;
import com.lorlelio.nms.chfx.gui.TreeViewFrame;
import com.lorlelio.nms.chfx.gui.VMOCommonPropertiesFrame;
import com.lorlelio.nms.chfx.gui.VMOPropertiesFrame;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.BObjectHelper;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_ResolverHelper;
import com.lorlelio.nms.idl.MO_TimeRestriction;
import com.lorlelio.nms.idl.MO_TimeRestrictionHelper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.TimeRestrictionCallbackHelper;
import com.lorlelio.nms.idl.TimeRestrictionCallbackPOA;

import java.awt.EventQueue;
import java.awt.Menu;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The network-management service's windows as the client's start opens them against the server
 * stand-in, used as a user does: through the tree, its popup and the windows it opens.
 */
class NetworkWindowsTest {

    /**
     * Tree panel of the Network Management window, opened once for all tests.
     */
    private static DefaultTreePanel network;
    /**
     * The server's NMS agent, resolved by name from the naming context; mo() locates its service
     * through it.
     */
    private static MO_Agent nms;

    @BeforeAll
    static void start() throws Exception {
        startClient();
        network = panel(open("Network Management"));
        nms = MO_AgentHelper.narrow(Communicator.ncRef.resolve_str("NMS"));
    }

    // ---- acting as a user ---------------------------------------------------------------------

    static <P extends TreePanel> P panel(DefaultWinFrame frame) {
        // Returns the first TreePanel inside the frame; the unchecked cast lets callers take it as
        // a DefaultTreePanel or a TreePanel.
        return (P) find(frame, TreePanel.class, p -> true);
    }

    /** The tree node of the object with this oid, its ancestors expanded (their children loaded). */
    static DefaultMutableTreeNode node(TreePanel panel, String oid) throws Exception {
        // Starts at the root and descends one level per pass until the node's VMO id equals oid.
        DefaultMutableTreeNode at = (DefaultMutableTreeNode) panel.getNetworkTree().getModel().getRoot();
        while (!((VMO) at.getUserObject()).getId().equals(oid)) {
            DefaultMutableTreeNode parent = at;
            // Expanding runs on the event thread; the wait then requires both a child count above
            // zero and the expanded state before the children are searched.
            EventQueue.invokeAndWait(() -> panel.getNetworkTree().expandPath(new TreePath(parent.getPath())));
            assertTrue(waitFor(() -> parent.getChildCount() > 0 && panel.getNetworkTree().isExpanded(
                    new TreePath(parent.getPath()))), "children of " + parent);
            DefaultMutableTreeNode next = null;
            for (int i = 0; i < parent.getChildCount(); i++) {
                DefaultMutableTreeNode k = (DefaultMutableTreeNode) parent.getChildAt(i);
                if (oid.startsWith(((VMO) k.getUserObject()).getId() + ".")
                        || oid.equals(((VMO) k.getUserObject()).getId())) {
                    next = k;
                }
            }
            // No matching child means the oid is not below this node, and the test fails with this
            // message.
            assertNotNull(next, oid + " below " + parent);
            at = next;
        }
        return at;
    }

    /** Selects the nodes, opens the tree's popup on them and chooses the item with this label. */
    static void popup(TreePanel panel, String label, DefaultMutableTreeNode... nodes) throws Exception {
        // The popup's items depend on the selection, so the popup is shown before menu_items is
        // searched.
        showPopup(panel, nodes);
        for (Object o : panel.menu_items) {
            if (o instanceof ChFxMenuItem && label.equals(((ChFxMenuItem) o).getLabel())) {
                ChFxMenuItem item = (ChFxMenuItem) o;
                // A disabled item fails the test rather than being fired.
                assertTrue(item.getMenuItem().isEnabled(), label + " disabled");
                // The action runs later on the event thread and this method returns at once;
                // callers wait for its effect with window() or waitFor().
                EventQueue.invokeLater(() -> item.actionPerformed(new ActionEvent(item, 0, label)));
                return;
            }
        }
        throw new AssertionError("no popup item " + label);
    }

    /** Selects the nodes and opens the tree's popup on them, its menus filled for the selection. */
    static void showPopup(TreePanel panel, DefaultMutableTreeNode... nodes) throws Exception {
        // The selection and the mouse release run in one event-thread task, so the menus are
        // filled for exactly these nodes.
        EventQueue.invokeAndWait(() -> {
            TreePath[] paths = new TreePath[nodes.length];
            for (int i = 0; i < nodes.length; i++) {
                paths[i] = new TreePath(nodes[i].getPath());
            }
            panel.getNetworkTree().setSelectionPaths(paths);
            // A right-button release at (5, 5) with popupTrigger true goes straight to the panel's
            // mouseReleased.
            panel.mouseReleased(new MouseEvent(panel.getNetworkTree(), MouseEvent.MOUSE_RELEASED,
                    System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
        });
    }

    /**
     * Narrows the agent's service at (300, -2) to a resolver and resolves the oid after idToSeq
     * converts it.
     */
    static MObject mo(String oid) throws Exception {
        return MO_ResolverHelper.narrow(nms.locateService((short) 300, (short) -2)).resolveOID(
                com.lorlelio.nms.chfx.model.network.NetworkModel.idToSeq(oid));
    }

    /** The table's value in column 1 of the row whose column 0 is name. */
    static int row(JTable table, String name) {
        // Scans rows top-down and returns the index of the first row whose column 0 equals name;
        // callers read column 1 themselves, and no match fails the test.
        for (int r = 0; r < table.getRowCount(); r++) {
            if (name.equals(table.getValueAt(r, 0))) {
                return r;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Caption of the VMO held as the node's user object.
     */
    private static String caption(DefaultMutableTreeNode n) {
        return ((VMO) n.getUserObject()).getCaption();
    }

    // ---- the jobs -----------------------------------------------------------------------------

    @Test
    void treeLoadsChildrenFromTheServerAndFollowsItsChanges() throws Exception {
        DefaultMutableTreeNode shelf = node(network, "1.2.1");
        DefaultMutableTreeNode card = node(network, "1.2.1.3");
        assertEquals("Card 4", caption(card));

        // A rename made on the server must reach the tree node's caption with no action in the
        // client.
        mo("1.2.1.3").name("Card 4 spare");
        assertTrue(waitFor(() -> "Card 4 spare".equals(caption(card))));
        // The new object's oid comes from the server's reply and is turned into dotted form by
        // idToStr.
        MObject added = mo("1.2.1").create((short) 403, (short) -2, "Card 6");
        String oid = com.lorlelio.nms.chfx.model.network.NetworkModel.idToStr(added.oid());
        // the shelf's branch is dropped, to be loaded again when it is expanded
        assertTrue(waitFor(() -> shelf.getChildCount() == 0));
        // node() expands the shelf again, which reloads its children, so Card 6 can be found.
        assertEquals("Card 6", caption(node(network, oid)));
        added.remove();
        // After the removal the shelf may still hold other cards, so the wait passes once none of
        // its children is captioned Card 6.
        assertTrue(waitFor(() -> {
            for (int i = 0; i < shelf.getChildCount(); i++) {
                if (caption((DefaultMutableTreeNode) shelf.getChildAt(i)).equals("Card 6")) {
                    return false;
                }
            }
            return true;
        }));

        // The panel's window supplies the Management and File menus used below.
        DefaultWinFrame frame = (DefaultWinFrame) javax.swing.SwingUtilities.getWindowAncestor(network);
        // The Management menu's tree item must open a TreeViewFrame whose NetworkTree has Network
        // at its root.
        click(item(frame.getMgtMenu(), ChFxToolkit.iString("GUI_TREE_MENU_MGT_TREE")));
        TreeViewFrame view = window(TreeViewFrame.class, w -> true);
        assertEquals("Network", caption((DefaultMutableTreeNode) find(view, NetworkTree.class, t -> true)
                .getModel().getRoot()));
        // Print from the File menu must open a frame titled Print Preview.
        click(item(frame.getFileMenu(), "Print"));
        assertNotNull(window(Window.class, w -> w instanceof java.awt.Frame
                && "Print Preview".equals(((java.awt.Frame) w).getTitle())));
    }

    /** The alarm count of a tree node hands on the panel that node is drawn with. */
    @Test
    void treeComputeHandsOnThePanelOfTheObjectItCounted() throws Exception {
        VMO athens = (VMO) node(network, "1.1").getUserObject();
        // as setIcons does: the node's layout first, then the count
        JPanel drawn = athens.getPanel();
        // compute() runs on the same VMO whose panel was just fetched, and returnBase() must give
        // that same panel, compared by identity.
        TreeCompute compute = new TreeCompute();
        compute.compute(athens);
        assertSame(drawn, compute.returnBase());
    }

    @Test
    void propertiesEditedInTheirWindowsReachTheServerAndTheTree() throws Exception {
        DefaultMutableTreeNode patras = node(network, "1.3");
        // Properties on Patras (1.3) opens a window whose title starts with Patras.
        popup(network, ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_PROPERTIES"), patras);
        VMOPropertiesFrame properties = window(VMOPropertiesFrame.class, w -> w.getTitle().startsWith("Patras"));
        JTable table = find(properties, JTable.class, t -> true);
        // Operational State reading Disabled shows that the table holds the server's values before
        // anything is edited.
        assertTrue(waitFor(() -> "Disabled".equals(String.valueOf(table.getValueAt(row(table, "Operational State"), 1)))));
        // The edit goes through the table model on the event thread; the new caption must reach
        // both the tree node and the server object's name.
        EventQueue.invokeAndWait(() -> table.getModel().setValueAt("Patras West", row(table, "Caption"), 1));
        assertTrue(waitFor(() -> "Patras West".equals(caption(patras))));
        assertEquals("Patras West", mo("1.3").name());

        DefaultMutableTreeNode card1 = node(network, "1.1.1.1");
        DefaultMutableTreeNode card4 = node(network, "1.1.1.3");
        // Two cards selected together open the common properties window.
        popup(network, ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_COMMON_PROPERTIES"), card1, card4);
        VMOCommonPropertiesFrame common = window(VMOCommonPropertiesFrame.class, w -> true);
        JTable shared = find(common, JTable.class, t -> true);
        // The row count is checked first because row() fails the test when the row is missing.
        assertTrue(waitFor(() -> shared.getRowCount() > 0 && "false".equals(
                String.valueOf(shared.getValueAt(row(shared, ChFxToolkit.iString("GUI_PROPS_inhibitAlarms_DNAME")), 1)))));
        // A single edit of inhibitAlarms must apply to both selected objects on the server.
        EventQueue.invokeAndWait(() -> shared.getModel().setValueAt(Boolean.TRUE,
                row(shared, ChFxToolkit.iString("GUI_PROPS_inhibitAlarms_DNAME")), 1));
        assertTrue(waitFor(() -> {
            // Any exception from the server calls counts as not yet true, and the wait keeps
            // polling.
            try {
                return BObjectHelper.narrow(mo("1.1.1.1")).inhibitAlarms() && BObjectHelper.narrow(mo("1.1.1.3")).inhibitAlarms();
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    void actionsMenuRunsSaveNowAndTellsItIsFinished() throws Exception {
        // Only the popup is shown here; the Actions submenu is taken from the panel's menu items
        // rather than chosen by label.
        showPopup(network, node(network, "1.2"));
        Menu actions = null;
        // The last DefaultActionsChFxMenu among the items is kept, and actions stays null if there
        // is none.
        for (Object o : network.menu_items) {
            actions = o instanceof DefaultActionsChFxMenu ? ((DefaultActionsChFxMenu) o).getMenu() : actions;
        }
        click(item(actions, "Save Now"));
        // The finish message names the selected object's caption, Thessaloniki for 1.2.
        assertNotNull(message("Thessaloniki: Action Save Now Finished"));
    }

    /** A client's time-restriction callback: counts the shutdowns it is told of. */
    static class Session extends TimeRestrictionCallbackPOA {
        /**
         * Completed with the reason of the first ShutDown call; a later complete on the same
         * future changes nothing.
         */
        final CompletableFuture<Short> shutDown = new CompletableFuture<>();

        public void ShutDown(short reason) {
            shutDown.complete(reason);
        }
    }

    @Test
    void sessionManagementListsTheSessionsAndSuspendsTheChosenOne() throws Exception {
        // The root of the Profile Administration tree is the node that Session Management runs on.
        TreePanel profiles = panel(open("Profile Administration"));
        DefaultMutableTreeNode manager = (DefaultMutableTreeNode) profiles.getNetworkTree().getModel().getRoot();
        Session operator = new Session();
        // Registers a session for user operator with the time-restriction service, reached through
        // the logged-in profile's agent, and passes this servant's reference so the server can
        // call ShutDown on it.
        MO_TimeRestriction sessions = MO_TimeRestrictionHelper.narrow(
                ChFxToolkit.getUserProfile().agent().locateService((short) 312, (short) -2));
        sessions.Register(TimeRestrictionCallbackHelper.narrow(Communicator.rootPOA.servant_to_reference(operator)),
                "operator", "operator");

        popup(profiles, "Session Management", manager);
        SessionManagementFrame frame = window(SessionManagementFrame.class, w -> true);
        JTable table = find(frame, JTable.class, t -> true);
        // After Refresh the table must list operator with Network Operator in column 1.
        press(frame, "Refresh");
        assertTrue(waitFor(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                if ("operator".equals(table.getValueAt(r, 0)) && "Network Operator".equals(table.getValueAt(r, 1))) {
                    return true;
                }
            }
            return false;
        }));
        EventQueue.invokeAndWait(() -> table.setRowSelectionInterval(row(table, "operator"), row(table, "operator")));
        press(frame, "Suspend User");
        // The confirmation is found as the JDialog that holds a JOptionPane, and Yes confirms it.
        press(window(javax.swing.JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null), "Yes");
        // The server's ShutDown callback must carry reason 2 within 20 seconds; otherwise get
        // times out and the test fails.
        assertEquals(Short.valueOf((short) 2), operator.shutDown.get(20, TimeUnit.SECONDS));
        // Then the suspended user's row leaves the table.
        assertTrue(waitFor(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                if ("operator".equals(table.getValueAt(r, 0))) {
                    return false;
                }
            }
            return true;
        }));
    }

    @Test
    void afterASuspensionSuspendAsksForAUserAgain() throws Exception {
        TreePanel profiles = panel(open("Profile Administration"));
        // Registers a fresh session for operator; this test never waits on its callback.
        MO_TimeRestrictionHelper.narrow(ChFxToolkit.getUserProfile().agent().locateService((short) 312, (short) -2))
                .Register(TimeRestrictionCallbackHelper.narrow(Communicator.rootPOA.servant_to_reference(new Session())),
                        "operator", "operator");
        SessionManagementFrame[] frame = new SessionManagementFrame[1];
        // The frame is built directly on the event thread instead of through the popup; the
        // one-element array lets the lambda hand the frame out.
        EventQueue.invokeAndWait(() -> (frame[0] = new SessionManagementFrame(
                (DefaultMutableTreeNode) profiles.getNetworkTree().getModel().getRoot())).setVisible(true));
        JTable table = find(frame[0], JTable.class, t -> true);
        press(frame[0], "Refresh");
        assertTrue(waitFor(() -> IntStream.range(0, table.getRowCount()).anyMatch(r -> "operator".equals(table.getValueAt(r, 0)))));
        EventQueue.invokeAndWait(() -> table.setRowSelectionInterval(row(table, "operator"), row(table, "operator")));
        press(frame[0], "Suspend User");
        press(window(javax.swing.JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null), "Yes");
        assertTrue(waitFor(() -> IntStream.range(0, table.getRowCount()).noneMatch(r -> "operator".equals(table.getValueAt(r, 0)))));
        // the suspended user's row is gone, so no row is chosen
        press(frame[0], "Suspend User");
        // With the suspended row gone and nothing selected, Suspend User shows this message, which
        // is answered with OK.
        answer("You must select a user first...", "OK");
        EventQueue.invokeLater(frame[0]::dispose);
    }

    @Test
    void findersLookBelowTheSelectedElement() throws Exception {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) network.getNetworkTree().getModel().getRoot();
        // Find by Name on the root searches the whole network.
        popup(network, "Find by Name", root);
        NameFinder names = window(NameFinder.class, w -> true);
        // The name field is the text field that is still empty.
        EventQueue.invokeAndWait(() -> find(names, JTextField.class, f -> f.getText().isEmpty()).setText("Thessaloniki"));
        press(names, ChFxToolkit.iString("GUI_FIND"));
        // the element and the link that names it
        assertTrue(waitFor(() -> find(names, JList.class, l -> l.getModel().getSize() == 2) != null));
        // The first result is the element's own oid, 1.2.
        assertEquals("1.2", find(names, JList.class, l -> true).getModel().getElementAt(0));

        // Find by Attributes on 1.1 ends the window title with that node's caption.
        popup(network, "Find by Attributes", node(network, "1.1"));
        assertTrue(window(AttributeFinder.class, w -> true).getTitle().endsWith("under " + caption(node(network, "1.1"))));
    }

    @Test
    void findByAttributesKeepsEachConditionInItsGroup() throws Exception {
        popup(network, "Find by Attributes", (DefaultMutableTreeNode) network.getNetworkTree().getModel().getRoot());
        AttributeFinder finder = window(AttributeFinder.class, w -> w.getTitle().endsWith("under Network"));
        // The controls are told apart by content: the operator box starts with equal to, the group
        // box starts with Group, and the value field is the visible editable field other than
        // maxRes_t.
        JComboBox operator = find(finder, JComboBox.class, c -> "equal to".equals(c.getItemAt(0)));
        JComboBox group = find(finder, JComboBox.class, c -> "Group".equals(c.getItemAt(0)));
        JTextField value = find(finder, JTextField.class, f -> f.isShowing() && f.isEditable() && f != finder.maxRes_t);
        // name equal to Athens and not equal to Thessaloniki in group 1, or equal to Thessaloniki in a new group
        for (Object[] c : new Object[][] {{"Athens", 0, 1}, {"Thessaloniki", 0, 0}, {"Thessaloniki", 1, 1}}) {
            // Each entry gives the value text, the operator index and the group index, set on the
            // event thread before Add; three conditions are added this way.
            EventQueue.invokeAndWait(() -> {
                value.setText((String) c[0]);
                operator.setSelectedIndex((Integer) c[1]);
                group.setSelectedIndex((Integer) c[2]);
            });
            press(finder, "Add");
        }
        press(finder, "Find");
        ResultTableView results = window(ResultTableView.class, w -> true);
        // The search must report 2 found in a label of the results window.
        assertTrue(waitFor(() -> find(results, JLabel.class, l -> "2 found".equals(l.getText())) != null));
    }

    @Test
    void configurationWindowLoadsSavesDownloadsAndClears() throws Exception {
        DefaultWinFrame window = open("Configuration");
        // The Configuration window must be a ConfigurationWinFrame; the root of its tree is the
        // session node used below.
        assertTrue(window instanceof ConfigurationWinFrame);
        ConfigurationWinFrame frame = (ConfigurationWinFrame) window;
        TreePanel panel = panel(frame);
        DefaultMutableTreeNode session = (DefaultMutableTreeNode) panel.getNetworkTree().getModel().getRoot();

        click(item(frame.getMgtMenu(), "Load"));
        // The file list fills after the dialog opens, so the wait comes before Heraklion.cfg is
        // selected.
        Window load = window(com.lorlelio.nms.util.file.FSFileDialog.class, w -> true);
        JList files = find(load, JList.class, l -> true);
        assertTrue(waitFor(() -> files.getModel().getSize() > 0));
        EventQueue.invokeAndWait(() -> files.setSelectedValue("Heraklion.cfg", false));
        press(load, "Load");
        // Loading makes the title end with the file name and puts a child captioned Heraklion at
        // the session's id plus .1.
        assertTrue(waitFor(() -> frame.getTitle().endsWith("Heraklion.cfg")));
        assertEquals("Heraklion", caption(node(panel, ((VMO) session.getUserObject()).getId() + ".1")));

        click(item(frame.getMgtMenu(), "Save As"));
        Window save = window(com.lorlelio.nms.util.file.FSFileDialog.class, w -> true);
        // The first enabled text field of the save dialog takes the new name, and saving moves the
        // title to it.
        EventQueue.invokeAndWait(() -> find(save, JTextField.class, f -> f.isEnabled()).setText("Heraklion spare.cfg"));
        press(save, "Save");
        assertTrue(waitFor(() -> frame.getTitle().endsWith("Heraklion spare.cfg")));

        // the saved configuration, downloaded to Patras, which holds nothing yet
        click(item(frame.getMgtMenu(), "Download"));
        // The download dialog is the JDialog that holds a Select File button.
        Window download = window(javax.swing.JDialog.class, d -> find(d, AbstractButton.class,
                b -> "Select File".equals(b.getText())) != null);
        press(download, "Browse");
        Window targets = window(javax.swing.JDialog.class, d -> "Select Targets".equals(d.getTitle()));
        com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq.EditorTree picker = find(targets,
                com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq.EditorTree.class, t -> true);
        // Target 1.3 (Patras) is added through the picker tree, and the wait confirms that Ok
        // closed the target dialog.
        EventQueue.invokeAndWait(() -> picker.addSelectedObject("1.3", "select"));
        press(targets, "Ok");
        assertTrue(waitFor(() -> !targets.isShowing()));
        press(download, "Download");
        // On the server, Patras must end up with exactly one child, named Shelf 1; the children
        // are read again on each poll, and any exception counts as not yet.
        assertTrue(waitFor(() -> {
            try {
                return mo("1.3").children().length == 1 && mo("1.3").children()[0].name().equals("Shelf 1");
            } catch (Exception e) {
                return false;
            }
        }));

        click(item(frame.getMgtMenu(), "Clear"));
        // Clear resets the title to Configuration and empties the session node, whose VMO then
        // reports no children.
        assertTrue(waitFor(() -> frame.getTitle().equals("Configuration") && session.getChildCount() == 0));
        assertFalse(((VMO) session.getUserObject()).isHasChildren());
    }
}
