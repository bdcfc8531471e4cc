package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.ARCH.arcount_results;
import com.lorlelio.nms.idl.AS.CanNotTranslateConstraintToSQL;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.java.gui.LongField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Toolbar with a title and four severity counters. With a RealTimeTableModel the counts are set
 * through resetSeverity and updateSeverity. Any other model is cast to ActiveTableModel, and its
 * counts are queried from the alarm provider at startup, then periodically and on request from a
 * right-click menu.
 */
public class SeverityCountView extends JPanel {
	private BorderLayout panelLayout = new BorderLayout();
	private JToolBar toolBar = new JToolBar();
	private JLabel label = new JLabel();
	private JLabel warning_l = new JLabel();
	private JLabel minor_l = new JLabel();
	private JLabel major_l = new JLabel();
	private JLabel critical_l = new JLabel();
	private JPopupMenu popupMenu = new JPopupMenu();
	private JMenuItem update_m = new JMenuItem();
	private JMenuItem configure_m = new JMenuItem();
	private long severityTimeout =  0;
	private Constraint activeConstraint = null;
	private AlarmTableModel model = null;
	private ConstraintExp[] alarmConstrExp = null;
	private SeverityCountThread severityThread = null;
	// date pattern taken from the toolkit resources
	private SimpleDateFormat sdf=new SimpleDateFormat(ChFxToolkit.iString("DATE_FORMAT"));

	/**
	 * GUI_SEVERITY_COUNT_TIMEOUT must be a Long in minutes; for example, 5 gives 300000 ms.
	 */
	public SeverityCountView(AlarmTableModel model) {
		this.model = model;
		/** Convert minutes to milliseconds */
		severityTimeout =  ((Long)ChFxToolkit.iObject("GUI_SEVERITY_COUNT_TIMEOUT")).longValue()  * 60000;
		
		try {
			jbInit();
		}
		catch(Exception e) {
			// A UI build failure is only printed, and construction goes on.
			e.printStackTrace();
		}
		// Registration comes after jbInit, so the labels exist before the model can update them. A
		// model that is not a RealTimeTableModel must be an ActiveTableModel, or the cast throws
		// ClassCastException.
		if (model instanceof RealTimeTableModel)
			((RealTimeTableModel)model).setSeverityCountView(this);
		else {
			((ActiveTableModel)model).setSeverityCountView(this);
			// The first count fills the labels now; the thread recounts only after a full timeout.
			countAlarms();
        	/* severityThread is used to periodically update the Severity Counter Panel.
        	 * It wakes up every 1 sec to check if it is time to recount the Active Alarms and update 
        	 * the Severity Counter Panel
        	 */
            severityThread = new SeverityCountThread();
            severityThread.start(); 
		}
	}
	
