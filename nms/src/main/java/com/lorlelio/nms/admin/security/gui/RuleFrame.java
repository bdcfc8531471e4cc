/*
 * Builds a rule kind chooser: a bevelled centre panel holds the "Rule:" label and the combo, and a
 * bottom panel holds OK and Cancel. The frame is neither sized nor shown here, so the caller packs
 * and shows it, then reads jComboBox1 when a button fires.
 */
package com.lorlelio.nms.admin.security.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Rule kind input frame with OK and Cancel buttons: the combo offers "Allow Rule" and
 * "Deny Rule".
 */
public class RuleFrame extends JFrame {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JButton jButtonInvoke = new JButton();
	private JButton jButtonCancel = new JButton();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Public so that listeners can read the chosen kind; starts at "Allow Rule".
	 */
	public JComboBox jComboBox1 = new JComboBox(new String[] { "Allow Rule", "Deny Rule" });
	private JLabel jLabel1 = new JLabel();

	public RuleFrame() {
		try {
			// Any failure while building is only printed, which leaves a partly built frame.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		getContentPane().setLayout(borderLayout1);
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1.setLayout(gridBagLayout1);
		jButtonInvoke.setText("OK");
		jButtonCancel.setText("Cancel");
		jLabel1.setText("Rule:");

		jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
		// Weight 1.0 gives the combo all extra width as the frame grows, while the label keeps its
		// size.
		jPanel1.add(jComboBox1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jButtonInvoke, null);
		jPanel2.add(jButtonCancel, null);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
	}

	/**
	 * One listener serves both buttons, so it tells them apart by source or by the action command,
	 * which is the button text "OK" or "Cancel".
	 */
	public void addActionListener(ActionListener listener) {
		jButtonInvoke.addActionListener(listener);
		jButtonCancel.addActionListener(listener);
	}
}
