/*
 * Models the scheduler itself as a VMO node that carries only actions: stop, start, listSchedules
 * and createSchedule. Each of the four is bound to VMO_Scheduler.class with this node as target.
 * stop and start pass null for parameters, result and the string array, while listSchedules
 * declares a ScheduleInfo[] result and no parameters. createSchedule takes two shorts, two
 * Strings, three ints and a short, declares an MO_Schedule result, and is executed through
 * CreateScheduleXecutioner, much as VMO_Schedule's setParameters uses ModifyScheduleXecutioner.
 * The first three actions take their display texts from the toolkit's strings, while
 * createSchedule uses fixed English text.
 */
package com.lorlelio.nms.admin.schedule.model;

import com.lorlelio.nms.admin.schedule.gui.CreateScheduleXecutioner;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.ParameterDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;
import com.lorlelio.nms.idl.MO_Schedule;
import com.lorlelio.nms.idl.ScheduleInfo;

import javax.swing.Icon;

/**
 * A VMO that represents a Scheduler.
 * Only the action descriptors are declared here.
 */

public class VMO_Scheduler extends VMO {

	/**
	 * Loaded once for the class, from the same image path the schedule classes use.
	 */
	private static Icon icon = ChFxGraphics.makeIcon(null, "gui/images/tree_icon_node.gif");

   //
   // Construction
   //

   public VMO_Scheduler( String id, Short type, String caption, boolean hasChildren, Class remoteTargetClass, INetworkModel nm)
   {
      // No properties are declared for this node; only the actions below follow the superclass
      // setup.
      super( id, type, caption, hasChildren, remoteTargetClass, nm);

      //
      // create actions
      //

      try 
      {
         // The four actions go in as one array. If building any descriptor throws, addActions is
         // never reached, none of the four are added, and the error is only logged. The order here
         // is the order in which they are handed to addActions.
         addActions( new AbstractVMOAction[] {
		         // Stop the scheduler
				 new VMOAction(  FeatureFactory.createActionDescriptor("stop",						            
					                                                   ChFxToolkit.iString("GUI_SCHEDULER_ACTIONS_stop_DNAME"), 
                                                                       ChFxToolkit.iString("GUI_SCHEDULER_ACTIONS_stop_DESCR"),
                                                                       0,
																	   1,
                                                                       "stop", 
					                                                   this, 
																	   VMO_Scheduler.class, 																	
																	   null,
					                                                   null, 
					                                                   null), this ),
		         // Start the scheduler
				 new VMOAction(  FeatureFactory.createActionDescriptor("start",						            
					                                                   ChFxToolkit.iString("GUI_SCHEDULER_ACTIONS_start_DNAME"), 
                                                                       ChFxToolkit.iString("GUI_SCHEDULER_ACTIONS_start_DESCR"),
                                                                       0,
																	   1,
                                                                       "start", 
					                                                   this, 
																	   VMO_Scheduler.class, 																	
																	   null,
					                                                   null, 
					                                                   null), this ),
		         // Get a list of all of the scheduler's schedules 
				 new VMOAction(  FeatureFactory.createActionDescriptor("listSchedules",						            
					                                                   ChFxToolkit.iString("GUI_SCHEDULER_ACTIONS_listSchedules_DNAME"), 
                                                                       ChFxToolkit.iString("GUI_SCHEDULER_ACTIONS_listSchedules_DESCR"),
                                                                       0,
																	   1,
                                                                       "listSchedules", 
					                                                   this, 
																	   VMO_Scheduler.class, 																	
																	   null,
					                                                   FeatureFactory.createParameterDescriptor( ScheduleInfo[].class ), 
					                                                   new String[] {}), this ),
                 // Create a new schedule
				 new VMOAction(  FeatureFactory.createActionDescriptor("createSchedule",						            
					                                                   "Create Schedule", 
                                                                       "Create Schedule",
                                                                       0,
																	   1,
                                                                       "createSchedule", 
																	   this, 
																	   VMO_Scheduler.class, 
																	   new ParameterDescriptor[] {
						                                                   FeatureFactory.createParameterDescriptor(short.class),
						                                                   FeatureFactory.createParameterDescriptor(short.class),
						                                                   FeatureFactory.createParameterDescriptor(String.class),
						                                                   FeatureFactory.createParameterDescriptor(String.class),
						                                                   FeatureFactory.createParameterDescriptor(int.class),
						                                                   FeatureFactory.createParameterDescriptor(int.class),
						                                                   FeatureFactory.createParameterDescriptor(int.class),
						                                                   FeatureFactory.createParameterDescriptor(short.class) },
					                                                   FeatureFactory.createParameterDescriptor( MO_Schedule.class ), 
					                                                   new String[] {},
       		                                                           null,
				                                                       CreateScheduleXecutioner.class), this )
      } );
      } catch (Exception dd) { ChFxToolkit.debugPrintln("Unable to add Action at VMO_Scheduler"+dd);}
   }
   
   /**
    * Returns the shared class icon for every scheduler node.
    */
   @Override
   public Icon getIcon() {
 		return icon;
	}

}
