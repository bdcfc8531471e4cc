package com.lorlelio.nms.chfx.model.network;

public 
class CreationEvent 
	extends LifeEvent {

	public CreationEvent(Object source, String oid){
		// Kind CREATION is what distinguishes this event from DeletionEvent, which passes DELETION.
		super(source, CREATION, oid);
	}
}
