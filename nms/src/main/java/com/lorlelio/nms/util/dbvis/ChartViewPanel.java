package com.lorlelio.nms.util.dbvis;

import com.lorlelio.nms.util.print.PrintComponent;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.JCPickEvent;
import com.klg.jclass.chart.JCPickListener;
import com.klg.jclass.chart.JCValueLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * 
 *This class created a window with the Jchart panel.<p>
 *
 */
public class ChartViewPanel extends JFrame implements JCPickListener, ActionListener, WindowListener{

	//Initialization of class fields
	private ChartDataView arr;
	public JFrame frame = new JFrame("dbVis - Chart View");
	private FilterModel filter_model;
	private JPanel panel = new JPanel();
	private JPanel chartPanel = new JPanel();  ;
	private JCChart chart;
	private DefaultTableModel dtm;
	private JScrollPane  chart_sp = new JScrollPane ();
	protected JCAxisTitle left;
	private JLabel logo_label = new JLabel(new ImageIcon(getClass().getResource("images/dbvis2.gif")));
	private ChartViewModel cvm;
	private int x_column_selected;
	private int y_column_selected;
	private int x_style;
	private int y_style;
	private JButton print_but = new JButton("  Print  ");
	private JButton close_but = new JButton("  Close  ");

	/**
	 * The constructor of class. It forwards the values of arguments
	 * in the corresponding class fields.
	 * @param fm The  object of `FilterModel` class 
	 * @param d_tm The `DefaultTableModel` object that contains the data to be processed.
	 * @param xc The selected column of X axis.
	 * @param xs The type of X axis.
	 * @param yc The selected column of Y axis.
	 * @param ys The type of Y axis.
	 */
	public ChartViewPanel(FilterModel fm,DefaultTableModel d_tm,int xc,int xs,int yc,int ys) {
		filter_model = fm; 
		dtm = d_tm; 
		x_column_selected = xc; 
		y_column_selected = yc;
		x_style = xs;
		y_style = ys;
		try {
			createChart();
			createPanel();
		}catch(NullPointerException e) {
			JOptionPane.showConfirmDialog(null,"Database tables are empty","Warning",
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.WARNING_MESSAGE);
		}catch(IllegalStateException e) {
			JOptionPane.showMessageDialog(null,"Chart could not be built: "+e.getCause(),"Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}


	/**
	 * This function create a JPanel that contains the produced Jchart.
	 */
	public void createPanel(){
		//Jchart panel
		chartPanel.setLayout(new GridBagLayout());
		GridBagConstraints chart_constraints=new GridBagConstraints();
		chart_constraints.insets=new Insets(0,0,0,0);
		chart_constraints.gridx=0;
		chart_constraints.gridy=0;
		chart_constraints.weighty = 1.0;
		chart_constraints.weightx = 1.0;
		chart_constraints.gridwidth = 1;
		chart_constraints.gridheight=1;
		chart_constraints.fill=GridBagConstraints.BOTH;
		// This wraps the chart built by createChart, so createChart must run first.
		chart_sp =  new JScrollPane (chart,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		chartPanel.add(chart_sp,chart_constraints);

		//all in a panel
		panel.setLayout(new GridBagLayout());
		GridBagConstraints constraints=new GridBagConstraints();
		constraints.insets=new Insets(0,0,0,0);

		//the database visio logo
		constraints.gridx=1;
		constraints.gridy=1;
		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		// The logo spans the same five columns as the chart. The print button takes four columns
		// and the close button one.
		constraints.gridwidth = 5;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.BOTH;
		if (filter_model.banner){
			panel.add(logo_label,constraints);
		}

		//Jchart panel
		constraints.gridx=1;
		constraints.gridy=2;
		constraints.weighty = 1.0;
		constraints.weightx = 1.0;
		constraints.gridwidth = 5;
		// The chart covers rows 2 to 11, which leaves row 12 for the buttons.
		constraints.gridheight=10;
		constraints.fill=GridBagConstraints.BOTH;
		panel.add(chartPanel,constraints);	

		//print button
		constraints.gridx=1;
		constraints.gridy=12;
		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		constraints.gridwidth = 4;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.BOTH;
		panel.add(print_but,constraints);
		print_but.addActionListener(this);

		//close button
		constraints.gridx=5;
		constraints.gridy=12;
		constraints.weighty = 0.0;
		// With weightx 0 here, all extra width goes to the print button.
		constraints.weightx = 0;
		constraints.gridwidth = 1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.BOTH;
		panel.add(close_but,constraints);
		close_but.addActionListener(this);

		//frame
		frame.addWindowListener(this);
		frame.getContentPane().add(panel);
		if (filter_model.banner){
			// The extra 60 pixels of height make room for the logo row.
			frame.setSize(755,500);
		}else{
			frame.setSize(755,440);			
		}
		frame.show();

		//put the frame at the center of the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		// The size is read after it was set, so centring uses 755 wide. On a 1280x1024 screen, a
		// 755x500 frame goes to (262,262).
		frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}


	/**
	 * The method that creates a Jchart, sets axis and also create an instance
	 * of the `ChartVodelModel` class. It uses the fields of classes.
	 */
	public void createChart(){
		// The JCChart instance	
		chart = new JCChart(9);
		boolean big_x=false;
		boolean big_y=false;

		//The `ChartViewModel` object
		try{
			// Failures here are printed and stop the build, so the chart is not built on a
			// missing or empty model.
			cvm = new ChartViewModel(dtm,x_column_selected,x_style,y_column_selected,y_style);
			cvm.setData();
			chart.getDataView(0).setDataSource(cvm.getDefaultDataSource());
		}catch(Exception e){ e.printStackTrace(System.out); throw new IllegalStateException("Chart data could not be built", e);}

		//chart options 
		chart.setBackground(new Color(255,255,255));
		chart.setBorder(BorderFactory.createLoweredBevelBorder());
		chart.setOpaque(false);
		chart.getHeader().setVisible(true);
		((JLabel)chart.getHeader()).setText(dtm.getColumnName(x_column_selected)+" vs "+dtm.getColumnName(y_column_selected));
		chart.getFooter().setVisible(true);
		chart.setAllowUserChanges(true);
		chart.setTrigger(0,new EventTrigger(4,6));
		((JCBarChartFormat)chart.getDataView(0).getChartFormat()).setClusterOverlap(99);
		((JCBarChartFormat)chart.getDataView(0).getChartFormat()).setClusterWidth(50);

		chart.getFooter().setVisible(true);
		((JLabel)chart.getFooter()).setText(dtm.getColumnName(x_column_selected));
		chart.getChartArea().getXAxis(0).setAnnotationMethod(1);
		chart.getDataView(0).setAutoLabel(true);

		//Axis
		JCAxis jca_x = chart.getChartArea().getXAxis(0);
		JCAxis jca_y = chart.getChartArea().getYAxis(0);

		left = new JCAxisTitle(dtm.getColumnName(y_column_selected));
		left.setPlacement(2);
		jca_y.setTitle(left);

		switch ( x_style ){
		case 0:
			big_x=false;
			for (int i=0;i<dtm.getRowCount();i++){
				jca_x.setValueLabels(i,new JCValueLabel(i,(String)dtm.getValueAt(i,x_column_selected)));
				if (((String)dtm.getValueAt(i,x_column_selected)).length()>4)big_x=true;
			}
			break;
		case 1:
			// Only row 0 is examined, so the type of the first value decides how the whole X axis
			// is handled.
			switch (cvm.returnAxeType((String)dtm.getValueAt(0,x_column_selected))){
			case 0:
				for (int i=0;i<dtm.getRowCount();i++){
					// Labels sit at i+1, so row 0 is annotated at value 1. In case 0 above, labels
					// sit at value i.
					jca_x.setValueLabels(i,new JCValueLabel(i+1,(String)dtm.getValueAt(i,x_column_selected)));
				}
				chart.getChartArea().getXAxis(0).setAnnotationMethod(0);
				break;
			case 1:
				// Each date becomes an axis value through the X axis's own conversion.
				// setData(x_axis,0) then replaces the X data with these values.
				double [][] x_axis = new double[dtm.getRowCount()][1];
				for (int i=0;i<dtm.getRowCount();i++){
					Date d = cvm.string2date((String)dtm.getValueAt(i,x_column_selected));
					x_axis[i][0]=chart.getChartArea().getXAxis(0).dateToValue(d);
				}
				cvm.setData(x_axis,0);	
				chart.getChartArea().getXAxis(0).setAnnotationMethod(2);
				chart.getChartArea().getXAxis(0).setTimeBase(chart.getChartArea().getXAxis(0).valueToDate(1));
				break;
			}
			break;

		default:
			System.out.println("program error");
			break;
		}

		switch ( y_style ){
		case 0:
			chart.getChartArea().getYAxis(0).setAnnotationMethod(1);
			if (!cvm.isColumnYStringType()){
				for (int i=0;i<dtm.getRowCount();i++){
					// Each label is placed at its own value truncated to int, so "12.7" is placed
					// at 12. Every cell must parse as a double.
					jca_y.setValueLabels(i,new JCValueLabel((int)Double.parseDouble((String)dtm.getValueAt(i,y_column_selected)),(String)dtm.getValueAt(i,y_column_selected)));
				}
			}else{
				// A blank label fills position 0, and row i-1 is labelled at position i. With 3
				// rows, labels go at 0, 1, 2 and 3.
				jca_y.setValueLabels(0, new JCValueLabel(0,""));
				for (int i=1;i<dtm.getRowCount()+1;i++){
					jca_y.setValueLabels(i,new JCValueLabel(i,((String)dtm.getValueAt(i-1,y_column_selected)).trim()));
				}
			}
			break;

		case 1:
			// Every inner branch attaches the data source itself and returns early, so the code
			// after the outer switch is never reached from here.
			switch (cvm.returnAxeType((String)dtm.getValueAt(0,y_column_selected))){
			case 0:
				for (int i=0;i<dtm.getRowCount();i++){
					jca_y.setValueLabels(i,new JCValueLabel(i+1,(String)dtm.getValueAt(i,y_column_selected)));
				}
				chart.getDataView(0).setDataSource(cvm.getDefaultDataSource());
				return;
			case 1:
				double [][] y_axis = new double[dtm.getRowCount()][1];
				for (int i=0;i<dtm.getRowCount();i++){
					Date d = cvm.string2date((String)dtm.getValueAt(i,y_column_selected));
					y_axis[i][0]=chart.getChartArea().getYAxis(0).dateToValue(d);
				}
				cvm.setData(0,y_axis);
				chart.getChartArea().getYAxis(0).setAnnotationMethod(2);
				chart.getChartArea().getYAxis(0).setTimeBase(chart.getChartArea().getYAxis(0).valueToDate(1));
				chart.getChartArea().getYAxis(0).setOriginPlacement(0);
				chart.getChartArea().getYAxis(0).setOrigin(1);
				chart.getChartArea().getYAxis(0).setOriginIsDefault(true);
				chart.getDataView(0).setDataSource(cvm.getDefaultDataSource());
				return;
			default:
				chart.getDataView(0).setDataSource(cvm.getDefaultDataSource());
				return;
			}

		default:
			System.out.println("program error");
			break;
		}

		// Reached for y_style 0 or an unknown style. It attaches the data source after any setData
		// call above has changed the X values.
		chart.getDataView(0).setDataSource(cvm.getDefaultDataSource());
	}


	/**
	 * Replaces the table model used by this panel.
	 * @param dtm1 the new model.
	 */
	public void changeValues(DefaultTableModel dtm1){
		// Only the model is swapped. The chart shows the new data only after createChart runs
		// again.
		dtm=dtm1;
	}


	/**
	 * The pick listener of the chart.
	 */
	public void pick(JCPickEvent e) {
		JCDataIndex di = e.getPickResult();
		if (di != null) {
			Object obj = di.getObject();
			ChartDataView dv = di.getDataView();
		}
	}


	/**
	 * The action listener that does the two actions.<p>
	 * The first one is for the "close" button and the second one
	 * is for the "print" button.
	 * <p>if `Close` button is pressed the method closes the window 
	 * else if the `Print` button is pressed the method calls the
	 * PrinComponent class to send the content to the printer.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();

		if (source == close_but){
			frame.dispose();
			// The frame field is null from here on.
			frame=null;
		}

		if (source == print_but){
			PrintComponent pc = new PrintComponent();

			JTextField heading =new JTextField();
			Date me2=new Date();
			String me = frame.getTitle();
			heading.setText(me +" - "+ (new Date()).toString());

			// Only the chart panel is printed, without the logo or buttons. The heading is the
			// frame title followed by the current time.
			pc.print(heading, chartPanel);
		}
	}


	/**
	 * The window listener of java 
	 * */
	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {
		frame.dispose();
		frame=null;
	}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
}
