/*
 * Handles the "delete" and "deleteAll" commands of the alarm table. A delete checks permission for
 * operation type 4 on each selected source, builds one key constraint per row and marks the rows
 * DELETED. It then sends the deletions to the alarm supplier in batches, and unpendAll puts back
 * the old states if a send fails. deleteAll checks every row and asks the user to confirm.
 * _deleteAll then marks all rows and sends one deletion built from the model's filter through
 * Communicator, whose callback restores the states when an Exception comes back. actionPerformed
 * holds the model lock and sets selectedRows only for the length of the call.
 */
package com.lorlelio.nms.chfx.gui.fmv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.fmv.AlarmTableModel;
import com.lorlelio.nms.chfx.gui.fmv.FMView;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;
import com.lorlelio.nms.idl.AS.CanNotTranslateConstraintToSQL;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

public class DeleteController extends Controller 
{	
	private boolean deleting = false;
	
	/**
	 * Holds the constraint found for the last row checked, overwritten for each row.
	 */
	private SimpleConstraint deleteSecurityConstraint;
	
	/**
	 * Lets the anonymous Calldata in _deleteAll call createConstraintExp on this controller.
	 */
	private final Controller extRef = this;
		
	public DeleteController(FMView fmView) 
	{
		super(fmView); 
	}
	
	/**
	 * Requires selectedRows to be set. Only rows with a non-null state are marked. The other table
	 * models listen meanwhile, so they see the change. The old state and model row of each marked
	 * row go to previousStates and locations, for unpendAll.
	 */
	private synchronized void setPending(Vector previousStates, Vector locations)
	{
		int j=0;			
		for(j=0;j<atms.size();j++)
		{
			AlarmTableModel temp_model = (AlarmTableModel)atms.elementAt(j);
			if (model != temp_model)
				model.addTableModelListener(temp_model);
		}
		
		String delete_value = null;
		
	 	for(int i = 0; i < selectedRows.length; i++)
	 	{		 		
	 		delete_value = (String)model.getAlarmTableModelSorter().getValueAt(selectedRows[i],model.getColumnIndex("State"));
	 			 		
	 		if (delete_value != null)	
	 		{
	 			previousStates.addElement(delete_value);
	 			// The model index is taken before the resort at the end. The view row indices in
	 			// selectedRows are valid only until that resort.
	 			locations.addElement(new Integer(model.getAlarmTableModelSorter().getIndexOfRow(selectedRows[i])));
	 			// Every selected row is marked before any resort, so later indices in selectedRows
	 			// still point at the intended rows.
	 			model.getAlarmTableModelSorter().setValueAt("DELETED", selectedRows[i], model.getColumnIndex("State"));
	 		}
		}
	 	
		model.getAlarmTableModelSorter().sortByLastColumn();		
		
		for(j=0;j<atms.size();j++)
		{
			AlarmTableModel temp_model = (AlarmTableModel)atms.elementAt(j);
			if (model != temp_model)
				model.removeTableModelListener(temp_model);
		}

	}
	
	/**
	 * Same as setPending, but for every row. It records each old state and its model row index in
	 * parallel, so unpendAll can restore them.
	 */
	private synchronized void setPendingAll(Vector previousStates, Vector locations)
	{
		int j=0;			
		for(j=0;j<atms.size();j++)
		{
			AlarmTableModel temp_model = (AlarmTableModel)atms.elementAt(j);
			if (model != temp_model)
				model.addTableModelListener(temp_model);
		}
		
		String delete_value = null;
		
	 	for(int i = 0; i < model.getRowCount(); i++)
	 	{		 		
	 		delete_value = (String)model.getAlarmTableModelSorter().getValueAt(i,model.getColumnIndex("State"));
	 			 		
	 		if (delete_value != null)
	 		{	
	 			// Here the state is set before the model index is read. This is still done before
	 			// the resort, so the view row still maps to the same model row.
	 			model.getAlarmTableModelSorter().setValueAt("DELETED", i, model.getColumnIndex("State"));	
	 			
	 			previousStates.addElement(delete_value);
	 			locations.addElement(new Integer(model.getAlarmTableModelSorter().getIndexOfRow(i)));
	 		}
		}
	 	
		model.getAlarmTableModelSorter().sortByLastColumn();		
		
		for(j=0;j<atms.size();j++)
		{
			AlarmTableModel temp_model = (AlarmTableModel)atms.elementAt(j);
			if (model != temp_model)
				model.removeTableModelListener(temp_model);
		}
	}						
	
