/*
 * Represents a shelf, a network element that also carries height, slot count, slot width and first
 * index, all as Short values. It inherits the coordinate and hardware properties of VBO_NE and
 * overrides loadTGOAttributes with one remote call that fills the shared attributes, the four
 * shelf values and the coordinates. The getters read back the values stored there.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.idl.BO_Shelf;
import com.lorlelio.nms.idl.Shelf_TGO_Attributes;

import javax.swing.Icon;

public class VBO_Shelf extends VBO_NE
{
  public VBO_Shelf(String id, Short type, String caption,
      boolean hasChildren, Class remoteTargetClass,
      INetworkModel networkModel)
  {
    super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
    // A failure here is only printed; the properties registered by VBO_NE remain, but none of the
    // four shelf properties is added.
    try
    {
      addProperties(new AbstractVMOProperty [] {
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "height",
              "Height",
              "The height of the self",
              Short.class, this, null, true, false, true, false, false,
              true, null, null, "height", "height", null, null), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "numberOfSlots",
              "Number of slots",
              "The number of slots of this shelf",
              Short.class, this, null, true, false, true, false, false,
              true, null, null, "numberOfSlots", "numberOfSlots", null,
              null), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "slotWidth",
              "Slot width",
              "The width of the slot",
              Short.class, this, null, true, false, true, false, false,
              true, null, null, "slotWidth", "slotWidth", null, null), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "firstIndex",
              "First index",
              "The first index of the self",
              Short.class, this, null, true, false, true, false, false,
              true, null, null, "firstIndex", "firstIndex", null, null), this)
      });
    }
    catch (Exception e)
    {
      System.out.println("Error initializing properties of VBO_Card: "
          + e);
    }
  }

  public Short getHeight()
  {
    return (Short) getGhostValueIndirect("height");
  }

  public Short getNumberOfSlots()
  {
    return (Short) getGhostValueIndirect("numberOfSlots");
  }

  public Short getSlotWidth()
  {
    return (Short) getGhostValueIndirect("slotWidth");
  }

  public Short getFirstIndex()
  {
    return (Short) getGhostValueIndirect("firstIndex");
  }

  /**
   * A static image to avoid the constant generation of icons.
   */
  private static Icon icon = ChFxGraphics.makeIcon(null,
      "gui/images/tree_icon_shelf.gif");

  /**
   * Returns the shelf image; the static field in this class hides the parent's field of the same
   * name rather than replacing it.
   */
  public Icon getIcon()
  {
    return icon;
  }

  public void loadTGOAttributes() throws Exception
  {
    // VBO_NE.loadTGOAttributes is not called, so this method sets coords itself at the end.
    BO_Shelf bo = (BO_Shelf) networkModel.getMORef(this);
    Shelf_TGO_Attributes attrib = bo.loadShelfTGOAttributes();
    setAllBOAttributes(attrib.boAttributes);
    // Each primitive is boxed as a Short to match its property type; a failure on any of these
    // lines leaves the later ones, including coords, unchanged.
    setAlways("height", new Short(attrib.height));
    setAlways("numberOfSlots", new Short(attrib.numberOfSlots));
    setAlways("slotWidth", new Short(attrib.slotWidth));
    setAlways("firstIndex", new Short(attrib.firstIndex));
    setAlways("coords", attrib.coords);
  }
}
