package com.lorlelio.nms.util.dbvis;

import com.lorlelio.nms.util.print.PrintComponent;
import com.klg.jclass.chart.data.JCFileDataSource;

import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A class extending class MultiChartsPanel. It provides the extra functionality 
 * which is necessary (save/load 'current.dat' Jclass chart files,superimpose project alarms/KPIs charts)
 * in order to be able to superimpose a non-current chart.
 *  
 * @see	com.lorlelio.nms.util.dbvis.MultiChartsPanel
 */

public class SuperimposedChartsPanel extends MultiChartsPanel {

	/**
     * A value to identify holes in Jclass chart library calls 
     */
	public final static double HOLE_VALUE= -999999.0;
	
	/**
	 * Array of vectors to store the "X" coordinates of previously superimposed charts
	 */
	private Vector xVector[];
	
	/**
	 * Array of vectors to store the "Y" coordinates of previously superimposed charts
	 */
	private Vector yVector[];
	
	/**
	 * Array of vectors to store the Description of previously superimposed charts
	 */
	private Vector legendVector[];
	
	/**
	 * Intermediate temp file of each chart, keyed by chart index
	 */
	private Hashtable hash;
	
	/**
	 * The x, y and legend arrays belong to this instance. Each chart index then starts with one
	 * 'Current' series.
	 */
	public SuperimposedChartsPanel(ChartObject[] charts,boolean hasButtons){
		super(charts,hasButtons);
		/*
		 * Initialize vectors for all possible charts 
		 */
		xVector=new Vector[MAX_CHART_NUMBER];
		yVector=new Vector[MAX_CHART_NUMBER];
		legendVector=new Vector[MAX_CHART_NUMBER];
		for ( int i = 0; i < MAX_CHART_NUMBER; i++) {
            xVector[i]=new Vector();
            yVector[i]=new Vector();
            legendVector[i]=new Vector();
		}
		
		//Initialize file with correct starting "Current.dat" values and store data into Hashtable
		for ( int i = 0; i < MAX_CHART_NUMBER; i++) {
			createAndLoadFile(i);
		}
		
	}
	
	private File createFile(int chartIndex) {
		File f=null;
		try {
			// On IOException nothing is put in the table and null is returned, so a later getFile
			// tries to create the file again.
			f=File.createTempFile("tmp",".dat");
			f.deleteOnExit();
			Integer key = new Integer(chartIndex);
			hash.put(key,f);
		}catch(IOException ex){
		}
		return f;
	}
	
	private File getFile(int chartIndex) {
		Integer key = new Integer(chartIndex);
		File file = (File) hash.get(key);
		if ( file != null){
			return file;
		}
		System.out.println("ERROR: No file exists at index "+ chartIndex+ ". A new one will be created ");
		return createFile(chartIndex);
	}
	
	private void createAndLoadFile(int chartIndex){
		if (hash==null)
			hash =  new Hashtable();
		File tmpFile=createFile(chartIndex);
		// Must run before getCurrentFileContents, which reads element 0 of the x and y vectors
		// that this call adds.
		readInitialCoordinates(chartIndex);
		if (saveToFile(tmpFile,getCurrentFileContents(chartIndex)))
			loadDataSource(tmpFile,chartIndex);
		else System.out.println("ERROR: in createAndLoadFile");
	}
	
	public void loadNewChart(File file,int chartIndex) {
		// The vectors are emptied first so that the series read from the file become the whole set
		// rather than being appended to the old ones.
		clearSuperimposedData(chartIndex);
		loadDataSource(file,chartIndex);
		readFile(file,chartIndex,true);
        /*
         * Making save button active so that the user can save the current chart he is superimposing
         */
        save_but.setEnabled(true);
        // Rewrites the temp file from the vectors so that a later Superimpose appends to the
        // loaded series.
        saveToFile(getFile(chartIndex),getSuperimposedFileContents(chartIndex));
	}
	
