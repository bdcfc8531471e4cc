package com.lorlelio.nms.chfx;

import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ServerRegistry;
import com.lorlelio.nms.chfx.gui.ActivityMonitorFrame;
import com.lorlelio.nms.chfx.gui.ChFxDefaultService;
import com.lorlelio.nms.chfx.gui.LaunchPreference;
import com.lorlelio.nms.chfx.gui.LoginController;
import com.lorlelio.nms.chfx.gui.PendingActionsFrame;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.chfx.gui.help.HelpFrame;
import com.lorlelio.nms.chfx.util.FontManager;
import com.lorlelio.nms.chfx.util.audio.SoundClip;
import com.lorlelio.nms.idl.ALUservDescrHolder;
import com.lorlelio.nms.idl.AlarmServDescrHolder;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.LogServDescrHolder;
import com.lorlelio.nms.idl.MO_Profile;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.java.application.LogFile;
import com.lorlelio.nms.util.MapTool;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;

import org.omg.CORBA.SystemException;

/**
 * Visualization Toolkit provides utility functions for the Chameleon GUI
 * framework. Maintains several objects that are used from all components, like
 * the Communicator and the ServerRegistry.<br>
 * To configure use the setters of the above objects like :<br>
 * ChFxToolkit.setDebug(true) <br>
 * ChFxToolkit.init (resrc_pkg) <br>
 * ChFxToolkit.initCommunicator(nameFile)
 */
public final class ChFxToolkit {
	/** Complete CHAMELEON version (for help purposes) */
	public static final String CHFX_VERSION = "4.1.9";

	/**
	 * Maps a launch key to its LaunchPreference. The whole table is replaced when preferences are
	 * loaded.
	 */
	private static Hashtable launchPreferences = new Hashtable();

	private static Hashtable services = new Hashtable();

	/**
	 * Maps a prefix to its aluObject; prefixesResourceMapping holds the reverse.
	 */
	private static Hashtable resourcePrefixesMapping = new Hashtable();

	private static Hashtable prefixesResourceMapping = new Hashtable();

	private static String defaultResources;

	/**
	 * Maps a resource package name to the first bundle loaded for it.
	 */
	private static Hashtable m_bundles = new Hashtable();

	private static boolean alreadyInitialized = false;

	private static ResourceBundle m_resourceBundle;

	/**
	 * Loaded when the class is initialized. If the framework bundle is missing, the class fails to
	 * initialize.
	 */
	private static ResourceBundle f_resourceBundle = ResourceBundle
			.getBundle("com/lorlelio/nms/chfx/resources/framework");

			private static ResourceBundle map_resourceBundle = null;

			private static boolean m_bInitialised = false;

			private static boolean m_bDebugMode = false;

			private static boolean show_hidden = false;

			private static boolean sound_alarm1 = false;

			private static boolean sound_alarm2 = false;

			private static boolean sound_alarm3 = false;

			/**
			 * Only severity 4 sounds by default; the other severities start off.
			 */
			private static boolean sound_alarm4 = true;

			private static boolean sound_alarm5 = false;

			private static boolean sound_mode = false;

			private static boolean beep_mode = false;

			private static boolean mute_mode = false;

			private static boolean map_visible = true;

			private static boolean supports_plaf = false;

			private static Communicator com_2 = null;

			private static ServerRegistry servreg = null;

			private static HelpFrame help = null;

			private static PendingActionsFrame pactions = null;

			private static LogFile logfile = null;

			private static String logpath = ".";

			private static String helpURLprefix = "";

			private static String userPasswd = null;

			/**
			 * 256 * 1024 = 262144 bytes. This value is applied to the log only at the first init.
			 */
			private static int maxlogsize = 256 * 1024;

			/**
			 * Replaced only by positive values from setAlarmActionsBatchSize.
			 */
			private static int alm_act_batch_sz = 150;

			private static MO_Profile user_prof = null;

			private static FontManager font_manager = null;

			private static SoundClip sound_clip = null;

			/**
			 * Milliseconds since the epoch of the last recorded activity, read by the
			 * auto-termination thread.
			 */
			private static long termtimestamp;

			private static Calldata exit_cllbk = null;

			private static Font font = null;

			private static String[] allServices;

			private static int conMonTimeout;

			protected static ActivityMonitorFrame amf;

			public static short MO_TYPE_File_Download = 850;

			public static short MO_TYPE_Severity_Mapper = 1100;

			public static short MO_TYPE_Security = 100;

			public static short MO_TYPE_Scheduler = 600;

			public static short MO_TYPE_Fault_View = 230;

			public static short MO_TYPE_Profile = 121;

			public static short MO_TYPE_Logger = 700;

			public static short MO_TYPE_Threshold = 260;

			private static boolean isIntegrator = false;

