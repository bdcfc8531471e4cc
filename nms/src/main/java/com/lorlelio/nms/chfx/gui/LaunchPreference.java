/*
 * Remembers, under one key, a window's location, size and launch state. For alarm views it also
 * keeps the filter constraint and the column layout, so a reopened window looks as it did.
 * windowOpening applies the saved state, and when serviceKey is set and mapOid is null it treats
 * the window as an FMView and replays hidden columns, widths and view positions. savePreference
 * captures the same state from the live window. When mapOid is set, the window is treated as a
 * MapFrame and only its current map object's id is refreshed.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.gui.erl.gv.view.MapFrame;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.chfx.gui.fmv.FMView;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.TableColumnModel;

public class LaunchPreference implements Serializable {

	private String key = null;
	private boolean isLaunched = false;
	private Point windowLocation = null;
	private Dimension windowSize = null;
	/**
	 * Set by windowOpening and cleared on closing. Being transient, it is not serialized with the
	 * saved geometry and columns.
	 */
	private transient Window window = null;
	private String serviceKey = null;
	private Constraint constraint = null;
	/**
	 * One entry per visible column, followed by one entry per hidden column.
	 */
	private Vector alarmColumnInfo = new Vector();
	private String mapOid = null;
	
	public LaunchPreference(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setServiceKey(String serviceKey) {
		this.serviceKey = serviceKey;
	}	

	public String getServiceKey() {
		return serviceKey;
	}	

	public void setConstraint(Constraint constraint) {
		this.constraint = constraint;
	}	

	public Constraint getConstraint() {
		return constraint;
	}	

	public void setMapOid(String mapOid) {
		this.mapOid = mapOid;
	}	

	public String getMapOid() {
		return mapOid;
	}	

	public boolean isLaunched() {
		return isLaunched;
	}


	/**
	 * The window must be an FMView whenever serviceKey is non-null and mapOid is null, or the
	 * casts below fail.
	 */
	public void windowOpening(Window window) {
		this.window = window;
		if (windowLocation != null)
			window.setLocation(windowLocation);
		if (windowSize != null)
			window.setSize(windowSize);

		if ((serviceKey != null) && (mapOid == null)) {
			if (!alarmColumnInfo.isEmpty()) {
				Iterator i = alarmColumnInfo.iterator();
				while (i.hasNext()) {
					ColumnInfo col = (ColumnInfo) i.next();
					// Hidden columns are removed first, so the saved view positions apply only to
					// the visible columns.
					if (col.hidden) {
						((FMView) window).getAlarmsTable().hideColumn(col.name);	
					}					
				}

				// Sorting by viewpos, ascending, places columns left to right, so later moves do
				// not shift earlier ones; for example, viewpos 0 is placed before viewpos 1.
				Collections.sort(alarmColumnInfo);

				i = alarmColumnInfo.iterator();
				while (i.hasNext()) {
					ColumnInfo col = (ColumnInfo) i.next();
					if (!col.hidden) {
						((FMView) window).getAlarmsTable().getColumn(col.name).setWidth(col.width);
						((FMView) window).getAlarmsTable().getColumn(col.name).setPreferredWidth(col.width);
						((FMView) window).getAlarmsTable().moveColumn(((FMView) window).getAlarmsTable().convertColumnIndexToView(((FMView) window).getAlarmsTable().getColumn(col.name).getModelIndex()),col.viewpos);
					}					
				}
			}
		}

		window.validate();
		isLaunched = true;
	}

	/**
	 * Saves before dropping the window, because savePreference reads state from it.
	 */
	public void windowClosing() {
		savePreference();
		window = null;
		isLaunched = false;
	}


	/**
	 * Does nothing while no window is attached. Visible columns record header name, model index,
	 * view index and width. Hidden columns record only their name, with zeros and hidden set to
	 * true.
	 */
	public void savePreference() {
		if (window != null) {
			windowLocation = window.getLocation();
			windowSize = window.getSize();

			if ((serviceKey != null) && (mapOid == null)) {
				constraint = ((FMView) window).getAlarmTableModel().getOriginalConstraint();

				// Replaces the whole stored layout rather than merging it with the previous one.
				alarmColumnInfo.removeAllElements();

				TableColumnModel tcm = ((FMView) window).getAlarmsTable().getColumnModel();

				for (int i=0; i<tcm.getColumnCount();i++) {

					alarmColumnInfo.addElement(new ColumnInfo((String) tcm.getColumn(i).getHeaderValue(),tcm.getColumn(i).getModelIndex(),((FMView) window).getAlarmsTable().convertColumnIndexToView(tcm.getColumn(i).getModelIndex()) ,tcm.getColumn(i).getWidth(),false));
				}

	            Hashtable hidden = ((FMView) window).getAlarmsTable().getHiddenColumns();
    	        Enumeration keys = hidden.keys();
        	    while (keys.hasMoreElements())
            	    alarmColumnInfo.addElement(new ColumnInfo((String) keys.nextElement(),0,0,0,true));
			}
			else if ((serviceKey != null) && (mapOid != null)) {
				// Any failure while reading the current VMO id is swallowed, leaving the earlier
				// mapOid in place.
				try {
					mapOid = ((MapFrame) window).getNetworkView().mvwmanager.getCurrentVMO().getId();
				}
				catch (Exception e) {
				}
			}
		}
	}

	public void clearWindow() {
		window = null;
	}


	/**
	 * Saved layout of one alarm-table column, ordered by its view position.
	 */
	private class ColumnInfo implements Serializable,Comparable {
	
		public String name;
		public int pos;
		public int viewpos;
		public int width;
		public boolean hidden;
	
		public ColumnInfo(String name, int pos,int viewpos, int width,boolean hidden) {
			this.name = name;
			this.pos = pos;
			this.viewpos = viewpos;
			this.width = width;
			this.hidden = hidden;
		}

		/**
		 * Orders by viewpos ascending, and ties compare equal; for example, viewpos 2 against 5
		 * returns -1.
		 */
		public int compareTo(Object o) {
			if (this.viewpos < ((ColumnInfo) o).viewpos) {
				return (-1);
			}
			else if (this.viewpos > ((ColumnInfo) o).viewpos) {
				return(1);
			}
			else {
				return(0);
			}
		
		}
	
	}
}
