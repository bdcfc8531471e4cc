package com.lorlelio.nms.erl.states;

import com.lorlelio.nms.erl.util.ERLTypeDef;

/**
 * 
 * 
 * Abstract Alarm Counter class.  
 *
 */
public abstract class ERLAlarmCounter {

	/**
	 * Parallel arrays: index i of the severity table pairs with index i of the count table, and a
	 * higher index is treated as a higher severity.
	 */
	protected abstract int[] getAlarmSeverity();
	
	protected abstract int[] getAlarmCount();
	
	/**
	 * Returns the total alarm count of all severities
	 */
	public synchronized int getTotalAlarmCount()	{
		int total  = 0;
		for (int i = 0; i < getAlarmCount().length; i++)
			total +=  getAlarmCount()[i];
		
		return total;
	}

	/**
	 * Returns the alarm count of the greatest severity 
	 */
	public synchronized int getTheGreatestSeverityCount()	{
	
		// Stays -1 when every count is zero.
		int res = -1;
		for (int i = getAlarmSeverity().length-1; i >= 0; i--)	{
			if (getAlarmCount()[i] > 0)	{
				res = getAlarmCount()[i];
				break;
			}
		}
		return res;
	}
	
	/**
	 * Returns the greatest severity
	 */
	public synchronized int getTheGreatestSeverity()	{
		
		int res = -1;
		for (int i = getAlarmSeverity().length-1; i >= 0; i--)	{
			if (getAlarmCount()[i] > 0)	{
				res = getAlarmSeverity()[i];
				break;
			}
		}
		return res;
	}

	/**
	 * Returns true if alarms with less severity exist
	 */
	public synchronized boolean hasAlarmsWithLessSeverity()	{
		
		boolean res = false;
		// The severity value is used as the loop bound over count indices, so severity values must
		// equal their indices.
		for (int i = 0; i < getTheGreatestSeverity(); i++)	{
			if (getAlarmCount()[i] > 0)	{
				res = true;
				break;
			}
		}
		
		return res;
	}
	
	/**
	 * Returns the count of the greatest severity followed by its severity letter,
	 * with a trailing "+" if alarms with less severity exist
	 */
	public synchronized String totalMaxSeverityAlarmsString()	{
		// Example: counts {0,2,0,1,0} give "1", the letter for severity 3, then "+" for the two
		// lower alarms. With every count zero the string is empty.
		return getTheGreatestSeverity() < 0 ? "" : String.valueOf(getTheGreatestSeverityCount()) + ERLTypeDef.severityLetter[getTheGreatestSeverity()]+(hasAlarmsWithLessSeverity()?"+" : "");
	}	
	
	
	/**
	 * 
	 * @param faultState
	 *            the state to set
	 * @param value
	 *            if value > 0 increase, value < 0 decrease the current state, when faultState = -1 the table is reset
	 * @return the new (state) faultState
	 */
	public synchronized int setNewFaultState(int faultState, int value) {

		int newFaultState = faultState;
		// -1 resets every counter. Any other value is used directly as a count index, and the
		// count is clamped at zero. The returned value is always the faultState passed in.
		if (faultState != -1) {
			getAlarmCount()[faultState] += value;
			if (getAlarmCount()[faultState] < 0)
				getAlarmCount()[faultState] = 0;
		} else if (faultState == -1) {
			for (int i = 0; i < getAlarmCount().length; i++)
				getAlarmCount()[i] = 0;
		}

		return newFaultState;
	}

	
}
