/*
 * Implements the table multi-add action by showing a MultiAddDialog centred over the parent panel.
 * It then reads the dialog's ranges and adds one single-column row for every integer in each
 * inclusive range. The dialog is disposed afterwards.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.complexComps.MultiAddDialog;
import com.lorlelio.ems.client.uicomponents.interfaces.ITableMultiActionDelegate;
import com.lorlelio.ems.client.uicomponents.panels.SimpleTableConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.table.IcomTable;

import java.awt.Point;
import java.util.Vector;

class MultiAddDelegate implements ITableMultiActionDelegate {
	SimpleTableConfigurationPanel parent;
	public MultiAddDelegate(SimpleTableConfigurationPanel parent) {
		this.parent = parent;
	}
    public void doMultiAdd(IcomTable tbl) {
		MultiAddDialog d = new MultiAddDialog();
		// center
		Point p = parent.getLocationOnScreen();
		// Centring example: parent at screen (100,100) sized 400x300 and dialog 200x100 give x =
		// 100+200-100 = 200 and y = 100+150-50 = 200.
		p.x += parent.getWidth() / 2 - d.getSize().width / 2;
		p.y += parent.getHeight() / 2 - d.getSize().height / 2;
		d.setLocation(p);
		// Pop up
		d.setVisible(true);
		// get data
		int ranges[][] = d.getAllRanges();
		Vector<String> row = new Vector<String>();
		// A null result from getAllRanges adds no rows.
		if (ranges != null) {
			for (int i = 0; i < ranges.length; i++) {
				// Both bounds are inclusive: {3,5} adds rows "3", "4" and "5", and a range whose
				// start exceeds its end adds nothing.
				for (int j = ranges[i][0]; j <= ranges[i][1]; j++) {
					row = new Vector<String>();
					row.add(String.valueOf(j));
					tbl.addTableRow(row);
				}
			}
		}
		// clean up
		d.dispose();
	}
}
