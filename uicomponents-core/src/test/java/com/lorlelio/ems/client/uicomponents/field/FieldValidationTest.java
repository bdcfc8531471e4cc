/*
 * Exercises the field classes by feeding their documents and key listeners directly, then reading
 * back the text and the valid flag. Characters go in one at a time through Document.insertString,
 * so each document's filter sees what a keystroke would produce. One test shows a real frame and
 * sends key events on the event thread to reach a masked scientific-notation field; the others
 * build components without showing them.
 */
package com.lorlelio.ems.client.uicomponents.field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.Document;
import javax.swing.text.MaskFormatter;

import org.junit.jupiter.api.Test;

import com.lorlelio.ems.client.uicomponents.IcomCheckBox;
import com.lorlelio.ems.client.uicomponents.IcomEditableComboBox;
import com.lorlelio.ems.client.uicomponents.field.model.DoubleScientificNotationValidator;
import com.lorlelio.ems.client.uicomponents.field.model.IcomTextDocument;

/**
 * The fields' documents filter what is typed and re-validate the field after each change.
 */
class FieldValidationTest {

	/**
	 * Appends each character of keys as its own insertString at the end of the document, so
	 * filters that judge one character, or the text so far, act as they do under typing;
	 * "19216801" makes eight calls.
	 */
	private static void type(IcomField f, String keys) throws Exception {
		Document d = f.getDocument();
		for (char c : keys.toCharArray()) {
			d.insertString(d.getLength(), String.valueOf(c), null);
		}
	}

	@Test
	void ipFieldIsValidOnlyOnceTheAddressIsComplete() throws Exception {
		IcomIPAdrsField f = new IcomIPAdrsField();
		type(f, "19216801");
		// the third digit of an octet brings its dot
		assertEquals("192.168.01", f.getText());
		// Only three octets are present, so the address is still incomplete and the field invalid.
		assertFalse(f.isValid());
		type(f, ".1");
		assertEquals("192.168.01.1", f.getText());
		assertTrue(f.isValid());
		// A letter is refused outright, and the text is unchanged.
		type(f, "x");
		assertEquals("192.168.01.1", f.getText());
	}

	@Test
	void numericFieldMarksValuesOutsideItsRange() throws Exception {
		// With the range 1 to 10, "11" marks the field invalid and "7" makes it valid again.
		IcomNumericField f = new IcomNumericField(1, 10);
		f.setText("11");
		assertFalse(f.isValid());
		f.setText("7");
		assertTrue(f.isValid());
		f.setText("");
		type(f, "-");
		assertEquals("", f.getText(), "no minus sign when the minimum is not negative");
	}

	@Test
	void textAndNameDocumentsRefuseOtherCharactersAndOverlongText() throws Exception {
		// This document keeps only 'a' and 'b', up to three characters: from "abc" the 'c' is
		// dropped, giving "ab", then of the next "ab" only the 'a' fits, giving "aba".
		IcomTextField f = new IcomTextField(new IcomTextDocument("ab", 3, null), "", 5);
		type(f, "abc");
		assertEquals("ab", f.getText());
		type(f, "ab");
		assertEquals("aba", f.getText());
		IcomTextField marked = new IcomTextField();
		// Here the field is passed to its own document, and the assertion below shows that an
		// insert then sets the field valid again.
		marked.setDocument(new IcomTextDocument(null, 3, marked));
		marked.setValid(false);
		type(marked, "a");
		assertTrue(marked.isValid(), "typing re-validates the field");
		IcomMTNMField name = new IcomMTNMField();
		// The '!' is dropped, while the letters, the digit and the dash are kept.
		type(name, "ne-7!");
		assertEquals("ne-7", name.getText());
	}

