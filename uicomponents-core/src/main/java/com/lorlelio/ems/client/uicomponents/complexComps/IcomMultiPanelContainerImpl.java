/*
 * Swing panel that shows one child panel at a time below a navigator bar. The navigator has
 * previous and next buttons and a selector. The navigator calls back into moveToNextPanel,
 * moveToPreviousPanel or moveToPanel, and these swap the child in grid row 1 and update
 * step_index. The child names that getChildrenNames gives the navigator are the same keys
 * moveToPanel matches on, so a selection made by name and the step order stay in sync.
 */
package com.lorlelio.ems.client.uicomponents.complexComps;

import com.lorlelio.ems.client.uicomponents.complexComps.interfaces.IcomMultiPanelContainer;
import com.lorlelio.ems.client.uicomponents.complexComps.interfaces.IcomMultiPanelNavigator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

public class IcomMultiPanelContainerImpl extends JPanel implements IcomMultiPanelContainer {

    private static final long serialVersionUID = 1L;
    private final String UNNAMED_CHILD = "Unnamed Child";
    /**
     * The given vector itself is kept, not a copy. Its order sets the order that next and previous
     * step through, and it wraps around at both ends.
     */
    private Vector<JPanel> children;
    private IcomMultiPanelNavigator navigator;
    /**
     * Index of the shown child; -1 until one is shown when there are fewer than two children, since
     * next and previous are disabled then.
     */
    private int step_index = -1;

    public IcomMultiPanelContainerImpl(Vector<JPanel> children) {
        this.children = children;
        // step_index must be set before the navigator is built, because the navigator constructor
        // reads getPreviousInLineName and getNextInLineName for its tooltips.
        if (this.children.size() >= 2) {
            step_index = 0;
        }
        this.navigator = new IcomMultiPanelNavigatorImpl(this);
        if (this.children.size() < 2) {
            this.navigator.disableMinorNavigators();
        }
        initGUI();
    }

    @Override
    public void moveToNextPanel() {
        // With 3 children, next from index 2 becomes 3, which equals the size, so it wraps to 0.
        step_index++;
        if (step_index == children.size()) {
            step_index = 0;
        }
        String childname = children.get(step_index).getName();
        moveToPanel(childname);
        navigator.updateSelector(childname);
    }

    @Override
    public void moveToPreviousPanel() {
        step_index--;
        if (step_index < 0) {
            step_index = children.size() - 1;
        }
        String childname = children.get(step_index).getName();
        moveToPanel(childname);
        navigator.updateSelector(childname);
    }

    @Override
    public void moveToPanel(String name) {
        // A null request is looked up as UNNAMED_CHILD; children without a name compare as
        // UNNAMED_CHILD.
        if (name == null) {
            name = UNNAMED_CHILD;
        }
        for (JPanel child : children) {
            String nm = child.getName() == null ? UNNAMED_CHILD : child.getName();
            if (nm.equals(name)) {
                // indexOf gives the first matching element, so a panel that appears twice always
                // resolves to its first position.
                step_index = children.indexOf(child);
                // Index 1 is the child slot, because initGUI adds the navigator first at index 0.
                // The current child is removed before the new one goes into the same grid cell.
                this.remove(1);
                this.add(child, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                this.validate();
                this.repaint();

                return;
            }
        }
        // If no name matches, the shown child and step_index stay as they were.
        System.out.println("Cannot find CHILD NAME:" + name);
    }

    private void initGUI() {
        try {
            GridBagLayout thisLayout = new GridBagLayout();
            this.setLayout(thisLayout);
            // The navigator row and the third row do not grow; the child row takes all spare
            // vertical space.
            thisLayout.rowWeights = new double[] { 0, 1.0, 0 };
            thisLayout.rowHeights = new int[] { 7, 7, 7 };
            thisLayout.columnWeights = new double[] { 0.1 };
            thisLayout.columnWidths = new int[] { 7 };

            this.add(((JPanel) navigator), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

            // Only the first child is shown at the start, which matches step_index 0. With no
            // children, row 1 stays empty.
            if (children.size() > 0) {
                JPanel child = children.elementAt(0);
                this.add(child, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Vector<String> getChildrenNames() {
        Vector<String> ans = new Vector<String>();
        for (JPanel panel : children) {
            // This uses the same literal as UNNAMED_CHILD, so a selector entry for an unnamed
            // panel still matches in moveToPanel.
            ans.add(panel.getName() == null ? "Unnamed Child" : panel.getName());
        }
        return ans;
    }
    
    
    @Override
    public String getNextInLineName(){
        // With fewer than two children the buttons are disabled, and fixed text is returned for
        // their tooltips.
        if(children.size()<2){
            return "Go Forward"; 
        }else{
            // The neighbor is worked out on a copy, so step_index does not change; at index 0 of
            // 3, previous gives 2.
            int dummy_index = step_index;
            dummy_index++;
            if (dummy_index == children.size()) {
                dummy_index = 0;
            }
            return children.get(dummy_index).getName();
        }
    }
    
    @Override
    public String getPreviousInLineName(){
        if(children.size()<2){
            return "Go Back";
        }else{
            int dummy_index = step_index;
            dummy_index--;
            if (dummy_index <0) {
                dummy_index = children.size()-1;
            }
            return children.get(dummy_index).getName();
        }
    }
}
