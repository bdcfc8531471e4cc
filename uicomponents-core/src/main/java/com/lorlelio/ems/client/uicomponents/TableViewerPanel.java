/*
 * Wraps an IcomTable in a scroll pane above a south bar that holds a row-count label, a filtering
 * check box and a column-resizing combo. Setup order matters: setTableMeta, setTableAddMeta and
 * setModel feed initTableStep1, which builds the table, and initTableStep2 then shows it and
 * installs a regular-expression filter on each column. Most other public methods dereference
 * table, so they need initTableStep1 to have run first. The panel registers itself as the table's
 * listener and passes editor, selection and model events on to the listener given to
 * setTableListener.
 */
package com.lorlelio.ems.client.uicomponents;

import com.lorlelio.ems.client.uicomponents.interfaces.ITableMultiActionDelegate;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomPopupAction;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomTableListener;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomTableRowValidator;
import com.lorlelio.ems.client.uicomponents.table.IcomTable;
import com.lorlelio.ems.client.uicomponents.table.filters.RegExpFilter;
import com.lorlelio.ems.client.uicomponents.table.meta.TableMetadata;
import com.lorlelio.ems.client.uicomponents.table.model.FilterModel;
import com.lorlelio.ems.client.uicomponents.table.model.ViewerTableModel;
import com.lorlelio.ems.client.uicomponents.table.ui.CheckBoxValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.ComboValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.DefaultFilterCellEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.FilterCellEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.GroupableTableHeader;
import com.lorlelio.ems.client.uicomponents.table.ui.StringValueEditor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Panel that shows an IcomTable in a scroll pane, with a bottom utilities bar
 * holding the row count, the filtering switch and the column resizing modes.
 *
 * First use setModel() with your table model and setDefaultNewRowValues() if
 * there are default values, then initTableStep1() and initTableStep2().
 */
