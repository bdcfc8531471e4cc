/*
 * Draws and hit-tests a connection between two movable elements, which it casts to GBObject and
 * registers as each other's children whenever both ends are set. paint is the entry point: it
 * returns early without both ends, then layers a white selection halo, a body whose style is
 * picked by the link state value 0 to 6, a fault triangle, an alarm balloon, an optional arrow
 * head and captions, in that order so later layers land on top. Most positions are shifted
 * diagonally by getLinkFactor, which grows with times_linked_together, so links with different
 * counts are drawn apart. Widths and offsets scale with getScaleFactor, which caps the zoom at 1,
 * and getLinkOutlineTransform supplies the perpendicular offset shared by the outline lines and
 * the hit-test band.
 */
package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.interfaces.ERLMovableElement;
import com.lorlelio.nms.erl.interfaces.ERLSelectableElement;
import com.lorlelio.nms.erl.states.ERLLinkState;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Both endpoints must be GBObject instances as well as ERLMovableElement, because every place that
 * links or unlinks them casts them to GBObject.
 */
public class GBO_Link extends GBObject implements ERLSelectableElement {
    private ERLMovableElement from;
    private ERLMovableElement to;
    /**
     * Base stroke width of the link body at zoom 1; the halo, border and arrow widths are all
     * derived from it.
     */
    private float             bgThickness        = 5.0f;
    private ERLLinkState      linkState          = new ERLLinkState(0);
    private boolean           selected           = false;
    /**
     * Recomputed each time both ends become set and reset to 0 by disconnect; getLinkFactor turns
     * it into a diagonal drawing offset of 7 units per count.
     */
    private int               times_linked_together = 0;
    private boolean           showCaption        = true;
    private final int         D                  = 10;
    private final int         BARB               = 17; // barb length
    private final double      PHI                = Math.toRadians(20); // 1/2 arrow head angle
    private boolean           hasArrow           = false;
    private String            fromName;
    private String            toName;    

    public GBO_Link(final String id, final boolean movable, final boolean selectable, final ERLMovableElement from,
                    final ERLMovableElement to) {
        this(id, "", movable, selectable, from, to);
    }

    public GBO_Link(final String id, final String name, final boolean movable, final boolean selectable,
                    final ERLMovableElement from, final ERLMovableElement to) {
        this(id, name, movable, selectable, from, to, null, null, null);
    }

    public GBO_Link(final String id, final String name, final boolean movable, final boolean selectable,
                    final ERLMovableElement from, final ERLMovableElement to, final String toolTip) {
        this(id, name, movable, selectable, from, to, toolTip, null, null);
    }
    
    public GBO_Link(final String id, final String name, final boolean movable, final boolean selectable,
                    final ERLMovableElement from, final ERLMovableElement to, final String toolTip, final String fromName, final String toName) {
        super(id, name, toolTip, movable, selectable);
        this.from = from;
        this.to = to;
        this.fromName = fromName;
        this.toName = toName;
        // The count is read before the mutual addChild calls, so it reflects the pairing as it
        // stood before this link registered it.
        if ((from != null) && (to != null)) {
            this.times_linked_together = ((GBObject) this.from).times_linked_together((GBObject) this.to);
            ((GBObject) this.from).addChild((GBObject) this.to);
            ((GBObject) this.to).addChild((GBObject) this.from);
        }
    }
    
    /**
     * Getter for fromName
     * @return String
     */
    public String getFromName() {
        return fromName;
    }

    /**
     * Getter for toName
     * @return String
     */
    public String getToName() {
        return toName;
    }    

