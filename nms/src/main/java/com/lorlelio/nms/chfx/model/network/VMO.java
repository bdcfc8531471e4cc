package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.Constants;
import com.lorlelio.nms.chfx.ccs.ActionProvider;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.ChFxDefaultAppFrame;
import com.lorlelio.nms.chfx.gui.tree.TreeCompute;
import com.lorlelio.nms.chfx.gui.tree.TreeLayOut;
import com.lorlelio.nms.chfx.util.ActionsAnalyzer;
import com.lorlelio.nms.chfx.util.EventQLockableDelegate;
import com.lorlelio.nms.chfx.util.EventQPropertyDelegate;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.chfx.util.transformer.ShortArr2String;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Basic VMO description that is managed from Channel Framework. In order to
 * create an new VMO definition; VMO instances; in other words managed objects
 * corresponding to VMO definition this class should be inherited by the new VMO
 * class.
 *
 */
public class VMO implements Constants, PropertyChangeListener {

    /** Security information of this object. */
    private SecurityInfo sec;

    /** Object id. */
    private String id;

    /** hasChildren attribute. */
    private Boolean hasChildren;

    /** User visible object name. */
    private String caption;

    /** The 'type' of the object. */
    private Short type;

    /** Icon associated with this object. */
    private Icon icon;

    /** The class to manage remote properties and actions in network element. */
    private Class remoteTargetClass;

    /** User readable type name. */
    private String typeName = null;

    /** Key index. */
    private Vector propKeyIndex = new Vector();

    /** Key index. */
    private Vector actKeyIndex = new Vector();

    /** protected Hashtable with properties. */
    protected Hashtable propertiesSet = new Hashtable(15, (float) 0.750);

    /** protected Hashtable with actions. */
    protected Hashtable actionsSet = new Hashtable(15, (float) 0.750);

    /**
     * support for firing PropertyChangeEvents.
     */
    private transient PropertyChangeSupport propertyChangeListeners =
            new PropertyChangeSupport(this);

    /** variable to check if properties are already accessed. */
    private boolean props_read = false;

    /** variable to check if actions are already accessed. */
    private boolean actions_read = false;

    /** A TreeCompute instance. */
    private TreeCompute treecomp = new TreeCompute();

    /** An array of Icons associated with this object. */
    public Icon[] icons;

    /** Class TreeLayOut. */
    private TreeLayOut trlay = null;

    /** A default icon. */
    public static Icon defaultVmoIcon =
            ChFxGraphics.makeIcon(ChFxToolkit.class,
                    "gui/images/tree_icon_vmo.gif");

    /**
     * Alarm severity icons; setIcons puts one of them in slot 0.
     */
    public static Icon critical =
            ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/critical.gif");

    public static Icon major =
            ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/major.gif");

    public static Icon minor =
            ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/minor.gif");

    public static Icon indeterminate = ChFxGraphics.makeIcon(ChFxToolkit.class,
            "gui/images/indeterminate.gif");

    public static Icon warning =
            ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/warning.gif");

    /**
     * Shown in slot 1 when the operational state is "Disabled".
     */
    public static Icon operation =
            ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/opState.gif");

    /** integer counter. */
    public int counter = 1;

    /** Vector of children. */
    Vector children = null;

    /**
     * Constructor initializes all datas and functionalities that this VMO will
     * control.
     *
     * @param id the object id of this VMO.
     * @param type the object type.
     * @param caption this object's user visible caption
     * @param hasChildren this object's hasChildren value
     * @param remoteTargetClass the Class used to instantiate target objects.
     * @param resmod INetworkModel implementation
     */
    public VMO(String id, Short type, String caption, boolean hasChildren,
            Class remoteTargetClass, INetworkModel resmod) {
        this.caption = caption;
        this.remoteTargetClass = remoteTargetClass;
        this.networkModel = resmod;
        if (oid == null) {
            oid = NetworkModel.idToSeq(id);
        }
        addDefaultActions();
        addDefaultProperties();

        // sec is still null while the default actions and properties are added.
        sec = new SecurityInfo(resmod, this);
        // A failure here is only logged and the VMO is still constructed. This includes the case
        // where addDefaultProperties failed and hasChildren is missing.
        try {
            set("hasChildren", new Boolean(hasChildren));
        } catch (Exception e) {
            ChFxToolkit.debugPrintln(
                    "CRITICAL: Could not initialise properly VMO: " + caption
                            + ": " + e);
        }
        // id and type are assigned only after the defaults and the hasChildren value, so during
        // those steps getId() and getType() return null. oid is already set, which is what set()
        // logs.
        this.id = id;
        this.type = type;
        // Slot 0 holds the alarm icon, slot 1 the operational-state icon, and slots 2 to 4 the
        // icons of properties with on-values; see setIcons.
        icons = new Icon[5];
    }

    /**
     * Returns all accessible properties, hidden ones included.
     *
     * @return An Array of all accessible properties
     */
    public final AbstractVMOProperty[] getPropertyArrayAll() {
        Vector tmpVct = new Vector();
        int counter = 0;
        AbstractVMOProperty[] propArr;
        AbstractVMOProperty propTmp = null;

        // Iterates propKeyIndex rather than the Hashtable, so the result follows the order in
        // which properties were added.
        for (int ff = 0; ff < propertiesCount; ff++) {
            propTmp =
                    (AbstractVMOProperty) propertiesSet.get((String) propKeyIndex
                            .elementAt(ff));
            // Every property with a nonzero access is included, hidden ones too.
            if ((propTmp.getAccess() != 0
                    && ChFxToolkit.showHidden())
                    || (propTmp.getAccess() != 0)) {
                tmpVct.addElement(propTmp);
            }
        }

        propArr = new AbstractVMOProperty[tmpVct.size()];

        for (int tmp = 0; tmp < tmpVct.size(); tmp++) {
            propArr[tmp] = (AbstractVMOProperty) tmpVct.elementAt(tmp);
        }

        return propArr;
    }

