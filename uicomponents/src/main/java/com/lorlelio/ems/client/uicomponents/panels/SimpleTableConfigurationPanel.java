/*
 * A Swing configuration panel that shows rows of strings in a table viewer and turns the user's
 * edits into per-row apply calls. initDataPanel builds the TableViewerPanel from overridable hooks
 * (column names, metadata, table mode, popup actions, state handler) and registers the panel as
 * row validator and table listener. download reads the table's modified data and stops if any row
 * was rejected. Otherwise it applies updates, then additions, then removals through the
 * applyXxxRow hooks, writing one event-log entry per row, and reloads through upload, which
 * refills the model from getTableModel. The hooks here do nothing or return defaults, and
 * tableViewer is null until initDataPanel has run.
 */
package com.lorlelio.ems.client.uicomponents.panels;

import com.lorlelio.elemental.event_logging.EventLoggingToolkit;
import com.lorlelio.elemental.event_logging.model.EventLoggingConstants;
import com.lorlelio.ems.client.uicomponents.TableViewerPanel;
import com.lorlelio.ems.client.uicomponents.dialogs.IcomThrowableDialog;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentFactory;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentToolkit;
import com.lorlelio.ems.client.uicomponents.interfaces.ITableMultiActionDelegate;
import com.lorlelio.ems.client.uicomponents.interfaces.ITableStateActionsHandler;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomPopupAction;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomTableConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomTableListener;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomTableRowValidator;
import com.lorlelio.ems.client.uicomponents.panels.structs.ConfigurationPanelActionRet;
import com.lorlelio.ems.client.uicomponents.panels.structs.ValidatorRetValue;
import com.lorlelio.ems.client.uicomponents.table.IcomTable;
import com.lorlelio.ems.client.uicomponents.table.meta.ModifiedRowMetadata;
import com.lorlelio.ems.client.uicomponents.table.meta.TableMetadata;
import com.lorlelio.ems.client.uicomponents.table.model.ViewerTableModel;
import com.lorlelio.ems.client.uicomponents.table.ui.CheckBoxValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.ComboValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.StringValueEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SimpleTableConfigurationPanel extends SimpleConfigurationPanel implements IcomTableConfigurationPanel,
		IcomTableRowValidator, IcomTableListener {

	private static final long serialVersionUID = 7576099923208584392L;

	/**
	 * Created in initDataPanel. Until then it is null, and methods that dereference it without a
	 * check (setMultiAdd, download, setDefaultNewRowValues and others) throw NullPointerException.
	 */
	protected TableViewerPanel tableViewer;
	/**
	 * Cached from getTableColumnNames during initDataPanel. While it is null, upload returns at
	 * once and getColumnCount reports 0.
	 */
	protected String[] columnNames;
	/**
	 * When true, userActOnModel answers a REMOVE action by asking for confirmation and applying
	 * the removal immediately.
	 */
	protected boolean autoDownloadRemoved = true;

	protected SimpleTableConfigurationPanel() {
	}

	/**
	 * Needs the table from initDataPanel; calling it earlier dereferences a null tableViewer.
	 */
	public void setTableStateActionHandler(ITableStateActionsHandler actionHandler) {
		this.tableViewer.getTable().setStateActionHandler(actionHandler);
	}

	/**
	 * Builds the data area as a one-cell GridBag that holds the viewer. Order matters: model and
	 * metadata are set before initTableStep1, and the header hook runs between step 1 and step 2.
	 * Popup actions, finalizeTableComp and the state handler come after step 2, once the table
	 * component exists.
	 */
	@Override
	protected JPanel initDataPanel() throws Exception {
		this.hideResetPanel();
		this.showPerformancePanel();
		JPanel ans = new JPanel();
		GridBagLayout ansLayout = new GridBagLayout();
		// One row and one column with weight, so the viewer, added with fill BOTH, takes the whole
		// panel.
		ansLayout.rowWeights = new double[] { 0.1 };
		ansLayout.rowHeights = new int[] { 7 };
		ansLayout.columnWeights = new double[] { 0.1 };
		ansLayout.columnWidths = new int[] { 7 };
		ans.setLayout(ansLayout);

		this.tableViewer = new TableViewerPanel();
		this.columnNames = this.getTableColumnNames();
		// ViewerTableModel takes vectors, so the names are copied. The model starts with no rows;
		// upload fills it later.
		Vector<String> names = new Vector<String>();
		for (int i = 0; i < this.columnNames.length; i++) {
			names.add(this.columnNames[i]);
		}
		this.tableViewer.setModel(new ViewerTableModel(new Vector<Vector<String>>(), names));
		try {
			this.tableViewer.setTableMeta(this.createTableMetadata(this.columnNames.length));
			this.tableViewer.setTableAddMeta(this.createTableAddMetadata(this.columnNames.length));
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			throw e;
		}
		this.tableViewer.initTableStep1(this.getTableMode());

		this.setGroupableTableHeader();

		this.tableViewer.initTableStep2("");
		this.tableViewer.setRowValidator(this);
		// getCustomActions is called twice. The default returns a fresh empty list, so nothing is
		// added.
		if (this.getCustomActions() != null) {
			for (IcomPopupAction action : this.getCustomActions()) {
				this.tableViewer.addTablePopupAction(action);
			}

		}

		this.finalizeTableComp(this.getTableComponent());
		// The default handler is null, so nothing is installed unless an override returns one.
		if (this.getTableStateActionHandler() != null) {
			this.setTableStateActionHandler(this.getTableStateActionHandler());
		}
		ans.add(this.tableViewer, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));
		this.tableViewer.setTableListener(this);
		return ans;
	}

	/**
	 * Empty hook, called between initTableStep1 and initTableStep2 so that a header can be set up
	 * before the table is completed.
	 */
	public void setGroupableTableHeader() {

	}

	public Vector<String> getDefaultNewRowValues() {
		return this.tableViewer.getDefaultNewRowValues();
	}

	public void setDefaultNewRowValues(Vector<String> defaultNewRowValues) {
		this.tableViewer.setDefaultNewRowValues(defaultNewRowValues);
	}

	/**
	 * Returns null before initDataPanel. activate relies on this to tell whether the table exists
	 * yet.
	 */
	public IcomTable getTableComponent() {
		if (this.tableViewer == null) {
			return null;
		}
		return this.tableViewer.getTable();
	}

	/**
	 * Runs super.activate and refreshes the row-count label. On failure, a panel that handles its
	 * own exceptions shows a dialog in debug mode or logs the message otherwise. A panel that does
	 * not handle them rethrows, which skips the column-size step below.
	 */
	@Override
	public synchronized void activate() throws Exception {
		try {
			super.activate();
			if (this.getTableComponent() != null) {
				this.tableViewer.recalcLabelRowCount();
			}

		} catch (Exception e) {
			if (this.handlesOwnExceptions()) {
				if (SimpleTableConfigurationPanel.this.debugMode == DEBUGMODE_DEBUG) {
					IcomThrowableDialog.show("Action Failed", e, "Activation failed");
				} else {
					SimpleTableConfigurationPanel.this.logger.error(this.getName() + " - " + "Activation failed | "
							+ e.getMessage());
				}
			} else {
				throw e;
			}
		}
		// This runs even when activation failed and the exception was handled above. It is
		// skipped until initDataPanel has created the table.
		int[] defSizes = this.getDefaultColumnSizes();
		if (this.getTableComponent() == null) {
			return;
		}
		this.getTableComponent().setDefaultColumnSizes(defSizes);
		// A sizes array turns resizing "Off" so the given widths stay. The default null spreads
		// columns evenly with "Same size Columns".
		if (defSizes != null) {
			this.tableViewer.setResizingMode("Off");
		} else {
			this.tableViewer.setResizingMode("Same size Columns");
		}

	}

	protected int getColumnCount() {
		if (this.columnNames == null) {
			return 0;

		}

		return this.columnNames.length;
	}

	/**
	 * The default null selects equal-width columns in activate.
	 */
	public int[] getDefaultColumnSizes() {
		return null;
	}

	@Override
	protected void setValues(Hashtable<String, String> tbl) {

	}

	/**
	 * Read once in initDataPanel after the table exists; null installs nothing.
	 */
	protected ITableStateActionsHandler getTableStateActionHandler() {
		return null;
	}

	/**
	 * Empty hook, given the finished table after popup actions are added.
	 */
	protected void finalizeTableComp(IcomTable tbl) {

	}

	public void setMultiAdd(boolean v) {
		this.tableViewer.setMultiAdd(v);
	}

	/**
	 * getVectorModifiedData holds a "VECMODDATA" map keyed ADD, REMOVE, UPDATE and REJECTED, plus
	 * the "MODROWMETA" list that doUpdate matches rows against. Any rejected row returns a result
	 * with message INVALID_ROWS and applies nothing.
	 */
	@Override
	public synchronized ConfigurationPanelActionRet download(String resource) throws Exception {
		HashMap<String, Object> tableData = this.tableViewer.getTable().getVectorModifiedData();
		@SuppressWarnings("unchecked")
		HashMap<String, Vector<Vector<String>>> map = (HashMap<String, Vector<Vector<String>>>) tableData
				.get("VECMODDATA");
		@SuppressWarnings("unchecked")
		Vector<ModifiedRowMetadata> mod_meta = (Vector<ModifiedRowMetadata>) tableData.get("MODROWMETA");

		// CHECK FIRST IF DATA IS VALID
		Vector<Vector<String>> newrows = map.get("ADD");
		Vector<Vector<String>> delrows = map.get("REMOVE");
		Vector<Vector<String>> updrows = map.get("UPDATE");
		Vector<Vector<String>> rejected = map.get("REJECTED");
		if (rejected != null && rejected.size() > 0) {
			ConfigurationPanelActionRet ans = new ConfigurationPanelActionRet();
			ans.setMessage("INVALID_ROWS");
			return ans;

		}
		// The ADD, REMOVE and UPDATE entries must be present, since their sizes are read without
		// null checks. With no changes and valid data, the notice is shown only when the panel
		// handles its own exceptions and no invalid user rows are present. modifiedValues is then
		// cleared and null returned.
		if (newrows.size() == 0 && delrows.size() == 0 && updrows.size() == 0
				&& this.tableViewer.getTable().isValidUserModifiedData()) {
			if (this.handlesOwnExceptions() && !this.getTableComponent().isInvalidUserRowsPresent()) {
				JOptionPane.showMessageDialog(this, "No values modified, nothing to download ");
			}
			this.modifiedValues = false;
			return null;
		} else if (this.tableViewer.getTable().isValidUserModifiedData()) {
			this.modifiedValues = true;

			// 1. UPDATE
			// 2. NEW
			// 3. DELETE
			try {
				if (updrows.size() > 0) {
					this.doUpdate(updrows, mod_meta);
				}
				if (newrows.size() > 0) {
					this.doNew(newrows);
				}
				if (delrows.size() > 0) {
					this.doDelete(delrows);
				}

			} catch (Exception e) {
				throw e;
			}
			// Replaces the table contents with freshly fetched rows after every group was applied.
			this.upload(resource);
			return null;
		}

		return null;
	}

	/**
	 * Works like download but only for one key of the modified-data map, and always reloads from
	 * getMTNMResource. action must be ADD, UPDATE or REMOVE; a key missing from the map gives
	 * null, and rows.size() then throws.
	 */
	private ConfigurationPanelActionRet partialDownload(String action) throws Exception {
		HashMap<String, Object> tableData = this.tableViewer.getTable().getVectorModifiedData();
		@SuppressWarnings("unchecked")
		HashMap<String, Vector<Vector<String>>> map = (HashMap<String, Vector<Vector<String>>>) tableData
				.get("VECMODDATA");
		@SuppressWarnings("unchecked")
		Vector<ModifiedRowMetadata> mod_meta = (Vector<ModifiedRowMetadata>) tableData.get("MODROWMETA");
		Vector<Vector<String>> rows = map.get(action);
		Vector<Vector<String>> rejected = map.get("REJECTED");
		if (rejected != null && rejected.size() > 0) {
			ConfigurationPanelActionRet ans = new ConfigurationPanelActionRet();
			ans.setMessage("INVALID_ROWS");
			return ans;

		}
		if (rows.size() == 0 && this.tableViewer.getTable().isValidUserModifiedData()) {
			if (this.handlesOwnExceptions() && !this.getTableComponent().isInvalidUserRowsPresent()) {
				JOptionPane.showMessageDialog(this, "No values modified, nothing to download ");
			}
			this.modifiedValues = false;
			return null;
		}
		else if (this.tableViewer.getTable().isValidUserModifiedData()) {
			this.modifiedValues = true;
			if (rows.size() > 0) {
				if (action.equals("ADD")) {
					this.doNew(rows);
				} else if (action.equals("UPDATE")) {
					this.doUpdate(rows, mod_meta);
				} else if (action.equals("REMOVE")) {
					this.doDelete(rows);
				}
			}
			this.upload(this.getMTNMResource());
			return null;

		}
		return null;
	}

	/**
	 * For each row it gets a fresh CONFIG_CHANGE event logger for the resource and builds a
	 * "Remove:" entry. It then applies the row and logs success, or logs the failure and rethrows.
	 * Rows after the failing one are not processed.
	 */
	private void doDelete(Vector<Vector<String>> delrows) throws Exception {

		String changes = "";
		for (Vector<String> deleted_row : delrows) {
			this.elementalLogger = EventLoggingToolkit.getEventLogger(
					EventLoggingConstants.Types.User.Network.Configuration.CONFIG_CHANGE, this.getMTNMResource());
			changes = "Remove:" + this.createLogString(deleted_row, this.getTableColumnNames(), this.getLoggerColumnNames());
			try {
				this.applyRemovedRow(deleted_row);
				if (this.elementalLoggerEnabled == true) {
					this.elementalLogger.logAtomicAction(changes);
				}
			} catch (Exception e) {
				if (this.elementalLoggerEnabled == true) {
					this.elementalLogger.logAtomicActionFailed(changes);
				}
				throw e;
			}
		}

	}

	/**
	 * Same per-row pattern as doDelete with an "Add:" entry, calling applyNewRow.
	 */
	private void doNew(Vector<Vector<String>> newrows) throws Exception {
		String changes = "";
		for (Vector<String> new_row : newrows) {
			this.elementalLogger = EventLoggingToolkit.getEventLogger(
					EventLoggingConstants.Types.User.Network.Configuration.CONFIG_CHANGE, this.getMTNMResource());
			changes = "Add:" + this.createLogString(new_row, this.getTableColumnNames(), this.getLoggerColumnNames());
			try {
				this.applyNewRow(new_row);
				if (this.elementalLoggerEnabled == true) {
					this.elementalLogger.logAtomicAction(changes);
				}
			} catch (Exception e) {
				if (this.elementalLoggerEnabled == true) {
					this.elementalLogger.logAtomicActionFailed(changes);
				}
				throw e;
			}
		}
	}

	/**
	 * The log text comes from the row's matching ModifiedRowMetadata instead of the row itself. If
	 * no metadata matches, mt is null, and building the log string throws before applyModifiedRow
	 * is reached.
	 */
	private void doUpdate(Vector<Vector<String>> updrows, Vector<ModifiedRowMetadata> mod_meta) throws Exception {
		String changes = "";
		for (Vector<String> modified_row : updrows) {
			this.elementalLogger = EventLoggingToolkit.getEventLogger(
					EventLoggingConstants.Types.User.Network.Configuration.CONFIG_CHANGE, this.getMTNMResource());
			ModifiedRowMetadata mt = this.getRespectiveMeta(mod_meta, modified_row);
			changes = "Modify:"
					+ mt.createLogString(this.getTableColumnNames(), this.getLoggerColumnNames());
			try {
				this.applyModifiedRow(modified_row, mt);
				if (this.elementalLoggerEnabled == true) {
					this.elementalLogger.logAtomicAction(changes);
				}
			} catch (Exception e) {
				if (this.elementalLoggerEnabled == true) {
					this.elementalLogger.logAtomicActionFailed(changes);
				}
				throw e;
			}
		}

	}

	/**
	 * Default validators accept every row with an empty message; the table consults them through
	 * setRowValidator.
	 */
	public ValidatorRetValue canDeleteRow(Vector<String> row, Vector<Vector<String>> cache,
			Vector<Vector<String>> data) throws Exception {
		ValidatorRetValue ans = new ValidatorRetValue();
		ans.setErrorMessage("");
		ans.setValue(true);

		return ans;
	}

	public ValidatorRetValue isModifiedRowValid(Vector<String> row, Vector<Vector<String>> cache,
			Vector<Vector<String>> data) throws Exception {
		ValidatorRetValue ans = new ValidatorRetValue();
		ans.setErrorMessage("");
		ans.setValue(true);

		return ans;
	}

	public ValidatorRetValue isNewRowValid(Vector<String> row, Vector<Vector<String>> cache, Vector<Vector<String>> data)
			throws Exception {
		ValidatorRetValue ans = new ValidatorRetValue();
		ans.setErrorMessage("");
		ans.setValue(true);

		return ans;
	}

	public void setMultiActionDelegate(ITableMultiActionDelegate delegate) {
		this.tableViewer.setMultiActionDelegate(delegate);
	}

	/**
	 * Fetches rows for getMTNMResource with getColumnCount columns and swaps them into the
	 * existing model. In lazy-load mode it also re-enables the download button and tool button
	 * when they are visible but disabled.
	 */
	@Override
	public synchronized ConfigurationPanelActionRet upload(String resource) throws Exception {
		Vector<String> names = new Vector<String>();

		if (this.columnNames == null) {
			return null;
		}
		for (int i = 0; i < this.columnNames.length; i++) {
			names.add(this.columnNames[i]);
		}
		Vector<Vector<String>> data = this.getTableModel(this.getMTNMResource(), this.getColumnCount());
		this.tableViewer.getModel().updateModel(data);
		this.tableViewer.recalcLabelRowCount();
		if (this.getLazyLoadMode() != LAZYLOAD_MODE_OFF) {
			if (!this.downloadButton.isEnabled() && this.downloadButton.isVisible()) {
				this.downloadButton.setEnabled(true);
			}
		}
		if (this.getLazyLoadMode() != LAZYLOAD_MODE_OFF) {
			if (!this.downloadToolButton.isEnabled() && this.downloadToolButton.isVisible()) {
				this.downloadToolButton.setEnabled(true);
			}
		}

		return null;
	}

	public void addTableCustomAction(IcomPopupAction action) {
		this.tableViewer.addTablePopupAction(action);
	}

	/**
	 * Dispatches on the button's action command. DOWNLOAD and UPLOAD run inside a modal long task,
	 * and any other source than a button refreshes the look and feel of the component tree. The
	 * panel is repainted in every case.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JButton) {
			JButton b = (JButton) e.getSource();
			if (b.getActionCommand().equals("DOWNLOAD")) {
				try {
					UIComponentToolkit.executeModalLongTask(this, new Runnable() {

						@Override
						public void run() {
							ConfigurationPanelActionRet ret = null;
							try {
								ret = SimpleTableConfigurationPanel.this.download(getMTNMResource());
							} catch (Exception e) {
								SimpleTableConfigurationPanel.this.handleException(e, true);
								try {
									// After a failed download the table is reloaded, so unapplied
									// edits give way to the fetched rows. A failure of this reload
									// is ignored.
									SimpleTableConfigurationPanel.this.upload(getMTNMResource());
								} catch (Exception ex) {

								}
								return;
							}
							// A returned result with a nonzero error code, such as the
							// rejected-rows case, marks the download as failed and shows its
							// message. A null result counts as success.
							if (ret != null && ret.getErrorCode() != 0) {
								lastDownloadSucceded = false;
								JOptionPane.showMessageDialog(developerPanel, ret.getMessage());
							} else {
								lastDownloadSucceded = true;
							}
						}

					});
				} catch (Exception e1) {
					this.handleException(e1, false);
				}
			} else if (b.getActionCommand().equals("UPLOAD")) {
				try {
					UIComponentToolkit.executeModalLongTask(this, new Runnable() {

						@Override
						public void run() {
							ConfigurationPanelActionRet ret = null;
							try {
								ret = SimpleTableConfigurationPanel.this.upload(getMTNMResource());
							} catch (Exception e) {
								if (SimpleTableConfigurationPanel.this.debugMode == DEBUGMODE_DEBUG) {
									IcomThrowableDialog.show("Action Failed", e, "Refresh failed");
								} else {
									SimpleTableConfigurationPanel.this.logger
											.error(SimpleTableConfigurationPanel.this.getName() + " - "
													+ "Refresh failed | " + e.getMessage());
								}
								return;
							}
							if (ret != null && ret.getErrorCode() != 0) {
								JOptionPane.showMessageDialog(developerPanel, ret.getMessage());
							}

						}

					});
				} catch (Exception e1) {
					if (debugMode == DEBUGMODE_DEBUG) {
						IcomThrowableDialog.show("Action Failed", e1, "Refresh failed");
					} else {
						logger.error(this.getName() + " - " + "Refresh failed | " + e1.getMessage());
					}
				}
			} else if (b.getActionCommand().equals("MONITOR")) {
				// The label is read before super handles the click. Text "Start" turns table
				// autorefresh on; any other text turns it off.
				if (startMonitor.getText().equals("Start")) {
					this.getTableComponent().setInAutorefreshMode(true);
				} else {
					this.getTableComponent().setInAutorefreshMode(false);
				}
				super.actionPerformed(e);
			} else {
				super.actionPerformed(e);
			}
		} else {
			SwingUtilities.updateComponentTreeUI(this);
		}
		this.repaint();
	}

	/**
	 * Default gives a new empty list on each call, so initDataPanel adds no popup actions.
	 */
	protected ArrayList<IcomPopupAction> getCustomActions() {
		return new ArrayList<IcomPopupAction>();
	}

	/**
	 * Called once per updated row by doUpdate, with the row's matching metadata. Throwing aborts
	 * the remaining rows and skips the reload.
	 */
	public void applyModifiedRow(Vector<String> row, ModifiedRowMetadata meta) throws Exception {
	}

	/**
	 * Called once per added row by doNew; a thrown exception is logged as a failed action and
	 * rethrown.
	 */
	public void applyNewRow(Vector<String> row) throws Exception {
	}

	/**
	 * Called once per removed row by doDelete; a thrown exception is logged as a failed action and
	 * rethrown.
	 */
	public void applyRemovedRow(Vector<String> row) throws Exception {
	}

	/**
	 * Default metadata from the factory for columnCount columns. An ArrayIndexOutOfBoundsException
	 * from here is printed and rethrown by initDataPanel.
	 */
	public TableMetadata createTableMetadata(int columnCount) throws Exception {
		return UIComponentFactory.getDefaultMeta(columnCount);
	};

	/**
	 * Default null is passed as the table's add metadata.
	 */
	public TableMetadata createTableAddMetadata(int columnCount) throws Exception {
		return null;
	};

	/**
	 * Default empty array builds a table with no columns, and getColumnCount returns 0.
	 */
	public String[] getTableColumnNames() {
		return new String[0];
	}

	/**
	 * Entries replace table column names in log strings by position. Entries that are missing or
	 * empty fall back to the table name.
	 */
	public String[] getLoggerColumnNames() {
		return new String[0];
	}

	/**
	 * Passed to initTableStep1; the default is 0.
	 */
	public int getTableMode() {
		return 0;
	}

	/**
	 * Called by upload with getColumnCount. The default returns no rows, so a reload empties the
	 * table.
	 */
	public synchronized Vector<Vector<String>> getTableModel(String resource, int columnCount)
			throws com.lorlelio.elemental.blu.InternalError, NullPointerException, ClassCastException,
			NumberFormatException, Exception {
		return new Vector<Vector<String>>();
	}

	/**
	 * Disposes the viewer only if initDataPanel created it, then the superclass.
	 */
	@Override
	public void dispose() {
		if (this.tableViewer != null) {
			this.tableViewer.dispose();
		}
		super.dispose();

	}

	/**
	 * Linear scan of the metadata list, returning the first entry whose isUpdatedRow accepts the
	 * row, or null.
	 */
	private ModifiedRowMetadata getRespectiveMeta(Vector<ModifiedRowMetadata> meta, Vector<String> row) {
		Iterator<ModifiedRowMetadata> iterator = meta.iterator();
		while (iterator.hasNext()) {
			ModifiedRowMetadata rmeta = iterator.next();
			if (rmeta.isUpdatedRow(row)) {
				return rmeta;
			}
		}
		return null;
	}

	/**
	 * Value i comes from row element i + 1, so element 0 is skipped, and the row needs at least
	 * columnnames.length + 1 elements. Example: columns {"Name","Port"}, logger names {"","Port
	 * no"} and row [x,"a","7"] give "[Name:a, Port no:7]", which becomes "|Name:a| Port no:7|".
	 * Commas inside values also become pipes.
	 */
	private String createLogString(Vector<String> row, String[] columnnames, String[] loggerColumnNames) {
		Vector<String> ans = new Vector<String>();

		String colname;
		for (int i = 0; i < columnnames.length; i++) {
			colname = columnnames[i];
			if (loggerColumnNames.length > i && !"".equals(loggerColumnNames[i])) {
				colname = loggerColumnNames[i];
			}
			ans.add(colname + ":" + row.elementAt(i + 1));

		}
		System.out.println(ans.toString());
		// Brackets and commas are turned into pipes for the event log string
		String eventFormattedString = ans.toString().replaceAll("\\[", "\\|").replaceAll("\\]", "\\|")
				.replaceAll("\\,", "\\|");
		return eventFormattedString;

	}

	/**
	 * Empty override; this panel keeps nothing to clear.
	 */
	@Override
	public void clearData() {

	}

	/**
	 * Empty listener callbacks; the table calls them when an editor stops editing or a row is
	 * selected.
	 */
	public void checkEditorStoppedEditing(int row, int column, CheckBoxValueEditor edtr) {

	}

	public void comboEditorStoppedEditing(int row, int column, ComboValueEditor edtr) {

	}

	public void stringEditorStoppedEditing(int row, int column, StringValueEditor edtr) {

	}

	public void userSelectedRow(int row, Vector<String> rowData) {

	}

	/**
	 * Only REMOVE reacts, and only when autoDownloadRemoved is set. "Apply" is option 0, which
	 * equals OK_OPTION, so it applies the removal. "Cancel" or closing the dialog applies nothing.
	 * The reload runs either way, so after a cancel the removed rows come back from the source.
	 */
	public void userActOnModel(String action) {
		if (action.equals("REMOVE") && this.autoDownloadRemoved) {
			String[] ar = new String[] { "Apply", "Cancel" };
			int ans = JOptionPane.showOptionDialog(this, "Remove " + this.getTableComponent().getSelectedRowCount()
					+ " row(s) ? ", "Confirm Remove", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, ar,
					ar[0]);
			if (ans == JOptionPane.OK_OPTION) {
				try {
					this.download(this.getMTNMResource());
				} catch (Exception e) {
					this.handleException(e, true);
				}
			}
			try {
				this.upload(this.getMTNMResource());
			} catch (Exception e) {
				this.handleException(e, false);
			}
		}
	}

}
