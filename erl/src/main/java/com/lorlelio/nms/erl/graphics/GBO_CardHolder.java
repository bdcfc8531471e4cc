/*
 * Lays out a fixed number of child cards in equal slots inside this card's outer rectangle,
 * stacked top to bottom by default or side by side. The slot rectangles are rebuilt from the outer
 * rectangle on every call, so painting, hit testing and getCardOuterRectangle always agree with
 * the current scroll panel geometry. addCard puts a card into a slot and links it back to this
 * holder.
 */
package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.interfaces.ERLCardContainer;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

public class GBO_CardHolder extends GBO_Card implements ERLCardContainer {
	
	public static final int ORIENTATION_VERTICAL = 0;
	public static final int ORIENTATION_HORIZONTAL = 1;
	
	
	private GBO_Card[] cards;
	private int orientation;

	
	public GBO_CardHolder( String id, String name, boolean movable, boolean selectable, int numberOfSlots) {
		super(id, name, movable, selectable);
		// The slot count is fixed here and must be positive, since getSlotRectangles divides the
		// outer size by it.
		cards = new GBO_Card[numberOfSlots];
		orientation = GBO_CardHolder.ORIENTATION_VERTICAL;

	}
	
	
	
	public void paint( Graphics g, ERLScrollPanel sp) {
		
		paintCardSlots(g, sp);
		
		if (isSelected())
			paintSelection(g, sp);
		
	}
	
	
	private void paintCardSlots(Graphics g, ERLScrollPanel sp) {
		
		Rectangle[] r = getSlotRectangles(sp);		
		
		Color c = g.getColor();		
		g.setColor(new Color(99, 101, 99));
		
		for (int i=0; i<r.length; i++) ((Graphics2D)g).draw(r[i]);
		
		g.setColor(c);
		
	}
	
	
	public void paintSelection( Graphics g, ERLScrollPanel sp) {
		
		Graphics2D g2 = (Graphics2D) g;		
        Color tmp = g.getColor();
        Stroke stroke = g2.getStroke();
        g2.setColor(Color.white);  
        g2.setStroke(new BasicStroke(2));
        Rectangle r = getOuterRectangle(sp);
        // The 2-pixel white border is inset so it stays inside the outer rectangle, ending near
        // x+width-1.
        g.drawRect(r.x+2, r.y+2, r.width-3, r.height-3);
        g.setColor(tmp);
        g2.setStroke(stroke);
		
	}
	
	
	public boolean contains( Point p, Graphics g, ERLScrollPanel sp) {
		
		Rectangle r = getOuterRectangle(sp);
		if (r.contains(p)) return true;
		return false;
		
	}
	
	
	public GBO_Card cardContains( Point p, Graphics g, ERLScrollPanel sp) {
		
		GBO_Card card = null;

		for (int i=0; i<cards.length; i++) {
			// Empty slots are skipped, and a later matching slot overrides an earlier one; null
			// means no filled slot contains the point.
			if ( getCardOuterRectangle(i, sp).contains(p) && cards[i] != null ) card = cards[i];			
		}
		
		return card;
		
	}
	
	
	public boolean isEmpty() {
		
		for (int i=0; i<cards.length; i++) {
			if ( cards[i] != null ) return false;
		}
		
		return true;
		
	}
	
	
	public void addCard( GBO_Card card, int slot ) {
		
		// The slot must lie in 0..numberOfSlots-1, and any card already there is overwritten.
		cards[slot] = card;
		card.setCardToContainerID(slot);
		card.setContainer(this);
		
	}
	
	
	private Rectangle[] getSlotRectangles(ERLScrollPanel sp) {
		
		Rectangle[] r = new Rectangle[cards.length];
		Rectangle c = getOuterRectangle(sp);
		
		if (orientation == ORIENTATION_VERTICAL) {
			
			int x = c.x;
			int y = c.y;
			int w = c.width;
			// Integer division drops the remainder, for example a height of 100 with 3 slots gives
			// 33 per slot.
			int h = c.height/cards.length;
						
			for (int i=0; i<cards.length; i++) {				
				// the last slot takes up the remaining height
				if ( i==cards.length-1 ) h = c.height - (cards.length-1)*h;			
				r[i] = new Rectangle(x, y, w, h);
				y+=h;
			}
			
		} else {
			
			int x = c.x;
			int y = c.y;
			int w = c.width/cards.length;
			int h = c.height;
						
			for (int i=0; i<cards.length; i++) {				
				// the last slot takes up the remaining width
				if ( i==cards.length-1 ) w = c.width - (cards.length-1)*w;			
				r[i] = new Rectangle(x, y, w, h);
				x+=w;
			}
			
		}
		
		
		return r;
		
	}
	
	
	public Rectangle getCardOuterRectangle( int index, ERLScrollPanel sp) {
		
		// The whole layout is recomputed for each lookup, and the index must be a valid slot.
		return getSlotRectangles(sp)[index];
		
	}	

	

	public int getOrientation() {
		return orientation;
	}

	
	public void setOrientationHorizontal() {
		orientation = ORIENTATION_HORIZONTAL;
	}

	
	public void setOrientationVertical() {
		orientation = ORIENTATION_VERTICAL;
	}
	
	
}
