package com.lorlelio.nms.admin.logViewer.model;

import com.lorlelio.nms.admin.logViewer.editor.CapacityEditor;
import com.lorlelio.nms.admin.logViewer.editor.SetAdminStateEditor;
import com.lorlelio.nms.admin.logViewer.editor.SetLogFullEditor;
import com.lorlelio.nms.admin.logViewer.util.transformer.AdministrativeStateTransformer;
import com.lorlelio.nms.admin.logViewer.util.transformer.AvailabilityStatusTransformer;
import com.lorlelio.nms.admin.logViewer.util.transformer.OperationalStateTransformer;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;
import com.lorlelio.nms.chfx.model.network.VMOProperty;
import com.lorlelio.nms.idl.LogFullAction;

/**
 * View-side model of one log. Beyond what VMO supplies, everything it exposes is registered in the
 * constructor: eight properties and six actions. Every property added here is marked hidden and
 * technical and is left off the property sheet.
 */
public class VMO_Log extends VMO {

     public VMO_Log(
                  String identifier,
                  Short vmoType, 
                  String caption,
                  boolean hasChildren,
                  Class remoteTargetClass,
                  INetworkModel networkModel) {        
        // Java requires this call first. Everything below works through inherited methods on the
        // constructed base.
        super(identifier, vmoType, caption, hasChildren, remoteTargetClass, networkModel);
        
         // A failure while building the descriptors is caught and only logged, so construction
         // continues and the actions below are still registered. The whole array is built before
         // the single addProperties call, so one failing descriptor means none of the eight
         // properties are added.
         try {
             // Each descriptor takes, in order: the property key, display name, description, value
             // type, owner and editor class. Then come the readable, writeable, hidden,
             // propertySheet, useReaderInsteadOfStore and technicalPropFlag flags. Last are the
             // getter and setter objects (null means introspection), the getter and setter names
             // passed to the target, and the out and in transformers. The key is not always the
             // getter name: alarm_threshold reads through get_alarm_threshold and current_size
             // through get_current_size. Properties that carry an editor (administrative state,
             // log full action and both thresholds) also name a setter; the others pass null. The
             // three state properties convert values through their Transformer(in) classes. Value
             // types are String for the creator and the states, LogFullAction for the full action,
             // and Integer for the two thresholds and the size. Only log_creator uses fixed
             // English labels instead of iString keys.
             addProperties(
             new AbstractVMOProperty[]{
                      
                  // property log_creator 
                  new VMOProperty(
                      FeatureFactory.createPropertyDescriptor(
                          "log_creator",
                          /* displayName below */
                          "Log Creator",
                          /* description below */
                          "Log Creator",
                          String.class,
                          this,
                          /* editor below */
                          null,
                          true,    // readable
                          true,    // writeable
                          true,    // hidden
                          false,    // propertySheet
                          false,    // useReaderInsteadOfStore
                          true,    // technicalPropFlag
                          null,    //getter for the property on targetobject (if null use introspection) 
                          null,    //setter for the property on targetobject (if null use introspection)
                          "log_creator", // passed to getter at the targetobject
                          null,            // passed to setter at the targetobject
                          null,            // Transformer(out)
                          null            // Transformer(in)
                      ),
                  this),
                  
                  // property get_administrative_state 
                  new VMOProperty(
                      FeatureFactory.createPropertyDescriptor(
                          "get_administrative_state",
                          /* displayName below */
                          ChFxToolkit.iString("GUI_PROPS_get_administrative_state_DNAME"),
                          /* description below */
                          ChFxToolkit.iString("GUI_PROPS_get_administrative_state_DESCR"),
                          String.class,
                          this,
                          /* editor below */
                          SetAdminStateEditor.class, 
                          true,    // readable
                          false,   // writeable
                          true,    // hidden
                          false,   // propertySheet
                          false,   // useReaderInsteadOfStore
                          true,    // technicalPropFlag
                          null,    //getter for the property on targetobject (if null use introspection) 
                          null,    //setter for the property on targetobject (if null use introspection)
                          "get_administrative_state", // passed to getter at the targetobject
                          "set_administrative_state",            // passed to setter at the targetobject
                          null,                        // Transformer(out)
                          AdministrativeStateTransformer.class            // Transformer(in)
                      ),
                  this),
                  
                  
                  

                  // property get_operational_state 
                  new VMOProperty(
                      FeatureFactory.createPropertyDescriptor(
                          "get_operational_state",
                          /* displayName below */
                          ChFxToolkit.iString("GUI_PROPS_get_operational_state_DNAME"),
                          /* description below */
                          ChFxToolkit.iString("GUI_PROPS_get_operational_state_DESCR"),
                          String.class,
                          this,
                          /* editor below */
                          null, 
                          true,    // readable
                          true,   // writeable
                          true,    // hidden
                          false,   // propertySheet
                          false,    // useReaderInsteadOfStore
                          true,    // technicalPropFlag
                          null,    //getter for the property on targetobject (if null use introspection) 
                          null,    //setter for the property on targetobject (if null use introspection)
                          "get_operational_state", // passed to getter at the targetobject
                          null,            // passed to setter at the targetobject
                          null,                        // Transformer(out)
                          OperationalStateTransformer.class            // Transformer(in)
                      ),
                  this),

                  
                  // property get_availability_status 
                  new VMOProperty(
                      FeatureFactory.createPropertyDescriptor(
                          "get_availability_status",
                          /* displayName below */
                          ChFxToolkit.iString("GUI_PROPS_get_availability_status_DNAME"),
                          /* description below */
                          ChFxToolkit.iString("GUI_PROPS_get_availability_status_DESCR"),
                          String.class,
                          this, 
                          /* editor below */
                          null, 
                          true,    // readable
                          true,   // writeable
                          true,    // hidden
                          false,    // propertySheet
                          false,    // useReaderInsteadOfStore
                          true,    // technicalPropFlag
                          null,    //getter for the property on targetobject (if null use introspection) 
                          null,    //setter for the property on targetobject (if null use introspection)
                          "get_availability_status", // passed to getter at the targetobject
                          null,            // passed to setter at the targetobject
                          null,                        // Transformer(out)
                          AvailabilityStatusTransformer.class            // Transformer(in)
                      ),
                  this),


                  // property get_log_full_action 
                  new VMOProperty(
                      FeatureFactory.createPropertyDescriptor(
                          "get_log_full_action",
                          /* displayName below */
                          ChFxToolkit.iString("GUI_PROPS_get_log_full_action_DNAME"),
                          /* description below */
                          ChFxToolkit.iString("GUI_PROPS_get_log_full_action_DESCR"),
                          LogFullAction.class,    
                          this,
                          /* editor below */
                          SetLogFullEditor.class, 
                          true,    // readable
                          false,    // writeable
                          true,    // hidden
                          false,    // propertySheet
                          false,    // useReaderInsteadOfStore
                          true,    // technicalPropFlag
                          null,    //getter for the property on targetobject (if null use introspection) 
                          null,    //setter for the property on targetobject (if null use introspection)
                          "get_log_full_action", // passed to getter at the targetobject
                          "set_log_full_action",            // passed to setter at the targetobject
                          null,                        // Transformer(out)                        
                          null            // Transformer(in)             
                      ),
                  this),                  
                  
                  // property get_capacity_threshold
                  new VMOProperty(
                      FeatureFactory.createPropertyDescriptor(
                          "get_capacity_threshold",
                          /* displayName below */
                          ChFxToolkit.iString("GUI_PROPS_get_capacity_threshold_DNAME"),
                          /* description below */
                          ChFxToolkit.iString("GUI_PROPS_get_capacity_threshold_DESCR"),
                          Integer.class,
                          this,
                          /* editor below */
                          CapacityEditor.class, 
                          true, // readable
                          false, // writeable
                          true, // hidden
                          false, // propertySheet
                          false, // useReaderInsteadOfStore
                          true,  // technicalPropFlag
                          null,    //getter for the property on targetobject (if null use introspection) 
                          null,    //setter for the property on targetobject (if null use introspection)
                          "get_capacity_threshold", // passed to getter at the targetobject
                          "set_capacity_threshold", // passed to setter at the targetobject
                          null,                        // Transformer(out) 
                          null            // Transformer(in)            
                      ),
                  this),                


                  // property alarm_threshold
                  new VMOProperty(
                      FeatureFactory.createPropertyDescriptor(
                          "alarm_threshold",
                          /* displayName below */
                          ChFxToolkit.iString("GUI_PROPS_alarm_threshold_DNAME"),
                          /* description below */
                          ChFxToolkit.iString("GUI_PROPS_alarm_threshold_DESCR"),
                          Integer.class,
                          this,
                          /* editor below */
                          CapacityEditor.class, 
                          true, // readable
                          false, // writeable
                          true, // hidden
                          false, // propertySheet
                          false, // useReaderInsteadOfStore
                          true,  // technicalPropFlag
                          null,    //getter for the property on targetobject (if null use introspection) 
                          null,    //setter for the property on targetobject (if null use introspection)
                          "get_alarm_threshold", // passed to getter at the targetobject
                          "set_alarm_threshold", // passed to setter at the targetobject
                          null,                        // Transformer(out) 
                          null            // Transformer(in)            
                      ),
                  this),
        
             
                          
                 // property current_size
                  new VMOProperty(
                      FeatureFactory.createPropertyDescriptor(
                          "current_size",
                          /* displayName below */
                          ChFxToolkit.iString("GUI_PROPS_current_size_DNAME"),
                          /* description below */
                          ChFxToolkit.iString("GUI_PROPS_current_size_DESCR"),
                          Integer.class,
                          this,
                          /* editor below */
                          null, 
                          true, // readable
                          true, // writeable
                          true, // hidden
                          false, // propertySheet
                          false, // useReaderInsteadOfStore
                          true,  // technicalPropFlag
                          null,    //getter for the property on targetobject (if null use introspection) 
                          null,    //setter for the property on targetobject (if null use introspection)
                          "get_current_size", // passed to getter at the targetobject
                          null, // passed to setter at the targetobject
                          null,                        // Transformer(out) 
                          null            // Transformer(in)            
                      ),
                  this)
            
        
             });
         } catch (Exception propEx) {
            // Only logged through debugPrintln. The user sees no message, and the object carries
            // none of these properties.
            ChFxToolkit.debugPrintln("Exception at the properties of the VMO_Log =  "+propEx.toString());
         }   
        
                 
         // Kept separate from the property block, so a property failure cannot stop the actions
         // from being added, and the reverse.
         try {
            // Each action's id matches the method name passed as its sixth argument, and each is
            // tied to VMO_Log.class. None has parameter transformers, argument types, a dialog
            // controller or an icon. The labels are fixed English text, not iString keys. The two
            // numeric arguments are the same for every action here and in VMO_LogMgr.
            // "CreateLogView" is the same operation name ViewLogController calls directly on the
            // log, where it passes a filter and this client's address.
            addActions(
              new AbstractVMOAction[]{        
                  new VMOAction(
                       FeatureFactory.createActionDescriptor(
                           "remove",
                           "Delete Log",
                           "Delete Log",
                           0,
                           1,
                           "remove",
                           this, 
                           VMO_Log.class,
                           null,            // inputParameterTransformer
                           null,            // outputParameterTransformer
                           null,     // argumentTypes
                           null,            // dialogController
                           null                // iconURL  
                       ),                      
                       this),
                       
                  new VMOAction(
                       FeatureFactory.createActionDescriptor(
                           "destroy",
                           "Clear Log",
                           "Clear Log",
                           0,
                           1,
                           "destroy",
                           this, 
                           VMO_Log.class,
                           null,            // inputParameterTransformer
                           null,            // outputParameterTransformer
                           null,     // argumentTypes
                           null,            // dialogController
                           null                // iconURL  
                       ),                      
                       this),
                  new VMOAction(
                       FeatureFactory.createActionDescriptor(
                           "set_administrative_state",
                           "Enable/Disable",
                           "Enable/Disable",
                           0,
                           1,
                           "set_administrative_state",
                           this, 
                           VMO_Log.class,
                           null,            // inputParameterTransformer
                           null,            // outputParameterTransformer
                           null,     // argumentTypes
                           null,            // dialogController
                           null                // iconURL  
                       ),                      
                       this),             
                       
                 new VMOAction(
                       FeatureFactory.createActionDescriptor(
                           "CreateLogView",
                           "View Contents",
                           "View Contents",
                           0,
                           1,
                           "CreateLogView",
                           this, 
                           VMO_Log.class,
                           null,            // inputParameterTransformer
                           null,            // outputParameterTransformer
                           null,     // argumentTypes
                           null,            // dialogController
                           null                // iconURL  
                       ),                      
                   this),        
                   new VMOAction(
                       FeatureFactory.createActionDescriptor(
                           "get_constraints",
                           "View Constraints",
                           "View Constraints",
                           0,
                           1,
                           "get_constraints",
                           this, 
                           VMO_Log.class,
                           null,            // inputParameterTransformer
                           null,            // outputParameterTransformer
                           null,     // argumentTypes
                           null,            // dialogController
                           null                // iconURL  
                       ),                      
                   this),
                 new VMOAction(
                       FeatureFactory.createActionDescriptor(
                           "CreateArchive",
                           "Create Archive",
                           "Create Archive",
                           0,
                           1,
                           "CreateArchive",
                           this, 
                           VMO_Log.class,
                           null,            // inputParameterTransformer
                           null,            // outputParameterTransformer
                           null,     // argumentTypes
                           null,            // dialogController
                           null                // iconURL  
                       ),                      
                   this)                             
            });
         }catch (Exception ex) {
            // Only logged. A failure here leaves the object without any of the six actions, while
            // its properties stay in place.
            ChFxToolkit.debugPrintln("Error Creating Log Manager Actions "+ex.toString());
         }  
         // Runs outside both try blocks, so anything thrown here leaves the constructor. "name" is
         // not added in this class, so it must already exist on the inherited VMO. It is made
         // read-only only after all registrations.
         getProperty("name").getDescriptor().setReadonly(true);
     }
}
