package com.lorlelio.ems.client.uicomponents.perspective;

import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspectiveLiveSnapshot;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISlotMember;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/** The <tt>UniversalPerspective</tt> class follows the {@link Perspective}
 * abstraction, but with recursively nested {@link SplitablePanel}s.<br/>
 * The layout is described by a recipe, a list of
 * {@link UniversalPerspectiveIngredient} objects, each of which splits one
 * splitable panel at a given position in a given orientation. The recipe can be
 * converted to a string and back, and the layout can be modified dynamically by
 * splitting and merging panels. */
public class UniversalPerspective extends Perspective
{
	private static final long serialVersionUID = -6742741873030509928L;
	/** The list of splitable panels that have not been split, in slot order. */
	private Vector<SplitablePanel> splitables = null;
	/** The list of {@link SplitablePanel} instances that have already been
	 * split. */
	private Vector<SplitablePanel> splitted = null;
	/** The ordered list of ingredients describing the current layout.*/
	Vector<UniversalPerspectiveIngredient> recipe;
	/** The map that connects splitable panels (actually their split panes) with
	 * the ingredient that corresponds to their creation. Note that we need to track
	 * this connection when executing merge operations, so that we can restore the
	 * slot indexing to a correct state. */
	private LinkedHashMap<JSplitPane, UniversalPerspectiveIngredient> recipeMap;
	/** The list of dividers. */
	private Vector<JSplitPane> dividers;
	/** The list of slots. */
	private TreeMap<Integer, Slot> slots;
	/** A seed for restricting interface to the analysis of certain subtrees
	 * of the hierarchical naming of network AbstractDomains. */
	private String restrictionSeed;

	/** Builds the layout described by the given recipe.
	 * @param defaultRecipe The recipe to apply. */
	public UniversalPerspective(Vector<UniversalPerspectiveIngredient> defaultRecipe)
	{
		// Each slot index below is a position in splitables, which starts with only the root panel
		// at index 0.
		recipeMap = new LinkedHashMap<JSplitPane, UniversalPerspectiveIngredient>();
		this.dividers = new Vector<JSplitPane>();
		this.slots = new TreeMap<Integer, Slot>();
		// The caller's vector is kept as it is, so later splits and merges change it in place.
		recipe = defaultRecipe;
		this.setLayout (new BorderLayout ());
		SplitablePanel rootSplitable = new SplitablePanel (this);
		splitables = new Vector<SplitablePanel> ();
		splitted = new Vector<SplitablePanel>();
		splitables.add (rootSplitable);
		add (rootSplitable);

		for (UniversalPerspectiveIngredient ingredient : defaultRecipe)
		{
			// Ingredients are applied in order, and each one adds one panel. After the first split
			// of the root, only slots 0 and 1 exist. A slot beyond that is skipped, yet the
			// ingredient stays in the recipe and getRecipe still writes it.
			if (ingredient.getSlot () < splitables.size ())
			{
				SplitablePanel sp = splitables.get (ingredient.getSlot ());
				SplitablePanel[] children = sp.split (ingredient);
				dividers.add (sp.getSplitPane ());
				recipeMap.put (sp.getSplitPane (), ingredient);
				addSplitable (ingredient, children[0], children[1]);
			}
			else
			{
				System.out.println ("CTOR: Invalid slot number " + ingredient.getSlot ());
				continue;
			}
		}
	}

	/**
	 * Does nothing; the layout is built from the recipe in the constructor.
	 */
	@Override
	protected void initGrcs()
	{

	}

	/** Returns the current recipe as a string of
	 * <tt>(slot,horizontal,position)</tt> triplets.
	 * @return The recipe string
	 */
	public String getRecipe()
	{

		// Two ingredients give, for example, "(0,false,319)(0,true,349)", which recipeFromString
		// reads back.
		String result = "";
		for (UniversalPerspectiveIngredient i : recipe)
		{
			result += "(" + i.getSlot() + "," + i.isHorizontalSplit() + "," +
											i.getPosition() + ")";
		}
		return result;
	}

