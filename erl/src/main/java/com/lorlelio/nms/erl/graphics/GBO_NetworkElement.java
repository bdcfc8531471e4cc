package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.interfaces.ERLMovableElement;
import com.lorlelio.nms.erl.interfaces.ERLSelectableElement;
import com.lorlelio.nms.erl.states.ERLState;
import com.lorlelio.nms.erl.util.ERLToolkit;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * This class stands for the graphical representation of a managed NetworkElement
 */
public class GBO_NetworkElement extends GBObject implements ERLMovableElement, ERLSelectableElement
{
    public GBO_NetworkElement(String id, String name, boolean movable,
            boolean selectable, Point2D.Double referencePoint, ImageIcon icon)
    {
        super(id, name, movable, selectable);
        
        this.referencePoint = referencePoint;
        
        this.icon = icon;
    }
    /**
     * Unlike the first constructor, this one sets the type. With a null type paintType draws
     * nothing.
     */
    public GBO_NetworkElement(String id, String name, String type, boolean movable,
            boolean selectable, Point2D.Double referencePoint, ImageIcon icon)
    {
        super(id, name, movable, selectable);
        
        this.type = type;
        
        this.icon = icon;
        
        this.referencePoint = referencePoint;
    }
    public GBO_NetworkElement(String id, String name, String toolTip, String type, boolean movable,
            boolean selectable, Point2D.Double referencePoint, ImageIcon icon)
    {
        // The tooltip goes to the base class. getToolTip may append coordinates to it.
        super(id, name, toolTip, movable, selectable);
        
        this.type = type;
        
        this.icon = icon;
        
        this.referencePoint = referencePoint;
        
        
    }
    
    /**
     * @return the type
     */
    public String getType()
    {
        return type;
    }
    /**
     * @param type the type to set
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * 
     * @param g
     */
    @Override
    public void paint(Graphics g, ERLScrollPanel sp)
    {
        // Elements without a position are not painted at all.
        if (referencePoint == null) return;
        
        // The rectangle is computed once and shared by the name, type, icon and glyph painters.
        Rectangle r = getOuterRectangle(g, sp);
        
        // paint name and type only at a zoom level of 100% or more
        if (sp.getSessionZoomLevel() >= 1)
        {
            paintName(g, r, sp);
            
            // paint type
            paintType(g, r);
            
            // draw the current fault state counter
            paintFaultStateCounter(g, r);            
            
        }
        
        // paint icon
        paintIcon(g, r, sp);

        // paint the new (non-acknowledged) alarm
        if (sp.getDisplayBaloons() && (getNewFaultStateToDisplay() != -1))
            paintNewFaultState(g, sp);

        // paint the current fault state, if any
        if (getFaultState(sp) != -1)
        {
            paintFaultState(g, sp, true);
        }

        if (selected) {
            paintIconSelection(g, sp);
        }

        //
        // primary states - show them only when their decorations are enabled
        //
        if (sp.getDisplayPrimaryStateDecorations() &&
                getPrimaryState().isValid() &&
                    (
                        !getPrimaryState().isDefaultPrimaryState() ||
                            getMaintenanceMode() ||
                                getLossOfCommunication()))
            paintPrimaryState(g, sp);
        
        //
        // SECONDARY STATES
        //
        
        // don't paint secondary state decorations in maintenance mode, also only paint them when
        // sp's zoom level >= 100% and there are states to show
        if (sp.getDisplaySecondaryStateDecorations() &&
                !getMaintenanceMode() &&
                    !getStates().isEmpty() &&
                        (
                            sp.getSessionZoomLevel() >= 1
                         ))             
        {
            // paint them explicitly
            paintNorthGlyph(g, r);
            
            paintSouthGlyph(g, r, sp);
            
            paintWestGlyph(g, r);
            
            paintEastGlyph(g, r, sp);
            
            paintFixedGlyphs(g, r);
        } 
    }

    /**
     * Paints a label beneath the icon representing the current fault state num
     * @param g
     * @param r
     */
    public void paintFaultStateCounter(Graphics g, Rectangle r)
    {
        // we decided not to paint this annotations !!!
        return;
    }
    
