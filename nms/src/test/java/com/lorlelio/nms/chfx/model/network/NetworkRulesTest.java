/*
 * Checks the network windows' rules by driving each piece directly. Transformers are fed server
 * values, editors are fed text or values and read back, and tree-view constraints are compiled
 * into patterns and matched against dotted identifiers. A multi-lock is stepped through a failed
 * load and a reset. The tests share no state.
 */
package com.lorlelio.nms.chfx.model.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AdminState;
import com.lorlelio.nms.chfx.enumeration.YesNo;
import com.lorlelio.nms.chfx.gui.editor.EnumYesNoEditor;
import com.lorlelio.nms.chfx.gui.editor.IntegerEditor;
import com.lorlelio.nms.chfx.gui.editor.Time2Editor;
import com.lorlelio.nms.chfx.util.MultipleLockableImplementation;
import com.lorlelio.nms.chfx.util.transformer.AdminStateTransformer;
import com.lorlelio.nms.chfx.util.transformer.BOCoords2PointTransformer;
import com.lorlelio.nms.chfx.util.transformer.Long2Date;
import com.lorlelio.nms.chfx.util.transformer.OperationalStateTransformer;
import com.lorlelio.nms.chfx.util.transformer.ShortArr2String;
import com.lorlelio.nms.chfx.util.transformer.UsageStateTransformer;
import com.lorlelio.nms.idl.BOCoords;

import java.awt.EventQueue;
import java.awt.Point;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The rules the network windows rest on: how the server's values become property values and back,
 * how an edited number is taken, which objects the event filter of a tree view lets through, and
 * when the multi-lock of a map view's loads releases.
 */
class NetworkRulesTest {

    @Test
    void transformersTurnTheServersValuesIntoPropertyValuesAndBack() {
        // states travel 1-based: 1 is the first value of each enumeration
        assertEquals("Disabled", new OperationalStateTransformer().misc2java((short) 1).toString());
        // Enabled is 2 because states are 1-based, and the usage state Active is likewise its
        // enumeration's second value.
        assertEquals("Enabled", new OperationalStateTransformer().misc2java((short) 2).toString());
        assertEquals("Active", new UsageStateTransformer().misc2java((short) 2).toString());
        // The admin state goes both ways: 2 becomes Unlocked and Unlocked becomes 2 again, so the
        // pair of calls is a round trip.
        AdminState unlocked = (AdminState) new AdminStateTransformer().misc2java((short) 2);
        assertEquals("Unlocked", unlocked.toString());
        assertEquals((short) 2, new AdminStateTransformer().java2misc(unlocked));

        // Each short becomes one dot-separated number, and the text parses back into the same
        // array.
        assertEquals("1.3.12", new ShortArr2String().misc2java(new short[] {1, 3, 12}));
        assertArrayEquals(new short[] {1, 3, 12}, (short[]) new ShortArr2String().java2misc("1.3.12"));
        // 0 is false, and any nonzero value such as 3 is true, not just 1.
        assertEquals(Boolean.FALSE, new Int2BoolTransformer().misc2java(0));
        assertEquals(Boolean.TRUE, new Int2BoolTransformer().misc2java(3));
        // Coordinates are cut to whole pixels toward zero: 120.7 gives 120, not 121, and 80.2
        // gives 80.
        assertEquals(new Point(120, 80), new BOCoords2PointTransformer().misc2java(new BOCoords(120.7, 80.2)));
    }

    @Test
    void dateResultShowsAnAfternoonTimeOnTheTwentyFourHourClock() {
        // The time is built in the default zone, the zone the shown text is expected in, and its
        // epoch seconds fit in an int.
        int seconds = (int) LocalDateTime.of(2024, 3, 5, 15, 30).atZone(ZoneId.systemDefault()).toEpochSecond();
        String shown = (String) new Long2Date().misc2java(seconds);
        // Only the time part is checked; 15 rather than 3 shows the 24-hour clock.
        assertTrue(shown.contains(" at 15:30:00 "), shown);
    }

    @Test
    void integerEditorKeepsItsValueWhenTheTextIsNoNumber() {
        IntegerEditor editor = new IntegerEditor();
        editor.setAsText("42");
        // Text that is no number is refused with an exception and leaves the earlier 42 in place.
        assertThrows(IllegalArgumentException.class, () -> editor.setAsText("4x"));
        assertEquals(42, editor.getValue());
    }

    /** A combo editor selects the value it is given, and a time editor reads a short past 09:06:07 back. */
    @Test
    void editorsHandBackTheValueTheyAreGiven() {
        EnumYesNoEditor yesNo = new EnumYesNoEditor();
        // Value 2 of YesNo reads as yes.
        yesNo.setValue(new YesNo((short) 2));
        assertEquals("yes", yesNo.getValue().toString());
        Time2Editor time = new Time2Editor();
        // 40000 seconds is 11 h (39600) plus 6 min (360) plus 40 s; the text has no zero padding,
        // so the minutes show as 6, not 06.
        time.setValue((short) 40000);
        assertEquals("11:6:40", time.getAsString());
    }

    @Test
    void treeViewFilterLetsThroughItsSubtreeOnly() {
        // Depth 0 lets through the node itself and any depth below it; 1.23 fails because the
        // prefix must end at a dot, and 1.3.2 is another branch.
        Pattern all = source(ChFxToolkit.completeSubtreeConstr("1.2", 0));
        assertTrue(all.matcher("1.2").find());
        assertTrue(all.matcher("1.2.1.3").find());
        assertFalse(all.matcher("1.23").find());
        assertFalse(all.matcher("1.3.2").find());

        Pattern two = source(ChFxToolkit.completeSubtreeConstr("1.2", 2));
        assertTrue(two.matcher("1.2.1.3").find());
        assertFalse(two.matcher("1.2.1.3.1").find());
    }

    @Test
    void multiLockResetAfterAFailedLoadWaitsForItsNewLoads() throws Exception {
        // An array, so the lambda can set the flag.
        boolean[] unlocked = {false};
        MultipleLockableImplementation lock = new MultipleLockableImplementation(e -> {}, true);
        lock.increaseRef();
        // A load fails while one reference is held.
        lock.unlock(new Exception("load failed"));

        // The reset installs the listener that the rest of the test watches.
        lock.reset(e -> unlocked[0] = true);
        lock.increaseRef();
        lock.doRelease();
        // Waits until every task queued on the event thread has run, so a listener call posted
        // there would be seen by the check below.
        EventQueue.invokeAndWait(() -> {});
        // The reference taken after the reset is still held, so the release alone does not unlock.
        assertFalse(unlocked[0]);
        lock.unlock(null);
        EventQueue.invokeAndWait(() -> {});
        // The last outstanding load ends, and only now has the new listener run.
        assertTrue(unlocked[0]);
    }

    /** The regular expression of a 'expr' ~ $.filterable_data(Source) constraint. */
    private static Pattern source(String constraint) {
        assertTrue(constraint.endsWith("' ~ $.filterable_data(Source)"), constraint);
        // Drops the opening quote and everything from the closing quote on: 'abc' ~
        // $.filterable_data(Source) gives abc.
        return Pattern.compile(constraint.substring(1, constraint.indexOf("' ~ ")));
    }
}
