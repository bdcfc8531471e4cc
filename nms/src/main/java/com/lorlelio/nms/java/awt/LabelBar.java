/*
 * A Label that paints itself as a sunken horizontal line with optional text set into it. With no
 * text, one line is drawn across the vertical middle. With text, the text is placed by alignment
 * and offset, and the line is drawn on both sides of it.
 */
package com.lorlelio.nms.java.awt;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;

public class LabelBar extends Label {
    private String label = null;
    private int alignment = Label.LEFT;
    /**
     * Gap in pixels between the text and the nearer edge for LEFT and RIGHT alignment.
     */
    private int label_offset = 5;
    /**
     * Stored and repainted, but paint does not read it.
     */
    private boolean raised = true;
    
    public LabelBar() {
       super();
    }
    
    public LabelBar(String label) {
       super();
       setText(label);
    }
  
  public void setRaisedBar(boolean b) {
      raised = b;
      this.repaint();
    }
  
    public void setLabelOffset(int offset) {
      if(offset < 0) {
         return;
      }
      label_offset = offset;
      this.repaint();
    }

    /**
     * Values other than LEFT, CENTER and RIGHT are ignored.
     */
    public void setAlignment(int alignment) {
      if(alignment == Label.LEFT | alignment == Label.CENTER | alignment == Label.RIGHT) {
         this.alignment = alignment;
         this.repaint();
      }
    }

    public int getAlignment() {
      return alignment;
    }

    /**
     * The text is kept in this class's field, which paint reads.
     */
    public void setText(String label) {
      this.label = label;
      this.repaint();
    }

    public void paint(Graphics g) {
      if(label == null) {
         g.setColor(getBackground());
         g.draw3DRect(0,(getSize().height / 2)-1 ,getSize().width, 1, false);
      } else {
         FontMetrics fm = g.getFontMetrics();
	 int label_width = fm.stringWidth(label);
         int label_height = fm.getHeight();
         int width = getSize().width;
         int middle = (label_height / 2) + 2;
         int offset;
         // For example, with a width of 200, text 60 pixels wide and an offset of 5, RIGHT gives
         // an offset of 135. The left line then runs from 0 to 135, and the right line starts at
         // 195 and is 5 pixels long.
         if(alignment == Label.LEFT) {
               offset = label_offset;
            } else if (alignment == Label.CENTER) {
               offset = (width / 2) - (label_width / 2);
            } else {
               offset = width - label_width - label_offset;
            }
         g.setColor(getForeground());
         g.drawString(label, offset, label_height);
         g.setColor(getBackground());
         g.draw3DRect(0  ,middle, offset, 1, false);
         g.draw3DRect(offset+label_width, middle, width-offset-label_width,  1, false);
      }
    }
}
