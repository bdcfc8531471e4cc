/*
 * Shows a table of report data in a Swing frame and prints it page by page as a Printable, with an
 * optional template above the table made of one comment line and an image. Either init wraps the
 * data or takes a TableModel, and then createGUI builds the table, the buttons and the header
 * strip. The Create Template and Select Template dialogs write and read a text file holding the
 * comment and the image path joined by '|'; reading it fills comment, imagePath, the logo label
 * and the header label. The Print button asks for a font size in the modal FontsDialog, resets the
 * pagination state and starts a PrintingThread. print then computes the layout once per job in
 * getPageInfo and draws each page with printTablePart, which cuts the table into row slices and
 * column groups. close_frame unhooks the listeners and font registrations and nulls the fields, so
 * the frame cannot be used again after it.
 */
package com.lorlelio.nms.util.print;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Pages are ordered by row slice first: each row slice is printed once for every column group
 * before the next slice starts, so the page count is slices times groups.
 */
public class PrintReport extends JFrame implements Printable {

    /**
     * Set only by the static-data init; the model built there reads and writes these same arrays.
     */
    private String[] headers;
    private Object[][] data;
    private JTable ppTable;
    private JLabel headerInfo;
    /**
     * Template text; getPageInfo measures its width and printTablePart draws it beside the logo.
     * Both template listeners overwrite it.
     */
    private String comment = "";
    /**
     * Path of the template image, written into the template file after the '|' separator and
     * loaded into img and logo_label.
     */
    private String imagePath = "";
    /**
     * Its width and height drive the template layout in getPageInfo and printTablePart, so the
     * chosen image sets how much page space the template takes.
     */
    private JLabel logo_label;
    private JButton printButton;
    private JButton selectTemplate;
    private JButton createTemplate;
    private JCheckBox templateCenter;
    private JCheckBox templateLeft;
    private JCheckBox templateRight;
    private JCheckBox activateTemplateButton;
    private ImageIcon img;
    private JPanel p;
    private JPanel p2;
    private TableModel dataModel;
    private JTableHeader tableHeader;
    /**
     * X offsets of the column-group boundaries in table coordinates, starting at 0; group c spans
     * subTableSplit[c] to subTableSplit[c+1]. For example, three 200-pixel columns with margin 1
     * on a 500-pixel page give {0, 402, 602}.
     */
    private int[] subTableSplit = null;
    /**
     * Cleared by print_listener so that each new job recomputes the layout; getPageInfo sets it
     * once its fields are filled.
     */
    private boolean pageinfoCalculated = false;
    /**
     * Follows the Print Template checkbox; when true, the logo height is reserved at the top of
     * every page and the table is moved down by it.
     */
    private boolean addTemplate = false;
    /**
     * Row slices times column groups; print answers NO_SUCH_PAGE for any index at or beyond it.
     */
    private int totalNumPages = 0;
    /**
     * Together with subPageIndex, tracks which column group the current page shows. The group
     * advances only when the page index changes, so repeated calls for the same page draw the same
     * group.
     */
    private int prevPageIndex = 0;
    private int subPageIndex = 0;
    /**
     * Number of entries in subTableSplit, which is one more than the number of column groups; this
     * is why print divides by subTableSplitSize - 1.
     */
    private int subTableSplitSize = 0;
    /**
     * Height of the table rows that fit below the header on one page, rounded down to a whole
     * number of rows.
     */
    private double tableHeightOnFullPage;
    private double headerHeight;
    private double pageWidth;
    private double pageHeight;
    private int fontHeight;
    private int fontDesent;
    private int stringWidth;
    private double tableHeight;
    private double rowHeight;
    /**
     * Template alignment, one of "center", "left" or "right"; init sets "center", and the three
     * alignment listeners change it.
     */
    private String where;
    /**
     * Integer copy of the imageable width. printTablePart declares a local pageWidth that shadows
     * the double field, so it uses this copy for the template and page-number positions.
     */
    private int finalPageWidth;
    private PrinterJob pj;
    /**
     * Label of the page last reported in the progress text; currentPage counts the distinct
     * labels. Both are reset for each job, so repeated print calls for one page count it only
     * once.
     */
    private String page = "";
    private int currentPage = 0;
    private JLabel progress1;
    private JLabel progress2;
    /**
     * Holds every frame component registered with ChFxToolkit.addFontComponent, so that
     * removeFontComponents can unregister them all.
     */
    private Vector comps = new Vector();
    private JLabel preview_label;
    private JScrollPane scrollpane;
    protected WindowAdapter window_adapter = null;
    protected print_listener printListener = null;
    protected TempleateButton_listener templateListener = null;
    protected center_listener centerListener = null;
    protected left_listener leftListener = null;
    protected right_listener rightListener = null;
    protected selectTemplate_listener selectTemplateListener = null;
    protected createTemplate_listener createTemplateListener = null;
    protected PrintingThread print_thread = null;
    protected JPanel panel = null;
    /**
     * Point size taken from FontsDialog and applied to the on-screen table by setupFonts(true).
     */
    private int default_font = 10;
    private FontsDialog fontsDialog = null;
    /**
     * Time stamp put into the default Create Template comment; the save listener compares against
     * the same text to tell whether the field was left untouched.
     */
    Date d;

