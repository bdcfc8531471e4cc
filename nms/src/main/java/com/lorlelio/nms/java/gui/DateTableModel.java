package com.lorlelio.nms.java.gui;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.table.AbstractTableModel;

/**
 * Month grid of 6 weeks by 7 days with Monday first; cells outside the month hold Integer 0.
 */
class DateTableModel extends AbstractTableModel {
    /**
     * Maps a day number to {row, column}. Every padding cell is put under the key 0, so that key
     * keeps the last padding position written.
     */
    Hashtable numbers = new Hashtable();   //Hashtable to match Integer value to  row, col.
    String[] columnNames = {"M",   //Column headers.
                            "T",
                            "W",
                            "T",
                            "F",
                            "S",
                            "S"};
    
    Integer[][] data;                        //Table data.
    public GregorianCalendar calendar;       //the related calendar
    public GregorianCalendar tmpcal;         //Calendar when we set DAY_OF_MONTH to 1
    static Integer[] month31 = null;         //All possible days of month (1to31)
    int numOfDays = 30;                      //Number of days of month set

    // Constructor
    public DateTableModel(GregorianCalendar calendar) {
      super();
      this.calendar=calendar;
      buildModel();
    }

    //Building the table data
    private void buildModel(){
      numbers.clear();
      numOfDays = getNumOfDays(calendar);
      // A clone is used so that moving to day 1 does not change the shared calendar.
      tmpcal = (GregorianCalendar)calendar.clone();
      //set the temporary calendar to day = 1
      tmpcal.set(Calendar.DAY_OF_MONTH,1);
      month31 = new Integer[31];
      for(int g=0;g<31;g++){
        month31[g] = new Integer(g+1);
      }
      //Table initialise with Integer zeros
      data = new Integer[6][7];
      for (int f=0; f<6; f++) {
        for(int g=0; g<7; g++){
          data[f][g] = new Integer(0);
        }
      }
      //set the values to appropriate positions
      int t = 0;
      // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Minus 2 gives Monday = 0 and Saturday =
      // 5; Sunday gives -1 and goes to column 6.
      int g = (tmpcal.get(Calendar.DAY_OF_WEEK)-2);
      if(g>=0) g = tmpcal.get(Calendar.DAY_OF_WEEK)-2;
      else g = 6;
      int c = 0;
      for(t = g;t<7;t++){
           data[0][t] =month31[c++];
           numbers.put(data[0][t],new int[]{0,t});
      }
      for (int weekOfMonth=1; weekOfMonth<6; weekOfMonth++) {	// weeks
	 for (int dayOfWeek = 0; dayOfWeek<7; dayOfWeek++) { // days
	    // Six rows always suffice: a 31 day month starting on Sunday puts 1 day in row 0 and 30 in
	    // rows 1 to 5.
	    data[weekOfMonth][dayOfWeek] = (c<=(numOfDays-1))?month31[c++]: new Integer(0);
            numbers.put(data[weekOfMonth][dayOfWeek],new int[]{weekOfMonth,dayOfWeek});
	 }
      }
    }
    
    // Get days set and detect leap years
    private int getNumOfDays(GregorianCalendar cal) {
	 switch (cal.get(Calendar.MONTH)) {
	   case Calendar.JANUARY:
           case Calendar.MARCH:
	   case Calendar.MAY:
	   case Calendar.JULY:
           case Calendar.AUGUST:
           case Calendar.OCTOBER:
	   case Calendar.DECEMBER:
             return 31;
	   case Calendar.FEBRUARY:
             // February length follows isLeapYear for the calendar's own year.
             return (cal.isLeapYear(cal.get(Calendar.YEAR))) ? 29 : 28;
	   case Calendar.APRIL:
	   case Calendar.JUNE:
	   case Calendar.SEPTEMBER:
	   case Calendar.NOVEMBER:
             return 30;
                      
	   default:
             // GregorianCalendar months run from 0 to 11 and are all listed above.
             return 20;
	 }
    }

    //TableModel methods
    public int getColumnCount() {
        return columnNames.length;
    }
        
    public int getRowCount() {
        return data.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        return data[row][col];
    }

    /*
     * JTable uses this method to determine the default renderer/
     * editor for each cell.
     */
    public Class getColumnClass(int column) {
        return String.class;
    }

    /*
     * Don't need to implement this method unless your table's
     * editable.
     */
    public void setValueAt(Object value, int row, int col) { }

    /*
     * A new Calendar
     */
    public void setCalendar(GregorianCalendar calen){
      calendar = calen;
      buildModel();
      // Only the data is reported as changed, so the columns and their renderers stay in place.
      fireTableDataChanged();
    }

    public GregorianCalendar getCalendar(){
      return calendar;
    }

    public Date getCalendarDate(){
      return calendar.getTime();
    }

    public int[] getValuePosition(int value){
      return (int[])numbers.get(new Integer(value));
    }
}
