package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import javax.swing.JPanel;

/**
 * This class provides a custom editor for Map Ids
 * 
 */
public class MapIdEditor extends PropertyEditorSupport implements IPropertyEditor {
    // field /////////////////////////////////////////////////////////////////
    /** {@link CustomEditor} */
    private CustomEditor editor  = null;

    /** Stores the initial value of the editor */
    private Short        value   = new Short((short) 0);

    /** The combo choice to choose back grounds */
    private Choice       choice  = new Choice();

    /** The label of the combo choice */
    private Label        label   = new Label(ChFxToolkit.iString("MAP_ID_EDITOR_MAP_ID"));

    /**
     * Column 1 of each row holds the display name. Row i belongs to map id i + 1, because id 0
     * means no background.
     */
    Object[][]           mapdata;

    // constructor ///////////////////////////////////////////////////////////
    /**
     * Constructs a new {@link MapIdEditor} object
     */
    public MapIdEditor() {
        ChFxToolkit.debugPrintln("MapIdEditor.MapIdEditor()");
        mapdata = ChFxToolkit.getMapIdEditorData();
    }

    // methods ///////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     * <p>
     * This method supports a custom editor, returns <code>true</code>.
     * </p>
     */
    public boolean supportsCustomEditor() {
        return true;
    }

    /** {@inheritDoc} */
    public Component getCustomEditor() {
        // Each call builds a fresh panel from the stored value. From then on, getValue reads that
        // panel's selection.
        editor = new CustomEditor(value);
        return editor;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method does not paint the value itself, returns <code>false</code>.
     * </p>
     */
    public boolean isPaintable() {
        return false;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method does not paint the value itself.
     * </p>
     */
    public void paintValue(final Graphics g, final Rectangle box) {
    }

    /** {@inheritDoc} */
    public Object getValue() {
        // Once a panel exists, the choice selection wins over the value given to setValue.
        return editor != null ? editor.getValue() : value;
    }

    /** {@inheritDoc} */
    public void setValue(final Object obj) {
        // A non-Short argument makes the cast throw ClassCastException.
        value = new Short(((Short) obj).shortValue());
    }

    /** {@inheritDoc} */
    public String getAsString() {
        int idx = (editor != null ? editor.getValue().intValue() : value.intValue());

        // Id 0 and ids above the row count show the no-background text. For example, id 3 shows
        // mapdata[2][1].
        return ((idx != 0) && (idx <= mapdata.length)) ? (String) mapdata[idx - 1][1] : ChFxToolkit
                .iString("MAP_ID_EDITOR_NO_BACKGROUND");
    }

    /** {@inheritDoc} */
    public void setAsString(final String asText) {
    }

    // class /////////////////////////////////////////////////////////////////
    /**
     * This class provides a {@link JPanel} which contains a {@link Choice} for
     * the selection of the desired Map Id
     */
    class CustomEditor extends JPanel {
        // field /////////////////////////////////////////////////////////////
        private Short mapid = null;

        // constructor ///////////////////////////////////////////////////////
        /**
         * Creates a new {@link CustomEditor} object
         * 
         * @param old_value
         *            {@link Short}
         */
        public CustomEditor(final Short old_value) {
            mapid = (old_value != null ? old_value : new Short((short) 0));
            setupGUI();
        }

        // method ////////////////////////////////////////////////////////////
        /**
         * Setup this component's GUI
         */
        private void setupGUI() {
            // Entry 0 is the no-background item, so each choice index equals its map id.
            choice.removeAll();
            choice.addItem(ChFxToolkit.iString("MAP_ID_EDITOR_NO_BACKGROUND"));

            for (int i = 0; i < mapdata.length; i++) {
                choice.addItem((String) mapdata[i][1]);
            }

            try {
                // Choice.select throws IllegalArgumentException for an index outside the list.
                // That exception is dropped here, so the current selection stays.
                choice.select(mapid.intValue());
            } catch (Exception e) {
                // nop - do nothing
            }

            add(label);
            add(choice);
        }

        /**
         * Get the value of map id from the user's gui selection.
         * 
         * @return {@link Short}
         */
        public Short getValue() {
            // The selected index is used directly as the map id, which matches the item order
            // built in setupGUI.
            mapid = new Short((short) choice.getSelectedIndex());
            ChFxToolkit.debugPrintln("MapIdEditor: getValue()=" + mapid);
            return mapid;
        }
    }
}
