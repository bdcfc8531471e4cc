/*
 * Base class for the action listeners of an alarm table view. The constructor takes the view, its
 * table model, every table model listed by the model's manager, and the allowedAlarmOps array of
 * the alarm service description. Subclasses react to actions and use the helpers here:
 * createConstraintForKeys and createConstraintExp build the server constraint, the checkSecurity
 * methods match the allowed operations against an operation type or an alarm source, and unpendAll
 * restores row states. Registered ControllerListeners receive events through fireStateChanged
 * until cleanup drops them.
 */
package com.lorlelio.nms.chfx.gui.fmv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmTableModel;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;
import com.lorlelio.nms.chfx.gui.fmv.FMView;
import com.lorlelio.nms.chfx.gui.fmv.GroupConstraint;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;
import com.lorlelio.nms.chfx.util.SourceTransformer;
import com.lorlelio.nms.idl.AlarmOperation;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.EventType;

import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

public abstract class Controller implements ActionListener
{
	protected FMView fmView;

	protected AlarmTableModel model;

	/**
	 * Listeners are called in registration order. cleanup sets this to null, so no listener method
	 * may be called after cleanup.
	 */
	private Vector controller_listeners = new Vector();

	protected Vector atms; //a vector of all alarm table models

	/**
	 * The checkSecurityConstraintsFor overloads set this to true when there is no operations
	 * array, and nothing here resets it. Subclasses read it to tell a missing profile from a
	 * refused operation.
	 */
	protected boolean nullProfile = false;

	/**
	 * View row indices of the current selection, which subclasses set for the length of one
	 * action.
	 */
	protected int[] selectedRows = null;

	/**
	 * Read once at construction. A null array is treated as a missing profile.
	 */
	private AlarmOperation[] almOperations;

	/** 
	 * Constructor takes the instance of FMView to initialize
	 * references to the model, the alarm table models and the allowed alarm operations.
	 */
	public Controller(FMView fmView)
	{
		this.fmView = fmView;

		model = fmView.getAlarmTableModel();

		atms = model.getFMVManager().getATMs();

		almOperations = model.getAlarmServDescr().allowedAlarmOps;
	}

	public void addControllerListener(ControllerListener controller_listener)
	{
		controller_listeners.addElement(controller_listener);
	}

	public void removeControllerListener(ControllerListener controller_listener)
	{
		controller_listeners.removeElement(controller_listener);
	}

	public void fireStateChanged(ControllerEvent event)
	{
		for (int i = 0; i < controller_listeners.size(); i++)
		{
			((ControllerListener) controller_listeners.elementAt(i)).controllerInvoked(event);
		}
	}

	/**
	 * keys must hold the Source as a String, the AlarmId as an Integer and the CreationTime as
	 * Long milliseconds, in that order. The three simple constraints are joined in one group and
	 * returned as its string form.
	 */
	protected String createConstraintForKeys(Object[] keys)
	{
		GroupConstraint gc = new GroupConstraint();

		SimpleConstraint sc1 = new SimpleConstraint("Source", ConstraintOperators.IS, (String) keys[0]);

		gc.addSimpleConstr(sc1);

		SimpleConstraint sc2 = new SimpleConstraint("AlarmId", ConstraintOperators.EQ, new Integer(((Integer) keys[1]).toString()));

		gc.addSimpleConstr(sc2);

		SimpleConstraint sc3 = new SimpleConstraint("CreationTime", ConstraintOperators.EQ, new Date(((Long) keys[2]).longValue()), false, 4);

		gc.addSimpleConstr(sc3);

		return gc.toString();
	}

	/**
	 * The expression has a single EventType whose domain and type names are both empty.
	 */
	protected ConstraintExp createConstraintExp(String constraint_expr)
	{
		EventType[] evtype = new EventType[1];
		evtype[0] = new EventType("", "");

		return new ConstraintExp(evtype, constraint_expr);
	}
	
	/**
	 * Only the first allowed operation of the given type is used. Its subtree oid becomes a source
	 * string, and the two-argument overload then picks the best constraint for that source.
	 * Returns null when no operation matches or when the profile is missing.
	 */
	protected SimpleConstraint checkSecurityConstraintsFor(short operationType)
	{
		SimpleConstraint cons = null;

		if (almOperations == null)
		{
			nullProfile = true;
			return null;
		}
		
		for(int i=0;i<almOperations.length;i++)
		{			
			if (almOperations[i].operationtype == operationType)
			{																	
				SourceTransformer st = new SourceTransformer(almOperations[i].subtree.oid);
				cons = checkSecurityConstraintsFor(st.toString(),operationType);								
				break;
			}																
		}
		
		return cons;				
	}
	
	/**
	 * True if any operation of the given type has action value 0. A null array yields false
	 * without setting nullProfile.
	 */
	protected boolean checkSecurityForAll(short operationType)
	{
		boolean retval = false;

		if (almOperations == null)
			return retval;
		
		for(int i=0;i<almOperations.length;i++)
		{			
			if (almOperations[i].operationtype == operationType)
				if (almOperations[i].action.value() == 0)
					retval = true;
		}	
		
		return retval;
	}

