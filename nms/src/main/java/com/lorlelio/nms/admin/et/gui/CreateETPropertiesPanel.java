package com.lorlelio.nms.admin.et.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.PropertiesTable;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.CorbaMappings;

import java.awt.BorderLayout;
import java.lang.reflect.Constructor;

import javax.swing.JPanel;

import org.omg.CORBA.TCKind;

/**
 * Panel to display the values coming from CreateETFirstPanel
 * 
 *
 */
public class CreateETPropertiesPanel extends JPanel {
	private NetworkModel nm;// The Network Model
	PropertiesTable pt = new PropertiesTable();
	private Driver driver;
	VMO tmpVMO = null;
	Class varType;
	public TCKind varKind;
	private String prefix;

	/**
	 * The class constructor
	 * 
	 * @param nm
	 *            The Network Model
	 * @param prefix
	 *            The AluPrefix
	 */
	public CreateETPropertiesPanel(NetworkModel nm, String prefix) {
		this.nm = nm;
		this.setLayout(new BorderLayout());
		this.add(pt);
		this.prefix = prefix;
	}

	/**
	 * Check table basic rules Asked by CreateET
	 * 
	 * @return Empty string if there are no errors, otherwise the error
	 *         message
	 */
	public String checkBasicRules() {
		// driver is null until setUp has built one, so a Next that built it must come before this.
		return driver.checkBasicRules();
	}

	/**
	 * Get data from table in wizard
	 * 
	 * @return The property names and values in a 2D table
	 */
	public Object[][] getDataValues() {
		return driver.get();
	}

	/**
	 * Create a temporary VMO and the rows for its properties
	 * 
	 * @param obj
	 *            The data
	 */
	public void setUp(Object[] obj) {

		// The previous driver is removed before a new one is added, so the table holds only the
		// current selection.
		pt.removeQElement();
		Short typeShort = (Short) obj[0];
		Class remoteTarget = (Class) obj[1];
		Class localTarget = (Class) obj[2];
		String var = (String) obj[3];
		// obj[4] is the CORBA TCKind, and it is mapped to the matching Java class.
		varType = CorbaMappings.getTCKindMapping((TCKind) obj[4]);
		varKind = (TCKind) obj[4];

		try {
			// localTarget must have a public constructor taking (String, Short, String, boolean,
			// Class, INetworkModel). If this fails, tmpVMO and the driver are cleared.
			Constructor cnt = localTarget
					.getConstructor(new Class[] { String.class, Short.class,
							String.class, Boolean.TYPE, Class.class,
							INetworkModel.class });
			tmpVMO = (VMO) cnt.newInstance(new Object[] { "1", typeShort,
					"ss", Boolean.FALSE, remoteTarget, nm });
		} catch (Exception e) {
			ChFxToolkit.debugPrintln("failed to create vmo: " + e);
			tmpVMO = null;
			driver = null;
			return;
		}

		System.out.println("The var is [" + var + "] its Java type is ["
				+ varType + "] and Corba TCKind = [" + varKind.value() + "]");

		driver = new Driver(tmpVMO, pt, varType, var, varKind, prefix);
		pt.addQElement(driver);

	}
}
