/*
 * Carries the object, server and host strings that identify one server, with equality and hashing
 * over all three fields.
 */
package com.lorlelio.nms.chfx.ccs;

/** Data regarding an NM System. */
public class ServerInfo
{
	private String object, server, host;
	public ServerInfo( String object, String server, String host )
	{
		this.object = object;
		this.server = server;
		this.host = host;
	}

	/**
	 * Empty strings keep every field non-null, so name, equals and hashCode work on a default
	 * instance.
	 */
	public ServerInfo()
	{
		this.object = "";
		this.server = "";
		this.host = "";
	}

	/**
	 * Host is left out: object "obj" and server "srv" give "obj:srv".
	 */
	public String name()
	{
		return object + ":" + server;
	}

	public void setObject( String object )
	{
		this.object = object;
	}

	public String getObject()
	{
		return object;
	}

	public void setServer( String server )
	{
		this.server = server;
	}

	public String getServer()
	{
		return server;
	}

	public void setHost( String host )
	{
		this.host = host;
	}

	public String getHost()
	{
		return host;
	}

	public String toString()
	{
		return "{ object=[" + object + "] server=[" + server + "] host=[" + host + "] }";
	}

    /**
     * Equal fields give equal concatenations, matching equals; different splits such as "ab"+"c"
     * and "a"+"bc" share a hash.
     */
    public int hashCode()
    {
        return ( getHost() + getObject() + getServer() ).hashCode();
    }

    public boolean equals( Object o ) {
        if ( this == o )
            return true;

        if ( !(o instanceof ServerInfo) ) {
            return false;
        }

        ServerInfo ee = (ServerInfo)o;

        return ( ee.getHost().equals( host ) ) &&
            ( ee.getObject().equals( object ) ) && ( ee.getServer().equals( server ) );
    }
}
