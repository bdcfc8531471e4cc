/*
 * Builds a read-only table model that lists a Constraint as rows, one row per simple constraint,
 * so a filter can be shown. Its column headers come from the toolkit under the
 * "GUI_FMV_FILTER_TABLE_COLUMNS" key. addConstraintToModel empties the rows and refills them from
 * a Constraint. It uses the AlarmTableModel to turn each field into a visible column name and to
 * pick how the value is shown. Date values are formatted with one of the three UK-locale patterns,
 * enumeration values are turned into their display text, and numbers become decimal strings.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.enums.Severity;
import com.lorlelio.nms.chfx.gui.fmv.enums.TypeEnumeration;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;

public class FilterTableModel extends DefaultTableModel implements Serializable {
	// Date formats of Filter model
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.UK);
	private SimpleDateFormat dateAndTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.UK);
	// Filter model's columns, each one describe a simple constraint
	private String[] columnNames;
	// Number of groups
	private int numberOfGroups = 0;

	public FilterTableModel() {
		super();
		// The toolkit value is cast to String[] and used as the column identifiers. The rows built
		// later carry five values in this order: column name, operator, value, group number and
		// negate flag.
		columnNames = ((String[]) ChFxToolkit.iObject("GUI_FMV_FILTER_TABLE_COLUMNS"));
		setColumnIdentifiers(columnNames);
	}

	/**
	 * Every cell is read-only, so the table only displays the constraint and never edits it.
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public Class getColumnClass(int c) {
		// The class of the row 0 cell stands for the whole column, so this relies on at least one
		// row being present when it is called.
		return getValueAt(0, c).getClass();
	}

	/**
	 * Removes all Filter model's rows
	 */
	private void removeAll() {
		// Deletes from the last row back until none is left; on an empty model the loop does not
		// run.
		while (getRowCount() != 0)
			removeRow(getRowCount() - 1);
	}

	/**
	 * @return int the constraint's groups at integer
	 */
	public int getNumberOfGroups() {
		return numberOfGroups;
	}

	/**
	 * Rebuilds all rows from the constraint; a null constraint leaves the model empty with zero
	 * groups. Groups are numbered from 1 in order, so a constraint whose two groups hold 3 and 1
	 * simple constraints gives four rows with group numbers 1, 1, 1, 2.
	 */
	public void addConstraintToModel(Constraint constraint, AlarmTableModel model) {
		// Delete all model rows
		removeAll();
		numberOfGroups = 0;
		if (constraint != null) {
			numberOfGroups = constraint.getItemsCount();
			int group_number = 0;
			for (int i = 0; i < constraint.getItemsCount(); i++) {
				// Group's index
				group_number++;
				for (int j = 0; j < constraint.getGroupConstr(i).getItemsCount(); j++) {
					// Load simple constraint of constrained model
					SimpleConstraint sc = constraint.getGroupConstr(i).getSimpleConstr(j);
					// Get Alarm Table Model's Column of simple constraint
					AlarmColumn column = model.getAlarmColumnAt(model.getVisualValueOfColumn(sc.getField()));
					// Special Operations are needed for Date class value
					if (column.getColumnClass() == Date.class) {
						// Any date format code other than 1, 2 or 3 leaves the shown value empty.
						String value = new String();
						// 1: date only, 2: time only, 3: date and time
						switch (sc.getDateFormat()) {
							case 1 :
								value = dateFormat.format((Date) sc.getValue());
								break;
							case 2 :
								value = timeFormat.format((Date) sc.getValue());
								break;
							case 3 :
								value = dateAndTimeFormat.format((Date) sc.getValue());
								break;
						}
						addRow(
								new Object[] {
										model.getVisualValueOfColumn(sc.getField()),
										ConstraintOperators.getOperatorAsString(sc.getOperator()),
										value,
										new Integer(group_number),
										new Boolean(sc.isNegate())});

					} else
						// Special Operations are needed for Enumeration class values
						if (column.isEnumeration()) {
							String value = "";
							// Type values are looked up by their stored string. Severity and the
							// default case first parse the stored string as an integer, so a
							// non-numeric string throws NumberFormatException. HardwareType values
							// are shown as stored.
							if (column.getConstraintValue().equals("Type"))
								value = ((TypeEnumeration) column.getEnumeration()).getValue((String) sc.getValue());
							else if (column.getConstraintValue().equals("Severity")) {
								// The severity number is turned into its enumeration text, and
								// that text is then turned into its helper text.
								String s = column.getEnumeration().getAsString(Integer.parseInt((String) sc.getValue()));
								value = ((Severity) column.getEnumeration()).getHelperStringFromActualString(s);
							} else if (column.getConstraintValue().equals("HardwareType")) {
								value = (String) sc.getValue();
							} else
								value = column.getEnumeration().getAsString(Integer.parseInt((String) sc.getValue()));
							addRow(
									new Object[] {
											model.getVisualValueOfColumn(sc.getField()),
											ConstraintOperators.getOperatorAsString(sc.getOperator()),
											value,
											new Integer(group_number),
											new Boolean(sc.isNegate())});
						} else if (column.getColumnClass() == Short.class) {
							// short yparxei mono sto identifier kai warp integer
							Integer value = (Integer) sc.getValue();
							// Short columns still hold Integer values in the constraint, so the
							// value is cast to Integer and shown as its decimal string.
							addRow(
									new Object[] {
											model.getVisualValueOfColumn(sc.getField()),
											ConstraintOperators.getOperatorAsString(sc.getOperator()),
											value.toString(),
											new Integer(group_number),
											new Boolean(sc.isNegate())});
						} else
							if (column.getColumnClass() == Integer.class) {
								// short yparxei sto identifier kai warp Integer
								Integer value = (Integer) sc.getValue();
								addRow(
										new Object[] {
												model.getVisualValueOfColumn(sc.getField()),
												ConstraintOperators.getOperatorAsString(sc.getOperator()),
												value.toString(),
												new Integer(group_number),
												new Boolean(sc.isNegate())});
							} else
								addRow(
										new Object[] {
												model.getVisualValueOfColumn(sc.getField()),
												ConstraintOperators.getOperatorAsString(sc.getOperator()),
												(String) sc.getValue(),
												new Integer(group_number),
												new Boolean(sc.isNegate())});
				}
			}
		}
	}

}
