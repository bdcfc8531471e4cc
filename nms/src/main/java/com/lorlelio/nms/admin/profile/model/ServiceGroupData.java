package com.lorlelio.nms.admin.profile.model;

import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.idl.ALUservDescr;
import com.lorlelio.nms.idl.AlarmEnfAction;
import com.lorlelio.nms.idl.AlarmOperation;
import com.lorlelio.nms.idl.AlarmServDescr;
import com.lorlelio.nms.idl.LogServDescr;
import com.lorlelio.nms.idl.SubTreeSpec;

/**
 * Holds the log, alarm and ALU server descriptors of a service group.
 */
public class ServiceGroupData {

    /**
     * id stays "Not Set" until setID is called; the constructor assigns it before intServ runs.
     */
    private String id;
    private LogServDescr logServD;
    private AlarmServDescr alarmServD;
    private ALUservDescr aluServD;
    private String servName;
    private short portNum;
    private String name;

    /**
     * alarmOperationSeq and subTreeSpecSeq are parallel: entry k of the first uses entry k of the
     * second as its subtree, until checkOpTypes swaps in an operation taken from an incoming
     * descriptor.
     */
    private AlarmOperation[] alarmOperationSeq;
    private SubTreeSpec[] subTreeSpecSeq;

    private short[] oidSeq;
    private short[] rootoid;
    /**
     * Fixes the size of both sequences and the range of operation types, 1 to operTypeLength.
     */
    private short operTypeLength;

    /**
     * Constructor.
     *
     * @param opertionTypeLength
     *            number of alarm operation types
     */
    public ServiceGroupData(final short opertionTypeLength) {

        this.id = "Not Set";
        // Stored in the field because checkOpTypes reads the field, not a parameter, when it
        // rebuilds the sequences.
        this.operTypeLength = opertionTypeLength;
        intServ(opertionTypeLength);
    }

    /**
     * Builds fresh descriptors whose strings start empty, so the getters return "" rather than
     * null before any setter runs. A length of zero gives empty sequences; a negative length
     * throws NegativeArraySizeException.
     */
    protected void intServ(final short opertionTypeLength) {

        logServD = new LogServDescr();
        alarmServD = new AlarmServDescr();
        aluServD = new ALUservDescr();

        alarmOperationSeq = new AlarmOperation[opertionTypeLength];
        subTreeSpecSeq = new SubTreeSpec[opertionTypeLength];

        for (short k = 0; k < opertionTypeLength; k++) {
            subTreeSpecSeq[k] = new SubTreeSpec();
            subTreeSpecSeq[k].oid = new short[] { 1 }; // For all
            alarmOperationSeq[k] = new AlarmOperation();
            alarmOperationSeq[k].action = AlarmEnfAction.ALEA_NO;
            // Operation types are 1-based: index 0 gets type 1, so a length of 3 gives types 1, 2
            // and 3. checkOpTypes matches incoming operations on these numbers.
            alarmOperationSeq[k].operationtype = (short) (k + 1);
            alarmOperationSeq[k].subtree = subTreeSpecSeq[k];
            subTreeSpecSeq[k].depthnum = -1; // For all
        }

        rootoid = new short[] { 1 };

        logServD.logObj = "";
        logServD.logDBUrl = "";
        logServD.logServ = "";

        alarmServD.alarmObj = "";
        alarmServD.alarmServ = "";
        // The descriptor holds this same array, not a copy, so writes through allowedAlarmOps[k]
        // and through alarmOperationSeq[k] reach the same objects.
        alarmServD.allowedAlarmOps = alarmOperationSeq;

        // aluObj starts as "notused", while every other string starts empty.
        aluServD.aluObj = "notused";
        aluServD.aluServ = "";

        portNum = (short) 0;
        name = "";
    }

    /**
     * Getter for the ServiceGroup ID.
     *
     * @return id
     */
    public String getID() {
        return id;
    }

    /**
     * * Setter for the ServiceGroup ID.
     *
     * @param id
     *            service group profile id
     */
    public void setID(final String id) {
        this.id = id;

    }

    /**
     * * Setter for the log server.
     *
     * @param logServ
     *            log server id
     */
    public void setLogServ(final String logServ) {

        this.logServD.logServ = logServ;

    }

    /**
     * * Setter for the log db url .
     *
     * @param logDBUrl
     *            log db url
     */
    public void setLogDBUrl(final String logDBUrl) {

        this.logServD.logDBUrl = logDBUrl;

    }

    /**
     * * Setter for the log obj.
     *
     * @param logObj
     *            log object
     */
    public void setLogObj(final String logObj) {

        this.logServD.logObj = logObj;

    }

