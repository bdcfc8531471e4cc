/*
 * Keeps a lookup table in which each VMO kind can be found by any of four keys: its local class,
 * its remote class, its display name or its boxed short type. The constructor fills the table from
 * parallel arrays, and addVMOinfo adds more kinds later. Every getter fetches the shared record
 * for a key and, when the key is unknown, returns a fixed fallback: "Unknown", VMO.class,
 * MObject.class or type 1.
 */
package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MObject;

import java.util.Hashtable;

/**
 * gets Vmo classes, remoteVmo classes, Vmo String names, and Vmo short types as input
 * and encapsulates them for general use so that the correct Vmo classes can be retrived
 * with just a short type, a String Name or a Class type
 */

public class VMOMappingInfo {
    /**
     * Each key of a kind points at the same InfoStruct. Hashtable throws NullPointerException on a
     * null key or value, so no class, name or record may be null.
     */
    private Hashtable hash = new Hashtable();
    /**
     * Holds the record from the latest lookup. Every getter overwrites it before reading it.
     */
    private InfoStruct aStruct = null;

    /**
     * The four arrays are parallel: index f of each one describes the same VMO kind.
     */
    private Class[] vmoClass;
    private Class[] vmoRemoteClass;
    private String[] vmoDisplayName;
    private short[] vmoType;

    public VMOMappingInfo(Class[] vmoClass, Class[] vmoRemoteClass, String[] vmoDisplayName, short[] vmoType) {
        this.vmoClass = vmoClass;
        this.vmoRemoteClass = vmoRemoteClass;
        this.vmoDisplayName = vmoDisplayName;
        this.vmoType = vmoType;

        // The loop runs to vmoClass.length, so a shorter companion array throws
        // ArrayIndexOutOfBoundsException. If two rows share a key, the later row wins that key.
        for (int f = 0; f < vmoClass.length; f++) {

            InfoStruct struct = createInfoStrut(vmoClass[f],
                    vmoRemoteClass[f], vmoDisplayName[f], new Short(
                            vmoType[f]));

            hash.put(vmoClass[f], struct);
            hash.put(vmoRemoteClass[f], struct);
            hash.put(vmoDisplayName[f], struct);
            // The type is boxed so that Short lookups match by equals. For example, a row typed 3
            // is found by getVDiplayName(new Short((short) 3)).
            hash.put(new Short(vmoType[f]), struct);

        }// for
    }

    /**
     * Returns the constructor's array itself, so kinds added through addVMOinfo are not included.
     */
    public Class[] getVmoClasses() {
        return vmoClass;
    }

    public Class[] getVmoRemoteClasses() {
        return vmoRemoteClass;
    }

    public short[] getVmoTypes() {
        return vmoType;
    }

    private InfoStruct createInfoStrut(Class vmoClass, Class vmoRemoteClass,
            String vmoDisplayName, Short vmoType) {
        return new InfoStruct(vmoClass, vmoRemoteClass, vmoDisplayName,
                vmoType);
    }

    /**
     * Adds one kind under all four keys and replaces any earlier record held by the same key.
     */
    public void addVMOinfo(Class vmoClass, Class vmoRemoteClass, String vmoDisplayName,
            short vmoType) {

        InfoStruct struct = createInfoStrut(vmoClass, vmoRemoteClass,
                vmoDisplayName, new Short(vmoType));
        hash.put(vmoClass, struct);
        hash.put(vmoRemoteClass, struct);
        hash.put(vmoDisplayName, struct);
        hash.put(new Short(vmoType), struct);

    }

    public String getVDiplayName(Short s) {

        aStruct = (InfoStruct) hash.get(s);
        return (aStruct != null) ? aStruct.vmoDisplayName : "Unknown";
    }

    public Class getVMOclass(Short s) {

        aStruct = (InfoStruct) hash.get(s);
        return (aStruct != null) ? aStruct.vmoClass : VMO.class;
    }

    public Class getVMORemoteClass(Short s) {

        aStruct = (InfoStruct) hash.get(s);
        return (aStruct != null) ? aStruct.vmoRemoteClass : MObject.class;
    }

    /**
     * An unmatched class yields 1, the same fallback the display-name lookup uses.
     */
    public short getVMOType(Class c) {

        aStruct = (InfoStruct) hash.get(c);
        return (aStruct != null) ? aStruct.vmoType.shortValue()
                : 1;
    }

    public short getVMOType(String displayName) {

        aStruct = (InfoStruct) hash.get(displayName);
        return (aStruct != null) ? aStruct.vmoType.shortValue()
                : 1;
    }

    public Class getVMORemoteClass(Class c) {

        aStruct = (InfoStruct) hash.get(c);
        return (aStruct != null) ? aStruct.vmoRemoteClass : MObject.class;
    }

    public Class getVMOclass(Class c) {

        aStruct = (InfoStruct) hash.get(c);
        return (aStruct != null) ? aStruct.vmoClass : VMO.class;

    }

    public Class getVMOclass(String displayName) {

        aStruct = (InfoStruct) hash.get(displayName);
        return (aStruct != null) ? aStruct.vmoClass : VMO.class;
    }

    public Class getVMORemoteClass(String displayName) {

        aStruct = (InfoStruct) hash.get(displayName);
        return (aStruct != null) ? aStruct.vmoRemoteClass : MObject.class;
    }

    /** class for intenal storing */
    public class InfoStruct {
        public Class vmoClass;
        public Class vmoRemoteClass;
        public String vmoDisplayName;
        public Short vmoType;

        public InfoStruct(Class vmoClass, Class vmoRemoteClass,
                String vmoDisplayName, Short vmoType) {

            this.vmoClass = vmoClass;
            this.vmoRemoteClass = vmoRemoteClass;
            this.vmoDisplayName = vmoDisplayName;
            this.vmoType = vmoType;

        }// constr

    }// class InfoStruct
}// end class
