package com.lorlelio.nms.chfx;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks the user to confirm the exit. The constructor shows the dialog; "Yes" runs
 * ChFxToolkit.unconditionalShutdown, "No" or closing the window only closes the dialog.
 */
public class ShutDownDialog extends JDialog implements ActionListener {
    private JLabel label = new JLabel(ChFxToolkit.iString("GUI_COMMON_LABEL_CONFIRM_EXIT"));
    private JButton btn_yes = new JButton(ChFxToolkit.iString("GUI_COMMON_LABEL_YES"));
    private JButton btn_no = new JButton(ChFxToolkit.iString("GUI_COMMON_LABEL_NO"));

    public ShutDownDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        label.setBorder(BorderFactory.createEmptyBorder(15, 20, 10, 20));
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(btn_yes);
        buttons.add(btn_no);
        btn_yes.addActionListener(this);
        btn_no.addActionListener(this);
        getContentPane().add(label, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        ChFxToolkit.addFontComponent(label);
        ChFxToolkit.addFontComponent(btn_yes);
        ChFxToolkit.addFontComponent(btn_no);
        pack();
        ChFxUIManager.centerFrame(this);
        // A modal dialog blocks here until it is closed.
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        dispose();
        // An exit callback may still veto the shutdown; the dialog is gone either way.
        if (e.getSource() == btn_yes) {
            ChFxToolkit.unconditionalShutdown();
        }
    }

    public void dispose() {
        ChFxToolkit.removeFontComponent(label);
        ChFxToolkit.removeFontComponent(btn_yes);
        ChFxToolkit.removeFontComponent(btn_no);
        super.dispose();
    }
}
