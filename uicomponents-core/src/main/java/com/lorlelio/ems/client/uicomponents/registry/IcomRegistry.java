package com.lorlelio.ems.client.uicomponents.registry;

import java.util.Set;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * Used from all Panels Types to Inherit Environmental
 * Settings example: refresh rate,configuration mode
 * incapsulate logical settings/preferences
 * such as delayed config.                                 
 * 
 * A Singleton for the user preferences based registry,
 * which can be presented as a tree.
 */
public class IcomRegistry {
	
	// Hold the instance of this class
	private static IcomRegistry instance = null;
	
	// List of registry listeners who have registered with this registry.
	private Vector<IcomRegistryListener> listeners;
	
	// The root node of the preferences registry
	private Preferences rootNode;
	
	/**
	 * Private constructor of a singleton.
	 * Use IcomRegistry.getInstance() for objects
	 * of this type.
	 */
	private IcomRegistry() {
		listeners = new Vector<IcomRegistryListener>();
		// The node path comes from this class's package, so every use of this package shares one
		// node in the user's preference store.
		rootNode = Preferences.userNodeForPackage(this.getClass());
	}
	/**
	 * This is used to create an object of this type.
	 * @return  Returns an instance of the IcomRegistry
	 */
	public static IcomRegistry getInstance(){
		// Created on the first call; later calls return the same instance.
		if(instance == null){
			instance = new IcomRegistry();
		}
		return instance;
	}
	
	private boolean contains(Preferences prefs, String key) {
		try {
			// keys() lists only this node's own keys, not those of its descendants. Any failure
			// reads as "not present".
			String[] keys = prefs.keys();
			for (int i=0;i<keys.length;i++) {
				if (keys[i].equals(key)) { return true; }
			}
			return false;
		} catch (Exception ignore) { return false;}
	}
	
	/**
	 * Depth-first search: the node itself is checked first, then its children in childrenNames
	 * order. The first node holding the key wins, so if two nodes hold the same key, only the
	 * first is ever read or written by the key-only methods. Read errors count as not found.
	 */
	private Preferences findPreferenceWithKey (Preferences node, String key) {
		
		if (contains(node,key)) {
			return node;
		} else {
			try {			
				String[] names = node.childrenNames();			
				for (int i=0;i<names.length;i++) {
					Preferences n = findPreferenceWithKey(node.node(names[i]),key);
					if (n != null) {
						return n;
					}
				}
				return null;
			} catch (Exception ignore) {
				return null;
			}			
		}		
	}
	
	/**
	 * The get(String key, String Default)
	 * @see Preferences get(String,String)
	 * method of the 
	 * java.util.prefs.Preferences class.
	 * For the given key, the associated string value is returned.
	 * The default string value is returned if there is no value 
	 * associated with the key, or if the associated value cannot 
	 * be interpreted as a string
	 * @param key Preferences Key
	 * @param def Default Preference Value
	 * @return Requested Preference Value
	 */
	public synchronized String get(String key, String def){
		// A key stored nowhere in the tree yields def, not an exception.
		Preferences node = findPreferenceWithKey(rootNode,key);
		if (node != null) {
			return node.get(key, def);
		}
		return def;
	}
	
	/**
	 * As get(key, def) returning boolean 
	 * values. 
	 * @see get(String , String)
	 */
	public synchronized boolean getBoolean(String key, boolean def){
		Preferences node = findPreferenceWithKey(rootNode,key);
		if (node != null) {
			return node.getBoolean(key, def);
		}
		return def;
	}
		
	/**
	 * As get(key, def) returning double 
	 * values. 
	 * @see get(String , String)
	 */
	public synchronized double getDouble(String key, double def){
		Preferences node = findPreferenceWithKey(rootNode,key);
		if (node != null) {
			return node.getDouble(key, def);
		}
		return def;
	}

	/**
	 * As get(key, def) returning float 
	 * values. 
	 * @see get(String , String)
	 */
	public synchronized float getFloat(String key, float def){ 
		Preferences node = findPreferenceWithKey(rootNode,key);
		if (node != null) {
			return node.getFloat(key, def);
		}
		return def;
	}

	/**
	 * As get(key, def) returning int 
	 * values. 
	 * @see get(String , String)
	 */
	public synchronized int getInt(String key, int def){ 
		// Preferences.getInt also returns def when the stored string does not parse as an int; the
		// other typed getters behave the same way for their types.
		Preferences node = findPreferenceWithKey(rootNode,key);
		if (node != null) {
			return node.getInt(key, def);
		}
		return def;
	}

	/**
	 * As get(key, def) returning long
	 * values. 
	 * @see get(String , String)
	 */
	public synchronized long getLong(String key, long def){ 
		Preferences node = findPreferenceWithKey(rootNode,key);
		if (node != null) {
			return node.getLong(key, def);
		}
		return def;
	}
	
	/**
	 * Adds preferences to the registry
	 * @param preferences Preferences that are to be added to the registry
	 */
	public synchronized void addPreferences(IcomPreferences preferences){
		// node() creates a child named after the preferences if none exists, and adding the same
		// name again overwrites description and icon. Preferences.put throws on a null value, so
		// both must be non-null.
		Preferences newPref = rootNode.node(preferences.getName());
		newPref.put(RegistryConstants.DescriptionKey, preferences.getDescription());
		newPref.put(RegistryConstants.IconKey, preferences.getIconFile());
	}
	
