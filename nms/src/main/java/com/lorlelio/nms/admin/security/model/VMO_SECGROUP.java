/*
 * Network-model node for a user group with four actions and one read-only property. The
 * constructor first registers the actions "addusers", "delusers", "gui_addrule" and "remove", each
 * bound to the method of the same name with an executioner class as last argument, then separately
 * adds the "usrl" property and sets its helper class name. The two steps sit in separate try
 * blocks, so a failure in the actions still lets the property be added; either failure is logged
 * and the node is still built.
 */
package com.lorlelio.nms.admin.security.model;

import com.lorlelio.nms.admin.security.gui.AddRuleXecutioner;
import com.lorlelio.nms.admin.security.gui.AddUserXecutioner;
import com.lorlelio.nms.admin.security.gui.DeleteUserXecutioner;
import com.lorlelio.nms.admin.security.gui.DeleteXecutioner;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;
import com.lorlelio.nms.chfx.model.network.VMOProperty;
import com.lorlelio.nms.chfx.util.transformer.StringArr2String;

import javax.swing.Icon;

public 	class VMO_SECGROUP extends VMO
 	{				
		/**
		 * One icon shared by all group nodes, loaded at class initialization.
		 */
		private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_group.gif");
	    	
		
		public VMO_SECGROUP(String id, Short type, String caption, boolean hasChildren, Class remoteTargetClass, INetworkModel networkModel) 
		{
				
				super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
				try 
				{
					// Only "addusers" takes its display name and description from
					// ChFxToolkit.iString keys and passes an empty String array where the other
					// three pass null; those three use fixed English texts. All four go in one
					// array, so an exception from any descriptor adds none of them.
					this.addActions
					(
					new AbstractVMOAction[]
					{
						new VMOAction
							( 
									FeatureFactory.createActionDescriptor                     //create an action
										(    
											"addusers", // action name
											ChFxToolkit.iString("GUI_ACTIONS_addusers_DNAME"), // action display name
											ChFxToolkit.iString("GUI_ACTIONS_addusers_DESCR"), // action description
											0,        
											1, 
											"addusers", // vmo method name
											this,                                
											VMO_SECGROUP.class,           
											null,                                  
											null,                                  
											new String[0],                                      
											null,                          
											AddUserXecutioner.class
										), 
											this                                    
								),
								
							new VMOAction
								( 
										FeatureFactory.createActionDescriptor                     //create an action
											(    
												"delusers", // action name
												"Delete Users", // action display name
												"Delete Users", // action description
												0,        
												1, 
												"delusers", // vmo method name
												this,                                
												VMO_SECGROUP.class,           
												null,                                  
												null,                                  
												null,                                  
												null,                          
												DeleteUserXecutioner.class
											), 
												this                                    
									),
									
								
							new VMOAction
							(
									FeatureFactory.createActionDescriptor                     //create an action
										(    
											"gui_addrule", // action name
											"Add Rule", // action display name
											"Add Rule", // action description
											0,        
											1, 
											"gui_addrule", // vmo method name
											this,                                
											VMO_SECGROUP.class,           
											null,                                  
											null,                                  
											null,                                  
											null,                          
											AddRuleXecutioner.class),
											this),
											
										new VMOAction
										(
												FeatureFactory.createActionDescriptor                     //create an action
													(    
														"remove", // action name
														"Remove", // action display name
														"Remove", // action description
														0,        
														1, 
														"remove", // vmo method name
														this,                                
														VMO_SECGROUP.class,           
														null,                                  
														null,                                  
														null,                                  
														null,                          
														DeleteXecutioner.class),
														this)
												}
											);								


				
				} 
				catch (Exception ex) 
				{
					// Action failures are logged with a stack trace; the property step below runs
					// regardless.
					ChFxToolkit.debugPrintln("debug VMO_SECGROUP : Malakia Action"+ex.toString());
					ex.printStackTrace();
						
				}
				
				
				
				try
				{
					
					// Declared outside the array so the created property can still be reached
					// after addProperties for the helper-class call.
					AbstractVMOProperty prop = null;
	
				  // The property uses no editor and StringArr2String as its transformer class; its
				  // display texts come from iString keys, and "usrl" is repeated as the two later
				  // string arguments.
				  this.addProperties(new AbstractVMOProperty[]
				  {
					prop = new VMOProperty
						(
			                FeatureFactory.createPropertyDescriptor(                         // create property descriptor
			                       "usrl",                                            	// property name
			                       ChFxToolkit.iString("GUI_PROPS_userl_DNAME"),             	// dname
			                       ChFxToolkit.iString("GUI_PROPS_userl_DESCR"),             	// description
			                       java.lang.String.class,                                    // property class(String.class)
			                       this,                                                      // vmo
			                       null,                                                      // editorClass
			                       true,                                                      // visible
			                       true,                                                      // userViewable
			                       false,                                                     // userEditable
			                       false,                                                     // userPrefereable
			                       false,                                                     // superUser
			                       true,
			                       null,                                                      // oldvalue
			                       null,                                                      // newvalue
			                       "usrl",
			                       "usrl",                                                       
			                       null,
			                       StringArr2String.class
			                    ),
			        this
						)
				  });
					
					// Runs only if addProperties returned normally, since any exception above
					// jumps to the catch; prop is assigned while the array is built, so it is set
					// by this point.
					prop.setHelperClassName("com.lorlelio.nms.idl.UserListHelper");
					
				}
				catch(Exception e)
				{
					// Unlike the action failure, this one is logged without a stack trace.
					ChFxToolkit.debugPrintln("Error setting VMO_SECGROUP Props "+e);
				}	


		}
		
	
 	/**
 	 * Returns the shared class-level icon, the same for every instance.
 	 */
 	public Icon getIcon() 
	{
		return icon;
	}
		
}
