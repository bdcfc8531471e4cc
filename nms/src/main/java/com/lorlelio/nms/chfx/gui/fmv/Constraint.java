package com.lorlelio.nms.chfx.gui.fmv;

import java.io.Serializable;
import java.util.Vector;

/**
 * A Constraint is a collection of {@link GroupConstraint}. It knows in the way the contained
 * GroupConstraints relate with each other. The inner Logic operator of all GroupConstraints must be
 * the same, but different from that of the Constraint. Consequently, if inner logic is OR then the
 * outer logic is AND and vice versa. This class can accurately reflect a filter from the GUI to the
 * Filter Model. The parts of the Filter filter it reflects must be placed in groups of two. Any
 * group must contain Filter parts joined with the same logical operator.
 *
 */
public class Constraint implements Serializable, Cloneable {
    /**
     * The Group Constraints filters of this Constraint
     */
    private Vector groupConstrs;

    /**
     * The outer logical operator
     */
    private int outerLogic;

    /**
     * Constructs a Constraint.<br>
     *
     * @param groupConstrs The Group Constraints filters vector
     * @param outerLogic   The outer Logic operator (AND/OR)
     */
    public Constraint(Vector groupConstrs, int outerLogic) {

        // The vector is kept as given, not copied; later changes through getGroupConstrs() are not
        // checked.
        this.groupConstrs = groupConstrs;
        this.outerLogic = outerLogic;

        // check if the outerLogic is OK
        if ((this.outerLogic != ConstraintOperators.OR)
            && (this.outerLogic != ConstraintOperators.AND)) {
            throw new IllegalArgumentException("Constraint() : outerLogic is not OR|AND");
        }

        // A null vector fails here with a NullPointerException, which is what the array
        // constructor passes on for a null array.
        if (groupConstrs.size() != 0) {
            int innerLogic = ((GroupConstraint) groupConstrs.elementAt(0)).getInnerLogic();

            if (groupConstrs.size() == 1) {

                // Group Constraints and GroupConstraints must have opposite operators
                if (innerLogic == outerLogic) {
                    throw new IllegalArgumentException("Constraint(): Group Constraints and Constraint have the same logic");
                }
            } else if (groupConstrs.size() > 1) {
                boolean foundSame = true;

                for (int i = 1; i < groupConstrs.size(); i++) {

                    // All Group Constraints must have the same inner logics
                    if (((GroupConstraint) groupConstrs.elementAt(i)).getInnerLogic() != innerLogic) {
                        foundSame = false;
                        throw new IllegalArgumentException("Constraint() : Group Constraints have different inner logics");
                    }
                }

                if (foundSame) {
                    // Group Constraints and GroupConstraints must have opposite operators
                    if (innerLogic == outerLogic) {
                        throw new IllegalArgumentException("Constraint() : Group Constraints and Constraint have the same logic");
                    }
                }
            }
        }

        // if we reached here, all ok...
    }

    /**
     * Constructs a Constraint.<br>
     *
     * @param groupConstrs the Group Constraints Filters array
     * @param outerLogic   The outer logical operator (AND/OR)
     */
    public Constraint(GroupConstraint[] groupConstrs, int outerLogic) {
        // A null array becomes a null vector and is rejected by the checking constructor.
        this(convertToVector(groupConstrs), outerLogic);
    }

    /**
     * Sets the outer logic operator<br>
     *
     */

    public void setOuterLogic(int outerLogic) {
        // The new value is stored before the checks, so a rejected value is still held after the
        // exception.
        this.outerLogic = outerLogic;

        // check if the outerLogic is OK
        if ((this.outerLogic != ConstraintOperators.OR)
            && (this.outerLogic != ConstraintOperators.AND)) {
            throw new IllegalArgumentException("Constraint.setOuterLogic() : outerLogic is not OR|AND");
        }

        if (groupConstrs.size() != 0) {
            // Checking only the first group is enough because all groups share one inner logic.
            int innerLogic = ((GroupConstraint) groupConstrs.elementAt(0)).getInnerLogic();

            // Group Constraints and GroupConstraints must have opposite operators
            if (innerLogic == outerLogic) {
                throw new IllegalArgumentException("Constraint.setOuterLogic() : Group Constraints and Constraint have the same logic");
            }
        }

        // if we reached here, all ok...
    }

    /**
     * Returns the outer logical operator<br>
     *
     * @return The Outer Logic
     */
    public int getOuterLogic() {
        return outerLogic;
    }

