/*
 * Condition on integers that parses the object's string form and compares it with a stored value
 * set according to the conditional function. setCondition stores an explicit array, and
 * setConditionalRange fills one from a half-open range. One of them must run before
 * satisfiesCondition.
 */
package com.lorlelio.ems.client.uicomponents.field.conditional;

public class NumericCondition extends IcomCondition {

	private int[] domain_values;

	@Override
	public boolean satisfiesCondition(Object o) {
		int val = 0;

		try {
			// Text that does not parse, such as a decimal or empty string, gives false for every
			// function, outside-domain included.
			val = Integer.valueOf(o.toString());
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			return false;
		}

		switch(this.conditional_function) {
		case FUNC_BIGGERTHAN:
			// Threshold functions use only the first element, and the test is strict: with value
			// 10, 10 fails and 11 passes.
			if(val > this.domain_values[0]) {
				return true;
			}
			return false;
		case FUNC_SMALLERTHAN:
			if(val < this.domain_values[0]) {
				return true;
			}
			return false;
		}

		//inside domain - outside domain
		boolean isinside = false;
		for(int i=0; i<domain_values.length; i++) {
			if (domain_values[i] == (val)) {
				isinside = true;
			}
		}


		if(FUNC_INSIDEDOMAIN == conditional_function) {
			return isinside;
		} else {
			return !isinside;
		}


	}

	public void setCondition(int[] values, int func) throws InvalidConditionException {
		if( (FUNC_BIGGERTHAN == func) && (values.length != 1) ) {
			throw new InvalidConditionException("Conditional function BIGGERTHAN needs as single number as value");
		} else if( (FUNC_SMALLERTHAN == func) && (values.length != 1) ){
			throw new InvalidConditionException("Conditional function SMALLERTHAN needs as single number as value");
		} else if( (FUNC_INSIDEDOMAIN == func) && (values.length <= 0) ) {
			throw new InvalidConditionException("Conditional function INSIDEDOMAIN needs at least a single number as value");
		} else {
			this.domain_values = values;
			this.conditional_function = func;
		}
	}

	public void setConditionalRange(int min, int max, int func) throws InvalidConditionException {
		if( (FUNC_BIGGERTHAN == func) ) {
			throw new InvalidConditionException("Conditional function BIGGERTHAN needs as single number as value");
		} else if( (FUNC_SMALLERTHAN == func) ){
			throw new InvalidConditionException("Conditional function SMALLERTHAN needs as single number as value");
		} else if(min > max) { 
			throw new InvalidConditionException("Invalid Conditional Range (min > max)");
		} else {
			// Max is exclusive: min 3 and max 6 give {3, 4, 5}, and min equal to max gives an
			// empty set.
			this.domain_values = new int[max-min];
			int cnt = 0;
			for(int i=min; i<max; i++) {
				this.domain_values[cnt] = i;
				cnt++;
			}
			this.conditional_function = func;
		}
	}


}
