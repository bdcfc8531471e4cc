package com.lorlelio.nms.chfx.gui.fmv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Confirmation dialog with an OK and a Cancel button.
 */
public class FMVDialog {
    
    /**
     * keeps a reference to the ok button listener
     */
    private ActionListener ok_b_listener=null;
    
    /**
     * keeps a reference to the cancel button listener
     */
    private ActionListener cancel_b_listener=null;
    
    /**
     * @param title the Dialog's title
     */
    public FMVDialog(
            String title,
            String ok_label,
            String cancel_label,
            ActionListener ok_b_listener,
            ActionListener cancel_b_listener) {
        
        // Listeners are stored before initDialog because the buttons can fire during show().
        // Either listener may be null.
        this.ok_b_listener=ok_b_listener;
        this.cancel_b_listener=cancel_b_listener;
        
        // The dialog from createDialog is modal, so the constructor returns only after the dialog
        // is dismissed.
        initDialog(title, ok_label, cancel_label);
    }
    
    /**
     * Creates this dialog
     *
     * @param title the dialog's title
     * @param ok_label the label of the OK button
     * @param cancel_label the label of the Cancel button
     */
    private void initDialog(String title, String ok_label, String cancel_label) {
        JLabel label=new JLabel(title);
        
        JButton ok_b=new JButton(ok_label);
        JButton cancel_b=new JButton(cancel_label);
        
        final Object options[] = {ok_b, cancel_b};
        
        // Custom option buttons replace the ones YES_NO_OPTION would create.
        final JOptionPane pane = new JOptionPane(label, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, null, options);
        
        ok_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Setting the pane value is what closes the dialog. Custom buttons do not close it
                // on their own.
                pane.setValue("yes");
                if (ok_b_listener!=null)
                    ok_b_listener.actionPerformed(e);
            }
        });
        
        cancel_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pane.setValue("no");
                if (cancel_b_listener!=null)
                    cancel_b_listener.actionPerformed(e);
            }
        });
        
        
        JDialog dialog = pane.createDialog(null, "Chameleon");
        dialog.pack();
        dialog.show();
        dialog.dispose();
    }
    
}
