/*
 * Builds the window of one service group. The constructor fixes the kind, type code, title and
 * resource prefix from the group. initNetworkModel then sets up the server info and fault-view
 * manager and, for every type but fault view, severity mapper and file download, a network model
 * rooted at the group's object. setupGUI opens the window that matches the type and uses the
 * manager, model and editor that initNetworkModel left, so it depends on that call having run
 * first. A hierarchy listener marks the service as no longer launched once its window stops
 * showing.
 */
package com.lorlelio.nms;

import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.admin.schedule.gui.SchedulerGUI;
import com.lorlelio.nms.admin.security.gui.WinFrame;
import com.lorlelio.nms.admin.sevmap.SeverityMapper;
import com.lorlelio.nms.admin.swdl.gui.SWDLManager;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ServerInfo;
import com.lorlelio.nms.chfx.gui.ChFxDefaultService;
import com.lorlelio.nms.chfx.gui.ConfigurationWinFrame;
import com.lorlelio.nms.chfx.gui.DefaultWinFrame;
import com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeqEditor;
import com.lorlelio.nms.chfx.gui.erl.gv.DefaultMVWManager;
import com.lorlelio.nms.chfx.gui.fmv.FMVManager;
import com.lorlelio.nms.chfx.gui.tree.BaseModel;
import com.lorlelio.nms.chfx.gui.tree.ConfigurationTreePanel;
import com.lorlelio.nms.chfx.gui.tree.DefaultTreePanel;
import com.lorlelio.nms.chfx.gui.tree.TreePanel;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.VBO_Group;
import com.lorlelio.nms.chfx.model.network.VBO_NE;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.VMOMappingInfo;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_ConfigurationEditor;
import com.lorlelio.nms.idl.MO_ConfigurationEditorHelper;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.idl.MObject;

import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The service of one service group: the window of its kind (servicegroupname, read as
 * ChFxToolkit.getService_MO_TYPE_Mapping reads it) over the server of its ALU description.
 */
public class NmsService extends ChFxDefaultService {

	private final String kind;
	/**
	 * Chooses both how the model is set up and which window opens.
	 */
	private final short type;
	private final String title;
	private final String prefix;
	/**
	 * Set by initNetworkModel; editor is set only for configuration-editor groups whose root is 0.
	 */
	private ServerInfo server;
	private FMVManager fmv;
	private MO_ConfigurationEditor editor;

	/** The service of the NETWORK_CONFIGURATION groups: the configuration editor. */
	static final short CONFIGURATION_EDITOR = 330;

	public NmsService(MO_ServiceGroup grp, String aluServer, String host) {
		super(grp, aluServer, host);
		kind = grp.servicegroupname();
		// The name is checked for NETWORK_MANAGEMENT first, so a name containing both markers gets
		// type 0.
		type = kind.indexOf("NETWORK_MANAGEMENT") != -1 ? 0 : kind.indexOf("NETWORK_CONFIGURATION") != -1
				? CONFIGURATION_EDITOR : ChFxToolkit.getService_MO_TYPE_Mapping(grp);
		title = ChFxToolkit.iString(grp.name());
		prefix = ChFxToolkit.getPrefixFromAlu(ChFxToolkit.getServiceAlu(grp));
	}

	/**
	 * The fault-view manager of the group's alarm server and, for the services with a tree, the
	 * model of the group's server, rooted at the group's root object (or, for root 0, at the
	 * service of the group's kind).
	 */
	protected boolean initNetworkModel() {
		// Both server infos use the override host; the ALU one also takes the override server
		// name.
		server = new ServerInfo(alusrv_descr.value.aluObj, ovrrd_alu_serv, ovrrd_alu_host);
		fmv = new FMVManager(serv_grp.name(), new ServerInfo(almsrv_descr.value.alarmObj,
				almsrv_descr.value.alarmServ, ovrrd_alu_host), almsrv_descr.value);
		// These three windows need no tree model, so setup ends here with no tree built.
		if (type == ChFxToolkit.MO_TYPE_Fault_View || type == ChFxToolkit.MO_TYPE_Severity_Mapper
				|| type == ChFxToolkit.MO_TYPE_File_Download) {
			return true;
		}
		try {
			GUIModel nm = new GUIModel(Communicator.getResolver(server));
			VMOMappingInfo map = (VMOMappingInfo) ChFxToolkit.iObject("GUI_VMOMappingInfo", prefix);
			// The type mappings are set, and the server registered, before init runs.
			nm.setDefaultTypeMapping(VMO.class, MObject.class);
			nm.setClassTypeMapping(map.getVmoClasses(), map.getVmoRemoteClasses(), map.getVmoTypes());
			ChFxToolkit.getServerRegistry().registerServerByModel(nm, server);
			nm.init();
			nm.acceptSecurityEvents(server);
			short[] root = serv_grp.getrootoid();
			// A first root component of 0 means the group has no fixed root, so the service of the
			// group's type is located and used instead.
			if (root[0] == 0) {
				MObject service = MO_AgentHelper.narrow(Communicator.ncRef.resolve_str(ovrrd_alu_serv))
						.locateService(type, (short) -2);
				root = service.oid();
				if (type == CONFIGURATION_EDITOR) {
					// the window's own configuration session: a group below the editor
					editor = MO_ConfigurationEditorHelper.narrow(service);
					// A new group object of the VBO_Group type is created for the logged-in user,
					// and its oid becomes the root.
					root = editor.create(map.getVMOType(VBO_Group.class), (short) -2,
							ChFxToolkit.getUserProfile().userid()).oid();
				}
			}
			nm.setRoot(nm.getVMO(root));
			initTree(null, nm, null);
			return true;
		} catch (Exception e) {
			// Any failure is logged and reported as false; server and fmv stay set.
			ChFxToolkit.debugPrintln("NmsService: no model for " + serv_grp.name() + ": " + e);
			return false;
		}
	}

