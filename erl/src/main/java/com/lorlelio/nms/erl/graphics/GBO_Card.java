/*
 * Draws a card that sits in one slot of a card container and lets it be selected and hit-tested.
 * The card stores no rectangle of its own: every paint and hit test asks the container for the
 * rectangle of slot cardToContainerID, so setContainer and setCardToContainerID must be called
 * before the card is painted or tested. paint layers the grey background, the new-fault balloon,
 * the fault border, the selection border, the primary-state decoration, the secondary state icons
 * and the caption, most of them gated by display flags on the scroll panel, by zoom level or by
 * state. The primary and secondary icons share primaryStateIconHeight so the second group stacks
 * above the first.
 */
package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.interfaces.ERLCardContainer;
import com.lorlelio.nms.erl.interfaces.ERLSelectableElement;
import com.lorlelio.nms.erl.states.ERLState;
import com.lorlelio.nms.erl.util.ERLToolkit;
import com.lorlelio.nms.erl.util.ERLTypeDef;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.Vector;

/**Purpose: Graphical object representing a card placed in a slot of a card container. Its bounds are
 * supplied by the container; subclasses may override the painting methods to change how the card is drawn.
 */
@SuppressWarnings("serial")
public class GBO_Card extends GBObject implements ERLSelectableElement {
    private Dimension dimension;

    //selection
    private boolean selected = false;

    /**
     * Top y of the topmost primary state icon from the last paintPrimaryStateIcons call, and 0
     * until that has run in the current paint. paintStateIcons stacks its icons above this value
     * when it is not 0.
     */
    private int primaryStateIconHeight = 0;

    //the position of the card in the container (slot)
    private int cardToContainerID = 0;

    //the container which holds this card...
    private ERLCardContainer container = null;

    /**
     * Selects how paintCaption lays out the name; false, the default, rotates it.
     */
    private boolean belongsToCardHolder = false;

    public GBO_Card(String id, String name, boolean movable,
                    boolean selectable) {
        super(id, name, movable, selectable);
    }

    /**
     * Order matters because later steps draw over earlier ones: the background is filled first,
     * the selection border at inset 5 lands inside the fault border at inset 3, and the icons and
     * caption go on top.
     */
    public void paint(Graphics g, ERLScrollPanel sp) {
        Rectangle r = getOuterRectangle(sp);
        // Reset so a value left from an earlier paint cannot shift this paint's state icons; only
        // a paintPrimaryStateIcons call during this paint sets it again.
        primaryStateIconHeight = 0;

        //card background
        Color tmp = g.getColor();
        g.setColor(new Color(189, 186, 189));
        g.fillRect(r.x, r.y, r.width, r.height);

        //paint fault state if present
        if ((sp.getDisplayBaloons()) && (getNewFaultState() != ERLTypeDef.FAULT_NULL)) {
            // Balloons appear only when the panel has them switched on and the new fault state is
            // something other than FAULT_NULL.
            paintNewFaultState(g, sp);
        }
        // The fault border depends on no panel flag, only on the fault state read through the
        // panel.
        if (getFaultState(sp) != ERLTypeDef.FAULT_NULL) {
            paintFaultState(g, sp);
        }

        if (selected) {
            paintSelection(g, sp);
        }

        // The primary state is drawn when decorations are on and the state is valid, and then only
        // if it is not the default or the card is in maintenance mode, where even the default
        // state is shown.
        if ((sp.getDisplayPrimaryStateDecorations()) &&
            getPrimaryState().isValid() &&
            ((!getPrimaryState().isDefaultPrimaryState()) ||
             (getMaintenanceMode()))) {
            paintPrimaryState(g, sp);
        }

        // Secondary icons are hidden in maintenance mode and below zoom level 1.0; at 0.5, for
        // example, none are drawn.
        if ((sp.getDisplaySecondaryStateDecorations()) &&
            (!getMaintenanceMode()) &&
            (!getStates().isEmpty()) &&
            (sp.getSessionZoomLevel() >= 1.0))
        {
            paintStateIcons(g, sp);
        }

        // The colour is restored before the caption, so the caption uses whatever colour the
        // Graphics had when paint was called.
        g.setColor(tmp);

        // The caption uses the same 1.0 zoom threshold as the state icons.
        if (sp.getSessionZoomLevel() >= 1.0) {
            paintCaption(g, sp);
        }
    }

