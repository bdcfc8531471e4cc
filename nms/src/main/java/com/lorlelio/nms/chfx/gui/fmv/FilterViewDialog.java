/*
 * Modal Swing dialog that edits an alarm filter: rows of field, operator, value, group number and
 * negate flag held in a FilterTableModel behind a FilterTableModelSorter, plus a join-logic choice
 * and a buffer size. The editor row (field combo, operator combo, a text field or an enumeration
 * combo for the value, group combo and NOT box) is revalidated on each change into validValue, and
 * Add, Update or Enter in the value field turn it into a table row. On OK,
 * createConstraintFromModel folds the rows into GroupConstraints inside one Constraint, which is
 * used to count matching alarms before the buffer size is committed. The constructor blocks in
 * show() until the dialog is disposed, after which callers read isDisposed() to tell an accepted
 * filter from a cancelled one. Filters can be saved to and loaded from files through an
 * ObjectArchiver.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;
import com.lorlelio.nms.chfx.gui.fmv.enums.Severity;
import com.lorlelio.nms.chfx.gui.fmv.enums.TypeEnumeration;
import com.lorlelio.nms.chfx.util.ObjectArchiver;
import com.lorlelio.nms.idl.ARCH.arcount_results;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FilterViewDialog extends JDialog {

  /**
   * View kinds passed as type_of_view; they decide which columns appear in the field list, which
   * State values the value combo offers and whether OK counts alarms before closing.
   */
  public static final int ACTIVE_VIEW = 1;
  public static final int REAL_TIME_VIEW = 2;
  public static final int HISTORICAL_VIEW = 3;
  public static final int DEPRECATED_VIEW = 4;

  /**
   * Saves and reloads the two-element filter bundle built in save_b_actionPerformed; the label and
   * extension are passed to the archiver as they stand.
   */
  private ObjectArchiver oa = new ObjectArchiver("Alarm Filter File", "af");

  /**
   * Alarm source that supplies the columns, the current constraint, the filter model, the buffer
   * size and the alarm count.
   */
  private AlarmTableModel model;
  private int type_of_view;
  private FilterTableModel filter_model;
  private FilterTableModelSorter filter_modelSorter;
  private FilterTable table;

  private BorderLayout dialogLayout = new BorderLayout();
  private GridBagLayout filterGridLayout = new GridBagLayout();
  private GridBagLayout logicGridLayout = new GridBagLayout();
  private GridBagLayout constraintGridLayout = new GridBagLayout();
  private GridBagLayout constraintsButtonsGridLayout = new GridBagLayout();
  private BorderLayout tableLayout = new BorderLayout();
  private BorderLayout centerLayout = new BorderLayout();
  private GridBagLayout joinLogicGridLayout = new GridBagLayout();
  private GridBagLayout bufferGridLayout = new GridBagLayout();

  private JPanel centerPanel = new JPanel();
  private JPanel southPanel = new JPanel();
  private JPanel filtrerPanel = new JPanel();
  private JPanel logicPanel = new JPanel();
  private JPanel constraintsPanel = new JPanel();
  private JPanel constraintsButtonsPanel = new JPanel();
  private JPanel tablePanel = new JPanel();
  private JPanel dateFormatPanel = new JPanel();
  private JPanel joinLogicPanel = new JPanel();
  private JPanel bufferPanel = new JPanel();

  private TitledBorder filterPanel_titledBorder;
  private TitledBorder datePanel_titleBorder;
  private TitledBorder joinLogicTitledBorder;

  private Border constraintsButtonsBorder;

  private JButton ok_b = new JButton();
  private JButton cancel_b = new JButton();

  private JLabel field_l = new JLabel();
  private JButton add_b = new JButton();
  private JScrollPane scrollPane = new JScrollPane();
  private JComboBox field_combo = new JComboBox();
  private JLabel operator_l = new JLabel();
  private JComboBox operator_combo = new JComboBox();
  private JLabel value_l = new JLabel();
  private JTextField value_t = new JTextField();
  private JLabel group_l = new JLabel();
  private JComboBox group_combo = new JComboBox();
  private JCheckBox not_check = new JCheckBox();
  private JButton update_b = new JButton();
  private JButton remove_b = new JButton();
  private JButton removeAll_b = new JButton();
  private JRadioButton dateTime_rb = new JRadioButton();
  private JRadioButton time_rb = new JRadioButton();
  private JRadioButton date_rb = new JRadioButton();
  private JRadioButton and_or_rb = new JRadioButton();
  private JRadioButton or_and_rb = new JRadioButton();

  private JLabel buffer_l = new JLabel();
  private JTextField buffer_t = new JTextField();
  private JTextField valueInserted_t = new JTextField();
  private JComboBox value_combo = new JComboBox();

  private ButtonGroup dateGroup = new ButtonGroup();
  private ButtonGroup logicGroup = new ButtonGroup();

  /**
   * True only when the current value entry passes the checks in updateValueInserted or a value is
   * picked in value_combo; starts false so Add is refused until something has been entered.
   */
  private boolean validValue = false;
  /**
   * Set on buffer_t focus loss; starts true because buffer_t is filled from model.getBufferSize().
   * OK refuses to close while it is false.
   */
  private boolean validBuffer = true;
  private DocumentListener docListener;

  /**
   * Made non-lenient in init(); the three patterns are also used in table_mouseClicked to guess
   * which format button a stored value was written in.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.UK);
  private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.UK);
  private SimpleDateFormat dateAndTimeFormat = new SimpleDateFormat("dd/MM/yy HH:mm:ss",
      Locale.UK);
  /**
   * Set only on the OK paths that accept the filter, so isDisposed() stays false after Cancel or
   * the window close button.
   */
  private boolean disposeDialog = false;
  /**
   * Filter already active on the model, or null; it only picks the initial join-logic button and
   * how many group entries init() creates.
   */
  private Constraint constraint;
  private JButton save_b = new JButton();
  private JButton load_b = new JButton();

  /**
   * Builds and shows the dialog in one step. Because the dialog is modal, show() does not return
   * until the dialog is disposed, so when the constructor returns the user has already finished
   * and isDisposed() tells whether OK was accepted. Errors thrown by jbInit are printed and the
   * dialog is still shown.
   */
  public FilterViewDialog(String title, AlarmTableModel model, int type_of_view) {
    super();
    setTitle(title);
    setModal(true);
    this.model = model;
    this.type_of_view = type_of_view;
    constraint = model.getConstraint();
    filter_model = model.getFilterModel();
    ChFxToolkit.debugPrintln("FilterViewDialog() : constraint = " + constraint);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    pack();
    int width = getPreferredSize().width;
    // Keeps the packed width but shows half the packed height plus 50 pixels, e.g. a 600-pixel
    // preferred height gives a 350-pixel window; the table sits in a scroll pane, so its rows stay
    // reachable.
    setSize(new Dimension(width, getPreferredSize().height / 2 + 50));
    // Splits the width evenly over five table columns, one for each of the five values a row
    // holds.
    table.setColumnsWidth(width / 5);
    show();
  }

  /**
   * Creates the widgets, wires each listener to its handler method, fills the combos through
   * init() and assembles the panels. Listeners are registered before any items are added, so the
   * first items added to field_combo and group_combo already fire their handlers.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(dialogLayout);

    centerPanel.setLayout(centerLayout);
    centerPanel.setBorder(BorderFactory.createRaisedBevelBorder());

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    ok_b.setText(ChFxToolkit.iString("GUI_FMV_OK"));
    ok_b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ok_b_actionPerformed(e);
      }
    });

    cancel_b.setText(ChFxToolkit.iString("GUI_FMV_CANCEL"));
    cancel_b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel_b_actionPerformed(e);
      }
    });
    save_b.setText("Save Filter");
    save_b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        save_b_actionPerformed(e);
      }
    });
    load_b.setText("Load Filter");
    load_b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        load_b_actionPerformed(e);
      }
    });
    southPanel.add(ok_b, null);
    southPanel.add(cancel_b, null);
    southPanel.add(load_b, null);
    southPanel.add(save_b, null);

    field_combo.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        field_combo_itemStateChanged(e);
      }
    });
    value_combo.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        value_combo_itemStateChanged(e);
      }
    });

    value_t.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        value_t_actionPerformed(e);
      }
    });

    // Any insertion or removal in value_t revalidates the entry at once, so validValue follows the
    // current text; attribute-only changes are ignored.
    docListener = new DocumentListener() {
      public void changedUpdate(DocumentEvent devt) {
      }

      public void insertUpdate(DocumentEvent devt) {
        updateValueInserted();
      }

      public void removeUpdate(DocumentEvent devt) {
        updateValueInserted();
      }
    };

    value_t.getDocument().addDocumentListener(docListener);

    // Revalidates when the field regains focus, which matters after the field or date format
    // changed while the text stayed the same.
    value_t.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        value_t_focusGained(e);
      }
    });

    filtrerPanel.setLayout(filterGridLayout);
    filterPanel_titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(134, 134, 134)), "Filter Definition");
    filtrerPanel.setBorder(filterPanel_titledBorder);

    constraintsPanel.setLayout(constraintGridLayout);

    field_l.setForeground(Color.blue);
    field_l.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_FIELD"));

    operator_l.setForeground(Color.blue);
    operator_l.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_OPERATOR"));

    value_l.setForeground(Color.blue);
    value_l.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_VALUE"));

    group_l.setForeground(Color.blue);
    group_l.setHorizontalAlignment(SwingConstants.RIGHT);
    group_l.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_GROUP"));

    not_check.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_NOT"));

    datePanel_titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(134, 134, 134)), "Date Format");
    dateFormatPanel.setBorder(datePanel_titleBorder);

    dateTime_rb.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_DATE_TIME"));
    time_rb.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_TIME"));
    date_rb.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_DATE"));
    // Date is the default format, but the three format buttons stay disabled until a Date column
    // is chosen in field_combo.
    date_rb.setSelected(true);

    date_rb.setEnabled(false);
    time_rb.setEnabled(false);
    dateTime_rb.setEnabled(false);

    dateGroup.add(date_rb);
    dateGroup.add(time_rb);
    dateGroup.add(dateTime_rb);

    date_rb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        date_rb_actionPerformed(e);
      }
    });

    time_rb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        time_rb_actionPerformed(e);
      }
    });

    dateTime_rb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dateTime_rb_actionPerformed(e);
      }
    });

    dateFormatPanel.add(date_rb, null);
    dateFormatPanel.add(time_rb, null);
    dateFormatPanel.add(dateTime_rb, null);

    constraintsButtonsPanel.setLayout(constraintsButtonsGridLayout);

    constraintsButtonsBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white,
        Color.white, new Color(93, 93, 93), new Color(134, 134, 134));
    constraintsButtonsPanel.setBorder(constraintsButtonsBorder);

    add_b.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_ADD"));
    add_b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        add_b_actionPerformed(e);
      }
    });

    update_b.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_UPDATE"));
    update_b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        update_b_actionPerformed(e);
      }
    });

    remove_b.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_REMOVE"));
    remove_b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        remove_b_actionPerformed(e);
      }
    });

    removeAll_b.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_REMOVE_ALL"));
    removeAll_b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeAll_b_actionPerformed(e);
      }
    });

    logicPanel.setLayout(logicGridLayout);
    joinLogicPanel.setLayout(joinLogicGridLayout);
    joinLogicTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(134, 134, 134)), "Join Logic");
    joinLogicPanel.setBorder(joinLogicTitledBorder);

    and_or_rb.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_AND_ORs"));
    or_and_rb.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_OR_ANDs"));

    // The existing constraint's outer logic picks the join button: code 13 selects or_and_rb and
    // code 14 selects and_or_rb. With no constraint the default is or_and_rb; any other code
    // leaves both unselected.
    if (constraint == null) {
      or_and_rb.setSelected(true);
    }
    else {
      switch (constraint.getOuterLogic()) {
      case 13: {
        or_and_rb.setSelected(true);
        break;
      }
      case 14: {
        and_or_rb.setSelected(true);
        break;
      }
      }
    }

    logicGroup.add(and_or_rb);
    logicGroup.add(or_and_rb);

    bufferPanel.setLayout(bufferGridLayout);

    buffer_l.setText(ChFxToolkit.iString("GUI_FMV_FILTER_BUFFER"));
    // Filled from the model; the entry is only checked when the field loses focus, see
    // buffer_t_focusLost.
    buffer_t.setText(String.valueOf(model.getBufferSize()));
    buffer_t.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        buffer_t_focusLost(e);
      }
    });

    valueInserted_t.setEditable(false);
    // Read-only status line that echoes the entered value and receives the format hints appended
    // by updateValueInserted.
    valueInserted_t.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_STATUSBAR_valueEntered"));
    valueInserted_t.setBackground(new Color(150, 150, 255));
    valueInserted_t.setBorder(BorderFactory.createLoweredBevelBorder());

    group_combo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        group_combo_actionPerformed(e);
      }
    });
    // The new-group entry sits at index 0, so the group numbered n sits at index n;
    // table_mouseClicked and group_combo_actionPerformed rely on this. Adding it fires
    // group_combo_actionPerformed with a single item, which does nothing.
    group_combo.addItem(ChFxToolkit.iString("GUI_ALARM_FILTER_NEW_GROUP"));

    // Fills the field, operator and group combos; its additions and selections fire the field and
    // group handlers registered above.
    init();

    tablePanel.setLayout(tableLayout);

    // The table shows rows through the sorter, and every handler below reads and writes rows
    // through filter_modelSorter rather than filter_model, so row indices are the sorter's.
    filter_modelSorter = new FilterTableModelSorter(filter_model);

    table = new FilterTable(filter_modelSorter);
    // A double-click copies the clicked row back into the editor fields, see table_mouseClicked.
    table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        table_mouseClicked(e);
      }
    });
    scrollPane.getViewport().add(table);

    constraintsPanel.add(field_l, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    constraintsPanel.add(operator_l, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    constraintsPanel.add(operator_combo, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    constraintsPanel.add(value_l, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    constraintsPanel.add(group_l, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    constraintsPanel.add(dateFormatPanel, new GridBagConstraints(0, 3, 3, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 1, 1));
    // value_t and value_combo share grid cell (2,1); the two adjustValueFor methods swap which of
    // them is in the panel.
    constraintsPanel.add(value_t, new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    constraintsPanel.add(group_combo, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    constraintsPanel.add(not_check, new GridBagConstraints(2, 2, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 40, 4, 4), 0, 0));
    constraintsPanel.add(field_combo, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    constraintsButtonsPanel.add(add_b, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    constraintsButtonsPanel.add(update_b, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    constraintsButtonsPanel.add(remove_b, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    constraintsButtonsPanel.add(removeAll_b, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    tablePanel.add(scrollPane, BorderLayout.CENTER);
    filtrerPanel.add(constraintsPanel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    filtrerPanel.add(constraintsButtonsPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    filtrerPanel.add(tablePanel, new GridBagConstraints(0, 1, 2, 1, 0.5, 0.5, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
    joinLogicPanel.add(and_or_rb, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    joinLogicPanel.add(or_and_rb, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    logicPanel.add(joinLogicPanel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    logicPanel.add(bufferPanel, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
    bufferPanel.add(buffer_l, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(4, 4, 4, 0), 0, 0));
    bufferPanel.add(buffer_t, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));
    bufferPanel.add(valueInserted_t, new GridBagConstraints(0, 1, 2, 1, 0.5, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

    centerPanel.add(filtrerPanel, BorderLayout.CENTER);
    centerPanel.add(logicPanel, BorderLayout.SOUTH);

    getContentPane().add(centerPanel, BorderLayout.CENTER);
    getContentPane().add(southPanel, BorderLayout.SOUTH);

  }

  /**
   * Replaces the operator choices with the given list; the first item added becomes the selection.
   */
  private void addOperators(String[] items) {
    operator_combo.removeAllItems();
    for (int i = 0; i < items.length; i++) {
      operator_combo.addItem(items[i]);
    }
  }

  /**
   * Sets up parsing and fills the combos. In the real-time view the CreationTime column is left
   * out of the field list. Adding the first field item selects it and fires
   * field_combo_itemStateChanged, which sets up the operators and the value widget for that
   * column.
   */
  private void init() {

    // Non-lenient parsing rejects out-of-range parts such as day 32 or month 13 instead of rolling
    // them into the next month or year.
    dateFormat.setLenient(false);
    dateAndTimeFormat.setLenient(false);
    timeFormat.setLenient(false);

    field_combo.setPreferredSize(new Dimension(124, 24));
    operator_combo.setPreferredSize(new Dimension(124, 24));
    value_t.setPreferredSize(new Dimension(124, 24));
    field_combo.setLightWeightPopupEnabled(false);
    AlarmColumn[] columns = model.getAlarmColumns();
    int i = 0;
    for (i = 0; i < columns.length; i++) {
      if (type_of_view == REAL_TIME_VIEW) {
        if (!columns[i].getConstraintValue().equals("CreationTime")) {
          field_combo.addItem(columns[i].getVisualValue());
        }
      }
      else {
        field_combo.addItem(columns[i].getVisualValue());
      }
    }

    field_combo.setSelectedIndex(0);

    // Operators are taken from the first column; addOperators clears whatever the selection event
    // above already put in the operator combo.
    String operators[] = columns[0].getColumnOperators();
    operator_combo.setDoubleBuffered(true);
    addOperators(operators);
    // One group entry per group in the filter model, at least one: e.g. 3 groups give entries for
    // 1, 2 and 3 after the new-group entry. Without an existing constraint a single entry for
    // group 1 is created.
    if (constraint != null) {
      if (filter_model.getNumberOfGroups() == 0) {
        group_combo.addItem(ChFxToolkit.iString("GUI_ALARM_FILTER_GROUP_NO") + "1");
      }
      else {
        int j = 1;
        for (i = 0; i < filter_model.getNumberOfGroups(); i++) {
          group_combo.addItem(ChFxToolkit.iString("GUI_ALARM_FILTER_GROUP_NO") + j);
          j++;
        }
      }
    }
    else {
      group_combo.addItem(ChFxToolkit.iString("GUI_ALARM_FILTER_GROUP_NO") + "1");
    }
    // Index 1 is group 1, since index 0 is the new-group entry; selecting it fires
    // group_combo_actionPerformed, which returns at once for numbered entries.
    group_combo.setSelectedIndex(1);
  }

  /**
   * Puts the free-text field back into the value cell, for non-enumerated columns and whenever a
   * date format button is pressed. Requesting focus when the field lacks it fires
   * value_t_focusGained, which revalidates the current text against the new column or format.
   * validate() is needed because the panel's children changed after layout.
   */
  private void adjustValueForGeneric() {
    value_combo.setVisible(false);
    constraintsPanel.remove(value_combo);
    constraintsPanel.add(value_t, new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    value_t.setVisible(true);
    value_t.setPreferredSize(new Dimension(124, 24));
    if (!value_t.hasFocus()) {
      value_t.requestFocus();
    }
    this.validate();
    this.repaint();
  }

  /**
   * Replaces the text field with value_combo filled from the selected column's enumeration. Empty
   * entries are skipped, and an entry that starts with a digit and contains an underscore loses
   * everything up to its first underscore, e.g. 2_MAJOR becomes MAJOR. Only the State column is
   * filtered by view; other columns list every entry.
   */
  private void adjustValueForEnumeration() {
    value_t.setVisible(false);
    constraintsPanel.remove(value_t);
    value_combo.removeAllItems();
    AlarmColumn column = model.getAlarmColumnAt((String) field_combo.getSelectedItem());
    AbstractEnumeration col_enum = column.getEnumeration();

    for (int i = 0; i < col_enum.getItemCount(); i++) {
      String s = col_enum.getAsString(i);
      if (!s.equals("")) {
        if (s.indexOf("_") != -1) {
          if (Character.isDigit(s.charAt(0))) {
            s = s.substring(s.indexOf("_") + 1);
          }
        }
        // Active view offers ACTIVE and ACKNOWLEDGED, real time adds CEASED, deprecated offers
        // only DEPRECATED, and historical offers CLEARED, DEPRECATED and CEASED; a view value
        // outside the four constants adds no State value.
        if (column.getConstraintValue().equals("State")) {
          switch (type_of_view) {
          case ACTIVE_VIEW: {
            if (s.equalsIgnoreCase("ACTIVE") || s.equalsIgnoreCase("ACKNOWLEDGED")) {
              value_combo.addItem(s);
            }
            break;
          }
          case REAL_TIME_VIEW: {
            if (s.equalsIgnoreCase("ACTIVE") || s.equalsIgnoreCase("ACKNOWLEDGED") || s.equalsIgnoreCase("CEASED")) {
              value_combo.addItem(s);
            }
            break;
          }
          case DEPRECATED_VIEW: {
            if (s.equalsIgnoreCase("DEPRECATED")) value_combo.addItem(s);
            break;
          }
          case HISTORICAL_VIEW: {
            if (s.equalsIgnoreCase("CLEARED") || s.equalsIgnoreCase("DEPRECATED") || s.equalsIgnoreCase("CEASED"))
              value_combo.addItem(s);
            break;
          }
          }
        }
        else {
          value_combo.addItem(s);
        }
      }
    }
    constraintsPanel.add(value_combo, new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    value_combo.setVisible(true);
    value_combo.setPreferredSize(new Dimension(124, 24));
    this.validate();
    this.repaint();
  }

  /**
   * True only after OK accepted the filter; Cancel and closing the window leave it false. Read it
   * after the constructor returns.
   */
  public boolean isDisposed() {
    return disposeDialog;
  }

  /**
   * Appends the editor row to the table when validValue holds; otherwise beeps and puts focus back
   * on value_t. The row layout is field label, operator, value text, group number and negate flag,
   * the same layout update_b_actionPerformed builds and createConstraintFromModel and
   * table_mouseClicked read.
   */
  private void addConstraint() {
    if (validValue) {
      Object[] values = new Object[filter_modelSorter.getColumnCount()];
      values[0] = (String) field_combo.getSelectedItem();
      values[1] = (String) operator_combo.getSelectedItem();
      if (value_t.isVisible()) {
        values[2] = value_t.getText();
      }
      else {
        values[2] = (String) value_combo.getSelectedItem();
      }
      // The group number is the text after the first '#' in the selected entry; choosing the
      // new-group entry moves the selection to a numbered one, see group_combo_actionPerformed.
      int selectedGroup = ((String) group_combo.getSelectedItem()).indexOf("#");
      int group = Integer.parseInt(((String) group_combo.getSelectedItem()).substring(selectedGroup + 1));
      values[3] = new Integer(group);
      AlarmColumn column = model.getAlarmColumnAt((String) values[0]);
      // Date columns are never negated, matching the NOT box being disabled for them.
      if (column.getColumnClass() != Date.class) {
        values[4] = new Boolean(not_check.isSelected());
      }
      else {
        values[4] = new Boolean(false);
      }

      filter_modelSorter.addRow(values);
    }
    else {
      Toolkit.getDefaultToolkit().beep();
      value_t.requestFocus();
    }
  }

  /**
   * Checks only the year part of a slash-separated value, since the yy pattern takes a year that
   * is not two digits literally: the third token must be two to four characters long, or an
   * Exception is thrown. Type 1 uses the token whole; type 2 takes the part before the first
   * space, so for 01/02/2003 10:00:00 the year is 2003. Values with fewer than three tokens pass,
   * leaving rejection to the parse that follows.
   */
  private void checkDate(String date, int type_of_date) throws Exception {
    StringTokenizer tokens = new StringTokenizer(date, "/");
    String str = null;
    int i = 0;
    while (tokens.hasMoreTokens()) {
      str = tokens.nextToken();
      if (i == 2) {
        if (type_of_date == 1) {
          if (str.length() <= 1 || str.length() > 4) {
            throw new Exception();
          }
        }
        else if (type_of_date == 2) {
          StringTokenizer tokens1 = new StringTokenizer(str, " ");
          String value = tokens1.nextToken();
          if (value.length() <= 1 || value.length() > 4) {
            throw new Exception();
          }
        }
      }
      i++;
    }
  }

  /**
   * Echoes the current text into the status field and recomputes validValue from scratch, starting
   * at true and clearing it when the text does not fit the selected column's class. Failures for
   * Date, Short and Long append a hint to the status text; Integer and String failures only clear
   * the flag, and any other class accepts any text.
   */
  private void updateValueInserted() {

    valueInserted_t.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_STATUSBAR_valueEntered") + " "
        + value_t.getText());
    validValue = true;

    AlarmColumn column = model.getAlarmColumnAt((String) field_combo.getSelectedItem());
    // Date columns are checked against whichever format button is currently selected.
    if (column.getColumnClass() == Date.class) {
      if (date_rb.isSelected()) {
        try {
          checkDate(value_t.getText(), 1);
          // Parsing stops after the date part and ignores the rest, so a value that also parses as
          // date plus time is rejected here: 01/02/03 is accepted, but 01/02/03 10:00:00 is not
          // while the date-only format is selected.
          dateFormat.parse(value_t.getText());
          try {
            dateAndTimeFormat.parse(value_t.getText());
            validValue = false;
          }
          catch (ParseException pex1) {
          }

        }
        catch (Exception pex2) {
          validValue = false;
          valueInserted_t.setText(valueInserted_t.getText() + " ("
              + ChFxToolkit.iString("GUI_ALARM_FILTER_STATUSBAR_validDateFormat") + ")");
        }
      }
      else if (dateTime_rb.isSelected()) {
        try {
          checkDate(value_t.getText(), 2);
          dateAndTimeFormat.parse(value_t.getText());
        }
        catch (Exception pex) {
          validValue = false;
          valueInserted_t.setText(valueInserted_t.getText() + " ("
              + ChFxToolkit.iString("GUI_ALARM_FILTER_STATUSBAR_validDateTimeFormat") + ")");
        }
      }
      else if (time_rb.isSelected()) {
        // Time values need only parse as HH:mm:ss; the year check does not apply.
        try {
          timeFormat.parse(value_t.getText());
        }
        catch (ParseException pex) {
          validValue = false;
          valueInserted_t.setText(valueInserted_t.getText() + " ("
              + ChFxToolkit.iString("GUI_ALARM_FILTER_STATUSBAR_validTimeFormat") + ")");
        }
      }
    }
    else if (column.getColumnClass() == Short.class) {
      // Text must parse as a short and end in a digit; empty text fails the parse and is marked
      // invalid, and e.g. 40000 exceeds the short range and fails too.
      String s = value_t.getText();
      try {
        Short.parseShort(s);
        if (!Character.isDigit(s.charAt(s.length() - 1))) {
          valueInserted_t.setText(valueInserted_t.getText() + " ("
              + ChFxToolkit.iString("GUI_ALARM_FILTER_STATUSBAR_notShort") + ")");
          validValue = false;
        }
      }
      catch (StringIndexOutOfBoundsException siobex) {
      }
      catch (NumberFormatException nfex) {
        valueInserted_t.setText(valueInserted_t.getText() + " ("
            + ChFxToolkit.iString("GUI_ALARM_FILTER_STATUSBAR_notShort") + ")");
        validValue = false;
      }
    }
    else if (column.getColumnClass() == Long.class) {
      // Same check for long values; e.g. 9223372036854775808 is one past the long maximum and
      // fails.
      String s = value_t.getText();
      try {
        Long.parseLong(s);
        if (!Character.isDigit(s.charAt(s.length() - 1))) {
          valueInserted_t.setText(valueInserted_t.getText() + " ("
              + ChFxToolkit.iString("GUI_ALARM_FILTER_STATUSBAR_notLong") + ")");
          validValue = false;
        }
      }
      catch (StringIndexOutOfBoundsException siobex) {
      }
      catch (NumberFormatException nfex) {
        valueInserted_t.setText(valueInserted_t.getText() + " ("
            + ChFxToolkit.iString("GUI_ALARM_FILTER_STATUSBAR_notLong") + ")");
        validValue = false;
      }
    }
    else if (column.getColumnClass() == Integer.class) {
      try {
        Integer.parseInt(value_t.getText());
      }
      catch (NumberFormatException nfex) {
        validValue = false;
      }
    }
    else if (column.getColumnClass() == String.class) {
      // Only empty text is rejected for free-text string columns.
      if (value_t.getText().equals("")) {
        validValue = false;
      }
    }
  }

  /**
   * Closing the window discards the edit like Cancel; disposeDialog stays false.
   */
  private void this_windowClosing(WindowEvent e) {
    this.dispose();
  }

  /**
   * Rejects OK while the buffer entry is invalid, showing the model's maximum. Otherwise it stores
   * the buffer size, connects the model and counts the alarms matching the edited filter. When the
   * count exceeds the buffer, a Yes/No prompt offers to enlarge the buffer, and the dialog stays
   * open unless Yes is chosen and the model accepts the count; a null count or one within the
   * buffer closes the dialog at once.
   */
  private void ok_b_actionPerformed(ActionEvent e) {
    if (!validBuffer) {
      Toolkit.getDefaultToolkit().beep();
      ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_ALARM_FILTER_SIZE_ERROR_MESSAGE")
          + model.getMaxNumberOfAlarms());
      buffer_t.requestFocus();
      buffer_t.selectAll();
    }
    else {
      // All four view constants take the counting path; any other view value only stores the
      // buffer size and closes.
      if (type_of_view == ACTIVE_VIEW || type_of_view == HISTORICAL_VIEW || type_of_view == REAL_TIME_VIEW
          || type_of_view == DEPRECATED_VIEW) {
        model.setBufferSize(Integer.parseInt(buffer_t.getText()));
        model.makeConnections();
        final arcount_results countResults = model.countAlarms(createConstraintFromModel());
        if (countResults != null) {
          // Example: 5000 matching alarms with a buffer of 1000 bring up the prompt; Yes sets the
          // buffer to 5000 if model.checkCountOfAlarms accepts it, otherwise a warning is shown
          // and the dialog stays open.
          if (countResults.total > model.getBufferSize()) {
            ActionListener resize_b_listener = new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                if (model.checkCountOfAlarms(countResults.total)) {
                  model.setBufferSize(countResults.total);
                  disposeDialog = true;
                  FilterViewDialog.this.dispose();
                }
                else {
                  ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_ALARM_CANNOT_RESIZE_BUFFER"));
                }
              }
            };

            new FMVDialog("" + countResults.total + " "
                + ChFxToolkit.iString("GUI_ALARM_EXCEED_BUFFER") + " " + model.getBufferSize() + ". "
                + ChFxToolkit.iString("GUI_ALARM_RESIZE_BUFFER") + "?", "Yes", "No", resize_b_listener, null);
          }
          else {
            disposeDialog = true;
            this.dispose();
          }
        }
        else {
          disposeDialog = true;
          this.dispose();
        }
      }
      else {
        model.setBufferSize(Integer.parseInt(buffer_t.getText()));
        disposeDialog = true;
        this.dispose();
      }
    }
  }

  /**
   * Builds a Constraint from the table rows, or returns null when the table is empty. Each row
   * becomes a SimpleConstraint keyed by the column's constraint value, with the operator mapped by
   * ConstraintOperators and the value converted by column class. With and_or_rb each group's inner
   * logic is OR and the groups are joined by AND; with or_and_rb the inner logic keeps
   * GroupConstraint's default and the groups are joined by OR.
   */
  public Constraint createConstraintFromModel() {
    Constraint constraint_m = null;
    GroupConstraint groupConstraint = null;
    SimpleConstraint simpleConstraint = null;
    Vector groups = new Vector();
    int group = 0;
    int previous_group = 0;

    if (filter_modelSorter.getRowCount() != 0) {
      for (int i = 0; i < filter_modelSorter.getRowCount(); i++) {
        String field = (String) filter_modelSorter.getValueAt(i, 0);
        String operator = (String) filter_modelSorter.getValueAt(i, 1);
        AlarmColumn column = model.getAlarmColumnAt(field);
        simpleConstraint = new SimpleConstraint(column.getConstraintValue(), ConstraintOperators.getOperator(operator),
            null);
        if (column.getColumnClass() == String.class) {
          Object value = (String) filter_modelSorter.getValueAt(i, 2);
          // Enumerated string columns send an index or key instead of the shown text, except
          // HardwareType, which is sent as text. Severity maps the shown helper string back to its
          // actual string and then to its index; Type uses its enumeration key; other enumerations
          // use the index of the shown text.
          if (column.isEnumeration() && (!column.getConstraintValue().equals("HardwareType"))) {
            if (column.getConstraintValue().equals("Severity")) {
              Severity severity = new Severity();
              String s = severity.getActualStringFromHelperString((String) value);
              value = String.valueOf(severity.getIndex(s));
            }
            else if (column.getConstraintValue().equals("Type")) {
              value = ((TypeEnumeration) column.getEnumeration()).getKey((String) value);
            }
            else {
              value = String.valueOf(column.getEnumeration().getIndex((String) value));
            }
          }
          simpleConstraint.setValue((String) value);
        }
        else if (column.getColumnClass() == Integer.class) {
          // Integer and Short values are both sent as Integer objects.
          Object value = filter_modelSorter.getValueAt(i, 2);
          simpleConstraint.setValue(new Integer(String.valueOf(value)));
        }
        else if (column.getColumnClass() == Short.class) {
          Object value = filter_modelSorter.getValueAt(i, 2);
          simpleConstraint.setValue(new Integer(String.valueOf(value)));
        }
        else if (column.getColumnClass() == Date.class) {

          // date format 1 = date only, 2 = time only, 3 = date and time
          String s = (String) filter_modelSorter.getValueAt(i, 2);
          // The format is chosen from the text: a '/' without ':' is date only, ':' without '/' is
          // time only, and both give date and time, e.g. 01/02/03 10:00:00. Text with neither gets
          // no format and no value. A parse failure writes a notice to the status field and leaves
          // the null value given to the constructor.
          if (s.indexOf('/') != -1 && s.indexOf(":") == -1) {
            simpleConstraint.setDateFormat(SimpleConstraint.DATE_FORMAT);
            try {
              simpleConstraint.setValue(dateFormat.parse(s));
            }
            catch (ParseException pex) {
              valueInserted_t.setText("Null value entered");
            }
          }
          else if (s.indexOf('/') == -1 && s.indexOf(":") != -1) {
            simpleConstraint.setDateFormat(SimpleConstraint.TIME_FORMAT);
            try {
              simpleConstraint.setValue(timeFormat.parse(s));
            }
            catch (ParseException pex) {
              valueInserted_t.setText("Null value entered");
            }
          }
          else if (s.indexOf('/') != -1 && s.indexOf(":") != -1) {
            simpleConstraint.setDateFormat(SimpleConstraint.DATE_AND_TIME_FORMAT);
            try {
              simpleConstraint.setValue(dateAndTimeFormat.parse(s));
            }
            catch (ParseException pex) {
              valueInserted_t.setText("Null value entered");
            }
          }

        }
        else {
          Object value = (String) filter_modelSorter.getValueAt(i, 2);
          simpleConstraint.setValue((String) value);

        }
        // Only a true negate flag is applied; false leaves the SimpleConstraint's default.
        if (((Boolean) filter_modelSorter.getValueAt(i, 4)).booleanValue()) {
          simpleConstraint.setNegate(true);
        }
        group = ((Integer) filter_modelSorter.getValueAt(i, 3)).intValue();
        // Rows are grouped in the order the sorter returns them: a new GroupConstraint starts each
        // time the group number rises, so rows with groups 1, 1, 2 give two groups holding two
        // rows and one row.
        if (group > previous_group) {
          groupConstraint = new GroupConstraint();
          if (and_or_rb.isSelected()) {
            groupConstraint.setInnerLogic(ConstraintOperators.OR);
          }
          groups.addElement(groupConstraint);
          previous_group = group;
        }
        // Every row, including the one that opened a group, joins the most recent group, so rows
        // whose group number does not rise stay in the current group.
        groupConstraint.addSimpleConstr(simpleConstraint);
      }
      if (or_and_rb.isSelected()) {
        constraint_m = new Constraint(groups, ConstraintOperators.OR);
      }
      else if (and_or_rb.isSelected()) {
        constraint_m = new Constraint(groups, ConstraintOperators.AND);
      }
      return constraint_m;
    }
    else {
      return constraint_m;
    }
  }

  /**
   * Closes without touching the model; isDisposed() stays false.
   */
  private void cancel_b_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  private void add_b_actionPerformed(ActionEvent e) {
    addConstraint();
  }

  /**
   * Replaces the selected row with the editor contents by removing it and appending a new row
   * built as in addConstraint, so the row may appear at a different position. Nothing happens
   * without a selection, and an invalid value only returns focus to value_t.
   */
  private void update_b_actionPerformed(ActionEvent e) {
    int selected_row = table.getSelectedRow();
    if (selected_row != -1) {
      if (validValue) {
        // getRowAt converts the table's selected index before removal, as remove_b_actionPerformed
        // also does.
        filter_modelSorter.removeRow(filter_modelSorter.getRowAt(selected_row));
        Object[] values = new Object[filter_modelSorter.getColumnCount()];
        values[0] = (String) field_combo.getSelectedItem();
        values[1] = (String) operator_combo.getSelectedItem();
        if (value_t.isVisible()) {
          values[2] = value_t.getText();
        }
        else {
          values[2] = (String) value_combo.getSelectedItem();
        }
        int sel_group = ((String) group_combo.getSelectedItem()).indexOf("#");
        int group = Integer.parseInt(((String) group_combo.getSelectedItem()).substring(sel_group + 1));
        values[3] = new Integer(group);
        AlarmColumn column = model.getAlarmColumnAt((String) values[0]);
        if (column.getColumnClass() != Date.class) {
          values[4] = new Boolean(not_check.isSelected());
        }
        else {
          values[4] = new Boolean(false);
        }
        filter_modelSorter.addRow(values);
        table.repaint();
      }
      else {
        value_t.requestFocus();
      }
    }
  }

  private void remove_b_actionPerformed(ActionEvent e) {
    int selected_row = table.getSelectedRow();
    if (selected_row != -1) {
      filter_modelSorter.removeRow(filter_modelSorter.getRowAt(selected_row));
    }
  }

  /**
   * Removes from the last index down until the sorter reports no rows.
   */
  private void removeAll_b_actionPerformed(ActionEvent e) {
    while (filter_modelSorter.getRowCount() != 0) {
      filter_modelSorter.removeRow(filter_modelSorter.getRowCount() - 1);
    }
  }

  /**
   * Handles picking the new-group entry at index 0: it selects the first listed group that no
   * table row uses or, when every listed group is in use, appends the next number and selects it.
   * Picking a numbered entry returns at once, and the selection changes made here fire this
   * handler again, which then also returns.
   */
  private void group_combo_actionPerformed(ActionEvent e) {

    int groupCount = group_combo.getItemCount();

    // The user selects one group from the combo
    boolean found = false;
    String selectedGroup = (String) group_combo.getSelectedItem();
    if (selectedGroup.equals(ChFxToolkit.iString("GUI_ALARM_FILTER_NEW_GROUP"))) {

      if (groupCount > 1) {

        int i;
        for (i = 1; i < groupCount; i++) {
          found = false;
          int group = ((String) group_combo.getItemAt(i)).indexOf("#");
          int current_group = Integer.parseInt(((String) group_combo.getItemAt(i)).substring(group + 1));
          // Check whether any table row uses this group
          for (int j = 0; j < filter_modelSorter.getRowCount(); j++) {
            if (current_group == ((Integer) filter_modelSorter.getValueAt(j, 3)).intValue()) {
              found = true;
              break;
            }
          }
          // Not used in the table
          if (found == false) {
            break;
          }
        }

        // Reuse the first unused group, otherwise add a new one
        if (found == false) {
          group_combo.setSelectedIndex(i > groupCount ? groupCount : i);
          return;
        }

        // The new entry's number equals the current item count, e.g. three items (new-group, 1, 2)
        // give group 3, keeping index and group number equal.
        group_combo.addItem(ChFxToolkit.iString("GUI_ALARM_FILTER_GROUP_NO") + group_combo.getItemCount());
        group_combo.setSelectedIndex(group_combo.getItemCount() - 1);
      }
    }
    else {
      return;
    }
  }

  /**
   * On a new field selection, resets the format buttons and NOT box, reloads the operators and
   * swaps the value widget. Enumerated string columns get value_combo; date columns get the text
   * field with the three format buttons enabled and the NOT box disabled; all other columns get
   * the text field.
   */
  private void field_combo_itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED) {
      date_rb.setEnabled(false);
      time_rb.setEnabled(false);
      dateTime_rb.setEnabled(false);
      not_check.setEnabled(true);
      AlarmColumn column = model.getAlarmColumnAt((String) field_combo.getSelectedItem());
      Class columnClass = column.getColumnClass();
      String operators[] = column.getColumnOperators();
      addOperators(operators);
      if (columnClass == String.class) {
        if (column.isEnumeration()) {
          adjustValueForEnumeration();
        }
        else {
          adjustValueForGeneric();
        }
      }
      else if (columnClass == Date.class) {
        adjustValueForGeneric();
        date_rb.setEnabled(true);
        time_rb.setEnabled(true);
        dateTime_rb.setEnabled(true);
        not_check.setEnabled(false);
      }
      else {
        adjustValueForGeneric();
      }
    }
  }

  /**
   * A choice from the enumeration combo always counts as a valid value; the flag is set on
   * deselection events too, and only the selection event updates the status text.
   */
  private void value_combo_itemStateChanged(ItemEvent e) {
    validValue = true;
    if (e.getStateChange() == ItemEvent.SELECTED) {
      valueInserted_t.setText(ChFxToolkit.iString("GUI_ALARM_FILTER_STATUSBAR_valueEntered") + " "
          + (String) value_combo.getSelectedItem());
    }
  }

  /**
   * Pressing Enter in the value field adds the row, as the Add button does.
   */
  private void value_t_actionPerformed(ActionEvent e) {
    addConstraint();
  }

  void value_t_focusGained(FocusEvent e) {
    updateValueInserted();
  }

  /**
   * Changing the date format keeps the text and goes through adjustValueForGeneric, whose focus
   * request can rerun validation under the new format.
   */
  private void date_rb_actionPerformed(ActionEvent e) {
    adjustValueForGeneric();
  }

  private void time_rb_actionPerformed(ActionEvent e) {
    adjustValueForGeneric();
  }

  private void dateTime_rb_actionPerformed(ActionEvent e) {
    adjustValueForGeneric();
  }

  /**
   * The buffer size must be a whole number of at least 1 that model.checkCountOfAlarms accepts;
   * anything else, including empty text, sets validBuffer false so OK refuses to close.
   */
  private void buffer_t_focusLost(FocusEvent e) {
    try {
      int buffer = Integer.parseInt(buffer_t.getText());
      if (buffer < 1) validBuffer = false;
      else if (!model.checkCountOfAlarms(buffer)) validBuffer = false;
      else
        validBuffer = true;
    }
    catch (NumberFormatException ex) {
      validBuffer = false;
    }
  }

  /**
   * A double-click copies the selected row back into the editor. The field is set first because
   * its selection event rebuilds the operator list and value widget that the following lines fill.
   * For non-enumerated values the format button is guessed by trying date plus time, then date,
   * then time; date plus time comes first because the date pattern also accepts the start of a
   * date-plus-time value. Text matching none leaves the buttons as they were.
   */
  private void table_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2) {
      int selected_row = table.getSelectedRow();
      if (selected_row != -1) {
        String field = (String) filter_modelSorter.getValueAt(selected_row, 0);
        AlarmColumn column = model.getAlarmColumnAt(field);
        field_combo.setSelectedItem(field);
        operator_combo.setSelectedItem((String) filter_modelSorter.getValueAt(selected_row, 1));
        String value = (String) filter_modelSorter.getValueAt(selected_row, 2);
        if (column.isEnumeration()) {
          value_combo.setSelectedItem(value);
        }
        else {
          Date date;
          try {
            date = dateAndTimeFormat.parse(value);
            dateTime_rb.setSelected(true);
          }
          catch (ParseException pex1) {
            try {
              date = dateFormat.parse(value);
              date_rb.setSelected(true);
            }
            catch (ParseException pex2) {
              try {
                date = timeFormat.parse(value);
                time_rb.setSelected(true);
              }
              catch (ParseException pex3) {
              }
            }
          }
          value_t.setText(value);
        }
        // The group combo is extended until index row_group exists, since index n holds group n;
        // e.g. row group 3 with only new-group and group 1 listed appends entries for 2 and 3.
        int row_group = ((Integer) filter_modelSorter.getValueAt(selected_row, 3)).intValue();
        while (group_combo.getItemCount() <= row_group) {
          group_combo.addItem(ChFxToolkit.iString("GUI_ALARM_FILTER_GROUP_NO") + group_combo.getItemCount());
        }
        group_combo.setSelectedIndex(row_group);
        not_check.setSelected(((Boolean) filter_modelSorter.getValueAt(selected_row, 4)).booleanValue());
        this.repaint();
      }
    }
  }

  /**
   * Saves a two-element bundle: the filter model itself and whether and_or_rb is selected.
   * load_b_actionPerformed expects exactly this layout.
   */
  void save_b_actionPerformed(ActionEvent e) {
    Object[] filterBundle = new Object[2];
    filterBundle[0] = filter_model;
    filterBundle[1] = new Boolean(and_or_rb.isSelected());
    oa.save(filterBundle);
  }

  /**
   * Reads a bundle written by save_b_actionPerformed. A non-null model replaces the filter model
   * and sorter and is bound to the table, so later edits and createConstraintFromModel use the
   * loaded rows; the Boolean restores the join button. A cast failure or other exception shows an
   * error, and anything already replaced stays replaced.
   */
  void load_b_actionPerformed(ActionEvent e) {
    Object ret = oa.retrieve();
    if (ret != null) {
      try {
        Object[] filterBundle = (Object[]) ret;
        FilterTableModel temp_model = (FilterTableModel) filterBundle[0];
        if (temp_model != null) {
          filter_model = temp_model;
          filter_modelSorter = new FilterTableModelSorter(filter_model);

          table.setModel(filter_modelSorter);
          table.setColumnsWidth(this.getPreferredSize().width / 5);
        }
        if (((Boolean) filterBundle[1]).booleanValue()) {
          and_or_rb.setSelected(true);
        }
        else {
          or_and_rb.setSelected(true);
        }
      }
      catch (Exception ex) {
        ChFxToolkit.showErrorMessage("File is not a valid Alarm Filter file");
      }
    }
  }

}
