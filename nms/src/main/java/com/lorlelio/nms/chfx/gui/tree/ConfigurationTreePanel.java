/*
 * A TreePanel that builds its context menu once, at construction. Each ChFxMenuItem holds the
 * panel as src and reads the panel's selection whenever it is asked whether it is enabled or is
 * fired. The menu opens a properties window per selected VMO and a common-properties window for
 * multiple selections. It also adds either an actions submenu or a single actions item, depending
 * on supportsActionsViewMenu, and a network-model dump in debug mode. cleanObjects releases the
 * superclass's model listeners before removing child components.
 */
package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.ChFxMenuItem;
import com.lorlelio.nms.chfx.gui.DefaultActionsChFxMenu;
import com.lorlelio.nms.chfx.gui.VMOActionsFrame;
import com.lorlelio.nms.chfx.gui.VMOCommonPropertiesFrame;
import com.lorlelio.nms.chfx.gui.VMOPropertiesFrame;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class ConfigurationTreePanel extends TreePanel {
    
    /**
     * Starts as true and nothing here reassigns it, so the actions submenu branch is the one
     * built.
     */
    private boolean ActionsViewMenu = true;
    
    /**
     * The menu items are added after TreePanel has set up the model and root they read the
     * selection from.
     */
    public ConfigurationTreePanel(NetworkModel nm,BaseModel bm, DefaultMutableTreeNode root) {
	super(nm,bm,root);
	addDefaultMenuItems();
    }
    
    public boolean supportsActionsViewMenu()
    {
        return ActionsViewMenu;
    }
    
    /**
     * Adds all the default menuItems
     */
    private void addDefaultMenuItems()
    {
        // Add some of the default MenuItems
        addMenuItem(new ChFxMenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_PROPERTIES"),this){
            // Opens one properties window per selected VMO, so three selected nodes give three
            // windows.
            public void actionPerformed( final ActionEvent e) {
                VMO[] vmos = ((TreePanel)src).getSelectedVMOs();
                if (vmos != null)
                    for (int i=0;i<vmos.length;i++)
                    {    
                        VMOPropertiesFrame frame = new VMOPropertiesFrame(vmos[i]);
                        frame.pack();
                        frame.setVisible(true);
                    }
            }
        });
        
        addMenuItem(new ChFxMenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_COMMON_PROPERTIES"),this){
            // Enabled only when two or more VMOs are selected; a single selection uses the plain
            // properties item.
            public boolean isEnabled()
            {
                VMO[] vmos = ((TreePanel)src).getSelectedVMOs();
                if (vmos != null)
                    return (vmos.length > 1);
                else
                    return false;
            }
            
            public void actionPerformed( final ActionEvent e) {
                VMO[] vmos = ((TreePanel)src).getSelectedVMOs();
                if (vmos != null)
                {    
                    VMOCommonPropertiesFrame comFrame = new VMOCommonPropertiesFrame(vmos);
                    comFrame.pack();
                    comFrame.setVisible(true);
                }
            }
        });
        
        
        if ( supportsActionsViewMenu())
        {
                // getSelectedVMOs is evaluated once, here at construction, so the submenu receives
                // whatever selection exists at that moment.
                addMenu(new DefaultActionsChFxMenu( getSelectedVMOs(), ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_ACTIONS")));
                
        }
        else
        {   
                // Make the GUI Actions menu
                addMenuItem(new ChFxMenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_ACTIONS"),this){
                // Enabled when the single selected VMO exposes at least one action.
                public boolean isEnabled()
                {
                    VMO vmo = ((TreePanel)src).getSelectedVMO();
                    if (vmo !=null)
                        {
                            return (vmo.getActionsArray().length>0);
                        }
                    else
                        return false;
                }
                
                public void actionPerformed( final ActionEvent e) {
                    
                   VMO vmo = ((TreePanel)src).getSelectedVMO();
                    if (vmo !=null)
                        {
                        if (vmo.getActionsArray().length>0)
                        {
                
                            // The check uses getSelectedVMO, but the frame receives every selected
                            // VMO.
                            VMOActionsFrame frame = new VMOActionsFrame(((TreePanel)src).getSelectedVMOs());
                        frame.pack();
                        frame.setVisible(true);
                        }
                        }
                }
            });
        }
        
        /* DEBUG Print options for debug ,spill to text frame */
        if ( ChFxToolkit.isDebug() )
        {
            // Unlike the other items, this one is given no src; it reaches the network model
            // through the enclosing panel.
            addMenuItem(new ChFxMenuItem(ChFxToolkit.iString("Spill NetworkModel's Guts")){
                public boolean isEnabled()
                {
                    return true;
                }
                
                public void actionPerformed( final ActionEvent e) {
                    
                    // Each entry returned by spillGuts becomes one row of the list.
                    JList list = new JList( ConfigurationTreePanel.this.nm.spillGuts() );
                    JFrame frame = new JFrame("NetworkModel's Guts");
                    JScrollPane spane = new JScrollPane(list);
                    frame.setContentPane(spane);
                    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    frame.pack();
                    frame.setVisible(true);
                    
                }
            });
            
        }
    }
    
    /**
     * Releases the model listeners and removes all components.
     */
    public void cleanObjects()
    {
        // The superclass cleanup runs first so model listeners are dropped before the child
        // components are removed.
        super.cleanObjects();
        removeAll();
    }
    
    /**
     * Provides information on the finalization of this object.
     * @throws Throwable
     */
    protected void finalize() throws Throwable {
        super.finalize();
        // Prints a debug trace when this panel is finalized.
        ChFxToolkit.debugPrintln("ConfigurationTreePanel:finalize");
    } 

}
