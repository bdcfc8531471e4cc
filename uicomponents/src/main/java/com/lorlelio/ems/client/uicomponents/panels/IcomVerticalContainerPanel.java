/*
 * Lays out child configuration panels in one GridBag column or row and runs load and save actions
 * across them as a unit. addPanel places each child by its position in the children list, and
 * activate, download and upload walk that list in order. Failures are gathered in the inherited
 * children_exceptions list, which each pass clears first. They are shown together in debug mode,
 * or otherwise logged by the first message. A download ends with a reload of all children unless
 * lazy loading is on.
 */
package com.lorlelio.ems.client.uicomponents.panels;

import com.lorlelio.ems.client.uicomponents.IcomConfigurationFrameImpl;
import com.lorlelio.ems.client.uicomponents.dialogs.IcomThrowableDialog;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentToolkit;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.panels.structs.ConfigurationPanelActionRet;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

@SuppressWarnings({ "serial", "deprecation" })
public class IcomVerticalContainerPanel extends SimpleContainerPanel {

	// Passed to the constructor; with any other value, addPanel does not place the panel in
	// contentPane.
	public static final int VERTICAL_LAYOUT = 1;
	public static final int HORIZONTAL_LAYOUT = 2;

	private static final long serialVersionUID = -161151976304287028L;

	private int layout_mode = VERTICAL_LAYOUT;

	/**
	 * Contains all children
	 */
	protected JPanel contentPane = new JPanel();

	// The reset button and performance panel are shown from the start; activate changes the panels
	// shown when the toolbar is enabled.
	public IcomVerticalContainerPanel(int layout_mode) {
		this.layout_mode = layout_mode;

		contentPane.setLayout(new GridBagLayout());
		contentPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		resetButton.setVisible(true);
		showPerformancePanel();
	}

	// Only switches auto-refresh off on children that have it on; no child is switched on.
	public void toggleAutoRefresh() {
		for (int i = 0; i < children.size(); i++) {
			IcomConfigurationPanelImpl c = (IcomConfigurationPanelImpl) children.get(i);

			if (c.isAutoRefreshing())
				c.toggleAutoRefresh();
		}
	}

	// Runs the full setup on every call, with no initialized check, reactivating every child each
	// time.
	public void activate() throws Exception {
		this.parentFrame = (IcomConfigurationFrameImpl) UIComponentToolkit.getFrameParentIfExists(this);

		if (this.parentFrame == null) {
			this.stickyToolButton.setVisible(false);
		}

		super.initialize();

		children_exceptions.clear();
		developerPanel.add(contentPane, BorderLayout.CENTER);

		initialized = true;

		if (this.toolbarEnabled) {
			hideButtonPanel();
			hideResetPanel();
			showPerformancePanel();
			showToolbarPanel();
		}

		if (this.elementalTreeViewPanel != null) {
			for (IcomConfigurationPanel child : this.children)
				((IcomConfigurationPanelImpl) child).setSourceElementalPanel(this.elementalTreeViewPanel);
		}

		// Each child passes its exceptions up and loses its buttons. A child that fails to
		// activate is recorded and keeps its scroll pane, while the remaining children still
		// activate.
		for (IcomConfigurationPanel child : this.children) {
			child.setHandlesOwnExceptions(false);
			child.hideButtonPanel();

			if (child instanceof IcomSimpleRealtimeGraphPanel)
				child.setToolbarEnabled(true);

			try {
				child.activate();
			} catch (Exception e) {
				children_exceptions.add(e);
				continue;
			}

			if (child instanceof SimpleConfigurationPanel)
				((SimpleConfigurationPanel) child).removeScrollPaneFromDeveloperPanel();
		}

		// Debug mode shows every collected failure; otherwise only the first message is logged.
		if (children_exceptions.size() > 0) {
			if (IcomVerticalContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
				IcomThrowableDialog.show("Action Failed", getArray(children_exceptions), "Activation failed");
			} else {
				logger.error(getName() + " - " + "Activation Failed" + children_exceptions.get(0).getMessage());
			}
		}
	}

	// Null for an index at or past the end; a negative index is passed to the list as is.
	public IcomConfigurationPanel getChild(int idx) {
		if (idx >= children.size())
			return null;

		return children.get(idx);
	}

	// Retitles only when pnl is one of the children, compared by identity.
	public void changePanelTitle(IcomConfigurationPanel pnl, String title) {
		for (IcomConfigurationPanel child : this.children)
			if (child == pnl)
				((JPanel) pnl).setBorder(BorderFactory.createTitledBorder(title));
	}

	public void addPanel(String title, IcomConfigurationPanel pnl) {
		addPanel(title, pnl, 1);
	}