    /**
     * Paints the NE's icon.
     * @param g
     * @param r
     */
    private void paintIcon(Graphics g, Rectangle r, ERLScrollPanel sp)
    {
        // redrawing current image
        int x = getIconPoint(g, sp).x;
        int y = getIconPoint(g, sp).y;
        
        // Icons are shrunk below 100% zoom but never enlarged above it. A 32x32 icon at zoom 0.5
        // is drawn 16x16.
        if (sp.getSessionZoomLevel() < 1)
        {
            g.drawImage(icon.getImage(), 
                        x, 
                        y, 
                        getScaledIconDimension(sp).width, 
                        getScaledIconDimension(sp).height,
                        null);
        } else
            g.drawImage(icon.getImage(), 
                        x, 
                        y, 
                        null);
            
    }
    
    /**
     * 
     * @param g
     * @return
     */
    protected Point getIconPoint(Graphics g, ERLScrollPanel sp) 
    {
        Rectangle r = getOuterRectangle(g, sp);
        // position the icon in the center of the rectangle
        int w = (r.width - getIconDimension(sp).width) / 2;
        int h = (r.height - getIconDimension(sp).height) / 2;

        int x = r.x + w;
        // When a caption is drawn beneath the icon (name set and zoom at least 100%), the icon is
        // raised 6 pixels to make room. With r.y=20, r.height=47 and a 32 pixel icon, h=7, so y is
        // 21 with a caption and 27 without.
        int y = getName() != null &&
                    getName().length() != 0 &&
                        !(sp.getSessionZoomLevel() < 1) ? r.y + h - 6 :
                                                               r.y + h;
        
        return new Point(x, y);
    }
    
    /**
     * Overrides the method in GBObject.
     * 
     * @param g
     * @param i
     */
    @Override
    protected void paintPrimaryStateIcons(Graphics g, int i, ERLScrollPanel sp)
    {
        // we don't want intermediate artifacts in the cached image
        if (sp.getSessionZoomLevel() < 1) return;
        
        int x = getIconPoint(g, sp).x;
        int y = getIconPoint(g, sp).y;
        
        // 1 draws busy, 2 locked, 3 both (busy to the left of locked), 4 underrep and 5 time. Any
        // other value draws nothing. Each image's bottom-right corner sits on the icon's top-left
        // corner.
        switch (i)
        {
            case 2:
                {
                    Image p = ERLToolkit.createImageIcon("images/locked.gif").getImage();
                    g.drawImage(p, 
                                x - p.getWidth(null), 
                                y - p.getHeight(null), 
                                null);
                        
                }
            break;
            case 1:
                {
                    Image e = ERLToolkit.createImageIcon("images/busy.gif").getImage();
                    g.drawImage(e, 
                                x - e.getWidth(null), 
                                y - e.getHeight(null), 
                                null);
                }
            break;
            case 3:
                {
                    Image e = ERLToolkit.createImageIcon("images/busy.gif").getImage();
                    Image p = ERLToolkit.createImageIcon("images/locked.gif").getImage();
                    
                    g.drawImage(p, 
                                x - p.getWidth(null), 
                                y - p.getHeight(null), 
                                null);
                        
                    // Busy is shifted left by the locked image's width as well, so the two images
                    // sit side by side instead of overlapping.
                    g.drawImage(e, 
                                x - e.getWidth(null) - p.getWidth(null), 
                                y - e.getHeight(null), 
                                null);
                        
                }
            break;
            case 4:
                {
                    Image h = ERLToolkit.createImageIcon("images/underrep.gif").getImage();
                    g.drawImage(h, 
                                x - h.getWidth(null), 
                                y - h.getHeight(null), 
                                null);
                }
            break;
            case 5:
                {
                    Image d = ERLToolkit.createImageIcon("images/time.gif").getImage();
                    g.drawImage(d, 
                                x - d.getWidth(null), 
                                y - d.getHeight(null), 
                                null);
                }
            break;
            default:
            break;
    
        }
    }

