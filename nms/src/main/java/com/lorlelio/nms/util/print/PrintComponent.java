/*
 * Sets up the print preview for a component, with an optional header above it. A component that is
 * not a Swing JComponent is handed to PrintPanel itself, which takes it out of its parent until
 * the preview closes. A JComponent is instead painted into an image snapshot and stays where it
 * is. The parent container is read first, and it sizes the preview frame.
 */
package com.lorlelio.nms.util.print;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.PrintJob;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLabel;

/*******************************************************************************
 * This class implements component printing
 *******************************************************************************/
public class PrintComponent {

    private PrintJob pj;
    private Graphics g;
    private Component comp;
    private Container cont;
    private boolean isMapView = false;

    /**
     * True for every component that is not a JComponent.
     */
    private boolean hasMapView(Component c) {
        if (c instanceof JComponent) return false;
        else return true;
    }

    public void print(Component c) {
        isMapView = hasMapView(c);
        // Read before PrintPanel adds the component elsewhere, since adding it to a new container
        // removes it from this one. A null parent makes the preview sizing fail.
        cont = c.getParent();
        if (isMapView) {
            comp = c;
        } else {
            comp = getPrintPreviewImage(c);
        }
        PrintPanel mypan = new PrintPanel(new JLabel(), comp, isMapView);
        mypan.printit(cont, comp);
    }

    public void print(Component head, Component body) {
        cont = body.getParent();
        isMapView = hasMapView(body);
        if (isMapView) {
            comp = body;
        } else {
            comp = getPrintPreviewImage(body);
        }
        PrintPanel mypan = new PrintPanel(head, comp, isMapView);
        mypan.printit(cont, comp);
    }

    private JComponent getPrintPreviewImage(Component panel) {
        java.awt.image.BufferedImage image;
        int width = panel.getWidth();
        int height = panel.getHeight();
        // The panel must already have a non-zero size, because BufferedImage rejects a zero width
        // or height.
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        panel.paint(g2);
        PrintPreviewImage mi = new PrintPreviewImage(image);
        g2.dispose();
        return mi;
    }
}
