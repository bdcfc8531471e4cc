/*
 * Exercises DemoConfigPanel and IcomVerticalContainerPanel with the real logging and toolkit
 * classes. A handler on the "event" logger captures the records an apply produces, and a
 * container's timer entry point is shown to call upload on each of its panels. The extended
 * toolkit's helpers are checked for picking out command-line errors among InternalError
 * exceptions.
 */
package com.lorlelio.ems.client.uicomponents.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import com.lorlelio.elemental.blu.InternalError;
import com.lorlelio.elemental.event_logging.model.EventLoggingConstants;
import com.lorlelio.ems.client.uicomponents.demo.DemoConfigPanel;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentExtendedToolkit;
import com.lorlelio.ems.client.uicomponents.panels.structs.ConfigurationPanelActionRet;

/**
 * Configuration panels as the demos use them: applying a changed value downloads it and logs the
 * change as a configuration event, and a container refreshes each of its panels.
 */
class ConfigPanelTest {

	@Test
	void applyDownloadsTheChangeAndLogsItAsAConfigurationEvent() throws Exception {
		final List<LogRecord> events = new ArrayList<LogRecord>();
		// Collects every record published to the logger so its parameters can be compared; it is
		// removed in the finally block so later tests do not see it.
		Handler recorder = new Handler() {
			public void publish(LogRecord r) { events.add(r); }
			public void flush() {}
			public void close() {}
		};
		Logger.getLogger("event").addHandler(recorder);
		try {
			DemoConfigPanel panel = new DemoConfigPanel("demo");
			panel.setMTNMResource("ME=ne7");
			// The panel is activated before the download action; the single event then carries the
			// change type, the resource set above and a text naming QWE going from 0 to 1.
			panel.activate();
			panel.doLocalDownloadAction();
			assertTrue(panel.hasModifiedValues());
			assertEquals(1, events.size());
			assertEquals(Arrays.asList(EventLoggingConstants.Types.User.Network.Configuration.CONFIG_CHANGE, "ME=ne7",
					"Configuration change | QWE: 0 -> 1 |"), Arrays.asList(events.get(0).getParameters()));
		} finally {
			Logger.getLogger("event").removeHandler(recorder);
		}
	}

	@Test
	void containerRefreshesEachOfItsPanelsInTurn() throws Exception {
		final List<Object> refreshed = new ArrayList<Object>();
		List<Object> panels = new ArrayList<Object>();
		IcomVerticalContainerPanel container = new IcomVerticalContainerPanel(1);
		for (String name : new String[] { "config", "Table1" }) {
			// Each panel overrides upload to record itself and return null, so the list's order
			// shows that the container calls the panels in the order they were added.
			DemoConfigPanel panel = new DemoConfigPanel(name) {
				private static final long serialVersionUID = 1L;

				public ConfigurationPanelActionRet upload(String resource) {
					refreshed.add(this);
					return null;
				}
			};
			container.addPanel(name, panel);
			panels.add(panel);
		}
		container.uploadfromTimer("");
		assertEquals(panels, refreshed);
	}

	@Test
	void onlyCommandLineErrorsShowTheElementsOwnMessage() {
		// Of two errors with the same prefix, only the one built with -99 has "ERR #12345" cut
		// from its message, keeping the leading space. The other keeps its full text, and only a
		// list holding the first counts as containing a command-line error.
		InternalError cli = new InternalError("ERR #12345 VLAN 7 is in use", -99);
		InternalError other = new InternalError("ERR #12345 timeout", 3);
		assertEquals(" VLAN 7 is in use", UIComponentExtendedToolkit.getExceptionCLIMessage(cli));
		assertEquals("ERR #12345 timeout", UIComponentExtendedToolkit.getExceptionCLIMessage(other));
		assertTrue(UIComponentExtendedToolkit.containsCLIException(new ArrayList<Exception>(Arrays.asList(other, cli))));
		assertFalse(UIComponentExtendedToolkit.containsCLIException(new ArrayList<Exception>(Arrays.asList(other))));
	}
}
