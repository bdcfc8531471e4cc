/*
 * Builds the visual cell for one VMO: a caption label with the VMO's main icon, caption and
 * type-name tooltip in the centre, and a single row of up to five extra icons on the east side.
 * Everything is placed in basepane, not in this panel itself, so callers display the result of
 * returnPane. The constructor creates all labels and panels, then calls createNode once to fill
 * them from the VMO, which therefore must be non-null. The panel is also registered with
 * ChFxToolkit as a font component.
 */
package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Class representing the appearance of the nodes in the tree.
 */

public class TreeLayOut extends JPanel{
    
    /**
     * lay lays out basepane (caption in CENTER, icon row in EAST); gridBagLayout lays out eastpane
     * as one row of icon columns.
     */
    private BorderLayout lay = new BorderLayout();
    private GridBagLayout gridBagLayout = new GridBagLayout();

    private Object operst = null;
    private Object[] setob = null;

    private JPanel pane1 = null;
    private JPanel pane2 = null;
    private JPanel pane3 = null;
    private JPanel pane4 = null;
    private JPanel pane5 = null;
    private JPanel pane6 = null;
    
    /**
     * These labels are public so code outside the class can reach them directly.
     */
    public JLabel label1 = null;
    public JLabel label2 = null;
    public JLabel label3 = null;
    public JLabel label4 = null;
    public JLabel label5 = null;
    private JLabel label7 = null;

     private JPanel basepane = null;
     private JPanel eastpane = null;
    
    public Font font;
    private Integer[] settings = new Integer[0];
    private Color color;

    private VMO mo = null;
    

    public TreeLayOut(VMO vmo) {

	mo = vmo;
	// Uses the look-and-feel tree font so the cell matches the surrounding JTree.
	setFont((Font)UIManager.get("Tree.font"));
	ChFxToolkit.addFontComponent(this);
       
	basepane = new JPanel(lay);
	
	pane1 = new JPanel();
	pane2 = new JPanel();
	pane3 = new JPanel();
	pane4 = new JPanel();
	pane5 = new JPanel();
	pane6 = new JPanel();

	eastpane = new JPanel(gridBagLayout);
	
	label1 = new JLabel();
	label2 = new JLabel();
	label3 = new JLabel();
	label4 = new JLabel();
	label5 = new JLabel();
	label7 = new JLabel();

	// Only label1 gets the plain version of the default label font (same family and size); the
	// icon labels keep the default font.
	Font oldfont = label1.getFont();
	Font newfont = new Font(oldfont.getName(),Font.PLAIN,oldfont.getSize());

	label1.setFont(newfont);
	
	createNode();
    }
    
    public void createNode() {
	
	Icon[] images = mo.getIcons();
	
	// Both branches add label1 only when the main icon is non-null, so a VMO without a main icon
	// shows no caption in this cell.
	if (images != null) {
	    
	    if (mo.getIcon() != null) { 
		label1.setIcon(mo.getIcon());
		label1.setText(mo.getCaption());
		label1.setToolTipText(mo.getTypeName());
		    basepane.add(label1,BorderLayout.CENTER);
		}
	    // The array index picks the grid column and label: 0 goes to column 0 with label2, 1 to
	    // column 1 with label7, 2 to 3 with label3 and label4, 4 with label5. Indexes 5 and up
	    // fall to default and are dropped, so an array of seven icons shows only its first five.
	    for (int i = 0; i < images.length; i++) {

	    switch (i) {
	    case 0:
		if (images[i] != null){
		    label2.setIcon(images[i]);
		
		// Container.add returns the component it was given, so label2 itself becomes eastpane's
		// child and is taken out of pane1. Weights of 0 keep each column at its preferred size,
		// and the Insets leave one pixel of space to the left of each icon.
		eastpane.add(pane1.add(label2),new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE ,new Insets(0,1,0,0),0,0));
		} else {
		    pane1.setBackground(Color.white);
		    label2.setIcon(null);
		
		    eastpane.add(pane1.add(label2),new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE ,new Insets(0,1,0,0),0,0));
		}
		break;
	    case 1:
		if (images[i] != null) {
		    label7.setIcon(images[i]);
		    eastpane.add(pane2.add(label7),new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE ,new Insets(0,1,0,0),0,0));
		} else {
		    label7.setIcon(null);
		    eastpane.add(pane2.add(label7),new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE ,new Insets(0,1,0,0),0,0));
		}
		break;
	    case 2:
		if (images[i] != null) {
		    label3.setIcon(images[i]);
		    eastpane.add(pane3.add(label3),new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE ,new Insets(0,1,0,0),0,0));
		
		} else {
		    label3.setIcon(images[i]);
		    pane3.add(label3);
		    pane3.setBackground(Color.white);
		    eastpane.add(pane3.add(label3),new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE ,new Insets(0,1,0,0),0,0));
		}
		break;
	    case 3:
		if (images[i] != null) {
		    label4.setIcon(images[i]);
		    eastpane.add(pane4.add(label4),new GridBagConstraints(3,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE ,new Insets(0,1,0,0),0,0));
		} else {
		    label4.setIcon(images[i]);
		    pane4.add(label4);
		    pane4.setBackground(Color.white);
		    eastpane.add(pane4.add(label4),new GridBagConstraints(3,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE ,new Insets(0,1,0,0),0,0));
		}
		break;
	    case 4:
		if (images[i] != null) {
		    label5.setIcon(images[i]);
		    eastpane.add(pane5.add(label5),new GridBagConstraints(4,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE ,new Insets(0,1,0,0),0,0));
		} else {
		    label5.setIcon(null); 
		    pane5.add(label5);
		    pane5.setBackground(Color.white);
		    eastpane.add(pane5.add(label5),new GridBagConstraints(4,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE ,new Insets(0,1,0,0),0,0));
		    }
		break;
	    default: break;
	    }
	    }
	    
	} else 
	    if (mo.getIcon() != null) { 
		label1.setIcon(mo.getIcon());
		label1.setText(mo.getCaption());
		label1.setToolTipText(mo.getTypeName());
		    basepane.add(label1,BorderLayout.CENTER);
		}
	// The white backgrounds make the cell blend with the tree's background.
	eastpane.setBackground(Color.white);
	basepane.add(eastpane,BorderLayout.EAST);
	basepane.setBackground(Color.white);
    }
 
    /**
     * returnPane returns the composed cell; getText returns the caption label built from the VMO.
     */
    public JPanel returnPane() { return basepane;}
    public JLabel getText() { return label1;}
}
