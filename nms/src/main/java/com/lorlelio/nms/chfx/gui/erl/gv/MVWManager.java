package com.lorlelio.nms.chfx.gui.erl.gv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.GMOfactory;
import com.lorlelio.nms.chfx.gui.erl.gmo.GMOmanager;
import com.lorlelio.nms.chfx.gui.erl.gmo.GMOmenuItem;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.Controller;
import com.lorlelio.nms.chfx.gui.erl.gv.view.MapFrame;
import com.lorlelio.nms.chfx.gui.fmv.FMVManager;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * User API - implemented by CHFX.  
 * 
 * Each CHFX ViewObject can have its own MVWManager. With this manager the
 * MapView Window of a ViewObject can be controlled. Methods are available to
 * display your own menuitems in the Popup menu of the MapView window and corresponding
 * handler objects, called Controllers.
 */
public abstract class MVWManager
{
	/**
	 * A reference to the GUIModel. Needed to retrieve actual Graphical
	 * objects, listen for events, menuinteraction requests etc.
	 */
	protected GUIModel model = null;
	
	/**
	 * Reference to the FMVManager. 
	 */
	protected FMVManager fmvManager = null;

	/**
	 * The ViewObject for which the MVWManager is initialised. 
	 */
	protected VMO vmo = null;
	
	/**
	 * The user defined class MapFrame
	 */
	protected MapFrame mapframe = null;

	/**
	 * The current most top VMO on the MapView
	 */
	protected VMO current_VMO = null;
	
	/**
	 * Flag specifying if the Background map is currently visible or not
	 */
	protected boolean THE_BACKGROUND_MAP_IS_VISIBLE = true;
	
	/**
	 * Vector of MenuItems added to the Popup Menu
	 */
	protected Vector menuItems = new Vector();
	
	/**
	 * Flag specifying if start() has been called and all internal references are correctly initialised.
	 */
	protected boolean MVWManager_INITIALISED = false;

	/**
	 * The constructor
	 *
	 * @param model The GUIModel
	 * @param fmvManager The FMVManager
	 *
	 * @param vmo The ViewObject
	 */
	public MVWManager(GUIModel model, FMVManager fmvManager, VMO vmo)
	{
		// Only stores the references. No window exists and the initialised flag stays false until
		// start() is called.
		this.model = model;
		this.fmvManager = fmvManager;
		this.vmo = vmo;

		ChFxToolkit.debugPrintln("MapViewWindow: MVWManager initialised");
	}
	
	/**
	 * Create GMO Mapview components. 
	 * This method must always explicitly be called to start the MapView window.
	 */
	public void start()
	{
		/*
		 * Give PRM presentation aspects (GOs) in the MapView back to the CHFX MapView.
		 */
		this.getGMOmanager().SetMVWManager(this);   

		// The GMOmanager gets this manager before the MapFrame is built. The flag is set only
		// after the MapFrame constructor returns, so getMapFrame() called during that construction
		// warns and returns null.
		mapframe = new MapFrame(this,vmo);
		
		MVWManager_INITIALISED = true;
		
		/*
		 * update the mapOid preference with the corresponding VMO relationOid
		 */
		if (vmo == null)
		{
			// With no VMO, the map preference falls back to the id of the model's root, so model
			// must be non-null here.
			ChFxToolkit.getLaunchPreference("MapView Window").setMapOid( model.getRoot().getId());
		}
		else
		{
			ChFxToolkit.getLaunchPreference("MapView Window").setMapOid( vmo.getId());
		}
	}

	/**
	 * Get the FMVManager
	 *
	 * @return The FMVManager.
	 */
	public FMVManager getFMFactory()
	{
		return fmvManager;
	}

	/**
	 * Get the GMOmanager
	 *
	 * @return The GMOmanager
	 */
	public abstract GMOmanager getGMOmanager();

	/**
	 * Get the PRFactory
	 *
	 * @return The PRFactory
	 */
	public abstract PRFactory getPRFactory();


	/**
	 * Get the GMOfactory
	 *
	 * @return The GMOfactory
	 */
	public abstract GMOfactory getGMOfactory();
	

	/**
	 * Create a new MVWManager for given vmo in the same ViewObject
	 *
	 * @param vmo The ViewObject
	 */
	public abstract void newMVWManager(VMO vmo);
	
	/**
	 * Create a clone MVWManager of this MVWManager in the same ViewObject. 
	 * Each MVWManager is initialised with the VMO that belongs to the MVWManager
	 */
	public abstract void cloneMVWManager();

	/**
	 * Add a user defined GMOmenuItem to the Popup menu of the MapView Window.
	 * A GMOmenuItem is a MenuItem with a Controller associated to it.
	 * The Controller is notified in case the GMOmenuItem is selected from the 
	 * popup menu to handle the request.
	 * @param item The GMOmenuItem to be added
	 */
	public void add2popup_MenuItem(GMOmenuItem item)
	{
		// The check only shows a warning and never stops the call, so the item is still handed to
		// the menu factory before start().
		checkIf_MVWManager_INITIALISED("add2popup_MenuItem()");
		
		getGMOmanager().getMenuFactory().addMenuItem(item);
		// Kept in insertion order, so getMenuItems() lists entries in the same order as the popup.
		menuItems.addElement(item);
	}

