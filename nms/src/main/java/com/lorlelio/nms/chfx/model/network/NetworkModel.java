package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.StateProvider;
import com.lorlelio.nms.chfx.event.NetworkModelListener;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;
import com.lorlelio.nms.idl.MO_Resolver;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MObjectPackage.OIDnotFound;
import com.lorlelio.nms.idl.MOinfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

/**
 * This class contains the VMOs that represent the NMS MOs. The
 * externalization from field object's behavior is achieved by using this
 * class, and indirect call provided by VMO abstract class
 */
public class NetworkModel implements INetworkModel {
	/**
	 * VMO whose property changes are listened to by every newly added VMO
	 */
	protected VMO sec_changed_notifier = null;
	/**
	 * The root VMO of the model
	 */
	protected VMO root;
	/** Cache for the remote references of the objects */
	protected TimedHashtable moRefCache = new TimedHashtable(10, 0.8f, 10);
	/** List of the LifeListeners */
	private EventListenerList life_listeners = new EventListenerList();
	/** The utility to check if NMS state update is enabled */
	private boolean isStateEnabled = false;
	/** The representation type of the alarm state (for emphasis) */
	private int alarmStateRepresentation = 1;

	/**
	 * Hashtable for storing loaded VMOs
	 */
	protected Hashtable vmos = new Hashtable(100, 0.8f);

	/**
	 * Hashtable for storing object types
	 */
	protected Hashtable otypes = new Hashtable(10, 0.8f);
	/**
	 * Resolver object to be used for resolving OID references.
	 */
	private MO_Resolver resolver;

	/**
	 * Default remote type whose helper class is used for getting references to
	 * remote objects. The default value is MObject, the type of the resolver
	 * objects.
	 */
	protected Class defaultRemoteType = MObject.class;
	/**
	 * Default VMO type to be used in the background for data management and
	 * tree functionality. Must a VMO sub-class.
	 */
	protected Class defaultType = VMO.class;
	/**
	 * Notification provider to be used for making the constraint set
	 */
	protected StateProvider stateProvider;
	/**
	 * EventType array that contains the requested events to be monitored by the
	 * state provider.
	 */
	protected EventType[] event_type = null;

