/*
 * Read-only dialog that lists the targets of a software download job: for each target, its element
 * type, the object IDs it is found under and the files to download. The constructor builds the
 * layout in jbInit, then setupGUI fetches the DownloadJob from the network model and adds the
 * rows. An exception anywhere in that sequence is printed, and the dialog is left as far as it
 * got.
 */
package com.lorlelio.nms.admin.swdl.gui;

import com.lorlelio.nms.admin.swdl.model.VDownloadJob;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.util.VMOMappingInfo;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJob;
import com.lorlelio.nms.idl.SoftwareDownload.TargetsInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class JobDialog extends JDialog {

	private JPanel panel1 = new JPanel();

	private JPanel jPanel1 = new JPanel();

	private JButton jbOk = new JButton();

	private JPanel jPanel2 = new JPanel();

	private BorderLayout borderLayout1 = new BorderLayout();

	private BorderLayout borderLayout2 = new BorderLayout();

	private JScrollPane jScrollPane1 = new JScrollPane();

	private JTable jTable1 = new JTable();

	private VDownloadJob job;

	private DownloadJob mjob;

	private TargetsInfo[] targets;

	public JobDialog(Frame frame, String title, boolean modal, VDownloadJob job) {
		super(frame, title, modal);

		try {
			this.job = job;
			jbInit();
			setupGUI();
			pack();
			ChFxUIManager.centerFrame(this);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void setupGUI() {
		// The model is replaced first because the column names below are set on the new one.
		jTable1.setModel(new JobDetailTableModel());
		((DefaultTableModel) jTable1.getModel())
				.setColumnIdentifiers(new Object[] { "To All Elements of Type",
						"Found Under OID(s)...", "Download File(s)..." });

		mjob = (DownloadJob) job.getNetworkModel().getMORef(job);

		targets = mjob.getTargets();
		for (int i = 0; i < targets.length; i++)
			addRows(targets[i]);
	}

	/**
	 * Returns the first display name other than "Unknown" across all prefixes' mapping info, or
	 * the last prefix's answer if every one says "Unknown".
	 */
	private String getElementType(short type) {
		VMOMappingInfo minf = null;
		String[] pref = ChFxToolkit.getAllPrefixes();
		for (int i = 0; i < pref.length; i++) {
			minf = (VMOMappingInfo) ChFxToolkit.iObject("GUI_VMOMappingInfo",
					pref[i]);
			String map = minf.getVDiplayName(new Short(type));
			if (!map.equals("Unknown"))
				return map;
		}
		return minf.getVDiplayName(new Short(type));
	}

	private void addRows(TargetsInfo target) {
		// Adds one row per OID or file, whichever list is longer, pairing them by position; only
		// the first row names the type. For example, 2 OIDs and 3 files give 3 rows, and the third
		// row has a blank OID.
		for (int j = 0; j < Math.max(target.files.length,
				target.targetMOids.length); j++) {
			Object[] data = new Object[3];

			if (j == 0)
				data[0] = getElementType(target.type);
			else
				data[0] = "";

			if (j < target.targetMOids.length)
				data[1] = NetworkModel.idToStr(target.targetMOids[j]);
			else
				data[1] = "";

			if (j < target.files.length)
				data[2] = target.files[j];
			else
				data[2] = "";

			((DefaultTableModel) jTable1.getModel()).addRow(data);
		}
	}

	private void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		jbOk.setText("Ok");
		jbOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbOk_actionPerformed(e);
			}
		});
		jPanel2.setLayout(borderLayout2);
		jPanel2.setPreferredSize(new Dimension(800, 400));
		panel1.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jbOk, null);
		panel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		getContentPane().add(panel1, BorderLayout.CENTER);
	}

	/**
	 * Ok only disposes the dialog; nothing is saved.
	 */
	void jbOk_actionPerformed(ActionEvent e) {
		dispose();
	}

	/**
	 * Makes every cell non-editable, so the table is display-only.
	 */
	class JobDetailTableModel extends DefaultTableModel {
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

}
