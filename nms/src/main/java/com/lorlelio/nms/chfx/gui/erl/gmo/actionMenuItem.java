/*
 * Builds an AWT menu item that runs one VMO action when chosen; the label comes from the action
 * descriptor's display name, and the item listens to its own selection. On selection,
 * actionPerformed picks a route from the descriptor: with no executioner class it goes through a
 * VMOXecutionerDriver, and otherwise it builds the named executioner class by reflection and calls
 * play.
 */
package com.lorlelio.nms.chfx.gui.erl.gmo;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.gui.MultiAbstractActionXecutioner;
import com.lorlelio.nms.chfx.gui.VMOXecutionerDriver;
import com.lorlelio.nms.chfx.gui.VMOXecutionerFrame;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;

import javax.swing.JOptionPane;

/**
 * This class triggers the creation of an Action to be executed in the context of a VMO (the usual way of executing an action)
 *
 */
class actionMenuItem extends MenuItem implements ActionListener {
		
	/**
	 * Passed to VMOXecutionerDriver and shown in the error dialog; the visible label comes from
	 * the descriptor instead.
	 */
	private String action_name;
	private VMO vmo;
	private AbstractVMOAction action;
	
	/** Cons. Initialize an action. */
	actionMenuItem( final String action_name, final VMO vmo, final AbstractVMOAction action ) { 
		super( action.getDescriptor().getDisplayName() );
		this.action_name = action_name;
		this.vmo = vmo;
		this.action = action;
		this.addActionListener( this ); 
	}

	/** enabled */
	public boolean isEnabled() {
		// Overrides MenuItem.isEnabled: true only when a VMO is set and it has at least one
		// action, whichever action this item holds; a VMO with three actions gives true, one with
		// none gives false.
		return (vmo != null) ? vmo.getActionsArray().length > 0 : false;
	}

	/** separator */
	public boolean isSeparator() {
		return false;
	}
	
	/** Reaction method. */
	public void actionPerformed( final ActionEvent evt ) { 
		
		if( action.getDescriptor().getAbstractXecutioner() == null ) { 
			// With arguments, the driver gets a frame to collect them, sized 150 pixels wider and
			// 50 taller than its packed size; with none, the driver is handed an empty array at
			// once and no window opens.
			if( action.getDescriptor().getArguments().length>0 ) { 
				VMOXecutionerFrame frame = new VMOXecutionerFrame(new VMOXecutionerDriver(vmo, action_name));
				frame.pack();
				frame.setSize(frame.getWidth()+150, frame.getHeight()+50);
				frame.setVisible(true);
			}
			else {
				VMOXecutionerDriver drive = new VMOXecutionerDriver(vmo, action_name);
				drive.set( new Object[0] );
			}
		}
		//if an AbstractActionXecutioner has been created
		else {
			// The executioner class needs a public constructor with the matching signature; the
			// multi form takes a VMO array, so the single VMO is wrapped in a one-element array.
			if( MultiAbstractActionXecutioner.class.isAssignableFrom( action.getDescriptor().getAbstractXecutioner() ) ) {
				try {
					Constructor constr = action.getDescriptor().getAbstractXecutioner().getConstructor( new Class[] { com.lorlelio.nms.chfx.model.network.VMO[].class, com.lorlelio.nms.chfx.model.network.ActionDescriptor.class });
					MultiAbstractActionXecutioner aax = (MultiAbstractActionXecutioner)constr.newInstance( new Object[] { new VMO[]{vmo}, action.getDescriptor() });
					aax.play();
				}
				catch( Exception ex ) { ChFxToolkit.debugPrintln("Unable to create MultiAbstractActionXecutioner. "+ex); }
			}
			else  {
				try {
					Constructor constr = action.getDescriptor().getAbstractXecutioner().getConstructor( new Class[] { com.lorlelio.nms.chfx.model.network.VMO.class, com.lorlelio.nms.chfx.model.network.ActionDescriptor.class });
					AbstractActionXecutioner aax = (AbstractActionXecutioner)constr.newInstance( new Object[] { vmo, action.getDescriptor() });
					aax.play();
				}
				catch( Exception ex ) {
					// Unlike the multi branch, which only logs, a failure here also shows an error
					// dialog naming the action.
					ChFxToolkit.debugPrintln("Unable to create AbstractActionXecutioner "+ex);
					JOptionPane.showMessageDialog( null, "Unable to execute action " + action_name + ": " + ex, "Action error", JOptionPane.ERROR_MESSAGE );
				}
			}
		}
	}
}
