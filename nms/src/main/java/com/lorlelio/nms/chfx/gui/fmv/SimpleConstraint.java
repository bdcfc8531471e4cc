package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.SourceTransformer;
import com.lorlelio.nms.idl.AlarmOperation;
import com.lorlelio.nms.idl.AlarmServDescr;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Encapsulates a constraint on the values of an alarm record property.
 */
public class SimpleConstraint implements Serializable, Cloneable {

	/**
	 * Indicates that the constraint is on date values.
	 */
	public static final int DATE_FORMAT = 1;

	/**
	 * Indicates that the constraint is on time values.
	 */
	public static final int TIME_FORMAT = 2;

	/**
	 * Indicates that the constraint is on date and time values.
	 */
	public static final int DATE_AND_TIME_FORMAT = 3;

	private String field;

	private int operator;

	private Object value;

	private boolean negate;

	private int date_format;

	private int depthOfSubtree;

	// ////////////////////////////////////////////////////////////////////////////
	// Public interface
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a constraint on the specified property.
	 * 
	 * @param field the name of the property
	 * @param operator the type of the constraint
	 * @param value the value of the constraint
	 */
	public SimpleConstraint(String field, int operator, Object value) {
		// Defaults: not negated, DATE_FORMAT, and depth -1, which composeOidDepthSubConstraint and
		// sourceIsInDepth treat as no depth limit.
		this( field, operator, value, false, DATE_FORMAT, -1);
	}

	/**
	 * Creates a constraint on the specified property.
	 * 
	 * @param field the name of the property
	 * @param operator the type of the constraint
	 * @param value the value of the constraint
	 * @param negate true if the constraint is negated
	 */
	public SimpleConstraint(String field, int operator, Object value, boolean negate) {
    	this( field, operator, value, negate, DATE_FORMAT, -1);
    }
	
	/**
	 * Creates a constraint on the specified property.
	 * 
	 * @param field the name of the property
	 * @param operator the type of the constraint
	 * @param value the value of the constraint
	 * @param negate true if the constraint is negated
	 * @param date_format the format to be used if a date constraint is applied
	 */
    public SimpleConstraint(String field, int operator, Object value, boolean negate, int date_format) {
        this(field, operator, value, negate, date_format, -1);
    }
    
    /**
     * Creates a constraint on the specified property.
     * 
     * @param field the name of the property
     * @param operator the type of the constraint
     * @param value the value of the constraint
     * @param negate true if the constraint is negated
     * @param date_format the format to be used if a date constraint is applied
     * @param depthOfSubtree the depth of the subtree
     */
	public SimpleConstraint(String field, int operator, Object value, boolean negate, int date_format, int depthOfSubtree) {
		this.field = field;
		this.operator = operator;
		this.value = value;
		this.negate = negate;
		this.date_format = date_format;	
		this.depthOfSubtree = depthOfSubtree;
		// The check runs after all fields are set, so any Date value combined with negation makes
		// construction fail.
		if ( (this.value instanceof Date) && (this.negate == true)) {
			throw new IllegalArgumentException(
					"SimpleConstraint() : time constraints should not be negate");
		}
	}

	/**
	 * Clones the constraint's value object.
	 * @return the cloned constraint's value object
	 */
	public Object getClonedValue() {
		// Strings are immutable and are shared. A value of any other type, including null, comes
		// back as null, so clone() drops it.
		Object clone = null;
		if (this.value instanceof Date) {
			clone = ((Date) this.value).clone();
		} else if (this.value instanceof String) {
			clone = (String) this.value;
		} else if (this.value instanceof Boolean) {
			clone = new Boolean(((Boolean) this.value).booleanValue());
		} else if (this.value instanceof Integer) {
			clone = new Integer(((Integer) this.value).intValue());
		} else if (this.value instanceof Short) {
			clone = new Short(((Short) this.value).shortValue());
		}
		return clone;
	}

