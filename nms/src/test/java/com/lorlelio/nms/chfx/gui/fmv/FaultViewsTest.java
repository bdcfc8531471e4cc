/*
 * Runs fault-view scenarios against a Server on a free port that raises alarms. start sets up the
 * communicator and the admin login, starts the client, and opens the Fault View service. It
 * accepts the filter dialog to get an active view, then opens a real-time view the same way. Both
 * views are kept in static fields and shared by every test, so tests first wait for alarms newer
 * than any seen before. Tables are read on the event thread through this class's waitFor. failing
 * puts a refusing proxy in place of a view's alarm supplier, so error paths run without changing
 * the server.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import static com.lorlelio.nms.chfx.gui.Ui.answer;
import static com.lorlelio.nms.chfx.gui.Ui.find;
import static com.lorlelio.nms.chfx.gui.Ui.press;
import static com.lorlelio.nms.chfx.gui.Ui.service;
import static com.lorlelio.nms.chfx.gui.Ui.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.NmsClient;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.AlarmProvider;
import com.lorlelio.nms.chfx.gui.ChFxDefaultService;
import com.lorlelio.nms.chfx.gui.LoginController;
import com.lorlelio.nms.idl.AS.AlarmSupplier;
import com.lorlelio.nms.standin.Server;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.omg.CORBA.COMM_FAILURE;

/**
 * The fault views as the client's start opens them against the server stand-in raising a new alarm
 * every second: new alarms arrive live, counted and sounded; Set Filter and Cancel keep the feed;
 * the administrator's deprecated-alarms view opens from Services; an action the server fails is
 * shown and leaves the alarms as they were.
 */
class FaultViewsTest {

    /**
     * Set once in start and used by all tests; tests that sort or filter this view restore it or
     * open a separate view.
     */
    private static ActiveView active;
    private static RealTimeView realTime;
    /**
     * A single instance, so an error dialog can be matched by FAILURE.toString().
     */
    private static final COMM_FAILURE FAILURE = new COMM_FAILURE("alarm server unreachable");
    /**
     * Counts the calls refused by every proxy across the tests; the clear-all test compares it
     * before and after its action.
     */
    private static final AtomicInteger failures = new AtomicInteger();

    @BeforeAll
    static void start() throws Exception {
        int port;
        // Port 0 lets the system pick a free port. The socket is closed at once so the Server can
        // bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        new Server("localhost", port).raiseAlarms(1);
        // The communicator and the admin login are set up here, before the client starts with
        // -nologin.
        assertTrue(ChFxToolkit.initCommunicator("localhost:" + port + "/NameService"));
        LoginController.setProfileServerAndHost(Server.PROFILE, "localhost");
        assertTrue(LoginController.loginUser("admin", "admin"));
        Files.writeString(Path.of("chfxprof.cfg"), "PROFILE\nNameService\n127.0.0.1\n1570\n");
        new NmsClient(new String[] {"-noquery", "-nologin", "-notips", "-mute"});
        // service returns the first listener of the Services item, which here is the service
        // object itself. Launching it raises a filter dialog, and view accepts that dialog to get
        // the active view.
        ChFxDefaultService faults = (ChFxDefaultService) service("Fault View");
        active = view(ActiveView.class);
        // The real-time view is opened through the same service's FMV manager on the event thread,
        // and its filter dialog is accepted the same way.
        EventQueue.invokeLater(() -> faults.getFMVManager().openRealTimeFMV());
        realTime = view(RealTimeView.class);
    }

    /** Waits for the condition, read on the event thread (which fills the tables). */
    static boolean waitFor(BooleanSupplier condition) throws Exception {
        // Unlike Ui.waitFor, each check runs inside invokeAndWait, so table models are read on the
        // thread that fills them. There are up to 300 checks, 100 ms apart, with no sleep once the
        // condition is met.
        boolean[] met = {false};
        for (int i = 0; i < 300 && !met[0]; i++) {
            EventQueue.invokeAndWait(() -> met[0] = condition.getAsBoolean());
            Thread.sleep(met[0] ? 0 : 100);
        }
        return met[0];
    }

