/*
 * Describes one property of a target class and how its value is reached. The constructor validates
 * its arguments and looks up a getter and setter on the target class. For non-local properties
 * with a remote target class it also looks up a loader and saver there. It then rejects
 * inconsistent combinations, checks method signatures against the declared type and derives the
 * ghost flag. After construction the class only offers accessors and a shared default icon.
 */
package com.lorlelio.nms.chfx.model.network;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.beans.IntrospectionException;
import java.lang.reflect.Method;

import javax.swing.Icon;

public class PropertyDescriptor extends FeatureDescriptor {
  /**
   * Declared type of the property; the getter's return type must equal it exactly, as checked in
   * checkPropertyType.
   */
  private Class propertyType;
  private Class targetClass;
  private Class remoteTargetClass;
  private boolean bound;
  private boolean local;
  private boolean readonly;
  private boolean state;
  private boolean ghost;
  private Icon icon;
  /**
   * Shared by every descriptor built without an icon; it is created on first use by
   * getDefaultPropertyIcon.
   */
  private static Icon defaultIcon = null;
  // get/set/load/save accessors' method fields
  private Method getMethod = null;
  private Method setMethod = null;
  /**
   * Set only for non-local properties that have a remote target class; otherwise null, like
   * saveMethod.
   */
  private Method loadMethod = null;
  private Method saveMethod = null;
  private Class transformer;
  private Class propertyEditorClass;

  private boolean action;

  /**
   * Stored as given, and the same array is returned by getOnvalues; images is handled the same way
   * by getOnIcons.
   */
  private String[] onvalues;

  private Icon[] images;

  public PropertyDescriptor(String propertyName, String displayName,
      String shortDescription, Class propertyType, Class targetClass,
      Class propertyEditorClass, boolean ghost, boolean readonly,
      boolean state, boolean hidden, boolean local, boolean bound,
      String getterName, String setterName, Class remoteTargetClass,
      String loaderName, String saverName, Icon icon, Class transformer,
      boolean action, String[] onvalues, Icon[] images)
      throws java.beans.IntrospectionException,
      NullPointerException, IllegalArgumentException {
    super(propertyName, displayName, shortDescription, hidden);

    // Negated copies, so the rules below can be read as local/remote and readonly/readwrite pairs.
    boolean remote = !local;
    boolean readwrite = !readonly;

    // These run first, so any exception they raise is thrown before the null checks below.
    checkTransformer(transformer);
    checkEditor(propertyEditorClass);

    if (propertyName == null) {
      throw new NullPointerException("the name of property cannot be null");
    }
    if (propertyType == null) {
      throw new NullPointerException(
          "the type of the property cannot be null");
    }
    if (targetClass == null) {
      throw new NullPointerException("the target class cannot be null");
    }
    // Semantic check
    if (remote && (remoteTargetClass != null)) {
      // The third argument is 0 for the loader and 1 for the saver, as for the getter and setter
      // below. A local property, or one with no remote target class, keeps both null.
      loadMethod = findMethod(remoteTargetClass, loaderName, 0);
      saveMethod = findMethod(remoteTargetClass, saverName, 1);
    }
    // The getter and setter are looked up on targetClass for remote properties too; whether they
    // exist decides the ghost flag below.
    getMethod = findMethod(targetClass, getterName, 0);
    setMethod = findMethod(targetClass, setterName, 1);
    // Only the first matching branch runs: the first four throw and the last two only print a
    // warning. Example: a local read-write property with a getter but no setter throws; with a
    // setter but no getter it only warns and is marked ghost below. A remote property with no
    // remote target class skips both remote checks.
    if (local && readwrite && getMethod != null && setMethod == null) {
      throw new IllegalArgumentException(
          "for a read-write method, either getter and setter method should "
        + "be implemented or none in the target class "
        + "(VMO or s sub-class): " + propertyName);
    } else if (local && readonly && getMethod == null) {
      throw new IllegalArgumentException(
          "a local read-only property must have a getter method "
        + " in the target class " + "(VMO or s sub-class): " + propertyName);
    } else if (remote && readonly && loadMethod == null
        && remoteTargetClass != null) {
      throw new IllegalArgumentException(
          "a remote read-only property must have a loader method "
        + " in the remote target class: " + remoteTargetClass + " ("
        + propertyName + ")");
    } else if ((remoteTargetClass != null) && remote && readwrite
        && (loadMethod == null || saveMethod == null)) {
      throw new IllegalArgumentException(
          "a remote read-write property must have loader and saver methods "
        + " in the remote target class: " + remoteTargetClass + " ("
        + propertyName + ")");
    } else if (local && readwrite && getMethod == null && setMethod != null) {
      System.out
          .println(
              "WARNING: PropertyDescriptor constructor: '" + propertyName
            + "': a setter method is provided without an equivelanet "
            + "getter method. The property will be treated as ghost "
            + "(the setter method will be ignored)");
    } else if (remote && readonly && getMethod != null && setMethod == null) {
      System.out.println("WARNING: PropertyDescriptor constructor: '"
        + propertyName + "': a remote readonly property"
        + " having a getter method and not setter method will be treated"
        + " as ghost (the getter method will not be called). "
        + "You should provide a setter method also, if you want delegation "
        + "to get/set method: The property will be treated as ghost "
        + "(the getter method will be ignored)");
    }
    // Must follow the lookups above, because it reads getMethod and setMethod.
    checkPropertyType(propertyType);

    // A remote property is ghost unless both a getter and a setter exist, whatever its loader and
    // saver. A local read-only property is ghost without a getter, and a local read-write one is
    // ghost without either accessor. Example: a remote read-only property with a getter and no
    // setter gives true, matching the second warning above.
    this.ghost = (remote && (getMethod == null || setMethod == null))
        || (local && ((readonly && getMethod == null) || (readwrite && (getMethod == null || setMethod == null))));

    this.readonly = readonly;
    this.local = local;
    this.action = action;

    this.propertyType = propertyType;
    this.targetClass = targetClass;
    this.remoteTargetClass = remoteTargetClass;
    this.icon = (icon == null) ? getDefaultPropertyIcon() : icon;
    this.transformer = transformer;

    this.propertyEditorClass = propertyEditorClass;

    this.bound = bound;
    this.state = state;
    // The caller's flag can only add ghost status; it never clears one derived above.
    this.ghost = this.ghost || ghost;

    this.onvalues = onvalues;
    this.images = images;
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  /**
   * The icon is built on the first call and reused afterwards. It paints a blue rectangle 15 wide
   * and 14 high, offset one pixel from x,y, inside a 16 by 16 icon.
   */
  static public javax.swing.Icon getDefaultPropertyIcon() {
    if (defaultIcon == null) {

      defaultIcon = new javax.swing.Icon() {
        public int getIconHeight() {
          return 16;
        }

        public int getIconWidth() {
          return 16;
        }

        public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x,
            int y) {

          g.setColor(Color.blue);
          g.fillRect(x + 1, y + 1, 15, 14);

        }

      };

    }
    return defaultIcon;
  }

