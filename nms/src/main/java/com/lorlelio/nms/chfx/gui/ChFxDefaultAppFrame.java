/*
 * Builds the main window of the client application: the constructor parses the command line, runs
 * one fixed setup sequence, shows a tip and registers the frame with ChFxToolkit. The setup
 * sequence reads parameters, initialises the toolkit and communicator, logs in, builds the menus,
 * turns each service group of the user profile into a Services menu item, and reopens the services
 * and views stored in the launch preferences. The static serv_menu ties these steps together:
 * setupGUI creates it, addServices fills it, and launchServices finds services again through its
 * item labels and their first action listener. Subclasses supply addService and may override
 * preprocessing, defineManagedObjects and printUsage, all of which run from inside the
 * constructor. The frame listens to the communicator and ends the process the first time the
 * connection is lost.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.ServiceKey;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ConnectionEvent;
import com.lorlelio.nms.chfx.ccs.ConnectionListener;
import com.lorlelio.nms.idl.MO_Profile;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.idl.MO_ServiceGroupHelper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.java.application.CmdLineArgs;
import com.lorlelio.nms.util.dbvis.DatabaseConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.omg.CORBA.NO_PERMISSION;

/**
 * Default application frame for all Chameleon components.
 * 
 */
public abstract class ChFxDefaultAppFrame extends Frame implements ConnectionListener {
	/**
	 * JDBC driver as string
	 *
	 */
	public static String jdbcDriver = null;

	/**
	 * The menu containing all registered services.
	 *
	 */
	public static Menu serv_menu = null;

	/**
	 * The menubar.
	 *
	 */
	protected MenuBar menubar = null;

	/**
	 * Menu File.
	 *
	 */
	protected Menu file_menu = null;

	/**
	 * Menu Tools.
	 *
	 */
	protected Menu tool_menu = null;

	/**
	 * Menu Plaf.
	 *
	 */
	protected Menu plaf_menu = null;

	/**
	 * Menu Help.
	 *
	 */
	protected Menu help_menu = null;

	/**
	 * The main panel - all other panels are added here.
	 *
	 */
	private Panel main_panel = null;

	/**
	 * Command line arguments.
	 *
	 */
	protected CmdLineArgs cmdl = null;

	/**
	 * Profile server string.
	 *
	 */
	protected String profileServer;

	/**
	 * Name service server.
	 *
	 */
	protected String profileName;

	/**
	 * Name service host.
	 *
	 */
	protected String profileHost;

	/**
	 * Name service port.
	 *
	 */
	protected String port;

	/**
	 * Path to save logs.
	 *
	 */
	protected String logpath;

	/**
	 * max size of log file.
	 *
	 */
	protected String maxlogsize;

	/**
	 * Prefix of help URLs.
	 *
	 */
	protected String helpURLprefix;

	/**
	 * Fontname as String.
	 *
	 */
	protected String fontname;

	/**
	 * Fontsize as String.
	 *
	 */
	protected String fontsize;

	/**
	 * Synchronous action timeout as String.
	 *
	 */
	protected String syncActTimeout;

	/**
	 * Asynchronous action timeout as String.
	 *
	 */
	protected String asyncActTimeout;

	/**
	 * Maximum number of actions as String.
	 *
	 */
	protected String maxactions;

	/**
	 * Set if connection monitor is disabled.
	 *
	 */
	protected boolean noConnectionMonitor;

	/**
	 * MO_Profile object.
	 *
	 */
	protected MO_Profile prof = null;

	/**
	 * Text field with user name.
	 *
	 */
	protected javax.swing.JTextField status = null;

	/**
	 * Location of GUI resources as String.
	 *
	 */
	protected String resrc_pkg = null;

	/**
	 * Holds the password returned by the login frame; it stays null when -nologin skips the login.
	 */
	protected String passwd = null;

	/**
	 * String with Chameleon version.
	 *
	 */
	public String version = "";

	/**
	 * String array with command line arguments.
	 *
	 */
	public static String[] cmdArgs;

