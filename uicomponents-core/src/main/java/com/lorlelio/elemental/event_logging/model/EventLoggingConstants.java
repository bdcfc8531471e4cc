package com.lorlelio.elemental.event_logging.model;

/**
 * Event types, named by the path of who caused the event and on what.
 */
public class EventLoggingConstants {

	public static class Types {
		public static class User {
			public static class Network {
				public static class Configuration {
					/** A user changed the configuration of a network resource. */
					public static final String CONFIG_CHANGE = "User.Network.Configuration.CONFIG_CHANGE";
				}
			}
		}
	}
}
