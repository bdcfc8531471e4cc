/*
 * Stand-in for Borland JBCL borland.jbcl.layout.VerticalFlowLayout, which no registry serves.
 * Own code written from its callers in the client: the vertical counterpart of FlowLayout.
 * Components go top to bottom at their preferred heights, vgap apart, and start a new column
 * to the right when the container's height is used up. With horizontal fill (the default)
 * each component is stretched to its column's width, which is the container's whole width
 * while there is one column. The alignment places each column at the top, middle or bottom.
 */
package borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

public class VerticalFlowLayout implements LayoutManager, Serializable {

    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;

    private int alignment;
    private int hgap = 5;
    private int vgap = 5;
    private boolean horizontalFill = true;

    public VerticalFlowLayout() {
        this(TOP);
    }

    public VerticalFlowLayout(int alignment) {
        this.alignment = alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setHgap(int hgap) {
        this.hgap = hgap;
    }

    public void setVgap(int vgap) {
        this.vgap = vgap;
    }

    public void setHorizontalFill(boolean horizontalFill) {
        this.horizontalFill = horizontalFill;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container target) {
        return size(target, true);
    }

    public Dimension minimumLayoutSize(Container target) {
        return size(target, false);
    }

    /** The size of one column holding every visible component. */
    private Dimension size(Container target, boolean preferred) {
        synchronized (target.getTreeLock()) {
            int width = 0;
            int height = 0;
            int count = 0;
            for (Component c : target.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height;
                count++;
            }
            if (count > 1) {
                height += (count - 1) * vgap;
            }
            Insets in = target.getInsets();
            return new Dimension(width + 2 * hgap + in.left + in.right,
                                 height + 2 * vgap + in.top + in.bottom);
        }
    }

    public void layoutContainer(Container target) {
        synchronized (target.getTreeLock()) {
            Insets in = target.getInsets();
            int maxHeight = target.getHeight() - in.top - in.bottom - 2 * vgap;
            int fillWidth = target.getWidth() - in.left - in.right - 2 * hgap;
            Component[] comps = target.getComponents();

            // First pass: count the columns, so that a single column can take the full width.
            int columns = 0;
            int used = -1;
            for (Component c : comps) {
                if (!c.isVisible()) {
                    continue;
                }
                int h = c.getPreferredSize().height;
                if (used < 0 || used + vgap + h > maxHeight) {
                    columns++;
                    used = h;
                } else {
                    used += vgap + h;
                }
            }

            int x = in.left + hgap;
            int start = 0;
            while (start < comps.length) {
                // Collect one column: components from start to end (exclusive).
                int end = start;
                int colHeight = -1;
                int colWidth = 0;
                while (end < comps.length) {
                    Component c = comps[end];
                    if (c.isVisible()) {
                        Dimension d = c.getPreferredSize();
                        if (colHeight >= 0 && colHeight + vgap + d.height > maxHeight) {
                            break;
                        }
                        colHeight = colHeight < 0 ? d.height : colHeight + vgap + d.height;
                        colWidth = Math.max(colWidth, d.width);
                    }
                    end++;
                }
                if (horizontalFill && columns == 1) {
                    colWidth = Math.max(colWidth, fillWidth);
                }
                int extra = maxHeight - Math.max(colHeight, 0);
                int y = in.top + vgap;
                if (alignment == MIDDLE) {
                    y += extra / 2;
                } else if (alignment == BOTTOM) {
                    y += extra;
                }
                for (int i = start; i < end; i++) {
                    Component c = comps[i];
                    if (!c.isVisible()) {
                        continue;
                    }
                    Dimension d = c.getPreferredSize();
                    c.setBounds(x, y, horizontalFill ? colWidth : d.width, d.height);
                    y += d.height + vgap;
                }
                x += colWidth + hgap;
                start = end;
            }
        }
    }
}