	/**
	 * Class constructor used by derived classes.
	 * 
	 * @param title - window title
	 * @param args - command line arguments
	 * @param resrc_pkg - location of GUI resources
	 * @param version - string with Chameleon version
	 */
	public ChFxDefaultAppFrame(String title, String[] args, String resrc_pkg, String version) {
		// The delegating constructor has already run setup and showTip when this line executes, so
		// version is still "" during all setup work and only gets its value afterwards.
		this(title, args, resrc_pkg);
		this.version = version;
	}

	/**
	 * Class constructor used by all applications.
	 * 
	 * @param title - window title
	 * @param args - command line arguments
	 * @param resrc_pkg - location of GUI resources
	 */
	public ChFxDefaultAppFrame(final String title, final String[] args, final String resrc_pkg) {
		super(title);

		// Static, so each new frame overwrites the arguments that other code reads through
		// cmdArgs.
		cmdArgs = args;

		ChFxToolkit.debugPrintln("ChFxDefaultAppFrame.ChFxDefaultAppFrame()");

		// The arguments must be parsed before any flag check below, since every later step reads
		// cmdl.
		this.cmdl = new CmdLineArgs(args);

		// The same driver string goes both to DatabaseConnection and to the toolkit.
		if (this.cmdl.flagSet("-jdbcDriver")) {
			DatabaseConnection.setDriver(this.cmdl.getParam("-jdbcDriver"));
			ChFxToolkit.setDriver(this.cmdl.getParam("-jdbcDriver"));
		}
		// Help is checked before setup, so usage prints and the process exits with status 0
		// without any login, dialog or connection; printUsage may be a subclass override running
		// from this constructor.
		if (this.cmdl.flagSet("-help") || this.cmdl.flagSet("-h")) {
			_printUsage();
			System.exit(0);
		}

		if (this.cmdl.flagSet("-sortMenus")) {
			ChFxToolkit.setSortMenus(true);
		}

		// Must be stored before setup, because init passes resrc_pkg to ChFxToolkit.init.
		this.resrc_pkg = resrc_pkg;

		// do all setup work
		setup();

		// show a tip
		showTip();

		// Registration comes last, after setup has built the menus and services under this frame's
		// title.
		ChFxToolkit.registerLaunch(this.getTitle(), this, null);
	}

	/**
	 * Shows a random tip unless -notips is set.
	 */
	protected void showTip() {
		// With -notips the method returns before any resource lookup.
		if (this.cmdl.flagSet("-notips")) {
			return;
		}

		final Object obj = ChFxToolkit.iObject("CHAMELEON_TIPS");

		// A result whose string form equals the key itself is treated as a missing tips resource.
		if (obj.toString().equals("CHAMELEON_TIPS")) {
			ChFxToolkit.showWarningMessage("No tips were found");
			return;
		}

		// The resource is expected to be a String array whose first entry is a prefix shown before
		// every tip.
		final String[] tips = (String[]) obj;

		final Random rand = new Random();
		// The index skips entry 0: with 5 entries nextInt(4) gives 0 to 3, plus one gives 1 to 4;
		// the array needs at least two entries, since nextInt rejects a bound of zero.
		final int idx = rand.nextInt(tips.length - 1) + 1;
		ChFxToolkit.showInfoMessage(tips[0] + tips[idx]);
	}

	/**
	 * Any application-specific preprocessing should be done here.
	 */
	public void preprocessing() {
	}

	/**
	 * Called by the constructor to do all setup work.
	 */
	public void setup() {
		ChFxToolkit.debugPrintln("ChFxDefaultAppFrame.setup()");

		// Must run before init, which reads the log, font, timeout and name service fields set
		// here.
		getCmdLineArgs(); // do the parameters stuff

		init(); // miscellaneous initializations

		// Subclass hooks here and below run from the constructor, so a subclass's own field
		// initialisers have not run yet when they are called.
		preprocessing(); // application-specific
		// operations

		login(); // login panel gets displayed
		// login has already set prof by this point, so overrides can use the user profile.
		defineManagedObjects(); // define important managed objects

		// setupGUI needs prof for the status line and creates serv_menu, which addServices fills
		// next; launchServices then depends on the filled menu.
		setupGUI(); // create the application's GUI

		addServices(); // register the services

		launchServices();
	}

