package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.controller.AckController;
import com.lorlelio.nms.chfx.gui.fmv.controller.CancelController;
import com.lorlelio.nms.chfx.gui.fmv.controller.ClearController;
import com.lorlelio.nms.chfx.gui.fmv.controller.ControllerEvent;
import com.lorlelio.nms.chfx.gui.fmv.controller.DeleteController;
import com.lorlelio.nms.chfx.gui.fmv.controller.SuspendController;
import com.lorlelio.nms.chfx.gui.fmv.controller.ToolsController;
import com.lorlelio.nms.chfx.gui.fmv.controller.ViewController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Abstract alarm window: subclasses supply both valueChanged methods. The view listens to its own
 * table's selection and to the model's changes.
 */
public abstract class FMView extends JFrame implements ListSelectionListener, TableModelListener {
	// Menu
	private FMVMenu fmvMenu;
	// ToolBar
	private FMVToolBar fmvToolBar;
	// Table's Model
	protected AlarmTableModel model;
	// Table
	protected AlarmsTable table;
	// Panel of table
	private JPanel viewPanel = new JPanel();
	private BorderLayout viewPanelLayout = new BorderLayout();
	private JScrollPane scrollPane = new JScrollPane();
	// Border of table
	private Border border;
	// Controller that control active status of menu, toolbar and popupmenu items
	// of view
	protected ViewController view_ctrl;
	// Controller that control active status of acknowledge menu, toolbar and
	// popupmenu items of view
	protected AckController ack_ctrl;
	// Controller that control active status of clear menu, toolbar and popupmenu
	// items of view
	protected ClearController clear_ctrl;
	// Controller that control active status of delete menu, toolbar and popupmenu
	// items of view
	protected DeleteController delete_ctrl;
	// Controller that control active status of cancel menu, toolbar and popupmenu
	// items of view
	protected CancelController cancel_ctrl;
	// Controller that control active status of suspend menu, toolbar and
	// popupmenu items of view
	protected SuspendController suspend_ctrl;
	// Controller that control active status of tools menu, toolbar and popupmenu
	// items of view
	protected ToolsController tools_ctrl;

