package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;
import com.lorlelio.nms.chfx.gui.fmv.GroupConstraint;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;
import com.lorlelio.nms.chfx.gui.tree.TreeNodeFinder;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The results of an AttributeFinder search: the objects below the finder's VMO (the VMO itself
 * included) whose attributes meet the finder's constraint, at most maxRes at a time, walking the
 * tree depth first. The finder's nextStart holds the object the walk goes on from ("More"), and
 * is empty once the whole tree was walked. A double click on a row selects that object in the
 * tree.
 * <p>
 * The attribute values are read from the objects' CORBA references (name, oid and type from the
 * VMO) and compared as the constraint's values are typed: as text, as numbers, or as dates of
 * seconds. An object without the attribute does not meet that part of the constraint.
 */
public class ResultTableView extends JFrame implements Calldata, Callback {

    private AttributeFinder finder;

    private Constraint constraint;

    /** The attributes the constraint reads, in the order they first appear. */
    private Vector attributes = new Vector();

    private ReadOnlyDefaultTableModel tableModel;

    private JTable table;

    private JLabel status = new JLabel(" ");

    private JButton more_b = new JButton(ChFxToolkit.iString("GUI_FIND_MORE"));

    private JButton stop_b = new JButton(ChFxToolkit.iString("GUI_STOP"));

    private JButton modify_b = new JButton(ChFxToolkit.iString("GUI_COMMON_LABEL_MODIFY"));

    private JButton cancel_b = new JButton(ChFxToolkit.iString("GUI_COMMON_LABEL_CANCEL"));

    private volatile boolean stop_search = false;

    private int found = 0;

