/*
 * Shows a message above a read-only, scrollable list of log lines in a dialog with an OK button.
 * The constructor stores the message and the log lines, builds the layout in initComponents and
 * then fills the text area in populateTextArea. Pressing OK and closing the window both end in
 * jbtnOKActionPerformed, which disposes the dialog.
 */
package com.lorlelio.ems.client.uicomponents.helpers;

import com.lorlelio.ems.client.uicomponents.IcomDialog;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class LogsMessageDialog
extends IcomDialog
{
	private static final long serialVersionUID = 5587260572576962539L;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;
	private JLabel jlblIcon;
	private JPanel jpnlMain;
	private JLabel jlblMessage;
	private JButton jbtnOK;
	private JTextArea jtxtAreaLogs;
	private Vector<String> logs;
	private String message;
	
	/**
	 * Fields are assigned before initComponents because it reads message for the label.
	 * populateTextArea must run after initComponents because it writes to the text area that
	 * initComponents creates.
	 */
	public LogsMessageDialog(String message, Vector<String> logs)
	{
		super();
		// initComponents calls setModal(true) later, so once construction finishes the dialog is
		// modal.
		setModal(false);
		this.logs = logs;
		this.message = message;
		setTitle( "Message" );
		initComponents();
		populateTextArea();
	}

	private void initComponents()
	{
		jPanel1 = new JPanel();
		jbtnOK = new JButton();
		GridBagLayout thisLayout = new GridBagLayout();
		getContentPane().setLayout(thisLayout);
		setModal(true);
		// Closing from the title bar goes through the same dispose path as the OK button. The
		// handler ignores its event argument, so passing null is acceptable.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				jbtnOKActionPerformed(null);
			}
		});
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(20, 10, 20, 10);
		GridBagLayout jPanel1Layout = new GridBagLayout();
		jPanel1.setLayout(jPanel1Layout);
		
			jbtnOK.setFont(new Font("Dialog", Font.PLAIN, 12));
			jbtnOK.setText("OK");
			jbtnOK.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					jbtnOKActionPerformed(evt);
				}
			});
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 0, 10, 20);
			// The OK button sits in column 1 with zero weight and an EAST anchor, so it keeps its
			// natural size.
			jPanel1.add(jbtnOK, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			jPanel2 = new JPanel();
			// The empty jPanel2 in column 0 is the only weighted cell in this row, so it takes the
			// spare width and pushes the button to the right edge.
			jPanel1.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		// The button bar is in row 1 of the content pane with zero vertical weight, so resizing
		// the dialog gives extra height to jpnlMain instead.
		getContentPane().add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 10), 0, 0));
		jpnlMain = new JPanel();
		GridBagLayout jpnlMainLayout = new GridBagLayout();
		jpnlMain.setLayout(jpnlMainLayout);
		// jpnlMain is row 0 and fills in both directions, so it grows with the dialog.
		getContentPane().add(jpnlMain, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));
			jpnlMain.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jScrollPane1 = new JScrollPane();
			// The scroll pane is in row 1 and spans both columns, below the message label (column
			// 0) and the icon label (column 1).
			jpnlMain.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane1.setPreferredSize(new java.awt.Dimension(390, 101));
				jtxtAreaLogs = new JTextArea();
				jScrollPane1.setViewportView(jtxtAreaLogs);
				
				jtxtAreaLogs.setBackground(SystemColor.activeCaptionBorder);
				jtxtAreaLogs.setEditable(false);
				
			jlblMessage = new JLabel();
			jpnlMain.add(jlblMessage, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0), 0, 0));
			jlblMessage.setFont(new java.awt.Font("Dialog",0,12));
			jlblMessage.setHorizontalAlignment(SwingConstants.LEFT);
			jlblMessage.setHorizontalTextPosition(SwingConstants.LEFT);
			jlblIcon = new JLabel();
			jpnlMain.add(jlblIcon, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
			// The label text is set before pack() so the packed size allows for the message.
			jlblMessage.setText(message);
			pack();
	}

	/**
	 * Rebuilds the text from scratch, with each entry followed by a newline; for example,
	 * ["a","b"] gives "a\nb\n". An empty vector leaves the area empty, and a null logs makes
	 * logs.size() throw.
	 */
	private void populateTextArea()
	{
		jtxtAreaLogs.setText("");
		for (int i=0; i<logs.size(); i++)
		{
			jtxtAreaLogs.setText(jtxtAreaLogs.getText() + logs.elementAt(i)+"\n");
		}
	}

	private void jbtnOKActionPerformed(ActionEvent evt)
	{
		dispose();
	}
}
