/*
 * Dialog that lets the user pick files from a tree for the data set row selected in a NewJobDialog
 * and collects their full paths in a one-column table. The constructor builds the widgets and
 * allows multiple selection in both the table and the tree. reset must then run to install a tree
 * model built from that row's proxy; if no row is selected, reset closes the dialog instead. Add
 * copies the selected tree entries' paths into the table, skipping ones already listed. Remove
 * deletes the selected table rows, and Done and the window close button hide and dispose the
 * dialog.
 */
package com.lorlelio.nms.admin.swdl.gui;

import com.lorlelio.nms.admin.swdl.model.SWDLDirEntry;
import com.lorlelio.nms.admin.swdl.model.SWDLFSTreeModel;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;

import java.util.ResourceBundle;

import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FilesEditorDialog extends SWDLNewJobEditorDialog {

	protected NewJobDialog njd;

	protected SWDLFSTreeModel tree_model;

	/** Creates new form FilesEditorDialog */
	public FilesEditorDialog(java.awt.Frame parent, boolean modal,
			NewJobDialog njd) {
		super(parent, modal);
		this.njd = njd;
		initComponents();


		// Several table rows can be removed at once, including rows that are not next to each
		// other.
		files_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// the files "tree" allows selection of multiple files
		// they can all be from different directories; hence, make
		// it discontiguous.
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		pack();
		ChFxUIManager.centerFrame(this);
	}
	
	/**
	 * Returns null while files_table is still unset, as it is before initComponents runs.
	 */
	protected DefaultTableModel getTableModel() {
		return files_table == null ? null
				: (DefaultTableModel) files_table.getModel();
	}

	public void reset() {
		// A negative index means nothing is selected in the job dialog. With no source for the
		// tree, the dialog closes instead.
		int ds_row = njd.getSelectedRow();
		if (ds_row < 0) {
			ChFxToolkit
					.debugPrintln("FilesEditorDialog.initComponents2: no row selected");
			closeDialog(null);
			return;
		}
		// A new model is built each time, so the tree reflects the row that is selected now.
		tree.setModel(new SWDLFSTreeModel(njd.getProxy(ds_row)));
	}

	private void initComponents() {
		files_scrl_panel = new javax.swing.JScrollPane();
		files_table = new javax.swing.JTable();
		tree_scrl_panel = new javax.swing.JScrollPane();
		tree = new JTree();
		btn_panel = new javax.swing.JPanel();
		add_btn = new javax.swing.JButton();
		remove_btn = new javax.swing.JButton();
		done_btn = new javax.swing.JButton();

		getContentPane().setLayout(new java.awt.GridBagLayout());

		// Title and button texts come from the framework resource bundle; a missing key throws
		// MissingResourceException.
		setTitle(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString(
				"FilesEditorDialog.Form.title"));
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeDialog(evt);
			}
		});

		files_scrl_panel.setPreferredSize(new java.awt.Dimension(200, 250));
		files_table
				.setModel(new javax.swing.table.DefaultTableModel(
						new Object[][] {  },
						new String[] { "Filename" }) {
					// One entry per column; false keeps the filename column read-only.
					boolean[] canEdit = new boolean[] { false };

					public boolean isCellEditable(int rowIndex, int columnIndex) {
						return canEdit[columnIndex];
					}
				});
		files_table.setMaximumSize(new java.awt.Dimension(300, 900));
		files_table.setMinimumSize(new java.awt.Dimension(200, 200));
		files_scrl_panel.setViewportView(files_table);

		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		getContentPane().add(files_scrl_panel, gridBagConstraints1);

		tree_scrl_panel.setPreferredSize(new java.awt.Dimension(200, 250));
		tree.setModel(tree_model);
		tree_scrl_panel.setViewportView(tree);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		// The tree goes in column 2, and the button panel, added last, sits in column 1 between
		// the table and the tree.
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		getContentPane().add(tree_scrl_panel, gridBagConstraints1);

		btn_panel.setLayout(new java.awt.GridLayout(3, 1, 0, 5));

		add_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework")
				.getString("FilesEditorDialog.add_btn.toolTipText"));
		add_btn.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString(
				"FilesEditorDialog.add_btn.text"));
		add_btn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				add_btnActionPerformed(evt);
			}
		});

		btn_panel.add(add_btn);

		remove_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework")
				.getString("FilesEditorDialog.remove_btn.toolTipText"));
		remove_btn.setActionCommand("remove_btn");
		remove_btn.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework")
				.getString("FilesEditorDialog.jButton1.text"));
		remove_btn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				remove_btnActionPerformed(evt);
			}
		});

		btn_panel.add(remove_btn);

		done_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework")
				.getString("FilesEditorDialog.done_btn.toolTipText"));
		done_btn.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString(
				"FilesEditorDialog.done_btn.text"));
		done_btn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				done_btnActionPerformed(evt);
			}
		});

		btn_panel.add(done_btn);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		// With no fill or weight the button panel keeps its preferred size while the table and
		// tree share any extra space; the insets add 11 pixels on each side.
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 11);
		getContentPane().add(btn_panel, gridBagConstraints1);
	}

	private void done_btnActionPerformed(java.awt.event.ActionEvent evt) {
		closeDialog(null);
	}

	/**
	 * Deletes the first selected row until none remain. The selection is read again each time
	 * because indices shift: with rows 1 and 3 selected, row 1 goes, row 3 becomes row 2 and is
	 * still selected, and goes next.
	 */
	private void remove_btnActionPerformed(java.awt.event.ActionEvent evt) {
		// remove all selected ones
		while (files_table.getSelectedRows().length > 0)
			((DefaultTableModel) files_table.getModel())
					.removeRow(files_table.getSelectedRows()[0]);
	}

	private void add_btnActionPerformed(java.awt.event.ActionEvent evt) {
		// add all selected ones
		if (tree.getSelectionPaths() != null) {

			for (int i = 0; i < tree.getSelectionPaths().length; i++) {
				TreePath tp = tree.getSelectionPaths()[i];
				// Every selected node must be an SWDLDirEntry, or this cast throws.
				SWDLDirEntry entry = (SWDLDirEntry) tp.getLastPathComponent();

				// only add those that do not already exist
				if (!exists(entry.fullPath()))
					((DefaultTableModel) files_table.getModel())
							.addRow(new Object[] { entry.fullPath() });
			}
		} else {
			// Nothing is selected in the tree, so a warning is shown and nothing is added.
			ChFxToolkit.showWarningMessage(ChFxToolkit
					.fString("FilesEditorDialog.warning_msg.text"));
		}
	}

	/**
	 * Hides and then disposes the dialog. Done, the window close handler, and reset with no row
	 * selected all call it.
	 */
	private void closeDialog(java.awt.event.WindowEvent evt) {
		setVisible(false);
		dispose();
	}

	private javax.swing.JScrollPane files_scrl_panel;

	private javax.swing.JTable files_table;

	private javax.swing.JScrollPane tree_scrl_panel;

	private JTree tree;

	private javax.swing.JPanel btn_panel;

	private javax.swing.JButton add_btn;

	private javax.swing.JButton remove_btn;

	private javax.swing.JButton done_btn;

}
