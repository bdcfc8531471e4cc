package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ServerInfo;
import com.lorlelio.nms.chfx.gui.ChFxDefaultService;
import com.lorlelio.nms.chfx.gui.fmv.columns.AckTimeColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.AckedByColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.AdditionalTextColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.AlarmIdColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.AlarmTypeColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.CessationTimeColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.ClearanceTimeColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.ClearedByColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.CreationTimeColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.HardwareTypeColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.ReceptionTimeColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.SeverityColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.SourceColumn;
import com.lorlelio.nms.chfx.gui.fmv.columns.StateColumn;
import com.lorlelio.nms.idl.ALUservDescrHolder;
import com.lorlelio.nms.idl.ARCH.arcount_results;
import com.lorlelio.nms.idl.AlarmServDescr;
import com.lorlelio.nms.idl.AlarmServDescrHolder;
import com.lorlelio.nms.idl.LogServDescrHolder;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.idl.MObject;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * FMVManager is responsible for the opening of the real-time, active,
 * historical and deprecated views of the Fault Management View.
 */

public class FMVManager {

  /**
   * @uml.property name="columns"
   * @uml.associationEnd aggregation="shared" multiplicity="(0 -1)"
   */
  private AlarmColumn[] columns;
  /**
   * @uml.property name="alarmServDescr"
   * @uml.associationEnd aggregation="shared"
   */
  private AlarmServDescr alarmServDescr;
  /**
   * @uml.property name="alarmAdapter"
   */
  private Class alarmAdapter;
  /**
   * @uml.property name="atms"
   * @uml.associationEnd multiplicity="(0 -1)"
   *                     ordering="true"
   */
  private Vector atms = new Vector();
  /**
   * @uml.property name="serviceKey"
   */
  private String serviceKey = null;
  /**
   * Cache for the service group, filled lazily by setupAlarmsSecurity and reused by every later
   * open.
   */
  private MO_ServiceGroup srv_grp = null;

  /**
   * Create a new FMVManager instance having the provided parameters and the
   * default columns and push adapter.
   * 
   * @param serviceKey
   *            Service Key.
   * @param serverInfo
   *            ServerInfo object, containing information about the server;
   *            used to register FMVManager at ChFxToolkit.
   * @param alarmServDescr
   *            AlarmServDescr object, containing the IDL objects managed by the
   *            Server FMS
   */
  public FMVManager(String serviceKey, ServerInfo serverInfo, AlarmServDescr alarmServDescr) {
    // Uses fourteen default columns in this order, with AlarmPushAdapter as the push adapter
    // class, which fills every one of them.
    this(serviceKey, serverInfo, alarmServDescr,
        new AlarmColumn[] {
      new SourceColumn(), new SeverityColumn(), new CreationTimeColumn(), new StateColumn(), new AdditionalTextColumn(),
      new AlarmIdColumn(), new AlarmTypeColumn(), new ReceptionTimeColumn(), new CessationTimeColumn(), new AckedByColumn(),
          new AckTimeColumn(), new ClearedByColumn(), new ClearanceTimeColumn(), new HardwareTypeColumn()
    }, AlarmPushAdapter.class);
  }

  /**
   * Create a new FMVManager instance having the provided parameters.
   * 
   * @param serviceKey
   *            Service Key.
   * @param serverInfo
   *            ServerInfo object, containing information about the server;
   *            used to register FMVManager at ChFxToolkit.
   * @param alarmServDesrc
   *            AlarmServDescr object, containing the IDL objects managed by the
   *            Server FMS
   * @param columns
   *            A design parameter, this is the array of AlarmColumn objects
   *            that describe the table's columns.
   * @param alarmAdapter
   *            A design parameter, this is the class that controls the push
   *            server adapter for FMV.
   */
  public FMVManager(String serviceKey, ServerInfo serverInfo, AlarmServDescr alarmServDesrc,
      AlarmColumn[] columns, Class alarmAdapter) {
    this.serviceKey = serviceKey;
    this.alarmServDescr = alarmServDesrc;
    this.columns = columns;
    this.alarmAdapter = alarmAdapter;
    // All fields are set before registration, so the registry receives a fully initialised
    // manager.
    ChFxToolkit.getServerRegistry().registerServerByModel(this, serverInfo);
  }

