/*
 * Main window that hosts a tree panel, with File, Management and Help menus labelled from toolkit
 * strings. The constructor takes the tree from the panel, which must be a TreePanel. init then
 * wires the window listener, builds the menus and registers a tree view with the network model,
 * which must be a GUIModel. Every menu and item is registered with the toolkit's font registry and
 * recorded in comps so it can be unregistered later. close runs from the window-closing event or
 * the Close item: it unregisters the view, detaches listeners, empties the menus and panel, and
 * disposes the frame.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.tree.BaseModel;
import com.lorlelio.nms.chfx.gui.tree.DefaultTreePanel;
import com.lorlelio.nms.chfx.gui.tree.TreePanel;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.util.print.PrintComponent;

import java.awt.BorderLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Default frame for the application
 */

public class DefaultWinFrame extends JFrame
{
	
  protected MenuBar menuBar= null; 
  protected Menu file; 
  protected Menu mgt; 
  protected Menu help=null; 
 
  protected MenuItem mnu_close; 
  protected MenuItem mnu_exit; 
  protected MenuItem mnu_tree; 
  protected MenuItem mnu_help_about; 
  protected MenuItem mnu_help_contents=null; 
  protected MenuItem mnu_print; 
 
  /**
   * Handle returned by registerTreeView; close passes it back to unregisterView.
   */
  private Object ref = null;
  
  protected NetworkModel nm = null;
  protected BaseModel bm = null; 
  protected JPanel panel = null;
  
  /**
   * Every component registered with the font registry, kept so removeFonts can undo each
   * registration.
   */
  protected Vector comps = null;
  
  /**
   * Suffix appended to the help topic keys in help_about and help_contents.
   */
  protected String end_help = null;
  
  protected WindowAdapter window_adapter = null;
  
  protected ActionListener close_list;                    
  protected ActionListener exit_list; 
  protected ActionListener tree_list;
  protected ActionListener helpAbout_list;                    
  protected ActionListener helpCont_list = null;
  protected ActionListener print_list;
  protected JTree tree;

  public DefaultWinFrame(String title, JPanel panel,NetworkModel nm,BaseModel bm,
  						 String end_help) 
  {                   
    super(title);
    this.panel = panel;
    this.nm = nm;
    this.bm = bm;
    this.end_help = end_help;
    
    // The tree is read before init, because the print listener prints it.
    tree = ((TreePanel)panel).getNetworkTree(); 
    init();
  }
  
  
  /**
   * comps must exist before createMenus runs, since createMenus adds every menu and item to it.
   */
  protected void init() 
  {
    window_adapter = new WindowAdapter() 
    {             
      public void windowClosing(WindowEvent e) 
      {  
       close();	
      }
    };
    
    addWindowListener(window_adapter);
    
    comps = new Vector();
    
    createMenus();                                                           
    ref = ((GUIModel)nm).registerTreeView(nm.getRoot(),null);
    getContentPane().add(panel, BorderLayout.CENTER);
    
  }
  
   
  /**
   * Each menu and item goes through the same steps: create it, register it for fonts, record it in
   * comps, then attach a listener. The Print item uses a literal label rather than a toolkit
   * string key.
   */
  protected void createMenus() 
  {
    menuBar = new MenuBar();
   
    file = new Menu(ChFxToolkit.iString("GUI_HELP_MENU_FILE"));	
    ChFxToolkit.addFontComponent(file);
    comps.addElement(file);
       
    mnu_close =
      new MenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_WINDOW_CLOSE")); 
    ChFxToolkit.addFontComponent(mnu_close);
    comps.addElement(mnu_close);
    close_list = new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        close();  
      }
    };
    
    mnu_close.addActionListener(close_list);  
       
    mnu_print = new MenuItem("Print"); 
    ChFxToolkit.addFontComponent(mnu_print);
    comps.addElement(mnu_print);
    // The printed heading is the frame title followed by the current date, for example "Network -
    // " plus the Date text.
    print_list = new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        PrintComponent pc = new PrintComponent();
        JTextField heading = new JTextField();
        Date d = new Date();
        String me = getTitle();
        heading.setText(me + " - "+ (new Date()).toString());
        pc.print(heading,tree); 
      }
    };
    
    mnu_print.addActionListener(print_list);
    
    mnu_exit =
       new MenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_WINDOW_EXIT")); 
    ChFxToolkit.addFontComponent(mnu_exit);
    comps.addElement(mnu_exit);
    exit_list = new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        exit();       
      } 
    };
    
    mnu_exit.addActionListener(exit_list);  
    
    file.add(mnu_close);
    file.add(mnu_print); 
    file.add(mnu_exit);  
    
 // ------------------- mgt menu ------------------------------
 
    mgt = new Menu(ChFxToolkit.iString("GUI_TREE_MENU_MGT"));	
    ChFxToolkit.addFontComponent(mgt);
    comps.addElement(mgt);
   
    mnu_tree =
      new MenuItem(ChFxToolkit.iString("GUI_TREE_MENU_MGT_TREE") ); 
    ChFxToolkit.addFontComponent(mnu_tree);
    comps.addElement(mnu_tree);
    tree_list = new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
       tree_view();	
      }
    };
    
    mnu_tree.addActionListener(tree_list);
    
    mgt.add(mnu_tree);
   
