/*
 * Supplies the client's default text and settings as one key-to-value table. The table holds
 * labels, messages, icon and help paths, numeric defaults, and descriptions of remote actions with
 * their parameters and result columns. A static initializer builds the table once, when the class
 * is initialized. getContents hands that same array to ListResourceBundle, which turns it into its
 * lookup map on first use. Not every value is a string: Boolean, Integer, Long, arrays, Class
 * objects, Result and VMOMappingInfo values must be read with getObject and cast, because
 * getString on them throws ClassCastException.
 */
package com.lorlelio.nms.chfx.resources;

import com.lorlelio.nms.admin.et.model.VET;
import com.lorlelio.nms.admin.et.model.VET_Thres_1ValueAVC_Alarm;
import com.lorlelio.nms.admin.et.model.VET_Thres_1ValueAVC_Pos_Alarm;
import com.lorlelio.nms.admin.et.model.VET_Thres_1ValueAVC_Pos_State;
import com.lorlelio.nms.admin.et.model.VET_Thres_1ValueAVC_State;
import com.lorlelio.nms.admin.et.model.VET_Thres_2ValueAVC_Alarm;
import com.lorlelio.nms.admin.et.model.VET_Thres_2ValueAVC_State;
import com.lorlelio.nms.admin.et.model.VET_Thres_Escalate;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.admin.logViewer.model.VMO_LogMgr;
import com.lorlelio.nms.admin.profile.model.VMO_Profile;
import com.lorlelio.nms.admin.profile.model.VMO_ProfileMgr;
import com.lorlelio.nms.admin.profile.model.VMO_ServiceGroup;
import com.lorlelio.nms.admin.schedule.model.VMO_Schedule;
import com.lorlelio.nms.admin.schedule.model.VMO_Scheduler;
import com.lorlelio.nms.admin.security.model.VMO_SECADF;
import com.lorlelio.nms.admin.security.model.VMO_SECGROUP;
import com.lorlelio.nms.admin.security.model.VMO_SECRULE;
import com.lorlelio.nms.admin.security.model.VMO_SECTARGET;
import com.lorlelio.nms.admin.sevmap.model.VMO_SeverityMapper;
import com.lorlelio.nms.admin.swdl.model.VDownloadJob;
import com.lorlelio.nms.admin.swdl.model.VDownloadManager;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.VMO_AlarmSupplierManager;
import com.lorlelio.nms.chfx.model.network.VBO_Card;
import com.lorlelio.nms.chfx.model.network.VBO_CardCarrier;
import com.lorlelio.nms.chfx.model.network.VBO_Group;
import com.lorlelio.nms.chfx.model.network.VBO_Link;
import com.lorlelio.nms.chfx.model.network.VBO_NE;
import com.lorlelio.nms.chfx.model.network.VBO_Shelf;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMO_Agent;
import com.lorlelio.nms.chfx.model.network.VMO_CACHE;
import com.lorlelio.nms.chfx.util.Result;
import com.lorlelio.nms.chfx.util.VMOMappingInfo;
import com.lorlelio.nms.chfx.util.transformer.Long2Date;
import com.lorlelio.nms.chfx.util.transformer.Long2Time;
import com.lorlelio.nms.idl.AS.AlarmSupplierManager;
import com.lorlelio.nms.idl.BO_Card;
import com.lorlelio.nms.idl.BO_CardCarrier;
import com.lorlelio.nms.idl.BO_Group;
import com.lorlelio.nms.idl.BO_Link;
import com.lorlelio.nms.idl.BO_NE;
import com.lorlelio.nms.idl.BO_Shelf;
import com.lorlelio.nms.idl.ET;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_Alarm;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_Pos_Alarm;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_Pos_State;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_State;
import com.lorlelio.nms.idl.ET_Thres_2ValueAVC_Alarm;
import com.lorlelio.nms.idl.ET_Thres_2ValueAVC_State;
import com.lorlelio.nms.idl.ET_Thres_Escalate;
import com.lorlelio.nms.idl.MO.MO_NSChannel;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_CACHE;
import com.lorlelio.nms.idl.MO_Log;
import com.lorlelio.nms.idl.MO_LogMgr;
import com.lorlelio.nms.idl.MO_Node;
import com.lorlelio.nms.idl.MO_Profile;
import com.lorlelio.nms.idl.MO_ProfileMgr;
import com.lorlelio.nms.idl.MO_Resolver;
import com.lorlelio.nms.idl.MO_SECADF;
import com.lorlelio.nms.idl.MO_SECGROUP;
import com.lorlelio.nms.idl.MO_SECRULE;
import com.lorlelio.nms.idl.MO_SECTARGET;
import com.lorlelio.nms.idl.MO_Schedule;
import com.lorlelio.nms.idl.MO_Scheduler;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.idl.MO_SeverityMapper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJob;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadManager;

import java.util.ListResourceBundle;

import org.omg.CORBA.TCKind;

/**
 * ResourceBundle.getBundle finds this class by its fully qualified name and creates it through the
 * implicit public no-argument constructor. So the class must stay public and must keep a
 * no-argument constructor. As the base bundle of its family, it is the fallback for any locale
 * that has no ChFxRes_<locale> class of its own. Keys left out of such a class are inherited from
 * here through the parent chain, and a key found in neither throws MissingResourceException.
 */
public class ChFxRes extends ListResourceBundle{
	
	/**
	 * Declared final, but only the reference is fixed; the rows and the arrays inside them stay
	 * writable. It is package-visible, so other classes in com.lorlelio.nms.chfx.resources can
	 * read it directly, bypassing the bundle lookup and its parent fallback.
	 */
	static final Object[][]	contents;				
    
