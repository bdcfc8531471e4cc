package com.lorlelio.nms.chfx.gui.erl.gmo;

import com.lorlelio.nms.chfx.model.network.VMO;

/**
 * A factory inferface used to create {@link GraphicManagedObject GMOs} given a
 * {@link VMO}
 *
 */
public interface GMOfactory {
	/**
	 * Implementations choose the graphic element to pair with the given VMO.
	 */
	public GraphicManagedObject produceGMO (VMO vmo);
}
