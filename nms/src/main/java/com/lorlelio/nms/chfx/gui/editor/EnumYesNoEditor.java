package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.enumeration.YesNo;

/**
 * Class <code>EnumYesNoEditor</code> <br>
 * Class which specialy handles the IDl Enumeration type <code>YesNo</code>.
 *
 * 
 */
public class EnumYesNoEditor extends EnumComboEditor {
	@Override
	protected Class getEnumClass() {
		// The class EnumComboEditor instantiates in its constructor to build the list.
		return YesNo.class;
	}
}
