/*
 * Edits a MapTransformation of six double coefficients (x11, x12, x21, x22, x0, y0) through six
 * labelled text fields laid out in a grid. setValue stores a copy of the given object, and
 * getCustomEditor builds a panel around that stored copy. Once a panel exists, both getValue and
 * getAsString parse the current field text back into the coefficients. Because the panel holds the
 * very object kept in value, parsing also updates value in place. The choice and label fields are
 * not placed in the panel.
 */
package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.idl.MapTransformation;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class provides a custom editor for Map Transform Info
 * 
 */
public class MapTransformInfoEditor extends PropertyEditorSupport implements
                                                                 IPropertyEditor {
    // field /////////////////////////////////////////////////////////////////
    /** {@link CustomEditor} */
    private CustomEditor       editor = null;

    /** Stores the initial value of the editor */
    private MapTransformation  value  = new MapTransformation(1, 0, 0, 1, 0, 0);

    /** The combo choice to choose back grounds */
    private Choice             choice = new Choice();

    /** The label of the combo choice */
    private Label              label  = new Label(
                                              ChFxToolkit
                                                      .iString("MAP_ID_EDITOR_MAP_ID"));

    // constructor ///////////////////////////////////////////////////////////
    /**
     * Constructs a new {@link MapTransformInfoEditor} object
     */
    public MapTransformInfoEditor() {
        ChFxToolkit.debugPrintln("MapTransformInfoEditor.MapTransformInfoEditor()");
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
        // Passes value itself and not a copy, so the panel's parsing writes straight into the
        // stored transformation.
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
        // With a panel present, each call reparses all six fields. Text that is not a number makes
        // Double.parseDouble throw NumberFormatException.
        return editor != null ? editor.getValue() : value;
    }

    /** {@inheritDoc} */
    public void setValue(final Object obj) {
        MapTransformation mapObj = (MapTransformation) obj;
        // Copies the coefficients field by field, so later parsing into value never changes the
        // caller's object.
        value = new MapTransformation(mapObj.x11, mapObj.x12, mapObj.x21,
                mapObj.x22, mapObj.x0, mapObj.y0);
    }

    /** {@inheritDoc} */
    public String getAsString() {
        MapTransformation retval;

        // Reads the panel when one exists, so the text shows field edits that have not been
        // fetched yet. It can throw the same NumberFormatException as getValue.
        if (editor != null) {
            retval = editor.getValue();
        } else {
            retval = value;
        }

        // For example, the default transformation formats as "1.0, 0.0, 0.0, 1.0, 0.0, 0.0".
        return "" + retval.x11 + ", " + retval.x12 + ", " + retval.x21 + ", "
                + retval.x22 + ", " + retval.x0 + ", " + retval.y0;
    }

    /** {@inheritDoc} */
    public void setAsString(final String asText) {
    }

    // class /////////////////////////////////////////////////////////////////
    /**
     * This class provides a {@link JPanel} which contains text fields for
     * the coefficients of the map transformation
     */
    class CustomEditor extends JPanel {
        // field /////////////////////////////////////////////////////////////
        private GridBagLayout      gridBagLayout1    = new GridBagLayout();
        /**
         * Each label and text field pair forms one grid row, in the order x11, x12, x21, x22, x0,
         * y0.
         */
        private JLabel             jLabel1           = new JLabel();
        private JTextField         jtx11             = new JTextField();
        private JLabel             jLabel2           = new JLabel();
        private JTextField         jtx12             = new JTextField();
        private JLabel             jLabel3           = new JLabel();
        private JTextField         jtx21             = new JTextField();
        private JLabel             jLabel4           = new JLabel();
        private JTextField         jtx22             = new JTextField();
        private JLabel             jLabel5           = new JLabel();
        private JTextField         jtx0              = new JTextField();
        private JLabel             jLabel6           = new JLabel();
        private JTextField         jty0              = new JTextField();

        /**
         * This is the same object as the outer value whenever the panel was built by
         * getCustomEditor.
         */
        private MapTransformation mapTransInfo = null;

        // constructor ///////////////////////////////////////////////////////
        /**
         * Creates a new {@link CustomEditor} object
         * 
         * @param old_value
         *            {@link MapTransformation}
         */
        public CustomEditor(final MapTransformation old_value) {
            // If there is no value, the panel falls back to x11 and x22 set to 1 and every other
            // coefficient set to 0, which matches the outer default.
            mapTransInfo = (old_value != null ? old_value
                    : new MapTransformation(1, 0, 0, 1, 0, 0));
            // jbInit writes default texts and setupGUI then overwrites them with the real
            // coefficients. The order matters: reversing it would show the defaults instead of the
            // value.
            jbInit();
            setupGUI();
        }

        // methods /////////////////////////////////////////////////////////////
        private void jbInit() {
            jLabel1.setText("x11");
            setLayout(gridBagLayout1);
            jtx11.setText("1");
            jLabel2.setText("x12");
            jtx12.setText("0");
            jLabel3.setText("x21");
            jtx21.setText("0");
            jLabel4.setText("x22");
            jtx22.setText("1");
            jLabel5.setText("x0");
            jtx0.setText("0");
            jLabel6.setText("y0");
            jty0.setText("0");
            // Labels go in column 0 and fields in column 1, across rows 0 to 5. An ipadx of 100
            // widens every field. The first row has a 20 pixel top inset and the last row a 20
            // pixel bottom inset, which frames the grid.
            add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(20, 20, 0, 10), 0, 0));
            add(jtx11, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(20, 10, 0, 20), 100, 0));
            add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 20, 0, 10), 0, 0));
            add(jtx12, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 10, 0, 20), 100, 0));
            add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 20, 0, 10), 0, 0));
            add(jtx21, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 10, 0, 20), 100, 0));
            add(jLabel4, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 20, 0, 10), 0, 0));
            add(jtx22, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 10, 0, 20), 100, 0));
            add(jLabel5, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 20, 0, 10), 0, 0));
            add(jtx0, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 10, 0, 20), 100, 0));
            add(jLabel6, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 20, 20, 10), 0, 0));
            add(jty0, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 10, 20, 20), 100, 0));
        }

        /**
         * Setup this component's GUI
         */
        private void setupGUI() {
            // Double.toString shows whole numbers with a decimal part. For example, a coefficient
            // of 1 appears as "1.0".
            jtx11.setText(Double.toString(mapTransInfo.x11));
            jtx12.setText(Double.toString(mapTransInfo.x12));
            jtx21.setText(Double.toString(mapTransInfo.x21));
            jtx22.setText(Double.toString(mapTransInfo.x22));
            jtx0.setText(Double.toString(mapTransInfo.x0));
            jty0.setText(Double.toString(mapTransInfo.y0));
        }

        /**
         * Get the value of map Transform Info from the user's gui input.
         * 
         * @return {@link MapTransformation}
         */
        public MapTransformation getValue() {
            // The fields are parsed one by one into the shared object. If a later field fails to
            // parse, the earlier coefficients have already been overwritten.
            mapTransInfo.x11 = Double.parseDouble(jtx11.getText());
            mapTransInfo.x12 = Double.parseDouble(jtx12.getText());
            mapTransInfo.x21 = Double.parseDouble(jtx21.getText());
            mapTransInfo.x22 = Double.parseDouble(jtx22.getText());
            mapTransInfo.x0 = Double.parseDouble(jtx0.getText());
            mapTransInfo.y0 = Double.parseDouble(jty0.getText());
            return mapTransInfo;
        }
    }
}
