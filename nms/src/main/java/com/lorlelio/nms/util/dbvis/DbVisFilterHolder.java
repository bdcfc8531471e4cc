/*
 * Maps column names to DbVisColumnFilteredState objects and turns them into an SQL WHERE and ORDER
 * BY suffix. getFinalWHEREClause clears the two clause buffers and then walks every column. For
 * each one it calls verifySorting once and verifyConstraint once or twice, and both append to the
 * shared where_clause and orderBy_clause fields through startContinueClause. compareWith reports
 * whether another holder's column settings differ from these. Because the builders change instance
 * fields, calls made outside getFinalWHEREClause add to whatever text the previous build left.
 */
package com.lorlelio.nms.util.dbvis;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keys are cast to String and values to DbVisColumnFilteredState when read, so entries of other
 * types raise ClassCastException in compareWith and getFinalWHEREClause.
 */
public class DbVisFilterHolder extends Hashtable {
	/**
	 * Stays empty until the first condition is added, which is what makes startContinueClause emit
	 * "WHERE " instead of a connective.
	 */
	String where_clause = "";
	String orderBy_clause = "";

	/**
	 * Returns true when the sizes differ, when a column of this holder is missing from newHolder,
	 * or when any column's settings compareWith returns true. With equal sizes, finding every key
	 * of this holder in newHolder means both have the same key set.
	 */
	public boolean compareWith(DbVisFilterHolder newHolder) {
		boolean isModified = false;

		if (size() == newHolder.size()) {
			Enumeration currentEnum = keys();
			while (currentEnum.hasMoreElements()) {
				String columnName = (String) currentEnum.nextElement();
				DbVisColumnFilteredState currentSettings = (DbVisColumnFilteredState) get(columnName);
				DbVisColumnFilteredState newSettings = (DbVisColumnFilteredState) newHolder.get(columnName);

				// Short-circuit order matters: a null newSettings is caught before
				// currentSettings.compareWith receives it, and once a difference is found the
				// remaining columns are not compared.
				isModified = isModified || newSettings == null
						|| currentSettings.compareWith(newSettings);
			}
		} else {
			isModified = true;
		}

		return isModified;
	}

	/**
	 * For example, "" gives " ORDER BY ", and " ORDER BY a ASC" gives " ORDER BY a ASC, ".
	 */
	private String startContinueClause(String clause, String startToken,
			String continueToken) {
		if (clause.equals("")) {
			clause = startToken;
		} else
			clause = clause + continueToken;

		return clause;
	}

	/**
	 * Doubles each single quote so the text stays inside a quoted SQL literal, e.g. O'Neil becomes
	 * O''Neil.
	 */
	private static String escapeLiteral(String text) {
		return text.replace("'", "''");
	}

	/**
	 * Any index other than the two sort constants returns false and leaves the clause unchanged.
	 * Column a ascending and then b descending give " ORDER BY a ASC, b DESC".
	 */
	public boolean verifySorting(String columnName, int index) {
		boolean verified = false;

		switch (index) {
		case DbVisColumnFilteredState.ASCENDING_ORDER:
			orderBy_clause = startContinueClause(orderBy_clause,
					" ORDER BY ", ", ");

			orderBy_clause = orderBy_clause + columnName + " ASC";

			verified = true;
			break;
		case DbVisColumnFilteredState.DESCENDING_ORDER:
			orderBy_clause = startContinueClause(orderBy_clause,
					" ORDER BY ", ", ");

			orderBy_clause = orderBy_clause + columnName + " DESC";

			verified = true;
			break;
		default:
			verified = false;
		}

		return verified;
	}

	/**
	 * Returns false without touching where_clause for empty text or an unknown operator. andOr
	 * joins this condition to any earlier one, "(" is written before the column and ")" after the
	 * condition, and other bracket values write nothing. Equality and comparison operators quote
	 * via escapeLiteral, while the LIKE operators use ChFxToolkit.escConstrStr and add %
	 * wildcards.
	 */
	public boolean verifyConstraint(String columnName, int operatorIndex,
			String constraintText, String andOr, String bracket) {
		boolean verified = false;
		String startBracket = "", endBracket = "";

		if (bracket.equals("("))
			startBracket = bracket;
		else if (bracket.equals(")"))
			endBracket = bracket;

		// This return must come before the switch, because every case appends the connective
		// before it adds its condition.
		if ("".equals(constraintText))
			return false;

		switch (operatorIndex) {
		// =
		case DbVisColumnFilteredState.EQUAL_OPERATOR:
			// With where_clause empty, column name and text O'Neil give "WHERE name = 'O''Neil'",
			// and a later call with " AND " appends " AND " and then its own condition.
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					where_clause = where_clause + startBracket + columnName
							+ " = '" + escapeLiteral(constraintText) + "'" + endBracket;

					verified = true;
				}

			break;
		// !=
		case DbVisColumnFilteredState.NOT_EQUAL_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					where_clause = where_clause + startBracket + "NOT "
							+ columnName + " = '" + escapeLiteral(constraintText) + "'"
							+ endBracket;

					verified = true;
				}

			break;
		// >
		case DbVisColumnFilteredState.GREATER_THAN_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					where_clause = where_clause + startBracket + columnName
							+ " > '" + escapeLiteral(constraintText) + "'" + endBracket;

