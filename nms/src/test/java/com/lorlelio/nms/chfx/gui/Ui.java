package com.lorlelio.nms.chfx.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.NmsClient;
import com.lorlelio.nms.chfx.StandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/** Clicks and waits for the client's tests, as a user acts on the windows. */
public final class Ui {

    private Ui() {
    }

    /** Starts the server stand-in and the client against it, its administrator logged in. */
    public static void startClient() throws Exception {
        StandIn.start();
        Files.writeString(Path.of("chfxprof.cfg"), "PROFILE\nNameService\n127.0.0.1\n1570\n");
        new NmsClient(new String[] {"-noquery", "-nologin", "-notips", "-mute"});
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(30, condition);
    }

    public static boolean waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    public static MenuItem item(Menu menu, String label) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i).getLabel().equals(label)) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item " + label + " in " + menu.getLabel());
    }

    /** Chooses the menu item on the event thread, as a click does, and returns at once. */
    public static void click(MenuItem item) {
        ActionEvent e = new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand());
        EventQueue.invokeLater(() -> {
            for (ActionListener l : item.getActionListeners()) {
                l.actionPerformed(e);
            }
        });
    }

    /** Chooses this service in Services, as a click does, and returns the service. */
    public static ActionListener service(String name) {
        MenuItem item = item(ChFxDefaultAppFrame.serv_menu, name);
        click(item);
        return item.getActionListeners()[0];
    }

    /** Opens this service from Services and returns its window, whose title starts with the service's name. */
    public static DefaultWinFrame open(String service) throws InterruptedException {
        service(service);
        return window(DefaultWinFrame.class, w -> w.getTitle().startsWith(service));
    }

    /** Presses the showing, enabled button with this text or tooltip, once it is there, on the event thread. */
    public static void press(Container in, String text) {
        AbstractButton[] b = new AbstractButton[1];
        try {
            assertTrue(waitFor(() -> (b[0] = find(in, AbstractButton.class, x -> x.isShowing() && x.isEnabled()
                    && (text.equals(String.valueOf(x.getText()).trim()) || text.equals(x.getToolTipText())))) != null),
                    text);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        EventQueue.invokeLater(b[0]::doClick);
    }

    /** The showing window of this type that the test accepts, once it is there. */
    public static <W extends Window> W window(Class<W> type, Predicate<W> test) throws InterruptedException {
        Window[] found = new Window[1];
        assertTrue(waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && type.isInstance(w) && test.test(type.cast(w))) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        }), "no " + type.getSimpleName() + " showing");
        return type.cast(found[0]);
    }

    /** The showing message dialog whose message (a text or a label) is this text. */
    public static Window message(String text) throws InterruptedException {
        return window(Window.class, w -> find(w, JOptionPane.class, p -> text.equals(p.getMessage() instanceof JLabel
                ? ((JLabel) p.getMessage()).getText() : String.valueOf(p.getMessage()))) != null);
    }

    /** Answers the message or question showing this text with this button. */
    public static void answer(String text, String button) throws InterruptedException {
        press(message(text), button);
    }

    /** The first component of this type under the container that the test accepts, or null. */
    public static <C extends Component> C find(Container in, Class<C> type, Predicate<C> test) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                C inner = find((Container) c, type, test);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
