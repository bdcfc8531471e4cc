/*
 * Opens the log viewer's help home topic through the ChFxToolkit help service when fired.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogFrame;
import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.event.ActionEvent;

/**
 * Controller for showing the helpset
 */
public class HelpContentsController extends ControllerViewer {
    
    public HelpContentsController(LogFrame frame) {
        super(frame, "GUI_LOG_VIEWER_MENU_ITEM_HELP_CONTENTS");
    }

    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("Help Contents");
        // The topic is given by key, in the same way the about action names its page.
        ChFxToolkit.help().showTopic("GUI_HELP_HOME_URL_LOG_VIEWER");
    }

}
