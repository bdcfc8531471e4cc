/*
 * Paints every tree row with one shared panel. The panel holds a tristate checkbox showing the
 * node's on and partial state, its description, and a button whose text names the log type, and it
 * carries the node's tooltip. Each call reuses the same widgets and adds them again with the
 * editor's grid constraints, so a rendered row lines up with an edited one. Whether a row is
 * selected changes only the panel background.
 */
package com.lorlelio.ems.client.uicomponents.complexComps.tree.UI;

import com.lorlelio.ems.client.uicomponents.TristateCheckBox;
import com.lorlelio.ems.client.uicomponents.complexComps.tree.model.CheckBoxNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CheckBoxNodeRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = -8121330560360714412L;
    private Color selectionBackground = UIManager.getColor("Tree.selectionBackground");

    /**
     * These single widgets are shared by all rows; each returned component is only painted, never
     * kept per row.
     */
    private TristateCheckBox _checkrenderer = new TristateCheckBox();
    private JPanel _renderer = new JPanel();
    private JLabel onLabel = new JLabel();
    private JLabel textLabel = new JLabel();
    private JButton severityButton = new JButton();
    private JButton logTypeButton = new JButton();

    public CheckBoxNodeRenderer() {
        severityButton.setPreferredSize(new Dimension(10, 8));
        logTypeButton.setPreferredSize(new Dimension(100, 10));
    }

    @Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
        boolean leaf, int row, boolean hasFocus) {

        CheckBoxNode node = (CheckBoxNode) value;

        textLabel.setText(node.getDescription());

        _checkrenderer.setSelected(node.isOn());
        _checkrenderer.setEnabled(tree.isEnabled());

        // Applied after setSelected, so partially on nodes show the indeterminate look instead of
        // plain on or off.
        if (node.isPartiallyOn()) {
            _checkrenderer.setIndeterminate();
        }

        _checkrenderer.setOpaque(true);

        // A new layout replaces the old one on each call. Adding widgets that are already in the
        // panel moves them rather than duplicating them.
        GridBagLayout _rendererLayout = new GridBagLayout();
        _renderer.setLayout(_rendererLayout);
        _renderer.setPreferredSize(new Dimension(200, 18));

        _renderer.add(_checkrenderer, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 4, 0, 10), 0, 0));
        _checkrenderer.setHorizontalTextPosition(SwingConstants.LEADING);

        if (node.isOn()) {
            onLabel.setIcon(new ImageIcon(CheckBoxNodeRenderer.class
                .getResource("/com/lorlelio/ems/client/uicomponents/images/succ_inadd.jpg")));
        }
        else {
            onLabel.setIcon(new ImageIcon(CheckBoxNodeRenderer.class
                .getResource("/com/lorlelio/ems/client/uicomponents/images/failed_inadd.jpg")));
        }

        switch (node.getLogType()) {
            case CheckBoxNode.LOGTYPE_FAILURE:
                logTypeButton.setText("Failed");
                break;
            case CheckBoxNode.LOGTYPE_SUCCESS:
                logTypeButton.setText("Successful");
                break;
            case CheckBoxNode.LOGTYPE_ALL:
                logTypeButton.setText("All");
                break;
            // An unknown log type keeps the text left by the previously rendered row, because the
            // button is shared.
            default:
                break;
        }

        // Unselected rows get plain white rather than the tree's own background.
        _renderer.setBackground(selected ? selectionBackground : Color.WHITE);

        _rendererLayout.rowWeights = new double[] { 0.1 };
        _rendererLayout.rowHeights = new int[] { 7 };
        // The label column's weight here is 0.1, while the editor uses 1.0.
        _rendererLayout.columnWeights = new double[] { 0.0, 0.1 };
        _rendererLayout.columnWidths = new int[] { 7, 7 };

        // The same cell constraints as the editor's label.
        _renderer.add(textLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        _renderer.add(logTypeButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // tooltip text provided by the node
        _renderer.setToolTipText(node.getTooltipString());

        return _renderer;
    }

    public void dispose() {
        // After this, getTreeCellRendererComponent must not be called, because it dereferences
        // _renderer.
        _renderer = null;
    }
}
