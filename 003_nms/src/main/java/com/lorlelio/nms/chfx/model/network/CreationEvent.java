package com.lorlelio.nms.chfx.model.network;

public 
class CreationEvent 
	extends LifeEvent {

	public CreationEvent(Object source, String oid){
		// Kind 1 is what distinguishes this event from DeletionEvent, which passes 2.
		super(source, 1, oid);
	}
}
