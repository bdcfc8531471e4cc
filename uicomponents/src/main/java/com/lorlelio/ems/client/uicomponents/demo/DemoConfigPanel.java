/*
 * A sample configuration panel that shows two labelled output components in a two-row grid and
 * records a per-instance call counter in the value table. download and upload return null, and
 * upload only prints the calling thread and the panel's component name. Both constructors do
 * nothing, so the string argument is ignored and the widgets are created only when initDataPanel
 * runs.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.IcomOutputComponent;
import com.lorlelio.ems.client.uicomponents.panels.SimpleConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.panels.structs.ConfigurationPanelActionRet;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Class DemoConfigPanel.
 */
public class DemoConfigPanel extends SimpleConfigurationPanel {
    /**
     * Counts setValues calls for this instance only and is never reset.
     */
    int cnt = 0;

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = -8350793477446876820L;

    /**
     * The type lbl.
     */
    private JLabel type_lbl;

    /**
     * The type combo.
     */
    private IcomOutputComponent type_combo;

    /**
     * The link combo.
     */
    private IcomOutputComponent link_combo;

    /**
     * The link lbl.
     */
    private JLabel link_lbl;

    /**
     * Instantiates a new demo config panel.
     */
    public DemoConfigPanel() {

    }

    /**
     * Instantiates a new demo config panel.
     *
     * @param s
     *            the s
     */
    public DemoConfigPanel(String s) {

    }

    /**
     * Lays out a 2x2 grid with labels in column 0 and output components in column 1, on grid rows
     * 1 and 2. Calling it again replaces the widgets held in the fields.
     */
    @Override
    protected JPanel initDataPanel() {
        JPanel ans = new JPanel();

        GridBagLayout ansLayout = new GridBagLayout();
        ans.setLayout(ansLayout);

        this.type_lbl = new JLabel();
        this.type_lbl.setText("Type ");

        this.link_lbl = new JLabel();
        this.link_lbl.setText("Link Status ");

        this.type_combo = new IcomOutputComponent();

        this.link_combo = new IcomOutputComponent();

        // Row 1 gets a top inset of 10 and row 2 a bottom inset of 10, which together frame the
        // pair of rows.
        ans.add(this.type_lbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        ans.add(this.link_lbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
        ans.add(this.type_combo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
        ans.add(this.link_combo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));

        return ans;
    }

    /**
     * Stores the counter before incrementing it, so the first call puts "0" under "QWE" and the
     * second puts "1", overwriting the earlier entry.
     */
    @Override
    protected void setValues(Hashtable<String, String> tbl) {
        tbl.put("QWE", "" + this.cnt);
        this.cnt++;
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    @Override
    public ConfigurationPanelActionRet download(String resource) {
        return null;
    }

    /**
     * The printed name is whatever setName assigned, such as "asd0,1" in DemoPerspective.
     */
    @Override
    public ConfigurationPanelActionRet upload(String resource) {
        System.out.println("Running in thread : " + Thread.currentThread().getName());
        System.out.println("upload -> " + this.getName());
        return null;
    }

}
