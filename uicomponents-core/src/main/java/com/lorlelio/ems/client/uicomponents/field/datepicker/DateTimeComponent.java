/*
 * Text field that opens a date/time picker frame and shows the chosen moment as formatted text. A
 * mouse press toggles the frame. When the frame is hidden, the press places it beside the field
 * and shows it; when it is showing, the press hides it and writes the picked value. Closing the
 * frame by its window control also writes the value. The embedded DateTimeComponentPanel holds the
 * selection, and setCurrentTime reads it.
 */
package com.lorlelio.ems.client.uicomponents.field.datepicker;

import com.lorlelio.ems.client.uicomponents.IcomFrame;
import com.lorlelio.ems.client.uicomponents.field.IcomTextField;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class DateTimeComponent extends IcomTextField {

	private static final long serialVersionUID = -4650025671211180718L;
	private IcomFrame menu;
	private DateFormat dateformat;
	private DateTimeComponentPanel editor;

	public DateTimeComponent () {
		// The pattern gives weekday, day, month abbreviation, year, 24-hour time and time zone.
		dateformat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z");
		editor = new DateTimeComponentPanel();
		initGrcs();
	}

	public SimpleDateComponent getDateComponent() {
		return editor.getDateComponent();
	}

	public SimpleTimeComponent getTimeComponent() {
		return editor.getTimeComponent();
	}

	private void initGrcs() {
		menu = new IcomFrame("Date Picker");
		menu.add(editor);
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				super.mousePressed(e);
				togglePopup();
				return;
			}
		});

		menu.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setCurrentTime();
			}
		});

		menu.setResizable(false);
		// This placeholder stays until setCurrentTime first runs.
		this.setText("Pick a date ...");
	}

	public void setCurrentTime() {
		this.setText(dateformat.format(editor.getDateTime()));
		// The tooltip repeats the text, so a value wider than the field can still be read.
		this.setToolTipText(this.getText());
	}

	private void togglePopup() {
		if (!menu.isShowing()) {
			Point p = this.getLocationOnScreen();
			// Puts the frame's corner 10 pixels left of the field's right edge, at half the
			// field's height.
			p.translate(this.getSize().width - 10, this.getSize().height / 2);
			menu.setLocation(p);
			menu.pack();
			menu.setVisible(true);
		} else {
			menu.setVisible(false);
			setCurrentTime();
		}
	}

	/**
	 * Demo launcher; if Nimbus fails to load, the error is printed and the default look and feel
	 * is kept.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		JFrame f = new JFrame();
		f.setSize(200, 50);

		DateTimeComponent c = new DateTimeComponent();
		f.getContentPane().add(c);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setLocation(500, 500);
		f.setVisible(true);
	}
}
