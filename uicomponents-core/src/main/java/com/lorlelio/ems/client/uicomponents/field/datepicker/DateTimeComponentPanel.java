/*
 * Panel that combines a day/month/year picker, a time-of-day picker and a checkbox that switches
 * to the current moment. The time component is first seeded from the date component's calendar.
 * initGUI then writes the time back into that calendar and hands the panel's own GregorianCalendar
 * to the date component, so from then on both refer to one calendar object. getDateTime merges the
 * time component's hour, minute and second into that calendar and returns either it or now.
 */
package com.lorlelio.ems.client.uicomponents.field.datepicker;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class DateTimeComponentPanel extends JPanel {

	private static final long serialVersionUID = 1759689246233557311L;
	private SimpleDateComponent dateComp;
	private SimpleTimeComponent timeComp;
	private GregorianCalendar calen;
	private JCheckBox currentTimeCheckbox;

	public DateTimeComponentPanel() {
		super(false);
		dateComp = new SimpleDateComponent();
		timeComp = new SimpleTimeComponent(1);
		calen = new GregorianCalendar();
		currentTimeCheckbox = new JCheckBox("Get current date/time");
		
		Date date = dateComp.getDate();
		calen.setTime(date);
		// This must come before initGUI, whose getDateTime call copies the time component's fields
		// into the date calendar.
		timeComp.setInitialTime(calen.get(Calendar.HOUR_OF_DAY), calen.get(Calendar.MINUTE), calen.get(Calendar.SECOND));
		
		currentTimeCheckbox.addItemListener(new CheckBoxListener());
		initGUI();
	}
	
	public SimpleDateComponent getDateComponent() {
		return dateComp;
	}
	
	public SimpleTimeComponent getTimeComponent() {
		return timeComp;
	}
	
	
	//sets the time from the selections of the user or from the current time depending on the checkbox field
	public Date getDateTime() {
		// The calendar is updated even when the checkbox wins, so the picked date and time survive
		// unchecking it.
		dateComp.getCalendar().set(Calendar.HOUR_OF_DAY, timeComp.getHour());
		dateComp.getCalendar().set(Calendar.MINUTE, timeComp.getMin());
		dateComp.getCalendar().set(Calendar.SECOND, timeComp.getSeconds());
		// Zeroing milliseconds makes equal picks give equal Date values.
		dateComp.getCalendar().set(Calendar.MILLISECOND, 0);
		
		if(this.currentTimeCheckbox.isSelected()) {
			return new Date();
		} else {
			return dateComp.getDate();
		}
	}
	
	public void setYearEditable(boolean b) {
		this.dateComp.setYearEditable(b);
	}
	
	public boolean isDaylightAdapted() {
		return this.dateComp.isDaylightAdapted();
	}
	
	public void enableDateTime(boolean enable) {
		// While the current-time box is checked, the editors stay disabled and only the checkbox
		// follows the flag.
		if(!currentTimeCheckbox.isSelected()) {
			timeComp.EnableComp(enable);
			dateComp.EnableDateComp(enable);
		} 
		currentTimeCheckbox.setEnabled(enable);
	}

	private void initGUI() {
		try {
			//init the year position time etc
			Date date = getDateTime();
			calen.setTime(date);
			// From here on, calen and the date component's calendar are the same object.
			dateComp.setCalendar(calen);
			timeComp.setInitialTime(calen.get(Calendar.HOUR_OF_DAY), calen.get(Calendar.MINUTE), calen.get(Calendar.SECOND));
			
			GridBagLayout thisLayout = new GridBagLayout();
			// Only the checkbox row takes extra height, which keeps the date and time rows packed
			// at the top.
			thisLayout.rowWeights = new double[] {0.0, 0.0, 1.0};
			thisLayout.rowHeights = new int[] {7, 7, 7};
			thisLayout.columnWeights = new double[] {1.0};
			thisLayout.columnWidths = new int[] {7};
			setLayout(thisLayout);
			this.add(dateComp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			this.add(timeComp, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 2, 0, 0), 0, 0));
			this.add(currentTimeCheckbox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This is in finally so the panel gets its size even if setup throws.
			this.setPreferredSize(new Dimension(232, 212));
		}
	}
	
	class CheckBoxListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Checked means the current time overrides the pickers, so they are disabled;
			// unchecking re-enables them.
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				timeComp.EnableComp(true);
				dateComp.EnableDateComp(true);
			} else {
				timeComp.EnableComp(false);
				dateComp.EnableDateComp(false);
			}
		}
	}

	/**
	 * Demo launcher; if Nimbus fails to load, the error is printed and the default look is kept.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		JFrame f = new JFrame();
		f.setSize(260, 260);

		DateTimeComponentPanel c = new DateTimeComponentPanel();
		f.getContentPane().add(c);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setLocation(500, 500);
		f.setVisible(true);
	}
}
