/*
 * Network-model node offering two actions: "invalidatecache", shown as "Invalidate Cache/Save",
 * and "gui_addgroup", shown as "Add UserGroup" and tied to the AddGroupXecutioner class. The
 * constructor hands its arguments to VMO and then registers both actions in one addActions call.
 * Because the array is built before that call, an exception from either descriptor means neither
 * action is added; the exception is logged and construction still completes.
 */
package com.lorlelio.nms.admin.security.model;

import com.lorlelio.nms.admin.security.gui.AddGroupXecutioner;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;

import javax.swing.Icon;

public class VMO_SECADF extends VMO
	{
		/**
		 * Static, so all instances share one icon loaded when the class initializes.
		 */
		private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_adf.gif");
		
		
		public VMO_SECADF(String id, Short type, String caption, boolean hasChildren, Class remoteTargetClass, INetworkModel networkModel) 
		{
			
			super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
			
			try 
			{
				// Each descriptor names a method matching its action name; the second differs from
				// the first only in its names, texts and the class passed as last argument.
				this.addActions
				(
						new AbstractVMOAction[]
						{
							new VMOAction
								( 
										FeatureFactory.createActionDescriptor                     //create an action
											(    
												"invalidatecache", // action name
												"Invalidate Cache/Save", // action display name
												"Invalidate Cache/Save", // action description
												0,        
												1, 
												"invalidatecache", // vmo method name
												this,                                
												VMO_SECADF.class,           
												null,                                  
												null,                                  
												null,                                  
												null,                          
												null
											), 
												this                                    
									),
									
							new VMOAction
							(
									FeatureFactory.createActionDescriptor                     //create an action
									    (    
										"gui_addgroup", // action name
										"Add UserGroup", // action display name
										"Add UserGroup", // action description
										0,        
										1, 
										"gui_addgroup", // vmo method name
										this,                                
										VMO_SECADF.class,           
										null,                                  
										null,                                  
										null,                                  
										null,                          
										AddGroupXecutioner.class),
										this)

										
						}
					);
			} 
			catch (Exception ex) 
			{
				ChFxToolkit.debugPrintln("debug VMO_SECADF : Malakia Action"+ex.toString());
				// The stack trace goes to standard error alongside the debug line.
				ex.printStackTrace();
				
			}
			
		}
		
	    public Icon getIcon(){return icon;}
	
	}
