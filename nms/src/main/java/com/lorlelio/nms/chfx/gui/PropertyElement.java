package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;

/**
 * Merges one or more elements into the properties they all share. hashis maps each name to a
 * vector whose position j holds that property's index in elements[j]. refStr[row] gives the name
 * of each row.
 */
class PropertyElement implements IQueryElement {

	/**
	 * This holds one of the property elements of the hashmap "hashis".
	 * Actually, we have assigned the hashis.get(refStr[i]) class, where refStr[i] is one of
	 * the retrieved attribute_names,  to the "vect" Vector.
	 */
	private java.util.Vector vect;
	private java.util.Vector elements;

	/**
	 * This is our hashtable class where we take the output results. The key will be the
	 * attribute_name and its value will be a vector that will hold the indices of the
	 * elements having this same property retrieved from the vector "elements".
	 * For example, if we have 2 elements containing between them the 5 properties 'alpha',
	 * 'beta', 'gamma', 'theta' and 'psi' in that order, and the first element contain 'alpha',
	 * 'beta', gamma', and 'theta', but the second contains 'alpha' 'gamma', 'theta' and 'psi',
	 * then for example for the key 'theta', its value will be a vector {3, 2}, i.e. elem[0]
	 * has 'theta' as propertyName 3, and elem[1] has 'theta' as property 2.
	 */
	private java.util.Hashtable hashis = new java.util.Hashtable();

	/**
	 * This refers to the original IQueryElement references of the entries of the
	 * "elements" vector. For a multi selection the member is assigned q[findMin(q)].
	 */
	protected IQueryElement referenceQelem, newMultiQelem[];

	private int min;
	private int numOfElements = 0;

	/**
	 * This member stores the property names common to all of the elements.
	 */
	private String[] refStr;

	/**
	 * display holds a boolean value (true/false) indicating the subject's properties that
	 * have the same attribute_value (true values) or not (false values).
	 */
	boolean bool, display[];
	
	private boolean multi = false;

	public PropertyElement() {
		elements = new java.util.Vector();
	} //constructor

	/**
	 * -Only one element is selected.    
	 * <I>Assign the selected element q to
	 * the class variable "referenceQelem", fill class variable "elements"
	 * with the selected element at position "0" and also fill class variable
	 * "hashis" with the property names of the selected element.
	 */
	public void addElem(IQueryElement q) {
		// The first element becomes the reference. Each later single element narrows the shared
		// set through updateWith().
		if (numOfElements == 0) {
			multi = false;
			elements.addElement(q); //for 1st Property Element
			referenceQelem = q;
			numOfElements++;
			setElement(q);
		} else {
			elements.addElement(q);
			multi = true;
			numOfElements++;
			updateWith(q);

		}

	} //addElem

	/**
	 * -Initial selection of Elements upon multi. 
	 * Fills the elements vector and, in the setElement method, stores in "hashis"
	 * the property names common to all elements together with the index of that
	 * property in each element.
	 */
	public void addElem(IQueryElement q[]) {
		// q must not be empty, since q[min] is read below. The element with the fewest properties
		// becomes the reference.
		if (numOfElements == 0) {
			for (int i = 0; i < q.length; i++) {
				elements.addElement(q[i]);
				numOfElements++;
			}
			newMultiQelem = q;
			multi = true;
			setElement(q);
		} else {
			for (int i = 0; i < q.length; i++) {
				elements.addElement(q[i]);
				numOfElements++;
			}
			newMultiQelem = q;
			multi = true;
			updateWith(q);
		}
		// findMin() also assigns the min field.
		min = findMin(q);
		referenceQelem = q[min];

	} //addElem

	// Remove all elements from the vector and clean the hashtable.
	public void removeAllElems() {
		// refStr and display are left as they are. Once hashis is empty, the row count is 0, so
		// they are no longer read.
		this.elements.removeAllElements();
		hashis.clear();
		numOfElements = 0;
	}

	//return true if handles multi elements
	public boolean handlesMulti() {
		return multi;
	}

	//return the value of display[] of a property; to check which property values are common
	public boolean displayVal(int propIndex) {
		return display[propIndex];
	} // displayVal

