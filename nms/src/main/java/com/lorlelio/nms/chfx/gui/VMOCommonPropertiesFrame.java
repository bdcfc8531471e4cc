/*
 * Opens one properties table over several VMOs at once. The constructor builds one
 * VMOCommonPropertiesDriver per VMO, all sharing the same PropertiesTable and this frame, and
 * hands the whole driver array to the table. Selecting a row shows that property's short
 * description in the label above the table. doLock disables the table, and unlock enables it again
 * only after it has been called once per element, so the frame acts as a counter shared by its
 * drivers. Closing the window disposes every driver and drops the references the frame holds.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.BorderLayout;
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
 * The VMOCommonPropertiesFrame is responsible for creating the
 * VMOCommonPropertiesDriver instances and getting all the properties of several MOs.
 */

public class VMOCommonPropertiesFrame extends JFrame implements
        ListSelectionListener,
        PropertyChangeListener {

    BorderLayout borderLayout1 = new BorderLayout();

    private PropertiesTable pt = new PropertiesTable();

    private VMO[] vmo;

    JLabel info = new JLabel();

    VMOCommonPropertiesDriver[] driver;

    private int numberOfElements = 0;

    WindowAdapter window_adapter = null;

    /**
     * The array must be non-null, since its length is read for the title before anything else; an
     * empty array gives a frame with no drivers.
     */
    public VMOCommonPropertiesFrame(VMO[] vmo) {
        super("Common Properties (" + vmo.length + " elements)");

        ChFxToolkit.addFontComponent(info);
        numberOfElements = vmo.length;

        try {
            // The layout is built before the drivers exist, and a failure here is only printed, so
            // construction goes on with whatever layout was set.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.vmo = vmo;
        driver = new VMOCommonPropertiesDriver[numberOfElements];

        for (int num = 0; num < numberOfElements; num++) {
            driver[num] = new VMOCommonPropertiesDriver(vmo[num], pt, this);
        }

        pt.addQElement(driver);

        // Registered last, so valueChanged only runs once the driver array is filled.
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
        info.setBorder(BorderFactory.createEtchedBorder());
        info.setOpaque(true);

        this.getContentPane().add(pt, BorderLayout.CENTER);
        this.getContentPane().add(info, BorderLayout.NORTH);

    } // jbInit

    public void propertyChange(PropertyChangeEvent evt) {

    } // propertyChange

    /**
     * This method responds to the user clicking on a property in the field.
     */
    public void valueChanged(ListSelectionEvent e) {
        try {
            if (!e.getValueIsAdjusting()) {
                // With several rows selected, the highest selected row decides the description
                // shown.
                int line = ((DefaultListSelectionModel) e.getSource())
                        .getMaxSelectionIndex();

                // The row is mapped to a property index through getCorrespProp, and the
                // description is always read from the first driver's properties, so all drivers
                // are taken to share one property order.
                info.setText(" "
                        + driver[0].properties[pt.getCorrespProp(line)]
                        .getDescriptor().getShortDescription());
            }
        } catch (Exception ee) {
            // Any exception, such as a ClassCastException when the event source is not a
            // DefaultListSelectionModel, restores the prompt text.
            info.setText("Click on a property to view a short description");
        }
    }

    /**
     * This method ensures that all connections are released on closing of window
     * to allow garbage collection.
     */
    void this_windowClosing(WindowEvent e) {
        // Any exception stops the remaining cleanup steps without a message.
        try {
            ChFxToolkit.removeFontComponent(info);

            for (int i = 0; i < driver.length; i++) {
                driver[i].dispose();
                driver[i] = null;
            }

            pt.removeFontSupport();
            pt.removeListSelectionListener(this);
            pt.removeQElement();
            pt.cleanObjects();
            this.removeWindowListener(window_adapter);
            window_adapter = null;

            this.removeAll();

            for (int j = 0; j < vmo.length; j++) {
                vmo[j] = null;
            }

            vmo = null;
            driver = null;
            pt = null;
        } catch (Exception xe) {
            // Do nothing.
        }
    } // this_windowClosing

    /**
     * Number of unlock calls since the table was last enabled; shared by all drivers of this
     * frame.
     */
    int count = 0;

    public void unlock() {
        count++;
        System.out.println("Count is [" + count + "]");

        // Example: with three elements the table stays disabled after the first and second calls,
        // and the third call enables it and resets the count to 0 for the next lock cycle.
        if (count == numberOfElements) {
            count = 0;

            pt.setEnabled(true);
        }
    }

    public void doLock() {
        System.out.println("Do Lock ");

        // doLock leaves count as it is, so a lock taken while unlocks are still outstanding waits
        // for the same total.
        pt.setEnabled(false);
    }

    protected void finalize() throws Throwable {
        super.finalize();
        ChFxToolkit.debugPrintln("VMOCommonPropertiesFrame:finalize");
    } // finalize
}
