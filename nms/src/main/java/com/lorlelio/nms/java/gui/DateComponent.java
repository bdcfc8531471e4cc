/*
 * Builds a date picker panel over one GregorianCalendar: a year field with down/up buttons, a
 * month combo and a 6x7 day table backed by DateTableModel. The constructor creates the calendar
 * in the default time zone, then builds the table, year panel and month combo before pushing the
 * calendar's values into them. Button and combo actions change the calendar through setKeepingDay,
 * rebuild the model and reselect the day, while table selection writes the chosen day back into
 * the calendar. Each component registered with ChFxToolkit for font changes is also kept in
 * fontComps so removeFonts can unregister it.
 */
package com.lorlelio.nms.java.gui;

import borland.jbcl.layout.GridBagConstraints2;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.FontChangedListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

//########################################################################
//# The DateComponent is a component representing a GregorianCalendar.
//# It has a year field with buttons to change the year, a combo to change
//# the month and a table of the days of the month, with zero for the
//# invalid dates.
//########################################################################
public class DateComponent extends JPanel implements ActionListener, ListSelectionListener, TableColumnModelListener,  FontChangedListener {
   /**
    * The overridden setModel in initDayTable installs this on every column header.
    */
   public HeaderRen headerRen = new HeaderRen();       //Customized renderer for table header
   public CellRen  cellRen  = new CellRen();           //Customized renderer for table cells
   /**
    * The initial text is lost when initYearPanel replaces the document; setDateValuesToView then
    * writes the calendar's year.
    */
   private JTextField yearField = new JTextField("1999");
   private GridBagLayout gbLayout = new GridBagLayout();
   private GridBagConstraints gbConstr = new GridBagConstraints();
   /**
    * Held by reference: the model and getCalendar share this object, so selection and
    * setKeepingDay changes reach every holder.
    */
   public  GregorianCalendar calendar;                  // A copy GregorianCalendar object to manipulate
   /**
    * Every component passed to ChFxToolkit.addFontComponent is also added here so removeFonts can
    * undo each registration.
    */
   protected Vector fontComps = new Vector();
   private ComboBoxRenderer comboRen = new ComboBoxRenderer();
   JTable table;           //The day table with the days 1 to 31
   DateTableModel model;   //the model for the table

