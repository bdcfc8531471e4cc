/*
 * A Swing tree node that carries a check state plus logging settings for one entry: severity, log
 * type, module, event type, destination flags and email recipients, along with caller-assigned id
 * and parentId values. The static mapSeverity and mapLogtype methods convert the int codes to and
 * from the display strings. compareAsLeaf and compareAsRoot compare one node or a whole subtree,
 * and getCopy and getDeepCopy clone them. setNodeStateFromChildren derives a parent's on or
 * partially-on state from the leaves beneath it, so callers run it over every node after building
 * or loading a tree.
 */
package com.lorlelio.ems.client.uicomponents.complexComps.tree.model;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Objects;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * CheckBoxNode is used to model a Node that can become "checked"
 */

public class CheckBoxNode extends DefaultMutableTreeNode {
	private static final long	serialVersionUID		= -679163157292408635L;

	/* Severity values */
	public static final int SEVERITY_DEBUG = 0;
	public static final int SEVERITY_INFO = 1;
	public static final int SEVERITY_WARNING = 2;
	public static final int SEVERITY_MINOR_FAULT = 3;
	public static final int SEVERITY_MAJOR_FAULT = 4;
	public static final int SEVERITY_CRITICAL_FAULT = 5;
	/* end Severity values */

	/* Logtype values */
	public static final int LOGTYPE_ALL = -1;
	public static final int LOGTYPE_SUCCESS = 1;
	public static final int LOGTYPE_FAILURE = 2;
	/* end Logtype values */
	
	/* Node property identifiers */
	public static final int ON_OFF = 101; 
	public static final int DESTDB = 102; 
	public static final int DESTGUI = 103; 
	public static final int DESTSYSLOG = 104; 

	public static final int SEVERITY = 105; 
	public static final int LOG_RESULT = 106;
	public static final int DESTEMAILNOTIFICATIONS = 107; 
	public static final int MAILRECIPIENTS = 108;
	/* end property values */

	public static String LOGTYPE_ALLSTR = "All";
	public static String LOGTYPE_SUCCESSSTR = "Success";
	public static String LOGTYPE_FAILURESTR = "Failure";

	/* Severity String values */
	public static final String SEVERITY_DEBUGSTR = "Debug";
	public static final String SEVERITY_INFOSTR = "Info";
	public static final String SEVERITY_WARNINGSTR = "Warning";
	public static final String SEVERITY_MINOR_FAULT_STR = "Minor";
	public static final String SEVERITY_MAJOR_FAULT_STR = "Major";
	public static final String SEVERITY_CRITICAL_FAULT_STR = "Critical";
	/* end Severity String values */

	String description;

	String module;

	String eventType;
	String emailRecipients;

	/**
	 * Output destination flags default to false and are usually set through the full constructor.
	 */
	boolean guiFlag = false;
	boolean database = false;
	boolean syslog = false;
	boolean isEMailDestinationEnabled = false;

	/**
	 * Together these encode three display states: off (false, false), fully on (true, false) and
	 * partial (true, true). setNodeStateFromChildren never produces the combination (false, true).
	 */
	boolean isOn = false;
	boolean isPartiallyOn = false;

	/**
	 * A node from the no-arg constructor starts at SEVERITY_DEBUG and LOGTYPE_ALL.
	 */
	int severity = 0;
	int logType = LOGTYPE_ALL;
	/**
	 * Both ids are plain values set by the caller; parentId is not derived from the Swing parent
	 * link.
	 */
	int id;
	int parentId;

	/**
	 * @return the parentId
	 */
	public int getParentId() {
		return parentId;
	}

	/**
	 * @param parentId
	 *            the parentId to set
	 */
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the isEMailDestinationEnabled
	 */
	public boolean isEMailDestinationEnabled() {
		return isEMailDestinationEnabled;
	}

	/**
	 * @param isEMailDestinationEnabled
	 *            the isEMailDestinationEnabled to set
	 */
	public void setEMailDestinationEnabled(boolean isEMailDestinationEnabled) {
		this.isEMailDestinationEnabled = isEMailDestinationEnabled;
	}

	/**
	 * @return the emailRecipients
	 */
	public String getEmailRecipients() {
		return emailRecipients;
	}

	/**
	 * @param emailRecipients
	 *            the emailRecipients to set
	 */
	public void setEmailRecipients(String emailRecipients) {
		this.emailRecipients = emailRecipients;
	}

