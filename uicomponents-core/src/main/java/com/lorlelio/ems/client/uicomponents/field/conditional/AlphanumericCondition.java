/*
 * Condition that tests an object's string form against a list of strings. setCondition must run
 * first to store the list and pick inside-domain or outside-domain. satisfiesCondition then looks
 * for an exact, case-sensitive match and returns that result or its negation.
 */
package com.lorlelio.ems.client.uicomponents.field.conditional;

public class AlphanumericCondition extends IcomCondition {

	private String[] domain_values = null;

	@Override
	public boolean satisfiesCondition(Object o) {
		// there are no bigger or smaller than conditionals
		// so the object will belong inside or outside the domain
		boolean isinside = false;
		// The loop keeps scanning after a hit, so duplicate entries in the list change nothing.
		for(int i=0; i<domain_values.length; i++) {
			if (domain_values[i].equals(o.toString())) {
				isinside = true;
			}
		}

		if(FUNC_INSIDEDOMAIN == conditional_function) {
			return isinside;
		} else {
			return !isinside;
		}
	}

	public void setCondition(String[] values, int func) throws InvalidConditionException {
		if(FUNC_BIGGERTHAN == func) {
			throw new InvalidConditionException("Conditional function BIGGER_THAN not allowed for Alphanumeric conditions");
		} else if( FUNC_SMALLERTHAN == func) {
			throw new InvalidConditionException("Conditional function SMALLER_THAN not allowed for Alphanumeric conditions");
		} else if( ! ( (FUNC_INSIDEDOMAIN == func) || (FUNC_OUTSIDEDOMAIN == func) ) ) {
			throw new InvalidConditionException("Only Conditional functions FUNC_INSIDEDOMAIN and" +
			" FUNC_OUTSIDEDOMAIN are supported by Alphanumeric Conditions");
		}else {
			// A null list becomes empty, so inside-domain then never matches and outside-domain
			// always does.
			if(values == null) {
				values = new String[0];
			}
			this.domain_values = values;
			this.conditional_function = func;
		}
	}
}