    /**
     * Does nothing unless both ends are set, which keeps every helper below from dereferencing a
     * null endpoint.
     */
    @Override
    public void paint(final Graphics g, final ERLScrollPanel sp) {
        if ((this.from == null) || (this.to == null)) {
            return;
        }

        // paint selection
        if (isSelected()) {
            // Drawn first so the thinner body painted next covers its middle and leaves only a
            // white rim on each side.
            paintSelection(g, sp);
        }

        // paint link
        Color linkColor = null; // linkColor is used for arrow head painting
        // Each body painter returns the color the arrow head reuses; a state value outside 0 to 6
        // draws no body and leaves linkColor null.
        if (getLinkState().getCurrentValue() == 0) {
            linkColor = paintActiveLink(g, sp);
        }
        else if (getLinkState().getCurrentValue() == 1) {
            linkColor = paintInactiveLink(g, sp);
        }
        else if (getLinkState().getCurrentValue() == 2) {
            linkColor = paintDisabledLink(g, sp);
        }
        else if (getLinkState().getCurrentValue() == 3) {
            linkColor = paintActiveProtectingLink(g, sp);
        }
        else if (getLinkState().getCurrentValue() == 4) {
            linkColor = paintTroubledProtectedLink(g, sp);
        }
        else if (getLinkState().getCurrentValue() == 5) {
            linkColor = paintTroubledUnprotectedLink(g, sp);
        }
        else if (getLinkState().getCurrentValue() == 6) {
            linkColor = paintActiveDashedLink(g, sp);
        }

        // fault ball
        if (getFaultState(sp) != -1) {
            // The fault triangle sits at the link center, and the balloon below is drawn only when
            // the panel has balloons switched on.
            paintFaultState(g, sp);
        }
        // alarm Balloon
        if (sp.getDisplayBaloons() && getNewFaultState() != -1) {
            paintNewFaultState(g, sp);
        }

        // connection arrow
        if (this.hasArrow) {
            // The arrow is drawn after the body and fault marks so its barbs stay visible over
            // them.
            paintArrow(this.from.getPreciseReferencePoint(sp), this.to.getPreciseReferencePoint(sp), g, linkColor, sp);
        }

        // connection caption
        if (showCaption && 
            (sp.getSessionZoomLevel() >= 1.0d)) {
            // With no endpoint names the link's own name is centered on the link; otherwise each
            // name is placed near its own end.
            if (getFromName() == null && getToName() == null) {
                paintCaption(g, sp);
            }
            else {
                paintCaption(from.getPreciseReferencePoint(sp), to.getPreciseReferencePoint(sp), g, sp);
            }
        }
    }

    /**
     * Returns the point 6 units from node in direction theta; paintArrow uses it to push the arrow
     * tip slightly past the link center.
     */
    private Point2D getPoint(final Point2D node, final double theta) {
        Point2D.Double p = new Point2D.Double();
        p.x = node.getX() + 6*Math.cos(theta);
        p.y = node.getY() + 6*Math.sin(theta);
        return p;
    }

    /**
     * Builds one barb: a segment of length BARB starting at p and heading in direction theta.
     */
    private Line2D getLine(final Point2D p, final double theta) {
        double x, y;
        x = p.getX() + this.BARB*Math.cos(theta);
        y = p.getY() + this.BARB*Math.sin(theta);
        return new Line2D.Double(p.getX(), p.getY(), x, y);
    }

    /**
     * Only sets the flag that paint checks; no redraw is triggered here.
     */
    public void hasArrow(final boolean value) {
        this.hasArrow = value;
    }

    private void paintCaption(final Graphics g, final ERLScrollPanel sp) {
        Graphics2D g2 = (Graphics2D) g;
        // Approximates half the text width as 2.5 units per character, with integer division, so a
        // 6 character name is shifted 15 units left; the extra 4 units drop the baseline below the
        // link.
        g2.drawString(this.getName(),
        		this.getCenterPoint(sp).x + this.getLinkFactor(sp) - (5* this.getName().length() / 2),
        		this.getCenterPoint(sp).y + this.getLinkFactor(sp) + 4 );
    }
    
    /**
     * Places a label halfway between the given endpoint and the link center, that is a quarter of
     * the way along the link from that end.
     */
    private Point getCaptionPoint(final ERLScrollPanel sp, final ERLMovableElement element, final String name) {
        Point2D.Double point = element.getPreciseReferencePoint(sp);
        Point center = this.getCenterPoint(sp);
        Line2D.Double l2d = new Line2D.Double(point.x, point.y, center.x, center.y);
        Rectangle2D r = l2d.getBounds2D();
        double x, y;
        double angle = Math.atan((center.x-point.x)/(center.y-point.y));
        int labelLength = name.length();
        // When the endpoint is right of the center by more than 10 units per character, the label
        // moves 4 units per character left so it ends nearer the middle; for a 5 character name
        // that applies beyond 50 units and shifts 20.
        if (Math.abs(point.x-center.x) > 10*labelLength && point.x > center.x) {
            x = r.getX()+r.getWidth()/2 - 4*labelLength;
        }
        else {
            x = r.getX()+r.getWidth()/2;
        }
        y = r.getY()+r.getHeight()/2;
        return new Point((int)x, (int)y);
    }
    
    /**
     * Each name is drawn independently, so a link with only one name set shows just that one.
     */
    private void paintCaption(final Point2D.Double fromPoint, final Point2D.Double toPoint, final Graphics g, final ERLScrollPanel sp) {
        // draw the end point captions
        if ((this.from == null) || (this.to == null)) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        if (this.getFromName() != null) {
            g2.drawString(this.getFromName(), (int)getCaptionPoint(sp, this.from, this.getFromName()).getX(),(int) getCaptionPoint(sp, this.from, this.getFromName()).getY());
        }
        if (this.getToName() != null) {
            g2.drawString(this.getToName(), (int)getCaptionPoint(sp, this.to, this.getToName()).getX(), (int)getCaptionPoint(sp, this.to, this.getToName()).getY());
        }
    }

