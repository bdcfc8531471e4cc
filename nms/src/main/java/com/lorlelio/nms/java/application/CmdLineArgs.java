package com.lorlelio.nms.java.application;

import com.lorlelio.nms.chfx.ChFxToolkit;

/**
 * The command line arguments of an application: flags ("-debug") and named parameters
 * ("-logpath ./logs"), read with the rules of ChFxToolkit.flagSet and getParam.
 */
public class CmdLineArgs {

	private String[] args;

	public CmdLineArgs(String[] args) {
		// No arguments are kept as an empty array.
		this.args = (args == null) ? new String[0] : args;
	}

	/**
	 * Returns true if the given flag is one of the arguments.
	 */
	public boolean flagSet(String flag) {
		return ChFxToolkit.flagSet(args, flag);
	}

	/**
	 * Returns the argument after the first occurrence of the named parameter, or default_val when
	 * it is missing or has no value.
	 */
	public String getParam(String param, String default_val) {
		return ChFxToolkit.getParam(args, param, default_val);
	}

	/**
	 * Returns the value of the named parameter, or null.
	 */
	public String getParam(String param) {
		return getParam(param, null);
	}
}
