/*
 * Shows the logs of a network agent in a read-only table and lets the user act on them through
 * menu items and toolbar buttons backed by shared controller objects. init resolves the agent by
 * name, fetches its log list, builds menus and toolbar, removes actions the user's security
 * profile does not allow, fills the table and shows the window. Each table row holds a VMO_Log
 * plus three state columns that LoadAttribute callbacks overwrite when the VMO loads finish.
 * Selecting a row turns on the row-dependent actions, applies per-log security once, and sets the
 * lock/unlock icon. refresh re-reads the log list and rebuilds the rows.
 */
package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.admin.logViewer.gui.controller.AlarmsController;
import com.lorlelio.nms.admin.logViewer.gui.controller.AlarmsHistController;
import com.lorlelio.nms.admin.logViewer.gui.controller.AlarmsRealController;
import com.lorlelio.nms.admin.logViewer.gui.controller.ControllerViewer;
import com.lorlelio.nms.admin.logViewer.gui.controller.CreateArchiveController;
import com.lorlelio.nms.admin.logViewer.gui.controller.CreateLogController;
import com.lorlelio.nms.admin.logViewer.gui.controller.DeleteLogController;
import com.lorlelio.nms.admin.logViewer.gui.controller.DeleteLogFileController;
import com.lorlelio.nms.admin.logViewer.gui.controller.GetConstraintsController;
import com.lorlelio.nms.admin.logViewer.gui.controller.HelpAboutController;
import com.lorlelio.nms.admin.logViewer.gui.controller.HelpContentsController;
import com.lorlelio.nms.admin.logViewer.gui.controller.LockUnlockController;
import com.lorlelio.nms.admin.logViewer.gui.controller.OpenArchiveController;
import com.lorlelio.nms.admin.logViewer.gui.controller.PropertiesController;
import com.lorlelio.nms.admin.logViewer.gui.controller.RefreshController;
import com.lorlelio.nms.admin.logViewer.gui.controller.SaveLogController;
import com.lorlelio.nms.admin.logViewer.gui.controller.ViewLogController;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.admin.logViewer.util.transformer.AdministrativeStateTransformer;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ServerInfo;
import com.lorlelio.nms.chfx.gui.fmv.FMVManager;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.idl.LogAdministrativeState;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_Log;
import com.lorlelio.nms.idl.MO_LogMgrHelper;
import com.lorlelio.nms.idl.MO_SECADF;
import com.lorlelio.nms.idl.MO_SECADFHelper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.NotConfigured;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.omg.CORBA.UserException;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 *
 * The Log Management GUI
 */
