package com.lorlelio.nms.java.awt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A dialog with a centred label and two buttons. The result is true only after the confirm button
 * is pressed.
 */
public class ConfirmDialog extends java.awt.Dialog {

	protected Label label;
	protected Button btn_ok;
	protected Button btn_cancel;
	protected boolean result;

	/**
	 * Open a confirmation dialog window.
	 * @param frame the parent frame.
	 * @param window_title the titile of the dialog window.
	 * @param modal the boolean controlling modality of the dialog window.
	 * @param dialog_label the label to be displayed.
	 * @param confirm the Confirm button label.
	 * @param reject the Cancel button label.
	 * @param width the width of the dialog window.
	 * @param height the height of the dialog window.
	 */
	public ConfirmDialog(Frame frame, String window_title, boolean modal, String dialog_label, String confirm, String reject, int width, int height) {
		super(frame, window_title, modal);
		setup(dialog_label,width,height);
		setButtonLabels(confirm,reject);
	}

	/**
	 * Open a confirmation dialog window.
	 * @param window_title the titile of the dialog window.
	 * @param modal the boolean controlling modality of the dialog window.
	 * @param dialog_label the label to be displayed.
	 * @param confirm the Confirm button label.
	 * @param reject the Cancel button label.
	 * @param width the width of the dialog window.
	 * @param height the height of the dialog window.
	 */
	public ConfirmDialog(String window_title, boolean modal, String dialog_label, String confirm, String reject,  int width, int height) {
		// With no parent given, the dialog has no owner.
		super((Frame) null, window_title, modal);
		setup(dialog_label,width,height);
		setButtonLabels(confirm,reject);
	}

	/**
	 * Open a confirmation dialog window with default parameters.
	 */
	public ConfirmDialog() {
		super((Frame) null, "Confirmation", true);
		// The buttons keep the labels "Ok" and "Cancel".
		setup("Are you sure ?",280,150);
	}
	/**
	 * Set the labels of the buttons of the confirm dialog.
	 * @param confirm the Confirm button label.
	 * @param reject the Cancel button label.
	 */
	public void setButtonLabels(String confirm, String reject) {
		btn_ok.setLabel(confirm);
		btn_cancel.setLabel(reject);
	}

	/**
	 * Set the components and the layout of the window.
	 * @param dialog_label the label to be displayed.
	 * Add an Ok button and a Cancel button. Set the dimentions of the window.
	 */
	private void setup(String dialog_label,int width, int height) {
		setLayout(new BorderLayout());
		Panel p = new Panel();
		// The 15 cells are filled in order. The two buttons land in the middle row, in columns 2
		// and 4, with empty labels as spacers, so the order of the adds sets their positions.
		p.setLayout(new GridLayout(3,5));
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(btn_ok = new Button("Ok"));
		p.add(new Label(""));
		p.add(btn_cancel = new Button("Cancel"));
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processEvent(e);
			}
		};
		btn_ok.addActionListener(al);
		btn_cancel.addActionListener(al);
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(new Label(""));
		add("North",new Label(""));
		add("Center",label = new Label(dialog_label));
		label.setAlignment(Label.CENTER);
		label.setFont(new Font("Dialog",Font.BOLD,12));
		add("South",p);
		Dimension d = new Dimension(width,height);
		setSize(d);
		// Closing the dialog without pressing a button leaves the result false.
		result = false;
	}

	/**
	 * Set the text of the dialog label.
	 * @param str the string containing the label.
	 */
	public void setDialogLabel(String str) {
		label.setText(str);
	}

	/**
	 * Get the result.
	 * @return true if confirm, false if cancel.
	 */
	public boolean getResult() {
		return result;
	}

	/**
	 * Open a confirmation dialog window.
	 * The GUI is activated.
	 * @return true if confirm, false if cancel.
	 */
	public boolean confirm() {
		// setVisible blocks only for a modal dialog. When non-modal, this returns the current
		// result at once.
		result = false;
		setVisible(true);
		return result;
	}

	/**
	 * Process events.
	 */
	public void processEvent(AWTEvent event) {
		// Event.ACTION_EVENT has the same id as ActionEvent.ACTION_PERFORMED.
		if(event.getID() == Event.ACTION_EVENT) {
			if(event.getSource().equals(btn_ok)) {
				result = true;
				setVisible(false);
			}
			if(event.getSource().equals(btn_cancel)) {
				result = false;
				setVisible(false);
			}
		}
		super.processEvent(event);
	}

}
