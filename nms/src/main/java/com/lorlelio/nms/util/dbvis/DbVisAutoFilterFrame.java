/*
 * Dialog that edits a per-column filter for a TableViewPanel: two operator-and-value conditions
 * joined by AND or OR, plus a sort order. show loads the column's saved state from newHolder into
 * the widgets, building them once on first use. OK validates the inputs in getSettings and stores
 * a DbVisColumnFilteredState under the column name. It then compares newHolder with currentHolder
 * to tell the parent whether its contents are out of date, and passes the parent the WHERE clause
 * built by newHolder. Cancel reloads the saved state, discarding edits.
 */
package com.lorlelio.nms.util.dbvis;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class DbVisAutoFilterFrame extends JDialog implements ActionListener {
    private JPanel        mainPanel                = new JPanel ();
    private GridBagLayout gridBagLayout1           = new GridBagLayout ();
    /**
     * Indices in this list are the operator codes stored in DbVisColumnFilteredState and match its
     * constants, e.g. index 3 is "is greater than". Index 0, the blank entry, means no condition.
     */
    private Object[]      operators                = { "", "equals", "does not not equal", "is greater than",
            "is greater or equal to", "is less than", "is less or equal to", "begins with", "does not begin with",
            "ends with", "does not end with", "contains", "does not contain", "is beneath", "is beneath included" };
    private JComboBox     operators1ComboBox       = new JComboBox (operators);
    private JComboBox     operators2ComboBox       = new JComboBox (operators);
    private JTextField    constraint1              = new JTextField ();
    private JTextField    constraint2              = new JTextField ();
    private JRadioButton  AND_RadioButton          = new JRadioButton ("AND");
    private JRadioButton  OR_RadioButton           = new JRadioButton ("OR");
    private ButtonGroup   group                    = new ButtonGroup ();
    private JLabel        sortingLabel             = new JLabel ("Sorting order:");
    private JComboBox     sortingComboBox          = new JComboBox (new Object[] { "", "Ascending", "Descending" });
    private JPanel        button_panel;
    private JButton       ok_but;
    private JButton       cancel_but;
    private String        columnName;
    private String        where_clause             = "";
    private String        orderBy_clause           = "";
    private TableViewPanel parent = null;
    /**
     * Both holders map column names to DbVisColumnFilteredState. Only newHolder is written by this
     * dialog, and comparing the two decides whether the parent's contents count as out of date.
     */
    public DbVisFilterHolder currentHolder         = new DbVisFilterHolder ();
    public DbVisFilterHolder newHolder             = new DbVisFilterHolder ();

    /**
     * Method DbVisAutoFilterFrame.DbVisAutoFilterFrame()
     * 
     * @param parent
     */
    public DbVisAutoFilterFrame (TableViewPanel parent) {
        // The panel is both the dialog owner and the target of filter updates.
        super (parent);
        this.parent=parent;
    }

    /**
     * Método principal já que esta é uma frame secundário...
     * 
     * @param columnName
     */
    public void show (String columnName) {
        // The column name is kept so OK and Cancel act on the column this dialog was opened for.
        this.columnName = columnName;
        try {
            // button_panel is created inside jbInit, so its null check tells whether the widgets
            // have been built and laid out. Later shows only reload values.
            if (button_panel == null) {
                jbInit ();
            }
            this.setTitle ("Custom AutoFilter : " + columnName);
            resetFields (columnName);
        } catch (Exception ex) {
            ex.printStackTrace ();
        }

        // Packing after resetFields sizes the dialog to the loaded contents before it is centred
        // and shown.
        this.pack ();
        ChFxUIManager.centerFrame (this);
        this.setVisible (true);
    }

    /**
     * Method DbVisAutoFilterFrame.getSettings()
     * 
     * @return DbVisColumnFilteredState
     * 
     * @throws Exception if an operator is chosen without a constraint
     */
    private DbVisColumnFilteredState getSettings () throws Exception {
        // An operator without a value is rejected, e.g. "is greater than" with an empty first
        // field. The message reaches the user through the warning in actionPerformed. A value with
        // no operator passes.
        if (operators1ComboBox.getSelectedIndex () != 0 && constraint1.getText ().length () == 0) {
            throw new Exception("Please verify the filter options and try again");
        }

        if (operators2ComboBox.getSelectedIndex () != 0 && constraint2.getText ().length () == 0) {
            throw new Exception("Please verify the filter options and try again");
        }

        DbVisColumnFilteredState settings = new DbVisColumnFilteredState ();

        // Both radio flags are stored as they are, so a state with neither join chosen is kept
        // that way.
        settings.setAND (AND_RadioButton.isSelected ());
        settings.setOR (OR_RadioButton.isSelected ());

        settings.setConstraints1 (constraint1.getText ());
        settings.setConstraints2 (constraint2.getText ());
        // The combo indices fit in a short because the list has 15 entries.
        settings.setOperator1Index ((short) operators1ComboBox.getSelectedIndex ());
        settings.setOperator2Index ((short) operators2ComboBox.getSelectedIndex ());
        settings.setSortingIndex ((short) sortingComboBox.getSelectedIndex ());

        return settings;
    }

    /**
     * Method DbVisAutoFilterFrame.resetAllSettings()
     */
    public void resetAllSettings () {
        // Replaces both holders, clearing every column's filter. The widgets keep their values
        // until the next show reloads them, and by then the column has no saved state.
        currentHolder = new DbVisFilterHolder ();
        newHolder = new DbVisFilterHolder ();
    }

    /**
     * Method DbVisAutoFilterFrame.actionPerformed()
     * 
     * @param evt
     */
    public void actionPerformed (ActionEvent evt) {
        Object src = evt.getSource ();
        
        if (src.equals (ok_but)) {
            // The earlier state is captured before the new one is put, so a failure in validation
            // or in the parent updates leaves the column's earlier state in newHolder, or no entry
            // if it had none.
            DbVisColumnFilteredState previous = (DbVisColumnFilteredState) newHolder.get (columnName);
            try {

                DbVisColumnFilteredState newSettings = getSettings ();

                newHolder.put (columnName, newSettings);

                // When the comparison reports a difference, the parent is told its contents are
                // out of date and this column's header is recoloured; otherwise it is marked up to
                // date.
                if (currentHolder.compareWith (newHolder)) {
                    parent.setContentsOutOfDate();
                    parent.chageHeaderColor(columnName);
                } else {
                    parent.setContentsUpToDate();
                }

                parent.updateWHEREClause(newHolder.getFinalWHEREClause());

                this.setVisible (false);

            } catch (Exception e) {
                newHolder.remove (columnName);
                if (previous != null) {
                    newHolder.put (columnName, previous);
                }
                System.out.println ("exception thrown by getSettings caught");
                ChFxToolkit.showWarningMessage (e.getMessage ());
            }
        } else if (src.equals (cancel_but)) {
            // Cancel reloads the column's saved state into the widgets, so unsaved edits are lost.
            resetFields (columnName);
            this.setVisible (false);
        } else if (src.equals (AND_RadioButton)) {
            // Picking either join enables the second condition. Nothing disables it again until
            // resetFields clears a column with no saved state.
            operators2ComboBox.setEnabled (true);
            constraint2.setEnabled (true);
        } else if (src.equals (OR_RadioButton)) {
            operators2ComboBox.setEnabled (true);
            constraint2.setEnabled (true);
        } else if (src.equals (operators1ComboBox)) {
            // Choosing a first operator enables its value field, which resetFields disables for a
            // column with no saved state.
            constraint1.setEnabled (true);
        } else if (src.equals (operators2ComboBox) || src.equals (sortingComboBox)) {
        }
    }

    /**
     * Method DbVisAutoFilterFrame.jbInit()
     * 
     * @throws Exception
     */
    private void jbInit () throws Exception {

        this.setTitle ("Custom AutoFilter : " + columnName);
        mainPanel.setLayout (gridBagLayout1);
        // Listeners are attached here only, since jbInit runs on the first show alone.
        sortingComboBox.addActionListener (this);
        operators1ComboBox.addActionListener (this);
        operators2ComboBox.addActionListener (this);
        AND_RadioButton.setActionCommand ("AND");
        OR_RadioButton.setActionCommand ("OR");
        group.add (AND_RadioButton);
        group.add (OR_RadioButton);
        AND_RadioButton.addActionListener (this);
        OR_RadioButton.addActionListener (this);

        this.getContentPane ().add (mainPanel, BorderLayout.CENTER);
        this.getContentPane ().add (getButtonPanel (), BorderLayout.SOUTH);

        // Grid rows are 0 for the first condition, 1 for the AND/OR buttons, 2 for the second
        // condition and 3 for sorting. The components are added out of that order, but gridy
        // places them.
        mainPanel.add (operators1ComboBox, new GridBagConstraints (0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets (10, 10, 0, 0), 0, 0));

        // The text fields get 40 pixels of internal width padding so they do not collapse when
        // empty.
        mainPanel.add (constraint1, new GridBagConstraints (2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets (10, 10, 0, 10), 40, 0));

        mainPanel.add (operators2ComboBox, new GridBagConstraints (0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets (5, 10, 0, 0), 0, 0));

        mainPanel.add (constraint2, new GridBagConstraints (2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets (5, 10, 0, 10), 40, 0));

        mainPanel.add (sortingLabel, new GridBagConstraints (0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets (10, 10, 20, 0), 0, 0));

        mainPanel.add (sortingComboBox, new GridBagConstraints (2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets (0, 10, 0, 10), 1, 0));

        mainPanel.add (AND_RadioButton, new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets (0, 10, 0, 0), 0, 0));

        mainPanel.add (OR_RadioButton, new GridBagConstraints (1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets (0, 10, 0, 0), 0, 0));

        // Dark gray disabled text keeps restored values readable while their fields are disabled.
        constraint1.setDisabledTextColor (Color.darkGray);
        constraint2.setDisabledTextColor (Color.darkGray);
        mainPanel.setBorder (BorderFactory.createEtchedBorder ());
    }

    /**
     * Method DbVisAutoFilterFrame.getButtonPanel()
     * 
     * @return JPanel
     */
    private JPanel getButtonPanel () {
        // Creates the OK and Cancel buttons once and registers this dialog as their listener.
        if (button_panel == null) {
            button_panel = new JPanel ();
            button_panel.setBorder (BorderFactory.createEtchedBorder ());
            ok_but = new JButton ("OK");
            ok_but.addActionListener (this);
            button_panel.add (ok_but);
            cancel_but = new JButton ("Cancel");
            cancel_but.addActionListener (this);
            button_panel.add (cancel_but);
        }
        return button_panel;
    }

    /**
     * Method DbVisAutoFilterFrame.getWHEREClause()
     * 
     * @return String
     */
    public String getWHEREClause () {

        return where_clause + orderBy_clause;
    }

    /**
     * Method DbVisAutoFilterFrame.resetFields()
     * 
     * @param columnName
     */
    private void resetFields (String columnName) {

        // Loads the saved state for the column, or clears every widget when none is stored.
        DbVisColumnFilteredState settings = (DbVisColumnFilteredState) newHolder.get (columnName);

        if (settings != null) {
            operators1ComboBox.setSelectedIndex (settings.getOperator1Index ());
            operators2ComboBox.setSelectedIndex (settings.getOperator2Index ());
            constraint1.setText (settings.getConstraints1 ());
            constraint2.setText (settings.getConstraints2 ());
            sortingComboBox.setSelectedIndex (settings.getSortingIndex ());

            AND_RadioButton.setSelected (settings.getAND ());
            OR_RadioButton.setSelected (settings.getOR ());

            // The second condition is enabled only when a join was saved; otherwise its current
            // enabled state is left as it was.
            if (AND_RadioButton.isSelected () || OR_RadioButton.isSelected ()) {
                operators2ComboBox.setEnabled (true);
                constraint2.setEnabled (true);
            }

        } else {
            operators1ComboBox.setSelectedIndex (0);
            operators2ComboBox.setSelectedIndex (0);
            constraint1.setText ("");
            constraint1.setEnabled (false);
            constraint2.setEnabled (false);
            operators2ComboBox.setEnabled (false);
            constraint2.setText ("");
            sortingComboBox.setSelectedIndex (0);
            // ButtonGroup ignores setSelected(false) on its selected button. Both buttons are
            // therefore taken out of the group, cleared and put back, leaving neither chosen.
            group.remove (AND_RadioButton);
            group.remove (OR_RadioButton);
            AND_RadioButton.setEnabled (true);
            OR_RadioButton.setEnabled (true);
            AND_RadioButton.setSelected (false);
            OR_RadioButton.setSelected (false);
            group.add (AND_RadioButton);
            group.add (OR_RadioButton);
        }
    }
}