	/**
	 * Method creation for the UI components
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		this.setLayout(panelLayout);
		toolBar.setOpaque(false);
		toolBar.setToolTipText("");
		toolBar.setFloatable(false);
		// The popup is wired only in this mode, because its handlers use severityThread, which
		// exists only here.
		if (!(model instanceof RealTimeTableModel) )
			toolBar.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					toolBar_mouseReleased(e);
				}
			});
		label.setOpaque(true);
		label.setToolTipText("");
		if (model instanceof RealTimeTableModel)
			label.setText(ChFxToolkit.iString("GUI_SEVERITY_COUNTER_TITLE_REAL") + " " + (sdf.format(new Date())).toString());
		else
			label.setText(ChFxToolkit.iString("GUI_SEVERITY_COUNTER_TITLE"));
		label.setForeground(Color.black);
		
		warning_l.setBackground(Color.green);
		warning_l.setForeground(Color.black);
		warning_l.setBorder(BorderFactory.createEtchedBorder());
		warning_l.setOpaque(true);
		warning_l.setToolTipText(ChFxToolkit.iString("GUI_SEVERITY_WARNING_TOOLTIP_TEXT"));
		// Counters must stay an integer padded with spaces, since updateSeverity parses the
		// trimmed text.
		warning_l.setText(" 0 ");
		
		minor_l.setBackground(Color.yellow);
		minor_l.setForeground(Color.black);
		minor_l.setBorder(BorderFactory.createEtchedBorder());
		minor_l.setOpaque(true);
		minor_l.setToolTipText(ChFxToolkit.iString("GUI_SEVERITY_MINOR_TOOLTIP_TEXT"));
		minor_l.setText(" 0 ");
		
		major_l.setBackground(Color.orange);
		major_l.setForeground(Color.black);
		major_l.setBorder(BorderFactory.createEtchedBorder());
		major_l.setOpaque(true);
		major_l.setToolTipText(ChFxToolkit.iString("GUI_SEVERITY_MAJOR_TOOLTIP_TEXT"));
		major_l.setText(" 0 ");
		
		critical_l.setBackground(Color.red);
		critical_l.setForeground(Color.black);
		critical_l.setBorder(BorderFactory.createEtchedBorder());
		critical_l.setOpaque(true);
		critical_l.setToolTipText(ChFxToolkit.iString("GUI_SEVERITY_CRITICAL_TOOLTIP_TEXT"));
		critical_l.setText(" 0 ");			
		
		toolBar.add(label, null);
		toolBar.addSeparator();
		toolBar.add(warning_l, null);
		toolBar.addSeparator();
		toolBar.add(minor_l, null);
		toolBar.addSeparator();
		toolBar.add(major_l, null);
		toolBar.addSeparator();
		toolBar.add(critical_l, null);

	    popupMenu.setInvoker(toolBar);
	    update_m.setText(ChFxToolkit.iString("GUI_SEVERITY_UPDATE_NOW"));
	    update_m.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	          update_m_actionPerformed(e);
	        }
	    });
	    configure_m.setText(ChFxToolkit.iString("GUI_SEVERITY_CHANGE_TIMEOUT"));
	    configure_m.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	          configure_m_actionPerformed(e);
	        }
	    });
		
	    popupMenu.add(update_m);
	    popupMenu.addSeparator();
	    popupMenu.add(configure_m);
	    
		this.add(toolBar, BorderLayout.NORTH);
	}

	public void resetSeverity() {
		// Stamps the title with the current time and sets every counter to zero.
		label.setText(ChFxToolkit.iString("GUI_SEVERITY_COUNTER_TITLE_REAL") + " " + (sdf.format(new Date())).toString());
		warning_l.setText(" 0 ");
		minor_l.setText(" 0 ");
		major_l.setText(" 0 ");
		critical_l.setText(" 0 ");
	}
	
	public void updateSeverity(String severity, boolean increment) {
		// Adds or subtracts one on the matching counter. Names are case sensitive, unknown names
		// are ignored, and a null name throws.
		if (severity.equals("WARNING")) {
			if (increment)
				warning_l.setText(" " + Integer.toString(Integer.parseInt(warning_l.getText().trim()) + 1) + " ");
			else
				warning_l.setText(" " + Integer.toString(Integer.parseInt(warning_l.getText().trim()) - 1) + " ");
		}
		else if (severity.equals("MINOR")) {
			if (increment)
				minor_l.setText(" " + Integer.toString(Integer.parseInt(minor_l.getText().trim()) + 1) + " ");
			else
				minor_l.setText(" " + Integer.toString(Integer.parseInt(minor_l.getText().trim()) - 1) + " ");
		}
		else if (severity.equals("MAJOR")) {
			if (increment)
				major_l.setText(" " + Integer.toString(Integer.parseInt(major_l.getText().trim()) + 1) + " ");
			else
				major_l.setText(" " + Integer.toString(Integer.parseInt(major_l.getText().trim()) - 1) + " ");
		}
		else if (severity.equals("CRITICAL")) {
			if (increment)
				critical_l.setText(" " + Integer.toString(Integer.parseInt(critical_l.getText().trim()) + 1) + " ");
			else
				critical_l.setText(" " + Integer.toString(Integer.parseInt(critical_l.getText().trim()) - 1) + " ");
		}
	}
	
	/**
	 * Builds the filter alone, the security constraint alone, or "(filter) and security". For
	 * example, "a" and "b" give "(a) and b". With neither, the expression is left empty.
	 */
	private void createActiveConstraint() {
		activeConstraint = model.getConstraint();
		alarmConstrExp = new ConstraintExp[1];
		EventType[] alarmEvType = new EventType[1];
		alarmEvType[0] = new EventType("telecoms", "alarm");
		String constraint_expr = null;
		if (activeConstraint != null)
			constraint_expr = activeConstraint.toString();
		else
			constraint_expr = "";		
		if (model.getSecurityConstraint() != null) {
			if (activeConstraint != null)
				constraint_expr = "(" + constraint_expr + ")" + " and " + model.getSecurityConstraint().toString();
			else
				constraint_expr = model.getSecurityConstraint().toString();				
		}
		ChFxToolkit.debugPrintln("SeverityCountView().createActiveConstraint() : " + 
				"domain_name = [" + alarmEvType[0].domain_name + "] type_name = [" + alarmEvType[0].type_name + "]" +
			    " constraint_expr = [" + constraint_expr + "]");
		alarmConstrExp[0] = new ConstraintExp(alarmEvType, constraint_expr);
	}
	
