/*
 * Stand-in for OpenORB's org.openorb.CORBA.ORB, which no registry serves.
 * Own code written from its callers in the client: they only call the static
 * init(String[], Properties) that every ORB inherits from org.omg.CORBA.ORB, which creates the
 * ORB named by the org.omg.CORBA.ORBClass property, JacORB's by default. So this class only has to
 * exist as an ORB type; it is never instantiated.
 */
package org.openorb.CORBA;

public abstract class ORB extends org.omg.CORBA.ORB {
}
