/*
 * Checks the date-time picker: the text it shows before and after a date and time are set, a day
 * clipped to fit a shorter month when the month combo changes, and a timer's hour field stepping
 * down from zero.
 */
package com.lorlelio.ems.client.uicomponents.field.datepicker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class DateTimeComponentTest {

	@Test
	void fieldShowsThePickedDateAndTime() {
		Locale locale = Locale.getDefault();
		// The default locale is English only while the component is built, and its prompt and its
		// day and month names stay English after the old default is restored.
		Locale.setDefault(Locale.ENGLISH);
		DateTimeComponent field = new DateTimeComponent();
		Locale.setDefault(locale);
		assertEquals("Pick a date ...", field.getText());
		field.getDateComponent().getCalendar().set(2024, Calendar.FEBRUARY, 29);
		field.getTimeComponent().setInitialTime(13, 5, 9);
		field.setCurrentTime();
		assertTrue(field.getText().startsWith("Thu, 29 Feb 2024 13:05:09"), field.getText());
	}

	@Test
	void aShorterMonthKeepsTheDayWithinIt() {
		SimpleDateComponent date = new DateTimeComponent().getDateComponent();
		// January is selected first, then the 31st is set, so that switching to February is a real
		// change; 2024 is a leap year, so the day becomes 29.
		date.monthCombo.setSelectedIndex(Calendar.JANUARY);
		date.getCalendar().set(2024, Calendar.JANUARY, 31);
		date.monthCombo.setSelectedIndex(Calendar.FEBRUARY);
		assertEquals(Calendar.FEBRUARY, date.getCalendar().get(Calendar.MONTH));
		assertEquals(29, date.getCalendar().get(Calendar.DATE));
	}

	@Test
	void aTimerStartsAtZeroAndStepsWithinItsLimits() {
		SimpleTimeComponent timer = new SimpleTimeComponent(0);
		SimpleTimeField hours = (SimpleTimeField) timer.getComponent(0);
		assertEquals("00", hours.getText());
		// The hours field is marked as having had focus, so the decrease acts on it; stepping down
		// from 0 gives 24, not -1.
		hours.setHadFocus(true);
		timer.decreaseFocusedFieldValue();
		assertEquals(24, timer.getHour());
	}
}