	/**
	 * Relaunches the services and views stored in the launch preferences.
	 */
	protected void launchServices() {
		// First pass: each menu item marked as launched whose preference has no service key is a
		// whole service, and it is relaunched directly.
		for (int i = 0; i < serv_menu.getItemCount(); i++) {
			if (ChFxToolkit.isLaunched(serv_menu.getItem(i).getLabel())) {
				final LaunchPreference lp = ChFxToolkit.getLaunchPreference(serv_menu.getItem(i).getLabel());

				if (lp.getServiceKey() == null) {
					// The cast relies on addServices registering the service as the item's first
					// action listener; a ChFxService that is not a ChFxDefaultService would throw
					// ClassCastException here.
					final ChFxDefaultService serv = (ChFxDefaultService) serv_menu.getItem(i).getActionListeners()[0];
					serv.launchService();
				}
			}
		}

		// For views the preference's service key holds the menu label of the owning service; if no
		// label matches, serv stays null and the view is not reopened.
		if (ChFxToolkit.isLaunched("MapView Window")) {
			final LaunchPreference lp = ChFxToolkit.getLaunchPreference("MapView Window");
			ChFxDefaultService serv = null;

			for (int i = 0; i < serv_menu.getItemCount(); i++) {
				if (serv_menu.getItem(i).getLabel().equals(lp.getServiceKey())) {
					serv = (ChFxDefaultService) serv_menu.getItem(i).getActionListeners()[0];
					break;
				}
			}

			if (serv != null) {
				// The map view opens only if the service's init returns true.
				if (serv.init()) {
					serv.launchMapView(lp.getMapOid());
				}
			}
		}

		// The view names come from iString, so which preferences match depends on the loaded
		// resources.
		if (ChFxToolkit.isLaunched(ChFxToolkit.iString("GUI_FMV_REAL_VIEW"))) {
			final LaunchPreference lp = ChFxToolkit.getLaunchPreference(ChFxToolkit.iString("GUI_FMV_REAL_VIEW"));
			ChFxDefaultService serv = null;

			for (int i = 0; i < serv_menu.getItemCount(); i++) {
				if (serv_menu.getItem(i).getLabel().equals(lp.getServiceKey())) {
					serv = (ChFxDefaultService) serv_menu.getItem(i).getActionListeners()[0];
					break;
				}
			}

			if (serv != null) {
				// Skipped when init fails or the service has no FMV manager; the constraint stored
				// with the preference is passed on unchanged.
				if (serv.init() && (serv.getFMVManager() != null)) {
					serv.getFMVManager().openRealTimeFMV(lp.getConstraint());
				}
			}
		}

		// Same lookup as the real-time view, differing only in the manager method that opens the
		// view; the historical and deprecated views below repeat it again.
		if (ChFxToolkit.isLaunched(ChFxToolkit.iString("GUI_FMV_ACTIVE_VIEW"))) {
			final LaunchPreference lp = ChFxToolkit.getLaunchPreference(ChFxToolkit.iString("GUI_FMV_ACTIVE_VIEW"));
			ChFxDefaultService serv = null;

			for (int i = 0; i < serv_menu.getItemCount(); i++) {
				if (serv_menu.getItem(i).getLabel().equals(lp.getServiceKey())) {
					serv = (ChFxDefaultService) serv_menu.getItem(i).getActionListeners()[0];
					break;
				}
			}

			if (serv != null) {
				if (serv.init() && (serv.getFMVManager() != null)) {
					serv.getFMVManager().openActiveFMV(lp.getConstraint());
				}
			}
		}

		if (ChFxToolkit.isLaunched(ChFxToolkit.iString("GUI_FMV_HISTORICAL_VIEW"))) {
			final LaunchPreference lp = ChFxToolkit.getLaunchPreference(ChFxToolkit.iString("GUI_FMV_HISTORICAL_VIEW"));
			ChFxDefaultService serv = null;

			for (int i = 0; i < serv_menu.getItemCount(); i++) {
				if (serv_menu.getItem(i).getLabel().equals(lp.getServiceKey())) {
					serv = (ChFxDefaultService) serv_menu.getItem(i).getActionListeners()[0];
					break;
				}
			}

			if (serv != null) {
				if (serv.init() && (serv.getFMVManager() != null)) {
					serv.getFMVManager().openHistoricalFMV(lp.getConstraint());
				}
			}
		}

		if (ChFxToolkit.isLaunched(ChFxToolkit.iString("GUI_FMV_DEPRECATED_VIEW"))) {
			final LaunchPreference lp = ChFxToolkit.getLaunchPreference(ChFxToolkit.iString("GUI_FMV_DEPRECATED_VIEW"));
			ChFxDefaultService serv = null;

			for (int i = 0; i < serv_menu.getItemCount(); i++) {
				if (serv_menu.getItem(i).getLabel().equals(lp.getServiceKey())) {
					serv = (ChFxDefaultService) serv_menu.getItem(i).getActionListeners()[0];
					break;
				}
			}

			if (serv != null) {
				if (serv.init() && (serv.getFMVManager() != null)) {
					serv.getFMVManager().openDeprecatedFMV(lp.getConstraint());
				}
			}
		}
	}