    /**
     * uses the mixin pattern for overriding ERLPrimaryState functionality
     * 
     */
    @Override
    protected void paintPrimaryState3DBounds(Graphics g, ERLScrollPanel sp)
    {
        int x = getIconPoint(g, sp).x;
        int y = getIconPoint(g, sp).y;

        Graphics2D g2 = (Graphics2D)g;
        // The caller's colour and stroke are saved and restored below, so the Graphics state is
        // unchanged on return.
        Color tmp = g.getColor();
        Stroke stroke = g2.getStroke();
        
        g.setColor(new Color(99, 97, 99));
        g2.setStroke(new BasicStroke(2));
        
        // A dark 2 pixel frame is drawn inset by 1, then light 1 pixel lines along the top and
        // left edges, giving a raised look.
        g.drawRect(x + 1,
                       y + 1,
                           getScaledIconDimension(sp).width - 2,
                               getScaledIconDimension(sp).height - 2);    

        g.setColor(new Color(231, 231, 231));
        // The original thin stroke is restored before the highlight lines so they stay 1 pixel
        // wide.
        g2.setStroke(stroke);
        
        g.drawLine(x, y + 1, 
                   x + (getScaledIconDimension(sp).width - 2), y + 1);
        g.drawLine(x, y, 
                   x + (getScaledIconDimension(sp).width - 1), y);

        g.drawLine(x + 1, y + 1, 
                   x + 1, y + (getScaledIconDimension(sp).height - 2));
        g.drawLine(x, y + 1, 
                   x, y + (getScaledIconDimension(sp).height - 1));
        
        g.setColor(tmp);
        g2.setStroke(stroke);
        
        return;
    }
    
    /**
     * uses the mixin pattern for overriding ERLPrimaryState functionality
     * 
     */
    @Override
    protected void paintPrimaryStateDashedBounds(Graphics g, ERLScrollPanel sp)
    {
        int x = getIconPoint(g, sp).x;
        int y = getIconPoint(g, sp).y;

        Graphics2D g2 = (Graphics2D)g;
        Color tmp = g.getColor();
        Stroke stroke = g2.getStroke();
        
        g2.setColor(new Color(123, 121, 123));
        
        // Four on, four off. The miter limit 10 passed below is the BasicStroke default.
        float[] dashPattern = {4, 4, 4, 4};
        
        g2.setStroke(new BasicStroke(2,
                                      BasicStroke.CAP_BUTT, 
                                      BasicStroke.JOIN_MITER,
                                      10, dashPattern, 0));
        g.drawRect(x + 1,
                       y + 1,
                           getScaledIconDimension(sp).width - 2,
                               getScaledIconDimension(sp).height - 2);    
        
        g.setColor(tmp);
        g2.setStroke(stroke);
        
        return;
    }
    
    /**
     * uses the mixin pattern for overriding ERLPrimaryState functionality
     * 
     */
    @Override
    protected void paintPrimaryStateShade(Graphics g, ERLScrollPanel sp)
    {
        int x = getIconPoint(g, sp).x;
        int y = getIconPoint(g, sp).y;
        
        Graphics2D g2 = (Graphics2D)g;
        Color tmp = g.getColor();
        
        g2.setColor(new Color(170, 166, 170));
        
        g.fillRect(x,
                       y,
                           getScaledIconDimension(sp).width,
                               getScaledIconDimension(sp).height);    
        
        g.setColor(tmp);
        
        return;
    }
    
    /**
     * paints a rectangle around the bounds of the icon
     * @param g
     */
    protected void paintIconSelection(Graphics g, ERLScrollPanel sp)
    {
        int x = getIconPoint(g, sp).x;
        int y = getIconPoint(g, sp).y;

        Graphics2D g2 = (Graphics2D)g;
        Color tmp = g.getColor();

       Stroke stroke = g2.getStroke();
        
        g2.setColor(Color.white);
        g2.setStroke(new BasicStroke(3));

        // With the 3 pixel stroke the frame lies 4 pixels outside the icon. A 32 pixel icon gives
        // a frame from x-4 that is 39 wide.
        g.drawRect(x - 4,
                       y - 4,
                          getScaledIconDimension(sp).width + 7,
                              getScaledIconDimension(sp).height + 7);        

        g.setColor(tmp);
        g2.setStroke(stroke);
    }
    
    /**
     * Return the scaled by sp icon's dimension.
     * 
     * @param sp
     * @return
     */
    public Dimension getScaledIconDimension(ERLScrollPanel sp)
    {
        if (sp.getSessionZoomLevel() < 1)
        {
            // The scaled size is truncated: a 33 pixel side at zoom 0.5 becomes 16.
            return new Dimension((int)(getIcon().getIconWidth() * sp.getSessionZoomLevel()),
                                 (int)(getIcon().getIconHeight() * sp.getSessionZoomLevel()));
        } else 
            return new Dimension(getIcon().getIconWidth(),
                                     getIcon().getIconHeight());
    }
    
