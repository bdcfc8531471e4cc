/*
 * Turns the raw value returned by a VMO action into names and display values. The constructor
 * fixes the action name and the simple name of its declaring class. Both are combined into the
 * resource key "GUI_ACTIONS_<action>_RESULT_<class>", and a Result object stored under that key
 * supplies the result names and, for primitive results, the converter class. getResValues chooses
 * a viewer from the CORBA type of the result's class.
 */
package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;

import java.lang.reflect.Method;

import org.omg.CORBA.TypeCode;

public class ActionsResultsHelper {

    private  AbstractVMOAction action;
    private Object result;
    private String decClassName;
    private String actionName;

    public ActionsResultsHelper(Object result, AbstractVMOAction action) {

	this.action = action;
	this.result = result;
	Class decClass = action.getDescriptor().getDeclarationClass();
	// Simple class name, e.g. "com.x.Foo" gives "Foo", so it matches the suffix used by
	// ActionsAnalyzer's result keys.
	this.decClassName = decClass.getName().substring(decClass.getName().lastIndexOf(".")+1);
	this.actionName = action.getDescriptor().getName();
    }

    public String[] getResName() {

	String[] names;

	// Null comes back when the resource under the key is missing or is not a Result.
	if ((ChFxToolkit.iObject("GUI_ACTIONS_" + actionName + "_RESULT" + "_" +decClassName))  instanceof Result) {

	    names = ((Result)ChFxToolkit.iObject("GUI_ACTIONS_" + actionName + "_RESULT"+ "_" +decClassName)).getResultNames();
	} else {

	    names = null;
	}
	return names;
    }



    public Object[] getResValues() {

	// The result must be non-null, since its runtime class is read first.
	TypeCode tc = ParameterAnalyser.getTypeCode(result.getClass());

	Object[] obj;
	// Cases ENUM and STRUCT use the enum and struct viewers. Unlisted codes give the literal text
	// "default".
	switch(ParameterAnalyser.findType(tc)) {
	    case ParameterAnalyser.ENUM:
		obj = new Object[] {ParameterAnalyser.getEnumViewer(result)};
	    break;
	    case ParameterAnalyser.STRUCT:
		obj = ParameterAnalyser.getStructViewer(result,action);		
	    break;
	    case ParameterAnalyser.PRIMITIVE:
		Class[] tmp = null;
		// For primitives, a Result resource may name a converter class whose misc2java(Object)
		// turns the raw value into a display value.
		if ((ChFxToolkit.iObject("GUI_ACTIONS_" + actionName + "_RESULT"+ "_" +decClassName))  instanceof Result) {

		    tmp = ((Result)ChFxToolkit.iObject("GUI_ACTIONS_" + actionName + "_RESULT"+ "_" +decClassName)).getResultClass();
		}
		if (tmp != null) {
		    try {
			// Only the first listed class is used. It needs a no-argument constructor and a
			// declared misc2java method, and any reflection failure, an empty array included,
			// falls back to toString.
			Method meth = tmp[0].getDeclaredMethod("misc2java", new Class[]{Object.class});
			obj = new Object[] {meth.invoke(tmp[0].newInstance(), new Object[] {result})};

		    }
		    catch (Exception ex) {
			obj = new Object[] {result.toString()};
		    }
		}else
		    obj = new Object[] {result.toString()};
	    break;
	    default :
		obj = new Object[] {"default"};
	}
	return obj;
    }
}
