/*
 * Hosts configuration panels as tabs of a JTabbedPane and drives their loading from tab changes
 * and resource changes. Children are kept both in the inherited children list and as tabs. The
 * selected tab is what activate, upload, download and button actions work on. Changing the
 * resource marks children as reseeded, and a later tab switch or upload reloads a tab only when
 * its reseeded mark or the lazy-load mode calls for it, clearing the mark after a successful
 * reload. Long operations go through UIComponentToolkit.executeModalLongTask, and failures show a
 * dialog in debug mode or are logged otherwise.
 */
package com.lorlelio.ems.client.uicomponents.panels;

import com.lorlelio.ems.client.uicomponents.IcomConfigurationDialogImpl;
import com.lorlelio.ems.client.uicomponents.IcomConfigurationFrameImpl;
import com.lorlelio.ems.client.uicomponents.UI.IcomTabbedPaneUI;
import com.lorlelio.ems.client.uicomponents.dialogs.IcomThrowableDialog;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentToolkit;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.panels.structs.ConfigurationPanelActionRet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;

@SuppressWarnings("serial")
public class IcomTabbedContainerPanel extends SimpleContainerPanel implements ChangeListener {

	/**
	 * When true, switching tabs may reload a reseeded tab even while lazy loading is on; see
	 * stateChanged.
	 */
	private boolean auto_upload = false;
	
	/**
	 * Replaceable through setContentPane; activate installs whichever instance is set at first
	 * initialization, giving it the custom tab UI and this change listener.
	 */
	JTabbedPane contentPane = new JTabbedPane();

	public IcomTabbedContainerPanel() {
		super();

		// Tabs supply their own controls, so the container's button and toolbar panels start
		// hidden.
		this.hideButtonPanel();
		this.hideToolbarPanel();
	}

	public void setAutoTabUpload(boolean val) {
		this.auto_upload = val;
	}

