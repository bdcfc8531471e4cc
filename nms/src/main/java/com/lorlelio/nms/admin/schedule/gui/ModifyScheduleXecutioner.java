package com.lorlelio.nms.admin.schedule.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.chfx.util.LockableSupport;
import com.lorlelio.nms.chfx.util.transformer.Integer2Date;
import com.lorlelio.nms.java.gui.CardPanelComponent;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * The modify Schedule action xecutioner.
 */

public class ModifyScheduleXecutioner extends AbstractActionXecutioner implements ActionListener,Callback,Lockable{

  //Data Members of the class.
  JFrame modifyFrame;
  NetworkModel model;
  VMO vmo;
  StartTimePanel startTimePanel = new StartTimePanel();
  EndTimePanel endTimePanel = new EndTimePanel();
  AllPropertiesPanel allPropPan;
  Hashtable hash;
  CardPanelComponent comp;
    private LockableSupport support;
  /**
   * Constructor for this class.
   * Will set up the basic variables of the class, the JFrame that encompasses
   * everything and the LockableSupport used while loading the attributes of the VMO.
   * @param vmo is the VMO on which we apply this action.
   * @param actionDescriptor is the ActionDescriptor of this action.
   */
  public ModifyScheduleXecutioner(VMO vmo, ActionDescriptor actionDescriptor) {

    super(vmo,actionDescriptor);

    this.vmo = vmo;

    model=(NetworkModel)vmo.getNetworkModel();
    modifyFrame = new JFrame(ChFxToolkit.iString("SCHEDULE_MODIFY_FRAME_TITLE") + " " + vmo.getCaption());
    
    // Locks the frame while the VMO attributes load, and calls back into this class's unlock when
    // loading ends.
    support = new LockableSupport(modifyFrame,this,false);
  }//EON
  
  /**
   * The play method.
   * It will create the CardPanelComponent and call getVMOProperties to load the
   * attributes of the VMO through a Lock Agent.
   * It will then continue at the method "unlock".
   */
  public void play(){

    comp = new CardPanelComponent();
    // The GUI is not built here. It is built in unlock, after every load has reported back through
    // the LoaderLockAgent.
    getVMOProperties(vmo);
    
  }//EOM
  
  /**
   * On completion, this method handles event fired from the CardPanelComponent when the user
   * either selects "Finish" or "Cancel"
   * On "Finish" it will call "setParameters" on the vmo with the collected values.
   * @param e the ActionEvent received when the user clicks on either Finish or Cancel
   */
  public void actionPerformed(ActionEvent e) {

    String command = e.getActionCommand();
    if(command.equals("cardPanel_finish_modify")){//USE COMMANDS OF CARDPANEL..

      CardPanelComponent co = (CardPanelComponent)e.getSource();//Get the panel..
      // A null result is treated as incomplete input, and the frame stays open.
      hash = (Hashtable)co.getCollectedValues();//Get Object..

      if(hash == null){//INFORM USER OF EXCEPTION.

	ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_SCHEDULER_ACTION_create_ERROR_NOT_SET"));
	return;

      }
      
    // Converts the start and end Dates into the Integer form passed to setParameters.
    Integer2Date tran = new Integer2Date();
    
    Integer iStart=(Integer) tran.java2misc(hash.get("startTime"));
    Integer iEnd=(Integer) tran.java2misc(hash.get("endTime"));
    
      // The outcome of setParameters arrives in callback(), which then saves the remaining
      // properties from the hash field.
      try{

	//Call setParameters; the extra parameters are saved in callback().
    vmo.invoke("setParameters", new Object[] {hash.get("s_owner"), iStart, iEnd, hash.get("s_repeat"), new Short((short)0)}, null, this);
      }catch(Exception ee){
	
	System.out.println("Exception in modify schedule " + ee);
	ChFxToolkit.showErrorMessage(ee.toString());
	return;
	
	
      }
      // The frame is disposed without waiting for callback(). callback() relies only on the hash
      // field, which stays set.
      removeFontComps();
      modifyFrame.dispose();
    }
    else if(command.equals("cardPanel_cancel")){
      removeFontComps();
      modifyFrame.dispose();
    }//end-ifelse.

  }//EOM - actionPerformed.
  
  /**
   * Remove registered font components for this dialog.
   */
  private void removeFontComps(){
    
    ChFxToolkit.removeFontComponent(startTimePanel);
    ChFxToolkit.removeFontComponent(endTimePanel);
    ChFxToolkit.removeFontComponent(allPropPan);
    ChFxToolkit.removeFontComponent(modifyFrame);
    ChFxToolkit.removeFontComponent(comp); 
  }//EOM
  
