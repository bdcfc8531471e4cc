/*
 * Wraps one entry of a remote file system, reached through an FS_Proxy, as a Swing TreeNode. A
 * node keeps only its parent path and its DirectoryEntry. Every child query first runs cd to this
 * node's full path and then ls on the shared proxy, so children are fetched fresh on each call and
 * are never cached. Child nodes take this node's fullPath as their own path, which is how paths
 * grow down the tree.
 */
package com.lorlelio.nms.admin.swdl.model;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.MO_FileSystemPackage.DirectoryEntry;
import com.lorlelio.nms.idl.MO_FileSystemPackage.FileType;
import com.lorlelio.nms.idl.SoftwareDownload.FS_Proxy;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class SWDLDirEntry implements TreeNode {
    protected FS_Proxy proxy;
    protected DirectoryEntry entry;
    protected String path;

    public SWDLDirEntry(FS_Proxy proxy, String path, DirectoryEntry entry) {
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
        // Only regular files are leaves; directories and every other file type are treated as
        // nodes that may have children.
        return entry.typeOfFile.value() == FileType.reg_file_type.value();
    }

    public String toString() {
        return entry.entry;
    }

    public boolean equals(Object obj) {
        // Two entries are equal when both the name and the parent path match; hashCode below
        // combines the same two fields, so equal entries hash alike.
        return (((SWDLDirEntry) obj).toString().equals(entry.entry) && ((SWDLDirEntry) obj).getPath().equals(path));
    }

    public int hashCode() {
        return 31 * entry.entry.hashCode() + path.hashCode();
    }

    public int getIndex(TreeNode node) {
        SWDLDirEntry c = (SWDLDirEntry) node;
        int index = -1;

        if (!isLeaf()) {
            try {
                // cd must come before ls because ls lists whatever directory the proxy is
                // currently in, and every node that shares this proxy moves that directory.
                proxy.cd(fullPath());
                DirectoryEntry[] child = proxy.ls();

                for (int i = 0; i < child.length; i++) {
                    // Matching is by name only, so the result is the position in the current
                    // listing; a name that is not found, a leaf or a failing call gives -1.
                    if (child[i].entry.equals(c.toString())) {
                        index = i;
                        break;
                    }
                }
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("SWDLDirEntry.getIndex: " + e);
            }
        }

        return index;
    }

    public boolean getAllowsChildren() {
        return !isLeaf();
    }

    public javax.swing.tree.TreeNode getChildAt(int index) {
        SWDLDirEntry child = null;

        if ((index >= 0) && !isLeaf()) {
            try {
                proxy.cd(fullPath());
                DirectoryEntry[] children = proxy.ls();

                // An index past the end of the listing returns null rather than throwing.
                if (index < children.length) {
                    child = new SWDLDirEntry(proxy, fullPath(), children[index]);
                }
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("SWDLDirEntry.getChildAt: " + e);
            }
        }

        return child;
    }

    public int getChildCount() {
        int count = -1;

        // The count stays -1 when this node is a leaf or when cd or ls throws.
        if (!isLeaf()) {
            try {
                proxy.cd(fullPath());
                count = proxy.ls().length;
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("SWDLDirEntry.getChildCount: " + e);
            }
        }

        return count;
    }

    public Enumeration children() {
        Vector children = new Vector();

        if (!isLeaf()) {
            try {
                proxy.cd(fullPath());

                DirectoryEntry[] dir_entry = proxy.ls();
                children = new Vector();

                for (int i = 0; i < dir_entry.length; i++) {
                    children.add(new SWDLDirEntry(proxy, fullPath(),
                            dir_entry[i]));
                }
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("SWDLDirEntry.children: " + e);
            }
        }

        return Collections.enumeration(children);
    }

    public TreeNode getParent() {
        return null;
    }
}
