/*
 * Turns mouse input on a layered view into selection, group moves, rubber-band selection and
 * tooltips for the graphic objects in its layers, and reports selections, clicks and drags to the
 * view's aware elements. Three fields carry state between events: gobject holds the object under
 * the cursor (set through locate by mouseMoved and mousePressed, and swapped for a temporary
 * invisible group element during a move), point holds the press position that anchors the rubber
 * band and the group, and label holds the current tooltip. Drag and release handling relies on the
 * state the preceding press left.
 */
package com.lorlelio.nms.erl.interactors;

import com.lorlelio.nms.erl.graphics.GBO_CardHolder;
import com.lorlelio.nms.erl.graphics.GInvisibleElement;
import com.lorlelio.nms.erl.graphics.GLabel;
import com.lorlelio.nms.erl.graphics.GObject;
import com.lorlelio.nms.erl.graphics.GToolTipLabel;
import com.lorlelio.nms.erl.interfaces.ERLElementAwareness;
import com.lorlelio.nms.erl.interfaces.ERLFaultStateCarrierElement;
import com.lorlelio.nms.erl.interfaces.ERLMovableElement;
import com.lorlelio.nms.erl.interfaces.ERLSelectableElement;
import com.lorlelio.nms.erl.layers.ERLLayer;
import com.lorlelio.nms.erl.views.ERLLayeredView;
import com.lorlelio.nms.erl.views.ERLView;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Vector;

public class ERLElementInteractor extends ERLInteractor {
	/**
	 * Last press position; it stays at (0,0) until the first press and anchors both the rubber
	 * band and the invisible group element.
	 */
	private Point point = new Point();
	/**
	 * Object found by the last locate, or null for empty space; during a move it is replaced by
	 * the invisible group element.
	 */
	private GObject gobject;
	/**
	 * Tooltip label currently in the "Labels" layer, or null when none is shown.
	 */
	private GLabel label = null;
	/**
	 * True from a press until the matching release, exposed through isModifyingState.
	 */
	private boolean isModifyingState = false;
	/**
	 * Read once when the class loads and compared exactly with the Mac OS X name.
	 */
	private static String os_name = System.getProperty("os.name");
	private static String mac_os_x = "Mac OS X";

	/**
	 * Button 3 counts as a right click on any system, and Control plus button 1 counts only on Mac
	 * OS X; a Control-click with button 1 elsewhere is a plain left click.
	 */
	public static boolean isRightClick(MouseEvent e) {
		return (os_name.equals(mac_os_x) && e.isControlDown() && e.getButton() == MouseEvent.BUTTON1) || e.getButton() == MouseEvent.BUTTON3;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		ERLView view = (ERLView) e.getComponent();

		// A right click wins over a double click, neither is reported while gobject is null, and
		// the view is repainted in every case.
		if (isRightClick(e) && (gobject != null))
			rightClickedNotification(e, gobject);

		else if (e.getClickCount() == 2 && gobject != null)
			doubleClickedNotification(e, gobject);

		e.getComponent().repaint();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		isModifyingState = true;
		point = e.getPoint();
		ERLLayeredView view = (ERLLayeredView) e.getComponent();

		// The tooltip is removed first so it does not stay on screen while the object is selected
		// or dragged.
		removeTooltip(view);

		gobject = locate(e);

		// A button-1 press on empty space clears every selection and sends one noneSelected
		// notification; presses with other buttons leave the selection untouched.
		if ((gobject == null) && (e.getButton() == MouseEvent.BUTTON1))
			deselectAllElements(e);
		else if (gobject != null && gobject instanceof ERLSelectableElement && e.getButton() == MouseEvent.BUTTON1)
			if (e.isShiftDown())
				selectElement(e);
			else {
				// Without Shift the selection collapses to this object: with three objects
				// selected, clicking one deselects the other two and fires one selected
				// notification, while clicking the only selected object changes nothing and fires
				// none. A pending fault state (anything but -1) is then acknowledged, but only on
				// this non-Shift path.
				int count = countSelectedElements(e);
				if (count > 1)
					deselectAllElementsAndSelectElement(e);
				else if (count == 1 && !((ERLSelectableElement) gobject).isSelected())
					deselectAllElementsAndSelectElement(e);
				else if (count == 0) {
					((ERLSelectableElement) gobject).select();
					selectedNotification(e, gobject);
				}

				// Acknowledge state
				if (gobject instanceof ERLFaultStateCarrierElement && ((ERLFaultStateCarrierElement) gobject).getNewFaultState() != -1) {
					((ERLFaultStateCarrierElement) gobject).acknowledgeNewFaultState();
				}
			}
	}