  /** 
   * Implementation of the callback method demanded by the "Callback" interface, 
   * will be called by the invocation to method "setParameters".
   * It saves the extra parameters collected from the user.
   */
  public void callback(Object obj) {

    // When setParameters fails, none of the extra properties are saved.
    if(obj instanceof Exception){

      ChFxToolkit.debugPrintln("Exeption at setParameters " + obj);
      return;

    }//end-if

    AbstractVMOProperty[] newProp = vmo.getPropertyArray();
    int length = newProp.length;
    String propName = "";

    for(int k = 0; k < length; k++){
      
      propName = newProp[k].getDescriptor().getName();
      

      // Properties already sent through setParameters, plus typename, s_retries and the read-only
      // oid and executionState, are not saved again.
      if(hash.containsKey(propName) 
	 && !propName.equals("oid") 
	 && !propName.equals("executionState") 
	 && !propName.equals("typename") 
	 && !propName.equals("s_owner") 
	 && !propName.equals("startTime") 
	 && !propName.equals("endTime") 
	 && !propName.equals("s_repeat") 
	 && !propName.equals("s_retries")
	 ){
	
	// Each property is saved on its own, so a failure on one does not stop the others.
	try{
	  vmo.save(propName, hash.get(propName),null);
	}catch(Exception ex){
	  System.out.println("EXCEPTION FROM EXTRA PARAMS " + ex);
	}
      }
      
    }
	removeFontComps();
  }//EOM 
  
  /**
   * Implementation of the "Lockable" interface.
   * This method will be called at the close of the Lock-Unlock sequence.
   * It will set up the GUI components with the loaded attributes of the VMO.
   */
  public void unlock(Exception ex){

    if(ex == null){

      Hashtable tmp = new Hashtable();

      AbstractVMOProperty[] prop = vmo.getPropertyArray();

      // An exception stops the copying. The GUI is still built from whatever was copied up to that
      // point.
      try{
	for(int f = 0; f < prop.length; f++){

	  String propName = prop[f].getDescriptor().getName();
	  tmp.put(propName,vmo.get(propName));

	}
	// "type" is not in the property array. It was loaded separately by getVMOProperties.
	tmp.put("type", vmo.get("type"));

      }catch(Exception e){}

      modifyFrame.addWindowListener(new WindowAdapter(){
	public void windowClosing(WindowEvent e){

	  removeFontComps();
	  comp.removeAllListeners();
	  modifyFrame.dispose();

	}
      });

      comp.setFinishCommand("cardPanel_finish_modify");
      allPropPan = new AllPropertiesPanel(model, AllPropertiesPanel.MODIFY);
      startTimePanel.setDataValues(tmp);
      
      comp.addActionListener(this);
      comp.addPanel(startTimePanel, "first");
      comp.addPanel(endTimePanel, "second");
      comp.addPanel(allPropPan, "third");
      
      modifyFrame.getContentPane().add(comp, "Center");
      
      ChFxToolkit.addFontComponent(startTimePanel);
      ChFxToolkit.addFontComponent(endTimePanel);
      ChFxToolkit.addFontComponent(allPropPan);
      ChFxToolkit.addFontComponent(modifyFrame);
      ChFxToolkit.addFontComponent(comp);

            
      modifyFrame.pack();
      modifyFrame.setVisible(true);
      
      // Centres the frame, with its size capped to the screen so the position is never negative. A
      // 600x400 frame on a 1280x1024 screen goes to (340, 312).
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = modifyFrame.getPreferredSize();
      
      if (frameSize.height > screenSize.height) {
	frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
	frameSize.width = screenSize.width;
      }

      modifyFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      
      
    }
    else{

      // When loading fails, no frame is shown.
      System.out.println("YOU SEE NOTHING");
    }//end-ifelse.
  }//EOM - unlock.
  
   
      private void getVMOProperties(VMO vmo){

    AbstractVMOProperty[] prop = vmo.getPropertyArray();
    support.doLock();

    String propName = "";
    int count = 0;

    // Only non-local properties are loaded, so only they count. With 5 non-local properties the
    // agent starts at 6, the extra one being for "type".
    for(int f = 0; f < prop.length; f++){
      if(!prop[f].getDescriptor().isLocal())count++;
    }

    //One extra load for the "type" attribute.
    LoaderLockAgent lockAgent = new LoaderLockAgent(count + 1, support);

    try{
      for(int i = 0; i < prop.length; i++){
	
	propName = prop[i].getDescriptor().getName();
	if(!prop[i].getDescriptor().isLocal()){
	  vmo.load(propName, lockAgent);
	}//end-if.
	
      }//end-for.
      vmo.load("type", lockAgent);
	}catch(Exception ex){
	    System.out.println("Exeption getting property " + propName + " " + ex);
	}//end-try-catch
    }//EOM - getVMOProperties.
 
}//EOC
