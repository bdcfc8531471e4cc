/*
 * Stand-in for VLSolutions com.vlsolutions.swing.table.filters.RegExpFilter, which no registry
 * serves. Own code written from its callers in the client: the filter of one table column. It
 * keeps the cells whose text contains a match of the regular expression typed for the column
 * in the VLJTable filter header; with no expression it keeps every cell.
 */
package com.vlsolutions.swing.table.filters;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegExpFilter {

    private Pattern pattern;

    public RegExpFilter() {
    }

    /**
     * Sets the expression; an empty one keeps every cell. Returns false, and keeps the previous
     * expression, when the text is not a valid regular expression.
     */
    public boolean setExpression(String expression) {
        if (expression == null || expression.isEmpty()) {
            pattern = null;
            return true;
        }
        try {
            pattern = Pattern.compile(expression);
            return true;
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    /** Whether a cell with this value is shown. */
    public boolean accept(Object value) {
        return pattern == null || (value != null && pattern.matcher(value.toString()).find());
    }
}