	/**
	 * Function used for calculating the number of active Alrams for 
	 * each severity (warning, minor, major, critical).
	 * Filter/Security policies that
	 * have been selected are taken into consideration 
	 */
	public void countAlarms() {
		// Rebuilt on every count, so changes to the model's filter or security constraint are
		// picked up.
		createActiveConstraint();
		arcount_results countResults = null;
		try {
			// With no provider, or on any exception, the labels keep their previous values and the
			// failure is only logged.
			if (model.getAlarmProvider() != null) {
				countResults = model.getAlarmProvider().getSupplier().count(alarmConstrExp);
				ChFxToolkit.debugPrintln("SeverityCountView.countAlarms() : total = " + countResults.total +
						" warning = " + countResults.warning + " minor = " + countResults.minor +
						" major = " + countResults.major + " critical = " + countResults.critical);
				warning_l.setText(" " + Integer.toString(countResults.warning) + " ");
				minor_l.setText(" " + Integer.toString(countResults.minor) + " ");
				major_l.setText(" " + Integer.toString(countResults.major) + " ");
				critical_l.setText(" " + Integer.toString(countResults.critical) + " ");
			}
		}
		catch(CanNotTranslateConstraintToSQL sqlEx) {
			ChFxToolkit.debugPrintln("SeverityCountView.countAlarms() : exception = " + sqlEx);
		}
		catch(Exception e) {
			ChFxToolkit.debugPrintln("SeverityCountView.countAlarms() : exception = " + e);
		}
	}
	
