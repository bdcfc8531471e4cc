/*
 * Connects one VMO to a PropertiesTable. The table asks it, by index, for the count, names,
 * classes, values, editors and editability of the VMO's properties, and writes edits back through
 * setPropertyValue. On construction it locks the table and starts a load for every non-local
 * property through a LoaderLockAgent; saves lock the table again through the PropertiesTableLock.
 * Any property change the VMO reports, and every successful unlock callback, reloads the whole
 * table. Values typed as CORBA Any are unwrapped to boxed Java values for display and rewrapped
 * with the current value's TypeCode before saving. dispose must be the last call, since it clears
 * every reference the other methods use.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.Lockable;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

/**
 * The VMOPropertiesTableDriver instances supply data to the PropertiesTable.
 * They get and set the properties of the remote MO object.
 */

public class VMOPropertiesTableDriver implements IQueryElement, Lockable, PropertyChangeListener {

    // The remote VMO which this object wraps
    private VMO vmo;

    private Vector test_prop = new Vector<>();

    private Container cont;

    private PropertiesTable pt;

    /**
     * Lock wrapper around the table; saves receive it as their callback, and the LoaderLockAgent
     * receives it for the loads.
     */
    private PropertiesTableLock support;

    /**
     * The order of this array defines the row index that every propIndex argument refers to.
     */
    public AbstractVMOProperty[] properties;

    /**
     * Created with the number of remote loads the constructor starts.
     */
    LoaderLockAgent lockAgent = null;

    public VMOPropertiesTableDriver(VMO vmo, PropertiesTable pt, Container cont) {
        this.vmo = vmo;
        this.pt = pt;
        this.cont = cont;
        support = new PropertiesTableLock(pt);
        // Listening starts before the loads, so change events raised while loading also reload the
        // table.
        vmo.addPropertyChangeListener(this);
        vmo.addPropertiesSecurity();
        int i = 0;

        // Lock the Properties Table so that we do not allow any interaction
        // with the user.

        properties = vmo.getPropertyArray();

        support.doLock();

        int count = 0;

        // Only non-local properties are loaded remotely, so the agent receives the number of loads
        // started; for example, five properties of which two are local give a count of 3.
        for (i = 0; i < properties.length; i++) {
            if (!properties[i].getDescriptor().isLocal()) {
                count++;
            }
        }

        lockAgent = new LoaderLockAgent(count, support);

        for (i = 0; i < properties.length; i++) {
            try {
                if (!properties[i].getDescriptor().isLocal()) {
                    vmo.load(properties[i].getDescriptor().getName(), lockAgent);
                }
            } catch (Exception e) {
                System.out.println("PropTblDrv.constractor --> Error "
                    + "loading property '"
                    + properties[i].getDescriptor().getName() + "': " + e);
                e.printStackTrace();
            }
        }

        pt.updateUI();
    }

    public int getPropertyCount() {
        return properties.length;
    } // getPropertyCount

    /**
     * Returns the display name, while get and save address the property by getName.
     */
    public String getPropertyName(int propIndex) {
        return properties[propIndex].getDescriptor().getDisplayName();
    } // getPropertyName

    public Object getPropertyValue(int propIndex) {
        Object returnObj = null;

        try {
            // The value is read by descriptor name on every call; an Any is unwrapped to a boxed
            // Java value, e.g. an Any of kind tk_long becomes an Integer.
            returnObj = vmo.get(properties[propIndex].getDescriptor().getName());

            if (returnObj instanceof Any) {
                returnObj = extractFromAny((Any) returnObj);
            }
        } catch (Exception e) {
            ChFxToolkit.debugPrintln(
                "setPropertyValue.getPropertyValue() --> Error getting"
                + " property value: " + e);

            // A read failure gives null rather than the error status.
            return null;
        }

        // A non-null error status replaces the value that was read, so the table shows the status
        // instead.
        if (properties[propIndex].getErrorStatus() != null) {
            return properties[propIndex].getErrorStatus(); // Error Status.
        }

        return returnObj;
    } // getPropertyValue

    public Class getPropertyClass(int propIndex) {
        try {
            // For Any-typed properties the class depends on the current value, e.g. an Any holding
            // a tk_double reports Double.class.
            if (properties[propIndex].getDescriptor().getType() == Any.class) {
                return extractClassFromAny((Any) vmo
                    .get(properties[propIndex].getDescriptor()
                    .getName()));
            } else {
                return properties[propIndex].getDescriptor().getType();
            }
        } catch (Exception xe) {
            ChFxToolkit
                .debugPrintln("PropTblDrv.getPropertyClass -->Error returnig "
                    + "Class for prop "
                    + properties[propIndex].getDescriptor().getName());

            // Any failure, such as a failed read, reports Object.class.
            return Object.class;
        }
    }