	// weight becomes weighty in a vertical layout and weightx in a horizontal one, so a panel of
	// weight 2 takes twice the spare space of a panel of weight 1.
	public void addPanel(String title, IcomConfigurationPanel pnl, double weight) {
		super.addPanel(title, pnl);

		children.add(pnl);
		pnl.hideToolbarPanel();

		// Grid position is the child count after adding minus counter: without a toolbar the first
		// panel goes to index 0, with one it goes to index 1.
		int counter = 1;

		if (isToolbarEnabled()) {
			counter = 0;
		}

		// An empty title adds no border.
		if (title.equals("") == false)
			((JPanel) pnl).setBorder(BorderFactory.createTitledBorder(title));

		if (this.layout_mode == VERTICAL_LAYOUT) {
			contentPane.add((JPanel) pnl, new GridBagConstraints(0, children.size() - counter, 1, 1, 1.0, weight,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		} else if (this.layout_mode == HORIZONTAL_LAYOUT) {
			contentPane.add((JPanel) pnl, new GridBagConstraints(children.size() - counter, 0, 1, 1, weight, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}

		if (getMTNMResource().length() > 0)
			pnl.setMTNMResource(getMTNMResource());
	}

	// The resource argument is not used; children download to the container's resource, which
	// mt_resource captures for the closing reload.
	public ConfigurationPanelActionRet download(final String resource) throws Exception {
		final String mt_resource = getMTNMResource();

		UIComponentToolkit.executeModalLongTask(this, new Runnable() {

			@Override
			public void run() {
				ConfigurationPanelActionRet ans = null;
				children_exceptions.clear();
				boolean nothingToDownload = true;

				// Table panels use their own download. Every other child is cast to
				// SimpleConfigurationPanel, and a failed cast is recorded like any other
				// exception.
				for (IcomConfigurationPanel child : children) {
					try {
						if (child instanceof SimpleTableConfigurationPanel) {
							ans = ((SimpleTableConfigurationPanel) child).download(getMTNMResource());
						} else {
							ans = ((SimpleConfigurationPanel) child).doLocalDownloadAction();
						}

						// Checking if something failed due to user input errors
						// so we will end the whole download action
						if (ans != null && ans.getMessage() != null && ans.getMessage().equals("INVALID_ROWS")) {
							// Leaves the whole task, skipping the error report, the no-change
							// warning and the reload.
							return;
						}

						// One child with modified values is enough to suppress the no-change
						// warning.
						if (((SimpleConfigurationPanel) child).hasModifiedValues()) {
							nothingToDownload = false;
						}

						if (ans != null && ans.getErrorCode() != 0) {
							if (ans.getMessage() != null) {
								JOptionPane.showMessageDialog(developerPanel, ans.getMessage());
							}
						}

					} catch (Exception e) {
						children_exceptions.add(e);
						// Stop traversing the children after the first exception
						break;
					}
				}

				if (children_exceptions.size() > 0) {
					handleExceptions(children_exceptions, true);
					// Passing through the case where no value is modified
					// and displaying a warning message to user
				} else if (nothingToDownload) {
					// Warn only if the last action did not report an error
					if (ans != null) {
						if (ans != null && ans.getErrorCode() == 0) {
							JOptionPane.showMessageDialog(developerPanel, "No value modified, nothing to Download");
						}
					} else {
						JOptionPane.showMessageDialog(developerPanel, "No value modified, nothing to Download");
					}
				}

				// Reloads all children unless lazy loading is on; upload starts its own modal task
				// for this.
				if ((getLazyLoadMode() != LAZYLOAD_MODE_ON)) {
					try {
						upload(mt_resource);
					} catch (Exception e) {
						logger.error(getName() + " - " + "Upload failed" + e.getMessage());
						JOptionPane.showMessageDialog(developerPanel, "Upload failed: " + e.getMessage());
					}
				}
			}
		});

		return null;
	}

	// The base upload runs first, then every child runs its local upload inside a modal task;
	// returns null.
	public ConfigurationPanelActionRet upload(String resource) throws Exception {
		super.upload(resource);

		UIComponentToolkit.executeModalLongTask(this, new Runnable() {

			@Override
			public void run() {
				uploadVerticalContainer();
			}
		});

		return null;
	}

	// Same as upload but runs the child loop directly on the calling thread, with no modal task;
	// the result is always null.
	public ConfigurationPanelActionRet uploadfromTimer(String resource) throws Exception {
		super.upload(resource);

		return uploadVerticalContainer();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only button events are handled; events from other sources are ignored.
		if (e.getSource() instanceof JButton) {
			JButton b = (JButton) e.getSource();

			if (b.getActionCommand().equals("UPLOAD")) {
				try {
					upload(getMTNMResource());
				} catch (Exception e1) {
					logger.error(getName() + " - " + "Upload failed" + e1.getMessage());
					JOptionPane.showMessageDialog(developerPanel, "Upload failed: " + e1.getMessage());
				}
			} else if (b.getActionCommand().equals("DOWNLOAD")) {
				try {
					download(getMTNMResource());
				} catch (Exception e1) {
				}
			} else {
				super.actionPerformed(e);
			}
		}
	}

	// Each child is cast to SimpleConfigurationPanel, so a failed cast counts as that child's
	// exception and stops the loop.
	private ConfigurationPanelActionRet uploadVerticalContainer() {
		children_exceptions.clear();

		for (IcomConfigurationPanel child : children) {
			try {
				((SimpleConfigurationPanel) child).doLocalUploadAction();
			} catch (Exception e) {
				this.children_exceptions.add(e);
				// We want to stop traversing the set of children whenever we encounter the first
				// exception
				break;
			}
		}

		if (children_exceptions.size() > 0) {
			if (IcomVerticalContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
				IcomThrowableDialog.show("Action Failed", getArray(children_exceptions), "Upload failed");
			} else {
				logger.error(getName() + " - " + "Upload failed" + children_exceptions.get(0).getMessage());
			}
		}

		return null;
	}
}