    /**
     * Draws only the two barbs of an arrow head at the link center pointing from the from end
     * toward the to end, restoring the caller's color and stroke afterwards.
     */
    private void paintArrow(final Point2D.Double fromPoint, final Point2D.Double toPoint, final Graphics g,
                            final Color linkColor, final ERLScrollPanel sp) {
        Graphics2D g2 = (Graphics2D)g;
        Color tmpColor = g2.getColor();
        Stroke tmpStroke = g2.getStroke();

        GeneralPath arrow = new GeneralPath();// make arrow polyline with head
        arrow.reset();
        double dy, dx;
        double theta;
        // The link factor is added to both points and cancels out, so dx and dy are simply the
        // endpoint difference.
        dy = ((toPoint.y + this.getLinkFactor(sp)) - (fromPoint.y + this.getLinkFactor(sp)));
        dx = ((toPoint.x + this.getLinkFactor(sp)) - (fromPoint.x + this.getLinkFactor(sp))); // get angle of line
        theta = Math.atan2(dy, dx);
        // The tip is the offset link center pushed 6 units forward along the link direction.
        Point2D p0 = getPoint(new Point2D.Float(this.getCenterPoint(sp).x + this.getLinkFactor(sp), this.getCenterPoint(sp).y + this.getLinkFactor(sp)), theta); // arrow tip
        // Reversing theta makes the barbs point back toward the from end, each opened PHI to
        // either side of the line.
        theta += Math.PI;
        arrow.append(getLine(p0, theta-this.PHI), false);
        arrow.append(getLine(p0, theta+this.PHI), false);
        
        g2.setColor(linkColor);
        // Half the body width truncated to int: 2.5 at zoom 1 becomes 2, and 1.25 at zoom 0.5
        // becomes 1.
        g2.setStroke(new BasicStroke((int) (bgThickness * getScaleFactor(sp) *0.5)));
        g2.draw(arrow);
        
        g2.setColor(tmpColor);
        g2.setStroke(tmpStroke);
    }

    /**
     * @param showCaption
     *            the showCaption to set
     */
    public void showCaption(final boolean showCaption) {
        this.showCaption = showCaption;
    }
    
    /**
     * @param sp
     * @return the weight factor according to the zoom level
     */
    private double getScaleFactor(final ERLScrollPanel sp) {
        // Zooming in never thickens strokes or enlarges marks; zooming out shrinks them in
        // proportion, so zoom 0.5 gives 0.5.
        if(sp.getSessionZoomLevel() >= 1.0d) {
            return 1.0d;
        } 
        return sp.getSessionZoomLevel();
    }

    @Override
    public void paintFaultState(final Graphics g, final ERLScrollPanel sp) {
        // The parent's fault painting runs first, so the triangle below is drawn over whatever it
        // produces.
        super.paintFaultState(g, sp);
        Graphics2D g2 = (Graphics2D) g;
        Color tmpColor = g2.getColor();
        Stroke tmpStroke = g2.getStroke();
        // The triangle outline is stroked in the fault color and then filled with the view
        // background, which hides the link under the triangle and leaves a colored border.
        g2.setColor(getFaultStateColor(sp));
        g2.setStroke(new BasicStroke((float)(4*getScaleFactor(sp))));
        g2.drawPolygon(getFaultStateShape(sp));
        g2.setColor(sp.getView().getBackground());
        g2.fillPolygon(getFaultStateShape(sp));
        g.setColor(Color.black);

        // Alarm descriptions should not appear when the user has zoomed out.
        if (sp.getSessionZoomLevel() >= 1.0d) {
            // The alarm text is placed 10 units above the link center and is set black just
            // before; color and stroke are restored afterwards.
            g2.drawString(getReadOnlyAlarmCounter(sp).totalMaxSeverityAlarmsString(), getCenterPoint(sp).x + this.getLinkFactor(sp), (getCenterPoint(sp).y - 10 + this.getLinkFactor(sp)));
        }
        g2.setColor(tmpColor);
        g2.setStroke(tmpStroke);
    }    
    
