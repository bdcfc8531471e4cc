/*
 * JPanel base that implements IcomPanel with a stored resource key and an initialized flag. The
 * constructors pass layout and double-buffering choices straight to JPanel, and dispose does
 * nothing.
 */
package com.lorlelio.ems.client.uicomponents.panels;

import com.lorlelio.ems.client.uicomponents.interfaces.IcomPanel;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Provides basic panel implementation.
 */
public class IcomPanelImpl extends JPanel implements IcomPanel {
	
	private static final long serialVersionUID = -7629434671688588313L;

	/**
	 * Starts as an empty string so the getter returns "" before any set; the setter stores
	 * whatever it is given, null included.
	 */
	protected String mtnmresource 	= "";
	
	/**
	 * Nothing in this class sets it to true; subclasses must set it themselves once their setup is
	 * done.
	 */
	protected boolean initialized 	= false;
	
	public IcomPanelImpl() {
		super();
	}

	public IcomPanelImpl(boolean isDblBuffered) {
		super(isDblBuffered);
	}

	public IcomPanelImpl(LayoutManager mng) {
		super(mng);
	}

	public IcomPanelImpl(LayoutManager mng, boolean isDblBuffered) {
		super(mng, isDblBuffered);
	}
	
	/**
	 * @see IcomPanel#dispose();
	 */
	@Override
	public void dispose() {
		// do nothing		
	}

	/**
	 * @see IcomPanel#isInitialized();
	 */
	@Override
	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * @see IcomPanel#setMTNMResource(String);
	 */
	@Override
	public void setMTNMResource(String key) {
		this.mtnmresource = key;
	}

	/**
	 * @see IcomPanel#getMTNMResource();
	 */
	@Override
	public String getMTNMResource() {
		return this.mtnmresource;
	}
}
