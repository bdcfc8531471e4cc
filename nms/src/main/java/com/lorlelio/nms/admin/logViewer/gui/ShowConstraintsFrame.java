package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.EventType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Shows the expression constraint of the selected log alarm.
 * 
 */
public class ShowConstraintsFrame extends JFrame {

    /** The panel with the buttons. */
    private JPanel southPanel;

    /** The close button. */
    private JButton close_b;

    /** The north panel. */
    private JPanel northPanel;

    /** The logicPanel with the and & or radio buttons. */
    private JPanel logicPanel;

    /** The radio button and. */
    private JRadioButton and_rb;

    /** The radio button or. */
    private JRadioButton or_rb;

    /** The JTextArea which contains the event types. */
    private JTextArea list_events;

    /** The panel with the table with the constraints. */
    private JPanel tablePanel;

    /** The table with the constraints. */
    private JTable table;

    /** The event types. */
    private String[][] eventTypes;

    /** The alarm types. */
    private String[][] types;

    /** The ButtonGroup which contains the radio buttons and &or. */
    private ButtonGroup buttonGroup = new ButtonGroup();

    /** The table headers. */
    private String[] headers = (String[]) ChFxToolkit
            .iObject("GUI_LOG_VIEWER_CONSTRAINT_HEADER");

    /** The table model which contains the constraints. */
    private ConstraintsTableModel table_model = new ConstraintsTableModel();

    /** The type of logical operator that is used in the expressions. */
    private String logic;

    /** The scroll pane that contains the list of events. */
    private JScrollPane scrollPane;

