package com.lorlelio.nms.admin.schedule.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.chfx.gui.IQueryElement;
import com.lorlelio.nms.chfx.gui.PropertiesTable;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The Driver class acts as the model for the PropertiesTable, and handles
 * retrieval and modification of particular VMO fields
 *
 */
class Driver implements IQueryElement {

    /**
     * The Associated VMO
     */
    private VMO vmo;

    /**
     * The invoking PropertiesTable object
     */
    private PropertiesTable pt;

    /**
     * The vector containing the properties of this PropertiesModel
     */
    private Vector propertiesVctr;

    /**
     * The vector containing the values of the properties in this
     * PropertiesModel
     */
    private Vector valuesVctr;
  
  Hashtable hash;

    /**
     * The constructor.
     *
     * @param vmo  -The Associated VMO
     * @param pt   -The invoking PropertiesTable object
     * @param data -Specialised collectible data
     */
    public Driver(VMO vmo, PropertiesTable pt, Hashtable data) {

	//Initialize..
	this.vmo = vmo;
	this.pt = pt;

	int i = 0;

	//get the Hashtable
	hash = data;


	//Get description of VMO's properties
	AbstractVMOProperty[] tmpprop = vmo.getPropertyArray();

	//Initialize Vectors
	propertiesVctr = new Vector();
	valuesVctr = new Vector();

	int ww = 0;
	
	// Only these three names are left out. Both vectors grow together, so index i in one always
	// matches index i in the other.
	for (int c = 0; c < tmpprop.length; c++) {


	    String tt = tmpprop[c].getDescriptor().getName();
	  if (tt.equals("oid") || tt.equals("typename") || tt.equals("executionState")) {
	    continue;
	  }
	  
	    //Load properties' info to the vectors
 
	  propertiesVctr.addElement(tmpprop[c]);
	  // The null placeholder keeps valuesVctr the same size as propertiesVctr. getPropertyValue
	  // fills an empty slot later.
	  valuesVctr.addElement(null);


	    //Update vector's values as collected from user
	    if ( tt.equals("name") ) 
	    {
		// Finds the slot just appended for this property, so the value collected from the user
		// goes in place of the null placeholder.
		ww = propertiesVctr.indexOf(tmpprop[c]);
		valuesVctr.setElementAt((String)hash.get("name"), ww);
	    } 
	    else
		if ( tt.equals("s_owner") ) 
		{
		    ww = propertiesVctr.indexOf(tmpprop[c]);
		    valuesVctr.setElementAt((String)hash.get("s_owner"), ww);
		} 
		else if ( tt.equals("startTime") ) 
		{
		    ww = propertiesVctr.indexOf(tmpprop[c]);
		    valuesVctr.setElementAt((Date)hash.get("startTime"), ww);
		} 
		else if ( tt.equals("endTime") ) 
		{
		    ww = propertiesVctr.indexOf(tmpprop[c]);
		    valuesVctr.setElementAt((Date)hash.get("endTime"), ww);
		} 
		else if ( tt.equals("s_repeat") ) 
		{
		    ww = propertiesVctr.indexOf(tmpprop[c]);
		    valuesVctr.setElementAt((Integer)hash.get("s_repeat"), ww);
		} 
		else if (hash.containsKey(tt) && hash.get(tt) != null)
		{
		  ww = propertiesVctr.indexOf(tmpprop[c]);
		  valuesVctr.setElementAt(hash.get(tt), ww);
		}

 
	}// end-for..
	String tt = null; tmpprop = null;
    }


    /**
     * Method : getPropertyCount()
     *
     * Summary : Gets the number of properties in this PropertiesModel
     *
     * @return --> The number of properties
     */
    public int getPropertyCount() {

	//Return the size of the propertiesVctr.
	return propertiesVctr.size();
    }


  /**
   * Method : getPropertyName()
   * Summary : Gets the display name of a given property
   * @param propIndex --> The property
   * @return --> The property's display name
   */
    public String getPropertyName(int propIndex) {

	return ((AbstractVMOProperty)propertiesVctr.elementAt(propIndex)).getDescriptor().getDisplayName();
    }


