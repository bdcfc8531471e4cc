/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.JCChart, which no registry serves.
 * A plain chart written from its callers in the client, not the maker's renderer: a header
 * label above, a footer label below, a legend on the right (all hidden until shown) and the
 * chart area that draws the one data view as a line plot (PLOT and any type but BAR) or as
 * bars (BAR). Clicks and drags on the chart area act as its EventTriggers say: a pick tells
 * the pick listeners, with the chart as the event's source; a zoom (when user changes are
 * allowed) zooms the plot.
 */
package com.klg.jclass.chart;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JCChart extends JComponent {

    public static final int PLOT = 0;
    public static final int BAR = 9;

    private static final int MODIFIERS =
        InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK | InputEvent.META_MASK | InputEvent.ALT_MASK;

    private final JLabel header = new JLabel("", SwingConstants.CENTER);
    private final JLabel footer = new JLabel("", SwingConstants.CENTER);
    private final Legend legend = new Legend();
    private final ChartDataView dataView;
    private final JCChartArea chartArea;
    private boolean allowUserChanges;
    private final Map<Integer, EventTrigger> triggers = new HashMap<Integer, EventTrigger>();
    private final List<JCPickListener> pickListeners = new CopyOnWriteArrayList<JCPickListener>();

    public JCChart(int chartType) {
        dataView = new ChartDataView(this, chartType);
        chartArea = new JCChartArea(this);
        setLayout(new BorderLayout());
        header.setFont(header.getFont().deriveFont(Font.BOLD, 13f));
        header.setVisible(false);
        footer.setVisible(false);
        legend.setVisible(false);
        legend.setFont(footer.getFont());
        add(header, BorderLayout.NORTH);
        add(footer, BorderLayout.SOUTH);
        add(legend, BorderLayout.EAST);
        add(chartArea, BorderLayout.CENTER);
    }

    /** The header, a JLabel. */
    public JComponent getHeader() {
        return header;
    }

    /** The footer, a JLabel. */
    public JComponent getFooter() {
        return footer;
    }

    public JComponent getLegend() {
        return legend;
    }

    public JCChartArea getChartArea() {
        return chartArea;
    }

    /** This chart has one data view, index 0. */
    public ChartDataView getDataView(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("data view " + index);
        }
        return dataView;
    }

    public void setAllowUserChanges(boolean allowUserChanges) {
        this.allowUserChanges = allowUserChanges;
    }

    /** Sets the trigger held in the numbered slot, replacing the one there. */
    public void setTrigger(int slot, EventTrigger trigger) {
        triggers.put(slot, trigger);
    }

    public void addPickListener(JCPickListener listener) {
        pickListeners.add(listener);
    }

    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    /** The action of the trigger that the event's modifiers match, or -1. */
    int actionFor(MouseEvent e) {
        int modifiers = e.getModifiers() & MODIFIERS;
        for (EventTrigger t : triggers.values()) {
            if (t.modifiers == modifiers && (t.action != EventTrigger.ZOOM || allowUserChanges)) {
                return t.action;
            }
        }
        return -1;
    }

    void firePick(JCDataIndex result) {
        JCPickEvent e = new JCPickEvent(this, result);
        for (JCPickListener l : pickListeners) {
            l.pick(e);
        }
    }

    void dataChanged() {
        legend.revalidate();
        repaint();
    }

    /** Each series' colour and label, one to a line. */
    private class Legend extends JComponent {

        public Dimension getPreferredSize() {
            FontMetrics fm = getFontMetrics(getFont());
            List<String> series = dataView.getSeries();
            int width = 0;
            for (String s : series) {
                width = Math.max(width, fm.stringWidth(s));
            }
            return new Dimension(width + 34, series.size() * (fm.getHeight() + 4) + 16);
        }

        protected void paintComponent(Graphics g) {
            FontMetrics fm = g.getFontMetrics(getFont());
            List<String> series = dataView.getSeries();
            int y = 8;
            for (int s = 0; s < series.size(); s++) {
                int mid = y + fm.getHeight() / 2;
                g.setColor(dataView.getChartStyle(s).color);
                ((java.awt.Graphics2D) g).setStroke(new BasicStroke(2f));
                g.drawLine(6, mid, 20, mid);
                g.setColor(Color.black);
                g.drawString(series.get(s), 26, y + fm.getAscent());
                y += fm.getHeight() + 4;
            }
        }
    }
}
