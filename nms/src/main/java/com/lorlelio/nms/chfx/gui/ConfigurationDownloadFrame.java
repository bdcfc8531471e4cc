/*
 * Modal dialog, opened from a ConfigurationWinFrame, that downloads a configuration to chosen
 * targets. It takes the session id, remote editor, file system and targets-editor class from the
 * parent window. Targets come from ConfigurationDownloadTargetsDialog and an optional file from
 * FSFileDialog. Download then sends either that file or the session's virtual configuration.
 * Because the dialog is modal and shown from its constructor, the constructor returns only after
 * the dialog is disposed.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.idl.MO_ConfigurationEditor;
import com.lorlelio.nms.idl.MO_ConfigurationEditorPackage.InvalidConfiguration;
import com.lorlelio.nms.idl.MO_ConfigurationEditorPackage.InvalidConfigurationFile;
import com.lorlelio.nms.idl.MO_FileSystem;
import com.lorlelio.nms.idl.MObjectPackage.InvalidChildId;
import com.lorlelio.nms.idl.MObjectPackage.OIDnotFound;
import com.lorlelio.nms.util.file.FSFileDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.omg.CORBA.NO_PERMISSION;

public class ConfigurationDownloadFrame extends JDialog {
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JButton jbDownload = new JButton();
	private JButton jbCancel = new JButton();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel jLabel1 = new JLabel();
	private JTextField jtNMU = new JTextField();
	private JButton jbBrowseNmu = new JButton();
	private JTextField jtFileName = new JTextField();
	private JButton jbBrowseFile = new JButton();
	private JCheckBox jcbFile = new JCheckBox();

	/**
	 * Chosen file on the remote file system; null until Browse picks one, and reset to null when
	 * the checkbox is cleared.
	 */
	private String downloadFileName = null;
	/**
	 * Target oids, set only when the targets dialog is confirmed; null means no targets have been
	 * selected yet.
	 */
	private short downloadTargets[][] = null;
	private MO_ConfigurationEditor editor = null;
	/**
	 * Oid of the parent's configuration session, sent when downloading the virtual (unsaved)
	 * configuration.
	 */
	private short sessionId[] = null;
	private MO_FileSystem fileSystem;
	/**
	 * Class handed to the targets dialog, which instantiates it as an IPropertyEditor.
	 */
	private Class targetsEditor;

	public ConfigurationDownloadFrame(
			ConfigurationWinFrame configurationWinFrame) {
		// Modal with the configuration window as owner, so setVisible in launchGUI blocks until
		// dispose.
		super(configurationWinFrame, configurationWinFrame.title, true);
		this.sessionId = configurationWinFrame.getSessionId();
		this.editor = configurationWinFrame.getEditor();
		this.fileSystem = configurationWinFrame.getFileSystem();
		this.targetsEditor = configurationWinFrame.getTargetsEditor();
		// Widgets must be built before setupGUI adds the checkbox listener and before launchGUI
		// packs and shows them; an exception here is only printed and the dialog is not shown.
		try {
			jbInit();
			setupGUI();
			launchGUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		jbDownload.setText("Download");
		jbDownload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbDownload_actionPerformed(e);
			}
		});
		jbCancel.setText("Cancel");
		jbCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbCancel_actionPerformed(e);
			}
		});
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1.setLayout(gridBagLayout1);
		jLabel1.setForeground(Color.black);
		jLabel1.setText("Select Target(s)");
		jbBrowseNmu.setText("Browse");
		jbBrowseNmu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbBrowseNmu_actionPerformed(e);
			}
		});
		// File browsing stays off until the Select File checkbox is ticked.
		jbBrowseFile.setEnabled(false);
		jbBrowseFile.setText("Browse");
		jbBrowseFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbBrowseFile_actionPerformed(e);
			}
		});
		jcbFile.setText("Select File");
		// The targets field is display-only; it is filled only by the Browse dialog.
		jtNMU.setEnabled(false);
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jbDownload, null);
		jPanel2.add(jbCancel, null);
		// Row 0 holds the targets label, field and Browse button, and row 2 holds the checkbox,
		// file field and Browse button; ipadx 300 widens both text fields.
		jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						0, 10, 0, 10), 0, 0));
		jPanel1.add(jtNMU, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 10), 300, 0));
		jPanel1.add(jbBrowseNmu, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 0, 10, 10), 0, 0));
		jPanel1.add(jtFileName, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 10, 10), 300, 0));
		jPanel1.add(jbBrowseFile, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 0, 10, 10), 0, 0));
		jPanel1.add(jcbFile, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));
	}

	private void setupGUI() {
		jtFileName.setEnabled(false);
		jcbFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (jcbFile.isSelected()) {
					jbBrowseFile.setEnabled(true);
				} else {
					// Clearing the checkbox drops the chosen file so a later download falls back
					// to the virtual configuration.
					downloadFileName = null;
					jbBrowseFile.setEnabled(false);
					jtFileName.setText("");
				}
			}
		});
	}

	private void launchGUI() {
		pack();
		ChFxUIManager.centerFrame(this);
		setVisible(true);
	}

	/**
	 * Shows an error and returns false when no targets are chosen, or when file mode is on without
	 * a file.
	 */
	private boolean canDownload() {
		if (downloadTargets == null) {
			ChFxToolkit.showErrorMessage("No targets selected");
			return false;
		}

		if (jcbFile.isSelected() && (downloadFileName == null)) {
			ChFxToolkit.showErrorMessage("No file selected");
			return false;
		}

		return true;
	}

	void jbDownload_actionPerformed(ActionEvent e) {
		if (canDownload()) {
			// The checkbox picks the source: the selected file, or the session's in-memory
			// configuration.
			if (jcbFile.isSelected()) {
				try {
					editor.downloadConfigurationFile(downloadFileName,
							downloadTargets);
					// Disposed only after the remote call returns; on any caught error the dialog
					// stays open so the user can retry.
					this.dispose();
				} catch (OIDnotFound ex1) {
					ChFxToolkit.showErrorMessage(ex1.getMessage());
				} catch (InvalidConfigurationFile ex2) {
					ChFxToolkit.showErrorMessage(ex2.reason);
				} catch (NO_PERMISSION np) {
					ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_NO_PERMISSION"));
				}
			} else {
				try {
					editor.downloadVirtualConfiguration(sessionId,
							downloadTargets);
					this.dispose();
				} catch (InvalidChildId ex) {
					ChFxToolkit.showErrorMessage(ex.getMessage());
				} catch (OIDnotFound ex1) {
					ChFxToolkit.showErrorMessage(ex1.getMessage());
				} catch (InvalidConfiguration ex2) {
					ChFxToolkit.showErrorMessage(ex2.reason);
				} catch (NO_PERMISSION np) {
					ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_NO_PERMISSION"));
				}
			}
		}
	}

	void jbBrowseFile_actionPerformed(ActionEvent e) {
		ChFxToolkit
				.debugPrintln("Configuration Editor: Browse File Dialog");

		// Modal with no owner, so this call blocks until the user picks or cancels.
		FSFileDialog fsDialog = new FSFileDialog(null, "Load", true,
				FSFileDialog.LOAD_FILE_DIALOG_TYPE, fileSystem);
		// On cancel the previous file choice, if any, is kept.
		if (fsDialog.fileNameSet()) {
			ChFxToolkit
					.debugPrintln("Configuration Editor: Load File Dialog - File = "
							+ fsDialog.getSelectedFileName());
			jtFileName.setText(fsDialog.getSelectedFileName());
			downloadFileName = fsDialog.getSelectedFileName();
		}
	}

	void jbCancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	void jbBrowseNmu_actionPerformed(ActionEvent e) {
		// Modal, so targets are read only after this dialog has closed.
		ConfigurationDownloadTargetsDialog targets = new ConfigurationDownloadTargetsDialog(
				this, "Select Targets", true, targetsEditor);
		// Cancel leaves the earlier target selection unchanged.
		if (targets.affirmAction) {
			downloadTargets = targets.targetOids;
			jtNMU.setText(targets.targetOidsAsString);
		}
	}
}