    /**
     * The name is rotated unless belongsToCardHolder is set, and the Graphics transform is
     * restored on both paths.
     */
    private void paintCaption(Graphics g, ERLScrollPanel sp) {
        Graphics2D g2 = (Graphics2D) g;

        AffineTransform normalTransform = g2.getTransform();

        if (!belongsToCardHolder) {
            AffineTransform rotatedTransform = new AffineTransform(normalTransform);
            // 4.71238898038469 is 3π/2 radians; in the y-down Java 2D space this turns the text a
            // quarter turn anticlockwise, so the name reads upward from the pivot 4 px right of
            // and below the centre.
            rotatedTransform.rotate(4.71238898038469,
                                    getReferencePoint(sp).x + 4,
                                    getReferencePoint(sp).y + 4);
            g2.setTransform(rotatedTransform);

            g2.drawString(getName(), getReferencePoint(sp).x + 4,
                          getReferencePoint(sp).y + 4);
        } else {
            //is located inside cardholder...
            g2.drawString(getName(), getReferencePoint(sp).x - 14,
                          getReferencePoint(sp).y + 4);
        }

        // Putting back the saved transform keeps the rotation from affecting anything painted
        // later with the same Graphics.
        g2.setTransform(normalTransform);
    }

    /**
     * Draws the icons for the given code centred on the card's horizontal middle plus 1 px and
     * above its bottom edge, then records the top of what was drawn in primaryStateIconHeight.
     */
    protected void paintPrimaryStateIcons(Graphics g, int icons,
                                          ERLScrollPanel sp) {
        //locked is 2
        //busy is 1
        //locked and busy is 3
        //underrepresented is 4
        int x = getOuterRectangle(sp).x + (getOuterRectangle(sp).width / 2);
        // x starts at the horizontal centre and y at the bottom edge; each case moves them to the
        // image's top-left corner.
        int y = getOuterRectangle(sp).y + getOuterRectangle(sp).height;

        switch (icons) {
        case 1:
        case 2:
        case 4: {
            Image e = null;
            switch (icons) {
            case 1: {
                e = ERLToolkit.createImageIcon("images/busy.gif").getImage();
                break;
            }

            case 2: {
                e = ERLToolkit.createImageIcon("images/locked.gif").getImage();
                break;

            }

            case 4: {
                e = ERLToolkit.createImageIcon("images/underrep.gif").getImage();
                break;
            }
            }

            x = x - (e.getWidth(null) / 2) + 1;
            // Example: a rectangle at y 100 with height 60 and a 16 px tall icon gives y = 160 -
            // 16 - 8 = 136, so the icon ends 8 px above the bottom edge.
            y = y - e.getHeight(null) - 8;

            g.drawImage(e, x, y, null);

            break;
        }

        case 3: {
            Image p = ERLToolkit.createImageIcon("images/locked.gif").getImage();
            Image e = ERLToolkit.createImageIcon("images/busy.gif").getImage();

            g.drawImage(p, x - (p.getWidth(null) / 2) + 1,
                        y - p.getHeight(null) - 8, null);
            // The busy icon sits 6 px above the locked one; with the bottom at 160 and both icons
            // 16 px tall, locked starts at 136 and busy at 136 - 6 - 16 = 114.
            g.drawImage(e, x - (e.getWidth(null) / 2) + 1,
                        y - p.getHeight(null) - 8 - e.getHeight(null) - 6,
                        null);

            // y moves to the busy icon's top so the recorded height covers both icons.
            y = y - p.getHeight(null) - 8 - e.getHeight(null) - 6;

            break;

        }

        }

        // For any other code y is still the rectangle bottom, which gives paintStateIcons the same
        // starting row it uses when no primary icon was drawn.
        primaryStateIconHeight = y;
    }