  public void openRealTimeFMV() {
    openRealTimeFMV(null);
  }

  /**
   * @uml.property name="serviceKey"
   */
  public String getServiceKey() {
    return serviceKey;
  }

  /**
   * Open a real-time FMV. This method creates a RealTimeTableModel instance
   * (model), a FilterViewDialog instance (controller), and finally a
   * RealTimeView instance (view) with the provided model.
   */
  public void openRealTimeFMV(Constraint constraint) {
    // Every open checks security again. A false return has already shown its own message.
    if (setupAlarmsSecurity()) {
      RealTimeTableModel model = new RealTimeTableModel(this, this.columns, this.alarmServDescr);
      // A negated security constraint means the user may see no alarms at all. An error is shown
      // and no view or model is kept.
      if (model.getSecurityConstraint().isNegate()) {
        ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_FMV_CANNOT_VIEW_ALARMS"));
      }
      else {
        if (constraint == null) {
          FilterViewDialog filterDialog =
              new FilterViewDialog(ChFxToolkit.iString("GUI_FMV_FILTER_REAL_VIEW_TITLE"),
                  model, 2);
          // A real-time view opens only when the filter dialog reports itself disposed. If it does
          // not, no model is kept or launched.
          if (filterDialog.isDisposed()) {
            model.makeConnections();
            // Real-time views count alarms but never compare the count with a buffer size. The
            // dialog's constraint is built twice, once for counting and once for the filter model.
            model.countAlarms(filterDialog.createConstraintFromModel());
            model.setConstraint();
            model.getFilterModel().addConstraintToModel(filterDialog.createConstraintFromModel(),
                model);
            // Every opened model is appended to atms, the Vector that getATMs hands out directly.
            this.atms.addElement(model);
            launchRealTimeView(model);
          }
        }
        else {
          // Here the constraint goes into the filter model before counting. In the dialog path
          // above, counting comes first.
          model.makeConnections();
          model.getFilterModel().addConstraintToModel(constraint, model);
          model.countAlarms(constraint);
          model.setConstraint();
          this.atms.addElement(model);
          launchRealTimeView(model);
        }

      }
    }
  }

  // Launch the real-time view.
  private void launchRealTimeView(RealTimeTableModel model) {
    Window realview =
        new RealTimeView(ChFxToolkit.iString("GUI_FMV_REAL_VIEW"), model);
    // The view is registered under its localized title and this manager's service key.
    ChFxToolkit.registerLaunch(ChFxToolkit.iString("GUI_FMV_REAL_VIEW"), realview, serviceKey);
  }

  public void openActiveFMV() {
    openActiveFMV(null);
  }

