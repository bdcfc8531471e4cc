package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.Constants;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ConnectionEvent;
import com.lorlelio.nms.chfx.ccs.ServerInfo;
import com.lorlelio.nms.chfx.ccs.StateProvider;
import com.lorlelio.nms.chfx.util.EventQLockableDelegate;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.ConstraintNotFound;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_Resolver;
import com.lorlelio.nms.idl.MObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Tracks the views registered on this model. Each view installs a constraint on the state
 * provider, so server events for the view's subtree reach this client.
 */
public class GUIModel extends NetworkModel implements Constants {

    /**
     * This is the source of the view references that registerView returns. It is static, so
     * numbering runs across all GUIModel instances in the process.
     */
    private static int refCount = 0;

    /**
     * Values rise with severity, from OFF (0) to CRITICAL (5).
     */
    public final static int ALARM_STATE_REPRESENTATION_OFF = 0;
    public final static int ALARM_STATE_REPRESENTATION_ON = 1;
    public final static int ALARM_STATE_REPRESENTATION_WARNING = 2;
    public final static int ALARM_STATE_REPRESENTATION_MINOR = 3;
    public final static int ALARM_STATE_REPRESENTATION_MAJOR = 4;
    public final static int ALARM_STATE_REPRESENTATION_CRITICAL = 5;

    private MO_Agent sec_agent;

    protected Hashtable stateVMOs = new Hashtable(30, 0.8f);

    protected Hashtable roots = new Hashtable(30, 0.8f);

    /**
     * Maps the Integer reference returned by registerView to its ViewInfo. An entry appears only
     * when the registration callback succeeds, and unregisterView removes it.
     */
    protected Hashtable views = new Hashtable(5, 0.8f);

    protected Hashtable treeViews = new Hashtable(5, 0.8f);

    protected ConstraintInfo tvConstraintInfo;

    protected Vector constraintInfos = new Vector(10);

    protected StateProvider stateProvider;

    private Communicator comm = ChFxToolkit.getCommunicator();

    public GUIModel(MO_Resolver resolver) throws Exception {
        super(resolver);
    }

    public GUIModel(MO_Resolver resolver, boolean isStateEnabled)
            throws Exception {
        super(resolver, isStateEnabled);
    }

    public GUIModel(MO_Resolver resolver, boolean isStateEnabled,
            int alarmState) throws Exception {
        super(resolver, isStateEnabled, alarmState);
    }

    /**
     * This must run before any view is registered, because the calls queued by registerView and
     * unregisterView use stateProvider.
     */
    public void init() throws Exception {
        installStateProvider();
    }

    /**
     * Returns null, or the added VMO, if a later step fails. A naming error is shown to the user
     * but does not stop the method; with sec_agent still unset, locateService then fails and lands
     * in the outer catch.
     */
    public VMO acceptSecurityEvents(ServerInfo server) {
        VMO vmo = null;
        try {
            try {
                org.omg.CORBA.Object o = Communicator.ncRef.resolve_str(server
                        .getServer());
                sec_agent = MO_AgentHelper.narrow(o);
            } catch (org.omg.CosNaming.NamingContextPackage.NotFound e1) {
                ChFxToolkit.showErrorMessage("Not Found");
            } catch (org.omg.CosNaming.NamingContextPackage.CannotProceed e2) {
                ChFxToolkit.showErrorMessage("Cannot Proceed");
            } catch (org.omg.CosNaming.NamingContextPackage.InvalidName e3) {
                ChFxToolkit.showErrorMessage("Invalid Name");
            }

            MObject mo = sec_agent.locateService(
                    (short) 105,
                    (short) -2);

            vmo = add(mo);
            if (vmo != null) {
                // With a null lockable, nobody is notified when this view finishes registering.
                registerTreeView(vmo, null);
            }

            setSecChangedNotifier(vmo);

        } catch (Exception e) {
            ChFxToolkit
                    .debugPrintln("GUIModel.acceptSecurityEvents: Failed to load VMO_CACHE"
                            + " - security changes won't be taking effect - "
                            + e);
        }

        return vmo;
    }

    protected void installStateProvider() throws Exception {
        stateProvider = ChFxToolkit.getCommunicator().installStateProvider(
                ChFxToolkit.getServerRegistry().lookupServerByModel(this),
                this);

        // Fail here rather than later, since every view operation dereferences stateProvider.
        if (stateProvider == null) {
            throw new NullPointerException(
                    "Could not get a valid reference to a state provider");
        }
    }

