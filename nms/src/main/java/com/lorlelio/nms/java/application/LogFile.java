package com.lorlelio.nms.java.application;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Vector;

/**
 * Writes to two files in turn, basename plus the first or the second extension ("log_0.log" and
 * "log_1.log" by default). When the open file grows past maxlogsz it is closed and the other one
 * is emptied and reopened.
 */
public class LogFile {

	private String basename = "log";
	private String logname = "LOG";
	private String session = "*** NEW SESSION ***";
	private String ext[] = new String[2];
	private int crntlog = 0;
	/**
	 * This is a size in bytes, because writeBytes stores one byte per character.
	 */
	private int maxlogsz = 50000;
	private int level = 3;
	/**
	 * This field is never read. The real number of levels is lmssg.size(), which addLevel can
	 * grow.
	 */
	private int levels = 5;
	public static final int FATAL = 0;
	public static final int ERROR = 1;
	public static final int WARNING = 2;
	public static final int MESSAGE = 3;
	public static final int DEBUG = 4;
	private Vector lmssg = new Vector();
	private boolean enabled = true;
	private boolean consout = false;
	private RandomAccessFile file;

	/** Create a log file using given name and level name.
	 *
	 */
	public LogFile(String base_filename, String log_label) {
		basename = base_filename;
		logname = log_label;
		setup();
	}

	/** Create a log file using default name and level name.
	 *
	 */
	public LogFile() {
		setup();
	}
	/** Displays an error message.
	 *
	 */
	private void errMssg(Object msg) {
		// Failures are printed only while console echo is on. Otherwise the boolean results are
		// the only sign of them.
		if(consout)
			System.err.println("LogFile ERROR: " + msg);
	}

	/** Setup the LogFile mechanism.
	 *
	 */
	private void setup() {
		lmssg.addElement("FATAL");
		lmssg.addElement("ERROR");
		lmssg.addElement("WARNING");
		lmssg.addElement("MESSAGE");
		lmssg.addElement("DEBUG");
		ext[0] = "_0.log";
		ext[1] = "_1.log";
		openLogFile(getActiveFile());
		// The banner is written here, during construction.
		log(session);
	}
	/** Get the File to use for logging.
	 *
	 */
	private File getActiveFile() {
		File f = new File(new String(basename+ext[0]));
		// If file 0 already holds maxlogsz bytes or more, logging starts in file 1. crntlog
		// records which file is open so that changeLogFile switches to the other one.
		if(f.exists() && f.length() >= maxlogsz) {
			crntlog = 1;
			return new File(new String(basename+ext[1]));
		} else {
			crntlog = 0;
			return f;
		}
	}
	/** Close the current file, delete the other one and open it.
	 *
	 */
	private boolean changeLogFile() {
		// On a failed close, crntlog and file stay as they were.
		try {file.close();} catch (IOException e) {errMssg("FAILED TO CLOSE CURRENT LOG FILE"); return false;}
		crntlog = (crntlog == 0) ? 1 : 0;
		File f = new File(new String(basename+ext[crntlog]));
		// The other file is deleted first, so it is reopened empty.
		f.delete();
		return openLogFile(f);
	}

	/** Open a log file.
	 *
	 */
	private boolean openLogFile(File f) {
		try {
			file = new RandomAccessFile(f,"rw");
			// Seeking to the end makes an existing file be appended to, not overwritten.
			file.seek(file.length());
			return true;
		} catch (IOException e) {
			errMssg("FAILED TO OPEN LOG FILE"); 
			return false;
		}
	}

	/** Set the session header.
	 *
	 */
	public void setSessionBanner(String banner) {
		session = banner;
	}

	/** Set the extensions for the log files.
	 *
	 */
	public void setLogfileExtensions(String first, String second) {
		ext[0] = first;
		ext[1] = second;
	}

	/** Set the maximum level for the messages to be logged in the file.
	 *
	 */
	public void setLogLevel(int level) {
		// Any index up to the last name is accepted, including levels added by addLevel. Values
		// outside that range are ignored.
		if(level>=0 && level<lmssg.size())
			this.level = level;
	}

	/** Set the maximum log file size in number of characters before 
	 *  it will rotate.
	 *	Default size is 50000. Sizes up to 255 are ignored.
	 *
	 */
	public void setMaxLogSize(int size) {
		if(size>255)
			maxlogsz = size;
	}

	/** Enable echoing of logs on screen.
	 * Used for debugging. Output is through the System.err stream.
	 * @param onoff set to true to enable echo, false otherwise
	 */
	public void enableConsoleOutput(boolean onoff) {
		consout = onoff;
	}

	/** Enable echoing of logs on screen.
	 *
	 */
	public void enableConsoleOutput() {
		consout = true;
	}

	/** Disable echoing of logs on screen.
	 *
	 */
	public void disableConsoleOutput() {
		consout = false;
	}

	/** Get the current logging level.
	 *
	 */
	public int getLogLevel() {
		return level;
	}

	/** Get the max log level.
	 *
	 */
	public int getMaxLevel() {
		return lmssg.size()-1;
	}

	/** Add a new level in logging.
	 *
	 */
	public int addLevel(String mssg) {
		// Returns the new level's index, which is 5 for the first level added.
		lmssg.addElement(mssg);
		return lmssg.size()-1;
	}

	/** Enable or disable the logging activity.
	 *
	 */
	public void enable(boolean onoff) {
		enabled = onoff;
	}

	/** Enable the logging activity.
	 *
	 */
	public void enable() {
		enabled = true;
	}

	/** Disable the logging activity.
	 *
	 */
	public void disable() {
		enabled = false;
	}
	/** Log the message
	 *
	 */
	public boolean log(Object mssg) {
		return logAt(level, mssg);
	}

	private boolean logAt(int lvl, Object mssg) {
		Calendar rightNow = Calendar.getInstance();
		String fmsg = logname + " [" +
				rightNow.get(Calendar.YEAR) + "." +
				(1+rightNow.get(Calendar.MONTH)) + "." +
				rightNow.get(Calendar.DAY_OF_MONTH) + " " +
				rightNow.get(Calendar.HOUR_OF_DAY) + ":" +
				rightNow.get(Calendar.MINUTE) + ":" +
				rightNow.get(Calendar.SECOND) + "] " +
				(String)lmssg.elementAt(lvl) + ": " + mssg;

		// When disabled, the message still goes to the console if echo is on, and the method still
		// returns true.
		if(enabled) {
			try {
				file.writeBytes(fmsg+"\n");
				// The size is checked after writing, so a file can exceed maxlogsz by about one
				// message before rotating.
				if(file.length() > maxlogsz) {
					file.writeBytes("LOG FILE CHANGED");
					changeLogFile();
				}
			} catch (IOException e) {errMssg("FAILED TO WRITE THE LOG FILE"); return false;}
		}
		if(consout)
			System.err.println(fmsg);
		return true;
	}

	/** Log the message only if its level does not exceed the current logging level.
	 *
	 *
	 */
	public boolean log(int level, Object mssg) {
		// A filtered-out message still returns true.
		if(level <= this.level)
			return (logAt(level, mssg));
		else
			return true;
	}
}
