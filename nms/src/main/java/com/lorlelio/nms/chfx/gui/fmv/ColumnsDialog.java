/*
 * A dialog with one checkbox per alarm table column, excluding the counter column, where checked
 * means visible. showDialog sets the boxes from the table's hidden-column state before showing.
 * Apply, and Close, which applies and then disposes, pass each box to hideColumn or unhideColumn
 * using its label as the column name, so the labels must match the table's column names. Cancel
 * and closing the window dispose the dialog without applying pending checkbox changes.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A Dialog class representing a checkbox group for hide/unhide a table's
 * columns.
 *
 */
public class ColumnsDialog extends JDialog {
    private JPanel buttonsPanel = new JPanel();
    private JPanel panel = new JPanel();
    private GridLayout panelLayout = new GridLayout();
    private GridBagLayout buttonsPanelLayout = new GridBagLayout();
    private Border border;
    private JCheckBox boxes[];
    private AlarmsTable table = null;
    private JButton selectAll_b = new JButton();
    private JButton deselect_all_b = new JButton();
    private JButton apply_b = new JButton();
    private JButton close_b = new JButton();
    private JButton cancel_b = new JButton();

    /**
     * * The constructor for this checkbox's groups. It creates and initializes
     * this checkbox group with the available columns to be hidden/unhidden<br>.
     *
     */
    public ColumnsDialog(final AlarmsTable table) {
        super();

        this.table = table;

        try {

            // Any failure while building is printed and swallowed, so the dialog can end up partly
            // built.
            jbInit();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Initializes this checkbox's group.<br>
     *
     * @exception Exception the possible exceptions thrown internally.
     */
    private void jbInit() throws Exception {
        setTitle(ChFxToolkit.iString("GUI_ALARM_HIDE_UNHIDE_COLUMNS_TITLE"));
        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(final WindowEvent e) {

                this_windowClosing(e);

            }

        });




        // Two columns of boxes. With 7 model columns there are 6 boxes, and 7/2+1 gives 4 rows,
        // which is 8 cells, enough for an odd count too.
        panelLayout.setRows(table.getModel().getColumnCount() / 2 + 1); // in case of odd number of elements
        panelLayout.setColumns(2);
        panelLayout.setHgap(5);
        panelLayout.setVgap(3);
        panel.setLayout(panelLayout);


        border = BorderFactory.createEtchedBorder(Color.white,
                                                  new Color(134, 134, 134));
        panel.setBorder(border);

        // The count comes from the data model, not the column model, so hidden columns still get a
        // box. The names come from getColumnName on the data model for the same reason.
        boxes = new JCheckBox[table.getModel().getColumnCount() - 1]; // -1 for the alarm
                                                                      // counter column

        int j = 1; // don't get the first column element, the counter column
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new JCheckBox(table.getModel().getColumnName(j));
            panel.add(boxes[i]);
            j++;
        }

        buttonsPanel.setLayout(buttonsPanelLayout);
        selectAll_b.setText(ChFxToolkit.iString("GUI_HIDE_UNHIDE_SELECT_ALL"));
        selectAll_b.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {

                selectAll_b_actionPerformed(e);

            }

        });
        apply_b.setText(ChFxToolkit.iString("GUI_HIDE_UNHIDE_APPLY"));
        apply_b.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {

                apply_b_actionPerformed(e);

            }

        });
        close_b.setText(ChFxToolkit.iString("GUI_HIDE_UNHIDE_CLOSE"));
        close_b.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {

                close_b_actionPerformed(e);

            }

        });
        cancel_b.setText(ChFxToolkit.iString("GUI_HIDE_UNHIDE_CANCEL"));
        cancel_b.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {

                cancel_b_actionPerformed(e);

            }

        });
        deselect_all_b.setText(ChFxToolkit.iString("GUI_HIDE_UNHIDE_DESELECT_ALL"));
        deselect_all_b.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {

                deselect_all_b_actionPerformed(e);

            }

        });
        buttonsPanel.add(selectAll_b, new GridBagConstraints(0, 0, 1, 1, 0.5,
                                                             0.0,
                                                             GridBagConstraints.CENTER,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(5, 5,
                                                                        0, 5),
                                                             0, 0));
        buttonsPanel.add(deselect_all_b, new GridBagConstraints(0, 1, 1, 1,
                                                                0.5, 0.0,
                                                                GridBagConstraints.CENTER,
                                                                GridBagConstraints.HORIZONTAL,
                                                                new Insets(5, 5,
                                                                           5, 5),
                                                                0, 0));
        buttonsPanel.add(apply_b, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0,
                                                         GridBagConstraints.CENTER,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(5, 5, 5,
                                                                    5), 0, 0));
        buttonsPanel.add(close_b, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.0,
                                                         GridBagConstraints.CENTER,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(5, 5, 5,
                                                                    5), 0, 0));
        buttonsPanel.add(cancel_b, new GridBagConstraints(0, 4, 1, 1, 0.5, 0.0,
                                                          GridBagConstraints.CENTER,
                                                          GridBagConstraints.HORIZONTAL,
                                                          new Insets(5, 5, 5,
                                                                     5), 0, 0));
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttonsPanel, BorderLayout.EAST);
        this.pack();

        // The window is 50 pixels wider and taller than its packed preferred size.
        this.setSize(new Dimension(this.getPreferredSize().width + 50,
                                   this.getPreferredSize().height + 50));

        // The centring uses the preferred size clamped to the screen. For example, a 1280x1024
        // screen and a preferred size of 400x300 place the corner at (440, 362).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getPreferredSize();

        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2,
                         (screenSize.height - frameSize.height) / 2);
    }

    /**
     * * Invoked to initialize the values for checkboxes and to show this
     * dialog.<br>
     *
     */
    public void showDialog() {
        for (int i = 0; i < boxes.length; i++) {
            // The box is checked for every column that the table does not report as hidden.
            if (!table.containsHiddenColumn(boxes[i].getText())) {
                boxes[i].setSelected(true);
            } else {
                boxes[i].setSelected(false);
            }
        }
        this.show();
    }

    private void close_b_actionPerformed(final ActionEvent e) {

        hideUnhideColumns();

        this.dispose();

    }

    /**
     * Closing the window discards changes that have not been applied.
     */
    private void this_windowClosing(final WindowEvent e) {

        this.dispose();

    }

    private void apply_b_actionPerformed(final ActionEvent e) {

        hideUnhideColumns();

    }

    /**
     * Boxes are processed in model column order. Unhiding a visible column does nothing, and each
     * restored column is moved back toward its saved position before the next box is handled.
     */
    private void hideUnhideColumns() {
        for (int i = 0; i < boxes.length; i++) {
            if (!boxes[i].isSelected()) {
                table.hideColumn(boxes[i].getText());
            } else if (boxes[i].isSelected()) {
                table.unhideColumn(boxes[i].getText());
            }
        }
    }

    private void cancel_b_actionPerformed(final ActionEvent e) {

        this.dispose();

    }

    /**
     * Select all and deselect all change only the boxes, and the table is untouched until Apply or
     * Close.
     */
    private void selectAll_b_actionPerformed(final ActionEvent e) {

        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setSelected(true);
        }

    }

    private void deselect_all_b_actionPerformed(final ActionEvent e) {

        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setSelected(false);
        }

    }
}
