/*
 * Shows a Swing login form for database connection settings and, once they pass validation, opens
 * a FilterPanel browser on a ConnectionModel built from them. The no-argument and banner
 * constructors build and show the form through createPanel. The constructors that take credentials
 * never build the form; they fill the model directly and start the browser at once. Button clicks,
 * and Enter typed in any text field, all go through actionPerformed, which loads or saves
 * apostrophe-separated profile files, clears the fields, exits, or logs in through checkInput and
 * makeURL. main picks a constructor by the number of command-line arguments.
 */
package com.lorlelio.nms.util.dbvis;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Every widget is placed in the separate frame field rather than in this JFrame itself, and this
 * object serves as the action and key listener for those widgets.
 */
public class ConnectionPanel extends JFrame implements ActionListener ,KeyListener{

	/**
	 * Shared state: filled either by a constructor or by checkInput, then handed to FilterPanel
	 * once its url has been set.
	 */
	private ConnectionModel connection_model;

	/**
	 * The window that is actually laid out and shown, and the parent of every dialog raised here.
	 */
	private JFrame frame = new JFrame ( "dbVis - Login" ) ;

	private JPanel panel = new JPanel();
	private JPanel buttons_panel = new JPanel();

	/**
	 * The image paths resolve relative to this class's package through getResource.
	 */
	private JLabel logo_label = new JLabel( new ImageIcon( getClass().getResource("images/dbvis.gif") ) );
	
	private JButton login_but =new JButton("Login");
	private JButton close_but =new JButton("Exit");
	private JButton load_but = new JButton("", new ImageIcon(getClass().getResource( "images/load.gif" ) ) );
	private JButton save_but = new JButton("", new ImageIcon(getClass().getResource( "images/save.gif" ) ) );
	private JButton reset_but = new JButton("", new ImageIcon(getClass().getResource( "images/new.gif" ) ) );
	
	private JLabel username_label = new JLabel ("Username : ");
	private JTextField username_box = new JTextField("",30);
	
	private JLabel password_label = new JLabel ("Password : ");
	private JPasswordField password_box = new JPasswordField("",30);
	
	private JLabel database_label = new JLabel ("Database : ");
	private JTextField database_box = new JTextField("",30);
	
	private JLabel host_label = new JLabel ("Host : ");
	private JTextField host_box = new JTextField("",30);
	
	private JLabel port_label = new JLabel ("Port : ");
	private JTextField port_box = new JTextField("",30);
	
	private JLabel profiles_label = new JLabel ( "Profiles : ");
	
	/**
	 * Stays null until a FilterPanel constructor completes; login replaces it on every successful
	 * attempt.
	 */
	public  FilterPanel browser;
	
	
	public ConnectionPanel() {
			
		// The banner stays off, so createPanel adds no logo row and sizes the frame at 390 by 200.
		connection_model = new ConnectionModel();
		connection_model.banner = false;
		username_box.setText("");
		password_box.setText("");
		database_box.setText("");
		host_box.setText("");
		port_box.setText("");
		createPanel();
		
	}
	