    /**
     * 
     * @param g
     */
    public void paintFaultState(Graphics g, ERLScrollPanel sp, boolean showAnnotation)
    {
        // The base-class fault painting runs first, and the coloured frame and annotation are
        // drawn over it.
        super.paintFaultState(g, sp);
        
        int x = getIconPoint(g, sp).x;
        int y = getIconPoint(g, sp).y;
        
        Color alarmColor = getFaultStateColor(sp);
        
        if (alarmColor != null) 
        {
            Graphics2D g2 = (Graphics2D)g;
            Color tmp = g.getColor();
            
            Stroke stroke = g2.getStroke();
            
            g2.setColor(Color.white);
            g2.setStroke(new BasicStroke(2));
            
            // colored rectangle instead of recoloring the glyphs
            g.setColor(alarmColor);
            // The frame lies 1 pixel outside the icon on every side, from x-1 to x+width+1.
            g.drawRect(x - 1,
                       y - 1,
                          getScaledIconDimension(sp).width + 2,
                              getScaledIconDimension(sp).height + 2);        

            //
            // draw a black highest severity alarm annotation near the upper left corner of the icon 
            //
            g.setColor(Color.black);
            // The count is only readable at full size, so it is drawn only at 100% zoom or more,
            // with its baseline 11 pixels into the icon from the top-left.
            if (showAnnotation && sp.getSessionZoomLevel() >= 1)
                g.drawString(getReadOnlyAlarmCounter(sp).totalMaxSeverityAlarmsString(), x + 5, y + 11);
            
            g.setColor(tmp);
            g2.setStroke(stroke);
        }
    }

    /**
     * Allows icons to paint the newFaultState
     */
    @Override
    public void paintNewFaultState(Graphics g, ERLScrollPanel sp)
    {
        int x = getIconPoint(g, sp).x;
        int y = getIconPoint(g, sp).y;
        
        Color alarmColor = getNewFaultStateColor();

        if (alarmColor != null) 
        {
            Color tmp = g.getColor();
            
            g.setColor(alarmColor);
            // The balloon is anchored 30 pixels left of the icon's right edge and 33 pixels above
            // its top.
            paintAlarmBallon(g, sp, getNewFaultStateCounters().totalMaxSeverityAlarmsString(), alarmColor, 
                        x + getScaledIconDimension(sp).width - 30, y - 33);
            
            g.setColor(tmp);
        }
    }    
    
    /**
     * paints the name 1 pixels under the base of the bounding rectangle
     * @param g
     * @param r
     */
    private void paintName(Graphics g, Rectangle r, ERLScrollPanel sp)
    {
        if (getName() == null || getName().length() == 0) return;
        
        FontMetrics fm = g.getFontMetrics();
        
        if (name2TheRight)
        {
            if (isSelected()) 
            {
                Color tmp = g.getColor();
                
                g.setColor(Color.white);
                
                // The white background for a selected right-hand caption starts 4 pixels right of
                // the icon and 5 pixels above the icon top. It is the caption width (name plus 4)
                // wide.
                g.fillRect((int)(getIconPoint(g, sp).x + getIconDimension(sp).getWidth() + 4.0), 
                           getIconPoint(g, sp).y - 5, 
                           getCaptionDimension(g).width, 
                           fm.getHeight());
                
                g.setColor(tmp);
            }
            
            // The baseline sits half a font height below the icon top, minus 1.
            g.drawString(getName(),
                         (int)(getIconPoint(g, sp).x + getIconDimension(sp).getWidth() + 4.0),
                         getIconPoint(g, sp).y + fm.getHeight() / 2 - 1);
        } else
            // paint the name horizontally centered,
            // 1 pixel under the bottom of the bounding rectangle
            g.drawString(getName(),
                         (int)((r.getX() + r.getWidth() - fm.stringWidth(getName()) - r.getX())/2 + r.getX()),
                         (int)(r.getY() + r.getHeight() + 1.0));
            
    }
    
