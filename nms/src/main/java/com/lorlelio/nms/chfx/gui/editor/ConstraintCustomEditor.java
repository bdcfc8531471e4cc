/*
 * Builds a Swing panel for composing a search filter: the user picks an attribute, an operator, a
 * value, a group number and a NOT flag, and each accepted choice becomes a row in a read-only
 * table. The constructor first merges six built-in attributes with any caller-supplied project
 * attributes into parallel arrays of name, label, type code, operator list and value editor. The
 * listeners index those arrays by the attribute combo's selected position. Add, Update and Remove
 * rebuild the table by copying rows into a fresh PropertiesTableModel, and Add only appends when
 * the validValue flag set by updateValueInserted holds. createConstraintFromModel turns the rows
 * into SimpleConstraint objects, puts them into one GroupConstraint per group number and joins the
 * groups with AND or OR as the Join Logic buttons say.
 */
package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;
import com.lorlelio.nms.chfx.gui.fmv.GroupConstraint;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;
import com.lorlelio.nms.chfx.util.VMOMappingInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * Panel holding the editor controls; the filter rows live only in conditionTable's model, and
 * createConstraintFromModel is the step that turns them into a Constraint.
 */
public class ConstraintCustomEditor extends JPanel {

	/**
	 * Lookup key for the mapping info; when null, initialiseAttributes fetches the mapping object
	 * without a key.
	 */
	protected String key = null;
    protected VMOMappingInfo mapinfo;
    /**
     * Type codes from the mapping info, in the order their display names were added to
     * componentCombo; checkforEnumeration and whenEnumeration scan it.
     */
    short[] projecttypes;
    Object [] typecombo;
    /*values and labels of possible attributes of all filterable groups and choices of values*/
    protected String [] attribnames;
    /**
     * Parallel to attribnames, attribtypes, opertypes and valuecomponents: one index describes one
     * attribute in all of them, and attribute_combo lists these labels in the same order, so its
     * selected index is that index.
     */
    protected String [] displaynames;
    /*project attribs*/
    protected String [] projectattribs = null;
    protected String [] projectnames = null;
    /*framework attribs*/
    protected String [] framattribnames = {"name", "oid","type","usgState","opState","adminState"};
    /**
     * The six built-in attributes always occupy indices 0 to 5 of the merged arrays, so these
     * labels, frametypes, framopertype and framcomponents must stay in the order of
     * framattribnames.
     */
    protected String [] framdisplaynames ={"Name", "OID","Type","Usage State","Operational State",
                                                 "Administrative State"};

    public short attribtype;
    public short [] attribtypes;
    /**
     * Type codes compared against attribtypes; frametypes below reads them in its initialiser, so
     * they must stay declared above it.
     */
    public short typeString= 1;
    public short typeShort = 2;
    public short typeInteger = 3;
    public short typeDate = 4;
    public short typeOID = 5;
    public short typeBoolean = 6;
    /*project attrib type*/
    protected short [] projectattribtypes = null;
    /**
     * Only oid is typed as typeOID; the type and state attributes are strings whose combo texts
     * checkforEnumeration turns into numeric codes when the Constraint is built.
     */
    protected short [] frametypes = {typeString,typeOID,typeString,typeString,typeString,typeString};

    /*values and labels of operators used on all attributes of the filterable groups including all CHFX classes*/
    public String [] opertype;
    /**
     * Indexed like attribnames; opertype holds the entry of the attribute last found by
     * setupAttributes.
     */
    public String [][] opertypes;

    /**
     * Operator texts are shown in operator_combo and stored as-is in the table;
     * ConstraintOperators.getOperator maps them back when the Constraint is built.
     */
    public String []operators1 = {"is","is beneath","is beneath this included","is like"};

    public String []operators2 = {"equal to","not equal to"," like"};

   public String [] operators3 = {"==","!="};

    public String [] operators4 = {"==","!=",">",">=","<","<="};

    protected String [][] projectopertype = null;
    /**
     * name offers operators2, oid operators1, and the type and three state attributes only == and
     * !=.
     */
    protected String [][] framopertype = {operators2,operators1,operators3,operators3,operators3,operators3};

    /**
     * Editor of the current attribute, placed in grid cell (2,1) by setupAttributes and hidden
     * again when another attribute is chosen.
     */
    protected JComponent valuecomponent;
    protected JComponent [] valuecomponents;
    /**
     * Last value read by getvaluefromComponent; it is returned unchanged when the editor is
     * neither a combo nor a text field.
     */
    public String stringval;
    public String selection;

    /**
     * Editor of the type attribute, filled in initialiseAttributes with one display name per
     * project type.
     */
    public JComboBox componentCombo = new JComboBox();
    protected JComponent [] projectcomponents = null;

    //framework attribute values components
    protected JComponent [] framcomponents;

    private JLabel l_attribute = new JLabel();
    private WindowAdapter window_ad = null;
    /*for editing old constraints*/
    public Constraint constraintlist;
    public String[]selected_attribnames;
    private boolean newSearch = false;
    private boolean not_visible = true;
    private String [] result_names;
    private int numberofGroups = 0;
    /**
     * Read by init and initComponents to choose the join button and the group items; when null,
     * OR'ed groups ANDs and a single group are used.
     */
    private Constraint constraint;

    public ConstraintEditor conEdit;
     /* Panels to hold the appropriate controls*/
    private BorderLayout framLayout = new BorderLayout();
    private GridBagLayout filterGridLayout = new GridBagLayout();
    private GridBagLayout logicGridLayout =new GridBagLayout();
    private GridBagLayout constraintGridLayout =new GridBagLayout();
    private GridBagLayout constraintsButtonsGridLayout = new GridBagLayout();
    private BorderLayout tableLayout=new BorderLayout();
    private BorderLayout centerLayout=new BorderLayout();
    private GridBagLayout joinLogicGridLayout=new GridBagLayout();
    private GridBagLayout bufferGridLayout = new GridBagLayout();
    private JPanel centerPanel=new JPanel();
    private JPanel filtrerPanel=new JPanel();
    private JPanel logicPanel=new JPanel();
    public JPanel constraintsPanel=new JPanel();
    private JPanel constraintsButtonsPanel = new JPanel();
    private JPanel tablePanel = new JPanel();
    private JPanel dateFormatPanel = new JPanel();
    private JPanel joinLogicPanel = new JPanel();
    private JPanel bufferPanel = new JPanel();
    /*titles*/
    private TitledBorder filterPanel_titledBorder;
    private TitledBorder datePanel_titleBorder;
    private TitledBorder joinLogicTitledBorder;
    private Border constraintsButtonsBorder;

