package com.lorlelio.nms.chfx.gui.erl.gv.view;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.gui.erl.gv.toolkit.MVWFrame;
import com.lorlelio.nms.chfx.gui.erl.gv.toolkit.MVWToolkit;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.views.ERLLayeredView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
  * This class implements the frame that holds all the MapView Window components.
  *
  */
public class MapFrame extends MVWFrame {

    /**
      * The default width of the frame.
      */
    private static final int DEFAULT_WIDTH = 800;

    /**
      * The default height of the frame.
      */
    private static final int DEFAULT_HEIGHT = 480;

    /**
      * The JSplitPane objects which hold all the Components of the MapFrame.
      */

    private JSplitPane innerSplitPane,

    outerSplitPane;

    /**
      * The Panel object which holds the PathView and the ZoomView.
      */
    private JPanel	left_panel;

    /**
      * Window Listener that is used to listen for window events. 
      */
    private WindowListener windowListener;

    private NetworkView	 networkview;

    private PathView		 pathview;

    private ZoomView	 zoomview;

    private MenuView	 menuview;

    private MVWManager mvwmanager;

    /**
      * The class constructor.
      * Creates the main frame of the MapView Window.
      *
      * @param mvwmanager is the reference to the MVWManager object.
      * @param vmo is an initial VMO that will be used in order to 
      *            initialize the frame to an appropriate View Level.	
      */
    public MapFrame(MVWManager mvwmanager, VMO vmo) {
        // The title is also the key given to registerLaunch, and NetworkView looks up launch
        // preferences by the same "MapView Window" text, so the two must stay equal.
        super("MapView Window");
        this.mvwmanager = mvwmanager;

        // Closing disposes only this frame.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // Kept in a field so cleanObjectReferences can remove this exact listener instance.
        windowListener = MVWToolkit.createWindowListener(this, mvwmanager);
        addWindowListener(windowListener);

        // setupGUI ends by making the frame visible, so the launch is registered only after the
        // window is shown.
        setupGUI(vmo);

        ChFxToolkit.registerLaunch(this.getTitle(), this, mvwmanager.getFMFactory().getServiceKey());
    }

    /**
      * This method, creates, initializes and lays out all the components
      * that are contained into the MapFrame object.
      *
      * @param vmo is an initial VMO that will be used in order to 
      *            initialize the frame to an appropriate View Level.
      */
    private void setupGUI(VMO vmo) {
        // create the inner split pane and set its properties
        innerSplitPane = new JSplitPane();
        innerSplitPane.setDividerSize(2);

        // create the left panel
        left_panel = new JPanel();

        // create the NetworkView ,PathView and its ErlZoomView
        networkview = new NetworkView(mvwmanager, vmo);
        // NetworkView is created first because ZoomView is bound to it. The path is seeded with
        // the start VMO here, because NetworkView's own setup never touches the path view.
        pathview = new PathView(mvwmanager);
        pathview.addElement(vmo);
        // ZoomView gets its own layered view over the same layer manager as NetworkView, and
        // follows NetworkView's scroll panel.
        zoomview = new ZoomView(new ERLLayeredView(mvwmanager.getGMOmanager().getLayerManager()), networkview);

        // create the menuview
        menuview = new MenuView(mvwmanager);

        // layout the panel
        left_panel.setLayout(new BorderLayout());
        left_panel.add("Center", pathview);
        left_panel.add("South", zoomview);

        innerSplitPane.setLeftComponent(left_panel);
        innerSplitPane.setRightComponent(networkview);

        // set the JMenuBar to the JFrame
        setMenuBar(menuview.getJMenuBar());

        // create the outer split pane and set its properties
        outerSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, null, innerSplitPane);
        // The top side of this split is left empty; only the bottom side holds the inner split
        // pane.
        outerSplitPane.setDividerSize(30);

        // set the JSplitPane to the JFrame
        getContentPane().add(outerSplitPane, BorderLayout.CENTER);
        getContentPane().add(menuview.getJToolbar(), BorderLayout.NORTH);

        // The 800 x 480 default is clamped to the screen on each axis. For example, a 640 x 480
        // screen gives 640 x 480, and any larger screen keeps 800 x 480.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }

        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }

        // pack lays out the children first. setSize then replaces the packed size with the clamped
        // one, and the frame is shown last.
        pack();
        setSize(frameSize);
        setVisible(true);
    }

    /**
      * Returns the NetworkView object of the MapViewWindow.
      *
      * @return the NetworkView object.
      */
    public NetworkView getNetworkView() {
        return networkview;
    }

    /**
      * Returns the PathView object of the MapViewWindow.
      *
      * @return the PathView object.
      */
    public PathView getPathView() {
        return pathview;
    }

    /**
      * Returns the ZoomView object of the MapViewWindow.
      *
      * @return the ZoomView object.
      */
    public ZoomView getZoomView() {
        return zoomview;
    }

    /**
      * Returns the MenuView object of the MapViewWindow.
      *
      * @return the MenuView object.
      */
    public MenuView getMenuView() {
        return menuview;
    }

    /*
      * It removes the window listener and deletes all references to the objects of
      * this object, so that it may be subsequently garbage collected.
      */

    public void cleanObjectReferences() {
        // Run this at most once. Every view field is set to null below, so a second call throws
        // NullPointerException, and the getters return null afterwards.
        removeWindowListener(windowListener);

        // Fonts are unregistered from ChFxToolkit before the views are cleaned up, so the toolkit
        // no longer refers to these components.
        menuview.removeFonts();
        pathview.removeFonts();

        menuview.cleanup();
        networkview.cleanObjectReferences();
        pathview.cleanup();
        zoomview.cleanup();
        left_panel.removeAll();
        innerSplitPane.removeAll();
        innerSplitPane.setLeftComponent(null);
        innerSplitPane.setRightComponent(null);
        setMenuBar(null);
        getContentPane().removeAll();
        this.removeAll();
        menuview = null;
        networkview = null;
        pathview = null;
        zoomview = null;
        left_panel = null;
        innerSplitPane = null;
        outerSplitPane = null;
        mvwmanager = null;
        windowListener = null;

        // System.gc is only a request. The finalize messages show whether the objects were
        // actually collected.
        System.gc();

        ChFxToolkit.debugPrintln("MapViewWindow: MapFrame: cleanObjectReferences invoked");
    }

    /*
      * This method is called before an object of this class may be garbage collected.
      * It simply prints out a debug message.
      */
    protected void finalize() throws Throwable {

        ChFxToolkit.debugPrintln("MapViewWindow: MapFrame has been garbage collected");
        super.finalize();
    }
}
