package com.lorlelio.nms.util.dbvis;

public class DbVisColumnFilteredState {

    private boolean isAND = false;
    private boolean isOR = false;
    private short operator1Index;
    private short operator2Index;
    private String constraint1;
    private String constraint2;
    private short sortingIndex;

    /**
     * Symbolic Constants for the Operator Type WARNING !!!! This has to be
     * changed if someone adds someting to the combo box !!! Conforms with the
     * DbVisAutoFilterFrame operators array
     */
    public static final short EQUAL_OPERATOR = 1;
    public static final short NOT_EQUAL_OPERATOR = 2;
    public static final short GREATER_THAN_OPERATOR = 3;
    public static final short GREATER_EQUAL_OPERATOR = 4;
    public static final short LESS_THAT_OPERATOR = 5;
    public static final short LESS_EQUAL_OPERATOR = 6;
    public static final short BEGIN_WITH_OPERATOR = 7;
    public static final short NOT_BEGIN_WITH_OPERATOR = 8;
    public static final short END_WITH_OPERATOR = 9;
    public static final short NOT_END_WITH_OPERATOR = 10;
    public static final short CONTAINS_OPERATOR = 11;
    public static final short NOT_CONTAINS_OPERATOR = 12;
    public static final short IS_BENEATH_OPERATOR = 13;
    public static final short IS_BENEATH_INCLUDED_OPERATOR = 14;

    /**
     * Symbolic Constant for the sortingIndex
     * */

    public static final short ASCENDING_ORDER = 1;
    public static final short DESCENDING_ORDER = 2;

    /** Simple constructor */
    public DbVisColumnFilteredState() {

    }

    /**
     * Method DbVisColumnFilteredState.setSortingIndex()
     * 
     * @param sortingIndex
     */
    public void setSortingIndex(short sortingIndex) {
        this.sortingIndex = sortingIndex;
    }

    /**
     * Method DbVisColumnFilteredState.setOperator2Index()
     * 
     * @param operator2Index
     */
    public void setOperator2Index(short operator2Index) {
        this.operator2Index = operator2Index;
    }

    /**
     * Method DbVisColumnFilteredState.setOperator1Index()
     * 
     * @param operator1Index
     */
    public void setOperator1Index(short operator1Index) {
        this.operator1Index = operator1Index;
    }

    /**
     * Method DbVisColumnFilteredState.setOR()
     * 
     * @param isOR
     */
    public void setOR(boolean isOR) {
        this.isOR = isOR;
    }

    /**
     * Method DbVisColumnFilteredState.setAND()
     * 
     * @param isAND
     */
    public void setAND(boolean isAND) {
        this.isAND = isAND;
    }

    /**
     * Method DbVisColumnFilteredState.setConstraints2()
     * 
     * @param constraint2
     */
    public void setConstraints2(String constraint2) {
        this.constraint2 = constraint2;
    }

    /**
     * Method DbVisColumnFilteredState.setConstraints1()
     * 
     * @param constraint1
     */
    public void setConstraints1(String constraint1) {
        this.constraint1 = constraint1;
    }

    /**
     * Method DbVisColumnFilteredState.getSortingIndex()
     * 
     * @return short
     */
    public short getSortingIndex() {
        return sortingIndex;
    }

    /**
     * Method DbVisColumnFilteredState.getOperator2Index()
     * 
     * @return short
     */
    public short getOperator2Index() {
        return operator2Index;
    }

    /**
     * Method DbVisColumnFilteredState.getOperator1Index()
     * 
     * @return short
     */
    public short getOperator1Index() {
        return operator1Index;
    }

    /**
     * Method DbVisColumnFilteredState.getOR()
     * 
     * @return boolean
     */
    public boolean getOR() {
        return isOR;
    }

    /**
     * Method DbVisColumnFilteredState.getAND()
     * 
     * @return boolean
     */
    public boolean getAND() {
        return isAND;
    }

    /**
     * Method DbVisColumnFilteredState.getConstraints2()
     * 
     * @return String
     */
    public String getConstraints2() {
        return constraint2;
    }

    /**
     * Method DbVisColumnFilteredState.getConstraints1()
     * 
     * @return String
     */
    public String getConstraints1() {
        return constraint1;
    }

    /**
     * Method DbVisColumnFilteredState.compareWith()
     * 
     * @param currentSettings
     * @return true if any setting differs from this one
     */
    public boolean compareWith(DbVisColumnFilteredState currentSettings) {
        boolean isModified = false;
        DbVisColumnFilteredState oldSettings = this;

        if (currentSettings != null && oldSettings != null) {
            if ((currentSettings.getAND() != oldSettings.getAND())
                    || (!(currentSettings.getConstraints1().equals(oldSettings
                            .getConstraints1())))
                    || (!(currentSettings.getConstraints2().equals(oldSettings
                            .getConstraints2())))
                    || (currentSettings.getOperator1Index() != oldSettings
                            .getOperator1Index())
                    || (currentSettings.getOperator2Index() != oldSettings
                            .getOperator2Index())
                    || (currentSettings.getOR() != oldSettings.getOR())
                    || (currentSettings.getSortingIndex() != oldSettings
                            .getSortingIndex())) {
                isModified = true;
            }
        }
        return isModified;
    }
}
