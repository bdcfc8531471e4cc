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
		// Looked up through Object.class, so the image must be on the system class path;
		// getResource returns null if missing.
		setOnIcon(new ImageIcon(Object.class.getResource(
		"/com/lorlelio/ems/client/uicomponents/images/IndicatorAlarmOn.gif")));
		setOffIcon(new ImageIcon(Object.class.getResource(
		"/com/lorlelio/ems/client/uicomponents/images/IndicatorOff.gif")));
	}

}
