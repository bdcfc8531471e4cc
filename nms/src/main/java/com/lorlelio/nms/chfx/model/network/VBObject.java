/*
 * Base view object for network topology elements: it registers the map, alarm-count, state and
 * inhibit properties shared by its subclasses and fills them from the remote business object.
 * Subclasses add their own properties in their constructors and override loadTGOAttributes,
 * usually calling setAllBOAttributes with the shared part of their own attribute struct.
 * loadAllTGOAttributes runs that load and reports its outcome to a Lockable, and each loaded value
 * goes in through setAlways, which applies the property's transformer and fires a change event.
 * mapID and mapTransformInfo are held in fields of this class behind their own accessors.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AdminState;
import com.lorlelio.nms.chfx.enumeration.OperationalState;
import com.lorlelio.nms.chfx.enumeration.UsageState;
import com.lorlelio.nms.chfx.gui.editor.MapIdEditor;
import com.lorlelio.nms.chfx.gui.editor.MapTransformInfoEditor;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.chfx.util.transformer.AdminStateTransformer;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;
import com.lorlelio.nms.chfx.util.transformer.OperationalStateTransformer;
import com.lorlelio.nms.chfx.util.transformer.UsageStateTransformer;
import com.lorlelio.nms.idl.AllBOAttributes;
import com.lorlelio.nms.idl.BObject;
import com.lorlelio.nms.idl.MapTransformation;

import javax.swing.Icon;

/**
 * Abstract topology VMO. This can represent all TMF BO elements. This class
 * has the BO specific properties: map data, alarm counts (Critical, Major,
 * Minor, Warning, Indeterminate), the state variables and the inhibit flags.
 * 
 */
