/*
 * Modal dialog in which the user types ranges into an IcomRangeField and confirms or cancels. The
 * OK button and Enter take the confirm path. Cancel, Escape and the window close box take the
 * cancel path. All of them go through prepareToClose. A caller reads the parsed result through
 * getAllRanges once the dialog has hidden.
 */
package com.lorlelio.ems.client.uicomponents.complexComps;

import com.lorlelio.ems.client.uicomponents.IcomDialog;
import com.lorlelio.ems.client.uicomponents.field.IcomRangeField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

public class MultiAddDialog extends IcomDialog {

    private static final long serialVersionUID = 6618145807524011242L;

    private JLabel jLabel1;
    private IcomRangeField rfld = new IcomRangeField();
    private JButton okbutt = new JButton("Ok");
    private JButton cancelbutt = new JButton("Cancel");

    public MultiAddDialog() {
        super();
        this.setTitle("Multiple Add");
        // Closing the window does nothing by itself, so the close box is handled only by the
        // windowClosing listener below, which takes the cancel path.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        GridBagLayout thisLayout = new GridBagLayout();
        getContentPane().setLayout(thisLayout);
        thisLayout.rowWeights = new double[] { 0, 1 };
        thisLayout.rowHeights = new int[] { 7, 7 };
        thisLayout.columnWeights = new double[] { 0.0, 1.0, 1.0 };
        thisLayout.columnWidths = new int[] { 7, 7, 20 };
        // The range field spans columns 1 and 2 to the right of the label. In row 1, OK spans
        // columns 0 and 1, and Cancel sits in column 2.
        this.getContentPane().add(rfld, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                               GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),
                                                               0, 0));
        this.getContentPane().add(okbutt, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                                 GridBagConstraints.HORIZONTAL,
                                                                 new Insets(4, 10, 10, 10), 0, 0));
        this.getContentPane().add(cancelbutt, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                                     GridBagConstraints.HORIZONTAL,
                                                                     new Insets(4, 10, 10, 10), 0, 0));

        jLabel1 = new JLabel();
        this.getContentPane().add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                                  GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0,
                                                                  0));
        jLabel1.setText("Ranges : ");

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                prepareToClose(true);
            }
        });

        // Enter and Escape are checked on key release in the range field, and they mirror the OK
        // and Cancel buttons.
        rfld.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    prepareToClose(false);
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    prepareToClose(true);
                }
            }
        });

        cancelbutt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                prepareToClose(true);
            }
        });

        okbutt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                prepareToClose(false);
            }
        });
        pack();
        // Because the dialog is modal, a later setVisible(true) blocks the calling thread until
        // the dialog is hidden.
        setModal(true);
    }

    public int[][] getAllRanges() {
        return rfld.getAllRanges();
    }

    /**
     * Cancel both hides and disposes the dialog. The OK path only hides it, and only when
     * calculateRanges returns -1 or 0; for any other value the dialog stays open and the user can
     * edit the input.
     */
    private void prepareToClose(boolean cancel) {
        if (cancel) {
            this.setVisible(false);
            this.dispose();
            return;
        }

        int ans = rfld.calculateRanges();

        if (ans == -1 || ans == 0) {
            this.setVisible(false);
        }
    }
}