    /*filter panel components*/
    private JButton add_b= new JButton("Add");
    private JScrollPane scrollPane = new JScrollPane();
    public JComboBox attribute_combo = new JComboBox();
    private JLabel operator_l= new JLabel();
    private JComboBox operator_combo = new JComboBox();
    private JLabel value_l = new JLabel();
    private JLabel group_l = new JLabel();
    private JComboBox group_combo = new JComboBox();
    private JCheckBox not_check =new JCheckBox();
    private JButton update_b = new JButton("Update");
    private JButton remove_b= new JButton("Remove");
    private JButton removeAll_b= new JButton("Remove All");

    /*date components*/
    private JRadioButton dateTime_rb = new JRadioButton("Date & Time");
    private JRadioButton time_rb = new JRadioButton("Time(Today)");
    private JRadioButton date_rb = new JRadioButton("Date");

    /*combine constr from diff grps*/
    public JRadioButton and_or_rb = new JRadioButton("AND'ed groups ORs");
    public JRadioButton or_and_rb = new JRadioButton("OR'ed groups ANDs");

    private JTextField valueInserted_t = new JTextField();
    public JTable conditionTable = new JTable();
    /**
     * Column order of every table model built here: attribute label, operator text, value, Integer
     * group number, Boolean NOT flag; all code reads the columns by these positions 0 to 4.
     */
    Object [] labels = {"Attribute","Operator","Value","GroupNumber","NOT"};
    private ButtonGroup dateGroup = new ButtonGroup();
    private ButtonGroup logicGroup = new ButtonGroup();
    /**
     * Set by updateValueInserted and read by addConstraint and readdConstraint; it holds the
     * verdict on the value last checked.
     */
    private boolean validValue = false;
    private DocumentListener docListener;
    /**
     * Patterns for the three date modes. When parsing, yy takes a four-digit year literally, and
     * SimpleDateFormat is lenient by default, so 32/01/24 rolls over into February rather than
     * failing.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.UK);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.UK);
    private SimpleDateFormat dateAndTimeFormat = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.UK);
    public boolean disposeFrame = false;

  /**
   * Create a new Constraint Editor.
   *
   * The project attributes are appended to the framework attributes in
   * attribnames & displaynames and the editor is initialised with them.
   */

    public ConstraintCustomEditor( String key, String [] projectattribs, String[] projectnames,
                                   String [][] projectopertype, JComponent [] projectcomponents,
                                   short [] projectattribtypes)

    {

        // The project arrays are stored before initialiseAttributes merges them, and init must
        // come after that because it fills attribute_combo from the merged arrays. An exception
        // from init is printed and the panel is still sized and made visible.
        this.key= key;
        this.projectattribs = projectattribs;
        this.projectnames = projectnames;
        this.projectopertype = projectopertype;
        this.projectcomponents = projectcomponents;
        this.projectattribtypes = projectattribtypes;

        initialiseAttributes();
        try {
        init();
        }catch(Exception e){
          e.printStackTrace();
        }
        this.setSize(new Dimension(200, 300));
    conditionTable.setSize(new Dimension(150, 200));
        ChFxUIManager.centerFrame(this);
        this.setVisible(true);
    }

  /**
   * Builds the merged attribute arrays. Precondition: projectnames, projectopertype,
   * projectcomponents and projectattribtypes each have at least projectattribs.length entries,
   * since all are read by the same index; with projectattribs null the other project arrays are
   * not read.
   */
  public void initialiseAttributes (){

    // Both branches fill componentCombo the same way; only the mapping lookup differs, by whether
    // a key was given.
    if (key!=null){
      mapinfo = (VMOMappingInfo)ChFxToolkit.iObject("GUI_VMOMappingInfo", key);
     projecttypes = mapinfo.getVmoTypes();

      for(int i = 0; i < projecttypes.length; i++){
              componentCombo.addItem(mapinfo.getVDiplayName(new Short(projecttypes[i])) );
          }
     }else{
       mapinfo = (VMOMappingInfo)ChFxToolkit.iObject("GUI_VMOMappingInfo");
       projecttypes = mapinfo.getVmoTypes();

      for(int i = 0; i < projecttypes.length; i++){
              componentCombo.addItem(mapinfo.getVDiplayName(new Short(projecttypes[i])) );
          }

    }
    // Choices for the three state combos; the usgState and opState texts must match those tested
    // in checkforEnumeration and whenEnumeration.
    Object[] combo1={"Idle","Active","Busy"};
    Object[] combo2 = {"Disabled","Enabled","Initialised","Unknown"};
    Object[] combo3 = {"Locked","Unlocked","Shutting Down"};

        // One editor per built-in attribute, in framattribnames order: text fields for name and
        // oid, componentCombo for type, and one combo per state attribute.
        framcomponents = new JComponent[] {new JTextField(""), new JTextField(""),
            componentCombo,
            new JComboBox(combo1),  new JComboBox(combo2), new JComboBox(combo3)};
     // i walks the built-in arrays, j the project arrays and k the merged position, so project
     // attribute j lands at index 6 + j; with two project attributes the arrays hold 8 entries and
     // the second is at index 7.
     int i =0;
     int j=0;
     int k=0;

    if(projectattribs==null){

      attribnames = new String[framattribnames.length];
      displaynames = new String[framattribnames.length];
      attribtypes = new short[frametypes.length];
      opertypes = new String[framopertype.length] [];
      valuecomponents = new JComponent [framcomponents.length];

      while (i<framattribnames.length){
        attribnames[k] = framattribnames[i];
        displaynames[k] = framdisplaynames[i];
        attribtypes[k] =frametypes[i];
        opertypes[k] =framopertype[i];
        valuecomponents[k] = framcomponents[i];

        i++;
        k++;
      }
    }else{

//  initialise needed arrays
    attribnames = new String[framattribnames.length+projectattribs.length];
    displaynames = new String[framattribnames.length+projectattribs.length];
    attribtypes = new short [frametypes.length+projectattribtypes.length];
    opertypes = new String[framopertype.length+projectopertype.length][];
    valuecomponents = new JComponent [framcomponents.length+projectcomponents.length];

  //fill arrays with framworks attribs
    while (i<framattribnames.length){
      attribnames[k] = framattribnames[i];
      displaynames[k] = framdisplaynames[i];
      attribtypes[k] =frametypes[i];
      opertypes[k] =framopertype[i];
      valuecomponents[k] = framcomponents[i];
      i++;
      k++;
    }
  //fill arrays with project attribs
  while (j<projectattribs.length){
    attribnames[k] = projectattribs[j];
    displaynames[k] = projectnames[j];
    attribtypes[k] =projectattribtypes[j];
    opertypes[k]= projectopertype[j];
    valuecomponents[k] = projectcomponents[j];
    j++;
    k++;
    }
  }
}