public class LogMgrViewer extends LogFrame implements
                                          MouseListener,
                                          ListSelectionListener {

  /**
   * Naming-service entry whose getServer() value is resolved to the agent in init.
   */
  private ServerInfo server;
  private NetworkModel nm;
  private MO_Agent agent;
  /**
   * Log manager service returned by the agent in init; refresh lists logs from it and
   * setupLogMgrSecurity passes its oid to the security lookup.
   */
  private MObject mobj;


  /**
   * One controller per user action; each is passed to both a toolbar add and a createMenuItem
   * call, so the button and menu item fire the same action.
   */
  private ControllerViewer ctrl_create_log;
  private ControllerViewer ctrl_save_log;
  private ControllerViewer ctrl_delete_log;
  private ControllerViewer ctrl_delete_log_file;
  private ControllerViewer ctrl_view_log;
  private ControllerViewer ctrl_create_arch;
  private ControllerViewer ctrl_open_arch;
  private ControllerViewer ctrl_properties;
  private ControllerViewer ctrl_refresh;
  private ControllerViewer ctrl_help_cont;
  private ControllerViewer ctrl_help_about;
  private ControllerViewer ctrl_constr;
  private ControllerViewer ctrl_lock_unlock;
  private ControllerViewer ctrl_alarms;
  private ControllerViewer ctrl_alarms_real;
  private ControllerViewer ctrl_alarms_hist;

  private JMenuBar menubar;
  private JMenu menu_log;
  private JMenu menu_delete;
  private JMenu menu_arch;
  private JMenu menu_help;
  private JMenuItem create_log_menuitem;
  private JMenuItem create_arch_menuitem;
  private JMenuItem open_arch_menuitem;

  private JToolBar toolbar;
  private JButton refresh_b;
  private JButton properties_b;
  private JButton create_arch_b;
  private JButton create_log_b;
  private JButton save_log_b;
  private JButton delete_log_b;
  private JButton delete_log_file_b;
  private JButton open_arch_b;
  private JButton view_log_b;
  private JButton lock_unlock_b;
  private JButton alarms_b;
  private JButton alarms_b_real;
  private JButton alarms_b_hist;

  private JTable table;
  private ViewerTableModel table_model;
  /**
   * Row data built by getLogData: column 0 holds the VMO_Log, columns 1 to 3 hold the
   * administrative, operational and availability state strings.
   */
  private Object data[][];
  /**
   * Column titles; their count sets the row width in getLogData, and column lookups by title
   * attach the renderers.
   */
  private String headers[] = (String[]) ChFxToolkit.iObject(
      "GUI_LOG_VIEWER_HEADER");
  private String admin_types[] = (String[]) ChFxToolkit.iObject(
      "GUI_LOG_VIEWER_ADMIN_TYPES");
  private DefaultTableCellRenderer stringRenderer;
  private DefaultTableCellRenderer adminStateRenderer;

  private Communicator comm = ChFxToolkit.getCommunicator();
  /**
   * Icon and text pairs that setLockState swaps onto the lock/unlock button and menu item.
   */
  protected Icon icon_lock = ChFxGraphics.makeIcon(null,
      ChFxToolkit.getResourceBundle().getString(
          "GUI_LOG_VIEWER_MENU_ITEM_LOCK_ICON"));
  Icon icon_unlock = ChFxGraphics.makeIcon(null,
      ChFxToolkit.getResourceBundle().getString(
          "GUI_LOG_VIEWER_MENU_ITEM_UNLOCK_ICON"));

  /**
   * Both strings are also joined with "/" as the tooltip of the lock/unlock button.
   */
  protected String s_lock = ChFxToolkit
      .iString("GUI_LOG_VIEWER_MENU_ITEM_LOCK");
  protected String s_unlock = ChFxToolkit
      .iString("GUI_LOG_VIEWER_MENU_ITEM_UNLOCK");

  /**
   * May be null; every place that enables alarm buttons or menu items checks it and keeps them
   * disabled when it is null.
   */
  protected FMVManager fmvManager;
  protected String resourcePrefix = null;

  /**
   * @param server - the server info.
   * @param nm - the Network Model.
   * @param fmvManager the FMVManager
   * @param resourcePrefix the prefix for all localized strings.
   * @param frameTitle the window title
   **/
  public LogMgrViewer(ServerInfo server, NetworkModel nm,
      FMVManager fmvManager, String resourcePrefix, String frameTitle) {
    super(frameTitle);
    this.server = server;
    this.nm = nm;
    this.fmvManager = fmvManager;
    this.resourcePrefix = resourcePrefix;
  }

  /**
   * Prefix for localized strings, as given to the constructor.
   */
  public String getResourcePrefix() {
    return resourcePrefix;
  }

  /**
   * Window closing runs the close controller's action with a null event instead of disposing
   * directly.
   */
  public void winClose() {
    ctrl_log_close.actionPerformed(null);
  }

  /**
   * Initializes the class, creates window setups the communication and creates
   * the GUI related data structures
   */
  public void init() {
    ChFxToolkit.debugPrintln("LogMgrViewer.init()");
    // Controllers must exist before createGUI builds menus and toolbar from them.
    initControllers();
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        winClose();
      }
    });
    // Holds either the log array or the exception that stopped the lookup, so a single branch
    // below decides between showing and disposing.
    Object result = null;
    try {
      try {
        // The agent is found by resolving the server name string in the CORBA naming context.
        org.omg.CORBA.Object o = Communicator.ncRef.resolve_str(
            server.getServer());
        agent = MO_AgentHelper.narrow(o);
      } catch (NotFound e1) {
        ChFxToolkit.showErrorMessage("Not Found");
      } catch (CannotProceed e2) {
        ChFxToolkit.showErrorMessage("Cannot Proceed");
      } catch (InvalidName e3) {
        ChFxToolkit.showErrorMessage("Invalid Name");
      }
      // The service code 700 is used again as the object class when the security profile is looked
      // up.
      mobj = agent.locateService((short) 700, (short) -2);
      // Any failure in the lookup or in list_logs_by_ref lands in one of the handlers below, shows
      // a message and stores the exception.
      MO_Log logs[] = MO_LogMgrHelper.narrow(mobj).list_logs_by_ref();
      result = logs;
    } catch (NotConfigured not_conf_ex) {
      ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_LOG_NOT_CONGIF"),
          2);
      result = not_conf_ex;
    } catch (Exception ex) {
      ChFxToolkit.showMessage(ex.toString(), JOptionPane.WARNING_MESSAGE);
      result = ex;
    }
    // On failure the frame is disposed without ever being shown.
    if (result instanceof Exception) {
      Exception ex = (Exception) result;
      ChFxToolkit.debugPrintln(
          "Returned exception in 'list_logs_by_ref' : " + ex);
      dispose();
    } else {
      ChFxToolkit.debugPrintln("All ok in 'list_logs_by_ref'");
      MO_Log logs_list[] = (MO_Log[]) result;
      createGUI(logs_list);
      // setupLogMgrSecurity disposes the frame when the security check fails, so sizing and
      // showing are skipped.
      if (securityFailed) {
        return;
      }
      resizeTable();
      pack();
      show();
    }
  }

  /**
   * Builds one row per VMO: column 0 is the VMO itself and columns 1 to 3 take the loaded state
   * strings; cols must be at least 4 because those indexes are written directly. Each load is
   * given a LoadAttribute for its own row and column, so a completed load later overwrites the
   * initial cell value in the table model.
   */
  protected Object[][] getLogData(VMO[] vmos, int cols) {

    Object data[][] = new Object[vmos.length][cols];
    for (int i = 0; i < vmos.length; i++) {
      data[i][0] = (VMO_Log) vmos[i];

      // The error label stays in the cell if the load or the get throws.
      String admin_state = ChFxToolkit.iString("GUI_LOG_VIEWER_ERROR_LABEL");
      try {
        vmos[i].load("get_administrative_state",
            new LoadAttribute(vmos[i],
                "get_administrative_state", i, 1));
        admin_state = (String) vmos[i].get("get_administrative_state");
      } catch (Exception e) {
        ChFxToolkit.debugPrintln(
            "Exception while getting admin state = " + e);
      }
      data[i][1] = admin_state;

      String oper_state = ChFxToolkit.iString("GUI_LOG_VIEWER_ERROR_LABEL");
      try {
        vmos[i].load("get_operational_state",
            new LoadAttribute(vmos[i],
                "get_operational_state", i, 2));
        oper_state = (String) vmos[i].get("get_operational_state");
      } catch (Exception e) {
        ChFxToolkit.debugPrintln(
            "Exception while getting operational state = " + e);
      }
      data[i][2] = oper_state;

      String avail_state = ChFxToolkit.iString("GUI_LOG_VIEWER_ERROR_LABEL");
      try {
        vmos[i].load("get_availability_status",
            new LoadAttribute(vmos[i],
                "get_availability_status", i, 3));
        avail_state = (String) vmos[i].get("get_availability_status");
      } catch (Exception e) {
        ChFxToolkit.debugPrintln(
            "Exception while getting availability state = " + e);
      }
      data[i][3] = avail_state;

    }
    return data;
  }

  /**
   * Decides whether the action name is allowed from a security operation list: element 0 is "yes"
   * (grant) or "no" (deny), element 1 is "all" or the first listed action. Returns 2 when allowed
   * and 0 when not. Example: {"no", "create_log"} gives 0 for "create_log" and 2 for
   * "open_archive"; {"yes", "all"} gives 2 for any name. A list with fewer than two elements
   * throws, which setupLogMgrSecurity treats as a failed check.
   */
  private int checkOpListForActions(String name, String[] opList) {
    boolean bAGet = false;
    // we check if the deny_grant Rule is 'yes' (grant) or 'no'(deny).
    boolean bRule = opList[0].equals("yes");

    // check if we get all actions
    if (opList[1].equals("all")) {
      //check the rule if we get all:
      if (bRule) {
        return 2;
      } else {
        return 0;
      }
    } else {
      // we've got specific actions and we need to check if the action we've
      // been queried
      // exists in the list. To do this we need to start looking from the second
      // element.
      for (int k = 1; k < opList.length; k++) {
        // Search starts at index 1 because element 0 holds the rule; a match on any element sets
        // the flag.
        bAGet = opList[k].equals(name) || bAGet;
      }
      // Grant lists allow only listed actions; deny lists allow only unlisted ones.
      if ((bRule && bAGet) ||
          (!bRule && !bAGet)) {
        return 2;
      } else {
        return 0;
      }
    }
  }

  /**
   * Set when the manager-level security lookup fails; init checks it to skip showing the disposed
   * frame.
   */
  private boolean securityFailed = false;

  private void setupLogMgrSecurity() {
    // Must run after setupMenu and setupToolbar, because it removes the create-log and
    // open-archive items they created.
    try {
      // first we retrieve an object reference for the SECADF
      // object of the network element.
      MObject mosec = agent.locateService((short) 100,
          (short) -2);
      // Any exception here, including a failed narrow or profile lookup, disposes the window.
      MO_SECADF mosecadf = MO_SECADFHelper.narrow(mosec);
      // not get a list of the allowed actions for the current user
      // so we can reject any actions she/he is not allowed to perform
      // in the list.
      String[] oplist = mosecadf.getObjectInstanceProfile(
          ChFxToolkit.getUserProfile().userid(), (short) 700,
          mobj.oid());
      // 0 means the action is not allowed:
      // remove the unauthorized actions from Toolbar and table.
      if (0 == checkOpListForActions("create_log", oplist)) {
        // Both the button and the menu item are removed so the action is unreachable from either
        // place.
        toolbar.remove(create_log_b);
        menu_log.remove(create_log_menuitem);
      }
      if (0 == checkOpListForActions("open_archive",
          oplist)) {
        toolbar.remove(open_arch_b);
        menu_arch.remove(open_arch_menuitem);
      }
    } catch (Exception e) {
      ChFxToolkit.debugPrintln(
          "LogMgrViewer.java, Failed to locate the Security ADF - exiting.\n"
              + e);
      ChFxToolkit.showErrorMessage(" Failed to check for Log Viewer Security");
      securityFailed = true;
      dispose();
    }
  }
  /**
   * Builds menus, toolbar, table, renderers and the refresh button, then fills the table from the
   * given log references.
   */
  private void createGUI(MO_Log logs_list[]) {

    VMO_Log vmos[];
    ChFxToolkit.debugPrintln("LogMgrViewer.setupGUI()");

    setupMenu();
    setupToolbar();
    setupLogMgrSecurity();

    getContentPane().add(toolbar, "North");

    setJMenuBar(menubar);

    // Row-dependent actions start disabled; valueChanged turns them on when a row is selected.
    setEnabled(false);

    // Each log reference is registered with the network model, which returns the VMO used as the
    // row object.
    vmos = new VMO_Log[logs_list.length];
    for (int i = 0; i < logs_list.length; i++) {
      vmos[i] = (VMO_Log) nm.add(logs_list[i]);
    }
    data = getLogData(vmos, headers.length);
    table_model = new ViewerTableModel(data, headers);
    table = new JTable(table_model);
    // Set the table selection mode to single row
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Single row selection means getSelectedRow is the only row that the controllers and lock
    // state act on.
    table.setRowSelectionAllowed(true);
    // Setup mouse and list listeners
    table.addMouseListener(this);
    // Column order is fixed because cell renderers are attached by position and title.
    table.getTableHeader().setReorderingAllowed(false);
    table.getSelectionModel().addListSelectionListener(this);

    // Renders the display_label
    DefaultTableCellRenderer vmoRenderer = new DefaultTableCellRenderer() {
      // Column 0 holds VMO_Log objects, so this renderer shows their caption instead of toString.
      @Override
      public void setValue(Object value) {
        VMO_Log vmo = (VMO_Log) value;
        setOpaque(true);
        setForeground(Color.blue);
        setText(vmo.getCaption());
      }
    };
    vmoRenderer.setHorizontalAlignment(JLabel.CENTER);
    table.getColumn(headers[0]).setCellRenderer(vmoRenderer);

    // Render the admin types
    adminStateRenderer = new DefaultTableCellRenderer() {
      // Exceptions stored by LoadAttribute show in red as a not-applicable label; normal values
      // are shown as blue strings.
      @Override
      public void setValue(Object value) {
        setOpaque(true);
        if (value instanceof Exception) {
          setForeground(Color.red);
          setText(
              ChFxToolkit.iString("GUI_LOG_VIEWER_ADMIN_NOT_APPLICABLE"));
        } else {
          String s = (String) value;
          setForeground(Color.blue);
          setText(s);
        }
      }
    };
    adminStateRenderer.setHorizontalAlignment(JLabel.CENTER);
    table.getColumn(headers[1]).setCellRenderer(adminStateRenderer);

    // Add cell renderers for Operational state and Availability status
    // columns
    stringRenderer = new DefaultTableCellRenderer() {

      // Exceptions show in red, using a UserException's reason field when one can be read,
      // otherwise its text.
      @Override
      public void setValue(Object value) {
        setOpaque(true);
        if (value instanceof Exception) {
          Exception exc = (Exception) value;
          String str = exc.toString();
          String reason = null;
          if (exc instanceof UserException) {
            Class cl = exc.getClass();
            try {
              // getDeclaredField looks only at the exception's own class; when no such field
              // exists the lookup throws, is ignored, and reason stays null.
              Field fl = cl.getDeclaredField("reason");
              reason = (String) fl.get(exc);
            } catch (Exception e) {
            }
            // Keeps only the text after the last colon. Example: "a.b.Failed: busy" becomes "
            // busy"; a string with no colon stays whole, since lastIndexOf gives -1 and the
            // substring starts at 0.
            if (str.lastIndexOf(".") > -1) {
              str = str.substring(str.lastIndexOf(":") + 1);
            }
          }
          String displayStr = reason != null ? reason : str;
          setForeground(Color.red);
          setText(displayStr);
        } else {
          String s = (String) value;
          setForeground(Color.blue);
          setText(s);
        }
      }

    };
    stringRenderer.setHorizontalAlignment(JLabel.CENTER);
    // Every column from index 2 onward uses the string renderer.
    for (int i = 2; i < headers.length; i++) {
      {
        table.getColumn(table.getColumnName(i)).setCellRenderer(stringRenderer);
      }
    }

    table.setPreferredScrollableViewportSize(new Dimension(400, 150));
    JPanel white_panel = new JPanel();
    white_panel.setLayout(new BorderLayout());
    white_panel.setBackground(Color.white);
    white_panel.add(new JScrollPane(table), BorderLayout.CENTER);
    getContentPane().add(white_panel, BorderLayout.CENTER);

    JPanel buttons_panel = new JPanel();
    // The refresh button sits in the bottom panel rather than the toolbar and is driven by the
    // refresh controller.
    refresh_b = new JButton(ChFxToolkit.iString(
        "GUI_LOG_VIEWER_MENU_ITEM_PEFRESH"), ChFxGraphics.makeIcon(null,
            ChFxToolkit.getResourceBundle().getString(
                "GUI_LOG_VIEWER_MENU_ITEM_PEFRESH_ICON")));
    refresh_b.addActionListener(ctrl_refresh);
    buttons_panel.add(refresh_b);
    getContentPane().add(buttons_panel, BorderLayout.SOUTH);
  }

  /**
   * Toolbar buttons come from the controllers as actions; each has its text cleared so only the
   * icon shows, with the label moved to the tooltip.
   */
  private void setupToolbar() {
    // TOOL BAR
    toolbar = new JToolBar();

    // Configured toolbar
    create_log_b = toolbar.add(ctrl_create_log);    
    create_log_b.setText("");
    create_log_b.setToolTipText(ChFxToolkit.iString(
        "GUI_LOG_VIEWER_MENU_ITEM_CREATE"));
    
    save_log_b = toolbar.add(ctrl_save_log);
    save_log_b.setText("");
    save_log_b.setToolTipText(ChFxToolkit.iString(
        "GUI_LOG_VIEWER_MENU_ITEM_SAVE_LOG"));
    delete_log_b = toolbar.add(ctrl_delete_log);
    delete_log_b.setText("");
    delete_log_b.setToolTipText(ChFxToolkit.iString(
        "GUI_LOG_VIEWER_MENU_ITEM_DELETE_LOG"));
    delete_log_file_b = toolbar.add(ctrl_delete_log_file);
    delete_log_file_b.setText("");
    delete_log_file_b.setToolTipText(ChFxToolkit.iString(
        "GUI_LOG_VIEWER_MENU_ITEM_DELETE_LOG_FILE"));

    // Alarm buttons
    alarms_b = toolbar.add(ctrl_alarms);
    alarms_b.setText("");
    alarms_b.setToolTipText(ChFxToolkit.iString(
        "GUI_MAP_MENU_ITEM_ELEM_ACTIVE_ALARMS"));
    
    alarms_b_real = toolbar.add(ctrl_alarms_real);
    alarms_b_real.setText("");
    alarms_b_real.setToolTipText(ChFxToolkit.iString(
        "GUI_MAP_MENU_ITEM_ELEM_REAL_ALARMS"));
    
    alarms_b_hist = toolbar.add(ctrl_alarms_hist);
    alarms_b_hist.setText("");
    alarms_b_hist.setToolTipText(ChFxToolkit.iString(
        "GUI_MAP_MENU_ITEM_ELEM_HISTORICAL_ALARMS"));

    // Alarm buttons need the FMVManager, so they start disabled without it.
    if (fmvManager == null) {
      // no FMVManager available: disable alarms buttons
      alarms_b.setEnabled(false);
      alarms_b_real.setEnabled(false);
      alarms_b_hist.setEnabled(false);
    }



    toolbar.addSeparator();

    lock_unlock_b = toolbar.add(ctrl_lock_unlock);
    lock_unlock_b.setText("");
    lock_unlock_b.setToolTipText(s_lock + "/" + s_unlock);

    view_log_b = toolbar.add(ctrl_view_log);
    view_log_b.setText("");
    view_log_b.setToolTipText(ChFxToolkit.iString(
        "GUI_LOG_VIEWER_MENU_ITEM_CONTENTS"));

    properties_b = toolbar.add(ctrl_properties);
    properties_b.setText("");
    properties_b.setToolTipText(ChFxToolkit.iString(
        "GUI_LOG_VIEWER_MENU_ITEM_PROPERTIES"));

    toolbar.addSeparator();

    open_arch_b = toolbar.add(ctrl_open_arch);
    open_arch_b.setText("");
    open_arch_b.setToolTipText(ChFxToolkit.iString(
        "GUI_LOG_VIEWER_MENU_ITEM_OPEN_ARCHIVE"));

    create_arch_b = toolbar.add(ctrl_create_arch);
    create_arch_b.setText("");
    create_arch_b.setToolTipText(ChFxToolkit.iString(
        "GUI_LOG_VIEWER_MENU_ITEM_ARCHIVE_CREATE"));

  }

  /**
   * Builds the Log, Archive and Help menus on the menu bar inherited from the parent frame;
   * controllers must already exist.
   */
  @Override
  protected void setupMenu() {

    // Editor Menu
    super.setupMenu();
    // The bar comes from the parent's setupMenu, so that call must come first.
    menubar = getMenusBar();

    // Log
    menu_log = createMenu("GUI_LOG_VIEWER_MENU_LOG");
    menubar.add(menu_log);

    menu_arch = createMenu("GUI_LOG_VIEWER_MENU_ARCHIVE");
    menubar.add(menu_arch);

    menu_help = createMenu("GUI_LOG_VIEWER_HELP_BUTTON");
    menubar.add(menu_help);

    // LOG's MENU
    create_log_menuitem = createMenuItem(menu_log, ctrl_create_log);
    // The returned create-log item is kept in a field so setupLogMgrSecurity can remove it.
    createMenuItem(menu_log, ctrl_save_log);
    menu_delete = createMenu("GUI_LOG_VIEWER_MENU_DELETE");
    menu_log.add(menu_delete);
    createMenuItem(menu_delete, ctrl_delete_log);
    createMenuItem(menu_delete, ctrl_delete_log_file);

    createMenuItem(menu_log, ctrl_view_log);
    menu_log.addSeparator();
    createMenuItem(menu_log, ctrl_lock_unlock);

    createMenuItem(menu_log, ctrl_properties);

    createMenuItem(menu_log, ctrl_constr);

    // Alarms menu items
    createMenuItem(menu_log, ctrl_alarms);
    createMenuItem(menu_log, ctrl_alarms_real);
    createMenuItem(menu_log, ctrl_alarms_hist);

    // Without an FMVManager the alarm menu items stay disabled, matching the toolbar buttons.
    if (fmvManager == null) {
      ctrl_alarms.getMenuItem().setEnabled(false);
      ctrl_alarms_real.getMenuItem().setEnabled(false);
      ctrl_alarms_hist.getMenuItem().setEnabled(false);
    }

    // ARCHIVE's MENU
    create_arch_menuitem = createMenuItem(menu_arch, ctrl_create_arch);

    // Kept in a field so setupLogMgrSecurity can remove it.
    open_arch_menuitem = createMenuItem(menu_arch, ctrl_open_arch);

    // HELP's MENU
    createMenuItem(menu_help, ctrl_help_cont);
    createMenuItem(menu_help, ctrl_help_about);

  }

  /**
   * Initialize all the Controllers
   */
  @Override
  protected void initControllers() {

    // Editor Controlles
    super.initControllers();
    // Each controller receives this viewer, through which it reaches the table, agent, network
    // model and FMVManager getters.
    ChFxToolkit.debugPrintln("LogMgrViewer : initControllers()");
    ctrl_create_log = new CreateLogController(this);
    ctrl_save_log = new SaveLogController(this);
    ctrl_delete_log = new DeleteLogController(this);
    ctrl_delete_log_file = new DeleteLogFileController(this);
    ctrl_view_log = new ViewLogController(this);
    ctrl_create_arch = new CreateArchiveController(this);
    ctrl_open_arch = new OpenArchiveController(this);
    ctrl_help_cont = new HelpContentsController(this);
    ctrl_help_about = new HelpAboutController(this);
    ctrl_properties = new PropertiesController(this);
    ctrl_lock_unlock = new LockUnlockController(this);
    ctrl_refresh = new RefreshController(this);
    ctrl_constr = new GetConstraintsController(this);
    ctrl_alarms = new AlarmsController(this);
    ctrl_alarms_real = new AlarmsRealController(this);
    ctrl_alarms_hist = new AlarmsHistController(this);
  }

  /**
   * Sets preferred column widths from the header and cell sizes; any exception is only logged,
   * leaving widths as they were.
   */
  private void resizeTable() {
    try {
      int headerWidth = 0;

      // An empty table sizes columns from the header alone, with a floor of 102 pixels.
      if (table_model.getRowCount() == 0) {
        for (int i = 0; i < table_model.getColumnCount(); i++) {
          TableColumn column = table.getColumnModel().getColumn(i);

          Component comp = table.getTableHeader().getDefaultRenderer().
              getTableCellRendererComponent(
              null, column.getHeaderValue(), false, false, 0, i);
          headerWidth = comp.getPreferredSize().width;

          column.setPreferredWidth(Math.max(headerWidth, 102));
        }
      } else {
        // Find out the maximum width of various cell renders and set the column
        // width to the maximum of those.
        int width = 0;
        // width starts at the header width and grows with the widest cell seen so far.
        int cellWidth = 0;

        for (int i = 0; i < table_model.getColumnCount(); i++) {
          TableColumn column = table.getColumnModel().getColumn(i);

          Component comp = table.getTableHeader().getDefaultRenderer().
              getTableCellRendererComponent(
              null, column.getHeaderValue(), false, false, 0, i);
          headerWidth = comp.getPreferredSize().width;
          width = headerWidth;

          for (int j = 0; j < table_model.getRowCount(); j++) {
            comp = table.getDefaultRenderer(table_model.
                getColumnClass(i)).
                getTableCellRendererComponent(
                table, table_model.getValueAt(j, i), false, false, j,
                i);
            cellWidth = comp.getPreferredSize().width;
            // A wider cell sets width to its size plus 10; a cell equal to the current width adds
            // 10. Example: header 60, cells 50, 80, 85 give 60, then 90, then still 90.
            if (cellWidth > width) {
              width = cellWidth + 10;
            } else if (cellWidth == width) {
              width += 10;
            }
          }
          // If no cell exceeded the header, 10 is added as padding; for header 60 with smaller
          // cells the result is 70.
          if (width <= headerWidth) {
            width += 10;
          }
          column.setPreferredWidth(width);
        }
      }
      // Revalidating and repainting apply the new preferred widths on screen.
      table.revalidate();
      table.getTableHeader().repaint();
      table.repaint();
      repaint();

    } catch (Exception e) {
      // These errors can be ignored.
      ChFxToolkit.debugPrintln("Exception = " + e);
    }

  }

  /**
   * Sets the lock/unlock button and menu item from a LogAdministrativeState value: 0 shows the
   * unlock icon and text, any other value shows lock.
   */
  public void setLockState(int k) {
    if (k == 0) {
      lock_unlock_b.setIcon(icon_unlock);
      ctrl_lock_unlock.getMenuItem().setIcon(icon_unlock);
      ctrl_lock_unlock.getMenuItem().setText(s_unlock);
    } else {
      lock_unlock_b.setIcon(icon_lock);
      ctrl_lock_unlock.getMenuItem().setIcon(icon_lock);
      ctrl_lock_unlock.getMenuItem().setText(s_lock);
    }
  }

  /**
   * Reads the administrative state string cached on the row's VMO, converts it to a
   * LogAdministrativeState and updates the lock/unlock controls; failures are only logged, leaving
   * the icon unchanged.
   */
  protected void updateRowLockState(int row) {
    try {
      AdministrativeStateTransformer transformer
          = new AdministrativeStateTransformer();
      Object obj_state = transformer.java2misc(
          (String) ((VMO_Log) table.getModel().
          getValueAt(row, 0)).
          getProperty("get_administrative_state").get());
      setLockState((
        (LogAdministrativeState) obj_state).value());
    } catch (Exception e) {
      ChFxToolkit.debugPrintln(
          "LogMgrViewer.updateRowLockState: cannot get get_administrative_state value - "
          + e);
    }
  }

  /**
   * A double click opens the selected log through the view controller; single clicks are handled
   * by selection.
   */
  @Override
  public void mouseClicked(MouseEvent e) {
    if (e.getClickCount() > 1) {
      ctrl_view_log.actionPerformed(null);
    }
  }

  @Override
  public void mousePressed(MouseEvent e) {
  }

  @Override
  public void mouseReleased(MouseEvent e) {
  }

  @Override
  public void mouseEntered(MouseEvent e) {
  }

  @Override
  public void mouseExited(MouseEvent e) {
  }

  /**
   * Accessors used by the controllers to reach this viewer's state.
   */
  public JTable getTable() {
    return table;
  }

  public MO_Agent getAgent() {
    return agent;
  }

  public NetworkModel getNetworkModel() {
    return nm;
  }

  public FMVManager getFMVManager() {
    return fmvManager;
  }

  /**
   * Overrides the frame's setEnabled without calling super, so only row-dependent actions change;
   * create log, open archive, refresh and help stay as they are.
   */
  @Override
  public void setEnabled(boolean enabled) {
    properties_b.setEnabled(enabled);
    lock_unlock_b.setEnabled(enabled);
    create_arch_b.setEnabled(enabled);
    save_log_b.setEnabled(enabled);
    delete_log_b.setEnabled(enabled);
    delete_log_file_b.setEnabled(enabled);
    view_log_b.setEnabled(enabled);

    ctrl_properties.getMenuItem().setEnabled(enabled);
    ctrl_lock_unlock.getMenuItem().setEnabled(enabled);
    ctrl_constr.getMenuItem().setEnabled(enabled);
    ctrl_save_log.getMenuItem().setEnabled(enabled);
    menu_delete.setEnabled(enabled);
    ctrl_delete_log.getMenuItem().setEnabled(enabled);
    ctrl_delete_log_file.getMenuItem().setEnabled(enabled);
    ctrl_view_log.getMenuItem().setEnabled(enabled);
    ctrl_create_arch.getMenuItem().setEnabled(enabled);

    // Alarm actions follow the flag only when an FMVManager exists, so enabling never turns them
    // on without one.
    if (fmvManager == null) {
      ctrl_alarms.getMenuItem().setEnabled(false);
      alarms_b.setEnabled(false);
      ctrl_alarms_real.getMenuItem().setEnabled(false);
      alarms_b_real.setEnabled(false);
      ctrl_alarms_hist.getMenuItem().setEnabled(false);
      alarms_b_hist.setEnabled(false);
    } else {
      ctrl_alarms.getMenuItem().setEnabled(enabled);
      alarms_b.setEnabled(enabled);
      ctrl_alarms_real.getMenuItem().setEnabled(enabled);
      alarms_b_real.setEnabled(enabled);
      ctrl_alarms_hist.getMenuItem().setEnabled(enabled);
      alarms_b_hist.setEnabled(enabled);
    }
  }

  /**
   * Reloads the log list and rebuilds the table; the refresh button is disabled while the request
   * runs and re-enabled in the callback.
   */
  public void refresh() {
    final JButton button = refresh_b;
    // Row actions are turned off because the table is rebuilt and its selection cleared.
    setEnabled(false);
    // A disabled refresh button means a request is still running, so no second request starts.
    if (button.isEnabled()) {
      button.setEnabled(false);
      // The call returns either the log array or the exception, and the callback branches on that
      // type.
      Communicator.requestSyncAction(new Calldata() {
        public Object call() {
          Object result = null;
          try {
            MO_Log logs[] = MO_LogMgrHelper.narrow(mobj).list_logs_by_ref();
            result = logs;
          } catch (NotConfigured not_conf_ex) {
            ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_LOG_NOT_CONGIF"),
                2);
            result = not_conf_ex;
          } catch (Exception ex) {
            ChFxToolkit.showMessage(ex.toString(), JOptionPane.WARNING_MESSAGE);
            result = ex;
          }
          return result;
        }
      }, new Callback() {
        public void callback(Object result) {
          if (result instanceof Exception) {
            Exception ex = (Exception) result;
            ChFxToolkit.debugPrintln(
                "Returned exception in 'list_logs_by_ref' : "
                + ex);
          } else {
            ChFxToolkit.debugPrintln("All ok in 'list_logs_by_ref'");
            MO_Log logs_list[] = (MO_Log[]) result;
            updateTable(logs_list);
          }
          // Runs on success and failure alike so refresh is always possible again.
          button.setEnabled(true);
        }
      });
    }
  }

  /**
   * Replaces the table rows with the given logs, registering each with the network model and
   * reloading its states, then resizes columns.
   */
  private void updateTable(MO_Log[] logs_list) {
    // remove the old rows
    for (int i = 0; i < table_model.getRowCount(); i++) {
      table_model.removeRow(i);
    }
    table_model.getDataVector().removeAllElements();
    if (logs_list.length != 0) {

      VMO_Log vmos[] = new VMO_Log[logs_list.length];
      int i = 0;
      for (i = 0; i < logs_list.length; i++) {
        vmos[i] = (VMO_Log) nm.add(logs_list[i]);
      }

      data = getLogData(vmos, headers.length);
      // Only the first four columns of each row are copied, matching the columns getLogData fills.
      for (i = 0; i < vmos.length; i++) {
        table_model.addRow(new Object[] {data[i][0], data[i][1],
                                     data[i][2], data[i][3] });
      }

      // Clearing the selection keeps the row actions disabled until the user picks a row again.
      table.clearSelection();
    } else {
      ChFxToolkit.debugPrintln("updateTable: logs are empty");

    }
    // Runs even for an empty list so columns fall back to header widths.
    resizeTable();
  }

  /**
   * Makes setupLogSecurity run only once per window, on the first row selection.
   */
  private boolean logSecurityApplied = false;

  /**
   * Removes toolbar buttons and menu items for actions the selected log's VMO does not offer after
   * addActionSecurity. The result from the first selected row applies to every later row, and
   * removed controls are never added back.
   */
  private void setupLogSecurity() {
    if (logSecurityApplied == false) {
      // we get the VMO_Log represented by the selected table row
      VMO_Log vmo = (VMO_Log) table.getValueAt(
          table.getSelectedRow(), 0);
      vmo.addActionSecurity();
      AbstractVMOAction[] actions = vmo.getActionsArray();

      // based on the user profile we set the respective actions
      // for the toolbar and menubar.

      // initialise boolean.
      boolean save_sec = false;
      boolean remove_sec = false;
      boolean destroy_sec = false;
      boolean set_administrative_sec = false;
      boolean CreateLogView_sec = false;
      boolean get_constraints_sec = false;
      boolean CreateArchive_sec = false;

      // Each allowed action name sets its flag; names not listed here are ignored.
      for (int i = 0; i < actions.length; i++) {
        if ((actions[i].getDescriptor().getName()).equals(
            "remove")) {
          remove_sec = true;
        } else if ((actions[i].getDescriptor().getName()).equals(
            "saveNow")) {
          save_sec = true;
        } else if ((actions[i].getDescriptor().getName())
            .equals("destroy")) {
          destroy_sec = true;
        } else if (actions[i].getDescriptor().getName().
            equals("set_administrative_state")) {
          set_administrative_sec = true;
        } else if ((actions[i].getDescriptor().getName()).equals(
            "CreateLogView")) {
          CreateLogView_sec = true;
        } else if ((actions[i].getDescriptor().getName()).equals(
            "get_constraints")) {
          get_constraints_sec = true;
        } else if ((actions[i].getDescriptor().getName()).equals(
            "CreateArchive")) {
          CreateArchive_sec = true;
        }
      }

      // remove the unauthorized actions from Toolbar and table.
      if (!save_sec) {
        // Missing flags remove both the button and the menu item; get_constraints has no toolbar
        // button, so only its menu item is removed.
        toolbar.remove(save_log_b);
        menu_log.remove(ctrl_save_log.getMenuItem());
      }
      if (!remove_sec) {
        toolbar.remove(delete_log_b);
        menu_delete.remove(ctrl_delete_log.getMenuItem());
      }
      if (!destroy_sec) {
        toolbar.remove(delete_log_file_b);
        menu_delete.remove(ctrl_delete_log_file.getMenuItem());
      }
      if (!set_administrative_sec) {
        toolbar.remove(lock_unlock_b);
        menu_log.remove(ctrl_lock_unlock.getMenuItem());
      }
      if (!CreateLogView_sec) {
        toolbar.remove(view_log_b);
        menu_log.remove(ctrl_view_log.getMenuItem());
      }
      if (!get_constraints_sec) {
        menu_log.remove(ctrl_constr.getMenuItem());
      }
      if (!CreateArchive_sec) {
        toolbar.remove(create_arch_b);
        menu_arch.remove(ctrl_create_arch.getMenuItem());
      }
      // if the delete menu does not contain any menuitems
      // remove it from the Log menu. Finally revalidate the toolbar
      // and repaint.

      if (menu_delete.getMenuComponentCount() == 0) {
        // The Delete submenu is dropped when both of its items were removed.
        menu_log.remove(menu_delete);
      }
      toolbar.revalidate();
      toolbar.repaint();
      // Toolbar layout is refreshed after removals, then the flag blocks further runs.
      logSecurityApplied = true;
    }
  }
  // event handler when the row is selected.
  public void valueChanged(ListSelectionEvent e) {
    // Row actions are enabled only while a row is selected; security and lock state are applied
    // for the selected row.
    int row = -1;
    setEnabled(table.getSelectedRow() != -1);

    if ((row = table.getSelectedRow()) != -1) {
      // apply the security settings
      setupLogSecurity();
      updateRowLockState(row);
    }
  }

  // Table model

  class ViewerTableModel extends DefaultTableModel {

    /**
     * Rows and columns come from the given array and header titles.
     */
    public ViewerTableModel(Object data[][], Object[] columns) {
      super(data, columns);
    }

    /**
     * Every cell is read-only, so a double click reaches mouseClicked instead of starting an edit.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  }

  /**
   * Completion callback for one VMO property load, bound to a fixed table row and column. unlock
   * writes either the exception or the loaded value into that cell, and the column renderers show
   * exceptions in red.
   */
  class LoadAttribute implements Lockable {

    private String property_name;
    private VMO vmo;
    private int row = 0;
    private int column = 0;

    public LoadAttribute(VMO vmo, String property_name, int row, int column) {
      this.vmo = vmo;
      this.property_name = property_name;
      this.row = row;
      this.column = column;
    }

    // This callback function is called when the CORBA operation is
    // completed. With exceptions. If this unlock is called with
    // exception, then the exception object will be passed.

    public void unlock(Exception exc) {
      ChFxToolkit.debugPrintln("LoadAttribute : unlock : vmo = " + vmo);

      // A non-null exception is stored in the cell itself so the renderer can show its reason.
      if (exc != null) {
        ChFxToolkit.debugPrintln(
            "LoadAttribute : exception when loading property : "
            + property_name + " reason = " + exc.toString());
        table_model.setValueAt(exc, row, column);
      } else {
        try {
          // The value is read from the VMO after a successful load; if that read fails the cell
          // keeps its previous content.
          String property_value = (String) vmo.get(property_name);
          table_model.setValueAt(property_value, row,
              column);
        } catch (Exception e) {
          ChFxToolkit.debugPrintln(
              "LoadAttribute : error while getting property = "
              + property_name + " of the vmo = " + vmo);
        }
      }
    }
  }

}
