package com.lorlelio.ems.client.uicomponents.dialogs;

import com.lorlelio.ems.client.uicomponents.IcomDialog;
import com.lorlelio.ems.client.uicomponents.IcomFrame;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentToolkit;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The class that creates a standard ICOM throwable display dialog
 * <p>
 * It must be constructed with the following parameters
 * <ul>
 * <li>The container frame or dialog</li>
 * <li>The title for this dialog</li>
 * <li>The throwable or the array of throwables with the message stack</li>
 * <li>The message to be displayed in this dialog</li>
 * <li>The attribute defining if the dialog is modal</li>
 * </ul>
 * <p>
 * e.g.
 * <p>
 * 
 * <pre>
 * IcomDialog dialog;
 * JFrame frame;
 * ...
 * ...
 * String message = &quot;Custom Message&quot;;
 * Throwable[] throwables = ...
 * // This dialog is not modal
 * boolean isModal = false;
 * IcomThrowableDialog icomDialog = new IcomThrowableDialog(dialog, &quot;My Title&quot;, throwables, message,
 * 		isModal);
 * // Show the dialog
 * icomDialog.setVisible(true);
 * </pre>
 * 
 * @see IcomDialog
 * @see Exception
 */
public class IcomThrowableDialog extends IcomDialog
{

	/** The serial Version UID */
	private static final long serialVersionUID = -5080145405772556260L;

	private static final String DEFAULT_TITLE = "Error Occured";
	/**
	 * These two labels double as the toggle state. The Advanced button's listener compares its
	 * current text with them, so changing one string changes the state check as well.
	 */
	private static final String ADVANCEDTAB_OPEN = "Advanced >>";
	private static final String ADVANCEDTAB_CLOSE = "<< Advanced";

	private JLabel jLabelMessage;
	private JLabel jLabelMessageIcon;
	private JTextArea jtxtAreaMessagesimple;
	private JButton jbuttOk = new JButton("Ok");
	private JTree jTreeThrowables;
	private JEditorPane jEditorPaneStackTrace;
	private JScrollPane jScrollPaneStackTrace;
	private JScrollPane jScrollPaneThrowables;
	private JPanel jPanelBottom;
	private JPanel jPanelTop;
	private JPanel jPanelAdvanced;
	private DefaultTreeModel model;
	private DefaultMutableTreeNode rootNode;
	private JButton advancedButton = new JButton(ADVANCEDTAB_OPEN);

	/**
	 * Shared by every dialog of this class. It is read while the constructor builds the layout and
	 * again in show(Object, ...), so it has to be set before construction and only affects dialogs
	 * built while it is true.
	 */
	private static boolean simpleUI = false;

	/**
	 * Same rule as simpleUI: set it before construction. If both flags are set, the CLI layout
	 * wins in initGUI and the CLI size is applied last in show.
	 */
	private static boolean cliUI = false;

	/**
	 * Just shows a test dialog
	 */
	public static void main(String[] args)
	{
		try
		{
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
			// This throws a NumberFormatException on purpose, so the demo has a real throwable to
			// show.
			new Integer("foo");
		}
		catch (Exception e)
		{

			// This call is non-modal, so it returns at once and the full dialog from the next line
			// opens alongside it.
			showSimple("Failed Action", new Throwable[] { e }, "sdfffffs dfsdfsdfsdf sfd sdfw4 twer34 dfgd ");
			show(new Throwable[] { e });

		}

	}

	/**
	 * Static method to display the throwable dialog
	 * 
	 * @param title The title of the dialog
	 * @param throwable The array of throwables
	 * @param message The message to be displayed by the dialog
	 * @param modal Modal or not
	 */
	public static void show(String title, Throwable[] throwable, String message, boolean modal)
	{
		showOwned(title, throwable, message, modal);
	}

