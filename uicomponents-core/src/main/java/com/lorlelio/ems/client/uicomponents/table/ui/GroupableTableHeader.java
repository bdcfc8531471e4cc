package com.lorlelio.ems.client.uicomponents.table.ui;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * @Project EMS Header of the table viewer panel's table.
 */
public class GroupableTableHeader extends JTableHeader {

	private static final long serialVersionUID = 1L;

	public GroupableTableHeader(TableColumnModel model) {
		super(model);
	}
}
