/*
 * Network-model node for a security rule with two actions and one read-only property. The
 * constructor hands its arguments to VMO, then in one try block registers "gui_addtarget", whose
 * names and four typed parameters all come from ChFxToolkit.iString keys, and "remove", tied to
 * DeleteRuleXecutioner. A second, independent try block adds the Boolean "enforcementAction"
 * property, so it is added even if the actions fail. Failures in either block are only logged,
 * without a stack trace, and the node is still constructed.
 */
package com.lorlelio.nms.admin.security.model;

import com.lorlelio.nms.admin.security.gui.AddTarget;
import com.lorlelio.nms.admin.security.gui.DeleteRuleXecutioner;
import com.lorlelio.nms.admin.security.gui.editor.ShortArrEditor;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.ParameterDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;
import com.lorlelio.nms.chfx.model.network.VMOProperty;

import javax.swing.Icon;

public class VMO_SECRULE extends VMO
 	{				
		/**
		 * Shared by every rule node and loaded when the class is first initialized.
		 */
		private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_rule.gif");
	    	
		/**
		 * The six arguments go to VMO unchanged; this class keeps no per-instance state of its
		 * own.
		 */
		public VMO_SECRULE(String id, Short type, String caption, boolean hasChildren, Class remoteTargetClass, INetworkModel networkModel) 
		{
				super(id,type,caption,hasChildren,remoteTargetClass,networkModel);
				
				
				// The add-target action takes its action name and its method name from the same
				// iString key. Its four parameters, in order, are a short, a short[] edited with
				// ShortArrEditor, an int and a String[]; a separate Void.class descriptor with
				// empty texts follows the array, then an empty String array, null and
				// AddTarget.class. For the short[] parameter, ShortArrEditor turns typed text into
				// the array through NetworkModel.idToSeq and yields an empty array if that throws;
				// reordering the parameters would move that editor to another type.
				try 
				{
					
					// Add the Action Descriptors
					this.addActions(
						new AbstractVMOAction[] 
							{
							new VMOAction
								(
									FeatureFactory.createActionDescriptor(
										ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_NAME"),  // ACTION_NAME
										ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_DNAME"), // ACTION DNAME
										ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_DESCR"), // ACTION DESCRIPTION
										0,                                                      // ACTION_TYPE
										1,
										ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_NAME"),         // METHOD NAME
										this,                                                   // VMO
										VMO_SECRULE.class,
										new ParameterDescriptor[]
										{
											FeatureFactory.createParameterDescriptor
											(
						    ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_PARAM0_NAME_VMO_SECRULE"), // NAME	     
						    ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_PARAM0_DNAME_VMO_SECRULE"), // DNAME  						 
						    ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_PARAM0_DESCR_VMO_SECRULE"), // DESCR                     	
	                        short.class,                // parameter class                                                                                       	
													this,                       // VMO (the current object)                                               	
													null,                  		  // editor class                                                                                 
													null                        // transformer Class                                                                               
												),                                                                                                                              
												FeatureFactory.createParameterDescriptor                                                                                            
											    (		            	
											       ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_PARAM1_NAME_VMO_SECRULE"), // NAME	     
											       ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_PARAM1_DNAME_VMO_SECRULE"), // DNAME  						 
											       ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_PARAM1_DESCR_VMO_SECRULE"), // DESCR                     	
				                                short[].class,                        
												this,                                 
												ShortArrEditor.class,
															 null             
												 ),                                        
												 FeatureFactory.createParameterDescriptor
												 (		            	
													    
												       ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_PARAM2_NAME_VMO_SECRULE"), // NAME	     
												       ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_PARAM2_DNAME_VMO_SECRULE"), // DNAME  						 
												       ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_PARAM2_DESCR_VMO_SECRULE"), // DESCR                     	
													    int.class,                         
														this,                                 
														null,          
																	 null             
														 ),                                        
								               FeatureFactory.createParameterDescriptor
								               (		            	
													       ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_PARAM3_NAME_VMO_SECRULE"), // NAME	     
													       ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_PARAM3_DNAME_VMO_SECRULE"), // DNAME  						 
													       ChFxToolkit.iString("GUI_ACTIONS_gui_addtarget_PARAM3_DESCR_VMO_SECRULE"), // DESCR                     	
														    String[].class,                                                                                       
															this,                                  
															null,          
																		 null             
															 )                                         
														},               
											                                                                   
											FeatureFactory.createParameterDescriptor                                                                                            
										    (                                                                                                                               
												"",                                                                                                                            	     
												"",                                                                                                                         	
												"",                                                                                                            					 
												Void.class,                                                                                                       
												this,                                                                                                                     	
												null,            
															 null             
												 ),
											new String[0],                                                                              
											null,                                                                                    
											AddTarget.class                                                                          
										),
									 this                                                                                     
								 ),
								
								new VMOAction
								(
									 FeatureFactory.createActionDescriptor                     //create an action
											(    
												"remove", // action name
												"Remove", // action display name
												"Remove", // action description
												0,        
												1, 
												"remove",   // vmo method name
												this,                                
												VMO_SECRULE.class,           
												null,                                  
												null,                                  
												null,                                  
												null,                          
												DeleteRuleXecutioner.class),
												this) 
								
							});
				
				} catch (Exception ex) {
					// Every action sits in one array passed to a single addActions call, so an
					// exception from any descriptor or iString lookup leaves the rule with neither
					// action.
					ChFxToolkit.debugPrintln("debug VMO_SECRULE : Cannot create Action"+ex.toString());
				}
				
				
				
				// Add the property Descriptors
				try 
				{
					// "enforcementAction" is typed Boolean, has no editor class, and unlike the
					// group's and target's String properties passes null as its transformer class
					// in the last slot; its name is repeated as the two later string arguments.
					this.addProperties(new AbstractVMOProperty[] 
						{
						new VMOProperty
							(
							FeatureFactory.createPropertyDescriptor(                        
								"enforcementAction",                                             // PROPERTY NAME
								ChFxToolkit.iString("GUI_PROPS_enforcementAction_DNAME"),            // PROPERTY dname
								ChFxToolkit.iString("GUI_PROPS_enforcementAction_DESCR"),            // PROPERTY description
								java.lang.Boolean.class,                                        // Property Class                                                       
								this,                                                           // VMO
								null,                 // Editor Class
								true,                                                           // visible
								true,                                                           // User Viewable
								false,                                                          // User Editable
								false,                                                          // user prefereable
								false,                                                          // super user
								true,
								null,                                                           // old value
								null,                                                           // new value
								"enforcementAction",
								"enforcementAction",
								null,
								null
								),
							this)
							
						});
					
				}
				catch(Exception ex)
				{
					// Logged only; construction finishes without the property.
					ChFxToolkit.debugPrintln("VMO_SECRULE ----->Cannot add Property" + ex.toString() );
				}
			
		}
		
		
 	/**
 	 * Returns the class-level icon shared by all rule nodes.
 	 */
 	public Icon getIcon() 
		{
			return VMO_SECRULE.icon;
		}
		
}
