/*
 * Checks the state rules that elements are drawn by. These cover the primary state codes built
 * from three text parts, the greatest severity of the alarm counters with and without folding
 * acknowledged counts, the fault state chosen by the panel's decoration, the new-fault counters,
 * and the glyph a secondary state shows for its current value. Regions serve as the elements here.
 */
package com.lorlelio.nms.erl.states;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.erl.exceptions.ERLInvalidPrimaryStateException;
import com.lorlelio.nms.erl.graphics.ERLGlyph;
import com.lorlelio.nms.erl.graphics.GBO_Region;
import com.lorlelio.nms.erl.managers.ERLLayerManager;
import com.lorlelio.nms.erl.util.Blinker;
import com.lorlelio.nms.erl.util.ERLTypeDef;
import com.lorlelio.nms.erl.views.ERLLayeredView;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.util.Vector;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

/** The state rules the elements are drawn by. */
class StateRulesTest {

    @Test
    void primaryStateCodes() throws Exception {
        // Each valid combination of the three parts maps to its own constant.
        assertEquals(ERLPrimaryState.DISABLED_IDLE_LOCKED, new ERLPrimaryState("Disabled", "Idle", "Locked").getPrimaryStateValue());
        assertEquals(ERLPrimaryState.ENABLED_ACTIVE_SHUTTING_DOWN,
                new ERLPrimaryState("Enabled", "Active", "Shutting Down").getPrimaryStateValue());
        assertEquals(ERLPrimaryState.ENABLED_BUSY_SHUTTING_DOWN,
                new ERLPrimaryState("Enabled", "Busy", "Shutting Down").getPrimaryStateValue());
        ERLPrimaryState normal = new ERLPrimaryState("Enabled", "Idle", "Unlocked");
        assertEquals(ERLPrimaryState.ENABLED_IDLE_UNLOCKED, normal.getPrimaryStateValue());
        assertTrue(normal.isDefaultPrimaryState());

        // Busy together with Locked has no code, so the value is unknown and isValid is false.
        ERLPrimaryState invalid = new ERLPrimaryState("Enabled", "Busy", "Locked");
        assertEquals(ERLPrimaryState.PRIMARY_STATE_UNKNOWN, invalid.getPrimaryStateValue());
        assertFalse(invalid.isValid());
        // an element keeps even the state it rejects
        GBO_Region region = new GBO_Region("r", "r", true, true, false);
        assertThrows(ERLInvalidPrimaryStateException.class, () -> region.setPrimaryState(invalid));
        // setPrimaryState threw, yet the region holds the very object it rejected.
        assertSame(invalid, region.getPrimaryState());
    }

    @Test
    void alarmCountersPickTheGreatestSeverity() {
        ERLNonupletAlarmCounter c = new ERLNonupletAlarmCounter();
        // An empty counter has no severity, -1, and an empty summary string.
        assertEquals(-1, c.getTheGreatestSeverity());
        assertEquals("", c.totalMaxSeverityAlarmsString());
        c.setWarningAcked(2);
        c.setMajorAcked(1);
        c.setMajorNotAcked(3);
        // Of 2 acked warnings, 1 acked major and 3 unacked majors, the unacked major is the
        // greatest.
        assertEquals(ERLTypeDef.FAULT_MAJOR_NOTACK, c.getTheGreatestSeverity());
        // Folding drops the ack distinction, so the same counts give plain FAULT_MAJOR.
        assertEquals(ERLTypeDef.FAULT_MAJOR, c.getTheGreatestSeverityFolded());
        // The string counts only the 3 unacked majors, not the acked one.
        assertEquals("3M+", c.totalMaxSeverityAlarmsString());
        ERLNonupletAlarmCounter folded = c.fakeNonBlinking();
        // fakeNonBlinking moves the acked counts into the unacked slot: 3 + 1 = 4 under
        // MAJOR_NOTACK and 0 under MAJOR.
        assertEquals(4, folded.alarmCount[ERLTypeDef.FAULT_MAJOR_NOTACK]);
        assertEquals(0, folded.alarmCount[ERLTypeDef.FAULT_MAJOR]);
        assertEquals("4M+", folded.totalMaxSeverityAlarmsString());

        // an element shows the unfolded severity while blinking, the folded one when solid
        GBO_Region region = new GBO_Region("r", "r", true, true, false);
        region.getAlarmCounters().setCriticalNotAcked(1);
        ERLScrollPanel sp = new ERLScrollPanel(new ERLLayeredView(new ERLLayerManager(new Vector())),
                Blinker.FaultDecoration.solidFaultDecoration, 0);
        // Solid decoration folds the single unacked critical into FAULT_CRITICAL.
        assertEquals(ERLTypeDef.FAULT_CRITICAL, region.getFaultState(sp));
        sp.getBlinker().setFaultDecor(Blinker.FaultDecoration.blinkingFaultDecoration);
        assertEquals(ERLTypeDef.FAULT_CRITICAL_NOTACK, region.getFaultState(sp));
        sp.getBlinker().setFaultDecor(Blinker.FaultDecoration.noFaultDecorations);
        // With no decorations the element reports -1, as if it had no fault.
        assertEquals(-1, region.getFaultState(sp));

        // new faults count up and down, never below zero, until acknowledged
        region.setNewFaultState(ERLTypeDef.FAULT_MINOR, 2);
        // Warnings go from 0 to -1 and are held at 0, so only the 2 minors remain, giving minor
        // and "2m".
        region.setNewFaultState(ERLTypeDef.FAULT_WARNING, -1);
        assertEquals(ERLTypeDef.FAULT_MINOR, region.getNewFaultStateToDisplay());
        assertEquals("2m", region.getNewFaultStateCounters().totalMaxSeverityAlarmsString());
        region.acknowledgeNewFaultState();
        // Acknowledging clears both the new fault state and the state to display.
        assertEquals(-1, region.getNewFaultState());
        assertEquals(-1, region.getNewFaultStateToDisplay());
    }

    @Test
    void anAckedCriticalOutranksAnUnackedWarningWhenSolid() {
        GBO_Region region = new GBO_Region("r", "r", true, true, false);
        region.getAlarmCounters().setCriticalAcked(1);
        region.getAlarmCounters().setWarningNotAcked(1);
        ERLScrollPanel sp = new ERLScrollPanel(new ERLLayeredView(new ERLLayerManager(new Vector())),
                Blinker.FaultDecoration.solidFaultDecoration, 0);
        // Folding makes the acked critical a plain critical, which outranks the warning whatever
        // its ack.
        assertEquals(ERLTypeDef.FAULT_CRITICAL, region.getFaultState(sp));
    }

    @Test
    void aStateShowsTheGlyphOfItsCurrentValue() {
        ERLGlyph up = new ERLGlyph(new ImageIcon());
        ERLGlyph down = new ERLGlyph(new ImageIcon());
        ERLState state = new ERLState("oper", new Object[] {"1", "2"}, new ERLGlyph[] {up, down}, "N");
        // With no current value yet, there is no glyph.
        assertNull(state.getCurrentGlyph());
        GBO_Region region = new GBO_Region("r", "r", true, true, false);
        region.addState(state);
        // setStateValue finds the state by its name; the Integer 2 matches the value "2" by text,
        // giving the second glyph.
        region.setStateValue("oper", 2);
        assertSame(down, state.getCurrentGlyph());
        region.setStateValue("oper", "3");
        // "3" matches neither value, so there is no glyph.
        assertNull(state.getCurrentGlyph());
    }
}
