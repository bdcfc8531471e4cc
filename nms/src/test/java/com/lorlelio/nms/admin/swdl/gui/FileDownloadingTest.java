/*
 * Drives the download manager window: each test builds a job in the new-job dialog, setting its
 * type, picking files in one tree and targets in another, then runs it at once, schedules it, or
 * acts on it from the manager's table. Jobs are found by name in column 1 of the jobs table's
 * model and their state read from column 3, polled with waitFor since the table changes as the
 * server reports progress. All tests share one manager window and table, so each uses its own job
 * name.
 */
package com.lorlelio.nms.admin.swdl.gui;

import static com.lorlelio.nms.chfx.gui.Ui.find;
import static com.lorlelio.nms.chfx.gui.Ui.press;
import static com.lorlelio.nms.chfx.gui.Ui.service;
import static com.lorlelio.nms.chfx.gui.Ui.startClient;
import static com.lorlelio.nms.chfx.gui.Ui.waitFor;
import static com.lorlelio.nms.chfx.gui.Ui.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** File downloading as the client's start opens it against the server stand-in, used as a user does. */
class FileDownloadingTest {

    private static SWDLManager manager;
    /**
     * The manager's job table; every lookup reads rows from its model.
     */
    private static JTable jobs;

    @BeforeAll
    static void start() throws Exception {
        startClient();
        service("File Downloading");
        manager = window(SWDLManager.class, w -> true);
        jobs = find(manager, JTable.class, t -> true);
    }

    /** Selects the job's row in the table, as a click on it does. */
    private static void select(String job) throws Exception {
        // The row is looked up inside the event-thread task; a job not listed gives -1, and
        // setRowSelectionInterval then throws.
        EventQueue.invokeAndWait(() -> jobs.setRowSelectionInterval(row(job), row(job)));
    }

    private static void confirm() throws InterruptedException {
        // Finds any window holding a Yes button, whichever dialog asked, and presses it.
        press(window(Window.class, w -> find(w, AbstractButton.class, b -> "Yes".equals(b.getText())) != null), "Yes");
    }

    private static int row(String job) {
        for (int r = 0; r < jobs.getModel().getRowCount(); r++) {
            // Column 1 holds the job name; the first match wins, and -1 means not listed.
            if (job.equals(jobs.getModel().getValueAt(r, 1))) {
                return r;
            }
        }
        return -1;
    }

    private static String state(String job) {
        int r = row(job);
        // Column 3 holds the state text; null while the job is not yet in the table.
        return r < 0 ? null : (String) jobs.getModel().getValueAt(r, 3);
    }

