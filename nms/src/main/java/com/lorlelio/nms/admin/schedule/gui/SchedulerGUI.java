/*
 * Main scheduler window: the schedule list in the centre, a toolbar at the top, a read-only status
 * field at the bottom, and File, Edit, Schedule and Help menus. Every button and menu item sends
 * an action command string to a single SchedulerGUIController, which also listens to list
 * selection and calls back through the public setters to enable controls or set the status text.
 * The constructor order matters: the controller must exist before initMenu and initToolbar attach
 * it, and applySchedulerSecurity removes controls those two methods built. Components whose fonts
 * follow ChFxToolkit are collected in fontComponents for unRegisterFontComponets.
 */
package com.lorlelio.nms.admin.schedule.gui;

import com.lorlelio.nms.admin.schedule.gui.controller.SchedulerGUIController;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.ChFxDefaultAppFrame;
import com.lorlelio.nms.chfx.gui.fmv.FMVManager;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.GUIModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

public class SchedulerGUI extends JFrame
{
	//holds the font members for later removal from ChFxToolkit
	private Vector fontComponents = new Vector();

	private GUIModel model;
	private JList scheduleList;
	private ScheduleListModel listModel;
	private JTextField statusField;
	private SchedulerGUIController controller;
	private JMenuBar menubar;

	private JMenu scheduleMenu;
	private JMenu fileMenu;
	private JMenu editMenu;
	private JMenu helpMenu;
	private JMenu sheduleState;

	private JMenuItem	startMenuItem;
	private JMenuItem	stopMenuItem;
	
	private JToolBar	toolBar;
	private	JButton	createButton;
	private	JButton	propsButton;
	private JButton alarmsButton;
	private JButton alarmsRealButton;
	private JButton alarmsHistButton;
	private JButton actionsButton;
	private JMenuItem	exitMenuItem;
	private JMenuItem	closeMenuItem;
	private JMenuItem	createMenuItem;
	private JMenuItem	alarmsMenuItem;
	private JMenuItem	alarmsRealMenuItem;
	private JMenuItem	alarmsHistMenuItem;
	private JMenuItem 	actionsMenuItem;
	private JMenuItem	propsMenuItem;
	private JMenuItem	aboutMenuItem;
	private JMenuItem 	contentMenuItem;
	private JMenuItem 	saveAllMenuItem;

	private ButtonGroup sheduleSateGroup;
    private ButtonGroup group;

	private FMVManager fmvManager;
	private String resourcePrefix;
	private String frameTitle;

	/**
	 * fmvManager may be null, and then the three alarm buttons and menu items stay disabled.
	 */
	public SchedulerGUI(GUIModel model, FMVManager fmvManager, String resourcePrefix, String frameTitle)
	{
		super(frameTitle);
		this.model = model;
		this.fmvManager = fmvManager;
		this.resourcePrefix = resourcePrefix;
		this.frameTitle = frameTitle;
		
		scheduleList = new JList();
		ChFxToolkit.addFontComponent(scheduleList);	
		fontComponents.addElement(scheduleList);

		// The list model fills itself from the root's children right away, before the list is
		// given this model in initList.
		listModel = new ScheduleListModel(model,scheduleList,this);
		// Created before initMenu and initToolbar, which pass it to addActionListener on every
		// item and button.
		controller  = new SchedulerGUIController(this,model,fmvManager);

		this.model.registerTreeView(model.getRoot(), null);
		initMenu();
		initToolbar();
		// Must follow initMenu and initToolbar, since it removes items from fileMenu, menubar and
		// toolBar.
		applySchedulerSecurity();
		// The scroll pane is added without a constraint, which the content pane's BorderLayout
		// places in the centre.
		initList();
	
		statusField = new JTextField("Select a Schedule");
		statusField.setBackground(Color.darkGray);
		statusField.setForeground(Color.green);
		statusField.setEditable(false);

		ChFxToolkit.addFontComponent(statusField);	
		fontComponents.addElement(statusField);

		this.getContentPane().add(statusField, BorderLayout.SOUTH);
	}

	public String getResourcePrefix() {
		return resourcePrefix;
	}
	
