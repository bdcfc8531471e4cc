/*
 * Panel for editing a list of strings. A one-column table shows a vector of entries, and a button
 * appends a placeholder entry. Each cell edit or append hands the whole vector to the owning
 * StringArrEditor through setValues.
 */
package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

class InterEditor extends JPanel implements ActionListener {

	/**
	 * Backing list for the table model: row i of the single column shows element i. The same
	 * vector object is passed to the owning editor's setValues.
	 */
	Vector vctr = new Vector();
	JTable table = new JTable();
	JButton button = new JButton("new Entry"); //NOI18N
	TableModel model;
	FlowLayout fl = new FlowLayout(FlowLayout.CENTER, 4, 4);
	final StringArrEditor editor;

	public InterEditor(StringArrEditor e) {
		super();
		ChFxToolkit.addFontComponent(table);
		ChFxToolkit.addFontComponent(button);

		editor = e;
		model = new AbstractTableModel() {
			public int getColumnCount() {
				return 1;
			}

			public int getRowCount() {
				return vctr.size();
			}

			public Object getValueAt(int row, int col) {
				return vctr.elementAt(row);
			}

			@Override
            public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

				// Replaces the edited row in place, then passes the full vector on so the owning
				// editor sees every cell edit.
				vctr.setElementAt(aValue, rowIndex);
				editor.setValues(vctr);
			}// end of method setValueAt

			@Override
            public boolean isCellEditable(int row, int col) {
				// Every cell is editable, so each edit reaches setValueAt.
				return true;
			}

			@Override
            public String getColumnName(int columnIndex) {
				return "List"; //NOI18N
			}// end getColumnName

		};

		model.addTableModelListener(table);
		button.addActionListener(this);
		table = new JTable(model);
		ChFxToolkit.addFontComponent(table);
		setLayout(fl);
		JScrollPane scrollpane = new JScrollPane(table);
		add(scrollpane);

		add(button);
		scrollpane.setPreferredSize(new Dimension(140, 140));

	} // end of InterEditor's constructor

	public void actionPerformed(ActionEvent evt) {

		// New rows always start with the same placeholder text. The rows-inserted event lets the
		// table pick up the larger row count.
		vctr.addElement("New Entry"); //NOI18N
		((AbstractTableModel) model).fireTableRowsInserted(vctr.size() - 1, vctr.size() - 1);

		table.repaint();
		// Called after the append so that the owner's values include the new placeholder row.
		editor.setValues(vctr);

	}

}
