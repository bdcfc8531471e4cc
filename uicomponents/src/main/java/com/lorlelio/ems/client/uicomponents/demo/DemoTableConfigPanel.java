/*
 * A sample table configuration panel that generates 100 rows of test data, sets up editors for
 * columns 1 and 2, and prints each applied change. activate turns on multi-add, sets default
 * new-row values and installs a state action handler on the table component. The editor callbacks
 * rewrite the metadata's extra values, so the choices offered change as the user edits. Deleting
 * is allowed for any row, but a new row is accepted only when its column 1 is exactly "0".
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.field.IcomDoubleScientificNotationField;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentFactory;
import com.lorlelio.ems.client.uicomponents.interfaces.DefaultImpls.DefaultPopupAction;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomPopupAction;
import com.lorlelio.ems.client.uicomponents.panels.SimpleTableConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.panels.structs.ValidatorRetValue;
import com.lorlelio.ems.client.uicomponents.table.meta.ModifiedRowMetadata;
import com.lorlelio.ems.client.uicomponents.table.meta.TableMetadata;
import com.lorlelio.ems.client.uicomponents.table.ui.ComboValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.StringValueEditor;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * The Class DemoTableConfigPanel.
 */
public class DemoTableConfigPanel extends SimpleTableConfigurationPanel {

		/** The Constant serialVersionUID. */
		private static final long serialVersionUID = 7571613500275933646L;