    @Override
    public void paintNewFaultState(final Graphics g, final ERLScrollPanel sp) {
        // A null color means there is nothing new to show, so nothing is drawn.
        Color alarmColor = getNewFaultStateColor();
        if (alarmColor != null) {
            Graphics2D g2 = (Graphics2D) g;
            Color tmpColor = g2.getColor();
            g2.setColor(alarmColor);

            // The balloon is anchored 10 units left of and 50 units above the offset link center,
            // so it floats above the fault triangle.
            paintAlarmBallon(
                    g, 
                    sp, 
                    getNewFaultStateCounters().totalMaxSeverityAlarmsString(),
                    alarmColor, 
                    (int) (getCenterPoint(sp).x - 10 + this.getLinkFactor(sp)),
                    (int) (getCenterPoint(sp).y - 50 + this.getLinkFactor(sp)));
            
            g2.setColor(tmpColor);
        }
    }
    
    /**
     * @param sp
     * @return the shape of the fault state, a polygon
     */
    private Polygon getFaultStateShape(final ERLScrollPanel sp) {
        // Builds an upward pointing triangle around the offset link center with half-size 8 times
        // the scale; at zoom 1, center (100,50) and factor 0 it gives (100,42), (92,58) and
        // (108,58).
        double shapeSizingFactor = 8 * getScaleFactor(sp);
        Point point = this.getCenterPoint(sp);
        Polygon polygon = new Polygon();
        polygon.addPoint((int) (point.x + this.getLinkFactor(sp)),(int) (point.y - shapeSizingFactor + this.getLinkFactor(sp)));
        polygon.addPoint((int) (point.x - shapeSizingFactor + this.getLinkFactor(sp)), (int) (point.y + shapeSizingFactor + this.getLinkFactor(sp)));
        polygon.addPoint((int) (point.x + shapeSizingFactor + this.getLinkFactor(sp)),(int) (point.y + shapeSizingFactor + this.getLinkFactor(sp)));
        return polygon;
    }

    private void paintSelection(final Graphics g, final ERLScrollPanel sp) {
        if ((this.from == null) || (this.to == null)) {
            return;
        }
        Point2D.Double fromPoint = new Point2D.Double(from.getPreciseReferencePoint(sp).getX()+this.getLinkFactor(sp),
        		 									  from.getPreciseReferencePoint(sp).getY()+this.getLinkFactor(sp));
        Point2D.Double toPoint = new Point2D.Double(to.getPreciseReferencePoint(sp).getX()+this.getLinkFactor(sp),
        		to.getPreciseReferencePoint(sp).getY()+this.getLinkFactor(sp));

        Graphics2D g2 = (Graphics2D)g;
        Color tmpColor = g2.getColor();
        Stroke tmpStroke = g2.getStroke();
        g2.setStroke(new BasicStroke((int)((bgThickness+4)*getScaleFactor(sp))));
        g2.setColor(Color.white);

        Line2D.Double l2d = new Line2D.Double(fromPoint.x, fromPoint.y, toPoint.x, toPoint.y);
        g2.draw(l2d);
        
        g2.setColor(tmpColor);
        g2.setStroke(tmpStroke);
    }

    /**
     * Draws a solid teal body, then two 1 unit lines shifted to either side by the outline
     * transform, one dark and one light, and returns the body color for the arrow.
     */
    private Color paintActiveLink(final Graphics g, final ERLScrollPanel sp) {
        Point2D.Double fromPoint = from.getPreciseReferencePoint(sp);
        Point2D.Double toPoint = to.getPreciseReferencePoint(sp);
        
        Graphics2D g2 = (Graphics2D)g;
        Color tmpColor = g.getColor();
        Stroke tmpStroke = g2.getStroke();
        Line2D.Double l2d = new Line2D.Double(fromPoint.x+this.getLinkFactor(sp), fromPoint.y+this.getLinkFactor(sp), toPoint.x+this.getLinkFactor(sp), toPoint.y+this.getLinkFactor(sp));
        // The int cast truncates: at zoom 0.5 the body width 2.5 becomes 2.
        g2.setStroke(new BasicStroke((int)(bgThickness*getScaleFactor(sp))));
        g2.setColor(new Color(63, 191, 191));
        g2.draw(l2d);

        // Below zoom 1 this width truncates to 0, which BasicStroke draws as the thinnest line the
        // device allows.
        g2.setStroke(new BasicStroke((int)(1*getScaleFactor(sp))));
        g2.setColor(new Color(102, 102, 102));
        AffineTransform at = g2.getTransform();
        // transform adds the offset to the current transform rather than replacing it. The saved
        // transform is restored after each outline.
        g2.transform(getLinkOutlineTransform(sp, false));
        g2.draw(l2d);
        g2.setTransform(at);

        // Both outlines use the transform saved before the first one, so the second offset does
        // not stack on the first.
        g2.setColor(new Color(127, 255, 191));
        g2.transform(getLinkOutlineTransform(sp, true));
        g2.draw(l2d);
        g2.setTransform(at);
        
        g2.setColor(tmpColor);
        g2.setStroke(tmpStroke);
        return (new Color(63, 191, 191));
    }    
    
    
    

