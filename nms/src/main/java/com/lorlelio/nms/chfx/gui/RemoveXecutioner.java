/*
 * Removes a network object after the user confirms, and reports the outcome in message dialogs.
 * play() must come first: it stores the object's caption and starts the remove action, and
 * callback() later reads that caption. Errors thrown by the invoke call itself are reported at
 * once. Results handed to callback() are sorted into failure or success.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;

import javax.swing.JOptionPane;

import org.omg.CORBA.NO_PERMISSION;

/**
 * Asks for confirmation, then invokes "remove" with itself as the callback that reports the
 * result.
 */
public class RemoveXecutioner extends AbstractActionXecutioner
    implements Callback {

  /**
   * Both arguments go to the superclass and are also kept in this class's private fields, which
   * play() reads.
   */
  public RemoveXecutioner(VMO vmo, ActionDescriptor actDescr) {
    super(vmo, actDescr);
    this.vmo = vmo;
    this.actDescr = actDescr;
  }

  public void play() {
    // Only a Yes answer proceeds; No or closing the dialog does nothing.
    if (JOptionPane.YES_OPTION ==
        JOptionPane.showConfirmDialog(null,
                                      "Are you sure you want to proceed with removing the Service Group?",
                                      "Confirm",
                                      JOptionPane.YES_NO_OPTION,
                                      JOptionPane.QUESTION_MESSAGE)) {

      // Stored for the messages shown by callback().
      caption = vmo.getCaption();
      try {
        vmo.invoke("remove", null, null, this);
      } catch (IllegalAccessException ex) {
        System.out.println("Invoke failed" + ex.toString());
        ChFxToolkit.showErrorMessage(caption + " Not Removable");
      } catch (NO_PERMISSION ex) {
        // A CORBA permission refusal gets its own message. Other exceptions fall through to the
        // generic catch below, which must stay last.
        ChFxToolkit.showErrorMessage("No Permission");
      }
      catch (Exception eee) {
        System.out.println("Exception --------> " + eee );
        ChFxToolkit.showErrorMessage(caption + " Not Removable");
      }
    }
  }

  public void callback(Object obj) {
    // An Exception result means the removal failed; any other result counts as success.
    if (obj instanceof Exception) {
      ChFxToolkit.showErrorMessage(caption + " Not Removable");
    } else {
      ChFxToolkit.showMessage(caption + " Deleted ", JOptionPane.INFORMATION_MESSAGE);
    }
  }

  private VMO vmo;
  private ActionDescriptor actDescr;
  /**
   * Stays empty until a confirmed play() sets it.
   */
  private String caption = "";
}
