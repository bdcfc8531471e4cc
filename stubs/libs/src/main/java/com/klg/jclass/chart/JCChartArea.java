/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.JCChartArea, which no registry
 * serves. Own code written from its callers in the client: the part of a JCChart that draws
 * the axes and the data. It holds the x axis and the y axis (index 0 each). A plot joins each
 * series' points with lines, broken at holes, and marks each point with the series' symbol; a
 * bar chart draws a bar from 0 to each point, the bars at one x value side by side as the bar
 * format says, and with a depth (setDepth, two pixels a unit, seen from the rotation and
 * elevation angles in degrees) draws them as blocks.
 */
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public class JCChartArea extends JComponent {

    private static final double[] TIME_STEPS = {
        1, 2, 5, 10, 15, 30, 60, 120, 300, 600, 900, 1800, 3600, 7200, 10800, 21600, 43200,
        86400, 172800, 604800, 2592000, 7776000, 31536000
    };

    private final JCChart chart;
    private final JCAxis xAxis;
    private final JCAxis yAxis;
    private int elevation;
    private int rotation;
    private int depth;

    /** What the last paint drew, for picking and zooming. */
    private Rectangle plot = new Rectangle();
    private double xLo, xHi, yLo, yHi;
    private final List<Mark> marks = new ArrayList<Mark>();
    private Rectangle rubberBand;

    JCChartArea(JCChart chart) {
        this.chart = chart;
        xAxis = new JCAxis(chart, false);
        yAxis = new JCAxis(chart, true);
        MouseAdapter mouse = new MouseAdapter() {
            private Point2D start;
            private int action = -1;

            public void mousePressed(MouseEvent e) {
                action = JCChartArea.this.chart.actionFor(e);
                start = e.getPoint();
            }

            public void mouseDragged(MouseEvent e) {
                if (action == EventTrigger.ZOOM && start != null) {
                    rubberBand = new Rectangle(e.getPoint());
                    rubberBand.add(start);
                    repaint();
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (action == EventTrigger.PICK) {
                    JCChartArea.this.chart.firePick(pick(e.getX(), e.getY()));
                } else if (action == EventTrigger.ZOOM) {
                    zoom(rubberBand);
                }
                rubberBand = null;
                action = -1;
                repaint();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /** This chart has one x axis, index 0. */
    public JCAxis getXAxis(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("x axis " + index);
        }
        return xAxis;
    }

    /** This chart has one y axis, index 0. */
    public JCAxis getYAxis(int index) {
        // This stub throws for any y axis but index 0, unlike JClass Chart, which lets a chart
        // area hold more than one y axis.
        if (index != 0) {
            throw new IndexOutOfBoundsException("y axis " + index);
        }
        return yAxis;
    }

    public void setElevation(int degrees) {
        elevation = degrees;
        repaint();
    }

    public void setRotation(int degrees) {
        rotation = degrees;
        repaint();
    }

    public void setDepth(int depth) {
        this.depth = depth;
        repaint();
    }

    public Dimension getPreferredSize() {
        return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(220, 160);
    }

    /** A drawn point or bar: where it is and what it shows. */
    private static class Mark {
        final Rectangle area;
        final double x, y;

        Mark(Rectangle area, double x, double y) {
            this.area = area;
            this.x = x;
            this.y = y;
        }
    }

    /** An annotation or tick of an axis. */
    private static class Note {
        final double value;
        final String text;

        Note(double value, String text) {
            this.value = value;
            this.text = text;
        }
    }

    protected void paintComponent(Graphics g0) {
        Graphics2D g = (Graphics2D) g0.create();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setFont(getFont() != null ? getFont() : chart.getFont());
            draw(g);
        } finally {
            g.dispose();
        }
    }

    private void draw(Graphics2D g) {
        ChartDataView view = chart.getDataView(0);
        JCDefaultDataSource ds = view.dataSource;
        // Only BAR is drawn as bars in this stub, and every other chart type is drawn as a line
        // plot, unlike JClass Chart, which draws each of its chart types (such as pie or area) in
        // its own way.
        boolean bars = view.chartType == JCChart.BAR;
        int n = ds == null ? 0 : ds.getNumSeries();
        double[][] xs = new double[n][];
        double[][] ys = new double[n][];
        double dxLo = Double.POSITIVE_INFINITY, dxHi = Double.NEGATIVE_INFINITY;
        double dyLo = Double.POSITIVE_INFINITY, dyHi = Double.NEGATIVE_INFINITY;
        List<Double> distinctX = new ArrayList<Double>();
        for (int s = 0; s < n; s++) {
            xs[s] = ds.getXValues(s);
            ys[s] = ds.getYValues(s);
            for (int i = 0; i < ys[s].length; i++) {
                if (view.isHole(ys[s][i]) || Double.isNaN(xs[s][i])) {
                    continue;
                }
                dxLo = Math.min(dxLo, xs[s][i]);
                dxHi = Math.max(dxHi, xs[s][i]);
                dyLo = Math.min(dyLo, ys[s][i]);
                dyHi = Math.max(dyHi, ys[s][i]);
                distinctX.add(xs[s][i]);
            }
        }
        if (dxLo > dxHi) {
            dxLo = 0;
            dxHi = 1;
            dyLo = 0;
            dyHi = 1;
        }
        // Bars stand on 0 and need half the space between x values on either side.
        double slot = 1;
        if (bars) {
            dyLo = Math.min(dyLo, 0);
            dyHi = Math.max(dyHi, 0);
            double[] sorted = new double[distinctX.size()];
            for (int i = 0; i < sorted.length; i++) {
                sorted[i] = distinctX.get(i);
            }
            Arrays.sort(sorted);
            double gap = Double.POSITIVE_INFINITY;
            for (int i = 1; i < sorted.length; i++) {
                if (sorted[i] > sorted[i - 1]) {
                    gap = Math.min(gap, sorted[i] - sorted[i - 1]);
                }
            }
            slot = gap == Double.POSITIVE_INFINITY ? 1 : gap;
            dxLo -= slot / 2;
            dxHi += slot / 2;
        }
        double[] xr = range(xAxis, dxLo, dxHi, !bars);
        double[] yr = range(yAxis, dyLo, dyHi, true);
        xLo = xr[0];
        xHi = xr[1];
        yLo = yr[0];
        yHi = yr[1];
        List<Note> xNotes = notes(xAxis, xLo, xHi, false);
        List<Note> yNotes = notes(yAxis, yLo, yHi, false);

        FontMetrics fm = g.getFontMetrics();
        int labelWidth = 0;
        for (Note note : yNotes) {
            labelWidth = Math.max(labelWidth, fm.stringWidth(note.text));
        }
        JCAxisTitle title = yAxis.title;
        boolean titleAtTop = title != null && title.placement == JCAxisTitle.TOP;
        boolean titleBeside = title != null && title.text != null && !titleAtTop;
        int ox = bars ? (int) Math.round(2 * depth * Math.cos(Math.toRadians(rotation))) : 0;
        int oy = bars ? (int) Math.round(2 * depth * Math.sin(Math.toRadians(elevation))) : 0;
        int left = 10 + labelWidth + 6 + (titleBeside ? fm.getHeight() + 4 : 0);
        int top = 10 + oy + (titleAtTop && title.text != null ? fm.getHeight() + fm.getAscent() / 2 : 0);
        int right = 16 + ox;
        int bottom = fm.getHeight() + 12;
        plot = new Rectangle(left, top, getWidth() - left - right, getHeight() - top - bottom);
        marks.clear();
        if (plot.width < 10 || plot.height < 10) {
            return;
        }

        // Annotations, ticks and axis lines.
        g.setColor(getForeground() != null ? getForeground() : Color.black);
        g.setStroke(new BasicStroke(1f));
        int lastRight = Integer.MIN_VALUE;
        for (Note note : xNotes) {
            int px = px(note.value);
            int w = fm.stringWidth(note.text);
            if (px - w / 2 > lastRight + 4) {
                g.drawString(note.text, px - w / 2, plot.y + plot.height + 6 + fm.getAscent());
                lastRight = px + w / 2;
            }
        }
        int lastTop = Integer.MAX_VALUE;
        for (Note note : yNotes) {
            int py = py(note.value);
            if (py + fm.getAscent() / 2 < lastTop - 2) {
                g.drawString(note.text, plot.x - 6 - fm.stringWidth(note.text), py + fm.getAscent() / 2 - 1);
                lastTop = py - fm.getAscent() / 2;
            }
        }
        for (Note tick : notes(xAxis, xLo, xHi, true)) {
            int px = px(tick.value);
            g.drawLine(px, plot.y + plot.height, px, plot.y + plot.height + 4);
        }
        for (Note tick : notes(yAxis, yLo, yHi, true)) {
            int py = py(tick.value);
            g.drawLine(plot.x - 4, py, plot.x, py);
        }
        int xLineY = py(linePosition(xAxis, yAxis, yLo, yHi));
        int yLineX = px(linePosition(yAxis, xAxis, xLo, xHi));
        g.drawLine(plot.x, xLineY, plot.x + plot.width, xLineY);
        g.drawLine(yLineX, plot.y, yLineX, plot.y + plot.height);
        if (titleAtTop && title.text != null) {
            g.drawString(title.text, Math.max(2, plot.x - fm.stringWidth(title.text) / 2),
                         plot.y - oy - fm.getAscent() / 2 - fm.getDescent() - 2);
        } else if (titleBeside) {
            AffineTransform saved = g.getTransform();
            int cy = plot.y + plot.height / 2 + fm.stringWidth(title.text) / 2;
            g.rotate(-Math.PI / 2, 8 + fm.getAscent(), cy);
            g.drawString(title.text, 8 + fm.getAscent(), cy);
            g.setTransform(saved);
        }

        // The data.
        Graphics2D clip = (Graphics2D) g.create();
        clip.clipRect(plot.x, plot.y - oy, plot.width + ox + 1, plot.height + oy + 1);
        if (bars) {
            drawBars(clip, view, xs, ys, slot, ox, oy);
        } else {
            drawPlot(clip, view, xs, ys);
        }
        clip.dispose();

        if (rubberBand != null) {
            g.setColor(Color.gray);
            g.draw(rubberBand);
        }
    }

    private void drawPlot(Graphics2D g, ChartDataView view, double[][] xs, double[][] ys) {
        g.setStroke(new BasicStroke(1.5f));
        for (int s = 0; s < xs.length; s++) {
            JCChartStyle style = view.getChartStyle(s);
            g.setColor(style.color);
            Path2D.Double line = new Path2D.Double();
            boolean pen = false;
            for (int i = 0; i < ys[s].length; i++) {
                if (view.isHole(ys[s][i]) || Double.isNaN(xs[s][i])) {
                    pen = false;
                    continue;
                }
                double px = pxd(xs[s][i]);
                double py = pyd(ys[s][i]);
                if (pen) {
                    line.lineTo(px, py);
                } else {
                    line.moveTo(px, py);
                    pen = true;
                }
                Rectangle r = new Rectangle((int) px - 3, (int) py - 3, 7, 7);
                marks.add(new Mark(r, xs[s][i], ys[s][i]));
                if (style.symbolShape == JCChartStyle.DOT) {
                    g.fillOval(r.x, r.y, r.width, r.height);
                } else if (style.symbolShape != JCChartStyle.NONE) {
                    g.fill(r);
                }
            }
            g.draw(line);
        }
    }

    private void drawBars(Graphics2D g, ChartDataView view, double[][] xs, double[][] ys,
                          double slot, int ox, int oy) {
        JCBarChartFormat format = view.barFormat();
        // The series that have a bar at each x value, in series order.
        Map<Double, List<Integer>> clusters = new HashMap<Double, List<Integer>>();
        for (int s = 0; s < xs.length; s++) {
            for (int i = 0; i < ys[s].length; i++) {
                if (!view.isHole(ys[s][i]) && !Double.isNaN(xs[s][i])) {
                    List<Integer> c = clusters.get(xs[s][i]);
                    if (c == null) {
                        clusters.put(xs[s][i], c = new ArrayList<Integer>());
                    }
                    if (!c.contains(s)) {
                        c.add(s);
                    }
                }
            }
        }
        double clusterWidth = Math.abs(pxd(xLo + slot) - pxd(xLo)) * format.clusterWidth / 100.0;
        double keep = 1 - format.clusterOverlap / 100.0;
        int base = py(Math.max(yLo, Math.min(yHi, 0)));
        for (int s = 0; s < xs.length; s++) {
            Color color = view.getChartStyle(s).color;
            for (int i = 0; i < ys[s].length; i++) {
                if (view.isHole(ys[s][i]) || Double.isNaN(xs[s][i])) {
                    continue;
                }
                List<Integer> cluster = clusters.get(xs[s][i]);
                int k = cluster.size();
                double width = clusterWidth / (1 + (k - 1) * keep);
                double x0 = pxd(xs[s][i]) - clusterWidth / 2 + cluster.indexOf(s) * width * keep;
                int top = py(ys[s][i]);
                Rectangle r = new Rectangle((int) Math.round(x0), Math.min(top, base),
                                            Math.max(1, (int) Math.round(width)), Math.abs(top - base));
                marks.add(new Mark(r, xs[s][i], ys[s][i]));
                if (ox != 0 || oy != 0) {
                    g.setColor(color.darker());
                    g.fill(new Polygon(new int[] {r.x + r.width, r.x + r.width + ox, r.x + r.width + ox, r.x + r.width},
                                       new int[] {r.y, r.y - oy, r.y + r.height - oy, r.y + r.height}, 4));
                    g.setColor(color.brighter());
                    g.fill(new Polygon(new int[] {r.x, r.x + ox, r.x + r.width + ox, r.x + r.width},
                                       new int[] {r.y, r.y - oy, r.y - oy, r.y}, 4));
                }
                g.setColor(color);
                g.fill(r);
                g.setColor(color.darker());
                g.draw(r);
            }
        }
    }

    /** The axis's range: its min and max where set, else the data's, rounded to a step. */
    private static double[] range(JCAxis axis, double dataLo, double dataHi, boolean round) {
        if (!Double.isNaN(axis.zoomMin)) {
            return new double[] {axis.zoomMin, axis.zoomMax};
        }
        double lo = axis.minIsDefault ? dataLo : axis.min;
        double hi = axis.maxIsDefault ? dataHi : axis.max;
        if (hi <= lo) {
            if (axis.maxIsDefault) {
                hi = lo + 1;
            } else {
                lo = hi - 1;
            }
        }
        if (round) {
            double step = step(axis, lo, hi);
            if (axis.minIsDefault) {
                lo = Math.floor(lo / step) * step;
            }
            if (axis.maxIsDefault) {
                hi = Math.ceil(hi / step) * step;
            }
        }
        return new double[] {lo, hi};
    }

    /** The spacing of annotations: numSpacing where set, else about six to the range. */
    private static double step(JCAxis axis, double lo, double hi) {
        double span = hi - lo;
        double step;
        if (!axis.numSpacingIsDefault && axis.numSpacing > 0) {
            step = axis.numSpacing;
        } else if (axis.annotationMethod == JCAxis.TIME_LABELS) {
            step = TIME_STEPS[TIME_STEPS.length - 1];
            for (double t : TIME_STEPS) {
                if (t >= span / 6) {
                    step = t;
                    break;
                }
            }
        } else {
            double raw = span / 6;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double r = raw / magnitude;
            step = (r < 1.5 ? 1 : r < 3 ? 2 : r < 7 ? 5 : 10) * magnitude;
        }
        while (span / step > 200) {
            step *= 2;
        }
        return step;
    }

    /** The annotations (or, with ticks, the tick positions) of an axis within lo..hi. */
    private static List<Note> notes(JCAxis axis, double lo, double hi, boolean ticks) {
        List<Note> notes = new ArrayList<Note>();
        if (axis.annotationMethod == JCAxis.VALUE_LABELS) {
            for (JCValueLabel label : axis.valueLabels) {
                if (label != null && label.value >= lo && label.value <= hi) {
                    notes.add(new Note(label.value, label.text == null ? "" : label.text));
                }
            }
            return notes;
        }
        double step = step(axis, lo, hi);
        if (ticks && !axis.tickSpacingIsDefault && axis.tickSpacing > 0) {
            step = axis.tickSpacing;
            while ((hi - lo) / step > 400) {
                step *= 2;
            }
        }
        SimpleDateFormat dates = new SimpleDateFormat(hi - lo < 86400 ? "HH:mm:ss" : "dd/MM/yy HH:mm");
        long first = (long) Math.ceil(lo / step - 1e-9);
        for (long k = first; k * step <= hi + step * 1e-9 && k - first <= 400; k++) {
            double value = k == 0 ? 0 : k * step;
            String text = ticks ? "" : axis.annotationMethod == JCAxis.TIME_LABELS
                ? dates.format(axis.valueToDate(value)) : number(value, step);
            notes.add(new Note(value, text));
        }
        return notes;
    }

    private static String number(double value, double step) {
        int decimals = Math.max(0, (int) -Math.floor(Math.log10(step) + 1e-9));
        if (Math.abs(step * Math.pow(10, decimals) - Math.rint(step * Math.pow(10, decimals))) > 1e-6) {
            decimals++;
        }
        return new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Where an axis's line lies along the other axis, by the axis's placement. */
    private static double linePosition(JCAxis axis, JCAxis other, double lo, double hi) {
        switch (axis.placement) {
            case JCAxis.PLACEMENT_MIN:
                return lo;
            case JCAxis.PLACEMENT_MAX:
                return hi;
            default:
                return other.crossing(lo, hi);
        }
    }

    private double pxd(double x) {
        return plot.x + (x - xLo) / (xHi - xLo) * plot.width;
    }

    private double pyd(double y) {
        return plot.y + plot.height - (y - yLo) / (yHi - yLo) * plot.height;
    }

    private int px(double x) {
        return (int) Math.round(pxd(x));
    }

    private int py(double y) {
        return (int) Math.round(pyd(y));
    }

    /** The drawn point or bar under (or within a few pixels of) the point, or null. */
    private JCDataIndex pick(int x, int y) {
        Mark best = null;
        double bestDistance = 8;
        for (Mark m : marks) {
            double d = m.area.contains(x, y) ? 0
                : Point2D.distance(x, y, m.area.getCenterX(), m.area.getCenterY());
            if (d <= bestDistance) {
                best = m;
                bestDistance = d;
            }
        }
        return best == null ? null
            : new JCDataIndex(chart.getDataView(0), new Point2D.Double(best.x, best.y));
    }

    /** Zooms both axes to the dragged rectangle, or back out after a mere click. */
    private void zoom(Rectangle r) {
        if (r == null || r.width < 5 || r.height < 5 || plot.width < 10 || plot.height < 10) {
            xAxis.zoomMin = xAxis.zoomMax = yAxis.zoomMin = yAxis.zoomMax = Double.NaN;
        } else {
            r = r.intersection(plot);
            if (r.isEmpty()) {
                return;
            }
            double x0 = xLo + (r.x - plot.x) * (xHi - xLo) / plot.width;
            double x1 = xLo + (r.x + r.width - plot.x) * (xHi - xLo) / plot.width;
            double y1 = yHi - (r.y - plot.y) * (yHi - yLo) / plot.height;
            double y0 = yHi - (r.y + r.height - plot.y) * (yHi - yLo) / plot.height;
            xAxis.zoomMin = x0;
            xAxis.zoomMax = x1;
            yAxis.zoomMin = y0;
            yAxis.zoomMax = y1;
        }
        repaint();
    }
}
