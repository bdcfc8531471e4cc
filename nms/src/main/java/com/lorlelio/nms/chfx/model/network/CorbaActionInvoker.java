/*
 * Supplies the remote side of an asynchronous VMO action. The target is the reference the network
 * model holds for the action's VMO. createConstraints builds the event filter that
 * AbstractVMOAction.invoke passes along when it requests the asynchronous action.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.EventType;

public
class CorbaActionInvoker 
    extends RemoteActionInvoker {

    private INetworkModel networkModel;
    private AbstractVMOAction action;

    public
    CorbaActionInvoker(
        INetworkModel     networkModel,
        AbstractVMOAction action,
        Lockable          lockable,
        Object []         args,
        Callback          callback
    )
    {
        super(action,lockable,null,args,callback);
        this.networkModel = networkModel;
        this.action = action;
    } // constructor

    
    public 
    ConstraintExp[] createConstraints(){

        ConstraintExp constr = null;
        EventType[] event_types = new EventType[1];
        event_types[0] = new EventType("^telecom", "avc");	
        String oid = action.getVMO().getId();
        ChFxToolkit.debugPrintln("Name: " + action.getVMO().getTypeName() + " Source OID: " + action.getVMO().getId());
        ChFxToolkit.debugPrintln("Parsed: " + parse(oid));
        // Example: for id "ne.1" and result names {"state"}, the string becomes
        // 'ne.1'==$.filterable_data(Source) and exist $.filterable_data(state). The raw id is used
        // here; the parse output only goes to the debug log.
        String constrStr = "'" + action.getVMO().getId() + "'==$.filterable_data(Source)";

        String[] resultNames = null;
        if((action.getDescriptor()).getResultNames4Constraints() != null ){
            resultNames = action.getDescriptor().getResultNames4Constraints();
            for(int j=0; j< resultNames.length; j++){
                constrStr = constrStr + " and exist $.filterable_data(" + resultNames[j] + ")";
            }
        }

        System.out.println("Constraints Set are \n [" + constrStr + "]");
        constr = new ConstraintExp(event_types, constrStr);
        return new ConstraintExp[] {constr};
    }
    
    protected  
    Object getRemoteTargetInstance() {
        return networkModel.getMORef(action.getVMO());  //moRef
    } // getRemoteTargetInstance
  
    /**
     * <code>parse</code>: Parses the oid string, escaping the dots between its parts
     *
     * @param oid a <code>String</code> value
     * @return a <code>String</code> value
     */
    private String parse( String oid){
        String parsedOID = "";
        if( oid.indexOf(".") < 0)
            return oid;
        // Example: "1.2.3" gives tmp "1", then "1\.2" with oid "3", and the last part is appended
        // to yield "1\.2\.3". An id without dots is returned unchanged before the loop.
        do{
            String tmp = oid.substring(0, oid.indexOf("."));
            if(parsedOID.equals(""))
                parsedOID = tmp;
            else
                parsedOID += "\\." + tmp;
            oid = oid.substring( oid.indexOf(".") +1, oid.length() );

            if( oid.indexOf(".") < 0){
                parsedOID += "\\." + oid;
            }

        }while(oid.indexOf(".") > -1);
        return parsedOID;
    }

} // CorbaActionInvoker