    /**
     * Setter for the alarm server.
     *
     * @param alarmServ
     *            alarm server id
     */
    public void setAlarmServ(final String alarmServ) {

        this.alarmServD.alarmServ = alarmServ;

    }

    /**
     * Setter for the alarm obj.
     *
     * @param alarmObj
     *            alarm object
     */
    public void setAlarmObj(final String alarmObj) {

        this.alarmServD.alarmObj = alarmObj;

    }

    /**
     * Setter for the alu server.
     *
     * @param aluServ
     *            alu server id
     */
    public void setAluServ(final String aluServ) {

        this.aluServD.aluServ = aluServ;

    }

    /**
     * * Setter for the alu obj.
     *
     * @param aluObj
     *            alu object
     */
    public void setAluObj(final String aluObj) {

        this.aluServD.aluObj = aluObj;

    }

    /**
     * Setter for the depth number in the scope of a SubTreeSpec.
     *
     * @param depth
     *            depth number to set
     * @param k
     *            alarm operation k
     */
    public void setDepthNum(final short depth, final short k) {

        // k indexes allowedAlarmOps directly, here and in every method taking k; a k outside 0 to
        // length - 1 throws ArrayIndexOutOfBoundsException.
        this.alarmServD.allowedAlarmOps[k].subtree.depthnum = depth;

    }

    /**
     * Setter for the enforcement action desired.
     *
     * @param yesno
     *            truth value for the enforcement action
     * @param k
     *            alarm operation k
     */
    public void setAlarmEnfAction(final boolean yesno, final short k) {

        // true maps to ALEA_YES and false to ALEA_NO.
        this.alarmServD.allowedAlarmOps[k].action = (yesno) ? AlarmEnfAction.ALEA_YES : AlarmEnfAction.ALEA_NO;

    }

    /**
     * Setter for the root oid.
     *
     * @param rootoid
     *            rootoid to set
     */
    public void setRootOid(final short[] rootoid) {

        // Kept by reference, so later changes to the caller's array show through getRootOid.
        this.rootoid = rootoid;

    }

    /**
     * Getter for the root oid.
     *
     * @return root oid
     */
    public short[] getRootOid() {

        return this.rootoid;

    }

    /**
     * Getter for the alarm operation sequence in alarm server descriptor.
     *
     * @return the alarm operation sequence in this ALarmServerDescriptor.
     */
    public AlarmOperation[] getAlarmOpertionSeq() {

        return alarmServD.allowedAlarmOps;

    }

    /**
     * Setter for the oid seq of this SubTreeSpec.
     *
     * @param oid
     *            root OID
     * @param k
     *            alarm operation k
     */
    public void setRootOID4Op(final short[] oid, final short k) {

        // The cast has no effect; the array is stored by reference in the subtree of operation k.
        this.alarmServD.allowedAlarmOps[k].subtree.oid = oid;

    }

    /**
     * Getter for the root oid of a specific AlarmOperation.
     *
     * @param k
     *            alarm operation k
     *
     * @return root oid as a String
     */
    public String getRootOID4OPasString(final short k) {

        return NetworkModel.idToStr(
                this.alarmServD.allowedAlarmOps[k].subtree.oid);

    }

    // GETTER METHODS

    /**
     * Getter for the log server at the top level.
     *
     * @return log server id
     */
    public String getLogServ() {
        return this.logServD.logServ;

    }

    /**
     * * Getter for the log db url .
     *
     * @return log db url
     */
    public String getLogDBUrl() {

        return this.logServD.logDBUrl;

    }

    /**
     * * Getter for the log obj.
     *
     * @return log object
     */
    public String getLogObj() {

        return this.logServD.logObj;

    }

    /**
     * Getter for the alarm server at the top level.
     *
     * @return alarm server id
     */
    public String getAlarmServ() {
        return this.alarmServD.alarmServ;
    }

    /**
     * Getter for the alarm object at the top level.
     *
     * @return alarm object
     */
    public String getAlarmObj() {
        return this.alarmServD.alarmObj;
    }

    /**
     * * Getter for the alu server.
     *
     * @return alu server id
     */
    public String getAluServ() {

        return this.aluServD.aluServ;

    }

    /**
     * Getter for the alu object.
     *
     * @return alu object
     */
    public String getAluObj() {

        return this.aluServD.aluObj;

    }

    /**
     * * Getter for the depth number in the scope of a SubTreeSpec.
     *
     * @param k
     *            alarm operation
     *
     * @return depth number
     */
    public short getDepthNum(final short k) {

        return this.alarmServD.allowedAlarmOps[k].subtree.depthnum;

    }

