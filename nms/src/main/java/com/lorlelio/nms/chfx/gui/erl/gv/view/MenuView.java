/*
 * Builds the menu bar and toolbar of a map view window from a set of Controller objects, each
 * created with the shared MVWManager. The constructor first creates the controllers, then fills
 * six AWT menus with their menu items through MVWToolkit, then fills a Swing toolbar with buttons
 * for a subset of the same controllers, so one controller object can back both a menu item and a
 * button. Every menu and menu item is registered with ChFxToolkit for fonts and recorded in comps,
 * the list that removeFonts and cleanup walk later. The add2…Menu and addToolbar… methods let
 * callers extend the common layout after construction, and cleanup tears everything down and drops
 * the references.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.view;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.ActionsController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.AlarmsController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.AutoLayoutController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.CommonActionsController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.CommonPropertiesController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.Controller;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.DefineRegionController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.DeselectController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.ExitController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.HelpAboutController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.HelpContentsController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.HistoricalController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.NetAlarmsController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.NetHistoricalAlarmsController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.NetRealAlarmsController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.OpenNewController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.OpenSameController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.OrderLayoutController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.PreviousController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.PropertiesController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.RealTimeController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.RestoreElementsZoomLevel;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.SaveController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.SelectAllController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.VisibleLayersController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.VisibleMapLayerController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.WinCloseController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.WinPrintController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.ZoomInController;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.ZoomOutController;
import com.lorlelio.nms.chfx.gui.erl.gv.toolkit.MVWToolkit;
import com.lorlelio.nms.erl.layers.ERLLayer;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Each instance owns its own MenuBar, JToolBar and controllers; callers fetch the two bars through
 * getJMenuBar and getJToolbar to place them in a window.
 */
public class MenuView {

    // Manager
    private MVWManager mvwmanager;

    // Menu Controllers
    private Controller ctrl_net_map_show;
    /**
     * Gets no menu item or button of its own; it is the ItemListener of every per-layer checkbox
     * in the NETWORK menu, so its class must implement ItemListener or the cast in
     * setupCommonMenus throws ClassCastException.
     */
    private Controller ctrl_visible;
    private Controller ctrl_win_print;
    private Controller ctrl_win_close;
    private Controller ctrl_win_exit;
    private Controller ctrl_edit_select_all;
    private Controller ctrl_edit_select_type;
    private Controller ctrl_edit_deselect;
    private Controller ctrl_edit_remove;
    private Controller ctrl_edit_remove_all;
    private Controller ctrl_edit_audio_setup;
    private Controller ctrl_net_new;
    private Controller ctrl_net_zoom_in;
    private Controller ctrl_net_zoom_out;
    private Controller ctrl_net_active_alarms;
    private Controller ctrl_elem_common_properties;
    private Controller ctrl_elem_common_actions;
    private Controller ctrl_elem_properties;
    private Controller ctrl_elem_actions;
    private Controller ctrl_elem_active_alarms;
    private Controller ctrl_elem_open_new;
    private Controller ctrl_elem_previous;
	private Controller ctrl_elem_monitor;
    private Controller ctrl_elem_define_region;
    private Controller ctrl_elem_delete;
    private Controller ctrl_tree_layout;
    private Controller ctrl_lay_save;
    private Controller ctrl_help_about;
    private Controller ctrl_help_contents;
    private Controller ctrl_elem_open_same;
    private Controller ctrl_lay_auto;
    private Controller ctrl_elem_real_alarms;
    private Controller ctrl_elem_his_alarms;
    private Controller ctrl_net_real_alarms;
    private Controller ctrl_net_his_alarms;

    private Controller ctrl_net_restore_zoom_level;

    // Main menu bar
    private MenuBar jmenubar = new MenuBar();

    // Toolbar
    private JToolBar jtoolbar = new JToolBar();

    // Menus
    private Menu menu_win;
    private Menu menu_edit;
    private Menu menu_elem;
    private Menu menu_net;
    private Menu menu_lay;
    private Menu menu_help;

    /**
     * Every Menu and menu item created here or by the add2… methods, in creation order; it is the
     * only record cleanup and removeFonts use, so a component put into a menu some other way is
     * not unregistered from fonts.
     */
    private Vector comps = new Vector();

