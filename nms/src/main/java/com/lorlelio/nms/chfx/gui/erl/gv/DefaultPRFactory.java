package com.lorlelio.nms.chfx.gui.erl.gv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.GMOfactory;
import com.lorlelio.nms.chfx.gui.erl.gmo.GMOmanager;
import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.gui.erl.gv.model.DefaultGMOlink;
import com.lorlelio.nms.chfx.gui.erl.gv.model.DefaultGMOshelf;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.VBO_Card;
import com.lorlelio.nms.chfx.model.network.VBO_CardCarrier;
import com.lorlelio.nms.chfx.model.network.VBO_Group;
import com.lorlelio.nms.chfx.model.network.VBO_Link;
import com.lorlelio.nms.chfx.model.network.VBO_NE;
import com.lorlelio.nms.chfx.model.network.VBO_Shelf;
import com.lorlelio.nms.chfx.model.network.VBObject;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.erl.graphics.GBO_Card;
import com.lorlelio.nms.erl.graphics.GBO_CardHolder;
import com.lorlelio.nms.erl.graphics.GBO_Region;
import com.lorlelio.nms.erl.graphics.GBO_Shelf;
import com.lorlelio.nms.erl.graphics.GBackgroundLayerImage;
import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;
import com.lorlelio.nms.erl.graphics.GObject;
import com.lorlelio.nms.idl.MapTransformation;
import com.lorlelio.nms.util.MapTool;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.omg.CORBA.NO_PERMISSION;

/**
 * Builds the graphic view for one level of the VMO tree. createNextLevel collects the VMOs to load
 * and passes this object to the model as the Lockable. unlock(Exception) then gets the result and
 * rebuilds the view.
 */
public class DefaultPRFactory extends PRFactory implements Lockable {
    /**
     * VMO instance which corresponds to a VBObject
     */
    protected VMO vmo_ = null;
    /**
     * GMO instance which corresponds to a VMO
     */
    protected GraphicManagedObject gmo_ = null;
    /**
     * Vector which holds the links instances in order to align them correctly
     * (last of all)
     */
    protected Vector links = new Vector();
    /**
     * The GUIModel instance (models the Virtual Managed Layer)
     */
    protected GUIModel model = null;
    protected boolean done = false;
    /**
     * The VMO displayed at this level
     */
    protected VMO vmo;
    /**
     * The children of the VMO displayed at this level
     */
    protected Vector vChildren;
    /**
     * The Shelf instance which "holds" the displayed cards
     */
    protected DefaultGMOshelf shelf = null;
    /**
     * Keeps the status of the background map (true for visible)
     */
    protected boolean isBackgroudMapVisible = true;
    /**
     * Keeps the position of the last shelf added (in the graph view)
     */
    protected long y_shelf_position = 0L;
    protected int previous_mapId = -1;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void cleanup() {
        // After cleanup the factory cannot be reused, because links is null and createNextLevel
        // and unlock dereference these fields.
        ChFxToolkit.debugPrintln("DefaultPRFactory.cleanup()");
        vmo = null;
        vChildren = null;
        links.removeAllElements();
        links = null;
        model = null;
        gmo_ = null;
        shelf = null;

        super.cleanup();
    }

    /**
     * @param gmomanager
     *            The GMOmanager instance
     * @param gmofactory
     *            The GMOfactory instance to use
     * @param model
     *            The GUIModel (model of VMO layer)
     */
    public DefaultPRFactory(GMOmanager gmomanager, GMOfactory gmofactory, GUIModel model) {
        super(gmomanager, gmofactory);
        this.model = model;
    }

