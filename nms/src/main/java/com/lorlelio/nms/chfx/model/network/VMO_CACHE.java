/*
 * A VMO subtype that registers one extra feature while it is built: a Short property named
 * "cacheupdated" whose value is read through getChacheUpdated. If building the property descriptor
 * fails, the error is logged and the object is still created, just without that property. The
 * value starts at 0 and this class never changes it.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;

import javax.swing.Icon;

public class VMO_CACHE extends VMO {
    private static Icon icon = ChFxGraphics
	.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_vmo.gif");
	
	private Short cacheupdated = new Short((short)0);

    public VMO_CACHE(String id, Short chMOtype, String name, boolean isLeader,
		   Class targetRemoteClass, INetworkModel model) {
	super(id, chMOtype, name, isLeader, targetRemoteClass, model);


	try {
	    AbstractVMOProperty properties[] = new AbstractVMOProperty[1];
	    // The getter is given by name as "getChacheUpdated", so renaming the method below without
	    // changing this string breaks the property's read.
	    properties[0] 
		= new VMOProperty(FeatureFactory
			.createPropertyDescriptor("cacheupdated", "Cache Updated", "Updated when security cache has changed",
				Short.class, this, null, true, true, true, true, true, true,
				"getChacheUpdated", null, null, null, null, null), this);

	    addProperties(properties);
	}
	    catch( Exception ex ) {
		
		// Construction continues after a failure, so callers get a usable object that simply lacks
		// the extra property.
		ChFxToolkit.debugPrintln("VMO_CHACHE: error initializing properties - "
			    		+  ex);
	    }
	
    }
    
    public Short getChacheUpdated() {
    	return cacheupdated;
    }
}
