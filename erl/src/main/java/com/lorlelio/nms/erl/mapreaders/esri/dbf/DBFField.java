package com.lorlelio.nms.erl.mapreaders.esri.dbf;

/**
 * A field (column) of a DBF table, as described in the table header.
 */
public class DBFField {

	private String name;

	/** Width of the field's values in bytes. */
	int length;

	DBFField(String name, int length) {
		this.name = name;
		this.length = length;
	}

	public String getName() {
		return name;
	}
}
