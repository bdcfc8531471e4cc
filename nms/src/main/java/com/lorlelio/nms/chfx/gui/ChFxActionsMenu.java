package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a chameleon class.<br>
 * Responsible to build the menu for actions that are called from TreeOS.
 */
public class ChFxActionsMenu {
    
    /**
     * This state is static and shared. init must run before getMenuItemsAtLevel, and each call to
     * init replaces the previous menu.
     */
    private static Vector vctrActions;
    private static  Vector itemsPerLevel[];
    private static Hashtable hash;
    public static VMO[] vmos;

    /**
     * Initialization routine.
     * 
     * @param vctr, 
     * 		The vector which contains all the actions to be added to the menu.
     * @param vmoArray, 
     * 		The array of VMO for the node selected from the AlphaTree (TreeOS).
     */
    public static void init(Vector vctr, VMO[] vmoArray){
        // A shallow copy, so later changes to the caller's vector do not change this menu.
        vctrActions = (Vector)vctr.clone();
        vmos = vmoArray;
        // Reset so that notAdded de-duplicates only within this menu.
        hash = new Hashtable();
        initItemsPerLevel();
    }

	/**
	 * Finds the maximum depth of the menu.
	 * It searches for the menu that has the deepest submenu path.
	 * 
	 * @return, The maximum depth of the menu.
	 */
    private static int findMaxLevel(){
        // A missing descriptor or submenu list counts as depth 0. Example: list lengths 0, 2 and 1
        // give 2.
        int level = 0;
        int temp;
        AbstractVMOAction action;
        for(int i=0; i<vctrActions.size(); i++){
            action = (AbstractVMOAction)vctrActions.elementAt(i);
            try{
				temp = action.getDescriptor().getSubmenuList().length;
            }catch(NullPointerException e){
                temp = 0;
            }
            if(temp>level){
                level = temp;
            }
        }
        return level;
    }

	/**
	 * Checks if a menu item or a menu is already in the menu tree.
	 * 
	 * @param label,
	 *            The path of the menu item or menu to check.
	 * @param level,
	 *            The depth of the item in the menu.
	 * @return <code>true</code> if the item is not already in the menu.<br>
	 *         otherwise <code>false</code>.
	 */
    private static boolean notAdded(String label, int level){
        // The key is the path joined to the level, e.g. "Edit/Tools" at level 1 gives
        // "Edit/Tools1". Only the first call for a key returns true.
        if(hash.get(label+level)==null){
            hash.put(label+level, label+level);
            return true;        
        }
        else
            return false;
    }
    
	/**
	 * Initializes the data structure which holds the menu items per level of
	 * submenus.<br>
	 * Adds the information for each item of the menu to the data structure.
	 */
    private static void initItemsPerLevel(){
        // Plus one because an action whose path has n submenus sits at level n. Example: a maximum
        // depth of 2 gives levels 0, 1 and 2.
        int maxLevel = findMaxLevel()+1;
        itemsPerLevel = new Vector[maxLevel];
        for(int level=0; level<maxLevel; level++){
            itemsPerLevel[level] = new Vector();
        }
        String list [];        
        for(int level=0; level<maxLevel; level++){
            for(int i=0; i<vctrActions.size(); i++){
                AbstractVMOAction action = (AbstractVMOAction)vctrActions.elementAt(i);
                try{
                    list = action.getDescriptor().getSubmenuList();
                } catch(NullPointerException e){
                	list = null;
                }
                // Actions without a submenu list go into every level with an empty parent path,
                // which matches the top-level request. A parent path is the labels of the menus
                // above joined with "/", so equal labels under different parents stay apart.
                if(list==null){
                    itemsPerLevel[level].add(new ActionMenuType(action, vmos, 
                    		action.getDescriptor().getName(),true,""));
                } else if(list.length==level){
                	itemsPerLevel[level].add(new ActionMenuType(action, vmos, 
                			action.getDescriptor().getName(),true,String.join("/", Arrays.copyOf(list, level))));
                } else if(list.length>level){
                    String prevLevel;
                    if(level==0)
                        prevLevel = "";
                    else
                        prevLevel = String.join("/", Arrays.copyOf(list, level));
                    if(notAdded(prevLevel+"/"+list[level],level)){
                        itemsPerLevel[level].add(new ActionMenuType(list[level], 
                        		false,prevLevel));
                    }
                }
            }
        }
    }

	/**
	 * Returns the menu items at a certain level of the menu and having a
	 * certain parent.
	 * 
	 * @param level,
	 *            The level of the menu to get the items from.
	 * @param prevLabel,
	 *            The path of the parent of the desired items ("" for the top level).
	 * @return The array of MenuItems at the desired level of the menu.
	 */
    public static MenuItem [] getMenuItemsAtLevel(int level, String prevLabel){
        // Sized for every entry at this level. Entries with another parent leave null slots, which
        // callers must skip. Menus exist only where a path is longer than the level, so the
        // recursion never goes past the last level.
        MenuItem[] items = new MenuItem[itemsPerLevel[level].size()];
        MenuItem[] mis;
        ActionMenuType ami;
        Menu m = null;
        for(int i=0; i<itemsPerLevel[level].size(); i++){
            ami = (ActionMenuType)itemsPerLevel[level].elementAt(i);
            if(ami.isItem()){
                if(prevLabel.equals(ami.getPrevLabel()))
                    items[i] = ami.getItem();
            }
            else{ // it's a menu
                if(prevLabel.equals(ami.getPrevLabel())){
                    m = ami.getMenu();
                    // get subitems
                    mis = getMenuItemsAtLevel(level+1,level==0 ? m.getLabel() : prevLabel+"/"+m.getLabel());
                    for(int j=0; j<mis.length; j++){
                        if(mis[j]!=null)
                            m.add(mis[j]);
                    }
                    items[i] = m;
                }
            }
        }
        
        // Sort now the array in order to display it in the menu sorted
        if(ChFxToolkit.isSortedMenus()){
            // Sorts in place; the same array is returned.
            items = sortArray(items);
        }
        
        return items;
    }

	/**
	 * Sorts a menu into alphabetical order.
	 * Uses the bubble sort algorithm.
	 * 
	 * @param unsortedArray,
	 *            <code>MenuItem</code> array to be sorted into alphabetical
	 *            order.
	 * @return unsortedArray, The sorted array.
	 */
    private static MenuItem[] sortArray(MenuItem[] unsortedArray){
        // Nulls are moved after the non-null items so that every item is compared.
        // compareTo is case-sensitive: "Zeta" sorts before "alpha".
        int counter = unsortedArray.length;
        int j;
        
        for(int i= counter-1; i>=0; i--){
            for(j=1; j<=i; j++){
                if(unsortedArray[j]!=null){
                    if(unsortedArray[j-1]==null
                            || unsortedArray[j-1].getLabel().compareTo(unsortedArray[j].getLabel())>0){
                        MenuItem temp = unsortedArray[j-1];
                        unsortedArray[j-1] =  unsortedArray[j];
                        unsortedArray[j] = temp;
                    }
                }
            }
        }
        return unsortedArray;
    }

} // end of ChFxActionsMenu()
