package com.lorlelio.nms.erl.views;

import com.lorlelio.nms.erl.interactors.ERLZoomViewInteractor;
import com.lorlelio.nms.erl.interfaces.ERLRepaintListener;
import com.lorlelio.nms.erl.util.Blinker;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * The Class ERLZoomView.
 */
public class ERLZoomView extends ERLScrollPanel implements ERLRepaintListener {

	/** The zoom view interactor. */
	private ERLZoomViewInteractor zoomViewInteractor;

	/** The rectangle that presents the virtual viewport. */
	private Rectangle virtualViewport = new Rectangle();
	
	/** The scrollpanel that is affiliated with this zoom view. */
	private ERLScrollPanel scrollpanel = null;

	/** The view that this zoom view displays a miniature of. */
	private ERLView view;

	/**
	 * Instantiates a new ERL zoom view.
	 * 
	 * @param view
	 *            the view that this zoom view displays a miniature of.
	 * @param sp
	 *            the scroll panel of the view that has to be presented
	 */
	public ERLZoomView(ERLView view, ERLScrollPanel sp) {
		/*
		 * 	The zoom view uses solid fault decorations, so it doesn't blink.
		 */
		super(view, Blinker.FaultDecoration.solidFaultDecoration, 800);
		this.scrollpanel = sp;
		this.view = view;

		// Makes every repaint of the main view also repaint this miniature through
		// componentRepainted.
		sp.setRepaintListener(this);

		getHorizontalScrollbar().setVisible(false);
		getVerticalScrollbar().setVisible(false);

		Dimension default_dimension = ERLView.INITIAL_ZOOMVIEW_SIZE;
		getView().setSize(default_dimension);
		getView().setPreferredSize(default_dimension);
		// Scale 0.2 maps the 800x600 initial view size onto the 160x120 miniature. setTransform
		// applies it only when the view is an ERLLayeredView.
		setTransform(new AffineTransform(0.2, 0, 0, 0.2, 0, 0));

		// The view's own interactor is removed, so mouse input on the miniature drives only the
		// zoom interactor.
		if (view instanceof ERLLayeredView)
			((ERLLayeredView) view).removeInteractor(((ERLLayeredView) view)
					.getCurrentInteractor());

		zoomViewInteractor = new ERLZoomViewInteractor(this.scrollpanel);
		view.addMouseListener(zoomViewInteractor);
		view.addMouseMotionListener(zoomViewInteractor);

	}

	/*
	 * (non-Javadoc)
	 * @see com.lorlelio.nms.erl.widgets.ERLScrollPanel#cleanup()
	 */
	public void cleanup() {
		// Listeners come off before the references are cleared; super.cleanup then stops the blink
		// timer and empties the panel.
		view.removeMouseListener(zoomViewInteractor);
		view.removeMouseMotionListener(zoomViewInteractor);

		scrollpanel.setRepaintListener(null);

		view = null;
		scrollpanel=null;
		zoomViewInteractor=null;
			
		super.cleanup();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lorlelio.nms.erl.interfaces.ERLRepaintListener#componentRepainted()
	 */
	public void componentRepainted() {
		getView().repaint();
	}

	/**
	 * Gets the zoom view interactor.
	 * 
	 * @return the zoom view interactor
	 */
	public ERLZoomViewInteractor getZoomViewInteractor() {
		return zoomViewInteractor;
	}

	/**
	 * Calculate virtual viewport.
	 * 
	 * @return the virtual viewport calculated
	 */
	private Rectangle calculateVirtualViewport() {
		Rectangle r = new Rectangle();
		try {
			// The origin is the main panel's inverse translation, its top-left corner in model
			// coordinates, scaled into the miniature. Example: main scale 2, translate -400 gives
			// an inverse translate of 200, and at 0.2 that is x = 40.
			r.x = (int) (scrollpanel.getTransform().createInverse()
					.getTranslateX() * getTransform().getScaleX());
			r.y = (int) (scrollpanel.getTransform().createInverse()
					.getTranslateY() * getTransform().getScaleY());

			// Size is the main scrollbar's visible amount times the miniature scale; visible 400
			// at 0.2 gives 80.
			r.width = (int) (scrollpanel.getHorizontalScrollbar()
					.getVisibleAmount() * getTransform().getScaleX());
			r.height = (int) (scrollpanel.getVerticalScrollbar()
					.getVisibleAmount() * getTransform().getScaleY());

			return r;
		} catch (NoninvertibleTransformException ex) {
		}

		// Reached only when the main transform cannot be inverted, as with a zero scale.
		return null;

	}

	/**
	 * Paint virtual viewport.
	 * 
	 * @param g
	 *            the graphics context to paint on
	 */
	public void paintVirtualViewport(Graphics g) {
		// Recomputed on every paint, so a rectangle given to setVirtualViewport lasts only until
		// the next paint.
		virtualViewport = calculateVirtualViewport();
		Graphics2D g2 = (Graphics2D) g;
		Color c = g2.getColor();
		g2.setColor(Color.white);
		// Colour and stroke are saved and restored, so later painting on g is unaffected.
		Stroke stroke = g2.getStroke();
		g2.setStroke(new BasicStroke(2f));
		g2.drawRect(virtualViewport.x, virtualViewport.y, virtualViewport.width,
				virtualViewport.height);
		g2.setStroke(stroke);
		g2.setColor(c);
	}

	/**
	 * Sets the virtual viewport.
	 * 
	 * @param r
	 *            the rectangle that will present the virtual viewport
	 */
	public void setVirtualViewport(Rectangle r) {
		this.virtualViewport = r;
	}
	
}
