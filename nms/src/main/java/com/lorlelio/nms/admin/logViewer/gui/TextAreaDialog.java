package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.tree.TreeDropTarget;
import com.lorlelio.nms.chfx.gui.tree.TreeDropTargetListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A modal dialog for editing the text of an expression constraint.
 * 
 */
public class TextAreaDialog extends JDialog {

    /** The textArea which contains the expression constraint. */
    private JTextArea textArea;

    /** The button panel. */
    private JPanel button_panel;

    /** The ok button. */
    private JButton ok_b;

    /** The cancel_button. */
    private JButton cancel_b;

    /** The clear button. */
    private JButton clear_b;

    /** The AddConstraintsPanel. */
    private AddConstraintsPanel constr_panel;

    /**
     * The TextAreaDialog constructor. Constructs a TextAreaDialog.
     * 
     * @param constr_panel
     *            the AddConstraintsPanel
     * @param text
     *            the displayed text
     */
    public TextAreaDialog(final AddConstraintsPanel constr_panel, final String text) {
        // Modal dialog owned by a new, never-shown frame. setVisible(true) blocks the caller until
        // the dialog closes.
        super(new JFrame(), true);
        this.constr_panel = constr_panel;
        setTitle(ChFxToolkit.iString("GUI_LOG_VIEWER_TEXT_DIALOG_TITLE"));
        initComponents(text);
        pack();
        // Height is fixed at 150 px. Width is the button row plus 20 px, applied after pack so it
        // overrides the packed size.
        setSize(new Dimension(button_panel.getPreferredSize().width + 20, 150));
    }

    /**
     * Initialises the components of the TextAreaDialog.
     * 
     * @param text
     *            the expression contraints
     */
    private void initComponents(final String text) {
        textArea = new JTextArea(text);
        button_panel = new JPanel();
        clear_b = new JButton();
        ok_b = new JButton();
        cancel_b = new JButton();
        addWindowListener(new WindowAdapter() {

            public void windowClosing(final WindowEvent evt) {
                closeDialog();
            }
        });
        getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
        clear_b.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CLEAR_BUTTON"));
        clear_b.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                clear_bActionPerformed();
            }
        });
        button_panel.add(clear_b);
        ok_b.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_OK_BUTTON"));
        ok_b.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                ok_bActionPerformed();
            }
        });
        button_panel.add(ok_b);
        cancel_b.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CANCEL_BUTTON"));
        cancel_b.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                closeDialog();
            }
        });
        button_panel.add(cancel_b);
        getContentPane().add(button_panel, BorderLayout.SOUTH);
    }

    /**
     * Removes all new lines from the constraints.
     * 
     * @param text
     *            The constraints to clear.
     * @return Returns a String containing the constraints in one line.
     */
    private String clearNewLine(final String text) {
        StringBuffer result = new StringBuffer();
        String newLine = new String("\n");
        // StringTokenizer treats "\n" as a delimiter and skips empty tokens. Lines are joined with
        // nothing between them: "(A) = 'x'\nand (B)" becomes "(A) = 'x'and (B)".
        StringTokenizer token = new StringTokenizer(text, newLine);
        String s = null;

        while (token.hasMoreTokens()) {
            s = token.nextToken();
            result.append(s);
        }
        return result.toString();
    }

    /** Closes the dialog. */
    private void closeDialog() {
        // The dialog is hidden first so a blocked setVisible(true) call returns, then its
        // resources and those of its hidden owner frame are released.
        this.setVisible(false);
        dispose();
        getOwner().dispose();
    }

    /**
     * This method fires when user presses clear button.
     * 
     */
    private void clear_bActionPerformed() {
        // Only the text is cleared. The panel is not updated until OK is pressed.
        textArea.setText("");
    }

    /**
     * This method fires when user presses ok button.
     * 
     */
    private void ok_bActionPerformed() {
        // The panel receives both the single-line form and the text exactly as typed.
        constr_panel.setAreaText(clearNewLine(textArea.getText()), textArea.getText());
        closeDialog();
    }

    /**
     * Class DroppableTextArea.
     */
    class DroppableTextArea extends JTextArea implements TreeDropTargetListener {

        /** The TreeDropTarget. */
        private TreeDropTarget dropTarget = null;

        /**
         * Constructs a droppable text area.
         */
        public DroppableTextArea() {
            dropTarget = new TreeDropTarget(this, this);
        }

        /**
         * Changes the value displayed when a node is dropped.
         * 
         * @param oid
         *            the ObjectIdentifier
         */
        public void nodeDrop(final String oid) {
            ChFxToolkit.debugPrintln("DroppableTextField : nodeDrop");
            // A dropped node replaces the whole text with its identifier rather than inserting it
            // at the caret.
            setText(oid);
        }
    }
}

// End of class TextAreaDialog
