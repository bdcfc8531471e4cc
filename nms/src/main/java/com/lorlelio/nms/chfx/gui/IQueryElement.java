package com.lorlelio.nms.chfx.gui;

/**
* Properties source for the properties of the table model
*
*/
public interface IQueryElement {

    /**
     * Returns property count
     *
     * @return int
     */
    public int getPropertyCount();

    /**
     * Returns property name at supplied index
     *
     * @param index Index of the name wanted
     * @return String
     */
    public String getPropertyName(int index);

    /**
     * Returns value of property at supplied index
     *
     * @param index Index of the value wanted
     * @return Object
     */
    public Object getPropertyValue(int index);

    /**
     * Returns property value class
     *
     * @param index Index of the class wanted
     * @return Class
     */
    public Class getPropertyClass(int index);

    /**
     * Sets the value of property with supplied index
     * @param obj Object the new value
     * @param index int
     */
    public void setPropertyValue(Object obj, int index);

    /**
     * Returns default property editor for property at supplied index
     *
     * @param index Index of editor wanted
     * @return IPropertyEditor
     */
    public IPropertyEditor getEditor(int index);
    
    /**
     * Returns true when property is editable
     *
     * @param row int Row index (property index)
     * @return boolean
     */
    public boolean isEditable(int row);    

}
