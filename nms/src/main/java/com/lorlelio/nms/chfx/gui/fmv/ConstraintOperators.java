package com.lorlelio.nms.chfx.gui.fmv;

/**
 * This class contains the various operators that constitute the Constraint 
 * and GroupConstraint objects
 *
 */

public class ConstraintOperators{
	/*
	 * This list contains generic operators with Integer type operands
	 */
	public static final int EQ   = 0,
							 NEQ  = 1,
	 
							 /*
	  						  * This list contains operators with String type operands
	  						  */
							 STR_EQ   = 2,
							 STR_NEQ  = 3,
							 STR_LIKE = 4,

							 /*
	 						  * This list contains operators with source type operands
	 						  */
							 IS   	  = 5,
							 BENEATH  = 6,
							 BENEATH_INCLUDED  = 7,
  							 LIKE     = 8,

							 /*
	 						  * This list contains operators with DateTime type operands
	 						  */
  							 GE		  = 9,	// is greater than
  							 GEE 	  = 10,	// is greater than or equal to
  							 LE		  = 11,  // is less than
  							 LEE	  = 12,	 // is less than or equal to

  							 /*
							  * This list contains logical operators
							  */
							 OR   = 13,
							 AND  = 14;

	/**
	 * This list contains Alarms States.
	 */
	public static final short ALARM_UNKNOWN = 0,
							  ALARM_VIEW    = 1,
							  ALARM_ACK     = 2,
							  ALARM_CLEAR   = 3,
							  ALARM_DEL     = 4;

	/**
	 * An array of actual String operators
	 */
	private static final String[] s_operators= {"==",
					   	 	    "!=",
					   	 	    "equal to",
					   	 	    "not equal to",
					   	 	    " like",
					   	 	    "is",
					   	 	    "is beneath",
					   	 	    "is beneath this included",
					   	 	    "is like",
					   	 	    ">",
					   	 	    ">=",
					   	 	    "<",
					   	 	    "<=",
					   	 	    "or",
					   	 	    "and"};

    // static methods to return the legal operators
	public static int[] getGenericOperators() {
		int[] operators = {EQ, NEQ};
		return operators;
	}
	
	public static int[] getSourceOperators() {
		int[] operators = {IS, BENEATH, BENEATH_INCLUDED, LIKE};
		return operators;
	}
	
	public static int[] getDateOperators() {
		int[] operators = {EQ, NEQ, GE, GEE, LE, LEE};
		return operators;
	}

	public static int[] getStringOperators() {
		int[] operators = {STR_EQ, STR_NEQ, STR_LIKE};
		return operators;
	}

	// static methods to return the legal operators as strings
	public static String[] getGenericOperatorsAsString() {
		// The operator codes are indexes into s_operators, so the two lists must stay in the same
		// order.
		String[] operators = {s_operators[0], s_operators[1]};
		return operators;
	}
	
	public static String[] getSourceOperatorsAsString() {
		String[] operators = {s_operators[5], s_operators[6], s_operators[7], s_operators[8]};
		return operators;
	}
	
	/**
	 * Date operators reuse the generic "==" and "!=" strings, so parsing those text forms always
	 * yields EQ or NEQ.
	 */
	public static String[] getDateOperatorsAsString() {
		String[] operators = {s_operators[0], s_operators[1], s_operators[9], s_operators[10], s_operators[11], s_operators[12]};
		return operators;
	}

	public static String[] getStringOperatorsAsString() {
		String[] operators = {s_operators[2], s_operators[3], s_operators[4]};
		return operators;
	}

	/**
	 * Parses a String operator and returns the int, applicable to this class
	 * @param operator_s The String operator
	 * @return The int operator
	 */
	public static int getOperator(String operator_s) {
        // Returns -1 for an unknown string. The match must be exact, including the leading space
        // of " like", and the first match wins.
        int index = -1;
        
        for (int i=0; i<s_operators.length; i++) {
            if (s_operators[i].equals(operator_s)) {
                index = i;
                break;
            }
        }
        
        return index;
    }
	
	/**
	 * Returns a String operator for display purposes
	 * @param operator The int operator
	 * @return The String operator
	 */
	public static String getOperatorAsString(int operator) {
        // Valid codes run from EQ (0) to AND (14); anything else gives an empty string rather than
        // an exception.
        if ((operator < 0) || (operator > 14))
            return "";
        else
            return s_operators[operator];
    }

}