    private Color paintInactiveLink(final Graphics g, final ERLScrollPanel sp) {
        Point2D.Double fromPoint = from.getPreciseReferencePoint(sp);
        Point2D.Double toPoint = to.getPreciseReferencePoint(sp);        
        Graphics2D g2 = (Graphics2D)g;
        Color tmpColor = g.getColor();
        Stroke tmpStroke = g2.getStroke();        
        Line2D.Double l2d = new Line2D.Double(fromPoint.x + this.getLinkFactor(sp), fromPoint.y + this.getLinkFactor(sp), toPoint.x + this.getLinkFactor(sp), toPoint.y + this.getLinkFactor(sp));

        g2.setColor(new Color(102, 102, 102));
        g2.setStroke(new BasicStroke((int)((bgThickness+2)*getScaleFactor(sp))));
        g2.draw(l2d);

        g2.setStroke(new BasicStroke((int)(bgThickness*getScaleFactor(sp))));
        g2.setColor(new Color(186, 186, 186));
        g2.draw(l2d);
        
        g2.setColor(tmpColor);
        g2.setStroke(tmpStroke);
        return (new Color(102, 102, 102));
    }
    
    /**
     * Same layering as the inactive link, but the wider dark line is dashed in fixed 6 unit dashes
     * and gaps, so the rim shows as dashes.
     */
    private Color paintDisabledLink(final Graphics g, final ERLScrollPanel sp) {
        Point2D.Double fromPoint = from.getPreciseReferencePoint(sp);
        Point2D.Double toPoint = to.getPreciseReferencePoint(sp);
        Graphics2D g2 = (Graphics2D)g;
        Color tmpColor = g.getColor();
        Stroke tmpStroke = g2.getStroke();
        Line2D.Double l2d = new Line2D.Double(fromPoint.x + this.getLinkFactor(sp), fromPoint.y + this.getLinkFactor(sp), toPoint.x + this.getLinkFactor(sp), toPoint.y + this.getLinkFactor(sp));
        
        g2.setColor(new Color(102, 102, 102));
        // The dash pattern is not scaled, unlike the stroke width.
        g2.setStroke(new BasicStroke((int) ((bgThickness+2)*getScaleFactor(sp)), BasicStroke.CAP_BUTT, 
                                     BasicStroke.JOIN_BEVEL, 0.0f, new float[] {6.0f, 6.0f}, 0.0f));
        g2.draw(l2d);

        g2.setStroke(new BasicStroke((int) (bgThickness*getScaleFactor(sp))));
        g2.setColor(new Color(186, 186, 186));
        g2.draw(l2d);
        
        g2.setColor(tmpColor);
        g2.setStroke(tmpStroke);
        return (new Color(102, 102, 102));
    }

    /**
     * Amber body with dark and light outlines in the same layering as the active link; the
     * returned color is the darker outline color, not the body color.
     */
    private Color paintActiveProtectingLink(final Graphics g, final ERLScrollPanel sp) {
        Point2D.Double fromPoint = from.getPreciseReferencePoint(sp);
        Point2D.Double toPoint = to.getPreciseReferencePoint(sp);        
        Graphics2D g2 = (Graphics2D)g;
        Color tmpColor = g.getColor();
        Stroke tmpStroke = g2.getStroke();
        Line2D.Double l2d = new Line2D.Double(fromPoint.x + this.getLinkFactor(sp), fromPoint.y + this.getLinkFactor(sp), toPoint.x + this.getLinkFactor(sp), toPoint.y + this.getLinkFactor(sp));

        g2.setStroke(new BasicStroke((int)(bgThickness*getScaleFactor(sp))));
        g2.setColor(new Color(255, 191, 0));
        g2.draw(l2d);

        g2.setStroke(new BasicStroke((int)(1*getScaleFactor(sp))));
        g2.setColor(new Color(191, 127, 0));
        AffineTransform at = g2.getTransform();
        g2.transform(getLinkOutlineTransform(sp, false));
        g2.draw(l2d);
        g2.setTransform(at);

        g2.setColor(new Color(255, 255, 191));
        g2.transform(getLinkOutlineTransform(sp, true));
        g2.draw(l2d);
        
        g2.setTransform(at);
        g2.setColor(tmpColor);
        g2.setStroke(tmpStroke);
        return (new Color(191, 127, 0));
    }

