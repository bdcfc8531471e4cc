package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.Lockable;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

/**
 * This class is the  PropertiExplorer that provides all Common propeties of the current MObject.
 * Instance of the Pkg's {@link CommonPropertiesTableLock} is used as the lock checker.
 * Instance of the {@link LoaderLockAgent2} class is used to load the properties from an MO.
 *
 */
public class VMOCommonPropertiesDriver implements IQueryElement, Lockable, PropertyChangeListener {

    private VMO        vmo;
    private PropertiesTable      pt;
    private CommonPropertiesTableLock   support;
    private Container   cont;

    /** Properties of the underline PropertyExplorerEnabled */
    public AbstractVMOProperty[] properties;

    LoaderLockAgent2                   lockAgent = null;

    /**
     * Contructor, Creates a Common Properties tables for the provided MObject and displays them in
     * PropertiesTable.
     *
     * @param vmo The {@link VMO} with the properties.
     * @param pt The PropertiesTable.
     * @param container The actual Container of the PropertiesTable.
     *
     */
    public VMOCommonPropertiesDriver(VMO vmo, PropertiesTable pt, Container container) {
        int i = 0;

        this.pt  = pt;
        this.vmo = vmo;
        this.cont = container;
        // The container must be a VMOCommonPropertiesFrame; any other Container makes this cast
        // throw ClassCastException.
        this.support = new CommonPropertiesTableLock((VMOCommonPropertiesFrame)cont);

        // The listener is registered before loading starts, so property changes during the load
        // also reach pt.reload.
        vmo.addPropertyChangeListener(this);

        vmo.addPropertiesSecurity();
        properties = vmo.getPropertyArray();

        // The lock is taken before any load is issued.
        support.doLock();

        //_______________ Create the loader TransferAgent _______
        int count = 0;

        // Count remote properties
        for (i = 0; i < properties.length; i++){
                // Remote properties are counted with the same isLocal test used by the load loop
                // below, so the count given to LoaderLockAgent2 equals the number of load calls
                // issued.
                if (!properties[i].getDescriptor().isLocal())
                    count++;
        }
        lockAgent = new LoaderLockAgent2(count, this.support);


        //_______________ load every prop ( filling agent number)
        for (i = 0; i < properties.length; i++) {

            try {
                if (!properties[i].getDescriptor().isLocal()) {
                    vmo.load(properties[i].getDescriptor().getName(), lockAgent);
                }
            } catch (Exception e) {
                // A failed load is printed, and the loop goes on with the remaining properties.
                System.out.println("Error loading property '" + properties[i].getDescriptor().getName() + "': " +e);
            }
        }

        pt.updateUI();
    }

    /**
     * Interface's Implemented method.
     *
     * @return the integer count of the properties.
     */
    public int getPropertyCount() {
        return properties.length;
    }

    /**
     * Interface's Implemented method.
     *
     * @param  i the index of the property
     * @return The String name of the property.
     */
    public String getPropertyName(int i) {
        return properties[i].getDescriptor().getDisplayName();
    }

