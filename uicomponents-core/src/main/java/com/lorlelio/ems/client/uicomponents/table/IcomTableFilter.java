/*
 * Declares a table filter that takes a request object and accepts or rejects table entries.
 */
package com.lorlelio.ems.client.uicomponents.table;

public interface IcomTableFilter {
	public void setFilter(Object request);
	public boolean accept(Object entry);
	public void compile();
	public boolean isFiltering();
	public void dispose();
}
