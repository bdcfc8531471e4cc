/*
 * Starts one whole client for all its tests: the server is started and the administrator logged
 * in, a saved connection setup is written, and NmsClient is built with flags that skip the login
 * and query windows, mute sound and send debug logs to a temporary folder. Tests then use the
 * client's menus as a user would, find the windows these open, and check the toolkit's state, the
 * server's data or files the client writes. The client and its open windows are shared, so what
 * one test opens can still be showing in the next.
 */
package com.lorlelio.nms.chfx.gui;

import static com.lorlelio.nms.chfx.gui.Ui.click;
import static com.lorlelio.nms.chfx.gui.Ui.find;
import static com.lorlelio.nms.chfx.gui.Ui.item;
import static com.lorlelio.nms.chfx.gui.Ui.message;
import static com.lorlelio.nms.chfx.gui.Ui.press;
import static com.lorlelio.nms.chfx.gui.Ui.waitFor;
import static com.lorlelio.nms.chfx.gui.Ui.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.NmsClient;
import com.lorlelio.nms.admin.security.gui.WinFrame;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ShutDownDialog;
import com.lorlelio.nms.chfx.StandIn;
import com.lorlelio.nms.chfx.gui.help.HelpFrame;
import com.lorlelio.nms.idl.CallbackInfostruct;
import com.lorlelio.nms.idl.MO_ServiceGroupHelper;
import com.lorlelio.nms.idl.MO_TimeRestrictionHelper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.java.gui.FontChooserFrame;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The client as its start builds it, logged in as the stand-in's administrator, and its main window's jobs. */
class ClientStartTest {

    private static NmsClient client;
    /**
     * Temporary folder in the working directory that -logpath sends the client's log files to.
     */
    private static Path logs;

    @BeforeAll
    static void start() throws Exception {
        // no windows saved by an earlier run are reopened
        Files.deleteIfExists(Path.of("admin.pref"));
        // Started before the client is built, since the client needs the server reachable and the
        // administrator logged in.
        StandIn.start();
        // as the Connection Setup dialog remembered it
        Files.writeString(Path.of("chfxprof.cfg"), "PROFILE\nNameService\n127.0.0.1\n1570\n");
        logs = Files.createTempDirectory(Path.of(""), "logs");
        // -nameServicePort 1571 differs from the 1570 in the file just written, which the first
        // test uses to show the flag wins while host and server still come from the file.
        client = new NmsClient(new String[] {"-noquery", "-nologin", "-notips", "-mute", "-debug",
            "-logpath", logs.toString(), "-nameServicePort", "1571"});
    }

    private static int showing(Class<? extends Window> type, String title) {
        int n = 0;
        for (Window w : Window.getWindows()) {
            // The title is compared only when one is given, and then the window is cast to Frame,
            // so a title needs a Frame type.
            n += w.isShowing() && type.isInstance(w) && (title == null || title.equals(((Frame) w).getTitle())) ? 1 : 0;
        }
        return n;
    }

    @Test
    void flagsWinOverTheRememberedConnectionSetup() throws Exception {
        assertEquals("1571", client.port);
        assertEquals("127.0.0.1", client.profileHost);
        assertEquals("PROFILE", client.profileServer);
        // -mute gives mute mode with beeping off.
        assertTrue(ChFxToolkit.getMuteMode() && !ChFxToolkit.getBeepMode());
        assertTrue(ChFxToolkit.isDebug());
        // -debug traces setupGUI into the first log file of the folder given by -logpath.
        assertTrue(Files.readString(logs.resolve("chamgui_0.log")).contains("ChFxDefaultAppFrame.setupGUI()"));
    }

    @Test
    void connectionSetupRemembersWhatIsAccepted() {
        AppParam setup = new AppParam();
        // A new AppParam reads the host from the file written in start.
        assertEquals("127.0.0.1", setup.getHost());
        setup.port_field.setText("1580");
        setup.accept_button.doClick();
        // Accepting writes the setup, so a fresh AppParam reads back the new port 1580.
        assertEquals("1580", new AppParam().getPort());
    }

