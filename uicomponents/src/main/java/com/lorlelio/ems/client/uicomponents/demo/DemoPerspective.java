/*
 * Builds perspectives that hold configuration panels in slots, and rebuilds them from snapshots.
 * main fills a two-slot perspective and a three-slot perspective with two sample panels per slot
 * and shows each in its own frame. The first frame has a button handled by this class. On each
 * click, p3 is captured as both a live and a persistable snapshot, and each snapshot is turned
 * into a new perspective shown in a new frame. The static fields are the only state main shares
 * with the listener.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.IcomFrame;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.perspective.Perspective;
import com.lorlelio.ems.client.uicomponents.perspective.ThreeSlotPerspective;
import com.lorlelio.ems.client.uicomponents.perspective.TwoSlotPerspective;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspectiveLiveSnapshot;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspectivePersistableSnapshot;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISlotMember;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * The Class DemoPerspective.
 */
public class DemoPerspective implements ActionListener {

    /**
     * The p3.
     */
    public static Perspective p3;

    /**
     * The p4.
     */
    public static Perspective p4;

    /**
     * The main method.
     *
     * @param args
     *            the arguments
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }

        int i;
        int j;
        JButton b = new JButton("ok");
        // The listener reads p3, which is assigned below. A click can only arrive after f3 is
        // shown, and by then p3 is set.
        b.addActionListener(new DemoPerspective());

        p3 = new TwoSlotPerspective();
        for (i = 0; i < 2; i++) {
            for (j = 0; j < 2; j++) {
                // The casts below need the panel to be both a JComponent and an ISlotMember, or a
                // ClassCastException is thrown. Names take the form "asd" + slot + "," + index,
                // for example "asd1,0".
                IcomConfigurationPanel form = new DemoConfigPanel("asd");
                ((JComponent) form).setName("asd" + i + "," + j);
                p3.addForm(i, (ISlotMember) form, true);
            }
        }

        p4 = new ThreeSlotPerspective();
        for (i = 0; i < 3; i++) {
            for (j = 0; j < 2; j++) {
                IcomConfigurationPanel form = new DemoConfigPanel("asdasd");
                ((JComponent) form).setName("asd" + i + "," + j);
                p4.addForm(i, (ISlotMember) form, true);
            }
        }
        IcomFrame f3 = new IcomFrame();
        f3.setLayout(new BorderLayout());
        f3.getContentPane().add(p3, BorderLayout.CENTER);
        f3.getContentPane().add(b, BorderLayout.SOUTH);
        // Every frame uses EXIT_ON_CLOSE, so closing any one of them ends the whole program.
        f3.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f3.setSize(1200, 500);
        f3.setLocation(300, 200);
        f3.setVisible(true);

        IcomFrame f4 = new IcomFrame();
        f4.getContentPane().add(p4);
        f4.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f4.setSize(500, 500);
        // All frames open at (300, 200), so they cover one another on screen.
        f4.setLocation(300, 200);
        f4.setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each click takes fresh snapshots of p3's current state and opens two more frames.
        IPerspectiveLiveSnapshot l1 = p3.getLiveSnapshot();
        IPerspectivePersistableSnapshot l2 = p3.getPersistableSnapshot();
        IcomFrame f1 = new IcomFrame();
        f1.setLayout(new BorderLayout());
        f1.getContentPane().add((Component) Perspective.createPerspective(l1), BorderLayout.CENTER);
        f1.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f1.setSize(1200, 500);
        f1.setLocation(300, 200);
        f1.setVisible(true);

        IcomFrame f2 = new IcomFrame();
        f2.setLayout(new BorderLayout());
        f2.getContentPane().add((Component) Perspective.createPerspective(l2), BorderLayout.CENTER);
        f2.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f2.setSize(1200, 500);
        f2.setLocation(300, 200);
        f2.setVisible(true);

    }
}