// ------------------------------ HELP MENU ---------------------------------

    help = new Menu(ChFxToolkit.iString("GUI_MAP_MENU_HELP"));	
    ChFxToolkit.addFontComponent(help);
    comps.addElement(help);
    mnu_help_about =
      new MenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_HELP_ABOUT"));  
    ChFxToolkit.addFontComponent(mnu_help_about);
    comps.addElement(mnu_help_about);
    helpAbout_list = new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        help_about();   
      }
    };
    
    mnu_help_about.addActionListener(helpAbout_list);  
       
    mnu_help_contents = 
      new MenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_HELP_CONTENTS")); 
    ChFxToolkit.addFontComponent(mnu_help_contents);
    comps.addElement(mnu_help_contents);
    helpCont_list = new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
         help_contents(); 
      }
    };
    
    mnu_help_contents.addActionListener(helpCont_list);
    
    help.add(mnu_help_contents);
    help.add(mnu_help_about);
   
    menuBar.add(file);
    menuBar.add(mgt); 
    menuBar.add(help);
    setMenuBar(menuBar);
    
  }

  public Menu getFileMenu()
  {
  	return file;
  }

  public Menu getMgtMenu()
  {
  	return mgt;
  }

  public Menu getHelpMenu()
  {
  	return help;
  }

  protected void removeFonts()
  {
  	ChFxToolkit.debugPrintln("DefaultWinFrame.removeFonts");
  	for(int i=0;i<comps.size();i++)
    ChFxToolkit.removeFontComponent(comps.elementAt(i));
    
  }
   
  /**
   * Must run at most once, because it nulls nm and comps, which a second call would dereference.
   * The view is unregistered before ref is cleared, and fonts are removed before comps is emptied.
   */
  protected void close() 
  {
    ((GUIModel)nm).unregisterView(ref);   
  	ref = null;
  	
  	nm  = null;
    
    bm = null;
  	
  	removeFonts();
  	comps.removeAllElements();
  	comps = null;
  	
   	removeWindowListener(window_adapter);
   	window_adapter = null;
   	
   	mnu_close.removeActionListener(close_list);
   	mnu_exit.removeActionListener(exit_list);
   	mnu_tree.removeActionListener(tree_list);
   	mnu_help_about.removeActionListener(helpAbout_list);
   	mnu_help_contents.removeActionListener(helpCont_list);
   	
   	mnu_close = null;
    close_list = null;                   
    mnu_exit = null; 
    exit_list = null;
    mnu_tree = null; 
    tree_list = null; 
    mnu_help_about = null; 
    helpAbout_list = null;                   
    mnu_help_contents = null;
    helpCont_list = null;
    
    menuBar = null; 
    
    file.removeAll();
    file = null; 
    mgt.removeAll();
    mgt = null; 
    help.removeAll();
    help = null; 
   
    end_help = null;
    
    // A DefaultTreePanel releases its own objects through cleanObjects; any other panel just has
    // its children removed.
    if (panel instanceof DefaultTreePanel)
   		((DefaultTreePanel)panel).cleanObjects();
   	else
    	panel.removeAll();
    panel = null;
    
    removeAll();
    
    dispose();
    
  }
  
  /**
   * Shuts down the whole toolkit rather than only this window.
   */
  protected void exit() 
  {
    ChFxToolkit.shutdown();
  }
  
  /**
   * Opens a separate tree window over the same models; bm's root must be a DefaultMutableTreeNode.
   */
  protected void tree_view() 
  {
    TreeViewFrame f = new TreeViewFrame(nm,bm,(DefaultMutableTreeNode)bm.getRoot());               
    f.setVisible(true);
  } 

  /**
   * The topic key is the prefix plus end_help; for example, end_help "TREE" gives
   * "GUI_HELP_ABOUT_URL_TREE".
   */
  protected void help_about() 
  {
     ChFxToolkit.help().showTopic("GUI_HELP_ABOUT_URL_" + end_help);  
  }
   
  protected void help_contents() 
  {
     ChFxToolkit.help().showTopic("GUI_HELP_HOME_URL_" + end_help);  
  }
  
  
  /**
   * Only logs the collection of the frame.
   */
  protected void finalize() throws Throwable{
  	
  	super.finalize();
  	
  	ChFxToolkit.debugPrintln("DefaultWinFrame:finalize");
  	
  }
  
}
