package com.lorlelio.nms.chfx.gui.erl.gmo;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.model.network.CreationEvent;
import com.lorlelio.nms.chfx.model.network.DeletionEvent;
import com.lorlelio.nms.chfx.model.network.LifeListener;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.graphics.GBO_Card;
import com.lorlelio.nms.erl.graphics.GBO_Link;
import com.lorlelio.nms.erl.graphics.GBO_Region;
import com.lorlelio.nms.erl.graphics.GBO_Shelf;
import com.lorlelio.nms.erl.graphics.GBObject;
import com.lorlelio.nms.erl.graphics.GObject;
import com.lorlelio.nms.erl.interfaces.ERLElementAwareness;
import com.lorlelio.nms.erl.interfaces.ERLMovableElement;
import com.lorlelio.nms.erl.layers.ERLLayer;
import com.lorlelio.nms.erl.managers.ERLLayerManager;

import java.awt.PopupMenu;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The entry point for registration, access and control for all graphical
 * managed objects (GMO). Each GMO pair consists of both a GUI content (e.g. an
 * ERL elements) and also a managed object (e.g. a VMO) - the GMOmanager
 * maintains the GMOs in a collection for direct access.
 *
 */
public class GMOmanager implements LifeListener, ERLElementAwareness {
	/**
	 * Keyed by GMO id. Hashtable rejects null keys and values, so a GMO must have a non-null id.
	 */
	protected Hashtable				gmos			= new Hashtable ();
	protected GMOstateHandler		stateHandler	= null;
	protected NetworkModel			model			= null;
	/**
	 * One factory serves all GMOs, and every right click builds its popup from it.
	 */
	protected GMOmenuFactory		menu_factory;
	private MVWManager				mvwmanager;
	private ERLLayerManager			layerManager;
	private PopupMenu				lastPopup;

	/**
	 * Constructors
	 */
	public GMOmanager () {
		initGMOmanager (null, null);
	}

	public GMOmanager (NetworkModel model) {
		initGMOmanager (model, null);
	}

	public GMOmanager (NetworkModel model, GMOstateHandler stateHandler) {
		initGMOmanager (model, stateHandler);
	}

	/**
	 * All constructors end here. With a non-null model, this manager is registered as its life
	 * listener before the layers are built.
	 */
	private void initGMOmanager (NetworkModel model, GMOstateHandler stateHandler) {
		setNetworkModel (model);
		this.stateHandler = stateHandler;
		menu_factory = new GMOmenuFactory ();

		// addGMO and removeGMO look these layers up by name, so the names here must match those
		// lookups.
		Vector<ERLLayer> layers = new Vector<ERLLayer> ();
		layers.addElement (new ERLLayer ("Background"));
		layers.addElement (new ERLLayer ("Domains"));
		layers.addElement (new ERLLayer ("Links"));
		layers.addElement (new ERLLayer ("Nodes"));
		layers.addElement (new ERLLayer ("Shelves"));
		layers.addElement (new ERLLayer ("Cards"));

		layerManager = new ERLLayerManager (layers);
	}

	public MVWManager getMVWManager () {
		return mvwmanager;
	}

	public ERLLayerManager getLayerManager () {
		return layerManager;
	}

	public GMOmenuFactory getMenuFactory () {
		return menu_factory;
	}

	/**
	 * Must be set before addGMO, removeGMO or move, since all of them reach the map view through
	 * it. addGMO copies it onto each element, so a later change does not reach elements already
	 * added.
	 */
	public void SetMVWManager (MVWManager manager) {
		mvwmanager = manager;
	}

	public GraphicManagedObject createGMO (String id, VMO vmo, GBObject tgo) {
		GraphicManagedObject gmo = new GraphicManagedObject (id, vmo, tgo,
				stateHandler);
		addGMO (gmo);
		return gmo;
	}

