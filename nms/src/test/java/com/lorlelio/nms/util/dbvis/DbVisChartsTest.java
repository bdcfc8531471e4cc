/*
 * Checks dbVis chart, filter and print code by building small DefaultTableModel results in memory
 * and asserting what the chart model, chart panel, filter holder and print report make of them.
 * Only the save test touches disk, through a temporary file deleted at exit. The print test runs
 * its Swing work on the event thread through invokeAndWait and closes the report's frame
 * afterwards.
 */
package com.lorlelio.nms.util.dbvis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.util.print.PrintReport;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/** dbVis's charts: the type an axis column is taken for, and a saved hole read back; a printed result. */
class DbVisChartsTest {

    @Test
    void textIsNoDateAndDateIs() {
        ChartViewModel cvm = new ChartViewModel(
                new DefaultTableModel(new Object[][] {{"Athens", "120"}}, new Object[] {"name", "traffic"}), 0, 0, 1, 0);
        // Plain text is axis type 2, and text in the day/month/year hours:minutes:seconds form is
        // type 1.
        assertEquals(2, cvm.returnAxeType("Athens"));
        assertEquals(1, cvm.returnAxeType("17/12/2026 04:10:00"));
    }

    @Test
    void savedHoleLoadsBack() throws Exception {
        // The middle y value is a hole, so the saved text must carry it in a form the loader reads
        // back as a hole.
        ChartObject chart = new ChartObject(new Vector<Object>(Arrays.asList(1.0, 2.0, 3.0)),
                new Vector<Object>(Arrays.asList(5.0, ChartObject.HOLE_VALUE, 7.0)),
                ChartObject.ORIGIN_NONE, 0, 0, 0, 0, false, 0, ChartObject.SUPERIMPOSED_GRAPH, "x", "y", "hole");
        SuperimposedChartsPanel panel = new SuperimposedChartsPanel(new ChartObject[] {chart}, true);
        File f = File.createTempFile("hole", ".dat");
        f.deleteOnExit();
        String saved = panel.getSuperimposedFileContents(0);
        panel.saveToFile(f, saved);
        // Loads the saved file back into chart 0; equal text before and after shows the hole
        // survived the round trip.
        panel.loadNewChart(f, 0);
        assertEquals(saved, panel.getSuperimposedFileContents(0));
    }

    @Test
    void eachChartKeepsItsOwnData() {
        ChartViewModel first = new ChartViewModel(
                new DefaultTableModel(new Object[][] {{"a", "10"}, {"b", "20"}}, new Object[] {"name", "traffic"}), 0, 0, 1, 0);
        // A second model is built and dropped; the first must still set its data from its own
        // table.
        new ChartViewModel(
                new DefaultTableModel(new Object[][] {{"c", "30"}, {"d", "40"}, {"e", "50"}}, new Object[] {"name", "traffic"}), 0, 0, 1, 0);
        first.setData();
        // Each row becomes a series: the first table's 2 rows give 2 series, and series 1 starts
        // with row b's 20, not with a value from the second table.
        assertEquals(2, first.getDefaultDataSource().getNumSeries());
        assertEquals(20.0, first.getDefaultDataSource().getYValues(1)[0]);
    }

    @Test
    void noonStaysNoonOnTheDateAxis() {
        Calendar c = Calendar.getInstance();
        c.setTime(new ChartViewModel(
                new DefaultTableModel(new Object[][] {{"a", "10"}}, new Object[] {"name", "traffic"}), 0, 0, 1, 0)
                .string2date("17/12/2026 12:30:00"));
        // The hour is read on the 24-hour clock, so 12 stays 12 rather than becoming midnight.
        assertEquals(12, c.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    void filterOrStaysWithinItsColumn() {
        DbVisFilterHolder holder = new DbVisFilterHolder();
        DbVisColumnFilteredState a = new DbVisColumnFilteredState();
        a.setOperator1Index(DbVisColumnFilteredState.EQUAL_OPERATOR);
        a.setConstraints1("x");
        DbVisColumnFilteredState b = new DbVisColumnFilteredState();
        // Column b takes the equal-or-beneath operator, which yields an OR of = 'y' and a LIKE
        // that starts with y and ends in %.
        b.setOperator1Index(DbVisColumnFilteredState.IS_BENEATH_INCLUDED_OPERATOR);
        b.setConstraints1("y");
        holder.put("a", a);
        holder.put("b", b);
        String where = holder.getFinalWHEREClause();
        // The parenthesis opens before b's equality and closes after its LIKE, so the OR cannot
        // spread to column a's condition.
        assertTrue(where.contains("(b = 'y' OR b LIKE 'y") && where.contains("%')"), where);
    }

    @Test
    void aResultOfWideColumnsPrintsItsFirstPage() throws Exception {
        String link = "Athens - Thessaloniki backbone link over the northern route";
        DefaultTableModel result = new DefaultTableModel(new Object[][] {{link, link, link, link, link},
                {link, link, link, link, link}, {link, link, link, link, link}},
                new Object[] {"a", "b", "c", "d", "e"});
        PrintReport[] report = {null};
        // as the Print button does before printing: the table is laid out in the print font
        EventQueue.invokeAndWait(() -> {
            report[0] = new PrintReport();
            report[0].init(result);
            report[0].setupFonts(true);
        });
        int[] page = {-1};
        EventQueue.invokeAndWait(() -> {
            try {
                // A 612 by 792 image is a US Letter page at 72 points per inch, the paper of a
                // default PageFormat; page 0 is asked for.
                page[0] = report[0].print(new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB).createGraphics(),
                        new PageFormat(), 0);
            } catch (Exception e) {
                // A Runnable cannot throw a checked exception, so it is wrapped; invokeAndWait
                // hands it back to the test, which then fails.
                throw new RuntimeException(e);
            } finally {
                // The frame is closed even when printing throws.
                report[0].close_frame();
            }
        });
        // PAGE_EXISTS: the first page prints even though the columns are wider than the page.
        assertEquals(Printable.PAGE_EXISTS, page[0]);
    }
}
