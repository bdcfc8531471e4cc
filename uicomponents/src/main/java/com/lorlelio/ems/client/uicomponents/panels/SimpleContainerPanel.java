/*
 * A configuration panel that holds child configuration panels in the children list and passes its
 * lifecycle calls down to them. clearData, setSourceElementalPanel, activate, setMTNMResource,
 * setLazyLoading and dispose each walk the list, while getClassNames and isWorking combine the
 * children's answers. activate lays out this panel through initialize before activating each child
 * in list order. dispose empties the list and sets it to null, and setLazyLoading is the only
 * traversal here that checks for that null.
 */
package com.lorlelio.ems.client.uicomponents.panels;

import com.lorlelio.ems.client.uicomponents.IcomConfigurationFrameImpl;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentToolkit;
import com.lorlelio.ems.client.uicomponents.interfaces.IRefreshingPanel;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationPanelContainer;
import com.lorlelio.ems.client.uicomponents.panels.structs.ConfigurationPanelActionRet;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspective;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SimpleContainerPanel extends IcomConfigurationPanelImpl implements IcomConfigurationPanelContainer, ActionListener{
	private static final long serialVersionUID = 448621191346050729L;

	protected JPanel developerPanel=new JPanel();
	
	protected ArrayList<IcomConfigurationPanel> children=new ArrayList<IcomConfigurationPanel>();
	
	@Override
	public void clearData()
	{
		for (IcomConfigurationPanel child:children)
		{
			child.clearData();
			// After clearing, a multi-graph child's start-monitor button is clicked in code so
			// that monitoring restarts, but only when lazy loading is not on.
			if (child instanceof IcomMultiGraphContainer && lazyLoadMode!=LAZYLOAD_MODE_ON)
			{
				((IcomMultiGraphContainer)child).startMonitor.doClick();
			}
		}
	}
	
	@Override
	public void setSourceElementalPanel(IcomTreeViewPanel pnl)
	{
		
		this.elementalTreeViewPanel = pnl;
		for  (IcomConfigurationPanel child:children)
		{
			// Nested containers recurse so that the whole subtree gets the tree panel; children
			// that are neither container panels nor simple configuration panels are skipped.
			if (child instanceof SimpleContainerPanel)
			{
				((SimpleContainerPanel)child).setSourceElementalPanel(pnl);
			}
			else
			if (child instanceof SimpleConfigurationPanel)
			{
				((IcomConfigurationPanelImpl)child).setSourceElementalPanel(pnl);
			}
		}
	}	

	ArrayList<Exception> children_exceptions=new ArrayList<Exception>();
	private JScrollPane developerPanelScrollPane;

	protected void initialize() {

		initialized=true;
		
		setHandlesOwnExceptions(true);
		setLayout(new GridBagLayout());
		
			this.setPreferredSize(new java.awt.Dimension(516, 213));
			try {
				GridBagLayout thisLayout = new GridBagLayout();
				thisLayout.rowWeights=new double[] {1.0,0};
				thisLayout.rowHeights=new int[] {7,7};
				thisLayout.columnWeights=new double[] {1.0};
				thisLayout.columnWidths=new int[] {7};
				setLayout(thisLayout);
				// Both buttons report to actionPerformed with the commands DOWNLOAD and UPLOAD,
				// which this class hands to the superclass.
				downloadButton.addActionListener(this);
				downloadButton.setActionCommand("DOWNLOAD");
				buttonPanel.add(downloadButton);
				uploadButton.addActionListener(this);
				uploadButton.setActionCommand("UPLOAD");
				buttonPanel.add(uploadButton);
				
				buttonPanel.add(performancePanel);
				
				
				GridBagLayout thislayout = new GridBagLayout();
				thislayout.columnWeights = new double[] {1.0};
				thislayout.columnWidths=new int[] {7};
				// Containers with a toolbar get an extra fixed-height row above the content
				if (toolbarEnabled &&  (  (this instanceof IcomVerticalContainerPanel) ||  (this instanceof IcomMultiGraphContainer)))
				{
					thislayout.rowWeights=new double[] {0,1};
					thislayout.rowHeights=new int[] {7,7};
				}
				else
				{
					thislayout.rowWeights=new double[] {1};
					thislayout.rowHeights=new int[] {7};
				}
				
				setLayout(thislayout);
				developerPanel.setLayout(new java.awt.BorderLayout());
				if (toolbarEnabled &&  (  (this instanceof IcomVerticalContainerPanel) ||  (this instanceof IcomMultiGraphContainer)))
				{
					
					add( toolbar, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					developerPanelScrollPane=new JScrollPane(developerPanel);
					add( developerPanelScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));	
				}
				else
				{
					
					
					// Vertical and multi-graph containers always wrap the content in a scroll
					// pane; other containers add the content panel directly into the single row.
					if (   (this instanceof IcomVerticalContainerPanel) ||  (this instanceof IcomMultiGraphContainer))
					{
						developerPanelScrollPane=new JScrollPane(developerPanel);
						
						add( developerPanelScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));	
					}
					else
					{
						add( developerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));	
					}
					
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	@Override
	public synchronized void activate() throws Exception {
		activating=true;
		
		// With no enclosing frame the sticky tool button is hidden.
		parentFrame=(IcomConfigurationFrameImpl)UIComponentToolkit.getFrameParentIfExists(this);
		if (parentFrame==null)
		{
			this.stickyToolButton.setVisible(false);
		}
		
		// initialize runs again on every activate call, so the buttons and layout are set up anew
		// each time.
		initialize();
		for (IcomConfigurationPanel child:children)
		{
		 	 // Each child is activated in its own try block, so an exception from one child is
		 	 // printed and the remaining children are still activated.
		 	 try {
		 		 
				child.activate();
			} catch (Exception e) {
				e.printStackTrace();
				activating=false;
			}
		}
		activating=false;
		activated=true;
	}
	
	@Override
	public void setMTNMResource(String resource) {
		super.setMTNMResource(resource);
		for (IcomConfigurationPanel child:children)
		{
			// The value passed on is the field as stored by the superclass, not the raw argument.
			child.setMTNMResource(mtnmresource);
		}
	}
	
	protected void setValues(Hashtable<String,String> tbl) 
	{
		
	};
	
	public void addPanel(String title, IcomConfigurationPanel pnl)
	{
		// The resource is passed to the new panel only when one has already been set, that is when
		// it is non-empty.
		if (mtnmresource.length()>0)
		{
			pnl.setMTNMResource(mtnmresource);
		}
	}

	@Override
	protected ConfigurationPanelActionRet resetCounters(String resource) throws Exception
	{
		return null;
	}
	
	@Override
	public ConfigurationPanelActionRet download(String resource) throws Exception {
		return null;
	}

	@Override
	public synchronized ConfigurationPanelActionRet upload(String resource) throws Exception {
		// Download buttons that are visible but disabled are enabled again, while the uploading
		// flag is held true.
		uploading=true;
		if (!downloadButton.isEnabled() && downloadButton.isVisible())
		{
			downloadButton.setEnabled(true);
		}
		if (!downloadToolButton.isEnabled() && downloadToolButton.isVisible())
		{
			downloadToolButton.setEnabled(true);
		}
		
		uploading=false;
		return null;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		{
			super.actionPerformed(arg0);
		}
	}

	public void release() throws Exception {
	}
	
	@Override
	public String[] getClassNames() {
		// Names are collected depth-first, this class first. For example, a container with two
		// plain children, each returning one name, yields three entries.
		Vector<String> v = new Vector<String>();
		v.add(this.getClass().toString());
		for (IcomConfigurationPanel child:children)
		{
			String[] ar = child.getClassNames();
			for (int i = 0; i < ar.length; i++) {
				v.add(ar[i]);
			}
		}
		String ans[] = new String[v.size()];
		for (int i = 0; i < ans.length; i++) {
			ans[i] = v.elementAt(i);
		}
		return ans;
	}

	@Override
	public boolean isWorking() {
		// True as soon as any child reports work; an empty list gives false, and this panel's own
		// state is not checked.
		for (IcomConfigurationPanel child:children)
		{
			if (child.isWorking())
			{
				return true;
			}
		}
		return false;
	}
	
	@Override
	public synchronized void dispose()
	{

		// While any child is still working, dispose returns at once and nothing is released.
		if (isWorking())
		{
			return;
		}
		
		if (timerTask!=null)
		{
			timerTask.cancel();
			timerTask = null;
		}
		
		for (IcomConfigurationPanel child:children)
		{
			child.dispose();
		}
		children.clear();
		// After this only setLazyLoading checks for the null list; the other traversals use it as
		// is.
		children=null;
		super.dispose();
	}

	@Override
	public void setLazyLoading(int mode) {
		super.setLazyLoading(mode);
		if (children!=null)
		{
			for (IcomConfigurationPanel child:children)
			{
				 child.setLazyLoading(mode);
			}			
		}
	}
	/**
	 * Copies the list into an array in the same order; an empty list gives a zero-length array.
	 */
	protected Exception[] getArray(ArrayList<Exception> children_exceptions2) {
		Exception[] ans = new Exception[children_exceptions2.size()];
		for (int i = 0; i < children_exceptions2.size(); i++)
		{
			ans[i] = children_exceptions2.get(i);
		}
		return ans;
	}

	public void setPerspective(IPerspective persp) {
		
	}

	public IRefreshingPanel getAutoRefreshingPanel() {
		// The container acts as its own auto-refreshing panel.
		return this;
	}
}
