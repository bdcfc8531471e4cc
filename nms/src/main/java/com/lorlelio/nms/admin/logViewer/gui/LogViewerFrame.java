package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.admin.logViewer.gui.controller.ControllerViewer;
import com.lorlelio.nms.admin.logViewer.gui.controller.GoNextController;
import com.lorlelio.nms.admin.logViewer.gui.controller.GoToEndController;
import com.lorlelio.nms.admin.logViewer.gui.controller.HelpAboutController;
import com.lorlelio.nms.admin.logViewer.gui.controller.HelpContentsController;
import com.lorlelio.nms.admin.logViewer.gui.controller.PrintViewerController;
import com.lorlelio.nms.admin.logViewer.gui.controller.SearchByDateController;
import com.lorlelio.nms.admin.logViewer.gui.controller.SearchByIdController;
import com.lorlelio.nms.admin.logViewer.gui.controller.SetBufferController;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.util.CorbaMappings;
import com.lorlelio.nms.chfx.util.TimezoneAdjustedDateFormat;
import com.lorlelio.nms.idl.ChamNS.Property;
import com.lorlelio.nms.idl.LogRecord;
import com.lorlelio.nms.idl.MO_LogView;
import com.lorlelio.nms.idl.MO_LogViewPackage.EventNotFound;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;

/**
 * The window that shows the records of a log through a log view of the server: one row a record
 * (its id, when it was logged, the type and the data of its event), at most buffer rows at a
 * time. The records are read from the beginning, page after page, from the end, or from a record
 * found by id or date.
 */
public class LogViewerFrame extends LogFrame {

	/** showResults code: the first records of the log. */
	public static final int FIRST = 1;

	/** showResults code: the records after those shown. */
	public static final int NEXT = 3;

	/** showResults code: the last records of the log. */
	public static final int END = 4;

	/** The view of the log on the server. */
	private MO_LogView logView;

	/** The number of records shown at a time. */
	private int buffer;

	/** The time a date search looks for, in seconds; -1 before any date search. */
	private int searchTime;

	private ControllerViewer ctrl_next;
	private ControllerViewer ctrl_end;
	private ControllerViewer ctrl_search_date;
	private ControllerViewer ctrl_search_id;
	private ControllerViewer ctrl_buffer;
	private ControllerViewer ctrl_print;
	private ControllerViewer ctrl_help_cont;
	private ControllerViewer ctrl_help_about;

	private DefaultTableModel table_model;
	private JTable table;

	private TimezoneAdjustedDateFormat dateFormat;

	/**
	 * Builds and shows the window; showResults fills it.
	 *
	 * @param title the caption of the log
	 * @param logView the view of the log's records
	 */
	public LogViewerFrame(String title, MO_LogView logView) {
		super(ChFxToolkit.iString("GUI_LOG_VIEWER_CONTENTS_TITLE") + " " + title);
		this.logView = logView;
		buffer = 100;
		searchTime = -1;
		dateFormat = new TimezoneAdjustedDateFormat("dd/MM/yyyy HH:mm:ss");

		table_model = new DefaultTableModel((String[]) ChFxToolkit.iObject("GUI_LOG_VIEWER_RECORD_HEADER"), 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table = new JTable(table_model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		table.getColumnModel().getColumn(0).setPreferredWidth(50);
		table.getColumnModel().getColumn(1).setPreferredWidth(140);
		table.getColumnModel().getColumn(2).setPreferredWidth(100);
		table.getColumnModel().getColumn(3).setPreferredWidth(400);
		table.setPreferredScrollableViewportSize(new Dimension(690, 300));
		ChFxToolkit.addFontComponent(table);

		JToolBar toolbar = new JToolBar();
		addToolbarButton(toolbar, ctrl_next);
		addToolbarButton(toolbar, ctrl_end);

		getContentPane().add(toolbar, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

		// Closing the window goes through the Close controller, which removes the log view.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				ctrl_log_close.actionPerformed(null);
			}
		});

		pack();
		ChFxUIManager.centerFrame(this);
		setVisible(true);
	}

	protected void initControllers() {
		super.initControllers();
		ctrl_next = new GoNextController(this);
		ctrl_end = new GoToEndController(this);
		ctrl_search_date = new SearchByDateController(this);
		ctrl_search_id = new SearchByIdController(this);
		ctrl_buffer = new SetBufferController(this);
		ctrl_print = new PrintViewerController(this);
		ctrl_help_cont = new HelpContentsController(this);
		ctrl_help_about = new HelpAboutController(this);
	}

	protected void setupMenu() {
		super.setupMenu();
		JMenuBar menubar = getMenusBar();

		JMenu menu_go_to = createMenu("GUI_LOG_VIEWER_MENU_GO_TO");
		menubar.add(menu_go_to);
		createMenuItem(menu_go_to, ctrl_next);
		createMenuItem(menu_go_to, ctrl_end);

		JMenu menu_search = createMenu("GUI_LOG_VIEWER_MENU_SEARCH");
		menubar.add(menu_search);
		createMenuItem(menu_search, ctrl_search_date);
		createMenuItem(menu_search, ctrl_search_id);

		JMenu menu_set = createMenu("GUI_LOG_VIEWER_MENU_SET");
		menubar.add(menu_set);
		createMenuItem(menu_set, ctrl_buffer);

		JMenu menu_tools = createMenu("GUI_LOG_VIEWER_MENU_TOOLS");
		menubar.add(menu_tools);
		createMenuItem(menu_tools, ctrl_print);

		JMenu menu_help = createMenu("GUI_LOG_VIEWER_HELP_BUTTON");
		menubar.add(menu_help);
		createMenuItem(menu_help, ctrl_help_cont);
		createMenuItem(menu_help, ctrl_help_about);
	}

