/*
 * Stand-in for ObjectSpace JGL com.objectspace.jgl.OrderedSet, which no registry serves.
 * Own code written from its callers in the client: a set kept in sorted order. Two elements
 * are the same when equals says so. Elements that are Comparable are ordered by compareTo;
 * others by hash code, and those of equal hash code in the order they were added.
 */
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class OrderedSet {

    private final List<Object> elements = new ArrayList<Object>();

    /** Adds the element unless an equal one is held; returns whether it was added. */
    public boolean add(Object element) {
        if (elements.contains(element)) {
            return false;
        }
        int i = elements.size();
        while (i > 0 && compare(elements.get(i - 1), element) > 0) {
            i--;
        }
        elements.add(i, element);
        return true;
    }

    /** A new set of the elements of this set that the other set holds too. */
    public OrderedSet intersection(OrderedSet other) {
        OrderedSet result = new OrderedSet();
        for (Object e : elements) {
            if (other.elements.contains(e)) {
                result.elements.add(e);
            }
        }
        return result;
    }

    /** The elements in order. */
    public Enumeration elements() {
        return Collections.enumeration(new ArrayList<Object>(elements));
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a instanceof Comparable && b instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return Integer.compare(a.hashCode(), b.hashCode());
    }
}
