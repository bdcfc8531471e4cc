/*
 * Represents a network element placed on the map, adding map coordinates and hardware type,
 * function and family properties to the common properties of VBObject. The coordinates arrive in
 * the remote attribute struct, and the coords property's BOCoords2PointTransformer converts them
 * into the Point that getCoords returns, while its helper class decodes the value carried by
 * change events. loadTGOAttributes fills the shared attributes and the coordinates from one remote
 * call. VBO_Shelf builds on this class and reuses the coords property.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.HWFamily;
import com.lorlelio.nms.chfx.enumeration.HWFunction;
import com.lorlelio.nms.chfx.enumeration.HWType;
import com.lorlelio.nms.chfx.util.PointEditor;
import com.lorlelio.nms.chfx.util.transformer.BOCoords2PointTransformer;
import com.lorlelio.nms.idl.BO_NE;
import com.lorlelio.nms.idl.NE_TGO_Attributes;

import java.awt.Point;

import javax.swing.Icon;

public class VBO_NE extends VBObject
{
  public VBO_NE(String id, Short type, String caption,
      boolean hasChildren, Class remoteTargetClass,
      INetworkModel networkModel)
  {
    super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
    try
    {
      // Kept in a variable so the helper class can be attached once the array has been registered.
      AbstractVMOProperty coords;
      addProperties(new AbstractVMOProperty [] {
          coords = new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "coords",
              ChFxToolkit.iString("GUI_PROPS_coords_DNAME"),
              ChFxToolkit.iString("GUI_PROPS_coords_DESCR"),
              Point.class, this, PointEditor.class, true, false, true,
              true, false, true, null, null, "coords", "coords", null,
              BOCoords2PointTransformer.class), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "hwtype",
              ChFxToolkit.iString("GUI_PROPS_hwtype_DNAME"),
              ChFxToolkit.iString("GUI_PROPS_hwtype_DESCR"),
              HWType.class, this, null, true, false, false, true, true,
              false, null, null, null, null, null, null), this), 
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "hwfunction",
              ChFxToolkit.iString("GUI_PROPS_hwfunction_DNAME"),
              ChFxToolkit.iString("GUI_PROPS_hwfunction_DESCR"),
              HWFunction.class, this, null, true, false, false, true, true,
              false, null, null, null, null, null, null), this), 
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "hwfamily",
              ChFxToolkit.iString("GUI_PROPS_hwfamily_DNAME"),
              ChFxToolkit.iString("GUI_PROPS_hwfamily_DESCR"),
              HWFamily.class, this, null, true, false, false, true, true,
              false, null, null, null, null, null, null), this)
      });
      // Reached only if every descriptor was built; otherwise the catch below skips it and coords
      // has no helper.
      coords.setHelperClassName("com.lorlelio.nms.idl.BOCoordsHelper");
    }
    catch (Exception e)
    {
      // Errors go to the toolkit's debug output rather than standard output, and the constructor
      // still completes.
      ChFxToolkit.debugPrintln("Error initializing properties of VBO_NE: "
          + e);
    }
  }

  public Point getCoords()
  {
    // The stored value is the transformer's Point, not the raw remote coordinates.
    return (Point) getGhostValueIndirect("coords");
  }

  public HWType getHWType()
  {
    return (HWType) getGhostValueIndirect("hwtype");
  }
  
  public HWFunction getHWFunction()
  {
    return (HWFunction) getGhostValueIndirect("hwfunction");
  }
  
  public HWFamily getHWFamily()
  {
    return (HWFamily) getGhostValueIndirect("hwfamily");
  }

  /**
   * A static image to avoid the constant generation of icons.
   */
  private static Icon icon = ChFxGraphics.makeIcon(null,
      "gui/images/tree_icon_node.gif");

  public Icon getIcon()
  {
    return icon;
  }

  public void loadTGOAttributes() throws Exception
  {
    BO_NE bo = (BO_NE) networkModel.getMORef(this);
    // One remote call returns both the shared BO attributes and the coordinates, so the inherited
    // loadTGOAttributes is not called.
    NE_TGO_Attributes attrib = bo.loadNETGOAttributes();
    setAllBOAttributes(attrib.boAttributes);
    setAlways("coords", attrib.coords);
  }
}
