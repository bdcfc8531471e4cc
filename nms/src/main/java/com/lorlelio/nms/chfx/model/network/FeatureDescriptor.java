/*
 * Holds the naming and visibility data shared by feature descriptors (an internal name, an
 * optional display name and short description, and a hidden flag) together with reflection helpers
 * used when building them. The getters fall back in a chain, from short description to display
 * name to name, so a descriptor built with only a name still answers all three. findMethod finds a
 * non-static public or protected method by name and argument count, and hands interface targets to
 * findMethodInInterface. checkTransformer and checkEditor reject classes that could not be created
 * reflectively, putting the descriptor's name in the exception message.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;

import java.beans.IntrospectionException;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

public class FeatureDescriptor {

    protected String name;

    protected String displayName;

    protected boolean hidden;

    protected String shortDescription;

    /**
     * Only subclasses and same-package code can construct a descriptor. A null displ_name or
     * short_desc is stored as null, so the getters' fallbacks take effect.
     */
    protected FeatureDescriptor(String name, String displ_name, String
            short_desc, boolean hidden) {

        this.name = name;
        this.displayName = displ_name;
        this.shortDescription = short_desc;
        this.hidden = hidden;
    }

    public String getName() {

        return name;
    }

    public String getDisplayName() {

        // A null display name falls back to the internal name, so a descriptor named "speed" with
        // no display name shows "speed".
        if (displayName == null) {
            return getName();
        } else {
            return displayName;
        }
    }

    /**
     * Setting null brings back the fallback to getName().
     */
    public void setDisplayName(String displayName) {

        this.displayName = displayName;
    }

    public boolean isHidden() {

        return hidden;
    }

    public void setHidden(boolean hidden) {

        this.hidden = hidden;
    }

    public String getShortDescription() {

        // Falls back through getDisplayName, so when both the short description and the display
        // name are null the result is the internal name.
        if (shortDescription == null) {
            return getDisplayName();
        } else {
            return shortDescription;
        }
    }

    public void setShortDescription(String text) {

        shortDescription = text;
    }

    /**
     * Finds a non-static public or protected method with the given name and
     * argument count, walking up the superclasses.
     * If the target is an interface, the interface and all of its base
     * interfaces are searched instead.
     */

    static synchronized Method findMethod(Class cls, String methodName,
            int argCount) throws IntrospectionException {

        // A null name returns null instead of throwing, unlike a name that matches nothing.
        if (methodName == null)
            return null;

        if (cls.isInterface())
            return findMethodInInterface(cls, methodName, argCount);

        // Subclass methods are checked before superclass ones, so an override hides the inherited
        // version. Within one class getDeclaredMethods returns methods in no guaranteed order, so
        // with two overloads of equal argument count either one may be returned.
        for (; cls != null; cls = cls.getSuperclass()) {

            Method[] methods = cls.getDeclaredMethods();

            for (int i = 0; i < methods.length; i++) {

                Method method = methods[i];
                int mods = method.getModifiers();

                if (Modifier.isStatic(mods))
                    continue;

                // Private and package-private methods are skipped even when the name and count
                // match. Only the number of parameters is compared, never their types.
                if (Modifier.isPublic(mods) || Modifier.isProtected(mods)) {

                    if (method.getName().equals(methodName) &&
                            method.getParameterTypes().length == argCount) {
                        return method;
                    }
                }
            }
        }
        // Reached only after every class up to and including Object has been scanned.
        throw new IntrospectionException("No method \"" + methodName +
                "\" with " + argCount + " arg(s)");
    }

    /**
     * Builds a list holding the interface and its ancestors, then scans each entry's declared
     * methods in list order and returns the first non-static public or protected match.
     */
    private static synchronized Method findMethodInInterface(Class cls,
            String methodName, int argCount) throws IntrospectionException {
        // Collect the interface and all of its base interfaces

        Vector interfaces = new Vector(5);
        // remaining is a work queue taken from the front. An interface is queued only when it has
        // base interfaces of its own, and it is added to the result list when taken off the queue,
        // while leaf interfaces go straight into the list. An interface reachable by two paths
        // appears twice, which only repeats its scan.
        Vector remaining = new Vector(5);
        remaining.addElement(cls);

        while (remaining.size() > 0) {

            Class cur = (Class) remaining.elementAt(0);
            interfaces.addElement(cur);
            Class[] ints_impl = cur.getInterfaces();

            for (int i = 0; i < ints_impl.length; i++) {

                if (ints_impl[i].getInterfaces().length > 0)
                    remaining.addElement(ints_impl[i]);
                else
                    interfaces.addElement(ints_impl[i]);
            }
            remaining.removeElementAt(0);
        }

        // The search follows list order: the target interface first, then its ancestors in the
        // order they were reached.
        Enumeration enum_ = interfaces.elements();

        while (enum_.hasMoreElements()) {

            cls = (Class) enum_.nextElement();
            Method[] methods = cls.getDeclaredMethods();

            for (int i = 0; i < methods.length; i++) {

                Method method = methods[i];
                int mods = method.getModifiers();

                if (Modifier.isStatic(mods))
                    continue;

                if (Modifier.isPublic(mods) || Modifier.isProtected(mods)) {

                    if (method.getName().equals(methodName) &&
                            method.getParameterTypes().length == argCount)
                        return method;
                }
            }
        }
        // cls here is the last interface scanned, which is not necessarily the requested one.
        System.out.println("Failed to find method: " + methodName +
                " for target " + cls.getName());
        enum_ = interfaces.elements();

        while (enum_.hasMoreElements()) {

            cls = (Class) enum_.nextElement();
        }

        throw new IntrospectionException("No method \"" + methodName +
                "\" with " + argCount + " arg(s)");
    }

    /**
     * Package private: checks that the transformer class is concrete and
     * has a public zero-argument constructor.
     */

    void checkTransformer(Class transformer) {

        // A null class passes with no checks, so a descriptor may have no transformer.
        if (transformer != null) {

            if (transformer.isInterface()) {
                throw new IllegalArgumentException("only concrete " +
                        "implementations of transformers can be arguments " +
                        "to the descriptor (VMO or a sub-class): " + getName());

            }

            // isAssignableFrom accepts any type that implements or extends ITransformer.
            // Interfaces were already rejected above.
            if (!ITransformer.class.isAssignableFrom(transformer)) {

                throw new IllegalArgumentException("Invalid transformer" +
                        " object reference: the class object is not of" +
                        " ITransformer type (VMO or a sub-class): " + getName());

            }

            try {
                // getConstructor finds only a public constructor, so a private or protected
                // zero-argument constructor fails here. The constructor is only looked up, never
                // invoked.
                transformer.getConstructor();

            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Invalid transformer" +
                        " object reference: the given transformer does not have " +
                        "a zero-argument constructor (VMO or a sub-class): " +
                        getName() + ": " + e);
            } catch (SecurityException se) {
                throw new IllegalArgumentException("Invalid transformer" +
                        " object reference: the given transformer cannot be " +
                        "accessed (VMO or a sub-class): " + getName() + ": " + se);
            }
        }
    }

    /**
     * Package private: checks that the editor class is concrete and
     * has a public zero-argument constructor.
     */

    void checkEditor(Class editor) {

        // A null editor is accepted unchecked.
        if (editor != null) {

            if (editor.isInterface()) {

                throw new IllegalArgumentException("only concrete" +
                        " sub-classes of the IPropertyEditor interface can be " +
                        "arguments to the descriptor (VMO or a sub-class): " + getName());
            }

            // Action parameters take java.beans property editors (VMOXecutionerDriver.getEditor).
            if (!IPropertyEditor.class.isAssignableFrom(editor)
                    && !PropertyEditor.class.isAssignableFrom(editor)) {
                throw new IllegalArgumentException("Invalid IPropertyEditor" +
                        " object reference: the class object is not of" +
                        " IPropertyEditor type (VMO or a sub-class): " + getName());

            }

            try {
                // Same public zero-argument constructor requirement as in checkTransformer.
                editor.getConstructor();

            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Invalid IPropertyEditor" +
                        " object reference: the given IPropertyEditor does not have " +
                        "a zero-argument constructor (VMO or a sub-class): " +
                        getName() + ": " + e);
            } catch (SecurityException se) {
                throw new IllegalArgumentException("Invalid IPropertyEditor" +
                        " object reference: the given IPropertyEditor cannot be " +
                        "accessed (VMO or a sub-class): " + getName() + ": " + se);
            }
        }
    }
}