  public boolean isBound() {
    return bound;
  }

  public boolean isLocal() {
    return local;
  }

  public boolean isAction() {
    return action;
  }

  public boolean isReadonly() {
    return readonly;
  }

  /**
   * Changes only this flag; the ghost status and resolved methods were decided in the constructor
   * and stay as they were.
   */
  public void setReadonly(boolean ro) {
    readonly = ro;
  }

  public Class getType() {
    return propertyType;
  }

  public Class getTargetClass() {
    return targetClass;
  }

  public Class getPropertyEditorClass() {
    return propertyEditorClass;
  }

  /**
   * Debug dump to standard output; the loader, saver, remote target and transformer are not
   * printed.
   */
  public void _print() {

    System.out.println("name is " + getName());
    System.out.println("display name is " + getDisplayName());
    System.out.println("short des is " + getShortDescription());

    System.out.println("type is " + getType());
    System.out.println("target class is " + getTargetClass());

    System.out.println("hidden is " + isHidden());
    System.out.println("readonly is " + isReadonly());
    System.out.println("local is " + isLocal());

    System.out.println("bound is " + isBound());
    System.out.println("ghost is " + isGhost());

    System.out.println("getter is " + getGetMethod());
    System.out.println("setter is " + getSetMethod());

  }

  public Method getGetMethod() {
    return getMethod;
  }

  public Method getSetMethod() {
    return setMethod;
  }

  public Method getLoadMethod() {
    return loadMethod;
  }

  public Method getSaveMethod() {
    return saveMethod;
  }

  public Class getRemoteTargetClass() {
    return remoteTargetClass;
  }

  public boolean isGhost() {
    return ghost;
  }

  public boolean isState() {
    return state;
  }

  public Class getTransformer() {
    return transformer;
  }

  public String[] getOnvalues() {
    return onvalues;
  }

  public Icon[] getOnIcons() {
    return images;
  }

  /**
   * The getter must take no arguments, must not return void, and must return exactly
   * actualPropertyType, so a primitive int does not match Integer. The setter must take exactly
   * one argument.
   */
  private void checkPropertyType(Class actualPropertyType)
      throws IntrospectionException {
    try {
      Class propertyType = null;
      // Check return type of read method.
      if (getMethod != null) {
        if (getMethod.getParameterTypes().length != 0) {
          throw new IntrospectionException(getName()
            + " bad read method arg count");
        }
        propertyType = getMethod.getReturnType();
        if (propertyType == Void.TYPE) {
          throw new IntrospectionException("read method for '" + getName()
            + "' returns void");
        }
        if (!propertyType.equals(actualPropertyType)) {
          throw new IntrospectionException("type of getter method of '"
            + getName() + "' does not match the property type");
        }
      }

      // Check parameters of write method.
      if (setMethod != null) {
        Class params[] = setMethod.getParameterTypes();
        if (params.length != 1) {
          throw new IntrospectionException(
              "bad write method arg count for property '" + getName() + "'");
        }
        // propertyType stays null when there is no getter, so the setter's parameter type is then
        // not compared with anything.
        if (propertyType != null && propertyType != params[0]) {
          throw new IntrospectionException("type mismatch between read and "
            + "write methods");
        }
      }
    } catch (IntrospectionException ex) {
      // Just re-throw the IntrospectionException
      throw ex;
    }
  }

}
