/*
 * Holds a group of simple constraints joined by one inner logic, OR or AND, and Constraint
 * combines these groups into a whole filter. Constructors given no logic default to AND. Both the
 * constructor that takes a logic and setInnerLogic throw IllegalArgumentException for any other
 * value. The vector of simple constraints is kept as given, so callers sharing it see the same
 * changes, while clone builds a new vector. toString renders the group as parenthesised terms
 * joined by " and " or " or ".
 */
package com.lorlelio.nms.chfx.gui.fmv;

import java.io.Serializable;
import java.util.Vector;

public class GroupConstraint implements Serializable, Cloneable {
	private Vector simpleConstrs;
	// Logic between simple constraints: 13 = OR, 14 = AND
	private int innerLogic = 0;
	
	/*
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// Fills a new vector with the clone of each SimpleConstraint, so adding or removing items
		// in the copy leaves this group untouched; the inner logic is copied as is.
		Vector cloneSimpleConstraints = new Vector();
		for (int i=0; i< this.simpleConstrs.size(); i++) 
		{
			cloneSimpleConstraints.addElement( ((SimpleConstraint) this.simpleConstrs.elementAt(i)).clone() );
		}
		return new GroupConstraint(cloneSimpleConstraints, this.getInnerLogic());
	}
	public GroupConstraint() {
		this(new Vector(), ConstraintOperators.AND);
	}
	
	public GroupConstraint(Vector simpleConstrs) {
		this(simpleConstrs, ConstraintOperators.AND);
	}
	
	/**
	 * The array is turned into a Vector by Constraint.convertToVector before the AND default is
	 * applied.
	 */
	public GroupConstraint(SimpleConstraint[] simpleConstrs) {
		this(Constraint.convertToVector(simpleConstrs), ConstraintOperators.AND);
	}	
	
	public GroupConstraint(Vector simpleConstrs, int innerLogic) {
		this.simpleConstrs = simpleConstrs;
		this.innerLogic = innerLogic;

		if(this.innerLogic != ConstraintOperators.OR && this.innerLogic != ConstraintOperators.AND)
			throw new IllegalArgumentException("GroupConstraint() : innerLogic is not OR|AND");
	}

	public GroupConstraint(SimpleConstraint[] simpleConstrs, int innerLogic) {
		this(Constraint.convertToVector(simpleConstrs), innerLogic);
	}
	
	// SET methods

	public void setInnerLogic(int innerLogic) {
		this.innerLogic = innerLogic;

		if(this.innerLogic != ConstraintOperators.OR && this.innerLogic != ConstraintOperators.AND)
			throw new IllegalArgumentException("GroupConstraint.setInnerLogic() : innerLogic is not OR|AND");
	}
    
	// GET methods

	public int getInnerLogic() {
		return innerLogic;
	}
	
	// Construct methods

	/**
	 * SimpleConstraint for addition by user.
	 *
	 *@param simpleConstr which will be added to all
	 */
	public void addSimpleConstr(SimpleConstraint simpleConstr) {
		simpleConstrs.addElement(simpleConstr);
	}
    
	// DATA methods

	/**
	 * Replace with new simpleConstraints of groupConstraint
	 * @param simpleConstrs vector of simpleConstraints
	 */
	public void setSimpleConstrs(Vector simpleConstrs) {
		// The given vector replaces the current one without a copy and without any check of its
		// elements.
		this.simpleConstrs = simpleConstrs;
	}    

	public void setSimpleConstrs(SimpleConstraint[] simpleConstrs) {
		this.setSimpleConstrs(Constraint.convertToVector(simpleConstrs));
	}    

	/**
	 * It supplies the vector of the constraints.
	 *
	 *@return the vector with the constraints.
	 */
	public Vector getSimpleConstrs() {
		return simpleConstrs;
	}

	public SimpleConstraint getSimpleConstr(int index) {
		// Casts the element to SimpleConstraint; an index out of range throws from
		// Vector.elementAt.
		return (SimpleConstraint) simpleConstrs.elementAt(index);	
	}  

	public int getItemsCount() {
		return simpleConstrs.size();
	}

	public void removeAllSimpleConstrs() {
		simpleConstrs.removeAllElements();
	}

	public void removeSimpleConstrAt(int index) {
		simpleConstrs.removeElementAt(index);
	}

	public String toString() {
		if(simpleConstrs.size() == 0) 
			return "";
		else {
			String constr = new String();

			int i;
			// Every term but the last is followed by the joiner, and the loop leaves i at the last
			// index for the closing term. With terms a, b, c and AND this gives "(a) and (b) and
			// (c)".
			for(i=0; i < simpleConstrs.size()-1; i++)
				constr = constr + "(" + getSimpleConstr(i).toString() + ")" + ((innerLogic == ConstraintOperators.AND)?(" and "):(" or "));
			constr = constr + "(" + getSimpleConstr(i).toString() + ")";		
			return constr;
		}
	}
}
