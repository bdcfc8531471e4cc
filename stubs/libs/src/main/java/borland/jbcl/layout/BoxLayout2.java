/*
 * Stand-in for Borland JBCL borland.jbcl.layout.BoxLayout2, which no registry serves.
 * Own code written from its callers in the client: a javax.swing.BoxLayout that can be made
 * before its container and given its axis later (setAxis). It builds the BoxLayout for the
 * container it is asked to lay out and hands every call on to it.
 */
package borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;

import javax.swing.BoxLayout;

public class BoxLayout2 implements LayoutManager2, Serializable {

    private int axis = BoxLayout.X_AXIS;
    private transient Container target;
    private transient BoxLayout box;

    public BoxLayout2() {
    }

    /** One of the BoxLayout axis constants, X_AXIS by default. */
    public void setAxis(int axis) {
        this.axis = axis;
        box = null;
        if (target != null) {
            target.invalidate();
        }
    }

    private BoxLayout box(Container parent) {
        if (box == null || target != parent) {
            target = parent;
            box = new BoxLayout(parent, axis);
        }
        return box;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void addLayoutComponent(Component comp, Object constraints) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return box(parent).preferredLayoutSize(parent);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return box(parent).minimumLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return box(parent).maximumLayoutSize(parent);
    }

    public float getLayoutAlignmentX(Container parent) {
        return box(parent).getLayoutAlignmentX(parent);
    }

    public float getLayoutAlignmentY(Container parent) {
        return box(parent).getLayoutAlignmentY(parent);
    }

    public void invalidateLayout(Container parent) {
        box(parent).invalidateLayout(parent);
    }

    public void layoutContainer(Container parent) {
        box(parent).layoutContainer(parent);
    }
}
