/*
 * Reads the current settings of a service group object, opens an editor frame on them, and writes
 * the edited values back. The constructor gets the remote reference, reads its root OID and log,
 * alarm and ALU descriptors, and packs them into a ServiceGroupData. play() opens a
 * ServiceGroupModifierFrame in modify mode with that data and this object as its
 * ServiceGroupUtils. putServGroupData reinitialises the remote group and renames it.
 */
package com.lorlelio.nms.admin.profile.gui;

import com.lorlelio.nms.admin.profile.model.ServiceGroupData;
import com.lorlelio.nms.admin.profile.model.ServiceGroupUtils;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.ALUservDescr;
import com.lorlelio.nms.idl.ALUservDescrHolder;
import com.lorlelio.nms.idl.AlarmServDescr;
import com.lorlelio.nms.idl.AlarmServDescrHolder;
import com.lorlelio.nms.idl.LogServDescr;
import com.lorlelio.nms.idl.LogServDescrHolder;
import com.lorlelio.nms.idl.MO_ServiceGroup;

/**
 * This class implements an AbstractActionXecutioner object to perform the
 * modify ServiceGroup action.
 * 
 */
public class ModifyServiceGroupXecutioner extends AbstractActionXecutioner
		implements ServiceGroupUtils {
	private String[]								servGroupNames;
	private String[]								allowOps;
	private ServiceGroupModifierFrame				modFrame;
	private ActionDescriptor						actDescr;
	private VMO										vmo;
	private LogServDescr							lsd;
	private AlarmServDescr							asd;
	private ALUservDescr							alusd;
	private LogServDescrHolder						lsdH;
	private AlarmServDescrHolder					asdH;
	private ALUservDescrHolder						alusdH;
	private MO_ServiceGroup							sv;
	ServiceGroupData								servGroupData;
	
	/**
	 * Class constructor
	 * 
	 * @param vmo the VirtualManagedObject
	 * @param actDescr the ActionDescriptor
	 */
	public ModifyServiceGroupXecutioner(VMO vmo, ActionDescriptor actDescr) {
		super(vmo, actDescr);
		
		this.actDescr = actDescr;
		this.vmo = vmo;
		lsdH = new LogServDescrHolder();
		asdH = new AlarmServDescrHolder();
		alusdH = new ALUservDescrHolder();
		
		// The cast assumes the VMO refers to a service group; any other object type throws
		// ClassCastException while the action is being built.
		sv = (MO_ServiceGroup) ((NetworkModel) vmo.getNetworkModel()).getMORef(vmo);
		short[] roid = sv.getrootoid();
		// The three holders act as out parameters, so their values are read only after this call
		// returns.
		sv.getservicegroupinfo(lsdH, asdH, alusdH);
		
		lsd = lsdH.value;
		asd = asdH.value;
		alusd = alusdH.value;
		
		int opCount = ((String[]) ChFxToolkit.iObject("ALLOWED_ALARM_OPERATIONS_ARRAY")).length;
		// The alarm operation slots are sized by the same configured array that fills allowOps, so
		// both stay the same length.
		servGroupData = new ServiceGroupData((short) opCount);
		servGroupData.setRootOid(roid);
		servGroupData.setID(sv.servicegroupname());
		servGroupData.setLogServDescr(lsd);
		servGroupData.setAlarmServDescr(asd);
		servGroupData.setALUServDescr(alusd);
		
		allowOps = new String[opCount];
		for (int i = 0; i < opCount; i++) {
			allowOps[i] = ((String[]) ChFxToolkit.iObject("ALLOWED_ALARM_OPERATIONS_ARRAY"))[i];
		}
		
	}
	
	/**
	 * Method in which modification service group frame is pooped-up
	 */
	@Override
	public void play() {
		
		// No names map is passed, since only this one existing group is edited.
		modFrame = new ServiceGroupModifierFrame(false, sv.name(), actDescr.getDisplayName() + " "
				+ sv.servicegroupname(), servGroupData, null, allowOps, 0, this);
		
		modFrame.pack();
		modFrame.setVisible(true);
		
	}
	
	/**
	 * Method ti implement the ServiceGroupUtils
	 */
	public void putServGroupData(int index, ServiceGroupData data) {
		sv.initServiceGroup(data.getID(), data.getAluObj(), data.getAluServ(), data.getAlarmObj(),
				data.getAlarmServ(), data.getLogObj(), data.getLogServ(), data.getLogDBUrl(),
				data.getRootOid(), data.getAlarmOpertionSeq());
		
		// The friendly name is read from the frame built in play(), so play() must have run before
		// this method is called.
		sv.name(modFrame.jTextFieldFriendlyName.getText());
	}
	
	/**
	 * Method to implement ServiceGroupUtils
	 */
	public void setLoaded(int index, boolean yesno) {
	}
	
	/**
	 * Methos to implement ServiceGroupUtils
	 */
	public boolean isLoaded(int index) {
		// Always false, so no per-index loaded state is kept.
		return false;
	}
	
}
