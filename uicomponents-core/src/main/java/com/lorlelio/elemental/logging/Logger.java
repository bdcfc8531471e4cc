package com.lorlelio.elemental.logging;

/**
 * Logger named after a class, writing through java.util.logging.
 */
public class Logger {

	private final java.util.logging.Logger log;

	private Logger(java.util.logging.Logger log) {
		this.log = log;
	}

	public static Logger getLogger(Class<?> cls) {
		return new Logger(java.util.logging.Logger.getLogger(cls.getName()));
	}

	public void error(String message) {
		log.severe(message);
	}
}
