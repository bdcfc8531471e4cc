/*
 * Swing table for viewing and editing rows of string data held by a ViewerTableModel, normally
 * wrapped in a FilterModel that adds per-column filtering and sorting. Column 0 holds an integer
 * row id, which maps view rows to base rows and lets getVectorModifiedData and isModified compare
 * the model's cached snapshot against its current rows. Column metadata selects the cell editors,
 * which are installed as default editors keyed by editing class. setWTableModel rebuilds the
 * filter wrapper, and addEmptyTableRow and addTableRow call it after adding a row. Commands
 * reaching actionPerformed go to the state action handler, the multi-action delegate or popup
 * actions, and the table then notifies its listener, resizes columns and clears filters.
 */
package com.lorlelio.ems.client.uicomponents.table;

import com.lorlelio.elemental.branding.BrandingManager;
import com.lorlelio.ems.client.uicomponents.TableViewerPanel;
import com.lorlelio.ems.client.uicomponents.field.IcomDoubleScientificNotationField;
import com.lorlelio.ems.client.uicomponents.field.IcomField;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentFactory;
import com.lorlelio.ems.client.uicomponents.interfaces.IGuiComponent;
import com.lorlelio.ems.client.uicomponents.interfaces.ITableMultiActionDelegate;
import com.lorlelio.ems.client.uicomponents.interfaces.ITableStateActionsHandler;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomPopupAction;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomTableListener;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomTableRowValidator;
import com.lorlelio.ems.client.uicomponents.panels.structs.ValidatorRetValue;
import com.lorlelio.ems.client.uicomponents.table.meta.ModifiedRowMetadata;
import com.lorlelio.ems.client.uicomponents.table.meta.TableColumnMetadata;
import com.lorlelio.ems.client.uicomponents.table.meta.TableMetadata;
import com.lorlelio.ems.client.uicomponents.table.model.FilterColumnModel;
import com.lorlelio.ems.client.uicomponents.table.model.FilterModel;
import com.lorlelio.ems.client.uicomponents.table.model.ViewerTableModel;
import com.lorlelio.ems.client.uicomponents.table.ui.CheckBoxValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.ComboValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.DefaultViewTableRenderer;
import com.lorlelio.ems.client.uicomponents.table.ui.FilterCellEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.FilterTableCellRenderer;
import com.lorlelio.ems.client.uicomponents.table.ui.ScientificValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.StringValueEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class IcomTable extends JTable implements ActionListener , IGuiComponent {
   private static final long serialVersionUID = 8208459840007440801L;
   
   /**
    * Resizing modes read by resizeColumns: equal widths for every column after the index column,
    * or widths derived from the length of each header text.
    */
   public static final int AUTO_RESIZE_EQISIZE_COLUMS = 100;
   public static final int AUTO_RESIZE_VISIBLE_HEADERS = 101;
   
   /**
    * Built by setWTableModel from the columns that are mandatory when adding a row. It starts the
    * warning shown when a new row leaves any of those columns empty, and it stays empty until
    * setWTableModel runs.
    */
   private String mandatory_column_names = "";
   
   /**
    * Any value other than the two AUTO_RESIZE constants falls
    * back to the default column sizes in resizeColumns.
    */
   protected int resizing_mode = AUTO_RESIZE_EQISIZE_COLUMS;
   
   /**
    * Keys of the map returned by getVectorModifiedData. The first maps to a map of row lists keyed
    * by the action commands below, and the second maps to the modified-row metadata list.
    */
   public static final String VECTOR_MODIFIED_DATA = "VECMODDATA";
   public static final String MODIFIED_ROWS_META= "MODROWMETA";
   public static final int ERROR_CODE_INVALIDROWS = -2; 
   public static final String ERROR_CODE_INVALIDROWS_STR = "INVALID_ROWS"; 
   
   /**
    * Values used to prefill addEmptyTableRow. They are used only when their count equals the
    * table's column count, and then element i-1 fills data column i.
    */
   private Vector <String> defaultNewRowValues = new Vector<String>();
   
   /**
    * UPDATE, ADD and REMOVE also key the row lists built by getVectorModifiedData, which adds a
    * REJECTED list when rows fail its checks.
    */
   public static final String UPD_ACC_CMND = "UPDATE";
   public static final String ADD_ACC_CMND = "ADD";
   public static final String REM_ACC_CMND = "REMOVE";
   public static final String REJECTED_ACC_CMND = "REJECTED";
   public static final String REM_ALL_CMND = "REMOVE_ALL";
   
   /**
    * ADD_MULTI also serves as an action command handled by actionPerformed.
    */
   public static final String ADD_MULTI = "Multiple Adding of Rows";
   public static final String REM_MULTI = "Multiple Row Deletion";
   public static final int MULTIADD = 0; 
   public static final int MULTIREMOVE = 1; 
   
   
   /**
    * Field kinds read from the first extra value of an IcomField column. TEXT and NUMERIC carry
    * further parameters that CreateSetFieldEditorsFromMeta appends.
    */
   public static final String EDITABLE_COMBO = "editable combo"; 
   public static final String NUMERIC = "numeric field"; 
   public static final String TEXT = "textfield"; 
   public static final String IP = "ipaddrress"; 
   public static final String MAC = "macaddrress"; 
  
   /**
    * Stays -1 until setTableMode is called, and getModeAsString reports that as Unknown. In
    * DISABLED and ONLY_UPD mode the right-click popup opens only when custom popup actions exist.
    */
   private int table_mode = -1;
   public static final int FULL = 1;
   public static final int ONLY_NEW = 2;
   public static final int ONLY_UPD = 3;
   public static final int ONLY_DEL = 4;
   public static final int DISABLED = 5;
   public static final int ONLY_NEW_AND_DEL = 6;
   public static final int ONLY_NEW_AND_UPD = 7;
   public static final String EDITOR_META_SEPARATOR = "_";
   
   private ComboValueEditor comboValueEditor;
   private IcomTableListener tableListener;
   
   /**
    * Tracks whether a new row is being edited. Only the two public values below are assigned here,
    * and forceStopEditing passes the reset value to the model as its state.
    */
   private int create_newrow_substate = can_create_newrow;
   public static int can_create_newrow = 7;
   public static int editing_newrow = 8;
   
   /**
    * One preferred width per data column, with the index column excluded. It is applied only in
    * the fallback resize mode, and only when its length is the column count minus one.
    */
   private int[] defaultColumnSizes = null;
   
   /**
    * Result of the last getVectorModifiedData run, read through isValidUserModifiedData. It
    * becomes false only when a new row misses a mandatory value.
    */
   private boolean isvalid_usermoddata = true;
   /**
    * Set by getVectorModifiedData, after the mandatory check passes, to whether the row validator
    * rejected any new or modified row.
    */
   private boolean invalidUserRowsPresent = false;
   private boolean hidenIndexColumn = false;
   private TableViewerPanel viewerParent;
   
   public boolean isInvalidUserRowsPresent() {
      return invalidUserRowsPresent;
   }
   
   /**
    * Column 0 is pinned to zero width rather than removed, so code that reads row ids from it
    * keeps working.
    */
   public void hideIndexColumn() {
      this.hidenIndexColumn = true;
      resizeIndexColumn();
   }
   public void showIndexColumn() {
      this.hidenIndexColumn = false;
      resizeIndexColumn();
   }
   public void setInvalidUserRowsPresent(boolean invalidUserRowsPresent) {
      this.invalidUserRowsPresent = invalidUserRowsPresent;
   }
   
   /**
    * The selection and editing hooks skip a null listener, but actionPerformed calls it directly
    * for the standard commands.
    */
   public void setTableListener(IcomTableListener lsnr){
      this.tableListener = lsnr;
   }
   public boolean customValidation = true;
   protected boolean isediting;     
   protected boolean canMultiAdd = false;
   private Font TABLECELL_FONT = UIComponentFactory.TABLECELL_FONT;
   protected Object [] external_objects;
   /**
    * Row index passed to removeRowTemp when forceStopEditing drops a pending new row.
    */
   protected int new_row_index = -1;
   protected String description;
   
   /**
    * Cleared and refilled by each getVectorModifiedData call. The same vector object is placed in
    * the returned map, so anyone holding an earlier result sees its contents change.
    */
   private Vector <ModifiedRowMetadata> mod_meta = new Vector<ModifiedRowMetadata>();
   /**
    * Cells marked invalid, stored as Points with x as the row and y as the column. Duplicates are
    * allowed, and setValidCell removes all of them.
    */
   private Vector <Point> invalid_cells = new Vector <Point>();
   
   /**
    * Header clicks change the sort only while this is true, and setSortMode turns it back on.
    */
   private boolean isSortEnabled = true;
   /**
    * Whether installFilterHeader moves focus to the first filter editor; the two-argument
    * setFilterHeaderVisible sets it.
    */
   private boolean isFilterRequestingFocus = true;
   private boolean isFilterHeaderDisplayed = false;
   private boolean isFilteringEnabled = false;

   /**
    * Panel that combines the real table header with the filter row. When it is not null,
    * installHeader shows it instead of the plain header.
    */
   private JPanel tableHeaderReplacement;
   private FilterColumnModel filterColumnModel;
   private PopupListener popup_listener;
   private Image ascendingSortImage ;
   private Image descendingSortImage ;
   private IcomTableRowValidator rowValidator;
   private ITableStateActionsHandler actionHandler;
   private ITableMultiActionDelegate multiActionDelegate;
   
   private DefaultViewTableRenderer renderer;
   private MouseAdapter headerSortListener;
   
   /**
    * Default sort icons shared by all tables and loaded once from the class path. Any failure is
    * swallowed and leaves the icon null, and initialize copies these icons into each new table.
    */
   private static Image defaultAscImage ;
   private static Image defaultDescImage ;
   static {
      try {
         defaultAscImage = new ImageIcon(IcomTable.class.getResource(
                         "/com/lorlelio/ems/client/uicomponents/images/sortAsc16.png"))
                         .getImage();
         defaultDescImage = new ImageIcon(IcomTable.class.getResource(
               "/com/lorlelio/ems/client/uicomponents/images/sortDsc16.png"))
               .getImage();
      } catch (Exception ignore) {}
   }
   
   public IcomTable(TableModel mdl, TableMetadata meta){
      this("",mdl,meta);
   }
   
   public IcomTable(TableModel mdl, TableMetadata dmeta,TableMetadata addMeta){
      this("",mdl,dmeta,addMeta);
   }
  
   public IcomTable(String descr, TableModel mdl, TableMetadata meta ){
      this(descr,mdl,meta, null);
   }
   
   /**
    * The model must be a ViewerTableModel. Both metadata sets are given to it before initialize
    * runs, because initialize reads the default metadata to build the cell editors. A null addMeta
    * is passed through unchanged.
    */
   public IcomTable(String descr, TableModel mdl, TableMetadata defMeta,TableMetadata addMeta ){
      super(mdl);
      
      ((ViewerTableModel)mdl).setMeta(defMeta);
      ((ViewerTableModel)mdl).setAddMeta(addMeta);
      this.description = descr;
      initialize();
   }
   /**
    * Unlike the constructor, this method and most other accessors cast the table model to a
    * FilterModel that wraps the ViewerTableModel.
    */
   public void setAddMeta(TableMetadata meta) {
      ((ViewerTableModel)((FilterModel)getModel()).getModel()).setAddMeta(meta);
   }
   public void setMultiActionDelegate(ITableMultiActionDelegate maDelegate){
      this.multiActionDelegate = maDelegate;
   }
   /**
    * @return the {@link ITableStateActionsHandler} for this table
    */
   public ITableStateActionsHandler getStateActionHandler() {
      return actionHandler;
   }

   /**
    * Sets the {@link ITableStateActionsHandler} for this table
    * @param actionHandler
    */
   public void setStateActionHandler(ITableStateActionsHandler actionHandler) {
      // The handler receives its back-reference before it is stored, and a null handler fails at
      // this call.
      actionHandler.setTableComponent(this);
      this.actionHandler = actionHandler;
   }
   public Vector <String> getDefaultNewRowValues() {
      return defaultNewRowValues;
   }
   public void setDefaultNewRowValues(Vector <String> defaultNewRowValues) {
      this.defaultNewRowValues = defaultNewRowValues;
   }
   public void setDefaultColumnSizes(int [] sizes){
      defaultColumnSizes = sizes;
   }
   
   private MouseAdapter tableMouseAdapter = new MouseAdapter() {
      
      @Override
      public void mousePressed(MouseEvent e) {
         // Right-click opens the popup unless an earlier listener has already consumed the event.
         if (!e.isConsumed() && SwingUtilities.isRightMouseButton(e)){
            if (table_mode == DISABLED || table_mode == ONLY_UPD){
               if (popup_listener.getPopupActions().size() <= 0){
                  return;
               }
            }
            // The popup receives the current mode, the lead selected row (-1 when nothing is
            // selected), whether every selected row may be deleted, and the multi-add flag, and is
            // then toggled with the mouse event.
            popup_listener.setupPopup(
                  table_mode,
                  getSelectedRow(),
                  areSelectedRowsDeletable(),
                  canMultiAdd
                  );
            popup_listener.togglePopup(e);
         }
         super.mousePressed(e);
      }
      
   };

   public MouseAdapter getTableMouseAdapter() {
      return tableMouseAdapter;
   }
   
   protected void initExternalObjects() {
   }
   
  /** Does custom validation for row deletion 
   *  By default does nothing.
   */
   protected void doCustomDelValidation() {    
   }

  /** Does custom validation for row addition 
   *  By default does nothing.
   */
   protected void doCustomNewValidation() {    
   }
   
   /**
    * popup_listener is created in initialize, so this works from construction until dispose.
    */
   public void setInAutorefreshMode(boolean b) {
      popup_listener.inAutorefreshMode = b;
   }
   
   /**
    * Passed to the popup setup on every right-click.
    */
   public void setMultiAdd(boolean v) {
      canMultiAdd = v;
   }
   
   public boolean canMultiAdd() {
      return canMultiAdd;
   }
   
   public void setRowValidator(IcomTableRowValidator rowValidator) {
      this.rowValidator = rowValidator;
   }
   
   /**
    * Compares the string form of each view cell in colIdx with value and removes every match from
    * the base model, using the row id in column 0. The scan runs from the last view row to the
    * first.
    */
   public void deleteRowDataIfExists(String value, int colIdx) {
      ViewerTableModel base = (ViewerTableModel)((FilterModel)this.getModel()).getModel();
      for (int i=this.getRowCount()-1;i>=0;i--) {
         if (getValueAt(i, colIdx).toString().equals(value)) {
            base.removeRowByHiddenIdx(getValueAt(i, 0).toString());
         }
      }
      this.revalidate();
   }
   
   public void createRowDataIfExists(String value, int colIdx) {
 
      for (int i=0;i<this.getRowCount();i++) {
         if (getValueAt(i, colIdx).toString().equals(value)) {
            return;
         }
      }
      this.revalidate();
   }
   
   public String getDescription(){
      
      return description;
   }
   
   public void setDescription(String s){
      this.description = s;
   }
   
   public TableMetadata getMeta() {
      return ((ViewerTableModel)((FilterModel)getModel()).getModel()).getMeta();
   }
   
   public void addPopupAction(IcomPopupAction act){
      popup_listener.addPopupAction(act);
   }
   
   public boolean isFilterHeaderVisible(){
      return isFilterHeaderDisplayed;
   }
   
   /**
    * @return the resizing_mode
    */
   public int getResizingMode() {
      return resizing_mode;
   }

   /**
    * @param resizing_mode the resizing_mode to set
    */
   public void setResizingMode(int resizing_mode) {
      this.resizing_mode = resizing_mode;
   }
   public boolean isSortEnabled() {
      return isSortEnabled;
   }
   
   /**
    * Sets the sort mode of one model column in the FilterModel and repaints the header so it shows
    * the change. It also re-enables sorting by header click.
    */
   public void setSortMode(int col, int mode){
      isSortEnabled = true;
      ((FilterModel)getModel()).setSortMode(col, mode);
      getTableHeader().repaint();
      
   }
   
   public int getSortMode(int col){
      return ((FilterModel)getModel()).getSortMode(col);
   }
   
   
   /**
    * @param image the ascendingSortImage to set
    */
   public void setAscendingSortImage(Image image) {
      ascendingSortImage = image;
   }

   /**
    * @param image the descendingSortImage to set
    */
   public void setDescendingSortImage(Image image) {
      this.descendingSortImage = image;
   }
   
   /**
    * @return the ascendingSortImage
    */
   public Image getAscendingSortImage() {
      return ascendingSortImage;
   }

   /**
    * @return the descendingSortImage
    */
   public Image getDescendingSortImage() {
      return descendingSortImage;
   }

   public boolean isNewRowEditing(){
      if (create_newrow_substate == editing_newrow){
         return true;
      }
      return false;
   }
   public int getNewRowSubstate(){
      return create_newrow_substate;
   }
   
   public FilterModel getFilterModel(){
      if (getModel() instanceof FilterModel){
         return (FilterModel)getModel();
      }
      return null;
   }
     
   /**
    * Column 0 is the row-id column. resizeAndRepaint lets the header adapt to the new label.
    */
   public void setIndexColumnName(String name){
      
      getColumnModel().getColumn(0).setHeaderValue(name);
      getTableHeader().resizeAndRepaint();
   }

   /**
    * Returns null instead of throwing when the model is not wrapped as expected, whereas most
    * other methods cast without this check.
    */
   public ViewerTableModel getBaseModel(){
      if (getModel() instanceof FilterModel){
         if (((FilterModel)getModel()).getModel() instanceof ViewerTableModel){
            return ((ViewerTableModel)((FilterModel)getModel()).getModel());
         }
      }
      
      return null;
   }

   /**
    * Returns OK_OPTION at once when no new row is being edited; otherwise it asks the user. Only
    * the Cancel button aborts, so closing the dialog returns CLOSED_OPTION and proceeds like OK.
    * On proceeding, the substate returns to can_create_newrow, the model is told, and the
    * temporary row at new_row_index is removed.
    */
   public int forceStopEditing(){
      if (create_newrow_substate == editing_newrow){
            if (JOptionPane.showConfirmDialog(this, "Current new line will be lost.\n It is suggested you first commit the line.\n Press OK to Continue ", "Continue with action ?", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.CANCEL_OPTION){
               return JOptionPane.CANCEL_OPTION;
            }
            else{
               ViewerTableModel tmpmodel = ((ViewerTableModel)((FilterModel)getModel()).getModel());
               create_newrow_substate = can_create_newrow;
               tmpmodel.setModelState(this.create_newrow_substate);
               tmpmodel.removeRowTemp(this.new_row_index);
            }
         }
      return JOptionPane.OK_OPTION;
   }
   
   public int getTableMode() {
      return table_mode;
   }
   
   /**
    * USE WITH CAUTION
    * Sets the table mode and passes it on as the state of the underlying model.
    * @param mode one of FULL, ONLY_NEW, ONLY_UPD, ONLY_DEL, DISABLED, ONLY_NEW_AND_DEL, ONLY_NEW_AND_UPD
    */
   public void setTableMode(int mode){

      table_mode = mode;
      // Works whether the table model is a bare ViewerTableModel or one wrapped in a FilterModel,
      // and the mode becomes the model state unchanged.
      TableModel mdl = getModel();
      ViewerTableModel vtmodel = null;
      if (mdl instanceof ViewerTableModel){
         vtmodel = (ViewerTableModel)mdl;
      } else {
         vtmodel = ((ViewerTableModel)((FilterModel)getModel()).getModel());
         
      }
      vtmodel.setModelState(mode);
   }
   
   /**
    * Rebuilds all four class-keyed default editors so their per-column settings match the new
    * metadata; the add metadata is left as it was.
    */
   public void setMeta(TableMetadata meta){
      ((ViewerTableModel)((FilterModel)getModel()).getModel()).setMeta(meta);
      this.CreateSetFieldEditorsFromMeta(meta);
      this.CreateSetComboEditorsFromMeta(meta);
      this.CreateSetCheckBoxEditorsFromMeta(meta);
      this.CreateSetScientificEditorsFromMeta(meta);
   }
   
   /**
    * Replaces the view model with a new FilterModel around model. A null meta reuses the current
    * base model's metadata, and the add metadata is always copied from the current base model.
    * Filters on the old FilterModel carry over column by column, and each column gets a
    * filter-aware header renderer. The filter header is shown again if it was visible, the
    * mandatory-column message is rebuilt, and the invalid-cell marks are dropped.
    */
   public void setWTableModel(TableModel model, TableMetadata meta){
      TableModel tmpmodel = getModel();
      FilterModel tmpfmodel = null;
      if (tmpmodel instanceof FilterModel){
         tmpfmodel = (FilterModel)tmpmodel;
         tmpmodel = ((FilterModel)tmpmodel).getModel();
      }
      if (meta == null){
         meta = ((ViewerTableModel)tmpmodel).getMeta();
      }
      ((ViewerTableModel)model).setMeta(meta);
      ((ViewerTableModel)model).setAddMeta(((ViewerTableModel)tmpmodel).getAddMeta());
      
      FilterModel fModel = new FilterModel(this,model);
      super.setModel(fModel);
      // Captured first because setFilterColumnModel below hides a visible filter header, which
      // clears the new model's filters and resets the flag.
      boolean filterHeaderShown = isFilterHeaderDisplayed;
      setFilterColumnModel(new FilterColumnModel(fModel));
      
      // The filters are reinstalled after that clearing, so they survive the swap; the loop bound
      // comes from the new model.
      for (int i=0;i<model.getColumnCount();i++) {
         
         if (tmpfmodel != null){
            installFilter(i, tmpfmodel.getFilter(i)); 
         }
         getColumnModel().getColumn(i).setHeaderRenderer(new FilterTableCellRenderer(this, i));
      }
      if (filterHeaderShown){
         installFilterHeader();
      }
      //creates the information message for new line mandatory fields.
      mandatory_column_names = "";
      // Example with three columns where columns 1 and 2 are mandatory. Column 1 adds 'Name'
      // followed by a comma and a line break, and column 2, the last, adds and 'Port' with a
      // trailing space. Because size is 3, the word are is appended. The choice between is and are
      // depends on the total column count.
      int size = model.getColumnCount();
      for (int j=0;j<size;j++){
         if (meta.isColumnMandatoryInAdd(j)){
            String columnname = model.getColumnName(j);
            if (j == size-1){
               if (size==1){
                  mandatory_column_names = mandatory_column_names+"'"+ columnname+"' ";
               }else{
                  mandatory_column_names = mandatory_column_names+"and '"+ columnname+"' ";
               }
            }else
               mandatory_column_names = mandatory_column_names+"'"+ columnname+"',\n";
         }
      }
      if (size==1){
         mandatory_column_names =mandatory_column_names+ " is ";
      }else{
         mandatory_column_names =mandatory_column_names+ " are ";
      }
      invalid_cells.clear();
   }

   /**
    * Hiding a visible filter header clears the filters of the current FilterModel, so callers that
    * want to keep filters must reinstall them afterwards, as setWTableModel does.
    */
   public void setFilterColumnModel(FilterColumnModel fcmodel) {
      filterColumnModel = fcmodel;
      if (isFilterHeaderDisplayed) {
         setFilterHeaderVisible(false);
      }
   }
   
   public void setViewerParent(TableViewerPanel parent){
      this.viewerParent = parent;
   }
   
   

   /**
    * Compares the model's cached snapshot with its current rows, matching rows by the integer in
    * column 0. Every row therefore needs a numeric id there, or parseInt throws. A changed row
    * with a known id is an update and is paired with its old version in mod_meta. An id that has
    * disappeared means a removal. An unknown id is a new row, and it must fill every
    * mandatory-in-add column. The comparison is quadratic in the row count.
    */
   public HashMap <String,Object> getVectorModifiedData(){
   
      boolean found = false;
      this.isvalid_usermoddata = true;
      HashMap <String,Vector < Vector <String> > > mod_data = new  HashMap <String,Vector < Vector <String> > >();
      
   
      ViewerTableModel tmpmodel = ((ViewerTableModel)((FilterModel)getModel()).getModel());
      Vector <Vector <String> > model = tmpmodel.getDataMatrix();
      ArrayList <Integer> failed_mandatory_rowids = new ArrayList<Integer>();
      Vector <Vector <String> > cached = tmpmodel.getCachedData();
      Vector <Vector <String> > new_data = tmpmodel.getVectorModelData();
      Vector <Vector <String> > added_rows = new Vector <Vector <String> >();
      Vector <Vector <String> > removed_rows = new Vector <Vector <String> >();
      Vector <Vector <String> > updated_rows = new Vector <Vector <String> >();
      mod_meta.clear();
     
      HashMap <String,Object> ans = new HashMap <String, Object>();
      mod_data.put(ADD_ACC_CMND, added_rows);
      mod_data.put(REM_ACC_CMND, removed_rows);
      mod_data.put(UPD_ACC_CMND, updated_rows);
      ans.put(VECTOR_MODIFIED_DATA,mod_data);
      ans.put(MODIFIED_ROWS_META,mod_meta);
      
      // When nothing changed, the lists stay empty and the method returns before the failed ids,
      // invalidUserRowsPresent or the cache are touched; isvalid_usermoddata has already been
      // reset to true.
      if (cached.equals(new_data)){
         return ans;
      }
      
      //checks for deletions and modifications
      for (int i=0;i<cached.size();i++){
         // Example: cached ids 1, 2, 3 and current ids 1, 3, 4, where row 3 changed. This loop
         // skips row 1, lists row 2 as removed and lists row 3 as updated, and the next loop finds
         // 4 as added.
         found = false;
         
         Vector <String> crow = cached.elementAt(i);
         int cpk = Integer.parseInt(((crow.elementAt(0))).toString());
         
         for (int j=0;j<new_data.size();j++){
            Vector <String> row = new_data.elementAt(j);
            int npk = Integer.parseInt(((row.elementAt(0))).toString());
            
            if (cpk == npk){
               found = true;
               
               if (row.equals(crow) == false){
                  updated_rows.add(row);
                  mod_meta.add(new ModifiedRowMetadata(crow,row));
               }
               break;
            }
         }
         if (found){
            
         }
         else{
           removed_rows.add(crow);
         }
      }
         //checks for additions
        for (int i=0;i<new_data.size();i++){
           // Rows whose id is absent from the cache are new. Each is checked against the current
           // metadata from column 1 on, since column 0 is the id. An empty string in a
           // mandatory-in-add column puts the row's id once into failed_mandatory_rowids and keeps
           // the row out of added_rows.
           found = false;
           
           Vector <String> row = new_data.elementAt(i);
           int npk = Integer.parseInt(((row.elementAt(0))).toString());
           
           for (int j=0;j<cached.size();j++){
              Vector <String> crow = cached.elementAt(j);
              int cpk = Integer.parseInt(((crow.elementAt(0))).toString());
             if (cpk == npk){
                 found = true;
                 break;
              }
           }
           if (found){
            
           }
           else{
              //checks mandatory values
              boolean valid = true;
              ViewerTableModel md = (ViewerTableModel)((FilterModel)getModel()).getModel();
              TableMetadata current_meta = md.getMeta();
              for (int j=1;j<current_meta.getEveryColumnMeta().size();j++){
                 String value = row.elementAt(j).toString();
                 if  (current_meta.isColumnMandatoryInAdd(j)){
                    if (value.equals("")){
                       if (failed_mandatory_rowids.contains(npk) == false){
                          failed_mandatory_rowids.add(npk);
                       }
                       valid = false;
                    }
                 }
              }
              if (valid == true){
                 added_rows.add(row);
              }
           }
        }
      // Any missing mandatory value rejects the whole download. A warning is shown, the flag is
      // cleared, and REJECTED maps to a list holding one empty row, while the ADD, REMOVE and
      // UPDATE lists keep what was collected. The row validator and the recache are skipped in
      // this case.
      if (failed_mandatory_rowids.size() > 0){
         JOptionPane.showMessageDialog(this,mandatory_column_names+ " Mandatory. \nRow(s) will not be downloaded" , "Invalid data in New row", JOptionPane.WARNING_MESSAGE);
         isvalid_usermoddata = false;
         Vector <Vector <String> > rejected = new Vector <Vector <String> >();
         mod_data.put(REJECTED_ACC_CMND, rejected);
         Vector <String> dummy = new Vector <String>();
         rejected.add(dummy);
      }else{
         //check for validity of changes
         boolean valid_set = true;
         // Reached only when all mandatory values are present. Each new row and then each updated
         // row goes to the row validator, if one is set. A rejection clears valid_set, records the
         // row id as failed and keeps the validator's message for that row.
         HashMap <Vector <String>,String> invalid_newrows = new HashMap <Vector <String>,String>();
         HashMap <Vector <String>,String> invalid_modrows = new HashMap <Vector <String>,String>();
         for (Vector <String> new_row: added_rows){
            if (rowValidator == null){
               continue;
            }
            try {
               // The row is taken out of the matrix so the matrix passed to the validator excludes
               // the row itself. It is then put back at its former position. Vector.remove(Object)
               // removes the first equal row, the one indexOf finds.
               int at = model.indexOf(new_row);
               model.remove(new_row);
               ValidatorRetValue ret = rowValidator.isNewRowValid(new_row, cached,model);
               model.add(at, new_row);
               if (ret.getValue() == false){
                 if (valid_set == true){
                    valid_set = false;
                 }
                 failed_mandatory_rowids.add(Integer.parseInt(((new_row.elementAt(0))).toString()));
                 invalid_newrows.put(new_row, ret.getErrorMessage());
                 }
            } catch (Exception e) {
               // An exception during validation is printed, and the row is not recorded as
               // invalid.
               e.printStackTrace();
            }
         }
       
         for (Vector <String> mod_row: updated_rows){
            if (rowValidator == null){
               continue;
            }
            try {
               int at = model.indexOf(mod_row);
               model.remove(mod_row);
               ValidatorRetValue ret = rowValidator.isModifiedRowValid(mod_row, cached,model);
               model.add(at, mod_row);
               if (ret.getValue() == false){
                  if (valid_set == true){
                     valid_set = false;
                  }
                  failed_mandatory_rowids.add(Integer.parseInt(((mod_row.elementAt(0))).toString()));
                  invalid_modrows.put(mod_row, ret.getErrorMessage());
                  }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         // This flag reflects only validator rejections, because rows with missing mandatory
         // values never reach this branch.
         if ((invalid_modrows.size() + invalid_newrows.size()) > 0){
            invalidUserRowsPresent = true;
         }else{
            invalidUserRowsPresent = false;
         }
         // If every row is accepted, the model takes its current rows as the new cache, so the
         // next call reports no change. Otherwise all three action lists are replaced by empty
         // ones and REJECTED lists the rejected new rows. One dialog then names the id and message
         // of each rejected new or modified row, in hash-map order.
         if (valid_set == true){
           tmpmodel.recache();
         }else{
            Vector <Vector <String> > rejected = new Vector <Vector <String> >();
            mod_data.put(ADD_ACC_CMND, new Vector <Vector <String> >());
            mod_data.put(REM_ACC_CMND, new Vector <Vector <String> >());
            mod_data.put(UPD_ACC_CMND, new Vector <Vector <String> >());
            mod_data.put(REJECTED_ACC_CMND, rejected);
            String message = "";
            if (invalid_newrows.size() > 0){
               message =message +"Cannot Add rows :\n";
               Set <Vector <String>> keys = invalid_newrows.keySet();
               Iterator <Vector <String> > it = keys.iterator();
               while (it.hasNext()){
                  Vector <String> row = it.next();
                  String row_str = String.valueOf(row.elementAt(0));
                  message = message +row_str+"("+ invalid_newrows.get(row)+")\n";
                  rejected.add(row);
               }
            }
            if (invalid_modrows.size() > 0){
               message =message+"Cannot Modify rows :\n";
               Set <Vector <String>> keys = invalid_modrows.keySet();
               Iterator <Vector <String> > it = keys.iterator();
               while (it.hasNext()){
                  Vector <String> row = it.next();
                  String row_str = String.valueOf(row.elementAt(0));
                  message = message + row_str+"(" + invalid_modrows.get(row)+")\n";
               }
            }
            message = message + "\n Please correct the above errors before downloading to the element.";
            JOptionPane.showMessageDialog(this, message);
          }
         }
      // The model receives the ids of rows that failed either check; the list is empty when all
      // rows passed.
      tmpmodel.setFailedRowsIds(failed_mandatory_rowids);
      return ans;
   }
   
   public boolean isValidUserModifiedData(){
      
      return isvalid_usermoddata;
   }
  
   /**
    * Uses the same id-based comparison as getVectorModifiedData but changes no state. It returns
    * true at the first removed, changed or added row.
    */
   public boolean isModified(){
      
      boolean found = false;
   
      ViewerTableModel tmpmodel = ((ViewerTableModel)((FilterModel)getModel()).getModel());
     
      Vector <Vector <String> > cached = tmpmodel.getCachedData();
      Vector <Vector <String> > new_data = tmpmodel.getVectorModelData();

      // Equal snapshots return false right away. Unequal vectors can still give false when the
      // rows match by id and content and differ only in order.
      if (cached.equals(new_data)){
         
         return found; 
      }
      
      //checks for deletions and modifications
      for (int i=0;i<cached.size();i++){
         found = false;
         
         Vector <String> crow = cached.elementAt(i);
         int cpk = Integer.parseInt(((crow.elementAt(0))).toString());
         
         for (int j=0;j<new_data.size();j++){
            Vector <String> row = new_data.elementAt(j);
            int npk = Integer.parseInt(((row.elementAt(0))).toString());
            
            if (cpk == npk){
               found = true;
               if (row.equals(crow) == false){
                  return true;
               }
            }
         }
         if (found){
            
         }
         else{
           return true;
         }
      }
         //checks for additions
        for (int i=0;i<new_data.size();i++){
           found = false;
           
           Vector <String> row = new_data.elementAt(i);
           int npk = Integer.parseInt(((row.elementAt(0))).toString());
           
           for (int j=0;j<cached.size();j++){
              Vector <String> crow = cached.elementAt(j);
              int cpk = Integer.parseInt(((crow.elementAt(0))).toString());
             if (cpk == npk){
                 found = true;
                 break;
              }
           }
           if (found){
           }
           else{
              return true;
           }
        }

      return false;
   }
   
   public boolean isFilteringEnabled() {
      return isFilteringEnabled;
   }   
   
   /**
    * Shows or hides the filter header
    * @param visible
    */
   public void setFilterHeaderVisible(boolean visible){
      this.setFilterHeaderVisible(visible, true);
   }
   /**
    * Shows or hides the filter header
    * @param visible
    * @param requestFocus whether the first filter requests focus when shown
    */
   public void setFilterHeaderVisible(boolean visible, boolean requestFocus) {
      if (visible) {
         isFilterRequestingFocus = requestFocus;
         installFilterHeader();
      }
      else {
         uninstallFilterHeader();
      }
   }
   
   /**
    * Sets preferred widths for column 1 onward, then sizes column 0 by row count. Example in equal
    * mode with parentwidth 600 and four columns: columns 1 to 3 each get 600/4 = 150.
    */
   public void resizeColumns(int parentwidth){
      if (getColumnModel().getColumnCount() <= 0 ){
         return;
      }
      if (resizing_mode == AUTO_RESIZE_EQISIZE_COLUMS){
         for (int i=1;i<getColumnCount();i++){
            getColumnModel().getColumn(i).setPreferredWidth(parentwidth/getColumnCount());
         }
      } else if (resizing_mode == AUTO_RESIZE_VISIBLE_HEADERS) {
         // Each column gets 11 pixels per header character, and the last column takes whatever
         // remains of parentwidth if that is wider. Example with parentwidth 400 and headers Name
         // and Address: column 1 gets 44, and column 2 gets 400-44 = 356 because its own 77 is
         // smaller.
         int length = 0, offset = 0, increment = 11;
         int total_len = parentwidth;
         TableColumnModel vcm = getColumnModel();
         for (int i=1; i < getColumnCount(); i++) {
            int width = (increment * getColumnName(i).length()) + offset;
            if (i == getColumnCount()-1){
               if (width < (total_len - length)){
                  vcm.getColumn(i).setPreferredWidth(total_len-length);
               }else{
                  vcm.getColumn(i).setPreferredWidth(width);
               }
            } else{
               vcm.getColumn(i).setPreferredWidth(width);
            }
            length += width;
         }
      } else {
         // In the fallback mode, defaultColumnSizes applies only when it has exactly one entry per
         // data column; with any other length no width changes. Without sizes, each data column
         // gets (parentwidth-100)/columnCount, for example (600-100)/5 = 100.
         if (defaultColumnSizes != null){
            if ((defaultColumnSizes.length+1) == getColumnCount()){
               for (int i=1;i<getColumnCount();i++){
                  getColumnModel().getColumn(i).setPreferredWidth(defaultColumnSizes[i-1]);
               }
            }
          } else{
            for (int i=1;i<getColumnCount();i++){
               getColumnModel().getColumn(i).setPreferredWidth((parentwidth-100)/getColumnCount());
            }
          }
      }
      resizeIndexColumn();
   }
   
   /**
    * Fixes column 0 to a width that grows 10 pixels per decimal digit of the row count: 22 below
    * 10 rows, 32 below 100, up to 62 below 100000. With no rows, or with 100000 rows or more, the
    * width is left unchanged. A hidden index column is pinned to 0.
    */
   private void resizeIndexColumn(){
      if (hidenIndexColumn){
         getColumnModel().getColumn(0).setMinWidth(0);
         getColumnModel().getColumn(0).setMaxWidth(0);
         return;
      }
      if (getRowCount() <= 0 ){
         return;
      }
      int rows = getRowCount();
      if (rows < 10){
         getColumnModel().getColumn(0).setMinWidth(22);
         getColumnModel().getColumn(0).setMaxWidth(22);
      }else if (rows < 100){
         getColumnModel().getColumn(0).setMinWidth(32);
         getColumnModel().getColumn(0).setMaxWidth(32);
      }else if (rows < 1000){
         getColumnModel().getColumn(0).setMinWidth(42);
         getColumnModel().getColumn(0).setMaxWidth(42);
      }else if (rows < 10000){
         getColumnModel().getColumn(0).setMinWidth(52);
         getColumnModel().getColumn(0).setMaxWidth(52);
      }else if (rows < 100000){
         getColumnModel().getColumn(0).setMinWidth(62);
         getColumnModel().getColumn(0).setMaxWidth(62);
      }
   }
   
   public FilterColumnModel getFilterColumnModel() {
      return filterColumnModel;
   }

   /**
    * Builds a row for data columns 1 to getTrueDataColumns()-1, leaving out column 0. Defaults are
    * used only when there is one per view column. Example: with three view columns, defaults x, y,
    * z and three true data columns, the row is x, y. The view is then rebuilt through
    * setWTableModel, which keeps the filters.
    */
   public void addEmptyTableRow(){
      ViewerTableModel tmpmodel = ((ViewerTableModel)((FilterModel)getModel()).getModel());
      Vector <String> row = new Vector <String>();
      for (int i=1;i<tmpmodel.getTrueDataColumns(); i++){
         if (defaultNewRowValues.size() == getColumnCount()){
            row.add(defaultNewRowValues.elementAt(i-1));
         }else{
            row.add("");
         }
      }
      tmpmodel.addRow(row);
      setWTableModel((ViewerTableModel)((FilterModel) getModel()).getModel(),null);
   }
   
   /**
    * The row goes to the base model as given, and the view model is then rebuilt as in
    * addEmptyTableRow.
    */
   public void addTableRow(Vector <String> row){
      ((ViewerTableModel)((FilterModel) getModel()).getModel()).addRow(row);
      setWTableModel((ViewerTableModel)((FilterModel) getModel()).getModel(),null);
   }
   
   
   /**
    * Restores the plain header and clears every filter, so hiding the filter row also removes
    * filtering.
    */
   private void uninstallFilterHeader(){
      tableHeaderReplacement = null;
      installHeader();
      ((FilterModel)getModel()).clearFilters();
      isFilterHeaderDisplayed = false;

   }

   public void installFilter(int col, IcomTableFilter filter){
      ((FilterModel)getModel()).installFilter(col, filter);
   }
   
   /**
    * Acts only when the table sits in a scroll pane viewport, although the flag is set to true
    * either way. The real header goes in the center of a new panel, with a row of filter
    * components below it, one per column in view order. Columns without an editor get an empty
    * label, the component for column 0 is disabled, and each editor is reset to null first.
    */
   public void installFilterHeader(){
      Container parent = getParent();
      if (parent instanceof JViewport) {
         JPanel newHeader = new JPanel(new BorderLayout());
         newHeader.add(getTableHeader(), BorderLayout.CENTER);
         JPanel subHeader = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
         subHeader.setBorder(BorderFactory.createCompoundBorder(
                  BorderFactory.createMatteBorder(0, 0, 1, 0,
                        Color.black), BorderFactory
                        .createEmptyBorder(1, 0, 0, 0)));
         FilterCellEditor firstFilter = null;

        
         for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            final FilterCellEditor fcEditor = filterColumnModel
            .getFilterCellEditor(i);
            if (fcEditor != null){
               fcEditor.setValue(null);
            }
            final JComponent tfComp = (fcEditor != null)? (JComponent) fcEditor : new JLabel();
            if (i==0){
               tfComp.setEnabled(false);
            }
            if (firstFilter == null) {
               firstFilter = fcEditor;
            }
            final int col = i;
            // Each filter component starts at its column's width and follows later width changes
            // through a column property listener.
            int w = getColumnModel().getColumn(col).getWidth();
            Dimension d = new Dimension(w, tfComp.getPreferredSize().height);
            tfComp.setPreferredSize(d);

            getColumnModel().getColumn(i).addPropertyChangeListener(
                  new PropertyChangeListener() {
                     public void propertyChange(PropertyChangeEvent e) {
                        if (e.getPropertyName().equals("width")){   
                           int w = getColumnModel().getColumn(col)
                                    .getWidth();
                           Dimension d = new Dimension(w, tfComp
                                    .getPreferredSize().height);
                           tfComp.setPreferredSize(d);
                           tfComp.revalidate();
                        }
                     }
                  });
            subHeader.add(tfComp);
            if (fcEditor != null) {
               // A filter change is pushed to the FilterModel for this column, and the view
               // scrolls back to the first cell.
               fcEditor.addPropertyChangeListener(fcEditor
                     .getFilterChangePropertyName(),
                     new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent e) {
                           ((FilterModel) getModel()).setFilter(col,
                                 e.getNewValue());
                           Rectangle r = getCellRect(0, 0, false);
                           scrollRectToVisible(r);
                        }
                     });
            }
         }
         newHeader.add(subHeader, BorderLayout.SOUTH);
         tableHeaderReplacement = newHeader;
         installHeader();
         // Focus goes to the first column that has a filter editor. The request is posted with
         // invokeLater, so it runs after the current event has finished installing the header.
         if (firstFilter != null && isFilterRequestingFocus) {
            final JComponent filter = (JComponent) firstFilter;
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  filter.requestFocus();
               }
            });
         }
      }
      isFilterHeaderDisplayed = true;
   }
   
   /**
    * Returns i+1, the 1-based position of the first row whose column-0 id in the base model equals
    * idx, scanning as many rows as the view shows. It returns -1 when no row matches.
    */
   public int getRowAAValue(int idx){
      
      ViewerTableModel mdl = (ViewerTableModel)((FilterModel)getModel()).getModel();
      for (int i=0;i<getRowCount();i++){
         if (Integer.valueOf(mdl.getValueAt(i, 0).toString()).intValue() == idx){
            return i+1;
         }
      }
      return -1;
   }
   

   /**
    * Puts the filter header panel, or the plain table header when no panel is built, into the
    * enclosing scroll pane's column header. It does nothing outside a viewport and casts the
    * viewport's parent to JScrollPane.
    */
   public void installHeader() {
      Container parent = getParent();

      if (parent instanceof JViewport) {
         JScrollPane enclosingScrollPane = (JScrollPane) parent.getParent();
         if (tableHeaderReplacement == null) {
            enclosingScrollPane.setColumnHeaderView(getTableHeader());
         } else {
            enclosingScrollPane.setColumnHeaderView(tableHeaderReplacement);
         }
      }
   }
   
   /**
    * The combo editor and the renderer must exist before the editor setup and setDefaultRenderer
    * use them, and the popup listener before the mouse adapter can fire. The metadata is read from
    * either a bare ViewerTableModel or one wrapped in a FilterModel. The table uses the four
    * class-keyed default editors built from it only for columns whose model class is one of those
    * classes.
    */
   private void initialize(){
     
      comboValueEditor = new ComboValueEditor();
      renderer = new DefaultViewTableRenderer(TABLECELL_FONT);

      actionHandler = new DefaultTableStateActionHandler();
      actionHandler.setTableComponent(this);
     
      // Adjusting events are ignored. The listener receives the lead selected row and the string
      // form of each of its view cells, or -1 and an empty vector when nothing is selected.
      getSelectionModel().addListSelectionListener(new ListSelectionListener(){
         public void valueChanged(ListSelectionEvent e){
            if (e.getValueIsAdjusting()){
               return;
            }
            if (tableListener != null){
               Vector <String> data = new Vector <String>();
               int row = getSelectedRow();
               if ((row>=0) && (row < getRowCount())) {
                  for (int i=0;i<getColumnCount();i++){
                     data.add(getValueAt(row,i).toString());
                  }
               }
               tableListener.userSelectedRow(row , data);
            }
         }
      });
      
      // Branding, sort icons and the initExternalObjects hook share one try block. An exception
      // skips the remaining steps in the block and is only printed.
      try {
         
         this.setToolTipText(BrandingManager.getProductName() +" Table");
         setAscendingSortImage(defaultAscImage);
         setDescendingSortImage(defaultDescImage);
         initExternalObjects();
      } catch (Exception e) { e.printStackTrace();}

      if (popup_listener == null) {
         popup_listener = new PopupListener(this);
      }
      
      this.addMouseListener(tableMouseAdapter);
      // Users cannot drag columns, so view column 0 stays the id column that other methods read.
      this.getTableHeader().setReorderingAllowed(false);
      setColumnSelectionAllowed(false);
      setRowSelectionAllowed(true);
      // With automatic resizing off, widths come only from resizeColumns and resizeIndexColumn.
      setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      this.setDefaultRenderer(Object.class,renderer);   
      TableModel m = this.getModel();
      TableMetadata current_meta;
      if (m instanceof FilterModel){
         current_meta = ((ViewerTableModel)((FilterModel)m).getModel()).getMeta();
      } else {
         current_meta = ((ViewerTableModel)this.getModel()).getMeta();
      }
      this.CreateSetFieldEditorsFromMeta(current_meta);
      this.CreateSetComboEditorsFromMeta(current_meta);
      this.CreateSetCheckBoxEditorsFromMeta(current_meta);
      this.CreateSetScientificEditorsFromMeta(current_meta);
      
      this.getTableHeader().setBackground(Color.getHSBColor(0 ,.03f , .9f));
      setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
   }
   
   @Override
   
   public void editingStopped(ChangeEvent e) {
      // The listener is told before super.editingStopped stores the editor value in the model and
      // removes the editor. Only combo and string editors are reported, with the selected row and
      // column as the position.
      Object o = e.getSource();
      if (tableListener != null){
         if (o instanceof ComboValueEditor){
            tableListener.comboEditorStoppedEditing( getSelectedRow(), getSelectedColumn(), (ComboValueEditor) o);
         } else if (o instanceof StringValueEditor){
            tableListener.stringEditorStoppedEditing( getSelectedRow(), getSelectedColumn(), (StringValueEditor) o);
         }
      }
   super.editingStopped(e);
   }
      
   public String getModeAsString(){
      
      // Produces Mode: followed by a label, for example Mode:Only New for ONLY_NEW, or
      // Mode:Unknown for the -1 held before setTableMode is called.
      String mode = "Mode:";
      switch (table_mode){
         case FULL:
            mode = mode.concat("Full");
            break;
         case ONLY_NEW:
            mode = mode.concat("Only New");
            break;
         case ONLY_UPD:
            mode = mode.concat("Only Update");
            break;
         case ONLY_DEL:
            mode = mode.concat("Only Remove");
            break;
         case DISABLED:
            mode = mode.concat("Disabled");
            break;
         case ONLY_NEW_AND_DEL:
            mode = mode.concat("Only New and Remove");
            break;
         case ONLY_NEW_AND_UPD:
            mode = mode.concat("Only New and Update");
            break;
         default:
            mode = mode.concat("Unknown");
            break;
      }
      
      return mode;
   }
   
   /**
    * Builds one entry per column, with null for columns not edited by
    * IcomDoubleScientificNotationField, so the list index matches the column index. Extra values
    * supply the mask, minimum and maximum in that order, and 0 and 1 fill missing bounds. For
    * example, extras m and 5 give m_5_1, and no extras give the default mask followed by _0_1.
    */
   private void CreateSetScientificEditorsFromMeta(TableMetadata meta){
      
      Vector <TableColumnMetadata> cmeta = meta.getEveryColumnMeta();
      Vector <String> edt_meta = new Vector <String>();
      int defMin=0,defMax=1;
      String defMask = "#.#E-#";
      for (int i=0;i<cmeta.size();i++){
         TableColumnMetadata column_meta = cmeta.elementAt(i);
         if (column_meta.getEditingClass().equals(IcomDoubleScientificNotationField.class)){
            Vector <String> extras = column_meta.getExtraValues();
            if (extras.size() == 1){
               edt_meta.add(extras.elementAt(0)+EDITOR_META_SEPARATOR + defMin + EDITOR_META_SEPARATOR + defMax);
            } else if (extras.size() == 2){
               edt_meta.add(extras.elementAt(0)+EDITOR_META_SEPARATOR + extras.elementAt(1)+ EDITOR_META_SEPARATOR + defMax);
            } else if (extras.size() == 3){
               edt_meta.add(extras.elementAt(0)+EDITOR_META_SEPARATOR + extras.elementAt(1)+ EDITOR_META_SEPARATOR + extras.elementAt(2));
            } else {
               edt_meta.add(defMask +  EDITOR_META_SEPARATOR + defMin + EDITOR_META_SEPARATOR + defMax);
            }
            
         }else {
            edt_meta.add(null);
         }
      }
      setDefaultEditor(IcomDoubleScientificNotationField.class, new ScientificValueEditor(edt_meta));
   }
   
   /**
    * Uses the same per-column layout for IcomField columns, with the first extra value as the
    * field kind. TEXT appends the second extra value and NUMERIC the second and third, so NUMERIC
    * with 0 and 255 gives numeric field_0_255; other kinds pass unchanged. Each IcomField column
    * needs at least those extra values, or elementAt throws.
    */
   private void CreateSetFieldEditorsFromMeta(TableMetadata meta){
      
      Vector <TableColumnMetadata> cmeta = meta.getEveryColumnMeta();
      Vector <String> edt_meta = new Vector <String>();
      for (int i=0;i<cmeta.size();i++){
         TableColumnMetadata column_meta = cmeta.elementAt(i);
         if (column_meta.getEditingClass().equals(IcomField.class)){
            String type = column_meta.getExtraValues().elementAt(0);
            if (type.equals(IcomTable.TEXT)) {
               type = type.concat(EDITOR_META_SEPARATOR + column_meta.getExtraValues().elementAt(1));
            }
            if (type.equals(IcomTable.NUMERIC)) {
               type = type.concat(EDITOR_META_SEPARATOR + column_meta.getExtraValues().elementAt(1) + EDITOR_META_SEPARATOR + column_meta.getExtraValues().elementAt(2));
            }
            edt_meta.add(type);
         }else {
            edt_meta.add(null);
         }
      }
      setDefaultEditor(IcomField.class, new StringValueEditor(edt_meta));
   }
   
   /**
    * Each combo column's extra values become its option list in the single comboValueEditor
    * created in initialize. That editor is updated in place on each call rather than replaced.
    */
   private void CreateSetComboEditorsFromMeta(TableMetadata meta) {
      
      Vector <TableColumnMetadata> cmeta = meta.getEveryColumnMeta();
      Vector <Vector<String>> edt_meta = new Vector <Vector<String>>();
      for (int i=0;i<cmeta.size();i++){
         TableColumnMetadata column_meta = cmeta.elementAt(i);
         if (column_meta.getEditingClass().equals(JComboBox.class)){
            edt_meta.add(column_meta.getExtraValues());
         }else {
            edt_meta.add(null);
         }
      }
      comboValueEditor.setComboEditorsData(edt_meta);
      setDefaultEditor(JComboBox.class, comboValueEditor);
   }
   
   /**
    * Checkbox columns pass their extra values to a new CheckBoxValueEditor each time metadata is
    * applied.
    */
   private void CreateSetCheckBoxEditorsFromMeta(TableMetadata meta) {
      
      Vector <TableColumnMetadata> cmeta = meta.getEveryColumnMeta();
      Vector <Vector<String>> edt_meta = new Vector <Vector<String>>();
      for (int i=0;i<cmeta.size();i++){
         TableColumnMetadata column_meta = cmeta.elementAt(i);
         if (column_meta.getEditingClass().equals(JCheckBox.class)){
            edt_meta.add(column_meta.getExtraValues());
         }else {
            edt_meta.add(null);
         }
      }
      
      setDefaultEditor(JCheckBox.class, new CheckBoxValueEditor(edt_meta));
   }

  /**
   * Rebuilds each selected view row from the string form of all its cells and checks it with the
   * row validator against the cached and current data. The first refusal returns false. With no
   * validator, no selection, or a validator that throws, the rows count as deletable.
   */
  private boolean areSelectedRowsDeletable(){

      int [] rows = this.getSelectedRows();
      ViewerTableModel model = (ViewerTableModel)((FilterModel)getModel()).getModel();
      for (int i=0;i<rows.length;i++){
         Vector <String> arow = new Vector<String>();
         
         int row = rows[i];
         
         for (int j=0;j<getColumnCount();j++){
            arow.add(getValueAt(row,j).toString());
         }
         try {
            if (rowValidator != null){
               if (rowValidator.canDeleteRow(arow, model.getCachedData(), model.getDataMatrix()).getValue() == false){
                  return false;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      
      
      return true;
   }

   public synchronized void addMouseListener(MouseListener l){
      super.addMouseListener(l);
   }
   
   /**
    * Runs each time the table joins a displayable hierarchy, so the previous header listener is
    * removed first to keep only one. A click position is mapped to a model column index before
    * that column's sort mode is read and changed.
    */
   public void addNotify(){
      super.addNotify();
      if (headerSortListener != null){
         getTableHeader().removeMouseListener(headerSortListener);
      }
      headerSortListener = new MouseAdapter() {
         
         public void mouseClicked(MouseEvent e) {
            if (isSortEnabled){
               TableColumnModel columnModel = getColumnModel();
               int viewColumn = columnModel.getColumnIndexAtX(e.getX());
               int column = convertColumnIndexToModel(viewColumn);
               int currentSort = getSortMode(column);
               // cycles through sort modes 0 -> 1 -> 2 -> 0
               if (currentSort == 0){
                  setSortMode(column, 1);
               } else if (currentSort == 1){
                  setSortMode(column, 2);
               }else{
                  setSortMode(column, 0);
               }
            }
         }
      };
      getTableHeader().addMouseListener(headerSortListener);
   }
   
   /**
    * Dispatches on the command. ADD_MULTI goes to the multi-action delegate, ADD and REMOVE to the
    * state action handler, REMOVE_ALL empties the base model, and UPDATE only notifies. These
    * standard commands then notify tableListener and resize the columns to the current width. Any
    * other command runs each popup action whose command matches.
    */
   public void actionPerformed(ActionEvent e){
      String acmnd = e.getActionCommand();
      FilterModel fmodel = (FilterModel)getModel();
      ViewerTableModel vtm = (ViewerTableModel)fmodel.getModel();
      if (acmnd.equals(ADD_MULTI)){
         if (multiActionDelegate != null){
            multiActionDelegate.doMultiAdd(this);
         }

         tableListener.userActOnModel(ADD_MULTI);
         resizeColumns(getWidth());
      }
      else if (acmnd.equals(ADD_ACC_CMND)){
         actionHandler.doTableAddAction();
         tableListener.userActOnModel(ADD_ACC_CMND);
         resizeColumns(getWidth());
      }else if (acmnd.equals(REM_ALL_CMND)){
         vtm.removeAllRows();
         tableListener.userActOnModel(REM_ALL_CMND);
         resizeColumns(getWidth());
      }else if (acmnd.equals(UPD_ACC_CMND)){
         tableListener.userActOnModel(UPD_ACC_CMND);
         resizeColumns(getWidth());
      }else if (acmnd.equals(REM_ACC_CMND)){
         actionHandler.doTableRemoveAction();
         tableListener.userActOnModel(REM_ACC_CMND);
         resizeColumns(getWidth());
      }
      else {
         // Selected view rows are mapped to base rows through the id in column 0. A batch action
         // gets all of them in one call, and other actions get one call per row. If several
         // actions share the command, each one runs.
         int [] rows = getSelectedRows();
         for (IcomPopupAction act: popup_listener.getPopupActions())   {
            if (act.getPopupActionCommand().equals(acmnd)){
               boolean isBatch = act.isBatchAction();
               Vector <Vector <String>> batch = null;
               if (isBatch) {
                  batch = new Vector <Vector <String>> (rows.length);
               }
               ViewerTableModel tmpmodel = ((ViewerTableModel)((FilterModel)getModel()).getModel());
               for (int i=0;i<rows.length;i++){
                  int row = rows[i];
                  int rowidx = Integer.valueOf(getValueAt(row, 0).toString());
                  if (!isBatch) {
                     act.doAction(tmpmodel.getRowByHiddenIdx(rowidx));
                  } else {
                     batch.add(tmpmodel.getRowByHiddenIdx(rowidx));
                  }
               }
               
               if (isBatch){
                  act.doBatchAction(batch);
               }
            }
         }
         // The renderer receives the selection recorded before the actions ran.
         renderer.setSelectionInterval(rows);
      }
      // After every command the parent panel recounts its rows and all filters are cleared.
      if (viewerParent != null){
         viewerParent.recalcLabelRowCount();
      }
      fmodel.clearFilters();
   }
   
   public boolean isInvalidCell(int r, int c){
      // Linear scan using the same row and column coordinates as setInvalidCell.
      for (int i=0;i<invalid_cells.size();i++){
         Point p = invalid_cells.elementAt(i);
         if ((p.x == r) && (p.y == c)){
            return true;
         }
      }
      return false;
   }

   public Vector<Point> getInvalidCell() {
      return invalid_cells;
   }

   public void setInvalidCell(int r, int c) {
      this.invalid_cells.add(new Point(r,c));
   }
   public void setValidCell(int r, int c) {
      // Removes every mark at (r, c), and after a removal the index steps back so the element that
      // moved into slot i is checked too. remove(Object) drops the first equal Point, which is the
      // one at i, since earlier matches are already gone.
      for (int i=0;i<invalid_cells.size();i++){
         Point p = invalid_cells.elementAt(i);
         if ((p.x == r) && (p.y == c)){
            invalid_cells.remove(p);
            i--;
         }
      }
   }
   
   /**
    * Releases the models, the popup listener and the parent reference. invalid_cells and
    * popup_listener become null, so methods that use them, such as setInvalidCell or
    * addPopupAction, throw afterwards.
    */
   public void dispose(){
      invalid_cells.clear();
      invalid_cells = null;

      ((ViewerTableModel)((FilterModel)getModel()).getModel()).dispose();
      ((FilterModel)getModel()).dispose();
      filterColumnModel = null;
      popup_listener.dispose();
      popup_listener = null;
      viewerParent= null;
   }

   public Vector <ModifiedRowMetadata> getModifiedRowMeta() {
      return mod_meta;
   }

   /**
    * Replaces the list that later getVectorModifiedData calls clear, refill and return.
    */
   public void setModifiedRowMeta(Vector <ModifiedRowMetadata> mod_meta) {
      this.mod_meta = mod_meta;
   }
   
   /**
    * Returns the base-model rows for the selected view rows, found by the id in column 0, in the
    * order getSelectedRows gives.
    */
   public Vector <Vector <String>> getUserSelectedRows(){
      
      Vector <Vector <String>> ans = new Vector <Vector <String>>();
      int [] rows = getSelectedRows();
      ViewerTableModel datamodel = (ViewerTableModel)((FilterModel)this.getModel()).getModel();
      for (int i=0;i<rows.length;i++){
         int rowidx = Integer.valueOf(getValueAt(rows[i], 0).toString());
         ans.add(datamodel.getRowByHiddenIdx(rowidx));
      }
      return ans;
   }
   
}
