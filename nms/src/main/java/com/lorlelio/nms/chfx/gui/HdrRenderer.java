/*
 * Renders each table header cell as centred black text on one reused opaque label with an etched
 * border.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class HdrRenderer extends JLabel implements TableCellRenderer 
  {
    
    
     public Component getTableCellRendererComponent(JTable table,
                                           Object value,
                                           boolean isSelected,
     										boolean hasFocus,
                                           int row, 
                                           int column) {

        setOpaque(true);

        // no selection
        setForeground(Color.black);

       

        setHorizontalAlignment(JLabel.CENTER);

        // draw 3D border
        setBorder(BorderFactory.createEtchedBorder());

        // value is cast to String, so a non-String header throws ClassCastException. An empty
        // string clears the label text.
        if (((String) value).equals(""))
           setText(null);
        else
           setText(value.toString());

        return this;
    }
    
     /**
      * Only logs the collection.
      */
     protected void finalize() throws Throwable{
  	
  		super.finalize();
  	
  		ChFxToolkit.debugPrintln("HdrRenderer:finalize");
  	
  }
  }
