package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.AlarmProvider;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.idl.ARCH.arcount_results;
import com.lorlelio.nms.idl.AlarmServDescr;

import java.lang.reflect.Constructor;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * This class is responsible for providing the same common attributes to the classes 
 * derived from AlarmTableModel
 */
public abstract class AlarmTableModel extends DefaultTableModel implements TableModelListener {

    /** The columns of the AlarmTableModel */
    protected AlarmColumn[] columns = null;
     
    /** The maximum number of alarms to be retrieved */
    protected int maxNumberOfAlarms = 0;
  
    /** The maximum number of alarms to be kept in the AlarmTableModel */
    protected int bufferSize = 0;

    /** The names of the columns of this AlarmTable Model */
    protected String[] columnNames;
   
    /** The currently active constraint */
    protected Constraint   constraint       = null;
  
    /** The original constraint for the current table model */
    protected Constraint   originalConstraint = null;
    
    /** The filter table model associated with this AlarmTableModel */
    private   FilterTableModel filterModel  = null;
    
    /** The security constraint */
    protected SimpleConstraint securityConstraint  = null;

    /** The alarm server description */
    protected AlarmServDescr alarmServDescr = null;
    
    /** The communicator associated with this AlarmTableModel */
    private Communicator communicator = null;

    /** The AlarmAdapter associated with this AlarmTableModel */
    protected AlarmAdapter alarmAdapter = null;
    
    /** The AlarmChangeAdapter associated with this AlarmTableModel */
    protected AlarmChangeAdapter alarmChangeAdapter = null;
    
    /** The AlarmProvider associated with this AlarmTableModel */
    protected AlarmProvider alarmProvider = null;
   
    /** The AlarmChangeProvider associated with this AlarmTableModel */
    protected AlarmProvider alarmChangeProvider = null;

    /** The FMV Manager associated with this AlarmTableModel */
    private FMVManager fmvManager = null;
    
    /** The AlarmTableModelSorter associated with this AlarmTableModel */
    private AlarmTableModelSorter sorter = null;
    
    /**
     * Contructor of AlarmTableModel.
     *
     * @param fmvManager the FMV Manager 
     * @param columns the columns of the AlarmTableModel
     * @param alarmServDescr the alarm service description
     * 
     */
    public AlarmTableModel(FMVManager fmvManager, AlarmColumn[] columns, AlarmServDescr alarmServDescr)
    {
        this.fmvManager = fmvManager;
        this.columns = columns; 
        this.alarmServDescr = alarmServDescr;
       
        // Both settings must be stored as Integer, or these casts fail.
        bufferSize = ((Integer) ChFxToolkit.iObject("GUI_FMV_BUFFER_SIZE")).intValue();
        maxNumberOfAlarms = ((Integer) ChFxToolkit.iObject("GUI_FMV_MAX_BUFFER_SIZE")).intValue();
           
        // Model column 0 is an extra blank column, so AlarmColumn i is model column i+1.
        // getAlarmColumnAt(String) subtracts one to map back.
        columnNames = new String[columns.length + 1];    
        
        columnNames[0] = " ";
    
        int j = 1;
        
        for (int i = 0; i < columns.length; i++)
        {
            columnNames[j] = columns[i].getVisualValue();
            j++;
        }    
        
        this.setColumnIdentifiers(columnNames);
        
        // create the filtered table model associated with this AlarmTableModel
        filterModel  = new FilterTableModel();
 
        // create the security constraint for the model
        securityConstraint = SimpleConstraint.createSecurityConstraint(alarmServDescr);
        
        sorter = new AlarmTableModelSorter(this);

        communicator = ChFxToolkit.getCommunicator(); 

        // create the alarm push adapter
        Constructor[] cons = fmvManager.getPushAlarmAdapter().getConstructors();
       
        // The adapter class comes from the manager, and its first public constructor is called
        // with this model, so that constructor must take a single AlarmTableModel argument.
        // getConstructors returns constructors in no defined order, so the class should expose
        // only one public constructor. Any failure falls back to AlarmPushAdapter.
        try {        
            alarmAdapter = (AlarmAdapter) cons[0].newInstance(this);  
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmTableModel() : exception = " + ex);
            alarmAdapter = new AlarmPushAdapter(this);
        }
    }
   
    public AlarmTableModelSorter getAlarmTableModelSorter()
    {
        return sorter;
    }

