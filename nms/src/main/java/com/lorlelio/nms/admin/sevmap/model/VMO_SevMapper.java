/*
 * Network model object for the severity mapper. It passes its arguments to VMO and registers one
 * action, setAlarmIdList, labelled "Save Severity Mapping".
 */
package com.lorlelio.nms.admin.sevmap.model;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class VMO_SevMapper extends VMO {
	private static Icon icon;

	public VMO_SevMapper(String id, Short type, String caption,
			boolean hasChildren, Class remoteTargetClass,
			INetworkModel networkModel) {
		super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
		// The icon is static, so every new instance reloads it and replaces the one shared value.
		icon = new ImageIcon(getClass().getResource(
				"/toolbarButtonGraphics/general/SaveAll16.gif"));

		try {
			addActions(new AbstractVMOAction[] { new VMOAction(
					FeatureFactory.createActionDescriptor("setAlarmIdList",
							"Save Severity Mapping",
							"Save Severity Mapping", 0, 1,
							"setAlarmIdList", this, VMO_SevMapper.class, null,
							null, null, null, null), this)

			});
		} catch (Exception ex) {
			// A failure while building the action is only logged; the object is still created,
			// without that action.
			ChFxToolkit
					.debugPrintln("Error Creating Severity Mapper Actions "
							+ ex.toString());
		}
	}

}
