/*
 * An id search window tied to one LogViewerFrame. Pressing Enter in the id field and clicking Find
 * share one listener, so both run find. find checks the text and calls the viewer's searchById
 * only for a valid id. Close only disposes the window.
 */
package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the id of a record; Find has the log viewer show the records from that one.
 */
public class SearchByIdFrame extends JFrame {

	private LogViewerFrame frame;

	private JTextField id_field = new JTextField(10);

	public SearchByIdFrame(LogViewerFrame frame) {
		super(ChFxToolkit.iString("GUI_LOG_VIEWER_SEARCH_ID_TITLE"));
		this.frame = frame;

		JLabel label = new JLabel(ChFxToolkit.iString("GUI_LOG_VIEWER_SEARCH_ID_LABEL"));
		JButton find_b = new JButton(ChFxToolkit.iString("GUI_LOG_VIEWER_SEARCH_DATE_FIND"));
		JButton close_b = new JButton(ChFxToolkit.iString("GUI_LOG_VIEWER_CLOSE_BUTTON"));
		// One listener instance serves both the Find button and the field's Enter key.
		ActionListener find = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				find();
			}
		};

		find_b.addActionListener(find);
		id_field.addActionListener(find);
		close_b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		JPanel id_panel = new JPanel();
		id_panel.add(label);
		id_panel.add(id_field);
		JPanel buttons_panel = new JPanel();
		buttons_panel.add(find_b);
		buttons_panel.add(close_b);
		getContentPane().add(id_panel, BorderLayout.CENTER);
		getContentPane().add(buttons_panel, BorderLayout.SOUTH);
		pack();
		ChFxUIManager.centerFrame(this);
	}

	/**
	 * An id is a whole number from 1; anything else is refused with a message.
	 */
	private void find() {
		int id;

		try {
			// trim lets surrounding spaces through, so " 42 " searches for 42.
			id = Integer.parseInt(id_field.getText().trim());
		} catch (NumberFormatException e) {
			// Text that is not an int, such as letters or a number too large for int, becomes 0
			// and so meets the same refusal as zero or a negative id.
			id = 0;
		}
		if (id < 1) {
			// Selecting the text lets the user type the new id straight over the wrong one.
			id_field.selectAll();
			ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_SEARCH_ID_ERROR"));
			return;
		}
		frame.searchById(id);
	}
}
