/*
 * Builds a small Swing window that shows a UniversalPerspective made from a two-ingredient recipe,
 * with two DemoConfigPanel forms added to each of slot ids 0 and 1. The anonymous subclass
 * overrides both getAddFormMenu variants. Each returns a popup with "Add content > New Config
 * Panel". Choosing that item adds a fresh DemoConfigPanel to the Slot or SplitablePanel the popup
 * was built for. The recipe layout is applied only after the frame has been packed and shown.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.perspective.Slot;
import com.lorlelio.ems.client.uicomponents.perspective.SplitablePanel;
import com.lorlelio.ems.client.uicomponents.perspective.UniversalPerspective;
import com.lorlelio.ems.client.uicomponents.perspective.UniversalPerspectiveIngredient;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISlotMember;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class DemoUniversalPerspective {

	public static void main(String[] args) {
		// All component creation and display run inside invokeLater, so they happen on the Swing
		// event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
		        JFrame frame = new JFrame("DemoUniversalPerspective");
		        frame.setPreferredSize( new Dimension(400,400));
		        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		        // Both ingredients use CENTER and 200 and differ only in their boolean argument.
		        final UniversalPerspectiveIngredient ingr1 = new UniversalPerspectiveIngredient(SwingConstants.CENTER, false, 200);
		        final UniversalPerspectiveIngredient ingr2 = new UniversalPerspectiveIngredient(SwingConstants.CENTER, true, 200);
		        Vector<UniversalPerspectiveIngredient> recipe = new Vector<UniversalPerspectiveIngredient>();
		        recipe.add(ingr1);
		        recipe.add(ingr2);
		        final UniversalPerspective us = new UniversalPerspective(recipe){
					private static final long serialVersionUID = 1L;

					// The parameters are final so the anonymous listener can capture them. Each
					// click adds a new panel to the slot, addressed by its id rather than by the
					// Slot object.
					public JPopupMenu getAddFormMenu(final UniversalPerspective me, final Slot slot) {
						
						JPopupMenu popup = new JPopupMenu();
						ActionListener menuListener = new ActionListener() {
						      public void actionPerformed(ActionEvent e) {
						    	  // Centre of the slot from its location plus half its size: a
						    	  // slot at (10,20) sized 100x50 gives (10+50, 20+25) = (60,45),
						    	  // truncated to int by intValue.
						    	  Point p = slot.getLocation();
						    	  Double x = p.getX() + new Double(slot.getWidth())/2;
						    	  Double y = p.getY() + new Double(slot.getHeight())/2;
						    	  p = new Point(x.intValue(),y.intValue());
						        IcomConfigurationPanel form1 = new DemoConfigPanel("ASD");
						        me.addForm(slot.getId(), (ISlotMember) form1, false);
						      }
						    };
							JMenuItem item;
						    JMenu jm = new JMenu("Add content");
						    jm.add(item = new JMenuItem("New Config Panel"));
							item.setHorizontalTextPosition(JMenuItem.RIGHT);
							item.addActionListener(menuListener);
						    popup.add(jm);
							return popup;
					}

					// Same menu as the Slot variant, but the form is added by passing the
					// SplitablePanel itself to addForm.
					public JPopupMenu getAddFormMenu(final UniversalPerspective me, final SplitablePanel sp) {
						JPopupMenu popup = new JPopupMenu();
						ActionListener menuListener = new ActionListener() {
						      public void actionPerformed(ActionEvent e) {
						    	  Point p = sp.getLocation();
						    	  Double x = p.getX() + new Double(sp.getWidth())/2;
						    	  Double y = p.getY() + new Double(sp.getHeight())/2;
						    	  p = new Point(x.intValue(),y.intValue());
						        IcomConfigurationPanel form1 = new DemoConfigPanel("ASD");
						        // Any exception from adding to the split panel is printed, and the
						        // menu action then simply ends without propagating it.
						        try {
									me.addForm(sp, (ISlotMember) form1, false);
								} catch (Exception e1) {
									e1.printStackTrace();
								}
						      }
						    };
							JMenuItem item;
						    JMenu jm = new JMenu("Add content");
						    jm.add(item = new JMenuItem("New Config Panel"));
							item.setHorizontalTextPosition(JMenuItem.RIGHT);
							item.addActionListener(menuListener);
						    popup.add(jm);
							return popup;
					}
		        	
		        };
		        // The initial forms pass true as the last addForm argument, while the popup
		        // actions pass false.
		        IcomConfigurationPanel form1 = new DemoConfigPanel("asd");
		        IcomConfigurationPanel form2 = new DemoConfigPanel("zxc");
		        us.addForm(0, (ISlotMember) form1, true);
		        us.addForm(0, (ISlotMember) form2, true);
		        IcomConfigurationPanel form3 = new DemoConfigPanel("cvb");
		        IcomConfigurationPanel form4 = new DemoConfigPanel("rty");
		        us.addForm(1, (ISlotMember) form3, true);
		        us.addForm(1, (ISlotMember) form4, true);
		        frame.getContentPane().add(us);
		        frame.pack();
		        frame.setVisible(true);
		        // Called last, once the perspective sits in a packed, visible frame.
		        us.applyRecipeLayout();
			}
		});
		
	}
}
