/*
 * Supplies the editing component for a tree row: a panel holding a tristate checkbox, the node's
 * description label and a log-type button, rebuilt on each getTreeCellEditorComponent call for the
 * node being edited. Checking the box pushes the on/off value down the node's subtree through
 * actOnSubtree, recomputes the node's ancestors, then calls IcomTree.refresh, so the parent tree
 * must be an IcomTree. A left click on the log-type button cycles the node's type, and a right
 * click opens an "Apply to subtree" popup that copies the current node's value to its descendants.
 * current_node and popup_source are shared between the row build and these listeners.
 */
package com.lorlelio.ems.client.uicomponents.complexComps.tree.UI;

import com.lorlelio.ems.client.uicomponents.TristateCheckBox;
import com.lorlelio.ems.client.uicomponents.complexComps.tree.IcomTree;
import com.lorlelio.ems.client.uicomponents.complexComps.tree.model.CheckBoxNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;

public class CheckBoxNodeEditor extends AbstractCellEditor implements TreeCellEditor {

    private static final long serialVersionUID = 6707864799713096133L;
    /**
     * This is read once for each editor instance, so switching the look and feel later does not
     * change it.
     */
    private Color selectionBackground = UIManager.getColor("Tree.selectionBackground");

    JPanel _editor = null;
    TristateCheckBox _checkedtr = null;
    /**
     * Holds the node whose row was last built. The popup action reads it, so a row must have been
     * built before the menu can do anything.
     */
    CheckBoxNode current_node;
    JTree parenttree;
    JLabel textLabel = null;
    int last_row;
    JButton severityButton = null;
    JButton logTypeButton = null;
    JPopupMenu popupMenu = new JPopupMenu("Row Actions Menu");

    /**
     * Chooses which property "Apply to subtree" copies, and starts at -1. A right click on the
     * log-type button sets it to LOG_RESULT. The item copies nothing unless it matches SEVERITY or
     * LOG_RESULT.
     */
    private int popup_source = -1;

    public CheckBoxNodeEditor(final JTree tree) {
        parenttree = tree;

        // get number of rows
        int nodecount = countSiblings((DefaultMutableTreeNode) tree.getModel().getRoot());

        // add root node
        nodecount++;

        textLabel = new JLabel();

        _editor = new JPanel();

        GridBagLayout _editorLayout = new GridBagLayout();
        _editor.setLayout(_editorLayout);

		// One row and two sized columns. Column 1 (the label) takes all the extra horizontal space
		// because its weight is 1.0 and column 0's is 0.0.
		_editorLayout.rowWeights = new double[] { 0.1 };
		_editorLayout.rowHeights = new int[] { 7 };
		_editorLayout.columnWeights = new double[] { 0.0, 1.0 };
		_editorLayout.columnWidths = new int[] { 7, 7 };

        // Uses the same 200 by 18 preferred size as the renderer's panel.
        _editor.setPreferredSize(new Dimension(200, 18));
        createPopupMenu();
    }

