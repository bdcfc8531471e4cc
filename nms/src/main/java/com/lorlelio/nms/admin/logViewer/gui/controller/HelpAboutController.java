/*
 * Opens the help topic named by the log viewer's about key when fired. The frame passed in is
 * stored but not used by the handler.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogFrame;
import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.event.ActionEvent;

public class HelpAboutController extends ControllerViewer {
    public HelpAboutController(LogFrame frame) {
        super(frame, "GUI_LOG_VIEWER_MENU_ITEM_HELP_ABOUT");
    }
    
    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("Help About");
        ChFxToolkit.help().showTopic("GUI_HELP_ABOUT_URL_LOG_VIEWER");
    }
}
