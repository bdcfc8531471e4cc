package com.lorlelio.nms.chfx.gui.fmv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.FMView;

import java.awt.event.ActionEvent;

/**
 * Class to control menu "View" actionCommands
 */
public class ViewController extends Controller
{
	/**
	 * Class construction
	 *
	 * @param fmView
	 */
	public ViewController(FMView fmView)
	{
		super(fmView);
	}

	/**
	 * Event handling method (this method runs by the EventManager Dispatching
	 * Thread)
	 *
	 * @param -
	 *          the event
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Close
		if (e.getActionCommand().equals("close"))
		{
			// close alarm view
			fmView.dispose();

			// remove any assigned alarm listeners (from model)
			fmView.removeListeners();
		}

		// Exit - the whole gui should close
		else if (e.getActionCommand().equals("exit"))
		{
			// Unlike close, which disposes only this view and removes its model listeners, exit
			// shuts down the whole GUI through the toolkit.
			ChFxToolkit.shutdown();
		}
	}

	protected void finalize() throws Throwable
	{
		ChFxToolkit.debugPrintln("ViewController.finalize()");

		// call super
		super.finalize();
	}
}