public class VBObject extends VMO
{
  public VBObject(String id, Short type, String caption, boolean hasChildren,
      Class remoteTargetClass, INetworkModel networkModel)
  {
    super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
    // All properties are registered in one array; if any descriptor throws, none of them is added,
    // the message goes to debug output and later setAlways calls for these names throw
    // IllegalArgumentException.
    try
    {
      AbstractVMOProperty zoomLevel = null, mapTransformInfo;
      // Only mapID and mapTransformInfo name local accessors, getMapID/setMapID and
      // getMapTransformInfo/setMapTransformInfo, which use the fields further down; the others
      // pass null there. The three state properties name transformers that turn the Short codes
      // stored by setAllBOAttributes into the enum types their getters cast to.
      addProperties(new AbstractVMOProperty [] {
          zoomLevel = new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "zoomLevel",
              ChFxToolkit.iString("GUI_PROPS_zoomLevel_DNAME"),
              ChFxToolkit.iString("GUI_PROPS_zoomLevel_DESCR"),
              Double.class, this, null, true, false, true, true, false, true,
              null, null, "zoomLevel", "zoomLevel", null, null), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor("mapLayers",
              "Map Layers", "Map Layers", String.class, this, null,
              true, false, true, true, false, true, null, null,
              "mapLayers", "mapLayers", null, null), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "mapID",
              "Map identifier",
              "The identifier of the map that the children of this element reside on",
              Short.class, this, MapIdEditor.class, false, false, true,
              false, false, true, "getMapID", "setMapID", "mapID",
              "mapID", null, null), this),
          mapTransformInfo = new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "mapTransformInfo",
              "Map Transformation Info",
              "The transformation matrix for the map that the children of this element reside on",
              MapTransformation.class, this, MapTransformInfoEditor.class,
              false, false, true, true, false, true, "getMapTransformInfo",
              "setMapTransformInfo", "mapTransformInfo",
              "mapTransformInfo", null, null), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "critical",
              "Critical alarms",
              "The number of critical alarms for this element",
              Integer.class, this, null, true, true, true, false, false,
              true, null, null, "critical", null, null, null), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "major",
              "Major alarms",
              "The number of major alarms for this element",
              Integer.class, this, null, true, true, true, false, false,
              true, null, null, "major", null, null, null), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "minor",
              "Minor alarms",
              "The number of minor alarms for this element",
              Integer.class, this, null, true, true, true, false, false,
              true, null, null, "minor", null, null, null), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "warning",
              "Warning alarms",
              "The number of warning alarms for this element",
              Integer.class, this, null, true, true, true, false, false,
              true, null, null, "warning", null, null, null), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "indeterminate",
              "Indeterminate alarms",
              "The number of indeterminate alarms for this element",
              Integer.class, this, null, true, true, true, false, false,
              true, null, null, "indeterminate", null, null, null), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "usgState",
              "Usage state",
              "The usage state of this element",
              UsageState.class, this, null, true, true, true, false, false,
              true, null, null, "usgState", null, null, UsageStateTransformer.class), 
              this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "opState",
              "Operational State",
              "The operational state of this element",
              OperationalState.class, this, null, true, true, true,
              false, false, true, null, null, "opState", null, null,
              OperationalStateTransformer.class), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "adminState",
              "Administrative state",
              "The administrative state of this element",
              AdminState.class, this, null, true, true, true, false,
              false, true, null, null, "adminState", null,
              null, AdminStateTransformer.class), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "inhibitAllEvents",
               ChFxToolkit.iString("GUI_PROPS_inhibitAllEvents_DNAME"),
               ChFxToolkit.iString("GUI_PROPS_inhibitAllEvents_DESCR"),
               Boolean.class, this, null, true, false, true, false, false,
               true, null, null, "inhibitAllEvents",
               "inhibitAllEvents", null, null), this),
          new VMOProperty(FeatureFactory.createPropertyDescriptor(
              "inhibitAlarms",
              ChFxToolkit.iString("GUI_PROPS_inhibitAlarms_DNAME"),
              ChFxToolkit.iString("GUI_PROPS_inhibitAlarms_DESCR"),
              Boolean.class, this, null, true, false, true, false, false,
              true, null, null, "inhibitAlarms", "inhibitAlarms", null, null), 
              this)
       });
      // A change event carries the MapTransformation struct, which only its own helper decodes.
      mapTransformInfo.setHelperClassName("com.lorlelio.nms.idl.MapTransformationHelper");
    }
    catch (Exception e)
    {
      ChFxToolkit.debugPrintln("Error initializing properties of VBobject: "
          + e);
    }
  }

  public Double getZoomLevel()
  {
    return (Double) getGhostValueIndirect("zoomLevel");
  }
  
  public String getMapLayers()
  {
    return (String) getGhostValueIndirect("mapLayers");
  }

  /**
   * Held directly in this object rather than in the store that the other getters read through
   * getGhostValueIndirect.
   */
  private Short mapID = null;

  public Short getMapID()
  {
    return mapID;
  }

  public void setMapID(Short mapID)
  {
    Short oldMapID = this.mapID;
    this.mapID = mapID;
    // The event fires only when the mapID descriptor is marked bound; the lookup expects the
    // constructor to have registered the property.
    if (getProperty("mapID").getDescriptor().isBound())
    {
      firePropertyChange("mapID", oldMapID, mapID);
    }
  }

  private MapTransformation mapTransformInfo = null;

  public MapTransformation getMapTransformInfo()
  {
    return mapTransformInfo;
  }

  public void setMapTransformInfo(MapTransformation mapTransformInfo)
  {
    MapTransformation oldMapTransformInfo = this.mapTransformInfo;
    this.mapTransformInfo = mapTransformInfo;
    if (getProperty("mapTransformInfo").getDescriptor().isBound())
    {
      firePropertyChange("mapTransformInfo", oldMapTransformInfo,
          mapTransformInfo);
    }
  }

  public Integer getCritical()
  {
    // Alarm counts have no transformer, so a remote count of 3 is stored and read back as Integer
    // 3.
    return (Integer) getGhostValueIndirect("critical");
  }

  public Integer getMajor()
  {
    return (Integer) getGhostValueIndirect("major");
  }

  public Integer getMinor()
  {
    return (Integer) getGhostValueIndirect("minor");
  }

  public Integer getWarning()
  {
    return (Integer) getGhostValueIndirect("warning");
  }

  public Integer getIndeterminate()
  {
    return (Integer) getGhostValueIndirect("indeterminate");
  }

  public UsageState getUsgState()
  {
    // The stored value is already a UsageState: setAllBOAttributes passes a Short, and setAlways
    // runs it through UsageStateTransformer before storing it.
    return (UsageState) getGhostValueIndirect("usgState");
  }

  public AdminState getAdminState()
  {
    return (AdminState) getGhostValueIndirect("adminState");
  }

  public OperationalState getOpState()
  {
    return (OperationalState) getGhostValueIndirect("opState");
  }

  /**
   * A static image to avoid the constant generation of icons.
   */
  private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class,
      "gui/images/tree_icon_vmo.gif");

  public Icon getIcon()
  {
    return icon;
  }

  public void loadTGOAttributes() throws Exception
  {
    // The remote reference must be a BObject; subclasses replace this method with calls on their
    // own remote types.
    BObject bo = (BObject) networkModel.getMORef(this);
    setAllBOAttributes(bo.loadBOAttributes());
  }

  protected void setAllBOAttributes(AllBOAttributes attrib) throws Exception
  {
    // Values are applied in this order, each firing its own change event; if one fails, the
    // earlier ones stay applied and the rest keep their old values.
    setAlways("mapID", new Short(attrib.mapID));
    setAlways("zoomLevel", new Double(attrib.zoomLevel));
    // new String throws NullPointerException when the remote mapLayers is null, which stops the
    // sequence here.
    setAlways("mapLayers", new String(attrib.mapLayers));
    setAlways("mapTransformInfo", attrib.mapTransformInfo);
    // The three states go in as raw Short codes; setAlways converts them through the transformers
    // named in the constructor.
    setAlways("opState", new Short(attrib.opState));
    setAlways("usgState", new Short(attrib.usgState));
    setAlways("adminState", new Short(attrib.adminState));
    setAlways("indeterminate", new Integer(attrib.indeterminate));
    setAlways("warning", new Integer(attrib.warning));
    setAlways("minor", new Integer(attrib.minor));
    setAlways("major", new Integer(attrib.major));
    setAlways("critical", new Integer(attrib.critical));
  }

  /**
   * Exceptions from loadTGOAttributes, including a ClassCastException from a remote reference of
   * the wrong type, are caught and passed to the lock instead of thrown, and unlock receives null
   * on success. With a null lockable the outcome is not reported, and Errors that are not
   * Exceptions propagate without any unlock.
   */
  public void loadAllTGOAttributes(Lockable lockable)
  {
    Exception result = null;
    try
    {
      loadTGOAttributes();
    }
    catch (Exception e)
    {
      result = e;
    }
    if (lockable != null)
    {
      lockable.unlock(result);
    }
  }

  /**
   * Each lookup, set and fire step runs under this object's lock, though a whole load can still
   * interleave with another; being final, subclasses cannot skip these steps.
   */
  protected final synchronized void setAlways(String propertyName,
      Object newValue) throws Exception
  {
    AbstractVMOProperty prop = (AbstractVMOProperty) propertiesSet
        .get(propertyName);
    // Unknown names fail with IllegalArgumentException, for example when the constructor's
    // property registration failed.
    if (prop == null)
    {
      throw new IllegalArgumentException("property '" + propertyName
          + "' not found.");
    }
    // The old value is read before anything changes, so the event reports the stored value being
    // replaced.
    Object oldValue = prop.get();
    ITransformer transformer = null;
    // A new transformer is created on every call whose descriptor names one; properties without a
    // transformer store newValue as given.
    if (prop.getDescriptor().getTransformer() != null)
    {
      transformer = FeatureFactory.createTransformer(prop.getDescriptor());
    }
    if (transformer != null)
    {
      newValue = transformer.misc2java(newValue);
    }
    prop.set(newValue);
    // The event carries the transformed value that was passed to set, not the raw remote value.
    firePropertyChange(propertyName, oldValue, newValue);
  }
}
