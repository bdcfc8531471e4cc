/*
 * Converts between an array of managed-object ids, each a short[] sequence, and a text list of
 * those ids separated by commas. NetworkModel.idToStr and idToSeq convert each single id, so this
 * class only joins and splits. Both branches of java2misc build a short[][].
 */
package com.lorlelio.nms.admin.schedule.util.transformer;

import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;

import java.lang.reflect.Array;
import java.util.Vector;

public class MoidSeqArr2String implements ITransformer {
	
	public MoidSeqArr2String() {
	}

	public Object misc2java(Object moidSeqArray) {
		// Array.getLength accepts any array object, and each element is cast to short[]. An empty
		// array gives an empty string.
		int length = Array.getLength (moidSeqArray);
		int moidSeqLength = 0;
		Object moidArr;
		String returnStr = "";
		
		for (int f=0;f<length;f++) {
			moidArr = Array.get(moidSeqArray,f);
			if(f==0) {
				returnStr = NetworkModel.idToStr((short[])moidArr);
			}
			else {
				returnStr += " , " + NetworkModel.idToStr((short[])moidArr);
			}
		}
		if (returnStr.equals(null)) returnStr = "";
		return returnStr;
	}
		
	public Object java2misc(Object value) {
		System.out.println("We give you [" + value + "] and we want a short array");
		String moidSeqStr = (String)value;
		int startIndex = 0;
		// The comma is looked for in the untrimmed value, and that only picks the branch. Each
		// branch then works on the trimmed text.
		int endIndex = moidSeqStr.indexOf(",");
        moidSeqStr = moidSeqStr.trim();
        int length = moidSeqStr.length();
       		System.out.println("Parsing [" + moidSeqStr + "] we find comma in [" + endIndex + "]");
		if(endIndex == -1) {
			System.out.println("Because index is [" + endIndex + "] we will create a short[0][]");
			short[][] ret = new short[1][];
			try {
				ret[0] = NetworkModel.idToSeq(moidSeqStr);
				System.out.println("The short[0][?] has length of ? = [" + ret[0].length + "]");
				return ret;
					
			}
			catch (Exception e) {
				System.out.println("Giving " + value + " you get Exception " + e);
				// A single id that idToSeq rejects with an exception yields one empty sequence,
				// not an exception.
				return new short[][] {new short[0] };
			}
		}
		else {
			System.out.println("Because index is [" + endIndex + "] we will create a short[more][]");
		   	String oneOIDstr = " ";
			String restOfmoidStr = moidSeqStr;
			short[] oneOIDshort = null;
			Vector vect = new Vector();
			
			// Split the remaining text at each comma until no comma is left
			do {
		        endIndex = restOfmoidStr.indexOf(",");
				System.out.println("So endIndex = [" + endIndex + "] /n the length is [" + length + "]");
				if (endIndex == -1) {
					oneOIDstr = restOfmoidStr;
				}
				else {
			        // startIndex stays 0, so each part runs from the start of the remaining text
			        // to its first comma. For example, "1.2 , 3.4" gives "1.2 ", leaving " 3.4".
			        oneOIDstr = restOfmoidStr.substring(startIndex,endIndex);
			   		restOfmoidStr = restOfmoidStr.substring(endIndex+1);
				}
		    	oneOIDstr = oneOIDstr.trim();
		  		// Unlike the single-id branch, an exception here is not caught. A null result is
		  		// simply left out.
		  		oneOIDshort = NetworkModel.idToSeq(oneOIDstr);
		    	if(oneOIDshort!=null) vect.addElement(oneOIDshort);
		    	
			} while (endIndex!=-1);
		
			short[][] ret = new short[vect.size()][];
			for(int g=0;g<vect.size();g++) {
				ret[g] = (short[])vect.elementAt(g);
			}
		
			return ret;
		}
	}
}
