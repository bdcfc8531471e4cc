/*
 * A modal dialog that lists log archives and opens the chosen one through the log manager service.
 * The list starts with the names passed to the constructor. Clicking Open records the selected
 * archive and shows a nested modal dialog that asks for a log name. When that dialog accepts a
 * non-empty name, it calls openArchive. openArchive locates the service on the viewer's agent and
 * opens the recorded archive under that name. On success it reloads the archive list and refreshes
 * the parent viewer. The chosen archive name is kept in a field between the Open click and the
 * remote call.
 */
package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.idl.ArchiveNotExists;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_Log;
import com.lorlelio.nms.idl.MO_LogMgrHelper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.NotConfigured;
import com.lorlelio.nms.util.file.JUnixFileNameTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.omg.CORBA.ShortHolder;

public class ArchiveList extends JDialog
{
    private JPanel buttonsPanel;
    private JButton open_b;
    private JButton cancel_b;
    private JList list;
    private String[] data;
    private MO_Agent agent;
    /**
     * Created once in the constructor and reused for every Open click, so its text field keeps the
     * last name entered between openings.
     */
    private LogNameDialog logNameDialog;
    private LogMgrViewer frame;
    /**
     * Set on each Open click and read later inside openArchive's remote call, so it must hold a
     * selection before the name dialog accepts.
     */
    private String archive;

    public ArchiveList(LogMgrViewer frame, String[] data, MO_Agent agent)
    {
        // Being modal, showing this dialog blocks the caller until it is disposed by Cancel or the
        // window close box.
        this.setModal(true);
        this.setTitle("Select Archive");
        this.frame = frame;
        this.data = data;
        this.agent = agent;

        initComponents();
        pack();

        // Centering comes after pack so the dialog's final size is known.
        ChFxUIManager.centerFrame(this);

        logNameDialog = new LogNameDialog();
        logNameDialog.pack();
    }

