/*
 * Builds action descriptors for VMO actions by combining localized strings with reflection on the
 * VMO's remote target class. The public getActDescription overloads look up the name, display name
 * and description under keys of the form "GUI_ACTIONS_<name>_NAME", "_DNAME" and "_DESCR". They
 * then call getArgumentDescr and getReturnDescr, which find the remote method whose name equals
 * the action name and describe its parameters and return type. Any failure is printed and turns
 * into a null result instead of an exception.
 */
package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.ParameterDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.lang.reflect.Method;

public class ActionsAnalyzer {

    /**
     * Shorter form of the overload below, fixing the result count at 1 and passing no constraint
     * names.
     */
    public static ActionDescriptor getActDescription( String name, int type,
	    VMO vmo, Class declareClass, String uniqueName) {
	try {
	    return FeatureFactory.createActionDescriptor(
		    ChFxToolkit.iString(
			    "GUI_ACTIONS_" + name + "_NAME",uniqueName),
			    ChFxToolkit.iString(
				    "GUI_ACTIONS_" + name + "_DNAME",uniqueName),
				    ChFxToolkit.iString(
					    "GUI_ACTIONS_" + name + "_DESCR",uniqueName),
					    type,
					    1,
					    name,
					    vmo,
					    declareClass,
					    getArgumentDescr(name, vmo, declareClass,uniqueName),
					    getReturnDescr(name,vmo,declareClass),null);
	} catch (Exception ex) {
	    ex.printStackTrace();
	    return null;
	}
    }

    public static ActionDescriptor getActDescription( String name, int type,
	    int resultNum, VMO vmo, Class targetClass, String[] constrNames, String uniqueName) {

	try {
	    return FeatureFactory.createActionDescriptor(
		    ChFxToolkit.iString(
			    "GUI_ACTIONS_" + name + "_NAME",uniqueName),
			    ChFxToolkit.iString(
				    "GUI_ACTIONS_" + name + "_DNAME",uniqueName),
				    ChFxToolkit.iString(
					    "GUI_ACTIONS_" + name + "_DESCR",uniqueName),
					    type,
					    resultNum,
					    name,
					    vmo,
					    targetClass,
					    getArgumentDescr(name, vmo, targetClass,uniqueName),
					    getReturnDescr(name,vmo,targetClass),constrNames);

	} catch (Exception ex) {
	    ex.printStackTrace();
	    return null;
	}
    }

    /**
     * Returns one descriptor per parameter of the matching remote method, an empty array for a
     * method with no parameters, and null when no method has that name or reflection fails.
     */
    private static ParameterDescriptor[] getArgumentDescr(String name, VMO vmo, Class declareClass, String uniqueActionName) {

	Class[] param = null;
	// Keeps only the simple class name, e.g. "com.x.Foo" gives "Foo"; a name without a dot is kept
	// whole because lastIndexOf returns -1 and the substring starts at 0.
	String classname = declareClass.getName().substring((declareClass.getName()).lastIndexOf(".")+1);
	Method meth = null;

	try {
	    Method[] methods = vmo.getRemoteTargetClass().getMethods();
	    // getMethods lists public methods, inherited ones included, and the first name match wins,
	    // so for overloaded methods the chosen signature depends on the order reflection returns
	    // them in.
	    for (int k = 0; k < methods.length; k++) {
		if ((methods[k].getName()).equals(name)) {
		    meth =  methods[k];
		    break;
		}
	    }

	    if (meth != null) {
		param = meth.getParameterTypes();
	    }
	}catch (Exception ex) {
	    ex.printStackTrace();
	    return  null;
	}

	if ((param != null) && (meth !=null)) {
	    ParameterDescriptor[] desc = new ParameterDescriptor[param.length];
	    for (int j=0; j<desc.length; j++) {


		// Keys carry the parameter index and the declaring class, e.g. action "reset" on class Foo
		// gives "GUI_ACTIONS_reset_PARAM0_NAME_Foo" for the first parameter.
		desc[j] = FeatureFactory.createParameterDescriptor(ChFxToolkit.iString(
			"GUI_ACTIONS_" + name + "_PARAM" + j + "_NAME" + "_" + classname, uniqueActionName),
			ChFxToolkit.iString(
			"GUI_ACTIONS_" + name + "_PARAM" + j + "_DNAME" + "_" + classname, uniqueActionName),
			ChFxToolkit.iString(
			"GUI_ACTIONS_" + name + "_PARAM" + j + "_DESCR" + "_" + classname, uniqueActionName),param[j],vmo,null,null);
	    }
	    return desc;
	}else {
	    return null;
	}
    }

    /**
     * Uses the same first-name-match lookup as getArgumentDescr; null means no such method or a
     * reflection failure.
     */
    public static ParameterDescriptor getReturnDescr(String name, VMO vmo, Class declareClass) {

	String classname = declareClass.getName().substring((declareClass.getName()).lastIndexOf(".")+1);
	Class retur = null;
	Method meth = null;
	try {
	    Method[] methods = vmo.getRemoteTargetClass().getMethods();
	    for (int k = 0; k < methods.length; k++) {
		if ((methods[k].getName()).equals(name)) {
		    meth =  methods[k];
		    break;
		}
	    }

	    if (meth != null) {
		retur = meth.getReturnType();
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	    return null;
	}
	if ((retur != null) && (meth != null)) {
	    String paraname;
	    // The descriptor name is the return type's simple name, e.g. "java.lang.String" gives
	    // "String", while "int" or "void" have no dot and are used as they are.
	    if ((retur.getName()).lastIndexOf(".") > -1) {
		paraname = retur.getName().substring((retur.getName()).lastIndexOf(".")+1);
	    }else
		paraname = retur.getName();
	    // Unlike the parameter keys, the result key is passed as a raw string for both display
	    // name and description and is not run through iString here.
	    return FeatureFactory.createParameterDescriptor(
		    paraname, "GUI_ACTIONS_" + name + "_RESULT" + "_" +classname, "GUI_ACTIONS_" + name + "_RESULT" + "_" + classname ,retur,vmo,null,null);

	}else
	    return null;
    }

}
