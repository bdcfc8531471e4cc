/*
 * Builds an entry panel of three two-digit SimpleTimeFields separated by colon labels, plus "<"
 * and ">" buttons that step a field down or up. The mode passed in only decides each field's
 * limits. initComponent then lays everything out, registers the panel as focus listener on the
 * fields, and fills pool with the three fields and fontComps with all seven children. Focus events
 * mark the most recently focused field, and the buttons and the increase/decrease methods act only
 * on that field. getTime and the getters read the field texts back as numbers.
 */
package com.lorlelio.ems.client.uicomponents.field.datepicker;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SimpleTimeComponent extends JPanel implements FocusListener {	
	private static final long serialVersionUID = 2045790451471225546L;
	private JButton buttup;
	private JButton buttdown;
	private SimpleTimeField timeField0;
	private SimpleTimeField timeField1;
	private SimpleTimeField timeField2;
	private JLabel label1 = new JLabel(":");
	private JLabel label2 = new JLabel(":");
	private Vector<Component> fontComps = new Vector<Component>();
	private Vector<Component> pool = new Vector<Component>();
	private Font font = label1.getFont();
	
	public SimpleTimeComponent() {
		createTime();
		initComponent();
	}

	/**
	 * Mode 0 gives limits 0..24, 0..60 and 0..60; mode 1 and any unknown mode give 0..23, 0..59
	 * and 0..59.
	 */
	public SimpleTimeComponent(int _mode) {
		switch (_mode) {
			case 0: //timer
				createTimer();
			break;
			case 1:
				createTime();
			break; // time
			case 2:
				createDate();
			break; // date
			default:
				createTime();
			break; // time as deafault
		}
		initComponent();
	}

	/**
	 * Each value is checked against its field's limits; a value outside them, or one with three
	 * digits, leaves that field empty.
	 */
	public void setInitialTime(int hour, int min, int sec) {
		timeField0.setInitValue(hour);
		timeField1.setInitValue(min);
		timeField2.setInitValue(sec);
	}

	@Override
	public void setFont(Font f) {
		// The null check matters because Swing can call setFont from the JPanel constructor before
		// this class's field initializers have created fontComps. The font is stored and copied to
		// the children only; a null font is stored but not applied.
		if (fontComps != null) {
			int k = fontComps.size();
			font = f;
			if (font != null) {
				for (int i = 0; i < k; i++) {
					if (fontComps.elementAt(i) instanceof Component) {
						fontComps.elementAt(i).setFont(font);
					}
				}
			}
		}
	}

	@Override
	public Font getFont() {
		return font;
	}

	private void initComponent() {
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.rowWeights = new double[] {1.0};
		thisLayout.rowHeights = new int[] {7};
		thisLayout.columnWeights =
				new double[] {0.2, 0.0, 0.2, 0.0, 0.2, 0.2, 0.2};
		thisLayout.columnWidths = new int[] {7, 7, 7, 7, 7, 7, 20};
		setLayout(thisLayout);
		setOpaque(true);
		add(timeField0, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						6, 2, 0, 0), 0, 0));
		add(label1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						6, 2, 0, 0), 0, 0));
		add(timeField1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						6, 2, 0, 0), 0, 0));
		add(label2, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						6, 2, 0, 0), 0, 0));
		add(timeField2, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						6, 2, 0, 0), 0, 0));

		buttup = new JButton(">");
		add(buttup, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						4, 0, 0, 0), 0, 0));
		buttup.setOpaque(true);
		// Every field in pool gets the click, but moouseHandler changes only the one whose focus
		// flag is set, so the step hits the field focused last before the button was pressed.
		buttup.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				String str = (e.getComponent().equals(buttup)) ? "up" : "down";
				for (int i = 0; i < pool.size(); i++) {
					((SimpleTimeField)pool.elementAt(i)).moouseHandler(str);
				}
			}
		});

		buttdown = new JButton("<");
		add(buttdown, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						4, 0, 0, 0), 0, 0));
		buttdown.setOpaque(true);
		buttdown.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The source here is buttdown, so the comparison yields "down".
				String str = (e.getComponent().equals(buttup)) ? "up" : "down";
				for (int i = 0; i < pool.size(); i++) {
					((SimpleTimeField)pool.elementAt(i)).moouseHandler(str);
				}
			}
		});
		buttdown.setPreferredSize(new Dimension(20, 20));
		buttup.setPreferredSize(new Dimension(20, 20));
		// Focus flags are set only through these listeners, so until a field has been focused the
		// buttons change nothing.
		timeField0.addFocusListener(this);
		timeField1.addFocusListener(this);
		timeField2.addFocusListener(this);

		pool.addElement(timeField0);
		pool.addElement(timeField1);
		pool.addElement(timeField2);
		fontComps.addElement(label1);
		fontComps.addElement(label2);
		fontComps.addElement(buttdown);
		fontComps.addElement(buttup);
		fontComps.addElement(timeField0);
		fontComps.addElement(timeField1);
		fontComps.addElement(timeField2);
	}

	private void createTime() {
		timeField0 = new SimpleTimeField(23, 0);
		timeField1 = new SimpleTimeField(59, 0);
		timeField2 = new SimpleTimeField(59, 0);
	}

	private void createDate() {
		timeField0 = new SimpleTimeField(2, 31, 0);
		timeField1 = new SimpleTimeField(2, 20, 3);
		timeField2 = new SimpleTimeField(4, 2060, 0);
	}

	private void createTimer() {
		timeField0 = new SimpleTimeField(24, 0, 0);
		timeField1 = new SimpleTimeField(60, 0, 0);
		timeField2 = new SimpleTimeField(60, 0, 0);
	}

	/**
	 * Scans the panel's direct children rather than pool; only the three fields pass the type
	 * check.
	 */
	public void increaseFocusedFieldValue() {
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof SimpleTimeField) {
				SimpleTimeField tf = (SimpleTimeField)comps[i];
				if (tf.hadFocus()) {
					tf.increaseValue();
				}
			}
		}
	}

	public void decreaseFocusedFieldValue() {
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof SimpleTimeField) {
				SimpleTimeField tf = (SimpleTimeField)comps[i];
				if (tf.hadFocus()) {
					tf.decreaseValue();
				}
			}
		}
	}

	/**
	 * Nothing is cleared when focus leaves, so a field stays marked after the user moves to an
	 * arrow button, which is what lets the click reach it.
	 */
	public void focusLost(FocusEvent event) {
	}

	public void focusGained(FocusEvent e) {
		((SimpleTimeField)e.getComponent()).setHadFocus(true);
		try {
			SimpleTimeField tf = (SimpleTimeField)e.getComponent();
			// Puts the caret after the two digits (getColumns() is 2); if the text is shorter, the
			// call throws and the exception is ignored.
			tf.setCaretPosition(tf.getColumns());
		} catch (Exception exex) {
		}
		for (int i = 0; i < pool.size(); i++) {
			if (pool.elementAt(i).equals(e.getComponent())) {
				((SimpleTimeField)pool.elementAt(i)).setHadFocus(true);
			}
			else {
				((SimpleTimeField)pool.elementAt(i)).setHadFocus(false);
			}
		}
	}

	/**
	 * Converts to total seconds, e.g. 01:30:15 gives 3600 + 1800 + 15 = 5415. Parsing stops at the
	 * first failure, so earlier parts keep their values and later ones count as 0.
	 */
	public Long getTime() {
		long lHour = 0;
		long lMin = 0;
		long lSec = 0;
		String hour = timeField0.getText();
		String min = timeField1.getText();
		String sec = timeField2.getText();
		try {
			lHour = Long.parseLong(hour);
			lMin = Long.parseLong(min);
			lSec = Long.parseLong(sec);
		} catch (Exception e)
		{
			System.out.println("Exception at TimeComponent when gettting Time "
					+ e);
		}
		lHour = lHour * 3600; // conver hours to seconds
		lMin = lMin * 60; // convert minutes to seconds
		return new Long(lHour + lMin + lSec);
	}

	/**
	 * Returns 0 when the text is not a number, such as an empty field; getMin and getSeconds
	 * behave the same way.
	 */
	public int getHour() {
		int hour = 0;
		try {
			hour = Integer.parseInt(timeField0.getText());
		} catch (Exception ex) {
			System.out.println("Hour Exceptioni");
		}
		return hour;
	}

	public int getMin() {
		int min = 0;
		try {
			min = Integer.parseInt(timeField1.getText());
		} catch (Exception ex) {
			System.out.println("Hour Exceptioni");
		}
		return min;
	}

	public int getSeconds() {
		int min = 0;
		try {
			min = Integer.parseInt(timeField2.getText());
		} catch (Exception ex) {
			System.out.println("Hour Exceptioni");
		}
		return min;
	}

	public void EnableComp(boolean b) {
		buttdown.setEnabled(b);
		buttup.setEnabled(b);
		timeField0.setEnabled(b);
		timeField1.setEnabled(b);
		timeField2.setEnabled(b);
	}
}
