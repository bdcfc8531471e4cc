/*
 * Opens a window holding four titled MyPanel instances grouped by an IcomMultiPanelContainerImpl.
 * main sets the Nimbus look and feel, printing the error and keeping the default look if that
 * fails, then runs the constructor. The constructor builds the container through createFldPanel
 * and shows it in a frame of its own. The actionPerformed handler is empty.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.IcomFrame;
import com.lorlelio.ems.client.uicomponents.complexComps.IcomMultiPanelContainerImpl;
import com.lorlelio.ems.client.uicomponents.complexComps.interfaces.IcomMultiPanelContainer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * User interface for ComplexComps. Use this ui to display and check the consistency in the different types of complexComps
 */
public class DemoComplexPanel extends IcomFrame implements ActionListener{
    private static final long serialVersionUID = 1L;

    /**
     * Main used for testing purposes
     *
     * @param args
     */
    public static void main(String[] args) {
        try {
        	javax.swing.UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        new DemoComplexPanel("Demo Main");
    }

    @SuppressWarnings("rawtypes")
	public DemoComplexPanel(String title) {

        // The window shown is this new IcomFrame, not the DemoComplexPanel instance itself, which
        // is never made visible.
        IcomFrame fldFrame = new IcomFrame();
        JPanel p = createFldPanel(title);

        fldFrame.getContentPane().add(p, BorderLayout.CENTER);

        fldFrame.setDefaultCloseOperation(IcomFrame.DISPOSE_ON_CLOSE);
        fldFrame.pack();
        // setSize after pack replaces the packed size with a fixed 480 by 200.
        fldFrame.setSize(480, 200);
        fldFrame.setVisible(true);
        fldFrame.setTitle("Complex Comps demo");
    }

    @SuppressWarnings("rawtypes")
	private JPanel createFldPanel(String title) {

        // The first panel takes the caller's title and the rest take fixed names; the container
        // receives them in this order.
        final Vector v = new Vector();

        v.add(new MyPanel(title));
        v.add(new MyPanel("panel2"));
        v.add(new MyPanel("a panel"));
        v.add(new MyPanel("some panel"));

        IcomMultiPanelContainer impc = new IcomMultiPanelContainerImpl(v);
        // The cast holds only if the container implementation is a JPanel; otherwise it throws
        // ClassCastException.
        return (JPanel) impc;
    }

    public void actionPerformed(ActionEvent e) {

    }
}
