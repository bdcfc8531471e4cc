/*
 * Builds a three-field editor of two-digit values separated by colons, with a pair of arrow
 * buttons that step whichever field last took focus. The constructor picks each field's limits,
 * then initComponent lays out the fields and wires the listeners. focusGained marks the focused
 * field in pool and clears the rest. mouseClicked forwards "up" or "down" to every pooled field,
 * so only the marked one acts. getTime and the int getters read the fields' document text back as
 * numbers.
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

 public class TimeComponent extends JPanel implements FocusListener, MouseListener{
/***** Variables *****/
	private JPanel				p;
	private JButton 			buttup, buttdown;
	private TimeField			hourField, minuteField, secondField;
	private JLabel 				label1 = new JLabel(":"),
								label2 = new JLabel(":");

	/**
	 * Every component whose font follows setFont. Pool, below, holds only the three fields that
	 * react to focus and to the arrow buttons.
	 */
	private Vector				fontComps = new Vector();								
	/**
	 * Starts as the label's default font, so getFont has a value before any call to setFont.
	 */
	private Font		 		font = label1.getFont();
	private Vector				pool = new Vector();
	private GridBagLayout	 	laout = new GridBagLayout();
	private GridBagConstraints	gbc = new GridBagConstraints();
	
/***** Constructors *****/

  public TimeComponent() {
    // The fields must exist before initComponent, because it adds them to the layout and registers
    // listeners on them.
    createTime();
    initComponent();
  }

/***** @param kind 0 timer, 1 time, 2 date; any other value gives time *****/
  public TimeComponent(int kind) {
    // The kind only chooses the limits each field is built with; the layout and listeners are the
    // same for every kind.
    switch(kind){
  	   case 0: 	createTimer();	break;
       case 1: 	createTime(); 	break;
       case 2: 	createDate(); 	break;
       default:	createTime();	break;
    }
    initComponent();
  }

  /**
   * Each value goes through the field's limit check. A value outside the limits, or one longer
   * than two characters once padded, leaves that field empty.
   */
  public void setInitialTime(int hour, int min, int sec) {
    hourField.setInitValue( hour );
    minuteField.setInitValue( min );
    secondField.setInitValue( sec );
  }

	public void setFont( Font f ) {
		// The null check covers calls that arrive before the field initializers have run, such as
		// calls made during the JPanel constructor. For setFont(null), the null is stored before
		// the return, so getFont then returns null while the components keep their fonts.
		if ( fontComps != null ) {
			int k = fontComps.size();
			font = f;
			if(font == null) return;
			for ( int t = 0; t < k; t++) {
				if ( fontComps.elementAt( t ) instanceof Component ){
					( ( Component ) fontComps.elementAt( t ) ).setFont( font );
				}
			}
		}
	}
	
	public Font getFont() { 
		return font;
	}

/***** Private methods *****/

	private void initComponent() {
	/***** Buttons & Panels *****/
		buttup = new JButton( ">" );
		buttdown = new JButton( "<" );
		p = new JPanel();
	/***** Margin buttons *****/
		Insets i = new Insets( 0, 0, 0, 0 );
		// Zero margins keep the single-character buttons narrow.
		buttup.setMargin( i );
		buttup.setOpaque( true );
		buttup.addMouseListener( this );

		buttdown.setMargin( i );
		buttdown.setOpaque( true );
		buttdown.addMouseListener( this );
		
		p.add( buttdown ); 
		p.add( buttup );
	/***** TimeComponent Panel basic proerties *****/
		setLayout( laout );
		setOpaque( true );
		// RELATIVE places each added component to the right of the previous one in row 0, so the
		// add order below sets the left-to-right order: hour, colon, minute, colon, second.
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.gridheight = 2;
		gbc.insets = new Insets(2,2,2,2);
		add( hourField, gbc );
		add( label1, gbc );
		add( minuteField, gbc );
		add( label2, gbc );
		add( secondField, gbc );

		// Only the fields get this listener. When focus moves to an arrow button, the last field
		// stays marked, and the buttons step that field.
		hourField.addFocusListener( this );
		minuteField.addFocusListener( this );
		secondField.addFocusListener( this );

		pool.addElement( hourField );
		pool.addElement( minuteField );
		pool.addElement( secondField );

		// REMAINDER makes the button panel the last cell of the row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		add( p,gbc);

		fontComps.addElement( label1 );
		fontComps.addElement( label2 );
		fontComps.addElement( buttdown );
		fontComps.addElement( buttup );
		fontComps.addElement( hourField );
		fontComps.addElement( minuteField );
		fontComps.addElement( secondField );
	}
	
	private void createTime() {
		// The limits are 23 and 0 with an initial value of 0, so each field starts as "00".
		hourField = new TimeField( 23, 0 );
		minuteField = new TimeField( 59, 0 );
		secondField = new TimeField( 59, 0 );
	}
	
	private void createDate() {
		hourField = new TimeField( 2, 31, 0 );
		minuteField = new TimeField( 2, 20, 3 );
		secondField = new TimeField( 4, 2060, 0 );
	}
	
	private void createTimer() {
		// Each upper limit is one above the clock maximum, so stepping reaches 24 or 60 before
		// wrapping to 0.
		hourField = new TimeField( 24, 0, 0 );
		minuteField = new TimeField( 60, 0, 0 );
		secondField = new TimeField( 60, 0, 0 );
	}