	/**
	 * Clones the constraint.
	 * @return the cloned constraint
	 */
	public Object clone() {
		// Goes through the full constructor, so a clone is checked against the same Date and
		// negation rule.
		SimpleConstraint clone = new SimpleConstraint(
		        getField(),
		        getOperator(),
		        getClonedValue(),
		        isNegate(), getDateFormat(), getDepthOfSubtree());
		return clone;
	}

	/**
	 * Sets the name of the property.
	 * @param field the name of the property
	 */
	public void setField(String field) {
		this.field = field;
	}

	/**
	 * Sets the operator of the constraint.
	 * @param operator the operator of the constraint
	 */
	public void setOperator(int operator) {
		this.operator = operator;
	}

	/**
	 * Sets the value of the constraint.
	 * @param value the value of the constraint
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Sets if the constraint is negated or not.
	 * @param negate <b>true</b> if the constraint is negated
	 */
	public void setNegate(boolean negate) {
		// Applies the same rule as the constructor: a Date value cannot be negated.
		if ( (this.value instanceof Date) && (negate == true)) {
			throw new IllegalArgumentException(
					"SimpleConstraint.setNegate() : time constraints should not be negate");
		}
		this.negate = negate;
	}

	/**
	 * Sets the date format used by the constraint.
	 * @param date_format the date format used
	 */
	public void setDateFormat(int date_format) {
		this.date_format = date_format;
	}

	/**
	 * Sets the depth of the subtree.
	 * @param depthOfSubtree the depth of the subtree
	 */

	public void setDepthOfSubtree(int depthOfSubtree) {
		this.depthOfSubtree = depthOfSubtree;
	}

	/**
	 * Retrieves the name of the property.
	 * @return the name of the property
	 */
	public String getField() {
		return field;
	}

	/**
	 * Retrieves the operator of the property.
	 * @return the operator of the property
	 */
	public int getOperator() {
		return operator;
	}

	/**
	 * Retrieves the value of the constraint.
	 * @return the value of the constraint
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Retrieves if the constraint is negated or not.
	 * @return <b>true</b> if the constraint is negated, otherwise <b>false</b>
	 */
	public boolean isNegate() {
		return negate;
	}

	/**
	 * Retrieves the date format used by the constraint.
	 * @return the date format used by the constraint.
	 */
	public int getDateFormat() {
		return date_format;
	}

	/**
	 * Retrieves the depth of the subtree.
	 * @return the depth of the subtree
	 */
	public int getDepthOfSubtree() {
		return depthOfSubtree;
	}

