/*
 * Pairs a TabBar with a CardLayout panel, so tab i and card i share the label stored at index i of
 * tablabels. The first card added becomes selected. Showing a card by index or label moves both
 * the tab highlight and the visible card, and a mouse release on the tab bar is hit-tested to pick
 * a card.
 */
package com.lorlelio.nms.java.awt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class TabbedCardPanel extends Panel {

	private Panel cards = new Panel();

	private TabBar tabs = new TabBar();

	private Vector tablabels = new Vector();

	private int frontcard = -1;

	private CardLayout cardManager = new CardLayout();

	public TabbedCardPanel() {
		setLayout(new BorderLayout());

		cards.setLayout(cardManager);

		add("North", tabs);
		add("Center", cards);

		Dimension d = new Dimension(cards.getSize().width, 16);
		setSize(d);
	}

	public void setDefaultColors(Color top, Color bottom, Color background,
			Color foreground) {
		tabs.setDefaultColors(top, bottom, background, foreground);
	}

	public void addCard(String label, Component c) {
		cards.add(label, c);
		tablabels.addElement(label);
		tabs.addTab(label);

		// Only the first card triggers a selection; later cards leave the current choice alone.
		if (frontcard < 0) {
			frontcard = 0;
			tabs.selectTab(frontcard);
		}
	}

	public String getCurrentCard() {
		// Needs at least one card, since frontcard stays -1 until one is added.
		return (String) tablabels.elementAt(frontcard);
	}

	public int getCurrentCardIndex() {
		return frontcard;
	}

	public void show(int card) {
		if (card >= 0 && card < tablabels.size()) {
			frontcard = card;
			tabs.selectTab(frontcard);
			cardManager.show(cards, (String) tablabels.elementAt(frontcard));
		}
	}

	public void show(String label) {
		// Picks the first tab whose label matches; an unknown label changes nothing.
		for (int i = 0; i < tablabels.size(); i++) {
			if (((String) tablabels.elementAt(i)).equals(label)) {
				show(i);
				break;
			}
		}
	}

	public void processEvent(AWTEvent event) {
		if (event.getID() == MouseEvent.MOUSE_RELEASED
				&& event.getSource() == tabs)
			checkMouseSelection(((MouseEvent) event).getX(),
					((MouseEvent) event).getY());

		super.processEvent(event);
	}

	private void checkMouseSelection(int x, int y) {
		int t = tabs.onTab(tabs.getLocation().x + x, tabs.getLocation().y + y);

		if (t > -1)
			show(t);
	}
}
