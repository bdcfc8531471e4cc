/*
 * Print preview window that also renders the printed page. The constructor stacks a header above a
 * body. printit shows this panel in a fixed-size frame whose File menu offers Page Setup, Print
 * and Close, and all three share one PrinterJob that prints this panel. A finished print, Close,
 * or closing the window empties and disposes the frame, and a non-Swing body is put back into its
 * old container. print renders only page 0, by painting the panel at its on-screen size.
 */
package com.lorlelio.nms.util.print;

import com.lorlelio.nms.chfx.ChFxUIManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/*******************************************************************************
 * This class helps the PrintComponent class to perform component printing and
 * adds the provided components to a new instance of print frame
 *******************************************************************************/
class PrintPanel extends JPanel implements Printable {
    /**
     * Created in printit and shared by all menu actions; pf holds the last Page Setup choice.
     */
    private PrinterJob printJob;
    private PageFormat pf = null;
    private JFrame f;
    private boolean isMapView;

    public PrintPanel(Component head, Component body, boolean isMapView) {
        setBackground(Color.white);
        this.isMapView = isMapView;
        setLayout(new BorderLayout());
        add(head, BorderLayout.NORTH);
        add(body, BorderLayout.CENTER);
    }

   /**
    * cont is the body's former parent and must be non-null: the frame is sized from it, and a
    * non-Swing body returns to it.
    */
   public void printit(final Container cont, final Component comp) {
        final Container fcont = cont;
        final Component fcomp = comp;
        // build the print preview frame
        f = new JFrame("Print Preview");
        f.getContentPane().setLayout(new BorderLayout());
        f.getContentPane().add(this, BorderLayout.CENTER);
        // construct menu
        MenuBar menu = new MenuBar();
        Menu actions = new Menu("File");
        MenuItem setup = new MenuItem("Page Setup");
        MenuItem print = new MenuItem("Print");
        MenuItem cancel = new MenuItem("Close");
        
        menu.add(actions);
        actions.add(setup);
        actions.add(print);
        actions.add(cancel);
        
        // add event listeners
        printJob = PrinterJob.getPrinterJob();
        // Until Page Setup is used, the job prints with its default page format.
        printJob.setPrintable(this);
        
        setup.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // A cancelled page dialog returns the default page it was given, so the format
                    // falls back to the default.
                    pf = printJob.pageDialog(printJob.defaultPage());
                    printJob.setPrintable(PrintPanel.this, pf);
                }
            });
        
        print.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // A cancelled print dialog leaves the preview open. A print error is reported,
                    // and the preview also stays open.
                    if (printJob.printDialog()) {
                        try{ printJob.print(); } catch (Exception PrintException) {
                            JOptionPane.showMessageDialog(f, PrintException.toString());
                            return;
                        }
                        // Detaches head and body from the preview before disposing it. A non-Swing
                        // body is then appended to the old container with no layout constraints.
                        f.getContentPane().removeAll();
                        removeAll();
                        f.dispose();
                        if (isMapView) {
                            fcont.add(fcomp);
                        }
                    }
                }
            });

        // Close does the same teardown as a finished print, but prints nothing.
        cancel.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        f.getContentPane().removeAll();
                        removeAll();
                        f.dispose();
                        if (isMapView) {
                            fcont.add(fcomp);
                        }
                    }
                });
        
        f.addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    try {
                        f.getContentPane().removeAll();
                        removeAll();
                        f.dispose();
                        if (isMapView) {
                            fcont.add(fcomp);
                        }
                    }catch (Exception ex){
                        // Errors during teardown when the window closes are only shown in a dialog
                        // and go no further.
                        JOptionPane.showMessageDialog(null, ex.toString());
                    }
                }
            }
        );
        //**** Prepare and display for print preview ****//
        f.setMenuBar(menu);
        // The preview takes the old container's size and cannot be resized. For example, a 640x480
        // container gives a 640x480 frame, which includes its menu bar and borders.
        f.setSize(fcont.getWidth(), fcont.getHeight());
        f.setResizable(false);
        ChFxUIManager.centerFrame(f);
        f.show();
        
    }

    // This implementation of print() is required by the Printable interface.
    public int print(Graphics g, PageFormat pf, int pi) 
                            throws PrinterException { 
        // Only page index 0 exists, so anything outside the first page's imageable area is not
        // printed.
        if (pi >= 1)
            return Printable.NO_SUCH_PAGE;

        Graphics2D g2 = (Graphics2D)g; 
        // Moves the origin to the printable area. For example, 72-point margins put the panel's
        // (0,0) at (72,72) on the page.
        g2.translate(pf.getImageableX(), pf.getImageableY()); 
        Font f = new Font("Monospaced", Font.PLAIN, 12); 
        g2.setFont(f);

        // Paints the panel with its current layout and no scaling, so the page shows it at screen
        // size.
        paint(g2);
        return Printable.PAGE_EXISTS;
    }
    
    public void doit() { }

    /**
     * Removes head and body from this panel.
     */
    public void cleanup() {
        removeAll();
    }
}
