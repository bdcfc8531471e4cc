/*
 * Models one schedule as a VMO node. The constructor reads the available schedule names and type
 * codes from a resource bundle, then declares five properties (owner, start and end time, repeat,
 * execution state) and five actions (modify, delete, go, suspend, resume), and finally sets
 * starting values. Start and end times appear as Date values through the Integer2Date transformer
 * and are edited with TimeEditor. The property, action and initial-value stages each run inside
 * try blocks, so a failure there is logged or ignored and the later stages still run. getTypeName
 * maps the node's numeric type code to a display name through the two resource arrays.
 */
package com.lorlelio.nms.admin.schedule.model;

import com.lorlelio.nms.admin.schedule.gui.ModifyScheduleXecutioner;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.editor.TimeEditor;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.ParameterDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;
import com.lorlelio.nms.chfx.model.network.VMOProperty;
import com.lorlelio.nms.chfx.util.transformer.Integer2Date;

import java.util.Date;

import javax.swing.Icon;

/**
 * A VMO that represents a Schedule
 */

public class VMO_Schedule extends VMO {

	/**
	 * One icon shared by every schedule node, loaded when the class loads.
	 */
	private static Icon icon = ChFxGraphics.makeIcon(null, "gui/images/tree_icon_node.gif");

	/**
	 * Display names that run parallel to schedule_types: schedules[i] names the type code
	 * schedule_types[i].
	 */
	private String[] schedules;
	private Short[] schedule_types;

   //
   // Construction
   //

   /**
    * The constructor the network model makes its VMOs with: the schedule reads the client's
    * default resources.
    */
   public VMO_Schedule( String id, Short type, String caption, boolean hasChildren, Class remoteTargetClass,
	                INetworkModel nm)
   {
      this( id, type, caption, hasChildren, remoteTargetClass, nm, ChFxToolkit.getDefaultResourcePrefix());
   }

