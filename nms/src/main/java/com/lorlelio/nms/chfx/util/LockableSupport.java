/*
 * Disables a container and its whole component tree while work is in progress, then restores it.
 * doLock walks the tree breadth-first and disables every enabled component, recording each one.
 * doUnlock re-enables only the recorded components, so components that were disabled beforehand
 * stay disabled. unlock restores the tree, then passes the exception to an optional chained
 * Lockable, and reports any non-null exception to registered ExceptionListeners.
 */
package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.event.ExceptionEvent;
import com.lorlelio.nms.chfx.event.ExceptionListener;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

public class LockableSupport implements Lockable {
    private Container container;
    /**
     * Components this object disabled, the only ones doUnlock re-enables.
     */
    private Vector enabledComponents = new Vector(10, 5);
    /**
     * Optional chained Lockable that is released after this one, with the same exception.
     */
    private Lockable lockable;
    protected EventListenerList listenerList = new EventListenerList();

    public LockableSupport(Container container) {
        this(container, null);
    }

	public LockableSupport(Container container, Lockable lockable) {
		this(container, lockable, true);
	}

	/**
	 * With lock true, the one- and two-argument constructors included, the container is disabled
	 * as soon as this object is built.
	 */
	public LockableSupport(Container container, Lockable lockable, boolean lock) {
        this.container = container;
        this.lockable = lockable;
	    if (lock)
	        doLock();
    }

	/**
	 * Components recorded from a previous container stay in the list and are re-enabled by the
	 * next unlock as well.
	 */
	public void setContainer(Container container, boolean lock) {
		this.container = container;
		if (lock)
	        doLock();
	}

    public void setContainer(Container container) {
        setContainer(container, true);
    }

    public void doLock() {
	Vector v = new Vector(10); // queue of containers still to visit
	Container c;
	int i;

	if (container != null) {
	    v.addElement(container);
	    while (v.size() > 0) {
			    c = (Container) v.elementAt(0);
			    Component[] components = c.getComponents();
			    for (i = 0; i < components.length; i++) {
					// Only enabled components are recorded, so calling doLock twice without an
					// unlock adds nothing the second time.
					if (components[i].isEnabled()) {
					    enabledComponents.addElement(components[i]);
					    components[i].setEnabled(false);
					}
					// Nested containers are queued so their children are visited too.
					if (components[i] instanceof Container)
					    v.addElement(components[i]);
			    }
			    // The head is removed only after its children are queued, so the loop ends when
			    // every container in the tree has been visited.
			    v.removeElementAt(0);
		}
	    container.setEnabled(false);
	    container.repaint();
        }
    }

    public void doUnlock() {
		if (container != null) {
		    Enumeration enum_ = enabledComponents.elements();
		    while (enum_.hasMoreElements()) {
			Component cur = (Component) enum_.nextElement();
			cur.setEnabled(true);
		    }
		    // The list is cleared so a later lock starts from an empty record.
		    enabledComponents.removeAllElements();
		    container.setEnabled(true);
		    container.repaint();
		}
    }

    public void unlock(Exception ex) {
		doUnlock();
		// The local tree is restored before the chained Lockable and listeners run, so they see
		// the container enabled again.
		if (lockable != null)
		    lockable.unlock(ex);
		if (ex != null)
			fireExceptionEvent(new ExceptionEvent(this, ex));
	    }

	public void addExceptionListener(ExceptionListener x) {
		listenerList.add(ExceptionListener.class, x);
	    }

	public void removeExceptionListener(ExceptionListener x) {
		listenerList.remove(ExceptionListener.class, x);
	    }

	protected void fireExceptionEvent(ExceptionEvent c) {
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList stores type and listener pairs, so the loop steps by two from the end
		// and notifies the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
		    if (listeners[i] == ExceptionListener.class) {
			ExceptionListener cl = (ExceptionListener) listeners[i + 1];
			cl.exceptionOccured(c);
		    }
		}
    }
}