    /**
     * Stacks the glyph of every state that has a current glyph from bottom to top, starting 6 px
     * above either the primary icons or the card's bottom edge.
     */
    private void paintStateIcons(Graphics g, ERLScrollPanel sp) {
        Vector v = determinePaintableStates();

        v.trimToSize();

        if (!v.isEmpty()) {
            // Example: with the reference point at x 50 and an 8 px glyph, x = 1 + 50 - 4 = 47.
            int x = 1 + getReferencePoint(sp).x -
                    (((ERLState) v.elementAt(0)).getCurrentGlyph().
                     getImageIcon().getIconHeight() / 2);
            int y = 0;

            //stack the state icons above the primary state icons, if any were drawn
            if (primaryStateIconHeight != 0) {
                // Example: primary icons topping out at 136 and an 8 px first glyph put it at 136
                // - 8 - 6 = 122.
                y = primaryStateIconHeight -
                    ((ERLState) v.elementAt(0)).getCurrentGlyph().getImageIcon().
                    getIconHeight() - 6;
            } else {
                y = (getOuterRectangle(sp).y + getOuterRectangle(sp).height) -
                    (((ERLState) v.elementAt(0)).getCurrentGlyph().
                     getImageIcon().getIconHeight()) - 6;
            }

            for (int i = 0; i < v.size(); i++) {
                g.drawImage(((ERLState) v.elementAt(i)).getCurrentGlyph().
                            getImageIcon().getImage(), x, y, null);

                // The next position is computed only when another glyph follows, so the loop never
                // reads past the end of v.
                if (i < (v.size() - 1)) {
                    x = 1 + getReferencePoint(sp).x -
                        ((ERLState) v.elementAt(i + 1)).getCurrentGlyph().
                        getImageIcon().getIconHeight() / 2;
                    // Each next glyph sits 4 px above the previous one: after one at 122, a second
                    // 8 px glyph goes to 122 - 4 - 8 = 110.
                    y = y - 4 -
                        ((ERLState) v.elementAt(i + 1)).getCurrentGlyph().
                        getImageIcon().getIconHeight();
                }
            }
        }
    }

    /**
     * Keeps the states from getStates that have a current glyph, in their original order; an empty
     * result makes paintStateIcons draw nothing.
     */
    private Vector determinePaintableStates() {
        Vector v = new Vector();

        for (ERLState s : getStates()) {
            if (s.getCurrentGlyph() != null) {
                v.addElement(s);
            }
        }

        return v;
    }

    /**
     * Gives the card a bevelled edge, a 2 px dark rectangle inset by 1 px with light lines along
     * the top and left, and restores colour and stroke afterwards.
     */
    protected void paintPrimaryState3DBounds(Graphics g, ERLScrollPanel sp) {
        int x = getOuterRectangle(sp).x;
        int y = getOuterRectangle(sp).y;

        Graphics2D g2 = (Graphics2D) g;

        Color tmp = g.getColor();
        Stroke stroke = g2.getStroke();

        //DARK INNER RECTANGLE
        g.setColor(new Color(99, 97, 99));
        g2.setStroke(new BasicStroke(2));

        g.drawRect(x + 1, y + 1, getOuterRectangle(sp).width - 2,
                   getOuterRectangle(sp).height - 2);

        //LIGHT OUTER LINES
        g.setColor(new Color(231, 231, 231));
        // The caller's stroke is put back before the light lines, so they are not drawn with the 2
        // px stroke.
        g2.setStroke(stroke);

        // Two lines each along the top (rows y and y+1) and the left (columns x and x+1) make the
        // light edge two pixels thick on those sides.
        g.drawLine(x, y + 1, x + (getOuterRectangle(sp).width - 2), y + 1);
        g.drawLine(x, y, x + (getOuterRectangle(sp).width - 1), y);
        g.drawLine(x + 1, y + 1, x + 1, y + (getOuterRectangle(sp).height - 2));
        g.drawLine(x, y + 1, x, y + (getOuterRectangle(sp).height - 1));

        g.setColor(tmp);
        g2.setStroke(stroke);
    }

