/*
 * Routes action, item and list-selection events from the scheduler window. valueChanged keeps the
 * selected schedule in vmo and sets which run controls and whether the modify item are enabled,
 * based on its "executionState". actionPerformed then applies the chosen command either to that
 * schedule or to the scheduler at the model root, mostly through invoke calls whose callbacks log
 * or update the window. It also opens properties, actions, alarm and help views. Commands that use
 * vmo expect a schedule to have been selected first.
 */
package com.lorlelio.nms.admin.schedule.gui.controller;

import com.lorlelio.nms.admin.schedule.gui.CreateScheduleXecutioner;
import com.lorlelio.nms.admin.schedule.gui.ModifyScheduleXecutioner;
import com.lorlelio.nms.admin.schedule.gui.SchedulerGUI;
import com.lorlelio.nms.admin.schedule.model.VMO_Schedule;
import com.lorlelio.nms.admin.schedule.model.VMO_Scheduler;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.SaveAllXecutioner;
import com.lorlelio.nms.chfx.gui.VMOActionsFrame;
import com.lorlelio.nms.chfx.gui.VMOPropertiesFrame;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.chfx.gui.fmv.FMVManager;
import com.lorlelio.nms.chfx.gui.fmv.GroupConstraint;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;
import com.lorlelio.nms.chfx.model.network.GUIModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Class SchedulerGUIController. Handling of the Actions,Items and
 * ListObjects of the SchedulerGUI ActionXecutioners are used in some
 * branches of the method actionPerformed()
 */
