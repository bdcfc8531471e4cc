/*
 * Date picker panel built from a month combo, a year combo and a day grid table, all driven by one
 * GregorianCalendar field. User input flows inward: month and year changes go through
 * setFieldKeepingDay, and clicks in the grid set the day of month. Each change reloads the table
 * model and reselects the current day. setCalendar and setDateValuesToView push the calendar
 * outward to the widgets. Listeners are detached while the code itself moves the grid selection,
 * so those changes are not read back as clicks.
 */
package com.lorlelio.ems.client.uicomponents.field.datepicker;

import com.lorlelio.ems.client.uicomponents.IcomEditableComboBox;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomComboListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class SimpleDateComponent extends JPanel implements ActionListener,
ListSelectionListener, TableColumnModelListener, IcomComboListener {

	private static final long serialVersionUID = -4962354378294372453L;

	public final int YEAR_MAX = 2040;
	public final int YEAR_MIN = 1977;

	public SimpleHeaderRen headerRen = new SimpleHeaderRen();
	public SimpleCellRen cellRen = new SimpleCellRen();
	private IcomEditableComboBox yearField;
	GridBagLayout gbLayout = new GridBagLayout();
	/**
	 * This is the single source of the selected date. setCalendar replaces it, so a caller holding
	 * the old object stops seeing changes.
	 */
	public GregorianCalendar calendar;
	protected Vector<Object> fontComps = new Vector<Object>();
	private ComboBoxRenderer comboRen = new ComboBoxRenderer();

	JTable table;
	SimpleDateTableModel model;

	JComboBox monthCombo;
	JScrollPane tableScrollPane;
	ListSelectionModel rowSM;
	ListSelectionModel colSM;
	/**
	 * Holds the last day read from the grid or calendar; it is 0 when an empty cell was selected.
	 */
	int dayOfMonth = 0;
	Integer zero = new Integer(0);
	boolean adapted = false;
	String ID[];

	public SimpleDateComponent() {
		yearField = new IcomEditableComboBox();
		this.setLayout(gbLayout);
		gbLayout.rowWeights = new double[] {1.0, 1.0};
		gbLayout.columnWeights = new double[] {0.0, 1.0};
		gbLayout.columnWidths = new int[] {7, 7};
		gbLayout.rowHeights = new int[] {7, 7};

		TimeZone tz = TimeZone.getDefault();
		calendar = new GregorianCalendar(tz);
		dayOfMonth = calendar.get(Calendar.DATE);

		initDayTable();
		initYearPanel();
		initMonthCombo();
		setDateValuesToView();

		this.add(yearField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		this.add(monthCombo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		this.add(tableScrollPane, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void initDayTable() {
		model = new SimpleDateTableModel(calendar);

		table = new JTable() {
			private static final long serialVersionUID = 5363315807867753001L;
			// JTable rebuilds its columns when the model changes, so the renderers are reinstalled
			// on every column after each setModel.
			public void setModel(TableModel mod) {
				super.setModel(mod);
				for (int f = 0; f < getColumnCount(); f++) {
					TableColumn tcol = table.getColumnModel().getColumn(f);
					tcol.setHeaderRenderer(headerRen);
					tcol.setCellRenderer(cellRen);
					tcol.setResizable(true);
				}
			}
		};
		fontComps.addElement(table);

		// Rows are one font size tall; fontChanged applies the same rule when the font changes.
		table.setRowHeight(table.getFont().getSize());
		table.setShowGrid(false);
		table.setModel(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getColumnModel().getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		table.getSelectionModel().addListSelectionListener(this);
		table.getColumnModel().addColumnModelListener(this);
		table.setToolTipText(null);
		table.setDefaultRenderer(Integer.class, cellRen);
		table.getTableHeader().setReorderingAllowed(false);
		table.setPreferredScrollableViewportSize(new Dimension(table.getFont().getSize()*14, table.getFont().getSize()*7));
		tableScrollPane = new JScrollPane(table);

		fontComps.addElement(cellRen);
		fontComps.addElement(headerRen);
	}

	private void initYearPanel() {
		// With i from 0 to 63 the list runs from YEAR_MIN to YEAR_MIN+63, that is 1977 to 2040,
		// ending exactly at YEAR_MAX.
		String[] years =  new String[64];
		for (int i=0; i<=63; i++)
			years[i] = String.valueOf(YEAR_MIN+i);

		yearField.setModel(new DefaultComboBoxModel<String>(years));
		// Navigator buttons reach actionPerformed with commands other than month, so that method
		// only refreshes the grid and selection for them.
		yearField.getPreviousNavigator().setActionCommand("down");
		yearField.getNextNavigator().setActionCommand("up");
		yearField.getPreviousNavigator().addActionListener(this);
		yearField.getNextNavigator().addActionListener(this);
		yearField.addComboListener(this);

		fontComps.addElement(yearField);
	}

	private void initMonthCombo() {
		monthCombo = new JComboBox(new Object[] { "Jan", "Feb", "March",
				"Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov",
		"Dec" });
		monthCombo.setRenderer(comboRen);
		monthCombo.addActionListener(this);
		monthCombo.setActionCommand("month");

		fontComps.addElement(monthCombo);
		fontComps.addElement(comboRen);
	}

	private void setDateValuesToView() {
		if ( calendar != null) {
			// The combo index equals Calendar.MONTH because both count January as 0.
			monthCombo.setSelectedIndex(calendar.get(Calendar.MONTH));
			// The year is selected as its decimal text, to match the strings in the year model.
			yearField.setSelectedItem(String.valueOf(calendar.get(Calendar.YEAR)));
			setSelection();
		}
	}

	public void setYearEditable(boolean b) {
		yearField.setEditable(b);
	}

	public void fontChanged(String fontname, int size) {
		if (table != null) {
			table.setRowHeight(size);
			table.setPreferredScrollableViewportSize(new Dimension(size*14, size*7));
			table.repaint();
		}
	}

	public void EnableDateComp(boolean b) {
		table.setEnabled(b);
		monthCombo.setEnabled(b);
		yearField.setEnabled(b);
	}

	public GregorianCalendar getCalendar(){
		return calendar;
	}

	public Date getDate() {
		return calendar.getTime();
	}

	public String getDaylight() {
		if( adapted)
			return "adapted";
		else
			return "not adapted";
	}

	public boolean isDaylightAdapted() {
		return adapted;
	}

	/**
	 * Handles the month combo and the year navigators. For month, setFieldKeepingDay clamps the
	 * day, and then the model is reloaded from the calendar.
	 */
	public void actionPerformed(ActionEvent evt) {
		String cmd = evt.getActionCommand();
		int mon;
		
		if (cmd.equals("month")) {
			mon = monthCombo.getSelectedIndex();
			setFieldKeepingDay(Calendar.MONTH, mon);
		}
		model.setCalendar(calendar);
		// Row and column selections are set one after the other. With listeners attached, the
		// first call would read the new row with the old column and write the wrong day into the
		// calendar.
		table.getSelectionModel().removeListSelectionListener(this);
		table.getColumnModel().removeColumnModelListener(this);
		setSelection();
		table.getSelectionModel().addListSelectionListener(this);
		table.getColumnModel().addColumnModelListener(this);
	}

	public void columnAdded(TableColumnModelEvent e) {
	}

	public void columnMarginChanged(ChangeEvent e) {
	}

	public void columnMoved(TableColumnModelEvent e) {
	}

	public void columnRemoved(TableColumnModelEvent e) {
	}

	/**
	 * A column-only change, such as clicking another day in the same week row, arrives here, so it
	 * goes through the same cell read.
	 */
	public void columnSelectionChanged(ListSelectionEvent e) {
		valueChanged(e);
	}

	public void valueChanged(ListSelectionEvent lsevt) {
		int rowI = table.getSelectedRow();
		int colI = table.getSelectedColumn();

		if (colI != -1 && rowI != -1) {
			// A 0 marks a padding cell; it is recorded in dayOfMonth but never written to the
			// calendar.
			Integer day = (Integer) table.getModel().getValueAt(rowI, colI);
			dayOfMonth = day.intValue();
			if (!day.equals(zero)) {
				calendar.set(Calendar.DATE, dayOfMonth);
			}
		}
	}

	public void setCalendar(GregorianCalendar calen) {
		this.calendar = calen;
		// The model is switched before the widgets are refreshed, because setSelection looks up
		// the day's position in the model.
		model.setCalendar(calen);
		setDateValuesToView();
	}
	
	private void setSelection() {
		dayOfMonth = calendar.get(Calendar.DATE);
		// pos holds the row and then the column of the day in the current grid.
		int pos[] = model.getValuePosition(dayOfMonth);
		table.getSelectionModel().setSelectionInterval(pos[0], pos[0]);
		table.getColumnModel().getSelectionModel().setSelectionInterval(pos[1], pos[1]);
	}

	/**
	 * Sets a month or year field, keeping the day within the resulting month's length.
	 */
	private void setFieldKeepingDay(int field, int value) {
		int day = calendar.get(Calendar.DATE);
		// Dropping to day 1 first stops a lenient calendar from rolling into the next month. From
		// day 31 of January, choosing February gives its last day, 28 or 29, rather than a March
		// date.
		calendar.set(Calendar.DATE, 1);
		calendar.set(field, value);
		calendar.set(Calendar.DATE, Math.min(day, calendar.getActualMaximum(Calendar.DATE)));
	}

	class ComboBoxRenderer extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = -3910278743530423559L;

		public ComboBoxRenderer() {
			super();
			setOpaque(true);
		}

		/**
		 * Copies the list's selection colours so the plain label matches the look and feel;
		 * setOpaque in the constructor makes the background visible.
		 */
		public Component getListCellRendererComponent( JList list,Object value,
				int index,boolean isSelected,boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			
			this.setText(value.toString());
			
			return this;
		}
	}

	/**
	 * Combo listener callback for the year field. It parses the selected year text and applies it
	 * with the day clamped, so February 29 moved to a non-leap year becomes February 28, then
	 * refreshes the way actionPerformed does.
	 */
	@Override
	public void valueChanged(int userAction) {
		setFieldKeepingDay(Calendar.YEAR, Integer.parseInt(yearField.getSelectedItem().toString()));
		model.setCalendar(calendar);
		table.getSelectionModel().removeListSelectionListener(this);
		table.getColumnModel().removeColumnModelListener(this);
		setSelection();
		table.getSelectionModel().addListSelectionListener(this);
		table.getColumnModel().addColumnModelListener(this);
	}
}
