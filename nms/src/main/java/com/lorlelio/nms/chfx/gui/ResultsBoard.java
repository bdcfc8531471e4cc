/*
 * Runs a named action on a VMO asynchronously and fills a read-only grid with one row per result
 * event as it arrives. invoke passes a CallbackImpl to vmo.invoke, and each callback is posted to
 * the Swing event thread. There this_callback sends each result to an error dialog, to end, or to
 * addRow. The first event that yields columns fixes the grid layout, and later rows are read with
 * the same column count. A progress bar and the counter label track answers against the expected
 * count from the action descriptor. end stops the provider, either from the Stop button or on a
 * null result.
 */
package com.lorlelio.nms.chfx.gui;

import borland.jbcl.dataset.Column;
import borland.jbcl.dataset.DataRow;
import borland.jbcl.dataset.TableDataSet;
import borland.jbcl.layout.GridBagConstraints2;

import com.inprise.jbcl.control.GridControl;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.ActionProvider;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.ChamNS.Property;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

/**
 * Extension of AbstractResultsBoard that shows the asynchronous
 * results of an action as rows of a grid.
 */
public class ResultsBoard extends AbstractResultsBoard {
    private static Font msgFont = new Font("ARIAL", Font.BOLD , 11 );

    private BorderLayout borderLayout1 = new BorderLayout();
    private StructuredEvent evt;
	GridControl grid=new GridControl();
	private Vector evts=new Vector(10);
	TableDataSet dataSet = new TableDataSet();
	/**
	 * Number of grid columns, set by initGrid from the first usable event and reused by addRow to
	 * read every later event at the same property offsets.
	 */
	private int cols;
	JPanel jPanel1 = new JPanel();
	JButton cmdStop = new JButton();
	JLabel lblMsg = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Set only once vmo.invoke returns; end shuts it down only if present, so Stop pressed before
	 * invoke just disables the button.
	 */
	private ActionProvider actionProvider;
	private VMO vmo;
	private String actionName;
    private AbstractVMOAction action;
	private Object[] args;
	/**
	 * Expected answer count from the action descriptor; zero hides the progress bar and makes the
	 * label show "N/A" as the total.
	 */
	private int resultCount = 0;
	JPanel bottomPanel = new JPanel();
	JProgressBar prgBar = new JProgressBar();
	BorderLayout borderLayout2 = new BorderLayout();

	public ResultsBoard(VMO vmo, String actionName, Object[] args ) {
		super( vmo, actionName, args );
			ChFxToolkit.debugPrintln( cmdStop );
			ChFxToolkit.debugPrintln( lblMsg );

		this.vmo = vmo;
		this.actionName = actionName;
		this.args = args;
		// Read before jbInit runs, because jbInit uses resultCount to decide whether the progress
		// bar is added at all.
		action = vmo.getAction( actionName );
		resultCount = action.getDescriptor().getResultCount();
		try {
			jbInit();

		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	void jbInit() throws Exception {

		setBorder(
			BorderFactory.createTitledBorder(
			"Results from action: '" + actionName + "' on element " +
			vmo.getCaption()
		));

		grid.setAutoInsert(false);
		grid.setDragSubfocus(false);
		grid.setEditInPlace(false);
		grid.setFont(new Font("Dialog", 0, 11));
		grid.setGrowEditor(false);
		grid.setMoveableColumns(true);
		grid.setReadOnly(true);
		grid.setShowPopup(false);
		grid.setShowFocus(false);
		grid.setShowRollover(true);


		jPanel1.setLayout(gridBagLayout1);
		cmdStop.setText("Stop");
		cmdStop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmdStop_actionPerformed(e);
			}
		});
		lblMsg.setText(createMsg(0));
		bottomPanel.setLayout(borderLayout2);

