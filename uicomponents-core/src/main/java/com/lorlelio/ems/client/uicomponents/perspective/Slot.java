package com.lorlelio.ems.client.uicomponents.perspective;

import com.lorlelio.ems.client.uicomponents.UI.IcomTabbedPaneUI;
import com.lorlelio.ems.client.uicomponents.interfaces.IRefreshingPanel;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IInvisibleSlotMember;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IOrderedSlotMember;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPersistentSeedableView;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspectiveControllable;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISeedEventController;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISeedProxyController;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISeedReceiver;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISlotMember;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISometimesSlotMember;
import com.lorlelio.ems.client.uicomponents.perspective.model.SeedEvent;
import com.lorlelio.ems.client.uicomponents.perspective.model.SlotDnDArgs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A subclass of {@link JTabbedPane} that represents a slot of a perspective's slot panel.
 *
 */
public class Slot extends JTabbedPane implements MouseListener, IPerspectiveControllable, ISeedEventController, ChangeListener {

	private static final long	serialVersionUID		= 1L;

	/**
	 * the id of the slot
	 */
	private int id = -1;

	/**
	 * Codes for the states of slot
	 */
	private final int FREE = 0;
	private final int DRAGGING = 1;
	private final int INIT = 2;

	/**
	 * The internal state of the slot
	 */
	private int state = INIT;

	/**
	 * True while the grabbed member is being dragged
	 */
	private boolean dragFlag = false;

	/**
	 * Current slot's member that has been grabbed by the user
	 */
	private ISlotMember grabbed_comp;

	/**
	 * The point of origin of the mouse that grabbed the member above
	 */
	private Point grabbed_from;

	/**
	 * The slot's controller, aka parent
	 */
	private Perspective parent;

	/**
	 * The current MTN-M resource.
	 */
	private String mtnmresource;

	/**
	 * The invisible forms for the slot
	 */
	private List<ISlotMember> invisibleMembers = new LinkedList<ISlotMember>();

	/**
	 * Guests of invisible in the current slot
	 */
	private LinkedHashMap<ISlotMember, LinkedList<ISlotMember>> invisibleGuests = new LinkedHashMap<ISlotMember, LinkedList<ISlotMember>>();

	/**
	 * Reverse of invisibleGuests: guest to its invisible member. Both maps change together only in
	 * addGuestOfinvisible and removeGuestOfinvisible.
	 */
	private LinkedHashMap<ISlotMember, ISlotMember> guestInvisible = new LinkedHashMap<ISlotMember, ISlotMember>();

	/**
	 * Set of perspective members that have been removed from the tabbedpane due to their suitability to MTN-M resource type.
	 * Note: This means that a member can receive and process MTN-M resources regardless of being attached in a slot. */
	private LinkedHashSet<ISlotMember> knockedOutMembers = new LinkedHashSet<ISlotMember>();

	/**
	 * Set while seedChildren rearranges tabs, so that stateChanged does not upload to each tab
	 * that becomes selected on the way; finally always clears it.
	 */
	private boolean seedChildrenInProgress = false;

	/**
	 * True while a flash of the slot is running; cleared on the event thread when it ends.
	 */
	private volatile boolean flashing = false;

	/**
	 * Constructor creates a slot with specified id and parent
	 * @param id the id for the slot
	 * @param parent the slot's parent or controller
	 */
	Slot(int id, Perspective parent){
		this.id = id;
		this.parent = parent;
		addMouseListener(this);
		setUI(new IcomTabbedPaneUI());
		addChangeListener(this);
	}

	public int getId(){
		return id;
	}

	/**
	 * Method to modify the id of the slot
	 * @param newId
	 */
	public void modifyId(int newId){
		// The id is sent with drag arguments and compared with a seed event's slot id.
		id = newId;
	}