    /* ******** TREE VIEW MANAGEMENT ******** */

    /**
     * Registers a tree view to the corresponding class. A tree view is a
     * hierarchical representation of the network. A real time view tracks
     * changes on the server and reflects them on the client.
     * 
     * @param treeRoot
     *            the root of the tree being registered.
     * @param lockable
     *            the callback that will be called when the tree view is
     *            constructed.
     */
    synchronized public Object registerTreeView(final VMO treeRoot,
            final Lockable lockable) {
        ChFxToolkit.debugPrintln("Registering new tree view");
        String expression = ChFxToolkit.completeSubtreeConstr(treeRoot.getId(),
                0);
        ChFxToolkit.debugPrintln("GUIModel.registerTreeView expression: "
                + expression);
        // The reference comes back at once, but it enters views only when the callback runs. Until
        // then, unregisterView with it throws IllegalArgumentException.
        return registerView(treeRoot, lockable, expression, 0);
    }

    /**
     * Same as registerTreeView, but as view type 1 with a depth-3 subtree expression. TGO
     * attributes are also loaded before the lockable is told the result.
     */
    synchronized public Object registerMapView(final VMO leader,
            final Lockable lockable) {
        String expression = createMapExpression(leader);
        return registerView(leader, lockable, expression, 1);
    }

    // view types: 0 = tree view, 1 = map view, 2 = TGO (real time) view
    synchronized private Object registerView(final VMO leader,
            final Lockable lockable, final String expression,
            final int viewType) {

        // Checked before refCount moves, so a rejected call uses up no reference.
        if (leader == null) {
            throw new NullPointerException(
                    "root of registered tree view cannot be null");
        }
        Integer ref = new Integer(refCount++);
        // Inside the anonymous classes, this would mean the Calldata, so the model is captured
        // here.
        final GUIModel guiModel = this;
        Calldata calldata = new Calldata() {
            // Returns ConstraintInfo[] on success or the Exception raised. The callback tells them
            // apart with instanceof. If a map-view load fails, the added constraint is removed
            // again and the exception replaces the infos, so no ViewInfo is recorded.
            public Object call() {

                Object rv = null;

                try {
                    // Load the leader's children before installing the
                    // constraint.
                    getChildren(leader);

                    ConstraintExp c = createConstraintExp(expression);
                    ConstraintInfo[] infos = stateProvider
                            .addConstraints(new ConstraintExp[] { c });

                    rv = infos;

                    // loading TGO attributes before notifying.
                    if (viewType == 1) {
                        MapViewLoader mvl = new MapViewLoader(guiModel, leader);
                        ChFxToolkit
                                .debugPrintln("GUIModel.registerView.Calldata.call: before doLoad");
                        Exception ex = mvl.doLoad();
                        ChFxToolkit
                                .debugPrintln("GUIModel.registerView.Calldata.call: after doLoad - ex="
                                        + ex);
                        if (ex != null) {
                            rv = ex;
                            stateProvider.modifyConstraints(
                                    new int[] { infos[0].constraint_id },
                                    new ConstraintInfo[] {});
                        }
                    } else if (viewType == 2) {
                        // A non-VBObject leader is only logged; the constraint stays installed and
                        // the view is still recorded.
                        if (leader instanceof VBObject) {
                            VBObject bo = (VBObject) leader;
                            bo.loadTGOAttributes();
                        } else {
                            ChFxToolkit
                                    .debugPrintln("CRITICAL ERROR: GUIModel.registerView(): Got a non-BObject reference. Cannot register real time view");
                        }
                    }

                } catch (InvalidConstraint ic) {
                    ChFxToolkit
                            .debugPrintln("Critical error: failed to create valid constraint!");
                    rv = ic;
                } catch (Exception e) {
                    // Installing constraints failed!
                    rv = e;
                }

                ChFxToolkit
                        .debugPrintln("GUIModel.registerView.Calldata.call: returning rv="
                                + rv);

                return rv;
            }
        };

        // Only the first ConstraintInfo is kept. Its constraint_id is what unregisterView later
        // removes.
        Callback callback = new Callback() {
            public void callback(Object result) {
                Exception ex = null;
                if (!(result instanceof Exception)) {
                    ConstraintInfo[] infos = (ConstraintInfo[]) result;
                    if (infos.length != 1) {
                        ChFxToolkit
                                .debugPrintln("Critical error: cannot handle constraint infor");
                    }
                    ViewInfo viewInfo = new ViewInfo(leader, viewType,
                            infos[0].constraint_id);
                    views.put(ref, viewInfo);
                } else {
                    ex = (Exception) result;
                }
                // The lockable is called on the Swing event thread, with null on success or the
                // exception.
                if (lockable != null) {
                    // Notify the client of the end of the procedure
                    EventQLockableDelegate lockableImpl = new EventQLockableDelegate(
                            lockable, ex);
                    SwingUtilities.invokeLater(lockableImpl);
                }
            }
        };

        ChFxToolkit.getCommunicator().requestSyncAction(calldata, callback);
        return ref;
    }