    /**
     * paints the type above the top of the bounding rectangle
     * @param g
     * @param r
     */
    protected void paintType(Graphics g, Rectangle r)
    {
        if (type == null || type.length() == 0) return;
        
        FontMetrics fm = g.getFontMetrics();
        
        // get the width of the string in pixels
        int strWidth = fm.stringWidth(type);
        int strHeight = fm.getHeight();
        
        int X = (int)r.getX();
        int Y = (int)r.getY();
        
        int totalWidth = (int)r.getWidth();
        
        Graphics2D g2 = (Graphics2D)g;
        
        Color tmp = g.getColor();
        
        // paint a background for the gradient
        int x1 = X + (totalWidth - strWidth)/2 - 1;
        // The dark box is offset 3 pixels right and down from the gradient box below it, forming a
        // drop shadow. With a 15 pixel font it starts at Y-32 and the gradient box at Y-35.
        int y1 = Y - (17 + strHeight);
        
        g2.setColor(Color.darkGray);
        //               origin    size 
        g2.fillRect(x1, y1, strWidth + 8, strHeight + 4);
        
        // The gradient box is strWidth+8 wide, starting 4 pixels left of the text, which leaves 4
        // pixels of padding on each side.
        int x2 = X + (totalWidth - strWidth)/2 - 4;
        int y2 = Y - (20 + strHeight);

        // create the gradient
        GradientPaint grayToWhite = new GradientPaint(x2, y2, Color.gray, 
            x2 + strWidth + 8, y2 + strHeight + 4, Color.white);
        g2.setPaint(grayToWhite);
        
        g2.fillRect(x2, y2, strWidth + 8, strHeight + 4);
        
        // paint the type centralized above the icon
        int x3 = X + (totalWidth - strWidth)/2;
        // The baseline is at Y-20, inside the gradient box (Y-35 to Y-16 for a 15 pixel font). The
        // type therefore lies above the outer rectangle and outside the hit area.
        int y3 = Y - 20;
        g2.setColor(Color.darkGray);
        g2.drawString(type, x3, y3);
        
        g2.setColor(tmp);
    }
    
    /**
     * Paint fixed text secondary states and images
     * Fixed orientations are delineated via a "dx,dy" string as
     * the orientation string
     */
    private void paintFixedGlyphs(Graphics g, Rectangle r)
    {
        for (ERLState st : getStates())
        {
            // The four compass orientations are drawn by their own painters. Every other
            // orientation string is treated as a fixed offset.
            if (st.getOrientation().equals("N") ||
                st.getOrientation().equals("S") ||
                st.getOrientation().equals("E") ||
                st.getOrientation().equals("W"))
                continue;

            // paint only supported current glyph namely if it exists
            if (st.getCurrentGlyph() == null) continue;

            // at this point we suppose that the orientation string is filled with
            // "dx,dy"
            String[] xy = st.getOrientation().split(",");
            // The orientation must be two integers separated by a comma, taken as offsets from the
            // outer rectangle's top-left corner. "-4,10" draws at (r.x-4, r.y+10). A non-integer
            // part throws NumberFormatException, and a missing comma throws
            // ArrayIndexOutOfBoundsException.
            int dx = Integer.parseInt(xy[0]);
            int dy = Integer.parseInt(xy[1]);
            
            g.drawImage((st.getCurrentGlyph()).getImageIcon().getImage(), 
                        r.x + dx,
                        r.y + dy,
                        null);
        }
    }

    /**
     * 
     * @param g
     * @param r
     */
    private void paintNorthGlyph(Graphics g, Rectangle r)
    {
        // begin painting glyphs (their upper left corner) 1 pixels inside the 
        // outer rectangle, 1 pixels below the top edge of the rectangle
        int x = r.x + (getGlyphDimension("W").width + 1);
        // North glyphs are laid left to right, starting just right of the west column.
        int y = r.y + 1;

        for (ERLState st : getStates())
        {
            if (!st.getOrientation().equals("N")) continue;
            
            // paint only supported current glyph
            if (st.getCurrentGlyph() == null) continue;
            
            g.drawImage((st.getCurrentGlyph()).getImageIcon().getImage(), 
                            x,
                            y,
                            null);
            
            x += (st.getCurrentGlyph()).getImageIcon().getIconWidth();
        }
    }
    
    /**
     * 
     * @param g
     * @param r
     */
    private void paintSouthGlyph(Graphics g, Rectangle r, ERLScrollPanel sp)
    {
        // begin painting glyphs (their upper left corner) 1 pixel to the right of the
        // "west" glyphs, 1 pixel below the "north" glyphs, the "west" glyphs and the icon

        int x = r.x + (getGlyphDimension("W").width + 1);
        // South glyphs start below the north row, the west column and the icon.
        int y = r.y + (getGlyphDimension("N").height + getGlyphDimension("W").height + getIconDimension(sp).height + 1);

        for (ERLState st : getStates())
        {
            if (!st.getOrientation().equals("S")) continue;
            
            // paint only supported current glyph
            if (st.getCurrentGlyph() == null) continue;
            
            g.drawImage((st.getCurrentGlyph()).getImageIcon().getImage(), 
                            x,
                            y,
                            null);
            
            x += (st.getCurrentGlyph()).getImageIcon().getIconWidth();
        }
        
    }
    