	public NetworkModel sharedInstance = null;
	public NetworkModel create (MO_Resolver resolver) throws Exception {
		// sharedInstance is an instance field. It is set on the model this is called on, and the
		// returned model's own sharedInstance stays null.
		sharedInstance = new NetworkModel (resolver);
		return sharedInstance;
	}
	/**
	 * Constructor. Creates an empty NetworkModel object.
	 *
	 * @param resolver
	 */
	public NetworkModel(MO_Resolver resolver) throws Exception {
		this.resolver = resolver;
		// These event types are what updateConstraints hands to the state provider. The other
		// constructors chain here, so event_type is always set.
		event_type = new EventType[] {
				new EventType("^telecom","^avc$"),
				new EventType("^telecom","^create$"),
				new EventType("^telecom","^del$")};
	}
	public NetworkModel(MO_Resolver resolver, boolean isStateEnabled) throws Exception {
		this(resolver);
		this.isStateEnabled = isStateEnabled;
	}
	public NetworkModel(MO_Resolver resolver, boolean isStateEnabled, int alarmStateRepresentation) throws Exception {
		this(resolver, isStateEnabled);
		this.alarmStateRepresentation = alarmStateRepresentation;
	}
	/**
	 * Returns the already loaded VMO with the given OID, or null
	 */
	public VMO getLoadedVMO(String oid) {
		return (VMO) vmos.get(oid);
	}
	protected void updateConstraints() {
		VMO vmo = null;
		StringBuffer expr = new StringBuffer();
		// Existing constraints are removed first, so repeated calls leave exactly one constraint
		// built from event_type. stateProvider must be set before this is called. Failures in
		// adding are only logged.
		stateProvider.removeAllConstraints();
		try {
			stateProvider.addConstraints(new ConstraintExp[] {new ConstraintExp(event_type, expr.toString())});
			ChFxToolkit.debugPrintln("NetworkModel.updateConstraints: constraints added: {" + expr.toString() + "}");
		} catch(InvalidConstraint e1) {
			ChFxToolkit.debugPrintln("NetworkModel.updateConstraints: Invalid constraint (" + expr + ") " + e1);
		} catch(Exception e2) {
			ChFxToolkit.debugPrintln("NetworkModel.updateConstraints: failed to set constraint (" + expr + ") " + e2);
		}
	}
	/**
	 * Returns the VMO with the OID passed as parameter, otherwise it tries to
	 * load it, directly from the object resolver. If the resolution fail, the
	 * NetworkModel will throw a NullPointerException.
	 */
	public synchronized VMO getVMO(String oid) {
		ChFxToolkit.debugPrintln("NetworkModel.getVMO()");
		VMO vmo = (VMO) vmos.get(oid);
		if (vmo == null) {
			try {
				ChFxToolkit.debugPrintln("NetworkModel.getVMO: resolving " + oid + "...");
				// A malformed oid makes idToSeq throw NumberFormatException. The second catch logs
				// it, so the method returns null rather than throwing.
				MObject mobj = resolver.resolveOID(idToSeq(oid));
				vmo = add(oid, mobj);
			} catch(OIDnotFound e) {
				// Only a not-found OID is turned into an exception; other failures yield null.
				throw new NullPointerException("NetworkModel.getVMO( " + oid + " ): " + "resolver failed to get reference - " + e);
			} catch(Exception e1) {
				ChFxToolkit.debugPrintln("NetworkModel.getVMO: trying to resolve - " + e1);
			}
		} else {
			ChFxToolkit.debugPrintln("NetworkModel.getVMO: already loaded - will return it " + vmo);
		}
		return vmo;
	}
	/**
	 * Adds a new VMO to the NetworkModel.
	 */
	public synchronized VMO add(MObject mobj) {
		ChFxToolkit.debugPrintln("NetworkModel.add( MObject )");
		VMO vmo = null;
		try {
			vmo = add(idToStr(mobj.oid()), mobj);
		} catch(Exception e) {
			ChFxToolkit.debugPrintln("NetworkModel.add: cannot get OID - addition failed - " + e);
		}
		return vmo;
	}
	/**
	 * Adds a new VMO to the NetworkModel.
	 */
	public synchronized VMO add(String oid, MObject mobj) {
		ChFxToolkit.debugPrintln("NetworkModel.add( oid, MObject )");
		VMO vmo = null;
		if (mobj == null) return vmo;
		try {
			// A duplicate OID returns the existing VMO unchanged; its type, name and child flag
			// are not refreshed from mobj.
			if((vmo = getLoadedVMO(oid)) == null) {
				ChFxToolkit.debugPrintln("NetworkModel.add: creating VMO...");
				vmo = createVMO(oid, mobj.type(), mobj.name(), (mobj.childrenCount() > 0 ? true : false));
				ChFxToolkit.debugPrintln("NetworkModel.add: VMO created");
				// Hashtable rejects a null value. If createVMO returned null, this put throws, the
				// catch below logs it, and the method returns null with nothing stored.
				vmos.put(oid, vmo);
				ChFxToolkit.debugPrintln("NetworkModel.add: created vmo " + vmo);
				// Only VMOs created after setSecChangedNotifier are registered. Ones already in
				// vmos are not added afterwards.
				if(sec_changed_notifier != null)
					sec_changed_notifier.addPropertyChangeListener(vmo);
				return vmo;
			} else {
				ChFxToolkit.debugPrintln("NetworkModel.add( MObject ): vmo already exists. Returning it...");
				return vmo;
			}
		} catch(Exception e) {
			ChFxToolkit.debugPrintln("NetworkModel.add: cannot create vmo - " + e);
		}
		return vmo;
	}
	/**
	 * Adds a new VMO to the NetworkModel.
	 */
	public synchronized VMO add(MOinfo moinfo) {
		ChFxToolkit.debugPrintln("NetworkModel.add( MOinfo )");
		VMO vmo = null;
		if (moinfo == null) return vmo;
		try {
			String oid = idToStr(moinfo.oid);
			if((vmo = getLoadedVMO(oid)) == null) {
				ChFxToolkit.debugPrintln("NetworkModel.add: creating VMO...");
				vmo = createVMO(oid, moinfo.type, moinfo.name, moinfo.hasChildren);
				ChFxToolkit.debugPrintln("NetworkModel.add: VMO created");
				vmos.put(oid, vmo);
				ChFxToolkit.debugPrintln("NetworkModel.add: created vmo " + vmo);
				if(sec_changed_notifier != null)
					sec_changed_notifier.addPropertyChangeListener(vmo);
				return vmo;
			} else {
				ChFxToolkit.debugPrintln("NetworkModel.add( MOinfo ): vmo already exists. Returning it...");
				return vmo;
			}
		} catch(Exception e) {
			ChFxToolkit.debugPrintln("NetworkModel.add: cannot create vmo - " + e);
		}
		return vmo;
	}
	public void setSecChangedNotifier(VMO vmo) {
		this.sec_changed_notifier = vmo;
	}
	public VMO getSecChangedNotifier() {
		return this.sec_changed_notifier;
	}
	/**
	 * Returns the VMO with the OID passed as parameter, otherwise it tries to
	 * load it, directly from the object resolver.
	 */
	public VMO getVMO(short[] oid) {
		return getVMO(idToStr(oid));
	}
	public VMO getLoadedParent(VMO child) {
		if(child == null) {
			ChFxToolkit.debugPrintln("NetworkModel.getLoadedParent(VMO): Warning! child passed is null.");
			return null;
		}
		String id = child.getId();
		// The parent OID is the child's OID minus its last segment, e.g. "1.2.3" gives "1.2". An
		// id with no dot has no parent. Only loaded VMOs are looked up; the resolver is never
		// asked.
		int pos = id.lastIndexOf('.');
		if(pos >= 0) {
			String parentid = id.substring(0, pos);
			return (VMO) vmos.get(parentid);
		} else
			return null;
	}
	public VMO getLoadedParent(String id) {
		if(id == null) {
			ChFxToolkit.debugPrintln("NetworkModel.getLoadedParent(String): Warning! Child oid passed is null.");
			return null;
		}
		int pos = id.lastIndexOf('.');
		if(pos >= 0) {
			String parentid = id.substring(0, pos);
			return (VMO) vmos.get(parentid);
		} else
			return null;
	}
	/**
	 * The top VMO of the model.
	 */
	public void setRoot(VMO root) {
		this.root = root;
	}
	public VMO getRoot() {
		if (root == null) {
			MOinfo[] moInfo = null;
			try {
				// The root is the first entry under the empty OID sequence. An empty answer throws
				// ArrayIndexOutOfBoundsException, which is not caught. If add returns null, root
				// stays null and the next call asks again.
				moInfo = resolver.getChildrenInfo(new short[]{});
				MOinfo rootInfo = moInfo[0];
				root = add(rootInfo);
			} catch(OIDnotFound e) {
				throw new NullPointerException("Failed to get the root from the resolver: " + e);
			}
		}
		return root;
	}
	/**
	 * Sets the default type to be used for the VMOs.
	 * @param type the type of the VMO (extending VMO object)
	 * @param remoteType the type of the remote object
	 * @exception NullPointerException when the passed parameter is a null object
	 */
	public void setDefaultTypeMapping(Class type, Class remoteType) {
		if(type == null) {
			throw new NullPointerException("default type cannot be null");
		} else {
			defaultType = type;
			defaultRemoteType = remoteType;
		}
	}
	/**
	 * Adds a new entry in the type mappings. This may be needed, for example,
	 * when the use wants to assign corba object types to local types (i.e.
	 * extended VMOs) with specific behaviour (that is encoded in the local
	 * type).
	 * @param types a Class[] containing the where the to-be-created VMO will be instances of
	 * @param remoteTypes a Class[] containing the corresponding ID's of the objects used for the resolution of the types
	 * @param ids a short[] containing the ID's used to identify CORBA objects
	 */
	public void setClassTypeMapping(Class[] types, Class[] remoteTypes, short[] ids) throws NoSuchMethodException {
		if(types.length != ids.length || types.length != remoteTypes.length) {
			throw new IllegalArgumentException("number of types and/or remoteTypes and/or ids is different.");
		} else {
			// First pass: do some checks
			for (int i=0; i<types.length; i++) {
				try {
					types[i].getConstructor(new Class[] {String.class, Short.class, String.class, boolean.class, Class.class, INetworkModel.class});
				} catch (NoSuchMethodException e) {
					throw e;
				} catch (SecurityException ee) {
					throw ee;
				}
			}
			// Second pass: add to hash table
			for(int i=0; i<ids.length; i++) {
				// new Integer(ids[i]) widens the short, so lookups must also use an Integer key,
				// not a Short.
				otypes.put(new Integer(ids[i]), new Class[] {types[i], remoteTypes[i]});
			}
		}
	}
	/**
	 * Factory method - creates a new VMO depending on the type.
	 */
	private VMO createVMO(String id, short type, String caption, boolean hasChildren) {
			VMO newInstance = null;
			Class localType = defaultType;
			Class remoteType = defaultRemoteType;
			// The key is an Integer built from the short type id, matching the keys stored by
			// setClassTypeMapping.
			Object types = otypes.get(new Integer(type));
			if (types!=null) {
				localType = ((Class[])types)[0];
				remoteType = ((Class[])types)[1];
			}
			if(localType == null) {
				newInstance = new VMO(id, new Short(type), caption, hasChildren, remoteType, this);
			} else {
				try {
					// The mapped class must declare this exact public constructor.
					// setClassTypeMapping checks for it up front, so failures here come from the
					// constructor itself. Any failure leaves newInstance null.
					Constructor cnt = localType.getConstructor(new Class[] {String.class, Short.class, String.class, boolean.class, Class.class, INetworkModel.class});
					newInstance = (VMO)cnt.newInstance(new Object[]{id, new Short(type), caption, new Boolean(hasChildren), remoteType, this});
				} catch (Exception e) {
					ChFxToolkit.debugPrintln("failed to create vmo: "+ e);
				}
			}
			if(newInstance == null)
				ChFxToolkit.debugPrintln("NetworkModel.createVMO: Cannot create new VMO instance.");
			return newInstance;
	}
	/**
	 * Returns the children of the parent VMO passed as parameter.
	 */
	public synchronized Vector getChildren(VMO parent) {
		String oid = null;
		VMO vmo = null;
		// Returns null, not an empty Vector, when the parent is not flagged as having children.
		if(!parent.isHasChildren())
			return null;
		// Children are fetched from the resolver only once per parent. Later calls return this
		// cached Vector until it is reset to null.
		if (parent.children == null) {
			// The Vector is assigned before the remote call, so if the resolver throws, later
			// calls return it as filled so far.
			parent.children = new Vector();
		} else
			return parent.children;
		MOinfo[] moInfo = null;
		try {
			moInfo = resolver.getChildrenInfo(idToSeq(parent.getId()));
			for(int i=0; i<moInfo.length; i++) {
				oid = idToStr(moInfo[i].oid);
				if((vmo = (VMO) vmos.get(oid)) == null) {
					ChFxToolkit.debugPrintln("NetworkModel.getChildren: [" + oid + "] not loaded - will load it now.");
					vmo = add(moInfo[i]);
				} else {
					ChFxToolkit.debugPrintln("NetworkModel.getChildren: elem " + vmo + " already loaded - will return it");
				}
				parent.addChild(vmo);
			}
		} catch(OIDnotFound e) {
			throw new NullPointerException("NetworkModel.getChildren: Failed to get children from the resolver: " + e);
		}
		return parent.children;
	}
	/**
	 * Returns the number of children of parent.
	 */
	public int getChildCount(VMO parent) {
		return parent.getChildrenCount();
	}
	/**
	 * Listener registration is not supported; does nothing.
	 */
	public void addNetworkModelListener(NetworkModelListener l) {
	}
	/**
	 * Listener removal is not supported; does nothing.
	 */
	public void removeTreeModelListener(NetworkModelListener l) {
	}
	/**
	 * This method is used internally by the NetworkModel in order to fire the
	 * appropriate CreationEvent when the CM detects a new element.
	 */
	public synchronized void create(String oid) {
		ChFxToolkit.debugPrintln("NetworkModel.create: oid=[" + oid + "]");
		VMO child = getVMO(oid);
		if(child == null) {
			ChFxToolkit.debugPrintln("NetworkModel.create: creation failed.");
		} else {
			VMO parent = getLoadedParent(oid);
			if(parent != null) {
				ChFxToolkit.debugPrintln("NetworkModel.create: parent=" + parent);
				// The flag must be set before getChildren, which returns null without loading
				// anything while the flag is false.
				if(!parent.isHasChildren()) {
					ChFxToolkit.debugPrintln("NetworkModel.create: parent has no children - setting hasChildren");
					try {
						parent.set("hasChildren", new Boolean(true));
					} catch(Exception e) {
						ChFxToolkit.debugPrintln("NetworkModel.creation: failed to set the parent's (" + parent + " ) hasChildren to true: " + e);
					}
				}
				// A null children Vector means this level was never loaded. The existing children
				// are fetched first, and the new child is then appended to them.
				if(parent.children == null) {
					ChFxToolkit.debugPrintln("NetworkModel.create: parent's children is null - loading any existing ones...");
					getChildren(parent);
				}
				ChFxToolkit.debugPrintln("NetworkModel.create: Adding child to parent");
				parent.addChild(child);
			} else {
				ChFxToolkit.debugPrintln("NetworkModel.create: Attention! Parent was null");
			}
			ChFxToolkit.debugPrintln("NetworkModel.create: emitting CreationEvent");
			// Fired even when the parent is not loaded. Listeners run on a separate thread.
			new LifeNotifier(new CreationEvent(this, oid));
		}
	}
	/**
	 * This method is used internally by the NetworkModel in order to fire the
	 * appropriate DeletionEvent when the ChamNS detects that an element has
	 * been deleted.
	 * @param oid String the OID(ChamID) of the deleted element
	 */
	public synchronized void delete(String oid) {
		ChFxToolkit.debugPrintln("NetworkModel.delete() oid=[" + oid + "]");
		VMO vmo = (VMO) vmos.get(oid);
		VMO parent = getLoadedParent(oid);
		if(vmo != null) {
			if(parent != null) {
				if (parent.getChildrenCount() > 0)
					parent.removeChild(vmo);
				// if the parent no longer contains any children it is set to no longer contain childern
				adjustHasChildrenforDeletedChild(parent);
			}
			ChFxToolkit.debugPrintln(">>>>>>>>>>>>>>>>>>NetworkModel.delete: vmo.getTreeNode()=" + vmo.getTreeNode());
			// The tree node is captured here, before the VMO is dropped from vmos. Listeners run
			// on their own thread, so they may see the model before or after the remove below.
			new LifeNotifier(new DeletionEvent(NetworkModel.this, oid, vmo.getTreeNode()));
			vmos.remove(oid);
			// A new object may take the same oid, so its reference must not come from this cache.
			moRefCache.remove(vmo);
		}
	}
	public void adjustHasChildrenforDeletedChild(VMO parent) {
		ChFxToolkit.debugPrintln("NetworkModel.adjustHasChildrenforDeletedChild()");
		// Resetting children to null together with the flag makes getChildren return null until
		// create sets the flag again.
		if(parent.getChildrenCount() <= 0) {
			try {
				parent.set("hasChildren", new Boolean(false));
				parent.children = null;
			} catch(Exception e) {
				ChFxToolkit.debugPrintln("NetworkModel.adjustHasChildrenforDeletedChild: failed to set the parent's (" + parent + ") hasChildren to true: " + e);
			}
		}
	}
	private boolean invalidateLevel(String child_oid) {
		ChFxToolkit.debugPrintln("NetworkModel.invalidateLevel: child=" + child_oid);
		// Drops the last OID segment to address the parent, e.g. "1.2.3" gives {1, 2}. A
		// single-segment OID is top level and returns false.
		short[] oid_seq = idToSeq(child_oid);
		if (oid_seq.length > 1) {
			short[] parent_oid_seq = new short[oid_seq.length-1];
			for(int i=0; i<oid_seq.length-1; i++)
				parent_oid_seq[i] = oid_seq[i];
			ChFxToolkit.debugPrintln("NetworkModel.invalidateLevel: parent=" + parent_oid_seq);
			VMO vmo = null;
			if((vmo = getVMO(parent_oid_seq)) != null) {
				try {
					// hasChildren is reloaded through the Lockable callback, which only logs; this
					// method does not wait for it.
					vmo.load("hasChildren", new Lockable() {
						public void unlock(Exception e) {
							ChFxToolkit.debugPrintln("NetworkModel.invalidateLevel.Lockable.unlock()");
							if(e != null)
								ChFxToolkit.debugPrintln("NetworkModel.invalidateLevel.Lockable.unlock: " + e);
						}
					});
				} catch(IllegalAccessException e1) {
					ChFxToolkit.debugPrintln("NetworkModel.invalidateLevel: " + e1);
					return false;
				}
				// Clearing the cache forces the next getChildren to ask the resolver again.
				// Returns true only when the parent was found and load did not throw.
				vmo.children = null;
				return true;
			} else
				ChFxToolkit.debugPrintln("NetworkModel.invalidateLevel:  parent VMO is null");
		} else {
			ChFxToolkit.debugPrintln("NetworkModel.invalidateLevel: child is top level.");
			return false;
		}
		return false;
	}
	/**
	 * Static method used in order to convert an short[] to String The String
	 * representation of the OID, has the shorts seperated by '.'.
	 */
	public synchronized static String idToStr(short[] id) {
		StringBuffer buffer = new StringBuffer(id.length * 3);
		for (int i = 0; i < id.length; i++) {
			buffer.append(id[i]);
			if (i < (id.length - 1))
				buffer.append('.');
		}
		return buffer.toString();
	}
	/**
	 * Static method used in order to convert a String to short[] The characters
	 * of the string are seperated by '.'s.
	 */
	public synchronized static short[] idToSeq(String id) {
		Vector s = new Vector();
		int start, end;
		start = end = 0;
		// Each pass copies the segment before the next dot and moves start past it. The last
		// segment has no trailing dot, so it is parsed after the loop: for "1.2.3", "1" and "2"
		// are collected here and "3" below.
		while ((end = id.indexOf('.', start + 1)) >= 0) {
			s.addElement(id.substring(start++, end));
			start = end + 1;
		}
		short[] oid = new short[s.size() + 1];

		for (int i = 0; i < s.size(); i++) {
			oid[i] = Short.parseShort((String) s.elementAt(i));
		}
		oid[oid.length - 1] = Short.parseShort(id.substring(start));
		return oid;
	}
	/**
	 * Gets the narrowed CORBA reference for a remote object.
	 */
	public synchronized Object getMORef(VMO vmo) {
		// Cached per VMO. A failed lookup below is not cached, so the next call retries.
		MObject cachedMo = (MObject)moRefCache.get(vmo);
		if (cachedMo!=null)
			return cachedMo;
		Class remoteTargetClass = vmo.getRemoteTargetClass();
		if (remoteTargetClass==null) {
			ChFxToolkit.debugPrintln("Cannot get reference to remote object for a VMO that has not an associated remoteTargetClass");
			return null;
		}
		Class helperClass = null;
		// Load helper class
		String helperName = remoteTargetClass.getName() + "Helper";
		try {
			helperClass = Class.forName(helperName);
		} catch (ClassNotFoundException e) {
			ChFxToolkit.debugPrintln("Could not load helper class for remote object: " + remoteTargetClass.getName());
			return null;
		}
		// Get 'narrow' method
		Method narrowMethod;
		try {
			narrowMethod = helperClass.getDeclaredMethod("narrow", new Class[]{org.omg.CORBA.Object.class});
		} catch (NoSuchMethodException ee) {
			ChFxToolkit.debugPrintln("Method 'narrow' not found in helper class: "+helperClass.getName());
			return null;
		}
		// Get reference of object from resolver
		MObject mo;
		try {
			mo = resolver.resolveOID(idToSeq(vmo.getId()));
		} catch (OIDnotFound e) {
			ChFxToolkit.debugPrintln("Could not resolve OID: " + vmo.getId());
			return null;
		}
		if (mo==null) {
			ChFxToolkit.debugPrintln("Resolver returned null reference for remote object: "+vmo.getId());
			return null;
		}
		// Narrow reference appropriately to correct type
		MObject narrowedMo;
		try {
			narrowedMo = (MObject) narrowMethod.invoke(null, new Object[]{mo});
		} catch (Exception ite) {
			ChFxToolkit.debugPrintln("'narrow' method failed: " + (ite instanceof InvocationTargetException ? ((InvocationTargetException)ite).getTargetException() : ite));
			return null;
		}
		// Update the cache and return
		moRefCache.put(vmo, narrowedMo);
		return narrowedMo;
	}
	/**
	 * Equivalent of the set method in the VMO, MODescriptor, Property. Used for
	 * being able to set the properties of the MO that are displayed in the
	 * PropertyTable through this.
	 * @param oid primary key - OID of the VMO
	 * @param name the name of the property to be set
	 * @param value the value of the property to be set - packed in an any
	 */
	public void set(String oid, String name, Any value) {
		VMO vmo = getLoadedVMO(oid);
		if(vmo == null) {
			ChFxToolkit.debugPrintln("NetworkModel.set: Warning! VMO (" + oid + ") had not been loaded!");
			return;
		}
		ChFxToolkit.debugPrintln("NetworkModel.set: oid=" + oid + " name=" + name + " value=" + value);
		AbstractVMOProperty property;
		try {
			property = vmo.getProperty(name);
		} catch(IllegalArgumentException e) {
			ChFxToolkit.debugPrintln("NetworkModel.set: Warning! property [" + name + "] not found in " + oid);
			return;
		}
		property.getDescriptor().getType();
		Object obj = null;
		TypeCode typeCode = value.type();
		// When the next boolean is set it means that the extract operation failed
		boolean error = false;
		// If error happens during this set operation the local variable <em>ex</em> should contain the generated exception
		Exception ex = null;
		try {
			// IDL unsigned types map to the signed Java type of the same width, so large values
			// wrap. A ushort of 65535 becomes Short -1, and a ulong of 4294967295 becomes Integer
			// -1.
			switch (typeCode.kind().value()) {
				case TCKind._tk_ushort:
					obj = new Short(value.extract_ushort());
					break;
				case TCKind._tk_ulong:
					obj = new Integer(value.extract_ulong());
					break;
				case TCKind._tk_ulonglong:
					obj = new Long(value.extract_ulonglong());
					break;
				case TCKind._tk_short:
					obj = new Short(value.extract_short());
					break;
				case TCKind._tk_long:
					obj = new Integer(value.extract_long());
					break;
				case TCKind._tk_longlong:
					obj = new Long(value.extract_longlong());
					break;
				case TCKind._tk_float:
					obj = new Float(value.extract_float());
					break;
				case TCKind._tk_double:
					obj = new Double(value.extract_double());
					break;
				case TCKind._tk_octet:
					obj = new Byte(value.extract_octet());
					break;
				case TCKind._tk_char:
					obj = new Character(value.extract_char());
					break;
				case TCKind._tk_wchar:
					obj = new Character(value.extract_wchar());
					break;
				case TCKind._tk_boolean:
					obj = new Boolean(value.extract_boolean());
					break;
				case TCKind._tk_string:
					obj = value.extract_string();
					break;
				case TCKind._tk_wstring:
					obj = value.extract_wstring();
					break;
				// The property's own helper name wins. Otherwise the remote target class name plus
				// "Helper" is used, and its static extract(Any) decodes the value.
				default: // Not mapped - will try to use helpers
					ChFxToolkit.debugPrintln("NetworkModel.set: unknown type - will try to use Helpers...");
					Class remoteTargetClass = vmo.getRemoteTargetClass();
					Class helperClass = null;
					String helperName = property.getHelperClassName();
					if(helperName == null || helperName.equals("")) {
						ChFxToolkit.debugPrintln("NetworkModel.set: not Helper defined - trying for find one...");
						helperName = remoteTargetClass.getName() + "Helper";
					}
					ChFxToolkit.debugPrintln("NetworkModel.set: (extracting unknown type) helperName=" + helperName);
					helperClass = Class.forName(helperName);
					ChFxToolkit.debugPrintln("NetworkModel.set: (extracting unknown type) helperClass=" + helperClass);
					if (helperClass == null) {
						ChFxToolkit.debugPrintln("NetworkModel.set: failed to load helperClass:" + helperClass + ". Set aborted.");
						return;
					}
					Method extractMethod = helperClass.getDeclaredMethod("extract", new Class[]{Any.class});
					ChFxToolkit.debugPrintln("NetworkModel.set: (extracting unknown type) extractMethod=" + extractMethod);
					if (extractMethod == null) {
						ChFxToolkit.debugPrintln("NetworkModel.set: failed to get an extract method. Set aborted.");
						return;
					}
					obj = extractMethod.invoke(null, new Object[] {value});
					ChFxToolkit.debugPrintln("NetworkModel.set: (extracting unknown type) value object=" + obj);
					break;
			}
		} catch (Exception e) {
			ChFxToolkit.debugPrintln("INVOCATION TARGET EXCEPTION: " + (e instanceof InvocationTargetException ? ((InvocationTargetException)e).getTargetException() : e));
			error = true;
			ex = e;
		}
		ChFxToolkit.debugPrintln("NetworkModel.set: the error flag is " + error);
		if (!error) {
			try {
				ChFxToolkit.debugPrintln("NetworkModel.set: name=" + name + " value=" + obj);
				// The transformer converts the extracted value into the form the VMO stores, so it
				// must run before vmo.set.
				if(property.getDescriptor().getTransformer() != null) {
					ITransformer transformer = FeatureFactory.createTransformer(property.getDescriptor());
					obj = transformer.misc2java(obj);
				}
				// Set the value to the local VMO
				ChFxToolkit.debugPrintln("NetworkModel.set: about to call vmo.set...");
				vmo.set(name, obj);
			} catch (Exception e) {
				error = true;
				ex = e;
			}
		}
		if (error) {
			ChFxToolkit.debugPrintln("NetworkModel.set() failed: " + ex + "\nState of object will not be updated");
		}
	}
	/**
	 * Returns a list of the currently loaded vmos in the model.
	 */
	public String[] spillGuts() {
		Enumeration elements = vmos.elements();
		VMO vmo = null;
		String[] s = new String[vmos.size()];
		int i = 0;
		while(elements.hasMoreElements()) {
			vmo = (VMO) elements.nextElement();
			// Each entry reads "oid:[caption]", e.g. "1.2:[caption]".
			s[i++] = new String(vmo.getId() + ":[" + vmo.getCaption() + "]");
		}
		return s;
	}
	/**
	 * Returns an array of the VMO and RemoteVMO classes for the type specified
	 * @param in Integer containing the type
	 */
	public Class[] getVMOClasses(Integer in) throws NullPointerException {
		// Returns {local VMO class, remote class} as stored, or null for an unmapped type.
		return (Class[]) otypes.get(in);
	}
	public void addLifeListener(LifeListener listener) {
		life_listeners.add(LifeListener.class, listener);
	}
	public void removeLifeListener(LifeListener listener) {
		life_listeners.remove(LifeListener.class, listener);
	}
	/**
	 * Returns true if NMS state update is enabled
	 */
	public boolean getIsStateEnabled() {
		return isStateEnabled;
	}
	/**
	 * Returns the representation type of the alarm state
	 */
	public int getAlarmStateRepresentation() {
		return alarmStateRepresentation;
	}
	//--------------------------- util classes ----------------------------
	/**
	 * Internal class used for emmiting properly each event from the
	 * NetworkModel on its own thread.
	 */
	class LifeNotifier extends Thread {
		private LifeEvent event;
		public LifeNotifier(LifeEvent event) {
			ChFxToolkit.debugPrintln("NetworkModel.LifeNotifier.LifeNotifier()");
			this.event = event;
			// Each event gets its own thread, started here. Listeners never run on the caller's
			// thread, and the order between two events is not guaranteed.
			start();
		}
		public void run() {
			Object[] listeners = life_listeners.getListenerList();
			// EventListenerList keeps (class, listener) pairs in one array, hence the step of 2
			// and listeners[i+1]. Walking backwards notifies the most recently added listener
			// first. The array is a snapshot, so changes during dispatch do not affect this run.
			for(int i = listeners.length-2; i>=0; i-=2)
				if(listeners[i] == LifeListener.class) {
					if(event instanceof CreationEvent) {
						((LifeListener)listeners[i+1]).creation((CreationEvent) event);
					} else if (event instanceof DeletionEvent) {
						((LifeListener)listeners[i+1]).deletion((DeletionEvent) event);
					}
				}
		}
	}
}
