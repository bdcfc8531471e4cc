package com.lorlelio.nms.chfx.gui;

import java.beans.PropertyEditor;

 /**
   * Provides action arguments values
   */  
public interface IActionDefinition { 

	/**
     * Returns number of arguments
     * @return int number of arguments
     */  
    public abstract int getParameterCount();
    /**
     * Returns parameter name
     * @param index int argument index
     * @return String name
     */  
    public abstract String getParameterName( int index );
    /**
     * Returns parameter class
     * @param index int argument index
     * @return Class class of the parameter value
     */  	
    public abstract Class getParameterClass( int index );
    /**
     * Sets parameters values
     * @param values the values of the parameters
     */  	
    void set(Object[] values);
    /**
     * Returns property editor for supplied parameter index
     * @param index int the index of the parameter
     * @return PropertyEditor the parameters property editor
     */  	
    public abstract PropertyEditor getEditor( int index );

}