    /**
     * Three layers: a solid dark wide line, a yellow dashed wide line over it, then the grey body,
     * so the rim alternates yellow and dark in 6 unit steps.
     */
    private Color paintTroubledProtectedLink(final Graphics g, final ERLScrollPanel sp) {
        Point2D.Double fromPoint = from.getPreciseReferencePoint(sp);
        Point2D.Double toPoint = to.getPreciseReferencePoint(sp);        
        Graphics2D g2 = (Graphics2D)g;
        Color tmpColor = g.getColor();
        Stroke tmpStroke = g2.getStroke();
        Line2D.Double l2d = new Line2D.Double(fromPoint.x + this.getLinkFactor(sp), fromPoint.y + this.getLinkFactor(sp), toPoint.x + this.getLinkFactor(sp), toPoint.y + this.getLinkFactor(sp));

        g2.setColor(new Color(102, 102, 102));
        g2.setStroke(new BasicStroke((int)((bgThickness + 2)*getScaleFactor(sp))));
        g2.draw(l2d);
        g2.setStroke(new BasicStroke((int) ((bgThickness + 2)*getScaleFactor(sp)), BasicStroke.CAP_BUTT, 
                                     BasicStroke.JOIN_BEVEL, 0.0f, new float[] {6.0f, 6.0f}, 0.0f));        
        g2.setColor(new Color(255, 255, 0));
        g2.draw(l2d);

        // The body goes last so only the outer unit on each side of the two wider layers stays
        // visible.
        g2.setStroke(new BasicStroke((int) (bgThickness*getScaleFactor(sp))));
        g2.setColor(new Color(186, 186, 186));
        g2.draw(l2d);
        
        g2.setColor(tmpColor);
        g2.setStroke(tmpStroke);
        return (new Color(255, 255, 0));
    }
    
    /**
     * A single red dashed line whose dash and gap lengths both scale with the zoom, 6 units each
     * at zoom 1 and 3 at zoom 0.5.
     */
    private Color paintTroubledUnprotectedLink(final Graphics g, final ERLScrollPanel sp) {
        Point2D.Double fromPoint = from.getPreciseReferencePoint(sp);
        Point2D.Double toPoint = to.getPreciseReferencePoint(sp);
        
        Graphics2D g2 = (Graphics2D)g;
        Color tmpColor = g.getColor();
        Stroke tmpStroke = g2.getStroke();
        Line2D.Double l2d = new Line2D.Double(fromPoint.x + this.getLinkFactor(sp), fromPoint.y + this.getLinkFactor(sp), toPoint.x + this.getLinkFactor(sp), toPoint.y + this.getLinkFactor(sp));

        g2.setColor(Color.red);
        g2.setStroke(new BasicStroke((int) (bgThickness*getScaleFactor(sp)), BasicStroke.CAP_BUTT, 
                                     BasicStroke.JOIN_BEVEL, 0.0f, new float[] {(float)(6.0*getScaleFactor(sp)), (float)(6.0*getScaleFactor(sp))}, 0.0f));        
        g2.draw(l2d);
        
        g2.setColor(tmpColor);
        g2.setStroke(tmpStroke);
        return (Color.red);
    }

    /**
     * Like the active link, but the teal body is dashed with zoom-scaled dashes, so the outlines
     * stay continuous while the body breaks.
     */
    private Color paintActiveDashedLink(final Graphics g, final ERLScrollPanel sp) {
        Point2D.Double fromPoint = from.getPreciseReferencePoint(sp);
        Point2D.Double toPoint = to.getPreciseReferencePoint(sp);
        
        Graphics2D g2 = (Graphics2D)g;
        Color tmpColor = g.getColor();
        Stroke tmpStroke = g2.getStroke();
        Line2D.Double l2d = new Line2D.Double(fromPoint.x + this.getLinkFactor(sp), fromPoint.y + this.getLinkFactor(sp), toPoint.x + this.getLinkFactor(sp), toPoint.y + this.getLinkFactor(sp));
        
        g2.setStroke(new BasicStroke((int) (bgThickness*getScaleFactor(sp)), BasicStroke.CAP_BUTT, 
                                     BasicStroke.JOIN_BEVEL, 0.0f, new float[] {(float)(6.0*getScaleFactor(sp)), (float)(6.0*getScaleFactor(sp))}, 0.0f));
        g2.setColor(new Color(63, 191, 191));
        g2.draw(l2d);

        g2.setStroke(new BasicStroke((int)(1*getScaleFactor(sp))));
        g2.setColor(new Color(102, 102, 102));
        AffineTransform at = g2.getTransform();
        g2.transform(getLinkOutlineTransform(sp, false));
        g2.draw(l2d);
        g2.setTransform(at);

        g2.setColor(new Color(127, 255, 191));
        g2.transform(getLinkOutlineTransform(sp, true));
        g2.draw(l2d);
        
        g2.setTransform(at);
        g2.setColor(tmpColor);
        g2.setStroke(tmpStroke);
        return (new Color(63, 191, 191));
    }

