/*
 * Builds a horizontal toolbar with a single Apply button, showing an icon and text, whose clicks
 * are each forwarded to the overridable apply() hook.
 */
package com.lorlelio.ems.client.uicomponents.complexComps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Fixed horizontal toolbar holding one Apply button, which calls apply().
 */
public class IcomDialogToolbar extends IcomToolBar {

    public IcomDialogToolbar() {
        super(JToolBar.HORIZONTAL);
        init();        
    }
    
    private void init() {

        JButton jbtnApply = new JButton();
        // The leading slash makes the image path absolute on the classpath, so it does not resolve
        // under this package.
        jbtnApply = new ToolBarButton(new ImageIcon(IcomDialogToolbar.class.getResource("/com/lorlelio/ems/client/uicomponents/images/downloadButton.gif")));
        jbtnApply.setToolTipText("Apply");
        jbtnApply.setText("Apply ");
        jbtnApply.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtnApply.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Swing delivers action events on the event dispatch thread, so any subclass
                // override of apply() runs there.
                apply();

            }
        });
        add(jbtnApply);
    }
    
    /**
     * Empty here, so Apply has no effect unless a subclass overrides this.
     */
    protected void apply() {

    }


}