	/**
	 * Add a Separator line to the Popup menu
	 */
	public void add2popup_Separator()
	{
		checkIf_MVWManager_INITIALISED("add2popup_Separator()");
		
		getGMOmanager().getMenuFactory().addSeparator();
		
		/*
		 * Add as dummy item to menuItems Vector, just to show that a Seperator
		 * item has been added to the Popup.
		 */
		menuItems.addElement(new GMOmenuItem("-")
		{
			// The handler does nothing. Only the "-" label marks this entry as a separator in
			// menuItems.
			public void actionPerformed(ActionEvent e) {}
		});
		
	}
	
	/**
	 * Add your own Button to the Toolbar in the MapView window. 
	 * Typically you would call this method  to add customised Controllers to the MapView Toolbar.
	 * 
	 * @param c The control to be added
	 */
	public void addToolbarButton(Controller c)
	{
     checkIf_MVWManager_INITIALISED("addToolbarButton()");

		 // Before start(), getMapFrame() warns and returns null, so this call then fails with a
		 // NullPointerException. The same holds for every menu and toolbar method below.
		 this.getMapFrame().getMenuView().addToolbarButton(c);
	}
	
	/**
	 * Add your own Separator to the Toolbar in the MapView window.
	 */
	public void addToolbarSeparator()
	{
		checkIf_MVWManager_INITIALISED("addToolbarSeparator()");
		
		this.getMapFrame().getMenuView().addToolbarSeparator();
	}
	
	/**
	 * Add your own MenuItem to the WINDOW Menu of the MapView window.  
	 * @param c The control to be added
	 */
	public void add2WinMenu(Controller c)
	{
		checkIf_MVWManager_INITIALISED("add2WinMenu()");
	 	this.getMapFrame().getMenuView().add2WinMenu(c);
	}
	
	/**
	 * Add your own separator to the WINDOW Menu of the MapView window.
	 */
	public void addSeparator2WinMenu()
	{
		checkIf_MVWManager_INITIALISED("addSeparator2WinMenu()");
	 	this.getMapFrame().getMenuView().addSeparator2WinMenu();
	}
	
	/**
	 * Add your own MenuItem to the EDIT Menu of the MapView window. 
	 * Typically you would call this method to add a customised InformationController 
	 * that show information in the properties menu of the MapView Window.
	 * @param c The control to be added
	 */
	public void add2EditMenu(Controller c)
	{
		checkIf_MVWManager_INITIALISED("add2EditMenu()");
	 	this.getMapFrame().getMenuView().add2EditMenu(c);
	}
	
	/**
	 * Add your own separator to the EDIT Menu of the MapView window.
	 */
	public void addSeparator2EditMenu()
	{
		checkIf_MVWManager_INITIALISED("addSeparator2EditMenu()");
	 	this.getMapFrame().getMenuView().addSeparator2EditMenu();
	}
	
	/**
	 * Add your own MenuItem to the NETWORK Menu of the MapView window.  
	 * @param c The control to be added
	 */
	public void add2NetworkMenu(Controller c)
	{
		checkIf_MVWManager_INITIALISED("add2NetworkMenu()");
	 	this.getMapFrame().getMenuView().add2NetworkMenu(c);
	}
	
	/**
	 * Add your own separator to the NETWORK Menu of the MapView window.
	 */
	public void addSeparator2NetworkMenu()
	{
		checkIf_MVWManager_INITIALISED("addSeparator2NetworkMenu()");
	 	this.getMapFrame().getMenuView().addSeparator2NetworkMenu();
	}
	
	/**
	 * Add your own MenuItem to the ELEMENT Menu of the MapView window.
	 * @param c The control to be added
	 */
	public void add2ElementMenu(Controller c)
	{
		checkIf_MVWManager_INITIALISED("add2ElementMenu()");
	 	this.getMapFrame().getMenuView().add2ElementMenu(c);
	}
	
	/**
	 * Add your own separator to the ELEMENT Menu of the MapView window.
	 */
	public void addSeparator2ElementMenu()
	{
		checkIf_MVWManager_INITIALISED("addSeparator2ElementMenu()");
	 	this.getMapFrame().getMenuView().addSeparator2ElementMenu();
	}
	
	/**
	 * Add your own MenuItem to the LAYOUT Menu of the MapView window.
	 * @param c The control to be added
	 */
	public void add2LayoutMenu(Controller c)
	{
		checkIf_MVWManager_INITIALISED("add2LayoutMenu()");
	 	this.getMapFrame().getMenuView().add2LayoutMenu(c);
	}
	
	/**
	 * Add your own separator to the LAYOUT Menu of the MapView window.
	 */
	public void addSeparator2LayoutMenu()
	{
		checkIf_MVWManager_INITIALISED("addSeparator2LayoutMenu()");
	 	this.getMapFrame().getMenuView().addSeparator2LayoutMenu();
	}
	