	/**
	 * Returns false at the first selected row whose source gets no delete constraint, or whose
	 * constraint does not accept that source. An empty selection returns true. A missing profile
	 * also sets nullProfile through the checks.
	 */
	private boolean checkDeleteSecurityOfSelection()
	{
		for(int i=0;i<selectedRows.length;i++)
		{		
			deleteSecurityConstraint = super.checkSecurityConstraintsFor((String)model.getAlarmTableModelSorter().getValueAt(selectedRows[i],model.getColumnIndex("Source")),(short) 4);
		
			if (deleteSecurityConstraint == null) return false;
			else if (!deleteSecurityConstraint.getLogicalValueFor((String)model.getAlarmTableModelSorter().getValueAt(selectedRows[i],model.getColumnIndex("Source")))) 		
				return false;
		}
		
		return true;		
	}
	
	/**
	 * Returns false as soon as a row gets no constraint or fails the test, and true for an empty
	 * table.
	 */
	private boolean checkDeleteSecurityOfAll()
	{				
		for(int i=0;i<model.getRowCount();i++)
		{		
			deleteSecurityConstraint = super.checkSecurityConstraintsFor((String)model.getAlarmTableModelSorter().getValueAt(i,model.getColumnIndex("Source")),(short) 4);
		
			if (deleteSecurityConstraint == null) return false;
			else if (!deleteSecurityConstraint.getLogicalValueFor(deleteSecurityConstraint.getValue())) 		
				return false;
		}
		
		return true;		
	}
	
	protected void delete()
    {
        // selectedRows must already be set by actionPerformed. An empty selection sends nothing.
        if (selectedRows.length == 0) return;

        // nullProfile selects the message: message 1 for a missing profile, message 2 for a
        // refused operation.
        if (!checkDeleteSecurityOfSelection())
		{
        	if (nullProfile)
        	{
        		Toolkit.getDefaultToolkit().beep();    			
				
				ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_ALARM_PROFILE_ERROR_MESSAGE_1"));
        	}else
        	{
        		Toolkit.getDefaultToolkit().beep();    			
				
				ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_ALARM_PROFILE_ERROR_MESSAGE_2"));
        	}
        	
        	return;
		}

        String[] conexp = new String[selectedRows.length];
        ConstraintExp[] alarmConstrExp = new ConstraintExp[1];
        String constraint_expr = "";
        // keys is reused for every row. createConstraintForKeys reads all three entries before the
        // next row overwrites them.
        Object[] keys = new Object[3];
        // Filled by setPending, for unpendAll if a request fails.
        Vector previousStates = new Vector();
        Vector locations = new Vector();

        for(int i = 0; i < selectedRows.length; i++)
        {
           keys[0] = (String)model.getAlarmTableModelSorter().getValueAt(selectedRows[i],model.getColumnIndex("Source"));
           keys[1] = (Integer)model.getAlarmTableModelSorter().getValueAt(selectedRows[i],model.getColumnIndex("AlarmId"));
           keys[2] = (Long)model.getAlarmTableModelSorter().getValueAt(selectedRows[i],model.getColumnIndex("CreationTime"));
           conexp[i] = createConstraintForKeys(keys);
        }               
                              
        // Rows are marked before any request is sent.
        setPending(previousStates, locations); 
        
    	int k = 0;
    	String ce = "";			
    	
        try
        {
        	int i = 0;
        	// send the deletions in batches of the configured size
        	for(; i < selectedRows.length; i++)
        	{        		        		
        		// Row constraints are joined with " or ", and k counts the rows in the current
        		// batch. Example: with a batch size of 3 and 7 rows, batches go out at i = 2 and i
        		// = 5, and the last row is sent after the loop.
        		ce+=((k++==0?"":" or ") + conexp[i]);
        		
        		if (k>ChFxToolkit.getAlarmActionsBatchSize() - 1)
            	{
        			alarmConstrExp[0] = createConstraintExp(ce);   
        			ChFxToolkit.debugPrintln("DeleteController.delete() : i = "+i+" k = "+k+" constraint_exp = ["+alarmConstrExp[0].constraint_expr +"]");
        			// Each batch is sent under the current user's id.
        			model.getAlarmProvider().getSupplier().deletion(ChFxToolkit.getUserProfile().userid(), alarmConstrExp);
        			k = 0;
        			ce = "";
            	}
        	}
        	
        	if (k!=0)
        	{
	        	alarmConstrExp[0] = createConstraintExp(ce);   
				ChFxToolkit.debugPrintln("DeleteController.delete() : leftover constraint_exp = ["+alarmConstrExp[0].constraint_expr +"]");
				model.getAlarmProvider().getSupplier().deletion(ChFxToolkit.getUserProfile().userid(), alarmConstrExp);
        	}
        }
        catch(CanNotTranslateConstraintToSQL sqlEx)
        {
			// This stops the remaining batches. Batches already sent stay deleted on the server,
			// whose deletion events remove their rows. Every row still marked gets its old state back.
			sqlEx.printStackTrace();        	
			unpendAll(previousStates, locations);
			ChFxToolkit.showErrorMessage(sqlEx.toString());
        } 
        catch (Exception e) 
        { 
			// Any other failure gets the same restore and message, without a stack trace.
			unpendAll(previousStates, locations);
			ChFxToolkit.showErrorMessage(e.toString());
		}              
    } 
    
