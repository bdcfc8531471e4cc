/*
 * Table state handler whose add action appends a fixed six-value row straight to the table's
 * underlying ViewerTableModel and prints a message. The remove action does nothing. The table can
 * be swapped through the constructor or setTableComponent, and a resource name is kept through its
 * setter.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.interfaces.ITableStateActionsHandler;
import com.lorlelio.ems.client.uicomponents.table.IcomTable;
import com.lorlelio.ems.client.uicomponents.table.model.FilterModel;
import com.lorlelio.ems.client.uicomponents.table.model.ViewerTableModel;

import java.util.Vector;

class TDMTableStateActionHandler implements ITableStateActionsHandler {
		protected IcomTable tbl;
		protected String meResourceName;
		
		public TDMTableStateActionHandler(IcomTable tbl) {
			this.tbl = tbl;
		}
		
		public void doTableAddAction() {
			System.out.println("Custom action!!");
			// Requires the table's model to be a FilterModel that wraps a ViewerTableModel; any
			// other model causes a ClassCastException here.
			ViewerTableModel md = (ViewerTableModel)((FilterModel)tbl.getModel()).getModel();
			Vector<String> rowData = new Vector<String>();
			rowData.add("123");
			rowData.add("qwe");
			rowData.add("sdf");
			rowData.add("!@#1");
			rowData.add("!@#2");
			rowData.add("!@#3");
			md.addRow(rowData);
			
		}
		
		public void doTableRemoveAction() {
		}
	
	public void setTableComponent(IcomTable tbl){
		this.tbl = tbl;
	}
	
	public void setMEResourceName(String meResourceName){
		this.meResourceName = meResourceName;
	}
}