    /**
     * The entry leaves views at once, but the constraint is removed later through the
     * communicator, with no callback. Null or unknown references throw, including one whose
     * registration has not yet completed or failed.
     */
    synchronized public void unregisterView(Object viewRef) {
        if (viewRef == null) {
            throw new NullPointerException(
                    "view reference cannot be null: use the reference from the register method");
        }

        ViewInfo viewInfo = (ViewInfo) views.remove(viewRef);
        if (viewInfo == null) {
            throw new IllegalArgumentException(
                    "Invalid view reference: use the reference from the register method");
        }

        Calldata calldata = new Calldata() {
            public Object call() {
                // Errors are only logged; the view is already gone from views.
                try {
                    stateProvider.modifyConstraints(
                            new int[] { viewInfo.constraintId },
                            new ConstraintInfo[] {});
                } catch (ConstraintNotFound cnf) {
                    ChFxToolkit
                            .debugPrintln("Critical error: constraint not found: should be there!!!");
                } catch (InvalidConstraint ic) {
                    ChFxToolkit
                            .debugPrintln("Critical error: This should have never been printed. Check implementation");
                }
                ChFxToolkit.debugPrintln("View unregistered");
                return null;
            }
        };

        ChFxToolkit.getCommunicator().requestSyncAction(calldata, null);
    }

    /**
     * Computes a light view of tree views' root objects, i.e. the root objects
     * of registered tree views. A root is left out if it refers to a branch
     * that can be reached from another root higher in the hierarchy.
     * 
     * @return VMO[]
     */
    synchronized protected VMO[] getHigherTreeViewRoot() {
        // These locals shadow the roots and treeViews fields, which this method leaves untouched.
        Vector roots = new Vector();
        Vector treeViews = new Vector();
        for (Enumeration viewEnum = views.elements(); viewEnum
                .hasMoreElements();) {
            ViewInfo vi = (ViewInfo) viewEnum.nextElement();
            if (vi.type == 0) {
                treeViews.addElement(vi.leader);
            }
        }

        if (treeViews == null) {
            return new VMO[0];
        }

        if (treeViews.isEmpty()) {
            return new VMO[0];
        }

        ChFxToolkit.debugPrintln("found " + treeViews.size());
        // Each pass removes exactly one element, so the loop ends. The head is compared with every
        // other element. If two share a branch, the deeper one (or the later duplicate) is
        // dropped. A head related to none is a top root. Example: leaders 1.2, 1.2.5 and 3 give
        // [1.2, 3].
        while (!treeViews.isEmpty()) {
            VMO vmo = (VMO) treeViews.elementAt(0);
            boolean found = false;

            for (int i = 1; i < treeViews.size(); i++) {
                VMO cur = (VMO) treeViews.elementAt(i);
                VMO who = belongToTheSameBrance(vmo, cur);
                if (who != null) {
                    // If who == vmo, the head is the ancestor or an equal, so element i goes.
                    // Otherwise the head goes, and the new head is examined next pass.
                    treeViews.removeElementAt(who == vmo ? i : 0);
                    found = true;
                    break;
                }
            }

            if (!found) {
                roots.addElement(vmo);
                treeViews.removeElementAt(0);
            }
        }

        VMO[] vmos = new VMO[roots.size()];
        roots.copyInto(vmos);

        return vmos;
    }