    /** Accepts the filter dialog showing and returns the view of this type it opens. */
    static <V extends FMView> V view(Class<V> type) throws Exception {
        // The view returned is the first showing window of the type. With a second ActiveView
        // open, a caller needs its own predicate, as the minute test does.
        press(window(FilterViewDialog.class, d -> true), ChFxToolkit.iString("GUI_FMV_OK"));
        return window(type, v -> true);
    }

    static Object cell(FMView view, int row, String column) {
        // Reads through the sorter, so row numbers are those shown after any sorting, and the
        // column is looked up by name.
        AlarmTableModel model = view.getAlarmTableModel();
        return model.getAlarmTableModelSorter().getValueAt(row, model.getColumnIndex(column));
    }

    /** The highest alarm id the view shows, once it shows one above after. */
    static int newAlarm(FMView view, int after) throws Exception {
        // Starts from after and keeps the highest AlarmId seen, succeeding only once an id above
        // after shows. newAlarm(v, newAlarm(v, 0)) therefore waits for an alarm that arrived after
        // the first call, which no earlier test has touched.
        int[] max = {after};
        assertTrue(waitFor(() -> {
            for (int r = 0; r < view.getAlarmTableModel().getRowCount(); r++) {
                max[0] = Math.max(max[0], (Integer) cell(view, r, "AlarmId"));
            }
            return max[0] > after;
        }), "no new alarm in " + view.getTitle());
        return max[0];
    }

    static boolean shows(FMView view, int id) {
        for (int r = 0; r < view.getAlarmTableModel().getRowCount(); r++) {
            // The Integer id is compared by equals against the cell object, so a cell of another
            // type never matches.
            if (cell(view, r, "AlarmId").equals(id)) {
                return true;
            }
        }
        return false;
    }

    static int row(FMView view, int id) {
        for (int r = 0; r < view.getAlarmTableModel().getRowCount(); r++) {
            if (cell(view, r, "AlarmId").equals(id)) {
                return r;
            }
        }
        // -1 means the alarm is not shown; tests use row < 0 to see that a cleared alarm has left
        // the active view.
        return -1;
    }

