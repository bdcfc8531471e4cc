/*
 * Window for one configuration editing session whose oid is derived from the network model's root.
 * Its Configuration menu is replaced by Load, Save, Save As, Download and Clear, each calling the
 * remote editor with that session id. sessionFileName records the current file and is shown in the
 * window title. The file system proxy and the session are released by cleanup, which runs from
 * close or from a JVM shutdown hook registered at construction. finalize releases whichever of
 * them is still held.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.tree.BaseModel;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.idl.MO_ConfigurationEditor;
import com.lorlelio.nms.idl.MO_ConfigurationEditorPackage.InvalidConfiguration;
import com.lorlelio.nms.idl.MO_ConfigurationEditorPackage.InvalidConfigurationFile;
import com.lorlelio.nms.idl.MO_FileSystem;
import com.lorlelio.nms.idl.MObjectPackage.InvalidChildId;
import com.lorlelio.nms.idl.MObjectPackage.NotRemovable;
import com.lorlelio.nms.idl.MObjectPackage.OIDnotFound;
import com.lorlelio.nms.util.file.FSFileDialog;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class ConfigurationWinFrame extends DefaultWinFrame {
	protected MenuItem mnu_clear = new MenuItem();
	protected MenuItem mnu_load = new MenuItem();
	protected MenuItem mnu_save = new MenuItem();
	protected MenuItem mnu_saveas = new MenuItem();
	protected MenuItem mnu_download = new MenuItem();
	/**
	 * Session oid passed to every editor call, built from the network model root's id.
	 */
	protected short[] sessionId;
	protected MO_ConfigurationEditor editor;
	protected MO_FileSystem fileSystem;
	/**
	 * Null means the session has no file yet, so Save falls back to Save As.
	 */
	protected String sessionFileName = null;
	/**
	 * Base title; the current file name is appended to it.
	 */
	protected String title = "";
	protected Class targetsEditor;
	private ShutDownHook shutDownHook ;

	public ConfigurationWinFrame(String title, JPanel panel, NetworkModel nm,
			BaseModel bm, MO_ConfigurationEditor editor, Class targetsEditor,
			String end_help) {
		super(title, panel, nm, bm, end_help);
		this.title = title;
		this.targetsEditor = targetsEditor;
		this.editor = editor;
		// Proxy obtained from the editor; cleanup removes it remotely.
		this.fileSystem = editor.getFS();

		this.sessionId = NetworkModel.idToSeq(nm.getRoot().getId());

		mnu_load.setLabel("Load");
		ChFxToolkit.addFontComponent(mnu_load);
		mnu_load.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnu_load_actionPerformed(e);
			}
		});

		mnu_save.setLabel("Save");
		ChFxToolkit.addFontComponent(mnu_save);
		mnu_save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnu_save_actionPerformed(e);
			}
		});

		mnu_saveas.setLabel("Save As");
		ChFxToolkit.addFontComponent(mnu_saveas);
		mnu_saveas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnu_saveas_actionPerformed(e);
			}
		});

		mnu_download.setLabel("Download");
		ChFxToolkit.addFontComponent(mnu_download);
		mnu_download.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnu_download_actionPerformed(e);
			}
		});

		mnu_clear.setLabel("Clear");
		ChFxToolkit.addFontComponent(mnu_clear);
		mnu_clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnu_clear_actionPerformed(e);
			}
		});

		getMgtMenu().setLabel("Configuration");
		// The inherited management menu is relabelled and emptied before the configuration items
		// are added.
		getMgtMenu().removeAll();
		getMgtMenu().add(mnu_load);
		getMgtMenu().add(mnu_save);
		getMgtMenu().add(mnu_saveas);
		getMgtMenu().add(mnu_download);
		getMgtMenu().add(mnu_clear);
		// Ensures the remote session and proxy are released if the JVM exits without close being
		// called.
		shutDownHook = new ShutDownHook(this);
        Runtime.getRuntime().addShutdownHook(shutDownHook);
	}

	/**
	 * Example: with title "Config" and file "a.cfg" the window shows "Config - a.cfg"; null
	 * restores just "Config".
	 */
	protected void setSessionFileName(String fileName) {
		sessionFileName = fileName;

		if (sessionFileName == null) {
			this.setTitle(title);
		} else {
			this.setTitle(title + " - " + sessionFileName);
		}
	}

	public void load() {
		ChFxToolkit
				.debugPrintln("Configuration Editor: Load File Dialog");

		FSFileDialog fsDialog = new FSFileDialog(this, "Load", true,
				FSFileDialog.LOAD_FILE_DIALOG_TYPE, fileSystem);
		if (fsDialog.fileNameSet()) {
			ChFxToolkit
					.debugPrintln("Configuration Editor: Load File Dialog - File = "
							+ fsDialog.getSelectedFileName());

			// The name is stored before the remote load, so the title and later saves use it even
			// when the load fails.
			setSessionFileName(fsDialog.getSelectedFileName());

			try {
				ChFxToolkit
						.debugPrintln("Configuration Editor: Load Configuration Session - File = "
								+ sessionFileName + ", Oid = " + sessionId);
				editor.loadConfiguration(sessionId, sessionFileName);
			} catch (InvalidConfigurationFile ex1) {
				ChFxToolkit.showErrorMessage(ex1.reason);
			} catch (InvalidChildId ex) {
				ChFxToolkit.showErrorMessage(ex.getMessage());
			} catch (Exception ex2) {
				ChFxToolkit.showErrorMessage(ex2.getMessage());
			}
		}
	}

	void mnu_load_actionPerformed(ActionEvent e) {
		load();
	}

	public void save() {
		try {
			ChFxToolkit
					.debugPrintln("Configuration Editor: Save Configuration Session - File = "
							+ sessionFileName + ", Oid = " + sessionId);
			// Writes the session to sessionFileName; the menu reaches this only with a name set,
			// and saveas sets one first.
			editor.saveConfiguration(sessionId, sessionFileName);
		} catch (InvalidConfigurationFile ex1) {
			ChFxToolkit.showErrorMessage(ex1.reason);
		} catch (InvalidChildId ex) {
			ChFxToolkit.showErrorMessage(ex.getMessage());
		}
	}

	public void saveas() {
		ChFxToolkit
				.debugPrintln("Configuration Editor: Save File Dialog");

		FSFileDialog fsDialog = new FSFileDialog(this, "Save", true,
				FSFileDialog.SAVE_FILE_DIALOG_TYPE, fileSystem);
		if (fsDialog.fileNameSet()) {
			ChFxToolkit
					.debugPrintln("Configuration Editor: Save File Dialog - File = "
							+ fsDialog.getSelectedFileName());

			// The new name is applied before saving, so later plain saves reuse it.
			setSessionFileName(fsDialog.getSelectedFileName());
			save();
		}
	}

	public void copy(short[] sourceOid) {
		try {
			ChFxToolkit
					.debugPrintln("Configuration Editor: Copy Configuraiton");
			// Copies the configuration found at sourceOid into this session.
			editor.copyConfiguration(sessionId, sourceOid);
		} catch (InvalidConfiguration ex1) {
			ChFxToolkit.showErrorMessage(ex1.reason);
		} catch (InvalidChildId ex) {
			ChFxToolkit.showErrorMessage(ex.getMessage());
		} catch (OIDnotFound ex2) {
			ChFxToolkit.showErrorMessage(ex2.getMessage());
		}
	}

	void mnu_save_actionPerformed(ActionEvent e) {
		if (sessionFileName != null) {
			save();
		} else {
			saveas();
		}
	}

	void mnu_saveas_actionPerformed(ActionEvent e) {
		saveas();
	}

	void mnu_download_actionPerformed(ActionEvent e) {
		// The dialog is modal, so this returns only after it is closed.
		new ConfigurationDownloadFrame(this);
	}

	void mnu_clear_actionPerformed(ActionEvent e) {
		try {
			editor.clearConfiguration(sessionId);
			// The file name and title are reset only if the remote clear succeeds.
			setSessionFileName(null);
		} catch (InvalidChildId ex) {
			ChFxToolkit.showErrorMessage(ex.getMessage());
		}
	}

	public MO_ConfigurationEditor getEditor() {
		return editor;
	}

	public MO_FileSystem getFileSystem() {
		return fileSystem;
	}

	public short[] getSessionId() {
		return sessionId;
	}

	public Class getTargetsEditor() {
		return targetsEditor;
	}

	/**
	 * Each release has its own try, so failing to remove the proxy still ends the session; each
	 * field is nulled only on success, which lets finalize retry what failed.
	 */
	protected void cleanup() {

		try {
			ChFxToolkit
					.debugPrintln("Configuration Editor: Remove FileSystemProxy");
			fileSystem.remove();
			fileSystem = null;
		} catch (NotRemovable ex) {
			ChFxToolkit.debugPrintln(ex.getMessage());
		} catch (RuntimeException ex) {
			ChFxToolkit.debugPrintln(ex.getMessage());
		}

		try {
			ChFxToolkit
					.debugPrintln("Configuration Editor: End Configuration Session");
			editor.endConfigurationSession(sessionId);
			editor = null;
		} catch (InvalidChildId ex) {
			ChFxToolkit.debugPrintln(ex.getMessage());
		}
	}

	protected void close() {
		// The hook is removed first so JVM exit will not run cleanup a second time after this
		// close.
		Runtime.getRuntime().removeShutdownHook(shutDownHook) ; 
		shutDownHook=null ; 
		cleanup();
		super.close();

		// Menu items are unregistered from the toolkit's font list after the window closes.
		ChFxToolkit.removeFontComponent(mnu_clear);
		mnu_clear = null;

		ChFxToolkit.removeFontComponent(mnu_load);
		mnu_load = null;

		ChFxToolkit.removeFontComponent(mnu_save);
		mnu_save = null;

		ChFxToolkit.removeFontComponent(mnu_saveas);
		mnu_saveas = null;

		ChFxToolkit.removeFontComponent(mnu_download);
		mnu_download = null;

		this.removeAll();
	}

	/**
	 * Releases only what cleanup has not already released, as shown by a non-null field.
	 */
	protected void finalize() throws Throwable {
		ChFxToolkit.debugPrintln("ConfigurationWinFrame:finalize");

		if (fileSystem != null) {
			try {
				ChFxToolkit
						.debugPrintln("Configuration Editor: Remove FileSystemProxy");
				fileSystem.remove();
				fileSystem = null;
			} catch (NotRemovable ex) {
				ChFxToolkit.showErrorMessage(ex.reason);
			}
		}

		if (editor != null) {
			try {
				ChFxToolkit
						.debugPrintln("Configuration Editor: End Configuration Session");
				editor.endConfigurationSession(sessionId);
				editor = null;
			} catch (InvalidChildId ex) {
				ChFxToolkit.showErrorMessage(ex.getMessage());
			}
		}

		super.finalize();
	}
	
	
	// ---------------------------------------------------------------
	// -------- Inner Class: Implements Shutdown Hook Action ---------
	// ---------------------------------------------------------------

	class ShutDownHook extends Thread {
		private ConfigurationWinFrame winFrame ;

		public ShutDownHook(ConfigurationWinFrame winFrame) {
			this.winFrame = winFrame;
		}

		/**
		 * Runs on the JVM shutdown thread and releases the window's remote resources.
		 */
		public void run() {
			 winFrame.cleanup();
		}
	}
}
