/*
 * Keeps a table of string rows edited through one entry field per column: Add copies the fields
 * into a new row, Change overwrites the selected row, and Remove deletes it. Picking a row in the
 * list, or calling selectRow, copies that row into the fields. Row data lives in list_fields,
 * which runs parallel to the rows shown in list, and every edit updates both. The empty public
 * changeRow, addRow and removeRow overloads are called after each button-driven edit so a subclass
 * can react.
 */
package com.lorlelio.nms.java.awt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Vector;

public  class ControlledList extends Panel {
   protected ColumnList list;
   protected Component btn_add;
   protected Component btn_change;
   protected Component btn_remove;
   /**
    * Every element must be both a Component, for layout and enabling, and a TextFieldAdapter, for
    * reading and writing text.
    */
   protected Vector fields = new Vector();
   /**
    * One Vector of String values per row, in the same order as the rows in list.
    */
   protected Vector list_fields = new Vector();
   protected String[] field_labels;
   protected Label list_header;
   /**
    * Index of the selected row, or -1 when nothing is selected; Change and Remove do nothing at
    * -1.
    */
   protected int pos = -1;

   /**
    * The components replace the default fields, and setup reads one of them per label, so there
    * must be at least field_labels.length of them.
    */
   public ControlledList(String[] field_labels, Vector components, int visible_rows) {
      this.field_labels = field_labels;
      this.fields = components;
      setup(visible_rows);
   }

   public ControlledList(String[] field_labels, int visible_rows) {
      this.field_labels = field_labels;
      for(int i=0; i<field_labels.length; i++) {
        fields.addElement(new AdapterTextField());
      }
      setup(visible_rows);
   }

   protected Object[] arrayOfVector(Vector v) {
     Object[] elems = new Object[v.size()];
     v.copyInto(elems);
     return elems;
   }

   private void fillList(Vector elements) {
     list.addItem(arrayOfVector(elements));
     resetSelect();
   }

   /**
    * Returns a copy of the selected row, or null when there is no selection.
    */
   public Vector getSelectedRow() {
      if(pos < 0) {
        return null;
      }
      return getRowAt(pos);
   }

   /**
    * Out-of-range indexes are ignored.
    */
   public void enableEntryField(int index, boolean state) {
     if(index < 0 || index > fields.size()-1){
        return;
     }

     ((Component) fields.elementAt(index)).setEnabled(state);
   }

   public void enableAdd(boolean state) {
     btn_add.setEnabled(state);
   }

   public void enableRemove(boolean state) {
     btn_remove.setEnabled(state);
   }

   public void enableChange(boolean state) {
     btn_change.setEnabled(state);
   }

   /**
    * The outer Vector is a copy, but the row Vectors inside it are the same objects held in
    * list_fields.
    */
   public Vector getRows() {
     return (Vector) list_fields.clone();
   }

   /**
    * Returns a shallow copy of the row, so removing or replacing its values does not touch the
    * stored row.
    */
   public Vector getRowAt(int index) {
     if(index < 0 || index > list_fields.size()-1 || list_fields.size() == 0) {
        return null;
     }

     return (Vector) ((Vector) list_fields.elementAt(index)).clone();
   }

   public int rows() {
     return list_fields.size();
   }

   public void setVerticalLines(boolean b) {
     list.setVerticalLines(b);
   }

   public void setHorizontalLines(boolean b) {
     list.setHorizontalLines(b);
   }

