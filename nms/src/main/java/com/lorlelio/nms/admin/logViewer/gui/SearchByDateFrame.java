/*
 * A search window tied to one LogViewerFrame. getDate joins the day from the date panel and the
 * time from the time panel into one Date. Both search buttons pass that Date to the viewer's
 * searchByDate and differ only in the boolean they send. Closing with the button or with the
 * window's close box both go through close, so the date panel's removeFonts runs before the frame
 * is disposed.
 */
package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.java.gui.DateComponent;
import com.lorlelio.nms.java.gui.TimeComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Asks for a date and a time. Find has the log viewer show the records from the first one logged
 * at or after them; Find Next moves on to the record after the one found; Reset puts back the
 * present date and time.
 */
public class SearchByDateFrame extends JFrame {

	private LogViewerFrame frame;

	private DateComponent dateComp = new DateComponent();

	private TimeComponent timeComp = new TimeComponent(1);

	public SearchByDateFrame(LogViewerFrame frame) {
		super(ChFxToolkit.iString("GUI_LOG_VIEWER_SEARCH_DATE_TITLE"));
		this.frame = frame;

		timeComp.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),
				ChFxToolkit.iString("GUI_LOG_VIEWER_SEARCH_DATE_LABEL1")));
		dateComp.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),
				ChFxToolkit.iString("GUI_LOG_VIEWER_SEARCH_DATE_LABEL2")));
		// Runs before any button exists so the window first opens on the present moment; it needs
		// only the two panels, which the field initializers have already built.
		reset();

		JButton find_b = new JButton(ChFxToolkit.iString("GUI_LOG_VIEWER_SEARCH_DATE_FIND"));
		JButton next_b = new JButton(ChFxToolkit.iString("GUI_LOG_VIEWER_SEARCH_DATE_FIND_NEXT"));
		JButton reset_b = new JButton(ChFxToolkit.iString("GUI_LOG_VIEWER_SEARCH_DATE_RESET"));
		JButton close_b = new JButton(ChFxToolkit.iString("GUI_LOG_VIEWER_CLOSE_BUTTON"));

		find_b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Find sends false and Find Next sends true; this flag is the only difference
				// between the two buttons.
				SearchByDateFrame.this.frame.searchByDate(getDate(), false);
			}
		});
		next_b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SearchByDateFrame.this.frame.searchByDate(getDate(), true);
			}
		});
		reset_b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reset();
			}
		});
		close_b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		// The close box is routed through close too, so removeFonts is not skipped when the user
		// closes the window that way.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		JPanel buttons_panel = new JPanel();
		buttons_panel.add(find_b);
		buttons_panel.add(next_b);
		buttons_panel.add(reset_b);
		buttons_panel.add(close_b);
		// The date panel goes in CENTER, so it takes any extra space; the time panel sits to its
		// left and the buttons below.
		getContentPane().add(timeComp, BorderLayout.WEST);
		getContentPane().add(dateComp, BorderLayout.CENTER);
		getContentPane().add(buttons_panel, BorderLayout.SOUTH);
		pack();
		ChFxUIManager.centerFrame(this);
	}

	/**
	 * The chosen day at the chosen time.
	 */
	private Date getDate() {
		// Works on a clone, so the set calls below leave the Calendar object returned by the date
		// panel unchanged.
		Calendar calendar = (Calendar) dateComp.getCalendar().clone();

		// Only the day comes from the date panel; a time panel showing 14:05:30 makes the result
		// that day at 14:05:30.000.
		calendar.set(Calendar.HOUR_OF_DAY, timeComp.getHour());
		calendar.set(Calendar.MINUTE, timeComp.getMin());
		calendar.set(Calendar.SECOND, timeComp.getSeconds());
		// Cleared so the result is a whole second; otherwise a leftover millisecond value could
		// shift the search time by up to 999 ms.
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	private void reset() {
		// One snapshot feeds both panels, so the date and the time shown come from the same
		// instant.
		GregorianCalendar now = new GregorianCalendar();

		dateComp.setCalendar(now);
		timeComp.setInitialTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
	}

	private void close() {
		dateComp.removeFonts();
		dispose();
	}
}
