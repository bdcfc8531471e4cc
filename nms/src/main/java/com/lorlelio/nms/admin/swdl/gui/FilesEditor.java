package com.lorlelio.nms.admin.swdl.gui;

import javax.swing.JFrame;
import javax.swing.JTable;

public class FilesEditor extends SWDLNewJobTableEditor {

	/**
	 * The editor dialog is modal and gets a fresh JFrame of its own as parent.
	 */
	public FilesEditor(JTable datasets_table, NewJobDialog njd) {
		// note: different frame here for the dialog...
		super(datasets_table, new FilesEditorDialog(new JFrame(),
						true,
				njd));

	}
}