    /**
     * Interface's Implemented method.
     *
     * @param  i the index of the property
     * @return The <CODE>Object</CODE> that contains the property value or null if it can't be extracted.
     */
    public Object getPropertyValue(int i) {

        try {
            // Values held in a CORBA Any are unpacked to Java wrappers or Strings; other values
            // are returned as they are. Any exception returns null.
            if (vmo.get(properties[i].getDescriptor().getName()) instanceof Any) {

                return extractFromAny((Any) vmo.get(properties[i].getDescriptor().getName()));
            } else {
                return vmo.get(properties[i].getDescriptor().getName());
            }
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("setPropertyValue.getPropertyValue() --> Error getting property value: "
                                     + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Interface's Implemented method.
     *
     * @param  i the index of the property
     * @return The Class object that contains the class of the property, or Object.class if it can't be identified.
     */
    public Class getPropertyClass(int i) {

        try {

            // For Any-typed properties the class comes from the value currently held, not the
            // declared type. For example, a tk_long value gives Integer.class.
            if ((properties[i].getDescriptor().getType() == Any.class)) {


                return extractClassFromAny((Any) vmo.get(properties[i].getDescriptor().getName()));
            } else {



                return properties[i].getDescriptor().getType();
            }
        } catch (Exception xe) {
            ChFxToolkit.debugPrintln("PropTblDrv.getPropertyClass -->Error returnig Class for prop "
                                     + properties[i].getDescriptor().getName());
            return Object.class;
        }
    }

    /**
     * Interface's Implemented method.
     * Local properties are set directly; remote ones are locked and saved,
     * values of properties of type Any being wrapped in an Any first.
     *
     * @param  value The value of the property.
     * @param  i The index of the property
     */
    public void setPropertyValue(Object value, int i) {

        System.out.println("OK the property element got the action");

        try {

            // Local properties are set directly, with no lock and no save.
            if (properties[i].getDescriptor().isLocal()) {

                vmo.set(properties[i].getDescriptor().getName(), value);
            } else {
                System.out.println("Property is not local so do lock etc....");


                if ((properties[i].getDescriptor().getType() == Any.class)) {
                    // The current value's TypeCode is the template for the new Any, so the current
                    // value must be a non-null Any of the same kind as the new value.
                    value = createAnyFromJava(value, (Any) vmo.get(properties[i].getDescriptor().getName()));
                }

                // The lock is taken before save, and support is passed to save as the Lockable.
                support.doLock();

                vmo.save(properties[i].getDescriptor().getName(), value, (Lockable)support);
            }
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("VMOCommPropDriv.setPropertyValue : Exception setting property value: " +e);
            e.printStackTrace();
        }
    }
    /**
     * Interface's Implemented method.
     * if an editor can be instantiated from the property editor class then it is otherwise the property tables uses its own default editor.
     * @param i The index of the property.
     * @return The property editor, or null if the default one is to be used.
     */
    public IPropertyEditor getEditor(int i) {


        Class editor = properties[i].getDescriptor().getPropertyEditorClass();


        if (editor != null) {

            try {
                return (IPropertyEditor)editor.newInstance();
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("Failed to initialise property editor: "
                                         + e);

                return null;
            }
        }


        return null;
    }

    /**
     * Interface's Implemented method.
     * A property is editable when it is not read-only and its access is 2.
     *
     * @param i The index of the property.
     * @return The available property flag.
     */
    public boolean isEditable(int i) {
        boolean b = properties[i].getDescriptor().isReadonly();

        // Only access value 2 allows editing; any other access value makes the property read-only,
        // even when isReadonly is false.
        return !b && properties[i].getAccess() == 2;
    }

    /**
     * Interface's Implemented method, is called by the lock controler.
     * The error may be returned to provide information for console error report and is not to be displayed in GUI windows (for now).
     * For the updating of GUI properties table is used.
     *
     * @param e An {@link Exception} , instance of the last error contained through the lock tracking.
     */
    public void unlock(Exception e) {

        // On error the table is not reloaded and keeps showing its previous values.
        if (e != null) {
            ChFxToolkit.debugPrintln("CommonPropTblDrv.unlock() --> Exception during load operation: "
                                   + e);
        } else {
        pt.reload();
        }
    }

    /**
     * Interface's Implemented method .
     * This interface method is used to handle the property changed events from the {@link VMO}.
     *
     * @param evt The {@link PropertyChangeEvent} .
     */
    public void propertyChange(PropertyChangeEvent evt) {
        pt.reload();
    }

    /**
     * Method for clening up of the objects. Any refferences must be clianed up here.
     */
    public void dispose(){
        // After dispose the driver must not be queried: vmo, pt and every properties entry are
        // null, although properties.length is unchanged.
        vmo.removePropertyChangeListener(this);
        for (int i=0; i<properties.length;i++)
            properties[i] = null;
        pt = null;
        cont = null;
        support = null;
        vmo = null;
        lockAgent = null;
    }

    /**
     * Creates a Corba Any out of the argument value
     */
    private Any createAnyFromJava(Object val, Any anyVal){
        // The default ORB is used here only to create an empty Any.
        Any anyValue = org.omg.CORBA.ORB.init().create_any();

        TypeCode tp = anyVal.type();

        TCKind kind = tp.kind();

        // val must be the wrapper matching the template kind, e.g. Integer for tk_long and Long
        // for tk_longlong. Any other wrapper throws ClassCastException, which is caught in
        // setPropertyValue.
        switch (kind.value()) {

        case TCKind._tk_short:
            anyValue.insert_short(((Short)val).shortValue());
            break;
        case TCKind._tk_long:
            anyValue.insert_long(((Integer)val).intValue());
            break;
        case TCKind._tk_ushort:
            anyValue.insert_ushort(((Short)val).shortValue());
            break;
        case TCKind._tk_ulong:
            anyValue.insert_ulong(((Integer)val).intValue());
            break;
        case TCKind._tk_float:
            anyValue.insert_float(((Float)val).floatValue());
            break;
        case TCKind._tk_double:
            anyValue.insert_double(((Double)val).doubleValue());
            break;
        case TCKind._tk_boolean:
            anyValue.insert_boolean(((Boolean)val).booleanValue());
            break;
        case TCKind._tk_char:
            anyValue.insert_char(((Character)val).charValue());
            break;
        case TCKind._tk_octet:
            anyValue.insert_octet(((Byte)val).byteValue());
            break;
        case TCKind._tk_string:
            anyValue.insert_string(val.toString());
            break;
        case TCKind._tk_longlong:
            anyValue.insert_longlong(((Long)val).longValue());
            break;
        case TCKind._tk_ulonglong:
            anyValue.insert_ulonglong(((Long)val).longValue());
            break;
        case TCKind._tk_wchar:
            anyValue.insert_wchar(((Character)val).charValue());
            break;
        case TCKind._tk_wstring:
            anyValue.insert_wstring(val.toString());
            break;
        default:
            // Kinds not listed are sent as a wide string of val.toString().
            anyValue.insert_wstring(val.toString());
            break;

        }

        return anyValue;
    }

    /**
     * Returns a class from which derives the obj contained by an any.
     *
     * @param value An Any object.
     * @return Return the Class entry of the contained object or the Object class if the Any is null.
     */
    private Class extractClassFromAny(Any value){

        // A null Any maps to Object.class, and an unmatched kind maps to String.class through the
        // "N/A" placeholder.
        if (value == null ) {
            return Object.class;
        }

        Object obj = null;

        TypeCode tp = value.type();
        TCKind kind = tp.kind();

        switch (kind.value()) {

        case TCKind._tk_short:
            obj =  new Short(value.extract_short());
            break;
        case TCKind._tk_long:
            obj =  new Integer(value.extract_long());
            break;
        case TCKind._tk_ushort:
            obj =   new Short(value.extract_ushort());
            break;
        case TCKind._tk_ulong:
            // An unsigned value above the signed range comes out negative. For example, ulong
            // 3000000000 becomes Integer -1294967296.
            obj =   new Integer(value.extract_ulong());
            break;
        case TCKind._tk_float:
            obj =   new Float(value.extract_float());
            break;
        case TCKind._tk_double:
            obj =   new Double(value.extract_double());
            break;
        case TCKind._tk_boolean:
            obj =   new Boolean(value.extract_boolean());
            break;
        case TCKind._tk_char:
            obj =   new Character(value.extract_char());
            break;
        case TCKind._tk_octet:
            obj =   new Byte(value.extract_octet());
            break;
        case TCKind._tk_string:
            obj = value.extract_string();
            break;
        case TCKind._tk_longlong:
            obj =   new Long(value.extract_longlong());
            break;
        case TCKind._tk_ulonglong:
            obj =   new Long(value.extract_ulonglong());
            break;
        case TCKind._tk_wchar:
            obj =   new Character(value.extract_wchar());
            break;
        case TCKind._tk_wstring:
            obj = value.extract_wstring();
            break;
        default:
            obj = "N/A";
            break;

        }
        return obj.getClass();
    }


    /**
     * Returns the Obj contained by an Any.
     *
     * @param value An {@link Any} object.
     * @return Return the Object contained by this instance, "" for a null Any or "N/A" if no type is matched.
     */
    private Object extractFromAny(Any value){
        // A null Any gives "" and an unmatched kind gives "N/A", so this method never returns
        // null.
        if (value == null ) {
            return "";
        }

        Object obj = null;
        TypeCode tp = value.type();
        TCKind kind = tp.kind();

        switch (kind.value()) {

        case TCKind._tk_short:
            obj =  new Short(value.extract_short());
            break;
        case TCKind._tk_long:
            obj =  new Integer(value.extract_long());
            break;
        case TCKind._tk_ushort:
            obj =   new Short(value.extract_ushort());
            break;
        case TCKind._tk_ulong:
            obj =   new Integer(value.extract_ulong());
            break;
        case TCKind._tk_float:
            obj =   new Float(value.extract_float());
            break;
        case TCKind._tk_double:
            obj =   new Double(value.extract_double());
            break;
        case TCKind._tk_boolean:
            obj =   new Boolean(value.extract_boolean());
            break;
        case TCKind._tk_char:
            obj =   new Character(value.extract_char());
            break;
        case TCKind._tk_octet:
            obj =   new Byte(value.extract_octet());
            break;
        case TCKind._tk_string:
            obj = value.extract_string();
            break;
        case TCKind._tk_longlong:
            obj =   new Long(value.extract_longlong());
            break;
        case TCKind._tk_ulonglong:
            obj =   new Long(value.extract_ulonglong());
            break;
        case TCKind._tk_wchar:
            obj =   new Character(value.extract_wchar());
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

    /**
     * Finaliser
     * @throws Throwable Any object.
     */
    protected void finalize() throws Throwable {

        // Only logs; no resources are released here, that is done in dispose.
        super.finalize();

        ChFxToolkit.debugPrintln("VMOCommonPropertiesTableDriver:finalize");

    }

}
