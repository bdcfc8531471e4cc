package com.lorlelio.nms.admin.profile.gui;

import com.lorlelio.nms.admin.profile.model.ServiceGroupData;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.idl.MO_ServiceGroupHelper;
import com.lorlelio.nms.idl.MObject;

/**
 *
 * A callback class that is responsible for notifying the servant
 * for a newly created Service Group 
 */


class CallbackForModify implements Callback {
    private ServiceGroupData data;

    public CallbackForModify(ServiceGroupData data) {
        this.data = data;
    }

    /**
     * Receives the result of the asynchronous creation. It is either an Exception or the created
     * object, which is narrowed to a service group and initialised from data.
     */
    public void callback(Object obj) {
        if(obj instanceof Exception ){
            
           
            ChFxToolkit.showErrorMessage("Object Not Created"+obj);
        }
        //            here we use the org.omg.CORBA.Object because wh dont know AT COMPILE time if 
        //            the parameter is an instanceof Exception and thus we cannot narrow with compatibility 
        //            between MObject and org.omg.CORBA.Object
        else
        {
        try {
            // Throws ClassCastException if obj is not an MObject. That is caught below, so the
            // group is left uninitialised.
            com.lorlelio.nms.idl.MObject mob = (com.lorlelio.nms.idl.MObject)
               obj;        
               
            
            MO_ServiceGroup sv = MO_ServiceGroupHelper.
                            narrow((org.omg.CORBA.Object) obj);
            
            System.out.println("Creating   Service Group");
            sv.initServiceGroup(data.getID(),
                      data.getAluObj(), data.getAluServ(),
                    data.getAlarmObj(), data.getAlarmServ(),
                    data.getLogObj(), data.getLogServ(),
                    data.getLogDBUrl(), data.getRootOid(),
                    data.getAlarmOpertionSeq());
            } catch (Exception eee) {
            // Failures are printed to the console and shown to the user.
            System.out.println("EEEE " + eee);
            ChFxToolkit.showErrorMessage("Service Group Not Initialised " + eee);
            eee.printStackTrace();   
                }
            }
        }
}