    /**
     * Makes the table cell non editable.
     *
     * @param row the row of the cell
     * @param column the column of the cell
     */ 
    public boolean isCellEditable(int row, int column){
        
        return false;
    }
    
    /**
     * Returns the class of the column that is specified.
     *
     * @param c the column index
     *
     * @return the column class
     */
    public Class getColumnClass(int c)
     {
         if (c == 0)
             return String.class;
         // The column class is taken from row 0, so this needs at least one row with a non-null
         // value in column c.
         return getValueAt(0, c).getClass();
     }
     
     /**
     * Removes all the alarms currently shown in this model.
     *  
     */
    public void removeAlarms()
    {        
        // Rows are removed from the end, so each removal shifts no other row.
        while (this.getRowCount() != 0) 
            this.removeRow(this.getRowCount()-1);
    }
    
    /**
     * This is a setter for the security SimpleConstraint.
     *
     * @param sc the constraint
     */
    public void setSecurityConstraint(SimpleConstraint sc){
        
        securityConstraint = sc;
    }
    
    /**
     * This is a getter for the security SimpleConstraint.
     *
     * @return the constraint
     */
    public SimpleConstraint getSecurityConstraint(){
        
        return securityConstraint;
    }

    /**
     * This abstract method will be implemented by the classes that
     * specialize AlarmTableModel so that the number of current alarms,
     * depending on the provided constraint, will be given.
     *
     * @param constraint the constraint
     * @return the count of the alarms
     */
    public abstract arcount_results countAlarms(Constraint constraint);
    
    /**
     * This abstract method should be implemented by the classes that
     * specialize AlarmTableModel in order to tell the AlarmTableModel
     * which alarms are to be retrieved from the AlarmServer.
     */
    public abstract void setConstraint();
    
    public abstract void makeConnections();
    public abstract void removeProviders();
    
    /**
     * This is a getter for the Constraint
     *
     * @return the constraint
     */
    public Constraint getConstraint(){
        
        return constraint;
    }

    /**
     * This is a getter for the original Constraint
     *
     * @return the constraint
     */
    public Constraint getOriginalConstraint(){
        
        return originalConstraint;
    }
    
    /**
     * This is a getter for the FMVManager associated with this 
     * AlarmTableModel
     *
     * @return the FMV manager
     */
    public FMVManager getFMVManager(){
        return fmvManager;  
    }
    
    /**
     * This is a getter for the Communicator associated with this 
     * AlarmTableModel
     *
     * @return the Communicator
     */
    public Communicator getCommunicator(){
        
        return communicator;    
    }
    
    /**
     * This is a getter for the AlarmProvider associated with this 
     * AlarmTableModel
     *
     * @return the AlarmProvider
     */
    public AlarmProvider getAlarmProvider(){
        
        return alarmProvider;
    }

    /**
     * This is a getter for the AlarmChangeProvider associated with this 
     * AlarmTableModel
     *
     * @return the AlarmChangeProvider 
     */
    public AlarmProvider getAlarmChangeProvider(){
     
        return alarmChangeProvider;
    }
    
    /**
     * This is a getter for the AlarmAdapter associated with this 
     * AlarmTableModel
     *
     * @return the AlarmAdapter 
     */
    public AlarmAdapter getAlarmAdapter(){
        
        return alarmAdapter;
    }

    /**
     * This is a getter for the AlarmChangeAdapter associated with this 
     * AlarmTableModel
     *
     * @return the AlarmChangeAdapter 
     */
    public AlarmChangeAdapter getAlarmChangeAdapter(){
        
        return alarmChangeAdapter;
    }
 
    /**
     * This is a getter for the AlarmServDescr associated with this 
     * AlarmTableModel
     *
     * @return the AlarmServDescr 
     */
    public AlarmServDescr getAlarmServDescr(){
        
        return alarmServDescr;
    }

    /**
     * This is a getter for the FilterModel associated with this 
     * AlarmTableModel
     *
     * @return the FilterModel 
     */
    public FilterTableModel getFilterModel(){
        
        return filterModel;
    }

    /**
     * This is a setter for the alarm columns that belong to this 
     * AlarmTableModel
     *
     * @param columns the alarm columns
     */
    public void setAlarmColumns(AlarmColumn[] columns){
        
        this.columns = columns; 
    }

    /**
     * This is a getter for the columns
     *
     * @return the array of alarm columns
     */
    public AlarmColumn[] getAlarmColumns(){
        
        return columns;
    }