   /**
    * Builds three rows in a GridBagPanel: the column labels, then the entry fields, then the
    * buttons, with the column list below.
    */
   private void setup(int lines) {
      Panel top_panel = new Panel();
      Panel buttons_panel = new Panel();
      GridBagPanel controls = new GridBagPanel();
      final int REMN = 0;
      
      setLayout(new BorderLayout());
      top_panel.setLayout(new BorderLayout());
      buttons_panel.setLayout(new GridLayout(1,3,0,0));
      
      int i;

      // Each label spans as many grid cells as it has characters, and its entry field below spans
      // the same count, so each field lines up under its label.
      for(i=0; i<field_labels.length; i++) {
         controls.add_component(new Label(field_labels[i]), 1, field_labels[i].length());
      }
      // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this empty label closes the label row
      // and the fields start a new row.
      controls.add_component(new Label(""),1,REMN);
      for(i=0; i<field_labels.length; i++) {
         controls.add_component((Component)fields.elementAt(i), 1, field_labels[i].length());
      }
      buttons_panel.add(btn_add = new Button("Add"));
      buttons_panel.add(btn_change = new Button("Change"));
      buttons_panel.add(btn_remove = new Button("Remove"));
      // All three buttons share one listener, and processEvent tells them apart by event source.
      ActionListener al = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          processEvent(e);
        }
      };
      ((Button) btn_add).addActionListener(al);
      ((Button) btn_change).addActionListener(al);
      ((Button) btn_remove).addActionListener(al);
      controls.add_component(buttons_panel,1,REMN);

      top_panel.add("North", controls);
      top_panel.add("South", list_header = new Label(""));

      list_header.setFont(new Font("Courier", Font.PLAIN, 12));
      add("North",top_panel);
      add("Center",list = new ColumnList());
      list.setHeaders(field_labels);
      list.setSelectable(true);
      list.setDefaultColors(Color.white,
                            Color.blue.darker(),
                            Color.lightGray,
                            Color.darkGray,
                            Color.gray,
                            Color.white);
   }

   private void resetSelect() {
      list.highlight(-1);
      pos = -1;
   }

   /**
    * Reads and clears every field, then replaces the selected row in both list_fields and the
    * display. pos is saved before resetSelect sets it to -1, so the hook gets the index that was
    * edited.
    */
   private void changeRow() {
      if(pos == -1) {
          return;
      }
      Vector elements = new Vector(fields.size());

      for(int i=0; i<fields.size(); i++) {
         elements.addElement(((TextFieldAdapter) fields.elementAt(i)).getText());
         ((TextFieldAdapter) fields.elementAt(i)).setText("");
      }
      list_fields.removeElementAt(pos);
      list_fields.insertElementAt(elements,pos);
      list.addItem(arrayOfVector(elements),pos);
      int index = pos;
      resetSelect();
      changeRow(index, elements);
   }

   /**
    * Empty hook, called after the Change button replaces row index with elements.
    */
   public void changeRow(int index, Vector elements) {
   }

   public void setAddLabel(String label) {
     ((Button) btn_add).setLabel(label);
   }

   public void setChangeLabel(String label) {
     ((Button) btn_change).setLabel(label);
   }

   public void setRemoveLabel(String label) {
     ((Button) btn_remove).setLabel(label);
   }

   /**
    * Returns false, adding nothing, when the number of values differs from the number of fields;
    * unlike the Add button, it neither reads the fields nor calls the hook.
    */
   public boolean addRow(String[] values) {

      if(values.length != fields.size()) {
        return false;
      }
      Vector elements;
      list_fields.addElement(elements = new Vector(fields.size()));
      for(int i=0; i<fields.size(); i++) {
         elements.addElement(values[i]);
      }
      fillList(elements);
      return true;
   }

   /**
    * True only when every field's text is "", which is how Add ignores an empty entry.
    */
   private boolean fieldsEmpty() {
     boolean at_least_one_has_value = false; 

     for(int i=0; i<fields.size(); i++) {
        if(!(((TextFieldAdapter) fields.elementAt(i)).getText().equals(""))) {
           at_least_one_has_value = true;
        }
     }
     return !at_least_one_has_value;
   }

   /**
    * Empty hook, called after the Add button appends elements.
    */
   public void addRow(int index, Vector elements) {
   }

   private void addRow() {
      if(fieldsEmpty()) {
        return;
      }
      Vector elements;
      list_fields.addElement(elements = new Vector(fields.size()));
      for(int i=0; i<fields.size(); i++) {
         elements.addElement(((TextFieldAdapter) fields.elementAt(i)).getText());
         ((TextFieldAdapter) fields.elementAt(i)).setText("");
      }
      // The hook gets the row count after the append, so after the first row is added it receives
      // 1.
      addRow(list_fields.size(),elements);
      fillList(elements);
   }

   /**
    * Highlights the row and loads its values into the fields; returns false when row is out of
    * range.
    */
   public boolean selectRow(int row) {
       if(row < 0 || row > list_fields.size()-1) {
         return false;
       }

       list.highlight(row);
       rowSelected(row);
       return true;
   }

   /**
    * Each stored value is cast to String before it is written into its field.
    */
   private void rowSelected(int pos) {
      this.pos = pos;
      for(int i=0; i<fields.size(); i++) {
          ((TextFieldAdapter) fields.elementAt(i)).setText((String)((Vector) list_fields.elementAt(pos)).elementAt(i));
      }
   }

   /**
    * Empty hook, called after the Remove button deletes a row, with a copy of that row's values.
    */
   public void removeRow(int index, Vector elements) {
   }

   /**
    * Removes the row from the display and from list_fields, but leaves pos and the entry fields as
    * they are.
    */
   public boolean removeRow(int pos) {
      if(pos < 0 || pos > list_fields.size()-1) {
        return false;
      }
      list.delItems(pos,pos);
      list_fields.removeElementAt(pos);
      return true;

   }

   public void removeAllRows() {
     int total = list_fields.size();

     // Each removal shifts the remaining rows down by one, so index 0 is removed total times.
     for(int i=0; i<total; i++) {
       removeRow(0);
     }
     resetSelect();
   }

   private void removeRow() {
      if(pos == -1) {
          return;
      }
      // The row is copied before it is removed, so the hook still gets its values.
      Vector elements = (Vector) ((Vector) list_fields.elementAt(pos)).clone();

      removeRow(pos);

      for(int i=0; i<fields.size(); i++) {
         ((TextFieldAdapter) fields.elementAt(i)).setText("");
      }
      int index = pos;
      resetSelect();
      removeRow(index, elements);
   }

   /**
    * Events from the buttons arrive as ActionEvents, whose id equals Event.ACTION_EVENT. A
    * LIST_SELECT id matches ItemEvent.ITEM_STATE_CHANGED, so the event is cast to ItemEvent and
    * its item is read as the Integer row index.
    */
   public void processEvent(AWTEvent event) {

      if(event.getID() == Event.ACTION_EVENT) {
         if(event.getSource().equals(btn_add)) {
            addRow();
            super.processEvent(event);
         }
         if(event.getSource().equals(btn_change)) {
            changeRow();
            super.processEvent(event);
         }
         if(event.getSource().equals(btn_remove)) {
            removeRow();
            super.processEvent(event);
         }
      }
      if(event.getID() == Event.LIST_SELECT) {
         if(event.getSource() == list) {
           rowSelected(((Integer) ((ItemEvent) event).getItem()).intValue());
           super.processEvent(event);
         }
      }
      super.processEvent(event);
   }

   /**
    * Handles the old-style LIST_SELECT that the ColumnList posts, whose argument is the row index.
    */
   public boolean handleEvent(Event event) {
      if(event.id == Event.LIST_SELECT && event.target == list) {
         rowSelected(((Integer) event.arg).intValue());
         return true;
      }
      return super.handleEvent(event);
   }

   /**
    * The entry field of the labels-only constructor, read and written through TextFieldAdapter.
    */
   private static class AdapterTextField extends TextField implements TextFieldAdapter {
   }
}
