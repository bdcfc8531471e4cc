/*
 * Drives the log manager window of a running client: the logger service is opened once for all
 * tests, and each test finds a log by its caption in the viewer's table, acts on it through
 * buttons and dialogs, and checks the result on the log's remote object. select turns a table row
 * into that remote object, so tests can raise events with name() and read record counts with
 * get_current_size(). The third test builds the constraints frame itself on the event thread and
 * reads the rows it makes from a filter expression.
 */
package com.lorlelio.nms.admin.logViewer.gui;

import static com.lorlelio.nms.chfx.gui.Ui.answer;
import static com.lorlelio.nms.chfx.gui.Ui.find;
import static com.lorlelio.nms.chfx.gui.Ui.press;
import static com.lorlelio.nms.chfx.gui.Ui.service;
import static com.lorlelio.nms.chfx.gui.Ui.startClient;
import static com.lorlelio.nms.chfx.gui.Ui.waitFor;
import static com.lorlelio.nms.chfx.gui.Ui.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.MO_Log;
import com.lorlelio.nms.idl.MO_LogHelper;

import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The logger window as Services > Logger opens it against the server stand-in: Clear Log and archives. */
class LoggerTest {

    /**
     * Set once in start and shared by all tests, so records and archives made by one test are
     * still there for the next.
     */
    private static LogMgrViewer viewer;
    private static JTable table;

    @BeforeAll
    static void start() throws Exception {
        startClient();
        service("Logger");
        viewer = window(LogMgrViewer.class, w -> true);
        table = viewer.getTable();
    }

    /** Selects the listed log of this name and gives its server object. */
    private static MO_Log select(String name) throws Exception {
        // A one-element array so the lambda can write the row it finds; if several rows share the
        // caption the loop keeps the last, and a row found on an earlier poll stays found.
        int[] row = {-1};
        assertTrue(waitFor(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                row[0] = ((VMO_Log) table.getValueAt(i, 0)).getCaption().equals(name) ? i : row[0];
            }
            return row[0] != -1;
        }), name);
        // Selection changes a Swing component, so it runs on the event thread; invokeAndWait makes
        // sure the row is selected before the method goes on.
        EventQueue.invokeAndWait(() -> table.setRowSelectionInterval(row[0], row[0]));
        VMO_Log vmo = (VMO_Log) table.getValueAt(row[0], 0);
        // The view object gives its managed-object reference through its network model; narrow
        // turns it into the typed MO_Log proxy, whose calls go to the server.
        return MO_LogHelper.narrow((org.omg.CORBA.Object) vmo.getNetworkModel().getMORef(vmo));
    }

    @Test
    void clearLogKeepsTheLogEmptyUntilNewEvents() throws Exception {
        MO_Log log = select("Event Log");
        log.name("Event Log"); // an event
        // Records arrive asynchronously, so the test polls until at least one is counted rather
        // than reading the size at once.
        assertTrue(waitFor(() -> log.get_current_size() > 0));
        press(viewer, "Clear Log");
        // Two dialogs follow Clear Log in turn: the confirmation, found by its localized text,
        // then the notice that the log was cleared.
        answer(ChFxToolkit.iString("GUI_LOG_VIEWER_CONFIRM_DELETE_LOG_FILE"), "Yes");
        answer("Log cleared", "OK");
        select("Event Log");
        // Read after clearing and before any new event, the size must be zero; the next steps show
        // the log still takes records afterwards.
        assertEquals(0, log.get_current_size());
        log.name("Event Log");
        assertTrue(waitFor(() -> log.get_current_size() > 0));
    }

    @Test
    void anArchiveOfALogOpensAsALogWithItsRecords() throws Exception {
        MO_Log log = select("Event Log");
        log.name("Event Log");
        assertTrue(waitFor(() -> log.get_current_size() > 0));
        // Taken once at least one record exists, so the archive is later compared against a
        // positive count.
        int size = log.get_current_size();
        press(viewer, "Create Archive");
        answer(ChFxToolkit.iString("GUI_LOG_VIEWER_ARCHIVE_CREATED"), "OK");

        press(viewer, "Open Archive");
        Window list = window(ArchiveList.class, w -> true);
        JList<?> names = find(list, JList.class, l -> true);
        assertTrue(waitFor(() -> names.getModel().getSize() > 0));
        // The last entry in the archive list is selected, on the event thread.
        EventQueue.invokeAndWait(() -> names.setSelectedIndex(names.getModel().getSize() - 1));
        press(list, "Open");
        JDialog name = window(ArchiveList.LogNameDialog.class, w -> true);
        EventQueue.invokeAndWait(() -> find(name, JTextField.class, f -> true).setText("Archived"));
        press(name, "OK");
        // The archive opens as a log listed under the name typed in the dialog, and its size is
        // checked with >= against the count taken before the archive was made.
        assertTrue(select("Archived").get_current_size() >= size);
        // The archive list stays open after Open, so it is closed here.
        press(list, "Cancel");
    }

    @Test
    void aSourcePatternWithParenthesesShowsAsASourceRow() throws Exception {
        // the help's own pattern, joined by "or" to a Type term, as the constraints panel builds it
        String expr = "('^1(\\.[0-9]+)*$' ~ $.filterable_data(Source)) or ($.filterable_data(Type) == 1)";
        // One constraint over the event type named "alarm" carrying the expression above.
        ConstraintInfo[] info = {
            new ConstraintInfo(new ConstraintExp(new EventType[] {new EventType("", "alarm")}, expr), 1)};
        ShowConstraintsFrame[] frame = new ShowConstraintsFrame[1];
        // Built on the event thread; the one-element array carries the frame out of the lambda.
        EventQueue.invokeAndWait(() -> frame[0] = new ShowConstraintsFrame("Event Log", info, viewer.getResourcePrefix()));
        JTable rows = find(frame[0], JTable.class, t -> true);
        // Worked through: the expression has two terms joined by "or", so two rows; the first has
        // the field Source and, as its value, the pattern without its quotes or the "~
        // $.filterable_data(...)" part, and the second has the field Type.
        assertEquals(2, rows.getRowCount());
        assertEquals("Source", rows.getValueAt(0, 0));
        assertEquals("^1(\\.[0-9]+)*$", rows.getValueAt(0, 1));
        assertEquals("Type", rows.getValueAt(1, 0));
        // Disposed so the frame does not stay open while later tests run.
        EventQueue.invokeAndWait(frame[0]::dispose);
    }
}