	/**
	 * Order matters here. The controllers must exist before jbInit and disableActionControllers,
	 * and the model must be set before jbInit builds the table on it.
	 */
	public FMView(String title, AlarmTableModel model) {
		super();
		// Set table's model
		this.model = model;
		// Set title of view
		setTitle(title);
		// Initialize Controllers
		initControllers();
		// A failure in jbInit is only printed, and the frame is still packed and shown.
		try {
			// Initialize view
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Disable Menu and ToolBar actions until new alarm selected
		disableActionControllers();
		// Add as listener to Table Model's events
		model.addTableModelListener(this);
		// pack sets the preferred size that the next line adjusts. For example, a preferred
		// 600x400 becomes 650x350.
		pack();
		// Adjust view's size
		setSize(new Dimension(this.getPreferredSize().width + 50, this.getPreferredSize().height - 50));
		// The frame becomes visible here, before any subclass constructor body runs.
		show();
	}

	/**
	 * Initializes view
	 */
	private void jbInit() throws Exception {
		// Set border of scrollpane
		border = BorderFactory.createBevelBorder(
				BevelBorder.RAISED,
				Color.white,
				Color.white,
				new Color(134, 134, 134),
				new Color(93, 93, 93));
		viewPanel.setLayout(viewPanelLayout);
		// Add windows listener
		addWindowListener(
				new WindowAdapter() {
					// Closing the window drops all listeners and disposes the frame.
					public void windowClosing(WindowEvent e) {
						FMView.this.this_windowClosing(e);
					}
				});
		// Create and add menu
		fmvMenu = new FMVMenu(this);
		setJMenuBar(fmvMenu);
		// On window close, the current constraint and the closed status are stored in the toolkit
		// under the window title. The model field is never nulled, so getConstraint still works
		// after removeListeners.
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						// Save view's constraints, for next session, in ToolKit
						ChFxToolkit.registerConstraint(getTitle(), getAlarmTableModel().getConstraint());
						// Remember Close status of view
						ChFxToolkit.registerClose(getTitle());
					}
				});
		// Add <close> menu item listener
		getJMenuBar().getMenu(0).getItem(0).addActionListener(
				new ActionListener() {
					// Requires the first item of the first menu to be the close item. It stores
					// the same state as a window close, but disposes nothing itself.
					public void actionPerformed(ActionEvent e) {
						// Save view's constraints, for next session, in ToolKit
						ChFxToolkit.registerConstraint(getTitle(), getAlarmTableModel().getConstraint());
						// Remember Close status of view
						ChFxToolkit.registerClose(getTitle());
					}
				});
		// Create and add toolbar
		fmvToolBar = new FMVToolBar(this);
		viewPanel.add(fmvToolBar, BorderLayout.NORTH);
		// Create and add table
		table = new AlarmsTable(model);
		// Selection changes reach the subclass through valueChanged(ListSelectionEvent).
		table.getSelectionModel().addListSelectionListener(this);
		// Add Table's Listeners that control Table Model sorting
		model.getAlarmTableModelSorter().addMouseListenerToHeaderInTable(table);
		// Add table in scroll pane
		scrollPane.getViewport().add(table);
		scrollPane.setBorder(border);
		// Add scroll pane in view panel
		viewPanel.add(scrollPane, BorderLayout.CENTER);
		// Set content pane
		getContentPane().add(viewPanel);
	}

	/**
	 * Initializes all Controllers that control active status of menu, toolbar
	 * items of view
	 */
	private void initControllers() {
		// Every controller receives this view. They are all created together, so the getters never
		// return null before removeListeners.
		view_ctrl = new ViewController(this);
		ack_ctrl = new AckController(this);
		clear_ctrl = new ClearController(this);
		delete_ctrl = new DeleteController(this);
		cancel_ctrl = new CancelController(this);
		suspend_ctrl = new SuspendController(this);
		tools_ctrl = new ToolsController(this);
	}

	/**
	 * Disables Menu and ToolBar actions
	 */
	public void disableActionControllers() {
		// Only the ack, clear and delete controllers are switched off. View, cancel, suspend and
		// tools keep their state.
		ack_ctrl.fireStateChanged(new ControllerEvent(this, 2, 0));
		clear_ctrl.fireStateChanged(new ControllerEvent(this, 3, 0));
		delete_ctrl.fireStateChanged(new ControllerEvent(this, 4, 0));
	}

	/**
	 * Removes all Listener
	 */
	public void removeListeners() {
		// Call this at most once. Afterwards every controller field is null, so a second call,
		// disableActionControllers and the controller getters no longer work.
		model.cleanup();
		table.getSelectionModel().removeListSelectionListener(this);
		fmvMenu.removeListeners();
		fmvToolBar.removeListeners();
		view_ctrl.cleanup();
		ack_ctrl.cleanup();
		clear_ctrl.cleanup();
		delete_ctrl.cleanup();
		cancel_ctrl.cleanup();
		suspend_ctrl.cleanup();
		tools_ctrl.cleanup();
		view_ctrl = null;
		ack_ctrl = null;
		clear_ctrl = null;
		delete_ctrl = null;
		cancel_ctrl = null;
		suspend_ctrl = null;
		tools_ctrl = null;
	}

	/**
	 * Closes view
	 */
	protected void this_windowClosing(WindowEvent e) {
		// Listeners are removed before dispose, so no model or selection event reaches a disposed
		// view.
		removeListeners();
		dispose();
	}

	/**
	 * @return FMVMenu
	 */
	public FMVMenu getFMVMenu() {
		return fmvMenu;
	}

	/**
	 * @return FMVToolBar
	 */
	public FMVToolBar getFMVToolBar() {
		return fmvToolBar;
	}

	/**
	 * @return ViewController
	 */
	public ViewController getViewController() {
		return view_ctrl;
	}

	/**
	 * @return AckController
	 */
	public AckController getAckController() {
		return ack_ctrl;
	}

	/**
	 * @return ClearController
	 */
	public ClearController getClearController() {
		return clear_ctrl;
	}

	/**
	 * @return DeleteController
	 */
	public DeleteController getDeleteController() {
		return delete_ctrl;
	}

	/**
	 * @return CancelController
	 */
	public CancelController getCancelController() {
		return cancel_ctrl;
	}

	/**
	 * @return SuspendController
	 */
	public SuspendController getSuspendController() {
		return suspend_ctrl;
	}

	/**
	 * @return ToolsController
	 */
	public ToolsController getToolsController() {
		return tools_ctrl;
	}

	/**
	 * @return AlarmTableModel
	 */
	public AlarmTableModel getAlarmTableModel() {
		return model;
	}

	/**
	 * @return AlarmsTable
	 */
	public AlarmsTable getAlarmsTable() {
		return table;
	}

	/**
	 * When selected alarm changes, this method initializes Menu and ToolBar
	 * items.
	 */
	public abstract void valueChanged(ListSelectionEvent e);

	/**
	 * When alarm of row row changes, this method initializes Menu and ToolBar
	 * items.
	 */
	public abstract void valueChanged(int row);

	/**
	 * When TableModel's cell value changes. Fires valueChanged event
	 */
	public void tableChanged(TableModelEvent e) {
		// Only UPDATE events are handled; inserts and deletes are ignored. Only the first changed
		// row of the event is read, through the sorter.
		if (e.getType() == TableModelEvent.UPDATE) {
			Object value = model.getAlarmTableModelSorter().getValueAt(e.getFirstRow(), e.getColumn());
			if (value instanceof String && (value.equals("ACKNOWLEDGED_PENDING") || value.equals("ACKNOWLEDGED")))
				table.repaint();
			// Ελέγχει αν η γραμμή που άλλαξε βρίσκεται ανάμεσα στις επιλεγμένες
			// γραμμές του πίνακα
			int selRows[] = table.getSelectedRows();
			// The subclass is notified only when the updated row is currently selected, with that
			// row passed as a view index.
			for (int i = 0; i < selRows.length; i++)
				if (selRows[i] == e.getFirstRow())
					valueChanged(e.getFirstRow());
		}
	}

}
