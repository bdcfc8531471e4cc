/*
 * Static helpers for Swing configuration windows: they run long tasks off the event thread behind
 * a wait-cursor glass pane, walk a panel's parent chain to find its enclosing window, show simple
 * message dialogs, detect changed attribute values, and convert between seconds and unit strings
 * such as "1dy 2hr 25min " or its short form "1d2h25m". The task runners install a GlassComponent
 * on the window that swallows its mouse and key input. A per-window counter in executeSems lets
 * overlapping tasks share one glass pane, so it is hidden only when the last of them ends. The
 * time formatters and getSecondsFromTimeString share the unit suffixes and the clipUnit short
 * form, so their output and input formats match.
 */
package com.lorlelio.ems.client.uicomponents.helpers;

import com.lorlelio.ems.client.uicomponents.IcomFrame;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationDialog;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationFrame;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationPanel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class UIComponentToolkit
{
	/**
	 * Maps each window to the number of its long tasks still running; it is read and written only
	 * through the synchronized executeComponentSemIn and executeComponentSemOut.
	 */
	static Hashtable<Component,Integer> executeSems = new Hashtable<Component,Integer>(); 
	
	/**
	 * Will execute the parameter Runnable task on a separate thread and will
	 * disable intercation with the rest of the GUI while the task runs.
	 * 
	 * @see javax.swing.JComponent#setVisible(boolean)
	 */
	public static synchronized void executeModalLongTask(IcomConfigurationPanel panel, final Runnable task) throws Exception 
	{
		final JFrame frame = getFrameParent(panel);
		JDialog d = getDialogParent(panel);
		// A panel that is in neither kind of window has nowhere to show a glass pane, so the task
		// is not run at all.
		if (frame == null && d == null)
			return;
		// A frame ancestor takes precedence; the dialog path is used only when no JFrame is found.
		if(frame == null && d != null)
		{
			executeModalDialogLongTask(panel, task);
			return;
		}
		
		// Only the first of overlapping tasks installs the glass pane; e.g. a second task on the
		// same frame raises the count to 2 and reuses the pane already shown.
		if(executeComponentSemIn(frame))
		{
			GlassComponent glass = new GlassComponent();
			frame.setGlassPane(glass);
			frame.getGlassPane().setVisible(true);
		}
		// The task runs on its own thread so the event thread keeps painting while input is
		// blocked; this method returns as soon as the thread starts.
		Thread thread = new Thread() 
		{
			public void run() 
			{
				Thread.yield();
				try
				{
					task.run();
				}
				finally
				{
					// The cleanup is queued to the event thread because Swing components must be
					// changed there; being in finally, it runs even when the task throws.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							// The count must be decremented before the pane is hidden, so that a
							// task still running keeps input blocked.
							if(executeComponentSemOut(frame))
							{
								frame.getGlassPane().setVisible(false);
							}
							frame.repaint();
							// Only windows without a custom size are repacked and recentred, since
							// the task may have changed the panel's contents.
							if(frame instanceof IcomConfigurationFrame && (((IcomConfigurationFrame)(frame)).getCustomSize() == null))
							{
								frame.pack();
								UIComponentToolkit.centerFrame(frame);
							}
						}
					});
				}
			}
		};
		try
		{
			thread.start();
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	/**
	 * Will execute the parameter Runnable task on a separate thread and will
	 * disable intercation with the rest of the GUI while the task runs.
	 * 
	 * @see javax.swing.JComponent#setVisible(boolean)
	 */
	public static synchronized void executeModalDialogLongTask(IcomConfigurationPanel panel, final Runnable task) throws Exception 
	{
		// Only the window differs from executeModalLongTask; the counting, threading and cleanup
		// steps are the same.
		final JDialog d = getDialogParent(panel);
		if(executeComponentSemIn(d))
		{
			GlassComponent glass = new GlassComponent();
			d.setGlassPane(glass);
			d.getGlassPane().setVisible(true);
		}
		Thread thread = new Thread() 
		{
			public void run() 
			{
				Thread.yield();
				try
				{
					task.run();
				}
				finally
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							if(executeComponentSemOut(d))
							{
								d.getGlassPane().setVisible(false);
							}
							d.repaint();
							if(d instanceof IcomConfigurationDialog && (((IcomConfigurationDialog)(d)).getCustomSize() == null))
							{
								d.pack();
								UIComponentToolkit.centerFrame(d);
							}
						}
					});
				}
			}
		};
		try
		{
			thread.start();
		}
		catch (Exception e)
		{
			throw e;
		}
	}
    
	/**
	 * Glass pane that shows a wait cursor and swallows the parent window's input while it is
	 * visible.
	 */
	static class GlassComponent extends JComponent implements AWTEventListener 
    {
        /**
         * Found lazily the first time the pane is shown, since before it is added to a window
         * there is no window to find.
         */
        Window myParentWindow;

        public GlassComponent() 
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            setOpaque(false);
            // An empty listener is still needed: registering any mouse listener makes this
            // component the target of mouse events over it, so they do not reach the components
            // beneath.
            addMouseListener(new MouseAdapter() 
            {
            });
        }

        public void setVisible(boolean aVisibleBoolean) 
        {
            if (aVisibleBoolean) 
            {
                if (myParentWindow == null) 
                {
                    myParentWindow = SwingUtilities.windowForComponent(this);
                }
                // swallow key events of the parent window while the glass pane is shown
                Toolkit.getDefaultToolkit().addAWTEventListener(this, 8);
            }
            else
                Toolkit.getDefaultToolkit().removeAWTEventListener(this);
            // Every listener registration made when showing is undone on hide, so key events stop
            // being consumed once the pane is hidden.
            super.setVisible(aVisibleBoolean);
        }
	        
		public void eventDispatched(AWTEvent anEvent) 
	    {
	        if (anEvent instanceof KeyEvent && anEvent.getSource() instanceof Component) 
	        {
	            // Key events of other windows are left alone, so only the window running the task
	            // stops taking keys.
	            if (SwingUtilities.windowForComponent((Component)anEvent.getSource()) == myParentWindow) 
	            {
	                ((KeyEvent)anEvent).consume();
	            }
	        }
	    }
    }
	
	/**
	 * Increments the window's task count and returns true only when the count becomes 1, the
	 * caller's cue to install the glass pane.
	 */
	private static synchronized boolean executeComponentSemIn(Component c)
	{
		Integer i = executeSems.get(c);
		if(null == i)
			i = new Integer(1);
		else
			i = new Integer(i.intValue() + 1);
		executeSems.put(c, i);
		return i.intValue() <= 1;
	}
	
	/**
	 * Decrements the count and returns true when it reaches 0 or was never set, removing the entry
	 * then; e.g. counts 2 then 1 give false then true.
	 */
	private static synchronized boolean executeComponentSemOut(Component c)
	{
		Integer i = executeSems.get(c);
		if(null == i)
			return true;
		i = new Integer(i.intValue() - 1);
		if(i.intValue() <= 0)
		{
			executeSems.remove(c);
			return true;
		}
		executeSems.put(c,i);
		return false;
	}
	
	/**
	 * Compares old and new value maps to find out which attributes have been modified
	 * and which not
	 * @param prevValues old attr values
	 * @param newValues new attr values
	 * @param modifiedAttrbts an empty hashtable that will be populated, indicating
	 * which attrs have been modified, and which not
	 * @return true if any attr is different from its previous value
	 */
	static public boolean isModified(Map<String,String> prevValues, Map<String,String> newValues, Hashtable<String,Boolean> modifiedAttrbts)
	{
		boolean res = false;
		if(null == newValues || null == prevValues)
			throw new RuntimeException("Both prevValues and newValues must be non null when calling isModified");
		for(String key : newValues.keySet())
		{
			// Lookups and the result map use the trimmed key.
			key = key.trim();
			String newV = newValues.get(key);
			String oldV = prevValues.get(key);
			// True when exactly one of the two values is null, meaning the attribute was added or
			// removed; both null falls through and counts as unmodified.
			if(null == newV ^ null == oldV)
			{
				modifiedAttrbts.put(key, true);
				res = true;
				continue;
			}
			// Only the old value is trimmed before comparing; e.g. old " x " and new "x" count as
			// unmodified.
			if(null != oldV && !oldV.trim().equals(newV))
			{
				modifiedAttrbts.put(key, true);
				res = true;
			}
			else
				modifiedAttrbts.put(key, false);
		}
		return res;
	}
	
	static public void centerFrame(Component frame)
	{
		// Components that are not windows are left where they are.
		if(frame instanceof Window)
		{
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = frame.getSize();
			
			// Clamping a window larger than the screen keeps the computed location from going
			// negative, pinning it to the top or left edge.
			if (frameSize.height > screenSize.height)
				frameSize.height = screenSize.height;
			if (frameSize.width > screenSize.width)
				frameSize.width = screenSize.width;
			// E.g. a 1920x1080 screen and an 800x600 window give the location (560, 240).
			frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		}
	}
	
	static public void showErrorMessage(String msg)
	{
		UIComponentToolkit.showMessage("Message", msg, JOptionPane.ERROR_MESSAGE, true);
	}
	
	static public void showDefaultErrorMessage(String exception_msg)
	{
		// With no colon the text is just "Error occurred. "; with a colon but no "java" it keeps
		// what follows the first colon; otherwise it keeps what follows the first colon after the
		// last "java". E.g. "x java.io.IOException: timeout" gives "Error occurred.  timeout".
		String msg = "Error occurred. " + (null!= exception_msg ? 
				((exception_msg.indexOf(":")==-1 ? "" : 
					(exception_msg.indexOf("java")==-1 ? exception_msg.substring(exception_msg.indexOf(":")+1) : 
						exception_msg.substring(exception_msg.lastIndexOf("java"))
							.substring(exception_msg.substring(
									exception_msg.lastIndexOf("java")).indexOf(":")+1)))) : "");
		UIComponentToolkit.showMessage("Message", msg, JOptionPane.ERROR_MESSAGE, true);
	}
	
	static public void showMessage(String title, String mssg, int type, boolean isModal)
	{
		JLabel label = new JLabel(mssg);
		JButton button = new JButton("Ok");
		final JOptionPane pane;
		Object[] options = { button };
		// Passing a custom options array replaces the default buttons with this single Ok button.
		pane = new JOptionPane(label,type,JOptionPane.YES_NO_OPTION, null, options);
		// Setting the pane's value is what makes the dialog returned by createDialog close, since
		// a custom button has no built-in closing action.
		button.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				pane.setValue("ok");
			}
		});
		// With no parent component the dialog is not tied to any application window.
		JDialog dialog = pane.createDialog(null, title);
		dialog.setModal(isModal);
		dialog.pack();
		dialog.setVisible(true);
	}
	
	static public void showLogsMessage(String message, Vector<String> logs)
	{
		LogsMessageDialog logsFrame = new LogsMessageDialog(message, logs);
		UIComponentToolkit.centerFrame(logsFrame);
		logsFrame.setVisible(true);
	}

	/**
	 * Walks up the parent chain until a JFrame is found; reaching the top yields null, and calling
	 * getParent on it throws, which is caught to return null. The panel must be a JPanel, since
	 * that cast is outside the try.
	 */
	static public JFrame getFrameParent(IcomConfigurationPanel panel)
	{
		Container c = ((JPanel)panel).getParent();
		try
		{
			while(!(c instanceof JFrame))
				c = c.getParent();
		}
		catch(Exception e)
		{
			return null;
		}
		
		return ((JFrame)c);
	}
	
	static public JDialog getDialogParent(IcomConfigurationPanel panel)
	{
		Container c = ((JPanel)(panel)).getParent();
		try
		{
			while(!(c instanceof JDialog))
				c = c.getParent();
		}
		catch(Exception e)
		{
			return null;
		}
		
		return ((JDialog)c);
	}
	
	/**
	 * Unlike the other lookups, nothing is caught, so a panel with no IcomFrame ancestor makes
	 * this throw instead of returning null.
	 */
	static public IcomFrame getIcomFrameParent(IcomConfigurationPanel panel)
	{
		Container c = ((JPanel)panel).getParent();
		while(!(c instanceof IcomFrame))
			c = c.getParent();
		
		return ((IcomFrame)c);
	}
	
	static public IcomConfigurationFrame getFrameParentIfExists(IcomConfigurationPanel panel)
	{
		Container c = ((JPanel)panel).getParent();
		try
		{
			while(!(c instanceof IcomConfigurationFrame))
				c = c.getParent();
		}
		catch(Exception e)
		{
			return null;
		}
		
		return ((IcomConfigurationFrame)c);
	}
	
	/**
	 * Matches the exact class only, so a subclass of cls is walked past; returns null when no
	 * ancestor matches.
	 */
	static public Component getParentFromComponentHierarchy(IcomConfigurationPanel panel,Class<?> cls)
	{
		Container c = ((JPanel)panel).getParent();
		try
		{
			while(!(c.getClass().equals(cls)))
				c = c.getParent();
		}
		catch(Exception e)
		{
			return null;
		}
		
		return c;
	}
	
	/**
	 * Seconds per unit: 3600 per hour, 86400 per day, 604800 per week; a month is taken as 30 days
	 * and a year as 365.
	 */
	static public final int secsInMin = 60;
	static public final int secsInHr = 60*secsInMin;
	static public final int secsInDay = 24*secsInHr;
	static public final int secsInWeek = 7*secsInDay;
	static public final int secsInMonth = 30*secsInDay;
	static public final int secsInYear = 365*secsInDay;
	
	static private final String HOURS_STR_ = "hr ";
	static private final String DAYS_STR_ = "dy ";
	static private final String MINUTES_STR_ = "min ";
	static private final String SECONDS_STR_ = "sec";
	static private final String WEEK_STR_ = "Wk ";
	static private final String MONTH_STR_ = "Mnth ";
	static private final String YEAR_STR_ = "Yr ";

	public static void main(String[] args)
	{
		// Prints "1dy 2hr 25min ", since 95100 = 86400 + 2*3600 + 25*60.
		int test = 95100;
		System.out.println(UIComponentToolkit.getTimeStringFromSeconds((double) test));
	}
	/**
	 * It returns a string containing the number of seconds 
	 * and the corresponding number of minutes, hours, days, weeks, months, years as necessary
	 */
	static public String getTimeStringFromSeconds(double secs)
	{
		// Rounds to milliseconds first, so the fraction shown has at most three digits.
		secs = Math.round(secs*1000)/1000.0;
		String dec = secs-(int)secs>0 ? (new DecimalFormat(".###")).format(secs-(int)secs) : ""; 
		String ans = UIComponentToolkit.getTimeStringFromSeconds((int)secs, false);
		// The fraction is placed just before the seconds suffix; e.g. 61.5 gives "1min 1.5sec",
		// and 60.25, which has no whole seconds, gives "1min 0.25sec".
		if(ans.contains(SECONDS_STR_))
			return ans.substring(0, ans.indexOf(SECONDS_STR_)) + dec + SECONDS_STR_;
		else
			if(secs-(int)secs>0)
				return ans + "0" + dec + SECONDS_STR_;
			else
				return ans;
	}
	
	static public String getTimeStringFromSeconds(int secs, boolean shortForm)
	{
		String ans="";
		// These are integer divisions widened to double, so each count is already whole.
		double years = secs/secsInYear, months = secs/secsInMonth,
				weeks = secs/secsInWeek, days = secs/secsInDay,
				hrs = secs/secsInHr, mins = secs/secsInMin;
				
		// The largest unit present is written first, then the rest is formatted recursively; e.g.
		// 3725 in short form gives "1h" plus "2m" plus "5s".
		if(years >= 1)
		{
			ans = ans.concat(((int)(years))+clipUnit(YEAR_STR_,shortForm));
			ans = ans.concat(UIComponentToolkit.getTimeStringFromSeconds(secs-(int)years*secsInYear,shortForm));
			return ans;
		}
		
		if(months >= 1)
		{
			ans = ans.concat(((int)(months))+clipUnit(MONTH_STR_,shortForm));
			ans = ans.concat(UIComponentToolkit.getTimeStringFromSeconds(secs-(int)months*secsInMonth,shortForm));
			return ans;
		}
		
		if(weeks >= 1)
		{
			ans = ans.concat(((int)weeks)+clipUnit(WEEK_STR_,shortForm));
			ans = ans.concat(UIComponentToolkit.getTimeStringFromSeconds(secs-(int)weeks*secsInWeek,shortForm));
			return ans;
		}
		
		if(days >= 1)
		{
			ans = ans.concat(((int)days)+clipUnit(DAYS_STR_,shortForm));
			ans = ans.concat(UIComponentToolkit.getTimeStringFromSeconds(secs-(int)days*secsInDay,shortForm));
			return ans;
		}
		
		if(hrs >= 1)
		{
			ans = ans.concat(((int)hrs)+clipUnit(HOURS_STR_,shortForm));
			ans = ans.concat(UIComponentToolkit.getTimeStringFromSeconds(secs-(int)hrs*secsInHr,shortForm));
			return ans;
		}
		
		if(mins >= 1)
		{
			ans = ans.concat(((int)mins)+clipUnit(MINUTES_STR_,shortForm));
			ans = ans.concat(UIComponentToolkit.getTimeStringFromSeconds(secs-(int)mins*secsInMin,shortForm));
			return ans;
		}
		
		// Zero seconds are omitted, so an input of 0 yields an empty string.
		if(secs != 0)
			ans = ans.concat(secs + clipUnit(SECONDS_STR_,shortForm));
			
		return ans;
	}
	
	static public String getTimeStringFromSeconds(int secs)
	{
		return getTimeStringFromSeconds(secs, true);
	}
	
	/**
	 * Unlike getTimeStringFromSeconds, this names a single unit: the largest one that divides the
	 * value exactly, falling back to whole minutes; e.g. 7200 gives "2hr " but 5400 gives "90min
	 * ".
	 */
	static public String getTimeStringSmallestIntegralFromSeconds(int secs,boolean shortForm, boolean displayZero)
	{
		String ans="";
		double years = secs/(double)secsInYear, months = secs/(double)secsInMonth,
				weeks = secs/(double)secsInWeek, days = secs/(double)secsInDay,
				hrs = secs/(double)secsInHr, mins = secs/(double)secsInMin;
		int monthsi =(int)months, weeksi = (int)weeks, daysi = (int)days, hrsi = (int)hrs;
		
		// Years are not required to be exact; any count of at least one year is truncated, e.g.
		// 1.5 years gives "1Yr ".
		if(years >= 1)
		{
			ans = ans.concat(((int)(years))+clipUnit(YEAR_STR_,shortForm));
			return ans;
		}
		
		if(months >= 1 && months==monthsi)
		{
			ans = ans.concat(((int)(months))+clipUnit(MONTH_STR_,shortForm));	
			return ans;
		}
		
		if(weeks >= 1 && weeks==weeksi)
		{
			ans = ans.concat(((int)weeks)+clipUnit(WEEK_STR_,shortForm));
			return ans;
		}
		
		if(days >= 1 && days==daysi)
		{
			ans = ans.concat(((int)days)+clipUnit(DAYS_STR_,shortForm));
			return ans;
		}
		
		if(hrs >= 1 && hrs==hrsi)
		{
			ans = ans.concat(((int)hrs)+clipUnit(HOURS_STR_,shortForm));
			return ans;
		}
		
		// Any remaining seconds are dropped here, and 0 gives "0min ".
		ans = ans.concat(((int)mins)+clipUnit(MINUTES_STR_,shortForm));
			
		return ans;
	}
	/**
	 * The in String must be of the form <#>Yr <#>Mnth ... <#>sec, or with shortForm
	 * <#>Y<#>M ... <#>s
	 */
	static public int getSecondsFromTimeString(String in, boolean shortForm)
	{
		String years = "0";
		String months = "0";
		String weeks = "0";
		String days = "0";
		String hrs = "0";
		String mins = "0";
		String secs = "0";
		// Each suffix must come after a number, since an index of 0 or -1 is treated as absent. In
		// short form the clipped suffixes "M" and "m" differ only by case.
		int idxY = in.indexOf(clipUnit(YEAR_STR_,shortForm));
		int idxMn = in.indexOf(clipUnit(MONTH_STR_,shortForm));
		int idxW = in.indexOf(clipUnit(WEEK_STR_,shortForm));
		int idxD = in.indexOf(clipUnit(DAYS_STR_,shortForm));
		int idxH = in.indexOf(clipUnit(HOURS_STR_,shortForm));
		int idxM = in.indexOf(clipUnit(MINUTES_STR_,shortForm));
		int idxS = in.indexOf(clipUnit(SECONDS_STR_,shortForm));
		
		if(idxY > 0)
		{
			years = in.substring(0,idxY);
			in = in.substring(idxY+clipUnit(YEAR_STR_,shortForm).length());
		}
			
		if(idxMn > 0)
		{
			// Each index is searched again in what remains of the string, because earlier units
			// have already been cut off the front.
			idxMn = in.indexOf(clipUnit(MONTH_STR_,shortForm));
			months = in.substring(0,idxMn);
			in = in.substring(idxMn+clipUnit(MONTH_STR_,shortForm).length());
		}
			
		if(idxW > 0)
		{
			idxW = in.indexOf(clipUnit(WEEK_STR_,shortForm));
			weeks = in.substring(0,idxW); 
			in = in.substring(idxW+clipUnit(WEEK_STR_,shortForm).length());
		}
			
		if(idxD > 0)
		{
			idxD = in.indexOf(clipUnit(DAYS_STR_,shortForm));
			days = in.substring(0,idxD); 
			in = in.substring(idxD+clipUnit(DAYS_STR_,shortForm).length());
		}
			
		if(idxH > 0)
		{
			idxH = in.indexOf(clipUnit(HOURS_STR_,shortForm));
			hrs = in.substring(0,idxH); 
			in = in.substring(idxH+clipUnit(HOURS_STR_,shortForm).length());
		}
			
		
		if(idxM > 0)
		{
			idxM = in.indexOf(clipUnit(MINUTES_STR_,shortForm));
			mins = in.substring(0,idxM); 
			in = in.substring(idxM+clipUnit(MINUTES_STR_,shortForm).length());
		}
		if(idxS > 0)
		{
			idxS = in.indexOf(clipUnit(SECONDS_STR_,shortForm));
			secs = in.substring(0,idxS); 
			in = in.substring(idxS+clipUnit(SECONDS_STR_,shortForm).length());
		}
		// Each part must be an integer with no spaces; e.g. "1h2m5s" gives 3600 + 120 + 5 = 3725,
		// the inverse of the short formatter.
		return (Integer.valueOf(years))*secsInYear + (Integer.valueOf(months))*secsInMonth + 
				(Integer.valueOf(weeks))*secsInWeek + (Integer.valueOf(days))*secsInDay + 
				(Integer.valueOf(hrs))*secsInHr + (Integer.valueOf(mins))*secsInMin + (Integer.valueOf(secs));
	}
	
	static public int getSecondsFromTimeString(String in)
	{
		return getSecondsFromTimeString(in, true);
	}
	
	/**
	 * The short form is the suffix's first letter, e.g. "hr " becomes "h".
	 */
	static private String clipUnit(String str, boolean shortForm)
	{
		return shortForm ? str.substring(0,1) : str;
	}
}
