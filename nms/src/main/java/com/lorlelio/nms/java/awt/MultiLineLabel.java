/*
 * A panel that shows text as a column of Labels, one per line, in a single-column GridLayout.
 * Lines are broken at whitespace near the maximum line length.
 */
package com.lorlelio.nms.java.awt;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class MultiLineLabel extends Panel {

    public int LEFT = Label.LEFT;
    public int CENTER = Label.CENTER;
    public int RIGHT = Label.RIGHT;

    private int max_ch;
    private int alignment = Label.CENTER;

    /**
     * max_line_chars must be greater than zero; setLabel divides by it.
     */
    public MultiLineLabel(String label, int max_line_chars) {
      max_ch = max_line_chars;
      setLabel(label);
    }

    public void setLabel(String label) {
      removeAll();

      // The row count is length / max_ch, rounded up.
      int ln = label.length() / max_ch;
      if(label.length() % max_ch > 0) {
         ln++;
      }

      setLayout(new GridLayout(ln, 1, 0, 0));

      int s,e;
      s=0;
      e=0;
      for(int i=0; i<ln; i++) {
         e = s + max_ch;
         // The break moves forward to the first space, newline, return or tab at or after e, so a
         // line can run longer than max_ch. For example, "hello world foo" with max 5 gives
         // "hello", "world" and "foo". The break character itself is skipped by s = e+1.
         for(int j=e; j<label.length(); j++) {
            if(label.charAt(j) == ' '
            | label.charAt(j) == '\n'
            | label.charAt(j) == '\r'
            | label.charAt(j) == '\t') {
               e = j;
               break;
            }
         }
         if(e > label.length()) {
            e = label.length();
         }
         Label l;
         this.add(l = new Label(label.substring(s,e)));
         l.setAlignment(alignment);
         s = e+1;
         if(s > label.length()-1) {
            break;
         }
      }
    }

    /**
     * Only labels created by a later setLabel call use the new alignment.
     */
    public void setAlignment(int alignment) throws IllegalArgumentException {
      if(alignment != LEFT && alignment != CENTER && alignment != RIGHT) {
         throw new IllegalArgumentException();
      } 
      this.alignment = alignment;
    }

}
