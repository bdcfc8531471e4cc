package com.lorlelio.nms.java.gui;

import com.lorlelio.nms.java.awt.JGridBagPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.event.EventListenerList;

/**
 *  Frame holding a font chooser panel with Ok, Apply and Cancel buttons.
 */
public class FontChooserFrame extends JFrame implements ActionListener {

	// Private data
	private JButton ok_button;
	private JButton apply_button;
	private JButton cancel_button;
	private EventListenerList listeners = new EventListenerList();
	private FontChooserPanel chooser_panel;

	public FontChooserFrame(String title) {
		super(title);
		setupGUI();
	}

	/**
	 *  Apply the given font to the chooser and the buttons.
	 */
	public void setupFonts(Font font) {
		// Choose the font for the sample text
		chooser_panel.setupFonts(font);
		// Set the fonts for the buttons, keeping each button's current style.
		FontChooserPanel.setFontKeepStyle(ok_button, font);
		FontChooserPanel.setFontKeepStyle(apply_button, font);
		FontChooserPanel.setFontKeepStyle(cancel_button, font);
	}

	/**
	 *  Set up the GUI.
	 */
	private void setupGUI() {
		// Set up the lower button panel
		JGridBagPanel buttons_panel = new JGridBagPanel();
		buttons_panel.setInsets(20, 20, 20, 20);
		ok_button = new JButton("Ok");
		apply_button = new JButton("Apply");
		cancel_button = new JButton("Cancel");
		ok_button.addActionListener(this);
		apply_button.addActionListener(this);
		cancel_button.addActionListener(this);
		buttons_panel.add(ok_button, 1, 1);
		buttons_panel.add(apply_button, 1, 1);
		buttons_panel.add(cancel_button, 1, 0);

		// Set up the chooser panel
		chooser_panel = new FontChooserPanel();

		// Add panels to content pane
		getContentPane().add(chooser_panel, "Center");
		getContentPane().add(buttons_panel, "South");

		// Center the window on the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centering uses the preferred size before any pack, so it reflects the initial layout
		// only.
		Dimension frameSize = getPreferredSize();
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}

	/**
	 *  Get the selected font.
	 */
	public Font getSelectedFont() {
		return chooser_panel.getSelectedFont();
	}

	/**
	 *  Register an action listener to be notified when a button is pressed.
	 */
	public void addActionListener(ActionListener listener) { 
		listeners.add(ActionListener.class, listener);
	}

	/**
	 *  Remove an action listener.
	 */
	public void removeActionListener(ActionListener listener) { 
		listeners.remove(ActionListener.class, listener);
	}

	/**
	 *  Fires an action event to all the listeners.
	 */
	private void notifyActionListeners(String action) { 
		ActionEvent event = null;
		// Get the listener list
		Object[] list = listeners.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = list.length - 2; i >= 0; i-=2) {
			if (list[i] == ActionListener.class) {
				// One event is created lazily and shared by every listener.
				if (event == null) {
					event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, action);
				}
				((ActionListener) list[i + 1]).actionPerformed(event);
			}
		}
	}

	/**
	 *  If there is an action for a button, then this method is called.  We
	 *  notify all listeners of the action, and, if necessary, close our dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == ok_button) {
			// Listeners are told before dispose, so they can still call getSelectedFont on a live
			// frame.
			notifyActionListeners("Ok");
			setupFonts(getSelectedFont());
			dispose();
		} else if (e.getSource() == apply_button) {
			// Apply hides the frame, restyles it, packs it to fit the new font size and shows it
			// again.
			setVisible(false);
			notifyActionListeners("Apply");
			setupFonts(getSelectedFont());
			pack();
			setVisible(true);
		} else if (e.getSource() == cancel_button) {
			// Cancel closes the frame without notifying listeners.
			dispose();
		}
	}
}
