package com.lorlelio.nms.admin.profile.gui;

import borland.jbcl.layout.GridBagConstraints2;

import com.lorlelio.nms.admin.profile.model.ServiceGroupData;
import com.lorlelio.nms.admin.profile.model.ServiceGroupUtils;
import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * This class is used to displays the existing service Groups
 * 
 */
public class CreateServiceGroupFrame extends JFrame
		implements ItemListener, ActionListener, ServiceGroupUtils {
	/**
	 * check and modB are filled in parallel, so element i of each belongs to the same service row;
	 * itemStateChanged and actionPerformed rely on this pairing to map a check box or Modify
	 * button to its index.
	 */
	private Vector						check		= new Vector();
	private Vector						modB		= new Vector();
	private JPanel						topPanel;
	private JPanel						bottomPanel;
	private JButton						okButton;
	private JButton						cancelButton;
	private String[]					names;
	private String[]					servGroupNamesMap;
	/**
	 * isLoaded, frameref and servGroupData are sized from names, while the rows come from
	 * servGroupNamesMap; both arrays must have the same length for a row index to be valid in all
	 * of them.
	 */
	public boolean[]					isLoaded;
	private JFrame[]					frameref;
	TitledBorder						titledBord	= BorderFactory.createTitledBorder(BorderFactory
																.createEtchedBorder(),
				ChFxToolkit.iString("GUI_COMMON_LABEL_SERVICES"));
	private ServiceGroupData[]			servGroupData;
	private String[]					allowOps;
	
	/**
	 * Class constructor
	 * 
	 * @param title The title
	 * @param names The names array
	 * @param allowOps the allow Operations array
	 * @param servGroupNamesMap the servGroupNamesMap array
	 */
	public CreateServiceGroupFrame(String title, String[] names, String[] allowOps,
			String[] servGroupNamesMap) {
		super(title);
		
		this.names = names;
		this.servGroupNamesMap = servGroupNamesMap;
		this.allowOps = allowOps;
		
		topPanel = new JPanel();
		bottomPanel = new JPanel();
		okButton = new JButton(ChFxToolkit.iString("GUI_COMMON_LABEL_OK"));
		cancelButton = new JButton(ChFxToolkit.iString("GUI_COMMON_LABEL_CANCEL"));
		servGroupData = new ServiceGroupData[names.length];
		isLoaded = new boolean[names.length];
		frameref = new JFrame[names.length];
		for (int i = 0; i < names.length; i++) {
			setLoaded(i, false);
			// Each slot starts with its own data object, sized for every allowed operation and
			// keyed by its name, so a selected row always has an entry to return.
			servGroupData[i] = new ServiceGroupData((short) allowOps.length);
			servGroupData[i].setID(names[i]);
		}
		
		cancelButton.setActionCommand("cancel");
		okButton.setActionCommand("ok");
		cancelButton.addActionListener(this);
		okButton.addActionListener(this);
		topPanel.setBorder(titledBord);
		bottomPanel.setLayout(new FlowLayout());
		bottomPanel.add(okButton);
		bottomPanel.add(cancelButton);
		
		// Must run after topPanel is created; it sets topPanel's layout to a GridBagLayout before
		// adding the rows.
		addServiceCheckBoxes(servGroupNamesMap);
		getContentPane().add(topPanel, BorderLayout.CENTER);
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		setResizable(false);
		
		// Add all registerable
		ChFxToolkit.addFontComponent(okButton);
		ChFxToolkit.addFontComponent(cancelButton);
		ChFxToolkit.addFontComponent(titledBord);
		
		// The preferred size is clamped to the screen only to compute the position; the frame
		// itself is not resized here.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getPreferredSize();
		
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		// Dividing by 5 places the frame toward the top left rather than centred, e.g. a 1280x1024
		// screen and a 400x300 frame give (176, 144).
		this.setLocation((screenSize.width - frameSize.width) / 5,
				(screenSize.height - frameSize.height) / 5);
		
	}
	
	/**
	 * This method adds the Service checkboxes
	 * 
	 * @param names a String Array
	 */
	public void addServiceCheckBoxes(String[] names) {
		int len = names.length;
		String nams[] = names;
		
		topPanel.setLayout(new GridBagLayout());
		
		for (int i = 0; i < names.length; i++) {
			check.addElement(new JCheckBox(nams[i]));
			// Modify buttons start disabled and are enabled only while the matching check box is
			// selected.
			modB.addElement(new JButton(ChFxToolkit.iString("GUI_COMMON_LABEL_MODIFY") + "..."));
			ChFxToolkit.addFontComponent(modB.elementAt(i));
			ChFxToolkit.addFontComponent(check.elementAt(i));
			
			((JButton) modB.elementAt(i)).setEnabled(false);
			
			((JButton) modB.elementAt(i)).addActionListener(this);
			((JCheckBox) check.elementAt(i)).addItemListener(this);
			
			// Column 0 holds the check box and column 1 its Modify button, with grid row i
			// matching index i in both vectors.
			topPanel.add(((JCheckBox) check.elementAt(i)), new GridBagConstraints2(0, i, 1, 1, 0.0,
					1.0, GridBagConstraints2.CENTER, GridBagConstraints2.HORIZONTAL, new Insets(0,
							10, 0, 0), 0, 0));
			topPanel.add(((JButton) modB.elementAt(i)), new GridBagConstraints2(1, i, 1, 1, 1.0,
					1.0, GridBagConstraints2.CENTER, GridBagConstraints2.NONE, new Insets(5, 0, 5, 5),
					0, 0));
		}
	}
	
	/**
	 * Method to implement ActionListener
	 * 
	 * @param e the action event
	 */
	public void actionPerformed(ActionEvent e) {
		// OK and Cancel only unregister the font components here; closing the frame and reading
		// the selection are left to listeners added through addActionListener.
		if (e.getActionCommand().equals("cancel") || e.getActionCommand().equals("ok")) {
			ChFxToolkit.removeFontComponent(okButton);
			ChFxToolkit.removeFontComponent(cancelButton);
			ChFxToolkit.removeFontComponent(titledBord);
			
			for (int i = 0; i < check.size(); i++) {
				ChFxToolkit.removeFontComponent(check.elementAt(i));
				ChFxToolkit.removeFontComponent(modB.elementAt(i));
			}
			return;
		}
		
		ServiceGroupModifierFrame frame;
		Object o = e.getSource();
		// Any other action comes from a Modify button, and its position in modB is the service
		// index.
		int index = modB.indexOf(o);
		// At most one modifier frame per service: a later press only requests focus for the frame
		// already open.
		if (!(isLoaded(index))) {
			frame = new ServiceGroupModifierFrame(true, "", servGroupNamesMap[index],
					servGroupData[index], servGroupNamesMap, allowOps, index, this);
			setLoaded(index, true);
			frameref[index] = frame;
			
			frame.pack();
			
			frame.setVisible(true);
		} else {
			frameref[index].requestFocus();
		}
		
	}
	
	/**
	 * Method to implement ItemListener
	 * 
	 * @param e the item event
	 */
	public void itemStateChanged(ItemEvent e) {
		
		Object o = e.getItemSelectable();
		int index = check.indexOf(o);
		
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			((JButton) modB.elementAt(index)).setEnabled(false);
		}
		
		if (e.getStateChange() == ItemEvent.SELECTED) {
			((JButton) modB.elementAt(index)).setEnabled(true);
		}
	}
	
	/**
	 * Method to assign a new action listener
	 * 
	 * @param actListener the new ActionListener
	 */
	public void addActionListener(ActionListener actListener) {
		okButton.addActionListener(actListener);
		cancelButton.addActionListener(actListener);
	}
	
	/**
	 * Stores the service group data for the given index
	 * 
	 * @param index the service group index
	 * @param servData the ServiceGroupData object
	 */
	public void putServGroupData(int index, ServiceGroupData servData) {
		servGroupData[index] = servData;
	}
	
	public void removeFontComponents() {
	}
	
	/**
	 * Get the servicegroup data
	 * 
	 * @return an array with the selected serivce groups
	 * @see com.lorlelio.nms.admin.profile.model.ServiceGroupData
	 */
	public ServiceGroupData[] getServiceGroupData() {
		// Two passes: first count the selected rows to size the array exactly, then copy their
		// data in row order. With nothing selected an empty array is returned.
		int count = 0;
		// create the data object
		for (int i = 0; i < check.size(); i++) {
			if (((JCheckBox) check.elementAt(i)).isSelected()) {
				count++;
			}
		}
		ServiceGroupData[] data = new ServiceGroupData[count];
		// copy the data
		int dataIndex = 0;
		for (int i = 0; i < check.size(); i++) {
			if (((JCheckBox) check.elementAt(i)).isSelected()) {
				data[dataIndex++] = servGroupData[i];
				
			}
		}
		// return the data object
		return data;
	}
	/**
	 * Get the isLoaded loaded value
	 * 
	 * @param index the service group index
	 */
	public boolean isLoaded(int index) {
		return isLoaded[index];
	}
	
	/**
	 * Set the isLoaded loaded value
	 * 
	 * @param index the service group index
	 * @param yesno the new loaded value
	 */
	public void setLoaded(int index, boolean yesno) {
		isLoaded[index] = yesno;
	}
	
}
