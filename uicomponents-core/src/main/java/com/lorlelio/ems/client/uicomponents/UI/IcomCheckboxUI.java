package com.lorlelio.ems.client.uicomponents.UI;

import com.lorlelio.elemental.branding.BrandingManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicCheckBoxUI;

/**
 * Paints the branding company icon in place of the standard check box icon.
 */
public class IcomCheckboxUI extends BasicCheckBoxUI {


    @Override
    protected void paintIcon(Graphics g, JComponent c, Rectangle r) {
        // This should be an absolute classpath path; a relative one resolves under this package.
        String companyIconStr = BrandingManager.getCompanyIcon();
        // Paint the company icon in place of the check box icon
        Image img = new ImageIcon( IcomCheckboxUI.class.getResource(companyIconStr)).getImage();
        // Scales the image to the icon rectangle; transparent pixels are filled with yellow.
        g.drawImage(img, r.x, r.y, r.width, r.height, Color.yellow, null);
    }

}