	/**
	 * Add your own MenuItem to the HELP Menu of the MapView window.
	 * @param c The control to be added
	 */
	public void add2HelpMenu(Controller c)
	{
		checkIf_MVWManager_INITIALISED("add2HelpMenu()");
	 	this.getMapFrame().getMenuView().add2HelpMenu(c);
	}
	
	/**
	 * Add your own separator to the HELP Menu of the MapView window.
	 */
	public void addSeparator2HelpMenu()
	{
		checkIf_MVWManager_INITIALISED("addSeparator2HelpMenu()");
	 	this.getMapFrame().getMenuView().addSeparator2HelpMenu();
	}
	
	/**
	 * Get a reference to the GUIModel.
	 * @return The GUIModel
	 */
	public GUIModel getGUIModel()
	{
		return model;
	}

	/**
	 * Set the current most top VMO on the MapView
	 * @param vmo The current VMO
	 */
	public void setCurrentVMO(VMO vmo)
	{
		current_VMO = vmo;
	}

	/**
	 * Get the current most top VMO on the MapView
	 * @return The current VMO
	 */
	public VMO getCurrentVMO()
	{
		return current_VMO;
	}

	/**
	 * Get a reference to the MapFrame of the MapView window.
	 * See MapFrame for more information.
	 *
	 * @return The MapFrame of the MapView window
	 */
	public MapFrame getMapFrame()
	{
		checkIf_MVWManager_INITIALISED("getMapFrame()");
		// Null until start() has built the frame.
		return mapframe;
	}

	/**
	 * Get the VMO(s) that are selected in the MapView
	 * @return Enumeration of GMOs (their ids) that are selected
	 */
	public Enumeration getSelectedItems()
	{
		// The elements are GMO id strings; the controllers cast them to String and resolve them
		// with getGMO().
		return   getGMOmanager().getLayerManager().getSelectedElements().elements();
	}
	
	/**
	 * Get the VMO(s) that are selected in the MapView
	 * @return Vector of GMOs (their ids) that are selected
	 */
	public Vector getSelectedItemsVector()
	{
		return getGMOmanager().getLayerManager().getSelectedElements();
	}
	
	
	/**
	 * Print the selected items to the debug output
	 */
	public void printSelectedItems()
	{
	  	Enumeration e =  getGMOmanager().getLayerManager().getSelectedElements().elements();
	  	while(e.hasMoreElements())
	  	{
	  	  	ChFxToolkit.debugPrintln(e.nextElement());
	  	}
	}
	
	/**
	 * Show or hide the Background map in the MapView window.
	 * @param vis True if the Background map should be shown, false otherwise
	 */
	public void setBackgroudMapVisible(boolean vis)
	{
  	   checkIf_MVWManager_INITIALISED("setBackgroudMapVisible()");
 	   // Only the flag is stored here. Nothing is repainted by this method.
 	   THE_BACKGROUND_MAP_IS_VISIBLE = vis;
	}
	
	/**
	 * Check if the Background map in the MapView window is shown or hidden.
	 * @return True if the Background map is shown, false otherwise
	 */
	public boolean isBackgroudMapVisible()
	{
		return THE_BACKGROUND_MAP_IS_VISIBLE;
	}
	
	/**
	 * For Internal use only
	 */
	protected void checkIf_MVWManager_INITIALISED(String addmsg)
	{
		// Only warns; it never throws or returns early, so every caller goes on after the message.
		if (!MVWManager_INITIALISED)
		{
			ChFxToolkit.showWarningMessage("The method start() of the MVWManager should have been called before " + addmsg + " is called");
  	  }
	}
	
	/**
	 * Get a vector of all menuOject (GMOmenuItems and Separator items) added to the VMO's Popup menu.
	 * @return A vector of all Menu objects added to the VMO's Popup menu.
	 */
	public Vector getMenuItems()
	{
		// Returns the field itself, so callers see later additions. After cleanObjectReferences()
		// it returns null.
		return menuItems;
	}

	/**
	 * Finalise Override to notify that this object will be garbage collected.
	 *
	 * @exception Throwable
	 */
	@Override
	protected void finalize()
	throws Throwable
	{
		// Runs only if the collector reclaims the object, and only writes debug output.
		ChFxToolkit.debugPrintln("MapViewWindow: MVWManager on vmo = " + this.vmo + " has been garbage collected");
		super.finalize();
	}

	/**
	 * Cleanup references to free up some memory.
	 */
	public void cleanObjectReferences()
	{

		// Emptied before being dropped, so anyone still holding the Vector from getMenuItems()
		// sees it empty.
		menuItems.removeAllElements();
		menuItems = null;
		vmo = null;
		model = null;
		fmvManager = null;
		mapframe = null;
		current_VMO = null;
		// Restores the initial value, true. MVWManager_INITIALISED is not changed here.
		THE_BACKGROUND_MAP_IS_VISIBLE = true;
		// Only a request to the JVM; collection is not guaranteed to happen now.
		System.gc();
		
	    ChFxToolkit.debugPrintln("MapViewWindow: MVWManager: cleanObjectReferences invoked");
	}
}
