/*
 * Tabbed-pane UI delegate that draws every tab title in a fixed plain 11-point font. Behind the
 * selected tab it paints a focus-colored block with a translucent blue outline inset inside it,
 * and then lets the basic UI draw the usual border on top.
 */
package com.lorlelio.ems.client.uicomponents.UI;

import com.lorlelio.ems.client.uicomponents.field.IcomField;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class IcomTabbedPaneUI extends BasicTabbedPaneUI {

    Font TABLECELL_FONT = new Font("", Font.PLAIN, 11);

    private Color rect_color = new Color(115, 150, 200, 200);

    @Override
    protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title,
            Rectangle textRect, boolean isSelected) {
        if (isSelected) {
            g.setColor(Color.black);
        }
        // This runs after the selected check, so a disabled tab is drawn gray even when it is
        // selected. An enabled tab that is not selected keeps whatever color the graphics context
        // already holds.
        if (!tabPane.isEnabledAt(tabIndex)) {
            g.setColor(Color.gray);
        }

        g.setFont(TABLECELL_FONT);
        // The baseline is set 2 pixels above the bottom of textRect instead of coming from the
        // font metrics.
        g.drawChars(title.toCharArray(), 0, title.length(), textRect.x, textRect.y + textRect.height - 2);

    }

    @Override
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
            boolean isSelected) {
        if (isSelected) {
            g.setColor(IcomField.focus_color);
            g.fillRect(x + 3, y + 3, w - 5, h - 4);
            g.setColor(rect_color);
            g.drawRect(x + 5, y + 5, w - 11, h - 8);
        }
        super.paintTabBorder(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
    }
}
