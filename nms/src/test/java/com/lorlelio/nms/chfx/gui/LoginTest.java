/*
 * Drives the start-up login. The client is built on a pool thread while this thread works its
 * login window. A wrong password must bring up the error message and leave the login window
 * showing. The admin password then passes a tip dialog, and the started client must show its
 * menus, the user in its status line, and the activity monitor.
 */
package com.lorlelio.nms.chfx.gui;

import static com.lorlelio.nms.chfx.gui.Ui.find;
import static com.lorlelio.nms.chfx.gui.Ui.message;
import static com.lorlelio.nms.chfx.gui.Ui.press;
import static com.lorlelio.nms.chfx.gui.Ui.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.NmsClient;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.StandIn;

import java.awt.EventQueue;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The start's login: the login window refuses a wrong password and opens the client on the right one. */
class LoginTest {

    /**
     * Both fields are filled in one invokeAndWait, so the text is in place before Login is
     * pressed. The user field excludes JPasswordField because that class is itself a JTextField
     * and could be found first.
     */
    private static void type(LoginFrame login, String password) throws Exception {
        EventQueue.invokeAndWait(() -> {
            find(login, JTextField.class, f -> !(f instanceof JPasswordField)).setText("admin");
            find(login, JPasswordField.class, f -> true).setText(password);
        });
        press(login, ChFxToolkit.iString("GUI_LOGINFRAME_Login"));
    }

    /**
     * Setting the pane's value to OK_OPTION acts as its OK button. It is queued with invokeLater
     * so the test thread does not wait on the dialog.
     */
    private static void ok(Window dialog) {
        JOptionPane pane = find(dialog, JOptionPane.class, p -> true);
        EventQueue.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
    }

    @Test
    void wrongPasswordIsRefusedAndTheRightOneOpensTheClient() throws Exception {
        Files.deleteIfExists(Path.of("admin.pref"));
        StandIn.start();
        // Built asynchronously so this thread stays free to drive the login window; start.get
        // below collects the client, waiting at most 60 seconds.
        CompletableFuture<NmsClient> start = CompletableFuture.supplyAsync(
                () -> new NmsClient(new String[] {"-noquery", "-logpath", "."}));

        LoginFrame login = window(LoginFrame.class, w -> true);
        type(login, "wrong");
        Window refused = message(ChFxToolkit.iString("GUI_LOGINFRAME_ErrorMsg"));
        ok(refused);
        // The refused dialog must close while the login frame stays up, so the second try goes to
        // the same frame.
        assertTrue(Ui.waitFor(() -> !refused.isShowing()));
        assertTrue(login.isShowing());

        type(login, "admin");
        // This start has no -notips, so a dialog whose message begins with "Tip: " appears after
        // the good login and is confirmed here.
        ok(window(Window.class, w -> find(w, JOptionPane.class,
                p -> String.valueOf(p.getMessage()).startsWith("Tip: ")) != null));
        NmsClient client = start.get(60, TimeUnit.SECONDS);

        // The login frame must be disposed, not merely hidden, once the client is up.
        assertTrue(!login.isDisplayable());
        assertEquals("File Services Tools Help", client.menubar.getMenu(0).getLabel() + " "
                + client.menubar.getMenu(1).getLabel() + " " + client.menubar.getMenu(2).getLabel() + " "
                + client.menubar.getHelpMenu().getLabel());
        assertEquals("User: admin", client.status.getText());
        assertTrue(ChFxToolkit.getActivityMonitor().isShowing());
    }
}
