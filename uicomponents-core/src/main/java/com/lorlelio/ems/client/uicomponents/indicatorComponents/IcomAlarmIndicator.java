package com.lorlelio.ems.client.uicomponents.indicatorComponents;

import javax.swing.ImageIcon;

/**
 *
 * Default alarm indicator with default images provided.
 */
@SuppressWarnings("javadoc")
public class IcomAlarmIndicator extends IcomIndicator {

	private static final long serialVersionUID = 8813470295231946094L;

	public IcomAlarmIndicator(){
		super(false);
		// Looked up on the class path; getResource returns null if missing.
		setOnIcon(new ImageIcon(IcomAlarmIndicator.class.getResource(
		"/com/lorlelio/ems/client/uicomponents/images/IndicatorAlarmOn.gif")));
		setOffIcon(new ImageIcon(IcomAlarmIndicator.class.getResource(
		"/com/lorlelio/ems/client/uicomponents/images/IndicatorOff.gif")));
	}

}