			private static boolean sortedMenus = false;

/** Loads the map ids and map names from the map resource bundle */
private static void initMapResource() {
	// Keys have the form "map.<id>". substring(4) drops "map." and the rest must parse as a short.
	// Any failure is swallowed, and the editor data keeps its previous value, which is empty by
	// default. Ids are sorted numerically so the editor lists them in ascending order.
	try {
		map_resourceBundle = ResourceBundle.getBundle("map");
		Vector collector = new Vector();
		for (Enumeration keys = map_resourceBundle.getKeys(); keys
				.hasMoreElements();) {
			String item = (String) keys.nextElement();
			collector.add(new Short(item.substring(4)));
		}
		Collections.sort(collector);
		mapIdEditorData = new Object[collector.size()][];
		for (int i = 0; i < mapIdEditorData.length; i++) {
			mapIdEditorData[i] = new Object[] {
					collector.elementAt(i),
					MapTool.extractMapName(map_resourceBundle
							.getString("map."
									+ ((Short) collector.elementAt(i))
									.toString())) };
		}
	} catch (Exception e) {
	}
}

public static String getMapProperty(short mapid) {
	// Returns null when the map bundle failed to load or has no entry for the id.
	ChFxToolkit.resetTerminationTimestamp();
	String retval = null;
	if (map_resourceBundle != null) {
		String key = "map." + Short.toString(mapid);
		try {
			retval = map_resourceBundle.getString(key);
		} catch (MissingResourceException e) {
			debugPrintln(2,
					"Failed to get resource for map id : " + mapid);
		}
	}
	return retval;
}

/* Map ids and map names for the map id editor */
private static Object[][] mapIdEditorData = new Object[0][];

/**
 * Maps an aluObject to its open Connection. All of them are closed on unconditional shutdown.
 */
private static Hashtable dbConnections = new Hashtable();

private static String driver = "org.postgresql.Driver";

public static Object[][] getMapIdEditorData() {
	resetTerminationTimestamp();
	return mapIdEditorData;
}

public static String getDefaultResourcePrefix() {
	return defaultResources;
}

private static void setDefaultPrefix(String resrc_pkg) {
	defaultResources = resrc_pkg;
}

/**
 * The first call creates the log under the log path, loads the map and resource bundles, and
 * creates the sound clip and font manager. setLogPath and setMaxLogSize therefore take effect only
 * if called before it. Later calls only reload the resource bundle for the given package. A null
 * package means "com.lorlelio.nms.chfx.resources", though the stored default prefix stays null.
 */
public static void init(String resrc_pkg) {
	setDefaultPrefix(resrc_pkg);
	if (alreadyInitialized) {
		try {
			initResources(resrc_pkg == null ? "com.lorlelio.nms.chfx.resources"
					: resrc_pkg);
		} catch (Exception e) {
			System.out.println("Exception in ChfxToolkit.init(): " + e);
		}
	} else {
		initMapResource();
		boolean l_bLocaleArgGiven = false;
		Locale l_systemLocale = Locale.getDefault();
		// A path of "." becomes "./", so the log base name is "./chamgui".
		String lp = logpath.endsWith("/") ? logpath : (logpath + "/");
		try {
			logfile = new LogFile((lp + "chamgui"), "CHAMGUI");
		} catch (Exception e) {
			System.err.println("\nCannot create log at " + logpath + "\n");
		}
		if (logfile != null)
			logfile.setMaxLogSize(maxlogsize);
		if (!m_bInitialised) {
			m_bInitialised = true;
			String s = resrc_pkg == null ? "com.lorlelio.nms.chfx.resources"
					: resrc_pkg;
					try {
						initResources(s);
					} catch (Exception e) {
						System.out.println("Exception in ChfxToolkit.init(): " + e);
					}
		}
		sound_clip = new SoundClip();
		font_manager = new FontManager();
		alreadyInitialized = true;
	}
}

public static void initPendingActions() {
	pactions = new PendingActionsFrame();
}

/**
 * Returns the current version of Chameleon.
 * 
 * @return chameleon version
 */
public static String getVersion() {
	return new String(CHFX_VERSION);
}

public static void setAlarmActionsBatchSize(int r) {
	// Zero and negative sizes are ignored.
	if (r > 0)
		alm_act_batch_sz = r;
}

public static int getAlarmActionsBatchSize() {
	return alm_act_batch_sz;
}

public static long getTerminationTimestamp() {
	return termtimestamp;
}

public static void resetTerminationTimestamp() {
	Date date = new Date();
	termtimestamp = date.getTime();
}

/**
 * idle_timeout is in milliseconds, since it is compared with a difference of Date.getTime values;
 * 600000 means ten minutes. Any call that resets the termination timestamp counts as activity.
 */
public static void initAutoTermination(int idle_timeout) {
	final int m_idle_timeout = idle_timeout;
	long t = m_idle_timeout;
	resetTerminationTimestamp();
	Thread auto_termination = new Thread() {
		String result = new String("RUN");

		public void run() {
			// The check runs once a second, so exit happens up to about one second after the
			// timeout passes. Once the loop ends the thread is done: if the exit callback vetoes
			// the shutdown, no later idle check takes place.
			while (result.equals("RUN")) {
				Date date = new Date();
				if ((date.getTime() - getTerminationTimestamp()) > t)
					result = new String("STOP");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
				}
			}
			if (result.equals("STOP")) {
				showErrorMessage("Idle Timeout - Application will exit");
				unconditionalShutdown();
			}
		}
	};
	auto_termination.start();
}

public static void setConMonTimeout(int conMonTimeOut) {
	conMonTimeout = conMonTimeOut;
}

public static int getConMonTimeout() {
	System.out.println("conMonTimeout = " + conMonTimeout);
	return conMonTimeout;
}

/**
 * This is the main call to terminate the program.
 */
public static void shutdown() {
	debugPrintln("ChFxToolkit.shutdown()");
	ShutDownDialog sdd = new ShutDownDialog(null, "Chameleon", true);
	return;
}

public static void setExitCallback(Calldata calldata) {
	exit_cllbk = calldata;
}

/**
 * An exit callback returning Boolean.FALSE vetoes the exit, and nothing is torn down. Any other
 * result continues in this order: deregister the login, remove providers, close every cached
 * database connection, then exit with status 0.
 */
