/*
 * Wraps one remote file-system entry as a Swing tree node, known by the directory path it was
 * listed from plus its own name. Each child query moves the shared proxy's current directory to
 * this node's full path and lists it there, so answers reflect the server at call time and the
 * proxy is left in that directory. Children get the same proxy and this node's full path, so paths
 * grow by one segment per level: a root with path "" and name "." gives "/.", and its child "x"
 * gives "/./x".
 */
package com.lorlelio.nms.util.file;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.MO_FileSystem;
import com.lorlelio.nms.idl.MO_FileSystemPackage.DirectoryEntry;
import com.lorlelio.nms.idl.MO_FileSystemPackage.FileType;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class DirEntry implements javax.swing.tree.TreeNode {
    protected MO_FileSystem proxy;
    protected DirectoryEntry entry;
    protected String path;

    public DirEntry(MO_FileSystem proxy, String path,
                     DirectoryEntry entry) {
        this.proxy = proxy;
        this.path = path;
        this.entry = entry;
    }
    public String getPath() {
        return path;
    }
    public String fullPath() {
        return path + "/" + entry.entry;
    }
    public boolean isLeaf() {
        // Only regular files are leaves; directories and any other file type count as able to have
        // children and are listed through the proxy.
        return (entry.typeOfFile.value() == FileType.reg_file_type.value());
    }
    public String toString() {
        return entry.entry;
    }
    /**
     * Two entries are equal when both name and parent path match, so nodes rebuilt for the same
     * entry stand in for each other; hashCode hashes the same full path to stay consistent with
     * this.
     */
    public boolean equals(Object obj) {
        return ((DirEntry)obj).toString().equals(entry.entry) &&
                ((DirEntry)obj).getPath().equals(path);
    }
    public int hashCode() {
        return fullPath().hashCode();
    }
    /**
     * Positions count every listed entry, files included, unlike the directory-only positions used
     * by the tree model; a leaf, a name not found or a failed listing gives -1.
     */
    public int getIndex(TreeNode node){
        DirEntry c = (DirEntry) node;
        int index = -1;
        if(!isLeaf()){
            try {
                // ls takes no path, so this cd decides which directory it lists.
                proxy.cd(fullPath());
                DirectoryEntry[] child = proxy.ls();
                for (int i = 0; i < child.length; i++) {
                    if (child[i].entry.equals(c.toString())) {
                        index = i;
                        break;
                    }
                }
            }
            catch (Exception e) {
                ChFxToolkit.debugPrintln("SWDLDirEntry.getIndex: " + e);
            }
        }
        return index;
    }
        public boolean getAllowsChildren()
        {
                return !isLeaf();
        }
        public TreeNode getChildAt ( int index )
        {
        DirEntry child = null;
        // A negative index, a leaf, an index at or past the entry count, or a failed listing all
        // give null.
        if (index >= 0 && !isLeaf()) {
            try {
                proxy.cd(fullPath());
                                DirectoryEntry[] children = proxy.ls();
                                if ( index < children.length ) {
                                        child = new DirEntry ( proxy,
                                                                                 fullPath(),
                                                                                 children[index] );
                                }
            }
                        catch ( Exception e ) {
                                ChFxToolkit.debugPrintln ( "SWDLDirEntry.getChildAt: " + e );
                        }
        }
        return child;
        }

        public int getChildCount()
        {
                // -1 marks a leaf or a failed listing, so the result is not always a plain size.
                int count = -1;
                if ( !isLeaf() ) {
                        try {
                                proxy.cd ( fullPath() );
                                count = proxy.ls().length;
                        }
                        catch ( Exception e ) {
                                ChFxToolkit.debugPrintln ( "SWDLDirEntry.getChildCount: " + e );
                        }
                }

                return count;
        }

    public Enumeration children() {
        Vector children = null;

        if (!isLeaf()) {
            try {
                proxy.cd(fullPath());
                DirectoryEntry[] dir_entry = proxy.ls();

                children = new Vector();

                for (int i = 0; i < dir_entry.length; i++) {
                    children.add(new DirEntry(proxy, fullPath(), dir_entry[i]));
                }
            }
            catch (Exception e) {
                ChFxToolkit.debugPrintln("SWDLDirEntry.children: " + e);
            }
        }

        // Leaves and failed listings give an empty enumeration rather than null.
        return Collections.enumeration(children == null ? new Vector() : children);
    }

    public TreeNode getParent() {
        return null;
    }
}
