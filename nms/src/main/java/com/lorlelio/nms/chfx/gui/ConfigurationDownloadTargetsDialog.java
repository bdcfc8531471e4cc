/*
 * Modal dialog that instantiates the given class as an IPropertyEditor and shows that editor's
 * custom panel with Ok and Cancel buttons. Because it is shown from the constructor, the caller
 * reads the public result fields once the constructor returns.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxUIManager;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class ConfigurationDownloadTargetsDialog extends JDialog
{
    private JPanel backgroundPanel = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JButton jbOk = new JButton();
    private JButton jbCancel = new JButton();
    private BorderLayout borderLayout1 = new BorderLayout();
    private IPropertyEditor targetsEditor;

    /**
     * Results for the caller: true only after Ok, with the editor's value and text copied into the
     * two fields below.
     */
    public boolean affirmAction = false;
    public short targetOids[][] = null;
    public String targetOidsAsString = "";

    public ConfigurationDownloadTargetsDialog(Dialog dialog, String title, boolean modal, Class targetsClassEditor)
    {
	super(dialog, title, modal);

	try {
	    // The class needs a public no-argument constructor and must implement IPropertyEditor, and
	    // its custom editor must be a JPanel; otherwise the exception is printed and the dialog is
	    // never shown.
	    targetsEditor = (IPropertyEditor)targetsClassEditor.newInstance();
	    // Replaces the default panel before jbInit gives it a border and places it in the centre.
	    jPanel1 = (JPanel)(targetsEditor.getCustomEditor());
	    jbInit();
	    launchGUI();
	}
	catch(Exception ex) {
	    ex.printStackTrace();
	}
    }

    private void jbInit() throws Exception
    {
	backgroundPanel.setLayout(borderLayout1);
	jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
	jbOk.setText("Ok");
	jbOk.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e)
	    {
		jbOk_actionPerformed(e);
	    }
	});
	jbCancel.setText("Cancel");
	jbCancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e)
	    {
		jbCancel_actionPerformed(e);
	    }
	});

	getContentPane().add(backgroundPanel);
	backgroundPanel.add(jPanel1, BorderLayout.CENTER);
	backgroundPanel.add(jPanel2, BorderLayout.SOUTH);
	jPanel2.add(jbOk, null);
	jPanel2.add(jbCancel, null);
    }

    private void launchGUI()
    {
	pack();
	ChFxUIManager.centerFrame(this);
	setVisible(true);
    }

    void jbOk_actionPerformed(ActionEvent e)
    {
	affirmAction = true;
	// The editor's value must be a short[][] of target oids; anything else throws
	// ClassCastException from this handler.
	targetOids = (short[][])targetsEditor.getValue();
	targetOidsAsString = targetsEditor.getAsString();
	dispose();
    }

    void jbCancel_actionPerformed(ActionEvent e)
    {
	affirmAction = false;
	targetOids = null;
	// Cancel sets the text to null rather than the initial empty string.
	targetOidsAsString = null;
	dispose();
    }
}
