package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import javax.swing.JPanel;

public class TreeCompute{
	
	private VMO vmo=null;
	private Object opSt=null;
	private Object prop=null;
	private Integer[] alarms=null;
	private Integer critical=null; 
	private Integer major=null;
	private Integer minor=null;
	private Integer indet=null;
	private Integer warning=null;
	private TreeLayOut trlay=null;
	
	/**
	 * Returns counts ordered critical, major, minor, warning, indeterminate. Each lower severity
	 * is read only when every higher one is zero.
	 */
	public Integer[] compute(VMO vmo){
		VMO mo=vmo;
		// returnBase and returnLay hand on the layout of the object computed last.
		trlay=mo.getLay();
		//get props from model 
		try {
			// For each property, the pattern is to read it, and if it is null, load it and read it
			// again.
			opSt=mo.get("opState");
			// if we cant get it, we must find it. use load property
			if(null == opSt)
			{ 
				mo.load("opState",null);
				opSt=mo.get("opState");
			}//if	
			// With representation 0, no counts are read at all. The count fields are then not reset,
			// so values from an earlier call on this instance can reappear in the result.
			if(((NetworkModel)mo.getNetworkModel()).getAlarmStateRepresentation() != 0){
				major = null;
				minor = null;
				indet = null;
				warning = null;
				prop=mo.get("critical");
				// if we cant get it, we must find it. use load property
				if (null == prop)
				{ 
					mo.load("critical",null);
					prop=mo.get("critical");
				}//if	
				critical = (Integer)prop;
					if (critical.intValue() == 0){
						prop = mo.get("major");
						// if we cant get it, we must find it. use load property
						if (null == prop)
						{ 
							mo.load("major",null);
							prop=mo.get("major");
						}//if	
						major = (Integer)prop;
					}
					
					if (major != null && major.intValue() == 0){
						prop = mo.get("minor");
						// if we cant get it, we must find it. use load property
						if (null == prop)
						{ 
							mo.load("minor",null);
							prop=mo.get("minor");
						}//if	
						minor = (Integer)prop;
					}
					
					if (minor != null && minor.intValue() == 0){
						prop = mo.get("indeterminate");
						// if we cant get it, we must find it. use load property
						if (null == prop)
						{ 
							mo.load("indeterminate",null);
							prop=mo.get("indeterminate");
						}//if	
						indet = (Integer)prop;
					}
					
					if (indet != null && indet.intValue() == 0){
						prop = mo.get("warning");
						// if we cant get it, we must find it. use load property
						if (null == prop)
						{ 
							mo.load("warning",null);
							prop=mo.get("warning");
						}//if	
						warning = (Integer)prop;
					}
			}
		} catch (Exception e) {
		}//catch		
		
		// The representation decides how many severities are reported: 0 and 1 keep all five, and
		// 5 keeps only critical. Any other value returns the previous array, or null.
		switch (((NetworkModel)mo.getNetworkModel()).getAlarmStateRepresentation())
		{
		case 0:
			alarms = new Integer[] {critical,major,minor,warning,indet};
			break;
		case 1:
			alarms = new Integer[] {critical,major,minor,warning,indet};
			break;
		case 2:
			alarms = new Integer[] {critical,major,minor,warning,null};
			break;
		case 3:
			alarms = new Integer[] {critical,major,minor,null,null};
			break;
		case 4:
			alarms = new Integer[] {critical,major,null,null,null};
			break;
		case 5:
			alarms = new Integer[] {critical,null,null,null,null};
			break;

		}
    	return alarms;
	}

	/**
	 * Returns the index of the first entry that is non-null and non-zero, or count.length if there
	 * is none. For example, {0,null,3,1,0} gives 2 and {0,0,0,0,0} gives 5. An empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public  static int findMax (Integer[] count) {
		int pos=0;
		Integer aux = count[pos];
		for (int i =0 ; i < count.length;i++){
			try{
				if(aux == null || aux.intValue() == 0){
					if ( i == count.length -1){
						pos = count.length;
						break;
					}
					aux = count[++pos];
				}
			}
			catch (NullPointerException nep){}
			}
		return pos;
	}
	

	/**
	 * Maps 0 to 4 to themselves and anything else to -1. This includes the 5 that findMax returns
	 * when no alarm is set.
	 */
	public static int setColor(int pos){
	int index;
		switch (pos){
		case 0:
			index = 0;
			break;
		case 1:
			index = 1;
			break;
		case 2:
			index = 2;
			break;
		case 3:
			index = 3;
			break;
		case 4: 
			index = 4;
			break;
		default:
			index = -1;
		}
		
		return index;
		
	}

	public Object getOperation(){
		return opSt;
	}

	public JPanel returnBase(){
		return trlay.returnPane();
	}

	public TreeLayOut returnLay(){
		return trlay;
	}
	
}//class
