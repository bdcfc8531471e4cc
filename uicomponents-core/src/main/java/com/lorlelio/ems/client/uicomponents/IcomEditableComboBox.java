package com.lorlelio.ems.client.uicomponents;

import com.lorlelio.ems.client.uicomponents.field.IcomField;
import com.lorlelio.ems.client.uicomponents.field.IcomIPAdrsField;
import com.lorlelio.ems.client.uicomponents.field.IcomMacAdrsField;
import com.lorlelio.ems.client.uicomponents.field.IcomNumericField;
import com.lorlelio.ems.client.uicomponents.field.IcomTextField;
import com.lorlelio.ems.client.uicomponents.field.model.IcomTextDocument;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomComboListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** Editable combo box. Its editor consists of a text field and a pair of next and previous buttons.
 <p>
 When the value of the selection is changed with the next and previous buttons, or a value is entered
 via the keyboard, the combo notifies the registered listener.
 Text entered via the keyboard that does not match any item of the combo is marked with a red color.
 </p>
 */
public class IcomEditableComboBox extends IcomComboBox {

    /** auto generated */
    private static final long serialVersionUID = -5909849919834031079L;
    /** Constant showing that the user increased the value of the combo using the appropriate arrow */
    public static final int VALUE_INCREASE = 0;
    /** Constant showing that the user decreased the value of the combo using the appropriate arrow */
    public static final int VALUE_DECREASE = 1;
    /** Constant showing that the user used the drop down selection box to select a new value */
    public static final int VALUE_COMBOSELECTION = 2;
    /** Constant showing that the value is entered native to the textfield*/
    public static final int VALUE_TYPED = 3;
    /** The actual listener of this combo */
    protected IcomComboListener listener = null;
    /** Special value pointing out an empty (N.A) value of the combo */
    public static final Integer EMPTY_VALUE = Integer.MIN_VALUE;
    /** The component used for edit the combo */
    IcomComboEditor editor = new IcomComboEditor(this);
    /** Inner flag used for text field validation */
    boolean valid = false;

    /**
     * Default Constructor .Creates a combobox able to handle numeric and alpha numeric input
     */
    public IcomEditableComboBox() {
        // The type argument is not read by the other constructor, so 2 has no effect on the combo
        // built here.
        this(2);
    }

    /**
     * Constructor .Creates an editable combobox
     * @param type The type of the combo (currently not used)
     */
    public IcomEditableComboBox(int type) {

        //Set the size of the combo
        setPreferredSize(new Dimension(100, 25));
        //Make the combo editable
        setEditable(true);
        //Set the editor for this combo
        setEditor(editor);
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        if (b) {
            showNavigators();
        } else {
            hideNavigators();
        }
        editor.getFieldEditorComponent().setEnabled(b);
    }

    /**
     * Sets a combo listener that will receive the value changed event of this combo
     *
     * @param listener
     */
    public void addComboListener(IcomComboListener listener) {
        // Only one listener is kept: a second call replaces the first, and passing null stops all
        // notifications.
        this.listener = listener;
    }

    /** updates the button the navigate and shows each one of them */
    public void showNavigators() {
        editor.showNavigators();
    }

    /** updates the button the navigate and hides each one of them */
    public void hideNavigators() {
        editor.hideNavigators();
    }

    /** @return returns the object that listed as a row in this combo and selected. */
    @Override
    public Object getSelectedItem() {
        return super.getSelectedItem();
    }

    @Override
    public void setSelectedItem(Object anObject) {
        // Every selection by item goes through here, including the calls made by the editor
        // document on each keystroke and on focus loss.
        super.setSuperSelectedItem(anObject);
    }

    /** @return the button used for increased the selected item */
    public JButton getNextNavigator() {
        return editor.getNextNavigator();
    }

    /** @return the button used for decreased the selected item */
    public JButton getPreviousNavigator() {
        return editor.getPreviousNavigator();
    }

    /**
     * <p> Editor of the combo.
     * </p>
     * <p>The purpose here is to override the editor that the combo uses for edit its items.
     * This class is responsible to show navigation buttons by which the selection of the
     * combo can be moved to the next or previous item.
     * For convenience the editor has a field that contains the selected value.</p>
     */
    private class IcomComboEditor implements ComboBoxEditor {

        /** The field that will shows the value of the selection */
        IcomField fieldEditor = new IcomTextField();
        /** The component the editor will consist by the rest */
        JPanel editor = new JPanel();
        /** The button used for increasing the value of the combo */
        JButton nextButton = new JButton(new ImageIcon(
                IcomEditableComboBox.class.getResource("/com/lorlelio/ems/client/uicomponents/images" + "/plus16.gif")));
        /** The button used for decreasing the value of the combo */
        JButton previousButton = new JButton(new ImageIcon(
                IcomEditableComboBox.class.getResource("/com/lorlelio/ems/client/uicomponents/images" + "/minus16.gif")));