    /**
     * This is a getter for the column on the specified index
     *
     * @param index the index of the column
     * @return the column
     */
    public AlarmColumn getAlarmColumnAt(int index){
        
        return columns[index];
    }
    
    
    /**
     * This is a getter for the column with the specified 
     * visual column name
     * 
     * @param visual_column_name the visual name of the column
     */
    public AlarmColumn getAlarmColumnAt(String visual_column_name){
        
        int col_index = -1;
        col_index = findColumn(visual_column_name);
        
        // findColumn gives -1 for an unknown name.
        if (col_index != -1)
            return columns[col_index-1];
        return null;
    }
    
    /**
     * This is a getter for the index of the column with the specified 
     * constraint column name
     * 
     * @param constr_name the constraint name of the column
     */
    public int getColumnIndex(String constr_name){
        
        String visual_name = getVisualValueOfColumn(constr_name);        
        return findColumn(visual_name);
    }
    
    /**
     * This is a getter for the visual value of the column with the 
     * specified constraint name
     * 
     * @param constraint_name the constraint name of the column
     */
    public String getVisualValueOfColumn(String constraint_name){
        
        int col_index = -1;

        for (int i=0; i < columns.length; i++)
            if (columns[i].getConstraintValue().equals(constraint_name)){
                col_index = i;
                break;
            }
        
        if (col_index != -1)
            return columns[col_index].getVisualValue(); 
        // An unknown constraint name gives "", for which getColumnIndex normally finds no column
        // and returns -1.
        return "";
    }
    
    /**
     * This is a setter for the buffer size of the AlarmTableModel
     */
    public void setBufferSize(int bufferSize){
      
        this.bufferSize = bufferSize;
    }
    
    /**
     * This is a getter for the current buffer size of the AlarmTableModel
     */
    public int getBufferSize(){
       
        return bufferSize;
    }
    
    /**
     * This is a getter for the maximum number of alarms displayed in
     * the AlarmTableModel
     */
    public int getMaxNumberOfAlarms(){
        
        return maxNumberOfAlarms;
    }
    
    /**
     * This is a method that checks if the input parameter totalCount is 
     * below maxNumberOfAlarms increased by 10%
     * 
     * @param totalCount The number of alarms to be checked
     */
    public boolean checkCountOfAlarms(int totalCount){
        
        // Uses integer arithmetic. With a maximum of 1000 the limit is 1100, so counts up to 1099
        // pass. With a maximum of 5 the 10% share is 0, and only counts below 5 pass.
        int max_perc = maxNumberOfAlarms * 10 / 100;
        
        if ((maxNumberOfAlarms + max_perc) > totalCount)
            return true;
        return false;
    }

    /**
     * This method will add a new row in the AlarmTableModel view.
     */
    public void addAlarm(Object[] values){
        
        // Slot 0 belongs to the blank first column.
        values[0] = null;
        
        // Once the buffer is full, the row the sorter reports as first is dropped before the new
        // one is added, so the row count stays at bufferSize. The sorter is re-run after every
        // add.
        if (this.getRowCount() < bufferSize){
            addRow(values);
            sorter.sortByLastColumn();
        }
        else 
        {
            // remove the first row and add the new alarm
            this.removeRow(sorter.getIndexOfFirstRow()); 
            addRow(values);
            sorter.sortByLastColumn();
        }
        
        // the Severity cell holds the severity name (a String) the counters go by
        updateSeverityCountView((String) values[getColumnIndex("Severity")], true);
    }
    
    /**
     * Hook for subclasses to update the severity counts; does nothing by default.
     */     
    public void updateSeverityCountView(String severity, boolean increment){}
   
    
    /**
     * This method removes the row at the first index and, when more than one
     * index is given, every further row matching the keys.
     */
    public void removeAlarm(int[] indexes, Object[] keys){
        
        if (indexes.length == 1){ 
            this.removeRow(indexes[0]);
            sorter.sortByLastColumn();
        }
        else 
        {
            removeRow(indexes[0]);

            // find runs again after each removal because removeRow shifts later rows up, which
            // makes earlier indexes stale. The loop ends once no row matches the keys.
            int[] tempIndexes = find(keys);
            while (tempIndexes != null){
                removeRow(tempIndexes[0]);
                tempIndexes = find(keys); 
            }    
            sorter.sortByLastColumn();
        } 
    }
    
