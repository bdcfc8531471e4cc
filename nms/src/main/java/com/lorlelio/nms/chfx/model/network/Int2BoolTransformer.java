/*
 * Turns an integer into a Boolean where any nonzero value is true, e.g. 0 gives false and 7 gives
 * true.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.util.transformer.ITransformer;

class Int2BoolTransformer implements ITransformer {

	public Int2BoolTransformer() {
	}

	/**
	 * This direction is not supported and always returns null.
	 */
	public synchronized Object java2misc(Object arg) {
		// We don't support setting integers from Java
		return null;
	}

	public synchronized Object misc2java(Object arg) {
		return new Boolean(((Integer) arg).intValue() != 0);
	}

}