  /**
   * Open an active FMV.
   * 
   * First, an instance of the ActiveTableModel (model) is created. If a
   * constraint has been specified, it is added to the model and is later used
   * in the retrieval of active alarms from the server.
   */
  public void openActiveFMV(final Constraint constraint) {
    if (setupAlarmsSecurity()) {
      final ActiveTableModel model = new ActiveTableModel(this, this.columns, this.alarmServDescr);
      if (model.getSecurityConstraint().isNegate()) {
        ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_FMV_CANNOT_VIEW_ALARMS"));
      }
      else {
        // if no constraint is specified, show the FilterViewDIalog.
        if (constraint == null) {
          FilterViewDialog filterDialog =
              new FilterViewDialog(ChFxToolkit.iString("GUI_FMV_FILTER_ACTIVE_VIEW_TITLE"),
                  model, 1);
          // This path opens only when the dialog reports itself disposed. Unlike the constraint
          // path, makeConnections and countAlarms are not called here, so no buffer check happens.
          if (filterDialog.isDisposed()) {
            model.setConstraint();
            model.getFilterModel().addConstraintToModel(filterDialog.createConstraintFromModel(),
                model);
            this.atms.addElement(model);
            launchActiveView(model);
          }
        }
        else {
          // if a constraint has been specified, contact the server to check its
          // validity (any errors with the constraint specifications will appear)
          // and its output.
          // The result is checked against the model buffer size and if it
          // exceeds
          // it, the user is asked if he wants to adjust the buffer size to
          // the (possibly larger) result.
          model.makeConnections();
          model.getFilterModel().addConstraintToModel(constraint, model);
          final arcount_results countResults = model.countAlarms(constraint);
          // Strictly greater, so a count equal to the buffer size opens without asking. For
          // example, a total of 1500 against a buffer of 1000 leads to the question below.
          if (countResults.total > model.getBufferSize()) {
            ActionListener resize_b_listener = new ActionListener() {

              @Override
              public void actionPerformed(ActionEvent e) {
                // On "Yes" the buffer grows to exactly the counted total, but only if the model
                // accepts that count. Otherwise the user gets a warning and is sent back to the
                // filter dialog.
                if (model.checkCountOfAlarms(countResults.total)) {
                  model.setBufferSize(countResults.total);
                  model.setConstraint();
                  FMVManager.this.atms.addElement(model);
                  FMVManager.this.launchActiveView(model);
                }
                else {
                  ChFxToolkit.showWarningMessage(ChFxToolkit
                      .iString("GUI_ALARM_CANNOT_RESIZE_BUFFER"));
                  FilterViewDialog filterDialog =
                      new FilterViewDialog(ChFxToolkit.iString("GUI_FMV_FILTER_ACTIVE_VIEW_TITLE"),
                          model, 1);
                  if (filterDialog.isDisposed()) {
                    model.setConstraint();
                    model.getFilterModel().addConstraintToModel(
                        filterDialog.createConstraintFromModel(), model);
                    FMVManager.this.atms.addElement(model);
                    FMVManager.this.launchActiveView(model);
                  }
                }
              }
            };

            // On "No" the user picks a new filter. The oversized constraint is not applied.
            ActionListener cancel_b_listener = new ActionListener() {

              @Override
              public void actionPerformed(ActionEvent e) {
                FilterViewDialog filterDialog =
                    new FilterViewDialog(ChFxToolkit.iString("GUI_FMV_FILTER_ACTIVE_VIEW_TITLE"),
                        model, 1);
                if (filterDialog.isDisposed()) {
                  model.setConstraint();
                  model.getFilterModel()
                  .addConstraintToModel(filterDialog.createConstraintFromModel(), model);
                  FMVManager.this.atms.addElement(model);
                  FMVManager.this.launchActiveView(model);
                }
              }
            };


            // The message reads total, exceed text, buffer size, resize text, then "?", e.g. "1500
            // ... 1000. ...?". On this path the method only builds the dialog. The model is added
            // to atms and launched later, from one of the two listeners.
            new FMVDialog(""
                + countResults.total
                + " "
                + ChFxToolkit.iString("GUI_ALARM_EXCEED_BUFFER")
                + " "
                + model.getBufferSize()
                + ". "
                + ChFxToolkit.iString("GUI_ALARM_RESIZE_BUFFER") + "?", "Yes", "No",
                resize_b_listener, cancel_b_listener);
          }
          else {
            model.setConstraint();
            this.atms.addElement(model);
            launchActiveView(model);
          }
        }
      }
    }
  }


  // Launch the active view.
  private void launchActiveView(ActiveTableModel model) {
    Window activeView =
        new ActiveView(ChFxToolkit.iString("GUI_FMV_ACTIVE_VIEW"), model);
    ChFxToolkit.registerLaunch(
        ChFxToolkit.iString("GUI_FMV_ACTIVE_VIEW"), activeView, serviceKey);
  }

  /**
   * Open a historical FMV.
   * 
   * First, an instance of the HistoricalTableModel (model) is created. If a
   * constraint has been specified, it is added to the model and is later used
   * in the retrieval of historical alarms from the server.
   */
  public void openHistoricalFMV() {
    openHistoricalFMV(null);
  }

