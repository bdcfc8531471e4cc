/*
 * Keeps a Swing list model in step with the schedule objects under the GUI model's root. At
 * construction it fills itself from the root's children, then adds entries on creation events and
 * removes them on deletion events. A Hashtable keyed by object id lets a deletion event, which
 * carries only an id, find the element to remove. It listens to each entry's property changes and
 * repaints the list when executionState or name changes. After an add or a remove, an empty
 * selection disables the parent frame's schedule controls.
 */
package com.lorlelio.nms.admin.schedule.gui;

import com.lorlelio.nms.admin.schedule.model.VMO_Schedule;
import com.lorlelio.nms.chfx.model.network.CreationEvent;
import com.lorlelio.nms.chfx.model.network.DeletionEvent;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.LifeListener;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/*
*
* the class which listens for model creations and provides the 
* model for the List
*
*/

class ScheduleListModel extends DefaultListModel implements LifeListener, PropertyChangeListener
{

	private GUIModel model;
	/**
	 * Maps object id to list element; filled during seeding and on creation, and emptied by
	 * deletion.
	 */
	private Hashtable hashisTable=new Hashtable();
	private JList list;
	private SchedulerGUI parent;

	public ScheduleListModel(GUIModel model, JList list, SchedulerGUI parent)
	{
		this.model=model;
		this.list = list;
		this.parent = parent;
		initModel();
	}
	


	private void initModel()
	{
		model.addLifeListener(this);


		// With no children the model starts empty, and only later creation events fill it.
		if(model.getRoot().isHasChildren())
		{
			Vector sched=model.getChildren(model.getRoot());
			String state = " ";
			
			for (int r=0; r<sched.size();r++)
			{
				hashisTable.put(((VMO)sched.elementAt(r)).getId(),sched.elementAt(r));
				// A failed load is only printed; the element is still listed and watched, so one
				// bad entry does not stop the seeding.
				try{
					((VMO)sched.elementAt(r)).load("executionState",null);
				}
				catch(Exception ee){System.out.println("Exception during loading executionState "+ ee);};
									
				((VMO)sched.elementAt(r)).addPropertyChangeListener(this);
				super.addElement(sched.elementAt(r));
			}		
		}

	}
	
	public void propertyChange (PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		 
		 // Other property names are ignored; the repaint makes the renderer redraw every cell with
		 // current values.
		 if (name.equals("executionState") || name.equals("name"))  			
			list.repaint();			
		}

	public	void creation(CreationEvent cevt)
	{
		VMO vmo=model.getLoadedVMO(cevt.getOID());
		
		// Anything that is not a VMO_Schedule, including null, is ignored.
		if (vmo instanceof VMO_Schedule)
		{
			hashisTable.put(cevt.getOID(),vmo);
			vmo.addPropertyChangeListener(this);
			addElement(vmo);

			list.repaint();

			if(list.isSelectionEmpty())
				parent.setSheduleMenuItemEnabled(false);

			// The load runs after the listener is attached, so any property change it raises
			// reaches propertyChange.
			try{
				vmo.load("executionState",null);
			}
			catch(Exception e){System.out.println("Exception loading execState after creation event "+e);};

                                            
		}
	
	}

	public	void deletion(DeletionEvent devt)
	{
		// For an unknown id, remove returns null, no element matches, and the list stays
		// unchanged.
		super.removeElement(hashisTable.remove(devt.getOID()));
		list.repaint();

		if(list.isSelectionEmpty())	
			parent.setSheduleMenuItemEnabled(false);
	}

}
