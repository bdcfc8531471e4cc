/*
 * Runs a paged name search beneath one network node and lists the matching object ids. The Find
 * button validates the name and result limit, then passes this window to Communicator both as the
 * Calldata whose call() asks the node's MO_NameFinder for up to maxRes matches and as the Callback
 * that receives the outcome. callback() either reports an exception, drops the page when Stop was
 * pressed, or hands it to displayResults, which through changeData replaces the NameList contents
 * and relabels the button so the next press continues from nextStart. The previous_* fields record
 * the last shown search, and clean_objects releases everything when the window closes.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.tree.BaseModel;
import com.lorlelio.nms.chfx.gui.tree.NetworkTree;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_NameFinder;
import com.lorlelio.nms.idl.MO_NameFinderHelper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MObjectPackage.OIDnotFound;
import com.lorlelio.nms.idl.MOidSeqHolder;

public class NameFinder extends javax.swing.JFrame implements javax.swing.event.CaretListener, com.lorlelio.nms.chfx.ccs.Calldata, com.lorlelio.nms.chfx.ccs.Callback
{
  private javax.swing.JPanel panel;
  private javax.swing.JLabel l_name, l_maxRes;
  private javax.swing.JTextField t_name, t_maxRes;
  private javax.swing.JButton find_b, stop_b, reset_b;
  private javax.swing.JScrollPane scrollPane;
    
  /**
   * Every component registered with ChFxToolkit.addFontComponent is also kept here, so removeFonts
   * can unregister each one when the window closes.
   */
  private java.util.Vector comps = new java.util.Vector();
    
  private java.awt.event.WindowAdapter window_ad = null;
  private java.awt.event.ActionListener find_list, stop_list, reset_list = null;
    
  /**
   * Result limit set as a side effect of check_maxRes and read by call(); every request path runs
   * that check first, so call() sees the value just validated.
   */
  private int maxRes = 0;
  /**
   * Its id is passed to Find as both the start and the stop sequence, and its caption goes into
   * the window title.
   */
  private VMO vmo = null; //the start:stop node
  private NetworkModel nm = null;
  /**
   * Holder passed to Find for the paging position; an empty value after a call means the search is
   * exhausted, and the constructor, Reset and every changed search set it back to the start node
   * id.
   */
  private MOidSeqHolder nextStart; //initialise with [start_node,*]

  private NameList list = null;    
  private boolean newSearch = false;
  private String previous_search_name;
  private String previous_maxRes = null;
  /**
   * True while scrollPane is not in the content pane; changeData adds it once and clears this, and
   * Reset sets it back after removing the pane.
   */
  private boolean not_visible = true;
  /**
   * Set by Stop and cleared at the start of each Find; while set, callback discards the page that
   * arrives and only restores the buttons.
   */
  private boolean stop_search = false;
    
  private NetworkTree tree = null;

  /** The oids of the results of find.
   */
  private short[][] res_names;
  private BaseModel bm = null;
    
  public NameFinder(VMO vmo, NetworkTree tree, BaseModel bm)
  {
    super();
    setTitle(ChFxToolkit.iString("GUI_FIND_TITLE") + " under " + vmo.getCaption());
        
    this.vmo = vmo;
    this.tree = tree;
    this.bm = bm;
    nm = (NetworkModel)vmo.getNetworkModel();
    // Closing the window releases fonts, listeners and references through clean_objects before
    // dispose, and a result arriving later finds find_b null and is ignored.
    window_ad = new java.awt.event.WindowAdapter()
      {
        @Override
        public void windowClosing(java.awt.event.WindowEvent evt)
        {
          clean_objects();
          dispose();
        }
      };
    addWindowListener(window_ad);

    initComponents();
        
    pack();
    setVisible(true);
        
    // Paging begins at the start node's own id sequence.
    nextStart = new MOidSeqHolder(nm.idToSeq(vmo.getId()));
  }
    
  private void initComponents()
  {
    panel = new javax.swing.JPanel();
    //set the LayoutManager
    panel.setLayout(new java.awt.GridBagLayout());
    // One constraints object is reused for every cell, so fill, weightx and insets carry over
    // until overwritten; the weightx of 0.2 set for the first label applies to all seven panel
    // components.
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        
    panel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED), 
                                                        ChFxToolkit.iString("GUI_FIND_BORDER_TITLE")
                                                        ));
        
    l_name = new javax.swing.JLabel(ChFxToolkit.iString("GUI_FIND_WHAT"));
    l_name.setHorizontalAlignment(javax.swing.JLabel.LEFT);
    ChFxToolkit.addFontComponent(l_name);
    comps.addElement(l_name);
        
    t_name = new javax.swing.JTextField(15);
    ChFxToolkit.addFontComponent(t_name);
    comps.addElement(t_name);
    // Caret events on both fields let caretUpdate turn a 'find more' button back into a plain Find
    // once the text departs from the last search.
    t_name.addCaretListener(this);
        
    l_maxRes = new javax.swing.JLabel(ChFxToolkit.iString("GUI_FIND_MAX_RES"));
    l_maxRes.setHorizontalAlignment(javax.swing.JLabel.LEFT);
    ChFxToolkit.addFontComponent(l_maxRes);
    comps.addElement(l_maxRes);
        
    // Default limit, restored again by Reset.
    t_maxRes = new javax.swing.JTextField("100");
    ChFxToolkit.addFontComponent(t_maxRes);
    comps.addElement(t_maxRes);
    t_maxRes.addCaretListener(this);
                
    //find_b
    find_b = new javax.swing.JButton(ChFxToolkit.iString("GUI_FIND"));
    find_list = new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
          find_bActionPerformed(evt);
        }
      };
    find_b.addActionListener(find_list);
    ChFxToolkit.addFontComponent(find_b);
    comps.addElement(find_b);
                
    //stop_b
    stop_b = new javax.swing.JButton(ChFxToolkit.iString("GUI_STOP"));
    // Stop is usable only while a search is in flight; the request paths disable Find and Reset at
    // that time and the result handling reverses it.
    stop_b.setEnabled(false);
    stop_list = new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
          stop_bActionPerformed(evt);
        }
      };
    stop_b.addActionListener(stop_list);
    ChFxToolkit.addFontComponent(stop_b);
    comps.addElement(stop_b);
        
    //reset_b
    reset_b = new javax.swing.JButton(ChFxToolkit.iString("GUI_RESET"));
    reset_list = new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
          reset_bActionPerformed(evt);
        }
      };
    reset_b.addActionListener(reset_list);
    ChFxToolkit.addFontComponent(reset_b);
    comps.addElement(reset_b);
            
    //placing the components
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(1,1,0,0);
    gridBagConstraints.weightx = 0.2;
    panel.add(l_name, gridBagConstraints);
        
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new java.awt.Insets(1,0,0,0);
    panel.add(t_name, gridBagConstraints);
        
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    panel.add(l_maxRes, gridBagConstraints);
    
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    // The right inset of 100 leaves the limit field narrower than the name field above it.
    gridBagConstraints.insets = new java.awt.Insets(1,0,0,100);    
    panel.add(t_maxRes, gridBagConstraints);
    
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(2,30,2,2);    
    panel.add(find_b, gridBagConstraints);
    
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new java.awt.Insets(2,30,2,2);    
    panel.add(stop_b, gridBagConstraints);

    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.insets = new java.awt.Insets(2,30,2,2);    
    panel.add(reset_b, gridBagConstraints);

    getContentPane().add(panel, java.awt.BorderLayout.CENTER);
        
    // The list gets the model, tree and BaseModel so a double-click on a result can locate it in
    // the tree.
    list = new NameList(nm, tree, bm);
    ChFxToolkit.addFontComponent(list);
    comps.addElement(list);
        
    // Built now but only added to the frame by changeData when the first results arrive.
    scrollPane = new javax.swing.JScrollPane(list);
    scrollPane.setBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED));
  }
    
  /**
   * Compares the fields with the last displayed search: the same name and limit continue paging
   * from the current nextStart, different values restart from the start node, and no earlier
   * search starts fresh; each path validates first because check_maxRes sets maxRes for call().
   */
  private void find_bActionPerformed(java.awt.event.ActionEvent evt)
  {
    stop_search = false;
    //if a previous search was done
    if (previous_search_name != null && previous_maxRes != null)
      {
        //if first search for more results requested
        if (previous_search_name.equals(t_name.getText()) && 
            previous_maxRes.equals(t_maxRes.getText()))
          {
            //if more results
            if ( nextStart.value.length != 0 ) 
              {
                //validate and initiate SyncAction
                if (check_maxRes(t_maxRes.getText())
                    && !t_name.getText().equals(""))
                  {
                    // Buttons are locked so only Stop is usable until callback restores them.
                    find_b.setEnabled(false);
                    stop_b.setEnabled(true);
                    reset_b.setEnabled(false);
                    Communicator.requestSyncAction(this, this);
                  }
                else 
                  {
                    java.awt.Toolkit.getDefaultToolkit().beep();
                    ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_INVALID_ARGS"),
                                            javax.swing.JOptionPane.ERROR_MESSAGE 
                                            );
                  }
              }
            //no more results
            else 
              {
                // Exhausted search: the button loses its 'find more' label, and the message
                // depends on whether the list still shows results.
                if (find_b.getText().equals(ChFxToolkit.iString("GUI_FIND_MORE")))
                  {
                    find_b.setText(ChFxToolkit.iString("GUI_FIND"));
                    pack();
                  }
                if (((javax.swing.DefaultListModel)list.getModel()).isEmpty())
                  {
                    ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_NO_RESULTS"), 
                                            javax.swing.JOptionPane.WARNING_MESSAGE 
                                            );
                  }
                else
                  {
                    ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_NO_MORE_RESULTS"),
                                            javax.swing.JOptionPane.WARNING_MESSAGE 
                                            );
                  }
              }
          }
        //if new search
        else 
          {
            //validate and initiate new SyncAction
            if (check_maxRes(t_maxRes.getText())
                && !t_name.getText().equals(""))
              {
                find_b.setEnabled(false);
                stop_b.setEnabled(true);
                reset_b.setEnabled(false);
                // Changed parameters restart paging from the start node instead of continuing from
                // the old position.
                nextStart = new MOidSeqHolder(nm.idToSeq(vmo.getId()));
                Communicator.requestSyncAction(this, this);
              }
            else 
              {
                java.awt.Toolkit.getDefaultToolkit().beep();
                ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_INVALID_ARGS"),
                                        javax.swing.JOptionPane.ERROR_MESSAGE 
                                        );
              }
          }
      }
    //if no search was done
    else 
      {
        //validate and initiate SyncAction
        if (check_maxRes(t_maxRes.getText())
            && !t_name.getText().equals(""))
          {
            find_b.setEnabled(false);
            stop_b.setEnabled(true);
            reset_b.setEnabled(false);
            // A first search always starts paging from the start node.
            nextStart = new MOidSeqHolder(nm.idToSeq(vmo.getId()));
            Communicator.requestSyncAction(this, this);
          }
        else 
          {
            java.awt.Toolkit.getDefaultToolkit().beep();
            ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_INVALID_ARGS"),
                                    javax.swing.JOptionPane.ERROR_MESSAGE                                      
                                    );
          }
      }
  }

  private void stop_bActionPerformed(java.awt.event.ActionEvent evt)
  {
    // Only sets the flag; a find already requested still completes, and callback discards its
    // page.
    stop_search = true;
  }
    
  /**
   * Returns the window to its opening state: default fields, no remembered search, position at the
   * start node and the result pane removed, so the next results make changeData add it again.
   */
  private void reset_bActionPerformed(java.awt.event.ActionEvent evt)
  {
    t_name.setText("");
    t_maxRes.setText("100");
    not_visible = true;
    previous_search_name = null;
    previous_maxRes = null;
    nextStart = new MOidSeqHolder(nm.idToSeq(vmo.getId()));
    remove(scrollPane);
    pack();
  }
    
  /** checks if the Integer.parseInt arguments are valid.
   *  @return true if the data are in the correct format
   *  (natural integers only allowed here)
   */
  private boolean check_maxRes(String data)
  {
    // maxRes keeps the parsed number even when it is rejected as not positive, and is set to zero
    // when parsing fails.
    try {
      maxRes = Integer.parseInt(data);
      if (maxRes > 0) return true;
      else return false;
    }
    catch (NumberFormatException nfe)
      {
        maxRes = 0;
        return false;
      }
  }
    
  private void removeFonts()
  {
    com.lorlelio.nms.chfx.ChFxToolkit.debugPrintln("NameFinder: remove Fonts");
    for (int i=0; i<comps.size(); i++)
      com.lorlelio.nms.chfx.ChFxToolkit.removeFontComponent(comps.elementAt(i));
  }
    
  //** Listeners **//
  public void caretUpdate(javax.swing.event.CaretEvent e)
  {
    // Caret events fire on every edit and caret move; the label changes only when it reads 'find
    // more' and the field no longer matches the remembered value, and typing the old text back
    // does not restore it.
    if (e.getSource() == t_name)
      {
        if (find_b.getText().equals(ChFxToolkit.iString("GUI_FIND_MORE")))
          {
            System.out.println("t_name.getText() = " + t_name.getText());
            if (previous_search_name == null || !previous_search_name.equals(t_name.getText()))
              find_b.setText(ChFxToolkit.iString("GUI_FIND"));
          }
      }
    else if (e.getSource() == t_maxRes)
      {
        if (find_b.getText().equals(ChFxToolkit.iString("GUI_FIND_MORE")))
          {
            System.out.println("t_maxRes.getText() = " + t_maxRes.getText());
            if (previous_maxRes == null || !previous_maxRes.equals(t_maxRes.getText()))
              find_b.setText(ChFxToolkit.iString("GUI_FIND"));
          }
      }
  }
        
  final void clean_objects()
  {
    // Fonts are unregistered first, while comps still holds the components it later clears and
    // nulls.
    removeFonts();
    list.cleanObjects();
    list = null;
    removeWindowListener(window_ad);
    window_ad = null;
    find_b.removeActionListener(find_list);
    find_list = null;
    stop_b.removeActionListener(stop_list);
    stop_list = null;
    reset_b.removeActionListener(reset_list);
    reset_list = null;
    comps.removeAllElements();
    comps = null;
    panel = null;
    scrollPane = null;
    l_name = null;
    l_maxRes = null;
    t_name = null;
    t_maxRes = null;
    find_b = null;
    stop_b = null;
    reset_b = null;
    vmo = null;
    nm = null;
    nextStart = null;
    res_names = null;
    previous_search_name = null;
    previous_maxRes = null;
    tree = null;
    bm = null;
  }
    
  //** Callback and Calldate methods **//
  /** Shows the results of the last find in the list.
   */
  private void displayResults()
  {
    // Reached only from callback after a successful find that was not stopped.
    com.lorlelio.nms.chfx.ChFxToolkit.debugPrintln("after invoke: nextStart.value = " + nm.idToStr(nextStart.value));
    com.lorlelio.nms.chfx.ChFxToolkit.debugPrintln("after invoke: res_names length = " + res_names.length);
        
    if (previous_search_name != null
        && previous_maxRes != null)
      {
        //previous search with SAME parameters
        if (previous_search_name.equals(t_name.getText())
            && previous_maxRes.equals(t_maxRes.getText()))
          {
            // An empty page for an unchanged search keeps the previous page in the list and only
            // reports that the search is exhausted.
            if (res_names.length == 0) //no more results found
              {
                ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_NO_MORE_RESULTS"),
                                        javax.swing.JOptionPane.WARNING_MESSAGE                                              
                                        );
                find_b.setText(ChFxToolkit.iString("GUI_FIND"));
                find_b.setEnabled(true);
                stop_b.setEnabled(false);
                reset_b.setEnabled(true);
                pack();
              }
            else //more oids for parsing
              {
                changeData();
              }
          }
            //previous search done with DIFFERENT parameters
        else 
          {
            // A changed search always replaces the list, even with an empty page, so matches from
            // the old query are cleared.
            changeData();
            if (res_names.length == 0) //no results found
              {
                ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_NO_RESULTS"),
                                        javax.swing.JOptionPane.WARNING_MESSAGE                                              
                                        );
              }
          }
      }
    //initial search
    else
      {
        changeData();
        if (res_names.length == 0) //no results found
          {
            ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_NO_RESULTS"),
                                    javax.swing.JOptionPane.WARNING_MESSAGE                                              
                                    );
          }
      }
        
    // Remembered only after a page is shown; a stopped or failed search leaves the previous values
    // in place.
    previous_search_name = t_name.getText();
    previous_maxRes = t_maxRes.getText();
  }
    
  private void changeData()
  {
    // Each page replaces the list rather than adding to it, so the list shows only the latest
    // maxRes matches; the button reads 'find more' after any non-empty page, and if nextStart is
    // then empty the next press reports no more results.
    list.removeData();
    list.insertData(res_names);
        
    if (res_names.length != 0)
      find_b.setText(ChFxToolkit.iString("GUI_FIND_MORE"));
        
    else 
      find_b.setText(ChFxToolkit.iString("GUI_FIND"));
        
    // The guard keeps the scroll pane from being added twice.
    if (not_visible)
      getContentPane().add(scrollPane, java.awt.BorderLayout.SOUTH);
        
    find_b.setEnabled(true);
    stop_b.setEnabled(false);
    reset_b.setEnabled(true);
        
    not_visible = false;
    pack();
  }
    
  /** Returns the found oids, or the exception raised
   *  by the find operation.
   */
  public Object call()
  {
    // The name field and maxRes are read as they stand when the call runs.
    String[] find_names = {t_name.getText()};
    com.lorlelio.nms.chfx.ChFxToolkit.debugPrintln("Find what = " + find_names[0] + " " + 
                                                   "start/Stop Node = " + vmo.getId() + " " + 
                                                   "max results = " + maxRes + " " + 
                                                   "nextStart.value = " + nm.idToStr(nextStart.value));
    // Any exception, including those of the name-finder service, is returned rather than thrown so
    // callback can report it.
    try
      {
        MObject mo = (MObject)nm.getMORef(vmo);
        MO_Agent agent = mo.agent();
        MObject mobj = agent.locateService((short)321,(short)-2);
        MO_NameFinder finder = MO_NameFinderHelper.narrow(mobj);
        // nextStart goes in as the holder for the paging position, which find_bActionPerformed
        // inspects before the next request.
        return (Object)finder.Find(find_names , nm.idToSeq(vmo.getId()), nm.idToSeq(vmo.getId()), maxRes, nextStart);
      }
    catch(Exception ex)
      {
        return ex;
      }
  }
    
  /** Handles the result of call().
   */
  public void callback(Object result)
  {
    // The window was closed and its objects released; there is nothing to show.
    if (find_b == null || list == null)
      return;
    // Failures show a message from ChFxToolkit.iString for OIDnotFound and InvalidRegularExp, or
    // the exception text otherwise, then clear the list, restore the buttons and clear
    // stop_search.
    if (result instanceof Exception)
      {
        Exception ex = (Exception)result;
        com.lorlelio.nms.chfx.ChFxToolkit.debugPrintln("Returned exception in find : " + ex.toString());
                
        if (ex instanceof OIDnotFound)
          {
            ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_OID_NOT_FOUND"),
                                    javax.swing.JOptionPane.WARNING_MESSAGE                                          
                                    );
          }
	//Invalid RegExp
      else if (ex instanceof com.lorlelio.nms.idl.MO_NameFinderPackage.InvalidRegularExp)
        {
          ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_INVALID_EXP"),
                                  javax.swing.JOptionPane.WARNING_MESSAGE                                          
                                  );
        }
      else
        {
          ChFxToolkit.showMessage(ex.toString(),
                                  javax.swing.JOptionPane.WARNING_MESSAGE                                          
                                  );
        }
        
        if (find_b.getText().equals(ChFxToolkit.iString("GUI_FIND_MORE")))
          {
            find_b.setText(ChFxToolkit.iString("GUI_FIND"));
            pack();
          }
        //Remove data
        list.removeData();
        find_b.setEnabled(true);
        stop_b.setEnabled(false);
        reset_b.setEnabled(true);
        stop_search = false;
      }
    else
      {
        com.lorlelio.nms.chfx.ChFxToolkit.debugPrintln("All ok in find");
        // A successful result is the page of oid sequences, one row per match.
        res_names = (short[][])result;
                
        // A stopped search drops the page without touching the list or the remembered search.
        if (stop_search)
          {
            ChFxToolkit.debugPrintln("stop searching");
            find_b.setEnabled(true);
            stop_b.setEnabled(false);
            reset_b.setEnabled(true);   
          }
        else displayResults();
      }
  }
    
  protected void finalize() throws Throwable
  {
    super.finalize();
    com.lorlelio.nms.chfx.ChFxToolkit.debugPrintln("NameFinder:finalize");
  }
} //public class NameFinder extends javax.swing.JFrame implements javax.swing.event.CaretListener, Calldata, Callback
