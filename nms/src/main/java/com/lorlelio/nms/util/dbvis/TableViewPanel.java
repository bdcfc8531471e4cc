/*
 * Shows the rows of a filtered SQL query in a read-only, paged Swing table and handles the
 * Retrieve, Reset, More, Print, Draw, Save, Revert and Back controls around it. The constructor
 * opens a DatabaseConnection, counts the matching rows with the model's counting query, and runs
 * the main query once to learn the column titles. It then shows a single blank row with the paging
 * controls disabled until Retrieve rebuilds the query from the SQL constraint field. More asks the
 * same connection for the next max_rows_visible rows and moves a progress bar scaled to the
 * counted total. An auto-filter frame opened from the column headers shares its filter holders
 * with this panel, which colours filtered headers blue and greys the cells once the constraint
 * text has been edited.
 */
package com.lorlelio.nms.util.dbvis;

import com.lorlelio.nms.util.print.PrintReport;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This class is responsible for showing the selected data
 * and reacting to button events i.e. print, draw etc
 *
 */


public class TableViewPanel extends JFrame implements ActionListener, WindowListener, TableModelListener {



	/**
	 * Query settings from the filter panel: SQL text, counting query, column titles, page size,
	 * connection details and banner flag. retrieve rewrites its sql_string in place.
	 */
	private FilterModel filter_model;
	private FilterPanel browser;
	/**
	 * Chart window opened from the Draw dialog; Back, window close and any change to the table
	 * model dispose its frame.
	 */
	private  ChartViewPanel chart;
	/**
	 * Single connection used for the count query, the main query and every later page; it is
	 * disconnected on Back, on window close and when the constructor fails.
	 */
	private DatabaseConnection dc = new DatabaseConnection();
	/**
	 * Shows how many of the counted rows have been paged through, on a range of 0 to maxrows.
	 */
	private JProgressBar jpb = new JProgressBar();

	/**
	 * The window actually shown; this object's own JFrame is not laid out or shown by this code.
	 */
	private JFrame frame = new JFrame("dbVis - Table View");
	private JPanel main_panel = new JPanel();
	private JPanel button_panel = new JPanel();
	private JDialog axis_dialog;
	/**
	 * Overriding isCellEditable to return false makes every cell read-only, whichever model is
	 * installed.
	 */
	private JTable table = new JTable()
	{
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};
	/**
	 * Column indexes chosen for the chart, set by the Draw dialog's Ok handler; they start at the
	 * first and second columns.
	 */
	private int x_axis=0,y_axis=1,column_for_PointLabels=-1,how_many_columns_selected=0;
	/**
	 * Current page as returned by dc.next; column_name holds the titles and must be filled by
	 * collectData before getEmptyModel can run.
	 */
	private Object rows[][];
	private String column_name[];
	private DefaultTableModel dtm;
	private int max_rows_visible;
	private Vector components=new Vector();
	/**
	 * maxrows is the total from countRows and the progress bar's maximum; counter is the 1-based
	 * number of the last row shown once a page is loaded.
	 */
	private	int maxrows = 0,counter=0;
	private JScrollPane table_sp = new JScrollPane();
	private JLabel  logo_label=new JLabel(new ImageIcon(getClass().getResource("images/dbvis2.gif")));
	private JButton more_but = new JButton("More");
	private JButton draw_but= new JButton("Draw");
	private JButton print_but= new JButton("Print");
	private JButton close_but = new JButton("Back");
	private JButton save_but= new JButton("Save");
	private JButton retrieve_but= new JButton("Retrieve");
	private JButton reset_but= new JButton("Reset");
	private JButton revertWhere_but= new JButton("Revert");
	private JLabel retrieved_label = new JLabel (" Retrieved Records:");
	private JLabel rows_label=new JLabel("");

	private JComboBox x_combo,y_combo,x_style_combo,y_style_combo;
	private Vector x_axis_vec,style_vec;
	/**
	 * Per-column filter dialog opened by header clicks; its newHolder supplies the built WHERE
	 * clause and its currentHolder names the columns whose filters have been applied.
	 */
	public DbVisAutoFilterFrame autoFilter = new DbVisAutoFilterFrame(this);

	/**
	 * The blue header renderer marks filtered columns; the grey cell renderer marks stale contents
	 * after the constraint is edited.
	 */
	private MyHeaderRenderer headerRenderer = new MyHeaderRenderer();
	private MyTableCellRenderer tableCellRenderer = new MyTableCellRenderer();
	/**
	 * Renderers restored by setContentsUpToDate: tcr is a plain default cell renderer and thr the
	 * header renderer taken from the placeholder model's column.
	 */
	private TableCellRenderer tcr;
	private TableCellRenderer thr;

