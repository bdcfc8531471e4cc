package com.lorlelio.nms.admin.schedule.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.PropertiesTable;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.java.gui.CardPanel;

import java.awt.BorderLayout;
import java.lang.reflect.Constructor;
import java.util.Hashtable;

import javax.swing.JLabel;

/**
 * Last card of the schedule wizards: a properties table of every property of the chosen schedule
 * type, filled from the values collected so far. getDataValues adds the values of the table to
 * the same hashtable, or gives null while a value is missing.
 * <p>
 * The properties are taken from a VMO of the schedule's type ("type" in the hashtable) that the
 * network model maps. When creating, the values this VMO starts with (the owner, the repeat
 * period) fill the entries not set yet, and a new schedule needs a name.
 */
public class AllPropertiesPanel extends CardPanel {

	/** The panel fills in a new schedule. */
	public static final int CREATE = 1;

	/** The panel changes an existing schedule. */
	public static final int MODIFY = 2;

	private NetworkModel model;

	private int mode;

	private PropertiesTable pt = new PropertiesTable();

	private JLabel label = new JLabel("Schedule properties");

	private Driver driver;

	private Hashtable hash;

	public AllPropertiesPanel(NetworkModel model, int mode) {
		this.model = model;
		this.mode = mode;
		setLayout(new BorderLayout());
		add(label, BorderLayout.NORTH);
		add(pt, BorderLayout.CENTER);
		ChFxToolkit.addFontComponent(label);
	}

	public void setDataValues(Object values) {
		hash = (Hashtable) values;
		VMO vmo = createVMO((Short) hash.get("type"));

		if (mode == CREATE) {
			AbstractVMOProperty[] props = vmo.getPropertyArray();

			for (int i = 0; i < props.length; i++) {
				String name = props[i].getDescriptor().getName();

				try {
					if (!hash.containsKey(name) && (vmo.get(name) != null)) {
						hash.put(name, vmo.get(name));
					}
				} catch (Exception e) {
					ChFxToolkit.debugPrintln("AllPropertiesPanel: no value for " + name + ": " + e);
				}
			}
		}
		pt.removeQElement();
		driver = new Driver(vmo, pt, hash);
		pt.addQElement(driver);
	}

	public Object getDataValues() {
		Object values = driver.get();

		if ((mode == CREATE) && (values != null) && "".equals(hash.get("name"))) {
			return null;
		}
		return values;
	}

	/**
	 * A VMO of the given type, made the way the network model makes its VMOs, but not added to
	 * it.
	 */
	private VMO createVMO(Short type) {
		Class localType = VMO.class;
		Class remoteType = MObject.class;
		Class[] types = model.getVMOClasses(new Integer(type.shortValue()));

		if (types != null) {
			localType = types[0];
			remoteType = types[1];
		}
		try {
			Constructor cnt = localType.getConstructor(new Class[] { String.class, Short.class, String.class,
					boolean.class, Class.class, INetworkModel.class });

			return (VMO) cnt.newInstance(new Object[] { "0", type, "", Boolean.FALSE, remoteType, model });
		} catch (Exception e) {
			ChFxToolkit.debugPrintln("AllPropertiesPanel: cannot create a VMO of type " + type + ": " + e);
			return new VMO("0", type, "", false, remoteType, model);
		}
	}
}
