/*
 * Network-model node carrying one action, "invalidatecache", shown as "Save Changes" and bound to
 * the method of that name on this class. The constructor passes its arguments to VMO, then builds
 * the action descriptor and adds it; any exception there is logged and the node is still created,
 * just without the action.
 */
package com.lorlelio.nms.admin.security.model;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;

import javax.swing.Icon;

public class VMO_CacheProxy extends VMO
	{
		/**
		 * Loaded once and shared by every instance; it is the same image file VMO_SECADF uses.
		 */
		private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_adf.gif");
		
		
		public VMO_CacheProxy(String id, Short type, String caption, boolean hasChildren, Class remoteTargetClass, INetworkModel networkModel) 
		{
			
			super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
			
			try 
			{
				this.addActions
				(
						new AbstractVMOAction[]
						{
							new VMOAction
								( 
										FeatureFactory.createActionDescriptor                     //create an action
											(    
												"invalidatecache", // action name
												"Save Changes", // action display name
												"Save Changes", // action description
												0,        
												1, 
												"invalidatecache", // vmo method name
												this,                                
												VMO_CacheProxy.class,           
												null,                                  
												null,                                  
												new String[0]
											), 
												this                                    
									)
						}
				);
				
			} 
			catch (Exception ex) 
			{
				// Logging instead of rethrowing lets construction finish even if the descriptor
				// cannot be built.
				ChFxToolkit.debugPrintln("debug VMO_CacheProxy : Error with Action"+ex.toString());
				ex.printStackTrace();
				
			}
			
		}
		
	    public Icon getIcon(){return icon;}
	
	}