    /**
     * 
     * @param g
     * @param r
     */
    private void paintWestGlyph(Graphics g, Rectangle r)
    {
        // begin paint glyph 1 pixel to the right of the left edge of the 
        // outer rectangle, 1 pixel below the bottom edge of the
        // "north" glyphs
        int x = r.x + 1;
        // West glyphs stack downwards from just below the north row.
        int y = r.y + (getGlyphDimension("N").height + 1);

        for (ERLState st : getStates())
        {
            if (!st.getOrientation().equals("W")) continue;
            
            // paint only supported current glyph
            if (st.getCurrentGlyph() == null) continue;
            
            g.drawImage((st.getCurrentGlyph()).getImageIcon().getImage(), 
                            x,
                            y,
                            null);
            
            y += (st.getCurrentGlyph()).getImageIcon().getIconHeight();
        }
    }
    
    /**
     * 
     * @param g
     * @param r
     */
    private void paintEastGlyph(Graphics g, Rectangle r, ERLScrollPanel sp)
    {
        // begin painting 1 pixel to the right of the "west" glyphs, "north" glyphs
        // and the icon, and 1 pixel below the bottom edge of the "N" glyphs
        int x = r.x + (getGlyphDimension("W").width + getGlyphDimension("N").width + getIconDimension(sp).width + 1);
        // The east column starts right of the west column, the north row and the icon, and its
        // glyphs stack downwards.
        int y = r.y + (getGlyphDimension("N").height + 1);

        for (ERLState st : getStates())
        {
            if (!st.getOrientation().equals("E")) continue;
            
            // paint only supported current glyph
            if (st.getCurrentGlyph() == null) continue;

            g.drawImage((st.getCurrentGlyph()).getImageIcon().getImage(), 
                            x,
                            y,
                            null);
            
            y += (st.getCurrentGlyph()).getImageIcon().getIconHeight();
        }
    }

    /**
     * Returns the caption dimension.
     * 
     * @param g
     * @return
     */
    private Dimension getCaptionDimension(Graphics g)
    {
        // An empty or null name reserves no caption space, so the outer height equals the icon
        // height.
        if (getName() == null || getName().length() == 0) return new Dimension(0,0); 
        
        FontMetrics fm = g.getFontMetrics();
     
        // The 4 extra pixels pad the selection background and the right-hand hit area.
        Dimension d = new Dimension(fm.stringWidth(getName()) + 4, fm.getHeight());
        
        return d;
    }
    
    /**
     * @param icon the icon to set
     */
    public void setIcon(ImageIcon icon)
    {
        this.icon = icon;
    }
    
    /**
     * @return the icon
     */
    private ImageIcon getIcon()
    {
        return icon;
    }
    
    @Override
    public Point getReferencePoint(ERLScrollPanel sp)
    {
        // The graph coordinates are truncated to int before transforming, so fractional positions
        // are lost here. getPreciseReferencePoint keeps them.
        return sp.transformPoint(new Point((int)referencePoint.x, (int)referencePoint.y));
    }
    
    /**
     * Returns the position in graph space.
     * @param sp
     * @return
     */
    @Override
    public Point2D.Double getPreciseReferencePoint(ERLScrollPanel sp)
    {
        return sp.transformDoublePoint(referencePoint);
    }
    
    @Override
    public int getX(ERLScrollPanel sp)
    {
        // The cast truncates toward zero.
        return (int)(getPreciseReferencePoint(sp).getX());
    }
    
    @Override
    public int getY(ERLScrollPanel sp)
    {
        return (int)(getPreciseReferencePoint(sp).getY());
    }