    private void createPopupMenu() {
        JMenuItem item = new JMenuItem("Apply to subtree");
        item.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent event) {
                switch (popup_source) {
                    case CheckBoxNode.SEVERITY:
                        actOnSubtree(current_node, CheckBoxNode.SEVERITY, current_node.getSeverity());
                        break;
                    case CheckBoxNode.LOG_RESULT:
                        actOnSubtree(current_node, CheckBoxNode.LOG_RESULT, current_node.getLogType());
                        break;
                    default:
                        break;
                }
                // Repaints even when nothing was copied, so descendants that are not being edited
                // show their new values.
                parenttree.repaint();
			}
		});

        popupMenu.add(item);
    }

    public JPanel getEditPanel() {
        return _editor;
    }

    /**
     * Frees all references in order for the Garbage collector to
     * do its work.
     */
    public void dispose() {
        // Call this only after editing is over: getTreeCellEditorComponent and getCellEditorValue
        // dereference these fields afterwards.
        parenttree = null;
        _checkedtr = null;
        _editor = null;		
    }

    /**
     * Return the value contained in the editor.
     */
    @Override
	public Object getCellEditorValue() {
        // Autoboxes the state of the checkbox created for the last built row; it reads the widget,
        // not the node.
        return _checkedtr.isSelected();
    }

    /**
     * Any cell can be edited.
     */
    @Override
	public boolean isCellEditable(EventObject event) {
        // Returns true for every event, including mouse events and null, so editing can start on
        // the first click and the checkbox and button receive it.
        return true;
    }

    /**
     * Return the component that will be the editor.
     * Adds a panel that contains the checkBox and label
     */
    @Override
	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded,
        boolean leaf, int row) {
        // The cast assumes every node in the tree is a CheckBoxNode, and throws ClassCastException
        // for any other node.
        current_node = (CheckBoxNode) value;
        last_row = row;

        textLabel.setText(current_node.getDescription());
        textLabel.setToolTipText(current_node.getTooltipString());

        // Both helpers create fresh widgets on every call. Each new listener captures this row's
        // node, and the listeners from earlier rows stay on discarded widgets.
        prepareOnCheckButton(current_node);
        prepareLogTypeButton(current_node);

        // Discards everything added earlier, including the label added in prepareOnCheckButton,
        // before placing the checkbox, label and log-type button in columns 0, 1 and 2.
        _editor.removeAll();
        _editor.add(_checkedtr, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 4, 0, 10), 0, 0));
        _editor.add(textLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        _editor.add(logTypeButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        setColors(selected);

        return _editor;
    }

    private void prepareOnCheckButton(CheckBoxNode node) {
        final CheckBoxNode nd = node;
        _editor.add(textLabel);

        // A new checkbox is made for each row build, and getCellEditorValue reads whichever was
        // created last.
        _checkedtr = new TristateCheckBox();
        _checkedtr.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                JCheckBox editor = ((JCheckBox) e.getSource());

                // Checking sets the node and every descendant on and clears their partial flags;
                // unchecking does the same with false.
                if (editor.isSelected()) {
                    actOnSubtree(nd, CheckBoxNode.ON_OFF, true);
                    _checkedtr.setToolTipText("Logging State: On");
                }
                else {
                    actOnSubtree(nd, CheckBoxNode.ON_OFF, false);
                    _checkedtr.setToolTipText("Logging State: Off");
                }

                // Ancestors are recomputed after the subtree has changed, so they see the new
                // child values. The cast to IcomTree throws if the tree passed to the constructor
                // is another JTree.
                updateParentNodesCheckbox(nd);
                ((IcomTree) parenttree).refresh();
			}
		});

        // Mirrors only the node's on flag. Unlike the renderer, the editor never shows the
        // indeterminate state.
        if (node.isOn()) {
            _checkedtr.setSelected(true);
            _checkedtr.setToolTipText("Logging State: On");
        }
        else {
            _checkedtr.setSelected(false);
            _checkedtr.setToolTipText("Logging State: Off");
        }
    }

    private void prepareLogTypeButton(CheckBoxNode node) {
        final CheckBoxNode nd = node;
        logTypeButton = new JButton();
        // Matches the renderer's 100 by 10 log-type button, so the row keeps its layout when
        // editing starts.
        logTypeButton.setPreferredSize(new Dimension(100, 10));
        logTypeButton.setToolTipText("Log Type");

        logTypeButton.addMouseListener(new MouseAdapter() {
            @Override
			public void mouseClicked(MouseEvent e) {
                // Only right clicks reach the popup, and a right click while the popup is showing
                // hides it instead.
                if (SwingUtilities.isRightMouseButton(e)) {
                    if (popupMenu.isShowing()) {
                        popupMenu.setVisible(false);
                    }
                    else {
                        // The count is nonzero once createPopupMenu has added its item.
                        // popup_source is set before showing, so the item copies the log type.
                        if (popupMenu.getComponentCount() > 0) {
                            popup_source = CheckBoxNode.LOG_RESULT;
                            // The click's screen point minus the tree's screen origin gives a
                            // position relative to the invoker. For example, a click at (500, 320)
                            // on a tree at (400, 300) places the menu at (100, 20).
                            popupMenu.show(parenttree, e.getXOnScreen() - parenttree.getLocationOnScreen().x,
                                e.getYOnScreen() - parenttree.getLocationOnScreen().y);
                        }
                    }
                }
            }
        });

        logTypeButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent event) {
                // cycles All -> Failed -> Successful -> All
                switch (nd.getLogType()) {
                    case CheckBoxNode.LOGTYPE_FAILURE:
                        logTypeButton.setText("Successful");
                        nd.setLogType(CheckBoxNode.LOGTYPE_SUCCESS);
                        logTypeButton.setToolTipText("Log SUCCESSFUL");
                        break;

                    case CheckBoxNode.LOGTYPE_SUCCESS:
                        logTypeButton.setText("All");
                        nd.setLogType(CheckBoxNode.LOGTYPE_ALL);
                        logTypeButton.setToolTipText("Log ALL");
                        break;

                    case CheckBoxNode.LOGTYPE_ALL:
                        logTypeButton.setText("Failed");
                        nd.setLogType(CheckBoxNode.LOGTYPE_FAILURE);
                        logTypeButton.setToolTipText("Log FAILED");
                        break;
                    // An unknown log type changes neither the button nor the node, but the label
                    // tooltip below is still re-read.
                    default:
                        break;
                }
                textLabel.setToolTipText(nd.getTooltipString());
            }
        });

        // Sets the button's starting text and tooltip from the node; the listener above changes
        // them only on a click.
        setLogType(node.getLogType());
    }

    /**
     * Updates only the button; it never changes the node. An unknown type leaves the freshly
     * created button without text.
     */
    private void setLogType(int logtype) {
        switch (logtype) {
            case CheckBoxNode.LOGTYPE_FAILURE:
                logTypeButton.setText("Failed");
                logTypeButton.setToolTipText("Log only Failed");
                break;

            case CheckBoxNode.LOGTYPE_SUCCESS:
                logTypeButton.setText("Successful");
                logTypeButton.setToolTipText("Log only Successful");
                break;

            case CheckBoxNode.LOGTYPE_ALL:
                logTypeButton.setText("All");
                logTypeButton.setToolTipText("Log ALL");
                break;
            default:
                break;
        }
    }

    /**
     * The colors ignore the selected flag: the panel always gets the selection background and the
     * label always gets white text.
     */
    private void setColors(boolean selected) {
        _editor.setBackground(selectionBackground);
        textLabel.setForeground(Color.WHITE);
        logTypeButton.setForeground(selectionBackground);
    }

    /**
     * Sets a boolean property on the node, then on each child, then recurses into that child, so
     * the whole subtree ends up with the value. Each node below the top is set twice, once by its
     * parent's loop and once by its own call. For ON_OFF, each call clears the partial flag of its
     * own top node, so every node in the subtree is cleared. An unknown type changes nothing but
     * still walks the subtree.
     */
    public static void actOnSubtree(CheckBoxNode nd, int type, boolean val) {
        switch (type) {
            case CheckBoxNode.ON_OFF:
                nd.setOn(val);
                nd.setPartiallyOn(false);
                break;
            case CheckBoxNode.DESTDB:
                nd.setDatabase(val);
                break;
            case CheckBoxNode.DESTGUI:
                nd.setGuiFlag(val);
                break;
            case CheckBoxNode.DESTSYSLOG:
                nd.setSyslog(val);
                break;
            case CheckBoxNode.DESTEMAILNOTIFICATIONS:
                nd.setEMailDestinationEnabled(val);
                break;
            default:
                break;
        }

        // The raw Enumeration cast is unchecked, so a child that is not a CheckBoxNode throws
        // ClassCastException when it is assigned.
        Enumeration<CheckBoxNode> nm = (Enumeration) nd.children();
        while (nm.hasMoreElements()) {
            CheckBoxNode tn = nm.nextElement();
            switch (type) {
                case CheckBoxNode.ON_OFF:
                    tn.setOn(val);
                    nd.setPartiallyOn(false);
                    break;
                case CheckBoxNode.DESTDB:
                    tn.setDatabase(val);
                    break;
                case CheckBoxNode.DESTGUI:
                    tn.setGuiFlag(val);
                    break;
                case CheckBoxNode.DESTSYSLOG:
                    tn.setSyslog(val);
                    break;
                case CheckBoxNode.DESTEMAILNOTIFICATIONS:
                    tn.setEMailDestinationEnabled(val);
                    break;
                default:
                    break;
            }
            actOnSubtree(tn, type, val);
        }

    }

    /**
     * The same walk for SEVERITY and LOG_RESULT. The popup calls it with the current node's own
     * value: the node stays unchanged and each descendant receives that value.
     */
    public static void actOnSubtree(CheckBoxNode nd, int type, int val) {
        switch (type) {
            case CheckBoxNode.SEVERITY:
                nd.setSeverity(val);
                break;
            case CheckBoxNode.LOG_RESULT:
                nd.setLogType(val);
                break;
            default:
                break;
        }

        Enumeration<CheckBoxNode> nm = (Enumeration) nd.children();
        while (nm.hasMoreElements()) {
            CheckBoxNode tn = nm.nextElement();
            switch (type) {
                case CheckBoxNode.SEVERITY:
                    tn.setSeverity(val);
                    break;
                case CheckBoxNode.LOG_RESULT:
                    tn.setLogType(val);
                    break;
                default:
                    break;
            }
            actOnSubtree(tn, type, val);
        }
    }

    /**
     * Handles only MAILRECIPIENTS; any other type walks the subtree without changing it.
     */
    public static void actOnSubtree(CheckBoxNode nd, int type, String val) {
        switch (type) {
            case CheckBoxNode.MAILRECIPIENTS:
                nd.setEmailRecipients(val);
                break;
            default:
                break;
        }

        Enumeration<CheckBoxNode> nm = (Enumeration) nd.children();
        while (nm.hasMoreElements()) {
            CheckBoxNode tn = nm.nextElement();
            switch (type) {
                case CheckBoxNode.MAILRECIPIENTS:
                    tn.setEmailRecipients(val);
                    break;
                default:
                    break;
            }
            actOnSubtree(tn, type, val);
        }
    }

    /**
     * Counts all descendants, not siblings. Each child adds 1 plus its own count, so a root with
     * two children, one of which has three children, gives 2 + 3 = 5. The root is excluded, which
     * is why the constructor adds one.
     */
    private int countSiblings(DefaultMutableTreeNode root) {
        int ans = 0;
        Enumeration<CheckBoxNode> nm = (Enumeration) root.children();
        while (nm.hasMoreElements()) {
            ans++;
            CheckBoxNode tn = nm.nextElement();
            ans = ans + countSiblings(tn);
        }
        return ans;
    }

    private void updateParentNodesCheckbox(CheckBoxNode nd) {
        ArrayList<CheckBoxNode> ancestorList = nd.getAllAncestors();

        // Runs after the subtree has been set, so each ancestor rebuilds its state from its
        // children's new values.
        for (CheckBoxNode ancestor : ancestorList) {
            ancestor.setNodeStateFromChildren();
        }

    }

}
