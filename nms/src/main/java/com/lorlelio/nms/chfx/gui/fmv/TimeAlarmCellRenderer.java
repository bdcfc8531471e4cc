/*
 * Shows alarm cell values as text: a non-zero Long is formatted as a dd/MM/yyyy HH:mm:ss
 * timestamp, a zero Long or null gives empty text, and anything else uses toString.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.util.TimezoneAdjustedDateFormat;

public class TimeAlarmCellRenderer extends AlarmCellRenderer {
	/**
	 * One static formatter serves every instance of this renderer.
	 */
	private static TimezoneAdjustedDateFormat dateFormat =  new TimezoneAdjustedDateFormat("dd/MM/yyyy HH:mm:ss");

	protected void setValue(Object value)
	{
		if(value != null && value.getClass() == Long.class)
				setText((value == null || ((Long) value).longValue() == 0L) ? "" : dateFormat.format(((Long) value).longValue()));
		else
				setText((value == null) ? "" : value.toString());
	}
}
