/*
 * Builds an AWT Menu from the visible actions of the first VMO in a supplied array. initList fills
 * the action vector from vmos[0], and getMenu and updateMenuItems then pass that vector and the
 * VMO array to ChFxActionsMenu to get the top-level items. The Menu object is created once per
 * instance and reused. The one-argument constructor leaves the action vector null, so the menu
 * stays empty until updateMenuItems supplies VMOs.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Vector;

/**
 * Builds the menu of the visible default actions of the supplied VMOs
 */
public class DefaultActionsChFxMenu implements IChFxMenu
{

	private VMO[] vmos = null;
	private Vector vctrActions = null;
	private String MenuName = null;
	private Menu menu;
	
	public DefaultActionsChFxMenu(String MenuName) 
	{
		this.MenuName = MenuName;
		menu = new Menu(MenuName);
	    ChFxToolkit.addFontComponent(menu);
	}
	
	public DefaultActionsChFxMenu(VMO[] vmos,String MenuName) 
	{
		this.vmos = vmos;
		this.MenuName = MenuName;
		initList();
		menu = new Menu(MenuName);
		ChFxToolkit.addFontComponent(menu);
	}

	/**
	 * Always returns an empty array; the real items reach callers only through getMenu or
	 * updateMenuItems.
	 */
	public MenuItem[] getMenuItems()
	{
		return new MenuItem[0];
	}
	
	public String getMenuName()
	{
		return this.MenuName;	
	}

	public void setMenuName(String MenuName)
	{
		this.MenuName = MenuName;	
	}
  
	/**
	 * Appends the items without clearing the menu first, so each call adds the current items
	 * again.
	 */
	public Menu getMenu()
	{
		MenuItem[] mi = getMenuItemsInternal();
		for(int p = 0; p<mi.length; p++)
			menu.add(mi[p]);
    	return menu;
	}

	/**
	 * The steps run in order: store the VMOs, rebuild the action list, clear the menu, then refill
	 * it.
	 */
	public void updateMenuItems(VMO[] vmos)
	{
		this.vmos = vmos;
		initList();
		menu.removeAll();
		MenuItem[] mi = getMenuItemsInternal();
		for(int p = 0; p<mi.length; p++)
			menu.add(mi[p]);
	}
	 	     
	/**
	 * ChFxActionsMenu is used through static calls, so init must run before getMenuItemsAtLevel
	 * reads the items for this vector and VMO set.
	 */
	private MenuItem[] getMenuItemsInternal() 
	{

		if (vctrActions==null)
			return new MenuItem[0];
		
		ChFxActionsMenu.init(vctrActions,vmos);
		return ChFxActionsMenu.getMenuItemsAtLevel(0,"");
	}
	
	private MenuItem[] getMenuItemsOld() 
	{

		if (vctrActions==null)
			return new MenuItem[0];

		MenuItem[] items = new MenuItem[vctrActions.size()];
	    for (int i = 0; i < vctrActions.size(); i++) 
	    {
	         
          AbstractVMOAction temp = (AbstractVMOAction) vctrActions.elementAt(i);
          String action_name = temp.getDescriptor().getName();
                    
          actionMenuItem tmp = new actionMenuItem(action_name,vmos,temp);
          
          MenuItem item;
	      
          item = null;
	      if (!tmp.isSeparator())
	      {
	         item = new MenuItem(tmp.getLabel());
	         item.addActionListener(tmp);
             tmp.setMenuItem(item);
	      }
	      items[i] = item;
          ChFxToolkit.addFontComponent(items[i]); 
	      
	    }
	    
	    return items;
	}

	/**
	 * A null array logs a message and leaves the previous action list as it was. Only vmos[0] is
	 * read, so the array needs at least one element.
	 */
	private void initList() 
	{

		if (vmos==null)
		{
			ChFxToolkit.debugPrintln("DefaultActionsChFxMenu: initList: vmo = null");
			return;
		}
		
		// A new vector on every call drops the actions from any earlier VMO set.
		vctrActions=new Vector();
		
		vmos[0].addActionSecurity() ;
		AbstractVMOAction[] actArr = vmos[0].getActionsArray() ;
		for (int j=0; j<actArr.length ;j++)
		{
			AbstractVMOAction action = actArr[j] ;
			String caption = action.getDescriptor().getDisplayName() ;
			if (action.getDescriptor().getArguments().length > 0)
					caption  = caption + "..." ;
			if(action.getDescriptor().isVisible())
				vctrActions.addElement(action);
		}
	}
}
