/*
 * Preset indicator whose constructor loads two images from the class path, setting a success image
 * as the on icon and the off image shared with the alarm indicator as the off icon.
 */
package com.lorlelio.ems.client.uicomponents.indicatorComponents;

import javax.swing.ImageIcon;

/**
 * Default success indicator with default images provided.
 */
@SuppressWarnings("javadoc")
public class IcomSuccessIndicator extends IcomIndicator {

	private static final long serialVersionUID = -6255815212314054077L;

	public IcomSuccessIndicator() {
		super(false);
		setOnIcon(new ImageIcon(IcomSuccessIndicator.class.getResource(
		"/com/lorlelio/ems/client/uicomponents/images/IndicatorSuccessOn.gif")));
		setOffIcon(new ImageIcon(IcomSuccessIndicator.class.getResource(
		"/com/lorlelio/ems/client/uicomponents/images/IndicatorOff.gif")));
	}

}
