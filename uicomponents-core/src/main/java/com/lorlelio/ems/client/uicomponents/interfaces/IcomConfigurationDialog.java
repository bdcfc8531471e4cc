package com.lorlelio.ems.client.uicomponents.interfaces;

/**
 * Dialog that can hold other panels for configuration.
 */
public interface IcomConfigurationDialog extends IcomConfigurationFrame
{

}