    /**
     * Returns the shallower of the two when one id is a dotted prefix of the other, v1 when the
     * ids are equal, and null otherwise. The appended '.' keeps 1.2 from matching 1.23.
     */
    public VMO belongToTheSameBrance(VMO v1, VMO v2) {
        if (v1.oid.length < v2.oid.length) {
            return v2.getId().startsWith(v1.getId() + '.') ? v1 : null;
        } else if (v2.oid.length < v1.oid.length) {
            return v1.getId().startsWith(v2.getId() + '.') ? v2 : null;
        } else {
            return (v1.getId().equals(v2.getId())) ? v1 : null;
        }
    }

    protected ConstraintExp createConstraintExp(String expression) {
        ConstraintExp constr = null;
        // The constraint only passes events matching these pairs: avc, create and del under
        // telecom.
        EventType[] et = new EventType[] { new EventType("^telecom", "^avc$"),
                new EventType("^telecom", "^create$"),
                new EventType("^telecom", "^del$"), };

        constr = new ConstraintExp(et, expression);
        return constr;
    }

    private String createMapExpression(VMO leader) {
        String s = ChFxToolkit.completeSubtreeConstr(leader.getId(), 3);
        ChFxToolkit.debugPrintln("GUIModel.createMapExpression: " + s);
        return s;
    }

    /**
     * Cleans the cache of loaded VMOs. When memory is low enough or the user
     * wants to force a cache cleansing then this method wipes all objects that
     * do not belong to a real time tree view. However, when cleaning the cache
     * this method does not remove all objects from the loaded VMOs cache
     * because information maintained by real time views must not be modified or
     * invalidated. However, if we know that an object will never appear in a
     * tree view then it's removed from the cache (this is safe because when we
     * introduce them we already know the hierarchy that describes them).
     */
    synchronized public void cleanVmoCache(VMO top) {
        // Work with roots that every view has.
        VMO[] tvLeaders = getHigherTreeViewRoot();

        Hashtable ptrs = new Hashtable((tvLeaders.length + 1) * 5);

        for (int k = 0; k < tvLeaders.length; k++) {
            ChFxToolkit.debugPrintln("Root " + k + " is " + tvLeaders[k]);
        }
        for (int i = 0; i < tvLeaders.length; i++) {
            // Ancestors of each top root are gathered by id. Objects sharing a loaded parent with
            // one of them keep their entry but lose their children.
            VMO[] pathNodes = getPathToRoot(tvLeaders[i]);
            if (pathNodes == null) {
                ChFxToolkit.debugPrintln("_v is null");
            } else {
                for (int j = 0; j < pathNodes.length; j++) {
                    if (pathNodes[j] == null) {
                        ChFxToolkit.debugPrintln("_v[j] is null");
                    } else {
                        ptrs.put(pathNodes[j].getId(), pathNodes[j]);
                    }
                }
            }
        }

        /*
         * See which nodes are loaded despite the fact that they are not
         * completely useless (they might be TGO's of real time objects). Real
         * time objects still send events and since their TGO's are converted
         * into children of the VMOs they correspond to, it is important to know
         * that they are alive. So, just remove all children of all VMOs in the
         * cache that are not used by real time views and are not part of the
         * hierarchy that real time views use.
         */
        Hashtable rt = getAllRealTimeVMOs();

        for (Enumeration enumeration = vmos.elements(); enumeration
                .hasMoreElements();) {
            VMO vmo = (VMO) enumeration.nextElement();

            if (rt.containsKey(vmo.getId())) {
                // TGO's should not be removed from the cache even if they
                // don't belong to any hierarchy.
                continue;
            }

            // Does it belong to a hierarchy?
            boolean belongs = false;
            for (int i = 0; i < tvLeaders.length; i++) {
                VMO leader = tvLeaders[i];
                // The '.' stops leader 1.2 from claiming 1.23.
                String leaderId = leader.getId() + '.';
                if (vmo.getId().startsWith(leaderId) || vmo == leader) {
                    belongs = true;
                    break;
                }
            }

            // It does not belong to any hierarchy
            if (!belongs) {
                // Is any of its siblings part of the hierarchy?
                if (isSibling(vmo, ptrs)) {
                    // Yes
                    vmo.children = null;
                } else {
                    // No
                    vmos.remove(vmo.getId());
                    vmo.dispose();
                }
            }
        }

        /*
         * clean the cache of object references
         */
        moRefCache.clear();

        // With no tree views, the root matches no hierarchy and no sibling, so it was removed
        // above; it is put back here.
        if (tvLeaders.length == 0) {
            vmos.put(root.getId(), root);
        }
    }

