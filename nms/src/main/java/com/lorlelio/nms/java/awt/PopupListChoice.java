/*
 * A Button whose label shows the chosen item. Clicking it opens a DialogFrame list placed at the
 * button's position. When Ok is pressed there, the dialog calls select(int), which updates index
 * and the label. add puts each item both in items and in the dialog's list, so their indexes
 * match.
 */
package com.lorlelio.nms.java.awt;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Point;
import java.util.Vector;

public class PopupListChoice extends Button {
  private Vector items = new Vector();
  private int index = -1;
  private DialogFrame dialog;
  
  public PopupListChoice() {
    super("PopupListChoice");
    dialog = new DialogFrame(this, "select an item...", 200, 200, 10);
    enableEvents(AWTEvent.ACTION_EVENT_MASK);
  }
  
  public PopupListChoice(int width, int height, int rows) {
    super("PopupListChoice");
    dialog = new DialogFrame(this, "select an item...", width, height, rows);
    enableEvents(AWTEvent.ACTION_EVENT_MASK);
  }
  
  public int countItems() {
    return items.size();
  }
  
  public String getItem(int index) {
    return (String) items.elementAt(index);
  }
  
  public synchronized void add(String item) {
    // The first item added becomes the label, but index stays -1 until select is called.
    items.addElement(item);
    dialog.list.add(item);
    if(items.size() == 1) {
      setLabel(item);
    }
  }
  
  /**
   * With no selection, index is -1 and elementAt throws ArrayIndexOutOfBoundsException.
   */
  public String getSelectedItem() {
    return (String) items.elementAt(index);
  }
  
  public int getSelectedIndex() {
    return index;
  }
  
  public synchronized void select(int pos) {
    index = pos;
    setLabel((String) items.elementAt(index));
  }
  
  /**
   * Selects the first item equal to str; if no item matches, index and the label stay as they
   * were.
   */
  public void select(String str) {
    for(int i=0; i<items.size(); i++) {
      if(((String) items.elementAt(i)).equals(str)) {
         index = i;
         setLabel((String) items.elementAt(index));
         break;
      }
    }
  }
  
  public void processEvent(AWTEvent evt) {
    if (evt.getID() == Event.ACTION_EVENT) {
       if(evt.getSource().equals(this)) {
            dialog.setLocation(pointOffset().x, 
                     pointOffset().y);
            dialog.show();
       }
    }
    super.processEvent(evt);
  }
  
  /**
   * Adds this button's location to that of each ancestor, giving its top-left corner relative to
   * the screen, without insets; the dialog opens there.
   */
  private Point pointOffset() {
     Point point = new Point(getLocation().x, getLocation().y);
     Component c = this;
     while(c.getParent() != null) {
        c = c.getParent();
        point.x += c.getLocation().x;
        point.y += c.getLocation().y;
     }
   
     return point;
   
   }
}