    public void addGroupConstr(GroupConstraint groupConstr) {
        // The element is added before the checks and removed again before any exception is
        // thrown.
        groupConstrs.addElement(groupConstr);

        if (groupConstrs.size() != 0) {
            int innerLogic = groupConstr.getInnerLogic();

            if (groupConstrs.size() == 1) {

                // Group Constraints and GroupConstraints must have opposite operators
                if (innerLogic == outerLogic) {
                    groupConstrs.removeElementAt(groupConstrs.size() - 1);
                    throw new IllegalArgumentException("Constraint.setGroupConstrs() : Group Constraints and Constraint have the same logic");
                }
            } else if (groupConstrs.size() > 1) {
                boolean foundSame = true;

                // Only earlier groups are compared against the new one; the last element is the
                // new group itself.
                for (int i = 0; i < (groupConstrs.size() - 1); i++) {

                    // All Group Constraints must have the same inner logics
                    if (((GroupConstraint) groupConstrs.elementAt(i)).getInnerLogic() != innerLogic) {
                        foundSame = false;
                        groupConstrs.removeElementAt(groupConstrs.size() - 1);
                        throw new IllegalArgumentException("Constraint.setGroupConstrs() : Group Constraints have different inner logics");
                    }
                }

                if (foundSame) {

                    // Group Constraints and GroupConstraints must have opposite operators
                    if (innerLogic == outerLogic) {
                        groupConstrs.removeElementAt(groupConstrs.size() - 1);
                        throw new IllegalArgumentException("Constraint.setGroupConstrs() : Group Constraints and Constraint have the same logic");
                    }
                }
            }
        }

        // if we reached here, all ok...
    }

    /**
     * Sets the Group Constraints filters vector<br>
     *
     * @param groupConstrs The Group Constraints vector
     */
    public void setGroupConstrs(Vector groupConstrs) {

        // Assigned before validation, so a rejected vector is still held after the exception.
        this.groupConstrs = groupConstrs;

        if (groupConstrs.size() != 0) {
            int innerLogic = ((GroupConstraint) groupConstrs.elementAt(0)).getInnerLogic();

            if (groupConstrs.size() == 1) {

                // Group Constraints and GroupConstraints must have opposite operators
                if (innerLogic == outerLogic) {
                    throw new IllegalArgumentException("Constraint.setGroupConstrs() : Group Constraints and Constraint have the same logic");
                }
            } else if (groupConstrs.size() > 1) {
                boolean foundSame = true;

                for (int i = 1; i < groupConstrs.size(); i++) {

                    // All Group Constraints must have the same inner logics
                    if (((GroupConstraint) groupConstrs.elementAt(i)).getInnerLogic() != innerLogic) {
                        foundSame = false;
                        throw new IllegalArgumentException("Constraint.setGroupConstrs() : Group Constraints have different inner logics");
                    }
                }

                if (foundSame) {

                    // Group Constraints and GroupConstraints must have opposite operators
                    if (innerLogic == outerLogic) {
                        throw new IllegalArgumentException("Constraint.setGroupConstrs() : Group Constraints and Constraint have the same logic");
                    }
                }
            }
        }

        // if we reached here, all ok...
    }

    /**
     * Sets the Group Constraints filters array<br>
     *
     * @param groupConstrs The Group Constraints array
     */
    public void setGroupConstrs(GroupConstraint[] groupConstrs) {
        setGroupConstrs(convertToVector(groupConstrs));
    }

    /**
     * Returns the Group Constraints filters vector<br>
     *
     * @return The Group Constraints vector
     */
    public Vector getGroupConstrs() {
        return groupConstrs;
    }

    /**
     * Retrieves a Group Constraint filter from this constraint
     *
     * @param index the index in the Group Constraints vector
     * @return The Group Constraint
     */
    public GroupConstraint getGroupConstr(int index) {
        return (GroupConstraint) groupConstrs.elementAt(index);
    }

    /**
     * Returns the number of items in this constraint
     *
     * @return The number of items
     */
    public int getItemsCount() {
        return groupConstrs.size();
    }

    /**
     * Removes all items-filters from this constraint<br>
     *
     */
    public void removeAllGroupConstrs() {
        groupConstrs.removeAllElements();
    }

    /**
     * Removes an item-filter from this constraint<br>
     *
     * @param index the index of the item
     */
    public void removeGroupConstrAt(int index) {
        groupConstrs.removeElementAt(index);
    }

    /**
     * Flattens this Constraint to a String filter of the form '(group) and|or ... and|or (group)'
     *
     * @return The accurate String filter representation of this Constraint
     */
    public String toString() {
        if (groupConstrs.size() == 0) {
            return "";
        }

        String constr = new String();
        int i;

        // Every group but the last is followed by the outer operator: groups g1, g2 with AND give
        // "(g1) and (g2)".
        for (i = 0; i < (groupConstrs.size() - 1); i++) {
            constr += ("(" + getGroupConstr(i).toString() + ")"
                      + ((outerLogic == ConstraintOperators.AND) ? " and " : " or "));
        }

        constr += ("(" + getGroupConstr(i).toString() + ")");

        return constr;
    }

    public Object clone() {
        Vector cloneGroupConstraints = new Vector();

        for (int i = 0; i < groupConstrs.size(); i++) {
            cloneGroupConstraints.addElement(((GroupConstraint) groupConstrs.elementAt(i)).clone());
        }

        // Groups are cloned one by one and checked again through the constructor, so the copy
        // shares no group objects with this one.
        return new Constraint(cloneGroupConstraints, this.getOuterLogic());
    }

    /**
     * Null gives null; otherwise the elements are copied in array order with no type check, so
     * later casts to GroupConstraint can fail.
     */
    protected static Vector convertToVector(Object[] anArray) {
        if (anArray == null) {
            return null;
        }

        Vector v = new Vector(anArray.length);

        for (int i = 0; i < anArray.length; i++) {
            v.addElement(anArray[i]);
        }

        return v;
    }
}