    protected void paintPrimaryStateDashedBounds(Graphics g,
                                                 ERLScrollPanel sp) {
        int x = getOuterRectangle(sp).x;
        int y = getOuterRectangle(sp).y;

        Graphics2D g2 = (Graphics2D) g;

        Color tmp = g.getColor();
        Stroke stroke = g2.getStroke();

        //DASHED INNER RECTANGLE
        g2.setColor(new Color(123, 121, 123));
        float[] dashPattern = {
                              4, 4, 4, 4};
        // The pattern alternates 4 px drawn and 4 px blank from phase 0, on a 2 px wide line with
        // miter limit 10.
        g2.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT,
                                     BasicStroke.JOIN_MITER, 10, dashPattern,
                                     0));

        g.drawRect(x + 1, y + 1, getOuterRectangle(sp).width - 2,
                   getOuterRectangle(sp).height - 2);

        g.setColor(tmp);
        g2.setStroke(stroke);
    }

    /**
     * Fills the whole card rectangle in a grey slightly darker than the background (170,166,170
     * against 189,186,189), covering anything drawn there earlier.
     */
    protected void paintPrimaryStateShade(Graphics g, ERLScrollPanel sp) {
        int x = getOuterRectangle(sp).x;
        int y = getOuterRectangle(sp).y;

        Graphics2D g2 = (Graphics2D) g;

        Color tmp = g.getColor();
        g2.setColor(new Color(170, 166, 170));

        g.fillRect(x, y, getOuterRectangle(sp).width,
                   getOuterRectangle(sp).height);

        g.setColor(tmp);
    }

    //FAULT STATE
    public void paintFaultState(Graphics g, ERLScrollPanel sp) {
        // The superclass part runs first, so this border is drawn over whatever it paints.
        super.paintFaultState(g, sp);

        Rectangle r = getOuterRectangle(sp);

        Color alarmColor = getFaultStateColor(sp);

        // With no fault colour only the superclass part is drawn.
        if (alarmColor != null) {
            Graphics2D g2 = (Graphics2D) g;
            Color tmp = g.getColor();
            Stroke stroke = g2.getStroke();

            g2.setStroke(new BasicStroke(2));
            g.setColor(alarmColor);
            // Inset by 3 px: a 60 x 40 card gets a 54 x 34 border, inside the 3D edge at inset 1
            // and outside the selection border at inset 5.
            g.drawRect(r.x + 3, r.y + 3, r.width - 6, r.height - 6);
            g.setColor(Color.black);

            // The alarm count is drawn in black 8 px right of and 15 px below the top-left corner,
            // only at zoom 1.0 or more.
            if (sp.getSessionZoomLevel() >= 1.0) {
                g.drawString(getReadOnlyAlarmCounter(sp).
                             totalMaxSeverityAlarmsString(), r.x + 8,
                             r.y + 15);
            }
            g.setColor(tmp);
            g2.setStroke(stroke);
        }
    }

    //NEW FAULT STATE
    public void paintNewFaultState(Graphics g,
                                   ERLScrollPanel sp) {
        Rectangle r = getOuterRectangle(sp);

        Color alarmColor = getNewFaultStateColor();

        if (alarmColor != null) {
            Color tmp = g.getColor();
            g.setColor(alarmColor);

            // The balloon is anchored 45 px left of the card's right edge and 32 px above its top
            // edge.
            paintAlarmBallon(g, sp,
                             getNewFaultStateCounters().
                             totalMaxSeverityAlarmsString(), alarmColor,
                             r.x + r.width - 45, r.y - 32);

            g.setColor(tmp);
        }
    }

    public void paintSelection(Graphics g, ERLScrollPanel sp) {
        Graphics2D g2 = (Graphics2D) g;
        Color tmp = g.getColor();
        Stroke stroke = g2.getStroke();
        g2.setColor(Color.white);
        g2.setStroke(new BasicStroke(2));

        Rectangle r = getOuterRectangle(sp);
        // Inset by 5 px so the white border stays inside the fault border and both remain visible.
        g.drawRect(r.x + 5, r.y + 5, r.width - 10, r.height - 10);

        g.setColor(tmp);
        g2.setStroke(stroke);
    }

    /**
     * The container computes the rectangle from the slot index on every call, so a new slot or a
     * new zoom takes effect without any update here; container starts null and must be set first.
     */
    public Rectangle getOuterRectangle(ERLScrollPanel sp) {
        return (container.getCardOuterRectangle(getCardToContainerID(),
                sp));
    }

    public boolean contains(Point p, Graphics g, ERLScrollPanel sp) {
        // Hit testing uses the same container rectangle as painting, and the Graphics argument is
        // not used.
        return (getOuterRectangle(sp).contains(p));
    }

    //GETTERS
    public Point getReferencePoint(ERLScrollPanel sp) {
        //reference point is the center of this object
        Rectangle r = getOuterRectangle(sp);
        // The cast truncates: a rectangle at x 10 with width 25 has a centre of 22.5, returned as
        // 22.
        return (new Point((int) (r.getX() + (r.getWidth() / 2)),
                          (int) (r.getY() + (r.getHeight() / 2))));
    }

    public int getCardToContainerID() {
        return cardToContainerID;
    }

    //SETTERS
    public void setCardToContainerID(int newID) {
        cardToContainerID = newID;
    }

    public void setContainer(ERLCardContainer container) {
        this.container = container;
    }

    //DESTRUCTOR
    public void destroy() {
        // Any Throwable from finalize is printed and not passed on.
        try {
            finalize();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void select() {
        selected = true;
    }

    public void deselect() {
        selected = false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void belongsToCardHolder(boolean value) {
        // When set, paintCaption draws the name unrotated, starting 14 px left of the centre.
        this.belongsToCardHolder = value;
    }
}