	static {
		// Each row must be exactly {String key, non-null value}, because ListResourceBundle throws
		// NullPointerException on a null key or value. It puts rows into its map in order, so a
		// key listed twice, such as GUI_LOG_MSG_4, resolves to its later row. The four arrays in
		// GUI_VMOMappingInfo are matched by index and each holds 34 entries; for example, index 6
		// pairs VBO_NE, BO_NE, "Network Element" and 401. Codes 261 to 267, 401 and 601 recur in
		// later rows, so changing one means changing every copy. Each class literal needs its
		// class loadable, or initialization fails.
		contents = new Object[][]
		{


			{"GUI_ACTIONS_COMMON_HIDE_CUSTOM",									new Boolean(true) },
			{"RES_CHFX_VERSION", "Chameleon Framework Version 3.3.2 (System locale not supported; using default.)"}, 			
			{"GUI_COMMON_LABEL_HIDE",									"Hide" }, 
			{"GUI_COMMON_LABEL_OK",										"Ok" }, 
			{"GUI_COMMON_LABEL_YES",									"Yes" }, 
			{"GUI_COMMON_LABEL_NO",										"No" }, 
			{"GUI_COMMON_LABEL_CANCEL",									"Cancel" }, 
			{"GUI_COMMON_LABEL_CONFIRM_EXIT",							"Do you really want to exit?" }, 
			{"GUI_COMMON_LABEL_WAIT",									"Please wait..." }, 
			{"GUI_COMMON_LABEL_READY",									"Ready." }, 
			{"GUI_COMMON_LABEL_INVOKE",									"Invoke" }, 
			{"GUI_COMMON_LABEL_DISCONNECT",								"Lost connection with a server. Terminate?" }, 

			
			{"GUI_COMMON_LABEL_QUIT",									"Quit" }, 
			
			//LOGIN
			{"GUI_LOGINFRAME_Username",									"Username:" }, 
		    {"GUI_LOGINFRAME_Paswd",									"Password:" }, 
		    {"GUI_LOGINFRAME_WelcomeMsg",								"Welcome to Chameleon Super-Duper GUI" }, 
		    {"GUI_LOGINFRAME_InformationAboutWhat2Do",					"Please enter you username and password" }, 
		    {"GUI_LOGINFRAME_Login",									"Login" }, 
		    {"GUI_LOGINFRAME_ErrorTitle",								"Login Failed" }, 
		    {"GUI_LOGINFRAME_ErrorMsg",									"Error : Invalid name/passwd, try again" }, 
		   
		    

		    		
			{"GUI_TREE_POPUP_MENU_REFRESH",								"Refresh"					},
			

			{"GUI_TREE_MENU_MGT",										"Management"					},
			{"GUI_TREE_MENU_MGT_TREE",									"TreeView"					},
			{"GUI_TREE_MENU_MGT_PACTIONS",								"Pending Actions"					},
			{"GUI_TREE_MENU_MGT_MAP",									"MapView"				},
			
	
			
			//Profile related
			{"SERVICE_GROUPS_ARRAY" , 			new String [] {"NETWORK_MANAGEMENT", "SECURITY_ADMINISTRATION", "THRESHOLD_ADMINISTRATION", "SEVERITY_MAPPING", "PROFILE_ADMINISTRATION"} },
			{"ALLOWED_ALARM_OPERATIONS_ARRAY" , new String [] {"View", "Acknowledge", "Clear", "Delete"} },
			

			{"GUI_COMMON_LABEL_CONFIGURE",								"Configure"},
			{"GUI_COMMON_LABEL_MODIFY",								"Modify"},
			{"GUI_COMMON_LABEL_SERVICES",								"Services"},
			{"GUI_CREATE_PROFILE_USER_NAME_LABEL",						"User Name :"},
			{"GUI_CREATE_PROFILE_PROFILE_NAME_LABEL",					"Profile Name :"},
				
			{"GUI_COMMON_LABEL_FULL",									"Full"},				
			{"GUI_COMMON_LABEL_CUSTOM",									"Custom"},				

			
			{"GUI_PROPS_depth_DNAME",									"Depth"				},



			{"PROFILE_GENERAL_TAB_PANEL",									"General Panel"			  			},
			{"PROFILE_GENERAL_TAB_PANEL_TOOLTIP",							"Modify General Settings"			},			
			
			{"PROFILE_ALU_TAB_PANEL",										"ALU Panel"					  		},
			{"PROFILE_ALU_TAB_PANEL_TOOLTIP",								"Modify ALU Settings"				},
			{"PROFILE_ALARM_TAB_PANEL",									    "Alarm Panel"			  			},
			{"PROFILE_ALARM_TAB_PANEL_TOOLTIP",							    "Modify Alarm Settings"				},
			{"PROFILE_LOG_TAB_PANEL",									    "DbConnection"			  			},
			{"PROFILE_LOG_TAB_PANEL_TOOLTIP",							    "Modify Log Settings"				},

			
			
			
			{"GUI_PROPS_roid_DNAME",				"Root Object Identifier"},			
			{"GUI_ALARM_ALLOW",			"Allow"},
			
			{"PROFILE_ALU_OBJECT_LABEL",	 								"ALU Object"				},
			{"PROFILE_ALU_SERVER_LABEL",							 	    "ALU Server"				},

			
			{"PROFILE_ALARM_OBJECT_LABEL",									"Alarm Object"				},
			{"PROFILE_ALARM_SERVER_LABEL",									"Alarm Server"				},
			
			
			{"PROFILE_LOG_OBJECT_LABEL",									"USER"						},
			{"PROFILE_LOG_SERVER_LABEL",									"PASSWORD"						},
			{"PROFILE_LOG_DB_URL_LABEL",									"URL"						},



				
			{"GUI_ACTIONS_PROFILE_remove_DNAME",						"Remove Profile"				},						
			{"GUI_ACTIONS_PROFILE_remove_DESCR",						"Remove this Profile and all its Service Groups"				},						

			{"GUI_ACTIONS_PROFILE_createServiceGroups_DNAME",			"Create Service Group"				},						
			{"GUI_ACTIONS_PROFILE_createServiceGroups_DESCR",			"Create all available Service Groups"				},						

			{"GUI_ACTIONS_SERVICEGROUP_Modify_DNAME",					"Modify Service Group"				},						
			{"GUI_ACTIONS_SERVICEGROUP_Modify_DESCR",					"Modify Service Group Settings"				},						

			{"GUI_ACTIONS_PROFILE_create_DNAME",						"Create Profile"				},						
			{"GUI_ACTIONS_PROFILE_create_DESCR",						"Create a new Profile "				},						


			{"GUI_ACTIONS_FRAME_INFO",									"Click on an action to view a short description"				},						
			{"GUI_ACTIONS_FOR_ACTION",									"Action : "				},						
			{"GUI_ACTIONS_RESULTS_NAME",								"Name"				},						
			{"GUI_ACTIONS_RESULTS_VALUE",								"Value"				},						
			{"GUI_NO_PERMISSION",										"Your profile does not allow this operation"},

			{"GUI_ACTIONS_PENDING_FRAMETITLE",							"Pending Actions"								} ,			





			{"GUI_ACTIONS_getRepConnectedRStations_ALU_NAME",			"getRepConnectedRStations_ALU"				},						
			{"GUI_ACTIONS_getRepConnectedRStations_ALU_DNAME",			"Get Connected Stations To Rep"				},						
			{"GUI_ACTIONS_getRepConnectedRStations_ALU_DESCR",			"Get Connected Stations to this fine Repeater description"				},						
			{"GUI_ACTIONS_getRepConnectedRStations_ALU_PARAM0_NAME",			"repOID"				},						
			{"GUI_ACTIONS_getRepConnectedRStations_ALU_PARAM0_DNAME",			"Repeater's ID"				},						
			{"GUI_ACTIONS_getRepConnectedRStations_ALU_PARAM0_DESCR",			"Repeater's ID"			},						



			{"GUI_ACTIONS_setCQTTest_ALU_NAME"			,	"setCQTTest_ALU"			},						
			{"GUI_ACTIONS_setCQTTest_ALU_DNAME"			,	"CQT Test"			},						
			{"GUI_ACTIONS_setCQTTest_ALU_DESCR"			,	"Do the CQT Test "			},						
			{"GUI_ACTIONS_setCQTTest_ALU_PARAM0_NAME"	,	"Bit Pattern"		},						
			{"GUI_ACTIONS_setCQTTest_ALU_PARAM0_DNAME"	,	"BitPattern"		},						
			{"GUI_ACTIONS_setCQTTest_ALU_PARAM0_DESCR"	,	"BitPattern descr"	},						
			{"GUI_ACTIONS_setCQTTest_ALU_PARAM1_NAME"	,	"Duration"			},						
			{"GUI_ACTIONS_setCQTTest_ALU_PARAM1_DNAME"	,	"Duration"			},						
			{"GUI_ACTIONS_setCQTTest_ALU_PARAM1_DESCR"	,	"Duration descr"	},						
			{"GUI_ACTIONS_setCQTTest_ALU_PARAM2_NAME"	,	"TrunkNum"			},						
			{"GUI_ACTIONS_setCQTTest_ALU_PARAM2_DNAME"	,	"Trunk Number"		},						
			{"GUI_ACTIONS_setCQTTest_ALU_PARAM2_DESCR"	,	"Trunk Number"		},						
						
			{"GUI_ACTIONS_getRF_ALU_NAME",				"getRF_ALU"					},						
			{"GUI_ACTIONS_getRF_ALU_DNAME",				"Get RF"					},						
			{"GUI_ACTIONS_getRF_ALU_DESCR",				"Returns the RF for the specific outstation"				},									
			{"GUI_ACTIONS_getRF_ALU_RESULT",			new Result ( new String[] {"RF Power"}	, null)},
			
			{"GUI_ACTIONS_getRemoteStationLines_ALU_NAME",		"getRemoteStationLines_ALU"				},						
			{"GUI_ACTIONS_getRemoteStationLines_ALU_DNAME",		"Get Remote Station Lines"				},						
			{"GUI_ACTIONS_getRemoteStationLines_ALU_DESCR",		"Returns a list with the line addresses installed"				},						
			{"GUI_ACTIONS_getRemoteStationLines_ALU_RESULT",	new Result ( new String[] {"RS Lines"}  , null) },						
			
			
			{"GUI_ACTIONS_assignLine_ALU_NAME",			"assignLine_ALU"				},						
			{"GUI_ACTIONS_assignLine_ALU_DNAME",		"Assign Line"				},						
			{"GUI_ACTIONS_assignLine_ALU_DESCR",		"Assign a nice Line"				},						

			{"GUI_ACTIONS_assignLine_ALU_PARAM0_NAME",			"LineNum"				},						
			{"GUI_ACTIONS_assignLine_ALU_PARAM0_DNAME",			"Line Number"			},						
			{"GUI_ACTIONS_assignLine_ALU_PARAM0_DESCR",			"Line Number"				},						

			{"GUI_ACTIONS_assignLine_ALU_PARAM1_NAME",			"short"				},						
			{"GUI_ACTIONS_assignLine_ALU_PARAM1_DNAME",			"Slot Number"			},						
			{"GUI_ACTIONS_assignLine_ALU_PARAM1_DESCR",			"Slot Number"				},						

			{"GUI_ACTIONS_deleteAssignedLine_ALU_NAME",			"deleteAssignLine_ALU"				},						
			{"GUI_ACTIONS_deleteAssignedLine_ALU_DNAME",		"Delete Assigned Line"				},						
			{"GUI_ACTIONS_deleteAssignedLine_ALU_DESCR",		"Delete Assigned Line"				},						

			{"GUI_ACTIONS_deleteAssignedLine_ALU_PARAM0_NAME",			"LineNum"				},						
			{"GUI_ACTIONS_deleteAssignedLine_ALU_PARAM0_DNAME",			"Line Number"			},						
			{"GUI_ACTIONS_deleteAssignedLine_ALU_PARAM0_DESCR",			"Line Number"				},						

			{"GUI_ACTIONS_deleteAssignedLine_ALU_PARAM1_NAME",			"short"				},						
			{"GUI_ACTIONS_deleteAssignedLine_ALU_PARAM1_DNAME",			"Slot Number"			},						
			{"GUI_ACTIONS_deleteAssignedLine_ALU_PARAM1_DESCR",			"Slot Number"				},						

			{"GUI_ACTIONS_getLostCalls_ALU_NAME",			"getLostCalls_ALU"				},						
			{"GUI_ACTIONS_getLostCalls_ALU_DNAME",			"Get Lost Calls"				},						
			{"GUI_ACTIONS_getLostCalls_ALU_DESCR",			"Get Lost Calls description"				},						
			{"GUI_ACTIONS_getLostCalls_ALU_RESULT",		new Result ( new String[] {"Total", "Date From","Date To"}, new Class[]{null, Long2Date.class, Long2Date.class}   )	}, 
			{"GUI_ACTIONS_getLostCalls_ALU_PARAM0_NAME",			"YESorNO"				},						
			{"GUI_ACTIONS_getLostCalls_ALU_PARAM0_DNAME",			"Reset"				},						
			{"GUI_ACTIONS_getLostCalls_ALU_PARAM0_DESCR",			"YES or NO descr"				},						

			{"GUI_ACTIONS_getCommonChannelThreshold_ALU_NAME",			"getCommonChannelThreshold_ALU"			},						
			{"GUI_ACTIONS_getCommonChannelThreshold_ALU_DNAME",			"Get Common Channel Threshold"				},						
			{"GUI_ACTIONS_getCommonChannelThreshold_ALU_DESCR",			"Get Common Channel Threshold description"				},						
			{"GUI_ACTIONS_getCommonChannelThreshold_ALU_RESULT",	new Result ( new String[] {"Common Channel Threshold"}, new Class[]{null} )},						

			{"GUI_ACTIONS_setCommonChannelThreshold_ALU_NAME",	"setCommonChannelThreshold_ALU"			},						
			{"GUI_ACTIONS_setCommonChannelThreshold_ALU_DNAME",	"Set Common Channel Threshold"				},						
			{"GUI_ACTIONS_setCommonChannelThreshold_ALU_DESCR",	"Set Common Channel Threshold description"				},						

			{"GUI_ACTIONS_setCommonChannelThreshold_ALU_PARAM0_NAME",	"CommonChannelThreshold"		},						
			{"GUI_ACTIONS_setCommonChannelThreshold_ALU_PARAM0_DNAME",	"Common Channel Threshold"		},						
			{"GUI_ACTIONS_setCommonChannelThreshold_ALU_PARAM0_DESCR",	"Common Channel Threshold descr"		},						


			{"GUI_ACTIONS_getPulseRate_ALU_NAME",	"getPulseRate_ALU"		},						
			{"GUI_ACTIONS_getPulseRate_ALU_DNAME",	"Get Pulse Rate"				},						
			{"GUI_ACTIONS_getPulseRate_ALU_DESCR",	"Get Pulse Rate description"			},						
			{"GUI_ACTIONS_getPulseRate_ALU_RESULT",	new Result ( new String[] {"Pulse Rate"}, new Class[]{null} )},						

			{"GUI_ACTIONS_setPulseRate_ALU_NAME",	"setPulseRate_ALU"					},						
			{"GUI_ACTIONS_setPulseRate_ALU_DNAME",	"Set Pulse Rate"					},						
			{"GUI_ACTIONS_setPulseRate_ALU_DESCR",	"Set Pulse Rate description"				},						

			{"GUI_ACTIONS_setPulseRate_ALU_PARAM0_NAME",	"setPulseRate_ALU"		},						
			{"GUI_ACTIONS_setPulseRate_ALU_PARAM0_DNAME",	"Pulse Rate"		},						
			{"GUI_ACTIONS_setPulseRate_ALU_PARAM0_DESCR",	"Pulse Rate descr"		},						

			{"GUI_ACTIONS_occupiedTrunks_ALU_NAME",	"occupiedTrunks_ALU"		},						
			{"GUI_ACTIONS_occupiedTrunks_ALU_DNAME",	"Occupied Trunks"			},							
			{"GUI_ACTIONS_occupiedTrunks_ALU_DESCR",	"Get the  Occupied Trunks"	},							
			{"GUI_ACTIONS_occupiedTrunks_ALU_RESULT",	new Result ( new String[] {"Occupied Trunks"}, new Class[]{null} )},							

			{"GUI_ACTIONS_getTotalCallsPerTrunk_ALU_NAME",	"getTotalCallsPerTrunk_ALU"		},						
			{"GUI_ACTIONS_getTotalCallsPerTrunk_ALU_DNAME",	"Get Total Calls Per Trunk"		},						
			{"GUI_ACTIONS_getTotalCallsPerTrunk_ALU_DESCR",	"Get Total InterGalactic Calls"},							
			{"GUI_ACTIONS_getTotalCallsPerTrunk_ALU_RESULT",	new Result ( new String[] {"Trunk number", "Trunk calls"}, new Class[]{null} )},							

			{"GUI_ACTIONS_getTotalUsageTimePerTrunk_ALU_NAME"	,	"getTotalUsageTimePerTrunk_ALU"			},						
			{"GUI_ACTIONS_getTotalUsageTimePerTrunk_ALU_DNAME"	,	"Get Total Usage Time Per Trunk"		},						
			{"GUI_ACTIONS_getTotalUsageTimePerTrunk_ALU_DESCR"	,	"Returns the time that each trunk was in use"	},										
			{"GUI_ACTIONS_getTotalUsageTimePerTrunk_ALU_RESULT"	,	new Result ( new String[] {"Trunk Number", "Trunk Usage Time"}, new Class[]{null, Long2Time.class} )	},										

			{"GUI_ACTIONS_getNumberOfIntracalls_ALU_NAME",			"getNumberOfIntracalls_ALU"				},						
			{"GUI_ACTIONS_getNumberOfIntracalls_ALU_DNAME",			"Get Number Of Intracalls"				},						
			{"GUI_ACTIONS_getNumberOfIntracalls_ALU_DESCR",			"Returns the current number of intracalls"				},						
			{"GUI_ACTIONS_getNumberOfIntracalls_ALU_RESULT",		new Result ( new String[] {"Number of Intracalls"}, new Class[]{null} )},						

			{"GUI_ACTIONS_getCalls_ALU_NAME",			"getCalls_ALU"				},						
			{"GUI_ACTIONS_getCalls_ALU_DNAME",			"Get Calls"				},						
			{"GUI_ACTIONS_getCalls_ALU_DESCR",			"Get the number of Calls that each Trunk carried"				},						
			{"GUI_ACTIONS_getCalls_ALU_RESULT",			new Result ( new String[] {"Trunk Number", "Calls per Trunk"}, new Class[]{null} )},						

			{"GUI_ACTIONS_getUsageTimePerTrunk_ALU_NAME",			"getUsageTimePerTrunk_ALU"				},						
			{"GUI_ACTIONS_getUsageTimePerTrunk_ALU_DNAME",			"Get Usage Time"				},						
			{"GUI_ACTIONS_getUsageTimePerTrunk_ALU_DESCR",			"Returns the time that each trunk was in use"				},						
			{"GUI_ACTIONS_getUsageTimePerTrunk_ALU_RESULT",			new Result ( new String[] {"Trunk Number", "Trunk Usage Time"}, new Class[]{null, Long2Time.class}  )},						

			{"GUI_ACTIONS_getCSConnectedRStations_ALU_NAME"	,	"getCSConnectedRStations_ALU"			},							
			{"GUI_ACTIONS_getCSConnectedRStations_ALU_DNAME"	,	"Get Connected Stations To CS"		},							
			{"GUI_ACTIONS_getCSConnectedRStations_ALU_DESCR"	,	"Get Connected Stations description"		},							
			{"GUI_ACTIONS_getCSConnectedRStations_ALU_RESULT"	,	new Result ( new String[] {"RS number", "Time", "RS Typed", "RS Status", "Distance", "RF Power", "RS Option 0","RS Option 1","RS Option 2","Auxiliary Equipment"},null )	},					

			{"GUI_ACTIONS_getRemoteStationsInfo_ALU_NAME"	,	"getRemoteStationsInfo_ALU"			},							
			{"GUI_ACTIONS_getRemoteStationsInfo_ALU_DNAME"	,	"Get Remote Stations Info"		},							
			{"GUI_ACTIONS_getRemoteStationsInfo_ALU_DESCR"	,	"Get Remote Stations Info description"		},							
			{"GUI_ACTIONS_getRemoteStationsInfo_ALU_RESULT"	,	new Result ( new String[] {"RS number", "Time", "RS Typed", "RS Status", "Distance", "RF Power", "RS Option 0","RS Option 1","RS Option 2","Auxiliary Equipment"},null )	},					

			{"GUI_ACTIONS_getPreferedCabinetRepeaterFunctionState_ALU_NAME",			"getPreferedCabinetRepeaterFunctionState_ALU"				},						
			{"GUI_ACTIONS_getPreferedCabinetRepeaterFunctionState_ALU_DNAME",			"Get Prefered Cabinet Repeater Function State"				},						
			{"GUI_ACTIONS_getPreferedCabinetRepeaterFunctionState_ALU_DESCR",			"Get the state of the preffered cabinet repeater"				},						
			{"GUI_ACTIONS_getPreferedCabinetRepeaterFunctionState_ALU_RESULT",			new Result ( new String[] {"SR State"}, null )},						

			{"GUI_ACTIONS_setPreferedCabinetRepeaterFunctionState_ALU_NAME",			"setPreferedCabinetRepeaterFunctionState_ALU"				},						
			{"GUI_ACTIONS_setPreferedCabinetRepeaterFunctionState_ALU_DNAME",			"Set Prefered Cabinet Repeater Function State"				},						
			{"GUI_ACTIONS_setPreferedCabinetRepeaterFunctionState_ALU_DESCR",			"Set Prefered Cabinet Repeater Function State"		},						

			{"GUI_ACTIONS_getOffHookState_ALU_NAME",			"getOffHookState_ALU"				},						
			{"GUI_ACTIONS_getOffHookState_ALU_DNAME",			"Get Off Hook State"				},						
			{"GUI_ACTIONS_getOffHookState_ALU_DESCR",			"Get off Hook State"				},						
			{"GUI_ACTIONS_getOffHookState_ALU_RESULT",			new Result ( new String[] {"Off Hook SR State"},null)},						

			{"GUI_ACTIONS_setOffHookState_ALU_NAME"	,		"setOffHookState_ALU"			},						
			{"GUI_ACTIONS_setOffHookState_ALU_DNAME"	,		"Set Off Hook State"			},						
			{"GUI_ACTIONS_setOffHookState_ALU_DESCR"	,		"Set off Hook State"	},													

			{"GUI_ACTIONS_getTotalCSLinesInfo_ALU_NAME",			"getTotalCSLineInfo_ALU"				},						
			{"GUI_ACTIONS_getTotalCSLinesInfo_ALU_DNAME",			"Get Equiped Line"				},						
			{"GUI_ACTIONS_getTotalCSLinesInfo_ALU_DESCR",			"Get Information for InterGalactic Lines"				},						

			{"GUI_ACTIONS_getTotalCSLinesInfo_ALU_PARAM0_NAME",			"LineNum"				},						
			{"GUI_ACTIONS_getTotalCSLinesInfo_ALU_PARAM0_DNAME",		"Line Number from"			},						
			{"GUI_ACTIONS_getTotalCSLinesInfo_ALU_PARAM0_DESCR",		"Line Number from"				},						

			{"GUI_ACTIONS_getTotalCSLinesInfo_ALU_PARAM1_NAME",			"LineNum"				},						
			{"GUI_ACTIONS_getTotalCSLinesInfo_ALU_PARAM1_DNAME",		"Line Number to"			},						
			{"GUI_ACTIONS_getTotalCSLinesInfo_ALU_PARAM1_DESCR",		"Line Number to"				},						

			{"GUI_ACTIONS_getTotalCSLinesInfo_ALU_RESULT",		new Result ( new String[] {"Line Number", "LineType","RS Number", "Possition Number", "DataLine Data rate", "Data Line Frames", "Attenuation","PTT Entry"},null)},								

			{"GUI_ACTIONS_getAssignedLinesAddresses_ALU_NAME",			"getAssignedLinesAddresses_ALU"				},						
			{"GUI_ACTIONS_getAssignedLinesAddresses_ALU_DNAME",			"Get Assigned Lines Addresses "				},						
			{"GUI_ACTIONS_getAssignedLinesAddresses_ALU_DESCR",			"Get Assigned Lines Addresses"				},						
			{"GUI_ACTIONS_getAssignedLinesAddresses_ALU_RESULT",		new Result ( new String[] {"Line Number", "RS Number","Possition Number"},null)},						

			{"GUI_ACTIONS_getDisabledLines_ALU_NAME",			"getDisabledLines_ALU"				},						
			{"GUI_ACTIONS_getDisabledLines_ALU_DNAME",			"Get Disabled Lines"				},						
			{"GUI_ACTIONS_getDisabledLines_ALU_DESCR",			"Get Disabled Lines"				},						
			{"GUI_ACTIONS_getDisabledLines_ALU_RESULT",			new Result ( new String[] {"Line Number"},null)},						

			{"GUI_ACTIONS_setTelephoneNumber_ALU_NAME",			"setTelephoneNumber_ALU"				},						
			{"GUI_ACTIONS_setTelephoneNumber_ALU_DNAME",		"Set Telephone Number"				},						
			{"GUI_ACTIONS_setTelephoneNumber_ALU_DESCR",		"Set Telephone Number"				},						

			{"GUI_ACTIONS_setTelephoneNumber_ALU_PARAM0_NAME",	"LineNum"					},						
			{"GUI_ACTIONS_setTelephoneNumber_ALU_PARAM0_DNAME",	"Set Line Number"					},						
			{"GUI_ACTIONS_setTelephoneNumber_ALU_PARAM0_DESCR",	"Line Number"				},						

			{"GUI_ACTIONS_setTelephoneNumber_ALU_PARAM1_NAME",	"TelephoneNumber"					},						
			{"GUI_ACTIONS_setTelephoneNumber_ALU_PARAM1_DNAME",	"Set Telephone Number"					},						
			{"GUI_ACTIONS_setTelephoneNumber_ALU_PARAM1_DESCR",	"Telephone Number"				},						

			{"GUI_ACTIONS_setTelephoneNumber_ALU_PARAM2_NAME",	"TelephoneType"					},						
			{"GUI_ACTIONS_setTelephoneNumber_ALU_PARAM2_DNAME",	"Select Telephone Type"					},						
			{"GUI_ACTIONS_setTelephoneNumber_ALU_PARAM2_DESCR",	"Telephone Type"				},						

			{"GUI_ACTIONS_setSpecialTelephoneNumber_ALU_NAME",			"setSpecialTelephoneNumber_ALU"				},						
			{"GUI_ACTIONS_setSpecialTelephoneNumber_ALU_DNAME",			"Set Special Telephone Number "				},						
			{"GUI_ACTIONS_setSpecialTelephoneNumber_ALU_DESCR",			"Set Special Telephone Number For Pizza Delivery"				},						
			{"GUI_ACTIONS_setSpecialTelephoneNumber_ALU_PARAM0_NAME",	"TelephoneNumber"					},						
			{"GUI_ACTIONS_setSpecialTelephoneNumber_ALU_PARAM0_DNAME",		"Set Telephone Number"				},						
			{"GUI_ACTIONS_setSpecialTelephoneNumber_ALU_PARAM0_DESCR",	"Telephone Number"				},						

			{"GUI_ACTIONS_deleteTelephoneNumber_ALU_NAME",			"deleteTelephoneNumber_ALU"				},						
			{"GUI_ACTIONS_deleteTelephoneNumber_ALU_DNAME",			"Delete Telephone Number"				},
			{"GUI_ACTIONS_deleteTelephoneNumber_ALU_DESCR",			"Delete Telephone Number"				},
			{"GUI_ACTIONS_deleteTelephoneNumber_ALU_PARAM0_NAME",	"LineNum"					},						
			{"GUI_ACTIONS_deleteTelephoneNumber_ALU_PARAM0_DNAME",	"Set Line Number"					},						
			{"GUI_ACTIONS_deleteTelephoneNumber_ALU_PARAM0_DESCR",	"Set Line Number"				},						
		

			{"GUI_ACTIONS_deleteSpecialTelephoneNumber_ALU_NAME",			"deleteSpecialTelephoneNumber_ALU"				},						
			{"GUI_ACTIONS_deleteSpecialTelephoneNumber_ALU_DNAME",			"Delete Special Telephone Number"				},		
			{"GUI_ACTIONS_deleteSpecialTelephoneNumber_ALU_DESCR",			"Delete Special Telephone Number"				},		
	
			{"GUI_ACTIONS_deleteSpecialTelephoneNumber_ALU_PARAM0_NAME",	"TelephoneNumber"					},						
			{"GUI_ACTIONS_deleteSpecialTelephoneNumber_ALU_PARAM0_DNAME",	"Set Telephone Number"					},						
			{"GUI_ACTIONS_deleteSpecialTelephoneNumber_ALU_PARAM0_DESCR",	"Set Telephone Number"				},						
		
			{"GUI_ACTIONS_getRegularDirectory_ALU_NAME",			"getRegularDirectory_ALU"				},						
			{"GUI_ACTIONS_getRegularDirectory_ALU_DNAME",			"Get Regular Directory"				},						
			{"GUI_ACTIONS_getRegularDirectory_ALU_DESCR",			"Get Regular Directory"				},						
			{"GUI_ACTIONS_getRegularDirectory_ALU_RESULT",			new Result ( new String[] {"Line Number", "Telephone Type","Telephone Number"},null)},						

			{"GUI_ACTIONS_getSpecialDirectory_ALU_NAME",			"getSpecialDirectory_ALU"				},						
			{"GUI_ACTIONS_getSpecialDirectory_ALU_DNAME",			"Get Special Directory"				},						
			{"GUI_ACTIONS_getSpecialDirectory_ALU_DESCR",			"Get Special Directory"				},						
			{"GUI_ACTIONS_getSpecialDirectory_ALU_RESULT",			new Result ( new String[] {"Special Directory"},null)},						

			{"GUI_ACTIONS_getCSLinesRange_ALU_NAME",	"getCSLinesRange_ALU"				},						
			{"GUI_ACTIONS_getCSLinesRange_ALU_DNAME",	"Get CS Lines Rage"				},						
			{"GUI_ACTIONS_getCSLinesRange_ALU_DESCR",	"Returns the permissible range of addresses"			},													
			{"GUI_ACTIONS_getCSLinesRange_ALU_RESULT",	new Result ( new String[] {"Line From", "Line To"},null)},						

			{"GUI_ACTIONS_getIntracallLines_ALU_NAME",	"getIntracallLines_ALU"					},						
			{"GUI_ACTIONS_getIntracallLines_ALU_DNAME",	"Get Intracall Lines"					},																								
			{"GUI_ACTIONS_getIntracallLines_ALU_DESCR",	"Returns a list with line addresses that are currently in intracall"	},																					
			{"GUI_ACTIONS_getIntracallLines_ALU_RESULT",	new Result ( new String[] {"Intracall Line Number 1", "Intracall Line Number 2"},null)},						
			
			{"GUI_ACTIONS_getDedicatedLines_ALU_NAME",	"getDedicatedLines_ALU"					},						
			{"GUI_ACTIONS_getDedicatedLines_ALU_DNAME",	"Get Dedicated Lines"					},																								
			{"GUI_ACTIONS_getDedicatedLines_ALU_DESCR",	"Returns the addresses of dedicated lines"	},																					
			{"GUI_ACTIONS_getDedicatedLines_ALU_RESULT",	new Result ( new String[] {"Dedicated Lines"},null)},						

			{"GUI_ACTIONS_getLineLocation_ALU_NAME",			"getLineLocation_ALU"				},						
			{"GUI_ACTIONS_getLineLocation_ALU_DNAME",			"Get Line location"				},																								
			{"GUI_ACTIONS_getLineLocation_ALU_DESCR",			"Returns the addresses of the Remote Station"	},																					
			{"GUI_ACTIONS_getLineLocation_ALU_PARAM0_NAME",			"LineNum"		},							
			{"GUI_ACTIONS_getLineLocation_ALU_PARAM0_DNAME",		"Line Number"		},							
			{"GUI_ACTIONS_getLineLocation_ALU_PARAM0_DESCR",		"Line Number"		},							
			{"GUI_ACTIONS_getLineLocation_ALU_RESULT",		new Result ( new String[] {"RS Number"},null)},							

			
			{"GUI_ACTIONS_getDisableState_ALU_NAME",		"getDisableState_ALU"				},						
			{"GUI_ACTIONS_getDisableState_ALU_DNAME",		"Get Disable State"				},																								
			{"GUI_ACTIONS_getDisableState_ALU_DESCR",		"Get Disable State"				},																								
			{"GUI_ACTIONS_getDisableState_ALU_PARAM0_NAME",	"LineNum" },							
			{"GUI_ACTIONS_getDisableState_ALU_PARAM0_DNAME","Line Number" },							
			{"GUI_ACTIONS_getDisableState_ALU_PARAM0_DESCR","Line Number" },							
			{"GUI_ACTIONS_getDisableState_ALU_RESULT",		new Result ( new String[] {"State"},null)},						

			{"GUI_ACTIONS_setDisableState_ALU_NAME",		"setDisableState_ALU"				},						
			{"GUI_ACTIONS_setDisableState_ALU_DNAME",		"Set Disable State"				},																								
			{"GUI_ACTIONS_setDisableState_ALU_DESCR",		"Set Disable State"				},																								
			{"GUI_ACTIONS_setDisableState_ALU_PARAM0_NAME",	"LineNum" },							
			{"GUI_ACTIONS_setDisableState_ALU_PARAM0_DNAME","Line Number" },							
			{"GUI_ACTIONS_setDisableState_ALU_PARAM0_DESCR","Line Number" },							

			{"GUI_ACTIONS_getDedicationState_ALU_NAME",			"getDedicationState_ALU"				},						
			{"GUI_ACTIONS_getDedicationState_ALU_DNAME",		"Get Dedication State"				},																								
			{"GUI_ACTIONS_getDedicationState_ALU_DESCR",		"Get Dedication State"				},																								
			{"GUI_ACTIONS_getDedicationState_ALU_PARAM0_NAME",	"LineNum" },							
			{"GUI_ACTIONS_getDedicationState_ALU_PARAM0_DNAME",	"Line Number" },							
			{"GUI_ACTIONS_getDedicationState_ALU_PARAM0_DESCR",	"Line Number" },							
			{"GUI_ACTIONS_getDedicationState_ALU_RESULT",		new Result ( new String[] {"State"},null)},						

			{"GUI_ACTIONS_setDedicationState_ALU_NAME",			"setDedicationState_ALU"				},						
			{"GUI_ACTIONS_setDedicationState_ALU_DNAME",		"Set Dedication State"				},																								
			{"GUI_ACTIONS_setDedicationState_ALU_DESCR",		"Set Dedication State"				},																								
			{"GUI_ACTIONS_setDedicationState_ALU_PARAM0_NAME",	"LineNum" },							
			{"GUI_ACTIONS_setDedicationState_ALU_PARAM0_DNAME",	"Line Number" },							
			{"GUI_ACTIONS_setDedicationState_ALU_PARAM0_DESCR",	"Line Number" },							
								

			{"GUI_ACTIONS_getAttenuationState_ALU_NAME",		"getAttenuationState_ALU"				},						
			{"GUI_ACTIONS_getAttenuationState_ALU_DNAME",		"Get Attenuation State"				},																								
			{"GUI_ACTIONS_getAttenuationState_ALU_DESCR",		"Get Attenuation State"				},																								
			{"GUI_ACTIONS_getAttenuationState_ALU_PARAM0_NAME",	"LineNum" },							
			{"GUI_ACTIONS_getAttenuationState_ALU_PARAM0_DNAME","Line Number" },							
			{"GUI_ACTIONS_getAttenuationState_ALU_PARAM0_DESCR","Line Number" },							
			{"GUI_ACTIONS_getAttenuationState_ALU_RESULT",		new Result ( new String[] {"State"},null)},						
			
			{"GUI_ACTIONS_setAttenuationState_ALU_NAME",		"setAttenuationState_ALU"						},						
			{"GUI_ACTIONS_setAttenuationState_ALU_DNAME",		"Set Attenuation State"				},																								
			{"GUI_ACTIONS_setAttenuationState_ALU_DESCR",		"Set Attenuation State"				},																								
			{"GUI_ACTIONS_setAttenuationState_ALU_PARAM0_NAME",	"LineNum" },							
			{"GUI_ACTIONS_setAttenuationState_ALU_PARAM0_DNAME","Line Number" },							
			{"GUI_ACTIONS_setAttenuationState_ALU_PARAM0_DESCR","Line Number" },												
			
			{"GUI_ACTIONS_setLinePriority_ALU_NAME",		"setLinePriority_ALU"						},						
			{"GUI_ACTIONS_setLinePriority_ALU_DNAME",		"Set Line Priority"						},																								
			{"GUI_ACTIONS_setLinePriority_ALU_DESCR",		"Set Line Priority"						},																								
			{"GUI_ACTIONS_setLinePriority_ALU_PARAM0_NAME",	"LineNum" },							
			{"GUI_ACTIONS_setLinePriority_ALU_PARAM0_DNAME","Line Number" },							
			{"GUI_ACTIONS_setLinePriority_ALU_PARAM0_DESCR","Line Number" },							
			{"GUI_ACTIONS_setLinePriority_ALU_PARAM1_NAME",	"LinePriority" },							
			{"GUI_ACTIONS_setLinePriority_ALU_PARAM1_DNAME","Line Priority" },							
			{"GUI_ACTIONS_setLinePriority_ALU_PARAM1_DESCR","Line Priority" },	
			
			{"GUI_ACTIONS_getAllLinePriorities_ALU_NAME",		"getAllLinePriorities_ALU"						},						
			{"GUI_ACTIONS_getAllLinePriorities_ALU_DNAME",		"Get All Line Priorities"						},																								
			{"GUI_ACTIONS_getAllLinePriorities_ALU_DESCR",		"Get All Line Priorities"						},																								
			{"GUI_ACTIONS_getAllLinePriorities_ALU_PARAM0_NAME",	"LineNum" },							
			{"GUI_ACTIONS_getAllLinePriorities_ALU_PARAM0_DNAME","Line Number From" },							
			{"GUI_ACTIONS_getAllLinePriorities_ALU_PARAM0_DESCR","Line Number From" },							
			{"GUI_ACTIONS_getAllLinePriorities_ALU_PARAM1_NAME",	"LineNum" },							
			{"GUI_ACTIONS_getAllLinePriorities_ALU_PARAM1_DNAME","Line Number To" },							
			{"GUI_ACTIONS_getAllLinePriorities_ALU_PARAM1_DESCR","Line Number To" },	
			{"GUI_ACTIONS_getAllLinePriorities_ALU_RESULT",		new Result ( new String[] {"Line Number", "Line Priority"},null)},						

			{"GUI_ACTIONS_getCallQueuingState_ALU_NAME",		"getCallQueuingState_ALU"						},						
			{"GUI_ACTIONS_getCallQueuingState_ALU_DNAME",		"Get Call Queuing State"						},																								
			{"GUI_ACTIONS_getCallQueuingState_ALU_DESCR",		"Get Call Queuing State"						},																								
			{"GUI_ACTIONS_getCallQueuingState_ALU_RESULT",		new Result ( new String[] {"State"},null)}	,					

			{"GUI_ACTIONS_setCallQueuingState_ALU_NAME",		"setCallQueuingState_ALU"						},						
			{"GUI_ACTIONS_setCallQueuingState_ALU_DNAME",		"Set Call Queuing State"						},	
			{"GUI_ACTIONS_setCallQueuingState_ALU_DESCR",		"Set Call Queuing State"						},	

			{"GUI_ACTIONS_assignBaselineAddress_ALU_NAME",			"assignBaselineAddress_ALU"				},						
			{"GUI_ACTIONS_assignBaselineAddress_ALU_DNAME",			"Assign Baseline Address"				},						
			{"GUI_ACTIONS_assignBaselineAddress_ALU_DESCR",			"Assign a nice Baseline Address"				},						

			{"GUI_ACTIONS_assignBaselineAddress_ALU_PARAM0_NAME",			"LineNum"				},						
			{"GUI_ACTIONS_assignBaselineAddress_ALU_PARAM0_DNAME",			"Line Number"			},						
			{"GUI_ACTIONS_assignBaselineAddress_ALU_PARAM0_DESCR",			"Line Number"				},						

			{"GUI_ACTIONS_activatePTTGroup_ALU_NAME",			"activatePTTGroup_ALU"				},						
			{"GUI_ACTIONS_activatePTTGroup_ALU_DNAME",			"Activate PTT Group"			},
			{"GUI_ACTIONS_activatePTTGroup_ALU_DESCR",			"Activate PTT Group"				},						
		
			{"GUI_ACTIONS_activatePTTGroup_ALU_PARAM0_NAME",	"LineNum"				},						
			{"GUI_ACTIONS_activatePTTGroup_ALU_PARAM0_DNAME",	"Line Number"			},						
			{"GUI_ACTIONS_activatePTTGroup_ALU_PARAM0_DESCR",	"Line Number"			},	

			{"GUI_ACTIONS_removePTTGroup_ALU_NAME",			"removePTTGroup_ALU"				},						
			{"GUI_ACTIONS_removePTTGroup_ALU_DNAME",		"Remove PTT Group"			},
			{"GUI_ACTIONS_removePTTGroup_ALU_DESCR",		"Remove PTT Group"				},						

			{"GUI_ACTIONS_removePTTGroup_ALU_PARAM0_NAME",	"LineNum"				},						
			{"GUI_ACTIONS_removePTTGroup_ALU_PARAM0_DNAME",	"Line Number"			},						
			{"GUI_ACTIONS_removePTTGroup_ALU_PARAM0_DESCR",	"Line Number"				},						
			
			{"GUI_ACTIONS_deactivatePTTGroup_ALU_NAME",			"deactivatePTTGroup_ALU"				},						
			{"GUI_ACTIONS_deactivatePTTGroup_ALU_DNAME",		"Deactivate PTT Group"			},
			{"GUI_ACTIONS_deactivatePTTGroup_ALU_DESCR",		"Deactivate PTT Group"				},						

			{"GUI_ACTIONS_deactivatePTTGroup_ALU_PARAM0_NAME",	"LineNum"				},						
			{"GUI_ACTIONS_deactivatePTTGroup_ALU_PARAM0_DNAME",	"Line Number"			},						
			{"GUI_ACTIONS_deactivatePTTGroup_ALU_PARAM0_DESCR",	"Line Number"				},						

			{"GUI_ACTIONS_getPTTGroupMembers_ALU_NAME",			"getPTTGroupMembers_ALU"				},						
			{"GUI_ACTIONS_getPTTGroupMembers_ALU_DNAME",		"Get PTT Group Members"			},
			{"GUI_ACTIONS_getPTTGroupMembers_ALU_DESCR",		"Get PTT Group Members"				},						

			{"GUI_ACTIONS_getPTTGroupMembers_ALU_PARAM0_NAME",	"LineNum"				},						
			{"GUI_ACTIONS_getPTTGroupMembers_ALU_PARAM0_DNAME",	"Line Number"			},						
			{"GUI_ACTIONS_getPTTGroupMembers_ALU_PARAM0_DESCR",	"Line Number"			},	
			{"GUI_ACTIONS_getPTTGroupMembers_ALU_RESULT",			new Result ( new String[] {"RS Number", "Position Number" },null)},						

			{"GUI_ACTIONS_getPTTBaselines_ALU_NAME",			"getPTTBaselines_ALU"				},						
			{"GUI_ACTIONS_getPTTBaselines_ALU_DNAME",			"Get PTT Baselines"			},
			{"GUI_ACTIONS_getPTTBaselines_ALU_DESCR",			"Get PTT Baselines"				},						
			{"GUI_ACTIONS_getPTTBaselines_ALU_RESULT", 			new Result ( new String[]{"Line Number",	"Active"},null)},

			{"GUI_ACTIONS_getSuspendIntracallState_ALU_NAME",		"getSuspendIntracallState_ALU"				},						
			{"GUI_ACTIONS_getSuspendIntracallState_ALU_DNAME",		"Get Suspend Intracall State"			},
			{"GUI_ACTIONS_getSuspendIntracallState_ALU_DESCR",		"Get Suspend Intracall State"				},						
			{"GUI_ACTIONS_getSuspendIntracallState_ALU_PARAM0_NAME","LineNum"				},						
			{"GUI_ACTIONS_getSuspendIntracallState_ALU_PARAM0_DNAME","Line Number"			},						
			{"GUI_ACTIONS_getSuspendIntracallState_ALU_PARAM0_DESCR","Line Number"			},	
			{"GUI_ACTIONS_getSuspendIntracallState_ALU_RESULT",		new Result ( new String[]{"SR State"},null)},

			{"GUI_ACTIONS_setSuspendIntracallState_ALU_NAME",		"setSuspendIntracallState_ALU"				},						
			{"GUI_ACTIONS_setSuspendIntracallState_ALU_DNAME",		"Set Suspend Intracall State"			},
			{"GUI_ACTIONS_setSuspendIntracallState_ALU_DESCR",		"Set Suspend Intracall State"				},						
			{"GUI_ACTIONS_setSuspendIntracallState_ALU_PARAM0_NAME","LineNum"				},						
			{"GUI_ACTIONS_setSuspendIntracallState_ALU_PARAM0_DNAME","Line Number"			},						
			{"GUI_ACTIONS_setSuspendIntracallState_ALU_PARAM0_DESCR","Line Number"			},	
	
			{"GUI_ACTIONS_getTelephoneExchangeCodeLength_ALU_NAME",		"getTelephoneExchangeCodeLength_ALU"					},						
			{"GUI_ACTIONS_getTelephoneExchangeCodeLength_ALU_DNAME",	"Get Telephone Exchange Code Length"			},
			{"GUI_ACTIONS_getTelephoneExchangeCodeLength_ALU_DESCR",	"Get Telephone Exchange Code Length"					},						
			{"GUI_ACTIONS_getTelephoneExchangeCodeLength_ALU_RESULT",		new Result ( new String[]{"Telephone Exchange code length"},null)},
			{"GUI_ACTIONS_setTelephoneExchangeCodeLength_ALU_NAME","setTelephoneExchangeCodeLength_ALU"				},						
			{"GUI_ACTIONS_setTelephoneExchangeCodeLength_ALU_DNAME","Set Telephone Exchange Code Length"			},
			{"GUI_ACTIONS_setTelephoneExchangeCodeLength_ALU_DESCR","Set Telephone Exchange Code Length"				},						
			{"GUI_ACTIONS_setTelephoneExchangeCodeLength_ALU_PARAM0_NAME","TelExchangeCodeLength"			},						
			{"GUI_ACTIONS_setTelephoneExchangeCodeLength_ALU_PARAM0_DNAME","Telephone Exchange Code Length"			},						
			{"GUI_ACTIONS_setTelephoneExchangeCodeLength_ALU_PARAM0_DESCR","Telephone Exchange Code Length"			},	
		
			{"GUI_ACTIONS_getIntracallThreshold_ALU_NAME"	,		"getIntracallThreshold_ALU"					},						
			{"GUI_ACTIONS_getIntracallThreshold_ALU_DNAME"	,		"Get Intracall Threshold"			},
			{"GUI_ACTIONS_getIntracallThreshold_ALU_DESCR"	,		"Get Intracall Threshold"					},						
			{"GUI_ACTIONS_getIntracallThreshold_ALU_RESULT"	,		new Result ( new String[]{"Intracall Threshold"},null)},
			{"GUI_ACTIONS_setIntracallThreshold_ALU_NAME"	,		"setIntracallThreshold_ALU"			},						
			{"GUI_ACTIONS_setIntracallThreshold_ALU_DNAME"	,		"Set Suspend Intracall State"			},
			{"GUI_ACTIONS_setIntracallThreshold_ALU_DESCR"	,		"Set Suspend Intracall State"				},						
			{"GUI_ACTIONS_setIntracallThreshold_ALU_PARAM0_NAME"	,"IntracallThreshold"		},						
			{"GUI_ACTIONS_setIntracallThreshold_ALU_PARAM0_DNAME"	,"Intracall Threshold"			},						
			{"GUI_ACTIONS_setIntracallThreshold_ALU_PARAM0_DESCR"	,"Intracall Threshold"		},	
		
			{"GUI_ACTIONS_getRSLineAssigmentInfo_ALU_NAME"		,	"getRSLineAssigmentInfo_ALU"					},						
			{"GUI_ACTIONS_getRSLineAssigmentInfo_ALU_DNAME"		,	"Get RSLine Assigment Info"					},						
			{"GUI_ACTIONS_getRSLineAssigmentInfo_ALU_DESCR"		,	"Get RSLine Assigment Info"					},						
			{"GUI_ACTIONS_getRSLineAssigmentInfo_ALU_RESULT"	,	new Result ( new String[]{"RS number", "RS Type","Last Modification", "Privillege"	}, new Class[]{null, null, Long2Date.class, null} )},											

		
			{"GUI_ACTIONS_putSR_NAME"	,	"putSR"				},						
			{"GUI_ACTIONS_putSR_DNAME"	,	"Put SR"			},						
			{"GUI_ACTIONS_putSR_DESCR"	,	"Put SR"					},						
			{"GUI_ACTIONS_putSR_PARAM0_NAME",	"hostname"					},						
			{"GUI_ACTIONS_putSR_PARAM0_DNAME",	"Host name"		},						
			{"GUI_ACTIONS_putSR_PARAM0_DESCR",	"Host name"					},											
			{"GUI_ACTIONS_putSR_PARAM1_NAME",	"ipaddress"					},						
			{"GUI_ACTIONS_putSR_PARAM1_DNAME",	"IP Address"		},						
			{"GUI_ACTIONS_putSR_PARAM1_DESCR",	"IP Address"					},											
			
			{"GUI_ACTIONS_startSR_NAME",		"startSR"				},						
			{"GUI_ACTIONS_startSR_DNAME",		"Start SR"				},						
			{"GUI_ACTIONS_startSR_DESCR",		"Start SR"					},						
			{"GUI_ACTIONS_startSR_PARAM0_NAME",	"srvname"					},						
			{"GUI_ACTIONS_startSR_PARAM0_DNAME","Server Name"			},						
			{"GUI_ACTIONS_startSR_PARAM0_DESCR","Server Name"			},						
			{"GUI_ACTIONS_startSR_PARAM1_NAME",	"hostname"					},						
			{"GUI_ACTIONS_startSR_PARAM1_DNAME","Host name"			},						
			{"GUI_ACTIONS_startSR_PARAM1_DESCR","Host name"				},						
			{"GUI_ACTIONS_startSR_PARAM2_NAME",	"gwIP"					},				
			{"GUI_ACTIONS_startSR_PARAM2_DNAME",	"Gateway IP"					},				
			{"GUI_ACTIONS_startSR_PARAM2_DESCR","The IP address of the Gateway"			},						

			
			{"GUI_PROPS_current_size_DNAME",							"Current Size (Bytes)"			},
			{"GUI_PROPS_current_size_DESCR",							"Current Size (Bytes)"			},
			
			
			
			//Node Related 
			{"GUI_PROPS_name_DNAME",									"Caption"			},
			{"GUI_PROPS_name_DESCR",									"The logical name of a managed network element"			},
			{"GUI_PROPS_oid_DNAME",										"NE Identity"			},
			{"GUI_PROPS_oid_DESCR",										"The unique id of the managed network element"			},
			{"GUI_PROPS_hasChildren_DNAME",								"Container"				},
			{"GUI_PROPS_hasChildren_DESCR",								"True if this network element is a container"			},		 
			{"GUI_PROPS_id_DNAME",										"Object id"				},
			{"GUI_PROPS_id_DESCR",										"A string that uniquelly identifies this element in the network"			},
			{"GUI_PROPS_type_DNAME",									"NE type"				},
			{"GUI_PROPS_type_DESCR",									"The type of the managed object"			},
			{"GUI_PROPS_typename_DNAME",								"NE type name"			},
			{"GUI_PROPS_typename_DESCR",								"A friendly name for the type of the managed object"		},
			{"GUI_PROPS_icon_DNAME",								    "Icon"					},			 
			{"GUI_PROPS_icon_DESCR",								    "The symbolic icon of the managed object"					},			 
			{"GUI_PROPS_inhibitAllEvents_DNAME",						"Inhibit All Events"				},
			{"GUI_PROPS_inhibitAllEvents_DESCR",						"Inhibit All Events"				},
			{"GUI_PROPS_inhibitAlarms_DNAME",							"Inhibit Alarms"				},
			{"GUI_PROPS_inhibitAlarms_DESCR",							"Inhibit Alarms"				},
			{"GUI_PROPS_mapID_DNAME",									"Map identifier"				},
			{"GUI_PROPS_mapID_DESCR",									"The identifier of the map that the children of this element reside on"				},
			{"GUI_PROPS_critical_DNAME",									"Critical alarms"				},
			{"GUI_PROPS_critical_DESCR",								 "The number of critical alarms for this element"				}, 
			{"GUI_PROPS_major_DNAME",									"Major alarms"				},
			{"GUI_PROPS_major_DESCR",									"The number of major alarms for this element"				},
			{"GUI_PROPS_minor_DNAME",									"Minor alarms"					},
			{"GUI_PROPS_minor_DESCR",									"The number of minor alarms for this element"					},
			{"GUI_PROPS_warning_DNAME",									"Warning alarms"				},
			{"GUI_PROPS_warning_DESCR",									"The number of warning alarms for this element"				},
			{"GUI_PROPS_indeterminate_DNAME",							"Indeterminate alarms"			},
			{"GUI_PROPS_indeterminate_DESCR",							"The number of indeterminate alarms for this element"			},
			{"GUI_PROPS_usgState_DNAME",								"Usage state"					},
			{"GUI_PROPS_usgState_DESCR",								"The usage state of this element"				},
			{"GUI_PROPS_opState_DNAME",									"Operational State"				},
			{"GUI_PROPS_opState_DESCR",									"The operational state of this element"				},
			{"GUI_PROPS_adminState_DNAME",								"Administrative state"			},
			{"GUI_PROPS_adminState_DESCR",								"The administrative state of this element"			}, 
			{"GUI_PROPS_coords_DNAME",									"Map coordinates"				},
			{"GUI_PROPS_coords_DESCR",									"The co-ordinates of the element on the map view"			}, 
			{"GUI_PROPS_zoomLevel_DNAME",									"Map zoom level"				},
			{"GUI_PROPS_zoomLevel_DESCR",									"The zoom level of the map view elements"				}, 			
			{"GUI_PROPS_hwtype_DNAME",								    "H/W type"					},			 
			{"GUI_PROPS_hwtype_DESCR",								    "The hardware type of this network element"					},			 
			{"GUI_PROPS_hwfunction_DNAME",								"H/W function"					},			 
			{"GUI_PROPS_hwfunction_DESCR",								"The hardware function of this network element"					},			 
			{"GUI_PROPS_hwfamily_DNAME",								"H/W family"					},			 
			{"GUI_PROPS_hwfamily_DESCR",								"The hardware family of this network element"					},			 
			{"GUI_PROPS_coordsSeq_DNAME",								"Group coordinates"				},
			{"GUI_PROPS_coordsSeq_DESCR",								"The co-ordinates of the group element on the map view"			}, 

			{"GUI_VBO_Shelf_PROPS_height_DNAME",						"Height"					},			 
			{"GUI_VBO_Shelf_PROPS_height_DESCR",						"The height of the self"					},			 

			{"GUI_PROPS_numberOfSlots_DNAME",							"Number of slots"					},			 
			{"GUI_PROPS_numberOfSlots_DESCR",							"The number of slots of this shelf"					},			 

			{"GUI_PROPS_slotWidth_DNAME",								"Slot width" },
			{"GUI_PROPS_slotWidth_DESCR",								"The width of the slot" },
			{"GUI_PROPS_firstIndex_DNAME",							     "First index"					},			 
			{"GUI_PROPS_firstIndex_DESCR",								"The first index of the self"					},			 

			{"GUI_VBO_Card_PROPS_position_DNAME",						"Card Position"					},			 
			{"GUI_VBO_Card_PROPS_position_DESCR",						"The position of this card in the rack"					},			 
			{"GUI_VBO_Card_PROPS_width_DNAME",							"Card width"					},			 
			{"GUI_VBO_Card_PROPS_width_DESCR",							"The number of slots that this card occupies"					},			 


			
	
			{"GUI_HELP_ICON_CONTENTS",										"gui/images/map_icon_properties.gif"											},
			{"GUI_HELP_ICON_PREV",											"gui/images/map_icon_previous.gif"											},
			{"GUI_HELP_ICON_NEXT",											"gui/images/map_icon_opennew.gif"											},
			{"GUI_HELP_MENU_FILE",											"File"											},
			{"GUI_HELP_MENU_GO",											"Go"											},
			{"GUI_HELP_MENU_ITEM_FILE_CLOSE",								"Close"											},
			{"GUI_HELP_MENU_ITEM_GO_CONTENTS",								"Contents"										},
			{"GUI_HELP_MENU_ITEM_GO_PREV",									"Previous"										},
			{"GUI_HELP_MENU_ITEM_GO_NEXT",									"Next"											},
			{"GUI_HELP_ABOUT_URL",											"http://www.docs.example"},
			{"GUI_HELP_HOME_URL",											"http://www.docs.example"},
	
			// map stuff here
			{"GUI_MAP_LABEL_TOP_LEVEL",											"Top Level"				},
			{"GUI_MAP_MENU_FONT",												"Arial"					},
			{"GUI_MAP_MENU_ITEM_ORDER",											"Order Nodes"					},
			{"GUI_MAP_PER",														"gui/images/awriv3ml.shp"						},
			{"GUI_MAP_RED",														"gui/images/awriv3mp.shp"						},
			{"GUI_MAP_CITIES",													"gui/images/awscitie.shp"						},
			{"GUI_MAP_COUNTRY",													"gui/images/awscntry.shp"						},
			{"GUI_MAP_GREEN",													"gui/images/mdworld3.shp"						},
			{"GUI_MAP_LABEL_PROPERTIES",										"Properties"					},
			{"GUI_MAP_MSG_NO_SELECTION",										"Warning! No element has been selected."							},
			{"GUI_MAP_MSG_MUST_SELECT_EXACTLY_ONE",								"Warning! Exactly *one* element must be selected"		},
			{"GUI_MAP_MSG_MUST_BE_NETWORK_ELEMENT",								"This is not a Node"									},
			{"GUI_MAP_ICON_ALARMS",												"gui/images/map_icon_alarms.gif"				    },
			{"GUI_MAP_ICON_ELEM_ACTIONS",										"gui/images/map_icon_actions.gif"						},
			{"GUI_MAP_ICON_LAY_AUTO",											"gui/images/map_icon_autolay.gif"					},
			{"GUI_MAP_ICON_ORDER",												"gui/images/map_icon_autolay.gif"					},
			{"GUI_MAP_ICON_ELEM_DELETE",										"gui/images/map_icon_delete.gif"						},
			{"GUI_MAP_ICON_DESELECT",											"gui/images/map_icon_deselect.gif"					},
			{"GUI_MAP_ICON_HELP_ABOUT",											"gui/images/map_icon_window.gif"				},
			{"GUI_MAP_ICON_HELP_CONTENTS",										"gui/images/map_icon_window.gif"				},
			{"GUI_MAP_ICON_HIDE_MAP",											"gui/images/map_icon_net.gif"					},
			{"GUI_MAP_ICON_NET_NEW",											"gui/images/map_icon_new.gif"				        },
			{"GUI_MAP_ICON_ELEM_OPEN_SAME",										"gui/images/map_icon_opensame.gif"						},
			{"GUI_MAP_ICON_ELEM_OPEN_NEW",										"gui/images/map_icon_opennew.gif"					    },
			{"GUI_MAP_ICON_ELEM_PREVIOUS",										"gui/images/map_icon_previous.gif"						},
			{"GUI_MAP_ICON_ELEM_PROPERTIES",									"gui/images/map_icon_properties.gif"					},
			{"GUI_MAP_ICON_REMOVE_ALL",											"gui/images/map_icon_remove.gif"				},
			{"GUI_MAP_ICON_REMOVE",												"gui/images/map_icon_remove.gif"				},
			{"GUI_MAP_ICON_LAY_SAVE",											"gui/images/map_icon_save.gif"						},
			{"GUI_MAP_ICON_NET_RESTORE_ZOOM",									"/toolbarButtonGraphics/general/Undo16.gif"	},
			{"GUI_MAP_ICON_ELEM_MONITOR",										"gui/images/map_icon_monitor.gif"				    },
			{"GUI_MAP_ICON_SELECT_ALL",											"gui/images/map_icon_selectall.gif"					},
			{"GUI_MAP_ICON_SELECT_TYPE",										"gui/images/map_icon_selecttype.gif"					},
			{"GUI_MAP_ICON_SHOW_MAP",											"gui/images/map_icon_netmap.gif"						},
			{"GUI_MAP_ICON_CLONE",												"gui/images/map_icon_window.gif"				},
			{"GUI_MAP_ICON_CLOSE",												"gui/images/map_icon_window.gif"				},
			{"GUI_MAP_ICON_EXIT",												"gui/images/map_icon_window.gif"				},
			{"GUI_MAP_ICON_ZOOM_IN",											"gui/images/map_icon_zoomin.gif"						},
			{"GUI_MAP_ICON_ZOOM_OUT",											"gui/images/map_icon_zoomout.gif"					},
			{"GUI_MAP_MENU_WINDOW",												"Window" },
			{"GUI_MAP_MENU_EDIT",												"Edit" },
			{"GUI_MAP_MENU_ELEMENT",											"Element" },
			{"GUI_MAP_MENU_NETWORK",											"Network" },
			{"GUI_MAP_MENU_LAYOUT",												"Layout" },
			{"GUI_MAP_MENU_HELP",												"Help" },
			{"GUI_MAP_MENU_ITEM_WINDOW_CLONE",									"Clone" },
			{"GUI_MAP_MENU_ITEM_WINDOW_CLOSE",									"Close" },
			{"GUI_MAP_MENU_ITEM_WINDOW_EXIT",									"Exit" },
			{"GUI_MAP_MENU_ITEM_EDIT_SELECT_ALL",								"Select All" },
			{"GUI_MAP_MENU_ITEM_EDIT_SELECT_TYPE",								"Select Same Type" },
			{"GUI_MAP_MENU_ITEM_EDIT_DESELECT",									"Deselect All" },
			{"GUI_MAP_MENU_ITEM_EDIT_REMOVE",									"Remove" },
			{"GUI_MAP_MENU_ITEM_EDIT_REMOVE_ALL",								"Remove All" },
			{"GUI_MAP_MENU_ITEM_NET_NEW",										"New Element" },
			{"GUI_MAP_MENU_ITEM_NET_ZOOM_IN",									"Zoom In" },
			{"GUI_MAP_MENU_ITEM_NET_ZOOM_OUT",									"Zoom Out" },
			{"GUI_MAP_MENU_ITEM_NET_MAP_HIDE",									"Hide Map" },
			{"GUI_MAP_MENU_ITEM_NET_MAP_SHOW",									"Show Map" },
			{"GUI_MAP_MENU_ITEM_ELEM_PROPERTIES",								"Properties" },
			{"GUI_MAP_MENU_ITEM_ELEM_COMMON_PROPERTIES",						"Common Properties" },
			{"GUI_MAP_MENU_ITEM_ELEM_COMMON_ACTIONS",							"Common Actions" },
			{"GUI_MAP_MENU_ITEM_ELEM_ACTIONS",						    		"Actions" },
			{"GUI_MAP_MENU_ITEM_ELEM_ALARMS",									"Alarms" },
			{"GUI_MAP_MENU_ITEM_ELEM_OPEN_SAME",								"Open in Same Window" },
			{"GUI_MAP_MENU_ITEM_ELEM_OPEN_NEW",									"Open in New Window" },
			{"GUI_MAP_MENU_ITEM_ELEM_PREVIOUS",									"Return to previous level" },
			{"GUI_MAP_MENU_ITEM_ELEM_MONITOR",									"Monitor" },
			{"GUI_MAP_MENU_ITEM_ELEM_DELETE",									"Delete" },
			{"GUI_MAP_MENU_ITEM_LAY_AUTO",										"Auto-layout" },
			{"GUI_MAP_MENU_ITEM_LAY_SAVE",										"Save" },
			{"GUI_MAP_MENU_ITEM_NET_RESTORE_ZOOM",								"Restore Elements' Zoom Level" },
			{"GUI_MAP_MENU_ITEM_HELP_ABOUT",									"About..." },
			{"GUI_MAP_MENU_ITEM_HELP_CONTENTS",									"Contents" },

		 	{"GUI_ALARM_SOURCE_CAPTION",										"Source"},
		 	{"GUI_ALARM_TYPE_CAPTION",											"Type" },
		 	{"GUI_ALARM_CREATION_TIME_CAPTION",									"Creation Time" },
		 	{"GUI_ALARM_HARDWARE_TYPE_CAPTION",									"Hardware Type" },
		 	{"GUI_ALARM_ALARM_TYPE_CAPTION",									"Alarm Type" },
		 	{"GUI_ALARM_PROBABLE_CAUSE_CAPTION",								"Probable Cause" },
		 	{"GUI_ALARM_SEVERITY_CAPTION",										"Severity" },
		 	{"GUI_ALARM_ADDITIONAL_TEXT_CAPTION",								"Additional Text" },
		 	{"GUI_ALARM_STATE_CAPTION",											"State" },
		 	{"GUI_ALARM_RECEPTION_TIME_CAPTION",								"Reception Time" },
		 	{"GUI_ALARM_ACK_TIME_CAPTION",										"Acknowledge Time" },
		 	{"GUI_ALARM_ACKED_BY_CAPTION",										"Acknowledged By" },
		 	{"GUI_ALARM_CLEARANCE_TIME_CAPTION",								"Clearance Time" },
		 	{"GUI_ALARM_CLEARED_BY_CAPTION",									"Cleared By" },
		 	{"GUI_ALARM_CESSATION_TIME_CAPTION",								"Cessation Time" },
		 	{"GUI_ALARM_ALARM_ID_CAPTION",										"Alarm Id" },
		 	{"GUI_ALARM_OPERATIONAL_STATE_CAPTION",								"Operational State" },
		 	{"GUI_ALARM_SUBTYPE_CAPTION",										"Subtype" },
		 	{"GUI_ALARM_MENU_VIEW",												"View" },
		 	{"GUI_ALARM_MENU_ACTION",											"Actions" },
		 	{"GUI_ALARM_MENU_TOOLS",											"Tools" },
		 	{"GUI_ALARM_MENU_OPTIONS",											"Options" },
		 	{"GUI_ALARM_MENU_ITEM_PRIMARY",										"New Primary" },
		 	{"GUI_ALARM_MENU_ITEM_SECONDARY",									"New Secondary" },
		 	{"GUI_ALARM_MENU_ITEM_CLOSE",										"Close" },
		 	{"GUI_ALARM_MENU_ITEM_EXIT",										"Exit" },
		 	{"GUI_ALARM_MENU_ITEM_ACK",											"Acknowledge" },
		 	{"GUI_ALARM_MENU_ITEM_CLEAR",										"Clear" },
		 	{"GUI_ALARM_MENU_ITEM_DELETE",										"Delete" },
		 	{"GUI_ALARM_MENU_ITEM_CANCEL",										"Cancel" },
		 	{"GUI_ALARM_MENU_ITEM_FILTER",										"Set Filter" },
		 	{"GUI_ALARM_MENU_ITEM_ENTRIES",										"Table Maximum Size" },
		 	{"GUI_ALARM_MENU_ITEM_REFRESH",										"Refresh Rate" },
		 	{"GUI_ALARM_FILTER_NEW_GROUP",										"<New Group>" },
		 	{"GUI_ALARM_FILTER_NONE_GROUP",										"<none>" },
		 	{"GUI_ALARM_FILTER_GROUP_NO",										"Group number #" },
		 	{"GUI_ALARM_FILTER_STATUS_BORDER",									"Value Status" },
		 	{"GUI_ALARM_FILTER_BORDER",											"Filter Definition" },
		 	{"GUI_ALARM_FILTER_LOGIC_BORDER",									"Join Logic" },
		 	{"GUI_ALARM_FILTER_DATEFORMAT_BORDER",								"Date Format" },
		 	{"GUI_ALARM_FILTER_FIELD",											"Field" },
		 	{"GUI_ALARM_FILTER_OPERATOR",										"Operator" },
		 	{"GUI_ALARM_FILTER_VALUE",											"Value" },
		 	{"GUI_ALARM_FILTER_GROUP",											"Group" },
		 	{"GUI_ALARM_FILTER_NOT",											"NOT" },
		 	{"GUI_ALARM_FILTER_OR_ANDs",										"OR'ed groups of ANDs" },
		 	{"GUI_ALARM_FILTER_AND_ORs",										"AND'ed groups of ORs" },
		 	{"GUI_ALARM_FILTER_ADD",											"Add" },
		 	{"GUI_ALARM_FILTER_UPDATE",											"Update" },
		 	{"GUI_ALARM_FILTER_REMOVE",											"Remove" },
		 	{"GUI_ALARM_FILTER_REMOVE_ALL",										"Remove All..." },
		 	{"GUI_ALARM_FILTER_DATE",											"Date" },
		 	{"GUI_ALARM_FILTER_DATE_TIME",										"Date & Time" },
		 	{"GUI_ALARM_FILTER_TIME",											"Time" },
		 	{"GUI_ALARM_FILTER_STATUSBAR_valueEntered",							"Value entered" },
		 	{"GUI_ALARM_FILTER_STATUSBAR_validDateFormat",						"valid format: d/m/y" },
		 	{"GUI_ALARM_FILTER_STATUSBAR_validTimeFormat",						"valid format: h:m:s" },
		 	{"GUI_ALARM_FILTER_STATUSBAR_validDateTimeFormat",					"valid format: d/m/y h:m:s" },
		 	{"GUI_ALARM_FILTER_STATUSBAR_notShort",								"not a short value" },
		 	{"GUI_ALARM_FILTER_STATUSBAR_notLong",								"not a long value" },
		 	{"GUI_ALARM_DIALOG_SIZE_TITLE",										"Size of Table" },
		 	{"GUI_ALARM_DIALOG_SIZE_TEXT",										"Set naximum number of rows" },
		 	{"GUI_ALARM_DIALOG_SIZE_ERROR_MESSAGE",								"You have to enter a positive integer, pal!" },
		 	{"GUI_ALARM_DIALOG_REFRESH_TITLE",									"Refresh Rate" },
		 	{"GUI_ALARM_DIALOG_REFRESH_PROMPT",									"Set refresh rate of table" },
		 	{"GUI_ALARM_DIALOG_REFRESH_OPTION_REAL",							"Real time" },
		 	{"GUI_ALARM_DIALOG_REFRESH_OPTION_1",								"Refresh every" },
		 	{"GUI_ALARM_DIALOG_REFRESH_OPTION_#ALARMS",							"alarms" },
		 	{"GUI_ALARM_DIALOG_REFRESH_OPTION_#SECONDS",						"seconds" },
		 	{"GUI_ALARM_DIALOG_REFRESH_ERROR_MESSAGE",							"You have to enter a valid rate, pal!" },
		 	{"GUI_ALARM_ICON_NEW",												"gui/images/map_icon_new.gif" },
		 	{"GUI_ALARM_ICON_SECONDARY",										"gui/images/map_icon_secondary.gif" },
		 	{"GUI_ALARM_ICON_ACK",												"gui/images/map_icon_ack.gif" },
		 	{"GUI_ALARM_ICON_CLEAR",											"gui/images/map_icon_clear.gif" },
		 	{"GUI_ALARM_ICON_DELETE",											"gui/images/map_icon_delete.gif" },
		 	{"GUI_ALARM_ICON_CANCEL",											"gui/images/alarm_icon_cancel.gif" },
		 	{"GUI_ALARM_ICON_FILTER",											"gui/images/map_icon_filter.gif" },

		 	{"GUI_ALARM_SEVERITY_PANEL_TITLE",									"Severity Counters (real time)" },
		
		 	{"GUI_LOG_APP_TITLE",                   "Log Viewer"},
			{"GUI_LOG_SERVER_LABEL",                "Server"},
			{"GUI_LOG_LOG_LABEL",                   "Log"},
			{"GUI_LOG_LOG_ATTR_LABEL",              "Log Attributs"},
			{"GUI_LOG_CURR_CONSTR_LABEL",           "Current Constraint"},
			{"GUI_LOG_CONSTR_LIST_LABEL",           "Constraints List"},
			{"GUI_LOG_COLUMN_NAME_NAME",            "Name"},
			{"GUI_LOG_COLUMN_NAME_VISIBLE",         "Visible"},
			{"GUI_LOG_BUTTON_LABEL_ADD",            "Add"},
			{"GUI_LOG_BUTTON_LABEL_REMOVE",         "Remove"},
			{"GUI_LOG_BUTTON_LABEL_MODIFY",         "Modify"},
			{"GUI_LOG_BUTTON_LABEL_APPLY",          "Apply"},
			{"GUI_LOG_BUTTON_LABEL_CANCEL",         "Cancel"},
			{"GUI_LOG_BUTTON_LABEL_OK",             "Ok"},
			{"GUI_LOG_MENU_LABEL_MENU",             "Menu"},
			{"GUI_LOG_MENU_LABEL_EXIT",             "Exit"},
			{"GUI_LOG_MENU_LABEL_HELP",             "Help"},
			{"GUI_LOG_MSG_1",        "A constraint must be constructed"},
			{"GUI_LOG_MSG_2",        "A constraint must be selected"},
			{"GUI_LOG_MSG_3",        "You must select an entry in the constraints list"},
			{"GUI_LOG_MSG_4",        "You must write a constraint in the Text Box"},
			{"GUI_LOG_MSG_5",        "No Log Events available"},
			{"GUI_LOG_MSG_6",        "There is a connection problem with Log Server"},			
			{"GUI_LOG_MSG_7",        "There is a connection problem with Log Server (LOG MANAGER IS NULL)"},			
			{"GUI_LOG_MSG_8",        "The Log Server hasn't any Logs"},
			{"GUI_LOG_BUTTON_LABEL_NEXT",                   "Next Log Events"},
			{"GUI_LOG_BUTTON_LABEL_CONFIGURE",              "Configuration"},
			{"GUI_LOG_MSG_9",             	"There aren't other events"},
			{"GUI_LOG_MENU_LABEL_OPTIONS",              "Options"},
			{"GUI_LOG_BUTTON_LABEL_MAX_NUMBER_OF_LOG_EVENTS",    "Max Visible Number of Log Events"},
			{"GUI_LOG_MENU_LABEL_CLOSE",                     "Close"},
			{"GUI_LOG_MENU_LABEL_ABOUT",                     "About"},
			{"GUI_LOG_MENU_LABEL_CONTENTS",                  "Contents"},
			{"GUI_LOG_MSG_10",        "You run out of memory. Dynamic memory allocation failure.\n Please decrease the " +
			                          "Max Visible Number of Log Events."},
			{"GUI_LOG_MSG_11",        "Some constraint is not valid OR there is problem with Log. \n " +
			 						  "Check your constraints and try again."},
			{"GUI_LOG_BUTTON_LABEL_SELECT",          "Select All"},
			{"GUI_LOG_BUTTON_LABEL_DESELECT",        "DeSelect All"},
			

			
			{"GUI_VMOMappingInfo",						new VMOMappingInfo(  new Class[] {VMO.class, VMO.class, VMO.class, VMO_Agent.class, VMO_CACHE.class,
					                                                             VBO_Group.class, VBO_NE.class, VBO_Shelf.class, VBO_Card.class, VBO_CardCarrier.class, VBO_Link.class,
					                                                             VMO_SECADF.class, VMO_SECGROUP.class, VMO_SECRULE.class, VMO_SECTARGET.class, VMO_Profile.class, VMO_ProfileMgr.class, VMO_ServiceGroup.class,
					                                                             VMO_AlarmSupplierManager.class, VET.class, VMO_Scheduler.class, VMO_LogMgr.class, VMO_Log.class, VDownloadManager.class, VDownloadJob.class, VMO_SeverityMapper.class,
					                                                             VET_Thres_1ValueAVC_Alarm.class, VET_Thres_1ValueAVC_State.class, VET_Thres_1ValueAVC_Pos_Alarm.class, VET_Thres_1ValueAVC_Pos_State.class, VET_Thres_2ValueAVC_Alarm.class, VET_Thres_2ValueAVC_State.class, VET_Thres_Escalate.class, VMO_Schedule.class }, 
					                                                         new Class[] {MO_Node.class, MO_NSChannel.class, MO_Resolver.class, MO_Agent.class, MO_CACHE.class,
					                                                             BO_Group.class, BO_NE.class, BO_Shelf.class, BO_Card.class, BO_CardCarrier.class, BO_Link.class,
					                                                             MO_SECADF.class, MO_SECGROUP.class, MO_SECRULE.class, MO_SECTARGET.class, MO_Profile.class, MO_ProfileMgr.class, MO_ServiceGroup.class,
					                                                             AlarmSupplierManager.class, ET.class, MO_Scheduler.class, MO_LogMgr.class, MO_Log.class, DownloadManager.class, DownloadJob.class, MO_SeverityMapper.class,
					                                                             ET_Thres_1ValueAVC_Alarm.class, ET_Thres_1ValueAVC_State.class, ET_Thres_1ValueAVC_Pos_Alarm.class, ET_Thres_1ValueAVC_Pos_State.class, ET_Thres_2ValueAVC_Alarm.class, ET_Thres_2ValueAVC_State.class, ET_Thres_Escalate.class, MO_Schedule.class}, 
					                                                         new String[] {"Node", "NS Channel", "Resolver", "Agent", "CACHE",
					                                                             "Group", "Network Element", "Shelf", "Card", "Card Carrier", "Link",
					                                                             "Security Server", "Security Group", "Security Rule", "Security Target", "Profile", "Profile Manager", "Service Group",
					                                                             "Fault View", "Thresholds", "Scheduler", "Log Manager", "Log", "Software Download Manager", "Software Download Job", "Severity Mapper",
					                                                             "Limit Alarm", "Limit State Change", "Limit Alarm with Cessation", "Limit State Change with Cessation", "Range Alarm", "Range State Change", "Escalating Alarm", "Schedule"},
					                                                         new short[] { (short) 25, (short) 203, (short) 300, (short) 1, (short) 105,
					                                                             (short) 400, (short) 401, (short) 402, (short) 403, (short) 404, (short) 405,
					                                                             (short) 100, (short) 101, (short) 102, (short) 103, (short) 120, (short) 121, (short) 123,
					                                                             (short) 230, (short) 260, (short) 600, (short) 700, (short) 701, (short) 850, (short) 851, (short) 1102,
					                                                             (short) 261, (short) 262, (short) 263, (short) 264, (short) 265, (short) 266, (short) 267, (short) 601}) 
			},
			{ "GUI_FMV_MAX_NUMBER_OF_ALARMS",			new Integer(100)			},
			{ "GUI_PROPS_prof_username_DNAME",			"User Name"				},
			{ "GUI_PROPS_prof_username_DESCR",			"The User's First Name"	},
			{ "GUI_PROPS_prof_usersurname_DNAME",		"User Surname"			},
			{ "GUI_PROPS_prof_usersurname_DESCR",		"The User's Surname"	},
			{ "GUI_PROPS_prof_userworkplace_DNAME",		"User Workplace"		},
			{ "GUI_PROPS_prof_userworkplace_DESCR",		"The User's Workplace"	},
			{ "GUI_PROPS_prof_usertelephone_DNAME",		"User Telephone"		},
			{ "GUI_PROPS_usertelephone_DESCR",		"The User's Telephone No.s"		},
			{ "GUI_PROPS_prof_usergroup_DNAME",			"User Group"			},
			{ "GUI_PROPS_prof_usergroup_DESCR",			"The User's Group"			},

			{"GUI_MAP_MENU_ITEM_WINDOW_PRINT",							"Print" },			
			{"GUI_MAP_ICON_PRINT",										"gui/images/print.gif" },			

			
			{"GUI_SETUP_AUDIO_SOUND_ALARM",								"Enable Audio Alarm Indication for the following severities:" },			
			{"GUI_SETUP_AUDIO_SOUND_ALARM1",							"WARNING" },			
			{"GUI_SETUP_AUDIO_SOUND_ALARM2",							"MINOR" },			
			{"GUI_SETUP_AUDIO_SOUND_ALARM3",							"MAJOR" },			
			{"GUI_SETUP_AUDIO_SOUND_ALARM4",							"CRITICAL" },			
			{"GUI_SETUP_AUDIO_SOUND_ALARM5",							"INDETERMINATE" }, 			
			
			{"GUI_PROPS_get_administrative_state_DNAME",						"Administrative State"			},
			{"GUI_PROPS_get_administrative_state_DESCR",						"Administrative State"			},
			
			{"GUI_PROPS_get_operational_state_DNAME",						"Operational State"				},
			{"GUI_PROPS_get_operational_state_DESCR",						"Operational State"				},
			
			{"GUI_PROPS_get_availability_status_DNAME",						"Availability Status"			},
			{"GUI_PROPS_get_availability_status_DESCR",						"Availability Status"			},
			
			{"GUI_PROPS_get_log_full_action_DNAME",				"Log Full Action"				     },			 
			{"GUI_PROPS_get_log_full_action_DESCR",				"Log Full Action"				     },			 
						
			{"GUI_PROPS_get_capacity_threshold_DNAME",			"Capacity (KB)"				     },			 
			{"GUI_PROPS_get_capacity_threshold_DESCR",		    "Capacity threshold in KB"				     },			 

			{"GUI_PROPS_alarm_threshold_DNAME",			"Alarm threshold (KB)"				     },			 
			{"GUI_PROPS_alarm_threshold_DESCR",		    "Alarm threshold in KB"				     },			 

			{"GUI_LOG_VIEWER_CREATELOG_ALARM_THRESHOLD_LABEL", "Alarm threshold (KB)"}, 
			
			{"GUI_LOG_APP_TITLE",                   "Log Viewer"},
			{"GUI_LOG_SERVER_LABEL",                "Server"},
			{"GUI_LOG_LOG_LABEL",                   "Log"},
			{"GUI_LOG_LOG_ATTR_LABEL",              "Log Attributs"},
			{"GUI_LOG_CURR_CONSTR_LABEL",           "Current Constraint"},
			{"GUI_LOG_CONSTR_LIST_LABEL",           "Constraints List"},
			{"GUI_LOG_COLUMN_NAME_NAME",            "Name"},
			{"GUI_LOG_COLUMN_NAME_VISIBLE",         "Visible"},
			{"GUI_LOG_BUTTON_LABEL_ADD",            "Add"},
			{"GUI_LOG_BUTTON_LABEL_REMOVE",         "Remove"},
			{"GUI_LOG_BUTTON_LABEL_MODIFY",         "Modify"},
			{"GUI_LOG_BUTTON_LABEL_APPLY",          "Apply"},
			{"GUI_LOG_BUTTON_LABEL_CANCEL",         "Cancel"},
			{"GUI_LOG_BUTTON_LABEL_OK",             "Ok"},
			{"GUI_LOG_MENU_LABEL_MENU",             "Menu"},
			{"GUI_LOG_MENU_LABEL_EXIT",             "Exit"},
			{"GUI_LOG_MENU_LABEL_HELP",             "Help"},
			{"GUI_LOG_MSG_1",        "A constraint must be constructed"},
			{"GUI_LOG_MSG_2",        "A constraint must be selected"},
			{"GUI_LOG_MSG_3",        "You must select an entry in the constraints list"},
			{"GUI_LOG_MSG_4",        "You must write a constraint in the text box"},
			{"GUI_LOG_MSG_5",        "No Log Events available"},
			{"GUI_LOG_MSG_6",        "There is a connection problem with Log Server"},			
			{"GUI_LOG_MSG_7",        "There is a connection problem with Log Server (manager is null)"},			
			{"GUI_LOG_MSG_8",        "There are no logs in the server"},
			{"GUI_LOG_BUTTON_LABEL_NEXT",                   "Retrieve the next set of events"},
			{"GUI_LOG_BUTTON_LABEL_CONFIGURE",              "Configuration"},
			{"GUI_LOG_MSG_9",             	"No more events"},
			{"GUI_LOG_MSG_NO_LOG_SELECTED",	"No log selected"},
			{"GUI_EVENT_LOG_ARCHIVENOTEXISTS_CANNOTOPEN",	"Cannot open the archive"},
			{"GUI_EVENT_LOG_ARCHIVENOTEXISTS_UNSPECIFIEDFILENAME",	"No archive specified"},
			{"GUI_EVENT_LOG_ARCHIVENOTEXISTS_INVALIDARCHIVENAME",	"Invalid archive name"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTUPDATELOG",				"Log cannot be updated"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTUPDATEINF",				"Cannot update log details"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTUPDATEINFORLOG",			"Cannot update log or log details"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTMVLOG",					"Log cannot be renamed"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTMVINF",					"Log details cannot be renamed"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTREADLOG",					"Cannot read the log"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTREADINF",					"Cannot read log details"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTOPENINF",					"Cannot open log details"},
			{"GUI_EVENT_LOG_IOERROR_ENDOFFILE",						"No more records"},
			{"GUI_EVENT_LOG_IOERROR_DESTROYLOGFAILED",				"Cannot clear the log"},
			{"GUI_EVENT_LOG_IOERROR_LOGFILEEMPTY",					"The log is empty"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTCREATETAR",				"Cannot create archive"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTMVOLDFILES",				"Cannot move files to be archived"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTZIPFILES",				"Cannot compress the archive"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTCPFILES",					"Cannot create archive backup"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTUNZIPARCHIVE",			"Cannot decompress the archive"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTUNTARARCHIVE",			"Cannot extract the archive"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTRMTEMPFILES",				"Cannot remove temporary archiving files"},
			{"GUI_EVENT_LOG_IOERROR_CANNOTRESTOREFILES",			"Cannot restore archive backup"},
			{"GUI_EVENT_LOG_IOERROR_INVALIDFILENAMES",				"Invalid log filenames"},
			{"GUI_LOG_MENU_LABEL_OPTIONS",              "Options"},
			{"GUI_LOG_BUTTON_LABEL_MAX_NUMBER_OF_LOG_EVENTS",    "Max Visible Number of Log Events"},
			{"GUI_LOG_MENU_LABEL_CLOSE",                     "Close"},
			{"GUI_LOG_MENU_LABEL_ABOUT",                     "About"},
			{"GUI_LOG_MENU_LABEL_CONTENTS",                  "Contents"},
			{"GUI_LOG_MSG_10",        "You run out of memory. Dynamic memory allocation failure.\n Please decrease the " +
			                          "Max Visible Number of Log Events."},
			{"GUI_LOG_MSG_11",        "Some constraint is not valid or there is problem with Log. \n " +
			 						  "Check your constraints and try again."},
			{"GUI_LOG_MSG_12",        "Failed to change the log state"},
			{"GUI_LOG_BUTTON_LABEL_SELECT",          "Select All"},
			{"GUI_LOG_BUTTON_LABEL_DESELECT",        "DeSelect All"},
			{"GUI_TREE_MENU_MGT_EVENT_LOG_VIEWER",	"Event Log Viewer"},
			{"GUI_LOG_VIEWER_EVENT_TYPES",		
				new String[][] {{"Creation", "Deletion", "Alarm", "Clear Alarm", "Delete Alarm", "Ceased Alarm","AVC", "PM","Usage State Change", "Operational State Change", "Secutity Permission Denied", "Potential Clearance"},						
				{"create", "del", "alarm", "clrAlm", "delAlm", "ceasAlm", "avc", "prf","usStateChg", "opStateChg", "secPermDenied", "PotClr"}}},
			{"GUI_LOG_VIEWER_TYPES", 
				new String[][] {{"All", "Agent", "Log"}, 
						   {"65535" /*0xFFFF*/, Short.toString((short) 1), Short.toString((short) 0x02BD)}}},
			{"GUI_LOG_VIEWER_HELP_DIALOG_CONTENTS", new String[] { "1) ^1.1 : the source that starts with 1.1", "2) 1.1$ : the source that ends with 1.1",
				 													"3) ^1.1$ : only the source 1.1", "4) ^1(\\.[0-9]+)*$ : the source that begins with 1 and has any of the numbers 0-9 at the end"}},
			{"GUI_HELP_ABOUT_URL_LOG_VIEWER",	"index.htm"},
			{"GUI_HELP_HOME_URL_LOG_VIEWER",	"index.htm"},
			{"GUI_LOG_VIEWER_OFF_DUTY",			"Off-duty"},
			{"GUI_LOG_VIEWER_LOG_FULL", 		"Log-full"},
			{"GUI_LOG_VIEWER_NORMAL",			"Normal"},
			{"GUI_LOG_VIEWER_READONLY",			"Readonly"},
			{"GUI_LOG_VIEWER_UNKOWN",			"<Unkonwn>"},
			{"GUI_LOG_VIEWER_ACTIVE",			"Active"},
			{"GUI_LOG_VIEWER_ADMIN_TYPES",		new String[] { "Locked", "Unlocked" } },
			{"GUI_LOG_VIEWER_ACTION_TYPES",		new String[] { "Wrap", "Halt" } },
			{"GUI_LOG_VIEWER_CONSTRAINT_HEADER",new String[] { "Field", "Value" } },
			{"GUI_LOG_VIEWER_RECORD_HEADER",new String[] { "Id", "Time", "Event Type", "Event Data" } },
			{"GUI_LOG_VIEWER_CONSTRAINT_TYPES", new String[] { "Source", "Type" } },
			{"GUI_LOG_VIEWER_HEADER",			new String[] { "Log Name", "Administrative State", "Operational State", "Availability Status" } },
			{"GUI_LOG_VIEWER_TITLE",			"Event Log Viewer"},
			{"GUI_LOG_VIEWER_ERROR_LABEL",		"Error"},
			{"GUI_LOG_VIEWER_CONTENTS_TITLE",	"View Contents of"},
			{"GUI_LOG_VIEWER_NO_CONTENTS",		"No contents available"},
			{"GUI_LOG_VIEWER_FAILED_DELETE",	"Failed while trying to delete the LogViewer"},
			{"GUI_LOG_VIEWER_IO_ERROR",			"Input/Output Error"},
			{"GUI_LOG_VIEWER_READONLY_ERROR",	"Log is read only"},
			{"GUI_LOG_VIEWER_DELETE_ERROR",		"Cannot be deleted"},
			{"GUI_LOG_VIEWER_LOG_IN_USE",		"The file is in use"},
			{"GUI_LOG_VIEWER_LOG_UPDATED",		"Log has been changed"},
			{"GUI_LOG_VIEWER_LOG_NOT_CONGIF",	"Not Configured yet"},
			{"GUI_LOG_VIEWER_LOG_NOT_ARCHIVES",	"No archives available"},
			{"GUI_LOG_VIEWER_LOG_REGULAR_ERROR","Error in regular expression"},
			{"GUI_LOG_VIEWER_LOG_EVENT_NOT_FOUND",	"Event not found"},
			{"GUI_LOG_VIEWER_LOG_CLEARED",		"Log cleared"},							
			{"GUI_LOG_VIEWER_MENU_FILE",		"File"},
			{"GUI_LOG_VIEWER_MENU_ARCHIVE",		"Archive"},
			{"GUI_LOG_VIEWER_MENU_LOG",			"Log"},
			{"GUI_LOG_VIEWER_MENU_DELETE",		"Remove..."},
			{"GUI_LOG_VIEWER_MENU_GO_TO",		"View"},
			{"GUI_LOG_VIEWER_MENU_SET",			"Settings"},
			{"GUI_LOG_VIEWER_MENU_TOOLS",		"Tools"},
			{"GUI_LOG_VIEWER_MENU_SEARCH",		"Search By"},
			{"GUI_LOG_VIEWER_MENU_ITEM_CLOSE",	"Close"},
			{"GUI_LOG_VIEWER_MENU_ITEM_EXIT",	"Exit"},
			{"GUI_LOG_VIEWER_MENU_ITEM_CREATE",					"New Log"},
			{"GUI_LOG_VIEWER_MENU_ITEM_CREATE_ICON",			"/toolbarButtonGraphics/general/New16.gif"},
			{"GUI_LOG_VIEWER_CONFIRM_DELETE_LOG",				"Do you really want to delete the selected log?"},
			{"GUI_LOG_VIEWER_CONFIRM_DELETE_LOG_FILE",			"Do you really want to clear the contents of the selected log?"},
			{"GUI_LOG_VIEWER_MENU_ITEM_DELETE_LOG",				"Delete Log"},
			{"GUI_LOG_VIEWER_MENU_ITEM_DELETE_LOG_ICON",		"/toolbarButtonGraphics/general/Delete16.gif"},
			{"GUI_LOG_VIEWER_MENU_ITEM_DELETE_LOG_FILE", 		"Clear Log"},
			{"GUI_LOG_VIEWER_MENU_ITEM_DELETE_LOG_FILE_ICON", 	"/toolbarButtonGraphics/general/Remove16.gif"},
			{"GUI_LOG_VIEWER_MENU_ITEM_NEXT", "Next"},
			{"GUI_LOG_VIEWER_MENU_ITEM_NEXT_ICON", "/toolbarButtonGraphics/media/StepForward16.gif"},
			{"GUI_LOG_VIEWER_MENU_ITEM_BEGIN", "Begin"},
			{"GUI_LOG_VIEWER_MENU_ITEM_BEGIN_ICON", "/toolbarButtonGraphics/media/Rewind16.gif"},
			{"GUI_LOG_VIEWER_MENU_ITEM_END", "End"},
			{"GUI_LOG_VIEWER_MENU_ITEM_END_ICON", "/toolbarButtonGraphics/media/FastForward16.gif"},
			{"GUI_LOG_VIEWER_MENU_ITEM_HELP_ABOUT",				"About"},
			{"GUI_LOG_VIEWER_MENU_ITEM_HELP_CONTENTS",			"Contents"},
			{"GUI_LOG_VIEWER_MENU_ITEM_OPEN",					"Open"},
			{"GUI_LOG_VIEWER_MENU_ITEM_PRINT",					"Print"},
			{"GUI_LOG_VIEWER_MENU_ITEM_PROPERTIES",				"Properties"},
			{"GUI_LOG_VIEWER_MENU_ITEM_PROPERTIES_ICON",		"/toolbarButtonGraphics/general/Preferences16.gif"},
			{"GUI_LOG_VIEWER_MENU_ITEM_OPEN_ARCHIVE",			"Open Archive"},
			{"GUI_LOG_VIEWER_MENU_ITEM_OPEN_ARCHIVE_ICON",		"/toolbarButtonGraphics/general/Import16.gif"},
			{"GUI_LOG_VIEWER_MENU_ITEM_PEFRESH",				"Refresh"},
			{"GUI_LOG_VIEWER_MENU_ITEM_PEFRESH_ICON",			"/toolbarButtonGraphics/general/Refresh16.gif"},
			{"GUI_LOG_VIEWER_MENU_ITEM_SEARCH_BY_DATE",			"Date"},
			{"GUI_LOG_VIEWER_MENU_ITEM_SEARCH_BY_ID",			"Id"},
			{"GUI_LOG_VIEWER_MENU_ITEM_SET_BUFFER",				"Buffer"},
			{"GUI_LOG_VIEWER_MENU_ITEM_SET_EXPR",				"Expression"},
			{"GUI_LOG_VIEWER_MENU_ITEM_CONTENTS",				"View Contents"},
			{"GUI_LOG_VIEWER_MENU_ITEM_CONTENTS_ICON",			"/toolbarButtonGraphics/general/Zoom16.gif"},
			{"GUI_LOG_VIEWER_MENU_ITEM_LOCK",					"Disable"},
			{"GUI_LOG_VIEWER_MENU_ITEM_LOCK_ICON",				"/toolbarButtonGraphics/media/Pause16.gif"},
			{"GUI_LOG_VIEWER_MENU_ITEM_UNLOCK",					"Enable"},
			{"GUI_LOG_VIEWER_MENU_ITEM_UNLOCK_ICON",			"/toolbarButtonGraphics/media/Play16.gif"},
			{"GUI_LOG_VIEWER_MENU_ITEM_CONSTRAINTS",			"Constraints"},
			{"GUI_LOG_VIEWER_BUFFER_DIALOG_TITLE",				"Set Buffer"},
			{"GUI_LOG_VIEWER_BUFFER_DIALOG_LABEL",				"Buffer size (rows):"},
			{"GUI_LOG_VIEWER_BUFFER_DIALOG_ERROR1",				"Give a buffer size"},	
			{"GUI_LOG_VIEWER_BUFFER_DIALOG_ERROR2",				"Invalid buffer size"},
			{"GUI_LOG_VIEWER_EXPR_DIALOG_TITLE",				"Set regular expression"},
			{"GUI_LOG_VIEWER_EXPR_DIALOG_LABEL",				"Regular expression:"},
			{"GUI_LOG_VIEWER_EXPR_DIALOG_ERROR",				"Give a regular expression"},	
			
			{"GUI_LOG_VIEWER_LOGNAME_DIALOG_TITLE",				"Log Name"},
			{"GUI_LOG_VIEWER_LOGNAME_DIALOG_LABEL",				"Give the name of the log:"},
			{"GUI_LOG_VIEWER_LOGNAME_DIALOG_ERROR",				"Give a name"},
			
			{"GUI_LOG_VIEWER_SEARCH_DATE_TITLE",				"Search by date and time"},
			{"GUI_LOG_VIEWER_SEARCH_DATE_LABEL1",				"Time"},
			{"GUI_LOG_VIEWER_SEARCH_DATE_LABEL2",				"Date"},
			{"GUI_LOG_VIEWER_SEARCH_DATE_FIND",					"Find"},
			{"GUI_LOG_VIEWER_SEARCH_DATE_RESET",				"Reset"},
			{"GUI_LOG_VIEWER_SEARCH_DATE_FIND_NEXT",			"Find Next"},

			{"GUI_LOG_VIEWER_SEARCH_ID_TITLE",					"Search by id"},
			{"GUI_LOG_VIEWER_SEARCH_ID_LABEL",					"Give an id"},
			{"GUI_LOG_VIEWER_SEARCH_ID_ERROR",					"Invalid id"},
			
			{"GUI_LOG_VIEWER_SHOW_CONSTR_TITLE",				"Constraints of"},
			{"GUI_LOG_VIEWER_SHOW_CONSTR_BORDER",				"Events"},
			
			{"GUI_LOG_VIEWER_TEXT_DIALOG_TITLE",				"Set constraint for the source field"},
			{"GUI_LOG_VIEWER_HELP_DIALOG_TITLE",				"Constraint rules"},

			{"GUI_LOG_VIEWER_CREATELOG_TITLE",	"Create Log Wizard"},
			{"GUI_LOG_VIEWER_INVALID_CONSTR",	"Invalid Constraint"},
			{"GUI_LOG_VIEWER_CREATELOG_NAME_LABEL",					"Name"},
			{"GUI_LOG_VIEWER_CREATELOG_CAPACITY_LABEL",				"Capacity (KB)"},
			{"GUI_LOG_VIEWER_CREATELOG_ACTION_LABEL",				"Log full action"},
			{"GUI_LOG_VIEWER_CREATELOG_ERROR1",						"Invalid parameters"},
			{"GUI_LOG_VIEWER_CREATELOG_ERROR2",						"Select one or more event types"},

			{"GUI_LOG_VIEWER_OK_BUTTON",						"OK"},
			{"GUI_LOG_VIEWER_CANCEL_BUTTON",					"Cancel"},
			{"GUI_LOG_VIEWER_CLOSE_BUTTON",						"Close"},
			{"GUI_LOG_VIEWER_CLEAR_BUTTON",						"Clear"},
			{"GUI_LOG_VIEWER_HELP_BUTTON",						"Help"},

			{"GUI_LOG_VIEWER_ARCHIVE_ERROR",						"Choose an archive first"},		
			{"GUI_LOG_VIEWER_MENU_ITEM_ARCHIVE_CREATE",			"Create Archive"},
			{"GUI_LOG_VIEWER_MENU_ITEM_ARCHIVE_CREATE_ICON",	"/toolbarButtonGraphics/general/Export16.gif"},
			{"GUI_LOG_VIEWER_ARCHIVE_NOT_EXIST",				"Archive doesn't exist"},
			{"GUI_LOG_VIEWER_ARCHIVE_CREATED",					"Archive created. Current log cleared."},
			{"GUI_LOG_VIEWER_MENU_ITEM_ALARMS",					"Alarms"},
			{"GUI_LOG_VIEWER_MENU_ITEM_ALARMS_ICON",			"/toolbarButtonGraphics/general/Stop16.gif"},
			{"GUI_LOG_VIEWER_CONSTR_LOGIC",						"Join Logic"},
			{"GUI_LOG_VIEWER_CONSTR_AND",						"AND"},
			{"GUI_LOG_VIEWER_CONSTR_OR",						"OR"},
			{"GUI_LOG_VIEWER_CONSTR_ADD",						"Add"},
			{"GUI_LOG_VIEWER_CONSTR_UPDATE",					"Update"},
			{"GUI_LOG_VIEWER_CONSTR_REMOVE",					"Remove"},
			{"GUI_LOG_VIEWER_CONSTR_REMOVE_ALL",				"Remove All"},
			{"GUI_LOG_VIEWER_CONSTR_FIELD_DEF",					"Field definition"},
			{"GUI_LOG_VIEWER_CONSTR_ERROR1",					"Enter a value"},
			{"GUI_LOG_VIEWER_CONSTR_ERROR2",					"Select a constraint first"},

			// Main frame
			{"APP_MENU_FILE",									"File"},
			{"APP_MENU_FILE_EXIT",								"Exit"},
			{"APP_MENU_SERVICES",								"Services"},
			{"APP_MENU_TOOLS",									"Tools"},
			{"APP_MENU_TOOLS_PACTIONS",							"Pending Actions"},
			{"APP_MENU_TOOLS_FONTS",							"Fonts..."},
			{"APP_MENU_TOOLS_AUDIO",							"Audio Setup..."},
			{"APP_MENU_HELP",									"Help"},
			{"APP_MENU_HELP_CONTENTS",							"Contents"},
			{"APP_MENU_HELP_ABOUT",								"About..."},
			{"GUI_HELP_HOME_URL_APP",							"index.htm"},
			{"GUI_HELP_ABOUT_URL_APP",							"index.htm"},
			{"CHAMELEON_TIPS",									new String[] {"Tip: ",
																	"Tools > Pending Actions lists the actions that are still running.",
																	"Tools > Fonts changes the font of every open window.",
																	"Tools > Save Preferences reopens your open windows at the next start.",
																	"Each item of the Services menu opens one of the services of your profile.",
																	"Start with -notips to skip this tip."} },
			{"GUI_LOGIN_ImageBaseClass",						ChFxToolkit.class},
			{"GUI_LOGIN_Image",									"gui/images/inms_logo.jpg"},
			{"GUI_SETUP_AUDIO_TITLE",							"Audio Setup"},
			{"GUI_ACTIONS_NOACTIONS",							"No actions available"},
			{"GUI_ACTIONS_saveNow_NAME",						"saveNow"},
			{"GUI_ACTIONS_saveNow_DNAME",						"Save Now"},
			{"GUI_ACTIONS_saveNow_DESCR",						"Store this object on the server"},
			{"GUI_ACTIONS_VMO_saveAll_DNAME",					"Save All"},
			{"ERROR_MSG_SAVEALL",								"Save All failed"},
			{"MSG_SAVEALL_COMPLETED",							"Save All completed"},
			{"GUI_EDITOR_CREATE",								"New"},
			{"GUI_EDITOR_UPDATE",								"Update"},
			{"GUI_EDITOR_DELETE",								"Delete"},
			{"MAP_ID_EDITOR_MAP_ID",							"Map Id:"},
			{"MAP_ID_EDITOR_NO_BACKGROUND",						"<no background>"},
			{"GUI_PRINT_FONTS",									"Fonts"},
			{"GUI_PRINT_FONT_SIZE",								"Font size:"},
			{"GUI_PRINT_ERROR_FONTS",							"Give a font size"},
			{"GUI_PROPS_from_DNAME",							"From"},
			{"GUI_PROPS_from_DESCR",							"The element where the link starts"},
			{"GUI_PROPS_to_DNAME",								"To"},
			{"GUI_PROPS_to_DESCR",								"The element where the link ends"},
			{"GUI_PROPS_media_DNAME",							"Media"},
			{"GUI_PROPS_media_DESCR",							"The transmission media of the link"},

			// Name finder
			{"GUI_FIND_TITLE",									"Find"},
			{"GUI_FIND_BORDER_TITLE",							"Search"},
			{"GUI_FIND_WHAT",									"Name:"},
			{"GUI_FIND_MAX_RES",								"Maximum results:"},
			{"GUI_FIND",										"Find"},
			{"GUI_FIND_MORE",									"More"},
			{"GUI_STOP",										"Stop"},
			{"GUI_RESET",										"Reset"},
			{"GUI_FIND_INVALID_ARGS",							"Invalid search arguments"},
			{"GUI_FIND_INVALID_EXP",							"Invalid regular expression"},
			{"GUI_FIND_NO_RESULTS",								"Nothing found"},
			{"GUI_FIND_NO_MORE_RESULTS",						"No more results"},
			{"GUI_FIND_OID_NOT_FOUND",							"The start object was not found"},

			// Fault management views
			{"GUI_FMV_REAL_VIEW",								"Real-Time Alarms"},
			{"GUI_FMV_ACTIVE_VIEW",								"Active Alarms"},
			{"GUI_FMV_HISTORICAL_VIEW",							"Historical Alarms"},
			{"GUI_FMV_DEPRECATED_VIEW",							"Deprecated Alarms"},
			{"GUI_FMV_FILTER_REAL_VIEW_TITLE",					"Filter of Real-Time Alarms"},
			{"GUI_FMV_FILTER_ACTIVE_VIEW_TITLE",				"Filter of Active Alarms"},
			{"GUI_FMV_FILTER_HISTORICAL_VIEW_TITLE",			"Filter of Historical Alarms"},
			{"GUI_FMV_FILTER_DEPRECATED_VIEW_TITLE",			"Filter of Deprecated Alarms"},
			{"GUI_FMV_FILTER_TABLE_COLUMNS",					new String[] {"Field", "Operator", "Value", "Group", "Not"} },
			{"GUI_FMV_FILTER_BUFFER",							"Buffer size:"},
			{"GUI_FMV_BUFFER_SIZE",								new Integer(500)},
			{"GUI_FMV_MAX_BUFFER_SIZE",							new Integer(1000)},
			{"GUI_FMV_CANNOT_VIEW_ALARMS",						"Your profile does not allow you to view alarms"},
			{"GUI_FMV_FILE_CHOOSER_TITLE",						"Export to File"},
			{"GUI_FMV_OK",										"OK"},
			{"GUI_FMV_CANCEL",									"Cancel"},
			{"GUI_FMV_DEFAULT",									"Default"},
			{"GUI_ALARM_SOURCE_NAME_CAPTION",					"Source Name"},
			{"GUI_ALARM_MENU_ITEM_ACK_ALL",						"Acknowledge All"},
			{"GUI_ALARM_MENU_ITEM_CLEAR_ALL",					"Clear All"},
			{"GUI_ALARM_MENU_ITEM_DELETE_ALL",					"Delete All"},
			{"GUI_ALARM_DIALOG_CONFIRM_ACK_ALL",				"Acknowledge all the alarms of this view?"},
			{"GUI_ALARM_DIALOG_CONFIRM_CLEAR_ALL",				"Clear all the alarms of this view?"},
			{"GUI_ALARM_DIALOG_CONFIRM_DEL_ALL",				"Delete all the alarms of this view?"},
			{"GUI_ALARM_MENU_ITEM_SUSPEND",						"Suspend"},
			{"GUI_ALARM_MENU_ITEM_RESUME",						"Resume"},
			{"GUI_ALARM_ICON_SUSPEND",							"/toolbarButtonGraphics/media/Pause16.gif"},
			{"GUI_ALARM_ICON_RESUME",							"/toolbarButtonGraphics/media/Play16.gif"},
			{"GUI_ALARM_SUSPEND_TIMEOUT",						new Long(5)},
			{"GUI_ALARM_MENU_ITEM_REMOVE_SORTING",				"Remove Sorting"},
			{"GUI_ALARM_ICON_REMOVE_SORTING",					"/toolbarButtonGraphics/general/Undo16.gif"},
			{"GUI_ALARM_HIDE_UNHIDE_COLUMNS",					"Hide/Unhide Columns"},
			{"GUI_ALARM_HIDE_UNHIDE_COLUMNS_ICON",				"/toolbarButtonGraphics/table/ColumnDelete16.gif"},
			{"GUI_ALARM_HIDE_UNHIDE_COLUMNS_TITLE",				"Hide/Unhide Columns"},
			{"GUI_HIDE_UNHIDE_SELECT_ALL",						"Select All"},
			{"GUI_HIDE_UNHIDE_DESELECT_ALL",					"Deselect All"},
			{"GUI_HIDE_UNHIDE_APPLY",							"Apply"},
			{"GUI_HIDE_UNHIDE_CLOSE",							"Close"},
			{"GUI_HIDE_UNHIDE_CANCEL",							"Cancel"},
			{"GUI_ALARM_MENU_ITEM_EXPORT",						"Export..."},
			{"GUI_ALARM_ICON_EXPORT",							"/toolbarButtonGraphics/general/Export16.gif"},
			{"GUI_ALARM_MENU_ITEM_PRINT",						"Print"},
			{"GUI_ALARM_ICON_PRINT",							"/toolbarButtonGraphics/general/Print16.gif"},
			{"GUI_ALARM_MENU_ITEM_REFRESH_ICON",				"/toolbarButtonGraphics/general/Refresh16.gif"},
			{"GUI_ALARM_PROFILE_ERROR_MESSAGE_1",				"No alarm operations are defined in your profile"},
			{"GUI_ALARM_PROFILE_ERROR_MESSAGE_2",				"Your profile does not allow this operation on the selected alarms"},
			{"GUI_ALARM_FILTER_SIZE_ERROR_MESSAGE",				"The buffer size must be a positive number not much above "},
			{"GUI_ALARM_EXCEED_BUFFER",							"alarms exceed the buffer size of"},
			{"GUI_ALARM_RESIZE_BUFFER",							"Resize the buffer to hold them all"},
			{"GUI_ALARM_CANNOT_RESIZE_BUFFER",					"The buffer cannot hold that many alarms. Narrow the filter."},
			{"GUI_SEVERITY_COUNTER_TITLE",						"Severity Counters"},
			{"GUI_SEVERITY_COUNTER_TITLE_REAL",					"Severity Counters at"},
			{"DATE_FORMAT",										"dd/MM/yyyy HH:mm:ss"},
			{"GUI_SEVERITY_WARNING_TOOLTIP_TEXT",				"Warning alarms"},
			{"GUI_SEVERITY_MINOR_TOOLTIP_TEXT",					"Minor alarms"},
			{"GUI_SEVERITY_MAJOR_TOOLTIP_TEXT",					"Major alarms"},
			{"GUI_SEVERITY_CRITICAL_TOOLTIP_TEXT",				"Critical alarms"},
			{"GUI_SEVERITY_UPDATE_NOW",							"Update Now"},
			{"GUI_SEVERITY_CHANGE_TIMEOUT",						"Update Interval..."},
			{"GUI_SEVERITY_GIVE_TIMEOUT",						"Update interval (minutes):"},
			{"GUI_SEVERITY_ERROR_TIMEOUT",						"The update interval cannot be zero"},
			{"GUI_SEVERITY_COUNT_TIMEOUT",						new Long(5)},

			// Map views
			{"GUI_HELP_HOME_URL_MVW",							"mapview.htm"},
			{"GUI_HELP_ABOUT_URL_MVW",							"mapview.htm"},
			{"GUI_MAP_MENU_ITEM_ELEM_ACTIVE_ALARMS",			"Active Alarms"},
			{"GUI_MAP_MENU_ITEM_ELEM_REAL_ALARMS",				"Real-Time Alarms"},
			{"GUI_MAP_MENU_ITEM_ELEM_HISTORICAL_ALARMS",		"Historical Alarms"},
			{"GUI_MAP_ICON_REAL_ALARMS",						"gui/images/map_icon_real_alarms.gif"},
			{"GUI_MAP_ICON_HISTORICAL_ALARMS",					"gui/images/map_icon_his_alarms.gif"},
			{"GUI_MAP_MENU_ITEM_ELEM_DEFINE_REGION",			"Define Region"},
			{"GUI_MAP_LABEL_PROPERTIES_OF",						"Select one or more elements first"},
			{"GUI_MAP_LABEL_ACTIONS_OF",						"Select one or more elements to see their actions"},
			{"GUI_MAP_LABEL_MUST_BE_SAME_TYPE",					"All the selected elements must be of the same type"},
			{"GUI_MAP_MESSAGE_NO_CHILDREN",						"This element has no children"},
			{"GUI_MAP_MESSAGE_ACCESS_NOT_ALLOWED",				"You are not allowed to view this element"},
			{"GUI_MAP_MESSAGE_ERROR_LOADING_TGO_ATTR",			"Cannot load the map attributes of the element"},
			{"GUI_MAP_MESSAGE_FAILED_TO_SAVE_COORDS",			"Failed to save the coordinates"},
			{"GUI_MAP_MESSAGE_SLCTD_OBJ_NOT_REGION",			"The selected object is not a region"},

			// Profile administration
			{"GUI_PROPS_userid_DNAME",							"User Id"},
			{"GUI_PROPS_userid_DESCR",							"The login name of the user"},
			{"GUI_PROPS_startTime_DNAME",						"Start Time"},
			{"GUI_PROPS_startTime_DESCR",						"The time from which the user may work"},
			{"GUI_PROPS_endTime_DNAME",							"End Time"},
			{"GUI_PROPS_endTime_DESCR",							"The time until which the user may work"},
			{"GUI_PROPS_servicegroupname_DNAME",				"Service Group"},
			{"GUI_PROPS_servicegroupname_DESCR",				"The kind of this service group"},
			{"GUI_PROPS_portnum_DNAME",							"Port Number"},
			{"GUI_ACTIONS_SERVICEGROUP_remove_DNAME",			"Remove Service Group"},
			{"GUI_ACTIONS_SERVICEGROUP_remove_DESCR",			"Remove this Service Group"},
			{"GUI_ACTIONS_PROFILE_createServiceGroups_OK",		"The service groups were created"},
			{"GUI_ACTIONS_PROFILE_createServiceGroups_ERROR",	"Failed to create the service groups"},
			{"No_Permission",									"You have no permission for this operation"},
			{"PROFILE_creation_Object_not_created",				"The profile was not created"},
			{"ERROR_EMPTY_FIELDS",								"Fill in all the fields"},
			{"ERROR_INVALID_ROOT_ID",							"Invalid root object id"},

			// Thresholds
			{"GUI_ACTIONS_ET_create_DNAME",						"Create Thresholder"},
			{"GUI_ACTIONS_ET_create_DESCR",						"Create a new event thresholder"},
			// the wizard's lists, read by column: variable name, CORBA kind, label; local class, remote
			// class, type, label of each thresholder kind (the types of GUI_VMOMappingInfo)
			{"GUI_ACTIONS_ET_create_INITVALUES_variables",		new Object[][] {
					{"cpuLoad", "temperature"},
					{TCKind.tk_long, TCKind.tk_double},
					{"CPU Load (%)", "Temperature (C)"}}},
			{"GUI_ACTIONS_ET_create_INITVALUES_thresholds",		new Object[][] {
					{VET_Thres_1ValueAVC_Alarm.class, VET_Thres_1ValueAVC_State.class, VET_Thres_1ValueAVC_Pos_Alarm.class,
						VET_Thres_1ValueAVC_Pos_State.class, VET_Thres_2ValueAVC_Alarm.class, VET_Thres_2ValueAVC_State.class,
						VET_Thres_Escalate.class},
					{ET_Thres_1ValueAVC_Alarm.class, ET_Thres_1ValueAVC_State.class, ET_Thres_1ValueAVC_Pos_Alarm.class,
						ET_Thres_1ValueAVC_Pos_State.class, ET_Thres_2ValueAVC_Alarm.class, ET_Thres_2ValueAVC_State.class,
						ET_Thres_Escalate.class},
					{(short) 261, (short) 262, (short) 263, (short) 264, (short) 265, (short) 266, (short) 267},
					{"Limit Alarm", "Limit State Change", "Limit Alarm with Cessation", "Limit State Change with Cessation",
						"Range Alarm", "Range State Change", "Escalating Alarm"}}},
			// the alarm id each variable's alarms carry: variable name, id
			{"THRES_VAL_ALARM_ID",								new Object[][] {{"cpuLoad", "2001"}, {"temperature", "2002"}}},
			{"GUI_ACTIONS_ET_create_ERROR_NO_SELECTION",		"Select a thresholder type and a variable"},
			{"GUI_ACTIONS_ET_create_ERROR_NotAllFieldsSet",		"Fill in all the fields"},
			{"GUI_ACTIONS_ET_create_ERROR_LowLimGTHighLim",		"The low limit must be below the high limit"},
			{"GUI_ACTIONS_ET_create_ERROR_limValGThighVal",		"Over a limit, the limit must be above the cessation limit"},
			{"GUI_ACTIONS_ET_create_ERROR_limValLThighVal",		"Under a limit, the limit must be below the cessation limit"},
			{"GUI_ACTIONS_ET_create_ERROR_direcAscend",			"Ascending, the limits must rise from Warning to Critical"},
			{"GUI_ACTIONS_ET_create_ERROR_direcDescend",		"Descending, the limits must fall from Warning to Critical"},
			{"GUI_ACTIONS_ET_start_DNAME",						"Start"},
			{"GUI_ACTIONS_ET_start_DESCR",						"Start thresholding the events"},
			{"GUI_ACTIONS_ET_stop_DNAME",						"Stop"},
			{"GUI_ACTIONS_ET_stop_DESCR",						"Stop thresholding the events"},
			{"GUI_ACTIONS_ET_remove_DNAME",						"Remove"},
			{"GUI_ACTIONS_ET_remove_DESCR",						"Remove this thresholder"},
			{"GUI_PROPS_variableName_DNAME",						"Variable"},
			{"GUI_PROPS_variableName_DESCR",						"The variable of the events the thresholder watches"},
			{"GUI_PROPS_sendEventCessation_DNAME",					"Send Cessation"},
			{"GUI_PROPS_sendEventCessation_DESCR",					"Whether the thresholder reports when the crossing ceases"},
			{"GUI_PROPS_LimitValue_DNAME",							"Limit"},
			{"GUI_PROPS_LimitValue_DESCR",							"The limit the variable crosses"},
			{"GUI_PROPS_PosLimitValue_DNAME",						"Cessation Limit"},
			{"GUI_PROPS_PosLimitValue_DESCR",						"The limit at which the crossing ceases"},
			{"GUI_PROPS_limitType_DNAME",							"Limit Type"},
			{"GUI_PROPS_limitType_DESCR",							"Whether the variable goes over or under the limit"},
			{"GUI_PROPS_LowLimitValue_DNAME",						"Low Limit"},
			{"GUI_PROPS_LowLimitValue_DESCR",						"The low limit of the range"},
			{"GUI_PROPS_HighLimitValue_DNAME",						"High Limit"},
			{"GUI_PROPS_HighLimitValue_DESCR",						"The high limit of the range"},
			{"GUI_PROPS_limitRange_DNAME",							"Range Type"},
			{"GUI_PROPS_limitRange_DESCR",							"Whether the variable enters or leaves the range"},
			{"GUI_PROPS_direction_DNAME",							"Direction"},
			{"GUI_PROPS_direction_DESCR",							"Whether the variable rises or falls through the limits"},
			{"GUI_PROPS_Warning_DNAME",								"Warning Limit"},
			{"GUI_PROPS_Warning_DESCR",								"The limit of a warning alarm"},
			{"GUI_PROPS_Minor_DNAME",								"Minor Limit"},
			{"GUI_PROPS_Minor_DESCR",								"The limit of a minor alarm"},
			{"GUI_PROPS_Major_DNAME",								"Major Limit"},
			{"GUI_PROPS_Major_DESCR",								"The limit of a major alarm"},
			{"GUI_PROPS_Critical_DNAME",							"Critical Limit"},
			{"GUI_PROPS_Critical_DESCR",							"The limit of a critical alarm"},
			{"GUI_PROPS_AlarmID_DNAME",								"Alarm Id"},
			{"GUI_PROPS_AlarmID_DESCR",								"The id of the alarm the thresholder raises"},
			{"GUI_PROPS_Severity_DNAME",							"Severity"},
			{"GUI_PROPS_Severity_DESCR",							"The severity of the alarm the thresholder raises"},
			{"GUI_PROPS_OpState_DNAME",								"Operational State"},
			{"GUI_PROPS_OpState_DESCR",								"The operational state the thresholder reports"},
			{"GUI_PROPS_UsageState_DNAME",							"Usage State"},
			{"GUI_PROPS_UsageState_DESCR",							"The usage state the thresholder reports"},
			{"GUI_PROPS_sendOpState_DNAME",							"Send Operational State"},
			{"GUI_PROPS_sendOpState_DESCR",							"Whether the thresholder reports the operational state"},
			{"GUI_PROPS_sendUsageState_DNAME",						"Send Usage State"},
			{"GUI_PROPS_sendUsageState_DESCR",						"Whether the thresholder reports the usage state"},

			// Scheduler
			{"GUI_HELP_HOME_URL_SCHEDULER",						"scheduler.htm"},
			{"GUI_HELP_ABOUT_URL_SCHEDULER",					"scheduler.htm"},
			{"GUI_SCHEDULER_MENU_SHEDULE",						"Schedule"},
			{"GUI_SCHEDULER_MENU_CREATE",						"Create Schedule"},
			{"GUI_SCHEDULER_MENU_PROPERTIES",					"Properties"},
			{"GUI_SCHEDULER_MENU_ACTIONS",						"Actions"},
			{"GUI_SCHEDULER_ACTION_start_DNAME",				"Start"},
			{"GUI_SCHEDULER_ACTION_stop_DNAME",					"Stop"},
			{"GUI_SCHEDULER_ACTIONS_start_DNAME",				"Start Scheduler"},
			{"GUI_SCHEDULER_ACTIONS_start_DESCR",				"Start running the schedules"},
			{"GUI_SCHEDULER_ACTIONS_stop_DNAME",				"Stop Scheduler"},
			{"GUI_SCHEDULER_ACTIONS_stop_DESCR",				"Stop running the schedules"},
			{"GUI_SCHEDULER_ACTIONS_listSchedules_DNAME",		"List Schedules"},
			{"GUI_SCHEDULER_ACTIONS_listSchedules_DESCR",		"List all the schedules of the scheduler"},
			{"GUI_SCHEDULER_ACTION_go_DNAME",					"Go"},
			{"GUI_SCHEDULER_ACTION_go_DESCR",					"Put this schedule into effect"},
			{"GUI_SCHEDULER_ACTION_suspend_DNAME",				"Suspend"},
			{"GUI_SCHEDULER_ACTION_suspend_DESCR",				"Suspend this schedule"},
			{"GUI_SCHEDULER_ACTION_resume_DNAME",				"Resume"},
			{"GUI_SCHEDULER_ACTION_resume_DESCR",				"Resume this suspended schedule"},
			{"GUI_SCHEDULER_PROPS_owner_DNAME",					"Owner"},
			{"GUI_SCHEDULER_PROPS_owner_DESCR",					"The user who owns the schedule"},
			{"GUI_SCHEDULER_PROPS_startTime_DNAME",				"Start Time"},
			{"GUI_SCHEDULER_PROPS_startTime_DESCR",				"When the schedule starts"},
			{"GUI_SCHEDULER_PROPS_endTime_DNAME",				"End Time"},
			{"GUI_SCHEDULER_PROPS_endTime_DESCR",				"When the schedule ends"},
			{"GUI_SCHEDULER_PROPS_repeat_DNAME",				"Repeat"},
			{"GUI_SCHEDULER_PROPS_repeat_DESCR",				"How the schedule repeats"},
			{"GUI_SCHEDULER_PROPS_executionState_DNAME",		"Execution State"},
			{"GUI_SCHEDULER_PROPS_executionState_DESCR",		"The execution state of the schedule"},
			{"GUI_SCHEDULER_SELECT_A_SCHEDULE_LABEL",			"Select a schedule:"},
			{"GUI_SCHEDULER_AVAIL_SCHEDULES_LABEL",				"Available Schedules"},
			{"GUI_SCHEDULER_STARTTIME_LABEL",					"Start Time"},
			{"GUI_SCHEDULER_ENDTIME_LABEL",						"End Time"},
			{"GUI_SCHEDULER_DATE_BORDER_TITLE",					"Date"},
			{"GUI_SCHEDULER_TIME_BORDER_TITLE",					"Time"},
			{"SCHEDULE_MODIFY_FRAME_TITLE",						"Modify Schedule"},
			{"GUI_SCHEDULER_ACTION_create_ERROR_NOT_SET",		"Not all the fields of the schedule are set"},
			{"GUI_SCHEDULER_ACTION_create_ERROR_NOT_SET_OBJS",	"No objects are selected"},
			// the schedules the client creates, by name and by type (the VMO_Schedule of GUI_VMOMappingInfo)
			{"AVAILABLE_SCHEDULE_NAMES",						new String[] {"Schedule"}},
			{"AVAILBLE_SCHEDULES",								new Short[] {new Short((short) 601)}},

			// Software download
			{"GUI_HELP_CONTENTS_URL_SWDL",						"swdl.htm"},
			{"GUI_HELP_ABOUT_URL_SWDL",							"swdl.htm"},
			// the targets of a job: network elements (401), chosen in the network-management service's tree
			{"GUI_SWDL_TARGETS_SERVICE",						"NETWORK_MANAGEMENT"},
			{"GUI_SWDL_TARGETS_SELECT",						new Short[] { new Short((short) 401) }},

			// Security administration
			{"GUI_ACTIONS_addusers_DNAME",						"Add Users"},
			{"GUI_ACTIONS_addusers_DESCR",						"Add users to this security group"},
			{"GUI_ACTIONS_gui_addtarget_NAME",					"gui_addtarget"},
			{"GUI_ACTIONS_gui_addtarget_DNAME",					"Add Target"},
			{"GUI_ACTIONS_gui_addtarget_DESCR",					"Add a target of managed objects to this rule"},
			{"GUI_ACTIONS_gui_addtarget_PARAM0_NAME_VMO_SECRULE",	"moType"},
			{"GUI_ACTIONS_gui_addtarget_PARAM0_DNAME_VMO_SECRULE",	"Object Type"},
			{"GUI_ACTIONS_gui_addtarget_PARAM0_DESCR_VMO_SECRULE",	"The type of the managed objects"},
			{"GUI_ACTIONS_gui_addtarget_PARAM1_NAME_VMO_SECRULE",	"rootOid"},
			{"GUI_ACTIONS_gui_addtarget_PARAM1_DNAME_VMO_SECRULE",	"Root Object Id"},
			{"GUI_ACTIONS_gui_addtarget_PARAM1_DESCR_VMO_SECRULE",	"The object at the top of the target"},
			{"GUI_ACTIONS_gui_addtarget_PARAM2_NAME_VMO_SECRULE",	"depth"},
			{"GUI_ACTIONS_gui_addtarget_PARAM2_DNAME_VMO_SECRULE",	"Depth"},
			{"GUI_ACTIONS_gui_addtarget_PARAM2_DESCR_VMO_SECRULE",	"How many levels below the root the target covers"},
			{"GUI_ACTIONS_gui_addtarget_PARAM3_NAME_VMO_SECRULE",	"ops"},
			{"GUI_ACTIONS_gui_addtarget_PARAM3_DNAME_VMO_SECRULE",	"Granted Operations"},
			{"GUI_ACTIONS_gui_addtarget_PARAM3_DESCR_VMO_SECRULE",	"The operations the rule grants on the target"},
			{"GUI_ACTIONS_gui_addtarget_PARAM4_DNAME_VMO_SECRULE",	"Available Operations"},
			{"GUI_PROPS_userl_DNAME",							"Users"},
			{"GUI_PROPS_userl_DESCR",							"The users of this security group"},
			{"GUI_PROPS_enforcementAction_DNAME",				"Enforcement Action"},
			{"GUI_PROPS_enforcementAction_DESCR",				"True if the rule allows, false if it denies"},
			{"GUI_PROPS_moc_DNAME",								"Object Type"},
			{"GUI_PROPS_moc_DESCR",								"The type of the managed objects of the target"},
			{"GUI_PROPS_moid_DNAME",							"Objects"},
			{"GUI_PROPS_moid_DESCR",							"The root object and depth of the target"},
			{"GUI_PROPS_operList_DNAME",						"Operations"},
			{"GUI_PROPS_operList_DESCR",						"The operations granted on the target"},
			{"GUI_SEC_OBJECTS",									new Object[][] {
				new String[] { "All", "Agent", "Security Server", "Security Group", "Security Rule", "Security Target", "CACHE",
							   "Fault View", "Log Manager", "Log", "Profile", "Profile Manager", "Service Group",
							   "Software Download Manager", "Software Download Job", "Scheduler", "Severity Mapper" },
				new Class[] { VMO.class, VMO_Agent.class, VMO_SECADF.class, VMO_SECGROUP.class, VMO_SECRULE.class, VMO_SECTARGET.class,
							  VMO_CACHE.class, VMO_AlarmSupplierManager.class, VMO_LogMgr.class, VMO_Log.class, VMO_Profile.class,
							  VMO_ProfileMgr.class, VMO_ServiceGroup.class, VDownloadManager.class, VDownloadJob.class,
							  VMO_Scheduler.class, VMO_SeverityMapper.class },
				new Short[] { new Short((short) -1), new Short((short) 1), new Short((short) 100), new Short((short) 101),
							  new Short((short) 102), new Short((short) 103), new Short((short) 105), new Short((short) 230),
							  new Short((short) 700), new Short((short) 701), new Short((short) 120), new Short((short) 121),
							  new Short((short) 123), new Short((short) 850), new Short((short) 851), new Short((short) 600),
							  new Short((short) 1102) },
				new Class[] { MObject.class, MO_Agent.class, MO_SECADF.class, MO_SECGROUP.class, MO_SECRULE.class,
							  MO_SECTARGET.class, MO_CACHE.class, AlarmSupplierManager.class, MO_LogMgr.class, MO_Log.class,
							  MO_Profile.class, MO_ProfileMgr.class, MO_ServiceGroup.class, DownloadManager.class,
							  DownloadJob.class, MO_Scheduler.class, MO_SeverityMapper.class },
				new String[] { "MObject", "MO_Agent", "MO_SECADF", "MO_SECGROUP", "MO_SECRULE", "MO_SECTARGET", "MO_CACHE",
							   "AlarmSupplierManager", "MO_LogMgr", "MO_Log", "MO_Profile", "MO_ProfileMgr", "MO_ServiceGroup",
							   "DownloadManager", "DownloadJob", "MO_Scheduler", "MO_SevMapper" } } },

			// Severity mapping
			{"GUI_SEV_MAP_BUTTON_LABEL_SAVE",					"Save"},
			{"GUI_SEV_MAP_BUTTON_LABEL_CANCEL",					"Cancel"},

			// Log viewer
			{"GUI_LOG_VIEWER_ADMIN_NOT_APPLICABLE",				"N/A"},
			{"GUI_LOG_VIEWER_MENU_ITEM_SAVE_LOG",				"Save Log"},
			{"GUI_LOG_VIEWER_MENU_ITEM_SAVE_LOG_ICON",			"/toolbarButtonGraphics/general/Save16.gif"},


		};
	}



	/**
	 * ListResourceBundle calls this when the bundle is first queried, not when it is constructed.
	 * Returning null here, or an array with a malformed row, therefore shows up as an exception
	 * from that first getObject or getString call rather than from getBundle.
	 */
	@Override
	public Object[][] getContents() {
		// The same static array is handed out on every call. ListResourceBundle reads it once per
		// bundle instance, on the first lookup, and copies the key and value references into its
		// own map. Rearranging this array afterwards does not change lookups in a bundle that has
		// already loaded. The value objects themselves (arrays, Result, VMOMappingInfo) are shared
		// by every caller and every instance, so writing into a returned String[] changes what all
		// later lookups see.
		return contents;
	}
}