    /** Double-clicks a cell of the first row of the new job, whose editor opens its dialog. */
    private static void edit(JTable table, int column) {
        // invokeLater returns at once, so the test thread goes on to wait for the dialog the
        // editor opens instead of waiting for the edit on the event thread; the event's click
        // count of 2 makes it a double-click.
        EventQueue.invokeLater(() -> table.editCellAt(0, column,
                new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false)));
    }

    /** New Job: network elements, two files picked in the files' tree, two elements in the network tree. */
    private static JTable newJob(String name) throws Exception {
        press(manager, "Create a new download job");
        NewJobDialog dialog = window(NewJobDialog.class, d -> true);
        JTable table = find(dialog, JTable.class, t -> true);
        EventQueue.invokeAndWait(() -> {
            find(dialog, JTextField.class, f -> true).setText(name);
            table.setRowSelectionInterval(0, 0);
            // Row 0 is the job's row; column 0 takes its type.
            table.setValueAt("Network Element", 0, 0);
        });
        edit(table, 1);
        FilesEditorDialog files = window(FilesEditorDialog.class, d -> true);
        // Rows 2 and 3 of the file tree are the two files picked; Add puts them in the job and
        // Done closes the dialog.
        EventQueue.invokeAndWait(() -> find(files, JTree.class, t -> true).setSelectionRows(new int[] {2, 3}));
        press(files, "Add");
        press(files, "Done");
        edit(table, 2);
        TreeViewTargetsEditorDialog targets = window(TreeViewTargetsEditorDialog.class, d -> true);
        JTree network = find(targets, JTree.class, t -> true);
        EventQueue.invokeAndWait(() -> {
            // The root is expanded first so that rows 1 and 2 exist below it.
            network.expandRow(0);
            network.setSelectionRow(1);
            network.setSelectionRow(2);
        });
        press(targets, "Done");
        // Column 1 holds the files and column 2 the targets; both must be filled before the job
        // runs, so the test waits for them with a limit of 10.
        assertTrue(waitFor(10, () -> table.getValueAt(0, 2) != null && table.getValueAt(0, 1) != null));
        return table;
    }

    private static JTable downloaded(String name) throws Exception {
        JTable table = newJob(name);
        // Download is pressed on the dialog holding the new job's table, and its confirmation is
        // answered next.
        press(table.getTopLevelAncestor(), "Download");
        confirm();
        // Runs the job to its end so the caller acts on a finished job.
        assertTrue(waitFor(30, () -> "Terminated".equals(state(name))));
        return table;
    }

    @Test
    void downloadNowRunsTheJobWithItsStateAndProgressInTheTable() throws Exception {
        JTable table = newJob("now");
        press(table.getTopLevelAncestor(), "Download");
        confirm();
        assertTrue(waitFor(30, () -> "Running".equals(state("now"))));
        assertTrue(waitFor(30, () -> "Terminated".equals(state("now"))));
        // Once the job has terminated, columns 4 and 5 of its row both read "2".
        assertEquals("2", jobs.getModel().getValueAt(row("now"), 4));
        assertEquals("2", jobs.getModel().getValueAt(row("now"), 5));
    }

    @Test
    void aScheduledJobWaitsForItsTimeThenRuns() throws Exception {
        JTable table = newJob("later");
        press(table.getTopLevelAncestor(), "Schedule...");
        JDialog date = window(JDialog.class, d -> find(d, AbstractButton.class, b -> "OK".equals(b.getText())) != null);
        // The pattern keeps only the minute, so the job starts between 5 and 65 seconds from now:
        // at 10:00:00 the text reads 10:01, 60 seconds ahead, and at 10:00:56 it reads 10:02, 64
        // seconds ahead; the wait of 80 below covers the latest case.
        String at = new SimpleDateFormat("d/M/y HH:mm").format(new Date(System.currentTimeMillis() + 65_000));
        EventQueue.invokeAndWait(() -> find(date, JTextField.class, f -> true).setText(at));
        press(date, "OK");
        // Before its time comes the job shows Scheduled.
        assertTrue(waitFor(10, () -> "Scheduled".equals(state("later"))));
        assertTrue(waitFor(80, () -> "Terminated".equals(state("later"))));
    }

    @Test
    void detailsListTheTypeTargetsAndFilesOfTheJob() throws Exception {
        JTable table = downloaded("details");
        select("details");
        press(manager, "Details of the selected job");
        JTable details = find(window(JobDialog.class, d -> true), JTable.class, t -> true);
        assertEquals("Network Element", details.getValueAt(0, 0));
        // Targets: column 1 of the details against column 2 of the new-job row; Set.of throws on
        // duplicate elements, so the split names and the two detail cells must each be distinct,
        // and the check then ignores their order.
        assertEquals(Set.of(((String) table.getValueAt(0, 2)).split(",")),
                Set.of(details.getValueAt(0, 1), details.getValueAt(1, 1)));
        // Files: column 2 of the details against column 1 of the new-job row.
        assertEquals(Set.of(((String) table.getValueAt(0, 1)).split(",")),
                Set.of(details.getValueAt(0, 2), details.getValueAt(1, 2)));
    }

    @Test
    void deleteRemovesTheJob() throws Exception {
        downloaded("delete");
        select("delete");
        press(manager, "Delete the selected job");
        confirm();
        // Waits up to 10 for the job's row to leave the table.
        assertTrue(waitFor(10, () -> row("delete") < 0));
    }
}
