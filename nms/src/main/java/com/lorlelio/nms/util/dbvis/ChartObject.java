package com.lorlelio.nms.util.dbvis;

import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCPickListener;
import com.klg.jclass.chart.JCValueLabel;

import java.awt.Color;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * 
 * The Class ChartObject.
 * 
 */
public class ChartObject extends JCChart {

   /** The x_axis. */
    private Vector x_axis;

   /** The y_axis. */
    private Vector y_axis;

   /** The x_style. */
    private int x_style;

   /** The y_style. */
    private int y_style;

   /** The time window. */
    private int timeWindow;

   /** The chart type. */
    private int chartType;

   /** The origin. */
    private short origin;

   /** The graph type. */
    private short graphType;

   /** The max. */
    private double max = 0;

   /** The num spacing. */
    private double numSpacing = 0;

   /** The tick spacing. */
    private double tickSpacing = 0;

   /** Whether the chart is drawn in 3D. */
    private boolean is3D = false;

   /** The x label. */
    private String xLabel;

   /** The y label. */
    private String yLabel;

   /** The extra_info. */
    private String extra_info;

   /** The cvm. */
    private RTGraphs_ChartViewModel cvm;

   /** The Constant ORIGIN_X. */
    public static final short ORIGIN_X = 1;

   /** The Constant ORIGIN_Y. */
    public static final short ORIGIN_Y = 2;

   /** The Constant ORIGIN_XY. */
    public static final short ORIGIN_XY = 3;

   /** The Constant ORIGIN_NONE. */
    public static final short ORIGIN_NONE = 0;

   /** The Constant REAL_TIME_GRAPH. */
    public static final short REAL_TIME_GRAPH = 0;

   /** The Constant SUPERIMPOSED_GRAPH. */
    public static final short SUPERIMPOSED_GRAPH = 1;

   /** The Constant HOLE_VALUE. */
    public static double HOLE_VALUE = -999999;

   /**
     * The Constructor.
     *
     * @param x_points the x_points 
     * @param y_points the y_points 
     * @param origin the origin 
     * @param timeWindow the time window 
     * @param max the max 
     * @param numSpacing the num spacing 
     * @param tickSpacing the tick spacing 
     * @param is3D whether the chart is drawn in 3D 
     * @param chartType the chart type 
     * @param graphType the graph type 
     * @param xTitle the x title 
     * @param yTitle the y title 
     * @param chartTitle the chart title 
     */
    public ChartObject(Vector x_points, Vector y_points, short origin, int timeWindow, double max, double numSpacing,
            double tickSpacing, boolean is3D, int chartType, short graphType, String xTitle, String yTitle, String chartTitle) {

      // The chart type goes to the JCChart constructor and is also stored, because setNoDecoration
      // and each rebuild read it later.
      super(chartType);

      // The caller's vectors are kept by reference, not copied. addPoint and the trimming in
      // createChart change them in place.
      x_axis = x_points;
      y_axis = y_points;
      this.timeWindow = timeWindow;
      this.graphType = graphType;
      this.chartType = chartType;
      this.numSpacing = numSpacing;
      this.tickSpacing = tickSpacing;
      this.origin = origin;
      this.is3D = is3D;
      this.max = max;
      this.xLabel = xTitle;
      this.yLabel = yTitle;
      this.extra_info = chartTitle;

      // Set Style of both axes
      this.x_style = 1;
      this.y_style = 1;

      // Superimposed graphs never trim points, because a window of 0 skips the trimming in
      // createChart.
      if (this.graphType == ChartObject.SUPERIMPOSED_GRAPH) {
         this.timeWindow = 0;
      }
   }