    /**
     * * Getter for the enforcement action desired.
     *
     * @param k
     *            alarm operation
     *
     * @return the enforcement action desired.
     */
    public boolean getAlarmEnfAction(final short k) {

        // Any action other than ALEA_YES reads as false.
        return (alarmServD.allowedAlarmOps[k].action == AlarmEnfAction.ALEA_YES) ? true : false;

    }

    /**
     * Getter for the alarm operation type.
     *
     * @param k
     *            alarm operation
     *
     * @return operation type
     */
    public short getAlarmOpType(final short k) {

        return this.alarmServD.allowedAlarmOps[k].operationtype;

    }

    /**
     * Setter for the alarm operation type; stores type + 1.
     *
     * @param k
     *            alarm operation
     * @param type
     *            operation type to set
     */
    public void setAlarmOpType(final short k, final short type) {

        // Adds one, while getAlarmOpType returns the stored value unchanged: setAlarmOpType(k, 2)
        // followed by getAlarmOpType(k) gives 3. This matches the 1-based numbering intServ
        // assigns.
        this.alarmServD.allowedAlarmOps[k].operationtype = (short) (type + 1);

    }

    /**
     * Getter for the root oid of a specific AlarmOperation.
     *
     * @param k
     *            alarm operation
     *
     * @return root oid
     */
    public short[] getRootOID(final short k) {

        return this.alarmServD.allowedAlarmOps[k].subtree.oid;

    }

    /**
     * Getter for the log server descriptor at the top level.
     *
     * @return log server descriptor
     */
    public LogServDescr getLogServDescr() {
        return this.logServD;
    }

    /**
     * Getter for the alarm server descriptor at the top level.
     *
     * @return alarm server descriptor
     */
    public AlarmServDescr getAlarmServDescr() {
        return this.alarmServD;
    }

    /**
     * Getter for the alu server descriptor at the top level.
     *
     * @return alu server descriptor
     */
    public ALUservDescr getALUServDescr() {
        return this.aluServD;
    }


    /**
     * Setter for the log server descriptor .
     *
     * @param lsd
     *            log server descriptor to set
     */
    public void setLogServDescr(final LogServDescr lsd) {
        // Replaces the whole log descriptor, so later log setters write into lsd itself.
        this.logServD = lsd;
    }

    /**
     * Setter for the service group name.
     *
     * @param name
     *            the service group name to set
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Getter for the service group name.
     *
     * @return the service group name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Setter for the alarm server descriptor.
     *
     * @param asd
     *            alarm server descriptor to set
     */
    public void setAlarmServDescr(final AlarmServDescr asd) {
        // asd is kept by reference, and its allowedAlarmOps is replaced in place by the rebuilt
        // sequence.
        this.alarmServD = asd;
        checkOpTypes(alarmServD); // Fills in the alarm operation types the
                                    // descriptor lacks.
    }

    /**
     * Ends with exactly operTypeLength operations, ordered by type 1 to operTypeLength. Each
     * operation in asd whose type matches a slot replaces that slot's default; types outside the
     * range are dropped, and for a repeated type the later one wins. Example: a length of 3 and
     * asd types 3 and 5 give default 1, default 2, asd's 3. A null allowedAlarmOps throws
     * NullPointerException at the length read.
     */
    private void checkOpTypes(final AlarmServDescr asd) {

        for (short k = 0; k < operTypeLength; k++) {
            // Both arrays are refilled in place, so any earlier descriptor still holding
            // alarmOperationSeq sees these reset entries too.
            subTreeSpecSeq[k] = new SubTreeSpec();
            subTreeSpecSeq[k].oid = new short[] { 1 }; // For all

            alarmOperationSeq[k] = new AlarmOperation();
            alarmOperationSeq[k].action = AlarmEnfAction.ALEA_NO;
            alarmOperationSeq[k].operationtype = (short) (k + 1);

            alarmOperationSeq[k].subtree = subTreeSpecSeq[k];
            subTreeSpecSeq[k].depthnum = -1; // For all
        }

        System.out.println("We have " + asd.allowedAlarmOps.length + " operations Already SEt");

        for (int d = 0; d < asd.allowedAlarmOps.length; d++) {
            for (int y = 0; y < operTypeLength; y++) {
                if (alarmOperationSeq[y].operationtype == asd.allowedAlarmOps[d].operationtype) {
                    // The object taken from asd is used as it is, subtree included, so
                    // subTreeSpecSeq[y] is no longer linked to this slot.
                    alarmOperationSeq[y] = asd.allowedAlarmOps[d];
                }

            }

        }
        asd.allowedAlarmOps = alarmOperationSeq;

    }

    /**
     * Setter for the alu server descriptor.
     *
     * @param alsd
     *            alu server descriptor to set
     */
    public void setALUServDescr(final ALUservDescr alsd) {
        this.aluServD = alsd;
    }


}
