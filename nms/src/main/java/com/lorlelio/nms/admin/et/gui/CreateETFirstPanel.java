package com.lorlelio.nms.admin.et.gui;

import borland.jbcl.layout.GridBagConstraints2;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.FontChangedListener;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * Panel to display the different types of thressholders
 * 
 *
 */
public class CreateETFirstPanel extends JPanel implements FontChangedListener {

	JScrollPane thresScrollPane = new JScrollPane();// The scroll pane for
													// thressholder
	JScrollPane varScrollPane = new JScrollPane();// The scroll pane for
													// variables
	JList varList = new JList();// The list for the variables
	JList thresList = new JList();// The list for the thressholders
	DefaultListModel varModel;// The model for the variables
	DefaultListModel thresModel;// The model for the thressholders
	ListRen ren = new ListRen();// The cell renderer for both lists
	Object[][] vars2;// The variables
	Object[][] thress2;// The thressholders
	JLabel thresLab = new JLabel();// Label for threshholder
	JLabel varLab = new JLabel();// Label for variable
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * The class constructor
	 * 
	 * @param vars
	 *            The variables
	 * @param thress
	 *            The thressholders
	 */
	public CreateETFirstPanel(Object[][] vars, Object[][] thress) {
		try {
			vars2 = vars;
			thress2 = thress;
			// If jbInit throws, the trace is printed and the panel stays partly built.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Initialize components in the panel */
	void jbInit() throws Exception {
		varList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		thresList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		thresList.setCellRenderer(ren);
		varList.setCellRenderer(ren);
		varModel = new DefaultListModel();
		thresModel = new DefaultListModel();
		// This registration makes fontChanged adjust the cell heights.
		ChFxToolkit.getFontManager().addFontChangedListener(this);

		// Row 0 of vars2 sets the count and row 2 gives the labels; thress2 row 3 gives the
		// labels. A list index equals the table column that getPanelData reads back.
		for (int k = 0; k < vars2[0].length; k++)
			varModel.addElement((String) vars2[2][k]);
		for (int j = 0; j < thress2[3].length; j++)
			thresModel.addElement(thress2[3][j]);
		varList.setModel(varModel);
		thresList.setModel(thresModel);
		thresLab.setText("Thresholder Type");
		varLab.setText("Variable Name");
		this.setLayout(gridBagLayout1);
		this.add(thresScrollPane, new GridBagConstraints2(0, 1, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						6, 25, 23, 0), -106, 76));
		thresScrollPane.getViewport().add(thresList, null);
		this.add(varScrollPane, new GridBagConstraints2(2, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						9, 33, 26, 23), -108, 70));
		varScrollPane.getViewport().add(varList, null);
		this.add(thresLab, new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7,
						25, 0, 0), 42, 11));
		this.add(varLab, new GridBagConstraints2(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7,
						45, 0, 0), 65, 16));
	}

	/**
	 * Set font
	 * 
	 * @param f
	 *            The font to set.
	 */
	public void setFont(Font f) {
		super.setFont(f);
		// Swing can call this override from the superclass constructor, before the fields are
		// initialised, so they may still be null here.
		if (varLab != null && thresLab != null) {
			((ListRen) varList.getCellRenderer()).setFont(f);
			((ListRen) thresList.getCellRenderer()).setFont(f);
			varLab.setFont(f);
			thresLab.setFont(f);
			varList.setFont(f);
			thresList.setFont(f);
		}
	}

	/**
	 * Get the data selected in first panel Asked by CreateET
	 * 
	 * @return The data selected in first panel
	 */
	public Object[] getPanelData() {
		if (thresList.isSelectionEmpty() || varList.isSelectionEmpty())
			return null;
		else {
			// Slot order is fixed: type, class, target, variable name, CORBA type.
			// CreateETPropertiesPanel.setUp and CreateET.getMOType read the slots by position.
			Object obj[] = new Object[5];
			try {
				obj[0] = thress2[2][thresList.getSelectedIndex()];// Managed
																	// Object
																	// type
				obj[1] = thress2[1][thresList.getSelectedIndex()];// Managed
																	// Object
																	// Class
				obj[2] = thress2[0][thresList.getSelectedIndex()];// Thressholder
																	// Target
				obj[3] = vars2[0][varList.getSelectedIndex()];// Variable Name
				obj[4] = vars2[1][varList.getSelectedIndex()];// Variable Corba
																// Type
				return obj;
			} catch (Exception exe) {
				// Any lookup failure, such as a column missing from a row, is reported as no
				// selection.
				return null;
			}
		}
	}

	/**
	 * Adjust the list cell height to the new font size
	 * 
	 * @param fontname
	 *            The font's name
	 * @param size
	 *            The font's size
	 */
	public void fontChanged(String fontname, int size) {
		// The cell height in pixels is set to the font size, e.g. a size of 14 gives 14-pixel
		// rows.
		thresList.setFixedCellHeight(size);
		varList.setFixedCellHeight(size);
	}

	/** Cell renderer for both lists */
	class ListRen extends JLabel implements ListCellRenderer {
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// The value must not be null.
			this.setText(value.toString());
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			return this;
		}

		/** Creates an opaque renderer */
		public ListRen() {
			// A JLabel is not opaque by default; without this the selection background would not
			// be painted.
			setOpaque(true);
		}

	}
}