   public VMO_Schedule( String id, Short type, String caption, boolean hasChildren, Class remoteTargetClass,
	                INetworkModel nm, String resourcePrefix)
   {
      super( id, type, caption, hasChildren, remoteTargetClass, nm);

	  // Read resources, (Declaration of available schedules) as included in resource bundle
	  //
	  schedules = (String[]) ChFxToolkit.iObject( "AVAILABLE_SCHEDULE_NAMES",resourcePrefix);
	  // The casts sit outside any try, so a resource of another type throws ClassCastException and
	  // the constructor fails. getTypeName later needs both arrays to be non-null, with schedules
	  // at least as long as schedule_types.
	  schedule_types = (Short[]) ChFxToolkit.iObject( "AVAILBLE_SCHEDULES",resourcePrefix);

      //
      // create properties
      //
	  try
	  {
         // startTime and endTime use TimeEditor with Integer2Date, s_repeat is an Integer, and the
         // rest are Strings. executionState passes null where the other properties repeat their
         // own name a second time.
         addProperties( new AbstractVMOProperty[] { 
			 new VMOProperty(FeatureFactory.createPropertyDescriptor("s_owner", 
				                                                    ChFxToolkit.iString("GUI_SCHEDULER_PROPS_owner_DNAME"),
                                                                    ChFxToolkit.iString("GUI_SCHEDULER_PROPS_owner_DESCR"), 
																	String.class, this, null, 
				   true, true, true, false, false, true, null, null, "s_owner", "s_owner", null, null), this),
			 new VMOProperty(FeatureFactory.createPropertyDescriptor
				   ("startTime", ChFxToolkit.iString("GUI_SCHEDULER_PROPS_startTime_DNAME"), 
				    ChFxToolkit.iString("GUI_SCHEDULER_PROPS_startTime_DESCR"), Date.class,
					this, TimeEditor.class, true, true, true, false, false, true, null, null, "startTime", "startTime", null,
					Integer2Date.class), this ),
			 new VMOProperty(FeatureFactory.createPropertyDescriptor
				   ("endTime", ChFxToolkit.iString("GUI_SCHEDULER_PROPS_endTime_DNAME"), 
				    ChFxToolkit.iString("GUI_SCHEDULER_PROPS_endTime_DESCR"), Date.class, 
					this, TimeEditor.class, true, true, true, false, false, true, null, null, "endTime", "endTime",null,
					Integer2Date.class), this ),
			 new VMOProperty(FeatureFactory.createPropertyDescriptor
				   ("s_repeat", ChFxToolkit.iString("GUI_SCHEDULER_PROPS_repeat_DNAME"), 
				    ChFxToolkit.iString("GUI_SCHEDULER_PROPS_repeat_DESCR"), 
				    java.lang.Integer.class, this, null, 
				   true, true, true, false, false, true, null, null, "s_repeat", "s_repeat", null, null), this),
			 new VMOProperty(FeatureFactory.createPropertyDescriptor
			       ("executionState", ChFxToolkit.iString("GUI_SCHEDULER_PROPS_executionState_DNAME"), 
					ChFxToolkit.iString("GUI_SCHEDULER_PROPS_executionState_DESCR"), String.class, 
					this, null, true, true, true, false, false, true, null, null, "executionState", null, null,null), this )
      });
	  }
	  catch(Exception e)
	  {
		  // Logged only; the actions and initial values below are still set up.
		  ChFxToolkit.debugPrintln("Error initializing properties of VBO_Schedule: "+e);
	  }

      //
      // create actions
      //

      try 
      {
         // setParameters takes a String, three ints and a short, returns nothing, and runs through
         // ModifyScheduleXecutioner. remove, go, suspend and resume take no parameters.
         // VMO_GP_Schedule removes suspend and resume again by these exact names, so the names
         // must stay in step.
         addActions( new AbstractVMOAction[] {
		         new VMOAction(  FeatureFactory.createActionDescriptor("setParameters", 
					                                                   "Modify", 
																	   "Modify",
                                                                       0,
																	   1,
                                                                       "setParameters", 
					                                                   this, 
																	   VMO_Schedule.class, 																	
																	   new ParameterDescriptor[] {
						                                                   FeatureFactory.createParameterDescriptor(String.class),
						                                                   FeatureFactory.createParameterDescriptor(int.class),
						                                                   FeatureFactory.createParameterDescriptor(int.class),
						                                                   FeatureFactory.createParameterDescriptor(int.class),
						                                                   FeatureFactory.createParameterDescriptor(short.class) },
					                                                   FeatureFactory.createParameterDescriptor( Void.class ), 
					                                                   new String[] {},
						                                              null, 
				                                                      ModifyScheduleXecutioner.class), this ),
                 new VMOAction(  FeatureFactory.createActionDescriptor("remove", 
					                                                   "Delete", 
																	   "Delete",
                                                                       0,
																	   1,
                                                                       "remove", 
					                                                   this, 
																	   VMO_Schedule.class, 																	
																	   null,
					                                                   FeatureFactory.createParameterDescriptor( Void.class ), 
					                                                   new String[] {}), this ),
				 new VMOAction(  FeatureFactory.createActionDescriptor("go", 
					                                                   ChFxToolkit.iString("GUI_SCHEDULER_ACTION_go_DNAME"), 
                                                                       ChFxToolkit.iString("GUI_SCHEDULER_ACTION_go_DESCR"),
                                                                       0,
																	   1,
                                                                       "go", 
					                                                   this, 
																	   VMO_Schedule.class, 																	
																	   null,
					                                                   FeatureFactory.createParameterDescriptor( Void.class ), 
					                                                   new String[] {}), this ),
                 new VMOAction(  FeatureFactory.createActionDescriptor("suspend", 
					                                                   ChFxToolkit.iString("GUI_SCHEDULER_ACTION_suspend_DNAME"), 
                                                                       ChFxToolkit.iString("GUI_SCHEDULER_ACTION_suspend_DESCR"),
                                                                       0,
																	   1,
                                                                       "suspend", 
					                                                   this, 
																	   VMO_Schedule.class, 																	
																	   null,
					                                                   FeatureFactory.createParameterDescriptor( Void.class ), 
					                                                   new String[] {}), this ),
                 new VMOAction(  FeatureFactory.createActionDescriptor("resume", 
					                                                   ChFxToolkit.iString("GUI_SCHEDULER_ACTION_resume_DNAME"), 
                                                                       ChFxToolkit.iString("GUI_SCHEDULER_ACTION_resume_DESCR"),
                                                                       0,
																	   1,
                                                                       "resume", 
					                                                   this, 
																	   VMO_Schedule.class, 																	
																	   null,
					                                                   FeatureFactory.createParameterDescriptor( Void.class ), 
					                                                   new String[] {}), this )
      } );
      } catch (Exception dd) { ChFxToolkit.debugPrintln("Unable to add Action at VMO_Schedule"+dd);}

	  //
      // initial property values
	  //
	  try { set("executionState","new"); } catch (Exception e) {}
	  // Starting values are repeat 30, execution state new, and the owner's user id from the login
	  // profile. They are set only after the properties exist. Each set has its own empty catch,
	  // so a failure goes unreported and does not skip the others.
	  try { set("s_repeat",new Integer( 30 )); } catch (Exception e) {}

	  // read user id from login profile
      try { set("s_owner",ChFxToolkit.getUserProfile().userid()); } catch (Exception e) {}

   }
   
   /**
    * Returns the shared class icon, whatever the schedule type.
    */
   @Override
   public Icon getIcon() {
 		return icon;
	}

   @Override
   public String getTypeName() {
	   // A linear search with no break, so if a code appears twice the last index wins. For
	   // example, codes {1, 2} with names {A, B} and type 2 give index 1, and the name is B.
	   int sched_type = getType().shortValue();
	   int index = -1;
	   for( int i = 0 ; i < schedule_types.length ; i++ )
		   if( schedule_types[i].shortValue() == sched_type )
			   index = i;

		// With no match, index stays -1 and the superclass's type name is used.
		if( index >= 0 )
			return schedules[index];

		return super.getTypeName();
	}

}
