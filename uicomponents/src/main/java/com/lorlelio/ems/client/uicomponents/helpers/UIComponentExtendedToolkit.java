package com.lorlelio.ems.client.uicomponents.helpers;

import com.lorlelio.ems.client.uicomponents.interfaces.IcomConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.panels.SimpleContainerPanel;

import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * This toolkit should contain static methods that
 * can be used as extra helpers in common but complex
 * situations
 */
public class UIComponentExtendedToolkit {
	/**
	 * Traverse up the UI component hierarchy and return
	 * a parent panel of the panel in the IcomConfigurationFrame
	 * component hierarchy.<br>
	 * Reminder : IcomConfigurationFrame contains a tabbed pane,
	 * which contains SimpleConfigurationPanels
	 * @param panel the panel to start looking for a container parent
	 * @return the container parent of the panel or null if
	 * the parent is something generic (FOR EXAMPLE another SimpleConfigurationPanel child)
	 */
	public static SimpleContainerPanel getContainerParentIfExists(IcomConfigurationPanel panel) {
		// The panel must be a JPanel. This cast sits outside the try, so a ClassCastException
		// reaches the caller.
		Container c = ((JPanel) panel).getParent();
		try{
			// At the top of the hierarchy c becomes null, so the next getParent call throws and
			// the catch returns null.
			while(!(c instanceof SimpleContainerPanel)){
				c = c.getParent();
			}
		} catch (Exception e) {
			//maybe we reached the top frame of the hierarchy.
			return null;
		}
		return (SimpleContainerPanel) c;
	}

	/**
	 * @param e the exception to extract the message from
	 * @return Only the part of the exception that we need to show to the user!
	 */
	public static String getExceptionCLIMessage(Exception e) {
		String msg = e.getMessage();
		if ( e instanceof com.lorlelio.elemental.blu.InternalError) {
			if ( ((com.lorlelio.elemental.blu.InternalError) e).getIcomErrorCode() == -99 ) {
				msg = e.getMessage();
				if (msg.indexOf("#") >= 0 ) {
					// Drops the first '#' and the five characters after it. With '#' at index 3,
					// the result starts at index 9.
					msg = msg.substring(msg.indexOf("#") + 6, msg.length());
				}
			}
		}

		return msg;
	}
	
	/**
	 * Each message is followed by a newline, and an empty list gives "".
	 */
	public static String getExceptionCLIMessage(ArrayList<Exception> excs) {
		String msg = "";
		for (Exception exception : excs) {
			msg += getExceptionCLIMessage(exception) + "\n";
		}
		return msg;
	}
	
	/**
	 * True when any exception is an InternalError carrying code -99, the same code whose message
	 * getExceptionCLIMessage trims.
	 */
	public static boolean containsCLIException(ArrayList<Exception> excs) {
		for (Exception exception : excs) {
			if ( exception instanceof com.lorlelio.elemental.blu.InternalError) {
				if ( ((com.lorlelio.elemental.blu.InternalError) exception).getIcomErrorCode() == -99 ) {
					return true;
				}
			}
		}
		return false;
	}
}
