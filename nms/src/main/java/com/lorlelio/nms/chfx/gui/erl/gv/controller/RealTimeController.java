/*
 * Opens a real-time alarm view filtered to the elements selected in the map view. The selected
 * keys are copied into an array, and each one becomes a "Source" condition that matches the
 * element and everything beneath it. All conditions go into a single group, which is wrapped in an
 * OR constraint and passed to the alarm view factory. With no selection, a warning is shown
 * instead.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;
import com.lorlelio.nms.chfx.gui.fmv.GroupConstraint;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The Class RealTimeController.
 */
public class RealTimeController extends Controller {

    /**
     * Instantiates a new real time controller.
     *
     * @param mvwmanager the mvwmanager
     */
    public RealTimeController(MVWManager mvwmanager) {
        super("GUI_MAP_MENU_ITEM_ELEM_REAL_ALARMS", "GUI_MAP_ICON_REAL_ALARMS");
        this.mvwmanager = mvwmanager;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("MVW: RealTimeController: onClick event");
        SimpleConstraint sc = null;
        GroupConstraint gc = null;
        Constraint constr = null;
        int i = 0;
        int rtObjsSize = 0;

        String[] rtObjects = null;
        Vector v = mvwmanager.getSelectedItemsVector();
        rtObjsSize = v.size();

        if (rtObjsSize > 0) {

            // The array is sized from the vector, and the counter i fills it in enumeration order.
            // The same counter is reset and reused as the loop index below.
            rtObjects = new String[rtObjsSize];
            for(Enumeration en = v.elements() ; en.hasMoreElements() ;) {
                rtObjects[i++] = (String)en.nextElement();
            }

            // first Constraint Object creation
            gc = new GroupConstraint();
            for (i=0;i<rtObjects.length;i++) {
                // For a selection of keys A and B, the group holds two conditions: Source
                // beneath-included A and Source beneath-included B.
                sc = new SimpleConstraint("Source", ConstraintOperators.BENEATH_INCLUDED, rtObjects[i]);
                gc.addSimpleConstr(sc);
            }

            // Only one group is passed, so the OR operator joins a single group.
            constr = new Constraint(new GroupConstraint[] {gc}, ConstraintOperators.OR);

            mvwmanager.getFMFactory().openRealTimeFMV(constr);

        } else {
            ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_LABEL_PROPERTIES_OF"));
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#finalize()
     */
    /* overrides Object.finalize */
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
