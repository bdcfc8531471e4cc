package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.editor.EnumEditor;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.ParameterDescriptor;

import java.beans.PropertyEditor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

/**
 * This Class analyse the parameters of the method from a Descriptor
 * an it returns the PropertyEditor which is going to be used
 *
 * It also has a few basic commends for an Action
 */

public class ParameterAnalyser {

  public final static int ENUM = 1;
  public final static int STRUCT = 2;
  public final static int ARRAY = 3;
  public final static int PRIMITIVE = 4;

  /**
   * Gets the class and finds the TypeCode of this class
   * Based on this TypeCode we can define the type of the object
   *
   * @param claz Class of any object
   * @return Org.omg.CORBA TypeCode, or null if it cannot be found
   */
  public static TypeCode getTypeCode(Class claz) {
    Class cl = Object.class;
    TypeCode typec;
    try {
      String str = claz.getName() + "Helper";
      cl = Class.forName(str);
      Method meth = cl.getDeclaredMethod("type", null);
      typec = (TypeCode) meth.invoke(null);
      return typec;

    }
    catch (Exception ex) {
      typec = null;
    }
    return typec;
  }

  /**
   * Find the total number of the object in the results of the method
   * This method is used especially for the struct - object.
   *
   * We find the member numbers from the struct
   * If one of them is again a struct then we continue as it is
   *
   * @param obj the object
   * @return int
   */
  public static int getResultsNum(Object obj) {
    int total = 0;


    try {
      TypeCode typec = getTypeCode(obj.getClass());

      switch (findType(typec)) {
        case ENUM:
          total++;
          break;
        case STRUCT:
          Field[] field = obj.getClass().getFields();
          int g = typec.member_count();
          int internal = 0;
          for (int cc = 0; cc < g; cc++) {

            typec.member_type(cc);

            internal = internal + getResultsNum(field[cc].get(obj));

          }

          total = total + internal;

          break;
        case ARRAY:
          total++;
          break;
        case PRIMITIVE:
          total++;
          break;
        default:
          total++;
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    return total;

  }

  /**
   * Find the total number of the parameters of the method
   * From the ParameterDescriptor array we find the number of parameters
   * This method is used especially for the struct - object.
   *
   * We find the member numbers from the struct
   * If one of them is again a struct then we continue as it is
   *
   * @param descr The ParameterDescriptor array
   * @return int
   */
  public static int getParameterCount(ParameterDescriptor[] descr) {
    int k = descr.length;

    int extra = 0;
    for (int i = 0; i < k; i++) {
      try {
        Class cl = descr[i].getParameterType();
        TypeCode typec = getTypeCode(cl);
        if (typec == null) {
          continue;
        }
        if (findType(typec) == STRUCT) {
          extra = extra + typec.member_count();
        }
      }
      catch (Exception ex) {
        ChFxToolkit.debugPrintln("No Class found from getParamCount " +
                                 ex.toString());
      }
    }
    return (k + extra);
  }

  /**
   * This method based on the class of the parameter defines the type
   * of the PropertyEditor which will be used.
   * Only enums get an editor here; for the other types null is returned.
   * @param claz The class of the parameter
   */
  public static PropertyEditor getParameterEditor(Class claz) {
    try {
    TypeCode tcc = getTypeCode(claz);
    PropertyEditor editor;

    switch (findType(tcc)) {
      case ENUM:
        editor = createEnumEditor(claz);
        break;

      case STRUCT:
        return null;

      case ARRAY:
        return null;

      case PRIMITIVE:
        return null;

      default:
        return null;
    }
    return editor;
    }
    catch (Exception ex){
	return null;
    }
  }

  /**
   * Format the value of the enum object
   * @param  obj The main object
   *
   */

  protected static Object getEnumViewer(Object obj) {
    Object obj_result = null;
    try {
      //get the value of the enum
      Method meth = obj.getClass().getDeclaredMethod("value", new Class[] {});
      int k = ( (Integer) meth.invoke(obj, new Object[] {})).intValue();
      obj_result = getTypeCode(obj.getClass()).member_name(k);
    }
    catch (Exception ex) {
      return ex;
    }
    return obj_result;
  }
  /**
   * Format the value of the struct object
   * This must be called recursively,  in order to get values of the elements in the struct
   * @param  obj
   */
  public static Object[] getStructViewer(Object obj, AbstractVMOAction action) {

    Class decClass = action.getDescriptor().getDeclarationClass();
    String decClassName = decClass.getName().substring(decClass.getName().
        lastIndexOf(".") + 1);
    String actionName = action.getDescriptor().getName();

    int index = 0;
    try {
      Object[] finalObj = new Object[getResultsNum(obj)];
      TypeCode tc = getTypeCode(obj.getClass());
      Field[] field = obj.getClass().getFields();
      for (int k = 0; k < tc.member_count(); k++) {
        TypeCode inter_tc = tc.member_type(k);
        switch (findType(inter_tc)) {
          case ENUM:
            Method meth = null;
            meth = field[k].get(obj).getClass().getDeclaredMethod("value",
                new Class[] {});
            int m = ( (Integer) meth.invoke(field[k].get(obj),
                                            new Object[] {})).intValue();
            finalObj[k + index] = inter_tc.member_name(m);
            break;
          case PRIMITIVE:
            Class[] tmp = null;
            if ( ChFxToolkit.iObject("GUI_ACTIONS_" + actionName + "_RESULT_" +
                                     decClassName)instanceof Result)
              tmp = ( (Result) ChFxToolkit.
                     iObject("GUI_ACTIONS_" + actionName + "_RESULT_" +
                             decClassName)).getResultClass();

            if (tmp != null) {
              if (tmp[k + index] != null) {
                ChFxToolkit.debugPrintln("Classss " + tmp[k + index].toString() +
                                         (k + index));
                try {
                  Method meth2 = null;
                  meth2 = tmp[k + index].getDeclaredMethod("misc2java",
                      new Class[] {Object.class});
                    finalObj[k + index] = meth2.invoke(tmp[k + index].newInstance(),
							new Object[] {field[k].get(obj)});
					ChFxToolkit.debugPrintln("Value : " + finalObj[k + index]);
					break;
					}
				catch  ( Exception ex) {
					ex.printStackTrace();
					finalObj[k + index] = field[k].get(obj).toString();
					break;
				}
              }
              else {
                finalObj[k + index] = field[k].get(obj).toString();
              }
              break;
            }
            else {
              finalObj[k + index] = field[k].get(obj).toString();
              break;
            }
          case STRUCT:
            Object[] tmpObj = getStructViewer(field[k].get(obj), action);

            for (int j = 0; j < tmpObj.length; j++) {
              finalObj[j + k + index] = tmpObj[j];
            }
            index = index + tmpObj.length - 1;
            break;

          default:
            break;
        }
      }
      return finalObj;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }


  private static PropertyEditor createEnumEditor(Class claz) {
    try {
      Class editor = EnumEditor.class;
      EnumEditor instance = (EnumEditor) editor.newInstance();
      instance.setEnumClass(claz);
      return instance;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Find the type of the object and return an associated int value
   * Only the types with the default editor are the primitive types
   * @param tc Org.omg.CORBA TypeCode
   * @return int
   */
  public static int findType(TypeCode tc) {

    if (tc == null) {
      return PRIMITIVE;
    }

    switch (tc.kind().value()) {

      case TCKind._tk_enum:
        return ENUM;

      case TCKind._tk_struct:
        return STRUCT;

      case TCKind._tk_array:
        return ARRAY;

      default:
        return PRIMITIVE;
    }

  }

}
