package com.lorlelio.elemental.event_logging;

/**
 * Hands out the event logger for an event type on a resource.
 */
public class EventLoggingToolkit {

	public static EventLogger getEventLogger(String type, String resource) {
		return new EventLogger(type, resource);
	}
}