    /**
     * There is no empty-table check. An empty table passes the security check and still reaches
     * the confirmation.
     */
    protected void deleteAll()
    {    	    	        
    	if (!checkDeleteSecurityOfAll())
	 		{
        	if (nullProfile)
        	{
        		Toolkit.getDefaultToolkit().beep();    			
				
				ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_ALARM_PROFILE_ERROR_MESSAGE_1"));
        	}else
        	{
        		Toolkit.getDefaultToolkit().beep();    			
				
				ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_ALARM_PROFILE_ERROR_MESSAGE_2"));
        	}
        	
        	return;
	 		}
        
        // _deleteAll runs only when the confirmation invokes this Calldata.
        ChFxToolkit.requestUserConfirmation(
        		ChFxToolkit.iString("GUI_ALARM_DIALOG_CONFIRM_DEL_ALL"),
				new Calldata()
				{
					public Object call()
					{
						_deleteAll();
						return null;
					}
				});
    }
    
    
    
    /**
     * previousStates and locations are final so that both anonymous classes share them: the
     * Calldata fills them and the Callback reads them.
     */
    public void _deleteAll()
    {
    	final Vector previousStates = new Vector();
		
    	final Vector locations = new Vector();
    	
    	Calldata calldata = new Calldata() 
        { 
        	public Object call()
            {
        		Object rv = null;
        		
        		// Rows are marked inside the Calldata, just before the request is made.
        		setPendingAll(previousStates, locations);
        		
        		try 
				{
					// The deletion uses only the model's filter constraint, or a null expression
					// when there is none. No security constraint is added here.
					model.getAlarmProvider().getSupplier().deletion(
							ChFxToolkit.getUserProfile().userid(), 
							new ConstraintExp[] { extRef.createConstraintExp((model.getConstraint() == null) ? null : model.getConstraint().toString()) });
				} 
				catch (CanNotTranslateConstraintToSQL sqlEx) 
				{
					sqlEx.printStackTrace();
					rv = sqlEx;
				}
				catch (Exception e) 
				{
					rv = e;
				}
                
        		// This is the thrown exception when deletion fails. The callback restores states and
        		// shows the error only when it receives an Exception as its result.
        		return rv;
            }
        };
        
        Callback callback = new Callback() 
		{
			public void callback(Object result)
			{	
				// A null result means the deletion succeeded, and the rows stay DELETED. A
				// non-null result that is not an Exception is ignored.
				if(result == null)
				{
					ChFxToolkit.debugPrintln("DeleteController._deleteAll().callback() : result is null");
					return;
				}
				else if(result instanceof java.lang.Exception)
				{
					// restore the states changed by setPendingAll and show the error
					ChFxToolkit.debugPrintln("DeleteController._deleteAll().callback() : exception thrown = " + result.toString());
					unpendAll(previousStates, locations);
					ChFxToolkit.showErrorMessage(result.toString());
		        	return;
				}							
			}
		};
        
		// The callback is written to receive whatever the Calldata returns.
		Communicator.requestSyncAction(calldata, callback);
    } 
	
	public void actionPerformed(ActionEvent e)
	{
		// The selection is read and cleared inside the model lock, so selectedRows is valid only
		// while delete or deleteAll runs.
		synchronized (model)
		{
			selectedRows = fmView.getAlarmsTable().getSelectedRows();
			
			deleting = true;
			
			if(e.getActionCommand().equals("delete"))
			{
				delete();
			}
			else if(e.getActionCommand().equals("deleteAll"))
			{
				deleteAll();
			}		
			
			deleting = false;
			
			selectedRows = null;
		}
	}
	
	protected void finalize() throws Throwable
	{
		ChFxToolkit.debugPrintln("DeleteController.finalize()");
		super.finalize();
	}
}