	@Test
	void scientificFieldReportsAndMarksAValueOutOfRangeAsItIsTyped() throws Exception {
		// '#' slots take digits, and the '0' placeholder makes unfilled positions read as zeros.
		MaskFormatter mask = new MaskFormatter("#.###E-##");
		mask.setPlaceholderCharacter('0');
		IcomDoubleScientificNotationField f = new IcomDoubleScientificNotationField(0.0, 1.0, mask);
		f.setValidator(new DoubleScientificNotationValidator());
		JFrame frame = new JFrame();
		// Shows the field in a frame and requests focus, all on the event thread as Swing
		// requires.
		EventQueue.invokeAndWait(() -> {
			frame.add(f);
			frame.pack();
			frame.setVisible(true);
			f.requestFocusInWindow();
		});
		// Polls up to 100 times, 50 ms apart (about five seconds at most) until focus arrives; the
		// test goes on either way.
		for (int i = 0; i < 100 && !f.isFocusOwner(); i++) {
			Thread.sleep(50);
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// read on the event thread before dispose: the focus loss re-sets the text there
		String[] typed = new String[1];
		// Standard output is captured because the validator's verdict is checked in what it
		// prints; the finally block restores the stream and disposes the frame even if typing
		// fails.
		System.setOut(new PrintStream(printed));
		try {
			// the keys of "2.000E-15", as the keyboard sends them; the mask fills in the rest
			EventQueue.invokeAndWait(() -> {
				// With the caret at the start, the mask places 2, 000 and 15 in its digit slots
				// and steps over the literal '.', 'E' and '-'.
				f.setCaretPosition(0);
				for (char c : "200015".toCharArray()) {
					// Each key goes through pressed, typed and released events, as a keyboard
					// sends them; the key code is derived from the character, and only the typed
					// event carries the character itself.
					int code = KeyEvent.getExtendedKeyCodeForChar(c);
					f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, code, c));
					f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
					f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, code, c));
				}
				typed[0] = f.getText();
			});
		} finally {
			System.setOut(out);
			frame.dispose();
		}
		assertEquals("2.000E-15", typed[0]);
		// The last printed line is the validator's report on the full text, and the field is left
		// invalid.
		assertTrue(printed.toString().endsWith("2.000E-15 is wrong!" + System.lineSeparator()));
		assertFalse(f.isValid());
		// a field without a validator, as the table's editor has, types without judging its keys
		MaskFormatter editorMask = new MaskFormatter("#.#E-#");
		IcomDoubleScientificNotationField bare = new IcomDoubleScientificNotationField(0.0, 1.0, editorMask);
		bare.setText("4.5E-9");
		// Calls keyReleased directly on every registered key listener rather than dispatching an
		// event; with no validator set, the field stays valid.
		for (KeyListener l : bare.getKeyListeners()) {
			l.keyReleased(new KeyEvent(bare, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_9, '9'));
		}
		assertTrue(bare.isValid());
	}

	@Test
	void checkBoxLabelFollowsAClick() {
		IcomCheckBox box = new IcomCheckBox("On", "Off");
		// The label switches to the first string when selected and back to the second when
		// cleared.
		box.doClick();
		assertEquals("On", box.getText());
		box.doClick();
		assertEquals("Off", box.getText());
	}

	@Test
	void editableComboShowsAnItemWithSpacesDotsOrColons() {
		IcomEditableComboBox combo = new IcomEditableComboBox();
		combo.setModel(new DefaultComboBoxModel<String>(new String[] { "2024", "port 1.2:3" }));
		combo.setSelectedIndex(1);
		// The editor component is a container whose third child is the text field; this index ties
		// the test to the editor's layout.
		JTextField field = (JTextField) ((Container) combo.getEditor().getEditorComponent()).getComponent(2);
		assertEquals("port 1.2:3", field.getText());
		// The item's space, dots and colon are shown as is, in black text.
		assertEquals(Color.black, field.getForeground());
		// The next navigator wraps from the last item back to the first.
		combo.getNextNavigator().doClick();
		assertEquals("2024", field.getText());
	}
}