    /*initialise panels and sets the layouts*/
    public void init() throws Exception {

        // Only builds the layout and registers listeners; it must run after initialiseAttributes
        // because initComponents reads the merged arrays.
        centerPanel.setLayout(centerLayout);
        centerPanel.setBorder(BorderFactory.createRaisedBevelBorder());

    // Choosing an attribute swaps the value editor and the operator list, and enables the date
    // buttons or the NOT box.
    attribute_combo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               attribute_combo_itemStateChanged(e);
            }
        });

        filtrerPanel.setLayout(filterGridLayout);
        filterPanel_titledBorder = new
        TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Constraint Definition");

        filtrerPanel.setBorder(filterPanel_titledBorder);
        constraintsPanel.setLayout(constraintGridLayout);

        l_attribute.setText("Attribute");
        l_attribute.setForeground(Color.blue);
        operator_l.setText("Operator");
        operator_l.setForeground(Color.blue);
        value_l.setForeground(Color.blue);
        value_l.setText("Value");
        group_l.setForeground(Color.blue);
        group_l.setHorizontalAlignment(SwingConstants.RIGHT);
        group_l.setText("Group Number");

        not_check.setText("NOT");
        datePanel_titleBorder = new
        TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Date Format");
        dateFormatPanel.setBorder(datePanel_titleBorder);
        /* Start by default as disabled because when an attrib is selected the enabling of coresponding date rb
         is done in attribute_combo_itemStateChanged*/
        date_rb.setSelected(true);
        date_rb.setEnabled(false);
        time_rb.setEnabled(false);
        dateTime_rb.setEnabled(false);
        dateGroup.add(date_rb);
        dateGroup.add(time_rb);
        dateGroup.add(dateTime_rb);
        dateFormatPanel.add(date_rb,null);
        dateFormatPanel.add(time_rb,null);
        dateFormatPanel.add(dateTime_rb,null);
        constraintsButtonsPanel.setLayout(constraintsButtonsGridLayout);
        constraintsButtonsBorder=
        BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(93, 93, 93),new Color(134, 134, 134));
        constraintsButtonsPanel.setBorder(constraintsButtonsBorder);
        add_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              add_b_actionPerformed(e);
            }
        });

        update_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              update_b_actionPerformed(e);
            }
        });

        remove_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              remove_b_actionPerformed(e);
            }
        });

        removeAll_b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              removeAll_b_actionPerformed(e);
            }
        });

        logicPanel.setLayout(logicGridLayout);
        joinLogicPanel.setLayout(joinLogicGridLayout);
        joinLogicTitledBorder = new
        TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Join Logic");
        joinLogicPanel.setBorder(joinLogicTitledBorder);
        // Outer logic 13 selects OR'ed groups ANDs and 14 selects AND'ed groups ORs; any other
        // code leaves neither selected, and unless the user then picks one,
        // createConstraintFromModel returns null.
        if (constraint == null)
          or_and_rb.setSelected(true);
        else {
          switch (constraint.getOuterLogic()){
            case 13:  or_and_rb.setSelected(true);break;
            case 14: and_or_rb.setSelected(true);break;
          }
        }
        logicGroup.add(and_or_rb);
        logicGroup.add(or_and_rb);
        bufferPanel.setLayout(bufferGridLayout);
        // Read-only status line: updateValueInserted writes the value last entered here, followed
        // by any format hint.
        valueInserted_t.setEditable(false);
        valueInserted_t.setText("Value inserted:");
        valueInserted_t.setBackground(new Color(150, 150, 255));
        valueInserted_t.setBorder(BorderFactory.createLoweredBevelBorder());
        // The listener is attached before the "Group" placeholder is added, so item 0 is always
        // that placeholder and real groups start at index 1.
        group_combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              group_combo_actionPerformed(e);
            }
        });
        group_combo.addItem("Group");
        // initComponents relies on the placeholder already being item 0, and fills
        // attribute_combo, which places the first value editor.
        this.initComponents();
        tablePanel.setLayout(tableLayout);
        // Starts with an empty table; every later change replaces this model rather than editing
        // it.
        conditionTable.setModel(new PropertiesTableModel(labels, 0));
        scrollPane.getViewport().add(conditionTable);
        scrollPane.setPreferredSize(new Dimension(300, 100));

        // constraintsPanel grid: row 0 holds the labels; row 1 the attribute combo, the operator
        // combo and the value editor in column 2; row 2 the group label, group combo and NOT; row
        // 3 the date panel across all three columns.
        constraintsPanel.add(l_attribute,     new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        constraintsPanel.add(operator_l,     new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        constraintsPanel.add(operator_combo, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        constraintsPanel.add(value_l,        new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        constraintsPanel.add(group_l,        new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        constraintsPanel.add(dateFormatPanel,new GridBagConstraints(0, 3, 3, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 1, 1));
        constraintsPanel.add(group_combo,    new GridBagConstraints(1, 2, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        constraintsPanel.add(not_check,      new GridBagConstraints(2, 2, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 40, 4, 4), 0, 0));
        constraintsPanel.add(attribute_combo,new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

        constraintsButtonsPanel.add(add_b,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        constraintsButtonsPanel.add(update_b,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
       constraintsButtonsPanel.add(remove_b,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        constraintsButtonsPanel.add(removeAll_b,new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        /*scrollpane in table*/
        tablePanel.add(scrollPane,BorderLayout.CENTER);

        filtrerPanel.add(constraintsPanel,      new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        filtrerPanel.add(constraintsButtonsPanel,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        filtrerPanel.add(tablePanel,             new GridBagConstraints(0, 1, 2, 1, 0.5, 0.5
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));

        joinLogicPanel.add(and_or_rb,      new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        joinLogicPanel.add(or_and_rb,      new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        logicPanel.add(joinLogicPanel,new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        logicPanel.add(bufferPanel,     new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        bufferPanel.add(valueInserted_t, new GridBagConstraints(0, 1, 2, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        centerPanel.add(filtrerPanel,BorderLayout.CENTER);
        centerPanel.add(logicPanel,BorderLayout.SOUTH);
        this.add(centerPanel,BorderLayout.CENTER);
    }

    /**
     * Fills the attribute, operator and group combos and selects their starting items.
     */
    private void initComponents(){
      attribute_combo.setPreferredSize(new Dimension(124,24  ));
      operator_combo.setPreferredSize(new Dimension(124,24  ));
      attribute_combo.setLightWeightPopupEnabled(false);
      // Runs before attribute_combo is filled, so valuecomponent already holds the Name editor
      // when the first selection reaches attribute_combo_itemStateChanged, which starts by hiding
      // valuecomponent.
      String [] operators = setupAttributes("Name");

      int i=0;
        /*fill combo box for results list of shown attributes*/
      for(i = 0; i < attribnames.length; i++)
            attribute_combo.addItem(displaynames[i]);

      // Index 0 is the built-in Name attribute, matching the operators fetched above.
      attribute_combo.setSelectedIndex(0);
      operator_combo.setDoubleBuffered(true);
      operator_combo.setSelectedIndex(0);
      addOperators(operators);

      // With a constraint loaded, one item per group is listed, at least one; otherwise only group
      // 1. Example: numberofGroups 3 gives Group, #1, #2, #3.
      if(constraint!=null){
        if (numberofGroups ==0) group_combo.addItem("Group Number #1");
        else{
           int j = 1;
            for (i=0; i < numberofGroups; i++){
              group_combo.addItem("Group Number #"+j);
              j++;
            }
          }
      }else{
        group_combo.addItem("Group Number #1");
      }

      // Index 1 is the first real group, since index 0 is the placeholder.
      group_combo.setSelectedIndex(1);
    }

    /*get respective operators and values on combo boxes*/

    private void attribute_combo_itemStateChanged(ItemEvent e) {
        if(e.getStateChange() == ItemEvent.SELECTED){
            // Hides the editor of the attribute being left, and setupAttributes below shows the
            // new one in the same cell. The date buttons follow the type of the newly selected
            // attribute, looked up by its index.
            valuecomponent.setVisible(false);
            // Dates take a format choice instead of NOT; Add and Update store false in the NOT
            // column for date rows.
            if(attribtypes[attribute_combo.getSelectedIndex()] == typeDate){ //date
               date_rb.setEnabled(true);
               time_rb.setEnabled(true);
               dateTime_rb.setEnabled(true);
               not_check.setEnabled(false);
            }
            else{
               date_rb.setEnabled(false);
               time_rb.setEnabled(false);
               dateTime_rb.setEnabled(false);
               not_check.setEnabled(true);
            }
            attribute_combo.getSelectedItem();
            // selection is the display label, which setupAttributes matches against displaynames.
            selection = (String) attribute_combo.getSelectedItem();
            String [] operators = setupAttributes(selection);
            addOperators(operators);
        }
    }

    private void add_b_actionPerformed(ActionEvent e) {
        // The value is checked first, so the row is appended only when updateValueInserted
        // accepts it; it runs again after the append to update the status text.
        updateValueInserted();
        addConstraint();
    }

    /**
     * Replaces the selected row with the current attribute, operator, value, group and NOT choice
     * and copies every other row; with no selection nothing changes. No value check runs here,
     * unlike Add.
     */
    private void update_b_actionPerformed(ActionEvent e) {

      int selected_row=conditionTable.getSelectedRow();
      int i=conditionTable.getRowCount();
      Object [][] values = new Object[i][];
     if(selected_row!=-1){
        for (int rowint=0; rowint<i; rowint++) {
          values[rowint]=new Object[5];
          if(rowint!=selected_row) {
            values[rowint][0]=conditionTable.getValueAt(rowint, 0);
            values[rowint][1]=conditionTable.getValueAt(rowint, 1);
            values[rowint][2]=conditionTable.getValueAt(rowint, 2);
            values[rowint][3]=conditionTable.getValueAt(rowint, 3);
            values[rowint][4]=conditionTable.getValueAt(rowint, 4);
          }
         else {
           values[rowint][0] = (String) attribute_combo.getSelectedItem();
            values[rowint][1] = (String) operator_combo.getSelectedItem();
            // The value comes from valuecomponent, the editor of the attribute now selected;
            // getvaluefromComponent reads only its second argument.
            values[rowint][2] =
                getvaluefromComponent(displaynames[selected_row], valuecomponent);

            // The group number is the text after "#": "Group Number #3" gives 3.
            int sel_group = (
                (String) group_combo.getSelectedItem()).indexOf("#");
            int group = Integer.parseInt( (
                (String) group_combo.getSelectedItem()).substring(sel_group +
                1));
            values[rowint][3] = new Integer(group);
            if (attribtype != typeDate)
              values[rowint][4] = new Boolean(not_check.isSelected());
            else
              values[rowint][4] = new Boolean(false);
          }
        }
          conditionTable.setModel(new PropertiesTableModel(values,labels));
          conditionTable.repaint();
  }
}

    /**
     * Rebuilds the table without the selected row; nothing happens when no row is selected, and
     * removing the only row installs an empty model.
     */
    private void remove_b_actionPerformed(ActionEvent e) {

        int selected_delrow = conditionTable.getSelectedRow();
        /*holds the number of the whole amount of rows*/
        int i=conditionTable.getRowCount();
        /*the new array with one row less*/
        Object [][] newvalues=new Object[i>0?i-1:0][5];
        if(selected_delrow!=-1){
          if(i==1){
            conditionTable.setModel(new PropertiesTableModel(labels, 0));
          }else{
            for(int rowint=0;rowint<i;rowint++) {
              // When the deleted row is not last, rows up to and including it are copied in place
              // and each later row moves up one, overwriting the deleted row's copy; with 4 rows
              // and row 1 deleted, rows go 0→0, 1→1, 2→1, 3→2. When it is last, rows 0 to i-2 are
              // copied and the last is skipped.
              if(rowint<=selected_delrow && selected_delrow!=(i-1)){ /*only values until the specified row*/
                newvalues[rowint][0]=conditionTable.getValueAt(rowint,0);
                newvalues[rowint][1]=conditionTable.getValueAt(rowint,1);
                newvalues[rowint][2]=conditionTable.getValueAt(rowint, 2);
                newvalues[rowint][3]=conditionTable.getValueAt(rowint, 3);
                newvalues[rowint][4]=conditionTable.getValueAt(rowint, 4);
              }
              else
                if(selected_delrow!=(i-1)){
                  /*only values from specified row+1*/
                  newvalues[rowint-1][0]=conditionTable.getValueAt(rowint,0);
                  newvalues[rowint-1][1]=conditionTable.getValueAt(rowint,1);
                  newvalues[rowint-1][2]=conditionTable.getValueAt(rowint, 2);
                  newvalues[rowint-1][3]=conditionTable.getValueAt(rowint, 3);
                  newvalues[rowint-1][4]=conditionTable.getValueAt(rowint, 4);
                }else
                  if(rowint<i-1){
                    /*only values from beginning until the specified row*/
                    newvalues[rowint][0]=conditionTable.getValueAt(rowint,0);
                    newvalues[rowint][1]=conditionTable.getValueAt(rowint, 1);
                    newvalues[rowint][2]=conditionTable.getValueAt(rowint, 2);
                    newvalues[rowint][3]=conditionTable.getValueAt(rowint, 3);
                    newvalues[rowint][4]=conditionTable.getValueAt(rowint, 4);
                }
            }
            conditionTable.setModel(new PropertiesTableModel(newvalues, labels));
          }
        }
    }

    /**
     * Clears all rows by installing an empty model with the same columns.
     */
    private void removeAll_b_actionPerformed(ActionEvent e) {
      conditionTable.setModel(new PropertiesTableModel(labels,0));
    }

    /**
     * When the "Group" placeholder is chosen, selects the first listed group that no table row
     * uses yet, or appends a new group when all are in use, so the placeholder does not stay
     * selected while real groups exist.
     */
    private void group_combo_actionPerformed(ActionEvent e) {
      int groupCount=group_combo.getItemCount();
      boolean found = false;
      int current_group =0;
      int j=0;

      String selectedGroup = (String)group_combo.getSelectedItem();

      if (selectedGroup.equals("Group") && groupCount>1){

          int i;
          // For each listed group number, column 3 of every row is scanned; the loop stops at the
          // first unused number, leaving i at that item's index.
          for (i = 1; i < groupCount; i++){
            found= false;
            int group = ((String)group_combo.getItemAt(i)).indexOf("#");
            current_group=Integer.parseInt( ((String)group_combo.getItemAt(i)).substring(group+1));

            j=0;
            while (j<conditionTable.getRowCount()){

              // Column 3 holds an Integer in every row built by this class, so the cast holds.
              if (  current_group== ( (Integer)conditionTable.getValueAt(j, 3)).intValue()) {
                found = true;
                break;
              }
              j++;
            }

            if (!found){
             break; //from for

            }

          }
          if (!found ){
            // Example: with items Group, #1, #2 and rows only in group 1, #2 is selected.
            group_combo.setSelectedIndex(i>groupCount?groupCount:i);
            return;
          }else{
            // All listed groups are in use: the new number is the item count before adding, so
            // with Group, #1 and #2 all used the new group is 3, and it is selected.
            group_combo.addItem(ChFxToolkit.iString("Group number #")+group_combo.getItemCount());
            group_combo.setSelectedIndex(group_combo.getItemCount()-1);
            return;
          }
    }else{
        return;
      }

  }
    /**
     * Makes the attribute whose display label equals names current: its operators, type and editor
     * go to opertype, attribtype and valuecomponent, and the editor is shown in grid cell (2,1).
     * Returns the operator list; if no label matches, the previous attribute stays current and its
     * list is returned.
     */
    protected String [] setupAttributes(String names){

      String attribute1 = names;
      for(int index = 0;index < attribnames.length; index++){
        if(attribute1.equals(displaynames[index])){
          opertype = opertypes[index];
          attribtype = attribtypes[index];
          valuecomponent = valuecomponents[index];
          valuecomponent.setVisible(true);
          valuecomponent.setPreferredSize(new Dimension(45,24));
          valuecomponent.setMaximumSize(new Dimension(30, 10));
          // A component has one parent, so re-adding an editor moves it into the cell; each
          // attribute keeps its own editor and content between switches.
          constraintsPanel.add(valuecomponent,     new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

        }
      }
      return opertype;

    }

    /*fill operator combo with items according to selected atribute*/
    private void addOperators(String [] items){
        // Clearing first means the combo lists only the current attribute's operators.
        operator_combo.removeAllItems();
        for(int i = 0; i < items.length; i++){
            operator_combo.addItem(items[i]);
        }
    }
    /*adds a new constraint according to selected controls on components*/
    private void addConstraint(){

      // Appends one row built from the current controls when validValue holds, else beeps. The
      // model cannot be edited in place, so existing rows are copied into an array one row longer
      // and a new model is installed; updateValueInserted then refreshes the status line and
      // validValue.
      if(validValue) {
        int i=conditionTable.getRowCount();
        Object [][] values = new Object[i+1][];
          for(int rowint=0;rowint<i+1; rowint++) {
            values[rowint]=new Object[5];
            if (rowint<i) {
              values[rowint][0]=conditionTable.getValueAt(rowint, 0);
              values[rowint][1]=conditionTable.getValueAt(rowint, 1);
              values[rowint][2]=conditionTable.getValueAt(rowint, 2);
              values[rowint][3]=conditionTable.getValueAt(rowint, 3);
              values[rowint][4]=conditionTable.getValueAt(rowint, 4);
            } else {
              values[rowint][0] = (String)attribute_combo.getSelectedItem();
              values[rowint][1] = (String)operator_combo.getSelectedItem();
              int selected_row = attribute_combo.getSelectedIndex();
              values[rowint][2] = getvaluefromComponent(displaynames[selected_row], valuecomponent);
              int selectedGroup = ((String)group_combo.getSelectedItem()).indexOf("#");
              int group = Integer.parseInt( ((String)group_combo.getSelectedItem()).substring(selectedGroup+1));
              values[rowint][3] = new Integer(group);
              if (attribtype!=typeDate)
                values[rowint][4] = new Boolean(not_check.isSelected());
              else
                values[rowint][4]= new Boolean(false);
            }
          }
          conditionTable.setModel(new PropertiesTableModel(values,labels));
          updateValueInserted();
        }
        else {
          java.awt.Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * Same append as addConstraint, but attribute, operator, group and NOT flag come from the
     * arguments; the value is still read from the current editor, so that editor must hold it
     * before the call.
     */
    private void readdConstraint(String attrib1, String oper1, Object value1, Boolean negate1, int numgroup1){

      if(validValue) {
        int i=conditionTable.getRowCount();
        Object [][] values = new Object[i+1][];
          for(int rowint=0;rowint<i+1; rowint++) {
            values[rowint]=new Object[5];
            if (rowint<i) {
              values[rowint][0]=conditionTable.getValueAt(rowint, 0);
              values[rowint][1]=conditionTable.getValueAt(rowint, 1);
              values[rowint][2]=conditionTable.getValueAt(rowint, 2);
              values[rowint][3]=conditionTable.getValueAt(rowint, 3);
              values[rowint][4]=conditionTable.getValueAt(rowint, 4);
            } else {
              values[rowint][0] = attrib1;
              values[rowint][1] = oper1;
              int selected_row = attribute_combo.getSelectedIndex();
              values[rowint][2] = getvaluefromComponent(displaynames[selected_row], valuecomponent);
              values[rowint][3] = new Integer(numgroup1);
              values[rowint][4] = negate1;
            }
          }
          conditionTable.setModel(new PropertiesTableModel(values,labels));
          updateValueInserted();
        }
        else {
          java.awt.Toolkit.getDefaultToolkit().beep();
        }
    }
// gets the attribute's value of component (textField,combo) according to the type of each component
    protected String getvaluefromComponent(String displaynames, JComponent valuecomponent){

      // Combo items are cast to String, so every combo editor must hold String items.
      if (valuecomponent instanceof JComboBox)
        stringval= (String) ((JComboBox)valuecomponent).getSelectedItem();
      else
        if (valuecomponent instanceof JTextField)
          stringval= ((JTextField)valuecomponent).getText();

     return stringval;
     }

    /*checks correctness of value of the 4 possible types if ClassAttributes*/
    private void updateValueInserted() {
        // Checks the current editor's value against attribtype and sets validValue. validValue
        // starts true, so OID and Boolean values always pass, and most failing checks append a
        // hint naming the expected format or type.
        int selected_row = attribute_combo.getSelectedIndex();
        String compvalue = getvaluefromComponent(displaynames[selected_row], valuecomponent);
        valueInserted_t.setText("Value Entered:  " + compvalue);
        validValue = true; /*in case of different value entered*/
        String s;
        if(attribtype == typeDate){
            // Date mode accepts text that dd/MM/yy parses but dd/MM/yy HH:mm:ss does not:
            // "12/03/24" passes, while "12/03/24 10:00:00" is rejected, because parse ignores
            // trailing text and the shorter pattern alone would accept it.
            if(date_rb.isSelected()){
                try{
                    checkDate(compvalue, 1);
                    dateFormat.parse(compvalue);
                    try{
                        dateAndTimeFormat.parse(compvalue);
                        validValue = false;
                    }catch(ParseException pex1){}
                }catch(Exception pex2){
                    validValue = false;
                    valueInserted_t.setText(valueInserted_t.getText() + " (" + "Valid Date Format" + ")");
                }
            }else if(dateTime_rb.isSelected()){
                try{
                    checkDate(compvalue, 2);
                    dateAndTimeFormat.parse(compvalue);
                }catch(Exception pex){
                    validValue = false;
                    valueInserted_t.setText(valueInserted_t.getText() + " (" + "Valid Date & Time Format" + ")");
                }
            }else if(time_rb.isSelected()){
                try{
                    timeFormat.parse(compvalue);
                }catch(ParseException pex){
                    validValue = false;
                    valueInserted_t.setText(valueInserted_t.getText() + " (" + "Valid Time Format" + ")");
                }
            }
        }else if(attribtype == typeShort){
            // Short.parseShort rejects text outside -32768 to 32767, so "40000" is marked Not
            // Short; an empty field also throws NumberFormatException and is marked the same way.
            s = compvalue;
            try{
                Short.parseShort(s);
                if(!Character.isDigit(s.charAt(s.length()-1))){
                    valueInserted_t.setText(valueInserted_t.getText() + " (" + "Not Short" + ")");
                    validValue = false;
                }
            }catch(StringIndexOutOfBoundsException siobex){
            }catch(NumberFormatException nfex){
                valueInserted_t.setText(valueInserted_t.getText() + " (" + "Not Short" + ")");
                validValue = false;
            }
        }else if(attribtype == typeInteger){
            // Example: "3000000000" exceeds the int range, so it is marked "Not Long" and
            // validValue becomes false.
            s = compvalue;
            try{
                // The Integer type is checked against the int range here.
                Integer.parseInt(s);
                if(!Character.isDigit(s.charAt(s.length()-1))){
                    valueInserted_t.setText(valueInserted_t.getText() + " (" + "Not Long" + ")");
                    validValue = false;
                }
            }catch(StringIndexOutOfBoundsException siobex){
            }catch(NumberFormatException nfex){
                valueInserted_t.setText(valueInserted_t.getText() + " (" + "Not Long" + ")");
                validValue = false;
            }
        }else if(attribtype == typeString){
            // Only empty text fails for strings; any other text, even spaces, passes.
            if(compvalue.equals("")){
              validValue = false;
            }
        }
    }

    /**
     * Checks only the year: the third "/"-separated token must be 2 to 4 characters, or an
     * Exception is thrown, and day and month are left to the parse calls. Type 1 takes the token
     * whole, while type 2 first cuts it at the space before the time, so "12/03/2024 10:00:00"
     * yields "2024" and passes, while "12/03/5" fails. Text with fewer than three tokens is not
     * rejected here.
     */
    private void checkDate(String date, int type_of_date) throws Exception{

        StringTokenizer tokens = new StringTokenizer(date, "/");
        String value = null;
        int i = 0;
        while(tokens.hasMoreTokens()){
            value = tokens.nextToken();
            if(i == 2){
                if(type_of_date == 1){
                    if(value.length()<= 1 || value.length() > 4){
                         throw new Exception();
                    }
                }else if(type_of_date == 2){
                    StringTokenizer tokens1 = new StringTokenizer(value, " ");
                    value = tokens1.nextToken();
                    if(value.length() <= 1 || value.length() > 4){
                         throw new Exception();
                    }
                }
            }
            i++;
        }
    }
    /**
     * Returns null for an empty table or when neither join button is selected. Each row becomes a
     * SimpleConstraint whose value is converted by its attribute's type, and rows are grouped by
     * their group number.
     */
    public Constraint createConstraintFromModel() {
      Constraint constraint_m = null;
      GroupConstraint groupConstraint = null;
      SimpleConstraint simpleConstraint = null;
      Vector groups = new Vector();
      Vector groupNumbers = new Vector();
      int group = 0;
      String attribute, operator;
      short rowtype;

      if ((conditionTable.getRowCount() != 0)) {
        for (int i = 0; i < conditionTable.getRowCount(); i++) {
          attribute = (String) conditionTable.getValueAt(i, 0);
          // The display label is mapped back to its attribute name and type; if no label matches,
          // the label stays as the name and the type falls back to the attribute currently
          // selected.
          rowtype = attribtype;
          for (int index = 0; index < displaynames.length; index++) {
            if (attribute.equals(displaynames[index])) {
              attribute = attribnames[index];
              rowtype = attribtypes[index];
            }
          }
          operator = (String) conditionTable.getValueAt(i, 1);
          simpleConstraint = new SimpleConstraint(attribute,
              ConstraintOperators.getOperator(operator), null);
          // now depending on the value type we should convert it to the correct one
          if ( (rowtype == typeString) || (rowtype == typeOID)) {
            // Enumerated attributes store their code as text, so usgState "Active" becomes "2";
            // other strings and OIDs are stored unchanged.
            String selectedvalue = (String) conditionTable.getValueAt(i, 2);
            Object val;
            Object checkval = checkforEnumeration(attribute, selectedvalue);

            if (checkval != null) {
              val = checkval;
              simpleConstraint.setValue(val.toString());
            }
            else {

            val = (String) conditionTable.getValueAt(i, 2);
            simpleConstraint.setValue( (String) val);
            }
          }
          else if (rowtype == typeBoolean) {
            // Boolean rows get a value only through checkforEnumeration, which returns null for
            // attributes other than the state and type names, so otherwise the value stays the
            // null passed to the constructor.
            String selectedvalue = (String) conditionTable.getValueAt(i, 2);
            Object val;
            Object checkval = checkforEnumeration(attribute, selectedvalue);
            if (checkval != null) {
              val = checkval;
              simpleConstraint.setValue(val);
            }
          }
          else if (rowtype == typeInteger) {
            // Integer rows, and Short rows below, both store an Integer, taken from the
            // enumeration code or parsed from the text; text that is not a number throws
            // NumberFormatException here.
            String selectedvalue = (String) conditionTable.getValueAt(i, 2);
            Object val;
            Object checkval = checkforEnumeration(attribute, selectedvalue);
            if (checkval != null) {
              val = checkval;
              simpleConstraint.setValue((Integer) val);
            }
            else {
            val = conditionTable.getValueAt(i, 2).toString();
            simpleConstraint.setValue(new Integer(String.valueOf(val)));
            }
          }
          else if (rowtype == typeShort) {
            String selectedvalue = (String) conditionTable.getValueAt(i, 2);
            Object val;
            Object checkval = checkforEnumeration(attribute, selectedvalue);
            if (checkval != null) {
              val = checkval;
              simpleConstraint.setValue((Integer) val);
            }
            else {
            val = conditionTable.getValueAt(i, 2).toString();
            simpleConstraint.setValue(new Integer(String.valueOf(val)));
            }
          }
         else if(rowtype==typeDate){
           // The format follows the separators present: "12/03/24" is a date, "10:15:00" a time
           // and "12/03/24 10:15:00" date and time. A failed parse only writes a message to the
           // status line, and text with neither separator gets no format or value.
           String s= conditionTable.getValueAt(i, 2).toString();
           if (s.indexOf('/')!=-1 && s.indexOf(":")==-1){
             simpleConstraint.setDateFormat(SimpleConstraint.DATE_FORMAT);
             try{
                simpleConstraint.setValue(dateFormat.parse(s));
              }catch(ParseException pex){
                valueInserted_t.setText("Null value entered");
              }
            }else if (s.indexOf('/')==-1 && s.indexOf(":")!=-1){
             simpleConstraint.setDateFormat(SimpleConstraint.TIME_FORMAT);
             try{
                simpleConstraint.setValue(timeFormat.parse(s));
             }catch(ParseException pex){
                valueInserted_t.setText("Null value entered");
             }
            }else if (s.indexOf('/')!=-1 && s.indexOf(":")!=-1){
              simpleConstraint.setDateFormat(SimpleConstraint.DATE_AND_TIME_FORMAT);
              try{
                simpleConstraint.setValue(dateAndTimeFormat.parse(s));
              }catch(ParseException pex){
                valueInserted_t.setText("Null value entered");
              }
            }
          }  else {
            Object val;
            val = conditionTable.getValueAt(i, 2).toString();
            simpleConstraint.setValue( (String) val);
          }
          // check if simple constraint is negated (NOT)
          if ( ( (conditionTable.getValueAt(i, 4)).toString()).equals("true")) {
            // The NOT column holds a Boolean and is compared through its text.
            simpleConstraint.setNegate(true);
          }
          // The group number is read through its text and may be any integer; groups are built in
          // the order their numbers first appear.
          group = (new Integer( (conditionTable.getValueAt(i, 3)).toString())).
              intValue();
          // Rows with the same group number join the same group whatever their order, and each
          // new number opens a group.
          int groupIndex = groupNumbers.indexOf(new Integer(group));
          if (groupIndex == -1) {
            groupConstraint = (new GroupConstraint());
            // Rows inside a group are ORed only in AND'ed groups ORs mode; otherwise the
            // GroupConstraint keeps its own default inner logic.
            if (and_or_rb.isSelected())
              groupConstraint.setInnerLogic(ConstraintOperators.OR);
            groups.addElement(groupConstraint);
            groupNumbers.addElement(new Integer(group));
          } else
            groupConstraint = (GroupConstraint) groups.elementAt(groupIndex);
          groupConstraint.addSimpleConstr(simpleConstraint);
     }
    // OR'ed groups ANDs joins the groups with OR, and AND'ed groups ORs joins them with AND.
    if (or_and_rb.isSelected())
      constraint_m = new Constraint(groups, ConstraintOperators.OR);
    else if (and_or_rb.isSelected())
      constraint_m = new Constraint(groups, ConstraintOperators.AND);
    ChFxToolkit.debugPrintln("Constraint: "+constraint_m);
        return constraint_m;
 }
    // Reached only for an empty table, so null is returned.
    ChFxToolkit.debugPrintln("Constraint: "+constraint_m);
    return constraint_m;
  }

   /**
    * Translates a displayed value to its numeric code and returns null for attributes that are not
    * enumerated. usgState: Idle 1, Active 2, anything else 3; opState: Disabled 1, Enabled 2,
    * Initialised 3, anything else 4; type: the code mapinfo.getVMOType gives for the display name.
    * adminState is not enumerated here, so its text is used as it is.
    */
   protected Object checkforEnumeration(String attrib, String val){
       Object value;
       if((attrib.equals("usgState"))){
         if(val.equals("Idle"))
           value = new Integer(1);
         else if(val.equals("Active"))
              value = new Integer(2);
           else
              value = new Integer(3);
       }else if((attrib.equals("opState"))){
             if(val.equals("Disabled"))
               value = new Integer(1);
             else if(val.equals("Enabled"))
                  value = new Integer(2);
               else if(val.equals("Initialised"))
                       value = new Integer(3);
                   else
                      value = new Integer(4);
        }else if((attrib.equals("type"))){
           for(int i = 0; i < projecttypes.length; i++) {
            if(val.equals(mapinfo.getVDiplayName(new Short(projecttypes[i])) )) {}
          }
          value =(Object) new Integer(mapinfo.getVMOType(val));

        }else
             value=null;
       return value;
    }

    /**
     * Reverse of checkforEnumeration: val must be the code as text, since it is compared with
     * String literals. For usgState "2" gives Active and anything other than "1" or "2" gives
     * Busy; for opState unmatched codes give Unknown; other attributes give null.
     */
    protected Object whenEnumeration(String attrib, Object val){
      Object value;
      short validsource = 0;
      if((attrib.equals("usgState"))){
       if(val.equals("1"))
         value = new String("Idle");
       else if(val.equals("2"))
            value = new String("Active");
       else
          value = new String("Busy");
     }else if((attrib.equals("opState"))){
       if(val.equals("1"))
         value = new String("Disabled");
       else if(val.equals("2"))
            value = new String("Enabled");
       else if(val.equals("3"))
           value = new String("Initialised");
       else
           value = new String("Unknown");
      }else if((attrib.equals("type"))){
         String tempString = "";

         // The project type whose decimal text equals val is looked up by its display name; with
         // duplicates the last match wins, and with no match type 0 is looked up.
         for(int i = 0; i < projecttypes.length; i++) {
                   tempString = Short.toString(projecttypes[i]);

           if(val.equals(tempString)){
             validsource = projecttypes[i];
           }
         }
         value = new String(mapinfo.getVDiplayName(new Short(validsource)));

      }else
            value = null;
      return value;
   }
 /**
  * Model for every table built here; cells cannot be edited, so rows change only through the Add,
  * Update, Remove and Remove All handlers, each of which installs a new model.
  */
 class PropertiesTableModel extends DefaultTableModel {

       public PropertiesTableModel(Object[][] data, Object[] columnNames) {

     super(data,columnNames);
    }

      public PropertiesTableModel(Object[] columnNames,int rowCount) {

     super(columnNames,rowCount );
    }
  public boolean isCellEditable(int row, int column) { return false; }}
 }