	/**
	 * Retrieves the constraint as a string.
	 * @return the constraint as a string
	 */
	public String toString() {
		String s = new String();
		String op = ConstraintOperators.getOperatorAsString(operator);
		// Returns null, not an empty expression, when the operator has no string form.
		if ( op.equals("") )
		{
			return null;
		}
		if ( ( value instanceof String) )
		{
			// Source and oid use their own operator codes 5 to 8. Other string fields use codes 2
			// to 4.
			if ( field.equals("Source") || field.equals("oid") )
			{
				switch ( operator ) {
					case 5:	// ==
						s = "$.filterable_data(" + field + ")" + " == " + "'" + (String) value + "'";
						break;
					case 6:		// ~=
						// The pattern also matches the value itself, because the suffix group may
						// repeat zero times. The != clause removes that case, leaving strict
						// descendants only.
						s =   "('^" +  ChFxToolkit.escConstrStr( (String) value)
						    + "(\\.[0-9]+)*$' ~ "
						    + "$.filterable_data(" + field + "))" 
							+ " and " + "($.filterable_data(" + field + ")" + " != " 
						    + "'"  +  (String)value + "')";
						break;
					case 7:// ~
						// Values starting with 9999 or 9998 build no pattern. They become
						// inequality tests against fixed literals.
						if ( ( (String) value).startsWith("9999") ) { // ~=
							s =   "$.filterable_data(" + field + ")" 
								+ " != "
								+ "'" + "0" + "'";
						} else if ( ( (String) value).startsWith("9998") ) { // ~=
							s =   "$.filterable_data(" + field + ")" 
							+ " != "
							+ "'" + "9998" + "'";
						} else {
							// Example: value 1.2 with depth 2 gives the suffix
							// (\.[0-9]+)?(\.[0-9]+)?$. That admits 1.2, 1.2.x and 1.2.x.y.
							s =   "'^" 
							+ ChFxToolkit.escConstrStr( (String) value) //TODO add tokenization
							+ composeOidDepthSubConstraint(depthOfSubtree)
							+ "' ~ "
							+ "$.filterable_data(" + field + ")";
						} 
						break;
					case 8:	// $
						s =   "'" + ChFxToolkit.escConstrStr((String) value) //TODO add tokenization
						    + "' ~ $.filterable_data(" + field + ")";
						break;
					default:
						break;
				};
			}
			else if ( field.equals("HardwareType") ) {
				// The operator string is placed with no surrounding spaces, unlike the other
				// branches.
				s = "$.filterable_data(" + field + ")" + op + "'" + (String) value + "'";
			} 
			else {
				switch ( operator ) {
					case 2:		// ==
						s =   new StringBuilder().append("$.filterable_data(") 
							.append(field).append(")" ).append(" == ")
							.append("'" ).append((String) value).append("'" ).toString();
						break;
					case 3:			// !=
						s =   new StringBuilder().append("$.filterable_data(")
							.append(field).append(")" ).append(" != ")
							.append("'" ).append((String) value).append("'" ).toString();
						break;
					case 4:			// ~
						s =   new StringBuilder().append("'" ).append((String) value)
							.append("' ~ " ).append("$.filterable_data(")
							.append(field).append(")" ).toString();
						break;
					default:
						// In the fallback the value is appended without quotes.
						s =   new StringBuilder().append("$.filterable_data(") 
							.append(field).append(")" ).append(" " )
							.append(op  ).append(" "   ).append((String) value)
							.toString();
						break;
				};
			}
		} else if ( value instanceof Boolean) {
			if ( ( (Boolean) value).booleanValue() ) {
				s =   new StringBuilder().append("$.filterable_data(")
					.append(field).append(")" ).append(" " )
					.append(op  ).append(" "   ).append("TRUE" )
					.toString();
			} else {
				s =   new StringBuilder().append("$.filterable_data(")
					.append(field).append(")" ).append(" " )
					.append(op  ).append(" "   ).append("FALSE")
					.toString();
			}
		} else if ( value instanceof Integer) {
			s =   new StringBuilder().append("$.filterable_data(")
				.append(field).append(")" ).append(" " )
				.append(op  ).append(" "   ).append( ( (Integer) value).intValue() )
				.toString();
		} else if ( value instanceof Short) {
			s =   new StringBuilder().append("$.filterable_data(")
				.append(field).append(")" ).append(" " )
				.append(op  ).append(" "   ).append( ( (Short) value).shortValue() )
				.toString();
		} else if ( value instanceof Date) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime( (Date) value);
			// Seconds since the epoch. Every bound below is written in seconds.
			long time = (calendar.getTime().getTime() / 1000);
			switch ( date_format ) {
				// A day-granular match. Operators become ranges over the day that starts at the
				// given value, with calendarRollDate giving the next day.
				case DATE_FORMAT:
					switch ( operator ) {
						// Example: a value of 10 March 00:00 gives >= 10 March and < 11 March.
						case 0:		// [,)
							calendarRollDate(calendar);
							s =   new StringBuilder().append("$.filterable_data(").append(field).
								append(")" ).append(" >= " ).append(time).
								append(" and $.filterable_data(" ).append(field).
								append(")" ).append(" < " ).
								append(calendar.getTime().getTime() / 1000).toString();
							break;
						case 1:  	//NOT ( [,) )
							calendarRollDate(calendar);
							s =   new StringBuilder().append("$.filterable_data(").append(field).
								append(")" ).append(" < " ).append(time).append(" or ").
								append("$.filterable_data(").append(field).append(")" ).
								append(" >= ").append(calendar.getTime().getTime()/1000).
								toString();
							break;
						// Strictly after the day means at or after the start of the following day.
						case 9:		// >
							calendarRollDate(calendar);
							s =   new StringBuilder().append("$.filterable_data(").
								append(field).append(")" ).
								append(" >= " ).
								append(calendar.getTime().getTime()/1000).toString();
							break;
						case 10:			// >=
							s =   new StringBuilder().append("$.filterable_data(").
								append(field).append(")" ).
								append(" >= " ).
								append(time).toString();
							break;
						case 11:				// <
							s =   new StringBuilder().append("$.filterable_data(").
								append(field).append(")" ).
								append(" < " ).
								append(time).toString();
							break;
						// Up to and including the day means before the start of the following day.
						case 12:		// <=
							calendarRollDate(calendar);
							s =   new StringBuilder().append("$.filterable_data(").
								append(field).append(")" ).
								append(" < " ).
								append(calendar.getTime().getTime()/1000).toString();
							break;
						default:
							break;
					};
					break;
				
				// The value is taken as milliseconds after midnight. It is added to today's local
				// midnight plus the zone offset. Example: 3,600,000 ms becomes 01:00 measured from
				// that base.
				case TIME_FORMAT:
					Date tmp = new Date();
					calendar.setTime(tmp);
					calendar.set(Calendar.HOUR_OF_DAY, 0);
					calendar.set(Calendar.MINUTE, 0);
					calendar.set(Calendar.SECOND, 0);
					time = ( (Date) value).getTime();
					time = calendar.getTime().getTime() + 
						time + calendar.get(Calendar.ZONE_OFFSET);
					switch ( operator ) {
						case 0:		// [,)
							tmp.setTime(time);
							calendar.setTime(tmp);
							// The upper bound is one second later, so the ranges cover a single
							// second.
							calendar.add(Calendar.SECOND , 1);
							s =   new StringBuilder().append("$.filterable_data(").append(field).
								append(")" ).append(" >= " ).append(time/1000).
								append(" and $.filterable_data(" ).append(field).
								append(")" ).append(" < " ).
								append(calendar.getTime().getTime() / 1000).toString();
							break;
						case 1:  	//NOT ( [,) )
							tmp.setTime(time);
							calendar.setTime(tmp);
							calendar.add(Calendar.SECOND , 1);
							s =   new StringBuilder().append("$.filterable_data(").append(field).
								append(")" ).append(" < " ).append(time/1000).append(" or ").
								append("$.filterable_data(").append(field).append(")" ).
								append(" >= ").append(calendar.getTime().getTime()/1000).
								toString();
							break;
						case 9:		// >
							tmp.setTime(time);
							calendar.setTime(tmp);
							calendar.add(Calendar.SECOND , 1);
							s =   new StringBuilder().append("$.filterable_data(").
								append(field).append(")" ).
								append(" >= " ).
								append(calendar.getTime().getTime()/1000).toString();
							break;
						case 10:			// >=
							s =   new StringBuilder().append("$.filterable_data(").
								append(field).append(")" ).
								append(" >= " ).
								append(time/1000).toString();
							break;
						case 11:				// <
							s =   new StringBuilder().append("$.filterable_data(").
								append(field).append(")" ).
								append(" < " ).
								append(time/1000).toString();
							break;
						case 12:		// <=
							tmp.setTime(time);
							calendar.setTime(tmp);
							calendar.add(Calendar.SECOND , 1);
							s =   new StringBuilder().append("$.filterable_data(").
								append(field).append(")" ).
								append(" < " ).
								append(calendar.getTime().getTime()/1000).toString();
							break;
						default:
							break;
					};
					break;

				// Second-granular: bounds are the value itself and the value plus one second.
				case DATE_AND_TIME_FORMAT:
					switch ( operator ) {
						case 0:		// [,)
							calendar.add(Calendar.SECOND , 1);
							s =   new StringBuilder().append("$.filterable_data(").append(field).
								append(")" ).append(" >= " ).append(time).
								append(" and $.filterable_data(" ).append(field).
								append(")" ).append(" < " ).
								append(calendar.getTime().getTime() / 1000).toString();
							break;
						case 1:  	//NOT ( [,) )
							calendar.add(Calendar.SECOND , 1);
							s =   new StringBuilder().append("$.filterable_data(").append(field).
								append(")" ).append(" < " ).append(time).append(" or ").
								append("$.filterable_data(").append(field).append(")" ).
								append(" >= ").append(calendar.getTime().getTime()/1000).
								toString();
							break;
						case 9:		// >
							calendar.add(Calendar.SECOND , 1);
							s =   new StringBuilder().append("$.filterable_data(").
								append(field).append(")" ).
								append(" >= " ).
								append(calendar.getTime().getTime()/1000).toString();
							break;
						case 10:			// >=
							s =   new StringBuilder().append("$.filterable_data(").
								append(field).append(")" ).
								append(" >= " ).
								append(time).toString();
							break;
						case 11:				// <
							s =   new StringBuilder().append("$.filterable_data(").
								append(field).append(")" ).
								append(" < " ).
								append(time).toString();
							break;
						case 12:		// <=
							calendar.add(Calendar.SECOND , 1);
							s =   new StringBuilder().append("$.filterable_data(").
								append(field).append(")" ).
								append(" < " ).
								append(calendar.getTime().getTime()/1000).toString();
							break;
						default:
							break;
					};
					break;

				// For an unknown format the raw seconds are compared with the plain operator.
				default:
					s =   new StringBuilder().append("$.filterable_data(") 
						.append(field).append(")" ).append(" " ).append(op  )
						.append(" "   ).append(time).toString();
			}
		} else {
			// A null value lands here and is written as "null".
			s =   new StringBuilder().append("$.filterable_data(") 
				.append(field).append(")" ).append(" " ).append(op  )
				.append(" "   ).append( (String) value).toString();
		}
		// Negation wraps the whole expression, and every result is parenthesised so it can be
		// combined safely.
		if (negate) {
			return "not (" + s + ")";
		} else {
			return "(" + s + ")";
		}
	}

	/**
	 * Used to roll the date.
	 * @param calendar the date to roll.
	 */
	public void calendarRollDate(Calendar calendar)
	{
		// roll does not carry into larger fields, so month and year are advanced explicitly at the
		// end of a month. Examples: 31 Jan becomes 1 Feb, and 31 Dec becomes 1 Jan of the next
		// year.
		if ( ( calendar.get(Calendar.DAY_OF_MONTH) ) 
				== calendar.getActualMaximum(Calendar.DAY_OF_MONTH) ) {
			if ( calendar.get(Calendar.MONTH) == calendar.getActualMaximum(Calendar.MONTH) ) {
				calendar.roll(Calendar.DAY_OF_MONTH , true);
				calendar.roll(Calendar.MONTH        , true);
				calendar.roll(Calendar.YEAR        , true);
			} else {
				
				calendar.roll(Calendar.DAY_OF_MONTH , true);
				calendar.roll(Calendar.MONTH        , true);
			}
		} else {
			
			calendar.roll(Calendar.DAY_OF_MONTH , true);
		}
	}
	
	/**
	 * Composes subconstraint for the oid's depth.
	 * @param depth the depth of the oid
	 * @return the regular expression suffix limiting the oid's depth
	 */
	public String composeOidDepthSubConstraint(int depth){

		// -1 means any number of further levels.
		if (depth==-1){
			
			return "(\\.[0-9]+)*$";
		} else {
			
			StringBuffer sb = new StringBuffer();
			
			// Depth 0, or a negative depth other than -1, returns only the end anchor, so the
			// pattern matches the value itself.
			if (depth > 0){
				
				for (int i=0; i<depth; i++){
					sb.append("(\\.[0-9]+)?");
				}				
			}
			sb.append("$");
			return sb.toString();
		}
	}
			
	
	/**
	 * Simple field subscription constraint for clock offset 
	 * & actual time for the subscription parameter
	 */
	public static SimpleConstraint createRealTimeConstraint() {
		// Matches alarms created at or after now (operator GEE), compared to the second.
		SimpleConstraint real_constr = null;
		// real time constraint for the Distributor
		real_constr = new SimpleConstraint(
				"CreationTime",
				ConstraintOperators.GEE,
				new Date());
		// Set after construction because the constructor defaults to DATE_FORMAT, which would
		// match the whole day.
		real_constr.setDateFormat(SimpleConstraint.DATE_AND_TIME_FORMAT);
		return real_constr;
	}
	

	/**
	 * FIND SECURITY FILTER
	 * creates the Filterable for the subscription if there
	 * are specific restrictions on the subscription
	 */
	public static SimpleConstraint createSecurityConstraint(AlarmServDescr alarmServDescr) {
		
		SimpleConstraint security_constr = null;
		
		AlarmOperation[] alOp = alarmServDescr.allowedAlarmOps;
		
		// Returns null when there are no allowed operations, or when none has operation type 1.
		if (alOp == null)
			return security_constr;
		
		for (int i=0; i<alOp.length; i++) {
			
			// Only the first matching operation is used; the loop stops at it.
			if ((alOp[i] != null) && (alOp[i].operationtype == 1)) {
				
			// alOp[i].subtree== sub tree!!
			// and in security constraint must be with SUB_TREE as well!!!!
				security_constr = new SimpleConstraint(
					"Source",
					ConstraintOperators.BENEATH_INCLUDED,
					new SourceTransformer( alOp[i].subtree.oid ).toString());
				
				// Copies the subtree depth so that the pattern suffix and sourceIsInDepth both
				// apply the same limit.
				security_constr.setDepthOfSubtree(alOp[i].subtree.depthnum);
								
				// An action value of 1 negates the constraint. The value here is a String, so the
				// Date rule in setNegate does not fire.
				if ( alOp[i].action.value() == 1 ) // is a negation
					security_constr.setNegate( true );
				break;
			}
		}
		return security_constr;
	}

	/**
	 * Retrieves the logical value of the given object.
	 * @param obj_a the object to test for.
	 * @return a logical value
	 */
	public boolean getLogicalValueFor(Object obj_a) {
		// Evaluates the constraint against obj_a in memory. Dates are compared exactly here, not
		// by day as in toString.
		boolean returnValue = false;
		Object obj_b = null;
		int operation;

		operation = operator;
		obj_b = value;
		Date date = null;
		Integer value_i = null;
		String value_s = null;
		// Only the variable matching obj_a's type is set. String operators given a non-String
		// throw NullPointerException.
		if (obj_a instanceof Date)
			date = (Date) obj_a;

		if (obj_a instanceof Integer)
			value_i = (Integer) obj_a;

		if (obj_a instanceof String)
			value_s = (String) obj_a;

		switch (operation) {
			// obj_a must not be null for operators 0 and 1.
			case 0: // is equal with the
				// object value
				if (obj_a.equals(obj_b)) {
					returnValue = true;
					break;
				}
				break;

			case 1: // is different then
				// the
				// object value
				if ( !obj_a.equals(obj_b)) {
					returnValue = true;
					break;
				}
				break;

			case 2:
				if (value_s.equals( (String) obj_b)) {
					returnValue = true;
					break;
				}
				break;

			case 3:
				if ( !value_s.equals( (String) obj_b)) {
					returnValue = true;
					break;
				}
				break;

			case 4:
				if (value_s.indexOf( (String) obj_b) != -1) {
					returnValue = true;
					break;
				}
				break;

			case 5:
				if (value_s.equals( (String) obj_b)) {
					returnValue = true;
					break;
				}
				break;

			// Prefix plus dot means 1.2.3 matches 1.2 but 1.23 does not. The value itself is
			// excluded, and an empty value matches everything.
			case 6: // is a parent of the
				// object value
				if (
						(
								value_s.startsWith(obj_b+"." ) && 
								!value_s.equals( (String) obj_b )
						)
						||
						(
								( (String) obj_b ).equals("")
						)
					) {
					returnValue = true;
					break;
				}
				break;				

			// Unlike 6, this includes the value itself, and it is limited by the subtree depth.
			case 7: // is parent with depth 
				if (
						(
								value_s.startsWith(obj_b+".") ||
								value_s.equals( (String) obj_b) ||
								( (String) obj_b ).equals("")
						) &&
						sourceIsInDepth(value_s, (String)obj_b, getDepthOfSubtree())
					) {
					returnValue = true;
				}
				// Values starting with 9999 or 9998 match any source, in line with the inequality
				// toString builds for them.
				if (
						( ( (String) obj_b ).startsWith("9999") ) || // ~=
						( ( (String) obj_b ).startsWith("9998") )
					) {
					returnValue = true;
				}
				break;				
			case 8:
				if (value_s.indexOf( (String) obj_b) != -1) {
					returnValue = true;					
				}
				break;

			// for numeric or date values
			case 9:
				if (obj_a instanceof Integer) {
					if (value_i.intValue() > ( (Integer) obj_b).intValue()) {
						returnValue = true;
					}
					break;
				} else if (obj_a instanceof Date) {
					if (date.after( (Date) obj_b))
						returnValue = true;
					break;
				}
				// Other types are compared by their string form, which is lexicographic: "10"
				// sorts before "9".
				if (obj_a.toString().compareTo(obj_b.toString()) > 0)
					returnValue = true;
				break;

			case 10:
				if (obj_a instanceof Integer) {
					if (value_i.intValue() >= ( (Integer) obj_b).intValue())
						returnValue = true;
					break;
				} else if (obj_a instanceof Date) {
					if (date.after( (Date) obj_b) || date.equals( (Date) obj_b))
						returnValue = true;
					break;
				}
				if ( (obj_a.toString().compareTo(obj_b.toString()) > 0) || obj_a.equals(obj_b))
					returnValue = true;
				break;

			case 11:
				if (obj_a instanceof Integer) {
					if (value_i.intValue() < ( (Integer) obj_b).intValue()) {
						returnValue = true;
					}
					break;
				} else if (obj_a instanceof Date) {
					if (date.before( (Date) obj_b)) {
						returnValue = true;
					}
					break;
				}
				if (obj_a.toString().compareTo(obj_b.toString()) < 0) {
					returnValue = true;
				}
				break;

			case 12:
				if (obj_a instanceof Integer) {
					if (value_i.intValue() <= ( (Integer) obj_b).intValue())
						returnValue = true;
					break;
				} else if (obj_a instanceof Date) {
					if (date.before( (Date) obj_b) || date.equals( (Date) obj_b))
						returnValue = true;
					break;
				}
				if ( (obj_a.toString().compareTo(obj_b.toString()) < 0) || obj_a.equals(obj_b)) {
					returnValue = true;
				}
				break;
			// An unknown operator accepts everything, unless the constraint is negated.
			default:
				returnValue = true;
		}

		// Negation is applied last, to the result of every operator.
		if (negate)
			return !returnValue;

		return returnValue;
	}

	/**
	 * checks if source is within depth oids
	 */
	private boolean sourceIsInDepth( String s, String subroot, int depth) {
		
		// Callers first check that s starts with subroot, or that subroot is empty. Otherwise the
		// substring below could throw.
		if (depth == -1)
			return true;
				
		// tail keeps its leading dot, so each dot marks one level below subroot.
		String tail = s.substring(subroot.length());
		
		int depthCounter = 0;
		int from = 0;
		int ind;
		
		while ( ( (ind = tail.indexOf('.', from)) != -1) && depthCounter < depth ) {
			depthCounter++;
			from = ind+1;
		}
		// Any dot left after counting depth levels means the source is too deep.
		if ( (ind = tail.indexOf('.', from)) != -1) {
			return false;
		}
		return true;
	}
}