   /**
     * Sets the chart origin.
     *
     * @param origin the origin 
     */
    private void setChartOrigin(short origin) {
      // Only data view 0 is affected. ORIGIN_NONE or any other value leaves both axes as they are.
      if (origin == ORIGIN_X) {
         setOriginAt(getDataView(0).getXAxis());
      } else if (origin == ORIGIN_Y) {
         setOriginAt(getDataView(0).getYAxis());
      } else if (origin == ORIGIN_XY) {
         setOriginAt(getDataView(0).getXAxis());
         setOriginAt(getDataView(0).getYAxis());
      }
   }

   /**
     * Sets the origin at.
     *
     * @param axis the axis 
     */
    private void setOriginAt(JCAxis axis) {
      // Pins the axis minimum and origin at 0 instead of the library defaults.
      axis.setOriginPlacementIsDefault(false);
      axis.setOriginPlacement(3);
      axis.setPlacement(0);
      axis.setMinIsDefault(false);
      axis.setMin(0);

      axis.setOrigin(0);
   }

   /**
     * Sets the chart settings.
     *
     * @param origin the origin 
     * @param max the max 
     * @param numSpacing the num spacing 
     * @param tickSpacing the tick spacing 
     * @param chartType the chart type 
     * @param is3D whether the chart is drawn in 3D 
     * @param xTitle the x title 
     * @param yTitle the y title 
     * @param chartTitle the chart title 
     */
    protected void setChartSettings(short origin, double max, double numSpacing, double tickSpacing, int chartType,
            boolean is3D, String xTitle, String yTitle, String chartTitle) {
      this.origin = origin;
      this.max = max;
      this.numSpacing = numSpacing;
      this.tickSpacing = tickSpacing;
      this.chartType = chartType;
      this.is3D = is3D;

      setChartOrigin(origin);
      setChartTitle(xTitle, yTitle, chartTitle);
      // A max of 0 keeps the default X maximum. Any other value is applied, negative ones too.
      if (max != 0) {
         getDataView(0).getXAxis().setMaxIsDefault(false);
         getDataView(0).getXAxis().setMax(max);
      }
      // A spacing of 0 or less keeps the library default, and only the X axis is changed.
      if (numSpacing > 0) {
         getDataView(0).getXAxis().setNumSpacingIsDefault(false);
         getDataView(0).getXAxis().setNumSpacing(numSpacing);
      }
      if (tickSpacing > 0) {
         getDataView(0).getXAxis().setTickSpacingIsDefault(false);
         getDataView(0).getXAxis().setTickSpacing(tickSpacing);
      }
      getDataView(0).setChartType(chartType);

      // This only switches 3D on. Passing false does not undo angles set by an earlier call.
      if (is3D) {
         getChartArea().setElevation(20);
         getChartArea().setRotation(30);
         getChartArea().setDepth(10);
      }

   }

   /**
     * Sets the no decoration.
     */
    protected void setNoDecoration() {
      // Runs only for chart type 0 and touches every series of data view 0.
      if (chartType == 0) {
         for (int j = 0; j < getGraphsNumber(); j++) {
            JCChartStyle style = getDataView(0).getChartStyle(j);
            style.setSymbolShape(0);

         } // for

      } // if
   }

   /**
     * Allows the user to change the view.
     */
    public void viewSettings() {
      setAllowUserChanges(true);
      // Uses trigger slot 0, the same slot addMyPickListener sets, so whichever runs last wins.
      setTrigger(0, new EventTrigger(4, 6));
   }

   /**
     * Gets the graphs number.
     *
     * @return number of Graphics
     */
    public int getGraphsNumber() {
      return getDataView(0).getSeries().size();
   }

