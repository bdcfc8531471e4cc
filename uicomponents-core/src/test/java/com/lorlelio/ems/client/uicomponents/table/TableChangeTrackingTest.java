/*
 * Each test gets a fresh table from setUp, which builds five columns of metadata, eleven rows and
 * the viewer panel with its two init steps, then keeps only the IcomTable. Tests act on the table
 * directly and read back the user's changes from getVectorModifiedData, grouped by update, add,
 * remove and rejected commands. The last row has text in the numeric column, which the sorting and
 * filtering checks use.
 */
package com.lorlelio.ems.client.uicomponents.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.lorlelio.ems.client.uicomponents.TableViewerPanel;
import com.lorlelio.ems.client.uicomponents.demo.MyRowValidator;
import com.lorlelio.ems.client.uicomponents.field.IcomField;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentFactory;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomTableListener;
import com.lorlelio.ems.client.uicomponents.table.meta.TableMetadata;
import com.lorlelio.ems.client.uicomponents.table.model.FilterModel;
import com.lorlelio.ems.client.uicomponents.table.model.ViewerTableModel;
import com.lorlelio.ems.client.uicomponents.table.ui.CheckBoxValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.ComboValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.StringValueEditor;

/**
 * The table viewer panel set up as the table demo does: edits, additions and removals come back
 * as the user's changes, and the column filters and sorting pick and order the shown rows.
 */
class TableChangeTrackingTest {

	/**
	 * The panel's table from setUp, replaced before each test.
	 */
	private IcomTable table;

	private static Vector<String> row(String... cells) {
		return new Vector<String>(Arrays.asList(cells));
	}