    /**
     * @param from
     *            the from to set
     */
    public void setFrom(final ERLMovableElement from) {

        // The old pairing is undone before the end is replaced, then relinked and recounted only
        // when both ends end up set; passing null leaves the link unregistered.
        if ((this.from != null) && (this.to != null)) {
            ((GBObject) this.from).removeChild((GBObject) this.to);
            ((GBObject) this.to).removeChild((GBObject) this.from);
        }
        this.from = from;
        if ((this.from != null) && (this.to != null)) {
            this.times_linked_together = ((GBObject) this.from).times_linked_together((GBObject) this.to);
            ((GBObject) this.from).addChild((GBObject) this.to);
            ((GBObject) this.to).addChild((GBObject) this.from);
        }
    }

    /**
     * After this both ends are null, so paint draws nothing, contains returns false and isVisible
     * reports false.
     */
    public void disconnect() {
        if ((this.from != null) && (this.to != null)) {
            ((GBObject) this.from).removeChild((GBObject) this.to);
            ((GBObject) this.to).removeChild((GBObject) this.from);
        }
        this.times_linked_together = 0;
        this.from = null;
        this.to = null;

    }

    /**
     * @return the from
     */
    public ERLMovableElement getFrom() {
        return this.from;
    }

    /**
     * @param to
     *            the to to set
     */
    public void setTo(final ERLMovableElement to) {
        // Mirrors setFrom for the other end, with the same unlink, assign and relink order.
        if ((this.from != null) && (this.to != null)) {
            ((GBObject) this.from).removeChild((GBObject) this.to);
            ((GBObject) this.to).removeChild((GBObject) this.from);
        }
        this.to = to;
        if ((this.from != null) && (this.to != null)) {
            this.times_linked_together = ((GBObject) this.from).times_linked_together((GBObject) this.to);
            ((GBObject) this.from).addChild((GBObject) this.to);
            ((GBObject) this.to).addChild((GBObject) this.from);
        }
    }

    /**
     * @return the to
     */
    public ERLMovableElement getTo() {
        return this.to;
    }

    /**
     * @return the linkState
     */
    public ERLLinkState getLinkState() {
        return this.linkState;
    }

    /**
     * @param linkState
     *            the linkState to set
     */
    public void setLinkState(final ERLLinkState linkState) {
        // The state object is shared, not copied; paint reads its current value on every call.
        this.linkState = linkState;
    }

    /**
     * Construct the outline of the link. The outline is offset from the line between the end points by a
     * (zoom-scaled) distance of 3, perpendicular to the line.
     * 
     * @return gives the transform required to to get the outline presentation of the link.
     */

    private AffineTransform getLinkOutlineTransform(final ERLScrollPanel sp, final boolean invert) {
        // Returns a pure translation of length 3 times the scale perpendicular to the line between
        // the raw endpoints, or null when either end is missing.
        if ((this.from != null) && (this.to != null)) {
           
            
            Point2D.Double fromPoint = from.getPreciseReferencePoint(sp);
            Point2D.Double toPoint = to.getPreciseReferencePoint(sp);
            
            Line2D.Double l2d = new Line2D.Double(fromPoint.x, fromPoint.y, toPoint.x, toPoint.y);

            double xTrans = 0;
            double yTrans = 0;

            // Vertical and horizontal lines are handled apart because the general formula divides
            // by the bounding box height.
            if (fromPoint.x == toPoint.x) {
                xTrans = 3*getScaleFactor(sp);
            }
            else if (fromPoint.y == toPoint.y) {
                yTrans = 3*getScaleFactor(sp);
            }
            else {
                Rectangle2D r = l2d.getBounds2D();

                double xBig = r.getWidth();
                double yBig = r.getHeight();

                // Splits the length 3 into components perpendicular to the line: for a box 40 wide
                // and 30 high at zoom 1, xTrans is 3 divided by the square root of 1 + (40/30)^2,
                // giving 1.8, and yTrans the square root of 9 - 3.24, giving 2.4.
                xTrans = Math.sqrt(Math.pow(3*getScaleFactor(sp), 2)
                                / (1 + Math.pow((xBig / yBig), 2)));

                yTrans = Math.sqrt(Math.pow(3*getScaleFactor(sp), 2)
                                - Math.pow(xTrans, 2));

                // Calculation to set the direction that the trasnformation must translate to.
                if (((fromPoint.x > toPoint.x) && (fromPoint.y > toPoint.y))
                                || ((toPoint.x > fromPoint.x) && (toPoint.y > fromPoint.y))) {
                    // When the line runs down-right or up-left the x component is negated; for
                    // (0,0) to (40,30) the offset becomes (-1.8, 2.4), whose dot product with
                    // (40,30) is 0.
                    xTrans = -1 * xTrans;
                }
            }

            // invert gives the mirrored offset on the other side of the line, used for the second
            // outline.
            if (invert) {
                xTrans = -1 * xTrans;
                yTrans = -1 * yTrans;
            }

            return new AffineTransform(1, 0, 0, 1, xTrans, yTrans);
        }

        return (null);
    }

