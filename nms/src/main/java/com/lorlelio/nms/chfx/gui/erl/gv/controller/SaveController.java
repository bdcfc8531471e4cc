/*
 * Stores the current map layout so it can be restored later. When the current element is a
 * VBObject, the network view's affine transform, its session zoom level and, if a background map
 * is loaded, the map layer settings are saved on that element. Then every graphic object is
 * walked: network elements save their point position, and regions save their polygon outline. Each
 * save gets a Lockable whose unlock method asks the managed object to persist at once. Failures
 * are reported with a warning and a debug line per step and do not stop the remaining objects from
 * being saved.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.model.network.VBObject;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.erl.graphics.GBO_NetworkElement;
import com.lorlelio.nms.erl.graphics.GBO_Region;
import com.lorlelio.nms.erl.graphics.GBObject;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MObjectPackage.NonPersistentClass;
import com.lorlelio.nms.idl.MObjectPackage.NonPersistentInstance;
import com.lorlelio.nms.idl.MapTransformation;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

/**
 * The Class SaveController.
 */
public class SaveController extends Controller {

    /**
     * Instantiates a new save controller.
     *
     * @param mvwmanager the mvwmanager
     */
    public SaveController(MVWManager mvwmanager) {
        super("GUI_MAP_MENU_ITEM_LAY_SAVE", "GUI_MAP_ICON_LAY_SAVE");
        this.mvwmanager = mvwmanager;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("MVW: SaveLayoutController.actionPerformed: onClick event");
        
        //if it is a VBObject save map transform info, zoom level and map layers
        if (mvwmanager.getCurrentVMO() instanceof VBObject) {
            ChFxToolkit.debugPrintln("MVW: SaveLayoutController.actionPerformed: setting (Map Transformation) for " + mvwmanager.getCurrentVMO());
            // The six transform entries are logged in the same order in which they are passed to
            // MapTransformation below: scale X, shear X, shear Y, scale Y, translate X, translate
            // Y.
            ChFxToolkit.debugPrintln("MVW: SaveLayoutController.  x11 = " + this.mvwmanager.getMapFrame().getNetworkView().getTransform().getScaleX()
              + " x12 = " + this.mvwmanager.getMapFrame().getNetworkView().getTransform().getShearX()
              + " x21 = " + this.mvwmanager.getMapFrame().getNetworkView().getTransform().getShearY()
              + " x22 = " + this.mvwmanager.getMapFrame().getNetworkView().getTransform().getScaleY()
              + " x0 = " + this.mvwmanager.getMapFrame().getNetworkView().getTransform().getTranslateX()
              + " y0 = " + this.mvwmanager.getMapFrame().getNetworkView().getTransform().getTranslateY());
            try {
                // The managed-object reference is fetched once and captured by all three callbacks
                // below, which is why it is final. If this lookup or any of the saves throws, the
                // saves after it are skipped and a single warning is shown.
                final MObject mo = (MObject)mvwmanager.getCurrentVMO().getNetworkModel().getMORef(mvwmanager.getCurrentVMO());
                // The transform matrix is stored under the key "mapTransformInfo", with its
                // entries in scale X, shear X, shear Y, scale Y, translate X, translate Y order.
                mvwmanager.getCurrentVMO().save(
                                "mapTransformInfo", 
                                new MapTransformation(
                                        this.mvwmanager.getMapFrame().getNetworkView().getTransform().getScaleX(),
                                        this.mvwmanager.getMapFrame().getNetworkView().getTransform().getShearX(),
                                        this.mvwmanager.getMapFrame().getNetworkView().getTransform().getShearY(),
                                        this.mvwmanager.getMapFrame().getNetworkView().getTransform().getScaleY(),
                                        this.mvwmanager.getMapFrame().getNetworkView().getTransform().getTranslateX(),
                                        this.mvwmanager.getMapFrame().getNetworkView().getTransform().getTranslateY()), 
                                        new Lockable() {
                                            // The Exception argument is never inspected, so
                                            // persisting is attempted whatever the save reports.
                                            public void unlock(Exception e) {
                                                try {
                                                    // saveNow persists the object immediately. A
                                                    // NonPersistentInstance or NonPersistentClass reply
                                                    // is caught and ignored, so such objects simply stay
                                                    // unsaved without any message.
                                                    mo.saveNow();
                                                    ChFxToolkit.debugPrintln("MVW: Saved MObject " + mo.name());
                                                } catch(NonPersistentInstance tht){
                                                    // do nothing
                                                } catch(NonPersistentClass tht){
                                                    // do nothing
                                                }
                                            }});
                
                // The zoom level is boxed as a Double so that it can be saved as an object value
                // under "zoomLevel", alongside the transform.
                mvwmanager.getCurrentVMO().save(
		                        "zoomLevel", 
		                        new Double(this.mvwmanager.getMapFrame().getNetworkView().getSessionZoomLevel()), 
		                        new Lockable() {
		                            public void unlock(Exception e) {
		                                try {
		                                    mo.saveNow();
		                                    ChFxToolkit.debugPrintln("MVW: Zoom Level Saved at " + mo.name());
		                                } catch(NonPersistentInstance tht){
		                                    // do nothing
		                                } catch(NonPersistentClass tht){
		                                    // do nothing
		                                }
		                            }});

                // Layers are saved only when a background map is loaded; with no map, only the
                // transform and zoom level are stored.
                if (mvwmanager.getPRFactory().currentMap != null) {
                    // The layer settings returned by the factory are wrapped in a new String and
                    // stored under "mapLayers".
                    mvwmanager.getCurrentVMO().save(
                                "mapLayers", 
                                new String(mvwmanager.getPRFactory().saveMapLayers()), 
                                new Lockable() {
                                    public void unlock(Exception e) {
                                        try {
                                            mo.saveNow();
                                            ChFxToolkit.debugPrintln("MVW: Map Layers Saved at " + mo.name());
                                        } catch(NonPersistentInstance tht){
                                            // do nothing
                                        } catch(NonPersistentClass tht){
                                            // do nothing
                                        }
                                    }});
                }
            } catch (Exception exc) {
                //TODO: proper i18n!
                ChFxToolkit.showWarningMessage("Failed to Save Map Layers");
                // One catch covers the transform, zoom and layer saves, so this warning names map
                // layers even when an earlier save failed.
                ChFxToolkit.debugPrintln("MVW: SaveLayoutController.actionPerformed: failed to set Map Layers for " + mvwmanager.getCurrentVMO()
                                       + " - " + exc);
            }
        }
        
        //for every GBObject save coordinates in VMO Object
        int col = 0, row = 0;
        // Every managed graphic object is visited, not just the selected ones. Objects with no
        // graphic, or with a graphic that is neither a network element nor a region, are skipped.
        for (Enumeration en = this.mvwmanager.getGMOmanager().elements(); en.hasMoreElements();) {
            GraphicManagedObject gmo = (GraphicManagedObject) en.nextElement();
            GBObject tgo = gmo.getTGO();
            VMO vmo = gmo.getVMO();

            //add point
            if (tgo != null && tgo instanceof GBO_NetworkElement) {
                // A network element is saved as a single point.
                GBO_NetworkElement ne = (GBO_NetworkElement) tgo;

                // save coordinates
                ChFxToolkit.debugPrintln("MVW: SaveLayoutController.actionPerformed: setting ( "
                                         + ne.getX(this.mvwmanager.getMapFrame().getNetworkView())
                                         + ", "
                                         + ne.getY(this.mvwmanager.getMapFrame().getNetworkView())
                                         + " ) for " + vmo);
                try {
                    // The lookup and save run per object inside their own try, so a failure for
                    // one element shows a warning and the loop carries on with the next.
                    final MObject mo = (MObject)vmo.getNetworkModel().getMORef(vmo);
                    // The point is stored under "coords", with x and y computed against the
                    // network view in the same way as in the debug line above.
                    vmo.save("coords",
                             new Point(ne.getX(this.mvwmanager.getMapFrame().getNetworkView()),
                            ne.getY(this.mvwmanager.getMapFrame().getNetworkView())),
                            new Lockable() {
                                public void unlock(Exception e) {
                                    try {
                                        mo.saveNow();
                                        ChFxToolkit.debugPrintln("MVW: Saved MObject " + mo.name());
                                    } catch(NonPersistentInstance tht){
                                        // do nothing
                                    } catch(NonPersistentClass tht){
                                        // do nothing
                                    }
                                }});
                } catch (Exception exc) {
                    ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_MESSAGE_FAILED_TO_SAVE_COORDS"));
                    ChFxToolkit.debugPrintln("MVW: SaveLayoutController.actionPerformed: failed to set coords for " + vmo
                                             + " - " + exc);
                }

            } else if (tgo != null && tgo instanceof GBO_Region) {
                GBO_Region re = (GBO_Region) tgo;
                // The outline is taken against the network view and copied vertex by vertex into
                // Point objects; a triangular region gives an array of three points.
                Polygon region = re.getBounds(this.mvwmanager.getMapFrame().getNetworkView());
                Point[] coords = new Point[region.npoints];
                // Only the first npoints entries of a Polygon's coordinate arrays are used,
                // because those arrays may be longer than the vertex count.
                for (int i = 0; i < region.npoints; i++) {
                    coords[i] = new Point(region.xpoints[i], region.ypoints[i]);
                }
                try {
                    final MObject mo = (MObject)vmo.getNetworkModel().getMORef(vmo);
                    // Regions store their point array under "coordsSeq", a different key from the
                    // single point that network elements use.
                    vmo.save(
                             "coordsSeq",
                             coords,
                             new Lockable() {
                                 public void unlock(Exception e) {
                                     try {
                                         mo.saveNow();
                                         ChFxToolkit.debugPrintln("MVW: Saved MObject " + mo.name());
                                     } catch(NonPersistentInstance tht){
                                         // do nothing
                                     } catch(NonPersistentClass tht){
                                         // do nothing
                                     }
                                 }});
                } catch (Exception exc) {
                    ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_MESSAGE_FAILED_TO_SAVE_COORDS"));
                    ChFxToolkit.debugPrintln("SaveController.actionPerformed: failed to set coords for " + vmo + " - " + exc);
                }

            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#finalize()
     */
    /* overrides Object.finalize */
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
