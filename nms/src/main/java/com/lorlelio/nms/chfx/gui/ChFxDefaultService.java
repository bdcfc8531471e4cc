package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.fmv.FMVManager;
import com.lorlelio.nms.chfx.gui.tree.BaseModel;
import com.lorlelio.nms.chfx.gui.tree.NetworkTree;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.idl.ALUservDescrHolder;
import com.lorlelio.nms.idl.AlarmServDescrHolder;
import com.lorlelio.nms.idl.LogServDescrHolder;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.idl.MObject;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * A <strong>chameleon</strong> class.<br>
 * Extends ChFxService class.<br>
 * It's the default service. Implemented as follows: <BR>
 * 1. when an action event occurs, the security is checked and
 * {@link #launchService()} is called.<BR>
 * 2. {@link #launchService()} calls the init() method and<br>
 * 3. if it succeeds, the {@link #setupGUI()} window is registered.<br>
 * 4. if it fails, an error message is displayed.<br>
 */
public class ChFxDefaultService extends ChFxService {

    protected String ovrrd_alu_host;
    protected String ovrrd_alu_serv;

    protected LogServDescrHolder logsrv_descr;
    protected AlarmServDescrHolder almsrv_descr;
    protected ALUservDescrHolder alusrv_descr;

    public NetworkTree tree;

    public GUIModel tree_nm;

    public BaseModel tree_bm;


	/**
	 * The one and only constructor.
	 * 
	 * @param serv_grp,
	 *            the service group that is destined to this service.
	 * @param ovrrd_alu_serv,
	 *            stored in the ovrrd_alu_serv field.
	 * @param ovrrd_alu_host,
	 *            stored in the ovrrd_alu_host field.
	 */
    public ChFxDefaultService(MO_ServiceGroup serv_grp, String ovrrd_alu_serv, String ovrrd_alu_host) {
        super(serv_grp);
        this.ovrrd_alu_host = ovrrd_alu_host;
        this.ovrrd_alu_serv = ovrrd_alu_serv;
    }

    /**
     * Sets the tree objects of this service.
     * They can be set to null.
     * 
     * @param tr
     * @param tr_nm
     * @param tr_bm
     */
    public void initTree(NetworkTree tr, GUIModel tr_nm, BaseModel tr_bm) {
        tree = tr;
        tree_bm = tr_bm;
        tree_nm = tr_nm;
    }

	/**
	 * True if all 3 Tree Objects were already inserted.
	 * 
	 * @see #initTree(NetworkTree, GUIModel, BaseModel)
	 * 
	 * @return True if Tree Objects were already set through initTree()
	 *         function.
	 */
    public boolean isLaunched() {
        // True only when all three tree objects have been set with non-null values.
        return tree != null && ((tree_bm != null) & (tree_nm != null));
    }

    public NetworkTree getNetworkTree() {
        return tree;
    }

    public GUIModel getGUIModel() {
        return tree_nm;
    }

    public BaseModel getBaseModel() {
        return tree_bm;
    }

	/**
	 * This method initializes all the variables of the ChFxService.<br>
	 * This methods is called by the ChFxService.init() method.
	 * 
	 * @return <code>true</code> if the basic initializations succeed.
	 */
    @Override
    public boolean _init() {
        // Fresh holders on every init; with no service group they stay unfilled.
        logsrv_descr = new LogServDescrHolder();
        almsrv_descr = new AlarmServDescrHolder();
        alusrv_descr = new ALUservDescrHolder();
        if (serv_grp != null) {
            // get the service group info
            serv_grp.getservicegroupinfo(
                    logsrv_descr,
                    almsrv_descr,
                    alusrv_descr);
        }

        // Subclass hook; if it fails, _init fails and launchService shows an error.
        if (!initNetworkModel()) {
            return false;
        }

        return true;

    }

    /**
     * Method in derived classes. This is called by _init() method.
     * It's not mandatory to override this method.
     */
    protected boolean initNetworkModel() {
        return true;
    } // initNetworkModel()

    /**
     * Defaults: no FMV manager, no map view and no window. registerLaunch then receives null.
     */
    public FMVManager getFMVManager() {
        return null;
    }

    public void launchMapView(String oid) {
    }

    /**
     * Method in derived classes.
     * It's not mandatory to override this method.
     */
    protected Window setupGUI() {
        return null;
    }

    // checks that the user may open this service, through the service group's agent
    private boolean setupSecurity() {
        System.out.println("ChFxDefaultService.setupSecurity()");
        MO_Agent agent = null;
        Communicator comm = ChFxToolkit.getCommunicator();
        LogServDescrHolder logH = new LogServDescrHolder();
        AlarmServDescrHolder alarmH = new AlarmServDescrHolder();
        ALUservDescrHolder aluH = new ALUservDescrHolder();
        // Unlike _init, this needs serv_grp to be non-null, and its root oid array must not be
        // empty.
        serv_grp.getservicegroupinfo(logH, alarmH, aluH);
        short rootoid = serv_grp.getrootoid()[0];
        System.out.println("Root oid for " + serv_grp.name() + " = " + rootoid);
        // agent
        try {
            // The agent is looked up by the ALU service name. On a naming failure an error is
            // shown but agent stays null. The later calls then throw inside the catch-all blocks,
            // so the result is a refusal.
            org.omg.CORBA.Object o = comm.ncRef.resolve_str(aluH.value.aluServ);
            agent = MO_AgentHelper.narrow(o);
        } catch (NotFound e1) {
            ChFxToolkit.showErrorMessage("Not Found");
        } catch (CannotProceed e2) {
            ChFxToolkit.showErrorMessage("Cannot Proceed");
        } catch (InvalidName e3) {
            ChFxToolkit.showErrorMessage("Invalid Name");
        }

        // A non-zero root oid is allowed when the agent returns that root. Otherwise the service
        // is located by its mapped MO type.
        if (rootoid != 0) {
            try {
                agent.getRoot(rootoid);
            } catch (Exception e) {
                ChFxToolkit.debugPrintln(serv_grp.name() + ", Failed to locate the Security - exiting.\n" + e);
                ChFxToolkit.showErrorMessage("No permission to open this service(!=0) due to security restrictions...");
                return false;
            }
            return true; // Allow the service to be setup
        } else {
            try {
                short motype = ChFxToolkit.getService_MO_TYPE_Mapping(serv_grp);
                MObject locObj = agent.locateService(motype, (short) -2);
                // Calling oid() makes a null or unreachable object end in refusal.
                locObj.oid();
                return true;
            } catch (Exception e) {
				ChFxToolkit.debugPrintln(serv_grp.name() + ", Failed to locate the Security - exiting.\n" + e);
				ChFxToolkit.showErrorMessage("No permission to open this service due to security restrictions...");
                return false;
            }
        }
    }

    /**
     * This is the action performed from a TreeOS' menu.<br>
     * If the user has the security permissions to launch that service/action, 
     * then the
     * service/action is launched.
     * 
     * @param e, the <code>ActionEvent<code> event that occurred
     */
    public void actionPerformed(ActionEvent e) {
        // The service is launched only when the security check passes.
        if (setupSecurity()) {
            launchService();
        }
    }
    
	/**
	 * Method that is called for specific actions upon the launch of the
	 * service. It normally contains the implementation of the service under
	 * use.
	 */
    public void launchService() {
        if (isLaunched()) {
            // the service's tree is up: its window comes to the front instead of a second one
            SwingUtilities.getWindowAncestor(tree).toFront();
        } else if (init()) {
            registerLaunch(setupGUI());
        } else {
            ChFxToolkit.showErrorMessage("Failed to initialize " +
                    ChFxToolkit.iString(serv_grp.servicegroupname()));
        }
    }

    
	/**
	 * Registers the window of this service with ChFxToolkit.
	 * 
	 * @param window,
	 *            The window to register.
	 */
    protected void registerLaunch(Window window) {
        // Keyed by service group name; registerClose must use the same key.
        ChFxToolkit.registerLaunch(serv_grp.name(), window, null);
    }

    
	/**
	 * Registers with ChFxToolkit that this service was closed.
	 */
    protected void registerClose() {
        ChFxToolkit.registerClose(serv_grp.name());
    }

}