    /**
     * Returns the total object's dimension 
     * including the caption and the secondary state glyphs
     */
    public Dimension getOuterDimension(Graphics g, ERLScrollPanel sp)
    {
        // initial dimension is the icon dimension (regardless of the extra caption dimension) 
        Dimension iconD = getIconDimension(sp);
        
        // Below 100% zoom the outer size is just the scaled icon. This matches paint(), which
        // draws no name, type or secondary glyphs at that zoom, so hit testing and layout cover
        // only the icon.
        if (sp.getSessionZoomLevel() < 1)
        {
            // return a scaled by scrollPanel zoom level dimension
            Dimension d = new Dimension((int)iconD.getWidth(), (int)iconD.getHeight());
            
            return d;
        }
        
        // get the name length
        Dimension captionD = getCaptionDimension(g);
        
        // allocate enough space for the name under the icon
        Dimension finalD = new Dimension((int)iconD.getWidth(), (int)(iconD.getHeight() + captionD.getHeight()));
        
        Dimension glyphD = new Dimension();

        // add eventual glyphs' dimensions
        if (!getStates().isEmpty()) // optimization         
        {
           // get the dimension of the glyphs "north" and combine them with the icon dimension horizontally
           glyphD = getGlyphDimension("N");
           // North and south glyph rows are stacked over the element: heights add and the larger
           // width is kept. West and east columns placed beside it add widths and keep the larger
           // height.
           if (glyphD != new Dimension()) finalD = combineHorizontalDimensions(finalD, glyphD);

           // get the dimension of the glyphs "south" and combine them with the previous dimension horiziontally
           glyphD = getGlyphDimension("S");
           if (glyphD != new Dimension()) finalD = combineHorizontalDimensions(finalD, glyphD);

           // get the dimension of the glyphs "west" and combine them with the previous dimension vertically
           glyphD = getGlyphDimension("W");
           if (glyphD != new Dimension()) finalD = combineVerticalDimensions(finalD, glyphD);

           // get the dimension of the glyphs "east" and combine them with the previous dimension vertically
           glyphD = getGlyphDimension("E");
           if (glyphD != new Dimension()) finalD = combineVerticalDimensions(finalD, glyphD);
        }	

        return finalD;
    }
    
    /**
     * 
     * @param o orientation of the glyphs ("N", "S", "W" or "E")
     * @return a dimension that takes under account glyphs with the same orientation
     */
    private Dimension getGlyphDimension(String o)
    {
        Dimension d = new Dimension();

        for (ERLState st : getStates())
        {
           if (!st.getOrientation().equals(o)) continue;

           // glyphs that are not supported add nothing
           if (st.getCurrentGlyph() == null) continue;

           // north and south rows: widths are summed up, the biggest height is kept;
           // west and east columns: heights are summed up, the biggest width is kept
           d = (o.equals("W") || o.equals("E")) ?
                   combineHorizontalDimensions(d, st.getCurrentGlyph().getImageIconDimension()) :
                   combineVerticalDimensions(d, st.getCurrentGlyph().getImageIconDimension());
        }
        return d;
    }
    
    public Dimension getIconDimension(ERLScrollPanel sp)
    {
        // A fresh Dimension is returned each time, so callers may modify it.
        return new Dimension(getScaledIconDimension(sp).width, getScaledIconDimension(sp).height);
    }
    
    /**
     * 
     * @param g
     * @return
     */
    protected Rectangle getOuterRectangle(Graphics g, ERLScrollPanel sp)
    {
        // The outer rectangle is centred on the transformed reference point. For a centre of
        // (100,50) and an outer size of 40x60 it starts at (80,20). Name, type, icon and glyph
        // positions all derive from this rectangle.
        Point p = new Point((int)(getX(sp) - getOuterDimension(g, sp).getWidth()/2), 
                                (int)(getY(sp) - getOuterDimension(g, sp).getHeight()/2));
        
        return new Rectangle(p, getOuterDimension(g, sp));
    }

    @Override
    public void move(Point2D.Double point, ERLScrollPanel sp)
    {
        // The stored point is always kept in graph space, untransformed, so it stays valid when
        // the panel's zoom or scroll changes.
        referencePoint = sp.reverseTransformDoublePoint(new Point2D.Double(point.getX(), point.getY()));
    }
        
    @Override
    public void follow(Point2D.Double from, Point2D.Double to, ERLScrollPanel sp)
    {
        // delta-compensation of the object's delta move
        move(new Point2D.Double(getX(sp) + (to.getX() - from.getX())/sp.getTransform().getScaleX(),
                                    getY(sp) + (to.getY() - from.getY())/sp.getTransform().getScaleY()), sp);
    }
    
    @Override
    public boolean contains(Point p, Graphics g, ERLScrollPanel sp)
    {
        // With the caption to the right, the hit area starts at the icon's left edge and the outer
        // rectangle's top. Its width is icon plus caption, and the caption height is subtracted
        // because nothing lies beneath the icon in this layout.
        if (name2TheRight && !(sp.getSessionZoomLevel() < 1))
        {
            // the area starts at the icon's left edge and covers the icon plus the caption to its right
            Point point = new Point(getIconPoint(g, sp).x, (int)(getY(sp) - getOuterDimension(g, sp).getHeight()/2));
            
            Rectangle r = new Rectangle(point, 
                                        new Dimension((int)(getIconDimension(sp).getWidth() + getCaptionDimension(g).getWidth()), 
                                                      (int)(getOuterDimension(g, sp).getHeight() - getCaptionDimension(g).getHeight())));
            
            return r.contains(p);
        } else 
            return getOuterRectangle(g, sp).contains(p);
    }
    