    /** Runs the steps while the view's alarm supplier fails each acknowledge, clear and deletion. */
    static void failing(FMView view, Executable steps) throws Throwable {
        // The private supplier field of the view's AlarmProvider is swapped by reflection for a
        // proxy.
        Field field = AlarmProvider.class.getDeclaredField("supplier");
        field.setAccessible(true);
        AlarmProvider provider = view.getAlarmTableModel().getAlarmProvider();
        AlarmSupplier supplier = (AlarmSupplier) field.get(provider);
        field.set(provider, Proxy.newProxyInstance(AlarmSupplier.class.getClassLoader(),
                new Class<?>[] {AlarmSupplier.class}, (p, m, args) -> {
                    // String.matches must match the whole method name, so only these three names
                    // are refused; a name such as acknowledgeAll would pass through to the real
                    // supplier.
                    if (m.getName().matches("acknowledge|clear|deletion")) {
                        failures.incrementAndGet();
                        throw FAILURE;
                    }
                    try {
                        // Every other call goes to the real supplier. The
                        // InvocationTargetException is unwrapped so callers see the supplier's own
                        // exception.
                        return m.invoke(supplier, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
        try {
            steps.execute();
        } finally {
            // The real supplier is put back even when the steps fail, so later tests reach the
            // server again.
            field.set(provider, supplier);
        }
    }

    /**
     * Adds up every label under the container whose trimmed text is all digits, searching nested
     * containers. For example, labels "3" and "2" give 5, and non-numeric labels are skipped.
     */
    static int counted(java.awt.Container in) {
        int n = 0;
        for (java.awt.Component c : in.getComponents()) {
            if (c instanceof JLabel && ((JLabel) c).getText().trim().matches("[0-9]+")) {
                n += Integer.parseInt(((JLabel) c).getText().trim());
            } else if (c instanceof java.awt.Container) {
                n += counted((java.awt.Container) c);
            }
        }
        return n;
    }

    @Test
    void aNewAlarmArrivesLiveInTheViewsAndIsCounted() throws Exception {
        // The first alarm the real-time view shows must reach the active view too. The view's
        // number labels must add up to its row count, which is checked again on each poll because
        // both keep changing.
        int id = newAlarm(realTime, 0);
        assertTrue(waitFor(() -> shows(active, id)), "alarm " + id + " not in the active view");
        assertTrue(waitFor(() -> counted(realTime) == realTime.getAlarmTableModel().getRowCount()));
    }

    @Test
    void aNewAlarmIsSoundedAsAudioSetupSays() throws Exception {
        // Copies the five alarm sound files from the parent directory into the working directory,
        // replacing any earlier copies.
        for (String s : new String[] {"warning", "minor", "major", "critical", "indeterminate"}) {
            Files.copy(Path.of("..", s + "-alarm.wav"), Path.of(s + "-alarm.wav"), StandardCopyOption.REPLACE_EXISTING);
        }
        ChFxToolkit.setSoundAlarm2(true);
        ChFxToolkit.setSoundAlarm3(true);
        ChFxToolkit.setSoundAlarm4(true);
        // Audio Setup's "sound alarms" in place of the -mute the client started with
        ChFxToolkit.setMuteMode(false);
        ChFxToolkit.setSoundMode(true);
        // System.out is captured to see the line printed when a sound loads, and it is restored in
        // the finally block.
        PrintStream was = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            // Two newAlarm calls ensure the awaited alarm arrives after sound was switched on.
            newAlarm(realTime, newAlarm(realTime, 0));
            assertTrue(waitFor(() -> out.toString().contains("Loading sound as stream")));
        } finally {
            System.setOut(was);
            // The client was started with -mute, so the finally block turns sound off again for
            // the tests that follow.
            ChFxToolkit.setSoundMode(false);
            ChFxToolkit.setMuteMode(true);
        }
    }

    @Test
    void afterSetFilterAndCancelTheViewIsFedAndAcknowledges() throws Exception {
        // Set Filter is queued on the event thread and its dialog accepted. The view must then get
        // an alarm, and after Cancel it must get one newer than the last, showing that the feed
        // went on.
        EventQueue.invokeLater(() -> active.getToolsController().actionPerformed(
                new ActionEvent(active, ActionEvent.ACTION_PERFORMED, "setFilter")));
        press(window(FilterViewDialog.class, d -> true), ChFxToolkit.iString("GUI_FMV_OK"));
        int last = newAlarm(active, 0);
        EventQueue.invokeAndWait(() -> active.getCancelController().cancel());
        newAlarm(active, last);
        int[] acked = new int[1];
        // Selection, the id read and the acknowledge happen in one event-thread step, so the row
        // read is the row acknowledged before any update can move it.
        EventQueue.invokeAndWait(() -> {
            active.getAlarmsTable().setRowSelectionInterval(0, 0);
            acked[0] = (Integer) cell(active, 0, "AlarmId");
            active.getAckController().actionPerformed(new ActionEvent(active, ActionEvent.ACTION_PERFORMED, "ack"));
        });
        assertTrue(waitFor(() -> {
            // The acknowledged alarm is found again by id, since new alarms and sorting can move
            // its row.
            for (int r = 0; r < active.getAlarmTableModel().getRowCount(); r++) {
                if (cell(active, r, "AlarmId").equals(acked[0])) {
                    return "ACKNOWLEDGED".equals(cell(active, r, "State"));
                }
            }
            return false;
        }), "alarm " + acked[0] + " not acknowledged");
    }

    @ParameterizedTest
    @ValueSource(strings = {"ack", "clear"})
    void anActionTheServerFailsIsShownAndLeavesTheAlarmActive(String action) throws Throwable {
        // The nested newAlarm calls pick a fresh alarm that is still ACTIVE.
        int id = newAlarm(active, newAlarm(active, 0));
        failing(active, () -> {
            // Queued with invokeLater because the action raises an error dialog that this thread
            // must answer. answer finds that dialog by FAILURE's text and presses OK.
            EventQueue.invokeLater(() -> {
                active.getAlarmsTable().setRowSelectionInterval(row(active, id), row(active, id));
                (action.equals("ack") ? active.getAckController() : active.getClearController())
                        .actionPerformed(new ActionEvent(active, ActionEvent.ACTION_PERFORMED, action));
            });
            answer(FAILURE.toString(), "OK");
        });
        // After the refused ack or clear, the alarm must show ACTIVE.
        assertTrue(waitFor(() -> "ACTIVE".equals(cell(active, row(active, id), "State"))));
    }

    @Test
    void aDeleteTheServerFailsIsShownAndLeavesTheAlarmCleared() throws Throwable {
        int id = newAlarm(active, newAlarm(active, 0));
        // This clear runs through the real supplier and succeeds, so the alarm leaves the active
        // view.
        EventQueue.invokeLater(() -> {
            active.getAlarmsTable().setRowSelectionInterval(row(active, id), row(active, id));
            active.getClearController().actionPerformed(new ActionEvent(active, ActionEvent.ACTION_PERFORMED, "clear"));
        });
        assertTrue(waitFor(() -> row(active, id) < 0));
        EventQueue.invokeLater(() -> active.getAlarmTableModel().getFMVManager().openHistoricalFMV());
        // The historical view comes through its own filter dialog, and it must list the cleared
        // alarm before the refused deletion.
        HistoricalView historical = view(HistoricalView.class);
        try {
            assertTrue(waitFor(() -> row(historical, id) >= 0));
            failing(historical, () -> {
                EventQueue.invokeLater(() -> {
                    historical.getAlarmsTable().setRowSelectionInterval(row(historical, id), row(historical, id));
                    historical.getDeleteController().actionPerformed(
                            new ActionEvent(historical, ActionEvent.ACTION_PERFORMED, "delete"));
                });
                answer(FAILURE.toString(), "OK");
            });
            // After the refused deletion the alarm must still be there and still CLEARED. The
            // finally block disposes of the view so no other historical view remains.
            assertTrue(waitFor(() -> "CLEARED".equals(cell(historical, row(historical, id), "State"))));
        } finally {
            EventQueue.invokeAndWait(historical::dispose);
        }
    }

    @Test
    void aClearAllTheServerFailsShowsEachAlarmAsBeforeInAViewSortedByState() throws Throwable {
        // One fresh alarm is acknowledged, so the view holds both ACTIVE and ACKNOWLEDGED states
        // before the clear all.
        int acked = newAlarm(active, newAlarm(active, 0));
        EventQueue.invokeLater(() -> {
            active.getAlarmsTable().setRowSelectionInterval(row(active, acked), row(active, acked));
            active.getAckController().actionPerformed(new ActionEvent(active, ActionEvent.ACTION_PERFORMED, "ack"));
        });
        assertTrue(waitFor(() -> "ACKNOWLEDGED".equals(cell(active, row(active, acked), "State"))));
        AlarmTableModel model = active.getAlarmTableModel();
        Map<Object, Object> states = new HashMap<>();
        EventQueue.invokeAndWait(() -> {
            // The table is sorted on State, and each shown alarm's state is noted in the same
            // event-thread step, so ids and states come from one consistent table.
            model.getAlarmTableModelSorter().sortByColumn(active.getAlarmsTable(), model.getColumnIndex("State"), false);
            for (int r = 0; r < model.getRowCount(); r++) {
                states.put(cell(active, r, "AlarmId"), cell(active, r, "State"));
            }
        });
        // The refused-call count before the action lets the steps check that the proxy actually
        // refused a call.
        int failed = failures.get();
        try {
            failing(active, () -> {
                EventQueue.invokeLater(() -> active.getClearController().actionPerformed(
                        new ActionEvent(active, ActionEvent.ACTION_PERFORMED, "clearAll")));
                // Clear all asks for confirmation first; only after Yes does the refused clear
                // raise the error dialog.
                answer(ChFxToolkit.iString("GUI_ALARM_DIALOG_CONFIRM_CLEAR_ALL"), ChFxToolkit.iString("GUI_COMMON_LABEL_YES"));
                answer(FAILURE.toString(), "OK");
                assertTrue(failures.get() > failed);
            });
            assertTrue(waitFor(() -> {
                for (int r = 0; r < model.getRowCount(); r++) {
                    Object id = cell(active, r, "AlarmId");
                    // Alarms that are not in the snapshot arrived later and are ignored. Every
                    // noted alarm must show its noted state in the sorted view.
                    if (states.containsKey(id) && !states.get(id).equals(cell(active, r, "State"))) {
                        return false;
                    }
                }
                return true;
            }), "not as before the failed clear all: " + states);
        } finally {
            // noSorting undoes the sort in the shared active view for the tests after this one.
            EventQueue.invokeAndWait(() -> active.getToolsController().actionPerformed(
                    new ActionEvent(active, ActionEvent.ACTION_PERFORMED, "noSorting")));
        }
    }

    @Test
    void anAlarmIdThatIsNoNumberIsLeftOutOfTheFilter() throws Exception {
        EventQueue.invokeLater(() -> active.getToolsController().actionPerformed(
                new ActionEvent(active, ActionEvent.ACTION_PERFORMED, "setFilter")));
        FilterViewDialog filter = window(FilterViewDialog.class, d -> true);
        EventQueue.invokeAndWait(() -> {
            // The field combo box is the one whose model holds "Alarm Id", and the value goes into
            // the first showing, editable, empty text field.
            find(filter, JComboBox.class, c -> ((DefaultComboBoxModel) c.getModel()).getIndexOf("Alarm Id") >= 0)
                    .setSelectedItem("Alarm Id");
            find(filter, JTextField.class, f -> f.isShowing() && f.isEditable() && f.getText().isEmpty()).setText("abc");
        });
        press(filter, ChFxToolkit.iString("GUI_ALARM_FILTER_ADD"));
        press(filter, ChFxToolkit.iString("GUI_FMV_OK"));
        // With "abc" added as an Alarm Id condition, OK must still close the dialog.
        assertTrue(waitFor(() -> !filter.isShowing()));
    }

    @Test
    void anActiveViewUpToSecond59OfAMinuteShowsTheAlarmsOfThatMinute() throws Exception {
        int id = newAlarm(active, 0);
        long[] created = new long[1];
        EventQueue.invokeAndWait(() -> {
            for (int r = 0; r < active.getAlarmTableModel().getRowCount(); r++) {
                if (cell(active, r, "AlarmId").equals(id)) {
                    // CreationTime is a Long of milliseconds, read on the event thread together
                    // with the id lookup.
                    created[0] = (Long) cell(active, r, "CreationTime");
                }
            }
        });
        GroupConstraint upTo = new GroupConstraint();
        // created - created % 60000 + 59000 is second 59 of the alarm's minute. For example,
        // 125430 gives 120000 + 59000 = 179000, so the alarm lies inside the limit.
        upTo.addSimpleConstr(new SimpleConstraint("CreationTime", 12,
                new Date(created[0] - created[0] % 60000 + 59000), false, SimpleConstraint.DATE_AND_TIME_FORMAT));
        EventQueue.invokeLater(() -> active.getAlarmTableModel().getFMVManager()
                .openActiveFMV(new Constraint(new GroupConstraint[] {upTo}, 13)));
        // The constrained view is a second ActiveView, told apart from the shared one by identity.
        // It must show the alarm, and it is disposed of afterwards.
        ActiveView filtered = window(ActiveView.class, v -> v != active);
        try {
            assertTrue(waitFor(() -> shows(filtered, id)), "alarm " + id + " not in the view up to its minute's end");
        } finally {
            EventQueue.invokeAndWait(filtered::dispose);
        }
    }

    @Test
    void theDeprecatedAlarmsViewOpensFromServices() throws Exception {
        // The Deprecated Alarms service raises its own filter dialog; view accepts it and waits
        // for a DeprecatedView to show.
        service("Deprecated Alarms");
        view(DeprecatedView.class);
    }
}