	/**
	 * Scans the root's actions after addActionSecurity; each of start, stop, createSchedule and
	 * saveNow that appears by exact name keeps its controls, and each one absent has its controls
	 * removed rather than disabled. Other action names are ignored.
	 */
	private void applySchedulerSecurity(){
		model.getRoot().addActionSecurity();
		AbstractVMOAction[] actions=model.getRoot().getActionsArray();

		boolean start_sec = false;
		boolean stop_sec = false;
		boolean saveNow_sec = false;
		boolean createSchedule_sec = false;
		
		for(int i=0;i<actions.length;i++) {
				if(actions[i].getDescriptor().getName().equals("start"))
					start_sec=true;
				else if(actions[i].getDescriptor().getName().equals("stop"))
					stop_sec=true;
				else if(actions[i].getDescriptor().getName().equals("createSchedule"))
						createSchedule_sec=true;
				else if(actions[i].getDescriptor().getName().equals("saveNow"))
						saveNow_sec=true;
		}


		// Removed items still exist as objects, so setSchedulerGUIEnabled can keep calling
		// setEnabled on them without effect on screen.
		if(!start_sec) fileMenu.remove(startMenuItem);
		if(!stop_sec) fileMenu.remove(stopMenuItem);
		// Without createSchedule, the whole Edit menu goes, since its only item is create, along
		// with the toolbar create button.
		if(!createSchedule_sec) {
				menubar.remove(editMenu);
				toolBar.remove(createButton);
		}
		if(!saveNow_sec) fileMenu.remove(saveAllMenuItem);


	}

	/**
	 * Passes each collected component, in insertion order, to removeFontComponent; this covers
	 * those added in the constructor, initMenu and initList.
	 */
	public void unRegisterFontComponets(){

		for(int k=0;k<fontComponents.size();k++){
			ChFxToolkit.removeFontComponent(fontComponents.elementAt(k));	
		}
	}