	/**
	 * Shows the dialog over a new hidden frame, which is disposed once the dialog is closed
	 */
	private static void showOwned(String title, Throwable[] throwable, String message, boolean modal)
	{
		final IcomFrame frame = new IcomFrame();
		show(frame, title, throwable, message, modal);
		if (modal)
		{
			frame.dispose();
			return;
		}
		for (Window window : frame.getOwnedWindows())
		{
			window.addComponentListener(new ComponentAdapter()
			{
				@Override
				public void componentHidden(ComponentEvent e)
				{
					frame.dispose();
				}
			});
		}
	}

	/**
	 * Static method to display the throwable dialog
	 * 
	 * @param title The title of the dialog
	 * @param throwable if there is a single throwable
	 * @param message The message to be displayed by the dialog
	 * @param modal Modal or not
	 */
	public static void show(String title, Throwable throwable, String message, boolean modal)
	{
		showOwned(title, new Throwable[] { throwable }, message, modal);
	}

	/**
	 * Static method to display the throwable dialog
	 * 
	 * @param title The title of the dialog
	 * @param throwable The array of throwables
	 * @param message The message to be displayed by the dialog
	 */
	public static void show(String title, Throwable[] throwable, String message)
	{
		showOwned(title, throwable, message, false);
	}

	/**
	 * Static method to display the throwable dialog
	 * 
	 * @param title The title of the dialog
	 * @param throwable if there is a single throwable
	 * @param message The message to be displayed by the dialog
	 */
	public static void show(String title, Throwable throwable, String message)
	{
		showOwned(title, new Throwable[] { throwable }, message, false);
	}

	/**
	 * Static method to display a simple throwable dialog
	 * 
	 * @param title The title of the dialog
	 * @param throwable The array of throwables
	 * @param message The message to be displayed by the dialog
	 * @param modal Modal or not
	 */
	public static void showSimple(String title, Throwable[] throwable, String message, boolean modal)
	{
		// The flag must already be true when the constructor runs. It is cleared once show
		// returns, which is after the dialog closes if it is modal, and right after it opens if it
		// is not.
		simpleUI = true;
		showOwned(title, throwable, message, modal);
		simpleUI = false;
	}

	/**
	 * Static method to display a simple throwable dialog
	 * 
	 * @param title The title of the dialog
	 * @param throwable if there is a single throwable
	 * @param message The message to be displayed by the dialog
	 * @param modal Modal or not
	 */
	public static void showSimple(String title, Throwable throwable, String message, boolean modal)
	{
		simpleUI = true;
		showOwned(title, new Throwable[] { throwable }, message, modal);
		simpleUI = false;
	}

	/**
	 * Static method to display a simple throwable dialog
	 * 
	 * @param title The title of the dialog
	 * @param throwable The array of throwables
	 * @param message The message to be displayed by the dialog
	 */
	public static void showSimple(String title, Throwable[] throwable, String message)
	{
		simpleUI = true;
		showOwned(title, throwable, message, false);
		simpleUI = false;
	}

	/**
	 * Static method to display a simple throwable dialog
	 * 
	 * @param title The title of the dialog
	 * @param throwable if there is a single throwable
	 * @param message The message to be displayed by the dialog
	 */
	public static void showSimple(String title, Throwable throwable, String message)
	{
		simpleUI = true;
		showOwned(title, new Throwable[] { throwable }, message, false);
		simpleUI = false;
	}

	/**
	 * Static method to display a CLI style throwable dialog
	 * 
	 * @param title The title of the dialog
	 * @param throwable The array of throwables
	 * @param message The message to be displayed by the dialog
	 */
	public static void showCli(String title, Throwable[] throwable, String message)
	{
		// As with simpleUI, the CLI layout is chosen during construction, so the flag is raised
		// before show and lowered after it returns.
		cliUI = true;
		showOwned(title, throwable, message, false);
		cliUI = false;
	}

	/**
	 * Static method to display a CLI style throwable dialog
	 * 
	 * @param title The title of the dialog
	 * @param throwable if there is a single throwable
	 * @param message The message to be displayed by the dialog
	 */
	public static void showCli(String title, Throwable throwable, String message)
	{
		cliUI = true;
		showOwned(title, new Throwable[] { throwable }, message, false);
		cliUI = false;
	}

