package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.field.model.IcomIPAdrsDocument;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomTableRowValidator;
import com.lorlelio.ems.client.uicomponents.panels.structs.ValidatorRetValue;

import java.util.Vector;

/**
 * Row validator of the table demo: any row may be deleted, and an added or changed row must hold
 * a valid IP address in its IP column (5, after the hidden index).
 */
public class MyRowValidator implements IcomTableRowValidator {

	private static final int IP_COLUMN = 5;

	public ValidatorRetValue canDeleteRow(Vector<String> row, Vector<Vector<String>> cache,
			Vector<Vector<String>> data) throws Exception {
		return new ValidatorRetValue();
	}

	public ValidatorRetValue isModifiedRowValid(Vector<String> row, Vector<Vector<String>> cache,
			Vector<Vector<String>> data) throws Exception {
		return checkIP(row);
	}

	public ValidatorRetValue isNewRowValid(Vector<String> row, Vector<Vector<String>> cache,
			Vector<Vector<String>> data) throws Exception {
		return checkIP(row);
	}

	private ValidatorRetValue checkIP(Vector<String> row) {
		ValidatorRetValue ans = new ValidatorRetValue();
		if (!IcomIPAdrsDocument.validateIP(row.elementAt(IP_COLUMN))) {
			ans.setValue(false);
			ans.setErrorMessage("invalid IP address " + row.elementAt(IP_COLUMN));
		}
		return ans;
	}
}
