/*
 * Binds one named action to a single VMO or to a group of VMOs and runs it with the arguments
 * gathered by the GUI. Parameter count, names, classes and editors all come from the action of the
 * first VMO, so a group is assumed to share that action's argument list. set chooses one of two
 * paths by action type. Type 0 invokes the action on every VMO with a synchronous-action callback
 * and reports each failure separately. Any other type builds a results board for the first VMO
 * only, shows it in a new frame and then calls the board's invoke.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.ParameterDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.CallbackImplForSyncAct;
import com.lorlelio.nms.chfx.util.ParameterAnalyser;

import java.beans.PropertyEditor;
import java.lang.reflect.Constructor;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.omg.CORBA.NO_PERMISSION;

/**
 * This class takes care of the setup and invocation of the Action
 * from the GUI through the Xecutioner.
 */

public class VMOXecutionerDriver implements IActionDefinition {

    // The VMO to whom this action belongs
    private VMO vmo;

    // For use with common actions
    private VMO[] vmos;

    // The name of the action descriptor with which the action was registered
    private String actionName;

    /**
     * Action of the first VMO; its descriptor decides the action type and the results board for
     * the whole group.
     */
    public AbstractVMOAction action;

    public ParameterDescriptor[] paramDescr;

    public VMOXecutionerDriver(VMO vmo, String actionName) {
        this.vmo = vmo;
        vmos = new VMO[]{vmo}; // Used for common method
        // invocation.
        action = vmo.getAction(actionName);
        this.actionName = actionName;
        paramDescr = action.getDescriptor().getArguments();
    }

    /**
     * The array must hold at least one VMO, since its first element supplies the action and the
     * parameters.
     */
    public VMOXecutionerDriver(VMO[] vmos, String actionName) {
        this.vmos = vmos;
        vmo = vmos[0];
        action = vmo.getAction(actionName);
        this.actionName = actionName;
        paramDescr = action.getDescriptor().getArguments();
    }

    public int getParameterCount() {
        return paramDescr.length;
    }

    public String getParameterName(int paramIndx) {
        // Logs each lookup before returning the same display name.
        ChFxToolkit.debugPrintln("Param " + paramIndx + " Name: "
            + paramDescr[paramIndx].getDisplayName());

        return paramDescr[paramIndx].getDisplayName();
    }

    public Class getParameterClass(int paramIndx) {
        return paramDescr[paramIndx].getParameterType();
    }

    public void set(Object[] args) {
        // Action type 0: synchronous invocation on every VMO
        if (action.getDescriptor().getActionType() == 0) {
            // One slot per VMO, filled as each action is looked up; a slot stays null when the
            // lookup itself throws.
            AbstractVMOAction[] actions = new AbstractVMOAction[vmos.length];

            for (int i = 0; i < vmos.length; i++) {
                try {
                    // Each VMO's own action, so the correct caption is used.
                    actions[i] = vmos[i].getAction(actionName);

                    // Use vmos in order to apply to all.
                    vmos[i].invoke(actions[i].getDescriptor().getName(), args,
                        null, new CallbackImplForSyncAct(actions[i]));
                } catch (IllegalAccessException ex) {
                    ChFxToolkit.showMessage("Results from action: "
                        + actions[i].getDescriptor()
                        .getDisplayName(),
                        "Message : Illegal Access",
                        JOptionPane.ERROR_MESSAGE);
                    // The pending entry is keyed by action display name and VMO caption, so only
                    // this VMO's entry is removed and the loop continues with the rest.
                    ChFxToolkit.getPaction().removePendingAction(
                        actions[i].getDescriptor()
                        .getDisplayName(),
                        actions[i].getVMO().getCaption());
                } catch (NO_PERMISSION ex) {
                    ChFxToolkit.showMessage("Results from action: "
                        + actions[i].getDescriptor()
                        .getDisplayName(),
                        "Message : No Permision",
                        JOptionPane.ERROR_MESSAGE);
                    ChFxToolkit.getPaction().removePendingAction(
                        actions[i].getDescriptor()
                        .getDisplayName(),
                        actions[i].getVMO().getCaption());
                } catch (Exception ee) {
                    // Other failures are printed and reported like the cases above, and the loop
                    // continues with the next VMO.
                    System.out.println("EXCEPTION " + ee);
                    // The null check covers a failure in getAction before the slot was set; in
                    // that case nothing is shown or removed.
                    if (actions[i] != null) {
                        ChFxToolkit.showMessage("Results from action: "
                            + actions[i].getDescriptor()
                            .getDisplayName(),
                            "Message : " + ee,
                            JOptionPane.ERROR_MESSAGE);
                        ChFxToolkit.getPaction().removePendingAction(
                            actions[i].getDescriptor()
                            .getDisplayName(),
                            actions[i].getVMO().getCaption());
                    }
                }
            }
        } else {
            AbstractResultsBoard rb = null;

            if (action.getDescriptor().getResultsBoardClass() != null) {
                Class resultBo = action.getDescriptor().getResultsBoardClass();

                try {
                    // A custom board class needs a public constructor taking (VMO, String,
                    // Object[]). If lookup or construction fails, the user is told and nothing
                    // is invoked.
                    Constructor resBoConstr = resultBo.getConstructor(
                        new Class[]{VMO.class, String.class, Object[].class}
                    );

                    // The board receives only the first VMO, the action's descriptor name and the
                    // raw argument array.
                    rb = (AbstractResultsBoard) resBoConstr
                        .newInstance(new Object[]{vmo, action.getDescriptor()
                        .getName(), args});
                } catch (Exception ex) {
                    ChFxToolkit.debugPrintln("Unable to Construct a "
                        + "ResultsBoard!!!!" + ex);
                    ChFxToolkit.showMessage("Results from action: "
                        + action.getDescriptor().getDisplayName(),
                        "Message : Unable to construct results board",
                        JOptionPane.ERROR_MESSAGE);
                    // Returning here means no frame is opened and the action is not invoked.
                    return;
                }
            } else {
                rb = new ResultsBoard(vmo, action.getDescriptor().getName(),
                    args);
            }

            // The board is placed in its own 400 by 300 frame, and the frame is shown before
            // invoke is called on the board.
            JFrame f = new JFrame();
            f.getContentPane().add(rb);
            f.setSize(400, 300);
            f.setVisible(true);
            rb.invoke();
        }
    }

    public VMO getVMO() {
        return vmo;
    }

    public String getActionName() {
        return actionName;
    }

    public PropertyEditor getEditor(int paramIndx) {
        // An editor registered in ParameterAnalyser for the parameter type takes precedence over
        // the descriptor's editor class; it is looked up twice, once to test and once to return.
        if (ParameterAnalyser.getParameterEditor(paramDescr[paramIndx]
            .getParameterType()) != null) {
            return ParameterAnalyser.getParameterEditor(paramDescr[paramIndx]
                .getParameterType());
        }

        Class editor = paramDescr[paramIndx].getPropertyEditorClass();

        if (editor != null) {
            try {
                // Otherwise a new instance of the descriptor's editor class is made through its
                // no-argument constructor; null when there is none or construction fails.
                PropertyEditor instance = (PropertyEditor) editor
                    .newInstance();

                return instance;
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("Failed to initialise property editor: "
                    + e);

                return null;
            }
        } else {
            return null;
        }
    }

}