    /**
     * The ShowConstraintsFrame constructor.
     * 
     * @param caption
     *            the caption of this frame
     * @param constrInfo
     *            the constraints
     * @param resourcePrefix
     *            the resource prefix
     */
    public ShowConstraintsFrame(final String caption,
            final ConstraintInfo[] constrInfo, final String resourcePrefix) {
        eventTypes = (String[][]) ChFxToolkit.iObject(
                "GUI_LOG_VIEWER_EVENT_TYPES", resourcePrefix);
        types = (String[][]) ChFxToolkit.iObject("GUI_LOG_VIEWER_TYPES",
                resourcePrefix);

        // The window title is the localised title text, a space, then the caption.
        setTitle(ChFxToolkit.iString("GUI_LOG_VIEWER_SHOW_CONSTR_TITLE") + " "
                + caption);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(final WindowEvent e) {
                closeFrame();
            }
        });

        String events_data = null;
        EventType[] events = null;
        ConstraintExp constraintExpr = null;
        String constraint = null;
        StringBuffer buffer = new StringBuffer();
        // Event names from every entry are collected, but constraint keeps only the last entry's
        // expression, so only that one is parsed into the table. An empty array leaves constraint
        // null, which gives an empty table and "and" selected.
        for (int i = 0; i < constrInfo.length; i++) { // for every constraint
            constraintExpr = constrInfo[i].constraint_expression;
            events = constraintExpr.event_types;
            ChFxToolkit.debugPrintln("events.length = " + events.length);
            // for every event type in the expression constraint
            for (int j = 0; j < events.length; j++) {
                // A newline goes after every event except the last event of the last entry, so
                // each name is on its own line.
                if (j != events.length - 1 || i != constrInfo.length - 1)
                    events_data = findEventType(events[j].type_name) + "\n";
                else
                    events_data = findEventType(events[j].type_name);
                buffer.append(events_data);
            }
            constraint = constraintExpr.constraint_expr;
        }
        // The order matters. initComponents fills the table, resizeTable measures the filled rows,
        // and pack then sizes the frame to the resulting column widths.
        initComponents(buffer.toString(), constraint);
        resizeTable();
        pack();
    }

    /**
     * Finds the table data.
     * 
     * @param constraint
     *            the event expression constraint
     */
    private void findTableData(final String constraint) {
        Vector constr_and = new Vector();
        Vector constr_or = new Vector();
        int start = 0;
        int end = 0;

        if (constraint != null) {
            if (!constraint.equals("")) {
                // Splits on " and " with its surrounding spaces, then skips those five characters
                // (end + 5). Example: "(A) = 'x' and (B) = 'y'" finds " and " at 9,
                // takes substring(0, 9) = "(A) = 'x'", and restarts at 14.
                while ((end = constraint.indexOf(" and ", start + 1)) >= 0) {
                    constr_and
                            .addElement(constraint.substring(start++, end));
                    start = end + 5;
                }
                // The text after the last "and" becomes the final term. "or" is tried only when no
                // "and" was found, so mixed expressions are split on "and" alone.
                if (constr_and.size() != 0) {
                    constr_and.addElement(constraint.substring(start++,
                            constraint.length()));
                    logic = "and";
                    findDetails(constr_and);
                } else {
                    start = 0;
                    while ((end = constraint.indexOf(" or ", start + 1)) >= 0) {
                        constr_or
                                .addElement(constraint.substring(start++, end));
                        // " or " with its spaces is four characters, so end + 4 skips it.
                        start = end + 4;
                    }
                    if (constr_or.size() != 0) {
                        constr_or.addElement(constraint.substring(start++,
                                constraint.length()));
                        logic = "or";
                        findDetails(constr_or);
                    } else {
                        // With no operator found, the whole expression becomes one row, and "and"
                        // is shown as the default logic.
                        logic = "and";
                        constr_and.addElement(constraint);
                        findDetails(constr_and);
                    }
                }
            } else
                logic = "and";
        } else
            logic = "and";
    }

    /**
     * Finds the type of an alarm.
     * 
     * @param type
     *            the type of an alarm
     * @return a String representing the type of an alarm
     */
    private String findType(final String type) {
        String display_type = ChFxToolkit
                .iString("GUI_LOG_VIEWER_UNKOWN");
        int num = 0;
        // types is two parallel rows: row 1 holds the raw keys and row 0 the display names at the
        // same index. A key that is not found returns the localised unknown text.
        for (int k = 0; k < types[1].length; k++) {
            if (types[1][k].equals(type)) {
                num = k;
                display_type = types[0][num];
                break;
            }
        }
        return display_type;
    }

    /**
     * Finds the details of the expression constraints.
     * 
     * @param constraints
     *            the constraints of the expression
     */
    private void findDetails(final Vector constraints) {
        for (int l = 0; l < constraints.size(); l++)
            ChFxToolkit.debugPrintln("findDetails.constraint = ["
                    + (String) constraints.elementAt(l) + "]");
        Vector fields = new Vector();
        Vector values = new Vector();
        int start = 0;
        int end = 0;
        String field = "";
        for (int i = 0; i < constraints.size(); i++) {
            String s = (String) constraints.elementAt(i);
            // The quoted value is left out, so parentheses inside it are not taken for the field's.
            String t = s.indexOf("'") < s.lastIndexOf("'") ? s.substring(0, s.indexOf("'"))
                    + s.substring(s.lastIndexOf("'")) : s;
            field = "";
            // The field name is the text between the first ")" and the last "(" before it. With no
            // parentheses the field is empty.
            end = t.indexOf(")");
            start = t.lastIndexOf("(", end);
            if ((start == -1) && (end == -1))
                fields.addElement("");
            else {
                field = t.substring(start + 1, end);
                fields.addElement(field);
            }
            try {
                // For the Type field the value starts two characters after the last "=" (skipping
                // "=" and a space) and ends at the last ")". It is then mapped to a display name.
                // Other fields take the text between the first and last single quote.
                if (field.equals("Type"))
                    values.addElement(findType(s.substring(s.lastIndexOf("=")
                            + 2, s.lastIndexOf(")"))));
                else
                    values.addElement(s.substring(s.indexOf("'") + 1,
                            s.lastIndexOf("'")));
            } catch (Exception e) {
                // A failed substring yields an empty value, so values stays index-aligned with
                // fields for the row pairing below.
                values.addElement("");
            }
        }
        // Each row is (field, value) in the order the terms appeared.
        for (int j = 0; j < fields.size(); j++)
            table_model.addRow(new String[] { (String) fields.elementAt(j),
                    (String) values.elementAt(j) });
        // debug output of the parsed fields and values
        for (int m = 0; m < fields.size(); m++)
            ChFxToolkit.debugPrintln("field = [" + (String) fields.elementAt(m)
                    + "]" + " value = [" + (String) values.elementAt(m) + "]");
    }

    /**
     * Initialises the components of the ShowConstraintsFrame.
     * 
     * @param events_text
     *            the events
     * @param constraint
     *            the expression contraints
     */
    private void initComponents(final String events_text,
            final String constraint) {
        southPanel = new JPanel();
        close_b = new JButton();
        northPanel = new JPanel();
        logicPanel = new JPanel();
        and_rb = new JRadioButton();
        or_rb = new JRadioButton();
        list_events = new JTextArea(events_text);
        tablePanel = new JPanel();
        table = new JTable();
        buttonGroup.add(and_rb);
        buttonGroup.add(or_rb);
        scrollPane = new JScrollPane();
        // A second closing listener, so closing the window calls closeFrame twice. dispose
        // tolerates an already disposed frame.
        addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(final WindowEvent evt) {
                closeFrame();
            }
        });
        northPanel.setLayout(new GridBagLayout());
        northPanel.setBorder(new TitledBorder(ChFxToolkit
                .iString("GUI_LOG_VIEWER_SHOW_CONSTR_BORDER")));
        logicPanel.setLayout(new GridBagLayout());
        logicPanel.setBorder(new TitledBorder(ChFxToolkit
                .iString("GUI_LOG_VIEWER_CONSTR_LOGIC")));
        and_rb.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_AND"));
        // Both radio buttons are disabled. They only display which operator the expression uses.
        and_rb.setEnabled(false);
        and_rb.setHorizontalAlignment(AbstractButton.CENTER);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        logicPanel.add(and_rb, gridBagConstraints);
        or_rb.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CONSTR_OR"));
        or_rb.setEnabled(false);
        or_rb.setHorizontalAlignment(AbstractButton.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        logicPanel.add(or_rb, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        northPanel.add(logicPanel, gridBagConstraints);
        list_events.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        gridBagConstraints.weightx = 0.5;
        // Sized from the text area's preferred size before it is put in the viewport: 10 px wider
        // and 10 px shorter.
        scrollPane.setPreferredSize(new Dimension(list_events
                .getPreferredSize().width + 10, list_events
                .getPreferredSize().height - 10));
        scrollPane.setViewportView(list_events);
        northPanel.add(scrollPane, gridBagConstraints);
        getContentPane().add(northPanel, BorderLayout.NORTH);
        tablePanel.setLayout(new BorderLayout());
        tablePanel.setBorder(new TitledBorder(ChFxToolkit
                .iString("GUI_LOG_VIEWER_MENU_ITEM_CONSTRAINTS")));
        // This replaces the model created at field initialisation. Columns must be added before
        // findTableData adds two-cell rows.
        table_model = new ConstraintsTableModel();
        for (int i = 0; i < headers.length; i++)
            table_model.addColumn(headers[i]);
        table.setModel(table_model);
        findTableData(constraint);
        if (logic.equals("and"))
            and_rb.setSelected(true);
        else if (logic.equals("or"))
            or_rb.setSelected(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setRowSelectionAllowed(true);
        table.getTableHeader().setReorderingAllowed(false);
        DefaultTableCellRenderer stringRenderer = new DefaultTableCellRenderer() {

            // Every cell shows its text in blue on an opaque background. The value is cast to
            // String, so the model must hold only strings.
            public void setValue(final Object value) {
                setOpaque(true);
                String s = (String) value;
                setForeground(Color.blue);
                setText(s);
            }
        };
        stringRenderer.setHorizontalAlignment(JLabel.CENTER);
        for (int i = 0; i < headers.length; i++)
            table.getColumn(table.getColumnName(i)).setCellRenderer(
                    stringRenderer);
        table.setPreferredScrollableViewportSize(new Dimension(420, 180));
        // With auto-resize off, the widths set in resizeTable are kept, and a horizontal scroll
        // bar appears when they exceed the viewport.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tablePanel.add(new JScrollPane(table));
        getContentPane().add(tablePanel, BorderLayout.CENTER);
        close_b.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CLOSE_BUTTON"));
        close_b.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final ActionEvent evt) {
                closeFrame();
            }
        });
        southPanel.add(close_b);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
    }

    /**
     * Finds the type of the event.
     * 
     * @param event
     *            the event
     * @return a String representing the event type
     */
    private String findEventType(final String event) {
        String display_event = ChFxToolkit
                .iString("GUI_LOG_VIEWER_UNKOWN");
        int num = 0;
        for (int i = 0; i < eventTypes[1].length; i++) {
            if (eventTypes[1][i].equals(event)) {
                num = i;
                display_event = eventTypes[0][num];
                break;
            }
        }
        return display_event;
    }

    /** Closes the frame. */
    private void closeFrame() {
        dispose();
    }

    /** Resizes the table. */
    private void resizeTable() {
        int headerWidth = 0;
        // if the table is empty
        if (table_model.getRowCount() == 0) {
            for (int i = 0; i < table_model.getColumnCount(); i++) {
                TableColumn column = table.getColumnModel().getColumn(i);
                Component comp = table.getTableHeader()
                        .getDefaultRenderer()
                        .getTableCellRendererComponent(null,
                                column.getHeaderValue(), false, false, 0, i);
                headerWidth = comp.getPreferredSize().width;
                column.setPreferredWidth(Math.max(headerWidth, 210));
            }
        } // end empty table
        // if the table contains data
        else {
            int width = 0, cellWidth = 0;
            for (int i = 0; i < table_model.getColumnCount(); i++) {
                TableColumn column = table.getColumnModel().getColumn(i);
                Component comp = table.getTableHeader()
                        .getDefaultRenderer()
                        .getTableCellRendererComponent(null,
                                column.getHeaderValue(), false, false, 0, i);
                headerWidth = comp.getPreferredSize().width;
                // The width is the widest of the header and all cells in the column, with 210 px
                // as the minimum.
                width = headerWidth;
                // for every row of the table
                for (int j = 0; j < table_model.getRowCount(); j++) {
                    comp = table.getDefaultRenderer(
                            table_model.getColumnClass(i))
                            .getTableCellRendererComponent(table,
                                    (String) table_model.getValueAt(j, i),
                                    false, false, j, i);
                    cellWidth = comp.getPreferredSize().width;
                    if (cellWidth >= width)
                        width = cellWidth;
                } // end for
                if (width < 210) // the default column width
                    width = 210;
                column.setPreferredWidth(width);
            } // end for every column in the table
        } // end not empty table
        // Widths change after the table is realised, so layout and repaint are requested
        // explicitly.
        table.revalidate();
        table.getTableHeader().repaint();
        table.repaint();
        tablePanel.repaint();
    }

    /**
     * This class is used as a model (data holder) for the table that contains
     * the fields and values of the expression constraints.
     * 
     */
    class ConstraintsTableModel extends DefaultTableModel {

        /** The ConstraintsTableModel constructor. */
        public ConstraintsTableModel() {
            super();
        }

        /**
         * Read-only view: no cell can be edited.
         */
        public boolean isCellEditable(final int row, final int column) {
            return false;
        }
    }

    // End of inner class ConstraintsTableModel
}

// End of class ShowConstraintsFrame