    public MenuView(MVWManager mvwmanager) {

        this.mvwmanager = mvwmanager;

        // Must come first, because setupCommonMenus and setupCommonToolbar dereference the
        // controller fields and would throw NullPointerException while they are still null.
        setupControllers();

        setupCommonMenus();

        setupCommonToolbar();

    }

    /**
     * Creates each controller once; the same instance is later handed to the menu and, for some,
     * to the toolbar, so there is a single object per command.
     */
    private void setupControllers() {
        ctrl_visible = new VisibleLayersController(mvwmanager);
        ctrl_win_print = new WinPrintController(mvwmanager);
        ctrl_win_close = new WinCloseController(mvwmanager);
        // The only controller built without the manager.
        ctrl_win_exit = new ExitController();
        ctrl_edit_select_all = new SelectAllController(mvwmanager);
        ctrl_edit_deselect = new DeselectController(mvwmanager);

        ctrl_net_zoom_in = new ZoomInController(mvwmanager);
        ctrl_net_zoom_out = new ZoomOutController(mvwmanager);
        ctrl_net_restore_zoom_level = new RestoreElementsZoomLevel(mvwmanager);

        ctrl_elem_previous = new PreviousController(mvwmanager);
        // Used only as a toolbar button, never as a menu item; cleanup still calls its cleanup.
        ctrl_net_map_show = new VisibleMapLayerController(mvwmanager);

        ctrl_net_active_alarms = new NetAlarmsController(mvwmanager);
        ctrl_net_real_alarms = new NetRealAlarmsController(mvwmanager);
        ctrl_net_his_alarms = new NetHistoricalAlarmsController(mvwmanager);

        ctrl_elem_properties = new PropertiesController(mvwmanager);
        ctrl_elem_actions = new ActionsController(mvwmanager);

        ctrl_elem_common_properties = new CommonPropertiesController(mvwmanager);
        ctrl_elem_common_actions = new CommonActionsController(mvwmanager);
        ctrl_elem_active_alarms = new AlarmsController(mvwmanager);
        ctrl_elem_real_alarms = new RealTimeController(mvwmanager);
        ctrl_elem_his_alarms = new HistoricalController(mvwmanager);
        ctrl_elem_open_same = new OpenSameController(mvwmanager);
        ctrl_elem_open_new = new OpenNewController(mvwmanager);
        ctrl_elem_define_region = new DefineRegionController(mvwmanager);

        // ctrl_lay_auto holds an OrderLayoutController and ctrl_tree_layout an
        // AutoLayoutController; the toolbar tooltip for ctrl_lay_auto uses the
        // GUI_MAP_MENU_ITEM_ORDER key.
        ctrl_lay_auto = new OrderLayoutController(mvwmanager);
        ctrl_tree_layout = new AutoLayoutController(mvwmanager);
        ctrl_lay_save = new SaveController(mvwmanager);

        ctrl_help_about = new HelpAboutController(mvwmanager);
        ctrl_help_contents = new HelpContentsController(mvwmanager);
    }

