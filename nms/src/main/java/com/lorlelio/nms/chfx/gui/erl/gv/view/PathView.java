package com.lorlelio.nms.chfx.gui.erl.gv.view;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.PathViewController;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;

/**
  * This view implements the PathView object of MapView Window. It is implemented as a JList
  * and it displays the captions of the VMO objects in the current tree path.
  *
  */
public class PathView extends JPanel {
    /**
      * The reference to the MVWManager that manages the MVW Application
      */
    private MVWManager mvwmanager;

    /**
      * A JList object that include the TreePath of the entire Topology Tree.
      */
    private JList jlist = null;

    /**
      * The Vector that physically holds the visual representation of the TreePath.
      */
    private Vector listData = new Vector();

    /**
      * The PathViewController object of the current PathView.
      */
    private PathViewController pathviewcontroller = null;

    /**
      * This object includes components of the listData Vector.
      */
    private Object[] vmoNames;

    /**
      * The class constructor.
      * It simply calls the setupGUI() method of this class and sets the MapViewManager.
      *
      * @param mvwmanager is the reference to the MVWManager object. 
      */
    public PathView(MVWManager mvwmanager) {
        this.mvwmanager = mvwmanager;

        setupGUI();

        ChFxToolkit.debugPrintln("MVW: PathView initialised");
    }

    /**
      * Creates and adds the JList to the PathView Panel with the specified layout. 
      * Also sets the font to this component.
      */
    private void setupGUI() {
        // The JList starts on listData, but each addElement or addElements call gives it a fresh
        // array of captions. After such a call, index i in the list matches VMO i in listData, and
        // getSelectedItem relies on that.
        jlist = new JList(listData);
        // One controller handles both selection and mouse events; cleanup removes it from both.
        jlist.addListSelectionListener((pathviewcontroller = new PathViewController(this.mvwmanager)));
        jlist.addMouseListener(pathviewcontroller);

        // This registration is undone by removeFonts, which MapFrame calls before cleanup.
        ChFxToolkit.addFontComponent(jlist);

        // layout the panel
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, jlist);
    }

    /**
      * Adds one more VMO element to the tree path. If the VMO object is null 
      * then it clears listData. If the VMO is already in the path, the path
      * is truncated after it.
      *
      * @param vmo  the VMO object that will be added to the tree paths listData Vector.
      */
    public void addElement(VMO vmo) {
        Vector tmplistData = new Vector();
        int    i, start, end;

        // A null VMO empties the path, and the list then shows nothing.
        if (vmo == null) {
            listData.removeAllElements();

            vmoNames = new Object[listData.size()];
            for (int k = 0; k < listData.size(); k++) {
                vmoNames[k] = (((VMO)listData.elementAt(k)).getCaption());
            }
            jlist.setListData(vmoNames);
        } else {
            // Membership and position are decided by equals. A VMO already in the path cuts the
            // path after its first occurrence: [A, B, C] with B gives [A, B]. Otherwise the VMO is
            // appended: [A, B] with C gives [A, B, C].
            if (listData.contains(vmo)) {
                start = 0;
                end = listData.indexOf(vmo, 0);

                for (i = start; i <= end; i++)
                    tmplistData.addElement(listData.elementAt(i));

                // Truncation installs a new Vector, so a Vector obtained earlier from getListData
                // no longer follows the path. Appending and clearing change the existing Vector in
                // place.
                listData = new Vector();

                for (i = 0; i < tmplistData.size(); i++)
                    listData.addElement(tmplistData.elementAt(i));

                tmplistData.removeAllElements();
                tmplistData = null;
            } else
                listData.addElement(vmo);

            // Captions are rebuilt from scratch on every call, in the same order as listData.
            vmoNames = new Object[listData.size()];
            for (int k = 0; k < listData.size(); k++) {
                vmoNames[k] = (((VMO)listData.elementAt(k)).getCaption());
            }
            jlist.setListData(vmoNames);
        }

        repaint();
    }

    /**
      * Replaces the tree path with the given VMO elements.
      *
      * @param v is the Vector containing a set of VMO objects that will be used
      *          as the tree paths listData Vector.
      */
    public void addElements(Vector v) {


        //	TODO: add a code that checks if the elements of the vector
        //	      where already added to listData Vector. If this is true
        //	      then needn't to add them again.

        listData = v;

        // The caller's Vector becomes the path itself, so changes made through either reference
        // are shared. Every element must be a VMO, or the caption loop throws ClassCastException.
        vmoNames = new Object[listData.size()];
        for (int k = 0; k < listData.size(); k++) {
            vmoNames[k] = (((VMO)listData.elementAt(k)).getCaption());
        }
        jlist.setListData(vmoNames);

        repaint();
    }

    /**
      * Returns listData object.
      *
      * @return a Vector containing a set of VMO objects.	
      */
    public Vector getListData() {
        return listData;
    }

    /**
      * Checks if there is any other item in the path, so as to be removed.
      *
      * @return true if there is more than one item in the path, false otherwise.
      */
    public boolean isTherePreviousItem() {
        // True only with two or more entries, so the root entry is never reported as removable:
        // [A] gives false.
        if (listData.size() > 1)
            return true;

        return false;
    }

    /**
      * Removes the last VMO from the tree path and redraws this component.
      */
    public void removeLastItem() {
        int count;

        // An empty path is left unchanged.
        if ((count = listData.size()) > 0) {
            ChFxToolkit.debugPrintln("MVW: PathView: Removing " + listData.elementAt(count - 1));
            listData.removeElementAt(count - 1);

            vmoNames = new Object[listData.size()];
            for (int k = 0; k < listData.size(); k++) {
                vmoNames[k] = (((VMO)listData.elementAt(k)).getCaption());
            }
            jlist.setListData(vmoNames);
        }


        repaint();
    }

    /**
      * Returns the id of the VMO that is placed in the last position in the
      * tree path.
      *
      * @return the id of the last VMO in the tree path, or null if the path is empty.
      */
    public String getLastItem() {
        int count;

        if ((count = listData.size()) < 1)
            return null;

        return (((VMO)listData.elementAt(count - 1)).getId());
    }

    /**
      * It returns the id of the selected item in the PathView
      *
      * @return    the id of the VMO that is selected in the PathView
      */
    public String getSelectedItem() {

        int index = jlist.getSelectedIndex();

        return (((VMO)listData.elementAt(index)).getId());

    }

    /*
      * This method is called before an object of this class may be garbage collected.
      * It simply prints out a debug message.
      */
    protected void finalize() throws Throwable {

        ChFxToolkit.debugPrintln("MapViewWindow: PathView has been garbage collected");
        super.finalize();
    }

    /**
      * Removes listeners and references from this object and causes
      * gc to be called, in order to free resources and enable this
      * object to be garbage collected.
      */
    public void cleanup() {
        ChFxToolkit.debugPrintln("MapViewWindow.cleanup()");

        listData.removeAllElements();
        // Both listener registrations are removed before the controller's own cleanup runs.
        jlist.removeListSelectionListener(pathviewcontroller);
        jlist.removeMouseListener(pathviewcontroller);
        // removeAll removes child components of the JList, not its items; listData was emptied
        // above.
        jlist.removeAll();
        mvwmanager = null;

        pathviewcontroller.cleanup();
        pathviewcontroller = null;

        System.gc();
    }

    /**
      * Removes all font components of this class which has been previously added
      * to the ChFxToolkit, so that they are no longer strongly referenced
      * and can be garbage collected.
      */
    public void removeFonts() {
        ChFxToolkit.debugPrintln("PathView : removeFonts");
        ChFxToolkit.removeFontComponent(jlist);
    }
}
