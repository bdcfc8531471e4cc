package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.EventType;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.table.DefaultTableModel;

/**
 * Class <code>ConstraintEditor</code><br>
 * PropertyEditor which edits <code>ConstraintExpression</code> values
 *
 * 
 * This is the Customizer editor for the ConstraintExpressions
 */
public class ConstraintEditor implements IPropertyEditor {

	/**
	 * Created anew by each getCustomEditor call. While it is null, getValue and getAsString fall
	 * back to the stored conExpression.
	 */
	CustomEditor customEdit;
	Constraint customConstraint;
	ConstraintExp[] conExpression;
	String stringConstraint;
	String logic;
	Object[][] newvalues;
	String field = "";
	short thisattribtypes;
	String[] thisopertype = null;
	String[] compareopertype;

	/**
	 * Callers set these public fields before getCustomEditor, which passes them to the new
	 * CustomEditor. setupEditor resets them all to null.
	 */
	public String key;
	public String[] customattribs;
	public String[] customnames;
	public short[] customattribtypes;
	public String[][] customopertype;
	public JComponent[] customcomponents;

	/**
	 * Type codes compared with the entries of customEdit.attribtypes in findDetails.
	 */
	public short typeString = 1;
	public short typeShort = 2;
	public short typeInteger = 3;
	public short typeDate = 4;
	public short typeOID = 5;
	public short typeBoolean = 6;
	public String[] operators1 = { "is", "is beneath", "is beneath this included",
			"is like"

	};
	public String[] operators2 = {
			"equal to",
			"not equal to",
			" like" };

	public String[] operators3 = { "==", "!=" };

	public String[] operators4 = { "==", "!=", ">", ">=", "<", "<=" };

	public ConstraintEditor() {
		ChFxToolkit.debugPrintln("ConstraintEditor.ConstraintEditor()"); //NOI18N
		setupEditor();
	}

