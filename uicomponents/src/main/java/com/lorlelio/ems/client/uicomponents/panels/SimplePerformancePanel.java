package com.lorlelio.ems.client.uicomponents.panels;

/**
 * Configuration panel initialized with the download button hidden and the
 * performance and reset counters panels shown.
 */
public class SimplePerformancePanel extends SimpleConfigurationPanel{
	
	private static final long serialVersionUID = -104665291863233821L;
	
	public SimplePerformancePanel() {
		super();

		// This is done in the constructor, so the buttons are set before the panel is activated.
		hideDownloadButton();
		showPerformancePanel();
		showResetPanel();
	}

}
