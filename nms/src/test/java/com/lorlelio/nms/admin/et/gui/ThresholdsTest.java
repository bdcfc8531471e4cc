/*
 * Drives the threshold administration window end to end against a server. The client is started
 * once for all tests, and the Threshold Administration window's tree panel and root VMO are kept
 * in static fields that every test and helper shares. Thresholders come either from the create
 * wizard, filled in through its tables, or straight from the server with made. Each test then
 * polls with waitFor until the tree or the server reference shows the expected change, because
 * updates arrive asynchronously.
 */
package com.lorlelio.nms.admin.et.gui;

import static com.lorlelio.nms.chfx.gui.Ui.find;
import static com.lorlelio.nms.chfx.gui.Ui.open;
import static com.lorlelio.nms.chfx.gui.Ui.press;
import static com.lorlelio.nms.chfx.gui.Ui.startClient;
import static com.lorlelio.nms.chfx.gui.Ui.waitFor;
import static com.lorlelio.nms.chfx.gui.Ui.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.chfx.gui.VMOXecutionerDriver;
import com.lorlelio.nms.chfx.gui.tree.TreePanel;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_Alarm;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_AlarmHelper;
import com.lorlelio.nms.idl.MObject;

import java.awt.EventQueue;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.TCKind;

/**
 * The threshold administration window as the client's start opens it against the server stand-in:
 * a thresholder created through the wizard, started, stopped and removed by its actions.
 */
class ThresholdsTest {

    private static TreePanel tree;
    private static VMO thresholds;

    @BeforeAll
    static void start() throws Exception {
        startClient();
        tree = find(open("Threshold Administration"), TreePanel.class, t -> true);
        // The tree's root is the Thresholds VMO; node and made search its children.
        thresholds = vmo((DefaultMutableTreeNode) tree.getNetworkTree().getModel().getRoot());
    }

    static VMO vmo(DefaultMutableTreeNode n) {
        return (VMO) n.getUserObject();
    }

    /** The tree's node of the thresholder with this name under Thresholds, or null. */
    static DefaultMutableTreeNode node(String name) {
        // Children are matched by caption, so with duplicate names the first one is returned.
        DefaultMutableTreeNode root = thresholds.getTreeNode();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (vmo((DefaultMutableTreeNode) root.getChildAt(i)).getCaption().equals(name)) {
                return (DefaultMutableTreeNode) root.getChildAt(i);
            }
        }
        return null;
    }

    /** A thresholder made on the server as the wizard makes it, once the tree shows it. */
    static VMO made(String name) throws Exception {
        ((MObject) ((NetworkModel) thresholds.getNetworkModel()).getMORef(thresholds)).create((short) 261, (short) -2, name);
        // The first row is expanded so the root's children are shown before the wait polls for the
        // new name.
        EventQueue.invokeAndWait(() -> tree.getNetworkTree().expandRow(0));
        assertTrue(waitFor(() -> node(name) != null), name + " not in the tree");
        return vmo(node(name));
    }

    /**
     * The create wizard with the first thresholder and variable chosen, on its values page with
     * the name and the limit filled in.
     */
    static CreateET wizard(String name, int limit) throws Exception {
        // invokeLater lets this thread go on to look up the wizard window without waiting for play
        // to return.
        EventQueue.invokeLater(() -> new CreateETXecutioner(thresholds, thresholds.getAction("create").getDescriptor()).play());
        CreateET wizard = window(CreateET.class, w -> "Create Thresholder".equals(w.getTitle()));
        EventQueue.invokeAndWait(() -> {
            // Choosing index 0 in both lists needs at least one thresholder type and one variable
            // offered.
            find(wizard, CreateETFirstPanel.class, p -> true).thresList.setSelectedIndex(0);
            find(wizard, CreateETFirstPanel.class, p -> true).varList.setSelectedIndex(0);
        });
        press(wizard, "Next");
        // The values table fills after Next, so the wait keeps its rows from being read while
        // still empty.
        assertTrue(waitFor(() -> find(wizard, JTable.class, t -> true).getRowCount() > 0));
        JTable values = find(wizard, JTable.class, t -> true);
        EventQueue.invokeAndWait(() -> {
            // the first row is the name; the limit is the one row without a value
            values.setValueAt(name, 0, 1);
            // Starting at 1 skips the name row; every later row still holding null gets the limit,
            // not only the first.
            for (int r = 1; r < values.getRowCount(); r++) {
                if (values.getValueAt(r, 1) == null) {
                    values.setValueAt(limit, r, 1);
                }
            }
        });
        return wizard;
    }

    @Test
    void wizardCreatesAThresholderInTheTree() throws Exception {
        CreateET wizard = wizard("CPU high", 90);
        // A height of 1 or less would mean the wizard was never laid out.
        assertTrue(wizard.getHeight() > 1, "the wizard is not laid out on the screen");
        press(wizard, "Finish");
        assertTrue(waitFor(() -> node("CPU high") != null), "no thresholder in the tree");
        VMO made = vmo(node("CPU high"));
        ET_Thres_1ValueAVC_Alarm ref = ET_Thres_1ValueAVC_AlarmHelper.narrow(
                (MObject) ((NetworkModel) made.getNetworkModel()).getMORef(made));
        // The server reference is read by polling, since its values may not be set when the node
        // first appears.
        assertTrue(waitFor(() -> "cpuLoad".equals(ref.variableName())));
        // extract_long only works on an Any of kind tk_long, so the kind is awaited first.
        assertTrue(waitFor(() -> ref.getLimitValue().type().kind() == TCKind.tk_long));
        assertEquals(90, ref.getLimitValue().extract_long());
    }

    @Test
    void finishPressedTwiceCreatesOneThresholder() throws Exception {
        CreateET wizard = wizard("Twice", 80);
        AbstractButton finish = find(wizard, AbstractButton.class, b -> "Finish".equals(b.getText()));
        // Both clicks run in one event-thread task, so the second lands before any event queued by
        // the first is handled.
        EventQueue.invokeAndWait(() -> {
            finish.doClick();
            finish.doClick();
        });
        assertTrue(waitFor(() -> node("Twice") != null), "no thresholder in the tree");
        // The pause gives a second thresholder, if one were made, time to reach the tree before
        // the captions are counted.
        Thread.sleep(2000);
        DefaultMutableTreeNode root = thresholds.getTreeNode();
        int made = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            made += vmo((DefaultMutableTreeNode) root.getChildAt(i)).getCaption().equals("Twice") ? 1 : 0;
        }
        assertEquals(1, made);
    }

    @Test
    void startAndStopChangeTheStatusTheTreeShows() throws Exception {
        VMO made = made("Load watch");
        // Both actions take no arguments, hence the empty array.
        new VMOXecutionerDriver(made, "start").set(new Object[0]);
        assertTrue(waitFor(() -> "Running".equals(String.valueOf(get(made, "Status")))));
        new VMOXecutionerDriver(made, "stop").set(new Object[0]);
        assertTrue(waitFor(() -> "Stopped".equals(String.valueOf(get(made, "Status")))));
    }

    @Test
    void removeTakesTheThresholderOutOfTheTree() throws Exception {
        VMO made = made("Old watch");
        new RemoveTranstorXecutioner(made, made.getAction("remove").getDescriptor()).play();
        assertTrue(waitFor(() -> node("Old watch") == null));
    }

    static Object get(VMO vmo, String property) {
        // An exception is returned instead of thrown so a polling lambda keeps running; its string
        // never equals a status name.
        try {
            return vmo.get(property);
        } catch (Exception e) {
            return e;
        }
    }
}
