/*
 * Builds a dialog for composing a software download job as a table of rows, each with a type,
 * comma-separated files and comma-separated targets, and submits it to the model's download
 * manager either at once or at a chosen time. The constructor first locates an FS_Manager through
 * the model's agent, and only if that succeeds are the table, editors and listener set up. A
 * proxies vector runs parallel to the table rows: changing a row's type obtains a new proxy from
 * the FS_Manager and removes the old one, while deleting rows or cancelling removes proxies.
 * Before submission, incomplete rows are dropped and each remaining row becomes a
 * TypeFilesProxyGroup handed to createJob. The inner DateDialog does the scheduled variant and
 * reports success back through disposeFrame.
 */
package com.lorlelio.nms.admin.swdl.gui;

import com.lorlelio.nms.admin.swdl.model.SWDLJobModel;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.util.VMOMappingInfo;
import com.lorlelio.nms.idl.MObjectPackage.NotRemovable;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJob;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJobPackage.JobProblem;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadManager;
import com.lorlelio.nms.idl.SoftwareDownload.FS_Manager;
import com.lorlelio.nms.idl.SoftwareDownload.FS_ManagerHelper;
import com.lorlelio.nms.idl.SoftwareDownload.FS_Proxy;
import com.lorlelio.nms.idl.SoftwareDownload.MaxLimitReached;
import com.lorlelio.nms.idl.SoftwareDownload.TypeFilesProxyGroup;

