/*
 * Swing panel for editing a one-column list of strings, used by DefaultArrayEditor as its custom
 * editor. The constructor builds a table over a one-column model, puts an add and a delete button
 * to its right, and registers the parts with ChFxToolkit for font changes. getData reads column 0
 * of every row into an array and undoes all those font registrations, so it belongs at the end of
 * an editing session.
 */
package com.lorlelio.nms.admin.security.gui.editor;

import borland.jbcl.layout.VerticalFlowLayout;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.FontChangedListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;


class InterEditor extends JPanel implements FontChangedListener
{
	Vector vctr = new Vector();
	Vector vctrColName = new Vector();

	JTable table ;

  	JButton addButt = new JButton("new Entry");
  	JButton delButt = new JButton("delete Entry");
  	JTextField textFieldEdit = new JTextField();


 	DefaultTableCellRenderer rend   = new DefaultTableCellRenderer();
 	DefaultTableModel model;

 	DefaultCellEditor cellEditor = new DefaultCellEditor(textFieldEdit);
 	HdrRenderer headerRen = new HdrRenderer();

 	DefaultArrayEditor editor;

 

 	public InterEditor(DefaultArrayEditor e)
   	{
	   	table = new JTable();
	   
	   	GridBagConstraints   gbc = new   GridBagConstraints();

		// The model takes its only column, named "List", from this vector.
		vctrColName.addElement("List");	


	   	model = new DefaultTableModel(vctr,vctrColName);
	   
	   
	   	this.editor = e;
	   

	   	addButt.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ee){addButt_actionPerformed(ee);}});
	   	delButt.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ee){delButt_actionPerformed(ee);}});
	   	table=new JTable(model);

	   	model.addTableModelListener(table);
		// Single selection means the delete button removes at most one row per click.
		table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );


	   	this.setLayout(new GridBagLayout());

	   
		table.setDefaultRenderer(String.class,rend);
		// Cells edited through this text-field editor store the field's text as a String, which
		// the cast in getData depends on.
		table.getColumnModel().getColumn(0).setCellEditor(cellEditor);
		table.getColumn(table.getColumnName(0)).setHeaderRenderer(headerRen);
	   
	   	JScrollPane scrollpane = new JScrollPane(table);
	   	
		// Everything registered here is unregistered in getData; this panel itself listens so that
		// fontChanged can reset the row height.
		ChFxToolkit.addFontComponent(delButt);
		ChFxToolkit.addFontComponent(cellEditor);
		ChFxToolkit.addFontComponent(textFieldEdit);
		ChFxToolkit.addFontComponent(headerRen);
	  	ChFxToolkit.getFontManager().addFontChangedListener(this);
		ChFxToolkit.addFontComponent(rend);
		ChFxToolkit.addFontComponent(addButt);
		ChFxToolkit.addFontComponent(table);
		   
	  	gbc.gridx = 0;
	  	gbc.gridy = 0;


	  	gbc.gridwidth = 1;
	  	gbc.gridheight = 7;
	  	gbc.fill = GridBagConstraints.BOTH;
	  	gbc.weightx = 1.0;
	  	gbc.weighty = 1.0;
	  	gbc.insets = new Insets(2,2,2,2);


	   	JPanel p = new JPanel();
	   	p.setLayout(new VerticalFlowLayout(1));


	   	this.add(scrollpane,gbc);
	   
	   	p.add(addButt);
	   	p.add(delButt);

	   	// The constraints are reused: zero weights keep the button panel at its preferred width,
	   	// RELATIVE places it right of the table, and the seven-row span and BOTH fill still apply,
	   	// so the table keeps all extra space.
	   	gbc.weightx = 0;
	   	gbc.weighty = 0;
	   	gbc.gridx = GridBagConstraints.RELATIVE;


	   	this.add(p,gbc);

		scrollpane.setPreferredSize(new Dimension(140,140));	   
   	}

	void delButt_actionPerformed(ActionEvent ee)
	{
	   // getSelectedRow returns -1 with no selection, and removeRow(-1) then throws into the catch
	   // below.
	   int rowCount = table.getSelectedRow();
		
		try
		{
			model.removeRow(rowCount);
		}
		catch(Exception ex)
		{
			// no row selected: nothing to delete
		}
   	}


  	void addButt_actionPerformed(ActionEvent evt)
  	{
  		// One element per row because the model has one column.
  		Vector cc = new Vector();
 	 	cc.addElement("New Entry");
	 	model.addRow(cc);
	  }

 	/**
 	 * Row height follows the line height of the new font, so row text is not clipped.
 	 */
 	public void fontChanged(String fontname, int size)
   	{
         table.setRowHeight(table.getFontMetrics(new java.awt.Font(fontname, java.awt.Font.PLAIN, size)).getHeight());		   
   	}


   	public Object[] getData()
   	{
  		// Each row is a Vector whose element 0 is the entry; three rows give a three-element
  		// array, an empty table an empty one.
  		Vector vv = model.getDataVector();
  		Object[] strArr = new Object[vv.size()];

  		for(int i =0;i<vv.size();i++)
	  	{
	   		strArr[i] = (String)((Vector)vv.elementAt(i)).elementAt(0);
  	    }   

		// From here on the panel no longer follows font changes.
		ChFxToolkit.removeFontComponent(delButt);
		ChFxToolkit.removeFontComponent(headerRen);
		ChFxToolkit.removeFontComponent(cellEditor);
		ChFxToolkit.removeFontComponent(textFieldEdit);
		ChFxToolkit.getFontManager().removeFontChangedListener(this);
		ChFxToolkit.removeFontComponent(addButt);
		ChFxToolkit.removeFontComponent(rend);
		ChFxToolkit.removeFontComponent(table);


		return strArr;
   	}



 	class HdrRenderer extends JLabel	implements  TableCellRenderer
	{

    	public HdrRenderer()
        {
        	super();
    		setOpaque(true);
    		setForeground(Color.black);
    		setHorizontalAlignment(CENTER);
    		setBorder(BorderFactory.createEtchedBorder());
    	}

		
    	public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column)
        {

			// An empty header name clears the label text; the value must be a String for this cast
			// to succeed.
			if(((String)value).equals(""))
			{
				setText(null);
			}
			else
			{
				setText(value.toString());
			}

    		return this;
    	}

	}
  
}
