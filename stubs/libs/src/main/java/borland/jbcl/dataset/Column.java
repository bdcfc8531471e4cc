/*
 * Stand-in for Borland JBCL borland.jbcl.dataset.Column, which no registry serves.
 * Own code written from its callers in the client: one column of a TableDataSet, with its
 * name, the caption shown in the grid header and a Variant type code.
 */
package borland.jbcl.dataset;

public class Column {

    final String columnName;
    final String caption;
    final int dataType;

    public Column(String columnName, String caption, int dataType) {
        this.columnName = columnName;
        this.caption = caption;
        this.dataType = dataType;
    }
}
