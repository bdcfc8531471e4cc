package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The VMOPropertiesFrame is responsible for creating the windows
 * corresponding to the properties of a certain MO. It contains the major
 * PropertiesTable data structure component and is thus very responsible for the
 * correct visualization of properties.
 */

public class VMOPropertiesFrame extends JFrame implements
    ListSelectionListener,
    PropertyChangeListener {

    BorderLayout borderLayout1 = new BorderLayout();

    private PropertiesTable pt = new PropertiesTable();

    private VMO vmo;

    JLabel info = new JLabel();

    VMOPropertiesTableDriver driver;

    WindowAdapter window_adapter = null;

    public VMOPropertiesFrame(VMO vmo) {
        // The title is built from the caption at construction. propertyChange keeps it current
        // afterwards.
        super(vmo.getCaption() + " properties");

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.vmo = vmo;
        // This registration lets caption changes retitle the frame. It is removed again in
        // this_windowClosing.
        vmo.addPropertyChangeListener(this);

        // The driver receives the content pane rather than the frame itself.
        driver = new VMOPropertiesTableDriver(vmo, pt, this.getContentPane());
        pt.addQElement(driver);

        pt.addListSelectionListener(this);
    }

    // Component initialization
    void jbInit() throws Exception {
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(borderLayout1);

        window_adapter = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        };

        this.addWindowListener(window_adapter);

        info.setText("Click on a property to view a short description");
        info.setForeground(SystemColor.textHighlightText);
        info.setBackground(SystemColor.textHighlight);
        info.setFont(new Font("ARIAL", Font.PLAIN, 11));
        info.setBorder(BorderFactory.createEtchedBorder());
        info.setOpaque(true);

        ChFxToolkit.addFontComponent(info);

        this.getContentPane().add(pt, BorderLayout.CENTER);
        this.getContentPane().add(info, BorderLayout.NORTH);

    } // jbInit

    public void propertyChange(PropertyChangeEvent evt) {
        // Only the "name" property (the caption) affects this frame; other events are ignored.
        if (evt.getPropertyName().equals("name")) {
            this.setTitle(vmo.getCaption() + " properties");
        }
    } // propertyChange

    /**
     * This method responds to the user clicking on a property in the field.
     */
    public void valueChanged(ListSelectionEvent e) {
        try {
            if (!e.getValueIsAdjusting()) {
                int line = ((DefaultListSelectionModel) e.getSource())
                    .getMaxSelectionIndex();

                // The selected row is used directly as an index into driver.properties, with no
                // mapping. A negative or too-large row ends in the catch below.
                info.setText(" "
                    + driver.properties[line]
                    .getDescriptor().getShortDescription());
            }
        } catch (Exception ee) {
            info.setText("Click on a property to view a short description");
        }
    }

    /**
     * This method ensures that all connections are released on closing of window
     * to allow garbage collection.
     */
    void this_windowClosing(WindowEvent e) {
        try {
            ChFxToolkit.removeFontComponent(info);
            driver.dispose();
            pt.removeFontSupport();
            pt.removeListSelectionListener(this);
            pt.removeQElement();
            pt.cleanObjects();
            this.removeWindowListener(window_adapter);
            window_adapter = null;

            // The frame stops listening to the VMO before its references are cleared. Any
            // exception above skips this and all later steps without notice.
            vmo.removePropertyChangeListener(this);
            this.removeAll();

            vmo = null;
            driver = null;
            pt = null;
        } catch (Exception xe) {
            // Do nothing.
        }
    } // this_windowClosing

    protected void finalize() throws Throwable {
        super.finalize();
        ChFxToolkit.debugPrintln("VMOPropertiesFrame:finalize");
    } // finalize

}
