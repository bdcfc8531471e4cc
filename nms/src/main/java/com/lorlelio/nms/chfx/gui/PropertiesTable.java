/*
 * Shows and edits the properties of one or more query elements in a two-column JTable inside a
 * scroll pane. Elements enter through addQElement into a PropertiesTableModel3, which the table
 * reads; PropertiesTableCellRenderer draws every cell and PropertiesCellEditor3 edits the value
 * column. Several listeners end or cancel an open edit when the user clicks a non-editable cell,
 * resizes the table or presses on the header. The header and cell renderers are collected in
 * font_components so they can be registered with ChFxToolkit, and fontChanged adjusts the row
 * height. cleanObjects detaches the listeners and nulls the fields, so the panel cannot be used
 * after it.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.FontChangedListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

public class PropertiesTable extends JPanel implements FontChangedListener {

  /**
   * Selection model taken from the table in jbInit and restricted there to single selection.
   */
  private ListSelectionModel listmodel;
  private JTable table = new JTable();
  private JScrollPane scrollPane;
  /**
   * The custom table header renderer for setting font dynamically
   */
  private HdrRenderer hr;
  protected PropertiesTableModel3 pTblModel;
  protected PropertiesCellEditor3 pCellEdtr;
  /**
   * Holds the header and cell renderers; the constructor fills it before addFontSupport hands each
   * one to ChFxToolkit, and removeFontSupport takes them back out.
   */
  private Vector font_components = new Vector();

  /**
   * Order matters: jbInit installs the model, whose getColumnName supplies the names used below to
   * look up columns 0 and 1, and it creates pCellEdtr, which is installed further down. If jbInit
   * throws, the stack trace is printed and construction carries on with whatever jbInit had
   * already set up.
   */
  public PropertiesTable() {
    // Registered before anything else; removeFontSupport is the matching deregistration.
    ChFxToolkit.getFontManager().addFontChangedListener(this);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    table_mouse_listener =
      new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          // rowAtPoint and columnAtPoint give -1 outside the cells; with column -1 the model's
          // isCellEditable is false.
          int col = table.columnAtPoint(e.getPoint());
          int row = table.rowAtPoint(e.getPoint());
          // Clicking a read-only cell while another cell is being edited commits that edit and
          // selects the clicked row. Under single selection, addSelectionInterval replaces the old
          // selection rather than extending it.
          if (table.isEditing() && (!table.isCellEditable(row, col))) {
            table.getCellEditor().stopCellEditing();
            table.getSelectionModel().addSelectionInterval(row, row);
          }
        }
      };
    table.addMouseListener(table_mouse_listener);

    table_comp_listener =
      new ComponentAdapter() {
        // Resizing discards the pending edit with cancelCellEditing instead of committing it.
        public void componentResized(ComponentEvent e) {
          if (table.isEditing())
            table.getCellEditor().cancelCellEditing();
        }
      };
    table.addComponentListener(table_comp_listener);

    /* Implemented to cancel edit mode (if active) on resizing of columns in header */
    header_mouse_listener =
      new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          if (table.isEditing())
            table.getCellEditor().cancelCellEditing();
        }
      };
    table.getTableHeader().addMouseListener(header_mouse_listener);

    /* Prohibit Column-Switching */
    table.getTableHeader().setReorderingAllowed(false);

    /* Modify the rendering mechanism so we can set the Font dynamically upon user choice */
    hr = new HdrRenderer();
    font_components.addElement(hr);
    // Columns are looked up by the model's names, "Property" for column 0 and "Value" for column
    // 1.
    table.getColumn(table.getColumnName(0)).setHeaderRenderer(hr);
    table.getColumn(table.getColumnName(1)).setHeaderRenderer(hr);

    /*
     * Specific implementation of the PropertiesTableCellRenderer. Acts as the main
     * class for the dynamic Font/Color/tooltip setup
     */
    sr = new PropertiesTableCellRenderer();
    font_components.addElement(sr);
    // Registering for Object.class covers both columns, because the model's getColumnClass returns
    // Object.class for every column.
    table.setDefaultRenderer(Object.class, sr);

    table.setDefaultEditor(Object.class, pCellEdtr);

    table.setShowHorizontalLines(true);
    table.setShowVerticalLines(true);
    table.setGridColor(Color.lightGray);
    table.setToolTipText("Property");

    // Runs last, after both renderers have been added to font_components.
    addFontSupport();
  }

  /**
   * Only the model's flag changes; the JTable itself stays enabled. While the flag is off, the
   * model refuses edits and the renderer draws values grey, and the repaint makes the new state
   * visible.
   */
  public void setEnabled(boolean enable) {
    scrollPane.setEnabled(enable);
    pTblModel.setEnabled(enable);
    table.repaint();
  }

  public void addFontSupport() {
    for (int i = 0; i < font_components.size(); i++)
      ChFxToolkit.addFontComponent(font_components.elementAt(i));
  }

  /**
   * Reverses both the constructor's listener registration and addFontSupport.
   */
  public void removeFontSupport() {
    ChFxToolkit.getFontManager().removeFontChangedListener(this);
    for (int i = 0; i < font_components.size(); i++)
      ChFxToolkit.removeFontComponent(font_components.elementAt(i));
  }

  public void fontChanged(String fontname, int size) {
    // Row height follows the line height of the new font, so row text is not clipped.
    table.setRowHeight(table.getFontMetrics(new Font(fontname, Font.PLAIN, size)).getHeight());
  }

  /**
   * Builds the layout: a single-selection table on the model, a preferred viewport of 200 by 300,
   * and a borderless scroll pane filling the centre of the panel.
   */
  private void jbInit() throws Exception {
    BorderLayout borderLayout1 = new BorderLayout();
    listmodel = table.getSelectionModel();
    listmodel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setLayout(borderLayout1);

    setBackground(Color.white);
    pTblModel = new PropertiesTableModel3();
    pCellEdtr = new PropertiesCellEditor3();
    table.setModel(pTblModel);

    table.setRowSelectionAllowed(true);

    table.setPreferredScrollableViewportSize(new Dimension(200, 300));

    scrollPane = new JScrollPane(table);
    scrollPane.setBorder(BorderFactory.createEmptyBorder());

    // The panel's own resize handler re-lays out the scroll pane and then the panel.
    comp_listener =
      new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
          this_componentResized(e);
        }
      };
    addComponentListener(comp_listener);

    add(scrollPane, BorderLayout.CENTER);
  }

  /**
   * On this array path the model fires no change event of its own; only this repaint follows.
   */
  public void addQElement(IQueryElement[] q) {
    pTblModel.addQElement(q);
    table.repaint();
  }

  public void addQElement(IQueryElement q) {
    pTblModel.addQElement(q);
    table.repaint();
  }

  /**
   * The model clears every element and fires a data change, so the table drops to zero rows.
   */
  public void removeQElement() {
    pTblModel.removeQElement();
    table.repaint();
  }

  /**
   * Only repaints, so every visible cell is read from the model again.
   */
  public void reload() {
    table.repaint();
  }

  private void this_componentResized(ComponentEvent e) {
    table.invalidate();
    scrollPane.doLayout();
    this.doLayout();
  }

  /**
   * Maps a table row to that property's index within the first added element.
   */
  public int getCorrespProp(int line) {
    return pTblModel.getCorrespProp(line);
  }

  public void addListSelectionListener(ListSelectionListener listener) {
    table.getSelectionModel().addListSelectionListener(listener);
  }
  
  public void removeListSelectionListener(ListSelectionListener listener) {
    table.getSelectionModel().removeListSelectionListener(listener);
  }

  /**
   * Listeners are removed first, while table and scrollPane are still non-null; the renderer,
   * editor and model are then told to release their own references before the fields are nulled.
   */
  public void cleanObjects() {
    table.removeMouseListener(table_mouse_listener);
    table.removeComponentListener(table_comp_listener);
    table.getTableHeader().removeMouseListener(header_mouse_listener);
    this.removeComponentListener(comp_listener);
    listmodel =null;
    table.removeAll();
    table=null;
    scrollPane.removeAll();
    scrollPane=null;
    hr=null;
    pCellEdtr.cleanObjects();
    pCellEdtr=null;
    pTblModel.cleanObjects();
    pTblModel=null;
    font_components.removeAllElements();
    font_components=null;
    sr.cleanObjects();
    sr=null;
    table_mouse_listener=null;
    header_mouse_listener=null;
    table_comp_listener=null;
    comp_listener=null;
  }

  protected void finalize() throws Throwable {
    super.finalize();
    ChFxToolkit.debugPrintln("PropertiesTable:finalize");
  }

  /**
   * These exact listener instances are kept so that cleanObjects can remove them.
   */
  private MouseAdapter table_mouse_listener;
  private MouseAdapter header_mouse_listener=null;
  private ComponentAdapter table_comp_listener;
  private ComponentAdapter comp_listener=null;
  private PropertiesTableCellRenderer sr = null;
} // end of class PropertiesTable
