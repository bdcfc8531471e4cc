package com.lorlelio.nms.util.dbvis;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * <p>Title: RTGraphs_ChartViewModel</p>
 * <p>Description: RTGraphs_ChartViewModel constructor is responsible to create a model of chart</p>
 * It contains the axis data.
 */
public class RTGraphs_ChartViewModel {

    private double[][] x_axis;
    private double[][] y_axis;
    private JCDefaultDataSource dds = new JCDefaultDataSource();

    Vector x_axis_vector;
    Vector y_axis_vector;

    protected int y_column_selected;


    /**
     * Elements must be Double, because they are cast, and the vector must not be empty, because
     * element 0 is read. Only style 1 with a numeric first value fills the axis arrays, and other
     * inputs leave them unset.
     */
    public RTGraphs_ChartViewModel(Vector x_axis_vector, Vector y_axis_vector, int x_style, int y_style) {
        this.x_axis_vector = x_axis_vector;
        this.y_axis_vector = y_axis_vector;
        this.y_column_selected = y_column_selected;

        switch(x_style)
        {
       case 1:
     switch(returnAxeType(((Double)x_axis_vector.elementAt(0)).toString())){
       case 0: // arithmitic
      x_axis = new double[1][x_axis_vector.size()];
      for(int i=0;i<x_axis_vector.size();i++){
        // Copies every value into row 0, giving a 1 x size array as the data source expects.
        x_axis[0][i] = Double.parseDouble(((Double) x_axis_vector.elementAt(i)).toString());
      }
         break;
       case 1: // date
         break;
       case 2: // string
         break;
     }// end of switch1
     break;
       case 2:
         break;
       default:
        }// end of switch



        switch(y_style)
        {
       case 1:
     {
        switch(returnAxeType(((Double)y_axis_vector.elementAt(0)).toString()))
        {
       case 0: // arithmitic
     y_axis = new double[1][y_axis_vector.size()];
      for( int i=0;i<y_axis_vector.size();i++){
        y_axis[0][i] = Double.parseDouble((((Double) y_axis_vector.elementAt(i)).toString()));
      }
      break;
       default:

      }// end of switch

     }
      break;
       case 2:
        }// end of switch

    }//---------------------- end of constructor ---------------------------------------------------

   //_______________________________

    public boolean isColumnYStringType(){
    // return false (not string) else return true;

    y_axis = new double[1][y_axis_vector.size()];

        try{
          for(int i=0;i<y_axis_vector.size();i++){

            y_axis[0][i] = Double.parseDouble((((Double) y_axis_vector.elementAt(i)).toString()));
          }// end of for

        }catch ( NumberFormatException nan ) { return true;
        }catch ( NullPointerException nan ) { return true; }

        return false;
    }

  //______________________________________________________________________________________

  public void setData(){ dds.setData( x_axis, y_axis ); }

  /**
   * The int argument is ignored. It only tells this overload, which replaces the x data, apart
   * from the next one, which replaces the y data.
   */
  public void setData( double[][] X_axis, int x){ dds.setData( X_axis, y_axis ); }

  public void setData( int y, double[][] Y_axis){ dds.setData( x_axis, Y_axis ); }

  //_______________________________________________________________

  public JCDefaultDataSource getDefaultDataSource(){ return dds; }

   //_______________________________________________________________

    public int returnAxeType( String axisData ){
        // Returns 0 when the text parses as a double. Otherwise the date pattern is tried.
        try{
                         double number = Double.parseDouble(axisData);
           new Double(number);
           return 0; // all number
                  }catch ( NumberFormatException nan ) {
        }catch ( NullPointerException nan ) {
        }

        try{
           SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy' 'hh:mm:ss");
           ParsePosition pos = new ParsePosition(0);
           if (sdf.parse(axisData, pos) != null)
             return 1; // date
        }catch ( IllegalArgumentException iae) {
        }catch ( NullPointerException nan ) {
        }
        return 2;
    }

   //_______________________________________________________________

    public Date string2date( String tmp ){

        Date date = null;
        try{
          // HH is the 0-23 hour field. With a ParsePosition, a non-matching text returns null
          // instead of throwing.
          SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy' 'HH:mm:ss");
          ParsePosition pos = new ParsePosition(0);
          date = sdf.parse(tmp, pos);
        }catch ( IllegalArgumentException iae) {}
        return date;
    }
}// end of class