public static void unconditionalShutdown() {
	// De-register and remove providers before exiting,
	// unless the exit callback vetoes the shutdown
	if (exit_cllbk != null) {
		if (Boolean.FALSE.equals(exit_cllbk.call())) {
			return;
		}
	}
	LoginController.deregister();
	// A failure while removing providers only shows a warning; the connections are still closed
	// and the process still exits.
	try {
		com_2.removeAllProviders();
	} catch (Exception exI) {
		debugPrintln("ChFxToolkit.shutdown: Received exception while removing all providers: "
				+ exI);
		showWarningMessage("Client failed to shut down properly");
	}
	/****************************************
	 * Close all Database Connections
	 ****************************************/
	Connection dbConnection;
	Iterator iter = dbConnections.values().iterator();
	while (iter.hasNext()) {
		dbConnection = (Connection) iter.next();
		if (dbConnection != null) {
			try {
				dbConnection.close();
				dbConnection = null;
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
	}
	System.exit(0);
}

public static String getHelpURLprefix() {
	return helpURLprefix;
}

public static void setHelpURLprefix(String pref) {
	helpURLprefix = pref;
}

public static FontManager getFontManager() {
	return font_manager;
}

/**
 * Use this method to add a component to the font manager so that it can have
 * its font set. The component can by either an object derived from Component
 * or a MenuItem. Ignore invocation if the font manager has not been created
 * yet.
 */
public static void addFontComponent(Object c) {
	resetTerminationTimestamp();
	if (font_manager != null)
		font_manager.addComponent(c);
}

/**
 * Use this method to remove a component that has been registered with the
 * font manager. The component can by either an object derived from Component
 * or a MenuItem. Ignore invocation if component is not found or the font
 * manager has not been created yet.
 */
public static void removeFontComponent(Object c) {
	resetTerminationTimestamp();
	if (font_manager != null)
		font_manager.removeComponent(c);
}

public static ActivityMonitorFrame getActivityMonitor() {
	return amf;
}

public static MO_Profile getUserProfile() {
	return user_prof;
}

public static void setUserProfile(MO_Profile prof) {
	// Preferences are loaded for the new profile before the activity monitor frame is built.
	user_prof = prof;
	loadLaunchPreferences();
	amf = new ActivityMonitorFrame();
}

public static void setMaxLogSize(String bytes) {
	// Throws NumberFormatException for a non-numeric value. The size reaches the log only at the
	// first init.
	int a = Integer.parseInt(bytes);
	maxlogsize = a;
}

/**
 * Sets the directory in which the log file is created
 */
public static void setLogPath(String lp) {
	logpath = lp;
}

public static void showInfoMessage(String mssg) {
	showMessage(mssg, JOptionPane.INFORMATION_MESSAGE);
}

public static void showWarningMessage(String mssg) {
	showMessage(mssg, JOptionPane.WARNING_MESSAGE);
}

public static void showErrorMessage(String mssg) {
	showMessage(mssg, JOptionPane.ERROR_MESSAGE);
}

/**
 * Opens an "ok" dialog with Chameleon as title
 */
public static void showMessage(String mssg, int type) {
	showMessage("Chameleon", mssg, type);
}

/**
 * Opens an "ok" dialog with a given title
 */
public static void showMessage(String title, String mssg, int type) {
	JOptionPane.showMessageDialog(null, mssg, title, type);
}

/**
 * Use this method to request a user confirmation while executing the given
 * call data if the user pressed YES
 */
public static void requestUserConfirmation(String label_str,
		final Calldata yes_calldata) {
	requestUserConfirmation(label_str,
			iString("GUI_COMMON_LABEL_YES"),
			iString("GUI_COMMON_LABEL_NO"), yes_calldata, null);
}

/**
 * Use this method to request a user confirmation while executing calls to the
 * given call data if the user pressed YES or NO
 */
public static void requestUserConfirmation(String label_str, String yes_str,
		String no_str, final Calldata yes_calldata,
		final Calldata no_calldata) {
	final JLabel label = new JLabel(label_str);
	final JButton btn_yes = new JButton(yes_str);
	final JButton btn_no = new JButton(no_str);
	final JOptionPane pane;
	Object[] options = { btn_yes, btn_no };
	// register components for auto fonting
	addFontComponent(label);
	addFontComponent(btn_yes);
	addFontComponent(btn_no);
	pane = new JOptionPane(label, JOptionPane.QUESTION_MESSAGE,
			JOptionPane.OK_OPTION, null, options);
	// Font registrations are removed only when one of the two buttons is pressed. Pressing one
	// sets the pane value, which closes the dialog, and then runs the matching callback.
	btn_yes.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			pane.setValue("yes");
			if (yes_calldata != null)
				yes_calldata.call();
			removeFontComponent(label);
			removeFontComponent(btn_yes);
			removeFontComponent(btn_no);
		}
	});
	btn_no.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			pane.setValue("no");
			if (no_calldata != null)
				no_calldata.call();
			removeFontComponent(label);
			removeFontComponent(btn_yes);
			removeFontComponent(btn_no);
		}
	});
	JDialog dialog = pane.createDialog(null, "Chameleon");
	dialog.pack();
	// The dialog from createDialog is modal, so this call returns only after a button is pressed
	// or the dialog is closed.
	dialog.show();
}

public static PendingActionsFrame getPaction() {
	resetTerminationTimestamp();
	return pactions;
}

