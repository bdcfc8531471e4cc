package com.lorlelio.nms.chfx.gui.erl.gv.view;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.erl.views.ERLView;
import com.lorlelio.nms.erl.views.ERLZoomView;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

/**
  * The ZoomView is the small view that is at the lower-left corner of the MapView Window.
  *
  */
public class ZoomView extends ERLZoomView {


    /**
      * The class constructor.
      * It creates the ZoomView object and sets an initial zoom scale to the specified component.
      *
      * @param view is the ERLView object that the ZoomView object synchronises.
      * @param sp is the ERLScrollPanel object that the zoomview object synchronises.	
      */
    public ZoomView(ERLView view, ERLScrollPanel sp) {
        // MapFrame passes NetworkView as sp, so this view tracks the main map.
        super(view, sp);
        // The session zoom level is set once, right after the superclass has bound the view and
        // the scroll panel.
        setSessionZoomLevel(0.1);

        ChFxToolkit.debugPrintln("MVW: ZoomView initialised");
    }

    /**
      * Cleanup hook; there is nothing to release.
      */
    public void cleanup() {
    }

    /*
      * This method is called before an object of this class may be garbage collected.
      * It simply prints out a debug message.
      */
    protected void finalize() throws Throwable {

        ChFxToolkit.debugPrintln("MapViewWindow: ZoomView has been garbage collected");
        super.finalize();
    }
}
