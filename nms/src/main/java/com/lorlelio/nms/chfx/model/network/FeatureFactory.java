/*
 * Builds property, action and parameter descriptors and transformer instances, and keeps each in a
 * static Hashtable so repeated requests return the same object. Each create method forms a string
 * key from some of its arguments. On a hit it returns the cached entry; otherwise it constructs,
 * stores and returns a new one. Arguments outside the key are ignored on a hit, so the first call
 * for a key fixes that entry's settings, and entries are never removed. The descriptor-based
 * createTransformer overloads pull out the transformer class and reuse the class-keyed cache.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;

import java.beans.IntrospectionException;
import java.util.Hashtable;

import javax.swing.Icon;

public class FeatureFactory {

    /**
     * Property descriptors, keyed by property name, property class and target VMO class, shared by
     * all four createPropertyDescriptor overloads.
     */
    private static Hashtable table = new Hashtable(50, 0.8f);

    /**
     * One transformer instance per transformer class name, handed to every caller.
     */
    private static Hashtable transformers = new Hashtable(10, 0.8f);

    /**
     * Parameter descriptors, keyed by name and parameter class, plus the local target's class name
     * when one is given.
     */
    private static Hashtable parameters = new Hashtable(30, 0.8f);

    /**
     * Action descriptors from every createActionDescriptor overload, keyed by action name followed
     * by a class name.
     */
    private static Hashtable actions = new Hashtable(30, 0.8f);

    /**
     * Uses the target's remote target class and no action flag, on-values or images. A null target
     * throws NullPointerException when its class is read.
     */
    public static PropertyDescriptor createPropertyDescriptor(String
            property_name, String display_name, String desc, Class prop_class,
            VMO target, Class editor, boolean removable, boolean interactive,
            boolean displayable, boolean hidden, boolean expert,
            boolean preferred, String readMethod, String writeMethod,
            String loadModule, String saveModule, Icon icon, Class transformer)
            throws IntrospectionException, NullPointerException,
            IllegalArgumentException {

        PropertyDescriptor desc_obj = null;

        // The key joins the string forms of three values, and Class.toString adds a "class " or
        // "interface " prefix. For example, name "speed" with java.lang.Integer gives "speedclass
        // java.lang.Integer", followed by the target's class string. The isEmpty test only skips a
        // lookup that would miss anyway.
        if (!table.isEmpty())
            desc_obj = (PropertyDescriptor)table.get(property_name +
                        prop_class + target.getClass());

        // A hit returns the earlier descriptor even when the other arguments differ.
        if (desc_obj != null)
            return desc_obj;

        // false, null, null fill in the action flag, on-values and images. If the constructor
        // throws IntrospectionException, nothing is cached.
        desc_obj = new PropertyDescriptor(property_name, display_name, desc,
                    prop_class, target.getClass(), editor, removable,
                    interactive, displayable, hidden, expert, preferred,
                    readMethod, writeMethod, target.getRemoteTargetClass(),
                    loadModule, saveModule, icon, transformer, false, null, null);

        table.put(property_name + prop_class + target.getClass(), desc_obj);

        return desc_obj;
    }

    /**
     * Takes an explicit remote target class instead of the target's own. That class is not part of
     * the key, so it is ignored when a descriptor already exists for the same name, property class
     * and target class.
     */
    public static PropertyDescriptor createPropertyDescriptor(String
            property_name, String display_name, String desc, Class prop_class,
            VMO target, Class editor, boolean removable, boolean interactive,
            boolean displayable, boolean hidden, boolean expert,
            boolean preferred, String readMethod, String writeMethod,
            String loadModule, String saveModule, Icon icon, Class transformer,
            Class remoteTargetClass) throws IntrospectionException,
            NullPointerException, IllegalArgumentException {

        PropertyDescriptor desc_obj = null;

        if (!table.isEmpty())
            desc_obj = (PropertyDescriptor)table.get(property_name +
                        prop_class + target.getClass());

        if (desc_obj != null)
            return desc_obj;

        desc_obj = new PropertyDescriptor(property_name, display_name, desc,
                    prop_class, target.getClass(), editor, removable,
                    interactive, displayable, hidden, expert, preferred,
                    readMethod, writeMethod, remoteTargetClass, loadModule,
                    saveModule, icon, transformer, false, null, null);

        table.put(property_name + prop_class + target.getClass(), desc_obj);

        return desc_obj;
    }

    /**
     * Adds the isAction flag, which is also outside the key.
     */
    public static PropertyDescriptor createPropertyDescriptor(String
            property_name, String display_name, String desc, Class prop_class,
            VMO target, Class editor, boolean removable, boolean interactive,
            boolean displayable, boolean hidden, boolean expert,
            boolean preferred, String readMethod, String writeMethod,
            String loadModule, String saveModule, Icon icon, Class transformer,
            boolean isAction) throws IntrospectionException,
            NullPointerException, IllegalArgumentException {

        PropertyDescriptor desc_obj = null;

        if (!table.isEmpty())
            desc_obj = (PropertyDescriptor)table.get(property_name +
                        prop_class + target.getClass());

        if (desc_obj != null)
            return desc_obj;

        desc_obj = new PropertyDescriptor(property_name, display_name, desc,
                    prop_class, target.getClass(), editor, removable,
                    interactive, displayable, hidden, expert, preferred,
                    readMethod, writeMethod, target.getRemoteTargetClass(),
                    loadModule, saveModule, icon, transformer, isAction, null, null);

        table.put(property_name + prop_class + target.getClass(), desc_obj);

        return desc_obj;
    }

    /**
     * Full form with on-values and images. It shares the key and table with the other overloads,
     * so whichever overload runs first for a key decides all these fields.
     */
    public static PropertyDescriptor createPropertyDescriptor(String
            property_name, String display_name, String desc, Class prop_class,
            VMO target, Class editor, boolean removable, boolean interactive,
            boolean displayable, boolean hidden, boolean expert,
            boolean preferred, String readMethod, String writeMethod,
            String loadModule, String saveModule, Icon icon, Class transformer,
            boolean isAction, String[] onValues, Icon[] images)
            throws IntrospectionException, NullPointerException,
            IllegalArgumentException {

        PropertyDescriptor desc_obj = null;

        if (!table.isEmpty())
            desc_obj = (PropertyDescriptor)table.get(property_name +
                        prop_class + target.getClass());

        if (desc_obj != null)
            return desc_obj;

        desc_obj = new PropertyDescriptor(property_name, display_name, desc,
                    prop_class, target.getClass(), editor, removable,
                    interactive, displayable, hidden, expert, preferred,
                    readMethod, writeMethod, target.getRemoteTargetClass(),
                    loadModule, saveModule, icon, transformer, isAction, onValues, images);

        table.put(property_name + prop_class + target.getClass(), desc_obj);

        return desc_obj;
    }

    public static ActionDescriptor createActionDescriptor(String name, String
            display_name, String desc, int im_flag, int dep_flag, String
            method_name, VMO target_obj, Class declare_cls,
            ParameterDescriptor[] participants, ParameterDescriptor returnValue,
            String[] hidden_products)
            throws IntrospectionException {

        // Delegates with isVisible set to true.
        return createActionDescriptor(name, display_name, desc, im_flag, dep_flag,
                method_name, target_obj, declare_cls, participants, returnValue, hidden_products, true);
    }

    public static ActionDescriptor createActionDescriptor(String name, String
            display_name, String desc, int im_flag, int dep_flag, String
            method_name, VMO target_obj, Class declare_cls,
            ParameterDescriptor[] participants, ParameterDescriptor returnValue,
            String[] hidden_products, boolean isVisible)
            throws IntrospectionException {

        ActionDescriptor desc_obj = null;

        // The key is the action name followed directly by the VMO's fully qualified class name,
        // with no separator. The descriptor itself is built with the VMO's remote target class,
        // not the VMO's own class.
        String key = name + target_obj.getClass().getName();

        if (!actions.isEmpty())
            desc_obj = (ActionDescriptor)actions.get(key);

        if (desc_obj != null)
            return desc_obj;

        desc_obj = new ActionDescriptor(name, display_name, desc, im_flag,
                dep_flag, method_name, target_obj.getRemoteTargetClass(),
                declare_cls, participants, returnValue, hidden_products, isVisible);

        actions.put(key, desc_obj);

        return desc_obj;
    }

    public static ActionDescriptor createActionDescriptor(String name, String
            display_name, String desc, int im_flag, int dep_flag, String
            method_name, Class remote_cls, Class declare_cls,
            ParameterDescriptor[] participants, ParameterDescriptor returnValue,
            String[] hidden_products)
            throws IntrospectionException {

        // Variant that takes the remote class directly; it delegates with isVisible set to true.
        return createActionDescriptor(name, display_name, desc, im_flag, dep_flag,
                method_name, remote_cls,
                declare_cls, participants, returnValue, hidden_products, true);
    }

    public static ActionDescriptor createActionDescriptor(String name, String
            display_name, String desc, int im_flag, int dep_flag, String
            method_name, Class remote_cls, Class declare_cls,
            ParameterDescriptor[] participants, ParameterDescriptor returnValue,
            String[] hidden_products, boolean isVisible)
            throws IntrospectionException {

        ActionDescriptor desc_obj = null;

        // Keyed on the remote class name in the same table as the VMO-keyed variants. A VMO-based
        // call and a Class-based call therefore share an entry when the VMO's class and the remote
        // class have the same name.
        String key = name + remote_cls.getName();

        if (!actions.isEmpty())
            desc_obj = (ActionDescriptor)actions.get(key);

        if (desc_obj != null)
            return desc_obj;

        desc_obj = new ActionDescriptor(name, display_name, desc, im_flag,
                dep_flag, method_name, remote_cls, declare_cls, participants,
                returnValue, hidden_products, isVisible);

        actions.put(key, desc_obj);

        return desc_obj;
    }

    public static ActionDescriptor createActionDescriptor(String name, String
            display_name, String desc, int im_flag, int dep_flag, String
            method_name, VMO target_obj, Class declare_cls,
            ParameterDescriptor[] participants, ParameterDescriptor returnValue,
            String[] hidden_products, Class islandClass,
            Class xecuter) throws IntrospectionException {

        // Delegates with isVisible set to true and no submenu list.
        return createActionDescriptor(name, display_name, desc, im_flag, dep_flag, method_name, target_obj, declare_cls,
                participants, returnValue, hidden_products, islandClass, xecuter, true, null);
    }

    public static ActionDescriptor createActionDescriptor(String name, String
            display_name, String desc, int im_flag, int dep_flag, String
            method_name, VMO target_obj, Class declare_cls,
            ParameterDescriptor[] participants, ParameterDescriptor returnValue,
            String[] hidden_products, Class islandClass,
            Class xecuter, boolean isVisible, String[] submenuList) throws IntrospectionException {

        ActionDescriptor desc_obj = null;

        // Same key form as the other VMO variant. If a plain action descriptor with this name and
        // target class was created first, islandClass, xecuter and submenuList are ignored.
        String key = name + target_obj.getClass().getName();

        if (!actions.isEmpty())
            desc_obj = (ActionDescriptor)actions.get(key);

        if (desc_obj != null)
            return desc_obj;

        desc_obj = new ActionDescriptor(name, display_name, desc, im_flag,
                dep_flag, method_name, target_obj.getRemoteTargetClass(), declare_cls, participants, returnValue,
                hidden_products, islandClass, xecuter, isVisible, submenuList);

        actions.put(key, desc_obj);

        return desc_obj;
    }

    /**
     * local_target only affects the key and is never passed to the descriptor. With a null
     * local_target the key is the name and the parameter-class string alone.
     */
    public static ParameterDescriptor createParameterDescriptor(String name,
            String display_name, String desc, Class para_class,
            VMO local_target, Class editor, Class transformer) {

        ParameterDescriptor desc_obj = null;

        // para_class is joined through string concatenation, so a null para_class puts the text
        // "null" into the key instead of throwing here.
        String key = name + para_class;

        if (local_target != null)
            key += local_target.getClass().getName();

        if (!parameters.isEmpty())
            desc_obj = (ParameterDescriptor)parameters.get(key);

        if (desc_obj != null)
            return desc_obj;

        desc_obj = new ParameterDescriptor(name, display_name, desc, para_class,
                editor, transformer);

        parameters.put(key, desc_obj);

        return desc_obj;
    }

    public static ParameterDescriptor createParameterDescriptor(Class
            return_class) {

        // Keeps only the part after the last '.': java.lang.String gives "String". With no '.',
        // lastIndexOf returns -1 and the whole name is kept. An array class named
        // "[Ljava.lang.String;" gives "String;". That text becomes the name, display name and
        // description.
        String name = return_class.getName();
        name = name.substring(name.lastIndexOf('.') + 1);

        return createParameterDescriptor(name, name, name, return_class,
                null, null, null);
    }

    public static ITransformer createTransformer(Class transformer) {

        // A null class yields null without touching the cache.
        if (transformer == null)
            return null;

        ITransformer trans_obj = null;

        if (!transformers.isEmpty())
            trans_obj = (ITransformer)transformers.get(transformer.getName());

        if (trans_obj != null)
            return trans_obj;

        try {
            // newInstance needs an accessible zero-argument constructor. Any failure, including
            // the cast when the class does not implement ITransformer, is logged and returns null
            // without caching, so a later call tries again.
            trans_obj = (ITransformer)transformer.newInstance();
        } catch (Exception e) {

            ChFxToolkit.debugPrintln("Cannot create transformer: " + e);
            return null;
        }

        transformers.put(transformer.getName(), trans_obj);

        return trans_obj;
    }

    public static ITransformer createTransformer(PropertyDescriptor descriptor) {

        // Returns null when the descriptor or its transformer class is null; otherwise it returns
        // the shared instance from the class-keyed cache.
        if (descriptor == null)
            return null;

        Class transformer = descriptor.getTransformer();

        if (transformer == null)
            return null;

        return createTransformer(transformer);
    }

    public static ITransformer createTransformer(ParameterDescriptor descriptor) {

        // Same as the property variant, but for parameter descriptors.
        if (descriptor == null)
            return null;

        Class transformer = descriptor.getTransformer();

        if (transformer == null)
            return null;

        return createTransformer(transformer);
    }
}
