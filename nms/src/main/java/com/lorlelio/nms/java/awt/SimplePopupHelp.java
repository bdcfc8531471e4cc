package com.lorlelio.nms.java.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A help window: a read-only text area above an Ok button, which hides the window.
 */
public class SimplePopupHelp extends Dialog {

	protected TextArea ta_help;

	protected Button btn_ok;

	/**
	 * Create a new help window with some text.
	 * @param window_title the title of the help window.
	 * @param text the help text.
	 */
	public SimplePopupHelp(String window_title, String text, int width, int height) {
		// With no parent given, the help window has no owner.
		super((Frame) null, window_title, false);
		setLayout(new BorderLayout());
		ta_help = new TextArea(text);
		ta_help.setEditable(false);
		add("Center", ta_help);
		Panel p = new Panel(new FlowLayout());
		p.add(btn_ok = new Button("Ok"));
		add("South", p);
		btn_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});
		setSize(width, height);
	}
}
