/*
 * Builds and runs historical alarm queries. countAlarms copies the caller's Constraint into the
 * shared constraint field, adds State conditions for "4" or "2", and asks the provider's supplier
 * for per-severity counts. setConstraint turns that same field, joined with any security
 * constraint, into one ConstraintExp that it registers and removes again within the call.
 * makeConnections installs the alarm provider once and seeds its supplier context with
 * createBroadConstraint; removeProviders detaches the providers and clears the fields so a later
 * makeConnections can install again. Because setConstraint reads the field that countAlarms
 * writes, countAlarms must run first for the State conditions to apply.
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

public class HistoricalTableModel
    extends AlarmTableModel {
    public HistoricalTableModel(FMVManager fmvManager,
             AlarmColumn[] columns,
             AlarmServDescr alarmServDescr) {
        super(fmvManager, columns, alarmServDescr);
    }

    /**
     * Returns the severity counts for constr restricted to State "4" or "2". It returns null when
     * there is no provider or the query throws. If the outer logic is neither OR nor AND, the copy
     * gets no State conditions at all.
     */
    public arcount_results countAlarms(Constraint constr) {
        if (constr != null) {
            // The snapshot is taken before the state conditions are added; they go into a copy, so
            // constr itself is not changed.
            originalConstraint = (Constraint) constr.clone();
        }

        // This working copy receives the State conditions and stays in the constraint field for
        // setConstraint. A null constr leaves the previous originalConstraint untouched.
        constraint = (constr != null) ? (Constraint) constr.clone() : null;

        // state constraints to combine with the given constraint
        SimpleConstraint sc1 = new SimpleConstraint("State", ConstraintOperators.EQ, "4");
        SimpleConstraint sc2 = new SimpleConstraint("State", ConstraintOperators.EQ, "2");

        if (constraint != null) {
            // outer logic OR
            if (constraint.getOuterLogic() == ConstraintOperators.OR) {
                int groupsN = constraint.getItemsCount();
                // With OR outer logic, every group must carry its own State condition, so this
                // first pass appends sc1 to each existing group. Example: groups [A] and [B]
                // become [A, State=4] and [B, State=4].
                for (int i = 0; i < constraint.getItemsCount(); i++) {
                    constraint.getGroupConstr(i).addSimpleConstr(sc1);
                }

                // copy all groups, replacing sc1 by sc2
                GroupConstraint gc = null;
                GroupConstraint gc1 = null;
                Vector groups = new Vector();
                // The second pass rebuilds each group without its last member, which is the sc1
                // just appended, and ends it with sc2; [A, State=4] yields [A, State=2]. The new
                // groups are collected in a Vector and added only after this loop, so
                // getItemsCount stays fixed while it runs.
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
                    // After this step the example holds four groups joined by OR: [A,4], [B,4],
                    // [A,2], [B,2].
                    constraint.addGroupConstr((GroupConstraint) groups.elementAt(j));
                }
                // outer logic AND
            } else if (constraint.getOuterLogic() == ConstraintOperators.AND) {
                // With AND outer logic, one extra group whose inner logic is OR is enough: every
                // existing group must still match, and State must be 4 or 2.
                GroupConstraint groupConstraint = new GroupConstraint();
                groupConstraint.setInnerLogic(ConstraintOperators.OR);
                groupConstraint.addSimpleConstr(sc1);
                groupConstraint.addSimpleConstr(sc2);
                constraint.addGroupConstr(groupConstraint);
            }
        } else {
            // Without a caller constraint, the State filter alone becomes two single-condition
            // groups joined by OR.
            GroupConstraint gc1 = new GroupConstraint();
            gc1.addSimpleConstr(sc1);
            GroupConstraint gc2 = new GroupConstraint();
            gc2.addSimpleConstr(sc2);
            constraint = new Constraint(new GroupConstraint[] {gc1, gc2}, ConstraintOperators.OR);
        }

        ConstraintExp[] alarmConstrExp = new ConstraintExp[1];

        EventType[] alarmEvType = new EventType[1];
        alarmEvType[0] = new EventType("telecoms", "alarm");

        String constraint_expr = null;
        // Example: a constraint rendering "X" and a security constraint rendering "S" give "(X)
        // and S". The parentheses keep X's own operators from binding to S. With neither present,
        // the expression is the empty string.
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
        ChFxToolkit.debugPrintln( "HistoricalTableModel().countAlarms() : " +
            "domain_name = [" + alarmEvType[0].domain_name + "] type_name = [" +
            alarmEvType[0].type_name + "] constraint_expr = [" +
            constraint_expr + "]");
        alarmConstrExp[0] = new ConstraintExp(alarmEvType, constraint_expr);
        arcount_results countResults;

        try {
            // The count is read from the supplier directly with alarmConstrExp; no constraint is
            // left registered on the provider for it.
            if (alarmProvider != null) {
                // first remove previous constraints (if any)
                alarmProvider.removeAllConstraints();

                // get count
                countResults = alarmProvider.getSupplier().count(
                    alarmConstrExp);
                ChFxToolkit.debugPrintln(
                    "HistoricalTableModel.countAlarms() : total = " +
                    countResults.total +
                    " warning = " + countResults.warning + " minor = " +
                    countResults.minor + " major = " + countResults.major +
                    " critical = " + countResults.critical);

            } else {
                return null;
            }
        }
        catch (CanNotTranslateConstraintToSQL sqlEx) {
            // Both failure paths return null, the same value as a missing provider, so callers
            // cannot tell the three cases apart.
            ChFxToolkit.debugPrintln(
                "HistoricalTableModel.countAlarms() : exception = " + sqlEx);
            return null;
        }
        catch (Exception ex) {
            // Any other failure is logged and reported as null.
            ChFxToolkit.debugPrintln(
                "HistoricalTableModel.countAlarms() : exception = " + ex);
            return null;
        }

        // return count
        return countResults;
    }

    /**
     * Replaces the table contents for the current constraint field. removeAlarms clears the rows
     * first. The expression is then registered through addConstraints and removed again before
     * returning, so no constraint stays on the provider after the call. Without a provider, only
     * the rows are cleared and the expression is logged.
     */
    public void setConstraint() {
        removeAlarms();

        ConstraintExp[] alarmConstrExp = new ConstraintExp[1];

        EventType[] alarmEvType = new EventType[1];
        alarmEvType[0] = new EventType("telecoms", "alarm");

        String constraint_expr = null;
        // Uses the same combination as countAlarms: "(constraint) and security", the security
        // constraint alone, or the empty string.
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
        ChFxToolkit.debugPrintln( "HistoricalTableModel().setConstraint() : " +
            "domain_name = [" + alarmEvType[0].domain_name + "] type_name = [" +
            alarmEvType[0].type_name + "] constraint_expr = [" +
            constraint_expr + "]");
        alarmConstrExp[0] = new ConstraintExp(alarmEvType, constraint_expr);
        // Only InvalidConstraint is caught here; it is logged and the method returns normally.
        try {
            if (alarmProvider != null) {
                // first remove previous constraints (if any)
                alarmProvider.removeAllConstraints();

                // add observer with constraint
                ConstraintInfo[] constrInfo = alarmProvider
                    .addConstraints(alarmConstrExp);

                ChFxToolkit.debugPrintln("HistoricalTableModel.setConstraint() : constrInfo = " + constrInfo);

                // remove constraints
                alarmProvider.removeAllConstraints();
            }
        }
        catch (InvalidConstraint ex) {
            ChFxToolkit
                .debugPrintln(
                    "HistoricalTableModel.setConstraint() : invalidConstraint exception = " +
                    ex);
        }
    }


    /**
     * Installs a provider only when a communicator exists and none is held yet, so repeated calls
     * do nothing once a provider is installed.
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
                    "HistoricalTableModel.makeConnections() : installed alarmProvider = "
                    + alarmProvider);
            }
            catch (Exception ex1) {
                // A failed install leaves alarmProvider null, so a later call tries again; the
                // supplier context is not touched.
                ChFxToolkit.debugPrintln(
                    "HistoricalTableModel.makeConnections() : exception while installing alarmProvider = "
                    + ex1);
                return;
            }

            // init the supplier context with a broad constraint
            try {
                // Seeds the supplier with the broad State 4-or-2 filter. A failure here is only
                // logged and the provider is kept, so later calls retry neither the install nor
                // this step.
                alarmProvider.getSupplier()
                    .init_context(createBroadConstraint());
                ChFxToolkit.debugPrintln(
                    "HistoricalTableModel.makeConnections() : initialized context with broad constraint");
            }
            catch (InvalidConstraint ie1) {
                ChFxToolkit.debugPrintln(
                    "HistoricalTableModel.makeConnections() : exception while init_context of supplier = " +
                    ie1);

            }
            catch (CanNotTranslateConstraintToSQL ie2) {
                ChFxToolkit.debugPrintln(
                    "HistoricalTableModel.makeConnections() : exception while init_context of supplier = " +
                    ie2);
            }
        }
    }

    /**
     * Each provider is removed through the communicator and its field set to null, which lets
     * makeConnections install a fresh provider afterwards. With both fields null, the call does
     * nothing.
     */
    public void removeProviders() {
        if (alarmProvider != null) {
            getCommunicator().removeAlarmProvider(alarmProvider);
            alarmProvider = null;
        }
        if (alarmChangeProvider != null) {
            getCommunicator().removeAlarmProvider(alarmChangeProvider);
            alarmChangeProvider = null;
        }

    }

    /**
     * Builds the fixed filter used to seed the supplier: one group for State "4" and one for State
     * "2" in a single Constraint, for event type "telecoms"/"alarm". Unlike setConstraint, it
     * ignores the constraint field and the security constraint.
     */
    public ConstraintExp[] createBroadConstraint() {
        // construct a broad state constraint
        SimpleConstraint sc1 = new SimpleConstraint("State", ConstraintOperators.EQ, "4");
        SimpleConstraint sc2 = new SimpleConstraint("State", ConstraintOperators.EQ, "2");

        GroupConstraint gc1 = new GroupConstraint();
        gc1.addSimpleConstr(sc1);
        GroupConstraint gc2 = new GroupConstraint();
        gc2.addSimpleConstr(sc2);

        // OR case
        Constraint constraint_var = new Constraint(new GroupConstraint[] {gc1, gc2},
            13);

        // create the constraint expression
        ConstraintExp[] alarmConstrExp = new ConstraintExp[1];

        EventType[] alarmEvType = new EventType[1];
        alarmEvType[0] = new EventType("telecoms", "alarm");
        String constraint_expr = constraint_var.toString();

        ChFxToolkit.debugPrintln( "HistoricalTableModel().createBroadConstraint() : " +
            "domain_name = [" + alarmEvType[0].domain_name + "] type_name = [" +
            alarmEvType[0].type_name + "] constraint_expr = [" +
            constraint_expr + "]");
        alarmConstrExp[0] = new ConstraintExp(alarmEvType, constraint_expr);

        return alarmConstrExp;

    }
}
