/*
 * Edits a cell through a masked scientific-notation field that is built anew for each edit. The
 * column's type string supplies the mask and the bounds. The current value is reformatted as a
 * mantissa plus a negative-exponent text before display. The table, row and column are remembered
 * so that, once editing stops and listeners have been told, the cell is marked valid or invalid on
 * the table.
 */
package com.lorlelio.ems.client.uicomponents.table.ui;

import com.lorlelio.ems.client.uicomponents.field.IcomDoubleScientificNotationField;
import com.lorlelio.ems.client.uicomponents.table.IcomTable;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.text.MaskFormatter;

/**
 * @Project EMS default Scientific notation Cell editor for table component
 */

public class ScientificValueEditor extends DefaultValueEditor {

	private static final long serialVersionUID = 4882515687817358414L;

	/**
	 * Holds one type string per view column.
	 */
	private Vector<String> types;
	private IcomTable controller;
	private int last_row;
	private int last_col;

	public ScientificValueEditor(final Vector<String> types) {
		this.types = types;
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row,
			final int column) {
		controller = (IcomTable)table;
		last_row = row;
		last_col = column;
		// column type is "<mask>_<min>_<max>"
		final  String[] extras = types.elementAt(column).split("_");
		MaskFormatter maskExpo2Double = null;
		try {
			maskExpo2Double = new MaskFormatter(extras[0]);
			maskExpo2Double.setPlaceholderCharacter('0');
		} catch (final ParseException e) {
			e.printStackTrace();
		}
		// The bounds are parsed as integers and then widened to double.
		final double min = Integer.valueOf(extras[1]).intValue();
		final double max = Integer.valueOf(extras[2]).intValue();
		_editor_comp = new IcomDoubleScientificNotationField(min, max, maskExpo2Double);

		// The cell value must be numeric text.
		final double d = Double.parseDouble(value.toString());

		final String NEGATIVE_SCIENTIFIC_NOTATION = "E-";
		final DecimalFormat decFormatter = new DecimalFormat("0.#E0");

		String val = "";
		// A value equal to either bound is shown with a fixed text instead of being formatted.
		if (d == min) {
			val = "0.0E-0";
		}
		else if (d == max) {
			val = "1.0E-0";
		}
		else {
			// For example, 0.00123 formats as "1.2E-3", splits into "1.2" and "3", and is rebuilt
			// as "1.2E-3".
			final String s = String.valueOf(decFormatter.format(d));
			final String[] em = s.split(NEGATIVE_SCIENTIFIC_NOTATION);

			final double mantissa = Double.parseDouble(em[0]);
			final DecimalFormat df = new DecimalFormat("0.0");
			final String formattedMantissa = df.format(mantissa);

			final int exponent = Integer.parseInt(em[1]);
			final String formattedExponent = String.format("%01d", exponent);

			val = formattedMantissa + NEGATIVE_SCIENTIFIC_NOTATION + formattedExponent;
		}

		((IcomDoubleScientificNotationField)_editor_comp).setText(val);
		return (JFormattedTextField)_editor_comp;
	}

	@Override
	public Object getCellEditorValue() {
		// Returns the raw text, not a parsed number.
		return ((JFormattedTextField)_editor_comp).getText();
	}

	@Override
	protected void fireEditingCanceled() {
		((JTextField)_editor_comp).setText(originalValue);
		final ChangeEvent ce = new ChangeEvent(this);
		for (int i = listeners.size()-1; i >= 0; i--) {
			listeners.elementAt(i).editingCanceled(ce);
		}
	}

	@Override
	protected void fireEditingStopped() {
		// The parent notifies listeners first. The cell is marked afterwards, according to the
		// field's isValid result.
		super.fireEditingStopped();
		if (((IcomDoubleScientificNotationField)_editor_comp).isValid() == false) {
			controller.setInvalidCell(last_row, last_col);
		}
		else {
			controller.setValidCell(last_row, last_col);
		}
	}
}
