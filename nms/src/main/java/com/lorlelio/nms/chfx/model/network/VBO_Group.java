/*
 * Represents a group element on the map, adding a coordinate sequence property to the common
 * business-object properties of VBObject. loadTGOAttributes makes one remote call for the group
 * attributes, copies the shared attributes through setAllBOAttributes and stores the raw
 * coordinate sequence. The property's transformer turns that sequence into the Point array that
 * getCoords returns.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.MultiPointEditor;
import com.lorlelio.nms.chfx.util.transformer.BOCoordsSeq2PointArrayTransformer;
import com.lorlelio.nms.idl.BO_Group;
import com.lorlelio.nms.idl.Group_TGO_Attributes;

import java.awt.Point;

import javax.swing.Icon;

public class VBO_Group extends VBObject
{
  public VBO_Group(String id, Short type, String caption,
      boolean hasChildren, Class remoteTargetClass,
      INetworkModel networkModel)
  {
    super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
    try
    {
      AbstractVMOProperty coordsSeq;
      addProperties(new AbstractVMOProperty [] {
          coordsSeq = new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "coordsSeq",
              "Group coordinates",
              "The co-ordinates of the group element on the map view",
              Point[].class, this, MultiPointEditor.class, true, false,
              true, true, false, true, null, null, "coordsSeq",
              "coordsSeq", null, BOCoordsSeq2PointArrayTransformer.class),
              this) });
      // A change event carries the BOCoordsSeq, which only its own helper decodes.
      coordsSeq.setHelperClassName("com.lorlelio.nms.idl.BOCoordsSeqHelper");
    }
    catch (Exception e)
    {
      System.out.println("Error initializing properties of VBO_Group: "
          + e);
    }
  }

  public Point[] getCoords()
  {
    // The cast holds because setAlways passes the raw sequence through
    // BOCoordsSeq2PointArrayTransformer before storing it.
    return (Point[]) getGhostValueIndirect("coordsSeq");
  }

  /**
   * A static image to avoid the constant generation of icons.
   */
  private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class,
      "gui/images/tree_icon_area.gif");

  public Icon getIcon()
  {
    return icon;
  }

  public void loadTGOAttributes() throws Exception
  {
    // The group struct already carries the common BO attributes, so the inherited
    // loadTGOAttributes and its separate remote call are not needed; a reference that is not a
    // BO_Group fails here with ClassCastException.
    BO_Group bo = (BO_Group) networkModel.getMORef(this);
    Group_TGO_Attributes attrib = bo.loadGroupTGOAttributes();
    setAllBOAttributes(attrib.boAttributes);
    setAlways("coordsSeq", attrib.coordsSequence);
  }
}
