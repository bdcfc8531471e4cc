/*
 * Lets the user pick a directory of a remote file system in a tree and a file in it from a list,
 * then builds a full file name from them. The constructor builds the layout, installs models and
 * listeners, then packs, centres and shows the dialog; for a modal dialog showing blocks until Ok
 * or Cancel disposes it, and the caller then reads fileNameSet and getSelectedFileName. The tree
 * shows directories through FSTreeModel, while selecting a tree node lists that directory's
 * regular files; both use the one proxy and move its current directory. Load mode takes names only
 * from the list, save mode also takes typed names.
 */
package com.lorlelio.nms.util.file;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.idl.MO_FileSystem;
import com.lorlelio.nms.idl.MO_FileSystemPackage.DirectoryEntry;
import com.lorlelio.nms.idl.MO_FileSystemPackage.FileType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

public class FSFileDialog extends JDialog {
    private JPanel panel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JButton jbOk = new JButton();
    private JButton jbCancel = new JButton();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private GridLayout gridLayout3 = new GridLayout();
    private GridLayout gridLayout2 = new GridLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JList directoryEntryList = new JList();
    private DefaultListModel directoryEntryListModel = new DefaultListModel();
    private JPanel jPanel4 = new JPanel();
    private JTree directoryTree = new JTree();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JUnixFileNameTextField jtFileName = new JUnixFileNameTextField();
    private BorderLayout borderLayout1 = new BorderLayout();

    private BorderLayout borderLayout2 = new BorderLayout();

    /**
     * Type codes for the constructor; any value other than LOAD_FILE_DIALOG_TYPE's is handled as
     * save by setupGUI and by the Ok checks.
     */
    public static int LOAD_FILE_DIALOG_TYPE = 0;
    public static int SAVE_FILE_DIALOG_TYPE = 1;

    private int FSFileDialogType = 0;

    private MO_FileSystem mo = null;

    /**
     * Stays false, with fileName null, unless Ok passes its checks, so after Cancel the caller
     * sees no selection.
     */
    private boolean hasSetFilename = false;
    private String fileName = null;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();

