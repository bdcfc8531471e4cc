/*
 * Runs the login sequence as static steps over shared static fields. loginUser binds to the
 * profile server through the naming context and finds its profile manager, then fetches the user's
 * profile with the password. It stores password and profile in ChFxToolkit, builds and registers a
 * GUIModel for that server, then locates the time-restriction service and registers a callback
 * with it. Each step reads fields an earlier step set, so setProfileServerAndHost must come before
 * loginUser, and deregister relies on timeRestriction from an earlier login.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ServerInfo;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_Profile;
import com.lorlelio.nms.idl.MO_ProfileMgr;
import com.lorlelio.nms.idl.MO_ProfileMgrHelper;
import com.lorlelio.nms.idl.MO_Resolver;
import com.lorlelio.nms.idl.MO_TimeRestriction;
import com.lorlelio.nms.idl.MO_TimeRestrictionHelper;
import com.lorlelio.nms.idl.MO_TimeRestrictionPackage.Reject;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MObjectPackage.InvalidChildId;
import com.lorlelio.nms.idl.MObjectPackage.InvalidChildType;
import com.lorlelio.nms.idl.TimeRestrictionCallback;
import com.lorlelio.nms.idl.prof_password;

import javax.swing.JOptionPane;

import org.omg.CORBA.NO_PERMISSION;

public class LoginController {
	/**
	 * Overwritten with the user name at the start of every loginUser call, so it holds the last
	 * attempted name even when that login fails.
	 */
	private static String principal = "";
	private static MO_ProfileMgr profileManager = null;
	private static String profileServer = null;
	private static String profileHost = null;
	/**
	 * Assigned in obtainTimeRestriction and then passed to get_user_profile, Register and
	 * DeRegister.
	 */
	private static TimeRestrictionCallback timeRestrictionCallback = null;
	private static MO_TimeRestriction timeRestriction = null;
	
	public static void setPrincipal(String _principal){
		principal = _principal;
	}
	
	public static String getPrincipal(){
		return principal;
	}
	
	public static void setProfileServerAndHost(String profServer, String profHost){
		profileServer = profServer;
		profileHost = profHost;
	}
	
	/**
	 * Entry point for the whole application when a user logs in
	 */
	public static boolean loginUser(String username, String password){
		principal = username;
		if (!LoginController.bindToProfileServer(profileServer)) {
			//Do not log in the user
			return false;
		}
		MO_Profile profile = LoginController.obtainUserProfile(username, password);
		if (profile == null) {
			//Show error and do not log in the user
			JOptionPane.showMessageDialog(null,
					ChFxToolkit.iString ("GUI_LOGINFRAME_ErrorMsg"),
	                ChFxToolkit.iString ("GUI_LOGINFRAME_ErrorTitle"),
	                JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// The inner try catches GUIModel failures itself, so this outer catch only sees failures
		// from storing the password or profile, building ServerInfo, or the inner handlers; after
		// either catch the method goes on to obtainTimeRestriction.
		try {
			// store password to check in order to allow saving of work
			ChFxToolkit.setUserPasswd (password);
			ChFxToolkit.setUserProfile (profile);
			
			//Instantiate the GUIModel for the profile server
			ServerInfo server = new ServerInfo("", profileServer, "");
			try {
				MO_Resolver resolver = Communicator.getResolver(server);
				if (resolver == null) {
					System.err.println("Failed to locate the resolver of { " +
							profileServer +" }\n" + "Exiting...");
					ChFxToolkit.showErrorMessage ("Failed to locate Network Server's Resolver");
				}
				GUIModel nm = new GUIModel(resolver);
				// The model is registered with the server registry before init() runs.
				ChFxToolkit.getServerRegistry().registerServerByModel(nm, server);
				nm.init();
			} catch (Exception e1) {
				System.err.println("Could not create GUIModel. \n" + "Exiting...");
				ChFxToolkit.showErrorMessage ("Failed to initialize Profile model");
			}
			
		} catch(Exception e) {
			JOptionPane.showMessageDialog(null, 
					"Unable to log in due to security restrictions. " + "Exiting...",
					ChFxToolkit.iString ("GUI_LOGINFRAME_ErrorTitle"),
	                JOptionPane.ERROR_MESSAGE);
			ChFxToolkit.debugPrintln ("EXCEPTION, you are rejected " + e);
	        ChFxToolkit.unconditionalShutdown();
		}
		
		// Must run before registerUser, because Register uses timeRestriction and
		// timeRestrictionCallback, which this call sets.
		if (!LoginController.obtainTimeRestriction())
			return false;
		
		return LoginController.registerUser(username, password);
	}
	
	/**
	 * Binds to the Profile server and locates its profile manager.
	 */
	private static boolean bindToProfileServer(String profServer) {
		MO_ProfileMgr profMgr = null;
		try {
			// Called only for its effect; the result is discarded and the static
			// Communicator.ncRef is read next.
			ChFxToolkit.getCommunicator ();
			org.omg.CORBA.Object mabase = Communicator.ncRef.resolve_str (profServer);
			MO_Agent ma = MO_AgentHelper.narrow (mabase);
			// The profile manager is found as a service of the resolved agent and narrowed to
			// MO_ProfileMgr.
			MObject mobj = ma.locateService ((short)121, (short)-2);
			profMgr = MO_ProfileMgrHelper.narrow (mobj);
		} catch (NO_PERMISSION np) {
			JOptionPane.showMessageDialog(null, 
					"Unable to bind to Profile server due to security "
					+"restrictions. " + "Exiting...",
					ChFxToolkit.iString ("GUI_LOGINFRAME_ErrorTitle"),
	                JOptionPane.ERROR_MESSAGE);
			ChFxToolkit.debugPrintln ("exception occured: " + np);
			ChFxToolkit.unconditionalShutdown();	
			return false;
		} catch (Exception ex){
			//if the profile server could not be reached
			JOptionPane.showMessageDialog(null, 
					"Unable to bind to Profile server (Check "+
					"Username and try again)",
					ChFxToolkit.iString ("GUI_LOGINFRAME_ErrorTitle"),
					JOptionPane.ERROR_MESSAGE);
			ChFxToolkit.debugPrintln (ex.getMessage());
			return false;
		}
		// profileManager is replaced only when binding and narrowing all succeeded.
		profileManager = profMgr;
		return true;
	}
	
	/**
	 * Registers the time restriction callback for the specified user.
	 * 
	 * @param username -- User name for which a time restriction notification is requested.
	 * @param password -- User password as a string.
	 * @return true if the registration succeeded
	 */
	private static boolean registerUser(String username, String password) {
		//Register for time restriction callbacks
		try {
			timeRestriction.Register(timeRestrictionCallback, username, password);
		} catch (Reject rej) {
			ChFxToolkit.debugPrintln ("Register : exception = "+ rej.reason);
			ChFxToolkit.showMessage (rej.reason, 2);
			return false;
		} catch (Exception ex) {
			ChFxToolkit.debugPrintln ("Register : exception = "+ ex);
			ChFxToolkit.showMessage (ex.toString(), 2);
			return false;
		}
		return true;
	}
	
	public static void deregister() {
		try {
			ChFxToolkit.debugPrintln ("TimeRestriction: DeRegister");
			// Failures here are only logged, never passed on to the caller.
			timeRestriction.DeRegister (timeRestrictionCallback);
		} catch(Reject rej) {
			ChFxToolkit.debugPrintln ("TimeRestriction: DeRegister: exception " +
					rej.reason);
		} catch (Exception e) {
			ChFxToolkit.debugPrintln ("TimeRestriction: DeRegister: exception " + e);
		}
	}
	
	/**
	 * Will obtain the user profile
	 */
	private static MO_Profile obtainUserProfile(String username, String password) {
		prof_password profpassword = new prof_password();
		// The password is wrapped in a prof_password set to its cleartext form.
		profpassword.cleartext(password);
		ChFxToolkit.debugPrintln("Obtaining profile for user " + username);
		MO_Profile profile = null;
		try {
			// Passes the callback field as it stands, which is assigned in obtainTimeRestriction,
			// called by loginUser after this method.
			profile = profileManager.get_user_profile(username, profpassword, timeRestrictionCallback);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, 
					"Unable to log in due to security restrictions. " + "Exiting...",
					ChFxToolkit.iString ("GUI_LOGINFRAME_ErrorTitle"),
	                JOptionPane.ERROR_MESSAGE);
			ChFxToolkit.debugPrintln ("EXCEPTION, you are rejected " + e);
	        ChFxToolkit.unconditionalShutdown();
		}
		// Null when get_user_profile threw; loginUser treats null as a rejected login.
		return profile;
	}
	
	/**
	 * Obtain the MO_TimeRestriction Reference
	 */
	private static boolean obtainTimeRestriction() {
		ChFxToolkit.debugPrintln ("Obtaining MO_TimeRestriction reference...");
		// The time-restriction service is looked up on the same agent that serves the profile
		// manager.
		MO_Agent ma = profileManager.agent();
		MObject mobj =null;
		try {
			mobj = ma.locateService ((short)312, (short)-2);
		} catch(InvalidChildId ex) {
			ChFxToolkit.showErrorMessage("Invalid Child ID");
			return false;
		} catch(InvalidChildType ex) {
			ChFxToolkit.showErrorMessage("Invalid Child Type");
			return false;
		}
		// The one located object is narrowed for the server reference and also wrapped in a local
		// TimeRestriction whose initTimeRestr result becomes the callback.
		timeRestriction = MO_TimeRestrictionHelper.narrow (mobj);
		//Create TimeRestriction Object with adapter mobj reference
		timeRestrictionCallback = new TimeRestriction(mobj).initTimeRestr();
		
		return true;
	}
}
