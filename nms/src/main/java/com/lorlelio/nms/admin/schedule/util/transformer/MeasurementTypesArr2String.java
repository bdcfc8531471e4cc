/*
 * Converts between an array of short measurement-type codes and comma-separated text. Codes are
 * 1-based positions in the name array given to the constructor. Each code is turned into text
 * through one shared SubTypeEnum, set to the zero-based index. Each text part, left untrimmed, is
 * matched back to a position.
 */
package com.lorlelio.nms.admin.schedule.util.transformer;

import com.lorlelio.nms.admin.schedule.model.SubTypeEnum;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;

public class MeasurementTypesArr2String implements ITransformer {

	private SubTypeEnum subTypEnum;
	private String[] measurements_type_array;

	public MeasurementTypesArr2String(String[] arr) {
		measurements_type_array = arr;
		subTypEnum = new SubTypeEnum(arr);
	}

	public Object misc2java(Object meas_arr) {
		String str = "";
		short[] meas_array = (short[]) meas_arr;
		for (int i = 0; i < meas_array.length; i++) {
			str += misc2java1(meas_array[i]);
			if (i < meas_array.length - 1)
				str += ",";
		}

		return str;
	}

	public Object java2misc(Object meas_str) {
		short[] meas_array = null;
		String meas_arr[] = ((String) meas_str).split("\\,");
		meas_array = new short[meas_arr.length];
		for (int i = 0; i < meas_arr.length; i++) {
			meas_array[i] = java2misc1(meas_arr[i]);
		}
		return meas_array;
	}

	private Object misc2java1(short measTypeIdl) {
		int k = (short) (measTypeIdl - (short) 1);

		subTypEnum.setValue(k);

		return subTypEnum;
	}

	/**
	 * The last equal name wins. With names {a,b,c}, "c" gives 3, and a name not found, such as "
	 * b" with a space, gives 1.
	 */
	public short java2misc1(String measTypeAbstr) {
		short k = (short) 0;

		for (int i = 0; i < measurements_type_array.length; i++) {
			if (measurements_type_array[i].equals(measTypeAbstr)) {
				k = (short) i;
			}
		}
		return (short) (k + (short) 1);
	}

}
