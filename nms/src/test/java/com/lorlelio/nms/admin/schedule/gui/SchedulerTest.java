/*
 * Drives the scheduler window of a running client: the schedule list's model is taken once, and
 * tests make schedules either through the wizard's cards or by invoking createSchedule on the
 * network model's root. They then wait on the list or on a schedule's attributes until the
 * server's change shows, since updates arrive asynchronously and listed, state and the inline
 * polls all go through waitFor. The last two tests check two property editors on their own,
 * without the window.
 */
package com.lorlelio.nms.admin.schedule.gui;

import static com.lorlelio.nms.chfx.gui.Ui.find;
import static com.lorlelio.nms.chfx.gui.Ui.press;
import static com.lorlelio.nms.chfx.gui.Ui.service;
import static com.lorlelio.nms.chfx.gui.Ui.startClient;
import static com.lorlelio.nms.chfx.gui.Ui.waitFor;
import static com.lorlelio.nms.chfx.gui.Ui.window;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.admin.schedule.model.SubType_Editor;
import com.lorlelio.nms.admin.schedule.model.VMO_Schedule;
import com.lorlelio.nms.chfx.gui.PropertiesTable;
import com.lorlelio.nms.chfx.gui.editor.TimeEditor;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The scheduler window as Services > Scheduler opens it against the server stand-in. */
class SchedulerTest {

    private static SchedulerGUI gui;
    /**
     * The list's model, read again on every poll so schedules created or removed since are seen.
     */
    private static ListModel<?> schedules;

    @BeforeAll
    static void start() throws Exception {
        startClient();
        service("Scheduler");
        gui = window(SchedulerGUI.class, w -> true);
        schedules = find(gui, JList.class, l -> true).getModel();
    }

    /** Fills the last card of a schedule wizard: the value of the property in this row. */
    private static void property(Window wizard, int row, Object value) throws Exception {
        PropertiesTable[] table = new PropertiesTable[1];
        // The wizard shows one card at a time; only the table that is showing belongs to the
        // current card, so the search filters on isShowing and waits until such a table appears.
        assertTrue(waitFor(() -> (table[0] = find(wizard, PropertiesTable.class, t -> t.isShowing())) != null));
        // Column 1 holds the values; the row picks the property in the order the table lists them.
        EventQueue.invokeAndWait(() -> find(table[0], JTable.class, t -> true).setValueAt(value, row, 1));
    }

    /** The listed schedule of this name, once the list shows it. */
    private static VMO_Schedule listed(String name) throws InterruptedException {
        VMO_Schedule[] found = new VMO_Schedule[1];
        assertTrue(waitFor(() -> {
            for (int i = 0; i < schedules.getSize(); i++) {
                VMO_Schedule s = (VMO_Schedule) schedules.getElementAt(i);
                // If several schedules share the caption, the last one listed is kept.
                found[0] = s.getCaption().equals(name) ? s : found[0];
            }
            return found[0] != null;
        }), name);
        return found[0];
    }

    /** A schedule made as the wizard makes it: through the scheduler's createSchedule. */
    private static VMO_Schedule create(String name, int startIn, int endIn, int repeat) throws Exception {
        // The root is reached through the first listed schedule, so at least one schedule must
        // already be listed; with an empty list getElementAt(0) fails.
        VMO scheduler = ((VMO) schedules.getElementAt(0)).getNetworkModel().getRoot();
        // Seconds since the epoch, the unit of the start and end times passed below; for example
        // startIn 600 and endIn 1200 give a schedule that starts ten minutes from now and ends ten
        // minutes after that.
        int now = (int) (System.currentTimeMillis() / 1000);
        scheduler.invoke("createSchedule", new Object[] {(short) 601, (short) -2, name, "admin", now + startIn,
            now + endIn, repeat, (short) 0}, null, null);
        // Returns once the new schedule shows in the list, and fails the test if it never does.
        return listed(name);
    }

