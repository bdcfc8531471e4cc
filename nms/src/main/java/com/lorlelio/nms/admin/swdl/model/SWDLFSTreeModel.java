/*
 * Adapts the remote file system behind an FS_Proxy to Swing's TreeModel, using SWDLDirEntry nodes.
 * getRoot builds a fresh directory entry named "." with an empty path on each call. getChild,
 * getChildCount and getIndexOfChild each cd into the parent's full path and list it again, so the
 * tree reflects the remote contents at the time of each query. The proxy has to be set, through
 * the constructor or setProxy, before any node is queried.
 */
package com.lorlelio.nms.admin.swdl.model;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.MO_FileSystemPackage.DirectoryEntry;
import com.lorlelio.nms.idl.MO_FileSystemPackage.FileType;
import com.lorlelio.nms.idl.SoftwareDownload.FS_Proxy;

import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class SWDLFSTreeModel implements TreeModel {
    protected FS_Proxy proxy;
    protected Vector treeModelListeners = new Vector();

    public SWDLFSTreeModel(FS_Proxy proxy) {
        this.proxy = proxy;
    }

    public SWDLFSTreeModel() {
    }

    public void setProxy(FS_Proxy proxy) {
        this.proxy = proxy;
    }

    public boolean isLeaf(Object node) {
        return ((SWDLDirEntry) node).isLeaf();
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        treeModelListeners.remove(listener);
    }

    public Object getRoot() {
        SWDLDirEntry root = null;

        try {
            // With an empty path the root's fullPath is "/.", so a child named "bin" gets the path
            // "/." and the fullPath "/./bin".
            root = new SWDLDirEntry(proxy, "",
                    new DirectoryEntry(".", FileType.dir_type));
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("SWDLFSTreeModel.getRoot: " + e);
        }

        return root;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public void addTreeModelListener(TreeModelListener listener) {
        treeModelListeners.add(listener);
    }

    public Object getChild(Object parent, int index) {
        SWDLDirEntry p = (SWDLDirEntry) parent;
        SWDLDirEntry child = null;

        try {
            proxy.cd(p.fullPath());

            DirectoryEntry[] entry = proxy.ls();
            // An index outside the listing throws inside the try, and the method returns null.
            child = new SWDLDirEntry(proxy, p.fullPath(), entry[index]);
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("SWDLFSTreeModel.getChild: " + e);
        }

        return child;
    }

    /**
     * Unlike SWDLDirEntry, this does not check for a leaf first. Any failure of cd or ls yields
     * 0.
     */
    public int getChildCount(Object parent) {
        SWDLDirEntry p = (SWDLDirEntry) parent;
        int count = 0;

        try {
            proxy.cd(p.fullPath());
            count = proxy.ls().length;
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("SWDLFSTreeModel.getChildCount: " + e);
        }

        return count;
    }

    public int getIndexOfChild(Object parent, Object child) {
        SWDLDirEntry p = (SWDLDirEntry) parent;
        SWDLDirEntry c = (SWDLDirEntry) child;
        int index = -1;

        try {
            proxy.cd(p.fullPath());

            DirectoryEntry[] entry = proxy.ls();

            for (int i = 0; i < entry.length; i++) {
                // Each name is compared against the fresh listing; the result is -1 if the name is
                // absent or if cd or ls fails.
                if (entry[i].entry.equals(c.toString())) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("SWDLFSTreeModel.getIndexOfChild: " + e);
        }

        return index;
    }
}