    public void setPropertyValue(Object value, int propIndex) {
        try {
            // Local properties are set directly on the VMO without locking the table.
            if (properties[propIndex].getDescriptor().isLocal()) {
                vmo.set(properties[propIndex].getDescriptor().getName(), value);
            } else {
                if (properties[propIndex].getDescriptor().getType() == Any.class) {
                    // The current remote value serves as the type template, e.g. an Integer edit
                    // on a property whose Any is of kind tk_ulong is wrapped with insert_ulong.
                    value = createAnyFromJava(value, (Any) vmo.get(properties[propIndex].getDescriptor().getName()));
                }
                // The table is locked before the save, and support is handed to save as the
                // Lockable to call back.
                support.doLock();
                vmo.save(properties[propIndex].getDescriptor().getName(), value, support);
            }
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("PropTblDrv.setPropertyValue() --> Error "
                + "setting property value: " + e);
            e.printStackTrace();
        }
    } // setPropertyValue

    public IPropertyEditor getEditor(int propIndex) {
        Class editor = properties[propIndex].getDescriptor()
            .getPropertyEditorClass();

        if (editor != null) {
            try {
                // A new editor is made on every call through the class's no-argument constructor;
                // null means there is no editor or construction failed.
                IPropertyEditor instance = (IPropertyEditor) editor
                    .newInstance();

                return instance;
            } catch (Exception e) {
                ChFxToolkit
                    .debugPrintln("PropTblDrv.getEditor() --> Failed to "
                        + "initialise property editor: " + e);

                return null;
            }
        } else {
            return null;
        }
    } // getEditor

    public boolean isEditable(int propIndex) {
        boolean b = properties[propIndex].getDescriptor().isReadonly();

        // Editable only when the descriptor is not read-only and the property's access value is
        // exactly 2; e.g. a writable property with access 1 stays uneditable.
        return (!b)
            && (properties[propIndex].getAccess() == 2);
    } // isEditable

