package com.lorlelio.nms.chfx.gui.fmv;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The view of an AlarmTableModel that the alarms table shows: the same rows, in sorted order. The
 * model keeps its rows in the order the alarms arrived; view row i shows model row indexes[i].
 * <p>
 * A click on a column header sorts by that column, and a second click on it reverses the order; a
 * click with Shift held adds the column as a further sort key. The header of a sorting column
 * shows the direction. sortByLastColumn sorts the rows again by the columns chosen last, so a
 * changed or added alarm takes its place. While sorting is not allowed the view keeps the model's
 * order.
 * <p>
 * Row numbers given to and taken from this sorter are view rows. A cell changed through
 * setValueAt is announced by the model as an update of that view row, which is the row its
 * listeners read back through the sorter.
 */
public class AlarmTableModelSorter extends AbstractTableModel {

	/** The sorted model. */
	private AlarmTableModel model;

	/** indexes[viewRow] is the model row shown at viewRow. */
	private int[] indexes = new int[0];

	/** The model indexes of the sorting columns (Integer), the first one deciding first. */
	private Vector sortingColumns = new Vector();

	/** Whether each sorting column sorts ascending (Boolean), in the order of sortingColumns. */
	private Vector ascending = new Vector();

	private boolean sortingAllowed = false;

	/** The header renderers that the sorting columns had before, by model column (Integer). */
	private Hashtable replacedRenderers = new Hashtable();

