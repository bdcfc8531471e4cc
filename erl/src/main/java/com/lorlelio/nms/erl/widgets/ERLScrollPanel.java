package com.lorlelio.nms.erl.widgets;

import com.lorlelio.nms.erl.interfaces.ERLRepaintListener;
import com.lorlelio.nms.erl.util.Blinker;
import com.lorlelio.nms.erl.views.ERLLayeredView;
import com.lorlelio.nms.erl.views.ERLView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.Timer;

/**
 * This widget is a panel that encloses an <code>ERLView</code> and has the
 * ability to zoom in. The class holds an <code>AffineTransform</code>
 * that is used to transform model coordinates to view coordinates.
 */
public class ERLScrollPanel extends JPanel implements ComponentListener,
		AdjustmentListener {
	
	/** The default affine transformation */
	private final AffineTransform DEFAULT_TRANSFORM = new AffineTransform(1f, 0f, 0f, 1f, 0f, 0f);
	
	/** The current affine transformation */
	public AffineTransform transform = DEFAULT_TRANSFORM;

	/** <code>Object</code> of the enclosed <code>ERLView</code> class */
	private ERLView view;

	/** The view size. */
	private Dimension viewSize = null;

	/** The rl. */
	private ERLRepaintListener rl = null;

	/** The horizontal scrollbar. */
	private JScrollBar horizontalScrollbar = new JScrollBar();

	/** The vertical scrollbar. */
	private JScrollBar verticalScrollbar = new JScrollBar();

	/** The session zoom level. */
	private double sessionZoomLevel = 1;

	/** The no zoom policy. */
	public static int NO_ZOOM_POLICY = 0;

	/** The proportional zoom policy. */
	public static int PROPORTIONAL_ZOOM_POLICY = 1;

	/** The zoom policy. */
	private int zoomPolicy = PROPORTIONAL_ZOOM_POLICY;

	/** The is updating scrollbars. */
	private boolean isUpdatingScrollbars = false;

	/**
	 * The blink timer's action listener; it repaints the enclosed view, not this panel.
	 */
	private Blinker blinker;

	/**
	 * Null whenever no blinking is running; isNoBlinker relies on that.
	 */
	private Timer blinkTimer;
	
	/**
	 * Kept so setBlinker can restart blinking at the interval given to the constructor.
	 */
	private int blinkIntervalMilisec;

	private boolean displaySecondaryStateDecorations = true;

	private boolean displayPrimaryStateDecorations = true;

	private boolean displayTooltipDecorations = true;

	private boolean displayBaloonDecorations = true;

	/**
	 * Instantiates a new ERL scroll panel.
	 * 
	 * @param view
	 *            the view enclosed in this scroll panel
	 * @param faultDecor
	 *            the fault decor
	 * @param blinkInterval
	 *            the blink interval
	 */
	public ERLScrollPanel(ERLView view, Blinker.FaultDecoration faultDecor,
			int blinkInterval) {
		super();
		this.setLayout(new BorderLayout());
		this.add(view, BorderLayout.CENTER);
		this.view = view;
		// Back-reference, so the view's painting can reach this panel's transform and decoration
		// settings.
		view.setScrollPanel(this);

		horizontalScrollbar.setOrientation(JScrollBar.HORIZONTAL);
		this.add(horizontalScrollbar, BorderLayout.SOUTH);
		this.add(verticalScrollbar, BorderLayout.EAST);

		// Ranges are set before the adjustment listeners are attached, so this first update does
		// not rebuild the transform.
		updateScrollbarValues();
		horizontalScrollbar.addAdjustmentListener(this);
		verticalScrollbar.addAdjustmentListener(this);

		// Captured before the panel is laid out; componentResized refreshes it.
		viewSize = this.getSize();
		addComponentListener(this);
		blinker = new Blinker(view, faultDecor);

		this.blinkIntervalMilisec = blinkInterval;
		// Only a blinking decoration starts a timer; any other decoration leaves blinkTimer null.
		if (faultDecor.equals(Blinker.FaultDecoration.blinkingFaultDecoration)) {
			setBlinkerCharacteristics(blinkInterval);
		}

	}

	/**
	 * Instantiates a new ERL scroll panel with solid fault decorations, which need no blink timer.
	 * 
	 * @param view
	 *            the view enclosed in this scroll panel
	 */
	public ERLScrollPanel(ERLView view) {
		this(view, Blinker.FaultDecoration.solidFaultDecoration, 0);
	}

	/**
	 * An interval of 0 switches to a solid decoration and returns before any running timer is
	 * touched. Otherwise the old timer is stopped and replaced, so one timer drives the blinker.
	 */
	public void setBlinkerCharacteristics(int blinkIntervalDelta) {
		if(blinkIntervalDelta==0) {
			this.blinker.setFaultDecor(Blinker.FaultDecoration.solidFaultDecoration);
			return;
		}
		if(blinkTimer!=null)
			this.blinkTimer.stop();
		blinkTimer = new Timer(blinkIntervalDelta, blinker);
		blinkTimer.start();
	}
		
	/** This method is used to detach the view from the model.
	 */
	public void cleanup() {
		// The blinker leaves the timer before its target is cleared, so no later tick reaches it.
		if(blinkTimer!=null){
			blinkTimer.removeActionListener(blinker);
			blinkTimer.stop();
		}
		
		blinker.cleanup();
		blinker = null;
		horizontalScrollbar.removeAdjustmentListener(this);
		verticalScrollbar.removeAdjustmentListener(this);
		removeComponentListener(this);
		
		// Removes the view and both scrollbars from this panel.
		this.removeAll();
	
		view = null;
		

	}

	/**
	 * Checks if is no blinker.
	 *
	 * @return true, if is no blinker
	 */
	public boolean isNoBlinker() {
		return (blinkTimer == null);

	}

	/**
	 * Sets the blinker.
	 */
	public void setBlinker() {

		// The decoration is set before the timer starts. With an interval of 0 the next call turns
		// it back to solid.
		blinker.setFaultDecor(Blinker.FaultDecoration.blinkingFaultDecoration);
		setBlinkerCharacteristics(this.blinkIntervalMilisec);
	}

	/**
	 * Sets the no blinker.
	 */
	public void setNoBlinker() {
		// Clearing the timer makes isNoBlinker report true.
		if (blinkTimer != null) {
			blinkTimer.stop();
			blinkTimer = null;
		}
		blinker.setFaultDecor(Blinker.FaultDecoration.solidFaultDecoration);
	}

	public void setNoFaults() {
		if (blinkTimer != null) {
			blinkTimer.stop();
			blinkTimer = null;
		}
		blinker.setFaultDecor(Blinker.FaultDecoration.noFaultDecorations);

	}

	/**
	 * Update the scroll bars when the view size changes.
	 */
	private void updateScrollbarValues() {
		// The flag makes adjustmentValueChanged ignore the events that setValues fires, so the
		// transform is not rebuilt from half-set scrollbars.
		isUpdatingScrollbars = true;
		// Value is the negated translation, extent is 800 / scale and maximum is 800 * scale. At
		// scale 2 the extent is 400 and the maximum 1600. At scale 0.2 the extent is 4000 and the
		// maximum 160; the scrollbar model then cuts the extent to fit the maximum.
		horizontalScrollbar.setValues(-(int) getTransform().getTranslateX(),
				(int) (ERLView.INITIAL_VIEW_SIZE.getWidth() * (1 / getTransform()
						.getScaleX())), 0, (int) (ERLView.INITIAL_VIEW_SIZE.getWidth() * getTransform()
						.getScaleX()));
		horizontalScrollbar.setBlockIncrement((int) (ERLView.INITIAL_VIEW_SIZE.getWidth() * (1 / getTransform()
				.getScaleX())));
		verticalScrollbar.setValues(-(int) getTransform().getTranslateY(),
				(int) (ERLView.INITIAL_VIEW_SIZE.getHeight() * (1 / getTransform()
						.getScaleY())), 0, (int) (ERLView.INITIAL_VIEW_SIZE.getHeight() * getTransform()
						.getScaleY()));
		verticalScrollbar.setBlockIncrement((int) (ERLView.INITIAL_VIEW_SIZE.getHeight() * (1 / getTransform()
				.getScaleY())));

		isUpdatingScrollbars = false;
	}

	/**
	 * Centers the scroll bars to a given <code>Point</code> .
	 * 
	 * @param p
	 *            the point to center the scroll bars to
	 */
	public void centerScrollbarsToPoint(Point p) {
		// visibleAmount / 2 is integer division, done before scaling. Each setValue fires an
		// adjustment event that rebuilds the transform and repaints; the last call syncs with both
		// new values.
		getHorizontalScrollbar().setValue(
				p.x - (int) (getHorizontalScrollbar().getVisibleAmount() / 2
						* getTransform().getScaleX()));
		getVerticalScrollbar().setValue(
				p.y - (int) (getVerticalScrollbar().getVisibleAmount() / 2
						* getTransform().getScaleY()));
		modifyTransformTranslate();
	}

	/**
	 * Gets the horizontal scrollbar.
	 * 
	 * @return the horizontal scrollbar
	 */
	public JScrollBar getHorizontalScrollbar() {
		return horizontalScrollbar;
	}

	public JScrollBar getVerticalScrollbar() {
		return verticalScrollbar;
	}

	/**
	 * Gets the view.
	 * 
	 * @return the view
	 */
	public ERLView getView() {
		return view;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent
	 * )
	 */
	@Override
	public void componentResized(ComponentEvent e) {
		viewSize = this.getSize();
		updateScrollbarValues();
		modifyTransformTranslate();
	}

	/**
	 * Gets the view size.
	 *
	 * @return the view size
	 */
	public Dimension getViewSize() {
		return viewSize;
	}

	/** (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
	 *	{@inheritDoc}
	 */
	@Override
	public void componentMoved(ComponentEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
	 *	{@inheritDoc}
	 */
	@Override
	public void componentShown(ComponentEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
	 *	{@inheritDoc}
	 */
	@Override
	public void componentHidden(ComponentEvent e) {
	}


	/** (non-Javadoc)
	 * @see java.awt.event.AdjustmentListener#adjustmentValueChanged(java.awt.event.AdjustmentEvent)
	 *	{@inheritDoc}
	 */
	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Skips events caused by updateScrollbarValues.
		if (isUpdatingScrollbars)
			return;
		modifyTransformTranslate();
		getView().repaint();
	}

	/**
	 * Order matters: scale first using the current scrollbar values, then derive new scrollbar
	 * ranges, then re-sync the translation to the values the scrollbars kept. Does nothing unless
	 * the view is an ERLLayeredView.
	 */
	public void zoom(double zoomFactor) {
		if (view instanceof ERLLayeredView) {
			modifyTransformScale(zoomFactor);
			updateScrollbarValues();
			modifyTransformTranslate();
			sessionZoomLevel *= zoomFactor;
			getView().repaint();
		}
	}

	/**
	 * Retrieves the current transform
	 *
	 * @return the AffineTransform transforming model coordinates to view
	 * coordinates
	 */
	public AffineTransform getTransform() {
		return transform;
	}

	/**
	 * Sets the AffineTransform that transforms model points into view points
	 *
	 * @param t the AffineTransform transforming model coordinates to view
	 * coordinates
	 */
	public void setTransform(AffineTransform t) {
		// Ignored unless the view is an ERLLayeredView. Resets the session zoom level, so it
		// counts only zoom factors applied since the last setTransform.
		if (view instanceof ERLLayeredView) {
			transform = t;
			updateScrollbarValues();
			getView().repaint();
			sessionZoomLevel = 1;
		}
	}

	/** 
	 * Replaces the current AffineTransformation with one whose scale is
	 * multiplied by zoomFactor and whose translation follows the scroll bars.
	 * 
	 * @param zoomFactor the zoom factor
	 */
	public void modifyTransformScale(double zoomFactor) {
		// Example: scale 1, scrollbar value 100, factor 2 gives scale 2 and translate -200.
		transform = new AffineTransform(transform.getScaleX() * zoomFactor, 0,
				0, transform.getScaleY() * zoomFactor, -(double) getHorizontalScrollbar()
				.getValue() * zoomFactor, -(double) getVerticalScrollbar()
				.getValue() * zoomFactor);
	}

	/** 
	 * Replaces the current AffineTransformation with one that keeps the
	 * current scale and is translated by the scroll bar values.
	 * 
	 */
	public void modifyTransformTranslate() {
		// Translation is the scrollbar value itself, not multiplied by the scale.
		transform = new AffineTransform(transform.getScaleX(), 0, 0, transform
				.getScaleY(), -getHorizontalScrollbar().getValue(),
				-getVerticalScrollbar().getValue());
	}

	/**
	 * Sets the repaint listener - used for the communication between the
	 * zoomview and the regular view
	 * 
	 * @param rl
	 *            listener
	 */
	public void setRepaintListener(ERLRepaintListener rl) {
		this.rl = rl;
	}

	public void viewRepainted() {
		if (rl != null) {
			rl.componentRepainted();
		}
	}

	/**
	 * Under NO_ZOOM_POLICY this reports 1 while zoom keeps tracking the real level.
	 */
	public double getSessionZoomLevel() {
		if (zoomPolicy == NO_ZOOM_POLICY)
			return 1;

		return sessionZoomLevel;
	}

	public void setZoomPolicy(int zoomPolicy) {
		this.zoomPolicy = zoomPolicy;
	}

	public void setSessionZoomLevel(double sessionZoomLevel) {
		this.sessionZoomLevel = sessionZoomLevel;
	}

	/**
	 * Transforms the points of Polygon p from model to view coords
	 * 
	 * @param p the polygon to be transformed
	 * 
	 * @return the polygon with view coords
	 */
	public Polygon transformPolygon(Polygon p) {
		Polygon r = new Polygon();
		for (int i = 0; i < p.npoints; i++) {
			// Each vertex is truncated to int on its own.
			Point point = transformPoint(new Point(p.xpoints[i], p.ypoints[i]));
			r.addPoint(point.x, point.y);
		}
		return r;

	}

	/**
	 * Transforms the points of Polygon p from view to model coords
	 * 
	 * @param p the polygon to be transformed
	 * 
	 * @return the polygon with model coords
	 */
	public Polygon reverseTransformPolygon(Polygon p) {
		Polygon r = new Polygon();
		for (int i = 0; i < p.npoints; i++) {
			Point point = reverseTransformPoint(new Point(p.xpoints[i],
					p.ypoints[i]));
			r.addPoint(point.x, point.y);
		}
		return r;

	}

	/**
	 * Transforms a Point2D.Double p from model to view coords
	 * 
	 * @param p the point to be transformed
	 * 
	 * @return the point with view coords
	 */
	public Point2D.Double transformDoublePoint(Point2D.Double p) {
		Point2D p1 = transform.transform(p, null);
		return new Point2D.Double(p1.getX(), p1.getY());

	}

	/**
	 * Transforms a Point p from model to view coords
	 * 
	 * @param p the point to be transformed
	 * 
	 * @return the point with view coords
	 */
	public Point transformPoint(Point p) {
		Point2D p1 = transform.transform(p, null);
		// The cast truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
		return new Point((int) p1.getX(), (int) p1.getY());

	}

	/**
	 * Transforms a Point2D.Double p from view to model coords
	 * 
	 * @param p the point to be transformed
	 * 
	 * @return the point with model coords
	 */
	public Point2D.Double reverseTransformDoublePoint(Point2D.Double p) {
		Point2D p1 = null;
		try {
			// The inverse is rebuilt on each call, so it always follows the current transform.
			p1 = transform.createInverse().transform(p, null);
		} catch (NoninvertibleTransformException ex) {
			ex.printStackTrace();
		}
		return new Point2D.Double(p1.getX(), p1.getY());

	}

	/**
	 * Transforms a Point p from view to model coords
	 * 
	 * @param p the point to be transformed
	 * 
	 * @return the point with model coords
	 */
	public Point reverseTransformPoint(Point p) {
		Point2D p1 = null;
		try {
			// The inverse is rebuilt on each call; the cast below truncates toward zero.
			p1 = transform.createInverse().transform(p, null);
		} catch (NoninvertibleTransformException ex) {
			ex.printStackTrace();
		}
		return new Point((int) p1.getX(), (int) p1.getY());

	}

	/**
	 * Repaints the enclosed view
	 */
	private void repaintView() {
		getView().repaint();
	}

	public Blinker getBlinker() {
		return blinker;
	}
	
	public Timer getBlinkTimer() {
		return blinkTimer;
	}

	/**
	 * Gets whether the layers should paint primary state graphic decorations for the 
	 * elements they display - or not.
	 * 
	 * @return displayPrimaryStateDecorations
	 */
	public boolean getDisplayPrimaryStateDecorations() {
		return displayPrimaryStateDecorations;
	}

	/**
	 * Sets whether the layers should paint primary state graphic decorations for the 
	 * elements they display - or not.
	 * 
	 */
	public void setDisplayPrimaryStateDecorations(boolean display) {
		this.displayPrimaryStateDecorations = display;
	}
	
	/**
	 * Gets whether the layers should paint secondary state graphic decorations for the 
	 * elements they display - or not.
	 * 
	 * @return displaySecondaryStateDecorations
	 */
	public boolean getDisplaySecondaryStateDecorations() {
		return displaySecondaryStateDecorations;
	}

	/**
	 * Sets whether the layers should paint secondary state graphic decorations for the 
	 * elements they display - or not.
	 * 
	 */
	public void setDisplaySecondaryStateDecorations(boolean display) {
		this.displaySecondaryStateDecorations = display;
	}
	
	/**
	 * Gets whether the layers should paint tooltip graphic decorations for the 
	 * elements they display - or not.
	 * 
	 * @return displayTooltipDecorations
	 */
	public boolean getDisplayTooltips() {
		return displayTooltipDecorations;
	}

	/**
	 * Sets whether the layers should paint tooltip graphic decorations for the 
	 * elements they display - or not.
	 * 
	 */
	public void setDisplayTooltips(boolean display) {
		this.displayTooltipDecorations = display;
	}



	/**
	 * Sets whether the layers should paint baloon graphic decorations for the 
	 * elements they display - or not.
	 * 
	 */
	public  void setDisplayBaloons(boolean display) {
		this.displayBaloonDecorations = display;
	}
	
	/**
	 * Gets whether the layers should paint baloon graphic decorations for the 
	 * elements they display - or not.
	 * 
	 * @return displayBaloons
	 */
	public boolean getDisplayBaloons() {
		return displayBaloonDecorations;
	}
}
