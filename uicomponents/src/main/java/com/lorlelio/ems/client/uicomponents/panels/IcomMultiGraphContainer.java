package com.lorlelio.ems.client.uicomponents.panels;

import com.lorlelio.ems.client.uicomponents.IcomConfigurationFrameImpl;
import com.lorlelio.ems.client.uicomponents.complexComps.IcomToolBar;
import com.lorlelio.ems.client.uicomponents.dialogs.IcomThrowableDialog;
import com.lorlelio.ems.client.uicomponents.field.IcomNumericField;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentToolkit;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.panels.structs.ConfigurationPanelActionRet;
import com.lorlelio.ems.client.uicomponents.registry.IcomRegistry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * a Panel containing an configurable number of real time graphs displayed
 * either in tabs or in a grid, the graph charts contained are children of this
 * panel regardless of the layout mode.
 */
public class IcomMultiGraphContainer extends SimpleContainerPanel {

    private static final long serialVersionUID = -7125858438502758794L;

    JTabbedPane contentPaneTab = null;
    JPanel contentPanePnl = null;

    /** graph panels are shown in tabs */
    public static final int LAYOUTMODE_TABBED = 1;

    /** graph panels are shown in a grid */
    public static final int LAYOUTMODE_BOX = 2;

    private int layoutMode = 0;
    /**
     * The (-1, -1) sentinel means no cell is used yet, so the first getNextGridPoint call returns
     * (0, 0).
     */
    private Point last_grid_populated = new Point(-1, -1);
    private Point layoutGrid = new Point();
    private String previousResource = null;
    private int timeWindowPointsVal;

