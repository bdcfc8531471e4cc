/*
 * Adds a slot-count property to the card view object: the constructor registers numberOfSlots,
 * loadTGOAttributes fills it from the card carrier's remote attributes after the inherited card
 * load, and getNumberOfSlots reads it back.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.BO_CardCarrier;
import com.lorlelio.nms.idl.CardCarrier_TGO_Attributes;

import javax.swing.Icon;

public class VBO_CardCarrier extends VBO_Card
{
  private static Icon icon = ChFxGraphics.makeIcon(VBO_Shelf.class,
      "images/tree_icon_shelf.gif");

  public VBO_CardCarrier(String id, Short type, String caption,
      boolean hasChildren, Class remoteTargetClass,
      INetworkModel networkModel)
  {
    super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
    // A failure while registering the property is printed and swallowed, so the object is still
    // built, but without numberOfSlots.
    try
    {
      addProperties(new AbstractVMOProperty [] {
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "numberOfSlots",
              ChFxToolkit.iString("GUI_PROPS_numberOfSlots_DNAME"),
              ChFxToolkit.iString("GUI_PROPS_numberOfSlots_DESCR"),
              Short.class, this, null, true, false, true, false, false,
              true, null, null, "numberOfSlots", "numberOfSlots", null,
              null), this) });
    }
    catch (Exception e)
    {
      System.out.println("Error initializing properties of VBO_Card: "
          + e);
    }
  }

  public Short getNumberOfSlots()
  {
    return (Short) getGhostValueIndirect("numberOfSlots");
  }

  public Icon getIcon()
  {
    return icon;
  }

  public void loadTGOAttributes() throws Exception
  {
    // The inherited card load runs first, so a failure there leaves the method before the
    // carrier's own remote call is made.
    super.loadTGOAttributes();
    BO_CardCarrier bo = (BO_CardCarrier) networkModel
        .getMORef(this);
    CardCarrier_TGO_Attributes attrib = bo
        .loadCardCarrierTGOAttributes();
    // The primitive slot count is boxed as a Short to match the property type and the cast in
    // getNumberOfSlots.
    setAlways("numberOfSlots", new Short(attrib.numberOfSlots));
  }
}
