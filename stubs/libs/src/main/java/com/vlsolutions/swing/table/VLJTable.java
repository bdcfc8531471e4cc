/*
 * Stand-in for VLSolutions com.vlsolutions.swing.table.VLJTable, which no registry serves.
 * Own code written from its callers in the client: a JTable that can filter its rows. Each
 * column given a RegExpFilter (installFilter) gets a text field in a filter row under the
 * column header, where the user types a regular expression; only the rows whose cells match
 * every expression are shown. The filter row can be hidden (setFilterHeaderVisible), and while
 * it is hidden no row is filtered out. Rows keep the model's order, and row and column indices
 * are view indices as in any JTable with a row sorter. A new model drops the filters.
 */
package com.vlsolutions.swing.table;

import com.vlsolutions.swing.table.filters.RegExpFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.RowFilter;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class VLJTable extends JTable {

    /** The filters and their text fields, by model column. */
    private final Map<Integer, RegExpFilter> filters = new HashMap<Integer, RegExpFilter>();
    private final Map<Integer, JTextField> fields = new HashMap<Integer, JTextField>();
    private final FilterHeader filterHeader = new FilterHeader();
    private boolean filterHeaderVisible = true;
    private TableRowSorter<TableModel> sorter;

    public VLJTable() {
        installSorter();
        getColumnModel().addColumnModelListener(filterHeader);
        addPropertyChangeListener("model", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                filters.clear();
                fields.clear();
                filterHeader.removeAll();
                installSorter();
                filterHeader.revalidate();
            }
        });
    }

    /** Filters the given view column with the filter, through a field in the filter row. */
    public void installFilter(int column, final RegExpFilter filter) {
        final int modelColumn = convertColumnIndexToModel(column);
        JTextField old = fields.remove(modelColumn);
        if (old != null) {
            filterHeader.remove(old);
        }
        filters.put(modelColumn, filter);
        final JTextField field = new JTextField();
        field.setToolTipText("Regular expression for " + getModel().getColumnName(modelColumn));
        final Color normal = field.getForeground();
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            public void changedUpdate(DocumentEvent e) {
            }

            private void changed() {
                boolean valid = filter.setExpression(field.getText());
                field.setForeground(valid ? normal : Color.RED);
                sorter.sort();
            }
        });
        fields.put(modelColumn, field);
        filterHeader.add(field);
        filterHeader.revalidate();
        sorter.sort();
    }

    public void setFilterHeaderVisible(boolean visible) {
        filterHeaderVisible = visible;
        filterHeader.setVisible(visible);
        if (filterHeader.getParent() != null) {
            filterHeader.getParent().revalidate();
        }
        sorter.sort();
    }

    /** Puts the filter row under the column header when the table sits in a scroll pane. */
    protected void configureEnclosingScrollPane() {
        super.configureEnclosingScrollPane();
        Container parent = getParent();
        if (parent instanceof JViewport && parent.getParent() instanceof JScrollPane) {
            JScrollPane scrollPane = (JScrollPane) parent.getParent();
            if (scrollPane.getViewport().getView() == this) {
                JPanel top = new JPanel(new BorderLayout());
                top.add(getTableHeader(), BorderLayout.NORTH);
                top.add(filterHeader, BorderLayout.CENTER);
                scrollPane.setColumnHeaderView(top);
            }
        }
    }

    private void installSorter() {
        sorter = new TableRowSorter<TableModel>(getModel()) {
            public void toggleSortOrder(int column) {
                // filtering only: the rows keep the model's order
            }
        };
        sorter.setRowFilter(new RowFilter<TableModel, Integer>() {
            public boolean include(Entry<? extends TableModel, ? extends Integer> row) {
                if (!filterHeaderVisible) {
                    return true;
                }
                for (Map.Entry<Integer, RegExpFilter> f : filters.entrySet()) {
                    int column = f.getKey();
                    if (column < row.getValueCount() && !f.getValue().accept(row.getValue(column))) {
                        return false;
                    }
                }
                return true;
            }
        });
        setRowSorter(sorter);
    }

    /** The row of filter fields, each as wide as its column and in the columns' order. */
    private class FilterHeader extends JPanel implements TableColumnModelListener {

        FilterHeader() {
            super(null);
        }

        public Dimension getPreferredSize() {
            int height = fields.isEmpty() ? 0 : new JTextField().getPreferredSize().height;
            return new Dimension(getColumnModel().getTotalColumnWidth(), height);
        }

        public void doLayout() {
            TableColumnModel columns = getColumnModel();
            int x = 0;
            for (int i = 0; i < columns.getColumnCount(); i++) {
                TableColumn c = columns.getColumn(i);
                JTextField field = fields.get(c.getModelIndex());
                if (field != null) {
                    field.setBounds(x, 0, c.getWidth(), getHeight());
                }
                x += c.getWidth();
            }
        }

        private void columnsChanged() {
            revalidate();
            repaint();
        }

        public void columnAdded(TableColumnModelEvent e) {
            columnsChanged();
        }

        public void columnRemoved(TableColumnModelEvent e) {
            columnsChanged();
        }

        public void columnMoved(TableColumnModelEvent e) {
            columnsChanged();
        }

        public void columnMarginChanged(ChangeEvent e) {
            columnsChanged();
        }

        public void columnSelectionChanged(ListSelectionEvent e) {
        }
    }
}
