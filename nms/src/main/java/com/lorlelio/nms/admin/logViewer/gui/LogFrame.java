/*
 * Creates the viewer window with a File menu of two items, close and exit. Each item is driven by
 * a controller object that supplies the item's name and icon, listens for its action and keeps a
 * reference to the item. The constructor must create the controllers before it builds the menu,
 * because setupMenu reads both controller fields. Subclasses can override these protected steps to
 * add menus.
 */
package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.admin.logViewer.gui.controller.CloseViewerController;
import com.lorlelio.nms.admin.logViewer.gui.controller.ControllerViewer;
import com.lorlelio.nms.admin.logViewer.gui.controller.ExitViewerController;
import com.lorlelio.nms.chfx.ChFxToolkit;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class LogFrame extends JFrame {
	/**
	 * Controllers for MenuBar
	 */
	protected ControllerViewer ctrl_log_close;

	protected ControllerViewer ctrl_log_exit;

	/** menu bar to add */
	private JMenuBar menubar;

	/** file menu to add */
	private JMenu menu_file;

	public LogFrame(String title) {
		super(title);

		initControllers();
		setupGUI();
	}

	protected void setupGUI() {
		setupMenu();
		setJMenuBar(this.menubar);
	}

	protected void setupMenu() {
		menubar = new JMenuBar();

		menu_file = createMenu("GUI_LOG_VIEWER_MENU_FILE");
		menubar.add(menu_file);
		createMenuItem(menu_file, ctrl_log_close);
		createMenuItem(menu_file, ctrl_log_exit);
	}

	protected JMenu createMenu(String resource_name) {
		// The menu title is read from the toolkit's resource bundle under the given key.
		return new JMenu(ChFxToolkit.getResourceBundle().getString(resource_name));
	}

	protected JMenuItem createMenuItem(JMenu menu, ControllerViewer ctrl) {
		JMenuItem menu_item;

		// The controller gives both the text and the icon, and it also handles the clicks.
		// setMenuItem then hands it the item, so the controller can reach the item it drives.
		menu_item = new JMenuItem(ctrl.getName(), ctrl.getIcon());
		menu_item.addActionListener(ctrl);
		ctrl.setMenuItem(menu_item);
		menu.add(menu_item);

		return menu_item;
	}

	protected void initControllers() {
		ChFxToolkit.debugPrintln("LogFrame : initControllers()");
		ctrl_log_close = new CloseViewerController(this);
		ctrl_log_exit = new ExitViewerController(this);
	}

	public JMenuBar getMenusBar() {
		return menubar;
	}
}
