package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.ARCH.arcount_results;
import com.lorlelio.nms.idl.AlarmServDescr;

import java.util.Vector;

/**
  * This is the table model for the Active Alarm Table.
  *
  */
public class ActiveTableModel extends AlarmTableModel {

    /**
      * Reference to the SeverityCountView for the Alarm Table.
      */
    private SeverityCountView severityCountView;

    /**
      * The Active Alarm Table model constructor. Sets the arguments 
      * to the appropriate components of this object and creates
      * and sets the Alarm Change Adapter of this object to the new created one.
      *
      * @param fmvManager The FMVManager object that manages the Alarm Managers.
      * @param columns the array with all the Columns object that the Table model will contain.
      * @param alarmServDescr AlarmServDescr object that contains all the data (server name, server registry, 
      *					   log file and CPI) of the Core Platform Kit service.
      */
    public ActiveTableModel(FMVManager fmvManager, AlarmColumn[] columns, AlarmServDescr alarmServDescr) {
        super(fmvManager, columns, alarmServDescr);

        // Assigned after the superclass constructor has run, so this adapter is the one the model
        // keeps.
        alarmChangeAdapter = new AlarmChangeAdapter(this);
    }

    /**
      * Installs the alarm provider and initializes its supplier context
      * with a broad constraint.
      */
    public void makeConnections() {

        // Installs at most once. Without a communicator, or once a provider exists, the call does
        // nothing.
        if (getCommunicator() != null && alarmProvider == null) {
            try {
                alarmProvider = getCommunicator().installAlarmProvider(ChFxToolkit.getServerRegistry().lookupServerByModel(getFMVManager()), alarmAdapter);

                ChFxToolkit.debugPrintln("ActiveTableModel.makeConnections() : installed alarmProvider = " + alarmProvider);

            } catch (Exception installException) {
                // An install failure is only logged. alarmProvider stays null, so the context step
                // below is skipped.
                ChFxToolkit.debugPrintln("ActiveTableModel.makeConnections() : exception while installing alarmProvider = " + installException);
            }

            if (alarmProvider != null) {
                try {

                    // create a constraint that catches all active and acknowledged Alarms
                    // the initialization of the supplier context is needed, in order to create
                    // an ORACLE SQL statement which will be used later during the count() operation
                    alarmProvider.getSupplier().init_context(createBroadConstraint());

                    ChFxToolkit.debugPrintln("ActiveTableModel.makeConnections() : initialized context with broad constraint");

                } catch (com.lorlelio.nms.idl.ChamNS.InvalidConstraint invalidConstraintEx) {
                    // Context failures are only logged; the provider stays installed.
                    ChFxToolkit.debugPrintln("ActiveTableModel.makeConnections() : exception while initializing context of supplier = " + invalidConstraintEx);
                } catch (com.lorlelio.nms.idl.AS.CanNotTranslateConstraintToSQL translateEx) {
                    ChFxToolkit.debugPrintln("ActiveTableModel.makeConnections() : exception while initializing context of supplier = " + translateEx);
                }
            }
        }
    }

