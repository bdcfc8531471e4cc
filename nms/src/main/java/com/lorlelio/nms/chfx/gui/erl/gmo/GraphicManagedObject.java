package com.lorlelio.nms.chfx.gui.erl.gmo;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.PropertyDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.graphics.ERLGlyph;
import com.lorlelio.nms.erl.graphics.GBObject;
import com.lorlelio.nms.erl.states.ERLState;
import com.lorlelio.nms.erl.util.ERLTypeDef;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

/**
 * The <code>GraphicManagedObject</code> class is an abstraction of a collection
 * of drawn shapes.
 * 
 * It implements the PropertyChangeListener interface in order to be notified of
 * changes and then make appropriate changes to itself. A handler object is
 * responsible for implementing the logic to accomplish that.
 * <code>GraphicManagedObject</code>'s members are:
 * <ul>
 * <li><code>tgo</code>: the <code>GBObject</code> that is the
 * graphical representation of this managed object.
 * <li><code>vmo</code>: the <code>VMO</code> of the device being managed.
 * <li><code>stateHandler</code>: a <code>GMOstateHandler</code> object and is
 * the logic to be executed in case of a property change.
 * <li><code>tooltip_text</code>: String to be displayed as tooltip
 * </ul>
 * The <code>tgo</code> links the <code>GraphicManagedObject</code> with the
 * graphical rendering of the component. It can be set at a later stage
 * (through the access method <code>setTGO</code>).
 */
public class GraphicManagedObject implements PropertyChangeListener {

	/** ID of object */
	protected String id;

	/** Tooltip text */
	protected String tooltip_text = "<no tooltip defined>";

	/** VMO Object */
	protected VMO vmo;

	/** draw renderer */
	protected GBObject tgo;

	/** <code>GMOstateHandler</code> object */
	protected GMOstateHandler stateHandler;

	/**
	 * The VMO, tgo and handler stay null, so the tooltip becomes the id and property changes are
	 * ignored.
	 */
	public GraphicManagedObject(String id) {
		initGraphicManagedObject(id, null, null, null);
	}

	/**
	 * This constructor gets four parameters: the id, the VMO object,
	 * its graphical representation and the <code>GMOstateHandler</code> that
	 * implements the actions to be taken when a change of a property occurs.
	 */
	public GraphicManagedObject(String id, VMO vmo, GBObject tgo,
			GMOstateHandler stateHandler) {
		initGraphicManagedObject(id, vmo, tgo, stateHandler);
	}

	/** Init object after constructing. */
	private void initGraphicManagedObject(final String id, final VMO vmo,
			final GBObject tgo, final GMOstateHandler stateHandler) {

		this.id = id;
		this.vmo = vmo;
		this.tgo = tgo;
		this.stateHandler = stateHandler;
		// This replaces the field's default text. The tooltip is the id when there is no VMO, and
		// the VMO's type name otherwise.
		tooltip_text = (vmo == null) ? id : vmo.getTypeName();
	}

	/** Adds to the tgo a state for every VMO property that defines on icons. */
	protected void addStates() {
		// Both vmo and tgo must be set before this is called, or it throws NullPointerException.
		final AbstractVMOProperty[] props = vmo.getPropertyArray();

		for (int i = 0; i < props.length; i++) {
			// Only properties whose descriptor defines on icons get a state. The others are
			// skipped.
			if ((props[i].getDescriptor()).getOnIcons() != null) {
				final PropertyDescriptor desc = props[i].getDescriptor();

				// create the on state
				final Object[] values = new Object[(desc.getOnIcons()).length];
				final ERLGlyph[] glyphs = new ERLGlyph[(desc.getOnIcons()).length];

				for (int j = 0; j < (desc.getOnIcons()).length; ++j) {
					values[j] = (desc.getOnvalues())[j];
					// Every on icon must be an ImageIcon, or this cast throws ClassCastException.
					glyphs[j] = new ERLGlyph(
							(ImageIcon) ((desc.getOnIcons()))[j]);
				}
				ChFxToolkit.debugPrintln("GMO: Adding " + desc.getName()
						+ " for " + vmo);
				// Each state is named after the property descriptor and uses north orientation.
				tgo.addState(new ERLState(desc.getName(), values, glyphs,
						ERLTypeDef.NORTH_ORIENTATION));
			}
		}
	}

	public void setVMO(final VMO vmo) {
		this.vmo = vmo;
	}

	/** Returns the VMO Object. */
	public VMO getVMO() {
		return vmo;
	}

	public void setTGO(final GBObject tgo) {
		this.tgo = tgo;
	}

	public GBObject getTGO() {
		return tgo;
	}

	/** Returns this objects ID. */
	public String getID() {
		return id;
	}

	public void setStateHandler(final GMOstateHandler handler) {
		this.stateHandler = handler;
	}

	public GMOstateHandler getStateHandler() {
		return stateHandler;
	}

	public void setToolTip(final String tip) {
		this.tooltip_text = tip;
	}

	/** Returns tooltip text */
	public String getToolTip() {
		return tooltip_text;
	}

	/**
	 * The only action performed by this method is to delegate the operation to
	 * the <code>GMOstateHandler</code> object: <code>stateHandler</code>. If
	 * <code>stateHandler</code> is null then the event is simply ignored!
	 */
	public void propertyChange(final PropertyChangeEvent e) {
		if (stateHandler != null) {
			stateHandler.update(this, e);
		}
	}

	protected void finalize() throws Throwable {
		super.finalize();
	}

	/** Cleanup object. */
	public void cleanup() {
		// After cleanup, propertyChange ignores events because the handler is null, and addStates
		// throws.
		vmo = null;
		tgo = null;
		stateHandler = null;
		id = null;
		tooltip_text = null;
	}

	/** Debugging purpose */
	public String toString() {
		return "GMO{id=" + id + ", vmo=" + vmo + ", tgo=" + tgo + "}";
	}

}