    synchronized private boolean isSibling(VMO vmo, VMO[] targets) {
        for (int i = 0; i < targets.length; i++) {
            if (getLoadedParent(vmo) == getLoadedParent(targets[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Objects with no loaded parent count as siblings of each other too, since null == null.
     */
    synchronized private boolean isSibling(VMO vmo, Hashtable targets) {
        for (Enumeration enumeration = targets.elements(); enumeration
                .hasMoreElements();) {
            VMO cur = (VMO) enumeration.nextElement();
            if (getLoadedParent(vmo) == getLoadedParent(cur)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The array is as long as the oid. Element 0 is vmo, followed by successive loaded parents;
     * for an oid of length 3 that is [vmo, parent, grandparent]. A missing parent leaves null
     * entries, which cleanVmoCache skips.
     */
    public VMO[] getPathToRoot(VMO vmo) {
        VMO[] pathToRoot = new VMO[vmo.oid.length];

        VMO cur = vmo;
        for (int j = 0; j < pathToRoot.length; j++) {
            if (cur == null) {
                ChFxToolkit.debugPrintln("_cur is null " + vmo + ", " + j
                        + ", " + pathToRoot.length);
            }
            pathToRoot[j] = cur;

            cur = getLoadedParent(cur);
        }
        return pathToRoot;
    }

    /**
     * Returns all path from the arguments to the root of multi-root real time
     * views.
     */
    synchronized private Hashtable getAllRealTimeVMOs() {

        Enumeration enumeration = views.elements();
        Hashtable table = new Hashtable(50);

        while (enumeration.hasMoreElements()) {

            ViewInfo info = (ViewInfo) enumeration.nextElement();
            VMO leader = info.leader;
            // Map views contribute the leader, its loaded ancestors and its descendants. Tree
            // views (type 0) contribute nothing, and type 2 views only their leader.
            if (info.type == 1) {
                Stack stack = new Stack();
                VMO elem = null;
                Vector child;

                table.put(leader.getId(), leader);

                VMO vmo = leader;
                while ((vmo = getLoadedParent(vmo)) != null) {
                    table.put(vmo.getId(), vmo);
                }

                if ((child = getChildren(leader)) != null) {
                    stack.push(child);
                }

                while (!stack.empty()) {

                    Vector cur = (Vector) stack.pop();
                    for (int i = 0; i < cur.size(); i++) {
                        elem = (VMO) cur.elementAt(i);
                        table.put(elem.getId(), elem);
                        if (doRecursivelyLoadChildren(elem)) {
                            if ((child = getChildren(elem)) != null) {
                                stack.push(child);
                            }

                        }

                    }

                }
            } else if (info.type == 2) {
                table.put(leader.getId(), leader);
            }
        }

        return table;
    }

    /**
     * Only shelves and card carriers are expanded below the first level under a map leader.
     * MapViewLoader uses the same test, so the set it loads matches the set this cache cleaning
     * keeps.
     */
    static boolean doRecursivelyLoadChildren(Object obj) {
        return (obj instanceof VBO_Shelf) || (obj instanceof VBO_CardCarrier);
    }

    public void lostAlarmConnection(ConnectionEvent event) {
    }

    protected void finalize() throws Throwable {
        ChFxToolkit.debugPrintln("GUIModel.finalize()");
    }

    /**
     * Queued like registerView and returns without waiting. The lockable later receives null or
     * the load exception on the Swing thread.
     */
    public void loadAllTGOAttributes(VMO[] vmoArr, final Lockable lockable) {
        final VMO[] vmos = vmoArr;
        final GUIModel guiModel = this;
        Calldata calldata = new Calldata() {
            public Object call() {

                Object rv = null;

                MapViewLoader2 mv2 = new MapViewLoader2(guiModel, vmos);
                Exception ex = mv2.doLoad();
                if (ex != null) {
                    rv = ex;
                }
                return rv;

            }
        };

        Callback callback = new Callback() {
            public void callback(Object result) {

                if (lockable != null) {
                    // Notify the client of the end of the procedure
                    EventQLockableDelegate lockableImpl = new EventQLockableDelegate(
                            lockable, result == null ? null : (Exception) result);
                    SwingUtilities.invokeLater(lockableImpl);
                }
            }
        };

        ChFxToolkit.getCommunicator().requestSyncAction(calldata, callback);

    }

}
