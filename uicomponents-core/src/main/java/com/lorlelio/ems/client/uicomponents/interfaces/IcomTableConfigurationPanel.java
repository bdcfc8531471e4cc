package com.lorlelio.ems.client.uicomponents.interfaces;

import com.lorlelio.ems.client.uicomponents.table.meta.ModifiedRowMetadata;
import com.lorlelio.ems.client.uicomponents.table.meta.TableMetadata;

import java.util.Vector;

/**
 * Enable an hosted panel to receive and send requests to the EMS  
 * associated with a table component.
 * This also allows to set the components table fields definitions.
 */
public interface IcomTableConfigurationPanel extends IcomConfigurationPanel 
{
	
	//TODO: change signature. exception should not be thrown (can be handled at IcomTableConfigurationPanelImpl)
	/**
	 * Execute the {@link #ACMND_DLOAD} or other related action for
	 * communicating with the EMS. The action command values should be unique
	 * Strings for each panel implementing this interface and should not be
	 * altered by subclasses implementations.
	 * 
	 * @param ACMND_REQ
	 *            the action to request
	 * @param row_num
	 * 			  the table row to expect table components from.
	 * 			  Normally should be <= num_of_rows.
	 * 			  If this value < 0, indicates that this may return a number of rows
	 * 			  and not specific for some.
	 * @return the table model vector containing 'row_num' number of rows in 
	 *         response information all bundled in a Vector<Vector<String>> type object
	 * @throws ClassCastException
	 *             an unmatching request was taken place
	 * @throws InternalError
	 *             an unexpected error has occurred
	 * @throws NullPointerException
	 *             some value is expected but was null
	 * @throws NumberFormatException
	 *             a Number was expected but this Exception didn't found that
	 *             Number
	 * @throws Exception 
	 * 			   //TODO: add explicit Exceptions
	 */
	//TODO: describe above
	public Vector<Vector<String>> getTableModel(final String ACMND_REQ, int row_num) 
	throws InternalError, 
		   NullPointerException, 
		   ClassCastException, 
		   NumberFormatException, 
		   Exception;
	
	/**
	 * Return the columns of the table which will represent information for the 
	 * implementing tables the panel is associated with. For each element, describe the
	 * column which represents (direct request or calculation till the server).
	 * Note that this definition is set for the table's columns definition and is NOT related
	 * to the columnNames from the logger if its the case.
	 * Return null in order to setup a configuration table panel without a table in it.
	 * A very key issue is that this <code>IcomTableConfigurationPanel</code> 
	 * is capable of handling implementing tables
	 * from {@link IcomTable} and <b>NOT {@link IcomPropertyTable}</b>. But it should
	 * not be enable this <code>IcomTableConfigurationPanel</code> to contain <code>IcomPropertyTable</code> 
	 * and handle it using {@link IcomTableConfigurationPanel#getTableMode() } and use them together.
	 * Columns names normally should be begin from the position +1  of the column 
	 * the user uses to enter information to the table
	 * i.e.  the columns: ------ 1-tNodeName --------2-tNodeAdmin[tfield] ------3-tNodeOper ------4-tLead
	 * they should return type for 2,3 and 4 columns. Note that it is strongly recommended return only consecutive
	 * column ranges, representing <i>range of [i,j] columns...</i>
	 * @return the columns of the table to setup the panel table
	 */
	String[] getTableColumnNames();
	
	/**
	 * Return the columns of the table which will represent the logger columns for generally 
	 * handling logging from the fired hosted panel. 
	 * If none exist then return null. 
	 * To define no logger for this table, return null.
	 * By default if no logger columns exist, then the {@link IcomPanelLogger} does not operate.
	 * @return the logger column names
	 */
	String[] getLoggerColumnNames();
	
	/**
	 * Return the table mode on which the table should and will work.
	 * the mode can be:
	 * <li> LAZY </li>no creation of the table but on demand
	 * <li> ADAPTIVE </li> creation of table when at least one row comes
	 * <li> MANUAL </li> table created on specific creation using the table model
	 * <li> NULL </li> constant return value indicating no table exists
	 * see {@link IcomTableConfigurationPanel}
	 * @return the table mode of how it will be handling the table
	 */
	int  getTableMode();
	
