package com.lorlelio.ems.client.uicomponents;

import com.lorlelio.ems.client.uicomponents.UI.IcomCheckboxUI;
import com.lorlelio.ems.client.uicomponents.interfaces.IOutputComponent;

/**
 * Default Output Component
 *
 */
public class IcomOutputCheckComponent extends IcomCheckBox implements IOutputComponent {

    /** Serial Version UID */
    private static final long serialVersionUID = 2321959085712868836L;

    /**
     * Default Constuctor with truelabel and falsel label
     * @param trueLabel true label
     * @param falseLabel false label
     */
    public IcomOutputCheckComponent(String trueLabel, String falseLabel) {
        super(trueLabel, falseLabel);
        // This replaces the look-and-feel delegate. A later updateUI, as on a look-and-feel
        // change, sets the default UI again.
        setUI(new IcomCheckboxUI());
    }

    /**
     * Sets the String value to the Component
     * @param text Value
     */
    public void setOutputText(String text) {
        setValue(text);
    }
}
