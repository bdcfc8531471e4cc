/*
 * A row of six single-choice radio buttons, each under a coloured letter, that picks one alarm
 * severity code from 1 to 6. Clicking a button turns its action command into the matching code in
 * selected, and getValue returns that code as text. When the panel is built with a cell editor,
 * each click also ends editing. setValue and setRadio move the selection from code. Every label
 * and button is also registered with ChFxToolkit.addFontComponent and SeverityMapper.components.
 */
package com.lorlelio.nms.admin.sevmap.gui;

import com.lorlelio.nms.admin.sevmap.SeverityMapper;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.enums.Severity;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class radioPanel extends JPanel implements ActionListener {
	/**
	 * Severity codes held in selected. Each maps to one button and one action command letter, e.g.
	 * MINOR 2 to albutton2 and "m".
	 */
	final static short WARNING = 1;

	final static short MINOR = 2;

	final static short MAJOR = 3;

	final static short CRITICAL = 4;

	final static short INTERMEDIATE = 5;

	final static short NONREPORTING = 6;

	JRadioButton albutton1 = new JRadioButton();

	JRadioButton albutton2 = new JRadioButton();

	JRadioButton albutton3 = new JRadioButton();

	JRadioButton albutton4 = new JRadioButton();

	JRadioButton albutton5 = new JRadioButton();

	JRadioButton albutton6 = new JRadioButton();

	JLabel labelW = new JLabel("W");

	JLabel labelm = new JLabel("m");

	JLabel labelM = new JLabel("M");

	JLabel labelC = new JLabel("C");

	JLabel labelI = new JLabel("I");

	// Non-reporting (unsupported) severity
	JLabel labelN = new JLabel("N");

	/**
	 * Current severity code. It is 0 until set, and a value outside 1 to 6 is kept but selects no
	 * button.
	 */
	private short selected = 0;

	private Color bgColor = Color.white;

	/**
	 * Null when the two-argument constructor is used, in which case clicks only update selected.
	 */
	private SeverityMapperCellEditor editor;

	public radioPanel(SeverityMapperCellEditor editor, short value, Color c) {
		this(value, c);
		this.editor = editor;
	}

	public radioPanel(short value, Color c) {

		bgColor = c;
		// Only the field is set here; no button is selected until setValue or setRadio is called.
		selected = value;
		this.setBackground(bgColor);
		// Two rows of six: the six labels are added first and fill the top row, and the buttons
		// follow in the same order beneath them.
		this.setLayout(new GridLayout(2, 6));

		// Grouping makes the six buttons mutually exclusive.
		ButtonGroup group = new ButtonGroup();

		ChFxToolkit.addFontComponent(albutton1);
		SeverityMapper.components.addElement(albutton1);
		ChFxToolkit.addFontComponent(albutton2);
		SeverityMapper.components.addElement(albutton2);
		ChFxToolkit.addFontComponent(albutton3);
		SeverityMapper.components.addElement(albutton3);
		ChFxToolkit.addFontComponent(albutton4);
		SeverityMapper.components.addElement(albutton4);
		ChFxToolkit.addFontComponent(albutton5);
		SeverityMapper.components.addElement(albutton5);
		ChFxToolkit.addFontComponent(albutton6);
		SeverityMapper.components.addElement(albutton6);

		// actionPerformed compares against these letters, so changing one here needs the same
		// change there.
		this.albutton1.setActionCommand("W");
		this.albutton2.setActionCommand("m");
		this.albutton3.setActionCommand("M");
		this.albutton4.setActionCommand("C");
		this.albutton5.setActionCommand("I");
		this.albutton6.setActionCommand("N");

		this.albutton1.addActionListener(this);
		this.albutton2.addActionListener(this);
		this.albutton3.addActionListener(this);
		this.albutton4.addActionListener(this);
		this.albutton5.addActionListener(this);
		this.albutton6.addActionListener(this);

		group.add(albutton1);
		group.add(albutton2);
		group.add(albutton3);
		group.add(albutton4);
		group.add(albutton5);
		group.add(albutton6);

		labelW.setForeground(Severity.getColor("1_WARNING"));
		this.add(labelW);
		ChFxToolkit.addFontComponent(labelW);
		SeverityMapper.components.addElement(labelW);

		labelm.setForeground(Severity.getColor("2_MINOR"));
		this.add(labelm);
		ChFxToolkit.addFontComponent(labelm);
		SeverityMapper.components.addElement(labelm);

		labelM.setForeground(Severity.getColor("3_MAJOR"));
		this.add(labelM);
		ChFxToolkit.addFontComponent(labelM);
		SeverityMapper.components.addElement(labelM);

		labelC.setForeground(Severity.getColor("4_CRITICAL"));
		this.add(labelC);
		ChFxToolkit.addFontComponent(labelC);
		SeverityMapper.components.addElement(labelC);

		labelI.setForeground(Severity.getColor("5_INDETERMINATE"));
		this.add(labelI);
		ChFxToolkit.addFontComponent(labelI);
		SeverityMapper.components.addElement(labelI);

		// N has no colour lookup and is drawn in gray.
		labelN.setForeground(Color.gray);
		this.add(labelN);
		ChFxToolkit.addFontComponent(labelN);
		SeverityMapper.components.addElement(labelN);

		add(albutton1);
		add(albutton2);
		add(albutton3);
		add(albutton4);
		add(albutton5);
		add(albutton6);
	}

	/**
	 * Returns the code as decimal text, e.g. "3" for MAJOR, or "0" if nothing was ever chosen.
	 */
	public String getValue() {
		return "" + this.selected;
	}

	/**
	 * Stores the code and selects its button; an unknown code leaves the buttons as they were.
	 */
	public void setValue(short value) {
		this.selected = value;
		if (this.selected == WARNING)
			albutton1.setSelected(true);

		else if (this.selected == MINOR)
			albutton2.setSelected(true);

		else if (this.selected == MAJOR)
			albutton3.setSelected(true);

		else if (this.selected == CRITICAL)
			albutton4.setSelected(true);

		else if (this.selected == INTERMEDIATE)
			albutton5.setSelected(true);

		else if (this.selected == NONREPORTING)
			albutton6.setSelected(true);
	}

	/**
	 * Works like setValue but changes only the visible button and leaves selected untouched, so
	 * getValue still reports the earlier code.
	 */
	public void setRadio(short value) {
		if (value == WARNING)
			albutton1.setSelected(true);

		else if (value == MINOR)
			albutton2.setSelected(true);

		else if (value == MAJOR)
			albutton3.setSelected(true);

		else if (value == CRITICAL)
			albutton4.setSelected(true);

		else if (value == INTERMEDIATE)
			albutton5.setSelected(true);

		else if (value == NONREPORTING)
			albutton6.setSelected(true);
	}

	/**
	 * Maps the clicked button's command letter back to its code. Case matters: "m" is MINOR and
	 * "M" is MAJOR.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("I"))
			this.selected = INTERMEDIATE;

		else if (e.getActionCommand().equals("W"))
			this.selected = WARNING;

		else if (e.getActionCommand().equals("m"))
			this.selected = MINOR;

		else if (e.getActionCommand().equals("M"))
			this.selected = MAJOR;

		else if (e.getActionCommand().equals("C"))
			this.selected = CRITICAL;

		else if (e.getActionCommand().equals("N"))
			this.selected = NONREPORTING;

		// Ends the edit once selected holds the new code.
		if (editor != null)
			editor.stopCellEditing();
	}
}
