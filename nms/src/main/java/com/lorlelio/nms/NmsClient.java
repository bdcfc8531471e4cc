package com.lorlelio.nms;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.ChFxDefaultAppFrame;
import com.lorlelio.nms.chfx.gui.ChFxService;
import com.lorlelio.nms.idl.MO_ServiceGroup;

/**
 * The network-management client: the main frame, built from the command line (see -help), that
 * offers the service groups of the logged-in user's profile in its Services menu.
 */
public class NmsClient extends ChFxDefaultAppFrame {

	/** The resource package of the frame and of every service. */
	public static final String RESOURCES = "com.lorlelio.nms.chfx.resources";

	public static final String VERSION = "1.0";

	public NmsClient(String[] args) {
		super("Chameleon", args, RESOURCES, VERSION);
	}

	/**
	 * The service group kinds the profile administration offers for new service groups.
	 */
	public void preprocessing() {
		ChFxToolkit.setAllServices((String[]) ChFxToolkit.iObject("SERVICE_GROUPS_ARRAY"));
	}

	/**
	 * Every service group gets its service; its ALU object reads the services' resources.
	 */
	protected ChFxService addService(MO_ServiceGroup grp) {
		ChFxToolkit.setResourcePrefix(ChFxToolkit.getServiceAlu(grp), RESOURCES);
		return new NmsService(grp, ChFxToolkit.getServiceAluServer(grp), this.profileHost);
	}

	public static void main(String[] args) {
		NmsClient frame = new NmsClient(args);
		// wide enough for the whole menu bar
		frame.pack();
		frame.setSize(Math.max(frame.getWidth(), 360), frame.getHeight());
		frame.setVisible(true);
	}
}
