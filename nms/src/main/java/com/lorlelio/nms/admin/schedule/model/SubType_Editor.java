/*
 * Edits a short[] of 1-based measurement-type indexes in a frame whose panel holds one check box
 * per label in measurements_type_array. The constructor calls setupEditor to fill the labels
 * before it builds the MeasurementTypesArr2String transformer from them, so a subclass that
 * overrides setupEditor changes both the boxes and the text form. The value lives in meas_type.
 * setValue and setAsString replace it and drop the current panel. getValue and getAsString first
 * copy the checked boxes back into meas_type when a panel exists. getCustomEditor builds a fresh
 * CustomEditor from meas_type on every call.
 */
package com.lorlelio.nms.admin.schedule.model;

import com.lorlelio.nms.admin.schedule.util.transformer.MeasurementTypesArr2String;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SubType_Editor extends JFrame implements IPropertyEditor {
	TitledBorder titledBorder;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Boxes of the panel built most recently; every CustomEditor overwrites this shared field, so
	 * getDataValues always reads the newest panel's boxes.
	 */
	JCheckBox[] jCheckBox;
	/**
	 * Current value; getDataValues writes it as ascending 1-based indexes, e.g. {2} when only the
	 * second label is checked, and it is null until a value is set.
	 */
	private short[] meas_type;
	/**
	 * Panel whose boxes are read back into meas_type; null when no panel exists or the panel shows
	 * an outdated value.
	 */
	private CustomEditor customEdit;
	protected String[] measurements_type_array;
	MeasurementTypesArr2String transf;

	public SubType_Editor() {
		setupEditor();
		// Must follow setupEditor, because the transformer is handed the label array, which has to
		// be filled by then.
		transf = new MeasurementTypesArr2String(measurements_type_array);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void setupEditor() {
		measurements_type_array = new String[] { "mpla", "ekpa" };
	}

	private void centerFrame() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();

		if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;

		this.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		this.setVisible(true);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				we.getWindow().setVisible(false);
			}
		});
	}

	private void jbInit() throws Exception {

		// meas_type is still unset at construction, so the frame's first panel starts with no box
		// checked.
		getContentPane().add(getCustomEditor());
	}

	// implementation of IPropertyEditor
	// accepting short[] of 1-based measurement type indexes
	public boolean supportsCustomEditor() {
		return true;
	}

	public java.awt.Component getCustomEditor() {
		// Each call replaces customEdit, so later reads come from this newest panel and not from
		// any earlier one.
		customEdit = new CustomEditor(meas_type);
		return customEdit;
	}

	public boolean isPaintable() {
		return false;
	}

	public void paintValue(java.awt.Graphics gfs, java.awt.Rectangle box) {
	}

	public Object getValue() {
		// Pull the checked boxes into meas_type first, so edits made in the panel are what gets
		// returned.
		if (customEdit != null)
			customEdit.getDataValues();
		return meas_type;
	}

	public void setValue(Object obj) {
		meas_type = (short[]) obj;
		// A panel built before this value no longer shows it, so it must not overwrite it.
		customEdit = null;
	}

	public String getAsString() {
		if (customEdit != null)
			customEdit.getDataValues();
		// A single space stands for a null or empty selection, and it skips the transformer.
		String asString = " ";
		if ((meas_type != null) && (meas_type.length != 0))
			asString = (String) transf.misc2java(meas_type);
		return asString;

	}

	public void setAsString(String asText) {
		// Parses the text back into indexes; the old panel is dropped because it still shows the
		// previous value.
		meas_type = (short[]) transf.java2misc(asText);
		customEdit = null;
	}

	class CustomEditor extends JPanel {

		short[] initialSelections;

		public CustomEditor(short[] initialSelections) {
			this.initialSelections = initialSelections;
			initGUI();

		}

		private void initGUI() {
			titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(
					Color.white, new Color(148, 145, 140)), "Performance Type");
			this.setBorder(titledBorder);
			this.setLayout(gridBagLayout1);

			// One box per label, each placed in column 0 and row i, so the labels stack vertically
			// in array order.
			jCheckBox = new JCheckBox[measurements_type_array.length];
			for (int i = 0; i < jCheckBox.length; i++) {
				jCheckBox[i] = new JCheckBox();
				jCheckBox[i].setText(measurements_type_array[i]);
				this.add(jCheckBox[i], new GridBagConstraints(0, i, 1, 1, 0.0,
						0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0,
						0));
			}
			// selections are 1-based indexes into the check boxes
			if (initialSelections != null)
				for (int i = 0; i < initialSelections.length; i++) {
					// An index of 0, or one above the label count, throws
					// ArrayIndexOutOfBoundsException here.
					jCheckBox[((int) initialSelections[i]) - 1].setSelected(true);
				}

		}

		public void getDataValues() {
			short[] selected_meas;
			int totalSelected = 0;
			// First pass only counts the checked boxes, so the result array can be sized exactly.
			if (jCheckBox.length > 0) {
				for (int i = 0; i < jCheckBox.length; i++) {
					if (jCheckBox[i].isSelected()) {
						totalSelected++;
					}
				}
			}

			selected_meas = new short[totalSelected];
			totalSelected = 0;
			for (short i = 0; i < jCheckBox.length; i++) {
				if (jCheckBox[i].isSelected()) {
					// Second pass stores i + 1. With the first box unchecked and the second
					// checked, the result is {2}.
					selected_meas[totalSelected] = (short) (i + 1);
					totalSelected++;
				}
			}
			// With nothing checked, meas_type becomes empty.
			meas_type = selected_meas;
		}

	}
}
