/*
 * Base for general-purpose schedule nodes. It keeps VMO_Schedule's setup, removes the suspend and
 * resume actions, and adds properties for schedule type, server name, sub-types and managed
 * objects. Subclasses supply the enumeration, transformer and editor classes for those properties
 * through the four abstract methods. The constructor calls those methods, so their results must
 * not depend on subclass fields, which are not yet initialised at that point. getTypeName replaces
 * the superclass's resource lookup with a name taken from the runtime class.
 */
package com.lorlelio.nms.admin.schedule.model;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMOProperty;

import javax.swing.Icon;

public abstract class VMO_GP_Schedule extends VMO_Schedule {

	/**
	 * Filled on the first getTypeName call; because the field is public, any value assigned to it
	 * is returned unchanged.
	 */
	public String typeName = null;

	private static Icon icon = ChFxGraphics.makeIcon(
			null, "gui/images/tree_icon_node.gif"); //$NON-NLS-1$

	@Override
	public String getTypeName() {
		if (typeName == null) {
			Class c = getClass();
			String s = c.getName();
			// remove package prefix
			s = s.substring(s.lastIndexOf('.') + 1);
			// remove class name prefix up to the first underscore
			int i = s.indexOf('_');
			if (i >= 0)
				s = s.substring(i + 1);
			// For a runtime class a.b.X_GP_Schedule this caches GP_Schedule; a name without an
			// underscore is kept whole.
			typeName = s;
		}
		return typeName;
	}

	public VMO_GP_Schedule(String id, Short type, String caption,
			boolean hasChildren, Class remoteTargetClass, INetworkModel nm,
			String resourcePrefix) {

		// The schedule names and type codes are read from this fixed resource prefix.
		super(id, type, caption, hasChildren, remoteTargetClass, nm,
				"com.lorlelio.nms.pr.resources");

		//
		// drop the suspend/resume actions and add the GP schedule properties
		//
		try {
			// Works only after super has added these actions by name.
			removeAction("resume");
			removeAction("suspend");

			addProperties(new AbstractVMOProperty[] {
					new VMOProperty(FeatureFactory.createPropertyDescriptor(
							"discriminator", "Schedule Type", //$NON-NLS-1$ //$NON-NLS-2$
							"Schedule Type", getScheduleTypesEnumeration(),
							this, null, true, true, true, false, false, true,
							null, null, "discriminator", "discriminator", null,
							getScheduleTypesTransformer(), true), this),
					new VMOProperty(FeatureFactory.createPropertyDescriptor(
							"associatedServerName", "Associated Server Name",
							"Associated Server Name", String.class,
							this, null, true, true, true, false, false, true,
							null, null, "associatedServerName",
							"associatedServerName", null, null), this),
					new VMOProperty(FeatureFactory.createPropertyDescriptor(
							"associatedSubTypes", "Associated SubTypes",
							"Associated SubTypes", short[].class,
							this, getPerfType_Editor(), true, true,
							true, false, false, true, null, null, "associatedSubTypes",
							"associatedSubTypes", null, null), this),
					new VMOProperty(FeatureFactory.createPropertyDescriptor(
							"associatedMObjects", "Associated MObjects",
							"Associated MObjects", short[][].class,
							this, getTreeViewMoidSeqEditor(), true, true, true, false, false, true,
							null, null, "associatedMObjects",
							"associatedMObjects", null, null), this) });
		} catch (Exception e) {
			// Logged only; construction continues, and any property not added by now stays absent.
			ChFxToolkit.debugPrintln("Error initializing properties of VMO_GP_Schedule : " + e);
		}
	}


	public abstract Class getScheduleTypesEnumeration();

	public abstract Class getScheduleTypesTransformer();
	
	public abstract Class getPerfType_Editor();
	
	public abstract Class getTreeViewMoidSeqEditor();
	
	@Override
	public Icon getIcon() {
		return icon;
	}

}
