package com.lorlelio.ems.client.uicomponents.perspective;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;

/** This is a visual container for panels that offer splitting capabilities to
 * the users.<br/><br/>
 * Panels of this type can contain: <br/>
 * <ol>
 * <li> Slots;</li>
 * <li> A split pane holding two sub-panels of the same type, separated by a
 * slider that lets the user modify the proportions of display area given to
 * each sub-panel.</li>
 * </ol>
 * A right click opens a popup menu from which one can
 * <ol>
 * <li>Add a form or an empty <tt>Slot</tt>, when the master perspective
 * offers such a menu;</li>
 * <li>Split the panel vertically or horizontally;</li>
 * <li>Merge the current panel with the one with which it is split.</li>
 * </ol>
 * Once a panel has been split, it no longer reacts to right clicks.
 */
public class SplitablePanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	/** The constant <tt>String</tt> representing a horizontal split option.*/
	private final String HORIZONTALLY = "Split horizontally";
	/** The constant <tt>String</tt> representing a vertical split option.*/
	private final String VERTICALLY = "Split vertically";
	/** The constant <tt>String</tt> representing a merge option.*/
	private final String MERGE = "Merge";
	/** The recipe ingredient from which the split of the current panel is
	 * constructed.*/
	private UniversalPerspectiveIngredient ingredient;
	/** The graphical container where the splitable form resides.*/
	private UniversalPerspective master;
	/** The split pane that gets created when the user performs a split.*/
	private JSplitPane splitPane;
	/** The mouse listener that opens the popup menu; dropped on release.*/
	private MouseAdapter mouseAdapter = null;

	/**Creates a panel belonging to the given perspective.
	 * @param iMaster
	 *            - The {@link UniversalPerspective} graphical control which
	 *              accommodates the current instance of {@link SplitablePanel}.
	   * */
	SplitablePanel (UniversalPerspective iMaster)
	{
		master = iMaster;
		setLayout(new BorderLayout ());

		// The listener is kept in a field so that release() can remove it; split() calls
		// release(), so a split panel stops opening the popup while its two children get their own
		// listeners.
		addMouseListener (mouseAdapter = new MouseAdapter()
		{

			@Override
			public void mousePressed(MouseEvent e)
			{
				checkPopup (e);
			}

			@Override
			public void mouseClicked(MouseEvent e)
			{
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
			}

			private void checkPopup(MouseEvent e)
			{
				// Only a press of button 3 opens the menu, and the click and release handlers do
				// nothing.
				if (e.getButton() == MouseEvent.BUTTON3)
				{
					JPopupMenu popup = constructPopupMenu();
					if (popup != null)
					{
						popup.show (SplitablePanel.this, e.getX (), e.getY ());
					}
				}
			}

			/** Builds the popup menu offering form addition, splitting and
			 * merging of this panel.*/
			private JPopupMenu constructPopupMenu()
			{
				JPopupMenu popup = new JPopupMenu();

				// Create action listener
				ActionListener menuListener = new ActionListener()
				{

					@Override
					public void actionPerformed(ActionEvent event)
					{
						if (event.getActionCommand ().equals (VERTICALLY))
						{
							// True asks for a side-by-side split, so the divider starts at half
							// the width, e.g. 400 for a panel 800 pixels wide.
							master.split (SplitablePanel.this, true, getWidth () / 2);
						}
						else if (event.getActionCommand ().equals (HORIZONTALLY))
						{
							// False asks for a stacked split, so the divider starts at half the
							// height, e.g. 300 for a panel 600 pixels high.
							master.split (SplitablePanel.this, false, getHeight () / 2);
						}
						else if (event.getActionCommand ().equals (MERGE))
						{
							try
							{
								master.merge (SplitablePanel.this);
							}
							catch (Exception e)
							{
								e.printStackTrace ();
							}
						}
					}
				};
				JMenu newFormsMenu = null;

				try
				{
					// The base perspective returns null here, so the forms submenu appears only
					// when a subclass supplies a menu whose first component is a JMenu.
					JPopupMenu pop = master.getAddFormMenu (master, SplitablePanel.this);

					if (pop != null)
					{
						newFormsMenu = new JMenu ();
						// A Swing component has only one parent, so adding the original items here
						// would take them out of their own menu; copies are built instead.
						newFormsMenu.setText (((JMenu) pop.getComponents ()[0]).getText ());
						// Copy each item, delegating to the original item's listener
						for (Component c : ((JMenu) pop.getComponents ()[0]).getMenuComponents ())
						{
							final JMenuItem jmi = (JMenuItem) c;
							JMenuItem jmi_copy = new JMenuItem ();
							jmi_copy.setName (jmi.getName ());
							jmi_copy.setText (jmi.getText ());
							jmi_copy.addActionListener (new ActionListener()
							{

								@Override
								public void actionPerformed(ActionEvent e)
								{
									// Each source item must carry at least one action listener;
									// only the first one is called.
									jmi.getActionListeners ()[0].actionPerformed (e);
								}
							});
							newFormsMenu.add (jmi_copy);
						}
						// empty slot by default
						JMenuItem jmi_copy = new JMenuItem ();
						jmi_copy.setName ("");
						jmi_copy.setText ("Empty");
						jmi_copy.addActionListener (new ActionListener()
						{

							@Override
							public void actionPerformed(ActionEvent e)
							{
								try
								{
									master.addSlot (SplitablePanel.this);
								}
								catch (Exception e1)
								{
									e1.printStackTrace ();
								}
							}
						});

						newFormsMenu.add (jmi_copy);
					}
				}
				catch (Exception e1)
				{
					// If building the forms menu fails, the error is printed and the popup still
					// offers split and merge.
					e1.printStackTrace ();
				}
				if (newFormsMenu != null)
				{
					popup.add (newFormsMenu);
					newFormsMenu.setHorizontalTextPosition (JMenuItem.RIGHT);
					newFormsMenu.addActionListener (menuListener);
					popup.addSeparator ();
				}

				JMenuItem item = new JMenuItem (HORIZONTALLY);
				popup.add (item);
				item.setHorizontalTextPosition (JMenuItem.RIGHT);
				item.addActionListener (menuListener);
				item = new JMenuItem (VERTICALLY);
				popup.add (item);
				item.setHorizontalTextPosition (JMenuItem.RIGHT);
				item.addActionListener (menuListener);
				// That count is the number of unsplit panels plus one, so this holds whenever the
				// perspective has a panel; for the root panel, the master's merge returns without
				// changing anything.
				if (master.getNumberOfPossibleSlots () > 1)
				{
					popup.addSeparator ();
					item = new JMenuItem (MERGE);
					popup.add (item);
					item.setHorizontalTextPosition (JMenuItem.RIGHT);
					item.addActionListener (menuListener);
				}

				return popup;
			}
		});
	}

	/**Performs the required action to make the splitting.
	 * @param iIngredient The ingredient describing the split.
	 * @return The two child panels created by the split.
	 */
	public SplitablePanel[] split(UniversalPerspectiveIngredient iIngredient)
	{
		// The ingredient and the split pane are both set here, and setDividerLocation and
		// freezeDividerLocation depend on them.
		this.ingredient = iIngredient;

		// children panels
		SplitablePanel jplhs = new SplitablePanel (master);
		SplitablePanel jprhs = new SplitablePanel (master);

		// register the split pane
		splitPane = new JSplitPane (iIngredient.isHorizontalSplit() ? 
				JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
				jplhs, jprhs);

		add (splitPane);
		// The position is in pixels from the left or top edge of the split pane.
		splitPane.setDividerLocation (iIngredient.getPosition ());
		// After the split this panel only hosts the split pane, so its popup is dropped.
		release();
		return new SplitablePanel[] { jplhs, jprhs };
	}

	/**An enquirer of the splitPane held that is a node of the UI tree of the 
	 * {@link Perspective}.
	 * @return The requested {@link JSplitPane}.
	 */
	public JSplitPane getSplitPane()
	{
		return splitPane;
	}

	/**
	 * Assigns the divider location of the contained split pane to the value
	 * indicated in the current instance of {@link UniversalPerspectiveIngredient}
	 * held as member. 
	 */
	public void setDividerLocation()
	{
		if (splitPane != null)
		{
			splitPane.setDividerLocation (ingredient.getPosition ());
		}
	}

	/**Stores the current divider location of the contained split pane in the
	 * ingredient of this panel.*/
	public void freezeDividerLocation()
	{
		// Valid only after split(), because splitPane and ingredient are null before it.
		ingredient.setPosition (splitPane.getDividerLocation ());
	}

	/**The ingredient recipe currently held by this instance.
	 * @return The recipe ingredient
	 */
	public UniversalPerspectiveIngredient getIngredient()
	{
		return ingredient;
	}

	/**
	 * Unregisters the mouse listener held by the current instance.
	 */
	public void release ()
	{
		if (mouseAdapter != null)
		{
			removeMouseListener (mouseAdapter);
			mouseAdapter = null;
		}
	}

}
