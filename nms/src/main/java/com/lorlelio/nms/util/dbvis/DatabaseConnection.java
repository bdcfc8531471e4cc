/*
 * Wraps one JDBC connection and one live result set so a viewer can list tables, read column names
 * and page through query rows. connect must run first, because every query method uses the
 * connection and statement it opens. select or getTableContents then replaces the shared result
 * set, its metadata and the column count, and next reads from that set, advancing crnt_pos by the
 * rows it returned. getRowCount and getTableNames use their own result sets and leave the paging
 * state untouched. The static driver set through setDriver applies to every instance and also sets
 * the URL prefix in ConnectionModel.
 */
package com.lorlelio.nms.util.dbvis;

import com.lorlelio.nms.chfx.util.TimezoneAdjustedDateFormat;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * @function : This class retrieves data from a database and pages through
 *           query results.
 */

public class DatabaseConnection {
    private Connection con = null;
    private Statement stmt = null;
    private ResultSet rs = null;
    private ResultSetMetaData rsm = null;
    private String sql_string = "";
    private int columns_count = 0;
    private String[] column_headers = null;
    /**
     * Index of the first row the next call to next will return; select resets it to 0 and next
     * advances it by the rows delivered.
     */
    private int crnt_pos = 0;
    /**
     * Holds the value crnt_pos had before the last successful next call.
     */
    private int prev_crnt_pos = 0;
    private JFrame frame = new JFrame ("dbVis - Connection");
    /**
     * Table types passed to the metadata lookup in getTableNames; setViewsOnly narrows this to
     * views.
     */
    private String[] table_types = { "TABLE", "VIEW" };
    private static String driver = "org.postgresql.Driver";

    /**
     * Changes the driver for all instances. Only the PostgreSQL and Oracle thin driver names
     * update the URL prefix, so any other driver keeps whatever prefix ConnectionModel already
     * has.
     */
    public static void setDriver (String dbDriver) {
        driver = dbDriver;
        if (driver.startsWith ("org.postgresql")) {
            ConnectionModel.setUrlPrefix ("jdbc:postgresql://");
        } else if (driver.startsWith ("oracle.jdbc.driver")) {
            ConnectionModel.setUrlPrefix ("jdbc:oracle:thin:@");
        }
    }

    public void connect (String url, String username, String password) throws Exception {
        try {
            // Loads the driver class by name so it is registered with DriverManager before the
            // connection is requested.
            Class.forName (driver);
            con = DriverManager.getConnection (url, username, password);
            if (con == null) {
                throw (new Exception ("Connection Failed..."));
            }
            // One statement is kept and reused by select and getTableContents, so under JDBC rules
            // running a new query on it closes the earlier result set.
            stmt = con.createStatement ();
        } catch (SQLException ex) {
            System.out.println (" --- SQLException caught --- ");
            // Walks the chain of SQL exceptions, printing each message, state and code, before the
            // caller receives a plain Exception.
            while (ex != null) {
                System.out.println (" Message:   " + ex.getMessage ());
                System.out.println (" SQLState:  " + ex.getSQLState ());
                System.out.println (" ErrorCode: " + ex.getErrorCode ());
                ex = ex.getNextException ();
            }
            throw new Exception ("Connection Problem" + (ex == null ? "" : ":" + ex));
        } catch (ClassNotFoundException ce) {
            System.out.println (ce);
            throw new Exception ("Connection Problem:" + ce);
        }
    }

    public void disconnect () {
        try {
            if (rs != null) {
                rs.close ();
            }
            if (con != null) {
                con.close ();
            }
        } catch (SQLException sqle) {
            while (sqle != null) {
                sqle = sqle.getNextException ();
            }
        }
        // Errors while closing are dropped, and the fields are cleared either way so a later
        // connect starts fresh.
        rs = null;
        con = null;
    }

    /* This method returns a vector with the names of the database tables */
    public Vector getTableNames (String username) {

        // Stays null until the first row arrives, so a schema with no matching tables yields null
        // rather than an empty vector.
        Vector table_name_logs = null;
        try {
            // username is passed as the schema pattern and % matches every table name. Column 3 of
            // the JDBC getTables result is the table name.
            ResultSet rs = con.getMetaData ().getTables (null, username, "%", table_types);
            while (rs.next ()) {
                if (table_name_logs == null) {
                    table_name_logs = new Vector ();
                }
                table_name_logs.addElement (rs.getString (3));
            }
            rs.close ();
        } catch (SQLException ex) {
            System.out.println ("Failed to get db meta-data");
        }
        return table_name_logs;
    }

    /* This method returns a vector with the names of the table's columns */
    public Vector getTableContents (String table_name) throws Exception {
        Vector table_contents_logs = null;
        // LIMIT 0 returns no rows but full metadata, so the column names come without reading
        // table data. It also replaces the shared result set, so a later next returns null until
        // select runs again.
        sql_string = "Select * from " + table_name + " limit " + 0;
        try {
            if (rs != null) {
                rs.close ();
            }
            if (table_contents_logs == null) {
                table_contents_logs = new Vector ();
            }
            rs = stmt.executeQuery (sql_string);

            rsm = rs.getMetaData ();
            columns_count = rsm.getColumnCount ();
            for (int i = 1; i <= columns_count; i++) {
                table_contents_logs.addElement (new String (rsm.getColumnName (i)));
            }
        } catch (SQLException sqle) {
            SQLException ex = sqle;
            while (ex != null) {
                ex = ex.getNextException ();
            }
            if (ex != null) {
                throw ex;
            } else {
                throw new Exception ("SQLException caughted in dc.select", sqle);
            }
        }
        return table_contents_logs;
    }

