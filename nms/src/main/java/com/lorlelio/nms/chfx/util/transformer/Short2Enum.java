package com.lorlelio.nms.chfx.util.transformer;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

/**
 * Transformation class. Automates the java to misc and vice versa communication
 * enumerations to semantic enumerations transformations.
 */
public abstract class Short2Enum implements ITransformer {

	/**
	 * Protected, so only subclasses can be created.
	 */
	protected Short2Enum() {
		// prohibit instantiation
	}

	/**
	 * get enum class
	 * @return Class
	 */
	protected abstract Class getEnumClass();

	/**
	 * Transforms the java object to middleware object of same type.
	 * @param arg java object to transform.
	 * @return Object transformation result.
	 */

	public synchronized Object java2misc(Object arg) {
		// Wire values are one higher than enumeration values, so enumeration value 0 is sent as 1.
		return new Short((short) (((AbstractEnumeration) arg).getValue() + 1));
	}

	/**
	 * Transforms the middleware  object to java object of same type.
	 * @param arg middleware object to transform.
	 * @return Object transformation result.
	 */

	public synchronized Object misc2java(Object arg) {

		// Reverses the +1 offset. Any Number is accepted, so 1 gives enumeration value 0.
		int value = ((Number) arg).intValue() - 1;
		AbstractEnumeration instance = null;
		try {
			// get class.
			Class c = getEnumClass();

			// A new instance is made for each call. If that fails, the error is logged and null is
			// returned.
			instance = (AbstractEnumeration) c.newInstance();
			instance.setValue(value);

		} catch (Exception e) {
			ChFxToolkit
					.debugPrintln("Cannot create instance of enumeration (Short2Enum): "
							+ e);
		}
		return instance;
	}
}