	/**
	 * True if this container or any child is auto-refreshing; each child is cast to
	 * IcomConfigurationPanelImpl, so children must be of that type.
	 */
	public boolean isAutoRefreshing() {
		if (autoRefreshing)
			return true;

		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				if (((IcomConfigurationPanelImpl) children.get(i)).isAutoRefreshing())
					return true;
			}
		}

		return false;
	}

	/**
	 * Flips only this container's own flag; children are only switched off here, never on, so
	 * after a call no child is refreshing.
	 */
	public void toggleAutoRefresh() {
		autoRefreshing = !autoRefreshing;

		for (int i = 0; i < children.size(); i++) {
			IcomConfigurationPanelImpl c = (IcomConfigurationPanelImpl) children.get(i);

			if (c.isAutoRefreshing())
				c.toggleAutoRefresh();
		}
	}

	public void setMTNMResource(String resource) {

		// A different resource marks every child reseeded and stops its auto-refresh, and with
		// lazy loading on it also clears child data. Setting the same resource again clears every
		// reseeded mark instead.
		if (getMTNMResource().equals(resource) == false) {
			for (int i = 0; i < children.size(); i++) {
				IcomConfigurationPanelImpl c = (IcomConfigurationPanelImpl) children.get(i);

				c.setReseeded(true);

				if (c.isAutoRefreshing())
					c.toggleAutoRefresh();
			}

			try {
				if (this.getLazyLoadMode() == LAZYLOAD_MODE_ON) {
					for (int i = 0; i < children.size(); i++) {
						((IcomConfigurationPanelImpl) children.get(i)).clearData();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			reseeded = true;
		} else {
			for (int i = 0; i < children.size(); i++) {
				((IcomConfigurationPanelImpl) children.get(i)).setReseeded(false);
			}

			reseeded = false;
		}

		Component selectedComponent = contentPane.getSelectedComponent();

		// With lazy loading off the visible tab reloads at once, but only if it was already
		// activated; an unactivated tab loads when it is first selected.
		if (this.getLazyLoadMode() == LAZYLOAD_MODE_OFF && selectedComponent != null) {
			try {
				if (((IcomConfigurationPanelImpl) selectedComponent).isActivated())
					((IcomConfigurationPanelImpl) selectedComponent).upload(resource);
			} catch (Exception e) {
				if (this.debugMode == DEBUGMODE_DEBUG) {
					IcomThrowableDialog.show("Action Failed", e, "Upload failed");
				} else {
					logger.error(getName() + " - " + "Upload failed" + " | " + e.getMessage());
				}
			}
		}

		// Stored last, so getMTNMResource above still returns the previous value for the
		// comparison.
		super.setMTNMResource(resource);

	}

	public JTabbedPane getTabbedContainer() {
		return this.contentPane;
	}

	public void setContentPane(JTabbedPane contentPane) {
		this.contentPane = contentPane;
	}

	public synchronized void activate() throws Exception {
		IcomConfigurationDialogImpl dlg = null;

		// First activation only: initialize the base panel, find the owning frame or dialog,
		// install the tab UI and register for tab changes.
		if (isInitialized() == false) {
			super.initialize();

			try {
				// A parent that is not a configuration frame makes this cast throw, and the parent
				// is then read as a dialog; with neither found the sticky tool button is hidden.
				this.parentFrame = (IcomConfigurationFrameImpl) UIComponentToolkit.getFrameParentIfExists(this);
			} catch (Exception e) {
				dlg = (IcomConfigurationDialogImpl) UIComponentToolkit.getFrameParentIfExists(this);
			}

			if (this.parentFrame == null && dlg == null)
				this.stickyToolButton.setVisible(false);

			getTabbedContainer().setUI(new IcomTabbedPaneUI());
			developerPanel.add(contentPane, BorderLayout.CENTER);
			// Registered inside the first-activation block, so repeated activate calls do not add
			// the listener twice.
			contentPane.addChangeListener(this);

		}

		// Reapplied on every activation, so children added after the first one also receive the
		// source panel.
		if (this.elementalTreeViewPanel != null)
			for (IcomConfigurationPanel child : this.children)
				((IcomConfigurationPanelImpl) child).setSourceElementalPanel(this.elementalTreeViewPanel);

		final IcomConfigurationPanel target = (IcomConfigurationPanel) contentPane.getSelectedComponent();

		// Only an uninitialized selected tab is activated; an initialized one just has its
		// reseeded mark cleared below.
		boolean toDo = target.isInitialized() == false;

		if (target instanceof SimpleConfigurationPanel && toDo)
			((SimpleConfigurationPanel) target).initialize();

		try {

			// The task runs on its own thread, so a failed activation is reported there and leaves
			// the reseeded mark as it was.
			if (toDo) {
				UIComponentToolkit.executeModalLongTask(this, new Runnable() {

					@Override
					public void run() {
						try {
							((IcomConfigurationPanel) contentPane.getSelectedComponent()).activate();
							target.setReseeded(false);
						} catch (Exception e) {
							if (IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
								IcomThrowableDialog.show("Action Failed", e, "Activation failed");
							} else {
								logger.error(getName() + " - " + "Activation failed" + " | " + e.getMessage());
							}
						}
					}
				});
			} else {
				// Cleared at once when no activation runs, so switching back to this tab does not
				// trigger a reload.
				target.setReseeded(false);
			}

		} catch (Exception e) {
			if (IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
				IcomThrowableDialog.show("Action Failed", e, "Activation failed");
			} else {
				logger.error(getName() + " - " + "Activation failed" + " | " + e.getMessage());
			}

		}

	}

	/**
	 * The title becomes both the component name and the tab label. A resource already set on the
	 * container is passed to the new panel at once, while an empty one is not.
	 */
	public void addPanel(String title, IcomConfigurationPanel pnl) {

		((JPanel) pnl).setName(title);

		children.add(pnl);

		contentPane.add(title, (Component) pnl);

		if (getMTNMResource().length() > 0)
			pnl.setMTNMResource(getMTNMResource());
	}

	public void toggleActionButtons(boolean val) {
		buttonPanel.setVisible(val);
	}

	/**
	 * Only the selected tab downloads, and it uses the container's current resource rather than
	 * the argument. With lazy loading off and a null or zero-code result, the tab is cleared and
	 * reloaded. Returns null in every case; errors go to handleException inside the task.
	 */
	public ConfigurationPanelActionRet download(String resource) throws Exception {
		ConfigurationPanelActionRet ans = null;

		try {

			UIComponentToolkit.executeModalLongTask(this, new Runnable() {

				@Override
				public void run() {
					try {

						ConfigurationPanelActionRet r = ((IcomConfigurationPanel) contentPane.getSelectedComponent())
								.download(getMTNMResource());

						if (getLazyLoadMode() == LAZYLOAD_MODE_OFF
								&& (r == null || r.getErrorCode() == 0)) {
							((IcomConfigurationPanel) contentPane.getSelectedComponent()).clearData();
							((IcomConfigurationPanel) contentPane.getSelectedComponent()).upload(getMTNMResource());
						}
					} catch (Exception e) {
						handleException(e, false);
					}
				}
			});

		} catch (Exception e) {
			handleException(e, false);
		}

		return ans;
	}

	public synchronized ConfigurationPanelActionRet upload(String resource) throws Exception {
		ConfigurationPanelActionRet ans = null;

		// When lazy loading is not off and nothing was reseeded, the call does nothing; for
		// example, with lazy mode on and the same resource set twice, no reload happens.
		if (isReseeded() == false && getLazyLoadMode() != LAZYLOAD_MODE_OFF)
			return ans;

		final IcomConfigurationPanel target = (IcomConfigurationPanel) contentPane.getSelectedComponent();

		try {
			UIComponentToolkit.executeModalLongTask(this, new Runnable() {

				@Override
				public void run() {
					try {
						// SimpleConfigurationPanel tabs run their own upload action; other panel
						// types are cleared and reloaded directly.
						if (target instanceof SimpleConfigurationPanel)
							((SimpleConfigurationPanel) target).doLocalUploadAction();
						else {
							target.clearData();
							target.upload(getMTNMResource());
						}

						// Reached only when the reload does not throw, so a tab that failed keeps
						// its reseeded mark.
						target.setReseeded(false);

					} catch (Exception e) {
						if (IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
							IcomThrowableDialog.show("Action Failed", e, "Upload failed");
						} else {
							logger.error(getName() + " - " + "Upload failed" + " | " + e.getMessage());
						}
					}
				}
			});

		} catch (Exception e) {
			if (IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
				IcomThrowableDialog.show("Action Failed", e, "Upload failed");
			} else {
				logger.error(getName() + " - " + "Upload failed" + " | " + e.getMessage());
			}

		}

		return ans;
	}

	/**
	 * Reloads every child in list order, not just the selected tab, regardless of reseeded marks
	 * or lazy-load mode.
	 */
	public void forceGlobalUpload() throws Exception {

		try {
			UIComponentToolkit.executeModalLongTask(this, new Runnable() {

				@Override
				public void run() {
					boolean failed = false;
					ConfigurationPanelActionRet ans = null;

					try {
						// Indexed by child position, so slots stay null for children that
						// succeeded; the array is shown only in debug mode and only when some
						// child returned a non-zero error code.
						Exception[] exceptions = new Exception[children.size()];

						for (int i = 0; i < children.size(); i++) {
							children.get(i).clearData();
							// A thrown exception leaves the loop for the catch below, so later
							// children are not reloaded.
							ans = children.get(i).upload(getMTNMResource());
							if (ans != null) {
								if (ans.getErrorCode() != 0) {
									failed = true;
									exceptions[i] = new Exception(ans.getMessage());
								}
							}
						}

						if (failed && IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
							IcomThrowableDialog.show("Action Failed", exceptions, "Upload Failed");
						}
					} catch (Exception x) {
						if (IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
							IcomThrowableDialog.show("Action Failed ", x, "Upload Failed");
						} else {
							logger.error(getName() + " - " + "Upload failed" + " | " + x.getMessage());
						}

					}

				}
			});

		} catch (Exception e) {
			if (IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
				IcomThrowableDialog.show("Action Failed", e, "Upload failed");
			} else {
				logger.error(getName() + " - " + "Upload failed" + " | " + e.getMessage());
			}

		}
	}

	public void stateChanged(ChangeEvent e) {

		// JTabbedPane can fire state changes even when it is not showing
		// so we need to guard against that situation
		if (((JTabbedPane) e.getSource()).isShowing())
		{			
			// Any visible tab change stops auto-refresh on every child, including the newly
			// selected one.
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i).isAutoRefreshing())
					children.get(i).toggleAutoRefresh();
			}

			final IcomConfigurationPanel target = (IcomConfigurationPanel) contentPane.getSelectedComponent();

			// Null when the pane has no selected tab.
			if (target == null) {
				return;
			}

			// An uninitialized tab is activated instead of uploaded, and its reseeded mark is
			// cleared only if activation succeeds.
			if (target.isInitialized() == false) {
				try {

					UIComponentToolkit.executeModalLongTask(this, new Runnable() {

						@Override
						public void run() {
							try {
								target.activate();
								target.setReseeded(false);
							} catch (Exception e) {
								if (IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
									IcomThrowableDialog.show("Action Failed", e, "Activation failed");
								} else {
									logger.error(getName() + " - " + "Activation failed" + " | " + e.getMessage());
								}
							}
						}
					});
				} catch (Exception e1) {
					if (IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
						IcomThrowableDialog.show("Action Failed", e1, "Activation failed");
					} else {
						logger.error(getName() + " - " + "Activation failed" + " | " + e1.getMessage());
					}
				}
			} else if (this.auto_upload || (this.getLazyLoadMode() != LAZYLOAD_MODE_ON)) {
				// With lazy loading off, every switch reloads. With it on, a switch reloads only
				// when auto_upload is set and the tab is reseeded. Any other mode reloads only
				// reseeded tabs. For example, lazy on with auto_upload false gives no reload.
				if (target.isReseeded() || this.getLazyLoadMode() == LAZYLOAD_MODE_OFF) {
					try {
						UIComponentToolkit.executeModalLongTask(this, new Runnable() {

							@Override
							public void run() {
								ConfigurationPanelActionRet ans = null;

								try {
									// Graph containers start monitoring through their button
									// instead of a one-off clear and upload, and their reseeded
									// mark is left unchanged.
									if (target instanceof IcomMultiGraphContainer) {
										((IcomMultiGraphContainer) target).startMonitor.doClick();
									} else {
										target.clearData();
										ans = target.upload(getMTNMResource());
										target.setReseeded(false);
									}
								} catch (Exception x) {
									if (IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
										IcomThrowableDialog.show("Action Failed", x, "Upload failed");
									}
									// Returns before the error-code check, since no result was
									// produced.
									return;
								}

								if (ans != null) {
									if (ans.getErrorCode() != 0) {
										if (IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
											Exception x = new Exception(ans.getMessage());
											IcomThrowableDialog.show(x);
										} else {
											logger.error(getName() + " - " + ans.getMessage() + "\n"
													+ ans.getMessage());
										}
									}
								}
							}
						});
					} catch (Exception e1) {
						if (IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
							IcomThrowableDialog.show("Action Failed", e1, "Upload failed");
						} else {
							logger.error(getName() + " - " + "Upload failed" + " | " + e1.getMessage());
						}
					}
				}
			}
		}
	}

	public void actionPerformed(ActionEvent arg0) {

		// The monitor command is handled by the base class; any other command clears and reloads
		// the selected tab in the listener call itself, without a modal task.
		if (arg0.getActionCommand().equals("MONITOR")) {
			super.actionPerformed(arg0);
			return;
		}

		try {
			((IcomConfigurationPanel) contentPane.getSelectedComponent()).clearData();
			((IcomConfigurationPanel) contentPane.getSelectedComponent()).upload(getMTNMResource());
		} catch (Exception e) {
			if (IcomTabbedContainerPanel.this.debugMode == DEBUGMODE_DEBUG) {
				IcomThrowableDialog.show("Action Failed", e, "Button Action failed");
			} else {
				logger.error(getName() + " - " + "Button Action failed" + " | " + e.getMessage());
			}

		}

	}

	public void setEnabledAt(int index, boolean enabled) {
		contentPane.setEnabledAt(index, enabled);
	}

	public void setSelectedIndex(int index) {
		contentPane.setSelectedIndex(index);
	}

	public void setUI(PanelUI ui) {
		super.setUI(ui);
	}

	public void setUI(ComponentUI ui) {
		super.setUI(ui);
	}

	public void clearData() {
		super.clearData();
	}

	private static final long serialVersionUID = -7125858438502758794L;

}