					verified = true;
				}

			break;
		// >=
		case DbVisColumnFilteredState.GREATER_EQUAL_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					where_clause = where_clause + startBracket + columnName
							+ " >= '" + escapeLiteral(constraintText) + "'" + endBracket;

					verified = true;
				}

			break;
		// <
		case DbVisColumnFilteredState.LESS_THAT_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					where_clause = where_clause + startBracket + columnName
							+ " < '" + escapeLiteral(constraintText) + "'" + endBracket;

					verified = true;
				}

			break;
		// <=
		case DbVisColumnFilteredState.LESS_EQUAL_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

			if (constraintText != "") {
				where_clause = where_clause + startBracket + columnName
						+ " <= '" + escapeLiteral(constraintText) + "'" + endBracket;

				verified = true;
			}

			break;
		// LIKE X%
		case DbVisColumnFilteredState.BEGIN_WITH_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					where_clause = where_clause + startBracket + columnName
							+ " LIKE '" + ChFxToolkit.escConstrStr(constraintText)
							+ "%'" + endBracket;

					verified = true;
				}

			break;
		// NOT LIKE X%
		case DbVisColumnFilteredState.NOT_BEGIN_WITH_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					where_clause = where_clause + startBracket + columnName
							+ " NOT LIKE '" + ChFxToolkit.escConstrStr(constraintText)
							+ "%'" + endBracket;

					verified = true;
				}

			break;
		// LIKE %X
		case DbVisColumnFilteredState.END_WITH_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					where_clause = where_clause + startBracket + columnName
							+ " LIKE '%" + ChFxToolkit.escConstrStr(constraintText)
							+ "'" + endBracket;

					verified = true;
				}

			break;
		// NOT LIKE %X
		case DbVisColumnFilteredState.NOT_END_WITH_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					where_clause = where_clause + startBracket + columnName
							+ " NOT LIKE '%" + ChFxToolkit.escConstrStr(constraintText)
							+ "'" + endBracket;

					verified = true;
				}

			break;
		// LIKE %X%
		case DbVisColumnFilteredState.CONTAINS_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					where_clause = where_clause + startBracket + columnName
							+ " LIKE '%"
							+ ChFxToolkit.escConstrStr(constraintText)
							+ "%'" + endBracket;

					verified = true;
				}

			break;
		// NOT LIKE %X%
		case DbVisColumnFilteredState.NOT_CONTAINS_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					where_clause = where_clause + startBracket + columnName
							+ " NOT LIKE '%"
							+ ChFxToolkit.escConstrStr(constraintText)
							+ "%'" + endBracket;

					verified = true;
				}

			break;
		// LIKE X.%
		case DbVisColumnFilteredState.IS_BENEATH_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					// The literal "\\.%'" writes a backslash, a dot, a percent sign and the
					// closing quote after the text.
					where_clause = where_clause + startBracket + columnName
							+ " LIKE '"
							+ ChFxToolkit.escConstrStr(constraintText)
							+ "\\.%'" + endBracket;

					verified = true;
				}

			break;
		// = X OR LIKE X.%
		case DbVisColumnFilteredState.IS_BENEATH_INCLUDED_OPERATOR:
			where_clause = startContinueClause(where_clause, "WHERE ",
					andOr);

				if (constraintText != "") {
					// The inner parentheses group the exact match and the LIKE so the OR cannot
					// bind with neighbouring conditions, and the optional bracket goes outside
					// them.
					where_clause = where_clause + startBracket + "(" + columnName
							+ " = '" + escapeLiteral(constraintText) + "' OR "
							+ columnName + " LIKE '"
							+ ChFxToolkit.escConstrStr(constraintText)
							+ "\\.%')" + endBracket;

					verified = true;
				}

			break;
		default:
			verified = false;
		}

		return verified;
	}

	/**
	 * Either part may be empty, so a holder with only sorting returns text starting with " ORDER
	 * BY ". Hashtable enumeration order is unspecified, so the columns do not appear in insertion
	 * order.
	 */
	public String getFinalWHEREClause() {
		Enumeration currentEnum = keys();
		where_clause = "";
		orderBy_clause = "";

		String andOr = null;
		String bracket = "";

		while (currentEnum.hasMoreElements()) {
			String currentColumn = (String) currentEnum.nextElement();
			DbVisColumnFilteredState currentSettings = (DbVisColumnFilteredState) get(currentColumn);

			// the second constraint and its brackets belong to this column only
			andOr = null;
			// Reset for each column so that a connective or bracket from the previous column is
			// not reused.
			bracket = "";

			// A second constraint is used only when AND or OR is set, its text is non-empty and
			// its operator index is not 0. AND wins if both flags are set.
			if ((currentSettings.getAND() || currentSettings.getOR())
					&& !"".equals(currentSettings.getConstraints2())
					&& currentSettings.getOperator2Index() != 0) {
				if (currentSettings.getAND()) {
					andOr = " AND ";
				} else {
					andOr = " OR ";
				}
			}

			if (andOr != null)
				bracket = "(";

			verifySorting(currentColumn, currentSettings.getSortingIndex());
			// The first constraint always joins earlier columns with " AND ", and it gets "(" only
			// when a second constraint will follow.
			boolean firstAdded = verifyConstraint(currentColumn, currentSettings
					.getOperator1Index(), currentSettings.getConstraints1(),
					" AND ",bracket);

			if (andOr != null) {
				// If the first constraint was skipped, the second one stands alone with no ")" and
				// joins with " AND ". For example, with equality operators, OR, and texts x and y
				// on column a, the result is "WHERE (a = 'x' OR a = 'y')". With an empty first
				// text, the result is "WHERE a = 'y'".
				bracket = firstAdded ? ")" : "";

				verifyConstraint(currentColumn, currentSettings
						.getOperator2Index(), currentSettings.getConstraints2(),
						firstAdded ? andOr : " AND ",bracket);
			}
		}

		return where_clause + orderBy_clause;
	}

}
