package com.lorlelio.ems.client.uicomponents.complexComps;

import javax.swing.JToolBar;

/**
 * Base toolbar that cannot be dragged out; floating is turned off for every instance.
 */
public class IcomToolBar extends JToolBar {

    private static final long serialVersionUID = 8142887432395841723L;

    public IcomToolBar(int orientation) {
        super(orientation);
        this.setFloatable(false);
    }

}
