/*
 * Swing frame that lets a user build a find filter for objects beneath one VMO and then opens a
 * ResultTableView, passing itself in. initialiseAttributes fills five parallel arrays (internal
 * name, display name, value type, operator list, value widget), indexed by an entry's position in
 * attribute_combo. setupAttributes copies the chosen entry into the shared fields attribtype,
 * opertype and valuecomponent, which Add, Update, validation and conversion all read. Each
 * condition is a five-column row in conditionTable, and createConstraintFromModel turns the rows
 * into group constraints joined by the chosen logic. Filters are saved and loaded as a table plus
 * one flag.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;
import com.lorlelio.nms.chfx.gui.fmv.GroupConstraint;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;
import com.lorlelio.nms.chfx.gui.tree.BaseModel;
import com.lorlelio.nms.chfx.gui.tree.NetworkTree;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.ObjectArchiver;
import com.lorlelio.nms.chfx.util.VMOMappingInfo;
import com.lorlelio.nms.idl.MOidSeqHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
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

/**
 * The condition table's column order (attribute, operator, value, group number, NOT) is fixed by
 * labels, and every handler below reads or rebuilds rows by those column indexes.
 */
public class AttributeFinder extends JFrame {

	/**
	 * Optional key passed to ChFxToolkit.iObject when looking up the VMOMappingInfo; null selects
	 * the lookup without a key.
	 */
	protected String key;

	/* list of attributes for the specified VMO */
	protected VMOMappingInfo mapinfo;

	/**
	 * VMO type codes from mapinfo, in the same order as their display names were added to
	 * componentCombo.
	 */
	short[] projecttypes;

	Object[] typecombo;

	/**
	 * Internal attribute names, parallel to displaynames, attribtypes, opertypes and
	 * valuecomponents; createConstraintFromModel maps a row's display name back through this
	 * array.
	 */
	protected String[] attribnames;

	protected String[] displaynames;

	protected String[] projectattribs = null;

	protected String[] projectnames = null;

	/**
	 * Built-in attributes; their order must match framdisplaynames, frametypes, framopertype and
	 * framcomponents entry for entry.
	 */
	protected String[] framattribnames = {
			"name",
			"oid",
			"type",
			"usgState",
			"opState",
			"adminState" };

	protected String[] framdisplaynames = {
			"Name",
			"OID",
			"Type",
			"Usage State",
			"Operational State",
			"Administrative State" };

	/**
	 * Value type of the attribute last chosen through setupAttributes; compared against the type
	 * constants below.
	 */
	public short attribtype;

	public short[] attribtypes;

	/**
	 * These type codes are instance fields, so they must stay declared above frametypes: instance
	 * initializers run in textual order, and frametypes would otherwise read 0 for each.
	 */
	public short typeString = 1;

	public short typeShort = 2;

	public short typeInteger = 3;

	public short typeDate = 4;

	public short typeOID = 5;

	public short typeBoolean = 6;

	protected short[] projectattribtypes = null;

	/**
	 * With the constants above this holds 1, 5, 1, 1, 1, 1, so only "oid" is typed as an OID.
	 */
	protected short[] frametypes = {
			typeString,
			typeOID,
			typeString,
			typeString,
			typeString,
			typeString };

	/* operators */
	public String[] opertype;

	/**
	 * Operator lists per attribute, parallel to attribnames; each inner array is the same array
	 * object as the matching operatorsN field.
	 */
	public String[][] opertypes;

	public String[] operators1 = {
			"is",
			"is beneath",
			"is beneath this included",
			"is like" };

	public String[] operators2 = {
			"equal to",
			"not equal to",
			" like" };

	public String[] operators3 = {
			"==",
			"!=" };

	public String[] operators4 = {
			"==",
			"!=",
			">",
			">=",
			"<",
			"<=" };

	protected String[][] projectopertype = null;

	/**
	 * Name uses operators2, OID uses operators1, and the type and three state attributes use
	 * operators3.
	 */
	protected String[][] framopertype = {
			operators2,
			operators1,
			operators3,
			operators3,
			operators3,
			operators3 };

	/**
	 * Value widget of the attribute currently shown; getvaluefromComponent reads it during add,
	 * update and validation.
	 */
	protected JComponent valuecomponent;

	protected JComponent[] valuecomponents;

	/**
	 * Last value read by getvaluefromComponent; kept unchanged when the widget is neither a combo
	 * box nor a text field.
	 */
	public String stringval;

	public String selection;

	/**
	 * Holds the VMO type display names and serves as the value widget of the "type" attribute.
	 */
	public JComboBox componentCombo = new javax.swing.JComboBox();

	protected JComponent[] projectcomponents = null;

	protected JComponent[] framcomponents;

	private JPanel panel;

	private JLabel l_attribute = new javax.swing.JLabel();

	private WindowAdapter window_ad = null;

	public int maxRes = 0;

	/**
	 * VMO id converted by NetworkModel.idToSeq; set each time Find passes validation.
	 */
	public short[] startstop;

	public VMO vmo = null;

	public NetworkModel nm = null;

	/**
	 * Created at the end of the constructor from the VMO id; resetstart refers to the same holder
	 * object.
	 */
	public MOidSeqHolder nextStart;

	public MOidSeqHolder resetstart;

	public Constraint constraintlist;

	public String[] selected_attribnames;

	private NameList list = null;

	private boolean newSearch = false;

	private boolean not_visible = true;

	public NetworkTree tree = null;

	public BaseModel bm = null;

	private String[] result_names;

	private int numberofGroups = 0;

	private Constraint constraint;

	private BorderLayout framLayout = new BorderLayout();

	private GridBagLayout filterGridLayout = new GridBagLayout();

	private GridBagLayout logicGridLayout = new GridBagLayout();

	private GridBagLayout constraintGridLayout = new GridBagLayout();

	private GridBagLayout constraintsButtonsGridLayout = new GridBagLayout();

	private BorderLayout tableLayout = new BorderLayout();

	private BorderLayout centerLayout = new BorderLayout();

	private GridBagLayout joinLogicGridLayout = new GridBagLayout();

	private GridBagLayout bufferGridLayout = new GridBagLayout();

	private JPanel centerPanel = new JPanel();

	private JPanel southPanel = new JPanel();

	private JPanel filtrerPanel = new JPanel();

	private JPanel logicPanel = new JPanel();

	public JPanel constraintsPanel = new JPanel();

