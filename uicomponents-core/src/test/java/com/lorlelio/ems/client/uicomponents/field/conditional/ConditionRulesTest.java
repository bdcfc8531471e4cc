/*
 * Checks the conditional-field rules: numeric and alphanumeric conditions decide whether a text
 * value satisfies a function over a value list or range. An IcomConditionalField holding a model
 * of such conditions paints its background when one is met. Setting a function a condition cannot
 * apply, or a reversed range, throws InvalidConditionException.
 */
package com.lorlelio.ems.client.uicomponents.field.conditional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import com.lorlelio.ems.client.uicomponents.field.IcomConditionalField;
import com.lorlelio.ems.client.uicomponents.field.model.IcomConditionalModel;

class ConditionRulesTest {

	@Test
	void fieldBackgroundFollowsTheCondition() throws Exception {
		NumericCondition outside = new NumericCondition();
		outside.setAction(IcomConditionalField.COLOR_BACKGROUND);
		outside.setActionColor(Color.yellow);
		// Outside the domain {2, 56, 678}: "2" is a member, so the field stays transparent; "57"
		// is not, so the field turns opaque with the yellow background.
		outside.setCondition(new int[] { 2, 56, 678 }, IcomCondition.FUNC_OUTSIDEDOMAIN);
		IcomConditionalModel model = new IcomConditionalModel();
		model.add(outside);
		IcomConditionalField fld = new IcomConditionalField(model);
		fld.setOutputText("2");
		assertFalse(fld.isOpaque());
		fld.setOutputText("57");
		assertEquals(Color.yellow, fld.getBackground());
		assertTrue(fld.isOpaque());
	}

	@Test
	void numericFunctions() throws Exception {
		NumericCondition c = new NumericCondition();
		// A single bound of 10: with bigger-than, 11 passes and 3 fails; with smaller-than, the
		// results flip.
		c.setCondition(new int[] { 10 }, IcomCondition.FUNC_BIGGERTHAN);
		assertTrue(c.satisfiesCondition("11"));
		assertFalse(c.satisfiesCondition("3"));
		c.setCondition(new int[] { 10 }, IcomCondition.FUNC_SMALLERTHAN);
		assertTrue(c.satisfiesCondition("3"));
		assertFalse(c.satisfiesCondition("11"));
		// The range 3 to 6 accepts 5 but not 6, so its upper end is excluded; "5.5" is refused
		// because it is not an integer.
		c.setConditionalRange(3, 6, IcomCondition.FUNC_INSIDEDOMAIN);
		assertTrue(c.satisfiesCondition("5"));
		assertFalse(c.satisfiesCondition("6"));
		assertFalse(c.satisfiesCondition("5.5"), "not an integer");
	}

	@Test
	void alphanumericDomains() throws Exception {
		AlphanumericCondition c = new AlphanumericCondition();
		c.setCondition(new String[] { "up", "down" }, IcomCondition.FUNC_OUTSIDEDOMAIN);
		// Matching is case sensitive: "Up" is not the listed "up", so it lies outside the domain,
		// while the listed "down" does not.
		assertTrue(c.satisfiesCondition("Up"));
		assertFalse(c.satisfiesCondition("down"));
	}

	@Test
	void conditionsRefuseFunctionsTheyCannotTest() {
		// Bigger-than accepts a single value, so two values are refused; a range whose start
		// exceeds its end is refused; alphanumeric conditions refuse smaller-than.
		assertThrows(InvalidConditionException.class,
				() -> new NumericCondition().setCondition(new int[] { 1, 2 }, IcomCondition.FUNC_BIGGERTHAN));
		assertThrows(InvalidConditionException.class,
				() -> new NumericCondition().setConditionalRange(5, 3, IcomCondition.FUNC_INSIDEDOMAIN));
		assertThrows(InvalidConditionException.class,
				() -> new AlphanumericCondition().setCondition(new String[] { "a" }, IcomCondition.FUNC_SMALLERTHAN));
	}
}
