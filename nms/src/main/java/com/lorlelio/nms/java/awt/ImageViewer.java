/*
 * An ImageFrame whose image comes from a URL string, loaded through the applet context ac.
 */
package com.lorlelio.nms.java.awt;

import java.applet.AppletContext;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageViewer extends ImageFrame {
   private AppletContext ac;

   public ImageViewer(String title, AppletContext ac, String img_url) {
      setTitle(title);
      this.ac = ac;
      showImage(img_url);
   }

   public ImageViewer(AppletContext ac) {
      this.ac = ac;
   }
   
   /**
    * Returns false on a malformed URL and changes nothing; true means only that the URL parsed,
    * and the image may still be loading.
    */
   public boolean showImage(String img_url) {
      try {
         setImage(ac.getImage(new URL(img_url)));
         return true;
      } catch (MalformedURLException e) {
         return false;
      }
   }
}