	/**
	 * Must hold the whole constraint including the WHERE keyword, because retrieve appends its
	 * text unchanged after the query's leading part.
	 */
	private JTextField whereClause_textField=new JTextField();
	private JLabel whereLabel = new JLabel("SQL Constraint:");

	private JSplitPane split_pane = new JSplitPane();
	/**
	 * Constructor method for this frame
	 * @see FilterPanel
	 */
    	/*The constructor takes as its parameters the filter panel and the filter_model object created and updated in Filter panel
	 */

	public TableViewPanel(FilterPanel browser,FilterModel filter_model) throws Exception
	{
		super();

		this.browser=browser;
		this.filter_model=filter_model;
		// A browser clause longer than one character is shown with a WHERE prefix, so the first
		// Retrieve runs the browser's filter.
		if (browser.getWhereClause().length()  >1){
		whereClause_textField.setText("WHERE "+browser.getWhereClause());
        }

		// Order matters: the connection must exist before countRows and collectData, and
		// collectData must run before getEmptyModel because it fills column_name. Any failure
		// closes the connection before the exception reaches the caller.
		connectDatabase();
		try {
		maxrows=countRows();
		createPanel(browser);
        collectData();
		} catch (Exception e) {
			dc.disconnect();
			throw e;
		}
		// The page fetched by collectData is replaced by one blank row and the paging controls are
		// disabled, so results appear only after Retrieve runs the query again.
		table.setModel(getEmptyModel());
		enableDisableButtons(false);
	}

	/** This method creates this frame's panel*/