public class TableViewerPanel extends JPanel implements ActionListener,
    IcomTableListener
{
  private static final long serialVersionUID = -122884967454612965L;

  /**
   * Combo items; actionPerformed stores the selected text and doAutoColumnResizing compares it to
   * these exact strings, so editing one changes which mode it picks.
   */
  public static final String RESIZE_OFF = "Off";
  public static final String RESIZE_EQ = "Same size Columns";
  public static final String RESIZE_VIS = "Visible Headers";

  /**
   * Set on the resizing combo, but actionPerformed never checks it; it reads the source combo
   * directly.
   */
  public static final String RESIZINGBOX_ACCMND = "Resizing Combo";

  private JScrollPane jscrlpnMain;
  private IcomTable table;
  private TableMetadata defaultMeta;
  private TableMetadata addMeta;
  private JPanel jpnlWest;
  public JLabel jlblCount;
  public JLabel jlblSorting;
  private JCheckBox jchckbxFiltering;
  private JPanel jpnlSouth;
  private String layerRate;

  /**
   * Stays null until setModel; initTableStep1 loads its columns into the new table and
   * emptyDataModel clears it.
   */
  private ViewerTableModel tableModel = null;
  /**
   * Starts empty, which doAutoColumnResizing treats as an unknown mode until the combo fires an
   * action.
   */
  private String resize_userselection = "";

  private JComboBox jcomboResizing;
  private JLabel tableModelbl = new JLabel("TableMode");;
  private JLabel tableDescriptionlbl = new JLabel("Table Description");

  /**
   * Null until setTableListener; the forwarding methods call it without a null check.
   */
  private IcomTableListener tableListener;

  /**
   * Builds only the layout; the table itself comes from initTableStep1. An exception from initGUI
   * is printed and leaves a partly built panel.
   */
  public TableViewerPanel()
  {
    super();
    try
    {
      initGUI();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public Vector<String> getDefaultNewRowValues()
  {
    return table.getDefaultNewRowValues();
  }

  public void setDefaultNewRowValues(Vector<String> defaultNewRowValues)
  {
    table.setDefaultNewRowValues(defaultNewRowValues);
  }

  /**
   * Maps the combo text to a JTable auto-resize mode plus an IcomTable resizing mode, then resizes
   * the columns to the panel's current width. For example, "Visible Headers" gives AUTO_RESIZE_OFF
   * with AUTO_RESIZE_VISIBLE_HEADERS. An unknown text only prints a message, and the columns are
   * still resized with the modes already set.
   */
  private void doAutoColumnResizing()
  {
    IcomTable tbl = getTable();
    // The combo can fire before initTableStep1 has created the table, for example through
    // setResizingMode.
    if (tbl == null)
      return;

    if (resize_userselection.equals(RESIZE_EQ))
    {
      tbl.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
      tbl.setResizingMode(IcomTable.AUTO_RESIZE_EQISIZE_COLUMS);
    } else if (resize_userselection.equals(RESIZE_OFF))
    {
      tbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      tbl.setResizingMode(0);
    } else if (resize_userselection.equals(RESIZE_VIS))
    {
      tbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      tbl.setResizingMode(IcomTable.AUTO_RESIZE_VISIBLE_HEADERS);
    } else
      System.out.println("Unkown Resizing Mode" + resize_userselection);

    tbl.resizeColumns(getWidth());
  }

  public void setLayerRate(String layerRate)
  {
    this.layerRate = layerRate;
  }

  public void setMultiActionDelegate(ITableMultiActionDelegate mad)
  {
    table.setMultiActionDelegate(mad);
  }

  public void setMultiAdd(boolean isMultiAdd)
  {
    table.setMultiAdd(isMultiAdd);
  }

  public String getLayerRate()
  {
    return layerRate;
  }

  public void setGroupableTableHeader()
  {

  }

  /**
   * Counts the rows of the model wrapped by the FilterModel, so filtered-out rows are included.
   * The key listener and the check box handler count the table's own model instead. Throws
   * ClassCastException if the table's model is not a FilterModel.
   */
  public void recalcLabelRowCount()
  {
    jlblCount.setText("total rows: "
        + ((FilterModel) getTable().getModel()).getModel().getRowCount());
  }

  public void addTablePopupAction(IcomPopupAction action)
  {
    table.addPopupAction(action);
  }

  /**
   * Ignored without an error when called before initTableStep1.
   */
  public void setRowValidator(final IcomTableRowValidator v)
  {
    if (table != null)
      table.setRowValidator(v);
  }

  /**
   * General frame creation with an empty table and a groupable table header.
   * 
   * Every filter cell editor gets a key listener that refreshes the row count.
   * 
   * @param mode
   *          the table mode
   */
  public void initTableStep1(int mode)
  {
    // Starts with an empty ViewerTableModel, which setWTableModel replaces below. The anonymous
    // subclass gives the table a GroupableTableHeader built on its column model.
    table = new IcomTable(new ViewerTableModel(), defaultMeta, addMeta)
    {
      private static final long serialVersionUID = 1L;

      @Override
      protected JTableHeader createDefaultTableHeader()
      {
        return new GroupableTableHeader(columnModel);
      }
    };
    table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    // Uses the model from setModel with no metadata; defaultMeta only reaches the table through
    // the constructor above or refreshTableModel.
    table.setWTableModel(tableModel, null); // sets the columns
    table.setTableMode(mode);
    // With the panel as both viewer parent and listener, editor and selection events reach the
    // forwarding methods at the end of this class.
    table.setViewerParent(this);
    table.setTableListener(this);

    // ALL THE POSSIBLE EDITORS WILL HAVE A KEYLISTENER
    FilterCellEditor[] editors = table.getFilterColumnModel()
        .getEveryFilterCellEditor();
    // One listener instance is shared by all filter editors and refreshes the row count after each
    // key release while filter text is typed.
    KeyListener kl = new KeyListener_(table);
    for (int i = 0; i < editors.length; i++)
      ((DefaultFilterCellEditor) editors[i]).addKeyListener(kl);

  }

  /**
   * The Table is supposed to be active, so you refresh with a certain model
   * and specify the new way it must be repainted.
   * 
   * @param model
   *          The new model
   * @param tmeta
   *          The metadata of the table
   */
  public void refreshTableModel(TableModel model, TableMetadata tmeta)
  {
    // WTableModel refresh the model and the table listeners
    table.setWTableModel(model, tmeta);

    // Recomputes the column widths for the new columns from the panel's current width.
    table.resizeColumns(getWidth());

  }

  /**
   * Final initialization of the frame (after the table is included and
   * everything.
   */
  public void initTableStep2(String table_descr)
  {
    // The table becomes visible only at this point.
    jscrlpnMain.setViewportView(table);

    // Each column gets its own RegExpFilter instance.
    for (int i = 0; i < table.getColumnCount(); i++)
      table.installFilter(i, new RegExpFilter());

    jlblCount.setText("total rows: " + getTable().getModel().getRowCount());
    table.setDescription(table_descr);

    // setSelected fires no ActionEvent, so this resets only the box; the filter header's
    // visibility is left as it is.
    jchckbxFiltering.setSelected(false);

    tableModelbl.setText(table.getModeAsString());
    tableDescriptionlbl.setText(table_descr);

  }

  public IcomTable getTable()
  {
    return table;
  }

  public String getTableDescription()
  {
    return table.getDescription();
  }

  public void setTableDescription(String s)
  {
    table.setDescription(s);
  }

  /**
   * Sets the new (blank) model
   * 
   * @param model
   *          the new model
   */
  public void setModel(ViewerTableModel model)
  {
    // If the table already exists, the model is pushed at once with defaultMeta; otherwise
    // initTableStep1 picks it up later.
    tableModel = model;
    if (table != null)
      refreshTableModel(model, getTableMeta());
  }

  public void setResizingMode(String mode)
  {
    // Goes through the combo, so this panel's actionPerformed applies the mode; mode should be one
    // of the RESIZE_ strings.
    jcomboResizing.setSelectedItem(mode);
  }

  public void setTableMeta(TableMetadata meta)
  {
    // Read by initTableStep1 when it builds the table and by setModel, so set it before those
    // calls.
    defaultMeta = meta;
  }

  public void setTableAddMeta(TableMetadata meta)
  {
    addMeta = meta;
  }

  public TableMetadata getTableMeta()
  {
    return defaultMeta;
  }

  public void setTableMode(int mode)
  {
    table.setTableMode(mode);
  }

  public ViewerTableModel getModel()
  {
    return tableModel;
  }

  /**
   * Removes row 0 until none remain, since each removal shifts the remaining rows up. An empty
   * model leaves the loop at once; without a prior setModel, tableModel is null.
   */
  public void emptyDataModel()
  {
    while (tableModel.getRowCount() > 0)
      tableModel.removeRow(0);
  }

  public void resetPreferedSize(Dimension d)
  {
    jscrlpnMain.setPreferredSize(d);
  }

  private void initGUI()
  {
    GridBagLayout thisLayout = new GridBagLayout();
    // Row 1, which holds the scroll pane, takes the vertical weight; row 2 holds the south bar.
    thisLayout.rowWeights = new double[] { 0.0, 0.1, 0.0 };
    thisLayout.rowHeights = new int[] { 7, 7, 7 };
    thisLayout.columnWeights = new double[] { 0.1, 1.0, 0.0 };
    thisLayout.columnWidths = new int[] { 20, 7, 7 };
    this.setLayout(thisLayout);

    this.setPreferredSize(new java.awt.Dimension(468, 192));
    this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    {
      tableModelbl.setFont(new java.awt.Font("Tahoma", 2, 11));
    }
    {
      tableDescriptionlbl.setFont(new java.awt.Font("Tahoma", 2, 11));
    }
    {
      jpnlSouth = new JPanel();
      this.add(jpnlSouth, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0,
              0, 0), 0, 0));
      {
        GridBagLayout jpnlResizeLayout = new GridBagLayout();
        jpnlResizeLayout.columnWeights = new double[] { 0.9, 0.0, 0.0, 0.1 };
        jpnlResizeLayout.columnWidths = new int[] { 7, 7, 7, 7 };
        jpnlResizeLayout.rowWeights = new double[] { 0.1 };
        jpnlResizeLayout.rowHeights = new int[] { 7 };
        jpnlSouth.setLayout(jpnlResizeLayout);
        {
          // The first item is shown as selected, but resize_userselection stays empty until the
          // combo fires an action.
          jcomboResizing = new JComboBox(new DefaultComboBoxModel(new String[] {
              RESIZE_OFF, RESIZE_VIS, RESIZE_EQ }));
          // The panel itself handles the combo's events through actionPerformed.
          jcomboResizing.addActionListener(this);
          jcomboResizing.setActionCommand(RESIZINGBOX_ACCMND);
          jpnlSouth.add(jcomboResizing, new GridBagConstraints(3, 0, 1, 1, 0.0,
              0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
              new Insets(2, 0, 2, 2), 0, 0));
          jcomboResizing.setFont(new java.awt.Font("Tahoma", 2, 11));
        }
      }
      {
        jchckbxFiltering = new JCheckBox();
        jpnlSouth.add(jchckbxFiltering, new GridBagConstraints(1, 0, 1, 1, 0.0,
            0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
                0, 0, 0, 5), 0, 0));
        jchckbxFiltering.setText("filtering:");
        jchckbxFiltering.setHorizontalAlignment(SwingConstants.LEFT);
        jchckbxFiltering.setHorizontalTextPosition(SwingConstants.LEFT);
        jchckbxFiltering.setFont(new java.awt.Font("Tahoma", 2, 11));
        jchckbxFiltering
            .addActionListener(new ActionListener()
            {
              public void actionPerformed(ActionEvent evt)
              {
                jchckbxFilteringActionPerformed(evt);
              }
            });
      }
      {
        jpnlWest = new JPanel();
        GridBagLayout jpnlWestLayout = new GridBagLayout();
        jpnlWest.setLayout(jpnlWestLayout);
        // The west panel takes the spare width of the south bar, which pushes the check box and
        // combo to the right.
        jpnlSouth.add(jpnlWest, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));
        {
          jlblCount = new JLabel();
          jpnlWest.add(jlblCount, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.BOTH,
              new Insets(0, 2, 0, 0), 0, 0));
          jlblCount.setText("total rows: 0");
          jlblCount.setFont(new java.awt.Font("Tahoma", 2, 11));
          jlblCount.setVisible(true);
        }
      }
      {
        jlblSorting = new JLabel();
        jpnlSouth.add(jlblSorting, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0,
                0, 0), 0, 0));
        jlblSorting.setText("Resizing Modes:");
        jlblSorting.setFont(new java.awt.Font("Tahoma", 2, 11));
      }
    }
    {
      jscrlpnMain = new JScrollPane();

      // Passes presses and releases that the scroll pane receives to the table's own mouse
      // adapter; this dereferences table, so it needs initTableStep1.
      jscrlpnMain.addMouseListener(new MouseAdapter()
      {

        @Override
        public void mousePressed(MouseEvent e)
        {
          table.getTableMouseAdapter().mousePressed(e);
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
          table.getTableMouseAdapter().mouseReleased(e);
        }

      });

      this.add(jscrlpnMain, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0,
              0, 0), 0, 0));

      // Both scrollbars stay visible, even when the table fits.
      jscrlpnMain
          .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      jscrlpnMain
          .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    }
  }

  private void jchckbxFilteringActionPerformed(ActionEvent evt)
  {
    // Shows or hides the filter header row, then recounts the rows from the table's model.
    if (jchckbxFiltering.isSelected())
    {
      getTable().setFilterHeaderVisible(true);
    } else
    {
      getTable().setFilterHeaderVisible(false);
    }
    jlblCount.setText("total rows: " + getTable().getModel().getRowCount());
  }

  /**
   * Keeps its own reference to the table, but keyReleased reads the outer panel's table through
   * getTable(); after initTableStep1 both point to the same object.
   */
  public class KeyListener_ implements KeyListener
  {
    IcomTable table;

    public KeyListener_(IcomTable tbl)
    {
      table = tbl;
    }

    public void keyPressed(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
      jlblCount.setText("total rows: " + getTable().getModel().getRowCount());
    }

    public void keyTyped(KeyEvent e)
    {
    }

  }

  public void actionPerformed(ActionEvent e)
  {
    // Treats the event source as a JComboBox; only the resizing combo registers this panel as its
    // action listener.
    resize_userselection = ((JComboBox) e.getSource()).getSelectedItem()
        .toString();
    doAutoColumnResizing();
  }

  public void dispose()
  {
    // The table is disposed but the field keeps it, so later calls reach the disposed table.
    table.dispose();
    tableModel = null;
    defaultMeta = null;
    addMeta = null;
  }

  /**
   * Check box editor events are not passed on, unlike the combo and string editor events.
   */
  public void checkEditorStoppedEditing(int row, int column,
      CheckBoxValueEditor edtr)
  {
  }

  public void comboEditorStoppedEditing(int row, int column,
      ComboValueEditor edtr)
  {
    // Needs setTableListener to have been called; a null listener throws NullPointerException.
    tableListener.comboEditorStoppedEditing(row, column, edtr);

  }

  public void stringEditorStoppedEditing(int row, int column,
      StringValueEditor edtr)
  {
    tableListener.stringEditorStoppedEditing(row, column, edtr);
  }

  public void setTableListener(IcomTableListener lsnr)
  {
    this.tableListener = lsnr;
  }

  public void userSelectedRow(int row, Vector<String> rowData)
  {
    tableListener.userSelectedRow(row, rowData);
  }

  public void showUtilitiesPanel()
  {
    // Shows the south bar with the row count, filtering and resizing controls.
    jpnlSouth.setVisible(true);
  }

  public void hideUtilitiesPanel()
  {
    jpnlSouth.setVisible(false);
  }

  // called to act on the table model; forwarded to the registered listener
  public void userActOnModel(String action)
  {
    tableListener.userActOnModel(action);
  }
}