    /**
     * Polls the schedule's executionState until it equals the given text; a read that throws
     * counts as not yet, so a failing read does not end the wait early.
     */
    private static boolean state(VMO_Schedule s, String state) throws InterruptedException {
        return waitFor(() -> {
            try {
                return state.equals(s.get("executionState"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    void theWizardCreatesAListedSchedule() throws Exception {
        press(gui, "Create Schedule");
        Window wizard = window(Frame.class, w -> "Create Schedule".equals(w.getTitle()));
        JList<?> types = find(wizard, JList.class, l -> true);
        // Picks the first schedule type; the two Next presses then pass cards left at their
        // defaults.
        EventQueue.invokeAndWait(() -> types.setSelectedIndex(0));
        press(wizard, "Next");
        press(wizard, "Next");
        // With no end time set, the wizard needs no end date before the last card.
        press(wizard, "Do not set schedule end Date/Time");
        press(wizard, "Next");
        // Row 0 of the last card takes the name, which is how listed finds the schedule
        // afterwards.
        property(wizard, 0, "Wizard made");
        press(wizard, "Finish");
        // A schedule made by the wizard is expected to reach the Initialized state without being
        // started.
        assertTrue(state(listed("Wizard made"), "Initialized"));
    }

    @Test
    void modifyChangesTheSchedulesParameters() throws Exception {
        VMO_Schedule s = create("Modified", 600, 1200, 30);
        // Plays the modify action built from the schedule's setParameters descriptor; it opens a
        // wizard whose title ends with the schedule's name.
        new ModifyScheduleXecutioner(s, s.getAction("setParameters").getDescriptor()).play();
        Window wizard = window(Frame.class, w -> w.getTitle().endsWith(" Modified"));
        press(wizard, "Next");
        press(wizard, "Next");
        // Row 4 of the last card is set to 45, and the wait below expects s_repeat to become 45 in
        // place of the 30 given at creation.
        property(wizard, 4, 45);
        press(wizard, "Finish");
        assertTrue(waitFor(() -> {
            try {
                return Integer.valueOf(45).equals(s.get("s_repeat"));
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    void goSuspendAndResumeAsTheTimesCome() throws Exception {
        // Starts one second from now and ends seven seconds from now with repeat 2, so the whole
        // run from Executing to Done fits inside the waits.
        VMO_Schedule s = create("Running", 1, 7, 2);
        s.invoke("go", null, null, null);
        assertTrue(state(s, "Executing"));
        s.invoke("suspend", null, null, null);
        assertTrue(state(s, "Suspended"));
        s.invoke("resume", null, null, null);
        assertTrue(state(s, "Executing"));
        // Done comes only after the end time, seven seconds after creation, has passed.
        assertTrue(state(s, "Done"));
    }

    @Test
    void aRemovedScheduleLeavesTheList() throws Exception {
        VMO_Schedule s = create("Removed", 600, 1200, 0);
        s.invoke("remove", null, null, null);
        assertTrue(waitFor(() -> {
            for (int i = 0; i < schedules.getSize(); i++) {
                // Compared by identity with the created object: the wait ends once that very
                // object is no longer in the model.
                if (schedules.getElementAt(i) == s) {
                    return false;
                }
            }
            return true;
        }));
    }

    @Test
    void measurementTypesUncheckedToNoneGiveAnEmptySelection() {
        SubType_Editor editor = new SubType_Editor();
        // The subtype code 2 alone is set, and getAsString must give the text expected below.
        editor.setValue(new short[] {2});
        assertEquals("ekpa", editor.getAsString());
        Container panel = (Container) editor.getCustomEditor();
        // Unchecks the first checkbox found selected; with only code 2 set, none is left selected.
        find(panel, JCheckBox.class, JCheckBox::isSelected).setSelected(false);
        // With nothing checked the value is an empty array, not null.
        assertArrayEquals(new short[0], (short[]) editor.getValue());
    }

    @Test
    void timeEditorKeepsTheDayOfItsValue() {
        TimeEditor editor = new TimeEditor();
        // A fixed millisecond value, so the check does not depend on the clock.
        Date start = new Date(1_700_000_000_000L);
        editor.setValue(start);
        // Building the custom editor must not alter the value; the assert compares with the same
        // Date afterwards.
        editor.getCustomEditor();
        assertEquals(start, editor.getValue());
    }
}
