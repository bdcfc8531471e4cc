package com.lorlelio.ems.client.uicomponents.panels;

import com.lorlelio.elemental.logging.Logger;
import com.lorlelio.ems.client.uicomponents.IcomConfigurationFrameImpl;
import com.lorlelio.ems.client.uicomponents.complexComps.IcomToolBar;
import com.lorlelio.ems.client.uicomponents.complexComps.ToolBarButton;
import com.lorlelio.ems.client.uicomponents.dialogs.IcomThrowableDialog;
import com.lorlelio.ems.client.uicomponents.field.IcomNumericField;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentExtendedToolkit;
import com.lorlelio.ems.client.uicomponents.indicatorComponents.IcomSuccessIndicator;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.panels.structs.ConfigurationPanelActionRet;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISeedEventController;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISeedProxyController;
import com.lorlelio.ems.client.uicomponents.registry.IcomRegistry;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Class that implements the common functions of Lorlelio Configuration panels. All
 * "Configuration" panels inherit some common capabilities like Upload and Download,
 * Monitor by having this class as their base class.
 */
public abstract class IcomConfigurationPanelImpl extends IcomPanelImpl implements
													IcomConfigurationPanel,
													ISeedProxyController, ActionListener
{
	/** Reference to this panel, used by the auto-refresh timer task. */
	private IcomConfigurationPanelImpl _instance = null;
	
	/** 
	 * Lazy loading mode in which the download buttons are disabled.
	 */
	public static final int LAZYLOAD_MODE_ON = 1;
	
	/** 
	 * Lazy loading mode in which the download buttons are enabled.
	 */
	public static final int LAZYLOAD_MODE_OFF = 2;
	
	/**
	 * Intermediate lazy loading mode; the download buttons are enabled.
	 */
	public static final int LAZYLOAD_MODE_MEDIUM = 3;
	
	/** 
	 * When this mode is set, exceptions are logged or shown in simple form. */
	public static final int DEBUGMODE_SILENT = 4;
	
	/** 
	 * When this mode is set, the System Messages Dialog is used for any exception.*/
	public static final int DEBUGMODE_DEBUG = 5;
	
	/** Text for invoking Start Auto-refresh function. */
	public final String START_MONITOR = "Start";
	/** Text for invoking Stop Auto-refresh function. */
	public final String STOP_MONITOR = "Stop";
	
	/** Icon of the Pin Toolbar button. */
	private ImageIcon pinicon = new ImageIcon(IcomConfigurationPanelImpl.class.getResource("/com/lorlelio" +
											  "/ems/client/uicomponents/images/sticky.gif"));
	
	/** Icon of the Unpin Toolbar Button. */
	private ImageIcon unpinicon = new ImageIcon(IcomConfigurationPanelImpl.class.getResource("/com/lorlelio/" +
												"ems/client/uicomponents/images/sticky_hov.gif"));
	
	/** 
	 * The associated tree view panel.
	 */
	protected IcomTreeViewPanel elementalTreeViewPanel = null;
	
	private int id = -1;
	private boolean always_ontop = false; //parent must be JFrame
	
	protected JButton uploadButton = new JButton("Refresh");
	protected JButton downloadButton = new JButton("Download");
	protected JButton resetButton = new JButton("Reset Counters");
	
	// Toolbar Buttons
	/**
	 * Toolbar icon button that triggers the panel's upload button.
	 */
	protected ToolBarButton uploadToolButton = new ToolBarButton(new ImageIcon(IcomConfigurationPanelImpl.class.
												getResource("/com/lorlelio/ems/client/" +
												"uicomponents/images/uploadButton.gif")));
	/**
	 * Toolbar icon button that triggers the panel's download button.
	 */
	protected ToolBarButton downloadToolButton = new ToolBarButton(new ImageIcon(IcomConfigurationPanelImpl.class.
												getResource("/com/lorlelio/ems/client/" +
												"uicomponents/images/downloadButton.gif")));
	/**
	 * Toolbar icon button that triggers the panel's reset counters button.
	 */
	protected ToolBarButton resetToolButton = new ToolBarButton(new ImageIcon(IcomConfigurationPanelImpl.class.
												getResource("/com/lorlelio/ems/client/" +
												"uicomponents/images/resetButton.gif")));
	/**
	 * Toolbar icon button for export.
	 */
	protected ToolBarButton exportToolButton = new ToolBarButton(new ImageIcon(IcomConfigurationPanelImpl.class.
												getResource("/com/lorlelio/" +
												"ems/client/uicomponents/images/Export16.gif")));
	/**
	 * Toolbar icon button for starting and stopping auto-refresh.
	 */
	protected ToolBarButton monitorToolButton = new ToolBarButton(new ImageIcon(IcomConfigurationPanelImpl.class.
												getResource("/com/lorlelio/ems/client/" +
												"uicomponents/images/autoRefreshPLAY.gif")));
	/** Toolbar pin icon button to keep the parent frame always on top. */
	protected ToolBarButton stickyToolButton = new ToolBarButton(pinicon);
	
	/**
	 * The logger is created for the runtime subclass, so log entries carry the concrete panel's
	 * class name.
	 */
	protected Logger logger = Logger.getLogger(this.getClass());
	
	/** 
	 * Log message output destination. Used with DEBUGMODE_SILENT and DEBUGMODE_DEBUG
	 * values.
	 */
	protected int debugMode = DEBUGMODE_SILENT;
	
	protected JLabel toolStepLabel = new JLabel("    Auto-refresh ");
	protected IcomToolBar toolbar = new IcomToolBar(0);
	protected boolean toolbarEnabled = true;
	protected boolean reseeded = false;
	
	protected boolean activating = false;
	protected boolean activated = false;
	protected boolean uploading = false;
	protected boolean downloading = false;
	protected boolean autoRefreshing = false;
	protected IcomConfigurationFrameImpl parentFrame;
	
	protected JPanel buttonPanel = new JPanel();
	
	//Panel for the auto-refresh controls
	protected JPanel performancePanel = new JPanel(); 
	
	/**
	 * The step is in seconds, from 0.2 up to 36000 (ten hours). The same range applies to the
	 * toolbar field.
	 */
	private IcomNumericField monitorStepValue = new IcomNumericField(0.2, 36000.0);
	
	private IcomNumericField monitorStepValueTool = new IcomNumericField(0.2, 36000.0);
	protected JLabel monitorStepLabel = new JLabel("Autorefresh ");
	
	protected JLabel secsLabel = new JLabel(" sec ");
	
	protected JLabel secsLabelTool = new JLabel(" sec(s) ");
	/**
	 * The text of this button doubles as the auto-refresh state: START_MONITOR means stopped and
	 * STOP_MONITOR means running.
	 */
	protected JButton startMonitor = new JButton("");
	
	protected IcomSuccessIndicator autoRefreshIndicator = new IcomSuccessIndicator();
	protected IcomSuccessIndicator autoRefreshIndicatorTool = new IcomSuccessIndicator();
	
	protected ISeedEventController perspective_controller;
	
	private boolean handlesOwnExceptions = true;
	
	protected int lazyLoadMode = IcomConfigurationPanelImpl.LAZYLOAD_MODE_OFF;
	
	protected TimerTask timerTask;
	protected Timer taskTimer;
	
	/** Thread running the auto-refresh task. */
	protected Thread timerThread = null;

	private static final long serialVersionUID = 6915892203693093883L;

/*------------------------------------
 *  Constructors
 *------------------------------------*/
	
	/**
	 * Creates the panel.
	 */
	public IcomConfigurationPanelImpl() {
		super();
		init();
	}

	/**
	 * Creates the panel.
	 * @param isDblBuffered States if panel will be double buffered or not.
	 */
	public IcomConfigurationPanelImpl(boolean isDblBuffered) {
		super(isDblBuffered);
		init();
	}

	/**
	 * Creates the panel.
	 * @param mng Takes the layout manager.
	 */
	public IcomConfigurationPanelImpl(LayoutManager mng) {
		super(mng);
		init();
	}

	/**
	 * Creates the panel.
	 * @param mng Takes the layout manager.
	 * @param isDblBuffered States if panel will be double buffered or not.
	 */
	public IcomConfigurationPanelImpl(LayoutManager mng, boolean isDblBuffered) {
		super(mng, isDblBuffered);
		init();
	}

	/** 
	 * Sets the associated Tree view panel instance.
	 * @param pnl Defines associated with it Tree view panel.
	 */
	public void setSourceElementalPanel(IcomTreeViewPanel pnl) {
		elementalTreeViewPanel = pnl;
	}
	
	/** Initializes the functional components of the panel. */
	private void init() {
		//we set the registry-defined lazy loading mode
		setLazyLoading(IcomRegistry.getInstance().getInt("Auto Refresh (Never|Always|First-time)", IcomConfigurationPanelImpl.LAZYLOAD_MODE_OFF));
		// setLazyLoading has already applied this rule. The check is repeated here for
		// downloadButton alone.
		if (getLazyLoadMode() == IcomConfigurationPanelImpl.LAZYLOAD_MODE_ON) {
			downloadButton.setEnabled(false);
		} else {
			downloadButton.setEnabled(true);
		}
		// With the registry default (true) errors go to the log in simple form; otherwise the full
		// dialog is used.
		boolean outToFile = IcomRegistry.getInstance().getBoolean("Direct System Messages to Log File", true);
		if (outToFile) {
			setDebugMode(IcomConfigurationPanelImpl.DEBUGMODE_SILENT);
		} else {
			setDebugMode(IcomConfigurationPanelImpl.DEBUGMODE_DEBUG);
		}
		// The registry default is 5.0 seconds. Both step fields start with this value.
		double refreshTimeout = IcomRegistry.getInstance().getDouble("Configuration/Performance Auto Refresh Interval (in sec)", 5.0);
		
		createToolBar();
		setToolbarEnabled(true);
		
		GridBagLayout perfLayout = new GridBagLayout();
		perfLayout.rowWeights = new double[]{1};
		perfLayout.rowHeights = new int[]{7};
		// Column 0, the label, has weight 1 and takes all extra width. The field, unit label,
		// button and indicator keep their preferred sizes.
		perfLayout.columnWeights = new double[]{1,0,0,0,0};
		perfLayout.columnWidths = new int[]{7,7,7};
		performancePanel.setLayout(perfLayout);
		performancePanel.add(monitorStepLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 6), 0, 0));
		performancePanel.add(monitorStepValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 6), 0, 0));
		performancePanel.add(secsLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		performancePanel.add(startMonitor,new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		performancePanel.add(autoRefreshIndicator, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		monitorStepValueTool.setText(String.valueOf(refreshTimeout));
		monitorStepValue.setText(String.valueOf(refreshTimeout));
		monitorStepValue.setPreferredSize(new Dimension(40, 20));
		startMonitor.setPreferredSize(new Dimension(60, 20));
		startMonitor.setText(START_MONITOR);
		startMonitor.addActionListener(this);
		startMonitor.setActionCommand("MONITOR");
		stickyToolButton.setActionCommand("STICKY");
		hideExportButton();
		// The timer task refers to the panel through _instance, which is set only once init has
		// finished.
		_instance = this;
	}
	
	/**
	 * Returns a fixed size for the parent frame.
	 * @return New Dimension of 500x500.
	 */
	public Dimension getParentFrameSize()
	{
		return new Dimension(500,500);
	}
	
	
	
	
	/** 
	 * Sets the State of the Panel.
	 * @param b States if panel has just been reseeded or not.
	 */
	public void setReseeded(boolean b)
	{
		reseeded = b;
	}
	
	/**
	 * Returns the State of the Panel.
	 * @return True if panel has just been reseeded.
	 */
	public boolean isReseeded()
	{
		return reseeded;
	}
	
	/**
	 * Hits the autorefresh button.
	 */
	public void toggleAutoRefresh() {
		startMonitor.doClick();
	}
	
	/**
	 * Returns log message output destination.
	 * @return Log message output.
	 */
	public int getDebugMode() {
		return debugMode;
	}

	/**
	 * Sets the Log message output destination.
	 * @param debugMode Log messages output destination.
	 */
	public void setDebugMode(int debugMode) {
		this.debugMode = debugMode;
	}
	
	/**
	 * Checks if panel is in autorefreshing state or not.
	 * @return True if is set to auto-refresh mode, or false if not.
	 */
	public boolean isAutoRefreshing() {
		return autoRefreshing;
	}

	/**
	 * Creates the auto-refresh task that uploads the panel's data.
	 */
	private void createNewTimerTask() {
		timerTask = new TimerTask() {
			public void run() {
				try {
					// This records the timer thread so isAutoRefreshThread can tell work started
					// by this task apart from other calls.
					timerThread = Thread.currentThread();
					causeUploadVisualEffect();
					// Vertical container panels refresh through uploadfromTimer; all other panels
					// use upload.
					if (_instance instanceof IcomVerticalContainerPanel) {
						((IcomVerticalContainerPanel)_instance).uploadfromTimer(getMTNMResource());
					} else {
						upload(getMTNMResource());
					}
					// The button label, not autoRefreshing, is what actionPerformed reads as the
					// running state. It becomes "Stop" when the task is scheduled, and it is set
					// again on every run.
					startMonitor.setText(STOP_MONITOR);
					monitorToolButton.setIcon(new ImageIcon(IcomConfigurationPanelImpl.class.getResource("/com/lorlelio" +
															"/ems/client/uicomponents/images/autoRefreshPAUSE.gif")));
					monitorToolButton.setToolTipText("Stop auto-refresh");
					downloadButton.setEnabled(false);
					downloadToolButton.setEnabled(false);
				} catch (Exception e) {
					// An uncaught exception in a TimerTask kills the Timer thread and cancels all
					// its tasks. Logging here keeps auto-refresh going after a failed upload.
					logger.error(e.getMessage());
				}
			}
		};
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() instanceof JButton) {
			JButton b = (JButton)e.getSource();
			
			if(b.getActionCommand().equals("STICKY")) {
				// Pinning does nothing until parentFrame is set. The always_ontop flag then
				// toggles together with the frame.
				if(parentFrame != null) {
					always_ontop = !always_ontop;
					parentFrame.setAlwaysOnTop(always_ontop);
					
					//code to set the button icons
					if(always_ontop) {
						stickyToolButton.setToolTipText("Unpin");
						stickyToolButton.setIcon(unpinicon);
					}
					else {
						stickyToolButton.setToolTipText("Pin");
						stickyToolButton.setIcon(pinicon);
					}
				}
			}else if (b.getActionCommand().equals("MONITOR")) {				
				// Non-numeric text throws NumberFormatException here, which leaves the listener
				// before any state has changed.
				double newstep = Double.valueOf(monitorStepValue.getText());
				
				// A step of exactly 0 while stopped is ignored. Any other value below 0.2 is
				// raised to 0.2 further down.
				if((newstep == 0) && (startMonitor.getText().equals(START_MONITOR))) {
					return;
				}
				
				if (timerTask == null) {
					createNewTimerTask();				
				}
				
				// The label is read before it changes. When starting ("Start") the step fields are
				// disabled; when stopping they are enabled again.
				monitorStepValue.setEnabled(!startMonitor.getText().equals(START_MONITOR));
				monitorStepValueTool.setEnabled(!startMonitor.getText().equals(START_MONITOR));
				
				if (startMonitor.getText().equals(START_MONITOR)) {
					try {
						// A daemon timer does not keep the JVM alive once the application exits.
						taskTimer = new Timer("Icom Task Timer", true);
						// This clamp keeps the step at the field's 0.2 s minimum. For example,
						// 0.05 becomes 0.2, giving a 200 ms period.
						if (newstep < 0.2) {
							monitorStepValueTool.setText(String.valueOf(0.2));
							monitorStepValue.setText(String.valueOf(0.2));
							newstep = 0.2;
						}
						// The first refresh runs immediately, then again after each step. The
						// period is truncated to whole milliseconds, e.g. 5.0 s becomes 5000 ms
						// and 0.25 s becomes 250 ms.
						taskTimer.schedule(timerTask, 0, (long)(newstep * 1000.0));
						startMonitor.setText(STOP_MONITOR);
						autoRefreshing = true;
					} catch (Exception x) {
						x.printStackTrace();
					}
					// Graph panels reset their counters each time auto-refresh starts. The base
					// resetCounters does nothing and returns null.
					if (  (this instanceof IcomSimpleRealtimeGraphPanel) || 
								(this instanceof IcomMultiGraphContainer)      ) {
						try {
							resetCounters(getMTNMResource());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				} else {
					// Stopping does not cancel the timer directly: a one-shot stop task is queued
					// on the same timer. A Timer runs its tasks one after another on a single
					// thread, so the stop task runs only after any upload already in progress has
					// finished.
					timerTask = new TimerTask() {
						public void run() {
							try {
								// Calling cancel from inside a task makes this task the last one
								// the timer runs. The refresh task is dropped with it, and a
								// cancelled Timer cannot be scheduled again, which is why Start
								// always builds a new Timer.
								taskTimer.cancel();
								// Nulling both fields makes the next Start create a fresh refresh
								// task and timer.
								timerTask = null;
								taskTimer = null;
								startMonitor.setText(START_MONITOR);
								monitorToolButton.setIcon(new ImageIcon(IcomConfigurationPanelImpl.class.getResource("/com/lorlelio" +
																		"/ems/client/uicomponents/images/autoRefreshPLAY.gif")));
								monitorToolButton.setToolTipText("Start auto-refresh");
								downloadButton.setEnabled(true);
								downloadToolButton.setEnabled(true);
								
							} catch (Exception e) {
								if (debugMode == DEBUGMODE_DEBUG)
									IcomThrowableDialog.show(getName() + " - AutoRefresh Failed", e, "Stop Autorefresh failed");
								else {
									logger.error(getName() + " - " + "Stop Autorefresh failed | " + e.getMessage());
								}
								// On failure only this stop task is cancelled, so it does not
								// repeat every period. The refresh task and its timer keep
								// running.
								cancel();
								timerTask = null;
							}
						}
					};
					// The period only matters if the stop task fails to cancel the timer. On
					// success the timer is cancelled during the first run, so the task runs once.
					taskTimer.schedule(timerTask, 0, (long)(newstep * 1000.0));
					// The flag turns false at once, before the queued stop task has actually run.
					autoRefreshing = false;
				}
			} else {
				//refresh the look and feel of the panel's components
				SwingUtilities.updateComponentTreeUI(this);
			}
		}
	}
	
	/**
	 * Checks whether the panel handles its own exceptions.
	 * @return True if it does or false if not.
	 */
	public boolean handlesOwnExceptions() {
		return handlesOwnExceptions;
	}
	
	/**
	 * Sets whether the panel handles its own exceptions.
	 * @param handlesOwnExceptions States if panel handles its own exceptions or not.
	 */
	public void setHandlesOwnExceptions(boolean handlesOwnExceptions) {
		this.handlesOwnExceptions = handlesOwnExceptions;
	}

	public void setController(ISeedEventController controller) {
		this.perspective_controller = controller;
	}
	
	/**
	 * Sets the visibility of the action buttons bound to the object's
	 * functionality.
	 *
	 * @param val True if the controls must be visible.
	 */
	public void toggleActionButtons(boolean val) {
		if (val) {
			showButtonPanel();
			showPerformancePanel();
			showResetPanel();
		} else {
			hideButtonPanel();
			hidePerformancePanel();
			hideResetPanel();
		}
	}
	
	/**
	 * Sets the id of the panel.
	 * @param id the id of the panel
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Returns the id of the panel
	 * @return the id of the panel as it was set with setId
	 */
	public int getId() { 
		return id;
	}
	
	/**
	 * Returns the lazy loading mode
	 * @return LAZYLOAD_MODE_OFF, LAZYLOAD_MODE_ON or LAZYLOAD_MODE_MEDIUM
	 */
	public int getLazyLoadMode() {
		return lazyLoadMode;
	}
	
	/**
	 * Sets the lazyLoading mode of the panel
	 * @param mode determines how lazyLoading will affect upload and download tasks
	 */
	public void setLazyLoading(int mode) {
        lazyLoadMode = mode;
        switch (lazyLoadMode) {
            case LAZYLOAD_MODE_ON:
                 downloadButton.setEnabled(false);
                 downloadToolButton.setEnabled(false);
            break;
            case LAZYLOAD_MODE_OFF:
                 downloadButton.setEnabled(true);
                 downloadToolButton.setEnabled(true);
            break;
            case LAZYLOAD_MODE_MEDIUM:
                 downloadButton.setEnabled(true);
                 downloadToolButton.setEnabled(true);
            break;
            // For an unknown mode the mode falls back to OFF, but the download buttons keep
            // whatever enabled state they had before.
            default:{
                System.out.println("ERROR: Invalid LL mode, not recognized"+mode+"| LL set to off");
                lazyLoadMode = LAZYLOAD_MODE_OFF;
            }
        }
	}
	
	/**
	 * Checks if toolbar is on or not.
	 * @return True if toolbar is on or false if off.
	 */
	public boolean isToolbarEnabled() {
		return toolbarEnabled;
	}
	
	/**
	 * Sets the availability of the toolbar.
	 * @param val Available toolbar. True is available, false is not.
	 */
	public void setToolbarEnabled(boolean val) {
			toolbarEnabled = val;
			showToolbarPanel();
	}
	
	/** Hides button panel. */
	public void hideButtonPanel() {
		// The download and upload buttons are made visible while their panel is hidden. Showing
		// the panel again therefore shows them even if hideDownloadButton or hideUploadButton was
		// called earlier.
		downloadButton.setVisible(true);
		uploadButton.setVisible(true);
		buttonPanel.setVisible(false);
	}
	/** Hides toolbar panel. */
	public void hideToolbarPanel() {
		toolbar.setVisible(false);
	}
	
	public void showButtonPanel() {
		buttonPanel.setVisible(true);
	}
	public void showToolbarPanel() {
		toolbar.setVisible(true);
	}
	
	public void hidePerformancePanel() {
		performancePanel.setVisible(false);
		monitorToolButton.setVisible(false);
		monitorStepValueTool.setVisible(false);
		toolStepLabel.setVisible(false);
		secsLabel.setVisible(false);
		secsLabelTool.setVisible(false);
		autoRefreshIndicatorTool.setVisible(false);
		// The pin button and the panel's own seconds label are hidden together with the
		// auto-refresh controls.
		stickyToolButton.setVisible(false);
	}
	public void showPerformancePanel() {
		performancePanel.setVisible(true);
		monitorToolButton.setVisible(true);
		monitorStepValueTool.setVisible(true);
		toolStepLabel.setVisible(true);
		secsLabel.setVisible(true);
		secsLabelTool.setVisible(true);
		autoRefreshIndicatorTool.setVisible(true);
		stickyToolButton.setVisible(true);
	}
	public void hideResetPanel() {
		resetButton.setVisible(false);
		resetToolButton.setVisible(false);
	}
	public void showResetPanel() {
		resetButton.setVisible(true);
		resetToolButton.setVisible(true);
	}
	public void hideExportButton() {
		exportToolButton.setVisible(false);
	}
	public void showExportButton() {
		exportToolButton.setVisible(true);
	}
	
	public void hideDownloadButton() {
		downloadButton.setVisible(false);
		downloadToolButton.setVisible(false);
	}
	public void hideUploadButton() {
		uploadButton.setVisible(false);
		uploadToolButton.setVisible(false);
	}
	
	public void showDownloadButton() {
		downloadButton.setVisible(true);
		downloadToolButton.setVisible(true);
	}
	public void showUploadButton() {
		uploadButton.setVisible(true);
		uploadToolButton.setVisible(true);
	}

	/**
	 * Once dispose has run, the nulled buttons, fields and panels must not be used. Any method
	 * that touches them will throw NullPointerException.
	 */
	public void dispose() {
		if (taskTimer != null) {
			taskTimer.cancel();
		}
		
		if (buttonPanel != null) {
			buttonPanel.removeAll();
			buttonPanel = null;
		}
		
		if (performancePanel != null) {
			performancePanel.removeAll();
			performancePanel = null;
		}	
		
		monitorStepValue = null;
		startMonitor = null;
		
		if (toolbar != null) {
			toolbar.removeAll();
			toolbar = null;
		}	
		
		perspective_controller = null;

		uploadButton = null;
		downloadButton = null;
		uploadToolButton = null;
		downloadToolButton = null;
		resetToolButton = null;
		exportToolButton = null;
		monitorToolButton = null;
		stickyToolButton = null;
		
		super.dispose();
	}

	/** Create toolbar panel. */
	private synchronized void createToolBar() {
		// The toolbar buttons delegate to the panel buttons through doClick, so listeners added to
		// the panel buttons serve both.
		uploadToolButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				uploadButton.doClick();
			}
		});
		uploadToolButton.setToolTipText("Refresh");
		uploadToolButton.setText("Refresh ");
		uploadToolButton.setHorizontalTextPosition(SwingConstants.RIGHT);
		
		downloadToolButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downloadButton.doClick();
			}
		});
		downloadToolButton.setToolTipText("Apply");
		downloadToolButton.setText("Apply ");
		downloadToolButton.setHorizontalTextPosition(SwingConstants.RIGHT);
		
		resetToolButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetButton.doClick();
			}
		});
		
		resetToolButton.setToolTipText("Reset Counters");
		exportToolButton.setToolTipText("Export");
		
		monitorStepValueTool.setPreferredSize(new Dimension(40, 20));
		monitorStepValueTool.setToolTipText("Auto-refresh Step Value");
		monitorToolButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// actionPerformed reads only monitorStepValue, so the toolbar value is copied into
				// it first. It is copied only while the toolbar field is visible.
				if(monitorStepValueTool.isVisible()) {
					monitorStepValue.setText(monitorStepValueTool.getText());
				}
				startMonitor.doClick();
			}
		});
		
		monitorToolButton.setToolTipText("Start auto-refresh");
		stickyToolButton.setToolTipText("Pin");
		// Pin/unpin goes through actionPerformed using the "STICKY" action command set in init.
		stickyToolButton.addActionListener(this);
		
		toolbar.add(uploadToolButton);
		toolbar.add(downloadToolButton);
		toolbar.add(resetToolButton);
		toolbar.add(toolStepLabel);
		toolbar.add(monitorStepValueTool);
		toolbar.add(secsLabelTool);
		toolbar.add(monitorToolButton);
		toolbar.add(autoRefreshIndicatorTool);
		toolbar.add(exportToolButton);
		toolbar.add(stickyToolButton);
	}
	
	/**
	 * Checks if the panel is in work state or not.
	 * @return True if at least one job is active or has been called or false if not.
	 */
	public boolean isWorking() {
		// Only downloading, uploading or activating count as work. A running auto-refresh does not
		// by itself make the panel busy.
		if (!downloading && !uploading && !activating) {
			return false;
		}
		return true;
	}
	
	/**
	 * Checks whether the current thread is the auto-refresh timer thread.
	 * @return True if it is, false if not.
	 */
	public boolean isAutoRefreshThread() {
		// timerThread is never cleared when auto-refresh stops, so the old timer thread still
		// counts as the auto-refresh thread.
		if (timerThread == null) {
			return false;
		} else {
			if (Thread.currentThread().getId() == timerThread.getId()) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Implements task of reset action for associated with it attributes.
	 * @param resource Resource whose counters are reset.
	 * @return Structure containing info for action result; null in this implementation.
	 * @throws Exception could be raised.
	 */
	protected ConfigurationPanelActionRet resetCounters(String resource) throws Exception {
		return null;
	}

	protected double getMonitorStepValueTool() {
		return Double.parseDouble(monitorStepValueTool.getText());
	}
	protected double getMonitorStepValue() {
		return Double.parseDouble(monitorStepValue.getText());
	}
	protected void setMonitorStepValueTool(double val) {
		monitorStepValueTool.setText(""+val);
	}
	protected void setMonitorStepValue(double val) {
		monitorStepValue.setText(""+val);
	}
	
	/** Causes a visual effect during uploading. Used by timer function. */
	public void causeUploadVisualEffect() throws InterruptedException {
		// The indicators blink for 50 ms and then return to their previous state. Because this
		// runs on the timer thread, each refresh starts 50 ms later.
		if (autoRefreshIndicator.isOn()) {
			autoRefreshIndicator.setOff();
			autoRefreshIndicatorTool.setOff();
			repaintRefreshIndicators();
			Thread.sleep(50);
			autoRefreshIndicator.setOn();
			autoRefreshIndicatorTool.setOn();
			repaintRefreshIndicators();
		} else {
			autoRefreshIndicator.setOn();
			autoRefreshIndicatorTool.setOn();
			repaintRefreshIndicators();
			Thread.sleep(50);
			autoRefreshIndicator.setOff();
			autoRefreshIndicatorTool.setOff();
			repaintRefreshIndicators();
		}
	}
	
	/** Implements repainting of both indicators (button panel / toolbar). */
	private void repaintRefreshIndicators() {
		autoRefreshIndicator.revalidate();
		autoRefreshIndicator.repaint();
		autoRefreshIndicatorTool.revalidate();
		autoRefreshIndicatorTool.repaint();
	}
	
	public boolean isActivated() {
		return activated;
	}
	
	protected void handleExceptions(ArrayList<Exception> children_exceptions, boolean modal) {
		String msg = null;
		// The list is copied into an array for the dialog calls. An empty list still opens a
		// dialog, with no exceptions in it.
		Exception[] ans = new Exception[children_exceptions.size()];
		for(int i=0;i<children_exceptions.size();i++) {
			ans[i]=children_exceptions.get(i);
		}
		if (debugMode == IcomConfigurationPanelImpl.DEBUGMODE_DEBUG) {
			IcomThrowableDialog.show("Apply Failed", ans, "Action Failed", modal);
		} else {
			// If any exception carries a CLI message, that message is shown instead of the generic
			// text.
			if (UIComponentExtendedToolkit.containsCLIException(children_exceptions)) {
				msg = UIComponentExtendedToolkit.getExceptionCLIMessage(children_exceptions);
				IcomThrowableDialog.showCli("Apply Failed", ans, msg, modal);
			} else {
				IcomThrowableDialog.showSimple("Apply Failed", ans, "Apply Failed", modal);
			}
		}
	}
	
	protected void handleException(Exception e, boolean modal) {
		if (debugMode == IcomConfigurationPanelImpl.DEBUGMODE_DEBUG) {
			IcomThrowableDialog.show("Action Failed", e, "Apply Failed", modal);
		} else {
			if (e instanceof com.lorlelio.elemental.blu.InternalError){
				com.lorlelio.elemental.blu.InternalError icomError = (com.lorlelio.elemental.blu.InternalError)e;
				// Only InternalError with code -99 gets the CLI message dialog. Every other
				// exception gets the simple dialog.
				if (icomError.getIcomErrorCode() == -99) {
					IcomThrowableDialog.showCli("Action Failed", e, UIComponentExtendedToolkit.getExceptionCLIMessage(e), modal);
				} else {
					IcomThrowableDialog.showSimple("Action Failed", e, "Apply Failed", modal);
				}
			} else {
				IcomThrowableDialog.showSimple("Action Failed", e, "Apply Failed", modal);
			}
		}
	}
}
