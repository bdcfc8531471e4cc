package com.lorlelio.nms.java.gui;

import com.lorlelio.nms.java.awt.JGridBagPanel;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *  A panel for choosing from a font name, size, and style.
 */
public class FontChooserPanel extends JGridBagPanel implements ActionListener {

	// Private data
	private Font sfont = null;
	private String[] fonts;
	private JLabel sample;
        private JLabel font_label = null;
        private JLabel size_label;
        private JComboBox font_name;
        private JTextField font_size;
        private JCheckBox font_bold;
        private JCheckBox font_italic;
        private boolean silent = false;

	/**
	 *  Constructor
	 */
	public FontChooserPanel() {
		super();
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		fonts = env.getAvailableFontFamilyNames();

		setupGUI();
	}

	/**
	 *  Apply the given font to the chooser and its components.
	 */
	public void setupFonts(Font font) {
                // Silent blocks computeFont while setSelectedItem fires its action event and
                // font_size still holds the old size; the font is built once, further down.
                silent = true;
		sfont = font;
                // getName may not match any family name in the list; a non-editable combo then
                // keeps its previous selection.
                font_name.setSelectedItem(sfont.getName());
                font_size.setText(""+sfont.getSize());

                silent = false;
                // The style of the resulting font comes from the check boxes, not from the font
                // that was passed in.
                computeFont();
		// Set the fonts for the components, keeping each component's
		// current style.
		setFontKeepStyle(sample, font);
                setFontKeepStyle(font_label, font);
                setFontKeepStyle(size_label, font);
                setFontKeepStyle(font_name, font);
                setFontKeepStyle(font_size, font);
                setFontKeepStyle(font_bold, font);
                setFontKeepStyle(font_italic, font);
	}

	/**
	 *  This method sets the font of a component and retains the previous
	 *  font's style flags.
	 */
	public static void setFontKeepStyle(Component component, Font new_font) { 
		Font old_font = component.getFont();
		// Drop the new style, the old style is more important in this case
		int style = (old_font != null) ? old_font.getStyle() : Font.PLAIN;
		// Set the font on the component
		component.setFont(new Font(new_font.getName(), style, new_font.getSize()));
	}

	/**
	 *  Set up the GUI.
	 */
	private void setupGUI() {		
		// Set up the main panel
		setInsets(20, 20, 0, 20);
		sample = new JLabel("This is a font sample!");

                font_label = new JLabel("Font:");
                size_label = new JLabel("Size:");
                font_name = new JComboBox(fonts);
                font_size = new JTextField();
                font_bold = new JCheckBox("Bold");
                font_italic = new JCheckBox("Italic");

                // The document is installed before setText so that the initial 12 also passes
                // through its checks.
                font_size.setDocument(new SizeDocument());
                font_size.setText("12");

                font_name.addActionListener(this);
                font_size.addActionListener(this);
                font_bold.addActionListener(this);
                font_italic.addActionListener(this);

                add(font_label, 1, 1);
		add(font_name, 1, 1);
		add(font_bold, 1, 0);
                add(size_label, 1, 1);
		add(font_size, 1, 1);
		add(font_italic, 1, 0);

                sample.setHorizontalAlignment(SwingConstants.CENTER);
		// Selecting an item fires an action event, and computeFont then sets the sample font.
		font_name.setSelectedIndex(0);
		add(sample, 1, 0);
                computeFont();
	}

	/**
	 *  Get the selected font.
	 */
	public Font getSelectedFont() { 
                computeFont();
		return sfont;
	}

	/**
	 *  If there is an action in the components, then this method is called.
	 */
	public void actionPerformed(ActionEvent e) {
                computeFont();
	}

        private void computeFont(){
            if(!silent){
             int style = 0;
             // font_size holds a number or is empty; an empty size keeps the previous font.
             if(font_size.getText().length() == 0)
              return;
             int size = Integer.parseInt(font_size.getText());

             String name = (String)font_name.getSelectedItem();

            // BOLD is 1 and ITALIC is 2, so both boxes give style 3.
            if(font_bold.isSelected())
             style+=Font.BOLD;
            if(font_italic.isSelected())
             style+=Font.ITALIC;

            sfont = new Font(name, style, size);

            sample.setFont(sfont);
          }
        }
      // Accepts only non-negative numbers, limited to 72
      class SizeDocument extends PlainDocument{
        public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
            try {
                        // Each insert is parsed alone: a lone "-" or a non-digit throws
                        // NumberFormatException and is dropped, and a negative number is rejected.
                        if(str!=null && !str.equals("")){
                            if(Integer.parseInt(str)<0)
                                       return;
                                //insert the string into the document
                                super.insertString(offset, str, attr);

                                // The whole text is checked after the insert; typing 8 after 9
                                // gives 98, which shows the message and resets the text to 72.
                                if(Integer.parseInt(font_size.getText())>72){
                                    JOptionPane.showMessageDialog(null, "Font size can not exceed 72");
                                    font_size.setText("72");
                                }
                        }
            }
            catch(NumberFormatException nfe){
                // ignore non-numeric input
            }
        }
     }
}