	/**
	 * Miscellaneous initializations.
	 */
	private void init() {
		ChFxToolkit.debugPrintln("ChFxDefaultAppFrame.init()");

		// The log path and size strings come from getCmdLineArgs, with defaults "./" and "262144".
		ChFxToolkit.setLogPath(logpath);
		ChFxToolkit.setMaxLogSize(maxlogsize);

		try {
			// An InternalError from toolkit initialisation ends the process with status 1. Nothing
			// after this point can run without it.
			// the fixed resources of the GP schedules (VMO_GP_Schedule) first, then the frame's own
			ChFxToolkit.init("com.lorlelio.nms.pr.resources");
			ChFxToolkit.init(resrc_pkg);
		} catch (final InternalError e) {
			System.err.println("Cannot start the GUI - " + e);
			System.exit(1);
		}

		ChFxToolkit.setHelpURLprefix(helpURLprefix);

		// The map is visible unless -nomap is given.
		ChFxToolkit.setMapVisible(!this.cmdl.flagSet("-nomap"));

		final boolean noSounds = this.cmdl.flagSet("-mute");
		// All five alarm sounds and sound mode start off regardless of flags; -mute only turns
		// beeping off and mute mode on, so without -mute beep is true and mute false.
		ChFxToolkit.setSoundAlarm1(false);
		ChFxToolkit.setSoundAlarm2(false);
		ChFxToolkit.setSoundAlarm3(false);
		ChFxToolkit.setSoundAlarm4(false);
		ChFxToolkit.setSoundAlarm5(false);
		ChFxToolkit.setSoundMode(false);
		ChFxToolkit.setBeepMode(!noSounds);
		ChFxToolkit.setMuteMode(noSounds);

		// Hidden objects are shown only with -showhidden.
		ChFxToolkit.setHidden(this.cmdl.flagSet("-showhidden"));

		ChFxToolkit.setDebug(this.cmdl.flagSet("-debug"));

		ChFxToolkit.enableConsoleOutput(this.cmdl.flagSet("-verbose"));

		// fontsize must be a decimal integer, otherwise Integer.parseInt throws
		// NumberFormatException; the default "12" gives a 12 point plain font.
		ChFxToolkit.setDefaultFont(new Font(this.fontname, Font.PLAIN, Integer.parseInt(this.fontsize)));

		ChFxToolkit.initPendingActions();

		// initialize the communicator object
		final String NameService = this.profileHost + ":" + this.port + "/" + this.profileName;
		// With host "nshost", port "2809" and name "NameService" the communicator gets
		// "nshost:2809/NameService".
		ChFxToolkit.initCommunicator(NameService);

		// set some more communicator-related thingies
		final Communicator comm = ChFxToolkit.getCommunicator();
		// Registering this frame is what makes lostConnection get called.
		comm.addConnectionListener(this);
		// Both timeouts are in milliseconds per the usage text; the default 1800000 is 30 minutes,
		// and non-numeric values throw NumberFormatException.
		comm.setSyncActionTimeout(Integer.parseInt(this.syncActTimeout));
		comm.setAsyncActionTimeout(Integer.parseInt(this.asyncActTimeout));
		// The connection monitor is switched off only when -noconmonitor was given.
		if (this.noConnectionMonitor) {
			comm.setNoConMonitor(true);
		} else {
			comm.setNoConMonitor(false);
		}
	}

