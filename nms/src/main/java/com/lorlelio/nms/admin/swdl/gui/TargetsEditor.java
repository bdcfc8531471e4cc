/*
 * Connects a new-jobs table to a tree-based targets dialog: the base table editor gets a
 * TreeViewTargetsEditorDialog with a fresh JFrame owner and the given resource prefix.
 */
package com.lorlelio.nms.admin.swdl.gui;

import javax.swing.JFrame;
import javax.swing.JTable;

@SuppressWarnings("serial")
public class TargetsEditor extends SWDLNewJobTableEditor {

    protected String[] file = null;

    /**
     * Creates a new TargetsEditor.
     */

    public TargetsEditor(JTable new_jobs_table, String resourcePrefix) {
	super(new_jobs_table, new TreeViewTargetsEditorDialog(new JFrame(), true, resourcePrefix));
    }

}
