/*
 * Log manager node in the network model. It passes its identity and remote target class to VMO,
 * loads an icon into a field shared by every instance, and registers two actions, create_log and
 * open_archive. Each action uses the same text for its method name and descriptor name, with
 * human-readable labels, and is bound to VMO_LogMgr.class.
 */
package com.lorlelio.nms.admin.logViewer.model;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class VMO_LogMgr extends VMO {

    /**
     * Static, so each new instance reloads the icon and overwrites the one value all instances
     * share.
     */
    private static Icon icon;
    
    public VMO_LogMgr(
                  String identifier,
                  Short vmoType, 
                  String caption,
                  boolean hasChildren,
                  Class remoteTargetClass,
                  INetworkModel networkModel) {        
        super(identifier, vmoType, caption, hasChildren, remoteTargetClass, networkModel);
        // The leading slash resolves the path from the classpath root rather than from this
        // class's package.
        icon = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/SaveAll16.gif"));
       
        try {
            // The action names are also the method names passed to createActionDescriptor, so they
            // must match the remote target's operations.
            addActions(
              new AbstractVMOAction[]{
                  new VMOAction(
                       FeatureFactory.createActionDescriptor(
                           "create_log",
                           "New Log",
                           "New Log",
                           0,
                           1,
                           "create_log",
                           this, 
                           VMO_LogMgr.class,
                           null,            // inputParameterTransformer
                           null,            // outputParameterTransformer
                           null,     // argumentTypes
                           null,            // dialogController
                           null                // iconURL   
                       ),                      
                       this),
                  new VMOAction(
                       FeatureFactory.createActionDescriptor(
                           "open_archive",
                           "Open Archive",
                           "Open Archive",
                           0,
                           1,
                           "open_archive",
                           this, 
                           VMO_LogMgr.class,
                           null,            // inputParameterTransformer
                           null,            // outputParameterTransformer
                           null,     // argumentTypes
                           null,            // dialogController
                           null                // iconURL  
                       ),                      
                   this)
            });
         }catch (Exception ex) {
            // If building the descriptors throws, addActions is never reached and the node has
            // none of these actions. The constructor still completes, so the failure shows up only
            // in the debug output.
            ChFxToolkit.debugPrintln("Error Creating Log Manager Actions "+ex.toString());
         }  
         
     }

    


}