	private JPanel constraintsButtonsPanel = new JPanel();

	private JPanel tablePanel = new JPanel();

	private JPanel dateFormatPanel = new JPanel();

	private JPanel joinLogicPanel = new JPanel();

	private JPanel bufferPanel = new JPanel();

	private TitledBorder filterPanel_titledBorder;

	private TitledBorder datePanel_titleBorder;

	private TitledBorder joinLogicTitledBorder;

	private Border constraintsButtonsBorder;

	private JButton cancel_b = new JButton("Cancel");

	private JButton find_b = new JButton("Find");

	private JButton save_b = new JButton("Save Filter");

	private JButton load_b = new JButton("Load Filter");

	private JButton add_b = new JButton("Add");

	private JScrollPane scrollPane = new JScrollPane();

	public JComboBox attribute_combo = new JComboBox();

	private JLabel operator_l = new JLabel();

	private JComboBox operator_combo = new JComboBox();

	private JLabel value_l = new JLabel();

	private JLabel group_l = new JLabel();

	private JComboBox group_combo = new JComboBox();

	private JCheckBox not_check = new JCheckBox();

	private JButton update_b = new JButton("Update");

	private JButton remove_b = new JButton("Remove");

	private JButton removeAll_b = new JButton("Remove All");

	private JRadioButton dateTime_rb = new JRadioButton("Date & Time");

	private JRadioButton time_rb = new JRadioButton("Time(Today)");

	private JRadioButton date_rb = new JRadioButton("Date");

	private JRadioButton and_or_rb = new JRadioButton("AND'ed groups ORs");

	private JRadioButton or_and_rb = new JRadioButton("OR'ed groups ANDs");

	private JLabel maxRes_l = new JLabel();

	public JTextField maxRes_t = new JTextField();

	private JTextField valueInserted_t = new JTextField();

	public JTable conditionTable = new JTable();

	/**
	 * Column headers. Later code casts column 3 to Integer and column 4 to Boolean, so rows must
	 * keep those types.
	 */
	Object[] labels = new Object[] { "Attribute", "Operator", "Value", "GroupNumber", "NOT" };

	private ButtonGroup dateGroup = new ButtonGroup();

	private ButtonGroup logicGroup = new ButtonGroup();

	/**
	 * Set by updateValueInserted; addConstraint appends a row only while it is true.
	 */
	private boolean validValue = false;

	private boolean validBuffer = true;

	private DocumentListener docListener = null;

	/**
	 * These three formats validate input in updateValueInserted and convert table values in
	 * createConstraintFromModel, so both places agree on dd/MM/yy and HH:mm:ss.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.UK);

	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.UK);

	private SimpleDateFormat dateAndTimeFormat = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.UK);

	/**
	 * When both this and previous_maxRes are non-null, Find rebuilds nextStart before opening the
	 * result view.
	 */
	public String previous_search_name = null;

	public String previous_maxRes = null;

	public boolean disposeFrame = false;

	private ObjectArchiver oa;

	/**
	 * Steps run in a fixed order because init, through initComponents, reads the arrays that
	 * initialiseAttributes fills. An exception from init is only printed, and the partly built
	 * frame is still shown.
	 */
	public AttributeFinder(VMO vmo, NetworkTree tree, BaseModel bm, String key) {

		oa = new ObjectArchiver("Finder Filter File", "ff");

		this.setTitle(ChFxToolkit.iString("GUI_FIND_TITLE") + " under " + vmo.getCaption());

		this.vmo = vmo;

		this.tree = tree;

		this.bm = bm;

		this.nm = (NetworkModel) vmo.getNetworkModel();

		this.key = key;

		initialiseAttributes();

		try {

			init();

		} catch (Exception e) {

			e.printStackTrace();
		}

		// pack computes the preferred size first; the frame keeps that width but takes half the
		// preferred height plus 50 pixels, e.g. a preferred height of 600 gives 350.
		pack();

		int width = this.getPreferredSize().width;

		setSize(new Dimension(width, this.getPreferredSize().height / 2 + 50));

		conditionTable.setSize(new Dimension(width / 5, 15));

		this.show();

		ChFxUIManager.centerFrame(this);

		setVisible(true);

		// Both fields point at one MOidSeqHolder built from the VMO id, so a change made to the
		// holder through one is seen through the other.
		nextStart = new MOidSeqHolder(NetworkModel.idToSeq(vmo.getId()));

		resetstart = nextStart;
	}

	/**
	 * Loads the VMO mapping info and builds the five parallel attribute arrays: the six built-in
	 * entries first, then any project entries, so an attribute has the same index in every array
	 * and in attribute_combo.
	 */
	public void initialiseAttributes() {

		// Both branches fill componentCombo the same way and differ only in whether the key is
		// passed to the lookup.
		if (key != null) {
			mapinfo = (VMOMappingInfo) ChFxToolkit.iObject("GUI_VMOMappingInfo", key);

			projecttypes = mapinfo.getVmoTypes();
			for (int i = 0; i < projecttypes.length; i++) {
				componentCombo.addItem(mapinfo.getVDiplayName(new Short(projecttypes[i])));
			}

		} else {
			mapinfo = (VMOMappingInfo) ChFxToolkit.iObject("GUI_VMOMappingInfo");

			projecttypes = mapinfo.getVmoTypes();
			for (int i = 0; i < projecttypes.length; i++) {
				componentCombo.addItem(mapinfo.getVDiplayName(new Short(projecttypes[i])));
			}
		}

		// Value choices for the three state attributes; their order matches the codes
		// checkforEnumeration returns, e.g. "Busy" is third and maps to 3.
		Object[] combo1 = { "Idle", "Active", "Busy" };

		Object[] combo2 = { "Disabled", "Enabled", "Initialised", "Unknown" };

		Object[] combo3 = { "Locked", "Unlocked", "Shutting Down" };

		// Widget order follows framattribnames: text fields for name and OID, the type combo, then
		// the three state combos.
		framcomponents =
							new JComponent[] {
									new JTextField(""),
									new JTextField(""),
									componentCombo,
									new JComboBox(combo1),
									new JComboBox(combo2),
									new JComboBox(combo3) };

		int index1 = 0;

		int index2 = 0;

		int index3 = 0;

		// With project attributes, projectnames, projectattribtypes, projectopertype and
		// projectcomponents must be at least as long as projectattribs, or the copy loop throws
		// ArrayIndexOutOfBoundsException.
		if (projectattribs == null) {
			attribnames = new String[framattribnames.length];

			displaynames = new String[framattribnames.length];

			attribtypes = new short[frametypes.length];

			opertypes = new String[framopertype.length][];

			valuecomponents = new JComponent[framcomponents.length];

			for (; index1 < framattribnames.length; index3++, index1++) {
				attribnames[index3] = framattribnames[index1];
				displaynames[index3] = framdisplaynames[index1];
				attribtypes[index3] = frametypes[index1];
				opertypes[index3] = framopertype[index1];
				valuecomponents[index3] = framcomponents[index1];
			}
		} else {
			attribnames = new String[framattribnames.length + projectattribs.length];

			displaynames = new String[framattribnames.length + projectattribs.length];

			attribtypes = new short[frametypes.length + projectattribtypes.length];

			opertypes = new String[framopertype.length + projectopertype.length][];

			valuecomponents = new JComponent[framcomponents.length + projectcomponents.length];

			for (; index1 < framattribnames.length; index3++, index1++) {
				attribnames[index3] = framattribnames[index1];
				displaynames[index3] = framdisplaynames[index1];
				attribtypes[index3] = frametypes[index1];
				opertypes[index3] = framopertype[index1];
				valuecomponents[index3] = framcomponents[index1];
			}

			// index3 continues from where the built-in loop stopped, so with six built-in entries
			// the first project attribute lands at index 6.
			for (; index2 < projectattribs.length; index3++, index2++) {
				attribnames[index3] = projectattribs[index2];
				displaynames[index3] = projectnames[index2];
				attribtypes[index3] = projectattribtypes[index2];
				opertypes[index3] = projectopertype[index2];
				valuecomponents[index3] = projectcomponents[index2];
			}
		}
	}

