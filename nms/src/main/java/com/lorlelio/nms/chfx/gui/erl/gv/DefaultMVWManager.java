/*
 * Extends MVWManager with the default wiring: a GMO manager, a GMO factory and a PR factory, plus
 * Next and Previous entries appended to the manager's popup menu. Construction fills the
 * factories, calls start, then adds a separator and the two navigation items bound to the map
 * frame. Next opens the clicked object's VMO in the network view; Previous steps back along the
 * path view. cleanObjectReferences tears these down and drops the references.
 */
package com.lorlelio.nms.chfx.gui.erl.gv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.DefaultGMOmanager;
import com.lorlelio.nms.chfx.gui.erl.gmo.GMOfactory;
import com.lorlelio.nms.chfx.gui.erl.gmo.GMOmanager;
import com.lorlelio.nms.chfx.gui.erl.gmo.GMOmenuItem;
import com.lorlelio.nms.chfx.gui.erl.gv.view.MapFrame;
import com.lorlelio.nms.chfx.gui.erl.gv.view.PathView;
import com.lorlelio.nms.chfx.gui.fmv.FMVManager;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class DefaultMVWManager extends MVWManager {

    /** Provides the abstraction for rendering the model to the view. */
    protected GMOmanager gmomanager = null;

    /** Creates <code>GMO</code> objects */
    protected static DefaultGMOfactory gmofactory = null;

    /** Builds the model hierarchy */
    protected DefaultPRFactory prfactory = null;

    /**
     * Kept so cleanObjectReferences can clean the two navigation items added at construction.
     */
    private previousLevel pl = null;
    private nextLevel nl = null;

    /** Initialise object */
    public DefaultMVWManager(final GUIModel model,
            final FMVManager fmvManager, final VMO vmo) {
        super(model, fmvManager, vmo);
        // Made before initFactories because the default PR factory is built with this.gmomanager;
        // the other order would hand it null.
        gmomanager = new DefaultGMOmanager(model, fmvManager);
        this.initFactories();
        this.start();
        // The navigation items are created after start and read getMapFrame() in their
        // constructors; previousLevel also fetches the frame's path view there, so the frame must
        // already exist.
        this.getGMOmanager().getMenuFactory().addSeparator();
        this.getGMOmanager()
                .getMenuFactory()
                .addMenuItem(
                        this.nl = new nextLevel("Next", this.getMapFrame()));
        this.getGMOmanager()
                .getMenuFactory()
                .addMenuItem(
                        this.pl = new previousLevel("Previous",
                                this.getMapFrame(), model));

        ChFxToolkit.debugPrintln("MVW: DefaultMVWManager initialised");
    }

    public DefaultMVWManager(final GUIModel model,
            final FMVManager fmvManager, final VMO vmo,
            final DefaultPRFactory prfactory, final DefaultGMOfactory gmofactory) {
        super(model, fmvManager, vmo);
        this.prfactory = prfactory;
        // The factory field is static, so this replaces it for every DefaultMVWManager, and
        // initFactories keeps it because it is non-null.
        DefaultMVWManager.gmofactory = gmofactory;
        // Reuses the GMO manager held by the given PR factory, so the menu items added below go to
        // that manager's menu factory.
        gmomanager = prfactory.gmomanager;
        this.initFactories();
        this.start();
        this.getGMOmanager().getMenuFactory().addSeparator();
        this.getGMOmanager()
                .getMenuFactory()
                .addMenuItem(
                        this.nl = new nextLevel("Next", this.getMapFrame()));
        this.getGMOmanager()
                .getMenuFactory()
                .addMenuItem(
                        this.pl = new previousLevel("Previous",
                                this.getMapFrame(), model));

        ChFxToolkit.debugPrintln("MVW: DefaultMVWManager initialised");
    }

    /** Init the necessary objects */
    protected void initFactories() {
        // Each factory is created only while still null: the first constructor gets fresh
        // defaults, the second keeps the ones passed in.
        if (gmofactory == null) {
            gmofactory = new DefaultGMOfactory();
        }
        if (prfactory == null) {
            prfactory = new DefaultPRFactory(this.gmomanager, gmofactory,
                    this.model);
        }
    }

    public GMOmanager getGMOmanager() {
        return gmomanager;
    }

    public PRFactory getPRFactory() {
        return prfactory;
    }

    public GMOfactory getGMOfactory() {
        return gmofactory;
    }

    public void newMVWManager(final VMO vmo) {
        new DefaultMVWManager(model, this.fmvManager, vmo);
    }

    /** Clones this object. */
    public void cloneMVWManager() {
        final DefaultMVWManager mvwmanager = new DefaultMVWManager(model,
                this.fmvManager, this.getCurrentVMO());
        // The new manager starts at the current VMO and receives a shallow copy of this path list,
        // so both can navigate the same history without sharing one Vector.
        final PathView pathview = mvwmanager.getMapFrame().getPathView();
        final Vector listData = this.getMapFrame().getPathView().getListData();
        pathview.addElements((Vector) listData.clone());
    }

    /** A menu item implementing go to next level. */
    class nextLevel extends GMOmenuItem {
        protected MapFrame mapframe;

        public nextLevel(final String label, final MapFrame mapframe) {
            super(label);
            this.mapframe = mapframe;
        }

        public void actionPerformed(final ActionEvent e) {
            // tgo is the object the menu factory passed to setTGO when building the popup; its vmo
            // property is the level to open.
            final VMO vmo = (VMO) tgo.getProperty("vmo");
            this.mapframe.getNetworkView().changeView(vmo);
        }

        /**
         * This drops the frame reference. The base cleanup is called once, so the MenuItem
         * releases its listener and font registration; the menu factory's cleanup and
         * cleanObjectReferences both call this.
         */
        public void cleanup() {
            this.mapframe = null;
            if (item != null)
                super.cleanup();
        }

    }

    /** A menu item implementing go to previous level. */
    class previousLevel extends GMOmenuItem {
        protected MapFrame mapframe;
        protected PathView pathview;
        protected GUIModel model;

        public previousLevel(final String label, final MapFrame mapframe,
                final GUIModel model) {
            super(label);
            this.mapframe = mapframe;
            this.pathview = mapframe.getPathView();
            this.model = model;
        }

        public void actionPerformed(final ActionEvent e) {
            // Drops the current entry, then opens the new last one: a path [A, B, C] becomes [A,
            // B] and the view changes to B's VMO. With no previous item nothing happens.
            if (this.pathview.isTherePreviousItem()) {
                this.pathview.removeLastItem();
                final VMO vmo = this.model.getVMO(this.pathview.getLastItem());

                this.mapframe.getNetworkView().changeView(vmo);

            }
        }

        public void cleanup() {
            this.mapframe = null;
            this.pathview = null;
            this.model = null;
            // The null check makes a repeated call skip the base cleanup, which sets item to null
            // and would otherwise call removeActionListener on null.
            if (item != null)
                super.cleanup();
        }
    }

    public void cleanObjectReferences() {
        this.gmomanager.cleanup();
        super.cleanObjectReferences();
        this.prfactory.cleanup();
        // The item guard in each cleanup lets these run even if the items were already cleaned.
        this.pl.cleanup();
        this.nl.cleanup();
        this.pl = null;
        this.nl = null;
        this.gmomanager = null;
        // Clearing the static factory affects all instances; the next initFactories call creates a
        // new default one.
        gmofactory = null;
        this.prfactory = null;
        System.gc();
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

}