	@BeforeEach
	void setUp() {
		// as in the table demo, the IP address is column 5
		TableMetadata meta = UIComponentFactory.getDefaultMeta(5);
		// Columns 1 to 5 are editable, each with an editor class and extras: the numeric-field
		// extras with 1 and 65000, a text field with "20", a YES/NO combo, an Enable/Disable check
		// box and an IP address field.
		meta.setColumnEdtFlagRange(1, 5, true);
		meta.setColumnEdtClass(1, IcomField.class);
		meta.setColumnExtras(1, new String[] { "numeric field", "1", "65000" });
		meta.setColumnEdtClass(2, IcomField.class);
		meta.setColumnExtras(2, new String[] { "textfield", "20" });
		meta.setColumnEdtClass(3, JComboBox.class);
		meta.setColumnExtras(3, new String[] { "YES", "NO" });
		meta.setColumnEdtClass(4, JCheckBox.class);
		meta.setColumnExtras(4, new String[] { "Enable", "Disable" });
		meta.setColumnEdtClass(5, IcomField.class);
		meta.setColumnExtras(5, new String[] { "ipaddrress" });
		Vector<Vector<String>> data = new Vector<Vector<String>>();
		// Ten rows numbered 0 to 9, with matching text and IP suffixes, then an eleventh whose
		// first cell is the text "Off".
		for (int i = 0; i < 10; i++) {
			data.add(row("" + i, "sdfsdg" + i, "YES", "Enable", "192.168.57." + i));
		}
		data.add(row("Off", "sdfsdg11", "NO", "Disable", "192.168.57.1"));
		TableViewerPanel p = new TableViewerPanel();
		p.setModel(new ViewerTableModel(data, row("NUM", "TEXT", "COMBO", "CHECK", "IP")));
		p.setTableMeta(meta);
		// The init steps run after the model and metadata are set, and the row validator and
		// listener are set afterwards; the listener ignores every callback.
		p.initTableStep1(IcomTable.FULL);
		p.initTableStep2("test table");
		p.setRowValidator(new MyRowValidator());
		p.setTableListener(new IcomTableListener() {
			public void comboEditorStoppedEditing(int row, int col, ComboValueEditor edtr) {}
			public void stringEditorStoppedEditing(int row, int col, StringValueEditor edtr) {}
			public void checkEditorStoppedEditing(int row, int col, CheckBoxValueEditor edtr) {}
			public void userSelectedRow(int row, Vector<String> rowData) {}
			public void userActOnModel(String command) {}
		});
		table = p.getTable();
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, Vector<Vector<String>>> userChanges() {
		return (HashMap<String, Vector<Vector<String>>>) table.getVectorModifiedData()
				.get(IcomTable.VECTOR_MODIFIED_DATA);
	}

	@Test
	void editAddAndRemoveComeBackAsTheUsersChanges() {
		// Table columns are shifted by one: column 1 holds the NUM cell. Each change row starts
		// with an extra leading cell: 0 for the edited first row, 11 for the row added after the
		// eleven existing ones, 3 for the removed row.
		assertTrue(table.editCellAt(0, 1));
		((JTextField) table.getEditorComponent()).setText("77");
		table.getCellEditor().stopCellEditing();
		table.addTableRow(row("5", "new", "NO", "Disable", "10.0.0.1"));
		// The selection picks the row the remove action deletes; it is still row 3, since the add
		// went to the end.
		table.getSelectionModel().setSelectionInterval(3, 3);
		table.getStateActionHandler().doTableRemoveAction();

		HashMap<String, Vector<Vector<String>>> changes = userChanges();
		assertEquals(row("0", "77", "sdfsdg0", "YES", "Enable", "192.168.57.0"), changes.get(IcomTable.UPD_ACC_CMND).get(0));
		assertEquals(row("11", "5", "new", "NO", "Disable", "10.0.0.1"), changes.get(IcomTable.ADD_ACC_CMND).get(0));
		assertEquals(row("3", "3", "sdfsdg3", "YES", "Enable", "192.168.57.3"), changes.get(IcomTable.REM_ACC_CMND).get(0));
		// No change was rejected, so the rejected group is absent rather than empty.
		assertNull(changes.get(IcomTable.REJECTED_ACC_CMND));
		// accepted changes become the new baseline
		assertTrue(userChanges().get(IcomTable.UPD_ACC_CMND).isEmpty());
	}

	@Test
	void anAddedRowStaysWhenNoRowValidatorIsSet() {
		// Without a row validator, the added row is still kept and counted: eleven rows plus one.
		table.setRowValidator(null);
		table.addTableRow(row("5", "new", "NO", "Disable", "10.0.0.1"));
		assertEquals(1, userChanges().get(IcomTable.ADD_ACC_CMND).size());
		assertEquals(12, table.getRowCount());
	}

	@Test
	void cancelledEditLeavesTheCellAsItWas() {
		table.editCellAt(1, 2);
		JTextField editor = (JTextField) table.getEditorComponent();
		editor.setText("changed");
		// Cancelling restores both the editor's text and the cell, and records no update.
		table.getCellEditor().cancelCellEditing();
		assertEquals("sdfsdg1", editor.getText());
		assertEquals("sdfsdg1", table.getValueAt(1, 2));
		assertTrue(userChanges().get(IcomTable.UPD_ACC_CMND).isEmpty());
	}

	@Test
	void columnFilterAndSortPickAndOrderTheRows() {
		FilterModel rows = table.getFilterModel();
		// A regular expression on the TEXT column: only sdfsdg4, sdfsdg5 and sdfsdg6 end in a
		// digit from 4 to 6, so three rows remain.
		rows.setFilter(2, "dg[4-6]$");
		assertEquals(3, table.getRowCount());
		// Sort mode 2 on column 1 puts "6" first, ordering the three filtered rows from highest to
		// lowest.
		table.setSortMode(1, 2);
		assertEquals("6", table.getValueAt(0, 1));
		rows.clearFilters();
		assertEquals(11, table.getRowCount());
		// numbers in their order, text after them
		table.setSortMode(1, 1);
		assertEquals("0", table.getValueAt(0, 1));
		assertEquals("Off", table.getValueAt(10, 1));
		// an unfinished expression is looked for as plain text
		rows.setFilter(1, "Of(");
		// The unfinished expression is searched as the literal text "Of(", which no cell in column
		// 1 contains, so no row remains.
		assertEquals(0, table.getRowCount());
	}

	@Test
	void editedRowsStayInTheirPlaceWhenTheChangesAreRead() {
		// The edit is counted once, and row 1 keeps its new text after the changes are read, so
		// reading them neither moves nor reverts the row.
		assertTrue(table.editCellAt(1, 2));
		((JTextField) table.getEditorComponent()).setText("edited");
		table.getCellEditor().stopCellEditing();
		assertEquals(1, userChanges().get(IcomTable.UPD_ACC_CMND).size());
		assertEquals("edited", table.getValueAt(1, 2));
	}
}
