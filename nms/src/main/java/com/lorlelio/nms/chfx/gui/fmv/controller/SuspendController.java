package com.lorlelio.nms.chfx.gui.fmv.controller;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.FMView;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Class to control "SUSPEND_VIEW" and "RESUME_VIEW" Events
 *
 */
public class SuspendController extends Controller
{
	// suspended state
	private boolean suspended = false;

	// associated button
	private JButton button = null;
	private JMenuItem menuItem = null;

	// suspend timeout
	private long suspendTimeout = 0;

	// suspend termination thread
	private SuspendThread suspendThread = null;

	/**
	 * Class construction
	 *
	 * @param fmView
	 */
	public SuspendController(FMView fmView)
	{
		// The configured value is a Long in minutes; multiplying by 60000 gives milliseconds, e.g.
		// 5 becomes 300000.
		super(fmView);

		// suspend timeout (configured in minutes)
		suspendTimeout =
				(Long) ChFxToolkit.iObject("GUI_ALARM_SUSPEND_TIMEOUT") * 60000;
	}

	/**
	 * Set associated suspend button
	 *
	 * @param -
	 *          the button
	 */
	public void setButton(JButton button)
	{
		this.button = button;
	}

	public void setMenuItem(JMenuItem menuItem)
	{
		this.menuItem = menuItem;
	}

	/**
	 * Reset suspend timeout timestamp
	 *
	 * @return - the current time in millis
	 */
	public long resetSuspendTimestamp()
	{
		// Nothing is stored here; SuspendThread keeps the returned value as the start of its
		// suspension.
		Date date = new Date();
		return date.getTime();
	}

	/**
	 * If the suspend button is pressed, create a thread to check when the
	 * suspend should be terminated (automatically resume the alarm providers)
	 */
	public void initSupsendTermination()
	{
		// A new thread is created for every suspend, and the field always refers to the latest
		// one.
		suspendThread = new SuspendThread();
		suspendThread.start();
	}

	/**
	 * Resumes the alarm providers and restores the view. Called when the
	 * resume button is pressed or when the suspend timeout is reached.
	 */
	private void resumeAction()
	{
		model.getAlarmProvider().resume();

		// resume change provider
		if (model.getAlarmChangeProvider() != null)
			model.getAlarmChangeProvider().resume();

		// change button icon
		if (button != null)
		{
			button
					.setIcon(ChFxGraphics
							.makeIcon(null, ChFxToolkit
									.iString("GUI_ALARM_ICON_SUSPEND")));
		}

		// change menuItem name & icon
		if (menuItem != null)
		{
			// A failure while updating the menu item is ignored, so the state flag and table
			// colour below still change.
			try
			{
				menuItem.setText(ChFxToolkit
						.iString("GUI_ALARM_MENU_ITEM_SUSPEND"));
				menuItem
						.setIcon(ChFxGraphics
								.makeIcon(null, ChFxToolkit
										.iString("GUI_ALARM_ICON_SUSPEND")));
			}
			catch (Exception e)
			{

			}
		}

		// set state
		suspended = false;

		// change color (white) to signify the resume
		fmView.getAlarmsTable().setBackground(Color.white);
		fmView.getAlarmsTable().repaint();
	}

	/**
	 * Event handling for suspend and resume button (this method runs by the
	 * EventManager Dispatching Thread)
	 *
	 * @param -
	 *          the event
	 */
	public void actionPerformed(ActionEvent e)
	{
		// suspend
		if (!suspended)
		{
			model.getAlarmProvider().suspend();

			// suspend change provider
			if (model.getAlarmChangeProvider() != null)
				model.getAlarmChangeProvider().suspend();

			// initiate the suspend termination mechanism
			initSupsendTermination();

			// change button icon
			if (button != null)
			{
				button
						.setIcon(ChFxGraphics
								.makeIcon(null, ChFxToolkit
										.iString("GUI_ALARM_ICON_RESUME")));
			}
			// change menuItem name & icon
			if (menuItem != null)
			{
				try
				{
					menuItem.setText(ChFxToolkit
							.iString("GUI_ALARM_MENU_ITEM_RESUME"));
					menuItem
							.setIcon(ChFxGraphics
									.makeIcon(null, ChFxToolkit
											.iString("GUI_ALARM_ICON_RESUME")));
				}
				catch (Exception ex)
				{

				}
			}

			// set state
			suspended = true;

			// change color (gray) to signify the suspension
			fmView.getAlarmsTable().setBackground(new Color(230, 230, 230));
			fmView.getAlarmsTable().repaint();
		}
		// resume
		else
		{
			// Setting "stop" rather than "exc" makes the thread leave its loop without calling
			// resumeAction, so the resume below runs only once.
			if (suspendThread != null)
				suspendThread.stopThread("stop");

			// call to resumeAction method
			resumeAction();
		}
	}

	protected void finalize() throws Throwable
	{
		ChFxToolkit.debugPrintln("SuspendController.finalize()");

		// call super
		super.finalize();
	}

	/**
	 * Suspend termination mechanism
	 *
	 */
	class SuspendThread extends Thread
	{
		// state of the suspend thread (run, stop, exc)
		private String result = null;

		// the timestamp at which this suspension started
		private long suspendTermination;

		/**
		 * The start time is taken when the thread object is created, that is when suspend is
		 * pressed.
		 */
		public SuspendThread()
		{
			// initialize result
			this.result = "run";

			// reset supsend termination for this suspend
			suspendTermination = resetSuspendTimestamp();
		}

		/**
		 * Any value other than "run" ends the loop; only "exc" leads to an automatic resume.
		 */
		public void stopThread(String result)
		{
			this.result = result;
		}

		/**
		 * Polls once per second. After the elapsed time first exceeds the timeout the loop still
		 * sleeps once before exiting, so the automatic resume comes up to about two seconds after
		 * the timeout.
		 */
		public void run()
		{
			// continue to suspend unless : (1.stopped, 2.exception4timeout)
			while (result.equals("run"))
			{
				// get the current time
				Date date = new Date();

				// check if the resume timeout is reached
				if ((date.getTime() - suspendTermination) > suspendTimeout)
				{
					// timeout is reached here
					result = new String("exc");
				}

				// sleep for 1 second
				try
				{
					sleep(1000);
				}
				catch (java.lang.InterruptedException e)
				{
				}
			}

			// do the resume only if the result is exception
			if (result.equals("exc"))
				resumeAction();

		}
	}
}