import java.awt.GridBagConstraints;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class NewJobDialog extends JDialog {
	protected SWDLJobModel model;
    protected FS_Manager fsm;
    /**
     * Upgradable types reported by the FS_Manager in init; initEditors turns each into a display
     * name for the type combo box, and mapinfo maps a chosen name back to its type.
     */
    protected short[] mo_type;
    protected VMOMappingInfo mapinfo;
    /**
     * Holds one entry per table row, either that row's FS_Proxy or null, at the same index as the
     * row; the constructor, the table model listener and resetProxy keep the two in step, so rows
     * must be added and removed through the table model for its events to fire.
     */
    protected Vector proxies = new Vector();
    /**
     * Set to true by DateDialog once it has created a job; schedule_btnActionPerformed clears it
     * before opening that dialog and reads it afterwards to decide whether to close this one.
     */
    public boolean disposeFrame = false;
    private String resourcePrefix;
    
    private javax.swing.JButton schedule_btn;
    private javax.swing.JPanel bottom_panel;
    private javax.swing.JButton download_btn;
    private javax.swing.JButton cancel_btn;
    private javax.swing.JButton help_btn;
    private javax.swing.JPanel top_panel;
    private javax.swing.JLabel name_label;
    private javax.swing.JTextField name_field;
    private javax.swing.JScrollPane scrl_pane;
    private javax.swing.JTable datasets_table;
    private javax.swing.JPanel side_panel;
    private javax.swing.JButton add_btn;
    private javax.swing.JButton del_btn;
    
    public NewJobDialog(java.awt.Frame parent, boolean modal, SWDLJobModel model, String resourcePrefix) {
        super(parent, modal);
        this.resourcePrefix = resourcePrefix;
        mapinfo = (VMOMappingInfo)ChFxToolkit.iObject("GUI_VMOMappingInfo", resourcePrefix);
        // If the FS_Manager cannot be located, no components are built and the dialog is disposed
        // straight away; proxies is still empty at that point, so closeDialog has nothing to
        // release.
        if (init(model)) {
	        initComponents();
	        datasets_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	        initEditors();
	        // The initial table model already holds one empty row, created before the listener
	        // exists and so never reported as an INSERT; this null slot pairs with it.
	        proxies.add(null);
	        // Registered after the initial slot is added; from here on each single-row insert,
	        // type change or delete keeps proxies in step with the rows.
	        addTableModelListener();
	        setSize(450, 300);
	        ChFxUIManager.centerFrame(this);
        } else
        	closeDialog(null);
    }
    
    protected void initEditors() {
        TableColumnModel colu_model = datasets_table.getColumnModel();
        TableColumn type_col = colu_model.getColumn(0);
        TableColumn file_col = colu_model.getColumn(1);
        TableColumn trgt_col = colu_model.getColumn(2);
        JComboBox combo = new JComboBox();

        // Combo items are the display names of mo_type in order; without mapping info the combo
        // stays empty and only a debug line is printed.
        if (mapinfo != null)
	        for (int i = 0; i < mo_type.length; i++) 
	            combo.addItem(mapinfo.getVDiplayName(new Short(mo_type[i])));
        else
        	ChFxToolkit.debugPrintln("NewJobDialog.init: GUI_VMOMappingInfo not found");
        // Column 0 edits the type, column 1 the files and column 2 the targets; the listener and
        // composeTypeFileProxyGroups read the cells by these indexes.
        type_col.setCellEditor(new DefaultCellEditor(combo));
        trgt_col.setCellEditor(new TargetsEditor(datasets_table, resourcePrefix));
        file_col.setCellEditor(new FilesEditor(datasets_table, this));
    }
                
    public DefaultTableModel getModel() {
        return (DefaultTableModel)datasets_table.getModel();
    }
    
    public int getSelectedRow() {
        return datasets_table.getSelectedRow();
    }
    
    public FS_Proxy getProxy(int row) {
        // elementAt throws for an index outside the vector, so row must be a current table row.
        return (FS_Proxy)proxies.elementAt(row);
    }
    
    /**
     * Requests a fresh proxy for the type behind the display name and installs it in the row's
     * slot. If the FS_Manager refuses with MaxLimitReached, only an error is shown and the old
     * proxy, if any, stays in the slot.
     */
    protected void resetProxy(int row, String type) {
    	try {
	        resetProxy(row, fsm.getProxy(mapinfo.getVMOType(type)));
    	} catch (MaxLimitReached mlre) {
			ChFxToolkit.showErrorMessage(ChFxToolkit.fString("NewJobDialog.error_msg.max_proxies"));
    	}
    }

    /**
     * Removes the row's current proxy, if any, and stores new_proxy in its place; passing null
     * simply releases the row's proxy. A NotRemovable failure only produces a warning, and the
     * slot is overwritten anyway, so the reference to that proxy is dropped.
     */
    protected void resetProxy(int row, FS_Proxy new_proxy) {
        FS_Proxy old_proxy = getProxy(row);
        
        if (old_proxy != null)
			try {
				old_proxy.remove();
			} catch (NotRemovable nre) {
				ChFxToolkit.showWarningMessage(ChFxToolkit.fString("NewJobDialog.warning_msg.proxy_not_removable"));
			}
        proxies.set(row, new_proxy);
    }
    
    protected void addTableModelListener() {
        final DefaultTableModel model = getModel();
        model.addTableModelListener(new TableModelListener() {
            public synchronized void tableChanged(TableModelEvent e) {
                int row;
                
                // Only events covering a single row are handled; events spanning several rows,
                // such as a whole-table change, leave proxies untouched.
                if ((row = e.getFirstRow()) == e.getLastRow()) {
                    // e.getColumn() returns -1 when type is DELETE
                    switch (e.getType()) {
                        case TableModelEvent.INSERT:
                            // Appending relies on new rows going to the end of the table, as
                            // addRow does in add_btnActionPerformed.
                            proxies.add(null);
                            break;
                        case TableModelEvent.UPDATE:
                            // A type change makes the files and targets chosen for the old type
                            // meaningless, so both cells are cleared; those two setValueAt calls
                            // fire their own UPDATE events for columns 1 and 2, which pass through
                            // here without action. A proxy for the new type then replaces the old
                            // one.
                            if (e.getColumn() == 0) {
                                model.setValueAt(null, row, 1);
                                model.setValueAt(null, row, 2);
                                resetProxy(row, (String)model.getValueAt(row, 0));
                            }
                            break;
                        case TableModelEvent.DELETE:
                            // The row is already gone from the table but its slot still sits at
                            // the same index, so the proxy is removed first and then the slot
                            // itself. When removeInvalidRows has already released the proxy, the
                            // slot holds null and the reset makes no remote call.
                            resetProxy(row, (FS_Proxy)null);
                            // keep the proxy list aligned with the table rows
                            proxies.remove(row);
                            break;
                    }
                }
            }
        });
    }
    
    /**
     * Fetches the FS_Manager service from the model's agent and then its list of upgradable types.
     * Any exception in either step is caught, shown to the user and turns the result into false,
     * which makes the constructor close the dialog.
     */
    protected boolean init(SWDLJobModel model) {
        this.model = model;
        boolean res = true;
        
        try {
            fsm = FS_ManagerHelper.narrow(model.getAgent().
                                locateService((short) 810, (short) -2));
            mo_type = fsm.getUpgradableTypes();
        } catch (Exception e) {
        	res = false;
            ChFxToolkit.debugPrintln("NewJobDialog.init: "+e);
            ChFxToolkit.showErrorMessage(ChFxToolkit.fString("NewJobDialog.error_msg.locate_fsmanager"));
        }
        return res;
    }
    
    /**
     * A row counts as invalid when any of its cells is null or an empty string; for example a row
     * with a type and files but no targets is invalid. Each cell is cast to String.
     */
    public boolean isRowInvalid(int row) {
        String value;

        for (int col = 0; col < datasets_table.getColumnCount(); col++) {
            if ((value = (String)getModel().getValueAt(row, col)) == null || value.equals(""))
                return true;
        }
        return false;
    }
    
    /**
     * Removes one invalid row at a time and restarts the scan from row 0, because removing a row
     * shifts the indexes of every row after it. done ends as true only after a pass reaches the
     * end with no removal, or once the table is empty.
     */
    public void removeInvalidRows() {
	    int row = 0;
	    int invalids = 0;
	    boolean done = false;
	    DefaultTableModel model = getModel();
	    
	    while (!done) {
	        // For rows valid, invalid, valid: the first pass removes row 1 and breaks, the second
	        // pass finds only valid rows, so invalids is 1 and a single warning reports that
	        // count.
	        for (row = 0; row < model.getRowCount(); row++) {
	            done = false;
	            if (isRowInvalid(row)) {
					++invalids;
	                // The proxy is released before the row is removed; the DELETE event that
	                // removeRow fires then finds a null slot and only drops it from proxies.
	                resetProxy(row, (FS_Proxy)null);
	                model.removeRow(row);
	                break;
	            }
	            done = true;
	        }
	        if (model.getRowCount() <= 0)
	            done = true;
	    }
	    if (invalids > 0)
	    	ChFxToolkit.showWarningMessage(invalids+" "+
					ChFxToolkit.fString("NewJobDialog.warning_msg.invalid_rows_removed"));
    }

    /**
     * Builds one group per table row, in row order: the type for the row's display name, its file
     * list split on commas, the row's proxy and its target sequences. Both callers run
     * removeInvalidRows first, so every cell read here is non-empty.
     */
    protected TypeFilesProxyGroup[] composeTypeFileProxyGroups() {
        int rows = datasets_table.getRowCount();
        TypeFilesProxyGroup[] group = new TypeFilesProxyGroup[rows];
        DefaultTableModel model = getModel();
        
        for (int row = 0; row < rows; row++)
            group[row] = new TypeFilesProxyGroup(
                                    mapinfo.getVMOType((String) model.getValueAt(row, 0)),
                                    decomposeCSVString((String) model.getValueAt(row, 1)),
                                    getProxy(row),
                                    composeTargetOIDs(row)
                                );
        return group;
    }

    /**
     * Splits the Targets cell on commas and converts each target id with NetworkModel.idToSeq; a
     * cell holding two ids gives a result with two sequences, one per id.
     */
    protected short[][] composeTargetOIDs(int row) {
        String [] temp = decomposeCSVString((String)getModel().getValueAt(row, 2));
        short [][] res = new short[temp.length][];
        
        for (int i = 0; i < temp.length; i++)
            res[i] = NetworkModel.idToSeq(temp[i]);
        return res;        
    }
    
    /**
     * StringTokenizer skips empty tokens and trims nothing, so "a,,b" yields {"a","b"}, ",a,"
     * yields {"a"}, "a, b" yields {"a"," b"} and an empty string yields an empty array.
     * countTokens sizes the array before the loop fills it.
     */
    public static String[] decomposeCSVString(String s) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(s, ",");
        String [] res = new String [tokenizer.countTokens()];
        int c = 0;
        
        while (tokenizer.hasMoreTokens())
            res[c++] = tokenizer.nextToken();
         return res;
    }

    
    
    private void initComponents() {
        schedule_btn = new javax.swing.JButton();
        bottom_panel = new javax.swing.JPanel();
        download_btn = new javax.swing.JButton();
        cancel_btn = new javax.swing.JButton();
        help_btn = new javax.swing.JButton();
        top_panel = new javax.swing.JPanel();
        name_label = new javax.swing.JLabel();
        name_field = new javax.swing.JTextField();
        scrl_pane = new javax.swing.JScrollPane();
        datasets_table = new javax.swing.JTable();
        side_panel = new javax.swing.JPanel();
        add_btn = new javax.swing.JButton();
        del_btn = new javax.swing.JButton();

        setTitle(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.Form.title")); // NOI18N
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        bottom_panel.setLayout(new java.awt.GridBagLayout());

        schedule_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.schedule_btn.toolTipText")); // NOI18N
        schedule_btn.setSelected(true);
        schedule_btn.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.schedule_btn.text")); // NOI18N
        schedule_btn.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                schedule_btnActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(17, 10, 12, 5);
        // The schedule button is added only when looking up SWDL_NO_SCHEDULE under resourcePrefix
        // returns the key text itself; any other value leaves scheduling out of the dialog.
        if(ChFxToolkit.iString("SWDL_NO_SCHEDULE", resourcePrefix).equals("SWDL_NO_SCHEDULE")) 
        	bottom_panel.add(schedule_btn, gridBagConstraints1);

        download_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.download_btn.toolTipText")); // NOI18N
        download_btn.setSelected(true);
        download_btn.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.download_btn.text")); // NOI18N
        download_btn.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                download_btnActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(17, 0, 12, 5);
        bottom_panel.add(download_btn, gridBagConstraints1);

        cancel_btn.setToolTipText("cancel this job");
        cancel_btn.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.cancel_btn.text")); // NOI18N
        cancel_btn.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancel_btnActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(17, 0, 12, 5);
        bottom_panel.add(cancel_btn, gridBagConstraints1);

        help_btn.setToolTipText("some tips");
        help_btn.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.help_btn.text")); // NOI18N
        help_btn.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                help_btnActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(17, 0, 12, 12);
        bottom_panel.add(help_btn, gridBagConstraints1);

        getContentPane().add(bottom_panel, java.awt.BorderLayout.SOUTH);

        top_panel.setLayout(new java.awt.GridBagLayout());

        name_label.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.name_label.text")); // NOI18N
        name_label.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 11, 5);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        top_panel.add(name_label, gridBagConstraints2);

        name_field.setPreferredSize(new java.awt.Dimension(300, 21));
        name_field.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.name_field.text")); // NOI18N
        name_field.setMinimumSize(new java.awt.Dimension(100, 21));
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(12, 0, 11, 12);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        top_panel.add(name_field, gridBagConstraints2);

        getContentPane().add(top_panel, java.awt.BorderLayout.NORTH);

        // The table starts with one empty row, whose null proxy slot the constructor adds; the
        // column order Type, Files, Targets is the one initEditors and the listener rely on.
        datasets_table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null}
            },
            new String [] {
                "Type", "Files", "Targets"
            }
        ));
        scrl_pane.setViewportView(datasets_table);

        getContentPane().add(scrl_pane, java.awt.BorderLayout.CENTER);

        side_panel.setLayout(new java.awt.GridBagLayout());

        add_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.add_btn.toolTipText")); // NOI18N
        add_btn.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.add_btn.text")); // NOI18N
        add_btn.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                add_btnActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new java.awt.Insets(0, 12, 5, 12);
        side_panel.add(add_btn, gridBagConstraints3);

        del_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.del_btn.toolTipText")); // NOI18N
        del_btn.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.del_btn.text")); // NOI18N
        del_btn.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                del_btnActionPerformed(evt);
            }
        });

        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new java.awt.Insets(0, 12, 0, 12);
        side_panel.add(del_btn, gridBagConstraints3);

        getContentPane().add(side_panel, java.awt.BorderLayout.EAST);
    }

    private void help_btnActionPerformed(java.awt.event.ActionEvent evt) {
   		ChFxToolkit.showInfoMessage(ChFxToolkit.fString("NewJobDialog.help_msg"));		
    }

    private void schedule_btnActionPerformed(java.awt.event.ActionEvent evt) {
    	// Cleared before the modal dialog opens so that a value left from an earlier attempt
    	// cannot close this dialog.
    	disposeFrame = false;
   		DateDialog dialog = new DateDialog(null, true, this);
   		// show blocks until the modal DateDialog is closed; disposeFrame is then true only if that
   		// dialog created a job.
   		dialog.show();
   		if (disposeFrame) { // it means that the dialog has safely comleted its parent's work
   			// As in the download path, closeDialog is not used here, so the proxies are not
   			// removed.
   			setVisible(false);
			dispose();
   		}
    }

    private void download_btnActionPerformed(java.awt.event.ActionEvent evt) {
    	// Incomplete rows are dropped before anything is sent; if none remain, the user is told
    	// and nothing else happens.
    	removeInvalidRows();
        if (getModel().getRowCount() <= 0) {
	        ChFxToolkit.showInfoMessage(ChFxToolkit.fString("NewJobDialog.warning_msg.no_rows"));
	        return;
	    }
		// Job creation is wrapped twice: the outer Calldata goes to requestUserConfirmation, and
		// its call hands the inner Calldata to the communicator's requestSyncAction with no
		// callback.
		ChFxToolkit.requestUserConfirmation(
			ChFxToolkit.fString("NewJobDialog.confirm_msg.download"), 
			new Calldata() {
				public Object call() {
				    ChFxToolkit.getCommunicator().
				    	requestSyncAction(
				    		new Calldata() {
				    			public Object call() {
			    		   			// The download manager is the managed object at the root of
			    		   			// the job model.
			    		   			DownloadManager mgr = (DownloadManager)model.getMORef(model.getRoot());
			    		   			try {
			    		   				// createJob receives one group per remaining row plus the
			    		   				// name from the text field, and the new job is started at
			    		   				// once. On MaxLimitReached an error is shown and this
			    		   				// dialog stays open with its rows and proxies.
			    		   				DownloadJob job = mgr.createJob(composeTypeFileProxyGroups(), name_field.getText());
			    		   				job.startJob();
			    		   			} catch (MaxLimitReached mlr) {
										ChFxToolkit.showErrorMessage(ChFxToolkit.fString("NewJobDialog.error_msg.max_jobs"));
										return null;
			    		   			}
			    					// The dialog closes once createJob has succeeded. It
			    					// bypasses closeDialog, so the proxies are left to the job.
			    					setVisible(false);
			    					dispose();
				    				return null;
				    			}
				    		}, 
				    		(Callback) null
				    	);
					return null;
				}
			}
		);
     }

    private void cancel_btnActionPerformed(java.awt.event.ActionEvent evt) {
    	// Cancelling goes through closeDialog so every proxy obtained for this dialog is removed.
    	closeDialog(null);
    }

    private void del_btnActionPerformed(java.awt.event.ActionEvent evt) {
    	int row = getSelectedRow();
    	
    	// Nothing happens when no row is selected, since getSelectedRow then gives -1. The DELETE
    	// event from removeRow releases the row's proxy and drops its slot.
    	if (row >= 0)
    		getModel().removeRow(row);
    }

    private void add_btnActionPerformed(java.awt.event.ActionEvent evt) {
    	// The INSERT event from addRow appends the matching null proxy slot.
    	getModel().addRow(new Object[] {null, null, null});
    }

    /**
     * Releases each slot's proxy, leaving the vector size unchanged, then hides and disposes the
     * dialog. Also reached from the constructor when init fails and from the window close handler.
     */
    private void closeDialog(java.awt.event.WindowEvent evt) {
    	for (int i = 0; i < proxies.size(); i++)
    		resetProxy(i, (FS_Proxy)null);
        setVisible(false);
        dispose();
    }
    
   
    /**
     * Modal helper that asks for a start time and then creates and schedules the job itself, using
     * the outer dialog's model, rows and name field; it signals success through
     * parentDialog.disposeFrame.
     */
    private class DateDialog extends JDialog {
    	private javax.swing.JLabel date_label;
	    private javax.swing.JTextField date_field;
	    private javax.swing.JPanel panel1;
	    private javax.swing.JPanel panel2;
	    private javax.swing.JButton ok_btn;
	    private javax.swing.JButton close_btn;
	    /**
	     * Start time in whole seconds since the epoch; stays 0 until a future date has been
	     * parsed.
	     */
	    private int scheduled_time = 0;
	    private NewJobDialog parentDialog;
   	    
	    public DateDialog(java.awt.Frame parent, boolean modal, NewJobDialog parentDialog) {
   	        super(parent, modal);
   	        this.parentDialog = parentDialog;
   	        init();
   	        pack();
   	        ChFxUIManager.centerFrame(this);
    	}
    	
	    private void init() {
			date_label = new javax.swing.JLabel("Date (valid format: d/m/y HH:mm) :");
		    ok_btn = new javax.swing.JButton();
	    	close_btn = new javax.swing.JButton();
	    	date_field = new javax.swing.JTextField(15);
	    	panel1 = new javax.swing.JPanel();
	    	panel2 = new javax.swing.JPanel();
	
	        setTitle(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("DateDialog.Form.title")); // NOI18N
	        addWindowListener(new java.awt.event.WindowAdapter() {
	            @Override
				public void windowClosing(java.awt.event.WindowEvent evt) {
	                // Closing this window, like close_btn below, leaves disposeFrame false, so the
	                // outer dialog stays open with its rows.
	                setVisible(false);
    				dispose();
	            }
	        });
	
	        panel1.setLayout(new java.awt.GridBagLayout());
	        panel2.setLayout(new java.awt.GridBagLayout());
	
	        GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
	        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 5, 5);
	        panel1.add(date_label, gridBagConstraints1);
	
	        GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
	        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
	        panel1.add(date_field, gridBagConstraints2);
	
	        ok_btn.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLTool.ok_button.text")); // NOI18N
	        ok_btn.addActionListener(new java.awt.event.ActionListener() {
	            @Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
	                ok_btnActionPerformed(evt);
	            }
	        });
	
	        GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
	        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 10, 5);
	        panel2.add(ok_btn, gridBagConstraints3);
	
	        close_btn.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("NewJobDialog.cancel_btn.text")); // NOI18N
	        close_btn.addActionListener(new java.awt.event.ActionListener() {
	            @Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
    				setVisible(false);
    				dispose();
	            }
	        });
	
	        GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
	        gridBagConstraints4.insets = new java.awt.Insets(5, 0, 10, 5);
	        panel2.add(close_btn, gridBagConstraints4);
	
	        getContentPane().add(panel1, java.awt.BorderLayout.CENTER);
	        getContentPane().add(panel2, java.awt.BorderLayout.SOUTH);
	    }
	    
	    private void ok_btnActionPerformed(java.awt.event.ActionEvent evt) {
	    	// Non-lenient parsing rejects out-of-range fields, such as a thirteenth month, instead
	    	// of rolling them over; parse reads from the start of the text and may leave trailing
	    	// characters unused.
	    	SimpleDateFormat df = new SimpleDateFormat("d/M/y HH:mm");
	    	df.setLenient(false);
	    	Date scheduled_date, nowDate;

	    	try {
		    	scheduled_date = df.parse(date_field.getText());
		    	nowDate = new Date();
		    	// A time equal to or earlier than now is refused and the dialog stays open.
		    	if (nowDate.getTime() >= scheduled_date.getTime()) {
		    		ChFxToolkit.showErrorMessage("Scheduled date is in the past!");
		    		return;
		    	}
		    	// Milliseconds are divided by 1000 and truncated to an int, so 90,500 ms becomes
		    	// 90 seconds.
		    	scheduled_time = new java.lang.Long(scheduled_date.getTime()/1000).intValue();
	    	} catch (ParseException pe) {
		    	ChFxToolkit.showErrorMessage("Wrong date format!");
		    	return;
	    	}
	    	
	    	// Rows are pruned only after the date is accepted, so a bad date leaves the table
	    	// untouched.
	    	NewJobDialog.this.removeInvalidRows();
	        if (NewJobDialog.this.getModel().getRowCount() <= 0) {
		        ChFxToolkit.showInfoMessage(ChFxToolkit.fString("NewJobDialog.warning_msg.no_rows"));
		        return;
		    }
	
		    // Unlike download_btnActionPerformed, the job is created here directly, without a
		    // confirmation request or the communicator.
		    DownloadManager mgr = (DownloadManager)model.getMORef(model.getRoot());
		    
		    try {
				DownloadJob job = mgr.createJob(composeTypeFileProxyGroups(), name_field.getText());
				// If scheduling fails with JobProblem, its reason is shown, but the job already
				// exists, so the code still goes on to report success to the parent.
				if (scheduled_time != 0)
					try {
						job.scheduleJob(scheduled_time);
					} catch (JobProblem ex) {
						ChFxToolkit.showErrorMessage(ex.reason);
					}
			} catch (MaxLimitReached mlr) {
				// When the job limit is reached, both dialogs stay open and disposeFrame stays
				// false.
				ChFxToolkit.showErrorMessage(ChFxToolkit.fString("NewJobDialog.error_msg.max_jobs"));
				return;
			}
			// Tells schedule_btnActionPerformed to close the outer dialog once this modal dialog
			// returns.
			parentDialog.disposeFrame = true;
			setVisible(false);
			dispose();
	    }
    }
}
