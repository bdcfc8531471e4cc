/*
 * Shows an IcomConditionalField whose model holds the numeric condition n2, together with a button
 * that changes the field's output text. main sets the Nimbus look first. It then builds numeric
 * and alphanumeric conditions, each with an action number and a colour, and catches any
 * InvalidConditionException that setCondition throws. n2 goes into an IcomConditionalModel, the
 * model is wrapped in the field, and the field and button are laid out in an IcomFrame. Closing
 * the frame ends the program.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.IcomFrame;
import com.lorlelio.ems.client.uicomponents.field.IcomConditionalField;
import com.lorlelio.ems.client.uicomponents.field.conditional.AlphanumericCondition;
import com.lorlelio.ems.client.uicomponents.field.conditional.InvalidConditionException;
import com.lorlelio.ems.client.uicomponents.field.conditional.NumericCondition;
import com.lorlelio.ems.client.uicomponents.field.model.IcomConditionalModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DemoConditional {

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
        // Declared before the try so they stay in scope for the model code after it.
        NumericCondition n1 = null;
        NumericCondition n2 = null;
        AlphanumericCondition a1 = null;
        AlphanumericCondition a2 = null;

        try {
            // Both arrays are reused, so each setCondition call receives whatever they hold at
            // that moment: n2 gets 2, 56 and 678, with 1 as its second argument.
            int[]    vals  = new int[3];
            String[] svals = new String[3];

            n1 = new NumericCondition();
            n1.setAction(1);
            n1.setActionColor(Color.red);
            vals[0] = 10;

            n2 = new NumericCondition();
            n2.setAction(3);
            n2.setActionColor(Color.yellow);
            vals[0] = 2;
            vals[1] = 56;
            vals[2] = 678;
            n2.setCondition(vals, 1);
            a1 = new AlphanumericCondition();
            a1.setAction(3);
            a1.setActionColor(Color.blue);
            a1.setCondition(svals, 0);
            a2 = new AlphanumericCondition();
            a2.setAction(1);
            a2.setActionColor(Color.green);
            svals[0] = "!!!!!sdf!!!!!!!!";
            svals[1] = "asdasdasda";
            svals[2] = "asdasda1234234";
            a2.setCondition(svals, 0);
        } catch (InvalidConditionException e) {
            e.printStackTrace();
        }

        // Test the data structure.
        IcomConditionalModel model = new IcomConditionalModel();
        model.add(n2);

        IcomConditionalField fld = new IcomConditionalField(model);
        // The field starts at 2, one of n2's values, and the button switches it to 57, which is
        // not one, so the field can be seen with both against the same model.
        fld.setOutputText("2");

        JButton but = new JButton("press");

        but.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // fld can be used inside this anonymous class because it is never reassigned,
                // which makes it effectively final.
                fld.setOutputText("57");

            }
        });

        IcomFrame f = new IcomFrame();

        f.setSize(400, 400);
        f.setLocation(300, 300);

        JPanel parent = (JPanel) f.getContentPane();

        parent.setLayout(new BorderLayout());
        parent.add(fld, BorderLayout.CENTER);
        parent.add(but, BorderLayout.SOUTH);
        f.setDefaultCloseOperation(IcomFrame.EXIT_ON_CLOSE);
        f.setVisible(true);
    }
}