	/**
	 * 
	 * @param isOn
	 *            true if this checkbox is initially checked
	 */
	public CheckBoxNode(int id, String description, boolean isOn, int severity,
			int log_type, String module, String eventType, boolean guiFlag,
			boolean database, boolean syslog, boolean isEMailDestinationEnabled,
			String emailRecipients) {
		// parentId is not a constructor parameter, so it stays 0 until setParentId is called. Note
		// that severity comes before log_type in the argument order.
		super();
		this.id = id;
		this.description = description;
		this.isOn = isOn;
		this.severity = severity;
		this.module = module;
		this.eventType = eventType;
		this.guiFlag = guiFlag;
		this.database = database;
		this.syslog = syslog;
		this.logType = log_type;
		setEMailDestinationEnabled(isEMailDestinationEnabled);
		this.emailRecipients = emailRecipients;
	}

	public CheckBoxNode() {
		super();
	}

	/**
	 * @return the severity
	 */
	public int getSeverity() {
		return severity;
	}

	/**
	 * @param s
	 *            the severity to set
	 */
	public void setSeverity(int s) {
		this.severity = s;
	}

	/**
	 * @param newValue
	 *            the isOn to set
	 */
	public void setOn(boolean newValue) {
		isOn = newValue;
	}

	/**
	 * @return the isOn
	 */
	public boolean isOn() {
		return isOn;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public String getModule() {
		return this.module;
	}

	/**
	 * @param module
	 *            the module to set
	 */
	public void setModule(String module) {
		this.module = module;
	}

	/**
	 * @return the logType
	 */
	public int getLogType() {
		return logType;
	}

	/**
	 * @param logType
	 *            the logType to set
	 */
	public void setLogType(int logType) {
		this.logType = logType;
	}

	/**
	 * @return the eventType
	 */
	public String getEventType() {
		return eventType;
	}

	/**
	 * @param eventLabel
	 *            the eventType to set
	 */
	public void setEventType(String eventLabel) {
		eventType = eventLabel;
	}

	/**
	 * @return the guiFlag
	 */
	public boolean getGuiFlag() {
		return guiFlag;
	}

	/**
	 * @param guiString
	 *            the guiFlag to set
	 */
	public void setGuiFlag(boolean guiString) {
		guiFlag = guiString;
	}

	/**
	 * @return the database
	 */
	public boolean getDatabase() {
		return database;
	}

	/**
	 * @param database
	 *            the database to set
	 */
	public void setDatabase(boolean database) {
		this.database = database;
	}

	/**
	 * @return the syslog
	 */
	public boolean getSyslog() {
		return syslog;
	}

	/**
	 * @param syslog
	 *            the syslog to set
	 */
	public void setSyslog(boolean syslog) {
		this.syslog = syslog;
	}

	public String toString() {
		// Event type and the email settings are left out of this text.
		return "[" + getId() + "|" + "isON:" + isOn + ", " + "isPartiallyOn:"
				+ isPartiallyOn + ", " + "descr:" + description + "/GUI:"
				+ getGuiFlag() + "/SYSLOG:" + getSyslog() + "/DB:"
				+ getDatabase() + ",severity:" + severity + ",logType:" + logType + "," + "MODULE:" + module + ", "
				+ "parentID:" + parentId + "]";
	}
	
	/**
	 * Unknown codes leave their part empty. For description "Login", logType 2 and severity 3 the
	 * result is "Login[Log Failed (Minor Fault messages)]"; if both codes are unknown it is
	 * "Login[]".
	 */
	public String getTooltipString() {
		String typeStr = "";
		switch(getLogType()) {
			case LOGTYPE_ALL:			typeStr = "Log All";
										break;
			case LOGTYPE_SUCCESS:		typeStr = "Log Successful";
										break;
			case LOGTYPE_FAILURE:		typeStr = "Log Failed";
										break;
		}
		String severityStr = "";
		switch(getSeverity())  {
			case SEVERITY_DEBUG:		severityStr = " (Debug messages)";
										break;
			case SEVERITY_INFO:			severityStr = " (Information messages)";
										break;
			case SEVERITY_WARNING:		severityStr = " (Warning messages)";
										break;
			case SEVERITY_MINOR_FAULT:	severityStr = " (Minor Fault messages)";
										break;
			case SEVERITY_MAJOR_FAULT:	severityStr = " (Major Fault messages)";
										break;
			case SEVERITY_CRITICAL_FAULT:	severityStr = " (Critical Fault messages)";
										    break;
		}
		return this.getDescription() + "[" + typeStr + severityStr + "]";
	}

	/**
	 * Matches exactly and case-sensitively against the *STR constants, so "Minor" gives 3 and
	 * "minor" gives -1. A null argument throws NullPointerException.
	 */
	public static int mapSeverity(String sev) {
		if (sev.equals(SEVERITY_DEBUGSTR))
			return SEVERITY_DEBUG;

		if (sev.equals(SEVERITY_INFOSTR))
			return SEVERITY_INFO;

		if (sev.equals(SEVERITY_WARNINGSTR))
			return SEVERITY_WARNING;

		if (sev.equals(SEVERITY_MINOR_FAULT_STR))
			return SEVERITY_MINOR_FAULT;

		if (sev.equals(SEVERITY_MAJOR_FAULT_STR))
			return SEVERITY_MAJOR_FAULT;

		if (sev.equals(SEVERITY_CRITICAL_FAULT_STR))
			return SEVERITY_CRITICAL_FAULT;

		return -1;
	}

	/**
	 * For example, "Failure" gives 2. A null argument throws NullPointerException.
	 */
	public static int mapLogtype(String type) {

		if (type.equals(LOGTYPE_ALLSTR))
			return LOGTYPE_ALL;

		if (type.equals(LOGTYPE_FAILURESTR))
			return LOGTYPE_FAILURE;

		if (type.equals(LOGTYPE_SUCCESSSTR))
			return LOGTYPE_SUCCESS;

		return -1;
	}

	/**
	 * This is the inverse of the String overload. Codes outside 0..5, such as 6, give an empty
	 * string.
	 */
	public static String mapSeverity(int sev) {
		if (sev == SEVERITY_DEBUG)
			return SEVERITY_DEBUGSTR;

		if (sev == SEVERITY_INFO)
			return SEVERITY_INFOSTR;

		if (sev == SEVERITY_WARNING)
			return SEVERITY_WARNINGSTR;

		if (sev == SEVERITY_MINOR_FAULT)
			return SEVERITY_MINOR_FAULT_STR;

		if (sev == SEVERITY_MAJOR_FAULT)
			return SEVERITY_MAJOR_FAULT_STR;

		if (sev == SEVERITY_CRITICAL_FAULT)
			return SEVERITY_CRITICAL_FAULT_STR;

		return "";
	}

	/**
	 * Codes other than -1, 1 and 2 give an empty string.
	 */
	public static String mapLogtype(int type) {

		if (type == LOGTYPE_ALL)
			return LOGTYPE_ALLSTR;

		if (type == LOGTYPE_FAILURE)
			return LOGTYPE_FAILURESTR;

		if (type == LOGTYPE_SUCCESS)
			return LOGTYPE_SUCCESSSTR;

		return "";
	}

	/**
	 * @param nd
	 * @return
	 *         compares the fields of the two nodes, including their ids and
	 *         parent ids
	 */
	public boolean compareAsLeaf(CheckBoxNode nd) {

		// eventType, the email-enabled flag and isPartiallyOn are not compared. description is
		// compared with equals, so a null description on this node throws, while recipients and
		// module go through Objects.equals and tolerate null.
		if ((this.getId() == nd.getId())
				&& (this.getDescription().equals(nd.getDescription()))
				&& (this.getDatabase() == nd.getDatabase())
				&& (this.getSyslog() == nd.getSyslog())
				&& (this.getGuiFlag() == nd.getGuiFlag())
				&& Objects.equals(this.getEmailRecipients(), nd.getEmailRecipients())
				&& Objects.equals(this.getModule(), nd.getModule())
				&& (this.getSeverity() == nd.getSeverity())
				&& (this.isOn() == nd.isOn())
				&& (this.getParentId() == nd.getParentId())
				&& (this.getLogType() == nd.getLogType()))

			return true;
		else
			return false;
	}

	/**
	 * @param nd
	 * @return
	 *         compares the two nodes and their children recursively
	 */
	public boolean compareAsRoot(CheckBoxNode nd) {
		// Children are paired by index, so the same children in a different order count as
		// different trees. Every child must be a CheckBoxNode or the cast throws.
		boolean b = this.compareAsLeaf(nd);
		int myccount = this.getChildCount();
		int otherccount = nd.getChildCount();
		if (b && (myccount == otherccount)) {
			/* compare children recursively */
			for (int i = 0; i < myccount; i++) {
				CheckBoxNode mychild = (CheckBoxNode) this.getChildAt(i);
				CheckBoxNode otherschild = (CheckBoxNode) nd.getChildAt(i);
				if (!mychild.compareAsRoot(otherschild)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Copies field values only, with no parent or child links. isPartiallyOn is not passed to the
	 * constructor, so the copy starts with it false.
	 */
	public CheckBoxNode getCopy() {
		CheckBoxNode ans = new CheckBoxNode(this.getId(), this.getDescription(), this.isOn(), this.getSeverity(),
				this.getLogType(), this.getModule(), this.getEventType(), this.getGuiFlag(), this.getDatabase(),
				this.getSyslog(), this.isEMailDestinationEnabled(), this.getEmailRecipients());
		ans.setParentId(this.getParentId());
		return ans;
	}

	/**
	 * Each child's deep copy is attached with add, which makes ans its Swing parent. The parentId
	 * fields are copied unchanged, not recomputed.
	 */
	public CheckBoxNode getDeepCopy() {
		CheckBoxNode ans = this.getCopy();

		for (int i = 0; i < this.getChildCount(); i++) {
			CheckBoxNode aChild = (CheckBoxNode) this.getChildAt(i);
			ans.add(aChild.getDeepCopy());
		}
		return ans;
	}

	/**
	 * The list runs from the nearest parent up to the root. A root node gets an empty list.
	 */
	public ArrayList<CheckBoxNode> getAllAncestors() {
		ArrayList<CheckBoxNode> ancestorList = new ArrayList<CheckBoxNode>();
		CheckBoxNode parent = (CheckBoxNode) this.getParent();
		if (parent != null) {
			addAncestorsToList(parent, ancestorList);
		}
		return ancestorList;
	}

	private void addAncestorsToList(CheckBoxNode nd, ArrayList<CheckBoxNode> list) {
		if (nd != null) {
			list.add(nd);
			// Recursion stops when getParent returns null at the root. Each ancestor must be a
			// CheckBoxNode.
			addAncestorsToList((CheckBoxNode) nd.getParent(), list);
		}
	}

	/**
	 * Returns every descendant in depth-first pre-order, excluding this node. For A with children
	 * B (which has child C) and D, the result is [B, C, D].
	 */
	public ArrayList<CheckBoxNode> getAllChildren() {
		ArrayList<CheckBoxNode> childrenList = new ArrayList<CheckBoxNode>();
		CheckBoxNode node = this;
		addChildrenToList(node, childrenList);
		return childrenList;
	}

	private void addChildrenToList(CheckBoxNode nd, ArrayList<CheckBoxNode> list) {
		Enumeration<CheckBoxNode> nm = (Enumeration) nd.children();
		while (nm.hasMoreElements()) {
			CheckBoxNode child = nm.nextElement();
			list.add(child);
			if (!child.isLeaf()) {
				addChildrenToList(child, list);
			}
		}
	}

	public boolean isPartiallyOn() {
		return isPartiallyOn;
	}

	public void setPartiallyOn(boolean isPartiallyOn) {
		this.isPartiallyOn = isPartiallyOn;
	}


	/**
	 * Leaves keep their own isOn. For inner nodes, only leaf states count, because the helpers
	 * recurse past inner children instead of reading their flags. For example, three leaves below
	 * with two on and one off gives on and partial.
	 */
	public void setNodeStateFromChildren() {
		
		if(isLeaf())
			return;
		boolean isSet = allChildrenAreOn(this);
		if(isSet) {
			this.setOn(true);
			this.setPartiallyOn(false);
		}else {
			isSet = allChildrenAreOff(this);
			if(isSet) {
				this.setOn(false);
				this.setPartiallyOn(false);
			}else {
				this.setOn(true);
				this.setPartiallyOn(true);
			}
		}
	}

	private boolean allChildrenAreOn(CheckBoxNode nd) {
		// This is reached only for a childless node, which makes it vacuously not all on.
		if(nd.isLeaf())
			return false;
		Enumeration<CheckBoxNode> nm = (Enumeration) nd.children();
		boolean isChildOff=false;
		while (nm.hasMoreElements()) {
			CheckBoxNode child = nm.nextElement();
			if(child.isLeaf()) {
				isChildOff = !child.isOn();
			}else {
				// An inner child counts as off unless every leaf below it is on.
				isChildOff = !allChildrenAreOn(child);
			}
			if(isChildOff) {
				return false;
			}
		}
		return true;
	}

	private boolean allChildrenAreOff(CheckBoxNode nd) {
		if(nd.isLeaf())
			return false;
		Enumeration<CheckBoxNode> nm = (Enumeration) nd.children();
		boolean isChildOn=false;
		while (nm.hasMoreElements()) {
			CheckBoxNode child = nm.nextElement();
			if(child.isLeaf()) {
				isChildOn = child.isOn();
			}else {
				// An inner child counts as on as soon as any leaf below it is on.
				isChildOn  = !allChildrenAreOff(child);
			}
			if(isChildOn) {
				return false;
			}
		}
		return true;
	}

}
