/*
 * Turns a managed-object class code held in a Short into a display name for the GUI; the reverse
 * direction returns null.
 */
package com.lorlelio.nms.admin.security.util.transformer;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.VMOMappingInfo;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;

public class MocTransformer implements ITransformer {
	public Object java2misc(Object mocAsShort) {
		return null;
	}

	public Object misc2java(Object mocAsShort) {
		VMOMappingInfo minf = null;
		if (((Short) mocAsShort).shortValue() == -1)
			return "All";
		String[] pref = ChFxToolkit.getAllPrefixes();
		// Each prefix's mapping info is asked in turn and the first name other than "Unknown"
		// wins; if none matches, the last prefix's answer is returned.
		for (int i = 0; i < pref.length; i++) {
			minf = (VMOMappingInfo) ChFxToolkit.iObject("GUI_VMOMappingInfo",
					pref[i]);
			String map = minf.getVDiplayName((Short) mocAsShort);
			if (!map.equals("Unknown"))
				return map;
		}
		return minf.getVDiplayName((Short) mocAsShort);
	}
}
