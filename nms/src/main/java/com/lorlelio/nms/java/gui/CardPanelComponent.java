package com.lorlelio.nms.java.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * <code>CardPanelComponent</code> represents a component that holds
 * a number of <code>CardPanel</code>s and displayes them one at a time.
 * <code>CardPanel</code>s are sequencly added to it by calling 
 * {@link #addPanel}. The card on show can be moved to the next and its 
 * previous with the next and previous buttons respectivly. When the last
 * card is shown the button has to change his function in order to send to 
 * the user the final collected values holded by this component. Each card
 * holds possibly a part of the final wanted data values and so the values
 * collected from this component are possibly holding all the wanted data 
 * values in some object that both the points of communication have agreed on.
 * When this component needs to send a destination command to its listeners 
 * for any reason (for example a value collection task has finished or cenceled)
 * a <code>ActionEvent</code> will be dispached with the corresponding command.
 * This component does not immplement any value collection transactions between
 * its owner and the "outside world". It is a tool for helping the controlling
 * of the user into a screen that occupies a part of the space on the screen.
 * The height and width of it must be determined by the owner of it. It only 
 * sets the space for the cards to be displayed.
 * 
 * @see CardPanel
 */
public class CardPanelComponent extends JPanel {

	/**
	 * Holds the CardPanels in add order; CardLayout shows one at a time.
	 */
	private JPanel cardsPanel;
	
	private JPanel buttonsPanel;
	
	/**
	 * The buttons are null until initButtonsPanel runs; setFont and getFont check for this.
	 */
	private JButton previusButt;
	
	private JButton nextButt;
	
	private JButton cancelButt;
	
	private CardLayout cardLayout = new CardLayout();
	
	private CardPanelController controller;

	/**
	 * Counts the added cards; the controller uses it to recognise the last one.
	 */
	private int countPanels = 0;
	
	private Vector listeners = new Vector();

	private Object collectedValues;

	private Font font;	
	
	/**
	 * Constructs a <code>CardPanelComponent</code>.
	 */
	public CardPanelComponent() {
		super();
		setLayout(new BorderLayout());
		
		// Order matters: the controller needs cardsPanel, the buttons register the controller, and
		// init then disables the previous button.
		initCardsPanel();
		controller = new CardPanelController(this,cardLayout,cardsPanel);
		initButtonsPanel();
		controller.init();
	
	}

	/**
	 * Sets the text labels of the three buttons that are located in the bottom
	 * of the component.
	 * 
	 * @param prev
	 *  the label text of the previous button.
	 * @param next
	 *  the label text of the next button.
	 * @param canc
	 *  the label text of the cancel button.
	 */
	public void setButtonsLabels(String prev,String next,String canc){
		// The controller later resets the next button to "Next" or "Finish", replacing a label set
		// here.
		previusButt.setText(prev);
		nextButt.setText(next);
		cancelButt.setText(canc);
		
	}
	
	/**
	 * Adds a panel that will be part of this card component. The panel will be
	 * displayed after the last added panel or by using the next or back button.
	 * 
	 * @param panel
	 *  a <code>CardPanel</code> object.
	 * @param name
	 *  a reference name for the given <code>CardPanel</code>.
	 */
	public void addPanel(CardPanel panel,String name){
		// Cards are shown in the order they are added.
		countPanels++;
		cardsPanel.add(panel,name);
		controller.setNumberOfPanels(countPanels);
	}
	
	/**
	 * Sets enabled the previous button. Usuly it is initialized to be not
	 * enabled when showing the first card panel so that the user cannot 
	 * move back to null cards.
	 * @param enab
	 *  whether the previous button is enabled.
	 */
	public void setPreviusButtEnabled(boolean enab){
		previusButt.setEnabled(enab);
	}
	
	/**
	 * Sets a new text to the next button.  Whenever the user knows that the 
	 * filling of the data values has come to and end he has to call the
	 * finish command, and thus the <code>collectedValues</code>. This method
	 * is to be cause usually from other objects than this, since this can not
	 * guarantees that the last card will be the last for ever.
	 * 
	 * @param text
	 *  the text for the button to be shown.
	 *  @param action
	 *  the new action command that the button will have.
	 */
	public void setNextButtText(String text, String action){
		// The controller acts only on "previus", "next", "cancel" and "finish"; other commands do
		// nothing there.
		nextButt.setText(text);
		nextButt.setActionCommand(action);
	}
	
	/**
	 * Initialises the card panel.
	 *
	 */
	private void initCardsPanel(){
		cardsPanel = new JPanel();
		cardsPanel.setLayout(cardLayout);
		add(cardsPanel,BorderLayout.CENTER);
		
	}
	
	/**
	 * Initialises the buttons.
	 *
	 */
	private void initButtonsPanel(){
		buttonsPanel = new JPanel();
		previusButt = new JButton("Previous");
		// The trailing spaces are part of the labels; the controller sets "Next" without them.
		nextButt = new JButton("Next   ");
		cancelButt = new JButton("Cancel ");
		
		// These commands, including the spelling "previus", must match the strings
		// CardPanelController tests.
		previusButt.setActionCommand("previus");
		nextButt.setActionCommand("next");
		cancelButt.setActionCommand("cancel");
		
		
		
		nextButt.addActionListener(controller);
		cancelButt.addActionListener(controller);
		previusButt.addActionListener(controller);
		
		
		buttonsPanel.add(previusButt);
		buttonsPanel.add(nextButt);
		buttonsPanel.add(cancelButt);
	
		add(buttonsPanel,BorderLayout.SOUTH);
	}
	

	/**
	 * Adds an <code>ActionListener</code> to the component.
	 * @param actListener
	 *  The <code>ActionListener</code> to be added.
	 */
	public synchronized void addActionListener(ActionListener actListener){
		listeners.addElement(actListener);
	}

	/**
	 * Removes an <code>ActionListener</code> from the component.
	 * @param actListener
	 *  The <code>ActionListener</code> to be removed.
	 */
	public synchronized void removeActionListener(ActionListener actListener){
		listeners.removeElement(actListener);
	}
	
	/**
	 * Informs all the registered <code>ActionListener</code> with 
	 * the passed command. 
	 * 
	 * @param action
	 *  The command to send to listeners.
	 */
	public void informListeners(String action){
		// Each listener gets its own ActionEvent with this component as source, in registration
		// order.
		for (int k=0; k<listeners.size(); k++){
			((ActionListener)listeners.elementAt(k)).actionPerformed(
					new ActionEvent(this,ActionEvent.ACTION_PERFORMED,action));
		}
	}

	/**
	 * Sets the collected values. These are the data values from all the 
	 * <code>CardPanel</code>s contained on this component unified.
	 * @param obj
	 *  the collected values.
	 */
	public void setCollectedValues(Object obj){
		// The controller sets this on finish from the last card's data, which may be null.
		collectedValues = obj;
	}
	
	/**
	 * Gets the collected values. This method is usually called (only when)
	 * when "finish" command has been generated by this object.
	 * 
	 * @return 
	 *  The collected data values unified from all the displayed cards.
	 */
	public Object getCollectedValues(){
		return collectedValues;
	}
	
	
	/**
	 * Removes all listeners from the <code>CardPanelComponent</code>.
	 */
	public synchronized void removeAllListeners(){
		listeners.removeAllElements();
		// This also detaches the controller, so the buttons stop working; addActionListener does
		// not reattach it.
		nextButt.removeActionListener(controller);
		cancelButt.removeActionListener(controller);;
		previusButt.removeActionListener(controller);;
	}

	/**
	 * Sets the command that will be fired to listeners when the "next" button
	 * has been pressed while displaying the last <code>CardPanel</code>. 
	 * @param finishComand the finishComand to set
	 */
	public void setFinishCommand(String finishComand) {
		// Without this call, the controller fires "cardPanel_finish".
		this.controller.setFinishCommand(finishComand);
	}

	public void /*override*/ setFont(Font font){
		this.font = font;
		// The superclass constructor can call setFont before the buttons exist, so at that point
		// only the field is set.
		if(previusButt!=null){
			previusButt.setFont(font);
			nextButt.setFont(font);
			cancelButt.setFont(font);
		}
	}
	
	public /*overide*/ Font getFont(){
		
		// Returns null until the buttons exist; afterwards the cancel button's font stands for all
		// three.
		if(cancelButt!=null){
			return cancelButt.getFont();
		}else{
			return null;
		}
	}
}
