/*
 * Shows a modal login dialog with a picture, banner, user name and password fields, and Login and
 * Quit buttons on a GridBagLayout. Pressing Login, or Enter in the password field, passes the
 * typed name and password to LoginController.loginUser. On success the dialog records the result
 * and disposes itself; otherwise it stays open for another try. Quit and closing the window both
 * end the JVM, and callers read doLogin() after the blocking modal display returns.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class LoginFrame extends JDialog {
	//Labels
	private JLabel m_lblUser = new JLabel( ChFxToolkit.iString("GUI_LOGINFRAME_Username") );
	private JLabel m_lblPasswd = new JLabel( ChFxToolkit.iString("GUI_LOGINFRAME_Paswd") );
	private JLabel m_lblImg = new JLabel("");
	private JLabel m_lblBanner = new JLabel (ChFxToolkit.iString("GUI_LOGINFRAME_WelcomeMsg"));
	private JLabel m_lblInfo = new JLabel (ChFxToolkit.iString("GUI_LOGINFRAME_InformationAboutWhat2Do"));
	//Text Fields
	private JTextField m_txtUser = new JTextField (20);
	private JTextField m_txtPasswd = new JPasswordField (20);
	// buttons
	private JButton m_cmdOK = new JButton (ChFxToolkit.iString("GUI_LOGINFRAME_Login"));
	private JButton m_cmdCancel = new JButton (ChFxToolkit.iString("GUI_COMMON_LABEL_QUIT") );
	private JPanel m_pnlUsrData = new JPanel ();
	private JPanel m_pnlCmds = new JPanel ();
	
	/**
	 * Stays false until a login succeeds; Quit sets it back to false.
	 */
	private boolean m_bOK=false;
	/**
	 * The default logo comes from the base class and resource name held in the localized
	 * resources; the integrator variant replaces it.
	 */
	private Icon loginIcon = ChFxGraphics.makeIcon(
	    (Class) ChFxToolkit.iObject("GUI_LOGIN_ImageBaseClass"),
	    ChFxToolkit.iString("GUI_LOGIN_Image")
	);
	
	/**
	 * Holds this, so the inner listeners can dispose the dialog through it.
	 */
	private LoginFrame Me;
	
	public static final Border emptyBorder = new EmptyBorder (5, 5, 5, 5);
	
	/**
	 * With a null owner and modal set to true, setVisible(true) blocks until dispose; integrator
	 * set to true swaps in a different banner text and logo.
	 */
	public LoginFrame(boolean integrator) {
		super ((Frame)null, "User authentication", true);
		if (integrator) {
			m_lblBanner.setText("Welcome to Chameleon Integrator");
			this.loginIcon = ChFxGraphics.makeIcon(ChFxToolkit.class	,"gui/images/inms_logo.jpg");
		}
		
		Me = this;
		
		m_lblImg.setIcon (loginIcon);
		m_lblImg.setBorder(new EmptyBorder (10, 10, 10, 10));
		
		
		m_lblBanner.setBorder(new EmptyBorder (10, 10, 10, 10));
		m_lblInfo.setBorder(new EmptyBorder (10, 10, 10, 10));

		// Each label keeps the look-and-feel label font's style and size and changes only the
		// family to Arial.
		Font ui_font = (Font)UIManager.get("Label.font");
		
		m_lblBanner.setFont (new Font ("Arial", ui_font.getStyle(),
				ui_font.getSize()));
		m_lblBanner.setHorizontalAlignment (SwingConstants.CENTER);
		m_lblInfo.setFont (new Font ("Arial", ui_font.getStyle(),
				ui_font.getSize()));
		
		m_lblUser.setFont (new Font ("Arial", ui_font.getStyle(),
				ui_font.getSize()));
		m_lblPasswd.setFont (new Font ("Arial", ui_font.getStyle(),
				ui_font.getSize()));
		
		//Set Layout
		GridBagLayout gbl = new GridBagLayout ();
		getContentPane ().setLayout (gbl);
		GridBagConstraints gbc = new GridBagConstraints ();
		
		//ROW 0:
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbl.setConstraints (m_lblBanner, gbc);
		getContentPane ().add (m_lblBanner);
		
		//Column 0:
		gbc = new GridBagConstraints ();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 5;
		gbl.setConstraints (m_lblImg, gbc);
		getContentPane ().add (m_lblImg);
		
		//ROW 1:
		gbc = new GridBagConstraints ();
		gbc.gridx = 1;
		gbc.gridy = 1;
		// The user row is anchored to the south and the password row to the north, so the two rows
		// sit close together at their shared boundary.
		gbc.anchor = GridBagConstraints.SOUTHEAST;
		gbl.setConstraints (m_lblUser, gbc);
		getContentPane ().add (m_lblUser);

		gbc = new GridBagConstraints ();
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.SOUTH;
		// REMAINDER makes the field the last cell in its row, and the right inset of 15 keeps it
		// off the dialog edge.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets (0, 0, 0, 15);
		gbl.setConstraints (m_txtUser, gbc);
		getContentPane ().add (m_txtUser);

		//ROW 2:
		gbc = new GridBagConstraints ();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbl.setConstraints (m_lblPasswd, gbc);
		getContentPane ().add (m_lblPasswd);
		
		gbc = new GridBagConstraints ();
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets (0, 0, 0, 15);
		gbl.setConstraints (m_txtPasswd, gbc);
		getContentPane ().add (m_txtPasswd);
		
		gbc = new GridBagConstraints ();
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.gridwidth = 2;
		gbl.setConstraints (m_lblInfo, gbc);
		getContentPane().add (m_lblInfo);
    
		gbc = new GridBagConstraints ();
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.gridwidth = 2;
		gbl.setConstraints (m_pnlCmds, gbc);
		getContentPane().add (m_pnlCmds);

		m_pnlCmds.add (m_cmdOK);
		m_pnlCmds.add (m_cmdCancel);
				
		//ACTION LISTENERS
		m_cmdOK.addActionListener(new OKListener());
		m_cmdCancel.addActionListener(new CancelListener());
		// Closing the window exits with status 0, the same as Quit, so the application never
		// continues without a login.
		addWindowListener (new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
	    	ChFxToolkit.debugPrintln ("Quitting application ...");
	    	System.exit(0); } });
		
		// Enter in the user field only moves focus to the password field; Enter in the password
		// field acts like Login.
		m_txtUser.addActionListener (new TxtUserListener ());
		
		m_txtPasswd.addActionListener (new OKListener ());
		
		// Focus to username
    	m_txtUser.grabFocus();

		// The dialog is centred from its preferred size: a 1920x1080 screen and a 400x300 dialog
		// give a location of (760, 390).
		Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
		Dimension frameSize = getPreferredSize ();
		ChFxToolkit.addFontComponent (m_lblUser);
		ChFxToolkit.addFontComponent (m_lblPasswd);
		ChFxToolkit.addFontComponent (m_lblBanner);
		ChFxToolkit.addFontComponent (m_lblInfo);
		ChFxToolkit.addFontComponent (m_txtUser);
		ChFxToolkit.addFontComponent (m_txtPasswd);
		ChFxToolkit.addFontComponent (m_cmdOK);
		ChFxToolkit.addFontComponent (m_cmdCancel);			
		setLocation ((screenSize.width - frameSize.width)/2,
				(screenSize.height - frameSize.height)/2);
		setResizable (false);
	}
	
	public String getUser() {
		return m_txtUser.getText();
	}
	
	public String getPasswd () {
		return m_txtPasswd.getText();
	}
	
	public boolean doLogin() {
		return m_bOK;
	}

	class OKListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// loginUser shows its own error dialogs, so on false nothing changes here and the
			// dialog stays open for a retry.
			if (LoginController.loginUser(LoginFrame.this.getUser(), LoginFrame.this.getPasswd())){
				m_bOK=true;
				Me.dispose();
			}
		}
	}

	class TxtUserListener implements ActionListener {
		public void actionPerformed (ActionEvent e) {
			m_txtPasswd.grabFocus ();
		}
	}

	class CancelListener implements ActionListener {
		public void actionPerformed (ActionEvent e) {
			m_bOK=false;
			Me.dispose();
			System.exit(0);
		}
	}
    

	/**
	 * Focus is requested before calling super, because with a modal dialog super.setVisible(true)
	 * does not return until the dialog closes.
	 */
	public void setVisible (boolean val) {
    	m_txtUser.grabFocus ();
		super.setVisible (val);
	}
}
