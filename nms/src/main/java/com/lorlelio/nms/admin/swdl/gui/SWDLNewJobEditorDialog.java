package com.lorlelio.nms.admin.swdl.gui;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.table.DefaultTableModel;

/**
 * Base dialog for editing the single-column values of a new job. Subclasses
 * provide the table model and a reset() method; this class offers helpers to
 * empty the table, look up a value and get/set all values.
 */
@SuppressWarnings("serial")
public abstract class SWDLNewJobEditorDialog extends JDialog {

    /** Creates new form */
    public SWDLNewJobEditorDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Internal initialization method. Should be overriden by extending classes.
     */
    public abstract void reset();

    /**
     * References the TableModel used.
     */
    protected abstract DefaultTableModel getTableModel();

    /**
     * Removes row 0 as many times as there were rows at the start. The count is read first because
     * removeRow shrinks getRowCount(). Does nothing when there is no model.
     */
    public void emptyTable() {
	DefaultTableModel model = getTableModel();

	if (model != null) {
	    int k = model.getRowCount();
	    for (int i = 0; i < k; i++) {
		model.removeRow(0);
	    }
	}
    }

    /**
     * Only column 0 is compared, using equals, and null cells never match.
     */
    public boolean exists(final String value) {
	DefaultTableModel model = getTableModel();

	for (int i = 0; i < model.getRowCount(); i++) {
	    String cell = (String) model.getValueAt(i, 0);
	    if (cell != null && cell.equals(value)) {
		return true;
	    }
	}

	return false;
    }

    /**
     * Returns column 0 in row order, e.g. 3 rows give a 3-element array. No rows give an empty
     * array, and no model gives null. Cells are cast to String.
     */
    public String[] getTableValues() {
	DefaultTableModel model = getTableModel();

	if (model != null) {
	    int row_count = model.getRowCount();
	    String[] value = new String[row_count];

	    for (int i = 0; i < row_count; i++) {
		value[i] = (String) model.getValueAt(i, 0);
	    }
	    return value;
	}
	return null;
    }

    /**
     * Appends to the existing rows and never clears them, so call emptyTable() first to replace
     * the contents. A null array is ignored.
     */
    public void setTableValues(String[] value) {
	if (value != null) {
	    DefaultTableModel model = getTableModel();

	    for (int i = 0; i < value.length; i++) {
		model.addRow(new Object[] { value[i] });
	    }
	}
    }

    /** Sets up the layout and the window close handling of the Dialog.
     */
    private void initComponents( )
    {
	getContentPane( ).setLayout( new GridBagLayout( ) );

	addWindowListener( new WindowAdapter( )
	    {
		public void windowClosing(
		    WindowEvent evt )
		{
		    closeDialog( evt );
		}
	    } );
    }

    /** Closes the dialog */
    private void closeDialog( WindowEvent evt )
    {
	setVisible( false );
	dispose( );
    }
}
