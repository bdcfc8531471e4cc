/*
 * setImage shrinks the frame to 120 by 80 pixels and shows it. Until imageUpdate sees ALLBITS,
 * paint draws the image into a small offscreen image with this frame as observer, so loading
 * progress is reported back. Once the image is ready, paint resizes the frame to the image size
 * plus its insets and draws the image.
 */
package com.lorlelio.nms.java.awt;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.WindowEvent;

	/**
	Frame that shows an image; it starts small and resizes itself
	to the image once the image has fully loaded.
	*/
	
public class ImageFrame extends Frame {
   private Image img = null;
   private Image bfimg = null;
   private boolean ready = false;

   public ImageFrame(Image image) {
      this();
      setImage(image);
   }

   public ImageFrame() {
      // Window events reach processEvent only when enabled.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   }

   public void setImage(Image image) {
      this.img = image;
      ready = false;
      Dimension d = new Dimension(120,80);
      setSize(d);
      setVisible(true);
   }
	
   public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
      // Returning false tells the image producer that no more updates are needed; true keeps
      // updates coming until the image is complete.
      if ((infoflags & ALLBITS) != 0) {
         ready = true;
         repaint();
         return false;
      } else {
         return true;
      }
   }

   public void paint(Graphics g) {
      if(ready) {
         Dimension dd = new Dimension(getInsets().left+getInsets().right+img.getWidth(null),
               getInsets().top+getInsets().bottom+img.getHeight(null));
         setSize(dd);
         g.drawImage(img,getInsets().left,getInsets().top,null);
         g.dispose();
      }
      else {
         bfimg = createImage(1,1);
         Graphics bg = bfimg.getGraphics();
         bg.drawImage(img,0,getInsets().top,this);
         bg.drawString("loading image...",getInsets().left+5,getInsets().top+getInsets().bottom+
               getFontMetrics(getFont()).getHeight());
         bg.dispose();
      }
   }

   public void processEvent(AWTEvent event) {
      // On close the image's resources are flushed and the window is disposed.
      if(event.getID() == WindowEvent.WINDOW_CLOSING) {
         img.flush();
         dispose();
      }
      super.processEvent(event);
   }
}
