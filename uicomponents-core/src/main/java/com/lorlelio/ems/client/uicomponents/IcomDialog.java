/*
 * Builds Swing dialogs that carry the product branding on top of JDialog. Each constructor passes
 * its arguments to the matching JDialog constructor, then calls initGrcs once inside a try that
 * prints any exception. initGrcs resolves the branding icon path as a class resource, sets it as
 * the window icon and registers a listener that calls finalize after the window has closed. A
 * title, when set here, comes from BrandingManager.getProductName().
 */
package com.lorlelio.ems.client.uicomponents;

import com.lorlelio.elemental.branding.BrandingManager;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

/**
 * JDialog base that sets the branding icon. Constructors without a title also set the "<product>
 * Platform" title.
 */
public class IcomDialog extends JDialog
{

	private static final long	serialVersionUID	= 1404593274877089779L;

	public IcomDialog()
	{
		super();
		
		// Set before initGrcs, so the branding title stays in place even when loading the icon
		// fails.
		this.setTitle(BrandingManager.getProductName() + " Platform");
		
		// Icon failures are printed, not thrown, so the dialog is still built.
		try
		{
			initGrcs();
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	// XXX GROUP OF CONSTRUCTORS FROM parent-clas Jdialog
	public IcomDialog(Dialog d)
	{
		super(d);
		this.setTitle(BrandingManager.getProductName() + " Platform");
		
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The caller's title is kept as passed, so a dialog built this way never gets the branding
	 * title.
	 */
	public IcomDialog(Dialog d, String title)
	{
		super(d, title);
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IcomDialog(Dialog d, boolean modal)
	{
		super(d, modal);
		this.setTitle(BrandingManager.getProductName() + " Platform");
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IcomDialog(Dialog d, String title, boolean modal)
	{
		super(d, title, modal);
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IcomDialog(Dialog d, String title, boolean modal, GraphicsConfiguration conf)
	{
		super(d, title, modal, conf);
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IcomDialog(Window w)
	{
		super(w);
		this.setTitle(BrandingManager.getProductName() + " Platform");
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IcomDialog(Window w, String title)
	{
		super(w, title);
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The ModalityType variants take a Window owner, so the same branding applies whether the
	 * owner is a Frame, a Dialog or another window.
	 */
	public IcomDialog(Window w, Dialog.ModalityType type)
	{
		super(w, type);
		this.setTitle(BrandingManager.getProductName() + " Platform");
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IcomDialog(Window w, String title, Dialog.ModalityType type)
	{
		super(w, title, type);
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IcomDialog(Window w, String title, Dialog.ModalityType type, GraphicsConfiguration conf)
	{
		super(w, title, type, conf);
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IcomDialog(Frame f)
	{
		super(f);
		this.setTitle(BrandingManager.getProductName() + " Platform");
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IcomDialog(Frame f, String title)
	{
		super(f, title);
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IcomDialog(Frame f, boolean modal)
	{
		super(f, modal);
		this.setTitle(BrandingManager.getProductName() + " Platform");
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IcomDialog(Frame f, String title, boolean modal)
	{
		super(f, title, modal);
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IcomDialog(Frame f, String title, boolean modal, GraphicsConfiguration conf)
	{
		super(f, title, modal, conf);
		try
		{
			initGrcs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void initGrcs()
	{
		// Class.getResource resolves this path against the IcomDialog package unless it starts
		// with a slash, so the icon must sit on the classpath.
		String companyIconStr = BrandingManager.getCompanyIcon();
		// A missing resource gives a null URL and the
		// ImageIcon constructor throws, which also skips adding the close listener below.
		this.setIconImage(new ImageIcon(IcomDialog.class.getResource(companyIconStr)).getImage());
		// Added once per dialog, since every constructor runs initGrcs exactly once.
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent e)
			{
				try
				{
					// Runs on windowClosed. Any Throwable is printed with the title and not
					// rethrown.
					finalize();
				}
				catch (Throwable e1)
				{
					System.out.println("Failed to finallize-destruct IcomDialog :" + getTitle());
					e1.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Only delegates to the superclass. The close listener calls it directly, which does not count
	 * as the garbage collector's own finalization call.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}
	/**
	 * Demo entry point: the dialog is shown first, then sized and placed.
	 */
	public static void main(String[] args)
	{
		IcomDialog dia = new IcomDialog();
		dia.setVisible(true);
		// The dialog is already showing, so this resizes it to 100 by 100 and moves its top-left
		// corner to 100,100 while it is visible.
		dia.setSize(new Dimension(100,100));
		dia.setLocation(100,100);
	}
	/**
	 * Only forwards to JDialog; initGrcs calls it with the branding image.
	 */
	@Override
	public void setIconImage(Image image) {
		super.setIconImage(image);
	}
	
}