    /**
     * Replaces the list contents with the archive names the log manager reports. On any failure a
     * warning is shown and the current list stays as it was.
     */
    private void refreshList()
    {
        try
        {
            // locate the log manager service
            MObject mobj = frame.getAgent().locateService((short) 700, (short) -2);
            // CORBA narrow throws BAD_PARAM if the located object is not a log manager, and that
            // ends up in the generic catch below.
            String[] archives = MO_LogMgrHelper.narrow(mobj).list_archives();
            this.list.setListData(archives);
        }
        catch (NotConfigured notConf_exc)
        {
            ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_LOG_NOT_CONGIF"),
                    JOptionPane.WARNING_MESSAGE);
        }
        catch (Exception ex)
        {
            ChFxToolkit.showMessage(ex.toString(), JOptionPane.WARNING_MESSAGE);
        }

    }

    private void initComponents()
    {
        buttonsPanel = new JPanel();
        open_b = new JButton();
        cancel_b = new JButton();
        // The list shows only the constructor array until a successful open triggers refreshList.
        list = new JList<>(data);

        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent evt)
            {
                exitForm(evt);
            }
        });

        // Single selection makes getSelectedValue return exactly the one archive that will be
        // opened.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getContentPane().add(new JScrollPane(list), "Center");

        open_b.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_MENU_ITEM_OPEN"));
        open_b.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                open_bActionPerformed(evt);
            }
        });

        buttonsPanel.add(open_b);

        cancel_b.setText(ChFxToolkit.iString("GUI_LOG_VIEWER_CANCEL_BUTTON"));
        cancel_b.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                cancel_bActionPerformed(evt);
            }
        });

        buttonsPanel.add(cancel_b);

        getContentPane().add(buttonsPanel, "South");

    }

    private void cancel_bActionPerformed(ActionEvent evt)
    {
        dispose();
    }

    /**
     * With nothing selected, only a warning is shown and the name dialog never opens, so
     * openArchive cannot run with a null archive.
     */
    private void open_bActionPerformed(ActionEvent evt)
    {
        this.archive = (String) this.list.getSelectedValue();
        if (this.archive != null)
        {
            this.logNameDialog.setLocationRelativeTo(this);
            // The name dialog is modal, so this call blocks until the dialog hides itself on OK,
            // Cancel or close.
            this.logNameDialog.setVisible(true);
        }
        else
        {
            ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_ARCHIVE_ERROR"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    protected void openArchive(final String logName)
    {
        // The button is disabled while the remote call is pending and re-enabled by the callback
        // on both outcomes, which stops a second open from being started meanwhile.
        open_b.setEnabled(false);

        Communicator.requestSyncAction(new Calldata()
        {
            @Override
            public Object call()
            {
                MO_Log mo_log = null;

                try
                {
                    // locate the log manager service
                    MObject mobj = frame.getAgent().locateService(
                            (short) 700, (short) -2);
                    ChFxToolkit.debugPrintln("Archive name = [" + archive + "]" +
                            " log name = " + logName);

                    // The ShortHolder out parameter receives a value that is discarded here.
                    mo_log = MO_LogMgrHelper.narrow(mobj).open_archive(
                            archive, new ShortHolder(), logName);
                    return mo_log;
                }
                catch (ArchiveNotExists notExist_exc)
                {
                    ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_ARCHIVE_NOT_EXIST"),
                            JOptionPane.WARNING_MESSAGE);
                    // Exceptions are returned rather than thrown, after the user has already been
                    // warned, so the callback tells failure from success with instanceof.
                    return notExist_exc;
                }
                catch (NotConfigured notConf_exc)
                {
                    ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_LOG_NOT_CONGIF"),
                            JOptionPane.WARNING_MESSAGE);
                    return notConf_exc;
                }
                catch (Exception ex)
                {
                    ChFxToolkit.showMessage(ex.toString(), JOptionPane.WARNING_MESSAGE);
                    return ex;
                }
            }
        }, new Callback()
        {
            @Override
            public void callback(Object result)
            {
                // Any result that is not an Exception counts as success, including a null log
                // reference.
                if (result instanceof Exception)
                {
                    Exception ex = (Exception) result;
                    ChFxToolkit.debugPrintln("Returned exception in 'open_archive' : " + ex);
                }
                else
                {
                    ChFxToolkit.debugPrintln("All ok at 'open_archive'");
                    refreshList();
                    frame.refresh();
                }
                // Re-enabled on both branches, so a failed open leaves Open usable again.
                open_b.setEnabled(true);
            }
        });
    }

    private void exitForm(WindowEvent evt)
    {
        dispose();
    }

    /**
     * A modal child of this dialog built on a JOptionPane with its own OK and Cancel buttons. Each
     * click stores the button's text as the pane's value, and a property listener acts on it.
     */
    class LogNameDialog extends JDialog {
        private JLabel label = null;

        private JUnixFileNameTextField textField = null;

        private JOptionPane optionPane = null;

        private String logName = "";

        private JButton ok_b = null;

        private JButton cancel_b = null;

        private WindowAdapter dialog_adapter = null;

        private ActionListener ok_b_listener = null;

        private ActionListener cancel_b_listener = null;

        private PropertyChangeListener optionPane_listener = null;

        public LogNameDialog() {
            super(ArchiveList.this, true);

            this.setTitle(ChFxToolkit
                    .iString("GUI_LOG_VIEWER_LOGNAME_DIALOG_TITLE"));

            label = new JLabel(ChFxToolkit
                    .iString("GUI_LOG_VIEWER_LOGNAME_DIALOG_LABEL"));
            textField = new JUnixFileNameTextField();
            // logName starts as the empty string, so the field is blank the first time the dialog
            // opens.
            textField.setText(logName);

            Object[] array = { label, textField };

            ok_b = new JButton(ChFxToolkit.iString("GUI_LOG_VIEWER_OK_BUTTON"));
            cancel_b = new JButton(
                    ChFxToolkit.iString("GUI_LOG_VIEWER_CANCEL_BUTTON"));
            Object[] options = { ok_b, cancel_b };

            // Because the buttons are supplied as options, the pane does not close the dialog by
            // itself; the listeners below decide what happens.
            optionPane = new JOptionPane(array, JOptionPane.INFORMATION_MESSAGE,
                    JOptionPane.OK_CANCEL_OPTION, null, options);

            setContentPane(optionPane);

            // The close box is routed to the adapter, which stores CLOSED_OPTION. That value never
            // equals the OK text, so the listener treats it like Cancel.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

            dialog_adapter = new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent we) {
                    optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
                }
            };

            this.addWindowListener(dialog_adapter);

            ok_b_listener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The value is the button label and is compared with equals later, so the OK
                    // and Cancel labels must differ.
                    optionPane.setValue(ok_b.getText());
                }
            };

            ok_b.addActionListener(ok_b_listener);

            cancel_b_listener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    optionPane.setValue(cancel_b.getText());
                }
            };

            cancel_b.addActionListener(cancel_b_listener);

            optionPane_listener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent e) {
                    String prop = e.getPropertyName();

                    // Only value changes from this pane count, and only while the dialog is
                    // showing.
                    if (isVisible()
                            && (e.getSource() == optionPane)
                            && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop
                                    .equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                        Object value = optionPane.getValue();

                        // The reset below fires its own value change, and this return swallows
                        // that second event.
                        if (value == JOptionPane.UNINITIALIZED_VALUE) {
                            return;
                        }

                        // Without the reset, a second click on the same button would set an equal
                        // value and fire no property change, so the click would be ignored.
                        optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

                        if (value.equals(ok_b.getText())) {
                            // Only the empty string is rejected, so a name made of spaces passes.
                            // On rejection the dialog stays open with the text selected.
                            if (textField.getText().equals("")) {
                                textField.selectAll();
                                ChFxToolkit
                                        .showErrorMessage(ChFxToolkit
                                                .iString("GUI_LOG_VIEWER_LOGNAME_DIALOG_ERROR"));
                            }
                            else {
                                logName = textField.getText();
                                // The dialog is hidden first, which ends the modal wait in
                                // open_bActionPerformed, and then the remote open starts.
                                setVisible(false);
                                openArchive(logName);
                            }
                        }
                        else {
                            // Cancel and the close box both just hide the dialog without opening
                            // anything.
                            setVisible(false);
                        }
                    }
                }
            };

            optionPane.addPropertyChangeListener(optionPane_listener);

        }
    }
}