public static HelpFrame help() {
	resetTerminationTimestamp();
	// The help frame is built on first use from the help set found at the help URL prefix. On
	// failure it stays null, a warning is shown, and the next call tries again.
	if (help == null)
		try {
			URL hsurl = HelpSet.findHelpSet(null, helpURLprefix);
			debugPrintln("ChFXToolkit.help: HelpSet URL=" + hsurl);
			HelpSet hs = new HelpSet(null, hsurl);
			debugPrintln("ChFXToolkit.help: HelpSet=" + hs);
			help = new HelpFrame(hs);
			debugPrintln("ChFXToolkit.help: HelpFrame=" + help);
		} catch (Exception e) {
			showWarningMessage("Failed to initialize Help");
			debugPrintln("HelpFrame():" + e);
		}
	return help;
}

/**
 * If set to true hidden objects are shown too
 */
public static void setHidden(boolean b) {
	show_hidden = b;
}

/**
 * Method to set debug to true or false
 */
public static void setDebug(boolean b) {
	m_bDebugMode = b;
}

/**
 * Method to switch on/off logging to the console
 */
public static void enableConsoleOutput(boolean b) {
	if (logfile != null)
		logfile.enableConsoleOutput(b);
}

public static synchronized ResourceBundle getResourceBundle() {
	return m_resourceBundle;
}

/**
 * Thi method is used to return the String resource Object of an internationa
 * string identified by the given resrc label in the resource bundle
 */
public static synchronized Object iObject(String resrc) {
	resetTerminationTimestamp();
	// A missing key returns the key itself.
	Object o = resrc;
	try {
		o = m_resourceBundle.getObject(resrc);
	} catch (MissingResourceException e) {
		debugPrintln(2, "Failed to get resource: " + resrc);
	}
	return o;
}

public static String fString(String key) {
	resetTerminationTimestamp();
	String s = key;
	if (f_resourceBundle != null) {
		try {
			s = f_resourceBundle.getString(key);
		} catch (MissingResourceException e) {
			debugPrintln(2, "Failed to get resource: " + key);
		}
	}
	return s;
}

/**
 * Thi method is used to return the Localized resource String of a
 * internationalized string identified by the given resrc label in the default
 * application bundle
 */
public static synchronized String iString(String resrc) {
	resetTerminationTimestamp();
	// With no bundle loaded, or a missing key, the key itself is returned.
	String s = resrc;
	if (m_resourceBundle != null) {
		try {
			s = m_resourceBundle.getString(resrc);
		} catch (MissingResourceException e) {
			debugPrintln(2, "Failed to get resource: " + resrc);
		}
	}
	return s;
}

/**
 * Thi method is used to return the String resource Object of an internationa
 * string identified by the given resrc label in the specified resource
 * bundle
 */
public static synchronized Object iObject(String resrc, String resrc_pkg) {
	resetTerminationTimestamp();
	Object o = resrc;
	// The package must have been loaded by initResources; only a missing key falls back to the
	// key.
	try {
		o = ((ResourceBundle) (m_bundles.get(resrc_pkg))).getObject(resrc);
	} catch (MissingResourceException e) {
		debugPrintln(2, "Failed to get resource: " + resrc);
	}
	return o;
}

/**
 * Thi method is used to return the localized resource String of an
 * internationa string identified by the given resrc label in the given
 * resource bundle
 */
public static synchronized String iString(String resrc, String resrc_pkg) {
	resetTerminationTimestamp();
	String s = resrc;
	if (m_resourceBundle != null) {
		try {
			s = ((ResourceBundle) (m_bundles.get(resrc_pkg))).getString(resrc);
		} catch (MissingResourceException e) {
			debugPrintln(2, "Failed to get resource: " + resrc);
		}
	}
	return s;
}

public static boolean showHidden() {
	return show_hidden;
}

/**
 * Returns the debug mode
 */
public static boolean isDebug() {
	return m_bDebugMode;
}

/**
 * Loads "<resrc_pkg>.ChFxRes" for the default locale, e.g.
 * "com.lorlelio.nms.chfx.resources.ChFxRes", and makes it the current bundle. Only the first
 * bundle loaded for a package is recorded in m_bundles, but a reload still replaces the current
 * bundle.
 */
private static void initResources(String resrc_pkg) {
	boolean l_bLocaleArgGiven = false;
	Locale l_systemLocale = Locale.getDefault();
	try {
		m_resourceBundle = ResourceBundle.getBundle(resrc_pkg + ".ChFxRes",
				Locale.getDefault());
		if (l_bLocaleArgGiven) {
			String name = m_resourceBundle.getClass().getName();
			name = name.substring(name.lastIndexOf('.') + 1);
			if (name.indexOf('_') < 0) {
				Locale.setDefault(l_systemLocale);
				m_resourceBundle = ResourceBundle.getBundle(resrc_pkg
						+ ".ChFxRes", Locale.getDefault());
				System.out
				.println("Given locale not supported. Using system default.");
			}
		}
		if (!m_bundles.containsKey(resrc_pkg)) {
			m_bundles.put(resrc_pkg, m_resourceBundle);
		}
	} catch (Exception e) {
		System.out.println("Exception in ChfxToolkit.init(): " + e);
	}
}

/**
 * Initialized the communicator with the Nameserver information
 */
public static boolean initCommunicator(String NameServiceInfo) {
	// The communicator is created only once, so a later call with different name service info
	// keeps the first one. The server registry is recreated on every call that gets past this
	// step.
	try {
		if (com_2 == null) {
			com_2 = new Communicator(NameServiceInfo);
		}
	} catch (SystemException se) {
		debugPrintln("Failed to initialize the Communicator. Reason: "
				+ se);
		return false;
	}
	servreg = new ServerRegistry();
	return true;
}

