/*
 * Lists the log manager's archives and opens an ArchiveList window for them. The handler hands two
 * pieces to the Communicator. call() locates the log manager service through the viewer's agent,
 * narrows it and asks for list_archives. The callback then opens the list or reports why it
 * cannot.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.ArchiveList;
import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.idl.MO_LogMgr;
import com.lorlelio.nms.idl.MO_LogMgrHelper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.NotConfigured;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class OpenArchiveController extends ControllerViewer {

    public OpenArchiveController(LogMgrViewer frame) {
        super(frame, "GUI_LOG_VIEWER_MENU_ITEM_OPEN_ARCHIVE",
            "GUI_LOG_VIEWER_MENU_ITEM_OPEN_ARCHIVE_ICON");
    }
    
    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("Open Archive");
        Communicator.requestSyncAction(new Calldata() {

            public Object call() {
                String[] archives = null;

                try {
                    // The two short codes are passed to locateService as they stand.
                    MObject mobj = ((LogMgrViewer) frame).getAgent().locateService((short) 700, (short) -2);
        
                    MO_LogMgr logMgr = MO_LogMgrHelper.narrow(mobj);
                    archives = logMgr.list_archives();
                }
                catch (NotConfigured notConf_exc) {
                    ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_LOG_NOT_CONGIF"), JOptionPane.WARNING_MESSAGE);
                    return notConf_exc;
                }
                catch (Exception ex) {
                    ChFxToolkit.showMessage(ex.toString(), JOptionPane.WARNING_MESSAGE);
                    return ex;
                }
                return archives;
            }
            
        }, new Callback() {

            public void callback(Object result) {
                // An exception result was already shown to the user inside call(), so it is only
                // logged here.
                if (result instanceof Exception) {
                    Exception ex = (Exception) result;
                    ChFxToolkit.debugPrintln("Returned exception in 'list_archives' : " + ex);
                }
                else {
                    String[] archive_list = null;

                    ChFxToolkit.debugPrintln("All ok at 'list_archives'");
                    archive_list = (String[]) result;
                    // An empty array means the manager returned no archives, so the user is warned
                    // and no window opens.
                    if (archive_list.length != 0) {
                        new ArchiveList((LogMgrViewer) frame, archive_list, 
                            ((LogMgrViewer) frame).getAgent()).show();
                    }
                    else {
                        ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_LOG_NOT_ARCHIVES"), JOptionPane.WARNING_MESSAGE);
                    }
                }
            }
            
        });
    }
    
}