    /* This method gets a SQL statement and creates a database recordset. */
    public void select (String sql) throws Exception {
        sql_string = sql;
        // Paging restarts at the first row of the new result.
        crnt_pos = 0;
        try {
            if (rs != null) {
                rs.close ();
            }
            rs = stmt.executeQuery (sql);
            rsm = rs.getMetaData ();
            columns_count = rsm.getColumnCount ();
            // Column names are cached here so getColumnNames keeps returning them while the result
            // set is read.
            column_headers = new String[columns_count];
            for (int i = 1; i <= columns_count; i++) {
                column_headers[i - 1] = rsm.getColumnName (i);
            }
        } catch (SQLException sqle) {
            SQLException ex = sqle;
            while (ex != null) {
                ex = ex.getNextException ();
            }
            if (ex != null) {
                throw ex;
            } else {
                throw new Exception ("SQLException caughted in dc.select", sqle);
            }
        }
    }

    /* Returns an array of Strings with the column names */
    public String[] getColumnNames () {
        return column_headers;
    }

    /* Returns the current resultSet */
    public ResultSet getResultSet () {
        return rs;
    }

    /**
     * This method will return the number of rows in table.
     * 
     * @param name of the table in the database.
     * 
     * @return the number of rows in table 'name'.
     */
    public int getRowCount (String name) {

        // Uses its own statement, closed in finally, so the shared statement and its open result
        // set are not disturbed. Returns -1 if the query fails.
        StringBuffer expr = new StringBuffer ("SELECT COUNT( * ) FROM " + name);
        ResultSet rs;
        Statement stmt = null;
        int c;

        try {

            stmt = con.createStatement ();
            rs = stmt.executeQuery (expr.toString ());

            // COUNT(*) yields one row, so a single next positions on it.
            rs.next ();
            c = rs.getInt (1);
            rs.close ();
        } catch (SQLException e) {
            System.out.println ("getRowCount: Failed to execute query : " + e);
            return -1;
        } finally {
            if (stmt != null) {
                try {
                    stmt.close ();
                } catch (SQLException e) {
                }
            }
        }

        return c;
    }

    /** Returns the next how_many records */
    public Object[][] next (int how_many) {
        Object[][] records = null;

        int col, i, p, q;
        Date date = null;
        Time time = null;
        Timestamp timeStamp = null;

        if (rs == null) {
            return null;
        }
        // Sized for a full page; if the rows run out, the filled part is copied into a smaller
        // array below.
        records = new Object[how_many][columns_count];
        try {

            for (i = crnt_pos; i < crnt_pos + how_many; i++) {
                // Example: with crnt_pos 100, how_many 50 and 20 rows left, rs.next fails at i =
                // 120. A 20-row copy is then returned and crnt_pos becomes 120. If no rows were
                // left at all, null is returned and the position is unchanged.
                if (rs.next() == false) {
                    Object[][] last_records = new Object[i - crnt_pos][columns_count];
                    for (p = 0; p < i - crnt_pos; p++) {
                        for (q = 0; q < columns_count; q++) {
                            last_records[p][q] = records[p][q];
                        }
                    }
                    int tmp = i - crnt_pos;
                    if (tmp > 0) {
                        prev_crnt_pos = crnt_pos;
                        crnt_pos += tmp;
                        return last_records;
                    } else {
                        return null;
                    }
                }
                GregorianCalendar cal = new GregorianCalendar();
                for (col = 1; col <= columns_count; col++) {
                    // DATE columns are read as timestamps and shifted by the zone and daylight
                    // offsets from cal before formatting with a day/month/year and time pattern. A
                    // SQL NULL gives the text EMPTY DATE.
                    if (Types.DATE == rsm.getColumnType(col)) {
                        timeStamp = rs.getTimestamp(col, cal);
                        TimezoneAdjustedDateFormat sdf = new TimezoneAdjustedDateFormat("dd/MM/yyyy HH:mm:ss");
                        if (timeStamp != null)
                            {
                        System.out.println("DBVIS " + timeStamp.getTime());
                        records[i - crnt_pos][col - 1] = sdf.format(timeStamp.getTime() + (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)));
                            }
                            else
                            {
                                records[i-crnt_pos][col-1]="EMPTY DATE";
                            }
                        
                    } else {
                        try {
                            // Every other column becomes its string form. A SQL NULL makes
                            // getObject return null, so toString throws and the cell becomes
                            // EMPTY.
                            records[i - crnt_pos][col - 1] = rs.getObject(col).toString();
                        } catch (Exception e) {
                            records[i - crnt_pos][col - 1] = "EMPTY";
                        }
                    }
                }
            }

        } catch (SQLException e) {
            System.out.println ("dbms.get: SQL failed.");
            e.printStackTrace ();
            // Any failure mid-page discards the whole page and leaves crnt_pos unchanged.
            return null;
        } catch (Exception e) {
            System.out.println ("dbms.get: Exception caughted.");
            e.printStackTrace ();
            return null;
        }
        prev_crnt_pos = crnt_pos;
        // A full page advances the position by how_many.
        crnt_pos += how_many;

        return records;
    }

    /**
     * Restricts later getTableNames calls to views; nothing in this class sets tables back.
     */
    public void setViewsOnly () {
        String[] temp = { "VIEW" };
        table_types = temp;
    }
}
