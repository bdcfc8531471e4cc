/*
 * Paints each row of the editor tree with one reused JLabel that shows a VMO's caption, with its
 * type name as tooltip. When the tree restricts selectable types, rows of other types are grayed
 * and keep their own icon. Selectable rows show a select or unselect icon, chosen from the tree's
 * map of marked objects.
 */
package com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.gui.AppParam;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * Editor tree cell renderer
 */
public class EditorRenderer extends JLabel implements TreeCellRenderer {

	private VMO vmo = null;
	private boolean disabled;
	private Icon select_icon;
	private Icon unselect_icon;

	/**
	 * Both marker icons are loaded once here and shared by all rows.
	 */
	public EditorRenderer() {
		select_icon =
			ChFxGraphics.makeIcon(AppParam.class, "images/select.gif");
		unselect_icon =
			ChFxGraphics.makeIcon(AppParam.class, "images/unselect.gif");
		setHorizontalAlignment(LEFT);
		setFont((Font) UIManager.get("Tree.font"));
	}

	/*
	 *   Configures the renderer based on the passed in components.
	 */
	public Component getTreeCellRendererComponent(
		JTree tree,
		Object value,
		boolean selected,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus) {

		disabled = false;

		// An empty types array means no restriction, and in that case the icon logic below is
		// skipped.
		Short[] types = ((EditorTree) tree).getSelectableTypes();
		DefaultMutableTreeNode node;
		Color foreNormal = Color.black;
		Color back_color = Color.white;
		boolean allow_selection = !((EditorTree) tree).isSingleTypeSelectionMode();
        Short selType = null;
		String selValue;
		Short type;

		tree.setSelectionPath(null);

		if (value != null) {

			node = (DefaultMutableTreeNode) value;
			// A node that does not hold a VMO returns the label unchanged, so it keeps the text
			// and icon left by the previous row.
			if (!(node.getUserObject() instanceof VMO)) {
				return this;
			}

			vmo = (VMO) node.getUserObject();

			type = vmo.getType();
			if (types.length > 0) {
				boolean found = false;
				for (int x = 0; x < types.length; x++) {
					if (type.equals(types[x])) {
						found = true;
						break;
					}
				}
				if (!found) {
					foreNormal = Color.gray;
					setIcon(vmo.getIcon());
				} else {
					// An oid missing from the tree's map is drawn as unselected, the same as one
					// marked unselect.
					if (((EditorTree) tree).containsObject(vmo.getId())) { // value already exists
						selValue = ((EditorTree) tree).getSelectedObjValue(vmo.getId());
						if (selValue.equals("select")) {
							setIcon(select_icon);
						} else if (selValue.equals("unselect")) {
							setIcon(unselect_icon);
						}
					} else {
						setIcon(unselect_icon);
					}
				}

			} // end if (types.length > 0)

			setOpaque(true);
			// Selected rows get a light gray background and the system caption text color. Other
			// rows stay white, with the black or gray text chosen above.
			setBackground(selected ? Color.lightGray : back_color);
			setForeground(
                    selected ? SystemColor.activeCaptionText : foreNormal);
			setToolTipText(vmo.getTypeName());
			setText(vmo.getCaption());

		}
		return this;
	}
}