	/**
	 * Each name maps to a one-entry vector holding its own index. Names are expected to be unique.
	 */
	private void setElement(IQueryElement q) {
		int i = 0;
		for (i = 0; i < q.getPropertyCount(); i++) {
			vect = new java.util.Vector();
			vect.addElement(new Integer(i));
			hashis.put(q.getPropertyName(i), (vect));
		}

		int l = 0;
		refStr = new String[hashis.size()];
		display = new boolean[hashis.size()];

		for (i = 0; i < q.getPropertyCount(); i++) {
			if (hashis.containsKey(q.getPropertyName(i))) {
				vect = (java.util.Vector) (hashis.get(q.getPropertyName(i)));
				display[l] = true;
				refStr[l++] = q.getPropertyName(i);
			}
		}
	}

	/**
	 * Example: q[0] has a,b,c and q[1] has b,c. Then min=1, hashis is b→[1,0] and c→[2,1], and
	 * refStr is [b,c].
	 */
	private void setElement(IQueryElement[] q) {
		boolean propFound = false;
		int min = findMin(q), elemCount = q.length;

		for (int i = 0; i < q[min].getPropertyCount(); i++) {
			vect = new java.util.Vector(elemCount);
			// Every position is filled so setElementAt() can write any element's slot.
			for (int k = 0; k < elemCount; k++) //To fix vector space
				vect.addElement(new Integer(0));
			vect.setElementAt(new Integer(i), min); //First set to min (actual pos of ref)
			hashis.put(q[min].getPropertyName(i), (vect)); //Put assumption in HashTable first
		}

		for (int i = 0; i < q[min].getPropertyCount(); i++) {
			for (int k = 0; k < elemCount; k++) {
				if (k == min) //Own element index
					propFound = true;

				for (int j = 0; j < q[k].getPropertyCount(); j++) {
					// Names are matched with equals(), so a property counts as shared when both
					// elements return equal strings.
					if (q[min].getPropertyName(i).equals(q[k].getPropertyName(j))) {
						propFound = true;
						store(q[min].getPropertyName(i), j, k);
						break;
					} else {
						propFound = false;
					}
				}
				// The first element that lacks the name stops the search, and the name is dropped
				// from hashis.
				if (!(propFound))
					break;
			}
			if (!(propFound)) {
				remove(q[min].getPropertyName(i));
			}
		}

		int l = 0;
		refStr = new String[hashis.size()];
		display = new boolean[hashis.size()];

		// Rows follow the reference element's property order.
		for (int i = 0; i < q[min].getPropertyCount(); i++) {
			if (hashis.containsKey(q[min].getPropertyName(i))) {
				vect = (java.util.Vector) (hashis.get(q[min].getPropertyName(i)));
				display[l] = true; //careful!Here we suppose that this is false by default
				refStr[l++] = q[min].getPropertyName(i);
			}
		}
	}

	//In case of Multi Elements select
	//A need emerges to update all vectors 
	private void updateWith(IQueryElement q) {
		// Every name still shared gets q's index appended, so vector position j keeps matching
		// elements position j. Names q lacks are dropped.
		boolean found = false;
		//Remove useless entries
		for (int m = 0; m < refStr.length; m++) {
			for (int k = 0; k < q.getPropertyCount(); k++) {
				if (refStr[m].equals(q.getPropertyName(k))) {
					vect = (java.util.Vector) (hashis.get(q.getPropertyName(k)));
					vect.addElement(new Integer(k));
					found = true;
					break;
				} else {
					found = false;
				}
			}
			if (!(found)) {
				hashis.remove(refStr[m]);
			}
		}
		// If nothing was dropped, refStr and display stay as they are, including any earlier false
		// entries in display.
		if (refStr.length == hashis.size())
			return;

		int l = 0;
		refStr = new String[hashis.size()];
		display = new boolean[hashis.size()];

		for (int i = 0; i < referenceQelem.getPropertyCount(); i++) {
			if (hashis.containsKey(referenceQelem.getPropertyName(i))) {
				vect = (java.util.Vector) (hashis.get(referenceQelem.getPropertyName(i)));
				display[l] = true; //careful!Here we suppose that this is false by default
				refStr[l++] = referenceQelem.getPropertyName(i);
			}
		}

	} //updateWith

