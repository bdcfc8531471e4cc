/*
 * Edits a property that is a sequence of managed-object identifiers, each a short array. The
 * custom panel finds a service group through ChFxToolkit, asks the user to choose one when there
 * are several, and builds a GUIModel rooted at that group's root OID. It shows the model in an
 * EditorTree with the stored identifiers pre-selected. getValue and getAsString first call
 * getDataValues, which replaces shortArr with the tree's current selections. Text conversion uses
 * MoidSeqArr2String, and subclasses can override setupEditor to change the selectable types, the
 * service group and the class mappings.
 */
package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.admin.schedule.util.transformer.MoidSeqArr2String;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ServerInfo;
import com.lorlelio.nms.chfx.gui.ChFxService;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq.EditorModel;
import com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq.EditorTree;
import com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq.EditorTreeController;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.ALUservDescrHolder;
import com.lorlelio.nms.idl.AlarmServDescrHolder;
import com.lorlelio.nms.idl.LogServDescrHolder;
import com.lorlelio.nms.idl.MO_Resolver;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MObjectPackage.OIDnotFound;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeViewMoidSeqEditor implements IPropertyEditor {

	/**
	 * The edited value, one short[] per object identifier; getDataValues replaces the whole array
	 * instead of merging into it.
	 */
	short[][] shortArr;

	MoidSeqArr2String transf;

	CustomEditor customEdit;

	/**
	 * Type codes the tree lets the user select, handed to EditorTree.setSelectableTypes.
	 */
	protected Short[] selectableTypes;
	protected String serviceGroupName;
	protected String aluObject;
	protected Class[] guiClasses;
	protected Class[] serverClasses;
	protected short[] moTypes;

	protected boolean singleSelectionMode = false;

	public TreeViewMoidSeqEditor() {

		setupEditor();
	}

	/**
	 * Called from the constructor, so an override here sets the configuration before any panel is
	 * built; null class and type arrays leave the model with only its default mapping.
	 */
	protected void setupEditor() {

		selectableTypes = new Short[] { new Short((short) 0x1),

				new Short((short) 10000), new Short((short) 10001),
				new Short((short) 10002), new Short((short) 10003),
				new Short((short) 10003), new Short((short) 10004),
				new Short((short) 10005), new Short((short) 10006),
				new Short((short) 10007), new Short((short) 10008) };

		serviceGroupName = "NETWORK_MANAGEMENT";
		aluObject = null;
		guiClasses = null;
		serverClasses = null;
		moTypes = null;
	}

	public boolean supportsCustomEditor() {

		return true;
	}

	public Component getCustomEditor() {

		customEdit = new CustomEditor(shortArr, selectableTypes,
				serviceGroupName, guiClasses, serverClasses, moTypes,
				aluObject, singleSelectionMode);
		return customEdit;
	}

	public boolean isPaintable() {

		return false;
	}

	public void paintValue(Graphics gfs, Rectangle box) {

	}

	/**
	 * Copies the panel's selections into shortArr first, so the result reflects the tree at the
	 * moment of the call; with no panel, it is the last value set.
	 */
	public Object getValue() {

		if (customEdit != null) {

			customEdit.getDataValues();

		}

		return shortArr;
	}

	public void setValue(Object obj) {

		shortArr = (short[][]) obj;
	}

	public String getAsString() {

		if (customEdit != null) {

			customEdit.getDataValues();

		}

		transf = new MoidSeqArr2String();

		// A null or empty sequence is shown as a single space, not as an empty string.
		String asString = " ";

		if (shortArr == null || shortArr.length == 0) {
			return asString;
		}

		asString = (String) transf.misc2java(shortArr);

		return asString;
	}

	public void setAsString(String asText) {

		transf = new MoidSeqArr2String();

		// If a panel with a loaded model exists, the next getValue or getAsString replaces this
		// value with the tree's selections.
		shortArr = (short[][]) transf.java2misc(asText);
	}

	/**
	 * The panel copies the editor's configuration when it is built, and its constructor connects
	 * to the network server through initGUI before returning.
	 */
	class CustomEditor extends JPanel {

		private Hashtable hash = null;
		private String previousServerName = null;
		private String previousHostName = null;
		private JScrollPane scrollPane = null;
		private EditorTree tree = null;
		private EditorTreeController controller;
		private EditorModel model;
		private int state;
		private short[][] initialSelections;
		private DefaultMutableTreeNode node = null;
		private Short[] editorSelectableTypes;
		private String editorServiceGroupName;
		private Class[] editorGuiClasses;
		private Class[] editorServerClasses;
		private short[] editorMoTypes;
		private String aluObject;
		private MO_Resolver resolver = null;
		private boolean singleSelectionMode = false;

		public CustomEditor(short[][] initialSelections,
				Short[] editorSelectableTypes, String editorServiceGroupName,
				Class[] editorGuiClasses, Class[] editorServerClasses,
				short[] editorMoTypes, String aluObject,
				boolean singleSelectionMode) {

			setLayout(new BorderLayout());
			scrollPane = new JScrollPane();
			add(scrollPane);

			this.initialSelections = initialSelections;
			this.editorSelectableTypes = editorSelectableTypes;
			this.editorServiceGroupName = editorServiceGroupName;
			this.editorGuiClasses = editorGuiClasses;
			this.editorServerClasses = editorServerClasses;
			this.editorMoTypes = editorMoTypes;
			this.aluObject = aluObject;
			this.singleSelectionMode = singleSelectionMode;

			initGUI();
		}

		/**
		 * Shows the service group names, localized through iString, in a dialog and returns the
		 * index of the chosen one. Cancelling gives a null string, which makes s.equals throw a
		 * NullPointerException that initNetworkModel treats as cancellation.
		 */
		private int getUserInput(Vector services) {

			JFrame frame = new JFrame();
			frame.setVisible(false);
			// At least one service is needed, because possibilities[0] is the default choice.
			Object[] possibilities = new Object[services.size()];

			for (int i = 0; i < services.size(); i++)
				possibilities[i] = ChFxToolkit
						.iString(((ChFxService) services.elementAt(i))
								.getServiceGroup().name());

			/* user selects the network management tree; cancel yields null */
			String s = (String) JOptionPane.showInputDialog(frame,
					"Select Network Management Tree:\n",
					"Select Network Management Tree",
					JOptionPane.PLAIN_MESSAGE, null, possibilities,
					possibilities[0]);

			for (int i = 0; i < services.size(); i++)
				if (s.equals(possibilities[i].toString()))
					return i;

			return 0;
		}

		/**
		 * Returns false and leaves model null on cancellation or on any failure along the way: the
		 * user's choice, the ALU service lookup, the resolver, the GUIModel set-up and the root
		 * lookup, in that order.
		 */
		protected boolean initNetworkModel() {

			MO_ServiceGroup serv_grp = null;

			ChFxService service = null;

			Vector services = ChFxToolkit.getService(editorServiceGroupName,
					aluObject, null);

			short rootoid = 0;
			boolean hasMultipleAlus = (services.size() > 1);

			if (hasMultipleAlus) {
				int choice;

				try {

					choice = getUserInput(services);

				} catch (NullPointerException ex) {

					System.out.println("User cancelled operation");
					return false;
				}
				System.out.println("user choice:" + choice);

				service = (ChFxService) services.elementAt(choice);

				rootoid = service.getServiceGroup().getrootoid()[0];

			} else {

				service = (ChFxService) services.elementAt(0);

				rootoid = service.getServiceGroup().getrootoid()[0];
			}

			LogServDescrHolder logH = new LogServDescrHolder();
			AlarmServDescrHolder alarmH = new AlarmServDescrHolder();
			ALUservDescrHolder aluH = new ALUservDescrHolder();
			serv_grp = service.getServiceGroup();
			// Fills the three holders; only the ALU descriptor is used, to name the server whose
			// resolver is looked up.
			serv_grp.getservicegroupinfo(logH, alarmH, aluH);
			ServerInfo server = new ServerInfo("", aluH.value.aluServ, "");

			// initialize the network model
			GUIModel nm;
			try { // call the resolver

				MO_Resolver resolver = Communicator.getResolver(server);
				// Kept in a field so initGUI can check the initial selections against the same
				// resolver.
				this.resolver = resolver;

				if (resolver == null) {
					System.err.println("Failed to locate the resolver of { "
							+ server + " }\nExiting...");

					ChFxToolkit
							.showErrorMessage("Failed to locate Network Server's Resolver");
					return false;
				}

				// create a model from VMOs
				nm = new GUIModel(resolver);

				// map VMO type to MO
				nm.setDefaultTypeMapping(VMO.class, MObject.class);

				// Per-class mapping is set up only when all three arrays are given; otherwise
				// every VMO maps to MObject through the default mapping.
				if (editorGuiClasses != null && editorServerClasses != null
						&& editorMoTypes != null) {
					nm.setClassTypeMapping(editorGuiClasses,
							editorServerClasses, editorMoTypes);
				}

				ChFxToolkit.getServerRegistry().registerServerByModel(nm,
						server);

				if (nm.acceptSecurityEvents(server) == null)
					ChFxToolkit
							.showWarningMessage("Client will not be updating for security changes");

			} catch (Exception e) {

				System.err.println("Could not create GUIModel: " + e
						+ "\nExiting...");

				ChFxToolkit.showErrorMessage("Failed to Network model");

				return false;
			}

			ChFxToolkit
					.debugPrintln("ScheduledObjectsPanel.initNetworkModel() : Network model created succesfully");

			VMO root = null;

			try {

				// The root is looked up with the group's full root OID, not only its first
				// element.
				root = nm.getVMO(serv_grp.getrootoid());

				nm.setRoot(root);

			} catch (Exception ex) {

				ChFxToolkit.debugPrintln(ex);

				ChFxToolkit.showErrorMessage("Failed to locate root with OID ["
						+ GUIModel.idToStr(serv_grp.getrootoid()) + "]");

				return false;
			}

			if (root == null)
				return false;

			// initialize the tree
			node = new DefaultMutableTreeNode(root);
			// Links both ways: the tree node holds the VMO, and the VMO keeps its tree node.
			root.setTreeNode(node);

			model = new EditorModel(node, nm, null, null);

			return true;
		}

		/**
		 * The tree is built even when initNetworkModel fails, but it is added to the scroll pane,
		 * and selections are applied, only when a model exists.
		 */
		protected void initGUI() {

			setPreferredSize(new Dimension(300, 400));

			// Initialize Network Model
			initNetworkModel();

			tree = new EditorTree(model, 1);

			tree.setSelectableTypes(editorSelectableTypes);
			tree.setSingleSelectionMode(singleSelectionMode);

			// Each stored identifier is checked with the resolver first; ones not found are only
			// logged and left unmarked. For example, with three stored identifiers where one is
			// not found, two are marked, and the value shrinks to two entries at the next
			// getDataValues.
			if (initialSelections != null && model != null) {

				Vector oids = new Vector();

				for (int i = 0; i < initialSelections.length; i++) {

					try {

						resolver.resolveOID(initialSelections[i]);

						String oid = NetworkModel.idToStr(initialSelections[i]);

						// The "select" marker is the only one getDataValues keeps.
						tree.addSelectedObject(oid, "select");

						oids.addElement(oid);

					} catch (OIDnotFound ex) {

						ChFxToolkit.debugPrintln("TreeViewMoidSeqEditor:"
								+ "initGUI:" + "Oid not found "
								+ initialSelections[i]);
					}

				}

				model.setSelectedOids(oids);
				model.setTree(tree);
			}

			if (model != null) {
				controller = new EditorTreeController(tree, model);

				// The root's children are loaded after the controller is attached to the tree and
				// the model.
				model.loadChildren(node);

				scrollPane.getViewport().add(tree);
			}

		}

		/**
		 * Once model is null, getDataValues returns early and the stored value is no longer
		 * overwritten.
		 */
		protected void cleanObjects() {

			scrollPane.getViewport().remove(tree);
			model = null;
			tree = null;
			controller = null;
		}

		public void getDataValues() {

			// Without a network model the tree holds no selections, so the stored value is kept.
			if (model == null) {
				return;
			}

			// Selected objects are keyed by OID string and come out in Hashtable order, so the
			// resulting sequence need not follow the order of the initial selections.
			Hashtable selectedObjs = tree.getSelectedObjects();

			Vector selectedOids = new Vector();

			Enumeration e = selectedObjs.keys();

			while (e.hasMoreElements()) {

				String vmo_oid = (String) e.nextElement();

				String value = tree.getSelectedObjValue(vmo_oid);

				if (value.equals("select")) {

					selectedOids.addElement(vmo_oid);
				}
			}

			// convert only the selected oids
			int size = selectedOids.size();

			String oid = "";

			// The array is sized to the selected entries, so with nothing selected the value
			// becomes a zero-length array, which getAsString shows as a single space.
			short[][] oids = new short[size][];

			for (int i = 0; i < size; i++) {

				oid = (String) selectedOids.elementAt(i);

				oids[i] = NetworkModel.idToSeq(oid);
			}

			shortArr = oids;
		}
	}
}
