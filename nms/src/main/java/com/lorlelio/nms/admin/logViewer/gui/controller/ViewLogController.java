/*
 * Opens a contents window for the log selected in the manager table. Column 0 of the selected row
 * is read as a VMO_Log. Through Communicator.requestSyncAction, its remote reference is narrowed
 * to MO_Log and CreateLogView is called with "#*" and this client's IP and port from
 * ConnectionMonitoree. The callback receives either the returned view or the exception caught in
 * call; a view is wrapped in a new LogViewerFrame titled with the log's caption and shown at its
 * FIRST page.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.admin.logViewer.gui.LogViewerFrame;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ConnectionMonitoree;
import com.lorlelio.nms.idl.MO_Log;
import com.lorlelio.nms.idl.MO_LogHelper;
import com.lorlelio.nms.idl.MO_LogView;

import java.awt.event.ActionEvent;

public class ViewLogController extends ControllerViewer {

    /**
     * Refers to the most recently opened contents window and is replaced on each successful call;
     * earlier windows stay open.
     */
    private LogViewerFrame logViewer_frame;
    
    /**
     * Constructor takes the LogMgrViewer frame.
     */
    public ViewLogController(LogMgrViewer frame) {
        super(frame, "GUI_LOG_VIEWER_MENU_ITEM_CONTENTS","GUI_LOG_VIEWER_MENU_ITEM_CONTENTS_ICON");
    }
    
    public void actionPerformed(ActionEvent e){

        ChFxToolkit.debugPrintln("View log");
        
        int row = ((LogMgrViewer) frame).getTable().getSelectedRow();
        int col = 0;
        if ( row == -1 ) {
            ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_LOG_MSG_NO_LOG_SELECTED"));
            return;
        }
        
        if ( ((LogMgrViewer) frame).getTable().getModel().getValueAt(row,col) != null ) {
            // Declared final so the anonymous Calldata and Callback can capture it.
            final VMO_Log vmo = (VMO_Log) ((LogMgrViewer) frame).getTable().getModel().getValueAt(row,col);
            
            Communicator.requestSyncAction( new Calldata() {
                public Object call() {
                   try {

                    org.omg.CORBA.Object obj = (org.omg.CORBA.Object) ((LogMgrViewer) frame).getNetworkModel().getMORef(vmo);
                    MO_Log mo_log = MO_LogHelper.narrow(obj);
                    return mo_log.CreateLogView("#*", ConnectionMonitoree.getIP(), ConnectionMonitoree.getPort());
                    
                   } catch ( Exception ex ) {
                            ChFxToolkit.showMessage( ex.toString(), 2 );
                            return ex;
                   }
               }
           }, new Callback() {
               // callback  method
               public void callback(Object result){
                   if(result instanceof Exception){
                               Exception ex = (Exception) result;
                       ChFxToolkit.debugPrintln("Returned exception in 'CreateLogView' : "+ex);
                           }else{
                               ChFxToolkit.debugPrintln("All ok in 'CreateLogView'");
                               MO_LogView mo_logView = (MO_LogView) result;
                               // The window title comes from the VMO caption, not from the view
                               // object.
                               logViewer_frame = new LogViewerFrame(vmo.getCaption(),mo_logView);
                               logViewer_frame.showResults(LogViewerFrame.FIRST);
                           }
               }
           }
          ); 
        } else ChFxToolkit.debugPrintln("Value in table model is null");
    }
    
}