	private void addToolbarButton(JToolBar toolbar, ControllerViewer ctrl) {
		JButton button = toolbar.add(ctrl);

		// Icon-only buttons: the label moves to the tooltip.
		button.setText("");
		button.setToolTipText(ctrl.getName());
	}

	/**
	 * Reads records from the log view and shows them in place of those shown.
	 *
	 * @param code FIRST for the first records, NEXT for those after the ones shown, END for the
	 *            last ones
	 */
	public void showResults(final int code) {
		if ((code != FIRST) && (code != NEXT) && (code != END)) {
			ChFxToolkit.debugPrintln("LogViewerFrame.showResults: unknown code " + code);
			return;
		}
		final int howMany = buffer;

		Communicator.requestSyncAction(new Calldata() {
			public Object call() {
				try {
					if (code == FIRST) {
						return logView.first(howMany);
					} else if (code == NEXT) {
						return logView.next(howMany);
					}
					return logView.last(howMany);
				} catch (Exception ex) {
					return ex;
				}
			}
		}, new Callback() {
			public void callback(Object result) {
				showRecords(result, code == NEXT);
			}
		});
	}

	/**
	 * Shows the records from the one with the given id.
	 */
	public void searchById(final int id) {
		final int howMany = buffer;

		Communicator.requestSyncAction(new Calldata() {
			public Object call() {
				try {
					return logView.fromId(id, howMany);
				} catch (Exception ex) {
					return ex;
				}
			}
		}, new Callback() {
			public void callback(Object result) {
				showRecords(result, false);
			}
		});
	}

	/**
	 * Shows the records from the first one logged at or after the given date, which is selected.
	 * With next, the record after the one selected is selected instead, reading the next records
	 * when the selected one is the last shown.
	 */
	public void searchByDate(Date date, boolean next) {
		final int time = (int) (date.getTime() / 1000);

		if (next && (time == searchTime) && (table.getSelectedRow() >= 0)) {
			int row = table.getSelectedRow() + 1;

			if (row < table_model.getRowCount()) {
				selectRow(row);
			} else {
				showResults(NEXT);
			}
			return;
		}
		searchTime = time;
		final int howMany = buffer;

		Communicator.requestSyncAction(new Calldata() {
			public Object call() {
				try {
					return logView.fromTime(time, howMany);
				} catch (Exception ex) {
					return ex;
				}
			}
		}, new Callback() {
			public void callback(Object result) {
				showRecords(result, false);
			}
		});
	}

	/**
	 * Shows the records read, or tells why there are none. An empty answer for the next records
	 * keeps those shown.
	 */
	private void showRecords(final Object result, final boolean more) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (result instanceof EventNotFound) {
					ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_LOG_EVENT_NOT_FOUND"),
							JOptionPane.WARNING_MESSAGE);
					return;
				}
				if (result instanceof Exception) {
					ChFxToolkit.debugPrintln("LogViewerFrame: reading the log view failed: " + result);
					ChFxToolkit.showMessage(result.toString(), JOptionPane.WARNING_MESSAGE);
					return;
				}
				LogRecord[] records = (LogRecord[]) result;

				if (records.length == 0) {
					if (more) {
						ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_MSG_9"), JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					table_model.setRowCount(0);
					ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_NO_CONTENTS"),
							JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				table_model.setRowCount(0);
				for (int i = 0; i < records.length; i++) {
					table_model.addRow(new Object[] {
							new Integer(records[i].id),
							dateFormat.format(records[i].time * 1000L),
							records[i].event.header.fixed_header.event_type.type_name,
							getEventData(records[i].event.filterable_data) });
				}
				selectRow(0);
			}
		});
	}

	private void selectRow(int row) {
		table.setRowSelectionInterval(row, row);
		table.scrollRectToVisible(table.getCellRect(row, 0, true));
	}

	/**
	 * The properties of an event as "name=value" pairs, separated by "; ".
	 */
	private static String getEventData(Property[] properties) {
		StringBuffer data = new StringBuffer();

		for (int i = 0; i < properties.length; i++) {
			if (i > 0) {
				data.append("; ");
			}
			data.append(properties[i].name).append('=').append(getText(properties[i].value));
		}
		return data.toString();
	}

	private static String getText(Any value) {
		switch (value.type().kind().value()) {
			case TCKind._tk_string:
				return value.extract_string();
			case TCKind._tk_wstring:
				return value.extract_wstring();
			case TCKind._tk_boolean:
				return String.valueOf(value.extract_boolean());
			case TCKind._tk_char:
				return String.valueOf(value.extract_char());
			default:
				return String.valueOf(CorbaMappings.extractFromAny(value));
		}
	}

	/**
	 * The number of records shown at a time.
	 */
	public int getBuffer() {
		return buffer;
	}

	/**
	 * Sets the number of records shown at a time, from the next read on.
	 */
	public void setBuffer(int buffer) {
		this.buffer = buffer;
	}

	/**
	 * The records shown, for printing.
	 */
	public TableModel getTableModel() {
		return table_model;
	}

	/**
	 * Closes the window.
	 */
	public void closeFrame() {
		ChFxToolkit.removeFontComponent(table);
		dispose();
	}

	/**
	 * Removes the log view from the server.
	 */
	public void removeViewer() {
		Communicator.requestSyncAction(new Calldata() {
			public Object call() {
				try {
					logView.destroy();
					return null;
				} catch (Exception ex) {
					return ex;
				}
			}
		}, new Callback() {
			public void callback(Object result) {
				if (result instanceof Exception) {
					ChFxToolkit.debugPrintln("LogViewerFrame.removeViewer: " + result);
					ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_FAILED_DELETE"));
				}
			}
		});
	}
}
