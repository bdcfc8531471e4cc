/*
 * Stand-in for the application that the launcher org.zennorix.AppWrapper launches for any mode=, with deployDir=
 * added to its arguments (another program, not in this repository): it only shows that it was launched
 * (see LaunchedApp).
 */
package com.lorlelio.elemental.ems.common;

import org.zennorix.standin.LaunchedApp;

public class LCTApplication {
	public static void main(String[] args) throws Exception
	{
		LaunchedApp.show(LCTApplication.class, args);
	}
}
