/*
 * Holds parallel arrays of result names and result classes; toString shows the first name, so name
 * needs at least one entry.
 */
package com.lorlelio.nms.chfx.util;

public class Result {

    private String[] name;
    private Class[] classType;

    public Result(String[] name, Class[] classType){
      this.name=name;
      this.classType=classType;
    }
    public String[] getResultNames(){
      return name;
    }
    public Class[] getResultClass(){
      return classType;
    }
    public String toString(){
      return name[0];
    }
}
