package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.ParameterAnalyser;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Method;

import javax.swing.JComboBox;

import org.omg.CORBA.TypeCode;

/**
 * Class <code>EnumEditor</code> <br>
 * A <code>PropertyEditor</code> which uses a combo box for editing values
 * from IDL enumeration.
 *
 * 
 */
public class EnumEditor extends PropertyEditorSupport implements ItemListener {

    private JComboBox comboBox = new JComboBox();
    private Class clazz;

    /**
     * Default constructor. Simply initializes this Editor's combo box
     */
    public EnumEditor() {
        super();
        ChFxToolkit.addFontComponent(comboBox);
        comboBox.addItemListener(this);
    }

    /**
     * Method for sending this Editor the underlying Enum class which it needs
     * to support. This method populates the combo box with the member names
     * of the type code of this Enum Class.
     * @param claz The class of the Enum. It must contain a
     * <code>from_int</code> static method.
     */
    public void setEnumClass(Class claz) {
        try {
            this.clazz = claz;
            TypeCode typecode = ParameterAnalyser.getTypeCode(claz);
	
            // Combo index k must match member index k, because getValue passes the selected index
            // to from_int.
            for (int k = 0; k < typecode.member_count(); k++) {
                comboBox.addItem(typecode.member_name(k));
            }
	    } catch (Exception ex) {
		    ex.printStackTrace();
	    }
     }	
    /**
     * Overridden method of superclass to indicate that this
     * Editor suppports a custom GUI Editor (aka the combo box)
     * @return <code>true</code>
     */
    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    /**
     * Custom GUI Editor for this <code>PropertyEditor</code>
     * which simply a combo box for choosing different Enum values.
     * @return <code>Component</code>
     */
    @Override
    public Component getCustomEditor() {
        return comboBox;
    }

    /**
     * Overridden method for getting the value that this <code>PropertyEditor</code>
     * is editting. The method retrieves the index of the currently selected value
     * in the combo box and passes it to the underlying Enum Class's
     * <code>from_int</code> method in order to retrieve and return an instance of the
     * Enum Class.
     * @return The Enum instance which this Editor represents, or <code>null</code> on failure
     */
    @Override
    public Object getValue() {
        try {
            // getDeclaredMethod finds only a from_int declared on the class itself. It is invoked
            // with a null receiver, so it must be static. Before setEnumClass, clazz is null and
            // the null result below is returned.
            Method meth = clazz.getDeclaredMethod("from_int", new Class[]{int.class});
            return meth.invoke(null,new Integer(comboBox.getSelectedIndex()));
        } catch (Exception ex) {
            System.out.println("Problem :" + ex);
            return null;
        }
    }

    /**
     * Overriden method for returning the value which this <code>PropertyEditor</code>
     * represents as <code>String</code> type.
     * @return The string representation of the Enum value which this <code>PropertyEditor</code> represents.
     */
    @Override
    public String getAsText() {
        // Requires a selection. With an empty combo box, getSelectedItem returns null.
        return comboBox.getSelectedItem().toString();
    }

    /**
     * Method for capturing combo box's item selected state changes and thus
     * informing registered <code>PropertyChangeListener</code>s
     * @param e Info about this <code>ItemEvent</code>
     */
    public void itemStateChanged(ItemEvent e) {
        // A change of selection sends both a DESELECTED and a SELECTED event, so listeners hear it
        // twice.
        firePropertyChange();
        return;
    }
}
