/*
 * Read-only, scrolling log view with a bounded buffer: callers append text through
 * getModel().insertString, and a custom document trims the oldest characters once a size cap is
 * reached. The cap is maxSizeLines times 80 characters and is read on every insert. A numeric
 * toolbar field rewrites maxSizeLines when it loses focus, so a new limit applies from the next
 * insert. A pause/play button toggles its action command, which isPaused reads to decide whether
 * new text scrolls the view to the end. A reset button empties the pane.
 */
package com.lorlelio.ems.client.uicomponents.panels;

import com.lorlelio.ems.client.uicomponents.field.IcomNumericField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Position;

/**
All the lines editor model is allocated in this class => JTextPane objects.
- Line(s) appending.
 */
public class IcomLogTrace extends JPanel {

	/**
	 * The pause action compares the button icon to these two fields by reference, so the button
	 * must only ever be given these exact Icon objects.
	 */
	final Icon pauseIcon = new ImageIcon(IcomLogTrace.class.getResource(
	"/com/lorlelio/ems/client/uicomponents/images/autoRefreshPAUSE.gif"));
	final Icon playIcon = new ImageIcon(IcomLogTrace.class.getResource(
	"/com/lorlelio/ems/client/uicomponents/images/autoRefreshPLAY.gif"));
	/**
	 * The toggle compares the tooltip to these fields with ==, so only these String objects may be
	 * set as tooltip or action command.
	 */
	final String pauseStr ="Pause";
	final String playStr ="Play";

	private Vector logs;
	private GridBagConstraints scrollPane_gridBagConstraints;
	private JButton jBtnReload;
	private JButton pausePlayButton;
	private JTextPane jTextPaneTrace;
	private Document model;
	/**
	 * Line count used only to derive a character cap of maxSizeLines*80; the constructor
	 * overwrites this default.
	 */
	private int maxSizeLines=5000;
	private JScrollPane jScrollPane1;
	private JToolBar toolbar;
	private JLabel jLabelBufSize;
	private IcomNumericField jTextFieldBufSizeVal;
	private JPanel jpnlMain;
	private JLabel jlblMessage;
	private JLabel jLabelLines;


	/**
	 * Creates an instance of the object that allow to enter/edit lines.
	 * @param maxSizeLines that is the maximum number of lines that is 
	 * the fifo size for the output trace.
	 */
	public IcomLogTrace(int maxSizeLines) { 
		// Assigned before initComponents because the buffer-size field is initialised from this
		// value.
		this.maxSizeLines = maxSizeLines; 
		initComponents();
	}

