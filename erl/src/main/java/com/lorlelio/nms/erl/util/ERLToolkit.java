package com.lorlelio.nms.erl.util;

import java.net.URL;

import javax.swing.ImageIcon;

public class ERLToolkit {
	
    
    /**
     * Creates an <code>ImageIcon</code> from a given file given in <code>iconFileName</code> 
     *
     * @param iconFileName the path of the icon
     * 
     * @return the <code>ImageIcon</code>
     */
    public static ImageIcon createImageIcon(String iconFileName) {
		// The name resolves relative to this class's package unless it starts with "/". A missing
		// resource gives null, not an exception.
		URL imgURL = ERLToolkit.class.getResource(iconFileName);
		if (imgURL != null) {
		    return new ImageIcon(imgURL);
		} else {
		    return null;
		}
    }

}
