package com.lorlelio.nms.chfx.gui.erl.gv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.GMOfactory;
import com.lorlelio.nms.chfx.gui.erl.gmo.GMOmanager;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;

import java.util.Hashtable;

/**
 * User API - implemented by CHFX.
 *
 * The Presentation Factory (needed for the Presentation Resource Manager) of a ViewObject.
 */
public abstract class PRFactory
{
    /**
     * Reference to the GMOmanager
     */
    protected GMOmanager gmomanager = null;

    /**
     * Reference to the GMOfactory
     */
    protected GMOfactory gmofactory = null;

 	/**
     * Reference to the current map
	 */
	public GBackgroundLayerMap currentMap = null;

  	/**
   * Reference to the hashtable of BackgroundMap Layers
   */
  public Hashtable mapLayersHash = null;

    /**
     * Cleanup and set objects (predefined) to null to free up some memory.
     */
    public void cleanup()
    {
      // Only gmomanager and gmofactory are cleared. currentMap and mapLayersHash keep their
      // values.
      ChFxToolkit.debugPrintln("PRFactory.cleanup()");

       	gmomanager = null;
        gmofactory = null;

    }

    /**
     * Finalise Override; only delegates to the superclass.
     *
     * @exception Throwable
     */
    @Override
    protected void finalize() throws Throwable
    {
        // No cleanup happens here; call cleanup() explicitly to drop the references.
        super.finalize();
    }


    /**
     * Constructor
     */
    public PRFactory(GMOmanager gmomanager, GMOfactory gmofactory)
    {
         // Stored as given, with no null check; subclasses use these through the protected fields.
         this.gmomanager = gmomanager;
         this.gmofactory = gmofactory;

    }


    /**
     * Create the next level for the given VMO
     *
     * @param vmo The VMO
     * @param isNewMap True if a new map is created
     * @return True if the next level was created, false otherwise
     */
    public abstract boolean createNextLevel(VMO vmo, boolean isNewMap);


       /**
   * Set the hashTable of backgroundLayers for the current VMO
   */
  public abstract void setMapLayers(Hashtable myHashTable);

     /**
   * Save the backgroundLayers of the current VMO
   */
  public abstract String saveMapLayers();


}
