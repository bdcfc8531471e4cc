/*
 * Menu action that prints the map frame's network view through a PrintComponent, with a heading
 * built from the window title and the current time.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.util.print.PrintComponent;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JTextField;

public class WinPrintController extends Controller {

    public WinPrintController(MVWManager mvwmanager) {
        super("GUI_MAP_MENU_ITEM_WINDOW_PRINT", "GUI_MAP_ICON_PRINT");
        this.mvwmanager = mvwmanager;
    }

    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("MVW: PrintController: onClick event");

        PrintComponent pc = new PrintComponent();
        JTextField heading = new JTextField();
        new Date();

        String me = mvwmanager.getMapFrame().getTitle();
        // The heading is the title, " - " and the current Date.toString() text, held in a
        // JTextField that print receives alongside the view component.
        heading.setText(me + " - " + (new Date()).toString());

        pc.print(heading,
            mvwmanager.getMapFrame().getNetworkView().getView());
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
