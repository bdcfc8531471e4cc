package com.lorlelio.nms.chfx.enumeration;

/**
 * AbstractEnumeration is a new type to access enumeration variables as strings.
 */
public abstract class AbstractEnumeration implements Cloneable{
	/**
	 * Holds an index into _members; toString() and getAsString() read _members at it, so it must
	 * stay within 0.._memberCount-1.
	 */
	protected int _value;
	protected String []  _members;
	protected int _memberCount;
	protected AbstractEnumeration(String [] values, int value)
	{
		// A null array skips the range check and gives an enumeration with no members; otherwise
		// value must be a valid index.
		if(values!=null && (value >= values.length || value < 0))
			throw new IllegalArgumentException("AbstractEnumeration constructor: illegal value for enumeration");

		setItems(values, value);
	}
	/**
	 * 
	 * @param values
	 */
	protected AbstractEnumeration(String[] values)
	{
		this(values, 0);
	}
	
	protected AbstractEnumeration(){
		this(null, 0);
	}

	/**
	 * 
	 * @param values
	 */
	protected void setItems(String [] values, int value)
	{
		// The array is kept, not copied, so instances built from the same static array share it,
		// and getItems() hands out that same array.
		_members = values;
		_memberCount = (_members == null ? 0:values.length);
		_value = value;
	}
	protected void setItems(String [] values)
	{
		setItems(values, 0);
	}
	
	/**
	 * returns the number of members of this enumeration
	 * @return the number of members of this enumeration
	 */
	public int getItemCount()
	{
		return _memberCount;
	}

	/**
	 * This methods dumps on output all the members of this enumeration
	 */
	public void print()
	{
		for(int j=0; j<_memberCount; j++)
			System.out.println(_members[j]);
	}
	/**
	 * returns one member of this enumeration
	 * @param index
	 * @return returns one member of this enumeration
	 */
	public String getAsString(int index)
	{
		if(index >= _memberCount)
			throw new IllegalArgumentException("AbstractEnumeration.getAsString: index out of bounds");
		return _members[index];
		
	}
	/**
	 * returns the value of this enumeration
	 * @return the value of this enumeration
	 */
	public int getValue()
	{
		return _value;
		
	}
	/**
	 * sets the value of this enumeration
	 * @param value
	 */
	public void setValue(int value)
	{
		if(value >= _memberCount || value < 0)
			throw new IllegalArgumentException("AbstractEnumeration.setValue: illegal value for enumeration");
		_value = value;
	}
	/**
	 * sets the value of this enumeration from antoher AbstractEnumeration
	 * @param value
	 */
	public void setValue(AbstractEnumeration value)
	{
		// Takes the other object's index, with the same range check setValue(int) applies.
		setValue(value.getValue());
	}
	/**
	 * sets the value of this enumeration from a string that correspond
	 * to one of the members of this enumeration
	 * @param value
	 */
	public void setValue(String value)
	{
		int i;
	
		// Matching is exact and case-sensitive, through String.equals.
		if((i=findIndex(_members, value))<0)
			throw new IllegalArgumentException("AbstractEnumeration.setValue: value does not belong to enumeration");

		_value = i;
	}

	/**
	 * returns the index of a member of this enumeration
	 * @param value
	 * @return returns the index of a member of this enumeration
	 */
	public int getIndex(String value)
	{
		int i;
	
		if((i=findIndex(_members, value))>=0)
			return i;
		else
			throw new IllegalArgumentException("AbstractEnumeration.getIndex: value does not belong to enumeration");
	}
	/**
	 * returns the index of a member of this enumeration
	 * @param value
	 * @return returns the index of a member of this enumeration
	 */
	public int getIndex(AbstractEnumeration value)
	{
		// Goes through toString(), so an AbstractIntSortedEnumeration argument is looked up by its
		// prefixed form, e.g. "03_Name".
		return getIndex(value.toString());
	}
	/**
	 * returns the string representation of this enumeration for its current value
	 * @return string representation of this enumeration for its current value
	 */
	public String toString()
	{
		return _members[_value];
	}
	/**
	 * compares this enumeration with another enumeration of the same type
	 * @param value
	 * @return true if value is of this type and has the same value
	 */
	public boolean equals(Object value){
		// Accepts this object's runtime class or a subclass of it, and compares indices only, not
		// member names.
		if(this.getClass().isInstance(value)) {
			/* check that is of same type */
			return _value == ((AbstractEnumeration)value).getValue();
		}
		return false;
	}

	public int hashCode(){
		return _value;
	}
	
	/**
	 * returns the default enumeration's items (values)
	 * @return the default enumeration's items (values)
	 */
	public String [] getItems()
	{
		return _members;
	}
	
	/**
	 * Linear search that stops at the first null entry, so members after a null are never found;
	 * returns -1 when absent.
	 */
	private static int findIndex(String items[], String value)
	{
		int i;
		for(i=0;i<items.length;i++)
		{
			if(items[i]==null)
				return -1;
			if(items[i].equals(value))
				return i;
		}
		return -1;
	}
	
	public Object clone() {
		try {
			// Shallow copy: the clone shares the _members array with this instance.
			return(AbstractEnumeration)super.clone();
		} catch(Exception e) {
			System.out.println("Clone failed: " + e);
			return(null);
		}
	}

}
