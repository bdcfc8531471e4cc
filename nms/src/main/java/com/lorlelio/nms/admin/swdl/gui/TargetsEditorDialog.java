/*
 * Collects target OIDs in a one-column table. The user fills it by typing into the OID field and
 * pressing Add, or by dropping tree nodes onto the table. The base-class helpers reach these same
 * rows through getTableModel, so they and the buttons edit one shared model. Add rejects empty
 * text and values already present, and Remove deletes the single selected row. Done and the
 * window's close both run closeDialog, which strips null or empty rows and reports how many before
 * hiding and disposing the dialog.
 */
package com.lorlelio.nms.admin.swdl.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.gui.OIDField;
import com.lorlelio.nms.chfx.gui.tree.TreeDropTarget;
import com.lorlelio.nms.chfx.gui.tree.TreeDropTargetListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

@SuppressWarnings("serial")
public class TargetsEditorDialog extends SWDLNewJobEditorDialog implements TreeDropTargetListener {

    private JPanel side_panel;
    private JButton add_btn;
    private JButton remove_btn;
    private JButton done_btn;
    private JPanel center_panel;
    private JScrollPane scrl_pane;
    private JTable targets_table;
    private JPanel top_panel;
    private JLabel oid_label;
    private OIDField oid_field;

    /**
     * initComponents must run first because it creates targets_table, which the next lines
     * configure; single selection matches remove_btn, which removes only getSelectedRow().
     */
    public TargetsEditorDialog(Frame parent, boolean modal) {
	super(parent, modal);
	initComponents();
	targets_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// An OIDField editor is installed, but the model's isCellEditable returns false for the only
	// column, so rows change only through Add, Remove, drops and the base helpers.
	targets_table.getColumnModel().getColumn(0)
		.setCellEditor(new DefaultCellEditor(new OIDField()));
	// The table and this listener go to TreeDropTarget; dropped OIDs arrive through nodeDrop
	// below.
	new TreeDropTarget(this, targets_table);
	this.setSize(350, 350);
	ChFxUIManager.centerFrame(this);
    }

    public void reset() {

    }