    /**
      * Counts the Alarms that correspond to the specified constraint.
      *
      * @param constr the constraint that the alarms are counted with reference to.
      * @return arcount_results the number of the alarms that correspond to the specified constraint.
      */
    public arcount_results countAlarms(Constraint constr) {

        // The clone keeps the constraint as the caller passed it. The added groups go into a second
        // copy, so the passed object is left as it is. With null, originalConstraint keeps its
        // previous value.
        if (constr != null) originalConstraint = (Constraint)constr.clone();

        constraint = (constr != null) ? (Constraint) constr.clone() : null;

        SimpleConstraint stateOneConstr = new SimpleConstraint("State", ConstraintOperators.EQ, "1");
        SimpleConstraint stateThreeConstr = new SimpleConstraint("State", ConstraintOperators.EQ, "3");

        if (constraint != null) {
            // For outer logic 13, each group is doubled: one copy ends with State "1" and one with
            // State "3". For example, groups [a] and [b, c] become [a, S1], [b, c, S1], [a, S3],
            // [b, c, S3].
            if (constraint.getOuterLogic() == ConstraintOperators.OR) {
                for (int i = 0; i < constraint.getItemsCount(); i++) {
                    constraint.getGroupConstr(i).addSimpleConstr(stateOneConstr);
                }

                GroupConstraint group = null;
                GroupConstraint rebuiltGroup = null;

                // New groups are collected first and added after the loop, so getItemsCount stays
                // fixed while copying. Adding them inside the loop would keep extending it.
                Vector groups = new Vector();
                int j = 0;

                // copy the group constraints and add the state=3 expression
                for (j = 0; j < constraint.getItemsCount(); j++) {

                    group = constraint.getGroupConstr(j);

                    rebuiltGroup = new GroupConstraint();

                    // Stops one short to leave out the last simple constraint, which is the State
                    // "1" entry appended above.
                    for (int k = 0; k < group.getSimpleConstrs().size() - 1; k++) {
                        rebuiltGroup.addSimpleConstr(group.getSimpleConstr(k));
                    }

                    rebuiltGroup.addSimpleConstr(stateThreeConstr);

                    groups.addElement(rebuiltGroup);
                }

                // add the new groups
                for (j = 0; j < groups.size(); j++) {
                    constraint.addGroupConstr((GroupConstraint)groups.elementAt(j));
                }
            }

            // if the main logic is AND
            else if (constraint.getOuterLogic() == ConstraintOperators.AND) {
                //add the group (state=1 OR state=3) in the constraint
                GroupConstraint groupConstraint = new GroupConstraint();

                //set the OR logic in the group constraint
                groupConstraint.setInnerLogic(ConstraintOperators.OR);

                //add the state expressions in the group constraint
                groupConstraint.addSimpleConstr(stateOneConstr);
                groupConstraint.addSimpleConstr(stateThreeConstr);

                // add it in the constraint
                constraint.addGroupConstr(groupConstraint);
            }

            // if there are no group and simple constraints
        } else {

            // With no constraint, the same two groups as createBroadConstraint are used. After
            // this block, constraint is never null.
            GroupConstraint stateOneGroup = new GroupConstraint();
            stateOneGroup.addSimpleConstr(stateOneConstr);

            GroupConstraint stateThreeGroup = new GroupConstraint();
            stateThreeGroup.addSimpleConstr(stateThreeConstr);

            constraint = new Constraint(new GroupConstraint[] { stateOneGroup, stateThreeGroup }, ConstraintOperators.OR);
        }

        com.lorlelio.nms.idl.ChamNS.ConstraintExp[] alarmConstrExp = new com.lorlelio.nms.idl.ChamNS.ConstraintExp[1];
        com.lorlelio.nms.idl.ChamNS.EventType[] alarmEvType = new com.lorlelio.nms.idl.ChamNS.EventType[1];

        alarmEvType[0] = new com.lorlelio.nms.idl.ChamNS.EventType("telecoms", "alarm");

        String constraint_expr = null;

        if (constraint != null) {
            constraint_expr = constraint.toString();
        } else {
            constraint_expr = "";
        }

        // The security constraint is ANDed onto the whole expression, which is wrapped in
        // parentheses: "(X) and S".
        if (securityConstraint != null) {
            if (constraint != null) {
                constraint_expr = "(" + constraint_expr + ")" + " and " + securityConstraint.toString();
            } else {
                constraint_expr = securityConstraint.toString();
            }

        }

        ChFxToolkit.debugPrintln("ActiveTableModel().countAlarms() : domain_name = [" + alarmEvType[0].domain_name + "] type_name = [" + alarmEvType[0].type_name + "] constraint_expr = [" + constraint_expr + "]");

        alarmConstrExp[0] = new com.lorlelio.nms.idl.ChamNS.ConstraintExp(alarmEvType, constraint_expr);


        try {

            // The expression is built and logged even without a provider. Null is returned in that
            // case and on any exception, so callers must treat null as no count.
            if (alarmProvider == null) {
                return null;
            }

            // Clears every constraint on the provider, including those added by setConstraint,
            // before counting.
            alarmProvider.removeAllConstraints();

            arcount_results countResults = alarmProvider.getSupplier().count(alarmConstrExp);

            ChFxToolkit.debugPrintln("ActiveTableModel.countAlarms() : total = " + countResults.total + " warning = " + countResults.warning + " minor = " + countResults.minor + " major = " + countResults.major + " critical = " + countResults.critical);

            return countResults;

        }
        catch (com.lorlelio.nms.idl.AS.CanNotTranslateConstraintToSQL sqlEx) {
            ChFxToolkit.debugPrintln("ActiveTableModel.countAlarms() : exception = " + sqlEx);
            return null;
        }

        catch (Exception e) {
            ChFxToolkit.debugPrintln("ActiveTableModel.countAlarms() : exception = " + e);
            return null;
        }
    }

