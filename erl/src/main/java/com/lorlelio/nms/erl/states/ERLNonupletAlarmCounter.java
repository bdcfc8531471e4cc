package com.lorlelio.nms.erl.states;

import com.lorlelio.nms.erl.util.ERLTypeDef;

import java.awt.Color;

/**
 * 
 * 
 * Alarm Counter class.
 *
 * Alarm counters for each available severity
 */
public class ERLNonupletAlarmCounter extends ERLAlarmCounter {

	/**
	 * Each severity must be associated with its alarm counter by the same index in the table
	 */
	public int[] alarmSeverity = {0,1,2,3,4,5,6,7,8};
	/**
	 * Slot 0 is indeterminate, slots 1 to 4 are acked warning to critical, and slots 5 to 8 are
	 * the same severities not acked, as the setters below write them.
	 */
	public int[] alarmCount = { 0,0,0,0,0,0,0,0,0 };	
	
	@Override
	public synchronized int[] getAlarmCount() {
		return alarmCount;
	}

	@Override
	protected synchronized int[] getAlarmSeverity() {
		return alarmSeverity;
	}

	/**
	 * Aggregate alarm counters with the corresponding severity level.
	 * 
	 * Folds acked and unacked counts of each severity into the unacked slot.
	 * 
	 * @return corresponding ERLNonupletAlarmCounter containing the folded counts.
	 */
	public synchronized ERLNonupletAlarmCounter fakeNonBlinking() {

		// Only a nine-slot table is folded; otherwise this same object is returned, not a copy.
		if (getAlarmSeverity().length == 9) {
			ERLNonupletAlarmCounter fake = new ERLNonupletAlarmCounter();

			for (int i = 0; i < alarmSeverity.length; i++)
				fake.getAlarmSeverity()[i] = alarmSeverity[i];

			// Example: acked major in slot 3 = 2 and unacked in slot 7 = 1 put 3 into slot 7 of
			// the copy. Slots 1 to 4 of the copy stay zero, and slot 0 is copied as is.
			for (int i = 0; i <= 4; i++) {
				if (i == 0)
					fake.getAlarmCount()[i] = alarmCount[i];
				else
					fake.getAlarmCount()[i + 4] = alarmCount[i]	+ alarmCount[i + 4];
			}

			return fake;
		}
		return this;
	}	
	
/**
	 * Similar to super.getTheGreatestSeverity() but in accordance with the
	 * severity <code>ERLTypeDef.severityLetter</code> table. 
	 * Folds unacks into the acked severities.
	 * 
	 * Example: 5 (unackwarn) -> 1 (warn)
	 */
	public synchronized int getTheGreatestSeverityFolded() {

		int sev = fakeNonBlinking().getTheGreatestSeverity();

		// The acked and unacked forms of a severity map to the same acked value. -1 for no alarms
		// falls to default.
		switch (sev) {
		case ERLTypeDef.FAULT_INDETERMINATE:
			return ERLTypeDef.FAULT_INDETERMINATE;
		case ERLTypeDef.FAULT_WARNING: //warn
		case ERLTypeDef.FAULT_WARNING_NOTACK: //unack-warn			
			return ERLTypeDef.FAULT_WARNING;
		case ERLTypeDef.FAULT_MINOR:
		case ERLTypeDef.FAULT_MINOR_NOTACK:
			return ERLTypeDef.FAULT_MINOR;				
		case ERLTypeDef.FAULT_MAJOR:
		case ERLTypeDef.FAULT_MAJOR_NOTACK:
			return ERLTypeDef.FAULT_MAJOR;				
		case ERLTypeDef.FAULT_CRITICAL:
		case ERLTypeDef.FAULT_CRITICAL_NOTACK:
			return ERLTypeDef.FAULT_CRITICAL;			
		default:
			return ERLTypeDef.FAULT_NULL;
		}		
	}
	/**
	 * Translate severity to its corresponding color
	 */
	public static Color getFaultStateColor(int stat, boolean isBlinkOn) {
		
		Color alarmColor = null;

		// Unacked severities 5 to 8 get a colour only while blink is on; with blink off, they and
		// any unknown value return null.
		if (stat == ERLTypeDef.FAULT_CRITICAL_NOTACK && isBlinkOn)
			alarmColor = Color.red;
		else if (stat == ERLTypeDef.FAULT_MAJOR_NOTACK && isBlinkOn)
			alarmColor = Color.orange;
		else if (stat == ERLTypeDef.FAULT_MINOR_NOTACK && isBlinkOn)
			alarmColor = Color.yellow;
		else if (stat == ERLTypeDef.FAULT_WARNING_NOTACK && isBlinkOn)
			alarmColor = Color.green;

		else if (stat == ERLTypeDef.FAULT_CRITICAL) {
			alarmColor = Color.red;
		} else if (stat == ERLTypeDef.FAULT_MAJOR) {
			alarmColor = Color.orange;
		} else if (stat == ERLTypeDef.FAULT_MINOR) {
			alarmColor = Color.yellow;
		} else if (stat == ERLTypeDef.FAULT_WARNING) {
			alarmColor = Color.green;
		} else if (stat == ERLTypeDef.FAULT_INDETERMINATE)
			alarmColor = Color.blue;

		return alarmColor;
	}	
	
	/**
	 * Set critical not acked number of alarms.
	 */
	public synchronized void setCriticalNotAcked(int n) {
		// Each setter overwrites one slot without checking the value.
		getAlarmCount()[8] = n;
	}

	/**
	 * Set major not acked number of alarms.
	 */

	public synchronized void setMajorNotAcked(int n) {
		getAlarmCount()[7] = n;
	}

	/**
	 * Set minor not acked number of alarms.
	 */

	public synchronized void setMinorNotAcked(int n) {
		getAlarmCount()[6] = n;
	}

	/**
	 * Set warning not acked number of alarms.
	 */
	public synchronized void setWarningNotAcked(int n) {
		getAlarmCount()[5] = n;
	}

	/**
	 * Set critical acked number of alarms.
	 */

	public synchronized void setCriticalAcked(int n) {
		getAlarmCount()[4] = n;
	}

	/**
	 * Set major acked number of alarms.
	 */
	public synchronized void setMajorAcked(int n) {
		getAlarmCount()[3] = n;
	}

	/**
	 * Set minor acked number of alarms.
	 */

	public synchronized void setMinorAcked(int n) {
		getAlarmCount()[2] = n;
	}

	/**
	 * Set warning acked number of alarms.
	 */

	public synchronized void setWarningAcked(int n) {
		getAlarmCount()[1] = n;
	}

	
	/**
	 * Set indeterminate number of alarms.
	 */

	public synchronized void setIndeterminateAckedAndNotAcked(int n) {
		getAlarmCount()[0] = n;
	}	

}