  public void openHistoricalFMV(final Constraint constraint) {
    if (setupAlarmsSecurity()) {
      final HistoricalTableModel model =
          new HistoricalTableModel(this, this.columns, this.alarmServDescr);
      if (model.getSecurityConstraint().isNegate()) {
        ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_FMV_CANNOT_VIEW_ALARMS"));
      }
      else {
        // if no constraint is specified, show the FilterViewDIalog.
        if (constraint == null) {
          FilterViewDialog filterDialog =
              new FilterViewDialog(ChFxToolkit.iString("GUI_FMV_FILTER_HISTORICAL_VIEW_TITLE"),
                  model, 3);
          if (filterDialog.isDisposed()) {
            model.setConstraint();
            model.getFilterModel().addConstraintToModel(filterDialog.createConstraintFromModel(),
                model);
            this.atms.addElement(model);
            launchHistoricalView(model);
          }
        }
        else {
          // if a constraint has been specified, contact the server to check its
          // size and its validity (any errors with the constraint
          // specifications will appear); the result is checked against the
          // model buffer size and if it exceeds
          // it, the user is asked if he wants to adjust the buffer size to
          // the (possibly larger) result.
          model.makeConnections();
          model.getFilterModel().addConstraintToModel(constraint, model);
          final arcount_results countResults = model.countAlarms(constraint);
          if (countResults.total > model.getBufferSize()) {
            ActionListener resize_b_listener = new ActionListener() {

              @Override
              public void actionPerformed(ActionEvent e) {
                if (model.checkCountOfAlarms(countResults.total)) {
                  model.setBufferSize(countResults.total);
                  model.setConstraint();
                  FMVManager.this.atms.addElement(model);
                  FMVManager.this.launchHistoricalView(model);
                }
                else {
                  ChFxToolkit.showWarningMessage(ChFxToolkit
                      .iString("GUI_ALARM_CANNOT_RESIZE_BUFFER"));
                  FilterViewDialog filterDialog =
                      new FilterViewDialog(
                          ChFxToolkit.iString("GUI_FMV_FILTER_HISTORICAL_VIEW_TITLE"), model,
                          3);
                  if (filterDialog.isDisposed()) {
                    model.setConstraint();
                    model.getFilterModel().addConstraintToModel(
                        filterDialog.createConstraintFromModel(), model);
                    FMVManager.this.atms.addElement(model);
                    FMVManager.this.launchHistoricalView(model);
                  }
                }
              }
            };

            ActionListener cancel_b_listener = new ActionListener() {

              @Override
              public void actionPerformed(ActionEvent e) {
                FilterViewDialog filterDialog =
                    new FilterViewDialog(
                        ChFxToolkit.iString("GUI_FMV_FILTER_HISTORICAL_VIEW_TITLE"), model,
                        3);
                if (filterDialog.isDisposed()) {
                  model.setConstraint();
                  model.getFilterModel().addConstraintToModel(
                      filterDialog.createConstraintFromModel(), model);
                  FMVManager.this.atms.addElement(model);
                  FMVManager.this.launchHistoricalView(model);
                }
              }
            };

            new FMVDialog(""
                + countResults.total
                + " "
                + ChFxToolkit.iString("GUI_ALARM_EXCEED_BUFFER")
                + " "
                + model.getBufferSize()
                + ". "
                + ChFxToolkit.iString("GUI_ALARM_RESIZE_BUFFER") + "?", "Yes", "No",
                resize_b_listener, cancel_b_listener);
          }
          else {
            model.setConstraint();
            this.atms.addElement(model);
            launchHistoricalView(model);
          }
        }
      }
    }
  }

  // Launch historical view.
  private void launchHistoricalView(HistoricalTableModel model) {
    Window historicalView =
        new HistoricalView(ChFxToolkit.iString("GUI_FMV_HISTORICAL_VIEW"), model);
    ChFxToolkit.registerLaunch(
        ChFxToolkit.iString("GUI_FMV_HISTORICAL_VIEW"), historicalView, serviceKey);
  }