	/**
	 * Method used to attach next tab in the slot panel. The forms appear in the order they are attached.
	 * If the component to be added is an instance of {@link IInvisibleSlotMember}, it waits around
	 * without actually showing up, until a guest tab is added.
	 * @param sm - @see{@link Component}(forms)
	 * @param allowKnockOut
	 */
	public void addForm(ISlotMember sm, boolean allowKnockOut){
		if (sm instanceof ISeedProxyController){
			((ISeedProxyController)sm).setController(this);
		}
		if (!(sm instanceof IInvisibleSlotMember)){
			boolean knockedOut = false;
			// A knocked out member is kept in knockedOutMembers and gets no tab until seedChildren
			// finds it feasible.
			if (sm instanceof ISometimesSlotMember && !((ISometimesSlotMember)sm).alwaysPresent() && allowKnockOut && !((ISometimesSlotMember)sm).isFeasibleSeed(mtnmresource)){
				knockedOut = true;
				knockedOutMembers.add(sm);
			}
			if (!knockedOut){
				if (sm instanceof IOrderedSlotMember){
					insertTab(((JComponent)sm).getName(), null, (Component)sm, null, proposeTabbedPaneIndex( (IOrderedSlotMember)sm ));
				}
				else{
					add(((JComponent)sm).getName(),(JComponent)sm);
				}
			}
		}
		else{
			invisibleMembers.add(sm);
		}
	}

	/**
	 * Calculates the tabbed pane index for the slot member provided. If the member has no preferred order,
	 * the next free order is assigned to it first.
	 * @param newSm The slot member requested for addition into a slot.
	 * @return the index of the first tab with a higher preferred order, or the tab count if there is none.
	 */
	private int proposeTabbedPaneIndex(IOrderedSlotMember newSm){
		// -1 means no preferred order. The member gets the highest order in the slot plus one, so
		// it lands last. Example: orders 2 and 5 present give 6.
		if (newSm.getPreferredOrder() == -1){
			newSm.setPreferredOrder(getNextSlotMemberOrder() + 1);
		}
		int i = 0;
		for (; i < getComponentCount(); i++){
			Component c = getComponentAt(i);
			ISlotMember testSm = (ISlotMember)c;
			// A guest tab is ranked by its invisible member's order, so guests stay together at
			// their invisible member's place.
			if (this.isGuest(testSm)){
				testSm = this.guestInvisible.get(testSm);
			}
			if ( testSm instanceof IOrderedSlotMember ){
				if (((IOrderedSlotMember)testSm).getPreferredOrder() > -1 &&
						((IOrderedSlotMember)testSm).getPreferredOrder() > newSm.getPreferredOrder()){
					return i;
				}
			}
		}
		return i;
	}

	/**
	 * Iterates through all slot members and collects the maximum preferred order (the last added slot member).
	 * This allows for extensible ordering or slot members and allows a non-static order skim for the ordered slot members.
	 * @return the last used order id.
	 */
	private int getNextSlotMemberOrder(){
		// getForms also covers invisible and knocked out members, so their orders count too. With
		// no ordered forms this returns 0, so the first assigned order is 1.
		ArrayList<Component> comps = getForms();
		int lastId = 0;
		for (Component c : comps){
			ISlotMember sm = (ISlotMember)c;
			if (sm instanceof IOrderedSlotMember){
				IOrderedSlotMember osm = (IOrderedSlotMember)sm;
				if ( osm.getPreferredOrder() > lastId){
					lastId = osm.getPreferredOrder();
				}
			}
		}
		return lastId;
	}

	/**
	 * Removes the form from this slot
	 * @param sm - @see{@link Component}(forms) to be removed
	 */
	public void removeForm(ISlotMember sm){
		if (sm instanceof ISeedProxyController){
			((ISeedProxyController)sm).setController(null);
		}
		if (sm instanceof IInvisibleSlotMember){
			List<ISlotMember> guests = invisibleGuests.get(sm);
			if (guests != null){
				// The list is copied because removeGuestOfinvisible changes it during the loop.
				for (ISlotMember guest : new ArrayList<ISlotMember>(guests)){
					remove((JComponent)guest);
					removeGuestOfinvisible(sm, guest);
				}
			}
			invisibleGuests.remove(sm);
			invisibleMembers.remove(sm);
		}
		else if (isGuest(sm)){
			ISlotMember invisible = guestInvisible.get(sm);
			List<ISlotMember> guests = invisibleGuests.get(invisible);
			if (guests != null){
				for (ISlotMember guest : new ArrayList<ISlotMember>(guests)){
					remove((JComponent)guest);
					removeGuestOfinvisible(invisible, guest);
				}
			}
			invisibleGuests.remove(invisible);
			invisibleMembers.remove(invisible);
		}
		else{
			remove((JComponent)sm);
		}
	}