	/**
	 * Add a new GMO to the internal collection. In order for the ACTUAL state
	 * of the ERL element to be updated accoriding to the state of the backend
	 * stub, the GMO's state handler should be first called.
	 * 
	 * @param gmo
	 *            new GraphicManagedObject
	 */
	public boolean addGMO (GraphicManagedObject gmo) {
		// A duplicate id returns false, and neither the existing GMO nor the new one is touched.
		if (gmos.get (gmo.getID ()) != null) {
			// we already have this one, don't do anything...
			return false;
		}

		GBObject tgo = gmo.getTGO ();
		gmos.put (gmo.getID (), gmo);

		// Make the TGO aware of the managed object and ourselves:
		tgo.setProperty ("vmo", gmo.getVMO ());
		// The double-click handler and DefaultStateHandler read these properties back from the
		// element.
		tgo.setProperty ("gmo", gmo);
		tgo.setProperty ("mvwmanager", mvwmanager);

		//----------------------------------------------------------------
		if (tgo instanceof GBO_Link) {
			// The layer is chosen by element type, tested in this order, and anything else goes to
			// Nodes. removeGMO must test in the same order so the element leaves the layer it
			// joined.
			layerManager.getLayer ("Links").addElement (tgo, mvwmanager.getMapFrame ().getNetworkView ().getView ());
		} else if (tgo instanceof GBO_Region) {
			layerManager.getLayer ("Domains").addElement (tgo, mvwmanager.getMapFrame ().getNetworkView ().getView ());
		} else if (tgo instanceof GBO_Shelf) {
			layerManager.getLayer ("Shelves").addElement (tgo, mvwmanager.getMapFrame ().getNetworkView ().getView ());
		} else if (tgo instanceof GBO_Card) {
			layerManager.getLayer ("Cards").addElement (tgo, mvwmanager.getMapFrame ().getNetworkView ().getView ());
		} else {
			layerManager.getLayer ("Nodes").addElement (tgo, mvwmanager.getMapFrame ().getNetworkView ().getView ());
		}
		//----------------------------------------------------------------

		if (stateHandler != null) {
			// The full refresh runs before the GMO listens to its VMO, because later severity
			// events apply only deltas on top of it.
			stateHandler.update (gmo);
		}
		// Set even when null, replacing whatever handler the GMO was created with.
		gmo.setStateHandler (stateHandler);

		// Register the GMO with the actual managed object:
		gmo.getVMO ().addPropertyChangeListener (gmo);

		ChFxToolkit.debugPrintln ("GMOmanager.add(): added " + gmo);
		return true;
	}

	/**
	 * Removes a GMO from the collection given its ID.
	 * 
	 * @param id
	 */
	public void removeGMO (String id) {
		// An unknown id does nothing.
		ChFxToolkit.debugPrintln ("removing {" + id + "}...");
		GraphicManagedObject gmo = (GraphicManagedObject) gmos.get (id);

		// unknown id: nothing to remove
		if (gmo == null) {
			return;
		}

		//----------------------------------------------------------------
		if (gmo.getTGO () instanceof GBO_Link) {
			layerManager.getLayer ("Links").removeElement (gmo.getTGO (), mvwmanager.getMapFrame ().getNetworkView ().getView ());
		} else if (gmo.getTGO () instanceof GBO_Region) {
			layerManager.getLayer ("Domains").removeElement (gmo.getTGO (), mvwmanager.getMapFrame ().getNetworkView ().getView ());
		} else if (gmo.getTGO () instanceof GBO_Shelf) {
			layerManager.getLayer ("Shelves").removeElement (gmo.getTGO (), mvwmanager.getMapFrame ().getNetworkView ().getView ());
		} else if (gmo.getTGO () instanceof GBO_Card) {
			layerManager.getLayer ("Cards").removeElement (gmo.getTGO (), mvwmanager.getMapFrame ().getNetworkView ().getView ());
		} else {
			layerManager.getLayer ("Nodes").removeElement (gmo.getTGO (), mvwmanager.getMapFrame ().getNetworkView ().getView ());
		}
		//----------------------------------------------------------------

		gmo.getVMO ().removePropertyChangeListener (gmo);

		// The listener is removed before these properties, since the event update reads
		// "mvwmanager" from the element.
		gmo.getTGO ().removeProperty ("gmo");
		gmo.getTGO ().removeProperty ("vmo");
		gmo.getTGO ().removeProperty ("mvwmanager");

		// Ask the GMO to "clean itself up":
		gmo.cleanup ();

		// Remove the GMO from our own scope:
		gmos.remove (id);
	}

