package com.lorlelio.nms.util.dbvis;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCPickEvent;
import com.klg.jclass.chart.JCPickListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <p>Title: MultiChartsPanel</p>
 * <p>Description: Multicharts Engine Class: This class represents a multicharts
 * engine which contains charts and options for their manipulation.</p>
 */
public abstract class MultiChartsPanel extends JPanel implements JCPickListener, ActionListener, ChartInterface {
    protected JButton print_but, save_but, load_but, superImp_but;

    //Πάνελ των γραφικών παραστάσεων
    protected JPanel chartArea;

    //Πάνελ των παραμέτρων της γραφικής παράστασης
    protected JPanel button_panel = null;

    //file picker
    protected JFileChooser fc;

    // Torname to scroll pane gia na mporei na xrisimopoiithei apo local method
    private JScrollPane chart_sp = null;

    //Πίνακας των υποπανελ των γραφικών
    private JPanel[] chartPanels;

    //Παράμετρος που δηλώνει εάν ο χρήστης επιθυμεί την προβολή κουμπιών για την
    //εναποθήκευση της όψης, φόρτωση της όψης προηγούμενης εναποθηκευμένης όψης και
    //εκτύπωση της όψης
    private boolean hasButtons = false;

    //Αντικείμενα των γραφικών απεικονίσεων
    private ChartObject[] charts;

    //ΜΕγίστος αριθμός γραφικών
    protected int MAX_CHART_NUMBER = 0;

    /**
     *Παράμετρος που δηλώνει αριθμό διαφορετικό από το πλήθος των γραφικών
     */
    public final static int DESELECTED_VALUE = 99;

    /**
     *Δείκτς επιλεγμένης γραφικής παράστασης
     */
    public int SELECTED_CHART = DESELECTED_VALUE;
//------------------------------------------------------------------------------

