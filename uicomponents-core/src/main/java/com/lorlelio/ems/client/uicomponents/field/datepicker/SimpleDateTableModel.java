/*
 * Lays out one month of a GregorianCalendar as a 6-row, 7-column grid of Integer day numbers for a
 * JTable, with Monday in the first column and 0 in cells outside the month. buildModel fills the
 * grid and a reverse index from day number to its row and column. The constructor runs it, and
 * setCalendar runs it again and then notifies table listeners so the view redraws.
 */
package com.lorlelio.ems.client.uicomponents.field.datepicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.table.AbstractTableModel;

class SimpleDateTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	/**
	 * The table is cleared on each rebuild, so it only holds the keys of the current month.
	 */
	Hashtable<Integer, int[]> numbers = new Hashtable<Integer, int[]>(); // keys
																			// the
																			// number,
																			// data
																			// int[0]=row
																			// and
																			// int[1]=col
	String[] columnNames = {"M", "T", "W", "T", "F", "S", "S"};
	Integer[][] data;
	public GregorianCalendar calendar;
	public GregorianCalendar tmpcal;
	static Integer[] month31;
	int numOfDays = 30;

	public SimpleDateTableModel(GregorianCalendar calendar) {
		this.calendar = calendar;
		buildModel();
	}

	private void buildModel() {
		numbers.clear();
		numOfDays = getNumOfDays(calendar);
		tmpcal = (GregorianCalendar)calendar.clone();
		tmpcal.set(Calendar.DAY_OF_MONTH, 1);
		month31 = new Integer[31];
		for (int i = 0; i < 31; i++) {
			month31[i] = new Integer(i + 1);
		}
		data = new Integer[6][7];
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 7; j++) {
				data[i][j] = new Integer(0);
			}
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 2 gives Monday 0 through
		// Saturday 5, and Sunday wraps to 6; a month starting on Wednesday (4) begins in column 2.
		int firstCol = tmpcal.get(Calendar.DAY_OF_WEEK) - 2 >= 0 ? tmpcal
				.get(Calendar.DAY_OF_WEEK) - 2 : 6;
		int k = 0;
		for (int j = firstCol; j < 7; j++) {
			data[0][j] = month31[k++];
			numbers.put(data[0][j], new int[] {0, j});
		}

		for (int i = 1; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				// Trailing blanks are indexed too, so key 0 keeps only the last one written. At
				// most 6+31=37 of the 42 cells hold days, so that last blank is always row 5,
				// column 6.
				data[i][j] = k <= numOfDays - 1 ? month31[k++] : new Integer(0);
				numbers.put(data[i][j], new int[] {i, j});
			}
		}
	}

	private int getNumOfDays(GregorianCalendar cal) {
		switch (cal.get(Calendar.MONTH)) {
			case Calendar.JANUARY:
			case Calendar.MARCH:
			case Calendar.MAY:
			case Calendar.JULY:
			case Calendar.AUGUST:
			case Calendar.OCTOBER:
			case Calendar.DECEMBER:
				return 31;
			case Calendar.FEBRUARY:
				return cal.isLeapYear(cal.get(Calendar.YEAR)) ? 29 : 28;
			case Calendar.APRIL:
			case Calendar.JUNE:
			case Calendar.SEPTEMBER:
			case Calendar.NOVEMBER:
				return 30;
			default:
				return 20;
		}
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

	/**
	 * Edits are discarded; the grid changes only when setCalendar rebuilds it.
	 */
	public void setValueAt(Object value, int row, int col) {
	}

	public Class<String> getColumnClass(int c) {
		return String.class;
	}

	public void setCalendar(GregorianCalendar calen) {
		calendar = calen;
		buildModel();
		fireTableDataChanged();
	}

	/**
	 * Returns the stored instance itself, so changing it does not rebuild the grid until
	 * setCalendar is called.
	 */
	public GregorianCalendar getCalendar() {
		return calendar;
	}

	public Date getCalendarDate() {
		return calendar.getTime();
	}

	/**
	 * Returns null for a day with no cell, e.g. 31 in a 30-day month.
	 */
	public int[] getValuePosition(int _num) {
		return numbers.get(new Integer(_num));
	}
}
