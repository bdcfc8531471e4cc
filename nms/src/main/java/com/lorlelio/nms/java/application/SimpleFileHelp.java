package com.lorlelio.nms.java.application;

import com.lorlelio.nms.java.awt.SimplePopupHelp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A help window that reads its text from a file, between "#start@n" and "#end@n" markers.
 */
public class SimpleFileHelp extends SimplePopupHelp {

	protected String helpfile;

	/**
	 * Create a new help window with some text.
	 * @param window_title the title of the help window.
	 */
	public SimpleFileHelp(String helpfile, String window_title, int width, int height) {
		super(window_title, "No help available", width, height);
		this.helpfile = helpfile;
	}

	/**
	 * Display the help window and load the help text.
	 * @param index the index of text to be loaded.
	 */
	public void pop(int index) {
		loadHelp(index);
		show();
	}

	/**
	 * Load help from the file where index matches the "#start@index" - "#end@index" sequence
	 * @param index the index of text to be loaded.
	 */
	protected void loadHelp(int index) {
		try {
			FileInputStream fis = new FileInputStream(helpfile);
			try {
			// available() is used as the size of the whole file.
			byte[] buf = new byte[fis.available()];
			fis.read(buf);
			// This constructor makes each byte one char with a zero high byte.
			String str = new String(buf,0);
			// The text starts right after the start marker. For index 12 that is 7 + 2 = 9
			// characters after it. If "#end@12" is absent, indexOf gives -1 and substring throws,
			// which the last catch handles.
			ta_help.setText(str.substring(str.indexOf("#start@"+index) + 7 + String.valueOf(index).length(),str.indexOf("#end@"+index)));
			} finally {
			fis.close();
			}
		} catch (FileNotFoundException e) {
			ta_help.setText("Help file not found (" + helpfile + ")");
		} catch (IOException e) {
			ta_help.setText("Failed to read from help file (" + helpfile + ")\n\n" + e);
		} catch (StringIndexOutOfBoundsException e) {
			ta_help.setText("Failed to locate index (" + index + ")");
		}
	}
}
