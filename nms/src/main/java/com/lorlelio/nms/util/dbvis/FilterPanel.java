package com.lorlelio.nms.util.dbvis;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dbVis browser shown after the login: it lists the tables (or only the views) of the
 * database, the columns of the chosen table, and opens a TableViewPanel on the chosen columns,
 * with the given number of rows per page. A WHERE clause given at the start applies to every
 * query.
 */
public class FilterPanel extends JFrame implements ActionListener, ListSelectionListener {

	/** Column delimiter of the files that the table views save. */
	public static String delimiter = ",";

	private ConnectionModel connection_model;
	private String where_clause;
	private DatabaseConnection dc = new DatabaseConnection();
	private Vector table_names = new Vector();
	private Vector column_names = new Vector();

	private JList tables_list = new JList();
	private JList columns_list = new JList();
	private JTextField rows_box = new JTextField("100", 6);
	private JButton view_but = new JButton("View");
	private JButton exit_but = new JButton("Exit");

	public FilterPanel(ConnectionModel connection_model) {
		this(connection_model, "");
	}

	/**
	 * @param where_value the condition of the WHERE clause of every query, without "WHERE".
	 */
	public FilterPanel(ConnectionModel connection_model, String where_value) {
		super("dbVis - Tables");
		this.connection_model = connection_model;
		this.where_clause = (where_value == null) ? "" : where_value;
	}

	/** Lists only the views of the database. Must be called before start. */
	public void setViewOnly() {
		dc.setViewsOnly();
	}

	public String getWhereClause() {
		return where_clause;
	}

	/**
	 * Connects to the database, reads the names of its tables and shows the window.
	 *
	 * @throws Exception if the connection fails.
	 */
	public void start() throws Exception {
		dc.connect(connection_model.url, connection_model.username, connection_model.password);
		Vector names = dc.getTableNames(connection_model.username);
		if (names != null)
			table_names = names;
		createPanel();
	}

	private void createPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4, 4, 4, 4);
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		if (connection_model.banner)
			panel.add(new JLabel(new ImageIcon(getClass().getResource("images/dbvis.gif"))), c);

		c.gridwidth = 1;
		c.gridy = 1;
		panel.add(new JLabel("Tables:"), c);
		c.gridx = 1;
		panel.add(new JLabel("Columns:"), c);

		tables_list.setListData(table_names);
		tables_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tables_list.addListSelectionListener(this);
		c.gridx = 0;
		c.gridy = 2;
		c.weightx = 1;
		c.weighty = 1;
		panel.add(new JScrollPane(tables_list), c);
		c.gridx = 1;
		panel.add(new JScrollPane(columns_list), c);

		JPanel bottom = new JPanel();
		bottom.add(new JLabel("Rows per page:"));
		bottom.add(rows_box);
		bottom.add(view_but);
		bottom.add(exit_but);
		view_but.addActionListener(this);
		exit_but.addActionListener(this);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 2;
		c.weighty = 0;
		panel.add(bottom, c);

		getContentPane().add(panel);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		setSize(460, 360);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
		setVisible(true);
	}

	/** A table was chosen: its columns are listed, all of them selected. */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting() || tables_list.getSelectedValue() == null)
			return;
		try {
			column_names = dc.getTableContents((String) tables_list.getSelectedValue());
		} catch (Exception ex) {
			column_names = new Vector();
			JOptionPane.showMessageDialog(this, ex.getMessage(), "dbVis", JOptionPane.ERROR_MESSAGE);
		}
		columns_list.setListData(column_names);
		columns_list.setSelectionInterval(0, column_names.size() - 1);
	}

	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == exit_but) {
			exit();
		} else if (evt.getSource() == view_but) {
			view();
		}
	}

	/**
	 * Opens a table view on the selected columns of the selected table.
	 */
	private void view() {
		String table = (String) tables_list.getSelectedValue();
		Object[] selected = columns_list.getSelectedValues();
		int rows;
		try {
			rows = Integer.parseInt(rows_box.getText().trim());
		} catch (NumberFormatException e) {
			rows = 0;
		}
		if (table == null || selected.length == 0 || rows <= 0) {
			JOptionPane.showMessageDialog(this, "Select a table, its columns and a number of rows",
					"dbVis", JOptionPane.WARNING_MESSAGE);
			return;
		}
		Vector user_names = new Vector();
		StringBuffer elements = new StringBuffer();
		for (int i = 0; i < selected.length; i++) {
			user_names.addElement(selected[i]);
			elements.append(i == 0 ? "" : ", ").append(selected[i]);
		}
		String where = (where_clause.length() > 1) ? " WHERE " + where_clause : "";

		FilterModel filter_model = new FilterModel("SELECT " + elements + " FROM " + table + where,
				elements.toString(), table, column_names, user_names, table_names, rows);
		filter_model.special_sql_string = "SELECT COUNT(*) FROM " + table + where;
		filter_model.username = connection_model.username;
		filter_model.password = connection_model.password;
		filter_model.database = connection_model.database;
		filter_model.host = connection_model.host;
		filter_model.port = connection_model.port;
		filter_model.banner = connection_model.banner;
		filter_model.url = connection_model.url;
		try {
			new TableViewPanel(this, filter_model).appear();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "dbVis", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void exit() {
		DbvisExit dbvis_exit = new DbvisExit();
		if (dbvis_exit.confirmExit()) {
			dc.disconnect();
			dbvis_exit.startDbvisExit();
		}
	}
}