	/**
	 * Deselects silently so listeners see only the selected event, not a noneSelected followed by
	 * a selected one.
	 */
	private void deselectAllElementsAndSelectElement(MouseEvent e) {
		deselectAllElementsWithoutNotify(e);
		((ERLSelectableElement) gobject).select();
		selectedNotification(e, gobject);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Ends a group move by removing the invisible element from layer 0, the same layer
		// createInvisibleElement added it to; gobject still refers to it until the next move or
		// press.
		if (gobject instanceof GInvisibleElement) {
			((ERLLayer) ((ERLLayeredView) e.getComponent()).getLayerManager().getLayers().elementAt(0)).removeElement(gobject, (ERLView) e
					.getComponent());
		}

		e.getComponent().setCursor(Cursor.getDefaultCursor());
		e.getComponent().repaint();
		isModifyingState = false;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		// A movable object starts or continues a group move, empty space draws the rubber band,
		// and a press on an object that is not movable does neither; every step then scrolls so a
		// 1x1 area at the cursor stays visible.
		if (gobject != null && gobject.isMovable()) {
			// Only the first drag step creates the group; on later steps gobject is already an
			// invisible element.
			createInvisibleElement(e);
			moveElement(e);
			draggedNotification(e, gobject);
			e.getComponent().repaint();
		} else if (gobject == null) {
			drawSelectionRectangle(e);
		}

		((ERLView) e.getComponent()).scrollRectToVisible(new Rectangle(e.getX(), e.getY(), 1, 1));
	}

	public GObject getElement() {
		return gobject;
	}

	/**
	 * Collects across all layers, hidden ones included, every element that is selectable, movable,
	 * a GObject, selected and reports isMovable; these are what the group move carries.
	 */
	private Vector getSelectedMovableElements(MouseEvent e) {
		Vector movableElements = new Vector();
		Vector layers = ((ERLLayeredView) e.getComponent()).getLayerManager().getLayers();
		Vector elements;

		for (int i = 0; i < layers.size(); i++) {
			elements = ((ERLLayer) layers.elementAt(i)).getElements();
			for (int j = 0; j < elements.size(); j++) {
				if (elements.elementAt(j) instanceof ERLSelectableElement && elements.elementAt(j) instanceof ERLMovableElement
						&& elements.elementAt(j) instanceof GObject && ((ERLSelectableElement) elements.elementAt(j)).isSelected()
						&& ((GObject) elements.elementAt(j)).isMovable())
					movableElements.addElement((ERLMovableElement) elements.elementAt(j));

			}
		}

		return movableElements;
	}

	/**
	 * Searches visible layers in index order and, within a layer, from last element to first; the
	 * break only ends the inner loop, so a hit in a later layer replaces one from an earlier
	 * layer. For a card holder with a card under the point, the card is returned instead; null
	 * means nothing contains the point.
	 */
	public GObject locate(MouseEvent e) {
		ERLView view = (ERLView) e.getComponent();
		Point point = e.getPoint();
		GObject go = null;

		Vector layers = ((ERLLayeredView) view).getLayerManager().getLayers();
		Vector layerElements;
		// getGraphics returns null when the view is not displayable, hence the null check before
		// dispose.
		Graphics g = view.getGraphics();

		for (int i = 0; i < layers.size(); i++) {
			if (((ERLLayer) layers.elementAt(i)).isVisible()) {
				layerElements = ((ERLLayer) layers.elementAt(i)).getElements();

				for (int j = layerElements.size() - 1; j >= 0; j--) {
					if (((GObject) layerElements.elementAt(j)).contains(point, g, ((ERLLayeredView) e.getComponent())
							.getScrollPanel())) {
						GObject _go = ((GObject) layerElements.elementAt(j));
						// Tooltip labels are skipped so that the element beneath them is found
						if (!(_go instanceof GToolTipLabel)) {
							go = _go;
							if (go instanceof GBO_CardHolder)
								if (((GBO_CardHolder) go).cardContains(point, g, ((ERLLayeredView) e.getComponent())
										.getScrollPanel()) != null)
									go = ((GBO_CardHolder) go).cardContains(point, g, ((ERLLayeredView) e.getComponent())
											.getScrollPanel());
							break;
						}
					}
				}
			}
		}

		if (g != null)
			g.dispose();
		return go;
	}

