/*
 * Small window that asks for a caption. A label and a text field sit in a bevelled center panel,
 * with OK and Cancel buttons along the bottom. Callers read the public text field directly and
 * register one listener for both buttons.
 */
package com.lorlelio.nms.admin.security.gui;

import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CaptionFrame extends JFrame {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JButton jButtonInvoke = new JButton();
	private JButton jButtonCancel = new JButton();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Starts as "Group", which becomes the caption if OK is pressed without editing.
	 */
	public JTextField jTextFieldCaption = new JTextField("Group");
	private JLabel jLabel1 = new JLabel();
	private VMO vmo;

	public CaptionFrame(VMO vmo) {
		try {
			jPanel1.setSize(200, 50);
			setTitle("VMO :" + vmo.getTypeName());
			this.vmo = vmo;
			// An exception while building the layout is only printed, which can leave the frame
			// partly built.
			jbInit();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		getContentPane().setLayout(borderLayout1);
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1.setMinimumSize(new Dimension(50, 200));
		jPanel1.setPreferredSize(new Dimension(200, 50));
		jPanel1.setLayout(gridBagLayout1);
		jButtonInvoke.setText("OK");
		jButtonCancel.setText("Cancel");
		jLabel1.setText("Caption:");

		// The field sits in column 1 and spans seven cells. Its internal padding adds 84 pixels to
		// its width.
		jPanel1.add(jTextFieldCaption, new GridBagConstraints(1, 0, 7, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(0, 5, 0, 5), 84, 0));
		jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.VERTICAL, new Insets(0, 5, 0, 5), 0, 0));
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jButtonInvoke, null);
		jPanel2.add(jButtonCancel, null);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
	}

	/**
	 * No action command is set, so each button reports its own text, "OK" or "Cancel", for the
	 * listener to compare.
	 */
	public void addActionListener(ActionListener listener) {
		jButtonInvoke.addActionListener(listener);
		jButtonCancel.addActionListener(listener);
	}
}
