/*
 * Holds the settings of one alarm table column: its displayed name, the value used in constraints,
 * an optional enumeration, the renderer, the allowed constraint operators and the value class. The
 * full constructor replaces a null renderer, operator list or class with a new AlarmCellRenderer,
 * the generic operators or String.class. The setters store what they are given, with no such
 * defaults.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

public class AlarmColumn {
	private AbstractEnumeration enumeration;
	private String[] operators;
	private AlarmCellRenderer cellRenderer;
	private String visual_value;
	private String constraint_value;
	/**
	 * True once an enumeration has been given; setEnumeration(null) clears the enumeration but
	 * leaves this flag as it was.
	 */
	private boolean hasEnumeration;
	private Class columnClass;

	/**
	 * Builds a plain text column: no enumeration, its own renderer, the generic operators and
	 * String values.
	 */
	public AlarmColumn(String visual_value, String constraint_value) {
		this(visual_value, constraint_value, null, new AlarmCellRenderer(), ConstraintOperators.getGenericOperatorsAsString(),
				String.class);
	}

	public AlarmColumn(String visual_value, String constraint_value, AbstractEnumeration enumeration,
			AlarmCellRenderer cellRenderer, String operators[], Class columnClass) {
		this.visual_value = visual_value;
		this.constraint_value = constraint_value;
		if (enumeration != null) {
			this.enumeration = enumeration;
			hasEnumeration = true;
		} else
			hasEnumeration = false;

		if (cellRenderer == null)
			this.cellRenderer = new AlarmCellRenderer();
		else
			this.cellRenderer = cellRenderer;
		if (operators == null)
			this.operators = ConstraintOperators.getGenericOperatorsAsString();
		else
			this.operators = operators;
		if (columnClass == null)
			this.columnClass = String.class;
		else
			this.columnClass = columnClass;
	}

	public void setEnumeration(AbstractEnumeration enumeration) {
		this.enumeration = enumeration;
		if (enumeration != null)
			hasEnumeration = true;
	}

	public AbstractEnumeration getEnumeration() {
		return enumeration;
	}

	public void setColumnRenderer(AlarmCellRenderer renderer) {
		this.cellRenderer = renderer;
	}

	public AlarmCellRenderer getColumnRenderer() {
		return this.cellRenderer;
	}

	public void setVisualValue(String visual_value) {
		this.visual_value = visual_value;
	}

	public String getVisualValue() {
		return this.visual_value;
	}

	public void setConstraintValue(String constraint_value) {
		this.constraint_value = constraint_value;
	}

	public String getConstraintValue() {
		return constraint_value;
	}

	public void setColumnOperators(String[] operators) {
		this.operators = operators;
	}

	public String[] getColumnOperators() {
		return this.operators;
	}

	public boolean isEnumeration() {
		return hasEnumeration;
	}

	public void setColumnClass(Class columnClass) {
		this.columnClass = columnClass;
	}

	public Class getColumnClass() {
		return this.columnClass;
	}
}