	private void updateWith(IQueryElement[] q) {

	} //updateWith

	/** to return the value of the numOfElements private member.
	 * @return the value of the numOfElements member as an integer, which represents the total
	 * number of elements added in the elements vector, even for 1 Q element selection.
	 */
	public int getNumOfElements() {
		return numOfElements;
	} //getNumOfElements

	/**
	 *  This private method  detects the index of the array (element) containing
	 *	the fewest properties and returns it.
	 * @param elems the array containing the (multi-) selected IQueryElements.
	 * @return the index of the array containing the fewest properties.
	 */
	private int findMin(IQueryElement[] elems) {
		int i = elems.length;
		min = 0;
		for (int j = 1; j < elems.length; j++) {
			// Uses >=, so ties go to the later index; counts [3,2,2] give 2.
			if (elems[min].getPropertyCount() >= elems[j].getPropertyCount())
				min = j;
		}
		return min;
	} //findMin

	/**
	 * This private method stores the index of a property within an element into
	 * the vector kept for that property in the "hashis" Hashtable member.
	 * @param propInx the name of the property.
	 * @param elemsPropInx the index of the corresponding property of another element in the
	 * (multi - ) selection.
	 * @param elem the index of this element within the vector that contains
	 * the multiple element selection.
	 */
	private void store(String propInx, int elemsPropInx, int elem) {
		vect = (java.util.Vector) hashis.get(propInx);
		vect.setElementAt(new Integer(elemsPropInx), elem);
	} //store

	/**
	 * This method removes the hashtable entry corresponding to an asymmetric entry in
	 * the table of objects.
	 * @param propInx the name of the 'wrong' property which is asymmetric
	 * and must be removed
	 * from the list of common properties and values for a multi element
	 * selection.
	 */
	private void remove(String propInx) {
		vect = (java.util.Vector) hashis.get(propInx);
		vect.removeAllElements();
		hashis.remove(propInx);
	} //remove

	// ---------------------REQUIRED Implementations IQueryElement--------------
	/**
	 * @return total common properties
	 */
	public int getPropertyCount() {
		return hashis.size();

	} //getPropertyCount

	/**
	 *  This method gets the name of a property common to all of the elements.
	 * @param propIndex
	 * @return name
	 */
	public String getPropertyName(int propIndex) {
		return refStr[propIndex];
	} //getPropName

	/**
	 * With several elements, element 0's value is returned only if every other non-null value
	 * equals it and it is a Number, AbstractEnumeration, String or Boolean. Otherwise null is
	 * returned and display may be set to false.
	 */
	public java.lang.Object getPropertyValue(int propIndex) {
		int inx = propIndex, j = 0;

		if (this.numOfElements != 1) {
			vect = (java.util.Vector) hashis.get(refStr[propIndex]);
			inx = ((Integer) (vect.elementAt(0))).intValue(); //Tries to retrieve a property of the 1st element of the elements' array
			int firstInx = inx;
			IQueryElement firstQueryElem = (IQueryElement) elements.elementAt(0);

			// This represents the assumption/behavior we 're supporting for
			// Multi_checks (i.e. assume the 1st holds a true value in the first place)
			if (firstQueryElem.getPropertyValue(inx) != null) {
				this.bool = true;

				for (j = 1; j < vect.size(); j++) {
					inx = ((Integer) (vect.elementAt(j))).intValue(); //Retrieves the property of the jth element
					IQueryElement otherQueryElem = (IQueryElement) elements.elementAt(j);

					if (otherQueryElem.getPropertyValue(
						inx) != null) {
						if ((firstQueryElem.getPropertyValue(firstInx) instanceof Number) || (firstQueryElem.getPropertyValue(firstInx) instanceof com.lorlelio.nms.chfx.enumeration.AbstractEnumeration) || (firstQueryElem.getPropertyValue(firstInx) instanceof String) || (firstQueryElem.getPropertyValue(firstInx) instanceof Boolean)) {
							if (!(firstQueryElem.getPropertyValue(firstInx).equals(otherQueryElem.getPropertyValue(inx)))) {
								this.bool = false;
								display[propIndex] = false;
							}
						} else {
							this.bool = false;
						}
					}
				} //for multi-elements Select
			}
		} //multiSelect
		else {
			bool = true;
			vect = (java.util.Vector) hashis.get(refStr[propIndex]);
			inx = ((Integer) (vect.elementAt(0))).intValue(); //retrieves 1st prop of 1st element (and actually the only one!)
		}

		// The loop overwrote inx, so element 0's index is read again.
		inx = ((Integer) (vect.elementAt(0))).intValue();

		if (this.bool) {
			return ((IQueryElement) this.elements.elementAt(0)).getPropertyValue(inx);
		}
		return null;

	} //getPropValue