	/**
	 * Removes all GMOs from the collection.
	 */
	public void removeAllGMOs () {
		for (Enumeration e = gmos.keys (); e.hasMoreElements ();) {
			removeGMO ((String) e.nextElement ());
		}
	}

	// ------------------------------------------------------------------------
	// Accessors & Mutators
	// ------------------------------------------------------------------------

	public GMOstateHandler getStateHandler () {
		return stateHandler;
	}

	public GraphicManagedObject getGMO (String id) {
		return (GraphicManagedObject) gmos.get (id);
	}

	/**
	 * Moves the life-listener registration to the new model; null only detaches.
	 */
	public void setNetworkModel (NetworkModel model) {
		if (this.model != null) {
			this.model.removeLifeListener (this);
		}

		this.model = model;

		if (this.model != null) {
			this.model.addLifeListener (this);
		}
	}

	public NetworkModel getNetworkModel () {
		return model;
	}

	/**
	 * Model creation and deletion events are ignored; GMOs come and go through addGMO and
	 * removeGMO.
	 */
	public void creation (CreationEvent event) {}

	public void deletion (DeletionEvent event) {}

	public void move (GraphicManagedObject gmo, float x, float y) {
		// Elements that are not movable ignore the request.
		if (ERLMovableElement.class.isAssignableFrom (gmo.getTGO ().getClass ())) {
			((ERLMovableElement) gmo.getTGO ()).move (new Point2D.Double (x, y), mvwmanager.getMapFrame ().getNetworkView ());
		}
	}

	/**
	 * Returns an Enumeration of all GMOs currently managed by the
	 * GMOmanager.
	 */
	public Enumeration elements () {
		return gmos.elements ();
	}

	/**
	 * Finalize
	 */
	protected void finalize () throws Throwable {
		super.finalize ();
		ChFxToolkit.debugPrintln ("GMOmanager.finalize()");
	}

	/**
	 * Clean up  
	 */
	public void cleanup () {
		ChFxToolkit.debugPrintln ("GMOmanager.cleanup()");
		// The guard makes a repeated cleanup skip the removal; gmos is null afterwards.
		if (gmos != null) {
			removeAllGMOs ();
			gmos = null;
		}
		setNetworkModel (null);
		stateHandler = null;
		if (menu_factory != null) {
			menu_factory.cleanup ();
			menu_factory = null;
		}
	}

	// ------------------------------------------------------------------------
	// ERL Element Awareness
	// ------------------------------------------------------------------------

	public void elementSelected (MouseEvent e, GObject go) {}

	public void noneSelected (MouseEvent e) {}

	public void elementRightClicked (MouseEvent e, GObject go) {
		// A new popup is built on every right click. It is added to the clicked component's parent
		// before show, because an AWT PopupMenu needs a parent to be shown.
		PopupMenu popup = getMenuFactory ().create ((GBObject) go);

		if (lastPopup != null && lastPopup.getParent () != null) {
			lastPopup.getParent ().remove (lastPopup);
		}
		lastPopup = popup;
		e.getComponent ().getParent ().add (popup);
		popup.show (e.getComponent (), e.getX (), e.getY ());
	}

	public void elementDoubleClicked (MouseEvent e, GObject go) {
		// Relies on the properties addGMO stored on the element.
		VMO vmo = (VMO) go.getProperty ("vmo");
		MVWManager mvwmanager = (MVWManager) go.getProperty ("mvwmanager");
		mvwmanager.getMapFrame ().getNetworkView ().changeView (vmo);
	}

	public void elementDragged (MouseEvent e, GObject go) {}
}
