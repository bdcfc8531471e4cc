/*
 * Builds two single-child CheckBoxNode trees from identical arguments, prints what compareAsRoot
 * returns for them and shows the first tree in an IcomTreePanel inside a scrollable frame. The
 * Nimbus look is set first, and closing the frame exits the program.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.complexComps.tree.model.CheckBoxNode;
import com.lorlelio.ems.client.uicomponents.complexComps.tree.panels.IcomTreePanel;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class DemoTree {

    /**
     * Main used for testing purposes
     *
     * @param args
     */
    public static void main(String[] args) {

        try {
        	UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JFrame frame = new JFrame("IcomCheckBox Tree");

	CheckBoxNode root1 = new CheckBoxNode(0, "desc0", true, 0, 0, "Core", "", true, true, true, true, "");
	CheckBoxNode root2 = new CheckBoxNode(0, "desc0", true, 0, 0, "Core", "", true, true, true, true, "");

	CheckBoxNode child11 = new CheckBoxNode(0, "desc1", true, 1, 0, "Core", "", true, true, false, true, "");
	CheckBoxNode child21 = new CheckBoxNode(0, "desc1", true, 1, 0, "Core", "", true, true, false, true, "");
	root1.add(child11);
	root2.add(child21);
	// Both trees are built the same way, so the printed value shows compareAsRoot's result for
	// matching structures.
	System.out.println("COMPARED:"+root1.compareAsRoot(root2));
 	IcomTreePanel tree = new IcomTreePanel(root1);

        JScrollPane scrollPane = new JScrollPane(tree);

        frame.getContentPane().add(scrollPane, BorderLayout.CENTER);
        frame.setSize(300, 300);
        frame.setLocation(300, 300);
        frame.setVisible(true);
        // Setting the close operation after the frame is shown still takes effect when the frame
        // is later closed.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
}
