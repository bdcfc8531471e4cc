/*
 * Lets a user view and change the severity assigned to each alarm ID and write the result back to
 * a remote mapper service over CORBA. The constructor resolves an agent by name through the
 * communicator's naming context, locates the mapper manager, the two mapper services and a
 * security service, then calls setupGUI, which builds the menus and a three-column table backed by
 * SeverityMapperModel. Only column 2 can be edited, through a radio-panel renderer and editor.
 * Save runs a progressDialog thread that sends every row to SevMap.setData and then disposes the
 * frame. Every widget registered with ChFxToolkit's font handling is also added to the static
 * components vector, and each close path calls removeFontComponents before dispose or shutdown.
 */
package com.lorlelio.nms.admin.sevmap;

import com.lorlelio.nms.admin.sevmap.gui.SeverityMapperCellEditor;
import com.lorlelio.nms.admin.sevmap.gui.radioPanel;
import com.lorlelio.nms.admin.sevmap.model.SeverityMapperModel;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.fmv.controller.ToolsController;
import com.lorlelio.nms.chfx.util.FontChangedListener;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_AlarmMapper;
import com.lorlelio.nms.idl.MO_AlarmMapperPackage.DBError;
import com.lorlelio.nms.idl.MO_AlarmMapperPackage.InvalidEntry;
import com.lorlelio.nms.idl.MO_MapperManager;
import com.lorlelio.nms.idl.MO_MapperManagerHelper;
import com.lorlelio.nms.idl.MO_MapperManagerPackage.UnknownService;
import com.lorlelio.nms.idl.MO_Resolver;
import com.lorlelio.nms.idl.MO_SECADF;
import com.lorlelio.nms.idl.MO_SECADFHelper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MapEntry;
import com.lorlelio.nms.util.print.PrintReport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public class SeverityMapper extends JFrame implements ComponentListener, 
														FontChangedListener,
														TableColumnModelListener
{

//	GUI Variables
	private JTable SeverityMapperJTable = new JTable(){
		// Columns 0 and 1 (alarm ID and description, as the print and export headers name them)
		// are read-only; only the severity column accepts edits through
		// SeverityMapperCellEditor_RD.
		public boolean isCellEditable( int row, int column ){
			if ( column == 2 )
				return true;
			else
				return false;
		}
	};
	private SeverityMapperModel model;
	private JPanel save_cancel_jpanel = new JPanel();
	private JButton save;
	/**
	 * Set to true in the constructor when the security check returns 0 for "setData"; setupGUI
	 * then leaves the save button out of the panel, so only cancel is shown.
	 */
	private boolean noSaveSecurity = false;
	private JButton cancel;

//  Service references
	private MO_Resolver resolver = null;
	private MO_Agent agent = null;
	private MObject mobj = null;
	private MO_MapperManager mapMan = null;
	/**
	 * Receives the severity MapEntry array from progressDialog.run, and its object id is part of
	 * the security lookup in the constructor.
	 */
	public  MO_AlarmMapper SevMap = null;
	public  MO_AlarmMapper AddTextMap = null;

	private int[] Severity;
	private int[] AlarmIDs;

	private String SERVER = null;
	private String HOST = null;

	/**
	 * One header renderer per column plus the body renderers and editor, all starting at Arial 12;
	 * fontChanged passes each new font name and size to every one of them.
	 */
	private jtableHeaderTableCellRenderer SeverityMapperJTable_jtableHeaderTableCellRenderer_column0 = new jtableHeaderTableCellRenderer("Arial",12);
	private jtableHeaderTableCellRenderer SeverityMapperJTable_jtableHeaderTableCellRenderer_column1 = new jtableHeaderTableCellRenderer("Arial",12);
	private jtableHeaderTableCellRenderer SeverityMapperJTable_jtableHeaderTableCellRenderer_column2 = new jtableHeaderTableCellRenderer("Arial",12);
	private jtableDefaultTableCellRenderer SeverityMapperJTable_jtableDefaultTableCellRenderer = new jtableDefaultTableCellRenderer("Arial",12);
	private radiopanelTableCellRenderer SeverityMapperJTable_jtableDefaultTableCellRenderer2 = new radiopanelTableCellRenderer("Arial",12);
	private SeverityMapperCellEditor SeverityMapperCellEditor_RD = new SeverityMapperCellEditor("Arial",12);
	
	public progressDialog progressD;

// Help Support
	private String end_help;
	private String resourcePrefix;
	private Communicator comm = ChFxToolkit.getCommunicator();

	/**
	 * A single panel shared by every row of the severity column; radiopanelTableCellRenderer
	 * reconfigures and returns this same instance for each cell it paints.
	 */
	final radioPanel radiopanel = new radioPanel((short)0, Color.lightGray);

	/**
	 * Returned by containsNumber when the string does not start with a digit.
	 */
	final short NOT_NUMBER = -1;

	/**
	 * Because the vector is static, every SeverityMapper in the process adds to the same list, and
	 * removeFontComponents on any one instance unregisters and clears all entries.
	 */
	public static Vector components = new Vector();

/*
 * Resolves the agent registered under SERVER, locates the mapper services
 * and checks whether the user may save. It then sets up and displays the GUI
 * for the SeverityMapper/AdditionalTextMapper toolkit.
 */
	public SeverityMapper(String SERVER, String HOST, String end_help, String resourcePrefix, String frameTitle)
	{
		this(SERVER, HOST, resourcePrefix, frameTitle);
		// Assigned only after the delegated constructor has built and shown the window; the help
		// handlers read end_help at click time, so they still see this value.
		this.end_help = end_help;
	}

	public SeverityMapper( String SERVER, String HOST, String resourcePrefix, String frameTitle )
	{
		super( frameTitle );

		this.SERVER = SERVER;
		this.HOST = HOST;
		this.resourcePrefix = resourcePrefix;

		// Try resolve the service on the Host

		try
		{
			try{
				// The SERVER string is resolved as a stringified name in the naming context and
				// narrowed to an agent. The three naming exceptions only show a message, so agent
				// can stay null; the next locateService call then fails into its own catch, which
				// disposes and returns.
				org.omg.CORBA.Object o = comm.ncRef.resolve_str(SERVER);
				agent = MO_AgentHelper.narrow(o);
			} catch(NotFound e1) {  
				ChFxToolkit.showErrorMessage("Not Found");
			} catch(CannotProceed e2) {  
				ChFxToolkit.showErrorMessage("Cannot Proceed");
			} catch(InvalidName e3) {  
				ChFxToolkit.showErrorMessage("Invalid Name");
			}
		}
		catch(Exception e)
		{
			ChFxToolkit.debugPrintln( "SeverityMapper.java, Constructor ==> Failed to bind to " + SERVER + " on " + HOST + " - exiting.\n" + e );
			ChFxToolkit.showErrorMessage( " Failed to bind to " + SERVER + " on " + HOST );
			removeFontComponents();
			dispose();
		}

		try
		{
			// Any failure here, including a null agent, ends construction with return, so setupGUI
			// never runs and the frame is never shown.
			mobj = agent.locateService ( (short)1100, ( short ) -2 );
		}
		catch( Exception e )
		{
			ChFxToolkit.debugPrintln( "SeverityMapper.java, Constructor ==> Failed to locate the Mapper Manager - exiting.\n" + e );
			ChFxToolkit.showErrorMessage( " Failed to locate the Mapper Manager" );
			removeFontComponents();
			dispose();
			return;
		}

		mapMan = MO_MapperManagerHelper.narrow( mobj );
		ChFxToolkit.debugPrintln( "mapMan = MO_MapperManagerHelper.narrow( mobj )" + ": Succeeded" );

		try
		{
			// The service obtained with code 1102 is the one whose failure is reported as the
			// Severity Mapper; the security check below reads its oid, so a failure there ends
			// construction.
			SevMap = mapMan.getService ( (short)1102 );
		} catch ( UnknownService ex ) {
			ChFxToolkit.debugPrintln( "SeverityMapper.java, Constructor ==> Failed to locate the Severity Mapper - exiting.\n" + ex );
			ChFxToolkit.showErrorMessage( " Failed to locate the Severity Mapper" );
			removeFontComponents();
			dispose();
		}

		try
		{
			// The service obtained with code 1103 is the one whose failure is reported as the
			// Additional Text Mapper.
			AddTextMap = mapMan.getService ( (short)1103 );
		} catch ( UnknownService ex ) {
			ChFxToolkit.debugPrintln( "SeverityMapper.java, Constructor ==> Failed to locate the Additional Text Mapper - exiting.\n" + ex );
			ChFxToolkit.showErrorMessage( " Failed to locate the Additional Text Mapper" );
			removeFontComponents();
			dispose();
		}

		//check for security on save
		try
		{
			// Fetches the operation profile of the current user for code 1102 and the severity
			// mapper's object id. A result of 0 for "setData" hides the save button; any
			// exception, including a short op list, aborts construction before the GUI is built.
			MObject mosec = agent.locateService( (short)100, (short) -2 );
			MO_SECADF mosecadf = MO_SECADFHelper.narrow( mosec );
			String[] oplist = mosecadf.getObjectInstanceProfile( ChFxToolkit.getUserProfile().userid(), (short)1102, SevMap.oid() );
			if( 0 == checkOpListForActions( "setData", oplist ) )
				noSaveSecurity = true;
		}
		catch( Exception e )
		{
			ChFxToolkit.debugPrintln( "SeverityMapper.java, Constructor ==> Failed to locate the Security ADF - exiting.\n" + e );
			ChFxToolkit.showErrorMessage( " Failed to check for Severity Mapper Security" );
			removeFontComponents();
			dispose();
			return;
		}

		// setupGUI packs and shows the frame, so the size used for centring below is the packed
		// size.
		setupGUI();

		ChFxToolkit.debugPrintln("========================================================");

		ChFxToolkit.getFontManager().addFontChangedListener(this);
		addComponentListener(this);
// Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
	}

/*
 * Returns the number formed by the leading digits of the string, or NOT_NUMBER if there are none.
 */
	private int containsNumber( String str )
	{
		// Collects leading digits only and stops at the first non-digit: "12ab" gives 12, "ab"
		// gives NOT_NUMBER (-1). A digit run beyond the int range, such as "99999999999", makes
		// new Integer throw NumberFormatException.
		String s = "";
		int ret = NOT_NUMBER;
		for( int i = 0; i < str.length(); i++ )
		{
			char c = str.charAt( i );
			if( c < '0' || c > '9')
				break;
			else
				s += c;
		}
		if( s != "" && s != null)
			ret = new Integer(s).intValue();
		return ret;
	}

	/**
	 * The frame uses DO_NOTHING_ON_CLOSE, so the window close button reaches this method and takes
	 * the same path as the Close menu item.
	 */
	void this_windowClosing(WindowEvent e)
	{
		mnuClose_actionPerformed(null);
	}

	/**
	 * Releases this window's font registrations and then shuts down the whole toolkit, not just
	 * this frame.
	 */
	void mnuExit_actionPerformed(ActionEvent e)
	{
		removeFontComponents();
		ChFxToolkit.shutdown();
	}

	/**
	 * Builds the print rows from the model: columns 0 and 1 are copied and column 2 is parsed as
	 * an int and named. For example "3" becomes "MAJOR". A code outside 1 to 6 leaves that cell
	 * null, and a non-numeric string throws NumberFormatException.
	 */
	void mnuPrint_actionPerformed( ActionEvent e )
	{
		String[] columns = { "ALARM ID", "DESCRIPTION", "SEVERITY" };

		Object[][] data = new Object[ model.getRowCount() ][];
		for( int i = 0; i < model.getRowCount(); i++ )
		{
			data[ i ] = new Object[ 3 ];
			data[ i ][ 0 ] = model.getValueAt( i, 0 );
			data[ i ][ 1 ] = model.getValueAt( i, 1 );
			switch( java.lang.Integer.parseInt(( String )model.getValueAt( i, 2 )) )
			{
			case 1:
				data[ i ][ 2 ] = "WARNING";
				break;
			case 2:
				data[ i ][ 2 ] = "MINOR";
				break;
			case 3:
				data[ i ][ 2 ] = "MAJOR";
				break;
			case 4:
				data[ i ][ 2 ] = "CRITICAL";
				break;
			case 5:
				data[ i ][ 2 ] = "INDETERMINATE";
				break;
			case 6:
				data[ i ][ 2 ] = "NON REPORTING";
				break;
			default:
				break;
			}
		}

		// PrintReport receives the rows with the three fixed column headers.
		PrintReport print_report = new PrintReport();
		print_report.init( data, columns  );
	}

	void mnuExport_actionPerformed(ActionEvent e)
	{
		// The accept-all filter is removed, so the chooser lists only directories and .csv files
		// through CSVFileFilter.
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.removeChoosableFileFilter( fileChooser.getAcceptAllFileFilter() );
		fileChooser.addChoosableFileFilter( new CSVFileFilter() );
		fileChooser.setBorder( BorderFactory.createRaisedBevelBorder() );
		fileChooser.setDialogTitle( ChFxToolkit.iString( "GUI_FMV_FILE_CHOOSER_TITLE" ) );

		int returnVal = fileChooser.showSaveDialog( null );

		if ( returnVal == JFileChooser.APPROVE_OPTION )
		{
			File file = fileChooser.getSelectedFile();

			String path = null;

			// Adds ".csv" unless the name already has that extension in any case: "alarms" becomes
			// "alarms.csv", "alarms.CSV" stays as it is, and "alarms.txt" becomes
			// "alarms.txt.csv".
			if ( (CSVFileFilter.getExtension( file ) != null) && ( CSVFileFilter.getExtension( file ).equals( "csv" ) ) )  {
				path = fileChooser.getCurrentDirectory() + System.getProperty( "file.separator" ) + fileChooser.getSelectedFile().getName();
			} else {
				path = fileChooser.getCurrentDirectory() + System.getProperty( "file.separator" ) + fileChooser.getSelectedFile().getName() + ".csv";
			}

			ChFxToolkit.debugPrintln( "ToolsController.export() : file = " + path );

			FileWriter fw = null;
			try
			{
				fw = new FileWriter( path );

				String headerData =  "";
				TableColumnModel columnModel = SeverityMapperJTable.getColumnModel();
				TableColumn column = null;

				// The header line is the column header values joined by commas, each quoted when it
				// contains a comma, a double quote or a line break.
				for( int k = 0; k < SeverityMapperJTable.getColumnCount(); k++ )
				{
					column = columnModel.getColumn(k);
					headerData += ToolsController.csvValue( column.getHeaderValue() );
					if( k < SeverityMapperJTable.getColumnCount()-1 )
						headerData += ",";
				}

				fw.write( headerData + "\n" );

				Component comp = null;
				String rowData = "";

				// Each row produces one line. Non-severity cells are rendered through the column's
				// renderer, and the label text is written, so the file holds what the table shows.
				for( int i = 0; i < SeverityMapperJTable.getRowCount(); i++ )
				{
					for( int j = 0; j < SeverityMapperJTable.getColumnCount(); j++ )
					{
						column = columnModel.getColumn(j);
						if( j != 2 )
						{
							// Columns 0 and 1 use jtableDefaultTableCellRenderer, so this cast
							// holds. The label text is quoted as the header values are.
							comp = ( ( jtableDefaultTableCellRenderer )column.getCellRenderer() ).getTableCellRendererComponent( SeverityMapperJTable,
									SeverityMapperJTable.getValueAt( i, j ), false, false, i, j );
							
								rowData += ToolsController.csvValue( ( ( JLabel )comp ).getText() );
						}
						
						// The severity code is written as its name, following the same mapping as
						// print; an unknown code leaves the field empty. Names are written without
						// csvValue quoting.
						if( j == 2 )
						{
							String sev_data = "";
							switch( java.lang.Integer.parseInt(( String )SeverityMapperJTable.getValueAt( i, j )) )
							{
							case 1:
								sev_data = "WARNING";
								break;
							case 2:
								sev_data = "MINOR";
								break;
							case 3:
								sev_data = "MAJOR";
								break;
							case 4:
								sev_data = "CRITICAL";
								break;
							case 5:
								sev_data = "INDETERMINATE";
								break;
							case 6:
								sev_data = "NON REPORTING";
								break;
							default:
								break;
							}
							rowData += sev_data;
						}
								
						if( j < SeverityMapperJTable.getColumnCount()-1 )
						 rowData += ",";
					}

					fw.write( rowData + "\n" );

					// Cleared so each line holds only its own row.
					rowData = "";
				}

				fw.close();

			} catch( IOException ioe )  {
				ChFxToolkit.debugPrintln( "ToolsController.export() : exception on save = " + ioe );
				ChFxToolkit.showErrorMessage( " Failed to export to " + path );
			} finally {
				if ( fw != null )
					try { fw.close(); } catch( IOException ce ) {}
			}
		}
	}
	/**
	 * Unregisters the font components before disposing the frame; the cancel button and the window
	 * close both arrive here.
	 */
	void mnuClose_actionPerformed(ActionEvent e)
	{
		removeFontComponents();
		dispose();
	}


	/**
	 * Row height follows the font size: size 12 gives 32 pixels, replacing the initial 40 set in
	 * setupGUI.
	 */
	public void fontChanged(String fontname, int size)
	{
		SeverityMapperJTable_jtableHeaderTableCellRenderer_column0.setFont(fontname, size);
		SeverityMapperJTable_jtableHeaderTableCellRenderer_column1.setFont(fontname, size);
		SeverityMapperJTable_jtableHeaderTableCellRenderer_column2.setFont(fontname, size);
		SeverityMapperJTable_jtableDefaultTableCellRenderer.setFont(fontname, size);
		SeverityMapperJTable_jtableDefaultTableCellRenderer2.setFont(fontname, size);
		SeverityMapperCellEditor_RD.setFont(fontname, size);
		SeverityMapperJTable.setRowHeight(20+size);
		ChFxToolkit.debugPrintln("Severity Mapper: fontChanged");
	}

/*
 * Builds the menus, the table and the save/cancel buttons, then shows the frame.
 */
	private void setupGUI()
	{
	
		// Uses AWT Menu and MenuItem rather than Swing menus, which is why they are installed with
		// setMenuBar.
		MenuBar mainMenuBar = new MenuBar();

		//Create the menus
		Menu menu1 = new Menu();
		menu1.setLabel(ChFxToolkit.iString("GUI_HELP_MENU_FILE"));
		MenuItem mnuExit = new MenuItem();
		MenuItem mnuClose = new MenuItem();
		MenuItem mnuExport = new MenuItem();
		MenuItem mnuPrint = new MenuItem();
		menu1.add(mnuClose);
		menu1.add(mnuExport);
		menu1.add(mnuPrint);
		menu1.add(mnuExit);

		// Each menu item is registered twice, once for font updates and once in components, so
		// removeFontComponents can later unregister it.
		ChFxToolkit.addFontComponent(mnuExport);
		components.addElement(mnuExport);
		ChFxToolkit.addFontComponent(mnuPrint);
		components.addElement(mnuPrint);
		ChFxToolkit.addFontComponent(mnuClose);
		components.addElement(mnuClose);
		ChFxToolkit.addFontComponent(mnuExit);
		components.addElement(mnuExit);
		ChFxToolkit.addFontComponent(menu1);
		components.addElement(menu1);

		mnuPrint.setLabel( ChFxToolkit.iString("GUI_MAP_MENU_ITEM_WINDOW_PRINT") );
		mnuPrint.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				mnuPrint_actionPerformed(e);
			}
		});

		mnuExport.setLabel( ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_EXPORT") );
		mnuExport.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				mnuExport_actionPerformed(e);
			}
		});

		mnuExit.setLabel( ChFxToolkit.iString("GUI_MAP_MENU_ITEM_WINDOW_EXIT") );
		mnuExit.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				mnuExit_actionPerformed(e);
			}
		});

		mnuClose.setLabel(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_WINDOW_CLOSE"));
		mnuClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				mnuClose_actionPerformed(e);
			}
		});


		mainMenuBar.add(menu1);

		// Help Menu		
		Menu help = new Menu( ChFxToolkit.iString("GUI_MAP_MENU_HELP") );
		ChFxToolkit.addFontComponent(help);
		components.addElement(help);

		MenuItem mnu_help_about = new MenuItem( ChFxToolkit.iString("GUI_MAP_MENU_ITEM_HELP_ABOUT") );
		ChFxToolkit.addFontComponent(mnu_help_about);
		components.addElement(mnu_help_about);
		ActionListener helpAbout_list = new ActionListener() {
			public void actionPerformed( ActionEvent e ) { help_about(); }};
		mnu_help_about.addActionListener( helpAbout_list );

		MenuItem mnu_help_contents = new MenuItem(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_HELP_CONTENTS"));
		ChFxToolkit.addFontComponent(mnu_help_contents);
		components.addElement(mnu_help_contents);
		ActionListener helpCont_list = new ActionListener() {
			public void actionPerformed( ActionEvent e ) { help_contents(); }};
		mnu_help_contents.addActionListener( helpCont_list );

// done adding help menu items
		help.add(mnu_help_contents);
		help.add(mnu_help_about);
		mainMenuBar.add(help);

          setMenuBar(mainMenuBar);

          // Paired with DO_NOTHING_ON_CLOSE so that closing the window always goes through
          // this_windowClosing and the font cleanup.
          addWindowListener( new WindowAdapter(){
				public void windowClosing( WindowEvent e ) {this_windowClosing( e );}});
          setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );

		// adding the JTable
		model = new SeverityMapperModel( this );
		SeverityMapperJTable.setModel( model );
		model.upLoad();
		// Resizing the table, like resizing the frame, reaches componentResized and cancels any
		// edit in progress.
		SeverityMapperJTable.addComponentListener( this );
		SeverityMapperJTable.setRowSelectionAllowed( false );
		SeverityMapperJTable.setRowHeight( 40 );

		//Set HeaderCellRenderer
		SeverityMapperJTable.getColumnModel().getColumn( 0 ).setHeaderRenderer( SeverityMapperJTable_jtableHeaderTableCellRenderer_column0 );
		SeverityMapperJTable.getColumnModel().getColumn( 1 ).setHeaderRenderer( SeverityMapperJTable_jtableHeaderTableCellRenderer_column1 );
		SeverityMapperJTable.getColumnModel().getColumn( 2 ).setHeaderRenderer( SeverityMapperJTable_jtableHeaderTableCellRenderer_column2 );

		//Set DefaultCellRenderer
		SeverityMapperJTable.getColumnModel().getColumn( 0 ).setCellRenderer( SeverityMapperJTable_jtableDefaultTableCellRenderer );
		SeverityMapperJTable.getColumnModel().getColumn( 1 ).setCellRenderer( SeverityMapperJTable_jtableDefaultTableCellRenderer );
		SeverityMapperJTable.getColumnModel().getColumn( 2 ).setCellRenderer( SeverityMapperJTable_jtableDefaultTableCellRenderer2 );
		// The editor is set only on column 2, matching the isCellEditable override.
		SeverityMapperJTable.getColumnModel().getColumn( 2 ).setCellEditor( SeverityMapperCellEditor_RD );

		// Set Save Cancel Buttons
		save = new JButton( ChFxToolkit.iString("GUI_SEV_MAP_BUTTON_LABEL_SAVE") );
		save.addActionListener( new save_ActionListener() );
		ChFxToolkit.addFontComponent(save);
		components.addElement(save);

		cancel = new JButton( ChFxToolkit.iString("GUI_SEV_MAP_BUTTON_LABEL_CANCEL") );
		ChFxToolkit.addFontComponent(cancel);
		components.addElement(cancel);
		cancel.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				mnuClose_actionPerformed( e );
			}
		});


		// Save is added only when the security check allowed it; cancel is always present.
		if( !noSaveSecurity )
			save_cancel_jpanel.add( save );

		save_cancel_jpanel.add( cancel );
		
		getContentPane().add( new JScrollPane( SeverityMapperJTable ), "Center" );
		getContentPane().add( save_cancel_jpanel, "South" );

		pack();
		setVisible( true );
		
	}

	/**
	 * Cancels rather than stops the edit, so a value selected but not yet committed is discarded
	 * when the frame or table is resized.
	 */
	public void componentResized(ComponentEvent e){
		SeverityMapperJTable.editingCanceled( new ChangeEvent( "RESIZE" ) );
	}

	public void componentMoved(ComponentEvent e){}
	public void componentShown(ComponentEvent e){}
	public void componentHidden(ComponentEvent e){}

	/**
	 * Both buttons are disabled before the save starts, so a second save or a cancel cannot start
	 * while the first is running. The dialog is built here on the event thread, and only run
	 * executes on the new thread.
	 */
	class save_ActionListener implements ActionListener
	{

		public void actionPerformed( ActionEvent e )
		{
			save.setEnabled( false );
			cancel.setEnabled( false );
			new Thread( new progressDialog() ).start();
		}
	}

	/**
	 * A modeless progress window that shows itself as soon as it is constructed and then performs
	 * the save in run.
	 */
	class progressDialog extends JDialog implements Runnable
	{
		int minValue = 0;
		int maxValue = 0;
		int value = 0;

		JProgressBar pbar = new JProgressBar();
		JButton pos_label = new JButton("0 %");
		JButton jb = new JButton("Saving ...");

		public progressDialog()
		{
			this.setTitle("Please wait...");

			ChFxToolkit.addFontComponent(jb);
      		components.addElement(jb);
			ChFxToolkit.addFontComponent(pbar);
      		components.addElement(pbar);
			ChFxToolkit.addFontComponent(pos_label);
      		components.addElement(pos_label);

			pbar.setValue(0);
			ChFxToolkit.addFontComponent(jb);
      		components.addElement(jb);
			ChFxToolkit.addFontComponent(pos_label);
      		components.addElement(pos_label);
      		
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add( jb, "North" );
			getContentPane().add( pbar, "Center" );
			getContentPane().add( pos_label, "South" );

			// The height scales with the label font above size 16: a size 24 font gives 100 * 24 /
			// 16 = 150 pixels; otherwise the height is 100.
			if(pos_label.getFont().getSize() > 16)
				setSize(500,(100 * pos_label.getFont().getSize()/16));
			else
				setSize(500,100);
			// Center the window
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = this.getSize();
			setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
			setVisible( true );
		}

		public void display()
		{
			setVisible( true );
		}

		public void destroy()
		{
			setVisible( false );
		}

		public void setValue( int v ){ value = v; }
		public void setMinValue( int v ){ minValue = v; }
		public void setMaxValue( int v ){ maxValue = v; }

		
		public void run()
		{
			// Ends any edit still open in the severity column, so its value is included in the
			// rows read below.
			SeverityMapperJTable.editingStopped( new ChangeEvent( SeverityMapper.this ) );
			
			try {
			// Each row becomes one MapEntry. For example, a row "1203", "Link down", "4" gives
			// AlarmID 1203 and Data holding the unsigned short 4. Non-numeric cells throw
			// NumberFormatException, which the outer catch reports.
			MapEntry severities[] = new MapEntry[ SeverityMapperJTable.getRowCount() ];
			for( int i = 0; i < severities.length; i++ )
			{
				severities[ i ] = new MapEntry();
				severities[ i ].AlarmID = Integer.parseInt( ( String )SeverityMapperJTable.getValueAt( i, 0 ) );
				severities[ i ].Data = ChFxToolkit.getCommunicator().getORB().create_any();
				severities[ i ].Data.insert_ushort( Short.parseShort( ( String )SeverityMapperJTable.getValueAt( i, 2 ) ) );
			}

			// InvalidEntry and DBError are reported with their reason text, and any
			// RuntimeException, such as a CORBA system exception, is reported by the outer catch.
			try {
				SevMap.setData( severities );
			} catch (InvalidEntry ex) {
				ChFxToolkit.showErrorMessage( "Can not save Severity Mappers - " + ex.reason );
			} catch ( DBError ex1 ){
				ChFxToolkit.showErrorMessage( "Can not save Severity Mappers - " + ex1.reason );
			}
			} catch ( RuntimeException ex2 ) {
				ChFxToolkit.showErrorMessage( "Can not save Severity Mappers - " + ex2 );
			}

			// Runs whatever the outcome, so the window closes even after a failed save.
			setVisible( false );
			SeverityMapper.this.removeFontComponents();
			SeverityMapper.this.dispose();
		}
	}

	public void columnAdded(TableColumnModelEvent e) {}
	public void columnMarginChanged(ChangeEvent e){}
	public void columnMoved(TableColumnModelEvent e){}
	public void columnRemoved(TableColumnModelEvent e){}
	public void columnSelectionChanged(ListSelectionEvent e){}


	/**
	 * Unregisters every collected component, removes this frame as a font listener, and empties
	 * the vector, so a second call finds nothing to remove.
	 */
	public void removeFontComponents(){

		ChFxToolkit.debugPrintln("Before dispose Severity Mapper");
		Enumeration e = components.elements();
		while(e.hasMoreElements()){
			Object tmp = e.nextElement();
			ChFxToolkit.debugPrintln("removing Font Component " + tmp );
			ChFxToolkit.removeFontComponent(tmp);
		}
		ChFxToolkit.getFontManager().removeFontChangedListener(this);
		components.removeAllElements();
	}

	/**
	 * Builds a new label on every call: red, centred text with a blue border. A non-String header
	 * value gives an empty label.
	 */
	class jtableHeaderTableCellRenderer implements TableCellRenderer{

		String font;
		int fontsize;


		jtableHeaderTableCellRenderer(String font, int fontsize){
			this.font = font;
			this.fontsize = fontsize;
		}

		public void setFont(String font, int fontsize){
			this.font = font;
			this.fontsize = fontsize;
		}

		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
		{
			JLabel label = new JLabel("");
			if(value instanceof String)
				label = new JLabel(value.toString());
			label.setForeground(Color.red);
			label.setVerticalAlignment(SwingConstants.CENTER);
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setBorder(BorderFactory.createLineBorder(Color.blue));
			return label;
		}
	}

	/**
	 * Opaque centred label with black on white, inverted to white on black when the cell is
	 * selected. Non-String values show as blank.
	 */
	class jtableDefaultTableCellRenderer extends DefaultTableCellRenderer{

		String font;
		int fontsize;


		jtableDefaultTableCellRenderer(String font, int fontsize){
			this.font = font;
			this.fontsize = fontsize;
		}

		public void setFont(String font, int fontsize){
			this.font = font;
			this.fontsize = fontsize;
		}

		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
		{
			JLabel label = new JLabel("");
			if(value instanceof String)
				label = new JLabel(value.toString());
			label.setOpaque(true);
			if ( isSelected ) {
				label.setForeground( Color.white );
				label.setBackground( Color.black );
			} else {
				label.setForeground( Color.black );
				label.setBackground( Color.white );
			}
			label.setVerticalAlignment(SwingConstants.CENTER);
			label.setHorizontalAlignment(SwingConstants.CENTER);
			return label;
		}
	}

	class radiopanelTableCellRenderer extends DefaultTableCellRenderer
	{
		String font;
		int fontsize;

		radiopanelTableCellRenderer( String font, int fontsize )
		{
			this.font = font;
			this.fontsize = fontsize;
		}

		public void setFont( String font, int fontsize )
		{
			this.font = font;
			this.fontsize = fontsize;
		}

		/**
		 * Parses the cell string into a Short for the radio selection, and null selects 0. A
		 * non-numeric string throws NumberFormatException. The background is set to light grey
		 * only for a selected cell.
		 */
		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
		{
			radioPanel radiopanel = SeverityMapper.this.radiopanel;
			if( ( value != null ) )
				radiopanel.setRadio( new Short( ( String )value ) );
			else
				radiopanel.setRadio( ( short )0 );

			if( isSelected )
				radiopanel.setBackground( Color.lightGray );
			
			return radiopanel;
		}
	}

	/**
	 * Accepts directories, so the user can move through folders, and files whose lower-cased
	 * extension is "csv".
	 */
	static class CSVFileFilter extends FileFilter
	{
		public boolean accept( File f )
		{
			if ( f.isDirectory() )
				return true;
			String extension = getExtension( f );
			if ( extension != null )
			{
				if ( extension.equals( "csv" ) )
					return true;
				else
					return false;
			}
			return false;
		}

		public String getDescription()
		{
			return "CVS (Comma delimited) (*.csv)";
		}

		/**
		 * Takes the text after the last dot, lower-cased: "a.CSV" gives "csv". ".csv" gives null
		 * because the dot is at index 0, and "data." gives null because nothing follows the dot.
		 */
		public static String getExtension( File f )
		{
			String ext = null;
			String s = f.getName();
			int i = s.lastIndexOf( '.' );
			if ( i > 0 &&  i < s.length() - 1 )
				ext = s.substring( i + 1 ).toLowerCase();
			return ext;
		}
	}

