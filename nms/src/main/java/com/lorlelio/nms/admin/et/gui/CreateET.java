package com.lorlelio.nms.admin.et.gui;

import borland.jbcl.layout.VerticalFlowLayout;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.ChFxService;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.idl.MObject;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * GUI to configure and create new Thresholders
 * 
 *
 */
public class CreateET extends JFrame implements ActionListener,
		ComponentListener {
	private JPanel cards; // The panel holding the wizard panels
	private JPanel tabs = new JPanel();// panel to hold the buttons (N,P &
										// Cancel)
	private Font font; // The font for the wizard
	private CardLayout layout; // The layout for the wizard // panels
	private JButton prevButt; // The Previous button
	private JButton nextButt; // The Next button
	private JButton cancelButt;// The Cancel button
	private CreateETPropertiesPanel propertiesPanel; // The
														// all
														// in
														// one
														// qualifiers/data
														// panel
	private CreateETFirstPanel firstPanel;// The first panel of the wizard
	private JPanel finalPanel = new JPanel();// Panel to show dialog for creation
	public Object[][] variables; // The variables
	// --> GUI_ACTIONS_ET_create_INITVALUES_variables
	public Object[][] threshold; // The thressholders
	// --> GUI_ACTIONS_ET_create_INITVALUES_thresholds
	private String prefix; // The AluPrefix

	/**
	 * The class constructor
	 * 
	 * @param nm
	 *            The Network Model
	 */
	public CreateET(NetworkModel nm) {
		prevButt = new JButton("Previous");
		nextButt = new JButton("Next");
		cancelButt = new JButton("Cancel");
		font = cancelButt.getFont();

		// The first element of the root object's oid, as a string, selects which
		// THRESHOLD_ADMINISTRATION service is used; only the first match is taken.
		MObject obj = (MObject) nm.getMORef(nm.getRoot());
		String rootoid = "" + obj.oid()[0];
		ChFxService s = (ChFxService) ChFxToolkit.getService(
				"THRESHOLD_ADMINISTRATION", null, rootoid).elementAt(0);
		// The prefix must be resolved before the iObject and iString lookups below, since each of
		// them takes it.
		prefix = ChFxToolkit.getPrefixFromAlu(ChFxToolkit.getServiceAlu(s
				.getServiceGroup()));
		// Both tables are read by column index in CreateETFirstPanel, so their rows must have
		// equal lengths.
		variables = (Object[][]) ChFxToolkit.iObject(
				"GUI_ACTIONS_ET_create_INITVALUES_variables", prefix);
		threshold = (Object[][]) ChFxToolkit.iObject(
				"GUI_ACTIONS_ET_create_INITVALUES_thresholds", prefix);
		// CreateETXecutioner adds a second listener to nextButt through addActionListener, so one
		// Finish press reaches both listeners.
		nextButt.addActionListener(this);
		prevButt.addActionListener(this);
		cancelButt.addActionListener(this);
		// The wizard opens on the first card, where there is nothing to go back to; componentShown
		// keeps this in step afterwards.
		prevButt.setEnabled(false);
		tabs.add(prevButt);
		tabs.add(nextButt);
		tabs.add(cancelButt);
		getContentPane().add(tabs, "South");
		cards = new JPanel();
		layout = new CardLayout();
		cards.setLayout(layout);
		firstPanel = new CreateETFirstPanel(variables, threshold);
		propertiesPanel = new CreateETPropertiesPanel(nm, prefix);
		// Only these two panels report being shown. When the final card is shown the buttons keep
		// their last state, with Next still labelled Finish.
		firstPanel.addComponentListener(this);
		finalPanel.setLayout(new VerticalFlowLayout());
		propertiesPanel.addComponentListener(this);
		// CardLayout shows the first card added and steps through the cards in the order they were
		// added, so Select, Values and Final must stay in this order.
		cards.add(firstPanel, "Select");
		cards.add(propertiesPanel, "Values");
		cards.add(finalPanel, "Final");
		getContentPane().add(cards, "Center");
		setTitle(ChFxToolkit.iString("GUI_ACTIONS_ET_create_DNAME", prefix));
	}

	/**
	 * Set font for the wizard
	 */
	public void setFont(Font f) {
		font = f;
		cancelButt.setFont(font);
		prevButt.setFont(font);
		nextButt.setFont(font);
		firstPanel.setFont(font);
		propertiesPanel.setFont(font);
		super.setFont(f);
		// The frame is packed again so its size follows the new font metrics, once it has its
		// window: the toolkit sets the font while it makes the window, and a pack then would
		// make a second one and leave the frame 1x1 on the screen.
		if (isDisplayable())
			super.pack();
		super.repaint();
	}

	/**
	 * Get font for the wizard
	 * 
	 * @return The font used
	 */
	public Font getFont() {
		// Returns the stored field rather than the inherited font.
		return font;
	}

	/** Action performing for the wizard */
	public void actionPerformed(ActionEvent evt) {

		String arg = evt.getActionCommand();
		// No action command is set on the buttons, so the command is the button text. The Next
		// button therefore sends "Finish" once componentShown relabels it.
		if (arg.equals("Previous"))
			layout.previous(cards);
		else if (arg.equals("Next")) {
			// A null result means one of the lists has no selection or a lookup failed.
			if (firstPanel.getPanelData() == null) {
				ChFxToolkit
						.showErrorMessage(ChFxToolkit
								.iString("GUI_ACTIONS_ET_create_ERROR_NO_SELECTION",
										prefix));
			} else {
				// The properties table is rebuilt on every Next, so changing the selection and
				// coming back replaces the old rows.
				propertiesPanel.setUp(firstPanel.getPanelData());
				layout.next(cards);
			}
		} else if (arg.equals("Finish")) {
			String str = isOK();
			// An empty string means the values are valid.
			if (str.equals("")) {
				finalPanel.removeAll();
				finalPanel.add(new JLabel("Creating Thresholder..."));
				layout.last(cards);
				nextButt.setEnabled(false);
			} else {
				ChFxToolkit.showErrorMessage(str);

			}
		} else if (arg.equals("Cancel")) {
			dispose();
		}

	}

	/**
	 * Get data from table in wizard
	 * 
	 * @return The property names and values in a 2D table
	 */
	public Object[][] getDataValues() {
		return propertiesPanel.getDataValues();
	}

	/**
	 * Check the values entered in the wizard
	 * 
	 * @return Empty string if the values are valid, otherwise the error
	 *         message
	 */
	public String isOK() {
		return propertiesPanel.checkBasicRules();
	}

	/**
	 * Add Dialog panel to show progress
	 * 
	 * @param str
	 *            The text to show on the final panel
	 */
	public void addFinalPanel(String str) {
		finalPanel.add(new JLabel(str));
		layout.last(cards);
	}

	/**
	 * Add listener to the Next button
	 * 
	 * @param act
	 *            The listener
	 */
	public void addActionListener(ActionListener act) {
		nextButt.addActionListener(act);
	}

	/**
	 * Enable Previous except on the first panel, enable Next again after a
	 * Finish, and label the Next button Finish on the properties panel
	 * 
	 * @param e
	 *            The component event
	 */
	public void componentShown(ComponentEvent e) {
		prevButt.setEnabled(!e.getComponent().equals(firstPanel));
		nextButt.setEnabled(true);
		nextButt.setText(e.getComponent().equals(propertiesPanel) ? "Finish"
				: "Next");
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	/**
	 * Get selected Managed Object type
	 * 
	 * @return The Managed Object type selected in first panel
	 */
	public Short getMOType() {
		// Slot 0 of the panel data is the managed object type; the panel data is null when either
		// list has no selection.
		return (Short) firstPanel.getPanelData()[0];
	}
}
