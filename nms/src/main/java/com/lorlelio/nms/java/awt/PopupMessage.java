/*
 * Shows a message in a dialog with no owner frame. The message sits in a centered bold label above
 * a row holding one Ok button, and pressing Ok hides the dialog. pop replaces the text and shows
 * the dialog, while setMessage only replaces the text.
 */
package com.lorlelio.nms.java.awt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PopupMessage extends Dialog {

	protected Label label;

	protected Button btn_ok;

	public PopupMessage(String window_title, String message, boolean modal,
			int width, int height) {
		// With no parent given, the popup has no owner.
		super((Frame) null, window_title, modal);

		setup(message, width, height);
	}

	private void setup(String message, int width, int height) {
		setLayout(new BorderLayout());
		Panel p = new Panel();
		// The grid has nine cells, and the Ok button is added fifth, so the blank labels around it
		// keep it in the middle cell.
		p.setLayout(new GridLayout(3, 3));
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(btn_ok = new Button("Ok"));
		btn_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PopupMessage.this.hide();
			}
		});
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(new Label(""));
		p.add(new Label(""));

		add("North", new Label(""));
		add("Center", label = new Label(message));
		label.setAlignment(Label.CENTER);
		label.setFont(new Font("Dialog", Font.BOLD, 12));
		add("South", p);

		// The size comes from the caller, not from the components' preferred sizes.
		resize(width, height);
	}

	public void pop(String message) {
		label.setText(message);
		show();
	}

	public void setMessage(String str) {
		label.setText(str);
	}

	public void processEvent(AWTEvent event) {
		if (event.getID() == Event.ACTION_EVENT)
			if (event.getSource().equals(btn_ok))
				hide();

		super.processEvent(event);
	}
}