	public void createPanel(FilterPanel browser)
	{
		// The divider starts at 0, so the constraint row in the top half is collapsed until the
		// one-touch arrow opens it.
		split_pane.setDividerLocation(0);
		split_pane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		split_pane.setOneTouchExpandable(true);

		main_panel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.insets=new Insets(0,0,0,0);

		constraints.gridx=1;
		constraints.gridy=0;
		constraints.weighty=0;
		constraints.weightx=1;
		constraints.gridwidth=6;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.BOTH;
		// The logo occupies row 0 only when the banner flag is set; the frame is then made 60
		// pixels taller further down.
		if(filter_model.banner)
		main_panel.add(logo_label,constraints);

		constraints.gridx=1;
		constraints.gridy=1;
		constraints.weighty=1;
		constraints.weightx=2;
		constraints.gridwidth=6;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.BOTH;


		// A one-column placeholder model gives the table a column 0 whose header renderer can be
		// captured into thr before any data arrives.
		String [][] data=new String[0][0];
		String [] headers = {""};
		dtm=new DefaultTableModel(data,headers);
	    dtm.addTableModelListener(this);

		// Header clicks open the auto-filter dialog for the clicked column, hence the hand cursor.
		table.getTableHeader().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		table.getTableHeader().addMouseListener( new MyHeaderListener() );

		table.setModel(dtm);
		// A fresh TableColumn has no header renderer of its own, so restoring thr later hands
		// header drawing back to the JTableHeader default.
		thr = table.getColumnModel().getColumn(0).getHeaderRenderer();
		tcr = new DefaultTableCellRenderer();

		enableDisableButtons(true);

		table_sp=new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		main_panel.add(table_sp,constraints);


		// Row 2 holds the caption, the start-to-end range label and the progress bar spanning the
		// remaining four cells.
		constraints.insets=new Insets(1,1,1,1);
		constraints.gridx=1;
		constraints.gridy=2;
		constraints.weighty=0;
		constraints.weightx=0;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		retrieved_label.setHorizontalAlignment(JLabel.LEFT);
		constraints.fill=GridBagConstraints.HORIZONTAL;
		main_panel.add(retrieved_label,constraints);


		constraints.gridx=2;
		constraints.gridy=2;
		constraints.weighty=0;
		constraints.weightx=0;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		rows_label.setHorizontalAlignment(JLabel.LEFT);
		constraints.fill=GridBagConstraints.HORIZONTAL;
		main_panel.add(rows_label,constraints);


		constraints.gridx=3;
		constraints.gridy=2;
		constraints.weighty=0;
		constraints.weightx=0.80;
		constraints.gridwidth=4;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		main_panel.add(jpb,constraints);

		button_panel.setLayout(new GridBagLayout());
		GridBagConstraints con = new GridBagConstraints();


		// Retrieve and Reset sit at the left; the 120-pixel left inset before More pushes More,
		// Print, Draw, Save and Back to the right.
		con.gridx=0;
		con.gridy=1;
		con.weighty=0;
		con.weightx=0.12;
		con.gridwidth=1;
		con.gridheight=1;
		con.insets=new Insets(10,10,10,0);
		con.fill=GridBagConstraints.HORIZONTAL;
		con.anchor=GridBagConstraints.LINE_START;

		button_panel.add(retrieve_but,con);
		retrieve_but.addActionListener(this);

		con.gridx=1;
		con.gridy=1;
		con.weighty=0;
		con.weightx=0.12;
		con.gridwidth=1;
		con.gridheight=1;
		button_panel.add(reset_but,con);
		reset_but.addActionListener(this);


		con.gridx=2;
		con.gridy=1;
		con.weighty=1;
		con.weightx=0.12;
		con.gridwidth=1;
		con.gridheight=1;
		con.insets=new Insets(10,120,10,10);
		con.anchor=GridBagConstraints.LINE_END;
		con.fill=GridBagConstraints.HORIZONTAL;
		button_panel.add(more_but,con);
		more_but.addActionListener(this);

		con.gridx=3;
		con.gridy=1;
		con.weighty=1;
		con.weightx=0.12;
		con.gridwidth=1;
		con.gridheight=1;
		con.insets=new Insets(10,0,10,10);
		button_panel.add(print_but,con);
		print_but.addActionListener(this);

		con.gridx=4;
		con.gridy=1;
		con.weighty=1;
		con.weightx=0.12;
		con.gridwidth=1;
		con.gridheight=1;
		button_panel.add(draw_but,con);
		draw_but.addActionListener(this);

		con.gridx=5;
		con.gridy=1;
		con.weighty=1;
		con.weightx=0.12;
		con.gridwidth=1;
		con.gridheight=1;
		button_panel.add(save_but,con);
		save_but.addActionListener(this);

		con.gridx=6;
		con.gridy=1;
		con.weighty=1;
		con.weightx=0.12;
		con.gridwidth=1;
		con.gridheight=1;
		button_panel.add(close_but,con);
		close_but.addActionListener(this);

		JPanel where_panel=new JPanel();
		where_panel.setLayout(new GridBagLayout());

		GridBagConstraints wconstraints = new GridBagConstraints();

		// Constraint row: caption, stretching text field and Revert button. Pressing Enter in the
		// field only marks the table stale; it does not run the query.
		wconstraints.gridx=0;
		wconstraints.gridy=0;
		wconstraints.weighty=1;
		wconstraints.weightx=0;
		wconstraints.gridwidth=1;
		wconstraints.gridheight=1;
		wconstraints.insets=new Insets(10,10,10,10);
		wconstraints.fill=GridBagConstraints.NONE;
		wconstraints.anchor=GridBagConstraints.LINE_START;

		where_panel.add(whereLabel,wconstraints);

		wconstraints.gridx=1;
		wconstraints.gridy=0;
		wconstraints.weighty=1;
		wconstraints.weightx=0.76;
		wconstraints.gridwidth=1;
		wconstraints.gridheight=1;
		wconstraints.insets=new Insets(10,0,10,0);
		wconstraints.fill=GridBagConstraints.HORIZONTAL;
		wconstraints.anchor=GridBagConstraints.LINE_START;

		where_panel.add(whereClause_textField,wconstraints);
		whereClause_textField.addActionListener(this);

		wconstraints.gridx=2;
		wconstraints.gridy=0;
		wconstraints.weighty=1;
		wconstraints.weightx=0;
		wconstraints.gridwidth=1;
		wconstraints.gridheight=1;
		wconstraints.insets=new Insets(10,10,10,10);
		wconstraints.fill=GridBagConstraints.HORIZONTAL;
		wconstraints.anchor=GridBagConstraints.LINE_END;

		where_panel.add(revertWhere_but,wconstraints);
		revertWhere_but.addActionListener(this);

		split_pane.setBottomComponent(button_panel);
		split_pane.setTopComponent(where_panel);

	    // main_panel takes all spare height; the split pane below keeps the constraint and button
	    // rows at their natural height.
	    frame.getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints framecon = new GridBagConstraints();

		framecon.gridx=0;
		framecon.gridy=0;
		framecon.weighty=1;
		framecon.weightx=1;
		framecon.gridwidth=1;
		framecon.gridheight=1;
		framecon.fill=GridBagConstraints.BOTH;
		frame.getContentPane().add(main_panel,framecon);
		framecon.gridx=0;
		framecon.gridy=1;
		framecon.weighty=0.05;
		framecon.weightx=1;
		framecon.gridwidth=1;
		framecon.gridheight=1;
		framecon.anchor=GridBagConstraints.WEST;
		framecon.fill=GridBagConstraints.HORIZONTAL;
		frame.getContentPane().add(split_pane,framecon);

		frame.addWindowListener(this);
		more_but.setToolTipText("View the next "+filter_model.max_rows_visible+" records");
		draw_but.setToolTipText("Start Drawing");
		print_but.setToolTipText("Print current data");
		save_but.setToolTipText("Save table to file");
		close_but.setToolTipText("Close this panel");

		if(filter_model.banner)
			frame.setSize(755,400);
		else
			frame.setSize(755,340);

        // Centres the frame, e.g. on a 1920x1080 screen a 755x400 frame is placed at (582, 340).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}

	/** Prepares to appear*/
	public void appear()
	{
		// Shows the inner frame, which the constructor leaves hidden.
		frame.show();
	}

	/**
	* This method sets a new filter model and fills the table with the data it selects
	*/

	public void changeValues(FilterModel filter_model) throws Exception
	{

		this.filter_model=filter_model;

		// The tooltip is refreshed because the new model may use another page size; collectData
		// then runs the new query on the existing connection.
		more_but.setToolTipText("View the next " + filter_model.max_rows_visible + " records");
		collectData();
	}

	/**
	* This method gets the data from the database and fills the table
	 * @throws Exception
	**/
	public void collectData() throws Exception
	{

		// Each call executes sql_string from the start, so the first page of the current query is
		// shown again; maxrows keeps the count taken by the constructor.
		dc.select(filter_model.sql_string);
		column_name = new String[filter_model.column_user_names_vec.size()];
		int j=0;
		for (Enumeration e = filter_model.column_user_names_vec.elements(); e.hasMoreElements(); )
		{
			column_name[j++]=(String)e.nextElement();
		}
		// Column titles come from the model rather than from the result; an empty list aborts
		// before any row is fetched.
		if(column_name == null || column_name.length==0)
		    throw new Exception("NO MORE RECORDS");
         rows =dc.next(filter_model.max_rows_visible);
         // An empty first page fills the progress bar and throws before the table model changes;
         // retrieve catches this and shows the message.
         if(rows==null || rows.length ==0)
		 {
			jpb.setValue(maxrows);
			jpb.repaint();
	    throw new Exception("No records found");
		 }
		 // A fresh model replaces the previous page, and the listener is added to it so that later
		 // row changes close an open chart.
		 dtm=new DefaultTableModel(rows,column_name);
          dtm.addTableModelListener(this);
         table.setModel(dtm);
         enableDisableButtons(true);
		 TableColumnModel tcm=table.getColumnModel();
		 for (int i=0;i<tcm.getColumnCount();i++)
	     {

			    TableColumn tc=tcm.getColumn(i);
				tc.setWidth(120);
		 }
		// With fewer than 10 columns the table is sized to the scroll pane; wider results turn
		// auto-resize off and scroll horizontally.
		if  (tcm.getColumnCount()<10) {

			table.setSize(table_sp.getSize());
	     }
		else
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jpb.setMinimum(0);
		jpb.setMaximum(maxrows);
		// Example: maxrows 250 and a first page of 50 rows give value 50 and the text " 20 %".
		counter=table.getModel().getRowCount();
		jpb.setValue(counter);
		jpb.setString(" "+100*counter/maxrows+" %");
         	jpb.setStringPainted(true);


		// With page size 50, a full page gives start 0, then 1, and counter 50, label " 1 - 50"; a
		// 30-row result gives start -20, clamped to 0, then 1, and counter 30.
		int start = counter - filter_model.max_rows_visible;
		if(start<0)
			start=0;
		start++;
		counter = start + rows.length-1;
		rows_label.setText(" "+start+" - "+counter+"");
	}

   /**
    * Toggles only the controls that need loaded data; Retrieve, Revert and Back stay enabled so a
    * query can be run or the panel left.
    */
   private void enableDisableButtons( boolean mode ) {
	   
	   more_but.setEnabled(mode);
	   print_but.setEnabled(mode);
	   draw_but.setEnabled(mode);
	   save_but.setEnabled(mode);
	   reset_but.setEnabled(mode);   
	   jpb.setVisible(mode);
       retrieved_label.setEnabled(mode);
       rows_label.setVisible(mode);
       
   }
   
	/**
	 * This method gets a string and appends it to schemata query String.
	 * Then it executes the result and collect data again
	 */
	private void retrieve(String clause){

		// The uppercase copy makes the search case-insensitive while the cut is applied to the
		// original text. Without a WHERE, indexOf gives -1 and substring throws, so the second
		// attempt cuts at ORDER BY; if that fails too, the whole query is kept.
		String sqlStr = filter_model.sql_string;
		String upperStr = sqlStr.toUpperCase();
		try{
			sqlStr = sqlStr.substring(0,upperStr.indexOf("WHERE"));
		} catch (Exception e){
			try{
				sqlStr = sqlStr.substring(0,upperStr.indexOf("ORDER BY"));
			} catch (Exception ex){
			}
		}finally{
			// finally appends the clause whichever cut succeeded. Example: "SELECT a FROM t WHERE
			// x=1 ORDER BY a" with "WHERE y=2" becomes "SELECT a FROM t  WHERE y=2", so the old
			// ORDER BY goes as well.
			filter_model.sql_string = sqlStr+" "+clause;
		}

		try{
			// A failed query is reported in a dialog and the table falls back to one blank row
			// instead of keeping the previous page.
			collectData();
		} catch (Exception ex){
			JOptionPane.showMessageDialog(null,ex.getMessage());
			table.setModel(getEmptyModel());
		}
	}

	/*
	 * This method's task is to set the FilterModel object
	 */
	public void setFilterModel(FilterModel filter_model){
		this.filter_model = filter_model;
	}

	/*
	 * Creates and returns an empty Table Model
	 */
	private TableModel getEmptyModel(){

		// Builds one row of empty strings under the current titles; the model is also kept in
		// filterDtm while dtm still holds the last data page.
		int totalColumns = column_name.length;
		Object data[][] = new Object[1][totalColumns];

		for (int i=0;i<totalColumns;i++)
			data[0][i] = new String("");

			filterDtm=new DefaultTableModel(data,column_name);
			return filterDtm;
	}

	/**  This method is responsible for reacting to all button events*/

	private DefaultTableModel filterDtm;
	/**
	 * Dispatches on the event source; each branch handles one control.
	 */
	public void actionPerformed(ActionEvent evt)
   {
	   Object source = evt.getSource();

	   if (source == close_but)
	   {
		   // Back closes any chart first, then the connection, then the window, the same sequence
		   // as windowClosing.
		   if (chart!=null)
			   chart.frame.dispose();
		   dc.disconnect();
		   frame.dispose();
	   }
	   else if (source == reset_but){
		   resetFilters();
	   }
	   else if (source == retrieve_but){

		   // True when the field text differs from the clause the auto-filter dialog last built:
		   // then the dialog's settings are cleared; otherwise its newHolder is cloned into
		   // currentHolder so those filters count as applied.
		   boolean isWHERE_NotModifiedManually = !whereClause_textField.getText().equals(autoFilter.newHolder.getFinalWHEREClause());

		  try{

			  if(isWHERE_NotModifiedManually)
			  	autoFilter.resetAllSettings();
			  else
				autoFilter.currentHolder = (DbVisFilterHolder)autoFilter.newHolder.clone();

			  // The field text is run as typed, then headers of the columns in currentHolder are
			  // turned blue.
			  retrieve(whereClause_textField.getText());
			  repaintFilteredColumns();
		  }catch(Exception ex){System.out.println("exception in refresh");ex.printStackTrace();}

	   }
	   else if (source == whereClause_textField){
		   setContentsOutOfDate();
	   }
	   else if (source == revertWhere_but){
		   // Puts the clause last built by the auto-filter dialog back into the field without
		   // running it; an empty clause leaves the field unchanged.
		   String prev_where_clause = autoFilter.newHolder.getFinalWHEREClause();
		   if(!prev_where_clause.equals("")) updateWHEREClause(prev_where_clause);
	   }
	   else if (source == print_but)
        {
			// Print and Save both work from dtm, the last data page, not from a blank model shown
			// after reset.
			PrintReport pr=new PrintReport();
			pr.init(dtm);
		}
	   else if (source == draw_but)
		{
          // Axis choices list the table's current column names; style index 0 is Discrete and 1 is
          // Numeric, and those indexes are what ChartViewPanel receives.
          x_axis_vec=new Vector();
		  style_vec=new Vector();
		  JLabel x_label=new JLabel("   Value for X axis: ");
		  JLabel y_label=new JLabel("   Value for Y axis: ");
          JButton ok_but=new JButton("Ok");
		  // This local Cancel button shadows the close_but field, so its listener only closes the
		  // dialog.
		  JButton close_but=new JButton("Cancel");



		  for (int i=0;i<table.getColumnCount();i++)
		  {

		     	  x_axis_vec.addElement(table.getColumnName(i)) ;


          }
			 style_vec.addElement("Discrete");
			 style_vec.addElement("Numeric");

			// The dialog is modal, so setVisible at the end blocks until Ok or Cancel disposes it.
			if (x_axis_vec.size()>0 )
			{
				axis_dialog=new JDialog(frame,"dbVis - Select X,Y axis",true);
				x_combo=new JComboBox(x_axis_vec);
				y_combo=new JComboBox(x_axis_vec);
				x_style_combo=new JComboBox(style_vec);
				y_style_combo=new JComboBox(style_vec);



				JPanel combo_panel=new JPanel();
				combo_panel.setLayout(new GridBagLayout());
				GridBagConstraints pan_constraints=new GridBagConstraints();
				pan_constraints.gridx=0;
				pan_constraints.gridy=0;
				pan_constraints.weighty=1;
				pan_constraints.weightx=1;
				pan_constraints.gridwidth=1;
				pan_constraints.gridheight=1;
				pan_constraints.anchor=GridBagConstraints.NORTH;
				pan_constraints.fill=GridBagConstraints.HORIZONTAL;

				combo_panel.add(x_label,pan_constraints);
				pan_constraints.gridx=1;
				pan_constraints.gridy=0;
				pan_constraints.weighty=1;
				pan_constraints.weightx=1;
				pan_constraints.gridwidth=1;
				pan_constraints.gridheight=1;
				pan_constraints.anchor=GridBagConstraints.NORTH;
				pan_constraints.fill=GridBagConstraints.HORIZONTAL;
				combo_panel.add(x_combo,pan_constraints);

				pan_constraints.gridx=2;
				pan_constraints.gridy=0;
				pan_constraints.weighty=1;
				pan_constraints.weightx=1;
				pan_constraints.gridwidth=1;
				pan_constraints.gridheight=1;
				pan_constraints.anchor=GridBagConstraints.NORTH;
				pan_constraints.fill=GridBagConstraints.HORIZONTAL;
				combo_panel.add(x_style_combo,pan_constraints);

				pan_constraints.gridx=0;
				pan_constraints.gridy=1;
				pan_constraints.weighty=1;
				pan_constraints.weightx=1;
				pan_constraints.gridwidth=1;
				pan_constraints.gridheight=1;
				pan_constraints.anchor=GridBagConstraints.NORTH;
				pan_constraints.fill=GridBagConstraints.HORIZONTAL;

				combo_panel.add(y_label,pan_constraints);
				pan_constraints.gridx=1;
				pan_constraints.gridy=1;
				pan_constraints.weighty=1;
				pan_constraints.weightx=1;
				pan_constraints.gridwidth=1;
				pan_constraints.gridheight=1;
				pan_constraints.anchor=GridBagConstraints.NORTH;
				pan_constraints.fill=GridBagConstraints.HORIZONTAL;
				combo_panel.add(y_combo,pan_constraints);
				pan_constraints.gridx=2;
				pan_constraints.gridy=1;
				pan_constraints.weighty=1;
				pan_constraints.weightx=1;
				pan_constraints.gridwidth=1;
				pan_constraints.gridheight=1;
				pan_constraints.anchor=GridBagConstraints.NORTH;
				pan_constraints.fill=GridBagConstraints.HORIZONTAL;
				combo_panel.add(y_style_combo,pan_constraints);

                JPanel buttons_panel=new JPanel();
				buttons_panel.setLayout(new GridBagLayout());
				GridBagConstraints bconstraints=new GridBagConstraints();
				bconstraints.gridx=0;
				bconstraints.gridy=0;
				bconstraints.weighty=0;
				bconstraints.weightx=0;
				bconstraints.gridwidth=1;
				bconstraints.gridheight=1;
				bconstraints.fill=GridBagConstraints.HORIZONTAL;
				buttons_panel.add(ok_but,bconstraints);
				ok_but.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{

						// indexOf maps the selected names back to positions in x_axis_vec, which
						// follow the table's column order; both combos list the same vector.
						x_axis=x_axis_vec.indexOf(x_combo.getSelectedItem());
						y_axis=x_axis_vec.indexOf(y_combo.getSelectedItem());
						chart = new ChartViewPanel(filter_model,dtm,x_axis,style_vec.indexOf(x_style_combo.getSelectedItem()),y_axis,style_vec.indexOf(y_style_combo.getSelectedItem()));
						axis_dialog.dispose();
				    }
			    });
				bconstraints.gridx=1;
				bconstraints.gridy=0;
				bconstraints.weighty=0;
				bconstraints.weightx=0;
				bconstraints.gridwidth=1;
				bconstraints.gridheight=1;
				bconstraints.fill=GridBagConstraints.HORIZONTAL;
				buttons_panel.add(close_but,bconstraints);
				close_but.addActionListener(new ActionListener()
				{

					public void actionPerformed(ActionEvent e)
					{
				     	axis_dialog.dispose();
				    }
			    });

				ok_but.setToolTipText("View the selected data");
				close_but.setToolTipText("Close current frame");

				axis_dialog.getContentPane().setLayout(new GridBagLayout());
				GridBagConstraints axis_dialog_constraints = new GridBagConstraints();
				axis_dialog_constraints.gridx=0;
				axis_dialog_constraints.gridy=0;
				axis_dialog_constraints.weighty=0.95;
				axis_dialog_constraints.weightx=1;
				axis_dialog_constraints.gridwidth=1;
				axis_dialog_constraints.gridheight=1;
				axis_dialog_constraints.anchor=GridBagConstraints.NORTH;
				axis_dialog_constraints.fill=GridBagConstraints.HORIZONTAL;
				axis_dialog.getContentPane().add(combo_panel,axis_dialog_constraints);
				axis_dialog_constraints.gridx=0;
				axis_dialog_constraints.gridy=1;
				axis_dialog_constraints.weighty=0.05;
				axis_dialog_constraints.weightx=1;
				axis_dialog_constraints.gridwidth=1;
				axis_dialog_constraints.gridheight=1;
				axis_dialog_constraints.anchor=GridBagConstraints.CENTER;
				axis_dialog_constraints.fill=GridBagConstraints.NONE;
				axis_dialog.getContentPane().add(buttons_panel,axis_dialog_constraints);
				axis_dialog.pack();
				axis_dialog.setLocation(400,400);
				axis_dialog.setSize(460,150);
				axis_dialog.setVisible(true);
			}
		}