	/**
	 * Parses a recipe string of <tt>(slot,horizontal,position)</tt> triplets
	 * into a list of ingredients.
	 * @param iRecipeString The input recipe of the disposition.
	 * @return The filled in structure.
	 */
	public static Vector<UniversalPerspectiveIngredient> recipeFromString(
			String iRecipeString)
	{
		Vector<UniversalPerspectiveIngredient> result = new 
				Vector<UniversalPerspectiveIngredient>();

		// Three values per triplet inside parentheses
		String[] triplets = iRecipeString.split("\\(");
		for (String triplet : triplets)
		{
			if (triplet.length() == 0)
			{
				continue;
			}
			
			// Get rid of closing parenthesis
			triplet = triplet.substring(0, triplet.length() - 1);
			
			// No spaces are allowed, because Integer.valueOf throws on " 319". Boolean.valueOf
			// yields false for anything but "true", in any case. Fewer than three fields throw.
			String[] parts = triplet.split(",");
			UniversalPerspectiveIngredient ingr = 
					new UniversalPerspectiveIngredient(Integer.valueOf(parts[0]),
						Boolean.valueOf(parts[1]), Integer.valueOf(parts[2]));
			result.add(ingr);
		}
		return result;
	}

	/**Replaces the split panel at the ingredient's slot by its two children and
	 * renumbers the slots that follow.
	 * @param ingredient The ingredient of the split; its slot index tells which
	 * panel was split.
	 * @param lhs The left hand side leaf returned by the <tt>split()</tt> call.
	 * @param rhs The right hand side leaf returned by the <tt>split()</tt> call.
	 */
	public void addSplitable(UniversalPerspectiveIngredient ingredient, 
			SplitablePanel lhs, SplitablePanel rhs)
	{
		// Example: splitting slot 1 of [A,B,C] gives [A,L,R,C], so C moves from slot id 2 to 3.
		int sz = splitables.size ();
		// Remove the panel that has been split from the splitables
		SplitablePanel sp = splitables.remove (ingredient.getSlot ());
		splitted.add (sp);
		// Keep the same order
		splitables.add (ingredient.getSlot (), lhs);
		splitables.add (ingredient.getSlot () + 1, rhs);
		// Shift the ids of the following slots by one
		if (ingredient.getSlot () < sz - 1)
		{
			int nextIndex = ingredient.getSlot () + 2;
			// Renumbered slots are collected apart, so moving id 2 to 3 does not overwrite the old
			// slot 3 before that slot is moved to 4.
			TreeMap<Integer, Slot> renumberedSlots = new TreeMap<Integer, Slot>();
			for (int i = nextIndex; i < sz + 1; i++)
			{
				Slot slot = slots.remove (nextIndex - 1);
				if (slot != null)
				{
					slot.modifyId (nextIndex);
					renumberedSlots.put (nextIndex, slot);
				}
				nextIndex++;
			}
			slots.putAll(renumberedSlots);
		}
	}

	/**Split the element with the indicated panel reference by performing a split
	 * in the specified orientation at the given position.
	 * @param panel The panel that will be split.
	 * @param horizontal The orientation of the split (horizontal split if
	 * <tt>true</tt>, vertical split otherwise).
	 * @param position The position of the divider.
	 */
	public void split(SplitablePanel panel, boolean horizontal, int position) 
	{
		// The slot number is the panel's current index, so replaying the recipe in order reaches
		// the same panel.
		int slotNumber = splitables.indexOf (panel);
		if (slotNumber == -1)
		{
			System.out.println ("pleaseSplitMe: Invalid slot " + slotNumber);
			return;
		}
		UniversalPerspectiveIngredient ingr = 
				new UniversalPerspectiveIngredient (slotNumber, horizontal, position);

		// split() creates the split pane, so getSplitPane is read only after this call.
		SplitablePanel[] children = panel.split (ingr);
		recipe.add (ingr);
		recipeMap.put (panel.getSplitPane (), ingr);
		dividers.add (panel.getSplitPane ());
		addSplitable (ingr, children[0], children[1]);
		panel.revalidate ();

	}

