/*
 * Lets the user change the log viewer's buffer size through a dialog. One BufferDialog is built
 * with the controller and reused: each action places it over the LogViewerFrame, loads the frame's
 * current buffer into the text field, and shows it. The buttons and the window close all work by
 * setting the JOptionPane value. A property listener on that value validates the text and, for a
 * positive integer, hides the dialog and hands the number to setBuffer on the frame.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogViewerFrame;
import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class SetBufferController extends ControllerViewer {

    /**
     * Built in the field initializer, which runs before the constructor body, so the pack call
     * below already has a dialog to size.
     */
    private BufferDialog set_buffer_d = new BufferDialog();
    
    /**
     * Constructor takes the LogViewerFrame JFrame.
     */
    public SetBufferController( LogViewerFrame jframe ) {
        super( jframe, "GUI_LOG_VIEWER_MENU_ITEM_SET_BUFFER");
        set_buffer_d.pack();
    }

    public void actionPerformed( ActionEvent e ) {
        ChFxToolkit.debugPrintln("Set buffer");
        set_buffer_d.setLocationRelativeTo((LogViewerFrame) frame);
        // The text is refreshed from the frame on every opening, so rejected input from an earlier
        // attempt is not shown again.
        set_buffer_d.setBufferSize( ((LogViewerFrame) frame).getBuffer() );
        set_buffer_d.setVisible(true);
    }

    /**
     * A non-static inner class, so the listener can reach the controller's frame when it applies a
     * new buffer.
     */
    class BufferDialog extends JDialog {

        private JLabel      label = null;
        private JTextField  textField = null;
        private JOptionPane optionPane = null;
        private JButton     ok_b, cancel_b = null;

        private WindowAdapter               dialog_adapter = null;
        private ActionListener              ok_b_listener, cancel_b_listener = null;
        private PropertyChangeListener      optionPane_listener = null;

        /**
         * Holds the last value given by setBufferSize or parsed from the field; only positive
         * values are passed to the frame.
         */
        private int                         buffer = 0;

        public BufferDialog() {
            
            setTitle( ChFxToolkit.iString("GUI_LOG_VIEWER_BUFFER_DIALOG_TITLE") );
            
            label = new JLabel( ChFxToolkit.iString("GUI_LOG_VIEWER_BUFFER_DIALOG_LABEL") );
            textField = new JTextField();
            
            Object[] array = { label, textField };
            
            ok_b = new JButton( ChFxToolkit.iString("GUI_LOG_VIEWER_OK_BUTTON") );
            cancel_b = new JButton( ChFxToolkit.iString("GUI_LOG_VIEWER_CANCEL_BUTTON") );
            Object [] options = { ok_b, cancel_b };

            optionPane = new JOptionPane(
                                         array, 
                                         JOptionPane.INFORMATION_MESSAGE,
                                         JOptionPane.OK_CANCEL_OPTION,
                                         null,
                                         options
                                        );

            setContentPane( optionPane );
    
            // Closing must not hide the window directly, so that it goes through windowClosing and
            // the same value listener as the buttons.
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    
            dialog_adapter = new WindowAdapter() {
        //Instead of directly closing the window, we're going to change the JOptionPane's value property.
                public void windowClosing(WindowEvent we) {
                        // CLOSED_OPTION never equals the OK button text, so the listener takes its
                        // else branch and hides the dialog without changing the buffer.
                        optionPane.setValue( new Integer(JOptionPane.CLOSED_OPTION) );
                }
            };
            
            addWindowListener( dialog_adapter );
    
            ok_b_listener = new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    // The button text becomes the pane value; the listener tells OK from the other
                    // cases by comparing against this same text.
                    optionPane.setValue( ok_b.getText() );
                }
            };

            ok_b.addActionListener(ok_b_listener);

            cancel_b_listener = new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    optionPane.setValue( cancel_b.getText() );
                }
            };

            cancel_b.addActionListener(cancel_b_listener);

            optionPane_listener = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
    
                    String prop = e.getPropertyName();
    
                    // Reacts only while the dialog is shown and only to value changes from this
                    // pane, so unrelated property events are ignored.
                    if (isVisible()
                    && (e.getSource() == optionPane)
                    && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                    prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
    
                        Object value = optionPane.getValue();
    
                        // Resetting the value below fires this listener again with
                        // UNINITIALIZED_VALUE; returning here stops that second pass. The reset
                        // itself is needed because setting the same button text twice in a row
                        // would fire no change event.
                        if (value == JOptionPane.UNINITIALIZED_VALUE) {
                            //ignore reset
                            return;
                        }
    
                        //Reset the JOptionPane's value.
                        optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
    
                        //Ok was pressed
                        if ( value.equals( ok_b.getText() ) ) {

                            // An empty field shows the first error and keeps the dialog open, with
                            // the text selected for retyping.
                            if ( (textField.getText()).equals("") ) {
                                textField.selectAll();
                                ChFxToolkit.showErrorMessage( ChFxToolkit.iString("GUI_LOG_VIEWER_BUFFER_DIALOG_ERROR1") );
                            } else {
                                try {
                                    // For example, "200" hides the dialog and calls
                                    // setBuffer(200). "0" or "-5" fall to the second error. "abc",
                                    // or a number too large for int such as "3000000000", throw
                                    // NumberFormatException and show that same error.
                                    Integer buff_i = new Integer(textField.getText());
                                    buffer = buff_i.intValue();

                                    if ( buffer > 0 ) {
                                        setVisible(false);
                                        ((LogViewerFrame)frame).setBuffer(buffer);
                                    } else {
                                        textField.selectAll();
                                        ChFxToolkit.showErrorMessage( ChFxToolkit.iString("GUI_LOG_VIEWER_BUFFER_DIALOG_ERROR2") );
                                    }

                                } catch ( NumberFormatException nfe ) {
                                    textField.selectAll();
                                     ChFxToolkit.showErrorMessage( ChFxToolkit.iString("GUI_LOG_VIEWER_BUFFER_DIALOG_ERROR2") );
                                }
                            }
                        } else { //user closed dialog or clicked cancel
                            // Cancel or window close hide the dialog and leave the frame's buffer
                            // as it was.
                            setVisible(false);
                        }
                    }
                }
            };

            optionPane.addPropertyChangeListener(optionPane_listener);
        }


        /**
         * Stores the value and writes its decimal text into the field; the controller calls this
         * before each showing.
         */
        public void setBufferSize(int buffer) {
            this.buffer = buffer;
            textField.setText( new Integer(buffer).toString() );
        }
    }
}