	private void initComponents() {
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0f;
		gridBagConstraints.insets = new Insets(20,10,20,10);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0,0,10,20);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0,0,10,0);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0f;

		BorderLayout thisLayout = new BorderLayout();

		
		setLayout(thisLayout);
		{
			jpnlMain = new JPanel();
			BorderLayout jpnlMainLayout = new BorderLayout();
			jpnlMain.setLayout(jpnlMainLayout);
			add(jpnlMain, BorderLayout.CENTER);
			jpnlMain.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			{
				jScrollPane1 = new JScrollPane();
				jpnlMain.add(jScrollPane1, BorderLayout.CENTER);
				// Both scroll bars are always shown because long lines are not wrapped away and
				// the pane keeps growing.
				jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				{
					jTextPaneTrace = new JTextPane();
					jScrollPane1.setViewportView(jTextPaneTrace);
					jTextPaneTrace.setEditable(false);
					// Every insert, including those from getModel() callers, passes through this
					// override, which is where trimming and auto-scroll happen.
					jTextPaneTrace.setDocument(new DefaultStyledDocument() {
						@Override
						public void insertString(int offs, String str, AttributeSet attribute)
								throws BadLocationException {
							synchronized (this) {
								
								// With maxSizeLines 100 the cap is 8000 chars; once length reaches
								// 8000, inserting a 9-char string first removes the first 9
								// characters. Trimming counts characters, not lines, so the first
								// remaining line may be partial.
								int equivChars = maxSizeLines*80; 
								if (getLength() >=equivChars){
										super.remove(0, str.length());
										// The removal shifted all text left, so the target offset
										// must move by the same amount or an end-of-document
										// offset would point past the new end.
										offs -= str.length(); // move the offset the same amount
								}
								super.insertString(offs, str, attribute);
								// caret to end if not paused
								if (!isPaused()){
									jTextPaneTrace.setCaretPosition(jTextPaneTrace.getDocument().getLength());
								}
							}
						}
					});
					// Kept so getModel() hands callers the trimming document rather than a plain
					// one.
					model = jTextPaneTrace.getDocument();
				}
			}{
				jlblMessage = new JLabel();
				jpnlMain.add(jlblMessage, BorderLayout.NORTH);
				jlblMessage.setFont(new Font("Dialog",Font.PLAIN,12));
				jlblMessage.setHorizontalAlignment(SwingConstants.LEFT);
				jlblMessage.setHorizontalTextPosition(SwingConstants.LEFT);
			}
			{
				toolbar = new JToolBar(JToolBar.HORIZONTAL);
				toolbar.setFloatable(false);
				jpnlMain.add(toolbar, BorderLayout.NORTH);
				toolbar.setPreferredSize(new Dimension(262, 22));
				{
					jBtnReload = new JButton();
					jBtnReload.setBorderPainted(false);
					toolbar.add(jBtnReload);
					jBtnReload.setIcon(new ImageIcon(IcomLogTrace.class.getResource(
							"/com/lorlelio/ems/client/uicomponents/images/resetButton.gif")));
					jBtnReload.setToolTipText("Reset");
					// Reset empties the pane; the cap and pause state are left as they are.
					jBtnReload.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jBtnClearActionPerformed(evt);
						}
					});
				}
				{
					jLabelBufSize = new JLabel();
					toolbar.add(jLabelBufSize);
					jLabelBufSize.setText("Max Buffer Size");
				}
				{
					jTextFieldBufSizeVal = new IcomNumericField(100, 100000);
					toolbar.add(jTextFieldBufSizeVal);
					jTextFieldBufSizeVal.setText(String.valueOf(maxSizeLines));
					jTextFieldBufSizeVal.setPreferredSize(new Dimension(50, 16));
					jTextFieldBufSizeVal.addFocusListener(new FocusListener() {

						@Override
						public void focusGained(FocusEvent e) {
							
						}
						@Override
						public void focusLost(FocusEvent e) {
							// Takes effect on the next insert. Empty or non-numeric text makes
							// parseInt throw NumberFormatException and leaves maxSizeLines
							// unchanged.
							IcomLogTrace.this.maxSizeLines = Integer.parseInt(jTextFieldBufSizeVal.getText());
						}
						
					});
				}
				{
					jLabelLines = new JLabel();
					toolbar.add(jLabelLines);
					jLabelLines.setText("lines");
				}			
				// Starts in the unpaused state, so new text scrolls into view until the user
				// clicks it.
				pausePlayButton = setupPauseButton();
				pausePlayButton.setBorderPainted(false);
				toolbar.add(pausePlayButton);
			}
		}
}

	/**
	 * Each click swaps the icon, tooltip and action command together. From the initial Pause
	 * state, one click sets the command to Play, so isPaused becomes true; a second click restores
	 * Pause.
	 */
	private JButton setupPauseButton() {
		AbstractAction pauseAction = new AbstractAction(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Locks the action object, not the document, so it does not serialise against
				// inserts.
				synchronized (this) {
					JButton btn = (JButton) e.getSource();
					Icon i = btn.getIcon();
					String ttt = btn.getToolTipText();
					btn.setIcon(i==pauseIcon? playIcon:pauseIcon);
					btn.setToolTipText(ttt==pauseStr? playStr :pauseStr);
					// The action command is what isPaused reads, so it must stay in step with the
					// tooltip.
					btn.setActionCommand(ttt==pauseStr? playStr:pauseStr);
				}
			}
		};
		JButton pauseButton = new JButton();
		pauseButton.addActionListener(pauseAction);
		pauseButton.setText("");
		pauseButton.setActionCommand(pauseStr);
		pauseButton.setToolTipText(pauseStr);
		pauseButton.setBorderPainted(true);
		pauseButton.setOpaque(false);
		pauseButton.setFocusable(false);
		pauseButton.setIcon(pauseIcon);
		pauseButton.setEnabled(true);
		return pauseButton;
	}

	/**
	 * setText("") goes through the custom document, emptying it before any new insert.
	 */
	private void jBtnClearActionPerformed(ActionEvent evt) {
		System.out.println("jButton1.actionPerformed, event="+evt);
		jTextPaneTrace.setText("");
	}

	public Document getModel()
	{
		return model;
	}
	public JToolBar getToolBar(){
		return toolbar;
	}
	/**
	 * True after an odd number of clicks, when the action command has become Play.
	 */
	public boolean isPaused(){
		return pausePlayButton.getActionCommand().equals(playStr);
	}

	/**
	 * Demo: a 100-line buffer, so an 8000-character cap, fed a counter line every 300 ms.
	 */
	public static void main(String []params) throws BadLocationException
	{
		final JFrame jf = new JFrame();
		IcomLogTrace c = new IcomLogTrace(100);
		jf.getContentPane().add(c);
		jf.pack();
		Thread thr = new Thread("IcomLogTrace")
		{
			public void run()
			{	
				jf.setVisible(true);
			}
		};
		thr.start();
		int i=0;
		while(true)
		{
			// The end position's offset minus one equals the document length, so each line is
			// appended at the end.
			Position pos= ((DefaultStyledDocument)c.getModel()).getEndPosition();
			((DefaultStyledDocument)c.getModel()).insertString(pos.getOffset()-1, "HELLO "+(i++)+" \n", null);
			try {
				Thread.currentThread().sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
		}
	}
	
}
