/*
 * Builds the log-creation form, whose grid holds a name, a capacity, an alarm threshold and an
 * action chosen from a resource-supplied list. The form is placed at the top of the card. When the
 * card is read through getDataValues, the text fields are checked and the four values are written
 * as strings into one Hashtable under the keys "name", "capacity", "almThr" and "action". If a
 * check fails, a warning is shown and null is returned instead. setDataValues only logs, so
 * nothing is ever loaded back into the fields.
 */
package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.java.gui.CardPanel;
import com.lorlelio.nms.util.file.JUnixFileNameTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

public class CreateLogPanel extends CardPanel {
	private JLabel name_l;
	private JUnixFileNameTextField name_t;

	private JLabel capacity_l;
	private JTextField capacity_t;

	private JLabel log_action_l;
	private JComboBox combo_action;

	private JPanel buttonsPanel;

	private JLabel alm_thr_l;
	private JTextField alm_thr_t;

	/**
	 * The field initializer has run before the constructor calls initComponents, so the combo box
	 * is built from these action labels.
	 */
	private String[] items = (String[]) ChFxToolkit.iObject("GUI_LOG_VIEWER_ACTION_TYPES");
	private LogMgrViewer mgrLog = null;
	private MO_Agent agent = null;
	/**
	 * This table is created once and reused, so each valid read overwrites the same four keys and
	 * returns the same object.
	 */
	private Hashtable hashTable;

	public CreateLogPanel(LogMgrViewer mgrLog, MO_Agent agent) {
		super();

		hashTable = new Hashtable();
		this.mgrLog = mgrLog;
		this.agent = agent;
		initComponents();
	}

	private void initComponents() {
		name_l = new JLabel();
		name_t = new JUnixFileNameTextField();
		capacity_l = new JLabel();
		// The defaults 50 and 40 already pass both checks, because 40 is non-negative and lower
		// than 50.
		capacity_t = new JTextField("50");
		alm_thr_l = new JLabel();
		alm_thr_t = new JTextField("40");
		log_action_l = new JLabel();
		buttonsPanel = new JPanel();

		combo_action = new JComboBox(items);
		combo_action.setRenderer(new ComboBoxCellRenderer());

		// Column 0 holds the labels and column 1 holds the inputs, one row for each value. Only
		// the inputs get weightx 1.0, so any extra width goes to them.
		setLayout(new BorderLayout());

		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());

		// Name
		name_l.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CREATELOG_NAME_LABEL"));
		name_l.setForeground(Color.black);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(14, 14, 14, 14);

		panel.add(name_l, constraints);

		name_t.setColumns(10);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(14, 14, 14, 14);
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		panel.add(name_t, constraints);

		// Capacity
		capacity_l.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CREATELOG_CAPACITY_LABEL"));
		capacity_l.setForeground(Color.black);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(14, 14, 14, 14);

		panel.add(capacity_l, constraints);

		capacity_t.setColumns(10);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(14, 14, 14, 14);
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		panel.add(capacity_t, constraints);

		// Alarm Threshold
		alm_thr_l.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CREATELOG_ALARM_THRESHOLD_LABEL"));
		alm_thr_l.setForeground(Color.black);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(14, 14, 14, 14);

		panel.add(alm_thr_l, constraints);

		alm_thr_t.setColumns(10);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(14, 14, 14, 14);
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		panel.add(alm_thr_t, constraints);

		// Action
		log_action_l.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CREATELOG_ACTION_LABEL"));
		log_action_l.setForeground(Color.black);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(14, 14, 14, 14);

		panel.add(log_action_l, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(14, 14, 14, 14);
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;

		panel.add(combo_action, constraints);

		// The NORTH position keeps the grid at its preferred height at the top instead of
		// stretching it over the whole card.
		add(panel, BorderLayout.NORTH);
	}

	/**
	 * A capacity is valid only if the text parses as an int above zero. Empty text, "0", "-5",
	 * "abc" and values beyond int range all give false.
	 */
	private boolean check_capacity() {
		try {
			if (capacity_t.getText().equals("")) {
				return false;
			} else if (Integer.parseInt(capacity_t.getText()) > 0) {
				return true;
			} else {
				return false;
			}
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	/**
	 * The threshold must parse as an int with 0 <= threshold < capacity. For example, capacity 50
	 * accepts 0 to 49 and rejects 50.
	 */
	private boolean check_almThreshold() {
		try {
			if (alm_thr_t.getText().equals("")) {
				return false;
			} else if (Integer.parseInt(alm_thr_t.getText()) < 0) {
				return false;
			} else if (Integer.parseInt(alm_thr_t.getText()) >= Integer.parseInt(capacity_t.getText())) {
				return false;
			} else {
				return true;
			}
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	/*****************************************************************************************************************************************************************
	 * CardPanel methods implementation
	 ******************************************************************************************************************************************************************/
	/**
	 * @param Object
	 *            obj not used
	 */
	@Override
	public void setDataValues(Object obj) {
		ChFxToolkit.debugPrintln("CreateLogPanel : setDataValues");
	}

	/**
	 * @return Object
	 */
	@Override
	public Object getDataValues() {
		ChFxToolkit.debugPrintln("CreateLogPanel : getDataValues");

		// a name, a positive capacity and a threshold below the capacity are
		// required, otherwise a message is shown
		if (name_t.getText().equals("") || !check_capacity() || !check_almThreshold()) {
			// All three failures share one warning message, so the user is not told which field is
			// wrong.
			ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_CREATELOG_ERROR1"), JOptionPane.WARNING_MESSAGE);

			return null;
		} else {
			hashTable.put("name", name_t.getText());
			hashTable.put("capacity", capacity_t.getText());
			hashTable.put("almThr", alm_thr_t.getText());
			// The selected action label is stored as it stands and is not mapped to any other
			// value.
			hashTable.put("action", (String) combo_action.getSelectedItem());
		}
		return hashTable;
	}

	/**
	 * Draws combo entries as an opaque label, so the background colour is painted. A selected
	 * entry is white on red and the others are black on white.
	 */
	class ComboBoxCellRenderer extends JLabel implements ListCellRenderer {
		public ComboBoxCellRenderer() {
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			setText(value.toString());

			setBackground(isSelected ? Color.red : Color.white);
			setForeground(isSelected ? Color.white : Color.black);

			return this;
		}
	}
}