    /**
     * Shows the window and starts the search.
     */
    public ResultTableView(AttributeFinder finder) {
        super(ChFxToolkit.iString("GUI_FIND_TITLE") + " under " + finder.vmo.getCaption());
        this.finder = finder;
        constraint = finder.createConstraintFromModel();
        finder.constraintlist = constraint;

        Vector columns = new Vector();

        columns.addElement(displayName("oid"));
        columns.addElement(displayName("name"));
        columns.addElement(displayName("type"));
        for (int i = 0; (constraint != null) && (i < constraint.getItemsCount()); i++) {
            GroupConstraint group = constraint.getGroupConstr(i);

            for (int j = 0; j < group.getItemsCount(); j++) {
                String field = group.getSimpleConstr(j).getField();

                if (!attributes.contains(field)) {
                    attributes.addElement(field);
                    if (!field.equals("oid") && !field.equals("name") && !field.equals("type")) {
                        columns.addElement(displayName(field));
                    }
                }
            }
        }
        finder.selected_attribnames = new String[attributes.size()];
        attributes.copyInto(finder.selected_attribnames);

        tableModel = new ReadOnlyDefaultTableModel(columns.toArray(), 0);
        table = new JTable(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setPreferredScrollableViewportSize(new Dimension(500, 250));
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if ((e.getClickCount() == 2) && (table.getSelectedRow() >= 0)) {
                    showInTree((String) tableModel.getValueAt(table.getSelectedRow(), 0));
                }
            }
        });
        ChFxToolkit.addFontComponent(table);

        more_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                search();
            }
        });
        stop_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stop_search = true;
            }
        });
        modify_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
                ResultTableView.this.finder.setVisible(true);
            }
        });
        cancel_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeAll();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeAll();
            }
        });

        JPanel buttons = new JPanel();
        buttons.add(more_b);
        buttons.add(stop_b);
        buttons.add(modify_b);
        buttons.add(cancel_b);
        JPanel south = new JPanel(new BorderLayout());
        south.add(status, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);

        pack();
        setLocationRelativeTo(finder);
        setVisible(true);
        search();
    }

    /**
     * Looks for the next results, from the finder's nextStart.
     */
    private void search() {
        if (finder.nextStart.value.length == 0) {
            ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_NO_MORE_RESULTS"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        stop_search = false;
        more_b.setEnabled(false);
        stop_b.setEnabled(true);
        status.setText(ChFxToolkit.iString("GUI_COMMON_LABEL_WAIT"));
        Communicator.requestSyncAction(this, this);
    }

    /**
     * Walks the tree from nextStart until maxRes objects meet the constraint, the walk ends, or
     * Stop is pressed; nextStart is left at the object the walk goes on from. Gives the rows
     * found, or the exception met.
     */
    public Object call() {
        try {
            VMO current = finder.nm.getVMO(NetworkModel.idToStr(finder.nextStart.value));
            Vector rows = new Vector();

            while ((current != null) && (rows.size() < finder.maxRes) && !stop_search) {
                Hashtable values = readValues(current);

                if (meets(values)) {
                    rows.addElement(toRow(current, values));
                }
                current = nextInTree(current);
            }
            finder.nextStart.value = (current == null) ? new short[0] : NetworkModel.idToSeq(current.getId());
            return rows;
        } catch (Exception ex) {
            return ex;
        }
    }

    public void callback(final Object result) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                stop_b.setEnabled(false);
                more_b.setEnabled(finder.nextStart.value.length != 0);
                finder.previous_search_name = String.valueOf(constraint);
                finder.previous_maxRes = finder.maxRes_t.getText();
                if (result instanceof Exception) {
                    ChFxToolkit.debugPrintln("ResultTableView: search failed: " + result);
                    status.setText(" ");
                    ChFxToolkit.showMessage(result.toString(), JOptionPane.WARNING_MESSAGE);
                    return;
                }
                Vector rows = (Vector) result;

                // Each page replaces the one before, as in the name finder.
                tableModel.setRowCount(0);
                for (int i = 0; i < rows.size(); i++) {
                    tableModel.addRow((Object[]) rows.elementAt(i));
                }
                found += rows.size();
                status.setText(found + " found");
                if (rows.isEmpty()) {
                    ChFxToolkit.showMessage(ChFxToolkit.iString((found == 0) ? "GUI_FIND_NO_RESULTS"
                        : "GUI_FIND_NO_MORE_RESULTS"), JOptionPane.WARNING_MESSAGE);
                }
            }
        });
    }

    /**
     * The object after the given one in a depth-first walk of the tree below the finder's VMO, or
     * null at the end.
     */
    private VMO nextInTree(VMO vmo) {
        Vector children = finder.nm.getChildren(vmo);

        if ((children != null) && !children.isEmpty()) {
            return (VMO) children.elementAt(0);
        }
        while (!vmo.getId().equals(finder.vmo.getId())) {
            VMO parent = finder.nm.getLoadedParent(vmo);

            if (parent == null) {
                return null;
            }
            Vector siblings = finder.nm.getChildren(parent);
            int index = siblings.indexOf(vmo);

            if ((index >= 0) && (index + 1 < siblings.size())) {
                return (VMO) siblings.elementAt(index + 1);
            }
            vmo = parent;
        }
        return null;
    }

    /**
     * The values of the constraint's attributes for the object; an attribute it does not have is
     * left out.
     */
    private Hashtable readValues(VMO vmo) {
        Hashtable values = new Hashtable();
        Object ref = null;

        for (int i = 0; i < attributes.size(); i++) {
            String attribute = (String) attributes.elementAt(i);
            Object value = null;

            try {
                if (attribute.equals("oid")) {
                    value = vmo.getId();
                } else if (attribute.equals("name")) {
                    value = vmo.getCaption();
                } else if (attribute.equals("type")) {
                    value = vmo.getType();
                } else {
                    if (ref == null) {
                        ref = finder.nm.getMORef(vmo);
                    }
                    value = ref.getClass().getMethod(attribute, new Class[0]).invoke(ref, new Object[0]);
                }
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("ResultTableView: " + vmo.getId() + " has no " + attribute + ": " + e);
            }
            if (value != null) {
                values.put(attribute, value);
            }
        }
        return values;
    }

    /**
     * Whether the values meet the constraint: its groups joined by the outer logic, the simple
     * constraints of a group by its inner logic.
     */
    private boolean meets(Hashtable values) {
        if ((constraint == null) || (constraint.getItemsCount() == 0)) {
            return true;
        }
        boolean and = constraint.getOuterLogic() == ConstraintOperators.AND;

        for (int i = 0; i < constraint.getItemsCount(); i++) {
            if (meets(constraint.getGroupConstr(i), values) != and) {
                return !and;
            }
        }
        return and;
    }

    private boolean meets(GroupConstraint group, Hashtable values) {
        boolean and = group.getInnerLogic() == ConstraintOperators.AND;

        for (int i = 0; i < group.getItemsCount(); i++) {
            SimpleConstraint simple = group.getSimpleConstr(i);
            Object value = convert(values.get(simple.getField()), simple.getValue());
            boolean met = (value != null) && (simple.getValue() != null) && simple.getLogicalValueFor(value);

            if (met != and) {
                return !and;
            }
        }
        return and;
    }

    /**
     * The value typed as the constraint's value: text, a whole number, or a date of seconds.
     */
    private static Object convert(Object value, Object like) {
        if (value == null) {
            return null;
        }
        if (like instanceof String) {
            return value.toString();
        }
        if ((like instanceof Integer) && (value instanceof Number)) {
            return new Integer(((Number) value).intValue());
        }
        if ((like instanceof Date) && (value instanceof Number)) {
            return new Date(((Number) value).longValue() * 1000L);
        }
        return value;
    }

    /**
     * A row of the table: oid, name, type name and the other attributes read, states shown as in
     * the finder's choices.
     */
    private Object[] toRow(VMO vmo, Hashtable values) {
        Vector row = new Vector();

        row.addElement(vmo.getId());
        row.addElement(vmo.getCaption());
        row.addElement(vmo.getTypeName());
        for (int i = 0; i < attributes.size(); i++) {
            String attribute = (String) attributes.elementAt(i);

            if (!attribute.equals("oid") && !attribute.equals("name") && !attribute.equals("type")) {
                row.addElement(displayValue(attribute, values.get(attribute)));
            }
        }
        return row.toArray();
    }

    private Object displayValue(String attribute, Object value) {
        if (value == null) {
            return "";
        }
        int index = indexOf(attribute);

        if ((value instanceof Number) && (index >= 0) && (finder.valuecomponents[index] instanceof JComboBox)
            && (attribute.equals("usgState") || attribute.equals("opState") || attribute.equals("adminState"))) {
            JComboBox states = (JComboBox) finder.valuecomponents[index];
            int state = ((Number) value).intValue();

            // The state codes count from 1 in the order of the finder's choices.
            if ((state >= 1) && (state <= states.getItemCount())) {
                return states.getItemAt(state - 1);
            }
        }
        return value.toString();
    }

    private String displayName(String attribute) {
        int index = indexOf(attribute);

        return (index >= 0) ? finder.displaynames[index] : attribute;
    }

    private int indexOf(String attribute) {
        for (int i = 0; i < finder.attribnames.length; i++) {
            if (finder.attribnames[i].equals(attribute)) {
                return i;
            }
        }
        return -1;
    }

    private void showInTree(String oid) {
        if (finder.tree != null) {
            new TreeNodeFinder(finder.nm, finder.tree, finder.bm, oid);
        }
    }

    private void close() {
        stop_search = true;
        ChFxToolkit.removeFontComponent(table);
        dispose();
    }

    /**
     * Closes this window and the finder it belongs to.
     */
    private void closeAll() {
        close();
        finder.disposeFrame = true;
        finder.dispose();
    }
}