	/**
	 * Create a table metadata with all the necessary information that is to be 
	 * used for creating the appropriate table. Additionally for each column of the 
	 * metadata it sets the name of it according to 
	 * {@link #getTableColumnNames()}.
	 * 
	 * @param tab_mode
	 *            the table mode. If it is adaptive then
	 *            the table is not created until some new row is added. If it is
	 *            manual then table is created from the
	 *            model obtained.
	 * @return the table meta data object that will help us to control the
	 *         automatic creation of table from the model
	 * @throws Exception
	 * 			   //TODO: add Exception or subtypes
	 */
	//TODO:refresh nuance. describe refresher behavior
	TableMetadata createTableMetadata(int tab_mode) throws Exception;
	
	/**
	 * Return the table metadata to be used for modifying some entries of this
	 * table according to the tables we are currently adding. 
	 * column representation is matched according to {@link #getTableColumnNames()}.
	 * 
	 * @param tab_mode
	 *            the table mode
	 * @return the table meta data describing this tables column structure
	 * @throws Exception
	 * 			   //TODO: add Exceptions
	 */
	TableMetadata createTableAddMetadata(int tab_mode) throws Exception;

	/**
	 * For the given new model to be added to the table, return true if this 
	 * applying is successful, false if it is not and the action is cancelled.
	 * For doing look for the structure or the hosting of the panel and 
	 * accordingly add the new model to be handled properly with.
	 * In case that you the added row is a multiple table model check the rows 
	 * and modify the selected meta row where and how is needed.
	 * Porting <code>this modified row</code> model's values is done implicitly
	 * by the hosting table therefore users do not have to port them. They have to
	 * change fields accordingly. User should also not keep {@link Vector} references
	 * on the table's model <code>Vector</code> of Vectors for later use because listener
	 * performs and double checks on changing these values.  
	 * @param multi_selectedrow
	 *            the selected row which has been added
	 * @throws Exception
	 * 			//TODO: add Exceptions
	 */
	//TODO:refresh nuance. describe refresher behavior
	void applyNewRow(Vector<String> multi_selectedrow) throws Exception;
	
	//TODO: REVISE
	/**
	 * For the given models to be modified update the table model according to that.
	 * For doing look for the structure or the hosting of the panel and accordingly
	 * modify the given model to be handled properly with. The meta row parameter tells 
	 * over what row you operated is the correct modification.
	 * Performing of new models table row values (and not the added model itself)
	 * should be performed EXPLICITLY from the user table. <code>multi_selectedrow</code>
	 * parameter is the initial state of row of the table being modified.
	 * To modify this added model take care always according to what model already
	 * lies on the metarow index of the table and address these issues with care.
	 * User should also not keep {@link Vector} references
	 * on the table's model <code>Vector</code> of Vectors for later use because listener
	 * performs and double checks on changing these values.  
	 * @param multi_selectedrow
	 *            the row which has been initially selected and we have to modify
	 * @param modifiedrow_meta
	 *            the metadata corresponding to that row which we want to modify.
	 *            Additionally this row which is modified is located exactly at the 
	 *            meta rows index.
	 * @throws Exception
	 * 			//TODO: add Exceptions
	 */
	//TODO:refresh nuance. resend. rereceive. version...describe refresher behavior
	void applyModifiedRow(Vector<String> multi_selectedrow,
							ModifiedRowMetadata modifiedrow_meta) 
	throws Exception;
	
	/**
	 * Remove an existing row from the table and perform actions possibly
	 *  needed.
	 * @param row_to_be_removed
	 *            a row that is selected on the table.
	 * @throws Exception
	 * 			//TODO: add Exceptions
	 */
	//TODO:refresh nuance. describe refresher behavior
	void applyRemovedRow(Vector<String> row_to_be_removed) throws Exception;
	
	/**
	 * Add an {@link IcomPopupAction} action that this panel will handle 
	 * upon a selected row of the table.
	 * @param iPopupAction the action to set
	 */
	void addTableCustomAction(IcomPopupAction iPopupAction);
}
