/*
 * Checks that IcomLogTrace's document holds no more than its buffer of lines and that the
 * toolbar's pause button toggles the paused state. It also checks UIComponentToolkit's conversion
 * between seconds and day, hour and minute strings, in both directions.
 */
package com.lorlelio.ems.client.uicomponents.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

import com.lorlelio.ems.client.uicomponents.helpers.UIComponentToolkit;

class LogTraceTest {

	@Test
	void traceKeepsItsBufferSizeAndPauses() throws Exception {
		IcomLogTrace trace = new IcomLogTrace(100);
		Document log = trace.getModel();
		// lines of 80 characters, the width the buffer size is counted in
		String line = "HELLO " + "x".repeat(73) + "\n";
		for (int i = 0; i < 120; i++) {
			log.insertString(log.getLength(), line, null);
		}
		assertEquals(100 * 80, log.getLength());

		JButton pause = null;
		// The pause button is found by its tooltip; if none matches, pause stays null and the
		// click below fails.
		for (Component c : trace.getToolBar().getComponents()) {
			if (c instanceof JButton && "Pause".equals(((JButton) c).getToolTipText())) {
				pause = (JButton) c;
			}
		}
		assertFalse(trace.isPaused());
		pause.doClick();
		assertTrue(trace.isPaused());
		pause.doClick();
		assertFalse(trace.isPaused());
	}

	@Test
	void secondsReadAsDaysHoursAndMinutes() {
		// 95100 s = 1 day (86400) + 2 hours (7200) + 25 minutes (1500), with no seconds left over;
		// 60.5 s is one minute and half a second.
		assertEquals("1dy 2hr 25min ", UIComponentToolkit.getTimeStringFromSeconds(95100.0));
		assertEquals("1min 0.5sec", UIComponentToolkit.getTimeStringFromSeconds(60.5));
		// the short form, "1d2h25m", reads back
		assertEquals(95100, UIComponentToolkit.getSecondsFromTimeString(UIComponentToolkit.getTimeStringFromSeconds(95100)));
	}

	@Test
	void aFractionThatRoundsUpAddsASecond() {
		// 61.9999 s rounds to 62 s, shown as a whole second rather than a fraction.
		assertEquals("1min 2sec", UIComponentToolkit.getTimeStringFromSeconds(61.9999));
	}
}
