/*
 * Declares an empty marker interface for tree-view panels, with no methods.
 */
package com.lorlelio.ems.client.uicomponents.panels;

public interface IcomTreeViewPanel {

}
