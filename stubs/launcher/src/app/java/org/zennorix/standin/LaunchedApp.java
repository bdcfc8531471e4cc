/*
 * Shared part of the stand-ins of the two applications that the launcher org.zennorix.AppWrapper launches
 * (ElementalMainApp and LCTApplication, another program that is not in this repository). It shows that the
 * application was launched: its arguments, the jar it was loaded from and the file standin.properties that the
 * launcher put on the class path with resources/conf/. The window keeps the application running until it is closed.
 */
package org.zennorix.standin;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class LaunchedApp {
	private static final String CONF_FILE = "standin.properties";

	public static void show(Class<?> appClass, String[] args) throws Exception
	{
		URL confUrl = ClassLoader.getSystemResource(CONF_FILE);
		Properties conf = new Properties();
		try (InputStream in = confUrl.openStream()) {
			conf.load(in);
		}
		String text = appClass.getSimpleName() + " launched with " + Arrays.toString(args) + "\n"
			+ "loaded from " + appClass.getProtectionDomain().getCodeSource().getLocation() + "\n"
			+ "conf " + confUrl + ": " + conf;
		System.out.println(text);
		System.out.flush();

		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame(appClass.getSimpleName() + " (stand-in)");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			JTextArea area = new JTextArea(text);
			area.setEditable(false);
			frame.getContentPane().add(area);
			frame.pack();
			frame.setVisible(true);
		});
	}
}