	/**
	 * Passes the raw mouse position in view coordinates together with the view's scroll panel.
	 */
	private void moveElement(MouseEvent e) {
		((ERLMovableElement) gobject).move(new Point2D.Double(e.getX(), e.getY()), ((ERLLayeredView) e.getComponent()).getScrollPanel());
	}

	/**
	 * Orders the press point and current point into a proper rectangle: press (50,40) and drag to
	 * (20,70) give x1=20, x2=50, y1=40, y2=70, a 30x30 rectangle at (20,40).
	 */
	private void drawSelectionRectangle(MouseEvent e) {
		int x1, x2, y1, y2;

		if (e.getX() > point.x) {
			x1 = point.x;
			x2 = e.getX();
		} else {
			x2 = point.x;
			x1 = e.getX();
		}

		if (e.getY() > point.y) {
			y1 = point.y;
			y2 = e.getY();
		} else {
			y2 = point.y;
			y1 = e.getY();
		}

		Rectangle r = new Rectangle(x1, y1, x2 - x1, y2 - y1);

		Vector layers = ((ERLLayeredView) e.getComponent()).getLayerManager().getLayers();
		Vector elements;

		// Each drag step recomputes the selection in visible layers: selectable, movable elements
		// are selected when their reference point lies inside the rectangle and deselected
		// otherwise, with no notifications sent.
		for (int i = 0; i < layers.size(); i++) {
			if (((ERLLayer) layers.elementAt(i)).isVisible()) {
				elements = ((ERLLayer) layers.elementAt(i)).getElements();

				for (int j = 0; j < elements.size(); j++) {
					if (elements.elementAt(j) instanceof ERLSelectableElement && elements.elementAt(j) instanceof ERLMovableElement) {
						if (r.contains(((ERLMovableElement) elements.elementAt(j)).getReferencePoint(((ERLLayeredView) e.getComponent())
								.getScrollPanel())))
							((ERLSelectableElement) elements.elementAt(j)).select();
						else
							((ERLSelectableElement) elements.elementAt(j)).deselect();
					}
				}
			}
		}

		// update repaints the view at once to erase the previous outline, then a fresh Graphics
		// draws the new one on top.
		Graphics g = e.getComponent().getGraphics();
		e.getComponent().update(g);
		g.dispose();
		g = e.getComponent().getGraphics();
		g.drawRect(r.x, r.y, r.width, r.height);
		g.dispose();
	}

	private void selectElement(MouseEvent e) {
		((ERLSelectableElement) gobject).select();
		selectedNotification(e, gobject);
	}

	private void deselectElement() {
		((ERLSelectableElement) gobject).deselect();
	}

	private void deselectAllElements(MouseEvent e) {
		deselectAllElementsWithoutNotify(e);
		noneSelectedNotification(e);
	}

	/**
	 * Covers all layers, hidden ones included, unlike the rubber band, which only touches visible
	 * layers.
	 */
	private void deselectAllElementsWithoutNotify(MouseEvent e) {
		Vector layers = ((ERLLayeredView) e.getComponent()).getLayerManager().getLayers();
		Vector elements;

		for (int i = 0; i < layers.size(); i++) {
			elements = ((ERLLayer) layers.elementAt(i)).getElements();
			for (int j = 0; j < elements.size(); j++) {
				if (elements.elementAt(j) instanceof ERLSelectableElement)
					((ERLSelectableElement) elements.elementAt(j)).deselect();
			}
		}

	}

	/**
	 * Counts selected elements in all layers, hidden ones included; mousePressed picks its
	 * selection branch from this count.
	 */
	private int countSelectedElements(MouseEvent e) {
		int count = 0;
		Vector layers = ((ERLLayeredView) e.getComponent()).getLayerManager().getLayers();
		Vector elements;

		for (int i = 0; i < layers.size(); i++) {
			elements = ((ERLLayer) layers.elementAt(i)).getElements();
			for (int j = 0; j < elements.size(); j++) {
				if (elements.elementAt(j) instanceof ERLSelectableElement)
					if (((ERLSelectableElement) elements.elementAt(j)).isSelected())
						count++;
			}
		}

		return count;
	}