public class SchedulerGUIController 
implements ItemListener, ActionListener, ListSelectionListener
{
  private SchedulerGUI gui;
  private GUIModel model;
  /**
   * The last schedule picked in the list; only valueChanged assigns it, and later commands act on
   * it.
   */
  private VMO_Schedule vmo;
  private Class vmoClass;
  JFrame modifyFrame;
  JFrame createFrame;
  protected FMVManager fmvManager;



  /**
   * class constructor
   * 
   * @param gui
   */
  public SchedulerGUIController(SchedulerGUI gui,GUIModel model, FMVManager fmvManager) {
    this.gui = gui;
    this.model = model;
    this.fmvManager = fmvManager;
  }

  public void actionPerformed(ActionEvent aevt) {
    // Every command first clears the window's selections, whatever branch follows.
    gui.removeAllSelections();
    String command = aevt.getActionCommand();

    // "props" is tested on its own, outside the else-if chain; none of the chain's branches match
    // it, so nothing else runs for it.
    if (command.equals("props")) {
      VMOPropertiesFrame frame = new VMOPropertiesFrame(vmo);
      frame.pack();
      frame.setVisible(true);
    }
    if (command.equals("debug")) {
      JFrame fr = new JFrame();
      final JTextField f = new JTextField(10);
      fr.getContentPane().add(f, "Center");
      JButton but = new JButton("OK");
      but.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent r) {
          try {
            // Passes the typed text to load; any failure is only printed to standard output.
            vmo.load(f.getText(), null);
          } catch (Exception e) {
            System.out.println("TOURTRRR " + e);
          }
        }
      });
      fr.getContentPane().add(but, "South");
      fr.pack();
      fr.setVisible(true);
    } else if (command.equals("alarms")) {
      // The three alarm branches build the same "Source" constraint on the schedule's id and
      // differ only in which view the FMV manager opens.
      SimpleConstraint sc = new SimpleConstraint("Source", 5, vmo.getId());
      GroupConstraint gc = new GroupConstraint();
      gc.addSimpleConstr(sc);
      Constraint constr = new Constraint(new GroupConstraint[] { gc }, 13);
      fmvManager.openActiveFMV(constr);
    } else if (command.equals("alarmsReal")) {
      SimpleConstraint sc = new SimpleConstraint("Source", 5, vmo.getId());
      GroupConstraint gc = new GroupConstraint();
      gc.addSimpleConstr(sc);
      Constraint constr = new Constraint(new GroupConstraint[] { gc }, 13);
      fmvManager.openRealTimeFMV(constr);
    } else if (command.equals("alarmsHist")) {
      SimpleConstraint sc = new SimpleConstraint("Source", 5, vmo.getId());
      GroupConstraint gc = new GroupConstraint();
      gc.addSimpleConstr(sc);
      Constraint constr = new Constraint(new GroupConstraint[] { gc }, 13);
      fmvManager.openHistoricalFMV(constr);
    } else if (command.equals("actions")) {

      VMOActionsFrame frame = new VMOActionsFrame(vmo, true);
      frame.pack();
      frame.setVisible(true);
    } else if (command.equals("delete"))
    {

      try {
        String state = (String) vmo.get("executionState");
        // Only these four states allow removal; any other state, such as "Executing", shows an
        // error and sends nothing.
        if (state.equals("Idle") || state.equals("Done") || state.equals("Initialized") || state.equals("Suspended")) {
          vmo.invoke("remove", null, null, new Callback() {
            public void callback(Object o) {
              System.out.println("Removed Schedule");
            }
          });
          ((JButton) aevt.getSource()).setEnabled(false);
          return;
        } else {
          ChFxToolkit.showErrorMessage("Cannot delete because state is " + state);
          return;
        }
      } catch (Exception ex) {
        ChFxToolkit.debugPrintln("Unable to delete schedule " + ex);
        ChFxToolkit.showErrorMessage("Unable to delete schedule: " + ex);
        return;
      }
    } else if (command.equals("create")) {
      // Creation uses the root's "createSchedule" action descriptor; modify reuses that same
      // descriptor for the selected schedule.
      CreateScheduleXecutioner x = new CreateScheduleXecutioner(
      		model.getRoot(), 
			model.getRoot().getAction("createSchedule").getDescriptor(),
			gui.getResourcePrefix());
      x.play();
    } else if (command.equals("modify")) {
      ModifyScheduleXecutioner m = new ModifyScheduleXecutioner(vmo,
      		model.getRoot().getAction("createSchedule").getDescriptor());
      m.play();
    } else if (command.equals("suspend")) {
      try {
        vmo.invoke("suspend", null, null, 
                   new Callback() { public void callback(Object o) { System.out.println("Suspend requested");} });
      } catch (Exception e) {
        System.out.println("Syspend Exception " + e);
      }
    } else if (command.equals("resume")) {
      try {
        vmo.invoke("resume", null, null, 
                   new Callback() { public void callback(Object o) { System.out.println("Resueme requested");} });
        // Resume switches the controls as soon as invoke returns, whereas "go" does the same
        // switch only inside its callback.
        gui.setRadioGroupEnabled(false, true, true);
      } catch (Exception e) {
        System.out.println("Resume Exception " + e);
      }
    } else if (command.equals("go")) {
      try {
        vmo.invoke("go", null, null, 
                   new Callback() { public void callback(Object o) { System.out.println("Go started");
					gui.setRadioGroupEnabled(false, true, true);
                   }});
      } catch (Exception e) {
        System.out.println("Activate (go) Exception " + e);
      }
    } else if (command.equals("stop_scheduler")) {
      try {
				// The model root is cast to the scheduler here; the window is disabled or enabled
				// only once the stop or start callback runs.
				VMO_Scheduler scheduler = (VMO_Scheduler) model.getRoot();
				scheduler.invoke("stop", null, null, 
                   new Callback() { public void callback(Object o) { 
							gui.setSchedulerGUIEnabled(false);
                   System.out.println("Stoped");}});
      } catch (Exception e) {
        System.out.println("Stop Exception " + e);
      }
    } else if (command.equals("start_scheduler")) {
      try {
				VMO_Scheduler scheduler =(VMO_Scheduler) model.getRoot();
				scheduler.invoke("start", null, null, 
                new Callback() { public void callback(Object o) { 
							gui.setSchedulerGUIEnabled(true);
                   System.out.println("Started");}});
      } catch (Exception e) {
        System.out.println("Start Exception " + e);
      }
    }

    else if (command.equals("exit")) {
    	// Font components are unregistered before the toolkit shuts down, just as they are before
    	// the window is disposed on "close".
    	gui.unRegisterFontComponets();
      ChFxToolkit.shutdown();
    } else if (command.equals("saveAll")) {
	  try {
		  VMO_Scheduler scheduler =(VMO_Scheduler) model.getRoot();
		  SaveAllXecutioner saveAll = new SaveAllXecutioner(scheduler, null);
		  saveAll.play();
	  }
	  catch (Exception e){ 
		  // Any exception from building or running the save shows one generic error message; the
		  // exception itself is not shown.
		  ChFxToolkit.showMessage("Unable to save All ", JOptionPane.ERROR_MESSAGE);
	  }
    } else if (command.equals("close")) {
		gui.unRegisterFontComponets();
		gui.dispose();
    } else if (command.equals("about")) {
		// Both help commands open a topic by key through the toolkit's help service.
		ChFxToolkit.help().showTopic("GUI_HELP_ABOUT_URL_SCHEDULER");
    } else if (command.equals("content")) {
		ChFxToolkit.help().showTopic("GUI_HELP_HOME_URL_SCHEDULER");
    }
  }

  /**
   * Item events are only logged, and only when an item becomes selected.
   */
  public void itemStateChanged(ItemEvent e) {
    int state = e.getStateChange();
    if (state == ItemEvent.SELECTED) {
      System.out.println(e.paramString());
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    // An index of -1 means there is no selection range, so the schedule menu is disabled and the
    // user is prompted to pick a schedule.
    if ((e.getFirstIndex() == -1) || (e.getLastIndex() == -1)) {
      gui.setSheduleMenuItemEnabled(false);
      gui.setStatusField("Please select a Schedule");
      return;
    }
    // With no selected value the method returns early, leaving vmo and the controls as they were.
    if (((JList) e.getSource()).getSelectedValue() == null) {
      return;
    }
    // The default " " matches no known state, so if reading the state fails the controls fall to
    // the else branches: (false, true, false), with modify enabled.
    String state = " ";
    gui.setSheduleMenuItemEnabled(true);
    vmo = (VMO_Schedule) ((JList)e.getSource()).getSelectedValue();
    try {
      state = (String) vmo.get("executionState");
    }
    catch (Exception ex) {
      System.out.println(ex);
    }

    vmoClass = ((JList) e.getSource()).getSelectedValue().getClass();
    gui.setStatusField(((JList) e.getSource()).getSelectedValue().toString());
    
    // For example, "Suspended" gives (false, false, true) with modify enabled, while "Executing"
    // gives (false, true, false) with modify disabled.
    if (state.equals("Initialized")) {
      gui.setRadioGroupEnabled(true, false, false);
    } else if (state.equals("Suspended")) {
      gui.setRadioGroupEnabled(false, false, true);
    } else {
      gui.setRadioGroupEnabled(false, true, false);
    }
    if (state.equals("Executing")) {
      gui.setModifyMenuItem(false);
    } else {
      gui.setModifyMenuItem(true);
    }
  }
}