    @Override
    public boolean createNextLevel(VMO vmo, boolean isBackgroudMapVisible) {
        VMO[] vmoArr = null;
        this.vmo = vmo;
        // Cleared so that cards at this level never attach to a shelf left over from a previous
        // level; only addGraphicObjects sets it again.
        this.shelf = null; // in case of a NE
        this.isBackgroudMapVisible = isBackgroudMapVisible; // true for visible
                                                            // map
        if (vmo == null) {
            // With no VMO the root is both the displayed object and its only child.
            vChildren = new Vector();
            vChildren.addElement(model.getRoot());
            this.vmo = model.getRoot();
            vmoArr = new VMO[1];
            vmoArr[0] = this.vmo;
        } else {
            vChildren = null; // clear the previous Vector first
            vChildren = model.getChildren(vmo);
            if (vChildren == null) {
                // No VMOs are collected here, so only the displayed VMO is loaded further down.
                ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_MESSAGE_NO_CHILDREN"));
            } else {
                vmoArr = new VMO[vChildren.size()];
                vChildren.copyInto(vmoArr);
            }
        }

        if (vmoArr != null) {
            // Shelf children are appended first, so the card carrier check that follows also sees
            // carriers that sit inside shelves. Only one level of each is expanded.
            vmoArr = checkForVBOShelfs(vmoArr);
            vmoArr = checkForVBOCardCarriers(vmoArr);

            int i = 0;
            // Tests the parameter, not this.vmo: the root case already holds the displayed VMO, so
            // it is appended only when one was passed in. For example, children [A, B] become [A,
            // B, vmo].
            if (vmo != null) {
                VMO[] tmp = new VMO[vmoArr.length + 1];
                for (i = 0; i < vmoArr.length; i++) {
                    tmp[i] = vmoArr[i];
                }
                tmp[i] = vmo;

                vmoArr = new VMO[tmp.length];
                for (i = 0; i < tmp.length; i++) {
                    vmoArr[i] = tmp[i];
                }
            }
        } else {
            vmoArr = new VMO[1];
            vmoArr[0] = this.vmo;
        }

        // This object is passed as the Lockable; unlock receives null on success or the exception
        // that stopped the load.
        model.loadAllTGOAttributes(vmoArr, this);

        // Always true, even when no children were found.
        return true;
    }

    private String map_Layers;

    /**
     * Parses the format written by saveMapLayers: comma separated entries, each "layer value" or
     * "layer field value". The value is 1 for visible and anything else for hidden. Each entry is
     * also applied to currentMap, which must already be set. A non-numeric value throws
     * NumberFormatException.
     */
    public Hashtable getMapLayers(String shapes) {
		//1 Layerid1, 1 Layerid2, 1 layerid3, 1 Shape Field 1 Value1, 1 Shape Field 1
        //Value2, 0 Shape Field 1 Value3
        Hashtable v = new Hashtable();

		//1 Layerid1
        //1 layerid2
        //1 layerid3
        //1 Shape Field 1 Value1
        //1 Shape Field 1 Value2
        //0 Shape Field 1 Value3

        StringTokenizer t = new StringTokenizer(shapes, ",");
        // The last token is dropped because saved strings end in ", ", which leaves a blank final
        // token. For example, "L1 1, L2 0, " gives 3 tokens and 2 entries. Input without the
        // trailing comma loses its last entry, and "" gives -1 and parses nothing.
        int tSize = t.countTokens() - 1;
        for (int i = 0; i < tSize; i++) {
            String s = t.nextToken().trim();
            //1 Layerid1

            StringTokenizer keyToken = new StringTokenizer(s, " ");
            int size = keyToken.countTokens();

            // Entries with any other token count are ignored.
            if (size == 2) {
                String key = ((String) keyToken.nextElement()).trim();
                int value = Integer.parseInt((String) keyToken.nextElement());

                v.put(key, new Integer(value));

                // A "layer~field" key comes from a shape field entry written by saveMapLayers.
                int sep = key.indexOf('~');
                if (sep >= 0)
                    currentMap.setShapeFieldVisible(key.substring(0, sep), key.substring(sep + 1),
                            getBooleanValue(value));
                else
                    currentMap.setVisible(key, getBooleanValue(value));
            }
            // 3 tokens
            if (size == 3) {
                String key = ((String) keyToken.nextElement()).trim();
                String key2 = ((String) keyToken.nextElement()).trim();
                int value = Integer.parseInt((String) keyToken.nextElement());

                // Shape field entries are keyed as "layer~field", so "L1 F1 0" is stored as
                // "L1~F1" -> 0.
                v.put(key + "~" + key2, new Integer(value));
                currentMap.setShapeFieldVisible(key, key2, getBooleanValue(value));
            }
        }
        return v;
    }

