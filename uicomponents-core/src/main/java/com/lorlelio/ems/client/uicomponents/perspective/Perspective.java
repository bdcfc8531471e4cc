package com.lorlelio.ems.client.uicomponents.perspective;

import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspective;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspectiveLiveSnapshot;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.IPerspectivePersistableSnapshot;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISeedEventController;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISeedReceiver;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISlotController;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISlotMember;
import com.lorlelio.ems.client.uicomponents.perspective.model.SeedEvent;
import com.lorlelio.ems.client.uicomponents.perspective.model.SlotDnDArgs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * The perspective that constitutes a juxtaposition of {@link Slot}s. Each slot
 * that contains
 * {@link ISlotMember}s. It is
 * assumed that the layout positions in the perspectives is fixed and static at
 * runtime (i.e. the width/height of slots and the width of dividers do not
 * change), at least for now. All the perspectives must provide a (public)
 * constructor with no arguments. This class inherits JPanels.
 */
public abstract class Perspective extends JPanel implements IPerspective, ISlotController, ISeedEventController {

    private static final long serialVersionUID = 1L;

    // when a slot goes fullscreen all the others get minimized, the slot
    // returns back to its location from another place, the placeholder
    private Container minMaxSlotPlaceholder = null;
    /**
     * Both are null while no slot is maximized; a non-null minMaxSlotPlaceholder is what marks the
     * maximized state.
     */
    private Container minMaxPerspectivePlaceholder = null;

    /**
     * The currently set domain.
     */
    protected String mtnmresource;

    /**
     * The latest seed event received.
     */
    private SeedEvent latestSeedEvent;

    /**
     * The perspective constructor with the initial domain is set here.
     * 
     * @param initial_mtnmresource - the domain set
     */
    public Perspective(final String initial_mtnmresource) {
        // initGrcs has already run by this point, so it cannot rely on mtnmresource.
        this();
        this.mtnmresource = initial_mtnmresource;
    }

    /**
     * The default perspective constructor is set here.
     */
    public Perspective() {
        // Because this runs inside the superclass constructor, a subclass field initializer would
        // run afterwards and overwrite what initGrcs set. The fields it fills must therefore have
        // no initializer.
        initGrcs();
    }

    /**
     * Add a form.
     * 
     * @param slotid the slot id to add the form
     * @param form the form to add
     * @param allowKnockOut if the newly added form should be active
     * 
     * @see IPerspective#addForm(int, ISlotMember, boolean)
     */
    @Override
    public void addForm(final int slotid, final ISlotMember form, final boolean allowKnockOut) {
        // The form goes into the slot in the finally block even when setPerspective or activate
        // throws; the failure is only printed. An unknown slotid fails there with a
        // NullPointerException.
        try {
            if (form instanceof ISlotMember) {
                form.setPerspective(this);
            }
            form.activate();
        } catch (Exception e) {
            e.printStackTrace();
            // TODO here we should inform the user about the fail
        } finally {
            this.getSlots().get(slotid).addForm(form, allowKnockOut);
        }
    }