	/**
	 * Static method to display a CLI style throwable dialog
	 * 
	 * @param title The title of the dialog
	 * @param throwable The array of throwables
	 * @param message The message to be displayed by the dialog
	 * @param modal Modal or not
	 */
	public static void showCli(String title, Throwable[] throwable, String message, boolean modal)
	{
		cliUI = true;
		showOwned(title, throwable, message, modal);
		cliUI = false;
	}

	/**
	 * Static method to display a CLI style throwable dialog
	 * 
	 * @param title The title of the dialog
	 * @param throwable if there is a single throwable
	 * @param message The message to be displayed by the dialog
	 * @param modal Modal or not
	 */
	public static void showCli(String title, Throwable throwable, String message, boolean modal)
	{
		cliUI = true;
		showOwned(title, new Throwable[] { throwable }, message, modal);
		cliUI = false;
	}

	/**
	 * Static method to display the throwable dialog
	 * 
	 * @param frame The parent frame
	 * @param title The title of the dialog
	 * @param throwable The array of throwables
	 * @param message The message to be displayed by the dialog
	 * @param isModal Modal or not
	 */
	public static void show(JFrame frame, String title, Throwable[] throwable, String message, boolean isModal)
	{
		show((Object) frame, title, throwable, message, isModal);
	}

	/**
	 * Static method to display the throwable dialog
	 * 
	 * @param frame The parent frame
	 * @param title The title of the dialog
	 * @param throwable if there is a single throwable
	 * @param message The message to be displayed by the dialog
	 * @param isModal Modal or not
	 */
	public static void show(JFrame frame, String title, Throwable throwable, String message, boolean isModal)
	{
		show((Object) frame, title, new Throwable[] { throwable }, message, isModal);
	}

	/**
	 * Static method to display the throwable dialog
	 * 
	 * @param pdialog The parent dialog
	 * @param title The title of the dialog
	 * @param throwable The array of throwables
	 * @param message The message to be displayed by the dialog
	 * @param isModal Modal or not
	 */

	public static void show(JDialog pdialog, String title, Throwable[] throwable, String message, boolean isModal)
	{
		show((Object) pdialog, title, throwable, message, isModal);
	}

	/**
	 * Static method to display the throwable dialog
	 * 
	 * @param pdialog The parent dialog
	 * @param title The title of the dialog
	 * @param throwable if there is a single throwable
	 * @param message The message to be displayed by the dialog
	 * @param isModal Modal or not
	 */
	public static void show(JDialog pdialog, String title, Throwable throwable, String message, boolean isModal)
	{
		show((Object) pdialog, title, new Throwable[] { throwable }, message, isModal);
	}

	/**
	 * Static method to display the throwable dialog
	 * 
	 * @param throwable The array of throwables
	 */
	public static void show(Throwable[] throwable)
	{
		show(DEFAULT_TITLE, throwable, null);
	}

	/**
	 * Static method to display the throwable dialog
	 * 
	 * @param throwable if there is a single throwable
	 */
	public static void show(Throwable throwable)
	{
		show(DEFAULT_TITLE, new Throwable[] { throwable }, null);
	}

