/*
 * Shows a Swing window listing actions still in progress, each entry being an action name joined
 * with " at " and an identifier. Callers add an entry when an action starts and remove it with the
 * same pair when it ends, so the built strings match. After each change the list is reloaded from
 * the shared vector. The hide button only hides the window.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This is used to show a frame with all actions that are executing
 * currently (i.e. they haven't been completed yet).
 */
public class PendingActionsFrame extends JFrame {
	private JList actionsList;
	private JButton hideButton = new JButton(ChFxToolkit.iString("GUI_COMMON_LABEL_HIDE")); //$NON-NLS-1$
	JPanel butPanel = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel actPanel = new JPanel();
	/**
	 * Backing data for the list; each change is followed by setListData so the list shows the new
	 * contents.
	 */
	Vector vctrActions = new Vector();

	public PendingActionsFrame() {
		super(ChFxToolkit.iString("GUI_ACTIONS_PENDING_FRAMETITLE")); //$NON-NLS-1$
		actionsList = new JList();
		ChFxToolkit.addFontComponent(actionsList);
		ChFxToolkit.addFontComponent(hideButton);
		butPanel.setLayout(flowLayout1);
		butPanel.add(hideButton, null);
		hideButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				hideButton_mouseClicked(e);
			}
		});
		actPanel.setLayout(new BorderLayout());
		actPanel.setBorder(BorderFactory.createEtchedBorder());
		JScrollPane srcl = new JScrollPane(actionsList);
		actPanel.add(srcl);
		getContentPane().add(actPanel, BorderLayout.CENTER);
		getContentPane().add(butPanel, BorderLayout.SOUTH);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getPreferredSize();
		// Clamp the preferred size to the screen before centering.
		if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;
		// Puts the frame one third into the free space, e.g. screen width 1200 and frame width 300
		// gives x = 300.
		setLocation((screenSize.width - frameSize.width) / 3,
				(screenSize.height - frameSize.height) / 3);
		actionsList.setListData(vctrActions);
		pack();
		// The vector was just created empty, so the frame starts hidden.
		setVisible(!vctrActions.isEmpty());
	}

	public void addPendingAction(String actName, String oid) {
		// Adding an entry does not make the frame visible.
		vctrActions.addElement(actName + " at " + oid); //$NON-NLS-1$
		actionsList.setListData(vctrActions);
		repaint();
	}

	public void removePendingAction(String actName, String oid) {
		// removeElement drops only the first equal string, so an action added twice needs two
		// removals; an unknown pair changes nothing.
		vctrActions.removeElement(actName + " at " + oid); //$NON-NLS-1$
		actionsList.setListData(vctrActions);
		repaint();
	}

	void hideButton_mouseClicked(MouseEvent e) {
		setVisible(false);
	}
}