/***** Interfaces Methods *****/

	public void focusGained( FocusEvent e ) {
		( ( TimeField ) e.getComponent() ).setHadFocus( true );
		// setCaretPosition throws when the position lies past the text, as when the field holds
		// fewer than two characters. The exception is swallowed and the caret stays where it was.
		try{
			TimeField tf = ( ( TimeField ) e.getComponent() );
			tf.setCaretPosition( tf.getColumns() );
		}catch ( Exception exex ){}
		// Marks the source field and clears the others, so at most one field answers the arrow
		// buttons.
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
		// Clicks on a button turned off through EnableComp are ignored.
		if ( !e.getComponent().isEnabled() ) return;
		// Any source other than buttup counts as down; only the two buttons register this
		// listener.
		String str = e.getComponent().equals( buttup )? "up": "down";
		// Every field gets the command, but moouseHandler acts only in the field whose hadFocus
		// flag is set.
		for ( int k = 0; k < pool.size(); k++ )
			( ( TimeField ) pool.elementAt( k ) ).moouseHandler( str );
	}

	public void mousePressed( MouseEvent e ) {}
	public void mouseReleased( MouseEvent e ) {}
	public void mouseEntered( MouseEvent e ) {}
	public void mouseExited( MouseEvent e ) {}

/***** Public methods *****/

	public Long getTime() {
		long lHour=0;
		long lMin=0;
		long lSec=0;
		long lTotal;
		// The text comes from the documents. A field left empty by a refused value fails to parse.
		String hour = hourField.getText(),
		minute = minuteField.getText(),
		second = secondField.getText() ;
		try{
			lHour = Long.parseLong( hour );
			lMin = Long.parseLong( minute );
			lSec = Long.parseLong( second );
		}catch( Exception e) {
			// If any field fails to parse, the method gives null rather than a partial total.
			System.out.println( "Exception at TimeComponent when gettting Time "+e );
			return null;
		}
		// Example: 01:02:03 gives 3600 + 120 + 3 = 3723 seconds.
		lHour = lHour*3600;
		lMin = lMin*60;
		lTotal = lHour+lMin+lSec;

		return new Long( lTotal );
	}
	
	public int getHour() {
		int hour = 0;
		try{
			// An empty or non-numeric field prints a message and gives 0, so a real 0 cannot be
			// told apart from a failure.
			hour = Integer.parseInt( hourField.getText() );
		}catch( Exception ex ){ 
			System.out.println( "Hour Exceptioni" );
		}
		return hour;
	}
	
	public int getMin() {
		int min = 0;
		try{
			// Follows the same rule as getHour: a failed parse gives 0.
			min = Integer.parseInt( minuteField.getText() );
		}catch( Exception ex ){
			System.out.println( "Hour Exceptioni" );
		}
		return min;
	}
	
	public int getSeconds() {
		int min = 0;
		try{
			// Follows the same rule as getHour: a failed parse gives 0.
			min = Integer.parseInt( secondField.getText() );
		}catch( Exception ex ){
			System.out.println( "Hour Exceptioni" );
		}
		return min;
	}
	
	public void EnableComp( boolean b ) {
		buttdown.setEnabled( b );
		buttup.setEnabled( b );
		hourField.setEnabled( b );
		minuteField.setEnabled( b );;
		secondField.setEnabled( b );;
	}
}