	/**
	 * Creates buttons for saving,loading,superimposing and printing working chart 
	 * 
	 * @return the panel with the control buttons 
	 * 
	 */
	public JPanel getButtonPanel() {
        if (button_panel == null) {
        	button_panel = new JPanel();
        	fc = new JFileChooser();
        	print_but = new JButton("  Print  ");
        	print_but.addActionListener(this);
        	save_but = new JButton("  Save  ");
            load_but = new JButton("  Load  ");
            superImp_but = new JButton("  Superimpose  ");
            save_but.addActionListener(this);
            load_but.addActionListener(this);
            superImp_but.addActionListener(this);            
            button_panel.add(load_but);
            button_panel.add(save_but);
            button_panel.add(superImp_but);
            button_panel.add(print_but);            
        }                
        return button_panel;
	}
	
	private void executePrintAction	(){
		PrintComponent pc = new PrintComponent();
		JTextField heading = new JTextField();
		
		Date today = new Date();
		
		heading.setText("Superimposed Charts: Print report - " + today.toString());		
		pc.print(heading,chartArea);
	}
	
	private void executeSaveAction() {
		int returnVal = fc.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			// Any name containing "current.dat" in any letter case is refused, e.g.
			// "OldCurrent.DAT".
			if (file.getName().toLowerCase().indexOf("current.dat")<0){
				// With a single series its legend becomes the file name up to the first dot, e.g.
				// "run1.dat" gives 'run1'.
				if ( getChart(SELECTED_CHART).getGraphsNumber()==1)
					legendVector[SELECTED_CHART].setElementAt("'"+file.getName().split("\\.")[0]+"'",0);
				saveToFile(file,getSuperimposedFileContents(SELECTED_CHART));
			}
			else{
				JOptionPane.showMessageDialog(null, "This file cannot be saved as 'current.dat'\nPlease try a different name!","Warning",JOptionPane.WARNING_MESSAGE);
			}
		}
	}
		
	
	private void executeLoadAction() {
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			loadNewChart(file,SELECTED_CHART);
		}
	}
	
	private void executeSuperimposeAction() {
		// The temp file is looked up, and created if absent, before the dialog opens.
		File tmpFile = getFile(SELECTED_CHART);
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selectedFile = fc.getSelectedFile();
			// Appends the file's series to this chart's vectors. The chart keeps its own type,
			// axes and titles.
			readFile(selectedFile,SELECTED_CHART,false);	// Read selected file without reading chart settings
			/*
			 * Saving to intermediate file and reloading@DataView
			 */				
			if (saveToFile(tmpFile,getSuperimposedFileContents(SELECTED_CHART)))
				loadDataSource(tmpFile,SELECTED_CHART);
			else System.out.println("ERROR: superimposed not saved!");
		}
	
		/*
		 * Removing ticks and data value points from the superimposed (loaded) graph
		 */
		ChartObject selectedChart = getChart(SELECTED_CHART);
		// Runs even when the dialog was cancelled.
		selectedChart.setNoDecoration();
	}
	
	public void doAction(ActionEvent evt) {                                        
		Object source = evt.getSource();
		if ( source == print_but) {
			executePrintAction();
		}
		else {

			boolean needsSelection=true;
			// With only one chart no selection is asked for, and chart 0 is always the target.
			if (MAX_CHART_NUMBER==1) {
				needsSelection=false;
				SELECTED_CHART=0;
			}

			if ( needsSelection && (!hasSelectedChart()) ) {
				JOptionPane.showMessageDialog(null, "Please select a chart first","Select chart",JOptionPane.WARNING_MESSAGE);
			}
			else {					 						
				if ( source == save_but) {
					executeSaveAction();
				}	
				else if ( source == load_but) {
					executeLoadAction();
				}
				else if ( source == superImp_but) {
					executeSuperimposeAction();
				}
				// Any action other than print clears the selection afterwards, whatever its
				// outcome.
				if(needsSelection)
					deselectChart(SELECTED_CHART);
			}
		}
	}
	
	
	/**********************************************************************************
	 * First method : Superimpose a chart loaded from current project's database
	 * 
	 * @param x     array of X Axis values
	 * @param y		array of Y Axis values
	 * @param chartName  description to show in charts legend
	 * @param chartIndex index of the chart to superimpose on
	 * 
	 **********************************************************************************/
	public void superImpose(double[] x, double[] y, String chartName,int chartIndex) {		
		File tmpFile=getFile(chartIndex);
		// The caller's arrays are stored as given, so changing them later alters every file
		// written afterwards.
		xVector[chartIndex].add(x);
		yVector[chartIndex].add(y);
		// Legends are kept in single quotes as the data file needs them. On reload readFile keeps
		// the text before the point count.
		legendVector[chartIndex].add("'" + chartName+"'");
		/*
		 * Saving to intermediate file and reloading@DataView
		 */		
		if (saveToFile(tmpFile,getSuperimposedFileContents(chartIndex)))
				loadDataSource(tmpFile,chartIndex);
		else System.out.println("ERROR: superimposed from project not saved!");
	    ChartObject selectedChart= getChart(chartIndex);
	    selectedChart.setNoDecoration();	
	}

	/**
	 * Utility method to display the x-Vector in console when needed
	 */
	private void viewXvector(){
		System.out.println("\n\n\n>>>>>>xVector:");
		for (int i = 0; i < xVector.length; i++) {
			for (int j = 0; j < xVector[i].size(); j++) { 
				double xx[]=(double[])xVector[i].elementAt(j);
				System.out.println("xVector["+ i+","+j+"]=");
				for (int k = 0; k < xx.length; k++) {
					System.out.print(xx[k]);
				}
				System.out.println();
			}
		}
	}
	
	/**
	 * Private method to be triggered when a load action is performed.
	 * This one doesn't only need to delete the tmp-file but it must also clear 
	 * the vectors containing the old superimposed data 
	 */
	
	private void clearSuperimposedData(int chartIndex){
		legendVector[chartIndex]= new Vector();
		xVector[chartIndex]=new Vector();
		yVector[chartIndex]=new Vector();
		File tmpFile=getFile(chartIndex);
		// The file is removed but stays in the table, so the next saveToFile for this index writes
		// it again at the same path.
		tmpFile.delete();
		System.out.println(tmpFile + " file is deleted");
	}
	
	/**
	 * Private method for loading Data Source for Jclass chart; it is loading all the data saved at a .dat file 
	 * 
	 * @param f loading chart data-source
	 * @param chartIndex index of the chart to load into
	 */
	
	private void loadDataSource(File f, int chartIndex) {
		try {
			// Only data view 0 of the chart is replaced.
			getChart(chartIndex).getDataView(0).setDataSource(new JCFileDataSource(f));
		} catch (IOException ex) {
			System.out.println("Error while loading Data Source!!!");
		}
	}
	
    /********************************************************
	 * Converts an array of doubles to a space separated string, writing holes as "HOLE"
	 ********************************************************/
	
	private String doubleArray2stringArray(double[] y_axis) {
		StringBuffer y_values=new StringBuffer();
		for (int i = 0; i < y_axis.length; i++) {
			// Only values exactly equal to HOLE_VALUE are written as the token HOLE, e.g. {1.0,
			// -999999.0, 3.0} gives "1.0 HOLE 3.0 ".
			if ( y_axis[i]== SuperimposedChartsPanel.HOLE_VALUE )
				y_values.append("HOLE ");
			else y_values.append( y_axis[i]+" ");
		}
		return y_values.toString();
	}
	
    /**********************************************************************************
     * Create a String with the 'current.dat' contents using initial chart settings
     * 
     **********************************************************************************/
	private String getCurrentFileContents( int chartIndex) {	
	    StringBuffer buf=new StringBuffer();
		
		/*
		 * Get x-axis at double[] (since it is stored at first element of our data at x-vector) and construct a general string with all values separated by spaces
		 */
		StringBuffer x_values=new StringBuffer();
		// Element 0 is always the series added by readInitialCoordinates. Unlike Y, X values are
		// written as numbers with no HOLE check.
		double[] xx=(double[]) xVector[chartIndex].elementAt(0);
		for (int i = 0; i < xx.length; i++) {
			x_values.append(xx[i]+" ");
		}

		/*
		 * Get y-axis at double[] (since it is stored at first element of our data at y-vector) and construct a general string with all values separated by spaces
		 */
		StringBuffer y_values=new StringBuffer();
		double[] yy=(double[]) yVector[chartIndex].elementAt(0);
		for (int i = 0; i < yy.length; i++) {
			if ( yy[i]== SuperimposedChartsPanel.HOLE_VALUE )
				y_values.append("HOLE ");
			else y_values.append( yy[i]+" ");
		}
		
		ChartObject currentChart=getChart(chartIndex);
		// The header point count comes from the chart's live X points, not from the stored array.
		int totalXvalues=currentChart.getXPoints().size();
		buf.append("GENERAL 'Legend' 1 "+totalXvalues+" # 1 series, max "+totalXvalues+" points in each\n"
		+"HOLE "+HOLE_VALUE+" # Use only if custom hole value needed\n"
		+"# 2 points, optional series label\n"
		+"'Current' "+totalXvalues+"\n"       		        
		+"# X-values \n"
		+x_values.toString()+"\n"
		+"# Y-values \n"+y_values.toString()+"\n"
		+"# Chart-Type = "+getChartType(currentChart)+"\n"
		+"# 3D = "+get3D(currentChart)+"\n"
		+"# Origin = "+getOrigin(currentChart)+"\n"  
		+"# Max-X = "+currentChart.getMax()+"\n"
		+"# Num-Spacing = "+currentChart.getNumSpacing()+"\n"
		+"# Tick-Spacing = "+currentChart.getTickSpacing()+"\n"
		+"# X-Title = "+currentChart.getXLabel()+"\n"
		+"# Y-Title = "+currentChart.getYLabel()+"\n"
		+"# Chart-Title = "+currentChart.getChartTitle()+"\n");
		return buf.toString();
	}

    /*************************************************************************************
     * Method which stores the initial coordinates when user hasn't load a 'current.dat' file
     * 
     *************************************************************************************/
	private void readInitialCoordinates(int chartIndex) {
		ChartObject currentChart=getChart(chartIndex);
		
		//The datatype Jclass returns for the xAxis is as Vector, but every element of vector is of type Double 
		Vector x_axis=currentChart.getXPoints();
		
		//The datatype Jclass returns for the yAxis is as Vector, but every element of vector is of type Double 
		Vector y_axis=currentChart.getYPoints();
		
		int SIZE=currentChart.getXPoints().size();
		double x_values[]= new double[SIZE];
		for (int i = 0; i < SIZE; i++) {
			// Each element must be a Double, or the cast throws.
			x_values[i]=((Double)x_axis.elementAt(i)).doubleValue();
		} 
		
		double y_values[]=new double[y_axis.size()];
		for (int i = 0; i < y_axis.size(); i++) {
			y_values[i]=((Double)y_axis.elementAt(i)).doubleValue();
		} 
		
		/*
		 * Add Initial coordinates to one-dimensional vector 
		 */
		xVector[chartIndex].addElement(x_values);
		yVector[chartIndex].addElement(y_values);
		legendVector[chartIndex].add("'Current'");		
	}
	
	/**********************************************************************************************
	 * Method that writes the given chart file contents to a file specified by its File Handler 
	 * 
	 * @param f a file handler used to save chart' data
	 * @param content the contents to write
	 * @return true if the file was written
	 *********************************************************************************************/
	
	public boolean saveToFile(File f, String content) {
		
		try {			
			// Replaces any existing contents. On any failure this logs and returns false.
			FileWriter fstream = new FileWriter(f);
			BufferedWriter out = new BufferedWriter(fstream);
			StringBuffer buf;		
			
			buf=new StringBuffer();
			buf.append(content);
			out.write(buf.toString());
            out.flush();
			out.close();
			return true;
		}
		catch (Exception e){//Catch exception if any
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
			System.out.println("Save failed for " + f.getName());
			return false;
		}
	}	
	
	/**
     * Method that reads the vector contents from a specific File.
     * 
     * @param f1 A File containing the chart data
     * @param chartIndex index of the chart to read into
     * @param setSettings whether the chart settings read from the file are applied
     */
	
	private void readFile(File f1,int chartIndex,boolean setSettings){
	// Each "# X-values" or "# Y-values" line is followed by one line of space-separated numbers.
	// Every such pair appends one array, and every series-label line appends one legend. The three
	// vectors stay aligned only when the file holds all three per series. Settings not found in
	// the file keep the defaults below.
	try {
		FileInputStream fis = null;
	    BufferedInputStream bis = null;
	    DataInputStream dis = null;
	    String xLabel="",yLabel="",chartTitle="";
	    double max=0,numSpacing=0,tickSpacing=0; 
	    short origin=ChartObject.ORIGIN_NONE;
	    // chart type codes: 0 = plot, 9 = bar; 2 when the file names none
	    int chartType=2;
	    boolean is3D=false;       
	    ChartObject currentChart=getChart(chartIndex);
					
		//The datatype Jclass returns for the xAxis is as Vector, but every element of vector is of type Double 
		Vector x_axis=currentChart.getXPoints();
		
		//The datatype Jclass returns for the yAxis is as Vector, but every element of vector is of type Double 
		Vector y_axis=currentChart.getYPoints();
		
		
		
		// Here BufferedInputStream is added for fast reading.
	    try {
	      fis = new FileInputStream(f1);
	      bis = new BufferedInputStream(fis);
	      dis = new DataInputStream(bis);
	      // dis.available() returns 0 if the file does not have more lines.
	      while (dis.available() != 0) {
		      String line = dis.readLine();
		      System.out.println(">>>> reading line : "+line);
		      // This array holds the Y numbers too when the header is "# Y-values".
		      double x_values[] = new double[0];
		      /*
		       * Read X_axis or Y_axis
		       */
	    	  if ( (line.startsWith("# X-values")) || (line.startsWith("# Y-values"))) {
	    		  	String numbers = dis.readLine();
		    		String[] num=numbers.split(" ");
		    		x_values = new double[num.length];
		    		if( line.startsWith("# X-values") )
		    			x_axis=new Vector();
		    		else 
		    			y_axis=new Vector();
		    		for (int i = 0; i < num.length; i++) {
		    			x_values[i]=num[i].equals("HOLE") ? HOLE_VALUE : Double.parseDouble(num[i]);
		    			if( line.startsWith("# X-values") )
		    				x_axis.addElement(num[i]);
		    			else 
		    				y_axis.addElement(num[i]);
		    		}
	    	  }
		      
		      // Other lines that are not X or Y headers are ignored. In the origin test "XY" is
		      // checked before "X" and "Y", because "XY" also ends with "Y".
		      if(line.startsWith("# X-values"))
		    	  xVector[chartIndex].addElement(x_values);
		      else if(line.startsWith("# Y-values"))
		    	  yVector[chartIndex].addElement(x_values);
		      else if ( line.endsWith(", optional series label") )	{
		    	  line = dis.readLine();
		    	  // The legend is everything before the last space, quotes included.
		    	  int sp=line.lastIndexOf(" ");
		    	  String legend= sp<0 ? line : line.substring(0,sp);
		    	  legendVector[chartIndex].addElement(legend);
		    	  System.out.println("legend = "+ legend);
		      }
		      else if (line.startsWith("# Chart-Type")) {
		    	  // A type line that ends in neither word leaves the default code 2.
		    	  if ( line.endsWith("plot") )
		    		  chartType=0;
		    	  else if ( line.endsWith("bar") )
		    		  chartType=9;
		      }
		      else if (line.startsWith("# 3D")) {
		    	  if (line.endsWith("no"))
		    		  is3D=false;
		    	  else if ( line.endsWith("yes") )
		    		  is3D=true;
		      }
		      else if (line.startsWith("# Origin")) {
		    	  // origin codes: 0 = none, 1 = X, 2 = Y, 3 = both axes
		    	  if (line.endsWith("XY"))
		    		  origin=ChartObject.ORIGIN_XY;
		    	  else if (line.endsWith("X"))
		    		  origin=ChartObject.ORIGIN_X;
		    	  else if (line.endsWith("Y"))
		    		  origin=ChartObject.ORIGIN_Y;
		    	  else if (line.endsWith("NONE"))
		    		  origin=ChartObject.ORIGIN_NONE;
		      }
		      else if (line.startsWith("# Max-X"))
		    	  max=Double.parseDouble(line.substring(line.indexOf("= ")+2));
		      else if (line.startsWith("# Num-Spacing"))
		    	  numSpacing=Double.parseDouble(line.substring(line.indexOf("= ")+2));
		      else if (line.startsWith("# Tick-Spacing"))
		    	  tickSpacing=Double.parseDouble(line.substring(line.indexOf("= ")+2));
		      else if (line.startsWith("# X-Title"))
		    	  xLabel=line.substring(line.indexOf("= ")+2);
		      else if (line.startsWith("# Y-Title"))
		    	  yLabel=line.substring(line.indexOf("= ")+2);
		      else if (line.startsWith("# Chart-Title"))
		    	  chartTitle=line.substring(line.indexOf("= ")+2);
	      }
	      /*
	       * Update chart settings to be the new ones just read from file
	       */		  
	      if (setSettings) {
		      // Only loaded charts take the file's settings, and like superimposed ones they lose
		      // ticks and point markers.
		      currentChart.setChartSettings(origin,max,numSpacing,tickSpacing,chartType,is3D,xLabel,yLabel,chartTitle);
		      currentChart.setNoDecoration();
	    	  }
	      // The file is also closed in the finally block when reading fails.
	      fis.close();
	      bis.close();
	      dis.close();
	    } catch (FileNotFoundException e) {
	      e.printStackTrace();
	    } catch (IOException e) {
	      e.printStackTrace();
	    } finally {
	      if (fis != null) fis.close();
	    }
		
	} catch (Exception e) {
		System.err.println("Error: " + e.getMessage());
		e.printStackTrace();
	}
	}
	
	/**
	 * Types other than 0 and 9 are written as "plot", so they read back as 0.
	 */
	private String getChartType(ChartObject currentChart) {
		switch (currentChart.getChartType()) {
        case(0):
            return "plot";
        case(9):
            return "bar";
        default:
        	return "plot";
		}
	}
	
	private String get3D(ChartObject currentChart) {
		return (currentChart.get3D()? "yes" : "no");
	}

	/**
	 * Unknown origin codes are written as NONE and read back as 0.
	 */
	private String getOrigin(ChartObject currentChart) {
		switch (currentChart.getOrigin()) {
        case(ChartObject.ORIGIN_NONE):
            return "NONE";
        case(ChartObject.ORIGIN_X):
            return "X";
        case(ChartObject.ORIGIN_Y):
            return "Y";
        case(ChartObject.ORIGIN_XY):
            return "XY";
        default:
        	return "NONE";
		}
	}	
	/**
	 * <p>Builds the contents of an ascii data file (*.dat) holding all the superimposed
	 * series of a chart along with the chart settings.
	 * The structure is adapted to MultiChartsPanel's 
	 * file structure and also mainly orientated to be used by Jclass library methods 
	 * to display data in a Jclass graph (table). 
	 * </p>
	 *
	 */
	public String getSuperimposedFileContents(int chartIndex) {
		StringBuffer buf=new StringBuffer();

		// With no series, the header declares 0 series and a maximum of -1 points.
		int size=xVector[chartIndex].size();
		int max=-1;
		// The header's maximum is the longest X array among all series.
		for (int i = 0; i < xVector[chartIndex].size(); i++) {
			double[] x_values=(double[]) xVector[chartIndex].elementAt(i);
			max=(max < x_values.length)? x_values.length : max;
		}
		buf.append("GENERAL 'Legend' "+ size +" "+max+" # "+ size + " series, max "+max+" points in each\n"+
		"HOLE "+HOLE_VALUE + " # Use only if custom hole value needed\n");
		
		ChartObject currentChart=getChart(chartIndex);
		for (int i = 0; i < xVector[chartIndex].size(); i++) {
			double[] x_values=(double[]) xVector[chartIndex].elementAt(i);
			// Series i takes element i of all three vectors, so they must have the same length.
			double[] y_values=(double[]) yVector[chartIndex].elementAt(i);
			String legendSeries=(String)legendVector[chartIndex].elementAt(i);
			String xString=doubleArray2stringArray(x_values);
			String yString=doubleArray2stringArray(y_values);
			// Each series declares its own point count from its X array.
			buf.append("# "+ x_values.length+" points, optional series label" + "\n"+
						legendSeries+" "+x_values.length+"\n"+
						"# X-values \n"+xString+"\n"+
						"# Y-values \n"+yString+"\n");		
		}
		
		buf.append("# Chart-Type = "+getChartType(currentChart)+"\n"+
				"# 3D = "+get3D(currentChart)+"\n"+
				"# Origin = "+getOrigin(currentChart)+"\n"+  
				"# Max-X = "+currentChart.getMax()+"\n"+
				"# Num-Spacing = "+currentChart.getNumSpacing()+"\n"+
				"# Tick-Spacing = "+currentChart.getTickSpacing()+"\n"+
				"# X-Title = "+currentChart.getXLabel()+"\n"+
				"# Y-Title = "+currentChart.getYLabel()+"\n"+
				"# Chart-Title = "+currentChart.getChartTitle()+"\n");
		return buf.toString();
	}	
	
}
