package com.lorlelio.nms.java.awt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * A multi-column pane useful for displaying tabular data.
 */
public class ColumnList extends Panel {

	/**
	 * The panel does the drawing. This class adds a vertical scrollbar and maps its position to
	 * the panel's row offset.
	 */
	private ColumnListPanel clp = new ColumnListPanel();

	private Scrollbar sb;

	/**
	 * Create a new ColumnList Pane.
	 */
	public ColumnList() {
		setupGUI();
	}

	/**
	 * Setup the GUI
	 */
	private void setupGUI() {

		setLayout(new BorderLayout());
		add("Center",clp);
		add("East", sb = new Scrollbar(Scrollbar.VERTICAL));
		sb.setUnitIncrement(1);
		sb.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				processEvent(e);
			}
		});
		// The scrollbar stays hidden until there are more rows than fit on screen (see paint).
		sb.setVisible(false);
	}

	/**
	 * Enable / Disable selection of the items in the pane.
	 * @param b boolean controlling the selection of items
	 */
	public void setSelectable(boolean b) {
		clp.setSelectable(b);
	}

	/**
	 * Set the column headers of the ColumnList Pane.
	 * @param headers the set of strings to be used as column headers. The number of headers also defines the number of columns.
	 */
	public void setHeaders(String headers[]) {
		clp.setHeaders(headers);
	}

	/**
	 * Add a row at the end on the ColumnList.
	 *
	 * @param values the set of objects to be displayed in this row.
	 */
	public void addItem(Object values[]) {
		clp.addItem(values);
		repaint();
	}

	/**
	 * Set the values of a row in the ColumnList.
	 *
	 * @param values the set of objects to be displayed in this row.
	 * @param row the row to place the new values.
	 */
	public void addItem(Object values[],int row) {
		clp.addItem(values, row);
		repaint();
	}

	/**
	 * Set the values of a row in the ColumnList.
	 *
	 * @param values the set of objects to be displayed in this row.
	 * @param colors the background and foreground colors for each item. Format: colors[item][background==0,foreground==1]
	 * @param row the row to place the new values.
	 */
	public void addItem(Object values[], Color colors[][], int row) {
		clp.addItem(values, colors, row);
		repaint();
	}

	/**
	 * Add a row at the end on the ColumnList.
	 *
	 * @param values the set of strings to be displayed in this row.
	 * @param colors the background and foreground colors for each item in the row. Format: colors[item][background==0,foreground==1]
	 */
	public void addItem(String[] values, Color[][] colors) {
		clp.addItem(values, colors);
		repaint();
	}

	/**
	 * Delete rows with index from n to m.
	 * @param n the start of the range.
	 * @param m the end of the range.
	 */
	public void delItems(int n, int m) {
		clp.delItems(n,m);
		repaint();
	}

	/**
	 * Delete all rows.
	 */
	public void delItems() {
		// The offset is reset before the rows are removed, because setOffset ignores values that
		// are not below the row count, and 0 would be rejected once the list is empty.
		clp.setOffset(0);
		clp.delItems();
		repaint();
	}

	/**
	 * Get the number of visible rows.
	 * @return the number of visible rows.
	 */
	public int getVisibleRows() {
		return clp.getVisibleRows();
	}

	/**
	 * Get the number of rows.
	 * @return the number of rows of the ColumnList.
	 */
	public int getRows() {
		return clp.getRows();
	}

	/**
	 * Get the number of columns.
	 * @return the number of columns of the ColumnList.
	 */
	public int getColumns() {
		return clp.getColumns();
	}

	/**
	 * Get the selected row index.
	 * @return the selected row index.
	 */
	public int getSelectedIndex() {
		return clp.getSelectedIndex();
	}

	/**
	 * Highlight the row indicated.
	 * @param row the row to highlight.
	 */
	public void highlight(int row) {
		clp.highlight(row);
	}

	/**
	 * Select if the vertical lines in the field will be displayed.
	 * @param b boolean controlling if the lines will be diplayed.
	 */
	public void setVerticalLines(boolean b) {
		clp.setVerticalLines(b);
	}

	/**
	 * Select if the horizontal lines in the field will be displayed.
	 * @param b boolean controlling if the lines will be displayed.
	 */
	public void setHorizontalLines(boolean b) {
		clp.setHorizontalLines(b);
	}

	/**
	 * Set the default colors used it the ColumnList.
	 * @param list_background the background color of the list.
	 * @param list_foreground the foreground color of the list.
	 * @param header_top the color to be used to draw the top edges of the headers.
	 * @param header_bottom the color to be used to draw the bottom edges of the headers.
	 * @param header_background the background color of the headers.
	 * @param header_foreground the foreground color of the headers.
	 */
	public void setDefaultColors(Color list_background, Color list_foreground, Color header_top, Color header_bottom, Color header_background, Color header_foreground) {
		clp.setDefaultColors(list_background, list_foreground, header_top, header_bottom, header_background, header_foreground);
	}

	/**
	 * Dispays the ColumnList pane.
	 */
	public void paint(Graphics g) {
		int r = clp.getRows();
		int vr = clp.getVisibleRows();
		// The scrollbar visible amount is the visible row count and its range is 0 to the row
		// count. The block increment of vr - 1 keeps one row of overlap when paging. With 30 rows
		// and 10 visible, one page moves 9 rows.
		if(r > vr) {
			sb.setVisible(true);
			if(r>0 && vr>0) {
				sb.setValues(sb.getValue(),vr,0,r);
				sb.setBlockIncrement(vr-1);
			}
		} else sb.setVisible(false);
		// A layout pass is needed after the visibility change so that the scrollbar gains or gives
		// back its space.
		super.doLayout();
	}

	/**
	 * Process events.
	 * @param event the AWTEvent.
	 */
	public void processEvent(AWTEvent event) {
		if ((event.getID() == Event.LIST_SELECT) && (event.getSource() == clp)) {
			// The panel's selection is re-posted with this ColumnList as the source and the row
			// index as the argument.
			postEvent(new Event(this,Event.LIST_SELECT, new Integer(clp.getSelectedIndex())));
		}
		if (event.getID() == Event.SCROLL_ABSOLUTE || event.getID() == Event.SCROLL_LINE_DOWN || event.getID() == Event.SCROLL_LINE_UP || event.getID() == Event.SCROLL_PAGE_DOWN || event.getID() == Event.SCROLL_PAGE_UP) {
			int r = clp.getRows();
			int vr = clp.getVisibleRows();
			int t = sb.getValue();
			// The offset is clamped so the last page stays full. With 30 rows and 10 visible it is
			// at most 20.
			if(t>r-vr) {
				t = r-vr;
			}
			clp.setOffset(t);
			clp.repaint();
			repaint();
		}
		super.processEvent(event);
	}

	/**
	 * Handle old-style events posted by the panel.
	 * @param event the Event.
	 */
	public boolean handleEvent(Event event) {
		if ((event.id == Event.LIST_SELECT) && (event.target == clp)) {
			postEvent(new Event(this,Event.LIST_SELECT, new Integer(clp.getSelectedIndex())));
			return true;
		}
		return super.handleEvent(event);
	}
}
