/*
 * Builds a list of log-filter constraints in a two-column table and turns it into one expression
 * string. The fields combo picks between a free-text source value (typed, dropped from a tree, or
 * entered in a multi-line dialog) and a type picked from a second combo. The focus field records
 * which of these inputs feeds the Add and Update buttons. The table model is the one store of
 * constraints: the buttons edit it, resizeTable fits column widths to it, and createConstraint
 * reads it row by row, joining rows with the AND/OR choice. setDataValues must hand in the shared
 * Hashtable before getDataValues writes the expression into it under "constraint_expr".
 */
package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.tree.TreeDropTarget;
import com.lorlelio.nms.chfx.gui.tree.TreeDropTargetListener;
import com.lorlelio.nms.java.gui.CardPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Card panel for the constraint step: table in the centre, and the field inputs, logic choice and
 * edit buttons in the north.
 */
public class AddConstraintsPanel extends CardPanel {

    private javax.swing.JPanel southPanel;
    private javax.swing.JTable table;
    private javax.swing.JPanel northPanel;
    private javax.swing.JPanel logicPanel;
    private javax.swing.JRadioButton and_rb;
    private javax.swing.JRadioButton or_rb;
    private javax.swing.JPanel constrButtons_panel;
    private javax.swing.JButton add_b;
    private javax.swing.JButton update_b;
    private javax.swing.JButton remove_b;
    private javax.swing.JButton removeAll_b;
    private javax.swing.JPanel fieldsPanel;
    private javax.swing.JComboBox fields_combo;
    private javax.swing.JComboBox type_combo;
    /**
     * Holds the source value; it also accepts tree nodes dropped onto it, and switches focus to
     * SOURCE_TEXT when it gains focus or receives a drop.
     */
    private com.lorlelio.nms.admin.logViewer.gui.AddConstraintsPanel.DroppableTextField source_t;

    private javax.swing.JButton help_b;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JButton textArea_b;
    /**
     * Layout and one shared constraints object for fieldsPanel; the object is changed and reused
     * for every component added there, and changeField later reads constraints back from this
     * layout.
     */
    private GridBagLayout fields_gridLayout;
    private GridBagConstraints fields_gridConstraints;

    /**
     * One column is created per header, and code below always writes the field name to column 0
     * and the value to column 1.
     */
    private String[] headers; // gui constraints header values
    /**
     * Entries at index 0 and 1 are compared with the fields combo selection: index 0 selects
     * source-text entry, index 1 selects type entry.
     */
    private String[] values; // gui constraints field descr values
    /**
     * Two parallel rows: row 0 holds the names shown in type_combo, and row 1 holds the short
     * codes that createConstraint puts into the expression at the same index.
     */
    private String[][] types; // gui type_panel types

    private DefaultTableCellRenderer stringRenderer;
    private ConstraintsTableModel table_model;
    /**
     * Groups the AND and OR radio buttons so that choosing one clears the other.
     */
    private javax.swing.ButtonGroup buttonGroup = new javax.swing.ButtonGroup();

    /**
     * Shared data values; null until setDataValues is called, and getDataValues writes into it.
     */
    private Hashtable hashTable;

    // which input of the fields panel currently provides the value
    private final static int TYPE = 0;
    /**
     * TYPE doubles as the index of the display-name row in types, so its value of 0 must stay in
     * step with that array layout.
     */
    private final static int SOURCE_TEXT = 1;
    private final static int SOURCE_AREA = 2;
    /**
     * Starts at SOURCE_TEXT to match the initial layout, where the text field is shown and the
     * type combo is hidden.
     */
    private int focus = SOURCE_TEXT;

    // String to hold -Appearrance- multi-line source value
    private String source_value_textArea = null;
    // String to hold the values that appear in the TextAreaDialog
    private String source_value_textArea_display = null;

