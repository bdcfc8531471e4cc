package com.lorlelio.nms.chfx.util.transformer;

import java.util.StringTokenizer;

/**
 * Transformation class. Automates the java string array transformations.
 * 
 */
public class StringArr2String implements ITransformer {

	/**
	 * Transforms the java object to middleware object of same type.
	 * @param arg java object to transform.
	 * @return Object transformation result.
	 */
	public synchronized Object java2misc(Object arg) {
		// Splits on commas and trims each token. Adjacent commas yield no empty token, so "a,,b"
		// gives ["a","b"].
		StringTokenizer strtok = new StringTokenizer((String) arg, ",", false);
		String[] strarr = new String[strtok.countTokens()];
		int p = 0;
		while (strtok.hasMoreElements()) {
			String tmp = strtok.nextToken();
			strarr[p] = tmp.trim();
			p++;
		}
		return strarr;
	}

	/** 
	 * Transforms the middleware object to java object of same type.
	 * @param arg middleware object to transform.
	 * @return Object transformation result.
	 */
	public synchronized Object misc2java(Object arg) {
		// The output starts with two spaces, so ["a","b"] gives "  a, b" and an empty array gives
		// " ". java2misc trims those spaces back off.
		String s = " ";
		String[] strarr = (String[]) arg;
		for (int i = 0; i < strarr.length; i++) {
			s += ((i == 0) ? " " + strarr[i] : ", " + strarr[i]);
		}
		return s;
	}
}
