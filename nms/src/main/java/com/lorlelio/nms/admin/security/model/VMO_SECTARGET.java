/*
 * Network-model node for a rule target with three properties and one action. The constructor hands
 * its arguments to VMO, then inside a single try block adds the properties "moc", "moidinf" and
 * "operList" and afterwards the "remove" action tied to DeleteTargetXecutioner. Because both steps
 * share that block, a failure while adding the properties also skips the action; the exception is
 * logged and the node is still built.
 */
package com.lorlelio.nms.admin.security.model;

import com.lorlelio.nms.admin.security.gui.DeleteTargetXecutioner;
import com.lorlelio.nms.admin.security.util.transformer.MocTransformer;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.editor.MOidinfoEditor;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;
import com.lorlelio.nms.chfx.model.network.VMOProperty;
import com.lorlelio.nms.chfx.util.transformer.StringArr2String;
import com.lorlelio.nms.idl.MOidinfo;

import javax.swing.Icon;

public 	class VMO_SECTARGET extends VMO
 	{				
    	
		/**
		 * Loaded once per class and returned by getIcon for every target node.
		 */
		private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_target.gif");
		
		
		public VMO_SECTARGET(String id, Short type, String caption, boolean hasChildren, Class remoteTargetClass, INetworkModel networkModel) 
		{
				// Arguments go to VMO unchanged; apart from the static icon this class keeps no
				// fields.
				super(id,type,caption,hasChildren,remoteTargetClass,networkModel);		
				
				try
				{
					
					// Only "moidinf" is user-editable: it is typed MOidinfo and edited with
					// MOidinfoEditor. "moc" and "operList" are read-only Strings with no editor,
					// converted through MocTransformer and StringArr2String respectively, the
					// transformer being the last descriptor argument. Each property repeats its
					// name in the two string arguments near the end and takes its display name and
					// description from iString keys.
					this.addProperties(new AbstractVMOProperty[]
					{
						new VMOProperty                                                  
						(                                                                  
							FeatureFactory.createPropertyDescriptor(                         // create property descriptor
								"moc",                                                   // property name
								ChFxToolkit.iString("GUI_PROPS_moc_DNAME"),                    // dname
								ChFxToolkit.iString("GUI_PROPS_moc_DESCR"),                    // description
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
								"moc",
								"moc",
								null,
								MocTransformer.class
							),                                                           
							this                                                         
						),
						
						
						new VMOProperty
						(                                                                  
							FeatureFactory.createPropertyDescriptor(                         // create property descriptor
								"moidinf",                                                   // property name
								ChFxToolkit.iString("GUI_PROPS_moid_DNAME"),                    // dname
								ChFxToolkit.iString("GUI_PROPS_moid_DESCR"),                    // description
								MOidinfo.class,                             // property class                        
								this,                                                      // vmo
								MOidinfoEditor.class,                                      // editorClass
								true,                                                      // visible
								true,                                                      // userViewable
								true,                                                     // userEditable
								false,                                                     // userPrefereable
								false,                                                     // superUser
								true,
								null,                                                      // oldvalue
								null,                                                      // newvalue
								"moidinf",
								"moidinf",
								null,
								null                                 
							),                                                           
							this                                                         
						),
						
					
					   new VMOProperty
								(
								FeatureFactory.createPropertyDescriptor
									(
									"operList",
									ChFxToolkit.iString("GUI_PROPS_operList_DNAME"),
									ChFxToolkit.iString("GUI_PROPS_operList_DESCR"),
									java.lang.String.class,
									this,
									null,
									true,
									true,
									false,
									false,
									false,
									true,
									null,
									null,
									"operList",
									"operList",
									null,
									StringArr2String.class
									),
									this
								) 
					   });
				
					
					
					// Runs only after addProperties returns normally; an exception there jumps
					// straight to the catch and no remove action is added.
					this.addActions
					(
							new AbstractVMOAction[]
									{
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
															VMO_SECRULE.class,           
															null,                                  
															null,                                  
															null,                                  
															null,                          
															DeleteTargetXecutioner.class),
															this)
									}
					);								
				
				}
				catch(Exception e)
				{
					// This catch covers both the property and the action step; only the message is
					// logged, without a stack trace.
					ChFxToolkit.debugPrintln("Error setting VMO_SECTARGET Props "+e);
				}
	
		}
		
 	/**
 	 * Returns the static icon, identical for every instance.
 	 */
 	public Icon getIcon() 
	{
		return VMO_SECTARGET.icon;
	}  
	
}