	/**
	 * This method will remove a slot member from the tabbed pane panel (this slot), and will add it among KnockedOut members.
	 * Knocked out members can still process seeds & MTN-M resources but will not be visible while unfeasable to do so.
	 * @param sm the slot member to be knocked out.
	 */
	public void knockOutForm(ISlotMember sm){
		if (!(sm instanceof IInvisibleSlotMember)){
			if (sm instanceof ISeedProxyController){
				((ISeedProxyController)sm).setController(null);
			}
			knockedOutMembers.add(sm);
		}
	}

	/**
	 * Removes all forms from this slot
	 */
	public void removeAllForms(){
		// Invisible members go first, which also takes out their guest tabs; the remaining
		// components are plain tabs.
		for (ISlotMember sm : new ArrayList<ISlotMember>(invisibleMembers)){
			removeForm(sm);
		}
		for (Component c : getComponents()){
			ISlotMember sm = (ISlotMember)c;
			removeForm(sm);
		}
		// removeForm never touches knockedOutMembers, and these clears drop any entries left
		// behind.
		invisibleMembers.clear();
		invisibleGuests.clear();
		guestInvisible.clear();
		knockedOutMembers.clear();
	}

	/**
	 * Add forms just inside the tab area that don't have their own tab, but use the invisible's tab
	 * @param invisibleSm - @see{@link Component}Invisible form to be gueseted
	 * @param guestSms @see{@link Component}Guest forms to be added
	 * @throws Exception throws exception if the invisible parameter is not invisible in this slot
	 */
	public void addGuestForms(ISlotMember invisibleSm, ISlotMember[] guestSms) throws Exception {
		// pos is taken once, so the guests fill pos, pos+1, … in array order. With addAtStart the
		// guest list holds them in reverse of that order.
		int pos = (invisibleSm instanceof IOrderedSlotMember) ? proposeTabbedPaneIndex( (IOrderedSlotMember)invisibleSm ) : 0;
		int guestOrder = 0;
		boolean hadNoTabs = getTabCount() == 0;
		for(ISlotMember guestSm : guestSms){
			if (guestSm instanceof ISeedProxyController){
				((ISeedProxyController)guestSm).setController(this);
			}
			// With an empty guestSms nothing is added and this check never runs.
			if (!invisibleMembers.contains(invisibleSm)){
				throw new Exception("Not a invisible slot member"+((JComponent)invisibleSm).getName());
			}
			addGuestOfinvisible(invisibleSm, guestSm, true);
			if (invisibleSm instanceof IOrderedSlotMember){
				insertTab(((JComponent)guestSm).getName(), null, (Component)guestSm, null, pos + guestOrder);
			}
			else{
				this.add((JComponent)guestSm, 0);
			}
			guestOrder++;
		}
		// Only when the slot had no tabs; pos is then 0.
		if (hadNoTabs && getTabCount() > 0){
			this.setSelectedIndex(pos);
		}
	}

	/**
	 * Removes all guest forms of the specified invisible form
	 * @param invisibleSm @see{@link ISlotMember} Used to identify the invisible form in the HashMap.
	 * @throws Exception
	 */
	public void removeAllGuestForms(ISlotMember invisibleSm) throws Exception {
		// invisibleSm must already have guests, or guestSms is null. Only bookkeeping and
		// controllers are cleared here; the guest tabs stay in the pane.
		LinkedList<ISlotMember> guestSms = invisibleGuests.get(invisibleSm);
		for(ISlotMember guestSm : guestSms.toArray(new ISlotMember[0])){
			if (guestSm instanceof ISeedProxyController){
				((ISeedProxyController)guestSm).setController(null);
			}
			if (!invisibleMembers.contains(invisibleSm)){
				throw new Exception("Not a invisible slot member"+((JComponent)invisibleSm).getName());
			}
			removeGuestOfinvisible(invisibleSm, guestSm);
		}
	}

	/**
	 * Accessor method to certify if the given form is invisible in the current slot
	 * @param sm - @{@link ISlotMember}(forms) to be checked
	 * @return returns true if the given form is invisible in the specified slot, otherwise false
	 */
	public boolean isinvisible(ISlotMember sm){
		return invisibleMembers.contains(sm);
	}

	/**
	 * Accessor method to certify if the given form is a guest in the current slot
	 * @param sm - @{@link ISlotMember}(forms) to be checked
	 * @return returns true if the given form is a guest in the specified slot, otherwise false
	 */
	public boolean isGuest(ISlotMember sm){
		return guestInvisible.containsKey(sm);
	}

