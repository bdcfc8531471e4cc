/*
 * A frame that shows a list of choices with an Ok button for the PopupListChoice it was built for.
 * The list field is package-visible so that PopupListChoice can add items to it. Pressing Ok
 * passes the selected list index, if there is one, to plc.select, and then disposes the frame.
 */
package com.lorlelio.nms.java.awt;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  class DialogFrame extends Frame {
  private Button btn_ok;
  private PopupListChoice plc;
  
      List list;
      public DialogFrame(PopupListChoice plc, String label, int width, int height, int rows) {
        super(label);
        this.plc = plc;
        this.list = new List(rows,false);
        Panel p = new Panel();
        // The empty labels on either side keep the Ok button in the middle cell of a three-cell
        // row.
        p.setLayout(new GridLayout(1,3));
        p.add(new Label(""));
        p.add(btn_ok = new Button("Ok"));
        btn_ok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            processEvent(e);
          }
        });
        p.add(new Label(""));
        add("Center", list);
        add("South",p);
        Dimension d = new Dimension(width,height);
        setSize(d);
      }

      public void processEvent(AWTEvent evt) {
        if (evt.getID() == Event.ACTION_EVENT) {
           if(evt.getSource().equals(btn_ok)) {
             // getSelectedIndex returns -1 when nothing is picked; plc keeps its old selection,
             // and the frame still closes.
             if (list.getSelectedIndex()>=0) {
                plc.select(list.getSelectedIndex());
              }
             dispose();
           }         
        }
         super.processEvent(evt);
      }
  }