public static ServerRegistry getServerRegistry() {
	resetTerminationTimestamp();
	return servreg;
}

public static int min(int i, int j) {
	return (i < j ? i : j);
}

public static int max(int i, int j) {
	return (i < j ? j : i);
}

/**
 * Outputs a message with the given level to the log if DEBUG option is on
 */
public static void debugPrintln(int level, Object mssg) {
	// The termination timestamp is reset even when debug output is off, so debug calls count as
	// activity.
	resetTerminationTimestamp();
	if (m_bDebugMode && logfile != null)
		logfile.log(level, mssg);
}

/**
 * Outputs a message to the log if DEBUG option is on
 */
public static void debugPrintln(Object mssg) {
	resetTerminationTimestamp();
	if (m_bDebugMode && logfile != null)
		logfile.log(mssg);
}

/**
 * Prints out contraints if DEBUG option is on
 */
public static void debugPrintConstraints(String s, ConstraintExp[] cl) {
	resetTerminationTimestamp();
	if (m_bDebugMode && logfile != null) {
		StringBuffer sb = new StringBuffer(s + "\n");
		for (int i = 0; i < cl.length; i++) {
			sb.append("[" + i + "] {");
			for (int j = 0; j < cl[i].event_types.length; j++) {
				sb.append("{" + cl[i].event_types[j].domain_name + ","
						+ cl[i].event_types[j].type_name + "}");
			}
			sb.append("} {" + cl[i].constraint_expr + "}\n");
		}
		logfile.log(sb.toString());
	}
}

/**
 * Creates a constraint expression for alarms in a particular level in the
 * object tree. If levels = 0 then it includes all levels downwards from the
 * given oid, otherwise it's limited to the given number of levels _ to be
 * used with filterable data ::$(Source) _ OID must be DOTTED NOTATION [0-9\.]
 */
public static String completeSubtreeConstr(String oid, int levels) {
	// Builds a regular expression that is matched against the Source filterable data. For oid
	// "1.2", levels 0 gives '^1\.2(\.[0-9]+)*$' and levels 2 gives '^1\.2(\.[0-9]+)?(\.[0-9]+)?$',
	// which matches the oid and up to two more components. A negative levels adds nothing, so only
	// the oid itself matches.
	StringBuffer sb = new StringBuffer("\'^" + escConstrStr(oid));
	if (levels == 0) {
		sb.append("(\\.[0-9]+)*");
	} else {
		for (int i = 0; i < levels; i++) {
			sb.append("(\\.[0-9]+)?");
		}
	}
	sb.append("$\' ~ $.filterable_data(Source)");
	return sb.toString();
}

/**
 * TCL style expression escape sequence In a regular expression (POSIX &
 * Trio), metacharacters must be escaped to avoid having them interpreted
 * specially. Either braces should be used to enclose the expression, or all
 * metacharacters should be escaped so that they are not misinterpreted.
 */
public static String escConstrStr(String s) {
	// Each listed character gets a preceding backslash and every other character passes unchanged,
	// so "1.2_a" becomes "1\.2\_a".
	StringBuffer sb = new StringBuffer();
	char c;
	for (int i = 0; i < s.length(); i++) {
		switch (c = s.charAt(i)) {
		case '\\':
		case '(':
		case ')':
		case '{':
		case '}':
		case '_':
		case '-':
		case '%':
		case '*':
		case '.':
			sb.append('\\');
		}
		sb.append(c);
	}
	return sb.toString();
}

/**
 * Changes the sound mode for a particular alarm severity
 */
public static void setSoundAlarm1(boolean state) {
	sound_alarm1 = state;
}

public static void setSoundAlarm2(boolean state) {
	sound_alarm2 = state;
}

public static void setSoundAlarm3(boolean state) {
	sound_alarm3 = state;
}

public static void setSoundAlarm4(boolean state) {
	sound_alarm4 = state;
}

public static void setSoundAlarm5(boolean state) {
	sound_alarm5 = state;
}

/**
 * Changes the global (on/off) sound mode
 */
public static void setSoundMode(boolean mode) {
	sound_mode = mode;
}

public static void setBeepMode(boolean mode) {
	beep_mode = mode;
}

public static void setMuteMode(boolean mode) {
	mute_mode = mode;
}

/**
 * Returns the sound mode for a particular alarm severity
 */
public static boolean getSoundAlarm1() {
	return sound_alarm1;
}

public static boolean getSoundAlarm2() {
	return sound_alarm2;
}

public static boolean getSoundAlarm3() {
	return sound_alarm3;
}

public static boolean getSoundAlarm4() {
	return sound_alarm4;
}

public static boolean getSoundAlarm5() {
	return sound_alarm5;
}

/**
 * Returns the global (on/off) sound mode
 */
public static boolean getSoundMode() {
	return sound_mode;
}

public static boolean getBeepMode() {
	return beep_mode;
}

public static boolean getMuteMode() {
	return mute_mode;
}

/**
 * Plays a sound or emit a beep event for the alarm with the given severity
 */