    /**
     * Constructor
     */
    public AddConstraintsPanel(String resourcePrefix) {

        // Resources must be loaded before initComponents, which fills both combos and the table
        // columns from them; each cast fails if the resource has another type.
        this.headers = (String[]) ChFxToolkit.iObject("GUI_LOG_VIEWER_CONSTRAINT_HEADER",
                resourcePrefix);
        this.values = (String[]) ChFxToolkit.iObject("GUI_LOG_VIEWER_CONSTRAINT_TYPES",
                resourcePrefix);
        this.types = (String[][]) ChFxToolkit.iObject("GUI_LOG_VIEWER_TYPES", resourcePrefix);

        setLayout(new BorderLayout());

        initComponents();

        // Runs with an empty table, so each column starts at its header width or 210 pixels,
        // whichever is larger.
        resizeTable();
    }

    private void initComponents() {

        this.southPanel = new javax.swing.JPanel();
        this.table = new javax.swing.JTable();

        this.northPanel = new javax.swing.JPanel();

        this.logicPanel = new javax.swing.JPanel();
        this.and_rb = new javax.swing.JRadioButton();
        this.or_rb = new javax.swing.JRadioButton();

        this.constrButtons_panel = new javax.swing.JPanel();
        this.add_b = new javax.swing.JButton();
        this.update_b = new javax.swing.JButton();
        this.remove_b = new javax.swing.JButton();
        this.removeAll_b = new javax.swing.JButton();
        this.fieldsPanel = new javax.swing.JPanel();
        this.buttonGroup.add(this.and_rb);
        this.buttonGroup.add(this.or_rb);

        this.textArea_b = new javax.swing.JButton();

        this.fields_combo = new javax.swing.JComboBox();
        // Order matters: changeField matches the selected item against values[0] and values[1].
        for (int j = 0; j < this.values.length; j++) {
            this.fields_combo.addItem(this.values[j]);
        }
        this.fields_combo.setRenderer(new ComboBoxCellRenderer());

        this.type_combo = new javax.swing.JComboBox();
        this.type_combo.setRenderer(new ComboBoxCellRenderer());
        // Only the display names (row TYPE) go into the combo; the short codes stay in types[1].
        for (int i = 0; i < this.types[0].length; i++) {
            this.type_combo.addItem(this.types[TYPE][i]);
        }

        this.source_t = new DroppableTextField();

        this.help_b = new javax.swing.JButton();

        this.tablePanel = new javax.swing.JPanel(new BorderLayout());
        this.tablePanel.setBorder(new BevelBorder(BevelBorder.RAISED));

        // The model must be set before columns are added, so that the header loop below creates
        // columns in this model.
        this.table_model = new ConstraintsTableModel();
        this.table.setModel(this.table_model);
        for (int i = 0; i < this.headers.length; i++) {
            this.table_model.addColumn(this.headers[i]);
        }
        // Single selection keeps getSelectedRow meaningful for Remove and Update.
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.setRowSelectionAllowed(true);
        this.table.getTableHeader().setReorderingAllowed(false);

        // colorize the cells of all columns
        stringRenderer = new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                this.setOpaque(true);
                String s = (String) value;
                setForeground(Color.blue);
                setText(s);
            }
        };
        stringRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        for (int i = 0; i < this.headers.length; i++) {
            this.table.getColumn(this.table.getColumnName(i)).setCellRenderer(stringRenderer);
        }

        // Auto-resize is off so that the preferred widths set in resizeTable are kept, and wide
        // columns scroll horizontally instead of being squeezed.
        this.table.setPreferredScrollableViewportSize(new Dimension(420, 180));
        this.table.setAutoResizeMode(table.AUTO_RESIZE_OFF);

        this.table.setBorder(new BevelBorder(BevelBorder.RAISED));

        this.tablePanel.add(new JScrollPane(this.table));
        add(tablePanel, BorderLayout.CENTER);

        // North area grid: fieldsPanel at (0,0), logicPanel below it at (0,1), and the edit
        // buttons in column 1 spanning both rows.
        this.northPanel.setLayout(new GridBagLayout());

        this.logicPanel.setLayout(new GridBagLayout());
        this.logicPanel
                .setBorder(new TitledBorder(ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_LOGIC")));

        this.and_rb.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_AND"));
        this.and_rb.setHorizontalAlignment(SwingConstants.CENTER);
        // AND is the default joining word in createConstraint until the user picks OR.
        this.and_rb.setSelected(true);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4); // top,left,bottom,right
        logicPanel.add(this.and_rb, gridBagConstraints);

        this.or_rb.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_OR"));
        this.or_rb.setHorizontalAlignment(SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4); // top,left,bottom,right
        logicPanel.add(this.or_rb, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        this.northPanel.add(this.logicPanel, gridBagConstraints);

        this.constrButtons_panel.setLayout(new GridBagLayout());

        this.add_b.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_ADD"));
        this.add_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addConstraint();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4); // top,left,bottom,right
        this.constrButtons_panel.add(this.add_b, gridBagConstraints);

        this.update_b.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_UPDATE"));
        this.update_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateConstraint();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4); // top,left,bottom,right
        this.constrButtons_panel.add(this.update_b, gridBagConstraints);

        this.remove_b.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_REMOVE"));
        this.remove_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeConstraint();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4); // top,left,bottom,right
        this.constrButtons_panel.add(this.remove_b, gridBagConstraints);

        this.removeAll_b.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_REMOVE_ALL"));
        this.removeAll_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeAllConstraints();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4); // top,left,bottom,right
        this.constrButtons_panel.add(this.removeAll_b, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        this.northPanel.add(this.constrButtons_panel, gridBagConstraints);

        this.fields_gridLayout = new GridBagLayout();
        this.fieldsPanel.setLayout(fields_gridLayout);
        this.fieldsPanel.setBorder(new TitledBorder(ChFxToolkit
                .iString("GUI_LOG_VIEWER_CONSTR_FIELD_DEF")));

        // Every selection in the fields combo swaps the visible inputs and resets focus through
        // changeField.
        this.fields_combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeField();
            }
        });

        // Fields combo at (0,0); the later components reuse this object, each changing only what
        // differs.
        this.fields_gridConstraints = new GridBagConstraints();
        this.fields_gridConstraints.gridx = 0;
        this.fields_gridConstraints.gridy = 0;
        this.fields_gridConstraints.fill = GridBagConstraints.HORIZONTAL;
        this.fields_gridConstraints.insets = new Insets(4, 4, 4, 4); // top,left,bottom,right
        this.fields_gridConstraints.weightx = 0.5;
        this.fieldsPanel.add(fields_combo, fields_gridConstraints);

        // Focusing the text field makes typed text the active source, even after a multi-line
        // value was set through the dialog.
        this.source_t.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                focus = SOURCE_TEXT;
            }

            public void focusLost(FocusEvent e) {
            }
        });

        this.fields_gridConstraints.gridx = 0;
        this.fields_gridConstraints.gridy = 1;
        this.fields_gridConstraints.insets = new Insets(4, 4, 4, 4);
        this.fieldsPanel.add(this.source_t, this.fields_gridConstraints);

        // The ".." button opens the multi-line dialog for the source value.
        this.textArea_b.setText("..");
        this.textArea_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textArea_bActionPerformed();
            }
        });
        this.fields_gridConstraints.gridx = 1;
        this.fields_gridConstraints.gridy = 1;
        this.fields_gridConstraints.weightx = 0.0;
        this.fieldsPanel.add(this.textArea_b, this.fields_gridConstraints); // position

        this.help_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                new ConstraintHelpDialog().show();
            }
        });
        this.help_b.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_HELP_BUTTON"));
        this.fields_gridConstraints.gridx = 2;
        this.fields_gridConstraints.gridy = 1;
        this.fieldsPanel.add(this.help_b, this.fields_gridConstraints); // position

        // The type combo shares cell (0,1) with the source field, spanning two columns with a wide
        // right inset; it starts hidden, and changeField makes sure only one of the two input sets
        // is visible.
        this.fields_gridConstraints.gridx = 0;
        this.fields_gridConstraints.gridy = 1;
        this.fields_gridConstraints.gridwidth = 2;
        this.fields_gridConstraints.weightx = 0.5;
        this.fields_gridConstraints.insets = new Insets(4, 4, 4, 100);
        this.fieldsPanel.add(this.type_combo, this.fields_gridConstraints); // position
        this.type_combo.setVisible(false);

        // The fields panel takes the weights so it grows with the panel, while the button column
        // keeps its natural width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.5;
        this.northPanel.add(this.fieldsPanel, gridBagConstraints);

        add(this.northPanel, BorderLayout.NORTH);
    }

    /**
     * Renders combo entries with a red background and white text when selected, black on white
     * otherwise; it reuses one label for every entry.
     */
    class ComboBoxCellRenderer extends JLabel implements ListCellRenderer {

        public ComboBoxCellRenderer() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            setText(value.toString());
            setBackground(isSelected ? Color.red : Color.white);
            setForeground(isSelected ? Color.white : Color.black);
            return this;
        }
    }

    /**
     * No cell can be edited in the table; rows change only through the Add, Update and Remove
     * buttons.
     */
    class ConstraintsTableModel extends DefaultTableModel {
        public ConstraintsTableModel() {
            super();
        }

        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }

    /**
     * Changing the field-type element and adjust gui layout, if needed. Also
     * sets the focus accordingly and updates buttons visibility
     */
    private void changeField() {
        // string subpattern
        if (((String) this.fields_combo.getSelectedItem()).equals(this.values[0])) {
            // Source-text choice: restores the normal insets on the fields combo and shows the
            // text field, ".." and help buttons, clearing any earlier typed or multi-line value.
            this.focus = SOURCE_TEXT; // need it if the user press "ADD" button and the focus flag is not set
            // change layout
            GridBagConstraints gridConstr = this.fields_gridLayout.getConstraints(fields_combo);
            // getConstraints returns a copy, so changing the insets has no effect until the combo
            // is removed and added again with the copy, as the next two lines do.
            gridConstr.insets = new Insets(4, 4, 4, 4); // top,left,bottom,right
            this.fieldsPanel.remove(this.fields_combo);
            this.fieldsPanel.add(this.fields_combo, gridConstr);
            // change visibility
            this.type_combo.setVisible(false);
            this.source_t.setText("");
            this.source_value_textArea = null;
            this.source_t.setVisible(true);
            this.textArea_b.setVisible(true);
            this.help_b.setVisible(true);

            // type combo
        } else if (((String) this.fields_combo.getSelectedItem()).equals(this.values[1])) {
            // Type choice: focus moves to TYPE, the combo gets a 100-pixel right inset like
            // type_combo, and the type combo is shown with its first entry selected while the
            // source inputs are hidden. A selection matching neither entry leaves the layout
            // unchanged.
            this.focus = TYPE; // need it if the user press "ADD" button and the focus flag is not set
            // change layout
            GridBagConstraints gridConstr = this.fields_gridLayout.getConstraints(this.fields_combo);
            gridConstr.insets = new Insets(4, 4, 4, 100);
            this.fieldsPanel.remove(this.fields_combo);
            this.fieldsPanel.add(this.fields_combo, gridConstr);
            // change visibility
            this.type_combo.setSelectedItem(this.types[0][0]);
            this.type_combo.setVisible(true);
            this.source_t.setVisible(false);
            this.textArea_b.setVisible(false);
            this.help_b.setVisible(false);
        }
    }

    /*
     * Reset the table size accordingly
     */
    private void resizeTable() {
        // Sets each column's preferred width from its content, never below 210 pixels.
        int headerWidth = 0;

        // With no rows, only the header counts, for example a header 80 pixels wide gives a column
        // of 210, and one 250 wide gives 250.
        if (this.table_model.getRowCount() == 0) {
            for (int i = 0; i < this.table_model.getColumnCount(); i++) {
                TableColumn column = this.table.getColumnModel().getColumn(i);
                Component comp = this.table.getTableHeader().getDefaultRenderer()
                        .getTableCellRendererComponent(null, column.getHeaderValue(), false,
                                false, 0, i);
                headerWidth = comp.getPreferredSize().width;
                column.setPreferredWidth(Math.max(headerWidth, 210));
            }
        } else {
            int width = 0;
            int cellWidth = 0;
            for (int i = 0; i < this.table_model.getColumnCount(); i++) {
                TableColumn column = this.table.getColumnModel().getColumn(i);
                Component comp = this.table.getTableHeader().getDefaultRenderer()
                        .getTableCellRendererComponent(null, column.getHeaderValue(), false,
                                false, 0, i);
                headerWidth = comp.getPreferredSize().width;
                width = headerWidth;
                for (int j = 0; j < this.table_model.getRowCount(); j++) {
                    // Cells are measured with the table's default renderer for the column class,
                    // which DefaultTableModel reports as Object, so the blue renderer above is not
                    // used for measuring.
                    comp = this.table.getDefaultRenderer(this.table_model.getColumnClass(i))
                            .getTableCellRendererComponent(
                                    this.table,
                                    (String) this.table_model.getValueAt(j, i),
                                    false,
                                    false, j, i);
                    cellWidth = comp.getPreferredSize().width;

                    // Keeps the widest of header and cells, for example header 60, cells 150 and
                    // 320 give 320; a result under 210 is raised to 210.
                    if (cellWidth >= width)
                        width = cellWidth;
                }
                if (width < 210)
                    width = 210;
                column.setPreferredWidth(width);
            }
        }
        // Revalidate and repaint so that the new preferred widths show straight away.
        this.table.revalidate();
        this.table.getTableHeader().repaint();
        this.table.repaint();
        this.tablePanel.repaint();
    }

    /*
     * Reset the fields at `fields panel'
     */
    private void clearFields() {
        // Resets only the input that belongs to the current field choice, then refits the table.
        if (((String) this.fields_combo.getSelectedItem()).equals(this.values[0])) {
            this.source_t.setText(""); // clear it also
            this.source_value_textArea = null;
            this.source_value_textArea_display = null;
        } else if (((String) this.fields_combo.getSelectedItem()).equals(this.values[1])) {
            this.type_combo.setSelectedItem(this.types[0][0]);
        }

        resizeTable();
    }

    /*
     * Inserts a row to the table
     */
    private void addConstraint() {

        // Type combo active
        if ((this.focus == TYPE)
                || ((String) this.fields_combo.getSelectedItem()).equals(this.values[1])) {
            // The type branch is taken when focus is TYPE or the combo shows the type choice, so a
            // type row is added even if focus was not set; the display name is stored and only
            // mapped to its short code in createConstraint.
            this.table_model.addRow(new String[] { "Type", (String) this.type_combo.getSelectedItem() });

        } else { // source textField active
            // if text_source field is selected
            if (this.focus == SOURCE_TEXT) {
                // An empty text field adds nothing and shows a warning instead.
                if (this.source_t.getText().equals("")) {
                    ChFxToolkit.showMessage(
                            ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_ERROR1"),
                            JOptionPane.WARNING_MESSAGE);
                } else {
                    this.table_model.addRow(new String[] { "Source", this.source_t.getText() });
                }
                // its value comes from the popup TextAreaDialog
            } else if (this.focus == SOURCE_AREA) {
                // With focus SOURCE_AREA the value stored by setAreaText is used rather than the
                // text field, and a null or empty stored value only gives a warning.
                if (this.source_value_textArea == null || this.source_value_textArea.equals("")) {
                    ChFxToolkit.showMessage(
                            ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_ERROR1"),
                            JOptionPane.WARNING_MESSAGE);
                } else {
                    this.table_model.addRow(new String[] { "Source", this.source_value_textArea });
                }
            }
        }
        // Refits columns so a long new value is fully visible.
        resizeTable();
    }

    /*
     * Removes a row from the table based on the element that is selected. If no
     * row is selected, an error message is shown. When all elements of the
     * table gets cleared, then the fileds gets reset
     */
    private void removeConstraint() {
        // Defaults to row 0 so that a table with exactly one row can be cleared without a
        // selection.
        int row = 0;

        // With several rows a selection is required; an empty table also lands here, finds no
        // selection, and shows the warning.
        if (this.table.getRowCount() != 1) {
            row = this.table.getSelectedRow();
            if (row == -1)
                ChFxToolkit.showMessage(
                        ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_ERROR2"),
                        JOptionPane.WARNING_MESSAGE);
            else {
                this.table_model.removeRow(row);

                // Removing the last row this way also resets the inputs, matching the single-row
                // path.
                if (this.table_model.getRowCount() == 0)
                    clearFields();
            }
        } else {
            this.table_model.removeRow(row);
            clearFields();
        }
    }

    /*
     * Updates the selected element of the table with new field or new values
     * from the fields panel. An error message is shown if no element has been
     * selected from the table
     */
    private void updateConstraint() {
        // Same row choice as removeConstraint: one row is updated without a selection, otherwise
        // the selected row is used, and an empty table gives the warning.
        int row = 0;

        if (this.table.getRowCount() != 1) {
            row = this.table.getSelectedRow();
            if (row == -1)
                ChFxToolkit.showMessage(
                        ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_ERROR2"),
                        JOptionPane.WARNING_MESSAGE);
            else
                changeConstraint(row);

        } else
            changeConstraint(row);
    }

    private void changeConstraint(int row) {
        // Picks the new content by focus alone and overwrites both columns of the row; an empty
        // source value leaves the row unchanged and shows a warning, but the table is still
        // refitted.
        if (this.focus == TYPE) {
            this.table_model.setValueAt("Type", row, 0) ;
            this.table_model.setValueAt((String) this.type_combo.getSelectedItem(), row, 1) ;
        } else { // text_source or textArea_source
            // if text_source field is selected
            if (this.focus == SOURCE_TEXT) {
                if (this.source_t.getText().equals("")) // if its empty
                    ChFxToolkit.showMessage(
                            ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_ERROR1"),
                            JOptionPane.WARNING_MESSAGE);
                else {
                    this.table_model.setValueAt("Source", row, 0);
                    this.table_model.setValueAt(this.source_t.getText(), row, 1);
                }
                // its value comes from the popup TextAreaDialog
            } else if (this.focus == SOURCE_AREA) {
                if (this.source_value_textArea == null || this.source_value_textArea.equals("")) // if its empty
                    ChFxToolkit.showMessage(
                            ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_ERROR1"),
                            JOptionPane.WARNING_MESSAGE);
                else {
                    this.table_model.setValueAt("Source", row, 0);
                    this.table_model.setValueAt(this.source_value_textArea, row, 1);
                }
            }
        }
        resizeTable();
    }

    /*
     * Removes all the entries from the table and clears the values from the
     * fields
     */
    private void removeAllConstraints() {
        // Removes rows from the end until the model is empty, then resets the inputs.
        while (this.table_model.getRowCount() != 0) {
            this.table_model.removeRow(this.table_model.getRowCount() - 1);
        }
        this.clearFields();
    }

    /*
     * Displays a MultiLine dialog for the user to insert a multi-line value
     */
    private void textArea_bActionPerformed() {
        // Chooses the text to seed the dialog: if a multi-line value exists and the text field
        // still equals it, the stored display form is shown; if the field was changed since, or no
        // multi-line value exists, the field's current text is shown.
        String text = null;
        if (this.source_value_textArea != null) {
            // source_value_textArea and source_value_textArea_display
            // contains the complete expression. It may be the same
            // or source_value_textArea is a new phrase added further on
            if (!this.source_value_textArea.equals(this.source_t.getText())) {
                text = this.source_t.getText();
            } else {
                text = this.source_value_textArea_display;
            }
        } else {
            text = this.source_t.getText();
        }

        // The dialog receives this panel, so it can hand a result back through setAreaText.
        new TextAreaDialog(this, text).show();

    }

    /*
     * Uses as setter from the TextAreaDialog class Two strings are used to
     * handle the value of the multi-line string value of an expression and to
     * display it when the user re-opens the TextArea Dialog
     */
    public void setAreaText(String text, String text_display) {
        // Keeps the value and its display form apart so that reopening the dialog can show the
        // display form, puts the value in the text field, and sets focus to SOURCE_AREA. Add and
        // Update then use the stored value until the text field gains focus or receives a drop.
        this.source_value_textArea = text;
        this.source_value_textArea_display = text_display;
        this.source_t.setText(text);
        this.focus = SOURCE_AREA;
    }

    /**
     * Sets data to be displayed
     * 
     * @param dataValues
     *            Hashtable with data to be displayed
     */
    public void setDataValues(Object dataValues) {
        ChFxToolkit.debugPrintln(" AddConstraintsPanel: setDataValues");
        // The argument must be a Hashtable, or the cast throws; the same table is returned by
        // getDataValues.
        this.hashTable = (Hashtable) dataValues;
    }

    /**
     * Stores the constraint expression built from the table in the data values
     * 
     * @return Object the Hashtable holding the data values
     */
    public Object getDataValues() {
        ChFxToolkit.debugPrintln("AddConstraintsPanel: getDataValues");
        // if no constraints were added
        if (this.table_model.getRowCount() == 0) {
            // With no rows an empty expression is stored, so the key is always present after this
            // call.
            this.hashTable.put("constraint_expr", "");
            return this.hashTable;
        } else {
            this.hashTable.put("constraint_expr", createConstraint());
            return this.hashTable;
        }
    }

    private String createConstraint() {
        // Builds the expression one row at a time, adding the join word after every row but the
        // last.
        StringBuffer constr_expr = new StringBuffer();
        String field, value, type_short, s = null;
        int num;
        for (int i = 0; i < this.table_model.getRowCount(); i++) {
            field = (String) this.table_model.getValueAt(i, 0);

            value = (String) this.table_model.getValueAt(i, 1);

            // substitute the gui type string with the appropriate one
            if (field.equals("Type")) {
                // Finds the short code at the same index as the display name; a name not found in
                // row TYPE falls back to index 0.
                num = 0;
                for (int k = 0; k < this.types[TYPE].length; k++) {
                    if (this.types[TYPE][k].equals(value)) {
                        num = k;
                        break;
                    }
                }
                type_short = this.types[1][num];

                // table.getRowCount() and the model's row count are equal here, since the table
                // shows this model. For example, rows (Type, D) with D at index 2 and (Source,
                // foo) under AND give "($.filterable_data(Type) == c) and ('foo' ~
                // $.filterable_data(Source))", where c is types[1][2].
                if ((this.table.getRowCount() != 1) && (i != (this.table_model.getRowCount() - 1))) {
                    if (this.and_rb.isSelected())
                        s = "($.filterable_data(" + field + ")" + " == " + type_short + ")"
                                + " and ";
                    else if (this.or_rb.isSelected())
                        s = "($.filterable_data(" + field + ")" + " == " + type_short + ")"
                                + " or ";
                } else {
                    // The last row, or a single row, gets no trailing join word.
                    s = "($.filterable_data(" + field + ")" + " == " + type_short + ")";
                }

            }
            // else is source
            else {
                // Source rows match the value, inserted as typed between single quotes, against
                // the field with the ~ operator, using the same join rule as type rows.
                if ((this.table.getRowCount() != 1) && (i != (this.table_model.getRowCount() - 1))) {
                    if (this.and_rb.isSelected())
                        s = "('" + value + "'" + " ~ $.filterable_data(" + field + "))"
                                + " and ";
                    else if (this.or_rb.isSelected())
                        s = "('" + value + "'" + " ~ $.filterable_data(" + field + "))" + " or ";
                } else
                    s = "('" + value + "'" + " ~ $.filterable_data(" + field + "))";

            }
            // Rows are appended in table order, so the join words apply left to right across the
            // rows.
            constr_expr.append(s);
        }
        ChFxToolkit.debugPrintln("constr_expr = " + constr_expr.toString());
        return constr_expr.toString();
    }

    /**
     * Drop Target for Object id text field
     * 
     */
    class DroppableTextField extends JTextField 
    implements TreeDropTargetListener {

        /**
         * Drop target
         */
        private TreeDropTarget dropTarget = null;

        /**
         * Drop Target text field constructor
         * 
         */
        public DroppableTextField() {
            super();
            // Registers this field as both the drop component and the listener that receives
            // nodeDrop calls.
            this.dropTarget = new TreeDropTarget(this, this);
        }

        /**
         * Called when Object id is dropped
         */
        public void nodeDrop(String oid) {
            ChFxToolkit.debugPrintln("DroppableTextField.nodeDrop() : text = " + oid);
            // A dropped id replaces the text, and focus moves to SOURCE_TEXT so that Add and
            // Update use it rather than an earlier multi-line value.
            this.setText(oid) ;
            AddConstraintsPanel.this.focus = SOURCE_TEXT;
        }
    }
}
