package com.lorlelio.nms.java.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A multi-column pane useful for displaying tabular data.
 */
public class ColumnListPanel extends Panel {

	private int border = 1;

	private int inner = 2;

	private int offset = 0;

	private int hdr_offset;

	private int header_width[];

	private int header_ctrl[];

	private int max_descent;

	private int selection = -1;

	private int col_resized = -1;

	private int visible_rows;

	private int row_height;

	private boolean selectable = false;

	private boolean vert_lines = false;

	private boolean horz_lines = false;

	private String headers[];

	private Vector entries = new Vector();

	private Color def_bkgrd = Color.white;

	private Color def_frgrd = Color.black;

	private Color hdr_top = Color.white;

	private Color hdr_bottom = Color.darkGray;

	private Color hdr_bkgrd = Color.lightGray;

	private Color hdr_frgrd = Color.black;

	public ColumnListPanel() {
		// Mouse events reach processEvent only when enabled.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/**
	 * Set the default colors used it the ColumnListPanel.
	 * @param list_background the background color of the list.
	 * @param list_foreground the foreground color of the list.
	 * @param header_top the color to be used to draw the top edges of the headers.
	 * @param header_bottom the color to be used to draw the bottom edges of the headers.
	 * @param header_background the background color of the headers.
	 * @param header_foreground the foreground color of the headers.
	 */
	public void setDefaultColors(Color list_background, Color list_foreground, Color header_top, Color header_bottom, Color header_background, Color header_foreground) {

		this.def_bkgrd = list_background;
		this.def_frgrd = list_foreground;
		this.hdr_top = header_top;
		this.hdr_bottom = header_bottom;
		this.hdr_bkgrd = header_background;
		this.hdr_frgrd = header_foreground;
	}
	/**
	 * Select if the vertical lines in the field will be displayed.
	 * @param b boolean controlling if the lines will be diplayed.
	 */
	public void setVerticalLines(boolean b) {
		this.vert_lines = b;
	}

	/**
	 * Select if the horizontal lines in the field will be displayed.
	 * @param b boolean controlling if the lines will be displayed.
	 */
	public void setHorizontalLines(boolean b) {
		this.horz_lines = b;
	}

	/**
	 * Enable / Disable selection of the items in the pane.
	 * @param b boolean controlling the selection of items
	 */
	public void setSelectable(boolean b) {
		selectable = b;
	}

	/**
	 * Set the column headers of the ColumnListPanel Pane.
	 * @param headers the set of strings to be used as column headers. The number of headers also defines the number of columns.
	 */
	public void setHeaders(String headers[]) {

		this.headers = new String[headers.length];
		// The array is copied, so later changes to the caller's array have no effect.
		for(int i=0; i<headers.length; i++) this.headers[i] = new String(headers[i]);
		// The next paint measures the new headers.
		header_width = null;
	}

	/**
	 * Add a row at the end on the ColumnListPanel.
	 *
	 * @param values the set of objects to be displayed in this row.
	 */
	public void addItem(Object values[]) {

		ColorString s[] = new ColorString[values.length];
		// Each value is shown through toString(), so a null value throws.
		for(int i=0; i<values.length; i++) s[i] = new ColorString(values[i].toString(),def_bkgrd,def_frgrd);
		entries.addElement(s);
	}

	/**
	 * Set the values of a row in the ColumnListPanel.
	 *
	 * @param values the set of objects to be displayed in this row.
	 * @param row the row to place the new values.
	 */
	public void addItem(Object values[],int row) {

		ColorString s[] = new ColorString[values.length];
		for(int i=0; i<values.length; i++) s[i] = new ColorString(values[i].toString(),def_bkgrd,def_frgrd);
		// This replaces an existing row and does not insert. row must already be an index of
		// entries.
		entries.setElementAt(s,row);
		repaint();
	}

	/**
	 * Set the values of a row in the ColumnListPanel.
	 *
	 * @param values the set of objects to be displayed in this row.
	 * @param colors the background and foreground colors for each item. Format: colors[item][background==0,foreground==1]
	 * @param row the row to place the new values.
	 */
	public void addItem(Object values[], Color colors[][], int row) {

		ColorString s[] = new ColorString[values.length];
		// colors needs one pair per value: index 0 is the background and index 1 the foreground.
		for(int i=0; i<values.length; i++) s[i] = new ColorString(values[i].toString(),colors[i][0],colors[i][1]);
		entries.setElementAt(s,row);
		repaint();
	}

	/**
	 * Add a row at the end on the ColumnListPanel.
	 *
	 * @param values the set of strings to be displayed in this row.
	 * @param colors the background and foreground colors for each item in the row. Format: colors[item][background==0,foreground==1]
	 */
	public void addItem(String[] values, Color[][] colors) {

		ColorString s[] = new ColorString[values.length];
		for(int i=0; i<values.length; i++) s[i] = new ColorString(values[i].toString(),colors[i][0],colors[i][1]);
		entries.addElement(s);
		repaint();
	}

	/**
	 * Delete rows with index from n to m.
	 * @param n the start of the range.
	 * @param m the end of the range.
	 */
	public void delItems(int n, int m) {

		// The range is clamped to the existing rows. If n > m nothing is removed.
		if(n<0) n=0;
		if(m>entries.size()-1) m = entries.size()-1;
		selection = -1;
		// Removing always at n works because later rows shift down. For n = 2 and m = 4, index 2
		// is removed three times.
		for(int i=n;i<=m;i++)
			entries.removeElementAt(n);
		repaint();
	}

	/**
	 * Delete all rows.
	 */
	public void delItems() {
		entries.removeAllElements();
		selection = -1;
		repaint();
	}

	/**
	 * Get the number of visible rows.
	 * @return the number of visible rows.
	 */
	public int getVisibleRows() {
		return visible_rows;
	}

	/**
	 * Get the number of rows.
	 * @return the number of rows of the ColumnListPanel.
	 */
	public int getRows() {
		return entries.size();
	}

	/**
	 * Get the number of columns.
	 * @return the number of columns of the ColumnListPanel.
	 */
	public int getColumns() {
		return headers.length;
	}

	/**
	 * Set the offset used in displaying the entries.
	 * @param offset the offset in number of rows.
	 */
	public void setOffset(int offset) {
		// Values outside 0 to size - 1 are ignored, including 0 on an empty list.
		if(offset>=0 && offset<entries.size())
			this.offset = offset;
	}

	/**
	 * Get the offset used in displaying the entries.
	 * @return the offset in number of rows.
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * Get the selected row index.
	 * @return the selected row index.
	 */
	public int getSelectedIndex() {
		return selection;
	}

	/**
	 * Get initial header dimentions.
	 */
	private void initialHeaderWidth() {

		Graphics g = getGraphics();
		if(g != null) {
			FontMetrics fm = g.getFontMetrics();
			header_width = new int[headers.length];
			header_ctrl = new int[headers.length];
			// Each header is text width + 6 pixels, with a border of 1 and an inner gap of 2 on
			// each side. row_height is font height + 4 and hdr_offset is row_height + 2.
			for(int c = 0; c < headers.length; c++) header_width[c] = fm.stringWidth(headers[c]) + 2*border + 2*inner;
			row_height = fm.getHeight() + 2*inner;
			max_descent = fm.getMaxDescent();
			hdr_offset = row_height + 2*border;
		}
	}

	/**
	 * Paint the ColumnListPanel Pane.
	 * @param g the Graphics context to draw on.
	 */
	public void paint(Graphics g) {

		if(header_width == null) initialHeaderWidth();

		setBackground(def_bkgrd);

		int x, y, c, r;

		// DRAW THE HEADERS ///////////////////
		x = y = 0;
		for(c = 0; c < headers.length; c++) {

			// the last column takes the remaining width
			if(c == headers.length-1)
				header_width[c] = getSize().width - (c > 0 ? header_ctrl[c-1] : 0);

			g.setColor(hdr_bkgrd);
			g.fillRect(x,y,header_width[c],row_height);
			g.setColor(hdr_top);
			g.drawLine(x,y,x,row_height);
			g.drawLine(x,y,x+header_width[c]-border,y);
			g.setColor(hdr_bottom);
			g.drawLine(x+header_width[c],y,x+header_width[c],row_height);
			g.drawLine(x+border,y+row_height,x+header_width[c],row_height);
			g.setColor(hdr_frgrd);
			g.drawString(headers[c],x+inner+border,row_height-max_descent-inner);

			x += header_width[c] + 1;
			// header_ctrl[c] is the x just past column c plus a 1-pixel gap. Resizing uses it as
			// the column's right edge.
			header_ctrl[c] = x;
		}
		y += hdr_offset;

		// DRAW ENTRIES ///////////////////////
		visible_rows = (getSize().height - hdr_offset) / row_height;
		int re = entries.size() - offset;
		if(re < visible_rows) visible_rows = re;

		for (r = 0; r < visible_rows; r++) {

			ColorString cs[] = (ColorString[])entries.elementAt(offset + r);

			x = 0;
			for(c = 0; c < headers.length; c++) {

				// The selected row is drawn with its background and foreground swapped.
				if(r+offset == selection) g.setColor(cs[c].foreground);
				else g.setColor(cs[c].background);

				g.fillRect(x,y,header_width[c]+1,row_height);

				if(r+offset == selection) g.setColor(cs[c].background);
				else g.setColor(cs[c].foreground);
				if (vert_lines) g.drawLine(x,y,x,y+row_height-1);
				if (horz_lines) g.drawLine(x,y+row_height-1,x+header_width[c],y+row_height-1);

				g.drawString(cs[c].string, x + inner, y + row_height - inner);

				x+=header_width[c]+1;
			}

			y+=row_height;
		}
	}

	/**
	 * Check if in mouse position is near at a column boundary.
	 * @param x mouse position.
	 */
	private int checkOnHeader(int x) {

		for (int c = 0; c < headers.length; c++)
			if (x > header_ctrl[c] - 3 && x < header_ctrl[c] + 3) return c;

		return -1;
	}

	/**
	 * Resize the column and repaint.
	 * @param x mouse position.
	 */
	private void resizeColumn(int x) {
		// The column grows or shrinks by the drag distance from its right edge. With width 80 and
		// edge 100, dragging to 90 gives 70. The width never goes below 5.
		header_width[col_resized] -= (header_ctrl[col_resized] - x);
		if(header_width[col_resized] < 5) header_width[col_resized] = 5;
		repaint();
	}

	/**
	 * Highlight the row indicated.
	 * @param row the row to highlight.
	 */
	public void highlight(int row) {

		// Clicking the selected row clears it without posting an event. -1 leaves the selection
		// unchanged.
		if(row == selection) {
			selection = -1;
		} else if (row != -1) {
			selection = row;
			postEvent(new Event(this,Event.LIST_SELECT, new Integer(row)));
		}
		repaint();
	}

	/**
	 * Check if a row will be selected.
	 * @param y mouse vertical position.
	 */
	private void checkSelection(int y) {

		for (int c = 0; c < visible_rows; c++) {
			int cy = hdr_offset + c * row_height;
			// The test is strict, so a click exactly on a row boundary selects nothing.
			if (y > cy && y < (cy + row_height)) {
				highlight(c + offset);
				break;
			}
		}
	}

	/**
	 * Process events.
	 * @param event the AWTEvent.
	 */
	public void processEvent(AWTEvent event) {
		
		// MOUSE UP /////////////////////
		if(event.getID() == MouseEvent.MOUSE_RELEASED) {
			if (selectable) checkSelection(((MouseEvent)event).getY());
		}

		// MOUSE DRAG /////////////////////
        if(event.getID() == MouseEvent.MOUSE_DRAGGED) {
			if (col_resized > -1) resizeColumn(((MouseEvent)event).getX());
		}

		// MOUSE DOWN /////////////////////
		if(event.getID() == MouseEvent.MOUSE_PRESSED) {
			// Every press sets or clears the column being resized, so a drag resizes only if it
			// started on a column boundary.
			col_resized = checkOnHeader(((MouseEvent)event).getX());
		}
		
		super.processEvent(event);
	}
}