	   else if (source == save_but)
       {

		   new Table2File(dtm,frame,FilterPanel.delimiter);

   	   }

	   else if (source == more_but)
	   {
		   // Asks the connection for the next page of the running query; null leaves the current
		   // page and counters untouched.
		   rows =dc.next(filter_model.max_rows_visible);
		   if (rows ==null )
		   {
			   JOptionPane.showMessageDialog(null,"No more records","dbVis",JOptionPane.ERROR_MESSAGE);
			   return;
		   }
		   // Adds the row count of the page still displayed. Example with page size 50 and maxrows
		   // 250: counter 50 plus 50 gives 100, so the bar reads 40 %.
		   counter = counter + table.getModel().getRowCount();
		   jpb.setValue(counter);
		   // The text is capped at "100 %" once counter reaches or passes maxrows.
		   if ((100*counter/maxrows)<100)
		   {
				jpb.setString(""+100*counter/maxrows+" %");
		   }
		   else
		   {
			   jpb.setString("100 %");
		   }
		   jpb.setStringPainted(true);
		   // Continuing the example: start 100-50=50, then 51; a full 50-row page sets counter to
		   // 100 and the label to " 51 - 100".
		   int start = counter - filter_model.max_rows_visible;
		   if(start<0)
			   start=0;
			   start++;
			   counter = start + rows.length-1;
			   rows_label.setText(" "+start+" - "+counter+"");
			   // Clearing the data vector directly fires no event, but each addRow does, so
			   // tableChanged closes any open chart.
			   dtm.getDataVector().removeAllElements();
			   for(int c=0;c<rows.length;c++)
				   dtm.addRow(rows[c]);
			   table.repaint();
	   }

   }

	/*This method counts the rows selected by the special query; 100 if the result is not a number*/
	public int countRows() throws Exception
	{

     // Only the first cell of the first row is read; a non-numeric value falls back to 100, which
     // then serves as the progress maximum and percentage divisor.
     dc.select(filter_model.special_sql_string);
	  Object a[][]=dc.next(1);
	  
	  try{
		  return Integer.parseInt(a[0][0].toString());
	  }
	  catch (NumberFormatException e){
		  return 100;
	  }
	}

	/*Connects to the database*/
	public void connectDatabase() throws Exception
	{
		// Uses the URL and credentials carried by the filter model; this must succeed before any
		// query method is called.
		dc.connect(filter_model.url,filter_model.username,filter_model.password);
	}


	/**
	 * Any change to the data model closes the chart drawn from it. With no chart, reading
	 * chart.frame throws a NullPointerException that the empty catch absorbs.
	 */
	public void tableChanged(TableModelEvent e)
	{
		 try
		{
		 if(chart.frame!=null)
	    	 {
			 chart.frame.dispose();
			 chart=null;
		 }
	    }
         catch (Exception nullchart) {}
	}


    public void windowActivated(WindowEvent e) {}

	public void windowClosed(WindowEvent e){

	}
     /**
      * Same cleanup as Back, so closing from the title bar also releases the database connection.
      */
     public void windowClosing(WindowEvent e)
	 {
		 if (chart!=null)
			 chart.frame.dispose();
		 dc.disconnect();
		 frame.dispose();
	 }
     public void windowDeactivated(WindowEvent e) {}
     public void windowDeiconified(WindowEvent e) {}
     public void windowIconified(WindowEvent e) {}
     public void windowOpened(WindowEvent e) {}

	 /**
	  * sets the contents looked 'out of date'
	  */

	 public void setContentsOutOfDate(){

		 // Puts the grey renderer on every column so the rows look stale after the constraint has
		 // been edited but not run.
		 for ( int i = 0; i < table.getColumnModel().getColumnCount(); i++ ){
			  table.getColumnModel().getColumn(i).setCellRenderer(tableCellRenderer);
			  table.repaint();
         }
	 }

	 public void updateWHEREClause(String whereClause){
        whereClause_textField.setText(whereClause);
	 }

	 public void setContentsUpToDate(){

		 // Restores the plain cell and header renderers on every column, then gives the blue
		 // header to each column named in currentHolder.
		 for ( int i = 0; i < table.getColumnModel().getColumnCount(); i++ ){
			  table.getColumnModel().getColumn(i).setCellRenderer(tcr);
			  table.repaint();
			  table.getColumnModel().getColumn(i).setHeaderRenderer(thr);
			  table.getTableHeader().repaint();
         }

		 Enumeration keys = autoFilter.currentHolder.keys();
		 while (keys.hasMoreElements()){
			 table.getColumnModel().getColumn(table.getColumnModel().getColumnIndex(keys.nextElement())).setHeaderRenderer(headerRenderer);
			 table.getTableHeader().repaint();
		 }
	 }

	 public void chageHeaderColor(String columnName){

		// getColumnIndex matches against the column title, since default columns use their header
		// value as identifier.
		int col = table.getColumnModel().getColumnIndex(columnName);
		table.getColumnModel().getColumn(col).setHeaderRenderer(headerRenderer);
		table.getTableHeader().repaint();
	 }

	 /**
	  * Colours the header of each column that has an applied filter in currentHolder.
	  */
	 private void repaintFilteredColumns(){

		 Enumeration e = autoFilter.currentHolder.keys();
		 while (e.hasMoreElements()){
			 chageHeaderColor((String)e.nextElement());
		 }
	 }

	 /**
	  * Clears the filters and reruns the base query with a blank clause so sql_string loses its
	  * constraint, then shows one blank row, empties the field and disables paging.
	  */
	 public void resetFilters(){
		 autoFilter.resetAllSettings();
		 retrieve(" ");
		 table.setModel(getEmptyModel());
		 whereClause_textField.setText("");
		 enableDisableButtons(false);
	}

	 class MyHeaderListener extends MouseAdapter
     {
		 public void mouseClicked(MouseEvent e)
		 {

			 JTableHeader h = (JTableHeader)e.getSource();
		     TableColumnModel columnModel = h.getColumnModel();
		     // getColumnIndexAtX gives the view index; converting it to the model index keeps the
		     // right title when columns have been dragged into another order.
		     int viewColumn = columnModel.getColumnIndexAtX( e.getX() );
		     // a click beside the last column hits no column
		     int column = viewColumn != -1 ? columnModel.getColumn(viewColumn).getModelIndex() : -1;
		     if ( column != -1 ){
			 	autoFilter.show(table.getModel().getColumnName(column));
		     }
		 }
     }

     /**
      * Draws a header like the table's own but with blue text, marking columns with an applied
      * filter.
      */
     class MyHeaderRenderer extends DefaultTableCellRenderer {

		 public MyHeaderRenderer(){

			 setHorizontalAlignment(JLabel.CENTER);
			 setOpaque(true);
			 setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	     }

		 /**
		  * super.updateUI resets the renderer's colours on a look-and-feel change, so the border
		  * and blue text are applied again.
		  */
		 public void updateUI() {

			super.updateUI();
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			setForeground(Color.blue);
	     }

		 public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
			 JTableHeader h = (table != null ? table.getTableHeader() : null);
			 if (h != null) {
			     setEnabled(h.isEnabled());
			     setComponentOrientation(h.getComponentOrientation());
			     setForeground(Color.blue);
			     setBackground(h.getBackground());
			     setFont(h.getFont());
		 	 }
		 	 else {

			     // Without a header the UIManager defaults are used, so the text is not blue in
			     // this case.
			     setEnabled( true );
			     setComponentOrientation(
				 ComponentOrientation.UNKNOWN );
			     setForeground(
				 UIManager.getColor( "TableHeader.foreground" ) );
			     setBackground(
				 UIManager.getColor( "TableHeader.background" ) );
			     setFont(
				 UIManager.getFont( "TableHeader.font" ) );
		 	 }

	     setValue( value );
	     return this;
		 }
     }

     /**
      * Paints every cell's text light grey (225,225,225) and does not call the superclass method,
      * so selection and focus colouring are not applied.
      */
     class MyTableCellRenderer extends DefaultTableCellRenderer {

		 public Component getTableCellRendererComponent(
					JTable table,
					Object value,
					boolean selected,
					boolean focused,
					int row,
					int column) {

		     setForeground( new Color( 225, 225, 225 ) );
		     setFont( getFont() );
             setValue( value );
			 return this;
			}
     	}

}
