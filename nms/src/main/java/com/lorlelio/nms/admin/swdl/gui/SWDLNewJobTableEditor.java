package com.lorlelio.nms.admin.swdl.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor of the new job table for a cell that holds a comma-separated list, such as the
 * files or the targets of a row. A double click opens the modal editor dialog filled with the
 * cell's entries; when the dialog closes, its entries, joined by commas, become the cell's value
 * (no entries leave the cell empty).
 */
@SuppressWarnings("serial")
public abstract class SWDLNewJobTableEditor extends AbstractCellEditor implements TableCellEditor {

    /** The table whose cells are edited. */
    protected JTable table;

    /** The dialog that edits the entries of a cell. */
    protected SWDLNewJobEditorDialog dialog;

    /** Shows the cell while its dialog is open. */
    private JLabel label = new JLabel();

    /** The value of the cell being edited. */
    private String value;

    public SWDLNewJobTableEditor(JTable table, SWDLNewJobEditorDialog dialog) {
	this.table = table;
	this.dialog = dialog;
    }

    /**
     * Editing starts with a double click, or from the keyboard.
     */
    public boolean isCellEditable(EventObject e) {
	return !(e instanceof MouseEvent) || (((MouseEvent) e).getClickCount() >= 2);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
	    int column) {
	this.value = (String) value;
	label.setText(this.value);
	// The dialog is opened once the table shows the editor, since it is modal.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		editEntries();
	    }
	});
	return label;
    }

    public Object getCellEditorValue() {
	return value;
    }

    private void editEntries() {
	String[] entries;

	try {
	    dialog.reset();
	    dialog.emptyTable();
	    dialog.setTableValues((value == null) ? null : NewJobDialog.decomposeCSVString(value));
	    dialog.setVisible(true);
	    entries = dialog.getTableValues();
	} catch (RuntimeException e) {
	    ChFxToolkit.debugPrintln("SWDLNewJobTableEditor: " + e);
	    cancelCellEditing();
	    return;
	}
	StringBuffer csv = new StringBuffer();

	for (int i = 0; (entries != null) && (i < entries.length); i++) {
	    if (i > 0) {
		csv.append(',');
	    }
	    csv.append(entries[i]);
	}
	value = (csv.length() == 0) ? null : csv.toString();
	stopCellEditing();
    }
}