	private void initToolbar()
	{
		toolBar = new JToolBar();

		createButton	= new JButton(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif")));
		propsButton		= new JButton(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Preferences16.gif")));
		alarmsButton    = new JButton(ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class, "images/map_icon_alarms.gif"));
		alarmsRealButton    = new JButton(ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class, "images/map_icon_real_alarms.gif"));
		alarmsHistButton    = new JButton(ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class, "images/map_icon_his_alarms.gif"));
		actionsButton	= new JButton(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/media/Play16.gif")));

		// All buttons share the controller and are told apart by the action commands set below,
		// which match the menu items' commands, so button and menu item reach the same handling.
		propsButton.addActionListener(controller);
		alarmsButton.addActionListener(controller);		
		alarmsRealButton.addActionListener(controller);		
		alarmsHistButton.addActionListener(controller);		
		actionsButton.addActionListener(controller);
		createButton.addActionListener(controller);
		
		createButton.setToolTipText(ChFxToolkit.iString("GUI_SCHEDULER_MENU_CREATE"));
		propsButton.setToolTipText(ChFxToolkit.iString("GUI_SCHEDULER_MENU_PROPERTIES"));
		alarmsButton.setToolTipText(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_ACTIVE_ALARMS"));
		alarmsRealButton.setToolTipText(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_REAL_ALARMS"));
		alarmsHistButton.setToolTipText(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_HISTORICAL_ALARMS"));
		actionsButton.setToolTipText(ChFxToolkit.iString("GUI_SCHEDULER_MENU_ACTIONS"));

		propsButton.setActionCommand("props");
		createButton.setActionCommand("create");
		alarmsButton.setActionCommand("alarms");
		alarmsRealButton.setActionCommand("alarmsReal");
		alarmsHistButton.setActionCommand("alarmsHist");
		actionsButton.setActionCommand("actions");
		
		// Per-schedule buttons start disabled until setSheduleMenuItemEnabled(true); the create
		// button stays enabled.
		propsButton.setEnabled(false);
		actionsButton.setEnabled(false);
		alarmsButton.setEnabled(false);
		alarmsRealButton.setEnabled(false);
		alarmsHistButton.setEnabled(false);

		toolBar.add(createButton);
		toolBar.add(propsButton);
		toolBar.add(actionsButton);
		toolBar.add(alarmsButton);
		toolBar.add(alarmsRealButton);
		toolBar.add(alarmsHistButton);
		toolBar.setFloatable(false);

		this.getContentPane().add(toolBar, BorderLayout.NORTH);
		
		// setSheduleMenuItemEnabled also skips the alarm buttons when fmvManager is null, so
		// without it they are never enabled.
		if (fmvManager == null){
			alarmsButton.setEnabled(false);
			alarmsRealButton.setEnabled(false);
			alarmsHistButton.setEnabled(false);
		}
	}


	private void initMenu()
	{
		menubar		= new JMenuBar();

		// The bar is installed first and filled further down.
		this.setJMenuBar(menubar);


		fileMenu 	= new JMenu(ChFxToolkit.iString("APP_MENU_FILE"));
		editMenu	= new JMenu(ChFxToolkit.iString("GUI_MAP_MENU_EDIT"));
		helpMenu	= new JMenu(ChFxToolkit.iString("GUI_MAP_MENU_HELP"));
		scheduleMenu	= new JMenu(ChFxToolkit.iString("GUI_SCHEDULER_MENU_SHEDULE"));
	
		exitMenuItem = new JMenuItem(ChFxToolkit.iString("APP_MENU_FILE_EXIT"));
		ChFxToolkit.addFontComponent(exitMenuItem);

		closeMenuItem = new JMenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_WINDOW_CLOSE"));
		ChFxToolkit.addFontComponent(closeMenuItem);

		createMenuItem = new JMenuItem(ChFxToolkit.iString("GUI_SCHEDULER_MENU_CREATE"));
		createMenuItem.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif")));
		ChFxToolkit.addFontComponent(createMenuItem);

		actionsMenuItem = new JMenuItem(ChFxToolkit.iString("GUI_SCHEDULER_MENU_ACTIONS"));
		actionsMenuItem.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/media/Play16.gif")));

		alarmsMenuItem = new JMenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_ACTIVE_ALARMS"));
		alarmsMenuItem.setIcon(ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class, "images/map_icon_alarms.gif"));
		alarmsRealMenuItem = new JMenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_REAL_ALARMS"));
		alarmsRealMenuItem.setIcon(ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class, "images/map_icon_real_alarms.gif"));
		alarmsHistMenuItem = new JMenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_HISTORICAL_ALARMS"));
		alarmsHistMenuItem.setIcon(ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class, "images/map_icon_his_alarms.gif"));
		
		propsMenuItem = new JMenuItem(ChFxToolkit.iString("GUI_SCHEDULER_MENU_PROPERTIES"));
		propsMenuItem.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Preferences16.gif")));
		ChFxToolkit.addFontComponent(propsMenuItem);
		
		aboutMenuItem = new JMenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_HELP_ABOUT"));
		ChFxToolkit.addFontComponent(aboutMenuItem);

		contentMenuItem = new JMenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_HELP_CONTENTS"));
		ChFxToolkit.addFontComponent(contentMenuItem);

		saveAllMenuItem = new JMenuItem(ChFxToolkit.iString("GUI_ACTIONS_VMO_saveAll_DNAME"));
		ChFxToolkit.addFontComponent(saveAllMenuItem);
	 
	
		//a vector to keep the registered components
		fontComponents.addElement(exitMenuItem);
		fontComponents.addElement(closeMenuItem);
		fontComponents.addElement(createMenuItem);
		
		fontComponents.addElement(propsMenuItem);
		fontComponents.addElement(closeMenuItem);
		fontComponents.addElement(aboutMenuItem);
		fontComponents.addElement(contentMenuItem);
		fontComponents.addElement(saveAllMenuItem);

		exitMenuItem.setActionCommand("exit");
		closeMenuItem.setActionCommand("close");
		createMenuItem.setActionCommand("create");
		actionsMenuItem.setActionCommand("actions");
		aboutMenuItem.setActionCommand("about");
		contentMenuItem.setActionCommand("content");
		propsMenuItem.setActionCommand("props");
		alarmsMenuItem.setActionCommand("alarms");
		alarmsRealMenuItem.setActionCommand("alarmsReal");
		alarmsHistMenuItem.setActionCommand("alarmsHist");
		saveAllMenuItem.setActionCommand("saveAll");
		
		exitMenuItem.addActionListener(controller);
		closeMenuItem.addActionListener(controller);
		createMenuItem.addActionListener(controller);
		actionsMenuItem.addActionListener(controller);
		alarmsMenuItem.addActionListener(controller);
		alarmsRealMenuItem.addActionListener(controller);
		alarmsHistMenuItem.addActionListener(controller);
		aboutMenuItem.addActionListener(controller);
		propsMenuItem.addActionListener(controller);
		contentMenuItem.addActionListener(controller);
		saveAllMenuItem.addActionListener(controller);		

		group = new ButtonGroup();
		startMenuItem = new JMenuItem(ChFxToolkit.iString("GUI_SCHEDULER_ACTION_start_DNAME"));
		ChFxToolkit.addFontComponent(startMenuItem);
		stopMenuItem = new JMenuItem(ChFxToolkit.iString("GUI_SCHEDULER_ACTION_stop_DNAME"));
		ChFxToolkit.addFontComponent(stopMenuItem);
		
		fontComponents.addElement(startMenuItem);
		fontComponents.addElement(stopMenuItem);

		// Start begins disabled and stop enabled; setSchedulerGUIEnabled keeps the two opposite.
		startMenuItem.setEnabled(false);

		startMenuItem.setActionCommand("start_scheduler");
		stopMenuItem.setActionCommand("stop_scheduler");

		startMenuItem.addActionListener(controller);
		stopMenuItem.addActionListener(controller);

		menubar.add(fileMenu);
		menubar.add(editMenu);
		menubar.add(scheduleMenu);
		menubar.add(helpMenu);

		fileMenu.add(saveAllMenuItem);
		fileMenu.add(startMenuItem);
		fileMenu.add(stopMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(closeMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(exitMenuItem);
		
		editMenu.add(createMenuItem);
		scheduleMenu.add(propsMenuItem);		
		scheduleMenu.add(actionsMenuItem);		
		scheduleMenu.add(alarmsMenuItem);		
		scheduleMenu.add(alarmsRealMenuItem);		
		scheduleMenu.add(alarmsHistMenuItem);		
		helpMenu.add(contentMenuItem);
		helpMenu.add(aboutMenuItem);
		
		// The Schedule menu is disabled as a whole until a schedule is selected; the alarm items
		// are also disabled on their own without fmvManager, so enabling the menu leaves them off.
		scheduleMenu.setEnabled(false);
		if (fmvManager == null){
			alarmsMenuItem.setEnabled(false);
			alarmsRealMenuItem.setEnabled(false);
			alarmsHistMenuItem.setEnabled(false);
		}
	}

	private void initList()
	{
		scheduleList.setModel(listModel);
		ListCellRen render= new ListCellRen();
		ChFxToolkit.addFontComponent(render);
		fontComponents.addElement(render);

		JScrollPane scrollPane = new JScrollPane(scheduleList);
		scheduleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		scheduleList.addListSelectionListener(controller);
		scheduleList.setCellRenderer(render);	
		// A prototype value makes the list size every cell from this one string in the renderer's
		// font, instead of measuring each schedule.
		scheduleList.setPrototypeCellValue("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWwwwwwwwwwww");

		this.getContentPane().add(scrollPane);
	}
	
	public JList getList(){
		return scheduleList;
	}


	/**
	 * Turns the Schedule menu and the per-schedule buttons on or off together; the alarm buttons
	 * follow only when fmvManager exists. ScheduleListModel calls this with false whenever the
	 * selection is empty after an add or a remove.
	 */
	public void setSheduleMenuItemEnabled(boolean enabled)
	{
		scheduleMenu.setEnabled(enabled);
		propsButton.setEnabled(enabled);
		actionsButton.setEnabled(enabled);
		if (fmvManager != null){
			alarmsButton.setEnabled(enabled);
			alarmsRealButton.setEnabled(enabled);
			alarmsHistButton.setEnabled(enabled);
		}
	}

	public void setModifyMenuItem(boolean state)
	{
		
	}

	public void setRadioGroupEnabled(boolean go, boolean suspend, boolean resume)
	{
	}

	
	public void setStatusField(String text)
	{
		statusField.setText(text);
	}

	/**
	 * Clearing the selection raises a list selection event, which reaches the controller.
	 */
	public void removeAllSelections()
	{
		scheduleList.getSelectionModel().clearSelection();
	}

	/**
	 * With b true the list is usable, stop enabled and start disabled; with false, the reverse.
	 */
	public void setSchedulerGUIEnabled(boolean b){
	
		scheduleList.setEnabled(b);
		stopMenuItem.setEnabled(b);
		startMenuItem.setEnabled(!b);
	}

	
}
