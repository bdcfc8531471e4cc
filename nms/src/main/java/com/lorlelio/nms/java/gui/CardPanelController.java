/*
 * Drives a CardPanelComponent wizard from its button commands and tracks the shown card as the
 * 1-based activePanel. Next asks the current card for its values and, if they are not null, hands
 * them to the following card before flipping forward. On the last card the button switches to send
 * finish, which stores that card's values and notifies listeners. Previous flips back, and cancel
 * notifies listeners.
 */
package com.lorlelio.nms.java.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class CardPanelController implements ActionListener {

	private CardLayout layout;
	
	private JPanel cardPanel;
	
	private int numOfPanels;
	
	private int activePanel = 1;
	
	private CardPanelComponent comp;

	private String finishComand = "cardPanel_finish";
	
	
	public CardPanelController(CardPanelComponent comp,CardLayout layout,JPanel cardPanel){
		this.comp = comp;
		this.layout = layout;
		this.cardPanel = cardPanel;
	}
	
	/**
	 * Call this after the buttons exist, since it disables the previous button for the first card.
	 */
	public void init(){
		if(activePanel ==1){
			comp.setPreviusButtEnabled(false);
		}
	}

	public void actionPerformed(ActionEvent aevt){
		String arg = aevt.getActionCommand();
		if(arg.equals("previus")){
			activePanel--;
			layout.previous(cardPanel);	
			if(activePanel==1){
				comp.setPreviusButtEnabled(false);
			}
			if(activePanel!=numOfPanels){
				comp.setNextButtText("Next","next");
			}
		}
		
		if(arg.equals("next")){
			Object d;
			try{
				// An exception from the card shows an error and leaves the wizard where it is.
				d = ((CardPanel)cardPanel.getComponent(activePanel-1)).getDataValues();
			}catch(Exception e){
				ChFxToolkit.showErrorMessage("Invalid values? "+e.getMessage());
				return;
			} 
			if(d!=null && activePanel<cardPanel.getComponentCount()){
				activePanel++;
				((CardPanel)cardPanel.getComponent(activePanel-1)).setDataValues(d);
				layout.next(cardPanel);			
			}
			if(activePanel!=1){
				comp.setPreviusButtEnabled(true);
			}
			// Example with three panels: two next presses reach card 3, and the button then sends
			// finish instead of next.
			if(activePanel==numOfPanels){
				comp.setNextButtText("Finish","finish");
			}
		}
		
		if(arg.equals("cancel")){
			comp.informListeners("cardPanel_cancel");		
		}
		
		if(arg.equals("finish")){
			comp.setCollectedValues(((CardPanel)cardPanel.getComponent(activePanel-1)).getDataValues());
			comp.informListeners(finishComand);		
					
		}
	}

	/**
	 * Sets command to be fired when the final card values collected by the 
	 * cards.
	 * 
	 * @param finishComand 
	 *  the finishComand to set
	 */
	public void setFinishCommand(String finishComand) {
		this.finishComand = finishComand;
	}

	/**
	 * @param k
	 *  the number of panels.
	 */
	public void setNumberOfPanels(int k) {
		numOfPanels = k;
		
	}	
}
