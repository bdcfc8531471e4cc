package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A <strong>chameleon</strong> class.<br>
 * Creates an AboutDialog object. That is a dialog box with several info about
 * the chameleon GUI and the chameleon server.
 */
public class ChFxAboutDialog extends JDialog {
    private JPanel panel1 = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JButton jbOk = new JButton();
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jlversion = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jlchfx = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel jLabel2 = new JLabel();
    private JLabel jlserver = new JLabel();

	/**
	 * The first and only constructor for this class object.<br>
	 * Creates the dialog and fill in the info.<br>
	 * It also calls the method jbInit().
	 * 
	 * @param parent,
	 *            the parent-frame of the dialog box. It can me null.
	 * @param title,
	 *            the dialog's title.
	 * @param modal,
	 *            if true, while the dialog is showing, the user can't interact
	 *            with other frames.
	 * @param version,
	 *            the text shown next to the "Version:" label.
	 */
    public ChFxAboutDialog(Frame parent, String title, boolean modal, String version){
        super(parent, title, modal);
        // Any failure here is only printed; the dialog still exists but may be left unsized and
        // not centred.
        try  {
            jbInit();
            // The real texts are set after jbInit because jbInit fills these labels with
            // placeholder text.
            jlchfx.setText(ChFxToolkit.getVersion());
            // This needs a user profile with an agent. If the call throws, the server label keeps
            // its placeholder, and pack and centring are skipped.
            jlserver.setText(ChFxToolkit.getUserProfile().agent().getVersion());
            jlversion.setText(version);
            pack();
            ChFxUIManager.centerFrame(this);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Alternative dummy constructor.
     */
    public ChFxAboutDialog(){
    	// Gives a dialog with no parent, not modal, with an empty title and an empty version text.
    	this(null, "", false, "");        
    }

    private void jbInit() throws Exception{

        panel1.setLayout(borderLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(gridBagLayout1);
        jbOk.setText("OK");
        jbOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e){
                jbOk_actionPerformed(e);
            }
        });
        jLabel1.setForeground(Color.black);
        jLabel1.setText("Version:");
        jlversion.setForeground(Color.black);
        jlversion.setText("jLabel2");
        jLabel3.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
        jLabel3.setForeground(Color.black);
        jLabel3.setText("Chameleon GUI:");
        jlchfx.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
        jlchfx.setForeground(Color.black);
        jlchfx.setText("jLabel4");
        getContentPane().setLayout(borderLayout2);
        jLabel2.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
        jLabel2.setForeground(Color.black);
        jLabel2.setText("Chameleon Server:");
        jlserver.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
        jlserver.setForeground(Color.black);
        jlserver.setText("jLabel4");
        getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(jPanel1, BorderLayout.CENTER);
        // Captions go in column 0 and values in column 1, over rows 0 to 2. The insets add 10
        // pixels above the first row and below the last row.
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        	,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));
        jPanel1.add(jlversion, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));
        jPanel1.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        	,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));
        jPanel1.add(jlchfx, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        	,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        	,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0));
        jPanel1.add(jlserver, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0));
        panel1.add(jPanel2, BorderLayout.SOUTH);
        // A null constraint lets the panel's default layout place the button.
        jPanel2.add(jbOk, null);
    }

    void jbOk_actionPerformed(ActionEvent e){
        dispose();
    }
}
