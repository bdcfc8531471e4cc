package com.lorlelio.nms.util.dbvis;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableModel;

/**
 * The Class ChartViewModel.
 */
public class ChartViewModel {

   /** The x_axis. */
    private double[][] x_axis;

   /** The y_axis. */
    private double[][] y_axis;

   /** The dds. */
    private JCDefaultDataSource dds = new JCDefaultDataSource();

   /** The dtm. */
    private DefaultTableModel dtm;

   /** The selected y column. */
    protected int y_column_selected;

   /**
     * Instantiates a new chart view model.
     *
     * @param dtm the dtm 
     * @param x_column_selected the x column selected 
     * @param x_style the x style 
     * @param y_column_selected the y column selected 
     * @param y_style the y style 
     */
    public ChartViewModel(DefaultTableModel dtm, int x_column_selected, int x_style, int y_column_selected,
            int y_style) {
      // Cells are cast to String, so non-String cells throw ClassCastException. For style 1, a
      // table with no rows throws at the read of row 0.
      this.dtm = dtm;
      this.y_column_selected = y_column_selected;

      // ---------------------------------------------------
      // Store axes coordinates
      // ---------------------------------------------------
      switch (x_style) {
         // Number
         case 0:
            // Style 0 uses row indexes as x, starting at 0.
            x_axis = new double[dtm.getRowCount()][1];
            for (int i = 0; i < dtm.getRowCount(); i++) {
               x_axis[i][0] = i;
            }
            break;

         // String || Date
         case 1:
            // Only row 0 decides the type. A later row that does not parse throws
            // NumberFormatException out of the constructor.
            switch (returnAxeType((String) dtm.getValueAt(0, x_column_selected))) {
               // Number
               case 0:
                  x_axis = new double[dtm.getRowCount()][1];
                  for (int i = 0; i < dtm.getRowCount(); i++) {
                     x_axis[i][0] = Double.parseDouble((String) dtm.getValueAt(i, x_column_selected));
                  }
                  break;

               // Date
               case 1:
                  // Date and String leave x_axis unset, so it stays null.
                  break;

               // String
               case 2:
                  break;
            }
            break;
         default:
            break;
      } // switch

      switch (y_style) {
         // Number
         case 0:
            y_axis = new double[dtm.getRowCount()][1];
            // This check already fills y_axis, and the numeric loop then parses the column again.
            // Non-numeric or null cells number the rows from 1. Example: 3 rows of names give y =
            // 1, 2, 3.
            if (!isColumnYStringType()) {
               for (int i = 0; i < dtm.getRowCount(); i++) {
                  y_axis[i][0] = Double.parseDouble((String) dtm.getValueAt(i, y_column_selected));
               }
            } else {
               for (int i = 0; i < dtm.getRowCount(); i++) {
                  y_axis[i][0] = i + 1;
               }
            }
            break;

         // String || Date
         case 1:
            switch (returnAxeType((String) dtm.getValueAt(0, y_column_selected))) {
               // Number
               case 0:
                  y_axis = new double[dtm.getRowCount()][1];
                  for (int i = 0; i < dtm.getRowCount(); i++) {
                     y_axis[i][0] = Double.parseDouble((String) dtm.getValueAt(i, y_column_selected));
                  }
                  break;

               // Date
               case 1:
                  break;

               // String
               case 2:
                  break;
            }
            break;

         default:
            break;
      } // switch
   }

   /**
     * Checks if the selected column in y axes is a Number or String type
     * column.
     *
     * @return true, if is column y string type
     */
    public boolean isColumnYStringType() {

      // Side effect: this replaces this instance's y_axis. On failure, the
      // rows from the bad one onward stay 0.
      y_axis = new double[dtm.getRowCount()][1];
      try {
         for (int i = 0; i < dtm.getRowCount(); i++) {
            y_axis[i][0] = Double.parseDouble((String) dtm.getValueAt(i, y_column_selected));
         }
         return false;
      }

      catch (NumberFormatException e) {
         return true;
      }

      catch (NullPointerException f) {
         // parseDouble(null) throws NullPointerException, so a null cell also counts as String.
         return true;
      }
   }

   /**
     * Sets the data.
     */
    public void setData() {
      // Pairs this model's own x_axis and y_axis arrays.
      dds.setData(x_axis, y_axis);

   }

   /**
     * Sets the data.
     *
     * @param X_axis the x_axis 
     * @param x the x 
     */
    public void setData(double[][] X_axis, int x) {
      // Pairs the given x array with this model's y array.
      dds.setData(X_axis, y_axis);

   }

   /**
     * Sets the data.
     *
     * @param y the y 
     * @param Y_axis the y_axis 
     */
    public void setData(int y, double[][] Y_axis) {
      dds.setData(x_axis, Y_axis);

   }

   /**
     * Gets the default data source.
     *
     * @return dds
     */
    public JCDefaultDataSource getDefaultDataSource() {
      return dds;
   }

   /**
     * Checks whether a string value is a Number , a Date or a String value.
     *
     * @param axisData the axis data 
     * @return 0,1,2 accordingly
     */
    public int returnAxeType(String axisData) {
      // Numbers are tried first, so any parseable string yields 0. A null string fails both tries
      // and yields 2.
      try {
         new Double(Double.parseDouble(axisData));
         return 0; // Number
      }

      catch (NumberFormatException e) {
      }

      catch (NullPointerException f) {
      }

      try {
         SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy' 'hh:mm:ss");
         java.text.ParsePosition pos = new ParsePosition(0);
         if (sdf.parse(axisData, pos) != null)
            return 1; // Date
      }

      catch (IllegalArgumentException e) {
      }

      catch (NullPointerException f) {
      }

      return 2; // String
   }

   /**
     * Helper tool - returns the String as Date Object.
     *
     * @param tmp the tmp 
     * @return Date
     */
    public Date string2date(String tmp) {
      Date date = null;
      // The ParsePosition form returns null instead of throwing when the text does not match. A
      // null tmp throws NullPointerException, which is not caught.
      try {
         SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy' 'HH:mm:ss");
         java.text.ParsePosition pos = new ParsePosition(0);
         date = sdf.parse(tmp, pos);
      }

      catch (IllegalArgumentException e) {
      }

      return date;
   }
}
