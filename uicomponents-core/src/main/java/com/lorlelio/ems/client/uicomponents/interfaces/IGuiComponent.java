package com.lorlelio.ems.client.uicomponents.interfaces;

/**
 * Mark interface for GUI components.
 */
public interface IGuiComponent {

}