    /**
     * Closing the window runs close_frame. The font dialog is built and packed once here and
     * reused for every print.
     */
    public PrintReport() {
        super("Reporting Tool");
        window_adapter = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close_frame();
            }
        };
        addWindowListener(window_adapter);

        fontsDialog = new FontsDialog();
        fontsDialog.pack();
    }

    /**
     * Builds the frame for the given table model.
     */
    public void createGUI(TableModel dataModel) {

        ppTable = new JTable(dataModel);
        ChFxToolkit.addFontComponent(ppTable);
        comps.addElement(ppTable);
        // Row height starts equal to the font size; setupFonts changes both together afterwards.
        ppTable.setRowHeight(ppTable.getFont().getSize());

        tableHeader = ppTable.getTableHeader();
        ChFxToolkit.addFontComponent(tableHeader);
        comps.addElement(tableHeader);
        scrollpane = new JScrollPane(ppTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // With fewer than three columns the table is sized to the scroll pane. Otherwise
        // auto-resize is turned off, so columns keep their own widths and the horizontal scroll
        // bar takes any overflow.
        if (ppTable.getColumnModel().getColumnCount() < 3) {
            ppTable.setSize(scrollpane.getSize());
        } else {
            ppTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
        getContentPane().add("Center", scrollpane);

        printButton = new JButton("Print");
        ChFxToolkit.addFontComponent(printButton);
        comps.addElement(printButton);
        createTemplate = new JButton("Create Template");
        ChFxToolkit.addFontComponent(createTemplate);
        comps.addElement(createTemplate);
        selectTemplate = new JButton("Select Template");
        ChFxToolkit.addFontComponent(selectTemplate);
        comps.addElement(selectTemplate);

        headerInfo = new JLabel();
        ChFxToolkit.addFontComponent(headerInfo);
        comps.addElement(headerInfo);
        activateTemplateButton = new JCheckBox("Print Template");
        ChFxToolkit.addFontComponent(activateTemplateButton);
        comps.addElement(activateTemplateButton);
        templateCenter = new JCheckBox("Center");
        ChFxToolkit.addFontComponent(templateCenter);
        comps.addElement(templateCenter);
        templateLeft = new JCheckBox("Left");
        ChFxToolkit.addFontComponent(templateLeft);
        comps.addElement(templateLeft);
        templateRight = new JCheckBox("Right");
        ChFxToolkit.addFontComponent(templateRight);
        comps.addElement(templateRight);
        // These stay disabled until a template is chosen: selectTemplate_listener enables Print
        // Template, and TempleateButton_listener then enables the three alignment boxes.
        templateCenter.setEnabled(false);
        templateLeft.setEnabled(false);
        templateRight.setEnabled(false);
        activateTemplateButton.setEnabled(false);

        img = new ImageIcon();
        logo_label = new JLabel(img, SwingConstants.LEFT);
        logo_label.setSize(3, 3);

        printListener = new print_listener();
        templateListener = new TempleateButton_listener();
        centerListener = new center_listener();
        leftListener = new left_listener();
        rightListener = new right_listener();
        selectTemplateListener = new selectTemplate_listener();
        createTemplateListener = new createTemplate_listener();

        printButton.addActionListener(printListener);
        activateTemplateButton.addActionListener(templateListener);
        templateCenter.addActionListener(centerListener);
        templateLeft.addActionListener(leftListener);
        templateRight.addActionListener(rightListener);
        selectTemplate.addActionListener(selectTemplateListener);
        createTemplate.addActionListener(createTemplateListener);

        p = new JPanel();
        p.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        p.add(createTemplate, constraints);

        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        p.add(selectTemplate, constraints);

        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        p.add(printButton, constraints);

        constraints.insets = new Insets(2, 30, 2, 2);
        constraints.gridx = 3;
        constraints.gridy = 0;
        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        p.add(activateTemplateButton, constraints);

        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.gridx = 4;
        constraints.gridy = 0;
        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        p.add(templateCenter, constraints);

        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.gridx = 5;
        constraints.gridy = 0;
        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        p.add(templateLeft, constraints);

        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.gridx = 6;
        constraints.gridy = 0;
        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        p.add(templateRight, constraints);

        progress1 = new JLabel(ChFxGraphics.makeIcon(
                com.lorlelio.nms.util.print.PrintReport.class,
                "images/comp35.gif"));
        progress2 = new JLabel("0");
        ChFxToolkit.addFontComponent(progress2);
        comps.addElement(progress2);
        progress2.setForeground(Color.blue);
        progress1.setVisible(false);
        progress2.setVisible(false);

        constraints.insets = new Insets(2, 2, 2, 80);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        p.add(progress1, constraints);

        // progress2 shares grid cell (0,1) with progress1. A left inset of 120 plus the font size
        // pushes its text to the right of the progress icon, for example 132 pixels for a 12-point
        // font.
        constraints.insets = new Insets(2, 120 + progress2.getFont().getSize(), 2, 2);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        p.add(progress2, constraints);

        getContentPane().add("South", p);

        panel = new JPanel(new BorderLayout());
        preview_label = new JLabel("Printing Preview ... ");
        ChFxToolkit.addFontComponent(preview_label);
        comps.addElement(preview_label);
        preview_label.setForeground(Color.blue);
        preview_label.setVisible(false);
        panel.add(preview_label, "North");

        p2 = new JPanel();
        p2.setLayout(new GridBagLayout());
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.insets = new Insets(2, 2, 2, 3);
        constraints2.gridx = 0;
        constraints2.gridy = 0;
        constraints2.weighty = 0.0;
        constraints2.weightx = 0.0;
        constraints2.gridwidth = 1;
        constraints2.gridheight = 1;
        constraints2.fill = GridBagConstraints.NONE;
        p2.add(logo_label, constraints2);

        constraints2.insets = new Insets(2, 2, 2, 2);
        constraints2.gridx = 1;
        constraints2.gridy = 0;
        constraints2.weighty = 0.0;
        constraints2.weightx = 0.0;
        constraints2.gridwidth = 1;
        constraints2.gridheight = 1;
        constraints2.fill = GridBagConstraints.NONE;
        p2.add(headerInfo, constraints2);
        panel.add(p2, "Center");

        getContentPane().add("North", panel);

        // Double buffering is turned off while the frame is open, so components painted into the
        // printer Graphics draw directly rather than through an off-screen buffer; close_frame
        // turns it back on.
        RepaintManager.currentManager(this).setDoubleBufferingEnabled(false);
        pack();
        // The frame is given 100 pixels more height than its packed preferred size.
        setSize(new Dimension(getPreferredSize().width, getPreferredSize().height+100));
        setVisible(true);
    }

    /**
     * Used for static data.
     */
    public void init(final Object data[][], final String headers[]) {
        // The anonymous model shows null, empty and single-space cells as a single space, reports
        // each column's class from row 0, lets only column 1 be edited and writes edits back into
        // data. Because of the row-0 lookup, data needs at least one row.
        this.data = data;
        this.headers = headers;
        where = "center";
        dataModel = new AbstractTableModel() {
            public int getColumnCount() {
                return headers.length;
            }

            public int getRowCount() {
                return data.length;
            }

            public Object getValueAt(int row, int col) {
                // Every blank form maps to the same " " value, so resizeTable and the column-class
                // lookup never see null.
                if ((data[row][col] == null) || (data[row][col].equals("")) || (data[row][col].equals(" "))) {
                    return new String(" ");
                } else {
                    return data[row][col];
                }
            }

            public String getColumnName(int column) {
                return headers[column];
            }

            public Class getColumnClass(int col) {
                // getValueAt never returns null, so getClass always has a value to act on. With an
                // empty data array, the data[0] access throws instead.
                return getValueAt(0, col).getClass();
            }

            public boolean isCellEditable(int row, int col) {
                return (col == 1);
            }

            public void setValueAt(Object aValue, int row, int column) {
                data[row][column] = aValue;
            }
        };
        createGUI(dataModel);
    }

    /**
     * Used when passing a table model.
     */
    public void init(final TableModel dataModel) {
        // Uses the caller's model as it is; headers and data stay null on this path.
        this.dataModel = dataModel;
        where = "center";
        createGUI(dataModel);
    }

    /**
     * Font components are unregistered before comps is emptied and nulled, because
     * removeFontComponents walks that vector. fontsDialog.cleanObjects likewise runs before the
     * dialog reference is dropped.
     */
    public void close_frame() {
        removeFontComponents();
        printButton.removeActionListener(printListener);
        activateTemplateButton.removeActionListener(templateListener);
        templateCenter.removeActionListener(centerListener);
        templateLeft.removeActionListener(leftListener);
        templateRight.removeActionListener(rightListener);
        selectTemplate.removeActionListener(selectTemplateListener);
        createTemplate.removeActionListener(createTemplateListener);
        removeWindowListener(window_adapter);
        fontsDialog.cleanObjects();
        fontsDialog = null;

        removeAll();
        ppTable.removeAll();
        tableHeader.removeAll();
        p.removeAll();
        p2.removeAll();
        panel.removeAll();
        comps.removeAllElements();

        printListener = null;
        templateListener = null;
        centerListener = null;
        leftListener = null;
        rightListener = null;
        selectTemplateListener = null;
        createTemplateListener = null;
        window_adapter = null;

        headers = null;
        data = null;
        ppTable = null;
        headerInfo = null;
        comment = null;
        imagePath = null;
        logo_label = null;
        printButton = null;
        selectTemplate = null;
        createTemplate = null;
        templateCenter = null;
        templateLeft = null;
        templateRight = null;
        activateTemplateButton = null;
        img = null;
        p = null;
        p2 = null;
        dataModel = null;
        tableHeader = null;
        subTableSplit = null;
        where = null;
        pj = null;
        page = null;
        progress1 = null;
        progress2 = null;
        comps = null;
        preview_label = null;
        scrollpane = null;
        panel = null;

        // Restores the double buffering that createGUI turned off.
        RepaintManager.currentManager(this).setDoubleBufferingEnabled(true);
        dispose();
        // A print thread exists only if Print was pressed at least once.
        if (print_thread != null) {
            print_thread.cleanObjects();
        }
        print_thread = null;
    }

    /**
     * Must run while comps is still filled, which is why close_frame calls it first.
     */
    public void removeFontComponents() {
        ChFxToolkit.debugPrintln("PrintReport : removeFonts");
        for (int i=0; i<comps.size(); i++) {
            ChFxToolkit.removeFontComponent(comps.elementAt(i));
        }
    }

    /**
     * Keeps at most one Create Template dialog open at a time. frame stays non-null while the
     * dialog is showing, and close_Dialog unhooks everything and sets frame to null so the next
     * click builds a fresh dialog.
     */
    class createTemplate_listener implements ActionListener {
        ActionListener buttonPathListener = null;
        ActionListener saveListener = null;
        ActionListener cancelListener = null;
        WindowAdapter window_listener = null;
        JDialog frame = null;
        JLabel header = null;
        JLabel image = null;
        JTextField jf = null;
        JTextField jf2 = null;
        JButton cancel = null;
        JButton buttonPath = null;
        JButton save = null;

        public void actionPerformed(ActionEvent evt) {
            // A second click while the dialog is open only brings the dialog forward.
            if (frame != null) {
                frame.toFront();
                return;
            }
            frame = new JDialog(PrintReport.this, "Create Template...", false);
            window_listener = new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    close_Dialog();
                }
            };
            frame.addWindowListener(window_listener);
            JPanel panel = new JPanel();
            JPanel panel1 = new JPanel();

            header = new JLabel("Header ");
            ChFxToolkit.addFontComponent(header);
            image = new JLabel("Image ");
            ChFxToolkit.addFontComponent(image);
            jf = new JTextField(18);
            jf2 = new JTextField(15);
            ChFxToolkit.addFontComponent(jf);
            ChFxToolkit.addFontComponent(jf2);

            // A new time stamp is taken each time the dialog opens; the save listener checks
            // against this same Date object.
            d = new Date();
            jf.setText("Type Page Header Comment... - " + d.toString());
            jf2.setText("Select an Image...");
            save = new JButton("Save");
            ChFxToolkit.addFontComponent(save);
            cancel = new JButton("Cancel");
            ChFxToolkit.addFontComponent(cancel);
            buttonPath = new JButton("...");
            ChFxToolkit.addFontComponent(buttonPath);

            panel.setLayout(new GridBagLayout());
            panel1.setLayout(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.insets = new Insets(2, 2, 2, 2);
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            panel.add(header, constraints);

            constraints.insets = new Insets(2, 2, 2, 2);
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.weighty = .1;
            constraints.weightx = .2;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            panel.add(jf, constraints);

            constraints.insets = new Insets(2, 2, 2, 2);
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            panel.add(image, constraints);

            constraints.insets = new Insets(2, 2, 2, 2);
            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.weighty = .1;
            constraints.weightx = .2;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            panel.add(jf2, constraints);

            constraints.insets = new Insets(2, 10, 2, 2);
            constraints.gridx = 2;
            constraints.gridy = 1;
            constraints.weighty = .1;
            constraints.weightx = .01;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            panel.add(buttonPath, constraints);

            // The chooser opens on the GIF filter, with JPG offered as an alternative. Picking a
            // file at once sets imagePath, img and the logo icon, even if the dialog is later
            // cancelled.
            buttonPathListener = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    JFileChooser fileChooser = new JFileChooser();
                    fileChooser.setFileFilter(new FileFilter() {
                        public boolean accept(File f) {
                            return f.getName().toLowerCase().endsWith(".gif") || f.isDirectory();
                        }

                        public String getDescription() {
                            return "GIF Images";
                        }
                    });
                    fileChooser.addChoosableFileFilter(new FileFilter() {
                        public boolean accept(File f) {
                            return f.getName().toLowerCase().endsWith(".jpg") || f.isDirectory();
                        }

                        public String getDescription() {
                            return "JPG Images (*.jpg)";
                        }
                    });
                    fileChooser.setCurrentDirectory(new File("."));
                    fileChooser.showOpenDialog(null);

                    if (fileChooser.getSelectedFile() == null)
                        ChFxToolkit.debugPrintln("file not selected");
                    else {
                        // The path is built from the chooser's current directory, the platform
                        // file separator and the selected file's name.
                        imagePath = fileChooser.getCurrentDirectory() + System.getProperty("file.separator") + fileChooser.getSelectedFile().getName();
                        img = new ImageIcon(imagePath);
                        logo_label.setIcon(img);
                        ChFxToolkit.debugPrintln(imagePath);
                        jf2.setText(imagePath);
                    }
                }
            };
            buttonPath.addActionListener(buttonPathListener);

            constraints.insets = new Insets(2, 5, 2, 5);
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            panel1.add(save, constraints);

            saveListener = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    FileWriter fw = null;

                    // Saving is refused while either field still holds its default text. The
                    // comment default contains the Date made when the dialog opened, so only that
                    // exact text counts as untouched.
                    if ((jf.getText().equals("Type Page Header Comment... - " + d.toString())) || (jf2.getText().equals("Select an Image...")))
                        ChFxToolkit.showMessage("Chameleon", "Please, fill in the required fields", JOptionPane.WARNING_MESSAGE);
                    else {
                        comment = jf.getText();
                        JFileChooser fileChooser = new JFileChooser();
                        fileChooser.setFileFilter(new FileFilter() {
                            public boolean accept(File f) {
                                return f.getName().toLowerCase().endsWith(".txt") || f.isDirectory();
                            }

                            public String getDescription() {
                                return "TXT Files";
                            }
                        });
                        fileChooser.addChoosableFileFilter(new FileFilter() {
                            public boolean accept(File f) {
                                return f.getName().toLowerCase().endsWith(".templ") || f.isDirectory();
                            }

                            public String getDescription() {
                                return "Template Files (*.templ)";
                            }
                        });
                        fileChooser.setCurrentDirectory(new File("."));
                        fileChooser.showSaveDialog(null);

                        if (fileChooser.getSelectedFile() == null)
                            ChFxToolkit.debugPrintln("file not selected");
                        else {
                            String saveFile = fileChooser.getCurrentDirectory() + System.getProperty("file.separator") + fileChooser.getSelectedFile().getName();
                            ChFxToolkit.debugPrintln("Filename to be saved :" + saveFile);

                            try {
                                fw = new FileWriter(saveFile);
                                // The file holds the comment, a '|' and the image path.
                                // selectTemplate_listener splits at the last '|', so a comment
                                // containing '|' still reads back whole as long as the path has
                                // none.
                                fw.write(comment + "|" + imagePath);
                                fw.close();
                            } catch (IOException ioe) {
                                ChFxToolkit.debugPrintln(ioe.getMessage());
                                if (fw != null) {
                                    try {
                                        fw.close();
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        }
                        // The dialog closes after a save attempt even when no file was chosen or
                        // the write failed.
                        close_Dialog();
                    }
                }
            };
            save.addActionListener(saveListener);

            constraints.insets = new Insets(2, 0, 2, 10);
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            panel1.add(cancel, constraints);

            cancelListener = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    close_Dialog();
                }
            };

            cancel.addActionListener(cancelListener);
            frame.getContentPane().setLayout(new BorderLayout());
            frame.getContentPane().add(panel, BorderLayout.CENTER);
            frame.getContentPane().add(panel1, BorderLayout.SOUTH);
            frame.pack();
            frame.setSize(new Dimension(frame.getPreferredSize().width+200,frame.getPreferredSize().height+10));
            frame.setVisible(true);
        }

        /**
         * Unregisters the seven font components, removes the window listener and the three button
         * listeners, then disposes the dialog. It dereferences frame, so it must only run while
         * the dialog is open.
         */
        protected void close_Dialog() {
            ChFxToolkit.removeFontComponent(header);
            ChFxToolkit.removeFontComponent(image);
            ChFxToolkit.removeFontComponent(jf);
            ChFxToolkit.removeFontComponent(jf2);
            ChFxToolkit.removeFontComponent(save);
            ChFxToolkit.removeFontComponent(buttonPath);
            ChFxToolkit.removeFontComponent(cancel);
            
            frame.removeAll();
            frame.removeWindowListener(window_listener);
            buttonPath.removeActionListener(buttonPathListener);
            save.removeActionListener(saveListener);
            cancel.removeActionListener(cancelListener);
            window_listener = null;
            buttonPathListener = null;
            saveListener = null;
            cancelListener = null;
            frame.dispose();
            frame = null;
        }

    }

    /**
     * Print Template is enabled before the chooser opens, so it stays enabled even when no file is
     * picked.
     */
    class selectTemplate_listener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            activateTemplateButton.setEnabled(true);
            FileReader fr = null;
            char[] buffer = new char[500];
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setFileFilter(new FileFilter() {
                public boolean accept(File f) {
                    return f.getName().toLowerCase().endsWith(".txt") || f.isDirectory();
                }

                public String getDescription() {
                    return "TXT files";
                }
            });
            fileChooser.addChoosableFileFilter(new FileFilter() {
                public boolean accept(File f) {
                    return f.getName().toLowerCase().endsWith(".templ") || f.isDirectory();
                }

                public String getDescription() {
                    return "Template Files (*.templ)";
                }
            });
            fileChooser.setCurrentDirectory(new File("."));
            fileChooser.showOpenDialog(null);

            if (fileChooser.getSelectedFile() == null)
                ChFxToolkit.debugPrintln("file not selected");
            else {
                String loadfile = fileChooser.getCurrentDirectory() + System.getProperty("file.separator") + fileChooser.getSelectedFile().getName();
                String input = "";
                int i;

                try {
                    fr = new FileReader(loadfile);
                    // Reads the whole file in chunks of up to 500 characters, appending each chunk
                    // until read returns -1.
                    while ((i = fr.read(buffer, 0, buffer.length)) != -1)
                        input += new String(buffer, 0, i);
                    fr.close();
                } catch (IOException ioe) {
                    ChFxToolkit.debugPrintln(ioe.getMessage());
                    if (fr != null) {
                        try {
                            fr.close();
                        } catch (IOException e) {
                        }
                    }
                }
                ChFxToolkit.debugPrintln("Input: " + input);
                // Both values are cleared first, so a file with no '|' leaves the template text
                // and image path empty.
                comment = "";
                imagePath = "";

                // Each '|' found overwrites both values, so the last one decides the split:
                // "Sales|Q1|logo.gif" gives comment "Sales|Q1" and imagePath "logo.gif".
                for (i = 0; i < input.length(); i++) {
                    if (input.substring(i, i + 1).equals("|")) {
                        comment = input.substring(0, i);
                        imagePath = input.substring(i + 1, input.length());
                    }
                }

                // The new icon changes logo_label's size, and that size drives the template layout
                // of the next print.
                img = new ImageIcon(imagePath);
                logo_label.setIcon(img);
                headerInfo.setText(comment);
            }
        }
    }

    /**
     * addTemplate follows the checkbox, and the three alignment boxes are enabled only while it is
     * checked.
     */
    class TempleateButton_listener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            if (activateTemplateButton.isSelected()) {
                templateCenter.setEnabled(true);
                templateLeft.setEnabled(true);
                templateRight.setEnabled(true);
                addTemplate = true;
            } else {
                addTemplate = false;
                templateCenter.setEnabled(false);
                templateLeft.setEnabled(false);
                templateRight.setEnabled(false);
            }
        }
    }

    /**
     * The three alignment listeners act as a radio group: each one sets where and leaves only its
     * own box selected. printTablePart draws the template only when where holds one of these three
     * words.
     */
    class center_listener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            where = "center";
            templateLeft.setSelected(false);
            templateRight.setSelected(false);
            templateCenter.setSelected(true);
        }
    }

    class left_listener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            where = "left";
            templateCenter.setSelected(false);
            templateLeft.setSelected(true);
            templateRight.setSelected(false);
        }
    }

    class right_listener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            where = "right";
            templateRight.setSelected(true);
            templateCenter.setSelected(false);
            templateLeft.setSelected(false);
        }
    }

    /**
     * FontsDialog is modal, so setVisible blocks until the dialog hides. getValidatedFont then
     * returns the size just accepted, or the earlier size if the dialog was closed.
     */
    class print_listener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // get the desired font size
            fontsDialog.setLocationRelativeTo(PrintReport.this);
            fontsDialog.setVisible(true);
            default_font = fontsDialog.getValidatedFont();
            // Clearing these makes the next print call recompute the layout and restart the
            // progress count at 1.
            pageinfoCalculated = false;
            currentPage = 0;
            page = "";

            // start the printing thread
            print_thread = new PrintingThread(PrintReport.this);
            // The thread is started before setupFonts(true) resizes the on-screen table to the
            // chosen font.
            print_thread.start();
            setupFonts(true);
        }
    }

    /**
     *  resize table columns to fit its content
     */
    protected void resizeTable() {
        // Sets each column's preferred width to the wider of its header text and its cell texts,
        // measured in the table's current font and padded by 20 pixels.
        TableColumnModel columnModel = ppTable.getColumnModel();
        // Component.getGraphics returns null for a component that is not displayable, so call this
        // only after createGUI has shown the frame.
        Graphics g = ppTable.getGraphics(); // use table's graphics
        for (int i=0;i<dataModel.getColumnCount();i++) {
            String headerName = ppTable.getColumnName(i);
            int headerWidth = g.getFontMetrics().stringWidth(headerName);

            // get the width of all the Strings in the column
            int width = headerWidth;
            for (int j=0;j< dataModel.getRowCount();j++) {
                // The cast requires every cell value to be a String.
                String value = (String) dataModel.getValueAt(j,i);
                // Example: with a header 40 wide and cells 30, 60 and 70 wide, the 30 changes
                // nothing, the 60 raises the width to 80, and the 70 stays under 80.
                if (g.getFontMetrics().stringWidth(value) > width)
                    width = g.getFontMetrics().stringWidth(value) + 20;
                else if (g.getFontMetrics().stringWidth(value)==width)
                    width+=20;
            }

            // we don't want narrow columns
            if (width <= headerWidth)
                width += 20;
            columnModel.getColumn(i).setPreferredWidth(width);
        }
    }

    /**
     * true shows the preview label and applies default_font to the header label, the table and its
     * header, with row height equal to the size. false restores the UIManager look-and-feel fonts.
     * Both branches resize the columns for the new font.
     */
    public void setupFonts(boolean visible) {
        preview_label.setVisible(visible);
        if (visible) {
            headerInfo.setFont(new Font(headerInfo.getFont().getName(),headerInfo.getFont().getStyle(),default_font));
            ppTable.setFont(new Font(ppTable.getFont().getName(),ppTable.getFont().getStyle(),default_font));
            ppTable.setRowHeight(default_font);
            tableHeader.setFont(new Font(tableHeader.getFont().getName(),tableHeader.getFont().getStyle(),default_font));
            resizeTable();
            ppTable.revalidate();
            ppTable.repaint();
        } else { // returns fonts to defaults

            // JLabel
            headerInfo.setFont((Font)UIManager.get("Label.font"));

            // JTable
            Font table_font = (Font)UIManager.get("Table.font");
            ppTable.setFont(table_font);
            ppTable.setRowHeight(table_font.getSize());
            tableHeader.setFont((Font)UIManager.get("TableHeader.font"));
            resizeTable();
            ppTable.revalidate();
            ppTable.repaint();
        }
    }

    /**
     * Prints one page of the table.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g2 = (Graphics2D) g;
        // The fixed 11-point font is set before getPageInfo, so the measured font height and
        // comment width match the strings drawn later.
        g.setFont(new Font(ppTable.getFont().getName(), ppTable.getFont().getStyle(), 11));
        if (!pageinfoCalculated) // calculate positions on page once
            getPageInfo(g, pageFormat);
        g2.setColor(Color.black);
        if (pageIndex >= totalNumPages)
            return (NO_SUCH_PAGE);
        // Example with two groups (subTableSplitSize 3): pages 0, 1, 2 and 3 get groups 0, 1, 0, 1
        // and row slices 0, 0, 1, 1. The wrap happens when subPageIndex reaches the group count.
        if (prevPageIndex != pageIndex) {
            subPageIndex++;
            if (subPageIndex == (subTableSplitSize - 1))
                subPageIndex = 0;
        }
        // After this, (0,0) is the top-left corner of the printable area.
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        int rowIndex = pageIndex / (subTableSplitSize - 1);
        printTablePart(g2, pageFormat, rowIndex, subPageIndex);
        prevPageIndex = pageIndex;
        return (PAGE_EXISTS);
    }

    /**
     * Fills all layout fields from the printer Graphics and page format, then column boundaries,
     * row-slice height and page count, and finally sets pageinfoCalculated.
     */
    public void getPageInfo(Graphics g, PageFormat pageFormat) {
        subTableSplit = null;
        subTableSplitSize = 0;
        subPageIndex = 0;
        prevPageIndex = 0;
        fontHeight = g.getFontMetrics().getHeight();
        fontDesent = g.getFontMetrics().getDescent();
        stringWidth = g.getFontMetrics().stringWidth(comment);
        double headerWidth = tableHeader.getWidth();
        headerHeight = tableHeader.getHeight() + ppTable.getRowMargin();
        pageHeight = pageFormat.getImageableHeight();
        pageWidth = pageFormat.getImageableWidth();
        finalPageWidth = (int) pageWidth;
        double tableWidth = ppTable.getColumnModel().getTotalColumnWidth();
        tableHeight = ppTable.getHeight();
        rowHeight = ppTable.getRowHeight() + ppTable.getRowMargin();

        // The template's logo height is taken from the usable height here; printTablePart adds it
        // back when placing the page number.
        if (addTemplate)
            pageHeight-=logo_label.getHeight();

        // Room for the header plus two font lines for the page number. Example: page 700, header
        // 20 and font height 14 leave 652; with a row height of 11 that rounds down to 59 rows, or
        // 649 pixels.
        tableHeightOnFullPage = (int) (pageHeight - headerHeight - (fontHeight * 2));
        // only whole rows fit on a page
        tableHeightOnFullPage = ((int) (tableHeightOnFullPage / rowHeight)) *
                rowHeight;
        TableColumnModel tableColumnModel = tableHeader.getColumnModel();
        int columns = tableColumnModel.getColumnCount();
        int columnMargin = tableColumnModel.getColumnMargin();

        boolean flag = false;
        int col = 0;
        if (columns < 5) {
            col = columns;
            columns = 5;
            flag = true;
        }
        // temp gets two slots more than the columns, and at least 7, so every boundary entry has
        // room; columns is set back afterwards so the loop visits only real columns.
        int temp[] = new int[columns + 2];
        if (flag)
            columns = col;
        int columnIndex = 0;
        temp[0] = 0;
        int length = 0;
        subTableSplitSize = 0;
        for (; columnIndex < columns; columnIndex++) {
            int columnWidth = tableColumnModel.getColumn(columnIndex).getWidth();
            // A column wider than the page is narrowed to pageWidth - 10 in the column model
            // itself, which changes its on-screen width too.
            if (columnWidth > pageWidth) {
                tableColumnModel.getColumn(columnIndex).setWidth((int) pageWidth - 10);
                columnWidth = (int) pageWidth - 10;
            }

            // When the next column would overflow, the current group is closed at its accumulated
            // length and the new group starts with just this column's width. Example: widths 200,
            // 200 and 200 with margin 1 on a 500 page give lengths 201 and 402, and the third
            // column, at 603, starts group two with 200.
            if ((length + columnWidth + columnMargin) > pageWidth) {
                temp[subTableSplitSize + 1] = temp[subTableSplitSize] + length;
                length = columnWidth;
                subTableSplitSize++;
            } else
                length += (columnWidth + columnMargin);
        }

        // Closes the last open group; in the example above this writes the boundary 402 + 200 =
        // 602.
        if (length > 0) {
            temp[subTableSplitSize + 1] = temp[subTableSplitSize] + length;
            subTableSplitSize++;
        }

        // The extra count is for the leading 0 boundary, so the size is the number of groups plus
        // one.
        subTableSplitSize++;
        subTableSplit = new int[subTableSplitSize];
        for (int i = 0; i < subTableSplitSize; i++)
            subTableSplit[i] = temp[i];

        // Full row slices, plus one more if the remainder holds at least one row. Example: 1100 /
        // 649 gives 1, the remainder 451 ≥ 11 adds one, and two column groups make 4 pages.
        totalNumPages = (int) (tableHeight / tableHeightOnFullPage);
        if (tableHeight % tableHeightOnFullPage >= rowHeight)
            totalNumPages++;
        totalNumPages = (subTableSplitSize - 1) * totalNumPages;

        ChFxToolkit.debugPrintln("PrintReport : total number of pages = " + totalNumPages);
        pageinfoCalculated = true;
    }

    /**
     * Resets the progress state and hides its labels, then throws PrinterException, which leaves
     * printTablePart and print and ends the job.
     */
    private void cancelPrintJob() throws PrinterException {
        currentPage = 0;
        page = "";
        progress1.setVisible(false);
        progress2.setVisible(false);
        throw new PrinterException();
    }

    public void printTablePart(Graphics2D g2, PageFormat pageFormat, int rowIndex, int columnIndex) throws PrinterException {
        // Example: row slice 1 in column group 0 gives "Page: 2-1". The suffix is added whenever
        // there is at least one column group.
        String pageNumber = "Page: " + (rowIndex + 1);
        if (subTableSplitSize > 1)
            pageNumber += ("-" + (columnIndex + 1));
        // The progress text advances only when the label changes, so repeated calls for one page
        // count once.
        if (!page.equals(pageNumber)) {
            currentPage++;
            progress1.setVisible(true);
            progress2.setVisible(true);
            Integer current = new Integer(currentPage);
            Integer total = new Integer(totalNumPages);
            progress2.setText("Printing " + current.toString() + " of " + total.toString());
            page = pageNumber;
        }

        // Left and right boundaries of this column group; the local pageWidth is the group's
        // width, not the page's.
        int pageLeft = subTableSplit[columnIndex];
        int pageRight = subTableSplit[columnIndex + 1];
        int pageWidth = pageRight - pageLeft;

        // The page number sits about one font line above the bottom, starting 35 pixels left of
        // centre. With a template, pageHeight was reduced by the logo height, so that height is
        // added back here.
        if (addTemplate)
            g2.drawString(pageNumber, finalPageWidth / 2 - 35, (int) (pageHeight + logo_label.getHeight() - fontHeight));
        else
            g2.drawString(pageNumber, finalPageWidth / 2 - 35, (int) (pageHeight - fontHeight));

        if (addTemplate) {
            // In every alignment, a template whose text, logo and 10 pixels of padding fill the
            // page width shows a warning and ends the job.
            if (where.equals("center")) {
                if (finalPageWidth - stringWidth - (logo_label.getWidth() + 10) <= 0) {
                    g2 = null;
                    ChFxToolkit.showMessage("Chameleon", "Template is too big and won't fit page properly", JOptionPane.WARNING_MESSAGE);
                    cancelPrintJob();
                }
                // Logo and text are centred as a pair. Example: width 500, text 200 and logo 50
                // give (500 - 200 - 50 + 3) / 2 = 126, so the logo goes at 126 and the text at
                // 179, with its baseline at half the logo height.
                g2.drawString(comment, ((finalPageWidth - stringWidth - logo_label.getWidth() + 3) / 2) + logo_label.getWidth() + 3, logo_label.getHeight() / 2);
                g2.translate(((finalPageWidth - stringWidth - logo_label.getWidth() + 3) / 2), 1);
                logo_label.paint(g2);
                g2.translate(-((finalPageWidth - stringWidth - logo_label.getWidth() + 3) / 2), -1);
            }
            if (where.equals("left")) {
                if (finalPageWidth - stringWidth - (logo_label.getWidth() + 10) <= 0) {
                    g2 = null;
                    ChFxToolkit.showMessage("Chameleon", "Template is too big and won't fit page properly", JOptionPane.WARNING_MESSAGE);
                    cancelPrintJob();
                }
                // Left alignment puts the logo at (1,1) and starts the text 3 pixels past the
                // logo.
                g2.drawString(comment, 3 + logo_label.getWidth(), logo_label.getHeight() / 2);
                g2.translate(1, 1);
                logo_label.paint(g2);
                g2.translate(-1, -1);
            }
            if (where.equals("right")) {
                if (finalPageWidth - stringWidth - (logo_label.getWidth() + 10) <= 0) {
                    g2 = null;
                    ChFxToolkit.showMessage("Chameleon", "Template is too big and won't fit page properly", JOptionPane.WARNING_MESSAGE);
                    cancelPrintJob();
                }
                // Right alignment ends the text at the right edge and puts the logo its width plus
                // 3 pixels before the text.
                g2.drawString(comment, finalPageWidth - stringWidth, logo_label.getHeight() / 2);
                g2.translate(finalPageWidth - stringWidth - (logo_label.getWidth() + 3), 1);
                logo_label.paint(g2);
                g2.translate(-(finalPageWidth - stringWidth - (logo_label.getWidth() + 3)), -1);
            }
        }

        // print a part of tableHeader on each Page
        double clipHeight = Math.min(tableHeightOnFullPage, tableHeight - rowIndex * tableHeightOnFullPage);
        // Shifts the column group's left boundary to x = 0, below the logo when a template is
        // printed.
        if (addTemplate)
            g2.translate(-subTableSplit[columnIndex], logo_label.getHeight());
        else
            g2.translate(-subTableSplit[columnIndex], 0);
        // Only this group's part of the header, one header height tall, is painted.
        g2.setClip(pageLeft, 0, pageWidth, (int) headerHeight);
        tableHeader.paint(g2);
        g2.translate(0, headerHeight);
        // Moves the table up so that this slice's first row lands just under the header; the clip
        // then keeps only the slice.
        g2.translate(0, -tableHeightOnFullPage * rowIndex);
        g2.setClip(pageLeft, (int) tableHeightOnFullPage * rowIndex, pageWidth, (int) (clipHeight));
        ppTable.paint(g2);
        // In the shifted coordinates this is the top of the header, so the rectangle encloses the
        // header and the slice.
        double pageTop = tableHeightOnFullPage * rowIndex - headerHeight;
        double pageBottom = pageTop + clipHeight + headerHeight;

        // draw a rectangle on each page
        g2.drawRect(pageLeft, (int) pageTop, pageWidth, (int) (clipHeight + headerHeight));
    }

    /**
     * Only logs, after the superclass finalizer.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        ChFxToolkit.debugPrintln("PrintReport:finalize");
    }

    /**
     * Modal dialog whose JOptionPane holds the label and the text field, with a single OK button.
     * font_size keeps its last accepted value and is replaced only by a positive integer.
     */
    class FontsDialog extends JDialog {
        private JLabel label = null;
        private JTextField textField = null;
        private JOptionPane optionPane = null;
        private int font_size = 10;
        private JButton ok_b = null;
        private WindowAdapter dialog_adapter = null;
        private ActionListener ok_b_listener, text_listener = null;
        private PropertyChangeListener optionPane_listener = null;

        public FontsDialog() {
            super(PrintReport.this, true);
            this.setTitle(ChFxToolkit.iString("GUI_PRINT_FONTS"));

            label = new JLabel(ChFxToolkit.iString("GUI_PRINT_FONT_SIZE"));
            ChFxToolkit.addFontComponent(label);
            textField = new JTextField("10");
            ChFxToolkit.addFontComponent(textField);
            Object[] array = {label, textField};
            ok_b = new JButton("OK");
            ChFxToolkit.addFontComponent(ok_b);
            Object[] options = {ok_b};

            //Create an option pane
            optionPane = new JOptionPane(array, JOptionPane.INFORMATION_MESSAGE,
                    JOptionPane.YES_NO_OPTION, null, options, options[0]);
            this.setContentPane(optionPane);
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

            // With DO_NOTHING_ON_CLOSE, closing sends CLOSED_OPTION through the pane, and the
            // property listener then hides the dialog without changing the size.
            dialog_adapter = new WindowAdapter() {
                public void windowClosing(WindowEvent we) {
                    optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
                }
            };
            addWindowListener(dialog_adapter);

            ok_b_listener = new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    optionPane.setValue(ok_b.getText()); // send ok_button value
                }
            };
            ok_b.addActionListener(ok_b_listener);

            // Pressing Enter in the field acts like OK.
            text_listener = new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    optionPane.setValue(ok_b.getText()); // send ok_button value
                }
            };
            textField.addActionListener(text_listener);

            optionPane_listener = new PropertyChangeListener() {
                public void propertyChange(java.beans.PropertyChangeEvent e) {
                    String prop = e.getPropertyName();
                    // Only value changes from this pane, and only while the dialog is visible, are
                    // handled.
                    if (isVisible()
                            && (e.getSource() == optionPane)
                            && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                                    prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                        Object value = optionPane.getValue();
                        if (value == JOptionPane.UNINITIALIZED_VALUE) {
                            return;
                        }
                        // Resets the value to UNINITIALIZED_VALUE. A property change fires only
                        // when the value changes, so without this reset, pressing OK again with
                        // the same value would be ignored.
                        optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

                        if (value.equals(ok_b.getText())) {
                            if (textField.getText().equals("")) { // non-validated input
                                textField.selectAll();
                                ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_PRINT_ERROR_FONTS"));
                            } else {
                                try {
                                    // text must contain integers only
                                    Integer font = new Integer(textField.getText());
                                    if (font.intValue() > 0) {
                                        font_size = font.intValue();
                                        setVisible(false);
                                    } else {
                                        textField.selectAll();
                                        ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_PRINT_ERROR_FONTS"));
                                    }
                                } catch (NumberFormatException nfe) {
                                    textField.selectAll();
                                    ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_PRINT_ERROR_FONTS"));
                                }
                            }
                        } else // user closed dialog
                            setVisible(false);
                    }
                }
            };
            optionPane.addPropertyChangeListener(optionPane_listener);
        }

        public int getValidatedFont() {
            return font_size;
        }

        /**
         * Unregisters the fonts, detaches every listener and drops the references, leaving the
         * dialog unusable; close_frame calls it once at the end.
         */
        public void cleanObjects() {
            removeFonts();
            removeWindowListener(dialog_adapter);
            dialog_adapter = null;
            ok_b.removeActionListener(ok_b_listener);
            ok_b_listener = null;
            textField.removeActionListener(text_listener);
            text_listener = null;
            optionPane.removePropertyChangeListener(optionPane_listener);
            optionPane_listener = null;
            label = null;
            textField = null;
            optionPane = null;
            ok_b = null;
        }

        public void removeFonts() {
            ChFxToolkit.debugPrintln("FontsDialog : removeFonts");
            ChFxToolkit.removeFontComponent(label);
            ChFxToolkit.removeFontComponent(textField);
            ChFxToolkit.removeFontComponent(ok_b);
        }
    }

}