	/**
	 * Finds the allowed operation whose subtree covers the given source,
	 * preferring the greatest subtree value and, among equal ones, the smallest depth.
	 */
	protected SimpleConstraint checkSecurityConstraintsFor(String source, short operationType)
	{
		// The same null-array rule as the other overload applies here.
		if (almOperations == null)
		{
			nullProfile = true;
			return null;
		}
					
		// Holds the matching constraints whose value equals the greatest value seen so far,
		// compared with String.compareTo.
		Vector seq = new Vector();

		SimpleConstraint retSc = null;
				
		for (int i=0;i<almOperations.length;i++)
		{
			if ((almOperations[i] != null) && (almOperations[i].operationtype == operationType))
			{
				SimpleConstraint sc = new SimpleConstraint("Source", ConstraintOperators.BENEATH_INCLUDED, new SourceTransformer(almOperations[i].subtree.oid).toString());
				
				sc.setDepthOfSubtree(almOperations[i].subtree.depthnum);
				
				if (sc.getLogicalValueFor(source))
				{
					String value1 = (String) sc.getValue();
					
					if (!seq.isEmpty())
					{
						String value2 = (String) ((SimpleConstraint) seq.firstElement()).getValue();
						
						// An equal value joins the set and a greater value replaces it, so a
						// smaller value is dropped. Example: if "a" is kept and "b" then matches,
						// "a".compareTo("b") < 0, so the set becomes just "b".
						if (value2.compareTo(value1) == 0) seq.addElement(sc);
						else if (value2.compareTo(value1) < 0)
						{
							seq.removeAllElements();
							seq.addElement(sc);
						}									
					}else	seq.addElement(sc);	
					
				} 					
				
				// a disabling action negates the constraint
				if (almOperations[i].action.value() == 1)
					sc.setNegate(true);					
			}	
		}
		
		// The >= test means that, among several constraints sharing the smallest depth, the last
		// one wins. Example: depths 3, 1, 1 return the third. setNegate above acts on the same
		// objects, so a negation is carried into the result.
		if (seq.size() > 1)
		{						
			int minDepth = ((SimpleConstraint) seq.firstElement()).getDepthOfSubtree();
			retSc = (SimpleConstraint) seq.firstElement();
	
			for (int i=1;i<seq.size();i++)
			{
				if (minDepth >= ((SimpleConstraint) seq.elementAt(i)).getDepthOfSubtree())
				{					
					minDepth = ((SimpleConstraint) seq.elementAt(i)).getDepthOfSubtree();
					retSc = (SimpleConstraint) seq.elementAt(i);
				}			
			}			
		}else
		if (seq.size() == 1)
			retSc = (SimpleConstraint) seq.elementAt(0);
		
		else return null;		
				
		return retSc;		
	}
		
	/**
	 * previousStates and locations are parallel. locations holds model rows, which a resort does not
	 * move. Only rows whose state still ends in "PENDING" or is "DELETED" are restored.
	 */
	protected void unpendAll(Vector previousStates, Vector locations)
	{
		// The other table models listen to this model while states are restored, so they see the
		// changes and the resort.
		int j = 0;
		for (j = 0; j < atms.size(); j++)
		{
			AlarmTableModel temp_model = (AlarmTableModel) atms.elementAt(j);

			if (model != temp_model) model.addTableModelListener(temp_model);
		}

		String state = null;
		int location = -1;

		for (int i = 0; i < locations.size(); i++)
		{
			// Turns the stored model row back into the view row it now occupies.
			location = model.getAlarmTableModelSorter().getRowAt(((Integer) locations.elementAt(i)).intValue());

			state = (String) model.getAlarmTableModelSorter().getValueAt(location, model.getColumnIndex("State"));

			// Rows whose state has since moved to any other value keep it.
			if (state.endsWith("PENDING") || state.equals("DELETED")) model.getAlarmTableModelSorter().setValueAt((String) previousStates.elementAt(i), location, model.getColumnIndex("State"));
		}

		// The resort runs before the listeners are removed, so the other models also get it.
		model.getAlarmTableModelSorter().sortByLastColumn();

		for (j = 0; j < atms.size(); j++)
		{
			AlarmTableModel temp_model = (AlarmTableModel) atms.elementAt(j);

			if (model != temp_model) model.removeTableModelListener(temp_model);
		}
	}

	/**
	 * Drops the listeners, the view and the model. atms and the operations array stay set.
	 */
	public void cleanup()
	{
		controller_listeners.removeAllElements();

		controller_listeners = null;

		fmView = null;

		model = null;
	}

	/**
	 * Logs a debug line on garbage collection.
	 */
	protected void finalize() throws Throwable
	{
		ChFxToolkit.debugPrintln("Controller.finalize()");
		super.finalize();
	}
}
