/*
 * Content placed in a perspective slot: an id and a name, activate and release hooks that may
 * throw, and its owning perspective.
 */
package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

public interface ISlotMember {

	public abstract void activate() throws Exception;

	public int getId();

	public void setId(int id);

	public String getName();

	public void setName(String name);

	public abstract void release() throws Exception;

	void setPerspective(IPerspective pers);
}
