/*
 * Drives the live alarm table. countAlarms rewrites a copy of the caller's Constraint to add State
 * conditions "1", "2" or "3" and stores it in the shared constraint field. setConstraint then
 * subscribes the provider to two expressions: the constrained alarm query, and a change-event
 * stream filtered only by the security constraint. makeConnections installs the provider once and
 * seeds its supplier with createBroadConstraint. An optional SeverityCountView is reset on each
 * setConstraint and fed through updateSeverityCountView, and the constructor also creates an
 * AlarmChangeAdapter bound to this model.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.ARCH.arcount_results;
import com.lorlelio.nms.idl.AS.CanNotTranslateConstraintToSQL;
import com.lorlelio.nms.idl.AlarmServDescr;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;

import java.util.Vector;

public class RealTimeTableModel
    extends AlarmTableModel {

    /**
     * This view is optional: setConstraint checks it for null, but updateSeverityCountView does
     * not.
     */
    private SeverityCountView severityCountView;

    public RealTimeTableModel(FMVManager fmvManager,
             AlarmColumn[] columns,
             AlarmServDescr alarmServDescr) {
        super(fmvManager, columns, alarmServDescr);

        alarmChangeAdapter = new AlarmChangeAdapter(this);
    }

    /**
     * Nothing happens without a communicator or while a provider is held. A failed install leaves
     * the field null so a later call retries; a failed init_context is only logged and the
     * provider is kept.
     */
    public void makeConnections() {
        // Check if we already have alarmProvider, otherwise create it
        if (getCommunicator() != null && alarmProvider == null) {

            try {
                // install AlarmProvider
                alarmProvider = getCommunicator().installAlarmProvider(
                    ChFxToolkit.getServerRegistry().lookupServerByModel(
                        getFMVManager()), alarmAdapter);
                ChFxToolkit.debugPrintln(
                    "RealTimeTableModel.makeConnections() : installed alarmProvider = "
                    + alarmProvider);
            }
            catch (Exception ex1) {
                ChFxToolkit.debugPrintln(
                    "RealTimeTableModel.makeConnections() : exception while installing alarmProvider = "
                    + ex1);
                return;
            }
            // init the supplier context with a broad constraint
            try {
                alarmProvider.getSupplier()
                    .init_context(createBroadConstraint());
                ChFxToolkit.debugPrintln(
                    "RealTimeTableModel.makeConnections() : initialized context with broad constraint");
            }
            catch (InvalidConstraint ie1) {
                ChFxToolkit.debugPrintln(
                    "RealTimeTableModel.makeConnections() : exception while init_context of supplier = " +
                    ie1);

            }
            catch (CanNotTranslateConstraintToSQL ie2) {
                ChFxToolkit.debugPrintln(
                    "RealTimeTableModel.makeConnections() : exception while init_context of supplier = " +
                    ie2);
            }
        }

    }

    /**
     * Only rewrites constraint, adding State "1", "2" or "3", for the next setConstraint. It never
     * queries a count and always returns null. constr is left as it is; a copy is changed.
     */
    public arcount_results countAlarms(Constraint constr) {
        if (constr != null) {
            originalConstraint = (Constraint) constr.clone();
        }

        constraint = (constr != null) ? (Constraint) constr.clone() : null;

        // state constraints to combine with the given constraint
        SimpleConstraint sc1 = new SimpleConstraint("State", ConstraintOperators.EQ, "1");
        SimpleConstraint sc2 = new SimpleConstraint("State", ConstraintOperators.EQ, "2");
        SimpleConstraint sc3 = new SimpleConstraint("State", ConstraintOperators.EQ, "3");

        if (constraint != null) {
            // outer logic OR
            if (constraint.getOuterLogic() == ConstraintOperators.OR) {
                // groupsN records the original group count before any copies are added; the sc3
                // pass below must read only those first groups, each of which still ends with sc1.
                int groupsN = constraint.getItemsCount();
                // First pass for OR outer logic: every existing group gets sc1, so [A] and [B]
                // become [A, State=1] and [B, State=1].
                for (int i = 0; i < constraint.getItemsCount(); i++) {
                    constraint.getGroupConstr(i).addSimpleConstr(sc1);
                }

                // copy all groups, replacing sc1 by sc2
                GroupConstraint gc = null;
                GroupConstraint gc1 = null;
                Vector groups = new Vector();
                // Copies each group without its last member, the sc1 just added, and ends the copy
                // with sc2. getItemsCount stays stable here because the copies are appended only
                // after the loop.
                for (int j = 0; j < constraint.getItemsCount(); j++) {
                    gc = constraint.getGroupConstr(j);
                    gc1 = new GroupConstraint();
                    for (int k = 0; k < (gc.getSimpleConstrs().size() - 1); k++) {
                        gc1.addSimpleConstr(gc.getSimpleConstr(k));
                    }
                    gc1.addSimpleConstr(sc2);
                    groups.addElement(gc1);
                }

                //add groups to constraint
                for (int j = 0; j < groups.size(); j++) {
                    constraint.addGroupConstr((GroupConstraint) groups.elementAt(j));
                }

                // copy the original groups, replacing sc1 by sc3
                GroupConstraint gc2 = null;
                GroupConstraint gc3 = null;
                Vector groups1 = new Vector();
                // Continuing the example, the list is now [A,1], [B,1], [A,2], [B,2]. Indexes 0 to
                // groupsN-1 are the sc1 groups; their last member is swapped for sc3, adding [A,3]
                // and [B,3] for six groups in all.
                for (int k = 0; k < groupsN; k++) {
                    gc2 = constraint.getGroupConstr(k);
                    gc3 = new GroupConstraint();
                    for (int l = 0; l < (gc2.getSimpleConstrs().size() - 1);
                         l++) {
                        gc3.addSimpleConstr(gc2.getSimpleConstr(l));
                    }
                    gc3.addSimpleConstr(sc3);
                    groups1.addElement(gc3);
                }

                //add groups to constraint
                for (int k = 0; k < groups1.size(); k++) {
                    constraint.addGroupConstr((GroupConstraint) groups1.
                                              elementAt(k));
                }
                // outer logic AND
            } else if (constraint.getOuterLogic() == ConstraintOperators.AND) {
                // With AND outer logic, one extra OR group covering State 1, 2 and 3 restricts
                // every match at once.
                GroupConstraint gc1 = new GroupConstraint();
                gc1.setInnerLogic(ConstraintOperators.OR);
                gc1.addSimpleConstr(sc1);
                gc1.addSimpleConstr(sc2);
                gc1.addSimpleConstr(sc3);
                constraint.addGroupConstr(gc1);
            }
        } else {
            // With no caller constraint, the result is a single OR group of the three State
            // conditions inside an AND constraint.
            GroupConstraint gc1 = new GroupConstraint();
            gc1.setInnerLogic(ConstraintOperators.OR);
            gc1.addSimpleConstr(sc1);
            gc1.addSimpleConstr(sc2);
            gc1.addSimpleConstr(sc3);
            constraint = new Constraint(new GroupConstraint[] {gc1}, ConstraintOperators.AND);
        }
        return null;
    }

    /**
     * Clears the rows and resets the severity counts, then replaces whatever the provider had with
     * a subscription. The subscription stays active after return, unlike the historical model,
     * which removes its constraints again. Only InvalidConstraint is caught; without a provider,
     * nothing is subscribed.
     */
    public void setConstraint() {
        // remove old alarms
        removeAlarms();

        // reset severity
        if (severityCountView != null) {
            severityCountView.resetSeverity();
        }

        ConstraintExp[] alarmConstrExp = new ConstraintExp[2];

        EventType[] alarmEvType = new EventType[1];
        alarmEvType[0] = new EventType("telecoms", "alarm");

        EventType[] alarmChangeEvType = new EventType[1];
        // Second event type, used for change notifications and passed to the expression as given.
        alarmChangeEvType[0] = new EventType("^telecoms$", "(a-z)*Alm");

        String constraint_expr = null;
        // Example: constraint "X" with security "S" gives "(X) and S" for the alarm query; with
        // neither present, the expression is empty.
        if (constraint != null) {
            constraint_expr = constraint.toString();
        } else {
            constraint_expr = "";
        }
        // append securityConstraint
        if (securityConstraint != null) {
            if (constraint != null) {
                constraint_expr = "(" + constraint_expr + ")";
                constraint_expr = constraint_expr + " and " + securityConstraint
                    .toString();
            } else {
                constraint_expr = securityConstraint.toString();
            }
        }
        ChFxToolkit.debugPrintln( "RealTimeTableModel().setConstraint() : " +
            "domain_name = [" + alarmEvType[0].domain_name + "] type_name = [" +
            alarmEvType[0].type_name + "] constraint_expr = [" +
            constraint_expr + "]");
        alarmConstrExp[0] = new ConstraintExp(alarmEvType, constraint_expr);

        // create update Constraint with global Security Constraint
        constraint_expr = "";

        if (securityConstraint != null) {
            constraint_expr = securityConstraint.toString();
        }

        ChFxToolkit.debugPrintln( "RealTimeTableModel().setUpdateConstraint() : " +
            "domain_name =  [" + alarmChangeEvType[0].domain_name +
            "] type_name = [" + alarmChangeEvType[0].type_name +
            "] constraint_expr = [" + constraint_expr + "]");
        alarmConstrExp[1] = new ConstraintExp(alarmChangeEvType, constraint_expr);
        try {
            if (alarmProvider != null) {
                // first remove previous constraints (if any)
                alarmProvider.removeAllConstraints();

                // and subscribe
                ConstraintInfo[] constrInfo = alarmProvider.subscribe(
                    alarmConstrExp);
                ChFxToolkit.debugPrintln("RealTimeTableModel.setConstraint() : constrInfo = " + constrInfo);
            }

        }
        catch (InvalidConstraint ex) {
            ChFxToolkit
                .debugPrintln(
                    "RealTimeTableModel.setConstraint() : invalidConstraint exception = " +
                    ex);
        }
    }

    /**
     * Removes both providers through the communicator but keeps the field references. Since
     * makeConnections installs only when alarmProvider is null, no new provider is installed until
     * that field is cleared.
     */
    public void removeProviders() {
        if (alarmProvider != null) {
            getCommunicator().removeAlarmProvider(alarmProvider);
        }

        if (alarmChangeProvider != null) {
            getCommunicator().removeAlarmProvider(alarmChangeProvider);
        }

    }

    /**
     * Forwards one severity change to the view. setSeverityCountView must have been called first,
     * because no null check is made here.
     */
    public void updateSeverityCountView(String severity, boolean increment) {
        severityCountView.updateSeverity(severity, increment);
    }

    public void setSeverityCountView(SeverityCountView severityCountView) {
        this.severityCountView = severityCountView;
    }

    /**
     * Fixed seeding filter for makeConnections: three single-condition groups for State 1, 2 and 3
     * under event type "telecoms"/"alarm". It leaves out both the constraint field and the
     * security constraint.
     */
    public ConstraintExp[] createBroadConstraint() {
        // construct a broad state constraint
        SimpleConstraint sc1 = new SimpleConstraint("State", ConstraintOperators.EQ, "1");
        SimpleConstraint sc2 = new SimpleConstraint("State", ConstraintOperators.EQ, "2");
        SimpleConstraint sc3 = new SimpleConstraint("State", ConstraintOperators.EQ, "3");

        GroupConstraint gc1 = new GroupConstraint();
        gc1.addSimpleConstr(sc1);
        GroupConstraint gc2 = new GroupConstraint();
        gc2.addSimpleConstr(sc2);
        GroupConstraint gc3 = new GroupConstraint();
        gc3.addSimpleConstr(sc3);

        // OR case
        Constraint constraint_var = new Constraint(new GroupConstraint[] {gc1, gc2, gc3},
            13);

        // create the constraint expression
        ConstraintExp[] alarmConstrExp = new ConstraintExp[1];
        EventType[] alarmEvType = new EventType[1];
        alarmEvType[0] = new EventType("telecoms", "alarm");

        String constraint_expr = constraint_var.toString();
        ChFxToolkit.debugPrintln( "RealTimeTableModel().createBroadConstraint() : " +
            "domain_name = [" + alarmEvType[0].domain_name + "] type_name = [" +
            alarmEvType[0].type_name + "] constraint_expr = [" +
            constraint_expr + "]");
        alarmConstrExp[0] = new ConstraintExp(alarmEvType, constraint_expr);

        return alarmConstrExp;
    }
}
