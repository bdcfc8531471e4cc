/*
 * Builds an hour and minute editor with labels in a two-row grid and a pair of arrow buttons
 * beside it. createTime sets the limits 23 and 59, and initComponent lays out and wires the parts.
 * focusGained marks the focused field in pool. mouseClicked sends "up" or "down" to both fields,
 * so only the marked one steps. getHour and getMin return the raw field text.
 */
package com.lorlelio.nms.java.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

 public class TimeResComponent 
 extends JPanel implements FocusListener, MouseListener {
/***** Variables *****/
	private JPanel 				panel = null;
	private JButton 			buttup, buttdown;
	private TimeField			timeH, timeM;
	private JLabel 				label_H = new JLabel( "Hour:" ),
								label_M = new JLabel( "Min:" );

	/**
	 * Components whose font follows setFont. Pool holds only the two fields that react to focus
	 * and to the buttons.
	 */
	private Vector				comps = new Vector();								
	/**
	 * Starts as the label's default font, so getFont has a value before any call to setFont.
	 */
	private Font		 		font = label_H.getFont();
	private Vector				pool = new Vector();
	private GridBagLayout	 	gridLayout = new GridBagLayout();
	private GridBagConstraints	gbc = new GridBagConstraints();
	
// *****  Constructors *****/

	public TimeResComponent(){
		// The fields must exist before initComponent adds them and registers listeners on them.
		createTime();
		initComponent();
	}

	/**
	 * Each value passes the field's limit check; a value outside the limits leaves that field
	 * empty.
	 */
	public void setInitialTime( int hour, int min ) {
		timeH.setInitValue( hour );
		timeM.setInitValue( min );
	}

	public void setFont( Font f ) {
		// The null check covers calls made before the field initializers have run, as from the
		// JPanel constructor.
		if ( comps != null ) {
			int k = comps.size();
			font = f;
			if(font == null) return;
			for ( int t = 0; t < k; t++) {
				if ( comps.elementAt( t ) instanceof Component ){
					( ( Component ) comps.elementAt( t ) ).setFont( font );
				}
			}
		}
	}
	
	public Font getFont() { 
		return font;
	}

/***** Private methods *****/

	/**
	 * This method initializes this component
	 */
	private void initComponent() {
		
	/***** Buttons & Panels *****/
		buttup = new JButton( ">" );
		buttdown = new JButton( "<" );
		panel = new JPanel();
	/***** Margin buttons *****/
		Insets insets = new Insets( 2, 2, 2, 2 );
		
		buttup.setMargin( insets );
		buttup.setOpaque( true );
		buttup.addMouseListener( this );

		buttdown.setMargin( insets );
		buttdown.setOpaque( true );
		buttdown.addMouseListener( this );
		
		panel.add( buttdown ); 
		panel.add( buttup );
	
	/***** TimeComponent Panel basic proerties *****/
		setLayout( gridLayout );
		setOpaque( true );
		
		// HORIZONTAL stretches the labels and fields to their column width.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = insets;
		
		// Labels go in column 0 and fields in column 1, with hour in row 0 and minute in row 1.
		gbc.gridx = 0;
		gbc.gridy = 0;
		add( label_H, gbc );
		gbc.gridx = 1;
		gbc.gridy = 0;
		add( timeH, gbc );
		gbc.gridx = 0;
		gbc.gridy = 1;
		add( label_M, gbc );
		gbc.gridx = 1;
		gbc.gridy = 1;
		add( timeM, gbc );
		gbc.gridx = 2;
		gbc.gridy = 0;
		// The button panel starts at column 2, row 0, and spans two rows so it sits beside both
		// fields.
		gbc.gridwidth = 2;
		gbc.gridheight = 2;
		add( panel, gbc );

		// Only the fields are focus-tracked. When focus moves to a button, the last field stays
		// marked.
		timeH.addFocusListener( this );
		timeM.addFocusListener( this );

		pool.addElement( timeH );
		pool.addElement( timeM );

		comps.addElement( label_H );
		comps.addElement( label_M );
		comps.addElement( buttdown );
		comps.addElement( buttup );
		comps.addElement( timeH );
		comps.addElement( timeM );
	}
	
	private void createTime() {
		// The initial value 0 shows as "00" in both fields.
		timeH = new TimeField( 23, 0 );
		timeM = new TimeField( 59, 0 );
	}

// *****  Interfaces Methods *****/

	public void focusGained( FocusEvent e ) {
		( ( TimeField ) e.getComponent() ).setHadFocus( true );
		try{
			TimeField tf = ( ( TimeField ) e.getComponent() );
			// The caret move throws when the text is shorter than two characters; the exception is
			// swallowed and the caret stays where it was.
			tf.setCaretPosition( tf.getColumns() );
		}catch ( Exception exex ){}
		// Marks the source field and clears the other, so at most one field steps.
		for ( int k = 0; k < pool.size(); k++ ) {
			if ( pool.elementAt( k ).equals( e.getComponent() ) ) {
				( ( TimeField ) pool.elementAt( k ) ).setHadFocus( true );
			} else
				( ( TimeField ) pool.elementAt( k ) ).setHadFocus( false );
		}
	}

	public void focusLost( FocusEvent e ) { 
	}

	public void mouseClicked( MouseEvent e ) {
		// Any source other than buttup is treated as down.
		String str = e.getComponent().equals( buttup )? "up": "down";
		// Both fields get the command; only the one whose hadFocus flag is set changes.
		for ( int k = 0; k < pool.size(); k++ )
			( ( TimeField ) pool.elementAt( k ) ).moouseHandler( str );
	}

	public void mousePressed( MouseEvent e ) {}
	public void mouseReleased( MouseEvent e ) {}
	public void mouseEntered( MouseEvent e ) {}
	public void mouseExited( MouseEvent e ) {}

// *****  Public methods *****/
	public String getHour() {
		// The text is empty when the limits refused a value, so callers can receive a string that
		// is not a number.
		return timeH.getText();
	}
	
	public String getMin() {
		return timeM.getText();
	}
}