	/**Example use of UniversalPerspective. Nothing is added as a form or a
	 * slot; it only illustrates the splitting capabilities. The recipe is
	 * printed when the frame is closed.
	 * @param args The usual <tt>String</tt> array passed to a <tt>main
	 * </tt> function.
	 */
	public static void main (final String[] args)
	{
		SwingUtilities.invokeLater(new Runnable()
		{

			@Override
			public void run()
			{
				JFrame frame = new JFrame (UniversalPerspective.class.getSimpleName ());
				frame.setPreferredSize (new Dimension (1000, 800));
				frame.setDefaultCloseOperation (JFrame.DISPOSE_ON_CLOSE);

				final UniversalPerspectiveIngredient ingr1 = 
						new UniversalPerspectiveIngredient (0, false, 319);
				
				final UniversalPerspectiveIngredient ingr2 = 
						new UniversalPerspectiveIngredient (0, true, 349);
				
				final UniversalPerspectiveIngredient ingr3 = 
						new UniversalPerspectiveIngredient (0, false, 158);
				
				final UniversalPerspectiveIngredient ingr4 = 
						new UniversalPerspectiveIngredient (0, true, 80);
				
				final UniversalPerspectiveIngredient ingr5 = 
						new UniversalPerspectiveIngredient (0, false, 40);
				
				Vector<UniversalPerspectiveIngredient> recipe = 
						new Vector<UniversalPerspectiveIngredient>();
				
				recipe.add (ingr1);
				
				recipe.add (ingr2);
				
				recipe.add (ingr3);
				
				recipe.add (ingr4);
				
				recipe.add (ingr5);
				
				final UniversalPerspective us = new UniversalPerspective (recipe);
				
				frame.addWindowListener(new WindowListener()
				{

					@Override
					public void windowOpened(WindowEvent e) { }

					@Override
					public void windowIconified(WindowEvent e) { }

					@Override
					public void windowDeiconified(WindowEvent e) { }

					@Override
					public void windowDeactivated(WindowEvent e) { }

					@Override
					public void windowClosing(WindowEvent e) { }

					@Override
					public void windowClosed(WindowEvent e) 
					{
						System.out.println(us.getRecipe());
						
					}

					@Override
					public void windowActivated(WindowEvent e) { }
						
				});
				frame.getContentPane ().add (us);

				frame.pack ();
				frame.setVisible (true);
				// Divider positions are applied again once the frame has been packed and shown.
				us.applyRecipeLayout ();

			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected JSplitPane[] getDividers()
	{
		// A new array is built on every call, so changing it leaves the list untouched.
		return dividers.toArray(new JSplitPane[0]);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addForm(int iSlotId, ISlotMember iForm, boolean allowKnockOutOnAdd)
	{
		// The form will be in charge of meeting the requirements
		// of being displayable inside the tab.
		((JPanel) iForm).setMinimumSize(new Dimension(0, 0));

		// When no slot exists, iSlotId must index an unsplit panel, or splitables.get throws.
		Slot slot = slots.get(iSlotId);
		if (slot == null)
		{
			// Didn't find any slot with the specified id, we must create one
			slot = newSlot(iSlotId);

			SplitablePanel sp = splitables.get (iSlotId);
			sp.add (slot);

		}
		
		slots.put(iSlotId, slot);
		super.addForm(iSlotId, iForm, allowKnockOutOnAdd);

	}
	
	/**
	 * Adds a new {@link DynamicSlot} to the given {@link SplitablePanel} and
	 * adds the form to it.
	 * @param iSp The splitable panel that needs a new slot.
	 * @param iForm The form to be added.
	 * @param allowKnockOutOnAdd Passed on when adding the form.
	 * @throws Exception When the slot or the form cannot be added.
	 */
	public void addForm(SplitablePanel iSp, ISlotMember iForm, boolean allowKnockOutOnAdd)
			throws Exception 
	{
		int slotid = addSlot(iSp);
		super.addForm(slotid, iForm, allowKnockOutOnAdd);
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Map<Integer, Slot> getSlots()
	{
		return slots;
	}

	/**
	 * Adds a slot child to the {@link SplitablePanel} referenced as argument.
	 * If the panel sits in a split pane, the divider location is kept.
	 * @param sp the parent panel
	 * @return The ID of the created slot.
	 * @throws Exception 
	 */
	public int addSlot(SplitablePanel sp) throws Exception
	{
		int slotid;
		Container cont = sp.getParent ();
		
		if (cont instanceof JSplitPane)
		{
			JSplitPane splitPane = (JSplitPane) cont;
			// The id is the panel's index among unsplit panels, or -1 when sp is not one of them.
			slotid = splitables.indexOf (sp);
			Slot slot = newSlot(slotid);
			slots.put (slotid, slot);
			// The divider is read before the slot is added and restored afterwards, so adding the
			// slot leaves it where it was.
			int loc = splitPane.getDividerLocation ();
			sp.add (slot);
			splitPane.setDividerLocation (loc);
			slot.revalidate ();
		}
		else
		{
			slotid = splitables.indexOf(sp);
			
			Slot slot = newSlot(slotid);
			slots.put (slotid, slot);
			sp.add(slot);
			slot.revalidate ();

		}
		return slotid;
	}
	
	/**
	 * Removes a slot from its parent container and releases it.
	 * @param iSlot The slot to remove.
	 * @throws Exception When the slot is not known to this perspective.
	 */
	public void removeSlot(Slot iSlot) throws Exception
	{
		int slotid = iSlot.getId();
		// The slot leaves the map first, so an unknown slot throws before the hierarchy is
		// touched.
		Slot s = slots.remove(slotid);
		if (s == null)
		{
			throw new Exception("Unknown slot"); 
		}
		Container cont = iSlot.getParent ();
		
		if (cont instanceof JSplitPane)
		{
			JSplitPane splitPane = (JSplitPane) cont;
			int loc = splitPane.getDividerLocation ();
			
			cont.remove(s);
			splitPane.setDividerLocation(loc);
			splitPane.revalidate();
			splitPane.repaint();
			((JComponent) cont).revalidate();
			((JComponent) cont).repaint();
			System.out.println("REMOVED SLOT " + slotid);
		}
		else
		{
			cont.remove(s);
			((JComponent) cont).revalidate();
			((JComponent) cont).repaint();
			System.out.println("REMOVED SLOT " + slotid);
		}

		iSlot.release();
	}

	/**
	 * Creates a new empty <tt>DynamicSlot</tt> belonging to this perspective.
	 * The slot is not yet added to the widget containment hierarchy.
	 * @param slotid The Id that will be given to the slot.
	 * @return The requested Slot.
	 */
	private Slot newSlot(int slotid)
	{
		return new DynamicSlot(slotid, this);
	}

	/**
	 * Returns the menu of forms that can be added to the given slot; none here.
	 * @param us The perspective.
	 * @param slot This is the <tt>Slot</tt> that requests the new
	 * <tt>Form</tt>.  
	 * @return <tt>null</tt>.
	 */
	public JPopupMenu getAddFormMenu (UniversalPerspective us, Slot slot) throws Exception
	{
		return null;
	}

	/**
	 * Returns the menu of forms that can be added to the given splitable panel;
	 * none here. When a menu is returned, its first component must be a
	 * <tt>JMenu</tt>, whose items are copied into the panel's popup menu.
	 * @param us The perspective.
	 * @param sp The panel requesting the menu.
	 * @return <tt>null</tt>.
	 */
	public JPopupMenu getAddFormMenu (UniversalPerspective us,  SplitablePanel sp)
			throws Exception
	{
		return null;
	}

	/**Returns the number of unsplit {@link SplitablePanel} objects plus one.
	 * @return The splitable panel count incremented by one.
	 */
	public int getNumberOfPossibleSlots()
	{
		// A perspective holding only the root panel returns 2.
		return splitables.size () + 1;
	}
	
	/**
	 * Applies the divider locations stored in the recipe to the split panels.
	 */
	public void applyRecipeLayout()
	{
		// Pushes each ingredient's stored position into its split pane; commitCurrentLayout does
		// the reverse.
		for (SplitablePanel sp : this.splitted)
		{
			sp.setDividerLocation ();
		}
	}
	
	/**Commit the divider locations to their corresponding 
	 * {@link UniversalPerspectiveIngredient} objects.
	 */
	public void commitCurrentLayout()
	{
		for (SplitablePanel sp : this.splitted)
		{
			// Reads the positions the user dragged to, so getRecipe reflects them.
			sp.freezeDividerLocation();
		}	
	}

	/**Performs a merge operation: the split pane containing the given
	 * <tt>SplitablePanel</tt> is replaced by the panel's sibling, and the slots
	 * and the recipe are renumbered accordingly.
	 * 
	 * @param sp the {@link SplitablePanel} that will be merged.
	 * @throws Exception When argument corresponds to an invalid state; 
	 */
	public void merge(SplitablePanel sp) throws Exception
	{
		// The root panel cannot be merged
		if (sp.getParent () instanceof UniversalPerspective)
		{
			return;
		}

		// The index is taken before removal and is used below to renumber slots and the recipe.
		int idx = splitables.indexOf(sp);
		int sz = splitables.size();
		splitables.remove(sp);
		// sp must be an unsplit panel directly inside a split pane.
		JSplitPane jsplit = (JSplitPane) sp.getParent();
		Component clhs = jsplit.getLeftComponent();
		Component crhs = jsplit.getRightComponent();

		// The sibling of the merged panel takes the place of the split pane's
		// container in the hierarchy.
		if (clhs == sp)
		{
			// cont is the panel that was split and holds jsplit. pcontainer is either an enclosing
			// split pane or, for the root, this perspective.
			Container cont = jsplit.getParent();
			Container pcontainer = cont.getParent();
			// Another pane
			if (pcontainer instanceof JSplitPane)
			{
				// Replacing a component of a split pane can move its divider, so the location is
				// saved and restored around the change.
				int div = ((JSplitPane) pcontainer).getDividerLocation();

				if (((JSplitPane) pcontainer).getLeftComponent() == cont)
				{
					((JSplitPane) pcontainer).setLeftComponent(crhs);
				}
				else
				{
					((JSplitPane) pcontainer).setRightComponent(crhs);
				}
				((JSplitPane) pcontainer).setDividerLocation(div);
			}
			else
			{
				// At the root, the sibling becomes the only child of the perspective.
				pcontainer.removeAll();
				pcontainer.add(crhs);
			}
			((JComponent) pcontainer).revalidate();
			pcontainer.repaint();
			// jsplit is detached from the old panel after that panel has left the hierarchy.
			cont.remove(jsplit);
		}
		else if (crhs == sp)
		{
			Container cont = jsplit.getParent();
			Container pcontainer = cont.getParent();
			// Another pane
			if (pcontainer instanceof JSplitPane)
			{
				int div = ((JSplitPane) pcontainer).getDividerLocation();

				if (((JSplitPane) pcontainer).getLeftComponent() == cont)
				{
					((JSplitPane) pcontainer).setLeftComponent(clhs);
				}
				else
				{
					((JSplitPane) pcontainer).setRightComponent(clhs);
				}
				((JSplitPane) pcontainer).setDividerLocation(div);
			}
			else
			{
				pcontainer.removeAll();
				pcontainer.add(clhs);
			}
			((JComponent) pcontainer).revalidate();
			pcontainer.repaint();
			cont.remove(jsplit);
		}

		dividers.remove(jsplit);

		System.out.println("Renumber slots from index " + idx);
		// The merged panel's own slot leaves the map before the following slots move down.
		Slot mergedSlot = slots.remove(idx);
		if (mergedSlot != null)
		{
			mergedSlot.release();
		}
		// Example: merging index 1 of four panels moves slot 2 to 1 and slot 3 to 2.
		if (idx < sz - 1) // not the Last
		{
			TreeMap<Integer, Slot> renumberedSlots = new TreeMap<Integer, Slot>();
			for (int i = idx + 1; i < sz; i++)
			{
				Slot slot = slots.remove(i);
				int newid = i - 1;
				System.out.println("Slot " + i + " becomes " + newid);
				if (slot != null)
				{
					slot.modifyId(newid);
					renumberedSlots.put(newid, slot);
				}
			}
			slots.putAll(renumberedSlots);
		}


		// Remove the ingredient of the merged split from the recipe
		UniversalPerspectiveIngredient ingr = recipeMap.get(jsplit);
		int recipeIdx = recipe.indexOf(ingr);
		int recipeSz = recipe.size();
		recipe.remove(ingr);
		recipeMap.remove(jsplit);

		// Look at the slot members of the subsequent ingredients for change
		if (recipeIdx < recipeSz - 1) // not the Last element in the recipe
		{
			// recipeSz is the size before removal, so the loop ends at the new last index.
			for (int i = recipeIdx; i < recipeSz - 1; i++)
			{
				int recipeSlot = recipe.get(i).getSlot();
				if (recipeSlot > idx)
				{
					recipe.get(i).modifySlot(recipeSlot - 1);
				}
			}
		}

		System.out.println("New recipe: " + getRecipe());
	}

	/**
	 * Releases all slots and their forms, the splitable panels and the
	 * dividers, and removes all children of this perspective.
	 */
	public void release() throws Exception
	{
		// Every component in a slot must implement ISlotMember, or the cast below throws.
		IPerspectiveLiveSnapshot snapshot = getLiveSnapshot();
		// For each slot in the snapshot we release both the
		// slot and its corresponding forms.
		for (Slot slot : snapshot.getSlots().values())
		{
			int slotid = slot.getId();
			Component comps[] = snapshot.getSlotForms(slotid);
			for (Component comp : comps)
			{
				ISlotMember sm = (ISlotMember) comp;
				sm.release();
			}
			slot.release();
		}
		
		// Panels that were split already dropped their listener in split(), so only unsplit panels
		// remain.
		for (SplitablePanel sp : splitables)
		{
			sp.release();
		}
		
		for (JSplitPane jsplit : dividers)
		{
			jsplit.removeAll();
		}
		
		
		// At the very end release this perspective
		this.removeAll();
	}
	
	/**
	 * A simple implementation. It iterates over all slots for a non-null seed
	 * 
	 * @return The first seed suggested by a slot, or <tt>null</tt>.
	 */
	@Override
	public String suggestStartSeed() 
	{

		// Slots are visited in ascending id order, so the lowest id with a seed wins.
		for(Slot slot : this.getSlots().values())
		{
			String suggestedSeed = slot.suggestStartSeed();
			if (suggestedSeed != null)
			{
				return suggestedSeed;
			}
		}
		
		return null;
	}
	
	/**
	 * Sets the restriction seed of this perspective.
	 * @param restrSeed The restriction seed
	 */
	public void setRestrictionSeed (String restrSeed)
	{
		this.restrictionSeed = restrSeed;
	}
	
	/**
	 * @return This <tt>Perspective</tt>'s stored restriction seed, or
	 * <tt>null</tt> if it has none.
	 */
	public String getRestrictionSeed ()
	{
		if (this.hasRestrictionSeed ())
		{
			return this.restrictionSeed;
		}
		return null;
	}
	
	/**
	 * @return Whether a restriction seed other than the whole network
	 * domain is set.
	 */
	public boolean hasRestrictionSeed ()
	{
		// The whole-network value counts as no restriction, so getRestrictionSeed returns null for
		// it.
		return this.restrictionSeed != null && 
				!restrictionSeed.equals ("AbstractDomain=Whole Network");
	}
	
	/**
	 * Calls {@link Slot#selectFirstTab()} on
	 * all Slots.
	 */
	public void selectFirstTabsOfSlots()
	{
		for(Slot slot: this.getSlots().values())
		{
			slot.selectFirstTab();
		}
	}

}
