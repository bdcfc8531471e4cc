/*
 * Represents a link between two elements, adding start node, end node and media properties to the
 * common properties of VBObject. loadTGOAttributes fetches the link attributes in one remote call,
 * copies the shared business-object attributes and then the two endpoint strings, which getFrom
 * and getTo read back.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.BO_Link;
import com.lorlelio.nms.idl.Link_TGO_Attributes;

import javax.swing.Icon;

public class VBO_Link extends VBObject
{
  public VBO_Link(String id, Short type, String caption,
      boolean hasChildren, Class remoteTargetClass,
      INetworkModel networkModel)
  {
    super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
    // If building any descriptor throws, the array is never passed to addProperties, so none of
    // the three properties exists, only the message is printed, and later setAlways calls for
    // StartNode or EndNode throw IllegalArgumentException.
    try
    {
      // The endpoints are kept under their remote names StartNode and EndNode, which the change
      // events carry. "media" has no remote names, and loadTGOAttributes never sets it.
      addProperties(new AbstractVMOProperty [] {
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "StartNode",
              ChFxToolkit.iString("GUI_PROPS_from_DNAME"),
              ChFxToolkit.iString("GUI_PROPS_from_DESCR"), String.class,
              this, null, true, false, true, true, false, true, null,
              null, "StartNode", "StartNode", null, null, true), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor("EndNode",
              ChFxToolkit.iString("GUI_PROPS_to_DNAME"),
              ChFxToolkit.iString("GUI_PROPS_to_DESCR"), String.class,
              this, null, true, false, true, true, false, true, null,
              null, "EndNode", "EndNode", null, null, true), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "media",
              ChFxToolkit.iString("GUI_PROPS_media_DNAME"),
              ChFxToolkit.iString("GUI_PROPS_media_DESCR"), Object.class,
              this, null, true, false, false, true, true, false, null,
              null, null, null, null, null), this) });
    }
    catch (Exception e)
    {
      System.out.println("Error initializing properties of VBO_Link: "
          + e);
    }
  }

  public String getFrom()
  {
    return (String) getGhostValueIndirect("StartNode");
  }

  public String getTo()
  {
    return (String) getGhostValueIndirect("EndNode");
  }

  /**
   * A static image to avoid the constant generation of icons.
   */
  private static Icon icon = ChFxGraphics.makeIcon(null,
      "gui/images/tree_icon_link.gif");

  public Icon getIcon()
  {
    return icon;
  }

  public void loadTGOAttributes() throws Exception
  {
    // A failing remote call or a reference of another type throws out of this method;
    // loadAllTGOAttributes catches it and hands it to the lock.
    BO_Link bo = (BO_Link) networkModel.getMORef(this);
    Link_TGO_Attributes attrib = bo.loadLinkTGOAttributes();
    // Shared attributes go first; if one of them fails, the endpoints keep their earlier values.
    setAllBOAttributes(attrib.boAttributes);
    // startFrom is stored under "StartNode" and endAt under "EndNode".
    setAlways("StartNode", attrib.startFrom);
    setAlways("EndNode", attrib.endAt);
  }
}
