/*
 * Counts and registers alarms restricted to a single State value by adding a State = 5 condition
 * to the caller's filter before handing it to the alarm provider's supplier. makeConnections
 * installs the provider once and initialises its supplier with the expression from
 * createBroadConstraint. After that, countAlarms and setConstraint each build a one-element
 * ConstraintExp for the telecoms/alarm event type. Each joins the filter text with
 * securityConstraint through " and " when one is set. removeProviders releases both providers and
 * nulls them, so a later makeConnections installs a fresh one.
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

/**
 * Alarm table model that restricts the shown alarms to the deprecated state.
 */
public class DeprecatedTableModel extends AlarmTableModel {
    /**
     *
     * @param fmv_mgr the fault manager
     * @param columns the table columns
     * @param server_descr the alarm server
     */
    public DeprecatedTableModel(final FMVManager fmv_mgr, final AlarmColumn[] columns,
                                final AlarmServDescr server_descr) {
        super(fmv_mgr, columns, server_descr);
    }

    /**
     * Initiates alarm counting for the given constraint
     * and Alarm State = "deprecated"
     *
     * @param constr the constraint
     * @return the count of alarms
     */
    @Override
    public arcount_results countAlarms(Constraint constr) {
        // originalConstraint keeps an untouched copy of the caller's filter; on null input it
        // keeps its previous value while constraint becomes null.
        if (constr != null) {
            originalConstraint = (Constraint) constr.clone();
        }
        // From here on, constraint is a copy of the caller's object, so the state condition is not
        // added to the caller's instance.
        constraint = (constr != null) ? (Constraint) constr.clone() : null;

        // The State condition is placed according to the filter's outer logic, so every counted
        // alarm has to satisfy it.
        SimpleConstraint sc1 = new SimpleConstraint("State",
                ConstraintOperators.EQ, "5");

        if (constraint != null) {
            // With OR between groups, the condition is appended to every group, so each
            // alternative carries it; appending it only once would let alarms matching another
            // group through.
            if (constraint.getOuterLogic() == ConstraintOperators.OR) {
                int count = constraint.getItemsCount();                

                for (int i = 0; i < constraint.getItemsCount(); i++) {
                    constraint.getGroupConstr(i).addSimpleConstr(sc1);
                }
            } else if (constraint.getOuterLogic() == ConstraintOperators.AND) {
                // With AND between groups, one extra group holding only the State condition is
                // added, and the outer AND ties it to all existing groups; with a single item, the
                // group's OR inner logic has nothing else to combine.
                GroupConstraint groupConstraint = new GroupConstraint();

                groupConstraint.setInnerLogic(ConstraintOperators.OR);
                groupConstraint.addSimpleConstr(sc1);
                constraint.addGroupConstr(groupConstraint);
            }
        } else {
            // Without a caller filter, the constraint consists of one group holding only the State
            // condition.
            GroupConstraint gc1 = new GroupConstraint();

            gc1.addSimpleConstr(sc1);
            constraint = new Constraint(
                new GroupConstraint[]{gc1}, 13);
        }



        // The supplier expects an array of expressions; here exactly one, tied to the
        // telecoms/alarm event type.
        ConstraintExp[] alarmConstrExp = new ConstraintExp[1];
        EventType[] alarmEvType = new EventType[1];
        alarmEvType[0] = new EventType("telecoms",
                                       "alarm");        
        String constraint_expr = null;

        if (constraint != null) {
            constraint_expr = constraint.toString();
        } else {
            constraint_expr = "";
        }

        // For filter text F and security text S the result is "(F) and S"; the parentheses keep
        // F's own and/or grouping apart from the appended security condition.
        if (securityConstraint != null) {
            if (constraint != null) {
                constraint_expr = "(" + constraint_expr + ")" + " and "
                        + securityConstraint.toString();
            } else {
                constraint_expr = securityConstraint.toString();
            }
        }

        ChFxToolkit.debugPrintln(
            "DeprecatedTableModel().countAlarms() : domain_name = ["
            + alarmEvType[0].domain_name + "]" + " type_name = ["
            + alarmEvType[0].type_name + "]" + " constraint_expr = ["
            + constraint_expr + "]");

        alarmConstrExp[0] = new ConstraintExp(alarmEvType, constraint_expr);
        try {
            // With no provider installed the method returns null, the same result as a failed
            // count, so callers must treat null as no count available.
            if (alarmProvider == null) {
                return null;
            }

            // Clears constraints registered earlier on the provider before counting, so none of
            // them are left registered while the count runs.
            alarmProvider.removeAllConstraints();

            arcount_results countResults = alarmProvider.getSupplier().count(
                                               alarmConstrExp);

            ChFxToolkit.debugPrintln(
                "DeprecatedTableModel.countAlarms() : total = "
                + countResults.total + " warning = " + countResults.warning
                + " minor = " + countResults.minor + " major = "
                + countResults.major + " critical = " + countResults.critical);

            return countResults;
        } catch (CanNotTranslateConstraintToSQL sqlEx) {
            ChFxToolkit.debugPrintln(
                "DeprecatedTableModel.countAlarms() : exception = " + sqlEx);
            return null;
        } catch (Exception e) {
            ChFxToolkit.debugPrintln(
                "DeprecatedTableModel.countAlarms() : exception = " + e);
            return null;
        }
    }

