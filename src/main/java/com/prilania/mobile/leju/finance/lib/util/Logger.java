/*
 * Static logging entry points that each pass a level, a tag and the message to one private log
 * method. The shortcuts without a tag use the fixed tag "leju", while the WithTag variants pass on
 * the tag the caller gives.
 */
package com.prilania.mobile.leju.finance.lib.util;

public class Logger {

	@SuppressWarnings("unused")
	private static enum LogType {
		VERBOSE, DEBUG, INFO, WARN, ERROR;
	}

	private static int maxLength = 1000;

	public static void debug(String msg) {
		log(Logger.LogType.DEBUG, "leju", msg);
	}

	public static void info(String msg) {
		log(Logger.LogType.INFO, "leju", msg);
	}

	public static void infoWithTag(String tag, String msg) {
		log(Logger.LogType.INFO, tag, msg);
	}

	public static void error(String msg) {
		log(Logger.LogType.ERROR, "leju", msg);
	}

	public static void errorWithTag(String tag, String msg) {
		log(Logger.LogType.ERROR, tag, msg);
	}

	private static void log(LogType logType, String tag, String msg) {
	}

}
