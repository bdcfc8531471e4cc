package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Nice GUI to display basic application parameters.
 * When run, it reads the parameters from the disk (chfxprof.cfg file)
 * and writes them back when they are accepted.
 */
public class AppParam extends JDialog implements ActionListener{

    protected JButton accept_button = new JButton("Accept");
    protected JTextField profile_server_field = new JTextField("PROFILE");
    protected JTextField profile_name_field = new JTextField("NameService");
    protected JTextField profile_host_field = new JTextField("localhost");
    /**
     * Defaults kept when chfxprof.cfg is missing or cannot be read.
     */
    protected JTextField port_field = new JTextField("1570");

    public AppParam() {
        // Modal dialog owned by a new hidden Frame; the constructor builds it but does not show
        // it.
        super(new Frame(), "Connection Setup", true);

        init();
        setupGUI();
        pack();
    }

    /**
     * sets panel parameters
     */
    protected void init() {
        //read profile server name and port from disk( chfxprof.cfg).
        //If file can not be read, the default values are kept
        try {
            // File layout is four lines in field order: server, name service, host, port. A
            // missing file raises FileNotFoundException, caught below, so the defaults stay.
            RandomAccessFile f = new RandomAccessFile(new File("chfxprof.cfg"), "r");
            if (f != null) {
                // readLine() returns null at end of file, and setText(null) empties the field, so
                // a short file blanks the remaining fields.
                profile_server_field.setText(f.readLine());
                profile_name_field.setText(f.readLine());
                profile_host_field.setText(f.readLine());
                port_field.setText(f.readLine());
                f.close();
            }

        } catch (IOException e) {
            ChFxToolkit.debugPrintln("AppParam.init: read failed " + e);
        }
    }

    /**
     * save params to cfg file
     */
    protected void saveConfig() {
        try {
            File file = new File("chfxprof.cfg");
            if (file.exists()) {
                // Deleting first matters: "rw" mode does not truncate, so a shorter write would
                // leave old bytes at the end.
                file.delete();
            }
            RandomAccessFile f = new RandomAccessFile(file, "rw");
            if (f != null) {
                // writeBytes keeps only the low byte of each char, matching readLine's one byte
                // per char.
                f.writeBytes(profile_server_field.getText() + "\n" + profile_name_field.getText() + "\n" + profile_host_field.getText() + "\n" + port_field.getText() + "\n");
                f.close();
            }
        } catch (IOException e) {
            ChFxToolkit.debugPrintln("AppParam.saveConfig: write failed " + e);
            JOptionPane.showMessageDialog(this, "Could not save settings to chfxprof.cfg: " + e.getMessage(),
                    "Connection Setup", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * get server name "PROFILE" default
     * @return server name
     */
    public String getServer() {
        return profile_server_field.getText();
    }

    /**
     * get name service name "NameService" default
     * @return name service name
     */
    public String getNameService() {
        return profile_name_field.getText();
    }

    /**
     * get host name "localhost" default
     * @return host name
     */
    public String getHost() {
        return profile_host_field.getText();
    }

    /**
     * get port "1570" default
     * @return port
     */
    public String getPort() {
        return port_field.getText();
    }

    /**
     * exits the application when the dialog is closed
     * @param e
     */
    private void this_windowClosing(WindowEvent e) {
        // Closing the dialog exits the whole JVM, not just the dialog.
        System.exit(0);
    }

    /**
     * Constructs the GUI
     */
    protected void setupGUI() {
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        getContentPane().setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        // Four rows of label and field; the add order below fixes which row each pair takes.
        panel.setLayout(new GridLayout(4,2));
        panel.add(new JLabel("Profile Server: "));
        panel.add(profile_server_field);
        panel.add(new JLabel("Name Service Server: "));
        panel.add(profile_name_field);
        panel.add(new JLabel("Implementation Repository Host : "));
        panel.add(profile_host_field);
        panel.add(new JLabel("Implementation Repository Port: "));
        panel.add(port_field);
        getContentPane().add(panel, "Center");
        accept_button.addActionListener(this);
        
        getContentPane().add(accept_button, "South");

        Dimension screenSize =
                Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getPreferredSize();

        this.setLocation(
                (screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Saves before hiding; for a modal dialog, hiding returns control to the caller of
        // setVisible(true).
        saveConfig();
        setVisible(false);
    }
}
