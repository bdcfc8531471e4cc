package com.lorlelio.nms.erl.mapreaders.esri.dbf;

import java.io.IOException;

/**
 * DBF Exception type
 *
 */
public class DBFException extends IOException{

	/**
	 * Construct a new DBF exception with the specified detail message. The cause is not initialized, and may subsequently
	 * be initialized by a call to Throwable.initCause(java.lang.Throwable).
	 * @param message the detail message. The detail message is saved for later retrieval by the Throwable.getMessage() method
	 */
	public DBFException(String message)
	{
		// Being an IOException, it passes through the same throws IOException clauses as the shape
		// file readers.
		super(message);
	}

	/**
	 * Construct a new DBF exception with null as its detail message. The cause is not initialized, and may subsequently
	 * be initialized by a call to Throwable.initCause(java.lang.Throwable).
	 */
	public DBFException()
	{
		super();
	}
}