    @Test
    void eachServiceGroupHasItsItemThatOpensItsWindow() throws Exception {
        List<String> groups = new ArrayList<>();
        String faultView = null;
        String deprecated = null;
        // Each child of the user profile is a service group whose name is its menu label; two
        // groups are noted by their group names because they open in another way.
        for (MObject child : ChFxToolkit.getUserProfile().children()) {
            groups.add(child.name());
            if (MO_ServiceGroupHelper.narrow(child).servicegroupname().equals("FAULT_VIEW")) {
                faultView = child.name();
            } else if (MO_ServiceGroupHelper.narrow(child).servicegroupname().equals("DEPRECATED_ALARMS")) {
                deprecated = child.name();
            }
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < ChFxDefaultAppFrame.serv_menu.getItemCount(); i++) {
            items.add(ChFxDefaultAppFrame.serv_menu.getItem(i).getLabel());
        }
        // The Services menu lists every group, in the profile's order.
        assertEquals(groups, items);

        for (String label : items) {
            click(item(ChFxDefaultAppFrame.serv_menu, label));
            if (label.equals(faultView) || label.equals(deprecated)) {
                // These two groups first ask for a filter; OK accepts it, and the launched window
                // is then known by a localized view name instead of the group's label.
                press(window(Window.class, w -> w.getClass().getSimpleName().equals("FilterViewDialog")),
                        ChFxToolkit.iString("GUI_FMV_OK"));
                label = ChFxToolkit.iString(label.equals(faultView) ? "GUI_FMV_ACTIVE_VIEW" : "GUI_FMV_DEPRECATED_VIEW");
            }
            // Copied because label may be reassigned above, and the lambda needs an effectively
            // final variable.
            String key = label;
            assertTrue(waitFor(() -> ChFxToolkit.isLaunched(key)), label);
        }
    }

    @Test
    void pendingActionsAndAudioSetupOpen() throws Exception {
        click(item(client.tool_menu, ChFxToolkit.iString("APP_MENU_TOOLS_PACTIONS")));
        // Pending actions open in the toolkit's own window.
        assertTrue(waitFor(() -> ChFxToolkit.getPaction().isShowing()));
        click(item(client.tool_menu, ChFxToolkit.iString("APP_MENU_TOOLS_AUDIO")));
        AudioSetupFrame audio = window(AudioSetupFrame.class, w -> true);
        assertTrue(find(audio, JRadioButton.class, b -> b.getText().equals("No Sounds")).isSelected());
    }

    @Test
    void aChosenFontReachesTheRegisteredWindows() throws Exception {
        click(item(client.tool_menu, ChFxToolkit.iString("APP_MENU_TOOLS_FONTS")));
        FontChooserFrame chooser = window(FontChooserFrame.class, w -> true);
        // 20 is typed as the size; after Ok both the status bar and the Tools menu must use size
        // 20.
        EventQueue.invokeAndWait(() -> find(chooser, JTextField.class, f -> true).setText("20"));
        press(chooser, "Ok");
        assertTrue(waitFor(() -> client.status.getFont().getSize() == 20
                && client.tool_menu.getFont().getSize() == 20));
    }

    @Test
    void savedPreferencesReopenTheServicesOpenAtSaveTime() throws Exception {
        String profiles = "Profile Administration", security = "Security Administration";
        click(item(ChFxDefaultAppFrame.serv_menu, profiles));
        assertTrue(waitFor(() -> ChFxToolkit.isLaunched(profiles)));
        click(item(ChFxDefaultAppFrame.serv_menu, security));
        assertTrue(waitFor(() -> ChFxToolkit.isLaunched(security)));
        WinFrame securityWindow = window(WinFrame.class, w -> true);
        // The first item of the security window's first menu closes it, so Security is not
        // launched at save time.
        click(securityWindow.getMenuBar().getMenu(0).getItem(0));
        assertTrue(waitFor(() -> !ChFxToolkit.isLaunched(security)));

        click(item(client.tool_menu, "Save Preferences"));
        press(message("Preferences saved"), "OK");
        // closed after the save, the service is open again only if the saved preferences reopen it
        DefaultWinFrame profileWindow = window(DefaultWinFrame.class, w -> w.getTitle().equals(profiles));
        // Profiles was open at save time; closed now, only a relaunch from the saved preferences
        // can reopen it.
        click(item(profileWindow.getFileMenu(), ChFxToolkit.iString("GUI_MAP_MENU_ITEM_WINDOW_CLOSE")));
        assertTrue(waitFor(() -> !ChFxToolkit.isLaunched(profiles)));
        try {
            // the next start: the profile's preferences, then the services they hold launched; an
            // alarm view saved without a filter asks for one again
            CompletableFuture<Void> relaunched = new CompletableFuture<>();
            // Runs on the event thread as a start would; the future completes once both calls
            // return.
            EventQueue.invokeLater(() -> {
                ChFxToolkit.loadLaunchPreferences();
                client.launchServices();
                relaunched.complete(null);
            });
            Set<Window> asked = new HashSet<>();
            assertTrue(waitFor(() -> {
                for (Window w : Window.getWindows()) {
                    // The set lets each filter dialog be pressed only once while the wait polls.
                    if (w.isShowing() && w.getClass().getSimpleName().equals("FilterViewDialog") && asked.add(w)) {
                        press(w, ChFxToolkit.iString("GUI_FMV_OK"));
                    }
                }
                return relaunched.isDone();
            }));
            // Profiles is reopened once; Security, closed before the save, stays closed.
            assertEquals(1, showing(DefaultWinFrame.class, profiles));
            assertEquals(0, showing(WinFrame.class, null));
        } finally {
            // The preferences file is named after the profile and deleted even if a check fails,
            // so later runs start without it.
            Files.delete(Path.of(ChFxToolkit.getUserProfile().name() + ".pref"));
        }
    }

