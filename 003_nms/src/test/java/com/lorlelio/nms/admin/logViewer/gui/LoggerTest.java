package com.lorlelio.nms.admin.logViewer.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.NmsClient;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.StandIn;
import com.lorlelio.nms.chfx.gui.ChFxDefaultAppFrame;
import com.lorlelio.nms.idl.MO_Log;
import com.lorlelio.nms.idl.MO_LogHelper;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The logger window as Services > Logger opens it against the server stand-in: Clear Log and archives. */
class LoggerTest {

    private static LogMgrViewer viewer;
    private static JTable table;

    @BeforeAll
    static void start() throws Exception {
        StandIn.start();
        Files.writeString(Path.of("chfxprof.cfg"), "PROFILE\nNameService\n127.0.0.1\n1570\n");
        new NmsClient(new String[] {"-noquery", "-nologin", "-notips", "-mute"});
        for (int i = 0; i < ChFxDefaultAppFrame.serv_menu.getItemCount(); i++) {
            MenuItem item = ChFxDefaultAppFrame.serv_menu.getItem(i);
            if (item.getLabel().equals("Logger")) {
                EventQueue.invokeLater(() -> {
                    for (ActionListener l : item.getActionListeners()) {
                        l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, ""));
                    }
                });
            }
        }
        viewer = (LogMgrViewer) window(w -> w instanceof LogMgrViewer);
        table = viewer.getTable();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    private static Window window(Predicate<Window> test) throws InterruptedException {
        Window[] found = new Window[1];
        assertTrue(waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && test.test(w)) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    private static <C extends Component> C find(Container in, Class<C> type, Predicate<C> test) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            C inner = c instanceof Container ? find((Container) c, type, test) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Presses the enabled button with this text or tooltip, on the event thread. */
    private static void press(Container in, String text) throws InterruptedException {
        AbstractButton[] b = new AbstractButton[1];
        assertTrue(waitFor(() -> (b[0] = find(in, AbstractButton.class, x -> x.isEnabled()
                && (text.equals(x.getText()) || text.equals(x.getToolTipText())))) != null), text);
        EventQueue.invokeLater(b[0]::doClick);
    }

    /** Answers the message or question showing this text with this button. */
    private static void answer(String message, String button) throws InterruptedException {
        press(window(w -> find(w, JOptionPane.class, p -> message.equals(p.getMessage() instanceof JLabel
                ? ((JLabel) p.getMessage()).getText() : p.getMessage())) != null), button);
    }

    /** Selects the listed log of this name and gives its server object. */
    private static MO_Log select(String name) throws Exception {
        int[] row = {-1};
        assertTrue(waitFor(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                row[0] = ((VMO_Log) table.getValueAt(i, 0)).getCaption().equals(name) ? i : row[0];
            }
            return row[0] != -1;
        }), name);
        EventQueue.invokeAndWait(() -> table.setRowSelectionInterval(row[0], row[0]));
        VMO_Log vmo = (VMO_Log) table.getValueAt(row[0], 0);
        return MO_LogHelper.narrow((org.omg.CORBA.Object) vmo.getNetworkModel().getMORef(vmo));
    }

    @Test
    void clearLogKeepsTheLogEmptyUntilNewEvents() throws Exception {
        MO_Log log = select("Event Log");
        log.name("Event Log"); // an event
        assertTrue(waitFor(() -> log.get_current_size() > 0));
        press(viewer, "Clear Log");
        answer(ChFxToolkit.iString("GUI_LOG_VIEWER_CONFIRM_DELETE_LOG_FILE"), "Yes");
        answer("Log cleared", "OK");
        select("Event Log");
        assertEquals(0, log.get_current_size());
        log.name("Event Log");
        assertTrue(waitFor(() -> log.get_current_size() > 0));
    }

    @Test
    void anArchiveOfALogOpensAsALogWithItsRecords() throws Exception {
        MO_Log log = select("Event Log");
        log.name("Event Log");
        assertTrue(waitFor(() -> log.get_current_size() > 0));
        int size = log.get_current_size();
        press(viewer, "Create Archive");
        answer(ChFxToolkit.iString("GUI_LOG_VIEWER_ARCHIVE_CREATED"), "OK");

        press(viewer, "Open Archive");
        Window list = window(w -> w instanceof ArchiveList);
        JList<?> names = find(list, JList.class, l -> true);
        assertTrue(waitFor(() -> names.getModel().getSize() > 0));
        EventQueue.invokeAndWait(() -> names.setSelectedIndex(names.getModel().getSize() - 1));
        press(list, "Open");
        JDialog name = (JDialog) window(w -> w instanceof ArchiveList.LogNameDialog);
        EventQueue.invokeAndWait(() -> find(name, JTextField.class, f -> true).setText("Archived"));
        press(name, "OK");
        assertTrue(select("Archived").get_current_size() >= size);
        press(list, "Cancel");
    }
}