	public AlarmTableModelSorter(AlarmTableModel model) {
		this.model = model;
		// A listener object of its own, so that the sorter is not saved along with the model.
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				modelChanged(e);
			}
		});
		reallocateIndexes();
	}

	// TableModel

	public int getRowCount() {
		return model.getRowCount();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public boolean isCellEditable(int row, int column) {
		checkModel();
		return model.isCellEditable(indexes[row], column);
	}

	public Object getValueAt(int row, int column) {
		checkModel();
		return model.getValueAt(indexes[row], column);
	}

	/**
	 * Sets the cell of the given view row and has the model announce the change of that view row.
	 */
	public void setValueAt(Object value, int row, int column) {
		checkModel();
		model.getDataVector().elementAt(indexes[row]).setElementAt(value, column);
		model.fireTableCellUpdated(row, column);
	}

	// Row mapping

	/**
	 * Gives the view row that shows the given model row, or -1 when there is none.
	 */
	public int getRowAt(int modelRow) {
		checkModel();
		for (int i = 0; i < indexes.length; i++) {
			if (indexes[i] == modelRow) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Gives the model row shown first.
	 */
	public int getIndexOfFirstRow() {
		checkModel();
		return (indexes.length > 0) ? indexes[0] : 0;
	}

	/**
	 * Gives the model row shown at the given view row.
	 */
	public int getIndexOfRow(int row) {
		checkModel();
		return indexes[row];
	}

	/**
	 * Shows the model rows in the model's order again, without telling the table.
	 */
	public void reallocateIndexes() {
		int rows = model.getRowCount();

		indexes = new int[rows];
		for (int i = 0; i < rows; i++) {
			indexes[i] = i;
		}
	}

	// Sorting

	public void setSortingAllowed(boolean sortingAllowed) {
		this.sortingAllowed = sortingAllowed;
	}

	public boolean isSortingAllowed() {
		return sortingAllowed;
	}

	/**
	 * Sorts the rows again by the sorting columns chosen last (or puts them in the model's order
	 * while sorting is not allowed) and tells the table.
	 */
	public void sortByLastColumn() {
		sort();
		fireTableDataChanged();
	}

	/**
	 * Tells whether the column of the given name is a sorting column.
	 */
	public boolean containsSortingColumn(String columnName) {
		return sortingColumns.contains(new Integer(model.findColumn(columnName)));
	}

	/**
	 * Forgets the sorting columns and gives their headers in the table back their own renderers.
	 */
	public void cleanSortingColumns(JTable table) {
		for (int i = 0; i < sortingColumns.size(); i++) {
			Integer column = (Integer) sortingColumns.elementAt(i);
			TableColumn tableColumn = getTableColumn(table, column.intValue());

			if (tableColumn != null) {
				tableColumn.setHeaderRenderer((TableCellRenderer) replacedRenderers.get(column));
			}
		}
		sortingColumns.removeAllElements();
		ascending.removeAllElements();
		replacedRenderers.clear();
		if (table.getTableHeader() != null) {
			table.getTableHeader().repaint();
		}
	}

	/**
	 * Makes a click on a header of the table sort by that column; the first column, which numbers
	 * the rows, does not sort.
	 */
	public void addMouseListenerToHeaderInTable(final JTable table) {
		final JTableHeader header = table.getTableHeader();

		header.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (!SwingUtilities.isLeftMouseButton(e) || (e.getClickCount() != 1)) {
					return;
				}
				int viewColumn = header.getColumnModel().getColumnIndexAtX(e.getX());

				if (viewColumn < 0) {
					return;
				}
				int column = table.convertColumnIndexToModel(viewColumn);

				if (column > 0) {
					sortByColumn(table, column, e.isShiftDown());
				}
			}
		});
	}

	/**
	 * Sorts by the given model column: alone, or, with add, after the sorting columns already
	 * chosen. Choosing a sorting column again reverses its order.
	 */
	void sortByColumn(JTable table, int column, boolean add) {
		Integer key = new Integer(column);
		int at = sortingColumns.indexOf(key);

		if (add && (at >= 0)) {
			ascending.setElementAt(Boolean.valueOf(!((Boolean) ascending.elementAt(at)).booleanValue()), at);
		} else if (add) {
			sortingColumns.addElement(key);
			ascending.addElement(Boolean.TRUE);
		} else {
			boolean ascend = !((at == 0) && (sortingColumns.size() == 1)
					&& ((Boolean) ascending.elementAt(0)).booleanValue());

			cleanSortingColumns(table);
			sortingColumns.addElement(key);
			ascending.addElement(Boolean.valueOf(ascend));
		}
		markSortingColumns(table);
		sortingAllowed = true;
		sortByLastColumn();
	}

	private void sort() {
		reallocateIndexes();
		if (!sortingAllowed || sortingColumns.isEmpty()) {
			return;
		}
		Integer[] rows = new Integer[indexes.length];

		for (int i = 0; i < rows.length; i++) {
			rows[i] = new Integer(i);
		}
		// The sort is stable, so rows that compare equal stay in the model's order.
		Arrays.sort(rows, new Comparator() {
			public int compare(Object o1, Object o2) {
				return compareRows(((Integer) o1).intValue(), ((Integer) o2).intValue());
			}
		});
		for (int i = 0; i < rows.length; i++) {
			indexes[i] = rows[i].intValue();
		}
	}

	private int compareRows(int row1, int row2) {
		for (int i = 0; i < sortingColumns.size(); i++) {
			int column = ((Integer) sortingColumns.elementAt(i)).intValue();
			int result = compareValues(model.getValueAt(row1, column), model.getValueAt(row2, column));

			if (result != 0) {
				return ((Boolean) ascending.elementAt(i)).booleanValue() ? result : -result;
			}
		}
		return 0;
	}

	/**
	 * Empty cells come first; values of one comparable class compare as such, others by their text.
	 */
	private static int compareValues(Object o1, Object o2) {
		if (o1 == null) {
			return (o2 == null) ? 0 : -1;
		}
		if (o2 == null) {
			return 1;
		}
		if ((o1 instanceof Comparable) && (o1.getClass() == o2.getClass())) {
			return ((Comparable) o1).compareTo(o2);
		}
		return o1.toString().compareTo(o2.toString());
	}

	private void markSortingColumns(JTable table) {
		for (int i = 0; i < sortingColumns.size(); i++) {
			Integer column = (Integer) sortingColumns.elementAt(i);
			TableColumn tableColumn = getTableColumn(table, column.intValue());

			if ((tableColumn != null) && !replacedRenderers.containsKey(column)) {
				if (tableColumn.getHeaderRenderer() != null) {
					replacedRenderers.put(column, tableColumn.getHeaderRenderer());
				}
				tableColumn.setHeaderRenderer(new SortingHeaderRenderer(column.intValue()));
			}
		}
		if (table.getTableHeader() != null) {
			table.getTableHeader().repaint();
		}
	}

	private static TableColumn getTableColumn(JTable table, int modelColumn) {
		for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
			if (table.getColumnModel().getColumn(i).getModelIndex() == modelColumn) {
				return table.getColumnModel().getColumn(i);
			}
		}
		return null;
	}

	private void checkModel() {
		if (indexes.length != model.getRowCount()) {
			sort();
		}
	}

	/**
	 * Keeps the view in step with the model: added and removed rows are sorted in at once, and
	 * updates of view rows are passed on as they are.
	 */
	private void modelChanged(TableModelEvent e) {
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			sort();
			fireTableStructureChanged();
		} else if ((e.getType() == TableModelEvent.UPDATE) && (e.getLastRow() != Integer.MAX_VALUE)
				&& (indexes.length == model.getRowCount())) {
			fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn()));
		} else {
			sort();
			fireTableDataChanged();
		}
	}

	/**
	 * Header renderer of a sorting column: the header text with an arrow for the direction.
	 */
	class SortingHeaderRenderer extends DefaultTableCellRenderer {

		private int column;

		SortingHeaderRenderer(int column) {
			this.column = column;
			setHorizontalAlignment(SwingConstants.CENTER);
			setHorizontalTextPosition(SwingConstants.LEFT);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int viewColumn) {
			JTableHeader header = table.getTableHeader();

			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
			setText((value == null) ? "" : value.toString());
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			int at = sortingColumns.indexOf(new Integer(column));

			if (at >= 0) {
				setIcon(UIManager.getIcon(((Boolean) ascending.elementAt(at)).booleanValue()
						? "Table.ascendingSortIcon" : "Table.descendingSortIcon"));
			} else {
				setIcon(null);
			}
			return this;
		}
	}
}