public static void soundAlarm(int severity) {
	// In mute mode nothing sounds. Otherwise only the global sound mode and the per-severity flag
	// are consulted, not beep mode. With sound mode off it beeps for every severity. With it on, a
	// severity outside 1 to 5 plays nothing.
	if (mute_mode)
		return;
	boolean sound_alarm = false;
	boolean sound_mode = getSoundMode();
	String alarm_wav = "";
	switch (severity) {
	case 1:
		sound_alarm = sound_alarm1;
		alarm_wav = "warning-alarm.wav";
		break;
	case 2:
		sound_alarm = sound_alarm2;
		alarm_wav = "minor-alarm.wav";
		break;
	case 3:
		sound_alarm = sound_alarm3;
		alarm_wav = "major-alarm.wav";
		break;
	case 4:
		sound_alarm = sound_alarm4;
		alarm_wav = "critical-alarm.wav";
		break;
	case 5:
		sound_alarm = sound_alarm5;
		alarm_wav = "indeterminate-alarm.wav";
		break;
	}
	if (sound_mode) {
		if (sound_alarm)
			sound_clip.loadAudioFile(alarm_wav);
	} else {
		Toolkit.getDefaultToolkit().beep();
	}
}

/**
 * Return true if the map is visible, false otherwise
 */
public static boolean isMapVisible() {
	return map_visible;
}

/**
 * Changes the global map visibility mode
 */
public static void setMapVisible(boolean state) {
	map_visible = state;
}

public static Communicator getCommunicator() {
	resetTerminationTimestamp();
	return com_2;
}

/**
 * Sets the ability to switch Look & Feel
 */
public static void setSupportsPLAF(boolean b) {
	supports_plaf = b;
}

/**
 * Returns the value of supports_plaf
 */
public static boolean getSupportsPLAF() {
	return supports_plaf;
}

/**
 * Returns true if the given look and feel can be loaded and is supported
 */
public static boolean isAvailableLookAndFeel(String classname) {
	// Any failure, such as a missing class or one that is not a LookAndFeel, yields false.
	try {
		Class lnfClass = Class.forName(classname);
		LookAndFeel newLAF = (LookAndFeel) lnfClass
				.newInstance();
		return newLAF.isSupportedLookAndFeel();
	} catch (Exception exc) {
		return false;
	}
}

public static String getUserPasswd() {
	return userPasswd;
}

public static void setUserPasswd(String passwd) {
	userPasswd = passwd;
}

public static int getResourceBundleNumber() {
	return m_bundles.size();
}

/**
 * Returns true if the given flag is included in the string array. This is
 * handy when handling commandline arguments.
 */
public static boolean flagSet(String[] args, String flag) {
	for (int i = 0; i < args.length; i++) {
		if (args[i].equals(flag))
			return true;
	}
	return false;
}

/**
 * Returns the value of the first occurance of a named parameter on the given
 * string array. Returns default_val if it is not found. Needed when parsing
 * commandline arguments like i.e. "-path .".
 */
public static String getParam(String[] args, String param, String default_val) {
	// A parameter given as the last argument has no value and yields default_val, as does a
	// missing one.
	for (int i = 0; i < args.length; i++) {
		if (args[i].equals(param) && i < (args.length - 1)) {
			return args[i + 1];
		}
	}
	return default_val;
}

public static void setAllServices(String[] allServs) {
	// The array is copied, so later changes to the caller's array are not seen. getAllServices
	// returns the internal copy itself.
	allServices = new String[allServs.length];
	for (int i = 0; i < allServices.length; i++) {
		allServices[i] = allServs[i];
	}
}

public static String[] getAllServices() {
	return allServices;
}

public static void putService(Object service, ServiceKey key) {
	services.put(key, service);
}

/**
 * Null arguments act as wildcards. The root oid is cut to its first dotted component before
 * matching, so "12.4.7" is looked up as "12"; an oid that starts with a dot is left whole.
 */
public static Vector getService(String serviceName, String aluObject,
		String rootoid) {
	Vector obj = new Vector();
	boolean isSN = serviceName != null;
	boolean isAlu = aluObject != null;
	boolean isRoot = rootoid != null;
	int idx = 0;
	try {
		idx = rootoid.indexOf(".");
	} catch (Exception e) {
	}
	if (idx > 0)
		rootoid = rootoid.substring(0, idx);
	// With all three arguments given this is a single exact lookup. The result is added even when
	// it is null, so the vector has size 1 and the "notused" retry below does not run.
	if (serviceName != null && aluObject != null && rootoid != null) {
		ServiceKey key = new ServiceKey(serviceName, aluObject, rootoid);
		obj.addElement(services.get(key));
	} else {
		int count = 0;
		for (Enumeration serviceKeys = services.keys(); serviceKeys
		.hasMoreElements();) {
			ServiceKey key = (ServiceKey) serviceKeys.nextElement();
			if ((isAlu && key.aluObject.equals(aluObject) || !isAlu)
					&& (isRoot && key.rootoid.equals(rootoid) || !isRoot)
					&& (isSN && key.serviceName.equals(serviceName) || !isSN)) {
				obj.addElement(services.get(key));
				debugPrintln("ChFxToolkit:getService - returned service "
						+ obj.elementAt(count) + " alu=" + key.aluObject
						+ " rootoid=" + key.rootoid);
				count++;
			}
		}
	}
	// When nothing matched outside integrator mode, the search is repeated once with aluObject
	// "notused". The retry stops there because its aluObject equals "notused".
	if (isIntegrator() || obj.size() != 0 || // the service has been found =>
			// return
			"notused".equals(aluObject)) { // the service has not been found and
		// we are
		// trying with the notused system=> return
		;
	} else {
		System.out.println("nothing found - try with aluObject = notused ");
		obj = getService(serviceName, "notused", rootoid);
	}
	return obj;
}

public static void setIntegrator() {
	isIntegrator = true;
}

public static boolean isIntegrator() {
	return isIntegrator;
}