        /**
         * Creates a new editor
         *
         * @param combo
         *            The combo that this editor is bound for
         */
        public IcomComboEditor(IcomComboBox combo) {
            //Initially create a filter for the combo
            fieldEditor.setDocument(new ComboEditorDocument(combo));

            initGUI();
        }

        /**
         * Changes the type of the editor of the combo according the input parameter specified
         *
         * @param type
         *            A constant defining the type of the editor
         */
        public void setEditorType(int type) {
            // The new field is only assigned here; it is not added to the editor panel and does
            // not get a ComboEditorDocument.
            switch (type) {
                //If numeric editor
                case IcomField.NUMERIC:
                    fieldEditor = new IcomNumericField(5);
                    break;
                //If MAC address typed
                case IcomField.MAC:
                    fieldEditor = new IcomMacAdrsField();
                    break;
                //If ip typed
                case IcomField.IP:
                    fieldEditor = new IcomIPAdrsField();
                    break;
                //The default is just text
                default:
                    fieldEditor = new IcomTextField();
                    break;
            }
        }

        /** Initiates the editor */
        private void initGUI() {
            try {
                // Column 0 takes all extra width for the text field, and column 1 holds the
                // buttons. The two rows split the height evenly: next on top, previous below, and
                // the field spans both rows.
                GridBagLayout thisLayout = new GridBagLayout();
                thisLayout.columnWidths = new int[]{1, 1};
                thisLayout.rowWeights = new double[]{0.5, 0.5};
                thisLayout.rowHeights = new int[]{1, 1};
                thisLayout.columnWeights = new double[]{1.0, 0.0};
                editor.setLayout(thisLayout);
                // Each button asks for 8 pixels of height, so both fit beside the field within the
                // 25-pixel preferred height of the combo.
                previousButton.setPreferredSize(new Dimension(44, 8));
                nextButton.setPreferredSize(new Dimension(44, 8));
                editor.add(previousButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                editor.add(nextButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                editor.add(fieldEditor, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

                //Add an action listener for the previous button that selects the previous item
                previousButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        // The cast requires that the combo UI has added this panel directly to the
                        // combo.
                        IcomComboBox combo = (IcomComboBox) editor.getParent();
                        // The selection wraps around. With 5 items, moving back from index 0 gives
                        // 4, and with nothing selected (-1) it also gives 4. With an empty
                        // original model the result is -1, which clears the selection.
                        int sel = IcomEditableComboBox.this.getSelectedIndex() - 1;
                        if (sel < 0) {
                            sel = combo.getOriginalModel().getSize() - 1;
                        }
                        combo.setSelectedIndex(sel);

                        //Select all the text that contains
                        fieldEditor.setSelectionStart(0);
                        fieldEditor.setSelectionEnd(fieldEditor.getText().length());
                        fieldEditor.requestFocus();

                        //If this combo contains any listener
                        if (listener != null) {
                            // This is sent after the selection has changed, so the listener reads
                            // the new value.
                            listener.valueChanged(IcomEditableComboBox.VALUE_DECREASE);
                        }
                    }

                });

                //Add an action listener for the next button that selects the next item
                nextButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        IcomComboBox combo = (IcomComboBox) editor.getParent();
                        // The selection wraps around. With 5 items, moving on from index 4 gives
                        // 0, and with nothing selected (-1) it gives 0.
                        int sel = IcomEditableComboBox.this.getSelectedIndex() + 1;
                        if (sel > combo.getOriginalModel().getSize() - 1) {
                            sel = 0;
                        }
                        combo.setSelectedIndex(sel);

                        //Select all the text that contains
                        fieldEditor.setSelectionStart(0);
                        fieldEditor.setSelectionEnd(fieldEditor.getText().length());
                        fieldEditor.requestFocus();

                        //If this combo contains any listener
                        if (listener != null) {
                            listener.valueChanged(IcomEditableComboBox.VALUE_INCREASE);
                        }
                    }

                });

            } catch (Exception e) {
                // The error is only printed. The focus listener below is still installed.
                e.printStackTrace();
            }

            //Sets a focuslistener for the combo
            fieldEditor.addFocusListener(new FocusAdapter() {
                // setSelectedItem here resolves to the outer combo's method, because this editor
                // class has none. An emptied field makes "" the selection, a value that is not in
                // the list.
                public void focusLost(FocusEvent e) {
                    if (getFieldEditorComponent().getText().equals("")) {
                        setSelectedItem("");
                    }
                }
            });

        }

        public void addActionListener(ActionListener l) {
            // Listeners that the combo registers on its editor are attached to the text field, so
            // Enter in the field fires them.
            fieldEditor.addActionListener(l);
        }

        // Return the component that should be added to the tree hierarchy for
        // this editor
        public Component getEditorComponent() {
            // The UI places this whole panel, with the field and both buttons, as the editor. It
            // is not just the text field.
            return editor;
        }

        /**
         * Returns the edited component of this editor
         *
         * @return The edited component
         */
        public JTextField getFieldEditorComponent() {
            return fieldEditor;
        }

        public Object getItem() {
            // This always returns the field text as a String, even when the list holds objects of
            // other types.
            return fieldEditor.getText();
        }

        public void removeActionListener(ActionListener l) {
            fieldEditor.removeActionListener(l);
        }

        public void selectAll() {
            fieldEditor.selectAll();
        }

        public void setItem(Object anObject) {
            // A null item is ignored and the previous text stays.
            if (anObject != null) {
                // Replacing the text goes through remove and insertString of ComboEditorDocument,
                // so it is validated and may notify the listener as well.
                fieldEditor.setText(anObject.toString());

                //If this combo contains any listener
                if (listener != null) {
                    // VALUE_TYPED is sent even when the item is set from code rather than typed.
                    listener.valueChanged(IcomEditableComboBox.VALUE_TYPED);
                }
            }
        }

        /** updates the button the navigate and shows each one of them */
        public void showNavigators() {
            nextButton.setVisible(true);
            previousButton.setVisible(true);
        }

        /** updates the button the navigate and hides each one of them */
        public void hideNavigators() {
            nextButton.setVisible(false);
            previousButton.setVisible(false);
        }

        /** @return the button used for increased the selected item */
        public JButton getNextNavigator() {
            return nextButton;
        }

        /** @return the button used for decreased the selected item */
        public JButton getPreviousNavigator() {
            return previousButton;
        }

    }

    /**
     * Auxilliary class to provide a filter for a combo.
     *
     */
    private class ComboEditorDocument extends IcomTextDocument {

        private static final long serialVersionUID = -1L;
        /** The combo box*/
        IcomComboBox box;

        /**
         * Constructor
         *
         * @param combo
         *            The combo that this document is bound for
         *
         */
        public ComboEditorDocument(IcomComboBox combo) {
            super("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,",
                    1000, null);
            box = combo;
        }

        @Override
        public void remove(int offs, int len) throws BadLocationException {
            super.remove(offs, len);
            // Validation also runs after a deletion, so removing all the text marks the field red.
            doComboValidation();
        }

        /**
         * Overwrites the related method of the parent class for validating and filtering and input passed to the combo
         */
        @Override
        public void insertString(int offset, String string, AttributeSet attributes) throws BadLocationException {
            // A single refused character drops the whole string, so a paste with one bad character
            // inserts nothing. Validation still runs so the colours match the current text. The text
            // of the selected item, which setItem shows, is let through here and in the parent.
            boolean selectedText = String.valueOf(box.getSelectedItem()).equals(string);
            if (!openToAllChars && !selectedText) {
                if (string == null) {
                    return;
                }

                for (int i = 0; i < string.length(); i++) {
                    if (acceptedChars.indexOf(String.valueOf(string.charAt(i))) == -1) {
                        doComboValidation();
                        return;
                    }
                }
            }

            openToAllChars = selectedText;
            super.insertString(offset, string, attributes);
            openToAllChars = false;
            //Change the value of the combo
            Object current = box.getSelectedItem();
            if (current == null || !current.toString().equals(getText(0, getLength()))) {
                box.setSelectedItem(getText(0, getLength()));
            }
            doComboValidation();
        }

        /** Validates the current entered text to the text field
        * according the items of the parent combo.
        * */
        private void doComboValidation() throws BadLocationException {
            // Empty text is always invalid: the field is marked red, the selection is left as it
            // is and the listener is not notified.
            String s = getText(0, getLength());

            valid = false;
            box.getModel();
            if (s.equals("")) {
                editor.getFieldEditorComponent().setBorder(BorderFactory.createLineBorder(Color.red));
                editor.getFieldEditorComponent().setForeground(Color.red);
                return;
            }
            //Case of empty Combo every time valid
            if (box.getOriginalModel().getSize() <= 0) {
                valid = true;
            }
            for (int i = 0; i < box.getOriginalModel().getSize(); i++) {
                // Matching compares the text of each item, so an Integer item 5 matches the typed
                // "5" and the item itself is selected.
                Object item = box.getOriginalModel().getElementAt(i);
                if (item.toString().equals(s)) {
                    box.setSelectedItem(item);
                    valid = true;
                    break;
                }
            }
            // A single keystroke can notify the listener more than once, because setItem and this
            // method both send VALUE_TYPED.
            if (valid) {
                editor.getFieldEditorComponent().setBorder(BorderFactory.createEtchedBorder());
                editor.getFieldEditorComponent().setForeground(Color.black);

                //If this combo contains any listener
                if (listener != null) {
                    listener.valueChanged(IcomEditableComboBox.VALUE_TYPED);
                }
            } else {
                editor.getFieldEditorComponent().setBorder(BorderFactory.createLineBorder(Color.red));
                editor.getFieldEditorComponent().setForeground(Color.red);
                // The constructor makes the combo editable, so unmatched text also becomes the
                // selected item and getSelectedItem returns it.
                if (IcomEditableComboBox.this.isEditable()) {
                    box.setSelectedItem(s);
                }
            }
        }
    }
}