    /**
     * Returns the accessible properties; hidden ones only if hidden properties
     * are shown.
     *
     * @return - An Array of accessible properties
     */
    public final AbstractVMOProperty[] getPropertyArray() {
        Vector tmpVct = new Vector();
        int counter = 0;
        AbstractVMOProperty[] propArr;
        AbstractVMOProperty propTmp = null;

        for (int ff = 0; ff < propertiesCount; ff++) {
            propTmp =
                    (AbstractVMOProperty) propertiesSet.get((String) propKeyIndex
                            .elementAt(ff));
            // A property needs a nonzero access, and if it is hidden, showHidden() must also be
            // on.
            if ((propTmp.getAccess() != 0
                    && ChFxToolkit.showHidden())
                    || (propTmp.getAccess() != 0
                            && !propTmp.getDescriptor().isHidden())) {
                tmpVct.addElement(propTmp);
            }
        }

        propArr = new AbstractVMOProperty[tmpVct.size()];

        for (int tmp = 0; tmp < tmpVct.size(); tmp++) {
            propArr[tmp] = (AbstractVMOProperty) tmpVct.elementAt(tmp);
        }

        return propArr;
    }

    /**
     * Returns the accessible actions of this VMO.
     *
     * @return AbstractVMOAction[] - array of actions by given VMO
     */
    public final AbstractVMOAction[] getActionsArray() {
        // The array is sized by actionsCount. Once addActionSecurity has run, that equals the
        // number of actions with nonzero access, which is exactly what the loop below collects.
        AbstractVMOAction[] actArr = new AbstractVMOAction[actionsCount];
        int counter = 0;
        AbstractVMOAction actTmp = null;

        for (int ff = 0; ff < actionsSet.size(); ff++) {
            actTmp =
                    (AbstractVMOAction) actionsSet.get((String) actKeyIndex
                            .elementAt(ff));

            if (actTmp.getAccess() != 0) {
                actArr[counter++] = actTmp;
            }
        }

        // When the model root's id is exactly this literal, the array is returned without
        // customizeActionsArray.
        if (!(getNetworkModel().getRoot().getId()
                .equals("0.100.0"))) {
            return customizeActionsArray(actArr);
        } else {
            return actArr;
        }
    }

    /**
     * This method gets invoked by getActionsArray(). It can be overrided to
     * modify the actions before them being displayed into the GUI.
     *
     * @param actions The actions before customization
     * @return the customized actions.
     */
    public AbstractVMOAction[] customizeActionsArray(
            AbstractVMOAction[] actions) {
        return actions;
    }

    /**
     * Method indicating the number of VMO properties.
     *
     * @return number of all VMO properties
     */
    public final int getPropertiesCount() {
        return propertiesCount;
    }

    /**
     * Method indicating the number of accessible, not hidden VMO properties.
     *
     * @return number of accessible, not hidden VMO properties
     */
    public final int getSecurePropertiesCount() {
        // Zero until addPropertiesSecurity has run; after that, the number of properties with
        // nonzero access that are not hidden.
        return fullSecureProperties;
    }

    /**
     * Returns the number of properties which are marked as hidden ones.
     *
     * @return the properties count
     */
    public final int getNotHiddenPropertiesCount() {
        // Returns the number of properties that were marked hidden when added.
        return hiddenPropertiesCount;
    }

    /**
     * Method indicating the number of VMO actions.
     *
     * @return number of all VMO actions
     */
    public final int getActionsCount() {
        // Equals the number of added actions until addActionSecurity runs; from then on it is the
        // number of actions with nonzero access.
        return actionsCount;
    }

    /**
     * Method obtain a com.lorlelio.nms.chfx.model.AbstractVMOProperty
     * which corresponds with given key.
     *
     * @param propertyName the name of the requested property
     * @return requested property
     * @exception IllegalArgumentException - if the specified property does not
     *                exist.
     */
    public final AbstractVMOProperty getProperty(String propertyName)
            throws IllegalArgumentException {
        AbstractVMOProperty prop =
                (AbstractVMOProperty) propertiesSet.get(propertyName);

        if (prop == null) {
            ChFxToolkit.debugPrintln(
                    "VMO.getProperty: ATTENTION! property [" + propertyName
                            + "] was not found.");
            throw new IllegalArgumentException(
                    "property '" + propertyName + "' not found.");
        }

        return prop;
    }

    /**
     * Method obtain a com.lorlelio.nms.chfx.model.VMOActions
     * which corresponds with given key.
     *
     * @param actionName the name of the requested action
     * @return requested action
     * @exception IllegalArgumentException - if the specified action does not
     *                exist.
     */
    public final AbstractVMOAction getAction(String actionName) {
        AbstractVMOAction action =
                (AbstractVMOAction) actionsSet.get(actionName);

        if (action == null) {
            throw new IllegalArgumentException(
                    "action '" + actionName + "' not found.");
        }

        return action;
    }

    /**
     * This method is intended for use by com.lorlelio.nms.chfx.gui
     * package when retrieving value of locally bound property (IChFxTableModel)
     * or in order to populate JComboBox with possible values (property
     * editors). For other purposes use the load() method, which retrieves
     * property value from the managed objects.
     *
     * @param propertyName the name of the property in question
     * @return property value if available or null otherwise
     * @exception IllegalArgumentException - if the specified property does not
     *                exist.
     * @exception IllegalAccessException - if the specified property is not
     *                local and not readable.
     * @exception Exception - if a runtime exception has occurred inside.
     *                the get method of the property
     */
    public final Object get(String propertyName) throws Exception {
        Object retVal;

        synchronized (new Object()) {
            AbstractVMOProperty prop =
                    (AbstractVMOProperty) propertiesSet.get(propertyName);

            if (prop == null) {
                throw new IllegalArgumentException(
                        "property '" + propertyName + "' not found.");
            }

            // Local properties are readable whatever their access; remote ones need a nonzero
            // access.
            if (!prop.getDescriptor().isLocal()
                    && prop.getAccess() == 0) {
                throw new IllegalAccessException("read access denied");
            }
            retVal = prop.get();
        }
        return retVal;
    }

