/*
 * A remote property call whose target is the reference networkModel.getMORef returns for the
 * property's VMO. The property, lockable, new value and caller type go unchanged to
 * RemotePropertyCaller.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.util.Lockable;

public
class CorbaPropertyCaller
    extends RemotePropertyCaller {

    private INetworkModel networkModel;

    public
    CorbaPropertyCaller(
        INetworkModel        networkModel,
        AbstractVMOProperty  property,
        Lockable             lockable,
        Object               newValue,
        int                  callerType
    )
    {
        super(property,lockable,null,newValue,callerType);
        this.networkModel = networkModel;
    } // constructor

    protected
    Object getRemoteTargetInstance() {
        return networkModel.getMORef(property.getVMO());
    } // getRemoteTargetInstance

} // CorbaPropertyCaller
