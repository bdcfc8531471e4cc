/*
 * Tests that FilterTableModelSorter shows rows ordered by group number while keeping the order
 * they were added in within each group, and that a view row maps back to its model row so it can
 * be removed. The toolkit's log path and init run once before the tests.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The filter dialog builds one group constraint per run of equal group numbers, in the order the
 * sorter shows the rows; rows added out of group order must still come out grouped.
 */
class FilterTableModelSorterTest {

    @BeforeAll
    static void initToolkit() throws Exception {
        ChFxToolkit.setLogPath(Files.createTempDirectory("chfx").toString());
        ChFxToolkit.init(null);
    }

    private static Object[] row(String field, int group) {
        // Only the value at index 0 and the group number at index 3 differ between rows; columns
        // 1, 2 and 4 are the same for every row.
        return new Object[] { field, "==", "x", Integer.valueOf(group), Boolean.FALSE };
    }

    @Test
    void rowsAreShownByGroupInTheOrderTheyWereAdded() {
        FilterTableModelSorter sorter = new FilterTableModelSorter(new FilterTableModel());

        sorter.addRow(row("Severity", 2));
        sorter.addRow(row("Source", 1));
        sorter.addRow(row("State", 2));
        sorter.addRow(row("AlarmId", 1));

        // Rows were added as Severity/2, Source/1, State/2, AlarmId/1, so group 1 comes first as
        // Source, AlarmId, then group 2 as Severity, State: each group keeps the order its rows
        // were added in.
        assertEquals("Source", sorter.getValueAt(0, 0));
        assertEquals("AlarmId", sorter.getValueAt(1, 0));
        assertEquals("Severity", sorter.getValueAt(2, 0));
        assertEquals("State", sorter.getValueAt(3, 0));
    }

    @Test
    void removingTheModelRowOfAViewRowRemovesThatRow() {
        FilterTableModel model = new FilterTableModel();
        FilterTableModelSorter sorter = new FilterTableModelSorter(model);

        sorter.addRow(row("Severity", 2));
        sorter.addRow(row("Source", 1));
        // View row 0 is Source, which was added second, so getRowAt(0) must give model row 1;
        // removing it leaves Severity alone in both the view and the model.
        sorter.removeRow(sorter.getRowAt(0));

        assertEquals(1, sorter.getRowCount());
        assertEquals("Severity", sorter.getValueAt(0, 0));
        assertEquals("Severity", model.getValueAt(0, 0));
    }
}