    /**
     * Method : getPropertyValue()
     *
     * Summary : Gets a given property's value
     * @param propIndex --> The property
     * @return --> The property's value, or null if none can be created
     */
    public Object getPropertyValue(int propIndex) {

	// A stored value is returned as is. A null slot means no value has been collected or created
	// yet.
	if (valuesVctr.elementAt(propIndex) != null) {

	    return valuesVctr.elementAt(propIndex);
	}

	// First tries the property type's no-argument constructor, then a constructor taking a String.
	// A value created here is stored, so the next call returns it directly.
	try {
	    valuesVctr.setElementAt(((AbstractVMOProperty)propertiesVctr.elementAt(propIndex)).getDescriptor().getType().getConstructor().newInstance(null), propIndex);
	} catch (Exception ex) {

	    try {
                                                                                
		valuesVctr.setElementAt(((AbstractVMOProperty)propertiesVctr.elementAt(propIndex)).getDescriptor().getType().getConstructor(String.class).newInstance(""), propIndex);
                                                                                
	    } catch (Exception eqx) {

		// When neither constructor works, the slot stays null, and get() will then return null.
		return null;
	    }
	}
	return valuesVctr.elementAt(propIndex);
    }

    /**
     * Method : getPropertyClass()
     *
     * Summary : Retrieves the Class of a property value
     * @param  propIndex --> The property
     * @return --> The property's value's Class
     */
    public Class getPropertyClass(int propIndex) {

	return ((AbstractVMOProperty)propertiesVctr.elementAt(propIndex)).getDescriptor().getType();
    }


    /**
     * Method : setPropertyValue()
     *
     * Summary : Sets a given property's value
     * @param value    --> The new value of the property
     * @param propIndex --> The property
     */
    public void setPropertyValue(Object value, int propIndex) {

	try {
	    // An index outside the vector makes setElementAt throw. The error is only logged, and the
	    // value is dropped.
	    valuesVctr.setElementAt(value, propIndex);

	} catch (Exception e) {

	    ChFxToolkit.debugPrintln("PropTblDrv.setPropertyValue() --> " + "Error setting property value: " + e);
	}


    }

    /**
     * Method : getEditor()
     *
     * Summary : Retrieves the Editor of a property's value
     * @param propIndex --> The property
     * @return --> The property's editor, or null
     */
    public IPropertyEditor getEditor(int propIndex) {

	// A new editor instance is made on every call. A failed instantiation is logged and treated
	// like having no editor.
	Class editor = ((AbstractVMOProperty)propertiesVctr.elementAt(propIndex)).getDescriptor().getPropertyEditorClass();

	if (editor != null) {
	    try
              {
		return (IPropertyEditor)editor.newInstance();

	    } catch (Exception e) {

		ChFxToolkit.debugPrintln("PropTblDrv.getEditor() --> " + "Failed to initialise property editor: " + e);

	    }
	}
	
	return null;
    }

    /**
     * Method : isEditable()
     *
     * Summary : Defines the editability of a given property
     * @param propIndex --> The property
     * @return --> Whether the property is editable
     */
  public boolean isEditable(int propIndex) {

	String descr = ((AbstractVMOProperty)propertiesVctr.elementAt(propIndex)).getDescriptor().getName();

	// These five properties are shown read-only. Every other property in the table can be edited.
	boolean ret = ( !   (
	descr.equals("s_owner") || 
	descr.equals("startTime") || 
	descr.equals("endTime") || 
	descr.equals("discriminator") || 
	descr.equals("associatedServerName"))
    );

	return ret;
    }

    /**
     * Method : get()
     *
     * Summary : Retrieves an object with a list of properties' values
     * @return --> The object with the values, or null if a value is missing
     */
    public Object get(){

	// Values are written back into the same hashtable passed to the constructor. On the first null
	// value the method returns null, but entries already put stay in the hashtable.
	for(int j = 0; j < propertiesVctr.size(); j++){


	    String d = ((AbstractVMOProperty)propertiesVctr.elementAt(j)).getDescriptor().getName();

	    Object o = valuesVctr.elementAt(j);

	    if(o == null) return null;

	    hash.put(d, o);

	}//end-for..

	return hash;

    }

    /**
     * Method : dispose()
     *
     * Summary : Null the internal state of this object
     */
    public void dispose() {

	// Only the table reference is released. The vectors and the hashtable are kept.
	pt = null;
    }
}//End of Driver class.