    /**
     * This method is intended for use by com.lorlelio.nms.chfx.gui
     * package when setting value of locally bound property (IChFxTableModel).
     * For other purposes use the save() method, which uploads property value to
     * the managed object.
     *
     * @param propertyName
     *            the name of the property in question
     * @param newValue
     *            the property's new value
     * @exception IllegalArgumentException
     *                if the specified property does not exist.
     * @exception IllegalAccessException
     *                if the specified property is not local and not writable.
     * @exception Exception
     *                if a runtime exception has occurred inside. the set method
     *                of the property
     */
    public final synchronized void set(String propertyName, Object newValue)
            throws Exception {
        ChFxToolkit.debugPrintln("VMO{" + oid + "/" + caption + "}.set({"
                + propertyName + "},{" + newValue + "})");
        AbstractVMOProperty prop =
                (AbstractVMOProperty) propertiesSet.get(propertyName);

        if (prop == null) {
            ChFxToolkit
                    .debugPrintln("VMO.set: WARNING! AbstractVMOProperty is null.");
            throw new IllegalArgumentException(
                    "property '" + propertyName + "' not found.");
        }

        // Local properties are writable whatever their access. Remote ones need access 2, the
        // value addPropertiesSecurity gives every property when there is no operation list.
        if (!prop.getDescriptor().isLocal()
                && prop.getAccess() != 2) {
            ChFxToolkit
                    .debugPrintln("VMO.set: WARNING! PROPERTY is LOCAL and ACCESS is NOT FULL.");
            throw new IllegalAccessException("write access denied");
        }

        // The old value is read before the change so the event carries both. The event is queued
        // for the Swing event thread, so listeners never run on the call stack of set.
        Object oldValue = prop.get();
        prop.set(newValue);
        firePropertyChange(propertyName, oldValue, newValue);
        ChFxToolkit
                .debugPrintln("VMO.set: set value of " + prop + " to "
                        + newValue + " - old value was " + oldValue
                        + " - property change event fired");
    }

    /**
     * This method loads (retrieves) a remote property from this VMO.
     *
     * @param propertyName the name of the property in question.
     * @param lockable      a com.lorlelio.nms.chfx.util.Lockable instance to be
     *                notified when the operation has ended.
     * @exception IllegalArgumentException if the specified property does not
     *                exist or is local.
     * @exception IllegalAccessException if the specified property is not
     *                readable.
     */
    public final void load(String propertyName, Lockable lockable)
            throws IllegalAccessException {
        synchronized (new Object()) { // locks a fresh object, so calls are
                                      // not serialized
            AbstractVMOProperty prop =
                    (AbstractVMOProperty) propertiesSet.get(propertyName);

            if (prop == null) {
                EventQLockableDelegate lockableImpl =
                        new EventQLockableDelegate(lockable, null);

                SwingUtilities.invokeLater(lockableImpl);
                throw new IllegalArgumentException(
                        "property '" + propertyName + "' not found.");
            }

            // A local property cannot be loaded; unlike save, this is an error.
            if (prop.getDescriptor().isLocal()) {
                EventQLockableDelegate lockableImpl =
                        new EventQLockableDelegate(lockable, null);

                SwingUtilities.invokeLater(lockableImpl);
                throw new IllegalArgumentException(
                        "property '" + propertyName + "' is not remote.");
            }

            if (remoteTargetClass == null) {
                EventQLockableDelegate lockableImpl =
                        new EventQLockableDelegate(lockable, null);

                SwingUtilities.invokeLater(lockableImpl);
                throw new IllegalArgumentException(
                        "this instance of VMO does not have a remote target class associated with it. No remote properties can be set.");
            }

            // Reading needs only a nonzero access.
            if (prop.getAccess() == 0) {
                EventQLockableDelegate lockableImpl =
                        new EventQLockableDelegate(lockable, null);

                SwingUtilities.invokeLater(lockableImpl);
                throw new IllegalAccessException("read access denied");
            }
            prop.load(lockable);
        }
    }

    /**
     * This method saves (uploads) a remote property from this VMO.
     *
     * @param propertyName the name of the property in question.
     * @param newValue the new value to upload to network element.
     * @param lockable a com.lorlelio.nms.chfx.util.Lockable instance to be
     *                notified when the operation has ended.
     * @exception IllegalArgumentException if the specified property does not
     *                exist.
     * @exception IllegalAccessException if the specified property is not
     *                writable.
     */
    public final void save(String propertyName, Object newValue,
            Lockable lockable) throws IllegalAccessException {
        synchronized (new Object()) { // locks a fresh object, so calls are
                                      // not serialized
            AbstractVMOProperty prop =
                    (AbstractVMOProperty) propertiesSet.get(propertyName);

            if (prop == null) {
                EventQLockableDelegate lockableImpl =
                        new EventQLockableDelegate(lockable, null);

                SwingUtilities.invokeLater(lockableImpl);
                throw new IllegalArgumentException(
                        "property '" + propertyName + "' not found.");
            }

            if (prop.getDescriptor().isLocal()) {
                EventQLockableDelegate lockableImpl =
                        new EventQLockableDelegate(lockable, null);

                SwingUtilities.invokeLater(lockableImpl);
                /*
                 * local properties are not uploaded; the Lockable is only
                 * notified.
                 */
                return;
            }

            if (remoteTargetClass == null) {
                EventQLockableDelegate lockableImpl =
                        new EventQLockableDelegate(lockable, null);

                SwingUtilities.invokeLater(lockableImpl);
                throw new IllegalArgumentException(
                        "this instance of VMO does not have a remote target class associated with it. No remote properties can be set.");
            }

            // Writing a remote property needs access 2; any other value is refused.
            if (prop.getAccess() != 2) {
                EventQLockableDelegate lockableImpl =
                        new EventQLockableDelegate(lockable, null);

                SwingUtilities.invokeLater(lockableImpl);
                throw new IllegalAccessException("write access denied");
            }

            prop.save(lockable, newValue);
        }
    }