    /**
     * combines two dimensions by implementing a horizontal cumulator:
     * - summing up the widths and
     * - keeping the biggest one 
     * 
     * @param d1
     * @param d2
     * @return
     */
    private Dimension combineVerticalDimensions(Dimension d1, Dimension d2)
    {
        // Widths are summed and the larger height is kept. (10,16) with (12,20) gives (22,20).
        int y = d1.getHeight() > d2.getHeight() ? (int)(d1.getHeight()) : (int)(d2.getHeight()); 
        
        return new Dimension((int)(d1.getWidth() + d2.getWidth()), y);
    }
    
    /**
     * combines two dimensions by implementing a vertical cumulator:
     * - summing up the heights and
     * - keeping the biggest one
     * 
     * @param d1
     * @param d2
     * @return
     */
    private Dimension combineHorizontalDimensions(Dimension d1, Dimension d2)
    {
        // Heights are summed and the larger width is kept. (10,16) with (12,20) gives (12,36).
        int x = d1.getWidth() > d2.getWidth() ? (int)(d1.getWidth()) : (int)(d2.getWidth()); 
        
        return new Dimension(x, (int)(d1.getHeight() + d2.getHeight()));
    }
    
    //
    // Selection interface
    //
    
    @Override
    public void select() 
    {
        // Selecting an already selected element, or deselecting one that is not selected, changes
        // nothing.
        if (!selected) 
        {
            selected = true;
        }
    }

    @Override
    public void deselect() 
    {
        if (selected) 
        {
            selected = false;
        }
    }

    @Override
    public boolean isSelected() 
    {
        return selected;
    }
    
    public void initializeChildrVector()
    {
        // This replaces the vector and drops any children already added.
        children_ = new Vector<GBObject>();
    }
    
    /**
     * 
     * @param go
     */
    public void addChild_(GBObject go)
    {
        children_.addElement(go);
    }
    
    public Vector<GBObject> getChildren_()
    {
        // The live vector is returned, so changes made by callers change this element's children.
        return children_;
    }
    
    /**
     * 
     * @param go
     * @return
     */
    public boolean hasChild(GBObject go)
    {
        boolean res = false;
        
        // Membership uses equals() over a linear scan and stops at the first match.
        for (int i = 0; i < children_.size(); i++)
        {
            if (children_.elementAt(i).equals(go))
            {
                res = true;
                break;
            }
        }
        
        return res;
    }
    
    /**
     * Returns the tooltip of the object, appending to it the
     * graph coordinates of the reference point when coordinates are shown.
     * 
     * @return
     */
    @Override
    public String getToolTip()
    {
        String toolt = super.getToolTip();
        
        if (isShowCoords())
        {
            // The coordinates shown are in graph space, not screen space.
            return "" + toolt + " X=" + referencePoint.x + " Y=" + referencePoint.y;
        }
        else
        {
            return toolt;
        }
    }

    /**
     * Sets the flag that specifies if the captions will 
     * be displayed to the right of the iconic representation
     * of the network element.
     * 
     * @param value
     */
    public void setName2TheRight(boolean value)
    {
        name2TheRight = value;
    }
    
    /**
     * Returns true if the caption (name) will be displayed to the right of the iconic representation
     * of the network element, otherwise returns false.
     * @return
     */
    public boolean getName2TheRight()
    {
        return name2TheRight;
    }
    
    /**
     * This is the position in graph space. The constructors and move() store the given object
     * itself, so later changes to that Point2D move the element.
     */
    private Point2D.Double referencePoint;

    private ImageIcon icon;

    /**
     * 	This is the children vector of the node on which
     *	the specific subgraph is expanded (or being expanded).
     */
    private Vector<GBObject> 	children_ = new Vector<GBObject>();

    /**
     * Keeps the type of the network element.
     */
    private String type;

    private boolean selected = false;
    
    /**
     * Specifies if the captions will be displayed
     * to the right of the iconic representation of the NE (if false then they
     * will be displyed beneath the iconic representation)
     */
    private boolean name2TheRight = false;
    
};
