package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.erl.graphics.GBO_NetworkElement;
import com.lorlelio.nms.erl.graphics.GBObject;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The AutoLayoutController.
 */
public class AutoLayoutController extends Controller
{
    /**
     * Reference to the selected graphical object.
     */
    private GBObject go = null;

	/**
	 * Reference to the ERLScrollPanel.
	 */
    private ERLScrollPanel sp = null;

    /*
     * The most left point in the visible rectangle viewport
	 */
    private int viewPort_x_min = 0;
   
    /*
	 * The most right point in the visible rectangle viewport
	 */
    private int viewPort_x_max = 0;

    /*
     * The most upper point in the visible rectangle viewport
	 */
    private int viewPort_y_max = 0;

    /**
     * Preferred dimension of the overall do layout structure.
     */
    private Dimension pref;

    /**
     * Hashtable of all modified GBObjects instances.
     */
    private Hashtable gos = new Hashtable();

    /**
     * The constructor.
     */
    public AutoLayoutController(MVWManager mvwmanager)
    {
        super(
            "GUI_MAP_MENU_ITEM_LAY_AUTO",
            "GUI_MAP_ICON_LAY_AUTO");

        this.mvwmanager = mvwmanager;
    }

    /*
     * Is executed when the corresponding MenuItem is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
		ChFxToolkit.debugPrintln("MVW: AutoLayout.actionPerformed: onClick event");

		// The static helper is pointed at this manager here. Calling executeAction() directly
		// skips this step and uses whatever manager was set last.
		DefaultAutoLayoutController.setMVManager(mvwmanager);

		executeAction();
    }

    /**
     * Executes the auto-layout action on the single selected element
     */
    public void executeAction()
    {
    	sp = mvwmanager.getMapFrame().getNetworkView();

    	// The bounds are recomputed from the current view size on every run; the x minimum is
    	// always 0.
    	viewPort_x_min = 0;
   		viewPort_x_max = sp.getView().getWidth();
   		viewPort_y_max = sp.getView().getHeight();

   		/*
   		 * Get the VMO(s) that are selected
   		 */
   		Vector v = mvwmanager.getSelectedItemsVector();
	  	int count = v.size();

	  	// Exactly one selection is required; otherwise a warning is shown.
	  	if(count == 1)
	  	{
	  		// The single selected id is resolved to its GMO and then to that GMO's TGO.
	  		go = mvwmanager.getGMOmanager().getGMO((String)v.elementAt(0)).getTGO();

	  		go.getName();
	  		// Only network elements are laid out. Any other selected type returns with no change
	  		// and no message.
	  		if(go instanceof GBO_NetworkElement)
	   		{
       			pref = ((GBO_NetworkElement)go).getOuterDimension(sp.getGraphics(),sp);
       			// gos is a field, so entries from earlier runs are cleared before it is passed to setGOs.
       			// Keys are GBObjects and values are reference points.
       			gos.clear();
       			gos.put(go,((GBO_NetworkElement)go).getReferencePoint(sp));

				// Initialise Default AutoLayout
				DefaultAutoLayoutController.setGOs(gos);
				// Keep this order: the children vectors are cleared before arrange, arrange runs
				// before doLayout, and the move into the viewport comes last.
				DefaultAutoLayoutController.clearChildrenVectors();
				DefaultAutoLayoutController.arrange((GBO_NetworkElement)go);
				DefaultAutoLayoutController.doLayout((GBO_NetworkElement)go, 0);
				DefaultAutoLayoutController.moveToviewablePlace((GBO_NetworkElement)go);

				// Repaint after all moves so the new positions are shown.
				mvwmanager.getMapFrame().getNetworkView().getView().repaint();
  			}
  		}
	  	else
	  	{
	  		ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_MSG_MUST_SELECT_EXACTLY_ONE"));
	  	}
    }

    /**
     * Finalise Override; only delegates to the superclass.
     *
     * @exception Throwable
     */
    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
    }
}
