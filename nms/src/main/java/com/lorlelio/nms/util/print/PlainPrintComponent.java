/*
 * Prints one AWT component through the older toolkit PrintJob API. The frame is packed but never
 * shown, and serves only as the owner of the native print dialog. print asks for a job. Only if
 * the user accepts does it take the page graphics, centre the component on the page, paint it
 * through the inner PrintData wrapper, end the job and give back the component's earlier size.
 */
package com.lorlelio.nms.util.print;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.PrintJob;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/*******************************************************************************
 * This class implements component printing
 *******************************************************************************/
public class PlainPrintComponent extends Frame {

    private PrintJob pj;
    private Graphics g;
    private Component c;
    private PrintData data;

    public PlainPrintComponent() {
        super("Printing");
        add(new JPanel(new BorderLayout()));
        pack();
        setVisible(false);
    }

    public void print(Component c) {
        this.c = c;
        // Returns null when the user cancels the dialog; nothing is then printed and the component
        // is left untouched.
        pj = Toolkit.getDefaultToolkit().getPrintJob(this, "Printing Component...", null);

        if (pj != null) {
            g = pj.getGraphics();
            JLabel label = new JLabel("");
            g.setFont(label.getFont());

            Dimension od = c.getSize();
            // Component.getSize returns a new Dimension, so this still holds the size from before
            // any shrinking after od is reassigned below.
            Dimension origSize = od;
            Dimension pd = pj.getPageDimension();
            // Only the width is checked. The component is shrunk to the page size for printing and
            // given back its earlier size afterwards.
            if (pd.width - od.width <= 0) {
                JOptionPane.showConfirmDialog(null, "Component is too big and "
                                                    + "won't fit page properly",
                                                    "Warning",
                                                    JOptionPane.CLOSED_OPTION,
                                                    JOptionPane.WARNING_MESSAGE);
                c.setSize(pd); // Make sure component size fits in the page
                od = c.getSize();
            }

            // Moves the origin by half the spare space on each axis. For example, a 612x792 page
            // and a 400x300 component give (106, 246). A component shrunk to the page gets (0, 0).
            g.translate((pd.width - od.width) / 2, (pd.height - od.height) / 2);
            data = new PrintData(c);
            data.printData(g);
            g.dispose();
            g.finalize();
            pj.end();
            c.setSize(origSize);
        }
    }

    /**
     * Both paint and printData draw the wrapped component by calling its own paint on the given
     * graphics.
     */
    class PrintData extends Canvas {

        private Component comp;

        public PrintData(Component comp) {
            this.comp = comp;
        }

        public void paint(Graphics g) {
            comp.paint(g);
        }

        /**
         * The given graphics must come from a print job, because the cast to PrintGraphics fails
         * otherwise.
         */
        public void printData(Graphics g) {

            ((PrintGraphics) g).getPrintJob();
            comp.paint(g);
        }
    }
}
