package com.lorlelio.elemental.event_logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Records the user actions of one event type on one resource, each as a succeeded or a failed
 * atomic action, in the "event" log.
 */
public class EventLogger {

	private static final Logger EVENTS = Logger.getLogger("event");

	private final String type;
	private final String resource;

	EventLogger(String type, String resource) {
		this.type = type;
		this.resource = resource;
	}

	public void logAtomicAction(String action) {
		EVENTS.log(Level.INFO, "{0} {1} SUCCEEDED: {2}", new Object[] { type, resource, action });
	}

	public void logAtomicActionFailed(String action) {
		EVENTS.log(Level.WARNING, "{0} {1} FAILED: {2}", new Object[] { type, resource, action });
	}
}