  /**
   * @uml.property name="atms"
   */
  public Vector getATMs() {
    // This returns the live Vector, so changes made by callers are seen by this manager.
    return this.atms;
  }

  /**
   * @uml.property name="columns"
   */
  public AlarmColumn[] getAlarmColumns() {
    return this.columns;
  }

  /**
   * @uml.property name="alarmServDescr"
   */
  public AlarmServDescr getAlarmServ() {
    return this.alarmServDescr;
  }

  /**
   * @uml.property name="alarmAdapter"
   */
  public Class getPushAlarmAdapter() {
    return this.alarmAdapter;
  }

  public void openDeprecatedFMV() {
    openDeprecatedFMV(null);
  }

  /**
   * Open a deprecated FMV.
   * 
   * First, an instance of the DeprecatedTableModel (model) is created. If a
   * constraint has been specified, it is added to the model and is later used
   * in the retrieval of deprecated alarms from the server.
   */
  public void openDeprecatedFMV(final Constraint constraint) {
    if (setupAlarmsSecurity()) {
      final DeprecatedTableModel model =
          new DeprecatedTableModel(this, this.columns, this.alarmServDescr);
      if (model.getSecurityConstraint().isNegate()) {
        ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_FMV_CANNOT_VIEW_ALARMS"));
      }
      else {
        // if no constraint is specified, show the FilterViewDIalog.
        if (constraint == null) {
          FilterViewDialog filterDialog =
              new FilterViewDialog(ChFxToolkit.iString("GUI_FMV_FILTER_DEPRECATED_VIEW_TITLE"),
                  model, 4);
          if (filterDialog.isDisposed()) {
            model.setConstraint();
            model.getFilterModel().addConstraintToModel(filterDialog.createConstraintFromModel(),
                model);
            this.atms.addElement(model);
            launchDeprecatedView(model);
          }
        }
        else {
          // if a constraint has been specified, contact the server to check its
          // size and its validity (any errors with the constraint
          // specifications will appear); the result is checked against the
          // model buffer size and if it exceeds
          // it, the user is asked if he wants to adjust the buffer size to
          // the (possibly larger) result.
          model.makeConnections();
          model.getFilterModel().addConstraintToModel(constraint, model);
          final arcount_results countResults = model.countAlarms(constraint);
          if (countResults.total > model.getBufferSize()) {
            ActionListener resize_b_listener = new ActionListener() {

              @Override
              public void actionPerformed(ActionEvent e) {
                if (model.checkCountOfAlarms(countResults.total)) {
                  model.setBufferSize(countResults.total);
                  model.setConstraint();
                  FMVManager.this.atms.addElement(model);
                  FMVManager.this.launchDeprecatedView(model);
                }
                else {
                  ChFxToolkit.showWarningMessage(ChFxToolkit
                      .iString("GUI_ALARM_CANNOT_RESIZE_BUFFER"));
                  FilterViewDialog filterDialog =
                      new FilterViewDialog(ChFxToolkit
                          .iString("GUI_FMV_FILTER_DEPRECATED_VIEW_TITLE"), model,
                          4);
                  if (filterDialog.isDisposed()) {
                    model.setConstraint();
                    model.getFilterModel().addConstraintToModel(
                        filterDialog.createConstraintFromModel(), model);
                    FMVManager.this.atms.addElement(model);
                    FMVManager.this.launchDeprecatedView(model);
                  }
                }
              }
            };

            ActionListener cancel_b_listener = new ActionListener() {

              @Override
              public void actionPerformed(ActionEvent e) {
                FilterViewDialog filterDialog =
                    new FilterViewDialog(
                        ChFxToolkit.iString("GUI_FMV_FILTER_DEPRECATED_VIEW_TITLE"), model,
                        4);
                if (filterDialog.isDisposed()) {
                  model.setConstraint();
                  model.getFilterModel().addConstraintToModel(
                      filterDialog.createConstraintFromModel(), model);
                  FMVManager.this.atms.addElement(model);
                  FMVManager.this.launchDeprecatedView(model);
                }
              }
            };

            new FMVDialog(""
                + countResults.total
                + " "
                + ChFxToolkit.iString("GUI_ALARM_EXCEED_BUFFER")
                + " "
                + model.getBufferSize()
                + ". "
                + ChFxToolkit.iString("GUI_ALARM_RESIZE_BUFFER") + "?", "Yes", "No",
                resize_b_listener, cancel_b_listener);
          }
          else {
            model.setConstraint();
            this.atms.addElement(model);
            launchDeprecatedView(model);
          }
        }
      }
    }
  }