    protected DefaultTableModel getTableModel() {
	// Null before initComponents has created the table; the base emptyTable and getTableValues
	// check for null, while exists and setTableValues assume a model is present.
	return (targets_table == null) ? null
		: (DefaultTableModel) targets_table.getModel();
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents() {
	side_panel = new JPanel();
	add_btn = new JButton();
	remove_btn = new JButton();
	done_btn = new JButton();
	center_panel = new JPanel();
	scrl_pane = new JScrollPane();
	targets_table = new JTable();
	top_panel = new JPanel();
	oid_label = new JLabel();
	oid_field = new OIDField();

	// The title-bar close goes through the same closeDialog as Done, so invalid rows are stripped
	// either way.
	addWindowListener(new WindowAdapter( ) {
	    public void windowClosing(WindowEvent evt) {
		closeDialog(evt);
	    }
	});

	side_panel.setLayout(new GridBagLayout( ));

	// Texts come from the framework resource bundle; a missing bundle or key makes getBundle or
	// getString throw MissingResourceException during construction.
	add_btn.setToolTipText(ResourceBundle.getBundle(
		"com/lorlelio/nms/chfx/resources/framework").getString(
		"TargetsEditorDialog.add_btn.toolTipText"));
	add_btn.setText(ResourceBundle.getBundle(
		"com/lorlelio/nms/chfx/resources/framework").getString(
		"TargetsEditorDialog.add_btn.text"));
	add_btn.addActionListener(new ActionListener( ) {
	    public void actionPerformed(ActionEvent evt) {
		add_btnActionPerformed(evt);
	    }
	});

	// Add, Remove and Done stack in one column (Add in the default first cell, then gridy 1 and 2)
	// with 12-pixel side insets; Add and Done stretch horizontally, while Remove keeps its
	// preferred width.
	GridBagConstraints gridBagConstraints1 = new GridBagConstraints( );
	gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.insets = new Insets(0, 12, 5, 12);
	side_panel.add(add_btn, gridBagConstraints1);

	remove_btn.setToolTipText(ResourceBundle.getBundle(
		"com/lorlelio/nms/chfx/resources/framework").getString(
		"TargetsEditorDialog.remove_btn.toolTipText"));
	remove_btn.setText(ResourceBundle.getBundle(
		"com/lorlelio/nms/chfx/resources/framework").getString(
		"TargetsEditorDialog.remove_btn.text"));
	remove_btn.addActionListener(new ActionListener( ) {
	    public void actionPerformed(ActionEvent evt) {
		remove_btnActionPerformed(evt);
	    }
	});

	gridBagConstraints1 = new GridBagConstraints( );
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 1;
	gridBagConstraints1.insets = new Insets(0, 12, 5, 12);
	side_panel.add(remove_btn, gridBagConstraints1);

	done_btn.setToolTipText(ResourceBundle.getBundle(
		"com/lorlelio/nms/chfx/resources/framework").getString(
		"TargetsEditorDialog.done_btn.toolTipText"));
	done_btn.setText(ResourceBundle.getBundle(
		"com/lorlelio/nms/chfx/resources/framework").getString(
		"TargetsEditorDialog.done_btn.text"));
	done_btn.addActionListener(new ActionListener( ) {
	    public void actionPerformed(ActionEvent evt) {
		done_btnActionPerformed(evt);
	    }
	});

	gridBagConstraints1 = new GridBagConstraints( );
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 2;
	gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.insets = new Insets(0, 12, 0, 12);
	side_panel.add(done_btn, gridBagConstraints1);

	getContentPane( ).add(side_panel, "East");

	center_panel.setLayout(new BorderLayout( ));

	// The model starts with one null row; unless emptyTable runs first, closeDialog removes that
	// row as invalid and counts it in the warning.
	targets_table.setModel(new DefaultTableModel(new Object[][] { { null } },
		new String[] { "Target" }) {

	    boolean[] canEdit = new boolean[] { false };

	    public boolean isCellEditable(int rowIndex, int columnIndex) {
		return canEdit[columnIndex];
	    }
	});

	scrl_pane.setViewportView(targets_table);

	center_panel.add(scrl_pane, "Center");

	top_panel.setLayout(new GridBagLayout( ));

	oid_label.setText(ResourceBundle.getBundle(
		"com/lorlelio/nms/chfx/resources/framework").getString(
		"TargetsEditorDialog.oid_label.text"));
	// With weightx 1.0 for the label against 6.0 for the field, the field gets six sevenths of any
	// extra width, and the label is anchored right against it.
	GridBagConstraints gridBagConstraints2 = new GridBagConstraints( );
	gridBagConstraints2.insets = new Insets(11, 0, 11, 6);
	gridBagConstraints2.anchor = GridBagConstraints.EAST;
	gridBagConstraints2.weightx = 1.0;
	top_panel.add(oid_label, gridBagConstraints2);

	oid_field.setPreferredSize(new Dimension(300, 21));

	oid_field.setText("oIDField1");
	oid_field.setMinimumSize(new Dimension(100, 21));
	gridBagConstraints2 = new GridBagConstraints( );
	gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints2.insets = new Insets(11, 0, 11, 0);
	gridBagConstraints2.weightx = 6.0;
	top_panel.add(oid_field, gridBagConstraints2);

	center_panel.add(top_panel, "North");

	getContentPane( ).add(center_panel, "Center");

    }

    /**
     * A value is added only when it is non-empty and not already a cell (checked through exists).
     * Success clears the field, while a duplicate shows a warning and keeps the text: with rows
     * {"1.2"}, typing "1.2" warns and "1.3" appends a row.
     */
    private void add_btnActionPerformed(ActionEvent evt) {
	String value;

	if (((value = oid_field.getText( )) != null) && !value.equals("")) {
	    if (!exists(value)) {
		((DefaultTableModel) targets_table.getModel( ))
			.addRow(new Object[] { value });
		oid_field.setText("");
	    } else {
		ChFxToolkit.showWarningMessage(ChFxToolkit
			.fString("FilesEditorDialog.warning_msg.duplicate"));
	    }
	}
    }

    private void remove_btnActionPerformed(ActionEvent evt) {
	int row = targets_table.getSelectedRow( );

	// getSelectedRow returns -1 when nothing is selected, so nothing is removed then.
	if (row >= 0) {
	    ((DefaultTableModel) targets_table.getModel( )).removeRow(row);
	}
    }

    private void done_btnActionPerformed(ActionEvent evt) {
	// Null is fine here because closeDialog ignores its event argument.
	closeDialog(null);
    }

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {
	// Invalid rows are stripped before hiding, so values read from the table afterwards are all
	// non-empty.
	removeInvalidRows( );
	setVisible(false);
	dispose( );
    }

    /**
     * Each pass scans from row 0, removes the first null or empty cell and restarts, because
     * removeRow shifts later rows up. done stays true only when a pass reaches the last row with
     * every cell valid. Example: for {"a", null, ""}, pass one removes row 1, pass two removes the
     * "" now at row 1, and pass three finds only "a" and stops with invalids at 2.
     */
    protected void removeInvalidRows() {
	int row = 0;
	int invalids = 0;
	boolean done = false;

	DefaultTableModel model = (DefaultTableModel) targets_table.getModel( );

	while (!done) {
	    for (row = 0; row < model.getRowCount( ); row++) {
		done = false;
		String value;

		if ((value = (String) model.getValueAt(row, 0)) == null
			|| value.equals("")) {
		    /* invalid value has been found */
		    invalids++;
		    model.removeRow(row);
		    break;// exit loop
		} else {
		    done = true; // continue searching
		}
	    }

	    // An empty model skips the for loop and leaves done false, so this check is what ends the
	    // while loop.
	    if (model.getRowCount( ) <= 0) {
		done = true;
	    }
	}

	if (invalids > 0) {
	    // The count is prefixed to the localized message, e.g. two removed rows give "2 " followed
	    // by that text.
	    ChFxToolkit.showWarningMessage(invalids
		    + " "
		    + ChFxToolkit
			    .fString("NewJobDialog.warning_msg.invalid_rows_removed"));
	}
    }

    /**
     * Unlike Add, the dropped OID is appended without empty or duplicate checks; empty ones are
     * dropped on close, but duplicates remain.
     */
    public void nodeDrop(String oid) {
	((DefaultTableModel) targets_table.getModel( ))
		.addRow(new Object[] { oid });
    }
}