    /**
     * Hit-tests against a band around the offset link rather than the thin painted line, so clicks
     * near the line still select it.
     */
    @Override
    public boolean contains(final Point p, final Graphics g, final ERLScrollPanel sp) {
        if ((this.from == null) || (this.to == null)) {
            return (false);
        }
        Point2D.Double fromPoint = new Point2D.Double(from.getPreciseReferencePoint(sp).getX()+this.getLinkFactor(sp),from.getPreciseReferencePoint(sp).getY()+this.getLinkFactor(sp));
        Point2D.Double toPoint = new Point2D.Double(to.getPreciseReferencePoint(sp).getX()+this.getLinkFactor(sp),to.getPreciseReferencePoint(sp).getY()+this.getLinkFactor(sp));

        // Both points already include the link factor, matching where paint draws the body.
        Polygon polygon = getLinkShape(fromPoint, toPoint, sp);
        if (polygon.contains(p)) {
            return (true);
        }

        return (false);
    }

    /**
     * Get the shape of the link between two NEs.
     * 
     * @param fromPoint
     *            point where the link starts from.
     * @param toPoint
     *            point where the link ends to.
     * @return Polygon running from fromPoint to toPoint, then toPoint+width and fromPoint+width, giving a shape
     *         to the link bar.
     */
    private Polygon getLinkShape(final Point2D.Double fromPoint, final Point2D.Double toPoint, final ERLScrollPanel sp) {
        // Get the transform.
        AffineTransform linkOutline = getLinkOutlineTransform(sp, false);

        // The band runs 3 times the scale to each side of the line, a total width of 6 at zoom 1;
        // corners are truncated to int.
        Polygon polygon = new Polygon();
         
        polygon.addPoint((int)(fromPoint.x - linkOutline.getTranslateX()), (int)(fromPoint.y - linkOutline.getTranslateY()));
        polygon.addPoint((int)(toPoint.x - linkOutline.getTranslateX()), (int)(toPoint.y - linkOutline.getTranslateY()));
        polygon.addPoint((int)(toPoint.x + linkOutline.getTranslateX()), (int)(toPoint.y + linkOutline.getTranslateY()));
        polygon.addPoint((int)(fromPoint.x + linkOutline.getTranslateX()), (int)(fromPoint.y + linkOutline.getTranslateY()));  

        return (polygon);
    }

    /**
     * Returns the center of the raw endpoints' bounding box, truncated to int and without the link
     * factor, which callers add themselves; both ends must be set.
     */
    public Point getCenterPoint(final ERLScrollPanel sp) {
        Point2D.Double fromPoint = from.getPreciseReferencePoint(sp);
        Point2D.Double toPoint = to.getPreciseReferencePoint(sp);
        Line2D.Double l2d = new Line2D.Double(fromPoint.x, fromPoint.y, toPoint.x, toPoint.y);
        Rectangle2D r = l2d.getBounds2D();
        
        double x = r.getX()+r.getWidth()/2;
        double y = r.getY()+r.getHeight()/2;
        return new Point((int)x,(int)y);
    }

    @Override
    public void select() {
        if (this.selected == false) {
            this.selected = true;
        }
    }

    @Override
    public void deselect() {
        if (this.selected == true) {
            this.selected = false;
        }
    }

    @Override
    public boolean isSelected() {
        return (this.selected);
    }

	@Override
	public boolean isVisible() {
		if (from != null && to != null) {
			return true;
		}
		return false;
	}

	private float getLinkFactor(ERLScrollPanel sp) {
		// Each count adds 7 units to both x and y, scaled by zoom: a count of 2 at zoom 0.5 shifts
		// the link by 7 units diagonally.
		return (float) ((times_linked_together * 7 ) * getScaleFactor(sp));
	}    
}