   /**
     * Sets the chart title.
     *
     * @param xLabel the x label 
     * @param yLabel the y label 
     * @param extra_info the extra_info 
     */
    private void setChartTitle(String xLabel, String yLabel, String extra_info) {

      this.xLabel = xLabel;
      this.yLabel = yLabel;
      this.extra_info = extra_info;

      // Set Header
      getHeader().setVisible(true);
      // The header reads "y per x" only when both labels are set, followed by a line break and
      // extra_info. Example: yLabel "Faults", xLabel "Hour" and extra_info "Node A" give "Faults
      // per Hour" above "Node A".
      String header = "";

      if ((yLabel != null) && (xLabel != null)) {
         header = yLabel + " per " + xLabel;
      }
      // The header text changes only when extra_info is non-null. Otherwise it is left as it was
      // while the header stays visible.
      if (extra_info != null) {
         ((JLabel) getHeader()).setText("<html><p align=center>" + header + "<br>" + extra_info + "</p></html>");
      }
      // The header is hidden only when all three strings are null.
      if ((yLabel == null) && (xLabel == null) && (extra_info == null)) {
         getHeader().setVisible(false);
      }
      // Set footer
      if (xLabel != null) {
         // A null xLabel leaves the footer untouched rather than hiding it.
         getFooter().setVisible(true);
         ((JLabel) getFooter()).setText(xLabel);
      }
      JCAxis jca_y = getChartArea().getYAxis(0);
      // The Y axis title is replaced on every call, even when yLabel is null.
      JCAxisTitle left = new JCAxisTitle(yLabel);

      left.setPlacement(16);
      jca_y.setTitle(left);

   }

   /**
     * Adds the my pick listener.
     *
     * @param listenerClass the listener class 
     */
    protected void addMyPickListener(JCPickListener listenerClass) {
      // Takes trigger slot 0, replacing any trigger set by viewSettings.
      setTrigger(0, new EventTrigger(0, 4));
      addPickListener(listenerClass);
   }

   /**
     * Appends a point to the x , y points.
     *
     * @param x the x 
     * @param y the y 
     */
    public void addPoint(double x, double y) {
      // Both vectors grow together, so index i always pairs an x with a y. Values are boxed as
      // Double, which the label code in createChart casts to.
      x_axis.addElement(new Double(x));
      y_axis.addElement(new Double(y));
   }