	/**
	 * Process given command line arguments.
	 */
	private void getCmdLineArgs() {
		ChFxToolkit.debugPrintln("ChFxDefaultAppFrame.getCmdLineArgs()");

		// The AppParam dialog supplies fallback values for the name service settings; it is shown
		// unless -noquery is set, and its getters are read either way.
		final AppParam param = new AppParam();

		if (!this.cmdl.flagSet("-noquery")) {
			param.setVisible(true);
		}

		// A command-line value always wins over the dialog, so -nameServicePort 2809 overrides
		// whatever port the dialog holds.
		this.profileServer = this.cmdl.getParam("-profileServer", param.getServer());
		this.profileName = this.cmdl.getParam("-nameServiceServer", param.getNameService());
		this.profileHost = this.cmdl.getParam("-nameServiceHost", param.getHost());
		this.port = this.cmdl.getParam("-nameServicePort", param.getPort());
		this.logpath = this.cmdl.getParam("-logpath", "./");
		this.helpURLprefix = this.cmdl.getParam("-helpURLprefix", "");
		this.maxlogsize = this.cmdl.getParam("-maxlogsize", "262144");
		this.syncActTimeout = this.cmdl.getParam("-syncActTimeout", "1800000");
		this.asyncActTimeout = this.cmdl.getParam("-asyncActTimeout", "1800000");
		this.maxactions = this.cmdl.getParam("-maxactions", "60");

		// If only one of the two font flags is given, the other falls back to Dialog or 12.
		if (this.cmdl.flagSet("-fontname") || this.cmdl.flagSet("-fontsize")) {
			this.fontname = this.cmdl.getParam("-fontname", "Dialog");
			this.fontsize = this.cmdl.getParam("-fontsize", "12");
		} else {
			this.fontname = "Dialog";
			this.fontsize = "12";
		}

		if (this.cmdl.flagSet("-noconmonitor")) {
			this.noConnectionMonitor = true;
		} else {
			this.noConnectionMonitor = false;
		}

		// This flag decides whether setupGUI adds the Look and Feel menu to the menubar.
		ChFxToolkit.setSupportsPLAF(this.cmdl.flagSet("-plaf"));

		// Batch size defaults to 150 rows and the connection monitor timeout to 180000 ms; both
		// must parse as integers.
		ChFxToolkit.setAlarmActionsBatchSize(Integer.parseInt(this.cmdl.getParam("-almactbatch", "150")));

		ChFxToolkit.setConMonTimeout(Integer.parseInt(this.cmdl.getParam("-conMonTimeout", "180000")));

		// The dialog is disposed only after every value has been read from it.
		param.dispose();
	}

	/**
	 * Log into the system.
	 */
	private void login() {
		ChFxToolkit.debugPrintln("ChFxDefaultAppFrame.login()");

		// With -nologin no dialog appears and passwd stays null.
		if (!this.cmdl.flagSet("-nologin")) {
			// Profile server and host must be handed over before the LoginFrame is built.
			LoginController.setProfileServerAndHost(this.profileServer, this.profileHost);
			final LoginFrame login_frm = new LoginFrame(ChFxToolkit.isIntegrator());
			login_frm.pack();
			login_frm.setVisible(true);
			// The password is read once setVisible returns.
			this.passwd = login_frm.getPasswd();
		}

		// The profile is fetched even without a login, so prof may be null; setupGUI handles that
		// case.
		this.prof = ChFxToolkit.getUserProfile();
	}

	/**
	 * Returns main panel.
	 * @return the main Container of the GUI
	 */
	public Container getContentPane() {
		// Subclasses add their panels to this container; it is null until setupGUI has run.
		return this.main_panel;
	}