	public Class getPropertyClass(int propIndex) {
		int inx = propIndex;
		vect = (java.util.Vector) hashis.get(refStr[propIndex]);
		inx = ((Integer) (vect.elementAt(0))).intValue(); //retrieves 1st prop of 1st element

		return ((IQueryElement) this.elements.elementAt(0)).getPropertyClass(inx);
	}

	/** This method is called to set the common property values of the elements of
	 * the "elements" member's size, when a change is taking place.
	 * It should not be called when the number of elements (numOfElements field) is 0,
	 * i.e. when no elements are added in the "elements" member.
	 * @param value - the value - as Object type - given to be set as property value of a
	 * specific call (property) to all of the elements stored in the 'elements' vector.
	 * @param propIndex the position index of the property that we wish to set the value
	 * for, &&, as a result, for the corresponding properties in all of the elements in
	 * the (multi) selection.
	 */
	public void setPropertyValue(java.lang.Object value, int propIndex) {
		int inx = propIndex;
		// After the write all elements hold the same value, so the row counts as common again.
		this.display[propIndex] = true;
		vect = (java.util.Vector) hashis.get(refStr[propIndex]);
		ChFxToolkit.debugPrintln("setPropertyValue [" + value + "] at property [" + propIndex + "]");
		ChFxToolkit.debugPrintln("We have [" + vect.size() + "] elements");
		// Each element is written at its own index for this name.
		for (int j = 0; j < vect.size(); j++) {
			inx = ((Integer) (vect.elementAt(j))).intValue(); //retrieves jth property of jth element
			ChFxToolkit.debugPrintln("Setting at element [" + j + "] the value");
			((IQueryElement) this.elements.elementAt(j)).setPropertyValue(value, inx);
		}
	} // setPropValue  

	/**
	 * The editor comes from element 0 only.
	 */
	public IPropertyEditor getEditor(int propIndex) {
		int inx = propIndex;
		vect = (java.util.Vector) hashis.get(refStr[propIndex]);
		inx = ((Integer) (vect.elementAt(0))).intValue(); //retrieves 1st prop of 1st element (and actually the only one!)
		return ((IQueryElement) this.elements.elementAt(0)).getEditor(inx);
	} //getEditor

	/** @return whether the corresponding property of the first element is editable.
	*/
	public boolean isEditable(int propIndex) {
		int inx = propIndex;
		// JTable.rowAtPoint() returns -1 outside the rows, and such clicks reach here through
		// isCellEditable().
		if (inx != -1) {
			vect = (java.util.Vector) hashis.get(refStr[propIndex]);
			inx = ((Integer) (vect.elementAt(0))).intValue(); //retrieves 1st prop of 1st element (and actually the only one!)
			return ((IQueryElement) this.elements.elementAt(0)).isEditable(inx);
		} else
			return false;
	}

	/** This method is used to return the index of a specific property of an IQueryElement
	* within the IQueryElement
	* @param indexx the index of the property for the current IQueryElement
	*/
	public int getCorrespProp(int indexx) {
		// Returns the index in element 0.
		vect = (java.util.Vector) hashis.get(refStr[indexx]);
		return ((Integer) (vect.elementAt(0))).intValue();
	} //getCorrespProp

	protected void finalize() throws Throwable {
		super.finalize();
		ChFxToolkit.debugPrintln("PropertyElement:finalize");
	}
}
