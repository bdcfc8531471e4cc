/*
 * Fetches the security service object for a VMO's server and turns the current user's operation
 * profile into access levels. getSecurityObject resolves the model's server through the CORBA
 * naming service, narrows it to an agent, locates the security service and narrows that; any
 * failure comes back as an Exception value. getOpList takes that result, flags the VMO with
 * "security", resets the notifier's "cacheupdated", and then fetches the profile. In the profile,
 * entry 0 holds the rule and the later entries hold names, which checkOpListForActions and
 * checkOpListForProperties read.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ServerInfo;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_SECADF;
import com.lorlelio.nms.idl.MO_SECADFHelper;
import com.lorlelio.nms.idl.MObject;

import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

class SecurityInfo {

  private boolean securityKnown = false;
  private String[] opList; 
  private INetworkModel model; 
  private VMO vmo;
  private static Short zero = new Short((short) 0);

  private Communicator comm =  ChFxToolkit.getCommunicator();
  public SecurityInfo(INetworkModel model, VMO vmo) {
    this.model = model;
    this.vmo = vmo;
  }

  public void setSecurityKnown(boolean s) {
    securityKnown = s;
  }

  public boolean getSecurityKnown() {
    return securityKnown;
  }

  public Object getSecurityObject() {
    MO_Agent agent = null;
    MObject mobj = null;
    try {
      ServerInfo serv = ChFxToolkit.getServerRegistry().lookupServerByModel(
          model);
      ChFxToolkit
          .debugPrintln("VMO.SecurityInfo.getSecurityObject: ServerInfo="
                                                                    + serv);

      // Resolve the server name through the Naming Service
      try {
        // NotFound, CannotProceed and InvalidName only show a message and leave agent null. The
        // locateService call below then fails inside its own try, so that exception is the one
        // returned.
        org.omg.CORBA.Object o = Communicator.ncRef.resolve_str(serv.getServer());

        agent = MO_AgentHelper.narrow(o);

      } catch (NotFound e1) {
        ChFxToolkit.showErrorMessage("Not Found");
      } catch (CannotProceed e2) {
        ChFxToolkit.showErrorMessage("Cannot Proceed");
      } catch (InvalidName e3) {
        ChFxToolkit.showErrorMessage("Invalid Name");
      }
    } catch (Exception e) {
      ChFxToolkit
          .debugPrintln(1, "Failed to bind to the OR- no Agent  - reason: "
                                                              + e);
      // Any other failure during the lookup or resolve is returned, not thrown.
      return e;
    }
    try {
      mobj = agent.locateService(ChFxToolkit.MO_TYPE_Security, (short) -2);
    } catch (Exception e) {
      ChFxToolkit
          .debugPrintln(2, "Failed to bind to Locate SECADF object  NO SECURRITY for this OR");
      return e;
    }
    return MO_SECADFHelper.narrow(mobj);
  }

  /**
   * The flag and notifier updates happen even when secObj is an Exception, in which case null is
   * returned. A failure while setting them is only logged.
   */
  public String[] getOpList(short motype, short[] moidSeq,

  Object secObj) {
    try {
      vmo.set("security", Boolean.TRUE);
      VMO scn = ((NetworkModel) model).getSecChangedNotifier();
      if (scn != null) {
        scn.set("cacheupdated", zero);
      }
    } catch (Exception e) {
      ChFxToolkit
          .debugPrintln("SecurityInfo.getOpList: failed to set security");
    }
    if (secObj instanceof Exception) {
      return null;
    }
    return ((MO_SECADF) secObj).getObjectInstanceProfile(ChFxToolkit
        .getUserProfile().userid(), motype, moidSeq);
  }

  /**
   * opList needs at least two entries: index 0 is compared with "yes", and index 1 may be "all".
   * The result is 2 when the rule is "yes" and the name is listed, or the rule is not "yes" and
   * the name is absent; otherwise it is 0. Example: ["yes","reset"] with "reset" gives 2, and
   * ["no","reset"] gives 0.
   */
  public int checkOpListForActions(String name, String[] opList) {

    boolean bAGet = false;
    boolean bRule = (opList[0].equals("yes"));
    if (opList[1].equals("all")) {
      if (bRule) {
        return 2;
      } else {
        return 0;
      }
    }
    for (int k = 1; k < opList.length; k++) {
      bAGet = opList[k].equals(name) || bAGet;
    }

    if ((bRule && bAGet) || (!bRule && !bAGet)) {

      return 2;
    } else {
      return 0;
    }

  }

  /**
   * Names are matched as "_get_" or "_set_" plus the name, and as "get" or "set" plus the name.
   * Examples for "speed": ["yes","_get_speed"] gives 1, and adding "setspeed" gives 2.
   * ["no","other"] gives 2, ["no","_set_speed"] gives 1, and ["yes","other"] gives 0.
   */
  public int checkOpListForProperties(String name, String[] opList) {
    boolean bSet = false;
    boolean bGet = false;
    boolean bAget = false;
    boolean bAset = false;

    boolean bRule = (opList[0].equals("yes"));
    boolean bAll = false;

    if (opList[1].equals("all")) {
      if (bRule) {
        return 2;
      } else {
        return 0;
      }
    }
    for (int k = 1; k < opList.length; k++) {
      bGet = opList[k].equals("_get_" + name) || bGet;
      bSet = opList[k].equals("_set_" + name) || bSet;
      bAget = opList[k].equals("get" + name) || bAget;
      bAset = opList[k].equals("set" + name) || bAset;
    }

    if (bGet && bRule) {

      if (!bSet && !bAset) {
        return 1;
      } else {
        return 2;
      }
    } else if (bAget && bRule) {

      if (!bAset && !bSet) {
        return 1;
      } else {
        return 2;
      }
    } else if (!bGet && !bAget && !bRule) {

      if (!bSet && !bAset) {
        return 2;
      } else {
        return 1;
      }
    } else { 

      return 0;
    }

  }
}
