/*
 * Menu builders that return items or a ready Menu and rebuild it for new VMOs.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.Menu;
import java.awt.MenuItem;

public interface IChFxMenu
{

	public MenuItem[] getMenuItems();
  
    public Menu getMenu();
   
	public void updateMenuItems(VMO[] vmos);

}
