package com.lorlelio.nms.erl.states;

import com.lorlelio.nms.erl.util.ERLTypeDef;

import java.awt.Color;

/**
 * 
 * 
 * Used to define a quintuplet containing the total count
 * of alarms per severity
 * 
 *
 */
public class ERLQuintupletAlarmCounter extends ERLAlarmCounter {

	/**
	 * Each severity value equals its index, as hasAlarmsWithLessSeverity requires.
	 */
	public int[] alarmSeverity = {0, 1, 2, 3, 4};
	public int[] alarmCount = { 0,0,0,0,0 };		
	
	@Override
	protected synchronized int[] getAlarmCount() {
		return alarmCount;
	}

	@Override
	protected synchronized int[] getAlarmSeverity() {
		return alarmSeverity;
	}

	/**
	 * Color of the given severity with 70% opacity (default for alarms)
	 */
	public static Color getFaultStateColor(int stat) {
			
			// Every colour has 0.7 alpha. A stat outside 0 to 4 returns null, and each call
			// creates a new Color.
			Color alarmColor = null;
	
			if (stat == ERLTypeDef.FAULT_CRITICAL) {
				alarmColor = new Color(1.0f, 0.0f, 0.0f, 0.7f);
			} else if (stat == ERLTypeDef.FAULT_MAJOR) {
				alarmColor = new Color(1.0f, 0.5f, 0.0f, 0.7f);
			} else if (stat == ERLTypeDef.FAULT_MINOR) {
				alarmColor = new Color(1.0f, 1.0f, 0.0f, 0.7f);
			} else if (stat == ERLTypeDef.FAULT_WARNING) {
				alarmColor = new Color(0.0f, 1.0f, 0.0f, 0.7f);
			} else if (stat == ERLTypeDef.FAULT_INDETERMINATE)
				alarmColor = new Color(0.0f, 0.0f, 1.0f, 0.7f);
	
			return alarmColor;
		}	
	
}
