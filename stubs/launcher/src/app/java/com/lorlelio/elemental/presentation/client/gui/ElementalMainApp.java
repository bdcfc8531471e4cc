/*
 * Stand-in for the client application that the launcher org.zennorix.AppWrapper launches with no mode=
 * (another program, not in this repository): it only shows that it was launched (see LaunchedApp).
 */
package com.lorlelio.elemental.presentation.client.gui;

import org.zennorix.standin.LaunchedApp;

public class ElementalMainApp {
	public static void main(String[] args) throws Exception
	{
		LaunchedApp.show(ElementalMainApp.class, args);
	}
}