		@Override
		public void activate() {
			// Any exception in this block, including one from super.activate, is printed and does
			// not stop the handler setup below.
			try {
			super.activate();
			
			setMultiAdd(true);
			setMultiAdd(true);
			setMultiActionDelegate(new MultiAddDelegate(this));
			
			Vector <String> v = new Vector<String>();
			v.add("123");
			v.add("xfghetr7");
			v.add("zzzzzzz1");
			this.setDefaultNewRowValues(v);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			TDMTableStateActionHandler handler = new TDMTableStateActionHandler(getTableComponent());
		handler.setTableComponent(getTableComponent());
			handler.setMEResourceName(this.getMTNMResource());
			getTableComponent().setStateActionHandler(handler);
		}

		@Override
		public void applyModifiedRow(Vector<String> row, ModifiedRowMetadata meta) throws Exception {
			System.out.println("apply mod"+row.toString());
			
		}

		@Override
		public void applyNewRow(Vector<String> row) {
			System.out.println("apply new"+row.toString());
			
		}

		@Override
		public void applyRemovedRow(Vector<String> row) {
			System.out.println("apply rem"+row.toString());
			
		}

		@Override
		public int[] getDefaultColumnSizes() {
			return new int[]{200,200,200};
		}

		@Override
		public TableMetadata createTableMetadata(int columnCount) {
			// Starts from the factory default for columnCount columns. Column 1 gets a combo
			// editor with extras "1" and "65000", and column 2 gets a scientific-notation field
			// with extra "#.#E-#".
			TableMetadata meta = UIComponentFactory.getDefaultMeta(columnCount);
			meta.setColumnEdtFlagRange(1, 2, true);
			meta.setColumnEdtClass(1, JComboBox.class);
			meta.setColumnEdtClass(2, IcomDoubleScientificNotationField.class);
			meta.setColumnExtras(1, new String[]{"1","65000"});
			meta.setColumnExtras(2, new String[]{"#.#E-#"});
			meta.setMandatoryInAdd(3, true);
			return meta;
			
		}

		@Override
		public int getTableMode() {
			// Resizing a column only takes width from, or gives width to, the column on its right.
			return JTable.AUTO_RESIZE_NEXT_COLUMN;
		}

		@Override
		public Vector<Vector<String>> getTableModel(String resource, int columnCount)	throws InternalError, NullPointerException, ClassCastException, NumberFormatException, Exception {
			// Each of the 100 rows holds columnCount values plus three trailing strings, so a
			// 3-column table yields 6 entries per row. Column 1 holds j/1000.0 (row 5 gives
			// "0.005"), except row 98, which holds "991".
			Vector <Vector <String>> data = new Vector<Vector<String>>();
			Vector <String> row = new Vector<String>();
			for(int j = 0; j < 100; j++)
			{
				for (int i = 0; i < columnCount; i++)
				{
					if (i == 1) {
						if (j==98)
							row.add("991");
						else
							row.add(j/1000.0+"");
					}
					else
						row.add(""+j);
				}
				row.add("!!!!!1"+j);
				row.add("!!!!!2"+j);
				row.add("!!!!!3"+j);
				data.add(row);
				// A new vector is needed for each row because data keeps a reference to every row
				// added.
				row = new Vector <String>();
			}
			
		
			// As a side effect this narrows column 0, which requires the table's column model to
			// already have a column 0.
			getTableComponent().getColumnModel().getColumn(0).setPreferredWidth(5);
			
			
			return data;
		}

		@Override
		public String[] getTableColumnNames() {
			return new  String[]{"VLAN zxczxc zxczxc ", "TXT asdasd a asda ", "SDFSDF qweq eqwe qwe qe"};
		}

		@Override
		protected ArrayList<IcomPopupAction> getCustomActions() {
			ArrayList <IcomPopupAction> ans = new ArrayList <IcomPopupAction>();
			ans.add(new DefaultPopupAction("my custom asctt", "uniqID", false){
				public void doAction(Vector<String> selected_row) {
					System.out.println("doAction"+selected_row);
				}

				public void doBatchAction(Vector<Vector<String>> selected_rows) {
					System.out.println("doBatchAction"+selected_rows);
				}
				
				// Of the generated rows, only row 98 ("991") passes, because the others stay below
				// 0.1. If column 1 is not numeric, parseDouble throws NumberFormatException.
				public boolean isValid(Vector<String> sel_row) {
					// The action is offered only for rows whose column 1 parses as a number
					// greater than 4.
					if (Double.parseDouble(sel_row.elementAt(1))<=4)
						return false;
					return true;
				}
			});
			return ans;
		}

		@Override
		public ValidatorRetValue canDeleteRow(Vector<String> row,Vector<Vector<String>> cache,Vector<Vector<String>> data) throws Exception {
			ValidatorRetValue ans = new ValidatorRetValue();
			System.out.println(row);
			ans.setValue(true);
			return ans;
		}

		@Override
		public ValidatorRetValue isModifiedRowValid(Vector<String> row,Vector<Vector<String>> cache,Vector<Vector<String>> data) throws Exception {
			return new ValidatorRetValue();
		}

		@Override
		public ValidatorRetValue isNewRowValid(Vector<String> row,Vector<Vector<String>> cache,Vector<Vector<String>> data) throws Exception {
			ValidatorRetValue ans = new ValidatorRetValue();
			// The check is an exact string match, so "0.0" is rejected with the error message.
			if (row.elementAt(1).equals("0")){
				return ans;
			}else{
				ans.setErrorMessage("Can only add with VLAN:1");
				ans.setValue(false);
			}
			return ans;
		}

		@Override
		public void comboEditorStoppedEditing(int row, int column, ComboValueEditor edtr) {
			System.out.println("WAS:"+getTableComponent().getValueAt(row, column));
			System.out.println("WILL BE:"+edtr.getCellEditorValue());
			TableMetadata meta = getTableComponent().getMeta();
			// The column 2 extras are replaced rather than appended: the chosen combo value
			// becomes the third entry, after "numeric field" and "0".
			meta.setColumnExtras(2, new String[]{"numeric field","0",edtr.getCellEditorValue().toString() });
			getTableComponent().setMeta(meta);
		}

		@Override
		public void stringEditorStoppedEditing(int row, int column, StringValueEditor edtr) {
			TableMetadata meta = getTableComponent().getMeta();
			Vector <String> extras = meta.getColumnMeta(1).getExtraValues();
			// Each finished string edit appends its value to column 1's extras, duplicates
			// included.
			extras.add(edtr.getCellEditorValue().toString());
			meta.setColumnExtras(1, extras);
			getTableComponent().setMeta(meta);
		}

		@Override
		public void userSelectedRow(int row, Vector<String> rowData) {
			TableMetadata meta = getTableComponent().getMeta();
			getTableComponent().setMeta(meta);
		}
	}
