package com.lorlelio.nms.erl;

import com.lorlelio.nms.erl.views.ERLLayeredView;

import java.util.Vector;

/**
 * Keeps together the layers of a map and the view that shows them.
 */
public class ERLManager {
    private Vector layers;
    private ERLLayeredView view;

    /**
     * The caller's vector itself is kept, so it sees the layers the caller adds later.
     */
    public ERLManager(Vector layers, ERLLayeredView view) {
        this.layers = layers;
        this.view = view;
    }
}