    /**
     *Δημιουργός αντικειμένων MultiChartsPanel
     *@param sourceCharts Πίνακας γραφικών απεικονίσεων που αποτελούν τμήμα της θεματικής περιοχής
     *@param hasButtons Παράμετρος που δηλώνει εάν ο χρήστης επιθυμεί την προβολή κουμπιών
     */
    public MultiChartsPanel(ChartObject[] sourceCharts, boolean hasButtons) {
        // A null sourceCharts fails at charts.length before the try below, so it is not caught
        // there.
        charts = sourceCharts;
        this.hasButtons = hasButtons;

        // chartArea must exist before createPanel, because updateChartPanel validates and repaints
        // it.
        chartArea = new JPanel();
        MAX_CHART_NUMBER = charts.length;

        // Only a NullPointerException during building is caught. The user gets a warning and the
        // panel may be left partly built.
        try {
            setLayout(new BorderLayout());
            add(createPanel(), BorderLayout.CENTER);
            addListeners();
        } catch (NullPointerException e) {
            JOptionPane.showConfirmDialog(null, "Failed to create charts", "Warning", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
            e.printStackTrace();
        }
    } //end constructor MultiChartsPanel

//------------------------------------------------------------------------------

    /**
     *Προσθέτει τους ακροατές στα charts
     */
    private void addListeners() {
        for (int i=0; i<MAX_CHART_NUMBER ;i++)
            charts[i].addMyPickListener(this);
    }
//------------------------------------------------------------------------------

    /**
     * Δημιουργεί το panel που περιλαμβάνει τα χαρτ και τα παρελκόμενα του
     * @return Το πάνελ που περιλαμβάνει τα χαρτ και τα παρελκόμενα του
     */
    private JPanel createPanel() {
        chartPanels = new JPanel[MAX_CHART_NUMBER];
        for (int i=0; i<MAX_CHART_NUMBER ;i++){
            chartPanels[i] = new JPanel();
            updateChartPanel(i);
        }//for

        //Ενημέρωση του κουτιού με τα γραφήματα
        chartArea.setLayout(new GridLayout(MAX_CHART_NUMBER/2, (MAX_CHART_NUMBER>=2 ? 2 : 1), 10, 10));
        for (int i=0; i<MAX_CHART_NUMBER; i++)
            chartArea.add(chartPanels[i]);

        //Εμφάνιση των γραφικών παραστάσεων στο κεντρικό πάνελ
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(chartArea, BorderLayout.CENTER);

        //Αλλαγή του πάνελ των κουμπιών
        if(hasButtons){
            button_panel = getButtonPanel();
            panel.add(button_panel, BorderLayout.SOUTH);
        }
        return panel;
    }//end createPanel
//------------------------------------------------------------------------------

    /**
     * Μέθοδος που επαναδημιουργεί το γράφημα που θα εμφανιστεί στο panel
     * @param chartPanelIndex Ο δείκτης του χαρτ που πρέπει να ανανεωθεί
     */
    public void updateChartPanel(int chartPanelIndex) {
        // The index must be 0 to MAX_CHART_NUMBER-1, and chartPanels must already exist. The chart
        // is rebuilt, then its panel's contents are replaced and the area is laid out again.
        charts[chartPanelIndex].createChart(chartPanelIndex);
        chartPanels[chartPanelIndex].removeAll();
        chartPanels[chartPanelIndex].setLayout(new GridBagLayout());
        chartPanels[chartPanelIndex].add(getChartScrollPanel(charts[chartPanelIndex]), getChartConstraints());
        chartPanels[chartPanelIndex].repaint();
        chartArea.validate();
        chartArea.repaint();
    }//end updateChartPanel
//------------------------------------------------------------------------------

    /**
     *Μέθοδος που επιστρέφει το επιθυμητό γραφικό
     *@param index Ο δείκτης του ζητούμενου γραφικού
     *@return Γραφικό της Jclass
     */
    public ChartObject getChart(int index) { return charts[index]; }
//------------------------------------------------------------------------------

    /**
     *Δημιουργεί το scroll panel του γραφικού
     * @param ch Γραφικό της Jclass
     * @return Το scroll panel του γραφικού
     */
    private JScrollPane getChartScrollPanel(JCChart ch) {
        // Each call replaces chart_sp, so it only refers to the most recently built scroll pane.
        chart_sp = null;
        chart_sp = new JScrollPane(ch, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        return chart_sp;
    }//end getChartScrollPanel
//------------------------------------------------------------------------------

    /**
     *@return Oι συντεταγμένες για το σωστό τοποθετημένο χαρτ στο πάνελ
     */
    private GridBagConstraints getChartConstraints() {
        // Weights of 1 with BOTH fill let the single chart take the whole cell and resize with the
        // panel.
        GridBagConstraints chart_constraints = new GridBagConstraints();

        chart_constraints.insets = new Insets(0, 0, 0, 0);
        chart_constraints.gridx = 0;
        chart_constraints.gridy = 0;
        chart_constraints.weighty = 1.0d;
        chart_constraints.weightx = 1.0d;
        chart_constraints.gridwidth = 1;
        chart_constraints.gridheight = 1;
        chart_constraints.fill = GridBagConstraints.BOTH;
        return chart_constraints;
    }//end getChartConstraints
//------------------------------------------------------------------------------

    /**
     *Καλείται όταν το χρήστης επιλέγει ένα κουμπί του κάτω πάνελ
     *@param evt Το γεγονός που συνέβη
     */
    public void actionPerformed(ActionEvent evt){
        // Button handling is left to each subclass's doAction.
        doAction(evt);
    }//end actionPerformed

    public abstract void doAction(ActionEvent evt);

//------------------------------------------------------------------------------

    abstract public JPanel getButtonPanel();

//------------------------------------------------------------------------------

    /**
     *Καλείται όταν μέσα στο πάνελ συμβούν ενέργειες χειρισμού του χρήστη
     *@param e JCPickEvent
     */
    public void pick(JCPickEvent e) {
        Object src = e.getSource();
        // Only events from a JCChart are handled. Clicking the selected chart deselects it,
        // clicking another selects and highlights it, and every other chart is reset to white.
        if(src instanceof JCChart)
            for (int i=0; i<MAX_CHART_NUMBER; i++){
                JCChart chart =(JCChart) getChart(i);
                if(chart.equals(src)){
                    if(SELECTED_CHART == i){ //Επιλογή του ίδιου ξανά
                        //Αποεπιλέγουμε το χαρτ
                        deselectChart(SELECTED_CHART);
                    }
                    else {//Επιλογή άλλου chart
                        SELECTED_CHART = i;
                        chart.setBackground(new Color(183,219,255));
                    }
                }else{
                    deselectChart(i);
                }
            }
    }//end pick

    /**
     * Επιστρέφει αν υπάρχει επιλεγμενο χαρτ ή όχι
     * @return boolean
     */
    public boolean hasSelectedChart(){
        // DESELECTED_VALUE (99) stands for no selection, so it only differs from every valid index
        // while there are fewer than 100 charts.
        if(SELECTED_CHART == DESELECTED_VALUE)
            return false;
        return true;
    }//end hasSelectedChart


    /**
     * Αποεπιλέγει το χαρτ με αριθμό index
     * @param index
     */
    public void deselectChart(int index){
        // The selection is cleared only when this index is the selected one, but the background is
        // always reset.
        if(SELECTED_CHART == index)
            SELECTED_CHART = DESELECTED_VALUE;

        JCChart chart = (JCChart)getChart(index);
        chart.setBackground(Color.white);
    }

}//end MultiChartsPanel
