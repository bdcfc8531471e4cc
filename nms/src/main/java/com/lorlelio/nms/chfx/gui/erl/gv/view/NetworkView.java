package com.lorlelio.nms.chfx.gui.erl.gv.view;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.GMOmanager;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.gui.erl.gv.PRFactory;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.views.ERLLayeredView;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.util.Vector;

/**
  * This is the view that lies in the right part of the MapView Window and 
  * holds the entire topology and network elements. It is implemented as an
  * ERLScrollPanel that contains a scrollable component (an ERLView).
  *
  */

public class NetworkView extends ERLScrollPanel {

    /**
      * The reference to the MVWManager that manages the MVW Application.
      */
    public MVWManager mvwmanager;

    /**
      * The VMO object passed to the NetworkView which keeps the start VMO.
      */
    private VMO vmo;

    /**
      * The PRFactory object of the MapView Window. 
      */
    private PRFactory prfactory;

    /**
      * The GMOmanager object of the MapView Window. 
      */
    private GMOmanager gmomanager;

    /**
      * The selected items of the NetworkView.
      */
    private Vector SelectedItems;

    /**
      * The class constructor. It simply calls the constructor of it's parent class
      * and sets up the GUI of the object.
      *
      * @param mvwmanager is the reference to the MVWManager object.
      * @param vmo is a VMO object that will be used in order to initialize the component to
      *        an appropriate View Level. 	
      */
    public NetworkView(MVWManager mvwmanager, VMO vmo) {
        // The layered view is built before any field is assigned, because the superclass
        // constructor takes it. mvwmanager must not be null.
        super(new ERLLayeredView(mvwmanager.getGMOmanager().getLayerManager()));
        SelectedItems = new Vector();
        this.mvwmanager = mvwmanager;
        this.vmo = vmo;
        this.prfactory = mvwmanager.getPRFactory();
        this.gmomanager = mvwmanager.getGMOmanager();

        ((ERLLayeredView)this.getView()).addAwareElement(gmomanager);

        // Runs after prfactory, gmomanager and vmo are assigned, because it uses them. Unlike
        // changeView, it leaves the path view alone, because MapFrame creates PathView after this
        // view and seeds the path itself.
        setupGUI();

        ChFxToolkit.debugPrintln("MapViewWindow: NetworkView initialised");
    }

    /**
      * Creates the first View Level through the PRFactory and, on success,
      * makes the start VMO the current one.
      * 
      */
    private void setupGUI() {

        // create the next level of the PL tree
        if (prfactory.createNextLevel(vmo, mvwmanager.isBackgroudMapVisible()))
            mvwmanager.setCurrentVMO(vmo);
    }

    /**
      * Switches the current View Level to the one specified by the parameter
      * through the PRFactory and, on success, adds this VL to the PathView.
      *
      * @param vmo is the current VMO object. 
      *        It contains all necessary information about the current View Level.
      *        The current View Level is changed to a new one, as specified into the vmo.
      */
    public void changeView(VMO vmo) {
        // create the next level of the PL tree
        if (prfactory.createNextLevel(vmo, mvwmanager.isBackgroudMapVisible())) {

            // add the path of this new viewLevel to the PathView
            mvwmanager.getMapFrame().getPathView().addElement(vmo);
            // The path is extended before the current VMO changes. If createNextLevel fails,
            // neither the path nor the current VMO changes.
            mvwmanager.setCurrentVMO(vmo);

            // Stores the VMO id under the launch preference named "MapView Window", the same title
            // MapFrame registers, so both strings must match.
            ChFxToolkit.getLaunchPreference("MapView Window").setMapOid(vmo.getId());
        }
    }

    /*
      * This method is called when the object needs to delete related references
      * and remove/finalize them for gc. All references to the sub-objects of the object 
      * are set null and subsequently gc maybe be called.
      */
    public void cleanObjectReferences() {
        // Only these references are released. After this, changeView throws NullPointerException.
        mvwmanager = null;
        vmo = null;
        prfactory = null;
        gmomanager = null;

        System.gc();
    }

    /*
      * This method is called before an object of this class may be garbage collected.
      * It simply prints out a debug message.
      */
    protected void finalize() throws Throwable {

        ChFxToolkit.debugPrintln("MapViewWindow: NetworkView has been garbage collected");
        super.finalize();
    }
}