    /**
     * Adds a constraint according to the current filter
     * and Alarm State = "deprecated"
     */
    @Override
    public void setConstraint() {
        // Clears the alarms currently held by the model before a new constraint is registered.
        removeAlarms();

        ConstraintExp[] alarmConstrExp = new ConstraintExp[1];
        EventType[] alarmEvType = new EventType[1];
        alarmEvType[0] = new EventType("telecoms",
                                       "alarm");        
        String constraint_expr = null;

        // Uses the constraint field as it stands, for example as left by countAlarms with the
        // State condition already added; setConstraint itself adds no State condition.
        if (constraint != null) {
            constraint_expr = constraint.toString();
        } else {
            constraint_expr = "";
        }

        // Same combination as in countAlarms: "(F) and S" when both are present, S alone when no
        // filter is set.
        if (securityConstraint != null) {
            if (constraint != null) {
                constraint_expr = "(" + constraint_expr + ")" + " and "
                        + securityConstraint.toString();                
            } else {
                constraint_expr = securityConstraint.toString();
            }
        }


        ChFxToolkit.debugPrintln(
            "DeprecatedTableModel().setConstraint() : domain_name = ["
            + alarmEvType[0].domain_name + "]" + " type_name = ["
            + alarmEvType[0].type_name + "]" + " constraint_expr = ["
            + constraint_expr + "]");

        alarmConstrExp[0] = new ConstraintExp(alarmEvType, constraint_expr);

        try {
            if (alarmProvider != null) {
                // Removes any registered constraints first, so only this expression is added by
                // the following call.
                alarmProvider.removeAllConstraints();

                ConstraintInfo[] constrInfo =
                    alarmProvider.addConstraints(alarmConstrExp);

                ChFxToolkit.debugPrintln(
                    "DeprecatedTableModel.setConstraint() : constrInfo = "
                    + constrInfo);

                // After the returned info is logged, all constraints are removed from the provider
                // again.
                alarmProvider.removeAllConstraints();
            }
        } catch (InvalidConstraint ex) {
            ChFxToolkit.debugPrintln(
                "DeprecatedTableModel.setConstraint() : invalidConstraint exception = "
                + ex);
        }
    }

     /**
      * Creates connection with the Alarm service
      */
    @Override
    public void makeConnections() {
        // Nothing happens without a communicator or when a provider already exists, so repeated
        // calls reuse the installed provider.
        if (getCommunicator() != null) {
            if (alarmProvider == null) {
                try {
                    // The server is looked up in the registry through this model's fault manager,
                    // and alarmAdapter is passed along to the provider.
                    alarmProvider =
                        getCommunicator().installAlarmProvider(
                            ChFxToolkit.getServerRegistry().lookupServerByModel(
                                getFMVManager()), alarmAdapter);
                    ChFxToolkit.debugPrintln(
                        "DeprecatedTableModel.makeConnections() : installed alarmProvider = "
                        + alarmProvider);

                } catch (Exception ex1) {
                    ChFxToolkit.debugPrintln(
                        "DeprecatedTableModel.makeConnections() : exception while installing alarmProvider = "
                        + ex1);
                    // If installation throws, alarmProvider stays null and the supplier is not
                    // initialised, so a later call retries the installation.
                    return;
                }
                
                // initialize the supplier with a broad constraint
                try {					
                    // Failures of init_context are only logged; the provider stays installed and
                    // later calls will not retry the initialisation.
                    alarmProvider.getSupplier().init_context(
                        createBroadConstraint());

                    ChFxToolkit.debugPrintln(
                        "DeprecatedTableModel.makeConnections() : initialized context with broad constraint");
                } 
                catch (InvalidConstraint ie1) 
                {
                    ChFxToolkit.debugPrintln(
                        "DeprecatedTableModel.makeConnections() : exception while init_context of supplier = "
                        + ie1);
                } 
                catch (CanNotTranslateConstraintToSQL ie2) 
                {
                    ChFxToolkit.debugPrintln(
                        "DeprecatedTableModel.makeConnections() : exception while init_context of supplier = "
                        + ie2);
                }
            }
        }
    }

    /**
     * Removes alarm and alarm changes providers
     */
    @Override
    public void removeProviders() {
        // Nulling each field after removal lets makeConnections install a new provider later.
        if (alarmProvider != null) {
            getCommunicator().removeAlarmProvider(alarmProvider);
            alarmProvider = null;
        }
        
        
        // The alarm change provider is released through the same removeAlarmProvider call as the
        // alarm provider.
        if (alarmChangeProvider != null) {
        getCommunicator().removeAlarmProvider(alarmChangeProvider);
        alarmChangeProvider = null;
        }
        
    }

    /**
     * @return a ConstraintExp array with a broad constraint
     * and Alarm State = "deprecated"
     */
    public ConstraintExp[] createBroadConstraint() {
        // Contains only the State condition inside one group with OR outer logic, without the user
        // filter or securityConstraint.
        SimpleConstraint sc1 =
            new SimpleConstraint("State", ConstraintOperators.EQ,
                                 "5");
        GroupConstraint gc1 = new GroupConstraint();

        gc1.addSimpleConstr(sc1);

        Constraint constraint =
            new Constraint(new GroupConstraint[]{gc1}, ConstraintOperators.OR);
        ConstraintExp[] alarmConstrExp = new ConstraintExp[1];
        EventType[] alarmEvType = new EventType[1];

        alarmEvType[0] = new EventType("telecoms",
                                       "alarm");

        String constraint_expr = constraint.toString();

        ChFxToolkit.debugPrintln(
            "DeprecatedTableModel().createBroadConstraint() : domain_name = ["
            + alarmEvType[0].domain_name + "]" + " type_name = ["
            + alarmEvType[0].type_name + "]" + " constraint_expr = ["
            + constraint_expr + "]");

        alarmConstrExp[0] = new ConstraintExp(alarmEvType, constraint_expr);

        // A new one-element array is built on every call.
        return alarmConstrExp;
    }
}