   JComboBox monthCombo;   // Combobox for month
   JScrollPane tableScrollPane;
   JPanel yearPanel;
   ListSelectionModel rowSM; //row selection model
   ListSelectionModel colSM; // column selection model
   /**
    * Becomes 0 when a blank cell of the table is selected.
    */
   int dayOfMonth = 0;      // The day value currently selected into the table
   /**
    * Compared with equals in valueChanged, so any Integer 0 from the model matches.
    */
   Integer zero = new Integer(0);   // the invalid date representation zero
   boolean adapted = false;   // if adapted the calendar in daylight saving time
   String[] ID;
   JButton buttup = new JButton(">");   //for increasing the year
   JButton buttdown = new JButton("<");
  //Constructor
   public DateComponent(){
      super();
      this.setLayout(gbLayout);
      // register for font changes
      ChFxToolkit.getFontManager().addFontChangedListener(this);
      TimeZone tz = TimeZone.getDefault();
      calendar = new GregorianCalendar(tz);
      dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

      // Order matters: setDateValuesToView needs the table, model, year field and month combo to
      // exist already.
      initDayTable();
      initYearPanel();
      initMonthCombo();
      // If the calendar's month differs from the combo's current index, selecting it fires the
      // combo's action listener, so actionPerformed runs with command month here.
      setDateValuesToView();
      this.add(yearPanel,  new GridBagConstraints2(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
     this.add(monthCombo,  new GridBagConstraints2(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
     // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the table spans the rest of row 1
     // beneath both controls.
     this.add(tableScrollPane,  new GridBagConstraints2(0, 1, 0, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(15, 10, 15, 10), 0, 0));
    }


     //Create the day table
      private  void  initDayTable(){
         model = new DateTableModel(calendar);
        // Overrides setModel().
		   table = new JTable(){
            public void setModel(TableModel mod) {
                super.setModel(mod);
                for (int f = 0; f < getColumnCount(); f++) {
                    TableColumn tcol = table.getColumnModel().getColumn(f);
                    tcol.setHeaderRenderer(headerRen);
                    tcol.setCellRenderer(cellRen);
                    tcol.setResizable(true);
                }
            }
		    };
      ChFxToolkit.addFontComponent(table);
      fontComps.addElement(table);
      // One row per font point size, e.g. 12 pixels for a 12 point font.
      table.setRowHeight(table.getFont().getSize());
      table.setShowGrid(false);
      // This call goes through the override above and assigns the renderers to all 7 columns.
      table.setModel(model);
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Single selection on both row and column models makes exactly one cell the selection.
      table.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.setCellSelectionEnabled(true);
      // Moving within a row changes only the column model and moving within a column changes only
      // the row model, so both are listened to.
      table.getSelectionModel().addListSelectionListener(this);
      table.getColumnModel().addColumnModelListener(this);
      table.setToolTipText(null);
      table.setDefaultRenderer(Integer.class, cellRen);

      table.getTableHeader().setReorderingAllowed(false);
      // Sized to 14 by 7 font sizes, e.g. 168 by 84 pixels at size 12.
      table.setPreferredScrollableViewportSize(new Dimension(table.getFont().getSize() * 14,  table.getFont().getSize() * 7));
      tableScrollPane = new JScrollPane(table);
      ChFxToolkit.addFontComponent(cellRen);
      ChFxToolkit.addFontComponent(headerRen);
      fontComps.addElement(cellRen);
      fontComps.addElement(headerRen);
   }


  /*
  * Create the year tool panel
  */
  private void initYearPanel(){
   yearPanel = new JPanel();
   yearField.setColumns(5);
   YearDocument yearDocument = new YearDocument();
   // Replacing the document discards the text given in the field's constructor.
   yearField.setDocument(yearDocument);
   yearPanel.add(yearField, new GridBagConstraints2(1, 0, 1, 0, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
   JPanel buttonPanel = new JPanel();
   Insets i = new Insets(0,0,0,0);
   buttup.setMargin(i);
   buttup.setOpaque(true);
   buttdown.setMargin(i);
   buttdown.setOpaque(true);
   // These commands are the strings actionPerformed tests for.
   buttdown.setActionCommand("down");
   buttup.setActionCommand("up");
   buttdown.addActionListener(this);
   buttup.addActionListener(this);
   buttonPanel.add(buttdown);
   buttonPanel.add(buttup);
   ChFxToolkit.addFontComponent(buttup);
   ChFxToolkit.addFontComponent(buttdown);
   ChFxToolkit.addFontComponent(yearField);
   fontComps.addElement(buttup);
   fontComps.addElement(buttdown);
   fontComps.addElement(yearField);
   yearPanel.setLayout(gbLayout);
   yearPanel.add(buttonPanel, new GridBagConstraints2(2, 0, 1, 0, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
 }
//Create the month combo
  private void initMonthCombo() {
    monthCombo = new JComboBox(new Object[] {"Jan", "Feb", "March", "Apr", "May",
                                    "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"});
   // Use the custom renderer
    monthCombo.setRenderer(comboRen);
    monthCombo.addActionListener(this);
    // Matches the month branch in actionPerformed.
    monthCombo.setActionCommand("month");
    ChFxToolkit.addFontComponent(monthCombo);
    fontComps.addElement(monthCombo);
    ChFxToolkit.addFontComponent(comboRen);
    fontComps.addElement(comboRen);
 }
 //Set calendar data
   private void setDateValuesToView(){
    // setCalendar may store null, in which case the views are left unchanged.
    if(calendar != null){
      // Calendar.MONTH runs 0 to 11, the same order as the combo items.
      monthCombo.setSelectedIndex(calendar.get(Calendar.MONTH));
      yearField.setText(String.valueOf(calendar.get(Calendar.YEAR)));
      setSelection();
    }
 }
 //Font change
   public void fontChanged(String fontname, int size) {
      // The font listener is registered in the constructor before initDayTable runs, so the table
      // can still be null.
      if(table != null){
         table.setRowHeight(size);
         // Same 14 by 7 font-size sizing as initDayTable.
         table.setPreferredScrollableViewportSize(new Dimension( size * 14,  size * 7));
         table.repaint();
      }
   }

   /*
   * true = enabled
   * false = disabled
   */
    public void EnableDateComp(boolean enabled){
           table.setEnabled(enabled);
           monthCombo.setEnabled(enabled);
           yearPanel.setEnabled(enabled);
           buttup.setEnabled(enabled);
           buttdown.setEnabled(enabled);
           // Enables the year field and the button panel as direct children; the buttons
           // themselves are handled just above.
           Component[] spy = yearPanel.getComponents();
           for(int k = 0;k<=spy.length-1;k++){
            spy[k].setEnabled(enabled);
           }
    }

  public void removeFonts(){
      ChFxToolkit.debugPrintln("DateComponent : removeFonts");
      // Call when the component is discarded, so the font manager stops updating it and its parts.
      ChFxToolkit.getFontManager().removeFontChangedListener(this);
      for(int i=0; i<fontComps.size(); i++) {
        ChFxToolkit.removeFontComponent(fontComps.elementAt(i));
      }
   }

   public GregorianCalendar getCalendar(){
     return calendar;
   }

   public Date getDate(){
     return calendar.getTime();
   }

   public String getDaylight(){
    if(adapted){
     return "adapted";
    }else{
         return "not adapted";
    }
  }

  /**
   Action Events
  */
  public void actionPerformed(ActionEvent evt) {
   int mon,year;
   String cmd = evt.getActionCommand();
   ChFxToolkit.debugPrintln("Command "+cmd);
   if(cmd.equals("up")){
       try{
        year = Integer.parseInt(yearField.getText());
        // Wraps forward: 2040 becomes 2041, which is replaced by 1970.
        if((++year)>2040){
         year =1970;
         //update the view
         yearField.setText(String.valueOf(year));
        }else{
         //update the view
         yearField.setText(String.valueOf(year));
        }
        // A non-numeric year throws before this line, leaving the calendar unchanged; the model is
        // still rebuilt below.
        setKeepingDay(Calendar.YEAR,year);
       } catch(Exception exe){ ChFxToolkit.debugPrintln(exe);}
   }
   if(cmd.equals("down")){
       try{
        year = Integer.parseInt(yearField.getText());
        // Wraps backward: 1970 becomes 1969, which is replaced by 2040.
        if((--year)<1970){
         year =2040;
         //update the view
         yearField.setText(String.valueOf(year));
        }else{
         //update the view
         yearField.setText(String.valueOf(year));
        }
        setKeepingDay(Calendar.YEAR,year);
       } catch(Exception ex){ ChFxToolkit.debugPrintln(ex);}
   }
   if(cmd.equals("month")){
     mon = monthCombo.getSelectedIndex();
     // A day past the new month's length becomes its last day; 31 set into February becomes 28 or 29.
     setKeepingDay(Calendar.MONTH,mon);
   }
   // Runs for every command, so the table always reflects the calendar's current month.
   model.setCalendar(calendar);
   //somehow we have to remove the selectionListeners
   table.getSelectionModel().removeListSelectionListener(this);
   table.getColumnModel().removeColumnModelListener(this);
   // recreate and select the appropriate one
   setSelection();
   // set again the listeners
   table.getSelectionModel().addListSelectionListener(this);
   table.getColumnModel().addColumnModelListener(this);
 }

 //ColumnModel listeners
public void columnAdded(TableColumnModelEvent e) {
}

public void columnMarginChanged(ChangeEvent e) {
}

public void columnMoved(TableColumnModelEvent e) {
}

public void columnRemoved(TableColumnModelEvent e) {
}

/**
 * Column moves reach the same handler as row moves.
 */
public void columnSelectionChanged(ListSelectionEvent e) {
       valueChanged(e);
}
    /* Group of ListSelectionListeners' methods */

    public void valueChanged(ListSelectionEvent lsevt) {
      ChFxToolkit.debugPrintln("ListSelectionEvent "+lsevt);
     int rowI = table.getSelectedRow();
     int colI = table.getSelectedColumn();
     //Selected day exist in our model
     if(colI !=-1 && rowI!=-1){
      // Every model cell holds an Integer, with 0 for cells outside the month.
      Integer day = (Integer)table.getModel().getValueAt(rowI,colI);
      dayOfMonth = day.intValue();
      ChFxToolkit.debugPrintln("ListSelectionEvent day =["+dayOfMonth+"]");
      // A blank cell leaves the calendar's day unchanged.
      if(!day.equals(zero)){
         calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
      }
    }
  }

  // Set calendar and update model
  public void setCalendar(GregorianCalendar calen) {
    // The caller's calendar is stored as is, so later edits here change it too.
    calendar = calen;
    model.setCalendar(calendar);
    setDateValuesToView();
  }
  // select the date of calendar
   private void setSelection(){
    dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    // Returns the [row, column] of the day; the day must be one the model mapped, which holds for
    // 1 up to the month's length.
    int[] pos = model.getValuePosition(dayOfMonth);
    ChFxToolkit.debugPrintln("Setting date = ["+dayOfMonth+"] and position x = ["+pos[1]+"] y= ["+pos[1]+"]");
    // Row first, then column; e.g. the 1st of a month beginning on Monday is row 0, column 0.
    table.getSelectionModel().setSelectionInterval(pos[0],pos[0]);//rows
    table.getColumnModel().getSelectionModel().setSelectionInterval(pos[1],pos[1]);//columns
  }
  // set a month or year, keeping the day within that month's length
  private void setKeepingDay(int field, int value){
    // Example: January 31 with field MONTH and value 1 sets the day to 1, then February, then
    // min(31, 28) gives February 28 in a non-leap year. Setting the day to 1 first stops the
    // lenient calendar from rolling February 31 into March.
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    calendar.set(Calendar.DAY_OF_MONTH,1);
    calendar.set(field,value);
    calendar.set(Calendar.DAY_OF_MONTH,Math.min(day,calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
  }

  /*
  * Custom renderer for month combo
  */
 class ComboBoxRenderer extends JLabel implements ListCellRenderer {
    public ComboBoxRenderer() {
          // Opaque so the selection background set below is painted.
          setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      } else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      // The combo items are the month strings, so this shows them unchanged.
      setText(value.toString());
      return this;
    }
 }
}