    @Test
    void helpContentsShowTheHomeTopicOfAHelpSetWithEveryTopicTheClientNames() throws Exception {
        click(item(client.help_menu, ChFxToolkit.iString("APP_MENU_HELP_CONTENTS")));
        HelpFrame frame = window(HelpFrame.class, w -> true);
        JHelp help = find(frame, JHelp.class, h -> true);
        assertTrue(waitFor(() -> help.getModel().getCurrentID() != null));
        // The help opens on its home topic, index.htm.
        assertEquals("index.htm", help.getModel().getCurrentID().getIDString());

        HelpSet set = help.getModel().getHelpSet();
        for (Enumeration<String> keys = ChFxToolkit.getResourceBundle().getKeys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            // Every resource key naming a help URL must give an ID that the help set's combined
            // map knows; a failure names the key and the ID.
            if (key.startsWith("GUI_HELP_") && key.contains("_URL")) {
                String id = ChFxToolkit.iString(key);
                assertTrue(set.getCombinedMap().isValidID(id, set), key + " " + id);
            }
        }
    }

    @Test
    void aboutShowsTheServersVersion() throws Exception {
        click(item(client.help_menu, ChFxToolkit.iString("APP_MENU_HELP_ABOUT")));
        ChFxAboutDialog about = window(ChFxAboutDialog.class, w -> true);
        String version = ChFxToolkit.getUserProfile().agent().getVersion();
        // The version comes from the server's agent, and the dialog must show it as the exact text
        // of a label.
        assertNotNull(find(about, JLabel.class, l -> version.equals(l.getText())));
        press(about, "OK");
        assertTrue(waitFor(() -> !about.isShowing()));
    }

    @Test
    void exitAsksFirstAndShutsDownOnYes() throws Exception {
        boolean[] shutdown = {false};
        ChFxToolkit.setExitCallback(() -> {
            shutdown[0] = true;
            return Boolean.FALSE; // this test's JVM goes on
        });
        click(item(client.file_menu, ChFxToolkit.iString("APP_MENU_FILE_EXIT")));
        ShutDownDialog asks = window(ShutDownDialog.class, w -> true);
        // No closes the dialog without calling the exit callback.
        press(asks, ChFxToolkit.iString("GUI_COMMON_LABEL_NO"));
        assertTrue(waitFor(() -> !asks.isShowing()));
        assertFalse(shutdown[0]);

        click(item(client.file_menu, ChFxToolkit.iString("APP_MENU_FILE_EXIT")));
        // A new dialog, not the first one, is found and answered Yes; the callback then runs.
        press(window(ShutDownDialog.class, w -> w != asks), ChFxToolkit.iString("GUI_COMMON_LABEL_YES"));
        assertTrue(waitFor(() -> shutdown[0]));
        // Reset so the exit of no later test is caught.
        ChFxToolkit.setExitCallback(null);

        // what the shutdown does next: the session leaves the time restriction
        int sessions = sessions();
        // deregister is called directly, as the shutdown would go on to do; the admin's
        // registrations must drop by one.
        LoginController.deregister();
        assertEquals(sessions - 1, sessions());
    }

    /**
     * Counts the registrations with user id admin held by the service the agent locates for the
     * two codes given.
     */
    private static int sessions() throws Exception {
        int n = 0;
        for (CallbackInfostruct r : MO_TimeRestrictionHelper.narrow(ChFxToolkit.getUserProfile().agent()
                .locateService((short) 312, (short) -2)).get_registrations()) {
            n += r.userid.equals("admin") ? 1 : 0;
        }
        return n;
    }
}
