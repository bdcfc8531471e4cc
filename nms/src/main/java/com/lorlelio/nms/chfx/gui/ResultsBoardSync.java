/*
 * Shows the already available result of an action in a read-only table in its own frame. The
 * constructor wraps the result, or each element of an array result, in an ActionsResultsHelper. It
 * then builds a model with a name column plus one value column per helper, and sizes, renders and
 * positions the table. The table and both renderers are registered with ChFxToolkit as font
 * components, and fontChanged adjusts the row height; they are unregistered when the window
 * closes. componentResized switches the resize mode by whether all columns fit the new width.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.util.ActionsResultsHelper;
import com.lorlelio.nms.chfx.util.FontChangedListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Array;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class ResultsBoardSync extends JFrame
									 implements ComponentListener,FontChangedListener
{
	private AbstractVMOAction action;
	/**
	 * Preferred width in pixels for every column; componentResized also uses it to test whether
	 * all columns fit.
	 */
	private int COLUMN_WIDTH = 100;
	private DefaultTableModel model;
	private ActionsResultsHelper[] resHelp;
	private Object result;
	private JTable table;
	private ObjectRenderer cellRenderer;
	private HdrRenderer2 hr;

	public ResultsBoardSync(
		final AbstractVMOAction action,
		final Object result
	)
	{
		// The title is the localized prefix, the action's display name and "[ caption\id ]" of the
		// target VMO.
		super(
			ChFxToolkit.iString("GUI_ACTIONS_FOR_ACTION") + " " +
			action.getDescriptor().getDisplayName() +
			" [ " + action.getVMO().getCaption() + "\\" +
			action.getVMO().getId() + " ]"
		);

		this.action = action;
		this.result = result;

		new JPanel();
		new BorderLayout();
		hr = new HdrRenderer2();
		model = new DefaultTableModel() {
			public boolean isCellEditable(int row, int column)
			{
			//all cells non-editable
				return false;
			}
		};
		model.addColumn(ChFxToolkit.iString("GUI_ACTIONS_RESULTS_NAME"));
		// A non-array result gives a two-column table with one row per name from its helper,
		// pairing names and values by index.
		if(!result.getClass().isArray()) {
			resHelp = new ActionsResultsHelper[]{
			new ActionsResultsHelper(result,action)};

			model.addColumn(ChFxToolkit.iString("GUI_ACTIONS_RESULTS_VALUE"));

			for(int j=0;j<resHelp[0].getResName().length;j++) {
				model.addRow(new Object[] {
							resHelp[0].getResName()[j],
				resHelp[0].getResValues()[j]
								  });
			}
		}
		else {
			Object [] tmp_obj=null;
			// For an array result, each element gets its own helper and a value column titled with
			// its index, such as "[0]" and "[1]".
			int arrayElements = Array.getLength(result);
			resHelp = new ActionsResultsHelper[arrayElements];

			for (int counter=0;counter<arrayElements;counter++) {

				resHelp[counter] = new ActionsResultsHelper(
					Array.get(result,counter),action);

				model.addColumn(
					ChFxToolkit.iString("GUI_ACTIONS_RESULTS_VALUE") +
					"[" + counter + "]"
				);
			}

			// The row count comes from the first helper's names, and every helper's values are
			// indexed the same way. For example, 3 elements with 4 names give 4 columns and 4
			// rows. An empty array gives only the name column and no rows.
			int numOfResIns = arrayElements > 0 ? resHelp[0].getResName().length : 0;
			tmp_obj = new Object[arrayElements+1];

			for(int cc=0; cc<numOfResIns;cc++) {
				for(int op=0; op<tmp_obj.length-1 ; op++) {
				// Column 0 of row cc holds the name from the first helper, and column op+1 holds
				// the value of array element op.
				tmp_obj[op+1]=resHelp[op].getResValues()[cc];
				tmp_obj[0]=resHelp[0].getResName()[cc];
			}
				model.addRow(tmp_obj);
			}
		}

		table = new JTable(model);

		int colCount = table.getColumnCount();

		for (int tmp = 0; tmp < colCount; tmp++)
		table.getColumn(table.getColumnName(tmp)).setHeaderRenderer(hr);

		table.setDefaultRenderer(Object.class,
			cellRenderer=new ObjectRenderer());
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
	table.setGridColor(Color.lightGray);
	table.setRowSelectionAllowed(true);
	table.getTableHeader().setReorderingAllowed(false);
			table.setPreferredScrollableViewportSize(new Dimension(300, 200));
		TableColumnModel tmod = table.getColumnModel();


		for (int f=0; f<colCount; f++)
		tmod.getColumn(f).setPreferredWidth(COLUMN_WIDTH);

		// With more than a name and one value column, auto-resize is off, so columns keep their
		// 100-pixel width and the scroll pane scrolls sideways. With two columns, they stretch to
		// fill the width.
		if (colCount > 2) table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
		else table.setAutoResizeMode(table.AUTO_RESIZE_ALL_COLUMNS);

		// Create the scroll pane and add the table to it.
		final JScrollPane scrollpane = new JScrollPane(table);
		getContentPane().add(scrollpane);
		ChFxToolkit.addFontComponent(table);
		ChFxToolkit.addFontComponent(hr);
		ChFxToolkit.addFontComponent(cellRenderer);

		// unregister the font components when the frame is closed
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {

			this_windowClosing(e);
			return;
			}

			});
		// position the frame relative to the screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = getPreferredSize();

		  // The preferred size is clamped to the screen so that the offsets computed below are
		  // never negative.
		  if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;

		  if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;

			// Places the frame a fifth of the spare width from the left and a third of the spare
			// height from the top; a 1280-wide screen and a 400-wide frame give x = (1280 - 400) /
			// 5 = 176.
			setLocation((screenSize.width - frameSize.width)/5,
						(screenSize.height - frameSize.height)/3);

		  // pack sets the final size after the location is chosen; the location computed above is
		  // kept.
		  pack();
	}


	public void fontChanged (String fontname, int size)
	{
		// Row height follows the line height of the new font, so row text is not clipped.
		table.setRowHeight(table.getFontMetrics(new Font(fontname, Font.PLAIN, size)).getHeight());
	}


/**
 * Undoes the three addFontComponent registrations made in the constructor.
 */
void this_windowClosing(WindowEvent e) {
	ChFxToolkit.removeFontComponent(table);
	ChFxToolkit.removeFontComponent(hr);
	ChFxToolkit.removeFontComponent(cellRenderer);
}

public void componentResized(ComponentEvent e)
{

/**
 * Reconfigure the column resize mode depending on whether
 * the table columns fit into the new width
 */

	int colCount = table.getColumnCount();
	Integer wi = new Integer(e.getComponent().getWidth());
	// For example, 4 columns need 4 * 100 = 400 pixels: at width 350 auto-resize is turned off and
	// the table scrolls, while at 450 the columns stretch to fill.
	if (colCount * COLUMN_WIDTH > wi.intValue())
	table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
	else table.setAutoResizeMode(table.AUTO_RESIZE_ALL_COLUMNS);

}

public void componentMoved(ComponentEvent e) {}
public void componentShown(ComponentEvent e) {}
public void componentHidden(ComponentEvent e) {}


}
