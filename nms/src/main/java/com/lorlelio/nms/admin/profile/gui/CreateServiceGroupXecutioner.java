package com.lorlelio.nms.admin.profile.gui;

import com.lorlelio.nms.admin.profile.model.ServiceGroupData;
import com.lorlelio.nms.admin.profile.model.ServiceGroupUtils;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.idl.MO_ServiceGroupHelper;
import com.lorlelio.nms.idl.MObject;

import javax.swing.JOptionPane;

/**
 * This class implements an AbstractActionXecutioner object and the
 * Callback interface to perform the create ServiceGroup action.
 * 
 */
public class CreateServiceGroupXecutioner extends AbstractActionXecutioner
		implements ServiceGroupUtils, Calldata, Callback {
	private String[]						servGroupNames, servGroupNamesMap;
	private String[]						allowOps;
	private ServiceGroupModifierFrame		servGroupFrame;
	private ActionDescriptor				actDescr;
	private VMO								vmo;
	private MObject							mobject = null;
	public boolean							lock = false;
	public int								count = 0;
	
	/**
	 * Class constructor
	 * 
	 * @param vmo the VirtualManagedObject
	 * @param actDescr the ActionDescriptor
	 */
	public CreateServiceGroupXecutioner(VMO vmo, ActionDescriptor actDescr) {
		super(vmo, actDescr);
		
		this.actDescr = actDescr;
		this.vmo = vmo;
		
		// The names are copied into two new arrays of equal content, so the frame does not hold
		// the toolkit's own array.
		String[] allServices = ChFxToolkit.getAllServices();
		servGroupNames = new String[allServices.length];
		servGroupNamesMap = new String[allServices.length];
		for (int i = 0; i < allServices.length; i++) {
			servGroupNames[i] = allServices[i];
			servGroupNamesMap[i] = servGroupNames[i];
		}
		
		// The allowed operations are copied one element at a time from the toolkit resource, which
		// is looked up again for each element.
		int opCount = ((String[]) ChFxToolkit.iObject("ALLOWED_ALARM_OPERATIONS_ARRAY")).length;
		allowOps = new String[opCount];
		for (int i = 0; i < opCount; i++) {
			allowOps[i] = ((String[]) ChFxToolkit.iObject("ALLOWED_ALARM_OPERATIONS_ARRAY"))[i];
		}
	}
	
	/**
	 * Method in which service group frame is pooped-up
	 */
	@Override
	public void play() {
		
		mobject = (MObject) vmo.getNetworkModel().getMORef(vmo);
		
		// No existing data is passed and the index is 0; the frame hands the entered data back
		// through putServGroupData.
		servGroupFrame = new ServiceGroupModifierFrame(true, mobject.name(), actDescr
				.getDisplayName(), null, servGroupNamesMap, allowOps, 0, this);
		
		servGroupFrame.pack();
		servGroupFrame.setVisible(true);
		
	}
	
	ServiceGroupData	servGroupDataElement;
	
	/**
	 * Method to implement ServiceGroupUtils interface
	 * 
	 * @param index the index of the display frame
	 * @param data the set data
	 */
	public void putServGroupData(int index, ServiceGroupData data) {
		// Both fields are set before the request because call() reads them. This object serves
		// both as the call to run and as the callback that receives its result.
		servGroupDataElement = data;
		mobject = (MObject) vmo.getNetworkModel().getMORef(vmo);
		
		Communicator.requestSyncAction(this, this);
	}
	
	/**
	 * This method implements the ServiceGroupUtils interface
	 * 
	 * @param index the index of the required service group
	 * @return the loaded for that serviceGroup
	 */
	public boolean isLoaded(int index) {
		return false;
	}
	
	/**
	 * This method implements the ServiceGroupUtils interface
	 * 
	 * @param index the indexof the required service group
	 * @param yesno the new loaded value
	 */
	public void setLoaded(int index, boolean yesno) {
		
	}
	
	/**
	 * Method to implement Calldata
	 * 
	 * @return null on success, otherwise the exception raised while creating the service group
	 */
	public Object call() {
		Object tmp = null;
		
		try {
			// Creation, initialisation and naming share one try block; any failure is returned
			// rather than thrown, so callback shows the error message.
			tmp = mobject.create((short) 123, (short) -2, servGroupDataElement.getName());
			
			MO_ServiceGroup sv = MO_ServiceGroupHelper.narrow((org.omg.CORBA.Object) tmp);
			
			sv.initServiceGroup(servGroupDataElement.getID(), servGroupDataElement.getAluObj(),
					servGroupDataElement.getAluServ(), servGroupDataElement.getAlarmObj(),
					servGroupDataElement.getAlarmServ(), servGroupDataElement.getLogObj(),
					servGroupDataElement.getLogServ(), servGroupDataElement.getLogDBUrl(),
					servGroupDataElement.getRootOid(), servGroupDataElement.getAlarmOpertionSeq());
			
			// The friendly name is read from the frame's text field when the call runs, so
			// servGroupFrame must be set by play() first.
			sv.name(servGroupFrame.jTextFieldFriendlyName.getText());
			return null;
		} catch (Exception e) {
			System.out.println("exception " + e.getMessage()); //$NON-NLS-1$
			e.printStackTrace();
			return e;
		}
		
	}
	
	/**
	 * This method implements the callback interface.
	 * Shows the result of this action
	 * @param o the input object passed
	 */
	public void callback(Object o) {
		// A null result is the success value returned by call().
		if (o == null) {
			ChFxToolkit.showMessage(ChFxToolkit
					.iString("GUI_ACTIONS_PROFILE_createServiceGroups_OK"), //$NON-NLS-1$
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			ChFxToolkit.debugPrintln("Error at Service Group Creation " + o); //$NON-NLS-1$
			ChFxToolkit.showMessage(ChFxToolkit
					.iString("GUI_ACTIONS_PROFILE_createServiceGroups_ERROR"), //$NON-NLS-1$
					JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
}