	/**
	 * Wires listeners and lays out the panels. initComponents runs only after the attribute and
	 * group listeners are registered, so filling those combos already triggers their handlers.
	 */
	public void init() throws Exception {
		getContentPane().setLayout(framLayout);

		centerPanel.setLayout(centerLayout);

		centerPanel.setBorder(BorderFactory.createRaisedBevelBorder());

		this.addWindowListener(new java.awt.event.WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});

		find_b.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				find_bActionPerformed(e);
			}
		});

		cancel_b.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cancel_b_actionPerformed(e);
			}
		});

		save_b.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				save_b_actionPerformed(e);
			}
		});

		load_b.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				load_b_actionPerformed(e);
			}
		});

		southPanel.add(find_b, null);
		southPanel.add(cancel_b, null);
		southPanel.add(save_b, null);
		southPanel.add(load_b, null);

		attribute_combo.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				attribute_combo_itemStateChanged(e);
			}
		});

		filtrerPanel.setLayout(filterGridLayout);

		filterPanel_titledBorder =
									new TitledBorder(
											BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
											"Attribute Finder Definition");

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

		datePanel_titleBorder =
								new TitledBorder(
										BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
										"Date Format");

		dateFormatPanel.setBorder(datePanel_titleBorder);

		date_rb.setSelected(true);

		date_rb.setEnabled(false);

		time_rb.setEnabled(false);

		dateTime_rb.setEnabled(false);

		dateGroup.add(date_rb);

		dateGroup.add(time_rb);

		dateGroup.add(dateTime_rb);

		dateFormatPanel.add(date_rb, null);
		dateFormatPanel.add(time_rb, null);
		dateFormatPanel.add(dateTime_rb, null);

		constraintsButtonsPanel.setLayout(constraintsButtonsGridLayout);

		constraintsButtonsBorder =
									BorderFactory.createBevelBorder(
											BevelBorder.RAISED,
											Color.white,
											Color.white,
											new Color(93, 93, 93),
											new Color(134, 134, 134));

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

		joinLogicTitledBorder =
								new TitledBorder(
										BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
										"Join Logic");

		joinLogicPanel.setBorder(joinLogicTitledBorder);

		// Outer logic code 13 selects OR'ed groups and 14 selects AND'ed groups; any other code
		// leaves both buttons unselected, and a null constraint defaults to OR'ed groups.
		if (constraint == null) {
			or_and_rb.setSelected(true);
		} else {
			switch (constraint.getOuterLogic()) {
				case 13:
					or_and_rb.setSelected(true);
					break;
				case 14:
					and_or_rb.setSelected(true);
					break;
			}
		}

		logicGroup.add(and_or_rb);

		logicGroup.add(or_and_rb);

		bufferPanel.setLayout(bufferGridLayout);

		maxRes_l.setText("Maximum Number of Entries:");

		// Default maximum of 100 results; Find parses this text again through check_maxRes.
		maxRes_t.setText(String.valueOf(100));

		maxRes_t.addFocusListener(new java.awt.event.FocusAdapter() {

			public void focusLost(FocusEvent e) {
				maxRes_t_focusLost(e);
			}
		});

		valueInserted_t.setEditable(false);

		valueInserted_t.setText("Value inserted:");

		valueInserted_t.setBackground(new Color(150, 150, 255));

		valueInserted_t.setBorder(BorderFactory.createLoweredBevelBorder());

		group_combo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				group_combo_actionPerformed(e);
			}
		});

		// Index 0 is the placeholder "Group"; numbered groups start at index 1, and
		// group_combo_actionPerformed relies on that when naming and selecting groups.
		group_combo.addItem("Group");

		this.initComponents();

		tablePanel.setLayout(tableLayout);

		// Empty model with the five headers; every later edit replaces the whole model instead of
		// changing it in place.
		conditionTable.setModel(new ReadOnlyDefaultTableModel(labels, 0));

		scrollPane.getViewport().add(conditionTable);

		// The constraint grid puts labels on row 0, the attribute and operator combos on row 1,
		// the group controls on row 2 and the date format buttons on row 3; setupAttributes adds
		// the value widget at column 2 of row 1.
		constraintsPanel.add(
				l_attribute,
				new GridBagConstraints(
						0,
						0,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		constraintsPanel.add(
				operator_l,
				new GridBagConstraints(
						1,
						0,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		constraintsPanel.add(
				operator_combo,
				new GridBagConstraints(
						1,
						1,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		constraintsPanel.add(
				value_l,
				new GridBagConstraints(
						2,
						0,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		constraintsPanel.add(
				group_l,
				new GridBagConstraints(
						0,
						2,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		constraintsPanel.add(
				dateFormatPanel,
				new GridBagConstraints(
						0,
						3,
						3,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						1,
						1));

		constraintsPanel.add(
				group_combo,
				new GridBagConstraints(
						1,
						2,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		constraintsPanel.add(
				not_check,
				new GridBagConstraints(
						2,
						2,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 40, 4, 4),
						0,
						0));

		constraintsPanel.add(
				attribute_combo,
				new GridBagConstraints(
						0,
						1,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.EAST,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		// Add, Update, Remove and Remove All are stacked in column 1 of their own panel.
		constraintsButtonsPanel.add(
				add_b,
				new GridBagConstraints(
						1,
						0,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		constraintsButtonsPanel.add(
				update_b,
				new GridBagConstraints(
						1,
						1,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		constraintsButtonsPanel.add(
				remove_b,
				new GridBagConstraints(
						1,
						2,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		constraintsButtonsPanel.add(
				removeAll_b,
				new GridBagConstraints(
						1,
						3,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		tablePanel.add(scrollPane, BorderLayout.CENTER);

		filtrerPanel.add(
				constraintsPanel,
				new GridBagConstraints(
						0,
						0,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		filtrerPanel.add(
				constraintsButtonsPanel,
				new GridBagConstraints(
						1,
						0,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(4, 4, 4, 4),
						0,
						0));

		// Only the table panel has vertical weight, so extra height goes to the condition table.
		filtrerPanel.add(
				tablePanel,
				new GridBagConstraints(
						0,
						1,
						2,
						1,
						0.5,
						0.5,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(4, 4, 4, 4),
						0,
						0));

		joinLogicPanel.add(
				and_or_rb,
				new GridBagConstraints(
						0,
						0,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		joinLogicPanel.add(
				or_and_rb,
				new GridBagConstraints(
						0,
						1,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		logicPanel.add(
				joinLogicPanel,
				new GridBagConstraints(
						0,
						0,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		logicPanel.add(
				bufferPanel,
				new GridBagConstraints(
						1,
						0,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 0, 0),
						0,
						0));

		bufferPanel.add(
				maxRes_l,
				new GridBagConstraints(
						0,
						0,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(4, 4, 4, 0),
						0,
						0));

		bufferPanel.add(
				maxRes_t,
				new GridBagConstraints(
						1,
						0,
						1,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 0, 4, 4),
						0,
						0));

		bufferPanel.add(
				valueInserted_t,
				new GridBagConstraints(
						0,
						1,
						2,
						1,
						0.5,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(4, 4, 4, 4),
						0,
						0));

		centerPanel.add(filtrerPanel, BorderLayout.CENTER);

		centerPanel.add(logicPanel, BorderLayout.SOUTH);

		getContentPane().add(centerPanel, BorderLayout.CENTER);

		getContentPane().add(southPanel, BorderLayout.SOUTH);
	}

	/**
	 * Finds the entry whose display name equals names, stores its operators, type and widget in
	 * the shared fields, and shows the widget in column 2, row 1. Returns the stored operator
	 * list, which is still the previous list when no display name matches.
	 */
	protected String[] setupAttributes(String names) {
		int attrIndex;
		for (attrIndex = 0; attrIndex < attribnames.length; attrIndex++) {
			if (names.equals(displaynames[attrIndex])) {
				opertype = opertypes[attrIndex];
				attribtype = attribtypes[attrIndex];
				valuecomponent = valuecomponents[attrIndex];
				// Re-adding a component already in constraintsPanel only moves it, so widgets from
				// earlier choices stay in the panel, hidden by attribute_combo_itemStateChanged.
				valuecomponent.setVisible(true);
				constraintsPanel.add(
						valuecomponent,
						new GridBagConstraints(
								2,
								1,
								1,
								1,
								0.5,
								0.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.HORIZONTAL,
								new Insets(4, 4, 4, 4),
								0,
								0));
			}
		}
		return opertype;
	}

	private void initComponents() {
		attribute_combo.setPreferredSize(new java.awt.Dimension(124, 24));
		operator_combo.setPreferredSize(new java.awt.Dimension(124, 24));
		attribute_combo.setLightWeightPopupEnabled(false);

		// setupAttributes runs before attribute_combo is filled, so valuecomponent is already set
		// when the first added item becomes selected and fires attribute_combo_itemStateChanged,
		// which hides the current widget.
		String[] operators = setupAttributes("Name");

		int i = 0;
		for (i = 0; i < attribnames.length; i++) {
			attribute_combo.addItem(displaynames[i]);
		}
		attribute_combo.setSelectedIndex(0);

		operator_combo.setDoubleBuffered(true);

		// operator_combo already holds items here because that item event ran addOperators; the
		// call below clears it and refills it with the same list.
		operator_combo.setSelectedIndex(0);

		addOperators(operators);

		// constraint and numberofGroups decide how many numbered groups to offer; with no
		// constraint only "Group Number #1" is added.
		if (constraint != null) {

			if (numberofGroups == 0) {
				group_combo.addItem("Group Number #1");
			} else {
				int j = 1;
				for (i = 0; i < numberofGroups; i++) {
					group_combo.addItem("Group Number #" + j);
					j++;
				}
			}
		} else {
			group_combo.addItem("Group Number #1");
		}
		// Selects "Group Number #1" rather than the placeholder at index 0.
		group_combo.setSelectedIndex(1);
	}

	/**
	 * Appends one row built from the current inputs by copying every existing row into an array
	 * one row longer and installing a fresh table model. If the last validation failed it only
	 * beeps.
	 */
	private void addConstraint() {
		if (validValue) {
			int i = conditionTable.getRowCount();
			int rowint;
			Object[][] values = new Object[i + 1][];
			for (rowint = 0; rowint < i + 1; rowint++) {
				int group, selected_row;

				values[rowint] = new Object[5];
				if (rowint < i) {
					values[rowint][0] = conditionTable.getValueAt(rowint, 0);
					values[rowint][1] = conditionTable.getValueAt(rowint, 1);
					values[rowint][2] = conditionTable.getValueAt(rowint, 2);
					values[rowint][3] = conditionTable.getValueAt(rowint, 3);
					values[rowint][4] = conditionTable.getValueAt(rowint, 4);
				} else {
					values[rowint][0] = (String) attribute_combo.getSelectedItem();
					values[rowint][1] = (String) operator_combo.getSelectedItem();
					selected_row = attribute_combo.getSelectedIndex();
					values[rowint][2] = getvaluefromComponent(displaynames[selected_row], valuecomponent);
					// The group number is the text after "#", e.g. "Group Number #3" gives 3; for
					// an item without "#", parseInt sees the whole text and throws
					// NumberFormatException.
					int selectedGroup = ((String) group_combo.getSelectedItem()).indexOf("#");
					group = Integer.parseInt(((String) group_combo.getSelectedItem()).substring(selectedGroup + 1));
					values[rowint][3] = new Integer(group);
					// Date conditions are stored with NOT set to false, whatever the check box
					// shows.
					if (attribtype != typeDate) {
						values[rowint][4] = new Boolean(not_check.isSelected());
					} else {
						values[rowint][4] = new Boolean(false);
					}
				}
			}
			conditionTable.setModel(new ReadOnlyDefaultTableModel(values, labels));
			// Refreshes the "Value Entered" text and recomputes validValue from the current widget
			// for the next Add.
			updateValueInserted();
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * Returns the selected combo item or the text field contents and caches it in stringval; for
	 * any other widget type the previous stringval is returned.
	 */
	protected String getvaluefromComponent(String displaynames, JComponent valuecomponent) {
		if (valuecomponent instanceof JComboBox) {
			stringval = (String) ((JComboBox) valuecomponent).getSelectedItem();
		} else if (valuecomponent instanceof JTextField) {
			stringval = ((JTextField) valuecomponent).getText();
		}
		return stringval;
	}

	/**
	 * Opens the result view only when the table has at least one row, maxRes_t holds a positive
	 * integer and the selected attribute is not empty. The frame is then hidden, not disposed.
	 */
	private void find_bActionPerformed(ActionEvent evt) {
		if (conditionTable.getRowCount() == 0) {
			ChFxToolkit.showInfoMessage("You must define find criteria first!");
			return;
		} else if (previous_search_name != null && previous_maxRes != null) {
			// check_maxRes also stores the parsed value in maxRes, e.g. "25" passes and sets
			// maxRes to 25.
			if (check_maxRes(maxRes_t.getText()) && !attribute_combo.getSelectedItem().equals("")) {
				startstop = NetworkModel.idToSeq(this.vmo.getId());
				nextStart = new MOidSeqHolder(NetworkModel.idToSeq(vmo.getId()));
				this.setVisible(false);

				new ResultTableView(this);
			} else {
				Toolkit.getDefaultToolkit().beep();
				ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_INVALID_ARGS"), JOptionPane.ERROR_MESSAGE);
			}
		} else {
			if (check_maxRes(maxRes_t.getText()) && !attribute_combo.getSelectedItem().equals("")) {
				startstop = NetworkModel.idToSeq(this.vmo.getId());
				this.setVisible(false);

				new ResultTableView(this);
			} else {
				Toolkit.getDefaultToolkit().beep();
				ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_FIND_INVALID_ARGS"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Parses data into maxRes and accepts only values above zero: "0" and "-5" fail with maxRes
	 * holding the parsed number, while non-numeric text fails with maxRes reset to 0.
	 */
	private boolean check_maxRes(String data) {
		try {
			maxRes = Integer.parseInt(data);
			if (maxRes > 0) {
				return true;
			} else {
				return false;
			}
		} catch (NumberFormatException nfe) {
			maxRes = 0;
			return false;

		}
	}

	/**
	 * Only writes a debug line when the frame is finalized.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		ChFxToolkit.debugPrintln("AttributeFinder:finalize");
	}

	/**
	 * Closing the window and pressing Cancel both dispose the frame.
	 */
	private void this_windowClosing(WindowEvent e) {
		dispose();
	}

	private void cancel_b_actionPerformed(ActionEvent e) {
		dispose();
	}

	/**
	 * Stores a two-element bundle: the JTable itself and whether "AND'ed groups ORs" is selected.
	 * load_b_actionPerformed expects exactly this layout.
	 */
	private void save_b_actionPerformed(ActionEvent e) {
		Object[] filterBundle = new Object[2];
		filterBundle[0] = conditionTable;
		filterBundle[1] = new Boolean(and_or_rb.isSelected());
		oa.save(filterBundle);
	}

	/**
	 * Restores a bundle written by save_b_actionPerformed. A null result from retrieve is ignored,
	 * and any cast or index failure shows an error message instead.
	 */
	private void load_b_actionPerformed(ActionEvent e) {

		Object ret = oa.retrieve();

		if (ret != null) {
			try {
				Object[] filterBundle = (Object[]) ret;

				JTable retrieved = (JTable) filterBundle[0];
				if (retrieved != null) {
					// The loaded JTable replaces conditionTable, so every later handler works on
					// it and its model.
					this.conditionTable = retrieved;
					scrollPane.getViewport().add(conditionTable);
				}

				// true restores "AND'ed groups ORs" and false restores "OR'ed groups ANDs"; if the
				// table cast failed, this line is never reached.
				if (((Boolean) filterBundle[1]).booleanValue()) {
					and_or_rb.setSelected(true);
				} else {
					or_and_rb.setSelected(true);
				}
			} catch (Exception ex) {
				ChFxToolkit.showErrorMessage("File is not a valid Find Filter file");
			}
		}
	}

	private void attribute_combo_itemStateChanged(ItemEvent e) {
		// A selection change also fires a DESELECTED event for the old item; handling only
		// SELECTED makes the widget swap run once per change.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// Hides the previous attribute's widget before setupAttributes shows the new one in
			// the same grid cell.
			this.valuecomponent.setVisible(false);
			// Each attribute change resets the date format buttons to disabled and enables NOT
			// again.
			date_rb.setEnabled(false);
			time_rb.setEnabled(false);
			dateTime_rb.setEnabled(false);
			not_check.setEnabled(true);
			attribute_combo.getSelectedItem();
			selection = (String) attribute_combo.getSelectedItem();
			String[] operators = setupAttributes(selection);
			addOperators(operators);
		}
	}

	/**
	 * Sets validBuffer when the field loses focus: 1 or more is valid, while 0, negatives and
	 * non-numbers are not.
	 */
	private void maxRes_t_focusLost(FocusEvent e) {
		try {
			int buffer = Integer.parseInt(maxRes_t.getText());

			if (buffer < 1) {
				validBuffer = false;
			} else {
				validBuffer = true;
			}
		} catch (NumberFormatException ex) {
			validBuffer = false;
		}
	}

	/**
	 * Shows the current value and decides validValue from attribtype. It starts true, and each
	 * type check can clear it and append a hint in parentheses; OID and Boolean have no check and
	 * stay valid.
	 */
	private void updateValueInserted() {
		String compvalue;
		int selected_row = attribute_combo.getSelectedIndex();
		compvalue = getvaluefromComponent(displaynames[selected_row], valuecomponent);
		valueInserted_t.setText("Value Entered:  " + compvalue);
		validValue = true;
		if (attribtype == typeDate) {
			// dateFormat.parse does not reject trailing text, so checkDate first limits the year
			// part to 2 to 4 characters: "1/2/03" passes, while "1/2/3" and "1/2/20031" are
			// rejected.
			if (date_rb.isSelected()) {
				try {
					checkDate(compvalue, 1);

					Date date = dateFormat.parse(compvalue);
					try {
						// A value that also parses as date and time is rejected for the Date
						// format.
						date = dateAndTimeFormat.parse(compvalue);
						validValue = false;
					} catch (ParseException pex1) {
					}

				} catch (Exception pex2) {
					validValue = false;
					valueInserted_t.setText(
							valueInserted_t.getText()
									+ " ("
									+ "Valid Date Format"
									+ ")");
				}

			} else if (dateTime_rb.isSelected()) {
				try {
					// For Date & Time, checkDate checks the year part before the first space, e.g.
					// "01/02/03 10:00:00" checks "03".
					checkDate(compvalue, 2);
					Date date = dateAndTimeFormat.parse(compvalue);
				} catch (Exception pex) {
					validValue = false;
					valueInserted_t.setText(
							valueInserted_t.getText()
									+ " ("
									+ "Valid Date & Time Format"
									+ ")");
				}
			} else if (time_rb.isSelected()) {
				try {
					// Time values must match HH:mm:ss, e.g. "10:30:00".
					Date time = timeFormat.parse(compvalue);

				} catch (ParseException pex) {
					validValue = false;
					valueInserted_t.setText(
							valueInserted_t.getText()
									+ " ("
									+ "Valid Time Format"
									+ ")");
				}
			}
		} else if (attribtype == typeShort) {
			String s = compvalue;
			try {
				// Short.parseShort rejects empty text and values outside -32768 to 32767, e.g.
				// "40000" is marked "Not Short".
				Short nshort = Short.parseShort(s);
				if (!Character.isDigit(s.charAt(s.length() - 1))) {
					valueInserted_t.setText(
							valueInserted_t.getText()
									+ " ("
									+ "Not Short"
									+ ")");

					validValue = false;
				}
			} catch (StringIndexOutOfBoundsException siobex) {
			} catch (NumberFormatException nfex) {
				valueInserted_t.setText(
						valueInserted_t.getText()
								+ " ("
								+ "Not Short"
								+ ")");
				validValue = false;
			}
		} else if (attribtype == typeInteger) {
			String s = compvalue;
			try {
				// Integer attributes are checked with Long.parseLong, so any value in the long
				// range passes here.
				Long nlong = Long.parseLong(s);
				if (!Character.isDigit(s.charAt(s.length() - 1))) {
					valueInserted_t.setText(
							valueInserted_t.getText()
									+ " ("
									+ "Not Long"
									+ ")");

					validValue = false;
				}
			} catch (StringIndexOutOfBoundsException siobex) {
			} catch (NumberFormatException nfex) {
				valueInserted_t.setText(
						valueInserted_t.getText()
								+ " ("
								+ "Not Long"
								+ ")");
				validValue = false;
			}
		} else if (attribtype == typeString) {
			// An empty string value is invalid but gets no hint text.
			if (compvalue.equals("")) {
				validValue = false;
			}
		}
	}

	private void add_b_actionPerformed(ActionEvent e) {
		// addConstraint appends only while validValue is true, and updateValueInserted sets it just
		// before the call.
		updateValueInserted();
		addConstraint();
	}

	/**
	 * Replaces the selected row with the current inputs and copies all other rows unchanged into a
	 * new model; with no row selected nothing happens. Group number and NOT follow the same rules
	 * as in addConstraint.
	 */
	private void update_b_actionPerformed(ActionEvent e) {
		int selected_row = conditionTable.getSelectedRow();

		int i = conditionTable.getRowCount();

		int rowint;

		Object[][] values = new Object[i][];

		if (selected_row != -1) {

			for (rowint = 0; rowint < i; rowint++) {
				values[rowint] = new Object[5];

				if (rowint != selected_row) {
					values[rowint][0] = conditionTable.getValueAt(rowint, 0);
					values[rowint][1] = conditionTable.getValueAt(rowint, 1);
					values[rowint][2] = conditionTable.getValueAt(rowint, 2);
					values[rowint][3] = conditionTable.getValueAt(rowint, 3);
					values[rowint][4] = conditionTable.getValueAt(rowint, 4);

				} else {
					values[rowint][0] = (String) attribute_combo.getSelectedItem();
					values[rowint][1] = (String) operator_combo.getSelectedItem();
					values[rowint][2] = getvaluefromComponent(displaynames[attribute_combo.getSelectedIndex()], valuecomponent);
					int sel_group = ((String) group_combo.getSelectedItem()).indexOf("#");
					int group = Integer.parseInt(((String) group_combo.getSelectedItem()).substring(sel_group + 1));
					values[rowint][3] = new Integer(group);
					if (attribtype != typeDate) {
						values[rowint][4] = new Boolean(not_check.isSelected());
					} else {
						values[rowint][4] = new Boolean(false);
					}
				}

			}

			conditionTable.setModel(new ReadOnlyDefaultTableModel(values, labels));

			conditionTable.repaint();
		}
	}

	/**
	 * Removes the selected row by building a model one row shorter; nothing happens when no row is
	 * selected.
	 */
	private void remove_b_actionPerformed(ActionEvent e) {
		int selected_delrow = conditionTable.getSelectedRow();
		if (selected_delrow != -1) {
			int i = conditionTable.getRowCount();
			int rowint;
			Object[][] newvalues = new Object[i - 1][5];
			if (i == 0) {
				conditionTable.setModel(new ReadOnlyDefaultTableModel(labels, 0));
			} else {
				// rows after the removed one are shifted up by one
				for (rowint = 0; rowint < i; rowint++) {
					// Example with four rows, removing row 1: rows 0 and 1 are copied in place,
					// then row 2 overwrites index 1 and row 3 goes to index 2, giving rows 0, 2,
					// 3. When the last row is selected, every row but the last is copied in place.
					if (rowint <= selected_delrow && selected_delrow != i - 1) {
						newvalues[rowint][0] = conditionTable.getValueAt(rowint, 0);
						newvalues[rowint][1] = conditionTable.getValueAt(rowint, 1);
						newvalues[rowint][2] = conditionTable.getValueAt(rowint, 2);
						newvalues[rowint][3] = conditionTable.getValueAt(rowint, 3);
						newvalues[rowint][4] = conditionTable.getValueAt(rowint, 4);
					} else if (selected_delrow != i - 1) {
						newvalues[rowint - 1][0] = conditionTable.getValueAt(rowint, 0);
						newvalues[rowint - 1][1] = conditionTable.getValueAt(rowint, 1);
						newvalues[rowint - 1][2] = conditionTable.getValueAt(rowint, 2);
						newvalues[rowint - 1][3] = conditionTable.getValueAt(rowint, 3);
						newvalues[rowint - 1][4] = conditionTable.getValueAt(rowint, 4);
					} else {
						if (rowint < i - 1) {
							newvalues[rowint][0] = conditionTable.getValueAt(rowint, 0);
							newvalues[rowint][1] = conditionTable.getValueAt(rowint, 1);
							newvalues[rowint][2] = conditionTable.getValueAt(rowint, 2);
							newvalues[rowint][3] = conditionTable.getValueAt(rowint, 3);
							newvalues[rowint][4] = conditionTable.getValueAt(rowint, 4);
						}
					}
				}
				conditionTable.setModel(new ReadOnlyDefaultTableModel(newvalues, labels));
			}
		}
	}

	private void removeAll_b_actionPerformed(ActionEvent e) {
		// Leaves an empty model with the same headers.
		conditionTable.setModel(new ReadOnlyDefaultTableModel(labels, 0));
	}

	/**
	 * Throws when the third slash-separated token has the wrong length: for type 1 the whole token
	 * must have 2 to 4 characters, for type 2 only its part before the first space must. Values
	 * with fewer than three tokens pass, and the date parse that follows must reject them.
	 */
	private void checkDate(String date, int type_of_date) throws Exception {
		StringTokenizer tokens = new StringTokenizer(date, "/");
		String str = null;

		int i = 0;
		while (tokens.hasMoreTokens()) {
			str = tokens.nextToken();

			if (i == 2) {
				if (type_of_date == 1) // 1 is date format
				{
					if (str.length() <= 1 || str.length() > 4) {
						throw new Exception();
					}
				} else if (type_of_date == 2) // 2 is dateTime format
				{
					StringTokenizer tokens1 = new StringTokenizer(str, " ");
					String value = tokens1.nextToken();

					if (value.length() <= 1 || value.length() > 4) {
						throw new Exception();
					}

				}
			}
			i++;
		}
	}

	/**
	 * When the placeholder "Group" is chosen and at least one numbered group exists, moves the
	 * selection to the first numbered group that no table row uses. If every group is in use, it
	 * appends a new group and selects it; choosing a numbered group does nothing.
	 */
	private void group_combo_actionPerformed(ActionEvent e) {
		int groupCount = group_combo.getItemCount();

		boolean found = false;

		String selectedGroup = (String) group_combo.getSelectedItem();

		if (selectedGroup.equals("Group") && groupCount > 1) {
			int i;
			// check if the selected Group is used in the cond table

			for (i = 1; i < groupCount; i++) {
				found = false;
				int group = ((String) group_combo.getItemAt(i)).indexOf("#");
				// The number after "#" is compared with column 3 of each row, which must hold an
				// Integer.
				int current_group = Integer.parseInt(((String) group_combo.getItemAt(i)).substring(group + 1));

				for (int j = 0; j < conditionTable.getRowCount(); j++) {
					if (current_group == ((Integer) conditionTable.getValueAt(j, 3)).intValue()) {
						found = true;
						break;
					}
				}
				if (!found) {
					break;
				}
			}

			// Example: with an empty table the first numbered group counts as unused, so index 1
			// is selected.
			if (!found) {
				group_combo.setSelectedIndex((i > groupCount) ? groupCount : i);
				return;
			} else {
				// Every group is in use: with "Group" and two numbered groups the count is 3, so
				// the new item ends in 3 and is selected at index 3; the placeholder at index 0
				// keeps each group's number equal to its index.
				group_combo.addItem(ChFxToolkit.iString("Group number #") + group_combo.getItemCount());
				group_combo.setSelectedIndex(group_combo.getItemCount() - 1);
				return;
			}
		}
	}

	/**
	 * Clears operator_combo and fills it with items in order.
	 */
	private void addOperators(String[] items) {
		operator_combo.removeAllItems();
		for (int i = 0; i < items.length; i++) {
			operator_combo.addItem(items[i]);
		}
	}

	/**
	 * Turns a state display value into its numeric code, or a type display name into the VMO type
	 * from mapinfo, and returns null for any other attribute. Unlisted state values fall to the
	 * last code, e.g. an unknown usgState value gives 3 and an unknown opState value gives 4.
	 */
	protected Object checkforEnumeration(String attrib, String val) {
		Object value;
		if (attrib.equals("usgState")) {
			if (val.equals("Idle")) {
				value = new Integer(1);
			} else if (val.equals("Active")) {
				value = new Integer(2);
			} else {
				value = new Integer(3);
			}
		} else if (attrib.equals("opState")) {
			if (val.equals("Disabled")) {
				value = new Integer(1);
			} else if (val.equals("Enabled")) {
				value = new Integer(2);
			} else if (val.equals("Initialised")) {
				value = new Integer(3);
			} else {
				value = new Integer(4);
			}
		} else if (attrib.equals("adminState")) {
			if (val.equals("Locked")) {
				value = new Integer(1);
			} else if (val.equals("Unlocked")) {
				value = new Integer(2);
			} else {
				value = new Integer(3);
			}
		} else if (attrib.equals("type")) {
			for (int i = 0; i < projecttypes.length; i++) {
				if (val.equals(mapinfo.getVDiplayName(new Short(projecttypes[i]))))
					;
			}

			// The type code comes from mapinfo.getVMOType for the display name chosen in
			// componentCombo.
			value = new Integer(mapinfo.getVMOType(val));
		} else {
			value = null;
		}
		return value;

	}

	/**
	 * Builds a Constraint from the table rows: each row becomes a SimpleConstraint on its internal
	 * attribute name, rows with the same group number share one GroupConstraint, and the groups
	 * are joined by the chosen outer logic. Returns null when the table is empty or neither logic
	 * button is selected.
	 */
	public Constraint createConstraintFromModel() {

		Constraint constraint_m = null;
		GroupConstraint groupConstraint = null;
		SimpleConstraint simpleConstraint = null;
		Vector groups = new Vector();
		Vector groupNumbers = new Vector();
		int group = 0;

		if (conditionTable.getRowCount() != 0) {
			for (int i = 0; i < conditionTable.getRowCount(); i++) {

				String attribute = (String) conditionTable.getValueAt(i, 0);
				// Maps the display name back, e.g. "Usage State" becomes "usgState"; a name with
				// no match is used as it stands.
				for (int attrIndex = 0; attrIndex < this.displaynames.length; attrIndex++) {
					if (attribute.equals(displaynames[attrIndex])) {
						attribute = attribnames[attrIndex];
					}
				}

				String operator = (String) conditionTable.getValueAt(i, 1);
				// The operator text from the table, such as "==" or "is beneath", is resolved by
				// ConstraintOperators.getOperator; the branches below set the value.
				simpleConstraint = new SimpleConstraint(attribute, ConstraintOperators.getOperator(operator), null);

				// The conversion branch is picked by the attribtype field that setupAttributes
				// sets. For string and OID attributes, enumerated values are sent as their code
				// text, e.g. "Busy" on usgState becomes "3".
				if (attribtype == typeString || attribtype == typeOID) {
					String selectedvalue = (String) conditionTable.getValueAt(i, 2);
					Object checkval = checkforEnumeration(attribute, selectedvalue);
					if (checkval != null) {
						Object value = checkval;
						simpleConstraint.setValue(value.toString());
					} else {
						Object value = (String) conditionTable.getValueAt(i, 2);
						simpleConstraint.setValue((String) value);
					}
				} else if (attribtype == typeBoolean) {

					String selectedvalue = (String) conditionTable.getValueAt(i, 2);
					Object checkval = checkforEnumeration(attribute, selectedvalue);
					// setValue is called only when checkforEnumeration knows the attribute.
					if (checkval != null) {
						Object value = checkval;
						simpleConstraint.setValue(value);
					}
				}

				else if (attribtype == typeInteger) {
					String selectedvalue = (String) conditionTable.getValueAt(i, 2);
					Object checkval = checkforEnumeration(attribute, selectedvalue);
					if (checkval != null) {
						Object value = checkval;
						simpleConstraint.setValue((Integer) value);
					} else {
						// Values without an enumeration are parsed as Integer, which throws
						// NumberFormatException for text outside the int range.
						Object value = conditionTable.getValueAt(i, 2).toString();
						simpleConstraint.setValue(new Integer(String.valueOf(value)));
					}

				} else if (attribtype == typeShort) {
					String selectedvalue = (String) conditionTable.getValueAt(i, 2);
					Object checkval = checkforEnumeration(attribute, selectedvalue);
					if (checkval != null) {
						Object value = checkval;
						simpleConstraint.setValue((Integer) value);
					} else {
						Object value = conditionTable.getValueAt(i, 2).toString();
						simpleConstraint.setValue(new Integer(String.valueOf(value)));
					}

				} else if (attribtype == typeDate) {
					String s = conditionTable.getValueAt(i, 2).toString();

					// The format follows the separators: "/" alone means date, ":" alone means
					// time, and both mean date and time. With neither, setValue and setDateFormat
					// are not called.
					if (s.indexOf('/') != -1 && s.indexOf(":") == -1) {
						simpleConstraint.setDateFormat(SimpleConstraint.DATE_FORMAT);
						try {
							simpleConstraint.setValue(dateFormat.parse(s));
						} catch (ParseException pex) {
							// A parse failure skips setValue and shows this note in the value
							// field.
							valueInserted_t.setText("Null value entered");
						}
					} else if (s.indexOf('/') == -1 && s.indexOf(":") != -1) {
						simpleConstraint.setDateFormat(SimpleConstraint.TIME_FORMAT);
						try {
							simpleConstraint.setValue(timeFormat.parse(s));
						} catch (ParseException pex) {
							valueInserted_t.setText("Null value entered");
						}
					} else if (s.indexOf('/') != -1 && s.indexOf(":") != -1) {
						simpleConstraint.setDateFormat(SimpleConstraint.DATE_AND_TIME_FORMAT);
						try {
							simpleConstraint.setValue(dateAndTimeFormat.parse(s));
						} catch (ParseException pex) {
							valueInserted_t.setText("Null value entered");
						}
					}
				} else {
					Object value = conditionTable.getValueAt(i, 2).toString();
					simpleConstraint.setValue((String) value);
				}

				// Column 4 holds the Boolean NOT flag stored by add or update.
				if (((Boolean) conditionTable.getValueAt(i, 4)).booleanValue()) {
					simpleConstraint.setNegate(true);
				}

				group = ((Integer) conditionTable.getValueAt(i, 3)).intValue();

				// a new group number starts a new group constraint
				int groupIndex = groupNumbers.indexOf(new Integer(group));
				// groupNumbers runs parallel to groups, so groups keep first-seen order: rows with
				// groups 2, 1, 2 give two groups, and the first holds rows 0 and 2.
				if (groupIndex == -1) {
					groupConstraint = new GroupConstraint();
					// "AND'ed groups ORs" sets OR inside each group; otherwise the inner logic is
					// left at GroupConstraint's default.
					if (and_or_rb.isSelected()) {
						groupConstraint.setInnerLogic(ConstraintOperators.OR);
					}
					groups.addElement(groupConstraint);
					groupNumbers.addElement(new Integer(group));
				} else {
					groupConstraint = (GroupConstraint) groups.elementAt(groupIndex);
				}

				groupConstraint.addSimpleConstr(simpleConstraint);

			}
			// The outer join is OR for "OR'ed groups ANDs" and AND for "AND'ed groups ORs".
			if (or_and_rb.isSelected()) {
				constraint_m = new Constraint(groups, ConstraintOperators.OR);
			} else if (and_or_rb.isSelected()) {
				constraint_m = new Constraint(groups, ConstraintOperators.AND);
			}

		}
		ChFxToolkit.debugPrintln("Constraint: " + constraint_m);
		return constraint_m;

	}
}