	protected void setupEditor() {

		key = null;
		customattribs = null;
		customnames = null;
		customattribtypes = null;
		customopertype = (String[][]) null;
		customcomponents = null;
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public Component getCustomEditor() {
		ChFxToolkit.debugPrintln("ConstraintEditor.getCustomEditor()"); //NOI18N
		// A fresh editor is built from the current fields and filled from stringConstraint. That
		// text must be non-null here, so setAsString or getAsString has to run first.
		customEdit = new CustomEditor(key, customattribs, customnames, customopertype, customcomponents, customattribtypes);
		 findData(stringConstraint);
		return customEdit;
	}

	// ///////////////////////

	/*
	 * isPaintable and paintValue are not implemented.
	 */

	public boolean isPaintable() {
		return false;
	}

	public void paintValue(Graphics gfs, Rectangle box) {
		return;
	}

	/**
	 * An empty input gives an empty array. Otherwise the array keeps the input length, but only
	 * index 0 is copied and later slots stay null.
	 */
	public void setValue(Object obj) {
		ChFxToolkit.debugPrintln("ConstraintEditor.setValue()"); //NOI18N
		ConstraintExp[] conExp = (ConstraintExp[]) obj;
		int length1 = conExp.length;
		if (length1 == 0){
			ChFxToolkit.debugPrintln("ConstraintEditor.setValue(): the value is empty"); //NOI18N
			conExpression = new ConstraintExp[0];
		} else {

			 conExpression = new ConstraintExp[length1];
			 conExpression[0] = conExp[0];
		}

	}

	public Object getValue() {
		ChFxToolkit.debugPrintln("ConstraintEditor.getValue()"); //NOI18N
		// Once the custom editor exists, its table model replaces whatever setValue stored.
		if (customEdit != null) {
			// customEdit.getDataValues() return a table of ConstraintExp but
			// only one of them is used.
			conExpression = new ConstraintExp[1];
			// getDataValues returns either no element or exactly one.
			conExpression = customEdit.getDataValues();
			if (conExpression.length == 0) {
				conExpression = new ConstraintExp[0];
			}
			// if someone uses the customizer, then the variable conExpression
			// takes its value from it.
			else
				conExpression[0] = customEdit.getDataValues()[0];
		}

		return conExpression;
	}

	@Override
    public String getAsString() {
		ChFxToolkit.debugPrintln("ConstraintEditor.getAsString()"); //NOI18N
		// Same refresh as getValue. The result is also stored in stringConstraint, so the next
		// getCustomEditor reopens with this text.
		if (customEdit != null) {
			// customEdit.getDataValues() return a table of ConstraintExp but
			// only one of them is used.
			conExpression = new ConstraintExp[1];
			if (customEdit.getDataValues().length == 0) {
				conExpression = new ConstraintExp[0];
			}
			// if someone uses the customizer, then the variable conExpression
			// takes its value from it.
			else
				conExpression[0] = customEdit.getDataValues()[0];
		}
		// Gives "" when there is no expression or the array is empty.
		String asString = "";
		if (conExpression != null) {
			if (conExpression.length == 0) {
				stringConstraint = asString;
			} else {
				asString = conExpression[0].constraint_expr;
				stringConstraint = asString;
			}

		}
		return asString;
	}

	@Override
    public void setAsString(String asText) {
		ChFxToolkit.debugPrintln("ConstraintEditor.setAsString()"); //NOI18N
		stringConstraint = asText;
	}

	class CustomEditor extends ConstraintCustomEditor {
		public boolean disposeFrame = false;

		public CustomEditor(String key, String[] attribs, String[] names, String[][] opertype, JComponent[] components,
				short[] attribtypes) {
			super(key, attribs, names, opertype, components, attribtypes);
		}

		/**
		 * Returns an empty array when the model yields no constraint. Otherwise it returns one
		 * ConstraintExp tagged with the single event type built below.
		 */
		public ConstraintExp[] getDataValues() {

			Constraint newConstraint;
			EventType[] newEvType = new EventType[1];
			newEvType[0] = new EventType("telecoms", "prf"); //NOI18N

			// gets the data information for the constraints from the super
			// class
			// creates constraint from Model
			newConstraint = super.createConstraintFromModel();

			ConstraintExp[] newConstrExp;
			String constraint_expr;
			if (newConstraint == null) {
				constraint_expr = ""; //NOI18N
				newConstrExp = new ConstraintExp[0];
			} else {
				constraint_expr = newConstraint.toString();
				newConstrExp = new ConstraintExp[1];
				newConstrExp[0] = new ConstraintExp(newEvType, constraint_expr);
			}
			return newConstrExp;

		}

		@Override
        protected Object checkforEnumeration(String attrib, String val) {
			return super.checkforEnumeration(attrib, val);
		}

		@Override
        protected Object whenEnumeration(String attrib, Object val) {

			return super.whenEnumeration(attrib, val);
		}
	}

	/**
	 * Splits the constraint text into its parts and fills the condition table. An empty text means
	 * no condition: "and" logic, and nothing is parsed.
	 */
	private void findData(String stringConstraint) {

		int start;
		int end;
		Vector constr_and = new Vector();
		Vector constr_or = new Vector();

		start = 0;
		end = 0;
		if (stringConstraint.equals("")){ //NOI18N
			logic = "and"; //NOI18N
			customEdit.or_and_rb.setSelected(true);
			return;
		}
		// Drops the first character and everything from the last ')' on. The text is expected to
		// be wrapped in one outer pair of parentheses.
		int thisend = stringConstraint.lastIndexOf(")"); //NOI18N
		stringConstraint = stringConstraint.substring(start + 1, thisend);
		if (stringConstraint.equals("")){ //NOI18N
			logic = "and"; //NOI18N
		} else {
			// Searching from start + 1 skips a separator at index 0. For "((A) and (B))" the
			// stripped text is "(A) and (B)", and the parts come out as "A" and "B".
			while ((end = stringConstraint.indexOf("and (", start + 1)) >= 0) //NOI18N
			{
				constr_and.addElement(stringConstraint.substring(start + 1, end - 2));
				// This moves past "and " so that start rests on the '(' of the next part.
				start = end + 3;
				start++;

			}
			if (constr_and.size() != 0) {
				constr_and.addElement(stringConstraint.substring(start + 1, stringConstraint.length() - 1));
				logic = "and"; //NOI18N
				customEdit.or_and_rb.setSelected(true);
				findDetails(constr_and);
			} else {
				start = 0;
				String constraint;
				while ((end = stringConstraint.indexOf("or (", start + 1)) >= 0) //NOI18N
				{
					constr_or.addElement(stringConstraint.substring(start + 1, end - 2));
					start = end + 2;
					start++;
				}
				if (constr_or.size() != 0) {
					constr_or.addElement(stringConstraint.substring(start + 1, stringConstraint.length() - 1));
					logic = "or"; //NOI18N
					customEdit.and_or_rb.setSelected(true);
					findDetails(constr_or);
				} else {
					logic = "and"; //NOI18N
					customEdit.or_and_rb.setSelected(true);
					constraint = stringConstraint.substring(start + 1, thisend - 2);
					constr_and.addElement(constraint);
					findDetails(constr_and);
				}
			}
		}
		if (!"or".equals(logic)) { //NOI18N
			customEdit.or_and_rb.setSelected(true);
		}
		return;
	}

	/**
	 * Builds one row of five columns per part: display name, operator label, value, "1", and
	 * "true" or "false" for negation.
	 */
	private void findDetails(Vector constraints) {

		for (int l = 0; l < constraints.size(); ++l) {
			ChFxToolkit.debugPrintln("ConstraintEditor.findDetails().constraint = [" + (String) constraints.elementAt(l) + "]"); //NOI18N
		}

		Vector row1 = new Vector();
		Vector column = new Vector();
		int start;
		int end;
		short fordatetype;

		start = 0;
		end = 0;
		// One row per part, and it replaces any earlier table data.
		newvalues = new Object[constraints.size()][];
		for (int i = 0; i < constraints.size(); ++i) {
			String s = (String) constraints.elementAt(i);
			newvalues[i] = new Object[5];
			end = 0;
			// Is the word "not" inside the string s?
			if (s.trim().startsWith("not")) { //NOI18N
				// Find the begging and the end of the string between the first
				// and last brackets, inside them is found the field name,
				// operator,
				// value
				start = s.indexOf("("); //NOI18N
				end = s.lastIndexOf(")"); //NOI18N
				// Strips the outer parentheses. The field name is then the text between the last
				// '(' and the last ')'.
				s = s.substring(start + 1, end);
				start = s.lastIndexOf("("); //NOI18N
				end = s.lastIndexOf(")"); //NOI18N

				if ((start != -1) || (end != -1)) {
					field = s.substring(start + 1, end);
					for (int j = 0; j < customEdit.attribnames.length; ++j) {
						if (field.equals(customEdit.attribnames[j])) {
							fordatetype = customEdit.attribtypes[j];
							if (fordatetype == typeDate) {
								ChFxToolkit.debugPrintln("ConstraintEditor.findDetails(): typeDate found and ignored"); //NOI18N
							}
						}
					}
					// Find if there is any like functionality
					if ((s.lastIndexOf("~")) >= 0) //NOI18N
					{
						findLikes(s, i);
						newvalues[i][3] = "1"; //NOI18N
						newvalues[i][4] = "true"; //NOI18N

					} else {
						findFields(s, i);

					}
				}
				// there is a "not" inside the substring.
				ChFxToolkit.debugPrintln("NOT is true"); //NOI18N
				// Columns 3 and 4 are set here on every path, whatever the branches above wrote.
				newvalues[i][3] = "1"; //NOI18N
				newvalues[i][4] = "true"; //NOI18N
			} else {
				start = s.lastIndexOf("("); //NOI18N
				end = s.lastIndexOf(")"); //NOI18N
				if ((start != -1) || (end != -1)) {
					field = s.substring(start + 1, end);
					for (int j = 0; j < customEdit.attribnames.length; ++j) {
						if (field.equals(customEdit.attribnames[j])) {
							fordatetype = customEdit.attribtypes[j];
							if (fordatetype == typeDate) {
								ChFxToolkit.debugPrintln("ConstraintEditor.findDetails(): typeDate found and ignored"); //NOI18N
							}
						}
					}
					// Find if there is any like functionality
					if ((s.lastIndexOf("~")) >= 0) //NOI18N
					{
						findLikes(s, i);
						newvalues[i][3] = "1"; //NOI18N
						newvalues[i][4] = "false"; //NOI18N
					} else {
						findFields(s, i);
					}
				}
				newvalues[i][3] = "1"; //NOI18N
				newvalues[i][4] = "false"; //NOI18N
			}
		}

		// Cells are read-only. Column titles come from customEdit.labels.
		customEdit.conditionTable.setModel(new DefaultTableModel(newvalues, customEdit.labels) {

			@Override
            public boolean isCellEditable(int row, int col) {
				return false;
			}

		});

	}

	// This method is for the case that like is inside the string.
	public void findLikes(String conString, int row) {
		ChFxToolkit.debugPrintln("ConstraintEditor.findLikes()"); //NOI18N
		// Arrays compare by identity with equals, so a branch below matches only when opertypes[k]
		// is the very same array as operators2 or operators1.
		for (int k = 0; k < customEdit.attribnames.length; ++k) {
			if (field.equals(customEdit.attribnames[k])) {
				newvalues[row][0] = customEdit.displaynames[k];
				thisattribtypes = customEdit.attribtypes[k];
				thisopertype = customEdit.opertypes[k];
				if (thisopertype.equals(customEdit.operators2)) {
					newvalues[row][1] = " like"; //NOI18N
					// The value is the text between the first and the last single quote.
					newvalues[row][2] = conString.substring(conString.indexOf("'") + 1, conString.lastIndexOf("'")); //NOI18N
				} else if (thisopertype.equals(customEdit.operators1)) {
					// A '^' marks a "beneath" comparison. The presence of "and" picks "is beneath"
					// over "is beneath this included".
					if ((conString.lastIndexOf("^")) >= 0) { //NOI18N
						if ((conString.lastIndexOf("and")) >= 0) { //NOI18N
							newvalues[row][1] = "is beneath"; //NOI18N
							// The value runs from just after the first '^' to 8 characters before
							// the last '+'.
							newvalues[row][2] = conString.substring(conString.indexOf("^") + 1, conString.lastIndexOf("+") - 8); //NOI18N
						} else {
							newvalues[row][1] = "is beneath this included"; //NOI18N
							newvalues[row][2] = conString.substring(conString.indexOf("^") + 1, conString.lastIndexOf("+") - 8); //NOI18N
						}
					} else {
						newvalues[row][1] = "is like"; //NOI18N
						newvalues[row][2] = conString.substring(conString.indexOf("'") + 1, conString.lastIndexOf("'")); //NOI18N
					}

				}

			}

		}

		return;

	}

	// this method is for the case that like functionality doesn't exist in the
	// string.
	public void findFields(String conString, int row) {
		String operator;
		ChFxToolkit.debugPrintln("ConstraintEditor.findFields()"); //NOI18N
		int foroper1 = conString.lastIndexOf(")"); //NOI18N
		// The operator is the one or two characters starting two places after the last ')'. For
		// "(size) == 5" that is "==", and the value after it is "5".
		operator = conString.substring(foroper1 + 2, foroper1 + 4).trim();

		for (int k = 0; k < customEdit.attribnames.length; ++k) {

			if (field.equals(customEdit.attribnames[k])) {
				newvalues[row][0] = customEdit.displaynames[k];
				thisattribtypes = customEdit.attribtypes[k];
				thisopertype = customEdit.opertypes[k];

				// Symbols are listed at the same index as their labels in thisopertype, so a match
				// at b selects label b.
				if (thisopertype.equals(customEdit.operators2)) {
					compareopertype = new String[3];
					compareopertype[0] = "==";
					compareopertype[1] = "!=";
					compareopertype[2] = "~";
				} // those statements are for the finding the correct operator
				else if (thisopertype.equals(customEdit.operators1)) {
					// The empty entries fill the two "beneath" labels, so only "==" and "~" can
					// map here.
					compareopertype = new String[4];
					compareopertype[0] = "==";
					compareopertype[1] = "";
					compareopertype[2] = "";
					compareopertype[3] = "~";
				} // those statements are for the finding the correct operator
				else
					compareopertype = thisopertype;

				for (int b = 0; b < compareopertype.length; ++b) {
					if (operator.equals(compareopertype[b])) {
						newvalues[row][1] = thisopertype[b];

					}
				}
			}

		}
		Object forVal;

		// A quoted value is taken between the first and last quote. Otherwise it is everything
		// after the operator and the space that follows it.
		if (((conString.lastIndexOf("'")) >= 0)) { //NOI18N
			forVal = conString.substring(conString.indexOf("'") + 1, conString.lastIndexOf("'")); //NOI18N
		} else {
			forVal = conString.substring(foroper1 + 3 + operator.length());
		}
		// A null result means no enumeration mapping, so the raw text is kept. A non-null result
		// must be a String, or the cast fails.
		Object checkValue = customEdit.whenEnumeration(field, forVal);

		if (checkValue == null)
			newvalues[row][2] = (String) forVal;
		else
			newvalues[row][2] = (String) checkValue;

		return;

	}
}
