/*
 * A canvas drawn as a push button from three images: normal, pressed and disabled. A mouse press
 * shows the pressed image, and the release restores the normal image and posts an old-style
 * ACTION_EVENT from the button. When the pointer enters or leaves, help text is shown or hidden.
 * The first constructor shows help in a small yellow popup dialog; the second writes it into a
 * given text field instead. The mode depends on whether help_line is null.
 */
package com.lorlelio.nms.java.awt;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.MouseEvent;

public class Gbutton extends Canvas {
   private java.awt.Dialog help_box;
   private boolean help_enabled = true;
   private Label label;
   private String help;
   private String name;
   private TextField help_line = null;
   private Image[] img = new Image[3];
   /**
    * Indexes into img, matching the order in which startup stores the three images.
    */
   private static int NORMAL = 0;
   private static int PRESSED = 1;
   private static int DISABLED = 2;
   private int width;
   private int height;
   private int crnt_img;
   
   public Gbutton(String name, int width, int height,
                       Image normal,
                       Image pressed,
                       Image disabled,
                       String help) {
      // Only this constructor builds help_box and label; the help_line constructor leaves them
      // null and relies on help_line.
      setupPopupHelp(name,help);
      startup(name,width,height,normal,pressed,disabled);
   }
   
   public Gbutton(String name, int width, int height,
                       Image normal,
                       Image pressed,
                       Image disabled,
                       String help,
                       TextField help_line) {
      this.help_line = help_line;
      this.help = help;
      startup(name,width,height,normal,pressed,disabled);
   }
   
   public void startup(String name, int width, int height,
                       Image normal,
                       Image pressed,
                       Image disabled) {

      this.name = name;
      this.width = width;
      this.height = height;
      img[0] = normal;
      img[1] = pressed;
      img[2] = disabled;
      crnt_img = NORMAL;
      Dimension d = new Dimension(width,height);
      setSize(d);
      // Mouse events reach processEvent only when enabled.
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);

   }
   
   /**
    * Each enable variant picks the image to paint, repaints, then sets the enabled state.
    */
   public synchronized void enable(boolean cond) {
      if(cond) {
         enable();
      } else {
         disable();
      }
   }
   
   public synchronized void enable() {
      crnt_img = NORMAL;
      repaint();
      super.setEnabled(true);
   }
   
   public synchronized void disable() {
      crnt_img = DISABLED;
      repaint();
      super.setEnabled(false);
   }
   
   public void paint(Graphics g) {
   
      g.drawImage(img[crnt_img],0,0,width,height,this);
   }
   
   void setupPopupHelp(String name, String help) {
   
     help_box = new java.awt.Dialog(new java.awt.Frame(), name, false);
     help_box.setLayout(new FlowLayout());
     help_box.add(label = new Label(help));
     help_box.setBackground(Color.yellow);
     Dimension dd = new Dimension(200,300);
     help_box.setSize(dd);
     label.setBackground(Color.yellow);
     label.setForeground(Color.black);
     label.setFont(new Font("Helvetica",Font.PLAIN,10));
     label.setAlignment(Label.CENTER);

   }
   
   /**
    * In text-field mode the string is stored and shown on the next mouse enter; in popup mode it
    * replaces the popup label's text at once.
    */
   public void setHelpText(String str) {
      if(help_line != null) {
         help = str;
      } else {
         label.setText(str);
      }
   }
   
   public void enableHelp(boolean status) {
     help_enabled = status;
   }
   
   public boolean isHelpEnabled() {
     return help_enabled;
   }

    public void processEvent(AWTEvent evt) {

        if(evt.getID() == MouseEvent.MOUSE_PRESSED) {
           crnt_img = PRESSED;
           repaint();
        }
        if(evt.getID() == MouseEvent.MOUSE_RELEASED) {
           crnt_img = NORMAL;
           repaint();
           // The action event is posted on every release, through the old postEvent path.
           postEvent(new Event(this,Event.ACTION_EVENT,null));
        }
        if(evt.getID() == MouseEvent.MOUSE_ENTERED) {
           showHelp();
        }
        if(evt.getID() == MouseEvent.MOUSE_EXITED) {
           hideHelp();
        }

      super.processEvent(evt);

   }
   
   private void showHelp() {

       if(help_enabled) {
         if(help_line != null) {
            help_line.setText(help);
         } else {
            // The popup is sized to the label's current width plus 6 pixels, with a fixed height
            // of 22.
            Dimension nd = new Dimension(label.getSize().width+6,22);
            help_box.setSize(nd);
            Point p;
            p = new Point(
                  pointOffset().x,
                  pointOffset().y);
            help_box.setLocation(p);
            help_box.setVisible(true);
         }
       }

   }
   
   private void hideHelp() {
     if(help_line != null) {
         help_line.setText("");
      } else {
         help_box.setVisible(false);
      }
   }
   
   /**
    * Adds the location of this button and of each ancestor up to the top window. For example, a
    * button at (10,20) in a panel at (5,5) inside a frame at (100,200) gives (115,225). Insets are
    * not counted.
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
