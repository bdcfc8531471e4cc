/*
 * Card panel that lets the user pick one schedule type from a single-selection list. setDataValues
 * fills the list with Short type codes. The renderer shows a name taken from a resource array by
 * row position, not by value. Each selection is stored in hash under "type", and getDataValues
 * returns that table, or shows an error and returns null if nothing was ever picked. Font-aware
 * components are registered with ChFxToolkit and kept in fontComps, so removeFonts can unregister
 * them.
 */
package com.lorlelio.nms.admin.schedule.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.java.gui.CardPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;


public class ScheduleListPanel extends CardPanel implements ListSelectionListener
{
	private JList list= new JList();

	/**
	 * Holds the Short type codes; the text shown for each comes from the renderer's names array by
	 * position.
	 */
	private DefaultListModel model= new DefaultListModel();
	private ScheduleListRenderer ren;
	/**
	 * Holds only the key "type", set to the last non-null selection.
	 */
	private Hashtable hash = new Hashtable();
	//a vector for components (JList, cellRenderer, JLabel) for font handling
	private Vector fontComps = new Vector();
	private JLabel label;
	private Border border;
	private String resourcePrefix;

	public ScheduleListPanel(String resourcePrefix)
	{
		//init
		label = new JLabel(ChFxToolkit.iString("GUI_SCHEDULER_SELECT_A_SCHEDULE_LABEL") );  
		// Built from the constructor argument, because the resourcePrefix field is assigned only
		// at the end of the constructor.
		ren = new ScheduleListRenderer(resourcePrefix);
		super.setLayout(new BorderLayout());
		Border line = BorderFactory.createLineBorder(Color.black);
		border = BorderFactory.createTitledBorder(line,ChFxToolkit.iString("GUI_SCHEDULER_AVAIL_SCHEDULES_LABEL"));
		super.setBorder(border);
		list.setModel(model);
		list.addListSelectionListener(this);
		// Single selection keeps "type" to one value.
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		list.setCellRenderer(ren);
 
		//register for font listening
		ChFxToolkit.addFontComponent(list); 
		ChFxToolkit.addFontComponent(ren);
		ChFxToolkit.addFontComponent(border);
		ChFxToolkit.addFontComponent(label);

		//add components to the vector for font handling
		fontComps.addElement(list);
		fontComps.addElement(ren);
		fontComps.addElement(border);
		fontComps.addElement(label);

		JScrollPane scrollPane = new JScrollPane(list);

		super.add(label,BorderLayout.NORTH);
		super.add(scrollPane, BorderLayout.CENTER);
		this.resourcePrefix = resourcePrefix;	
	}

	/**
	* adds the available schedule types in the list (JList)
	*/
	public void setDataValues(Object values){
		// values must be a Short[], or the cast throws ClassCastException; elements are appended
		// and earlier ones are kept, so a second call adds them again.
		Short[] shortTypes = (Short[])values;
		for(int t=0;t<shortTypes.length;t++){		
			model.addElement(shortTypes[t]);
		}
	}

	/**
	* removes fonts from the font components
	*/
	public void removeFonts(){
		ChFxToolkit.debugPrintln("ScheduleListPanel : removeFonts");
		for(int i=0;i<fontComps.size();i++){
			ChFxToolkit.removeFontComponent(fontComps.elementAt(i));
		}
	}
	
	/**
	* returns a hash with a field showing the selected schedule type,
	* or null if no schedule has been selected
	*/
	public Object getDataValues(){
		// A missing key means no row has been selected since the panel was built.
		if(hash.get("type")==null){
			ChFxToolkit.showErrorMessage("Please select a Schedule");
				return null;
			}
		return hash;
	}

	public void valueChanged(ListSelectionEvent e){
		JList list = (JList) e.getSource();

		// A deselection yields null and leaves the previously stored type in place.
		if((list.getSelectedValue()!=null)){
			hash.put("type",list.getSelectedValue());
		}		
	}


	/**
	 * One JLabel is reused for every cell; each call overwrites its text and colours.
	 */
	class ScheduleListRenderer extends JLabel implements ListCellRenderer{
		
		String[] names;

		public ScheduleListRenderer(String resourcePrefix){
			setOpaque(true);
			// Names are looked up by key and prefix, and the resource must be a String[].
			names=(String[]) ChFxToolkit.iObject("AVAILABLE_SCHEDULE_NAMES", resourcePrefix);
		}

		public Component getListCellRendererComponent(JList list,
						      Object value,
						      int index,
						      boolean isSelected,
						      boolean cellHasFocus)  {

    		// index is the row position, so names needs at least as many entries as the list has
    		// rows, in the same order setDataValues added them.
    		setText(names[index]);

    		// Colours come from the list itself, so selected and unselected rows match the list's
    		// look.
    		if (isSelected) {
        		setBackground(list.getSelectionBackground());
        		setForeground(list.getSelectionForeground());
    		} else {
        		setBackground(list.getBackground());
        		setForeground(list.getForeground());
    		}

    		return this;
		}
	}
}