public static void setResourcePrefix(String aluObject, String prefix) {
	// The two tables are kept as inverses. Re-mapping an alu to a new prefix leaves the old prefix
	// still pointing at that alu in the prefix-to-alu table.
	resourcePrefixesMapping.put(prefix, aluObject);
	prefixesResourceMapping.put(aluObject, prefix);
}

public static String getAluFromPrefix(String prefix) {
	// The prefix must have been registered through setResourcePrefix.
	return resourcePrefixesMapping.get(prefix).toString();
}

public static String[] getAllPrefixes() {
	Object[] val = prefixesResourceMapping.values().toArray();
	String[] vals = new String[val.length];
	for (int i = 0; i < val.length; i++) {
		vals[i] = val[i].toString();
	}
	return vals;
}

public static String getPrefixFromAlu(String alu) {
	// In integrator mode the alu must have a registered prefix. Standalone mode expects exactly
	// one registered prefix and returns it whatever alu is passed; with none or several it returns
	// "".
	if (isIntegrator())
		return prefixesResourceMapping.get(alu).toString();
	else {
		System.out
		.println("getPrefixFromAlu: return the one and only prefix");
		String[] allPrefixes = getAllPrefixes();
		if (allPrefixes.length == 1)
			return allPrefixes[0];
		debugPrintln(" ERROR: ChFxToolkit:getPrefixFromAlu - application is standalone but there are more than 1 resource prefixes!!!");
	}
	return "";
}

public static String getServiceAlu(MO_ServiceGroup serv_grp) {
	return getAluInfo(serv_grp).value.aluObj;
}

public static String getServiceAluServer(MO_ServiceGroup serv_grp) {
	return getAluInfo(serv_grp).value.aluServ;
}

public static ALUservDescrHolder getAluInfo(MO_ServiceGroup serv_grp) {
	LogServDescrHolder logsrv_descr = new LogServDescrHolder();
	AlarmServDescrHolder almsrv_descr = new AlarmServDescrHolder();
	ALUservDescrHolder alusrv_descr = new ALUservDescrHolder();
	serv_grp.getservicegroupinfo(logsrv_descr, almsrv_descr, alusrv_descr);
	return alusrv_descr;
}

public static short getService_MO_TYPE_Mapping(MO_ServiceGroup serv_grp) {
	// The first substring found, in this order, decides the type. A name matching none of them
	// maps to the security type, and DEPRECATED_ALARMS shares the fault view type.
	if (serv_grp.servicegroupname().indexOf("SEVERITY_MAPPING") != -1)
		return ChFxToolkit.MO_TYPE_Severity_Mapper;
	else if (serv_grp.servicegroupname().indexOf("SECURITY_ADMINISTRATION") != -1)
		return ChFxToolkit.MO_TYPE_Security;
	else if (serv_grp.servicegroupname().indexOf("PROFILE_ADMINISTRATION") != -1)
		return ChFxToolkit.MO_TYPE_Profile;
	else if (serv_grp.servicegroupname().indexOf("SCHEDULER") != -1)
		return ChFxToolkit.MO_TYPE_Scheduler;
	else if (serv_grp.servicegroupname().indexOf("FILE_DOWNLOADING") != -1)
		return ChFxToolkit.MO_TYPE_File_Download;
	else if (serv_grp.servicegroupname().indexOf("LOGGER") != -1)
		return ChFxToolkit.MO_TYPE_Logger;
	else if (serv_grp.servicegroupname().indexOf("FAULT_VIEW") != -1)
		return ChFxToolkit.MO_TYPE_Fault_View;
	else if (serv_grp.servicegroupname().indexOf("THRESHOLD") != -1)
		return ChFxToolkit.MO_TYPE_Threshold;
	else if (serv_grp.servicegroupname().indexOf("DEPRECATED_ALARMS") != -1)
		return ChFxToolkit.MO_TYPE_Fault_View;
	else
		return ChFxToolkit.MO_TYPE_Security;
}

public static void setSortMenus(boolean sortedMenu) {
	sortedMenus = sortedMenu;
}

public static boolean isSortedMenus() {
	return sortedMenus;
}

public static void setDriver(String drv) {
	driver = drv;
}

/**
 * Connections are cached per aluObject. On a miss, each NETWORK_MANAGEMENT service found is tried
 * in turn, using its log service descriptor for URL, user and password. A later success replaces
 * an earlier one in the cache. If none succeeds, null is returned and the next call tries again.
 */
public static Connection getDbConnection(String aluObject) {
	debugPrintln("ChFxToolkit: getDbConnection called");
	Connection dbConnection = (Connection) dbConnections.get(aluObject);
	if (dbConnection == null) {
		MO_ServiceGroup serv_grp = null;
		LogServDescrHolder logH = new LogServDescrHolder();
		AlarmServDescrHolder alarmH = new AlarmServDescrHolder();
		ALUservDescrHolder aluH = new ALUservDescrHolder();
		Vector services = ChFxToolkit.getService("NETWORK_MANAGEMENT",
				aluObject, null);
		for (int i = 0; i < services.size(); i++) {
			ChFxDefaultService service = (ChFxDefaultService) services
			.elementAt(i);
			serv_grp = service.getServiceGroup();
			serv_grp.getservicegroupinfo(logH, alarmH, aluH);
			try {
				debugPrintln("ChFxToolkit: Creating DB Connection Object");
				debugPrintln("ChFxToolkit: Driver  = " + driver);
				debugPrintln("ChFxToolkit: URL     = " + logH.value.logDBUrl);
				Class.forName(driver);
				dbConnection = DriverManager.getConnection(
						logH.value.logDBUrl, logH.value.logObj,
						logH.value.logServ);
				debugPrintln("ChFxToolkit: DB Connection Object Created Successfully");

				Connection prev = (Connection) dbConnections.put(aluObject, dbConnection);
				if (prev != null)
					prev.close();
			} catch (SQLException ex) {
				ex.printStackTrace();
			} catch (ClassNotFoundException ex) {
				ex.printStackTrace();
			}
		}
	}
	return dbConnection;
}

