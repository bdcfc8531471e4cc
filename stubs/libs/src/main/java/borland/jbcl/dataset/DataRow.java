/*
 * Stand-in for Borland JBCL borland.jbcl.dataset.DataRow, which no registry serves.
 * Own code written from its callers in the client: a row laid out like the columns of a data
 * set, filled cell by cell and then added with TableDataSet.addRow.
 */
package borland.jbcl.dataset;

public class DataRow {

    final Object[] values;

    public DataRow(TableDataSet dataSet) {
        values = new Object[dataSet.getColumnCount()];
    }

    /** Sets the cell of the column at the given ordinal (0 is the first column). */
    public void setString(int ordinal, String value) {
        values[ordinal] = value;
    }
}