    private boolean getBooleanValue(int i) {
        return i == 1;
    }

    @Override
    public String saveMapLayers() {
        // Each entry ends with ", ", which getMapLayers relies on. Hashtable order is unspecified,
        // so entry order varies. An empty table gives "".
        String str = "";

        Enumeration keys = mapLayersHash.keys();
        while (keys.hasMoreElements()) {
            String currentKey = (String) keys.nextElement();
            str = str + currentKey + " " + mapLayersHash.get(currentKey) + ", ";
        }
        System.out.println(">>>> Map layers saved: " + str);
        return str;
    }

    public void unlock(final Exception exception) {
        // Reset before the outcome is checked, so a failed load does not leave links or the shelf
        // stacking position from the previous level.
        links.removeAllElements(); // clear the Vector
        y_shelf_position = 0L;

        if (exception != null) {
            ChFxToolkit.debugPrintln("MVW: Exception caught during loading TGO attributes: " + exception);
            // On failure the previous view is left as it is; GMOs are only removed on success.
            if (exception instanceof NO_PERMISSION) {
                ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_MESSAGE_ACCESS_NOT_ALLOWED"));
            } else {
                ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_MESSAGE_ERROR_LOADING_TGO_ATTR"));
            }
            exception.printStackTrace();
        } else {
            gmomanager.removeAllGMOs();
            gmomanager.getLayerManager().getLayer("Background")
                    .removeAllElements(gmomanager.getMVWManager().getMapFrame().getNetworkView().getView());

            // The displayed VMO must be a VBObject here. AffineTransform takes (m00, m10, m01,
            // m11, m02, m12), so x0 and y0 are the translation.
            MapTransformation mapTrans = ((VBObject) vmo).getMapTransformInfo();
            final AffineTransform atrans = new AffineTransform(mapTrans.x11, mapTrans.x21, mapTrans.x12, mapTrans.x22,
                    mapTrans.x0, mapTrans.y0);

            final Double zoomLevel = ((VBObject) vmo).getZoomLevel();

            map_Layers = ((VBObject) vmo).getMapLayers();

            // The view is changed on the Swing event dispatch thread. The transform and zoom are
            // read before that and passed in as finals.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    gmomanager.getMVWManager().getMapFrame().getNetworkView().setTransform(atrans);
                    // A null zoom level keeps the current zoom.
                    if (zoomLevel != null)
                        gmomanager.getMVWManager().getMapFrame().getNetworkView().setSessionZoomLevel(zoomLevel);

                    addGraphicObjects();
                }
            });
        }
    }

    /**
     * Maps are cached by map ID for the life of the factory; cleanup does not clear this table.
     */
    private Hashtable maps = new Hashtable();

    private GObject createMap(Short mapid) {
        GObject map = null;
        String mapProp = ChFxToolkit.getMapProperty(mapid);
        if (mapProp == null)
            return null;

        String mapFile = MapTool.extractMapFile(mapProp);
        // Only the exact type strings "IMAGE" and "ERL" are handled; any other type gives no
        // background.
        if (MapTool.extractMapType(mapProp).equals("IMAGE")) {
            byte[] buffer = null;
            try {
                // The image is read from the classpath. A missing or empty resource, or an
                // IOException, gives null and no background.
                InputStream resource = ClassLoader.getSystemResourceAsStream(mapFile);
                if (resource == null)
                    return null;

                BufferedInputStream in = new BufferedInputStream(resource);

                ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
                buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) > 0)
                    out.write(buffer, 0, n);

                in.close();

                out.flush();

                buffer = out.toByteArray();

                if (buffer.length == 0)
                    return null;

            } catch (IOException ioe) {
                System.err.println(ioe.toString());
                return null;
            }
            ImageIcon image = new ImageIcon(buffer);
            map = new GBackgroundLayerImage("", "", false, false, image, 0, 0);
        } else if (MapTool.extractMapType(mapProp).equals("ERL")) {
            String[] mapfiles = MapTool.extractMapFiles(mapProp);
            String[] mapDescriptions = MapTool.extractMapDescriptions(mapProp);
            boolean[] mapVisible = MapTool.extractMapVisible(mapProp);
            boolean[] mapZoomVisible = MapTool.extractMapZoomVisible(mapProp);

            map = new GBackgroundLayerMap("", "", false, false, mapfiles, mapDescriptions, mapVisible, mapZoomVisible);
        } else {
            System.out.println("MapViewWindow: The map file format is not supported");
            return null;
        }
        return map;
    }

    @Override
    public void setMapLayers(Hashtable h) {
        // processBackgroundMap replaces this table again whenever the background is an ERL map.
        this.mapLayersHash = h;
    }

    protected void processBackgroundMap() {
        GObject map;
        Short mapid = ((VBObject) vmo).getMapID();
        // Map IDs of 0 or less mean no background map.
        if (mapid.shortValue() > 0) {
            if (maps.containsKey(mapid)) {
                map = (GObject) maps.get(mapid);
            } else {
                map = createMap(mapid);
                // Hashtable does not accept null values
                if (map != null)
                    maps.put(mapid, map);
            }

            if (map != null) {
                gmomanager.getLayerManager().getLayer("Background")
                        .addElement(map, gmomanager.getMVWManager().getMapFrame().getNetworkView().getView());

                if (map instanceof GBackgroundLayerMap) {
                    // Set before getMapLayers because that call applies layer visibility to
                    // currentMap. map_Layers must already have been read in unlock.
                    currentMap = (GBackgroundLayerMap) map;

                    mapLayersHash = getMapLayers(map_Layers);
                } else
                    currentMap = null;
            }
        } else
            currentMap = null;
    }

    public void addGraphicObjects() {
        // The background is added before any GMO.
        processBackgroundMap();

        // the displayed VMO is itself a shelf
        if (vmo instanceof VBO_Shelf) {
            VBO_Shelf vbo_shelf = (VBO_Shelf) vmo;
            // Every slot gets the same width.
            int[] slotWidths = new int[vbo_shelf.getNumberOfSlots().intValue()];
            int sw = vbo_shelf.getSlotWidth().intValue();
            for (int c = 0; c < slotWidths.length; c++) {
                slotWidths[c] = sw;
            }
            shelf = new DefaultGMOshelf(vmo.getId(), vmo, slotWidths, vbo_shelf.getHeight().intValue(),
                    vbo_shelf.getFirstIndex().intValue());
            try {
                gmomanager.addGMO(shelf);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            long height = vbo_shelf.getHeight().longValue();
            long width = sw * vbo_shelf.getNumberOfSlots().longValue();

            // Uses the same origin as the first stacked shelf. With 4 slots of width 20 and height
            // 100, the shelf moves to (50, 90).
            gmomanager.move(shelf, (10L + width / 2L), (40L + height / 2L));
        }

        if (vChildren != null) {
            Enumeration e = vChildren.elements();
            while (e.hasMoreElements()) {
                vmo_ = (VMO) e.nextElement();
                // Children are dispatched by TGO type, and TGO types that match no branch are
                // skipped. Links are only collected here and registered after all other objects,
                // so their end points already exist in gmomanager.
                gmo_ = gmofactory.produceGMO(vmo_);
                // skip objects without a graphic representation
                if (gmo_ == null)
                    continue;
                else if (gmo_ != null && gmo_.getTGO() instanceof com.lorlelio.nms.erl.graphics.GBO_NetworkElement) // The
                                                                                                                   // object
                                                                                                                   // is
                    // a
                    // NetworkElement
                    add_IltNetworkElement(gmo_);
                else if (gmo_ != null && gmo_.getTGO() instanceof com.lorlelio.nms.erl.graphics.GBO_Region) // The object
                                                                                                            // is a
                    // Region
                    add_IltPolyGroup(gmo_, vmo_);
                else if (gmo_.getTGO() instanceof com.lorlelio.nms.erl.graphics.GBO_Link) // The object is a Link
                    links.addElement(gmo_);
                else if (gmo_ != null && gmo_.getTGO() instanceof com.lorlelio.nms.erl.graphics.GBO_Shelf) // The object
                                                                                                           // is a Shelf
                    add_IltShelf(gmo_, vmo_);
                else if (gmo_ != null && gmo_.getTGO() instanceof com.lorlelio.nms.erl.graphics.GBO_CardHolder) // The
                                                                                                                 // object
                    // is a
                    // CardCarrier
                    add_IltCardCarrier(gmo_, vmo_);
                else if (gmo_ != null && gmo_.getTGO() instanceof com.lorlelio.nms.erl.graphics.GBO_Card) // The object
                                                                                                           // is a Card
                    add_IltCard(gmo_, vmo_);

            }
        }

        // now move all NetworkElements and Shelfs to their reserved positions
        Enumeration enum_ = gmomanager.elements();
        while (enum_.hasMoreElements()) {
            gmo_ = (GraphicManagedObject) enum_.nextElement();
            // Shelves are excluded so they keep the stacked position set in add_IltShelf. Network
            // elements without coordinates stay where addGMO placed them.
            if (gmo_.getVMO() instanceof VBO_NE && !(gmo_.getVMO() instanceof VBO_Shelf)) {
                if (((VBO_NE) gmo_.getVMO()).getCoords() != null) {
                    gmomanager.move(gmo_, ((VBO_NE) gmo_.getVMO()).getCoords().x,
                            ((VBO_NE) gmo_.getVMO()).getCoords().y);
                }
            }
        }

        // finally, add the links
        if (links == null || links.isEmpty())
            return;

        // "link" the Links
        for (int i = 0; i < links.size(); i++) {
            // Each link's ends are looked up by the IDs in its VBO_Link before the link itself is
            // registered.
            gmo_ = (GraphicManagedObject) links.elementAt(i);
            ((DefaultGMOlink) gmo_).setFrom(gmomanager.getGMO(((VBO_Link) gmo_.getVMO()).getFrom()));
            ((DefaultGMOlink) gmo_).setTo(gmomanager.getGMO(((VBO_Link) gmo_.getVMO()).getTo()));
            // This call has no try block, so an exception here stops the loop and leaves the
            // remaining links unregistered.
            gmomanager.addGMO(gmo_);
        }
    }

    /**
     * Adds a GMO representation of a VBO_NE object in the Map View
     *
     * @param gmo_
     *            The GMO instance (calculated by the GMOfactor)
     */
    public void add_IltNetworkElement(GraphicManagedObject gmo_) {
        try {
            gmomanager.addGMO(gmo_);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds a GMO representation of a VBO_Shelf object in the Map View
     *
     * @param gmo_
     *            The GMO instance (calculated by the GMOfactor)
     * @param vmo_
     *            The VMO instance (can be used to extract attributes)
     */
    public void add_IltShelf(GraphicManagedObject gmo_, VMO vmo_) {
        // Shelves are stacked top to bottom with a 40 gap. With heights 100 and 60 and 4 slots of
        // width 20, the first shelf's centre is (50, 90) and the position becomes 140. The second
        // shelf's centre is (50, 210) and the position becomes 240.
        ChFxToolkit.debugPrintln("MVW: Add Shelf " + vmo_.getCaption());

        try {
            gmomanager.addGMO(gmo_);
        } catch (Exception ex) {
            ChFxToolkit.debugPrintln("MVW: Exception caught: " + ex);
        }
        // move the shelf at the calculated postion
        VBO_Shelf vbo_shelf = (VBO_Shelf) gmo_.getVMO();

        long height = vbo_shelf.getHeight().longValue();
        long sw = vbo_shelf.getSlotWidth().longValue();
        long width = sw * vbo_shelf.getNumberOfSlots().longValue();

        // 0 means no shelf has been placed since the last unlock.
        if (y_shelf_position == 0L) {
            ChFxToolkit.debugPrintln(
                    "MVW: Move Shelf " + vmo_.getCaption() + " " + (10L + width / 2L) + " - " + (10L + height / 2L));
            gmomanager.move(gmo_, (10L + width / 2L), (40L + height / 2L));

            // move the y_shelf_position in case there are more shelfs...
            y_shelf_position = 40L + height;
        } else {
            ChFxToolkit.debugPrintln("MVW: Move Shelf " + vmo_.getCaption() + " " + (10L + width / 2L) + " - "
                    + y_shelf_position);
            gmomanager.move(gmo_, (10L + width / 2L), (y_shelf_position + 40L + height / 2L));

            // move the y_shelf_position in case there are more shelfs...
            y_shelf_position += height + 40L;
        }

        // add card carriers and/or cards (if any)
        Vector cards = vmo_.getChildren();

        if (cards != null) {
            Enumeration cardsE = cards.elements();
            while (cardsE.hasMoreElements()) {
                VMO vmoCard = (VMO) cardsE.nextElement();
                // Card positions count from 1 and addCard slots from 0, so position 1 goes into
                // slot 0. Children that are not card holders are treated as cards.
                GraphicManagedObject gmoCard = gmofactory.produceGMO(vmoCard);

                if (gmoCard == null)
                    continue;
                else if ((gmoCard != null)
                        && (gmoCard.getTGO() instanceof com.lorlelio.nms.erl.graphics.GBO_CardHolder)) {
                    ((GBO_Shelf) gmo_.getTGO()).addCard((GBO_CardHolder) gmoCard.getTGO(),
                            ((VBO_Card) vmoCard).getPosition().intValue() - 1);

                    try {
                        gmomanager.addGMO(gmoCard);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Adds the carrier's own cards, so carriers inside a shelf are filled here and
                    // not through add_IltCardCarrier.
                    loadCardCarrier(gmoCard, vmoCard);
                    ChFxToolkit.debugPrintln("\tadding card carrier " + gmoCard.getID());
                } else // Card
                {
                    ChFxToolkit.debugPrintln("\tadding card " + gmoCard.getID());
                    ((GBO_Shelf) gmo_.getTGO()).addCard((GBO_Card) gmoCard.getTGO(),
                            ((VBO_Card) vmoCard).getPosition().intValue() - 1);
                }
                try {
                    gmomanager.addGMO(gmoCard);
                } catch (Exception ex) {
                    ChFxToolkit.debugPrintln("MVW: Exception caught: " + ex);
                }
            }
        }
    }

    /**
     * Adds the Cards of a CardCarrier
     *
     * @param gmo_
     *            The CardCarrier
     * @param vmo_
     *            The VMO description of the CardCarrier
     */
    protected void loadCardCarrier(GraphicManagedObject gmo_, VMO vmo_) {
        // add the cards
        Vector cards = vmo_.getChildren();

        if (cards != null) {
            Enumeration cardsE = cards.elements();
            while (cardsE.hasMoreElements()) {
                VMO vmoCard = (VMO) cardsE.nextElement();
                GraphicManagedObject gmoCard = gmofactory.produceGMO(vmoCard);
                // Cards without a graphic representation are skipped.
                if (gmoCard == null)
                    continue;
                // add the card to the cardCarrier
                ((GBO_CardHolder) gmo_.getTGO()).addCard((GBO_Card) gmoCard.getTGO(),
                        ((VBO_Card) vmoCard).getPosition().intValue() - 1);

                // based on the structure of the VBObjects
                // a VBO_Card cannot have children, therefore there is no need
                // to make a recursive call for the loading of the cards

                try {
                    gmomanager.addGMO(gmoCard);
                } catch (Exception ex) {
                    ChFxToolkit.debugPrintln("MVW: Exception caught: " + ex);
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds a GMO representation of a VBO_Group object in the Map View
     *
     * @param gmo_
     *            The GMO instance (calculated by the GMOfactor)
     * @param vmo_
     *            The VMO instance (can be used to extract attributes)
     */
    public void add_IltPolyGroup(GraphicManagedObject gmo_, VMO vmo_) {
        try {
            gmomanager.addGMO(gmo_);

            // calculates the bounds of the graphical representation of the VBO
            // (polygon)
            Point[] coords = ((VBO_Group) vmo_).getCoords();
            // Region bounds are set only when the group has at least one point. The region is
            // registered first, so it stays registered even if setting the bounds fails.
            int[] x = null;
            int[] y = null;
            int n = 0;

            if (coords != null) {
                x = new int[coords.length];
                y = new int[coords.length];
                n = coords.length;
            }

            for (int i = 0; coords != null && i < coords.length; i++) {
                x[i] = coords[i].x;
                y[i] = coords[i].y;
            }

            if (n > 0)
                ((GBO_Region) gmo_.getTGO()).setBounds(new Polygon(x, y, n),
                        gmomanager.getMVWManager().getMapFrame().getNetworkView());
        } catch (Exception ex) {
            ChFxToolkit.debugPrintln("DefaultPRFactory: Exception caught: debug(1)");
            ex.printStackTrace();
        }
    }

    /**
     * Adds a GMO representation of a VBO_Card object which belongs in a Shelf
     * in the Map View
     *
     * @param gmo_
     *            The GMO instance (calculated by the GMOfactor)
     * @param vmo_
     *            The VMO instance (can be used to extract attributes)
     */
    public void add_IltCard(GraphicManagedObject gmo_, VMO vmo_) {
        // A card must "belong" to a shelf (set in addGraphicObjects)
        if (shelf == null) {
            // Cards can only be placed when the displayed VMO is itself a shelf. Otherwise the
            // card is neither placed nor registered with gmomanager.
            ChFxToolkit.debugPrintln("MVW: The Card cannot be added because it's father is not a Shelf ");
        } else if (shelf != null) {
            ChFxToolkit.debugPrintln("MVW: Adding Card " + vmo_.getId() + " in a shelf");
            ChFxToolkit.debugPrintln("     slot: " + ((VBO_Card) vmo_).getPosition().intValue());

            ((GBO_Shelf) shelf.getTGO()).addCard((GBO_Card) gmo_.getTGO(),
                    ((VBO_Card) vmo_).getPosition().intValue() - 1);
            try {
                gmomanager.addGMO(gmo_);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Adds a GMO representation of a VBO_CardCarrier object which belongs in a
     * Shelf in the Map View
     *
     * @param gmo_
     *            The GMO instance (calculated by the GMOfactor)
     * @param vmo_
     *            The VMO instance (can be used to extract attributes)
     */
    public void add_IltCardCarrier(GraphicManagedObject gmo_, VMO vmo_) {
        ChFxToolkit.debugPrintln("MVW: Adding CardCarrier " + vmo_.getId());
        ChFxToolkit.debugPrintln("     slot: " + ((VBO_CardCarrier) vmo_).getPosition().intValue());

        // A cardCarrier must "belong" to a shelf (set in addGraphicObjects)
        if (shelf == null)
            ChFxToolkit.debugPrintln("MVW: The CardCarrier cannot be added because it's father is not a Shelf");
        else {
            ((GBO_Shelf) shelf.getTGO()).addCard((GBO_CardHolder) gmo_.getTGO(),
                    ((VBO_CardCarrier) vmo_).getPosition().intValue() - 1);
            try {
                gmomanager.addGMO(gmo_);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // add the card
        Vector cards = vmo_.getChildren();

        // The carrier's cards are added and registered even when there is no shelf to hold the
        // carrier.
        if (cards != null) {
            Enumeration cardsE = cards.elements();
            while (cardsE.hasMoreElements()) {
                VMO vmoCard = (VMO) cardsE.nextElement();
                // There is no null check here, so every child must produce a GMO whose TGO is a
                // GBO_Card.
                GraphicManagedObject gmoCard = gmofactory.produceGMO(vmoCard);
                // add the card to the cardCarrier
                ((GBO_Card) gmoCard.getTGO()).belongsToCardHolder(true);
                ((GBO_CardHolder) gmo_.getTGO()).addCard((GBO_Card) gmoCard.getTGO(),
                        ((VBO_Card) vmoCard).getPosition().intValue() - 1);

                // based on the structure of the VBObjects
                // a VBO_Card cannot have children, therefore there is no need
                // to make a recursive call for the loading of the cards

                try {
                    gmomanager.addGMO(gmoCard);
                } catch (Exception ex) {
                    System.out.println("MVW: Exception caught: " + ex);
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks in the list of the vmos if any of them is a
     * VBO_CardCarrier. If there are any VBO_CardCarriers, replaces for each
     * VBO_CardCarrier in the list,the VBO_CardCarrier with its's children.
     *
     * @param arr
     *            The list of the VMOs
     * @return The list of all the VMOs with the VBO_CardCarriers replaced with
     *         their children
     */
    protected VMO[] checkForVBOCardCarriers(VMO[] arr) {
        // Carriers stay in the result, and the children of all carriers are appended after every
        // original entry. For example, [A, C] where C holds c1 and c2 gives [A, C, c1, c2].
        Vector vChildren = new Vector();
        Vector newElem = new Vector();
        int i;
        for (i = 0; i < arr.length; i++) {
            if (arr[i] instanceof VBO_CardCarrier) {
                VMO vmo_ = arr[i];
                vChildren = model.getChildren(vmo_);
                if (vChildren != null) {
                    Enumeration e = vChildren.elements();
                    while (e.hasMoreElements()) {
                        VMO vmo = (VMO) e.nextElement();
                        newElem.addElement(vmo);
                    }
                }
            }
        }
        // construct a new list to return
        VMO[] newArr = new VMO[arr.length + newElem.size()];
        for (i = 0; i < arr.length; i++) {
            newArr[i] = arr[i];
        }
        for (int j = 0; j < newElem.size(); j++) {
            newArr[i++] = (VMO) newElem.elementAt(j);
        }

        return newArr;
    }

    /**
     * Checks in the list of the vmos if any of them is a VBO_SHELF.
     *
     * @param arr
     *            The list of the VMOs
     * @return The list of all the VMOs with the VBO_Shelfs replaced with their
     *         children
     */
    protected VMO[] checkForVBOShelfs(VMO[] arr) {
        // Shelves are kept rather than replaced, and their children are appended after all
        // original entries. Only direct children are added.
        Vector itsChildren = new Vector();
        Vector newElm = new Vector();

        for (int i = 0; i < arr.length; i++) {
            if (arr[i] instanceof VBO_Shelf) {
                VMO vmo_ = arr[i];
                itsChildren = model.getChildren(vmo_);
                if (itsChildren != null) {
                    Enumeration e = itsChildren.elements();
                    while (e.hasMoreElements()) {
                        VMO vmo = (VMO) e.nextElement();
                        newElm.addElement(vmo);
                    }
                }
            }
        }
        // construct a new list to return
        VMO[] newArr = new VMO[arr.length + newElm.size()];
        int i = 0;
        for (i = 0; i < arr.length; i++) {
            newArr[i] = arr[i];
        }

        for (int j = 0; j < newElm.size(); j++) {
            newArr[i++] = (VMO) newElm.elementAt(j);
        }

        return newArr;
    }

}
