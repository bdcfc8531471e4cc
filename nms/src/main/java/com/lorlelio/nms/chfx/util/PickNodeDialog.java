/*
 * A modal dialog lets the user pick one VMO from a tree built on the given BaseModel and reports
 * it through getSelectedVmo once the dialog has closed. OK copies the tree panel's selection and
 * closes only when one exists; otherwise it shows an error and stays open. Cancel clears the
 * choice, so getSelectedVmo then returns null.
 */
package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.gui.tree.BaseModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PickNodeDialog extends JDialog
{
	PickTreePanel treePanel;
	VMO vmo = null;

	public PickNodeDialog(Frame frame , BaseModel bm)
	{
		super(frame,"Pick node dialog", true);
		JPanel lowerPanel= new JPanel();

		treePanel = new PickTreePanel(bm);

		lowerPanel.setLayout( new FlowLayout() );
		JButton cmdOK = new JButton("OK");
		lowerPanel.add(cmdOK);
		JButton cmdCancel = new JButton("Cancel");
		lowerPanel.add(cmdCancel);

		getContentPane().add(treePanel,BorderLayout.CENTER);
		getContentPane().add(lowerPanel,BorderLayout.SOUTH);

		setSize(350,250);
		ChFxUIManager.centerFrame(this);

		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		cmdOK.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {this_dismiss(); } });
		cmdCancel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {vmo=null;this_dispose(); } });
		// The close box only disposes the dialog. Because vmo becomes non-null only just before a
		// successful OK closes it, the result here is null.
		this.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) { this_dispose(); } });
	}

	private void this_dispose()
	{
		dispose();
	}
	private void this_dismiss()
	{
		vmo=treePanel.getSelection();
		if (vmo==null)
			JOptionPane.showMessageDialog(this,
			"Please, select a node","Invalid selection",
			JOptionPane.ERROR_MESSAGE);
		else
			dispose();
	}
	public VMO getSelectedVmo()
	{
		return vmo;
	}
}