    /**
     * Lockable callback: a failed operation is only logged and the table is not reloaded, while
     * success reloads every row.
     */
    public void unlock(Exception e) {
        if (e != null) {
            ChFxToolkit.debugPrintln("PropTblDrv.unlock() --> Exception during "
                + "load operation: " + e);
        } else {
            pt.reload();
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Reloads the whole table whatever property name the event carries.
        pt.reload();
    }

    public void dispose() {
        // Change events are stopped first so that no reload reaches the table after pt is cleared.
        vmo.removePropertyChangeListener(this);

        // The entries are cleared in place, so any other holder of this public array sees nulls
        // too.
        for (int i = 0; i < properties.length; i++) {
            properties[i] = null;
        }

        pt = null;
        cont = null;
        support = null;
        vmo = null;
        test_prop.removeAllElements();
        test_prop = null;
        lockAgent = null;
    } // dispose

    /**
     * Builds a fresh Any of the same kind as anyVal and inserts val; val must already be the boxed
     * type that kind expects, otherwise the cast throws a ClassCastException, which
     * setPropertyValue logs.
     */
    private Any createAnyFromJava(Object val, Any anyVal) {
        Any any = ORB.init().create_any();

        TypeCode typeCode = anyVal.type();
        TCKind kind = typeCode.kind();

        switch (kind.value()) {
        case TCKind._tk_char:

            any.insert_char(((Character) val).charValue());

            break;

        case TCKind._tk_wchar:

            any.insert_wchar(((Character) val).charValue());

            break;

        case TCKind._tk_short:

            any.insert_short(((Short) val).shortValue());

            break;

        case TCKind._tk_long:

            any.insert_long(((Integer) val).intValue());

            break;

        // Unsigned CORBA kinds use the same signed Java types as their signed counterparts: Short
        // for ushort, Integer for ulong and Long for ulonglong.
        case TCKind._tk_ushort:

            any.insert_ushort(((Short) val).shortValue());

            break;

        case TCKind._tk_ulong:

            any.insert_ulong(((Integer) val).intValue());

            break;

        case TCKind._tk_longlong:

            any.insert_longlong(((Long) val).longValue());

            break;

        case TCKind._tk_ulonglong:

            any.insert_ulonglong(((Long) val).longValue());

            break;

        case TCKind._tk_float:

            any.insert_float(((Float) val).floatValue());

            break;

        case TCKind._tk_double:

            any.insert_double(((Double) val).doubleValue());

            break;

        case TCKind._tk_boolean:

            any.insert_boolean(((Boolean) val).booleanValue());

            break;

        case TCKind._tk_octet:

            any.insert_octet(((Byte) val).byteValue());

            break;

        case TCKind._tk_string:

            any.insert_string(val.toString());

            break;

        case TCKind._tk_wstring:

            any.insert_wstring(val.toString());

            break;

        // Any other kind is stored as a wide string of val.toString(), whatever kind anyVal had.
        default:

            any.insert_wstring(val.toString());
            break;
        }

        return any;
    }

    /**
     * Mirrors extractFromAny and returns the class of the value it extracts, so the class reported
     * to the table matches the value getPropertyValue returns; the two switches must stay in step.
     */
    private Class extractClassFromAny(Any value) {
        if (value == null) {
            // Unlike extractFromAny, which gives "" for null, this gives Object.class.
            return Object.class;
        }

        Object obj = null;

        TypeCode typeCode = value.type();
        TCKind kind = typeCode.kind();

        switch (kind.value()) {
        case TCKind._tk_char:
            obj = new Character(value.extract_char());

            break;

        case TCKind._tk_wchar:
            obj = new Character(value.extract_wchar());

            break;

        case TCKind._tk_short:
            obj = new Short(value.extract_short());

            break;

        case TCKind._tk_long:
            obj = new Integer(value.extract_long());

            break;

        case TCKind._tk_ushort:
            obj = new Short(value.extract_ushort());

            break;

        case TCKind._tk_ulong:
            obj = new Integer(value.extract_ulong());

            break;

        case TCKind._tk_longlong:
            obj = new Long(value.extract_longlong());

            break;

        case TCKind._tk_ulonglong:
            obj = new Long(value.extract_ulonglong());

            break;

        case TCKind._tk_float:
            obj = new Float(value.extract_float());

            break;

        case TCKind._tk_double:
            obj = new Double(value.extract_double());

            break;

        case TCKind._tk_boolean:
            obj = new Boolean(value.extract_boolean());

            break;

        case TCKind._tk_octet:
            obj = new Byte(value.extract_octet());

            break;

        case TCKind._tk_string:
            obj = value.extract_string();

            break;

        case TCKind._tk_wstring:
            obj = value.extract_wstring();

            break;

        default:
            // Unhandled kinds report String.class through the "N/A" placeholder.
            obj = "N/A";
            break;
        }

        return obj.getClass();
    }

    /**
     * Converts an Any into the boxed Java value of its kind; null gives an empty string and
     * unhandled kinds give "N/A".
     */
    private Object extractFromAny(Any value) {
        if (value == null) {
            return "";
        }

        Object obj = null;

        TypeCode typeCode = value.type();
        TCKind kind = typeCode.kind();

        switch (kind.value()) {
        case TCKind._tk_char:
            obj = new Character(value.extract_char());

            break;

        case TCKind._tk_wchar:
            obj = new Character(value.extract_wchar());

            break;

        case TCKind._tk_short:
            obj = new Short(value.extract_short());

            break;

        case TCKind._tk_long:
            obj = new Integer(value.extract_long());

            break;

        case TCKind._tk_ushort:
            obj = new Short(value.extract_ushort());

            break;

        case TCKind._tk_ulong:
            obj = new Integer(value.extract_ulong());

            break;

        case TCKind._tk_longlong:
            obj = new Long(value.extract_longlong());

            break;

        case TCKind._tk_ulonglong:
            obj = new Long(value.extract_ulonglong());

            break;

        case TCKind._tk_float:
            obj = new Float(value.extract_float());

            break;

        case TCKind._tk_double:
            obj = new Double(value.extract_double());

            break;

        case TCKind._tk_boolean:
            obj = new Boolean(value.extract_boolean());

            break;

        case TCKind._tk_octet:
            obj = new Byte(value.extract_octet());

            break;

        case TCKind._tk_string:
            obj = value.extract_string();

            break;

        case TCKind._tk_wstring:
            obj = value.extract_wstring();

            break;

        default:
            obj = "N/A";
            break;
        }

        return obj;
    }

    protected void finalize() throws Throwable {
        super.finalize();
        ChFxToolkit.debugPrintln("VMOPropertiesTableDriver:finalize");
    } // finalize

}
