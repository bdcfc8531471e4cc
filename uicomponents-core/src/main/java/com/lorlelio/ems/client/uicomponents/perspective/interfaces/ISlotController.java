/*
 * Takes drag-and-drop arguments either to carry out a move or to mark a possible drop target.
 */
package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

import com.lorlelio.ems.client.uicomponents.perspective.model.SlotDnDArgs;

public interface ISlotController {

	public void doMoveOperation (SlotDnDArgs args);

	public void setPotentialdropTarget(SlotDnDArgs args);

}
