package com.lorlelio.ems.client.uicomponents;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Check box with a third, indeterminate state, drawn as a bar across the empty box. A click moves
 * to the next TristateState, so an indeterminate box becomes selected.
 */
public class TristateCheckBox extends JCheckBox
{
	private static final long serialVersionUID = 1L;

	private TristateState state = TristateState.DESELECTED;

	public TristateCheckBox()
	{
		super();
		// a click toggles the model, which is unselected while indeterminate
		addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				state = state.next();
			}
		});
	}

	@Override
	public void setSelected(boolean b)
	{
		super.setSelected(b);
		state = b ? TristateState.SELECTED : TristateState.DESELECTED;
		repaint();
	}

	public void setIndeterminate()
	{
		super.setSelected(false);
		state = TristateState.INDETERMINATE;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (state == TristateState.INDETERMINATE) {
			Icon box = UIManager.getIcon("CheckBox.icon");
			Rectangle iconR = new Rectangle();
			SwingUtilities.layoutCompoundLabel(this, g.getFontMetrics(), getText(), box,
					getVerticalAlignment(), getHorizontalAlignment(), getVerticalTextPosition(),
					getHorizontalTextPosition(), SwingUtilities.calculateInnerArea(this, null), iconR,
					new Rectangle(), getIconTextGap());
			g.setColor(getForeground());
			g.fillRect(iconR.x + 4, iconR.y + iconR.height / 2 - 1, iconR.width - 8, 3);
		}
	}
}