/**
 * Save the window's (frame) position, size, sorting information.
 */
public static void registerLaunch(String key, Window window,
		String serviceKey) {
	// A null window is ignored. An existing preference for the key is reused, so its saved state
	// survives reopening the window.
	if (window != null) {
		if (launchPreferences.containsKey(key)) {
			LaunchPreference lp = (LaunchPreference) launchPreferences
			.get(key);
			lp.setServiceKey(serviceKey);
			lp.windowOpening(window);
		} else {
			LaunchPreference lp = new LaunchPreference(key);
			lp.setServiceKey(serviceKey);
			lp.windowOpening(window);
			launchPreferences.put(key, lp);
		}
	}
}

/**
 * The key must have been registered by registerLaunch first.
 */
public static void registerConstraint(String key, Constraint constraint) {
	((LaunchPreference) launchPreferences.get(key))
	.setConstraint(constraint);
}

/**
 * The key must have been registered by registerLaunch first.
 */
public static void registerClose(String key) {
	((LaunchPreference) launchPreferences.get(key)).windowClosing();
}

public static boolean isLaunched(String key) {
	if (launchPreferences.containsKey(key)) {
		if (((LaunchPreference) launchPreferences.get(key)).isLaunched())
			return true;
	}
	return false;
}

public static LaunchPreference getLaunchPreference(String key) {
	if (launchPreferences.containsKey(key)) {
		return (LaunchPreference) launchPreferences.get(key);
	}
	return null;
}

public static void saveLaunchPreferences() {
	// Each launch preference records its window state before the table is written, so the file
	// reflects the windows open at save time.
	try {
		Enumeration elements = launchPreferences.elements();
		while (elements.hasMoreElements()) {
			((LaunchPreference) elements.nextElement()).savePreference();
		}
		debugPrintln("Saving preferences for " + user_prof.name());
		FileOutputStream fout = new FileOutputStream(user_prof.name()
				+ ".pref");
		try {
			ObjectOutputStream oout = new ObjectOutputStream(fout);
			PreferenceBundle pref = new PreferenceBundle(launchPreferences, font,
					sound_alarm1, sound_alarm2, sound_alarm3, sound_alarm4,
					sound_alarm5, sound_mode, beep_mode, mute_mode);
			oout.writeObject(pref);
			oout.close();
		} finally {
			fout.close();
		}
	} catch (Exception e) {
		debugPrintln(2, "Failed to save preferences for "
				+ user_prof.name());
	}
}

public static void loadLaunchPreferences() {
	// Reads "<profile name>.pref" from the working directory and replaces the whole launch table,
	// the font and the sound settings. On any failure the current settings stay. setDefaultFont
	// needs the font manager, so init must have run first.
	try {
		debugPrintln("Loading preferences for " + user_prof.name());
		FileInputStream fin = new FileInputStream(user_prof.name() + ".pref");
		PreferenceBundle pref;
		try {
			ObjectInputStream oin = new ObjectInputStream(fin);
			pref = (PreferenceBundle) oin.readObject();
		} finally {
			fin.close();
		}
		launchPreferences = pref.launchPreferences;
		setDefaultFont(pref.font);
		sound_alarm1 = pref.sound_alarm1;
		sound_alarm2 = pref.sound_alarm2;
		sound_alarm3 = pref.sound_alarm3;
		sound_alarm4 = pref.sound_alarm4;
		sound_alarm5 = pref.sound_alarm5;
		sound_mode = pref.sound_mode;
		beep_mode = pref.beep_mode;
		mute_mode = pref.mute_mode;
	} catch (Exception e) {
		debugPrintln(2, "Failed to load preferences for "
				+ user_prof.name());
	}
}

/**
 * This class bundles user preferences into a single object.
 */
private static class PreferenceBundle implements Serializable {
	/**
	 * Instances are written to the .pref file with Java serialization. Changing these fields
	 * changes the default serial version, and existing files then fail to load and are ignored.
	 */
	public Hashtable launchPreferences;

	public Font font;

	public boolean sound_alarm1;

	public boolean sound_alarm2;

	public boolean sound_alarm3;

	public boolean sound_alarm4;

	public boolean sound_alarm5;

	public boolean sound_mode;

	public boolean beep_mode;

	public boolean mute_mode;

	public PreferenceBundle(Hashtable launchPreferences, Font font,
			boolean sound_alarm1, boolean sound_alarm2,
			boolean sound_alarm3, boolean sound_alarm4,
			boolean sound_alarm5, boolean sound_mode, boolean beep_mode,
			boolean mute_mode) {
		this.launchPreferences = launchPreferences;
		this.font = font;
		this.sound_alarm1 = sound_alarm1;
		this.sound_alarm2 = sound_alarm2;
		this.sound_alarm3 = sound_alarm3;
		this.sound_alarm4 = sound_alarm4;
		this.sound_alarm5 = sound_alarm5;
		this.sound_mode = sound_mode;
		this.beep_mode = beep_mode;
		this.mute_mode = mute_mode;
	}
}

public static void setDefaultFont(Font font) {
	ChFxToolkit.font = font;
	// Needs the font manager created by init.
	font_manager.setDefaultFont(ChFxToolkit.font);
}
}
