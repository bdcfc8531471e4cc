/*
 * Tree node for a card that carries two read-only values, position as a Short and width as a
 * Float. The constructor registers their descriptors through FeatureFactory. loadTGOAttributes
 * fetches them, together with the common attributes, from the card's remote object and stores them
 * with setAlways. getPosition and getWidth read the stored values back.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.BO_Card;
import com.lorlelio.nms.idl.Card_TGO_Attributes;

import javax.swing.Icon;

public class VBO_Card extends VBObject {
  /**
   * Loaded once and shared by every card.
   */
  private static Icon icon = ChFxGraphics.makeIcon(null,"gui/images/tree_icon_card.gif");

  public VBO_Card(String id, Short type, String caption, boolean hasChildren,
                  Class remoteTargetClass, INetworkModel networkModel) {
    super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
    // Create non-static properties descriptors
    // for this VBO Class
    try {
      // A failure while building either descriptor is only printed, so construction still
      // completes.
      this
      .addProperties(new AbstractVMOProperty[] {
          new VMOProperty( FeatureFactory.createPropertyDescriptor(
              "position", ChFxToolkit.iString("GUI_VBO_Card_PROPS_position_DNAME"),
              ChFxToolkit.iString("GUI_VBO_Card_PROPS_position_DESCR"),
              Short.class, this, null, true, true, true, false, false, true, null,
              null, "position", "position", null, null), this),
              new VMOProperty( FeatureFactory.createPropertyDescriptor(
              "width", ChFxToolkit.iString("GUI_VBO_Card_PROPS_width_DNAME"), ChFxToolkit
              .iString("GUI_VBO_Card_PROPS_width_DESCR"),
              Float.class, this, null, true, true, true, false, false, true, null,
              null, "width", "width", null, null), this)
      });
    } catch (Exception e) {
      System.out.println("Error initializing properties of VBO_Card: " + e);
    }
  }

  /**
   * Casts the stored value; loadTGOAttributes stores a Short under this name, so the cast holds
   * for values set there.
   */
  public Short getPosition() {
    return (Short) getGhostValueIndirect("position");
  }

  public Float getWidth() {
    return (Float) getGhostValueIndirect("width");
  }

  @Override
  public Icon getIcon() {
    return icon;
  }

  @Override
  public void loadTGOAttributes() throws Exception {
	  // Retrieve and assign Card_TGO_Attibutes from the Card MObject
	  BO_Card bo = (BO_Card)networkModel.getMORef(this); 
	  // The result of getMORef is cast to BO_Card, so this node's model reference must be a card
	  // object.
	  Card_TGO_Attributes attrib = bo.loadCardTGOAttributes();
	  // Copy BO_Attributes structure
	  setAllBOAttributes(attrib.boAttributes);
	  // Boxing into Short and Float matches the types declared for these properties and the casts
	  // in the getters.
	  setAlways("position",new Short(attrib.position));
	  setAlways("width", new Float(attrib.width));
  }

}