    /**
     * create a new container panel for real-time graphs
     *
     * @param mode {@link #LAYOUTMODE_BOX} or {@link #LAYOUTMODE_TABBED}
     * @param rows
     *            required rows (used only in box layout mode)
     * @param cols
     *            required columns (used only in box layout mode)
     */
    public IcomMultiGraphContainer(int mode, int rows, int cols) {
        layoutMode = mode;

        // x holds the rows argument and y the cols argument; getNextGridPoint moves along x and
        // becomes gridx, and wraps to the next y when x + 1 reaches layoutGrid.x.
        layoutGrid.x = rows;
        layoutGrid.y = cols;

        if (layoutMode == LAYOUTMODE_BOX) {

            contentPanePnl = new JPanel();
            contentPanePnl.setLayout(new GridBagLayout());

        } else {

            contentPaneTab = new JTabbedPane();

        }

        // add export button action listener
        exportToolButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                doMultiExportAction();

            }
        });

        hideResetPanel();
        hideUploadButton();
        hideDownloadButton();
        showExportButton();

        // The registry value is read as a double and cut to an int; it defaults to 1000 points,
        // and 0 turns off dropping old points in doMultiUpload.
        timeWindowPointsVal = (int) IcomRegistry.getInstance().getDouble("Graphs Time Window Numer of Points (zero for unlimited)", 1000);
    }

    protected void doMultiExportAction() {

        // write into a buffer the csv structure
        IcomSimpleRealtimeGraphPanel firstChart = (IcomSimpleRealtimeGraphPanel) children.get(0);

        String csv = "";

        for (int i = 0; i < firstChart.getNumXValues(0); i++) {
            // timestamp column
            String row = firstChart.getNthXValue(0, i) + ",";

            for (int j = 0; j < children.size(); j++) {
                IcomSimpleRealtimeGraphPanel nChart = (IcomSimpleRealtimeGraphPanel) children.get(j);
                for (int s = 0; s < nChart.getNumOfSeries(); s++) {
                    try {
                        row = row + nChart.getNthYValue(s, i) + ",";
                    } catch (Exception e) {
                        row = row + "N/A";
                    }
                }
            }

            // delete the trailing ","
            if (!row.endsWith("N/A")) {
                // A cell that fails adds "N/A" without a comma, so the comma is stripped only from
                // rows that end in a value.
                row = row.substring(0, row.length() - 1);
            }

            row = row + "\n";
            csv = csv + row;

        }

    }

    /**
     * gets the data to be exported
     *
     * @return
     */
    protected Vector<Vector<String>> exportData() {
        try {
            // The header row is "timestamp" followed by every chart's series names in children
            // order, and each data row keeps the same column order. With no children, the get(0)
            // below throws and the method returns null.
            Vector<Vector<String>> tabularData = new Vector<Vector<String>>();

            // the exportable dataset holds a header line and given its tabular
            // array structure also holds an "x-axis" column holding timestamps
            // (one per row) and one column per graph series

            Vector<String> headers = new Vector<String>();

            // the first header is the timestamp
            headers.add("timestamp");

            // the rest of the headers must carry the series names for all the
            // graphs included in the multigraph

            // append each graph series to the tabularData array
            for (int c = 0; c < children.size(); ++c) {
                IcomSimpleRealtimeGraphPanel nChart = (IcomSimpleRealtimeGraphPanel) children.get(c);
                for (String s : nChart.getSeriesNames()) {
                    headers.add(s);
                }
            }

            tabularData.add(headers);

            // each subsequent line must contain values for each given header
            synchronized (this) {

                // use the X axize of the first graph
                IcomSimpleRealtimeGraphPanel firstChart = (IcomSimpleRealtimeGraphPanel) children.get(0);

                // Holding the lock on this, which doMultiUpload also takes, keeps an upload from
                // adding or dropping points while the rows are built.
                for (int x = 0; x < firstChart.getNumXValues(0); ++x) {

                    Number xval = firstChart.getNthXValue(0, x);

                    // A null x value skips the whole row, so there can be fewer rows than
                    // getNumXValues.
                    if (xval == null) {
                        // simply ignore the null result and continue
                        continue;
                    }

                    Vector<String> rowData = new Vector<String>();

                    // store the x-value in the first column
                    rowData.add(firstChart.formatTimestamp(xval.doubleValue()));

                    // traverse the charts (and their series) in order to add data
                    for (int c = 0; c < children.size(); ++c) {
                        IcomSimpleRealtimeGraphPanel nChart = (IcomSimpleRealtimeGraphPanel) children.get(c);

                        for (int s = 0; s < nChart.getNumOfSeries(); ++s) {
                            // The same index x is used for every chart, so the rows line up only
                            // when all charts hold aligned points.
                            Number yvaldouble = nChart.getNthYValue(s, x);

                            if (yvaldouble == null) {
                                // series without data for that point
                                rowData.add("");
                            } else {

                                // use symbols if needed
                                ArrayList<String> tickSymbols = nChart.tickSymbols;

                                if (tickSymbols != null) {

                                    try {

                                        // the value is the index of its symbol
                                        int idx = (int) Double.parseDouble(String.valueOf(yvaldouble));

                                        // An index outside tickSymbols is not caught here. It
                                        // reaches the outer catch, and the whole export returns
                                        // null.
                                        rowData.add(tickSymbols.get(idx));

                                    } catch (NumberFormatException e) {
                                        rowData.add(String.valueOf(yvaldouble));
                                    }

                                } else {

                                    rowData.add(nChart.formatExportValue(s, yvaldouble));
                                }

                            }

                        }

                    }

                    // add the new row to the resultset
                    tabularData.add(rowData);
                }

            }

            return tabularData;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected synchronized void initialize() {
        super.initialize();

        graphToolbarInitialize(toolbar);
    }

    private void graphToolbarInitialize(IcomToolBar toolbar) {
        // The field accepts 0 to 10080. An empty field is read as 0, which means an unlimited
        // window.
        final IcomNumericField timeWindowValField = new IcomNumericField(0, 10080);
        timeWindowValField.setText(String.valueOf(timeWindowPointsVal));
        timeWindowValField.setPreferredSize(new Dimension(40, 20));
        timeWindowValField.addFocusListener(new FocusListener() {

            @Override
            public void focusLost(FocusEvent e) {

                if (isAutoRefreshing()) {
                    // Each upload drops at most one old point, so a smaller window would never
                    // shrink a series that is already longer. Clearing lets the series refill up
                    // to the new limit.
                    IcomMultiGraphContainer.this.clearData();
                }

                int numberOfPoints = computeTimeWindow(timeWindowValField);

                setTimeWindowPoints(numberOfPoints);
            }

            @Override
            public void focusGained(FocusEvent e) {

            }
        });
        toolbar.add(timeWindowValField);

    }

    private int computeTimeWindow(IcomNumericField timeWindowValField) {

        int numberOfPoints;
        if (timeWindowValField.getText() == null || timeWindowValField.getText().length() == 0) {
            numberOfPoints = 0;
        } else {
            numberOfPoints = Integer.parseInt(timeWindowValField.getText());
        }
        return numberOfPoints;
    }

    @Override
    public void setMTNMResource(String ressource) {
        // reseeded needs to be set before super is called
        if (getMTNMResource().equals(ressource)) {
            // same resource as before
            reseeded = false;
        } else {
            reseeded = true;
        }
        super.setMTNMResource(ressource);
    }

    /**
     * activate this container and if set check the auto refresh of the
     * commands. Also check parent and intialize properly.
     *
     */
    @Override
    public void activate() throws Exception {

        // i have to assign references, except for the case of true sticky
        parentFrame = (IcomConfigurationFrameImpl) UIComponentToolkit.getFrameParentIfExists(this);
        if (parentFrame == null) {
            // here is the case of sticky
            stickyToolButton.setVisible(false);
        }
        initialize();
        children_exceptions.clear();

        hideButtonPanel();
        setToolbarEnabled(true);

        initialized = true;

        // in tabbed mode the tab pane is added before the children are activated
        if (layoutMode != LAYOUTMODE_BOX) {
            developerPanel.add(contentPaneTab, BorderLayout.CENTER);
        }

        // Now delegate the activate to all the contained panels
        for (IcomConfigurationPanel child : children) {
            child.setHandlesOwnExceptions(false);
            try {
                child.activate();
            } catch (Exception e) {
                children_exceptions.add(e);
            }
        }

        // Outside debug mode 5 only the first child's failure message is logged; the other
        // children were still activated.
        if (children_exceptions.size() > 0) {
            if (debugMode == DEBUGMODE_DEBUG) {
                IcomThrowableDialog.show("Action Failed", getArray(children_exceptions), "Activation failed");
            } else {
                logger.error(getName() + " - " + "Activation failed | " + children_exceptions.get(0).getMessage());
            }
        }

        // in box mode the grid panel is added after the children are activated
        if (layoutMode == LAYOUTMODE_BOX) {
            developerPanel.add(contentPanePnl, BorderLayout.CENTER);
        }

        // Unless lazyLoadMode is 1, activation sets the refresh interval (default 1 second) and
        // presses start, so monitoring begins at once.
        if (lazyLoadMode != LAZYLOAD_MODE_ON) {
            setMonitorStepValueTool(IcomRegistry.getInstance().getDouble("Graphs Auto Refresh Interval (in sec)", 1D));
            startMonitor.doClick();

        }
    }

    /**
     * add a graph panel in the collection of the panels this container handles
     *
     * @param title Graph Panel Title
     * @param pnl Graph panel component
     */
    public void addGraphPanel(String title, IcomConfigurationPanel pnl) {

        ((JPanel) pnl).setName(title);
        pnl.hideButtonPanel();
        pnl.hideToolbarPanel();

        children.add(pnl);

        if (layoutMode == LAYOUTMODE_TABBED) {

            contentPaneTab.add(title, (Component) pnl);

        } else {

            // In box mode the title must not be null, and an empty title leaves the panel without
            // a border.
            if (!title.equals("")) {
                ((JPanel) pnl).setBorder(BorderFactory.createTitledBorder(title));
            }

            this.last_grid_populated = getNextGridPoint(this.last_grid_populated);

            // Every cell spans one column and one row and fills it. The weights 0.1 and 1.0 share
            // extra space mostly in height.
            contentPanePnl.add((JPanel) pnl, new GridBagConstraints(this.last_grid_populated.x, this.last_grid_populated.y, 1, 1, 0.1, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

            // otherwise this will happen in the activation of the related
            // component
            if (getMTNMResource().length() > 0) {
                pnl.setMTNMResource(getMTNMResource());
            }

        }

        if (getMTNMResource().length() > 0) {
            pnl.setMTNMResource(getMTNMResource());
        }

    }

    /**
     * Gives the cell after the given one, moving along x first. For rows = 2 and cols = 3 the
     * cells run (0,0), (1,0), (0,1), (1,1), (0,2), (1,2).
     */
    private Point getNextGridPoint(Point in) {
        int x = in.x;
        int y = in.y;
        if ((x >= layoutGrid.x) && (y >= layoutGrid.y)) {
            // (-2, -2) is returned only when both coordinates are at or past the grid size.
            return new Point(-2, -2);
        }
        if ((x == -1) && (y == -1)) {
            return new Point(0, 0);
        }
        if ((x + 1) == layoutGrid.x) {
            return new Point(0, y + 1);
        }

        return new Point(x + 1, y);
    }

    @Override
    public ConfigurationPanelActionRet upload(String ressource) throws Exception {

        ConfigurationPanelActionRet ans = null;

        // only the auto refresh thread uploads
        if (!isAutoRefreshThread()) {
            // Calls from any other thread do nothing and return null. Uploads from the
            // auto-refresh thread also return null.
            return ans;
        }

        try {

            // throw away the past history
            if (previousResource != null && !previousResource.equals(ressource)) {

                resetCounters(ressource);
            }

            doMultiUpload();

            // This is reached only when doMultiUpload returns without throwing.
            previousResource = ressource;

        } catch (Exception e) {

            if (debugMode == DEBUGMODE_DEBUG) {
                IcomThrowableDialog.show("Action Failed", e, "Upload failed");
            } else {
                logger.error(getName() + " - " + "upload failed | " + e.getMessage());
            }
        }

        return ans;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {

        // monitor and sticky buttons are handled by the parent
        if ((arg0.getActionCommand().equals("MONITOR")) || (arg0.getActionCommand().equals("STICKY"))) {

            if ((arg0.getActionCommand().equals("MONITOR")) && (startMonitor.getText().equals("Start"))) {

                // pass the focus to the sticky help button
                stickyToolButton.requestFocusInWindow();
            }

            super.actionPerformed(arg0);

        } else if (arg0.getActionCommand().equals("UPLOAD")) {

            try {
                doMultiUpload();
            } catch (Exception e) {
                if (debugMode == DEBUGMODE_DEBUG) {
                    IcomThrowableDialog.show("Button Action Failed", e, "Button Action failed");
                } else {
                    logger.error(getName() + " - " + "Button Action failed | " + e.getMessage());
                }
            }

        }
    }

    private synchronized void doMultiUpload() throws Exception {
        HashMap<String, Map<String, Object>> measurements = null;

        try {
            // A failure here is ignored: measurements stays null, and every graph then receives
            // one null point per series.
            measurements = getMeasurements();
        } catch (Exception e) {
            ;
        }

        for (IcomConfigurationPanel child : children) {

            IcomSimpleRealtimeGraphPanel graph = (IcomSimpleRealtimeGraphPanel) child;

            try
            {
                Date now = new Date();
                // This is wall-clock seconds since the epoch with a fraction, so 1500 ms gives
                // 1.5.
                double currX = now.getTime() / 1000.0D;

                // query the data source for that graph id
                Map<String, Object> meas = null;

                if (measurements != null) {
                    // Measurements are keyed by each graph's MIB entity; a graph with no entry
                    // gets null points.
                    meas = measurements.get(graph.getMIBEntity());
                }

                Vector<Double> latestPoints = new Vector<Double>();

                if (meas != null) {

                    latestPoints = graph.getNextChartsPoints(meas);

                    // a diff graph for the first meas does not produce meaningful
                    // data
                    if ((latestPoints == null) && graph.isDiffGraph() && graph.isFirstMeas()) {
                        graph.noLongerFirstMeas();
                        continue;
                    }

                } else {
                    // there is no data up to now put empty series in there
                    for (int i = 0; i < graph.getNumOfSeries(); ++i) {
                        latestPoints.add(null);
                    }
                }

                // no point to update the graph
                if (latestPoints.size() <= 0) {
                    // A graph with zero series, or an empty point list, is left untouched.
                    continue;
                }

                // what is the current number of points, in order to purge the
                // overdued measurements in respect to a time period defined by the
                // operator
                double currNumPoints = graph.getNumXValues(0);
                // X values are stored relative to the graph's offsX.
                double timeVal = currX - graph.offsX;

                if (getTimeWindowPoints() != 0) {
                    // drop the oldest point once the user defined window is full
                    if (currNumPoints >= getTimeWindowPoints()) {
                        // With a window of 1000 and 1000 points, the oldest point is dropped and
                        // updateData then adds one, so the count stays at 1000.
                        graph.removeFirstData();
                    }

                }

                /*
                 * "timeVal" has sec based format.
                 */
                graph.updateData(latestPoints, timeVal, getMonitorStepValue());

                // update the statistics from the beginning of the run or instant
                // resets
                graph.updateStats(latestPoints);

            } catch (Exception e) {
                // let's walk on the rest of the graphs anyway
                e.printStackTrace();
            }

        }
    }

     private int getTimeWindowPoints() {
        return timeWindowPointsVal;
    }

    private void setTimeWindowPoints(int numberOfPoints) {
        timeWindowPointsVal = numberOfPoints;
    }

    /**
     * this method is supposed to be overridden.
     *
     * @return an empty hashmap of measurements
     */
    public HashMap<String, Map<String, Object>> getMeasurements() throws Exception {
        // This default returns no entries, so every graph gets only null points.
        return new HashMap<String, Map<String, Object>>();
    }

    @Override
    public void dispose() {
        if (timerTask != null) {
            // The timer is cancelled and cleared before super.dispose, so no scheduled refresh
            // runs after disposal.
            timerTask.cancel();
            timerTask = null;
        }

        super.dispose();
    }

    /**
     * reset the collected statistics for all graphs in this container.
     */
    @Override
    protected ConfigurationPanelActionRet resetCounters(String ressource) throws Exception {

        // pass the same command to all graphs
        for (IcomConfigurationPanel child : children) {

            IcomSimpleRealtimeGraphPanel graph = (IcomSimpleRealtimeGraphPanel) child;

            graph.resetCounters(ressource);
        }

        return new ConfigurationPanelActionRet();
    }

}