    /**
     * Method in order to invoke actions remotely and invokes the corresponding
     * method using reflection.
     *
     * @param actionName the name of the action to be invoked (must be the same
     *            as the getDescriptor().getName() of the related VMOAction
     *            object).
     * @param args the operation's parameters.
     * @param lockable a com.lorlelio.nms.chfx.util.Lockable instance to be
     *            notified when the operation has ended.
     * @param callback The Callback value
     * @exception IllegalAccessException if the invocation is not allowed.
     * @return ActionProvider
     */
    public ActionProvider invoke(String actionName, Object[] args,
            Lockable lockable, Callback callback)
            throws IllegalAccessException {
        AbstractVMOAction action =
                (AbstractVMOAction) actionsSet.get(actionName);

        if (action == null) {
            // Every rejection before the argument checks first queues a notification of the
            // Lockable on the Swing event thread, so whoever waits on it learns that the operation
            // ended even though it failed.
            EventQLockableDelegate lockableImpl =
                    new EventQLockableDelegate(lockable, null);

            SwingUtilities.invokeLater(lockableImpl);
            throw new IllegalArgumentException(
                    "action '" + actionName + "' not found.");
        }

        // The count is compared only when args is given; a null args is checked after the access
        // check.
        if (args != null
                && action.getDescriptor().getArguments().length != args.length) {
            EventQLockableDelegate lockableImpl =
                    new EventQLockableDelegate(lockable, null);

            SwingUtilities.invokeLater(lockableImpl);
            throw new IllegalArgumentException(
                    "action '" + actionName + "': parameter count mismatch.");
        }

        if (remoteTargetClass == null) {
            EventQLockableDelegate lockableImpl =
                    new EventQLockableDelegate(lockable, null);

            SwingUtilities.invokeLater(lockableImpl);
            throw new IllegalArgumentException(
                    "this instance of VMO does not have a remote target class associated with it. No actions can be invoked.");
        }

        // Invoking needs only a nonzero access, unlike save, which needs access 2.
        if (action.getAccess() == 0) {
            EventQLockableDelegate lockableImpl =
                    new EventQLockableDelegate(lockable, null);

            SwingUtilities.invokeLater(lockableImpl);
            throw new IllegalAccessException("invoke access denied");
        }

        // check invoke arguments:
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                // Arguments whose descriptor has a transformer are not type-checked here.
                if (action.getDescriptor().getArguments()[i]
                        .getTransformer() == null) {
                    boolean typeOK = false;

                    if (action.getDescriptor().getArguments()[i]
                            .getParameterType().isPrimitive()) {
                        try {
                            // A wrapper argument matches a primitive parameter through the
                            // wrapper's static TYPE field. For example, an Integer gives
                            // Integer.TYPE, which is int.class, so it fits an int parameter while
                            // a Long does not. A null argument, or a class without a TYPE field,
                            // throws here and is rejected.
                            Class c = args[i].getClass();
                            Field f = c.getDeclaredField("TYPE");
                            Class type = (Class) f.get(null);

                            typeOK = type == action.getDescriptor()
                                    .getArguments()[i].getParameterType();
                        } catch (Exception e) {
                            // typeOK will remain false
                        }

                    } else {
                        typeOK = action.getDescriptor().getArguments()[i]
                                .getParameterType().isInstance(args[i]);
                    }

                    // These argument failures throw without queuing the Lockable notification that
                    // the earlier checks queue.
                    if (!typeOK) {
                        throw new IllegalArgumentException("argument #"
                                + (i + 1) + " mismatches: "
                                + action.getDescriptor().getArguments()[i]
                                        .getParameterType().getName()
                                + " expected.");
                    }
                }
            }
        } else {
            if (action.getDescriptor().getArguments().length > 0) {
                throw new IllegalArgumentException(
                        action.getDescriptor().getArguments().length
                                + " expected but 0 found: "
                                + action.getDescriptor().getName());
            }

            // A null args is accepted only for an action without arguments, and is then passed on
            // as an empty array.
            args = new Object[0];
        }

        return action.invoke(lockable, args, callback);
    }

    /**
     * Fires a PropertyChangedEvent for a property which has changed. This code
     * is more difficult than usual since it may run outside the Swing event
     * thread. Therefore we must queue an event which will be executed from the
     * event thread.
     *
     * @param propertyName name of property that was changed.
     * @param oldValue     the old property value
     * @param newValue     the new property value
     */
    synchronized void firePropertyChange(String propertyName, Object oldValue,
            Object newValue) {
        EventQPropertyDelegate support = new EventQPropertyDelegate(
                propertyChangeListeners, propertyName, oldValue, newValue);
        SwingUtilities.invokeLater(support);
    }

    /**
     * @return caption
     */
    public String getCaption() {
        return caption;
    }

    /**
     * @param caption
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * @return hasChildren
     */
    public Boolean isHasChildren() {
        // Reads the ghost value directly, so it throws IllegalArgumentException if hasChildren is
        // missing or is not a ghost property.
        return (Boolean) getGhostValueIndirect("hasChildren");
    }

    /**
     * Returns the type of the object.
     *
     * @return the type
     */
    public Short getType() {
        return type;
    }

    /**
     * Returns the custom icon associated with this vmo type.
     *
     * @return the icon, or the default icon if none is set.
     */
    public Icon getIcon() {
        return icon == null ? defaultVmoIcon : icon;
    }

    /**
     * Sets the custom icon associated with this vmo type.
     *
     * @param icon the icon or null if default icon should be used
     */
    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * Returns a user-readable class identifier of the VMO.
     *
     * @return the simple class name, without any prefix up to the first '_'.
     */
    public String getTypeName() {
        if (typeName == null) {
            Class c = getClass();
            String s = c.getName();

            // Drops the package and then everything up to the first '_'. For example,
            // "a.b.Foo_Bar" gives "Bar" and "a.b.Plain" gives "Plain". The result is cached until
            // setTypeName is called; passing null makes the next call recompute it.
            s = s.substring(s.lastIndexOf('.') + 1);

            int i = s.indexOf('_');

            if (i >= 0) {
                s = s.substring(i + 1);
            }

            typeName = s;
        }

        return typeName;
    }

    /** @param typeName The type name to be set*/
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns the associated target class used to instantiate remote mapped
     * objects.
     *
     * @return the remoteTargetClass this object is associated with.
     */
    public Class getRemoteTargetClass() {
        return remoteTargetClass;
    }

    /**
     * Obtain the INetworkModel
     * in order a VMO to operate on it.
     *
     * @return INetworkModel available for VMO
     */
    public INetworkModel getNetworkModel() {
        return this.networkModel;
    }

    /**
     * Adds an array of properties to this VMO in order to
     * show up in the properties table during object exploration by the end-user.
     *
     * @param properties properties the properties arrays to be added.
     */
    protected final void addProperties(AbstractVMOProperty[] properties) {
        // Names must be unique across the whole VMO, including those added by superclasses and by
        // the defaults. On a duplicate, the elements before it in the array stay added.
        for (int i = 0; i < properties.length; i++) {
            String name = properties[i].getDescriptor().getName();

            if (propertiesSet.get(name) != null) {
                throw new IllegalArgumentException("property '" + name
                        + "' already defined in this class or in one of its superclasses: "
                        + getClass().getName());
            }

            // propKeyIndex records the order of addition, which getPropertyArray and
            // getPropertyArrayAll follow.
            propertiesSet.put(name, properties[i]);
            propKeyIndex.addElement(name);
            propertiesCount++;

            if ((properties[i].getDescriptor().isHidden())) {
                hiddenPropertiesCount++;
            }
        }
    }

    /**
     * Adds an array of actions to this VMO in order to
     * show up in the actions table during object exploration by the end-user.
     *
     * @param actions the actions arrays to be added.
     *
     */
    protected final void addActions(AbstractVMOAction[] actions) {
        // Action names must be unique across the whole VMO. On a duplicate, the elements before it
        // stay added, and actKeyIndex keeps their order.
        for (int i = 0; i < actions.length; i++) {
            String name = actions[i].getDescriptor().getName();

            if (actionsSet.get(name) != null) {
                throw new IllegalArgumentException("action '" + name
                        + "' already defined in this class or in one of its superclasses: "
                        + getClass().getName());
            }

            actionsSet.put(name, actions[i]);
            actKeyIndex.addElement(name);
            actionsCount++;
        }
    }

    /**
     * Method for adding Security to Properties. Allows to set access rights to
     * each property.
     */
    public void addPropertiesSecurity() {
        Enumeration penum = propertiesSet.elements();
        int count = 0;
        AbstractVMOProperty element = null;

        // Runs when security is not known, or when the properties have not been evaluated since
        // construction or since the last cache update (see propertyChange).
        if (!sec.getSecurityKnown() || !props_read) {
            String[] opList = sec.getOpList(getType(),
                    NetworkModel.idToSeq(getId()), sec.getSecurityObject());

            if (penum.hasMoreElements()) {
                do {
                    element = (AbstractVMOProperty) penum.nextElement();
                    // Without an operation list every property gets access 2, which passes both
                    // the read and the write checks.
                    element.setAccess(opList != null
                            ? sec.checkOpListForProperties(
                                    element.getDescriptor().getName(), opList)
                            : 2);
                    if ((element.getAccess() != 0)
                            && !(element.getDescriptor().isHidden())) {
                        count++;
                    }
                } while (penum.hasMoreElements());
            }

            // The count is replaced, not accumulated, so a rerun gives the current number.
            fullSecureProperties = count;
            props_read = true;
        }
    }

    /**
     * Method for adding Security to Actions. Allows to set access rights to
     * each action.
     */
    public void addActionSecurity() {
        Enumeration penum = actionsSet.elements();
        int count = 0;
        AbstractVMOAction element = null;

        if (!sec.getSecurityKnown() || !actions_read) {
            String[] opList = sec.getOpList(getType(),
                    NetworkModel.idToSeq(getId()), sec.getSecurityObject());

            if (penum.hasMoreElements()) {
                do {
                    element = (AbstractVMOAction) penum.nextElement();
                    // Actions are matched by their target method name, properties by their
                    // descriptor name. Without an operation list every action gets access 2.
                    element.setAccess(opList != null
                            ? sec.checkOpListForActions(
                                    element.getDescriptor().getTargetMethodName(),
                                    opList)
                            : 2);
                    if (element.getAccess() != 0) {
                        count++;
                    }

                } while (penum.hasMoreElements());
            }

            // actionsCount now becomes the number of accessible actions, which getActionsCount
            // returns and getActionsArray uses as the array size.
            actionsCount = count;
            actions_read = true;
        }
    }

    /**
     * Return security known.
     *
     * @return security known
     */
    public boolean getSecurityKnown() {
        return sec.getSecurityKnown();
    }

    /**
     * Set security.
     *
     * @param what security
     */
    public void setSecurityKnown(boolean what) {
        sec.setSecurityKnown(what);
    }

    /**
     * @param actionName The action name to be removed
     */
    public void removeAction(String actionName) {
        AbstractVMOAction reaction =
                (AbstractVMOAction) actionsSet.remove(actionName);
        actKeyIndex.remove(actionName);
        actionsCount--;

        if (reaction == null) {
            throw new IllegalArgumentException(
                    "action '" + actionName + "' not found.");
        }
    }

    /**
     * Remove a property.
     *
     * @param propertyName
     *            the name of the property to remove.
     * @exception IllegalArgumentException
     *                if the specified property does not exist.
     */
    public void removeProperty(String propertyName)
            throws IllegalArgumentException {
        AbstractVMOProperty remprop =
                (AbstractVMOProperty) propertiesSet.remove(propertyName);

        propKeyIndex.remove(propertyName);
        propertiesCount--;

        if (remprop == null) {
            throw new IllegalArgumentException(
                    "property '" + propertyName + "' not found.");
        }
    }

    /**
     * Adds the default "saveNow" action to the objects configuration
     * explorer.
     */
    protected void addDefaultActions() {
        // Called from the VMO constructor, so an override runs before the subclass's field
        // initializers and constructor body. A failure is only logged.
        try {
            addActions(new AbstractVMOAction[] {new VMOAction(ActionsAnalyzer
                    .getActDescription("saveNow", 0, this, VMO.class,
                            ChFxToolkit.getDefaultResourcePrefix()), this)});
        } catch (Exception ex) {
            ChFxToolkit.debugPrintln(
                    "VMO.addDefaultActions()----> : Error adding Action"
                            + ex.toString());
        }
    }

    /**
     * Adds the default properties to the objects configuration explorer.
     */
    protected void addDefaultProperties() {
        // Called from the VMO constructor, so an override runs before the subclass's own fields
        // are initialized. If this fails, hasChildren is missing, and the constructor's set call
        // fails and is logged as well.
        try {
            addProperties(
                    new AbstractVMOProperty[] {
                            new VMOProperty(FeatureFactory.createPropertyDescriptor("name",
                                    ChFxToolkit.iString("GUI_PROPS_name_DNAME"),
                                    ChFxToolkit.iString("GUI_PROPS_name_DESCR"),
                                    String.class, this, null,
                                    false,
                                    false,
                                    true,
                                    false,
                                    false,
                                    true,
                                    "getCaption", "setCaption", "name",
                                    "name", null, null),
                                    this),

                                    new VMOProperty(FeatureFactory.createPropertyDescriptor("hasChildren",
                                            ChFxToolkit.iString(
                                                    "GUI_PROPS_hasChildren_DNAME"),
                                            ChFxToolkit.iString(
                                                    "GUI_PROPS_hasChildren_DESCR"),
                                            Boolean.class, this, null, true,
                                            true,
                                            true,
                                            true,
                                            false,
                                            true,
                                            null, null, "childrenCount", null,
                                            null, Int2BoolTransformer.class), this),

                            new VMOProperty(FeatureFactory.createPropertyDescriptor("id",
                                    ChFxToolkit.iString("GUI_PROPS_id_DNAME"),
                                    ChFxToolkit.iString("GUI_PROPS_id_DESCR"), Short.class,
                                    this, null, true,
                                    true,
                                    false,
                                    true,
                                    false,
                                    true,
                                    null, null, "id", null, null, null), this),

                            new VMOProperty(FeatureFactory.createPropertyDescriptor("oid",
                                    ChFxToolkit.iString("GUI_PROPS_oid_DNAME"),
                                    ChFxToolkit.iString("GUI_PROPS_oid_DESCR"), String.class,
                                    this, null, true,
                                    true,
                                    false,
                                    false,
                                    false,
                                    true,
                                    null, null, "oid", null, null, ShortArr2String.class), this),

                            new VMOProperty(FeatureFactory.createPropertyDescriptor("type",
                                    ChFxToolkit.iString("GUI_PROPS_type_DNAME"),
                                    ChFxToolkit.iString("GUI_PROPS_type_DESCR"), Short.class,
                                    this, null, true,
                                    true,
                                    false,
                                    true,
                                    false,
                                    true,
                                    null, null, "type", null, null, null), this),

                            new VMOProperty(FeatureFactory.createPropertyDescriptor("typename",
                                    ChFxToolkit.iString("GUI_PROPS_typename_DNAME"),
                                    ChFxToolkit.iString("GUI_PROPS_typename_DESCR"),
                                    String.class, this, null, false,
                                    true,
                                    false,
                                    false,
                                    true,
                                    true,
                                    "getTypeName", "setTypeName", null, null,
                                    null, null), this),

                                    new VMOProperty(FeatureFactory.createPropertyDescriptor("icon",
                                            ChFxToolkit.iString("GUI_PROPS_icon_DNAME"),
                                            ChFxToolkit.iString("GUI_PROPS_icon_DESCR"),
                                            Icon.class, this, null, false,
                                            false,
                                            false,
                                            true,
                                            true,
                                            true,
                                            "getIcon", "setIcon", null, null, null,
                                            null), this),
                                            new VMOProperty(FeatureFactory.createPropertyDescriptor("security",
                                                    "Security Known", "ss", boolean.class,
                                                    this, null, false,
                                                    false,
                                                    false,
                                                    true,
                                                    true,
                                                    true,
                                                    "getSecurityKnown", "setSecurityKnown",
                                                    null, null, null, null), this)
                    });
        } catch (Exception e) {
            ChFxToolkit
                    .debugPrintln("Error initializing properties of VMO: " + e);
        }
    }

    /**
     * @param l Property change listener of this VMO
     */
    public synchronized void removePropertyChangeListener(
            PropertyChangeListener l) {
        propertyChangeListeners.removePropertyChangeListener(l);
    }

    /**
     * @param l Property change listener in order to add in propertyChangeListeners
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeListeners.addPropertyChangeListener(l);
    }

    /**
     * Obtain the DefaultMutableTreeNode of the VMO.
     *
     * @return A DefaultMutableTreeNode, null if there is not a
     *             DefaultMutableTreeNode for this VMO.
     */
    public synchronized DefaultMutableTreeNode getTreeNode() {
        return (DefaultMutableTreeNode) treeNode;
    }

    /**
     * Sets the DefaultMutableTreeNode for the VMO.
     *
     * @param node The DefaultMutableTreeNode.
     */
    public synchronized void setTreeNode(DefaultMutableTreeNode node) {
        ChFxToolkit.debugPrintln(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>> (" + id
                + ").setTreNode(" + node + ")");
        treeNode = node;
    }

    /**
     * Textual representation of this object.
     *
     * @return String
     */
    public String toString() {
        return getTypeName() + ":" + id + ":" + getCaption();
    }

    /**
     * Compares this object with another. The logic used: 1. If the other object
     * is not a VMO the objects are not equal. 2. Otherwise compare
     * the unique ids of these objects.
     *
     * @param obj1 another object
     *
     * @return true if the two objects are equal, false otherwise.
     */
    public boolean equals(Object obj1) {
        if (!(obj1 instanceof VMO)) {
            return false;
        }

        // Equality is by id alone. addChild and removeChild rely on this through contains and
        // indexOf.
        return id.equals(((VMO) obj1).getId());
    }

    /**
     * Calculates a hash code for this object based on its unique id, as equals does.
     *
     * @return value to be used as a hash key
     */
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * This is a replacement for a get() call on the ghost property. It is here
     * only for calling from inside of the model's methods where the exception
     * cannot appear.
     *
     * @param propertyName
     *            the name of the property whose value is requested.
     *
     * @return the current property's value, may be null.
     */
    protected final Object getGhostValueIndirect(String propertyName) {
        Object value;

        synchronized (new Object()) {
            AbstractVMOProperty prop =
                    (AbstractVMOProperty) propertiesSet.get(propertyName);

            if (prop == null) {
                throw new IllegalArgumentException(
                        "property '" + propertyName + "' not found.");
            }

            PropertyDescriptor descriptor = prop.getDescriptor();

            if (!(descriptor.isGhost())) {
                throw new IllegalArgumentException(
                        "the getGhostValueIndirect() method works only for ghost properties");
            }

            // Unlike get(), no access check is made; the stored value is read through getValue().
            value = prop.getValue();
        }

        return value;
    }

    /**
     * In order to clean-up references.
     */
    public void dispose() {
        ChFxToolkit.debugPrintln("VMO.dispose()");

        // The VMO stops listening for security changes first, so propertyChange is not entered
        // during or after the cleanup. Any failure skips every later step and is only logged; a
        // networkModel that is not a NetworkModel fails here at the cast.
        try {
            ((NetworkModel) networkModel).getSecChangedNotifier()
                    .removePropertyChangeListener(this);
            // Fired directly, not through the event queue, so listeners get it while children and
            // tables are still intact. It must stay before propertyChangeListeners is cleared
            // below.
            propertyChangeListeners.firePropertyChange("isInstanceValid",
                    new Boolean(true), new Boolean(false));
            removeAllChildren();
            children = null;
            propertyChangeListeners = null;
            propertiesSet.clear();
            // After dispose, every method that looks up a property or action throws, because the
            // tables are gone.
            propertiesSet = null;
            actionsSet.clear();
            actionsSet = null;
            networkModel = null;
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("VMO.dipose(): " + e);
        }
    }

    /**
     * It is called by the garbage collector when the object is unreferenced.
     *
     * @throws Throwable from the superclass finalize method
     */
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Method to set the icons to each Node. Icons may be from three states -
     * Alarm, OperationalState and a Boolean Property.
     */
    public void setIcons() {
        // The layout is created lazily, here or in getPanel, and kept from then on.
        if (trlay == null) {
            trlay = new TreeLayOut(this);
        }

        /*
         * Setting of Icon according to Alarm State
         */
        AbstractVMOProperty[] props = null;
        // Everything below, including trlay.createNode(), runs only when the network model's state
        // display is enabled; otherwise the icons keep their earlier values.
        boolean act = false;
        Integer[] list = null;
        Object opSt = null;
        Object userdef = null;
        PropertyDescriptor propdes = null;

        /*
         * Icons are set only if state display is enabled
         */
        if (((NetworkModel) networkModel).getIsStateEnabled()) {
            /* The alarm severity icon */
            list = treecomp.compute(this);
            opSt = treecomp.getOperation();
            // The value -1 clears the alarm icon. Any value outside -1 to 4 keeps the previous
            // one.
            switch (TreeCompute.setColor(TreeCompute.findMax(list))) {
                case -1:
                    icons[0] = null;
                    break;
                case 0:
                    icons[0] = critical;
                    break;
                case 1:
                    icons[0] = major;
                    break;
                case 2:
                    icons[0] = minor;
                    break;
                case 3:
                    icons[0] = warning;
                    break;
                case 4:
                    icons[0] = indeterminate;
                    break;
                default:
                    break;
            }

            /* The operational state icon */
            if (opSt != null && opSt.toString().equals("Disabled")) {
                // The icon is set only when the state's text is exactly "Disabled"; any other
                // state or a null state clears slot 1.
                icons[1] = operation;
            } else {
                icons[1] = null;
            }

            /* Setting of Property Icons */
            int index = 2;
            // Only properties returned by getPropertyArray, that is accessible and visible ones,
            // can add an icon. Each one with on-values takes the next slot from 2 on, in order of
            // addition.
            props = getPropertyArray();

            for (int i = 0; i < props.length; i++) {
                if (props[i].getDescriptor().getOnvalues() != null) {
                    try { // get value of property
                        userdef = get(props[i].getDescriptor().getName());
                        // A null value triggers a load with no Lockable and a second read. If the
                        // value is still null, no on-value matches and the slot is cleared below.
                        if (userdef == null) {
                            load(props[i].getDescriptor().getName(), null);
                            userdef = get(props[i].getDescriptor().getName());
                        }

                        for (int j = 0; j < props[i].getDescriptor()
                                .getOnvalues().length; j++) {
                            // The first on-value whose text equals the value's text picks the icon
                            // at the same index in getOnIcons(). With no match the slot ends up
                            // null.
                            if ((userdef != null)
                                    && (userdef.toString().equals(props[i]
                                            .getDescriptor().getOnvalues()[j]
                                            .toString()))) {
                                icons[index] = props[i].getDescriptor()
                                        .getOnIcons()[j];
                                break;
                            } else {
                                icons[index] = null;
                            }
                        }
                    } catch (Exception ex) {
                        // property not accessible; its icon is left unchanged
                    }
                    // The slot index advances even when reading the value failed, so each property
                    // keeps a fixed slot. A store past slot 4 throws inside the try and is dropped
                    // by the catch, so only the first three properties with on-values can show an
                    // icon.
                    index++;
                }
            }
            trlay.createNode();
        }
    }

    /**
     * Method to return the array with the icons.
     *
     * @return the array of icon
     */
    public Icon[] getIcons() {
        return icons;
    }

    /**
     * Method to return a JPanel with the icons and labels of a VMO.
     *
     * @return the JPanel
     */
    public JPanel getPanel() {
        if (trlay == null) {
            trlay = new TreeLayOut(this);
        }

        return trlay.returnPane();
    }

    /** @return trlay TreeLayOut */
    public TreeLayOut getTreeLay() {
        return trlay;
    }

    /** @return TreeLayOut */
    public TreeLayOut getLay() {
        return trlay;
    }

    /**
     * Method to add a child for a VMO.
     *
     * @param child the child to be added
     */
    public synchronized void addChild(VMO child) {
        ChFxToolkit.debugPrintln("VMO.addChild( " + child + " )");

        if (children == null) {
            ChFxToolkit.debugPrintln("VMO.addChild: children is null - new vector.");
            children = new Vector();
        }

        // A child equal by id to one already present is not added again.
        if (!(children.contains(child))) {
            children.addElement(child);
            ChFxToolkit.debugPrintln("VMO.addChild: child added.");
        } else {
            ChFxToolkit
                    .debugPrintln("VMO.addChild: Attention! child already present.");
        }
    }

    /**
     * Method to remove a child from a VMO.
     *
     * @param child the child to be removed
     */
    public synchronized void removeChild(VMO child) {
        ChFxToolkit.debugPrintln("VMO.removeChild( " + child + " )");

        if ((children != null) && (child != null)) {
            int idx = children.indexOf(child);

            if (idx >= 0) {
                children.removeElementAt(idx);
            }
        }
    }

    /**
     * Method to remove all children from a VMO.
     */
    public synchronized void removeAllChildren() {
        ChFxToolkit.debugPrintln("VMO.removeAllChildren()");
        if (children != null) {
            children.removeAllElements();
        }
    }

    /**
     * Method to invalidate children of a VMO.
     */
    public synchronized void invalidateChildrenTreeNodes() {
        ChFxToolkit.debugPrintln("VMO.invalidateChildrenTreeNodes()");

        if (children == null) {
            return;
        }

        for (int i = 0; i < children.size(); i++) {
            ((VMO) children.elementAt(i)).setTreeNode(null);
        }
    }

    /**
     * Method to return the children of a VMO.
     *
     * @return the children
     */
    public synchronized Vector getChildren() {
        // Returns the live vector, or null before the first addChild and after dispose.
        return children;
    }

    /**
     * Zero when no child has ever been added.
     */
    public synchronized int getChildrenCount() {
        return (children == null) ? 0 : children.size();
    }

    /**
     * Resets the security state when the security cache has been updated.
     *
     * @param e
     *            PropertyChangeEvent
     *
     *
     */
    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("cacheupdated")) {
            ChFxToolkit.debugPrintln("VMO.propertyChange: cacheupdated");
            // Only "cacheupdated" with the new value 1 is handled, and that new value must be a
            // Short.
            if (((Short) e.getNewValue()).shortValue() == 1) {
                try {
                    set("security", Boolean.FALSE);
                    // The read flags are cleared only after the security property was set. If set
                    // throws, the flags stay true, and the security methods rerun only if security
                    // is not known.
                    props_read = false;
                    actions_read = false;
                } catch (Exception ex) {
                    ChFxToolkit.debugPrintln(
                            "VMO.propertyChange: failed to update security - "
                                    + ex);
                }
            }
        }
    }

    /** @return the icon if it is an ImageIcon, the default map view image otherwise */
    public ImageIcon getMapViewImageIcon() {
        if (getIcon() instanceof ImageIcon) {
            return (ImageIcon) getIcon();
        } else {
            return defaultMapViewImageIcon;
        }
    }

    private static ImageIcon defaultMapViewImageIcon =
            ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class,
                    "images/tree_icon_vmo.gif");

    /** Object id as a sequence. */
    short[] oid = null;

    /** The associated network model. */
    protected INetworkModel networkModel;

    /** Number of properties which are hidden. */
    private int hiddenPropertiesCount = 0;

    /** Number of properties. */
    private int propertiesCount = 0;

    /** Number of accessible, not hidden properties. */
    private int fullSecureProperties = 0;

    /** Number of actions. */
    private int actionsCount = 0;

    /** internal DefaultMutableTreeNode for the tree viewer. */
    protected Object treeNode = null;

}