    /**
     * Creates the six top-level menus, attaches them to the bar, then fills each one; every item
     * follows the same pattern of createMenuItem, font registration of the controller's menu item,
     * then recording in comps. Worked count: with two layers, comps ends with 6 menus plus 27
     * fixed items plus 2 layer checkboxes, 35 entries in all.
     */
    private void setupCommonMenus() {

        // Each menu is recorded in comps so that cleanup can later recognise it as a Menu and
        // detach it from the bar.
        menu_win = MVWToolkit.createMenu("WINDOW");
        ChFxToolkit.addFontComponent(menu_win);
        comps.addElement(menu_win);

        menu_edit = MVWToolkit.createMenu("EDIT");
        ChFxToolkit.addFontComponent(menu_edit);
        comps.addElement(menu_edit);

        menu_elem = MVWToolkit.createMenu("ELEMENT");
        ChFxToolkit.addFontComponent(menu_elem);
        comps.addElement(menu_elem);

        menu_net = MVWToolkit.createMenu("NETWORK");
        ChFxToolkit.addFontComponent(menu_net);
        comps.addElement(menu_net);

        menu_lay = MVWToolkit.createMenu("LAYOUT");
        ChFxToolkit.addFontComponent(menu_lay);
        comps.addElement(menu_lay);

        menu_help = MVWToolkit.createMenu("HELP");
        ChFxToolkit.addFontComponent(menu_help);
        comps.addElement(menu_help);

        // The bar order comes from these add calls, not from creation order: NETWORK is placed
        // before ELEMENT although the ELEMENT menu was created first.
        jmenubar.add(menu_win);
        jmenubar.add(menu_edit);
        jmenubar.add(menu_net);
        jmenubar.add(menu_elem);
        jmenubar.add(menu_lay);
        jmenubar.add(menu_help);

        // getMenuitem is read right after createMenuItem has been given the controller and menu,
        // an order every item below keeps.
        MVWToolkit.createMenuItem(menu_win, ctrl_win_close);
        ChFxToolkit.addFontComponent(ctrl_win_close.getMenuitem());
        comps.addElement(ctrl_win_close.getMenuitem());
        menu_win.addSeparator();
        MVWToolkit.createMenuItem(menu_win, ctrl_win_print);
        ChFxToolkit.addFontComponent(ctrl_win_print.getMenuitem());
        comps.addElement(ctrl_win_print.getMenuitem());
        menu_win.addSeparator();
        MVWToolkit.createMenuItem(menu_win, ctrl_win_exit);
        ChFxToolkit.addFontComponent(ctrl_win_exit.getMenuitem());
        comps.addElement(ctrl_win_exit.getMenuitem());

        MVWToolkit.createMenuItem(menu_edit, ctrl_edit_select_all);
        ChFxToolkit.addFontComponent(ctrl_edit_select_all.getMenuitem());
        comps.addElement(ctrl_edit_select_all.getMenuitem());
        MVWToolkit.createMenuItem(menu_edit, ctrl_edit_deselect);
        ChFxToolkit.addFontComponent(ctrl_edit_deselect.getMenuitem());
        comps.addElement(ctrl_edit_deselect.getMenuitem());

        MVWToolkit.createMenuItem(menu_net, ctrl_net_active_alarms);
        ChFxToolkit.addFontComponent(ctrl_net_active_alarms.getMenuitem());
        comps.addElement(ctrl_net_active_alarms.getMenuitem());

        MVWToolkit.createMenuItem(menu_net, ctrl_net_real_alarms);
        ChFxToolkit.addFontComponent(ctrl_net_real_alarms.getMenuitem());
        comps.addElement(ctrl_net_real_alarms.getMenuitem());

        MVWToolkit.createMenuItem(menu_net, ctrl_net_his_alarms);
        ChFxToolkit.addFontComponent(ctrl_net_his_alarms.getMenuitem());
        comps.addElement(ctrl_net_his_alarms.getMenuitem());

        menu_net.addSeparator();

        MVWToolkit.createMenuItem(menu_net, ctrl_net_zoom_in);
        ChFxToolkit.addFontComponent(ctrl_net_zoom_in.getMenuitem());
        comps.addElement(ctrl_net_zoom_in.getMenuitem());
        MVWToolkit.createMenuItem(menu_net, ctrl_net_zoom_out);
        ChFxToolkit.addFontComponent(ctrl_net_zoom_out.getMenuitem());
        comps.addElement(ctrl_net_zoom_out.getMenuitem());

        MVWToolkit.createMenuItem(menu_net, ctrl_net_restore_zoom_level);
        ChFxToolkit.addFontComponent(ctrl_net_restore_zoom_level.getMenuitem());
        comps.addElement(ctrl_net_restore_zoom_level.getMenuitem());

        menu_net.addSeparator();
        // The layer list is read once, at construction, so layers added to the layer manager later
        // get no checkbox; an empty list leaves the two separators around this block back to back.
        Vector layers = this.mvwmanager.getGMOmanager().getLayerManager()
                .getLayers();
        Iterator i = layers.iterator();
        while (i.hasNext()) {
            ERLLayer layer = (ERLLayer) i.next();
            // Each checkbox starts checked and is labelled from the layer id, e.g. a layer with id
            // roads gives the label Show roads.
            CheckboxMenuItem temp = new CheckboxMenuItem("Show "
                    + layer.getId(), true);
            // All checkboxes share the one ctrl_visible listener, so a change on any layer
            // checkbox reaches the same object.
            temp.addItemListener((ItemListener) ctrl_visible);
            ChFxToolkit.addFontComponent(temp);
            comps.addElement(temp);
            menu_net.add(temp);
        }
        menu_net.addSeparator();
        
        // The PreviousController item ends the NETWORK menu, after the layer checkboxes, rather
        // than sitting in the ELEMENT menu.
        MVWToolkit.createMenuItem(menu_net, ctrl_elem_previous);
        ChFxToolkit.addFontComponent(ctrl_elem_previous.getMenuitem());
        comps.addElement(ctrl_elem_previous.getMenuitem());

        /* ELEM menu */
        MVWToolkit.createMenuItem(menu_elem, ctrl_elem_properties);
        ChFxToolkit.addFontComponent(ctrl_elem_properties.getMenuitem());
        comps.addElement(ctrl_elem_properties.getMenuitem());

        MVWToolkit.createMenuItem(menu_elem, ctrl_elem_actions);
        ChFxToolkit.addFontComponent(ctrl_elem_actions.getMenuitem());
        comps.addElement(ctrl_elem_actions.getMenuitem());

        MVWToolkit.createMenuItem(menu_elem, ctrl_elem_common_properties);
        ChFxToolkit.addFontComponent(ctrl_elem_common_properties.getMenuitem());
        comps.addElement(ctrl_elem_common_properties.getMenuitem());

        MVWToolkit.createMenuItem(menu_elem, ctrl_elem_common_actions);
        ChFxToolkit.addFontComponent(ctrl_elem_common_actions.getMenuitem());
        comps.addElement(ctrl_elem_common_actions.getMenuitem());

        menu_elem.addSeparator();

        MVWToolkit.createMenuItem(menu_elem, ctrl_elem_active_alarms);
        ChFxToolkit.addFontComponent(ctrl_elem_active_alarms.getMenuitem());
        comps.addElement(ctrl_elem_active_alarms.getMenuitem());

        MVWToolkit.createMenuItem(menu_elem, ctrl_elem_real_alarms);
        ChFxToolkit.addFontComponent(ctrl_elem_real_alarms.getMenuitem());
        comps.addElement(ctrl_elem_real_alarms.getMenuitem());

        MVWToolkit.createMenuItem(menu_elem, ctrl_elem_his_alarms);
        ChFxToolkit.addFontComponent(ctrl_elem_his_alarms.getMenuitem());
        comps.addElement(ctrl_elem_his_alarms.getMenuitem());

        menu_elem.addSeparator();

        MVWToolkit.createMenuItem(menu_elem, ctrl_elem_open_same);
        ChFxToolkit.addFontComponent(ctrl_elem_open_same.getMenuitem());
        comps.addElement(ctrl_elem_open_same.getMenuitem());

        MVWToolkit.createMenuItem(menu_elem, ctrl_elem_open_new);
        ChFxToolkit.addFontComponent(ctrl_elem_open_new.getMenuitem());
        comps.addElement(ctrl_elem_open_new.getMenuitem());

        MVWToolkit.createMenuItem(menu_elem, ctrl_elem_define_region);
        ChFxToolkit.addFontComponent(ctrl_elem_define_region.getMenuitem());
        comps.addElement(ctrl_elem_define_region.getMenuitem());

        MVWToolkit.createMenuItem(menu_lay, ctrl_lay_auto);
        ChFxToolkit.addFontComponent(ctrl_lay_auto.getMenuitem());
        comps.addElement(ctrl_lay_auto.getMenuitem());

        MVWToolkit.createMenuItem(menu_lay, ctrl_tree_layout);
        ChFxToolkit.addFontComponent(ctrl_tree_layout.getMenuitem());
        comps.addElement(ctrl_tree_layout.getMenuitem());

        menu_lay.addSeparator();

        MVWToolkit.createMenuItem(menu_lay, ctrl_lay_save);
        ChFxToolkit.addFontComponent(ctrl_lay_save.getMenuitem());
        comps.addElement(ctrl_lay_save.getMenuitem());

        MVWToolkit.createMenuItem(menu_help, ctrl_help_about);
        ChFxToolkit.addFontComponent(ctrl_help_about.getMenuitem());
        comps.addElement(ctrl_help_about.getMenuitem());

        MVWToolkit.createMenuItem(menu_help, ctrl_help_contents);
        ChFxToolkit.addFontComponent(ctrl_help_contents.getMenuitem());
        comps.addElement(ctrl_help_contents.getMenuitem());
    }