        grid.setDataSet(dataSet);
        grid.setSelectRow(true);
        setLayout(borderLayout1);
		add(grid, BorderLayout.CENTER);
		add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(
			lblMsg,
			new GridBagConstraints2(
				0,
				0,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0),
				0,
				8
		));
		jPanel1.add(
			cmdStop,
			new GridBagConstraints2(
				1,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 0, 2, 2),
				0,
				0
		));
		// The bar exists only for a positive count and ranges from 0 to resultCount, so each row
		// moves it one step; for example, 3 of 5 answers fills three fifths.
		if( resultCount > 0 ) {
			prgBar.setMinimum( 0 );
			prgBar.setMaximum( resultCount );
			add( bottomPanel, BorderLayout.SOUTH );
			bottomPanel.add( prgBar, BorderLayout.NORTH );
		}
    }

	public void invoke() {
		try {
			// Results may arrive later through the callback; anything thrown here goes through
			// this_callback, so it shows the same error dialog as a failing result.
			actionProvider = vmo.invoke(actionName, args, null, new CallbackImpl() );
		}catch( Exception e ) {
			System.out.println( "invoked failed: " + e );
			this_callback( e );
		}
	}



	private void initGrid( StructuredEvent evt ) {
		try {
			Property[] props = evt.filterable_data;
			// After the four leading standard properties, each pair gives one column: 10
			// properties give (10 - 4) / 2 = 3 columns, read at indices 4, 6 and 8; an odd
			// leftover property is dropped by the integer division.
			cols = props.length - 4; // skip the 4 standard fields
									 // at the beginning of the event
			if( cols !=0 )
				cols /= 2; // two properties per column
			Column[] columns = new Column[ cols ];
			Property property;

			for( int i = 0; i < cols; i++ ) {
				int cur = 4 + 2 * i; // 4 to skip the standard fields,
									 // 2 per column
				property = props[ cur ];

				// The property at the even offset supplies the column name, and addRow reads the
				// cell value from the same index; the second property of each pair is not read.
				columns[ i ] = new Column(
					property.name,
					property.name,
					16
				);
			}

			// The columns are replaced while the data set is closed, and it is reopened before any
			// rows are added.
			dataSet.close();
			dataSet.setColumns( columns );
			dataSet.open();

		}catch( Exception e ) {
			System.out.println( "Error initializing grid: " + e );
		}
	}

	public void addRow( StructuredEvent evt ) {
		// This is checked on every event, so if one event yields no columns, the next event tries
		// again to set up the grid.
		if( dataSet.getColumnCount() == 0 )
			initGrid( evt );
		try {
			// This matches the bar being added only when a count is known; each event advances it
			// by one.
			if( resultCount != 0 )
				prgBar.setValue( 1 + prgBar.getValue() );
			Property[] props = evt.filterable_data;

			DataRow row = new DataRow( dataSet );

			for( int j = 0; j < cols; j++ ) {
				int cur = 4 + 2 * j;
				// Every cell is stored as text converted from the CORBA Any, so all columns hold
				// strings whatever the original kind.
				row.setString( j, extractFromAny( props[ cur ].value ) );
			}

			dataSet.addRow( row );
			lblMsg.setText(
				createMsg( dataSet.getRowCount() )
			);
		}catch( Exception e ) {
			System.out.println( "Error adding answer to grid: " + e );
			e.printStackTrace();
		}
	}
	private String createMsg( int cur ) {
		String rv = "Current number of answers: " + cur + ", " +
					"total expected: ";
		// For example, createMsg(2) with resultCount 5 gives "Current number of answers: 2, total
		// expected: 5"; with resultCount 0 the total reads "N/A".
		if( resultCount == 0 )
			rv += "N/A";
		else
			rv += resultCount;

		return rv;
	}

	/**
	 * Switches on the TypeCode kind, boxes the extracted primitive and returns its toString; null
	 * gives an empty string, and any kind not listed here, such as a struct or sequence, gives
	 * "N/A".
	 */
	private String extractFromAny( Any value )
	{
		if( value == null )
			return "";

		java.lang.Object obj = null;
		TypeCode typeCode = value.type();

		TCKind kind = typeCode.kind();
		switch (kind.value())
		{
		case TCKind._tk_short:
			obj = new java.lang.Short(value.extract_short());
			break;

		// Unsigned kinds go into the signed wrapper of the same width, as the Java CORBA mapping
		// returns them, so values above the signed maximum print as negative numbers.
		case TCKind._tk_ushort:
			obj = new java.lang.Short(value.extract_ushort());
			break;

		case TCKind._tk_long:
			obj = new java.lang.Integer(value.extract_long());
			break;

		case TCKind._tk_ulong:
			obj = new java.lang.Integer(value.extract_ulong());
			break;

		case TCKind._tk_float:
			obj = new java.lang.Float(value.extract_float());
			break;

		case TCKind._tk_double:
			obj = new java.lang.Double(value.extract_double());
			break;

		case TCKind._tk_boolean:
			obj = new java.lang.Boolean(value.extract_boolean());
			break;

		case TCKind._tk_char:
			obj = new java.lang.Character(value.extract_char());
			break;

		case TCKind._tk_wchar:
			obj = new java.lang.Character(value.extract_wchar());
			break;

		case TCKind._tk_octet:
			obj = new java.lang.Byte(value.extract_octet());
			break;

		case TCKind._tk_longlong:
			obj = new java.lang.Long(value.extract_longlong());
			break;

		case TCKind._tk_ulonglong:
			obj = new java.lang.Long(value.extract_ulonglong());
			break;

		case TCKind._tk_string:
			obj = value.extract_string();
			break;

		case TCKind._tk_wstring:
			obj = value.extract_wstring();
			break;

		default:
			obj = "N/A";
			break;
		}

		return obj.toString();
	}
	/**
	 * Runs on the Swing event thread when reached through CallbackImpl, or directly from invoke on
	 * failure. An Exception shows an error dialog, null ends the run, and any other value is cast
	 * to StructuredEvent and becomes a row.
	 */
	private void this_callback( Object result ) {
		if( result instanceof Exception )
		{
			ChFxToolkit.debugPrintln( "ResutlBoard RESULTTTTTTTTTTTTTTTTTTTTTTTTTT ====================== EXEPT" + result.toString() );
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(
						null,
						"An error occured during asynchronous result fetching.",
						"Results from action: " + action.getDescriptor().getName(),
						JOptionPane.ERROR_MESSAGE
					);
				}
			});
		}
		else if( result == null ) {
			System.out.println( "Result ====== NULL" );
			// A null result is treated as the end of the results: the progress bar is removed and
			// the provider is shut down.
			end();
		}
		else {
			/**
			 * Each result is one row of the grid
			 */
			addRow( (StructuredEvent) result );
		}
	}
	/**
	 * Posts each result with invokeLater so that all grid, label and bar changes happen on the
	 * event thread, whatever thread calls callback.
	 */
	class CallbackImpl implements Callback {
		public void callback( final Object result ) {
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					this_callback( result );
				}
			});
		}
	}

	void cmdStop_actionPerformed(ActionEvent e) {
		end();
	}
	/**
	 * Shared by the Stop button and the null result. It removes the progress bar, which exists
	 * only when a count was known, disables Stop and asks the provider to shut down.
	 */
	private void end() {
		if( resultCount != 0 )  {
			remove( bottomPanel );
			// The layout is redone after the removal, so the grid takes the space the progress bar
			// used.
			validateTree();
			doLayout();
			repaint();
		}
		cmdStop.setEnabled( false );
		if( actionProvider != null )
			actionProvider.shutdownActionProvider();
	}
}
