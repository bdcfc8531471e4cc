package com.lorlelio.ems.client.uicomponents.complexComps;

import com.lorlelio.ems.client.uicomponents.complexComps.interfaces.IcomMultiPanelContainer;
import com.lorlelio.ems.client.uicomponents.complexComps.interfaces.IcomMultiPanelNavigator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Navigator bar for an IcomMultiPanelContainer, with a "<" button, a child selector combo and a
 * ">" button laid out in one row. It acts as the action listener for all three. The button
 * commands call the parent's step methods, and combo events ask the parent to show the selected
 * child by name. After any action, both button tooltips are refreshed from the parent. The parent
 * pushes its selection back through updateSelector and can turn off the arrows through
 * disableMinorNavigators.
 */
public class IcomMultiPanelNavigatorImpl extends JPanel implements IcomMultiPanelNavigator, ActionListener {

    private static final long serialVersionUID = 8290267964353176698L;
    private final String PREVIOUS_ACMND = "previous child";
    private final String NEXT_ACMND = "next child";

    private IcomMultiPanelContainer parent;
    private JButton previousButton;
    private JButton nextButton;
    private JComboBox selectorCombo;

    public IcomMultiPanelNavigatorImpl(IcomMultiPanelContainer parent) {
        this.parent = parent;
        this.setPreferredSize(new Dimension(300, 20));
        this.setName("MultiPanelNavigator");
        initGUI();

        // The model is filled only after initGUI has added this panel as the combo's listener. The
        // parent is still in its own constructor at this point, so only its children list is read.
        selectorCombo.setModel(new DefaultComboBoxModel<String>(parent.getChildrenNames()));
    }

    private void initGUI() {
        try {
            GridBagLayout thisLayout = new GridBagLayout();
            thisLayout.columnWidths = new int[] { 7, 7, 7 };
            thisLayout.rowWeights = new double[] { 0.1 };
            thisLayout.rowHeights = new int[] { 7 };
            // Only the middle column grows, so the selector stretches while the two arrow buttons
            // keep their natural width.
            thisLayout.columnWeights = new double[] { 0.0, 1.0, 0.0 };
            this.setLayout(thisLayout);

            previousButton = new JButton();
            this.add(previousButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            previousButton.setText("<");
            previousButton.addActionListener(this);
            previousButton.setActionCommand(PREVIOUS_ACMND);

            nextButton = new JButton();
            this.add(nextButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            nextButton.setText(">");
            nextButton.addActionListener(this);
            nextButton.setActionCommand(NEXT_ACMND);

            selectorCombo = new JComboBox();
            this.add(selectorCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                           GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            selectorCombo.addActionListener(this);
            
            // These tooltips show the names of the panels that the buttons would move to from the
            // parent's current step.
            previousButton.setToolTipText(parent.getPreviousInLineName());
            nextButton.setToolTipText(parent.getNextInLineName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JComponent getNextNavigator() {
        return nextButton;
    }

    @Override
    public JComponent getPreviousNavigator() {
        return previousButton;
    }

    @Override
    public JComponent getSelector() {
        return selectorCombo;
    }

    /**
     * Only the arrow buttons are disabled; the selector stays usable.
     */
    @Override
    public void disableMinorNavigators() {
        nextButton.setEnabled(false);
        previousButton.setEnabled(false);
    }

    @Override
    public void updateSelector(String childname) {
        selectorCombo.setSelectedItem(childname);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String acmnd = e.getActionCommand();
        if (acmnd.equals(NEXT_ACMND)) {
            parent.moveToNextPanel();
        } else if (acmnd.equals(PREVIOUS_ACMND)) {
            parent.moveToPreviousPanel();
        } else {
            // The combo uses its own default action command, so its events fall through to this
            // branch rather than matching either button command.
            parent.moveToPanel(selectorCombo.getSelectedItem().toString());
            selectorCombo.setToolTipText(selectorCombo.getSelectedItem().toString());
        }
        
        // The tooltips are refreshed after every action, so they always name the neighbors of the
        // panel now shown.
        previousButton.setToolTipText(parent.getPreviousInLineName());
        nextButton.setToolTipText(parent.getNextInLineName());
    }

}