    /**
     * This is a method that searches for the source, alarmId and creationTime 
     * fields of an alarm event and returns the index into its model.
     */
    public int[] find(Object[] keys){
        
        Vector indexes = new Vector();
        
        Vector rowVector = null;
        
        for (int i = 0; i < this.getRowCount(); i++){
            rowVector = dataVector.elementAt(i);
             
            // A row matches when all three key values appear somewhere among its cells, not only
            // in their own columns.
            if (rowVector.contains(keys[0]) && rowVector.contains(keys[1]) &&
                rowVector.contains(keys[2]))
                    indexes.addElement(new Integer(i));
        }    

        // Returns null rather than an empty array when nothing matches, and callers test for null.
        if (indexes.isEmpty())
            return null;
        
        int[] ret_indexes = new int[indexes.size()];
        
        for (int j = 0; j < indexes.size(); j++)
            ret_indexes[j] = ((Integer) indexes.elementAt(j)).intValue();
        
        return ret_indexes;
    }
    
    /**
     * Converts model row indexes to sorter row indexes. A null input gives null.
     */
    public int[] convertIndexesToSorterModel(int[] indexes){
        
        int[] ret_indexes = null;
        if (indexes != null){
        ret_indexes = new int[indexes.length];
            for (int i = 0; i < indexes.length; i++)
                ret_indexes[i] = sorter.getRowAt(indexes[i]);
        } 
        return ret_indexes;
    }
    
    
    /**
     * This method will be called each time the data change
     */
    public void tableChanged(TableModelEvent e){
        
        // Keeps rows in this model in step with edits made in another AlarmTableModel. On an
        // UPDATE, the Source, AlarmId and CreationTime of the changed row are read from the
        // source's sorter view. Every matching row here then receives the changed cell, and this
        // model is re-sorted.
        AlarmTableModel temp_model = (AlarmTableModel) e.getSource();    
        if (e.getType() == TableModelEvent.UPDATE) {
            int row = temp_model.convertIndexesToSorterModel(new int[] { e.getFirstRow() })[0];
            Object[] keys = new Object[3];
            keys[0] = (String) temp_model.getAlarmTableModelSorter().getValueAt(row, new Integer(temp_model.getColumnIndex("Source")).intValue());
            // The keys must be Integer and Long, as the push adapter stores them. find compares
            // with equals, and an Integer never equals a Long of the same number.
            keys[1] = (Integer) temp_model.getAlarmTableModelSorter().getValueAt(row, new Integer(temp_model.getColumnIndex("AlarmId")).intValue());
            keys[2] = (Long) temp_model.getAlarmTableModelSorter().getValueAt(row, new Integer(temp_model.getColumnIndex("CreationTime")).intValue());
            int[] rowIndexes = convertIndexesToSorterModel(find(keys));
            if (rowIndexes != null){
                for (int i = 0; i < rowIndexes.length; i++){
                    String value_t = (String) temp_model.getAlarmTableModelSorter().getValueAt(row, e.getColumn());
                    String value = (String) getAlarmTableModelSorter().getValueAt(rowIndexes[i], e.getColumn());
                    // Transition rules: ACKNOWLEDGED_PENDING arriving on a CEASED row becomes
                    // CLEARED_PENDING. CLEARED_PENDING becomes CLEARED in a HistoricalTableModel.
                    // Any other value is copied as is. The changed column must hold Strings on
                    // both sides.
                    if (value_t.equals("ACKNOWLEDGED_PENDING") && value.equals("CEASED"))
                        getAlarmTableModelSorter().setValueAt("CLEARED_PENDING", rowIndexes[i], e.getColumn());
                    else if (value_t.equals("ACKNOWLEDGED_PENDING") && value.equals("ACTIVE"))
                        getAlarmTableModelSorter().setValueAt(value_t, rowIndexes[i], e.getColumn());
                    else if (value_t.equals("CLEARED_PENDING") && (this instanceof HistoricalTableModel))
                        getAlarmTableModelSorter().setValueAt("CLEARED", rowIndexes[i], e.getColumn());
                    else
                        getAlarmTableModelSorter().setValueAt(value_t, rowIndexes[i], e.getColumn());
                }
                sorter.sortByLastColumn(); 
            }
        }   
    }
    
    public void cleanup()
    {
        removeProviders(); 
        // Rows are cleared directly on dataVector, which fires no table event to listeners. The
        // model is then removed from the manager's list.
        dataVector.removeAllElements();
        fmvManager.getATMs().removeElement(this);
    }
}