	/**
	 * Moves a form from one slot to another
	 * @param fromSlot - @see{@link Slot} Slot to move from
	 * @param toSlot - @see{@link Slot} Destined slot to move to
	 * @param target - @see{@link Component}(form) to be moved
	 */
	public static void moveToSlot(Slot fromSlot, Slot toSlot, ISlotMember target){
		// Move the selected member and it's guest members, if any
		ISlotMember associatedinvisible = fromSlot.guestInvisible.get(target);
		if (associatedinvisible == null){
			fromSlot.remove((JComponent)target);
			// A member without an invisible member is appended as the last tab; its preferred
			// order is not used here.
			toSlot.add((JComponent)target);
		}
		else {
			// First the invisible is moved
			toSlot.invisibleMembers.add(associatedinvisible);
			// Then the guest tabs of the selected invisible
			while(fromSlot.invisibleGuests.get(associatedinvisible).size() > 0){
				ISlotMember guest = fromSlot.invisibleGuests.get(associatedinvisible).getLast();
				fromSlot.remove((JComponent)guest);
				toSlot.add((JComponent)guest);
				fromSlot.removeGuestOfinvisible(associatedinvisible, guest);
				toSlot.addGuestOfinvisible(associatedinvisible, guest,true);
			}
			fromSlot.invisibleMembers.remove(associatedinvisible);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
		int idx = indexAtLocation(e.getX(), e.getY());
		if (idx > -1 && e.getButton() == MouseEvent.BUTTON1 &&
				e.getClickCount() == 2){
			// A double left click on a tab asks the perspective to toggle this slot.
			parent.maximizeMinimizeToggle(this);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Callback that updates the potential dragging position
	 */
	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		// dragFlag is true only after a motion event while dragging, so a press and release
		// without movement is a click and moves nothing. super is not called, so mouse motion
		// listeners added to this slot get no events.
		dragFlag = false;
		if (state == DRAGGING){
			dragFlag = true;
			// Report the current drop position to the parent
			SlotDnDArgs args = new SlotDnDArgs();
			Point relPoint = e.getPoint();
			Point offsetPoint = ((Component)e.getSource()).getLocationOnScreen();
			// Screen position of the pointer. Example: a source at (100, 50) on screen and an
			// event at (10, 5) give (110, 55).
			Point newPoint = new Point(offsetPoint.x + relPoint.x, offsetPoint.y + relPoint.y);
			args.setDropPosition(newPoint);
			args.setGrabbedPanel(grabbed_comp);
			args.setSlotid(id);
			args.setGrabbedPosition(grabbed_from);
			parent.setPotentialdropTarget(args);
		}
	}

	/**
	 * Callback to record the panel selected by the mouse press
	 */
	public void mousePressed(MouseEvent e) {
		// Check which of the forms the mouse was pressed on
		int idx = indexAtLocation(e.getX(), e.getY());
		if ( idx > -1 && !SwingUtilities.isRightMouseButton(e)){
			grabbed_comp = (ISlotMember)getComponentAt(idx);
			// The first grab point is kept until mouseReleased clears it.
			if (grabbed_from == null){
				grabbed_from = e.getPoint();
			}
			state = DRAGGING;
			parent.notifyDragStarted(this.getId());
		}
	}

	/**
	 * Callback to move the content of the panel to it's new location
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)){
			return;
		}
		// The state is reset and the parent told that dragging stopped only when a press grabbed
		// something.
		if (grabbed_comp != null && grabbed_from != null){
			if (dragFlag) {
				// Ask the parent to move the grabbed member to the drop position
				SlotDnDArgs args = new SlotDnDArgs();
				Point relPoint = e.getPoint();
				Point offsetPoint = ((Component)e.getSource()).getLocationOnScreen();
				Point newPoint = new Point(offsetPoint.x + relPoint.x, offsetPoint.y + relPoint.y);
				args.setDropPosition(newPoint);
				args.setGrabbedPanel(grabbed_comp);
				args.setSlotid(id);
				args.setGrabbedPosition(grabbed_from);
				parent.doMoveOperation(args);
			}
			grabbed_comp = null;
			grabbed_from = null;
			dragFlag = false;
			state = FREE;
			parent.notifyDragStopped();
		}
	}

	/**
	 * Used to broadcast an MTN-M resource to all seed receivers, by utilizing the parent perspective.
	 * @throws Exception
	 * @throws NumberFormatException
	 * @throws ClassCastException
	 * @throws NullPointerException
	 * @throws InternalError
	 */
	public void handleSeedEvent(SeedEvent e) throws InternalError, NullPointerException, ClassCastException, NumberFormatException, Exception {
		parent.handleSeedEvent(e);
	}

	/**
	 * Used to hand-shake this slot with other slots within the same or other perspectives, using the corresponding events and MTN-M resource.
	 * @param e A seed event
	 * @throws Exception
	 */
	public synchronized void seedChildren(SeedEvent e) throws Exception {
		seedChildrenInProgress = true;
		try {
			stopAutoRefresh();
			this.mtnmresource = e.getMTNMResource();
			// A null resource stops uploads from stateChanged as well, since the field is already
			// null.
			if (this.mtnmresource == null){
				return;
			}
			Component suggestSelectedComp = this.getSelectedComponent();
			LinkedHashSet<Component> knockedOutNow = new LinkedHashSet<Component>();
			// Knock out all tabs that not feasible to recieve MTN-M resources due to MTN-M resource type change
			// Resource type and these tabs are not feasible to receive them
			HashSet<IInvisibleSlotMember> presentInvisibles = new HashSet<IInvisibleSlotMember>();
			for (Component sm : getComponents()){
				if (sm instanceof ISometimesSlotMember && !((ISometimesSlotMember)sm).alwaysPresent()){
					if ( !((ISometimesSlotMember)sm).isFeasibleSeed(mtnmresource)){
						knockOutForm((ISlotMember)sm);
						knockedOutNow.add(sm);
					}
				}
				else if (this.isGuest((ISlotMember)sm) && ! knockedOutNow.contains(sm)){
					ISlotMember ism = guestInvisible.get(sm);
					if (! ((IInvisibleSlotMember)ism).isFeasibleSeed(mtnmresource)){
						LinkedList<ISlotMember> guests = invisibleGuests.get(ism);
						for (ISlotMember gsm : guests){
							knockedOutNow.add((Component)gsm);
						}
						// These guests are not added to knockedOutMembers, so the loop below never
						// brings them back.
						ism.release();
					}
					else{
						presentInvisibles.add((IInvisibleSlotMember)ism);
					}
				}
			}
			// The selection is cleared before its tab goes away.
			if ( knockedOutNow.contains(suggestSelectedComp) ){
				this.setSelectedIndex(-1);
			}
			// Tabs are removed after the scan, so the scan works on one fixed set of components.
			for (Component c : knockedOutNow){
				remove(c);
			}
			// Return the previously knocked out tabs that are feable to receive MTN-M resources
			for (ISeedReceiver sm : knockedOutMembers.toArray(new ISeedReceiver[0])){
				// Do not process tabs knocked out now even if feasible to receive MTN-M resources
				if ( !knockedOutNow.contains(sm)){
					if (sm instanceof ISometimesSlotMember){
						knockedOutMembers.remove(sm);
						addForm(sm, true);
					}
				}
			}
			HashSet<ISlotMember> invisiblesUploaded = new HashSet<ISlotMember>();
			for (int currentInvisible = 0; currentInvisible < invisibleMembers.size(); currentInvisible++){
				// Invisible members with no feasible guest tab get the resource directly, after
				// their old data is cleared.
				if (!presentInvisibles.contains(invisibleMembers.get(currentInvisible))){
					((ISeedReceiver)invisibleMembers.get(currentInvisible)).clearData();
					((ISeedReceiver)invisibleMembers.get(currentInvisible)).upload(mtnmresource);
					invisiblesUploaded.add(invisibleMembers.get(currentInvisible));
				}
			}

			boolean suggestedSelection = false;
			for (Component c : this.getComponents()){
				if ( c.equals(suggestSelectedComp) ){
					suggestedSelection = true;
					this.setSelectedComponent(c);
					break;
				}
			}
			if (!suggestedSelection && this.getTabCount() > 0){
				this.setSelectedIndex(0);
			}

			ISeedReceiver selectedReceiver = (ISeedReceiver)getSelectedComponent();
			// If this is a reverse event, do not send it to it's source slot and it's source component
			if ( selectedReceiver != null && this.getId() == e.getSlotId() && selectedReceiver.hashCode() == e.getSlotMemberHash()){
				return;
			}
			if (selectedReceiver != null){
				// A guest holds no data of its own here: the resource goes to its invisible
				// member.
				if(isGuest(selectedReceiver)){
					ISeedReceiver selectedInvisibleMember = (ISeedReceiver)guestInvisible.get(selectedReceiver);
					selectedInvisibleMember.upload(mtnmresource);
				}
				else{
					selectedReceiver.upload(mtnmresource);
				}
			}
		} catch (Exception x) {
			x.printStackTrace();
		} finally {
			seedChildrenInProgress = false;
		}
	}

	/**
	 * The method called as a result of selection of another tab inside the slot.
	 * In this case the MTN-M Resource is uploaded to the selected slot member in this slot.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		// Any other selection change uploads the current resource to the newly selected tab.
		if (seedChildrenInProgress){ return; }

		try {
			stopAutoRefresh();
			if (mtnmresource != null){
				ISeedReceiver receiver = (ISeedReceiver)getSelectedComponent();
				if (receiver != null){
					receiver.upload(mtnmresource);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Adds a child tab as a guest of the invisible tab.
	 * @param invisibleSm
	 * @param guestSm
	 * @param addAtStart true if added as first in order.
	 */
	private void addGuestOfinvisible(ISlotMember invisibleSm, ISlotMember guestSm, boolean addAtStart){
		// The guest list is created on first use.
		LinkedList<ISlotMember> guestList = invisibleGuests.get(invisibleSm);
		if (guestList == null){
			guestList = new LinkedList<ISlotMember>();
			invisibleGuests.put(invisibleSm, guestList);
		}
		if (addAtStart){
			guestList.addFirst(guestSm);
		}
		else{
			guestList.add(guestSm);
		}
		guestInvisible.put(guestSm, invisibleSm);
	}

	/**
	 * Removes guest from a invisible tab
	 * @param invisibleSm
	 * @param guestSm
	 */
	private void removeGuestOfinvisible(ISlotMember invisibleSm, ISlotMember guestSm){
		// invisibleSm must already have a guest list.
		List<ISlotMember> guestList = invisibleGuests.get(invisibleSm);
		guestList.remove(guestSm);
		guestInvisible.remove(guestSm);
	}

	/**
	 * Used by the guest members to get the invisible member they belong to.
	 * @param guestSm
	 * @return the invisible member associated with the guest.
	 * @throws Exception if the component is not a guest within this slot.
	 */
	public ISlotMember getAssociatedInvisibleMember(ISlotMember guestSm) throws Exception {
		ISlotMember invisibleSm = guestInvisible.get(guestSm);
		if (invisibleSm == null){
			throw new Exception("Not a guest slot member! "+((JComponent)guestSm).getName());
		}
		return invisibleSm;
	}

	/**
	 * Checks if a component listed in this slot.
	 * @param sm
	 * @return true if this component is present in this slot (tab, guest, invisible or knocked out), false otherwise.
	 */
	public boolean doYouHave(ISlotMember sm){
		Component[] cmps = this.getComponents();
		for (Component cmp : cmps){
			// Tabs are compared by identity.
			if (cmp == sm){
				return true;
			}
		}
		if (this.guestInvisible.containsKey(sm)){
			return true;
		}
		if (this.invisibleMembers.contains(sm)){
			return true;
		}
		if (this.knockedOutMembers.contains(sm)){
			return true;
		}
		return false;
	}

	/**
	 * Used to retrieve invisible components by index in the invisibles list.
	 * @param index
	 * @return one of the invisible components of this slot.
	 */
	public Component getInvisibleComponentAt(int index){
		return (Component)invisibleMembers.get(index);
	}

	/**
	 * @return the number of all invisible forms.
	 */
	public int getInvisibleComponentCount(){
		return invisibleMembers.size();
	}

	/**
	 * @return all the invisible components.
	 */
	public Component[] getInvisibleComponents(){
		ArrayList<Component> result = new ArrayList<Component>();
		for (ISlotMember sm : invisibleMembers){
			result.add((Component)sm);
		}
		return result.toArray(new Component[0]);
	}


	/**
	 * The release method to suggest the slot it's the time to go gracefully.
	 */
	public void release(){
		this.removeMouseListener(this);
		this.removeChangeListener(this);
	}

	/**
	 * This method will retrieve all the forms' (tabs, invisible, knocked out) class names and return an array of strings containing them.
	 * @return An Array list of String objects.
	 */
	public ArrayList<String> getFormClasses(){
		ArrayList<String> slotFormClasses = new ArrayList<String>();
		for (Component c : getComponents()){
			// A guest is left out because its invisible member is listed below.
			if (!isGuest((ISlotMember)c)){
				slotFormClasses.add(c.getClass().getName());
			}
		}
		for (Component c : this.getInvisibleComponents()){
			slotFormClasses.add(c.getClass().getName());
		}
		for (ISlotMember sm : this.knockedOutMembers){
			slotFormClasses.add(sm.getClass().getName());
		}
		return slotFormClasses;
	}

	/**
	 * Gets all forms in the slot (tabs, invisible, knocked out).
	 * @return An Array list of Component objects
	 */
	public ArrayList<Component> getForms(){
		ArrayList<Component> slotForms = new ArrayList<Component>();
		for (Component c : getComponents()){
			if (!isGuest((ISlotMember)c)){
				slotForms.add(c);
			}
		}
		for (Component c : this.getInvisibleComponents()){
			slotForms.add(c);
		}
		for (ISlotMember sm : this.knockedOutMembers){
			slotForms.add((Component)sm);
		}
		return slotForms;
	}

	/**
	 * Used to flash the slot when user attempts a duplicate forms opening.
	 */
	public void flash(){
		// A running flash is not started again, so its red border is never taken as the original.
		if (flashing){
			return;
		}
		flashing = true;
		final Border before = ((JPanel)Slot.this.getParent()).getBorder();
		Runnable r = new Runnable() {
			public void run() {
				try{
					// Three red and restored cycles of 200 ms each, about 1.2 s in all, on a
					// thread of its own. The parent must be a JPanel.
					for (int i=0; i < 3; i++){
						setParentBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.red));
						Thread.sleep(200);
						setParentBorder(before);
						Thread.sleep(200);
					}
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				finally {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							flashing = false;
						}
					});
				}
			}
		};
		Thread t = new Thread(r, "PerspectiveSlot "+this.hashCode());
		t.start();
	}

	/**
	 * Sets the border of the slot's parent panel on the event thread.
	 */
	private void setParentBorder(final Border border){
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JPanel panel = (JPanel)Slot.this.getParent();
				panel.setBorder(border);
				panel.invalidate();
				panel.repaint();
			}
		});
	}

	/**
	 * Checks if any form in this slot is "the same" as a form described by the class name and initData.
	 * @param className
	 * @param initData
	 * @return true if this slot has the same form, false otherwise.
	 */
	public boolean checkIfRepeatForm(String className, String initData){
		for (Component c : this.getForms()){
			ISlotMember sm = (ISlotMember)c;
			// Every form must also be an IPersistentSeedableView. The slot flashes on the first
			// match only.
			IPersistentSeedableView psm = (IPersistentSeedableView)c;
			if (sm.getClass().getCanonicalName().equals(className) &&
					psm.checkIfLookAlike(initData)){
				flash();
				return true;
			}
		}
		return false;
	}

	/**
	 * This is the implementation of the ISeedEventController for the slot.
	 * Returns the first start seed suggested by one of the slot's forms.
	 */
	@Override
	public String suggestStartSeed() {
		for (Component c : this.getForms()){
			if ( c instanceof ISeedEventController){
				ISeedEventController seedEventCtlr = (ISeedEventController)c;
				String suggestedSeed = seedEventCtlr.suggestStartSeed();
				// The first non-null seed wins, in getForms order: tabs, invisible, knocked out.
				if (suggestedSeed != null){
					return suggestedSeed;
				}
			}
		}
		return null;
	}

	/**
	 * Method used to select the first tab in the slot
	 */
	public void selectFirstTab(){
		// Needs at least one tab; JTabbedPane rejects index 0 when empty.
		this.setSelectedIndex(0);
	}

	/**
	 * Switches off auto refresh on every tab that is auto refreshing.
	 */
	public void stopAutoRefresh(){
		for ( Component cmp: this.getComponents() ){
			if (cmp instanceof ISeedReceiver){
				IRefreshingPanel pnl = ((ISeedReceiver)cmp).getAutoRefreshingPanel();
				if (pnl != null){
					// Toggled only when currently on, so this never switches auto refresh on. Only
					// tabs are covered.
					if (pnl.isAutoRefreshing()){
						pnl.toggleAutoRefresh();
					}
				}
			}
		}
	}
}