/**
 * Launches the help browser to display the help page.
 */
	protected void help_about() {
		// When end_help is null (the four-argument constructor), the menu item does nothing.
		if ( end_help != null )
			ChFxToolkit.help().showTopic( "GUI_HELP_ABOUT_URL_" + end_help );
	}

/**
 * Launches the help browser to display the help page.
 */
	protected void help_contents() {
		// Uses the same end_help suffix as help_about, with the home-page key prefix.
		if ( end_help != null )
			ChFxToolkit.help().showTopic( "GUI_HELP_HOME_URL_" + end_help );
	}

	/**
	 * opList[0] equal to "yes" sets the rule flag. If opList[1] is "all", the result is 2 when the
	 * flag is set and 0 otherwise. Otherwise the result is 2 when the flag and a match for name
	 * among entries 1 onward are both true or both false. For "setData":
	 * ["yes","getData","setData"] gives 2, ["no","setData"] gives 0, ["no","getData"] gives 2. A
	 * list shorter than two entries throws ArrayIndexOutOfBoundsException.
	 */
	public int checkOpListForActions( String name, String[] opList )
	{
		boolean bAGet = false;
		boolean bRule = opList[ 0 ].equals( "yes" );
		if( opList[ 1 ].equals( "all" ) )
			return ( bRule )? 2 : 0;
		
		for( int k = 1; k < opList.length; k++ )
			bAGet =  opList[ k ].equals( name ) || bAGet;

		if( ( bRule && bAGet ) ||
			 ( !bRule && !bAGet ) )
				return 2;

		return 0;
	}

	public String getResourcePrefix()
	{
		return resourcePrefix;
	}

}
