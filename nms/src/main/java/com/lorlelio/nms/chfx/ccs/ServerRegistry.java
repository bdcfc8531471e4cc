/*
 * Maps model objects to ServerInfo entries in a Hashtable, with each method synchronized on the
 * registry.
 */
package com.lorlelio.nms.chfx.ccs;

import java.util.Enumeration;
import java.util.Hashtable;

public class ServerRegistry {
    /** hashtable holding info on registered NM Servers
     * @see	#registerServerByModel(Object, ServerInfo)
     * @see	#lookupServerByModel(Object)
     * @see	#removeServerByModel(Object)
     * @see	#getServers()
     */
    private Hashtable servers_by_model;
    
    public ServerRegistry()
    {
        servers_by_model = new Hashtable();
    }


    /**
     * Registering a model again replaces its earlier ServerInfo; Hashtable throws
     * NullPointerException for a null model or server.
     */
    synchronized public void registerServerByModel( Object model, ServerInfo server )
    {
        servers_by_model.put( model, server );
    }

    synchronized public ServerInfo lookupServerByModel( Object model )
    {
        return (ServerInfo)servers_by_model.get( model );
    }

    synchronized public void removeServerByModel( Object model )
    {
    	servers_by_model.remove( model );
    }

    /**
     * The lock covers only creating the Enumeration, not walking it, so changes made meanwhile may
     * show up.
     */
    synchronized public Enumeration getModels()
    {
        return servers_by_model.keys();
    }

    synchronized public Enumeration getServers()
    {
        return servers_by_model.elements();
    }    

}