  // Launch deprecated view.
  private void launchDeprecatedView(DeprecatedTableModel model) {
    Window dView =
        new DeprecatedView(ChFxToolkit.iString("GUI_FMV_DEPRECATED_VIEW"), model);
    ChFxToolkit.registerLaunch(ChFxToolkit.iString("GUI_FMV_DEPRECATED_VIEW"), dView,
        serviceKey);
  }

  /**
   * Returns the service group whose localized name equals serviceKey, or null.
   */
  private MO_ServiceGroup getFaultViewService() {
    Vector services = ChFxToolkit.getService(null, null, null);
    ChFxDefaultService service = null;
    // This local shadows the field of the same name. Only setupAlarmsSecurity stores the result in
    // the field.
    MO_ServiceGroup srv_grp = null;
    for (int i = 0; i < services.size(); i++) {
      service = (ChFxDefaultService) services.elementAt(i);
      srv_grp = service.getServiceGroup();
      // serviceKey is compared with the localized group name, not the raw one. The first match
      // wins, and null is returned when none match.
      if (ChFxToolkit.iString(srv_grp.name()).equals(serviceKey)) {
        return srv_grp;
      }
    }
    return null;
  }

  /**
   * Resolves the agent of the Alarm Service of this manager's service group
   * and asks it to locate the Fault View service.
   * 
   * Returns false and shows an error message if the service cannot be
   * located, e.g. due to security restrictions.
   */
  private boolean setupAlarmsSecurity() {
    MO_Agent agent = null;
    MObject locObj;
    // The return value is unused. The call comes before the static Communicator.ncRef is read
    // below.
    ChFxToolkit.getCommunicator();
    // Look up the service group once
    if (srv_grp == null) {
      this.srv_grp = getFaultViewService();
    }
    LogServDescrHolder logH = new LogServDescrHolder();
    AlarmServDescrHolder alarmH = new AlarmServDescrHolder();
    ALUservDescrHolder aluH = new ALUservDescrHolder();
    // Only the alarm holder is read afterwards. The log and ALU holders are filled but unused
    // here.
    this.srv_grp.getservicegroupinfo(logH, alarmH, aluH);

    /*
     * Resolve the agent of the Alarm Service through the naming context.
     */
    try {
      // NotFound, CannotProceed and InvalidName are swallowed, which leaves agent null. The next
      // try block turns that into a refusal.
      org.omg.CORBA.Object o = Communicator.ncRef.resolve_str(alarmH.value.alarmServ);
      agent = MO_AgentHelper.narrow(o);
    }
    catch (NotFound e1) {}
    catch (CannotProceed e2) {}
    catch (InvalidName e3) {}


    /*
     * Ask the Agent for the Fault View service.
     */
    try {
      // The second argument is passed as given. Both a null agent, left by a failed lookup above,
      // and a failure of this call end up in the catch below. Either way the user sees the error
      // message and nothing opens.
      locObj = agent.locateService(ChFxToolkit.MO_TYPE_Fault_View, (short) -2);
      // The result is not used. The call makes a null or unusable located object throw here,
      // inside the try, so it becomes a false return rather than a success.
      locObj.oid(); 
      return true;
    }
    catch (Exception e) {
      ChFxToolkit.debugPrintln("FMVManager.java, Failed to locate the Security - exiting.\n"
          + e);
      ChFxToolkit.showErrorMessage("No permission to open this service due to security restrictions");
      return false;
    }
  }

}