   /**
     * Builds the chart data and labels from the x , y points.
     *
     * @param chartIndex the chart index 
     */
    protected void createChart(int chartIndex) {

      boolean big_x = false;
      boolean big_y = false;

      if (graphType == REAL_TIME_GRAPH) {
         // Keep only the last timeWindow points
         if (timeWindow > 0) {
            // Keeps only the newest timeWindow points by dropping from the front of both vectors.
            // Example: 15 points with a window of 10 removes 5.
            int totalDisplayedPoints = x_axis.size();
            if (totalDisplayedPoints > timeWindow) {
               // Delete that many units
               totalDisplayedPoints -= timeWindow;
               for (int i = 0; i < totalDisplayedPoints; i++) {
                  x_axis.removeElementAt(0);
                  y_axis.removeElementAt(0);
               } // for
            } // if
         } // if

         // HOLE_VALUE is a shared static that is not final, so changing it affects every real-time
         // chart on its next rebuild.
         getDataView(0).setHoleValue(HOLE_VALUE);
      } // if
      else if (graphType == SUPERIMPOSED_GRAPH) {
         getLegend().setVisible(true);
      } // if

      // Any failure here is only printed, and the method carries on with the later steps.
      try {
         cvm = new RTGraphs_ChartViewModel(x_axis, y_axis, x_style, y_style);
         cvm.setData();
         getDataView(0).setDataSource(cvm.getDefaultDataSource());
      } catch (Exception e) {
         e.printStackTrace(System.out);
      }
      setBackground(Color.white);
      setBorder(BorderFactory.createLoweredBevelBorder());
      setOpaque(true);
      JCAxis jca_y = getChartArea().getYAxis(0);

      getChartArea().getXAxis(0).setAnnotationMethod(1);
      getDataView(0).setAutoLabel(true);
      JCAxis jca_x = getChartArea().getXAxis(0);
      // Re-applies the stored settings on each rebuild, so changes made through setChartSettings
      // survive it.
      setChartSettings(origin, max, numSpacing, tickSpacing, chartType, is3D, xLabel, yLabel, extra_info);

      // Create x - labels
      switch (x_style) {
         // x_style and y_style are only ever set to 1 in this class, so the default branches do
         // not run here.
         case 1:
            // Element 0 is read without a size check, so the x vector must not be empty. Only type
            // 0 gets value labels.
            switch (cvm.returnAxeType(((Double) x_axis.elementAt(0)).toString())) {
               case 0:
            	   for (int i = 0; i < x_axis.size(); i++) {
                     // Label i sits at value i + 1 and shows the raw number. Example: x {5.0, 7.5}
                     // gives "5.0" at 1 and "7.5" at 2.
                     jca_x.setValueLabels(i, new JCValueLabel(i + 1, ((Double) x_axis.elementAt(i)).toString()));
                  } // for
            	   // Switches away from the annotation method set earlier, and only once value
            	   // labels exist.
            	   getChartArea().getXAxis(0).setAnnotationMethod(0);
                  break;
              default:
                break;
             }
            break;
         default:
            System.out.println("Invalid values: xVector must contain Double objects");
      } // switch
      // Create y - labels
      switch (y_style) {
         case 1:
            // The same rules apply to y: the vector must be non-empty, and only type 0 gets
            // labels.
            switch (cvm.returnAxeType(((Double) y_axis.elementAt(0)).toString())) {
               case 0:
                  for (int i = 0; i < y_axis.size(); i++) {
                     jca_y.setValueLabels(i, new JCValueLabel(i + 1, ((Double) y_axis.elementAt(i)).toString()));
                  }
                  getDataView(0).setDataSource(cvm.getDefaultDataSource());
                  setNoDecoration();
                  // Finishes exactly like the code after the switch; the return only skips the
                  // repeat.
                  return;
               default:
                  break;
            }
            break;
         default:
            System.out.println("Invalid values: yVector must contain Double objects");
            break;
      }
      getDataView(0).setDataSource(cvm.getDefaultDataSource());
      setNoDecoration();
   }

   /**
     * Gets the x points.
     *
     * @return x_axis
     */
    public Vector getXPoints() {
      // Returns the live vector, which is also the caller's original. Edits to it show on the next
      // createChart.
      return x_axis;
   }

   /**
     * Gets the y points.
     *
     * @return y_axis
     */
    public Vector getYPoints() {
      return y_axis;
   }

   /**
     * Gets the time window.
     *
     * @return timeWindow
     */
    public int getTimeWindow() {
      return timeWindow;
   }

   /**
     * Gets the origin.
     *
     * @return origin
     */
    public short getOrigin() {
      return origin;
   }

   /**
     * Gets the 3 d.
     *
     * @return whether the chart is drawn in 3D
     */
    public boolean get3D() {
      return is3D;
   }

   /**
     * Gets the graph type.
     *
     * @return graphType
     */
    public short getGraphType() {
      return graphType;
   }

   /**
     * Gets the chart type.
     *
     * @return chartType
     */
    public int getChartType() {
      return chartType;
   }

   /**
     * Gets the max.
     *
     * @return max
     */
    public double getMax() {
      return max;
   }

   /**
     * Gets the num spacing.
     *
     * @return numSpacing
     */
    public double getNumSpacing() {
      return numSpacing;
   }

   /**
     * Gets the tick spacing.
     *
     * @return tickSpacing
     */
    public double getTickSpacing() {
      return tickSpacing;
   }

   /**
     * Gets the x label.
     *
     * @return xLabel
     */
    public String getXLabel() {
      return xLabel;
   }

   /**
     * Gets the y label.
     *
     * @return yLabel
     */
    public String getYLabel() {
      return yLabel;
   }

   /**
     * Gets the chart title.
     *
     * @return extra_info
     */
    public String getChartTitle() {
      return extra_info;
   }

}