	/**
	 * Wraps the selected movable elements, gathered at this moment, in an invisible element
	 * anchored at the press point and adds it to layer 0 so later drags move the whole group.
	 */
	private void createInvisibleElement(MouseEvent e) {
		Vector me = getSelectedMovableElements(e);

		ERLLayeredView view = (ERLLayeredView) e.getComponent();
		if (!(gobject instanceof GInvisibleElement)) {
			gobject = new GInvisibleElement("id", "name", true, false, new Point2D.Double(point.getX(), point.getY()), me);

			((ERLLayer) view.getLayerManager().getLayers().elementAt(0)).addElement(gobject, view);
		}
	}

	private boolean isWithinBounds(MouseEvent e) {
		boolean result = true;

		if (!e.getComponent().contains(e.getPoint())) {
			result = false;
		}

		return result;
	}

	/**
	 * Each notifier calls the matching callback on every aware element of the view in list order,
	 * passing the event and object; the view must be an ERLLayeredView.
	 */
	public void selectedNotification(MouseEvent e, GObject go) {
		ERLView view = (ERLView) e.getComponent();
		Vector awareElements = ((ERLLayeredView) view).getAwareElements();
		for (int i = 0; i < awareElements.size(); i++)
			((ERLElementAwareness) awareElements.elementAt(i)).elementSelected(e, go);
	}

	public void noneSelectedNotification(MouseEvent e) {
		ERLView view = (ERLView) e.getComponent();
		Vector awareElements = ((ERLLayeredView) view).getAwareElements();
		for (int i = 0; i < awareElements.size(); i++)
			((ERLElementAwareness) awareElements.elementAt(i)).noneSelected(e);
	}

	public void rightClickedNotification(MouseEvent e, GObject go) {
		ERLView view = (ERLView) e.getComponent();
		Vector awareElements = ((ERLLayeredView) view).getAwareElements();
		for (int i = 0; i < awareElements.size(); i++)
			((ERLElementAwareness) awareElements.elementAt(i)).elementRightClicked(e, go);
	}

	public void doubleClickedNotification(MouseEvent e, GObject go) {
		ERLView view = (ERLView) e.getComponent();
		Vector awareElements = ((ERLLayeredView) view).getAwareElements();
		for (int i = 0; i < awareElements.size(); i++)
			((ERLElementAwareness) awareElements.elementAt(i)).elementDoubleClicked(e, go);
	}

	public void draggedNotification(MouseEvent e, GObject go) {
		ERLView view = (ERLView) e.getComponent();
		Vector awareElements = ((ERLLayeredView) view).getAwareElements();
		for (int i = 0; i < awareElements.size(); i++)
			((ERLElementAwareness) awareElements.elementAt(i)).elementDragged(e, go);
	}

	/**
	 * Locates the element under the mouse cursor, updates the cursor and shows
	 * the element's tooltip label when tooltips are enabled.
	 */
	@Override
	public void mouseMoved(MouseEvent e) {

		ERLLayeredView view = (ERLLayeredView) e.getComponent();
		// The tooltip is rebuilt only when the object under the cursor changes, so moving within
		// one object keeps the same label.
		GObject tmpGO = locate(e);
		if (tmpGO != null) {
			view.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			if (!tmpGO.equals(gobject)) {

				removeTooltip(view);
				String tooltip = tmpGO.getToolTip();
				// A tooltip appears only if the scroll panel has tooltips on, the object allows it
				// and has text, but gobject is updated either way; the label sits at the cursor
				// converted back through the scroll panel's transform.
				if (view.getScrollPanel().getDisplayTooltips() && tmpGO.isToolTipVisible() && tooltip != null) {
					label = new GToolTipLabel("ToolTipLabel", tooltip, view.getScrollPanel().reverseTransformDoublePoint(
							new Point2D.Double(e.getX(), e.getY())));
					view.getLayerManager().getLayer("Labels").addElement(label, view);
				}

				gobject = tmpGO;
			}
		} else {
			// Leaving all objects resets the cursor, drops the tooltip and forgets the object.
			view.setCursor(Cursor.getDefaultCursor());
			removeTooltip(view);
			gobject = null;
		}

	}

	/**
	 * Remove the element label.
	 * 
	 * @param view
	 *            the current ERLLayeredView
	 */
	private void removeTooltip(ERLLayeredView view) {
		if (label != null) {
			view.getLayerManager().getLayer("Labels").removeElement(label, view);
			label = null;
		}
	}

	@Override
	public boolean isModifyingState() {
		return isModifyingState;
	}

}