    /**
      * Constructs the constraint for retrieving alarms and for receiving
      * real time changes, adding the security constraint if one is set.
      */
    public void setConstraint() {
        // clear alarm table
        removeAlarms();

        // create a ConstraintExp object for retrieving data
        com.lorlelio.nms.idl.ChamNS.ConstraintExp[] alarmRetrieveExp = new com.lorlelio.nms.idl.ChamNS.ConstraintExp[1];

        // create a ConstraintExp object for receiving real time changes
        com.lorlelio.nms.idl.ChamNS.ConstraintExp[] alarmSubscribeExp = new com.lorlelio.nms.idl.ChamNS.ConstraintExp[2];

        com.lorlelio.nms.idl.ChamNS.EventType[] alarmEvType = new com.lorlelio.nms.idl.ChamNS.EventType[1];

        alarmEvType[0] = new com.lorlelio.nms.idl.ChamNS.EventType("telecoms", "alarm");

        String constraint_expr = null;

        // Unlike countAlarms, no State groups are added here. A null constraint leaves only the
        // security constraint, or an empty string.
        if (constraint != null) {
            constraint_expr = constraint.toString();
        } else {
            constraint_expr = "";
        }

        if (securityConstraint != null) {
            if (constraint != null) {
                constraint_expr = "(" + constraint_expr + ")" + " and " + securityConstraint.toString();
            } else {
                constraint_expr = securityConstraint.toString();
            }

        }

        ChFxToolkit.debugPrintln("ActiveTableModel().setConstraint() : domain_name = [" + alarmEvType[0].domain_name + "] type_name = [" + alarmEvType[0].type_name + "] constraint_expr = [" + constraint_expr + "]");

        alarmRetrieveExp[0] = new com.lorlelio.nms.idl.ChamNS.ConstraintExp(alarmEvType, constraint_expr);

        // The subscription carries two expressions: the retrieval expression unchanged, and one
        // for change events that is filtered only by the security constraint.
        alarmSubscribeExp[0] = alarmRetrieveExp[0];

        com.lorlelio.nms.idl.ChamNS.EventType[] alarmChangeEvType = new com.lorlelio.nms.idl.ChamNS.EventType[1];
        alarmChangeEvType[0] = new com.lorlelio.nms.idl.ChamNS.EventType("^telecoms$", "(a-z)*Alm");

        // The change-event expression ignores the user constraint, and it is empty when no
        // security constraint is set.
        constraint_expr = "";

        if (securityConstraint != null) {
            constraint_expr = securityConstraint.toString();
        }

        ChFxToolkit.debugPrintln("ActiveTableModel().setUpdateConstraint() : domain_name = " + " [" + alarmChangeEvType[0].domain_name + "] type_name = [" + alarmChangeEvType[0].type_name + "] constraint_expr = [" + constraint_expr + "]");

        alarmSubscribeExp[1] = new com.lorlelio.nms.idl.ChamNS.ConstraintExp(alarmChangeEvType, constraint_expr);

        try {

            // Retrieval constraints are replaced first, then the subscription is set up. Without a
            // provider both steps are skipped, but the table has already been cleared.
            if (alarmProvider != null) {
                //set constraint for retrieving data
                alarmProvider.removeAllConstraints();

                com.lorlelio.nms.idl.ChamNS.ConstraintInfo[] constrInfo = alarmProvider.addConstraints(alarmRetrieveExp);
                ChFxToolkit.debugPrintln("ActiveTableModel.addConstraint() : constrInfo = " + constrInfo);

                // setup constraint for receiving real time changes
                constrInfo = alarmProvider.subscribe(alarmSubscribeExp);
                ChFxToolkit.debugPrintln("ActiveTableModel.subscribe : constrInfo = " + constrInfo);

            }
        } catch (com.lorlelio.nms.idl.ChamNS.InvalidConstraint ex) {
            ChFxToolkit.debugPrintln("ActiveTableModel.setConstraint() : invalidConstraint exception = " + ex);
        }

        // The severity counts are refreshed even when the provider is missing or the constraint
        // was rejected.
        if (severityCountView != null) severityCountView.countAlarms();

    }

    public void removeProviders() {
        // Each provider is removed only if it is set.
        if (alarmProvider != null) getCommunicator().removeAlarmProvider(alarmProvider);

        if (alarmChangeProvider != null) getCommunicator().removeAlarmProvider(alarmChangeProvider);
    }

    public void setSeverityCountView(SeverityCountView severityCountView) {
        this.severityCountView = severityCountView;
    }

    public com.lorlelio.nms.idl.ChamNS.ConstraintExp[] createBroadConstraint() {
        // TO DO: Move alarm states in Alarm Interface

        SimpleConstraint stateOneConstr = new SimpleConstraint("State", ConstraintOperators.EQ, "1");
        SimpleConstraint stateThreeConstr = new SimpleConstraint("State", ConstraintOperators.EQ, "3");

        GroupConstraint stateOneGroup = new GroupConstraint();
        stateOneGroup.addSimpleConstr(stateOneConstr);

        GroupConstraint stateThreeGroup = new GroupConstraint();
        stateThreeGroup.addSimpleConstr(stateThreeConstr);

        // Two single-condition groups joined with logic 13, the same shape countAlarms builds when
        // it is given no constraint.
        Constraint constraint_var = new Constraint(new GroupConstraint[] { stateOneGroup, stateThreeGroup }, ConstraintOperators.OR);

        com.lorlelio.nms.idl.ChamNS.ConstraintExp[] alarmConstrExp = new com.lorlelio.nms.idl.ChamNS.ConstraintExp[1];

        com.lorlelio.nms.idl.ChamNS.EventType[] alarmEvType = new com.lorlelio.nms.idl.ChamNS.EventType[1];

        alarmEvType[0] = new com.lorlelio.nms.idl.ChamNS.EventType("telecoms", "alarm");

        String constraint_expr = constraint_var.toString();

        ChFxToolkit.debugPrintln("ActiveTableModel().createBroadConstraint() : domain_name = [" + alarmEvType[0].domain_name + "] type_name = [" + alarmEvType[0].type_name + "] constraint_expr = [" + constraint_expr + "]");

        alarmConstrExp[0] = new com.lorlelio.nms.idl.ChamNS.ConstraintExp(alarmEvType, constraint_expr);

        return alarmConstrExp;
    }
}
