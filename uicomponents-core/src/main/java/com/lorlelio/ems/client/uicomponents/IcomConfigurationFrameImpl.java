/*
 * A frame that holds configuration panels in the centre of a BorderLayout content pane. It keeps a
 * hidden Debug menu listing its class name and the panels' reported class names. Panels are added
 * with addChild and get any MTNM resource already set. activate runs every panel's activate
 * through UIComponentToolkit, then packs or applies the custom size, centres and shows the frame.
 * Unlike a plain dispose, closing is refused while any panel reports it is still working.
 */
package com.lorlelio.ems.client.uicomponents;

import com.lorlelio.ems.client.uicomponents.helpers.UIComponentToolkit;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationFrame;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class IcomConfigurationFrameImpl extends IcomFrame implements IcomConfigurationFrame
{
	private final int												COMPONENT_ROOT					= 0;
	private String													mtnmresource					= "";
	private static final long								serialVersionUID			= 1455978933795958731L;
	/**
	 * Protected, so subclasses share the list. It becomes null only after a dispose in which no
	 * child was working.
	 */
	protected ArrayList<IcomConfigurationPanel>			children						= new ArrayList<IcomConfigurationPanel>();
	private Dimension												customSize						= null;
	private String													java_classname				= "";
	
	private JMenuBar												debug_menubar					= new JMenuBar();
	private boolean													debug_mode						= false;
	
	public IcomConfigurationFrameImpl()
	{
		super();
		this.initialize();
	}
	
	public IcomConfigurationFrameImpl(String title)
	{
		super(title);
		this.initialize();
	}
	
	private void initialize()
	{
		java_classname = this.getClass().toString();
		createDebugMBar();
		setJMenuBar(debug_menubar);
		this.getContentPane().setLayout(new BorderLayout());
		// The menu bar is built and installed first, then hidden. toggleDebug(true) only makes it
		// visible.
		toggleDebug(false);
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// Because dispose may return without disposing, a close request while a child is
				// working leaves the frame and its panels in place.
				IcomConfigurationFrameImpl.this.dispose();
				super.windowClosing(e);
			}
		});
	}
	
	private synchronized void createDebugMBar()
	{
		JMenuItem item = new JMenuItem(this.java_classname);
		JMenu classname_submenu = new JMenu("Class Name");
		JMenu debug_menu = new JMenu("Debug");
		
		classname_submenu.add(item);
		
		Vector<String> v = new Vector<String>();
		
		// construct debug menu
		for (IcomConfigurationPanel child : children)
		{
			final String ar[] = child.getClassNames();
			for (int i = 0; i < ar.length; i++)
			{
				v.add(ar[i]);
			}
		}
		
		for (String classname : v)
		{
			item = new JMenuItem(classname);
			classname_submenu.add(item);
		}
		debug_menu.add(classname_submenu);
		debug_menubar.add(debug_menu);
	}
	
	public boolean isDebugging()
	{
		return this.debug_mode;
	}
	
	public void toggleDebug(boolean flag)
	{
		this.debug_mode = flag;
		this.debug_menubar.setVisible(flag);
	}
	
	public void addChild(IcomConfigurationPanel child)
	{
		// The size check rejects only a third child. Rejected panels are printed, not added, and
		// get no MTNM resource.
		if (this.children.size() > 1)
		{
			System.out.println("IcomConfigurationFrameimpl::Dunno how to show multiple children child IS NOT added");
			return;
		}
		if (mtnmresource.length() > 0)
		{
			child.setMTNMResource(mtnmresource);
		}
		this.children.add(child);
		this.getContentPane().add((Component) child, BorderLayout.CENTER);
		// The old menus are removed first so the rebuilt Debug menu replaces them rather than
		// sitting beside them.
		debug_menubar.removeAll();
		createDebugMBar();
		debug_menubar.revalidate();
	}
	
	public void activate() throws Exception
	{
		// Needs at least one child for get(0). A child whose activate throws has its trace
		// printed, and the remaining children still activate.
		UIComponentToolkit.executeModalLongTask(children.get(0), new Runnable()
		{
			
			@Override
			public void run()
			{
				for (IcomConfigurationPanel child : children)
				{
					try
					{
						child.activate();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
		
		if (getCustomSize() == null)
			this.pack();
		else
			this.setSize(getCustomSize());
		UIComponentToolkit.centerFrame(this);
		this.setVisible(true);
	}
	
	/**
	 * The new value reaches children already added; children added later get it in addChild when
	 * it is non-empty.
	 */
	public void setMTNMResource(String resource)
	{
		this.mtnmresource = resource;
		for (IcomConfigurationPanel child : children)
		{
			child.setMTNMResource(mtnmresource);
		}
	}
	
	public String getMTNMResource()
	{
		return this.mtnmresource;
	}
	
	public void setCustomSize(int x, int y)
	{
		this.customSize = new Dimension(x, y);
	}
	
	public Dimension getCustomSize()
	{
		return this.customSize;
	}
	
	@Override
	public void dispose()
	{
		// the frame stays open while any child is still working
		boolean workingChild = false;
		if (children != null)
		{
			for (IcomConfigurationPanel child : children)
			{
				try
				{
					// Idle children are disposed even if a later child turns out to be working.
					// For example, with an idle first and a busy second child, the first is
					// disposed while the frame stays open.
					if (!child.isWorking())
					{
						child.dispose();
					}
					else
					{
						workingChild = true;
					}
				}
				catch (Exception x)
				{
					x.printStackTrace();
				}
			}
			// The list is kept while any child works, so a later dispose call visits the same
			// children again.
			if (!workingChild)
			{
				children.clear();
				children = null;
			}
		}
		// super.dispose is skipped on the same condition, so the frame stays open until a dispose
		// call finds no child working.
		if (!workingChild)
		{
			super.dispose();
		}
	}
}