	/**
	 * Function responsible for opening the Popup menu upointing to 
	 * Severity Counter label
	 * 
	 * @param e
	 */
	private void toolBar_mouseReleased(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e))
			popupMenu.show(toolBar, e.getPoint().x, e.getPoint().y);
	}
	
	/**
	 * Handler that is activated when the user requests to configure 
	 * the timeout value for calculating the number of active Alarms 
	 * per severity by using the Popup menu
	 * 
	 * @param e The relative event
	 */
	private void configure_m_actionPerformed(ActionEvent e) {
		// Shown in minutes; for example, 300000 ms shows as 5.
		new SeverityDialog(severityTimeout/60000);
	}
		
	/**
	 * Handler that is activated when the user requests to update immediately   
	 * the number of active Alarms for each severity by using the Popup menu
	 * 
	 * @param e The relative event
	 */
	private void update_m_actionPerformed(ActionEvent e) {
		// The old thread is stopped before the immediate count, and a fresh thread is started so
		// the next periodic count is a full timeout after this one.
		severityThread.stopThread("stop");
		countAlarms();
        /* severityThread is used to periodically update the Severity Counter Panel.
         * It wakes up every 1 sec to check if it is time to recount the Active Alarms and update 
         * the Severity Counter Panel
         */
        severityThread = new SeverityCountThread();
        severityThread.start(); 
	}
	
	/**
	 * Function used to initialize and return the 
	 * Severity timestamp
	 * 
	 * @return The current timestamp value
	 */
	public long resetSeverityTimestamp() {
		Date date = new Date();
		return date.getTime();
	}	
	
    /** Class in charge of periodically calling the countAlarms() function in order 
     * to count and update Alarm Severity statistics
     */
	class SeverityCountThread extends Thread {
		private volatile String result = null;
		private long severityTermination; 
		public SeverityCountThread() {
			result = "run";
			// The timer starts at construction, so the first recount waits a whole timeout.
			severityTermination = resetSeverityTimestamp();
		}
		
		public void stopThread(String result) {
			this.result = result;
		}
		
		@Override
		public void run() {
			// Ends only after stopThread sets a value other than "run"; since the value is checked
			// once a second, the thread may run up to a second longer. countAlarms runs on this
			// thread, not on the Swing event thread.
			while (result.equals("run")) {
				Date date = new Date();
				/* Check if it is time to recount the Active Alarms and update
				 * the Severity Counter View */
				if ((date.getTime() - severityTermination) > severityTimeout) {
					/* Recalculate new termination time */
					severityTermination = resetSeverityTimestamp();
					countAlarms();
				}
				// An interrupt only shortens the sleep; stopping is done through stopThread.
				try {
					this.sleep(1000);
				} catch (InterruptedException ie) {}
			}
		}
	}
	
	/**
	 * Dialog shown when the user requests to reconfigure the timeout value 
	 * for updating Severity Counter window 
	 * by using the Popup menu
	 */
	class SeverityDialog {
		public SeverityDialog(long timeout) {
			init(timeout);
		}
		
		private void init(long timeout) {
		    JLabel label = new JLabel(ChFxToolkit.iString("GUI_SEVERITY_GIVE_TIMEOUT"));
		    LongField field = new LongField();
		    field.setValue(timeout);

		    final Object        message[] = {label, field};
		    
		    JButton default_b = new JButton(ChFxToolkit.iString("GUI_FMV_DEFAULT"));
		    JButton ok_b = new JButton(ChFxToolkit.iString("GUI_FMV_OK"));
		    JButton cancel_b = new JButton(ChFxToolkit.iString("GUI_FMV_CANCEL"));

		    Object options[] = {default_b, ok_b, cancel_b};
		    
		    final JOptionPane   pane    = new JOptionPane(message, 
		    		                                      JOptionPane.INFORMATION_MESSAGE, 
		    		                                      JOptionPane.YES_NO_OPTION, 
		    		                                      null, 
		    		                                      options);
		    // Default only refills the field with the configured minutes; nothing is applied until
		    // OK.
		    default_b.addActionListener(    
			      new ActionListener() {
			        public void actionPerformed(ActionEvent e) {
			        	((LongField)message[1]).setValue(((Long)ChFxToolkit.iObject("GUI_SEVERITY_COUNT_TIMEOUT")).longValue());
			        }
			      }
			    );  
		    
		    ok_b.addActionListener(
			      new ActionListener() {
			        public void actionPerformed(ActionEvent e) {
			    		long timeout_l = ((LongField)message[1]).getValue();
			    		// Only zero is rejected; the dialog then stays open.
			    		if (timeout_l == 0) {
			    			ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_SEVERITY_ERROR_TIMEOUT"));
			    		}
			    		else {
			    			// Setting the pane value closes the dialog created from it.
			    			pane.setValue("yes");
			            	// Minutes to milliseconds, for example 10 gives 600000. The thread is
			            	// restarted so the new timeout is measured from now.
			            	severityTimeout = timeout_l * 60000;
			            	severityThread.stopThread("stop");
			            	severityThread = new SeverityCountThread();
			            	severityThread.start(); 
			    		}
			        }
			      }
			    );
		    
		    cancel_b.addActionListener(
				      new ActionListener() {
				        public void actionPerformed(ActionEvent e) {
				           // Closes the dialog and leaves the timeout unchanged.
				           pane.setValue("no");
				        }
				      }
				    ); 

			JDialog dialog = pane.createDialog(null, "Chameleon");
		    dialog.pack();
		    // The dialog from createDialog is modal, so this constructor returns only after it
		    // closes.
		    dialog.show();
		}
	}

	/**
	 * Stops the periodic severity counting thread, if any
	 */
	public void cleanup() {
		// Safe to call repeatedly. The thread is null in real-time mode, so nothing is stopped
		// there.
		if (severityThread != null) {
			severityThread.stopThread("stop");
			severityThread = null;
		}
	}
}
