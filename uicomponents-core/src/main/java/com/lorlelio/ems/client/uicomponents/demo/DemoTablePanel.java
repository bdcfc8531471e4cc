/*
 * Shows a TableViewerPanel over eleven sample rows with seven columns, whose editors and extras
 * come from a TableMetadata, plus two buttons that actionPerformed tells apart by their action
 * commands. The constructor first builds the metadata, column names and rows into the fields. It
 * then gives the panel its model, metadata, row validator and an empty table listener before
 * putting it in a frame. SET replaces the table with a new model that grows by two rows per press.
 * GET reads the user's added, removed and updated rows from the table and opens a ResultsPanel
 * listing them.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.IcomFrame;
import com.lorlelio.ems.client.uicomponents.TableViewerPanel;
import com.lorlelio.ems.client.uicomponents.field.IcomField;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentFactory;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomTableListener;
import com.lorlelio.ems.client.uicomponents.table.meta.ModifiedRowMetadata;
import com.lorlelio.ems.client.uicomponents.table.meta.TableMetadata;
import com.lorlelio.ems.client.uicomponents.table.model.ViewerTableModel;
import com.lorlelio.ems.client.uicomponents.table.ui.CheckBoxValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.ComboValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.StringValueEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class DemoTablePanel extends IcomFrame implements ActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Counts SET presses; each press builds counter times two rows.
     */
    int counter = 0;
    TableViewerPanel p;
    /**
     * Initial rows and column names, which createTableComp fills before the model is built from
     * them.
     */
    Vector<Vector<String>> data = new Vector<Vector<String>>();
    Vector<String> column_names = new Vector<String>();
    /** meta for the table components */
    TableMetadata meta;
    IcomFrame f;

    public DemoTablePanel() {

        createTableComp();
        f = new IcomFrame();
        f.setPreferredSize(new Dimension(700,800));
        f.setLocation(400,200);
        f.setDefaultCloseOperation(IcomFrame.DISPOSE_ON_CLOSE);
        p = new TableViewerPanel();
        // The model wraps the field vectors built by createTableComp, so that call must run first.
        p.setModel(new ViewerTableModel(data,column_names));
        p.setTableMeta(meta);
        p.initTableStep1(1);
        p.initTableStep2("SDFSFSDFsfsfsfsfwet435747");
        p.setRowValidator(new MyRowValidator());
        // The panel hands every edit, selection and table action on to this listener.
        p.setTableListener(new IcomTableListener() {
            public void comboEditorStoppedEditing(int row, int col, ComboValueEditor edtr) {}
            public void stringEditorStoppedEditing(int row, int col, StringValueEditor edtr) {}
            public void checkEditorStoppedEditing(int row, int col, CheckBoxValueEditor edtr) {}
            public void userSelectedRow(int row, Vector<String> rowData) {}
            public void userActOnModel(String command) {}
        });
        // The panel goes inside a scroll pane so rows beyond the visible area can be scrolled to.
        f.getContentPane().add(new JScrollPane(p),BorderLayout.CENTER);
        f.getContentPane().add(getActionPanel(),BorderLayout.SOUTH);
        f.pack();
        f.setVisible(true);

    }

    /**
     * Both buttons use this frame as their listener; setActionCommand gives actionPerformed the
     * GET or SET string it branches on.
     */
    private JPanel getActionPanel() {
        JButton getButt = new JButton("Get UserChanges (getVectorModifiedData|download)");
        getButt.addActionListener(this);
        getButt.setActionCommand("GET");
        JButton setButt = new JButton("Set tableData (setWTableModel|refresh)");
        setButt.addActionListener(this);
        setButt.setActionCommand("SET");
        JPanel ans = new JPanel();
        ans.add(getButt);
        ans.add(setButt);
        return ans;
    }

    private void createMeta() {
        // The default meta is requested for 7 columns, and the calls below address columns 2 to 7.
        meta = UIComponentFactory.getDefaultMeta(7);

        // text
        meta.setColumnEdtFlagRange(2, 7, true);
        meta.setColumnEdtClass(2, IcomField.class);
        // combo
        meta.setColumnEdtClass(3, JComboBox.class);

        // check
        meta.setColumnEdtClass(4, JCheckBox.class);

        // IP Adress
        meta.setColumnEdtClass(5, IcomField.class);
        meta.setColumnEdtClass(6, JCheckBox.class);

        // MAC Adress
        meta.setColumnEdtClass(7, IcomField.class);

        // Extras follow the editor type. The combo column lists its four choices and the check
        // columns their two states, YES/NO and Enable/Disable, which match the values the sample
        // rows hold.
        meta.setColumnExtras(3, new String[] { "sdfsdg", "xcvxcv", "123", "dfgvre56" });
        meta.setColumnExtras(4, new String[] { "YES", "NO" });
        meta.setColumnExtras(5, new String[] { "ipaddrress" });
        meta.setColumnExtras(7, new String[] { "macaddrress" });
        meta.setColumnExtras(6, new String[] { "Enable", "Disable" });
        meta.setColumnExtras(2, new String[] { "numeric field", "1", "65000" });

        meta.setMandatoryInAddRange(6,7, true);
        meta.setMandatoryInAdd(2,true);

    }

    private void createTableComp() {

        createMeta();

        // Clearing first keeps the seven names from being appended twice if this runs again; data
        // is cleared the same way below.
        column_names.clear();
        column_names.add("!!!!!");
        column_names.add("TEXT EDTR");
        column_names.add("COMBO EDTR");
        column_names.add("CHECK EDTR");
        column_names.add("IP ADRRESS EDTR");
        column_names.add("NUMERIC EDTR");
        column_names.add("MAC ADDRESS EDTR");

        createTablePanelData(data, column_names);

    }

    private void createTablePanelData(Vector<Vector<String>> data, Vector<String> column_names) {

        data.clear();

        Vector<String> row = new Vector<String>();
        // Rows 0 to 9 differ only in entries 1 (the index) and 2 (sdfsdg plus the index). The row
        // after the loop uses NO and Disable so both check states appear, giving 11 rows in all.
        for (int i = 0; i < 10; i++) {

            row = new Vector<String>();
            row.add("1000");
            row.add("" + i);
            row.add("sdfsdg" + i);
            row.add("YES");
            row.add("192.168.57.1");
            row.add("Enable");
            row.add("12:12:AA:DD:1F:23");
            data.add(row);
        }

        row = new Vector<String>();
        row.add("1000");
        row.add("Off11");
        row.add("sdfsdg11");
        row.add("NO");
        row.add("192.168.57.1");
        row.add("Disable");
        row.add("12:12:AA:DD:1F:23");
        data.add(row);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("SET")) {
            counter++;
            // This local vector shadows the data field, so the initial rows stay untouched; only
            // the new model is passed to refreshTableModel.
            Vector<Vector<String>> data = new Vector<Vector<String>>();
            Vector<String> row = new Vector<String>();
            try {
                // Press 1 builds 2 rows, press 2 builds 4 and press 3 builds 6.
                for (int i = 0; i < counter * 2; i++) {
                    row = new Vector<String>();
                    row.add(""+i);
                    row.add("Off");
                    row.add("sdfsdg");
                    row.add("true");
                    row.add("192.168.57.1");
                    row.add(""+i);
                    row.add("12:12:AA:DD:1F:23");
                    row.add("extras");
                    data.add(row);
                }
                Vector<String> names = new Vector<String>();
                // The new model gets the column names 0 to 6.
                for (int i = 0; i < 7; i++) {
                    names.add(""+i);
                }
                p.refreshTableModel(new ViewerTableModel(data, names),null);
            } catch (Exception x) {
                x.printStackTrace();
            }
        } else if (e.getActionCommand().equals("GET")) {
            // The result map holds the change vectors under VECMODDATA, itself a map keyed ADD,
            // REMOVE and UPDATE, and the per-row metadata under MODROWMETA; the casts below are
            // unchecked.
            HashMap<String, Object> tableData = p.getTable().getVectorModifiedData();
            @SuppressWarnings({
                "unchecked", "unused"
            })
            HashMap<String, Vector<Vector<String>>> ans = (HashMap<String, Vector<Vector<String>>>) tableData.get("VECMODDATA");
            @SuppressWarnings({
                "unchecked", "unused"
            })
            Vector<ModifiedRowMetadata> mod_meta = (Vector<ModifiedRowMetadata>) tableData.get("MODROWMETA");
            Vector<Vector<String>> added = ans.get("ADD");
            Vector<Vector<String>> removed = ans.get("REMOVE");
            Vector<Vector<String>> updated = ans.get("UPDATE");
            // ResultsPanel makes itself visible in its constructor, so the close operation is set
            // on a window that is already shown.
            ResultsPanel res = new ResultsPanel(added, removed, updated);
            res.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

            // Entry 0 of each updated row is parsed as an integer and used for the lookup, so a
            // non-numeric entry there throws NumberFormatException.
            for (Vector<String> row : updated) {
                System.out.println(p.getTable().getRowAAValue(Integer.valueOf(row.elementAt(0))));
            }

        }
    }

    public class ResultsPanel extends JFrame {

        private static final long serialVersionUID = 1L;
        JList listADD;
        JList listDEL;
        JList listUPD;

        public ResultsPanel(Vector<Vector<String>> data1, Vector<Vector<String>> data2, Vector<Vector<String>> data3) {

            getContentPane().setLayout(new BorderLayout());
            setSize(300, 400);
            listADD = new JList(data1);
            listADD.setBorder(new TitledBorder("ADDed ROWs"));
            listDEL = new JList(data2);
            listDEL.setBorder(new TitledBorder("DELeted ROWs"));
            listUPD = new JList(data3);
            listUPD.setBorder(new TitledBorder("UPDted ROWs"));
            getContentPane().add(listADD, BorderLayout.NORTH);
            getContentPane().add(listDEL, BorderLayout.CENTER);
            getContentPane().add(listUPD, BorderLayout.SOUTH);
            setVisible(true);
        }

    }

    /**
     * Main used for testing purposes
     * @param args
     */
    public static void main(String[] args) {

        try {
        	UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }

        new DemoTablePanel();
    }

}
