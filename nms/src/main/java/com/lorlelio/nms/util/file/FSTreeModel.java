/*
 * Supplies a Swing tree with only the directories of a remote file system, read through a proxy
 * each time a count, child or index is asked for. Each query takes the parent's full path, changes
 * the proxy's current directory to it, lists it and filters the listing with getDirectories, so
 * indices are positions among directories only. Nodes are DirEntry objects made fresh on every
 * call; the root is a directory entry named "." with an empty parent path.
 */
package com.lorlelio.nms.util.file;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.MO_FileSystem;
import com.lorlelio.nms.idl.MO_FileSystemPackage.DirectoryEntry;
import com.lorlelio.nms.idl.MO_FileSystemPackage.FileType;

import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class FSTreeModel implements javax.swing.tree.TreeModel {
    protected MO_FileSystem proxy;
    protected Vector treeModelListeners = new Vector();

    public FSTreeModel(MO_FileSystem proxy) {
        this.proxy = proxy;
    }

    /**
     * Leaves proxy null until setProxy is called; queries before then throw inside their try
     * blocks and answer 0, -1 or null.
     */
    public FSTreeModel(){
    }
    public void setProxy(MO_FileSystem proxy){
        this.proxy = proxy;
    }
    public boolean isLeaf(Object node) {
        return ( (DirEntry) node).isLeaf();
    }
    public void removeTreeModelListener(TreeModelListener l){
        treeModelListeners.remove(l);
    }
    public Object getRoot(){
        // A new root is built on every call; DirEntry equality on path and name makes these copies
        // interchangeable.
        DirEntry root = null;
        try{
            root = new DirEntry(proxy,"",
                               new DirectoryEntry(".",FileType.dir_type));
        }
        catch(Exception e){
        ChFxToolkit.debugPrintln("SWDLFSTreeModel.getRoot: "+e);
        }
        return root;
    }
    public void valueForPathChanged(javax.swing.tree.TreePath treePath,
                                    Object object) {}
    public void addTreeModelListener(TreeModelListener l) {
        treeModelListeners.add(l);
    }

    public Object getChild(Object parent, int index) {
        DirEntry p = (DirEntry) parent;
        DirEntry child = null;

        try {
            proxy.cd(p.fullPath());
            DirectoryEntry[] entry = getDirectories(proxy.ls());
            // An index outside the directory count throws inside the try and yields null.
            child = new DirEntry(proxy, p.fullPath(), entry[index]);
        }
        catch (Exception e) {
            ChFxToolkit.debugPrintln("SWDLFSTreeModel.getChild: " + e);
        }

        return child;
    }

    public int getChildCount(Object parent) {
        DirEntry p = (DirEntry) parent;

        int count = 0;

        try {
            proxy.cd(p.fullPath());
            DirectoryEntry[] entry = getDirectories(proxy.ls());
            count = entry.length;
        }
        catch (Exception e) {
            ChFxToolkit.debugPrintln("SWDLFSTreeModel.getChildCount: " + e);
        }

        // 0 when the listing fails.
        return count;
    }

    /**
     * Children are matched by name alone within the parent's directories; -1 when absent or when
     * the listing fails.
     */
    public int getIndexOfChild(Object parent, Object child) {
        DirEntry p = (DirEntry) parent;
        DirEntry c = (DirEntry) child;
        int index = -1;

        try {
            proxy.cd(p.fullPath());
            DirectoryEntry[] entry = getDirectories(proxy.ls());
            for (int i = 0; i < entry.length; i++) {
                if (entry[i].entry.equals(c.toString())) {
                    index = i;
                    break;
                }
            }
        }
        catch (Exception e) {
            ChFxToolkit.debugPrintln("SWDLFSTreeModel.getIndexOfChild: " + e);
        }

        return index;
    }

    // Keeps only the directory entries, in their original order.
    public DirectoryEntry[] getDirectories(DirectoryEntry[] entries) {
        // Two passes: the first counts directories to size the array exactly, the second copies
        // them, so [dir a, file f, dir b] gives count 2 and [a, b], and an empty input gives an
        // empty array.
        int count = 0;

        for (int i = 0; i < entries.length; i++) {
            if (entries[i].typeOfFile.value() == FileType.dir_type.value()) {
                count++;
            }
        }

        DirectoryEntry[] retval = new DirectoryEntry[count];

        count = 0;
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].typeOfFile.value() == FileType.dir_type.value()) {
                retval[count] = entries[i];
                count++;
            }
        }
        return retval;
    }
}
