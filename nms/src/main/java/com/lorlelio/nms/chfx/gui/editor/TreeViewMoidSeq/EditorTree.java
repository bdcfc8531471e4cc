/*
 * Swing tree for browsing and marking network objects, wired to an EditorModel, an EditorRenderer
 * and an EditorSelectionListener. It owns the map from each oid to its select or unselect mark,
 * which the listener writes and the renderer reads. It passes the selectable types and selection
 * modes through to the listener. The state, MODIFY or VIEW_ONLY, decides whether selecting rows
 * changes marks.
 */
package com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq;

import com.lorlelio.nms.chfx.Constants;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JTree;

public class EditorTree extends JTree implements Constants {

    private EditorModel model;
    private EditorRenderer cellRenderer;
    private EditorSelectionListener selectListener;
    /**
     * The listener only writes select or unselect here. As a Hashtable, the map rejects null keys
     * and null values.
     */
    private Hashtable selectedObjs = new Hashtable();
    private int state;
    public static final int MODIFY = 1;
    public static final int VIEW_ONLY = 2;
    
    public EditorTree(EditorModel model, int state) {
        super();
        this.model = model;
        this.state = state;
        this.cellRenderer = new EditorRenderer();
        this.selectListener = new EditorSelectionListener(this, state);
        
        this.setModel(this.model);
        this.setCellRenderer(this.cellRenderer);
        this.setEditable(false);
        this.setBackground(Color.white);
        this.setForeground(Color.black);
        this.setLargeModel(false);
        this.setRootVisible(true);
        this.setToolTipText("Network navigation");
        this.setShowsRootHandles(true);
        this.putClientProperty("JTree.lineStyle", "Angled");

        // Starts with the root row collapsed. Then the listener is added and single-type mode is
        // turned on; single-selection mode is already on by the listener's default.
        collapseRow(0);
        updateUI();
        addTreeSelectionListener(this.selectListener);
        setSingleTypeSelectionMode(true);
    }
    
    public void setSelectableTypes(Short[] types) {
        this.selectListener.setTypes(types);
    }

    public Short[] getSelectableTypes() {
        return this.selectListener.getTypes();
    }

    public void setSingleSelectionMode(boolean newValue) {
        this.selectListener.setSingleSelectionMode(newValue);
    }

    public boolean isSingleSelectionMode() {
        return this.selectListener.isSingleSelectionMode();
    }

    public void setSingleTypeSelectionMode(boolean newValue) {
        this.selectListener.setSingleTypeSelectionMode(newValue);
    }

    public boolean isSingleTypeSelectionMode() {
        return this.selectListener.isSingleTypeSelectionMode();
    }
    
    public void addSelectedObject(String key, String value)
    {
        selectedObjs.put(key, value);
    }
    
    public void removeSelectedObject(String key)
    {
        selectedObjs.remove(key);
    }
    
    public boolean containsObject(String key)
    {
        return selectedObjs.containsKey(key);
    }
    
    public String getSelectedObjValue(String key)
    {
        return (String)selectedObjs.get(key);
    }
    
    /**
     * Returns the live map, not a copy, so changes made through it are seen by the renderer and
     * the listener.
     */
    public Hashtable getSelectedObjects()
    {
        return this.selectedObjs;
    }
}
