/*
 * Builds a Swing demo frame that shows network objects on three stacked layers and lets the user
 * zoom and save or restore the view. erlInit creates the background, link and element layers, one
 * ERLLayeredView over them, the ERLScrollPanel that wraps that view and an ERLZoomView with its
 * own view over the same layer manager, then fills the layers with a map, a network element, a
 * shelf with a card and a card holder, a link and a region. jbInit then places the scroll panel,
 * the zoom view and a row of buttons whose adapters call back into the *_actionPerformed methods.
 * The save, go to and reset+go to buttons share the transform field.
 */
package com.lorlelio.nms.erl;

import com.lorlelio.nms.erl.graphics.ERLGlyph;
import com.lorlelio.nms.erl.graphics.GBO_Card;
import com.lorlelio.nms.erl.graphics.GBO_CardHolder;
import com.lorlelio.nms.erl.graphics.GBO_Link;
import com.lorlelio.nms.erl.graphics.GBO_NetworkElement;
import com.lorlelio.nms.erl.graphics.GBO_Region;
import com.lorlelio.nms.erl.graphics.GBO_Shelf;
import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;
import com.lorlelio.nms.erl.layers.ERLLayer;
import com.lorlelio.nms.erl.managers.ERLLayerManager;
import com.lorlelio.nms.erl.states.ERLState;
import com.lorlelio.nms.erl.util.Blinker;
import com.lorlelio.nms.erl.views.ERLLayeredView;
import com.lorlelio.nms.erl.views.ERLZoomView;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class App extends JFrame {
    /**
     * Filled by erlInit in the order background, link, element, and shared by lm and erlm.
     */
    Vector layers = new Vector();
    ERLLayer backgroundLayer = new ERLLayer("a");
    ERLLayer linkLayer = new ERLLayer("b");
    ERLLayer elementLayer = new ERLLayer("c");
    GBO_NetworkElement go;
    GBO_Card card0;
    ERLState state1;
    GBO_Region region;
    GBackgroundLayerMap boundaries;
    ERLManager erlm;
    ERLScrollPanel scrollpanel;
    ERLLayeredView iv;
    ERLZoomView zv;
    ERLLayerManager lm;
    /**
     * Holds the scroll panel transform captured by save; go to and reset+go to reapply it, and it
     * stays null until save is pressed.
     */
    AffineTransform transform;
    GBO_Shelf shelf;
    GBO_Link link1;
    GBO_CardHolder cardHolder;

    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton reset = new JButton();
    BorderLayout borderLayout3 = new BorderLayout();
    JButton zoomIn = new JButton();
    JButton zoomOut = new JButton();
    JButton save = new JButton();
    JButton go_to = new JButton();
    JButton reset_go_to = new JButton();
    JButton jButton1 = new JButton();

    /**Construct the frame*/
    public App() throws HeadlessException {
        try {
            // erlInit must run before jbInit, because jbInit adds scrollpanel and zv, which are
            // null until erlInit creates them; launchGUI comes last so the frame is shown only
            // once it is built.
            erlInit();
            jbInit();
            launchGUI();
        }
        catch(Exception e) {
            // Any exception from the three steps is printed and the constructor still returns,
            // possibly with a frame that was never shown.
            e.printStackTrace();
        }
    }

    /**Main method*/
    public static void main(String[] args) {
        new App();
    }

    /**Component initialization*/
    private void jbInit() {
        getContentPane().setLayout(borderLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(borderLayout3);
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setPreferredSize(new Dimension(18, 18));
        jPanel2.setLayout(borderLayout2);
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        reset.setText("reset");
        reset.addActionListener(new App_reset_actionAdapter(this));
        zoomIn.setText("+");
        zoomIn.addActionListener(new App_zoomIn_actionAdapter(this));
        zoomOut.setText("-");
        zoomOut.addActionListener(new App_zoomOut_actionAdapter(this));
        save.setText("save");
        save.addActionListener(new App_save_actionAdapter(this));
        go_to.setText("go to");
        go_to.addActionListener(new App_go_to_actionAdapter(this));
        reset_go_to.setText("reset+go to");
        reset_go_to.addActionListener(new App_reset_go_to_actionAdapter(this));
        jButton1.setText("jButton1");
        jButton1.addActionListener(new App_jButton1_actionAdapter(this));
        getContentPane().add(jPanel1, BorderLayout.WEST);
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        getContentPane().add(jPanel3, BorderLayout.SOUTH);
        // JPanel's default FlowLayout lays the buttons out left to right in this add order, not in
        // the order the fields are declared.
        jPanel3.add(jButton1, null);
        jPanel3.add(reset_go_to, null);
        jPanel3.add(save, null);
        jPanel3.add(go_to, null);
        jPanel3.add(reset, null);
        jPanel3.add(zoomIn, null);
        jPanel3.add(zoomOut, null);
        // The scroll panel fills the centre, and the zoom view sits at the bottom of the west
        // panel.
        jPanel2.add(scrollpanel, BorderLayout.CENTER);
        jPanel1.add(zv, BorderLayout.SOUTH);
    }

    private void launchGUI() {
        setSize(640, 480);
        setVisible(true);
    }


    private void erlInit() {
        //initialize layer manager
        layers.addElement(backgroundLayer);
        layers.addElement(linkLayer);
        layers.addElement(elementLayer);

        // The layer manager and the main view are built over the same Vector, so elements added to
        // any layer later are seen by both.
        lm = new ERLLayerManager(layers);
        iv = new ERLLayeredView(lm);
        erlm = new ERLManager(layers, iv);

        //wrap the layered view in a scroll panel
        scrollpanel = new ERLScrollPanel(
                iv,
                Blinker.FaultDecoration.blinkingFaultDecoration,
                500);
        // 4.096 equals 1.6 cubed, the factor zoomIn passes to zoom, applied to both axes with no
        // translation.
        scrollpanel.setTransform(new AffineTransform(4.096,
                                        0.0, 0.0, 4.096, 0.0, 0.0));

        // The zoom view gets a second ERLLayeredView over the same layer manager, so it draws the
        // same elements as the main view.
        zv = new ERLZoomView(new ERLLayeredView(lm), scrollpanel);

        zv.setSessionZoomLevel(0.1);

        //create background layer objects
        boundaries = new GBackgroundLayerMap("mapid","mapname",
                                             false,false,
                                             new String[] {
                                             "maps/3_polboundaries",
                                             "maps/3_coastlines",
                                             "maps/3_airports"},
                                             new String[] {
                                             "boundaries",
                                             "coastlines",
                                             "airports"},
                                             new boolean[] {true,true,true},
                                             new boolean[] {true,true,false});
        //add background layer objects
        backgroundLayer.addElement(boundaries,iv);

        //create element layer objects: a network element with a state, a shelf holding a card
        //and a card holder, a link between the network element and the shelf, and a region
        state1 = new ERLState("state1", new Object[] {"on"}, new ERLGlyph[] {
                new ERLGlyph(new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)))}, "N");
        // "on" is the only value listed when state1 was built, and its glyph is a blank 8 x 8
        // image.
        state1.setCurrentValue("on");
        // Placed at (40, 30) with a blank 32 x 32 icon.
        go = new GBO_NetworkElement("ne1", "ne1", "NE", true, true, new Point2D.Double(40, 30),
                new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB)));
        go.addState(state1);
        shelf = new GBO_Shelf("shelf1", "shelf1", true, true, new Point2D.Double(80, 60),
                new int[] {20, 20, 40}, 80, 1);
        card0 = new GBO_Card("card0", "card0", false, true);
        // card0 goes into position 0 of the shelf and the card holder into position 2.
        shelf.addCard(card0, 0);
        cardHolder = new GBO_CardHolder("ch0", "ch0", false, true, 4);
        shelf.addCard(cardHolder, 2);
        // Built after both ends exist, since the link takes the network element and the shelf as
        // its endpoints.
        link1 = new GBO_Link("link1", "link1", false, true, go, shelf);
        region = new GBO_Region("region1", "region1", true, true, true);
        //add element layer objects; cards come after their shelf, so they are found first
        linkLayer.addElement(link1, iv);
        elementLayer.addElement(region, iv);
        elementLayer.addElement(go, iv);
        elementLayer.addElement(shelf, iv);
        elementLayer.addElement(card0, iv);
        elementLayer.addElement(cardHolder, iv);
    }

    void reset_actionPerformed(ActionEvent e) {
    }

    void zoomIn_actionPerformed(ActionEvent e) {
        // 1.6 and 0.625 multiply to 1.0, so one zoom in followed by one zoom out returns to the
        // same scale; the repaint makes the change visible at once.
        scrollpanel.zoom(1.6);
        iv.repaint();
    }

    void zoomOut_actionPerformed(ActionEvent e) {
        scrollpanel.zoom(0.625);
        iv.repaint();
    }

    void save_actionPerformed(ActionEvent e) {
        // Keeps the current transform for go to and reset+go to.
        transform = scrollpanel.getTransform();
    }

    void go_to_actionPerformed(ActionEvent e) {
        // Reapplies the saved transform straight away, within the current event.
        scrollpanel.setTransform(transform);
    }

    void reset_go_to_actionPerformed(ActionEvent e) {
        resetgoto();
    }

    private void resetgoto() {
        // The nested invokeLater runs setTransform two passes through the event queue later, so
        // events posted by the current one and by the first deferred run are handled before the
        // saved transform is applied.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        scrollpanel.setTransform(transform);
                    }
                });
            }
        });
    }

    void jButton1_actionPerformed(ActionEvent e) {
        // Each click builds two new holders with the fixed ids idch1 and idch2, so repeated clicks
        // create further holders with the same ids.
        GBO_CardHolder newCardHolder = new GBO_CardHolder("idch1", "namech1",
                false, true, 4);
        newCardHolder.setOrientationVertical();

        // Each holder is added to the element layer before it is placed into another holder.
        elementLayer.addElement(newCardHolder, iv);

        cardHolder.addCard(newCardHolder, 0); //try to add a card holder instead of a card...

        GBO_CardHolder newCardHolder2 = new GBO_CardHolder("idch2", "namech2",
                false, true, 4);
        newCardHolder2.setOrientationHorizontal();

        elementLayer.addElement(newCardHolder2, iv);
        // The second holder goes into position 2 of the first, so the holders nest three deep
        // under cardHolder.
        newCardHolder.addCard(newCardHolder2, 2);

        // Repaints so the new holders appear without waiting for another change.
        iv.repaint();
    }

}