	/**
	 * <p>
	 * Static method to display the throwable dialog
	 * </p>
	 * <p>
	 * The attribute frame is the parent of the dialog
	 * </p>
	 * 
	 * @param frame The parent of the dialog
	 * @param title The title of the dialog
	 * @param throwable The array of throwables
	 * @param message The message of the dialog
	 * @param isModal Modal or not
	 */
	private static void show(Object frame, String title, Throwable[] throwable, String message, boolean isModal)
	{
		IcomThrowableDialog icomDialog;

		if (frame instanceof JFrame)
			icomDialog = new IcomThrowableDialog((JFrame) frame, title, throwable, message, isModal);
		else if (frame instanceof JDialog)
			icomDialog = new IcomThrowableDialog((JDialog) frame, title, throwable, message, isModal);
		else
		{
			// A parent that is neither a JFrame nor a JDialog is passed on to the three-argument
			// show, which calls the IcomFrame overloads.
			show(title, throwable, message);
			return;
		}

		icomDialog.setModal(isModal);

		// These sizes replace the 450x140 set in initGUI. Simple mode is 380x140 and CLI mode is
		// 400x220.
		if (simpleUI)
		{
			icomDialog.setSize(380, 140);
		}

		if (cliUI)
		{
			icomDialog.setSize(400, 220);
		}

		// Centering comes after every size change, so the dialog is centered using its final
		// dimensions.
		UIComponentToolkit.centerFrame(icomDialog);

		// Show the dialog
		icomDialog.setVisible(true);
	}

	/**
	 * Constructor of the throwable dialog
	 * 
	 * @param frame The parent frame
	 * @param title The title of the dialog
	 * @param throwable The array of throwables
	 * @param message The message of the dialog
	 * @param isModal Modal or not
	 */
	public IcomThrowableDialog(JFrame frame, String title, Throwable[] throwable, String message, boolean isModal)
	{
		super(frame, isModal);
		init(title, throwable, message);
	}

	/**
	 * Constructor of the throwable dialog
	 * 
	 * @param frame The parent frame
	 * @param title The title of the dialog
	 * @param throwable if there is a single throwable
	 * @param message The message of the dialog
	 * @param isModal Modal or not
	 */

	public IcomThrowableDialog(JFrame frame, String title, Throwable throwable, String message, boolean isModal)
	{
		super(frame, isModal);
		init(title, new Throwable[] { throwable }, message);
	}

	/**
	 * Constructor of the throwable dialog
	 * 
	 * @param dialog The parent dialog
	 * @param title The title of the dialog
	 * @param throwable The array of throwables
	 * @param message The message of the dialog
	 * @param isModal Modal or not
	 */

	public IcomThrowableDialog(JDialog dialog, String title, Throwable[] throwable, String message, boolean isModal)
	{
		super(dialog, isModal);
		init(title, throwable, message);
	}

	/**
	 * Constructor of the throwable dialog
	 * 
	 * @param dialog The parent dialog
	 * @param title The title of the dialog
	 * @param throwable if there is a single throwable
	 * @param message The message of the dialog
	 * @param isModal Modal or not
	 */

	public IcomThrowableDialog(JDialog dialog, String title, Throwable throwable, String message, boolean isModal)
	{
		super(dialog, isModal);
		init(title, new Throwable[] { throwable }, message);
	}

