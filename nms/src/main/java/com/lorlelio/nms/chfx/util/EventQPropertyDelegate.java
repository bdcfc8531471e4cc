/*
 * Holds a property change so it can be fired later through Runnable.run. PropertyChangeSupport
 * fires nothing when the old and new values are equal and non-null.
 */
package com.lorlelio.nms.chfx.util;

import java.beans.PropertyChangeSupport;

public class EventQPropertyDelegate implements Runnable {
    private PropertyChangeSupport support;
	Object oldValue;
	Object newValue;
	String propertyName;

    public EventQPropertyDelegate (PropertyChangeSupport support, String propertyName, Object oldValue, Object newValue) {
        this.support = support;
        this.propertyName = propertyName;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    public void run() {
    	if (oldValue == newValue) ;
        support.firePropertyChange(propertyName, oldValue, newValue);
    }
}
