/*
 * Converts numbers between scientific text such as 5.975E-02 and plain decimal text. Each of the
 * two masked input fields has a key listener that reparses its text on every key release and
 * writes the conversion into a read-only field beside it. refreshData seeds the scientific input
 * with a sample value at start and again whenever OK is pressed. A plain text field and an
 * IcomDoubleScientificNotationField sit below for comparing their behaviour. The constructor keeps
 * a set order: masks first, because initGUI hands them to the fields, then packing and showing,
 * then the seed value.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.IcomFrame;
import com.lorlelio.ems.client.uicomponents.field.IcomDoubleScientificNotationField;
import com.lorlelio.ems.client.uicomponents.field.model.DoubleScientificNotationValidator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class DemoScientificField extends IcomFrame {

    private static final long serialVersionUID = 6139848348507183453L;
    // Static constants
    private static final int MIN_EXPO_VALUE = 0;
    private static final int MAX_EXPO_VALUE = 1;
    // TODO: Add capability for positive exponential
    private static final String NEGATIVE_EXPONENTIAL_NOTATION = "E-";
    private JPanel jpGeneral = new JPanel();
    private JPanel jpButtons = new JPanel();
    // Buttons declarations
    private JButton jbOK = new JButton("OK");
    private JButton jbCancel = new JButton("Cancel");
    // Labels declarations
    private JLabel jlExpo2Double = new JLabel("Exponential to Full double format");
    private JLabel jlDouble2Expo = new JLabel("Full double format to Exponential Scientific");
    // Text fields declarations
    private JFormattedTextField jtxfExpo2Double;
    private JFormattedTextField jtxfDouble2Expo;
    private JTextField jtxfExpo2DoubleOutput = new JTextField();
    private JTextField jtxfDouble2ExpoOutput = new JTextField();
    private JTextField jtxfFreeTextField = new JTextField();
    // IcomScientificField declaration
    private IcomDoubleScientificNotationField myField;
    // Mask definition
    private MaskFormatter maskExpo2Double = null;
    private MaskFormatter maskDouble2Expo = null;
    // A formatter serves one field at a time, so the scientific field has its own
    private MaskFormatter maskScientific = null;
    // Switch for triggering the mapping
    private boolean allowTriggering = false;
    // Custom Formatter objects
    private DecimalFormat decFormatter = new DecimalFormat("0.###E00");

    public DemoScientificField() {
        // Initialization of the main frame masks
        try {
            // Each # in the mask accepts one digit and the rest is literal, so the text always
            // reads d.dddE-dd. The 0 placeholder fills digits not yet typed, which keeps the text
            // parseable as a number while the user edits it.
            maskExpo2Double = new MaskFormatter("#.###E-##");
            maskExpo2Double.setPlaceholderCharacter('0');
            maskScientific = new MaskFormatter("#.###E-##");
            maskScientific.setPlaceholderCharacter('0');
            // One integer digit and thirteen fraction digits, enough to show a value such as
            // 0.0597520000000.
            maskDouble2Expo = new MaskFormatter("#.#############");
            maskDouble2Expo.setPlaceholderCharacter('0');
        } catch (ParseException e) {
            e.printStackTrace();
        }
        initGUI();
        showGUI();
        refreshData();
    }

    // Initialize GUI
    private void initGUI() {
        try {
            setDefaultCloseOperation(IcomFrame.EXIT_ON_CLOSE);
            GridBagLayout testLabelLayout = new GridBagLayout();
            // The third row takes all the extra height and the second column all the extra width.
            testLabelLayout.rowWeights = new double[] { 0.0, 0.0, 1.0 };
            testLabelLayout.rowHeights = new int[] { 7, 7, 7 };
            testLabelLayout.columnWeights = new double[] { 0.0, 1.0 };
            testLabelLayout.columnWidths = new int[] { 7, 7 };
            // Set the general panel layout and add the buttons panel at the bottom
            // Add the other items on the GUI
            // Set the General Panel Layout and add all the panels
            jpGeneral.setLayout(testLabelLayout);
            getContentPane().add(jpGeneral, BorderLayout.CENTER);
            getContentPane().add(getJPButtons(), BorderLayout.SOUTH);
            // Text Fields instance creations
            jtxfExpo2Double = new JFormattedTextField(maskExpo2Double);
            jtxfDouble2Expo = new JFormattedTextField(maskDouble2Expo);
            // IcomScientificField instance
            myField = new IcomDoubleScientificNotationField(0.0, 1.0, maskScientific);
            myField.setValidator(new DoubleScientificNotationValidator());
            // Labels addition
            jpGeneral.add(jlExpo2Double, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10,
                            10), 0, 0));
            // An ipadx of 150 widens each input and output field by 150 pixels beyond its minimum
            // width. The left inset is 0 so the field sits right after its label.
            jpGeneral.add(jtxfExpo2Double, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10,
                            10), 150, 0));
            // set tool tip on the text field
            jtxfExpo2Double.setToolTipText("Valid value range is: [0...1]. Maximum mantissa value is 10");
            // register key listener
            jtxfExpo2Double.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent evt) {
                    jtxfExpo2DoubleKeyReleased(evt);
                }
            });
            // output field for double format value
            jpGeneral.add(jtxfExpo2DoubleOutput, new GridBagConstraints(2, 0, 1, 1, 0.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,
                            10, 10, 10), 150, 0));
            // Output fields are read-only; only the key handlers write to them.
            jtxfExpo2DoubleOutput.setEditable(false);
            jpGeneral.add(jlDouble2Expo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10,
                            10), 0, 0));
            jpGeneral.add(jtxfDouble2Expo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10,
                            10), 150, 0));
            jtxfDouble2Expo.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent evt) {
                    jtxfDouble2ExpoKeyReleased(evt);
                }
            });
            // output field for exponential scientific format value
            jpGeneral.add(jtxfDouble2ExpoOutput, new GridBagConstraints(2, 1, 1, 1, 0.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,
                            10, 10, 10), 150, 0));
            jtxfDouble2ExpoOutput.setEditable(false);
            // Add a text field to check the normal behavior
            jpGeneral.add(jtxfFreeTextField, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10,
                            10), 0, 0));
            // Add the scientific field instance
            jpGeneral.add(myField, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10,
                            10), 0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGUI() {
        // pack runs before centerFrame because centring reads the frame's size, which is only
        // known once the frame is packed.
        pack();

        // Center the window
        centerFrame();
        setVisible(true);
    }

    /**
     * Main process
     */
    public static void main(String[] args) {
        try {
        	javax.swing.UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        new DemoScientificField();
    }

    private JPanel getJPButtons() {
        GridBagLayout buttonsLayout = new GridBagLayout();
        buttonsLayout.rowWeights = new double[] { 1.0 };
        buttonsLayout.rowHeights = new int[] { 7 };
        buttonsLayout.columnWeights = new double[] { 0.5, 0.5 };
        buttonsLayout.columnWidths = new int[] { 7, 7 };
        jpButtons.setLayout(buttonsLayout);
        jpButtons.add(jbOK, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10,
                        10), 0, 0));
        jpButtons.add(jbCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10,
                        10), 0, 0));
        jbCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        jbOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // OK restores the sample value in the scientific input. The output beside it
                // changes only on the next key release in that input.
                refreshData();
            }
        });
        return jpButtons;
    }

    /**
     * Formats the sample number, splits it into mantissa and exponent, and rebuilds the text in
     * the exact d.dddE-dd shape the mask expects.
     */
    private void refreshData() {
        // dummy value for testing purposes
        double d = 0.059752;
        String s = String.valueOf(decFormatter.format(d));
        // The split needs a negative exponent, which values between 0 and 1 such as this sample
        // have; for 5.975E-02 it yields 5.975 and 02.
        String[] em = s.split("E-");
        double mantissa = Double.parseDouble(em[0]);
        // Reformatting pads the mantissa to three decimals, for example 5.9 to 5.900, so it fills
        // all four digit positions of the mask.
        DecimalFormat df = new DecimalFormat("0.000");
        String formattedMantissa = df.format(mantissa);
        int exponent = Integer.parseInt(em[1]);
        // The exponent is zero-padded to two digits to match the mask's ##, giving 02 for 2.
        String formattedExponent = String.format("%02d", exponent);
        jtxfExpo2Double.setText(formattedMantissa + NEGATIVE_EXPONENTIAL_NOTATION
                + formattedExponent);
    }

    private void jtxfExpo2DoubleKeyReleased(KeyEvent evt) {
        try {
            allowTriggering = true;
            // Get value from input formatted text field
            double d = new BigDecimal(jtxfExpo2Double.getText()).doubleValue();
            String s = BigDecimal.valueOf(d).toPlainString();
            jtxfExpo2DoubleOutput.setText(s);
        } catch (NumberFormatException ex) {
            System.out.println("Exception = " + ex.getMessage());
        }
    }

    private void jtxfDouble2ExpoKeyReleased(KeyEvent evt) {
        try {
            // The mask text, placeholders included, is parsed and reprinted with decFormatter, so
            // 0.0597520000000 shows as 5.975E-02.
            Double d = Double.parseDouble(jtxfDouble2Expo.getText());
            String s = String.valueOf(decFormatter.format(d));
            jtxfDouble2ExpoOutput.setText(s);
        } catch (NumberFormatException ex) {
            System.out.println("Exception = " + ex.getMessage());
        }
    }

    /** centers frame */
    private void centerFrame() {
        // Halving both sizes and subtracting puts the frame's centre at the screen's centre. A 600
        // by 300 frame on a 1920 by 1080 screen lands at x 660, y 390.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = this.getSize();
        screenSize.height /= 2;
        screenSize.width /= 2;
        size.height /= 2;
        size.width /= 2;

        int y = screenSize.height - size.height;
        int x = screenSize.width - size.width;

        this.setLocation(x, y);
    }
}
