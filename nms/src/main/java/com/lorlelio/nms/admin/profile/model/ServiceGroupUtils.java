/*
 * Contract for storing service group data by index and tracking a loaded flag per number.
 */
package com.lorlelio.nms.admin.profile.model;

public interface ServiceGroupUtils {
    
    void putServGroupData(int index,ServiceGroupData serviceGroupData);
    
    boolean isLoaded(int number);
    
    void setLoaded(int number,boolean value);

}