	/**
	 * The put(String node, String key, String value)
	 * @see Preferences put(String,String)
	 * method of the 
	 * java.util.prefs.Preferences class.
	 * Associates the given value with the given key
	 * in the named child node of the registry root.
	 * @param node IcomRegistry Node's name to insert
	 * @param key Preferences Key
	 * @param value Preference Value
	 */
	public synchronized void put(String node, String key, String value){
		// The named child is created if missing, so this always stores the value.
		Preferences prefs = rootNode.node(node);
		prefs.put(key, value);
	}

	public synchronized void put(String key, String value){
		// Only updates a key already stored somewhere in the tree. If the key is absent, nothing
		// is written, unlike put(node, key, value). The same holds for every key-only put below.
		Preferences node = findPreferenceWithKey(rootNode,key);
		if (node != null) {
			node.put(key, value);
		}
	}

	/**
	 * As put(node,key,value) but
	 * putting boolean
	 * values. 
	 * @see put(String , String)
	 */
	public synchronized void putBoolean(String node, String key, boolean value){
		Preferences prefs = rootNode.node(node);
		prefs.putBoolean(key, value);
	}

	public synchronized void putBoolean(String key, boolean value){
		Preferences node = findPreferenceWithKey(rootNode,key);
		if (node != null) {
			node.putBoolean(key, value);
		}
	}

	/**
	 * As put(node,key,value) but
	 * putting double
	 * values. 
	 * @see put(String , String)
	 */
	public synchronized void putDouble(String node, String key, double value){
		Preferences prefs = rootNode.node(node);
		prefs.putDouble(key, value);
	}

	public synchronized void putDouble(String key, double value){
		Preferences node = findPreferenceWithKey(rootNode,key);
		if (node != null) {
			node.putDouble(key, value);
		}
	}

	/**
	 * As put(node,key,value) but
	 * putting float
	 * values. 
	 * @see put(String , String)
	 */
	public synchronized void putFloat(String node,String key, float value){
		Preferences prefs = rootNode.node(node);
		prefs.putFloat(key, value);
	}

	public synchronized void putFloat(String key, float value){
		Preferences node = findPreferenceWithKey(rootNode,key);
		if (node != null) {
			node.putFloat(key, value);
		}
	}

	/**
	 * As put(node,key,value) but
	 * putting int
	 * values. 
	 * @see put(String , String)
	 */
	public synchronized void putInt(String node, String key, int value){ 
		Preferences prefs = rootNode.node(node);
		prefs.putInt(key, value);
	}

	public synchronized void putInt(String key, int value){ 
		Preferences node = findPreferenceWithKey(rootNode,key);
		if (node != null) {
			node.putInt(key, value);
		}
	}

	/**
	 * As put(node,key,value) but
	 * putting long
	 * values. 
	 * @see put(String , String)
	 */
	public synchronized void putLong(String node, String key, long value){ 
		Preferences prefs = rootNode.node(node);
		prefs.putLong(key, value);
	}

	public synchronized void putLong(String key, long value){ 
		Preferences node = findPreferenceWithKey(rootNode,key);
		if (node != null) {
			node.putLong(key, value);
		}
	}

	/**
	 * Creates an object of type DefaultMutableTreeNode
	 * @param pref Root node preferences to create the tree node.
	 * @param hideNodes Set of node names that will be used to filter in the tree
	 * @return an object of type DefaultMutableTreeNode
	 */
	private DefaultMutableTreeNode getTreeNode(Preferences pref, Set<String> hideNodes){
		// The tree node's user object is the Preferences node itself.
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(pref);
		
		try{
			String[] names = pref.childrenNames();
			
			for(String name : names){
				// Hidden names are matched against the simple child name at every depth, and a
				// hidden node's whole subtree is left out. A null set shows everything.
				if ( (hideNodes == null) || (!hideNodes.contains(name)) ){
					treeNode.add(getTreeNode(pref.node(name), hideNodes));
				}
			}
		} catch(Exception ignore){
			// children that cannot be read are left out of the tree
		}
		
		return treeNode;
	}
	
	/**
	 * Creates a TreeModel that can be used to create tree based
	 * structures in the UI.
	 * @param hideNodes Set of node names that will be used to filter in the tree
	 * @return an object of type TreeModel
	 */
	public TreeModel getTreeModel(Set<String> hideNodes){
		return new DefaultTreeModel(getTreeNode(rootNode, hideNodes));
	}

	/**
	 * Adds a listener to the registry listeners collections
	 * @param listener
	 */
	public void addListener(IcomRegistryListener listener) {
		listeners.add(listener);
	}

	/**
	 * Get the registry listeners.
	 * @return An object of type Vector<IcomRegistryListener> representing the registry
	 * listeners
	 */
	public Vector<IcomRegistryListener> getListeners() {
		return listeners;
	}

	public void cleanUp() {
		try {
			// removeNode deletes the whole subtree. A removed node cannot be used again, so a
			// fresh node for the same path is fetched. If removal fails, the old node is kept.
			rootNode.removeNode();
			rootNode = Preferences.userNodeForPackage(this.getClass());
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

}
