/*
 * Edits the logging settings of one CheckBoxNode at a time in a two-column grid of labelled rows.
 * setSelectedTreeNode first writes the fields back into the node shown so far through
 * saveCurrentNode, then loads the new node's values into the fields. The combos hold the
 * CheckBoxNode display strings, which mapSeverity and mapLogtype convert to and from the node's
 * values. With no node, every editor is disabled and nothing is saved.
 */
package com.lorlelio.ems.client.uicomponents.complexComps.tree.panels;

import com.lorlelio.ems.client.uicomponents.complexComps.tree.model.CheckBoxNode;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shows the logging settings of the node selected in the tree and writes the edits back to that
 * node when another node is selected or the tree panel stops editing.
 */
public class TreeInfoPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private CheckBoxNode node;
	/**
	 * Read-only text, so it is left out of the components that get disabled and is never saved.
	 */
	private JLabel description = new JLabel();
	private JComboBox<String> severity = new JComboBox<String>(new String[] { CheckBoxNode.SEVERITY_DEBUGSTR,
			CheckBoxNode.SEVERITY_INFOSTR, CheckBoxNode.SEVERITY_WARNINGSTR, CheckBoxNode.SEVERITY_MINOR_FAULT_STR,
			CheckBoxNode.SEVERITY_MAJOR_FAULT_STR, CheckBoxNode.SEVERITY_CRITICAL_FAULT_STR });
	private JComboBox<String> logType = new JComboBox<String>(new String[] { CheckBoxNode.LOGTYPE_ALLSTR,
			CheckBoxNode.LOGTYPE_SUCCESSSTR, CheckBoxNode.LOGTYPE_FAILURESTR });
	private JCheckBox gui = new JCheckBox("GUI");
	private JCheckBox database = new JCheckBox("Database");
	private JCheckBox syslog = new JCheckBox("Syslog");
	private JCheckBox email = new JCheckBox("E-mail");
	private JTextField recipients = new JTextField(15);

	public TreeInfoPanel() {
		setLayout(new GridBagLayout());
		addRow(0, "Description", description);
		addRow(1, "Severity", severity);
		addRow(2, "Log type", logType);
		// Rows 4 to 6 get an empty label so their check boxes line up under the first destination
		// in column 1.
		addRow(3, "Destinations", gui);
		addRow(4, "", database);
		addRow(5, "", syslog);
		addRow(6, "", email);
		addRow(7, "Mail recipients", recipients);
		// Starts with every editor disabled; node is still null here, so the save step does
		// nothing.
		setSelectedTreeNode(null);
	}

	private void addRow(int row, String label, JComponent comp) {
		// The label column keeps its natural width, while the component column takes all spare
		// width (weightx 1.0) and stretches its component across it.
		add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		add(comp, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 5), 0, 0));
	}

	/**
	 * Saves the edits of the node shown so far, then shows the given node; null shows nothing.
	 */
	public void setSelectedTreeNode(CheckBoxNode node) {
		// Must run before node is replaced, or the old node's edits would be lost or written into
		// the new node.
		saveCurrentNode();
		this.node = node;
		JComponent[] comps = { severity, logType, gui, database, syslog, email, recipients };
		for (JComponent comp : comps) {
			comp.setEnabled(node != null);
		}
		// a value without a name leaves its combo unselected, and so unsaved
		severity.setSelectedIndex(-1);
		logType.setSelectedIndex(-1);
		// With no node, the check boxes and recipients keep the last node's values but stay
		// disabled.
		if (node == null) {
			description.setText("");
			return;
		}
		description.setText(node.getDescription());
		severity.setSelectedItem(CheckBoxNode.mapSeverity(node.getSeverity()));
		logType.setSelectedItem(CheckBoxNode.mapLogtype(node.getLogType()));
		gui.setSelected(node.getGuiFlag());
		database.setSelected(node.getDatabase());
		syslog.setSelected(node.getSyslog());
		email.setSelected(node.isEMailDestinationEnabled());
		recipients.setText(node.getEmailRecipients());
	}

	public void saveCurrentNode() {
		if (node == null) {
			return;
		}
		// A combo left unselected writes nothing, so the node keeps its old severity or log type.
		if (severity.getSelectedItem() != null) {
			node.setSeverity(CheckBoxNode.mapSeverity((String) severity.getSelectedItem()));
		}
		if (logType.getSelectedItem() != null) {
			node.setLogType(CheckBoxNode.mapLogtype((String) logType.getSelectedItem()));
		}
		node.setGuiFlag(gui.isSelected());
		node.setDatabase(database.isSelected());
		node.setSyslog(syslog.isSelected());
		node.setEMailDestinationEnabled(email.isSelected());
		node.setEmailRecipients(recipients.getText());
	}
}