	/**
	 * Initializing method for the Throwable Dialog
	 * 
	 * @param title The dialog title
	 * @param throwable The array of throwables
	 * @param message The message
	 */
	private void init(String title, Throwable[] throwable, String message)
	{
		// initGUI creates the tree, labels and text area that the rest of init fills in, so it
		// must run first.
		initGUI();

		// With a null title, the dialog keeps the "Throwable" title set in initGUI.
		if (title != null)
			setTitle(title);

		// The root holds no user object. Its children are the given throwables, in array order.
		this.rootNode = new DefaultMutableTreeNode();

		int i = 0;
		// This remembers the node of throwable[0] so it can be selected after the model is
		// installed.
		DefaultMutableTreeNode rootLeafNode = null;
		// Create the tree nodes
		if (throwable != null)
		{
			for (Throwable thr : throwable)
			{
				DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(thr);

				// remember the node of the first throwable
				if (i == 0)
					rootLeafNode = dmtn;
				i++;

				this.rootNode.add(dmtn);
			}
		}

		// Set the tree model for the tree
		this.model = new DefaultTreeModel(rootNode);
		// This replaces the model given to the tree in initGUI, because the model field is only
		// assigned just above.
		this.jTreeThrowables.setModel(this.model);

		// The first throwable's frames are loaded and its node is selected, so the pane and the
		// tree selection match when the dialog opens.
		if (throwable != null)
		{
			// Update the stack trace pane
			updateStackTracePane(throwable[0]);
			// Selection is the first root's node
			jTreeThrowables.setSelectionPath(new TreePath(new DefaultMutableTreeNode[] { this.rootNode, rootLeafNode }));
		}

		// set the message
		jLabelMessage.setText("<html><body><p align=\"center\">"
				+ ((message != null) ? message.replaceAll("\\n", "<BR>") : String.valueOf(throwable[0]))
				+ "</p></body></html>");

		// The text area gets the raw message with its newlines intact. The HTML label above gets
		// each newline replaced by <BR>, because HTML rendering does not break lines on plain
		// newlines. With a null message, both show throwable[0].toString() instead.
		jtxtAreaMessagesimple.setText((message != null) ? message : String.valueOf(throwable[0]));
		jbuttOk.requestFocus();

		// The Ok button is only placed in the CLI layout. In the other layouts this listener is
		// attached, but the button never appears.
		jbuttOk.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				dispose();

			}
		});

	}

	/**
	 * Initializing the graphics user interface
	 */
	private void initGUI()
	{
		try
		{
			{
				setTitle("Throwable");

				this.jPanelTop = new JPanel();

				this.jLabelMessage = new JLabel();
				jLabelMessage.setHorizontalAlignment(SwingConstants.LEFT);

				this.jLabelMessageIcon = new JLabel(UIManager.getIcon("OptionPane.warningIcon"));
				jLabelMessageIcon.setHorizontalAlignment(SwingConstants.CENTER);
				jLabelMessageIcon.setBorder(BorderFactory.createEmptyBorder(15, 30, 15, 30));

				GridBagLayout jPanelTopLayout = new GridBagLayout();
				this.jtxtAreaMessagesimple = new JTextArea();

				jtxtAreaMessagesimple.setEditable(false);
				jtxtAreaMessagesimple.setFocusable(true);
				jtxtAreaMessagesimple.setBackground(new Color(214, 217, 223));

				jtxtAreaMessagesimple.setBorder(BorderFactory.createEmptyBorder());

				// The CLI layout has one column: the scrollable message text is in row 0, with
				// weight 1.0 so it takes the extra height, and the Ok button is in row 1.
				if (cliUI)
				{
					jPanelTopLayout.rowWeights = new double[] { 1.0, 0.0 };
					jPanelTopLayout.rowHeights = new int[] { 7, 7 };
					jPanelTopLayout.columnWeights = new double[] { 1.0 };
					jPanelTopLayout.columnWidths = new int[] { 7 };

					this.jPanelTop.setLayout(jPanelTopLayout);
					this.jPanelTop.add(new JScrollPane(jtxtAreaMessagesimple), new GridBagConstraints(0, 0, 1, 1, 0.0,
							0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), 0,
							0));
					this.jPanelTop.add(jbuttOk, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));

				}
				else
				{
					jPanelTopLayout.rowWeights = new double[] { 0.1 };
					jPanelTopLayout.rowHeights = new int[] { 7 };
					// Only column 1, the message label, has weight, so extra width goes to the
					// message and the icon column stays at its preferred width.
					jPanelTopLayout.columnWeights = new double[] { 0.0, 0.1 };
					jPanelTopLayout.columnWidths = new int[] { 7, 7 };

					this.jPanelTop.setLayout(jPanelTopLayout);
					this.jPanelTop.add(jLabelMessageIcon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 1, 10, 10), 0, 0));
					this.jPanelTop.add(jLabelMessage, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				}

				advancedButton.addActionListener(new ActionListener()
				{

					@Override
					public void actionPerformed(ActionEvent arg0)
					{
						// The button text is the only record of whether the advanced panel is
						// open. Each click swaps the layout and then the label.
						if (advancedButton.getText().equals(ADVANCEDTAB_OPEN))
						{
							showAdvancedPanel();
							advancedButton.setText(ADVANCEDTAB_CLOSE);
						}
						else if (advancedButton.getText().equals(ADVANCEDTAB_CLOSE))
						{
							hideAdvancedPanel();
							advancedButton.setText(ADVANCEDTAB_OPEN);
						}
					}
				});
				jPanelBottom = new JPanel();
				GridBagLayout jPanelBottomLayout = new GridBagLayout();
				jPanelBottomLayout.columnWidths = new int[] { 7, 7 };
				jPanelBottomLayout.rowHeights = new int[] { 7 };
				// Column 0 stays empty with weight 1.0. It takes all the spare width and pushes
				// the Advanced button in column 1 to the right edge.
				jPanelBottomLayout.columnWeights = new double[] { 1.0, 0.0 };
				jPanelBottomLayout.rowWeights = new double[] { 0.1 };
				jPanelBottom.setLayout(jPanelBottomLayout);
				// The Advanced button is only added in the default layout. In simple and CLI modes
				// the tree and stack trace cannot be reached.
				if (!(simpleUI || cliUI))
				{
					jPanelBottom.add(advancedButton, new GridBagConstraints(1, 0, // gridx, gridY,
							1, 1, // gridWidth, gridHeight
							0.0, 0.0, // weightx, weighty
							GridBagConstraints.CENTER, GridBagConstraints.NONE, // anchor,
																				// fill
							new Insets(0, 0, 0, 10), 0, 0));
				}

				jPanelAdvanced = new JPanel();
				GridBagLayout jPanelAdvLayout = new GridBagLayout();
				jPanelAdvLayout.columnWidths = new int[] { 7 };
				jPanelAdvLayout.rowHeights = new int[] { 7, 7 };
				jPanelAdvLayout.columnWeights = new double[] { 0.1 };
				jPanelAdvLayout.rowWeights = new double[] { 0.1, 0.1 };
				jPanelAdvanced.setLayout(jPanelAdvLayout);

				{
					jScrollPaneThrowables = new JScrollPane();
					// The weighty values 2.0 here and 3.0 for the stack trace split spare height
					// 2:3. For example, 100 spare pixels give 40 to the tree and 60 to the trace.
					jPanelAdvanced.add(jScrollPaneThrowables, new GridBagConstraints(0, 0, // gridx,
																							// gridY,
							1, 1, // gridWidth, gridHeight
							1.0, 2.0, // weightx, weighty
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, // anchor,
																				// fill
							new Insets(0, 0, 0, 0), 0, 0));

					{
						jTreeThrowables = new JTree();
						jScrollPaneThrowables.setViewportView(jTreeThrowables);
						// At this point the model field is still null. init installs the real
						// model once the nodes are built.
						jTreeThrowables.setModel(model);
						jTreeThrowables.addMouseListener(new MouseAdapter()
						{
							@Override
							public void mouseClicked(MouseEvent evt)
							{
								jTreeThrowablesMouseClicked(evt);
							}
						});
					}

				}
				{
					jScrollPaneStackTrace = new JScrollPane();
					jPanelAdvanced.add(jScrollPaneStackTrace, new GridBagConstraints(0, 1, // gridx,
																							// gridY,
							1, 1, // gridWidth, gridHeight
							1.0, 3.0, // weightx, weighty
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, // anchor,
																				// fill
							new Insets(0, 0, 0, 0), 0, 0));
					{
						jEditorPaneStackTrace = new JEditorPane();
						jScrollPaneStackTrace.setViewportView(jEditorPaneStackTrace);
						jEditorPaneStackTrace.setEditable(false);
						jEditorPaneStackTrace.setText("");
						// A Courier font keeps the stack frame columns aligned.
						jEditorPaneStackTrace.setFont(new Font("Courier", Font.PLAIN, 10));
					}
				}

			}
			// pack lays out the child panels, and then the size is fixed to 450x140. The content
			// pane is only filled by hideAdvancedPanel, so without that call the dialog would stay
			// empty.
			pack();
			this.setSize(450, 140);
			hideAdvancedPanel();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void showAdvancedPanel()
	{
		// The content pane is rebuilt from scratch on every toggle. Removing everything first
		// keeps a panel from being added twice.
		this.getContentPane().removeAll();
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.columnWidths = new int[] { 7 };
		thisLayout.rowHeights = new int[] { 7, 7, 7 };
		thisLayout.columnWeights = new double[] { 0.1 };
		// Only row 2, the advanced panel, has weight, so the message and button rows keep their
		// preferred height while the tree and trace grow.
		thisLayout.rowWeights = new double[] { 0.0, 0.0, 1.0 };
		getContentPane().setLayout(thisLayout);
		getContentPane().add(jPanelTop, new GridBagConstraints(0, 0, // gridx,
																		// gridY,
				1, 1, // gridWidth, gridHeight
				1.0, 0.0, // weightx, weighty
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, // anchor,
																	// fill
				new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(jPanelBottom, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		getContentPane().add(jPanelAdvanced, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// The width set earlier (450, or the simple/CLI width) is kept. Only the height grows, to
		// 340.
		this.setSize(this.getSize().width, 340);
	}

	private void hideAdvancedPanel()
	{
		this.getContentPane().removeAll();
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.columnWidths = new int[] { 7 };
		thisLayout.rowHeights = new int[] { 7, 7 };
		thisLayout.columnWeights = new double[] { 0.1 };
		// With the advanced panel gone, the message panel in row 0 takes all spare height. The
		// height goes back to 140 below.
		thisLayout.rowWeights = new double[] { 1.0, 0.0 };
		getContentPane().setLayout(thisLayout);
		getContentPane().add(jPanelTop, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(jPanelBottom, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		this.setSize(this.getSize().width, 140);
	}

	/**
	 * MOUSE CLICKED Method for the throwables' tree
	 * 
	 * @param evt The mouse event
	 */
	private void jTreeThrowablesMouseClicked(MouseEvent evt)
	{
		// If left clicked
		if (evt.getButton() == MouseEvent.BUTTON1)
		{
			// Single click
			if (evt.getClickCount() == 1)
			{
				// A double click first sends a click-count-1 event, so the pane is updated before
				// the cause is added on the count-2 event.
				updateStackTracePane();
			}
			// Double click
			else if (evt.getClickCount() == 2)
			{
				updateThrowablesTree();
			}
		}
	}

	/**
	 * Update the stack trace pane
	 */
	private void updateStackTracePane()
	{
		TreePath path = jTreeThrowables.getSelectionPath();

		if (path != null)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			// Selecting the root yields a null user object. The null check in the overload then
			// leaves the pane unchanged.
			updateStackTracePane((Throwable) node.getUserObject());
		}
	}

	/**
	 * Update the stack trace pane with the provided throwable
	 * 
	 * @param throwable
	 */
	private void updateStackTracePane(Throwable throwable)
	{
		if (throwable != null)
		{
			StringBuffer sb = new StringBuffer();

			// Only the frames are listed, one per line. The message and the cause chain are not
			// included.
			for (StackTraceElement ste : throwable.getStackTrace())
				if (ste != null)
					sb.append(ste.toString() + "\n");

			jEditorPaneStackTrace.setText(sb.toString());
		}
	}

	/**
	 * Update the throwables tree
	 */
	private void updateThrowablesTree()
	{
		TreePath path = jTreeThrowables.getSelectionPath();

		if (path != null)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

			if (node != null && node.getUserObject() != null && node.getChildCount() == 0)
			{
				// Fetch the user object of the node
				Throwable throwable = ((Throwable) node.getUserObject()).getCause();

				// If it has a cause
				if (throwable != null)
				{
					// add a children to the node
					node.add(new DefaultMutableTreeNode(throwable));
					// Adding a child to a DefaultMutableTreeNode does not notify the model.
					// Without this event, the tree would not show the new cause node. Each double
					// click exposes one more level of the cause chain.
					this.model.nodeStructureChanged(node);
					jTreeThrowables.expandPath(path);
				}
			}
		}
	}
}