	public ConnectionPanel(boolean banner) {
			
		connection_model = new ConnectionModel();
		// The banner flag decides whether createPanel adds the logo row and uses the taller frame.
		connection_model.banner = banner;
		username_box.setText("");
		password_box.setText("");
		database_box.setText("");
		host_box.setText("");
		port_box.setText("");
		createPanel();
		
	}
	
	
	/**
	 * Connects immediately without calling createPanel, so the text fields only mirror the model
	 * and are never shown. On failure the only result is the error dialog.
	 */
	public ConnectionPanel(String username, String password, String database, String host, String port, boolean banner) {
		
		connection_model = new ConnectionModel( username, password, database, host, port, banner);
		username_box.setText(connection_model.username);
		password_box.setText(connection_model.password);
		database_box.setText(connection_model.database);
		host_box.setText(connection_model.host);
		port_box.setText(connection_model.port);
	
		// The url has to be set before the model reaches FilterPanel, because this path skips
		// checkInput and the login branch.
		connection_model.url = connection_model.makeURL(connection_model.username,connection_model.password,connection_model.database,connection_model.host,connection_model.port);
			
		try {
		   browser = new FilterPanel(connection_model);
		   browser.start();
		}
			
		catch (Exception e) {

		   JOptionPane.showMessageDialog( frame , "Connection not established. \n Please check your entries and try again... " ,"Error",JOptionPane.ERROR_MESSAGE);

        }

  
	}
	
	
	public ConnectionPanel(String username, String password, String database, String host, String port, boolean banner, boolean viewonly) {

		connection_model = new ConnectionModel( username, password, database, host, port, banner);
		username_box.setText(connection_model.username);
		password_box.setText(connection_model.password);
		database_box.setText(connection_model.database);
		host_box.setText(connection_model.host);
		port_box.setText(connection_model.port);

		
		connection_model.url = connection_model.makeURL(connection_model.username,connection_model.password,connection_model.database,connection_model.host,connection_model.port);

		try {
			browser = new FilterPanel(connection_model);
			// setViewOnly is called before start, so the browser starts in view-only mode.
			browser.setViewOnly();
			browser.start();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(frame,"Connection not established. \n Please check your entries and try again... " ,"Error",JOptionPane.ERROR_MESSAGE);

		}


	}
	
	
	public ConnectionPanel(String username, String password, String database, String host, String port, boolean banner, boolean viewonly, String where_value) {

		connection_model = new ConnectionModel( username, password, database, host, port, banner);
		username_box.setText(connection_model.username);
		password_box.setText(connection_model.password);
		database_box.setText(connection_model.database);
		host_box.setText(connection_model.host);
		port_box.setText(connection_model.port);

		connection_model.url = connection_model.makeURL(connection_model.username,connection_model.password,connection_model.database,connection_model.host,connection_model.port);

		try {
			// where_value goes straight to FilterPanel. This variant also prints the stack trace
			// when the connection fails.
			browser = new FilterPanel(connection_model,where_value);
			browser.setViewOnly();
			browser.start();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(frame,"Connection not established. \n Please check your entries and try again... " ,"Error",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();

		}


	}
	
	
	/**
	 * Builds a grid in which columns 1 to 4 hold the profile buttons and text fields and column 0
	 * holds the field labels. It wires every button and field to this object, then sizes, centres
	 * and shows the frame.
	 */
	public void createPanel() {
		load_but.setToolTipText("Load Profile");
		save_but.setToolTipText("Save current Profiles");
		reset_but.setToolTipText("Reset");
		close_but.setToolTipText("Closes the application");
		login_but.setToolTipText("Logs to the database");
		
		panel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		
		// Row 0 spans all five columns and takes all extra space, but only when the banner is on;
		// without it the grid starts at row 1.
		constraints.insets = new Insets(0,0,0,0);
		constraints.gridx =0;
		constraints.gridy =0;
		constraints.weighty =1.0;
		constraints.weightx =1.0;
		constraints.gridwidth =5;
		constraints.gridheight =1;
		constraints.fill = GridBagConstraints.BOTH;
		if(connection_model.banner)
			panel.add(logo_label,constraints);
			
		// One constraints object is reused for every cell, so each block resets what it changes.
		// These insets carry over to every later cell in this panel.
		constraints.insets = new Insets(1,1,1,1);
		constraints.gridx =1;
		constraints.gridy =1;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =1;
		constraints.gridheight =1;
		
		profiles_label.setHorizontalAlignment(SwingConstants.RIGHT);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(profiles_label,constraints);
	
		constraints.gridx =2;
		constraints.gridy =1;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =1;
		constraints.gridheight =1;
		constraints.fill = GridBagConstraints.BOTH;
		// Load, save and reset sit in columns 2 to 4 of row 1, to the right of the profiles label
		// in column 1.
		panel.add(load_but,constraints);
		load_but.addActionListener(this);

		constraints.gridx =3;
		constraints.gridy =1;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =1;
		constraints.gridheight =1;
		constraints.fill = GridBagConstraints.BOTH;
		panel.add(save_but,constraints);
		save_but.addActionListener(this);

		constraints.gridx =4;
		constraints.gridy =1;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =1;
		constraints.gridheight =1;
		constraints.fill = GridBagConstraints.BOTH;
		panel.add(reset_but,constraints);
		reset_but.addActionListener(this);

		constraints.gridx =0;
		constraints.gridy =2;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =1;
		constraints.gridheight =1;
		username_label.setHorizontalAlignment(SwingConstants.RIGHT);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// Rows 2 to 6 repeat one pattern: a right-aligned label in column 0 and a text field
		// spanning columns 1 to 4.
		panel.add(username_label,constraints);
	
		constraints.gridx =1;
		constraints.gridy =2;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =4;
		constraints.gridheight =1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(username_box,constraints);
		// The key listener on each field lets Enter trigger login through keyTyped.
		username_box.addKeyListener(this);			
		
		
		constraints.gridx =0;
		constraints.gridy =3;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =1;
		constraints.gridheight =1;
		password_label.setHorizontalAlignment(SwingConstants.RIGHT);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(password_label,constraints);
	
		constraints.gridx =1;
		constraints.gridy =3;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =4;
		constraints.gridheight =1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(password_box,constraints);
		password_box.addKeyListener(this);		
		
		constraints.gridx =0;
		constraints.gridy =4;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =1;
		constraints.gridheight =1;
		database_label.setHorizontalAlignment(SwingConstants.RIGHT);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(database_label,constraints);
	
		constraints.gridx =1;
		constraints.gridy =4;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =4;
		constraints.gridheight =1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(database_box,constraints);
		database_box.addKeyListener(this);			
		
		
		constraints.gridx =0;
		constraints.gridy =5;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =1;
		constraints.gridheight =1;
		host_label.setHorizontalAlignment(SwingConstants.RIGHT);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(host_label,constraints);
	
		constraints.gridx =1;
		constraints.gridy =5;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =4;
		constraints.gridheight =1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(host_box,constraints);
		host_box.addKeyListener(this);			
		
		
		constraints.gridx =0;
		constraints.gridy =6;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =1;
		constraints.gridheight =1;
		port_label.setHorizontalAlignment(SwingConstants.RIGHT);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(port_label,constraints);
	
		constraints.gridx =1;
		constraints.gridy =6;
		constraints.weighty =0.0;
		constraints.weightx =0.0;
		constraints.gridwidth =4;
		constraints.gridheight =1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(port_box,constraints);
		port_box.addKeyListener(this);			
		
		// set up the buttons
		buttons_panel.setLayout(new GridBagLayout());
		// The login and exit buttons share a separate panel placed below the field grid.
		GridBagConstraints bconstraints = new GridBagConstraints();

		bconstraints.gridx =1;
		bconstraints.gridy =0;
		bconstraints.weighty =0.0;
		bconstraints.weightx =0.0;
		bconstraints.gridwidth =1;
		bconstraints.gridheight =1;
		bconstraints.fill = GridBagConstraints.HORIZONTAL;
		buttons_panel.add(login_but,bconstraints);
		login_but.addActionListener(this);

		
		bconstraints.gridx =2;
		bconstraints.gridy =0;
		bconstraints.weighty =0.0;
		bconstraints.weightx =0.0;
		bconstraints.gridwidth =1;
		bconstraints.gridheight =1;
		bconstraints.fill = GridBagConstraints.HORIZONTAL;
		buttons_panel.add(close_but,bconstraints);
		close_but.addActionListener(this);
		
		frame.getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints f_constraints = new GridBagConstraints();
		
		f_constraints.gridx =1;
		f_constraints.gridy =0;
		f_constraints.weighty =0.0;
		f_constraints.weightx =0.0;
		f_constraints.gridwidth =1;
		f_constraints.gridheight =1;
		f_constraints.anchor = GridBagConstraints.NORTH;
		frame.getContentPane().add(panel,f_constraints);
		

		
		f_constraints.gridx =1;
		f_constraints.gridy =1;
		f_constraints.weighty =0.0;
		f_constraints.weightx =0.0;
		f_constraints.gridwidth =1;
		f_constraints.gridheight =1;
		f_constraints.anchor = GridBagConstraints.SOUTH;
		frame.getContentPane().add(buttons_panel,f_constraints);
		
		
		// Closing the window ends the whole JVM, the same as the Exit button.
		frame.addWindowListener (new WindowAdapter() {
			public void windowClosing (WindowEvent e)
			{System.exit (0);}
		});


		frame.setResizable(false);
		
		// The extra 60 pixels of height make room for the logo row.
		if(connection_model.banner)
			frame.setSize(390,260);
		else
			frame.setSize(390,200);
		
		// Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// For example, on a 1920 by 1080 screen a 390 by 260 frame is placed at (765, 410).
		Dimension frameSize = frame.getSize ();
		frame.setLocation ((screenSize.width - frameSize.width) / 2,
		(screenSize.height - frameSize.height) / 2);
		frame.show();

		
	}
	
	
	/**
	 * Clears all five fields, the password included. The model keeps its last values until
	 * checkInput copies the fields again.
	 */
	public void reset(){
		
		username_box.setText("");
		password_box.setText("");
		database_box.setText("");
		host_box.setText("");
		port_box.setText("");
	
		frame.repaint();
		
	}
	
	
	/**
	 * Copies all five fields into the model, then rejects the first empty one in the order
	 * username, password, database, host, port. A warning is shown for that field and false is
	 * returned.
	 */
	public boolean checkInput() {
	
		connection_model.username = username_box.getText();
		connection_model.database = database_box.getText();
		connection_model.host = host_box.getText();
		connection_model.port = port_box.getText();
		
		char[] temp = password_box.getPassword();
		
		connection_model.password = "";
		// Each pass replaces the password with a longer prefix, so the last pass (i equals the
		// array length) leaves the full text. For "abc" the values are "", "a", "ab", "abc". An
		// empty field runs once and leaves "".
		for ( int i = 0 ; i <= temp.length; i++)
			connection_model.password = new String(temp,0,i);
		
		if(connection_model.username.length()==0){
			JOptionPane.showConfirmDialog(frame,"Username is required","Warning",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if(connection_model.password.length()==0){
			JOptionPane.showConfirmDialog(frame,"Password is required","Warning",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if(connection_model.database.length()==0){
			JOptionPane.showConfirmDialog(frame,"Database name is required","Warning",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if(connection_model.host.length()==0){
			JOptionPane.showConfirmDialog(frame,"Host is required","Warning",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if(connection_model.port.length()==0){
			JOptionPane.showConfirmDialog(frame,"Port is required","Warning",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		return true;
		
	}
	
	final JFileChooser fc = new JFileChooser();
	
	
  
	/**
	 * Enter clicks the login button, which sends the event through actionPerformed exactly as a
	 * mouse click would.
	 */
	public void keyTyped(KeyEvent e) {
		
		if ( e.getKeyChar() == KeyEvent.VK_ENTER)
			login_but.doClick();
		
	}
	
	public void keyPressed(KeyEvent e) {
	}
	
	public void keyReleased(KeyEvent e) {
	}
		
	

	/**
	 * Each branch compares the source with one button; a button matches only one branch, so one
	 * click runs one action.
	 */
	public void actionPerformed(ActionEvent evt) {
		
		Object source = evt.getSource();
		
		if(source==close_but){
		   System.exit(0);
		}
		
		if(source==reset_but){
		   reset();
		}
		
		// The profile chooser reads only the first line of the chosen file and expects exactly
		// four apostrophe-separated values.
		if(source==load_but){
			
			int returnVal = fc.showDialog(frame,"Load dbVis profile");
			BufferedReader br = null;
			
			if(returnVal==JFileChooser.APPROVE_OPTION){
				
				File file= fc.getSelectedFile();
				
				try{
					
					br = new BufferedReader( new FileReader( file.getPath() ) );
					// readLine returns null for an empty file, and the tokenizer then throws
					// NullPointerException, which the catch below reports as a wrong format.
					String line = br.readLine();
					// Apostrophes are dropped and adjacent ones collapse. So "bob'db''5432" yields
					// only three tokens and is rejected, as is any field containing an apostrophe.
					StringTokenizer st = new StringTokenizer( line , "'" , false );
					
					if (st.countTokens()==4){
						
						username_box.setText(st.nextToken());
						// Profiles never store a password, so loading one always clears it.
						password_box.setText("");
						database_box.setText(st.nextToken());
						host_box.setText(st.nextToken());
						port_box.setText(st.nextToken());
						
					}
					else
						JOptionPane.showMessageDialog( frame , "Selected profile could not be loaded." ,"dbVis - Profile Chooser",JOptionPane.ERROR_MESSAGE);
						
					br.close();
									
				} catch (IOException ioe) {   
					  JOptionPane.showMessageDialog(null,"Wrong File Format", "dbVis - Profile Chooser",JOptionPane.ERROR_MESSAGE);
				}
			
				catch (NullPointerException e) {
				  JOptionPane.showMessageDialog(null,"Wrong File Format", "dbVis - Profile Chooser",JOptionPane.ERROR_MESSAGE);
				}
				finally {
					// Closes the reader on the exception paths as well; a second close after the
					// one above is harmless for BufferedReader.
					if (br != null) {
						try { br.close(); } catch (IOException ioe) { }
					}
				}
					
			}
						
				
		}
		
		
		// Saving requires username, database, host and port, but not the password, which is never
		// written.
		if(source==save_but){

			if(username_box.getText().length()!=0 && database_box.getText().length()!=0 && host_box.getText().length()!=0 && port_box.getText().length()!=0 ){
						
				// Writes the same order the loader reads back, for example
				// "bob'sales'dbhost'5432". No trailing newline is added.
				String newstr=username_box.getText()+"'"+database_box.getText()+"'"+host_box.getText()+"'"+port_box.getText();
					
				try{
						
					int returnVal = fc.showDialog(frame,"Save dbVis profile");
							
					if(returnVal==JFileChooser.APPROVE_OPTION){
								
						File file= fc.getSelectedFile();
							
						BufferedWriter bw = new BufferedWriter(new FileWriter( file.getPath() ) );							
						bw.write( newstr, 0, newstr.length() );
						bw.close();
							
					}				

					
				} catch (IOException ioe) {
					    JOptionPane.showMessageDialog(frame,ioe.getMessage(),"dbVis - Profile Chooser",JOptionPane.ERROR_MESSAGE);
				}
	
			}
			else
				JOptionPane.showConfirmDialog(frame,"Missing input","    Warning",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
		
						
		}
			
		// A failed check leaves the form open with a warning; only a started browser closes it.
		if(source==login_but){
			
			if(checkInput()){
				
				connection_model.url = connection_model.makeURL(connection_model.username,connection_model.password,connection_model.database,connection_model.host,connection_model.port);
				
				try {
					browser = new FilterPanel(connection_model);
					browser.start();
				}
				
				catch (Exception e) {

					JOptionPane.showMessageDialog( frame , "Connection not established. \n Please check your entries and try again... " ,"Error",JOptionPane.ERROR_MESSAGE);
					// Returning here keeps the login frame open so the entries can be corrected.
					return;

                }

				// Disposing only the login frame leaves the JVM running for the browser.
				frame.dispose();
				
				
			}
		}
		

		
	}
	
	
	/**
	 * Returns null if no FilterPanel constructor has completed yet.
	 */
	public FilterPanel getFilterPanel() 
	{
		return browser;
	}
	
	
	/**
	 * The argument count chooses the mode. With 1 argument it shows the form, with a banner when
	 * the argument is "true" or "TRUE". With 5 it connects without a banner, with 6 it takes the
	 * banner flag from the sixth argument, and with 8 it connects in view-only mode. Any other
	 * count shows the plain form.
	 */
	public static void main(String[] args) {
		com.lorlelio.nms.chfx.ChFxToolkit.init(null);
		
		try {		
			  boolean b;
			  switch (args.length) {
			  
				case 1: 
						if( args[0].equals("true") || args[0].equals("TRUE"))
							b = true;
						else
							b = false;
						new ConnectionPanel(b);
						break;

				case 5: 
						new ConnectionPanel( args[0], args[1], args[2], args[3], args[4], false);
						break;
					
				case 6: 
						if( args[5].equals("true") || args[5].equals("TRUE"))
							b = true;
						else
							b = false;

				    	new ConnectionPanel( args[0], args[1], args[2], args[3], args[4], b);				   						
						break;				
					
				case 8:  
						// Only the first five arguments and the eighth are used here; the eighth
						// becomes where_value.
						new ConnectionPanel( args[0], args[1], args[2], args[3], args[4], false ,true , args[7] );				   						
                        break;
                        
		        default: 
						new ConnectionPanel();	
						break;	
				
					
	          }
		
		}

		catch (InternalError e) {
			    // An InternalError raised while opening the Swing frames is reported as a missing
			    // display instead of ending with a stack trace.
			    System.out.println ("Cannot open display");
		  }
	
	}
	

	
	
}