    public FSFileDialog(Frame frame, String title, boolean modal,
                         int FSFileDialogType, MO_FileSystem mo) {
        super(frame, title, modal);

        this.FSFileDialogType = FSFileDialogType;
        this.mo = mo;

        // Components must exist before setupGUI installs models and listeners, and launchGUI must
        // come last because showing a modal dialog blocks.
        try {
            jbInit();
            setupGUI();
            launchGUI();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The tree and list scroll panes sit side by side in a one-row grid, the file-name row below
     * them and the Ok and Cancel buttons at the bottom.
     */
    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout2);
        jbOk.setText("Ok");
        jbOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jbOk_actionPerformed(e);
            }
        });
        jbCancel.setText("Cancel");
        jbCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jbCancel_actionPerformed(e);
            }
        });
        jPanel1.setLayout(borderLayout1);
        jPanel5.setLayout(gridLayout3);
        jPanel4.setLayout(gridLayout1);
        jPanel3.setLayout(gridLayout2);
        jPanel6.setLayout(gridBagLayout1);
        jLabel1.setForeground(Color.black);
        jLabel1.setText("File Name");
        getContentPane().add(panel1);
        jPanel2.add(jbOk, null);
        jPanel2.add(jbCancel, null);
        panel1.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jPanel3, null);
        jPanel3.add(jScrollPane2, null);
        jPanel5.add(jPanel4, null);
        jPanel4.add(jScrollPane1, null);
        jPanel1.add(jPanel6, BorderLayout.SOUTH);
        // The text field takes column 1 with all the horizontal weight plus 396 pixels of padding,
        // so the label in column 0 keeps its natural size.
        jPanel6.add(jtFileName,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 0, 0, 0), 396, 0));
        jPanel6.add(jLabel1,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 10, 0, 10), 0, 0));
        jScrollPane1.getViewport().add(directoryEntryList, null);
        jScrollPane2.getViewport().add(directoryTree, null);
        panel1.add(jPanel2, BorderLayout.SOUTH);
    }

    private void treeSelectionChanged() {
        // A null selection path, as when the selection is cleared, leaves the list and text field
        // unchanged.
        if (directoryTree.getSelectionPath() != null) {
            // In load mode the name is cleared so a file chosen in the previous directory cannot
            // be loaded from the new one; save mode keeps a typed name across directory changes.
            if (FSFileDialogType == LOAD_FILE_DIALOG_TYPE) {
                jtFileName.setText("");
            }

            DirEntry selectedNode = (DirEntry) directoryTree.getSelectionPath().
                                    getLastPathComponent();
            if (!selectedNode.isLeaf()) {
                // The list is emptied before cd and ls, so a failed listing, which is reported,
                // leaves no files from the previous directory shown.
                directoryEntryListModel.removeAllElements();
                try {
                    mo.cd(selectedNode.fullPath());

                    DirectoryEntry[] dir_entry = mo.ls();

                    for (int i = 0; i < dir_entry.length; i++) {
                        // Only regular files go into the list; subdirectories are left to the
                        // tree.
                        if (dir_entry[i].typeOfFile.value() ==
                            FileType.reg_file_type.value()) {
                            directoryEntryListModel.addElement(dir_entry[i].entry);
                        }
                    }
                }
                catch (Exception e) {
                    ChFxToolkit.showErrorMessage("Unable to list directory " +
                                                 selectedNode.fullPath());
                }
            }
        }
    }

    private void setupGUI() {
        if (FSFileDialogType == LOAD_FILE_DIALOG_TYPE) {
            // With typing disabled, a load name can only come from a list selection.
            jtFileName.setEnabled(false);

            jbOk.setText("Load");
        }
        else {
            jbOk.setText("Save");
        }

        directoryEntryList.setModel(directoryEntryListModel);

        // The tree model shares the dialog's proxy, so expanding the tree and refreshing the list
        // move the same current directory.
        directoryTree.setModel(new FSTreeModel(mo));

        directoryTree.getSelectionModel().setSelectionMode(TreeSelectionModel.
                SINGLE_TREE_SELECTION);
        directoryTree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                treeSelectionChanged();
            }
        });

        directoryEntryList.getSelectionModel().setSelectionMode(ListSelectionModel.
                SINGLE_SELECTION);
        directoryEntryList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {

                // Clearing the list model can fire this listener with no selection; the -1 check
                // leaves the text field alone then.
                if (directoryEntryList.getSelectedIndex() != -1) {
                    jtFileName.setText(
                            (String) directoryEntryListModel.getElementAt(
                            directoryEntryList.getSelectedIndex()));
                }
            }
        });
    }

    private void launchGUI() {
        pack();
        ChFxUIManager.centerFrame(this);

        // The selection listener is already installed, so selecting row 0, the root, fills the
        // list with the root's files before the dialog appears.
        directoryTree.setSelectionRow(0);

        setVisible(true);
    }

    public boolean fileNameSet() {
        return hasSetFilename;
    }

    public String getSelectedFileName() {
        return fileName;
    }

    void jbOk_actionPerformed(ActionEvent e) {
        // The name check runs first, so with an empty name the missing-directory message is never
        // shown.
        if (jtFileName.getText().equals("")) {
            if (FSFileDialogType == LOAD_FILE_DIALOG_TYPE) {
                ChFxToolkit.showErrorMessage("Select a file to load");
            }
            else {
                ChFxToolkit.showErrorMessage("Select or Enter a file name");
            }
        }
        else if (directoryTree.getSelectionPath() == null) {
            ChFxToolkit.showErrorMessage("Select a directory");
        }
        else {
            mo.getRootDirectory();
            // With the root selected its full path is "/.", so a name "a.cfg" gives
            // getRootDirectory() followed by "/./a.cfg"; a node for subdirectory "etc" of the root
            // gives getRootDirectory() followed by "/./etc/a.cfg".
            fileName = mo.getRootDirectory() +
                       ( (DirEntry) directoryTree.getSelectionPath().
                        getLastPathComponent()).fullPath() + "/" +
                       jtFileName.getText();

            ChFxToolkit.debugPrintln("FileDialog: Setting filename = " + fileName);

            // The flag and name are set before dispose so a caller waiting on the modal dialog
            // reads them once it closes.
            hasSetFilename = true;
            dispose();
        }
    }

    void jbCancel_actionPerformed(ActionEvent e) {
        dispose();
    }
}