	/**
	 * Setup the GUI.
	 */
	private void setupGUI() {
		ChFxToolkit.debugPrintln("ChFxDefaultAppFrame.setupGUI()");

		ChFxUIManager.init(false);

		this.menubar = new MenuBar();
		this.main_panel = new Panel();

		this.file_menu = new Menu(ChFxToolkit.iString("APP_MENU_FILE"));
		// serv_menu is static, so it always refers to the menu built by the last frame that ran
		// setupGUI.
		serv_menu = new Menu(ChFxToolkit.iString("APP_MENU_SERVICES"));
		this.tool_menu = new Menu(ChFxToolkit.iString("APP_MENU_TOOLS"));
		this.plaf_menu = new Menu("Look & Feel");
		this.help_menu = new Menu(ChFxToolkit.iString("APP_MENU_HELP"));

		ChFxToolkit.addFontComponent(this.file_menu);
		ChFxToolkit.addFontComponent(serv_menu);
		ChFxToolkit.addFontComponent(this.tool_menu);
		ChFxToolkit.addFontComponent(this.plaf_menu);
		ChFxToolkit.addFontComponent(this.help_menu);

		this.menubar.add(this.file_menu);
		this.menubar.add(serv_menu);
		this.menubar.add(this.tool_menu);

		// The Look and Feel menu is built and filled in every case but appears only with -plaf.
		if (ChFxToolkit.getSupportsPLAF()) {
			this.menubar.add(this.plaf_menu);
		}

		// The help menu is set through setHelpMenu, not add, so AWT places it as the menubar's
		// help menu.
		this.menubar.setHelpMenu(this.help_menu);

		final MenuItem exit_menu_item = new MenuItem(ChFxToolkit.iString("APP_MENU_FILE_EXIT"));
		ChFxToolkit.addFontComponent(exit_menu_item);
		// Exit and closing the window both lead to ChFxToolkit.shutdown.
		exit_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				ChFxToolkit.shutdown();
			}
		});

		setResizable(false);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				ChFxToolkit.shutdown();
			}
		});

		final MenuItem pactions_menu_item = new MenuItem(ChFxToolkit.iString("APP_MENU_TOOLS_PACTIONS"));
		ChFxToolkit.addFontComponent(pactions_menu_item);
		pactions_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				ChFxToolkit.getPaction().setVisible(true);
			}
		});

		final MenuItem fonts_menu_item = new MenuItem(ChFxToolkit.iString("APP_MENU_TOOLS_FONTS"));
		ChFxToolkit.addFontComponent(fonts_menu_item);
		fonts_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				ChFxToolkit.getFontManager().choose();
			}
		});

		final MenuItem audio_menu_item = new MenuItem(ChFxToolkit.iString("APP_MENU_TOOLS_AUDIO"));
		ChFxToolkit.addFontComponent(audio_menu_item);
		audio_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				final AudioSetupFrame frame = new AudioSetupFrame();
				frame.setVisible(true);
			}
		});

		final MenuItem save_preferences_menu_item = new MenuItem("Save Preferences");
		ChFxToolkit.addFontComponent(save_preferences_menu_item);
		save_preferences_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				ChFxToolkit.saveLaunchPreferences();
				ChFxToolkit.showInfoMessage("Preferences saved");
			}
		});

		final MenuItem pam_menu_item = new MenuItem("Pamela's Video");
		ChFxToolkit.addFontComponent(pam_menu_item);
		pam_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				ChFxToolkit.showWarningMessage("DEN YPARXEI SOBAROTHS!");
			}
		});

		final MenuItem help_contents_menu_item = new MenuItem(ChFxToolkit.iString("APP_MENU_HELP_CONTENTS"));
		ChFxToolkit.addFontComponent(help_contents_menu_item);
		help_contents_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				ChFxToolkit.help().showTopic("GUI_HELP_HOME_URL_APP");
			}
		});

		// Modal launch
		final MenuItem help_about_menu_item = new MenuItem(ChFxToolkit.iString("APP_MENU_HELP_ABOUT"));
		ChFxToolkit.addFontComponent(help_about_menu_item);
		help_about_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				final ChFxAboutDialog dialog = new ChFxAboutDialog(ChFxDefaultAppFrame.this, "About", true, ChFxDefaultAppFrame.this.version);
				dialog.setVisible(true);
			}
		});

		final MenuItem metal_menu_item = new MenuItem("Metal (default)");
		ChFxToolkit.addFontComponent(metal_menu_item);
		// Each look and feel item stays listed but is disabled when the toolkit reports its class
		// as unavailable.
		metal_menu_item.setEnabled(ChFxToolkit.isAvailableLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel"));
		metal_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			}
		});

		final MenuItem motif_menu_item = new MenuItem("Motif");
		ChFxToolkit.addFontComponent(motif_menu_item);
		motif_menu_item.setEnabled(ChFxToolkit.isAvailableLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel"));
		motif_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			}
		});

		final MenuItem mac_menu_item = new MenuItem("Mac");
		ChFxToolkit.addFontComponent(mac_menu_item);
		mac_menu_item.setEnabled(ChFxToolkit.isAvailableLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel"));
		mac_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
			}
		});

		final MenuItem org_menu_item = new MenuItem("Organic");
		ChFxToolkit.addFontComponent(org_menu_item);
		org_menu_item.setEnabled(ChFxToolkit.isAvailableLookAndFeel("javax.swing.plaf.organic.OrganicLookAndFeel"));
		org_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				setLookAndFeel("javax.swing.plaf.organic.OrganicLookAndFeel");
			}
		});

		final MenuItem win_menu_item = new MenuItem("Windows");
		ChFxToolkit.addFontComponent(win_menu_item);
		win_menu_item.setEnabled(ChFxToolkit.isAvailableLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"));
		win_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			}
		});

		// Items are attached only after all of them are built; the menus keep this order.
		this.file_menu.add(exit_menu_item);
		this.tool_menu.add(pactions_menu_item);
		this.tool_menu.add(fonts_menu_item);
		this.tool_menu.add(audio_menu_item);
		this.tool_menu.add(save_preferences_menu_item);

		this.plaf_menu.add(metal_menu_item);
		this.plaf_menu.add(motif_menu_item);
		this.plaf_menu.add(mac_menu_item);
		this.plaf_menu.add(org_menu_item);
		this.plaf_menu.add(win_menu_item);

		this.help_menu.add(help_contents_menu_item);
		this.help_menu.add(help_about_menu_item);

		setMenuBar(this.menubar);

		// The placeholder is shown when there is no profile or it has no user id.
		String user = "** NO LOGIN! **";
		if ((this.prof != null) && (this.prof.userid() != null)) {
			user = this.prof.userid();
		}
		this.status = new javax.swing.JTextField("User: " + user);
		this.status.setBackground(Color.darkGray);
		this.status.setForeground(Color.green);
		this.status.setEditable(false);
		ChFxToolkit.addFontComponent(this.status);

		// A Frame uses BorderLayout by default, so the main panel fills the centre and the status
		// line sits below it.
		add(this.main_panel, BorderLayout.CENTER);
		add(this.status, BorderLayout.SOUTH);
	}

	/**
	 * Sets the look and feel.
	 * 
	 * @param clazz - the L&F to set
	 */
	protected void setLookAndFeel(final String clazz) {
		// Any failure, such as an unknown class name, is only printed to the debug output and the
		// current look stays.
		try {
			UIManager.setLookAndFeel(clazz);
			// Only this frame's component tree is refreshed; other open windows keep their old
			// look until they are updated.
			SwingUtilities.updateComponentTreeUI(this);
		} catch (final Exception e) {
			ChFxToolkit.debugPrintln("ChFxDefaultAppFrame: Failed to set L&F: " + e);
		}
	}

	/**
	 * Adds (and returns) a ChFxService as main worker instance.
	 * 
	 * @param grp - a MO_ServiceGroup
	 * @return a ChFxService
	 */
	abstract protected ChFxService addService(MO_ServiceGroup grp);

	/**
	 * Does the dirty work of registering new services.
	 */
	private void addServices() {
		ChFxToolkit.debugPrintln("ChFxDefaultAppFrame.addServices()");

		ChFxService service = null;
		MenuItem menuitem = null;
		MO_ServiceGroup grp = null;
		// The groups are read again from the toolkit's current user profile, not from prof.
		final MObject[] srvgrp = ChFxToolkit.getUserProfile().children();

		for (int i = 0; i < srvgrp.length; i++) {
			try {
				// Each child must narrow to a service group; the loop goes through all of them in
				// profile order.
				grp = MO_ServiceGroupHelper.narrow(srvgrp[i]);
				ChFxToolkit.debugPrintln("ChFxDefaultAppFrame.addServices: adding service group [" + grp.servicegroupname() + "]");
				// The subclass decides which groups become services; a null return adds no menu
				// item and no toolkit entry.
				if ((service = addService(grp)) != null) {
					final String aluObj = ChFxToolkit.getServiceAlu(grp);

					// Put ChFxService in ChFxToolkit loaders
					final String rootOid = grp.getrootoid()[0] + "";
					ChFxToolkit.putService(service,
							new ServiceKey(grp.servicegroupname(), aluObj, rootOid));

					// The label uses grp.name() while the key uses servicegroupname();
					// launchServices matches preferences against these labels.
					final String itemTxt = grp.name();

					menuitem = new MenuItem(itemTxt);
					// The service itself handles clicks on its item, which is what launchServices
					// casts back out of the listener list.
					menuitem.addActionListener(service);

					ChFxToolkit.addFontComponent(menuitem);

					serv_menu.add(menuitem);
					menuitem = null;
				}
				service = null;
			} catch (final NO_PERMISSION ex) {
				// Lacking permission for any group ends the whole application after a message
				// dialog, not just that group.
				System.out.println("Permission denied." + "Exiting..." + ex.toString());
				JOptionPane.showMessageDialog(null, "Permission denied. Exiting...");

				ChFxToolkit.unconditionalShutdown(); // forces exit
			}
		}
	}

	/**
	 * User-specific. Define managed objects. By default, this is empty because we can't possibly know what you want to define. You'd better override this method in your derived
	 * class.
	 */
	public void defineManagedObjects() {
		// Besides the debug trace the default does nothing.
		ChFxToolkit.debugPrintln("ChFxDefaultAppFrame.defineManagedObjects()");
	}

	/**
	 * Prints usage information
	 */
	private void _printUsage() {
		ChFxToolkit.debugPrintln("ChFxDefaultAppFrame._printUsage()");

		// The subclass part prints first, followed by the shared options.
		printUsage(); // usage info of derived classes

		System.out.println("  -logpath         <log output path> /default: ./");
		System.out.println("  -maxactions      <max num of concurrent actions> /default: 60");
		System.out.println("  -almactbatch     <alarm actions batch size> /default: 150 rows");
		System.out.println("  -maxlogsize      <max log size in bytes> /default: 262144");
		System.out.println("  -syncActTimeout  <timeout for synchronous actions in ms>  /default: 1800000");
		System.out.println("  -asyncActTimeout <timeout for asynchronous actions in ms> /default: 1800000");
		System.out.println("  -fontname        <string> /default: Dialog");
		System.out.println("  -fontsize        <int> /default: 12");
		System.out.println("  -mute            disable audio (except beeps)");
		System.out.println("  -nomap           disable map in MapView");
		System.out.println("  -noquery         do not show connection setup window");
		System.out.println("  -notips          do not show tips");
		System.out.println("  -helpURLprefix   http://<address>[:port]");
		System.out.println("  -help            displays this message");
	}

	/**
	 * Prints the application-specific part of the usage info; derived classes may override it.
	 */
	public void printUsage() {
		ChFxToolkit.debugPrintln("ChFxDefaultAppFrame.printUsage()");

		System.out.println("** Chameleon GUI (c) 1998-99 Example Systems Ltd. All Rights Reserved.");
	}

	/**
	 * Set once a lost connection has been handled, so the disconnection is reported only once.
	 */
	private boolean hasLostConnection = false;

	/**
	 * Lost connection notification
	 * 
	 * @param event - the ConnectionEvent that occurred
	 */
	public void lostConnection(final ConnectionEvent event) {
		// Synchronising on the frame makes check and set of the flag atomic, so concurrent
		// notifications report the loss only once.
		synchronized (this) {
			if (!this.hasLostConnection) {
				this.hasLostConnection = true;
				ChFxToolkit.debugPrintln("ChFxDefaultAppFrame.lostConnection()");
				_disco(event);
			}
		}
	}

	/**
	 * Reports the disconnection and exits.
	 * 
	 * */
	private void _disco(final ConnectionEvent event) {
		// The error message is shown first, then the process exits with status 0.
		ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_COMMON_LABEL_DISCONNECT"));
		System.exit(0);
	}
}