    /**
     * Returns the AWT MenuBar built in the constructor; after cleanup it returns null.
     */
    public MenuBar getJMenuBar() {
        return jmenubar;
    }

    /**
     * Returns the toolbar built in the constructor; after cleanup it returns null.
     */
    public JToolBar getJToolbar() {
        return jtoolbar;
    }

    /**
     * Adds 17 buttons for a subset of the menu controllers, in groups split by pairs of
     * separators, with a single separator before print. JToolBar.add returns a JButton only for
     * its Action overload, so each controller passed here is used as a Swing Action, the same
     * object that backs its menu item.
     */
    private void setupCommonToolbar() {
        // Keeps the toolbar fixed in place; the user cannot drag it out into a window of its own.
        jtoolbar.setFloatable(false);

        JButton b;

        // The zoom group comes first; these three controllers also appear in the NETWORK menu.
        b = jtoolbar.add(ctrl_net_zoom_in);
        // Clearing the text leaves the button without a label; the wording is given instead as the
        // tooltip, read through ChFxToolkit.iString with a GUI_MAP_MENU_ITEM_ key.
        b.setText("");
        b.setToolTipText(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_NET_ZOOM_IN"));

        b = jtoolbar.add(ctrl_net_zoom_out);
        b.setText("");
        b.setToolTipText(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_NET_ZOOM_OUT"));

        b = jtoolbar.add(ctrl_net_restore_zoom_level);
        b.setText("");
        b.setToolTipText(ChFxToolkit
                .iString("GUI_MAP_MENU_ITEM_NET_RESTORE_ZOOM"));

        jtoolbar.addSeparator();
        jtoolbar.addSeparator();

        b = jtoolbar.add(ctrl_net_map_show);
        b.setText("");
        // The one tooltip set from a fixed literal instead of an iString lookup, so it reads the
        // same in every locale.
        b.setToolTipText("Show/Hide Map Layers");

        jtoolbar.addSeparator();
        jtoolbar.addSeparator();

        b = jtoolbar.add(ctrl_edit_select_all);
        b.setText("");
        b.setToolTipText(ChFxToolkit
                .iString("GUI_MAP_MENU_ITEM_EDIT_SELECT_ALL"));

        b = jtoolbar.add(ctrl_edit_deselect);
        b.setText("");
        b.setToolTipText(ChFxToolkit
                .iString("GUI_MAP_MENU_ITEM_EDIT_DESELECT"));

        jtoolbar.addSeparator();
        jtoolbar.addSeparator();

        b = jtoolbar.add(ctrl_elem_properties);
        b.setText("");
        b.setToolTipText(ChFxToolkit
                .iString("GUI_MAP_MENU_ITEM_ELEM_PROPERTIES"));

        b = jtoolbar.add(ctrl_elem_actions);
        b.setText("");
        b.setToolTipText(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_ACTIONS"));

        b = jtoolbar.add(ctrl_elem_active_alarms);
        b.setText("");
        b.setToolTipText(ChFxToolkit
                .iString("GUI_MAP_MENU_ITEM_ELEM_ACTIVE_ALARMS"));

        b = jtoolbar.add(ctrl_elem_real_alarms);
        b.setText("");
        b.setToolTipText(ChFxToolkit
                .iString("GUI_MAP_MENU_ITEM_ELEM_REAL_ALARMS"));

        b = jtoolbar.add(ctrl_elem_his_alarms);
        b.setText("");
        b.setToolTipText(ChFxToolkit
                .iString("GUI_MAP_MENU_ITEM_ELEM_HISTORICAL_ALARMS"));

        
        jtoolbar.addSeparator();
        jtoolbar.addSeparator();

        b = jtoolbar.add(ctrl_elem_previous);
        b.setText("");
        b.setToolTipText(ChFxToolkit
                .iString("GUI_MAP_MENU_ITEM_ELEM_PREVIOUS"));

        b = jtoolbar.add(ctrl_elem_open_same);
        b.setText("");
        b.setToolTipText(ChFxToolkit
                .iString("GUI_MAP_MENU_ITEM_ELEM_OPEN_SAME"));

        b = jtoolbar.add(ctrl_elem_open_new);
        b.setText("");
        b.setToolTipText(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ELEM_OPEN_NEW"));

        jtoolbar.addSeparator();
        jtoolbar.addSeparator();

        b = jtoolbar.add(ctrl_lay_auto);
        b.setText("");
        b.setToolTipText(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_ORDER"));

        b = jtoolbar.add(ctrl_lay_save);
        b.setText("");
        b.setToolTipText(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_LAY_SAVE"));

        // A single separator here, where the other groups are split by two.
        jtoolbar.addSeparator();

        b = jtoolbar.add(ctrl_win_print);
        b.setText("");
        b.setToolTipText(ChFxToolkit.iString("GUI_MAP_MENU_ITEM_WINDOW_PRINT"));
    }

    /**
     * Appends a button after the common ones; unlike setupCommonToolbar, the tooltip is the
     * controller's getName() rather than a localized key. The button is not recorded in comps;
     * cleanup clears it through jtoolbar.removeAll.
     */
    public void addToolbarButton(Controller c) {
        JButton b;
        b = getJToolbar().add(c);
        b.setText("");
        b.setToolTipText(c.getName());
    }

    public void addToolbarSeparator() {
        getJToolbar().addSeparator();
    }

    /**
     * Each add2…Menu method repeats the three steps used in setupCommonMenus, so items added after
     * construction are also registered for fonts and recorded in comps for removeFonts and
     * cleanup.
     */
    public void add2WinMenu(Controller c) {
        MVWToolkit.createMenuItem(menu_win, c);
        ChFxToolkit.addFontComponent(c.getMenuitem());
        comps.addElement(c.getMenuitem());
    }

    /**
     * Separators are not recorded in comps; the removeAll on the menu in cleanup takes them away
     * with the items.
     */
    public void addSeparator2WinMenu() {
        menu_win.addSeparator();
    }

    public void add2EditMenu(Controller c) {
        MVWToolkit.createMenuItem(menu_edit, c);
        ChFxToolkit.addFontComponent(c.getMenuitem());
        comps.addElement(c.getMenuitem());
    }

    public void addSeparator2EditMenu() {
        menu_edit.addSeparator();
    }

    public void add2NetworkMenu(Controller c) {
        MVWToolkit.createMenuItem(menu_net, c);
        ChFxToolkit.addFontComponent(c.getMenuitem());
        comps.addElement(c.getMenuitem());
    }

    public void addSeparator2NetworkMenu() {
        menu_net.addSeparator();
    }

    public void add2ElementMenu(Controller c) {
        MVWToolkit.createMenuItem(menu_elem, c);
        ChFxToolkit.addFontComponent(c.getMenuitem());
        comps.addElement(c.getMenuitem());
    }

    public void addSeparator2ElementMenu() {
        menu_elem.addSeparator();
    }

    public void add2LayoutMenu(Controller c) {
        MVWToolkit.createMenuItem(menu_lay, c);
        ChFxToolkit.addFontComponent(c.getMenuitem());
        comps.addElement(c.getMenuitem());
    }

    public void addSeparator2LayoutMenu() {
        menu_lay.addSeparator();
    }

    public void add2HelpMenu(Controller c) {
        MVWToolkit.createMenuItem(menu_help, c);
        ChFxToolkit.addFontComponent(c.getMenuitem());
        comps.addElement(c.getMenuitem());
    }

    public void addSeparator2HelpMenu() {
        menu_help.addSeparator();
    }

    /**
     * Prints a debug line when the instance is reclaimed, so the log shows when that happens, for
     * example after cleanup and its System.gc request; super.finalize is still called afterwards.
     */
    @Override
    protected void finalize() throws Throwable {
        ChFxToolkit.debugPrintln("MapViewWindow: MenuView has been garbage collected");
        super.finalize();
    }

    /**
     * Tears the view down in stages: detach and empty the menus, empty the toolbar, forget the
     * recorded components, drop the bars and manager, then call cleanup on the controllers and
     * null their fields. Because comps is emptied here, removeFonts must run before cleanup to
     * unregister anything.
     */
    public void cleanup() {

        if (comps != null)
            for (int i = 0; i < comps.size(); i++) {
                MenuComponent m = (MenuComponent) comps
                        .elementAt(i);
                // Only Menu entries are acted on: removing a menu from the bar and calling
                // removeAll on it also removes its items, separators and layer checkboxes, so
                // plain items in comps need no step of their own.
                if (m instanceof Menu) {
                    jmenubar.remove(m);
                    ((Menu) m).removeAll();
                }
            }
        if (jtoolbar != null) {
            jtoolbar.removeAll();
        }
        // Emptied only after the loop, which needs the entries to find the menus.
        if (comps != null)
            comps.removeAllElements();

        // From here getJMenuBar and getJToolbar return null, while menu_win and the other menu
        // fields still point at the now empty menus.
        mvwmanager = null;
        jmenubar = null;
        jtoolbar = null;

        // comps is never set to null in this class, so this block runs on each call; it calls
        // cleanup on controllers built in setupControllers before their fields are nulled.
        if (comps != null) {

            ctrl_visible.cleanup();
            ctrl_win_print.cleanup();
            ctrl_win_exit.cleanup();
            ctrl_edit_select_all.cleanup();
            ctrl_edit_deselect.cleanup();
            ctrl_net_zoom_in.cleanup();
            ctrl_net_zoom_out.cleanup();
            ctrl_net_active_alarms.cleanup();
            ctrl_net_real_alarms.cleanup();
            ctrl_net_his_alarms.cleanup();
            ctrl_net_restore_zoom_level.cleanup();
            ctrl_net_map_show.cleanup();

            ctrl_elem_common_properties.cleanup();
            ctrl_elem_common_actions.cleanup();
            ctrl_elem_properties.cleanup();
            ctrl_elem_actions.cleanup();
            ctrl_elem_active_alarms.cleanup();
            ctrl_elem_real_alarms.cleanup();
            ctrl_elem_his_alarms.cleanup();

            ctrl_elem_open_new.cleanup();
            ctrl_elem_previous.cleanup();
            ctrl_elem_define_region.cleanup();

            ctrl_tree_layout.cleanup();
            ctrl_lay_save.cleanup();

            ctrl_help_about.cleanup();
            ctrl_help_contents.cleanup();

            ctrl_elem_open_same.cleanup();
            ctrl_lay_auto.cleanup();

            // Nulling the fields lets the controllers be collected once nothing else refers to
            // them.
            ctrl_visible = null;
            ctrl_win_print = null;
            ctrl_win_close = null;
            ctrl_win_exit = null;
            ctrl_edit_select_all = null;
            ctrl_edit_select_type = null;
            ctrl_edit_deselect = null;
            ctrl_edit_remove = null;
            ctrl_edit_remove_all = null;
            ctrl_edit_audio_setup = null;
            ctrl_net_new = null;
            ctrl_net_zoom_in = null;
            ctrl_net_zoom_out = null;
            ctrl_elem_common_properties = null;
            ctrl_elem_common_actions = null;
            ctrl_elem_properties = null;
            ctrl_elem_actions = null;
            ctrl_elem_active_alarms = null;
            ctrl_elem_real_alarms = null;
            ctrl_elem_his_alarms = null;
            ctrl_elem_open_new = null;
            ctrl_elem_previous = null;
            ctrl_elem_monitor = null;
            ctrl_elem_define_region = null;
            ctrl_elem_delete = null;
            ctrl_tree_layout = null;
            ctrl_lay_save = null;
            ctrl_help_about = null;
            ctrl_help_contents = null;
            ctrl_elem_open_same = null;
            ctrl_lay_auto = null;
            ctrl_net_active_alarms = null;
            ctrl_net_real_alarms = null;
            ctrl_net_his_alarms = null;
        }
        // Only a request to the JVM to collect garbage; the finalize message above may or may not
        // follow.
        System.gc();
    }

    /**
     * Unregisters every recorded menu and item from ChFxToolkit's font handling, the reverse of
     * the addFontComponent calls made while building. It reads comps, so it has an effect only
     * before cleanup, which empties that list.
     */
    public void removeFonts() {
        ChFxToolkit.debugPrintln("MenuView : removeFonts");
        for (int i = 0; i < comps.size(); i++) {
            ChFxToolkit.removeFontComponent(comps.elementAt(i));
        }
    }

}
