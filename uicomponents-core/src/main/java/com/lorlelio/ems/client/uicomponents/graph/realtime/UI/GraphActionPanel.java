/*
 * Builds the bar under the graph. It holds a start/stop button, an indicator and a combo box that
 * sets the step interval on the controller passed in. The button chooses stop or start from the
 * controller's working flag. The indicator gets state 1 when running and 2 when stopped, as do
 * setIndicatorOn and setIndicatorOff, which the controller calls itself.
 */
package com.lorlelio.ems.client.uicomponents.graph.realtime.UI;

import com.lorlelio.ems.client.uicomponents.graph.realtime.IcomRealtimeGraph;
import com.lorlelio.ems.client.uicomponents.indicatorComponents.IcomSuccessIndicator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class GraphActionPanel extends JPanel {
	private static final long serialVersionUID = 4572829472625155390L;
	private IcomSuccessIndicator indicator = new IcomSuccessIndicator();
	private JButton actionButton;

	private JComboBox stepCombo;
	private IcomRealtimeGraph controller = null;

	public GraphActionPanel(IcomRealtimeGraph parent) {
		this.controller = parent;
		initGUI();
	}

	private void initGUI() {
		GridBagLayout thisLayout = new GridBagLayout();

		thisLayout.rowWeights = new double[] { 0.1 };
		thisLayout.rowHeights = new int[] { 7 };
		// Five columns: the button sits in column 2, the indicator in 3 and the combo box in 4,
		// while columns 0 and 1 stay empty.
		thisLayout.columnWeights = new double[] { 0.1, 0.1, 0.1, 0.1, 0.1 };
		thisLayout.columnWidths = new int[] { 7, 7, 7, 20, 7 };
		this.setLayout(thisLayout);
		// The listener parses the first two characters of each label, so labels must start with
		// the number of seconds.
		ComboBoxModel stepComboModel = new DefaultComboBoxModel(new String[] {
				"2 sec step", "4 sec step", "6 sec step", "8 sec step" });

		stepCombo = new JComboBox();
		this.add(stepCombo, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));
		stepCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// "4 sec step" gives "4 ", and parseDouble trims the space to give 4.0. A label
				// such as "10 sec step" gives "10".
				controller.setStepSeconds(Double.parseDouble(stepCombo.getSelectedItem().toString().substring(0, 2)));
			}
		});

		stepCombo.setModel(stepComboModel);
		actionButton = new JButton();
		this.add(actionButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		actionButton.setText("Start / Stop");

		actionButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Toggle the controller state
				if (controller.isWorking()) {
					controller.stopGraph();
					// Matches the state stopGraph already set through setIndicatorOff.
					indicator.setState(2);
				} else {
					controller.startGraph();
					indicator.setState(1);
				}
			}
		});

		this.add(indicator, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 5, 0, 0), 0, 0));
		this.setBorder(new EtchedBorder());

	}

	public void setIndicatorOn() {
		indicator.setState(1);
	}

	public void setIndicatorOff() {
		indicator.setState(2);
	}

}