	public FMVManager getFMVManager() {
		return fmv;
	}

	public void launchMapView(String oid) {
		// Does nothing when no tree model was built, as for the three tree-less types.
		if (tree_nm != null) {
			new DefaultMVWManager(tree_nm, fmv, tree_nm.getVMO(oid));
		}
	}

	/**
	 * Opens the window of the service's kind; the fault view opens its alarm view, which registers
	 * itself.
	 */
	protected Window setupGUI() {
		Window w;
		if (type == ChFxToolkit.MO_TYPE_Fault_View) {
			if (kind.indexOf("DEPRECATED_ALARMS") != -1) {
				fmv.openDeprecatedFMV();
			} else {
				fmv.openActiveFMV();
			}
			// No window is returned and no listener is added for the fault view.
			return null;
		} else if (type == ChFxToolkit.MO_TYPE_Severity_Mapper) {
			w = new SeverityMapper(ovrrd_alu_serv, ovrrd_alu_host, "APP", prefix, title);
		} else if (type == ChFxToolkit.MO_TYPE_File_Download) {
			VMOMappingInfo map = (VMOMappingInfo) ChFxToolkit.iObject("GUI_VMOMappingInfo", prefix);
			w = new SWDLManager(server, fmv, VMO.class, MObject.class, map.getVmoClasses(),
					map.getVmoRemoteClasses(), map.getVmoTypes(), prefix, title);
			w.setVisible(true);
		} else if (type == ChFxToolkit.MO_TYPE_Logger) {
			LogMgrViewer viewer = new LogMgrViewer(server, tree_nm, fmv, prefix, title);
			viewer.init();
			w = viewer;
		} else if (type == ChFxToolkit.MO_TYPE_Scheduler) {
			w = new SchedulerGUI(tree_nm, fmv, prefix, title);
			w.pack();
			w.setVisible(true);
		} else {
			DefaultMutableTreeNode root = new DefaultMutableTreeNode(tree_nm.getRoot());
			// The same base model is shared by the panel, initTree and the window.
			BaseModel bm = new BaseModel(root, tree_nm);
			TreePanel panel = type == CONFIGURATION_EDITOR ? new ConfigurationTreePanel(tree_nm, bm, root)
					: new DefaultTreePanel(tree_nm, bm, root, fmv);
			initTree(panel.getNetworkTree(), tree_nm, bm);
			// The configuration window gets the editor session created in initNetworkModel.
			w = type == ChFxToolkit.MO_TYPE_Security ? new WinFrame(panel, tree_nm, bm)
					: type == CONFIGURATION_EDITOR ? new ConfigurationWinFrame(title, panel, tree_nm, bm, editor,
							ConfigurationTargets.class, "APP")
					: new DefaultWinFrame(title, panel, tree_nm, bm, "APP");
			w.pack();
			w.setVisible(true);
		}
		// once the window is closed or hidden, the service is no longer launched
		final Window window = w;
		w.addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				// Only a change of showing that leaves the window hidden counts; the listener
				// removes itself first, so the cleanup runs once.
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && !window.isShowing()) {
					window.removeHierarchyListener(this);
					if (getNetworkTree() != null) {
						initTree(null, tree_nm, null);
					}
					// The service is marked uninitialized before the close is registered.
					setInitialized(false);
					registerClose();
				}
			}
		});
		return w;
	}

	/** The download targets of the configuration window: network elements of the network tree. */
	public static class ConfigurationTargets extends TreeViewMoidSeqEditor {
		protected void setupEditor() {
			// The editor is set up by the superclass first, then limited to one selectable type,
			// the network element type from the mapping.
			super.setupEditor();
			selectableTypes = new Short[] {Short.valueOf(((VMOMappingInfo) ChFxToolkit.iObject("GUI_VMOMappingInfo"))
					.getVMOType(VBO_NE.class))};
		}
	}
}
