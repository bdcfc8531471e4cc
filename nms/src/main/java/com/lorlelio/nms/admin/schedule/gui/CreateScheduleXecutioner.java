package com.lorlelio.nms.admin.schedule.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.gui.ChFxService;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.transformer.Integer2Date;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.java.gui.CardPanelComponent;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * The create Schedule action xecutioner.
 * A wizard asks for the schedule type, the start and end times and the other properties, then
 * "createSchedule" is invoked on the scheduler and the properties it does not take are saved on
 * the new schedule.
 */
public class CreateScheduleXecutioner extends AbstractActionXecutioner implements ActionListener, Callback {

  JFrame createFrame;
  NetworkModel model;
  VMO vmo;
  ActionDescriptor actionDescriptor;
  String resourcePrefix;
  ScheduleListPanel listPanel;
  StartTimePanel startTimePanel = new StartTimePanel();
  EndTimePanel endTimePanel = new EndTimePanel();
  AllPropertiesPanel allPropPan;
  Hashtable hash;
  CardPanelComponent comp;

  /**
   * Constructor used by the actions menus: the resource prefix is that of the service the
   * scheduler belongs to.
   * @param vmo is the scheduler VMO.
   * @param actionDescriptor is the ActionDescriptor of "createSchedule".
   */
  public CreateScheduleXecutioner(VMO vmo, ActionDescriptor actionDescriptor) {
    this(vmo, actionDescriptor, getResourcePrefix(vmo));
  }

  /**
   * @param vmo is the scheduler VMO.
   * @param actionDescriptor is the ActionDescriptor of "createSchedule".
   * @param resourcePrefix the prefix of the bundle that lists the available schedule types.
   */
  public CreateScheduleXecutioner(VMO vmo, ActionDescriptor actionDescriptor, String resourcePrefix) {
    super(vmo, actionDescriptor);
    this.vmo = vmo;
    this.actionDescriptor = actionDescriptor;
    this.resourcePrefix = resourcePrefix;
    model = (NetworkModel) vmo.getNetworkModel();
    createFrame = new JFrame(actionDescriptor.getDisplayName());
  }

  /**
   * Shows the wizard; it continues at actionPerformed when the user selects "Finish" or "Cancel".
   */
  public void play() {
    comp = new CardPanelComponent();
    listPanel = new ScheduleListPanel(resourcePrefix);
    listPanel.setDataValues(ChFxToolkit.iObject("AVAILBLE_SCHEDULES", resourcePrefix));
    allPropPan = new AllPropertiesPanel(model, AllPropertiesPanel.CREATE);

    createFrame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        removeFontComps();
        comp.removeAllListeners();
        createFrame.dispose();
      }
    });

    comp.setFinishCommand("cardPanel_finish_create");
    comp.addActionListener(this);
    comp.addPanel(listPanel, "first");
    comp.addPanel(startTimePanel, "second");
    comp.addPanel(endTimePanel, "third");
    comp.addPanel(allPropPan, "fourth");

    createFrame.getContentPane().add(comp, "Center");

    ChFxToolkit.addFontComponent(startTimePanel);
    ChFxToolkit.addFontComponent(endTimePanel);
    ChFxToolkit.addFontComponent(allPropPan);
    ChFxToolkit.addFontComponent(createFrame);
    ChFxToolkit.addFontComponent(comp);

    createFrame.pack();

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = createFrame.getPreferredSize();

    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    createFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    createFrame.setVisible(true);
  }

  /**
   * On "Finish" "createSchedule" is invoked with the collected values; on "Cancel" the wizard
   * closes.
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();

    if (command.equals("cardPanel_finish_create")) {
      hash = (Hashtable) comp.getCollectedValues();

      if (hash == null) {
        ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_SCHEDULER_ACTION_create_ERROR_NOT_SET"));
        return;
      }

      Integer2Date tran = new Integer2Date();
      Integer iStart = (Integer) tran.java2misc(hash.get("startTime"));
      Integer iEnd = (Integer) tran.java2misc(hash.get("endTime"));
      Object retries = hash.get("s_retries");

      try {
        vmo.invoke(actionDescriptor.getName(), new Object[] {
            hash.get("type"),
            new Short((short) -2),
            hash.get("name"),
            hash.get("s_owner"),
            iStart,
            iEnd,
            hash.get("s_repeat"),
            new Short((retries instanceof Number) ? ((Number) retries).shortValue() : (short) 0) },
          null, this);
      } catch (Exception ex) {
        ChFxToolkit.showErrorMessage(ex.toString());
        return;
      }
      removeFontComps();
      createFrame.dispose();
    } else if (command.equals("cardPanel_cancel")) {
      removeFontComps();
      createFrame.dispose();
    }
  }

  /**
   * Called with the new schedule, or the exception of "createSchedule": saves the collected
   * properties that "createSchedule" does not take.
   */
  public void callback(Object obj) {
    if (obj instanceof Exception) {
      ChFxToolkit.showErrorMessage(actionDescriptor.getDisplayName() + ": " + obj);
      return;
    }

    VMO schedule = model.getVMO(((MObject) obj).oid());
    AbstractVMOProperty[] props = schedule.getPropertyArray();

    for (int k = 0; k < props.length; k++) {
      String propName = props[k].getDescriptor().getName();

      if (hash.containsKey(propName)
          && !propName.equals("name")
          && !propName.equals("type")
          && !propName.equals("typename")
          && !propName.equals("s_owner")
          && !propName.equals("startTime")
          && !propName.equals("endTime")
          && !propName.equals("s_repeat")
          && !propName.equals("s_retries")) {
        // Each property is saved on its own, so a failure on one does not stop the others.
        try {
          schedule.save(propName, hash.get(propName), null);
        } catch (Exception ex) {
          ChFxToolkit.debugPrintln("CreateScheduleXecutioner: cannot save " + propName + ": " + ex);
        }
      }
    }
  }

  private void removeFontComps() {
    ChFxToolkit.removeFontComponent(startTimePanel);
    ChFxToolkit.removeFontComponent(endTimePanel);
    ChFxToolkit.removeFontComponent(allPropPan);
    ChFxToolkit.removeFontComponent(createFrame);
    ChFxToolkit.removeFontComponent(comp);
    listPanel.removeFonts();
  }

  /**
   * The resource prefix of the service whose tree holds the VMO (the root of its oid names the
   * service), or "" when none is found.
   */
  private static String getResourcePrefix(VMO vmo) {
    String root = vmo.getId();

    if (root.indexOf(".") > 0) {
      root = root.substring(0, root.indexOf("."));
    }
    try {
      ChFxService service = (ChFxService) ChFxToolkit.getService(null, null, root).elementAt(0);

      return ChFxToolkit.getPrefixFromAlu(ChFxToolkit.getServiceAlu(service.getServiceGroup()));
    } catch (Exception e) {
      ChFxToolkit.debugPrintln("CreateScheduleXecutioner: no resource prefix for " + vmo.getId() + ": " + e);
      return "";
    }
  }
}