    /**
     * Removes a {@link ISlotMember} from this perspective.
     */
    public void removeForm(final int slotid, final ISlotMember form) {
        // The form is detached from this perspective and then removed from the slot; the removal
        // happens even if detaching throws.
        try {
            if (form instanceof ISlotMember) {
                form.setPerspective(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.getSlots().get(slotid).removeForm(form);
        }
    }

    /**
     * Mark the potential destination slot if the DnD operation is performed.
     * 
     * @param args the drag and drop arguments
     */
    @Override
    public void setPotentialdropTarget(final SlotDnDArgs args) {
        // All borders are cleared before one is set, so at most one slot is marked. A drop point
        // outside every visible slot leaves the borders unchanged.
        int grabbedSLotID = args.getSlotid();
        int dropSlotID = calcSlotID(grabbedSLotID, args.getGrabbedPosition(), args.getDropPosition());
        if (dropSlotID >= 0) {
            for (Slot slot : this.getSlots().values()) {
                slot.setBorder(BorderFactory.createEmptyBorder());
            }
            this.getSlots().get(dropSlotID).setBorder(BorderFactory.createLineBorder(Color.gray));
        }
    }

    /**
     * Move a slot member from one place to another.
     */
    @Override
    public void doMoveOperation(final SlotDnDArgs args) {

        int grabbedSLotID = args.getSlotid();
        int dropSlotID = calcSlotID(grabbedSLotID, args.getGrabbedPosition(), args.getDropPosition());

        if (dropSlotID < 0) {
            return; // degenerate
        }
        if (grabbedSLotID < 0) {
            return; // degenerate
        }
        // Dropping onto the originating slot only clears its highlight.
        if (dropSlotID == grabbedSLotID) {
            this.getSlots().get(dropSlotID).setBorder(BorderFactory.createEmptyBorder());
            return; // The same slots
        }

        JComponent target = (JComponent) args.getGrabbedPanel();

        Slot fromSlot = this.getSlots().get(grabbedSLotID);
        Slot toSlot = this.getSlots().get(dropSlotID);

        // Move, select in the target slot, then clear and reload the member with the current
        // domain. The highlight is cleared in finally even when reloading fails.
        Slot.moveToSlot(fromSlot, toSlot, (ISlotMember) target);
        this.getSlots().get(dropSlotID).setSelectedComponent(target);

        try {
            ((ISeedReceiver) target).clearData();
            ((ISeedReceiver) target).upload(this.mtnmresource);
        } catch (Exception e) {
            e.printStackTrace();
            // TODO here we should inform the user about the fail
        } finally {
            this.getSlots().get(dropSlotID).setBorder(BorderFactory.createEmptyBorder());
        }
    }

    /**
     * Calculates the id of the visible slot under the drop location.
     * 
     * @param grabbedSlotID The grabbed slotID.
     * @param gpos The grabbed location.
     * @param dpos The drop location.
     * @return the calculated slot id, or -1 if none
     */
    protected int calcSlotID(final int grabbedSlotID, final Point gpos, final Point dpos) {
        // Hidden slots are skipped. The comparisons are strict, so a point on an edge matches
        // nothing: a 200x100 slot at screen (100, 50) matches x 101..299 and y 51..149.
        for (Slot slot : this.getSlots().values()) {

            if (!slot.isShowing()) {
                continue;
            }

            Rectangle slot_rect = slot.getBounds();
            Point slot_loc = slot.getLocationOnScreen();

            if (slot_loc.x < dpos.x && dpos.x < slot_loc.x + slot_rect.width && slot_loc.y < dpos.y
                    && dpos.y < slot_loc.y + slot_rect.height) {
                return slot.getId();
            }
        }
        return -1;
    }

    /**
     * Initializes the graphical components of the perspective.
     */
    protected abstract void initGrcs();

    /**
     * Returns all the dividers used in this perspective.
     * 
     * @return the dividers
     */
    protected abstract JSplitPane[] getDividers();

    /**
     * Returns all the slots used in this perspective.
     * 
     * @return the slots by slot id
     */
    protected abstract Map<Integer, Slot> getSlots();

    @Override
    public synchronized void handleSeedEvent(SeedEvent e) throws InternalError, NullPointerException,
            ClassCastException, NumberFormatException, Exception {

        // Domain and event are stored even when seeding is skipped, so a later restore from
        // maximized seeds with the current domain.
        this.mtnmresource = e.getMTNMResource();
        this.latestSeedEvent = e;

        // no seeding at all when Slot is minimized or maximized...

        if (this.minMaxSlotPlaceholder != null) {
            return;
        }
        for (Slot slot : this.getSlots().values()) {
            slot.seedChildren(e);
        }
    }

    @Override
    public void seedChildren(SeedEvent e) throws Exception {
        for (Slot slot : this.getSlots().values()) {
            slot.seedChildren(e);
        }
    }

    @Override
    public IPerspectiveLiveSnapshot getLiveSnapshot() {
        int[] locations = new int[this.getDividers().length];
        IPerspectiveLiveSnapshot ans = new PerspectiveLiveSnapshot();

        for (int i = 0; i < locations.length; i++) {
            locations[i] = getDividers()[i].getDividerLocation();
        }
        ans.setDividerLocations(locations);
        // The snapshot keeps a reference to this perspective's own slot map.
        ans.setSlots(this.getSlots());
        return ans;
    }

    @Override
    public IPerspectivePersistableSnapshot getPersistableSnapshot() {
        int[] locations = new int[this.getDividers().length];
        ArrayList<ArrayList<String>> formclassnames = new ArrayList<ArrayList<String>>();
        IPerspectivePersistableSnapshot ans = new PerspectivePersistableSnapshot();

        for (int i = 0; i < locations.length; i++) {
            locations[i] = getDividers()[i].getDividerLocation();
        }
        // One class-name list per slot, in map iteration order. createPerspective gives the i-th
        // list to slot id i, so this order has to match the slot ids.
        for (Slot slot : this.getSlots().values()) {
            formclassnames.add(slot.getFormClasses());
        }

        ans.setDividerLocations(locations);
        ans.setFormClassNames(formclassnames);

        return ans;
    }

    /**
     * Static factory method from a live snapshot.
     * 
     * 
     * @return the perspective created
     */
    public static IPerspective createPerspective(final IPerspectiveLiveSnapshot snapshot) {

        IPerspective ans = null;

        try {
            // The class needs a public no-argument constructor. On failure the error is printed
            // and ans stays null.
            ans = (IPerspective) Class.forName(snapshot.getPerspectiveInstanceClass().getName()).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (ans == null) {
            return null;
        }
        for (Slot slot : snapshot.getSlots().values()) {
            int slotid = slot.getId();
            Component[] arr = snapshot.getSlotForms(slotid);
            for (Component component : arr) {
                // Each form is re-added to the slot with the same id, with allowKnockOut set.
                ans.addForm(slotid, (ISlotMember) component, true);
            }
        }

        return ans;
    }

    /**
     * Static factory method from a previously stored persistable snapshot.
     * 
     * 
     * @return the perspective created from the snapshot
     */
    public static IPerspective createPerspective(final IPerspectivePersistableSnapshot snapshot) {

        IPerspective ans = null;

        try {
            ans = (IPerspective) Class.forName(snapshot.getPerspectiveInstanceClass()).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (ans == null) {
            return null;
        }
        ArrayList<ArrayList<String>> names = snapshot.getFormClassNames();
        // cnt is the slot id for the current list. A form class that cannot be loaded or
        // instantiated is skipped, and the rest of that slot's forms are still added.
        int cnt = 0;
        for (ArrayList<String> vector : names) {
            for (String formclassname : vector) {
                try {
                    ans.addForm(cnt, (ISlotMember) Class.forName(formclassname).newInstance(), true);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            cnt++;
        }
        return ans;
    }

    @Override
    public void notifyDragStarted(final int slotid) {
        // The slot the drag started from shows a wait cursor and every other slot a crosshair.
        for (Slot slot : this.getSlots().values()) {
            slot.setBorder(BorderFactory.createEmptyBorder());
            if (slot.getId() == slotid) {
                slot.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            } else {
                slot.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            }
        }
    }

    @Override
    public void notifyDragStopped() {
        for (Slot slot : this.getSlots().values()) {
            slot.setBorder(BorderFactory.createEmptyBorder());
            slot.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Activates the guest forms and adds them to the slot of the given invisible
     * slot member.
     */
    public void addGuestForms(final ISlotMember invisibleSm, final ISlotMember[] guestSms) throws Exception {
        // The try covers the whole loop, so activation stops at the first failure, yet all guests
        // are still handed to the slot.
        try {
            for (ISlotMember sm : guestSms) {
                sm.activate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Throws if no slot holds the invisible member; that exception propagates out of the
            // finally block.
            this.getSlots().get(findSlot(invisibleSm)).addGuestForms(invisibleSm, guestSms);
        }
    }

    /**
     * Removes all guest forms of the given invisible slot member.
     */
    public void removeAllGuestForms(final ISlotMember invisibleSm) throws Exception {
        this.getSlots().get(findSlot(invisibleSm)).removeAllGuestForms(invisibleSm);
    }

    /**
     * Find the slot where the given slot member resides.
     * 
     * @param sm the given ISlotMmeber
     * @return the correct slot id
     * @throws Exception when the slot cannot be found
     */
    public int findSlot(final ISlotMember sm) throws Exception {
        for (Slot slot : this.getSlots().values()) {
            if (slot.doYouHave(sm)) {
                return slot.getId();
            }
        }
        throw new Exception("Cannot find slot of slot member " + sm.getName());
    }

    /**
     * Returns the slot where the given slot member resides.
     */
    public Slot locateSlot(final ISlotMember sm) throws Exception {
        return this.getSlots().get(findSlot(sm));
    }

    /**
     * Maximizes or minimizes the slot.
     * 
     * @param slot the slot to maximize or minimize
     */
    public void maximizeMinimizeToggle(final Component slot) {
        // Maximize takes the perspective out of its parent and puts the slot there alone. Both
        // parents are remembered so minimize can undo this; the perspective needs a parent and a
        // grandparent.
        if (minMaxSlotPlaceholder == null) {
            // Maximize

            // store current location
            minMaxSlotPlaceholder = slot.getParent();
            minMaxPerspectivePlaceholder = this.getParent();
            // remove current slot member and put in the main frame
            minMaxPerspectivePlaceholder.remove(this);
            minMaxSlotPlaceholder.remove(slot);
            minMaxPerspectivePlaceholder.add(slot);
            // show it
            minMaxPerspectivePlaceholder.getParent().invalidate();
            minMaxPerspectivePlaceholder.getParent().repaint();
        } else {
            // Minimize

            // return
            minMaxPerspectivePlaceholder.remove(slot);
            // Minimize reverses this: the slot goes back into its former container, then the
            // perspective goes back into its former parent.
            minMaxSlotPlaceholder.add(slot);
            minMaxPerspectivePlaceholder.add(this);
            // show the perspective
            minMaxPerspectivePlaceholder.getParent().invalidate();
            minMaxPerspectivePlaceholder.getParent().repaint();
            // clear
            minMaxSlotPlaceholder = null;
            minMaxPerspectivePlaceholder = null;

            // Seeding was skipped while maximized, so the slot is re-seeded with the current
            // domain and its selected member. The cast requires the slot to be a JTabbedPane.
            try {
                SeedEvent seed = new SeedEvent();
                seed.setMTNMResource(mtnmresource);

                JTabbedPane jTabbedPane = (JTabbedPane) slot;
                ISlotMember ism = (ISlotMember) jTabbedPane.getSelectedComponent();
                seed.setSlotId(findSlot(ism));
                seed.setSlotMemberHash(ism.hashCode());

                seedChildren(seed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maximizes or minimizes the slot that contains the given {@link ISlotMember}.
     * 
     * @param slotMember the {@link ISlotMember} of the Slot to maximize or minimize
     */
    public void maximizeMinimizeToggle(final ISlotMember slotMember) {
        try {
            Slot slot = this.getSlots().get(findSlot(slotMember));
            maximizeMinimizeToggle(slot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Current selected seed.
     * 
     * @return the current seed, defaulting to the whole network
     */
    public String getCurrentSeed() {
        // A null domain defaults to the whole network, and that default is stored.
        if (mtnmresource == null) {
            mtnmresource = "AbstractDomain=Whole Network";
        }
        return mtnmresource;
    }

    /**
     * This methods flashes the given slots.
     */
    public void flashSlot(final int slotid) {
        this.getSlots().get(slotid).flash();
    }

    /**
     * This method returns the slotid where this form is already been opened. If the
     * form is unique it return '-1' as slotid.
     */
    public int checkIfRepeatForm(final String className, final String initData) {
        // Returns the first slot id, in key-set order, that already holds a matching form.
        for (int slotnum : this.getSlots().keySet()) {
            Slot slot = this.getSlots().get(slotnum);
            boolean repeat = slot.checkIfRepeatForm(className, initData);
            if (repeat) {
                return slotnum;
            }
        }
        return -1;
    }

    /**
     * Returns the latest seed event received.
     */
    public synchronized SeedEvent getLatestSeedEvent() {
        return latestSeedEvent;
    }
}
