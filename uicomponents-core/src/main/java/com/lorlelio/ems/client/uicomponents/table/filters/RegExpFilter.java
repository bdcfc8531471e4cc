package com.lorlelio.ems.client.uicomponents.table.filters;

import com.lorlelio.ems.client.uicomponents.table.IcomTableFilter;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Accepts the entries whose text contains a match of the requested regular expression. Text that
 * is not a valid expression is matched literally; an empty or null request filters nothing.
 */
public class RegExpFilter implements IcomTableFilter {

	private String request;
	private Pattern pattern;

	public void setFilter(Object request) {
		this.request = (request == null) ? null : request.toString();
	}

	public void compile() {
		if (request == null || request.length() == 0) {
			pattern = null;
			return;
		}
		try {
			pattern = Pattern.compile(request);
		} catch (PatternSyntaxException e) {
			pattern = Pattern.compile(Pattern.quote(request));
		}
	}

	public boolean accept(Object entry) {
		return pattern == null || pattern.matcher(String.valueOf(entry)).find();
	}

	public boolean isFiltering() {
		return pattern != null;
	}

	public void dispose() {
		request = null;
		pattern = null;
	}
}
