package com.lorlelio.nms.chfx.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

/** Clicks and waits for the client's tests, as a user acts on the windows. */
final class Ui {

    private Ui() {
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    static MenuItem item(Menu menu, String label) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i).getLabel().equals(label)) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item " + label + " in " + menu.getLabel());
    }

    /** Chooses the menu item on the event thread, as a click does, and returns at once. */
    static void click(MenuItem item) {
        ActionEvent e = new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand());
        EventQueue.invokeLater(() -> {
            for (ActionListener l : item.getActionListeners()) {
                l.actionPerformed(e);
            }
        });
    }

    /** Presses the button with this text in the window, on the event thread. */
    static void press(Container in, String text) {
        AbstractButton b = find(in, AbstractButton.class, x -> text.equals(x.getText()));
        EventQueue.invokeLater(b::doClick);
    }

    /** The showing window of this type that the test accepts, once it is there. */
    static <W extends Window> W window(Class<W> type, Predicate<W> test) throws InterruptedException {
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

    /** The showing message dialog whose message is this text. */
    static Window message(String text) throws InterruptedException {
        return window(Window.class, w -> w instanceof Container
                && find((Container) w, JOptionPane.class, p -> text.equals(String.valueOf(p.getMessage()))) != null);
    }

    /** The first component of this type under the container that the test accepts, or null. */
    static <C extends Component> C find(Container in, Class<C> type, Predicate<C> test) {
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
